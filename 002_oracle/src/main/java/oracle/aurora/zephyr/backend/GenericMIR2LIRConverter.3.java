package oracle.aurora.zephyr.backend;
import java.util.Set;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.ExceptionHandler;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRInstrList;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRStackLocationAddressProxy;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MagicCalleeSaveTempRestoreInstr;
import oracle.aurora.zephyr.lir.MagicCallerSaveTempRestoreInstr;
import oracle.aurora.zephyr.lir.MagicCallerSaveTempSaveInstr;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.lir.StackFrameLocation;
import oracle.aurora.zephyr.mir.MIRCall;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRInstruction;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.mir.MIRNewArray;
import oracle.aurora.zephyr.mir.MIRRegister;
import oracle.aurora.zephyr.mir.MIRRhs;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.util.OrderedHashSet;
import oracle.aurora.zephyr.vm.VMArrayType;
import oracle.aurora.zephyr.vm.VMClass;
import oracle.aurora.zephyr.vm.VMConstants;
import oracle.aurora.zephyr.vm.VMMethod;
import oracle.aurora.zephyr.vm.VMServices;
import oracle.aurora.zephyr.vm.VMType;
import oracle.aurora.zephyr.vm.VMWellKnownMethodRegistry;

/**
 * This class supplies the shared MIR-to-LIR lowering: save/restore helpers, branch-target proxies,
 * block layout, array allocation, calls and constant multiplication. The multiplication expands a
 * constant multiplier into shift, add and subtract sequences.
 */
public abstract class GenericMIR2LIRConverter extends GenericAbstractMIR2LIRConverter
{
    protected Set _branchTargetProxies;

    ////////////////////////////////////////////////////////////////////////
    //
    // Caller save/restore convenience methods.
    //

    protected MagicCallerSaveTempSaveInstr emit_magic_caller_save_temp_save(BitSet excludes)
    {
        MagicCallerSaveTempSaveInstr mcstsi =
            new MagicCallerSaveTempSaveInstr(excludes);
        emit(mcstsi);
        return mcstsi;
    }

    /**
     * The two explicit exclusions are passed to the constructor, and the physical-register exclude
     * set is attached before the instruction is emitted.
     */
    protected MagicCallerSaveTempSaveInstr emit_magic_caller_save_temp_save(MachineRegister excl1, MachineRegister excl2, BitSet excludes)
    {
        MagicCallerSaveTempSaveInstr mcstsi =
            new MagicCallerSaveTempSaveInstr(excl1, excl2);
        mcstsi.setPhysicalRegExcludeSet(excludes);
        emit(mcstsi);
        return mcstsi;
    }


    protected MagicCallerSaveTempRestoreInstr emit_magic_caller_save_temp_restore()
    {
        MagicCallerSaveTempRestoreInstr mcstri =
            new MagicCallerSaveTempRestoreInstr();
        emit(mcstri);
        return mcstri;
    }

    protected MagicCallerSaveTempRestoreInstr emit_magic_caller_save_temp_restore(MachineRegister excl1)
    {
        MagicCallerSaveTempRestoreInstr mcstri =
            new MagicCallerSaveTempRestoreInstr(excl1);
        emit(mcstri);
        return mcstri;
    }

    protected MagicCallerSaveTempRestoreInstr emit_magic_caller_save_temp_restore(MachineRegister excl1, MachineRegister excl2)
    {
        MagicCallerSaveTempRestoreInstr mcstri =
            new MagicCallerSaveTempRestoreInstr(excl1, excl2);
        emit(mcstri);
        return mcstri;
    }

    protected MagicCallerSaveTempRestoreInstr emit_magic_caller_save_temp_restore(BitSet excludes)
    {
        MagicCallerSaveTempRestoreInstr mcstri =
            new MagicCallerSaveTempRestoreInstr(excludes);
        emit(mcstri);
        return mcstri;
    }

