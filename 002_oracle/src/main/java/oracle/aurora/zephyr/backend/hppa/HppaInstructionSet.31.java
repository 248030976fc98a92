package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Static factories for LIR instructions. Each make_ method builds and fills a HppaBaseLIRInstr
 * without emitting it. Each emit_ method builds through the matching make_ method, appends the
 * result to the converter and returns that same instruction.
 */
public class HppaInstructionSet {
    /**
     * Shared by every instruction that uses, defines or kills nothing. A zero-length array has no
     * slots to write, so one instance can serve them all.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /** make "fcnv.f2ui" instruction */
    public static final LIRInstr make_fcnv_f2ui(MIRConstant operand0,
                                                MIRConstant operand1,
                                                MachineRegister operand2,
                                                MachineRegister operand3) {
        // operand0 and operand1 are constants. They appear in _uses and are told of the
        // instruction, but only operand2 goes into the uses bit set and only operand3 into the
        // defs bit set.
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(operand0,
                                                 operand1,
                                                 operand2,
                                                 operand3,
                                                 13);
        inst._mnemonic          = "fcnv_f2ui";
        inst._opcode            = 6;
        // -1 marks the absence of an extended opcode.
        inst._extended_opcode   = -1 ;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 2;
        // _uses keeps operand order. op3 is the only def.
        inst._uses = new LIRRhsHolder[] {
            inst._op0, inst._op1, inst._op2
        };
        inst._defs = new LIRRhsHolder[] {
            inst._op3
        };
        inst._kills = _emptyLIRRhsHolder;

        {
            // An empty holder is skipped, both in the bit sets and for noteInstr. The cast assumes
            // any non-null value in op2 or op3 is a MachineRegister.
            if (inst._op2._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
            }
            if (inst._op3._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs, inst._defsBS);
            }


            // Each operand value is told of this instruction only after the bit sets are filled,
            // in operand order.
            if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);


