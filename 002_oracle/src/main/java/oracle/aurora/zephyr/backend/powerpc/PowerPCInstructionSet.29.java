package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Static factories for PowerPC LIR instructions. Each make_ method builds a PowerPCBaseLIRInstr
 * and fills in its mnemonic, encoding, flags, latency and operand roles. Each emit_ method calls
 * its make_ twin and passes the result to the converter. A trailing underscore in a name marks the
 * record form.
 */
public class PowerPCInstructionSet {
	/**
	 * This array is shared by every instruction with no uses, defs or kills. A zero-length array
	 * has no slots to write, so one instance can serve all of them.
	 */
	private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

	public static final LIRInstr make_fsqrt_(MachineRegister dest, MachineRegister src) {
	// op1 is filled with _r0 so that dest and src stay in op0 and op2. Only op2 is listed as a
	// use, so op1 never enters _usesBS, yet it still gets noteInstr below if it holds a value.
	final PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, PowerPCRegFileInfo.PowerPCRegister._r0, src, 11);
	inst._mnemonic                = "fsqrt_";
	inst._opcode                  = (int) 63L;
	inst._extended_opcode         = (int) 45L;
	inst._isMove                  = false;
	inst._isCall                  = false;
	inst._isNop                   = false;
	inst._nullifyForwardOnly      = false;
	inst._nullifyToggle           = 0;
	inst._mayHaveSideEffects      = false;
	inst._latency                 = 42;
	inst._uses                    = new LIRRhsHolder[] { inst._op2 };
	inst._defs                    = new LIRRhsHolder[] { inst._op0 };
	inst._kills                   = _emptyLIRRhsHolder;
	// Only operands that hold a value enter the bit sets. A holder whose _lirRhs is null still
	// appears in _uses or _defs. The cast expects a MachineRegister; any other value throws
	// ClassCastException.
	if (inst._op2._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
	// cr1 is added straight below into _defsBS only, never into _defs, and even when op0 holds
	// nothing. Code that walks the _defs array will not see cr1.
	if (inst._op0._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
	/* the record form also defines cr1 */
	inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);
	// Every operand that holds a value is told about this instruction, the destination included.
	// This happens only after both bit sets are filled.
	if (inst._op0._lirRhs != null)
		inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
		inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
		inst._op2._lirRhs.noteInstr(inst);
	return inst;
 }

	public static final LIRInstr emit_fsqrts(MachineRegister dest, MachineRegister src, GenericMIR2LIRConverter converter) {
	final LIRInstr instr = PowerPCInstructionSet.make_fsqrts(dest, src);
	// The instruction is emitted exactly as make_fsqrts returns it. Unlike the isel emitters, no
	// feature flag is set.
	converter.emit(instr);
	return instr;
 }