    protected MagicCallerSaveTempRestoreInstr emit_magic_caller_save_temp_restore(MachineRegister excl1, MachineRegister excl2, BitSet excludes)
    {
        MagicCallerSaveTempRestoreInstr mcstri =
            new MagicCallerSaveTempRestoreInstr(excl1, excl2);
        mcstri.setPhysicalRegExcludeSet(excludes);
        emit(mcstri);
        return mcstri;
    }

    ////////////////////////////////////////////////////////////////////////
    //
    // Callee save/restore convenience methods.
    //

    protected MagicCalleeSaveTempRestoreInstr emit_magic_callee_save_temp_restore()
    {
        MagicCalleeSaveTempRestoreInstr mcstri =
            new MagicCalleeSaveTempRestoreInstr();
        emit(mcstri);
        return mcstri;
    }

    ////////////////////////////////////////////////////////////////////////

    /* Generating a LIR jump (or any instruction in fact that refers to
     * branch target)
     * Can get multiply but absolutely and uniquely targetted.
     */

    protected BranchTargetProxy makeAbsoluteTarget(MIRInstruction inst) {
        // Every proxy made by these methods is recorded in _branchTargetProxies, so the set must
        // exist before any of them is called.
        BranchTargetProxy btp = BranchTargetProxy.makeAbsoluteTarget(inst);
        _branchTargetProxies.add(btp);
        return btp;
    }

    /* Generating a LIR jump (or any instruction in fact that refers to
     * branch target)
     * Uniquely (PC-relatively) targetted.
     */

    protected BranchTargetProxy makeBranchTarget(MIRInstruction inst) {
        BranchTargetProxy btp = new BranchTargetProxy(inst);
        _branchTargetProxies.add(btp);
        return btp;
    }

    /* Generating a LIR jump (or any instruction in fact that refers to
     * branch target)
     * Uniquely (PC-relatively) targetted with explicit origin.
     */

    protected BranchTargetProxy makeBranchTarget(MIRInstruction inst,
                                                 MIRInstruction from) {
        BranchTargetProxy btp = new BranchTargetProxy(inst, from);
        _branchTargetProxies.add(btp);
        return btp;
    }

    /* Generating a LIR jump (or any instruction in fact that refers to
     * branch target)
     * Uniquely (PC-relatively) targetted with explicit origin and offset bias
     */

    protected BranchTargetProxy makeBranchTarget(MIRInstruction inst,
                                                 MIRInstruction from,
                                                 boolean relativeToNext) {
        BranchTargetProxy btp = new BranchTargetProxy(inst, from, relativeToNext);
        _branchTargetProxies.add(btp);
        return btp;
    }

    ////////////////////////////////////////////////////////////////////////
    //
    // MIR BasicBlock-related methods

    protected void storeLIRForBB(BasicBlock bb, LIRInstrList instrs) {
        bb.setLIR(instrs);
    }

    protected LIRInstrList recallLIRForBB(BasicBlock bb) {
        return bb.getLIR();
    }

    /**
     * The spill home is requested for the frame of the method being converted.
     */
    protected StackFrameLocation ensureSpillHome(MachineRegister temp) {
        return temp.ensureSpillHome(_frame);
    }

    ////////////////////////////////////////////////////////////////////
    //
    //  Other methods

    protected void addBBWithFallThru(OrderedHashSet flatList,
                                     BasicBlock bb,
                                     OrderedHashSet successors)
    {
        // This keeps every block immediately before its fall-through block in flatList, recursing
        // along a fall-through chain until it reaches a block with none. The successors of every
        // placed block are gathered into successors. bb must have a fall-through block.
        BasicBlock fallThru = bb.fallThroughBlock();
        if (flatList.contains(fallThru)) {
            // fall through block already added; place bb right before it
            if (!flatList.addBefore(fallThru, bb)) {
                Debug.assert_(false, "addBBWithFallThru botch"+bb+fallThru);
            }
        } else if (fallThru.hasFallThrough()) {
            // fall through block needs fall through block
            addBBWithFallThru(flatList, fallThru, successors);
            // The recursion has placed fallThru in the list, so bb can now be inserted right
            // before it.
            if (!flatList.addBefore(fallThru, bb)) {
                Debug.assert_(false, "botched addBBWithFallThru"+bb+fallThru);
            }
        } else {
            // simplest case -- no fall through blocks involved
            flatList.add(bb);
            // bb is appended before fallThru so the pair stays adjacent.
            flatList.add(fallThru);
            successors.addAll(fallThru.getSuccessors());
        }
        successors.addAll(bb.getSuccessors());
    }