            if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);


            if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);


            if (inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    public static final LIRInstr emit_fcnv_ui2f(MIRConstant operand0,
                                                MIRConstant operand1,
                                                MachineRegister operand2,
                                                MachineRegister operand3,
                                                GenericMIR2LIRConverter converter) {

        // The converter sees the instruction only after make_fcnv_ui2f has set every field and bit
        // set.
        LIRInstr instr = make_fcnv_ui2f(

                  operand0,

                  operand1,

                  operand2,

                  operand3

        );
        converter.emit(instr);
        return instr;
    }

    /** make "fcnv.ui2f" instruction */
    public static final LIRInstr make_fcnv_ui2f(MIRConstant operand0,
                                                MIRConstant operand1,
                                                MachineRegister operand2,
                                                MachineRegister operand3) {
        // Same layout as make_fcnv_f2ui. Only the mnemonic and the opcode differ, 5 here against
        // 6.
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(operand0,
                                                 operand1,
                                                 operand2,
                                                 operand3,
                                                 13);
        inst._mnemonic          = "fcnv_ui2f";
        inst._opcode            = 5;
        inst._extended_opcode   = -1 ;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 2;
        inst._uses = new LIRRhsHolder[] {
            inst._op0, inst._op1, inst._op2
        };
        inst._defs = new LIRRhsHolder[] {
            inst._op3
        };
        inst._kills = _emptyLIRRhsHolder;

        {
            if (inst._op2._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
            }
            if (inst._op3._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs, inst._defsBS);
            }


            if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);


            if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);


            if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);


            if (inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    public static final LIRInstr emit_fcpy_sgl(MachineRegister operand0,
                                               MachineRegister operand1,
                                               GenericMIR2LIRConverter converter) {

        LIRInstr instr = make_fcpy_sgl(

                  operand0,

                  operand1

        );
        converter.emit(instr);
        return instr;
    }

    /** make "fcpy.sgl" instruction */
    public static final LIRInstr make_fcpy_sgl(MachineRegister operand0,
                                               MachineRegister operand1) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(operand0,
                                                 operand1,
                                                 19);
        inst._mnemonic          = "fcpy_sgl";
        inst._opcode            = 2;
        // For fcpy and fdiv the opcode is shared and the extended opcode selects the width: 0 for
        // sgl, 1 for dbl, 3 for quad.
        inst._extended_opcode   = 0 ;
        // The three fcpy variants are the only instructions in this class flagged as moves. Each
        // has exactly one use and one def and kills nothing.
        inst._isMove = true;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 2;
        inst._uses = new LIRRhsHolder[] {
            inst._op0
        };
        inst._defs = new LIRRhsHolder[] {
            inst._op1
        };
        inst._kills = _emptyLIRRhsHolder;

        {
            // For a copy, the source goes into the uses bit set and the target into the defs bit
            // set. If both hold the same register, it is recorded in both.
            if (inst._op0._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
            }
            if (inst._op1._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);
            }


            if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);


            if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    public static final LIRInstr emit_fcpy_dbl(MachineRegister operand0,
                                               MachineRegister operand1,
                                               GenericMIR2LIRConverter converter) {

        LIRInstr instr = make_fcpy_dbl(

                  operand0,

                  operand1

        );
        converter.emit(instr);
        return instr;
    }

    /** make "fcpy.dbl" instruction */
    public static final LIRInstr make_fcpy_dbl(MachineRegister operand0,
                                               MachineRegister operand1) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(operand0,
                                                 operand1,
                                                 20);
        inst._mnemonic          = "fcpy_dbl";
        // Same opcode 2 as fcpy_sgl. Only the extended opcode 1 tells them apart.
        inst._opcode            = 2;
        inst._extended_opcode   = 1 ;
        inst._isMove = true;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 2;
        inst._uses = new LIRRhsHolder[] {
            inst._op0
        };
        inst._defs = new LIRRhsHolder[] {
            inst._op1
        };
        inst._kills = _emptyLIRRhsHolder;

        {
            if (inst._op0._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
            }
            if (inst._op1._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);
            }


            if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);


            if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    public static final LIRInstr emit_fcpy_quad(MachineRegister operand0,
                                                MachineRegister operand1,
                                                GenericMIR2LIRConverter converter) {

        LIRInstr instr = make_fcpy_quad(

                  operand0,

                  operand1

        );
        converter.emit(instr);
        return instr;
    }

    /** make "fcpy.quad" instruction */
    public static final LIRInstr make_fcpy_quad(MachineRegister operand0,
                                                MachineRegister operand1) {
        // The dbl and quad copies pass the same constructor value, 20. They differ only in
        // mnemonic and extended opcode.
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(operand0,
                                                 operand1,
                                                 20);
        inst._mnemonic          = "fcpy_quad";
        inst._opcode            = 2;
        inst._extended_opcode   = 3 ;
        inst._isMove = true;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 2;
        inst._uses = new LIRRhsHolder[] {
            inst._op0
        };
        inst._defs = new LIRRhsHolder[] {
            inst._op1
        };
        inst._kills = _emptyLIRRhsHolder;

        {
            if (inst._op0._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
            }
            if (inst._op1._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);
            }


            if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);


            if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    public static final LIRInstr emit_fdiv_sgl(MachineRegister operand0,
                                               MachineRegister operand1,
                                               MachineRegister operand2,
                                               GenericMIR2LIRConverter converter) {

        LIRInstr instr = make_fdiv_sgl(

                  operand0,

                  operand1,

                  operand2

        );
        converter.emit(instr);
        return instr;
    }

    /** make "fdiv.sgl" instruction */
    public static final LIRInstr make_fdiv_sgl(MachineRegister operand0,
                                               MachineRegister operand1,
                                               MachineRegister operand2) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(operand0,
                                                 operand1,
                                                 operand2,
                                                 17);
        inst._mnemonic          = "fdiv_sgl";
        inst._opcode            = 3;
        inst._extended_opcode   = 0 ;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // Latency 17, against 31 for the dbl and quad forms and 2 for fmpy_sgl.
        inst._latency = 17;
        // Both sources are uses and both go into the uses bit set. op2 is the only def, so a
        // destination that repeats a source lands in both sets.
        inst._uses = new LIRRhsHolder[] {
            inst._op0, inst._op1
        };
        inst._defs = new LIRRhsHolder[] {
            inst._op2
        };
        inst._kills = _emptyLIRRhsHolder;

        {
            if (inst._op0._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
            }
            if (inst._op1._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
            }
            if (inst._op2._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
            }


            if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);


            if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);


            if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    public static final LIRInstr emit_fdiv_dbl(MachineRegister operand0,
                                               MachineRegister operand1,
                                               MachineRegister operand2,
                                               GenericMIR2LIRConverter converter) {

        LIRInstr instr = make_fdiv_dbl(

                  operand0,

                  operand1,

                  operand2

        );
        converter.emit(instr);
        return instr;
    }

    /** make "fdiv.dbl" instruction */
    public static final LIRInstr make_fdiv_dbl(MachineRegister operand0,
                                               MachineRegister operand1,
                                               MachineRegister operand2) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(operand0,
                                                 operand1,
                                                 operand2,
                                                 18);
        inst._mnemonic          = "fdiv_dbl";
        inst._opcode            = 3;
        inst._extended_opcode   = 1 ;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // The dbl and quad divides share this latency and the constructor value 18. They differ
        // only in mnemonic and extended opcode.
        inst._latency = 31;
        inst._uses = new LIRRhsHolder[] {
            inst._op0, inst._op1
        };
        inst._defs = new LIRRhsHolder[] {
            inst._op2
        };
        inst._kills = _emptyLIRRhsHolder;

        {
            if (inst._op0._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
            }
            if (inst._op1._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
            }
            if (inst._op2._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
            }


            if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);


            if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);


            if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    public static final LIRInstr emit_fdiv_quad(MachineRegister operand0,
                                                MachineRegister operand1,
                                                MachineRegister operand2,
                                                GenericMIR2LIRConverter converter) {

        LIRInstr instr = make_fdiv_quad(

                  operand0,

                  operand1,

                  operand2

        );
        converter.emit(instr);
        return instr;
    }

    /** make "fdiv.quad" instruction */
    public static final LIRInstr make_fdiv_quad(MachineRegister operand0,
                                                MachineRegister operand1,
                                                MachineRegister operand2) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(operand0,
                                                 operand1,
                                                 operand2,
                                                 18);
        inst._mnemonic          = "fdiv_quad";
        inst._opcode            = 3;
        inst._extended_opcode   = 3 ;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 31;
        inst._uses = new LIRRhsHolder[] {
            inst._op0, inst._op1
        };
        inst._defs = new LIRRhsHolder[] {
            inst._op2
        };
        inst._kills = _emptyLIRRhsHolder;

        {
            if (inst._op0._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
            }
            if (inst._op1._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
            }
            if (inst._op2._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
            }


            if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);


            if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);


            if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    /**
     * Appended even though it has no operands.
     */
    public static final LIRInstr emit_fid(GenericMIR2LIRConverter converter) {

        LIRInstr instr = make_fid(

        );
        converter.emit(instr);
        return instr;
    }

    /** make "fid" instruction */
    public static final LIRInstr make_fid() {
        // No operands at all. There are no uses, defs or kills, no bit set is touched and nothing
        // is told of the instruction. Both opcode fields are -1.
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(12);
        inst._mnemonic          = "fid";
        inst._opcode            = -1;
        inst._extended_opcode   = -1 ;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        // All three lists share the empty array, so this instruction holds no operand holders.
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        return inst;
    }

    public static final LIRInstr emit_fldd(MemoryLocation operand0,
                                           MachineRegister operand1,
                                           GenericMIR2LIRConverter converter) {

        // The addressing mode is settled before the instruction is built, and operand0 is replaced
        // by whatever comes back. This way make_fldd records the base and index registers of the
        // final location, not of the one passed in.
        operand0 = (MemoryLocation)converter.ensureMemoryAddressingMode(null,
                                                     operand0,
                                                     11,
                                                     32,
                                                     8,
                                                     false);
        LIRInstr instr = make_fldd(

                  operand0,

                  operand1

        );
        converter.emit(instr);
        return instr;
    }

    /** make "fldd" instruction */
    public static final LIRInstr make_fldd(MemoryLocation operand0,
                                           MachineRegister operand1) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(operand0,
                                                 operand1,
                                                 11);
        inst._mnemonic          = "fldd";
        inst._opcode            = 1;
        inst._extended_opcode   = 3 ;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 2;
        inst._uses = new LIRRhsHolder[] {
            inst._op0
        };
        inst._defs = new LIRRhsHolder[] {
            inst._op1
        };
        inst._kills = _emptyLIRRhsHolder;

        {
            if (inst._op1._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);
            }
            // gr1 is marked killed in the kills bit set only. The _kills array stays empty, so the
            // array and the bit set disagree for this instruction.
            inst._killsBS.set(HppaRegFileInfo.HppaRegister._gr1._uniqueRegNumber);


            if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);

            // store the memory reference
            MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
            // operand0 must be non-null. memLoc0 is dereferenced here directly, unlike the
            // register operands, which are guarded.
            if (memLoc0.isStackFrame()) {
                // The flag is only set, and only for stack frame locations. It is never cleared
                // here.
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc0;
            // The memory operand itself never enters a bit set. Only the registers its address
            // reads are noted as uses: the base, and the index when the location is indexed. A
            // location with no base and no index adds nothing.
            MachineRegister base = memLoc0.register();
            if (base != null) {
                MachineRegister.noteTempInBitSet(base, inst._usesBS);
            }
            if (memLoc0.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
            }


            // The destination is told of the instruction last, after the memory reference is
            // stored, keeping the op0-then-op1 order.
            if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    public static final LIRInstr emit_fldw(MemoryLocation operand0,
                                           MachineRegister operand1,
                                           GenericMIR2LIRConverter converter) {

        // Same call as in emit_fldd except the fifth argument, 4 here against 8.
        operand0 = (MemoryLocation)converter.ensureMemoryAddressingMode(null,
                                                     operand0,
                                                     11,
                                                     32,
                                                     4,
                                                     false);
        LIRInstr instr = make_fldw(

                  operand0,

                  operand1

        );
        converter.emit(instr);
        return instr;
    }

    /** make "fldw" instruction */
    public static final LIRInstr make_fldw(MemoryLocation operand0,
                                           MachineRegister operand1) {
        // Matches make_fldd except for constructor value 10, the mnemonic, and the opcode pair 0/2
        // instead of 1/3. gr1 is still marked killed.
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(operand0,
                                                 operand1,
                                                 10);
        inst._mnemonic          = "fldw";
        inst._opcode            = 0;
        inst._extended_opcode   = 2 ;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 2;
        inst._uses = new LIRRhsHolder[] {
            inst._op0
        };
        inst._defs = new LIRRhsHolder[] {
            inst._op1
        };
        inst._kills = _emptyLIRRhsHolder;

        {
            // Only the destination register is noted as a def. The memory operand's registers are
            // noted as uses further down.
            if (inst._op1._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);
            }
            inst._killsBS.set(HppaRegFileInfo.HppaRegister._gr1._uniqueRegNumber);


            if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);

            // store the memory reference
            MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
            if (memLoc0.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc0;
            MachineRegister base = memLoc0.register();
            if (base != null) {
                MachineRegister.noteTempInBitSet(base, inst._usesBS);
            }
            if (memLoc0.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
            }


            if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    public static final LIRInstr emit_fmpy_sgl(MachineRegister operand0,
                                               MachineRegister operand1,
                                               MachineRegister operand2,
                                               GenericMIR2LIRConverter converter) {

        LIRInstr instr = make_fmpy_sgl(

                  operand0,

                  operand1,

                  operand2

        );
        converter.emit(instr);
        return instr;
    }

    /** make "fmpy.sgl" instruction */
    public static final LIRInstr make_fmpy_sgl(MachineRegister operand0,
                                               MachineRegister operand1,
                                               MachineRegister operand2) {
        // Operand roles match fdiv_sgl: two uses and one def.
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(operand0,
                                                 operand1,
                                                 operand2,
                                                 17);
        inst._mnemonic          = "fmpy_sgl";
        inst._opcode            = 2;
        inst._extended_opcode   = 0 ;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // Multiplication costs 2 here, the same as a copy or a conversion.
        inst._latency = 2;
        inst._uses = new LIRRhsHolder[] {
            inst._op0, inst._op1
        };
        inst._defs = new LIRRhsHolder[] {
            inst._op2
        };
        inst._kills = _emptyLIRRhsHolder;

        {
            if (inst._op0._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
            }
            if (inst._op1._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
            }
            if (inst._op2._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
            }


            if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);


            if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);


            if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    public static final LIRInstr emit_fmpy_dbl(MachineRegister operand0,
                                               MachineRegister operand1,
                                               MachineRegister operand2,
                                               GenericMIR2LIRConverter converter) {

        // The instruction is appended only after make_fmpy_dbl has finished building it.
        LIRInstr instr = make_fmpy_dbl(

                  operand0,

                  operand1,

                  operand2

        );
        converter.emit(instr);
        return instr;
    }

}
