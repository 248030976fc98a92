package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;

public class IA64InstructionSet {

    /**
     * Shared zero-length array used as the kill list of every instruction built here. It has no
     * elements to change, so one instance can serve them all and no array is allocated per
     * instruction.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = {};

    /**
     * Builds an fcmp_unord_unc_s1 instruction without emitting it. op0 and op1 are the two
     * results, op2 and op3 the compared inputs, and qp the qualifying predicate. Any operand but
     * qp may be null. A null operand is left out of the bit sets and gets no noteInstr call, but
     * its holder still appears in _uses or _defs.
     */
    public  static final LIRInstr make_fcmp_unord_unc_s1(MachineRegister qp,
                                                         MachineRegister op0,
                                                         MachineRegister op1,
                                                         MachineRegister op2,
                                                         MachineRegister op3)
    {
        IA64BaseLIRInstr    inst = new IA64BaseLIRInstr(op0, op1, op2, op3,
                                                                      51);
        inst._mnemonic         = "fcmp_unord_unc_s1";
        inst._opcode           = 0x4;
        // The three fcmp_unord_unc variants share opcode 0x4 and differ only here, in steps of 4:
        // s1 0x17, s2 0x1b, s3 0x1f. Keep the step if a variant is added or renumbered.
        inst._extended_opcode  = 0x17;
        inst._isMove           = false;
        inst._isCall           = false;
        inst._isNop            = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle    =    0;
        inst._mayHaveSideEffects = false;


        // Latency depends on the CPU type set in CompilationContext. Type 1 gets 1 cycle and type
        // 2 gets 2. Any other value falls back to 1, the same as type 1.
        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency  = 1;
            break;
        case 2:
            inst._latency  = 2;
            break;
        default:
            inst._latency  = 1;
            break;
        }

        // qp is kept in its own holder and listed in _uses even when it is _p0. Only the bit-set
        // step below leaves _p0 out.
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        // Operand order here is op2, op3, then the predicate. Code that walks _uses by index sees
        // the qualifying predicate last.
        inst._uses    =  new LIRRhsHolder [] {inst._op2, inst._op3, inst._qualifiedPredicate};
        inst._defs    =  new LIRRhsHolder [] {inst._op0, inst._op1};
        inst._kills   =  _emptyLIRRhsHolder;

