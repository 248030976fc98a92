package oracle.aurora.zephyr.backend.ia64;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;
import oracle.aurora.zephyr.backend.GenericCodeGenerator;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRInstrList;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.lir.StackFrameLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMType;

public
abstract
class IA64CodeGenerator extends GenericCodeGenerator {

    private static
    class IA64MIR2LIRConverter extends IA64AbstractMIR2LIRConverter {
        private Vector _calleeSaves;

        /**
         * Records a temp pinned to each callee-save GP or FP register, with its spill slot. Other
         * registers in the set are skipped, and the set holds each register once.
         */
        private 
        void addCalleeSaveLocs(HashSet regsToSave) {

            BitSet               gpRegs  = _regFileInfo.gpRegs();
            BitSet               fpRegs  = _regFileInfo.fpRegs();
            Iterator             iter    = regsToSave.iterator();

            while (iter.hasNext()) {

                MachineRegister reg     = (MachineRegister) iter.next();
                int             regNum  = reg.uniqueRegNumber();

                // Only callee-save general and floating point registers are saved.
                if (   !(gpRegs.get(regNum) || fpRegs.get(regNum))
                    || !reg.isCalleeSave()) {
                    continue;
                }

                // Adding a spill slot needs an open frame, so a frozen one is reopened first.
                if (_frame.isFrozen()) {
                    _frame.reopenStackFrame();
                }

                MachineRegister tempReg =    reg.isFloatingPointTemp()
                                           ? MachineRegister.makeTempFloat()
                                           : MachineRegister.makeTempUntyped();

                StackFrameLocation spillHome = 
                    reg.isFloatingPointTemp()
                    ? new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC,
                                             _frame,
                                             true,
                                             16)
                    : ensureSpillHome(tempReg);
                /* floating point spill slots are 16 bytes */

                tempReg.assign(reg);

                _calleeSaves.addElement(new CalleeSavePair(tempReg, spillHome));
            }
        }
    
        /**
         * Emits one spill store per recorded pair before inst, in recording order. FP temps use
         * stf.spill and others use st8.spill, and each store takes the next rotating spill base.
         */
        private 
        void saveCalleeSaves(LIRInstr inst, LIRInstrList instrList) {

            Iterator it = _calleeSaves.iterator(); 
            while (it.hasNext()) {

                CalleeSavePair csp = (CalleeSavePair) it.next();
                IA64MemoryLocation    stkLoc = resolveStackLoc(csp._loc, inst, instrList);
                LIRInstr      newInst;
                newInst =    csp._reg.isFloatingPointTemp()    
                           ? IA64InstructionSet.make_stf_spill(p0, stkLoc, csp._reg)
                           : IA64InstructionSet.make_st8_spill(p0, stkLoc, csp._reg);
                
                instrList.addLIRInstrBefore(newInst, inst);
            }
        }

        /**
         * Fills each register back from the slot recorded for it, before inst and in the same
         * order as the saves.
         */
        private 
        void restoreCalleeSaves(LIRInstr inst, LIRInstrList instrList) {

            Iterator it = _calleeSaves.iterator(); 
            while (it.hasNext()) {

                CalleeSavePair csp = (CalleeSavePair) it.next();

                IA64MemoryLocation    stkLoc = resolveStackLoc(csp._loc, inst, instrList);
                LIRInstr      newInst;

                newInst =    csp._reg.isFloatingPointTemp()
                           ? IA64InstructionSet.make_ldf_fill(p0, csp._reg, stkLoc)
                           : IA64InstructionSet.make_ld8_fill(p0, csp._reg, stkLoc);
                
                instrList.addLIRInstrBefore(newInst, inst);
            }
        }

        // Touches every page of the frame by storing r0 below the frame base.
        protected
        void checkStack(LIRInstr inst, LIRInstrList instrList) {
            
            // r0 always reads as zero, so the probes store zero without tying up a register.
            MachineRegister card = IA64RegFileInfo.IA64Register._r0;

            int             fsize    = _frame.frameSize();
            int             pageSize = 4096;
            // Stores start one page below the frame base and step by 4096 while the offset stays
            // under the frame size. For a 10000-byte frame, stores land at -4096 and -8192; a
            // frame of 4096 bytes or less gets none.
            for (int offset = pageSize; offset < fsize; offset += pageSize) {
                StackFrameLocation bangloc =
                    new StackFrameLocation(MemoryLocation.LOCTYPE_JOEZ_JIT_STACK_FRAME,
                                           _frame, false, _frame.wordsize(),
                                           -offset);

                IA64MemoryLocation stkLoc = resolveStackLoc(bangloc, inst, instrList);
                LIRInstr bang = IA64InstructionSet.make_st8(p0, stkLoc, card);
                instrList.addLIRInstrBefore(bang, inst);
            }
        }

