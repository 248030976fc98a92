package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Static factories for HPPA LIR instructions. Each make_ method returns a fully wired instruction
 * without placing it anywhere. Each emit_ method also hands that same instance to the converter.
 */
public class HppaInstructionSet {
	
	/**
	 * Builds a depw instruction, mnemonic depwTR. op0 and op1 may be registers or other operands,
	 * p2 is a constant, and p3 is a register that is both read and written. Unlike the other depw
	 * forms, it has no emit_ companion here.
	 */
	public static final LIRInstr make_depwTR( LIRRhs p0, LIRRhs p1, MIRConstant p2, MachineRegister p3 )
	{
	 HppaBaseLIRInstr instr;

 		// The depw forms all pass 45 here. The extr forms pass 44 and ds passes 70.
 		instr = new HppaBaseLIRInstr(p0, p1, p2, p3, 45);
		instr._mnemonic = "depwTR";
		instr._opcode = 1;
		instr._extended_opcode = 4;
		instr._isMove = false;
		instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
		instr._nullifyToggle = 0;
		instr._mayHaveSideEffects = true;
		instr._latency = 1;
		// As an int, 536870912 is 0x20000000, which has bit 29 set. The other conditional forms
		// use -1610612736, which is 0xA0000000 with bits 31 and 29 set.
		instr._lowLevelCFDescriptor = 536870912;
		// The target register also feeds the result, so it is listed in both _uses and _defs.
		// Dropping this would let liveness treat its old value as dead.
		instr._op3._defIsAlsoUse = true;
		// All four holders are listed, including the constant's. A holder stays in these arrays
		// even when its operand is null.
		instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op2, instr._op3 };
		instr._defs = new LIRRhsHolder[] { instr._op3 };
		// A zero-length array cannot hold entries, so every instruction can point at the one
		// shared instance.
		instr._kills = _emptyLIRRhsHolder;
   		// Only register operands go into the bit sets, and the isRegister() guard keeps the cast
   		// from being applied to a non-register. A null operand is skipped entirely.
   		if( ( instr._op0._lirRhs ) != null )
   		{
   			if( ( instr._op0._lirRhs.isRegister() ) )
   			{
   				MachineRegister.noteTempInBitSet( (MachineRegister) instr._op0._lirRhs, instr._usesBS );
   			}
   		}
   		if( ( instr._op1._lirRhs ) != null )
   		{
   			if( ( instr._op1._lirRhs.isRegister() ) )
   			{
   				MachineRegister.noteTempInBitSet( (MachineRegister) instr._op1._lirRhs, instr._usesBS );
   			}
   		}
   		// p3 is typed MachineRegister, so no isRegister() check is needed. It is noted in _usesBS
   		// and then in _defsBS because it is read and written.
   		if( ( instr._op3._lirRhs ) != null )
   		{
   			MachineRegister.noteTempInBitSet( (MachineRegister) instr._op3._lirRhs, instr._usesBS );
   		}
   		if( ( instr._op3._lirRhs ) != null )
   		{
   			MachineRegister.noteTempInBitSet( (MachineRegister) instr._op3._lirRhs, instr._defsBS );
   		}
		// Every non-null operand gets a back-reference to this instruction, including the constant
		// that never enters a bit set.
		if( ( instr._op0._lirRhs ) != null )
		{
			instr._op0._lirRhs.noteInstr( instr );
		}
		if( ( instr._op1._lirRhs ) != null )
		{
			instr._op1._lirRhs.noteInstr( instr );
		}
		if( ( instr._op2._lirRhs ) != null )
		{
			instr._op2._lirRhs.noteInstr( instr );
		}
		if( ( instr._op3._lirRhs ) != null )
		{
			instr._op3._lirRhs.noteInstr( instr );
		}
		return( instr );
	}
	
	/**
	 * Same operand layout and flags as depwTR. Only the mnemonic, _extended_opcode 5 and the
	 * control-flow descriptor differ.
	 */
	public static final LIRInstr make_depwNEQ( LIRRhs p0, LIRRhs p1, MIRConstant p2, MachineRegister p3 )
	{
		 HppaBaseLIRInstr instr;
		
	 		instr = new HppaBaseLIRInstr(p0, p1, p2, p3, 45);
			instr._mnemonic = "depwNEQ";
			instr._opcode = 1;
			instr._extended_opcode = 5;
			instr._isMove = false;
			instr._isCall = false;
	        instr._isNop = false;
	        instr._nullifyForwardOnly = false;
			instr._nullifyToggle = 0;
			instr._mayHaveSideEffects = true;
			instr._latency = 1;
			// -1610612736 is 0xA0000000 read as a signed int: 2684354560 - 4294967296.
			instr._lowLevelCFDescriptor = -1610612736;
			instr._op3._defIsAlsoUse = true;
			instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op2, instr._op3 };
			instr._defs = new LIRRhsHolder[] { instr._op3 };
			instr._kills = _emptyLIRRhsHolder;
	   		if( ( instr._op0._lirRhs ) != null )
	   		{
	   			if( ( instr._op0._lirRhs.isRegister() ) )
	   			{
	   				MachineRegister.noteTempInBitSet( (MachineRegister) instr._op0._lirRhs, instr._usesBS );
	   			}
	   		}
	   		if( ( instr._op1._lirRhs ) != null )
	   		{
	   			if( ( instr._op1._lirRhs.isRegister() ) )
	   			{
	   				MachineRegister.noteTempInBitSet( (MachineRegister) instr._op1._lirRhs, instr._usesBS );
	   			}
	   		}
	   		if( ( instr._op3._lirRhs ) != null )
	   		{
	   			MachineRegister.noteTempInBitSet( (MachineRegister) instr._op3._lirRhs, instr._usesBS );
	   		}
	   		if( ( instr._op3._lirRhs ) != null )
	   		{
	   			MachineRegister.noteTempInBitSet( (MachineRegister) instr._op3._lirRhs, instr._defsBS );
	   		}
			if( ( instr._op0._lirRhs ) != null )
			{
				instr._op0._lirRhs.noteInstr( instr );
			}
			if( ( instr._op1._lirRhs ) != null )
			{
				instr._op1._lirRhs.noteInstr( instr );
			}
			if( ( instr._op2._lirRhs ) != null )
			{
				instr._op2._lirRhs.noteInstr( instr );
			}
			if( ( instr._op3._lirRhs ) != null )
			{
				instr._op3._lirRhs.noteInstr( instr );
			}
			return( instr );
	}
	
	/**
	 * Builds a depwNEQ and emits it through cvtr. The returned instance is the one emitted, so
	 * later changes to it affect the emitted instruction.
	 */
	public static final LIRInstr emit_depwNEQ(LIRRhs p0, LIRRhs p1, MIRConstant p2, MachineRegister p3, GenericMIR2LIRConverter cvtr) {
		LIRInstr instr;

		instr = make_depwNEQ(p0, p1, p2, p3);
        cvtr.emit(instr);

        return(instr);
	}
	
	/**
	 * Identical to depwNEQ except for the mnemonic and _extended_opcode 6.
	 */
	public static final LIRInstr make_depwGEQ( LIRRhs p0, LIRRhs p1, MIRConstant p2, MachineRegister p3 )
	{
		 HppaBaseLIRInstr instr;
		
	 		instr = new HppaBaseLIRInstr(p0, p1, p2, p3, 45);
			instr._mnemonic = "depwGEQ";
			instr._opcode = 1;
			instr._extended_opcode = 6;
			instr._isMove = false;
			instr._isCall = false;
	        instr._isNop = false;
	        instr._nullifyForwardOnly = false;
			instr._nullifyToggle = 0;
			instr._mayHaveSideEffects = true;
			instr._latency = 1;
			instr._lowLevelCFDescriptor = -1610612736;
			instr._op3._defIsAlsoUse = true;
			instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op2, instr._op3 };
			instr._defs = new LIRRhsHolder[] { instr._op3 };
			instr._kills = _emptyLIRRhsHolder;
	   		if( ( instr._op0._lirRhs ) != null )
	   		{
	   			if( ( instr._op0._lirRhs.isRegister() ) )
	   			{
	   				MachineRegister.noteTempInBitSet( (MachineRegister) instr._op0._lirRhs, instr._usesBS );
	   			}
	   		}
	   		if( ( instr._op1._lirRhs ) != null )
	   		{
	   			if( ( instr._op1._lirRhs.isRegister() ) )
	   			{
	   				MachineRegister.noteTempInBitSet( (MachineRegister) instr._op1._lirRhs, instr._usesBS );
	   			}
	   		}
	   		if( ( instr._op3._lirRhs ) != null )
	   		{
	   			MachineRegister.noteTempInBitSet( (MachineRegister) instr._op3._lirRhs, instr._usesBS );
	   		}
	   		if( ( instr._op3._lirRhs ) != null )
	   		{
	   			MachineRegister.noteTempInBitSet( (MachineRegister) instr._op3._lirRhs, instr._defsBS );
	   		}
			if( ( instr._op0._lirRhs ) != null )
			{
				instr._op0._lirRhs.noteInstr( instr );
			}
			if( ( instr._op1._lirRhs ) != null )
			{
				instr._op1._lirRhs.noteInstr( instr );
			}
			if( ( instr._op2._lirRhs ) != null )
			{
				instr._op2._lirRhs.noteInstr( instr );
			}
			if( ( instr._op3._lirRhs ) != null )
			{
				instr._op3._lirRhs.noteInstr( instr );
			}
			return( instr );
	}
	
	/**
	 * Builds a depwGEQ and emits it through cvtr, returning the emitted instance.
	 */
	public static final LIRInstr emit_depwGEQ(LIRRhs p0, LIRRhs p1, MIRConstant p2, MachineRegister p3, GenericMIR2LIRConverter cvtr) {
		LIRInstr instr;

		instr = make_depwGEQ(p0, p1, p2, p3);
        cvtr.emit(instr);

        return(instr);
	}
	
	/**
	 * Identical to depwNEQ except for the mnemonic and _extended_opcode 7.
	 */
	public static final LIRInstr make_depwEV( LIRRhs p0, LIRRhs p1, MIRConstant p2, MachineRegister p3 )
	{
		 HppaBaseLIRInstr instr;
		
	 		instr = new HppaBaseLIRInstr(p0, p1, p2, p3, 45);
			instr._mnemonic = "depwEV";
			instr._opcode = 1;
			instr._extended_opcode = 7;
			instr._isMove = false;
			instr._isCall = false;
	        instr._isNop = false;
	        instr._nullifyForwardOnly = false;
			instr._nullifyToggle = 0;
			instr._mayHaveSideEffects = true;
			instr._latency = 1;
			instr._lowLevelCFDescriptor = -1610612736;
			instr._op3._defIsAlsoUse = true;
			instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op2, instr._op3 };
			instr._defs = new LIRRhsHolder[] { instr._op3 };
			instr._kills = _emptyLIRRhsHolder;
	   		if( ( instr._op0._lirRhs ) != null )
	   		{
	   			if( ( instr._op0._lirRhs.isRegister() ) )
	   			{
	   				MachineRegister.noteTempInBitSet( (MachineRegister) instr._op0._lirRhs, instr._usesBS );
	   			}
	   		}
	   		if( ( instr._op1._lirRhs ) != null )
	   		{
	   			if( ( instr._op1._lirRhs.isRegister() ) )
	   			{
	   				MachineRegister.noteTempInBitSet( (MachineRegister) instr._op1._lirRhs, instr._usesBS );
	   			}
	   		}
	   		if( ( instr._op3._lirRhs ) != null )
	   		{
	   			MachineRegister.noteTempInBitSet( (MachineRegister) instr._op3._lirRhs, instr._usesBS );
	   		}
	   		if( ( instr._op3._lirRhs ) != null )
	   		{
	   			MachineRegister.noteTempInBitSet( (MachineRegister) instr._op3._lirRhs, instr._defsBS );
	   		}
			if( ( instr._op0._lirRhs ) != null )
			{
				instr._op0._lirRhs.noteInstr( instr );
			}
			if( ( instr._op1._lirRhs ) != null )
			{
				instr._op1._lirRhs.noteInstr( instr );
			}
			if( ( instr._op2._lirRhs ) != null )
			{
				instr._op2._lirRhs.noteInstr( instr );
			}
			if( ( instr._op3._lirRhs ) != null )
			{
				instr._op3._lirRhs.noteInstr( instr );
			}
			return( instr );
	}
	
	/**
	 * Builds a depwEV and emits it through cvtr, returning the emitted instance.
	 */
	public static final LIRInstr emit_depwEV(LIRRhs p0, LIRRhs p1, MIRConstant p2, MachineRegister p3, GenericMIR2LIRConverter cvtr) {
		LIRInstr instr;

		instr = make_depwEV(p0, p1, p2, p3);
        cvtr.emit(instr);

        return(instr);
	}
	
	/**
	 * Builds a ds instruction from three registers. Only p2 is read, while p0 and p1 are both
	 * written, so two registers become defined by one instruction.
	 */
	public static final LIRInstr make_ds( MachineRegister p0, MachineRegister p1, MachineRegister p2 )
	{
		 HppaBaseLIRInstr instr;
		
	 		instr = new HppaBaseLIRInstr(p0, p1, p2, 70);
			instr._mnemonic = "ds";
			instr._opcode = 2;
			instr._extended_opcode = 34;
			instr._isMove = false;
			instr._isCall = false;
	        instr._isNop = false;
	        instr._nullifyForwardOnly = false;
			instr._nullifyToggle = 0;
			// Unlike the depw forms, ds sets no control-flow descriptor and is marked free of side
			// effects.
			instr._mayHaveSideEffects = false;
			instr._latency = 1;
			instr._uses = new LIRRhsHolder[] { instr._op2 };
			instr._defs = new LIRRhsHolder[] { instr._op0, instr._op1 };
			instr._kills = _emptyLIRRhsHolder;
	   		// All three parameters are MachineRegister, so no isRegister() check is needed before
	   		// the casts.
	   		if( ( instr._op2._lirRhs ) != null )
	   		{
	   			MachineRegister.noteTempInBitSet( (MachineRegister) instr._op2._lirRhs, instr._usesBS );
	   		}
	   		if( ( instr._op0._lirRhs ) != null )
	   		{
	   			MachineRegister.noteTempInBitSet( (MachineRegister) instr._op0._lirRhs, instr._defsBS );
	   		}
	   		if( ( instr._op1._lirRhs ) != null )
	   		{
	   			MachineRegister.noteTempInBitSet( (MachineRegister) instr._op1._lirRhs, instr._defsBS );
	   		}
			if( ( instr._op0._lirRhs ) != null )
			{
				instr._op0._lirRhs.noteInstr( instr );
			}
			if( ( instr._op1._lirRhs ) != null )
			{
				instr._op1._lirRhs.noteInstr( instr );
			}
			if( ( instr._op2._lirRhs ) != null )
			{
				instr._op2._lirRhs.noteInstr( instr );
			}
			return( instr );
	}
	
	/**
	 * Builds a ds and emits it through cvtr, returning the emitted instance.
	 */
	public static final LIRInstr emit_ds(MachineRegister p0, MachineRegister p1, MachineRegister p2, GenericMIR2LIRConverter cvtr) {
		LIRInstr instr;

		instr = make_ds(p0, p1, p2);
        cvtr.emit(instr);

        return(instr);
	}
	
	/**
	 * Builds an extr instruction, mnemonic extrd. p0 is a register that is read, p1 may be a
	 * register or another operand, p2 is a constant, and p3 is only written. Unlike depw, the
	 * target's old value is not read, so _defIsAlsoUse stays unset.
	 */
	public static final LIRInstr make_extrd( MachineRegister p0, LIRRhs p1, MIRConstant p2, MachineRegister p3 )
	{
		 HppaBaseLIRInstr instr;
		
	 		instr = new HppaBaseLIRInstr(p0, p1, p2, p3, 44);
			instr._mnemonic = "extrd";
			instr._opcode = 0;
			instr._extended_opcode = 1;
			instr._isMove = false;
			instr._isCall = false;
	        instr._isNop = false;
	        instr._nullifyForwardOnly = false;
			instr._nullifyToggle = 0;
			// This plain form sets no control-flow descriptor and is marked free of side effects.
			// The EQ and L forms change both.
			instr._mayHaveSideEffects = false;
			instr._latency = 1;
			instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op2 };
			instr._defs = new LIRRhsHolder[] { instr._op3 };
			instr._kills = _emptyLIRRhsHolder;
	   		// p0 is typed MachineRegister, so it enters _usesBS whenever it is non-null.
	   		if( ( instr._op0._lirRhs ) != null )
	   		{
	   			MachineRegister.noteTempInBitSet( (MachineRegister) instr._op0._lirRhs, instr._usesBS );
	   		}
	   		if( ( instr._op1._lirRhs ) != null )
	   		{
	   			if( ( instr._op1._lirRhs.isRegister() ) )
	   			{
	   				MachineRegister.noteTempInBitSet( (MachineRegister) instr._op1._lirRhs, instr._usesBS );
	   			}
	   		}
	   		// p3 goes only into _defsBS because it is written and never read.
	   		if( ( instr._op3._lirRhs ) != null )
	   		{
	   			MachineRegister.noteTempInBitSet( (MachineRegister) instr._op3._lirRhs, instr._defsBS );
	   		}
			if( ( instr._op0._lirRhs ) != null )
			{
				instr._op0._lirRhs.noteInstr( instr );
			}
			if( ( instr._op1._lirRhs ) != null )
			{
				instr._op1._lirRhs.noteInstr( instr );
			}
			if( ( instr._op2._lirRhs ) != null )
			{
				instr._op2._lirRhs.noteInstr( instr );
			}
			if( ( instr._op3._lirRhs ) != null )
			{
				instr._op3._lirRhs.noteInstr( instr );
			}
			return( instr );
	}
	
	/**
	 * Builds an extrd and emits it through cvtr, returning the emitted instance.
	 */
	public static final LIRInstr emit_extrd(MachineRegister p0, LIRRhs p1, MIRConstant p2, MachineRegister p3, GenericMIR2LIRConverter cvtr) {
		LIRInstr instr;

		instr = make_extrd(p0, p1, p2, p3);
        cvtr.emit(instr);

        return(instr);
	}
	
	/**
	 * Identical to extrd except for the mnemonic and _extended_opcode 0.
	 */
	public static final LIRInstr make_extrdu( MachineRegister p0, LIRRhs p1, MIRConstant p2, MachineRegister p3 )
	{
		 HppaBaseLIRInstr instr;
		
	 		instr = new HppaBaseLIRInstr(p0, p1, p2, p3, 44);
			instr._mnemonic = "extrdu";
			instr._opcode = 0;
			instr._extended_opcode = 0;
			instr._isMove = false;
			instr._isCall = false;
	        instr._isNop = false;
	        instr._nullifyForwardOnly = false;
			instr._nullifyToggle = 0;
			instr._mayHaveSideEffects = false;
			instr._latency = 1;
			instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op2 };
			instr._defs = new LIRRhsHolder[] { instr._op3 };
			instr._kills = _emptyLIRRhsHolder;
	   		if( ( instr._op0._lirRhs ) != null )
	   		{
	   			MachineRegister.noteTempInBitSet( (MachineRegister) instr._op0._lirRhs, instr._usesBS );
	   		}
	   		if( ( instr._op1._lirRhs ) != null )
	   		{
	   			if( ( instr._op1._lirRhs.isRegister() ) )
	   			{
	   				MachineRegister.noteTempInBitSet( (MachineRegister) instr._op1._lirRhs, instr._usesBS );
	   			}
	   		}
	   		if( ( instr._op3._lirRhs ) != null )
	   		{
	   			MachineRegister.noteTempInBitSet( (MachineRegister) instr._op3._lirRhs, instr._defsBS );
	   		}
			if( ( instr._op0._lirRhs ) != null )
			{
				instr._op0._lirRhs.noteInstr( instr );
			}
			if( ( instr._op1._lirRhs ) != null )
			{
				instr._op1._lirRhs.noteInstr( instr );
			}
			if( ( instr._op2._lirRhs ) != null )
			{
				instr._op2._lirRhs.noteInstr( instr );
			}
			if( ( instr._op3._lirRhs ) != null )
			{
				instr._op3._lirRhs.noteInstr( instr );
			}
			return( instr );
	}
	
	/**
	 * Builds an extrdu and emits it through cvtr, returning the emitted instance.
	 */
	public static final LIRInstr emit_extrdu(MachineRegister p0, LIRRhs p1, MIRConstant p2, MachineRegister p3, GenericMIR2LIRConverter cvtr) {
		LIRInstr instr;

		instr = make_extrdu(p0, p1, p2, p3);
        cvtr.emit(instr);

        return(instr);
	}
	
	/**
	 * Same operands as extrd, but _opcode 1, side effects set and the descriptor -1610612736, as
	 * in the conditional depw forms.
	 */
	public static final LIRInstr make_extrdEQ( MachineRegister p0, LIRRhs p1, MIRConstant p2, MachineRegister p3 )
	{
		 HppaBaseLIRInstr instr;
		
	 		instr = new HppaBaseLIRInstr(p0, p1, p2, p3, 44);
			instr._mnemonic = "extrdEQ";
			instr._opcode = 1;
			instr._extended_opcode = 1;
			instr._isMove = false;
			instr._isCall = false;
	        instr._isNop = false;
	        instr._nullifyForwardOnly = false;
			instr._nullifyToggle = 0;
			instr._mayHaveSideEffects = true;
			instr._latency = 1;
			instr._lowLevelCFDescriptor = -1610612736;
			instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op2 };
			instr._defs = new LIRRhsHolder[] { instr._op3 };
			instr._kills = _emptyLIRRhsHolder;
	   		if( ( instr._op0._lirRhs ) != null )
	   		{
	   			MachineRegister.noteTempInBitSet( (MachineRegister) instr._op0._lirRhs, instr._usesBS );
	   		}
	   		if( ( instr._op1._lirRhs ) != null )
	   		{
	   			if( ( instr._op1._lirRhs.isRegister() ) )
	   			{
	   				MachineRegister.noteTempInBitSet( (MachineRegister) instr._op1._lirRhs, instr._usesBS );
	   			}
	   		}
	   		if( ( instr._op3._lirRhs ) != null )
	   		{
	   			MachineRegister.noteTempInBitSet( (MachineRegister) instr._op3._lirRhs, instr._defsBS );
	   		}
			if( ( instr._op0._lirRhs ) != null )
			{
				instr._op0._lirRhs.noteInstr( instr );
			}
			if( ( instr._op1._lirRhs ) != null )
			{
				instr._op1._lirRhs.noteInstr( instr );
			}
			if( ( instr._op2._lirRhs ) != null )
			{
				instr._op2._lirRhs.noteInstr( instr );
			}
			if( ( instr._op3._lirRhs ) != null )
			{
				instr._op3._lirRhs.noteInstr( instr );
			}
			return( instr );
	}
	
	/**
	 * Builds an extrdEQ and emits it through cvtr, returning the emitted instance.
	 */
	public static final LIRInstr emit_extrdEQ(MachineRegister p0, LIRRhs p1, MIRConstant p2, MachineRegister p3, GenericMIR2LIRConverter cvtr) {
		LIRInstr instr;

		instr = make_extrdEQ(p0, p1, p2, p3);
        cvtr.emit(instr);

        return(instr);
	}
	
	/**
	 * Identical to extrdEQ except for the mnemonic and _extended_opcode 0, mirroring extrd versus
	 * extrdu.
	 */
	public static final LIRInstr make_extrduEQ( MachineRegister p0, LIRRhs p1, MIRConstant p2, MachineRegister p3 )
	{
		 HppaBaseLIRInstr instr;
		
	 		instr = new HppaBaseLIRInstr(p0, p1, p2, p3, 44);
			instr._mnemonic = "extrduEQ";
			instr._opcode = 1;
			instr._extended_opcode = 0;
			instr._isMove = false;
			instr._isCall = false;
	        instr._isNop = false;
	        instr._nullifyForwardOnly = false;
			instr._nullifyToggle = 0;
			instr._mayHaveSideEffects = true;
			instr._latency = 1;
			instr._lowLevelCFDescriptor = -1610612736;
			instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op2 };
			instr._defs = new LIRRhsHolder[] { instr._op3 };
			instr._kills = _emptyLIRRhsHolder;
	   		if( ( instr._op0._lirRhs ) != null )
	   		{
	   			MachineRegister.noteTempInBitSet( (MachineRegister) instr._op0._lirRhs, instr._usesBS );
	   		}
	   		if( ( instr._op1._lirRhs ) != null )
	   		{
	   			if( ( instr._op1._lirRhs.isRegister() ) )
	   			{
	   				MachineRegister.noteTempInBitSet( (MachineRegister) instr._op1._lirRhs, instr._usesBS );
	   			}
	   		}
	   		if( ( instr._op3._lirRhs ) != null )
	   		{
	   			MachineRegister.noteTempInBitSet( (MachineRegister) instr._op3._lirRhs, instr._defsBS );
	   		}
			if( ( instr._op0._lirRhs ) != null )
			{
				instr._op0._lirRhs.noteInstr( instr );
			}
			if( ( instr._op1._lirRhs ) != null )
			{
				instr._op1._lirRhs.noteInstr( instr );
			}
			if( ( instr._op2._lirRhs ) != null )
			{
				instr._op2._lirRhs.noteInstr( instr );
			}
			if( ( instr._op3._lirRhs ) != null )
			{
				instr._op3._lirRhs.noteInstr( instr );
			}
			return( instr );
	}
	
	/**
	 * Builds an extrduEQ and emits it through cvtr, returning the emitted instance.
	 */
	public static final LIRInstr emit_extrduEQ(MachineRegister p0, LIRRhs p1, MIRConstant p2, MachineRegister p3, GenericMIR2LIRConverter cvtr) {
		LIRInstr instr;

		instr = make_extrduEQ(p0, p1, p2, p3);
        cvtr.emit(instr);

        return(instr);
	}
	
	/**
	 * Identical to extrdEQ except for the mnemonic and _opcode 2.
	 */
	public static final LIRInstr make_extrdL( MachineRegister p0, LIRRhs p1, MIRConstant p2, MachineRegister p3 )
	{
		 HppaBaseLIRInstr instr;
		
	 		instr = new HppaBaseLIRInstr(p0, p1, p2, p3, 44);
			instr._mnemonic = "extrdL";
			instr._opcode = 2;
			instr._extended_opcode = 1;
			instr._isMove = false;
			instr._isCall = false;
	        instr._isNop = false;
	        instr._nullifyForwardOnly = false;
			instr._nullifyToggle = 0;
			instr._mayHaveSideEffects = true;
			instr._latency = 1;
			instr._lowLevelCFDescriptor = -1610612736;
			instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op2 };
			instr._defs = new LIRRhsHolder[] { instr._op3 };
			instr._kills = _emptyLIRRhsHolder;
	   		if( ( instr._op0._lirRhs ) != null )
	   		{
	   			MachineRegister.noteTempInBitSet( (MachineRegister) instr._op0._lirRhs, instr._usesBS );
	   		}
	   		if( ( instr._op1._lirRhs ) != null )
	   		{
	   			if( ( instr._op1._lirRhs.isRegister() ) )
	   			{
	   				MachineRegister.noteTempInBitSet( (MachineRegister) instr._op1._lirRhs, instr._usesBS );
	   			}
	   		}
	   		if( ( instr._op3._lirRhs ) != null )
	   		{
	   			MachineRegister.noteTempInBitSet( (MachineRegister) instr._op3._lirRhs, instr._defsBS );
	   		}
			if( ( instr._op0._lirRhs ) != null )
			{
				instr._op0._lirRhs.noteInstr( instr );
			}
			if( ( instr._op1._lirRhs ) != null )
			{
				instr._op1._lirRhs.noteInstr( instr );
			}
			if( ( instr._op2._lirRhs ) != null )
			{
				instr._op2._lirRhs.noteInstr( instr );
			}
			if( ( instr._op3._lirRhs ) != null )
			{
				instr._op3._lirRhs.noteInstr( instr );
			}
			return( instr );
	}
	
	/**
	 * Builds an extrdL and emits it through cvtr, returning the emitted instance.
	 */
	public static final LIRInstr emit_extrdL(MachineRegister p0, LIRRhs p1, MIRConstant p2, MachineRegister p3, GenericMIR2LIRConverter cvtr) {
		LIRInstr instr;

		instr = make_extrdL(p0, p1, p2, p3);
        cvtr.emit(instr);

        return(instr);
	}

	/**
	 * Shared by every instruction here that kills nothing. Assign a new array rather than
	 * expecting per-instruction storage.
	 */
	private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];
}
