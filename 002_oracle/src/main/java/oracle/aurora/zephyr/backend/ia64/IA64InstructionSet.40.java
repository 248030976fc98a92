package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Static factories for IA-64 LIR instructions. Each make_ method fills a fresh IA64BaseLIRInstr
 * with its mnemonic, encoding fields, latency and uses/defs/kills. Each emit_ method calls the
 * matching make_, passes the result to the converter's emit, and returns that same instruction.
 */
public class IA64InstructionSet 
{
    /**
     * Builds fsetc_s1 from two constant operands. It defines and kills nothing but is flagged as
     * having side effects, so that flag is the only effect it records. The constants get noteInstr
     * but are not put into _usesBS; only a non-p0 predicate is.
     */
    public static final LIRInstr make_fsetc_s1(MachineRegister qp,
					       MIRConstant     op0,
					       MIRConstant     op1)
    {
	IA64BaseLIRInstr inst;
	inst = new IA64BaseLIRInstr(op0, op1,
				    55);
	inst._mnemonic = "fsetc_s1";
	inst._opcode          = 0x00;
	// fsetc_s1, fsetc_s2 and fsetc_s3 differ only in mnemonic and this field: 0x084, 0x104 and
	// 0x184, a step of 0x080 each.
	inst._extended_opcode = 0x084;
	inst._isMove      = false;
	inst._isCall      = false;
	inst._isNop       = false;
	inst._nullifyForwardOnly= false;
	inst._nullifyToggle   = 0x0;
	inst._mayHaveSideEffects = true;
	// Latency depends on the CPU type: 1 gives 5 cycles, 2 gives 4, and any other value falls back
	// to 1.
	switch (CompilationContext._cpuType) {
	case 1:
	  inst._latency = 5;
	  break; 
	case 2:
	  inst._latency = 4;
	  break; 
	default:
	  inst._latency = 1;
	  break;
	}

	inst._qualifiedPredicate = new LIRRhsHolder();
	inst._qualifiedPredicate._lirRhs = qp;

	// Order in _uses is op0, op1, then the predicate, so the predicate is always the last entry.
	inst._uses = new LIRRhsHolder[3];
	inst._uses[0]                   = inst._op0;
	inst._uses[1]                   = inst._op1;
        inst._uses[2]                   = inst._qualifiedPredicate;
        inst._defs                      = _emptyLIRRhsHolder;
	inst._kills    = _emptyLIRRhsHolder;
	
	// Only a predicate other than p0 is recorded in _usesBS. p0 still sits in _uses but is never
	// noted as a temp, so the two views of the uses differ for p0.
	if (qp != IA64RegFileInfo.IA64Register._p0)
	{
	    MachineRegister.noteTempInBitSet(qp, inst._usesBS);
	}
	// Only an operand holder that carries a value is told about this instruction.
	if (inst._op0._lirRhs != null)
	  inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	  inst._op1._lirRhs.noteInstr(inst);
	return inst;
    }