        final MachineRegister p0 = IA64RegFileInfo.IA64Register._p0;
        final MachineRegister[] _spillBases =
                new MachineRegister[] { IA64RegFileInfo.IA64Register._r14,
                                        IA64RegFileInfo.IA64Register._r15,
                                        IA64RegFileInfo.IA64Register._r16,
                                        IA64RegFileInfo.IA64Register._r17 };
        int _spillIdx = 0;
        
        /**
         * Returns the GP register with the highest register code among those assigned, or null if
         * none is a GP register.
         */
        private
        MachineRegister lastAllocatedReg(HashSet assignedRegs) {

            int                  hwm     = -1;
            MachineRegister      last    = null;
            BitSet               gpRegs  = _regFileInfo.gpRegs();
            Iterator             iter    = assignedRegs.iterator();

            while (iter.hasNext()) {

                MachineRegister reg     = (MachineRegister) iter.next();
                int regNum  = reg.uniqueRegNumber();

                if (   gpRegs.get(regNum)
                    && reg.regCode() > hwm) {
                    hwm  = reg.regCode();
                    last = reg;
                }
            }
            return last;
        }   // End lastAllocatedReg()

        @Override
        public 
        MemoryLocation ensureMemoryAddressingMode(MachineRegister preg,
                                                  MemoryLocation  loc,
                                                  int             addressModes,
                                                  int             log2MaxDisplacement,
                                                  int             align,
                                                  boolean         dirtyOK)
        {

            if (loc.isValidMemoryAddressingMode(addressModes,
                                                log2MaxDisplacement,
                                                align,
                                                dirtyOK))
            {
                return loc;
            }

            int              currentMode     = loc.addressingMode();
            boolean          offsetFits      =    loc.isSizedOffset(log2MaxDisplacement)
                                               && loc.isAligned(align);
            boolean          indexIsDirty    =    loc.dirtyIndexTemp()
                                               && !dirtyOK; 
            MachineRegister  baseReg         = loc.register();
            MIRConstant      offset          = loc.offset();
            int              locationType    = loc.locationType();

            boolean offsetUnreliableForAliasing = false;
            MachineRegister newBaseReg = MachineRegister.makeTempUntyped();

            // A null predicate means the instruction is unconditional, so p0 is used.
            if (preg == null) {
                preg = IA64RegFileInfo.IA64Register._p0;
            }

            // Mode 1 is base plus offset. The sum goes into a fresh register, and the returned
            // location addresses that register with no offset.
            if (currentMode == 1) {
                emit_g_padd(preg, baseReg, offset, newBaseReg);
                return new IA64MemoryLocation(locationType,
                                              newBaseReg,
                                              offset,
                                              false);
            }

            MachineRegister  indexReg        = loc.indexRegister();
            int              log2ScaleFactor = loc.log2ScaleFactor();
            MIRConstant      scaleArg        = MIRConstant.makeInt(log2ScaleFactor);
            // Indexed results get location type -1 and are marked unreliable for aliasing.
            locationType = -1;
            Debug.assert_(log2ScaleFactor >= 0 && log2ScaleFactor <= 4,
                          "Unknown log2 scale factor");

            if (log2ScaleFactor != 0) {

                // An index that may carry stale upper bits, or an offset that is unknown or
                // negative, takes the full 64-bit path: the index is sign-extended from 32 bits
                // before shladd.
                if (    (loc.dirtyIndexTemp() && !dirtyOK)
                    || !offset.isKnown()
                    || offset.intBits() < 0) {

                    // Sign-extend the index, scale it onto the base, then add the offset.

                    IA64InstructionSet.emit_sxt4(p0, newBaseReg, indexReg, this);
                    IA64InstructionSet.emit_shladd(preg, newBaseReg, newBaseReg, scaleArg, baseReg, this);
                    // A known zero offset needs no further add.
                    if (!offset.isKnown() || offset.intBits() != 0) {
                        emit_g_padd(newBaseReg, offset, newBaseReg);
                    }
                }
                else {
                    // Here the offset is known and non-negative, so it feeds shladdp4 directly.
                    // With log2 scale 3, index 5 and offset 16, newBaseReg = base + (5 << 3) + 16
                    // = base + 56. A zero offset uses r0 instead of a temp.
                    MachineRegister offReg;
                    if (offset.isKnown() && offset.intBits() == 0) {
                        offReg = IA64RegFileInfo.IA64Register._r0;
                    }
                    else {
                        offReg = MachineRegister.makeTempInt();
                        emit_g_imove(offReg, offset);
                    }

                    IA64InstructionSet.emit_shladdp4(p0, newBaseReg, indexReg, scaleArg, offReg, this);
                    IA64InstructionSet.emit_add(p0, newBaseReg, newBaseReg, baseReg, this);
                }
            }
            else if (offset.isKnown() && offset.intBits() == 1) {
                IA64InstructionSet.emit_sxt4(p0, newBaseReg, indexReg, this);
                IA64InstructionSet.emit_add1(p0, newBaseReg, newBaseReg, baseReg, this);
            }
            else if (    (loc.dirtyIndexTemp() && !dirtyOK)
                     || !offset.isKnown()
                     || offset.intBits() < 0
                     || (offset.intBits() & 1) != 0) {
                // Sign-extend the index, add the base, then add the offset.

                IA64InstructionSet.emit_sxt4(p0, newBaseReg, indexReg, this);
                IA64InstructionSet.emit_add(p0, newBaseReg, newBaseReg, baseReg, this);
                if (!offset.isKnown() || offset.intBits() != 0) {
                    emit_g_padd(newBaseReg, offset, newBaseReg);
                }
            }
            else {
                // This branch handles an even, non-negative offset with a clean index. The offset
                // is halved and shladdp4 shifts it back: for offset 10, offReg gets 5 and
                // newBaseReg = (5 << 1) + index + base = base + index + 10. Odd offsets go to the
                // branch above because halving would lose the low bit.
                MachineRegister offReg;
                if (offset.isKnown() && offset.intBits() == 0) {
                    offReg = IA64RegFileInfo.IA64Register._r0;
                }
                else {
                    offReg = MachineRegister.makeTempInt();
                    emit_g_imove(offReg,
                                 MIRConstant.makeInt(offset.intBits() >> 1));
                }

                scaleArg = MIRConstant.makeInt(1);

                IA64InstructionSet.emit_shladdp4(p0, newBaseReg, offReg, scaleArg, indexReg, this);
                IA64InstructionSet.emit_add(p0, newBaseReg, newBaseReg, baseReg, this);
            }

            return new IA64MemoryLocation(locationType,
                                       newBaseReg,
                                       offset,
                                       true);
        }