    /**
     * Returns the handler if the exception is caught locally by
     * inst's containing basic block and discarded, or null otherwise.
     */

    protected ExceptionHandler handlerForConversion(MIRInstruction inst,
                                                    VMClass type) {
        // Only the first possible handler is examined; it is returned only when it discards the
        // exception.
        ExceptionHandler[] handlers = inst.inBB().findPossibleHandlers(type);
        // this allows throws to be caught regardless of actual
        // type, so long as some exception is known to be caught locally
        if (handlers.length > 0) {
            ExceptionHandler handler = handlers[0];
            if (handler.exceptionDiscarded()) {
                Debug.println("GM2LC: converting throw of "+type+" to local jump");
                return handler;
            }
        }
        return null;
    }

    @Override
    public Object visit(MIRNewArray inst) {
        VMArrayType arrayType = inst.getType();
        arrayType.getBaseType();
        VMType elementType = arrayType.getElementType();

        MachineRegister ctx = getCtxReg();

        MIRRegister dest = inst.dest();
        MachineRegister destReg = ensureInMachineRegister(dest);

        MIRLabel doneLabel = new MIRLabel("array-size ok");
        boolean doNaseCheck = false;
        LIRRhs naseCheckReg = null;
        LIRRhs[] rtCallArgs = null;
        int rtFnIndex = 0;

        StackFrameLocation javaFrameLoc = getJavaFrameLocation();
        MachineRegister javaFramePtr =
            MachineRegister.makeTempGCInvisReference();

        // With depth > 0 the sizes are not passed as call arguments. They are written to
        // consecutive stack slots, and the runtime gets the slots' base address.
        if ( inst.depth() > 0 ) {
            MIRRhs[] mirSizes = inst.sizes();
            int numSizes = mirSizes.length;

            MachineRegister sizesArg =
                MachineRegister.makeTempGCInvisReference();

            MIRConstant depthArg =
                MIRConstant.makeInt(inst.depth());

            MachineRegister aclintReg =
                ensureInMachineRegister(inst.getAclintReg());

            StackFrameLocation sizesLocs[] = new StackFrameLocation[numSizes];

            naseCheckReg = MachineRegister.makeTempInt();

            // naseCheckReg starts at 0 and ORs in each size. An OR of ints is negative exactly
            // when some operand is negative, so one >= 0 test covers every size. Non-negative
            // constants are left out, and a negative constant ORs in -1.
            emit_g_imove(naseCheckReg,MIRConstant.ICONST0);

            // ------ Set up the area of the stack frame for the
            //        multianewarray array sizes so the unboxing logic
            //        can get to them.  Perform the NASE check at the
            //        same time.
            for (int i = 0; i < numSizes; i++) {
                StackFrameLocation currLoc =
                    new StackFrameLocation(_frame, false);

                Debug.println(currLoc);

                sizesLocs[i] = currLoc;

            }

            // Contiguous slots let a single base address plus i*wordsize reach every size. Example
            // with 3 sizes and wordsize 8: offsets 0, 8 and 16.
            Debug.assert_(_frame.isContiguous(sizesLocs),
                          "Discontiguous multianewarray sizes stack frame locations");

            // The base is the slot the positive offsets count up from: the first one allocated
            // when the stack grows up, the last one otherwise.
            emit(new LIRStackLocationAddressProxy
                 (sizesArg,
                  sizesLocs[_frame.stackGrowsUp() ? 0 : numSizes - 1]));

            for (int i = 0; i < numSizes; i++) {
                LIRRhs sizeRhs = ensureLIRRhs(mirSizes[i]);
                MemoryLocation loc =
                    new MemoryLocation
                    (MemoryLocation.LOCTYPE_MISC_STACK,
                     sizesArg,
                     MIRConstant.makeInt(i*_frame.wordsize()));

                emit_g_pmove(loc,sizeRhs);

                // The cast is valid only because isConstant() was checked.
                if (sizeRhs.isConstant()) {
                    if (((MIRConstant) sizeRhs).intValue() < 0) {
                        emit_g_ior(naseCheckReg,MIRConstant.ICONSTM1);
                        doNaseCheck = true;
                    }
                } else {
                    emit_g_ior(naseCheckReg, sizeRhs);
                    doNaseCheck = true;
                }

            }

            rtCallArgs = new LIRRhs[] {ctx,
                                       javaFramePtr,
                                       aclintReg,
                                       depthArg,
                                       sizesArg};

            rtFnIndex = VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_MULTIANEWARRAY;

        } else {

            LIRRhs dimension = ensureLIRRhs(inst.dimension());

            int runtimeFunctionIndex =
                VMServices.getNewarrayRTFunctionIndex(elementType);

            // A non-negative constant dimension needs no check. A negative constant still gets the
            // compare, so the exception is thrown at run time.
            if (dimension.isConstant ()) {
                if (((MIRConstant) dimension).intValue() < 0) {
                    doNaseCheck = true;
                }
            } else {
                doNaseCheck = true;
            }

            if ( elementType.isReference() ) {

                // Both branches check the dimension itself. Reference element types additionally
                // pass the aclint register to the runtime.
                naseCheckReg = dimension;
                MachineRegister aclintReg =
                    ensureInMachineRegister(inst.getAclintReg());

                rtCallArgs = new LIRRhs[] {ctx,
                                           javaFramePtr,
                                           dimension,
                                           aclintReg};

                rtFnIndex = runtimeFunctionIndex;

            } else {

                naseCheckReg = dimension;
                rtCallArgs = new LIRRhs[] {ctx,
                                           javaFramePtr,
                                           dimension};

                rtFnIndex = runtimeFunctionIndex;
            }

        }

        // A non-negative value branches to doneLabel. Otherwise control falls through to building
        // NegativeArraySizeException in destReg and throwing it, so the allocation call is never
        // reached.
        if (doNaseCheck) {
            emit_g_icmpge_pbt(naseCheckReg,
                              MIRConstant.ICONST0,
                              doneLabel);

            // throw NegativeArraySizeException when a size is negative
            int index =
                VMConstants.VMC_IOA_KO_J_L_NEGATIVE_ARRAY_SIZE_EXCEPTION_INDEX;
            
            emit_construct_wk_exc_for_throw(ctx, index, destReg);
            emit_exception_throw(destReg);
            
        }

        // ok now
        add_comment(doneLabel);

        // Punch in the java frame pointer.
        emit(new LIRStackLocationAddressProxy(javaFramePtr, javaFrameLoc));

        // destReg receives the new array; on the throwing path above it held the exception
        // instead.
        doRuntimeFunctionCall(rtFnIndex, rtCallArgs, destReg, true);

        return null;
    }   // end of method visit(MIRNewArray)

