package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;

/**
 * Builds SPARC64 conditional floating-point move instructions in LIR form. Each make_ method
 * returns a fully wired instruction, and each emit_ method also appends it to the converter's
 * stream. Every builder uses the same operand layout: op0 and op1 are only read, and op2 is both
 * read and written.
 */
public class Sparc64InstructionSet
{

    /**
     * This one instance is the _kills list of every instruction built here, so nothing may store
     * into it.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Builds the instruction with make_fmovdne and appends it through the converter. The same
     * instance is returned so the caller holds exactly what was emitted.
     */
    public static final LIRInstr emit_fmovdne(final MachineRegister op0,
					      final MachineRegister op1,
					      final MachineRegister op2,
					      final GenericMIR2LIRConverter converter) {
	final LIRInstr instr = make_fmovdne (op0,op1,op2);
	converter.emit(instr);
	return instr;
    }

    /**
     * Any operand may wrap a null register. Such an operand still sits in _uses, but it gets no
     * bitset entry and no back link.
     */
    public static final LIRInstr make_fmovdne(final MachineRegister op0,
					      final MachineRegister op1,
					      final MachineRegister op2) {
	final Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0,op1,op2,7);
	inst._mnemonic = "fmovdne";
	inst._opcode= 9;
	inst._extended_opcode= 2;
	inst._isMove= false;
	inst._isCall= false;
	inst._isNop= false;
	inst._nullifyForwardOnly= false;
	inst._nullifyToggle= 0;
	inst._mayHaveSideEffects= false;
	// Every builder here sets latency 3, so all of these moves are timed alike.
	inst._latency= 3;
	// The destination also counts as a use. When the condition fails the move leaves op2
	// unchanged, so op2's earlier value must still be live at this point. This flag, op2 in _uses
	// and op2 in _usesBS together record that.
	inst._op2._defIsAlsoUse=true;
	inst._uses=new LIRRhsHolder[]{inst._op0,inst._op1,inst._op2};
	// op2 is listed both here and in _uses, which matches _defIsAlsoUse above.
	inst._defs= new LIRRhsHolder[]{inst._op2};
	inst._kills= _emptyLIRRhsHolder;
	// Each operand is checked for null separately, so one empty holder does not stop the others
	// from being recorded.
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
					     inst._usesBS);
	if (inst._op1._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
					     inst._usesBS);
	// op2 goes into both _usesBS and _defsBS. Leaving out either step makes the bitsets disagree
	// with the _uses and _defs arrays.
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,
					     inst._usesBS);
	if (inst._op2._lirRhs != null )
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs,
					     inst._defsBS);
	// Back links are added last, after uses, defs and both bitsets are filled in. That way each
	// register is tied to an instruction that is already complete.
	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
	    inst._op2._lirRhs.noteInstr(inst);
	return inst;
    }

    /**
     * Same as emit_fmovdne, but builds the instruction with make_fmovdz.
     */
    public static final LIRInstr emit_fmovdz(final MachineRegister op0,
					     final MachineRegister op1,
					     final MachineRegister op2,
					     final GenericMIR2LIRConverter converter) {
	final LIRInstr instr = make_fmovdz (op0,op1,op2);
	converter.emit(instr);
	return instr;
    }

    /**
     * Same layout as make_fmovdne. Only the mnemonic and opcode 1 differ.
     */
    public static final LIRInstr make_fmovdz(final MachineRegister op0,
					     final MachineRegister op1,
					     final MachineRegister op2) {
	final Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0,op1,op2,7);
	inst._mnemonic = "fmovdz";
	inst._opcode= 1;
	inst._extended_opcode= 2;
	inst._isMove= false;
	inst._isCall= false;
	inst._isNop= false;
	inst._nullifyForwardOnly= false;
	inst._nullifyToggle= 0;
	inst._mayHaveSideEffects= false;
	inst._latency= 3;
	inst._op2._defIsAlsoUse=true;
	inst._uses=new LIRRhsHolder[]{inst._op0,inst._op1,inst._op2};
	inst._defs= new LIRRhsHolder[]{inst._op2};
	inst._kills= _emptyLIRRhsHolder;
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
					     inst._usesBS);
	if (inst._op1._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
					     inst._usesBS);
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,
					     inst._usesBS);
	if (inst._op2._lirRhs != null )
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs,
					     inst._defsBS);
	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
	    inst._op2._lirRhs.noteInstr(inst);
	return inst;
    }

    /**
     * Same as emit_fmovdne, but builds the instruction with make_fmovdg.
     */
    public static final LIRInstr emit_fmovdg(final MachineRegister op0,
					     final MachineRegister op1,
					     final MachineRegister op2,
					     final GenericMIR2LIRConverter converter) {
	final LIRInstr instr = make_fmovdg (op0,op1,op2);
	converter.emit(instr);
	return instr;
    }

    /**
     * Same layout as make_fmovdne. Only the mnemonic and opcode 10 differ.
     */
    public static final LIRInstr make_fmovdg(final MachineRegister op0,
					     final MachineRegister op1,
					     final MachineRegister op2) {
	final Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0,op1,op2,7);
	inst._mnemonic = "fmovdg";
	inst._opcode= 10;
	inst._extended_opcode= 2;
	inst._isMove= false;
	inst._isCall= false;
	inst._isNop= false;
	inst._nullifyForwardOnly= false;
	inst._nullifyToggle= 0;
	inst._mayHaveSideEffects= false;
	inst._latency= 3;
	inst._op2._defIsAlsoUse=true;
	inst._uses=new LIRRhsHolder[]{inst._op0,inst._op1,inst._op2};
	inst._defs= new LIRRhsHolder[]{inst._op2};
	inst._kills= _emptyLIRRhsHolder;
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
					     inst._usesBS);
	if (inst._op1._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
					     inst._usesBS);
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,
					     inst._usesBS);
	if (inst._op2._lirRhs != null )
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs,
					     inst._defsBS);
	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
	    inst._op2._lirRhs.noteInstr(inst);
	return inst;
    }

    /**
     * Same as emit_fmovdne, but builds the instruction with make_fmovdle.
     */
    public static final LIRInstr emit_fmovdle(final MachineRegister op0,
					      final MachineRegister op1,
					      final MachineRegister op2,
					      final GenericMIR2LIRConverter converter) {
	final LIRInstr instr = make_fmovdle (op0,op1,op2);
	converter.emit(instr);
	return instr;
    }

    /**
     * Same layout as make_fmovdne. Only the mnemonic and opcode 2 differ.
     */
    public static final LIRInstr make_fmovdle(final MachineRegister op0,
					      final MachineRegister op1,
					      final MachineRegister op2) {
	final Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0,op1,op2,7);
	inst._mnemonic = "fmovdle";
	inst._opcode= 2;
	inst._extended_opcode= 2;
	inst._isMove= false;
	inst._isCall= false;
	inst._isNop= false;
	inst._nullifyForwardOnly= false;
	inst._nullifyToggle= 0;
	inst._mayHaveSideEffects= false;
	inst._latency= 3;
	inst._op2._defIsAlsoUse=true;
	inst._uses=new LIRRhsHolder[]{inst._op0,inst._op1,inst._op2};
	inst._defs= new LIRRhsHolder[]{inst._op2};
	inst._kills= _emptyLIRRhsHolder;
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
					     inst._usesBS);
	if (inst._op1._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
					     inst._usesBS);
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,
					     inst._usesBS);
	if (inst._op2._lirRhs != null )
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs,
					     inst._defsBS);
	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
	    inst._op2._lirRhs.noteInstr(inst);
	return inst;
    }

    /**
     * Same as emit_fmovdne, but builds the instruction with make_fmovdge.
     */
    public static final LIRInstr emit_fmovdge(final MachineRegister op0,
					      final MachineRegister op1,
					      final MachineRegister op2,
					      final GenericMIR2LIRConverter converter) {
	final LIRInstr instr = make_fmovdge (op0,op1,op2);
	converter.emit(instr);
	return instr;
    }

    /**
     * Same layout as make_fmovdne. Only the mnemonic and opcode 11 differ.
     */
    public static final LIRInstr make_fmovdge(final MachineRegister op0,
					      final MachineRegister op1,
					      final MachineRegister op2) {
	final Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0,op1,op2,7);
	inst._mnemonic = "fmovdge";
	inst._opcode= 11;
	inst._extended_opcode= 2;
	inst._isMove= false;
	inst._isCall= false;
	inst._isNop= false;
	inst._nullifyForwardOnly= false;
	inst._nullifyToggle= 0;
	inst._mayHaveSideEffects= false;
	inst._latency= 3;
	inst._op2._defIsAlsoUse=true;
	inst._uses=new LIRRhsHolder[]{inst._op0,inst._op1,inst._op2};
	inst._defs= new LIRRhsHolder[]{inst._op2};
	inst._kills= _emptyLIRRhsHolder;
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
					     inst._usesBS);
	if (inst._op1._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
					     inst._usesBS);
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,
					     inst._usesBS);
	if (inst._op2._lirRhs != null )
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs,
					     inst._defsBS);
	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
	    inst._op2._lirRhs.noteInstr(inst);
	return inst;
    }

    /**
     * Appends the instruction built by make_fmovdl through the converter and returns it.
     */
    public static final LIRInstr emit_fmovdl(final MachineRegister op0,
					     final MachineRegister op1,
					     final MachineRegister op2,
					     final GenericMIR2LIRConverter converter) {
	final LIRInstr instr = make_fmovdl (op0,op1,op2);
	converter.emit(instr);
	return instr;
    }

    /**
     * Same operand layout as the fmovd builders, but with extended opcode 1.
     */
    public static final LIRInstr make_fmovsfge(final MachineRegister op0,
					  final MachineRegister op1,
					  final MachineRegister op2) {
	final Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0,op1,op2,7);
	inst._mnemonic = "fmovsfge";
	inst._opcode= 11;
	// The opcode alone does not identify an instruction. For example, fmovdge and fmovsfge both
	// have opcode 11 and differ only in the extended opcode: 2 for the fmovd builders and 1 for
	// the fmovsf builders.
	inst._extended_opcode= 1;
	inst._isMove= false;
	inst._isCall= false;
	inst._isNop= false;
	inst._nullifyForwardOnly= false;
	inst._nullifyToggle= 0;
	inst._mayHaveSideEffects= false;
	inst._latency= 3;
	inst._op2._defIsAlsoUse=true;
	inst._uses=new LIRRhsHolder[]{inst._op0,inst._op1,inst._op2};
	inst._defs= new LIRRhsHolder[]{inst._op2};
	inst._kills= _emptyLIRRhsHolder;
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
					     inst._usesBS);
	if (inst._op1._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
					     inst._usesBS);
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,
					     inst._usesBS);
	if (inst._op2._lirRhs != null )
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs,
					     inst._defsBS);
	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
	    inst._op2._lirRhs.noteInstr(inst);
	return inst;
    }

    /**
     * Same as emit_fmovdne, but builds the instruction with make_fmovsfuge.
     */
    public static final LIRInstr emit_fmovsfuge(final MachineRegister op0,
						final MachineRegister op1,
						final MachineRegister op2,
						final GenericMIR2LIRConverter converter) {
	final LIRInstr instr = make_fmovsfuge (op0,op1,op2);
	converter.emit(instr);
	return instr;
    }

    /**
     * Same layout as make_fmovsfge. Only the mnemonic and opcode 12 differ.
     */
    public static final LIRInstr make_fmovsfuge(final MachineRegister op0,
						final MachineRegister op1,
						final MachineRegister op2) {
	final Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0,op1,op2,7);
	inst._mnemonic = "fmovsfuge";
	inst._opcode= 12;
	inst._extended_opcode= 1;
	inst._isMove= false;
	inst._isCall= false;
	inst._isNop= false;
	inst._nullifyForwardOnly= false;
	inst._nullifyToggle= 0;
	inst._mayHaveSideEffects= false;
	inst._latency= 3;
	inst._op2._defIsAlsoUse=true;
	inst._uses=new LIRRhsHolder[]{inst._op0,inst._op1,inst._op2};
	inst._defs= new LIRRhsHolder[]{inst._op2};
	inst._kills= _emptyLIRRhsHolder;
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
					     inst._usesBS);
	if (inst._op1._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
					     inst._usesBS);
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,
					     inst._usesBS);
	if (inst._op2._lirRhs != null )
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs,
					     inst._defsBS);
	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
	    inst._op2._lirRhs.noteInstr(inst);
	return inst;
    }

    /**
     * Same as emit_fmovdne, but builds the instruction with make_fmovsfle.
     */
    public static final LIRInstr emit_fmovsfle(final MachineRegister op0,
					       final MachineRegister op1,
					       final MachineRegister op2,
					       final GenericMIR2LIRConverter converter) {
	final LIRInstr instr = make_fmovsfle (op0,op1,op2);
	converter.emit(instr);
	return instr;
    }

    /**
     * Same layout as make_fmovsfge. Only the mnemonic and opcode 13 differ.
     */
    public static final LIRInstr make_fmovsfle(final MachineRegister op0,
					       final MachineRegister op1,
					       final MachineRegister op2) {
	final Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0,op1,op2,7);
	inst._mnemonic = "fmovsfle";
	inst._opcode= 13;
	inst._extended_opcode= 1;
	inst._isMove= false;
	inst._isCall= false;
	inst._isNop= false;
	inst._nullifyForwardOnly= false;
	inst._nullifyToggle= 0;
	inst._mayHaveSideEffects= false;
	inst._latency= 3;
	inst._op2._defIsAlsoUse=true;
	inst._uses=new LIRRhsHolder[]{inst._op0,inst._op1,inst._op2};
	inst._defs= new LIRRhsHolder[]{inst._op2};
	inst._kills= _emptyLIRRhsHolder;
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
					     inst._usesBS);
	if (inst._op1._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
					     inst._usesBS);
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,
					     inst._usesBS);
	if (inst._op2._lirRhs != null )
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs,
					     inst._defsBS);
	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
	    inst._op2._lirRhs.noteInstr(inst);
	return inst;
    }

    /**
     * Same as emit_fmovdne, but builds the instruction with make_fmovsfule.
     */
    public static final LIRInstr emit_fmovsfule(final MachineRegister op0,
						final MachineRegister op1,
						final MachineRegister op2,
						final GenericMIR2LIRConverter converter) {
	final LIRInstr instr = make_fmovsfule (op0,op1,op2);
	converter.emit(instr);
	return instr;
    }

    /**
     * Same layout as make_fmovsfge. Only the mnemonic and opcode 14 differ.
     */
    public static final LIRInstr make_fmovsfule(final MachineRegister op0,
						final MachineRegister op1,
						final MachineRegister op2) {
	final Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0,op1,op2,7);
	inst._mnemonic = "fmovsfule";
	inst._opcode= 14;
	inst._extended_opcode= 1;
	inst._isMove= false;
	inst._isCall= false;
	inst._isNop= false;
	inst._nullifyForwardOnly= false;
	inst._nullifyToggle= 0;
	inst._mayHaveSideEffects= false;
	inst._latency= 3;
	inst._op2._defIsAlsoUse=true;
	inst._uses=new LIRRhsHolder[]{inst._op0,inst._op1,inst._op2};
	inst._defs= new LIRRhsHolder[]{inst._op2};
	inst._kills= _emptyLIRRhsHolder;
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
					     inst._usesBS);
	if (inst._op1._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
					     inst._usesBS);
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,
					     inst._usesBS);
	if (inst._op2._lirRhs != null )
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs,
					     inst._defsBS);
	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
	    inst._op2._lirRhs.noteInstr(inst);
	return inst;
    }

    /**
     * Same as emit_fmovdne, but builds the instruction with make_fmovsfo.
     */
    public static final LIRInstr emit_fmovsfo(final MachineRegister op0,
					      final MachineRegister op1,
					      final MachineRegister op2,
					      final GenericMIR2LIRConverter converter) {
	final LIRInstr instr = make_fmovsfo (op0,op1,op2);
	converter.emit(instr);
	return instr;
    }

    /**
     * Same layout as make_fmovsfge. Only the mnemonic and opcode 15 differ.
     */
    public static final LIRInstr make_fmovsfo(final MachineRegister op0,
					      final MachineRegister op1,
					      final MachineRegister op2) {
	final Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0,op1,op2,7);
	inst._mnemonic = "fmovsfo";
	inst._opcode= 15;
	inst._extended_opcode= 1;
	inst._isMove= false;
	inst._isCall= false;
	inst._isNop= false;
	inst._nullifyForwardOnly= false;
	inst._nullifyToggle= 0;
	inst._mayHaveSideEffects= false;
	inst._latency= 3;
	inst._op2._defIsAlsoUse=true;
	inst._uses=new LIRRhsHolder[]{inst._op0,inst._op1,inst._op2};
	inst._defs= new LIRRhsHolder[]{inst._op2};
	inst._kills= _emptyLIRRhsHolder;
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
					     inst._usesBS);
	if (inst._op1._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
					     inst._usesBS);
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,
					     inst._usesBS);
	if (inst._op2._lirRhs != null )
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs,
					     inst._defsBS);
	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
	    inst._op2._lirRhs.noteInstr(inst);
	return inst;
    }

}