        // _p0 is never recorded in _usesBS, so an instruction guarded by _p0 shows no predicate
        // dependence in the bit set. qp is compared by identity and not checked for null.
        if(qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp,inst._usesBS);
        // The casts assume the holders still carry the MachineRegister objects passed in. Anything
        // else stored in _lirRhs would throw ClassCastException here.
        if(inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,inst._usesBS);
        if(inst._op3._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs,inst._usesBS);
        // A result written to _p0 is kept out of _defsBS, just as _p0 is kept out of _usesBS
        // above. The holder stays in _defs regardless.
        if(inst._op0._lirRhs != null && inst._op0._lirRhs !=  IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._defsBS);
        if(inst._op1._lirRhs != null && inst._op1._lirRhs !=  IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,inst._defsBS);
        // Every non-null operand, results and inputs alike, is told about this instruction, but qp
        // is not. This runs after the bit sets are filled, so the instruction is complete when it
        // is handed over.
        if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if(inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        if(inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Same as make_fcmp_unord_unc_s1 except for the mnemonic and extended opcode 0x1b. All other
     * fields, latencies and use/def rules are identical.
     */
    public  static final LIRInstr make_fcmp_unord_unc_s2(MachineRegister qp,
                                                         MachineRegister op0,
                                                         MachineRegister op1,
                                                         MachineRegister op2,
                                                         MachineRegister op3)
    {
        IA64BaseLIRInstr    inst = new IA64BaseLIRInstr(op0, op1, op2, op3,
                                                                      51);
        inst._mnemonic         = "fcmp_unord_unc_s2";
        inst._opcode           = 0x4;
        inst._extended_opcode  = 0x1b;
        inst._isMove           = false;
        inst._isCall           = false;
        inst._isNop            = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle    =    0;
        inst._mayHaveSideEffects = false;


        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency  = 1;
            break;
        case 2:
            inst._latency  = 2;
            break;
        default:
            inst._latency  = 1;
            break;
        }

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        inst._uses    =  new LIRRhsHolder [] {inst._op2, inst._op3, inst._qualifiedPredicate};
        inst._defs    =  new LIRRhsHolder [] {inst._op0, inst._op1};
        inst._kills   =  _emptyLIRRhsHolder;


        if(qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp,inst._usesBS);
        if(inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,inst._usesBS);
        if(inst._op3._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs,inst._usesBS);
        if(inst._op0._lirRhs != null && inst._op0._lirRhs !=  IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._defsBS);
        if(inst._op1._lirRhs != null && inst._op1._lirRhs !=  IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,inst._defsBS);
        if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if(inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        if(inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);

        return inst;
    }

    /** fcmp_unord_unc_s2 [ P ]. p0,p1 = f2,f3 */
    public  static final LIRInstr emit_fcmp_unord_unc_s2(MachineRegister qp,
                                                         MachineRegister op0,
                                                         MachineRegister op1,
                                                         MachineRegister op2,
                                                         MachineRegister op3,
                                                         GenericMIR2LIRConverter  converter)
    {


        // emit_ variants only build through the matching make_ method and pass the result to
        // converter.emit. The returned object is the same one that was emitted.
        LIRInstr inst = make_fcmp_unord_unc_s2(qp,
                                               op0,
                                               op1,
                                               op2,
                                               op3);
        // Emission comes after all fields and bit sets are filled by make_, so the converter never
        // sees a partly built instruction.
        converter.emit(inst);
        return inst;
    }

    /**
     * Same as make_fcmp_unord_unc_s1 except for the mnemonic and extended opcode 0x1f.
     */
    public  static final LIRInstr make_fcmp_unord_unc_s3(MachineRegister qp,
                                                         MachineRegister op0,
                                                         MachineRegister op1,
                                                         MachineRegister op2,
                                                         MachineRegister op3)
    {
        IA64BaseLIRInstr    inst = new IA64BaseLIRInstr(op0, op1, op2, op3,
                                                                      51);
        inst._mnemonic         = "fcmp_unord_unc_s3";
        inst._opcode           = 0x4;
        inst._extended_opcode  = 0x1f;
        inst._isMove           = false;
        inst._isCall           = false;
        inst._isNop            = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle    =    0;
        inst._mayHaveSideEffects = false;


        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency  = 1;
            break;
        case 2:
            inst._latency  = 2;
            break;
        default:
            inst._latency  = 1;
            break;
        }

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        inst._uses    =  new LIRRhsHolder [] {inst._op2, inst._op3, inst._qualifiedPredicate};
        inst._defs    =  new LIRRhsHolder [] {inst._op0, inst._op1};
        inst._kills   =  _emptyLIRRhsHolder;


        if(qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp,inst._usesBS);
        if(inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,inst._usesBS);
        if(inst._op3._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs,inst._usesBS);
        if(inst._op0._lirRhs != null && inst._op0._lirRhs !=  IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._defsBS);
        if(inst._op1._lirRhs != null && inst._op1._lirRhs !=  IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,inst._defsBS);
        if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if(inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        if(inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);

        return inst;
    }

    /** fcmp_unord_unc_s3 [ P ]. p0,p1 = f2,f3 */
    public  static final LIRInstr emit_fcmp_unord_unc_s3(MachineRegister qp,
                                                         MachineRegister op0,
                                                         MachineRegister op1,
                                                         MachineRegister op2,
                                                         MachineRegister op3,
                                                         GenericMIR2LIRConverter  converter)
    {
        LIRInstr inst = make_fcmp_unord_unc_s3(qp,
                                               op0,
                                               op1,
                                               op2,
                                               op3);
        converter.emit(inst);
        return inst;
    }

    public  static final LIRInstr make_fcvt_fx_s0(MachineRegister qp,
                                                  MachineRegister op0,
                                                  MachineRegister op1)
    {
        // fcvt takes one input. The third constructor operand is fixed to _f0, and op2 is left out
        // of _uses and _usesBS below. Format code 54 differs from the 51 used by the four-operand
        // fcmp builders.
        IA64BaseLIRInstr    inst = new IA64BaseLIRInstr(op0, op1, IA64RegFileInfo.IA64Register._f0,
                                                                      54);
        inst._mnemonic         = "fcvt_fx_s0";
        inst._opcode           = 0x0;
        // The fcvt_fx variants share opcode 0x0 and differ here in steps of 0x80: s0 0x18, s1
        // 0x98, s2 0x118, s3 0x198. The fcvt_fxu variants follow the same step from 0x19 (s1 is
        // 0x99).
        inst._extended_opcode  = 0x18;
        inst._isMove           = false;
        inst._isCall           = false;
        inst._isNop            = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle    =    0;
        inst._mayHaveSideEffects = false;


        // Conversions get 7 cycles on CPU type 1 and 4 on type 2. Any other type gets 1, far below
        // either known value, so the scheduler treats the result as nearly immediate there.
        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency  = 7;
            break;
        case 2:
            inst._latency  = 4;
            break;
        default:
            inst._latency  = 1;
            break;
        }

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        // Only op1 and the predicate are uses. op2 (_f0) is not a dependence of this instruction.
        inst._uses    =  new LIRRhsHolder [] {inst._op1, inst._qualifiedPredicate};
        inst._defs    =  new LIRRhsHolder [] {inst._op0};
        inst._kills   =  _emptyLIRRhsHolder;

        if(qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp,inst._usesBS);
        if(inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,inst._usesBS);
        // Unlike fcmp, the result is recorded in _defsBS without a _p0 check. A null check is the
        // only condition.
        if(inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._defsBS);
        if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if(inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    /** fcvt_fx_s0 [ P ]. f1 = f2 */
    public  static final LIRInstr emit_fcvt_fx_s0(MachineRegister qp,
                                                  MachineRegister op0,
                                                  MachineRegister op1,
                                                  GenericMIR2LIRConverter  converter)
    {
        LIRInstr inst = make_fcvt_fx_s0(qp,
                                        op0,
                                        op1);
        converter.emit(inst);
        return inst;
    }

    /**
     * Same as make_fcvt_fx_s0 except for the mnemonic and extended opcode 0x98.
     */
    public  static final LIRInstr make_fcvt_fx_s1(MachineRegister qp,
                                                  MachineRegister op0,
                                                  MachineRegister op1)
    {
        IA64BaseLIRInstr    inst = new IA64BaseLIRInstr(op0, op1, IA64RegFileInfo.IA64Register._f0,
                                                                      54);
        inst._mnemonic         = "fcvt_fx_s1";
        inst._opcode           = 0x0;
        inst._extended_opcode  = 0x98;
        inst._isMove           = false;
        inst._isCall           = false;
        inst._isNop            = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle    =    0;
        inst._mayHaveSideEffects = false;


        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency  = 7;
            break;
        case 2:
            inst._latency  = 4;
            break;
        default:
            inst._latency  = 1;
            break;
        }

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        inst._uses    =  new LIRRhsHolder [] {inst._op1, inst._qualifiedPredicate};
        inst._defs    =  new LIRRhsHolder [] {inst._op0};
        inst._kills   =  _emptyLIRRhsHolder;

        if(qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp,inst._usesBS);
        if(inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,inst._usesBS);
        if(inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._defsBS);
        if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if(inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    /** fcvt_fx_s1 [ P ]. f1 = f2 */
    public  static final LIRInstr emit_fcvt_fx_s1(MachineRegister qp,
                                                  MachineRegister op0,
                                                  MachineRegister op1,
                                                  GenericMIR2LIRConverter  converter)
    {
        LIRInstr inst = make_fcvt_fx_s1(qp,
                                        op0,
                                        op1);
        converter.emit(inst);
        return inst;
    }

    /**
     * Same as make_fcvt_fx_s0 except for the mnemonic and extended opcode 0x118.
     */
    public  static final LIRInstr make_fcvt_fx_s2(MachineRegister qp,
                                                  MachineRegister op0,
                                                  MachineRegister op1)
    {
        IA64BaseLIRInstr    inst = new IA64BaseLIRInstr(op0, op1, IA64RegFileInfo.IA64Register._f0,
                                                                      54);
        inst._mnemonic         = "fcvt_fx_s2";
        inst._opcode           = 0x0;
        inst._extended_opcode  = 0x118;
        inst._isMove           = false;
        inst._isCall           = false;
        inst._isNop            = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle    =    0;
        inst._mayHaveSideEffects = false;


        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency  = 7;
            break;
        case 2:
            inst._latency  = 4;
            break;
        default:
            inst._latency  = 1;
            break;
        }

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        inst._uses    =  new LIRRhsHolder [] {inst._op1, inst._qualifiedPredicate};
        inst._defs    =  new LIRRhsHolder [] {inst._op0};
        inst._kills   =  _emptyLIRRhsHolder;

        if(qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp,inst._usesBS);
        if(inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,inst._usesBS);
        if(inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._defsBS);
        if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if(inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    /** fcvt_fx_s2 [ P ]. f1 = f2 */
    public  static final LIRInstr emit_fcvt_fx_s2(MachineRegister qp,
                                                  MachineRegister op0,
                                                  MachineRegister op1,
                                                  GenericMIR2LIRConverter  converter)
    {

        LIRInstr inst = make_fcvt_fx_s2(qp,
                                        op0,
                                        op1);
        converter.emit(inst);
        return inst;
    }

    /**
     * Same as make_fcvt_fx_s0 except for the mnemonic and extended opcode 0x198.
     */
    public  static final LIRInstr make_fcvt_fx_s3(MachineRegister qp,
                                                  MachineRegister op0,
                                                  MachineRegister op1)
    {
        IA64BaseLIRInstr    inst = new IA64BaseLIRInstr(op0, op1, IA64RegFileInfo.IA64Register._f0,
                                                                      54);
        inst._mnemonic         = "fcvt_fx_s3";
        inst._opcode           = 0x0;
        inst._extended_opcode  = 0x198;
        inst._isMove           = false;
        inst._isCall           = false;
        inst._isNop            = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle    =    0;
        inst._mayHaveSideEffects = false;


        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency  = 7;
            break;
        case 2:
            inst._latency  = 4;
            break;
        default:
            inst._latency  = 1;
            break;
        }

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        inst._uses    =  new LIRRhsHolder [] {inst._op1, inst._qualifiedPredicate};
        inst._defs    =  new LIRRhsHolder [] {inst._op0};
        inst._kills   =  _emptyLIRRhsHolder;

        if(qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp,inst._usesBS);
        if(inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,inst._usesBS);
       if(inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._defsBS);
        if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if(inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    /** fcvt_fx_s3 [ P ]. f1 = f2 */
    public  static final LIRInstr emit_fcvt_fx_s3(MachineRegister qp,
                                                  MachineRegister op0,
                                                  MachineRegister op1,
                                                  GenericMIR2LIRConverter  converter)
    {

        LIRInstr inst = make_fcvt_fx_s3(qp,
                                        op0,
                                        op1);
        converter.emit(inst);
        return inst;
    }

    /**
     * Same shape as make_fcvt_fx_s0: one result op0, one input op1, op2 fixed to _f0, and the same
     * 7/4/1 latencies. Only the mnemonic and extended opcode 0x19 differ.
     */
    public  static final LIRInstr make_fcvt_fxu_s0(MachineRegister qp,
                                                   MachineRegister op0,
                                                   MachineRegister op1)
    {
        IA64BaseLIRInstr    inst = new IA64BaseLIRInstr(op0, op1, IA64RegFileInfo.IA64Register._f0,
                                                                      54);
        inst._mnemonic         = "fcvt_fxu_s0";
        inst._opcode           = 0x0;
        inst._extended_opcode  = 0x19;
        inst._isMove           = false;
        inst._isCall           = false;
        inst._isNop            = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle    =    0;
        inst._mayHaveSideEffects = false;


        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency  = 7;
            break;
        case 2:
            inst._latency  = 4;
            break;
        default:
            inst._latency  = 1;
            break;
        }

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        inst._uses    =  new LIRRhsHolder [] {inst._op1, inst._qualifiedPredicate};
        inst._defs    =  new LIRRhsHolder [] {inst._op0};
        inst._kills   =  _emptyLIRRhsHolder;

        if(qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp,inst._usesBS);
        if(inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,inst._usesBS);
        if(inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._defsBS);
        if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if(inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    /** fcvt_fxu_s0 [ P ]. f1 = f2 */
    public  static final LIRInstr emit_fcvt_fxu_s0(MachineRegister qp,
                                                   MachineRegister op0,
                                                   MachineRegister op1,
                                                   GenericMIR2LIRConverter  converter)
    {
        LIRInstr inst = make_fcvt_fxu_s0(qp,
                                         op0,
                                         op1);
        converter.emit(inst);
        return inst;
    }

    /**
     * Same as make_fcvt_fxu_s0 except for the mnemonic and extended opcode 0x99.
     */
    public  static final LIRInstr make_fcvt_fxu_s1(MachineRegister qp,
                                                   MachineRegister op0,
                                                   MachineRegister op1)
    {
        IA64BaseLIRInstr    inst = new IA64BaseLIRInstr(op0, op1, IA64RegFileInfo.IA64Register._f0,
                                                                      54);
        inst._mnemonic         = "fcvt_fxu_s1";
        inst._opcode           = 0x0;
        inst._extended_opcode  = 0x99;
        inst._isMove           = false;
        inst._isCall           = false;
        inst._isNop            = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle    =    0;
        inst._mayHaveSideEffects = false;


        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency  = 7;
            break;
        case 2:
            inst._latency  = 4;
            break;
        default:
            inst._latency  = 1;
            break;
        }

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        inst._uses    =  new LIRRhsHolder [] {inst._op1, inst._qualifiedPredicate};
        inst._defs    =  new LIRRhsHolder [] {inst._op0};
        inst._kills   =  _emptyLIRRhsHolder;

        if(qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp,inst._usesBS);
        if(inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,inst._usesBS);
        if(inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._defsBS);    
        if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if(inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    /** fcvt_fxu_s1 [ P ]. f1 = f2 */
    public  static final LIRInstr emit_fcvt_fxu_s1(MachineRegister qp,
                                                   MachineRegister op0,
                                                   MachineRegister op1,
                                                   GenericMIR2LIRConverter  converter)
    {
        LIRInstr inst = make_fcvt_fxu_s1(qp,
                                         op0,
                                         op1);
        converter.emit(inst);
        return inst;
    }

}
