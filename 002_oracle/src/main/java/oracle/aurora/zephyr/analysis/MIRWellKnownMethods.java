/*
 * Replaces calls to selected core-library methods with expanded MIR. A static map from VMMethod to
 * a rewriting lambda is filled when the class loads, and applyWellKnownImpl looks up the callee of
 * each call it is given. Each lambda either declines by returning false with the IR untouched, or
 * rewrites the call and returns true. The one registered entry handles System.arraycopy on
 * one-dimensional primitive arrays with matching element types. It splits the caller's block and
 * puts null and bounds checks in the head block. It then branches between a generic copy and a
 * possibly optimized copy, removes the call, and asks the optimization profile for a bounds-check
 * pass.
 */
package oracle.aurora.zephyr.analysis;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.ExceptionHandler;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.mir.MIRBoundsCheck;
import oracle.aurora.zephyr.mir.MIRCall;
import oracle.aurora.zephyr.mir.MIRCloneVisitor;
import oracle.aurora.zephyr.mir.MIRConditionalBranch;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRInstruction;
import oracle.aurora.zephyr.mir.MIRLIRPassThru;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.mir.MIRNullCheck;
import oracle.aurora.zephyr.mir.MIROperation;
import oracle.aurora.zephyr.mir.MIRRegister;
import oracle.aurora.zephyr.mir.MIRRhs;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMArrayType;
import oracle.aurora.zephyr.vm.VMClass;
import oracle.aurora.zephyr.vm.VMMethod;
import oracle.aurora.zephyr.vm.VMServices;
import oracle.aurora.zephyr.vm.VMType;

/**
 * Provides for simple inlining of "well-known" methods in the java core APIs.
 */
public final class MIRWellKnownMethods {

    ////////////////////////////////////////////////////////////////////////////////////////////
    //   Interface
    ////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * An interface for lambda functions that perform a certain kind of
     * inlining-optimization, based on the specific details of the
     * instruction we are inlining. Implementors of this lambda function must
     * replace the call instruction with an optimized expansion of that
     * instruction, which may include instructions to deal with branches and bounds checks.
     */
    public interface WellKnownMethodMIRLambda {

        /**
         * @param caller The method we're inlining into
         * @param insn A well-known method call we encountered
         * @return true if the method is inlined, false otherwise
         */
        boolean apply(MIRMethod caller,
                      OptimizationProfile optProfile,
                      MIRCall insn,
                      MIRRhs receiver,
                      MIRRhs[] args,
                      MIRRegister destination);
    }

    /**
     * Apply a well-known method implementation to the given instruction, if we
     * have an optimized implementation for it.
     * This method does nothing if it does not know of a well-known
     * implementation for the callee.
     *
     * @param caller The method we're in
     * @param inst A well-known method call we encountered
     * @return true if the method is inlined, false otherwise
     */
    public static boolean applyWellKnownImpl(MIRMethod caller,
                                             OptimizationProfile optProfile,
                                             VMMethod meth,
                                             MIRCall inst) {
        // The lookup uses the callee's VMMethod as the key. A callee with no registered lambda
        // gets null here, so the call is left as it is and false tells the caller nothing changed.
        WellKnownMethodMIRLambda impl = (WellKnownMethodMIRLambda)_registry.get(meth);
        if (impl == null) {
            return false;
        }
        // The receiver, arguments and destination are unpacked from the call so each lambda can
        // inspect operands directly. The lambda's boolean becomes this method's result.
        return impl.apply(caller,
                          optProfile,
                          inst,
                          inst.receiver(),
                          inst.args(),
                          inst.destination());
    }

    ////////////////////////////////////////////////////////////////////////////////////////////
    // storage (keyed by VMMethod)
    ////////////////////////////////////////////////////////////////////////////////////////////

    private static HashMap _registry = new HashMap();

    ////////////////////////////////////////////////////////////////////////////////////////////
    //   Registration
    ////////////////////////////////////////////////////////////////////////////////////////////

