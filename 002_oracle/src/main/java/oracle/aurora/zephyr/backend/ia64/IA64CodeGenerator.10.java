package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericCodeGenerator;
import oracle.aurora.zephyr.backend.ia64.IA64RegFileInfo.IA64Register;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.LIRFrameCleanupProxy;
import oracle.aurora.zephyr.lir.LIRFrameSetupProxy;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRStackLocationAddressProxy;
import oracle.aurora.zephyr.lir.LIRStickyLabel;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.lir.StackFrameLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRExceptionDispatchInst;
import oracle.aurora.zephyr.mir.MIRJumpLink;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.mir.MIRRegister;
import oracle.aurora.zephyr.mir.MIRReturn;
import oracle.aurora.zephyr.mir.MIRRhs;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMConstants;
import oracle.aurora.zephyr.vm.VMType;

public abstract class IA64CodeGenerator extends GenericCodeGenerator {
    private static class IA64MIR2LIRConverter extends IA64AbstractMIR2LIRConverter {

        protected MachineRegister[] _argFPRegs;

        final MachineRegister p0 = IA64RegFileInfo.IA64Register._p0;
        final MachineRegister b0 = IA64RegFileInfo.IA64Register._b0;
        final MachineRegister pfs = IA64RegFileInfo.IA64Register._pfs;

        boolean _doesCall = false;  // set when a call is made

        MachineRegister _throwOffsetTemp = null;
        int _maxInGPReg = 0; // one past the highest in-register index holding a GP argument


        private void initCommonRegs(){

            _outRegs = new MachineRegister[] {
                IA64Register._out0,
                IA64Register._out1,
                IA64Register._out2,
                IA64Register._out3,
                IA64Register._out4,
                IA64Register._out5,
                IA64Register._out6,
                IA64Register._out7
            };

            _inRegs = new MachineRegister[] {
                IA64Register._in0,
                IA64Register._in1,
                IA64Register._in2,
                IA64Register._in3,
                IA64Register._in4,
                IA64Register._in5,
                IA64Register._in6,
                IA64Register._in7
            };

            _argFPRegs = new MachineRegister[] {
                IA64Register._f8,
                IA64Register._f9,
                IA64Register._f10,
                IA64Register._f11,
                IA64Register._f12,
                IA64Register._f13,
                IA64Register._f14,
                IA64Register._f15
            };

        };


        public boolean useByteJumpTableEntries() { return false; }

        /**
         * Any size other than 4 is treated as 2. Since useByteJumpTableEntries returns false,
         * one-byte entries never reach this point.
         */
        public void adjustTableLoadSize(LIRInstr instr, int size) {
            IA64BaseLIRInstr ia64Inst = (IA64BaseLIRInstr) instr;

            // Form 28 is the table-entry load: size 4 selects ld4, any other size ld2.
            if ( ia64Inst._encodingForm == 28 ) {
                // table load: pick the load width matching the entry size

                MemoryLocation op1 = (MemoryLocation) ia64Inst._op1._lirRhs;
                if (size == 4) {
                ia64Inst._mnemonic     = "ld4";
                ia64Inst._extended_opcode = 2;
                }
                else {
                ia64Inst._mnemonic     = "ld2";
                ia64Inst._extended_opcode = 1;
                }
            }
            else if (ia64Inst._encodingForm == 1) {
                // op2 becomes log2 of the entry size, so 4 gives 2 and any other size gives 1.
                if (size == 4)
                ia64Inst._op2._lirRhs = MIRConstant.ICONST2;
                else
                ia64Inst._op2._lirRhs = MIRConstant.ICONST1;
            } else {
                Debug.assert_(false, "adjustTableLoadSize botch");
            }
        }


        protected void saveStackFrame() {
            emit(LIRFrameSetupProxy.makeJavaMethod());
        }


        protected void restoreStackFrame() {
            emit(LIRFrameCleanupProxy.makeJavaMethod());
        }


