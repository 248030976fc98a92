package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.Debug;

/**
 * Abstract base for the HPPA MIR-to-LIR converter. It holds the MOVE implementations for each
 * operand width, and each one picks a load, store, copy or immediate form from the operand kinds.
 */
public abstract class HppaAbstractMIR2LIRConverter
    extends GenericMIR2LIRConverter
{
    protected MachineRegister[] _outRegs;
    protected MachineRegister[] _inRegs;
    protected static int[] _fcIndexToImpldIndexMap;

    /**
     * Returning true tells the generic converter that this target may emit nullified instructions.
     */
    protected boolean emitsNullifiedInstructions() { return true; }

    ////////////////////////////////////////////////////////////////
    ////////////////// MOVE direct implementations /////////////////
    ////////////////////////////////////////////////////////////////

    protected final void emit_g_sb1move(LIRRhs t0, LIRRhs t1)
    {
	// Branches are tried in order, so a more specific case must come before the general one it
	// overlaps. The zero-constant store must stay ahead of the general constant store.
	if ((t0.isRegister()) && (t1.isRegister())) {
	    HppaInstructionSet.emit_copy((MachineRegister) t1, (MachineRegister) t0, this);
	} else if ((t0.isRegister()) && (t1.isConstant()) && (((MIRConstant) t1).isConstant(16))) {
	    HppaInstructionSet.emit_ldi((MIRConstant) t1, (MachineRegister) t0, this);
	} else if ((t0.isMemory()) && (t1.isConstant()) && (((MIRConstant) t1).isWithin(0, 0))) {
	    // The address is legalized before the store, and the returned location replaces t0.
	    t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
	    // A constant zero is stored straight from %r0, which always reads as zero, so no temporary
	    // register is needed.
	    HppaInstructionSet.emit_stb(HppaRegFileInfo.HppaRegister._gr0, (MemoryLocation) t0, this);
	} else if ((t0.isMemory()) && (t1.isConstant())) {
	    t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
	    MachineRegister tmp = MachineRegister.makeTempInt();
	    HppaInstructionSet.emit_ldi((MIRConstant) t1, tmp, this);
	    HppaInstructionSet.emit_stb(tmp, (MemoryLocation) t0, this);
	} else if ((t0.isMemory()) && (t1.isRegister())) {
	    t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
	    HppaInstructionSet.emit_stb((MachineRegister) t1, (MemoryLocation) t0, this);
	} else if ((t0.isRegister()) && (t1.isMemory())) {
	    t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
	    // ldb zero-extends the byte it loads. The extrd of position 63 and length 8 then
	    // sign-extends the low byte, so a stored 0xFF reads back as -1, not 255.
	    HppaInstructionSet.emit_ldb((MemoryLocation) t1, (MachineRegister) t0, this);
	    HppaInstructionSet.emit_extrd((MachineRegister) t0, MIRConstant.makeInt(63), 
					  MIRConstant.makeInt(8), (MachineRegister) t0,
					  this);
	} else {
	    // This is the fallback for operand pairs no branch above covers. Any operand that is not a
	    // register is put in a temporary, and the method recurses with two registers, which the
	    // first branch handles. If t0 was not a register, the result is written back through
	    // emit_g_imove.
	    MachineRegister t0r;
	    if (t0.isRegister()) {
		t0r = (MachineRegister) t0;
	    } else {
		t0r = MachineRegister.makeTempInt();
	    }
	    MachineRegister t1r;
	    if (t1.isRegister()) {
		t1r = (MachineRegister) t1;
	    } else {
		t1r = MachineRegister.makeTempInt();
		emit_g_imove(t1r, t1);
	    }
	    emit_g_sb1move(t0r, t1r);
	    if (!(t0.isRegister())) {
		emit_g_imove(t0, t0r);
	    }
	}
    }

    /**
     * Only the unpredicated form is supported. A null qp delegates to the two-operand overload,
     * and any other qp fails the assertion.
     */
    protected final void emit_g_sb1move(MachineRegister qp, LIRRhs t0, LIRRhs t1)
    {
	if (qp == null) {
	    emit_g_sb1move(t0, t1);
	} else {
	    Debug.assert_(false, "unimplemented predicated g_sb1move instruction");
	}
    }
	
    protected final void emit_g_ub1move(LIRRhs t0, LIRRhs t1)
    {
	if ((t0.isRegister()) && (t1.isRegister())) {
	    HppaInstructionSet.emit_copy((MachineRegister) t1, (MachineRegister) t0, this);
	} else if ((t0.isRegister()) && (t1.isConstant())) {
	    HppaInstructionSet.emit_ldi((MIRConstant) t1, (MachineRegister) t0, this);
	} else if ((t0.isMemory()) && (t1.isRegister())) {
	    t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
	    HppaInstructionSet.emit_stb((MachineRegister) t1, (MemoryLocation) t0, this);
	} else if ((t0.isMemory()) && (t1.isConstant()) && (((MIRConstant) t1).isWithin(0, 0))) {
	    t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
	    HppaInstructionSet.emit_stb(HppaRegFileInfo.HppaRegister._gr0, (MemoryLocation) t0, this);
	} else if ((t0.isMemory()) && (t1.isConstant())) {
	    t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
	    MachineRegister tmp = MachineRegister.makeTempInt();
	    HppaInstructionSet.emit_ldi((MIRConstant) t1, tmp, this);
	    HppaInstructionSet.emit_stb(tmp, (MemoryLocation) t0, this);
	} else if ((t0.isRegister()) && (t1.isMemory())) {
	    t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
	    // No extension follows this load because ldb already zero-extends, which is what an
	    // unsigned byte needs.
	    HppaInstructionSet.emit_ldb((MemoryLocation) t1, (MachineRegister) t0, this);
	} else {
	    MachineRegister t0r;
	    if (t0.isRegister()) {
		t0r = (MachineRegister) t0;
	    } else {
		t0r = MachineRegister.makeTempInt();
	    }
	    MachineRegister t1r;
	    if (t1.isRegister()) {
		t1r = (MachineRegister) t1;
	    } else {
		t1r = MachineRegister.makeTempInt();
		emit_g_imove(t1r, t1);
	    }
	    emit_g_ub1move(t0r, t1r);
	    if (!(t0.isRegister())) {
		emit_g_imove(t0, t0r);
	    }
	}
    }

    protected final void emit_g_ub1move(MachineRegister qp, LIRRhs t0, LIRRhs t1)
    {
	if (qp == null) {
	    emit_g_ub1move(t0, t1);
	} else {
	    Debug.assert_(false, "unimplemented predicated g_ub1move instruction");
	}
    }
	
    protected final void emit_g_sb2move(LIRRhs t0, LIRRhs t1)
    {
	if ((t0.isRegister()) && (t1.isRegister())) {
	    HppaInstructionSet.emit_copy((MachineRegister) t1, (MachineRegister) t0, this);
	} else if ((t0.isMemory()) && (t1.isRegister())) {
	    t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
	    HppaInstructionSet.emit_sth((MachineRegister) t1, (MemoryLocation) t0, this);
	} else if ((t0.isMemory()) && (t1.isConstant()) && (((MIRConstant) t1).isWithin(0, 0))) {
	    t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
	    HppaInstructionSet.emit_sth(HppaRegFileInfo.HppaRegister._gr0, (MemoryLocation) t0, this);
	} else if ((t0.isMemory()) && (t1.isConstant())) {
	    t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
	    MachineRegister tmp = MachineRegister.makeTempInt();
	    HppaInstructionSet.emit_ldi((MIRConstant) t1, tmp, this);
	    HppaInstructionSet.emit_sth(tmp, (MemoryLocation) t0, this);
	} else if ((t0.isRegister()) && (t1.isMemory())) {
	    t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
	    // ldh zero-extends the halfword. The extrd of position 63 and length 16 sign-extends it,
	    // so 0xFFFF becomes -1.
	    HppaInstructionSet.emit_ldh((MemoryLocation) t1, (MachineRegister) t0, this);
	    HppaInstructionSet.emit_extrd((MachineRegister) t0, MIRConstant.makeInt(63), MIRConstant.makeInt(16), (MachineRegister) t0, this);
	} else if ((t0.isRegister()) && (t1.isConstant()) && (((MIRConstant) t1).isConstant(16))) {
	    HppaInstructionSet.emit_ldi((MIRConstant) t1, (MachineRegister) t0, this);
	} else {
	    MachineRegister t0r;
	    if (t0.isRegister()) {
		t0r = (MachineRegister) t0;
	    } else {
		t0r = MachineRegister.makeTempInt();
	    }
	    MachineRegister t1r;
	    if (t1.isRegister()) {
		t1r = (MachineRegister) t1;
	    } else {
		t1r = MachineRegister.makeTempInt();
		emit_g_imove(t1r, t1);
	    }
	    emit_g_sb2move(t0r, t1r);
	    if (!(t0.isRegister())) {
		emit_g_imove(t0, t0r);
	    }
	}
    }

    protected final void emit_g_sb2move(MachineRegister qp, LIRRhs t0, LIRRhs t1)
    {
	if (qp == null) {
	    emit_g_sb2move(t0, t1);
	} else {
	    Debug.assert_(false, "unimplemented predicated g_sb2move instruction");
	}
    }
	
    protected final void emit_g_ub2move(LIRRhs t0, LIRRhs t1)
    {
	if ((t0.isRegister()) && (t1.isRegister())) {
	    HppaInstructionSet.emit_copy((MachineRegister) t1, (MachineRegister) t0, this);
	} else if ((t0.isMemory()) && (t1.isRegister())) {
	    t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
	    HppaInstructionSet.emit_sth((MachineRegister) t1, (MemoryLocation) t0, this);
	} else if ((t0.isRegister()) && (t1.isMemory())) {
	    t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
	    HppaInstructionSet.emit_ldh((MemoryLocation) t1, (MachineRegister) t0, this);
	} else if ((t0.isRegister()) && (t1.isConstant())) {
	    // ldi loads the constant sign-extended. extrdu then keeps only the low 16 bits,
	    // zero-extended, so -1 becomes 65535.
	    HppaInstructionSet.emit_ldi((MIRConstant) t1, (MachineRegister) t0, this);
	    HppaInstructionSet.emit_extrdu((MachineRegister) t0, MIRConstant.makeInt(63), MIRConstant.makeInt(16), (MachineRegister) t0, this);
	} else if ((t0.isMemory()) && (t1.isConstant()) && (((MIRConstant) t1).isWithin(0, 0))) {
	    t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
	    HppaInstructionSet.emit_sth(HppaRegFileInfo.HppaRegister._gr0, (MemoryLocation) t0, this);
	} else if ((t0.isMemory()) && (t1.isConstant())) {
	    t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
	    MachineRegister tmp = MachineRegister.makeTempInt();
	    emit_g_imove(tmp, t1);
	    HppaInstructionSet.emit_sth(tmp, (MemoryLocation) t0, this);
	} else if ((t0.isMemory()) && (t1.isRegister())) {
	    t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
	    HppaInstructionSet.emit_sth((MachineRegister) t1, (MemoryLocation) t0, this);
	} else if ((t0.isRegister()) && (t1.isMemory())) {
	    t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
	    HppaInstructionSet.emit_ldh((MemoryLocation) t1, (MachineRegister) t0, this);
	} else if ((t0.isRegister()) && (t1.isConstant())) {
	    HppaInstructionSet.emit_ldi((MIRConstant) t1, (MachineRegister) t0, this);
	    HppaInstructionSet.emit_extrdu((MachineRegister) t0, MIRConstant.makeInt(63), MIRConstant.makeInt(16), (MachineRegister) t0, this);
	} else if ((t0.isMemory()) && (t1.isConstant())) {
	    t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
	    MachineRegister tmp = MachineRegister.makeTempInt();
	    HppaInstructionSet.emit_ldi((MIRConstant) t1, tmp, this);
	    HppaInstructionSet.emit_sth(tmp, (MemoryLocation) t0, this);
	} else {
	    MachineRegister t0r;
	    if (t0.isRegister()) {
		t0r = (MachineRegister) t0;
	    } else {
		t0r = MachineRegister.makeTempInt();
	    }
	    MachineRegister t1r;
	    if (t1.isRegister()) {
		t1r = (MachineRegister) t1;
	    } else {
		t1r = MachineRegister.makeTempInt();
		emit_g_imove(t1r, t1);
	    }
	    emit_g_ub2move(t0r, t1r);
	    if (!(t0.isRegister())) {
		emit_g_imove(t0, t0r);
	    }
	}
    }

    protected final void emit_g_ub2move(MachineRegister qp, LIRRhs t0, LIRRhs t1)
    {
	if (qp == null) {
	    emit_g_ub2move(t0, t1);
	} else {
	    Debug.assert_(false, "unimplemented predicated g_ub2move instruction");
	}
    }
	
    protected final void emit_g_imove(LIRRhs t0, LIRRhs t1)
    {
	if ((t0.isRegister()) && (t1.isRegister())) {
	    HppaInstructionSet.emit_copy((MachineRegister) t1, (MachineRegister) t0, this);
	} else if ((t0.isRegister()) && (t1.isRegister())) {
	    HppaInstructionSet.emit_copy((MachineRegister) t1, (MachineRegister) t0, this);
	} else if ((t0.isRegister()) && (t1.isMemory())) {
	    t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
	    HppaInstructionSet.emit_ldw((MemoryLocation) t1, (MachineRegister) t0, this);
	} else if ((t0.isRegister()) && (t1.isConstant())) {
	    // Constants in -0x8000..0x7fff take a single ldi. Wider ones are built from two parts.
	    if (((MIRConstant) t1).isWithin(-0x8000, 0x7fff)) {
		HppaInstructionSet.emit_ldi((MIRConstant) t1, (MachineRegister) t0, this);
	    } else {
		// load the upper 21 bits, then add the low 11 bits as an offset
		if (((MIRConstant) t1).containsBits(0xFFFFF800L)) {
		    HppaInstructionSet.emit_ldil(MIRConstant.makeHighBits((MIRConstant) t1, 21), (MachineRegister) t0, this);
		}
		if (((MIRConstant) t1).containsBits(0x000007FFL)) {
		    // The ldo base is t0 itself, so it adds the low part on top of the value ldil just
		    // set.
		    MemoryLocation lowAddr = new MemoryLocation((MachineRegister) t0, 
							  MIRConstant.makeLowBits((MIRConstant) t1, 11));
		    HppaInstructionSet.emit_ldo(lowAddr, (MachineRegister) t0, this);
		}
	    }
	} else if ((t0.isMemory()) && (t1.isConstant()) && (((MIRConstant) t1).isWithin(0, 0))) {
	    t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
	    HppaInstructionSet.emit_stw(HppaRegFileInfo.HppaRegister._gr0, (MemoryLocation) t0, this);
	} else if ((t0.isMemory()) && (t1.isRegister())) {
	    t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
	    HppaInstructionSet.emit_stw((MachineRegister) t1, (MemoryLocation) t0, this);
	} else {
	    MachineRegister t0r;
	    if (t0.isRegister()) {
		t0r = (MachineRegister) t0;
	    } else {
		t0r = MachineRegister.makeTempInt();
	    }
	    MachineRegister t1r;
	    if (t1.isRegister()) {
		t1r = (MachineRegister) t1;
	    } else {
		t1r = MachineRegister.makeTempInt();
		emit_g_imove(t1r, t1);
	    }
	    emit_g_imove(t0r, t1r);
	    if (!(t0.isRegister())) {
		emit_g_imove(t0, t0r);
	    }
	}
    }

    protected final void emit_g_imove(MachineRegister qp, LIRRhs t0, LIRRhs t1)
    {
	if (qp == null) {
	    emit_g_imove(t0, t1);
	} else {
	    Debug.assert_(false, "unimplemented predicated g_imove instruction");
	}
    }
	
    /**
     * Both memory operands are legalized first, and the actual doubleword move is left to
     * emit_g_pmove.
     */
    protected final void emit_g_lmove(LIRRhs t0, LIRRhs t1)
    {
	if (t0.isMemory()) {
	    t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
	}
	if (t1.isMemory()) {
	    t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
	}
	emit_g_pmove(t0, t1);
    }

    protected final void emit_g_lmove(MachineRegister qp, LIRRhs t0, LIRRhs t1)
    {
	if (qp == null) {
	    emit_g_lmove(t0, t1);
	} else {
	    Debug.assert_(false, "unimplemented predicated g_lmove instruction");
	}
    }
	
}