    ////////////////////////////////////////////////////////////////////////////
    //
    // Some method calls

    @Override
    public Object visit(MIRCall inst) {

        MIRRhs receiver = inst.receiver();
        MIRRhs[] args = inst.args();
        MIRRegister dest = inst.destination();

        VMMethod meth = inst.method();

        // A destination register is made only when the call has a destination, so void calls pass
        // null.
        MachineRegister destReg = ((dest != null) ? MachineRegister.makeTemp(dest) : null);

        if (inst.isVirtual()) {
            MachineRegister receiverReg = ensureInMachineRegister(receiver);
            doInvokeVirtual(inst,
                            ensureInMachineRegister(inst.getAclintReg()),
                            meth, args, receiverReg, destReg);
        } else if (inst.isStatic()) {
            // Static and special calls are first offered to the well-known method registry. When
            // it emits the LIR itself, no invoke is generated. Static calls have no receiver, so
            // null is passed.
            if (VMWellKnownMethodRegistry.applyLIRIfWellKnown(getCurrentContextMethod(),
                                                              meth,
                                                              inst,
                                                              null,
                                                              args,
                                                              dest,
                                                              this)) {
                return null;
            }
            doInvokeStatic(inst,
                           ensureInMachineRegister(inst.getAclintReg()),
                           inst.getMethodCPIndex(), meth, args, destReg);
        } else if (inst.isSpecial()) {
            if (VMWellKnownMethodRegistry.applyLIRIfWellKnown(getCurrentContextMethod(),
                                                              meth,
                                                              inst,
                                                              receiver,
                                                              args,
                                                              dest,
                                                              this)) {
                return null;
            }
            // The devirtualized flag is forwarded so doInvokeSpecial can tell these calls apart.
            boolean devirtualizedp = inst.isDevirtualizedCall();
            MachineRegister receiverReg = ensureInMachineRegister(receiver);
            doInvokeSpecial(inst,
                            ensureInMachineRegister(inst.getAclintReg()),
                            inst.getMethodCPIndex(),
                            meth, args, receiverReg, destReg,
                            devirtualizedp);
        } else if (inst.isInterface()) {
            MachineRegister receiverReg = ensureInMachineRegister(receiver);
            int cpIndex = inst.getMethodCPIndex();
            int imIdx = VMServices.getInvokerIndex(getCurrentContextMethod(),
                                                   cpIndex);
            // Interface dispatch needs the invoker index resolved from the constant-pool index in
            // the current method.
            Debug.assert_(imIdx >= 0, "cannot find invoker index");
            doInvokeInterface(inst,
                              ensureInMachineRegister(inst.getAclintReg()),
                              imIdx, cpIndex,
                              meth, args, receiverReg, destReg);
        } else {
            _error_nyi();
        }

        return null;

    }   // end of method visit(MIRCall)

