/*
 * Translates the bytecode of one method into MIR, a control-flow graph of basic blocks holding MIR
 * instructions over virtual registers. The exception table is read first into handlers and
 * try-region offsets. A forward scan then splits the bytecode into blocks, kept in a map sorted by
 * start offset, and links the branch edges. A worklist abstractly interprets each reachable block:
 * a BCAbstractState models the operand stack and locals as MIR values, and each block's pre-state
 * is merged from its predecessors' post-states. Afterwards JSR/RET subroutines are resolved by
 * retranslation, unreachable blocks are dropped, the return block, merge moves and prologue are
 * added, and because the current state and context live in instance fields, one instance
 * translates one method at a time.
 */
package oracle.aurora.zephyr.bytecode;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.Stack;
import java.util.TreeMap;
import java.util.Vector;

import oracle.aurora.zephyr.AbstractState;
import oracle.aurora.zephyr.AbstractStateElement;
import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.Constants;
import oracle.aurora.zephyr.ExceptionHandler;
import oracle.aurora.zephyr.analysis.OptimizationProfile;
import oracle.aurora.zephyr.mir.MIRArithCheck;
import oracle.aurora.zephyr.mir.MIRArrayLength;
import oracle.aurora.zephyr.mir.MIRArrayLoad;
import oracle.aurora.zephyr.mir.MIRArrayStore;
import oracle.aurora.zephyr.mir.MIRArrayStoreCheck;
import oracle.aurora.zephyr.mir.MIRAssignableTo;
import oracle.aurora.zephyr.mir.MIRBoundsCheck;
import oracle.aurora.zephyr.mir.MIRCall;
import oracle.aurora.zephyr.mir.MIRCastCheck;
import oracle.aurora.zephyr.mir.MIRCatchException;
import oracle.aurora.zephyr.mir.MIRCheckAndResolveXref;
import oracle.aurora.zephyr.mir.MIRConditionalBranch;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRExceptionDispatchInst;
import oracle.aurora.zephyr.mir.MIRFrameSetup;
import oracle.aurora.zephyr.mir.MIRGetAclint;
import oracle.aurora.zephyr.mir.MIRGetField;
import oracle.aurora.zephyr.mir.MIRGetStaticVars;
import oracle.aurora.zephyr.mir.MIRInstruction;
import oracle.aurora.zephyr.mir.MIRJump;
import oracle.aurora.zephyr.mir.MIRJumpLink;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.mir.MIRLoadConstant;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.mir.MIRMonitorEnter;
import oracle.aurora.zephyr.mir.MIRMonitorExit;
import oracle.aurora.zephyr.mir.MIRMove;
import oracle.aurora.zephyr.mir.MIRNew;
import oracle.aurora.zephyr.mir.MIRNewArray;
import oracle.aurora.zephyr.mir.MIRNullCheck;
import oracle.aurora.zephyr.mir.MIROperation;
import oracle.aurora.zephyr.mir.MIRPutField;
import oracle.aurora.zephyr.mir.MIRRegister;
import oracle.aurora.zephyr.mir.MIRReturn;
import oracle.aurora.zephyr.mir.MIRRhs;
import oracle.aurora.zephyr.mir.MIRRuntimeFunctionCall;
import oracle.aurora.zephyr.mir.MIRSwitch;
import oracle.aurora.zephyr.mir.MIRThrow;
import oracle.aurora.zephyr.mir.MIRWriteBarrier;
import oracle.aurora.zephyr.util.Cons;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.util.HashMultiMap;
import oracle.aurora.zephyr.vm.VMArrayType;
import oracle.aurora.zephyr.vm.VMCatchFrame;
import oracle.aurora.zephyr.vm.VMClass;
import oracle.aurora.zephyr.vm.VMConstantPool;
import oracle.aurora.zephyr.vm.VMConstants;
import oracle.aurora.zephyr.vm.VMField;
import oracle.aurora.zephyr.vm.VMMethod;
import oracle.aurora.zephyr.vm.VMServices;
import oracle.aurora.zephyr.vm.VMType;
import oracle.aurora.zephyr.vm.VMUtf8Str;

/**
 * Translates the bytecodes of a method into MIR.
 */

