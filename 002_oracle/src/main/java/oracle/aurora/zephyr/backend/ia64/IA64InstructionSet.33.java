package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;

/**
 * Static factories that build one predicated IA64 floating-point LIR instruction each. A make_
 * method only builds and registers the instruction. Its emit_ partner also hands that instruction
 * to the converter. Every factory fills in the same set of fields, so a new field on
 * IA64BaseLIRInstr has to be set in each of them.
 */
public class IA64InstructionSet {
    /**
     * One zero-length array is shared as _kills by every instruction built here. Nothing can be
     * stored in it, so sharing it is harmless, but a caller must replace it rather than expect a
     * per-instruction array.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Builds fcvt_fxu_trunc_s3 from one floating-point source op1 into op0 under predicate qp. It
     * is not passed to a converter; the caller must emit it.
     */
    public static final LIRInstr make_fcvt_fxu_trunc_s3(MachineRegister qp,
                                                        MachineRegister op0, /* destination floatingpoint register */
                                                        MachineRegister op1  /* source floatingpoint register */) {
        // This two-source form passes _f0 in the third operand slot. The source is always op1, and
        // _op2 always holds _f0 here.
        IA64BaseLIRInstr instr = new IA64BaseLIRInstr(
                                        op0, op1,
                                        IA64RegFileInfo.IA64Register._f0,
                                        54);
        instr._mnemonic = "fcvt_fxu_trunc_s3";
        instr._opcode = 0x00;
        instr._extended_opcode = 0x19b;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
	// Latency depends on the compile-wide CPU type: 7 for type 1, 4 for type 2, and 1 for any
	// other value. The value is fixed when the instruction is built, so changing _cpuType
	// afterwards does not update instructions that already exist.
	switch (CompilationContext._cpuType)
	{
	case 1:
        	instr._latency = 0x07;
	  break;

	case 2:
        	instr._latency = 0x04;
	  break;

	default:
        	instr._latency = 0x01;
	  break;
	}

        // Only populate _qualifiedPredicate of the instruction, and
        // guarantee that the predicate register is always the very
        // last element of the uses array!
        instr._qualifiedPredicate = new LIRRhsHolder();
        instr._qualifiedPredicate._lirRhs = (MachineRegister) qp;

        // The array has one slot per source operand plus one for the predicate: 1 + 1 = 2 here.
        // Adding a source means growing the array and keeping the predicate in the final slot.
        instr._uses = new LIRRhsHolder[2];
        instr._uses[0] = (LIRRhsHolder) instr._op1;
	instr._uses[1] = (LIRRhsHolder) instr._qualifiedPredicate;

        // Only op0 is a definition, and it is recorded in both _defs and _defsBS. The predicate
        // and the sources appear only on the use side.
        instr._defs = new LIRRhsHolder[1];
        instr._defs[0] = (LIRRhsHolder) instr._op0;

        // The kill list is the shared empty array, so these instructions report no clobbered
        // registers.
        instr._kills = _emptyLIRRhsHolder;

        // The predicate still sits last in _uses, but p0 is never recorded in _usesBS. A
        // p0-qualified instruction therefore adds no predicate register to the use bit set, while
        // any other qp does.
        if (qp != IA64RegFileInfo.IA64Register._p0)
          MachineRegister.noteTempInBitSet(((MachineRegister) qp), instr._usesBS);
        // Each non-null _lirRhs is cast to MachineRegister before it is noted in a bit set. An
        // operand holding any other kind of value fails here with a ClassCastException. An operand
        // whose _lirRhs is null is simply left out of the bit set.
        if (instr._op1._lirRhs != null)
          MachineRegister.noteTempInBitSet(((MachineRegister) instr._op1._lirRhs), instr._usesBS);
        // The destination goes into _defsBS, not _usesBS, so op0 is not treated as read even when
        // it names the same register as a source.
        if (instr._op0._lirRhs != null)
          MachineRegister.noteTempInBitSet(((MachineRegister) instr._op0._lirRhs), instr._defsBS);

        // enrol the instr into the defed/used lirRhs
        if (instr._op0._lirRhs != null)
          instr._op0._lirRhs.noteInstr(instr);
        if (instr._op1._lirRhs != null)
          instr._op1._lirRhs.noteInstr(instr);
        // _op2 holds _f0, so this enrols the instruction with that fixed register. _f0 is not
        // listed in _uses and not noted in _usesBS.
        if (instr._op2._lirRhs != null)
          instr._op2._lirRhs.noteInstr(instr);
        return instr;
    }