    private int costOf(LIRInstrList mlist)
    {
        // The cost is the total latency of the list; an empty list costs 0.
        LIRInstr[] marray = mlist.lirInstrArray();
        int cost = 0;
        for (int i = 0; i < marray.length; i++) {
            LIRInstr inst = marray[i];
            cost += inst.latency();
        }
        return cost;
    }

    // Number of bits of the multiplier consumed by handling the given nibble.
    private int multShiftAdjust (int nibble)
    {
        // The count is the number of low bits whose value the cases in emitMultiply produce. For
        // example 5 is 101, three bits, so the next nibble starts at bit 3. A zero nibble skips
        // all four bits.
        switch (nibble) {
            case 0:  return 4;
            case 1:  return 1;
            case 2:  return 1;
            case 3:  return 2;
            case 4:  return 1;
            case 5:  return 3;
            case 6:  return 3;
            case 7:  return 3;
            case 8:  return 1;
            case 9:  return 4;
            case 10: return 4;
            case 11: return 4;
            case 12: return 4;
            case 13: return 4;
            case 14: return 4;
            case 15: return 4;
            default: return -1;
        }
    }

    // Generate code to multiply by the constant n, shifted left by shift.
    // Return op if no code need be generated,
    // null if a value of 0, else return the operand containing the result.
    // n is expected to be non-negative; the sign must be dealt with by
    // the caller.
    private LIRRhs emitMultiply(LIRRhs  op, LIRRhs  dest,
                                int  n, int     shift,
                                MachineRegister preg)
    {

        // Zero multiply quick trap.
        if (n == 0) {
            return null;
        }

        // Process the nibble.  Single low zero bits of a power-of-two
        // nibble are folded into the shift.

        int nibble = n & 0xf;
        // After a 2, 4 or 8 nibble is folded, the new low bit is 1, so the nibble below is never
        // 2, 4 or 8. Example n=20: nibble 4 gives shift 2 and n=5, so op<<2 is then multiplied by
        // 5.
        switch (nibble) {
            case 8:
                shift++;
                n >>= 1;
                 //no break;
            case 4:
                shift++;
                n >>= 1;
                 //no break;
            case 2:
                shift++;
                n >>= 1;
                nibble = n & 0xf;
                break;
            default:
                break;
        }

        // Pick the dest of the code generated for the higher bits.
        LIRRhs hidst = (nibble != 0 ? MachineRegister.makeTempInt() : dest);

        // Recurse on the higher bits first.
        int shadj = multShiftAdjust(nibble);
        // The higher bits are emitted first, into hidst, which is a fresh temp whenever this level
        // has a nonzero nibble, so they never overwrite dest, which the code below uses as
        // scratch. Example n=49 (0x31): nibble 1 consumes one bit, the recursion handles 24 with
        // shift 1, folds it to 3 with shift 4 and yields 48*op, and the final add here gives
        // 49*op.
        LIRRhs  hitmp = emitMultiply(op, hidst, n>>shadj, shift+shadj, preg);
        //  No more recursion after the line above.

        // Pick the source for the bottom part, which depends on if we have
        // anything from a left shift added in.
        LIRRhs  src = op;
        // With a nonzero shift, op<<shift is written to dest first and the nibble case scales
        // that. With a zero nibble nothing is shifted here, because the recursion already put the
        // hi part in dest.
        if ((shift != 0) && (nibble != 0)) {
            emit_g_ishl(preg, op, MIRConstant.makeInt(shift), dest);
            src = dest;
        }

        // Each case multiplies src by the nibble's value using only the low bits multShiftAdjust
        // says it consumes, e.g. 10 as 9*src+src and 14 as 16*src-src-src. Where dest equals src,
        // destx is a fresh temp so the first step does not overwrite src before it is read again.
        // Cases 11, 12 and 13 always take a fresh temp because dest is written before destx is
        // read back.
        switch (nibble) {
            case 0:
                break;

            case 3:
                // %D = %S op 1 + %S
                emit_g_ish1add(preg, src, src, dest);
                src = dest;
                break;

            case 5:
                // %D = %S op 2 + %S
                emit_g_ish2add(preg, src, src, dest);
                src = dest;

                break;
            case 6:
                {
                    LIRRhs  destx = (dest == src ? MachineRegister.makeTempInt() : dest);
                    //  ADD destx=4*src+src
                    //  ADD dest=destx+src
                    emit_g_ish2add(preg, src, src, destx);
                    emit_g_iadd(preg, destx, src, dest);
                    src = dest;
                }
                break;

            case 7:
                {
                    LIRRhs  destx = (dest == src ? MachineRegister.makeTempInt() : dest);
                    //  SHL destx=src,3
                    //  SUB dest=destx,src
                    emit_g_ishl(preg, src, MIRConstant.ICONST3, destx);
                    emit_g_isub(preg, destx, src, dest);
                    src = dest;
                }
                break;

            case 9:
                // %D = %S op 3 + %S
                emit_g_ish3add(preg, src, src, dest);
                src = dest;

                break;

            case 10:
                {
                    LIRRhs  destx = (dest == src ? MachineRegister.makeTempInt() : dest);
                    // ADD destx=8*src+src
                    // ADD dest=destx+src
                    emit_g_ish3add(preg, src, src, destx);
                    emit_g_iadd(preg, destx, src, dest);
                    src = dest;
                }
                break;

            case 11:
                {
                    LIRRhs  destx = MachineRegister.makeTempInt();
                    //ADD destx=8*src+src
                    //SHL dest=src,1
                    //ADD dest=destx,dest
                    emit_g_ish3add(preg, src, src, destx);
                    emit_g_ishl(preg, src, MIRConstant.ICONST1, dest);
                    emit_g_iadd(preg, dest, destx, dest);
                    src = dest;
                }
                break;

            case 12:
                {
                    LIRRhs  destx = MachineRegister.makeTempInt();
                    //ADD destx=8*src+src
                    emit_g_ish3add(preg, src, src, destx);
                    //ADD dest=2*src+src
                    emit_g_ish1add(preg, src, src, dest);
                    //ADD dest=destx+dest
                    emit_g_iadd(preg, dest, destx, dest);
                    src = dest;
                }
                break;
            case 13:
                {
                    LIRRhs  destx = MachineRegister.makeTempInt();
                    //ADD destx=8*src+src
                    //SHL dest=src,2
                    //ADD dest=destx,dest
                    emit_g_ish3add(preg, src, src, destx);
                    emit_g_ishl(preg, src, MIRConstant.ICONST2, dest);
                    emit_g_iadd(preg, dest, destx, dest);
                    src = dest;
                }
                break;
            case 14:
                {
                    LIRRhs  destx = (dest == src ? MachineRegister.makeTempInt() : dest);
                    // SHL destx=src,4
                    // SUB destx=destx,src
                    // SUB dest =destx,src
                    emit_g_ishl(preg, src, MIRConstant.ICONST4, destx);
                    emit_g_isub(preg, destx, src, destx);
                    emit_g_isub(preg, destx, src, dest);
                    src = dest;
                }
                break;

            case 15:
                {
                    LIRRhs  destx = (dest == src ? MachineRegister.makeTempInt() : dest);
                    // SHL destx=src,4
                    // SUB dest =destx,src
                    emit_g_ishl(preg, src, MIRConstant.ICONST4, destx);
                    emit_g_isub(preg, destx, src, dest);
                    src = dest;
                }
                break;
        }

        // If there was a recursive call, do the saved add for the hi part.
        if (hitmp != null) {
            // with a zero nibble the hi part was computed into dest already
            if (nibble!=0) {
                emit_g_iadd(preg, hitmp, src, dest);
                // dest = src + hitmp
            }
            src = dest;
        }

        // This is op only when the whole multiplier is 1, since every deeper level has a shift of
        // at least 1. Otherwise it is dest, or null when n is 0.
        return src;
    }

