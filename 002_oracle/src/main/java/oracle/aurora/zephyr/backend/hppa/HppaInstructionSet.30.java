package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

// Builders for HP-PA floating-point instructions. Each emit_ variant builds the instruction
// with its make_ counterpart and hands it to the converter.
public class HppaInstructionSet {

    /**
     * Shared zero-length array used as _defs or _kills by every instruction that has none. Being
     * empty, it can never hold an entry, so one instance serves all of them.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];


    /**
     * Builds a quad-precision add that reads op0 and op1 and writes op2. It records these roles
     * three ways: in the operand lists, in the register bit sets, and on each operand through
     * noteInstr.
     */
    public static final LIRInstr
    make_fadd_quad(MachineRegister op0,MachineRegister op1,MachineRegister op2) {
	HppaBaseLIRInstr instr = new HppaBaseLIRInstr(op0,op1,op2,
						      18);
	instr._mnemonic		= "fadd_quad";
	instr._opcode		= 0;
	instr._extended_opcode	= 3;
	instr._isMove = false;
	instr._isCall = false;
	instr._isNop = false;
	instr._nullifyForwardOnly	= false;
	instr._nullifyToggle	= 0;
	instr._mayHaveSideEffects = false;
	instr._latency = 2;
	// The order of _uses and _defs follows the parameter order, sources first and destination
	// last. Reordering the parameters without changing these lists would swap the reads and the
	// write.
	instr._uses	= new LIRRhsHolder[]{ instr._op0,instr._op1 };
	instr._defs		= new LIRRhsHolder[]{ instr._op2 };
	instr._kills	= _emptyLIRRhsHolder;
	// Only operands whose _lirRhs is non-null are entered in a bit set or noted. The cast requires
	// that _lirRhs to be a MachineRegister; any other value throws ClassCastException here.
	if ( instr._op0._lirRhs != null ) {MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs,instr._usesBS);}
	if ( instr._op1._lirRhs != null ) {MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs,instr._usesBS);}
	if ( instr._op2._lirRhs != null ) {MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs,instr._defsBS);}
	if ( instr._op0._lirRhs != null ) {instr._op0._lirRhs.noteInstr(instr);}
	if ( instr._op1._lirRhs != null ) {instr._op1._lirRhs.noteInstr(instr);}
	if ( instr._op2._lirRhs != null ) {instr._op2._lirRhs.noteInstr(instr);}
	return instr;
    }


    /**
     * Builds the instruction first and hands it to the converter only once it is complete. The
     * same object is returned so the caller can still refer to it after emission.
     */
    public static final LIRInstr
    emit_fcmp_sgl_targeted(MIRConstant op0,MachineRegister op1,MachineRegister op2,MIRConstant op3,GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fcmp_sgl_targeted(op0,op1,op2,op3);
	converter.emit(instr);
	return instr;
    }


    /**
     * Builds a single-precision compare that reads op1 and op2. op0 and op3 are MIRConstant
     * operands.
     */
    public static final LIRInstr
    make_fcmp_sgl_targeted(MIRConstant op0,MachineRegister op1,MachineRegister op2,MIRConstant op3) {
	HppaBaseLIRInstr instr = new HppaBaseLIRInstr(op0,op1,op2,op3,
						      14);
	instr._mnemonic		= "fcmp_sgl_targeted";
	instr._opcode		= 0;
	// Every builder here except fadd_quad sets -1 here. fadd_quad sets 3.
	instr._extended_opcode	= -1;
	instr._isMove = false;
	instr._isCall = false;
	instr._isNop = false;
	instr._nullifyForwardOnly	= false;
	instr._nullifyToggle	= 0;
	instr._mayHaveSideEffects = false;
	instr._latency = 2;
	// op0 is listed as a use even though it is a constant. op3 is not listed, and it reaches the
	// instruction only through noteInstr further down.
	instr._uses	= new LIRRhsHolder[]{ instr._op0,instr._op1,instr._op2 };
	instr._defs		= _emptyLIRRhsHolder;
	instr._kills	= _emptyLIRRhsHolder;
	// Only the two register operands go into _usesBS. The constants op0 and op3 never enter a
	// register bit set.
	if ( instr._op1._lirRhs != null ) {MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs,instr._usesBS);}
	if ( instr._op2._lirRhs != null ) {MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs,instr._usesBS);}
	// _defs stays empty, but the bit set still records a write to the _fpsr register. Anything
	// that reads the defined registers from _defs alone will not see this write; it has to consult
	// _defsBS.
	instr._defsBS.set(HppaRegFileInfo.HppaRegister._fpsr._uniqueRegNumber);
	if ( instr._op0._lirRhs != null ) {instr._op0._lirRhs.noteInstr(instr);}
	if ( instr._op1._lirRhs != null ) {instr._op1._lirRhs.noteInstr(instr);}
	if ( instr._op2._lirRhs != null ) {instr._op2._lirRhs.noteInstr(instr);}
	// op3 is noted here even though it is in none of the operand lists. That keeps the constant
	// linked to this instruction.
	if ( instr._op3._lirRhs != null ) {instr._op3._lirRhs.noteInstr(instr);}
	return instr;
    }


    public static final LIRInstr
    emit_fcmp_dbl_targeted(MIRConstant op0,MachineRegister op1,MachineRegister op2,MIRConstant op3,GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fcmp_dbl_targeted(op0,op1,op2,op3);
	converter.emit(instr);
	return instr;
    }


    public static final LIRInstr
    make_fcmp_dbl_targeted(MIRConstant op0,MachineRegister op1,MachineRegister op2,MIRConstant op3) {
	HppaBaseLIRInstr instr = new HppaBaseLIRInstr(op0,op1,op2,op3,
						      14);
	instr._mnemonic		= "fcmp_dbl_targeted";
	// The double-precision compare matches the single-precision one except for this opcode, 1
	// instead of 0. The quad form uses 3.
	instr._opcode		= 1;
	instr._extended_opcode	= -1;
	instr._isMove = false;
	instr._isCall = false;
	instr._isNop = false;
	instr._nullifyForwardOnly	= false;
	instr._nullifyToggle	= 0;
	instr._mayHaveSideEffects = false;
	instr._latency = 2;
	instr._uses	= new LIRRhsHolder[]{ instr._op0,instr._op1,instr._op2 };
	instr._defs		= _emptyLIRRhsHolder;
	instr._kills	= _emptyLIRRhsHolder;
	if ( instr._op1._lirRhs != null ) {MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs,instr._usesBS);}
	if ( instr._op2._lirRhs != null ) {MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs,instr._usesBS);}
	instr._defsBS.set(HppaRegFileInfo.HppaRegister._fpsr._uniqueRegNumber);
	if ( instr._op0._lirRhs != null ) {instr._op0._lirRhs.noteInstr(instr);}
	if ( instr._op1._lirRhs != null ) {instr._op1._lirRhs.noteInstr(instr);}
	if ( instr._op2._lirRhs != null ) {instr._op2._lirRhs.noteInstr(instr);}
	if ( instr._op3._lirRhs != null ) {instr._op3._lirRhs.noteInstr(instr);}
	return instr;
    }


    public static final LIRInstr
    emit_fcmp_quad_targeted(MIRConstant op0,MachineRegister op1,MachineRegister op2,MIRConstant op3,GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fcmp_quad_targeted(op0,op1,op2,op3);
	converter.emit(instr);
	return instr;
    }


    public static final LIRInstr
    make_fcmp_quad_targeted(MIRConstant op0,MachineRegister op1,MachineRegister op2,MIRConstant op3) {
	HppaBaseLIRInstr instr = new HppaBaseLIRInstr(op0,op1,op2,op3,
						      14);
	instr._mnemonic		= "fcmp_quad_targeted";
	instr._opcode		= 3;
	instr._extended_opcode	= -1;
	instr._isMove = false;
	instr._isCall = false;
	instr._isNop = false;
	instr._nullifyForwardOnly	= false;
	instr._nullifyToggle	= 0;
	instr._mayHaveSideEffects = false;
	instr._latency = 2;
	instr._uses	= new LIRRhsHolder[]{ instr._op0,instr._op1,instr._op2 };
	instr._defs		= _emptyLIRRhsHolder;
	instr._kills	= _emptyLIRRhsHolder;
	if ( instr._op1._lirRhs != null ) {MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs,instr._usesBS);}
	if ( instr._op2._lirRhs != null ) {MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs,instr._usesBS);}
	instr._defsBS.set(HppaRegFileInfo.HppaRegister._fpsr._uniqueRegNumber);
	if ( instr._op0._lirRhs != null ) {instr._op0._lirRhs.noteInstr(instr);}
	if ( instr._op1._lirRhs != null ) {instr._op1._lirRhs.noteInstr(instr);}
	if ( instr._op2._lirRhs != null ) {instr._op2._lirRhs.noteInstr(instr);}
	if ( instr._op3._lirRhs != null ) {instr._op3._lirRhs.noteInstr(instr);}
	return instr;
    }


    public static final LIRInstr
    emit_fcmp_sgl_queued(MIRConstant op0,MachineRegister op1,MachineRegister op2,GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fcmp_sgl_queued(op0,op1,op2);
	converter.emit(instr);
	return instr;
    }


    /**
     * The queued compares take no fourth operand. Otherwise they read the same operands as the
     * targeted forms and mark the same _fpsr write in _defsBS.
     */
    public static final LIRInstr
    make_fcmp_sgl_queued(MIRConstant op0,MachineRegister op1,MachineRegister op2) {
	// The trailing constructor argument differs between the queued forms: 16 for single precision,
	// 15 for double and quad. Keep it in step with the matching constructor.
	HppaBaseLIRInstr instr = new HppaBaseLIRInstr(op0,op1,op2,
						      16);
	instr._mnemonic		= "fcmp_sgl_queued";
	instr._opcode		= 0;
	instr._extended_opcode	= -1;
	instr._isMove = false;
	instr._isCall = false;
	instr._isNop = false;
	instr._nullifyForwardOnly	= false;
	instr._nullifyToggle	= 0;
	instr._mayHaveSideEffects = false;
	instr._latency = 2;
	instr._uses	= new LIRRhsHolder[]{ instr._op0,instr._op1,instr._op2 };
	instr._defs		= _emptyLIRRhsHolder;
	instr._kills	= _emptyLIRRhsHolder;
	if ( instr._op1._lirRhs != null ) {MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs,instr._usesBS);}
	if ( instr._op2._lirRhs != null ) {MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs,instr._usesBS);}
	instr._defsBS.set(HppaRegFileInfo.HppaRegister._fpsr._uniqueRegNumber);
	if ( instr._op0._lirRhs != null ) {instr._op0._lirRhs.noteInstr(instr);}
	if ( instr._op1._lirRhs != null ) {instr._op1._lirRhs.noteInstr(instr);}
	if ( instr._op2._lirRhs != null ) {instr._op2._lirRhs.noteInstr(instr);}
	return instr;
    }


    public static final LIRInstr
    emit_fcmp_dbl_queued(MIRConstant op0,MachineRegister op1,MachineRegister op2,GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fcmp_dbl_queued(op0,op1,op2);
	converter.emit(instr);
	return instr;
    }


    public static final LIRInstr
    make_fcmp_dbl_queued(MIRConstant op0,MachineRegister op1,MachineRegister op2) {
	HppaBaseLIRInstr instr = new HppaBaseLIRInstr(op0,op1,op2,
						      15);
	instr._mnemonic		= "fcmp_dbl_queued";
	instr._opcode		= 1;
	instr._extended_opcode	= -1;
	instr._isMove = false;
	instr._isCall = false;
	instr._isNop = false;
	instr._nullifyForwardOnly	= false;
	instr._nullifyToggle	= 0;
	instr._mayHaveSideEffects = false;
	instr._latency = 2;
	instr._uses	= new LIRRhsHolder[]{ instr._op0,instr._op1,instr._op2 };
	instr._defs		= _emptyLIRRhsHolder;
	instr._kills	= _emptyLIRRhsHolder;
	if ( instr._op1._lirRhs != null ) {MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs,instr._usesBS);}
	if ( instr._op2._lirRhs != null ) {MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs,instr._usesBS);}
	instr._defsBS.set(HppaRegFileInfo.HppaRegister._fpsr._uniqueRegNumber);
	if ( instr._op0._lirRhs != null ) {instr._op0._lirRhs.noteInstr(instr);}
	if ( instr._op1._lirRhs != null ) {instr._op1._lirRhs.noteInstr(instr);}
	if ( instr._op2._lirRhs != null ) {instr._op2._lirRhs.noteInstr(instr);}
	return instr;
    }


    public static final LIRInstr
    emit_fcmp_quad_queued(MIRConstant op0,MachineRegister op1,MachineRegister op2,GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fcmp_quad_queued(op0,op1,op2);
	converter.emit(instr);
	return instr;
    }


    public static final LIRInstr
    make_fcmp_quad_queued(MIRConstant op0,MachineRegister op1,MachineRegister op2) {
	HppaBaseLIRInstr instr = new HppaBaseLIRInstr(op0,op1,op2,
						      15);
	instr._mnemonic		= "fcmp_quad_queued";
	instr._opcode		= 3;
	instr._extended_opcode	= -1;
	instr._isMove = false;
	instr._isCall = false;
	instr._isNop = false;
	instr._nullifyForwardOnly	= false;
	instr._nullifyToggle	= 0;
	instr._mayHaveSideEffects = false;
	instr._latency = 2;
	instr._uses	= new LIRRhsHolder[]{ instr._op0,instr._op1,instr._op2 };
	instr._defs		= _emptyLIRRhsHolder;
	instr._kills	= _emptyLIRRhsHolder;
	if ( instr._op1._lirRhs != null ) {MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs,instr._usesBS);}
	if ( instr._op2._lirRhs != null ) {MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs,instr._usesBS);}
	instr._defsBS.set(HppaRegFileInfo.HppaRegister._fpsr._uniqueRegNumber);
	if ( instr._op0._lirRhs != null ) {instr._op0._lirRhs.noteInstr(instr);}
	if ( instr._op1._lirRhs != null ) {instr._op1._lirRhs.noteInstr(instr);}
	if ( instr._op2._lirRhs != null ) {instr._op2._lirRhs.noteInstr(instr);}
	return instr;
    }


    public static final LIRInstr
    emit_fcnv_f2i(MIRConstant op0,MIRConstant op1,MachineRegister op2,MachineRegister op3,GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fcnv_f2i(op0,op1,op2,op3);
	converter.emit(instr);
	return instr;
    }


    /**
     * Builds a conversion that reads the constants op0 and op1 and the register op2, and writes
     * the register op3.
     */
    public static final LIRInstr
    make_fcnv_f2i(MIRConstant op0,MIRConstant op1,MachineRegister op2,MachineRegister op3) {
	HppaBaseLIRInstr instr = new HppaBaseLIRInstr(op0,op1,op2,op3,
						      13);
	instr._mnemonic		= "fcnv_f2i";
	// The four fcnv builders differ only in their mnemonic and this opcode: f2f uses 0, i2f 1, f2i
	// 2 and f2i_t 3.
	instr._opcode		= 2;
	instr._extended_opcode	= -1;
	instr._isMove = false;
	instr._isCall = false;
	instr._isNop = false;
	instr._nullifyForwardOnly	= false;
	instr._nullifyToggle	= 0;
	instr._mayHaveSideEffects = false;
	instr._latency = 2;
	// Both constants are listed as uses. Only op2 enters _usesBS, though, so register-level
	// tracking sees a single source.
	instr._uses	= new LIRRhsHolder[]{ instr._op0,instr._op1,instr._op2 };
	instr._defs		= new LIRRhsHolder[]{ instr._op3 };
	instr._kills	= _emptyLIRRhsHolder;
	if ( instr._op2._lirRhs != null ) {MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs,instr._usesBS);}
	// The destination goes into _defsBS, not _usesBS. Marking it as a use would make op3 look read
	// by this instruction.
	if ( instr._op3._lirRhs != null ) {MachineRegister.noteTempInBitSet((MachineRegister) instr._op3._lirRhs,instr._defsBS);}
	// All four operands are noted, constants included, and only when their _lirRhs is non-null.
	if ( instr._op0._lirRhs != null ) {instr._op0._lirRhs.noteInstr(instr);}
	if ( instr._op1._lirRhs != null ) {instr._op1._lirRhs.noteInstr(instr);}
	if ( instr._op2._lirRhs != null ) {instr._op2._lirRhs.noteInstr(instr);}
	if ( instr._op3._lirRhs != null ) {instr._op3._lirRhs.noteInstr(instr);}
	return instr;
    }


    public static final LIRInstr
    emit_fcnv_f2i_t(MIRConstant op0,MIRConstant op1,MachineRegister op2,MachineRegister op3,GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fcnv_f2i_t(op0,op1,op2,op3);
	converter.emit(instr);
	return instr;
    }


    public static final LIRInstr
    make_fcnv_f2i_t(MIRConstant op0,MIRConstant op1,MachineRegister op2,MachineRegister op3) {
	HppaBaseLIRInstr instr = new HppaBaseLIRInstr(op0,op1,op2,op3,
						      13);
	instr._mnemonic		= "fcnv_f2i_t";
	instr._opcode		= 3;
	instr._extended_opcode	= -1;
	instr._isMove = false;
	instr._isCall = false;
	instr._isNop = false;
	instr._nullifyForwardOnly	= false;
	instr._nullifyToggle	= 0;
	instr._mayHaveSideEffects = false;
	instr._latency = 2;
	instr._uses	= new LIRRhsHolder[]{ instr._op0,instr._op1,instr._op2 };
	instr._defs		= new LIRRhsHolder[]{ instr._op3 };
	instr._kills	= _emptyLIRRhsHolder;
	if ( instr._op2._lirRhs != null ) {MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs,instr._usesBS);}
	if ( instr._op3._lirRhs != null ) {MachineRegister.noteTempInBitSet((MachineRegister) instr._op3._lirRhs,instr._defsBS);}
	if ( instr._op0._lirRhs != null ) {instr._op0._lirRhs.noteInstr(instr);}
	if ( instr._op1._lirRhs != null ) {instr._op1._lirRhs.noteInstr(instr);}
	if ( instr._op2._lirRhs != null ) {instr._op2._lirRhs.noteInstr(instr);}
	if ( instr._op3._lirRhs != null ) {instr._op3._lirRhs.noteInstr(instr);}
	return instr;
    }


    public static final LIRInstr
    emit_fcnv_i2f(MIRConstant op0,MIRConstant op1,MachineRegister op2,MachineRegister op3,GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fcnv_i2f(op0,op1,op2,op3);
	converter.emit(instr);
	return instr;
    }


    public static final LIRInstr
    make_fcnv_i2f(MIRConstant op0,MIRConstant op1,MachineRegister op2,MachineRegister op3) {
	HppaBaseLIRInstr instr = new HppaBaseLIRInstr(op0,op1,op2,op3,
						      13);
	instr._mnemonic		= "fcnv_i2f";
	instr._opcode		= 1;
	instr._extended_opcode	= -1;
	instr._isMove = false;
	instr._isCall = false;
	instr._isNop = false;
	instr._nullifyForwardOnly	= false;
	instr._nullifyToggle	= 0;
	instr._mayHaveSideEffects = false;
	instr._latency = 2;
	instr._uses	= new LIRRhsHolder[]{ instr._op0,instr._op1,instr._op2 };
	instr._defs		= new LIRRhsHolder[]{ instr._op3 };
	instr._kills	= _emptyLIRRhsHolder;
	if ( instr._op2._lirRhs != null ) {MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs,instr._usesBS);}
	if ( instr._op3._lirRhs != null ) {MachineRegister.noteTempInBitSet((MachineRegister) instr._op3._lirRhs,instr._defsBS);}
	if ( instr._op0._lirRhs != null ) {instr._op0._lirRhs.noteInstr(instr);}
	if ( instr._op1._lirRhs != null ) {instr._op1._lirRhs.noteInstr(instr);}
	if ( instr._op2._lirRhs != null ) {instr._op2._lirRhs.noteInstr(instr);}
	if ( instr._op3._lirRhs != null ) {instr._op3._lirRhs.noteInstr(instr);}
	return instr;
    }


    public static final LIRInstr
    emit_fcnv_f2f(MIRConstant op0,MIRConstant op1,MachineRegister op2,MachineRegister op3,GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fcnv_f2f(op0,op1,op2,op3);
	converter.emit(instr);
	return instr;
    }


    public static final LIRInstr
    make_fcnv_f2f(MIRConstant op0,MIRConstant op1,MachineRegister op2,MachineRegister op3) {
	HppaBaseLIRInstr instr = new HppaBaseLIRInstr(op0,op1,op2,op3,
						      13);
	instr._mnemonic		= "fcnv_f2f";
	instr._opcode		= 0;
	instr._extended_opcode	= -1;
	instr._isMove = false;
	instr._isCall = false;
	instr._isNop = false;
	instr._nullifyForwardOnly	= false;
	instr._nullifyToggle	= 0;
	instr._mayHaveSideEffects = false;
	instr._latency = 2;
	instr._uses	= new LIRRhsHolder[]{ instr._op0,instr._op1,instr._op2 };
	instr._defs		= new LIRRhsHolder[]{ instr._op3 };
	instr._kills	= _emptyLIRRhsHolder;
	if ( instr._op2._lirRhs != null ) {MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs,instr._usesBS);}
	if ( instr._op3._lirRhs != null ) {MachineRegister.noteTempInBitSet((MachineRegister) instr._op3._lirRhs,instr._defsBS);}
	if ( instr._op0._lirRhs != null ) {instr._op0._lirRhs.noteInstr(instr);}
	if ( instr._op1._lirRhs != null ) {instr._op1._lirRhs.noteInstr(instr);}
	if ( instr._op2._lirRhs != null ) {instr._op2._lirRhs.noteInstr(instr);}
	if ( instr._op3._lirRhs != null ) {instr._op3._lirRhs.noteInstr(instr);}
	return instr;
    }


    /**
     * Like the other emit_ variants, this builds the unsigned conversion with its make_
     * counterpart before emitting it. It then returns the built instruction.
     */
    public static final LIRInstr
    emit_fcnv_f2ui(MIRConstant op0,MIRConstant op1,MachineRegister op2,MachineRegister op3,GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fcnv_f2ui(op0,op1,op2,op3);
	converter.emit(instr);
	return instr;
    }

}