    static {
        /*
         * Initialize basic ops.
         */
        register_j_l_system_arraycopy();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////
    //   System.arraycopy
    ////////////////////////////////////////////////////////////////////////////////////////////

    private static void register_j_l_system_arraycopy() {
        /*
         * First fetch the reflected method for arraycopy
         */
        try {
        // The parameter types Object, int, Object, int, int pick out the exact arraycopy overload.
        // getDeclaredMethod throws if no such method exists, which lands in the catch below.
        Class[] argTypes = new Class[5];
        argTypes[0] = Object.class;
        argTypes[1] = Integer.TYPE;
        argTypes[2] = Object.class;
        argTypes[3] = Integer.TYPE;
        argTypes[4] = Integer.TYPE;
        // The reflected Method is needed only to obtain the matching VMMethod used as the registry
        // key at the end of this block.
        Method arraycopy = System.class.getDeclaredMethod("arraycopy", argTypes);

        // Every check before the block split returns false without touching the IR. Any new
        // rejection rule must go there, because after the split the IR has already changed and
        // this lambda always returns true.
        WellKnownMethodMIRLambda impl = new WellKnownMethodMIRLambda() {

                public boolean apply(MIRMethod caller,
                                     OptimizationProfile optProfile,
                                     MIRCall insn,
                                     MIRRhs receiver,
                                     MIRRhs[] args,
                                     MIRRegister destination) {

                    // Index 0 is the source array and index 2 the destination, following
                    // arraycopy's parameter order (src, srcPos, dest, destPos, length).
                    MIRRhs arg0 = args[0];
                    VMType arg0Type = arg0.getType();

                    if (!(arg0Type instanceof VMArrayType)) {
                        // arg0 must be an array
                        return false;
                    }

                    // The element type taken here is later handed to both copy instructions as
                    // their base type.
                    VMArrayType arrayType = (VMArrayType)arg0Type;
                    VMType     baseType   = arrayType.getBaseType();

                    MIRRhs arg2 = args[2];
                    VMType arg2Type = arg2.getType();

                    if (!(arg2Type instanceof VMArrayType)) {
                        // arg2 must be an array
                        return false;
                    }

                    VMArrayType destArrayType = (VMArrayType)arg2Type;
                    VMType     destBaseType   = destArrayType.getBaseType();

                    // Element types are compared by object identity, so two distinct VMType
                    // objects for the same element type would also cause a decline here.
                    if (destBaseType != baseType) {
                        // both arrays must have the same element type
                        return false;
                    }

                    if (baseType.isReference()) {
                        // Object arrays are not expanded.
                        if (CompilerOptions._currentOptions._debugLevel >= 2) {
                            // Only at debug level 2 or above is the decline logged; the result is
                            // false either way.
                            Debug.println("MIRWellKnownMethods: not optimizing System.arraycopy Object array");
                        }
                        return false;
                    }

                    // Multi-dimensional arrays are not expanded.
                    if (arrayType.depth() > 1) {
                        // The depth test reads only the source array type. The destination shares
                        // the same element type, checked above.
                        if (CompilerOptions._currentOptions._debugLevel >= 2) {
                            Debug.println("MIRWellKnownMethods: not optimizing multi-dimensional primitive array");
                        }
                        return false;
                    }

                    // Either of these can be null when no such analysis is active. Every later use
                    // is guarded, so the rewrite still happens without them, just with less
                    // bookkeeping and no distinctness proof.
                    UseDefer ud = UseDefer.activeUseDefer();
                    GlobalSSAValueNumbering activeGVN = GlobalSSAValueNumbering.activeGVN();

                    // The block holding the call becomes the head block; after the split its tail
                    // holds the rest of the original code.
                    BasicBlock headBlock = insn.inBB();
                    MIRRhs src           = args[0];
                    MIRRhs srcpos        = args[1];
                    MIRRhs dest          = args[2];
                    MIRRhs destpos       = args[3];
                    MIRRhs len           = args[4];

                    /////////////////////////////////////////////////////////
                    // Create the head block.
                    /////////////////////////////////////////////////////////
                    // Split the BB at the arraycopy instruction; the new
                    // block is considered the tail block.
                    BasicBlock tailBlock = headBlock.split(insn);

                    /////////////////////////////////////////////////////////
                    // Insert a series of checks for the operands.
                    /////////////////////////////////////////////////////////
                    // Get some temps to work with
                    MIRRegister t0 = MIRRegister.makeTempInt();
                    // The four int temps carry the derived indices. t2 and t3 are the exclusive
                    // end positions, while t0 and t1 are the last indices touched in the source
                    // and destination.
                    MIRRegister t1 = MIRRegister.makeTempInt();
                    MIRRegister t2 = MIRRegister.makeTempInt();
                    MIRRegister t3 = MIRRegister.makeTempInt();

                    // Null checks
                    MIRNullCheck nullcheck0 = new MIRNullCheck(src);
                    // Both arrays are null-checked before any bounds check that reads their
                    // lengths.
                    MIRNullCheck nullcheck1 = new MIRNullCheck(dest);

                    // Lower bounds checks:
                    //  * GE(srcpos, ICONST_0)
                    //  * GE(destpos, ICONST_0)
                    MIRBoundsCheck boundscheck0 = MIRBoundsCheck.makeLowerBoundsCheck(src, srcpos);
                    // These two checks reject negative start positions; for example srcpos of -1
                    // fails the first one.
                    MIRBoundsCheck boundscheck1 = MIRBoundsCheck.makeLowerBoundsCheck(dest, destpos);

                    // t2 = srcpos + len, t3 = destpos + len
                    MIROperation add0 = new MIROperation(28, t2, srcpos, len);
                    // The opcode constants are passed as they stand; the comment above gives the
                    // intended arithmetic. With srcpos 2 and len 3, t2 becomes 5.
                    MIROperation add1 = new MIROperation(28, t3, destpos, len);

                    // Lower bounds checks:
                    //  * GE(t2, ICONST_0)
                    //  * GE(t3, ICONST_0)
                    MIRBoundsCheck boundscheck2 = MIRBoundsCheck.makeLowerBoundsCheck(src, t2);
                    // Both of these checks take src as their array operand, even the one on t3.
                    MIRBoundsCheck boundscheck3 = MIRBoundsCheck.makeLowerBoundsCheck(src, t3);

                    // t0 = t2 - 1, t1 = t3 - 1
                    MIROperation sub0 = new MIROperation(40, t0, t2, MIRConstant.ICONST1);
                    // Continuing the example, t0 = 5 - 1 = 4, the last source index read, which
                    // the upper check below compares with the source length.
                    MIROperation sub1 = new MIROperation(40, t1, t3, MIRConstant.ICONST1);

                    // Additional bounds checks:
                    //  * LR(t0, SR[arrayLenSrc])
                    //  * LR(t1, SR[arrayLenDest])
                    //  * GE(len, ICONST_0)
                    MIRBoundsCheck boundscheck4 = MIRBoundsCheck.makeUpperBoundsCheck(src, t0);
                    // With a source of length 4, t0 = 4 is out of range and the check fails, so
                    // the copy of elements 2..4 is rejected as it should be.
                    MIRBoundsCheck boundscheck5 = MIRBoundsCheck.makeUpperBoundsCheck(dest, t1);
                    // The length itself must not be negative. The check is keyed on dest only as
                    // its array operand.
                    MIRBoundsCheck boundscheck6 = MIRBoundsCheck.makeLowerBoundsCheck(dest, len);

                    // Get part of the optimization flags.
                    boolean srcDestSame = false;
                    if ((activeGVN != null) && activeGVN.areDefinatelySame_p(src, dest)) {
                        srcDestSame = true;
                    }

                    // Insert all of these instructions.
                    MIRInstruction insert = headBlock.getLastInstruction().getPrev();
                    insert = nullcheck0.insertAfter(insert);
                    insert = nullcheck1.insertAfter(insert);
                    insert = boundscheck0.insertAfter(insert);
                    insert = boundscheck1.insertAfter(insert);
                    insert = add0.insertAfter(insert);
                    insert = add1.insertAfter(insert);
                    insert = boundscheck2.insertAfter(insert);
                    insert = boundscheck3.insertAfter(insert);
                    insert = sub0.insertAfter(insert);
                    insert = sub1.insertAfter(insert);
                    insert = boundscheck4.insertAfter(insert);
                    insert = boundscheck5.insertAfter(insert);
                    insert = boundscheck6.insertAfter(insert);

                    // Without an active UseDefer there is nothing to update. When one exists,
                    // every inserted instruction must be recorded so its use-def data matches the
                    // new IR.
                    if (ud != null) {
                        // tell UseDefer about all of the instructions
                        // we've just inserted.
                        ud.recordAddInstruction(nullcheck0);
                        ud.recordAddInstruction(nullcheck1);
                        ud.recordAddInstruction(boundscheck0);
                        ud.recordAddInstruction(boundscheck1);
                        ud.recordAddInstruction(add0);
                        ud.recordAddInstruction(add1);
                        ud.recordAddInstruction(boundscheck2);
                        ud.recordAddInstruction(boundscheck3);
                        ud.recordAddInstruction(boundscheck4);
                        ud.recordAddInstruction(sub0);
                        ud.recordAddInstruction(sub1);
                        ud.recordAddInstruction(boundscheck5);
                        ud.recordAddInstruction(boundscheck6);
                    }

                    // These aliases name t0 and t1 for the scalar guesses built further down.
                    MIRRhs src_pos_plus_len_minus_one  = t0;
                    MIRRhs dest_pos_plus_len_minus_one = t1;

                    /////////////////////////////////////////////////////////
                    // Add the head block's exception edges.
                    /////////////////////////////////////////////////////////
                    // Connect the head block to the exception dispatcher.

                    BasicBlock dispatcher = caller.getExceptionDispatcherBlock();
                    // The new checks can throw, so the head block needs an edge to the caller's
                    // exception dispatcher.
                    headBlock.bidirectionalConnectSuccessor(dispatcher);

                    // Conservatively treat all of these exceptions as possible.

                    ExceptionHandler[] handlers = headBlock.findPossibleHandlers(
                        new VMClass[] {VMClass.j_l_null_pointer_exception,
                                       VMClass.j_l_array_index_out_of_bounds_exception,
                                       VMClass.j_l_array_store_exception});
                    // For each handler that could catch a null-pointer, index-out-of-bounds or
                    // array-store exception, an edge is added from the head block. The contains
                    // test keeps a handler already reached from the head block from being linked
                    // twice.
                    for (int i = 0; i < handlers.length; i++) {
                        BasicBlock handlerBlock = handlers[i].getCode();
                        if (!headBlock.getSuccessors().contains(handlerBlock)) {
                            handlerBlock.addPredecessor(headBlock, tailBlock);
                            headBlock.addSuccessor(handlerBlock);
                        }
                    }

                    /////////////////////////////////////////////////////////
                    // Create the basic blocks:
                    //   BB0: paged tests, branch
                    //   BB1: scalar guesses, optimized arraycopy
                    //   BB2: unoptimized arraycopy
                    /////////////////////////////////////////////////////////
                    BasicBlock bb0 = tailBlock.insertCopy(headBlock);
                    // Copies are inserted in a fixed order. bb0 is placed relative to the tail
                    // block, bb3 is copied from bb0, and bb1 and bb2 are then inserted using bb3
                    // as their anchor.
                    BasicBlock bb3 = tailBlock.insertCopy(bb0);
                    // bb1 holds the guesses and the optimized copy, so it needs the same exception
                    // successors as bb0, copied just below.
                    BasicBlock bb1 = bb3.insertCopy(bb0);

                    // BB1 shares BB0's exception handlers.
                    bb1.copyHandlerSuccessorsFrom(bb0);

                    // bb2, the generic-copy block, is created with insertCopyNoSSA instead of
                    // insertCopy.
                    BasicBlock bb2 = bb3.insertCopyNoSSA(bb0);

                    /////////////////////////////////////////////////////////
                    // Test whether either array is paged and branch
                    // between BB2 and BB1.
                    /////////////////////////////////////////////////////////
                    MIRRegister t01 = MIRRegister.makeTempInt();
                    // Three more int temps hold the per-array test results and their combination,
                    // feeding the branch below.
                    MIRRegister t11 = MIRRegister.makeTempInt();
                    MIRRegister t21 = MIRRegister.makeTempInt();

                    // The unary operations take a null second operand and are applied to src and
                    // dest respectively. The opcodes are used as given, and the section comment
                    // above says they test whether an array is paged.
                    MIROperation paged0 = new MIROperation(93, t01, src, null);
                    MIROperation paged1 = new MIROperation(93, t11, dest, null);
                    // Combining the two results into t21 lets a single branch decide for both
                    // arrays at once.
                    MIROperation or0 = new MIROperation(36, t21, t01, t11);

                    // The condition compares t21 with the constant one. The first target is bb2's
                    // generic copy and the second is bb1's optimized copy.
                    MIRConditionalBranch cbranch =
                        new MIRConditionalBranch(new MIROperation(30, null, t21, MIRConstant.ICONST1),
                                                 bb2.getFirstInstruction(), bb1.getFirstInstruction());

                    // Insert all of these instructions.
                    MIRInstruction insert1 = bb0.getFirstInstruction();
                    // The test instructions follow bb0's first instruction, and the branch is
                    // inserted last so that it ends the block.
                    insert1 = paged0.insertAfter(insert1);
                    insert1 = paged1.insertAfter(insert1);
                    insert1 = or0.insertAfter(insert1);
                    insert1 = cbranch.insertAfter(insert1);

                    // These four instructions are recorded with the UseDefer like the checks were,
                    // so its records match bb0's new contents.
                    if (ud != null) {
                        ud.recordAddInstruction(paged0);
                        ud.recordAddInstruction(paged1);
                        ud.recordAddInstruction(or0);
                        ud.recordAddInstruction(cbranch);
                    }

                    /////////////////////////////////////////////////////////
                    // Insert the unoptimized slightly-specialized arraycopy
                    // into BB2.
                    /////////////////////////////////////////////////////////
                    abstract class AbstractArrayCopy extends MIRLIRPassThru {
                        // the array element type; null means any type
                        protected VMType _baseType;

                        /**
                         * The base type is kept so the heap-type iterator can report exactly which
                         * element type the copy writes.
                         */
                        AbstractArrayCopy(VMType baseType) {
                            super(true);
                            _baseType = baseType;
                        }

                        /**
                         * Gives the types of heap storage this copy touches, one entry when the
                         * element type is known and eight when it is null.
                         */
                        public Iterator heapVariableTypesUsed() {
                            if (_baseType != null) {
                                return new Iterator() {
                                        private boolean _more = true;
                                        public boolean hasNext() {
                                            return _more;
                                        }
                                        public Object next() {
                                            // The one-shot flag makes the iterator yield one value
                                            // and then report exhaustion. For prim_int it yields
                                            // prim_int once. A reference element type is reported
                                            // as Object instead of the array's own class.
                                            if (_more) {
                                                _more = false;
                                                return (_baseType.isReference() ?
                                                        (Object)VMClass.j_l_object :
                                                        (Object)_baseType);
                                            }
                                            // A second next call, after the one value has been
                                            // returned, throws, matching the Iterator contract.
                                            throw new NoSuchElementException();
                                        }
                                        public void remove() {
                                            throw new UnsupportedOperationException();
                                        }
                                    };
                            }
                            // With no base type the copy might touch any element type, so the
                            // seven listed primitive types plus Object are reported in turn.
                            return new Iterator() {
                                    private int _idx = 0;
                                    private VMType[] _types =
                                        new VMType[] {
                                            VMType.prim_byte,
                                            VMType.prim_char,
                                            VMType.prim_double,
                                            VMType.prim_float,
                                            VMType.prim_int,
                                            VMType.prim_long,
                                            VMType.prim_short,
                                            VMClass.j_l_object
                                        };
                                    public boolean hasNext() {
                                        return _idx < _types.length;
                                    }
                                    public Object next() {
                                        if (_idx < _types.length) {
                                            // The index advances after each read, so the eighth
                                            // call returns Object and the ninth throws.
                                            return _types[_idx++];
                                        }
                                        throw new NoSuchElementException();
                                    }
                                    public void remove() {
                                        throw new UnsupportedOperationException();
                                    }
                                };
                        }
                    }

                    // The index constants fix each operand's slot in _operands; applyLIR and
                    // cloneInstruction both rely on these positions.
                    class UnoptimizedArrayCopy extends AbstractArrayCopy {
                        static public final int OPIDX_SRC      = 0;
                        static public final int OPIDX_SRCPOS   = 1;
                        static public final int OPIDX_DEST     = 2;
                        static public final int OPIDX_DESTPOS  = 3;
                        static public final int OPIDX_LEN      = 4;
                        static public final int OPIDX__COUNT   = 5;

                        /**
                         * Operands are stored in arraycopy's own parameter order. _numberOfDefs is
                         * zero because the copy writes memory and defines no register.
                         */
                        UnoptimizedArrayCopy(MIRRhs src, MIRRhs srcpos, MIRRhs dest, MIRRhs destpos, MIRRhs len, VMType baseType) {
                            super(baseType);
                            _operands = new MIRRhs[OPIDX__COUNT];
                            _operands[OPIDX_SRC]     = src;
                            _operands[OPIDX_SRCPOS]  = srcpos;
                            _operands[OPIDX_DEST]    = dest;
                            _operands[OPIDX_DESTPOS] = destpos;
                            _operands[OPIDX_LEN]     = len;
                            _numberOfDefs = 0;
                        }

                        /**
                         * The five operands are lowered to the generic emitter call. Unlike the
                         * optimized form below, no element type or distinctness flag is passed.
                         */
                        public void applyLIR(GenericMIR2LIRConverter c) {
                            c.emit_arraycopy_unoptimized(_operands[OPIDX_SRC],
                                                         _operands[OPIDX_SRCPOS],
                                                         _operands[OPIDX_DEST],
                                                         _operands[OPIDX_DESTPOS],
                                                         _operands[OPIDX_LEN]);
                        }

                        /**
                         * Each operand goes through the clone visitor's cloneRhsIfNecessary, while
                         * the base type is shared as is.
                         */
                        public MIRLIRPassThru cloneInstruction(MIRCloneVisitor cv) {
                            return new UnoptimizedArrayCopy(cv.cloneRhsIfNecessary(_operands[OPIDX_SRC]),
                                                            cv.cloneRhsIfNecessary(_operands[OPIDX_SRCPOS]),
                                                            cv.cloneRhsIfNecessary(_operands[OPIDX_DEST]),
                                                            cv.cloneRhsIfNecessary(_operands[OPIDX_DESTPOS]),
                                                            cv.cloneRhsIfNecessary(_operands[OPIDX_LEN]),
                                                            _baseType);
                        }
                    }

                    // The generic copy goes into bb2, right after its first instruction.
                    MIRLIRPassThru passThru0 = new UnoptimizedArrayCopy(src, srcpos, dest, destpos, len, baseType);
                    MIRInstruction insert2 = bb2.getFirstInstruction();
                    insert2 = passThru0.insertAfter(insert2);
                    // The generic copy is recorded with the UseDefer, the same as every other new
                    // instruction.
                    if (ud != null) {
                        ud.recordAddInstruction(passThru0);
                    }

                    /////////////////////////////////////////////////////////
                    // Insert the guess fixups into BB1.
                    /////////////////////////////////////////////////////////
                    // Insert guess fixups:
                    //   Guess(src_pos_plus_len_minus_one, destpos)
                    //   Guess(dest_pos_plus_len_minus_one, srcpos)
                    MIRBoundsCheck scalarguess0 = MIRBoundsCheck.makeLowerScalarGuess(src_pos_plus_len_minus_one, destpos);
                    // Each guess relates one array's last index to the other array's start
                    // position: t0 with destpos, and t1 with srcpos. The optimized copy keeps
                    // references to both guesses.
                    MIRBoundsCheck scalarguess1 = MIRBoundsCheck.makeLowerScalarGuess(dest_pos_plus_len_minus_one, srcpos);

                    /////////////////////////////////////////////////////////
                    // Insert the possibly-optimized arraycopy
                    // into BB1.
                    /////////////////////////////////////////////////////////
                    class OptimizedArrayCopy extends AbstractArrayCopy {
                        static public final int OPIDX_SRC      = 0;
                        static public final int OPIDX_SRCPOS   = 1;
                        static public final int OPIDX_DEST     = 2;
                        static public final int OPIDX_DESTPOS  = 3;
                        static public final int OPIDX_LEN      = 4;
                        static public final int OPIDX__COUNT   = 5;

                        /**
                         * The distinctness flag and the two guess instructions together decide, at
                         * lowering time, the last argument passed to the optimized emitter.
                         */
                        private boolean        _arraysDistinct;
                        private MIRBoundsCheck _guess0;
                        private MIRBoundsCheck _guess1;

                        OptimizedArrayCopy(MIRRhs src, MIRRhs srcpos,
                                           MIRRhs dest, MIRRhs destpos,
                                           MIRRhs len, VMType baseType,
                                           boolean arraysDistinct,
                                           MIRBoundsCheck guess0,
                                           MIRBoundsCheck guess1)
                        {
                            // The operand layout and zero def count match the generic copy above.
                            super(baseType);
                            _operands = new MIRRhs[OPIDX__COUNT];
                            _operands[OPIDX_SRC]     = src;
                            _operands[OPIDX_SRCPOS]  = srcpos;
                            _operands[OPIDX_DEST]    = dest;
                            _operands[OPIDX_DESTPOS] = destpos;
                            _operands[OPIDX_LEN]     = len;
                            _numberOfDefs = 0;

                            _arraysDistinct = arraysDistinct;
                            _guess0 = guess0;
                            _guess1 = guess1;
                        }

                        /**
                         * The final argument is true when GVN proved the arrays distinct, or when
                         * either guess is no longer in the flow. For example, if GVN gave false at
                         * creation but a later pass removed _guess0, this still passes true. A
                         * null guess counts as not removed.
                         */
                        public void applyLIR(GenericMIR2LIRConverter c) {
                            c.emit_arraycopy_optimized(_operands[OPIDX_SRC],
                                                       _operands[OPIDX_SRCPOS],
                                                       _operands[OPIDX_DEST],
                                                       _operands[OPIDX_DESTPOS],
                                                       _operands[OPIDX_LEN],
                                                       _baseType,
                                                       (_arraysDistinct ||
                                                        (_guess0 != null && !_guess0.isInFlow()) ||
                                                        (_guess1 != null && !_guess1.isInFlow())));
                        }

                        /**
                         * Operands are cloned the same way as in the generic copy. The guesses go
                         * through visitInstruction rather than being shared, while the
                         * distinctness flag is copied as is.
                         */
                        public MIRLIRPassThru cloneInstruction(MIRCloneVisitor cv) {
                            return new OptimizedArrayCopy(cv.cloneRhsIfNecessary(_operands[OPIDX_SRC]),
                                                          cv.cloneRhsIfNecessary(_operands[OPIDX_SRCPOS]),
                                                          cv.cloneRhsIfNecessary(_operands[OPIDX_DEST]),
                                                          cv.cloneRhsIfNecessary(_operands[OPIDX_DESTPOS]),
                                                          cv.cloneRhsIfNecessary(_operands[OPIDX_LEN]),
                                                          _baseType,
                                                          _arraysDistinct,
                                                          (MIRBoundsCheck)cv.visitInstruction(_guess0),
                                                          (MIRBoundsCheck)cv.visitInstruction(_guess1));
                        }
                    }

                    // Without an active GVN the arrays count as not proven distinct, so only the
                    // guesses can turn the final flag on.
                    MIRLIRPassThru passThru01 = new OptimizedArrayCopy(src, srcpos, dest, destpos, len, baseType,
                                                                       (activeGVN != null
                                                                        ? activeGVN.areDefinatelyDistinct_p(src,dest)
                                                                        : false),
                                                                       scalarguess0,
                                                                       scalarguess1);

                    // The guesses are placed ahead of the copy in bb1, in the order listed, with
                    // the copy last.
                    MIRInstruction insert3 = bb1.getFirstInstruction();
                    insert3 = scalarguess0.insertAfter(insert3);
                    insert3 = scalarguess1.insertAfter(insert3);
                    insert3 = passThru01.insertAfter(insert3);
                    // The two guesses and the optimized copy are recorded with the UseDefer in the
                    // same order they were inserted.
                    if (ud != null) {
                        ud.recordAddInstruction(scalarguess0);
                        ud.recordAddInstruction(scalarguess1);
                        ud.recordAddInstruction(passThru01);
                    }

                    /////////////////////////////////////////////////////////
                    // Finalize the optimization.
                    /////////////////////////////////////////////////////////

                    // debugging info
                    if (CompilerOptions._currentOptions._debugLevel >= 2) {
                        // The success message appears only at debug level 2 or higher. It is
                        // printed before the original call is taken out below.
                        Debug.println("MIRWellKnownMethods: optimized System.arraycopy primitive array");
                    }

                    // Remove the orginal call instruction.
                    insn.removeFromFlow();

                    // The removal of the original call must be recorded too, or the UseDefer would
                    // keep uses that no longer exist.
                    if (ud != null) {
                        ud.recordRemoveInstruction(insn);
                    }

                    // Request bounds-check optimization and ABCD pi-nodes.
                    optProfile._boundsCheck_shouldRun = true;
                    // These flags ask later passes to run bounds-check optimization on the new
                    // checks and guesses, with ABCD pi-nodes in the SSA.
                    optProfile._optim_options._SSA_insert_abcd_pinodes = true;
                    // Pi nodes are inserted right away unless the profile says they were already
                    // inserted.
                    if (!optProfile._insertedABCDPis) {
                        MIRSSA.insertPiNodes(caller, optProfile);
                    }
                    // Returning true tells applyWellKnownImpl, and through it the caller, that the
                    // call was replaced.
                    return true;
                }
            };
        // The key is the VMMethod that VMServices gives for the reflected method, the same key
        // type that applyWellKnownImpl passes to the lookup.
        _registry.put(VMServices.getVMMethod(arraycopy), impl);
        }
        catch (Exception e) {
            // Any exception during registration goes to Debug.assert_ with the exception in the
            // message. If execution then continues, the registry has no arraycopy entry and such
            // calls are left as they are.
            Debug.assert_(false,
                          "failed to initialize registery: " + e);
        }
    }

} // class MIRWellKnownMethods