    private void emitMultiply (LIRRhs  op, LIRRhs  dest,
                               int  n, MachineRegister preg)
    {
        // Integer.MIN_VALUE would stay negative here; inEmitMultiplyRange excludes it.
        int posn = n < 0 ? -n : n;
        LIRRhs res = emitMultiply(op, dest, posn, 0, preg);
        // The three cases, and code to consider the result determined by
        // the emitMultiply recursion.
        if (res == null) {
            // A null result means the multiplier was 0, so no code was emitted and dest must be
            // cleared explicitly.
            emit_g_imove(preg, dest, MIRConstant.ICONST0);
        } else if (posn != n) {
            emit_g_ineg (preg, dest, res);
        } else {
            // res is op only for |n| == 1; n == -1 was already handled by the negation above.
            // Otherwise the product is already in dest.
            if ( res == op ) {
                emit_g_imove(preg, dest, op);
            }
        }
    }

    private void emitMultiply1(LIRRhs  op, LIRRhs  dest,
                               int  n, MachineRegister preg)
    {
        int posn = (n < 0 ? -n : n);
        // op is read again after the product is formed, so when op is dest the product goes to a
        // temp. Example n=7: 8*op comes from op<<3, then op is subtracted.
        LIRRhs  destx = (op == dest ? MachineRegister.makeTempInt() : dest);
        LIRRhs res = emitMultiply(op, destx, posn + 1, 0, preg);
        if (res == op) {
            // multiplier was 0
            emit_g_imove(preg, dest, MIRConstant.ICONST0);
        } else {
            // dest = (posn + 1) * op - op
            emit_g_isub(preg, destx, op, dest);

            // only negated if needed
            if (posn != n) {
                emit_g_ineg(preg, dest, dest);
            }
        }

    }