        protected void saveIncomingArgs() {

        // Up to eight incoming args arrive in registers; the rest are
        // read from their frame-relative stack locations.


        MIRRegister[] argTemps = _method.incomingArgs();

        int argWordCount = argTemps.length;  // get word counts of args

        // At most eight args arrive in in0-in7.
        int argsInRegs = argWordCount <= 8 ? argWordCount : 8;

        // Build array of incoming machine register args.  Args beyond the
        // eighth get their stack location as spill home.

        MachineRegister[] m_args = new MachineRegister[argWordCount];

        for (int i = 0; i < argTemps.length; i++) {
            MIRRegister argTemp = argTemps[i];

            MachineRegister curr_m_arg = MachineRegister.makeTemp(argTemp);

            // Args past the eighth live in the caller's incoming-arg area; for example, arg 10
            // reads in-arg slot 2.
            if (i >= 8) {
            StackFrameLocation spillHome = _frame.getInArgLocation(i - 8);
            curr_m_arg.setSpillHome(spillHome);
            }
            m_args[i] = curr_m_arg;
        }

        // in0-in2 are bound to the special temps.

        m_args[0].assign(_inRegs[0]);
        _ctxTemp = m_args[0];

        m_args[1].assign(_inRegs[1]);
        _prevFrameTemp = m_args[1];

        m_args[2].assign(_inRegs[2]);
        _jomActiveClassTemp = m_args[2];
        _maxInGPReg = 3;

        // Integer args are bound to their in registers,
        // floating point args are initialized from f[8..]

        int j = 0;
        // Covers positions 3 to 7 only. An FP arg takes the next of f8..f15, counted by j apart
        // from i, and its in register index is left unused. For example, (int, double, int) at 3-5
        // puts the double in f8 and the ints in in3 and in5, so _maxInGPReg ends at 6.
        for (int i = 3; i < argsInRegs; i++) {

            MachineRegister currArg = m_args[i];

             if (currArg.isFloatingPointTemp()) {

                 if (currArg.getType() == VMType.prim_double) {

                 MachineRegister tempInReg = MachineRegister.makeTempUntyped();
                 // At most five FP args reach this point, so j stays within _argFPRegs.
                 tempInReg.assign(_argFPRegs[j++]);
                 emit_g_dmove(currArg, tempInReg);
                }
                else {

                MachineRegister tempInReg = MachineRegister.makeTempUntyped();
                tempInReg.assign(_argFPRegs[j++]);
                emit_g_fmove(currArg, tempInReg);
                }
             }
             else {
                // Integer register case

                currArg.assign(_inRegs[i] );
                _maxInGPReg = i+1;
            }
        }

        // Load the rest of the arguments from the stack.

        for (int i = argsInRegs; i < argWordCount; i++) {
            MachineRegister currArg = m_args[i];
             StackFrameLocation spillHome = currArg.spillHome();
             if (!currArg.isFloatingPointTemp()) {
            // Integer register case

            if( IA64CodeGenerator.isEightByte(currArg) )
                emit_g_lmove(currArg, spillHome);
            else {
                // On big-endian targets a four-byte value sits in the low word of its eight-byte
                // slot.
                if (MemoryLocation.bigEndian()) {
                StackFrameLocation iloc = (StackFrameLocation)spillHome.lowWord();
                emit_g_imove(currArg, iloc);
                }
                else
                emit_g_imove(currArg, spillHome);
            }
            }
            else if (currArg.isDoubleWordTemp()) {
                emit_g_dmove(currArg, spillHome);
            }
            else {
        if (MemoryLocation.bigEndian()) {
            StackFrameLocation floc = (StackFrameLocation)spillHome.lowWord();
            emit_g_fmove(currArg, floc);
        }
        else {
            emit_g_fmove(currArg, spillHome);
        }
            }
        }

        // Generate addr of throw fn for exception dispatch...
        initializeThrowOffsetTemp();

        }