    public static final LIRInstr emit_fsetc_s2(MachineRegister       qp,
                                               MIRConstant           op0,
                                               MIRConstant           op1,
                                               GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_fsetc_s2(qp, op0, op1);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_fsetc_s2(MachineRegister     qp, 
                                               MIRConstant     op0,
                                               MIRConstant     op1)
    {
	IA64BaseLIRInstr inst;
        inst = new IA64BaseLIRInstr(op0, op1,
				    55);
	inst._mnemonic = "fsetc_s2";
	inst._opcode          = 0x00;
	inst._extended_opcode = 0x104;
	inst._isMove      = false;
	inst._isCall      = false;
	inst._isNop       = false;
	inst._nullifyForwardOnly= false;
	inst._nullifyToggle   = 0x0;
	inst._mayHaveSideEffects = true;
	switch (CompilationContext._cpuType) {
	case 1:
	  inst._latency = 5;
	  break; 
	case 2:
	  inst._latency = 4;
	  break; 
	default:
	  inst._latency = 1;
	  break;
	}

	inst._qualifiedPredicate = new LIRRhsHolder();
	inst._qualifiedPredicate._lirRhs = qp;

	inst._uses = new LIRRhsHolder[3];
	inst._uses[0]                   = inst._op0;
	inst._uses[1]                   = inst._op1;
        inst._uses[2]                   = inst._qualifiedPredicate;
        inst._defs                      = _emptyLIRRhsHolder;
	inst._kills    = _emptyLIRRhsHolder;
	
	if (qp != IA64RegFileInfo.IA64Register._p0)
	{
	    MachineRegister.noteTempInBitSet(qp, inst._usesBS);
	}
	if (inst._op0._lirRhs != null)
	  inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	  inst._op1._lirRhs.noteInstr(inst);
	return inst;
    }

    public static final LIRInstr emit_fsetc_s3(MachineRegister       qp,
                                               MIRConstant           op0,
                                               MIRConstant           op1,
                                               GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_fsetc_s3(qp, op0, op1);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_fsetc_s3(MachineRegister     qp, 
                                               MIRConstant     op0,
                                               MIRConstant     op1)
    {
	IA64BaseLIRInstr inst;
	inst = new IA64BaseLIRInstr(op0, op1,
				    55);
	inst._mnemonic = "fsetc_s3";
	inst._opcode          = 0x00;
	inst._extended_opcode = 0x184;
	inst._isMove      = false;
	inst._isCall      = false;
	inst._isNop       = false;
	inst._nullifyForwardOnly= false;
	inst._nullifyToggle   = 0x0;
	inst._mayHaveSideEffects = true;
	switch (CompilationContext._cpuType) {
	case 1:
	  inst._latency = 5;
	  break; 
	case 2:
	  inst._latency = 4;
	  break; 
	default:
	  inst._latency = 1;
	  break;
	}

	inst._qualifiedPredicate = new LIRRhsHolder();
	inst._qualifiedPredicate._lirRhs = qp;

	inst._uses = new LIRRhsHolder[3];
	inst._uses[0]                   = inst._op0;
	inst._uses[1]                   = inst._op1;
        inst._uses[2]                   = inst._qualifiedPredicate;
        inst._defs                      = _emptyLIRRhsHolder;
	inst._kills    = _emptyLIRRhsHolder;
	
	if (qp != IA64RegFileInfo.IA64Register._p0)
	{
	    MachineRegister.noteTempInBitSet(qp, inst._usesBS);
	}
	if (inst._op0._lirRhs != null)
	  inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	  inst._op1._lirRhs.noteInstr(inst);
	return inst;
    }


    // Floating Point Move to Integer instructions
    public static final LIRInstr emit_getf_s(MachineRegister       qp,
                                             MachineRegister       op0,
                                             MachineRegister       op1,
                                             GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_getf_s(qp, op0, op1);
        converter.emit(instr);
        return instr;
    }

    /**
     * op0 is the register written and op1 the register read. op0 goes only into _defs and _defsBS,
     * and op1 only into _uses and _usesBS. Swapping the arguments reverses which register is
     * treated as defined.
     */
    public static final LIRInstr make_getf_s(MachineRegister     qp, 
                                             MachineRegister     op0,
                                             MachineRegister     op1)
    {
	IA64BaseLIRInstr inst;
	inst = new IA64BaseLIRInstr(op0, op1,
				    34);
	inst._mnemonic = "getf_s";
	inst._opcode          = 0x04;
	// getf_sig, getf_exp, getf_s and getf_d share opcode 0x04 and take consecutive extended
	// opcodes 0x01C to 0x01F.
	inst._extended_opcode = 0x01E;
	inst._isMove      = false;
	inst._isCall      = false;
	inst._isNop       = false;
	inst._nullifyForwardOnly= false;
	inst._nullifyToggle   = 0x0;
	inst._mayHaveSideEffects = false;
	// The CPU-type ordering here is the reverse of fsetc. Type 1 gives 2 cycles and type 2 gives
	// 5, while any other value gives 1.
	switch (CompilationContext._cpuType) {
	case 1:
	  inst._latency = 2;
	  break; 
	case 2:
	  inst._latency = 5;
	  break; 
	default:
	  inst._latency = 1;
	  break;
	}

	inst._qualifiedPredicate = new LIRRhsHolder();
	inst._qualifiedPredicate._lirRhs = qp;

	// Two uses, source first and predicate second, and a single def. Nothing is killed.
	inst._uses = new LIRRhsHolder[2];
	inst._uses[0] = inst._op1;
        inst._uses[1] = inst._qualifiedPredicate;
        inst._defs = new LIRRhsHolder[1];
	inst._defs[0]                   = inst._op0;
	inst._kills    = _emptyLIRRhsHolder;
	
	if (qp != IA64RegFileInfo.IA64Register._p0)
	{
	    MachineRegister.noteTempInBitSet(qp, inst._usesBS);
	}

	// These casts assume the holders still contain the MachineRegister arguments. A holder with
	// any other kind of value would throw ClassCastException here.
	if (inst._op1._lirRhs != null)
	  MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
                                           inst._usesBS);

	if (inst._op0._lirRhs != null)
	  MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
                                           inst._defsBS);
	
	// Both the destination and the source are told about this instruction, after the bit sets have
	// been filled.
	if (inst._op0._lirRhs != null)
	  inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	  inst._op1._lirRhs.noteInstr(inst);
	return inst;
    }