	public static final LIRInstr make_fsqrts(MachineRegister dest, MachineRegister src) {
	// The layout is the same as fsqrt_, with src in op2 and _r0 in op1. The differences are opcode
	// 59 instead of 63 and no cr1 in the defs.
	final PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, PowerPCRegFileInfo.PowerPCRegister._r0, src, 11);
	inst._mnemonic                = "fsqrts";
	inst._opcode                  = (int) 59L;
	inst._extended_opcode         = (int) 44L;
	inst._isMove                  = false;
	inst._isCall                  = false;
	inst._isNop                   = false;
	inst._nullifyForwardOnly      = false;
	inst._nullifyToggle           = 0;
	inst._mayHaveSideEffects      = false;
	inst._latency                 = 40;
	inst._uses                    = new LIRRhsHolder[] { inst._op2 };
	inst._defs                    = new LIRRhsHolder[] { inst._op0 };
	inst._kills                   = _emptyLIRRhsHolder;
	if (inst._op2._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
	if (inst._op0._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
	if (inst._op0._lirRhs != null)
		inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
		inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
		inst._op2._lirRhs.noteInstr(inst);
	return inst;
 }

	public static final LIRInstr emit_fsqrts_(MachineRegister dest, MachineRegister src, GenericMIR2LIRConverter converter) {
	final LIRInstr instr = PowerPCInstructionSet.make_fsqrts_(dest, src);
	converter.emit(instr);
	return instr;
 }

	public static final LIRInstr make_fsqrts_(MachineRegister dest, MachineRegister src) {
	final PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, PowerPCRegFileInfo.PowerPCRegister._r0, src, 11);
	inst._mnemonic                = "fsqrts_";
	inst._opcode                  = (int) 59L;
	// This is the record form of fsqrts. It keeps opcode 59 and sets the low bit of the extended
	// opcode, the Rc bit, so 44 becomes 45. Latency rises by two, from 40 to 42, and cr1 is added
	// to the defs.
	inst._extended_opcode         = (int) 45L;
	inst._isMove                  = false;
	inst._isCall                  = false;
	inst._isNop                   = false;
	inst._nullifyForwardOnly      = false;
	inst._nullifyToggle           = 0;
	inst._mayHaveSideEffects      = false;
	inst._latency                 = 42;
	inst._uses                    = new LIRRhsHolder[] { inst._op2 };
	inst._defs                    = new LIRRhsHolder[] { inst._op0 };
	inst._kills                   = _emptyLIRRhsHolder;
	if (inst._op2._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
	if (inst._op0._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
	/* the record form also defines cr1 */
	inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);
	if (inst._op0._lirRhs != null)
		inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
		inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
		inst._op2._lirRhs.noteInstr(inst);
	return inst;
 }

	public static final LIRInstr emit_fsel(MachineRegister dest, MachineRegister src1, MachineRegister src2, MachineRegister src3, GenericMIR2LIRConverter converter) {
	final LIRInstr instr = PowerPCInstructionSet.make_fsel(dest, src1, src2, src3);
	converter.emit(instr);
	return instr;
 }

	public static final LIRInstr make_fsel(MachineRegister dest, MachineRegister src1, MachineRegister src2, MachineRegister src3) {
	// This is the four-operand constructor: dest goes in op0 and the sources in op1 to op3.
	final PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, src1, src2, src3, 24);
	inst._mnemonic                = "fsel";
	inst._opcode                  = (int) 63L;
	inst._extended_opcode         = (int) 46L;
	inst._isMove                  = false;
	inst._isCall                  = false;
	inst._isNop                   = false;
	inst._nullifyForwardOnly      = false;
	inst._nullifyToggle           = 0;
	inst._mayHaveSideEffects      = false;
	inst._latency                 = 6;
	// fsel reads all three sources and writes only op0. Unlike fsel_, it adds no condition
	// register to the defs.
	inst._uses                    = new LIRRhsHolder[] { inst._op1,inst._op2,inst._op3 };
	inst._defs                    = new LIRRhsHolder[] { inst._op0 };
	inst._kills                   = _emptyLIRRhsHolder;
	if (inst._op1._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
	if (inst._op3._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op3._lirRhs, inst._usesBS);
	if (inst._op0._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
	if (inst._op0._lirRhs != null)
		inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
		inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
		inst._op2._lirRhs.noteInstr(inst);
	if (inst._op3._lirRhs != null)
		inst._op3._lirRhs.noteInstr(inst);
	return inst;
 }

	public static final LIRInstr emit_fsel_(MachineRegister dest, MachineRegister src1, MachineRegister src2, MachineRegister src3, GenericMIR2LIRConverter converter) {
	final LIRInstr instr = PowerPCInstructionSet.make_fsel_(dest, src1, src2, src3);
	converter.emit(instr);
	return instr;
 }

	public static final LIRInstr make_fsel_(MachineRegister dest, MachineRegister src1, MachineRegister src2, MachineRegister src3) {
	final PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, src1, src2, src3, 24);
	inst._mnemonic                = "fsel_";
	inst._opcode                  = (int) 63L;
	// This follows the same pattern as fsqrts_: the extended opcode goes from 46 to 47, latency
	// from 6 to 8, and cr1 is added to the defs.
	inst._extended_opcode         = (int) 47L;
	inst._isMove                  = false;
	inst._isCall                  = false;
	inst._isNop                   = false;
	inst._nullifyForwardOnly      = false;
	inst._nullifyToggle           = 0;
	inst._mayHaveSideEffects      = false;
	inst._latency                 = 8;
	inst._uses                    = new LIRRhsHolder[] { inst._op1,inst._op2,inst._op3 };
	inst._defs                    = new LIRRhsHolder[] { inst._op0 };
	inst._kills                   = _emptyLIRRhsHolder;
	if (inst._op1._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
	if (inst._op3._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op3._lirRhs, inst._usesBS);
	if (inst._op0._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
	/* the record form also defines cr1 */
	inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);
	if (inst._op0._lirRhs != null)
		inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
		inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
		inst._op2._lirRhs.noteInstr(inst);
	if (inst._op3._lirRhs != null)
		inst._op3._lirRhs.noteInstr(inst);
	return inst;
 }

	public static final LIRInstr emit_iselun(MachineRegister dest, MachineRegister src1, MachineRegister src2, MachineRegister src3, GenericMIR2LIRConverter converter) {
	final LIRInstr instr = PowerPCInstructionSet.make_iselun(dest, src1, src2, src3);
	converter.emit(instr);
	// This sets bit 0x1 of the context's feature flags. Every isel emitter does this, and the
	// fsqrt and fsel emitters do not. OR keeps bits set earlier, so repeated emits add nothing
	// further. The bit is set only after emit returns.
	converter._cgctx._usedCPUFeatureFlags |= 0x1;
	return instr;
 }

	public static final LIRInstr make_iselun(MachineRegister dest, MachineRegister src1, MachineRegister src2, MachineRegister src3) {
	final PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, src1, src2, src3, 23);
	inst._mnemonic                = "iselun";
	inst._opcode                  = (int) 31L;
	// The extended opcode picks the condition across the four isel factories: 0 lt, 1 gt, 2 eq, 3
	// un. This is the bit order within a condition register field.
	inst._extended_opcode         = (int) 3L;
	inst._isMove                  = false;
	inst._isCall                  = false;
	inst._isNop                   = false;
	inst._nullifyForwardOnly      = false;
	inst._nullifyToggle           = 0;
	inst._mayHaveSideEffects      = false;
	inst._latency                 = 1;
	// All three sources are uses, so each one enters _usesBS. Only op0 is defined, and no
	// condition register is added to the defs.
	inst._uses                    = new LIRRhsHolder[] { inst._op1,inst._op2,inst._op3 };
	inst._defs                    = new LIRRhsHolder[] { inst._op0 };
	inst._kills                   = _emptyLIRRhsHolder;
	if (inst._op1._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
	if (inst._op3._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op3._lirRhs, inst._usesBS);
	if (inst._op0._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
	if (inst._op0._lirRhs != null)
		inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
		inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
		inst._op2._lirRhs.noteInstr(inst);
	if (inst._op3._lirRhs != null)
		inst._op3._lirRhs.noteInstr(inst);
	return inst;
 }

	public static final LIRInstr emit_iseleq(MachineRegister dest, MachineRegister src1, MachineRegister src2, MachineRegister src3, GenericMIR2LIRConverter converter) {
	final LIRInstr instr = PowerPCInstructionSet.make_iseleq(dest, src1, src2, src3);
	converter.emit(instr);
	converter._cgctx._usedCPUFeatureFlags |= 0x1;
	return instr;
 }

	public static final LIRInstr make_iseleq(MachineRegister dest, MachineRegister src1, MachineRegister src2, MachineRegister src3) {
	final PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, src1, src2, src3, 23);
	inst._mnemonic                = "iseleq";
	inst._opcode                  = (int) 31L;
	inst._extended_opcode         = (int) 2L;
	inst._isMove                  = false;
	inst._isCall                  = false;
	inst._isNop                   = false;
	inst._nullifyForwardOnly      = false;
	inst._nullifyToggle           = 0;
	inst._mayHaveSideEffects      = false;
	inst._latency                 = 1;
	inst._uses                    = new LIRRhsHolder[] { inst._op1,inst._op2,inst._op3 };
	inst._defs                    = new LIRRhsHolder[] { inst._op0 };
	inst._kills                   = _emptyLIRRhsHolder;
	if (inst._op1._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
	if (inst._op3._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op3._lirRhs, inst._usesBS);
	if (inst._op0._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
	if (inst._op0._lirRhs != null)
		inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
		inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
		inst._op2._lirRhs.noteInstr(inst);
	if (inst._op3._lirRhs != null)
		inst._op3._lirRhs.noteInstr(inst);
	return inst;
 }

	public static final LIRInstr emit_iselgt(MachineRegister dest, MachineRegister src1, MachineRegister src2, MachineRegister src3, GenericMIR2LIRConverter converter) {
	final LIRInstr instr = PowerPCInstructionSet.make_iselgt(dest, src1, src2, src3);
	converter.emit(instr);
	converter._cgctx._usedCPUFeatureFlags |= 0x1;
	return instr;
 }

	public static final LIRInstr make_iselgt(MachineRegister dest, MachineRegister src1, MachineRegister src2, MachineRegister src3) {
	final PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, src1, src2, src3, 23);
	inst._mnemonic                = "iselgt";
	inst._opcode                  = (int) 31L;
	inst._extended_opcode         = (int) 1L;
	inst._isMove                  = false;
	inst._isCall                  = false;
	inst._isNop                   = false;
	inst._nullifyForwardOnly      = false;
	inst._nullifyToggle           = 0;
	inst._mayHaveSideEffects      = false;
	inst._latency                 = 1;
	inst._uses                    = new LIRRhsHolder[] { inst._op1,inst._op2,inst._op3 };
	inst._defs                    = new LIRRhsHolder[] { inst._op0 };
	inst._kills                   = _emptyLIRRhsHolder;
	if (inst._op1._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
	if (inst._op3._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op3._lirRhs, inst._usesBS);
	if (inst._op0._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
	if (inst._op0._lirRhs != null)
		inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
		inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
		inst._op2._lirRhs.noteInstr(inst);
	if (inst._op3._lirRhs != null)
		inst._op3._lirRhs.noteInstr(inst);
	return inst;
 }

	public static final LIRInstr emit_isellt(MachineRegister dest, MachineRegister src1, MachineRegister src2, MachineRegister src3, GenericMIR2LIRConverter converter) {
	final LIRInstr instr = PowerPCInstructionSet.make_isellt(dest, src1, src2, src3);
	converter.emit(instr);
	converter._cgctx._usedCPUFeatureFlags |= 0x1;
	return instr;
 }

	public static final LIRInstr make_isellt(MachineRegister dest, MachineRegister src1, MachineRegister src2, MachineRegister src3) {
	final PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, src1, src2, src3, 23);
	inst._mnemonic                = "isellt";
	inst._opcode                  = (int) 31L;
	inst._extended_opcode         = (int) 0L;
	inst._isMove                  = false;
	inst._isCall                  = false;
	inst._isNop                   = false;
	inst._nullifyForwardOnly      = false;
	inst._nullifyToggle           = 0;
	inst._mayHaveSideEffects      = false;
	inst._latency                 = 1;
	inst._uses                    = new LIRRhsHolder[] { inst._op1,inst._op2,inst._op3 };
	inst._defs                    = new LIRRhsHolder[] { inst._op0 };
	inst._kills                   = _emptyLIRRhsHolder;
	if (inst._op1._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
	if (inst._op3._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op3._lirRhs, inst._usesBS);
	if (inst._op0._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
	if (inst._op0._lirRhs != null)
		inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
		inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
		inst._op2._lirRhs.noteInstr(inst);
	if (inst._op3._lirRhs != null)
		inst._op3._lirRhs.noteInstr(inst);
	return inst;
 }

	public static final LIRInstr emit_constant_halfword(MIRConstant constant, GenericMIR2LIRConverter converter) {
	final LIRInstr instr = PowerPCInstructionSet.make_constant_halfword(constant);
	converter.emit(instr);
	return instr;
 }

	public static final LIRInstr make_constant_halfword(MIRConstant constant) {
	// This is built from a constant, not from registers. Both opcode fields are -1, and uses, defs
	// and kills are all empty, so no register enters either bit set.
	final PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(constant, 31);
	inst._mnemonic                = "constant_halfword";
	inst._opcode                  = (int) (-1L);
	inst._extended_opcode         = (int) (-1L);
	inst._isMove                  = false;
	inst._isCall                  = false;
	inst._isNop                   = false;
	inst._nullifyForwardOnly      = false;
	inst._nullifyToggle           = 0;
	inst._mayHaveSideEffects      = false;
	inst._latency                 = 1;
	// In this class, only the constant instructions set _mustBeContiguous.
	inst._mustBeContiguous        = true;
	inst._uses                    = _emptyLIRRhsHolder;
	inst._defs                    = _emptyLIRRhsHolder;
	inst._kills                   = _emptyLIRRhsHolder;
	// Only op0 is noted; no other operand is touched.
	if (inst._op0._lirRhs != null)
		inst._op0._lirRhs.noteInstr(inst);
	return inst;
 }

	public static final LIRInstr emit_constant_word(MIRConstant constant, GenericMIR2LIRConverter converter) {
	final LIRInstr instr = PowerPCInstructionSet.make_constant_word(constant);
	converter.emit(instr);
	return instr;
 }

	public static final LIRInstr make_constant_word(MIRConstant constant) {
	// This matches constant_halfword except that the constructor's last argument is 32 instead of
	// 31.
	final PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(constant, 32);
	inst._mnemonic                = "constant_word";
	inst._opcode                  = (int) (-1L);
	inst._extended_opcode         = (int) (-1L);
	inst._isMove                  = false;
	inst._isCall                  = false;
	inst._isNop                   = false;
	inst._nullifyForwardOnly      = false;
	inst._nullifyToggle           = 0;
	inst._mayHaveSideEffects      = false;
	inst._latency                 = 1;
	inst._mustBeContiguous        = true;
	inst._uses                    = _emptyLIRRhsHolder;
	inst._defs                    = _emptyLIRRhsHolder;
	inst._kills                   = _emptyLIRRhsHolder;
	if (inst._op0._lirRhs != null)
		inst._op0._lirRhs.noteInstr(inst);
	return inst;
 }

}