public final class ByteCodeToMIR
  implements Constants
  {
    /**
     * Constant pool of the class whose method is being translated. translateMethod(VMMethod) sets
     * it before anything else runs, and every constant-pool lookup in the bytecode cases goes
     * through it.
     */
    protected VMConstantPool     _constPool;
    /**
     * Working abstract state of the block now being translated. Each block translation starts by
     * replacing it with a clone of the block's pre-state, every push and pop helper mutates it,
     * and at the block's end this same object is stored as the block's post-state.
     */
    protected BCAbstractState    _currState;
    /**
     * Context of the method in progress, set by initEnvironment. Some code reads this field and
     * some reads the mctx parameter; during one translation both name the same object.
     */
    protected MethodBCToMIRContext  _mctx;

    /**
     * Exceptions that fetching a class aclint may raise: ExceptionInInitializerError, VerifyError
     * and NoClassDefFoundError. getClassAclint looks up the block's handlers for these.
     */
    static protected VMClass[] _initializationExceptions =
     new VMClass[] {VMClass.j_l_exception_in_initializer_error,
                    VMClass.j_l_verify_error,
                    VMClass.j_l_no_class_def_found_error};

    /**
     * Exception classes a monitor exit is matched against. The array is empty; when the lookup
     * yields no handlers, connectExceptionHandlers links the block to the dispatcher block
     * instead.
     */
    static protected VMClass[] _monitorExceptions =
     new VMClass[] {};

    /**
     * Single result holder reused by every ensureInTempReg call, so a caller must copy out both
     * fields before the next call overwrites them.
     */
    private final transient InstrMIRRegPair _imrPair = new InstrMIRRegPair(null, null);

    /**
     * Returns the label that opens the block starting at offset; every block has a label as its
     * first instruction. The offset must be a block start recorded by findBasicBlockBoundaries,
     * otherwise the assertion trips.
     */
    protected MIRLabel getTargetLabel(MethodBCToMIRContext mctx,
                                int offset)
      {
        SortedMap bbBoundaries = mctx._bbBoundaries;

        // The map is keyed by Integer offsets, so the offset is boxed before the lookup.
        Object bb = bbBoundaries.get(new Integer(offset));
        Debug.assert_((bb != null),
          "Can't find target block in CFG for offset " + offset);

        if (CompilerOptions._currentOptions._debugLevel >= 4)
          Debug.println("Found target block "
            + bb.toString() + " in CFG for offset " + offset);

        return (MIRLabel)((BasicBlock)bb).getFirstInstruction();
      }

    /**
     * These three helpers resolve a constant-pool index through _constPool into a type, a field or
     * a method; _constPool must already hold the current class's pool.
     */
    protected VMType getTypeAtIndex(int cpIndex)
      {
        return _constPool.typeAt(cpIndex);
      }

    protected VMField getFieldAtIndex(int cpIndex)
      {
        return _constPool.fieldAt(cpIndex);
      }

    protected VMMethod getMethodAtIndex(int cpIndex)
      {
        return _constPool.methodAt(cpIndex);
      }

    /**
     * Creates the per-method context and the initial abstract state, and assigns both to the
     * instance fields before any block is translated. Incoming registers are laid out as the three
     * calling-convention temps (context, previous frame, aclint), then the receiver for an
     * instance method, then one per declared argument. Locals receive the receiver at slot 0 and
     * the arguments after it, a double-wide argument filling two slots with the same register.
     * Example: an instance method taking (long, int) gets six incoming registers, and locals 0 to
     * 3 hold this, the long, the long again and the int.
     */
    protected MethodBCToMIRContext initEnvironment(VMClass clazz,
                                               boolean isStatic,
                                               VMType[] argTypes,
                                               int maxLocals)
      {
        MethodBCToMIRContext mctx =
          new MethodBCToMIRContext();
        BCAbstractState initialState =
          BCAbstractState.emptyState(maxLocals);

        // The entry block's pre- and post-state are the same object, and the argument registers
        // are written into it below, so the first real block merges from a state that already
        // holds the arguments.
        mctx._entryBlock.setPreState(initialState);
        mctx._entryBlock.setPostState(initialState);
        mctx._clazz = clazz;

        _currState = initialState;
        _mctx      = mctx;

        int currArg = 0, currLocal = 0;
        // One extra incoming register and local for the implicit receiver of an instance method,
        // none for a static one.
        int thisLocal = isStatic ? 0 : 1;
        // The context, previous-frame and aclint temps always take the first three incoming slots,
        // in that order.
        int numCallingConventionArgs = 3;
        MIRRegister[] argTemps = new MIRRegister[argTypes.length+thisLocal+numCallingConventionArgs];

        // These calling-convention temps get no local slot, so bytecode can never load or store
        // them directly.
        mctx._ctxTemp = MIRRegister.makeTempReference();
        argTemps[currArg++] = mctx._ctxTemp;

        mctx._prevFrameTemp = MIRRegister.makeTempReference();
        argTemps[currArg++] = mctx._prevFrameTemp;

        mctx._aclintTemp = MIRRegister.makeTempReference();
        argTemps[currArg++] = mctx._aclintTemp;

        if (!isStatic)
          {
            MIRRegister argTemp = MIRRegister.makeTemp(clazz);
            argTemps[currArg++] = argTemp;
            mctx._thisTemp = argTemp;
            // The receiver occupies local 0; nullCheck recognizes this register by its temp number
            // and omits checks on it.
            setArgumentRegister(currLocal++, argTemp);
          }

        for (int j = 0; j < argTypes.length; j++)
          {
            MIRRegister argTemp = MIRRegister.makeTemp(argTypes[j]);
            argTemps[currArg++] = argTemp;
            setArgumentRegister(currLocal++, argTemp);
            // A long or double takes two local slots in the bytecode; both name the one register,
            // so the slot numbers of later arguments match what the bytecode uses.
            if (argTypes[j].isDoubleWide())
              setArgumentRegister(currLocal++, argTemp);
          }
        mctx._incomingArgs = argTemps;

        return mctx;
      }

    /**
     * Returns the block starting at offset, or null when no block starts there.
     */
    protected BasicBlock getBasicBlockAt(MethodBCToMIRContext mctx,
                                         int offset)
      {
        return getBasicBlockAt(mctx, new Integer(offset));
      }

    protected BasicBlock getBasicBlockAt(MethodBCToMIRContext mctx,
                                         Integer offset)
      {
        return (BasicBlock) mctx._bbBoundaries.get(offset);
      }

    /**
     * True unless the called method is declared in java.lang.Class or java.lang.Object.
     * invokevirtual and invokeinterface use it to pick makeSelfIsJoeObjAclint over makeSelfAclint
     * for the receiver's aclint.
     */
    private boolean receiverMustBeJoeObjP(VMMethod to_call)
      {
        VMClass clazz = to_call.getVMClass();

        return (clazz != VMClass.j_l_class) && (clazz != VMClass.j_l_object);
      }

    /**
     * Builds a cast check and wires the block's ClassCastException edges, following the pattern
     * the other check helpers share: if one of the block's possible handlers is sure to catch the
     * exception, only that handler is linked and recorded on the check; otherwise every possible
     * handler is linked, or the dispatcher block when there is none. Each emitted check adds one
     * to the method's potential-throw count. The caller inserts the returned instruction.
     */
    private MIRInstruction castCheck(MethodBCToMIRContext mctx,
                                   MIRRhs ref, VMType type,
                                   MIRRhs classNum,
                                   BasicBlock currBB)
      {
        // A null reference passes any cast, so no check, edge or count is produced; a label is
        // returned instead of null so the caller's insertAfter chain still works.
        if (ref == MIRConstant.NULL_CONSTANT)
           return new MIRLabel("elided cast-check for null-literal");

        MIRCastCheck castCheckInst = new MIRCastCheck(ref, type, classNum);
        ExceptionHandler[] possibleHandlers =
          currBB.findPossibleHandlers(VMClass.j_l_class_cast_exception);
        ExceptionHandler definiteHandler = findDefiniteHandler(VMClass.j_l_class_cast_exception,
                                                              possibleHandlers);
        if (definiteHandler != null)
          {
            if (CompilerOptions._currentOptions._debugLevel >= 1)
              Debug.println(definiteHandler
                                    + " is a definite handler for "
                                    + "java/lang/ClassCastException in " + currBB);
            connectExceptionHandler(mctx, currBB, definiteHandler);
            castCheckInst.setDefiniteHandler(definiteHandler);
          }
        else
          connectExceptionHandlers(mctx, currBB, possibleHandlers);
        // translateMethod drops the exception dispatcher only when this count stays at zero and
        // the method is not synchronized.
        mctx._numberOfPotentialThrows++;
        return castCheckInst;
      }

    /**
     * Builds a null check for ref and wires NullPointerException edges the same way as castCheck.
     * In an instance method a check on the register holding the receiver is replaced by a
     * placeholder label; the match is by temp number, so a different register object with the same
     * number also counts.
     */
    private MIRInstruction nullCheck(MethodBCToMIRContext mctx,
                                   MIRRhs ref,
                                   BasicBlock currBB)
      {
        if (mctx._thisTemp != null)
          {
            if (ref instanceof MIRRegister)
              {
                if (((MIRRegister)ref).tempNumber() == mctx._thisTemp.tempNumber())
                  return new MIRLabel("Elided null-check for this");
              }
          }
        // A null-literal reference is still checked here; getfield, putfield, invokevirtual and
        // invokeinterface then skip the access itself, since that check always throws.
        MIRNullCheck  inst = new MIRNullCheck(ref);
        ExceptionHandler[] possibleHandlers =
          currBB.findPossibleHandlers(VMClass.j_l_null_pointer_exception);
        ExceptionHandler definiteHandler = findDefiniteHandler(VMClass.j_l_null_pointer_exception,
                                                              possibleHandlers);
        if (definiteHandler != null)
          {
            if (CompilerOptions._currentOptions._debugLevel >= 1)
              Debug.println(definiteHandler
                                    + " is a definite handler for "
                                    + "java/lang/NullPointerException in " + currBB);
            connectExceptionHandler(mctx, currBB, definiteHandler);
            inst.setDefiniteHandler(definiteHandler);
          }
        else
          connectExceptionHandlers(mctx, currBB, possibleHandlers);
        mctx._numberOfPotentialThrows++;
        return inst;
      }

    /**
     * Builds a monitor exit and links the block to whatever handlers match _monitorExceptions, or
     * to the dispatcher when none do; no definite handler is sought. It serves both the
     * monitorexit bytecode and the exit that a synchronized method performs in its return block.
     */
    private MIRMonitorExit monitorExit(MethodBCToMIRContext mctx,
                                     MIRRhs monitorObj,
                                     int monitorSync,
                                     BasicBlock currBB)
      {
        MIRMonitorExit inst = new MIRMonitorExit(monitorObj, monitorSync);
        ExceptionHandler[] possibleHandlers =
          currBB.findPossibleHandlers(_monitorExceptions);
        connectExceptionHandlers(mctx, currBB, possibleHandlers);
        mctx._numberOfPotentialThrows++;
        return inst;
      }

    /**
     * Builds an instruction that loads the aclint for clazz into aclintReg, passing the three
     * flags through unchanged, and links the handlers for class-initialization exceptions.
     * getstatic, putstatic and new ask for initialization, anewarray asks for the array form, and
     * checkcast, instanceof and multianewarray pass all three flags false. Each call adds one
     * potential throw.
     */
    private MIRInstruction getClassAclint(MethodBCToMIRContext mctx,
                                    VMType clazz,
                                    int cpIndex,
                                    MIRRegister aclintReg,
                                    boolean initClass,
                                    boolean getArray,
                                    boolean getElem,
                                    BasicBlock currBB)
   {
     MIRGetAclint inst =
       MIRGetAclint.makeClassAclint(clazz, cpIndex, aclintReg, initClass, getArray, getElem);
     ExceptionHandler[] possibleHandlers =
       currBB.findPossibleHandlers(_initializationExceptions);
     connectExceptionHandlers(mctx, currBB, possibleHandlers);
     mctx._numberOfPotentialThrows++;
     return inst;
   }

    /**
     * Builds a divide-by-zero check on operand with ArithmeticException edges wired as in
     * castCheck. The integer and long division and remainder cases call it when the divisor is not
     * a constant, or is the shared zero constant itself.
     */
    private MIRInstruction arithCheck(MethodBCToMIRContext mctx,
                                      MIRRhs operand,
                                      BasicBlock currBB)
      {
        MIRArithCheck inst = new MIRArithCheck(operand);
        ExceptionHandler[] possibleHandlers =
          currBB.findPossibleHandlers(VMClass.j_l_arithmetic_exception);
        ExceptionHandler definiteHandler = findDefiniteHandler(VMClass.j_l_arithmetic_exception,
                                                              possibleHandlers);
        if (definiteHandler != null)
          {
            if (CompilerOptions._currentOptions._debugLevel >= 1)
              Debug.println(definiteHandler
                                    + " is a definite handler for "
                                    + "java/lang/ArithmeticException in "
                                    + currBB);
            connectExceptionHandler(mctx, currBB, definiteHandler);
            inst.setDefiniteHandler(definiteHandler);
          }
        else
          connectExceptionHandlers(mctx, currBB, possibleHandlers);
        mctx._numberOfPotentialThrows++;
        return inst;
      }

    /**
     * Unlike the other check helpers, this one inserts the new check after inst itself and returns
     * it, so the caller assigns the result directly instead of calling insertAfter. Besides the
     * potential throw it also counts a type check for the optimization profile.
     */
    private MIRInstruction arrayStoreCheck(MethodBCToMIRContext mctx,
                                   MIRRhs arrayRef,
                                   MIRRhs value,
                                   MIRInstruction inst,
                                   BasicBlock currBB)
      {
        // The check is always built against a one-dimensional Object array type, whatever the
        // static type of arrayRef is.
        VMArrayType arrType =
          VMType.makeArrayType(VMClass.j_l_object,1);
        MIRArrayStoreCheck ainst =
          new MIRArrayStoreCheck(arrayRef, value, arrType);
        ainst.insertAfter(inst);
        ExceptionHandler[] possibleHandlers =
          currBB.findPossibleHandlers(VMClass.j_l_array_store_exception);
        ExceptionHandler definiteHandler = findDefiniteHandler(VMClass.j_l_array_store_exception,
                                                              possibleHandlers);
        if (definiteHandler != null)
          {
            if (CompilerOptions._currentOptions._debugLevel >= 1)
              Debug.println(definiteHandler
                                    + " is a definite handler for "
                                    + "java/lang/ArrayIndexOutOfBounds in "
                                    + currBB);
            connectExceptionHandler(mctx, currBB, definiteHandler);
            ainst.setDefiniteHandler(definiteHandler);
          }
        else
          connectExceptionHandlers(mctx, currBB, possibleHandlers);
        mctx._numberOfPotentialThrows++;
        mctx._numberOfTypeChecks++;
        return ainst;
      }

    /**
     * Wires exception edges for an exception that an already emitted instruction, such as a call
     * or an allocation, may raise implicitly; no check instruction is emitted, but one potential
     * throw is still counted. Example: an invokevirtual calls this twice, for AbstractMethodError
     * and UnsatisfiedLinkError, and so adds two to the count besides its own.
     */
    private void implicitRuntimeExceptionConnect(MethodBCToMIRContext mctx,
                                  BasicBlock currBB,
                                  VMClass exceptionClass)
      {
        ExceptionHandler[] possibleHandlers =
          currBB.findPossibleHandlers(exceptionClass);
        ExceptionHandler definiteHandler = findDefiniteHandler(exceptionClass,
                                                               possibleHandlers);
        if (definiteHandler != null)
          {
            if (CompilerOptions._currentOptions._debugLevel >= 1)
              Debug.println(definiteHandler
                                    + " is a definite handler for "
                                    + exceptionClass + " in " + currBB);
            connectExceptionHandler(mctx, currBB, definiteHandler);
          }
        else
          connectExceptionHandlers(mctx, currBB, possibleHandlers);
        mctx._numberOfPotentialThrows++;
      }

    /**
     * Builds a combined upper and lower bounds check of index against arrayRef, with
     * ArrayIndexOutOfBoundsException edges wired as in castCheck.
     */
    private MIRInstruction boundsCheck(MethodBCToMIRContext mctx,
                                     MIRRhs arrayRef,
                                     MIRRhs index,
                                     BasicBlock currBB)
      {
        MIRBoundsCheck  inst = MIRBoundsCheck.makeUpperLowerBoundsCheck(arrayRef, index);

        ExceptionHandler[] possibleHandlers =
          currBB.findPossibleHandlers(VMClass.j_l_array_index_out_of_bounds_exception);
        ExceptionHandler definiteHandler = findDefiniteHandler(VMClass.j_l_array_index_out_of_bounds_exception,
                                                              possibleHandlers);
        if (definiteHandler != null)
          {
            if (CompilerOptions._currentOptions._debugLevel >= 1)
              Debug.println(definiteHandler
                                     + " is a definite handler for "
                                     + "java/lang/ArrayIndexOutOfBounds in "
                                     + currBB);

            connectExceptionHandler(mctx, currBB, definiteHandler);
            inst.setDefiniteHandler(definiteHandler);
          }
        else
          connectExceptionHandlers(mctx, currBB, possibleHandlers);
        mctx._numberOfPotentialThrows++;
        return inst;
      }

    /**
     * The operand stack is a java.util.Stack of MIRRhs values, one entry per value whatever its
     * width; pop on an empty stack throws EmptyStackException.
     */
    private boolean stackEmpty()
      {
        return _currState._stack.empty();
      }

    private void clearStack()
      {
        _currState._stack.clear();
      }

    private MIRRhs pop()
      {
        return (MIRRhs)_currState._stack.pop();
      }

    /**
     * The typed pop and push variants all delegate to pop and push; the type in the name only
     * documents intent, and nothing is checked or converted.
     */
    private MIRRhs popRef()
      {
        return pop();
      }

    private MIRRhs popInt()
      {
        return pop();
      }

    private MIRRhs popDouble()
    {
      return pop();
    }

    private MIRRhs popFloat()
    {
      return pop();
    }

    private MIRRhs popShort()
      {
        return pop();
      }

    private MIRRhs popByte()
      {
        return pop();
      }

    private MIRRhs popChar()
    {
      return pop();
    }

    private MIRRhs popLong()
    {
      return pop();
    }

    private void push(MIRRhs value)
      {
        _currState._stack.push(value);
      }

    private void pushRef(MIRRhs value)
    {
      push(value);
    }

    private void pushInt(MIRRhs value)
      {
        push(value);
      }

    private void pushDouble(MIRRhs value)
      {
        push(value);
      }

    private void pushFloat(MIRRhs value)
    {
      push(value);
    }

    private void pushShort(MIRRhs value)
    {
      push(value);
    }

    private void pushByte(MIRRhs value)
    {
      push(value);
    }

    private void pushChar(MIRRhs value)
    {
      push(value);
    }

    private void pushLong(MIRRhs value)
    {
      push(value);
    }

    /**
     * Returns whatever the current state holds for the local: a register, or null when the local
     * was never set or was dropped at a merge. No instruction is emitted; the value is used
     * directly by the caller.
     */
    private MIRRhs getLocalVarRegister(int varNum)
      {
        return _currState._locals[varNum];
      }

    /**
     * Before a local's register is overwritten, any stack entries that still hold that register
     * would silently see the new value, so each such entry is moved into a fresh temp. Example:
     * after iload_1 the stack holds r1; an iinc on local 1 then emits a move of r1 into t9, makes
     * the stack entry t9, and only afterwards writes r1. Returns the last instruction inserted so
     * the caller appends after it.
     */
    private MIRInstruction replaceLocalsOnStack(MIRInstruction currInst,
                                        MIRRegister oldLocal)
      {
        Stack stack = _currState._stack;
        int size    = stack.size();
        MIRInstruction inst = currInst;

        for (int i = 0; i < size; i++)
          if (oldLocal.equals(stack.elementAt(i)))
            {
              // The fresh temp is made from oldLocal, so it has the same kind and type as the
              // local's register.
              MIRRegister freshTemp = MIRRegister.makeTemp(oldLocal);
              // Appending a MIRMove *after* insures correct use/def order.
              inst = new MIRMove(oldLocal, freshTemp).insertAfter(inst);
              if (CompilerOptions._currentOptions._debugLevel >= 4)
                Debug.println("replacing local " + oldLocal + " on stack"
                                      + " with " + freshTemp);
              // The stack is updated in place, so later pops in this block use the saved copy.
              stack.setElementAt(freshTemp, i);
            }
        return inst;
      }

    /**
     * Writes a local directly with no move; only initEnvironment uses it, for incoming arguments.
     */
    private void setArgumentRegister(int varNum, MIRRhs value)
      {
        _currState._locals[varNum] = value;
      }

    /**
     * Emits the store of value into local varNum, updates the state and returns the last
     * instruction inserted. An unset local gets a fresh register. A register incompatible with
     * value is replaced by a fresh one, which needs no stack protection because the old register
     * is not written. A compatible register is reused, so one local keeps one register and merges
     * see the same name; its stack aliases are saved first and its type changed to the value's
     * type. Each case ends with a move from value into the local's register.
     */
    private MIRInstruction setLocalVarRegister(MIRInstruction currInst,
                                   int varNum,
                                   MIRRhs value)
      {
        MIRInstruction inst = currInst;
        MIRRegister oldTemp = (MIRRegister)_currState._locals[varNum];

        if (oldTemp == null)
          {
            MIRRegister freshTemp = MIRRegister.makeTemp(value);
            _currState._locals[varNum] = freshTemp;
            MIRInstruction newInst = new MIRMove(value, freshTemp);
            // A null currInst starts a new instruction chain; during block translation it is
            // always at least the block label.
            inst = (inst == null) ? newInst : newInst.insertAfter(inst);
          }
        else
          {
            if (!oldTemp.isCompatible(value))
              {
                oldTemp = MIRRegister.makeTemp(value);
                _currState._locals[varNum] = oldTemp;
              }
            else
              {
                // replaceLocalsOnStack inserts after currInst and returns the last save, so the
                // store's move follows the saves.
                inst = replaceLocalsOnStack(currInst, oldTemp);
                // setType changes the shared register object, so every state and instruction
                // naming this register sees the new type.
                oldTemp.setType(value.getType());
              }
            inst = new MIRMove(value, oldTemp).insertAfter(inst);
          }

        return inst;
      }

    /**
     * tableswitch and lookupswitch end a block and have several successors read from their tables.
     */
    private static boolean isSwitchByteCode(ByteCode bCode)
      {
        switch (bCode.getOpcode())
          {
          case 170:   // tableswitch
          case 171:   // lookupswitch
            return true;
          default:
            return false;
          }
      }

    /**
     * Bytecodes after which control never falls through: ret, every return form and athrow. The
     * next bytecode starts a new block with no edge from this one.
     */
    private static boolean needSplitAfter(ByteCode bCode)
    {
      switch (bCode.getOpcode())
        {
        case 169:   // ret
        case 172:   // ireturn
        case 173:   // lreturn
        case 174:   // freturn
        case 175:   // dreturn
        case 176:   // areturn
        case 177:   // return
        case 191:   // athrow
          return true;
        default:
          return false;
        }
    }

    /**
     * jsr and jsr_w are grouped with the gotos, so during the scan the block after a jsr gets no
     * fall-through edge; reconcileJSR_RETs later links that block from the block holding the
     * matching ret.
     */
    private static boolean isGoto(ByteCode bCode)
      {
        switch (bCode.getOpcode())
          {
          case 167:   // goto
          case 168:   // jsr
          case 200:   // goto_w
          case 201:   // jsr_w
            return true;
          default:
            return false;
          }
      }

    /**
     * Conditional branches have two successors, the target and the next bytecode, so the scan
     * links both.
     */
    private static boolean isConditionalBranch(ByteCode bCode)
      {
        switch (bCode.getOpcode())
          {
          case 153:   // ifeq
          case 154:   // ifne
          case 155:   // iflt
          case 156:   // ifge
          case 157:   // ifgt
          case 158:   // ifle
          case 159:   // if_icmpeq
          case 160:   // if_icmpne
          case 161:   // if_icmplt
          case 162:   // if_icmpge
          case 163:   // if_icmpgt
          case 164:   // if_icmple
          case 165:   // if_acmpeq
          case 166:   // if_acmpne
          case 198:   // ifnull
          case 199:   // ifnonnull
            return true;
          default:
            return false;
          }
      }

    /**
     * Splits the basic block that contains the target of a backward
     * branch, so that the target starts a new block.  The new block
     * takes over the successors and the end offset of the split block.
     */
    private void fixupBackwardBranchBlockBoundaries(MethodBCToMIRContext mctx,
                                                    TreeMap bbBoundaries,
                                                    BasicBlock newBlock)
      {
        // The new block's start offset is the backward-branch target, which lies inside a block
        // scanned earlier.
        int start_index = newBlock.getBCOffset();
        // headMap excludes its key, so its last entry is the nearest block starting before the
        // target, which is the block that contains it. Offset 0 always has a block and the target
        // is new, so the head is never empty. Example: blocks at 0 and 20 and a new branch target
        // 12 select the block at 0.
        SortedMap head = bbBoundaries.headMap(new Integer(start_index));
        BasicBlock bbToFix = (BasicBlock)head.get(head.lastKey());

       // 1) "newBlock" inherits successors of bbToFix
        Iterator iter = bbToFix.getSuccessors().iterator();
        // Removing through the iterator keeps the iteration valid while the successor set shrinks;
        // each successor drops bbToFix as a predecessor and gains newBlock.
        while (iter.hasNext())
          {
            BasicBlock succ = (BasicBlock)iter.next();
            succ.removePredecessor(bbToFix);
            newBlock.bidirectionalConnectSuccessor(succ);
            iter.remove();
          }

        // 2) bb-to-fix is connected to new-block
        bbToFix.bidirectionalConnectSuccessor(newBlock);

        // 3) The byte-code end boundary of bb-to-fix is reset
        //    (to before the boundary)
        newBlock.setBCEndOffset(bbToFix.getBCEndOffset());
        // The front half now falls through straight into the new block.
        bbToFix.setFallThroughBlock(newBlock);
        // Example: with blocks at 0 and 20 and a new block at 12, block 12 took over block 0's end
        // of 20 above, and block 0 now ends at 12.
        bbToFix.setBCEndOffset(start_index);


        if (CompilerOptions._currentOptions._debugLevel >= 4)
          Debug.println("fixed backward branch to " + newBlock +
                                "; fixed " + bbToFix);
      }

    /**
     * Prints every bytecode from offset 0 to the end, one per line; translateMethod calls it only
     * when _debugPrintBytecodes is set.
     */
    private void debugPrintMethodBytecodes(MethodBCToMIRContext mctx,
                                           byte[] methodBits)
      {
        ByteCodeReader bcr = new ByteCodeReader(methodBits, 0);
        ByteCode currBC = new ByteCode();
        Debug.println("Bytecodes:");
        Debug.println("----------");
        while (bcr.hasNext())
          {
            bcr.readNextByteCode(currBC);
            Debug.println(currBC);
          }
      }

    /**
     * Finds block boundaries in one forward pass and links the edges known from the bytecode
     * alone. A block starts at offset 0, at every branch, jsr and switch target, after every
     * bytecode that ends control flow, and at try-region start and end offsets, so each block lies
     * wholly inside or outside a try region. A forward target gets its block before the scan
     * reaches it; a backward target lands inside a block already scanned, which
     * fixupBackwardBranchBlockBoundaries splits. The result maps Integer offsets to blocks.
     */
    private SortedMap findBasicBlockBoundaries(MethodBCToMIRContext mctx,
                                            byte[] methodBits,
                                            Set tryRegionBoundaries)
      {
        ByteCodeReader bcr = new ByteCodeReader(methodBits, 0);
        ByteCode currBC = new ByteCode();
        int lastIndex = 0;
        int currIndex = 0;

        // this red-black tree is indexed by BC offsets (represented by Integers)
        // and contains BasicBlocks.
        TreeMap bbBoundaries = new TreeMap();

        // Find basic-block boundaries and
        // connect arcs between basic-blocks.
        BasicBlock currBB = BasicBlock.getInstance(0);
        // The block at offset 0 exists before the scan begins, so every backward split has an
        // earlier block to cut.
        bbBoundaries.put(new Integer(0), currBB);

        // currBB is always the block holding the bytecode being scanned.
        while (bcr.hasNext())
          {
            bcr.readNextByteCode(currBC);

            lastIndex = currIndex;
            // getByteOffset is the absolute offset of the bytecode just read; lastIndex keeps the
            // previous one.
            currIndex = currBC.getByteOffset();

            Integer bcIndex = new Integer(currIndex);

            // A block registered earlier, as a forward target or a split point, starts here, so
            // the bytecode before it falls into it. After a goto or return, splitBBAfter has
            // already made that block current, which is why equal blocks get no edge.
            BasicBlock newBB = (BasicBlock)bbBoundaries.get(bcIndex);
            if (newBB != null)
              {
                // If we have just found the start of a new basic-block, then
                // (1) connect the just created/found basic-block up with the
                //     predecessors, and
                // (2) close the previous basic-block.
                if (currBB != newBB)
                  {
                    currBB.bidirectionalConnectSuccessor(newBB);
                    currBB.setBCEndOffset(currIndex);
                    currBB = newBB;
                  }
              }

            // conditional-branches and gotos require splitting basic-blocks
            if (isConditionalBranch(currBC) || isGoto(currBC))
              {
                // The label is an absolute offset, since it is compared with currIndex and used as
                // a map key; the wide forms carry four-byte offsets.
                int branchPC_int = currBC.get2or4ArgsAsLabel();
                Integer branchPC = new Integer(branchPC_int);

                // Every backward branch counts as a back edge, even when its target block already
                // exists; the total goes into the optimization profile.
                boolean backwardBranch = branchPC_int < currIndex;
                BasicBlock branchBlock = (BasicBlock)bbBoundaries.get(branchPC);
                if (backwardBranch) mctx._numberOfBackEdges ++;

                // A target already in the map needs no new block; only a first sighting of a
                // backward target needs a split.
                if (branchBlock == null)
                  {
                    // target not seen before: create its block
                    branchBlock = BasicBlock.getInstance(branchPC_int);
                    bbBoundaries.put(branchPC, branchBlock);
                    if (backwardBranch)
                      {
                        fixupBackwardBranchBlockBoundaries(mctx,
                                                           bbBoundaries,
                                                           branchBlock);
                        // When the target lies after the start of the current block, the split cut
                        // the current block itself, and the bytecode being scanned now belongs to
                        // the new block. Example: in a block starting at 40, a goto at 50 back to
                        // 44 makes the block at 44 current, so the goto's edges leave from it.
                        if (branchPC_int > currBB.getBCOffset())
                          currBB = branchBlock;
                      }
                  }
                // The branch edge is linked after any split, so it leaves from whichever block now
                // holds the branch.
                currBB.bidirectionalConnectSuccessor(branchBlock);
                // For a conditional branch the block after it is also a successor; for a goto or
                // jsr it is not.
                currBB = splitBBAfter(currBB, currBC,
                                      currIndex, bbBoundaries,
                                      isConditionalBranch(currBC));
              }
            else
              if (needSplitAfter(currBC))
                {
                  // Returns, ret and athrow end the block with no successor from the scan; return
                  // and throw edges are added when the bytecode is translated.
                  currBB = splitBBAfter(currBB, currBC,
                                        currIndex, bbBoundaries , false);
                }
              else
                if (isSwitchByteCode(currBC))
                  {
                    // Read the switch opcode arguments:
                    // (1) addr branch-offsets associated with each case
                    // (2) the default branch offset for when a matching case is not found
                    ByteCodeReader.SwitchTableInfo swInfo =
                      bcr.readSwitchInfo(currBC, methodBits, currIndex);

                    // The case offsets are absolute and are treated like branch targets: each gets
                    // a block, split from an earlier block when it lies behind the switch, and
                    // becomes a successor of the current block.
                    for (int i = 0; i < swInfo._jumpTable.length; i++)
                      {
                        int  jumpPC_ = swInfo._jumpTable[i];
                        Integer jumpPC = new Integer(jumpPC_);
                        newBB = (BasicBlock)bbBoundaries.get(jumpPC);
                        if (newBB == null)
                          {
                            // Create a new basic-block for the case target.
                            newBB = BasicBlock.getInstance(swInfo._jumpTable[i]);
                            bbBoundaries.put(jumpPC,  newBB);
                            if (jumpPC_ < currIndex)
                              {
                                fixupBackwardBranchBlockBoundaries(mctx,
                                                                  bbBoundaries,
                                                                  newBB);
                                if (jumpPC_ > currBB.getBCOffset())
                                  currBB = newBB;
                              }

                          }
                        currBB.bidirectionalConnectSuccessor(newBB);
                      }

                    // The default target is handled the same way as the case targets.
                    Integer defaultPC = new Integer(swInfo._defaultOffset);
                    newBB = (BasicBlock)bbBoundaries.get(defaultPC);
                    if (newBB == null)
                      {
                        newBB = BasicBlock.getInstance(swInfo._defaultOffset);
                        bbBoundaries.put(defaultPC,  newBB);
                        if (swInfo._defaultOffset < currIndex)
                          {
                            fixupBackwardBranchBlockBoundaries(mctx,
                                                               bbBoundaries,
                                                               newBB);
                            if (swInfo._defaultOffset > currBB.getBCOffset())
                              currBB = newBB;
                          }
                      }
                    currBB.setBCEndOffset(currIndex);
                    currBB.bidirectionalConnectSuccessor(newBB);
                    // A switch always ends its block, and the next bytecode starts a new one with
                    // no fall-through edge.
                    currBB = splitBBAfter(currBB, currBC,
                                          currIndex, bbBoundaries, false);
                  }
                else
                  if (tryRegionBoundaries.contains(bcIndex))
                    // This block handles regions caused by try-catch-finally
                    {
                      // This test sits in the last else, so a try-region offset starts a block
                      // here only when the bytecode at it is not a branch, return or switch; the
                      // block it ends falls through into the new one.
                      newBB = (BasicBlock)bbBoundaries.get(bcIndex);
                      if (newBB == null)
                        {
                          newBB = BasicBlock.getInstance(currIndex);
                          bbBoundaries.put(bcIndex,  newBB);
                        }
                      if (newBB != currBB)
                        {
                          currBB.bidirectionalConnectSuccessor(newBB);
                          currBB.setBCEndOffset(currIndex);
                          currBB = newBB;
                        }
                    }
          }

      return bbBoundaries;
    }

    /**
     * Makes sure a block starts right after the current bytecode and returns it as the new current
     * block. The current block's end offset is set to the offset of its last bytecode, and the new
     * block becomes a successor only when connectNew is true, which the callers pass for
     * conditional branches.
     */
    private BasicBlock splitBBAfter(BasicBlock currBB,
                                    ByteCode currBC,
                                    int currIndex,
                                    TreeMap bbBoundaries,
                                    boolean connectNew)
      {
        Integer nextPC = new Integer(currBC.getNextByteOffset());
        BasicBlock newBB = (BasicBlock)bbBoundaries.get(nextPC);
        if (newBB == null)
          {
            newBB = BasicBlock.getInstance(nextPC);
            bbBoundaries.put(nextPC, newBB);
          }

        currBB.setBCEndOffset(currIndex);
        if (connectNew)
          currBB.bidirectionalConnectSuccessor(newBB);
        return newBB;
      }

    /**
     * Runs the whole translation of one method over a context built by initEnvironment. The order
     * is fixed: handlers before block boundaries, because try-region offsets split blocks; the
     * boundary map stored before handlers are attached to blocks; the dispatcher and MIRMethod
     * built before the worklist runs, because exception edges and JSR maps reach them through the
     * context. Then come JSR/RET resolution, removal of unreachable blocks, the return block,
     * merge moves, dispatcher elision and the prologue. Returns the finished MIRMethod with its
     * optimization profile filled from the context's counters.
     */
    public MIRMethod translateMethod(MethodBCToMIRContext mctx,
                                      byte[] methodBits,
                                      VMMethod vmMethod)
      {
        // The try-region offsets returned here must be known before the scan, which starts a block
        // at each of them.
        Set tryRegionBoundaries =
          initializeExceptionHandlers(mctx, vmMethod, methodBits);

        SortedMap bbBoundaries =
          findBasicBlockBoundaries(mctx, methodBits, tryRegionBoundaries);

        if (CompilerOptions._currentOptions._debugPrintBytecodes)
          debugPrintMethodBytecodes(mctx, methodBits);

        // Stored before reconcileExceptionHandlers, which looks up each handler's block in this
        // map.
        mctx._bbBoundaries = bbBoundaries;
        reconcileExceptionHandlers(mctx);

        // The worklist is kept in the context so reconcileJSR_RETs can reuse it; the seen set
        // lives only for the first loop below.
        MethodBCWorklist worklist = new MethodBCWorklist();
        Set              seenBBSet= new HashSet();


        // A synchronized instance method locks its receiver; a static one gets a fresh temp that
        // the prologue fills with the class object through a runtime call.
        MIRRegister monitorObj = null;

        if (vmMethod.isSynchronized())
          {
            if (vmMethod.isStatic())
              monitorObj = MIRRegister.makeTempReference();
            else
              monitorObj = mctx._thisTemp;
          }

        // Every exception edge without a matching handler goes to this block. It is marked as
        // translated at once, and the worklist loops, which may meet it as a successor, never
        // translate it.
        BasicBlock dispatcherBlock = BasicBlock.makeSynthetic("Dispatcher");
        dispatcherBlock.setDispatcher();
        // The dispatch instruction receives the monitor object, which is null for an
        // unsynchronized method.
        MIRInstruction beginLabel = dispatcherBlock.getFirstInstruction();
        new MIRExceptionDispatchInst(monitorObj).insertAfter(beginLabel);
        dispatcherBlock.setTranslatedMIR();

        mctx._worklist  = worklist;
        mctx._methodBits= methodBits;

        BasicBlock entryBB = mctx._entryBlock;
        // The entry block falls through to the block at the smallest offset, which is offset 0.
        Integer currBBBoundary = (Integer)bbBoundaries.firstKey();
        BasicBlock firstBB = (BasicBlock)bbBoundaries.get(currBBBoundary);
        entryBB.bidirectionalConnectSuccessor(firstBB);
        entryBB.setFallThroughBlock(firstBB);
        // Only the block at offset 0 is seeded; every other block is reached through successor
        // edges added while translating.
        worklist.addElement(firstBB);

        // The return block is not passed here; reconcileReturnBlock completes or drops it later,
        // and it is reached through the context.
        MIRMethod method =
             new MIRMethod(entryBB, mctx._exitBlock,
                              mctx._incomingArgs,
                              monitorObj,
                              mctx._thisTemp,
                              mctx._aclintTemp,
                              mctx._handlers);

        // The context keeps the MIRMethod and VMMethod so that helpers such as doReturn,
        // connectDispatcherBlock and the arithmetic cases can reach them.
        method.setVMMethod(vmMethod);
        mctx._mirMethod = method;
        mctx._vmMethod  = vmMethod;
        mctx._mirMethod.setExceptionDispatcherBlock(dispatcherBlock);
        // Trace counts may be null; setBlockTraceProfileCount then records nothing.
        mctx._traceCounts = VMServices.getTraceProfileCounts(vmMethod);
        CompilationContext._currentContext._beingCompiledMIRMethod = method;

        // A block is translated at most once in this loop, when first dequeued, and its pre-state
        // is merged then from whichever predecessors are already translated, so a loop header is
        // merged before its back-edge predecessors exist. With JSRs present, reconcileJSR_RETs
        // retranslates blocks whose pre-state later changes; otherwise reconcileStacks only adds
        // moves for values that differ.
        while (!worklist.isEmpty())
          {
            BasicBlock currBB = (BasicBlock)worklist.removeFirst();

            //  Generating IR code for BC basicblocks
            if (!seenBBSet.contains(currBB))
              {
                // A handler entry block is merged and then gets only a catch instruction; the
                // handler's bytecode follows in the block it falls into.
                if (currBB.isHandlerBlock())
                  {
                    mergeStateWithPreds(mctx, currBB);
                    translateHandlerBlock(mctx, (BasicBlock.HandlerBlock)currBB);
                  }
                else if (currBB != dispatcherBlock)
                  {
                    mergeStateWithPreds(mctx, currBB);
                    translateBasicBlock(mctx, currBB);
                  }
                currBB.setTranslatedMIR();
                seenBBSet.add(currBB);
              }
          }

          // Depth 0 marks the outermost call, which also runs the final check of JSR targets.
          reconcileJSR_RETs(mctx, 0);

          // Remove the blocks that were never translated (unreachable)
          // from the CFG.
          Iterator iter = bbBoundaries.keySet().iterator();
          while (iter.hasNext())
            {
              BasicBlock currBB = (BasicBlock)bbBoundaries.get(iter.next());
              // Blocks are translated only when reached through successor edges from the entry, so
              // an untranslated block has no path from the entry.
              if (!currBB.translatedMIR())
                {
                  if (CompilerOptions._currentOptions._debugLevel >= 4)
                    Debug.println("BCTM: removing unreachable block "
                                    + currBB + " from CFG");
                  currBB.remove();
                }
            }

          // reconcileReturnBlock must come before reconcileStacks, which reads the return block's
          // merged states; both run while the dispatcher is still set, so reconcileStacks can skip
          // it as a predecessor.
          reconcileReturnBlock(mctx);
          reconcileStacks(mctx);

        // Elide the exception dispatcher when nothing can throw.
         if (mctx._numberOfPotentialThrows <= 0 && !vmMethod.isSynchronized())
          mctx._mirMethod.setExceptionDispatcherBlock(null);
        else
          {
            // Connect entry and exit to dispatcher.
            mctx._entryBlock.bidirectionalConnectSuccessor(dispatcherBlock);
            // The dispatcher sits between the entry and exit blocks in the graph: entry to
            // dispatcher to exit.
            dispatcherBlock.bidirectionalConnectSuccessor(mctx._exitBlock);
          }

        // Only definer's-rights methods get a frame temp; otherwise _frameTemp stays null when
        // passed to MIRFrameSetup.
        if (vmMethod.isDefinersRights())
            mctx._frameTemp = MIRRegister.makeTempReference();


        // The return block is null here when the method has no normal exit, and then no epilogue
        // instructions are added.
        MIRInstruction entryBlockInst = mctx._entryBlock.getFirstInstruction();
        MIRInstruction returnBlockInst = (mctx._returnBlock == null) ? null :
                                      mctx._returnBlock.getFirstInstruction();

        //  -------------------  entryBlock prologue -----------------
        MIRFrameSetup frameSetupInst = new MIRFrameSetup(_mctx._ctxTemp,
                                                         _mctx._prevFrameTemp,
                                                         _mctx._aclintTemp,
                                                         _mctx._thisTemp,
                                                         _mctx._frameTemp);
        // Each prologue instruction is inserted after the previous one, so the entry block begins:
        // label, frame setup, class fetch for a static synchronized method, monitor enter, then
        // the definer's-ID push.
        entryBlockInst = frameSetupInst.insertAfter(entryBlockInst);

        if (vmMethod.isSynchronized())
          {
            if (vmMethod.isStatic())
              {
                MIRRuntimeFunctionCall getClassCall =
                  new MIRRuntimeFunctionCall(VMConstants.VMC_JOEZ_FN_INDEX_JON_GET_JOE_CLASS,
                                          new MIRRhs[] { mctx._ctxTemp, mctx._aclintTemp },
                                          monitorObj);
                entryBlockInst = getClassCall.insertAfter(entryBlockInst);
              }

            MIRMonitorEnter monitorEnter = new MIRMonitorEnter(monitorObj, 1);
            entryBlockInst = monitorEnter.insertAfter(entryBlockInst);

            if (returnBlockInst != null)
              {
                // Each epilogue instruction goes after the previous one, so the return block
                // begins: label, monitor exit, definer's-ID pop, then the return built by
                // reconcileReturnBlock. This monitorExit call adds a potential throw only after
                // the dispatcher decision was made.
                MIRMonitorExit monitorExit = monitorExit(mctx, monitorObj, 1, mctx._returnBlock);
                returnBlockInst = monitorExit.insertAfter(returnBlockInst);
              }
          }

        if (vmMethod.isDefinersRights())
          {
            // The owner number of the method's class is passed as an int constant with the push
            // call; the pop needs only the context and frame temps.
            MIRRuntimeFunctionCall pushID =
              new MIRRuntimeFunctionCall(VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUSH_DEFINERS_ID,
                                     new MIRRhs[] { mctx._ctxTemp,
                                                  mctx._frameTemp,
                                                  mctx._aclintTemp,
                                                  MIRConstant.makeInt(mctx._clazz.ownerNumber()) },
                                     null);

            MIRRuntimeFunctionCall popID =
              new MIRRuntimeFunctionCall(VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_POP_DEFINERS_ID,
                                     new MIRRhs[] { mctx._ctxTemp, mctx._frameTemp },
                                     null);

            entryBlockInst = pushID.insertAfter(entryBlockInst);

            if (returnBlockInst != null)
              returnBlockInst = popID.insertAfter(returnBlockInst);
          }


        // Counters gathered during translation are copied into the method's optimization profile.
        OptimizationProfile profile = OptimizationProfile.ensureOptimizationProfile(method);
        profile._numBackedges = mctx._numberOfBackEdges;
        profile._numPotentiallyFoldableComparisons = mctx._numberOfPotentiallyFoldableComparisons;
        profile._numTypeChecks = mctx._numberOfTypeChecks;

        if (CompilerOptions._currentOptions._debugLevel >= 5)
          printMethodMIRAsDot(mctx);
        return method;
      }

    /**
     * Translates a synthetic handler entry block. Starting from its merged pre-state, it defines a
     * fresh register for the caught exception with a catch instruction, empties the operand stack
     * and pushes that register, giving the handler code the single-entry stack it starts with. The
     * state becomes the post-state, and the successors, normally the handler's bytecode block, are
     * queued.
     */
    private void translateHandlerBlock(MethodBCToMIRContext mctx,
                                       BasicBlock.HandlerBlock synthBlock)
      {
        // The merged pre-state is cloned so the catch sequence below does not alter it.
        _currState = (BCAbstractState)synthBlock.getPreState().cloneState();
        MIRInstruction inst= synthBlock.getFirstInstruction();
        VMClass catchType  = synthBlock.catchType();

        if (CompilerOptions._currentOptions._debugLevel >= 4)
          {
            Debug.println("\n===============================");
            Debug.println(synthBlock);
            Debug.println("prestate =  " + _currState);
          }

        MIRRegister exceptionObj;
        // A null catch type marks a catch-all handler, so the exception register gets a plain
        // reference type.
        if (catchType == null)
          {
            // throwable is implied. hence temp must be of the reference type
            // of the throwable-exception.
            exceptionObj = MIRRegister.makeTempReference();
          }
        else
          {
            exceptionObj = MIRRegister.makeTemp(synthBlock.catchType());
          }

        inst = new MIRCatchException(exceptionObj).insertAfter(inst);
        clearStack();
        push(exceptionObj);
        // The post-state is the working state itself; the next translation starts from a clone, so
        // later pushes do not alter it.
        synthBlock.setPostState(_currState);

        if (CompilerOptions._currentOptions._debugLevel >= 4)
          {
            Debug.println("poststate = " + _currState);
            MIRInstruction currInst  = synthBlock.getFirstInstruction();

            while (currInst != null)
              {
                Debug.println(currInst);
                currInst = currInst.getNext();
              }
            Debug.println("===============================\n");
          }

        MethodBCWorklist worklist = mctx._worklist;
        Iterator iter = synthBlock.getSuccessors().iterator();

        while (iter.hasNext())
          {
            BasicBlock successorBB = (BasicBlock)iter.next();

            // The return block is never queued; reconcileReturnBlock completes it after the
            // worklist drains.
            if (successorBB != mctx._returnBlock)
              worklist.addElement(successorBB);
          }
      }

    /**
     * Reads the method's catch frames into one ExceptionHandler per distinct handler offset,
     * keeping the order of first appearance, which setupExceptionHandlers relies on for shadowing.
     * Frames sharing a handler offset add their try regions to the first handler, which keeps the
     * first frame's catch type. Every try start and end offset is returned so the scan starts
     * blocks there. Example: frames 0 to 10 and 12 to 18, both with handler 20, give one handler
     * with two regions and the boundary set {0, 10, 12, 18}.
     */
    private Set initializeExceptionHandlers(MethodBCToMIRContext mctx,
                                        VMMethod vmMethod, byte[] methodBits)
      {
        HashSet     tryRegionBoundaries = new HashSet();
        Vector      handlers = new Vector();
        VMCatchFrame[] catchFrames = vmMethod.getExceptionHandlers();
        if (catchFrames.length == 0) {
            // With no catch frames the shared empty handler array is used and no boundaries are
            // added.
            mctx._handlers = ExceptionHandler._noHandlers;
            return tryRegionBoundaries;
        }
        HashMap     handlerMap = new HashMap();
        int           numHandlers=0;

        for (int i = 0; i < catchFrames.length; i++)
          {
            VMCatchFrame currCatchFrame = catchFrames[i];
            int          startPC         = currCatchFrame.startPC();
            int          endPC           = currCatchFrame.endPC();

            Integer      handlerPC       = new Integer(currCatchFrame.handlerPC());


            ExceptionHandler          handler =
              (ExceptionHandler)handlerMap.get(handlerPC);

            if (handler == null)
              {
                handler = new ExceptionHandler(currCatchFrame.catchType(), handlerPC);
                numHandlers++;
                handlerMap.put(handlerPC, handler);
                handlers.addElement(handler);
              }
            handler.addTryRegion(startPC, endPC);
            tryRegionBoundaries.add(new Integer(startPC));
            tryRegionBoundaries.add(new Integer(endPC));
          }

        // handlerMap can only be empty with no frames, which returned early; numHandlers equals
        // the vector's size, so toArray fills the sized array exactly.
        mctx._handlers = handlerMap.isEmpty() ?  ExceptionHandler._noHandlers :
          (ExceptionHandler[])handlers.toArray(new ExceptionHandler[numHandlers]);

        return tryRegionBoundaries;
      }

    /**
     * Chooses the handlers that apply to currBB: in table order, each handler whose try region
     * covers the block's start offset, except one whose catch type equals or is a subtype of an
     * earlier chosen handler's type, since that earlier handler always catches first. A catch-all
     * handler neither shadows nor is shadowed. Example: Exception then IOException both covering a
     * block leave only Exception. The list is stored on the block for the check helpers and
     * connectExceptionHandlers, and holds for the whole block because try-region offsets split
     * blocks.
     */
    private void setupExceptionHandlers(MethodBCToMIRContext mctx,
                                      BasicBlock currBB)
      {
        ExceptionHandler[] handlers = mctx._handlers;
        Vector      localHandlers = new Vector();
        int           numHandlers=0;
        int          debugLevel = CompilerOptions._currentOptions._debugLevel;

        handlerLoop:
        for (int i = 0; i < handlers.length; i++)
          {
            ExceptionHandler       eh   = handlers[i];

            // Coverage is tested only at the block's start offset.
            if (eh.coversRegionBeginningAt(currBB.getBCOffset())) {

               Iterator it = localHandlers.iterator();
               while (it.hasNext()) {
                 ExceptionHandler loch =
                   (ExceptionHandler)it.next();

                 if (loch.catchType() != null &&
                  eh.catchType() != null &&
                  (loch.catchType() == eh.catchType() ||
                   eh.catchType().isSubtypeOf(loch.catchType())))
                  {
                     // Handler "loch" shadows "eh"
                    if (debugLevel >= 4)
                        Debug.println(eh + " shadowed by " + loch
                               + " at " + currBB.getBCOffset());
                    // Skips adding eh and goes on with the next table entry.
                    continue handlerLoop;
                  }
               }

              // handlers[i] is not shadowed by a previous handler found.
              localHandlers.addElement(handlers[i]);
              numHandlers++;
              if (debugLevel >= 4)
                Debug.println(handlers[i] + " covers region begining at "
                                + currBB.getBCOffset());
            }
            else
              if (debugLevel >= 4)
                Debug.println(handlers[i]
                              + " does not cover region beginning at "
                              + currBB.getBCOffset());
          }

        if (localHandlers.isEmpty())
          currBB.setExceptionHandlers(ExceptionHandler._noHandlers);
        else
          currBB.setExceptionHandlers(
            (ExceptionHandler[])localHandlers.toArray(new ExceptionHandler[numHandlers]));
      }

    /**
     * Returns the possible handler that surely catches exceptionType, or null. Any catch-all
     * handler, or any handler for a proper subtype of exceptionType, makes the outcome depend on
     * the runtime class, so null is returned at once. Otherwise the first handler seeds the choice
     * and a later one replaces it when its catch class is a subtype of the current choice's.
     * Example: possible handlers RuntimeException then Exception for NullPointerException pick
     * RuntimeException; an empty array gives null.
     */
    private ExceptionHandler
    findDefiniteHandler(VMClass exceptionType, ExceptionHandler[] possibleHandlers)
      {
        VMClass mostSpecific  = null;
        ExceptionHandler definiteHandler = null;

        for (int i = 0; i < possibleHandlers.length; i++)
          {
            VMClass catchClass = possibleHandlers[i].catchType();
            if (catchClass == null ||
                (catchClass != exceptionType &&
                 catchClass.isSubtypeOf(exceptionType)))
              return null;
            else
              if (mostSpecific == null ||
                  catchClass.isSubtypeOf(mostSpecific))
                {
                  mostSpecific = catchClass;
                  definiteHandler = possibleHandlers[i];
                }
          }
        return definiteHandler;
      }

    /**
     * Links currBB to the dispatcher held by the MIRMethod, so it works only after translateMethod
     * has set that block.
     */
    private void connectDispatcherBlock(MethodBCToMIRContext mctx,
                                      BasicBlock currBB)
      {
        BasicBlock dispatcherBlock = mctx._mirMethod.getExceptionDispatcherBlock();
        currBB.bidirectionalConnectSuccessor(dispatcherBlock);
      }

    /**
     * Used after calls and athrow, whose exception type is not known here: links the dispatcher
     * and every handler of the block, whatever their catch types.
     */
    private void connectExceptionHandlers(MethodBCToMIRContext mctx,
                                        BasicBlock currBB)
      {
        // The block's own list, as set by setupExceptionHandlers before the block was translated.
        ExceptionHandler[] handlers = currBB.getExceptionHandlers();
        connectDispatcherBlock(mctx, currBB);
        for (int i = 0; i < handlers.length; i++)
          connectExceptionHandler(mctx, currBB, handlers[i]);
      }

    /**
     * Links only the given handlers; the dispatcher is linked only when the list is empty.
     */
    private void connectExceptionHandlers(MethodBCToMIRContext mctx,
                                        BasicBlock currBB,
                                        ExceptionHandler[] handlers)
      {
        if (handlers.length == 0)
          connectDispatcherBlock(mctx, currBB);

        for (int i = 0; i < handlers.length; i++)
          connectExceptionHandler(mctx, currBB, handlers[i]);
     }

      /**
       * The edge goes to the handler's synthetic entry block, which reconcileExceptionHandlers
       * linked to the handler's bytecode block.
       */
      private void connectExceptionHandler(MethodBCToMIRContext mctx,
                                       BasicBlock currBB,
                                       ExceptionHandler handler)
      {
          if (CompilerOptions._currentOptions._debugLevel >= 4)
            Debug.println("Connecting " + currBB + " to " + handler);

          // Every block that may throw into this handler becomes a predecessor of its entry block,
          // which mergeStateWithPreds then merges from.
          BasicBlock handlerBB = handler.getCode();
          currBB.bidirectionalConnectSuccessor(handlerBB);
     }

    /**
     * Resolves subroutine returns, whose targets are known only once the ret bytecodes are seen.
     * Each pass links every ret's block to the return blocks of all jsrs calling the same
     * subroutine, then drains the worklist: each block is merged again, a block whose pre-state
     * changed has its MIR and post-state erased and is translated anew, and translation queues its
     * successors. When any block translated in the pass holds a jsr or ret or starts or follows a
     * subroutine, the pass repeats one level deeper. Returns at once when the method has no jsr or
     * no ret.
     */
    private void reconcileJSR_RETs(MethodBCToMIRContext mctx, int depth)
      {
        // Nothing to do without JSR subroutines
        if ((mctx._jsrTargetsMap == null) || (mctx._retMap == null))
          return;

        // A nesting deeper than 400 passes triggers the assertion.
        if (depth > 400)
        	Debug.assert_(false,"potential runaway recursion in reconcileJSR_RETs");

        if (CompilerOptions._currentOptions._debugLevel >= 5)
          Debug.printMIRAsDot(mctx._vmMethod, mctx._entryBlock,
                                  "Before JSR RETs, depth = " + depth);

        boolean again = false;
        boolean verbose = CompilerOptions._currentOptions._debugLevel >= 4;

        // Connect each RET to the return blocks of its JSRs, put those
        // blocks back onto the worklist and retranslate every block whose
        // merged pre-state has changed, recursing until nothing changes.

        BasicBlock dispBB = mctx._mirMethod.getExceptionDispatcherBlock();

         // Counts blocks examined in this call; reaching MAX_JSR_RETRIES triggers the assertion
         // below.
         int remergeCount = 0;
        addJSRReturnBlocksToWorklist(mctx);
        while (!mctx._worklist.isEmpty())
          {
            BasicBlock currBB = (BasicBlock)mctx._worklist.removeFirst();
            // The dispatcher may be queued as a successor but is never merged or translated.
            if (currBB == dispBB) continue;

            if (verbose)
              Debug.println(
                "    Examining " + currBB + " tgt: " +
                currBB.jsrTarget() + " ret: " + currBB.jsrReturn());

             // Try to avoid runaway recursive calls if we can.
            Debug.assert_(++remergeCount < MAX_JSR_RETRIES,
                          "too many JSR target block retries");

            // mergeStateWithPreds returns false only when an existing pre-state changed. A block
            // met for the first time, such as a jsr return block just linked to its ret, returns
            // true and is translated below because it has no MIR yet.
            if (!mergeStateWithPreds(mctx, currBB))
              {
                // The pre-state has changed: throw away the MIR of the
                // block so that it is regenerated below.
                Debug.assert_(currBB.translatedMIR(),
                              "mergeStateWithPreds failure with no MIR?");
                if (verbose)
                  Debug.println("Predecessor state of " + currBB + " has"
                                + " changed to " + currBB.getPreState()
                                + ", regenerating MIR");
                // The block is translated again just below, which gives it a fresh post-state.
                currBB.eraseMIR();
                currBB.setPostState(null);
              }

            if (!currBB.translatedMIR())
              {
                if (currBB.isHandlerBlock())
                  translateHandlerBlock(mctx,
                                        (BasicBlock.HandlerBlock)currBB);
                else
                  translateBasicBlock(mctx, currBB);
                currBB.setTranslatedMIR();

                // Retranslating one of these may change what later subroutine merges see, so
                // another pass follows.
                if (currBB.containsRET() ||
                    currBB.containsJSR() ||
                    currBB.jsrTarget()   ||
                    currBB.jsrReturn())
                      again = true;
              }
          }

        if (again)
          reconcileJSR_RETs(mctx, depth + 1);

        // The final check runs once, in the outermost call, after all deeper passes have finished.
        if (depth == 0)
          {
            HashMultiMap jsrTargetsMap = mctx.getJSRTargetsMap();
            // Finally, check that every jsr-target BasicBlock is part of
            // the CFG.
            Iterator iter = jsrTargetsMap.keySet().iterator();
            while (iter.hasNext())
              {
                MIRLabel jsrTargetLabel = (MIRLabel)iter.next();

                // A non-empty set means some jsr calls this label, so its block must have been
                // reached and translated.
                if (!((Set)jsrTargetsMap.get(jsrTargetLabel)).isEmpty())
                  Debug.assert_((jsrTargetLabel.inBB() != null) &&
                                jsrTargetLabel.inBB().translatedMIR(),
                          "jsrTarget botch: jsr-target " +
                          jsrTargetLabel.inBB() + " is not part of the CFG");
              }
          }
      }

    /**
     * For each ret jump recorded in retMap, the jump's register is the return-address register
     * created by a jsr and names that jsr's target label. Every return block registered for that
     * label becomes a successor of the ret's block and is queued. Example: a subroutine at L
     * called by jsrs whose return blocks are A and B gives the block holding its ret edges to both
     * A and B.
     */
    private static void addJSRReturnBlocksToWorklist(MethodBCToMIRContext mctx)
      {
        HashMultiMap  jsrTargetsMap = mctx.getJSRTargetsMap();
        Map retMap = mctx.retMap();
        boolean verbose = CompilerOptions._currentOptions._debugLevel >= 4;

        Iterator iter = retMap.keySet().iterator();
        while (iter.hasNext())
          {
            MIRJump  retInst = (MIRJump)iter.next();

            Debug.assert_(retInst.isRegisterIndirect(), "bad jump instruction for ret");

            MIRRegister  jumpReg = retInst.jumpTargetReg();

            Debug.assert_(jumpReg.isJSRReturnAddress(),
              "bad register-indirect jump target reg for ret: "
              + jumpReg + ":" + jumpReg.getClass());

            MIRLabel     targetLabel = jumpReg.jsrTargetLabel();
            BasicBlock retBB     = (BasicBlock)retMap.get(retInst);

            if (verbose)
              {
                Debug.println("reconcileJSR_RETs() considering " + retInst);
                Debug.println("reconcileJSR_RETs() target "
                              + targetLabel + ", " + targetLabel.inBB());
              }

            Set matchingJSRBlocks = (Set)jsrTargetsMap.get(targetLabel);
            Iterator iterPair = matchingJSRBlocks.iterator();

            while(iterPair.hasNext())
              {
                BasicBlock jsrReturnBB = (BasicBlock)iterPair.next();
                if (verbose)
                  Debug.println("  reconcileJSR_RETs() returns to " + jsrReturnBB);
                retBB.bidirectionalConnectSuccessor(jsrReturnBB);
                mctx._worklist.addElement(jsrReturnBB);
             }
          }
      }

    /**
     * Attaches each handler to the block at its handler offset and links the handler's synthetic
     * entry block to it as successor and fall-through. Exception edges reach the entry block,
     * whose catch instruction runs before the handler's bytecode. Needs _bbBoundaries to be set.
     */
    private void reconcileExceptionHandlers(MethodBCToMIRContext mctx)
      {
        for (int i = 0; i < mctx._handlers.length; i++)
          {
            ExceptionHandler  currHandler = mctx._handlers[i];
            BasicBlock bb = (BasicBlock)
              mctx._bbBoundaries.get(new Integer(currHandler.handlerPC()));
            BasicBlock entryBB  = currHandler.getCode();
            bb.setImplementedHandler(currHandler);
            entryBB.bidirectionalConnectSuccessor(bb);
            entryBB.setFallThroughBlock(bb);
          }
      }

    /**
     * Adds the moves that make predecessors agree with a merge point, once all blocks are
     * translated. It walks the graph breadth-first from the entry; for each merged block, each
     * stack slot and local of its pre-state is compared with every predecessor's post-state,
     * skipping the dispatcher, and each difference yields a move in the predecessor from its value
     * into the merge register. Example: a loop header whose pre-state has r5 in local 1 and a
     * back-edge predecessor ending with r9 there gets a move of r9 into r5 appended to that
     * predecessor.
     */
    private void reconcileStacks( MethodBCToMIRContext mctx)
      {
        BasicBlock entryBB = mctx._entryBlock;
        Vector         worklist= new Vector();
        Set            seen  = new HashSet();
        Vector         fixupInstrs = new Vector();
        BasicBlock dispBB = mctx._mirMethod.getExceptionDispatcherBlock();

        worklist.addElement(entryBB);

        while (!worklist.isEmpty())
          {
            BasicBlock currBB = (BasicBlock)worklist.remove(0);
            // A block is marked seen when dequeued, and successors already queued or seen are
            // filtered out below, so each block is processed once.
            seen.add(currBB);
            if (CompilerOptions._currentOptions._debugLevel >= 4)
              Debug.println("reconciling stacks for " + currBB);

            // The entry block holds the state the arguments were written into; it has no
            // predecessors, so it yields no moves.
            BCAbstractState prestate =
              (BCAbstractState)currBB.getPreState();

            if (CompilerOptions._currentOptions._debugLevel >= 5)
              Debug.println("  prestate = " + prestate);

            // entry and handler blocks simply do not have merge points
            if (prestate != null && !currBB.isHandlerBlock())
              {
                Stack    mergedStack  = prestate._stack;
                MIRRhs[] mergedLocals = prestate._locals;

                // Each stack slot is compared with the same slot of every predecessor's
                // post-state, so every predecessor must end with at least as many stack entries.
                for (int i = 0; i <  mergedStack.size(); i++)
                  {
                    MIRRhs stackLocTemp = (MIRRhs)mergedStack.elementAt(i);
                    Iterator iter = currBB.getPredecessors().iterator();

                    while (iter.hasNext())
                      {
                        BasicBlock currPredBB = (BasicBlock)iter.next();

                      if (currPredBB == dispBB) continue;

                        BCAbstractState poststate =
                          (BCAbstractState)currPredBB.getPostState();

                        // If stack state at this location on the merge boundary
                        // does not match the expected stack location of the merge
                       // temp, then generate a move from the predecessors stack location
                        // to the merge-point stack location.
                        MIRRhs predRhsAtStackLoc = (MIRRhs)
                          poststate._stack.elementAt(i);

                        if (!predRhsAtStackLoc.equals(stackLocTemp))
                          {
                            // A merge slot must be a register to receive moves;
                            // mergeStateWithPreds gives every stack slot of a multi-predecessor
                            // block a fresh register on its first merge.
                            Debug.assert_(stackLocTemp instanceof MIRRegister,
                              "Stack location in prestate of " +
                              currBB +
                              " with multiple predecessors is not a MIRRegister");

                            // The move goes from the predecessor's stack
                            // location to the merge-point stack location.
                            MIRInstruction moveInst =
                              (MIRInstruction)
                                new MIRMove(predRhsAtStackLoc,
                                              (MIRRegister) stackLocTemp);
                            if (CompilerOptions._currentOptions._debugLevel >= 5)
                              Debug.println(
                                "Adding stack move from " + predRhsAtStackLoc + " to "
                                + stackLocTemp + " in " + currPredBB);

                            // instructions need to be added only after iterating over all
                            // predecessors, otherwise we are prematurely invalidating the
                            // post state of the current predecessor itself; the same
                            // for local variables.
                           fixupInstrs.addElement(new Cons(currPredBB, moveInst));
                          }
                      }
                  }


                // Fix up the local registers
                for (int i = 0; i < mergedLocals.length; i++)
                  {
                    // Null merged locals were dropped at the merge and need no moves.
                    MIRRhs localRhs = mergedLocals[i];
                    boolean needFresh = false;

                    // Skip nulls
                    if (localRhs != null)
                      {
                        Iterator iter = currBB.getPredecessors().iterator();

                        while (iter.hasNext())
                          {
                            BasicBlock currPredBB =
                              (BasicBlock)iter.next();

                            // Do not bother examining the exception dispatcher block.
                            if (currPredBB == mctx._mirMethod.getExceptionDispatcherBlock())
                              continue;

                            BCAbstractState poststate =
                              (BCAbstractState)currPredBB.getPostState();

                            MIRRhs predRhsAtLocal =
                              poststate._locals[i];

                            // A local absent in a predecessor gets no move, and one whose value is
                            // incompatible with the merge register is skipped as well.
                            if (predRhsAtLocal != null &&
                                !predRhsAtLocal.equals(localRhs))
                              {
                                MIRRegister localRhsTemp =
                                  (MIRRegister)localRhs;
                                if (localRhsTemp.isCompatible(predRhsAtLocal))
                                  {
                                    // The move goes from the predecessor's local
                                    // to the merge-point local.
                                    MIRInstruction moveInst =
                                      (MIRInstruction)
                                        new MIRMove(predRhsAtLocal, localRhsTemp);
                                    if (CompilerOptions._currentOptions._debugLevel >= 5)
                                      Debug.println("Adding local move from " + predRhsAtLocal
                                              + " to " + localRhsTemp + " in " + currPredBB);
                                    // instructions need to be added only after iterating over all
                                    // predecessors, otherwise we are prematurely invalidating the
                                    // post state of the current predecessor itself.
                                    fixupInstrs.addElement(new Cons(currPredBB, moveInst));
                                  }
                              }
                          }
                      }
                  }
              }
            // Add the successors to the worklist.
            Set successors = new HashSet(currBB.getSuccessors());
            // Filtered copies keep the worklist free of duplicates and of blocks already
            // processed.
            successors.removeAll(worklist);  // eliminate successors already on worklist
            successors.removeAll(seen);      // eliminate successors already processed
            worklist.addAll(successors);
          }

        int numFixupInstrs = fixupInstrs.size();

        for (int i = 0; i < numFixupInstrs; i++)
          {
            Cons fixupPair = (Cons)fixupInstrs.elementAt(i);
            BasicBlock bb = (BasicBlock)fixupPair.car();
            MIRInstruction inst = (MIRInstruction)fixupPair.cdr();
            bb.appendInstructionRespectBranch(inst);
          }
      }

    private void printMethodMIRAsDot(MethodBCToMIRContext mctx) {
        Debug.printMIRAsDot(mctx._vmMethod, mctx._entryBlock, "After ByteCode Translation");
    }

    /**
     * Completes the shared return block that every return bytecode jumps or falls to. With no such
     * predecessor the method never returns normally: if it also cannot throw and is not
     * synchronized it can only loop forever and Debug.punt is called; otherwise the return block
     * is dropped. Else the returning blocks' states are merged, the return value, if any, is
     * popped, and a return instruction is emitted and linked to the exit block.
     */
    private void reconcileReturnBlock(MethodBCToMIRContext mctx)
      {
        BasicBlock returnBlock = mctx._returnBlock;
        MIRInstruction   returnBBLabel = returnBlock.getFirstInstruction();
        MIRInstruction   inst = returnBBLabel;
        Set preds = returnBlock.getPredecessors();

        if (preds.isEmpty())
          {
            if ((mctx._numberOfPotentialThrows == 0) && !mctx._mirMethod.vmMethod().isSynchronized()) {
              Debug.punt("Method contains an infinite loop; punting to interpreter");
            }
            if (CompilerOptions._currentOptions._debugLevel >= 1)
              Debug.println("method has no non-exceptional exits; eliding return block");
            mctx._returnBlock = null;
            return;
          }

        // doReturn leaves at most the return value on each returning block's stack; with several
        // returning blocks the merge gives that slot a fresh register, and reconcileStacks later
        // moves each block's value into it.
        mergeStateWithPreds(mctx, returnBlock);

        // The merged pre-state is cloned so popping the return value leaves it intact.
        _currState =
          (BCAbstractState)returnBlock.getPreState().cloneState();

        MIRRhs   returnValue = null;

        if (CompilerOptions._currentOptions._debugLevel >= 4)
          {
            Debug.println("===============================\n");
            Debug.println("returnblock state: " + _currState);
          }

       // A void method's returns cleared the stack, so the return carries null.
       if (!stackEmpty())
          {
            returnValue = pop();
          }

        MIRReturn returnInst = new MIRReturn(returnValue);

        inst = returnInst.insertAfter(inst);
        returnBlock.setPostState(_currState);

        // The return instruction is kept on the MIRMethod for later passes.
        mctx._mirMethod._returnInst = returnInst;
        returnBlock.bidirectionalConnectSuccessor(mctx._exitBlock);
        returnBlock.setFallThroughBlock(mctx._exitBlock);

        if (CompilerOptions._currentOptions._debugLevel >= 4)
          Debug.println("===============================\n");
      }

    /**
     * Computes currBB's pre-state from its predecessors' post-states and reports whether it stayed
     * the same. On the first merge it clones the first translated predecessor's post-state and
     * reconciles each local across all translated predecessors; with several predecessors it also
     * gives each stack slot a fresh register so each predecessor can move its own value in. An
     * existing pre-state is kept as is apart from the jsr-return step. Returns true for a first
     * merge or an unchanged state, false when the state now differs from the old one.
     */
    private static boolean mergeStateWithPreds(MethodBCToMIRContext mctx, BasicBlock currBB)
      {
        // The predecessor set includes exception edges, so a handler entry block's predecessors
        // are the blocks that may throw into it.
        Set preds = currBB.getPredecessors();
        BCAbstractState mergedState =
          (BCAbstractState) currBB.getPreState();
        // An existing pre-state means the block was merged before, for example when
        // reconcileJSR_RETs examines it again.
        boolean isIncremental = (mergedState != null);
        boolean isHandler = currBB.isHandlerBlock();
        // The old pre-state is copied so the final comparison is against its contents before this
        // call.
        BCAbstractState oldPreState =
          isIncremental ? (BCAbstractState) mergedState.cloneState() : null;

        boolean verbose = CompilerOptions._currentOptions._debugLevel >= 4;
        mctx._mirMethod.getExceptionDispatcherBlock();

        if (verbose && isIncremental)
          Debug.println("Incremental merge of : " + currBB + " :" + mergedState);

        if (!isIncremental)
          {
            if (verbose)
              {
                Iterator iter = preds.iterator();
                while (iter.hasNext())
                    {
                       BasicBlock currPredBB = (BasicBlock)iter.next();
                       Debug.println("pred to " + currBB + " is " + currPredBB);
                    }
              }

            {
              Iterator iter = preds.iterator();
              for (;iter.hasNext();)
                {
                  BasicBlock currPredBB = (BasicBlock)iter.next();
                  BCAbstractState poststate = (BCAbstractState) currPredBB.getPostState();

                  // Untranslated predecessors, such as back edges not yet reached, have no
                  // post-state and are ignored.
                  if (poststate == null)
                    continue;

                  // The first available post-state is cloned so the predecessor's own state is not
                  // altered by what follows.
                  mergedState = (BCAbstractState) poststate.cloneState();
                  break;
                }

              // if we have NULL argument registers (for instance at an exception
              // handler block), then fix them up for now.
              for (int i = 0; i < mergedState._locals.length; i++)
                {
                  // For each local the translated predecessors are compared in turn. Two different
                  // values are kept when the merged one is a constant or a compatible register,
                  // leaving reconcileStacks to add moves; otherwise the local becomes null and no
                  // further predecessors are looked at. Example: int registers r3 and r7 keep r3,
                  // while an int r3 against a reference r8 clears the local.
                  Iterator iter1 = preds.iterator();

                  while (iter1.hasNext())
                    {
                      BasicBlock currPredBB = (BasicBlock)iter1.next();

                    BCAbstractState poststate = (BCAbstractState) currPredBB.getPostState();

                       if (poststate == null)
                        continue;

                      MIRRhs postLoc   = poststate._locals[i];
                      MIRRhs mergedLoc = mergedState._locals[i];

                      // Eliminate any mismatched locals from the locals of this state.
                      if (mergedLoc != null &&
                          postLoc != null &&
                          mergedLoc != postLoc)
                        {  // mergedState._locals[i] might be constant here -- never just drop it here,
                           // check for compatibility.
                           if ( (mergedLoc.isConstant()) || ((MIRRegister)mergedLoc).isCompatible(postLoc))
                             {
                                continue;
                             }
                           mergedState._locals[i] = null;
                           break;
                        }
                      else if (isHandler)
                        {
                          // For a handler block a local that any predecessor lacks is dropped,
                          // since postLoc is null here.
                          if (mergedLoc != null && postLoc == null)
                            mergedState._locals[i] = postLoc;
                        }
                      else
                        {
                          // For any other block a local the merged state lacks is taken from a
                          // predecessor that has it.
                          if (mergedLoc == null && postLoc != null)
                            mergedState._locals[i] = postLoc;
                        }
                    }
                }
            }
          }

        // The pre-state is set before the jsr-return step, which then edits the same object.
        currBB.setPreState(mergedState);

        // A local that is null in the pre-state of a jsr-return block
        // is taken over from the post-state of the block containing the JSR.
        if (currBB.jsrReturn()) {
          // The map links each jsr return block to the block holding its jsr, as recorded when the
          // jsr was translated.
          BasicBlock jsrContainingBlock =
            (BasicBlock)mctx.getJSRReturnBlockToJSRMap().get(currBB);
          BCAbstractState jsrSourcePostState =
            (BCAbstractState) jsrContainingBlock.getPostState();

          if (verbose) {
              Debug.println("jsrReturnBlock: " + currBB + ", jsrReturnPreState: " + mergedState);
              Debug.println("jsrContainingBlock: " + jsrContainingBlock + ", jsrSourcePostState: " + jsrSourcePostState);
          }
         // Check for each local if it is non-null in the jsrSource and not in
         // the prestate register.
         for (int i = 0; i < mergedState._locals.length; i++) {
           MIRRhs rpsLocal = mergedState._locals[i];
           MIRRhs spsLocal = jsrSourcePostState._locals[i];
           // rpsLocal is null, so the test holds exactly when the jsr block has a value. Example:
           // local 4 set before the jsr but lost in the merge at the return block is restored from
           // the jsr block's post-state.
           if (rpsLocal == null && rpsLocal != spsLocal) {
               mergedState._locals[i] = spsLocal;
               if (verbose)
                   Debug.println("adding " + spsLocal + " to jsr-return state " + currBB);
           }
          }
          if (verbose)
             Debug.println("jsr-return pre-state: " + mergedState);
        }

        // With one predecessor the stack values pass through unchanged, so reconcileStacks finds
        // them equal and adds no moves.
        if (preds.size() == 1)
          return (oldPreState == null || mergedState.equals(oldPreState))? true : false;

        Stack mergedStack = mergedState._stack;
        for (int i = 0; i <  mergedStack.size(); i++)
        {
          MIRRhs stackLocTemp = (MIRRhs)mergedStack.elementAt(i);
          // Fresh registers are made only on the first merge; an incremental merge keeps the
          // registers already chosen, which the block's emitted instructions name.
          boolean needFresh = !isIncremental;
          if (needFresh)
            {
              MIRRegister freshReg = MIRRegister.makeTemp(stackLocTemp);
              if (verbose)
                Debug.println("Creating new stackLocTemp " + freshReg +
                  " for " + stackLocTemp + " in " + currBB);
              mergedStack.setElementAt(freshReg, i);
              stackLocTemp = freshReg;
            }
        }

        // The comparison goes through BCAbstractState.equals, stack element by element and locals
        // with Arrays.equals.
        return (oldPreState == null || mergedState.equals(oldPreState)) ? true : false;
      }

    /**
     * True for reference fields typed Object, Class or String, and for array-typed fields whose
     * class argument is String; getstatic and getfield then follow the load with
     * MIRCheckAndResolveXref.
     */
    private boolean needsXrefCheck(VMType fieldType, VMClass fieldClass)
      {
        return ((fieldType == VMClass.j_l_object) ||
                (fieldType == VMClass.j_l_class) ||
                (fieldType == VMClass.j_l_string) ||
                ((fieldClass == VMClass.j_l_string) && fieldType.isArrayType()));
      }

    /**
     * Translates one block by abstract interpretation. It starts from a clone of the block's
     * pre-state, reads bytecodes from the block's offset, emits MIR after the block label and
     * keeps inst as the last inserted instruction so each new one goes after it. The loop ends
     * when a bytecode ends the block or the next bytecode starts another block; the state then
     * becomes the post-state and the successors, other than the return block, are queued.
     */
    private void translateBasicBlock(MethodBCToMIRContext mctx, BasicBlock currBB)
      {
          SortedMap bbBoundaries = mctx._bbBoundaries;
          MethodBCWorklist worklist = mctx._worklist;
          byte[] methodBits = mctx._methodBits;
          int startingOffset = currBB.getBCOffset();
          // The reader starts at the block's own offset; no end offset is used, and the loop stops
          // by the rules at its end.
          ByteCodeReader bcr = new ByteCodeReader(methodBits, startingOffset);
          ByteCode currBC = new ByteCode();
          MIRInstruction bbLabel = (MIRInstruction)currBB.getFirstInstruction();
          MIRInstruction inst = bbLabel;
          // Set by any bytecode that ends the block; a block start at the next offset also sets it
          // after the switch.
          boolean bbEnd = false;
          Set preds = currBB.getPredecessors();

        // The pseudo-opcode 236 sets this index for the next bytecode only; every other bytecode
        // resets it to -1 afterwards.
        int             traceProfileIndex = -1;

        // The clone keeps the stored pre-state intact for later merges and comparisons.
        _currState = (BCAbstractState)currBB.getPreState().cloneState();

        // The block's handler list must be set before any check helper runs, because those look up
        // handlers on currBB.
        setupExceptionHandlers(mctx, currBB);

          if (CompilerOptions._currentOptions._debugLevel >= 4)
            {
              Debug.println("\n===============================");
              Debug.println(currBB);
              Debug.println("prestate =  " + _currState);
            }

          // hasNext is false only at the end of the method's bytecode; normally the block ends
          // earlier by the break at the loop's end.
          while (bcr.hasNext())
            {
              // Current byte-code.
              bcr.readNextByteCode(currBC);

              int opcode = currBC.getOpcode();

              switch (opcode)
                {
                // A nop carrying a trace index records the count on currBB with currBB itself as
                // predecessor.
                case 0:     // nop
                  setBlockTraceProfileCount(currBB, currBB, traceProfileIndex);
                  break;

                // Constants go onto the stack as shared MIRConstant objects and emit nothing; an
                // instruction appears only when the value is used or stored.
                case 1:     // aconst_null
                  {
                    MIRRhs aconst_null = MIRConstant.NULL_CONSTANT;
                    pushRef(aconst_null);
                    break;
                  }

                case 2:     // iconst_m1
                  {
                    MIRRhs val = MIRConstant.ICONSTM1;
                    pushInt(val);
                    break;
                  }

                case 3:     // iconst_0
                  {
                    MIRRhs val = MIRConstant.ICONST0;
                    pushInt(val);
                    break;
                  }

                case 4:     // iconst_1
                  {
                    MIRRhs val = MIRConstant.ICONST1;
                    pushInt(val);
                    break;
                  }

                case 5:     // iconst_2
                  {
                    MIRRhs val = MIRConstant.ICONST2;
                    pushInt(val);
                    break;
                  }

                case 6:     // iconst_3
                  {
                    MIRRhs val = MIRConstant.ICONST3;
                    pushInt(val);
                    break;
                  }

                case 7:     // iconst_4
                  {
                    MIRRhs val = MIRConstant.ICONST4;
                    pushInt(val);
                    break;
                  }

                case 8:     // iconst_5
                  {
                    MIRRhs val = MIRConstant.ICONST5;
                    pushInt(val);
                    break;
                  }

                case 9:     // lconst_0
                  {
                    MIRRhs val = MIRConstant.LCONST0;
                    pushLong(val);
                    break;
                  }

                case 10:    // lconst_1
                  {
                    MIRRhs val = MIRConstant.LCONST1;
                    pushLong(val);
                    break;
                  }

                case 11:    // fconst_0
                  {
                    MIRRhs val = MIRConstant.FCONST0;
                    pushFloat(val);
                    break;
                  }

                case 12:    // fconst_1
                  {
                    MIRRhs val = MIRConstant.FCONST1;
                    pushFloat(val);
                    break;
                  }

                case 13:    // fconst_2
                  {
                    MIRRhs val = MIRConstant.FCONST2;
                    pushFloat(val);
                    break;
                  }

                case 14:    // dconst_0
                  {
                    MIRRhs val = MIRConstant.DCONST0;
                    pushInt(val);
                    break;
                  }

                case 15:    // dconst_1
                  {
                    MIRRhs val = MIRConstant.DCONST1;
                    pushInt(val);
                    break;
                  }

                // The operand byte becomes an int constant; sipush does the same with a two-byte
                // operand.
                case 16:    // bipush
                  {
                    MIRConstant byteLiteral = MIRConstant.makeInt(currBC.getByteValueAt(0));
                    pushInt(byteLiteral);
                    break;
                  }

                case 17:    // sipush
                  {
                    MIRConstant val = MIRConstant.makeInt(currBC.getShortValueAt(0));
                    pushInt(val);
                    break;
                  }

                // The constant-pool entry's type code picks the constant: code 2 loads a string or
                // class reference into a register through MIRLoadConstant, the only form here that
                // emits an instruction, while codes 6, 7, 10 and 11 fold into float, double, int
                // and long constants. Any other code trips the assertion, after which null is
                // pushed.
                case 18:    // ldc
                case 19:    // ldc_w
                case 20:    // ldc2_w
                  {
                    int cpindex = currBC.getArgsAsCPIndex();
                    int constType = _constPool.constantJomTTypeAt(cpindex);
                    MIRRhs val = null;

                    switch (constType)
                      {
                      case 2:
                        {
                          boolean isString = _constPool.isSymbolicCPReferenceString(cpindex);
                          MIRRegister theConst =
                            MIRRegister.makeTempReference(isString ? VMClass.j_l_string
                                                                   : VMClass.j_l_class);
                          MIRLoadConstant moveInst =
                            new MIRLoadConstant(MIRConstant.makeConstantPoolRef(_mctx._clazz, cpindex),
                                                theConst);
                          // The load names the constant-pool entry of the method's class, so the
                          // reference is resolved when the code runs.
                          inst = moveInst.insertAfter(inst);
                          val = theConst;
                          break;
                        }
                      case 6:
                        val = MIRConstant.makeFloat(_constPool.floatAt(cpindex));
                        break;
                      case 7:
                        val = MIRConstant.makeDouble(_constPool.doubleAt(cpindex));
                        break;
                      case 10:
                        val = MIRConstant.makeInt(_constPool.intAt(cpindex));
                        break;
                      case 11:
                        val = MIRConstant.makeLong(_constPool.longAt(cpindex));
                        break;
                      default:
                        Debug.assert_(false, "Illegal constant pool ref type for ldc* opcode");
                        break;
                      }
                    push(val);
                    break;
                  }

                // Loads push the local's current value and emit nothing. Because the stack may now
                // hold the local's register, a later store to this local goes through
                // replaceLocalsOnStack to keep that entry intact.
                case 21:    // iload
                  {
                    int localVar = currBC.getArgsAsLocalVarIndex();
                    pushInt(getLocalVarRegister(localVar));
                    break;
                  }

                case 22:    // lload
                  {
                    int localVar = currBC.getArgsAsLocalVarIndex();
                    pushLong(getLocalVarRegister(localVar));
                    break;
                  }

                case 23:    // fload
                  {
                    int localVar = currBC.getArgsAsLocalVarIndex();
                    pushFloat(getLocalVarRegister(localVar));
                    break;
                  }

                case 24:    // dload
                  {
                    int localVar = currBC.getArgsAsLocalVarIndex();
                    pushDouble(getLocalVarRegister(localVar));
                    break;
                  }

                case 25:    // aload
                  {
                    int localVar = currBC.getArgsAsLocalVarIndex();
                    pushRef(getLocalVarRegister(localVar));
                    break;
                  }

                // The numbered forms fix the local index in the opcode and otherwise behave like
                // the indexed loads above.
                case 26:    // iload_0
                  pushInt(getLocalVarRegister(0));
                  break;

                case 27:    // iload_1
                  pushInt(getLocalVarRegister(1));
                  break;

                case 28:    // iload_2
                  pushInt(getLocalVarRegister(2));
                  break;

                case 29:    // iload_3
                  pushInt(getLocalVarRegister(3));
                  break;

                case 30:    // lload_0
                  pushLong(getLocalVarRegister(0));
                  break;

                case 31:    // lload_1
                  pushLong(getLocalVarRegister(1));
                  break;

                case 32:    // lload_2
                  pushLong(getLocalVarRegister(2));
                  break;

                case 33:    // lload_3
                  pushLong(getLocalVarRegister(3));
                  break;

                case 34:    // fload_0
                  pushFloat(getLocalVarRegister(0));
                  break;

                case 35:    // fload_1
                  pushFloat(getLocalVarRegister(1));
                  break;

                case 36:    // fload_2
                  pushFloat(getLocalVarRegister(2));
                  break;

                case 37:    // fload_3
                  pushFloat(getLocalVarRegister(3));
                  break;

                case 38:    // dload_0
                  pushDouble(getLocalVarRegister(0));
                  break;

                case 39:    // dload_1
                  pushDouble(getLocalVarRegister(1));
                  break;

                case 40:    // dload_2
                  pushDouble(getLocalVarRegister(2));
                  break;

                case 41:    // dload_3
                  pushDouble(getLocalVarRegister(3));
                  break;

                case 42:    // aload_0
                  pushRef(getLocalVarRegister(0));
                  break;

                case 43:    // aload_1
                  pushRef(getLocalVarRegister(1));
                  break;

                case 44:    // aload_2
                  pushRef(getLocalVarRegister(2));
                  break;

                case 45:    // aload_3
                  pushRef(getLocalVarRegister(3));
                  break;

                // Operands come off in reverse order of pushing, index first, then array. The null
                // check precedes the bounds check so a null array raises NullPointerException, and
                // the load writes a fresh register of the element type. The other primitive array
                // loads follow this pattern.
                case 46:    // iaload
                  {
                    MIRRegister destination = MIRRegister.makeTempInt();
                    MIRRhs index    = popInt();
                    MIRRhs arrayRef = popRef();
                    inst = nullCheck(mctx, arrayRef, currBB).insertAfter(inst);
                    inst = boundsCheck(mctx, arrayRef, index, currBB).insertAfter(inst);
                    inst = new MIRArrayLoad(destination, arrayRef, index, VMType.prim_int).insertAfter(inst);
                    pushInt(destination);
                    break;
                  }

                case 47:    // laload
                  {
                    MIRRegister destination = MIRRegister.makeTempLong();
                    MIRRhs index    = popInt();
                    MIRRhs arrayRef = popRef();
                    inst = nullCheck(mctx, arrayRef, currBB).insertAfter(inst);
                    inst = boundsCheck(mctx, arrayRef, index, currBB).insertAfter(inst);
                    inst = new MIRArrayLoad(destination, arrayRef, index, VMType.prim_long).insertAfter(inst);
                    pushLong(destination);
                    break;
                  }

                case 48:    // faload
                  {
                    MIRRegister destination = MIRRegister.makeTempFloat();
                    MIRRhs index    = popInt();
                    MIRRhs arrayRef = popRef();
                    inst = nullCheck(mctx, arrayRef, currBB).insertAfter(inst);
                    inst = boundsCheck(mctx, arrayRef, index, currBB).insertAfter(inst);
                    inst = new MIRArrayLoad(destination, arrayRef, index, VMType.prim_float).insertAfter(inst);
                    pushFloat(destination);
                    break;
                  }

                case 49:    // daload
                  {
                    MIRRegister destination = MIRRegister.makeTempDouble();
                    MIRRhs index    = popInt();
                    MIRRhs arrayRef = popRef();
                    inst = nullCheck(mctx, arrayRef, currBB).insertAfter(inst);
                    inst = boundsCheck(mctx, arrayRef, index, currBB).insertAfter(inst);
                    inst = new MIRArrayLoad(destination, arrayRef, index, VMType.prim_double).insertAfter(inst);
                    pushDouble(destination);
                    break;
                  }

                // The element type comes from the array's static type when that is an array type,
                // else an unspecified reference type. The load itself is typed as Object, and
                // MIRCheckAndResolveXref follows it, naming the array and the loaded value.
                case 50:    // aaload
                  {
                    MIRRhs index    = popInt();
                    MIRRhs arrayRef = popRef();
                    VMType    aType  = arrayRef.getType();
                    VMType    elementType;
                    if (aType.isArrayType()) {
                        VMArrayType   arrayType =
                            (VMArrayType) arrayRef.getType();
                        elementType = arrayType.getElementType();
                    }
                    else
                        elementType = VMType.unspecified_reference_type;

                    MIRRegister destination =
                      MIRRegister.makeTempReference(elementType);
                    inst = nullCheck(mctx, arrayRef, currBB).insertAfter(inst);
                    inst = boundsCheck(mctx, arrayRef, index, currBB).insertAfter(inst);
                    inst = new MIRArrayLoad(destination, arrayRef, index, VMClass.j_l_object).insertAfter(inst);
                    inst = new MIRCheckAndResolveXref(arrayRef, destination).insertAfter(inst);
                    pushRef(destination);
                    break;
                  }

                // baload serves both byte and boolean arrays; the result register is typed byte
                // either way.
                case 51:    // baload
                  {
                    MIRRegister destination = MIRRegister.makeTempByte();
                    MIRRhs index    = popInt();
                    MIRRhs arrayRef = popRef();
                    inst = nullCheck(mctx, arrayRef, currBB).insertAfter(inst);
                    inst = boundsCheck(mctx, arrayRef, index, currBB).insertAfter(inst);
                    inst = new MIRArrayLoad(destination, arrayRef, index, VMType.prim_byte).insertAfter(inst);
                    pushByte(destination);
                    break;
                  }

                case 52:    // caload
                  {
                    MIRRegister destination = MIRRegister.makeTempChar();
                    MIRRhs index    = popInt();
                    MIRRhs arrayRef = popRef();
                    inst = nullCheck(mctx, arrayRef, currBB).insertAfter(inst);
                    inst = boundsCheck(mctx, arrayRef, index, currBB).insertAfter(inst);
                    inst = new MIRArrayLoad(destination, arrayRef, index, VMType.prim_char).insertAfter(inst);
                    pushChar(destination);
                    break;
                  }

                case 53:    // saload
                  {
                    MIRRegister destination = MIRRegister.makeTempShort();
                    MIRRhs index    = popInt();
                    MIRRhs arrayRef = popRef();
                    inst = nullCheck(mctx, arrayRef, currBB).insertAfter(inst);
                    inst = boundsCheck(mctx, arrayRef, index, currBB).insertAfter(inst);
                    inst = new MIRArrayLoad(destination, arrayRef, index, VMType.prim_short).insertAfter(inst);
                    pushShort(destination);
                    break;
                  }

                case 54:    // istore
                  {
                    int localVarNum = currBC.getArgsAsLocalVarIndex();
                    MIRRhs value = popInt();
                    // We first ensure that value is in a register so that no
                    // move instruction is added after an instruction that ends
                    // the basic block.
                    InstrMIRRegPair pair = ensureInTempReg(value, inst);
                    value = pair._reg;
                    inst = pair._inst;
                    inst = setLocalVarRegister(inst, localVarNum, value);
                    break;
                  }

                // The other store forms repeat the istore pattern; only the local index and the
                // pop helper differ.
                case 55:    // lstore
                  {
                    int localVarNum = currBC.getArgsAsLocalVarIndex();
                    MIRRhs value = popLong();
                    InstrMIRRegPair pair = ensureInTempReg(value, inst);
                    value = pair._reg;
                    inst = pair._inst;
                    inst = setLocalVarRegister(inst, localVarNum, value);
                    break;
                  }

                case 56:    // fstore
                  {
                    int localVarNum = currBC.getArgsAsLocalVarIndex();
                    MIRRhs value = popFloat();
                    InstrMIRRegPair pair = ensureInTempReg(value, inst);
                    value = pair._reg;
                    inst = pair._inst;
                    inst = setLocalVarRegister(inst, localVarNum, value);
                    break;
                  }

                case 57:    // dstore
                  {
                    int localVarNum = currBC.getArgsAsLocalVarIndex();
                    MIRRhs value = popDouble();
                    InstrMIRRegPair pair = ensureInTempReg(value, inst);
                    value = pair._reg;
                    inst = pair._inst;
                    inst = setLocalVarRegister(inst, localVarNum, value);
                    break;
                  }

                case 58:    // astore
                  {
                    int localVarNum = currBC.getArgsAsLocalVarIndex();
                    MIRRhs value = popRef();
                    InstrMIRRegPair pair = ensureInTempReg(value, inst);
                    value = pair._reg;
                    inst = pair._inst;
                    inst = setLocalVarRegister(inst, localVarNum, value);
                    break;
                  }

                case 59:    // istore_0
                  {
                    MIRRhs value = popInt();
                    InstrMIRRegPair pair = ensureInTempReg(value, inst);
                    value = pair._reg;
                    inst = pair._inst;
                    inst = setLocalVarRegister(inst, 0, value);
                    break;
                  }

                case 60:    // istore_1
                  {
                    MIRRhs value = popInt();
                    InstrMIRRegPair pair = ensureInTempReg(value, inst);
                    value = pair._reg;
                    inst = pair._inst;
                    inst = setLocalVarRegister(inst, 1, value);
                    break;
                  }

                case 61:    // istore_2
                  {
                    MIRRhs value = popInt();
                    InstrMIRRegPair pair = ensureInTempReg(value, inst);
                    value = pair._reg;
                    inst = pair._inst;
                    inst = setLocalVarRegister(inst, 2, value);
                    break;
                  }

                case 62:    // istore_3
                  {
                    MIRRhs value = popInt();
                    InstrMIRRegPair pair = ensureInTempReg(value, inst);
                    value = pair._reg;
                    inst = pair._inst;
                    inst = setLocalVarRegister(inst, 3, value);
                    break;
                  }

                case 63:    // lstore_0
                  {
                    MIRRhs value = popLong();
                    InstrMIRRegPair pair = ensureInTempReg(value, inst);
                    value = pair._reg;
                    inst = pair._inst;
                    inst = setLocalVarRegister(inst, 0, value);
                    break;
                  }

                case 64:    // lstore_1
                  {
                    MIRRhs value = popLong();
                    InstrMIRRegPair pair = ensureInTempReg(value, inst);
                    value = pair._reg;
                    inst = pair._inst;
                    inst = setLocalVarRegister(inst, 1, value);
                    break;
                  }

                case 65:    // lstore_2
                  {
                    MIRRhs value = popLong();
                    InstrMIRRegPair pair = ensureInTempReg(value, inst);
                    value = pair._reg;
                    inst = pair._inst;
                    inst = setLocalVarRegister(inst, 2, value);
                    break;
                  }

                case 66:    // lstore_3
                  {
                    MIRRhs value = popLong();
                    InstrMIRRegPair pair = ensureInTempReg(value, inst);
                    value = pair._reg;
                    inst = pair._inst;
                    inst = setLocalVarRegister(inst, 3, value);
                    break;
                  }

                case 67:    // fstore_0
                  {
                    MIRRhs value = popFloat();
                    InstrMIRRegPair pair = ensureInTempReg(value, inst);
                    value = pair._reg;
                    inst = pair._inst;
                    inst = setLocalVarRegister(inst, 0, value);
                    break;
                  }

                case 68:    // fstore_1
                  {
                    MIRRhs value = popFloat();
                    InstrMIRRegPair pair = ensureInTempReg(value, inst);
                    value = pair._reg;
                    inst = pair._inst;
                    inst = setLocalVarRegister(inst, 1, value);
                    break;
                  }

                case 69:    // fstore_2
                  {
                    MIRRhs value = popFloat();
                    InstrMIRRegPair pair = ensureInTempReg(value, inst);
                    value = pair._reg;
                    inst = pair._inst;
                    inst = setLocalVarRegister(inst, 2, value);
                    break;
                  }

                case 70:    // fstore_3
                  {
                    MIRRhs value = popFloat();
                    InstrMIRRegPair pair = ensureInTempReg(value, inst);
                    value = pair._reg;
                    inst = pair._inst;
                    inst = setLocalVarRegister(inst, 3, value);
                    break;
                  }

                case 71:    // dstore_0
                  {
                    MIRRhs value = popDouble();
                    InstrMIRRegPair pair = ensureInTempReg(value, inst);
                    value = pair._reg;
                    inst = pair._inst;
                    inst = setLocalVarRegister(inst, 0, value);
                    break;
                  }

                case 72:    // dstore_1
                  {
                    MIRRhs value = popDouble();
                    InstrMIRRegPair pair = ensureInTempReg(value, inst);
                    value = pair._reg;
                    inst = pair._inst;
                    inst = setLocalVarRegister(inst, 1, value);
                    break;
                  }

                case 73:    // dstore_2
                  {
                    MIRRhs value = popDouble();
                    InstrMIRRegPair pair = ensureInTempReg(value, inst);
                    value = pair._reg;
                    inst = pair._inst;
                    inst = setLocalVarRegister(inst, 2, value);
                    break;
                  }

                case 74:    // dstore_3
                  {
                    MIRRhs value = popDouble();
                    InstrMIRRegPair pair = ensureInTempReg(value, inst);
                    value = pair._reg;
                    inst = pair._inst;
                    inst = setLocalVarRegister(inst, 3, value);
                    break;
                  }

                case 75:    // astore_0
                  {
                    MIRRhs value = popRef();
                    InstrMIRRegPair pair = ensureInTempReg(value, inst);
                    value = pair._reg;
                    inst = pair._inst;
                    inst = setLocalVarRegister(inst, 0, value);
                    break;
                  }

                case 76:    // astore_1
                  {
                    MIRRhs value = popRef();
                    InstrMIRRegPair pair = ensureInTempReg(value, inst);
                    value = pair._reg;
                    inst = pair._inst;
                    inst = setLocalVarRegister(inst, 1, value);
                    break;
                  }

                case 77:    // astore_2
                  {
                    MIRRhs value = popRef();
                    InstrMIRRegPair pair = ensureInTempReg(value, inst);
                    value = pair._reg;
                    inst = pair._inst;
                    inst = setLocalVarRegister(inst, 2, value);
                    break;
                  }

                case 78:    // astore_3
                  {
                    MIRRhs value = popRef();
                    inst = setLocalVarRegister(inst, 3, value);
                    break;
                  }

                // Value, index and array come off in that order, the reverse of pushing; the
                // checks precede the store, as in the loads.
                case 79:    // iastore
                  {
                    MIRRhs value    = popInt();
                    MIRRhs index    = popInt();
                    MIRRhs arrayRef = popRef();
                    inst = nullCheck(mctx, arrayRef, currBB).insertAfter(inst);
                    inst = boundsCheck(mctx, arrayRef, index, currBB).insertAfter(inst);
                    inst = new MIRArrayStore(arrayRef, index, value, VMType.prim_int).insertAfter(inst);
                    break;
                  }

                case 80:    // lastore
                  {
                    MIRRhs value    = popLong();
                    MIRRhs index    = popInt();
                    MIRRhs arrayRef = popRef();
                    inst = nullCheck(mctx, arrayRef, currBB).insertAfter(inst);
                    inst = boundsCheck(mctx, arrayRef, index, currBB).insertAfter(inst);
                    inst = new MIRArrayStore(arrayRef, index, value, VMType.prim_long).insertAfter(inst);
                    break;
                  }

                case 81:    // fastore
                  {
                    MIRRhs value    = popFloat();
                    MIRRhs index    = popInt();
                    MIRRhs arrayRef = popRef();
                    inst = nullCheck(mctx, arrayRef, currBB).insertAfter(inst);
                    inst = boundsCheck(mctx, arrayRef, index, currBB).insertAfter(inst);
                    inst = new MIRArrayStore(arrayRef, index, value, VMType.prim_float).insertAfter(inst);
                    break;
                  }

                case 82:    // dastore
                  {
                    MIRRhs value    = popDouble();
                    MIRRhs index    = popInt();
                    MIRRhs arrayRef = popRef();
                    inst = nullCheck(mctx, arrayRef, currBB).insertAfter(inst);
                    inst = boundsCheck(mctx, arrayRef, index, currBB).insertAfter(inst);
                    inst = new MIRArrayStore(arrayRef, index, value, VMType.prim_double).insertAfter(inst);
                    break;
                  }

                // aastore adds a store check and a write barrier between the bounds check and the
                // store. Storing the null literal can never fail the store check, so none is built
                // for it.
                case 83:    // aastore
                  {
                    MIRRhs value    = popRef();
                    MIRRhs index    = popInt();
                    MIRRhs arrayRef = popRef();
                    inst = nullCheck(mctx, arrayRef, currBB).insertAfter(inst);
                    inst = boundsCheck(mctx, arrayRef, index, currBB).insertAfter(inst);

                    if (value != MIRConstant.NULL_CONSTANT)
                      {
                        // arrayStoreCheck inserts the check itself and returns it as the new last
                        // instruction.
                        inst = arrayStoreCheck(mctx, arrayRef, value, inst, currBB);
                      }

                    // No write barrier is emitted when the stored value is the array itself, the
                    // null literal, or a constant-pool reference constant.
                    if ((value.equals(arrayRef) ||
                        ((value instanceof MIRConstant) &&
                           ((value == MIRConstant.NULL_CONSTANT) ||
                            ((MIRConstant)value).isConstantPoolRef()))) == false)
                          inst = new MIRWriteBarrier(arrayRef, value).insertAfter(inst);

                    inst = new MIRArrayStore(arrayRef, index, value, VMClass.j_l_object).insertAfter(inst);
                    break;
                  }

                case 84:    // bastore
                  {
                    MIRRhs value    = popByte();
                    MIRRhs index    = popInt();
                    MIRRhs arrayRef = popRef();
                    inst = nullCheck(mctx, arrayRef, currBB).insertAfter(inst);
                    inst = boundsCheck(mctx, arrayRef, index, currBB).insertAfter(inst);
                    inst = new MIRArrayStore(arrayRef, index, value, VMType.prim_byte).insertAfter(inst);
                    break;
                  }

                case 85:    // castore
                  {
                    MIRRhs value    = popChar();
                    MIRRhs index    = popInt();
                    MIRRhs arrayRef = popRef();
                    inst = nullCheck(mctx, arrayRef, currBB).insertAfter(inst);
                    inst = boundsCheck(mctx, arrayRef, index, currBB).insertAfter(inst);
                    inst = new MIRArrayStore(arrayRef, index, value, VMType.prim_char).insertAfter(inst);
                    break;
                  }

                case 86:    // sastore
                  {
                    MIRRhs value    = popShort();
                    MIRRhs index    = popInt();
                    MIRRhs arrayRef = popRef();
                    inst = nullCheck(mctx, arrayRef, currBB).insertAfter(inst);
                    inst = boundsCheck(mctx, arrayRef, index, currBB).insertAfter(inst);
                    inst = new MIRArrayStore(arrayRef, index, value, VMType.prim_short).insertAfter(inst);
                    break;
                  }

                case 87:    // pop
                  {
                    pop();
                    break;
                  }

                // One double-word entry is a whole pop2; otherwise two single-word entries are
                // removed.
                case 88:    // pop2
                  if (!pop().isDoubleWord())
                    pop();
                  break;

                // Both slots hold the same MIRRhs object; no copy instruction is emitted.
                case 89:    // dup
                  {
                    MIRRhs top = pop();
                    push(top);
                    push(top);
                    break;
                  }

                // With value1 on top, the stack ending v2 v1 becomes v1 v2 v1.
                case 90:    // dup_x1
                  {
                    MIRRhs value1 = pop();
                    MIRRhs value2 = pop();
                    push(value1);
                    push(value2);
                    push(value1);
                    break;
                  }

                // Each stack entry is a whole value, so a long or double is one entry and
                // isDoubleWord selects the form. Form 1: v3 v2 v1 becomes v1 v3 v2 v1; form 2,
                // with a double-word v2: v2 v1 becomes v1 v2 v1.
                case 91:    // dup_x2
                  {
                    MIRRhs value1 = pop();
                    MIRRhs value2 = pop();

                   // Form 2
                    if (!value1.isDoubleWord() && value2.isDoubleWord())
                      {
                        push(value1);
                        push(value2);
                        push(value1);
                        break;
                      }

                   // Form 1
                    MIRRhs value3 = pop();
                    push(value1);
                    push(value3);
                    push(value2);
                    push(value1);
                    break;
                  }

                // Form 2, one double-word value: v1 becomes v1 v1. Form 1, two single words: v2 v1
                // becomes v2 v1 v2 v1.
                case 92:    // dup2
                  {
                    MIRRhs value1 = pop();

                   // Form 2
                    if (value1.isDoubleWord())
                      {
                        push(value1);
                        push(value1);
                        break;
                      }

                   // Form 1
                    MIRRhs value2 = pop();
                    push(value2);
                    push(value1);
                    push(value2);
                    push(value1);
                    break;
                  }

                // Form 2, a double-word v1 over a single-word v2: v2 v1 becomes v1 v2 v1. Form 1,
                // three single words: v3 v2 v1 becomes v2 v1 v3 v2 v1.
                case 93:    // dup2_x1
                  {
                    MIRRhs value1 = pop();
                    MIRRhs value2 = pop();

                   // Form 2
                    if (value1.isDoubleWord() && !value2.isDoubleWord())
                      {
                        push(value1);
                        push(value2);
                        push(value1);
                        break;
                      }

                   // Form 1
                    MIRRhs value3 = pop();
                    push(value2);
                    push(value1);
                    push(value3);
                    push(value2);
                    push(value1);
                    break;
                  }

                // Four forms by word size. Form 4, two double words: v2 v1 becomes v1 v2 v1. Form
                // 3, single v1 and v2 over a double v3: v3 v2 v1 becomes v2 v1 v3 v2 v1. Form 2, a
                // double v1 over single v2 and v3: v3 v2 v1 becomes v1 v3 v2 v1. Form 1 needs four
                // single words: v4 v3 v2 v1 becomes v2 v1 v4 v3 v2 v1.
                case 94:    // dup2_x2
                  {
                    MIRRhs value1 = pop();
                    MIRRhs value2 = pop();

                   // Form 4
                    if (value1.isDoubleWord() && value2.isDoubleWord())
                      {
                        push(value1);
                        push(value2);
                        push(value1);
                        break;
                      }

                    MIRRhs value3 = pop();

                   // Form 3
                    if (!value1.isDoubleWord() && !value2.isDoubleWord() && value3.isDoubleWord())
                      {
                        push(value2);
                        push(value1);
                        push(value3);
                        push(value2);
                        push(value1);
                        break;
                      }

                   // Form 2
                    if (value1.isDoubleWord() && !value2.isDoubleWord() && !value3.isDoubleWord())
                      {
                        push(value1);
                        push(value3);
                        push(value2);
                        push(value1);
                        break;
                      }

                   // Form 1
                    MIRRhs value4 = pop();
                    Debug.assert_(!value1.isDoubleWord() &&
                                  !value2.isDoubleWord() &&
                                  !value3.isDoubleWord() &&
                                  !value4.isDoubleWord(),
                                  "dup2_x2 stack botch");
                    push(value2);
                    push(value1);
                    push(value4);
                    push(value3);
                    push(value2);
                    push(value1);
                    break;
                  }

                // The two top entries trade places with no instruction emitted.
                case 95:    // swap
                  {
                    MIRRhs value1 = pop();
                    MIRRhs value2 = pop();
                    push(value1);
                    push(value2);
                    break;
                  }

                // Binary arithmetic pattern for the cases that follow: the right operand is popped
                // first, then the left, a MIROperation with the numeric operation code writes a
                // fresh register of the result type, and that register is pushed.
                case 96:    // iadd
                  {
                    MIRRhs right = popInt();
                    MIRRhs left = popInt();       // get left-hand side
                    MIRRegister dest = MIRRegister.makeTempInt();
                    inst = new MIROperation(28, dest, left, right).insertAfter(inst);
                    pushInt(dest);
                    break;
                  }

                case 97:    // ladd
                  {
                    MIRRhs right = popLong();
                    MIRRhs left = popLong();      // get left-hand side
                    MIRRegister dest = MIRRegister.makeTempLong();
                    inst = new MIROperation(46, dest, left, right).insertAfter(inst);
                    pushLong(dest);
                    break;
                  }

                case 98:    // fadd
                  {
                    MIRRhs right = popFloat();
                    MIRRhs left = popFloat();         // get left-hand side
                    MIRRegister dest = MIRRegister.makeTempFloat();
                    inst = new MIROperation(14, dest, left, right).insertAfter(inst);
                    pushFloat(dest);
                    break;
                  }

                case 99:    // dadd
                  {
                    MIRRhs right = popDouble();
                    MIRRhs left = popDouble();     // get left-hand side
                    MIRRegister dest = MIRRegister.makeTempDouble();
                    inst = new MIROperation(3, dest, left, right).insertAfter(inst);
                    pushDouble(dest);
                    break;
                  }

                case 100:   // isub
                  {
                    MIRRhs right = popInt();
                    MIRRhs left = popInt();      // get left-hand side
                    MIRRegister dest = MIRRegister.makeTempInt();
                    inst = new MIROperation(40, dest, left, right).insertAfter(inst);
                    pushInt(dest);
                    break;
                  }

                case 101:   // lsub
                  {
                    MIRRhs right = popLong();
                    MIRRhs left = popLong();     // get left-hand side
                    MIRRegister dest = MIRRegister.makeTempLong();
                    inst = new MIROperation(58, dest, left, right).insertAfter(inst);
                    pushLong(dest);
                    break;
                  }

                case 102:   // fsub
                  {
                    MIRRhs right = popFloat();
                    MIRRhs left = popFloat();         // get left-hand side
                    MIRRegister dest = MIRRegister.makeTempFloat();
                    inst = new MIROperation(21, dest, left, right).insertAfter(inst);
                    pushFloat(dest);
                    break;
                  }

                case 103:   // dsub
                  {
                    MIRRhs right = popDouble();
                    MIRRhs left = popDouble();     // get left-hand side
                    MIRRegister dest = MIRRegister.makeTempDouble();
                    inst = new MIROperation(10, dest, left, right).insertAfter(inst);
                    pushDouble(dest);
                    break;
                  }

                case 104:   // imul
                  {
                    MIRRhs right = popInt();
                    MIRRhs left = popInt();     // get left-hand side
                    MIRRegister dest = MIRRegister.makeTempInt();
                    inst = new MIROperation(34, dest, left, right).insertAfter(inst);
                    pushInt(dest);
                    break;
                  }

                case 105:   // lmul
                  {
                    MIRRhs right = popLong();
                    MIRRhs left = popLong();    // get left-hand side
                    MIRRegister dest = MIRRegister.makeTempLong();
                    inst = new MIROperation(52, dest, left, right).insertAfter(inst);
                    pushLong(dest);
                    break;
                  }

                case 106:   // fmul
                  {
                    MIRRhs right = popFloat();
                    MIRRhs left = popFloat();     // get left-hand side
                    MIRRegister dest = MIRRegister.makeTempFloat();
                    inst = new MIROperation(18, dest, left, right).insertAfter(inst);
                    pushFloat(dest);
                    break;
                  }

                case 107:   // dmul
                  {
                    MIRRhs right = popDouble();
                    MIRRhs left = popDouble();     // get left-hand side
                    MIRRegister dest = MIRRegister.makeTempDouble();
                    // A strictfp method selects a different operation code for double multiply;
                    // ddiv does the same for divide.
                    int mirOp = mctx._vmMethod.isStrictFP() ? 72 : 7;
                    inst = new MIROperation(mirOp, dest, left, right).insertAfter(inst);
                    pushDouble(dest);
                    break;
                  }

                case 108:   // idiv
                  {
                    MIRRhs right = popInt();
                    MIRRhs left = popInt();      // get left-hand side
                    MIRRegister dest = MIRRegister.makeTempInt();
                    // Only insert check if we can't prove divisor is non-zero
                    if ((!right.isConstant()) ||
                         (right == MIRConstant.ICONST0))
                        inst = arithCheck(mctx, right, currBB).insertAfter(inst);
                    // With _optimizerCombinedDivMod one operation yields quotient and remainder
                    // together; the remainder register receives the other result, which is not
                    // pushed. irem and lrem use the same operation with the roles swapped.
                    if (CompilerOptions._currentOptions._optimizerCombinedDivMod) {
                      MIRRegister rem = MIRRegister.makeTempInt();
                      inst = MIROperation.makeIDIVMOD(dest,rem,left,right).insertAfter(inst);
                    }
                    else
                      inst = new MIROperation(33, dest, left, right).insertAfter(inst);
                    pushInt(dest);
                    break;
                  }

                case 109:   // ldiv
                  {
                    MIRRhs right = popLong();
                    MIRRhs left = popLong();     // get left-hand side
                    MIRRegister dest = MIRRegister.makeTempLong();
                    // Only insert check if we can't prove divisor is non-zero
                    if ((!right.isConstant()) ||
                         (right == MIRConstant.LCONST0))
                        inst = arithCheck(mctx, right, currBB).insertAfter(inst);
                    if (CompilerOptions._currentOptions._optimizerCombinedDivMod) {
                      MIRRegister rem = MIRRegister.makeTempLong();
                      inst = MIROperation.makeLDIVMOD(dest,rem,left,right).insertAfter(inst);
                    }
                    else
                      inst = new MIROperation(51, dest, left, right).insertAfter(inst);
                    pushLong(dest);
                    break;
                  }

                case 110:   // fdiv
                  {
                    MIRRhs right = popFloat();
                    MIRRhs left = popFloat();         // get left-hand side
                    MIRRegister dest = MIRRegister.makeTempFloat();
                    inst = new MIROperation(17, dest, left, right).insertAfter(inst);
                    pushFloat(dest);
                    break;
                  }

                case 111:   // ddiv
                  {
                    MIRRhs right = popDouble();
                    MIRRhs left = popDouble();     // get left-hand side
                    MIRRegister dest = MIRRegister.makeTempDouble();
                    int mirOp = mctx._vmMethod.isStrictFP() ? 71 : 6;
                    inst = new MIROperation(mirOp, dest, left, right).insertAfter(inst);
                    pushDouble(dest);
                    break;
                  }

                case 112:   // irem
                  {
                    MIRRhs right = popInt();
                    MIRRhs left = popInt();     // get left-hand side
                    MIRRegister dest = MIRRegister.makeTempInt();
                    // Only insert check if we can't prove divisor is non-zero
                    if ((!right.isConstant()) ||
                         (right == MIRConstant.ICONST0))
                        inst = arithCheck(mctx, right, currBB).insertAfter(inst);
                    if (CompilerOptions._currentOptions._optimizerCombinedDivMod) {
                      MIRRegister quot = MIRRegister.makeTempInt();
                      inst = MIROperation.makeIDIVMOD(quot,dest,left,right).insertAfter(inst);
                    }
                    else
                      inst = new MIROperation(37, dest, left, right).insertAfter(inst);
                    pushInt(dest);
                    break;
                  }

                case 113:   // lrem
                  {
                    MIRRhs right = popLong();
                    MIRRhs left = popLong();     // get left-hand side
                    MIRRegister dest = MIRRegister.makeTempLong();
                    // Only insert check if we can't prove divisor is non-zero
                    if ((!right.isConstant()) ||
                         (right == MIRConstant.LCONST0))
                        inst = arithCheck(mctx, right, currBB).insertAfter(inst);
                    if (CompilerOptions._currentOptions._optimizerCombinedDivMod) {
                      MIRRegister quot = MIRRegister.makeTempLong();
                      inst = MIROperation.makeLDIVMOD(quot,dest,left,right).insertAfter(inst);
                    }
                    else
                      inst = new MIROperation(55, dest, left, right).insertAfter(inst);
                    pushLong(dest);
                    break;
                  }

                case 114:   // frem
                  {
                    MIRRhs right = popFloat();
                    MIRRhs left = popFloat();         // get left-hand side
                    MIRRegister dest = MIRRegister.makeTempFloat();
                    inst = new MIROperation(20, dest, left, right).insertAfter(inst);
                    pushFloat(dest);
                    break;
                  }

                case 115:   // drem
                  {
                    MIRRhs right = popDouble();
                    MIRRhs left = popDouble();     // get left-hand side
                    MIRRegister dest = MIRRegister.makeTempDouble();
                    inst = new MIROperation(9, dest, left, right).insertAfter(inst);
                    pushDouble(dest);
                    break;
                  }

                // Unary operations pass null as the second operand.
                case 116:   // ineg
                  {
                    MIRRhs operand = popInt();
                    MIRRegister dest = MIRRegister.makeTempInt();
                    inst = new MIROperation(35, dest, operand, null).insertAfter(inst);
                    pushInt(dest);
                    break;
                  }

                case 117:   // lneg
                  {
                    MIRRhs operand = popLong();
                    MIRRegister dest = MIRRegister.makeTempLong();
                    inst = new MIROperation(53, dest, operand, null).insertAfter(inst);
                    pushLong(dest);
                    break;
                  }

                case 118:   // fneg
                  {
                    MIRRhs operand = popFloat();
                    MIRRegister dest = MIRRegister.makeTempFloat();
                    inst = new MIROperation(19, dest, operand, null).insertAfter(inst);
                    pushFloat(dest);
                    break;
                  }

                case 119:   // dneg
                  {
                    MIRRhs operand = popDouble();
                    MIRRegister dest = MIRRegister.makeTempDouble();
                    inst = new MIROperation(8, dest, operand, null).insertAfter(inst);
                    pushDouble(dest);
                    break;
                  }

                case 120:   // ishl
                  {
                    MIRRhs right = popInt();
                    MIRRhs left = popInt(); // get left-hand side
                    MIRRegister dest = MIRRegister.makeTempInt();
                    inst = new MIROperation(38, dest, left, right).insertAfter(inst);
                    pushInt(dest);
                    break;
                  }

                // The shift count is an int popped first, the shifted value a long; the result is
                // long.
                case 121:   // lshl
                  {
                    MIRRhs right = popInt();
                    MIRRhs left = popLong(); // get left-hand side
                    MIRRegister dest = MIRRegister.makeTempLong();
                    inst = new MIROperation(56, dest, left, right).insertAfter(inst);
                    pushLong(dest);
                    break;
                  }

                case 122:   // ishr
                  {
                    MIRRhs right = popInt();
                    MIRRhs left = popInt(); // get left-hand side
                    MIRRegister dest = MIRRegister.makeTempInt();
                    inst = new MIROperation(39, dest, left, right).insertAfter(inst);
                    pushInt(dest);
                    break;
                  }

                case 123:   // lshr
                  {
                    MIRRhs right = popInt();
                    MIRRhs left = popLong(); // get left-hand side
                    MIRRegister dest = MIRRegister.makeTempLong();
                    inst = new MIROperation(57, dest, left, right).insertAfter(inst);
                    pushLong(dest);
                    break;
                  }

                case 124:   // iushr
                  {
                    MIRRhs right = popInt();
                    MIRRhs left = popInt(); // get left-hand side
                    MIRRegister dest = MIRRegister.makeTempInt();
                    inst = new MIROperation(41, dest, left, right).insertAfter(inst);
                    pushInt(dest);
                    break;
                  }

                case 125:   // lushr
                  {
                    MIRRhs right = popInt();
                    MIRRhs left = popLong(); // get left-hand side
                    MIRRegister dest = MIRRegister.makeTempLong();
                    inst = new MIROperation(59, dest, left, right).insertAfter(inst);
                    pushLong(dest);
                    break;
                  }

                case 126:   // iand
                  {
                    MIRRhs right = popInt();
                    MIRRhs left = popInt(); // get left-hand side
                    MIRRegister dest = MIRRegister.makeTempInt();
                    inst = new MIROperation(29, dest, left, right).insertAfter(inst);
                    pushInt(dest);
                    break;
                  }

                case 127:   // land
                  {
                    MIRRhs right = popLong();
                    MIRRhs left = popLong(); // get left-hand side
                    MIRRegister dest = MIRRegister.makeTempLong();
                    inst = new MIROperation(47, dest, left, right).insertAfter(inst);
                    pushLong(dest);
                    break;
                  }

                case 128:   // ior
                  {
                    MIRRhs right = popInt();
                    MIRRhs left = popInt(); // get left-hand side
                    MIRRegister dest = MIRRegister.makeTempInt();
                    inst = new MIROperation(36, dest, left, right).insertAfter(inst);
                    pushInt(dest);
                    break;
                  }

                case 129:   // lor
                  {
                    MIRRhs right = popLong();
                    MIRRhs left = popLong(); // get left-hand side
                    MIRRegister dest = MIRRegister.makeTempLong();
                    inst = new MIROperation(54, dest, left, right).insertAfter(inst);
                    pushLong(dest);
                    break;
                  }

                case 130:   // ixor
                  {
                    MIRRhs right = popInt();
                    MIRRhs left = popInt(); // get left-hand side
                    MIRRegister dest = MIRRegister.makeTempInt();
                    inst = new MIROperation(42, dest, left, right).insertAfter(inst);
                    pushInt(dest);
                    break;
                  }

                case 131:   // lxor
                  {
                    MIRRhs right = popLong();
                    MIRRhs left = popLong(); // get left-hand side
                    MIRRegister dest = MIRRegister.makeTempLong();
                    inst = new MIROperation(60, dest, left, right).insertAfter(inst);
                    pushLong(dest);
                    break;
                  }

                // The wide form reads a two-byte increment at operand position 2, the plain form
                // one byte at position 1. The local is read, added with the same operation code as
                // iadd, and written back through setLocalVarRegister, which saves any stack copies
                // of the local's register first. Example: iinc of local 1 by 5, with local 1 in
                // r1, emits t9 as r1 plus 5 and then a move of t9 into r1.
                case 132:   // iinc
                  {
                    int localVar = currBC.getArgsAsLocalVarIndex();
                    int val = (currBC._isWide)
                      ? currBC.getShortValueAt(2)
                      : currBC.getByteValueAt(1);

                    MIRRhs var = getLocalVarRegister(localVar);
                    MIRRegister newDest = MIRRegister.makeTempInt();
                    inst = new MIROperation(28, newDest, var, MIRConstant.makeInt(val)).insertAfter(inst);
                    inst = setLocalVarRegister(inst, localVar, newDest);
                    break;
                  }

                // Conversions pop one operand, apply a unary operation into a register of the
                // target type and push it.
                case 133:   // i2l
                  {
                    MIRRhs operand = popInt();
                    MIRRegister dest = MIRRegister.makeTempLong();
                    inst = new MIROperation(26, dest, operand, null).insertAfter(inst);
                    pushLong(dest);
                    break;
                  }

                case 134:   // i2f
                  {
                    MIRRhs operand = popInt();
                    MIRRegister dest = MIRRegister.makeTempFloat();
                    inst = new MIROperation(25, dest, operand, null).insertAfter(inst);
                    pushFloat(dest);
                    break;
                  }

                case 135:   // i2d
                  {
                    MIRRhs operand = popInt();
                    MIRRegister dest = MIRRegister.makeTempDouble();
                    inst = new MIROperation(24, dest, operand, null).insertAfter(inst);
                    pushDouble(dest);
                    break;
                  }

                case 136:   // l2i
                  {
                    MIRRhs operand = popLong();
                    MIRRegister dest = MIRRegister.makeTempInt();
                    inst = new MIROperation(45, dest, operand, null).insertAfter(inst);
                    pushInt(dest);
                    break;
                  }

                case 137:   // l2f
                  {
                    MIRRhs operand = popLong();
                    MIRRegister dest = MIRRegister.makeTempFloat();
                    inst = new MIROperation(44, dest, operand, null).insertAfter(inst);
                    pushFloat(dest);
                    break;
                  }

                case 138:   // l2d
                  {
                    MIRRhs operand = popLong();
                    MIRRegister dest = MIRRegister.makeTempDouble();
                    inst = new MIROperation(43, dest, operand, null).insertAfter(inst);
                    pushDouble(dest);
                    break;
                  }

                case 139:   // f2i
                  {
                    MIRRhs operand = popFloat();
                    MIRRegister dest = MIRRegister.makeTempInt();
                    inst = new MIROperation(12, dest, operand, null).insertAfter(inst);
                    pushInt(dest);
                    break;
                  }

                case 140:   // f2l
                  {
                    MIRRhs operand = popFloat();
                    MIRRegister dest = MIRRegister.makeTempLong();
                    inst = new MIROperation(13, dest, operand, null).insertAfter(inst);
                    pushLong(dest);
                    break;
                  }

                case 141:   // f2d
                  {
                    MIRRhs operand = popFloat();
                    MIRRegister dest = MIRRegister.makeTempDouble();
                    inst = new MIROperation(11, dest, operand, null).insertAfter(inst);
                    pushDouble(dest);
                    break;
                  }

                case 142:   // d2i
                  {
                    MIRRhs operand = popDouble();
                    MIRRegister dest = MIRRegister.makeTempInt();
                    inst = new MIROperation(2, dest, operand, null).insertAfter(inst);
                    pushInt(dest);
                    break;
                  }

                case 143:   // d2l
                  {
                    MIRRhs operand = popDouble();
                    MIRRegister dest = MIRRegister.makeTempLong();
                    inst = new MIROperation(61, dest, operand, null).insertAfter(inst);
                    pushLong(dest);
                    break;
                  }

                case 144:   // d2f
                  {
                    MIRRhs operand = popDouble();
                    MIRRegister dest = MIRRegister.makeTempFloat();
                    inst = new MIROperation(1, dest, operand, null).insertAfter(inst);
                    pushFloat(dest);
                    break;
                  }

                // The narrowing conversions write registers of type byte, char or short rather
                // than int.
                case 145:   // i2b
                  {
                    MIRRhs operand = popInt();
                    MIRRegister dest = MIRRegister.makeTempByte();
                    inst = new MIROperation(22, dest, operand, null).insertAfter(inst);
                    pushByte(dest);
                    break;
                  }

                case 146:   // i2c
                  {
                    MIRRhs operand = popInt();
                    MIRRegister dest = MIRRegister.makeTempChar();
                    inst = new MIROperation(23, dest, operand, null).insertAfter(inst);
                    pushChar(dest);
                    break;
                  }

                case 147:   // i2s
                  {
                    MIRRhs operand = popInt();
                    MIRRegister dest = MIRRegister.makeTempShort();
                    inst = new MIROperation(27, dest, operand, null).insertAfter(inst);
                    pushShort(dest);
                    break;
                  }

                // Each compare bytecode adds to the foldable-comparison count stored in the
                // optimization profile.
                case 148:   // lcmp
                  {
                    MIRRhs right = popLong();
                    MIRRhs left = popLong();     // get left-hand side
                    MIRRegister dest = MIRRegister.makeTempInt();
                    inst = new MIROperation(64, dest, left, right).insertAfter(inst);
                    pushInt(dest);
                mctx._numberOfPotentiallyFoldableComparisons++;
                    break;
                  }

                case 149:   // fcmpl
                  {
                    MIRRhs right = popFloat();
                    MIRRhs left = popFloat();     // get left-hand side
                    MIRRegister dest = MIRRegister.makeTempInt();
                    inst = new MIROperation(66, dest, left, right).insertAfter(inst);
                    pushInt(dest);
                mctx._numberOfPotentiallyFoldableComparisons++;
                    break;
                  }

                case 150:   // fcmpg
                  {
                    MIRRhs right = popFloat();
                    MIRRhs left = popFloat();     // get left-hand side
                    MIRRegister dest = MIRRegister.makeTempInt();
                    inst = new MIROperation(65, dest, left, right).insertAfter(inst);
                    pushInt(dest);
                mctx._numberOfPotentiallyFoldableComparisons++;
                    break;
                  }

                case 151:   // dcmpl
                  {
                    MIRRhs right = popDouble();
                    MIRRhs left = popDouble();     // get left-hand side
                    MIRRegister dest = MIRRegister.makeTempInt();
                    inst = new MIROperation(63, dest, left, right).insertAfter(inst);
                    pushInt(dest);
                mctx._numberOfPotentiallyFoldableComparisons++;
                    break;
                  }

                case 152:   // dcmpg
                  {
                    MIRRhs right = popDouble();
                    MIRRhs left = popDouble();     // get left-hand side
                    MIRRegister dest = MIRRegister.makeTempInt();
                    inst = new MIROperation(62, dest, left, right).insertAfter(inst);
                    pushInt(dest);
                mctx._numberOfPotentiallyFoldableComparisons++;
                    break;
                  }

                // Comparison branches build a condition with no destination register and pass it
                // to doConditionalBranch, which emits the branch and links both successors; every
                // one ends the block. The single-operand forms compare against the int zero
                // constant.
                case 153:   // ifeq
                  {
                    MIRRhs int0 = popInt();           // comparing to 0
                    MIRRhs zero = MIRConstant.ICONST0;
                    MIRRegister dest = null;
                    MIROperation conditionTest =
                      new MIROperation(30, dest, int0, zero);
                    inst = doConditionalBranch(conditionTest, inst, currBB, currBC, traceProfileIndex, bbBoundaries);
                    bbEnd = true;
                    break;
                  }

                case 154:   // ifne
                  {
                    MIRRhs int0 = popInt();           // comparing to 0
                    MIRRhs zero = MIRConstant.ICONST0;
                    MIRRegister dest = null;
                    MIROperation conditionTest =
                      new MIROperation(70, dest, int0, zero);
                    inst = doConditionalBranch(conditionTest, inst, currBB, currBC, traceProfileIndex, bbBoundaries);
                    bbEnd = true;
                    break;
                  }

                case 155:   // iflt
                  {
                    MIRRhs int0 = popInt();           // comparing to 0
                    MIRRhs zero = MIRConstant.ICONST0;
                    MIRRegister dest = null;
                    MIROperation conditionTest =
                      new MIROperation(69, dest, int0, zero);
                    inst = doConditionalBranch(conditionTest, inst, currBB, currBC, traceProfileIndex, bbBoundaries);
                    bbEnd = true;
                    break;
                  }

                case 156:   // ifge
                  {
                    MIRRhs int0 = popInt();           // comparing to 0
                    MIRRhs zero = MIRConstant.ICONST0;
                    MIRRegister dest = null;
                    MIROperation conditionTest =
                      new MIROperation(31, dest, int0, zero);
                    inst = doConditionalBranch(conditionTest, inst, currBB, currBC, traceProfileIndex, bbBoundaries);
                    bbEnd = true;
                    break;
                  }

                case 157:   // ifgt
                  {
                    MIRRhs int0 = popInt();           // comparing to 0
                    MIRRhs zero = MIRConstant.ICONST0;
                    MIRRegister dest = null;
                    MIROperation conditionTest =
                      new MIROperation(32, dest, int0, zero);
                    inst = doConditionalBranch(conditionTest, inst, currBB, currBC, traceProfileIndex, bbBoundaries);
                    bbEnd = true;
                    break;
                  }

                case 158:   // ifle
                  {
                    MIRRhs int0 = popInt();           // comparing to 0
                    MIRRhs zero = MIRConstant.ICONST0;
                    MIRRegister dest = null;
                    MIROperation conditionTest =
                      new MIROperation(68, dest, int0, zero);
                    inst = doConditionalBranch(conditionTest, inst, currBB, currBC, traceProfileIndex, bbBoundaries);
                    bbEnd = true;
                    break;
                  }

                // The two-operand forms pop the right operand first, then the left.
                case 159:   // if_icmpeq
                  {
                    MIRRhs right = popInt();
                    MIRRhs left = popInt();           // get left-hand side
                    MIRRegister dest = null;
                    MIROperation conditionTest =
                    new MIROperation(30, dest, left, right);
                    inst = doConditionalBranch(conditionTest, inst, currBB, currBC, traceProfileIndex, bbBoundaries);
                    bbEnd = true;
                    break;
                  }

                case 160:   // if_icmpne
                  {
                    MIRRhs right = popInt();
                    MIRRhs left = popInt();           // get left-hand side
                    MIRRegister dest = null;
                    MIROperation conditionTest =
                      new MIROperation(70, dest, left, right);
                    inst = doConditionalBranch(conditionTest, inst, currBB, currBC, traceProfileIndex, bbBoundaries);
                    bbEnd = true;
                    break;
                  }

                case 161:   // if_icmplt
                  {
                    MIRRhs right = popInt();
                    MIRRhs left = popInt();           // get left-hand side
                    MIRRegister dest = null;
                    MIROperation conditionTest =
                      new MIROperation(69, dest, left, right);
                    inst = doConditionalBranch(conditionTest, inst, currBB, currBC, traceProfileIndex, bbBoundaries);
                    bbEnd = true;
                    break;
                  }

                case 162:   // if_icmpge
                  {
                    MIRRhs right = popInt();
                    MIRRhs left = popInt();            // get left-hand side
                    MIRRegister dest = null;
                    MIROperation conditionTest =
                      new MIROperation(31, dest, left, right);
                    inst = doConditionalBranch(conditionTest, inst, currBB, currBC, traceProfileIndex, bbBoundaries);
                    bbEnd = true;
                    break;
                  }

                case 163:   // if_icmpgt
                  {
                    MIRRhs right = popInt();
                    MIRRhs left = popInt();           // get left-hand side
                    MIRRegister dest = null;
                    MIROperation conditionTest =
                      new MIROperation(32, dest, left, right);
                    inst = doConditionalBranch(conditionTest, inst, currBB, currBC, traceProfileIndex, bbBoundaries);
                    bbEnd = true;
                    break;
                  }

                case 164:   // if_icmple
                  {
                    MIRRhs right = popInt();
                    MIRRhs left = popInt();            // get left-hand side
                    MIRRegister dest = null;
                    MIROperation conditionTest =
                      new MIROperation(68, dest, left, right);
                    inst = doConditionalBranch(conditionTest, inst, currBB, currBC, traceProfileIndex, bbBoundaries);
                    bbEnd = true;
                    break;
                  }

                // if_acmpeq uses operation code 0 and if_acmpne code 67; ifnull and ifnonnull
                // reuse these two codes against the null constant.
                case 165:   // if_acmpeq
                  {
                    MIRRhs right = popRef();
                    MIRRhs left = popRef();           // get left-hand side
                    MIRRegister dest = null;
                    MIROperation conditionTest =
                      new MIROperation(0, dest, left, right);
                    inst = doConditionalBranch(conditionTest, inst, currBB, currBC, traceProfileIndex, bbBoundaries);
                    bbEnd = true;
                    break;
                  }

                case 166:   // if_acmpne
                  {
                    MIRRhs right = popRef();
                    MIRRhs left = popRef();            // get left-hand side
                    MIRRegister dest = null;
                    MIROperation conditionTest =
                      new MIROperation(67, dest, left, right);
                    inst = doConditionalBranch(conditionTest, inst, currBB, currBC, traceProfileIndex, bbBoundaries);
                    bbEnd = true;
                    break;
                  }

                // The edge to the target was linked during the scan; here only the jump is
                // emitted. A backward goto records its trace count on the target block with currBB
                // as predecessor; the int offset is boxed for the map lookup.
                case 167:   // goto
                case 200:   // goto_w
                  {
                    int jumpTarget = currBC.get2or4ArgsAsLabel();
                    inst = new MIRJump(getTargetLabel(mctx, jumpTarget)).insertAfter(inst);
                    bbEnd = true;

                    if (jumpTarget  < currBC.getByteOffset())
                      {
                        BasicBlock targetBlock = (BasicBlock) bbBoundaries.get(jumpTarget);
                        setBlockTraceProfileCount(targetBlock,currBB,traceProfileIndex);
                      }

                    break;
                  }

                // The target block is marked as a jsr target and the block after the jsr as a jsr
                // return. The return address is pushed, for the subroutine to store in a local. No
                // edge into the return block is made here; reconcileJSR_RETs links it from the
                // block holding the ret.
                case 168:   // jsr
                case 201:   // jsr_w
                  {
                    int  jsrTargetOff = currBC.get2or4ArgsAsLabel();
                    MIRLabel  jsrTargetLabel = getTargetLabel(mctx, jsrTargetOff);
                    // The link register has a return-address type tied to the subroutine's label,
                    // which is how a ret is later matched to its callers.
                    MIRRegister  linkReg = MIRRegister.makeTempReturnAddress(jsrTargetLabel);

                    jsrTargetLabel.inBB().setJSRTarget();

                    BasicBlock jsrReturnBlock =
                      getBasicBlockAt(mctx, currBC.getNextByteOffset());

                    jsrReturnBlock.setJSRReturn();

                    // The jump-link names the subroutine label, the link register it defines, and
                    // the label of the block to resume at.
                    inst = new MIRJumpLink(jsrTargetLabel, linkReg,
                                           (MIRLabel)jsrReturnBlock.getFirstInstruction()).insertAfter(inst);

                    // Record the return block for the JSR target, and the
                    // block containing the JSR for the return block.
                    HashMultiMap jsrTargetsMap= mctx.getJSRTargetsMap();

                    // One subroutine label may collect return blocks from many jsrs.
                    jsrTargetsMap.put(jsrTargetLabel, jsrReturnBlock);
                    // Maps the return block to the block holding this jsr, so mergeStateWithPreds
                    // can restore locals from it.
                    mctx.getJSRReturnBlockToJSRMap().put(jsrReturnBlock, currBB);
                    // These flags make reconcileJSR_RETs run another pass whenever this block is
                    // retranslated.
                    currBB.setContainsJSR();
                    pushRef(linkReg);
                    bbEnd = true;
                    break;
                  }

                // The local must hold the return-address register pushed by a jsr, which the
                // assertion checks. The register-indirect jump gives the block no successors yet.
                case 169:   // ret
                  {
                    int localVar = currBC.getArgsAsLocalVarIndex();
                    MIRRegister linkReg = (MIRRegister)getLocalVarRegister(localVar);
                    Debug.assert_(linkReg.isJSRReturnAddress(), "illegal local variable in ret-bytecode");

                    // The jump goes through the link register, the form
                    // addJSRReturnBlocksToWorklist asserts.
                    inst = new MIRJump(linkReg, 0).insertAfter(inst);

                    // This maps the ret MIRJump instruction to the block
                    // that contains it.
                    Map retMap = mctx.retMap();
                    // inst is the jump just inserted, so the map key is the jump itself, later
                    // used to give its block edges to the matching return blocks.
                    retMap.put(inst, currBB);
                    currBB.setContainsRET();
                    bbEnd = true;
                    break;
                  }

                // The index is popped, the table is parsed from the bytecode at its offset, and
                // every case and default target is mapped to the label of a block created during
                // the scan; the edges already exist. MIRSwitch takes the low and high bounds of
                // the table.
                case 170:   // tableswitch
                  {
                    MIRRhs              index = popInt();
                    int                 dummy = currBC.getByteOffset();
                    ByteCodeReader.SwitchTableInfo swInfo =
                      bcr.readSwitchTableInfo(methodBits, dummy);
                    MIRLabel[]          targets = new MIRLabel[swInfo._jumpTable.length];
                    // The target offsets are absolute and each starts a block created in the scan,
                    // so these lookups find blocks.
                    MIRLabel            defaultTarget =
                   (MIRLabel)((BasicBlock)bbBoundaries.get(new Integer(swInfo._defaultOffset))).getFirstInstruction();

                    for (int i = 0; i < swInfo._jumpTable.length; i++)
                      {
                        targets[i] =
                          (MIRLabel)((BasicBlock)bbBoundaries.get(new Integer(swInfo._jumpTable[i]))).getFirstInstruction();
                      }

                    MIRSwitch switchInst =
                      new MIRSwitch(index, swInfo._low, swInfo._high, targets, defaultTarget);
                    inst = switchInst.insertAfter(inst);
                    bbEnd = true;
                    break;
                  }

                // lookupswitch has the same shape but passes the match table of keys instead of a
                // range.
                case 171:   // lookupswitch
                  {
                    MIRRhs              index = popInt();
                    int                 dummy = currBC.getByteOffset();
                    ByteCodeReader.SwitchTableInfo swInfo =
                      bcr.readSwitchLookupInfo(methodBits, dummy);
                    MIRLabel[]          targets = new MIRLabel[swInfo._jumpTable.length];
                    MIRLabel            defaultTarget =
                    (MIRLabel)((BasicBlock)bbBoundaries.get(new Integer(swInfo._defaultOffset))).getFirstInstruction();

                    for (int i = 0; i < swInfo._jumpTable.length; i++)
                      {
                        targets[i] = (MIRLabel)((BasicBlock)bbBoundaries.get(new Integer(swInfo._jumpTable[i]))).getFirstInstruction();
                      }

                    MIRSwitch switchInst  =
                      new MIRSwitch(index, swInfo._matchTable, targets, defaultTarget);
                    inst         = switchInst.insertAfter(inst);
                    bbEnd        = true;
                    break;
                  }

                // doReturn links the block to the shared return block and trims the stack to the
                // return value.
                case 172:   // ireturn
                case 173:   // lreturn
                case 174:   // freturn
                case 175:   // dreturn
                case 176:   // areturn
                case 177:   // return
                  {
                    bbEnd = true;
                    doReturn(mctx, inst, currBB, currBC);
                    break;
                  }

                // A non-reference static of a hotloaded class, read from a class that is a subtype
                // of it, becomes a hotloaded constant moved into the result with no class access.
                // Otherwise the static variables are reached through an aclint: the method's own
                // for a field of its own class, else a component aclint when the constant pool
                // gives no class index, or a class aclint that may initialize the class. The field
                // is then loaded, with an xref check for the reference types needsXrefCheck picks.
                case 178:   // getstatic
                  {
                    int cpIndex = currBC.getArgsAsCPIndex();
                    VMField field = getFieldAtIndex(cpIndex);
                    VMType fieldType = field.getType();
                    MIRRegister dest = MIRRegister.makeTempReference(fieldType);
                    int aclintIdx = _constPool.getComponentClassIndex(cpIndex);
                    MIRConstant hotloadedSrc = null;
                    VMServices.doFieldAccessVerifierChecks(mctx._clazz, field, true, false);

                    // The hotloaded path applies only to non-reference fields.
                    if (fieldType.isReference() == false) {
                        VMClass fieldClass = field.getVMClass();
                        if (fieldClass.isHotloaded() &&
                            mctx._vmMethod.getVMClass().isSubtypeOf(fieldClass)) {
                            hotloadedSrc = MIRConstant.makeHotloaded(field, aclintIdx, fieldClass);
                        }
                    }

              if (hotloadedSrc != null) {
                    if (CompilerOptions._currentOptions._debugLevel >= 2)
                        Debug.println ("BCTM: Using hotloaded constant for static:" + field);
                inst = new MIRMove(hotloadedSrc, dest).insertAfter(inst);
              }
                    else {
                        MIRRegister aclintReg = null;
                        MIRRegister staticVars = MIRRegister.makeTempReference();
                        VMClass declaringType = field.getVMClass();
                        if (declaringType.equals(_mctx._clazz))
                          { // statics of this class are reached through the
                            // method's own aclint
                            aclintReg = _mctx._aclintTemp;
                          }
                        else
                          {
                            aclintReg = MIRRegister.makeTempReference();
                            // An aclintIdx of -1 means the constant pool gave no class index for
                            // the field, so a component aclint is built from the field reference
                            // instead.
                            if (aclintIdx == -1)
                              inst = MIRGetAclint.makeComponentAclint(field, cpIndex, aclintReg).insertAfter(inst);
                            else
                              inst = getClassAclint(mctx, field.getVMClass(), aclintIdx, aclintReg, true, false, false, currBB).insertAfter(inst);
                          }
                        // The static variables area is loaded through the aclint, and the field is
                        // read from it like an instance field.
                        inst = new MIRGetStaticVars(aclintReg, staticVars, field.getVMClass()).insertAfter(inst);
                        inst = new MIRGetField(staticVars, dest, field).insertAfter(inst);
                        // declaringType is passed as the class argument of needsXrefCheck.
                        if (fieldType.isReference() && needsXrefCheck(fieldType, declaringType)) {
                            inst = new MIRCheckAndResolveXref(staticVars, dest).insertAfter(inst);
                        }
                    }
              push(dest);
                    break;
                  }

                // putstatic always fetches an aclint, even for a field of the method's own class,
                // and has no hotloaded path.
                case 179:   // putstatic
                  {
                    MIRRhs value = pop();
                    int cpIndex = currBC.getArgsAsCPIndex();
                    VMField field = getFieldAtIndex(cpIndex);
                    MIRRegister aclintReg = MIRRegister.makeTempReference();
                    MIRRegister staticVars = MIRRegister.makeTempReference();
                    int aclintIdx = _constPool.getComponentClassIndex(cpIndex);

                    VMServices.doFieldAccessVerifierChecks(mctx._clazz, field, true, true);

                    if (aclintIdx == -1)
                      inst = MIRGetAclint.makeComponentAclint(field, cpIndex, aclintReg).insertAfter(inst);
                    else
                      inst = getClassAclint(mctx, field.getVMClass(), aclintIdx, aclintReg, true, false, false, currBB).insertAfter(inst);
                    inst = new MIRGetStaticVars(aclintReg, staticVars, field.getVMClass()).insertAfter(inst);
                    // Reference-typed static stores get a write barrier on the static variables
                    // area unless the value is the null literal or a constant-pool reference
                    // constant; primitive stores never do.
                    if (field.getType().isReference() &&
                        (((value instanceof MIRConstant) &&
                         ((value == MIRConstant.NULL_CONSTANT) ||
                         ((MIRConstant)value).isConstantPoolRef())) == false))
                        inst = new MIRWriteBarrier(staticVars, value).insertAfter(inst);

                    MIRPutField putfieldInst = new MIRPutField(staticVars, value, field);
                    inst = putfieldInst.insertAfter(inst);
                    break;
                  }

                // getfield null-checks the receiver. The xref check follows the load only for the
                // field types needsXrefCheck picks and only when possiblyPagedInstance returns
                // false for the field's class.
                case 180:   // getfield
                  {
                    MIRRhs ref  = popRef();
                    int cpIndex = currBC.getArgsAsCPIndex();
                    VMField    field = getFieldAtIndex(cpIndex);
                    MIRRegister dest = MIRRegister.makeTemp(field.getType());
                    VMServices.doFieldAccessVerifierChecks(mctx._clazz, field, false, false);
                    inst = nullCheck(mctx, ref, currBB).insertAfter(inst);
                    // With a null-literal receiver the null check always throws. No load is
                    // emitted, but the result register is still pushed.
                    if (ref == MIRConstant.NULL_CONSTANT) {
                      push(dest);
                      break;
                    }

                    // The field is read from the receiver into a register of the field's declared
                    // type.
                    inst = new MIRGetField(ref, dest, field).insertAfter(inst);
                    VMType fieldType = field.getType();
                    if (fieldType.isReference())
                      {
                         VMClass fieldClass = field.getVMClass();
                         if (needsXrefCheck(fieldType, fieldClass) &&
                            (VMServices.possiblyPagedInstance(fieldClass) == false))
                          inst = new MIRCheckAndResolveXref(ref, dest).insertAfter(inst);
                      }
                    push(dest);
                    break;
                  }

                // The value is popped before the receiver. A null-literal receiver gets only the
                // null check and no store; reference stores otherwise get a write barrier under
                // the same rule as putstatic.
                case 181:   // putfield
                  {
                    MIRRhs    value = pop();
                    MIRRhs    ref   = popRef();
                    int cpIndex = currBC.getArgsAsCPIndex();
                    VMField   field = getFieldAtIndex(cpIndex);

                    VMServices.doFieldAccessVerifierChecks(mctx._clazz, field, false, true);
                    inst = nullCheck(mctx, ref, currBB).insertAfter(inst);
                    if (ref != MIRConstant.NULL_CONSTANT)
                      {
                        if (field.getType().isReference() &&
                            (((value instanceof MIRConstant) &&
                             ((value == MIRConstant.NULL_CONSTANT) ||
                             ((MIRConstant)value).isConstantPoolRef())) == false))
                            inst = new MIRWriteBarrier(ref, value).insertAfter(inst);
                        MIRPutField putfieldInst = new MIRPutField(ref, value, field);
                        inst = putfieldInst.insertAfter(inst);
                      }
                    break;
                  }

                // An abstract method with offset 0 makes the translation call Debug.punt. A
                // null-literal receiver stops after the null check, pushing the result register to
                // keep the stack shape. After the call the block links every handler and the
                // dispatcher, and two implicit errors are wired. Example: a call on a receiver
                // other than this adds four to the potential-throw count: the null check, the two
                // implicit errors and the call.
                case 182:   // invokevirtual
                  {
                    int              cpIndex = currBC.getArgsAsCPIndex();
                    VMMethod method = getMethodAtIndex(cpIndex);
                    VMUtf8Str        methodDesc = method.getDesc();
                    VMType[]         paramTypes = parseMethodArgumentTypes(methodDesc);
                    VMType           returnType = parseMethodReturnType(methodDesc);
                    MIRRhs[]          params = new MIRRhs[paramTypes.length];
                    MIRRegister      dest = null;
                    MIRGetAclint getAclintInstr = null;
                    MIRRegister      aclintReg = MIRRegister.makeTempReference();

                    VMServices.doMethodAccessVerifierChecks(mctx._clazz, method, 1);
                    if (method.getOffset() == 0 && method.isAbstract()) {
                      Debug.punt("method dispatch results in runtime AbstractMethodError; punting to interpreter");
                    }

                    if (returnType != VMType.prim_void)
                      dest = MIRRegister.makeTemp(returnType);

                    // Popping from the last argument backwards fills params in declaration order.
                    // Example: for f(int a, long b) the stack holds receiver, a, b; b goes into
                    // params[1], a into params[0], and the receiver comes off last.
                    for (int i = paramTypes.length - 1; i >= 0; i--)
                      {
                        params[i] = pop();
                      }

                    MIRRhs receiver = popRef();
                    inst = nullCheck(mctx, receiver, currBB).insertAfter(inst);
                    if (receiver == MIRConstant.NULL_CONSTANT) {
                      if (dest != null)
                        push(dest);
                      break;
                    }

                    // The receiver's aclint is loaded from the receiver itself; the form depends
                    // on the called method's class, as decided by receiverMustBeJoeObjP.
                    if (receiverMustBeJoeObjP(method)) {
                        inst =
                          MIRGetAclint.makeSelfIsJoeObjAclint((MIRRegister)receiver, aclintReg).insertAfter(inst);
                        getAclintInstr = (MIRGetAclint)inst;
                    }
                    else {
                        inst =
                          MIRGetAclint.makeSelfAclint((MIRRegister)receiver, aclintReg).insertAfter(inst);
                        getAclintInstr = (MIRGetAclint)inst;
                    }
                    // The call carries the receiver, the arguments, the result register, the
                    // constant-pool index and the aclint register.
                    MIRCall  callInst = MIRCall.getVirtualCall(receiver, method, params, dest, cpIndex,aclintReg);
                    inst              = callInst.insertAfter(inst);

                    if (dest != null)
                      push(dest);

                    // The callee may throw any exception, so every handler of the block and the
                    // dispatcher are linked, whatever their types.
                    connectExceptionHandlers(mctx, currBB);

                    implicitRuntimeExceptionConnect(mctx, currBB,
                                                    VMClass.j_l_abstract_method_error);

                    implicitRuntimeExceptionConnect(mctx, currBB,
                                                    VMClass.j_l_unsatisfied_link_error);
                    // Each call adds to the call count that translateMethod(VMMethod) copies onto
                    // the VMMethod.
                    mctx._numberOfCalls++;
                    mctx._numberOfPotentialThrows++;
                    break;
                  }

                // A call to the method being translated reuses the method's own aclint and is
                // marked recursive; any other target gets an invoker-indexed aclint from the
                // constant-pool index. Exception wiring and counting match invokevirtual.
                case 183:   // invokespecial
                  {
                    int               cpIndex = currBC.getArgsAsCPIndex();
                    VMMethod   method = getMethodAtIndex(cpIndex);
                    VMUtf8Str         methodDesc = method.getDesc();
                    VMType[]          paramTypes = parseMethodArgumentTypes(methodDesc);
                    VMType            returnType = parseMethodReturnType(methodDesc);
                    MIRRhs[]          params = new MIRRhs[paramTypes.length];
                    MIRRegister       dest = null;
                    boolean           recursiveCall = (method == mctx._vmMethod);
                    MIRRegister       aclintReg = MIRRegister.makeTempReference();

                    VMServices.doMethodAccessVerifierChecks(mctx._clazz, method, 4);
                    if (returnType != VMType.prim_void)
                      dest = MIRRegister.makeTemp(returnType);

                    for (int i = paramTypes.length-1; i >= 0; i--)
                      {
                        params[i] = pop();
                      }

                    MIRRhs receiver = popRef();
                    inst = nullCheck(mctx, receiver, currBB).insertAfter(inst);
                    if (recursiveCall)
                      {
                        aclintReg = _mctx._aclintTemp;
                      }
                    else
                      {
                        inst = MIRGetAclint.makeInvokerIndexedAclint(method,cpIndex,aclintReg).insertAfter(inst);
                      }
                    MIRCall  callInst = MIRCall.getSpecialCall(receiver,method, params,
                                                             dest, cpIndex,aclintReg);
                    if (recursiveCall)
                      callInst.makeRecursive();
                    inst              = callInst.insertAfter(inst);

                    if (dest != null)
                      push(dest);

                    connectExceptionHandlers(mctx, currBB);

                    implicitRuntimeExceptionConnect(mctx, currBB,
                                                    VMClass.j_l_abstract_method_error);

                    implicitRuntimeExceptionConnect(mctx, currBB,
                                                    VMClass.j_l_unsatisfied_link_error);
                    mctx._numberOfCalls++;
                    mctx._numberOfPotentialThrows++;
                    break;
                  }

                // invokestatic has no receiver and no null check; recursion is handled as in
                // invokespecial, and only UnsatisfiedLinkError is wired implicitly.
                case 184:   // invokestatic
                  {
                    int           cpIndex = currBC.getArgsAsCPIndex();
                    VMMethod method = getMethodAtIndex(cpIndex);
                    VMUtf8Str     methodDesc = method.getDesc();
                    VMType[]      paramTypes = parseMethodArgumentTypes(methodDesc);
                    VMType        returnType = parseMethodReturnType(methodDesc);
                    MIRRhs[]       params = new MIRRhs[paramTypes.length];
                    MIRRegister   dest = null;
                    boolean       recursiveCall = (method == mctx._vmMethod);
                    MIRRegister      aclintReg = MIRRegister.makeTempReference();

                    VMServices.doMethodAccessVerifierChecks(mctx._clazz, method, 2);
                    if (returnType != VMType.prim_void)
                      dest = MIRRegister.makeTemp(returnType);

                    for (int i = paramTypes.length - 1; i >= 0; i--)
                      {
                        params[i] = pop();
                      }

                    if (recursiveCall)
                      {
                        aclintReg = _mctx._aclintTemp;
                      }
                    else
                      {
                        inst = MIRGetAclint.makeInvokerIndexedAclint(method,cpIndex,aclintReg).insertAfter(inst);
                      }

                    MIRCall callInst = MIRCall.getStaticCall(method, params,
                                                           dest, cpIndex,aclintReg);

                    if (recursiveCall)
                      callInst.makeRecursive();

                    inst       = callInst.insertAfter(inst);

                    if (dest != null)
                      push(dest);

                    connectExceptionHandlers(mctx, currBB);

                    implicitRuntimeExceptionConnect(mctx, currBB,
                                                    VMClass.j_l_unsatisfied_link_error);
                    mctx._numberOfCalls++;
                    mctx._numberOfPotentialThrows++;
                    break;
                  }

                // Same steps as invokevirtual, except that the call is built with getInterfaceCall
                // and the result is pushed after the exception wiring, which does not touch the
                // stack.
                case 185:   // invokeinterface
                  {
                    int                  cpIndex  = currBC.getArgsAsCPIndex();
                    VMMethod      method  = getMethodAtIndex(cpIndex);
                    VMUtf8Str            methodDesc  = method.getDesc();
                    VMType[]            paramTypes  = parseMethodArgumentTypes(methodDesc);
                    VMType                returnType  = parseMethodReturnType(methodDesc);
                    MIRRhs[]     params      = new MIRRhs[paramTypes.length];
                    MIRRegister  dest        = null;
                    MIRGetAclint getAclintInstr = null;
                    MIRRegister  aclintReg   = MIRRegister.makeTempReference();

                    VMServices.doMethodAccessVerifierChecks(mctx._clazz, method, 3);
                    if (returnType != VMType.prim_void)
                      dest = MIRRegister.makeTemp(returnType);

                    for (int i = paramTypes.length - 1; i >= 0; i--)
                      {
                        params[i] = pop();
                      }

                    MIRRhs receiver = popRef();
                    inst = nullCheck(mctx, receiver, currBB).insertAfter(inst);
                    if (receiver == MIRConstant.NULL_CONSTANT) {
                      if (dest != null)
                        push(dest);
                      break;
                    }

                    if (receiverMustBeJoeObjP(method)) {
                        inst =
                          MIRGetAclint.makeSelfIsJoeObjAclint((MIRRegister)receiver,aclintReg).insertAfter(inst);
                        getAclintInstr = (MIRGetAclint)inst;
                    }
                    else
                    {
                        inst =
                          MIRGetAclint.makeSelfAclint((MIRRegister)receiver,aclintReg).insertAfter(inst);
                        getAclintInstr = (MIRGetAclint)inst;
                    }

                    MIRCall  callInst =
                      MIRCall.getInterfaceCall(receiver, method, params, dest, cpIndex,aclintReg);

                    inst      = callInst.insertAfter(inst);
                    connectExceptionHandlers(mctx, currBB);

                    implicitRuntimeExceptionConnect(mctx, currBB,
                                                    VMClass.j_l_abstract_method_error);

                    implicitRuntimeExceptionConnect(mctx, currBB,
                                                    VMClass.j_l_unsatisfied_link_error);
                    if (dest != null)
                      push(dest);
                    mctx._numberOfCalls++;
                    mctx._numberOfPotentialThrows++;
                    break;
                  }

                // Instantiating an abstract class makes the translation call Debug.punt. A class
                // other than the method's own needs a class aclint that may initialize it; the
                // method's own class uses its aclint. OutOfMemoryError is wired implicitly.
                case 187:   // new
                  {
                    int                  cpIndex  = currBC.getArgsAsCPIndex();
                    VMType                clazz = getTypeAtIndex(cpIndex);
                    MIRRegister dest = MIRRegister.makeTempReference(clazz);
                    MIRRegister aclintReg = null;

                    if (((VMClass)clazz).isAbstract())
                      Debug.punt("instruction results in runtime InstantationError; punt to interperter");
                    VMServices.doClassAccessVerifierChecks(mctx._clazz, clazz);

                    // equals on the type decides whether the class is the method's own.
                    if (clazz.equals(_mctx._clazz)) {
                        aclintReg = _mctx._aclintTemp;
                    } else {
                        aclintReg = MIRRegister.makeTempReference();
                        inst = getClassAclint(mctx, clazz, cpIndex, aclintReg, true, false, false, currBB).insertAfter(inst);
                    }
                    MIRNew  newInst =
                        new MIRNew(dest, clazz, aclintReg);

                    inst = newInst.insertAfter(inst);

                    implicitRuntimeExceptionConnect(mctx, currBB,
                                                    VMClass.j_l_out_of_memory_error);

                    pushRef(dest);
                    break;
                  }

                // The operand, read with getArgsAsCPIndex, is the primitive type code listed
                // below. No aclint is needed, so null is passed; NegativeArraySizeException and
                // OutOfMemoryError are wired implicitly.
                case 188:   // newarray
                  {
                    MIRRhs dimension = popInt();
                    int     aType = currBC.getArgsAsCPIndex();
                    VMType     baseType = null;

                    switch (aType) {
                      case 4:   // T_BOOLEAN
                        baseType = VMType.prim_boolean;
                        break;
                      case 5:   // T_CHAR
                        baseType = VMType.prim_char;
                        break;
                      case 6:   // T_FLOAT
                        baseType = VMType.prim_float;
                        break;
                      case 7:   // T_DOUBLE
                        baseType = VMType.prim_double;
                        break;
                      case 8:   // T_BYTE
                        baseType = VMType.prim_byte;
                        break;
                      case 9:   // T_SHORT
                        baseType = VMType.prim_short;
                        break;
                      case 10:  // T_INT
                        baseType = VMType.prim_int;
                        break;
                      case 11:  // T_LONG
                        baseType = VMType.prim_long;
                        break;
                      default:
                        Debug.assert_(false,
                                      "Illegal primitive array base-type in newarray");
                        break;
                      }

                    VMArrayType arrayType = VMType.makeArrayType(baseType, 1);
                    MIRRegister dest      = MIRRegister.makeTempReference(arrayType);

                    MIRNewArray  newArrayInst = new MIRNewArray(dest,
                                     arrayType, dimension, null);
                    inst = newArrayInst.insertAfter(inst);

                    implicitRuntimeExceptionConnect(mctx, currBB,
                                     VMClass.j_l_negative_array_size_exception);

                    implicitRuntimeExceptionConnect(mctx, currBB,
                                                    VMClass.j_l_out_of_memory_error);
                    pushRef(dest);
                    break;
                  }

                // Access checks are skipped when the element type is the method's own class. The
                // aclint is fetched with the array flag set, and the same implicit exceptions as
                // newarray are wired.
                case 189:   // anewarray
                  {
                    int           cpIndex = currBC.getArgsAsCPIndex();
                    MIRRhs dimension = popInt();
                    VMType     baseType = getTypeAtIndex(cpIndex);

                    // The dimension is 1
                    VMArrayType arrayType = VMType.makeArrayType(baseType, 1);
                    MIRRegister dest     = MIRRegister.makeTempReference(arrayType);

                    if (!baseType.equals(_mctx._clazz))
                        VMServices.doClassAccessVerifierChecks(mctx._clazz, baseType);

                    MIRRegister aclintReg = MIRRegister.makeTempReference();
                    // The array flag is the only one set here; initClass is false.
                    inst = getClassAclint(mctx, baseType, cpIndex, aclintReg, false, true, false, currBB).insertAfter(inst);
                    MIRNewArray newArrayInst = new MIRNewArray(dest, arrayType, dimension, aclintReg);
                    inst = newArrayInst.insertAfter(inst);

                    implicitRuntimeExceptionConnect(mctx, currBB,
                                     VMClass.j_l_negative_array_size_exception);

                    implicitRuntimeExceptionConnect(mctx, currBB,
                                                    VMClass.j_l_out_of_memory_error);

                    pushRef(dest);
                    break;
                  }

                // arraylength null-checks the array, then writes its length into a fresh int
                // register.
                case 190:   // arraylength
                  {
                    MIRRegister dest = MIRRegister.makeTempInt();
                    MIRRhs arrayRef = popRef();
                    inst = nullCheck(mctx, arrayRef, currBB).insertAfter(inst);
                    inst = new MIRArrayLength(dest, arrayRef).insertAfter(inst);
                    pushInt(dest);
                    break;
                  }

                // The thrown value is null-checked and thrown; since its class is not known here,
                // every handler and the dispatcher are linked.
                case 191:   // athrow
                  {
                    MIRRhs  ex = popRef();
                    inst = nullCheck(mctx, ex, currBB).insertAfter(inst);
                    inst = new MIRThrow(ex).insertAfter(inst);
                    connectExceptionHandlers(mctx, currBB);
                    mctx._numberOfPotentialThrows++;
                    bbEnd  = true;
                    break;
                  }

                // The class number is a constant when known at compile time; otherwise it is read
                // from the class's aclint with operation code 291. The checked reference is pushed
                // back unchanged. castCheck counts only the throw, so the type check is counted
                // here.
                case 192:   // checkcast
                  {
                    MIRRhs ref = popRef();
                    int     cpIndex    = currBC.getArgsAsCPIndex();
                    VMType     type = getTypeAtIndex(cpIndex);
                    int classNum = type.knownClassNum();
                    MIRRhs classNumRHS;
                    // A known class number makes the aclint fetch unnecessary.
                    if (classNum != VMType.CLASS_NUM_UNKNOWN) {
                        classNumRHS = MIRConstant.makeInt(classNum);
                    } else {
                        MIRRegister aclintReg;
                        if (type.equals(_mctx._clazz)) {
                            aclintReg = _mctx._aclintTemp;
                        } else {
                            aclintReg = MIRRegister.makeTempReference();
                            inst = getClassAclint(mctx, type, cpIndex, aclintReg, false, false, false, currBB).insertAfter(inst);
                        }
                        MIRRegister result = MIRRegister.makeTempInt();
                        inst = MIROperation.makeUnary(291,
                                                                result,
                                                                aclintReg,
                                                                null).insertAfter(inst);
                        classNumRHS = result;
                    }
                    // castCheck omits the check for a null literal, returning a label instead.
                    inst = castCheck(mctx, ref, type, classNumRHS, currBB)
                           .insertAfter(inst);
                    pushRef(ref);
                    mctx._numberOfTypeChecks++;
                    break;
                  }

                // Like checkcast, but the result is a fresh int register and the test itself wires
                // no exception edges. Access checks run only when the class number is not known at
                // compile time.
                case 193:   // instanceof
                  {
                    MIRRhs ref = popRef();
                    MIRRegister result = MIRRegister.makeTempInt();
                    int cpIndex = currBC.getArgsAsCPIndex();
                    VMType type = getTypeAtIndex(cpIndex);
                    int classNum = type.knownClassNum();
                    MIRRhs classNumRHS;
                    if (classNum != VMType.CLASS_NUM_UNKNOWN) {
                        classNumRHS = MIRConstant.makeInt(classNum);
                    } else {
                         VMServices.doClassAccessVerifierChecks(mctx._clazz, type);
                        MIRRegister aclintReg;
                        if (type.equals(_mctx._clazz)) {
                            aclintReg = _mctx._aclintTemp;
                        } else {
                            aclintReg = MIRRegister.makeTempReference();
                            inst = getClassAclint(mctx, type, cpIndex, aclintReg, false, false, false, currBB).insertAfter(inst);
                        }
                        classNumRHS = MIRRegister.makeTempInt();
                        inst = MIROperation.makeUnary(291,
                                                      (MIRRegister) classNumRHS,
                                                      aclintReg,
                                                      null).insertAfter(inst);
                    }
                    // The assignability test writes the int result register, which is pushed.
                    MIRAssignableTo assignableToInst =
                      new MIRAssignableTo(ref, type, result, classNumRHS);
                    inst = assignableToInst.insertAfter(inst);

                    pushInt(result);
                    mctx._numberOfTypeChecks++;
                    break;
                  }

                // The bytecode forms pass 2 as the monitor sync argument, while the
                // synchronized-method prologue and epilogue pass 1.
                case 194:   // monitorenter
                  {
                    MIRRhs ref = popRef();

                    // monitorenter only null-checks; monitorexit also wires exception edges
                    // through monitorExit.
                    inst = nullCheck(mctx, ref, currBB).insertAfter(inst);
                    inst = new MIRMonitorEnter(ref, 2).insertAfter(inst);
                    break;
                  }

                case 195:   // monitorexit
                  {
                    MIRRhs ref = popRef();

                    inst = nullCheck(mctx, ref, currBB).insertAfter(inst);
                    inst = monitorExit(mctx, ref, 2, currBB).insertAfter(inst);
                    break;
                  }

                // The dimension count is the operand byte at position 2. Sizes come off the stack
                // last first, so sizes[0] is the outermost size. Example: three dimensions pushed
                // as a, b, c give sizes {a, b, c}.
                case 197:   // multianewarray
                  {
                    int dimensions = currBC.getArgAt(2);
                    int cpIndex    = currBC.getArgsAsCPIndex();

                    VMArrayType arrayType =
                      (VMArrayType) getTypeAtIndex(cpIndex);

                    MIRRegister aclintReg = MIRRegister.makeTempReference();
                    MIRRhs[] sizes = new MIRRhs[dimensions];
                    MIRRegister dest = MIRRegister.makeTempReference(arrayType);

                    // Popping from the last index back fills sizes in push order.
                    for (int i=1; i <= dimensions; i++)
                      {
                          sizes[dimensions - i] = popInt();
                      }

                    aclintReg = MIRRegister.makeTempReference();
                    // The aclint is fetched for the array type itself, with all flags false.
                    inst = getClassAclint(mctx, arrayType, cpIndex, aclintReg, false, false, false, currBB).insertAfter(inst);

                    MIRNewArray newArrayInst = new MIRNewArray(dest, arrayType,
                                                          dimensions,
                                                          sizes, aclintReg);
                    inst = newArrayInst.insertAfter(inst);

                    implicitRuntimeExceptionConnect(mctx, currBB,
                               VMClass.j_l_negative_array_size_exception);

                    implicitRuntimeExceptionConnect(mctx, currBB,
                                                    VMClass.j_l_out_of_memory_error);

                    pushRef(dest);
                    break;
                  }

                // ifnull compares with the null constant using the code of if_acmpeq; ifnonnull
                // uses the code of if_acmpne.
                case 198:   // ifnull
                  {
                    MIRRhs ref = popRef();
                    MIRRhs aconst_null = MIRConstant.NULL_CONSTANT;
                    MIRRegister dest = null;
                    MIROperation conditionTest =
                     new MIROperation(0, dest, ref, aconst_null);
                    inst = doConditionalBranch(conditionTest, inst, currBB, currBC, traceProfileIndex, bbBoundaries);
                    bbEnd = true;
                    break;
                  }

                case 199:   // ifnonnull
                  {
                    MIRRhs ref = popRef();
                    MIRRhs aconst_null = MIRConstant.NULL_CONSTANT;
                    MIRRegister dest = null;
                    MIROperation conditionTest =
                    new MIROperation(67, dest, ref, aconst_null);

                    inst = doConditionalBranch(conditionTest, inst, currBB, currBC, traceProfileIndex, bbBoundaries);
                    bbEnd = true;
                    break;
                  }

                // A breakpoint emits nothing.
                case 202:   // breakpoint
                  break;

                // This pseudo-opcode carries a trace-profile index for the bytecode after it and
                // marks the method as profiled.
                case 236:   // trace-profile index for the following bytecode
                  traceProfileIndex = currBC.getArgsAsLocalVarIndex();
                  mctx._mirMethod.setIsProfiled(true);
                  break;

                // Any other opcode trips the assertion and emits nothing.
                default:
                  Debug.assert_(false, "unknown bytecode");
                  break;
                }

              // Only the pseudo-opcode 236 leaves the index set, so it applies to exactly the next
              // bytecode.
              if (opcode != 236)
                  traceProfileIndex = -1;

              // The next offset is boxed to look it up among the block starts.
              Integer nextBCInteger =  new Integer(currBC.getNextByteOffset());

              // If the next bytecode starts another basic-block, then this
              // block falls through into it.
              if (!bbEnd && bbBoundaries.containsKey(nextBCInteger))
                {
                  BasicBlock fallThroughBlock =
                    (BasicBlock)bbBoundaries.get(nextBCInteger);
                  currBB.bidirectionalConnectSuccessor(fallThroughBlock);
                  currBB.setFallThroughBlock(fallThroughBlock);
                  bbEnd = true;
                }

              if (bbEnd)
                {
                  // The post-state is the working state object; the next block starts from a
                  // clone, so it is not changed later. Successors include handler entry blocks and
                  // the dispatcher, which the worklist loops skip.
                  currBB.setPostState(_currState);
                  Iterator iter = currBB.getSuccessors().iterator();

                  while (iter.hasNext())
                    {
                      BasicBlock successorBB = (BasicBlock)iter.next();

                      // Do not add "returnBlock" to the worklist
                      // as it is completed in reconcileReturnBlock().
                      if (successorBB != mctx._returnBlock)
                        worklist.addElement(successorBB);
                    }

                  if (CompilerOptions._currentOptions._debugLevel >= 4)
                    Debug.println("poststate = " + _currState);
                  // Leaves the bytecode loop; the rest of the bytecode belongs to other blocks.
                  break;
                }
            }

          if (CompilerOptions._currentOptions._debugLevel >= 4)
            {
              MIRInstruction currInst  = bbLabel;

              while (currInst != null)
                {
                  Debug.println(currInst);
                  currInst = currInst.getNext();
                }
              Debug.println("===============================\n");
             }
      }

    /**
     * A constant is copied into a fresh register of its kind with a move, so the stored local
     * always names a register; a value already in a register passes through. The result comes back
     * in the shared _imrPair, whose fields the next call overwrites.
     */
    private InstrMIRRegPair ensureInTempReg(MIRRhs value,
            MIRInstruction inst) {

        if (value instanceof MIRConstant) {
            MIRRegister reg = MIRRegister.makeTemp(value);
            inst = new MIRMove(value, reg).insertAfter(inst);
            value = reg;
        }
        InstrMIRRegPair pair = this._imrPair;
        pair._reg = (MIRRegister) value;
        pair._inst = inst;
        return pair;
    }

    /**
     * Links currBB to the shared return block. The first return translated becomes the return
     * block's fall-through predecessor; each later one emits an explicit jump after the caller's
     * last instruction, and the caller ends the block at once. A void method clears the stack;
     * otherwise only the return value is left, so every returning block ends with at most one
     * stack entry for the return block to merge.
     */
    private void doReturn(MethodBCToMIRContext mctx,
                          MIRInstruction inst,
                          BasicBlock currBB,
                          ByteCode  currBC)
      {
        BasicBlock returnBlock = mctx._returnBlock;

        currBB.bidirectionalConnectSuccessor(returnBlock);

        if (!mctx._fellThruReturn)
          {
            currBB.setFallThroughBlock(returnBlock);
            mctx._fellThruReturn = true;
          }
        else
          inst = new MIRJump((MIRLabel)returnBlock.getFirstInstruction()).
                          insertAfter(inst);

        if (mctx._mirMethod.vmMethod().getReturnType() == VMType.prim_void)
          {
              clearStack();
          }
        else
          {
            MIRRhs rv = pop();
            clearStack();
            push(rv);
          }
      }
  /**
   * Limit on blocks examined in one call of reconcileJSR_RETs.
   */
  private static final int MAX_JSR_RETRIES = 50000;
  private static final int MAX_JSR_DEPTH = 400;
    /**
     * Records the trace count for the edge from pred into bb. Nothing is recorded when this
     * bytecode has no trace index or the method has no trace counts; otherwise the index selects
     * the count.
     */
    private void setBlockTraceProfileCount(BasicBlock bb,BasicBlock pred,int traceProfileIndex)
      {
        long    [] traceCounts = _mctx._traceCounts;
        // Record the trace count for the edge from "pred" to "bb", if
        // there is a trace profile index and trace counters.
        if (traceProfileIndex != -1 &&
            traceCounts != null)
          bb.setTraceProfileCount(pred,traceCounts[traceProfileIndex]);
      }


    /**
     * The branch names both the target block, from the two-byte label, and the block at the next
     * offset, both created during the scan. Both become successors, the next block is the
     * fall-through, and a trace count is recorded only on the edge to the target.
     */
    private MIRInstruction doConditionalBranch(MIROperation conditionTest,
                                       MIRInstruction inst,
                                       BasicBlock currBB,
                                       ByteCode currBC,
                                       int traceProfileIndex,
                                       SortedMap bbBoundaries)
      {
        Integer bcIndex = new Integer(currBC.get2ArgsAsLabel());
        BasicBlock targetBlock = (BasicBlock)bbBoundaries.get(bcIndex);
        bcIndex = new Integer(currBC.getNextByteOffset());
        BasicBlock fallThruBlock = (BasicBlock)bbBoundaries.get(bcIndex);
        inst =
          (MIRInstruction)
            new MIRConditionalBranch(conditionTest,
                                     targetBlock.getFirstInstruction(),
                                     fallThruBlock.getFirstInstruction()).insertAfter(inst);
        currBB.bidirectionalConnectSuccessor(targetBlock);
        currBB.bidirectionalConnectSuccessor(fallThruBlock);
        currBB.setFallThroughBlock(fallThruBlock);

        setBlockTraceProfileCount(targetBlock,currBB,traceProfileIndex);
        return inst;
      }

    /**
     * Both parsers resolve type names relative to the class of the method being translated.
     */
    public VMType[] parseMethodArgumentTypes(VMUtf8Str methodSig)
      {
        return VMType.parseArgTypes(methodSig.getString(), _mctx._clazz);
      }

    public VMType parseMethodReturnType(VMUtf8Str methodSig)
      {
        return VMType.parseReturnType(methodSig.getString(), _mctx._clazz);
      }

    /**
     * Entry point. It sets the constant pool, builds the context and translates; a method with no
     * bytecode yields null and records no counts.
     */
    public MIRMethod translateMethod(VMMethod vmMethod)
      {
        VMClass                 clazz = vmMethod.getVMClass();
        byte[]                   methodBits = vmMethod.getCode();
        MIRMethod                mirMeth = null;
        _constPool = clazz.getConstPool();

        if (CompilerOptions._currentOptions._debugLevel >= 4)
          {
            Debug.println("BCTM: " + vmMethod + " has " + vmMethod.numLocals() + " locals");
            Debug.println("BCTM: " + vmMethod + " has " + vmMethod.getArgumentTypes().length + " args");
          }

        if (methodBits.length > 0)
          {
            MethodBCToMIRContext mctx =
              initEnvironment(clazz, vmMethod.isStatic(),
                              vmMethod.getArgumentTypes(),
                              vmMethod.numLocals());
            mirMeth = translateMethod(mctx, methodBits, vmMethod);

            // record the call and potential-throw counts on the method
            vmMethod._numberOfCalls = mctx._numberOfCalls;
            // Copied after translateMethod returns, so the counts include the monitor exit that a
            // synchronized method's epilogue adds.
            vmMethod._numberOfPotentialThrows = mctx._numberOfPotentialThrows;
          }

        return mirMeth;
      }


    //-------------------------------------------------------------------
    //--  Abstract state model
    //-------------------------------------------------------------------

    /** Abstract state of the operand stack and the local registers
     * in ByteCode
     * @see oracle.aurora.zephyr.AbstractState
     */
    public static class BCAbstractState
    implements AbstractState {

        /**
         * The operand stack with its top at the end; a long or double is a single entry.
         */
        protected Stack          _stack;

        /**
         * One entry per local slot; null means the local is unset or was dropped at a merge.
         */
        protected MIRRhs[]    _locals;

        private BCAbstractState(int maxLocals) {
            this(new Stack(), new MIRRhs[maxLocals]);
        }

        private BCAbstractState(Stack stack, MIRRhs[] locals) {
            this._stack  = stack;
            this._locals = locals;
        }

        /**
         * The state a method starts from: an empty stack and maxLocals null locals.
         */
        static BCAbstractState emptyState(int maxLocals) {
            return new BCAbstractState(maxLocals);
        }

        /** Does this register exist in this abstract state? */
        private boolean contains(MIRRegister reg) {
            // The stack is searched with equals, while locals are compared by identity.
            if (this._stack.contains(reg))
                return true;
            for (int i = 0; i < this._locals.length; i++)
                if (this._locals[i] == reg)
                    return true;
            return false;
        }

        /**
         * Returns null; states of this class are merged by ByteCodeToMIR.mergeStateWithPreds
         * instead.
         */
        public AbstractState merge(AbstractState[] preds) {
            return null;
        }

        /**
         * Clones the state, using fresh temps for all locals and stack
         * entries.
         */
        public BCAbstractState cloneStateFreshTemps() {
              MIRRhs[]  newLocals   = new MIRRhs[_locals.length];

              // copy local and argument registers.
              for (int i = 0; i < _locals.length; i++) {
                MIRRhs freshTemp =
                  (_locals[i] == null) ? null : MIRRegister.makeTemp(_locals[i]);
                  newLocals[i] = freshTemp;
              }

              Stack     newStack = new Stack();

              for (int i = 0; i < _stack.size(); i++)
                {
                  // Stack entries are replaced whatever they hold, so constants on the stack also
                  // become registers; null locals stay null.
                  MIRRhs freshTemp = MIRRegister.makeTemp((MIRRhs)_stack.elementAt(i));
                  newStack.addElement(freshTemp);
                }

              BCAbstractState bcState = new BCAbstractState(newStack, newLocals);
              return bcState;
        }

        /**
         * Clones the state; the contents of this state will be
         * unchanged.
         */
        public AbstractState cloneState() {
              // The stack and locals array are new, so pushing, popping or writing a slot in the
              // clone leaves this state intact, but the MIRRhs objects are shared, so a type
              // change on a register shows in both.
              MIRRhs[] newLocals = new MIRRhs[_locals.length];
              System.arraycopy(_locals, 0, newLocals, 0, _locals.length);
              BCAbstractState bcState =
                new BCAbstractState((Stack)_stack.clone(), newLocals);
              return bcState;
        }

        /** Does this state contain identical contents to "other"?
         * @return Whether this BCAbstractState has the same (stack and
         * register) contents as "other".
         */
        public boolean equals(Object other) {
            if (!(other instanceof BCAbstractState))
                return false;
            BCAbstractState otherState = (BCAbstractState)other;
            // Stacks compare element by element with equals; locals through Arrays.equals, which
            // also uses equals on each slot.
            return this._stack.equals(otherState._stack) &&
                   Arrays.equals(this._locals, otherState._locals);
        }

        /**
         * Prints the stack, then the locals separated by commas.
         */
        public String toString() {
            StringBuffer sb = new StringBuffer();
            sb.append("[Stack: " + this._stack.toString() + "]");
            sb.append("[locals: ");
            for (int i = 0; i < this._locals.length; i++) {
                sb.append(this._locals[i]);
                if (i+1 < this._locals.length)
                    sb.append(", ");
            }
            sb.append("]");
            return sb.toString();
        }
    }

    /** An element (stack slot or local) of a BCAbstractState */
    public static class BCAbstractStateElement
    implements AbstractStateElement {
        /**
         * Location codes: STACK addresses a stack index, LOCAL a local slot.
         */
        public static final int STACK = 0, LOCAL = 1;

        private int _locCode;
        private int _index;

        /**
         * index is the stack position counted from the bottom, or the local slot number.
         */
        public BCAbstractStateElement(int locCode, int index) {
            this._locCode = locCode;
            this._index = index;
        }

        /**
         * Returns the value at the element's location in the given state; an unknown location code
         * throws IllegalStateException.
         */
        public Object interpret(AbstractState aState) {
            Debug.assert_(aState instanceof BCAbstractState,
                      "Cannot interpret BCAbstractStateElement");

            BCAbstractState bcState = (BCAbstractState)aState;
            Object rv = null;

            switch (this._locCode) {
                case STACK:
                    rv = bcState._stack.elementAt(this._index);
                    break;
                case LOCAL:
                    rv = bcState._locals[this._index];
                    break;
                default:
                    throw new IllegalStateException();
            }
            return rv;
        }

        /**
         * Stores obj at the element's location and returns obj. A local must receive a
         * MIRRegister, since the value is cast.
         */
        public Object replace(AbstractState aState, Object obj) {
             Debug.assert_(aState instanceof BCAbstractState,
                      "Cannot interpret BCAbstractStateElement");

            BCAbstractState bcState = (BCAbstractState)aState;
            Object rv = null, old;

            switch (this._locCode) {
                case STACK:
                    old = bcState._stack.elementAt(this._index);
                    bcState._stack.setElementAt(obj, this._index);
                    break;
                case LOCAL:
                    old = bcState._locals[this._index];
                    bcState._locals[this._index] = (MIRRegister)obj;
                    break;
                default:
                    throw new IllegalStateException();
            }
            return obj;
        }

    }


    //-------------------------------------------------------------------
    //-- Helper classes
    //-------------------------------------------------------------------

    /**
     * Per-method translation state: the CFG blocks, the worklist,
     * calling-convention temps, exception handlers, JSR/RET bookkeeping
     * and statistics.
     */
    public static class MethodBCToMIRContext
      {
        /**
         * Blocks keyed by Integer start offset, set in translateMethod after the scan.
         */
        SortedMap       _bbBoundaries;
        MethodBCWorklist              _worklist;
        /**
         * Set once the first return has been made the return block's fall-through predecessor;
         * later returns jump.
         */
        boolean                                 _fellThruReturn;
        byte[]                                  _methodBits;
        /**
         * Synthetic blocks made with the context: entry, exit and the shared return block. The
         * return block becomes null when the method has no normal exit.
         */
        BasicBlock                              _entryBlock;
        BasicBlock                             _exitBlock;
        BasicBlock                              _returnBlock;
        VMClass                               _clazz;
        /**
         * Incoming registers in calling order, built by initEnvironment.
         */
        MIRRegister[]                     _incomingArgs;
        MIRRegister                      _ctxTemp;
        MIRRegister                      _aclintTemp;
        MIRRegister                      _prevFrameTemp;
        /**
         * The receiver's register; null for a static method, which turns off nullCheck's receiver
         * elision.
         */
        MIRRegister                     _thisTemp;
        /**
         * Set only for definer's-rights methods, and only after the worklist has run.
         */
        MIRRegister                       _frameTemp;
        MIRMethod                               _mirMethod;
        VMMethod                    _vmMethod;
        /**
         * The method's handlers in exception-table order.
         */
        ExceptionHandler[]                      _handlers;
        ExceptionHandler                        _propagateHandler = null;
        MIRInstruction                          _lastInstr;
        /**
         * Trace counts indexed by trace-profile index; may be null.
         */
        long[]                                  _traceCounts;
      /**
       * Jsr target label to the set of return blocks of the jsrs that call it; created on first
       * use.
       */
      HashMultiMap                            _jsrTargetsMap;
       /**
        * Ret jump instruction to the block holding it; created on first use.
        */
       HashMap                                 _retMap;
       /**
        * Counters gathered during translation: calls and potential throws are copied onto the
        * VMMethod, and back edges, foldable comparisons and type checks feed the optimization
        * profile.
        */
       int                                     _numberOfCalls = 0;
       int                                     _numberOfBackEdges = 0;
       int                                     _numberOfPotentialThrows = 0 ;
       int                                     _numberOfPotentiallyFoldableComparisons=0;
       int                                     _numberOfTypeChecks=0;

        /**
         * Each context gets its own synthetic entry, exit and return blocks; the return block is
         * shared by every return bytecode of the method.
         */
        public MethodBCToMIRContext()
          {
            _entryBlock = BasicBlock.makeSynthetic("Entry");
            _exitBlock  = BasicBlock.makeSynthetic("Exit");
            _returnBlock= BasicBlock.makeSynthetic("Return");
          }

        /**
         * Made lazily and then reused for the rest of the method.
         */
        public ExceptionHandler getPropagateHandler()
          {
            if (_propagateHandler == null)
              _propagateHandler = ExceptionHandler.makePropagateHandler();
            return _propagateHandler;
          }

        public HashMultiMap getJSRTargetsMap()
          {
            if (_jsrTargetsMap == null)
              _jsrTargetsMap = new HashMultiMap();
            return _jsrTargetsMap;
          }

      /**
       * This map lives on the MIRMethod, so _mirMethod must be set before the first jsr is
       * translated; translateMethod sets it before the worklist runs.
       */
      public HashMap getJSRReturnBlockToJSRMap() {
          HashMap map = this._mirMethod.jsrReturnBlockToJSRMap();
          if (map == null) {
              map = new HashMap();
              this._mirMethod.setJsrReturnBlockToJSRMap(map);
          }
          return map;
      }

        public HashMap retMap()
          {
            if (_retMap == null)
              _retMap = new HashMap();
            return _retMap;
          }
      }

    /**
     * Three FIFO queues. removeFirst drains plain blocks first, then handler entry blocks, then
     * jsr targets, so subroutine bodies are translated after all queued ordinary and handler
     * blocks. A block may be queued several times; callers skip repeats through their own seen set
     * or translation flags.
     */
    public static class MethodBCWorklist
      {
        Vector _worklist = new Vector();
        Vector _handlerWorklist = new Vector();
        Vector _jsrWorklist = new Vector();

        public MethodBCWorklist() { }

        /**
         * A block is routed by its flags when added, the jsr-target test first, so a handler block
         * that is also a jsr target goes to the jsr queue.
         */
        public void addElement(BasicBlock bb)
          {
            if (bb.jsrTarget())
              _jsrWorklist.addElement(bb);
            else if (bb.isHandlerBlock())
              _handlerWorklist.addElement(bb);
            else
              _worklist.addElement(bb);
          }

        public boolean isEmpty()
          {
            // The non-short-circuit & gives the same result as && here.
            return _worklist.isEmpty() &
                   _handlerWorklist.isEmpty() &
                   _jsrWorklist.isEmpty();
          }

        /**
         * Must not be called on an empty worklist, since the final Vector removal would throw;
         * callers test isEmpty first.
         */
        public BasicBlock removeFirst()
          {
            if (_worklist.isEmpty())
              {
                if (_handlerWorklist.isEmpty())
                  return(BasicBlock)_jsrWorklist.remove(0);
                return (BasicBlock) _handlerWorklist.remove(0);
              }
            return(BasicBlock)_worklist.remove(0);
          }
      }

    /**
     * A mutable instruction-and-register pair returned by ensureInTempReg.
     */
    private static class InstrMIRRegPair
    {
        private MIRInstruction _inst;
        private MIRRegister _reg;

        public InstrMIRRegPair(MIRInstruction inst, MIRRegister reg) {
            this._inst = inst;
            this._reg = reg;
        }
    }
  }