        /**
         * Only methods with an exception dispatcher block get _throwOffsetTemp.
         * emit_exception_throw and the dispatch visitor assert it is set, and saveIncomingArgs
         * calls this last so it is ready before either.
         */
        private void initializeThrowOffsetTemp() {
            BasicBlock dispatcherBlock = _method.getExceptionDispatcherBlock();
            if (dispatcherBlock != null) {
                // Address of the dispatch-exception entry in the runtime function table: the table
                // offset, minus the pointer tag, plus the entry index times the function-pointer
                // size.
                MemoryLocation fnOffsetAddr = new MemoryLocation(MemoryLocation.LOCTYPE_EOCONTEXT, getCtxReg(),
                    VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION * VMConstants.VMC_EOFNPTR_SIZE);

                _throwOffsetTemp = MachineRegister.makeTempUntyped();
                IA64InstructionSet.emit_add(p0, _throwOffsetTemp, fnOffsetAddr.offset(), fnOffsetAddr.register(), this);
            }
        }

        /**
         * Calls the runtime dispatch routine through b6, with the context in r29, the exception in
         * r30 and the address of the Java frame in r31.
         */
        protected void emit_exception_throw(MachineRegister exceptionReg) {

            MachineRegister r29 = IA64Register._r29;
            MachineRegister r30 = IA64Register._r30;
            MachineRegister r31 = IA64Register._r31;

            MachineRegister ctxReg = getCtxReg();

                MachineRegister fptrTemp = MachineRegister.makeTempUntyped();

                Debug.assert_(_throwOffsetTemp != null, "throw temp botch");
                emit_g_pmove(fptrTemp, new MemoryLocation(_throwOffsetTemp, MIRConstant.ICONST0));

                MIRLabel dothrow = new MIRLabel("throw");

                BranchTargetProxy btp_throw = makeBranchTarget(dothrow);

                MachineRegister b6 =  IA64Register._b6;
                IA64InstructionSet.emit_mov_to_br(p0, b6, fptrTemp, btp_throw, this);
            // define args
            {
                StackFrameLocation javaFrameLoc = getJavaFrameLocation();

                BitSet exclusions = new BitSet();
                exclusions.set(r29.uniqueRegNumber());
                exclusions.set(r30.uniqueRegNumber());
                exclusions.set(r31.uniqueRegNumber());
                // r29-r31 are excluded so that saving caller-saved temps leaves alone the argument
                // registers set below.
                emit_magic_caller_save_temp_save(exclusions);

                emit_magic_use(new MachineRegister[] {_prevFrameTemp});
                emit(new LIRStackLocationAddressProxy(r31, javaFrameLoc));

                IA64InstructionSet.emit_mov(p0,r29, ctxReg, this);
                IA64InstructionSet.emit_mov(p0,r30, exceptionReg, this);

                add_comment(dothrow);

            }

            _doesCall = true;

            IA64InstructionSet.emit_br_call_sptk_many(p0, b0, b6, this);

            // Keeps r29-r31 live across the call so they are not reused before it.
            emit_magic_use(new MachineRegister[] {r29, r30, r31});
        }

        /**
         * Rethrows from the dispatcher block. It restores caller-saved temps, sets up r29-r31 as
         * emit_exception_throw does but with the caller frame in r31, tears down the frame, and
         * branches rather than calls to the dispatch routine.
         */
        public Object visit(MIRExceptionDispatchInst inst) {

            MachineRegister r29 = IA64Register._r29;
            MachineRegister r30 = IA64Register._r30;
            MachineRegister r31 = IA64Register._r31;

            MachineRegister ctxReg = getCtxReg();

                MachineRegister fptrTemp = MachineRegister.makeTempUntyped();

                Debug.assert_(_throwOffsetTemp != null, "throw temp botch");
                emit_g_pmove(fptrTemp, new MemoryLocation(_throwOffsetTemp, MIRConstant.ICONST0));

                MIRLabel rethrow = new MIRLabel("rethrow");

                BranchTargetProxy btp_rethrow = makeBranchTarget(rethrow);

                MachineRegister b6 =  IA64Register._b6;
                IA64InstructionSet.emit_mov_to_br(p0, b6, fptrTemp, btp_rethrow, this);

            BitSet exclusions = new BitSet();
            exclusions.set(r29.uniqueRegNumber());
            exclusions.set(r30.uniqueRegNumber());
            exclusions.set(r31.uniqueRegNumber());
            emit_magic_caller_save_temp_restore(exclusions);

            // r30 is treated as defined here; it carries the exception placed there on the throw
            // path.
            emit_magic_def(r30);
            IA64InstructionSet.emit_mov(p0,r31, _prevFrameTemp, this);

            IA64InstructionSet.emit_mov(p0,r29, ctxReg, this);

            emit(LIRFrameCleanupProxy.makeExceptionExit());

            // Keeps r29-r31 and b0 live up to the branch.
            emit_magic_use(new MachineRegister[] {r29, r30, r31, b0});

            add_comment(rethrow);

            IA64BaseLIRInstr exit = (IA64BaseLIRInstr) IA64InstructionSet.make_br_cond_sptk_many(p0, b6);
            exit._unwind = 6;
            emit(exit);

            _doesCall = true;

            return null;
        }