    public static final LIRInstr
    emit_fcvt_xf(MachineRegister qp, // predicate register
                    MachineRegister op0, // destination floatingpoint register
                    MachineRegister op1, // source floatingpoint register
                    GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fcvt_xf(qp, op0, op1);
        // The instruction is emitted only after make_fcvt_xf has finished its bit sets and
        // noteInstr enrolment. The converter therefore never sees a half-built instruction. The
        // same instruction is also returned to the caller.
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds fcvt_xf with the same operand layout, latency table, and registration steps as
     * make_fcvt_fxu_trunc_s3. Only the mnemonic and the extended opcode differ.
     */
    public static final LIRInstr
    make_fcvt_xf(MachineRegister qp, // predicate register
                    MachineRegister op0, // destination floatingpoint register
                    MachineRegister op1 // source floatingpoint register
                    ) {
        IA64BaseLIRInstr instr = new IA64BaseLIRInstr(op0, op1, 
                                                          IA64RegFileInfo.IA64Register._f0,
                                                          54);
        // The mnemonic string is set separately from the opcode fields, so the two must be kept in
        // step when either is edited.
        instr._mnemonic = "fcvt_xf";
        instr._opcode = 0x00;
        // fcvt_xf shares _opcode 0x00 with fcvt_fxu_trunc_s3, and only _extended_opcode tells them
        // apart.
        instr._extended_opcode = 0x01c;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
	// This uses the same CPU-type latency table as make_fcvt_fxu_trunc_s3: 7, 4, or 1.
	switch (CompilationContext._cpuType)
	{
	case 1:
        	instr._latency = 0x07;
		break;

	case 2:
        	instr._latency = 0x04;
		break;

	default:
        	instr._latency = 0x01;
		break;
	}

        // Only populate _qualifiedPredicate of the instruction, and
        // guarantee that the predicate register is always the very
        // last element of the uses array!
        instr._qualifiedPredicate = new LIRRhsHolder();
        // The predicate gets its own fresh holder and is not one of the _opN operands. That is why
        // it has its own p0 test below.
        instr._qualifiedPredicate._lirRhs = (MachineRegister) qp;

        instr._uses = new LIRRhsHolder[2];
        instr._uses[0] = (LIRRhsHolder) instr._op1;
	instr._uses[1] = (LIRRhsHolder) instr._qualifiedPredicate;

        // There is exactly one definition, the destination op0.
        instr._defs = new LIRRhsHolder[1];
        instr._defs[0] = (LIRRhsHolder) instr._op0;

        instr._kills = _emptyLIRRhsHolder;

        // A p0 predicate is left out of _usesBS, as in the other factories.
        if (qp != IA64RegFileInfo.IA64Register._p0)
          MachineRegister.noteTempInBitSet(((MachineRegister) qp), instr._usesBS);
        if (instr._op1._lirRhs != null)
          MachineRegister.noteTempInBitSet(((MachineRegister) instr._op1._lirRhs), instr._usesBS);
        if (instr._op0._lirRhs != null)
          MachineRegister.noteTempInBitSet(((MachineRegister) instr._op0._lirRhs), instr._defsBS);

        // enrol the instr into the defed/used lirRhs
        if (instr._op0._lirRhs != null)
          instr._op0._lirRhs.noteInstr(instr);
        if (instr._op1._lirRhs != null)
          instr._op1._lirRhs.noteInstr(instr);
        // This enrols the instruction with _f0 through _op2, even though _f0 is absent from _uses.
        if (instr._op2._lirRhs != null)
          instr._op2._lirRhs.noteInstr(instr);
        return instr;
    }

    public static final LIRInstr
    emit_fma_s0(MachineRegister qp, // predicate register
                    MachineRegister op0, // destination floatingpoint register
                    MachineRegister op1, // first source floatingpoint register
                    MachineRegister op2, // second source floatingpoint register
                    MachineRegister op3, // third source floatingpoint register
                    GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fma_s0(qp, op0, op1, op2, op3);
        // This is built completely by make_fma_s0 before it is emitted, and the emitted object is
        // the one returned.
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds fma_s0 with destination op0 and sources op1 to op3 under predicate qp. The s1, s2,
     * s3, s_s0 and s_s1 factories below differ only in the mnemonic and the extended opcode.
     */
    public static final LIRInstr
    make_fma_s0(MachineRegister qp, // predicate register
                    MachineRegister op0, // destination floatingpoint register
                    MachineRegister op1, // first source floatingpoint register
                    MachineRegister op2, // second source floatingpoint register
                    MachineRegister op3 // third source floatingpoint register
                    ) {
        // This is the four-operand form: op0 is the destination and op1 to op3 are the sources. No
        // fixed register fills a slot here, unlike the fcvt forms.
        IA64BaseLIRInstr instr = new IA64BaseLIRInstr(op0, op1, op2, op3, 50);
        instr._mnemonic = "fma_s0";
        // All fma variants in this class share _opcode 0x08 and differ only in _extended_opcode,
        // which runs 0x0 to 0x5 across fma_s0 to fma_s_s1. Changing one of these pairs can make
        // two mnemonics encode alike.
        instr._opcode = 0x08;
        instr._extended_opcode = 0x0;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
	// For fma, CPU type 1 gets latency 5 instead of the 7 used by the fcvt forms. Type 2 and the
	// default match the fcvt forms at 4 and 1.
	switch (CompilationContext._cpuType)
	{
	case 1:
        	instr._latency = 0x05;
		break;

	case 2:
        	instr._latency = 0x04;
		break;

	default:
        	instr._latency = 0x01;
		break;
	}

        // Only populate _qualifiedPredicate of the instruction, and
        // guarantee that the predicate register is always the very
        // last element of the uses array!
        instr._qualifiedPredicate = new LIRRhsHolder();
        instr._qualifiedPredicate._lirRhs = (MachineRegister) qp;

        // The three fma sources sit in operand order at 0 to 2, and the predicate sits at 3. That
        // gives 3 + 1 = 4 slots.
        instr._uses = new LIRRhsHolder[4];
        instr._uses[0] = (LIRRhsHolder) instr._op1;
	instr._uses[1] = (LIRRhsHolder) instr._op2;
	instr._uses[2] = (LIRRhsHolder) instr._op3;
	instr._uses[3] = (LIRRhsHolder) instr._qualifiedPredicate;

        instr._defs = new LIRRhsHolder[1];
        instr._defs[0] = (LIRRhsHolder) instr._op0;

        instr._kills = _emptyLIRRhsHolder;

        // The p0 test compares references, so only the shared _p0 object is skipped. A different
        // MachineRegister object is noted even if it names the same register.
        if (qp != IA64RegFileInfo.IA64Register._p0)
          MachineRegister.noteTempInBitSet(((MachineRegister) qp), instr._usesBS);
        if (instr._op1._lirRhs != null)
          MachineRegister.noteTempInBitSet(((MachineRegister) instr._op1._lirRhs), instr._usesBS);
        if (instr._op2._lirRhs != null)
          MachineRegister.noteTempInBitSet(((MachineRegister) instr._op2._lirRhs), instr._usesBS);
        if (instr._op3._lirRhs != null)
          MachineRegister.noteTempInBitSet(((MachineRegister) instr._op3._lirRhs), instr._usesBS);
        if (instr._op0._lirRhs != null)
          MachineRegister.noteTempInBitSet(((MachineRegister) instr._op0._lirRhs), instr._defsBS);

        // enrol the instr into the defed/used lirRhs
        if (instr._op0._lirRhs != null)
          instr._op0._lirRhs.noteInstr(instr);
        if (instr._op1._lirRhs != null)
          instr._op1._lirRhs.noteInstr(instr);
        if (instr._op2._lirRhs != null)
          instr._op2._lirRhs.noteInstr(instr);
        if (instr._op3._lirRhs != null)
          instr._op3._lirRhs.noteInstr(instr);
        return instr;
    }

    public static final LIRInstr
    emit_fma_s1(MachineRegister qp, // predicate register
                    MachineRegister op0, // destination floatingpoint register
                    MachineRegister op1, // first source floatingpoint register
                    MachineRegister op2, // second source floatingpoint register
                    MachineRegister op3, // third source floatingpoint register
                    GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fma_s1(qp, op0, op1, op2, op3);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr
    make_fma_s1(MachineRegister qp, // predicate register
                    MachineRegister op0, // destination floatingpoint register
                    MachineRegister op1, // first source floatingpoint register
                    MachineRegister op2, // second source floatingpoint register
                    MachineRegister op3 // third source floatingpoint register
                    ) {
        IA64BaseLIRInstr instr = new IA64BaseLIRInstr(op0, op1, op2, op3, 50);
        instr._mnemonic = "fma_s1";
        instr._opcode = 0x08;
        instr._extended_opcode = 0x1;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
	switch (CompilationContext._cpuType)
	{
	case 1:
        	instr._latency = 0x05;
		break;

	case 2:
        	instr._latency = 0x04;
		break;

	default:
        	instr._latency = 0x01;
		break;
	}

        // Only populate _qualifiedPredicate of the instruction, and
        // guarantee that the predicate register is always the very
        // last element of the uses array!
        instr._qualifiedPredicate = new LIRRhsHolder();
        instr._qualifiedPredicate._lirRhs = (MachineRegister) qp;

        instr._uses = new LIRRhsHolder[4];
        instr._uses[0] = (LIRRhsHolder) instr._op1;
	instr._uses[1] = (LIRRhsHolder) instr._op2;
	instr._uses[2] = (LIRRhsHolder) instr._op3;
	instr._uses[3] = (LIRRhsHolder) instr._qualifiedPredicate;

        instr._defs = new LIRRhsHolder[1];
        instr._defs[0] = (LIRRhsHolder) instr._op0;

        instr._kills = _emptyLIRRhsHolder;

        if (qp != IA64RegFileInfo.IA64Register._p0)
          MachineRegister.noteTempInBitSet(((MachineRegister) qp), instr._usesBS);
        if (instr._op1._lirRhs != null)
          MachineRegister.noteTempInBitSet(((MachineRegister) instr._op1._lirRhs), instr._usesBS);
        if (instr._op2._lirRhs != null)
          MachineRegister.noteTempInBitSet(((MachineRegister) instr._op2._lirRhs), instr._usesBS);
        if (instr._op3._lirRhs != null)
          MachineRegister.noteTempInBitSet(((MachineRegister) instr._op3._lirRhs), instr._usesBS);
        if (instr._op0._lirRhs != null)
          MachineRegister.noteTempInBitSet(((MachineRegister) instr._op0._lirRhs), instr._defsBS);

        // enrol the instr into the defed/used lirRhs
        if (instr._op0._lirRhs != null)
          instr._op0._lirRhs.noteInstr(instr);
        if (instr._op1._lirRhs != null)
          instr._op1._lirRhs.noteInstr(instr);
        if (instr._op2._lirRhs != null)
          instr._op2._lirRhs.noteInstr(instr);
        if (instr._op3._lirRhs != null)
          instr._op3._lirRhs.noteInstr(instr);
        return instr;
    }

    public static final LIRInstr
    emit_fma_s2(MachineRegister qp, // predicate register
                    MachineRegister op0, // destination floatingpoint register
                    MachineRegister op1, // first source floatingpoint register
                    MachineRegister op2, // second source floatingpoint register
                    MachineRegister op3, // third source floatingpoint register
                    GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fma_s2(qp, op0, op1, op2, op3);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr
    make_fma_s2(MachineRegister qp, // predicate register
                    MachineRegister op0, // destination floatingpoint register
                    MachineRegister op1, // first source floatingpoint register
                    MachineRegister op2, // second source floatingpoint register
                    MachineRegister op3 // third source floatingpoint register
                    ) {
        IA64BaseLIRInstr instr = new IA64BaseLIRInstr(op0, op1, op2, op3, 50);
        instr._mnemonic = "fma_s2";
        instr._opcode = 0x08;
        instr._extended_opcode = 0x2;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
	switch (CompilationContext._cpuType)
	{
	case 1:
        	instr._latency = 0x05;
		break;

	case 2:
        	instr._latency = 0x04;
		break;

	default:
        	instr._latency = 0x01;
		break;
	}

        // Only populate _qualifiedPredicate of the instruction, and
        // guarantee that the predicate register is always the very
        // last element of the uses array!
        instr._qualifiedPredicate = new LIRRhsHolder();
        instr._qualifiedPredicate._lirRhs = (MachineRegister) qp;

        instr._uses = new LIRRhsHolder[4];
        instr._uses[0] = (LIRRhsHolder) instr._op1;
	instr._uses[1] = (LIRRhsHolder) instr._op2;
	instr._uses[2] = (LIRRhsHolder) instr._op3;
	instr._uses[3] = (LIRRhsHolder) instr._qualifiedPredicate;

        instr._defs = new LIRRhsHolder[1];
        instr._defs[0] = (LIRRhsHolder) instr._op0;

        instr._kills = _emptyLIRRhsHolder;

        if (qp != IA64RegFileInfo.IA64Register._p0)
          MachineRegister.noteTempInBitSet(((MachineRegister) qp), instr._usesBS);
        if (instr._op1._lirRhs != null)
          MachineRegister.noteTempInBitSet(((MachineRegister) instr._op1._lirRhs), instr._usesBS);
        if (instr._op2._lirRhs != null)
          MachineRegister.noteTempInBitSet(((MachineRegister) instr._op2._lirRhs), instr._usesBS);
        if (instr._op3._lirRhs != null)
          MachineRegister.noteTempInBitSet(((MachineRegister) instr._op3._lirRhs), instr._usesBS);
        if (instr._op0._lirRhs != null)
          MachineRegister.noteTempInBitSet(((MachineRegister) instr._op0._lirRhs), instr._defsBS);

        // enrol the instr into the defed/used lirRhs
        if (instr._op0._lirRhs != null)
          instr._op0._lirRhs.noteInstr(instr);
        if (instr._op1._lirRhs != null)
          instr._op1._lirRhs.noteInstr(instr);
        if (instr._op2._lirRhs != null)
          instr._op2._lirRhs.noteInstr(instr);
        if (instr._op3._lirRhs != null)
          instr._op3._lirRhs.noteInstr(instr);
        return instr;
    }

    public static final LIRInstr
    emit_fma_s3(MachineRegister qp, // predicate register
                    MachineRegister op0, // destination floatingpoint register
                    MachineRegister op1, // first source floatingpoint register
                    MachineRegister op2, // second source floatingpoint register
                    MachineRegister op3, // third source floatingpoint register
                    GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fma_s3(qp, op0, op1, op2, op3);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr
    make_fma_s3(MachineRegister qp, // predicate register
                    MachineRegister op0, // destination floatingpoint register
                    MachineRegister op1, // first source floatingpoint register
                    MachineRegister op2, // second source floatingpoint register
                    MachineRegister op3 // third source floatingpoint register
                    ) {
        IA64BaseLIRInstr instr = new IA64BaseLIRInstr(op0, op1, op2, op3, 50);
        instr._mnemonic = "fma_s3";
        instr._opcode = 0x08;
        instr._extended_opcode = 0x3;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
	switch (CompilationContext._cpuType)
	{
	case 1:
        	instr._latency = 0x05;
		break;

	case 2:
        	instr._latency = 0x04;
		break;

	default:
        	instr._latency = 0x01;
		break;
	}

        // Only populate _qualifiedPredicate of the instruction, and
        // guarantee that the predicate register is always the very
        // last element of the uses array!
        instr._qualifiedPredicate = new LIRRhsHolder();
        instr._qualifiedPredicate._lirRhs = (MachineRegister) qp;

        instr._uses = new LIRRhsHolder[4];
        instr._uses[0] = (LIRRhsHolder) instr._op1;
	instr._uses[1] = (LIRRhsHolder) instr._op2;
	instr._uses[2] = (LIRRhsHolder) instr._op3;
	instr._uses[3] = (LIRRhsHolder) instr._qualifiedPredicate;

        instr._defs = new LIRRhsHolder[1];
        instr._defs[0] = (LIRRhsHolder) instr._op0;

        instr._kills = _emptyLIRRhsHolder;

        if (qp != IA64RegFileInfo.IA64Register._p0)
          MachineRegister.noteTempInBitSet(((MachineRegister) qp), instr._usesBS);
        if (instr._op1._lirRhs != null)
          MachineRegister.noteTempInBitSet(((MachineRegister) instr._op1._lirRhs), instr._usesBS);
        if (instr._op2._lirRhs != null)
          MachineRegister.noteTempInBitSet(((MachineRegister) instr._op2._lirRhs), instr._usesBS);
        if (instr._op3._lirRhs != null)
          MachineRegister.noteTempInBitSet(((MachineRegister) instr._op3._lirRhs), instr._usesBS);
        if (instr._op0._lirRhs != null)
          MachineRegister.noteTempInBitSet(((MachineRegister) instr._op0._lirRhs), instr._defsBS);

        // enrol the instr into the defed/used lirRhs
        if (instr._op0._lirRhs != null)
          instr._op0._lirRhs.noteInstr(instr);
        if (instr._op1._lirRhs != null)
          instr._op1._lirRhs.noteInstr(instr);
        if (instr._op2._lirRhs != null)
          instr._op2._lirRhs.noteInstr(instr);
        if (instr._op3._lirRhs != null)
          instr._op3._lirRhs.noteInstr(instr);
        return instr;
    }

    public static final LIRInstr
    emit_fma_s_s0(MachineRegister qp, // predicate register
                    MachineRegister op0, // destination floatingpoint register
                    MachineRegister op1, // first source floatingpoint register
                    MachineRegister op2, // second source floatingpoint register
                    MachineRegister op3, // third source floatingpoint register
                    GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fma_s_s0(qp, op0, op1, op2, op3);
        converter.emit(instr);
        // This returns the instruction built and emitted above, so the caller can still adjust it
        // after emission.
        return instr;
    }

    public static final LIRInstr
    make_fma_s_s0(MachineRegister qp, // predicate register
                    MachineRegister op0, // destination floatingpoint register
                    MachineRegister op1, // first source floatingpoint register
                    MachineRegister op2, // second source floatingpoint register
                    MachineRegister op3 // third source floatingpoint register
                    ) {
        IA64BaseLIRInstr instr = new IA64BaseLIRInstr(op0, op1, op2, op3, 50);
        instr._mnemonic = "fma_s_s0";
        instr._opcode = 0x08;
        instr._extended_opcode = 0x4;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
	switch (CompilationContext._cpuType)
	{
	case 1:
        	instr._latency = 0x05;
		break;

	case 2:
        	instr._latency = 0x04;
		break;

	default:
        	instr._latency = 0x01;
		break;
	}

        // Only populate _qualifiedPredicate of the instruction, and
        // guarantee that the predicate register is always the very
        // last element of the uses array!
        instr._qualifiedPredicate = new LIRRhsHolder();
        instr._qualifiedPredicate._lirRhs = (MachineRegister) qp;

        instr._uses = new LIRRhsHolder[4];
        instr._uses[0] = (LIRRhsHolder) instr._op1;
	instr._uses[1] = (LIRRhsHolder) instr._op2;
	instr._uses[2] = (LIRRhsHolder) instr._op3;
	instr._uses[3] = (LIRRhsHolder) instr._qualifiedPredicate;

        instr._defs = new LIRRhsHolder[1];
        instr._defs[0] = (LIRRhsHolder) instr._op0;

        instr._kills = _emptyLIRRhsHolder;

        if (qp != IA64RegFileInfo.IA64Register._p0)
          MachineRegister.noteTempInBitSet(((MachineRegister) qp), instr._usesBS);
        if (instr._op1._lirRhs != null)
          MachineRegister.noteTempInBitSet(((MachineRegister) instr._op1._lirRhs), instr._usesBS);
        if (instr._op2._lirRhs != null)
          MachineRegister.noteTempInBitSet(((MachineRegister) instr._op2._lirRhs), instr._usesBS);
        if (instr._op3._lirRhs != null)
          MachineRegister.noteTempInBitSet(((MachineRegister) instr._op3._lirRhs), instr._usesBS);
        if (instr._op0._lirRhs != null)
          MachineRegister.noteTempInBitSet(((MachineRegister) instr._op0._lirRhs), instr._defsBS);

        // enrol the instr into the defed/used lirRhs
        if (instr._op0._lirRhs != null)
          instr._op0._lirRhs.noteInstr(instr);
        if (instr._op1._lirRhs != null)
          instr._op1._lirRhs.noteInstr(instr);
        if (instr._op2._lirRhs != null)
          instr._op2._lirRhs.noteInstr(instr);
        if (instr._op3._lirRhs != null)
          instr._op3._lirRhs.noteInstr(instr);
        return instr;
    }

    public static final LIRInstr
    emit_fma_s_s1(MachineRegister qp, // predicate register
                    MachineRegister op0, // destination floatingpoint register
                    MachineRegister op1, // first source floatingpoint register
                    MachineRegister op2, // second source floatingpoint register
                    MachineRegister op3, // third source floatingpoint register
                    GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fma_s_s1(qp, op0, op1, op2, op3);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr
    make_fma_s_s1(MachineRegister qp, // predicate register
                    MachineRegister op0, // destination floatingpoint register
                    MachineRegister op1, // first source floatingpoint register
                    MachineRegister op2, // second source floatingpoint register
                    MachineRegister op3 // third source floatingpoint register
                    ) {
        IA64BaseLIRInstr instr = new IA64BaseLIRInstr(op0, op1, op2, op3, 50);
        instr._mnemonic = "fma_s_s1";
        instr._opcode = 0x08;
        instr._extended_opcode = 0x5;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
	switch (CompilationContext._cpuType)
	{
	case 1:
        	instr._latency = 0x05;
		break;

	case 2:
        	instr._latency = 0x04;
		break;

	default:
        	instr._latency = 0x01;
		break;
	}

        // Only populate _qualifiedPredicate of the instruction, and
        // guarantee that the predicate register is always the very
        // last element of the uses array!
        instr._qualifiedPredicate = new LIRRhsHolder();
        instr._qualifiedPredicate._lirRhs = (MachineRegister) qp;

        instr._uses = new LIRRhsHolder[4];
        instr._uses[0] = (LIRRhsHolder) instr._op1;
	instr._uses[1] = (LIRRhsHolder) instr._op2;
	instr._uses[2] = (LIRRhsHolder) instr._op3;
	instr._uses[3] = (LIRRhsHolder) instr._qualifiedPredicate;

        instr._defs = new LIRRhsHolder[1];
        instr._defs[0] = (LIRRhsHolder) instr._op0;

        instr._kills = _emptyLIRRhsHolder;

        if (qp != IA64RegFileInfo.IA64Register._p0)
          MachineRegister.noteTempInBitSet(((MachineRegister) qp), instr._usesBS);
        if (instr._op1._lirRhs != null)
          MachineRegister.noteTempInBitSet(((MachineRegister) instr._op1._lirRhs), instr._usesBS);
        if (instr._op2._lirRhs != null)
          MachineRegister.noteTempInBitSet(((MachineRegister) instr._op2._lirRhs), instr._usesBS);
        if (instr._op3._lirRhs != null)
          MachineRegister.noteTempInBitSet(((MachineRegister) instr._op3._lirRhs), instr._usesBS);
        if (instr._op0._lirRhs != null)
          MachineRegister.noteTempInBitSet(((MachineRegister) instr._op0._lirRhs), instr._defsBS);

        // enrol the instr into the defed/used lirRhs
        if (instr._op0._lirRhs != null)
          instr._op0._lirRhs.noteInstr(instr);
        if (instr._op1._lirRhs != null)
          instr._op1._lirRhs.noteInstr(instr);
        if (instr._op2._lirRhs != null)
          instr._op2._lirRhs.noteInstr(instr);
        if (instr._op3._lirRhs != null)
          instr._op3._lirRhs.noteInstr(instr);
        return instr;
    }

    public static final LIRInstr
    emit_fma_s_s2(MachineRegister qp, // predicate register
                    MachineRegister op0, // destination floatingpoint register
                    MachineRegister op1, // first source floatingpoint register
                    MachineRegister op2, // second source floatingpoint register
                    MachineRegister op3, // third source floatingpoint register
                    GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fma_s_s2(qp, op0, op1, op2, op3);
        converter.emit(instr);
        return instr;
    }

}