    private void emitMultiply2 (LIRRhs  op, LIRRhs  dest,
                                int  n, MachineRegister preg)
    {

        int posn = (n < 0 ? -n : n);
        LIRRhs  destx = (op == dest ? MachineRegister.makeTempInt() : dest);
        // posn+2 is at least 2, so res is always destx and never op or null; the same holds for
        // emitMultiply3 to 5. Example n=14: 16*op - 2*op.
        LIRRhs  res = emitMultiply(op, destx, posn + 2, 0, preg);

        MachineRegister tmp = MachineRegister.makeTempInt();
        // SHL tmp=op,1
        emit_g_ishl(preg, op, MIRConstant.ICONST1, tmp);
        // SUB dest=res,tmp
        emit_g_isub(preg, res, tmp, dest);
        if (posn != n) {
            // only negated if needed
            emit_g_ineg(preg, dest, dest);
        }
    }

    private void emitMultiply3 (LIRRhs  op, LIRRhs  dest,
                                int  n, MachineRegister preg)
    {

        int posn = (n < 0 ? -n : n);
        LIRRhs  destx = (op == dest ? MachineRegister.makeTempInt() : dest);
        // Example n=13: 16*op - 3*op.
        LIRRhs  res = emitMultiply(op, destx, posn + 3, 0, preg);

        MachineRegister tmp = MachineRegister.makeTempInt();
        // ADD tmp=2*op+op
        emit_g_ish1add(preg, op, op, tmp);
        // SUB dest=res,tmp
        emit_g_isub(preg, res, tmp, dest);
        if (posn != n) {
            // only negated if needed
            emit_g_ineg(preg, dest, dest);
        }
    }