        /**
         * Jumps to a handler in this method, passing the exception in r29 when one is given.
         */
        protected void emit_exception_jump_local(LIRRhs exc, BranchTargetProxy target) {

            // save caller-saved temps
            emit_magic_caller_save_temp_save();

            // transfer the exception
            if (exc != null) {

                emit_g_pmove(IA64Register._r29,exc);
            }

            IA64InstructionSet.emit_br_cond_sptk_many(p0,target, this);

        }

        /**
         * The exception object is read from r30 after caller-saved temps are restored. The magic
         * def and use pin r30 around the copy.
         */
        protected void emit_catch_exception_sequence(MachineRegister exc_obj) {

            MachineRegister r30 = IA64Register._r30;

            emit_magic_def(r30);

            // restore all general temps
            emit_magic_caller_save_temp_restore();

            IA64InstructionSet.emit_mov(p0,exc_obj, r30, this);
            emit_magic_use(new MachineRegister[] {r30});
        }


        /**
         * movip yields the address of its own sticky label hereLab. Adding the
         * hereLab-to-linkTarget offset leaves the link target's absolute address in linkReg. The
         * label is bound both ways so the offset is measured from the movip itself.
         */
        public Object visit(MIRJumpLink inst) {
            MachineRegister linkReg = ensureInMachineRegister(inst.linkTemp());
            LIRStickyLabel hereLab = new LIRStickyLabel("jump-link-ip");
            // offset from hereLab to the link target
            BranchTargetProxy hereToThere = makeBranchTarget(inst.linkTarget(), hereLab);
            LIRInstr movip = IA64InstructionSet.emit_movip(p0, linkReg, this);
            movip.setStickyLabel(hereLab);
            hereLab.setStickyInstr(movip);
            emit_g_padd(linkReg, hereToThere, linkReg);

            emit_g_goto(inst.jumpTarget());
            return null;
        }

        public Object visit(MIRReturn inst) {
            // Inlined returns emit nothing here.
            if (inst.isInlined())
                return null;
            MIRRhs mir_rv = inst.returnValue();
            if (mir_rv != null) {
                LIRRhs rv = ensureLIRRhs(mir_rv);
                MachineRegister temp_reg = MachineRegister.makeTemp(MIRRegister.makeTemp(mir_rv));

                boolean fpResult = mir_rv.isFloatingPoint();
                VMType resultType = mir_rv.getType();
                // Non-constant int-typed results are sign-extended to 64 bits in r8. Constants,
                // references and longs are moved as they are.
                boolean fourByteIntResult = !fpResult &&
                                             !mir_rv.isConstant() &&
                                             !resultType.isReference() &&
                                             resultType != VMType.prim_long;

                temp_reg.assign(fpResult ? IA64RegFileInfo.IA64Register._f8 : IA64RegFileInfo.IA64Register._r8);
                if (fourByteIntResult) {
                    emit_g_i2l(temp_reg, rv);
                }
                else {
                    emit_typed_move(temp_reg, rv, resultType);
                }
                // keep the result register live up to the return
                emit_magic_use(new MachineRegister[] {temp_reg});
            }

            return null;
        }