    public static final LIRInstr emit_getf_d(MachineRegister       qp,
                                             MachineRegister       op0,
                                             MachineRegister       op1,
                                             GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_getf_d(qp, op0, op1);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_getf_d(MachineRegister     qp, 
                                             MachineRegister     op0,
                                             MachineRegister     op1)
    {
	IA64BaseLIRInstr inst;
	inst = new IA64BaseLIRInstr(op0, op1,
				    34);
	inst._mnemonic = "getf_d";
	inst._opcode          = 0x04;
	inst._extended_opcode = 0x01F;
	inst._isMove      = false;
	inst._isCall      = false;
	inst._isNop       = false;
	inst._nullifyForwardOnly= false;
	inst._nullifyToggle   = 0x0;
	inst._mayHaveSideEffects = false;
	switch (CompilationContext._cpuType) {
	case 1:
	  inst._latency = 2;
	  break; 
	case 2:
	  inst._latency = 5;
	  break; 
	default:
	  inst._latency = 1;
	  break;
	}

	inst._qualifiedPredicate = new LIRRhsHolder();
	inst._qualifiedPredicate._lirRhs = qp;

	inst._uses = new LIRRhsHolder[2];
	inst._uses[0] = inst._op1;
        inst._uses[1] = inst._qualifiedPredicate;
        inst._defs = new LIRRhsHolder[1];
	inst._defs[0]                   = inst._op0;
	inst._kills    = _emptyLIRRhsHolder;
	
	if (qp != IA64RegFileInfo.IA64Register._p0)
	{
	    MachineRegister.noteTempInBitSet(qp, inst._usesBS);
	}
	if (inst._op1._lirRhs != null)
	  MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
					   inst._usesBS);
	if (inst._op0._lirRhs != null)
	  MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, 
					   inst._defsBS);
	if (inst._op0._lirRhs != null)
	  inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	  inst._op1._lirRhs.noteInstr(inst);
	return inst;
    }


    public static final LIRInstr emit_getf_exp(MachineRegister       qp,
                                               MachineRegister       op0,
                                               MachineRegister       op1,
                                               GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_getf_exp(qp, op0, op1);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_getf_exp(MachineRegister     qp, 
                                               MachineRegister     op0,
                                               MachineRegister     op1)
    {
	IA64BaseLIRInstr inst;
	inst = new IA64BaseLIRInstr(op0, op1,
				    34);
	inst._mnemonic = "getf_exp";
	inst._opcode          = 0x04;
	inst._extended_opcode = 0x01D;
	inst._isMove      = false;
	inst._isCall      = false;
	inst._isNop       = false;
	inst._nullifyForwardOnly= false;
	inst._nullifyToggle   = 0x0;
	inst._mayHaveSideEffects = false;
	switch (CompilationContext._cpuType) {
	case 1:
	  inst._latency = 2;
	  break; 
	case 2:
	  inst._latency = 5;
	  break; 
	default:
	  inst._latency = 1;
	  break;
	}

	inst._qualifiedPredicate = new LIRRhsHolder();
	inst._qualifiedPredicate._lirRhs = qp;

	inst._uses = new LIRRhsHolder[2];
	inst._uses[0]                   = inst._op1;
        inst._uses[1]                   = inst._qualifiedPredicate;
        inst._defs                      = new LIRRhsHolder[1];
	inst._defs[0]                   = inst._op0;
	inst._kills    = _emptyLIRRhsHolder;
	
	if (qp != IA64RegFileInfo.IA64Register._p0)
	{
	    MachineRegister.noteTempInBitSet(qp, inst._usesBS);
	}
	if (inst._op1._lirRhs != null)
	  MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
					   inst._usesBS);
	if (inst._op0._lirRhs != null)
	  MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, 
					   inst._defsBS);
	if (inst._op0._lirRhs != null)
	  inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	  inst._op1._lirRhs.noteInstr(inst);
	return inst;
    }

    public static final LIRInstr emit_getf_sig(MachineRegister       qp,
                                               MachineRegister       op0,
                                               MachineRegister       op1,
                                               GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_getf_sig(qp, op0, op1);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_getf_sig(MachineRegister     qp, 
                                               MachineRegister     op0,
                                               MachineRegister     op1)
    {
	IA64BaseLIRInstr inst;
	inst = new IA64BaseLIRInstr(op0, op1,
				    34);
	inst._mnemonic = "getf_sig";
	inst._opcode          = 0x04;
	inst._extended_opcode = 0x01C;
	inst._isMove      = false;
	inst._isCall      = false;
	inst._isNop       = false;
	inst._nullifyForwardOnly= false;
	inst._nullifyToggle   = 0x0;
	inst._mayHaveSideEffects = false;
	switch (CompilationContext._cpuType) {
	case 1:
	  inst._latency = 2;
	  break; 
	case 2:
	  inst._latency = 5;
	  break; 
	default:
	  inst._latency = 1;
	  break;
	}

	inst._qualifiedPredicate = new LIRRhsHolder();
	inst._qualifiedPredicate._lirRhs = qp;

	inst._uses = new LIRRhsHolder[2];
	inst._uses[0]                   = inst._op1;
        inst._uses[1]                   = inst._qualifiedPredicate;
        inst._defs                      = new LIRRhsHolder[1];
	inst._defs[0]                   = inst._op0;
	inst._kills    = _emptyLIRRhsHolder;
	
	if (qp != IA64RegFileInfo.IA64Register._p0)
	{
	    MachineRegister.noteTempInBitSet(qp, inst._usesBS);
	}
	if (inst._op1._lirRhs != null)
	  MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
					   inst._usesBS);
	if (inst._op0._lirRhs != null)
	  MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, 
					   inst._defsBS);
	if (inst._op0._lirRhs != null)
	  inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	  inst._op1._lirRhs.noteInstr(inst);
	return inst;
    }



    // Hint instructions
    public static final LIRInstr emit_hint_b(MachineRegister       qp,
                                             GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_hint_b(qp);
        converter.emit(instr);
        return instr;
    }

    /**
     * hint_b carries a single constant 0 operand. Only the predicate is listed in _uses; the
     * constant is not, though it still gets noteInstr below.
     */
    public static final LIRInstr make_hint_b(MachineRegister qp)
    {
	IA64BaseLIRInstr inst;
	inst = new IA64BaseLIRInstr(MIRConstant.makeInt(0),
                                    49);
	inst._mnemonic = "hint_b";
	inst._opcode          = 0x02;
	// hint_b uses opcode 0x02 and extended opcode 0x01, unlike the other hint builders.
	inst._extended_opcode = 0x01;
	inst._isMove      = false;
	inst._isCall      = false;
	inst._isNop       = false;
	inst._nullifyForwardOnly= false;
	inst._nullifyToggle   = 0x0;
	inst._mayHaveSideEffects = true;
        // The latency is a fixed 1 whatever the CPU type, unlike the fsetc and getf builders.
        inst._latency = 1;

	inst._qualifiedPredicate = new LIRRhsHolder();
	inst._qualifiedPredicate._lirRhs = qp;

	inst._uses = new LIRRhsHolder[1];
        inst._uses[0] = inst._qualifiedPredicate;
	inst._defs = _emptyLIRRhsHolder;
	inst._kills    = _emptyLIRRhsHolder;
	
	if (qp != IA64RegFileInfo.IA64Register._p0)
	{
	    MachineRegister.noteTempInBitSet(qp, inst._usesBS);
	}
	if (inst._op0._lirRhs != null)
	  inst._op0._lirRhs.noteInstr(inst);
	return inst;
    }


    public static final LIRInstr emit_hint_f(MachineRegister       qp,
                                             GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_hint_f(qp);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_hint_f(MachineRegister qp)
    {
	IA64BaseLIRInstr inst;
	inst = new IA64BaseLIRInstr(MIRConstant.makeInt(0),
                                    57);
	inst._mnemonic = "hint_f";
	inst._opcode          = 0x00;
	// hint_f, hint_i, hint_m and hint_x share opcode 0x00 and extended opcode 0x03. They differ
	// only in mnemonic and in the constructor's second argument, so that argument alone tells them
	// apart.
	inst._extended_opcode = 0x03;
	inst._isMove      = false;
	inst._isCall      = false;
	inst._isNop       = false;
	inst._nullifyForwardOnly= false;
	inst._nullifyToggle   = 0x0;
	inst._mayHaveSideEffects = true;
        inst._latency = 1;

	inst._qualifiedPredicate = new LIRRhsHolder();
	inst._qualifiedPredicate._lirRhs = qp;

	inst._uses = new LIRRhsHolder[1];
        inst._uses[0] = inst._qualifiedPredicate;
	inst._defs = _emptyLIRRhsHolder;
	inst._kills    = _emptyLIRRhsHolder;
	
	if (qp != IA64RegFileInfo.IA64Register._p0)
	{
	    MachineRegister.noteTempInBitSet(qp, inst._usesBS);
	}
	if (inst._op0._lirRhs != null)
	  inst._op0._lirRhs.noteInstr(inst);
	return inst;
    }


    public static final LIRInstr emit_hint_i(MachineRegister       qp,
                                             GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_hint_i(qp);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_hint_i(MachineRegister qp)
    {
	IA64BaseLIRInstr inst;
	inst = new IA64BaseLIRInstr(MIRConstant.makeInt(0),
                                    18);
	inst._mnemonic = "hint_i";
	inst._opcode          = 0x00;
	inst._extended_opcode = 0x03;
	inst._isMove      = false;
	inst._isCall      = false;
	inst._isNop       = false;
	inst._nullifyForwardOnly= false;
	inst._nullifyToggle   = 0x0;
	inst._mayHaveSideEffects = true;
        inst._latency = 1;

	inst._qualifiedPredicate = new LIRRhsHolder();
	inst._qualifiedPredicate._lirRhs = qp;

	inst._uses = new LIRRhsHolder[1];
        inst._uses[0] = inst._qualifiedPredicate;
	inst._defs = _emptyLIRRhsHolder;
	inst._kills    = _emptyLIRRhsHolder;
	
	if (qp != IA64RegFileInfo.IA64Register._p0)
	{
	    MachineRegister.noteTempInBitSet(qp, inst._usesBS);
	}
	if (inst._op0._lirRhs != null)
	  inst._op0._lirRhs.noteInstr(inst);
	return inst;
    }


    public static final LIRInstr emit_hint_m(MachineRegister       qp,
                                             GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_hint_m(qp);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_hint_m(MachineRegister qp)
    {
	IA64BaseLIRInstr inst;
	inst = new IA64BaseLIRInstr(MIRConstant.makeInt(0),
                                    41);
	inst._mnemonic = "hint_m";
	inst._opcode          = 0x00;
	inst._extended_opcode = 0x03;
	inst._isMove      = false;
	inst._isCall      = false;
	inst._isNop       = false;
	inst._nullifyForwardOnly= false;
	inst._nullifyToggle   = 0x0;
	inst._mayHaveSideEffects = true;
        inst._latency = 1;

	inst._qualifiedPredicate = new LIRRhsHolder();
	inst._qualifiedPredicate._lirRhs = qp;

	inst._uses = new LIRRhsHolder[1];
        inst._uses[0] = inst._qualifiedPredicate;
	inst._defs = _emptyLIRRhsHolder;
	inst._kills    = _emptyLIRRhsHolder;
	
	if (qp != IA64RegFileInfo.IA64Register._p0)
	{
	    MachineRegister.noteTempInBitSet(qp, inst._usesBS);
	}
	if (inst._op0._lirRhs != null)
	  inst._op0._lirRhs.noteInstr(inst);
	return inst;
    }


    public static final LIRInstr emit_hint_x(MachineRegister       qp,
                                             GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_hint_x(qp);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_hint_x(MachineRegister qp)
    {
	IA64BaseLIRInstr inst;
	inst = new IA64BaseLIRInstr(MIRConstant.makeInt(0),
                                    61);
	inst._mnemonic = "hint_x";
	inst._opcode          = 0x00;
	inst._extended_opcode = 0x03;
	inst._isMove      = false;
	inst._isCall      = false;
	inst._isNop       = false;
	inst._nullifyForwardOnly= false;
	inst._nullifyToggle   = 0x0;
	inst._mayHaveSideEffects = true;
        inst._latency = 1;

	inst._qualifiedPredicate = new LIRRhsHolder();
	inst._qualifiedPredicate._lirRhs = qp;

	inst._uses = new LIRRhsHolder[1];
        inst._uses[0] = inst._qualifiedPredicate;
	inst._defs = _emptyLIRRhsHolder;
	inst._kills    = _emptyLIRRhsHolder;
	
	if (qp != IA64RegFileInfo.IA64Register._p0)
	{
	    MachineRegister.noteTempInBitSet(qp, inst._usesBS);
	}
	if (inst._op0._lirRhs != null)
	  inst._op0._lirRhs.noteInstr(inst);
	return inst;
    }

    // Loads
    public static final LIRInstr emit_ld1(MachineRegister       qp,
                                          MachineRegister       op0,
                                          MemoryLocation        op1,
                                          GenericMIR2LIRConverter converter)
    {
        // The converter normalizes the memory location before the instruction is built, and the
        // returned location replaces op1. Passing the original op1 on would skip that step.
        op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 
				     32, 0, false);
        // The load is built from the adjusted op1, not from the caller's.
        LIRInstr instr = make_ld1(qp, op0, op1);
        converter.emit(instr);
        return instr;
    }
    /**
     * Shared zero-length array used as _defs and _kills by every instruction built here. It has no
     * slots, so an instruction that gains a def or kill must get its own array rather than write
     * into this one. Being static, it is set when the class initializes, before any factory method
     * can run, so declaring it at the end of the class is harmless.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

}