        private static
        class IA64MemoryLocation extends MemoryLocation {

            IA64MemoryLocation(int locationType,
                               MachineRegister register,
                               MIRConstant originalOffset,
                               boolean offsetUnreliableForAliasing)
            {
                super(locationType,
                      register,
                      null,             // index register
                      originalOffset,
                      0,                // log2ScaleFactor
                      false,            // dirtyIndexTemp
                      offsetUnreliableForAliasing);
            }

            IA64MemoryLocation(int locationType,
                               MachineRegister register,
                               MIRConstant originalOffset)
            {
                this(locationType,
                     register,
                     originalOffset,
                     false);
            }

            // The offset is already folded into the register; baseOffset
            // still reports the original one.

            @Override
            public 
            MIRConstant offset() {
                return MIRConstant.ICONST0;
            }

            @Override
            public
            MIRConstant baseOffset() {
                return _registerOffset;
            }

            @Override
            public
            MIRConstant setOffset(MIRConstant offset) {
                // Only zero may be set, matching offset(), which always reports zero.
                Debug.assert_(offset == MIRConstant.ICONST0,
                              "Can't set an IA64MemoryLocation offset");
                return MIRConstant.ICONST0;
            }

            @Override
            public 
            MemoryLocation replaceIfNecessary(LIRRhs oldRhs, LIRRhs newRhs) {
                // Replacing the base register keeps the original offset for baseOffset.
                return oldRhs.equals(_register)
                    ? new IA64MemoryLocation(_locationType, (MachineRegister) newRhs, _registerOffset)
                    : this;
            }