        /**
         * Stubs are needed only for exception-protected calls.
         */
        protected boolean needRuntimeStub(String name, int[] argTypes,
                                          int returnType, boolean isStatic, boolean isRuntime, boolean exceptionProtected) {
            if (exceptionProtected)
                return true;

            return false;
        }

        /**
         * Stub for an exception-protected runtime call. It calls name__cst__, so "foo" calls
         * "foo__cst__", and treats a nonzero r9 after the call as a pending exception.
         */
        protected void emitRuntimeStub(String name, int[] argTypes, int returnType, boolean isStatic, boolean isRuntime, boolean exceptionProtected) {

            String cstName = name.concat("__cst__");
            BranchTargetProxy cstTarget = BranchTargetProxy.makeAbsoluteTarget(cstName);

            MachineRegister f8 = IA64Register._f8;
            MachineRegister r8 = IA64Register._r8;
            MachineRegister r9 = IA64Register._r9;

            MachineRegister r29 = IA64Register._r29;
            MachineRegister r30 = IA64Register._r30;
            MachineRegister r31 = IA64Register._r31;

            MachineRegister r32 = IA64Register._in0;
            MachineRegister r33 = IA64Register._in1;
            MachineRegister r34 = IA64Register._in2;
            MachineRegister r35 = IA64Register._in3;
            MachineRegister r36 = IA64Register._in4;
            MachineRegister r37 = IA64Register._in5;
            MachineRegister r38 = IA64Register._in6;
            MachineRegister r39 = IA64Register._in7;

            MachineRegister r40 = IA64Register._r40;

            MachineRegister out0 = IA64Register._out0;
            MachineRegister out1 = IA64Register._out1;
            MachineRegister out2 = IA64Register._out2;
            MachineRegister out3 = IA64Register._out3;
            MachineRegister out4 = IA64Register._out4;
            MachineRegister out5 = IA64Register._out5;
            MachineRegister out6 = IA64Register._out6;
            MachineRegister out7 = IA64Register._out7;

            MachineRegister p6 = IA64Register._p6;
            MachineRegister p7 = IA64Register._p7;

            // Register codes for this stub are counted from just below r40.
            CompilationContext._currentContext._oazlmr_regCodeBase = r40.regCode() - 1;

            // The previous pfs lands in r8 and is parked in r34 below.
            IA64BaseLIRInstr instr = (IA64BaseLIRInstr)IA64InstructionSet.make_alloc(p0, r8, MIRConstant.ICONST8, MIRConstant.ICONST16, MIRConstant.ICONST0);
            instr._unwind = 1;
            emit(instr);

            // Copy in0-in4 to out0-out4 before r34 and r35 (in2, in3) are overwritten with the
            // saved pfs and return branch below. Moving those saves earlier would pass the wrong
            // third and fourth args.
            IA64InstructionSet.emit_mov(p0,out0, r32, this);
            IA64InstructionSet.emit_mov(p0,out1, r33, this);

            IA64InstructionSet.emit_mov(p0,out2, r34, this);

            IA64InstructionSet.emit_mov(p0,out3, r35, this);
            IA64InstructionSet.emit_mov(p0,out4, r36, this);

            // save pfs in r34
            instr = (IA64BaseLIRInstr) IA64InstructionSet.make_mov(p0, r34, r8);
            instr._unwind = 1;
            emit(instr);

            // save the return branch register in r35
            instr = (IA64BaseLIRInstr) IA64InstructionSet.make_mov_fr_br(p0, r35, b0);
            instr._unwind = 3;
            emit(instr);

            IA64InstructionSet.emit_mov(p0,out5, r37, this);
            IA64InstructionSet.emit_mov(p0,out6, r38, this);
            IA64InstructionSet.emit_mov(p0,out7, r39, this);

            IA64InstructionSet.emit_br_call_sptk_many(p0, b0, cstTarget, this);

            MIRLabel ret = new MIRLabel("ret");

            BranchTargetProxy btp_ret = makeBranchTarget(ret);

            // if r9 is 0, return now (p6), otherwise dispatch the exception (p7)

            IA64InstructionSet.emit_cmp_eq(p0, p6, p7, MIRConstant.ICONST0, r9, this);

            // restore pfs, rp...

            IA64InstructionSet.emit_mov_to_br(p0,b0, r35, btp_ret, this);
            IA64InstructionSet.emit_mov_i_to_ar(p0,pfs, r34, this);

            // The call leaves its result in r8. A returnType of 6 or 7 copies those bits into f8
            // as a single or a double.
            if (returnType == 6)
                IA64InstructionSet.emit_setf_s(p0, f8, r8, this);
            else if (returnType == 7)
                IA64InstructionSet.emit_setf_d(p0, f8, r8, this);

            // use p7 to predicate the instrs...
            IA64InstructionSet.emit_mov(p7,r31, r33, this);
            IA64InstructionSet.emit_mov(p7,r29, r32, this);
            IA64InstructionSet.emit_mov(p7,r30, r9, this);

            // return normally
            add_comment(ret);
            // b0 and pfs are restored above for both paths. The p7 path falls through to the
            // dispatch instead of returning here.
            IA64InstructionSet.emit_br_ret_sptk_many(p6,b0, this);

            MachineRegister b6 = IA64Register._b6;

            // use dispatch_exception routine to do the throw;
            // r32 holds the context, load the function pointer into r8

            MemoryLocation fnOffsetAddr = new MemoryLocation(MemoryLocation.LOCTYPE_EOCONTEXT, r32,
                    VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION * VMConstants.VMC_EOFNPTR_SIZE);

            // in0 still holds the context here, since only in2 and in3 were reused. The function
            // pointer is then loaded through the computed address.
            IA64InstructionSet.emit_add(p0, r8, fnOffsetAddr.offset(), r32, this);
            IA64InstructionSet.emit_ld8(p0, r8, new MemoryLocation(r8, 0L), this);

            MIRLabel exc = new MIRLabel("dispatch_exception");
            BranchTargetProxy btp_exc = makeBranchTarget(exc);
            // clobber b6
            IA64InstructionSet.emit_mov_to_br(p0,b6, r8, btp_exc, this);

            add_comment(exc);

        // This is a plain branch, not a call, so b0 keeps the caller's return address restored
        // above.
        IA64InstructionSet.emit_br_cond_sptk(p0, b6, this);
         }