    private void emitMultiply4 (LIRRhs  op, LIRRhs  dest,
                                int  n, MachineRegister preg)
    {

        int posn = (n < 0 ? -n : n);
        LIRRhs  destx = (op == dest ? MachineRegister.makeTempInt() : dest);
        // Example n=12: 16*op - 4*op.
        LIRRhs  res = emitMultiply(op, destx, posn + 4, 0, preg);

        MachineRegister tmp = MachineRegister.makeTempInt();
        // SHL tmp=op,2
        emit_g_ishl(preg, op, MIRConstant.ICONST2, tmp);
        // SUB dest=res,tmp
        emit_g_isub(preg, res, tmp, dest);
        if (posn != n) {
            // only negated if needed
            emit_g_ineg(preg, dest, dest);
        }
    }

    private void emitMultiply5 (LIRRhs  op, LIRRhs  dest,
                                int  n, MachineRegister preg)
    {

        int posn = (n < 0 ? -n : n);
        LIRRhs  destx = (op == dest ? MachineRegister.makeTempInt() : dest);
        // Example n=11: 16*op - 5*op.
        LIRRhs  res = emitMultiply(op, destx, posn + 5, 0, preg);

        MachineRegister tmp = MachineRegister.makeTempInt();
        // ADD tmp=4*op+op
        emit_g_ish2add(preg, op, op, tmp);
        // SUB dest=res,tmp
        emit_g_isub(preg, res, tmp, dest);
        if (posn != n) {
            // only negated if needed
            emit_g_ineg(preg, dest, dest);
        }
    }

    // A multiplier is in range if it can be negated and if adding up
    // to 5 to it (as emitMultiply5 does) does not overflow.
    private static boolean inEmitMultiplyRange (int val) {
        // The upper bound is Integer.MAX_VALUE - 5: 0x7ffffffa + 5 = 0x7fffffff.
        return
            val > Integer.MIN_VALUE // avoid overflow here
            && val <= 0x7ffffffa;
    }

    // end of generic multiply code

}   // end of class GenericMIR2LIRConverter