            @Override
            public int addressingMode() { return 0; }

            @Override
            public Object clone() {
                return new IA64MemoryLocation(_locationType, _register, _registerOffset);
            }
        }   // End class IA64MemoryLocation()  

        /**
         * Always uses p9 for true and p10 for false, whatever the comparison type.
         */
        @Override
        protected
        void assignPredicateRegisters(VMType comparisonType, MachineRegister pTrue, MachineRegister pFalse) {
            pTrue.assign(IA64RegFileInfo.IA64Register._p9);
            pFalse.assign(IA64RegFileInfo.IA64Register._p10);
        }

        /**
         * Relies on p0 through p63 having consecutive unique register numbers.
         */
        private static 
        boolean isPredicate(MachineRegister mr) {
            int regnum = mr.uniqueRegNumber();
            int pstart = IA64RegFileInfo.IA64Register._p0.uniqueRegNumber();
            int pend   = IA64RegFileInfo.IA64Register._p63.uniqueRegNumber();
            return (regnum >= pstart && regnum <= pend);
        }

        @Override
        protected 
        void propagatePredicate(MachineRegister destination, LIRRhs source) {

            // Propagates only a source already assigned to a predicate register. Unassigned or
            // non-predicate sources leave destination untouched.
            if (source.isRegister()) {
                MachineRegister mr = ((MachineRegister)source).getPhysicalRegisterIfAssigned();
                if (mr == null) {
                    return;
                } else if (isPredicate(mr)) {
                    destination.assign(mr);
                }
            }
        }

        private
        IA64MemoryLocation resolveStackLoc(StackFrameLocation loc,
                                           LIRInstr inst,
                                           MachineRegister stkTemp,
                                           LIRInstrList instrList) {

            MIRConstant stkOff       = loc.offset();
            IA64MemoryLocation    stkLoc       =    new IA64MemoryLocation(loc.locationType(),
                                                                             stkTemp,
                                                                             stkOff);
            // Offsets that fit a signed 14-bit immediate need a single add from the frame
            // register. Larger ones, up to 22 bits, use the 22-bit immediate add, whose source
            // register must be one of r0-r3, so the frame register is first copied into r2.
            if (loc.isSizedOffset(14)) {
                LIRInstr newInst = IA64InstructionSet.make_add(p0, stkTemp, stkOff, loc.register());
                instrList.addLIRInstrBefore(newInst, inst);
            }
            else {
                Debug.assert_(loc.isSizedOffset(22), "gigantic frame?");
                
                MachineRegister r2   = IA64RegFileInfo.IA64Register._r2;
                LIRInstr        newInst1 = IA64InstructionSet.make_mov(p0, r2, loc.register());

                LIRInstr        newInst2 = IA64InstructionSet.make_add(p0, stkTemp, stkOff, r2);

                instrList.addLIRInstrBefore(newInst2, inst);
                // Inserting the add first and then the mov before it gives the order mov, add,
                // inst.
                instrList.addLIRInstrBefore(newInst1, newInst2);   // the mov goes before the add
            }

            return stkLoc;
        }

        private
        IA64MemoryLocation resolveStackLoc(StackFrameLocation loc,
                                           LIRInstr inst,
                                           LIRInstrList instrList) {

            // The & 3 keeps the index in 0..3 even after the counter wraps negative. The fifth
            // call reuses r14, so at most four locations from this method can be in use at once.
            MachineRegister stkTemp = MachineRegister.makeTempUntyped();

            // Rotate through the fixed spill base registers.
            stkTemp.assign(_spillBases[_spillIdx++ & 3]);
            return resolveStackLoc(loc, inst, stkTemp, instrList);
        }   

        /**
         * Rewrites inst to use a register-based location for the stack slot and clears its
         * stack-frame flag.
         */
        private
        IA64MemoryLocation replaceStackLoc(StackFrameLocation loc,
                                           StackFrameLocation adjloc,
                                           IA64BaseLIRInstr inst,
                                           LIRInstrList instrList) {

            IA64MemoryLocation stkLoc = resolveStackLoc(adjloc, inst, instrList);
            inst.replaceUse(loc, stkLoc);
            inst._stack_frame_p = false;
            return stkLoc;
        }
    }
}
// End IA64CodeGenerator.java