    /**
     * A null rv makes the call void-typed. Unlike the other call helpers, this one lets the caller
     * skip the GC map entry.
     */
    protected void doCall(LIRRhs addr_, LIRRhs[] args, MachineRegister rv, boolean gcMapEntry) {
            emit_generic_call(addr_, args, rv, rv == null ? VMType.prim_void : rv.getType(), (BitSet)null, gcMapEntry);
        }

        protected void doCall(LIRRhs addr_, LIRRhs[] args, MachineRegister rv, BitSet physRegsExcludedFromCallerSave) {
            emit_generic_call(addr_, args, rv, rv == null ? VMType.prim_void : rv.getType(), physRegsExcludedFromCallerSave, true);
        }


        protected void emit_g_vcall(LIRRhs fnptr, LIRRhs[] args) {
            emit_generic_call(fnptr, args, null, VMType.prim_void, (BitSet)null, true);
        }

        protected void emit_g_icall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv) {
            emit_generic_call(fnptr, args, rv, VMType.prim_int, (BitSet)null, true);
        }

        protected void emit_g_pcall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv) {
            emit_generic_call(fnptr, args, rv, VMType.unspecified_reference_type, (BitSet)null, true);
        }

        protected void emit_g_fcall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv) {
            emit_generic_call(fnptr, args, rv, VMType.prim_float, (BitSet)null, true);
        }

        protected void emit_g_lcall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv) {
            emit_generic_call(fnptr, args, rv, VMType.prim_long, (BitSet)null, true);
        }

        protected void emit_g_dcall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv) {
            emit_generic_call(fnptr, args, rv, VMType.prim_double, (BitSet)null, true);
        }

  }
}
