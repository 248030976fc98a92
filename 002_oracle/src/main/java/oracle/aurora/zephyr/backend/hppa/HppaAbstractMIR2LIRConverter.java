package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.vm.VMConstants;
import oracle.aurora.zephyr.vm.VMType;
import oracle.aurora.zephyr.util.Utilities;
import oracle.aurora.zephyr.backend.hppa.HppaRegFileInfo.HppaRegister;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRStickyLabel;
import static oracle.aurora.zephyr.vm.VMConstants.*;
import oracle.aurora.zephyr.lir.LIRFrameCleanupProxy;
import oracle.aurora.zephyr.lir.LIRFrameSetupProxy;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.Lambda.BooleanLambda;
import oracle.aurora.zephyr.util.Lambda;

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

    @Override
    protected final void emit_g_pmove(LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isRegister()) {
            // emit_copy takes its source first, so t1 comes before t0 here, which is the reverse
            // of this method's parameters.
            HppaInstructionSet.emit_copy((MachineRegister) t1, (MachineRegister) t0, this);
            return;
        }
        // This case must stay ahead of the general constant fallback, so that storing zero needs
        // no temporary register.
        if (t0.isMemory() && t1.isConstant() && (((MIRConstant) t1).isWithin(0L, 0L))) {
            // A zero constant is stored from '_gr0', which always contains zero.
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
            HppaInstructionSet.emit_std(HppaRegFileInfo.HppaRegister._gr0, (MemoryLocation) t0, this);
            return;
        }
        if (t0.isMemory() && t1.isRegister()) {
            // Reg -> Mem
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
            HppaInstructionSet.emit_std((MachineRegister) t1, (MemoryLocation) t0, this);
            return;
        }
        if (t0.isRegister() && t1.isMemory()) {
            // Mem -> Reg
            t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            HppaInstructionSet.emit_ldd((MemoryLocation) t1, (MachineRegister) t0, this);
            return;
        }
        if (t0.isRegister() && t1.isConstant()) {
            // A constant in the signed 16-bit range needs just one ldi. Wider constants are split
            // into ldil (21 bits) plus ldo (11 bits) pieces.
            if (((MIRConstant) t1).isWithin(-32768L, 32767L)) {
                //
                // load 16-bit signed immediate into the register
                //
                HppaInstructionSet.emit_ldi((MIRConstant) t1, (MachineRegister) t0, this);
            } else if (((MIRConstant) t1).isWithin(-2147483648L, 2147483647L)) {
                // 4294965248 is the mask 0xFFFFF800, bits 31..11, which ldil can place. Example:
                // 0x12345 has bits above 10, so ldil loads 0x12000 and ldo adds 0x345.
                if (((MIRConstant) t1).containsBits(4294965248L)) {
                    //
                    // load bits 31..11 (upper 21 bits of the low word) of the constant
                    //
                    HppaInstructionSet.emit_ldil(MIRConstant.makeLowBits(MIRConstant.makeHighBits((MIRConstant) t1, ((MIRConstant) t1).constTypeSizeInBits() - 11), 21), (MachineRegister) t0,
                                    this);
                    // 2047 is 0x7FF. The ldo is skipped when the low 11 bits are zero, because
                    // ldil has already produced the whole value.
                    if (((MIRConstant) t1).containsBits(2047L)) {
                        //
                        // now load bit 10 .. 0 (lower 11-bits)
                        //
                        HppaInstructionSet.emit_ldo_(MIRConstant.makeLowBits((MIRConstant) t1, 11), (MachineRegister) t0, (MachineRegister) t0, this);
                    }
                } else {
                    HppaInstructionSet.emit_ldi(MIRConstant.makeLowBits((MIRConstant) t1, 11), (MachineRegister) t0, this);
                }
            } else {
                // A nonzero low word needs the full build: the high word goes into temp t2, the
                // low word into t0, and the two are joined. 4294967295 is 0xFFFFFFFF, the whole
                // low word.
                if (((MIRConstant) t1).containsBits(4294967295L)) {
                    MachineRegister t2 = MachineRegister.makeTempLong();
                    // -8796093022208 is -(2^43), the mask 0xFFFFF80000000000: bits 63..43, the
                    // upper 21 bits of the high word.
                    if (((MIRConstant) t1).containsBits(-8796093022208L)) {
                        //
                        // load upper 21 bits of the high word
                        //
                        HppaInstructionSet.emit_ldil(MIRConstant.makeHighBits((MIRConstant) t1.highWord(), 21), t2, this);
                        // 8791798054912 is 2^43 - 2^32, the mask 0x000007FF00000000: bits 42..32,
                        // the low 11 bits of the high word.
                        if (((MIRConstant) t1).containsBits(8791798054912L)) {
                            //
                            // add the low 11 bits of the high word
                            //
                            HppaInstructionSet.emit_ldo_(MIRConstant.makeLowBits((MIRConstant) t1.highWord(), 11), t2, t2, this);
                        }
                    } else if (((MIRConstant) t1).containsBits(8791798054912L)) {
                        //
                        // the high word fits in 11 bits
                        //
                        HppaInstructionSet.emit_ldi(MIRConstant.makeLowBits(MIRConstant.makeHighBits((MIRConstant) t1, ((MIRConstant) t1).constTypeSizeInBits() - 32), 11), t2, this);
                    }

                    //
                    // load the low word into the result register
                    //
                    if (((MIRConstant) t1).containsBits(4294965248L)) {
                        // Same split as the 32-bit case above, but it fills t0 with the low word
                        // only. The high word stays in t2 until the mix below.
                        HppaInstructionSet.emit_ldil(MIRConstant.makeLowBits(MIRConstant.makeHighBits((MIRConstant) t1, ((MIRConstant) t1).constTypeSizeInBits() - 11), 21), (MachineRegister) t0,
                                        this);
                        if (((MIRConstant) t1).containsBits(2047L)) {
                            //
                            // load lower bits
                            //
                            HppaInstructionSet.emit_ldo_(MIRConstant.makeLowBits((MIRConstant) t1, 11), (MachineRegister) t0, (MachineRegister) t0, this);
                        }
                    } else {
                        //
                        // set low word contents
                        //
                        HppaInstructionSet.emit_ldi(MIRConstant.makeLowBits((MIRConstant) t1, 11), (MachineRegister) t0, this);
                    }

                    //
                    // mix the upper and lower word to get the
                    // resulting register.
                    //
                    if (((MIRConstant) t1).containsBits(-4294967296L)) {
                        //
                        // we need bits 32...63 from the constant, so we can use the
                        // MIXW instruction to assemble the parts
                        //
                        HppaInstructionSet.emit_mixwr(t2, (MachineRegister) t0, (MachineRegister) t0, this);
                    } else {
                        //
                        // we just need bits 0..31 from the constant
                        //
                        HppaInstructionSet.emit_extrdu((MachineRegister) t0, MIRConstant.makeInt(63), MIRConstant.makeInt(32), (MachineRegister) t0, this);
                    }
                } else {
                    //
                    // the low word is zero: load the register with the high word
                    // and then shift it left so the low 32 bits are zero.
                    //
                    if (((MIRConstant) t1).containsBits(-8796093022208L)) {
                        // t0 is loaded directly here with no temp, since nothing from the low word
                        // has to be kept.
                        HppaInstructionSet.emit_ldil(MIRConstant.makeHighBits((MIRConstant) t1.highWord(), 21), (MachineRegister) t0, this);
                        if (((MIRConstant) t1).containsBits(8791798054912L)) {
                            HppaInstructionSet.emit_ldo_(MIRConstant.makeLowBits((MIRConstant) t1.highWord(), 11), (MachineRegister) t0, (MachineRegister) t0, this);
                        }
                    } else {
                        // The high word has no bits above 10, so a single ldi of its 11 bits is
                        // enough before the shift.
                        HppaInstructionSet.emit_ldi(MIRConstant.makeLowBits(MIRConstant.makeHighBits((MIRConstant) t1, ((MIRConstant) t1).constTypeSizeInBits() - 32), 11), (MachineRegister) t0, this);
                    }
                    // This moves the loaded high word into bits 63..32 and leaves the zero low
                    // word behind. For example, high word 5 gives 5 << 32.
                    HppaInstructionSet.emit_shld(t0, MIRConstant.makeInt(32), (MachineRegister) t0, this);
                }
            }
            return;
        }

        // This is the fallback for operand shapes not handled above, such as memory to memory or a
        // nonzero constant to memory. The source is first brought into a register and the
        // destination is written last. Each recursive call gets at least one register operand, so
        // the recursion ends.
        MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempUntyped();
        MachineRegister t1_synth = null;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempUntyped();
            // This must be emitted before the copy below, because that copy reads t1_synth.
            emit_g_pmove(t1_synth, t1);
        }
        emit_g_pmove(t0_synth, t1_synth);
        if (!t0.isRegister()) {
            emit_g_pmove(t0, t0_synth);
        }
    }

    /**
     * Only the unpredicated form is lowered. A non-null qp fails the Debug assertion and emits
     * nothing.
     */
    @Override
    protected final void emit_g_pmove(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null) {
            emit_g_pmove(t0, t1);
        } else {
            Debug.assert_(false, "unimplemented predicated g_pmove instruction");
        }
    }

    @Override
    protected final void emit_g_fmove(LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isRegister()) {
            HppaInstructionSet.emit_fcpy_sgl((MachineRegister) t1, (MachineRegister) t0, this);
            return;
        }
        if (t0.isRegister() && t1.isMemory()) {
            // Mem -> Reg
            t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            HppaInstructionSet.emit_fldw((MemoryLocation) t1, (MachineRegister) t0, this);
            return;
        }
        if (t0.isMemory() && t1.isRegister()) {
            // Reg -> Mem
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
            HppaInstructionSet.emit_fstw((MachineRegister) t1, (MemoryLocation) t0, this);
            return;
        }
        // Float constants never go to memory through a float register. The integer move writes
        // them directly.
        if (t0.isMemory() && t1.isConstant() && (((MIRConstant) t1).isWithin(0L, 0L))) {
            // A zero constant is stored through the integer move.
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
            emit_g_imove(t0, MIRConstant.makeInt(0));
            return;
        }
        if (t0.isMemory() && t1.isConstant()) {
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
            emit_g_imove(t0, t1);
            return;
        }
        // This zero test must come before the general register-constant case, so that zero costs
        // one copy from _fr0 and no memory round trip.
        if (t0.isRegister() && t1.isConstant() && (((MIRConstant) t1).isWithin(0L, 0L))) {
            // we use the synthetic zero register _fr0 to clear
            // the target register.
            HppaInstructionSet.emit_fcpy_sgl(HppaRegFileInfo.HppaRegister._fr0, (MachineRegister) t0, this);
            return;
        }
        if (t0.isRegister() && t1.isConstant()) {
            // since there are no LDI instructions for the floating point register
            // file, the constant is written to the register's spill home with an
            // integer move and then loaded into the floating point register.
            emit_g_imove(ensureSpillHome((MachineRegister) t0), t1);
            // The load must follow the integer store above, because it reads back the word that
            // the store wrote to the spill home.
            HppaInstructionSet.emit_fldw(ensureSpillHome((MachineRegister) t0), (MachineRegister) t0, this);
            return;
        }

        // The float fallback works the same way as the integer one, but its temporaries come from
        // the float register file.
        MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempFloat();
        MachineRegister t1_synth = null;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        emit_g_fmove(t0_synth, t1_synth);
        if (!t0.isRegister()) {
            emit_g_fmove(t0, t0_synth);
        }
    }

    @Override
    protected final void emit_g_fmove(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null) {
            emit_g_fmove(t0, t1);
        } else {
            Debug.assert_(false, "unimplemented predicated g_fmove instruction");
        }
    }

    @Override
    protected final void emit_g_dmove(LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isRegister()) {
            HppaInstructionSet.emit_fcpy_dbl((MachineRegister) t1, (MachineRegister) t0, this);
            return;
        }
        if (t0.isRegister() && t1.isMemory()) {
            // Mem -> Reg
            t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            HppaInstructionSet.emit_fldd((MemoryLocation) t1, (MachineRegister) t0, this);
            return;
        }
        // makeInt(0) is passed for the zero case, and the long move stores it to the double's
        // slot.
        if (t0.isMemory() && t1.isConstant() && (((MIRConstant) t1).isWithin(0L, 0L))) {
            // A zero constant is stored through the long move.
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
            emit_g_lmove(t0, MIRConstant.makeInt(0));
            return;
        }
        if (t0.isMemory() && t1.isConstant()) {
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
            emit_g_lmove(t0, t1);
            return;
        }
        if (t0.isRegister() && t1.isConstant() && (((MIRConstant) t1).isWithin(0L, 0L))) {
            // we use the synthetic zero register _fr0 to clear
            // the target register.
            HppaInstructionSet.emit_fcpy_dbl(HppaRegFileInfo.HppaRegister._fr0, (MachineRegister) t0, this);
            return;
        }
        if (t0.isRegister() && t1.isConstant()) {
            //
            // since there are no LDI instructions for the floating point register
            // file, the constant is written to the register's spill home with a
            // long move and then loaded into the floating point register.
            //
            emit_g_lmove(ensureSpillHome((MachineRegister) t0), t1);
            // The long store must come first, because this load reads the spill home it filled.
            HppaInstructionSet.emit_fldd(ensureSpillHome((MachineRegister) t0), (MachineRegister) t0, this);
            return;
        }
        if (t0.isMemory() && t1.isRegister()) {
            // Reg -> Mem
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
            HppaInstructionSet.emit_fstd((MachineRegister) t1, (MemoryLocation) t0, this);
            return;
        }

        MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempDouble();
        MachineRegister t1_synth = null;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempDouble();
            emit_g_dmove(t1_synth, t1);
        }
        emit_g_dmove(t0_synth, t1_synth);
        if (!t0.isRegister()) {
            emit_g_dmove(t0, t0_synth);
        }
    }

    @Override
    protected final void emit_g_dmove(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null) {
            emit_g_dmove(t0, t1);
        } else {
            Debug.assert_(false, "unimplemented predicated g_dmove instruction");
        }
    }

    @Override
    protected final void emit_g_paddr(MachineRegister t0, MemoryLocation t1) {
        //
        // Form the address with ldo for base plus displacement, with add for
        // base plus index, and otherwise with shladd for a scaled index.
        //
        if (t1.isMemory() && isValidMemoryAddressingMode(t1, 1, 16, 0, false)) {
            // After the validity check, ensureMemoryAddressingMode is called with the same
            // arguments to get the location in the mode that ldo accepts.
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, t1, 1, 16, 0, false);
            }
            //
            // we can perform a ldo operation right away
            //
            HppaInstructionSet.emit_ldo(t1, t0, this);
        } else if (t1.isMemory() && isValidMemoryAddressingMode(t1, 2, 32, 0, false)) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, t1, 2, 32, 0, false);
            }
            //
            // we have a base register and an index register that we can add together
            //
            HppaInstructionSet.emit_add(t1.register(), t1.indexRegister(), t0, this);
        } else {
            // This is the last resort. The location is forced into a base plus scaled index form.
            // For example, a scale of 8 gives log2ScaleFactor 3, so the index is shifted left by 3
            // and then added to the base.
            t1 = ensureMemoryAddressingMode((MachineRegister) null, t1, 10, 32, 0, false);
            // shift the index and add the base.
            HppaInstructionSet.emit_shladd(t1.indexRegister(), MIRConstant.makeInt(t1.log2ScaleFactor()), t1.register(), t0, this);
        }
    }

    @Override
    protected final void emit_g_i2f(LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isRegister()) {
            // There is no direct path from an integer register to a float register. The value is
            // stored to its spill home, and the recursive call then takes the memory branch below.
            emit_g_imove(ensureSpillHome((MachineRegister) t1), t1);
            emit_g_i2f(t0, ensureSpillHome((MachineRegister) t1));
            return;
        }
        if (t0.isRegister() && t1.isMemory()) {
            //
            // convert an integer to a single precision floating-point number
            //
            t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            MachineRegister t2 = MachineRegister.makeTempFloat();
            HppaInstructionSet.emit_fldw((MemoryLocation) t1, t2, this);
            // The word is loaded raw into a float temp and converted in that register file. The
            // i2d form differs only in its second format operand and its double temp.
            HppaInstructionSet.emit_fcnv_i2f(MIRConstant.makeInt(0), MIRConstant.makeInt(0), t2, (MachineRegister) t0, this);
            return;
        }

        MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempFloat();
        MachineRegister t1_synth = null;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempInt();
            // The fallback loads a non-register source into an int temp. The register-to-register
            // case above then routes it through memory.
            emit_g_imove(t1_synth, t1);
        }
        emit_g_i2f(t0_synth, t1_synth);
        if (!t0.isRegister()) {
            emit_g_fmove(t0, t0_synth);
        }
    }

    @Override
    protected final void emit_g_i2f(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null) {
            emit_g_i2f(t0, t1);
        } else {
            Debug.assert_(false, "unimplemented predicated g_i2f instruction");
        }
    }

    @Override
    protected final void emit_g_i2d(LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isRegister()) {
            emit_g_imove(ensureSpillHome((MachineRegister) t1), t1);
            emit_g_i2d(t0, ensureSpillHome((MachineRegister) t1));
            return;
        }
        if (t0.isRegister() && t1.isMemory()) {
            //
            // convert an integer to a double precision floating-point number
            //
            t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            MachineRegister t2 = MachineRegister.makeTempDouble();
            HppaInstructionSet.emit_fldw((MemoryLocation) t1, t2, this);
            HppaInstructionSet.emit_fcnv_i2f(MIRConstant.makeInt(0), MIRConstant.makeInt(1), t2, (MachineRegister) t0, this);
            return;
        }

        MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempDouble();
        MachineRegister t1_synth = null;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        }
        emit_g_i2d(t0_synth, t1_synth);
        if (!t0.isRegister()) {
            emit_g_dmove(t0, t0_synth);
        }
    }

    @Override
    protected final void emit_g_i2d(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null) {
            emit_g_i2d(t0, t1);
        } else {
            Debug.assert_(false, "unimplemented predicated g_i2d instruction");
        }
    }

    @Override
    protected final void emit_g_i2l(LIRRhs t0, LIRRhs t1) {
        //
        // sign-extend the low 32 bits into the long register
        //
        if (t0.isRegister() && t1.isRegister()) {
            // The signed extract of the low 32 bits fills bits 63..32 with copies of bit 31. For
            // example, 0xFFFFFFFF becomes -1L.
            HppaInstructionSet.emit_extrd((MachineRegister) t1, MIRConstant.makeInt(63), MIRConstant.makeInt(32), (MachineRegister) t0, this);
            return;
        }

        MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempLong();
        MachineRegister t1_synth = null;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        }
        emit_g_i2l(t0_synth, t1_synth);
        if (!t0.isRegister()) {
            emit_g_lmove(t0, t0_synth);
        }
    }

    @Override
    protected final void emit_g_i2l(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null) {
            emit_g_i2l(t0, t1);
        } else {
            Debug.assert_(false, "unimplemented predicated g_i2l instruction");
        }
    }

    @Override
    protected final void emit_g_i2llw(LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isRegister()) {
            // Unlike i2l, no extension is done: the register is copied whole.
            HppaInstructionSet.emit_copy((MachineRegister) t1, (MachineRegister) t0, this);
            return;
        }

        MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempLong();
        MachineRegister t1_synth = null;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        }
        emit_g_i2llw(t0_synth, t1_synth);
        if (!t0.isRegister()) {
            emit_g_lmove(t0, t0_synth);
        }
    }

    @Override
    protected final void emit_g_i2llw(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null) {
            emit_g_i2llw(t0, t1);
        } else {
            Debug.assert_(false, "unimplemented predicated g_i2llw instruction");
        }
    }

    @Override
    protected final void emit_g_ib2f(LIRRhs t0, LIRRhs t1) {
        //
        // Move the raw int bits; a register destination is reached through
        // its spill home.
        //
        if (t0.isMemory()) {
            //
            // this will be a pure data-motion operation
            //
            emit_g_imove(t0, t1);
        } else {
            // A register destination is reached through memory. The int bits are written to its
            // spill home and loaded back by the float move.
            emit_g_imove(ensureSpillHome((MachineRegister) t0), t1);
            emit_g_fmove(t0, ensureSpillHome((MachineRegister) t0));
        }
    }

    @Override
    protected final void emit_g_ib2f(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null) {
            emit_g_ib2f(t0, t1);
        } else {
            Debug.assert_(false, "unimplemented predicated g_ib2f instruction");
        }
    }

    @Override
    protected final void emit_g_l2i(LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isRegister()) {
            // No truncation instruction is emitted. The long register is copied whole into the int
            // destination.
            HppaInstructionSet.emit_copy((MachineRegister) t1, (MachineRegister) t0, this);
            return;
        }

        MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempInt();
        MachineRegister t1_synth = null;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }
        emit_g_l2i(t0_synth, t1_synth);
        if (!t0.isRegister()) {
            emit_g_imove(t0, t0_synth);
        }
    }

    @Override
    protected final void emit_g_l2i(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null) {
            emit_g_l2i(t0, t1);
        } else {
            Debug.assert_(false, "unimplemented predicated g_l2i instruction");
        }
    }
  @Override
  protected final void emit_g_l2d(LIRRhs t0,LIRRhs t1) {
    // temp2 := long_2_double temp1
    if (t0.isRegister() && t1.isRegister()) { 
      // Both operands are in registers, so the long is stored to t1's spill home and converted
      // from there. The recursion ends only if the spill home is not a register; otherwise it
      // would re-enter this branch.
      emit_g_lmove(ensureSpillHome((MachineRegister) t1),t1);
      emit_g_l2d(t0,ensureSpillHome((MachineRegister) t1));
      return;
    } 
    // temp := long_2_double mem  ==>
    // fldd mem,temp
    // fcnv_i2f double,double,temp,temp
    if (t0.isRegister() && t1.isMemory()) { 
      t1 = ensureMemoryAddressingMode((MachineRegister)null,(MemoryLocation)t1,31,32,0,false);
      MachineRegister t2 = MachineRegister.makeTempDouble();
      HppaInstructionSet.emit_fldd((MemoryLocation) t1,t2,this);
      // Format codes follow the pattern above: 1 is double and 0 is single, so this converts a
      // 64-bit integer into a double result.
      HppaInstructionSet.emit_fcnv_i2f(MIRConstant.makeInt(1),MIRConstant.makeInt(1),
                    t2,(MachineRegister) t0,this);
      return;
    }
    // Unknown case, handle by selecting registers to put operands in.
    MachineRegister t0_synth;
    // Fallback for operands outside the two shapes above. Sources are loaded before the
    // conversion, and a memory destination is stored after it.
    if (t0.isRegister())
      t0_synth = (MachineRegister) t0;
    else
      t0_synth = MachineRegister.makeTempDouble();
    // If we have to allocate t0 we need to emit the move later.
    MachineRegister t1_synth;
    if (t1.isRegister()) 
      t1_synth = (MachineRegister) t1;
    else {
      t1_synth = MachineRegister.makeTempLong();
      emit_g_lmove(t1_synth,t1);
    }
    emit_g_l2d(t0_synth,t1_synth);
    if (!t0.isRegister())
      emit_g_dmove(t0,t0_synth);    
  }
    
  /**
   * Only the unpredicated form is supported. A null qp delegates; any other qp fails the assertion
   * and emits nothing.
   */
  @Override
  protected final void emit_g_l2d(MachineRegister qp,LIRRhs t0,LIRRhs t1) {
    if (qp == null)
      emit_g_l2d(t0,t1);
    else
      Debug.assert_(false,
        "unimplemented predicated g_l2d instruction");
  }
    
  @Override
  protected final void emit_g_l2f(LIRRhs t0,LIRRhs t1){
    // temp2 := long_2_float temp1
    if (t0.isRegister() && t1.isRegister()) { 
      // This follows the same route as emit_g_l2d: the long goes through t1's spill home so the
      // memory branch below does the conversion.
      emit_g_lmove(ensureSpillHome((MachineRegister) t1),t1);
      emit_g_l2f(t0,ensureSpillHome((MachineRegister) t1));
      return;
    } 
    // temp := long_2_float mem  ==>
    // fldd mem,temp
    // fcnv_i2f double,single,temp,temp
    if (t0.isRegister() && t1.isMemory()) { 
      t1 = ensureMemoryAddressingMode((MachineRegister)null,(MemoryLocation)t1,31,32,0,false);
      MachineRegister t2 = MachineRegister.makeTempFloat();
      HppaInstructionSet.emit_fldd((MemoryLocation) t1,t2,this);
      // Source format is double (64-bit integer) and destination format is single, per the pattern
      // above.
      HppaInstructionSet.emit_fcnv_i2f(MIRConstant.makeInt(1),MIRConstant.makeInt(0),
                    t2,(MachineRegister) t0,this);
      return;
    }
    // Unknown case, handle by selecting registers to put operands in.
    MachineRegister t0_synth;
    if (t0.isRegister())
      t0_synth = (MachineRegister) t0;
    else
      t0_synth = MachineRegister.makeTempFloat();
    // If we have to allocate t0 we need to emit the move later.
    MachineRegister t1_synth;
    if (t1.isRegister()) 
      t1_synth = (MachineRegister) t1;
    else {
      t1_synth = MachineRegister.makeTempLong();
      emit_g_lmove(t1_synth,t1);
    }
    emit_g_l2f(t0_synth,t1_synth);
    if (!t0.isRegister())
      emit_g_fmove(t0,t0_synth);    
  }
  
  @Override
  protected final void emit_g_l2f(MachineRegister qp,LIRRhs t0,LIRRhs t1) {
    if (qp == null)
      emit_g_l2f(t0,t1);
    else
      Debug.assert_(false,
        "unimplemented predicated g_l2f instruction");
  }
  
  @Override
  protected final void emit_g_l2p(LIRRhs t0,LIRRhs t1) {
    // temp := long_2_ptr temp
    // copy temp,temp
    if (t0.isRegister() && t1.isRegister()) { 
      // A long becomes a pointer by a plain register copy, with no conversion.
      HppaInstructionSet.emit_copy((MachineRegister) t1,(MachineRegister) t0,this);
      return;
    } 
    // Unknown case, handle by selecting registers to put operands in.
    MachineRegister t0_synth;
    if (t0.isRegister())
      t0_synth = (MachineRegister) t0;
    else
      t0_synth = MachineRegister.makeTempUntyped();
    // If we have to allocate t0 we need to emit the move later.
    MachineRegister t1_synth;
    if (t1.isRegister()) 
      t1_synth = (MachineRegister) t1;
    else {
      t1_synth = MachineRegister.makeTempLong();
      emit_g_lmove(t1_synth,t1);
    }
    emit_g_l2p(t0_synth,t1_synth);
    if (!t0.isRegister())
      emit_g_pmove(t0,t0_synth);    
  }

  /**
   * This reinterprets the bits, not the value. The long is written to memory and read back as a
   * double, so no conversion instruction runs. A memory t0 needs only the single move. Any other
   * t0 must be a register, or the cast fails.
   */
  @Override
  protected final void emit_g_lb2d(LIRRhs t0,LIRRhs t1) {
    // temp := long_bits_2_double temp
    // move mem,mem
    if (t0.isMemory()) {
      emit_g_lmove(t0,t1);
    }
    else {
      emit_g_lmove(ensureSpillHome((MachineRegister) t0),t1);
      emit_g_dmove(t0,ensureSpillHome((MachineRegister) t0));
    }
  }
  
  @Override
  protected final void emit_g_lb2d(MachineRegister qp,LIRRhs t0,LIRRhs t1) {
    if (qp == null)
      emit_g_lb2d(t0,t1);
    else
      Debug.assert_(false,
        "unimplemented predicated g_lb2d instruction");
  }

  @Override
  protected final void emit_g_d2i(LIRRhs t0,LIRRhs t1) {
    // temp2 := double_2_int temp1
    if (t0.isRegister() && t1.isRegister()) { 
      // The conversion sequence ends in a store, so the result is produced in t0's spill home and
      // then loaded into t0. This relies on the spill home taking the memory branch below.
      emit_g_d2i(ensureSpillHome((MachineRegister) t0),t1);
      emit_g_imove(t0,ensureSpillHome((MachineRegister) t0));
      return;
    } 
    // mem1 := double_2_int temp1 ==>
    // fcpy_dbl fr0,temp
    // fcmp_dbl queued,3,fr0,temp1
    // ftest queued
    // fcnv_f2i_t double,single,temp1,temp
    // fstw temp,mem1
    if (t0.isMemory() && t1.isRegister()) { 
      t0 = ensureMemoryAddressingMode((MachineRegister)null,(MemoryLocation)t0,31,32,0,false);
      MachineRegister t2 = MachineRegister.makeTempFloat();
      // t2 starts as a copy of fr0. The fcnv below is the only other write to t2 before the store,
      // so keep this order.
      HppaInstructionSet.emit_fcpy_dbl(HppaRegFileInfo.HppaRegister._fr0,t2,this);
      HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(3),HppaRegFileInfo.HppaRegister._fr0,(MachineRegister) t1,this);
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0),this);
      // Double source and single (32-bit) result, so the store below is fstw.
      HppaInstructionSet.emit_fcnv_f2i_t(MIRConstant.makeInt(1),MIRConstant.makeInt(0),(MachineRegister) t1,t2,this);
      HppaInstructionSet.emit_fstw(t2,(MemoryLocation)t0,this);
      return;
    }
    // Unknown case, handle by selecting registers to put operands in.
    MachineRegister t0_synth;
    if (t0.isRegister())
      t0_synth = (MachineRegister) t0;
    else
      t0_synth = MachineRegister.makeTempInt();
    // If we have to allocate t0 we need to emit the move later.
    MachineRegister t1_synth;
    if (t1.isRegister()) 
      t1_synth = (MachineRegister) t1;
    else {
      t1_synth = MachineRegister.makeTempDouble();
      emit_g_dmove(t1_synth,t1);
    }
    emit_g_d2i(t0_synth,t1_synth);
    if (!t0.isRegister())
      emit_g_imove(t0,t0_synth);    
  }
  
  @Override
  protected final void emit_g_d2i(MachineRegister qp,LIRRhs t0,LIRRhs t1) {
    if (qp == null)
      emit_g_d2i(t0,t1);
    else
      Debug.assert_(false,
        "unimplemented predicated g_d2i instruction");
  }

  @Override
  protected final void emit_g_d2l(LIRRhs t0,LIRRhs t1) {
    // temp2 := double_2_long temp1
    if (t0.isRegister() && t1.isRegister()) { 
      // Same route as emit_g_d2i: the result goes through t0's spill home, and then a long move
      // loads it into t0.
      emit_g_d2l(ensureSpillHome((MachineRegister) t0),t1);
      emit_g_lmove(t0,ensureSpillHome((MachineRegister) t0));
      return;
    } 
    // mem1 := double_2_long temp1 ==>
    // fcpy_dbl fr0,temp
    // fcmp_dbl queued,3,fr0,temp1
    // ftest queued
    // fcnv_f2i_t double,double,temp1,temp
    // fstd temp,mem1
    if (t0.isMemory() && t1.isRegister()) { 
      t0 = ensureMemoryAddressingMode((MachineRegister)null,(MemoryLocation)t0,31,32,0,false);
      MachineRegister t2 = MachineRegister.makeTempDouble();
      HppaInstructionSet.emit_fcpy_dbl(HppaRegFileInfo.HppaRegister._fr0,t2,this);
      HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(3),HppaRegFileInfo.HppaRegister._fr0,(MachineRegister) t1,this);
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0),this);
      // Double source and double (64-bit) result, so t2 is a double temp and the store is fstd.
      HppaInstructionSet.emit_fcnv_f2i_t(MIRConstant.makeInt(1),MIRConstant.makeInt(1),(MachineRegister) t1,t2,this);
      HppaInstructionSet.emit_fstd(t2,(MemoryLocation)t0,this);
      return;
    }
    // Unknown case, handle by selecting registers to put operands in.
    MachineRegister t0_synth;
    if (t0.isRegister())
      t0_synth = (MachineRegister) t0;
    else
      t0_synth = MachineRegister.makeTempLong();
    // If we have to allocate t0 we need to emit the move later.
    MachineRegister t1_synth;
    if (t1.isRegister()) 
      t1_synth = (MachineRegister) t1;
    else {
      t1_synth = MachineRegister.makeTempDouble();
      emit_g_dmove(t1_synth,t1);
    }
    emit_g_d2l(t0_synth,t1_synth);
    if (!t0.isRegister())
      emit_g_lmove(t0,t0_synth);    
  }

  @Override
  protected final void emit_g_d2l(MachineRegister qp,LIRRhs t0,LIRRhs t1) {
    if (qp == null)
      emit_g_d2l(t0,t1);
    else
      Debug.assert_(false,
        "unimplemented predicated g_d2l instruction");
  }
  
  @Override
  protected final void emit_g_d2f(LIRRhs t0,LIRRhs t1) {
    // temp2 := double_2_float temp1
    if (t0.isRegister() && t1.isRegister()) { 
      // Double to single, converted directly between registers.
      HppaInstructionSet.emit_fcnv_f2f(MIRConstant.makeInt(1),MIRConstant.makeInt(0),
                    (MachineRegister) t1,(MachineRegister) t0,this);
      return;
    } 
    // Unknown case, handle by selecting registers to put operands in.
    MachineRegister t0_synth;
    if (t0.isRegister())
      t0_synth = (MachineRegister) t0;
    else
      t0_synth = MachineRegister.makeTempFloat();
    // If we have to allocate t0 we need to emit the move later.
    MachineRegister t1_synth;
    if (t1.isRegister()) 
      t1_synth = (MachineRegister) t1;
    else {
      t1_synth = MachineRegister.makeTempDouble();
      emit_g_dmove(t1_synth,t1);
    }
    emit_g_d2f(t0_synth,t1_synth);
    if (!t0.isRegister())
      emit_g_fmove(t0,t0_synth);    
  }
  
  @Override
  protected final void emit_g_d2f(MachineRegister qp,LIRRhs t0,LIRRhs t1) {
    if (qp == null)
      emit_g_d2f(t0,t1);
    else
      Debug.assert_(false,
        "unimplemented predicated g_d2f instruction");
  }
  
  /**
   * This reinterprets bits through memory, like emit_g_lb2d in the other direction. A non-memory
   * t0 must be a register.
   */
  @Override
  protected final void emit_g_d2rlb(LIRRhs t0,LIRRhs t1) {
    // temp := double_bits_2_long temp
    // move mem,mem
    if (t0.isMemory()) {
      emit_g_dmove(t0,t1);
    }
    else {
      emit_g_dmove(ensureSpillHome((MachineRegister) t0),t1);
      emit_g_lmove(t0,ensureSpillHome((MachineRegister) t0));
    }
  }

   @Override
   protected final void emit_g_d2rlb(MachineRegister qp,LIRRhs t0,LIRRhs t1) {
    if (qp == null)
      emit_g_d2rlb(t0,t1);
    else
      Debug.assert_(false,
        "unimplemented predicated g_d2rlb instruction");
  }

  @Override
  protected final void emit_g_d2lb(LIRRhs t0,LIRRhs t1) {
    // A NaN input takes the constant path. Any other input gets a raw bit copy through
    // emit_g_d2rlb.
    MIRLabel notnan = new MIRLabel("platgen_label_notnan");
    MIRLabel done = new MIRLabel("platgen_label_done");
    // A value compares equal to itself unless it is NaN, so this branch is taken for every non-NaN
    // input.
    emit_g_dcmpeq_notnan(t1,t1,notnan);
    // NaN input yields the canonical double NaN bits.
    emit_g_lmove(t0,MIRConstant.makeLong(0x7FF8000000000000l));
    // t0 must be a register pair here, since both of its words are cast to MachineRegister.
    emit_magic_use(new MachineRegister[] {(MachineRegister) t0.highWord(),(MachineRegister) t0.lowWord()});
    emit_g_goto(done);
    add_comment(notnan);
    emit_g_d2rlb(t0,t1);
    add_comment(done);
  }

   @Override
   protected final void emit_g_d2lb(MachineRegister qp,LIRRhs t0,LIRRhs t1) {
    if (qp == null)
      emit_g_d2lb(t0,t1);
    else
      Debug.assert_(false,
        "unimplemented predicated g_d2lb instruction");
  }
  
  @Override
  protected final void emit_g_f2i(LIRRhs t0,LIRRhs t1){
    // temp2 := float_2_int temp1
    if (t0.isRegister() && t1.isRegister()) { 
      // The store-based sequence below produces the result in t0's spill home, and then an int
      // move loads it into t0.
      emit_g_f2i(ensureSpillHome((MachineRegister) t0),t1);
      emit_g_imove(t0,ensureSpillHome((MachineRegister) t0));
      return;
    } 
    // mem1 := float_2_int temp1 ==>
    // fcpy_sgl fr0,temp
    // fcmp_sgl queued,3,fr0,temp1
    // ftest queued                  
    // fcnv_f2i_t single,single,temp1,temp
    // fstw temp,mem1 
    if (t0.isMemory() && t1.isRegister()) { 
      t0 = ensureMemoryAddressingMode((MachineRegister)null,(MemoryLocation)t0,31,32,0,false);
      MachineRegister t2 = MachineRegister.makeTempFloat();
      HppaInstructionSet.emit_fcpy_sgl(HppaRegFileInfo.HppaRegister._fr0,t2,this);
      HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(3),HppaRegFileInfo.HppaRegister._fr0,(MachineRegister) t1,this);
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0),this);
      // Single source and single (32-bit) result. The fcpy_sgl above matches t2's float type.
      HppaInstructionSet.emit_fcnv_f2i_t(MIRConstant.makeInt(0),MIRConstant.makeInt(0),(MachineRegister) t1,t2,this);
      HppaInstructionSet.emit_fstw(t2,(MemoryLocation)t0,this);
      return;
    }
    // Unknown case, handle by selecting registers to put operands in.
    MachineRegister t0_synth;
    if (t0.isRegister())
      t0_synth = (MachineRegister) t0;
    else
      t0_synth = MachineRegister.makeTempInt();
    // If we have to allocate t0 we need to emit the move later.
    MachineRegister t1_synth;
    if (t1.isRegister()) 
      t1_synth = (MachineRegister) t1;
    else {
      t1_synth = MachineRegister.makeTempFloat();
      emit_g_fmove(t1_synth,t1);
    }
    emit_g_f2i(t0_synth,t1_synth);
    if (!t0.isRegister())
      emit_g_imove(t0,t0_synth);    
  }
  
  @Override
  protected final void emit_g_f2i(MachineRegister qp,LIRRhs t0,LIRRhs t1) {
    if (qp == null)
      emit_g_f2i(t0,t1);
    else
      Debug.assert_(false,
        "unimplemented predicated g_f2i instruction");
  }

  @Override
  protected final void emit_g_f2d(LIRRhs t0,LIRRhs t1) {
    // temp2 := float_2_double temp1
    if (t0.isRegister() && t1.isRegister()) { 
      // Single to double, converted directly between registers.
      HppaInstructionSet.emit_fcnv_f2f(MIRConstant.makeInt(0),MIRConstant.makeInt(1),
                    (MachineRegister) t1,(MachineRegister) t0,this);
      return;
    } 
    // Unknown case, handle by selecting registers to put operands in.
    MachineRegister t0_synth;
    if (t0.isRegister())
      t0_synth = (MachineRegister) t0;
    else
      t0_synth = MachineRegister.makeTempDouble();
    // If we have to allocate t0 we need to emit the move later.
    MachineRegister t1_synth;
    if (t1.isRegister()) 
      t1_synth = (MachineRegister) t1;
    else {
      t1_synth = MachineRegister.makeTempFloat();
      emit_g_fmove(t1_synth,t1);
    }
    emit_g_f2d(t0_synth,t1_synth);
    if (!t0.isRegister())
      emit_g_dmove(t0,t0_synth);    
  }
  
  @Override
  protected final void emit_g_f2d(MachineRegister qp,LIRRhs t0,LIRRhs t1) {
    if (qp == null)
      emit_g_f2d(t0,t1);
    else
      Debug.assert_(false,
        "unimplemented predicated g_f2d instruction");
  }

  @Override
  protected final void emit_g_f2l(LIRRhs t0,LIRRhs t1) {
    // temp2 := float_2_long temp1
    if (t0.isRegister() && t1.isRegister()) { 
      // The result goes through t0's spill home as a long, as in emit_g_d2l.
      emit_g_f2l(ensureSpillHome((MachineRegister) t0),t1);
      emit_g_lmove(t0,ensureSpillHome((MachineRegister) t0));
      return;
    } 
    // mem1 := float_2_long temp1 ==>
    // double temp
    // fcpy_dbl fr0,temp
    // fcmp_sgl queued,3,fr0,temp1
    // ftest queued
    // fcnv_f2i_t single,double,temp1,temp
    // fstd temp,mem1
    if (t0.isMemory() && t1.isRegister()) { 
      t0 = ensureMemoryAddressingMode((MachineRegister)null,(MemoryLocation)t0,31,32,0,false);
      // The source is single but the result is 64-bit. So t2 is a double temp, it is seeded with
      // fcpy_dbl, and it is stored with fstd.
      MachineRegister t2 = MachineRegister.makeTempDouble();
      HppaInstructionSet.emit_fcpy_dbl(HppaRegFileInfo.HppaRegister._fr0,t2,this);
      HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(3),HppaRegFileInfo.HppaRegister._fr0,(MachineRegister) t1,this);
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0),this);
      // Single source and double (64-bit) result.
      HppaInstructionSet.emit_fcnv_f2i_t(MIRConstant.makeInt(0),MIRConstant.makeInt(1),(MachineRegister) t1,t2,this);
      HppaInstructionSet.emit_fstd(t2,(MemoryLocation)t0,this);
      return;
    }
    // Unknown case, handle by selecting registers to put operands in.
    MachineRegister t0_synth;
    if (t0.isRegister())
      t0_synth = (MachineRegister) t0;
    else
      t0_synth = MachineRegister.makeTempLong();
    // If we have to allocate t0 we need to emit the move later.
    MachineRegister t1_synth;
    if (t1.isRegister()) 
      t1_synth = (MachineRegister) t1;
    else {
      t1_synth = MachineRegister.makeTempFloat();
      emit_g_fmove(t1_synth,t1);
    }
    emit_g_f2l(t0_synth,t1_synth);
    if (!t0.isRegister())
      emit_g_lmove(t0,t0_synth);    
  }

  @Override
  protected final void emit_g_f2l(MachineRegister qp,LIRRhs t0,LIRRhs t1) {
    if (qp == null)
      emit_g_f2l(t0,t1);
    else
      Debug.assert_(false,
        "unimplemented predicated g_f2l instruction");
  }
  
  /**
   * This reinterprets bits through memory: the float is stored, then reloaded as an int. A
   * non-memory t0 must be a register.
   */
  @Override
  protected final void emit_g_f2rib(LIRRhs t0,LIRRhs t1) {
    // temp := float_bits_2_int temp
    // move mem,mem
    if (t0.isMemory()) {
      emit_g_fmove(t0,t1);
    }
    else {
      emit_g_fmove(ensureSpillHome((MachineRegister) t0),t1);
      emit_g_imove(t0,ensureSpillHome((MachineRegister) t0));
    }
  }
  
  @Override
  protected final void emit_g_f2rib(MachineRegister qp,LIRRhs t0,LIRRhs t1) {
    if (qp == null)
      emit_g_f2rib(t0,t1);
    else
      Debug.assert_(false,
        "unimplemented predicated g_f2rib instruction");
  }

  @Override
  protected final void emit_g_f2ib(LIRRhs t0,LIRRhs t1) {
    // This has the same shape as emit_g_d2lb, but for one 32-bit word. Non-NaN inputs are copied
    // bit for bit by emit_g_f2rib.
    MIRLabel notnan = new MIRLabel("platgen_label_notnan");
    MIRLabel done = new MIRLabel("platgen_label_done");
    emit_g_fcmpeq_notnan(t1,t1,notnan);
    // NaN input yields the canonical float NaN bits.
    emit_g_imove(t0,MIRConstant.makeInt(0x7FC00000));
    // t0 must be a register here, because of the cast.
    emit_magic_use(new MachineRegister[] {(MachineRegister) t0});
    emit_g_goto(done);
    add_comment(notnan);
    emit_g_f2rib(t0,t1);
    add_comment(done);
  }

  @Override
  protected final void emit_g_f2ib(MachineRegister qp,LIRRhs t0,LIRRhs t1) {
    if (qp == null)
      emit_g_f2ib(t0,t1);
    else
      Debug.assert_(false,
        "unimplemented predicated g_f2ib instruction");
  }

  // Arithmetic instructions
  @Override
  protected final void emit_g_isub(LIRRhs t0,LIRRhs t1,LIRRhs t2){
    // Trivial case, all operands in registers.
    if(t0.isRegister() && t1.isRegister() && t2.isRegister()){
      // The operands compute t2 = t0 - t1.
      HppaInstructionSet.emit_sub((MachineRegister) t0,(MachineRegister) t1,(MachineRegister) t2,this);
      return;
    }
    // A constant minuend that passes isConstant(11) is used directly by subi, giving t2 = const -
    // t1. Constants that fail this check fall through and are loaded into a temp.
    if (t0.isConstant() && ((MIRConstant)t0).isConstant(11) && t1.isRegister() && t2.isRegister()) {
      HppaInstructionSet.emit_subi((MIRConstant) t0,(MachineRegister) t1,(MachineRegister) t2,this);
      return;
    }
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isConstant(16) && t2.isRegister()) {
      // Subtracting a constant is done as ldo with the negated constant as the offset. For
      // example, t1 = 5 gives ldo -5(t0), so t2 = t0 - 5.
      MemoryLocation ldoloc = new MemoryLocation((MachineRegister)t0, MIRConstant.makeLong(0 - ((MIRConstant)t1).longBits()));
      HppaInstructionSet.emit_ldo(ldoloc, (MachineRegister) t2, this);
      return;
    }
    // Need to select temporaries for unallocated registers.
    MachineRegister t0_synth;
    if (t0.isRegister())
      t0_synth = (MachineRegister) t0;
    else{
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth,t0);
    }
    MachineRegister t1_synth;
    if (t1.isRegister())
      t1_synth = (MachineRegister) t1;
    else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth,t1);
    }
    // t2 is only written, so a non-register t2 gets an empty temp and is stored after the
    // subtract.
    MachineRegister t2_synth;
    if (t2.isRegister())
      t2_synth = (MachineRegister) t2;
    else
      t2_synth = MachineRegister.makeTempInt();
    emit_g_isub(t0_synth,t1_synth,t2_synth);
    if (!t2.isRegister()) emit_g_imove(t2,t2_synth);
  }
  
  @Override
  protected final void emit_g_isub(MachineRegister qp,LIRRhs t0,LIRRhs t1,LIRRhs t2){
    if (qp == null)
      emit_g_isub(t0,t1,t2);
    else
      Debug.assert_(false,
        "unimplemented predicated g_isub instruction");
  }

  /**
   * Two-operand form: t0 is both the minuend and the destination, so t0 = t0 - t1.
   */
  @Override
  protected final void emit_g_isub(LIRRhs t0,LIRRhs t1){
    emit_g_isub(t0,t1,t0);
  }

    protected final void emit_g_iadd(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // RR -> R
        if(t0.isRegister() && t1.isRegister() && t2.isRegister())
            {
                HppaInstructionSet.emit_add((MachineRegister)t0, (MachineRegister)t1, (MachineRegister)t2, this);
                return;
            }

        // CR -> R
        if(t0.isConstant() && ((MIRConstant)t0).isConstant(16) && t1.isRegister() && t2.isRegister())
            {
                // ldo computes register + displacement without touching memory. A constant
                // accepted by isConstant(16) is therefore added in one instruction. Addition
                // commutes, so the RC rule below reuses this with the operands swapped.
                MemoryLocation ldoloc = new MemoryLocation((MachineRegister)t1, (MIRConstant)t0);
                HppaInstructionSet.emit_ldo(ldoloc, (MachineRegister)t2, this);
                return;
            }

        // RC -> R
        if(t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isConstant(16) && t2.isRegister())
            {
                MemoryLocation ldoloc = new MemoryLocation((MachineRegister)t0, (MIRConstant)t1);
                HppaInstructionSet.emit_ldo(ldoloc, (MachineRegister)t2, this);
                return;
            }

        // synthesized rules

        MachineRegister t0_synth;
        // This is reached for memory operands or constants failing isConstant(16). Sources are
        // loaded into new int temps and the result gets a temp, so the recursive call matches the
        // register rule.
        if(t0.isRegister())
            t0_synth = (MachineRegister)t0;
        else
            {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
        MachineRegister t1_synth;
        if(t1.isRegister())
            t1_synth = (MachineRegister)t1;
        else
            {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
        MachineRegister t2_synth;
        if(t2.isRegister())
            t2_synth = (MachineRegister)t2;
        else
            {
                t2_synth = MachineRegister.makeTempInt();
            }
        // This call cannot recurse further, because all three arguments are registers now.
        emit_g_iadd(t0_synth, t1_synth, t2_synth);
        // A non-register result is written only after the add, from the temp.
        if(!t2.isRegister())
            emit_g_imove(t2, t2_synth);
    }

    /**
     * Only the unpredicated form is supported. A null qp forwards to the three-operand form, and
     * any other qp fails the assertion.
     */
    protected final void emit_g_iadd(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if(qp == null)
            emit_g_iadd(t0, t1, t2);
        else
            Debug.assert_(false, "unimplemented predicated g_iadd instruction");
    }

    /**
     * This is the two-operand form t0 = t0 + t1, with t0 as both source and result.
     */
    protected final void emit_g_iadd(LIRRhs t0, LIRRhs t1) {
        emit_g_iadd(t0, t1, t0);
    }

    protected final void emit_g_imul(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // MMM -> M
        if(t0.isMemory() && t1.isMemory() && t2.isMemory())
            {
                // Promote to floating point and use XMPYU
                t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 31, 32, 0, false);
                // No register-register multiply is used. Operands go through memory into
                // floating-point registers, and XMPYU forms an unsigned double-width product.
                // Signed and unsigned 32-bit products agree in their low 32 bits, so this serves
                // for int.
                MachineRegister t3 = MachineRegister.makeTempFloat();
                MachineRegister t4 = MachineRegister.makeTempFloat();
                MachineRegister t5 = MachineRegister.makeTempDouble();
                emit_g_fmove(t3, t0);
                emit_g_fmove(t4, t1);
                HppaInstructionSet.emit_xmpyu(t3, t4, t5, this);
                emit_g_fmove(t2, t5);
                return;
            }

        // CMM -> M
        if(t0.isConstant() && t1.isMemory() && t2.isMemory())
            {
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 31, 32, 0, false);
                // The constant is stored into the result slot first, so the recursive call sees
                // three memory operands.
                emit_g_imove(t2, t0);
                emit_g_imul(t1, t2, t2);
                return;
            }

        // MCM -> M
        if(t0.isMemory() && t1.isConstant() && t2.isMemory())
            {
                t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 31, 32, 0, false);
                emit_g_imove(t2, t1);
                emit_g_imul(t0, t2, t2);
                return;
            }

        // first operand in a register: store it to its spill home and multiply from memory
        if(t0.isRegister())
            {
                if(t1.isMemory())
                    t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
                if(t2.isMemory())
                    t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 31, 32, 0, false);
                // A register source is stored to its spill home and the multiply recurses on
                // memory. With three registers, this chains through the next two rules until the
                // all-memory rule applies.
                emit_g_imove(ensureSpillHome((MachineRegister)t0), t0);
                emit_g_imul(ensureSpillHome((MachineRegister)t0), t1, t2);
                return;
            }

        // second operand in a register: store it to its spill home and multiply from memory
        if(t1.isRegister())
            {
                if(t0.isMemory())
                    t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
                if(t2.isMemory())
                    t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 31, 32, 0, false);
                emit_g_imove(ensureSpillHome((MachineRegister)t1), t1);
                emit_g_imul(t0, ensureSpillHome((MachineRegister)t1), t2);
                return;
            }

        // result in a register: multiply into its spill home, then load it back
        if(t2.isRegister())
            {
                if(t0.isMemory())
                    t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
                if(t1.isMemory())
                    t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
                // The product lands in t2's spill home and is then loaded into the register.
                emit_g_imul(t0, t1, ensureSpillHome((MachineRegister)t2));
                emit_g_imove(t2, ensureSpillHome((MachineRegister)t2));
                return;
            }

        // synthesized rules

        MachineRegister t0_synth;
        // This is reached only for combinations the rules above do not take, such as two constant
        // sources. Once the sources are in temps, the recursive call goes through the register
        // rules.
        if(t0.isRegister())
            t0_synth = (MachineRegister)t0;
        else
            {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
        MachineRegister t1_synth;
        if(t1.isRegister())
            t1_synth = (MachineRegister)t1;
        else
            {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
        MachineRegister t2_synth;
        if(t2.isRegister())
            t2_synth = (MachineRegister)t2;
        else
            {
                t2_synth = MachineRegister.makeTempInt();
            }
        emit_g_imul(t0_synth, t1_synth, t2_synth);
        if(!t2.isRegister())
            emit_g_imove(t2, t2_synth);
    }

    protected final void emit_g_imul(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if(qp == null)
            emit_g_imul(t0, t1, t2);
        else
            Debug.assert_(false, "unimplemented predicated g_imul instruction");
    }

    /**
     * t0 = t0 * t1.
     */
    protected final void emit_g_imul(LIRRhs t0, LIRRhs t1) {
        emit_g_imul(t0, t1, t0);
    }

    /**
     * Integer division goes through the floating-point unit. The all-register rule is the only
     * direct one; other operands are moved into temps first.
     */
    protected final void emit_g_idiv(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // RRR -> R
        if(t0.isRegister() && t1.isRegister() && t2.isRegister())
            {
                MachineRegister t3 = MachineRegister.makeTempDouble();
                MachineRegister t4 = MachineRegister.makeTempFloat();
                MachineRegister t5 = MachineRegister.makeTempFloat();
                MachineRegister t6 = MachineRegister.makeTempLong();
                MachineRegister t7 = MachineRegister.makeTempDouble();
                MachineRegister t8 = MachineRegister.makeTempDouble();
                // The dividend is multiplied by 1.000000000000001 / divisor instead of being
                // divided directly. The factor sits just above 1, which nudges the reciprocal
                // upward, so a product that would land slightly below an exact quotient still
                // truncates to it. The constant is written as a 64-bit store into t6's spill home
                // and read back as a double.
                emit_g_lmove(ensureSpillHome(t6), MIRConstant.makeDouble(1.000000000000001));
                // PA-RISC has no direct move between general and floating-point registers. Both
                // operands are therefore stored to their spill homes and reloaded into t4 and t5.
                emit_g_imove(ensureSpillHome((MachineRegister)t0), t0);
                emit_g_imove(ensureSpillHome((MachineRegister)t1), t1);
                emit_g_dmove(t3, ensureSpillHome(t6));
                emit_g_fmove(t5, ensureSpillHome((MachineRegister)t1));
                emit_g_fmove(t4, ensureSpillHome((MachineRegister)t0));
                // t8 becomes the divisor as a double and t7 becomes the dividend.
                HppaInstructionSet.emit_fcnv_i2f(MIRConstant.makeInt(0), MIRConstant.makeInt(1), t5, t8, this);
                HppaInstructionSet.emit_fcnv_i2f(MIRConstant.makeInt(0), MIRConstant.makeInt(1), t4, t7, this);
                // First t8 = t3 / divisor, then t8 = dividend * t8. For 17 / 5 this is about 3.4,
                // which the truncating conversion turns into 3 in t4.
                HppaInstructionSet.emit_fdiv_dbl(t3, t8, t8, this);
                HppaInstructionSet.emit_fmpy_dbl(t7, t8, t8, this);
                HppaInstructionSet.emit_fcnv_f2i_t(MIRConstant.makeInt(1), MIRConstant.makeInt(1), t8, t4, this);
                // The quotient goes back through memory to reach the integer result t2.
                emit_g_fmove(ensureSpillHome(t4), t4);
                emit_g_imove(t2, ensureSpillHome(t4));
                return;
            }

        // synthesized rules

        MachineRegister t0_synth;
        // A non-register source is loaded into an int temp so the register rule applies. The
        // result temp is copied out afterward.
        if(t0.isRegister())
            t0_synth = (MachineRegister)t0;
        else
            {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
        MachineRegister t1_synth;
        if(t1.isRegister())
            t1_synth = (MachineRegister)t1;
        else
            {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
        MachineRegister t2_synth;
        if(t2.isRegister())
            t2_synth = (MachineRegister)t2;
        else
            {
                t2_synth = MachineRegister.makeTempInt();
            }
        emit_g_idiv(t0_synth, t1_synth, t2_synth);
        if(!t2.isRegister())
            emit_g_imove(t2, t2_synth);
    }

    /**
     * t0 = t0 / t1.
     */
    protected final void emit_g_idiv(LIRRhs t0, LIRRhs t1) {
        emit_g_idiv(t0, t1, t0);
    }

    /**
     * The remainder is derived from the same reciprocal-based quotient as emit_g_idiv.
     */
    protected final void emit_g_irem(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // RRR -> R
        if(t0.isRegister() && t1.isRegister() && t2.isRegister())
            {
                MachineRegister t3 = MachineRegister.makeTempDouble();
                MachineRegister t4 = MachineRegister.makeTempFloat();
                MachineRegister t5 = MachineRegister.makeTempFloat();
                MachineRegister t6 = MachineRegister.makeTempLong();
                MachineRegister t7 = MachineRegister.makeTempDouble();
                MachineRegister t8 = MachineRegister.makeTempDouble();
                emit_g_lmove(ensureSpillHome(t6), MIRConstant.makeDouble(1.000000000000001));
                emit_g_imove(ensureSpillHome((MachineRegister)t0), t0);
                emit_g_imove(ensureSpillHome((MachineRegister)t1), t1);
                emit_g_dmove(t3, ensureSpillHome(t6));
                emit_g_fmove(t5, ensureSpillHome((MachineRegister)t1));
                emit_g_fmove(t4, ensureSpillHome((MachineRegister)t0));
                HppaInstructionSet.emit_fcnv_i2f(MIRConstant.makeInt(0), MIRConstant.makeInt(1), t5, t8, this);
                HppaInstructionSet.emit_fcnv_i2f(MIRConstant.makeInt(0), MIRConstant.makeInt(1), t4, t7, this);
                HppaInstructionSet.emit_fdiv_dbl(t3, t8, t8, this);
                HppaInstructionSet.emit_fmpy_dbl(t7, t8, t8, this);
                HppaInstructionSet.emit_fcnv_f2i_t(MIRConstant.makeInt(1), MIRConstant.makeInt(1), t8, t4, this);
                // The remainder is dividend - quotient * divisor. XMPYU multiplies the divisor
                // word in t5 by the quotient in t4, and the subtraction below computes t2 = t0 -
                // t9. For 17 rem 5 this gives 3 * 5 = 15, then 17 - 15 = 2. The product goes to
                // t9, not t2, since t2 may be t0.
                HppaInstructionSet.emit_xmpyu(t5, t4, t5, this);
                emit_g_fmove(ensureSpillHome(t5), t5);
                MachineRegister t9 = MachineRegister.makeTempInt();
                emit_g_imove(t9, ensureSpillHome(t5));
                HppaInstructionSet.emit_sub((MachineRegister)t0, t9, (MachineRegister)t2, this);
                return;
            }

        // synthesized rules

        MachineRegister t0_synth;
        if(t0.isRegister())
            t0_synth = (MachineRegister)t0;
        else
            {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
        MachineRegister t1_synth;
        if(t1.isRegister())
            t1_synth = (MachineRegister)t1;
        else
            {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
        MachineRegister t2_synth;
        if(t2.isRegister())
            t2_synth = (MachineRegister)t2;
        else
            {
                t2_synth = MachineRegister.makeTempInt();
            }
        emit_g_irem(t0_synth, t1_synth, t2_synth);
        if(!t2.isRegister())
            emit_g_imove(t2, t2_synth);
    }

    /**
     * t0 = t0 rem t1.
     */
    protected final void emit_g_irem(LIRRhs t0, LIRRhs t1) {
        emit_g_irem(t0, t1, t0);
    }

    /**
     * One reciprocal computation yields both the quotient into t2 and the remainder into t3.
     */
    protected final void emit_g_idivmod(LIRRhs t0, LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        // RRRR -> RR
        if(t0.isRegister() && t1.isRegister() && t2.isRegister() && t3.isRegister())
            {
                // Named t9 because t3 is the remainder operand. It plays the role t3 plays in
                // emit_g_idiv.
                MachineRegister t9 = MachineRegister.makeTempDouble();
                MachineRegister t4 = MachineRegister.makeTempFloat();
                MachineRegister t5 = MachineRegister.makeTempFloat();
                MachineRegister t6 = MachineRegister.makeTempLong();
                MachineRegister t7 = MachineRegister.makeTempDouble();
                MachineRegister t8 = MachineRegister.makeTempDouble();
                emit_g_lmove(ensureSpillHome(t6), MIRConstant.makeDouble(1.000000000000001));
                emit_g_imove(ensureSpillHome((MachineRegister)t0), t0);
                emit_g_imove(ensureSpillHome((MachineRegister)t1), t1);
                emit_g_dmove(t9, ensureSpillHome(t6));
                emit_g_fmove(t5, ensureSpillHome((MachineRegister)t1));
                emit_g_fmove(t4, ensureSpillHome((MachineRegister)t0));
                HppaInstructionSet.emit_fcnv_i2f(MIRConstant.makeInt(0), MIRConstant.makeInt(1), t5, t8, this);
                HppaInstructionSet.emit_fcnv_i2f(MIRConstant.makeInt(0), MIRConstant.makeInt(1), t4, t7, this);
                HppaInstructionSet.emit_fdiv_dbl(t9, t8, t8, this);
                HppaInstructionSet.emit_fmpy_dbl(t7, t8, t8, this);
                HppaInstructionSet.emit_fcnv_f2i_t(MIRConstant.makeInt(1), MIRConstant.makeInt(1), t8, t4, this);
                emit_g_fmove(ensureSpillHome(t4), t4);
                // The quotient is written to t2 first. The remainder then reaches t3 through the
                // same dividend - quotient * divisor step as emit_g_irem.
                emit_g_imove(t2, ensureSpillHome(t4));
                HppaInstructionSet.emit_xmpyu(t5, t4, t5, this);
                emit_g_fmove(ensureSpillHome(t5), t5);
                emit_g_imove(t3, ensureSpillHome(t5));
                HppaInstructionSet.emit_sub((MachineRegister)t0, (MachineRegister)t3, (MachineRegister)t3, this);
                return;
            }

        // synthesized rules

        MachineRegister t0_synth;
        if(t0.isRegister())
            t0_synth = (MachineRegister)t0;
        else
            {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
        MachineRegister t1_synth;
        if(t1.isRegister())
            t1_synth = (MachineRegister)t1;
        else
            {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
        MachineRegister t2_synth;
        if(t2.isRegister())
            t2_synth = (MachineRegister)t2;
        else
            {
                t2_synth = MachineRegister.makeTempInt();
            }
        MachineRegister t3_synth;
        if(t3.isRegister())
            t3_synth = (MachineRegister)t3;
        else
            {
                t3_synth = MachineRegister.makeTempInt();
            }
        emit_g_idivmod(t0_synth, t1_synth, t2_synth, t3_synth);
        if(!t2.isRegister())
            emit_g_imove(t2, t2_synth);
        if(!t3.isRegister())
            emit_g_imove(t3, t3_synth);
    }

    /**
     * The operand order differs from the other forms: t0 is the result and t1 the source, computed
     * as 0 - t1.
     */
    protected final void emit_g_ineg(LIRRhs t0, LIRRhs t1) {
        emit_g_isub(MIRConstant.makeInt(0), t1, t0);
    }

    protected final void emit_g_ineg(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if(qp == null)
            emit_g_ineg(t0, t1);
        else
            Debug.assert_(false, "unimplemented predicated g_ineg instruction");
    }

    protected final void emit_g_ishl(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if(t0.isRegister() && t1.isRegister() && t2.isRegister())
            {
                MachineRegister t3 = MachineRegister.makeTempInt();
                // The value -1 - t1 is the bitwise complement of the count, and its low five bits
                // are 31 - count. For a count of 3 this is -4, whose low bits are 28. SAR (cr11)
                // numbers bits from the left, with 31 as the least significant bit. Depositing all
                // 32 bits so they end at position 31 - count therefore shifts left by count.
                HppaInstructionSet.emit_subi(MIRConstant.makeInt(-1), (MachineRegister)t1, t3, this);
                HppaInstructionSet.emit_mtsar(t3, this);
                HppaInstructionSet.emit_depwz(t0, HppaRegFileInfo.HppaRegister._cr11, MIRConstant.makeInt(32), (MachineRegister)t2, this);
                return;
            }

        // A constant count needs no SAR setup and uses shlw directly.
        if(t0.isRegister() && t1.isConstant() && t2.isRegister())
            {
                HppaInstructionSet.emit_shlw(t0, (MIRConstant)t1, (MachineRegister)t2, this);
                return;
            }

        // synthesized rules

        MachineRegister t0_synth;
        if(t0.isRegister())
            t0_synth = (MachineRegister)t0;
        else
            {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
        MachineRegister t1_synth;
        if(t1.isRegister())
            t1_synth = (MachineRegister)t1;
        else
            {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
        MachineRegister t2_synth;
        if(t2.isRegister())
            t2_synth = (MachineRegister)t2;
        else
            {
                t2_synth = MachineRegister.makeTempInt();
            }
        emit_g_ishl(t0_synth, t1_synth, t2_synth);
        if(!t2.isRegister())
            emit_g_imove(t2, t2_synth);
    }

    protected final void emit_g_ishl(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if(qp == null)
            emit_g_ishl(t0, t1, t2);
        else
            Debug.assert_(false, "unimplemented predicated g_ishl instruction");
    }

    protected final void emit_g_ishl(LIRRhs t0, LIRRhs t1) {
        emit_g_ishl(t0, t1, t0);
    }

    protected final void emit_g_ishr(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // RCR -> R
        if(t0.isRegister() && t1.isConstant() && t2.isRegister())
            {
                HppaInstructionSet.emit_shrw((MachineRegister)t0, (MIRConstant)t1, (MachineRegister)t2, this);
                return;
            }

        // RRR -> R
        if(t0.isRegister() && t1.isRegister() && t2.isRegister())
            {
                MachineRegister t3 = MachineRegister.makeTempInt();
                // This uses the same count conversion as emit_g_ishl. extrw takes the 32 bits
                // ending at position 31 - count, which shifts right by count.
                HppaInstructionSet.emit_subi(MIRConstant.makeInt(-1), (MachineRegister)t1, t3, this);
                HppaInstructionSet.emit_mtsar(t3, this);
                HppaInstructionSet.emit_extrw((MachineRegister)t0, HppaRegFileInfo.HppaRegister._cr11, MIRConstant.makeInt(32), (MachineRegister)t2, this);
                return;
            }

        // synthesized rules

        MachineRegister t0_synth;
        if(t0.isRegister())
            t0_synth = (MachineRegister)t0;
        else
            {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
        MachineRegister t1_synth;
        if(t1.isRegister())
            t1_synth = (MachineRegister)t1;
        else
            {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
        MachineRegister t2_synth;
        if(t2.isRegister())
            t2_synth = (MachineRegister)t2;
        else
            {
                t2_synth = MachineRegister.makeTempInt();
            }
        emit_g_ishr(t0_synth, t1_synth, t2_synth);
        if(!t2.isRegister())
            emit_g_imove(t2, t2_synth);
    }

    protected final void emit_g_ishr(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if(qp == null)
            emit_g_ishr(t0, t1, t2);
        else
            Debug.assert_(false, "unimplemented predicated g_ishr instruction");
    }

    protected final void emit_g_ishr(LIRRhs t0, LIRRhs t1) {
        emit_g_ishr(t0, t1, t0);
    }

    /**
     * Logical right shift of t0 by t1 into t2.
     */
    @Override
    protected final void emit_g_iushr(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isConstant() && t2.isRegister()) {
            // Shift right word unsigned by a constant amount
            HppaInstructionSet.emit_shrwu((MachineRegister) t0, (MIRConstant) t1, (MachineRegister) t2, this);
            return;
        }
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // mtsar loads the variable amount into the shift amount register, read below as _cr11.
            HppaInstructionSet.emit_mtsar((MachineRegister) t1, this);
            // Shifting the pair gr0:t0 fills the vacated high bits from gr0, which always reads
            // zero, so the result is an unsigned shift.
            HppaInstructionSet.emit_shrpw(HppaRegFileInfo.HppaRegister._gr0, (MachineRegister) t0,
                    HppaRegFileInfo.HppaRegister._cr11, (MachineRegister) t2, this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister) t0;
        else {
            t0_synth = MachineRegister.makeTempInt();
            emit_g_imove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister) t1;
        else {
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister())
            t2_synth = (MachineRegister) t2;
        else {
            t2_synth = MachineRegister.makeTempInt();
        }
        // Every operand passed here is a register, so this call takes the register-shift branch
        // and does not recurse further.
        emit_g_iushr(t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister())
            emit_g_imove(t2, t2_synth);
    }

    /**
     * Only the unpredicated form exists; a non-null qp hits the assertion. The same holds for
     * every predicated overload below.
     */
    @Override
    protected final void emit_g_iushr(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null)
            emit_g_iushr(t0, t1, t2);
        else
            Debug.assert_(false, "unimplemented predicated g_iushr instruction");
    }

    /**
     * Two-operand form: the result overwrites t0.
     */
    @Override
    protected final void emit_g_iushr(LIRRhs t0, LIRRhs t1) {
        emit_g_iushr(t0, t1, t0);
    }

    /**
     * t2 = (t0 << 1) + t1 in one shladd. After the fallback all operands are registers, so the
     * recursion ends at the shladd.
     */
    @Override
    protected final void emit_g_ish1add(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            HppaInstructionSet.emit_shladd((MachineRegister) t0, MIRConstant.makeInt(1), (MachineRegister) t1,
                    (MachineRegister) t2, this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister) t0;
        else {
            t0_synth = MachineRegister.makeTempInt();
            emit_g_imove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister) t1;
        else {
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister())
            t2_synth = (MachineRegister) t2;
        else {
            t2_synth = MachineRegister.makeTempInt();
        }
        emit_g_ish1add(t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister())
            emit_g_imove(t2, t2_synth);
    }

    @Override
    protected final void emit_g_ish1add(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null)
            emit_g_ish1add(t0, t1, t2);
        else
            Debug.assert_(false, "unimplemented predicated g_ish1add instruction");
    }

    @Override
    protected final void emit_g_ish1add(LIRRhs t0, LIRRhs t1) {
        emit_g_ish1add(t0, t1, t0);
    }

    /**
     * Same as emit_g_ish1add with a shift of 2.
     */
    @Override
    protected final void emit_g_ish2add(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            HppaInstructionSet.emit_shladd((MachineRegister) t0, MIRConstant.makeInt(2), (MachineRegister) t1,
                    (MachineRegister) t2, this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister) t0;
        else {
            t0_synth = MachineRegister.makeTempInt();
            emit_g_imove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister) t1;
        else {
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister())
            t2_synth = (MachineRegister) t2;
        else {
            t2_synth = MachineRegister.makeTempInt();
        }
        emit_g_ish2add(t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister())
            emit_g_imove(t2, t2_synth);
    }

    @Override
    protected final void emit_g_ish2add(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null)
            emit_g_ish2add(t0, t1, t2);
        else
            Debug.assert_(false, "unimplemented predicated g_ish2add instruction");
    }

    @Override
    protected final void emit_g_ish2add(LIRRhs t0, LIRRhs t1) {
        emit_g_ish2add(t0, t1, t0);
    }

    /**
     * Same as emit_g_ish1add with a shift of 3.
     */
    @Override
    protected final void emit_g_ish3add(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            HppaInstructionSet.emit_shladd((MachineRegister) t0, MIRConstant.makeInt(3), (MachineRegister) t1,
                    (MachineRegister) t2, this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister) t0;
        else {
            t0_synth = MachineRegister.makeTempInt();
            emit_g_imove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister) t1;
        else {
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister())
            t2_synth = (MachineRegister) t2;
        else {
            t2_synth = MachineRegister.makeTempInt();
        }
        emit_g_ish3add(t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister())
            emit_g_imove(t2, t2_synth);
    }

    @Override
    protected final void emit_g_ish3add(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null)
            emit_g_ish3add(t0, t1, t2);
        else
            Debug.assert_(false, "unimplemented predicated g_ish3add instruction");
    }

    @Override
    protected final void emit_g_ish3add(LIRRhs t0, LIRRhs t1) {
        emit_g_ish3add(t0, t1, t0);
    }

    /**
     * shladd encodes only shift amounts 1 to 3, so a shift by 4 is a separate shift and add. The
     * shifted value goes to the temporary t3, not t2, so t1 is still intact when read even if t2
     * is the same register.
     */
    @Override
    protected final void emit_g_ish4add(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        MachineRegister t3 = MachineRegister.makeTempInt();
        emit_g_ishl(t0, MIRConstant.makeInt(4), t3);
        emit_g_iadd(t3, t1, t2);
    }

    @Override
    protected final void emit_g_ish4add(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null)
            emit_g_ish4add(t0, t1, t2);
        else
            Debug.assert_(false, "unimplemented predicated g_ish4add instruction");
    }

    /**
     * Signed bit-field extract. t1 is the position of the field's least significant bit, counted
     * from bit 0 at the low end (0..31), and t2 is the field length (1..32).
     */
    @Override
    protected final void emit_g_iextr(LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3) {
        // HPPA numbers bits from the most significant end, so position t1 becomes 31 - t1. For
        // example, t1 = 0 becomes 31.
        if (t0.isRegister() && t1.isConstant() && t1.isWithin(0, 31) && t2.isConstant() && t2.isWithin(1, 32)
                && t3.isRegister()) {
            //    RS : Register    From Which to Extract Bit Field
            //     P : 5-Bit Unsigned Immediate  Bit Position
            //  LEN : 1-32 Bit Immediate  Length of Bit Field
            // Sign-Extend the bit-field
            HppaInstructionSet.emit_extrw((MachineRegister) t0, MIRConstant.makeLong(31 - t1.longBits()), t2,
                    (MachineRegister) t3, this);
            return;
        }
        // t1 and t2 pass down unchanged, so the recursive call reaches extrw only when they are in
        // the ranges above.
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister) t0;
        else {
            t0_synth = MachineRegister.makeTempInt();
            emit_g_imove(t0_synth, t0);
        }
        MachineRegister t3_synth;
        if (t3.isRegister())
            t3_synth = (MachineRegister) t3;
        else {
            t3_synth = MachineRegister.makeTempInt();
        }
        emit_g_iextr(t0_synth, t1, t2, t3_synth);
        if (!t3.isRegister())
            emit_g_imove(t3, t3_synth);
    }

    @Override
    protected final void emit_g_iextr(MachineRegister qp, LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3) {
        if (qp == null)
            emit_g_iextr(t0, t1, t2, t3);
        else
            Debug.assert_(false, "unimplemented predicated g_iextr instruction");
    }

    /**
     * Unsigned variant of emit_g_iextr: same positions, with the field zero-extended.
     */
    @Override
    protected final void emit_g_iextru(LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3) {
        if (t0.isRegister() && t1.isConstant() && t1.isWithin(0, 31) && t2.isConstant() && t2.isWithin(1, 32)
                && t3.isRegister()) {
            //    RS : Register    From Which to Extract Bit Field
            //     P : 5-Bit Unsigned Immediate  Bit Position
            //  LEN : 1-32 Bit Immediate  Length of Bit Field
            // Do Not Sign-extend the Field
            HppaInstructionSet.emit_extrwu((MachineRegister) t0, MIRConstant.makeLong(31 - t1.longBits()), t2,
                    (MachineRegister) t3, this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister) t0;
        else {
            t0_synth = MachineRegister.makeTempInt();
            emit_g_imove(t0_synth, t0);
        }
        MachineRegister t3_synth;
        if (t3.isRegister())
            t3_synth = (MachineRegister) t3;
        else {
            t3_synth = MachineRegister.makeTempInt();
        }
        emit_g_iextru(t0_synth, t1, t2, t3_synth);
        if (!t3.isRegister())
            emit_g_imove(t3, t3_synth);
    }

    @Override
    protected final void emit_g_iextru(MachineRegister qp, LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3) {
        if (qp == null)
            emit_g_iextru(t0, t1, t2, t3);
        else
            Debug.assert_(false, "unimplemented predicated g_iextru instruction");
    }

    /**
     * Deposits the low t2 bits of t0 into t3 at position t1 (converted to 31 - t1) and zeroes the
     * rest of t3. t0 may stay a constant only if it passes isConstant(5); any other constant is
     * loaded into a register first.
     */
    @Override
    protected final void emit_g_idepz(LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3) {
        if (!(t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(5))) || !t1.isConstant()
                || !t1.isWithin(0, 31) || !t2.isConstant() || !t2.isWithin(1, 32) || !t3.isRegister()) {
            MachineRegister t0_synth;
            if (t0.isRegister())
                t0_synth = (MachineRegister) t0;
            else {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
            MachineRegister t3_synth;
            if (t3.isRegister())
                t3_synth = (MachineRegister) t3;
            else {
                t3_synth = MachineRegister.makeTempInt();
            }
            emit_g_idepz(t0_synth, t1, t2, t3_synth);
            if (!t3.isRegister())
                emit_g_imove(t3, t3_synth);
        } else
            HppaInstructionSet.emit_depwz(t0, MIRConstant.makeLong(31 - t1.longBits()), t2, (MachineRegister) t3, this);
    }

    @Override
    protected final void emit_g_idepz(MachineRegister qp, LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3) {
        if (qp == null)
            emit_g_idepz(t0, t1, t2, t3);
        else
            Debug.assert_(false, "unimplemented predicated g_idepz instruction");
    }

    /**
     * Like emit_g_idepz, but the bits outside the field come from t1. t1 is copied into t4, then
     * the low t3 bits of t0 are deposited at position t2.
     */
    @Override
    protected final void emit_g_idep(LIRRhs t0, LIRRhs t1, MIRConstant t2, MIRConstant t3, LIRRhs t4) {
        if (!(t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(5))) || !t2.isConstant()
                || !t2.isWithin(0, 31) || !t3.isConstant() || !t3.isWithin(1, 32) || !t4.isRegister()) {
            MachineRegister t0_synth;
            if (t0.isRegister())
                t0_synth = (MachineRegister) t0;
            else {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister())
                t1_synth = (MachineRegister) t1;
            else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
            MachineRegister t4_synth;
            if (t4.isRegister())
                t4_synth = (MachineRegister) t4;
            else {
                t4_synth = MachineRegister.makeTempInt();
            }
            emit_g_idep(t0_synth, t1_synth, t2, t3, t4_synth);
            if (!t4.isRegister())
                emit_g_imove(t4, t4_synth);
        } else {
            if (t1.isMemory())
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            // The copy must precede depw, which replaces only the field and keeps the other bits
            // of t4.
            emit_g_imove(t4, t1);
            HppaInstructionSet.emit_depw(t0, MIRConstant.makeLong(31 - t2.longBits()), t3, (MachineRegister) t4, this);
        }
    }

    @Override
    protected final void emit_g_idep(MachineRegister qp, LIRRhs t0, LIRRhs t1, MIRConstant t2, MIRConstant t3,
            LIRRhs t4) {
        if (qp == null)
            emit_g_idep(t0, t1, t2, t3, t4);
        else
            Debug.assert_(false, "unimplemented predicated g_idep instruction");
    }

    /**
     * Signed division by a constant via multiplication: t1 is the 32-bit multiplier and t2 the
     * final arithmetic shift. t3 receives the signed high word of t0 * t1, shifted by t2 and
     * rounded toward zero. For t1 = 0x55555556 and t2 = 0: t0 = 7 gives floor(2.33) = 2, and t0 =
     * -7 gives floor(-2.33) = -3, then +1 for the sign, so -2.
     */
    @Override
    protected final void emit_g_idivc0(LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3) {
        if (t0.isRegister() && t1.isConstant() && t1.isConstant(32) && t2.isConstant() && t2.isWithin(0, 31)
                && t3.isRegister()) {
            // xmpyu works on float registers, so t0 and the multiplier reach t5 and t6 through
            // their spill homes in memory; t7 holds the 64-bit product.
            MachineRegister t4 = MachineRegister.makeTempInt();
            MachineRegister t5 = MachineRegister.makeTempFloat();
            MachineRegister t6 = MachineRegister.makeTempFloat();
            MachineRegister t7 = MachineRegister.makeTempDouble();
            MachineRegister t8 = MachineRegister.makeTempInt();

            // Store the dividend to its spill home
            emit_g_imove(ensureSpillHome((MachineRegister) t0), t0);
            // Load the constant into a register and store it to its spill home
            emit_g_imove(t4, t1);
            emit_g_imove(ensureSpillHome(t4), t4);
            // Load both operands into float registers
            emit_g_fmove(t5, ensureSpillHome((MachineRegister) t0));
            emit_g_fmove(t6, ensureSpillHome(t4));
            // Unsigned 32x32 -> 64 bit multiply
            HppaInstructionSet.emit_xmpyu(t5, t6, t7, this);
            // Store the product and take its high word
            emit_g_dmove(ensureSpillHome(t7), t7);
            emit_g_imove(t3, ensureSpillHome(t7).highWord());
            // xmpyu treats both operands as unsigned. When t1 is negative as a signed 32-bit
            // value, subtracting t0 from the high word gives the product for signed t1.
            if (t1.isWithin(0x80000000, 0xFFFFFFFF))
            {
                emit_g_isub(t3, t0, t3);
            }
            // Nullifies the next instruction when the dividend is non-negative
            HppaInstructionSet.emit_cmpclrGEQ(t0, HppaRegFileInfo.HppaRegister._gr0, HppaRegFileInfo.HppaRegister._gr0,
                    this);
            // Runs only for negative t0. Subtracting the multiplier held in t4 corrects for t0
            // having been read as unsigned, so t3 becomes the signed high word.
            HppaInstructionSet.emit_sub((MachineRegister) t3, t4, (MachineRegister) t3, this);
            // A shift of zero emits nothing.
            if (t2.isWithin(1, 31)) {
                emit_g_ishr(t3, t2, t3); // arithmetic right shift t3 by t2
            }

            // Adding the sign bit makes a negative quotient round toward zero instead of down. For
            // a non-negative t0 it adds 0.
            emit_g_iushr(t0, MIRConstant.makeInt(31), t8); // t8 is 1 if t0 is negative
            emit_g_iadd(t8, t3, t3);
            return;
        }
        // Only t0 and t3 go through temporaries. t1 and t2 pass down unchanged, so the recursive
        // call takes the multiply path only if t1 passes isConstant(32) and t2 lies in 0..31.
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister) t0;
        else {
            t0_synth = MachineRegister.makeTempInt();
            emit_g_imove(t0_synth, t0);
        }
        MachineRegister t3_synth;
        if (t3.isRegister())
            t3_synth = (MachineRegister) t3;
        else {
            t3_synth = MachineRegister.makeTempInt();
        }
        emit_g_idivc0(t0_synth, t1, t2, t3_synth);
        if (!t3.isRegister())
            emit_g_imove(t3, t3_synth);
    }

    /**
     * Same sequence as emit_g_idivc0, except that t3 ends as the signed high word of t0 * t1 plus
     * t0, before the shift and the sign rounding.
     */
    @Override
    protected final void emit_g_idivc1(LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3) {
        if (t0.isRegister() && t1.isConstant() && t1.isConstant(32) && t2.isConstant() && t2.isWithin(0, 31)
                && t3.isRegister()) {

            MachineRegister t4 = MachineRegister.makeTempInt();
            MachineRegister t5 = MachineRegister.makeTempFloat();
            MachineRegister t6 = MachineRegister.makeTempFloat();
            MachineRegister t7 = MachineRegister.makeTempDouble();
            MachineRegister t8 = MachineRegister.makeTempInt();

            // Store the dividend to its spill home
            emit_g_imove(ensureSpillHome((MachineRegister) t0), t0);
            // Load the constant into a register and store it to its spill home
            emit_g_imove(t4, t1);
            emit_g_imove(ensureSpillHome(t4), t4);
            // Load both operands into float registers
            emit_g_fmove(t5, ensureSpillHome((MachineRegister) t0));
            emit_g_fmove(t6, ensureSpillHome(t4));
            // Unsigned 32x32 -> 64 bit multiply
            HppaInstructionSet.emit_xmpyu(t5, t6, t7, this);
            // Store the product and take its high word
            emit_g_dmove(ensureSpillHome(t7), t7);
            emit_g_imove(t3, ensureSpillHome(t7).highWord());

            // For non-negative t1, t0 is added here, and t1 is subtracted below for negative t0,
            // giving signed high word + t0. For negative t1 the signed correction would subtract
            // t0, and that cancels the add, so both ranges skip it.
            if (t1.isWithin(0, 0x7FFFFFFF)) {
                emit_g_iadd(t3, t0, t3);
            }

            // Nullifies the next instruction when the dividend is non-negative
            HppaInstructionSet.emit_cmpclrGEQ(t0, HppaRegFileInfo.HppaRegister._gr0, HppaRegFileInfo.HppaRegister._gr0,
                    this);

            HppaInstructionSet.emit_sub((MachineRegister) t3, t4, (MachineRegister) t3, this);

            if (t2.isWithin(1, 31)) {
                emit_g_ishr(t3, t2, t3); // arithmetic right shift t3 by t2
            }

            emit_g_iushr(t0, MIRConstant.makeInt(31), t8); // t8 is 1 if t0 is negative
            emit_g_iadd(t8, t3, t3);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister) t0;
        else {
            t0_synth = MachineRegister.makeTempInt();
            emit_g_imove(t0_synth, t0);
        }
        MachineRegister t3_synth;
        if (t3.isRegister())
            t3_synth = (MachineRegister) t3;
        else {
            t3_synth = MachineRegister.makeTempInt();
        }
        emit_g_idivc1(t0_synth, t1, t2, t3_synth);
        if (!t3.isRegister())
            emit_g_imove(t3, t3_synth);
    }
    
    //--------------------------------------------------------------------------
    // support for integer logical operations

    protected final void
    emit_g_iand(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
	if (t0.isRegister() &&
	    t1.isRegister() &&
	    t2.isRegister()) {
	    HppaInstructionSet.emit_and((MachineRegister)t0,
					(MachineRegister)t1,
					(MachineRegister)t2,
					this);
	    return;
	}
	if (t0.isRegister() &&
	    t1.isConstant() && ((MIRConstant)t1).isRightMask(1) &&
	    t2.isRegister()) {
	    // A right mask keeps only low bits, so the AND becomes a zero-extending extract of the
	    // rightmost field, ending at bit 31. For a mask of 0xFF the length is 8, giving the low 8
	    // bits of t0.
	    HppaInstructionSet.emit_extrwu((MachineRegister)t0,
					   MIRConstant.makeInt(31),
					   MIRConstant.makeLong(((MIRConstant)t1).onesLen(0)),
					   (MachineRegister)t2,
					   this);
	    return;
	}
	// Same as the case above with the operands swapped; AND is commutative.
	if (t0.isConstant() && ((MIRConstant)t0).isRightMask(1) &&
	    t1.isRegister() &&
	    t2.isRegister()) {						    
	    HppaInstructionSet.emit_extrwu((MachineRegister)t1,
					   MIRConstant.makeInt(31),
					   MIRConstant.makeLong(((MIRConstant)t0).onesLen(0)),
					   (MachineRegister)t2,
					   this);
	    return;
	}
	if (t0.isConstant() && ((MIRConstant)t0).isZeroesMask(1) &&
	    t1.isRegister() &&
	    t2.isRegister()) {
	    // The deposit below edits t2 in place, so t2 must first hold the unmasked source.
	    // Reversing these two steps would clear bits in a stale value.
	    emit_g_imove(t2, t1);
	    // Depositing 0 over the zero field clears exactly those bits. The position is mirrored
	    // with 31 - zeroesPos because the instruction numbers bit 31 as the rightmost, as in the
	    // extract case above.
	    HppaInstructionSet.emit_depw(MIRConstant.makeInt(0),
					 MIRConstant.makeLong(31-((MIRConstant)t0).zeroesPos(0)),
					 MIRConstant.makeLong(((MIRConstant)t0).zeroesLen(0)),
					 (MachineRegister)t2,
					 this);
	    return;
	}
	if (t0.isRegister() &&
	    t1.isConstant() && ((MIRConstant)t1).isZeroesMask(1) &&
	    t2.isRegister()) {
	    emit_g_imove(t2, t0);
	    HppaInstructionSet.emit_depw(MIRConstant.makeInt(0),
					 MIRConstant.makeLong(31-((MIRConstant)t1).zeroesPos(0)),
					 MIRConstant.makeLong(((MIRConstant)t1).zeroesLen(0)),
					 (MachineRegister)t2,
					 this);
	    return;
	}
	// General case: any operand that is not a register is moved into a fresh temporary. The
	// destination temporary gets no move in, since it is only written.
	MachineRegister tr0,tr1,tr2;
	if (t0.isRegister())	tr0 = (MachineRegister)t0;
	else {
	    tr0 = MachineRegister.makeTempInt();
	    emit_g_imove(tr0,t0);
	}
	if (t1.isRegister())	tr1 = (MachineRegister)t1;
	else {
	    tr1 = MachineRegister.makeTempInt();
	    emit_g_imove(tr1,t1);
	}
        if (t2.isRegister())	tr2 = (MachineRegister)t2;
        else
            tr2 = MachineRegister.makeTempInt();

	// All three arguments are registers here, so this call takes the first branch and does not
	// recurse again.
	emit_g_iand(tr0,tr1,tr2);
		
	// A non-register destination receives the result only after the operation completes.
	if (! t2.isRegister()) {
	    emit_g_imove(t2, tr2);
        }
    }
    protected final void
    emit_g_iand(MachineRegister t0, LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        // A null first operand means no predicate. Any other value reaches the assertion and emits
        // nothing.
        if (t0 == null)
            emit_g_iand(t1, t2, t3);
        else
            Debug.assert_(false, "unimplemented predicated g_iand instruction");
    }
    protected final void
    emit_g_iand(LIRRhs t0, LIRRhs t1) {
        // Two-operand form works in place: t0 is both a source and the destination.
        emit_g_iand(t0, t1, t0);
    }
    protected final void
    emit_g_ior(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
	if (t0.isRegister() &&
	    t1.isRegister() &&
	    t2.isRegister()) {
	    HppaInstructionSet.emit_or((MachineRegister)t0,
				       (MachineRegister)t1,
				       (MachineRegister)t2,
				       this);
	    return;
	}
	if (t0.isConstant() && ((MIRConstant)t0).isOnesMask(1) &&
	    t1.isRegister() &&
	    t2.isRegister()) {
	    emit_g_imove(t2,t1);
	    // Depositing -1 fills the field with ones, which sets the bits an OR with a contiguous
	    // ones mask would set. The copy before it must come first for the same reason as in the
	    // AND case.
	    HppaInstructionSet.emit_depw(MIRConstant.makeInt(-1),
					 MIRConstant.makeLong(31-((MIRConstant)t0).onesPos(0)),
					 MIRConstant.makeLong(((MIRConstant)t0).onesLen(0)),
					 (MachineRegister)t2,
					 this);
	    return;
	}
	if (t0.isRegister() &&
	    t1.isConstant() && ((MIRConstant)t1).isOnesMask(1) &&
	    t2.isRegister()) {	
	    emit_g_imove(t2,t0);
	    HppaInstructionSet.emit_depw(MIRConstant.makeInt(-1),
					 MIRConstant.makeLong(31-((MIRConstant)t1).onesPos(0)),
					 MIRConstant.makeLong(((MIRConstant)t1).onesLen(0)),
					 (MachineRegister)t2,
					 this);
	    return;
	}

	MachineRegister tr0,tr1,tr2;
	if (t0.isRegister())	tr0 = (MachineRegister)t0;
	else {
	    tr0 = MachineRegister.makeTempInt();
	    emit_g_imove(tr0,t0);
	}
	if (t1.isRegister())	tr1 = (MachineRegister)t1;
	else {
	    tr1 = MachineRegister.makeTempInt();
	    emit_g_imove(tr1,t1);
	}
	if (t2.isRegister())	tr2 = (MachineRegister)t2;
	else
	    tr2 = MachineRegister.makeTempInt();
	    	    
	emit_g_ior(tr0,tr1,tr2);
		
	if (! t2.isRegister())
	    emit_g_imove(t2, tr2);
    }
    protected final void
    emit_g_ior(MachineRegister t0, LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        if (t0 == null)
            emit_g_ior(t1, t2, t3);
        else
            Debug.assert_(false, "unimplemented predicated g_ior instruction");
    }
    protected final void
    emit_g_ior(LIRRhs t0, LIRRhs t1) {
        emit_g_ior(t0, t1, t0);
    }
    protected final void
    emit_g_ixor(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
	if (t0.isRegister() &&
	    t1.isRegister() &&
	    t2.isRegister()) {
	    HppaInstructionSet.emit_xor((MachineRegister)t0,
					(MachineRegister)t1,
					(MachineRegister)t2,
					this);
	    return;
	}
	if (t0.isRegister() &&
	    t1.isConstant() && ((MIRConstant)t1).isWithin(-1,-1) &&
	    t2.isRegister()) {
	    // XOR with -1 is the one's complement. Adding the complement of t0 to _gr0 gives ~t0,
	    // given that _gr0 reads as zero.
	    HppaInstructionSet.emit_uaddcm(HppaRegFileInfo.HppaRegister._gr0,		
					   (MachineRegister)t0,
					   (MachineRegister)t2,
					   this);
	    return;
	}
	if (t0.isConstant() && ((MIRConstant)t0).isWithin(-1,-1) &&
	    t1.isRegister() &&
	    t2.isRegister()) {
	    HppaInstructionSet.emit_uaddcm(HppaRegFileInfo.HppaRegister._gr0,		
					   (MachineRegister)t1,
					   (MachineRegister)t2,
					   this);
	    return;
	}

	MachineRegister tr0,tr1,tr2;
	if (t0.isRegister())	tr0 = (MachineRegister)t0;
	else {
	    tr0 = MachineRegister.makeTempInt();
	    emit_g_imove(tr0,t0);
	}
	if (t1.isRegister())	tr1 = (MachineRegister)t1;
	else {
	    tr1 = MachineRegister.makeTempInt();
	    emit_g_imove(tr1,t1);
	}
	if (t2.isRegister())	tr2 = (MachineRegister)t2;
	else
	    tr2 = MachineRegister.makeTempInt();
	    	    
        emit_g_ixor(tr0,tr1,tr2);

	if (! t2.isRegister())
	    emit_g_imove(t2, tr2);
    }
    protected final void
    emit_g_ixor(MachineRegister t0, LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        if (t0 == null)
            emit_g_ixor(t1, t2, t3);
        else
            Debug.assert_(false, "unimplemented predicated g_ixor instruction");
    }
    protected final void
    emit_g_ixor(LIRRhs t0, LIRRhs t1) {
        emit_g_ixor(t0, t1, t0);
    }
    protected final void
    emit_g_inot(LIRRhs t0, LIRRhs t1) {
	if (t0.isRegister() &&
	    t1.isRegister()) {
	    HppaInstructionSet.emit_uaddcm(HppaRegFileInfo.HppaRegister._gr0,
					   (MachineRegister)t1,
					   (MachineRegister)t0,
					   this);
	    return;
	}
	MachineRegister tr0,tr1;
	// t0 is only an output, so a temporary for it needs no initial move. The result is copied out
	// after the operation.
	if (t0.isRegister())	tr0 = (MachineRegister)t0;
	else
	    tr0 = MachineRegister.makeTempInt();
	if (t1.isRegister())	tr1 = (MachineRegister)t1;
	else {
	    tr1 = MachineRegister.makeTempInt();
	    emit_g_imove(tr1,t1);
	}
	    	    
        emit_g_inot(tr0,tr1);

	if (! t0.isRegister())
	    emit_g_imove(t0,tr0);
    }
    protected final void
    emit_g_iandnot(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            HppaInstructionSet.emit_andcm((MachineRegister)t0,
                                          (MachineRegister)t1,
                                          (MachineRegister)t2,
                                          this);
            return;
        }
        MachineRegister tr0,tr1,tr2;
        if (t0.isRegister())	tr0 = (MachineRegister)t0;
	else {
            tr0 = MachineRegister.makeTempInt();
	    emit_g_imove(tr0,t0);
	}
        if (t1.isRegister())	tr1 = (MachineRegister)t1;
	else {
            tr1 = MachineRegister.makeTempInt();
	    emit_g_imove(tr1,t1);
	}
	if (t2.isRegister())	tr2 = (MachineRegister)t2;
	else
            tr2 = MachineRegister.makeTempInt();

        emit_g_iandnot(tr0,tr1,tr2);

        if (! t2.isRegister())
            emit_g_imove(t2, tr2);
    }
    protected final void
    emit_g_iandnot(MachineRegister t0, LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        if (t0 == null)
            emit_g_iandnot(t1, t2, t3);
        else
            Debug.assert_(false, "unimplemented predicated g_iandnot instruction");
    }
    protected final void
    emit_g_iornot(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
	// we don't have that -- compute one's complement of t1, then 'or' to t2
	MachineRegister tr0 = MachineRegister.makeTempInt();
	// t1 and -1 are passed as the two sources, so a register t1 takes the single-instruction
	// complement path.
	emit_g_ixor(t1,MIRConstant.makeInt(-1),tr0);
	emit_g_ior(t0,tr0,t2);
    }
    protected final void
    emit_g_iornot(MachineRegister t0, LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        if (t0 == null)
            emit_g_iornot(t1, t2, t3);
        else
            Debug.assert_(false, "unimplemented predicated g_iornot instruction");
    }
    protected final void
    emit_g_ieqv(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
	// we don't have that -- compute one's complement of t1, then 'xor' to t2
	MachineRegister tr0 = MachineRegister.makeTempInt();
	emit_g_ixor(t1,MIRConstant.makeInt(-1),tr0);
	emit_g_ixor(t0,tr0,t2);
    }
    protected final void
    emit_g_ieqv(MachineRegister t0, LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        if (t0 == null)
            emit_g_ieqv(t1, t2, t3);
        else
            Debug.assert_(false, "unimplemented predicated g_ieqv instruction");
    }
    protected final void
    emit_g_inand(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
	// we don't have that -- compute one's complement of t2 after 'and'
	emit_g_iand(t0,t1,t2);
	// The complement is applied to t2 in place after the AND has stored there. If t2 is not a
	// register, both steps go through their own temporary-and-store fallback.
	emit_g_ixor(t2,MIRConstant.makeInt(-1),t2);
    }
    protected final void
    emit_g_inand(MachineRegister t0, LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        if (t0 == null)
            emit_g_inand(t1, t2, t3);
        else
            Debug.assert_(false, "unimplemented predicated g_inand instruction");
    }
    protected final void
    emit_g_inor(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
	// we don't have that -- compute one's complement of t2 after 'or'
	emit_g_ior(t0,t1,t2);
	// Same in-place complement of t2, applied after the OR.
	emit_g_ixor(t2,MIRConstant.makeInt(-1),t2);
    }
    protected final void
    emit_g_inor(MachineRegister t0, LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        if (t0 == null)
            emit_g_inor(t1, t2, t3);
        else
            Debug.assert_(false, "unimplemented predicated g_inor instruction");
    }
    
    //--------------------------------------------------------------------------
    // support for long logical operations
    protected final void
    emit_g_land(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
	if (t0.isRegister() &&
	    t1.isRegister() &&
	    t2.isRegister()) {
	    HppaInstructionSet.emit_and((MachineRegister)t0,
				       (MachineRegister)t1,
				       (MachineRegister)t2,
				       this);
	    return;
	}
	if (t0.isRegister() &&
	    t1.isConstant() && ((MIRConstant)t1).isRightMask(1) &&
	    t2.isRegister()) {
	    // 64-bit counterpart of the word extract: the rightmost field ends at bit 63.
	    HppaInstructionSet.emit_extrdu((MachineRegister)t0,
					    MIRConstant.makeInt(63),
					    MIRConstant.makeLong(((MIRConstant)t1).onesLen(0)),
					    (MachineRegister)t2,
					    this);
	    return;
	}
	if (t0.isConstant() && ((MIRConstant)t0).isRightMask(1) &&
	    t1.isRegister() &&
	    t2.isRegister()) {						    
	    HppaInstructionSet.emit_extrdu((MachineRegister)t1,
					   MIRConstant.makeInt(63),
					   MIRConstant.makeLong(((MIRConstant)t0).onesLen(0)),
					   (MachineRegister)t2,
					   this);
	    return;
	}
	if (t0.isConstant() && ((MIRConstant)t0).isZeroesMask(1) &&
	    t1.isRegister() &&
	    t2.isRegister()) {
	    // As in the word case, the copy must precede the in-place deposit.
	    emit_g_lmove(t2, t1);
	    // 63 - zeroesPos mirrors the position for the doubleword numbering, where bit 63 is the
	    // rightmost.
	    HppaInstructionSet.emit_depd(MIRConstant.makeInt(0),
					 MIRConstant.makeLong(63-((MIRConstant)t0).zeroesPos(0)),
					 MIRConstant.makeLong(((MIRConstant)t0).zeroesLen(0)),
					 (MachineRegister)t2,
					 this);
	    return;
	}
	if (t0.isRegister() &&
	    t1.isConstant() && ((MIRConstant)t1).isZeroesMask(1) &&
	    t2.isRegister()) {
	    emit_g_lmove(t2, t0);
	    HppaInstructionSet.emit_depd(MIRConstant.makeInt(0),
					 MIRConstant.makeLong(63-((MIRConstant)t1).zeroesPos(0)),
					 MIRConstant.makeLong(((MIRConstant)t1).zeroesLen(0)),
					 (MachineRegister)t2,
					 this);
	    return;
	}
	MachineRegister tr0,tr1,tr2;
	if (t0.isRegister())	tr0 = (MachineRegister)t0;
	else {
	    // Long operands use long temporaries and long moves throughout this section; mixing in the
	    // int helpers would give the wrong operand width.
	    tr0 = MachineRegister.makeTempLong();
	    emit_g_lmove(tr0,t0);
	}
	if (t1.isRegister())	tr1 = (MachineRegister)t1;
	else {
	    tr1 = MachineRegister.makeTempLong();
	    emit_g_lmove(tr1,t1);
	}
        if (t2.isRegister())	tr2 = (MachineRegister)t2;
        else
            tr2 = MachineRegister.makeTempLong();

	emit_g_land(tr0,tr1,tr2);
		
	if (! t2.isRegister()) {
	    emit_g_lmove(t2, tr2);
        }
    }
    protected final void
    emit_g_land(MachineRegister t0, LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        if (t0 == null)
            emit_g_land(t1, t2, t3);
        else
            Debug.assert_(false, "unimplemented predicated g_land instruction");
    }
    protected final void
    emit_g_land(LIRRhs t0, LIRRhs t1) {
        emit_g_land(t0, t1, t0);
    }
    protected final void
    emit_g_lor(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
	if (t0.isRegister() &&
	    t1.isRegister() &&
	    t2.isRegister()) {
	    HppaInstructionSet.emit_or((MachineRegister)t0,
				       (MachineRegister)t1,
				       (MachineRegister)t2,
				       this);
	    return;
	}
	if (t0.isConstant() && ((MIRConstant)t0).isOnesMask(1) &&
	    t1.isRegister() &&
	    t2.isRegister()) {
	    emit_g_lmove(t2,t1);
	    // Depositing -1 over the field sets the bits of a contiguous ones mask in the doubleword.
	    HppaInstructionSet.emit_depd(MIRConstant.makeInt(-1),
					 MIRConstant.makeLong(63-((MIRConstant)t0).onesPos(0)),
					 MIRConstant.makeLong(((MIRConstant)t0).onesLen(0)),
					 (MachineRegister)t2,
					 this);
	    return;
	}
	if (t0.isRegister() &&
	    t1.isConstant() && ((MIRConstant)t1).isOnesMask(1) &&
	    t2.isRegister()) {	
	    emit_g_lmove(t2,t0);
	    HppaInstructionSet.emit_depd(MIRConstant.makeInt(-1),
					 MIRConstant.makeLong(63-((MIRConstant)t1).onesPos(0)),
					 MIRConstant.makeLong(((MIRConstant)t1).onesLen(0)),
					 (MachineRegister)t2,
					 this);
	    return;
	}

	MachineRegister tr0,tr1,tr2;
	if (t0.isRegister())	tr0 = (MachineRegister)t0;
	else {
	    tr0 = MachineRegister.makeTempLong();
	    emit_g_lmove(tr0,t0);
	}
	if (t1.isRegister())	tr1 = (MachineRegister)t1;
	else {
	    tr1 = MachineRegister.makeTempLong();
	    emit_g_lmove(tr1,t1);
	}
	if (t2.isRegister())	tr2 = (MachineRegister)t2;
	else
	    tr2 = MachineRegister.makeTempLong();
	    	    
	emit_g_lor(tr0,tr1,tr2);
		
	if (! t2.isRegister())
	    emit_g_lmove(t2, tr2);
    }
    protected final void
    emit_g_lor(MachineRegister t0, LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        if (t0 == null)
            emit_g_lor(t1, t2, t3);
        else
            Debug.assert_(false, "unimplemented predicated g_lor instruction");
    }
    protected final void
    emit_g_lor(LIRRhs t0, LIRRhs t1) {
        emit_g_lor(t0, t1, t0);
    }
    protected final void
    emit_g_lxor(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
	if (t0.isRegister() &&
	    t1.isRegister() &&
	    t2.isRegister()) {
	    HppaInstructionSet.emit_xor((MachineRegister)t0,
					(MachineRegister)t1,
					(MachineRegister)t2,
					this);
	    return;
	}
	if (t0.isRegister() &&
	    t1.isConstant() && ((MIRConstant)t1).isWithin(-1,-1) &&
	    t2.isRegister()) {
	    // XOR with -1 is the complement, formed as _gr0 plus the complement of t0.
	    HppaInstructionSet.emit_uaddcm(HppaRegFileInfo.HppaRegister._gr0,		
					   (MachineRegister)t0,
					   (MachineRegister)t2,
					   this);
	    return;
	}
	if (t0.isConstant() && ((MIRConstant)t0).isWithin(-1,-1) &&
	    t1.isRegister() &&
	    t2.isRegister()) {
	    HppaInstructionSet.emit_uaddcm(HppaRegFileInfo.HppaRegister._gr0,		
					   (MachineRegister)t1,
					   (MachineRegister)t2,
					   this);
	    return;
	}

	MachineRegister tr0,tr1,tr2;
	if (t0.isRegister())	tr0 = (MachineRegister)t0;
	else {
	    tr0 = MachineRegister.makeTempLong();
	    emit_g_lmove(tr0,t0);
	}
	if (t1.isRegister())	tr1 = (MachineRegister)t1;
	else {
	    tr1 = MachineRegister.makeTempLong();
	    emit_g_lmove(tr1,t1);
	}
	if (t2.isRegister())	tr2 = (MachineRegister)t2;
	else
	    tr2 = MachineRegister.makeTempLong();
	    	    
        emit_g_lxor(tr0,tr1,tr2);

	if (! t2.isRegister())
	    emit_g_lmove(t2, tr2);
    }
    protected final void
    emit_g_lxor(MachineRegister t0, LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        if (t0 == null)
            emit_g_lxor(t1, t2, t3);
        else
            Debug.assert_(false, "unimplemented predicated g_lxor instruction");
    }
    protected final void
    emit_g_lxor(LIRRhs t0, LIRRhs t1) {
        emit_g_lxor(t0, t1, t0);
    }
    /**
     * <pre>
     * g_landnot (dst, src1, src2):
     *      src2 = dst & ~src1;  (64-bits)
     * </pre>
     */
    protected final void emit_g_landnot(LIRRhs dst, LIRRhs src1, LIRRhs src2)
    {
        // andcm gives dst & ~src1 into src2 in one instruction. For example, 0b1100 and 0b1010
        // give 0b0100.
        if (dst.isRegister() && src1.isRegister() && src2.isRegister())
        {
            HppaInstructionSet.emit_andcm((MachineRegister)dst,
                                    (MachineRegister)src1,
                                    (MachineRegister)src2,
                                    this);
        }
        else
        {
            // Fallback: dst and src1 are inputs and are loaded into long temps. src2 is only
            // written, so its temp is not loaded, and it is stored back after the operation.
            MachineRegister dst_synth;
            if (dst.isRegister())
                dst_synth = (MachineRegister)dst;
            else
            {
                dst_synth = MachineRegister.makeTempLong();
                emit_g_lmove(dst_synth, dst);
            }
            MachineRegister src1_synth;
            if (src1.isRegister())
                src1_synth = (MachineRegister)src1;
            else
            {
                src1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(src1_synth, src1);
            }
            MachineRegister src2_synth;
            if (src2.isRegister())
                src2_synth = (MachineRegister)src2;
            else
            {
                src2_synth = MachineRegister.makeTempLong();
            }
            // All three operands are registers now, so this call takes the andcm branch and the
            // recursion goes one level deep.
            emit_g_landnot(dst_synth, src1_synth, src2_synth);
            if (!src2.isRegister())
                emit_g_lmove(src2, src2_synth);
        }
    }

    /**
     * Only the unpredicated form exists. A null qp delegates, and any other qp trips the assertion
     * without this method emitting an instruction. The other qp overloads below follow the same
     * rule.
     */
    protected final void emit_g_landnot(MachineRegister qp, LIRRhs dst, LIRRhs src1, LIRRhs src2)
    {
        if (qp == null)
            emit_g_landnot(dst, src1, src2);
        else
            Debug.assert_(false,
                          "unimplemented predicated g_landnot instruction");
    }

    /**
     * <pre>
     * g_lornot (dst, src1, src2):
     *      src2 = dst | ~src1;  (64-bits)
     * </pre>
     */
    protected final void emit_g_lornot(LIRRhs dst, LIRRhs src1, LIRRhs src2)
    {
        // x ^ -1 is ~x, so tmp holds the complement of src1. Both inputs are read before src2 is
        // written, so src2 may alias either one. For example, dst=0b0101 and src1=0b0011 give
        // tmp=...1100 and a result of ...1101.
        MachineRegister tmp = MachineRegister.makeTempLong();
        emit_g_lxor(src1, MIRConstant.makeInt(-1), tmp);
        emit_g_lor(dst, tmp, src2);
    }

    protected final void emit_g_lornot(MachineRegister qp, LIRRhs dst, LIRRhs src1, LIRRhs src2)
    {
        if (qp == null)
            emit_g_lornot(dst, src1, src2);
        else
            Debug.assert_(false,
                          "unimplemented predicated g_lornot instruction");
    }

    /**
     * <pre>
     * g_leqv (dst, src1, src2):
     *      src2 = ~(dst ^ src1);  (64-bits)
     * </pre>
     */
    protected final void emit_g_leqv(LIRRhs dst, LIRRhs src1, LIRRhs src2)
    {
        // This relies on ~(a ^ b) == a ^ ~b. For example, with a=0b1100 and b=0b1010, a ^ b =
        // 0b0110, whose complement is ...1001, and a ^ ~b = 0b1100 ^ ...0101 = ...1001.
        MachineRegister tmp = MachineRegister.makeTempLong();
        emit_g_lxor(src1, MIRConstant.makeInt(-1), tmp);
        emit_g_lxor(dst, tmp, src2);
    }

    protected final void emit_g_leqv(MachineRegister qp, LIRRhs dst, LIRRhs src1, LIRRhs src2)
    {
        if (qp == null)
            emit_g_leqv(dst, src1, src2);
        else
            Debug.assert_(false,
                          "unimplemented predicated g_leqv instruction");
    }

    /**
     * <pre>
     * g_lnand (dst, src1, src2):
     *      src2 = ~(dst & src1);  (64-bits)
     * </pre>
     */
    protected final void emit_g_lnand(LIRRhs dst, LIRRhs src1, LIRRhs src2)
    {
        // The AND lands in src2 first and is then inverted in place, so src2 is written twice,
        // which means two stores when it is memory. Both inputs are consumed by the first step, so
        // src2 aliasing dst or src1 does not change the result.
        emit_g_land(dst, src1, src2);
        emit_g_lxor(src2, MIRConstant.makeInt(-1), src2);
    }

    protected final void emit_g_lnand(MachineRegister qp, LIRRhs dst, LIRRhs src1, LIRRhs src2)
    {
        if (qp == null)
            emit_g_lnand(dst, src1, src2);
        else
            Debug.assert_(false,
                          "unimplemented predicated g_lnand instruction");
    }

    /**
     * <pre>
     * g_lnor (dst, src1, src2):
     *      src2 = ~(dst | src1);  (64-bits)
     * </pre>
     */
    protected final void emit_g_lnor(LIRRhs dst, LIRRhs src1, LIRRhs src2)
    {
        // Same two-step pattern as emit_g_lnand, with OR in place of AND.
        emit_g_lor(dst, src1, src2);
        emit_g_lxor(src2, MIRConstant.makeInt(-1), src2);
    }

    protected final void emit_g_lnor(MachineRegister qp, LIRRhs dst, LIRRhs src1, LIRRhs src2)
    {
        if (qp == null)
            emit_g_lnor(dst, src1, src2);
        else
            Debug.assert_(false,
                          "unimplemented predicated g_lnor instruction");
    }

    /**
     * <pre>
     * g_pand (dst, src1, src2):
     *      src2 = dst & src1;  (32-bits)
     * </pre>
     */
    protected final void emit_g_pand(LIRRhs dst, LIRRhs src1, LIRRhs src2)
    {
        // Each memory operand is rewritten to an addressing form suited to a 32-bit int before the
        // 64-bit AND is emitted. The low 32 bits of an AND depend only on the low 32 bits of its
        // inputs, so the 64-bit operation yields the correct int bits.
        if (dst.isMemory())
            dst = ensureMemoryAddressingMode((MachineRegister)null,
                                             (MemoryLocation)dst,
                                             31, 32, 0, false); // Java 32-bit int expected
        if (src1.isMemory())
            src1 = ensureMemoryAddressingMode((MachineRegister)null,
                                              (MemoryLocation)src1,
                                              31, 32, 0, false); // Java 32-bit int expected
        if (src2.isMemory())
            src2 = ensureMemoryAddressingMode((MachineRegister)null,
                                              (MemoryLocation)src2,
                                              31, 32, 0, false); // Java 32-bit int expected
        emit_g_land(dst, src1, src2);
    }

    protected final void emit_g_pand(MachineRegister qp, LIRRhs dst, LIRRhs src1, LIRRhs src2)
    {
        if (qp == null)
            emit_g_pand(dst, src1, src2);
        else
            Debug.assert_(false,
                          "unimplemented predicated g_pand instruction");
    }

    /**
     * <pre>
     * g_pand (dst, src1):
     *      dst &= src1;  (32-bits)
     * </pre>
     */
    protected final void emit_g_pand(LIRRhs dst, LIRRhs src1)
    {
        // dst serves as both the first input and the result.
        emit_g_pand(dst, src1, dst);
    }

    /**
     * <pre>
     * g_pandi (dst, src1, src2):
     *      src2 = dst & src1;  (32-bits)
     * </pre>
     */
    protected final void emit_g_pandi(LIRRhs dst, LIRRhs src1, LIRRhs src2)
    {
        // Same body as emit_g_pand.
        if (dst.isMemory())
            dst = ensureMemoryAddressingMode((MachineRegister)null,
                                             (MemoryLocation)dst,
                                             31, 32, 0, false); // Java 32-bit int expected
        if (src1.isMemory())
            src1 = ensureMemoryAddressingMode((MachineRegister)null,
                                              (MemoryLocation)src1,
                                              31, 32, 0, false); // Java 32-bit int expected
        if (src2.isMemory())
            src2 = ensureMemoryAddressingMode((MachineRegister)null,
                                              (MemoryLocation)src2,
                                              31, 32, 0, false); // Java 32-bit int expected
        emit_g_land(dst, src1, src2);
    }

    /**
     * <pre>
     * g_por (dst, src1, src2):
     *      src2 = dst | src1;  (32-bits)
     * </pre>
     */
    protected final void emit_g_por(LIRRhs dst, LIRRhs src1, LIRRhs src2)
    {
        // Same operand rewrite as emit_g_pand. OR is also purely bitwise, so the 64-bit emit_g_lor
        // keeps the low 32 bits correct.
        if (dst.isMemory())
            dst = ensureMemoryAddressingMode((MachineRegister)null,
                                             (MemoryLocation)dst,
                                             31, 32, 0, false); // Java 32-bit int expected
        if (src1.isMemory())
            src1 = ensureMemoryAddressingMode((MachineRegister)null,
                                              (MemoryLocation)src1,
                                              31, 32, 0, false); // Java 32-bit int expected
        if (src2.isMemory())
            src2 = ensureMemoryAddressingMode((MachineRegister)null,
                                              (MemoryLocation)src2,
                                              31, 32, 0, false); // Java 32-bit int expected
        emit_g_lor(dst, src1, src2);
    }

    /**
     * <pre>
     * g_por (dst, src1):
     *      dst |= src1;  (32-bits)
     * </pre>
     */
    protected final void emit_g_por(LIRRhs dst, LIRRhs src1)
    {
        // dst serves as both the first input and the result.
        emit_g_por(dst, src1, dst);
    }

    /**
     * <pre>
     * g_ppor (dst, src1, src2):
     *      src2 = dst | src1;  (32-bits)
     * </pre>
     */
    protected final void emit_g_ppor(LIRRhs dst, LIRRhs src1, LIRRhs src2)
    {
        // With three registers, the 64-bit OR is emitted directly and no addressing rewrite is
        // needed.
        if (dst.isRegister() && src1.isRegister() && src2.isRegister())
        {
            emit_g_lor(dst, src1, src2);
        }
        else
        {
            // Fallback: untyped temps moved with pmove replace memory or constant operands, rather
            // than rewriting memory operands in place as emit_g_por does. src2 is only written, so
            // its temp is not loaded.
            MachineRegister dst_synth;
            if (dst.isRegister())
                dst_synth = (MachineRegister)dst;
            else
            {
                dst_synth = MachineRegister.makeTempUntyped();
                emit_g_pmove(dst_synth, dst);
            }
            MachineRegister src1_synth;
            if (src1.isRegister())
                src1_synth = (MachineRegister)src1;
            else
            {
                src1_synth = MachineRegister.makeTempUntyped();
                emit_g_pmove(src1_synth, src1);
            }
            MachineRegister src2_synth;
            if (src2.isRegister())
                src2_synth = (MachineRegister)src2;
            else
            {
                src2_synth = MachineRegister.makeTempUntyped();
            }
            // Every operand is a register now, so this call ends in the emit_g_lor branch.
            emit_g_ppor(dst_synth, src1_synth, src2_synth);
            if (!src2.isRegister())
                emit_g_pmove(src2, src2_synth);
       }
    }

    /**
     * <pre>
     * g_ppor (dst, src1):
     *      dst |= src1;  (32-bits)
     * </pre>
     */
    protected final void emit_g_ppor(LIRRhs dst, LIRRhs src1)
    {
        // This delegates to emit_g_por rather than the three-operand emit_g_ppor, so memory
        // operands take the addressing-mode rewrite, not untyped temps.
        emit_g_por(dst, src1);
    }

    /**
     * <pre>
     * g_pandnz (dst, src1, lab):
     *      Performs a bit-wise AND of dst and src1, and
     *      branches to lab if the result is non-zero.
     * </pre>
     */
    protected final void emit_g_pandnz(LIRRhs dst, LIRRhs src1, MIRLabel lab)
    {
        // The AND goes into a fresh int temp, so neither input is modified. The branch is taken
        // when any bit is common to both: 0b0110 & 0b0011 = 0b0010 branches, while 0b0100 & 0b0011
        // = 0 falls through.
        MachineRegister tmp = MachineRegister.makeTempInt();
        emit_g_pandi(dst, src1, tmp);
        emit_g_icmpne(tmp, MIRConstant.makeInt(0), lab);
    }

    /**
     * <pre>
     * g_pandnz_pbt (dst, src1, lab):
     *      Performs a bit-wise AND of dst and src1, and
     *      branches to lab if the result is non-zero.
     * </pre>
     */
    protected final void emit_g_pandnz_pbt(LIRRhs dst, LIRRhs src1, MIRLabel lab)
    {
        // the prediction hint is ignored
        emit_g_pandnz(dst, src1, lab);
    }

    /**
     * <pre>
     * g_pandnz_pbnt (dst, src1, lab):
     *      Performs a bit-wise AND of dst and src1, and
     *      branches to lab if the result is non-zero.
     * </pre>
     */
    protected final void emit_g_pandnz_pbnt(LIRRhs dst, LIRRhs src1, MIRLabel lab)
    {
        // the prediction hint is ignored
        emit_g_pandnz(dst, src1, lab);
    }


    /**
     * <pre>
     * g_fsub (dst, src1, src2):
     *      src2 = dst - src1; (floats)
     * </pre>
     */
    protected final void emit_g_fsub(LIRRhs dst, LIRRhs src1, LIRRhs src2)
    {
        // Unlike fadd, fmul and fdiv, fsub has no zero-constant shortcut, so every constant goes
        // through a temp loaded by fmove.
        if (dst.isRegister() && src1.isRegister() && src2.isRegister())
        {
            HppaInstructionSet.emit_fsub_sgl((MachineRegister)dst,
                                       (MachineRegister)src1,
                                       (MachineRegister)src2,
                                       this);
        }
        else
        {
            MachineRegister dst_synth;
            if (dst.isRegister())
                dst_synth = (MachineRegister)dst;
            else
            {
                dst_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(dst_synth, dst);
            }
            MachineRegister src1_synth;
            if (src1.isRegister())
                src1_synth = (MachineRegister)src1;
            else
            {
                src1_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(src1_synth, src1);
            }
            MachineRegister src2_synth;
            if (src2.isRegister())
                src2_synth = (MachineRegister)src2;
            else
            {
                src2_synth = MachineRegister.makeTempFloat();
            }
            // All operands are registers now, so this call emits fsub_sgl directly.
            emit_g_fsub(dst_synth, src1_synth, src2_synth);
            if (!src2.isRegister())
                emit_g_fmove(src2, src2_synth);
        }
       }

    protected final void emit_g_fsub(MachineRegister qp, LIRRhs dst, LIRRhs src1, LIRRhs src2)
    {
        if (qp == null)
            emit_g_fsub(dst, src1, src2);
        else
            Debug.assert_(false,
                          "unimplemented predicated g_fsub instruction");
    }

    /**
     * <pre>
     * g_fsub (dst, src1):
     *      dst -= src1; (floats)
     * </pre>
     */
    protected final void emit_g_fsub(LIRRhs dst, LIRRhs src1)
    {
        // dst serves as both the minuend and the result.
        emit_g_fsub(dst, src1, dst);
    }


    /**
     * <pre>
     * g_fadd (dst, src1, src2):
     *      src2 = dst + src1; (floats)
     * </pre>
     */
    protected final void emit_g_fadd(LIRRhs dst, LIRRhs src1, LIRRhs src2)
    {
        if (dst.isRegister() && src1.isRegister() && src2.isRegister())
        {
            HppaInstructionSet.emit_fadd_sgl((MachineRegister)dst,
                                       (MachineRegister)src1,
                                       (MachineRegister)src2,
                                       this);
        }
        else if ((dst.isRegister())
                && src1.isConstant()
                && ((MIRConstant)src1).isWithin(0L, 0L)
                && src2.isRegister())
        {
            // src1 is the constant zero, so _fr0 stands in for it and no temp is loaded. Zero in
            // src2, or zero paired with a non-register operand, falls through to the general path.
            HppaInstructionSet.emit_fadd_sgl((MachineRegister)dst,
                                       HppaRegFileInfo.HppaRegister._fr0,
                                       (MachineRegister)src2,
                                       this);
        }
        else if (dst.isConstant()
                && ((MIRConstant)dst).isWithin(0L, 0L)
                && src1.isRegister()
                && src2.isRegister())
        {
            // Same substitution for a zero constant in dst.
            HppaInstructionSet.emit_fadd_sgl(HppaRegFileInfo.HppaRegister._fr0,
                                       (MachineRegister)src1,
                                       (MachineRegister)src2,
                                       this);
        }
        else
        {
            MachineRegister dst_synth;
            if (dst.isRegister())
                dst_synth = (MachineRegister)dst;
            else
            {
                dst_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(dst_synth, dst);
            }
            MachineRegister src1_synth;
            if (src1.isRegister())
                src1_synth = (MachineRegister)src1;
            else
            {
                src1_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(src1_synth, src1);
            }
            MachineRegister src2_synth;
            if (src2.isRegister())
                src2_synth = (MachineRegister)src2;
            else
            {
                src2_synth = MachineRegister.makeTempFloat();
            }
            // All operands are registers now, so this call emits fadd_sgl through the first
            // branch.
            emit_g_fadd(dst_synth, src1_synth, src2_synth);
            if (!src2.isRegister())
                emit_g_fmove(src2, src2_synth);
        }
    }

    protected final void emit_g_fadd(MachineRegister qp, LIRRhs dst, LIRRhs src1, LIRRhs src2)
    {
        if (qp == null)
            emit_g_fadd(dst, src1, src2);
        else
            Debug.assert_(false,
                          "unimplemented predicated g_fadd instruction");
    }

    /**
     * <pre>
     * g_fadd (dst, src1):
     *      dst += src1; (floats)
     * </pre>
     */
    protected final void emit_g_fadd(LIRRhs dst, LIRRhs src1)
    {
        emit_g_fadd(dst, src1, dst);
    }

    /**
     * <pre>
     * g_fmul (dst, src1, src2):
     *      src2 = dst * src1; (floats)
     * </pre>
     */
    protected final void emit_g_fmul(LIRRhs dst, LIRRhs src1, LIRRhs src2)
    {
        if (dst.isRegister() && src1.isRegister() && src2.isRegister())
        {
            HppaInstructionSet.emit_fmpy_sgl((MachineRegister)dst,
                                       (MachineRegister)src1,
                                       (MachineRegister)src2,
                                       this);
        }
        else if ((dst.isRegister())
                && src1.isConstant()
                && ((MIRConstant)src1).isWithin(0L, 0L)
                && src2.isRegister())
        {
            // As in emit_g_fadd, a zero constant in src1 is supplied by _fr0.
            HppaInstructionSet.emit_fmpy_sgl((MachineRegister)dst,
                                       HppaRegFileInfo.HppaRegister._fr0,
                                       (MachineRegister)src2,
                                       this);
        }
        else if (dst.isConstant()
                && ((MIRConstant)dst).isWithin(0L, 0L)
                && src1.isRegister()
                && src2.isRegister())
        {
            HppaInstructionSet.emit_fmpy_sgl(HppaRegFileInfo.HppaRegister._fr0,
                                       (MachineRegister)src1,
                                       (MachineRegister)src2,
                                       this);
        }
        else
        {
            MachineRegister dst_synth;
            if (dst.isRegister())
                dst_synth = (MachineRegister)dst;
            else
            {
                dst_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(dst_synth, dst);
            }
            MachineRegister src1_synth;
            if (src1.isRegister())
                src1_synth = (MachineRegister)src1;
            else
            {
                src1_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(src1_synth, src1);
            }
            MachineRegister src2_synth;
            if (src2.isRegister())
                src2_synth = (MachineRegister)src2;
            else
            {
                src2_synth = MachineRegister.makeTempFloat();
            }
            // All operands are registers now, so this call emits fmpy_sgl through the first
            // branch.
            emit_g_fmul(dst_synth, src1_synth, src2_synth);
            if (!src2.isRegister())
                emit_g_fmove(src2, src2_synth);
        }
    }

    protected final void emit_g_fmul(MachineRegister qp, LIRRhs dst, LIRRhs src1, LIRRhs src2)
    {
        if (qp == null)
            emit_g_fmul(dst, src1, src2);
        else
            Debug.assert_(false,
                          "unimplemented predicated g_fmul instruction");
    }

    /**
     * <pre>
     * g_fmul (dst, src1):
     *      dst *= src1; (floats)
     * </pre>
     */
    protected final void emit_g_fmul(LIRRhs dst, LIRRhs src1)
    {
        emit_g_fmul(dst, src1, dst);
    }


    /**
     * <pre>
     * g_fdiv (dst, src1, src2):
     *      src2 = dst / src1; (floats)
     * </pre>
     */
    protected final void emit_g_fdiv(LIRRhs dst, LIRRhs src1, LIRRhs src2)
    {
        // A zero constant in dst or src1 is replaced by _fr0 exactly as in emit_g_fadd and
        // emit_g_fmul.
        if (dst.isRegister() && src1.isRegister() && src2.isRegister())
        {
            HppaInstructionSet.emit_fdiv_sgl((MachineRegister)dst,
                                       (MachineRegister)src1,
                                       (MachineRegister)src2,
                                       this);
        }
        else if (dst.isRegister()
                && src1.isConstant()
                && ((MIRConstant)src1).isWithin(0L, 0L)
                && src2.isRegister())
        {
            HppaInstructionSet.emit_fdiv_sgl((MachineRegister)dst,
                                       HppaRegFileInfo.HppaRegister._fr0,
                                       (MachineRegister)src2,
                                       this);
        }
        else if (dst.isConstant()
                && ((MIRConstant)dst).isWithin(0L, 0L)
                && src1.isRegister()
                && src2.isRegister())
        {
            HppaInstructionSet.emit_fdiv_sgl(HppaRegFileInfo.HppaRegister._fr0,
                                       (MachineRegister)src1,
                                       (MachineRegister)src2,
                                       this);
        }
        else
        {
            MachineRegister dst_synth;
            if (dst.isRegister())
                dst_synth = (MachineRegister)dst;
            else
            {
                dst_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(dst_synth, dst);
            }
            MachineRegister src1_synth;
            if (src1.isRegister())
                src1_synth = (MachineRegister)src1;
            else
            {
                src1_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(src1_synth, src1);
            }
            MachineRegister src2_synth;
            if (src2.isRegister())
                src2_synth = (MachineRegister)src2;
            else
            {
                src2_synth = MachineRegister.makeTempFloat();
            }
            // All operands are registers now, so this call emits fdiv_sgl through the first
            // branch.
            emit_g_fdiv(dst_synth, src1_synth, src2_synth);
            if (!src2.isRegister())
                emit_g_fmove(src2, src2_synth);
        }
    }



    /**
     * <pre>
     * g_fdiv (dst, src1):
     *      dst = dst / src1; (floats)
     * </pre>
     */
    protected final void emit_g_fdiv(LIRRhs dst, LIRRhs src1)
    {
        emit_g_fdiv(dst, src1, dst);
    }

    /**
     * <pre>
     * g_frem (dst, src1, src2):
     *      src2 = dst % src1; (floats)
     * </pre>
     */
    protected final void emit_g_frem(LIRRhs dst, LIRRhs src1, LIRRhs src2)
    {
        // Single precision has no remainder instruction here, so both operands are widened to
        // double, the runtime remainder helper is called, and the result is narrowed into src2.
        // dst is the dividend and src1 the divisor, matching src2 = dst % src1.
        if (dst.isRegister() && src1.isRegister() && src2.isRegister())
        {
            // convert floats to doubles
            MachineRegister dblSrc = MachineRegister.makeTempDouble();
            MachineRegister dblDst = MachineRegister.makeTempDouble();
            emit_g_f2d(dblDst, dst);
            emit_g_f2d(dblSrc, src1);
            // call helper fn
            MemoryLocation fnptr =
                new MemoryLocation(getCtxReg(),
                    VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
                    VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                    VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_REM*8);
            MachineRegister ctx = getCtxReg();
            // The helper is reached through a slot in the table held in the context, and the entry
            // index is scaled by 8, so each slot is 8 bytes. Its arguments are the context
            // register, the dividend and the divisor. The double result comes back in dblDst,
            // overwriting the widened dividend before it is narrowed.
            emit_g_dcall(fnptr,
                         new LIRRhs[]{ ctx , dblDst , dblSrc },
                         dblDst);

            // convert back to float
            emit_g_d2f(src2, dblDst);
        }
        else
        {
            // Any non-register operand is first copied into a float temp. The recursive call then
            // sees three registers and takes the helper-call branch.
            MachineRegister dst_synth;
            if (dst.isRegister())
                dst_synth = (MachineRegister)dst;
            else
            {
                dst_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(dst_synth, dst);
            }
            MachineRegister src1_synth;
            if (src1.isRegister())
                src1_synth = (MachineRegister)src1;
            else
            {
                src1_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(src1_synth, src1);
            }
            MachineRegister src2_synth;
            if (src2.isRegister())
                src2_synth = (MachineRegister)src2;
            else
            {
                src2_synth = MachineRegister.makeTempFloat();
            }
            emit_g_frem(dst_synth, src1_synth, src2_synth);
            if (!src2.isRegister())
                emit_g_fmove(src2, src2_synth);
        }
   }

    /**
     * <pre>
     * g_frem (dst, src1):
     *      dst = dst % src1; (floats)
     * </pre>
     */
    protected final void emit_g_frem(LIRRhs dst, LIRRhs src1)
    {
        // dst serves as both the dividend and the result.
        emit_g_frem(dst, src1, dst);
    }

    /**
     * <pre>
     * g_fneg (dst, src1):
     *      dst = -src1; (floats)
     * </pre>
     */
    protected final void emit_g_fneg(LIRRhs dst, LIRRhs src1)
    {
        // emit_fneg_sgl takes the source first and the result second, the reverse of this method's
        // (dst, src1) order. Here dst is the result, unlike the three-operand helpers where the
        // last operand is.
        if (dst.isRegister() && src1.isRegister())
        {
            HppaInstructionSet.emit_fneg_sgl((MachineRegister)src1,
                                       (MachineRegister)dst,
                                       this);
        }
        else
        {
            // dst is only written, so a memory dst gets a fresh temp that is not loaded, and it is
            // stored back after the negation.
            MachineRegister dst_synth;
            if (dst.isRegister())
                dst_synth = (MachineRegister)dst;
            else
            {
                dst_synth = MachineRegister.makeTempFloat();
            }
            MachineRegister src1_synth;
            if (src1.isRegister())
                src1_synth = (MachineRegister)src1;
            else
            {
                src1_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(src1_synth, src1);
            }
            emit_g_fneg(dst_synth, src1_synth);
            if (!dst.isRegister())
                emit_g_fmove(dst, dst_synth);
       }
    }

    protected final void emit_g_fneg(MachineRegister qp, LIRRhs dst, LIRRhs src1)
    {
        if (qp == null)
            emit_g_fneg(dst, src1);
        else
            Debug.assert_(false,
                          "unimplemented predicated g_fneg instruction");
    }

    /**
     * <pre>
     * g_fma (dst, src1, src2, src3):
     *      fused multiply-add of dst, src1 and src2 into src3; (floats)
     * </pre>
     */
    protected final void emit_g_fma(LIRRhs dst, LIRRhs src1, LIRRhs src2, LIRRhs src3)
    {
        // dst, src1 and src2 are the inputs and src3 receives the result, so only src3 may skip
        // loading when it is not a register.
        if (dst.isRegister()
                && src1.isRegister()
                && src2.isRegister()
                && src3.isRegister())
        {
            HppaInstructionSet.emit_fmpyfadd_sgl((MachineRegister)dst,
                                           (MachineRegister)src1,
                                           (MachineRegister)src2,
                                           (MachineRegister)src3,
                                           this);
        }
        else
        {
            MachineRegister dst_synth;
            if (dst.isRegister())
                dst_synth = (MachineRegister)dst;
            else
            {
                dst_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(dst_synth, dst);
            }
            MachineRegister src1_synth;
            if (src1.isRegister())
                src1_synth = (MachineRegister)src1;
            else
            {
                src1_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(src1_synth, src1);
            }
            MachineRegister src2_synth;
            if (src2.isRegister())
                src2_synth = (MachineRegister)src2;
            else
            {
                src2_synth = MachineRegister.makeTempFloat();
                // src2 is an input in this operation, not the result, so it must be loaded, unlike
                // src2 in the three-operand helpers.
                emit_g_fmove(src2_synth, src2);
            }
            MachineRegister src3_synth;
            if (src3.isRegister())
                src3_synth = (MachineRegister)src3;
            else
            {
                // src3 is only written, so its temp is left unloaded and stored back afterwards.
                src3_synth = MachineRegister.makeTempFloat();
            }
            emit_g_fma(dst_synth, src1_synth, src2_synth, src3_synth);
            if (!src3.isRegister())
                emit_g_fmove(src3, src3_synth);
        }
    }
    
    // --------------------------------------------------------------
    // G_FMA
    // --------------------------------------------------------------

    @Override
    protected final void emit_g_fma(MachineRegister qp,
                                    LIRRhs multiplier1, LIRRhs multiplier2, LIRRhs addend,
                                    LIRRhs result) {
        // Only the unpredicated form is supported. A non-null qualifying predicate trips the
        // assertion and emits no instruction; the other predicated overloads below follow the same
        // rule.
        if (qp == null)
            emit_g_fma(multiplier1, multiplier2, addend, result);
        else
            Debug.assert_(false, "unimplemented predicated g_fma instruction");
    }
            

    @Override
    protected final void emit_g_fnma(LIRRhs multiplier1, LIRRhs multiplier2, LIRRhs addend,
                                     LIRRhs result) {
        // result = -(multiplier1 * multiplier2 + addend), built from separate operations, so the
        // product is rounded before the add, unlike a fused instruction.
        MachineRegister tmpFloat = MachineRegister.makeTempFloat();
        emit_g_fmul(multiplier1, multiplier2, tmpFloat);
        emit_g_fadd(tmpFloat, addend, tmpFloat);
        emit_g_fneg(result, tmpFloat);
    }

    @Override
    protected final void emit_g_fnma(MachineRegister qp,
                                     LIRRhs multiplier1, LIRRhs multiplier2, LIRRhs addend,
                                     LIRRhs result) {
        if (qp == null)
            emit_g_fnma(multiplier1, multiplier2, addend, result);
        else
            Debug.assert_(false, "unimplemented predicated g_fnma instruction");
    }


    @Override
    protected final void emit_g_fmna(LIRRhs multiplier1, LIRRhs multiplier2, LIRRhs addend,
                                     LIRRhs result) {
        //result = -multiplier1 * multiplier2 + addend
        if ((multiplier1.isRegister() && multiplier2.isRegister() && addend.isRegister() &&
             result.isRegister())) {
            // The fused single-precision instruction takes only registers, so other operand kinds
            // are staged in the else branch.
            HppaInstructionSet.emit_fmpynfadd_sgl((MachineRegister)multiplier1,
                                                  (MachineRegister)multiplier2,
                                                  (MachineRegister)addend,
                                                  (MachineRegister)result,
                                                  this);
        } else {
            // Memory or constant operands are copied into temporaries. The recursive call then
            // sees only registers and takes the fused branch, so the recursion stops after one
            // level.
            MachineRegister multiplier1Reg;
            if (multiplier1.isRegister()) 
                multiplier1Reg = (MachineRegister)multiplier1;
            else {
                multiplier1Reg = MachineRegister.makeTempFloat();
                emit_g_fmove(multiplier1Reg, multiplier1);
            }
            
            MachineRegister multiplier2Reg;
            if (multiplier2.isRegister()) 
                multiplier2Reg = (MachineRegister)multiplier2;
            else {
                multiplier2Reg = MachineRegister.makeTempFloat();
                emit_g_fmove(multiplier2Reg, multiplier2);
            }
            
            MachineRegister addendReg;
            if (addend.isRegister()) 
                addendReg = (MachineRegister)addend;
            else {
                addendReg = MachineRegister.makeTempFloat();
                emit_g_fmove(addendReg, addend);
            }
            
            MachineRegister resultReg;
            if (result.isRegister()) 
                resultReg = (MachineRegister)result;
            else
                resultReg = MachineRegister.makeTempFloat();
            
            emit_g_fmna(multiplier1Reg, multiplier2Reg, addendReg, resultReg);
            
            // A non-register result is written back from the temporary only after the operation.
            if (!result.isRegister()) 
                emit_g_fmove(result, resultReg);
            
        }
    }


    @Override
    protected final void emit_g_fmna(MachineRegister qp, 
                                     LIRRhs multiplier1, LIRRhs multiplier2, LIRRhs addend,
                                     LIRRhs result) {
        if (qp == null)
            emit_g_fmna(multiplier1, multiplier2, addend, result);
        else
            Debug.assert_(false, "unimplemented predicated g_fmna instruction");
    }


    /**
     * result = multiplier1 * multiplier2 - subtrahend, rounded in two steps.
     */
    @Override
    protected final void emit_g_fms(LIRRhs multiplier1, LIRRhs multiplier2, LIRRhs subtrahend,
                                    LIRRhs result) {
        MachineRegister tmpFloat = MachineRegister.makeTempFloat();
        emit_g_fmul(multiplier1, multiplier2, tmpFloat);
        emit_g_fsub(tmpFloat, subtrahend, result);
    }

    @Override
    protected final void emit_g_fms(MachineRegister qp,
                                    LIRRhs multiplier1, LIRRhs multiplier2, LIRRhs subtrahend,
                                    LIRRhs result) {
        if (qp == null)
            emit_g_fms(multiplier1, multiplier2, subtrahend, result);
        else
            Debug.assert_(false, "unimplemented predicated g_fms instruction");
    }
 
   @Override
   protected final void emit_g_fnms(LIRRhs multiplier1, LIRRhs multiplier2, LIRRhs subtrahend,
                                     LIRRhs result) {
        // result = -(multiplier1 * multiplier2 - subtrahend); the negation is applied in place to
        // result.
        MachineRegister tmpFloat = MachineRegister.makeTempFloat();
        emit_g_fmul(multiplier1, multiplier2, tmpFloat);
        emit_g_fsub(tmpFloat, subtrahend, result);
        emit_g_fneg(result, result);
    }

    @Override
    protected final void emit_g_fnms(MachineRegister qp, 
                                     LIRRhs multiplier1, LIRRhs multiplier2, LIRRhs subtrahend,
                                     LIRRhs result) {
        if (qp == null)
            emit_g_fnms(multiplier1, multiplier2, subtrahend, result);
        else
            Debug.assert_(false, "unimplemented predicated g_fnms instruction");
    }
    

    @Override
    protected final void emit_g_fnm(LIRRhs operand1, LIRRhs operand2, LIRRhs result) {
        // result = -(operand1 * operand2).
        emit_g_fmul(operand1, operand2, result);
        emit_g_fneg(result,result);
    }

    @Override
    protected final void emit_g_fnm(MachineRegister qp, 
                                    LIRRhs operand1, LIRRhs operand2, LIRRhs result){
        if (qp == null) 
            emit_g_fnm(operand1, operand2,  result);
        else
            Debug.assert_(false, "unimplemented predicated g_fnm instruction");
    }


    @Override
    protected final void emit_g_fna(LIRRhs operand1, LIRRhs operand2, LIRRhs result) {
        // result = -(operand1 + operand2).
        emit_g_fadd(operand1, operand2, result);
        emit_g_fneg(result,result);
    }

    @Override
    protected final void emit_g_fna(MachineRegister qp, 
                                    LIRRhs operand1, LIRRhs operand2, LIRRhs result){
        if (qp == null) 
            emit_g_fna(operand1, operand2,  result);
        else
            Debug.assert_(false, "unimplemented predicated g_fna instruction");
    }

 
    @Override
    protected final void emit_g_fns(LIRRhs operand1, LIRRhs operand2, LIRRhs result) {
        // result = -(operand1 - operand2).
        emit_g_fsub(operand1, operand2, result);
        emit_g_fneg(result,result);
    }

    @Override
    protected final void emit_g_fns(MachineRegister qp, 
                                    LIRRhs operand1, LIRRhs operand2, LIRRhs result){
        if (qp == null) 
            emit_g_fns(operand1, operand2,  result);
        else
            Debug.assert_(false, "unimplemented predicated g_fns instruction");
   }

    // --------------------------------------------------------------
    // G_LADD
    // --------------------------------------------------------------

    // Three registers emit "add"; a 16-bit constant with a register
    // emits "ldo". Anything else is first moved into temporary registers.
        
    @Override
    protected final void emit_g_ladd(LIRRhs left, LIRRhs right, LIRRhs result) {
        if (left.isRegister() && right.isRegister() && result.isRegister())
            HppaInstructionSet.emit_add((MachineRegister)left, (MachineRegister)right, 
                                        (MachineRegister)result, this);
        else if ((left.isConstant() && ((MIRConstant)left).isConstant(16) && 
                  (right.isRegister()) && result.isRegister())) {
            // Addition commutes, so a 16-bit constant on either side can serve as the ldo
            // displacement, with the register as the base.
            MemoryLocation ldoloc = new MemoryLocation((MachineRegister)right, (MIRConstant)left);
            HppaInstructionSet.emit_ldo(ldoloc, (MachineRegister)result, this);
        } else if ((left.isRegister() && 
                    right.isConstant() && ((MIRConstant)right).isConstant(16) && 
                    result.isRegister())) {
            MemoryLocation ldoloc = 
                new MemoryLocation((MachineRegister)left, (MIRConstant)right);
            HppaInstructionSet.emit_ldo(ldoloc, (MachineRegister)result, this);
        } else {
            // All operands end up in registers here, so the recursive call takes the "add" branch
            // and does not recurse again.
            MachineRegister leftReg;
            if (left.isRegister()) {
                leftReg = (MachineRegister)left;}
            else {
                leftReg = MachineRegister.makeTempLong();
                emit_g_lmove(leftReg, left);
            }
            MachineRegister rightReg;
            if (right.isRegister()) {
                rightReg = (MachineRegister)right;}
            else {
                rightReg = MachineRegister.makeTempLong();
                emit_g_lmove(rightReg, right);
            }
            MachineRegister resultReg;
            if (result.isRegister()) {
                resultReg = (MachineRegister)result;}
            else {
                resultReg = MachineRegister.makeTempLong();
            }
            emit_g_ladd(leftReg, rightReg, resultReg);
            if (!result.isRegister()) {
                emit_g_lmove(result, resultReg);
            }
        }
    }

   @Override
   protected final void emit_g_ladd(MachineRegister qp,
                                    LIRRhs left, LIRRhs right, LIRRhs result) {
        if (qp == null)
            emit_g_ladd(left, right, result);
        else
            Debug.assert_(false, "unimplemented predicated g_ladd instruction");
    }

    /**
     * The two-operand form adds in place: dest = dest + source.
     */
    @Override
    protected final void emit_g_ladd(LIRRhs dest, LIRRhs source) { 
        emit_g_ladd(dest, source, dest); 
    }


    // --------------------------------------------------------------
    // G_LMUL
    // --------------------------------------------------------------

    @Override
    protected final void emit_g_lmul(LIRRhs left,   LIRRhs right,  LIRRhs result) {
        if (left.isRegister() && right.isRegister() && result.isRegister()) {
            // Multiply via the floating point unit's xmpyu: the operands go
            // through their spill homes into double registers, and the
            // partial products come back the same way.
            MachineRegister dblTmp3 = MachineRegister.makeTempDouble();
            MachineRegister dblTmp4 = MachineRegister.makeTempDouble();

            MachineRegister dblTmp5 = MachineRegister.makeTempDouble();
            MachineRegister dblTmp6 = MachineRegister.makeTempDouble();
            MachineRegister dblTmp7 = MachineRegister.makeTempDouble();
            MachineRegister longTmp8 = MachineRegister.makeTempLong();
   
            // Both operands are saved before result is written, so result may be the same register
            // as left or right. The two-operand form below relies on this.
            emit_g_lmove(ensureSpillHome((MachineRegister)left),left);
            emit_g_lmove(ensureSpillHome((MachineRegister)right),right);
            emit_g_dmove(dblTmp3, ensureSpillHome((MachineRegister)left));
       
            emit_g_dmove(dblTmp4, ensureSpillHome((MachineRegister)right));
     
            // With a = aH*2^32 + aL and b = bH*2^32 + bL, the product mod 2^64 is aL*bL + ((aH*bL
            // + aL*bH) << 32). The three xmpyu forms produce the two cross products and the
            // low-by-low product. For example, (2^32 + 3) * 5 gives cross products 5 and 0 and low
            // product 15, so the result is 5*2^32 + 15.
            HppaInstructionSet.emit_xmpyu_rl(dblTmp3,dblTmp4,dblTmp5, this); 
            emit_g_dmove(ensureSpillHome(dblTmp5), dblTmp5);
       
            HppaInstructionSet.emit_xmpyu_lr(dblTmp3,dblTmp4,dblTmp6, this); 
            emit_g_dmove(ensureSpillHome(dblTmp6), dblTmp6);

            HppaInstructionSet.emit_xmpyu(dblTmp3,dblTmp4,dblTmp7, this); 
            emit_g_dmove(ensureSpillHome(dblTmp7), dblTmp7);

            // Combine the partial products into the final result:
            // the cross products are summed and shifted into the high word.
            emit_g_imove(result,   ensureSpillHome(dblTmp5).lowWord() );
            emit_g_imove(longTmp8, ensureSpillHome(dblTmp6).lowWord());
            // A 32-bit add is enough, since the shift by 32 discards everything above the low word
            // of the cross-product sum.
            emit_g_iadd( result,longTmp8,longTmp8);
            emit_g_lshl(longTmp8, MIRConstant.makeInt( 32),longTmp8);
            emit_g_lmove(result, ensureSpillHome(dblTmp7));
            emit_g_ladd(result,longTmp8,result);
        } else {
            // Non-register operands are moved into long temporaries. The recursive call then sees
            // three registers and takes the xmpyu sequence.
            MachineRegister leftReg;
            if (left.isRegister()) {
                leftReg = (MachineRegister)left;}
            else {
                leftReg = MachineRegister.makeTempLong();
                emit_g_lmove(leftReg, left);
            }
            MachineRegister rightReg;
            if (right.isRegister()) {
                rightReg = (MachineRegister)right;}
            else {
                rightReg = MachineRegister.makeTempLong();
                emit_g_lmove(rightReg, right);
            }
            MachineRegister resultReg;
            if (result.isRegister()) {
                resultReg = (MachineRegister)result;}
            else {
                resultReg = MachineRegister.makeTempLong();
            }
            emit_g_lmul(leftReg, rightReg, resultReg);
            if (!result.isRegister()) {
                emit_g_lmove(result, resultReg);
            }
        }
    }
 
    @Override
    protected final void emit_g_lmul(MachineRegister qp,
                                     LIRRhs left,   LIRRhs right,  LIRRhs result) {
        if (qp == null)
            emit_g_lmul(left, right, result);
        else
            Debug.assert_(false, "unimplemented predicated g_lmul instruction");
    }
 
    /**
     * In-place form: dest = dest * source. It is valid because the operands are saved before
     * result is written.
     */
    @Override
    protected final void emit_g_lmul(LIRRhs dest, LIRRhs source) {
        emit_g_lmul(dest, source, dest);
    }
 

    // --------------------------------------------------------------
    // G_LDIV
    // --------------------------------------------------------------

    @Override
    protected final void emit_g_ldiv(LIRRhs dividend, LIRRhs divisor, LIRRhs result) {
        if ((dividend.isRegister() && divisor.isRegister() && result.isRegister())) {
            MIRLabel do_call = new MIRLabel("platgen_label_do_call");
            MachineRegister dblTmp3 = MachineRegister.makeTempDouble();
            MachineRegister dblTmp4 = MachineRegister.makeTempDouble();
    
            MachineRegister dblTmp5 = MachineRegister.makeTempDouble();
   
            MachineRegister longTmp6 = MachineRegister.makeTempLong();

            MachineRegister dblTmp7 = MachineRegister.makeTempDouble();
            MachineRegister dblTmp8 = MachineRegister.makeTempDouble();
            MachineRegister longTmp9 = MachineRegister.makeTempLong();
            
            // Branch to the runtime call unless the dividend equals
            // its extracted bit field.
            HppaInstructionSet.emit_extrd((MachineRegister)dividend, 
                                          MIRConstant.makeInt(63), 
                                          MIRConstant.makeInt(49), 
                                          longTmp9, this);
            // cmpclr nullifies the following branch when the comparison holds. Only dividends
            // equal to their extracted field fall through to the floating-point path; all others
            // reach do_call.
            HppaInstructionSet.emit_cmpclr64EQ(dividend, longTmp9, HppaRegFileInfo.HppaRegister._gr0, this);
            HppaInstructionSet.emit_b(makeBranchTarget(do_call), this);
            // Values cross between general and floating-point registers only through memory, so
            // the bias constant, dividend and divisor are stored to their spill homes and reloaded
            // as doubles.
            emit_g_lmove(ensureSpillHome(longTmp6), MIRConstant.makeDouble(1.000000000000001)); 
            emit_g_lmove(ensureSpillHome((MachineRegister)dividend),dividend);
            emit_g_lmove(ensureSpillHome((MachineRegister)divisor),divisor); 
            emit_g_dmove(dblTmp3,ensureSpillHome(longTmp6));
            // Compute the quotient in floating point and convert it back
            // to an integer.
            emit_g_dmove(dblTmp5,ensureSpillHome((MachineRegister)divisor)); 
            emit_g_dmove(dblTmp4,ensureSpillHome((MachineRegister)dividend)); 
            HppaInstructionSet.emit_fcnv_i2f(MIRConstant.makeInt(1), 
		                              MIRConstant.makeInt(1), 
		                              dblTmp5, 
		                              dblTmp8, this);
            HppaInstructionSet.emit_fcnv_i2f(MIRConstant.makeInt(1), 
                                          MIRConstant.makeInt(1), 
                                          dblTmp4, 
                                          dblTmp7, this);
            // The dividend is multiplied by a reciprocal of the divisor that is scaled just above
            // 1/divisor. An exact quotient then lands at or slightly above the integer rather than
            // just below it, where truncation toward zero would lose one.
            HppaInstructionSet.emit_fdiv_dbl(dblTmp3, 
                                          dblTmp8,
                                          dblTmp8, this);    
            HppaInstructionSet.emit_fmpy_dbl(dblTmp7, 
                                          dblTmp8,
                                          dblTmp8, this);    
            // Truncating conversion rounds toward zero, so a negative quotient rounds up in
            // magnitude the same way integer division does.
            HppaInstructionSet.emit_fcnv_f2i_t(MIRConstant.makeInt(1), 
		                              MIRConstant.makeInt(1), 
		                              dblTmp8, 
		                              dblTmp4, this);
            emit_g_dmove(ensureSpillHome(dblTmp4),dblTmp4); 
	    // AND finally store it to result
	    emit_g_lmove(result, ensureSpillHome(dblTmp4));
            // The anonymous class can capture only final locals, so copies are taken here.
            final LIRRhs finalDivisor = divisor;                
            final LIRRhs finalDividend = dividend;                
            final LIRRhs finalResult = result;                
            OutOfLineLambda testLambda = null;
            // Slow path: call the runtime division routine.
            OutOfLineLambda codeLambda = new OutOfLineLambda () {
                @Override
                public void apply(MIRLabel lab, boolean outOfLine) {
                    // Each runtime function entry is 8 bytes wide; for example, index 3 lies 24
                    // bytes past the table base, which is offset from the context register.
                    MemoryLocation fnptr = 
                        new MemoryLocation(getCtxReg(),
                                           VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS-
                                           VMConstants.VMC_EOPTR_EOTAG_OTHERU + 
                                           VMConstants.VMC_JOEZ_FN_INDEX_EOSB8_DIV*8);
                    MachineRegister ctx = getCtxReg();
                    emit_g_lcall(fnptr,new LIRRhs[] {ctx, 
                                                     finalDividend, 
                                                     finalDivisor 
                            }, finalResult);
                    // Only when emitted out of line must the call jump back to the join label;
                    // inline placement simply falls through.
                    if (outOfLine)emit_g_goto(lab);
                }
            };
            
            // No test lambda is passed, because the branch to do_call was already emitted by the
            // bit-field check.
            doOutOfLine(testLambda, codeLambda, do_call);
        } else {
            MachineRegister dividendReg;
            if (dividend.isRegister()) {
                dividendReg = (MachineRegister)dividend;}
            else {
                dividendReg = MachineRegister.makeTempLong();
                emit_g_lmove(dividendReg, dividend);
            }
            MachineRegister divisorReg;
            if (divisor.isRegister()) {
                divisorReg = (MachineRegister)divisor;}
            else {
                divisorReg = MachineRegister.makeTempLong();
                emit_g_lmove(divisorReg, divisor);
            }
            MachineRegister resultReg;
            if (result.isRegister()) {
                resultReg = (MachineRegister)result;}
            else {
                resultReg = MachineRegister.makeTempLong();
            }
            emit_g_ldiv(dividendReg, divisorReg, resultReg);
            if (!result.isRegister()) {
                emit_g_lmove(result, resultReg);
            }
        }
    }

    /**
     * In-place form: dest = dest / source.
     */
    @Override
    protected final void emit_g_ldiv(LIRRhs dest, LIRRhs source) {
        emit_g_ldiv(dest, source, dest);
    }

    // --------------------------------------------------------------
    // G_LREM
    // --------------------------------------------------------------

    @Override
    protected final void emit_g_lrem(LIRRhs dividend, LIRRhs divisor, LIRRhs result) {
        if (dividend.isRegister() && divisor.isRegister() && result.isRegister()) {
            // result = dividend - (dividend / divisor) * divisor
            MIRLabel do_call = new MIRLabel("platgen_label_do_call");
            MachineRegister dblTmp3 = MachineRegister.makeTempDouble();
            MachineRegister dblTmp4 = MachineRegister.makeTempDouble();
    
            MachineRegister dblTmp5 = MachineRegister.makeTempDouble();
   
            MachineRegister longTmp6 = MachineRegister.makeTempLong();

            MachineRegister dblTmp7 = MachineRegister.makeTempDouble();
            MachineRegister dblTmp8 = MachineRegister.makeTempDouble();
            MachineRegister longTmp9 = MachineRegister.makeTempLong();
            
            // Branch to the runtime call unless the dividend equals
            // its extracted bit field.
            HppaInstructionSet.emit_extrd((MachineRegister)dividend, 
                                          MIRConstant.makeInt(63), 
                                          MIRConstant.makeInt(49), 
                                          longTmp9, this);
            HppaInstructionSet.emit_cmpclr64EQ(dividend, longTmp9, HppaRegFileInfo.HppaRegister._gr0, this);
            HppaInstructionSet.emit_b(makeBranchTarget(do_call), this);
            // Same reciprocal-multiply quotient as emit_g_ldiv. Only the fast path is computed
            // inline; dividends that fail the check take the runtime call.
            emit_g_lmove(ensureSpillHome(longTmp6), MIRConstant.makeDouble(1.000000000000001)); 
            emit_g_lmove(ensureSpillHome((MachineRegister)dividend),dividend);
            emit_g_lmove(ensureSpillHome((MachineRegister)divisor),divisor); 
            emit_g_dmove(dblTmp3,ensureSpillHome(longTmp6));
            // Compute the quotient in floating point and convert it back
            // to an integer.
            emit_g_dmove(dblTmp5,ensureSpillHome((MachineRegister)divisor)); 
            emit_g_dmove(dblTmp4,ensureSpillHome((MachineRegister)dividend)); 
            HppaInstructionSet.emit_fcnv_i2f(MIRConstant.makeInt(1), 
		                              MIRConstant.makeInt(1), 
		                              dblTmp5, 
		                              dblTmp8, this);
            HppaInstructionSet.emit_fcnv_i2f(MIRConstant.makeInt(1), 
                                          MIRConstant.makeInt(1), 
                                          dblTmp4, 
                                          dblTmp7, this);
            HppaInstructionSet.emit_fdiv_dbl(dblTmp3, 
                                          dblTmp8,
                                          dblTmp8, this);    
            HppaInstructionSet.emit_fmpy_dbl(dblTmp7, 
                                          dblTmp8,
                                          dblTmp8, this);    
            HppaInstructionSet.emit_fcnv_f2i_t(MIRConstant.makeInt(1), 
		                              MIRConstant.makeInt(1), 
		                              dblTmp8, 
		                              dblTmp4, this);
            // Multiply the quotient by the divisor.
            HppaInstructionSet.emit_xmpyu_rl(dblTmp5,dblTmp4,dblTmp7, this); 
	    emit_g_dmove(ensureSpillHome(dblTmp7), dblTmp7);
       
            HppaInstructionSet.emit_xmpyu_lr(dblTmp5,dblTmp4,dblTmp8, this); 
	    emit_g_dmove(ensureSpillHome(dblTmp8), dblTmp8);
            HppaInstructionSet.emit_xmpyu(dblTmp5,dblTmp4,dblTmp5, this); 
	    emit_g_dmove(ensureSpillHome(dblTmp5), dblTmp5);
            // The product goes to longTmp10, not result, since result may be the dividend.
            MachineRegister longTmp10 = MachineRegister.makeTempLong();
            emit_g_imove(longTmp10, ensureSpillHome(dblTmp7).lowWord() );
            emit_g_imove(longTmp9, ensureSpillHome(dblTmp8).lowWord());
            emit_g_iadd( longTmp10, longTmp9, longTmp9);
            emit_g_lshl(longTmp9, MIRConstant.makeInt( 32),longTmp9);
            emit_g_lmove(longTmp10, ensureSpillHome(dblTmp5));
            emit_g_ladd(longTmp10,longTmp9,longTmp10);
            // result = dividend - quotient * divisor, which is the remainder carrying the sign of
            // the dividend.
            HppaInstructionSet.emit_sub((MachineRegister)dividend, 
                                        longTmp10, 
                                        (MachineRegister)result, this);
            final LIRRhs finalDivisor = divisor;                
            final LIRRhs finalDividend = dividend;                
            final LIRRhs finalResult = result;                
            OutOfLineLambda testLambda = null;
            // Slow path: call the runtime remainder routine.
            OutOfLineLambda codeLambda = new OutOfLineLambda () {
                @Override
                public void apply(MIRLabel lab, boolean outOfLine) {
                    MemoryLocation fnptr = 
                        new MemoryLocation(getCtxReg(),
                                           VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS-
                                           VMConstants.VMC_EOPTR_EOTAG_OTHERU + 
                                           VMConstants.VMC_JOEZ_FN_INDEX_EOSB8_REM*8);
                    MachineRegister ctx = getCtxReg();
                    emit_g_lcall(fnptr,new LIRRhs[] {ctx, 
                                                     finalDividend, 
                                                     finalDivisor 
                            }, finalResult);
                    if (outOfLine) emit_g_goto(lab);
                }
            };
            
            doOutOfLine(testLambda, codeLambda, do_call);
        } else {
            // After staging, all three operands are registers, so the recursive call takes the
            // inline remainder sequence.
            MachineRegister dividendReg;
            if (dividend.isRegister()) {
                dividendReg = (MachineRegister)dividend;
            } else {
                dividendReg = MachineRegister.makeTempLong();
                emit_g_lmove(dividendReg, dividend);
            }
            
            MachineRegister divisorReg;
            if (divisor.isRegister()) 
                divisorReg = (MachineRegister)divisor;
            else {
                divisorReg = MachineRegister.makeTempLong();
                emit_g_lmove(divisorReg, divisor);
            }
            
            MachineRegister resultReg;
            if (result.isRegister())  
                resultReg = (MachineRegister)result;
            else
                resultReg = MachineRegister.makeTempLong();
        
            emit_g_lrem(dividendReg, divisorReg, resultReg);
            if (!result.isRegister())
                emit_g_lmove(result, resultReg);
        }
    }
    
     /**
      * In-place form: dest = dest % source.
      */
     @Override
     protected final void emit_g_lrem(LIRRhs dest, LIRRhs source) { 
         emit_g_lrem(dest, source, dest); 
     }

  @Override
  protected final void emit_g_ldivmod(LIRRhs dividend,
				      LIRRhs divisor,
				      LIRRhs quotient, 
				      LIRRhs remainder) {
    if(dividend.isRegister() && divisor.isRegister() 
       && quotient.isRegister() && remainder.isRegister()) {
      MIRLabel do_call = new MIRLabel("platgen_label_do_call");
      MachineRegister fp1 = MachineRegister.makeTempDouble();
      MachineRegister dividendFlo = MachineRegister.makeTempDouble();
      MachineRegister fp2 = MachineRegister.makeTempDouble();
      MachineRegister convert1 = MachineRegister.makeTempLong();
      MachineRegister divisorFlo = MachineRegister.makeTempDouble();
      MachineRegister quotientFlo = MachineRegister.makeTempDouble();
      MachineRegister temp2 = MachineRegister.makeTempLong();
      // Branch to the runtime call unless the dividend fits in its low 49 bits
      HppaInstructionSet.emit_extrd((MachineRegister) dividend, 
				    MIRConstant.makeInt(63),
				    MIRConstant.makeInt(49),
				    temp2, this);
      HppaInstructionSet.emit_cmpclr64EQ(dividend, temp2, 
					 HppaRegFileInfo.HppaRegister._gr0, this);
      // cmpclr only nullifies the instruction directly after it, so this branch must stay
      // immediately behind the compare. It writes gr0, so only its condition has effect.
      HppaInstructionSet.emit_b(makeBranchTarget(do_call), this);
      // Values reach the floating registers only through their spill homes in memory. c is this
      // constant, stored as its raw bit pattern.
      emit_g_lmove(ensureSpillHome(convert1),
		   MIRConstant.makeDouble(1.000000000000001));
      emit_g_lmove(ensureSpillHome((MachineRegister) dividend), dividend);
      emit_g_lmove(ensureSpillHome((MachineRegister) divisor), divisor);
      emit_g_dmove(fp1, ensureSpillHome(convert1));
      emit_g_dmove(fp2, ensureSpillHome((MachineRegister) divisor));
      emit_g_dmove(dividendFlo, ensureSpillHome((MachineRegister) dividend));	
      // Names stop matching contents here. After these two conversions quotientFlo holds the
      // divisor as a double and divisorFlo holds the dividend. fp2 keeps the raw divisor bits for
      // the multiplies below.
      HppaInstructionSet.emit_fcnv_i2f(MIRConstant.makeInt(1), MIRConstant.makeInt(1),
				       fp2, quotientFlo, this);
      HppaInstructionSet.emit_fcnv_i2f(MIRConstant.makeInt(1), MIRConstant.makeInt(1),
				       dividendFlo, divisorFlo, this);
      // quotientFlo <- c / divisor
      HppaInstructionSet.emit_fdiv_dbl(fp1, quotientFlo, quotientFlo, this);
      // quotientFlo <- dividend * (c / divisor)
      HppaInstructionSet.emit_fmpy_dbl(divisorFlo, quotientFlo, quotientFlo, this);
      // truncate back to an integer
      HppaInstructionSet.emit_fcnv_f2i_t(MIRConstant.makeInt(1), MIRConstant.makeInt(1),
					 quotientFlo, dividendFlo, this);
      emit_g_dmove(ensureSpillHome(dividendFlo), dividendFlo);
      emit_g_lmove(quotient, ensureSpillHome(dividendFlo));
      // Unsigned-multiply quotient and divisor in pieces
      HppaInstructionSet.emit_xmpyu_rl(fp2, dividendFlo, divisorFlo, this);
      emit_g_dmove(ensureSpillHome(divisorFlo), divisorFlo);
      HppaInstructionSet.emit_xmpyu_lr(fp2, dividendFlo, quotientFlo, this);
      emit_g_dmove(ensureSpillHome(quotientFlo), quotientFlo);
      HppaInstructionSet.emit_xmpyu(fp2, dividendFlo, fp2, this);
      emit_g_dmove(ensureSpillHome(fp2), fp2);
      // Cross products of 32-bit halves: only their low words are kept and shifted up by 32, and
      // the high-by-high product is never formed, so this yields quotient * divisor modulo 2^64.
      // For dividend 17, divisor 5, the product is 15.
      emit_g_imove(remainder, ensureSpillHome(divisorFlo).lowWord());
      // temp2 is free for reuse because the range check above was its only other use.
      emit_g_imove(temp2, ensureSpillHome(quotientFlo).lowWord());
      emit_g_iadd(remainder, temp2, temp2);
      emit_g_lshl(temp2, MIRConstant.makeInt(32), temp2);
      emit_g_lmove(remainder, ensureSpillHome(fp2));
      emit_g_ladd(remainder, temp2, remainder);
      // remainder = dividend - quotient * divisor, so 17 / 5 leaves 2. remainder and quotient are
      // written before dividend is last read here, so they must be registers distinct from
      // dividend.
      HppaInstructionSet.emit_sub((MachineRegister) dividend, 
				  (MachineRegister) remainder,
				  (MachineRegister) remainder, this);
      final LIRRhs finalDivisor = divisor;
      final LIRRhs finalRemainder = remainder;
      final LIRRhs finalDividend = dividend;
      final LIRRhs finalQuotient = quotient;
      GenericMIR2LIRConverter.OutOfLineLambda testLambda = null;
      GenericMIR2LIRConverter.OutOfLineLambda codeLambda =
        new GenericMIR2LIRConverter.OutOfLineLambda() {
	  @Override
	  public void apply(MIRLabel lab, boolean ool) {
	    // The runtime function table has 8-byte entries, so index n sits at table offset + 8 * n
	    // from the context register.
	    MemoryLocation fnptr = 
	      new MemoryLocation(getCtxReg(),
				 VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
				 - VMConstants.VMC_EOPTR_EOTAG_OTHERU
				 + VMConstants.VMC_JOEZ_FN_INDEX_EOSB8_DIV * 8);
	    MachineRegister ctx = getCtxReg();
	    // The slow path makes two runtime calls, one per result, each passing ctx, dividend and
	    // divisor.
	    emit_g_lcall(fnptr, 
			 new LIRRhs[] {ctx, finalDividend, finalDivisor}, 
			 finalQuotient);
	    MemoryLocation fnptr2 = 
	      new MemoryLocation(getCtxReg(),
				 VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
				 - VMConstants.VMC_EOPTR_EOTAG_OTHERU
				 + VMConstants.VMC_JOEZ_FN_INDEX_EOSB8_REM * 8);
	    emit_g_lcall(fnptr2,
			 new LIRRhs[] {ctx, finalDividend, finalDivisor},
			 finalRemainder);
	    // When emitted out of line, jump back to lab so both paths rejoin after the inline
	    // sequence.
	    if(ool) {
	      emit_g_goto(lab);
	    }
	  }
	};
      doOutOfLine(testLambda, codeLambda, do_call);
    } else {
      // Non-register operands are copied into temporary longs and the all-register form is called.
      // That call cannot recurse again, and the results are stored back afterwards.
      MachineRegister dividendReg, divisorReg, quotientReg, remainderReg;
      if(dividend.isRegister()) {
	dividendReg = (MachineRegister) dividend;
      } else {
	dividendReg = MachineRegister.makeTempLong();
	emit_g_lmove(dividendReg, dividend);
      }
      if(divisor.isRegister()) {
	divisorReg = (MachineRegister) divisor;
      } else {
	divisorReg = MachineRegister.makeTempLong();
	emit_g_lmove(divisorReg, divisor);
      }
      if(quotient.isRegister()) {
	quotientReg = (MachineRegister) quotient;
      } else {
	quotientReg = MachineRegister.makeTempLong();
      }
      if(remainder.isRegister()) {
	remainderReg = (MachineRegister) remainder;
      } else {
	remainderReg = MachineRegister.makeTempLong();
      }
      emit_g_ldivmod(dividendReg, divisorReg, quotientReg, remainderReg);
      if(!quotient.isRegister()) {
	emit_g_lmove(quotient, quotientReg);
      }
      if(!remainder.isRegister()) {
	emit_g_lmove(remainder, remainderReg);
      }
    }
  }
  
  @Override
  protected final void emit_g_lsub(LIRRhs first, LIRRhs second, LIRRhs result) {
    if(first.isRegister() && second.isRegister() && result.isRegister()) {
      HppaInstructionSet.emit_sub((MachineRegister) first,
				  (MachineRegister) second,
				  (MachineRegister) result,
				  this);
    } else if(first.isRegister() 
	      && second.isConstant() 
	      && ((MIRConstant) second).isConstant(16)
	      && result.isRegister()) {
      // A 16-bit constant subtrahend becomes ldo with the negated displacement, so first - 5 is
      // emitted as ldo -5(first).
      MemoryLocation ldoloc =
	new MemoryLocation((MachineRegister) first,
			   MIRConstant.makeLong(0L - ((MIRConstant) second).longBits()));
      HppaInstructionSet.emit_ldo(ldoloc, (MachineRegister) result, this);
    } else if(first.isConstant() 
	      && ((MIRConstant) first).isConstant(11)
	      && second.isRegister() 
	      && result.isRegister()) {
      // subi takes the immediate as the minuend: result = constant - register.
      HppaInstructionSet.emit_subi((MIRConstant) first,
				   (MachineRegister) second,
				   (MachineRegister) result, this);
    } else {
      MachineRegister firstReg, secondReg, resultReg;
      if(first.isRegister()) {
	firstReg = (MachineRegister) first;
      } else {
	firstReg = MachineRegister.makeTempLong();
	emit_g_lmove(firstReg, first);
      }
      if(second.isRegister()) {
	secondReg = (MachineRegister) second;
      } else {
	secondReg = MachineRegister.makeTempLong();
	emit_g_lmove(secondReg, second);
      }
      if(result.isRegister()) {
	resultReg = (MachineRegister) result;
      } else {
	resultReg = MachineRegister.makeTempLong();
      }
      emit_g_lsub(firstReg, secondReg, resultReg);
      if(!result.isRegister()) {
	emit_g_lmove(result, resultReg);
      }
    }
  }
  @Override
  protected final void emit_g_lsub(MachineRegister qp, LIRRhs first, LIRRhs second, 
				   LIRRhs result) {
    // Only unpredicated use is supported. Any non-null qp trips the assertion.
    if(qp == null) {
      emit_g_lsub(first, second, result);
    } else {
      Debug.assert_(false, "unimplemented predicated g_lsub instruction");
    }
  }
  @Override
  protected final void emit_g_lsub(LIRRhs result, LIRRhs operand) {
    // Two-operand form computes result = result op operand.
    emit_g_lsub(result, operand, result);
  }
  @Override
  protected final void emit_g_lneg(LIRRhs result, LIRRhs operand) {
    // Uses the subi path when operand is a register, since 0 fits in 11 bits. Otherwise the 0 goes
    // through the generic fallback.
    emit_g_lsub(MIRConstant.makeInt(0), operand, result);
  }
  @Override
  protected final void emit_g_lneg(MachineRegister qp, LIRRhs result, LIRRhs operand) {
    if(qp == null) {
      emit_g_lneg(result, operand);
    } else {
      Debug.assert_(false, "unimplemented predicated g_lneg instruction");
    }
  }

  @Override
  protected final void emit_g_lshl(LIRRhs first, LIRRhs second, LIRRhs result) {
    if((first.isRegister() 
       || (first.isConstant() && ((MIRConstant) first).isConstant(5)))
       && second.isRegister() && result.isRegister()) {
      // mtsarcm loads 63 - amount into SAR, and depdz at that position with length 64 places first
      // shifted left by amount. A shift of 3 sets SAR to 60.
      HppaInstructionSet.emit_mtsarcm((MachineRegister) second, this);
      HppaInstructionSet.emit_depdz(first,
				    HppaRegFileInfo.HppaRegister._cr11,
				    MIRConstant.makeInt(64),
				    (MachineRegister) result, this);
    } else if((first.isRegister() 
	      || (first.isConstant() && ((MIRConstant) first).isConstant(5)))
	      && second.isConstant() && result.isRegister()) {
      HppaInstructionSet.emit_shld(first, second, (MachineRegister) result, this);
    } else {
      MachineRegister firstReg, secondReg, resultReg;
      if(first.isRegister()) {
	firstReg = (MachineRegister) first;
      } else {
	firstReg = MachineRegister.makeTempLong();
	emit_g_lmove(firstReg, first);
      }
      if(second.isRegister()) {
	secondReg = (MachineRegister) second;
      } else {
	// The shift amount goes into an int temporary, not a long.
	secondReg = MachineRegister.makeTempInt();
	emit_g_imove(secondReg, second);
      }
      if(result.isRegister()) {
	resultReg = (MachineRegister) result;
      } else {
	resultReg = MachineRegister.makeTempLong();
      }
      emit_g_lshl(firstReg, secondReg, resultReg);
      if(!result.isRegister()) {
	emit_g_lmove(result, resultReg);
      }
    }
  }
  @Override
  protected final void emit_g_lshl(MachineRegister qp, LIRRhs first, LIRRhs second, 
				   LIRRhs result) {
    if(qp == null) {
      emit_g_lshl(first, second, result);
    } else {
      Debug.assert_(false, "unimplemented predicated g_lshl instruction");
    }
  }
  @Override
  protected final void emit_g_lshl(LIRRhs result, LIRRhs operand) {
    emit_g_lshl(result, operand, result);
  }
  @Override
  protected final void emit_g_lshr(LIRRhs first, LIRRhs second, LIRRhs result) {
    if(first.isRegister() && second.isRegister() && result.isRegister()) {
      // SAR again holds 63 - amount, and the 64-bit extract ending at that bit gives first shifted
      // right by amount.
      HppaInstructionSet.emit_mtsarcm((MachineRegister) second, this);
      HppaInstructionSet.emit_extrd((MachineRegister) first,
				    HppaRegFileInfo.HppaRegister._cr11, 
				    MIRConstant.makeInt(64),
				    (MachineRegister) result, this);
    } else if(first.isRegister() && second.isConstant() && result.isRegister()) {
      HppaInstructionSet.emit_shrd((MachineRegister) first, (MIRConstant) second,
				   (MachineRegister) result, this);
    } else {
      MachineRegister firstReg, secondReg, resultReg;
      if(first.isRegister()) {
	firstReg = (MachineRegister) first;
      } else {
	firstReg = MachineRegister.makeTempLong();
	emit_g_lmove(firstReg, first);
      }
      if(second.isRegister()) {
	secondReg = (MachineRegister) second;
      } else {
	secondReg = MachineRegister.makeTempInt();
	emit_g_imove(secondReg, second);
      }
      if(result.isRegister()) {
	resultReg = (MachineRegister) result;
      } else {
	resultReg = MachineRegister.makeTempLong();
      }
      emit_g_lshr(firstReg, secondReg, resultReg);
      if(!result.isRegister()) {
	emit_g_lmove(result, resultReg);
      }
    }
  }
  @Override
  protected final void emit_g_lshr(MachineRegister qp, LIRRhs first, LIRRhs second,
				   LIRRhs result) {
    if(qp == null) {
      emit_g_lshr(first, second, result);
    } else {
      Debug.assert_(false, "unimplemented predicated g_lshr instruction");
    }
  }
  @Override
  protected final void emit_g_lshr(LIRRhs result, LIRRhs operand) {
    emit_g_lshr(result, operand, result);
  }
  @Override
  protected final void emit_g_lushr(LIRRhs first, LIRRhs second, LIRRhs result) {
    if(first.isRegister() && second.isRegister() && result.isRegister()) {
      // shrpd shifts right by SAR directly, so the amount is loaded uncomplemented. The gr0 half
      // supplies zero bits from the left.
      HppaInstructionSet.emit_mtsar((MachineRegister) second, this);
      HppaInstructionSet.emit_shrpd(HppaRegFileInfo.HppaRegister._gr0,
				    (MachineRegister) first,
				    HppaRegFileInfo.HppaRegister._cr11,
				    (MachineRegister) result, this);
    } else if(first.isRegister() && second.isConstant() && result.isRegister()) {
      // Same zero-fill pair shift with the constant as the shift count.
      HppaInstructionSet.emit_shrpd(HppaRegFileInfo.HppaRegister._gr0,
				    (MachineRegister) first,
				    second,
				    (MachineRegister) result, this);
    } else {
      MachineRegister firstReg, secondReg, resultReg;
      if(first.isRegister()) {
	firstReg = (MachineRegister) first;
      } else {
	firstReg = MachineRegister.makeTempLong();
	emit_g_lmove(firstReg, first);
      }
      if(second.isRegister()) {
	secondReg = (MachineRegister) second;
      } else {
	secondReg = MachineRegister.makeTempInt();
	emit_g_imove(secondReg, second);
      }
      if(result.isRegister()) {
	resultReg = (MachineRegister) result;
      } else {
	resultReg = MachineRegister.makeTempLong();
      }
      emit_g_lushr(firstReg, secondReg, resultReg);
      if(!result.isRegister()) {
	emit_g_lmove(result, resultReg);
      }
    }
  }
  @Override
  protected final void emit_g_lushr(MachineRegister qp, LIRRhs first, LIRRhs second, 
				    LIRRhs result) {
    if(qp == null) {
      emit_g_lushr(first, second, result);
    } else {
      Debug.assert_(false, "unimplemented predicated g_lushr instruction");
    }
  }
  @Override
  protected final void emit_g_lushr(LIRRhs result, LIRRhs operand) {
    emit_g_lushr(result, operand, result);
  }
  @Override
  protected final void emit_g_lsh1add(LIRRhs first, LIRRhs second, LIRRhs result) {
    if(first.isRegister() && second.isRegister() && result.isRegister()) {
      // result = (first << 1) + second. For first 3 and second 1 the result is 7.
      HppaInstructionSet.emit_shladd((MachineRegister) first, 
				     MIRConstant.makeInt(1),
				     (MachineRegister) second,
				     (MachineRegister) result, this);
    } else {
      MachineRegister firstReg, secondReg, resultReg;
      if(first.isRegister()) {
	firstReg = (MachineRegister) first;
      } else {
	firstReg = MachineRegister.makeTempLong();
	emit_g_lmove(firstReg, first);
      }
      if(second.isRegister()) {
	secondReg = (MachineRegister) second;
      } else {
	secondReg = MachineRegister.makeTempLong();
	emit_g_lmove(secondReg, second);
      }
      if(result.isRegister()) {
	resultReg = (MachineRegister) result;
      } else {
	resultReg = MachineRegister.makeTempLong();
      }
      emit_g_lsh1add(firstReg, secondReg, resultReg);
      if(!result.isRegister()) {
	emit_g_lmove(result, resultReg);
      }
    }
  }
  @Override
  protected final void emit_g_lsh1add(MachineRegister qp, LIRRhs first, LIRRhs second, 
				      LIRRhs result) {
    if(qp == null) {
      emit_g_lsh1add(first, second, result);
    } else {
      Debug.assert_(false, "unimplemented predicated g_lsh1add instruction");
    }
  }
  @Override
  protected final void emit_g_lsh1add(LIRRhs result, LIRRhs operand) {
    emit_g_lsh1add(result, operand, result);
  }
  @Override
  protected final void emit_g_lsh2add(LIRRhs first, LIRRhs second, LIRRhs result) {
    if(first.isRegister() && second.isRegister() && result.isRegister()) {
      // result = (first << 2) + second, so 3 and 1 give 13.
      HppaInstructionSet.emit_shladd((MachineRegister) first, 
				     MIRConstant.makeInt(2),
				     (MachineRegister) second,
				     (MachineRegister) result, this);
    } else {
      MachineRegister firstReg, secondReg, resultReg;
      if(first.isRegister()) {
	firstReg = (MachineRegister) first;
      } else {
	firstReg = MachineRegister.makeTempLong();
	emit_g_lmove(firstReg, first);
      }
      if(second.isRegister()) {
	secondReg = (MachineRegister) second;
      } else {
	secondReg = MachineRegister.makeTempLong();
	emit_g_lmove(secondReg, second);
      }
      if(result.isRegister()) {
	resultReg = (MachineRegister) result;
      } else {
	resultReg = MachineRegister.makeTempLong();
      }
      emit_g_lsh2add(firstReg, secondReg, resultReg);
      if(!result.isRegister()) {
	emit_g_lmove(result, resultReg);
      }
    }
  }
  @Override
  protected final void emit_g_lsh2add(MachineRegister qp, LIRRhs first, LIRRhs second, 
				      LIRRhs result) {
    if(qp == null) {
      emit_g_lsh2add(first, second, result);
    } else {
      Debug.assert_(false, "unimplemented predicated g_lsh2add instruction");
    }
  }
  @Override
  protected final void emit_g_lsh2add(LIRRhs result, LIRRhs operand) {
    emit_g_lsh2add(result, operand, result);
  }
  @Override
  protected final void emit_g_lsh3add(LIRRhs first, LIRRhs second, LIRRhs result) {
    if(first.isRegister() && second.isRegister() && result.isRegister()) {
      // result = (first << 3) + second, so 3 and 1 give 25.
      HppaInstructionSet.emit_shladd((MachineRegister) first, 
				     MIRConstant.makeInt(3),
				     (MachineRegister) second,
				     (MachineRegister) result, this);
    } else {
      MachineRegister firstReg, secondReg, resultReg;
      if(first.isRegister()) {
	firstReg = (MachineRegister) first;
      } else {
	firstReg = MachineRegister.makeTempLong();
	emit_g_lmove(firstReg, first);
      }
      if(second.isRegister()) {
	secondReg = (MachineRegister) second;
      } else {
	secondReg = MachineRegister.makeTempLong();
	emit_g_lmove(secondReg, second);
      }
      if(result.isRegister()) {
	resultReg = (MachineRegister) result;
      } else {
	resultReg = MachineRegister.makeTempLong();
      }
      emit_g_lsh3add(firstReg, secondReg, resultReg);
      if(!result.isRegister()) {
	emit_g_lmove(result, resultReg);
      }
    }
  }
  @Override
  protected final void emit_g_lsh3add(MachineRegister qp, LIRRhs first, LIRRhs second, 
				      LIRRhs result) {
    if(qp == null) {
      emit_g_lsh3add(first, second, result);
    } else {
      Debug.assert_(false, "unimplemented predicated g_lsh3add instruction");
    }
  }
  @Override
  protected final void emit_g_lsh3add(LIRRhs result, LIRRhs operand) {
    emit_g_lsh3add(result, operand, result);
  }
  @Override
  protected final void emit_g_lsh4add(LIRRhs first, LIRRhs second, LIRRhs result) {
    // shladd is used here only with shifts 1 to 3, so a shift of 4 is built from lshl and ladd.
    // The fresh temporary lets result alias first or second.
    MachineRegister shifted = MachineRegister.makeTempLong();
    emit_g_lshl(first, MIRConstant.makeInt(4), shifted);
    emit_g_ladd(shifted, second, result);
  }
  @Override
  protected final void emit_g_lsh4add(MachineRegister qp, LIRRhs first, LIRRhs second, 
				      LIRRhs result) {
    if(qp == null) {
      emit_g_lsh4add(first, second, result);
    } else {
      Debug.assert_(false, "unimplemented predicated g_lsh4add instruction");
    }
  }

    /**
     * g_lextr
     */

    @Override
    protected final void emit_g_lextr(LIRRhs src, MIRConstant pos, MIRConstant len, LIRRhs dst) {
        // The fast path needs register operands, a constant position in 0..63 and a constant
        // length in 1..64. The position is mirrored because HPPA counts bits from the left, so
        // position 0 becomes 63 and position 60 becomes 3.
        if (src.isRegister() && pos.isConstant() && pos.isWithin(0L, 63L) &&
            len.isConstant() && len.isWithin(1L, 64L) &&
            dst.isRegister()) {
            // HPPA numbers bits from the left, so the bit position is mirrored
            HppaInstructionSet.emit_extrd((MachineRegister)src,MIRConstant.makeLong(63L-pos.longBits()),len,(MachineRegister)dst,this);
            return;
        }
        // Non-register operands are first loaded into temporary long registers so that the
        // recursive call receives registers.
        MachineRegister srcReg;
        if (src.isRegister())
            srcReg = (MachineRegister)src;
        else {
            srcReg = MachineRegister.makeTempLong();
            emit_g_lmove(srcReg,src);
        }
        MachineRegister dstReg;
        if (dst.isRegister())
            dstReg = (MachineRegister)dst;
        else
            dstReg = MachineRegister.makeTempLong();
        emit_g_lextr(srcReg,pos,len,dstReg);
        // When the destination is not a register, the result is stored only after the extract has
        // filled the temporary.
        if (!dst.isRegister()) emit_g_lmove(dst,dstReg);
    }

    @Override
    protected final void emit_g_lextr(MachineRegister qp,
			    LIRRhs src, MIRConstant pos, MIRConstant len,
			    LIRRhs dst) {
        // Only the unpredicated form is supported. Any non-null qualifying predicate triggers an
        // assertion and emits nothing.
        if (qp == null)
            emit_g_lextr(src,pos,len,dst);
        else
            Debug.assert_(false,"unimplemented predicated g_lextr instruction");
    }

    /**
     * g_lextru
     */

    @Override
    protected final void emit_g_lextru(LIRRhs src, MIRConstant pos, MIRConstant len, LIRRhs dst) {
        // This is the unsigned counterpart of emit_g_lextr. It has the same operand ranges and the
        // same mirrored position, for example position 5 becomes 58.
        if (src.isRegister() && pos.isConstant() && pos.isWithin(0L, 63L) &&
            len.isConstant() && len.isWithin(1L, 64L) &&
            dst.isRegister()) {
            HppaInstructionSet.emit_extrdu((MachineRegister)src,MIRConstant.makeLong(63L-pos.longBits()),len,(MachineRegister)dst,this);
            return;
        }
        // Non-register operands go through temporaries, following the same scheme as emit_g_lextr.
        MachineRegister srcReg;
        if (src.isRegister())
            srcReg = (MachineRegister)src;
        else {
            srcReg = MachineRegister.makeTempLong();
            emit_g_lmove(srcReg,src);
        }
        MachineRegister dstReg;
        if (dst.isRegister())
            dstReg = (MachineRegister)dst;
        else
            dstReg = MachineRegister.makeTempLong();
        emit_g_lextru(srcReg,pos,len,dstReg);
        if (!dst.isRegister()) emit_g_lmove(dst,dstReg);
    }

    @Override
    protected final void emit_g_lextru(MachineRegister qp,
			    LIRRhs src, MIRConstant pos, MIRConstant len,
			    LIRRhs dst) {
        if (qp == null)
            emit_g_lextru(src,pos,len,dst);
        else
            Debug.assert_(false,"unimplemented predicated g_lextru instruction");
    }

    /**
     * g_ldepz
     */

    @Override
    protected final void emit_g_ldepz(LIRRhs src, MIRConstant pos, MIRConstant len, LIRRhs dst) {
        // The direct deposit also accepts a source constant that passes isConstant(5), so such a
        // constant never needs a temporary. Everything else falls into this branch, which moves
        // operands into registers and retries.
        if (!(src.isRegister() ||
	      (src.isConstant() && ((MIRConstant)src).isConstant(5))) ||
	    !pos.isConstant() || !pos.isWithin(0L,63L) ||
            !len.isConstant() || !len.isWithin(1L,64L) ||
            !dst.isRegister()) {
            MachineRegister srcReg;
            if (src.isRegister())
                srcReg = (MachineRegister)src;
            else {
                srcReg = MachineRegister.makeTempLong();
                emit_g_lmove(srcReg,src);
            }
            MachineRegister dstReg;
            if (dst.isRegister())
                dstReg = (MachineRegister)dst;
            else
                dstReg = MachineRegister.makeTempLong();
            // After the move, srcReg is a register, so the recursive call's source check passes
            // whatever the constant was.
            emit_g_ldepz(srcReg,pos,len,dstReg);
            if (!dst.isRegister()) emit_g_lmove(dst,dstReg);
            return;
        } else {
            // The source is passed unwrapped, because it may still be the constant accepted above.
            // The position is mirrored as in emit_g_lextr, for example position 8 becomes 55.
            HppaInstructionSet.emit_depdz(src,MIRConstant.makeLong(63L-pos.longBits()),len,(MachineRegister)dst,this);
        }
    }

    @Override
    protected final void emit_g_ldepz(MachineRegister qp,
			    LIRRhs src, MIRConstant pos, MIRConstant len,
			    LIRRhs dst) {
        if (qp == null)
            emit_g_ldepz(src,pos,len,dst);
        else
            Debug.assert_(false,"unimplemented predicated g_ldepz instruction");
    }

    /**
     * g_ldep
     */

    @Override
    protected final void emit_g_ldep(LIRRhs src, LIRRhs base, MIRConstant pos, MIRConstant len, LIRRhs dst) {
        // The base operand is not part of this test. A base in memory is handled on the direct
        // path below.
        if (!(src.isRegister() ||
	      (src.isConstant() && ((MIRConstant)src).isConstant(5))) ||
            !pos.isConstant() || !pos.isWithin(0L, 63L) ||
            !len.isConstant() || !len.isWithin(1L, 64L) ||
            !dst.isRegister()) {
            MachineRegister srcReg;
            if (src.isRegister())
                srcReg = (MachineRegister)src;
            else {
                srcReg = MachineRegister.makeTempLong();
                emit_g_lmove(srcReg,src);
            }
            // Unlike src and dst, the base is forced into a register here even though the direct
            // path could take it from memory.
            MachineRegister baseReg;
            if (base.isRegister())
                baseReg = (MachineRegister)base;
            else {
                baseReg = MachineRegister.makeTempLong();
                emit_g_lmove(baseReg,base);
            }
            MachineRegister dstReg;
            if (dst.isRegister())
                dstReg = (MachineRegister)dst;
            else
                dstReg = MachineRegister.makeTempLong();
            emit_g_ldep(srcReg,baseReg,pos,len,dstReg);
            if (!dst.isRegister()) emit_g_lmove(dst,dstReg);
            return;
        } else {
	    // A memory base is put into an addressing form that the following move can use before it
	    // is read.
	    if (base.isMemory())
		base = ensureMemoryAddressingMode((MachineRegister)null,(MemoryLocation)base,31,32,0,false);
            // The destination takes the base value first, and the deposit then overwrites only the
            // selected field. Reversing these two steps would let the move overwrite the deposited
            // bits.
            emit_g_lmove(dst,base);
            // The field position is mirrored to HPPA's left-to-right bit numbering, for example
            // position 0 becomes 63.
            HppaInstructionSet.emit_depd(src,MIRConstant.makeLong(63L-pos.longBits()),len,(MachineRegister)dst,this);
        }
    }

    /**
     * Only the unpredicated form is supported. A non-null predicate triggers an assertion.
     */
    @Override
    protected final void emit_g_ldep(MachineRegister qp,
			    LIRRhs src, LIRRhs base, MIRConstant pos, MIRConstant len,
			    LIRRhs dst) {
        if (qp == null)
            emit_g_ldep(src,base,pos,len,dst);
        else
            Debug.assert_(false,"unimplemented predicated g_ldep instruction");
    }

    /**
     * g_dadd
     */

    @Override
    protected final void emit_g_dadd(LIRRhs a, LIRRhs b, LIRRhs dst) {
        if (a.isRegister() && b.isRegister() && dst.isRegister()) {
            HppaInstructionSet.emit_fadd_dbl((MachineRegister)a,(MachineRegister)b,(MachineRegister)dst,this);
            return;
        }
        // A constant operand equal to zero is supplied through _fr0 rather than loaded into a
        // temporary double register.
        if (a.isRegister() &&
	    b.isConstant() && ((MIRConstant)b).isWithin(0L, 0L) &&
            dst.isRegister()) {
            HppaInstructionSet.emit_fadd_dbl((MachineRegister)a,HppaRegFileInfo.HppaRegister._fr0,(MachineRegister)dst,this);
            return;
        }
        if (a.isConstant() && ((MIRConstant)a).isWithin(0L, 0L) &&
            b.isRegister() && dst.isRegister()) {
            HppaInstructionSet.emit_fadd_dbl(HppaRegFileInfo.HppaRegister._fr0,(MachineRegister)b,(MachineRegister)dst,this);
            return;
        }
        MachineRegister aReg;
        if (a.isRegister())
            aReg = (MachineRegister)a;
        else {
            aReg = MachineRegister.makeTempDouble();
            emit_g_dmove(aReg,a);
        }
        MachineRegister bReg;
        if (b.isRegister())
            bReg = (MachineRegister)b;
        else {
            bReg = MachineRegister.makeTempDouble();
            emit_g_dmove(bReg,b);
        }
        MachineRegister dstReg;
        if (dst.isRegister())
            dstReg = (MachineRegister)dst;
        else
            dstReg = MachineRegister.makeTempDouble();
        emit_g_dadd(aReg,bReg,dstReg);
        if (!dst.isRegister()) emit_g_dmove(dst,dstReg);
    }

    @Override
    protected final void emit_g_dadd(MachineRegister qp,
			    LIRRhs a, LIRRhs b, LIRRhs dst) {
        if (qp == null)
            emit_g_dadd(a,b,dst);
        else
            Debug.assert_(false,"unimplemented predicated g_dadd instruction");
    }

    /**
     * This is the two-operand form: dst = dst + src.
     */
    @Override
    protected final void emit_g_dadd(LIRRhs dst, LIRRhs src) {
        emit_g_dadd(dst,src,dst);
    }

    /**
     * g_dsub
     */

    @Override
    protected final void emit_g_dsub(LIRRhs a, LIRRhs b, LIRRhs dst) {
        // Subtraction has no zero-constant shortcut, so every non-register operand is loaded into
        // a temporary double.
        if (a.isRegister() && b.isRegister() && dst.isRegister()) {
            HppaInstructionSet.emit_fsub_dbl((MachineRegister)a,(MachineRegister)b,(MachineRegister)dst,this);
            return;
        }
        MachineRegister aReg;
        if (a.isRegister())
            aReg = (MachineRegister)a;
        else {
            aReg = MachineRegister.makeTempDouble();
            emit_g_dmove(aReg,a);
        }
        MachineRegister bReg;
        if (b.isRegister())
            bReg = (MachineRegister)b;
        else {
            bReg = MachineRegister.makeTempDouble();
            emit_g_dmove(bReg,b);
        }
        MachineRegister dstReg;
        if (dst.isRegister())
            dstReg = (MachineRegister)dst;
        else
            dstReg = MachineRegister.makeTempDouble();
        emit_g_dsub(aReg,bReg,dstReg);
        if (!dst.isRegister()) emit_g_dmove(dst,dstReg);
    }

    @Override
    protected final void emit_g_dsub(MachineRegister qp,
			    LIRRhs a, LIRRhs b, LIRRhs dst) {
        if (qp == null)
            emit_g_dsub(a,b,dst);
        else
            Debug.assert_(false,"unimplemented predicated g_dsub instruction");
    }

    /**
     * This is the two-operand form: dst = dst - src.
     */
    @Override
    protected final void emit_g_dsub(LIRRhs dst, LIRRhs src) {
        emit_g_dsub(dst,src,dst);
    }

    /**
     * g_dmul
     */

    @Override
    protected final void emit_g_dmul(LIRRhs a, LIRRhs b, LIRRhs dst) {
        if (a.isRegister() && b.isRegister() && dst.isRegister()) {
            HppaInstructionSet.emit_fmpy_dbl((MachineRegister)a,(MachineRegister)b,(MachineRegister)dst,this);
            return;
        }
        // As in emit_g_dadd, a zero constant on either side is read from _fr0 instead of a
        // temporary.
        if (a.isRegister() &&
	    b.isConstant() && ((MIRConstant)b).isWithin(0L, 0L) &&
            dst.isRegister()) {
            HppaInstructionSet.emit_fmpy_dbl((MachineRegister)a,HppaRegFileInfo.HppaRegister._fr0,(MachineRegister)dst,this);
            return;
        }
        if (a.isConstant() && ((MIRConstant)a).isWithin(0L, 0L) &&
            b.isRegister() && dst.isRegister()) {
            HppaInstructionSet.emit_fmpy_dbl(HppaRegFileInfo.HppaRegister._fr0,(MachineRegister)b,(MachineRegister)dst,this);
            return;
        }
        MachineRegister aReg;
        if (a.isRegister())
            aReg = (MachineRegister)a;
        else {
            aReg = MachineRegister.makeTempDouble();
            emit_g_dmove(aReg,a);
        }
        MachineRegister bReg;
        if (b.isRegister())
            bReg = (MachineRegister)b;
        else {
            bReg = MachineRegister.makeTempDouble();
            emit_g_dmove(bReg,b);
        }
        MachineRegister dstReg;
        if (dst.isRegister())
            dstReg = (MachineRegister)dst;
        else {
            dstReg = MachineRegister.makeTempDouble();
        }
        emit_g_dmul(aReg,bReg,dstReg);
        if (!dst.isRegister()) emit_g_dmove(dst,dstReg);
    }

    @Override
    protected final void emit_g_dmul(MachineRegister qp,
			    LIRRhs a, LIRRhs b, LIRRhs dst) {
        if (qp == null)
            emit_g_dmul(a,b,dst);
        else
            Debug.assert_(false,"unimplemented predicated g_dmul instruction");
    }

    @Override
    protected final void emit_g_dmul(LIRRhs dst, LIRRhs src) {
        emit_g_dmul(dst,src,dst);
    }

    /**
     * Strict version
     */

    @Override
    protected final void emit_g_dstrmul(LIRRhs a, LIRRhs b, LIRRhs dst) {
        // The strict multiply uses the same instruction sequence as the ordinary multiply.
        emit_g_dmul(a,b,dst);
    }

    @Override
    protected final void emit_g_dstrmul(MachineRegister qp,
			    LIRRhs a, LIRRhs b, LIRRhs dst) {
        if (qp == null)
            emit_g_dstrmul(a,b,dst);
        else
            Debug.assert_(false,"unimplemented predicated g_dstrmul instruction");
    }

    @Override
    protected final void emit_g_dstrmul(LIRRhs dst, LIRRhs src) {
        emit_g_dstrmul(dst,src,dst);
    }

    /**
     * g_ddiv
     */

    @Override
    protected final void emit_g_ddiv(LIRRhs a, LIRRhs b, LIRRhs dst) {
        // As in emit_g_dadd, a zero constant on either side of the division is taken from _fr0.
        if (a.isRegister() && b.isRegister() && dst.isRegister()) {
            HppaInstructionSet.emit_fdiv_dbl((MachineRegister)a,(MachineRegister)b, (MachineRegister)dst,this);
            return;
        }
        if (a.isRegister() &&
	    b.isConstant() && ((MIRConstant)b).isWithin(0L, 0L) &&
            dst.isRegister()) {
            HppaInstructionSet.emit_fdiv_dbl((MachineRegister)a,HppaRegFileInfo.HppaRegister._fr0, (MachineRegister)dst,this);
            return;
        }
        if (a.isConstant() && ((MIRConstant)a).isWithin(0L, 0L) &&
            b.isRegister() && dst.isRegister()) {
            HppaInstructionSet.emit_fdiv_dbl(HppaRegFileInfo.HppaRegister._fr0,(MachineRegister)b, (MachineRegister)dst,this);
            return;
        }
        MachineRegister aReg;
        if (a.isRegister())
            aReg = (MachineRegister)a;
        else {
            aReg = MachineRegister.makeTempDouble();
            emit_g_dmove(aReg,a);
        }
        MachineRegister bReg;
        if (b.isRegister())
            bReg = (MachineRegister)b;
        else {
            bReg = MachineRegister.makeTempDouble();
            emit_g_dmove(bReg,b);
        }
        MachineRegister dstReg;
        if (dst.isRegister())
            dstReg = (MachineRegister)dst;
        else
            dstReg = MachineRegister.makeTempDouble();
        emit_g_ddiv(aReg,bReg,dstReg);
        if (!dst.isRegister()) emit_g_dmove(dst,dstReg);

    }

    /**
     * This is the two-operand form: dst = dst / src.
     */
    @Override
    protected final void emit_g_ddiv(LIRRhs dst, LIRRhs src) {
        emit_g_ddiv(dst,src,dst);
    }

    /**
     * Strict version
     */

    @Override
    protected final void emit_g_dstrdiv(LIRRhs a, LIRRhs b, LIRRhs dst) {
        // The strict divide uses the same instruction sequence as the ordinary divide.
        emit_g_ddiv(a,b,dst);
    }

    @Override
    protected final void emit_g_dstrdiv(LIRRhs dst, LIRRhs src) {
        emit_g_dstrdiv(dst,src,dst);
    }

    /**
     * g_drem
     */

    @Override
    protected final void emit_g_drem(LIRRhs a, LIRRhs b, LIRRhs dst) {
        // No remainder instruction is used. The runtime's double remainder routine is called
        // through the function table reached from the context register, with the context, a and b
        // as arguments.
        if (a.isRegister() && b.isRegister() && dst.isRegister()) {
	    // call the runtime's double remainder function through the context table
	    MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
						      VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
						      - VMConstants.VMC_EOPTR_EOTAG_OTHERU
						      + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_REM*8);
	    // Table entries are 8 bytes apart, so the entry's offset is the table offset minus the
	    // pointer tag plus the index times 8.
	    MachineRegister ctx = getCtxReg();
	    emit_g_dcall(fnptr,new LIRRhs[]{ctx,a,b},dst);
            return;
        }
        MachineRegister aReg;
        if (a.isRegister())
            aReg = (MachineRegister)a;
        else {
            aReg = MachineRegister.makeTempDouble();
            emit_g_dmove(aReg,a);
        }
        MachineRegister bReg;
        if (b.isRegister())
            bReg = (MachineRegister)b;
        else {
            bReg = MachineRegister.makeTempDouble();
            emit_g_dmove(bReg,b);
        }
        MachineRegister dstReg;
        if (dst.isRegister())
            dstReg = (MachineRegister)dst;
        else
            dstReg = MachineRegister.makeTempDouble();
        // The call is only emitted with register operands, so non-register operands are loaded
        // into temporaries first.
        emit_g_drem(aReg,bReg,dstReg);
        if (!dst.isRegister()) emit_g_dmove(dst,dstReg);
    }

    /**
     * Here the first operand is both the dividend and the destination: a = a rem b.
     */
    @Override
    protected final void emit_g_drem(LIRRhs a, LIRRhs b) {
        emit_g_drem(a,b,a);
    }

    /**
     * g_dneg
     */

    @Override
    protected final void emit_g_dneg(LIRRhs dst, LIRRhs src) {
        // The parameters are ordered (dst, src), but the instruction takes the source first.
        if (dst.isRegister() && src.isRegister()) {
            HppaInstructionSet.emit_fneg_dbl((MachineRegister)src,(MachineRegister)dst,this);
            return;
        }
        MachineRegister dstReg;
        if (dst.isRegister())
            dstReg = (MachineRegister)dst;
        else
            dstReg = MachineRegister.makeTempDouble();
        MachineRegister srcReg;
        if (src.isRegister())
            srcReg = (MachineRegister)src;
        else {
            srcReg = MachineRegister.makeTempDouble();
            emit_g_dmove(srcReg,src);
        }
        // The recursive call keeps the (dst, src) order of this method.
        emit_g_dneg(dstReg,srcReg);
        if (!dst.isRegister()) emit_g_dmove(dst,dstReg);
    }

    @Override
    protected final void emit_g_dneg(MachineRegister qp,
			    LIRRhs dst, LIRRhs src) {
        if (qp == null)
            emit_g_dneg(dst,src);
        else
            Debug.assert_(false,"unimplemented predicated g_dneg instruction");
    }

    /**
     * g_dma
     */

    @Override
    protected final void emit_g_dma(LIRRhs a, LIRRhs b, LIRRhs c, LIRRhs dst) {
        // This emits a = a*b + c as a single fmpyfadd when all four operands are registers.
        if (a.isRegister() && b.isRegister() && c.isRegister() &&
            dst.isRegister()) {
            HppaInstructionSet.emit_fmpyfadd_dbl((MachineRegister)a,(MachineRegister)b,(MachineRegister)c,(MachineRegister)dst,this);
        return;
    }
    MachineRegister aReg;
        if (a.isRegister())
            aReg = (MachineRegister)a;
        else {
            aReg = MachineRegister.makeTempDouble();
            emit_g_dmove(aReg,a);
        }
        MachineRegister bReg;
        if (b.isRegister())
            bReg = (MachineRegister)b;
        else {
            bReg = MachineRegister.makeTempDouble();
            emit_g_dmove(bReg,b);
        }
        MachineRegister cReg;
        if (c.isRegister())
            cReg = (MachineRegister)c;
        else {
            cReg = MachineRegister.makeTempDouble();
            emit_g_dmove(cReg,c);
        }
        // A non-register destination gets a temporary double, which is stored back after the
        // multiply-add.
        MachineRegister dstReg;
        if (dst.isRegister())
            dstReg = (MachineRegister)dst;
        else
            dstReg = MachineRegister.makeTempDouble();
        emit_g_dma(aReg,bReg,cReg,dstReg);
        if (!dst.isRegister()) emit_g_dmove(dst,dstReg);
    }

    @Override
    protected final void emit_g_dma(MachineRegister qp,
			    LIRRhs a, LIRRhs b, LIRRhs c,
			    LIRRhs dst) {
        // Only the unpredicated form is supported. A non-null predicate triggers an assertion.
        if (qp == null)
            emit_g_dma(a,b,c,dst);
        else
            Debug.assert_(false,"unimplemented predicated g_dma instruction");
    }

    /**
     * g_dnma = -((a * b) + c)
     */

    @Override
    protected final void emit_g_dnma(LIRRhs a, LIRRhs b, LIRRhs c,
			   LIRRhs dst) {
        // The value -((a * b) + c) is built in a private temporary from separate multiply, add and
        // negate steps, so it is rounded after the multiply and again after the add. The final
        // negate writes dst, which also handles a non-register destination.
        MachineRegister dstReg = MachineRegister.makeTempDouble();
        emit_g_dmul(a,b,dstReg);
        emit_g_dadd(dstReg,c,dstReg);
        emit_g_dneg(dst,dstReg);
    }

    /**
     * Only the unpredicated form is supported. A non-null predicate triggers an assertion.
     */
    @Override
    protected final void emit_g_dnma(MachineRegister qp,
			   LIRRhs a, LIRRhs b, LIRRhs c,
			   LIRRhs dst) {
        if (qp == null)
            emit_g_dnma(a,b,c,dst);
        else
            Debug.assert_(false,"unimplemented predicated g_dnma instruction");
    }

    @Override
    protected final void emit_g_dmna(LIRRhs dst, LIRRhs src1, LIRRhs src2, LIRRhs src3) {
        MachineRegister dst_r, src1_r, src2_r, src3_r;
        // The fused fmpynfadd_dbl instruction takes register operands only, so it is used directly
        // only when all four are registers.
        if (dst.isRegister() && src1.isRegister() && src2.isRegister() && src3.isRegister()) {
            HppaInstructionSet.emit_fmpynfadd_dbl((MachineRegister) dst,
                                                  (MachineRegister) src1,
                                                  (MachineRegister) src2,
                                                  (MachineRegister) src3,
                                                  this);
        } else {
            // Each memory input is loaded into a fresh double temp; emit_g_dmove takes the target
            // first.
            if (dst.isRegister()) dst_r = (MachineRegister) dst;
            else { dst_r = MachineRegister.makeTempDouble(); emit_g_dmove(dst_r, dst); }
            if (src1.isRegister()) src1_r = (MachineRegister) src1;
            else { src1_r = MachineRegister.makeTempDouble(); emit_g_dmove(src1_r, src1); }
            if (src2.isRegister()) src2_r = (MachineRegister) src2;
            else { src2_r = MachineRegister.makeTempDouble(); emit_g_dmove(src2_r, src2); }
            // src3 is only written, so a memory src3 gets an uninitialised temp and no load.
            if (src3.isRegister()) src3_r = (MachineRegister) src3;
            else src3_r = MachineRegister.makeTempDouble();
            // Every operand is now a register, so this recursion takes the fused path and goes no
            // deeper.
            emit_g_dmna(dst_r, src1_r, src2_r, src3_r);
            // The store back must follow the fused instruction, because src3_r holds the result
            // only after it.
            if (!src3.isRegister()) emit_g_dmove(src3, src3_r);
        }
    }

    @Override
    protected final void emit_g_dmna(MachineRegister qp,
                                     LIRRhs dst, LIRRhs src1, LIRRhs src2,
                                     LIRRhs src3) {
        // Only the unpredicated form is lowered. Any non-null qp goes to Debug.assert_ and emits
        // nothing from here. The same holds for every predicated overload below.
        if (qp == null) emit_g_dmna(dst, src1, src2, src3);
        else Debug.assert_(false, "unimplemented predicated g_dmna instruction");
    }

    @Override
    protected final void emit_g_dms(LIRRhs dst, LIRRhs src1, LIRRhs src2, LIRRhs src3) {
        // This is not fused: the product is rounded in temp before the subtraction, so the result
        // can differ from a single fused multiply-subtract. For example, src3 = dst*src1 - src2.
        MachineRegister temp = MachineRegister.makeTempDouble();
        emit_g_dmul(dst, src1, temp);
        emit_g_dsub(temp, src2, src3);
    }

    @Override
    protected final void emit_g_dms(MachineRegister qp,
                                    LIRRhs dst, LIRRhs src1, LIRRhs src2,
                                    LIRRhs src3) {
        if (qp == null) emit_g_dms(dst, src1, src2, src3);
        else Debug.assert_(false, "unimplemented predicated g_dms instruction");
    }

    @Override
    protected final void emit_g_dnms(LIRRhs dst, LIRRhs src1, LIRRhs src2, LIRRhs src3) {
        MachineRegister temp = MachineRegister.makeTempDouble();
        // temp is reused for the difference, so one temp is enough for src3 = -(dst*src1 - src2).
        emit_g_dmul(dst, src1, temp);
        emit_g_dsub(temp, src2, temp);
        emit_g_dneg(src3, temp);
    }

    @Override
    protected final void emit_g_dnms(MachineRegister qp,
                                     LIRRhs dst, LIRRhs src1, LIRRhs src2,
                                     LIRRhs src3) {
        if (qp == null) emit_g_dnms(dst, src1, src2, src3);
        else Debug.assert_(false, "unimplemented predicated g_dnms instruction");
    }

    @Override
    protected final void emit_g_dnm(LIRRhs dst, LIRRhs src1, LIRRhs src2) {
        // The result goes to src2 first and is then negated in place, so src2 = -(dst*src1). src2
        // is overwritten even though it holds no input.
        emit_g_dmul(dst, src1, src2);
        emit_g_dneg(src2, src2);
    }

    @Override
    protected final void emit_g_dnm(MachineRegister qp,
                                    LIRRhs dst, LIRRhs src1, LIRRhs src2) {
        if (qp == null) emit_g_dnm(dst, src1, src2);
        else Debug.assert_(false, "unimplemented predicated g_dnm instruction");
    }

    @Override
    protected final void emit_g_dna(LIRRhs dst, LIRRhs src1, LIRRhs src2) {
        // src2 = -(dst + src1), negated in place as in emit_g_dnm.
        emit_g_dadd(dst, src1, src2);
        emit_g_dneg(src2, src2);
    }

    @Override
    protected final void emit_g_dna(MachineRegister qp,
                                    LIRRhs dst, LIRRhs src1, LIRRhs src2) {
        if (qp == null) emit_g_dna(dst, src1, src2);
        else Debug.assert_(false, "unimplemented predicated g_dna instruction");
    }

    @Override
    protected final void emit_g_dns(LIRRhs dst, LIRRhs src1, LIRRhs src2) {
        // src2 = -(dst - src1), negated in place as in emit_g_dnm.
        emit_g_dsub(dst, src1, src2);
        emit_g_dneg(src2, src2);
    }

    @Override
    protected final void emit_g_dns(MachineRegister qp,
                                    LIRRhs dst, LIRRhs src1, LIRRhs src2) {
        if (qp == null) emit_g_dns(dst, src1, src2);
        else Debug.assert_(false, "unimplemented predicated g_dns instruction");
    }

    @Override
    protected final void emit_g_dpow(LIRRhs dst, LIRRhs src1, LIRRhs src2) {
        emit_g_dstrpow(dst, src1, src2);
    }

    @Override
    protected final void emit_g_datan2(LIRRhs dst, LIRRhs src1, LIRRhs src2) {
        emit_g_dstratan2(dst, src1, src2);
    }

    @Override
    protected final void emit_g_drint(LIRRhs dst, LIRRhs src) {
        emit_g_dstrrint(dst, src);
    }

    @Override
    protected final void emit_g_dfloor(LIRRhs dst, LIRRhs src) {
        emit_g_dstrfloor(dst, src);
    }

    @Override
    protected final void emit_g_dceil(LIRRhs dst, LIRRhs src) {
        emit_g_dstrceil(dst, src);
    }

    @Override
    protected final void emit_g_dIEEEremainder(LIRRhs dst, LIRRhs src1, LIRRhs src2) {
        emit_g_dstrIEEEremainder(dst, src1, src2);
    }

    @Override
    protected final void emit_g_dsqrt(LIRRhs dst, LIRRhs src){
        // emit_fsqrt_dbl takes the source before the destination, the reverse of this method's
        // order.
        if (dst.isRegister() && src.isRegister())
            HppaInstructionSet.emit_fsqrt_dbl((MachineRegister) src,
                                              (MachineRegister) dst,
                                              this);
        else {
            // A memory dst gets a temp that is written by the sqrt and stored afterwards. It is
            // never loaded.
            MachineRegister dst_r = dst.isRegister() ?
                (MachineRegister) dst : MachineRegister.makeTempDouble();
            MachineRegister src_r = src.isRegister() ?
                (MachineRegister) src : MachineRegister.makeTempDouble();
            // The load must come before the recursive call, which sees only registers and so emits
            // the hardware sqrt once.
            if (!src.isRegister()) emit_g_dmove(src_r, src);
            emit_g_dsqrt(dst_r, src_r);
            if (!dst.isRegister()) emit_g_dmove(dst, dst_r);
        }
    }

    @Override
    protected final void emit_g_dlog(LIRRhs dst, LIRRhs src) {
        emit_g_dstrlog(dst, src);
    }

    @Override
    protected final void emit_g_dexp(LIRRhs dst, LIRRhs src) {
        emit_g_dstrexp(dst, src);
    }

    @Override
    protected final void emit_g_datan(LIRRhs dst, LIRRhs src) {
        emit_g_dstratan(dst, src);
    }

    @Override
    protected final void emit_g_dacos(LIRRhs dst, LIRRhs src) {
        emit_g_dstracos(dst, src);
    }

    @Override
    protected final void emit_g_dasin(LIRRhs dst, LIRRhs src) {
        emit_g_dstrasin(dst, src);
    }

    @Override
    protected final void emit_g_dtan(LIRRhs dst, LIRRhs src) {
        emit_g_dstrtan(dst, src);
    }

    @Override
    protected final void emit_g_dsin(LIRRhs dst, LIRRhs src) {
        emit_g_dstrsin(dst, src);
    }

    @Override
    protected final void emit_g_dcos(LIRRhs dst, LIRRhs src) {
        emit_g_dstrcos(dst, src);
    }

    @Override
    protected final void emit_g_dstrpow(LIRRhs dst, LIRRhs src1, LIRRhs src2) {
        // This is the entry address in the runtime function table reached from the context
        // register. The FCS table is used when a fastcall exists for this index; otherwise the FNS
        // table is used, with the same index. Slots are 8 bytes, so index 3 lies at byte 24 of the
        // chosen table. VMC_EOPTR_EOTAG_OTHERU is subtracted inside the constant displacement, so
        // no extra instruction adjusts the register. Every emit_g_dstr* method below builds its
        // address the same way with its own index.
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
            (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_POW) ?
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
            - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_POW*8);
        MachineRegister ctx = getCtxReg();
        // The context register is always passed as the first argument, ahead of the operands in
        // source order. The call's result goes to dst. Every emit_g_dstr* method follows this
        // convention.
        emit_g_dcall(fnptr, new LIRRhs[] { ctx, src1, src2 }, dst);
    }

    @Override
    protected final void emit_g_dstratan2(LIRRhs dst, LIRRhs src1, LIRRhs src2) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
            (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ATAN2) ?
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
            - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ATAN2*8);
        MachineRegister ctx = getCtxReg();
        emit_g_dcall(fnptr, new LIRRhs[] { ctx, src1, src2 }, dst);
    }

    @Override
    protected final void emit_g_dstrrint(LIRRhs dst, LIRRhs src) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
            (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_RINT) ?
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
            - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_RINT*8);
        MachineRegister ctx = getCtxReg();
        emit_g_dcall(fnptr, new LIRRhs[] { ctx, src }, dst);
    }

    @Override
    protected final void emit_g_dstrfloor(LIRRhs dst, LIRRhs src) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
            (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_FLOOR) ?
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
            - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_FLOOR*8);
        MachineRegister ctx = getCtxReg();
        emit_g_dcall(fnptr, new LIRRhs[] { ctx, src }, dst);
    }

    @Override
    protected final void emit_g_dstrceil(LIRRhs dst, LIRRhs src) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
            (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_CEIL) ?
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
            - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_CEIL*8);
        MachineRegister ctx = getCtxReg();
        emit_g_dcall(fnptr, new LIRRhs[] { ctx, src }, dst);
    }

    @Override
    protected final void emit_g_dstrIEEEremainder(LIRRhs dst, LIRRhs src1, LIRRhs src2) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
            (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_IEEE_REMAINDER) ?
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
            - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_IEEE_REMAINDER*8);
        MachineRegister ctx = getCtxReg();
        emit_g_dcall(fnptr, new LIRRhs[] { ctx, src1, src2 }, dst);
    }

    /**
     * emit_g_dsqrt does not route through here. It uses the hardware square root instead of this
     * runtime call.
     */
    @Override
    protected final void emit_g_dstrsqrt(LIRRhs dst, LIRRhs src) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
            (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_SQRT) ?
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
            - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_SQRT*8);
        MachineRegister ctx = getCtxReg();
        emit_g_dcall(fnptr, new LIRRhs[] { ctx, src }, dst);
    }

    @Override
    protected final void emit_g_dstrlog(LIRRhs dst, LIRRhs src) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
            (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_LOG) ?
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
            - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_LOG*8);
        MachineRegister ctx = getCtxReg();
        emit_g_dcall(fnptr, new LIRRhs[] { ctx, src }, dst);
    }

    @Override
    protected final void emit_g_dstrexp(LIRRhs dst, LIRRhs src) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
            (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_EXP) ?
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
            - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_EXP*8);
        MachineRegister ctx = getCtxReg();
        emit_g_dcall(fnptr, new LIRRhs[] { ctx, src }, dst);
    }

    @Override
    protected final void emit_g_dstratan(LIRRhs dst, LIRRhs src) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
            (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ATAN) ?
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
            - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ATAN*8);
        MachineRegister ctx = getCtxReg();
        emit_g_dcall(fnptr, new LIRRhs[] { ctx, src }, dst);
    }

    @Override
    protected final void emit_g_dstracos(LIRRhs dst, LIRRhs src) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
            (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ACOS) ?
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
            - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ACOS*8);
        MachineRegister ctx = getCtxReg();
        emit_g_dcall(fnptr, new LIRRhs[] { ctx, src }, dst);
    }

    @Override
    protected final void emit_g_dstrasin(LIRRhs dst, LIRRhs src) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
            (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ASIN) ?
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
            - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ASIN*8);
        MachineRegister ctx = getCtxReg();
        emit_g_dcall(fnptr, new LIRRhs[] { ctx, src }, dst);
    }

    @Override
    protected final void emit_g_dstrtan(LIRRhs dst, LIRRhs src) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
            (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_TAN) ?
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
            - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_TAN*8);
        MachineRegister ctx = getCtxReg();
        emit_g_dcall(fnptr, new LIRRhs[] { ctx, src }, dst);
    }

    @Override
    protected final void emit_g_dstrsin(LIRRhs dst, LIRRhs src) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
            (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_SIN) ?
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
            - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_SIN*8);
        MachineRegister ctx = getCtxReg();
        emit_g_dcall(fnptr, new LIRRhs[] { ctx, src }, dst);
    }

    @Override
    protected final void emit_g_dstrcos(LIRRhs dst, LIRRhs src) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
            (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_COS) ?
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
            - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_COS*8);
        MachineRegister ctx = getCtxReg();
        emit_g_dcall(fnptr, new LIRRhs[] { ctx, src }, dst);
    }

    //*************************************************************************
    //        -- Pointer Arithmetic Operations --
    //*************************************************************************

    @Override protected final void emit_g_padd(LIRRhs a1, LIRRhs a2, LIRRhs dst) {
        // special cases emitted directly as a long add
        if (a1.isRegister() && a2.isRegister() && dst.isRegister()) {
            // With all operands in registers, pointer addition is emitted directly as a long add.
            emit_g_ladd(a1, a2, dst);
            return;
        }
        // A constant second operand that satisfies isConstant(11) can stay in the long add as is.
        // Any other constant is loaded into an int register below.
        if (a1.isRegister() && a2.isConstant() && ((MIRConstant)a2).isConstant(11) && dst.isRegister()) {
            emit_g_ladd(a1, a2, dst);
            return;
        }

        // improve 'a1'
        MachineRegister a1_r;
        if (a1.isRegister())
            a1_r = (MachineRegister)a1;
        else {
            a1_r = MachineRegister.makeTempUntyped();
            emit_g_pmove(a1_r, a1);
        }

        // improve 'a2'
        MachineRegister a2_r;
        if (a2.isRegister())
            a2_r = (MachineRegister)a2;
        else {
            // The second operand is loaded as an int, while the first goes through a pointer move
            // into an untyped temp.
            a2_r = MachineRegister.makeTempInt();
            emit_g_imove(a2_r, a2);
        }

        // improve 'dst'
        MachineRegister dst_r;
        // A non-register destination gets an untyped temp. All three operands are then registers,
        // so the recursive call below takes the first branch and returns; it recurses only once.
        if (dst.isRegister())
            dst_r = (MachineRegister)dst;
        else
            dst_r = MachineRegister.makeTempUntyped();

        // emit basic goal
        emit_g_padd(a1_r, a2_r, dst_r);

        // improve 'dst'
        if (!dst.isRegister()) {
            // The destination is written only after the add. When dst is the same location as a1,
            // as in the two-operand form, the source is read before it is overwritten.
            emit_g_pmove(dst, dst_r);
        }
    }

    /**
     * Only the unpredicated form is supported: a null qp delegates, and any other qp fails the
     * assertion.
     */
    @Override protected final void emit_g_padd(MachineRegister qp, LIRRhs a1, LIRRhs a2, LIRRhs dst) {
        if (qp == null)
            emit_g_padd(a1, a2, dst);
        else
            Debug.assert_(false, "unimplemented predicated g_padd instruction");
    }

    /**
     * Two-operand form: a1_dst is both the first source and the destination.
     */
    @Override protected final void emit_g_padd(LIRRhs a1_dst, LIRRhs a2) {
        emit_g_padd(a1_dst, a2, a1_dst);
    }

    @Override protected final void emit_g_psub(LIRRhs a1, LIRRhs a2, LIRRhs dst) {
        // Operands that are none of register, constant or memory are moved into registers first.
        // The recursive call then sees a register destination and takes the else branch, so it
        // recurses only once.
        if (!dst.isRegister() && !dst.isConstant() && !dst.isMemory()) {
            MachineRegister a1_r, a2_r, dst_r;

            // improve 'a1'
            if (a1.isRegister())
                a1_r = (MachineRegister)a1;
            else {
                a1_r = MachineRegister.makeTempUntyped();
                emit_g_pmove(a1_r, a1);
            }

            // improve 'a2'
            if (a2.isRegister())
                a2_r = (MachineRegister)a2;
            else {
                // The second operand is loaded as an int, while the first goes through a pointer
                // move into an untyped temp.
                a2_r = MachineRegister.makeTempInt();
                emit_g_imove(a2_r, a2);
            }

            // improve 'dst'
            if (dst.isRegister())
                dst_r = (MachineRegister)dst;
            else
                dst_r = MachineRegister.makeTempUntyped();

            // emit basic goal
            emit_g_psub(a1_r, a2_r, dst_r);

            // improve 'dst'
            if (!dst.isRegister())
                emit_g_pmove(dst, dst_r);
        } else {
            // improve original args
            if (a1.isMemory())
                a1 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)a1, 31, 32, 0, false);
            // Each memory operand is passed through ensureMemoryAddressingMode before the long
            // subtract. Only the local argument is replaced, not the caller's value.
            if (a2.isMemory())
                a2 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)a2, 31, 32, 0, false);
            if (dst.isMemory())
                dst = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)dst, 31, 32, 0, false);

            // emit basic goal
            emit_g_lsub(a1, a2, dst);
        }
    }

    /**
     * Only the unpredicated form is supported: a null qp delegates, and any other qp fails the
     * assertion.
     */
    @Override protected final void emit_g_psub(MachineRegister qp, LIRRhs a1, LIRRhs a2, LIRRhs dst) {
        if (qp == null)
            emit_g_psub(a1, a2, dst);
        else
            Debug.assert_(false, "unimplemented predicated g_psub instruction");
    }

    /**
     * Two-operand form: a1_dst is both the first source and the destination.
     */
    @Override protected final void emit_g_psub(LIRRhs a1_dst, LIRRhs a2) {
        emit_g_psub(a1_dst, a2, a1_dst);
    }

    @Override protected final void emit_g_pdiff(LIRRhs a1, LIRRhs a2, LIRRhs dst) {
        // The difference of two pointers is always delivered as an int. With 8-byte pointers the
        // subtraction runs in a long temp and is narrowed by l2i; otherwise a plain int subtract
        // gives it directly.
        if (VMType.POINTER_SIZE == 8) {
            MachineRegister tmp = MachineRegister.makeTempLong();
            emit_g_lsub(a1, a2, tmp);
            emit_g_l2i(dst, tmp);
            return;
        }
        emit_g_isub(a1, a2, dst);
    }

    /**
     * Only the unpredicated form is supported: a null qp delegates, and any other qp fails the
     * assertion.
     */
    @Override protected final void emit_g_pdiff(MachineRegister qp, LIRRhs a1, LIRRhs a2, LIRRhs dst) {
        if (qp == null)
            emit_g_pdiff(a1, a2, dst);
        else
            Debug.assert_(false, "unimplemented predicated g_pdiff instruction");
    }

    //*************************************************************************
    //        -- Memory Transfer Operations --
    //*************************************************************************



    @Override protected final void emit_g_b1mcopy(MachineRegister a1, MachineRegister a2, LIRRhs n) {
        // Address of the memcpy entry in the runtime table reached through the context register.
        // The fastcall table is used when a fastcall memcpy is defined, else the plain function
        // table. Entries are 8 bytes apart, so index 3 would lie 24 bytes past the table offset,
        // with VMC_EOPTR_EOTAG_OTHERU taken off the displacement as well.
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                                               ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY))
                                                ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                                                : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                                               - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY * 8);
        // Single-byte elements need no scaling, so n is passed unchanged.
        emit_g_vcall(fnptr, new LIRRhs[] { a1, a2, n });
    }

    @Override protected final void emit_g_b2mcopy(MachineRegister a1, MachineRegister a2, LIRRhs n) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                                               ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY))
                                                ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                                                : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                                               - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY * 8);
        // improve 'n'
        MachineRegister tmp = MachineRegister.makeTempInt();
        // The element count becomes a byte count by adding n to itself, e.g. 5 elements give 10
        // bytes. The sum is held in an int temp, so very large counts wrap.
        emit_g_iadd(n, n, tmp);
        emit_g_vcall(fnptr, new LIRRhs[] { a1, a2, tmp });
    }

    @Override protected final void emit_g_b4mcopy(MachineRegister a1, MachineRegister a2, LIRRhs n) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                                               ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY))
                                                ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                                                : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                                               - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY * 8);
        // improve 'n'
        MachineRegister tmp = MachineRegister.makeTempInt();
        // Shifting left by 2 multiplies by 4, e.g. 5 elements give 20 bytes.
        emit_g_ishl(n, MIRConstant.makeInt(2), tmp);
        emit_g_vcall(fnptr, new LIRRhs[] { a1, a2, tmp });
    }

    @Override protected final void emit_g_b8mcopy(MachineRegister a1, MachineRegister a2, LIRRhs n) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                                               ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY))
                                                ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                                                : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                                               - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY * 8);
        // improve 'n'
        MachineRegister tmp = MachineRegister.makeTempInt();
        // Shifting left by 3 multiplies by 8, e.g. 5 elements give 40 bytes. From 2^28 elements
        // on, the int result no longer holds the true byte count.
        emit_g_ishl(n, MIRConstant.makeInt(3), tmp);
        emit_g_vcall(fnptr, new LIRRhs[] { a1, a2, tmp });
    }

    @Override protected final void emit_g_pmcopy(MachineRegister a1, MachineRegister a2, LIRRhs n) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                                               ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY))
                                                ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                                                : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                                               - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY * 8);
        // improve 'n'
        MachineRegister tmp = MachineRegister.makeTempInt();
        // Shifting by VMC_EOREF_SIZE_LOG passes n times the reference size in bytes.
        emit_g_ishl(n, MIRConstant.makeInt(VMConstants.VMC_EOREF_SIZE_LOG), tmp);
        emit_g_vcall(fnptr, new LIRRhs[] { a1, a2, tmp });
    }

    /**
     * Same table lookup as the copies but at the memmove index, and the table is chosen by whether
     * a memmove fastcall is defined, independently of memcpy.
     */
    @Override protected final void emit_g_b1mmove(MachineRegister a1, MachineRegister a2, LIRRhs n) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                                               ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE))
                                                ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                                                : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                                               - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
        // Single-byte elements need no scaling, so n is passed unchanged.
        emit_g_vcall(fnptr, new LIRRhs[] { a1, a2, n });
    }

    @Override protected final void emit_g_b2mmove(MachineRegister a1, MachineRegister a2, LIRRhs n) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                                               ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE))
                                                ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                                                : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                                               - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
        // improve 'n'
        MachineRegister tmp = MachineRegister.makeTempInt();
        emit_g_iadd(n, n, tmp);
        emit_g_vcall(fnptr, new LIRRhs[] { a1, a2, tmp });
    }

    @Override protected final void emit_g_b4mmove(MachineRegister a1, MachineRegister a2, LIRRhs n) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                                               ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE))
                                                ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                                                : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                                               - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
        // improve 'n'
        MachineRegister tmp = MachineRegister.makeTempInt();
        emit_g_ishl(n, MIRConstant.makeInt(2), tmp);
        emit_g_vcall(fnptr, new LIRRhs[] { a1, a2, tmp });
    }

    @Override protected final void emit_g_b8mmove(MachineRegister a1, MachineRegister a2, LIRRhs n) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                                               ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE))
                                                ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                                                : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                                               - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
        // improve 'n'
        MachineRegister tmp = MachineRegister.makeTempInt();
        emit_g_ishl(n, MIRConstant.makeInt(3), tmp);
        emit_g_vcall(fnptr, new LIRRhs[] { a1, a2, tmp });
    }

    @Override protected final void emit_g_pmmove(MachineRegister a1, MachineRegister a2, LIRRhs n) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                                               ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE))
                                                ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                                                : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                                               - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
        // improve 'n'
        MachineRegister tmp = MachineRegister.makeTempInt();
        emit_g_ishl(n, MIRConstant.makeInt(VMConstants.VMC_EOREF_SIZE_LOG), tmp);
        emit_g_vcall(fnptr, new LIRRhs[] { a1, a2, tmp });
    }

    /**
     * The forward variant emits exactly the same call as emit_g_b1mmove, so no direction is
     * selected here.
     */
    @Override protected final void emit_g_b1mmovef(MachineRegister a1, MachineRegister a2, LIRRhs n) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                                               ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE))
                                                ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                                                : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                                               - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
        emit_g_vcall(fnptr, new LIRRhs[] { a1, a2, n });
    }

    @Override protected final void emit_g_b2mmovef(MachineRegister a1, MachineRegister a2, LIRRhs n) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                                               ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE))
                                                ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                                                : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                                               - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
        // improve 'n'
        MachineRegister tmp = MachineRegister.makeTempInt();
        emit_g_iadd(n, n, tmp);
        emit_g_vcall(fnptr, new LIRRhs[] { a1, a2, tmp });
    }

    @Override protected final void emit_g_b4mmovef(MachineRegister a1, MachineRegister a2, LIRRhs n) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                                               ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE))
                                                ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                                                : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                                               - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
        // improve 'n'
        MachineRegister tmp = MachineRegister.makeTempInt();
        emit_g_ishl(n, MIRConstant.makeInt(2), tmp);
        emit_g_vcall(fnptr, new LIRRhs[] { a1, a2, tmp });
    }

    @Override protected final void emit_g_b8mmovef(MachineRegister a1, MachineRegister a2, LIRRhs n) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                                               ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE))
                                                ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                                                : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                                               - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
        // improve 'n'
        MachineRegister tmp = MachineRegister.makeTempInt();
        emit_g_ishl(n, MIRConstant.makeInt(3), tmp);
        emit_g_vcall(fnptr, new LIRRhs[] { a1, a2, tmp });
    }

    @Override protected final void emit_g_pmmovef(MachineRegister a1, MachineRegister a2, LIRRhs n) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                                               ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE))
                                                ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                                                : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                                               - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
        // improve 'n'
        MachineRegister tmp = MachineRegister.makeTempInt();
        emit_g_ishl(n, MIRConstant.makeInt(VMConstants.VMC_EOREF_SIZE_LOG), tmp);
        emit_g_vcall(fnptr, new LIRRhs[] { a1, a2, tmp });
    }

    /**
     * The backward variant emits exactly the same call as emit_g_b1mmove, so no direction is
     * selected here.
     */
    @Override protected final void emit_g_b1mmoveb(MachineRegister a1, MachineRegister a2, LIRRhs n) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                                               ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE))
                                                ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                                                : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                                               - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
        emit_g_vcall(fnptr, new LIRRhs[] { a1, a2, n });
    }

    @Override protected final void emit_g_b2mmoveb(MachineRegister a1, MachineRegister a2, LIRRhs n) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                                               ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE))
                                                ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                                                : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                                               - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
        // improve 'n'
        MachineRegister tmp = MachineRegister.makeTempInt();
        emit_g_iadd(n, n, tmp);
        emit_g_vcall(fnptr, new LIRRhs[] { a1, a2, tmp });
    }

    @Override protected final void emit_g_b4mmoveb(MachineRegister a1, MachineRegister a2, LIRRhs n) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                                               ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE))
                                                ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                                                : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                                               - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
        // improve 'n'
        MachineRegister tmp = MachineRegister.makeTempInt();
        emit_g_ishl(n, MIRConstant.makeInt(2), tmp);
        emit_g_vcall(fnptr, new LIRRhs[] { a1, a2, tmp });
    }

    @Override protected final void emit_g_b8mmoveb(MachineRegister a1, MachineRegister a2, LIRRhs n) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                                               ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE))
                                                ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                                                : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                                               - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
        // improve 'n'
        MachineRegister tmp = MachineRegister.makeTempInt();
        emit_g_ishl(n, MIRConstant.makeInt(3), tmp);
        emit_g_vcall(fnptr, new LIRRhs[] { a1, a2, tmp });
    }

  /**
   * Calls the runtime memmove through the context register. The displacement is built from three
   * parts: the table field offset, minus VMC_EOPTR_EOTAG_OTHERU, plus 8 bytes per entry index.
   * Table slots are therefore 8 bytes apart.
   */
  @Override
  protected final void emit_g_pmmoveb(MachineRegister dst,
				      MachineRegister src,
				      LIRRhs          len) {
    // Runtime memmove entry: fastcall table if defined, otherwise the plain function table
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
	      ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE))
	      ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
	      : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
	      - VMConstants.VMC_EOPTR_EOTAG_OTHERU
	      + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE*8);

    // The runtime is passed len shifted left by VMC_EOREF_SIZE_LOG, not len itself. For example, a
    // shift of 3 would turn a len of 5 into 40.
    MachineRegister size_reg = MachineRegister.makeTempInt();
    emit_g_ishl(len,
		MIRConstant.makeInt(VMConstants.VMC_EOREF_SIZE_LOG),
		size_reg);

    {
        // The argument order is destination, source, scaled length. Swapping dst and src would
        // reverse the direction of the copy.
        LIRRhs t0_1511 = dst;
        LIRRhs t1_1511 = src;
        LIRRhs t2_1505 = size_reg;
        emit_g_vcall(fnptr, new LIRRhs[]{t0_1511, t1_1511, t2_1505});
    }
  }


  @Override
  protected final void emit_g_icmpeq(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    // Constants passing isConstant(5) use the compare-immediate-and-branch form directly. Any
    // other constant is first moved into a register by the fallback below.
    if (t0.isRegister() && (t1.isConstant() && (((MIRConstant)t1).isConstant(5)))) {
      HppaInstructionSet.emit_cmpibEQ((MIRConstant)t1,(MachineRegister)t0,makeBranchTarget(lab),this);
      // The nop fills the branch delay slot. Without it, whatever instruction is emitted next
      // would execute in the slot.
      HppaInstructionSet.emit_nop(this);
    } else
    if ((t0.isConstant() && (((MIRConstant)t0).isConstant(5))) && t1.isRegister()) {
      // Equality is symmetric, so a constant on the left uses the same instruction as one on the
      // right.
      HppaInstructionSet.emit_cmpibEQ((MIRConstant)t0,(MachineRegister)t1,makeBranchTarget(lab),this);
      HppaInstructionSet.emit_nop(this);
    } else
    if (t0.isRegister() && t1.isRegister()) {
      // Operand order does not affect equality.
      HppaInstructionSet.emit_cmpbEQ((MachineRegister)t1,(MachineRegister)t0,makeBranchTarget(lab),this);
      HppaInstructionSet.emit_nop(this);
      
    } else {
      // Fallback: every operand that is not a register is moved into a new temporary. The
      // recursive call then sees two registers and always ends in the register-register case.
      MachineRegister t0_synth;
      if (t0.isRegister()) {
      t0_synth = (MachineRegister)t0;
      } else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth,t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
      t1_synth = (MachineRegister)t1;
      } else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth,t1);
      }
	// Recurse:
	emit_g_icmpeq(t0_synth,t1_synth,lab);
    }
  }
  // HPPA: all conditional branches have no statically-predictable branches
  @Override
  protected final void emit_g_icmpeq_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_icmpeq(t0,t1,lab);
  }
  @Override
  protected final void emit_g_icmpeq_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_icmpeq(t0,t1,lab);
  }
  @Override
  protected final void emit_g_icmpeq(MachineRegister pr0, MachineRegister pr1,
			 LIRRhs t0, LIRRhs t1) {
    // This form writes its result to pr0 through compare-and-clear. Its first operand may be a
    // register or a constant passing isConstant(11), and its second must be a register.
    if (((t0.isRegister() || (t0.isConstant() && (((MIRConstant)t0).isConstant(11))))) && t1.isRegister()) {
      HppaInstructionSet.emit_cmpclrEQ(t0,(MachineRegister)t1,pr0,this);
    } else
    if (t0.isRegister() && (t1.isConstant() && (((MIRConstant)t1).isConstant(11)))) {
      // Equality is symmetric, so a right-hand constant moves to the first operand with the
      // condition unchanged.
      HppaInstructionSet.emit_cmpclrEQ(t1,(MachineRegister)t0,pr0,this);
    } else {
      // Same fallback as the branch form: make both operands registers, then recurse.
      MachineRegister t0_synth;
      if (t0.isRegister()) {
      t0_synth = (MachineRegister)t0;
      } else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth,t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
      t1_synth = (MachineRegister)t1;
      } else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth,t1);
      }
	// Recurse:
	 emit_g_icmpeq(pr0,pr1,t0_synth,t1_synth);
    }
  }
  @Override
  protected final void emit_g_icmpne(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    if (t0.isRegister() && (t1.isConstant() && (((MIRConstant)t1).isConstant(5)))) {
      // Inequality is symmetric, so the constant can move to the first operand without changing
      // the condition.
      HppaInstructionSet.emit_cmpibNEQ((MIRConstant)t1,(MachineRegister)t0,makeBranchTarget(lab),this);
      HppaInstructionSet.emit_nop(this);
    } else
    if ((t0.isConstant() && (((MIRConstant)t0).isConstant(5))) && t1.isRegister()) {
      HppaInstructionSet.emit_cmpibNEQ((MIRConstant)t0,(MachineRegister)t1,makeBranchTarget(lab),this);
      HppaInstructionSet.emit_nop(this);
    } else
    if (t0.isRegister() && t1.isRegister()) {
      HppaInstructionSet.emit_cmpbNEQ((MachineRegister)t1,(MachineRegister)t0,makeBranchTarget(lab),this);
      HppaInstructionSet.emit_nop(this);
      
    } else {
      MachineRegister t0_synth;
      if (t0.isRegister()) {
      t0_synth = (MachineRegister)t0;
      } else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth,t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
      t1_synth = (MachineRegister)t1;
      } else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth,t1);
      }
	// Recurse:
	emit_g_icmpne(t0_synth,t1_synth,lab);
    }
  }
  // HPPA: all conditional branches have no statically-predictable branches
  @Override
  protected final void emit_g_icmpne_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_icmpne(t0,t1,lab);
  }
  @Override
  protected final void emit_g_icmpne_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_icmpne(t0,t1,lab);
  }
  @Override
  protected final void emit_g_icmpne(MachineRegister pr0, MachineRegister pr1,
			 LIRRhs t0, LIRRhs t1) {
    if (((t0.isRegister() || (t0.isConstant() && (((MIRConstant)t0).isConstant(11))))) && t1.isRegister()) {
      HppaInstructionSet.emit_cmpclrNEQ(t0,(MachineRegister)t1,pr0,this);
    } else
    if (t0.isRegister() && (t1.isConstant() && (((MIRConstant)t1).isConstant(11)))) {
      // A right-hand constant moves to the first operand with the condition unchanged, since
      // inequality is symmetric.
      HppaInstructionSet.emit_cmpclrNEQ(t1,(MachineRegister)t0,pr0,this);
    } else {
      MachineRegister t0_synth;
      if (t0.isRegister()) {
      t0_synth = (MachineRegister)t0;
      } else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth,t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
      t1_synth = (MachineRegister)t1;
      } else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth,t1);
      }
	// Recurse:
	 emit_g_icmpne(pr0,pr1,t0_synth,t1_synth);
    }
  }
  @Override
  protected final void emit_g_icmplt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    if (t0.isRegister() && (t1.isConstant() && (((MIRConstant)t1).isConstant(5)))) {
      // The immediate must be the first operand, so the condition is reversed. For example, t0 < 7
      // is emitted as 7 > t0.
      HppaInstructionSet.emit_cmpibG((MIRConstant)t1,(MachineRegister)t0,makeBranchTarget(lab),this);
      HppaInstructionSet.emit_nop(this);
    } else
    if ((t0.isConstant() && (((MIRConstant)t0).isConstant(5))) && t1.isRegister()) {
      // The constant is already on the left, so less-than is kept as is.
      HppaInstructionSet.emit_cmpibL((MIRConstant)t0,(MachineRegister)t1,makeBranchTarget(lab),this);
      HppaInstructionSet.emit_nop(this);
    } else
    if (t0.isRegister() && t1.isRegister()) {
      // t0 < t1 is emitted in source order; swapping the registers here would require the reversed
      // condition.
      HppaInstructionSet.emit_cmpbL((MachineRegister)t0,(MachineRegister)t1,makeBranchTarget(lab),this);
      HppaInstructionSet.emit_nop(this);
      
    } else {
      MachineRegister t0_synth;
      if (t0.isRegister()) {
      t0_synth = (MachineRegister)t0;
      } else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth,t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
      t1_synth = (MachineRegister)t1;
      } else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth,t1);
      }
	// Recurse:
	emit_g_icmplt(t0_synth,t1_synth,lab);
    }
  }
  // HPPA: all conditional branches have no statically-predictable branches
  @Override
  protected final void emit_g_icmplt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_icmplt(t0,t1,lab);
  }
  @Override
  protected final void emit_g_icmplt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_icmplt(t0,t1,lab);
  }
  @Override
  protected final void emit_g_icmplt(MachineRegister pr0, MachineRegister pr1,
			 LIRRhs t0, LIRRhs t1) {
    if (((t0.isRegister() || (t0.isConstant() && (((MIRConstant)t0).isConstant(11))))) && t1.isRegister()) {
      HppaInstructionSet.emit_cmpclrL(t0,(MachineRegister)t1,pr0,this);
    } else
    if (t0.isRegister() && (t1.isConstant() && (((MIRConstant)t1).isConstant(11)))) {
      // Moving the constant to the first operand turns less-than into greater-than: t0 < c becomes
      // c > t0.
      HppaInstructionSet.emit_cmpclrG(t1,(MachineRegister)t0,pr0,this);
    } else {
      MachineRegister t0_synth;
      if (t0.isRegister()) {
      t0_synth = (MachineRegister)t0;
      } else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth,t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
      t1_synth = (MachineRegister)t1;
      } else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth,t1);
      }
	// Recurse:
	 emit_g_icmplt(pr0,pr1,t0_synth,t1_synth);
    }
  }
  @Override
  protected final void emit_g_icmplu(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    if (t0.isRegister() && (t1.isConstant() && (((MIRConstant)t1).isConstant(5)))) {
      // This is an unsigned compare: t0 <u c is emitted as c >u t0 so that the immediate comes
      // first.
      HppaInstructionSet.emit_cmpibUG((MIRConstant)t1,(MachineRegister)t0,makeBranchTarget(lab),this);
      HppaInstructionSet.emit_nop(this);
    } else
    if ((t0.isConstant() && (((MIRConstant)t0).isConstant(5))) && t1.isRegister()) {
      // The constant is already first, so unsigned less-than is kept.
      HppaInstructionSet.emit_cmpibUL((MIRConstant)t0,(MachineRegister)t1,makeBranchTarget(lab),this);
      HppaInstructionSet.emit_nop(this);
    } else
    if (t0.isRegister() && t1.isRegister()) {
      HppaInstructionSet.emit_cmpbUL((MachineRegister)t0,(MachineRegister)t1,makeBranchTarget(lab),this);
      HppaInstructionSet.emit_nop(this);
      
    } else {
      MachineRegister t0_synth;
      if (t0.isRegister()) {
      t0_synth = (MachineRegister)t0;
      } else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth,t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
      t1_synth = (MachineRegister)t1;
      } else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth,t1);
      }
	// Recurse:
	emit_g_icmplu(t0_synth,t1_synth,lab);
    }
  }
  // HPPA: all conditional branches have no statically-predictable branches
  @Override
  protected final void emit_g_icmplu_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_icmplu(t0,t1,lab);
  }
  @Override
  protected final void emit_g_icmplu_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_icmplu(t0,t1,lab);
  }
  @Override
  protected final void emit_g_icmplu(MachineRegister pr0, MachineRegister pr1,
			 LIRRhs t0, LIRRhs t1) {
    if (((t0.isRegister() || (t0.isConstant() && (((MIRConstant)t0).isConstant(11))))) && t1.isRegister()) {
      HppaInstructionSet.emit_cmpclrUL(t0,(MachineRegister)t1,pr0,this);
    } else
    if (t0.isRegister() && (t1.isConstant() && (((MIRConstant)t1).isConstant(11)))) {
      // The condition is reversed as in the branch form: t0 <u c becomes c >u t0.
      HppaInstructionSet.emit_cmpclrUG(t1,(MachineRegister)t0,pr0,this);
    } else {
      MachineRegister t0_synth;
      if (t0.isRegister()) {
      t0_synth = (MachineRegister)t0;
      } else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth,t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
      t1_synth = (MachineRegister)t1;
      } else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth,t1);
      }
	// Recurse:
	 emit_g_icmplu(pr0,pr1,t0_synth,t1_synth);
    }
  }
  @Override
  protected final void emit_g_icmple(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    if (t0.isRegister() && (t1.isConstant() && (((MIRConstant)t1).isConstant(5)))) {
      // t0 <= c is emitted as c >= t0, with the immediate first.
      HppaInstructionSet.emit_cmpibGEQ((MIRConstant)t1,(MachineRegister)t0,makeBranchTarget(lab),this);
      HppaInstructionSet.emit_nop(this);
    } else
    if ((t0.isConstant() && (((MIRConstant)t0).isConstant(5))) && t1.isRegister()) {
      // The constant is already first, so less-or-equal is kept.
      HppaInstructionSet.emit_cmpibLEQ((MIRConstant)t0,(MachineRegister)t1,makeBranchTarget(lab),this);
      HppaInstructionSet.emit_nop(this);
    } else
    if (t0.isRegister() && t1.isRegister()) {
      HppaInstructionSet.emit_cmpbLEQ((MachineRegister)t0,(MachineRegister)t1,makeBranchTarget(lab),this);
      HppaInstructionSet.emit_nop(this);
      
    } else {
      MachineRegister t0_synth;
      if (t0.isRegister()) {
      t0_synth = (MachineRegister)t0;
      } else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth,t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
      t1_synth = (MachineRegister)t1;
      } else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth,t1);
      }
	// Recurse:
	emit_g_icmple(t0_synth,t1_synth,lab);
    }
  }
  // HPPA: all conditional branches have no statically-predictable branches
  @Override
  protected final void emit_g_icmple_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_icmple(t0,t1,lab);
  }
  @Override
  protected final void emit_g_icmple_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_icmple(t0,t1,lab);
  }
  @Override
  protected final void emit_g_icmple(MachineRegister pr0, MachineRegister pr1,
			 LIRRhs t0, LIRRhs t1) {
    if (((t0.isRegister() || (t0.isConstant() && (((MIRConstant)t0).isConstant(11))))) && t1.isRegister()) {
      HppaInstructionSet.emit_cmpclrLEQ(t0,(MachineRegister)t1,pr0,this);
    } else
    if (t0.isRegister() && (t1.isConstant() && (((MIRConstant)t1).isConstant(11)))) {
      // t0 <= c becomes c >= t0 once the constant is moved to the first operand.
      HppaInstructionSet.emit_cmpclrGEQ(t1,(MachineRegister)t0,pr0,this);
    } else {
      MachineRegister t0_synth;
      if (t0.isRegister()) {
      t0_synth = (MachineRegister)t0;
      } else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth,t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
      t1_synth = (MachineRegister)t1;
      } else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth,t1);
      }
	// Recurse:
	 emit_g_icmple(pr0,pr1,t0_synth,t1_synth);
    }
  }
  @Override
  protected final void emit_g_icmple(MachineRegister qp,
		     MachineRegister pr0, MachineRegister pr1,
		     LIRRhs t0, LIRRhs t1) {
    // Only the unpredicated form is lowered here. A non-null qp reaches the Debug assertion and no
    // compare is emitted.
    if (qp == null) {
      this.emit_g_icmple(pr0,pr1,t0,t1);
    } else {
      Debug.assert_(false,"unimplemented predicated g_icmple instruction");
    }
  }
  @Override
  protected final void emit_g_icmpleu(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    if (t0.isRegister() && (t1.isConstant() && (((MIRConstant)t1).isConstant(5)))) {
      // This is an unsigned compare: t0 <=u c is emitted as c >=u t0.
      HppaInstructionSet.emit_cmpibUGEQ((MIRConstant)t1,(MachineRegister)t0,makeBranchTarget(lab),this);
      HppaInstructionSet.emit_nop(this);
    } else
    if ((t0.isConstant() && (((MIRConstant)t0).isConstant(5))) && t1.isRegister()) {
      // The constant is already first, so unsigned less-or-equal is kept.
      HppaInstructionSet.emit_cmpibULEQ((MIRConstant)t0,(MachineRegister)t1,makeBranchTarget(lab),this);
      HppaInstructionSet.emit_nop(this);
    } else
    if (t0.isRegister() && t1.isRegister()) {
      HppaInstructionSet.emit_cmpbULEQ((MachineRegister)t0,(MachineRegister)t1,makeBranchTarget(lab),this);
      HppaInstructionSet.emit_nop(this);
      
    } else {
      MachineRegister t0_synth;
      if (t0.isRegister()) {
      t0_synth = (MachineRegister)t0;
      } else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth,t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
      t1_synth = (MachineRegister)t1;
      } else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth,t1);
      }
	// Recurse:
	emit_g_icmpleu(t0_synth,t1_synth,lab);
    }
  }
  // HPPA: all conditional branches have no statically-predictable branches
  @Override
  protected final void emit_g_icmpleu_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_icmpleu(t0,t1,lab);
  }
  @Override
  protected final void emit_g_icmpleu_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_icmpleu(t0,t1,lab);
  }
  @Override
  protected final void emit_g_icmpleu(MachineRegister pr0, MachineRegister pr1,
			 LIRRhs t0, LIRRhs t1) {
    if (((t0.isRegister() || (t0.isConstant() && (((MIRConstant)t0).isConstant(11))))) && t1.isRegister()) {
      HppaInstructionSet.emit_cmpclrULEQ(t0,(MachineRegister)t1,pr0,this);
    } else
    if (t0.isRegister() && (t1.isConstant() && (((MIRConstant)t1).isConstant(11)))) {
      // t0 <=u c becomes c >=u t0 once the constant is moved to the first operand.
      HppaInstructionSet.emit_cmpclrUGEQ(t1,(MachineRegister)t0,pr0,this);
    } else {
      MachineRegister t0_synth;
      if (t0.isRegister()) {
      t0_synth = (MachineRegister)t0;
      } else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth,t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
      t1_synth = (MachineRegister)t1;
      } else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth,t1);
      }
	// Recurse:
	 emit_g_icmpleu(pr0,pr1,t0_synth,t1_synth);
    }
  }
  @Override
  protected final void emit_g_icmpgt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    if (t0.isRegister() && (t1.isConstant() && (((MIRConstant)t1).isConstant(5)))) {
      // t0 > c is emitted as c < t0, with the immediate first.
      HppaInstructionSet.emit_cmpibL((MIRConstant)t1,(MachineRegister)t0,makeBranchTarget(lab),this);
      HppaInstructionSet.emit_nop(this);
    } else
    if ((t0.isConstant() && (((MIRConstant)t0).isConstant(5))) && t1.isRegister()) {
      // The constant is already first, so greater-than is kept.
      HppaInstructionSet.emit_cmpibG((MIRConstant)t0,(MachineRegister)t1,makeBranchTarget(lab),this);
      HppaInstructionSet.emit_nop(this);
    } else
    if (t0.isRegister() && t1.isRegister()) {
      HppaInstructionSet.emit_cmpbG((MachineRegister)t0,(MachineRegister)t1,makeBranchTarget(lab),this);
      HppaInstructionSet.emit_nop(this);
      
    } else {
      MachineRegister t0_synth;
      if (t0.isRegister()) {
      t0_synth = (MachineRegister)t0;
      } else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth,t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
      t1_synth = (MachineRegister)t1;
      } else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth,t1);
      }
	// Recurse:
	emit_g_icmpgt(t0_synth,t1_synth,lab);
    }
  }
  
  //
  // conversions for comparisons and bit tests
  //

  @Override
  protected final void emit_g_icmpgt_pbt(final LIRRhs t0, final LIRRhs t1, final MIRLabel lab) {
    // Taken and not-taken hints are not encoded. Every _pbt/_pbnt variant lowers the same way as
    // the unhinted branch.
    emit_g_icmpgt(t0, t1, lab);
  }

  @Override
  protected final void emit_g_icmpgt_pbnt(final LIRRhs t0, final LIRRhs t1, final MIRLabel lab) {
    emit_g_icmpgt(t0, t1, lab);
  }

  /**
   * Predicate form of signed greater-than. A register or an isConstant(11) constant may stand on
   * the left of the comclr. A constant on the right is handled by swapping the operands and
   * mirroring the relation.
   */
  @Override
  protected final void emit_g_icmpgt(final MachineRegister predTrue, final MachineRegister predFalse,  
				     final LIRRhs t0, final LIRRhs t1) {
    if (((t0.isRegister())  || (t0.isConstant() && ((MIRConstant)t0).isConstant(11))) && t1.isRegister()) { // comclr[gr/L]
      HppaInstructionSet.emit_cmpclrG(t0, (MachineRegister)t1, predTrue, this);
    }
    else if (t0.isRegister()  && t1.isConstant() && ((MIRConstant)t1).isConstant(11)) { // comclr[L/gr]
      // Operands are swapped, so t0 > c is emitted as c < t0.
      HppaInstructionSet.emit_cmpclrL(t1, (MachineRegister)t0, predTrue, this);
    }
    else {
      // Reached for a constant failing isConstant(11), or for non-register operands. After the
      // moves, the recursive call takes the first case.
      MachineRegister t0_synth = (t0.isRegister()) ? (MachineRegister)t0 : MachineRegister.makeTempInt();
      if (!t0.isRegister()) { emit_g_imove(t0_synth, t0); }

      MachineRegister t1_synth = (t1.isRegister()) ? (MachineRegister)t1 : MachineRegister.makeTempInt();
      if (!t1.isRegister()) { emit_g_imove(t1_synth, t1); }

      emit_g_icmpgt(predTrue, predFalse, t0_synth, t1_synth);
    }
  }
  

  /**
   * Unsigned greater-than branch. Immediate compares accept only isConstant(5) constants. A
   * constant on the right is moved to the left with the relation mirrored, so t0 >u c becomes c <u
   * t0.
   */
  @Override
  protected final void emit_g_icmpgu(final LIRRhs t0, final LIRRhs t1, final MIRLabel lab) {
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isConstant(5)) { // cmpib[UL/gr]
      HppaInstructionSet.emit_cmpibUL((MIRConstant)t1, (MachineRegister)t0, makeBranchTarget(lab), this);
      // The nop fills the branch delay slot. Without it, whatever is emitted next would run in
      // that slot whether or not the branch is taken.
      HppaInstructionSet.emit_nop(this);
    }

    else if (t0.isConstant() && ((MIRConstant)t0).isConstant(5) && t1.isRegister()) { // cmpib[UG/gr]
      HppaInstructionSet.emit_cmpibUG((MIRConstant)t0, (MachineRegister)t1, makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
    }

    else if (t0.isRegister() && t1.isRegister()) { // cmpb[UG/gr]
      HppaInstructionSet.emit_cmpbUG((MachineRegister)t0, (MachineRegister)t1, makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
    }

    else {
      MachineRegister t0_synth = (t0.isRegister()) ? (MachineRegister)t0 : MachineRegister.makeTempInt();
      if (!t0.isRegister()) { emit_g_imove(t0_synth, t0); }

      MachineRegister t1_synth = (t1.isRegister()) ? (MachineRegister)t1 : MachineRegister.makeTempInt();
      if (!t1.isRegister()) { emit_g_imove(t1_synth, t1); }

      // Both operands are now registers, so this call ends in the cmpb[UG] case.
      emit_g_icmpgu(t0_synth, t1_synth, lab);
    }
  }
  

  @Override
  protected final void emit_g_icmpgu_pbt(final LIRRhs t0, final LIRRhs t1, final MIRLabel lab) {
    emit_g_icmpgu(t0, t1, lab);
  }

  @Override
  protected final void emit_g_icmpgu_pbnt(final LIRRhs t0, final LIRRhs t1, final MIRLabel lab) {
    emit_g_icmpgu(t0, t1, lab);
  }

  @Override
  protected final void emit_g_icmpgu(final MachineRegister predTrue, final MachineRegister predFalse,  
				     final LIRRhs t0, final LIRRhs t1) {
    // Unsigned counterpart of the icmpgt predicate form, with the same operand rules and swap.
    if (((t0.isRegister())  || (t0.isConstant() && ((MIRConstant)t0).isConstant(11))) && t1.isRegister()) { // comclr[UG/gr]
      HppaInstructionSet.emit_cmpclrUG(t0, (MachineRegister)t1, predTrue, this);
    }
    else if (t0.isRegister()  && t1.isConstant() && ((MIRConstant)t1).isConstant(11)) { // comclr[UL/gr]
      HppaInstructionSet.emit_cmpclrUL(t1, (MachineRegister)t0, predTrue, this);
    }
    else {
      MachineRegister t0_synth = (t0.isRegister()) ? (MachineRegister)t0 : MachineRegister.makeTempInt();
      if (!t0.isRegister()) { emit_g_imove(t0_synth, t0); }

      MachineRegister t1_synth = (t1.isRegister()) ? (MachineRegister)t1 : MachineRegister.makeTempInt();
      if (!t1.isRegister()) { emit_g_imove(t1_synth, t1); }

      emit_g_icmpgu(predTrue, predFalse, t0_synth, t1_synth);
    }
  }
  

  /**
   * Signed greater-or-equal branch. The immediate cases come before register/register, so a small
   * constant operand never costs a temp. A memory right operand is loaded into a temp first.
   */
  @Override
  protected final void emit_g_icmpge(final LIRRhs t0, LIRRhs t1, final MIRLabel lab) {
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isConstant(5)) { // cmpib[LEQ/gr]
      // t0 >= c is emitted as c <= t0.
      HppaInstructionSet.emit_cmpibLEQ((MIRConstant)t1, (MachineRegister)t0, makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
    }

    else if (t0.isConstant() && ((MIRConstant)t0).isConstant(5) && t1.isRegister()) { // cmpib[GEQ/gr]
      HppaInstructionSet.emit_cmpibGEQ((MIRConstant)t0, (MachineRegister)t1, makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
    }

    else if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant)t0).isConstant(5))) && t1.isMemory()) { // cmp[GEQ/grm]
      // t1 is not final because it is replaced by the location returned here, and that location is
      // what gets loaded.
      t1 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t1, 31,
				      32, 0, false);

      MachineRegister t2 = MachineRegister.makeTempInt();
      emit_g_imove(t2, t1);

      // t2 is a register. The recursion therefore takes cmpib[GEQ] when t0 is an isConstant(5)
      // constant, otherwise cmpb[GEQ].
      emit_g_icmpge(t0, t2, lab);
    }

    else if (t0.isRegister() && t1.isRegister()) { // cmpb[GEQ/gr]
      HppaInstructionSet.emit_cmpbGEQ((MachineRegister)t0, (MachineRegister)t1, makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
    }

    else {
      MachineRegister t0_synth = (t0.isRegister()) ? (MachineRegister)t0 : MachineRegister.makeTempInt();
      if (!t0.isRegister()) { emit_g_imove(t0_synth, t0); }

      MachineRegister t1_synth = (t1.isRegister()) ? (MachineRegister)t1 : MachineRegister.makeTempInt();
      if (!t1.isRegister()) { emit_g_imove(t1_synth, t1); }

      emit_g_icmpge(t0_synth, t1_synth, lab);
    }
  }


  @Override
  protected final void emit_g_icmpge_pbt(final LIRRhs t0, final LIRRhs t1, final MIRLabel lab) {
    emit_g_icmpge(t0, t1, lab);
  }

  @Override
  protected final void emit_g_icmpge_pbnt(final LIRRhs t0, final LIRRhs t1, final MIRLabel lab) {
    emit_g_icmpge(t0, t1, lab);
  }


  /**
   * Predicate form. A constant on the right swaps the operands, so t0 >= c becomes c <= t0 via
   * comclr LEQ.
   */
  @Override
  protected final void emit_g_icmpge(final MachineRegister predTrue, final MachineRegister predFalse,  
				     final LIRRhs t0, final LIRRhs t1) {
    if (((t0.isRegister())  || (t0.isConstant() && ((MIRConstant)t0).isConstant(11))) && t1.isRegister()) { // comclr[GEQ/gr]
      HppaInstructionSet.emit_cmpclrGEQ(t0, (MachineRegister)t1, predTrue, this);
    }
    else if (t0.isRegister()  && t1.isConstant() && ((MIRConstant)t1).isConstant(11)) { // comclr[LEQ/gr]
      HppaInstructionSet.emit_cmpclrLEQ(t1, (MachineRegister)t0, predTrue, this);
    }
    else {
      MachineRegister t0_synth = (t0.isRegister()) ? (MachineRegister)t0 : MachineRegister.makeTempInt();
      if (!t0.isRegister()) { emit_g_imove(t0_synth, t0); }

      MachineRegister t1_synth = (t1.isRegister()) ? (MachineRegister)t1 : MachineRegister.makeTempInt();
      if (!t1.isRegister()) { emit_g_imove(t1_synth, t1); }

      emit_g_icmpge(predTrue, predFalse, t0_synth, t1_synth);
    }
  }
  

  /**
   * Unsigned mirror of emit_g_icmpge, with the same case order, the same memory-operand load and
   * the same recursion.
   */
  @Override
  protected final void emit_g_icmpgeu(final LIRRhs t0, LIRRhs t1, final MIRLabel lab) {
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isConstant(5)) { // cmpib[ULEQ/gr]
      HppaInstructionSet.emit_cmpibULEQ((MIRConstant)t1, (MachineRegister)t0, makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
    }

    else if (t0.isConstant() && ((MIRConstant)t0).isConstant(5) && t1.isRegister()) { // cmpib[UGEQ/gr]
      HppaInstructionSet.emit_cmpibUGEQ((MIRConstant)t0, (MachineRegister)t1, makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
    }

    else if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant)t0).isConstant(5))) && t1.isMemory()) { // cmp[UGEQ/grm]
      t1 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t1, 31,
				      32, 0, false);

      MachineRegister t2 = MachineRegister.makeTempInt();
      emit_g_imove(t2, t1);

      emit_g_icmpgeu(t0, t2, lab);
    }

    else if (t0.isRegister() && t1.isRegister()) { // cmpb[UGEQ/gr]
      HppaInstructionSet.emit_cmpbUGEQ((MachineRegister)t0, (MachineRegister)t1, makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
    }

    else {
      MachineRegister t0_synth = (t0.isRegister()) ? (MachineRegister)t0 : MachineRegister.makeTempInt();
      if (!t0.isRegister()) { emit_g_imove(t0_synth, t0); }

      MachineRegister t1_synth = (t1.isRegister()) ? (MachineRegister)t1 : MachineRegister.makeTempInt();
      if (!t1.isRegister()) { emit_g_imove(t1_synth, t1); }

      emit_g_icmpgeu(t0_synth, t1_synth, lab);
    }
  }


  @Override
  protected final void emit_g_icmpgeu_pbt(final LIRRhs t0, final LIRRhs t1, final MIRLabel lab) {
    emit_g_icmpgeu(t0, t1, lab);
  }

  @Override
  protected final void emit_g_icmpgeu_pbnt(final LIRRhs t0, final LIRRhs t1, final MIRLabel lab) {
    emit_g_icmpgeu(t0, t1, lab);
  }

  
  /**
   * Unsigned mirror of the icmpge predicate form.
   */
  @Override
  protected final void emit_g_icmpgeu(final MachineRegister predTrue, final MachineRegister predFalse,  
				      final LIRRhs t0, final LIRRhs t1) {
    if (((t0.isRegister())  || (t0.isConstant() && ((MIRConstant)t0).isConstant(11))) && t1.isRegister()) { // comclr[UGEQ/gr]
      HppaInstructionSet.emit_cmpclrUGEQ(t0, (MachineRegister)t1, predTrue, this);
    }
    else if (t0.isRegister()  && t1.isConstant() && ((MIRConstant)t1).isConstant(11)) { // comclr[ULEQ/gr]
      HppaInstructionSet.emit_cmpclrULEQ(t1, (MachineRegister)t0, predTrue, this);
    }
    else {
      MachineRegister t0_synth = (t0.isRegister()) ? (MachineRegister)t0 : MachineRegister.makeTempInt();
      if (!t0.isRegister()) { emit_g_imove(t0_synth, t0); }

      MachineRegister t1_synth = (t1.isRegister()) ? (MachineRegister)t1 : MachineRegister.makeTempInt();
      if (!t1.isRegister()) { emit_g_imove(t1_synth, t1); }

      emit_g_icmpgeu(predTrue, predFalse, t0_synth, t1_synth);
    }
  }
  

  /**
   * Branches when t0 & t1 == 0. The cases are tried from fewest instructions to most: a single-bit
   * mask (isLog(32)) uses a bit branch, a low-bit mask (isRightMask(1)) uses an extract plus b,
   * and anything else uses an and plus b.
   */
  @Override
  protected final void emit_g_iandeq(final LIRRhs t0, final LIRRhs t1, final MIRLabel lab) {
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isLog(32)) { // b[BBGEQ/gr/u5]
      // HPPA numbers bits from the most significant end, so bit k counted from the right is
      // position 31 - k. A mask of 8, whose base-2 log is 3, tests position 28. The GEQ form
      // branches when that bit is clear.
      HppaInstructionSet.emit_bbGEQ((MachineRegister)t0,
				    MIRConstant.makeLong(31L - Utilities.fullBase2Log(((MIRConstant)t1).longBits())),
				    makeBranchTarget(lab),
				    this);
      HppaInstructionSet.emit_nop(this);
    }
    
    else if (t0.isConstant() && ((MIRConstant)t0).isLog(32) && t1.isRegister()) { // b[BBGEQ/gr/u5]
      HppaInstructionSet.emit_bbGEQ((MachineRegister)t1,
				    MIRConstant.makeLong(31L - Utilities.fullBase2Log(((MIRConstant)t0).longBits())),
				    makeBranchTarget(lab),
				    this);
      HppaInstructionSet.emit_nop(this);
    }
    
    else if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isRightMask(1)) { // b[extr]xEQ[L/gr]
      // Extracts a field of onesLen(0) bits ending at position 31, the low end, into gr0, which
      // discards it. A mask of 0xFF gives length 8. The NEQ condition nullifies the following b
      // when the field is nonzero, so the branch is taken only when the masked value is zero.
      HppaInstructionSet.emit_extrwuNEQ((MachineRegister)t0,
					MIRConstant.makeInt(31),
					MIRConstant.makeLong(((MIRConstant)t1).onesLen(0)),
					HppaRegFileInfo.HppaRegister._gr0,
					this);
      HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
    }
    
    else if (t0.isConstant() && ((MIRConstant)t0).isRightMask(1) && t1.isRegister()) { // b[extr]xEQ[L/gr]
      HppaInstructionSet.emit_extrwuNEQ((MachineRegister)t1,
					MIRConstant.makeInt(31),
					MIRConstant.makeLong(((MIRConstant)t0).onesLen(0)),
					HppaRegFileInfo.HppaRegister._gr0,
					this);
      HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
    }
    
    else if (t0.isRegister() && t1.isRegister()) { // b[and]EQ[gr/gr]
      // Same nullification scheme: the and result goes to gr0, and NEQ skips the b when any common
      // bit is set.
      HppaInstructionSet.emit_andNEQ((MachineRegister)t0,
				     (MachineRegister)t1,
				     HppaRegFileInfo.HppaRegister._gr0,
				     this);
      HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
    }
    
    else {
      MachineRegister t0_synth = (t0.isRegister()) ? (MachineRegister)t0 : MachineRegister.makeTempInt();
      if (!t0.isRegister()) { emit_g_imove(t0_synth, t0); }
      
      MachineRegister t1_synth = (t1.isRegister()) ? (MachineRegister)t1 : MachineRegister.makeTempInt();
      if (!t1.isRegister()) { emit_g_imove(t1_synth, t1); }
      
      emit_g_iandeq(t0_synth, t1_synth, lab);
    }
  }
    

  @Override
  protected final void emit_g_iandeq_pbt(final LIRRhs t0, final LIRRhs t1, final MIRLabel lab) {
    emit_g_iandeq(t0, t1, lab);
  }

  @Override
  protected final void emit_g_iandeq_pbnt(final LIRRhs t0, final LIRRhs t1, final MIRLabel lab) {
    emit_g_iandeq(t0, t1, lab);
  }

  
  /**
   * The predicate form has no bit-branch case. It uses the EQ condition directly, whereas the
   * branch form inverts the condition to nullify its b.
   */
  @Override
  protected final void emit_g_iandeq(final MachineRegister predTrue, final MachineRegister predFalse,  
				     final LIRRhs t0, final LIRRhs t1) {
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isRightMask(1)) { // extrwuEQ[L/gr]
      HppaInstructionSet.emit_extrwuEQ((MachineRegister)t0,
				       MIRConstant.makeInt(31),
				       MIRConstant.makeLong(((MIRConstant)t1).onesLen(0)),
				       predTrue,
				       this);
    }
    
    else if (t0.isConstant() && ((MIRConstant)t0).isRightMask(1) && t1.isRegister()) { // extrwuEQ[L/gr]
      HppaInstructionSet.emit_extrwuEQ((MachineRegister)t1,
				       MIRConstant.makeInt(31),
				       MIRConstant.makeLong(((MIRConstant)t0).onesLen(0)),
				       predTrue,
				       this);
    }

    else if (t0.isRegister() && t1.isRegister()) { // andEQ[gr/gr]
      HppaInstructionSet.emit_andEQ((MachineRegister)t0,
				    (MachineRegister)t1,
				    predTrue,
				    this);
    }

    else {
      MachineRegister t0_synth = (t0.isRegister()) ? (MachineRegister)t0 : MachineRegister.makeTempInt();
      if (!t0.isRegister()) { emit_g_imove(t0_synth, t0); }

      MachineRegister t1_synth = (t1.isRegister()) ? (MachineRegister)t1 : MachineRegister.makeTempInt();
      if (!t1.isRegister()) { emit_g_imove(t1_synth, t1); }

      emit_g_iandeq(predTrue, predFalse, t0_synth, t1_synth);
    }
  }
  

  /**
   * Branches when t0 & t1 != 0. bbL branches when the tested bit is set. In the extract and and
   * cases, EQ nullifies the b when the result is zero.
   */
  @Override
  protected final void emit_g_iandne(final LIRRhs t0, final LIRRhs t1, final MIRLabel lab) {
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isLog(32)) { // b[BBL/gr/u5]
      HppaInstructionSet.emit_bbL((MachineRegister)t0,
				  MIRConstant.makeLong(31L - Utilities.fullBase2Log(((MIRConstant)t1).longBits())),
				  makeBranchTarget(lab),
				  this);
      HppaInstructionSet.emit_nop(this);
    }
    
    else if (t0.isConstant() && ((MIRConstant)t0).isLog(32) && t1.isRegister()) { // b[BBL/gr/u5]
      HppaInstructionSet.emit_bbL((MachineRegister)t1,
				  MIRConstant.makeLong(31L - Utilities.fullBase2Log(((MIRConstant)t0).longBits())),
				  makeBranchTarget(lab),
				  this);
      HppaInstructionSet.emit_nop(this);
    }
    
    else if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isRightMask(1)) { // b[extr]xEQ[L/gr]
      HppaInstructionSet.emit_extrwuEQ((MachineRegister)t0,
				       MIRConstant.makeInt(31),
				       MIRConstant.makeLong(((MIRConstant)t1).onesLen(0)),
				       HppaRegFileInfo.HppaRegister._gr0,
				       this);
      HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
    }
    
    else if (t0.isConstant() && ((MIRConstant)t0).isRightMask(1) && t1.isRegister()) { // b[extr]xEQ[L/gr]
      HppaInstructionSet.emit_extrwuEQ((MachineRegister)t1,
				       MIRConstant.makeInt(31),
				       MIRConstant.makeLong(((MIRConstant)t0).onesLen(0)),
				       HppaRegFileInfo.HppaRegister._gr0,
				       this);
      HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
    }
    
    else if (t0.isRegister() && t1.isRegister()) { // b[and]EQ[gr/gr]
      HppaInstructionSet.emit_andEQ((MachineRegister)t0,
				    (MachineRegister)t1,
				    HppaRegFileInfo.HppaRegister._gr0,
				    this);
      HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
    }
    
    else {
      MachineRegister t0_synth = (t0.isRegister()) ? (MachineRegister)t0 : MachineRegister.makeTempInt();
      if (!t0.isRegister()) { emit_g_imove(t0_synth, t0); }
    
      MachineRegister t1_synth = (t1.isRegister()) ? (MachineRegister)t1 : MachineRegister.makeTempInt();
      if (!t1.isRegister()) { emit_g_imove(t1_synth, t1); }

      emit_g_iandne(t0_synth, t1_synth, lab);
    }
  }
    

  @Override
  protected final void emit_g_iandne_pbt(final LIRRhs t0, final LIRRhs t1, final MIRLabel lab) {
    emit_g_iandne(t0, t1, lab);
  }

  @Override
  protected final void emit_g_iandne_pbnt(final LIRRhs t0, final LIRRhs t1, final MIRLabel lab) {
    emit_g_iandne(t0, t1, lab);
  }

  
  /**
   * The predicate form uses NEQ directly, whereas the branch form of iandne uses EQ to nullify its
   * b.
   */
  @Override
  protected final void emit_g_iandne(final MachineRegister predTrue, final MachineRegister predFalse,  
				     final LIRRhs t0, final LIRRhs t1) {
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isRightMask(1)) { // extrwuNEQ[L/gr]
      HppaInstructionSet.emit_extrwuNEQ((MachineRegister)t0,
					MIRConstant.makeInt(31),
					MIRConstant.makeLong(((MIRConstant)t1).onesLen(0)),
					predTrue,
					this);
    }
    
    else if (t0.isConstant() && ((MIRConstant)t0).isRightMask(1) && t1.isRegister()) { // extrwuNEQ[L/gr]
      HppaInstructionSet.emit_extrwuNEQ((MachineRegister)t1,
					MIRConstant.makeInt(31),
					MIRConstant.makeLong(((MIRConstant)t0).onesLen(0)),
					predTrue,
					this);
    }

    else if (t0.isRegister() && t1.isRegister()) { // andNEQ[gr/gr]
      HppaInstructionSet.emit_andNEQ((MachineRegister)t0,
				     (MachineRegister)t1,
				     predTrue,
				     this);
    }

    else {
      MachineRegister t0_synth = (t0.isRegister()) ? (MachineRegister)t0 : MachineRegister.makeTempInt();
      if (!t0.isRegister()) { emit_g_imove(t0_synth, t0); }

      MachineRegister t1_synth = (t1.isRegister()) ? (MachineRegister)t1 : MachineRegister.makeTempInt();
      if (!t1.isRegister()) { emit_g_imove(t1_synth, t1); }

      emit_g_iandne(predTrue, predFalse, t0_synth, t1_synth);
    }
  }
  /**
   * Branches to lab when (t0 & t1) < 0. The result goes to gr0 and is discarded. The instruction
   * carries the negated condition, so it nullifies the following b when the result is >= 0. The
   * nop fills the branch delay slot; without it the next emitted instruction would run on both
   * paths.
   */
  protected final void emit_g_iandlt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    // A constant of low-order ones turns the and into an unsigned extract of the low onesLen(0)
    // bits. Position 31 is the least significant bit, so a length of 8 gives t0 & 0xFF. The
    // extract zero-extends, so its result is negative only for a length of 32; for any shorter
    // mask this branch is never taken.
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isRightMask(1)) {
      HppaInstructionSet.emit_extrwuGEQ((MachineRegister) t0, MIRConstant.makeInt(31), MIRConstant.makeLong(((MIRConstant) t1).onesLen(0)), HppaRegFileInfo.HppaRegister._gr0, this);
      HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
      return;
    }
    else if (t0.isConstant() && ((MIRConstant) t0).isRightMask(1) && t1.isRegister()) {
      HppaInstructionSet.emit_extrwuGEQ((MachineRegister) t1, MIRConstant.makeInt(31), MIRConstant.makeLong(((MIRConstant) t0).onesLen(0)), HppaRegFileInfo.HppaRegister._gr0, this);
      HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
      return;
    }
    else if (t0.isRegister() == true && t1.isRegister() == true) {
      HppaInstructionSet.emit_andGEQ((MachineRegister) t0, (MachineRegister) t1, HppaRegFileInfo.HppaRegister._gr0, this);
      HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
      return;
    }
    // Each non-register operand is moved into a fresh temporary, and registers are used as they
    // are. Both operands are then registers, so the recursive call takes the register-register
    // case and recurses once. A mask constant that reaches this point gets the plain and, not the
    // extract.
    MachineRegister t0_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister) t0;
    }
    else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth, t0);
    }
    MachineRegister t1_synth;
    if (t1.isRegister()) {
      t1_synth = (MachineRegister) t1;
    }
    else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth, t1);
    }
    emit_g_iandlt(t0_synth, t1_synth, lab);
    return;
  }

  /**
   * Emits the same code as emit_g_iandlt; the _pbt and _pbnt forms differ only in name.
   */
  protected final void emit_g_iandlt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_iandlt(t0, t1, lab);
  }

  protected final void emit_g_iandlt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_iandlt(t0, t1, lab);
  }

  /**
   * Conditional-set form: writes the result to pr0 instead of gr0. The condition here is the
   * relation itself (L for lt), not its negation as in the branch form, so the instruction after
   * it is nullified when (t0 & t1) < 0.
   */
  protected final void emit_g_iandlt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
    // Same mask shortcut as the branch form; pr0 receives the extracted low bits, which equal t0 &
    // t1.
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isRightMask(1)) {
      HppaInstructionSet.emit_extrwuL((MachineRegister) t0, MIRConstant.makeInt(31), MIRConstant.makeLong(((MIRConstant) t1).onesLen(0)), pr0, this);
      return;
    }
    else if (t0.isConstant() && ((MIRConstant) t0).isRightMask(1) && t1.isRegister()) {
      HppaInstructionSet.emit_extrwuL((MachineRegister) t1, MIRConstant.makeInt(31), MIRConstant.makeLong(((MIRConstant) t0).onesLen(0)), pr0, this);
      return;
    }
    else if (t0.isRegister() == true && t1.isRegister() == true) {
      HppaInstructionSet.emit_andL((MachineRegister) t0, (MachineRegister) t1, pr0, this);
      return;
    }
    // Same operand materialisation as the branch form; the recursion ends in the register-register
    // case.
    MachineRegister t0_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister) t0;
    }
    else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth, t0);
    }
    MachineRegister t1_synth;
    if (t1.isRegister()) {
      t1_synth = (MachineRegister) t1;
    }
    else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth, t1);
    }
    emit_g_iandlt(pr0, pr1, t0_synth, t1_synth);
    return;
  }

  /**
   * Branches when (t0 & t1) <= 0, because andG nullifies the branch when the result is > 0. This
   * relation has no mask shortcut, so a constant operand always goes through a temporary.
   */
  protected final void emit_g_iandle(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    if (t0.isRegister() == true && t1.isRegister() == true) {
      HppaInstructionSet.emit_andG((MachineRegister) t0, (MachineRegister) t1, HppaRegFileInfo.HppaRegister._gr0, this);
      HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
      return;
    }
    MachineRegister t0_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister) t0;
    }
    else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth, t0);
    }
    MachineRegister t1_synth;
    if (t1.isRegister()) {
      t1_synth = (MachineRegister) t1;
    }
    else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth, t1);
    }
    emit_g_iandle(t0_synth, t1_synth, lab);
    return;
  }

  protected final void emit_g_iandle_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_iandle(t0, t1, lab);
  }

  protected final void emit_g_iandle_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_iandle(t0, t1, lab);
  }

  /**
   * The LEQ completer matches le; the following instruction is nullified when (t0 & t1) <= 0.
   */
  protected final void emit_g_iandle(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
    if (t0.isRegister() == true && t1.isRegister() == true) {
      HppaInstructionSet.emit_andLEQ((MachineRegister) t0, (MachineRegister) t1, pr0, this);
      return;
    }
    MachineRegister t0_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister) t0;
    }
    else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth, t0);
    }
    MachineRegister t1_synth;
    if (t1.isRegister()) {
      t1_synth = (MachineRegister) t1;
    }
    else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth, t1);
    }
    emit_g_iandle(pr0, pr1, t0_synth, t1_synth);
    return;
  }

  /**
   * Branches when (t0 & t1) > 0, because andLEQ nullifies the branch when the result is <= 0.
   */
  protected final void emit_g_iandgt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    if (t0.isRegister() == true && t1.isRegister() == true) {
      HppaInstructionSet.emit_andLEQ((MachineRegister) t0, (MachineRegister) t1, HppaRegFileInfo.HppaRegister._gr0, this);
      HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
      return;
    }
    MachineRegister t0_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister) t0;
    }
    else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth, t0);
    }
    MachineRegister t1_synth;
    if (t1.isRegister()) {
      t1_synth = (MachineRegister) t1;
    }
    else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth, t1);
    }
    emit_g_iandgt(t0_synth, t1_synth, lab);
    return;
  }

  protected final void emit_g_iandgt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_iandgt(t0, t1, lab);
  }

  protected final void emit_g_iandgt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_iandgt(t0, t1, lab);
  }

  /**
   * The G completer matches gt; the following instruction is nullified when (t0 & t1) > 0.
   */
  protected final void emit_g_iandgt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
    if (t0.isRegister() == true && t1.isRegister() == true) {
      HppaInstructionSet.emit_andG((MachineRegister) t0, (MachineRegister) t1, pr0, this);
      return;
    }
    MachineRegister t0_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister) t0;
    }
    else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth, t0);
    }
    MachineRegister t1_synth;
    if (t1.isRegister()) {
      t1_synth = (MachineRegister) t1;
    }
    else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth, t1);
    }
    emit_g_iandgt(pr0, pr1, t0_synth, t1_synth);
    return;
  }

  /**
   * Branches when (t0 & t1) >= 0, because the L condition nullifies the branch when the result is
   * negative.
   */
  protected final void emit_g_iandge(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    // The zero-extended extract is negative only for a length of 32, so for any shorter mask the
    // branch is always taken.
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isRightMask(1)) {
      HppaInstructionSet.emit_extrwuL((MachineRegister) t0, MIRConstant.makeInt(31), MIRConstant.makeLong(((MIRConstant) t1).onesLen(0)), HppaRegFileInfo.HppaRegister._gr0, this);
      HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
      return;
    }
    else if (t0.isConstant() && ((MIRConstant) t0).isRightMask(1) && t1.isRegister()) {
      HppaInstructionSet.emit_extrwuL((MachineRegister) t1, MIRConstant.makeInt(31), MIRConstant.makeLong(((MIRConstant) t0).onesLen(0)), HppaRegFileInfo.HppaRegister._gr0, this);
      HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
      return;
    }
    else if (t0.isRegister() == true && t1.isRegister() == true) {
      HppaInstructionSet.emit_andL((MachineRegister) t0, (MachineRegister) t1, HppaRegFileInfo.HppaRegister._gr0, this);
      HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
      return;
    }
    MachineRegister t0_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister) t0;
    }
    else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth, t0);
    }
    MachineRegister t1_synth;
    if (t1.isRegister()) {
      t1_synth = (MachineRegister) t1;
    }
    else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth, t1);
    }
    emit_g_iandge(t0_synth, t1_synth, lab);
    return;
  }

  protected final void emit_g_iandge_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_iandge(t0, t1, lab);
  }

  protected final void emit_g_iandge_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_iandge(t0, t1, lab);
  }

  /**
   * The GEQ completer matches ge, for both the extract and the plain and.
   */
  protected final void emit_g_iandge(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isRightMask(1)) {
      HppaInstructionSet.emit_extrwuGEQ((MachineRegister) t0, MIRConstant.makeInt(31), MIRConstant.makeLong(((MIRConstant) t1).onesLen(0)), pr0, this);
      return;
    }
    else if (t0.isConstant() && ((MIRConstant) t0).isRightMask(1) && t1.isRegister()) {
      HppaInstructionSet.emit_extrwuGEQ((MachineRegister) t1, MIRConstant.makeInt(31), MIRConstant.makeLong(((MIRConstant) t0).onesLen(0)), pr0, this);
      return;
    }
    else if (t0.isRegister() == true && t1.isRegister() == true) {
      HppaInstructionSet.emit_andGEQ((MachineRegister) t0, (MachineRegister) t1, pr0, this);
      return;
    }
    MachineRegister t0_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister) t0;
    }
    else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth, t0);
    }
    MachineRegister t1_synth;
    if (t1.isRegister()) {
      t1_synth = (MachineRegister) t1;
    }
    else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth, t1);
    }
    emit_g_iandge(pr0, pr1, t0_synth, t1_synth);
    return;
  }

  /**
   * Branches when (t0 | t1) == 0, because orNEQ nullifies the branch on any nonzero result, so
   * both operands must be zero.
   */
  protected final void emit_g_ioreq(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    if (t0.isRegister() == true && t1.isRegister() == true) {
      HppaInstructionSet.emit_orNEQ((MachineRegister) t0, (MachineRegister) t1, HppaRegFileInfo.HppaRegister._gr0, this);
      HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
      return;
    }
    MachineRegister t0_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister) t0;
    }
    else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth, t0);
    }
    MachineRegister t1_synth;
    if (t1.isRegister()) {
      t1_synth = (MachineRegister) t1;
    }
    else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth, t1);
    }
    emit_g_ioreq(t0_synth, t1_synth, lab);
    return;
  }

  protected final void emit_g_ioreq_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_ioreq(t0, t1, lab);
  }

  protected final void emit_g_ioreq_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_ioreq(t0, t1, lab);
  }

  /**
   * The EQ completer matches eq; the following instruction is nullified when (t0 | t1) == 0.
   */
  protected final void emit_g_ioreq(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
    if (t0.isRegister() == true && t1.isRegister() == true) {
      HppaInstructionSet.emit_orEQ((MachineRegister) t0, (MachineRegister) t1, pr0, this);
      return;
    }
    MachineRegister t0_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister) t0;
    }
    else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth, t0);
    }
    MachineRegister t1_synth;
    if (t1.isRegister()) {
      t1_synth = (MachineRegister) t1;
    }
    else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth, t1);
    }
    emit_g_ioreq(pr0, pr1, t0_synth, t1_synth);
    return;
  }

  /**
   * Branches when (t0 | t1) != 0, because orEQ nullifies the branch only when both operands are
   * zero.
   */
  protected final void emit_g_iorne(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    if (t0.isRegister() == true && t1.isRegister() == true) {
      HppaInstructionSet.emit_orEQ((MachineRegister) t0, (MachineRegister) t1, HppaRegFileInfo.HppaRegister._gr0, this);
      HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
      return;
    }
    MachineRegister t0_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister) t0;
    }
    else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth, t0);
    }
    MachineRegister t1_synth;
    if (t1.isRegister()) {
      t1_synth = (MachineRegister) t1;
    }
    else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth, t1);
    }
    emit_g_iorne(t0_synth, t1_synth, lab);
    return;
  }

  protected final void emit_g_iorne_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_iorne(t0, t1, lab);
  }

  protected final void emit_g_iorne_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_iorne(t0, t1, lab);
  }

  /**
   * The NEQ completer matches ne; the following instruction is nullified when (t0 | t1) != 0.
   */
  protected final void emit_g_iorne(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
    if (t0.isRegister() == true && t1.isRegister() == true) {
      HppaInstructionSet.emit_orNEQ((MachineRegister) t0, (MachineRegister) t1, pr0, this);
      return;
    }
    MachineRegister t0_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister) t0;
    }
    else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth, t0);
    }
    MachineRegister t1_synth;
    if (t1.isRegister()) {
      t1_synth = (MachineRegister) t1;
    }
    else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth, t1);
    }
    emit_g_iorne(pr0, pr1, t0_synth, t1_synth);
    return;
  }

  /**
   * Branches when (t0 | t1) < 0, because orGEQ nullifies the branch when the result is >= 0.
   */
  protected final void emit_g_iorlt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    if (t0.isRegister() == true && t1.isRegister() == true) {
      HppaInstructionSet.emit_orGEQ((MachineRegister) t0, (MachineRegister) t1, HppaRegFileInfo.HppaRegister._gr0, this);
      HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
      return;
    }
    MachineRegister t0_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister) t0;
    }
    else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth, t0);
    }
    MachineRegister t1_synth;
    if (t1.isRegister()) {
      t1_synth = (MachineRegister) t1;
    }
    else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth, t1);
    }
    emit_g_iorlt(t0_synth, t1_synth, lab);
    return;
  }

  protected final void emit_g_iorlt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_iorlt(t0, t1, lab);
  }

  protected final void emit_g_iorlt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_iorlt(t0, t1, lab);
  }

  /**
   * The L completer matches lt; the following instruction is nullified when (t0 | t1) < 0.
   */
  protected final void emit_g_iorlt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
    if (t0.isRegister() == true && t1.isRegister() == true) {
      HppaInstructionSet.emit_orL((MachineRegister) t0, (MachineRegister) t1, pr0, this);
      return;
    }
    MachineRegister t0_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister) t0;
    }
    else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth, t0);
    }
    MachineRegister t1_synth;
    if (t1.isRegister()) {
      t1_synth = (MachineRegister) t1;
    }
    else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth, t1);
    }
    emit_g_iorlt(pr0, pr1, t0_synth, t1_synth);
    return;
  }

  /**
   * Branches when (t0 | t1) <= 0, because orG nullifies the branch when the result is > 0.
   */
  protected final void emit_g_iorle(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    if (t0.isRegister() == true && t1.isRegister() == true) {
      HppaInstructionSet.emit_orG((MachineRegister) t0, (MachineRegister) t1, HppaRegFileInfo.HppaRegister._gr0, this);
      HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
      return;
    }
    MachineRegister t0_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister) t0;
    }
    else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth, t0);
    }
    MachineRegister t1_synth;
    if (t1.isRegister()) {
      t1_synth = (MachineRegister) t1;
    }
    else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth, t1);
    }
    emit_g_iorle(t0_synth, t1_synth, lab);
    return;
  }

  protected final void emit_g_iorle_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_iorle(t0, t1, lab);
  }

  protected final void emit_g_iorle_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_iorle(t0, t1, lab);
  }

  /**
   * The LEQ completer matches le; the following instruction is nullified when (t0 | t1) <= 0.
   */
  protected final void emit_g_iorle(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
    if (t0.isRegister() == true && t1.isRegister() == true) {
      HppaInstructionSet.emit_orLEQ((MachineRegister) t0, (MachineRegister) t1, pr0, this);
      return;
    }
    MachineRegister t0_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister) t0;
    }
    else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth, t0);
    }
    MachineRegister t1_synth;
    if (t1.isRegister()) {
      t1_synth = (MachineRegister) t1;
    }
    else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth, t1);
    }
    emit_g_iorle(pr0, pr1, t0_synth, t1_synth);
    return;
  }

  @Override
  protected final void emit_g_iorgt(LIRRhs t0,  LIRRhs t1,  MIRLabel tl) {
     // Only this register-only path emits instructions. Every other call reaches it through the
     // recursion below, because the temporaries it creates are registers.
     if (t0.isRegister() && t1.isRegister()) {
       // On HPPA a logical instruction with a condition nullifies the instruction after it when
       // the condition holds. The OR result goes to gr0 and is dropped, so only the condition
       // matters: the branch is skipped when t0|t1 <= 0. For t0=4, t1=1 the OR is 5 and the branch
       // is taken; for t0=0, t1=0, or any negative operand, it is skipped.
       HppaInstructionSet.emit_orLEQ((MachineRegister) t0, (MachineRegister) t1, HppaRegFileInfo.HppaRegister._gr0,this);
       HppaInstructionSet.emit_b(makeBranchTarget(tl), this) ;
       // Fills the delay slot of the branch, so no instruction from the next MIR operation runs
       // before the jump.
       HppaInstructionSet.emit_nop(this);
       return;
     } else {
       // Each operand that is not a register is loaded into a fresh temporary. The recursive call
       // then takes the register-only path, so the recursion is one level deep.
       MachineRegister t0p, t1p;
       if (t0.isRegister()) {
         t0p = (MachineRegister) t0;
       } else {
         t0p = MachineRegister.makeTempInt();
         emit_g_imove( t0p, t0);
       }
       if (t1.isRegister()) {
         t1p = (MachineRegister) t1;
       } else {
         t1p = MachineRegister.makeTempInt();
         emit_g_imove( t1p, t1);
       }
       emit_g_iorgt(t0p, t1p,tl);
     }
   }

  @Override
  protected final void emit_g_iorgt_pbt( LIRRhs t0, LIRRhs t1, MIRLabel tl) {
    // The _pbt and _pbnt forms emit exactly the same code as the plain form, with no hint encoded.
    emit_g_iorgt(t0,t1,tl);
   }

  @Override
  protected final void emit_g_iorgt_pbnt(LIRRhs t0 , LIRRhs t1, MIRLabel tl) {
    emit_g_iorgt(t0,t1,tl);
  }

  @Override
  protected final void emit_g_iorgt( MachineRegister pr0, MachineRegister pr1, LIRRhs t0 , LIRRhs t1) {
    if (t0.isRegister() && t1.isRegister()) {
       // Only pr0 appears in the instruction; pr1 is just passed along in the recursive call.
       HppaInstructionSet.emit_orG((MachineRegister) t0, (MachineRegister) t1, pr0,this);
       return;
     } else {
       MachineRegister t0p, t1p;
       if (t0.isRegister()) {
         t0p = (MachineRegister) t0;
       } else {
         t0p = MachineRegister.makeTempInt();
         emit_g_imove( t0p, t0);
       }
       if (t1.isRegister()) {
         t1p = (MachineRegister) t1;
       } else {
         t1p = MachineRegister.makeTempInt();
         emit_g_imove( t1p, t1);
       }
       emit_g_iorgt(pr0,pr1,t0p,t1p);
     }
  }

  @Override
  protected final void emit_g_iorge( LIRRhs t0 , LIRRhs t1, MIRLabel tl) {
     if (t0.isRegister() && t1.isRegister()) {
       // This is the same pattern as emit_g_iorgt, but the branch is skipped when t0|t1 < 0, so it
       // is taken when the OR is zero or positive. t0=0, t1=0 gives 0 and branches; t0=-8 skips
       // the branch.
       HppaInstructionSet.emit_orL((MachineRegister) t0, (MachineRegister) t1, HppaRegFileInfo.HppaRegister._gr0,this);
       HppaInstructionSet.emit_b(makeBranchTarget(tl), this);
       HppaInstructionSet.emit_nop(this);
       return;
     } else {
       MachineRegister t0p, t1p;
       if (t0.isRegister()) {
         t0p = (MachineRegister) t0;
       } else {
         t0p = MachineRegister.makeTempInt();
         emit_g_imove( t0p, t0);
       }
       if (t1.isRegister()) {
         t1p = (MachineRegister) t1;
       } else {
         t1p = MachineRegister.makeTempInt();
         emit_g_imove( t1p, t1);
       }
       emit_g_iorge( t0p, t1p,tl);
     }
   }

  @Override
  protected final void emit_g_iorge_pbt( LIRRhs t0 , LIRRhs t1, MIRLabel tl) {
    emit_g_iorge(t0,t1,tl);
  }

  @Override
  protected final void emit_g_iorge_pbnt( LIRRhs t0 , LIRRhs t1, MIRLabel tl) {
    emit_g_iorge(t0,t1,tl);
  }

  @Override
  protected final void emit_g_iorge( MachineRegister pr0, MachineRegister pr1,  LIRRhs t0 , LIRRhs t1) {
    if (t0.isRegister() && t1.isRegister()) {
      HppaInstructionSet.emit_orGEQ((MachineRegister) t0, (MachineRegister) t1, pr0,this);
      return;
     } else {
       MachineRegister t0p, t1p;
       if (t0.isRegister()) {
         t0p = (MachineRegister) t0;
       } else {
         t0p = MachineRegister.makeTempInt();
         emit_g_imove( t0p, t0);
       }
       if (t1.isRegister()) {
         t1p = (MachineRegister) t1;
       } else {
         t1p = MachineRegister.makeTempInt();
         emit_g_imove( t1p, t1);
       }
       emit_g_iorge(pr0,pr1,t0p,t1p);
     }
  }

  /**
   * Integer conditional moves are not expected on HPPA; each of these
   * reports a failed assertion. The generic notnan and nan forms
   * delegate to the eq_notnan and ne_ornan variants.
   **/

  @Override
  protected final void emit_g_icmoveq( MachineRegister qp0,
                                       MachineRegister qp1,
                                       LIRRhs t0,
                                       LIRRhs t1,
                                       LIRRhs t2) {
      Debug.assert_(false, "unexpected g_icmoveq instruction");
    }

  @Override
  protected final void emit_g_icmovne( MachineRegister qp0,
                                       MachineRegister qp1,
                                       LIRRhs t0,
                                       LIRRhs t1,
                                       LIRRhs t2) {
      Debug.assert_(false, "unexpected g_icmovne instruction");
    }

  @Override
  protected final void emit_g_icmovlt( MachineRegister qp0,
                                       MachineRegister qp1,
                                       LIRRhs t0,
                                       LIRRhs t1,
                                       LIRRhs t2) {
   Debug.assert_(false, "unexpected g_icmovlt instruction");
  }

  @Override
  protected final void emit_g_icmovle( MachineRegister qp0,
                                       MachineRegister qp1,
                                       LIRRhs t0,
                                       LIRRhs t1,
                                       LIRRhs t2) {
    Debug.assert_(false, "unexpected g_icmovle instruction");
  }

  @Override
  protected final void emit_g_icmovgt( MachineRegister qp0,
                                       MachineRegister qp1,
                                       LIRRhs t0,
                                       LIRRhs t1,
                                       LIRRhs t2){
    Debug.assert_(false, "unexpected g_icmovgt instruction");
  }

  @Override
  protected final void emit_g_icmovge( MachineRegister qp0,
                                       MachineRegister qp1,
                                       LIRRhs t0,
                                       LIRRhs t1,
                                       LIRRhs t2){
    Debug.assert_(false, "unexpected g_icmovge instruction");
  }

  @Override
  protected final void emit_g_icmovlu( MachineRegister qp0,
                                       MachineRegister qp1,
                                       LIRRhs t0,
                                       LIRRhs t1,
                                       LIRRhs t2){
    Debug.assert_(false, "unexpected g_icmovlu instruction");
  }

  @Override
  protected final void emit_g_icmovleu( MachineRegister qp0,
                                       MachineRegister qp1,
                                       LIRRhs t0,
                                       LIRRhs t1,
                                       LIRRhs t2){
    Debug.assert_(false, "unexpected g_icmovleu instruction");
  }

  @Override
  protected final void emit_g_icmovgu( MachineRegister qp0,
                                       MachineRegister qp1,
                                       LIRRhs t0,
                                       LIRRhs t1,
                                       LIRRhs t2){
    Debug.assert_(false, "unexpected g_icmovgu instruction");
  }

  @Override
  protected final void emit_g_icmovgeu( MachineRegister qp0,
                                       MachineRegister qp1,
                                       LIRRhs t0,
                                       LIRRhs t1,
                                       LIRRhs t2){
    Debug.assert_(false, "unexpected g_icmovgeu instruction");
  }

  @Override
  protected final void emit_g_icmoveq_notnan( MachineRegister qp0,
                                       MachineRegister qp1,
                                       LIRRhs t0,
                                       LIRRhs t1,
                                       LIRRhs t2){
    Debug.assert_(false, "unexpected g_icmoveq_notnan instruction");
  }

  @Override
  protected final void emit_g_icmov_notnan( MachineRegister qp0,
                                       MachineRegister qp1,
                                       LIRRhs t0,
                                       LIRRhs t1,
                                       LIRRhs t2){
    // This goes straight to the eq_notnan assertion, so the failure message names
    // g_icmoveq_notnan, not g_icmov_notnan.
    emit_g_icmoveq_notnan(qp0,qp1,t0,t1,t2);
  }

  @Override
  protected final void emit_g_icmovne_ornan( MachineRegister qp0,
                                       MachineRegister qp1,
                                       LIRRhs t0,
                                       LIRRhs t1,
                                       LIRRhs t2){
    Debug.assert_(false, "unexpected g_icmovne_ornan instruction");
  }

  @Override
  protected final void emit_g_icmov_nan( MachineRegister qp0,
                                       MachineRegister qp1,
                                       LIRRhs t0,
                                       LIRRhs t1,
                                       LIRRhs t2) {
    // This goes straight to the ne_ornan assertion, so the failure message names g_icmovne_ornan,
    // not g_icmov_nan.
    emit_g_icmovne_ornan(qp0,qp1,t0,t1,t2);
  }

  @Override
  protected final void emit_g_icmovge_ornan( MachineRegister qp0,
                                       MachineRegister qp1,
                                       LIRRhs t0,
                                       LIRRhs t1,
                                       LIRRhs t2){
    Debug.assert_(false, "unexpected g_icmovge_ornan instruction");
  }

  @Override
  protected final void emit_g_icmovgt_ornan( MachineRegister qp0,
                                       MachineRegister qp1,
                                       LIRRhs t0,
                                       LIRRhs t1,
                                       LIRRhs t2){
    Debug.assert_(false, "unexpected g_icmovgt_ornan instruction");
  }

  @Override
  protected final void emit_g_icmovle_ornan( MachineRegister qp0,
                                       MachineRegister qp1,
                                       LIRRhs t0,
                                       LIRRhs t1,
                                       LIRRhs t2){
    Debug.assert_(false, "unexpected g_icmovle_ornan instruction");
  }

  @Override
  protected final void emit_g_icmovlt_ornan( MachineRegister qp0,
                                       MachineRegister qp1,
                                       LIRRhs t0,
                                       LIRRhs t1,
                                       LIRRhs t2){
    Debug.assert_(false, "unexpected g_icmovlt_ornan instruction");
  }

  @Override
  protected final void emit_g_icmovge_notnan( MachineRegister qp0,
                                       MachineRegister qp1,
                                       LIRRhs t0,
                                       LIRRhs t1,
                                       LIRRhs t2){
    Debug.assert_(false, "unexpected g_icmovge_notnan instruction");
  }

  @Override
  protected final void emit_g_icmovgt_notnan( MachineRegister qp0,
                                       MachineRegister qp1,
                                       LIRRhs t0,
                                       LIRRhs t1,
                                       LIRRhs t2){
    Debug.assert_(false, "unexpected g_icmovgt_notnan instruction");
  }

  @Override
  protected final void emit_g_icmovle_notnan( MachineRegister qp0,
                                       MachineRegister qp1,
                                       LIRRhs t0,
                                       LIRRhs t1,
                                       LIRRhs t2){
    Debug.assert_(false, "unexpected g_icmovle_notnan instruction");
  }

  @Override
  protected final void emit_g_icmovlt_notnan( MachineRegister qp0,
                                       MachineRegister qp1,
                                       LIRRhs t0,
                                       LIRRhs t1,
                                       LIRRhs t2){
    Debug.assert_(false, "unexpected g_icmovlt_notnan instruction");
  }

  // Integer tests: a compare-and-clear of t2 followed by a move of 1 into t2.
  @Override
  protected final void emit_g_itesteq( LIRRhs t0
            ,  LIRRhs t1
            ,  LIRRhs t2) {
    if (t0.isRegister() && t1.isRegister()&& t2.isRegister()) {
      // cmpclr always clears t2 and nullifies the next instruction when its condition holds. With
      // NEQ, t0=3, t1=3 lets the move run and leaves t2 at 1, while t0=3, t1=4 skips the move and
      // leaves 0. Only one instruction is nullified, so this depends on the move of 1 being
      // emitted as a single instruction.
      HppaInstructionSet.emit_cmpclrNEQ(t0, (MachineRegister) t1, (MachineRegister) t2,this);
      emit_g_imove(t2, MIRConstant.makeInt(1));
      return;
    } else {
      MachineRegister t0p, t1p;
      if (t0.isRegister()) {
        t0p = (MachineRegister) t0;
      } else {
        t0p = MachineRegister.makeTempInt();
        emit_g_imove( t0p, t0);
      }
      if (t1.isRegister()) {
        t1p = (MachineRegister) t1;
      } else {
        t1p = MachineRegister.makeTempInt();
        emit_g_imove( t1p, t1);
      }
      // t2 is only written, so its temporary is not preloaded with t2's value.
      MachineRegister t2p;
      if (t2.isRegister()) {
        t2p = (MachineRegister) t2;
      } else {
        t2p = MachineRegister.makeTempInt();
      }
      emit_g_itesteq(t0p, t1p, t2p);
      // The copy back must come after the recursive call, since that call is what writes t2p.
      if (!t2.isRegister()) {
         emit_g_imove( t2, t2p );
      }
    }
  }

  @Override
  protected final void emit_g_itestlt( LIRRhs t0
            ,  LIRRhs t1
            ,  LIRRhs t2) {
    if (t0.isRegister() && t1.isRegister()&& t2.isRegister()) {
      // GEQ nullifies the move when t0 >= t1, so t2 ends as 1 only when t0 < t1. The pair 2, 5
      // gives 1; the pair 5, 5 gives 0.
      HppaInstructionSet.emit_cmpclrGEQ(t0, (MachineRegister) t1, (MachineRegister) t2,this);
      emit_g_imove(t2, MIRConstant.makeInt(1));
      return;
    } else {
      MachineRegister t0p, t1p;
      if (t0.isRegister()) {
        t0p = (MachineRegister) t0;
      } else {
        t0p = MachineRegister.makeTempInt();
        emit_g_imove( t0p, t0);
      }
      if (t1.isRegister()) {
        t1p = (MachineRegister) t1;
      } else {
        t1p = MachineRegister.makeTempInt();
        emit_g_imove( t1p, t1);
      }
      MachineRegister t2p;
      if (t2.isRegister()) {
        t2p = (MachineRegister) t2;
      } else {
        t2p = MachineRegister.makeTempInt();
      }
      emit_g_itestlt(t0p, t1p, t2p);
      if (!t2.isRegister()) {
         emit_g_imove( t2, t2p );
      }
    }
  }

  @Override
  protected final void emit_g_itestle( LIRRhs t0
            ,  LIRRhs t1
            ,  LIRRhs t2) {
    if (t0.isRegister() && t1.isRegister()&& t2.isRegister()) {
      // G nullifies the move when t0 > t1, so t2 is 1 when t0 <= t1. The pair 5, 5 gives 1; the
      // pair 6, 5 gives 0.
      HppaInstructionSet.emit_cmpclrG(t0, (MachineRegister) t1, (MachineRegister) t2,this);
      emit_g_imove(t2, MIRConstant.makeInt(1));
      return;
    } else {
      MachineRegister t0p, t1p;
      if (t0.isRegister()) {
        t0p = (MachineRegister) t0;
      } else {
        t0p = MachineRegister.makeTempInt();
        emit_g_imove( t0p, t0);
      }
      if (t1.isRegister()) {
        t1p = (MachineRegister) t1;
      } else {
        t1p = MachineRegister.makeTempInt();
        emit_g_imove( t1p, t1);
      }
      MachineRegister t2p;
      if (t2.isRegister()) {
        t2p = (MachineRegister) t2;
      } else {
        t2p = MachineRegister.makeTempInt();
      }
      emit_g_itestle(t0p, t1p, t2p);
      if (!t2.isRegister()) {
         emit_g_imove( t2, t2p );
      }
    }
  }

  /**
   * Test two pointers for equality. Uses the long comparison for
   * 8-byte pointers and the int comparison otherwise.
   **/
  @Override
  protected final void emit_g_pcmpeq( LIRRhs t0,
                                       LIRRhs t1,
                                       MIRLabel lab){
      // Any pointer size other than 8 takes the int comparison.
      if (VMType.POINTER_SIZE == 8 )
        emit_g_lcmpeq(t0,t1,lab);
      else
        emit_g_icmpeq(t0,t1,lab);
  }

  @Override
  protected final void emit_g_pcmpeq_pbt( LIRRhs t0,
                                        LIRRhs t1,
                                        MIRLabel lab){
    if (VMType.POINTER_SIZE == 8 )
        emit_g_lcmpeq_pbt(t0,t1,lab);
      else
        emit_g_icmpeq_pbt(t0,t1,lab);
  }

  @Override
  protected final void emit_g_pcmpeq_pbnt( LIRRhs t0,
                                       LIRRhs t1,
                                       MIRLabel lab){
    if (VMType.POINTER_SIZE == 8 )
        emit_g_lcmpeq_pbnt(t0,t1,lab);
      else
        emit_g_icmpeq_pbnt(t0,t1,lab);
  }

  @Override
  protected final void emit_g_pcmpeq( MachineRegister br,
                                       MachineRegister qp,
                                       LIRRhs t0,
                                       LIRRhs t1){
    if (VMType.POINTER_SIZE == 8 )
        emit_g_lcmpeq(br,qp,t0,t1);
      else
        emit_g_icmpeq(br,qp,t0,t1);
   }

  @Override
  protected final void emit_g_pcmpne( LIRRhs t0,
                                        LIRRhs t1,
                                        MIRLabel lab){
    if (VMType.POINTER_SIZE == 8 )
        emit_g_lcmpne(t0,t1,lab);
      else
        emit_g_icmpne(t0,t1,lab);
   }

  @Override
  protected final void emit_g_pcmpne_pbt( LIRRhs t0,
                                        LIRRhs t1,
                                        MIRLabel lab){
    if (VMType.POINTER_SIZE == 8 )
        emit_g_lcmpne_pbt(t0,t1,lab);
      else
        emit_g_icmpne_pbt(t0,t1,lab);
   }

  @Override
  protected final void emit_g_pcmpne_pbnt( LIRRhs t0,
                                        LIRRhs t1,
                                        MIRLabel lab){
    if (VMType.POINTER_SIZE == 8 )
        emit_g_lcmpne_pbnt(t0,t1,lab);
      else
        emit_g_icmpne_pbnt(t0,t1,lab);
   }

  @Override
  protected final void emit_g_pcmpne( MachineRegister br,
                                       MachineRegister qp,
                                       LIRRhs t0,
                                       LIRRhs t1){
    if (VMType.POINTER_SIZE == 8 )
        emit_g_lcmpne(br,qp,t0,t1);
      else
        emit_g_icmpne(br,qp,t0,t1);
  }
  /**
   * Null and non-null pointer checks: pointer equality or inequality
   * against the constant 0.
   **/
  @Override
  protected final void emit_g_pcmpnull( LIRRhs t0,
                                       MIRLabel lab){
    // A null test is pointer equality with zero, so it goes through emit_g_pcmpeq and gets the
    // same width choice.
    emit_g_pcmpeq(t0, MIRConstant.makeInt(0), lab);
  }

  @Override
  protected final void emit_g_pcmpnull_pbt( LIRRhs t0,
                                       MIRLabel lab){
    emit_g_pcmpeq_pbt(t0, MIRConstant.makeInt(0), lab);
  }

  @Override
  protected final void emit_g_pcmpnull_pbnt( LIRRhs t0,
                                       MIRLabel lab){
    emit_g_pcmpeq_pbnt(t0, MIRConstant.makeInt(0), lab);
  }

  @Override
  protected final void emit_g_pcmpnonnull( LIRRhs t0,
                                       MIRLabel lab){
    // A non-null test goes through emit_g_pcmpne in the same way.
    emit_g_pcmpne(t0, MIRConstant.makeInt(0), lab);
  }

  @Override
  protected final void emit_g_pcmpnonnull_pbt( LIRRhs t0,
                                       MIRLabel lab){
    emit_g_pcmpne_pbt(t0, MIRConstant.makeInt(0), lab);
  }

  @Override
  protected final void emit_g_pcmpnonnull_pbnt( LIRRhs t0,
                                       MIRLabel lab){
    emit_g_pcmpne_pbnt(t0, MIRConstant.makeInt(0), lab);
  }

  /**
   * Compare pointers unsigned less-than, with the long comparison for
   * 8-byte pointers and the int comparison otherwise.
   **/
  @Override
  protected final void emit_g_pcmplt( LIRRhs t0,
                                       LIRRhs t1,
                                       MIRLabel lab){
    // Addresses are compared as unsigned. With 4-byte pointers, 0x80000000 is above 0x10 here,
    // while a signed compare would put it below because its high bit makes it negative.
    if (VMType.POINTER_SIZE == 8 )
        emit_g_lcmplu(t0,t1,lab);
    else
        emit_g_icmplu(t0,t1,lab);
   }
  @Override
  protected final void emit_g_pcmplt_pbt( LIRRhs t0,
                                       LIRRhs t1,
                                       MIRLabel lab){
    if (VMType.POINTER_SIZE == 8 )
        emit_g_lcmplu_pbt(t0,t1,lab);
    else
        emit_g_icmplu_pbt(t0,t1,lab);
   }
  @Override
  protected final void emit_g_pcmplt_pbnt( LIRRhs t0,
                                       LIRRhs t1,
                                       MIRLabel lab){
    if (VMType.POINTER_SIZE == 8 )
        emit_g_lcmplu_pbnt(t0,t1,lab);
    else
        emit_g_icmplu_pbnt(t0,t1,lab);
   }
  @Override
  protected final void emit_g_pcmplt( MachineRegister br,
                                       MachineRegister qp,
                                       LIRRhs t0,
                                       LIRRhs t1){
    if (VMType.POINTER_SIZE == 8 )
        emit_g_lcmplu(br,qp,t0,t1);
    else
        emit_g_icmplu(br,qp,t0,t1);
   }

  /**
   * Compare pointers unsigned less-than or equal, with the long comparison
   * for 8-byte pointers and the int comparison otherwise.
   **/
  @Override
  protected final void emit_g_pcmple( LIRRhs t0,
                                       LIRRhs t1,
                                       MIRLabel lab){
    // This uses the unsigned leu forms, like emit_g_pcmplt, so an address with its high bit set
    // compares above small addresses.
    if (VMType.POINTER_SIZE == 8 )
        emit_g_lcmpleu(t0,t1,lab);
    else
        emit_g_icmpleu(t0,t1,lab);
	}
  @Override
  protected final void emit_g_pcmple_pbt( LIRRhs t0,
                                       LIRRhs t1,
                                       MIRLabel lab){
    if (VMType.POINTER_SIZE == 8 )
        emit_g_lcmpleu_pbt(t0,t1,lab);
    else
        emit_g_icmpleu_pbt(t0,t1,lab);
	}
  @Override
  protected final void emit_g_pcmple_pbnt( LIRRhs t0,
                                       LIRRhs t1,
                                       MIRLabel lab){
    if (VMType.POINTER_SIZE == 8 )
        emit_g_lcmpleu_pbnt(t0,t1,lab);
    else
        emit_g_icmpleu_pbnt(t0,t1,lab);
	}
  @Override
  protected final void emit_g_pcmple( MachineRegister br,
                                       MachineRegister qp,
                                       LIRRhs t0,
                                       LIRRhs t1){
    if (VMType.POINTER_SIZE == 8 )
        emit_g_lcmpleu(br,qp,t0,t1);
    else
        emit_g_icmpleu(br,qp,t0,t1);
  }

  /**
   * Compare pointers unsigned greater-than, with the long comparison
   * for 8-byte pointers and the int comparison otherwise.
   **/
  @Override
  protected final void emit_g_pcmpgt( LIRRhs t0,
                                       LIRRhs t1,
                                       MIRLabel lab){
    if (VMType.POINTER_SIZE == 8 )
        emit_g_lcmpgu(t0,t1,lab);
    else
        emit_g_icmpgu(t0,t1,lab);
  };

  @Override
  protected final void emit_g_pcmpgt_pbt( LIRRhs t0,
                                       LIRRhs t1,
                                       MIRLabel lab){
    if (VMType.POINTER_SIZE == 8 )
        emit_g_lcmpgu_pbt(t0,t1,lab);
    else
        emit_g_icmpgu_pbt(t0,t1,lab);
  };

  @Override
  protected final void emit_g_pcmpgt_pbnt( LIRRhs t0,
                                       LIRRhs t1,
                                       MIRLabel lab){
    if (VMType.POINTER_SIZE == 8 )
        emit_g_lcmpgu_pbnt(t0,t1,lab);
    else
        emit_g_icmpgu_pbnt(t0,t1,lab);
  }

    // ======================================================================
    // pointer conditional comparison and branch
    // ======================================================================

    /** unsigned compare between pointers
     * @param pr0 first return register
     * @param pr1 second return register
     * @param t0 first argument
     * @param t1 second argument
     */

    @Override
    protected final void emit_g_pcmpgt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        // Pointers compare unsigned. An 8-byte pointer uses the long form; any other size uses the
        // int form.
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmpgu(pr0, pr1, t0, t1);
        } else {
            emit_g_icmpgu(pr0, pr1, t0, t1);
        }
    }

    /** postconditional branch between pointers
     * @param t0 first argument
     * @param t1 second argument
     * @param lab branch target
     */

    @Override
    protected final void emit_g_pcmpge(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // The same size dispatch as emit_g_pcmpgt, using the unsigned branch forms.
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmpgeu(t0, t1, lab);
        } else {
            emit_g_icmpgeu(t0, t1, lab);
        }
    }

    /** postconditional branch between pointers
     * @param t0 first argument
     * @param t1 second argument
     * @param lab branch target
     *
     * This instruction differs from the pcmpge instruction in that
     * the branch probability is known to be likely.
     */

    @Override
    protected final void emit_g_pcmpge_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // The likely-taken hint is passed through to the unsigned branch of matching width.
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmpgeu_pbt(t0, t1, lab);
        } else {
            emit_g_icmpgeu_pbt(t0, t1, lab);
        }
    }

    /** postconditional branch between pointers
     * @param t0 first argument
     * @param t1 second argument
     * @param lab branch target
     *
     * This instruction differs from the pcmp_ge instruction
     * in that the branch probability is known to be unlikely.
     */

    @Override
    protected final void emit_g_pcmpge_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // The unlikely-taken hint is passed through to the unsigned branch of matching width.
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmpgeu_pbnt(t0, t1, lab);
        } else {
            emit_g_icmpgeu_pbnt(t0, t1, lab);
        }
    }

    /** unsigned compare between pointers
     * @param pr0 first return register
     * @param pr1 second return register
     * @param t0 first argument
     * @param t1 second argument
     */

    @Override
    protected final void emit_g_pcmpge(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmpgeu(pr0, pr1, t0, t1);
        } else {
            emit_g_icmpgeu(pr0, pr1, t0, t1);
        }
    }

    // ======================================================================
    // pointer test and extract
    // ======================================================================

    /** page test
     * @param t0 page of branch target
     * @param lab branch target
     */

    @Override
    protected final void emit_g_paged(LIRRhs t0, MIRLabel lab) {
        if (t0.isRegister()) {
            // The branch is taken only when bit 61 of t0 is 1 and bit 63 is 0. The extract into
            // gr0 keeps nothing, but it skips the branch when bit 61 is zero. bbGEQ branches when
            // bit 63 is clear. emit_g_pagedp computes the same test as a value, so the two must
            // change together.
            HppaInstructionSet.emit_extrduEQ((MachineRegister) t0, MIRConstant.makeInt(61), MIRConstant.makeInt(1),
                    HppaRegFileInfo.HppaRegister._gr0, this);
            HppaInstructionSet.emit_bbGEQ((MachineRegister) t0, MIRConstant.makeInt(63), makeBranchTarget(lab),
                    this);
            // Fills the delay slot of the bit branch.
            HppaInstructionSet.emit_nop(this);
            return;
        }

        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister) t0;
        else {
            // Reached only when t0 is not a register. The value is loaded into a temporary so the
            // recursive call takes the register path above; that ends the recursion after one
            // step.
            t0_synth = MachineRegister.makeTempUntyped();
            emit_g_pmove(t0_synth, t0);
        }

        emit_g_paged(t0_synth, lab);
    }

    // ======================================================================
    // pointer conditional move
    // ======================================================================

    /** conditional move between pointers
     * @param qp0 first qualifying predicate
     * @param qp1 second qualifying predicate
     * @param t0 destination
     * @param t1 first argument
     * @param t2 second argument
     */

    @Override
    protected final void emit_g_pcmoveq(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // The conditional moves follow the same rule: the long variant for 8-byte pointers, the
        // int variant otherwise.
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmoveq(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmoveq(qp0, qp1, t0, t1, t2);
        }
    }

    /** conditional move between pointers
     * @param qp0 first qualifying predicate
     * @param qp1 second qualifying predicate
     * @param t0 destination
     * @param t1 first argument
     * @param t2 second argument
     */

    @Override
    protected final void emit_g_pcmovne(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovne(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovne(qp0, qp1, t0, t1, t2);
        }
    }

    /** conditional move between pointers
     * @param qp0 first qualifying predicate
     * @param qp1 second qualifying predicate
     * @param t0 destination
     * @param t1 first argument
     * @param t2 second argument
     */

    @Override
    protected final void emit_g_pcmovlt(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovlt(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovlt(qp0, qp1, t0, t1, t2);
        }
    }

    /** conditional move between pointers
     * @param qp0 first qualifying predicate
     * @param qp1 second qualifying predicate
     * @param t0 destination
     * @param t1 first argument
     * @param t2 second argument
     */

    @Override
    protected final void emit_g_pcmovle(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovle(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovle(qp0, qp1, t0, t1, t2);
        }
    }

    /** conditional move between pointers
     * @param qp0 first qualifying predicate
     * @param qp1 second qualifying predicate
     * @param t0 destination
     * @param t1 first argument
     * @param t2 second argument
     */

    @Override
    protected final void emit_g_pcmovgt(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovgt(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovgt(qp0, qp1, t0, t1, t2);
        }
    }

    /** conditional move between pointers
     * @param qp0 first qualifying predicate
     * @param qp1 second qualifying predicate
     * @param t0 destination
     * @param t1 first argument
     * @param t2 second argument
     */

    @Override
    protected final void emit_g_pcmovge(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovge(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovge(qp0, qp1, t0, t1, t2);
        }
    }

    /** conditional move between pointers
     * @param qp0 first qualifying predicate
     * @param qp1 second qualifying predicate
     * @param t0 destination
     * @param t1 first argument
     * @param t2 second argument
     */

    @Override
    protected final void emit_g_pcmovlu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Both the signed and the unsigned conditions are offered for pointers; each maps to the
        // same condition of matching width.
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovlu(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovlu(qp0, qp1, t0, t1, t2);
        }
    }

    /** conditional move between pointers
     * @param qp0 first qualifying predicate
     * @param qp1 second qualifying predicate
     * @param t0 destination
     * @param t1 first argument
     * @param t2 second argument
     */

    @Override
    protected final void emit_g_pcmovleu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovleu(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovleu(qp0, qp1, t0, t1, t2);
        }
    }

    /** conditional move between pointers
     * @param qp0 first qualifying predicate
     * @param qp1 second qualifying predicate
     * @param t0 destination
     * @param t1 first argument
     * @param t2 second argument
     */

    @Override
    protected final void emit_g_pcmovgu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovgu(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovgu(qp0, qp1, t0, t1, t2);
        }
    }

    /** conditional move between pointers
     * @param qp0 first qualifying predicate
     * @param qp1 second qualifying predicate
     * @param t0 destination
     * @param t1 first argument
     * @param t2 second argument
     */

    @Override
    protected final void emit_g_pcmovgeu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovgeu(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovgeu(qp0, qp1, t0, t1, t2);
        }
    }

    // ======================================================================
    // conditional move and branch between pointers for FloatingPointCompareNode
    // ======================================================================

    /** conditional move between pointers for FloatingPointCompareNode
     * @param qp0 first qualifying predicate
     * @param qp1 second qualifying predicate
     * @param t0 destination
     * @param t1 first argument
     * @param t2 second argument
     */

    @Override
    protected final void emit_g_pcmoveq_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmoveq_notnan(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmoveq_notnan(qp0, qp1, t0, t1, t2);
        }
    }

    /** conditional move between pointers
     * @param qp0 first qualifying predicate
     * @param qp1 second qualifying predicate
     * @param t0 destination
     * @param t1 first argument
     * @param t2 second argument
     */

    @Override
    protected final void emit_g_pcmov_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // For pointers, the not-NaN move reduces to the equality not-NaN move.
        emit_g_pcmoveq_notnan(qp0, qp1, t0, t1, t2);
    }

   /** conditional move between pointers
     * @param qp0 first qualifying predicate
     * @param qp1 second qualifying predicate
     * @param t0 destination
     * @param t1 first argument
     * @param t2 second argument
     */

    @Override
    protected final void emit_g_pcmovne_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovne_ornan(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovne_ornan(qp0, qp1, t0, t1, t2);
        }
    }

    /** conditional move between pointers
     * @param qp0 first qualifying predicate
     * @param qp1 second qualifying predicate
     * @param t0 destination
     * @param t1 first argument
     * @param t2 second argument
     */

    @Override
    protected final void emit_g_pcmov_nan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // For pointers, the NaN move reduces to the not-equal-or-NaN move.
        emit_g_pcmovne_ornan(qp0, qp1, t0, t1, t2);
    }

    /** conditional move between pointers
     * @param qp0 first qualifying predicate
     * @param qp1 second qualifying predicate
     * @param t0 destination
     * @param t1 first argument
     * @param t2 second argument
     */

    @Override
    protected final void emit_g_pcmovge_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovge_ornan(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovge_ornan(qp0, qp1, t0, t1, t2);
        }
    }

    /** conditional move between pointers
     * @param qp0 first qualifying predicate
     * @param qp1 second qualifying predicate
     * @param t0 destination
     * @param t1 first argument
     * @param t2 second argument
     */

    @Override
    protected final void emit_g_pcmovgt_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovgt_ornan(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovgt_ornan(qp0, qp1, t0, t1, t2);
        }
    }

    /** conditional move between pointers
     * @param qp0 first qualifying predicate
     * @param qp1 second qualifying predicate
     * @param t0 destination
     * @param t1 first argument
     * @param t2 second argument
     */

    @Override
    protected final void emit_g_pcmovle_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovle_ornan(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovle_ornan(qp0, qp1, t0, t1, t2);
        }
    }

    /** conditional move between pointers
     * @param qp0 first qualifying predicate
     * @param qp1 second qualifying predicate
     * @param t0 destination
     * @param t1 first argument
     * @param t2 second argument
     */

    @Override
    protected final void emit_g_pcmovlt_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovlt_ornan(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovlt_ornan(qp0, qp1, t0, t1, t2);
        }
    }

    /** conditional move between pointers
     * @param qp0 first qualifying predicate
     * @param qp1 second qualifying predicate
     * @param t0 destination
     * @param t1 first argument
     * @param t2 second argument
     */

    @Override
    protected final void emit_g_pcmovge_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovge_notnan(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovge_notnan(qp0, qp1, t0, t1, t2);
        }
    }

    /** conditional move between pointers
     * @param qp0 first qualifying predicate
     * @param qp1 second qualifying predicate
     * @param t0 destination
     * @param t1 first argument
     * @param t2 second argument
     */

    @Override
    protected final void emit_g_pcmovgt_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovgt_notnan(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovgt_notnan(qp0, qp1, t0, t1, t2);
        }
    }

    /** conditional move between pointers
     * @param qp0 first qualifying predicate
     * @param qp1 second qualifying predicate
     * @param t0 destination
     * @param t1 first argument
     * @param t2 second argument
     */

    @Override
    protected final void emit_g_pcmovle_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovle_notnan(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovle_notnan(qp0, qp1, t0, t1, t2);
        }
    }

    /** conditional move between pointers
     * @param qp0 first qualifying predicate
     * @param qp1 second qualifying predicate
     * @param t0 destination
     * @param t1 first argument
     * @param t2 second argument
     */

    @Override
    protected final void emit_g_pcmovlt_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovlt_notnan(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovlt_notnan(qp0, qp1, t0, t1, t2);
        }
    }

    // ======================================================================
    // pointer test and set
    // ======================================================================

    /** pointer test and set
     * @param t0 destination
     * @param t1 first argument
     * @param t2 second argument
     */

    @Override
    protected final void emit_g_ptesteq(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // The result lands in t2: 1 when t0 equals t1, else 0. The compare clears t2 and skips
            // the following move when the operands differ.
            HppaInstructionSet.emit_cmpclr64NEQ(t0, (MachineRegister) t1, (MachineRegister) t2, this);
            // Only the one instruction after the compare is skipped, so this move must stay
            // directly after it and be a single instruction.
            emit_g_imove(t2, MIRConstant.makeInt(1));
            return;
        }

        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister) t0;
        else {
            t0_synth = MachineRegister.makeTempUntyped();
            emit_g_pmove(t0_synth, t0);
        }

        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister) t1;
        else {
            t1_synth = MachineRegister.makeTempUntyped();
            emit_g_pmove(t1_synth, t1);
        }

        MachineRegister t2_synth;
        if (t2.isRegister())
            t2_synth = (MachineRegister) t2;
        else
            t2_synth = MachineRegister.makeTempInt();

        emit_g_ptesteq(t0_synth, t1_synth, t2_synth);

        if (!t2.isRegister())
            emit_g_imove(t2, t2_synth);
    }

    /** page test and other jobs
     * @param t0 first return value
     * @param t1 page of branch target
     */

    @Override
    protected final void emit_g_pagedp(LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isRegister()) {
            // A fresh temporary keeps bit 63 apart from t0 and t1 until the andcm.
            MachineRegister t2 = MachineRegister.makeTempUntyped();
            // t0 becomes 1 exactly when bit 61 of t1 is set and bit 63 is clear. Bit 63 goes to
            // t2, bit 61 goes to t0, and andcm clears t0 where t2 is set. With bit 61 = 1 and bit
            // 63 = 0 the result is 1; with bit 63 also set it is 0. This is the value form of the
            // branch test in emit_g_paged.
            HppaInstructionSet.emit_extrdu((MachineRegister) t1,
                    MIRConstant.makeInt(63),
                    MIRConstant.makeInt(1),
                    t2,
                    this);
            // Both extracts read t1 before anything else writes t0, so t0 and t1 may be the same
            // register.
            HppaInstructionSet.emit_extrdu((MachineRegister) t1,
                    MIRConstant.makeInt(61),
                    MIRConstant.makeInt(1),
                    (MachineRegister) t0,
                    this);
            HppaInstructionSet.emit_andcm((MachineRegister) t0,
                    t2,
                    (MachineRegister) t0,
                    this);
            return;
        }

        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister) t0;
        else
            t0_synth = MachineRegister.makeTempInt();

        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister) t1;
        else {
            t1_synth = MachineRegister.makeTempUntyped();
            emit_g_pmove(t1_synth, t1);
        }

        emit_g_pagedp(t0_synth, t1_synth);

        if (!t0.isRegister())
            emit_g_imove(t0, t0_synth);
    }

    // ======================================================================
    // extended integer/long test and set
    // ======================================================================

    /** long comparison
     * @param t0 destination
     * @param t1 first argument
     * @param t2 second argument
     */

    @Override
    protected final void emit_g_lcmp(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // Builds -1, 0 or 1 without a branch. The compare clears t2 and skips the next
            // instruction when t0 equals t1. The subtract then skips the final load when t0 <= t1
            // (signed). For 3 vs 5, the -1 load runs and the 1 load is skipped, giving -1. For 5
            // vs 3, both loads run, giving 1. For equal values, neither runs, giving 0.
            HppaInstructionSet.emit_cmpclr64EQ(t0, (MachineRegister) t1, (MachineRegister) t2, this);
            // This must stay the single instruction directly after the compare, since the compare
            // skips only that one.
            HppaInstructionSet.emit_ldi(MIRConstant.makeInt(-1), (MachineRegister) t2, this);
            // The difference goes to gr0 and is dropped; only the condition matters. It comes
            // after the -1 load so that a signed t0 <= t1 keeps the -1, or the 0 when equal.
            HppaInstructionSet.emit_sub64LEQ((MachineRegister) t0, (MachineRegister) t1, HppaRegFileInfo.HppaRegister._gr0, this);
            HppaInstructionSet.emit_ldi(MIRConstant.makeInt(1), (MachineRegister) t2, this);
            return;
        }

        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister) t0;
        else {
            // Operands that are not registers are loaded into long temporaries so the recursive
            // call takes the register path. The result slot gets an int temporary that is only
            // written, then copied out.
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }

        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister) t1;
        else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }

        MachineRegister t2_synth;
        if (t2.isRegister())
            t2_synth = (MachineRegister) t2;
        else
            t2_synth = MachineRegister.makeTempInt();

        emit_g_lcmp(t0_synth, t1_synth, t2_synth);

        if (!t2.isRegister())
            emit_g_imove(t2, t2_synth);
    }

    // ======================================================================
    // long conditional comparison and branch
    // ======================================================================

    /** conditional postbranch between long integers
     * @param t0 first argument
     * @param t1 second argument
     * @param lab branch target
     */

    @Override
    protected final void emit_g_lcmpeq(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // Only constants passing isConstant(5) go straight into the compare-immediate branch;
        // other constants are moved to a register further down.
        if (t0.isRegister() && (t1.isConstant() && ((MIRConstant) t1).isConstant(5))) {
            HppaInstructionSet.emit_cmpib64EQ((MIRConstant) t1, (MachineRegister) t0, makeBranchTarget(lab), this);
            // Fills the branch delay slot so that no following instruction runs there.
            HppaInstructionSet.emit_nop(this);
            return;
        }

        // A constant on the left is handled by swapping operands, which is valid because equality
        // is symmetric.
        if ((t0.isConstant() && ((MIRConstant) t0).isConstant(5)) && t1.isRegister()) {
            HppaInstructionSet.emit_cmpib64EQ((MIRConstant) t0, (MachineRegister) t1, makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
            return;
        }

        if (t0.isRegister() && t1.isRegister()) {
            HppaInstructionSet.emit_cmpb64EQ((MachineRegister) t0, (MachineRegister) t1, makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
            return;
        }

        // Any remaining mix, such as a constant failing isConstant(5) or an operand not in a
        // register, is loaded into long temporaries and retried on the register-register path.
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister) t0;
        else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }

        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister) t1;
        else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }

        emit_g_lcmpeq(t0_synth, t1_synth, lab);
    }

    /** conditional postbranch between long integers
     * @param t0 first argument
     * @param t1 second argument
     * @param lab branch target
     */

    @Override
    protected final void emit_g_lcmpeq_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // The taken hint is not used here; the code emitted is the same as emit_g_lcmpeq.
        emit_g_lcmpeq(t0, t1, lab);
    }

    /** conditional postbranch between long integers
     * @param t0 first argument
     * @param t1 second argument
     * @param lab branch target
     */

    @Override
    protected final void emit_g_lcmpeq_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // The not-taken hint is not used here; the code emitted is the same as emit_g_lcmpeq.
        emit_g_lcmpeq(t0, t1, lab);
    }

    /** conditional compare between long integers
     * @param pr0 first qualifying predicate
     * @param pr1 second qualifying predicate
     * @param t0 first argument
     * @param t1 second argument
     */

    @Override
    protected final void emit_g_lcmpeq(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        // The compare-and-clear form takes a constant only as its first operand. It is checked
        // with isConstant(11), while the branch forms check isConstant(5); keep each check matched
        // to the instruction it guards. Only pr0 is written: it is cleared, and the next
        // instruction is skipped when the operands are equal.
        if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(11))) && t1.isRegister()) {
            HppaInstructionSet.emit_cmpclr64EQ(t0, (MachineRegister) t1, pr0, this);
            return;
        }

        if (t0.isRegister() && (t1.isConstant() && ((MIRConstant) t1).isConstant(11))) {
            // The operands are swapped so the constant sits first; this holds because equality is
            // symmetric.
            HppaInstructionSet.emit_cmpclr64EQ(t1, (MachineRegister) t0, pr0, this);
            return;
        }

        // Constants failing isConstant(11), or two constants, are loaded into long temporaries
        // before retrying.
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister) t0;
        else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }

        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister) t1;
        else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }

        emit_g_lcmpeq(pr0, pr1, t0_synth, t1_synth);
    }

    /** conditional postbranch between long integers
     * @param t0 first argument
     * @param t1 second argument
     * @param lab branch target
     */

    @Override
    protected final void emit_g_lcmpne(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // Inequality is symmetric too, so either operand order maps onto the same
        // compare-immediate branch.
        if ((t0.isConstant() && ((MIRConstant) t0).isConstant(5)) && t1.isRegister()) {
            HppaInstructionSet.emit_cmpib64NEQ((MIRConstant) t0, (MachineRegister) t1, makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
            return;
        }

        if (t0.isRegister() && (t1.isConstant() && ((MIRConstant) t1).isConstant(5))) {
            HppaInstructionSet.emit_cmpib64NEQ((MIRConstant) t1, (MachineRegister) t0, makeBranchTarget(lab), this);
            // Fills the branch delay slot after the branch.
            HppaInstructionSet.emit_nop(this);
            return;
        }

        if (t0.isRegister() && t1.isRegister()) {
            HppaInstructionSet.emit_cmpb64NEQ((MachineRegister) t0, (MachineRegister) t1, makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
            return;
        }

        // The same fallback as emit_g_lcmpeq: load the operands into long temporaries and retry on
        // the register path.
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister) t0;
        else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }

        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister) t1;
        else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }

        emit_g_lcmpne(t0_synth, t1_synth, lab);
    }

    /** conditional postbranch between long integers
     * @param t0 first argument
     * @param t1 second argument
     * @param lab branch target
     */

    @Override
    protected final void emit_g_lcmpne_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // The taken hint is not used; this emits the same code as emit_g_lcmpne.
        emit_g_lcmpne(t0, t1, lab);
    }

    /** conditional postbranch between long integers
     * @param t0 first argument
     * @param t1 second argument
     * @param lab branch target
     */

    @Override
    protected final void emit_g_lcmpne_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // The not-taken hint is not used; this emits the same code as emit_g_lcmpne.
        emit_g_lcmpne(t0, t1, lab);
    }
    /**
     * Sets pr0 from a 64-bit not-equal compare-and-clear of t0 and t1; t0 and t1 must be non-null.
     * pr0 is the target of the emitted instruction, and pr1 is only handed on to the recursive
     * call.
     */
    @Override
    protected final void emit_g_lcmpne(MachineRegister pr0,
                                       MachineRegister pr1,
                                       LIRRhs t0,
                                       LIRRhs t1)
    {
        // The left operand may be a register or a constant passing isConstant(0xb), since
        // emit_cmpclr64NEQ takes it as an LIRRhs. The right operand must be a register because it
        // is cast to MachineRegister.
        if (((t0.isRegister()) ||
             (t0.isConstant() && ((MIRConstant)t0).isConstant(0xb))) &&
            (t1.isRegister()))
        {
            HppaInstructionSet.emit_cmpclr64NEQ(t0, (MachineRegister)t1, pr0,
                                                this);
        }
        else if (t0.isRegister() && t1.isConstant() &&
                 ((MIRConstant)t1).isConstant(0xb))
        {
            // Equality is symmetric, so a constant on the right is moved into the left slot and
            // the condition stays NEQ.
            HppaInstructionSet.emit_cmpclr64NEQ(t1, (MachineRegister)t0, pr0,
                                                this);
        }
        else
        {
            // Fallback for operand shapes no earlier branch accepts: two constants, a constant
            // failing the isConstant test, or a value that is neither register nor constant. Each
            // non-register operand is copied into a fresh long temporary, t0 first, so its move is
            // emitted before t1's.
            MachineRegister t0_synth, t1_synth;

            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else
            {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else
            {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            // Both arguments now report isRegister(), so the recursive call takes the first branch
            // and stops there. This relies on makeTempLong returning registers for which
            // isRegister() is true.
            emit_g_lcmpne(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * Branches to lab when t0 >= t1 as signed 64-bit values. A register pair, or a constant
     * passing isConstant(0x5) on either side, needs a single compare-and-branch; everything else
     * goes through temporaries.
     */
    @Override
    protected final void emit_g_lcmpge(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        if (t0.isRegister() && t1.isRegister())
        {
            HppaInstructionSet.emit_cmpb64GEQ((MachineRegister)t0,
                                              (MachineRegister)t1,
                                              makeBranchTarget(lab), this);
            // Every compare-and-branch here is followed by a nop, which fills the HPPA branch
            // delay slot with an instruction that has no effect.
            HppaInstructionSet.emit_nop(this);
        }
        else if (t0.isConstant() &&
                 ((MIRConstant)t0).isConstant(0x5) &&
                 t1.isRegister())
        {
            HppaInstructionSet.emit_cmpib64GEQ((MIRConstant)t0,
                                               (MachineRegister)t1,
                                               makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        }
        else if (t0.isRegister() && t1.isConstant() &&
                 ((MIRConstant)t1).isConstant(0x5))
        {
            // With the constant on the right, the operands are swapped and GEQ becomes LEQ. For t0
            // = 7 and c = 3, 7 >= 3 holds, and the emitted test 3 <= 7 holds too.
            HppaInstructionSet.emit_cmpib64LEQ((MIRConstant)t1,
                                               (MachineRegister)t0,
                                               makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        }
        else
        {
            MachineRegister t0_synth, t1_synth;

            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else
            {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else
            {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            // Both arguments are registers now, so the register-register branch handles this call.
            emit_g_lcmpge(t0_synth, t1_synth, lab);
        }
    }

    /**
     * The _pbt and _pbnt variants emit exactly the same code as emit_g_lcmpge; the suffix changes
     * nothing in the emitted sequence.
     */
    @Override
    protected final void emit_g_lcmpge_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        emit_g_lcmpge(t0, t1, lab);
    }        

    @Override
    protected final void emit_g_lcmpge_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        emit_g_lcmpge(t0, t1, lab);
    }

    /**
     * Sets pr0 from a signed t0 >= t1 compare-and-clear. The set forms test isConstant(0xb), while
     * the branch forms test isConstant(0x5), so a constant may take the immediate path in one form
     * and be moved into a temporary in the other.
     */
    @Override
    protected final void emit_g_lcmpge(MachineRegister pr0,
                                       MachineRegister pr1,
                                       LIRRhs t0,
                                       LIRRhs t1)
    {
        if (((t0.isRegister()) ||
             (t0.isConstant() && ((MIRConstant)t0).isConstant(0xb))) &&
            (t1.isRegister()))
        {
            HppaInstructionSet.emit_cmpclr64GEQ(t0, (MachineRegister)t1, pr0,
                                                this);
        }
        else if (t0.isRegister() && t1.isConstant() &&
                 ((MIRConstant)t1).isConstant(0xb))
        {
            // Constant on the right: swapped into the left slot, so t0 >= c is emitted as c <= t0.
            HppaInstructionSet.emit_cmpclr64LEQ(t1, (MachineRegister)t0, pr0,
                                                this);
        }
        else
        {
            MachineRegister t0_synth, t1_synth;

            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else
            {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else
            {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_lcmpge(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * Unsigned branch on t0 >= t1. Only a constant on the left gets an immediate form; a register
     * t0 with a constant t1 goes through the temporaries.
     */
    @Override
    protected final void emit_g_lcmpgeu(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        if (t0.isRegister() && t1.isRegister())
        {
            // The compare is unsigned. With t0 = 1 and t1 = -1, t1 is the largest 64-bit unsigned
            // value, so 1 >= t1 is false and no branch is taken, whereas the signed emit_g_lcmpge
            // would branch.
            HppaInstructionSet.emit_cmpb64UGEQ((MachineRegister)t0,
                                               (MachineRegister)t1,
                                               makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        }
        else if (t0.isConstant() &&
                 ((MIRConstant)t0).isConstant(0x5) &&
                 t1.isRegister())
        {
            HppaInstructionSet.emit_cmpib64UGEQ((MIRConstant)t0,
                                                (MachineRegister)t1,
                                                makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        }
        else
        {
            MachineRegister t0_synth, t1_synth;

            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else
            {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else
            {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_lcmpgeu(t0_synth, t1_synth, lab);
        }
    }

    /**
     * Same code as emit_g_lcmpgeu regardless of suffix.
     */
    @Override
    protected final void emit_g_lcmpgeu_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        emit_g_lcmpgeu(t0, t1, lab);
    }        

    @Override
    protected final void emit_g_lcmpgeu_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        emit_g_lcmpgeu(t0, t1, lab);
    }

    @Override
    protected final void emit_g_lcmpgeu(MachineRegister pr0,
                                        MachineRegister pr1,
                                        LIRRhs t0,
                                        LIRRhs t1)
    {
        if (((t0.isRegister()) ||
             (t0.isConstant() && ((MIRConstant)t0).isConstant(0xb))) &&
            (t1.isRegister()))
        {
            HppaInstructionSet.emit_cmpclr64UGEQ(t0, (MachineRegister)t1, pr0,
                                                 this);
        }
        else if (t0.isRegister() && t1.isConstant() &&
                 ((MIRConstant)t1).isConstant(0xb))
        {
            // Unsigned swap: t0 >= c is emitted as c <= t0 with ULEQ, keeping the comparison
            // unsigned.
            HppaInstructionSet.emit_cmpclr64ULEQ(t1, (MachineRegister)t0, pr0,
                                                 this);
        }
        else
        {
            MachineRegister t0_synth, t1_synth;

            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else
            {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else
            {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_lcmpgeu(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * Signed branch on t0 > t1. A register pair, or a qualifying constant on either side, avoids
     * temporaries.
     */
    @Override
    protected final void emit_g_lcmpgt(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        if (t0.isRegister() && t1.isRegister())
        {
            HppaInstructionSet.emit_cmpb64G((MachineRegister)t0,
                                            (MachineRegister)t1,
                                            makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        }
        else if (t0.isConstant() &&
                 ((MIRConstant)t0).isConstant(0x5) &&
                 t1.isRegister())
        {
            HppaInstructionSet.emit_cmpib64G((MIRConstant)t0,
                                             (MachineRegister)t1,
                                             makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        }
        else if (t0.isRegister() && t1.isConstant() &&
                 ((MIRConstant)t1).isConstant(0x5))
        {
            // Immediate on the right: swap the operands and flip the condition
            HppaInstructionSet.emit_cmpib64L((MIRConstant)t1,
                                             (MachineRegister)t0,
                                             makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        }
        else
        {
            MachineRegister t0_synth, t1_synth;

            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else
            {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else
            {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_lcmpgt(t0_synth, t1_synth, lab);
        }
    }

    @Override
    protected final void emit_g_lcmpgt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        emit_g_lcmpgt(t0, t1, lab);
    }        

    @Override
    protected final void emit_g_lcmpgt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        emit_g_lcmpgt(t0, t1, lab);
    }

    @Override
    protected final void emit_g_lcmpgt(MachineRegister pr0,
                                       MachineRegister pr1,
                                       LIRRhs t0,
                                       LIRRhs t1)
    {
        if (((t0.isRegister()) ||
             (t0.isConstant() && ((MIRConstant)t0).isConstant(0xb))) &&
            (t1.isRegister()))
        {
            // pr0 takes the result of t0 > t1, and the left operand may stay a constant.
            HppaInstructionSet.emit_cmpclr64G(t0, (MachineRegister)t1, pr0,
                                              this);
        }
        else if (t0.isRegister() && t1.isConstant() &&
                 ((MIRConstant)t1).isConstant(0xb))
        {
            // Swapped: t0 > c becomes c < t0 and is emitted with L. For t0 = 4 and c = 2, both 4 >
            // 2 and 2 < 4 hold.
            HppaInstructionSet.emit_cmpclr64L(t1, (MachineRegister)t0, pr0,
                                              this);
        }
        else
        {
            MachineRegister t0_synth, t1_synth;

            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else
            {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else
            {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_lcmpgt(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * Unsigned branch on t0 > t1. A constant on the left has no immediate form here, so the
     * fallback moves it into a temporary.
     */
    @Override
    protected final void emit_g_lcmpgu(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        if (t0.isRegister() && t1.isRegister())
        {
            HppaInstructionSet.emit_cmpb64UG((MachineRegister)t0,
                                             (MachineRegister)t1,
                                             makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        }
        else if (t0.isRegister() &&
                 t1.isConstant() &&
                 ((MIRConstant)t1).isConstant(0x5))
        {
            // Immediate on the right: swap the operands and flip the
            // condition, so the constant need not be moved into a register.
            HppaInstructionSet.emit_cmpib64UL((MIRConstant)t1,
                                              (MachineRegister)t0,
                                              makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        }
        else
        {
            MachineRegister t0_synth, t1_synth;

            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else
            {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else
            {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_lcmpgu(t0_synth, t1_synth, lab);
        }
    }

    @Override
    protected final void emit_g_lcmpgu_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        emit_g_lcmpgu(t0, t1, lab);
    }

    @Override
    protected final void emit_g_lcmpgu_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        emit_g_lcmpgu(t0, t1, lab);
    }

    @Override
    protected final void emit_g_lcmpgu(MachineRegister pr0,
                                       MachineRegister pr1,
                                       LIRRhs t0,
                                       LIRRhs t1)
    {
        if (((t0.isRegister()) ||
             (t0.isConstant() && ((MIRConstant)t0).isConstant(0xb))) &&
            (t1.isRegister()))
        {
            HppaInstructionSet.emit_cmpclr64UG(t0, (MachineRegister)t1, pr0,
                                               this);
        }
        else if (t0.isRegister() && t1.isConstant() &&
                 ((MIRConstant)t1).isConstant(0xb))
        {
            // Unsigned swap: t0 > c is emitted as c < t0 with UL.
            HppaInstructionSet.emit_cmpclr64UL(t1, (MachineRegister)t0, pr0,
                                               this);
        }
        else
        {
            MachineRegister t0_synth, t1_synth;

            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else
            {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else
            {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_lcmpgu(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * Signed branch on t0 <= t1. It mirrors emit_g_lcmpge and uses the same isConstant(0x5) test
     * on either side.
     */
    @Override
    protected final void emit_g_lcmple(LIRRhs t0,
                                       LIRRhs t1,
                                       MIRLabel lab)
    {
        if (t0.isRegister() && t1.isRegister())
        {
            HppaInstructionSet.emit_cmpb64LEQ((MachineRegister)t0,
                                              (MachineRegister)t1,
                                              makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        }
        else if (t0.isConstant() &&
                 ((MIRConstant)t0).isConstant(0x5) &&
                 t1.isRegister())
        {
            HppaInstructionSet.emit_cmpib64LEQ((MIRConstant)t0,
                                               (MachineRegister)t1,
                                               makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        }
        else if (t0.isRegister() && t1.isConstant() &&
                 ((MIRConstant)t1).isConstant(0x5))
        {
            // Immediate on the right: swap the operands and flip the condition
            HppaInstructionSet.emit_cmpib64GEQ((MIRConstant)t1,
                                               (MachineRegister)t0,
                                               makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        }
        else
        {
            MachineRegister t0_synth, t1_synth;

            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else
            {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else
            {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_lcmple(t0_synth, t1_synth, lab);
        }
    }

    /**
     * Both suffixes forward unchanged and give the same code as emit_g_lcmple.
     */
    @Override
    protected final void emit_g_lcmple_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        emit_g_lcmple(t0, t1, lab);
    }        

    @Override
    protected final void emit_g_lcmple_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        emit_g_lcmple(t0, t1, lab);
    }

    @Override
    protected final void emit_g_lcmple(MachineRegister pr0,
                                       MachineRegister pr1,
                                       LIRRhs t0,
                                       LIRRhs t1)
    {
        // 0x0000000b is the same value as the 0xb tested by the other set forms, so all of them
        // accept the same constants.
        if (((t0.isRegister()) ||
             (t0.isConstant() && ((MIRConstant)t0).isConstant(0x0000000b))) &&
            (t1.isRegister()))
        {
            HppaInstructionSet.emit_cmpclr64LEQ(t0, (MachineRegister)t1, pr0,
                                                this);
        }
        else if (t0.isRegister() && t1.isConstant() &&
                 ((MIRConstant)t1).isConstant(0x0000000b))
        {
            // Swapped: t0 <= c is emitted as c >= t0 with GEQ.
            HppaInstructionSet.emit_cmpclr64GEQ(t1, (MachineRegister)t0, pr0,
                                                this);
        }
        else
        {
            MachineRegister t0_synth, t1_synth;

            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else
            {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else
            {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_lcmple(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * Unsigned branch on t0 <= t1. Only a register pair, or a qualifying constant on the right,
     * avoids temporaries; a constant on the left is moved into a register first.
     */
    @Override
    protected final void emit_g_lcmpleu(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        if (t0.isRegister() && t1.isRegister())
        {
            HppaInstructionSet.emit_cmpb64ULEQ((MachineRegister)t0,
                                               (MachineRegister)t1,
                                               makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        }
        else if (t0.isRegister() && t1.isConstant() &&
                 ((MIRConstant)t1).isConstant(0x5))
        {
            // See comment at emit_g_lcmpgu
            HppaInstructionSet.emit_cmpib64UGEQ((MIRConstant)t1,
                                                (MachineRegister)t0,
                                                makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        }
        else
        {
            MachineRegister t0_synth, t1_synth;

            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else
            {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else
            {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_lcmpleu(t0_synth, t1_synth, lab);
        }
    }

    @Override
    protected final void emit_g_lcmpleu_pbt(LIRRhs t0,
                                            LIRRhs t1,
                                            MIRLabel lab)
    {
        emit_g_lcmpleu(t0, t1, lab);
    }

    @Override
    protected final void emit_g_lcmpleu_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        emit_g_lcmpleu(t0, t1, lab);
    }

    @Override
    protected final void emit_g_lcmpleu(MachineRegister pr0,
                                        MachineRegister pr1,
                                        LIRRhs t0,
                                        LIRRhs t1)
    {
        if (((t0.isRegister()) ||
             (t0.isConstant() && ((MIRConstant)t0).isConstant(0xb))) &&
            (t1.isRegister()))
        {
            HppaInstructionSet.emit_cmpclr64ULEQ(t0, (MachineRegister)t1, pr0,
                                                 this);
        }
        else if (t0.isRegister() && t1.isConstant() &&
                 ((MIRConstant)t1).isConstant(0xb))
        {
            // Unsigned swap: t0 <= c is emitted as c >= t0 with UGEQ.
            HppaInstructionSet.emit_cmpclr64UGEQ(t1, (MachineRegister)t0, pr0,
                                                 this);
        }
        else
        {
            MachineRegister t0_synth, t1_synth;

            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else
            {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else
            {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_lcmpleu(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * Signed branch on t0 < t1. The three leading branches test disjoint operand shapes, so
     * reordering them would not change the emitted code.
     */
    @Override
    protected final void emit_g_lcmplt(LIRRhs t0,
                                       LIRRhs t1,
                                       MIRLabel lab)
    {
        if (t0.isRegister() && t1.isConstant() &&
            ((MIRConstant)t1).isConstant(0x5))
        {
            // Constant on the right: t0 < c is emitted as c > t0. For t0 = 2 and c = 6, both 2 < 6
            // and 6 > 2 hold.
            HppaInstructionSet.emit_cmpib64G((MIRConstant)t1,
                                             (MachineRegister)t0,
                                             makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        }
        else if (t0.isConstant() &&
                 ((MIRConstant)t0).isConstant(0x5) &&
                 t1.isRegister())
        {
            HppaInstructionSet.emit_cmpib64L((MIRConstant)t0,
                                             (MachineRegister)t1,
                                             makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        }
        else if (t0.isRegister() && t1.isRegister())
        {
            HppaInstructionSet.emit_cmpb64L((MachineRegister)t0,
                                            (MachineRegister)t1,
                                            makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        }
        else
        {
            MachineRegister t0_synth, t1_synth;

            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else
            {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else
            {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            // Both operands are registers now, so the register-register branch handles this
            // recursive call.
            emit_g_lcmplt(t0_synth, t1_synth, lab);
        }
    }

    @Override
    protected final void emit_g_lcmplt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        emit_g_lcmplt(t0, t1, lab);
    }

    @Override
    protected final void emit_g_lcmplt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        emit_g_lcmplt(t0, t1, lab);
    }
    
    @Override
    protected final void emit_g_lcmplt(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1)
    {
        // With t1 a register, t0 may be either a register or a constant passing isConstant(11). A
        // constant on the right is handled next by swapping both the operands and the condition:
        // t0 < t1 is emitted as t1 > t0.
        if ((t0.isRegister() || t0.isConstant() && ((MIRConstant) t0).isConstant(11)) && t1.isRegister())
        {
            HppaInstructionSet.emit_cmpclr64L(t0, (MachineRegister) t1, qp0, this);
            return;
        }

        if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isConstant(11))
        {
            HppaInstructionSet.emit_cmpclr64G(t1, (MachineRegister) t0, qp0, this);
            return;
        }
        
        // Reached when neither shape fits, including when both operands are constants. After this
        // step both operands are registers, so the recursive call takes the first case.
        MachineRegister t0Reg, t1Reg; 
        if (t0.isRegister()) t0Reg = (MachineRegister) t0;
        else {
            t0Reg = MachineRegister.makeTempLong();
            emit_g_lmove(t0Reg, t0);
        }
        
        if (t1.isRegister()) t1Reg = (MachineRegister) t1;
        else {
            t1Reg = MachineRegister.makeTempLong();
            emit_g_lmove(t1Reg, t1);
        }
        emit_g_lcmplt(qp0, qp1, t0Reg, t1Reg);
    }
    
    //---------------------------------------------------------------------------
    // g_lcmplu
    //---------------------------------------------------------------------------
    @Override
    protected final void emit_g_lcmplu(LIRRhs t0, LIRRhs t1, MIRLabel t2 /*taken*/)
    {
        // cmpb compares and branches in one instruction, but only when both operands are
        // registers.
        if (t0.isRegister() && t1.isRegister())
        {
            HppaInstructionSet.emit_cmpb64UL((MachineRegister) t0, (MachineRegister) t1, makeBranchTarget(t2), this);
            HppaInstructionSet.emit_nop(this);
            return;
        }

        // The immediate form accepts a constant only on the left, and only one passing
        // isConstant(5). A constant on the right is not swapped here; it is loaded into a
        // temporary instead.
        if (t0.isConstant() && ((MIRConstant) t0).isConstant(5) && t1.isRegister())
        {
            HppaInstructionSet.emit_cmpib64UL((MIRConstant) t0, (MachineRegister) t1, makeBranchTarget(t2), this);
            HppaInstructionSet.emit_nop(this);
            return;
        }
        
        MachineRegister t0Reg, t1Reg; 
        if (t0.isRegister()) t0Reg = (MachineRegister) t0;
        else {
            t0Reg = MachineRegister.makeTempLong();
            emit_g_lmove(t0Reg, t0);
        }
        
        if (t1.isRegister()) t1Reg = (MachineRegister) t1;
        else {
            t1Reg = MachineRegister.makeTempLong();
            emit_g_lmove(t1Reg, t1);
        }
        emit_g_lcmplu(t0Reg, t1Reg, t2);
    }

    /**
     * The _pbt and _pbnt variants of every branch operation in this class emit exactly the same
     * code as the plain form.
     */
    @Override
    protected final void emit_g_lcmplu_pbt(LIRRhs t0, LIRRhs t1, MIRLabel t2)
    {
        emit_g_lcmplu(t0, t1, t2);
    }

    @Override
    protected final void emit_g_lcmplu_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel t2)
    {
        emit_g_lcmplu(t0, t1, t2);
    }
    
    /**
     * Same shapes and fallback as the qp form of g_lcmplt, with unsigned conditions.
     */
    @Override
    protected final void emit_g_lcmplu(MachineRegister qp0, MachineRegister qp1,LIRRhs t0, LIRRhs t1)
    {
        if ((t0.isRegister() || t0.isConstant() && ((MIRConstant) t0).isConstant(11)) && t1.isRegister())
        {
            HppaInstructionSet.emit_cmpclr64UL(t0, (MachineRegister) t1, qp0, this);
            return;
        }

        // Unsigned counterpart of the swap in g_lcmplt: t0 <u t1 is emitted as t1 >u t0.
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isConstant(11))
        {
            HppaInstructionSet.emit_cmpclr64UG(t1, (MachineRegister) t0, qp0, this);
            return;
        }

        MachineRegister t0Reg, t1Reg; 
        if (t0.isRegister()) t0Reg = (MachineRegister) t0;
        else {
            t0Reg = MachineRegister.makeTempLong();
            emit_g_lmove(t0Reg, t0);
        }
        
        if (t1.isRegister()) t1Reg = (MachineRegister) t1;
        else {
            t1Reg = MachineRegister.makeTempLong();
            emit_g_lmove(t1Reg, t1);
        }
        
        emit_g_lcmplu(qp0,qp1,t0Reg, t1Reg);
    }
    
    //---------------------------------------------------------------------------
    // g_landeq
    //---------------------------------------------------------------------------
    @Override
    protected final void emit_g_landeq(LIRRhs t0, LIRRhs t1, MIRLabel t2 /*target*/)
    {
        // HPPA numbers bits from the most significant end, so the tested position is 31 minus the
        // constant's log. If fullBase2Log returns 3, the position is 31 - 3 = 28, and 63 - 3 = 60
        // in the 64-bit form below. bb,>= branches when that bit is clear, which is the "and
        // equals zero" case. The 32-bit test is tried first, so a constant passing both isLog(32)
        // and isLog(64) uses it.
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isLog(32))
        {
            // bb32,>= nullify t0, 31 - fullBase2Log(t1.longBits()), label
            HppaInstructionSet.emit_bbGEQ(
                (MachineRegister) t0, MIRConstant.makeLong(31L - Utilities.fullBase2Log(((MIRConstant) t1).longBits())), makeBranchTarget(t2), this);
            // The nop fills the delay slot of the branch; every branch emitted in this class is
            // followed by one.
            HppaInstructionSet.emit_nop(this);
            return;
        }

        // AND is commutative, so a constant on the left is handled by testing the register on the
        // right in the same way.
        if (t0.isConstant() && ((MIRConstant) t0).isLog(32) && t1.isRegister())
        {
            HppaInstructionSet.emit_bbGEQ(
                (MachineRegister) t1, MIRConstant.makeLong(31L - Utilities.fullBase2Log(((MIRConstant) t0).longBits())), makeBranchTarget(t2), this);
            HppaInstructionSet.emit_nop(this);
            return;
        }

        if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isLog(64))
        {
            // bb64,>= nullify t0, 63 - fullBase2Log(t1.longBits()), label
            HppaInstructionSet.emit_bb64GEQ(
                (MachineRegister) t0, MIRConstant.makeLong(63L - Utilities.fullBase2Log(((MIRConstant) t1).longBits())), makeBranchTarget(t2), this);
            HppaInstructionSet.emit_nop(this);
            return;
        }

        if (t0.isConstant() && ((MIRConstant) t0).isLog(64) && t1.isRegister())
        {
            HppaInstructionSet.emit_bb64GEQ(
                (MachineRegister) t1, MIRConstant.makeLong(63L - Utilities.fullBase2Log(((MIRConstant) t0).longBits())), makeBranchTarget(t2), this);
            HppaInstructionSet.emit_nop(this);
            return;
        }

        // extrd,u at position 63 with length onesLen(0) reads the low bits covered by the mask
        // without loading the mask into a register. If onesLen(0) returns 8, the field is bits
        // 56..63. Writing to gr0 discards the value. The <> condition nullifies the following b
        // when the field is nonzero, so the branch is taken only when t0 & mask == 0.
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isRightMask(1) )
        {
            long t1RMLen = ((MIRConstant)t1).onesLen(0);
            HppaInstructionSet.emit_extrduNEQ(
                (MachineRegister) t0, MIRConstant.makeInt(64-1), MIRConstant.makeLong(t1RMLen), HppaRegFileInfo.HppaRegister._gr0, this);
            HppaInstructionSet.emit_b(makeBranchTarget(t2), this);
            HppaInstructionSet.emit_nop(this);
            return;
        }

        if (t0.isConstant() && ((MIRConstant) t0).isRightMask(1)  && t1.isRegister())
        {
            long t0RMLen = ((MIRConstant)t0).onesLen(0);
            HppaInstructionSet.emit_extrduNEQ(
                (MachineRegister) t1, MIRConstant.makeInt(64-1), MIRConstant.makeLong(t0RMLen), HppaRegFileInfo.HppaRegister._gr0, this);
            HppaInstructionSet.emit_b(makeBranchTarget(t2), this);
            HppaInstructionSet.emit_nop(this);
            return;
        }

        // Same scheme for two registers: the AND result goes to gr0 and is discarded. Only the
        // condition decides whether the b is nullified.
        if (t0.isRegister() && t1.isRegister())
        {
            HppaInstructionSet.emit_and64NEQ((MachineRegister) t0, (MachineRegister) t1, 
                                             HppaRegFileInfo.HppaRegister._gr0, this);
            HppaInstructionSet.emit_b(makeBranchTarget(t2), this);
            HppaInstructionSet.emit_nop(this);
            return;
        }
        
        MachineRegister t0Reg, t1Reg; 
        if (t0.isRegister()) t0Reg = (MachineRegister) t0;
        else {
            t0Reg = MachineRegister.makeTempLong();
            emit_g_lmove(t0Reg, t0);
        }
        
        if (t1.isRegister()) t1Reg = (MachineRegister) t1;
        else {
            t1Reg = MachineRegister.makeTempLong();
            emit_g_lmove(t1Reg, t1);
        }
        emit_g_landeq(t0Reg, t1Reg, t2);
    }

    @Override
    protected final void emit_g_landeq_pbt(LIRRhs t0, LIRRhs t1, MIRLabel t2)
    {
        emit_g_landeq(t0, t1, t2);
    }

    @Override
    protected final void emit_g_landeq_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel t2)
    {
        emit_g_landeq(t0, t1, t2);
    }

    @Override
    protected final void emit_g_landeq(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1)
    {
        // Unlike the branch form, which passes the inverse condition to nullify its b, the qp form
        // passes the condition matching the operation with qp0 as target. It uses EQ here and NEQ
        // in g_landne.
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isRightMask(1) )
        {
            long t1RMLen = ((MIRConstant)t1).onesLen(0);
            HppaInstructionSet.emit_extrduEQ(
                (MachineRegister) t0, MIRConstant.makeInt(        63), MIRConstant.makeLong(t1RMLen), qp0, this);
            return;
        }

        if (t0.isConstant() && ((MIRConstant) t0).isRightMask(1)  && t1.isRegister())
        {
            long t0RMLen = ((MIRConstant)t0).onesLen(0);
            HppaInstructionSet.emit_extrduEQ(
                (MachineRegister) t1,  MIRConstant.makeInt(        63), MIRConstant.makeLong(t0RMLen), qp0, this);
            return;
        }

        if (t0.isRegister() && t1.isRegister())
        {
            HppaInstructionSet.emit_and64EQ((MachineRegister) t0, (MachineRegister) t1, qp0, this);
            return;
        }
        
        MachineRegister t0Reg, t1Reg; 
        if (t0.isRegister()) t0Reg = (MachineRegister) t0;
        else {
            t0Reg = MachineRegister.makeTempLong();
            emit_g_lmove(t0Reg, t0);
        }
        
        if (t1.isRegister()) t1Reg = (MachineRegister) t1;
        else {
            t1Reg = MachineRegister.makeTempLong();
            emit_g_lmove(t1Reg, t1);
        }

        emit_g_landeq(qp0, qp1,t0Reg, t1Reg);
    }

    //---------------------------------------------------------------------------
    // g_landne
    //---------------------------------------------------------------------------
    @Override
    protected final void emit_g_landne(LIRRhs t0, LIRRhs t1, MIRLabel t2 /*taken*/)
    {
        // bb,< branches when the selected bit is set, which is the "and is nonzero" case. Bit
        // positions are computed as in g_landeq, with the 32-bit test again tried before the
        // 64-bit one.
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isLog(32) )
        {
            // bb32,< nullify t0, 31 - fullBase2Log(t1.longBits()), label
            HppaInstructionSet.emit_bbL((MachineRegister) t0, MIRConstant.makeLong(31L - Utilities.fullBase2Log(( (MIRConstant) t1 ).longBits())), makeBranchTarget(t2), this);
            HppaInstructionSet.emit_nop(this);
            return;
        }

        if (t0.isConstant() && ((MIRConstant) t0).isLog(32) && t1.isRegister())
        {
            HppaInstructionSet.emit_bbL((MachineRegister) t1, MIRConstant.makeLong(31L - Utilities.fullBase2Log(((MIRConstant) t0).longBits())), makeBranchTarget(t2), this);
            HppaInstructionSet.emit_nop(this);
            return;
        }

        if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isLog(64) )
        {
            // bb64,< nullify t0, 63 - fullBase2Log(t1.longBits()), label
            HppaInstructionSet.emit_bb64L((MachineRegister) t0, MIRConstant.makeLong(63L - Utilities.fullBase2Log(((MIRConstant) t1).longBits())), makeBranchTarget(t2), this);
            HppaInstructionSet.emit_nop(this);
            return;
        }

        if (t0.isConstant() && ((MIRConstant) t0).isLog(64) && t1.isRegister())
        {
            HppaInstructionSet.emit_bb64L((MachineRegister) t1, MIRConstant.makeLong(63L - Utilities.fullBase2Log(((MIRConstant) t0).longBits())), makeBranchTarget(t2), this);
            HppaInstructionSet.emit_nop(this);
            return;
        }

        // Here EQ nullifies the b when the masked field is zero, so the branch is taken only when
        // it is nonzero.
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isRightMask(1) )
        {
            long t1RMLen = ((MIRConstant)t1).onesLen(0);
            HppaInstructionSet.emit_extrduEQ(
                ( MachineRegister ) t0, MIRConstant.makeInt(        63), MIRConstant.makeLong(t1RMLen), HppaRegFileInfo.HppaRegister._gr0, this);
            HppaInstructionSet.emit_b(makeBranchTarget(t2), this);
            HppaInstructionSet.emit_nop(this);
            return;
        }

        if (t0.isConstant() && ((MIRConstant) t0).isRightMask(1)  && t1.isRegister())
        {
            long t0RMLen = ((MIRConstant)t0).onesLen(0);
            HppaInstructionSet.emit_extrduEQ(
                 (MachineRegister) t1, MIRConstant.makeInt(        63), MIRConstant.makeLong(t0RMLen), HppaRegFileInfo.HppaRegister._gr0, this);
            HppaInstructionSet.emit_b(makeBranchTarget(t2), this);
            HppaInstructionSet.emit_nop(this);
            return;
        }

        if (t0.isRegister() && t1.isRegister())
        {
            HppaInstructionSet.emit_and64EQ((MachineRegister) t0, (MachineRegister) t1, HppaRegFileInfo.HppaRegister._gr0, this);
            HppaInstructionSet.emit_b(makeBranchTarget(t2), this);
            HppaInstructionSet.emit_nop(this);
            return;
        }
        
        MachineRegister t0Reg, t1Reg; 
        if (t0.isRegister()) t0Reg = (MachineRegister) t0;
        else {
            t0Reg = MachineRegister.makeTempLong();
            emit_g_lmove(t0Reg, t0);
        }
        
        if (t1.isRegister()) t1Reg = (MachineRegister) t1;
        else {
            t1Reg = MachineRegister.makeTempLong();
            emit_g_lmove(t1Reg, t1);
        }
        emit_g_landne(t0Reg, t1Reg, t2);
    }

    @Override
    protected final void emit_g_landne_pbt(LIRRhs t0, LIRRhs t1, MIRLabel t2)
    {
        emit_g_landne(t0, t1, t2);
    }

    @Override
    protected final void emit_g_landne_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel t2)
    {
        emit_g_landne(t0, t1, t2);
    }
    
    @Override
    protected final void emit_g_landne(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1)
    {
        // Mirror of the qp form of g_landeq with the NEQ condition; the field and length are
        // derived the same way.
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isRightMask(1) )
        {
            long t1RMLen = ((MIRConstant)t1).onesLen(0);
            HppaInstructionSet.emit_extrduNEQ(
                (MachineRegister) t0, MIRConstant.makeInt(        63), MIRConstant.makeLong(t1RMLen), qp0, this);
            return;
        }

        if (t0.isConstant() && ((MIRConstant) t0).isRightMask(1)  && t1.isRegister())
        {
            long t0RMLen = ((MIRConstant)t0).onesLen(0);
            HppaInstructionSet.emit_extrduNEQ(
                (MachineRegister) t1, MIRConstant.makeInt(        63), MIRConstant.makeLong(t0RMLen), qp0, this);
            return;
        }

        if (t0.isRegister() && t1.isRegister())
        {
            HppaInstructionSet.emit_and64NEQ((MachineRegister) t0, (MachineRegister) t1, qp0, this);
            return;
        }
        
        MachineRegister t0Reg, t1Reg; 
        if (t0.isRegister()) t0Reg = (MachineRegister) t0;
        else {
            t0Reg = MachineRegister.makeTempLong();
            emit_g_lmove(t0Reg, t0);
        }
        
        if (t1.isRegister()) t1Reg = (MachineRegister) t1;
        else {
            t1Reg = MachineRegister.makeTempLong();
            emit_g_lmove(t1Reg, t1);
        }
        
        emit_g_landne(qp0, qp1,t0Reg, t1Reg);
    }


    //---------------------------------------------------------------------------
    // g_landlt
    //---------------------------------------------------------------------------
    @Override
    protected final void emit_g_landlt(LIRRhs t0, LIRRhs t1, MIRLabel t2 /*taken*/)
    {
        // GEQ nullifies the b when the extracted field tests >= 0, so the branch is taken only
        // when it tests < 0. The register pair below applies the same condition to the full AND
        // result.
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isRightMask(1) )
        {
            long t1RMLen = ((MIRConstant)t1).onesLen(0);
            HppaInstructionSet.emit_extrduGEQ(
                (MachineRegister) t0, MIRConstant.makeInt(        63), MIRConstant.makeLong(t1RMLen), HppaRegFileInfo.HppaRegister._gr0, this);
            HppaInstructionSet.emit_b(makeBranchTarget(t2), this);
            HppaInstructionSet.emit_nop(this);
            return;
        }

        if (t0.isConstant() && ((MIRConstant) t0).isRightMask(1)  && t1.isRegister())
        {
            long t0RMLen = ((MIRConstant)t0).onesLen(0);
            HppaInstructionSet.emit_extrduGEQ(
                (MachineRegister) t1, MIRConstant.makeInt(        63), MIRConstant.makeLong(t0RMLen), HppaRegFileInfo.HppaRegister._gr0, this);
            HppaInstructionSet.emit_b(makeBranchTarget(t2), this);
            HppaInstructionSet.emit_nop(this);
            return;
        }

        if (t0.isRegister() && t1.isRegister())
        {
            HppaInstructionSet.emit_and64GEQ((MachineRegister) t0, (MachineRegister) t1, HppaRegFileInfo.HppaRegister._gr0, this);
            HppaInstructionSet.emit_b(makeBranchTarget(t2), this);
            HppaInstructionSet.emit_nop(this);
            return;
        }
        
        MachineRegister t0Reg, t1Reg; 
        if (t0.isRegister()) t0Reg = (MachineRegister) t0;
        else {
            t0Reg = MachineRegister.makeTempLong();
            emit_g_lmove(t0Reg, t0);
        }
        
        if (t1.isRegister()) t1Reg = (MachineRegister) t1;
        else {
            t1Reg = MachineRegister.makeTempLong();
            emit_g_lmove(t1Reg, t1);
        }
        emit_g_landlt(t0Reg, t1Reg, t2);
    }

    @Override
    protected final void emit_g_landlt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel t2)
    {
        emit_g_landlt(t0, t1, t2);
    }

    @Override
    protected final void emit_g_landlt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel t2)
    {
        emit_g_landlt(t0, t1, t2);
    }
    
    @Override
    protected final void emit_g_landlt(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1)
    {
        // Same extract as the branch form of g_landlt, but the condition is L rather than its
        // inverse, since no b follows to be nullified.
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isRightMask(1) )
        {
            long t1RMLen = ((MIRConstant)t1).onesLen(0);
            HppaInstructionSet.emit_extrduL(
                (MachineRegister) t0, MIRConstant.makeInt(        63), MIRConstant.makeLong(t1RMLen), qp0, this);
            return;
        }

        if (t0.isConstant() && ((MIRConstant) t0).isRightMask(1)  && t1.isRegister())
        {
            long t0RMLen = ((MIRConstant)t0).onesLen(0);
            HppaInstructionSet.emit_extrduL(
                (MachineRegister) t1, MIRConstant.makeInt(        63), MIRConstant.makeLong(t0RMLen), qp0, this);
            return;
        }

        if (t0.isRegister() && t1.isRegister())
        {
            HppaInstructionSet.emit_and64L((MachineRegister) t0, (MachineRegister) t1, qp0, this);
            return;
        }
        
        MachineRegister t0Reg, t1Reg; 
        if (t0.isRegister()) t0Reg = (MachineRegister) t0;
        else {
            t0Reg = MachineRegister.makeTempLong();
            emit_g_lmove(t0Reg, t0);
        }
        
        if (t1.isRegister()) t1Reg = (MachineRegister) t1;
        else {
            t1Reg = MachineRegister.makeTempLong();
            emit_g_lmove(t1Reg, t1);
        }
        
        emit_g_landlt(qp0, qp1,t0Reg, t1Reg);
    }

    //---------------------------------------------------------------------------
    // g_landle
    //---------------------------------------------------------------------------
    @Override
    protected final void emit_g_landle(LIRRhs t0, LIRRhs t1, MIRLabel t2 /*taken*/)
    {
        // Only the register-register shape is encoded, so any constant operand goes through a
        // temporary. The > condition nullifies the b when the AND result is > 0, so the branch is
        // taken when it is <= 0.
        if (t0.isRegister() && t1.isRegister())
        {
            HppaInstructionSet.emit_and64G((MachineRegister) t0, (MachineRegister) t1, HppaRegFileInfo.HppaRegister._gr0, this);
            HppaInstructionSet.emit_b(makeBranchTarget(t2), this);
            HppaInstructionSet.emit_nop(this);
            return;
        }
        
        MachineRegister t0Reg, t1Reg; 
        if (t0.isRegister()) t0Reg = (MachineRegister) t0;
        else {
            t0Reg = MachineRegister.makeTempLong();
            emit_g_lmove(t0Reg, t0);
        }
        
        if (t1.isRegister()) t1Reg = (MachineRegister) t1;
        else {
            t1Reg = MachineRegister.makeTempLong();
            emit_g_lmove(t1Reg, t1);
        }
        
        emit_g_landle(t0Reg, t1Reg, t2);
    }

    @Override
    protected final void emit_g_landle_pbt(LIRRhs t0, LIRRhs t1, MIRLabel t2)
    {
        emit_g_landle(t0, t1, t2);
    }

    @Override
    protected final void emit_g_landle_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel t2)
    {
        emit_g_landle(t0, t1, t2);
    }
    
    @Override
    protected final void emit_g_landle(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1)
    {
        // As in the branch form, only two registers are encoded directly. The condition is LEQ
        // here rather than the G used to nullify the b.
        if (t0.isRegister() && t1.isRegister())
        {
            HppaInstructionSet.emit_and64LEQ((MachineRegister) t0, (MachineRegister) t1, qp0, this);
            return;
        }
        
        MachineRegister t0Reg, t1Reg; 
        if (t0.isRegister()) t0Reg = (MachineRegister) t0;
        else {
            t0Reg = MachineRegister.makeTempLong();
            emit_g_lmove(t0Reg, t0);
        }
        
        if (t1.isRegister()) t1Reg = (MachineRegister) t1;
        else {
            t1Reg = MachineRegister.makeTempLong();
            emit_g_lmove(t1Reg, t1);
        }
        
        emit_g_landle(qp0, qp1,t0Reg, t1Reg);
    }

    /**
     * Branches to lab when the and-compare of t0 and t1 is greater-than. A non-register operand is
     * first copied into a fresh long temp and the method calls itself again, so only the
     * register-register path emits the compare.
     */
    @Override
    protected final void emit_g_landgt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	if( t0.isRegister() ) {
	    if( t1.isRegister() ){
		//fast case
		//tests the inverted condition ("less-equal") ahead of the branch
		HppaInstructionSet.emit_and64LEQ((MachineRegister)t0, (MachineRegister)t1, 
						HppaRegFileInfo.HppaRegister._gr0, this);
		// The compare writes _gr0, which discards the result; only its condition is wanted. When
		// the inverted test holds it nullifies this branch, so the branch is taken only for
		// greater-than.
		HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
		// The nop fills the branch delay slot. Without it, whatever is emitted next would run on
		// both paths.
		HppaInstructionSet.emit_nop(this);			    
		return;
	    }
	    MachineRegister t0_synth = (MachineRegister)t0;
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    // Only t1 needs a temp because t0 is already a register. The recursive call then takes the
	    // fast case.
	    emit_g_lmove(t1_synth, t1);
	    emit_g_landgt(t0_synth, t1_synth,lab);
	    return;
	} else if( t1.isRegister() ){
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    MachineRegister t1_synth = (MachineRegister)t1;
	    emit_g_lmove(t0_synth, t0);
	    emit_g_landgt(t0_synth, t1_synth,lab);
	    return;
	} else {
	    // Both operands need temps, and t0's move is emitted before t1's.
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t0_synth, t0);
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_landgt(t0_synth, t1_synth,lab);
	    return;
	} 
    }

    /**
     * The taken/not-taken hint does not change the code emitted here. Both hinted forms lower
     * exactly like the plain form.
     */
    @Override
    protected final void emit_g_landgt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab){
        emit_g_landgt(t0, t1, lab);
    }
    @Override
    protected final void emit_g_landgt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab){
        emit_g_landgt(t0, t1, lab);
    }

    /**
     * Predicate form: sets pr0 from the greater-than test instead of branching, so the condition
     * is not inverted. pr1 is only passed along the recursion and is never written here.
     */
    @Override
    protected final void emit_g_landgt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if( t0.isRegister() ) {
	    if( t1.isRegister() ){
		//fast case
		HppaInstructionSet.emit_and64G((MachineRegister)t0, (MachineRegister)t1, pr0, this);
		return;
	    }
	    MachineRegister t0_synth = (MachineRegister)t0;
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    // Same temp handling as the branch form. The recursion ends once both operands are
	    // registers.
	    emit_g_lmove(t1_synth, t1);
	    emit_g_landgt(pr0, pr1, t0_synth, t1_synth);		
	    return;
	} else if( t1.isRegister() ){
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    MachineRegister t1_synth = (MachineRegister)t1;
	    emit_g_lmove(t0_synth, t0);
	    emit_g_landgt(pr0, pr1, t0_synth, t1_synth);
	    return;
	} else {
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t0_synth, t0);
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_landgt(pr0, pr1, t0_synth, t1_synth);
	    return;
	} 
    }	

    /**
     * Branches to lab on greater-or-equal. A constant passing isRightMask(1) is checked first,
     * while the other operand is still a register, so it gets one bit-extract test instead of a
     * temp load plus compare. Moving these checks below the register cases would lose that path.
     */
    @Override
    protected final void emit_g_landge(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	// isConstant() is tested before each MIRConstant cast. The short-circuit && keeps the cast
	// from running on a non-constant operand.
	if( t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isRightMask(1)  ) {
	    //special case: t1 is a right mask of 1 bit.  Test highest bit.
	    HppaInstructionSet.emit_extrduL((MachineRegister)t0, MIRConstant.makeInt(63), 
					    MIRConstant.makeLong(((MIRConstant)t1).onesLen(0)), 
					    HppaRegFileInfo.HppaRegister._gr0, this); 						
	    // Same nullify-then-branch pattern as the register case, with the extract supplying the
	    // condition.
	    HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
	    HppaInstructionSet.emit_nop(this);
	    return;
	} else if( t0.isConstant() && ((MIRConstant)t0).isRightMask(1) && t1.isRegister() ){
	    //special case: t0 is a right mask of 1 bit.  Test highest bit.
	    HppaInstructionSet.emit_extrduL((MachineRegister)t1, MIRConstant.makeInt(63), 
	    		 MIRConstant.makeLong(((MIRConstant)t0).onesLen(0)), 
	    		 		HppaRegFileInfo.HppaRegister._gr0, this);
	    // Mirror of the case above: here the mask is t0, so the extract reads t1 and the field
	    // length comes from t0.
	    HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
	    HppaInstructionSet.emit_nop(this);
	    return;
	} else if( t0.isRegister() ) {
	    if( t1.isRegister() ){
		//fast case
		HppaInstructionSet.emit_and64L((MachineRegister)t0, (MachineRegister)t1, 
						HppaRegFileInfo.HppaRegister._gr0, this);
		HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
		HppaInstructionSet.emit_nop(this);			    
		return;
	    }
	    // A constant that fails the mask test still ends up here and is loaded into a temp like
	    // any other operand.
	    MachineRegister t0_synth = (MachineRegister)t0;
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_landge(t0_synth, t1_synth,lab);
	    return;
	} else if( t1.isRegister() ){
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    MachineRegister t1_synth = (MachineRegister)t1;
	    emit_g_lmove(t0_synth, t0);
	    emit_g_landge(t0_synth, t1_synth,lab);
	    return;
	} else {
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t0_synth, t0);
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_landge(t0_synth, t1_synth,lab);
	    return;
	} 
    }

    @Override
    protected final void emit_g_landge_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab){
        emit_g_landge(t0, t1, lab);
    }
    @Override
    protected final void emit_g_landge_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab){
        emit_g_landge(t0, t1, lab);
    }

    /**
     * Predicate form of greater-or-equal. It has the same mask special cases, but the extract
     * writes its GEQ condition to pr0 and no branch follows.
     */
    @Override
    protected final void emit_g_landge(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        // Cast guards match the branch form: each cast to MIRConstant runs only after isConstant()
        // succeeds.
        if( t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isRightMask(1)  ) {
	    //special case: t1 is a right mask of 1 bit.  Test highest bit.
	    HppaInstructionSet.emit_extrduGEQ((MachineRegister)t0, MIRConstant.makeInt(63), 
					    MIRConstant.makeLong(((MIRConstant)t1).onesLen(0)), 
					    pr0, this);					    
	    return;
	} else if( t0.isConstant() && ((MIRConstant)t0).isRightMask(1) && t1.isRegister() ){
	    //special case: t0 is a right mask of 1 bit.  Test highest bit.
	    HppaInstructionSet.emit_extrduGEQ((MachineRegister)t1, MIRConstant.makeInt(63), 
					    MIRConstant.makeLong(((MIRConstant)t0).onesLen(0)), 
					    pr0, this);
	    return;
        } else if( t0.isRegister() ) {
	    if( t1.isRegister() ){
		//fast case
		HppaInstructionSet.emit_and64GEQ((MachineRegister)t0, (MachineRegister)t1, pr0, this);				    
		return;
	    }
	    MachineRegister t0_synth = (MachineRegister)t0;
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_landge(pr0, pr1, t0_synth, t1_synth);					    
	    return;
	} else if( t1.isRegister() ){
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    MachineRegister t1_synth = (MachineRegister)t1;
	    emit_g_lmove(t0_synth, t0);
	    emit_g_landge(pr0, pr1, t0_synth, t1_synth);					    
	    return;
	} else {
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t0_synth, t0);
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_landge(pr0, pr1, t0_synth, t1_synth);					    
	    return;
	} 
    }

    /**
     * Branches to lab when the or-compare of t0 and t1 is equal. Operand handling matches
     * emit_g_landgt.
     */
    @Override
    protected final void emit_g_loreq(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	if( t0.isRegister() ) {
	    if( t1.isRegister() ){
		//fast case
		//tests the inverted condition ("not-equal") ahead of the branch
		HppaInstructionSet.emit_or64NEQ((MachineRegister)t0, (MachineRegister)t1, 
						HppaRegFileInfo.HppaRegister._gr0, this);
		// A not-equal result nullifies this branch, so only equal operands reach lab.
		HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
		HppaInstructionSet.emit_nop(this);
		return;
	    }
	    MachineRegister t0_synth = (MachineRegister)t0;
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_loreq(t0_synth, t1_synth,lab);
	    return;
	} else if( t1.isRegister() ){
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    MachineRegister t1_synth = (MachineRegister)t1;
	    emit_g_lmove(t0_synth, t0);
	    emit_g_loreq(t0_synth, t1_synth,lab);
	    return;
	} else {
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t0_synth, t0);
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_loreq(t0_synth, t1_synth,lab);
	    return;
	} 
    }

    @Override
    protected final void emit_g_loreq_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab){
        emit_g_loreq(t0, t1, lab);
    }
    @Override
    protected final void emit_g_loreq_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab){
        emit_g_loreq(t0, t1, lab);
    }

    /**
     * Sets pr0 from the equal test; nothing is inverted because nothing branches.
     */
    @Override
    protected final void emit_g_loreq(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if( t0.isRegister() ) {
	    if( t1.isRegister() ){
		//fast case
		HppaInstructionSet.emit_or64EQ((MachineRegister)t0, (MachineRegister)t1, pr0, this);
		return;
	    }
	    MachineRegister t0_synth = (MachineRegister)t0;
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_loreq(pr0, pr1, t0_synth, t1_synth);						
	    return;
	} else if( t1.isRegister() ){
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    MachineRegister t1_synth = (MachineRegister)t1;
	    emit_g_lmove(t0_synth, t0);
	    emit_g_loreq(pr0, pr1, t0_synth, t1_synth);						
	    return;
	} else {
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t0_synth, t0);
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_loreq(pr0, pr1, t0_synth, t1_synth);
	    return;
	} 
    }			

    /**
     * Branches on not-equal. This is the mirror of emit_g_loreq: each branch form uses the other's
     * compare so that a match skips the branch.
     */
    @Override
    protected final void emit_g_lorne(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	if( t0.isRegister() ) {
	    if( t1.isRegister() ){
			//fast case
			//tests the inverted condition ("equal") ahead of the branch
		HppaInstructionSet.emit_or64EQ((MachineRegister)t0, (MachineRegister)t1, 
						HppaRegFileInfo.HppaRegister._gr0, this);
		HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
		HppaInstructionSet.emit_nop(this);
		return;
	    }
	    MachineRegister t0_synth = (MachineRegister)t0;
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_lorne(t0_synth, t1_synth,lab);
	    return;
	} else if( t1.isRegister() ){
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    MachineRegister t1_synth = (MachineRegister)t1;
	    emit_g_lmove(t0_synth, t0);
	    emit_g_lorne(t0_synth, t1_synth,lab);
	    return;
	} else {
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t0_synth, t0);
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_lorne(t0_synth, t1_synth,lab);
	    return;
	} 
    }

    @Override
    protected final void emit_g_lorne_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab){
        emit_g_lorne(t0, t1, lab);
    }
    @Override
    protected final void emit_g_lorne_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab){
        emit_g_lorne(t0, t1, lab);
    }

    /**
     * Sets pr0 from the not-equal test.
     */
    @Override
    protected final void emit_g_lorne(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if( t0.isRegister() ) {
	    if( t1.isRegister() ){
		//fast case
		HppaInstructionSet.emit_or64NEQ((MachineRegister)t0, (MachineRegister)t1, pr0, this);	
		return;
	    }
	    MachineRegister t0_synth = (MachineRegister)t0;
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_lorne(pr0, pr1, t0_synth, t1_synth);						
	    return;
	} else if( t1.isRegister() ){
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    MachineRegister t1_synth = (MachineRegister)t1;
	    emit_g_lmove(t0_synth, t0);
	    emit_g_lorne(pr0, pr1, t0_synth, t1_synth);						
	    return;
	} else {
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t0_synth, t0);
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_lorne(pr0, pr1, t0_synth, t1_synth);	
	    return;
	} 
    }

    /**
     * Branches on less-than. The fast path's greater-or-equal test nullifies the branch.
     */
    @Override
    protected final void emit_g_lorlt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	if( t0.isRegister() ) {
	    if( t1.isRegister() ){
		//fast case
		//tests the inverted condition ("greater-equal") ahead of the branch
		HppaInstructionSet.emit_or64GEQ((MachineRegister)t0, (MachineRegister)t1, 
						HppaRegFileInfo.HppaRegister._gr0, this);
		HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
		HppaInstructionSet.emit_nop(this);
		return;
	    }
	    MachineRegister t0_synth = (MachineRegister)t0;
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_lorlt(t0_synth, t1_synth,lab);
	    return;
	} else if( t1.isRegister() ){
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    MachineRegister t1_synth = (MachineRegister)t1;
	    emit_g_lmove(t0_synth, t0);
	    emit_g_lorlt(t0_synth, t1_synth,lab);
	    return;
	} else {
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t0_synth, t0);
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_lorlt(t0_synth, t1_synth,lab);
	    return;
	} 
    }

    @Override
    protected final void emit_g_lorlt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab){
        emit_g_lorlt(t0, t1, lab);
    }

    @Override
    protected final void emit_g_lorlt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab){
        emit_g_lorlt(t0, t1, lab);
    }

    /**
     * Sets pr0 from the less-than test.
     */
    @Override
    protected final void emit_g_lorlt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if( t0.isRegister() ) {
	    if( t1.isRegister() ){
		//fast case
		HppaInstructionSet.emit_or64L((MachineRegister)t0, (MachineRegister)t1, pr0, this);				
		return;
	    }
	    MachineRegister t0_synth = (MachineRegister)t0;
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_lorlt(pr0, pr1, t0_synth, t1_synth);								
	    return;
	} else if( t1.isRegister() ){
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    MachineRegister t1_synth = (MachineRegister)t1;
	    emit_g_lmove(t0_synth, t0);
	    emit_g_lorlt(pr0, pr1, t0_synth, t1_synth);								
	    return;
	} else {
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t0_synth, t0);
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_lorlt(pr0, pr1, t0_synth, t1_synth);								
	    return;
	} 
    }

    /**
     * Branches on less-or-equal. The fast path also tests the inverted condition: greater-than
     * skips the branch.
     */
    @Override
    protected final void emit_g_lorle(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	if( t0.isRegister() ) {
	    if( t1.isRegister() ){
		//fast case
		HppaInstructionSet.emit_or64G((MachineRegister)t0, (MachineRegister)t1, 
					HppaRegFileInfo.HppaRegister._gr0, this);
		// Taken only when the greater-than test did not nullify it.
		HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
		HppaInstructionSet.emit_nop(this);		
		return;
	    }
	    MachineRegister t0_synth = (MachineRegister)t0;
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_lorle(t0_synth, t1_synth,lab);
	    return;
	} else if( t1.isRegister() ){
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    MachineRegister t1_synth = (MachineRegister)t1;
	    emit_g_lmove(t0_synth, t0);
	    emit_g_lorle(t0_synth, t1_synth,lab);
	    return;
	} else {
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t0_synth, t0);
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_lorle(t0_synth, t1_synth,lab);
	    return;
	} 
    }

    @Override
    protected final void emit_g_lorle_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab){
        emit_g_lorle(t0, t1, lab);
    }
    @Override
    protected final void emit_g_lorle_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab){
        emit_g_lorle(t0, t1, lab);
    }

    /**
     * Sets pr0 from the less-or-equal test.
     */
    @Override
    protected final void emit_g_lorle(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
         if( t0.isRegister() ) {
	    if( t1.isRegister() ){
		//fast case
		HppaInstructionSet.emit_or64LEQ((MachineRegister)t0, (MachineRegister)t1, pr0, this);				
		return;
	    }
	    MachineRegister t0_synth = (MachineRegister)t0;
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_lorle(pr0, pr1, t0_synth, t1_synth);											
	    return;
	} else if( t1.isRegister() ){
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    MachineRegister t1_synth = (MachineRegister)t1;
	    emit_g_lmove(t0_synth, t0);
	    emit_g_lorle(pr0, pr1, t0_synth, t1_synth);											
	    return;
	} else {
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t0_synth, t0);
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_lorle(pr0, pr1, t0_synth, t1_synth);											
	    return;
	} 
    }

    /**
     * Branches on greater-than. Operand handling and the nop delay slot follow the same pattern as
     * the other branch forms.
     */
    @Override
    protected final void emit_g_lorgt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		if( t0.isRegister() ) {
	    if( t1.isRegister() ){
		//fast case			
		//tests the inverted condition ("less-equal") ahead of the branch
		HppaInstructionSet.emit_or64LEQ((MachineRegister)t0, (MachineRegister)t1, 
						HppaRegFileInfo.HppaRegister._gr0, this);
		HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
		HppaInstructionSet.emit_nop(this);
		return;
	    }
	    MachineRegister t0_synth = (MachineRegister)t0;
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_lorgt(t0_synth, t1_synth,lab);
	    return;
	} else if( t1.isRegister() ){
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    MachineRegister t1_synth = (MachineRegister)t1;
	    emit_g_lmove(t0_synth, t0);
	    emit_g_lorgt(t0_synth, t1_synth,lab);
	    return;
	} else {
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t0_synth, t0);
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_lorgt(t0_synth, t1_synth,lab);
	    return;
	} 
    }

    @Override
    protected final void emit_g_lorgt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab){
        emit_g_lorgt(t0, t1, lab);
    }
    @Override
    protected final void emit_g_lorgt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab){
        emit_g_lorgt(t0, t1, lab);
    }

     /**
      * Sets pr0 from the greater-than test.
      */
     @Override
     protected final void emit_g_lorgt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
         if( t0.isRegister() ) {
	    if( t1.isRegister() ){
		//fast case
		HppaInstructionSet.emit_or64G((MachineRegister)t0, (MachineRegister)t1, pr0, this);
		return;
	    }
	    MachineRegister t0_synth = (MachineRegister)t0;
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_lorgt(pr0, pr1, t0_synth, t1_synth);		
	    return;
	} else if( t1.isRegister() ){
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    MachineRegister t1_synth = (MachineRegister)t1;
	    emit_g_lmove(t0_synth, t0);
	    emit_g_lorgt(pr0, pr1, t0_synth, t1_synth);	
	    return;
	} else {
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t0_synth, t0);
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_lorgt(pr0, pr1, t0_synth, t1_synth);
	    return;
	} 
    }

    /**
     * Branches on greater-or-equal. The fast path tests less-than, which skips the branch.
     */
    @Override
    protected final void emit_g_lorge(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	if( t0.isRegister() ) {
	    if( t1.isRegister() ){
		//fast case
		HppaInstructionSet.emit_or64L((MachineRegister)t0, (MachineRegister)t1, 
						HppaRegFileInfo.HppaRegister._gr0, this);
		// Taken only when the less-than test did not nullify it.
		HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
		HppaInstructionSet.emit_nop(this);
		return;
	    }
	    MachineRegister t0_synth = (MachineRegister)t0;
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_lorge(t0_synth, t1_synth,lab);
	    return;
	} else if( t1.isRegister() ){
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    MachineRegister t1_synth = (MachineRegister)t1;
	    emit_g_lmove(t0_synth, t0);
	    emit_g_lorge(t0_synth, t1_synth,lab);
	    return;
	} else {
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t0_synth, t0);
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_lorge(t0_synth, t1_synth,lab);
	    return;
	} 
    }

    @Override
    protected final void emit_g_lorge_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab){
        emit_g_lorge(t0, t1, lab);
    }
    @Override
    protected final void emit_g_lorge_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab){
        emit_g_lorge(t0, t1, lab);
    }

    /**
     * Sets pr0 from the greater-or-equal test.
     */
    @Override
    protected final void emit_g_lorge(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if( t0.isRegister() ) {
	    if( t1.isRegister() ){
		//fast case
		HppaInstructionSet.emit_or64GEQ((MachineRegister)t0, (MachineRegister)t1, pr0, this);
		return;
	    }
	    MachineRegister t0_synth = (MachineRegister)t0;
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_lorge(pr0, pr1, t0_synth, t1_synth);		
	    return;
	} else if( t1.isRegister() ){
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    MachineRegister t1_synth = (MachineRegister)t1;
	    emit_g_lmove(t0_synth, t0);
	    emit_g_lorge(pr0, pr1, t0_synth, t1_synth);	
	    return;
	} else {
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t0_synth, t0);
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_lorge(pr0, pr1, t0_synth, t1_synth);
	    return;
	} 
    }

     /**
      * Conditional-move forms are not expected to reach this converter. Each one reports an
      * assertion failure through Debug.assert_ and emits no instruction itself.
      */
     @Override
     protected final void emit_g_lcmoveq(MachineRegister qp0, MachineRegister qp1,  LIRRhs t0, LIRRhs t1, LIRRhs t2) {
         Debug.assert_(false, "unexpected g_lcmoveq instruction");  
    }

    @Override
    protected final void emit_g_lcmovne(MachineRegister qp0, MachineRegister qp1,  LIRRhs t0, LIRRhs t1, LIRRhs t2) {
         Debug.assert_(false, "unexpected g_lcmovne instruction");  
    }

    @Override
    protected final void emit_g_lcmovlt(MachineRegister qp0, MachineRegister qp1,  LIRRhs t0, LIRRhs t1, LIRRhs t2) {
         Debug.assert_(false, "unexpected g_lcmovlt instruction");  
    }

    @Override
    protected final void emit_g_lcmovle(MachineRegister qp0, MachineRegister qp1,  LIRRhs t0, LIRRhs t1, LIRRhs t2) {
         Debug.assert_(false, "unexpected g_lcmovle instruction");  
    }

    @Override
    protected final void emit_g_lcmovgt(MachineRegister qp0, MachineRegister qp1,  LIRRhs t0, LIRRhs t1, LIRRhs t2) {
         Debug.assert_(false, "unexpected g_lcmovgt instruction");            
    }

    @Override
    protected final void emit_g_lcmovge(MachineRegister qp0, MachineRegister qp1,  LIRRhs t0, LIRRhs t1, LIRRhs t2) {
         Debug.assert_(false, "unexpected g_lcmovge instruction");  
    }

    /**
     * lu is the only unsigned conditional move handled here, and it is treated the same way as the
     * signed ones.
     */
    @Override
    protected final void emit_g_lcmovlu(MachineRegister qp0, MachineRegister qp1,  LIRRhs t0, LIRRhs t1, LIRRhs t2) {
         Debug.assert_(false, "unexpected g_lcmovlu instruction");  
    }

  /**
   * None of the g_lcmov* forms emit code here; each reaching this converter trips Debug.assert_
   * with its own opcode name.
   */
  @Override
  protected final void emit_g_lcmovleu(MachineRegister qpred_true,
                                       MachineRegister qpred_false,
                                       LIRRhs operand0,
                                       LIRRhs operand1,
                                       LIRRhs result)
  {
    Debug.assert_(false,"unexpected g_lcmovleu instruction");
  }

  @Override
  protected final void emit_g_lcmovgu(MachineRegister qpred_true,
                                      MachineRegister qpred_false,
                                      LIRRhs operand0,
                                      LIRRhs operand1,
                                      LIRRhs result)
  {
    Debug.assert_(false,"unexpected g_lcmovgu instruction");
  }

  @Override
  protected final void emit_g_lcmovgeu(MachineRegister qpred_true,
                                       MachineRegister qpred_false,
                                       LIRRhs operand0,
                                       LIRRhs operand1,
                                       LIRRhs result)
  {
    Debug.assert_(false,"unexpected g_lcmovgeu instruction");
  }

  @Override
  protected final void emit_g_lcmoveq_notnan(MachineRegister qpred_true,
                                            MachineRegister qpred_false,
                                            LIRRhs operand0,
                                            LIRRhs operand1,
                                            LIRRhs result)
  {
    Debug.assert_(false,"unexpected g_lcmoveq_notnan instruction");
  }

  /**
   * Delegates to the eq_notnan form, so it ends at that form's assertion rather than emitting
   * code.
   */
  @Override
  protected final void emit_g_lcmov_notnan(MachineRegister qpred_true,
                                           MachineRegister qpred_false,
                                           LIRRhs operand0,
                                           LIRRhs operand1,
                                           LIRRhs result)
  {
    emit_g_lcmoveq_notnan(qpred_true,qpred_false,operand0,operand1,result);
  }

  @Override
  protected final void emit_g_lcmovne_ornan(MachineRegister qpred_true,
                                            MachineRegister qpred_false,
                                            LIRRhs operand0,
                                            LIRRhs operand1,
                                            LIRRhs result)
  {
    Debug.assert_(false,"unexpected g_lcmovne_ornan instruction");
  }

  /**
   * Delegates to the ne_ornan form, so it ends at that form's assertion rather than emitting code.
   */
  @Override
  protected final void emit_g_lcmov_nan(MachineRegister qpred_true,
                                        MachineRegister qpred_false,
                                        LIRRhs operand0,
                                        LIRRhs operand1,
                                        LIRRhs result)
  {
    emit_g_lcmovne_ornan(qpred_true,qpred_false,operand0,operand1,result);
  }

  @Override
  protected final void emit_g_lcmovge_ornan(MachineRegister qpred_true,
                                            MachineRegister qpred_false,
                                            LIRRhs operand0,
                                            LIRRhs operand1,
                                            LIRRhs result)
  {
    Debug.assert_(false,"unexpected g_lcmovge_ornan instruction");
  }

  @Override
  protected final void emit_g_lcmovgt_ornan(MachineRegister qpred_true,
                                            MachineRegister qpred_false,
                                            LIRRhs operand0,
                                            LIRRhs operand1,
                                            LIRRhs result)
  {
    Debug.assert_(false,"unexpected g_lcmovgt_ornan instruction");
  }

  @Override
  protected final void emit_g_lcmovle_ornan(MachineRegister qpred_true,
                                            MachineRegister qpred_false,
                                            LIRRhs operand0,
                                            LIRRhs operand1,
                                            LIRRhs result)
  {
    Debug.assert_(false,"unexpected g_lcmovle_ornan instruction");
  }

  @Override
  protected final void emit_g_lcmovlt_ornan(MachineRegister qpred_true,
                                            MachineRegister qpred_false,
                                            LIRRhs operand0,
                                            LIRRhs operand1,
                                            LIRRhs result)
  {
    Debug.assert_(false,"unexpected g_lcmovlt_ornan instruction");
  }

  @Override
  protected final void emit_g_lcmovge_notnan(MachineRegister qpred_true,
                                             MachineRegister qpred_false,
                                             LIRRhs operand0,
                                             LIRRhs operand1,
                                             LIRRhs result)
  {
    Debug.assert_(false,"unexpected g_lcmovge_notnan instruction");
  }

  @Override
  protected final void emit_g_lcmovgt_notnan(MachineRegister qpred_true,
                                             MachineRegister qpred_false,
                                             LIRRhs operand0,
                                             LIRRhs operand1,
                                             LIRRhs result)
  {
    Debug.assert_(false,"unexpected g_lcmovgt_notnan instruction");
  }

  @Override
  protected final void emit_g_lcmovle_notnan(MachineRegister qpred_true,
                                             MachineRegister qpred_false,
                                             LIRRhs operand0,
                                             LIRRhs operand1,
                                             LIRRhs result)
  {
    Debug.assert_(false,"unexpected g_lcmovle_notnan instruction");
  }

  @Override
  protected final void emit_g_lcmovlt_notnan(MachineRegister qpred_true,
                                             MachineRegister qpred_false,
                                             LIRRhs operand0,
                                             LIRRhs operand1,
                                             LIRRhs result)
  {
    Debug.assert_(false,"unexpected g_lcmovlt_notnan instruction");
  }

//-- Floating-Point Compare Operators

  @Override
  protected final void emit_g_fcmplt(LIRRhs left, LIRRhs right, LIRRhs result) {
    // The fast path needs both operands and the result in registers; anything else goes through
    // the staging path below, which calls back into this method.
    if (left.isRegister() && right.isRegister() && result.isRegister()) {
      // result starts at -1 and is adjusted by each compare/test pair
      HppaInstructionSet.emit_ldi(MIRConstant.makeInt(-1), (MachineRegister)result, this);
      HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(0xa), (MachineRegister)left,
				  (MachineRegister)right, this);
      // ftest decides whether the instruction right after it executes, so each addi must
      // immediately follow its ftest; inserting anything between them changes which instruction is
      // controlled.
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
      // The result is -1 plus the number of addi steps that run: none gives -1, one gives 0, both
      // give 1.
      HppaInstructionSet.emit_addi(MIRConstant.makeInt(1), (MachineRegister)result, (MachineRegister)result, this);
      HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(0xe), (MachineRegister)left,
				  (MachineRegister)right, this);
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
      HppaInstructionSet.emit_addi(MIRConstant.makeInt(1), (MachineRegister)result, (MachineRegister)result, this);
      return;
    } else {
      // Staging path: any operand not already in a register is moved into a fresh temporary first.
      LIRRhs _left = null;
      LIRRhs _right = null;
      LIRRhs _result = null;
      if (left.isRegister()) _left = (MachineRegister)left;
      else {
	_left = MachineRegister.makeTempFloat();
	emit_g_fmove(_left, left);
      }
      if (right.isRegister()) _right = (MachineRegister)right;
      else {
	_right = MachineRegister.makeTempFloat();
	emit_g_fmove(_right, right);
      }
      if (result.isRegister()) _result = (MachineRegister)result;
      else {
	// The result is an integer, so an integer temporary holds it; no move is needed before the
	// compare because the sequence overwrites it with ldi.
	_result = MachineRegister.makeTempInt();
      }
      // Every argument is a register now, so this call takes the fast path and the recursion ends
      // after one level.
      emit_g_fcmplt(_left, _right, _result);
      if (!result.isRegister()) {
	// The copy to the real destination must come after the compare sequence has filled the
	// temporary.
	emit_g_imove(result, _result);
      }
    }
  }

  @Override
  protected final void emit_g_fcmpgt(LIRRhs left, LIRRhs right, LIRRhs result) {
    // Mirror of emit_g_fcmplt: the result starts at 1 and each executed addi subtracts 1.
    if (left.isRegister() && right.isRegister() && result.isRegister()) {
      // result starts at 1 and is adjusted by each compare/test pair
      HppaInstructionSet.emit_ldi(MIRConstant.makeInt(1), (MachineRegister)result, this);
      HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(0x12), (MachineRegister)left,
				  (MachineRegister)right, this);
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
      HppaInstructionSet.emit_addi(MIRConstant.makeInt(-1), (MachineRegister)result, (MachineRegister)result, this);
      HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(0x16), (MachineRegister)left,
				  (MachineRegister)right, this);
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
      // Worked values: no addi runs gives 1, one gives 0, both give -1.
      HppaInstructionSet.emit_addi(MIRConstant.makeInt(-1), (MachineRegister)result, (MachineRegister)result, this);
      return;
    } else {
      LIRRhs _left = null;
      LIRRhs _right = null;
      LIRRhs _result = null;
      if (left.isRegister()) _left = (MachineRegister)left;
      else {
	_left = MachineRegister.makeTempFloat();
	emit_g_fmove(_left, left);
      }
      if (right.isRegister()) _right = (MachineRegister)right;
      else {
	_right = MachineRegister.makeTempFloat();
	emit_g_fmove(_right, right);
      }
      if (result.isRegister()) _result = (MachineRegister)result;
      else {
	_result = MachineRegister.makeTempInt();
      }
      // Every argument is a register now, so this call takes the fast path and the recursion ends
      // after one level.
      emit_g_fcmpgt(_left, _right, _result);
      if (!result.isRegister()) {
	emit_g_imove(result, _result);
      }
    }
  }

  /**
   * Branch form: emits compare, test and an unconditional branch whose execution the ftest
   * controls.
   */
  @Override
  protected final  void emit_g_fcmpeq_notnan(LIRRhs left, LIRRhs right, MIRLabel target) {

    if (left.isRegister() && right.isRegister()) {
      HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(0x1a), (MachineRegister)left,
				  (MachineRegister)right, this);
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
      HppaInstructionSet.emit_b(makeBranchTarget(target), this);
      // The nop fills the branch delay slot, so no unrelated instruction runs as a side effect of
      // the branch.
      HppaInstructionSet.emit_nop(this);
      return;
    } else if (left.isConstant() && ((MIRConstant)left).isWithin(0,0) && right.isRegister()) {
      // A left operand equal to the constant zero is replaced by _fr0 instead of being loaded into
      // a temporary. The check casts to MIRConstant, so any constant operand here must be a
      // MIRConstant.
      HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(0x1a), HppaRegFileInfo.HppaRegister._fr0,
				  (MachineRegister)right, this);
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
      HppaInstructionSet.emit_b(makeBranchTarget(target), this);
      HppaInstructionSet.emit_nop(this);
      return;
    } else if (left.isRegister() && right.isConstant() && ((MIRConstant)right).isWithin(0,0)) {
      // Same substitution for a zero constant on the right. If both sides are zero constants,
      // neither special case applies, and both are loaded through the staging path below.
      HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(0x1a), (MachineRegister)left,
				  HppaRegFileInfo.HppaRegister._fr0, this);
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
      HppaInstructionSet.emit_b(makeBranchTarget(target), this);
      HppaInstructionSet.emit_nop(this);
      return;
    } else {
      LIRRhs _left = null;
      LIRRhs _right = null;
      if (left.isRegister()) _left = (MachineRegister)left;
      else {
	_left = MachineRegister.makeTempFloat();
	emit_g_fmove(_left, left);
      }
      if (right.isRegister()) _right = (MachineRegister)right;
      else {
	_right = MachineRegister.makeTempFloat();
	emit_g_fmove(_right, right);
      }
      // Both arguments are registers after the moves, so the first branch handles this call.
      emit_g_fcmpeq_notnan(_left, _right, target);
    }
  }

  /**
   * Predicate form: emits only the compare and test, with no branch, so the instruction the caller
   * emits next is the one governed by the test.
   */
  @Override
  protected final  void emit_g_fcmpeq_notnan(MachineRegister qpred_true,
				   MachineRegister qpred_false,
				   LIRRhs left, LIRRhs right) {
    if (left.isRegister() && right.isRegister()) {
      HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(0x04), (MachineRegister)left,
				  (MachineRegister)right, this);
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
      return;
    } else if (left.isConstant() && ((MIRConstant)left).isWithin(0,0) && right.isRegister()) {
      HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(0x04), HppaRegFileInfo.HppaRegister._fr0,
				  (MachineRegister)right, this);
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
      return;
    } else if (left.isRegister() && right.isConstant() && ((MIRConstant)right).isWithin(0,0)) {
      HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(0x04), (MachineRegister)left,
				  HppaRegFileInfo.HppaRegister._fr0, this);
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
    } else {
      LIRRhs _left = null;
      LIRRhs _right = null;
      // Staging path mirrors the branch form: non-register operands are moved to float
      // temporaries, then the method calls itself once.
      if (left.isRegister()) _left = (MachineRegister)left;
      else {
	_left = MachineRegister.makeTempFloat();
	emit_g_fmove(_left, left);
      }
      if (right.isRegister()) _right = (MachineRegister)right;
      else {
	_right = MachineRegister.makeTempFloat();
	emit_g_fmove(_right, right);
      }
      emit_g_fcmpeq_notnan(qpred_true, qpred_false, _left, _right);
    }
  }

  /**
   * Compares the operand with itself; under IEEE 754 only a NaN is unequal to itself, so the
   * not-NaN test reduces to equality.
   */
  @Override
  protected final  void emit_g_fnotnan(LIRRhs operand, MIRLabel target) {
    // Passing the same operand twice means a non-register operand is moved into two separate
    // temporaries by the staging path.
    emit_g_fcmpeq_notnan(operand, operand, target);
  }

  /**
   * Predicate counterpart of the branch form above, using the same self-comparison.
   */
  @Override
  protected final  void emit_g_fnotnan(MachineRegister qpred_true,
			     MachineRegister qpred_false,
			     LIRRhs operand) {
    emit_g_fcmpeq_notnan(qpred_true, qpred_false, operand, operand);
  }

  /**
   * Uses the same compare, test, branch and delay-slot nop pattern as emit_g_fcmpeq_notnan, with
   * its own condition value.
   */
  @Override
  protected final  void emit_g_fcmpne_ornan(LIRRhs left, LIRRhs right, MIRLabel target) {
    if (left.isRegister() && right.isRegister()) {
      HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(0x04), (MachineRegister)left,
				  (MachineRegister)right, this);
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
      HppaInstructionSet.emit_b(makeBranchTarget(target), this);
      HppaInstructionSet.emit_nop(this);
      return;
    } else if (left.isConstant() && ((MIRConstant)left).isWithin(0,0) && right.isRegister()) {
      HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(0x04), HppaRegFileInfo.HppaRegister._fr0,
				  (MachineRegister)right, this);
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
      HppaInstructionSet.emit_b(makeBranchTarget(target), this);
      HppaInstructionSet.emit_nop(this);
      return;
    } else if (left.isRegister() && right.isConstant() && ((MIRConstant)right).isWithin(0,0)) {
      HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(0x04), (MachineRegister)left,
				  HppaRegFileInfo.HppaRegister._fr0, this);
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
      HppaInstructionSet.emit_b(makeBranchTarget(target), this);
      HppaInstructionSet.emit_nop(this);
      return;
    } else {
      LIRRhs _left = null;
      LIRRhs _right = null;
      if (left.isRegister()) _left = (MachineRegister)left;
      else {
	_left = MachineRegister.makeTempFloat();
	emit_g_fmove(_left, left);
      }
      if (right.isRegister()) _right = (MachineRegister)right;
      else {
	_right = MachineRegister.makeTempFloat();
	emit_g_fmove(_right, right);
      }
      // Both arguments are registers after the moves, so the recursion ends after one level.
      emit_g_fcmpne_ornan(_left, _right, target);
    }
  }

  /**
   * Predicate form: compare and test only, with no branch emitted.
   */
  @Override
  protected final  void emit_g_fcmpne_ornan(MachineRegister qpred_true,
				  MachineRegister qpred_false,
				  LIRRhs left, LIRRhs right) {
    if (left.isRegister() && right.isRegister()) {
      HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(0x1a), (MachineRegister)left,
				  (MachineRegister)right, this);
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
      return;
    } else if (left.isConstant() && ((MIRConstant)left).isWithin(0,0) && right.isRegister()) {
      HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(0x1a), HppaRegFileInfo.HppaRegister._fr0,
				  (MachineRegister)right, this);
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
      return;
    } else if (left.isRegister() && right.isConstant() && ((MIRConstant)right).isWithin(0,0)) {
      HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(0x1a), (MachineRegister)left,
				  HppaRegFileInfo.HppaRegister._fr0, this);
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
      return;
    } else {
      LIRRhs _left = null;
      LIRRhs _right = null;
      if (left.isRegister()) _left = (MachineRegister)left;
      else {
	_left = MachineRegister.makeTempFloat();
	emit_g_fmove(_left, left);
      }
      if (right.isRegister()) _right = (MachineRegister)right;
      else {
	_right = MachineRegister.makeTempFloat();
	emit_g_fmove(_right, right);
      }
      emit_g_fcmpne_ornan(qpred_true, qpred_false, _left, _right);
    }
  }

  /**
   * Self-comparison as in emit_g_fnotnan: an operand is unequal to itself only when it is a NaN.
   */
  @Override
  protected final  void emit_g_fisnan(LIRRhs operand, MIRLabel target) {
    emit_g_fcmpne_ornan(operand, operand, target);
  }

  /**
   * Predicate counterpart of the branch form above.
   */
  @Override
  protected final  void emit_g_fisnan(MachineRegister qpred_true,
			    MachineRegister qpred_false,
			    LIRRhs operand) {
    emit_g_fcmpne_ornan(qpred_true, qpred_false, operand, operand);
  }

  /**
   * Branch form of the unordered-or-less test; same shape as the other branch compares, including
   * the zero-constant shortcuts through _fr0.
   */
  @Override
  protected final  void emit_g_fcmplt_ornan(LIRRhs left,
				  LIRRhs right,
				  MIRLabel target) {
    if (left.isRegister() && right.isRegister()) {
      HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(0x14), (MachineRegister)left,
				  (MachineRegister)right, this);
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
      HppaInstructionSet.emit_b(makeBranchTarget(target), this);
      HppaInstructionSet.emit_nop(this);
      return;
    } else if (left.isConstant() && ((MIRConstant)left).isWithin(0,0) && right.isRegister()) {
      HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(0x14), HppaRegFileInfo.HppaRegister._fr0,
				  (MachineRegister)right, this);
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
      HppaInstructionSet.emit_b(makeBranchTarget(target), this);
      HppaInstructionSet.emit_nop(this);
      return;
    } else if (left.isRegister() && right.isConstant() && ((MIRConstant)right).isWithin(0,0)) {
      HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(0x14), (MachineRegister)left,
				  HppaRegFileInfo.HppaRegister._fr0, this);
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
      HppaInstructionSet.emit_b(makeBranchTarget(target), this);
      HppaInstructionSet.emit_nop(this);
      return;
    } else {
      LIRRhs _left = null;
      LIRRhs _right = null;
      if (left.isRegister()) _left = (MachineRegister)left;
      else {
	_left = MachineRegister.makeTempFloat();
	emit_g_fmove(_left, left);
      }
      if (right.isRegister()) _right = (MachineRegister)right;
      else {
	_right = MachineRegister.makeTempFloat();
	emit_g_fmove(_right, right);
      }
      emit_g_fcmplt_ornan(_left, _right, target);
    }
  }

  /**
   * Predicate form: compare and test only. The condition value here is written in decimal, unlike
   * the hex used elsewhere.
   */
  @Override
  protected final  void emit_g_fcmplt_ornan(MachineRegister qpred_true,
				  MachineRegister qpred_false,
				  LIRRhs left, LIRRhs right) {
    if (left.isRegister() && right.isRegister()) {
      HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(10), (MachineRegister)left,
				  (MachineRegister)right, this);
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
      return;
    } else if (left.isConstant() && ((MIRConstant)left).isWithin(0,0) && right.isRegister()) {
      HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(10), HppaRegFileInfo.HppaRegister._fr0,
				  (MachineRegister)right, this);
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
      return;
    } else if (left.isRegister() && right.isConstant() && ((MIRConstant)right).isWithin(0,0)) {
      HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(10), (MachineRegister)left,
				  HppaRegFileInfo.HppaRegister._fr0, this);
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
    } else {
      LIRRhs _left = null;
      LIRRhs _right = null;
      if (left.isRegister()) _left = (MachineRegister)left;
      else {
	_left = MachineRegister.makeTempFloat();
	emit_g_fmove(_left, left);
      }
      if (right.isRegister()) _right = (MachineRegister)right;
      else {
	_right = MachineRegister.makeTempFloat();
	emit_g_fmove(_right, right);
      }
      // Both arguments are registers after the moves, so the first branch handles this call.
      emit_g_fcmplt_ornan(qpred_true, qpred_false, _left, _right);
    }
  }

    /**
     * Branches to lab on the greater-or-equal-or-NaN test of two floats, with the condition of the double form
     * (8). Operands must be registers, except that one side may be the constant zero.
     */
    @Override
    protected final void emit_g_fcmpge_ornan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isRegister()) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(8), (MachineRegister) t0, (MachineRegister) t1, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
            HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        } else if (t0.isConstant() &&
                   ((MIRConstant) t0).isWithin(0L, 0L) &&
                   t1.isRegister()) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(8), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister) t1, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
            HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        } else if (t0.isRegister() &&
                   t1.isConstant() &&
                   ((MIRConstant) t1).isWithin(0L, 0L)) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(8), (MachineRegister) t0, HppaRegFileInfo.HppaRegister._fr0, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
            HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(t0_synth, t0);
            }

            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(t1_synth, t1);
            }

            emit_g_fcmpge_ornan(t0_synth, t1_synth, lab);
        }
    }

    /**
     * Predicate form of the same test, with condition 22 as in the double form: compare and test
     * only.
     */
    @Override
    protected final void emit_g_fcmpge_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isRegister()) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(22), (MachineRegister) t0, (MachineRegister) t1, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
        } else if (t0.isConstant() &&
                   ((MIRConstant) t0).isWithin(0L, 0L) &&
                   t1.isRegister()) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(22), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister) t1, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
        } else if (t0.isRegister() &&
                   t1.isConstant() &&
                   ((MIRConstant) t1).isWithin(0L, 0L)) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(22), (MachineRegister) t0, HppaRegFileInfo.HppaRegister._fr0, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(t0_synth, t0);
            }

            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(t1_synth, t1);
            }

            emit_g_fcmpge_ornan(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * Branches to lab on the greater-than-or-NaN test of two floats, with the condition of the double form
     * (12). Operands must be registers, except that one side may be the constant zero.
     */
    @Override
    protected final void emit_g_fcmpgt_ornan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isRegister()) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(12), (MachineRegister) t0, (MachineRegister) t1, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
            HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        } else if (t0.isConstant() &&
                   ((MIRConstant) t0).isWithin(0L, 0L) &&
                   t1.isRegister()) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(12), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister) t1, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
            HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        } else if (t0.isRegister() &&
                   t1.isConstant() &&
                   ((MIRConstant) t1).isWithin(0L, 0L)) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(12), (MachineRegister) t0, HppaRegFileInfo.HppaRegister._fr0, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
            HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(t0_synth, t0);
            }

            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(t1_synth, t1);
            }

            emit_g_fcmpgt_ornan(t0_synth, t1_synth, lab);
        }
    }

    /**
     * Predicate form of the same test, with condition 18 as in the double form: compare and test
     * only.
     */
    @Override
    protected final void emit_g_fcmpgt_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isRegister()) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(18), (MachineRegister) t0, (MachineRegister) t1, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
        } else if (t0.isConstant() &&
                   ((MIRConstant) t0).isWithin(0L, 0L) &&
                   t1.isRegister()) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(18), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister) t1, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
        } else if (t0.isRegister() &&
                   t1.isConstant() &&
                   ((MIRConstant) t1).isWithin(0L, 0L)) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(18), (MachineRegister) t0, HppaRegFileInfo.HppaRegister._fr0, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(t0_synth, t0);
            }

            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(t1_synth, t1);
            }

            emit_g_fcmpgt_ornan(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * Branches to lab on the less-or-equal-or-NaN test of two floats, with the condition of the double form
     * (16). Operands must be registers, except that one side may be the constant zero.
     */
    @Override
    protected final void emit_g_fcmple_ornan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isRegister()) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(16), (MachineRegister) t0, (MachineRegister) t1, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
            HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        } else if (t0.isConstant() &&
                   ((MIRConstant) t0).isWithin(0L, 0L) &&
                   t1.isRegister()) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(16), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister) t1, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
            HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        } else if (t0.isRegister() &&
                   t1.isConstant() &&
                   ((MIRConstant) t1).isWithin(0L, 0L)) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(16), (MachineRegister) t0, HppaRegFileInfo.HppaRegister._fr0, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
            HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(t0_synth, t0);
            }

            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(t1_synth, t1);
            }

            emit_g_fcmple_ornan(t0_synth, t1_synth, lab);
        }
    }

    /**
     * Predicate form of the same test, with condition 14 as in the double form: compare and test
     * only.
     */
    @Override
    protected final void emit_g_fcmple_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isRegister()) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(14), (MachineRegister) t0, (MachineRegister) t1, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
        } else if (t0.isConstant() &&
                   ((MIRConstant) t0).isWithin(0L, 0L) &&
                   t1.isRegister()) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(14), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister) t1, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
        } else if (t0.isRegister() &&
                   t1.isConstant() &&
                   ((MIRConstant) t1).isWithin(0L, 0L)) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(14), (MachineRegister) t0, HppaRegFileInfo.HppaRegister._fr0, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(t0_synth, t0);
            }

            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(t1_synth, t1);
            }

            emit_g_fcmple_ornan(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * Branches to lab on the ordered less-or-equal test of two floats, with the condition of the double form
     * (18). Operands must be registers, except that one side may be the constant zero.
     */
    @Override
    protected final void emit_g_fcmple_notnan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isRegister()) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(18), (MachineRegister) t0, (MachineRegister) t1, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
            HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        } else if (t0.isConstant() &&
                   ((MIRConstant) t0).isWithin(0L, 0L) &&
                   t1.isRegister()) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(18), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister) t1, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
            HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        } else if (t0.isRegister() &&
                   t1.isConstant() &&
                   ((MIRConstant) t1).isWithin(0L, 0L)) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(18), (MachineRegister) t0, HppaRegFileInfo.HppaRegister._fr0, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
            HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(t0_synth, t0);
            }

            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(t1_synth, t1);
            }

            emit_g_fcmple_notnan(t0_synth, t1_synth, lab);
        }
    }

    /**
     * Predicate form of the same test, with condition 12 as in the double form: compare and test
     * only.
     */
    @Override
    protected final void emit_g_fcmple_notnan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isRegister()) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(12), (MachineRegister) t0, (MachineRegister) t1, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
        } else if (t0.isConstant() &&
                   ((MIRConstant) t0).isWithin(0L, 0L) &&
                   t1.isRegister()) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(12), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister) t1, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
        } else if (t0.isRegister() &&
                   t1.isConstant() &&
                   ((MIRConstant) t1).isWithin(0L, 0L)) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(12), (MachineRegister) t0, HppaRegFileInfo.HppaRegister._fr0, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(t0_synth, t0);
            }

            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(t1_synth, t1);
            }

            emit_g_fcmple_notnan(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * Branches to lab on the ordered less-than test of two floats, with the condition of the double form
     * (22). Operands must be registers, except that one side may be the constant zero.
     */
    @Override
    protected final void emit_g_fcmplt_notnan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isRegister()) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(22), (MachineRegister) t0, (MachineRegister) t1, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
            HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        } else if (t0.isConstant() &&
                   ((MIRConstant) t0).isWithin(0L, 0L) &&
                   t1.isRegister()) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(22), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister) t1, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
            HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        } else if (t0.isRegister() &&
                   t1.isConstant() &&
                   ((MIRConstant) t1).isWithin(0L, 0L)) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(22), (MachineRegister) t0, HppaRegFileInfo.HppaRegister._fr0, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
            HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(t0_synth, t0);
            }

            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(t1_synth, t1);
            }

            emit_g_fcmplt_notnan(t0_synth, t1_synth, lab);
        }
    }

    /**
     * Predicate form of the same test, with condition 8 as in the double form: compare and test
     * only.
     */
    @Override
    protected final void emit_g_fcmplt_notnan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isRegister()) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(8), (MachineRegister) t0, (MachineRegister) t1, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
        } else if (t0.isConstant() &&
                   ((MIRConstant) t0).isWithin(0L, 0L) &&
                   t1.isRegister()) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(8), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister) t1, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
        } else if (t0.isRegister() &&
                   t1.isConstant() &&
                   ((MIRConstant) t1).isWithin(0L, 0L)) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(8), (MachineRegister) t0, HppaRegFileInfo.HppaRegister._fr0, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(t0_synth, t0);
            }

            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(t1_synth, t1);
            }

            emit_g_fcmplt_notnan(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * Branches to lab on the queued single-precision compare under condition 14. Operands must be
     * registers, except that one side may be the constant zero.
     */
    @Override
    protected final void emit_g_fcmpgt_notnan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // The queued compare must come first, the test second and the branch third. The test only
        // governs the branch if it sits directly in front of it.
        if (t0.isRegister() && t1.isRegister()) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(14), (MachineRegister) t0, (MachineRegister) t1, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
            HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
            // The nop fills the branch delay slot. Anything placed here would run whether or not
            // the branch is taken.
            HppaInstructionSet.emit_nop(this);
        } else if (t0.isConstant() &&
                   ((MIRConstant) t0).isWithin(0L, 0L) &&
                   t1.isRegister()) {
            // A constant of exactly zero is compared against _fr0 rather than being loaded into a
            // temporary. A non-zero constant, or two constants, falls through to the last branch.
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(14), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister) t1, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
            HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        } else if (t0.isRegister() &&
                   t1.isConstant() &&
                   ((MIRConstant) t1).isWithin(0L, 0L)) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(14), (MachineRegister) t0, HppaRegFileInfo.HppaRegister._fr0, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
            HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        } else {
            // Any operand that is not a register is moved into a fresh float temporary. This
            // guarantees the recursive call below takes the register-register branch, so the
            // recursion is only ever one level deep.
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(t0_synth, t0);
            }

            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(t1_synth, t1);
            }

            // This call must come after both moves, because it reads the temporaries they fill.
            emit_g_fcmpgt_notnan(t0_synth, t1_synth, lab);
        }
    }

    /**
     * Predicate form of the same compare, using condition 16. It emits only the compare and the
     * test, with no branch and no delay-slot nop, so the caller's next instruction is what the
     * test governs.
     */
    @Override
    protected final void emit_g_fcmpgt_notnan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isRegister()) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(16), (MachineRegister) t0, (MachineRegister) t1, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
        } else if (t0.isConstant() &&
                   ((MIRConstant) t0).isWithin(0L, 0L) &&
                   t1.isRegister()) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(16), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister) t1, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
        } else if (t0.isRegister() &&
                   t1.isConstant() &&
                   ((MIRConstant) t1).isWithin(0L, 0L)) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(16), (MachineRegister) t0, HppaRegFileInfo.HppaRegister._fr0, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(t0_synth, t0);
            }

            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(t1_synth, t1);
            }

            // The pr0/pr1 pair is passed through unchanged, so the re-entry targets the same
            // predicates.
            emit_g_fcmpgt_notnan(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * Same structure as the greater-than label form, but with condition 10. Keep all four branches
     * on the same condition number.
     */
    @Override
    protected final void emit_g_fcmpge_notnan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isRegister()) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(10), (MachineRegister) t0, (MachineRegister) t1, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
            HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        } else if (t0.isConstant() &&
                   ((MIRConstant) t0).isWithin(0L, 0L) &&
                   t1.isRegister()) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(10), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister) t1, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
            HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        } else if (t0.isRegister() &&
                   t1.isConstant() &&
                   ((MIRConstant) t1).isWithin(0L, 0L)) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(10), (MachineRegister) t0, HppaRegFileInfo.HppaRegister._fr0, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
            HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(t0_synth, t0);
            }

            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(t1_synth, t1);
            }

            emit_g_fcmpge_notnan(t0_synth, t1_synth, lab);
        }
    }

    /**
     * Predicate form with condition 20. It mirrors the greater-than predicate form, differing only
     * in that number.
     */
    @Override
    protected final void emit_g_fcmpge_notnan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isRegister()) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(20), (MachineRegister) t0, (MachineRegister) t1, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
        } else if (t0.isConstant() &&
                   ((MIRConstant) t0).isWithin(0L, 0L) &&
                   t1.isRegister()) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(20), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister) t1, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
        } else if (t0.isRegister() &&
                   t1.isConstant() &&
                   ((MIRConstant) t1).isWithin(0L, 0L)) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(20), (MachineRegister) t0, HppaRegFileInfo.HppaRegister._fr0, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(t0_synth, t0);
            }

            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(t1_synth, t1);
            }

            emit_g_fcmpge_notnan(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * Every conditional-move form either asserts here or forwards to a form that does. Routing any
     * of them to this converter therefore stops in Debug.assert_.
     */
    @Override
    protected final void emit_g_fcmoveq(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        Debug.assert_(false, "unexpected g_fcmoveq instruction");
    }

    /**
     * Forwards with t0 and t1 swapped, so it ends in the g_fcmoveq assertion.
     */
    @Override
    protected final void emit_g_fcmovne(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        emit_g_fcmoveq(qp0, qp1, t1, t0, t2);
    }

    @Override
    protected final void emit_g_fcmovlt(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        Debug.assert_(false, "unexpected g_fcmovlt instruction");
    }

    @Override
    protected final void emit_g_fcmovle(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        Debug.assert_(false, "unexpected g_fcmovle instruction");
    }

    /**
     * The gt, ge, gu and geu forms forward to le, lt, leu and lu with t0 and t1 swapped. Each ends
     * in that target's assertion.
     */
    @Override
    protected final void emit_g_fcmovgt(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        emit_g_fcmovle(qp0, qp1, t1, t0, t2);
    }

    @Override
    protected final void emit_g_fcmovge(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        emit_g_fcmovlt(qp0, qp1, t1, t0, t2);
    }

    @Override
    protected final void emit_g_fcmovlu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        Debug.assert_(false, "unexpected g_fcmovlu instruction");
    }

    @Override
    protected final void emit_g_fcmovleu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        Debug.assert_(false, "unexpected g_fcmovleu instruction");
    }

    @Override
    protected final void emit_g_fcmovgu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        emit_g_fcmovleu(qp0, qp1, t1, t0, t2);
    }

    @Override
    protected final void emit_g_fcmovgeu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        emit_g_fcmovlu(qp0, qp1, t1, t0, t2);
    }

    @Override
    protected final void emit_g_fcmoveq_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        Debug.assert_(false, "unexpected g_fcmoveq_notnan instruction");
    }

    /**
     * The plain _notnan and _nan forms forward without swapping, to the eq_notnan and ne_ornan
     * forms respectively.
     */
    @Override
    protected final void emit_g_fcmov_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        emit_g_fcmoveq_notnan(qp0, qp1, t0, t1, t2);
    }

    @Override
    protected final void emit_g_fcmovne_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        Debug.assert_(false, "unexpected g_fcmovne_ornan instruction");
    }

    @Override
    protected final void emit_g_fcmov_nan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        emit_g_fcmovne_ornan(qp0, qp1, t0, t1, t2);
    }

    @Override
    protected final void emit_g_fcmovge_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        Debug.assert_(false, "unexpected g_fcmovge_ornan instruction");
    }

    @Override
    protected final void emit_g_fcmovgt_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        Debug.assert_(false, "unexpected g_fcmovgt_ornan instruction");
    }

    @Override
    protected final void emit_g_fcmovle_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        Debug.assert_(false, "unexpected g_fcmovle_ornan instruction");
    }

    @Override
    protected final void emit_g_fcmovlt_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        Debug.assert_(false, "unexpected g_fcmovlt_ornan instruction");
    }

    @Override
    protected final void emit_g_fcmovge_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        Debug.assert_(false, "unexpected g_fcmovge_notnan instruction");
    }

    @Override
    protected final void emit_g_fcmovgt_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        Debug.assert_(false, "unexpected g_fcmovgt_notnan instruction");
    }

    @Override
    protected final void emit_g_fcmovle_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        Debug.assert_(false, "unexpected g_fcmovle_notnan instruction");
    }

    @Override
    protected final void emit_g_fcmovlt_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        Debug.assert_(false, "unexpected g_fcmovlt_notnan instruction");
    }

    /**
     * The compare and the conditional move share one predicate pair. The move reads what the
     * compare sets, so their order must not change.
     */
    @Override
    protected final void emit_g_fmax(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Create 2 virtual registers for the comparison
        MachineRegister pr0 = MachineRegister.makeTempBoolean();
        MachineRegister pr1 = MachineRegister.makeTempBoolean();
        // The pair must be assigned before the compare below refers to it.
        assignPredicateRegisters(VMType.prim_float, pr0, pr1);

        emit_g_fcmpgt_notnan(pr0, pr1, t0, t1);
        emit_g_fcmovgt_notnan(pr0, pr1, t0, t1, t2);
    }

    @Override
    protected final void emit_g_fmin(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Create 2 virtual registers for the comparison
        MachineRegister pr0 = MachineRegister.makeTempBoolean();
        MachineRegister pr1 = MachineRegister.makeTempBoolean();
        assignPredicateRegisters(VMType.prim_float, pr0, pr1);

        emit_g_fcmplt_notnan(pr0, pr1, t0, t1);
        emit_g_fcmovlt_notnan(pr0, pr1, t0, t1, t2);
    }

    /**
     * Leaves -1, 0 or 1 in t2 from a double compare of t0 and t1.
     */
    @Override
    protected final void emit_g_dcmplt(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // All three operands must be registers here, since ldi and addi write t2 directly. If
        // neither guarded addi runs, t2 stays at -1. If one runs, t2 is 0, and if both run, it is
        // 1.
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // t2 starts at -1 and each queued compare/test pair guards an increment of it

	    HppaInstructionSet.emit_ldi(MIRConstant.makeInt(-1), (MachineRegister) t2, this);
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(10), (MachineRegister) t0, (MachineRegister) t1, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	    HppaInstructionSet.emit_addi(MIRConstant.makeInt(1), (MachineRegister) t2, (MachineRegister) t2, this);
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(14), (MachineRegister) t0, (MachineRegister) t1, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	    HppaInstructionSet.emit_addi(MIRConstant.makeInt(1), (MachineRegister) t2, (MachineRegister) t2, this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempDouble();
                emit_g_dmove(t0_synth, t0);
            }

            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempDouble();
                emit_g_dmove(t1_synth, t1);
            }

            // t2 receives no move in: ldi overwrites it, so a fresh int temporary is enough as the
            // destination.
            MachineRegister t2_synth;
            if (t2.isRegister()) {
                t2_synth = (MachineRegister) t2;
            } else {
                t2_synth = MachineRegister.makeTempInt();
            }

            // Every operand is a register at this point, so the call takes the first branch.
            emit_g_dcmplt(t0_synth, t1_synth, t2_synth);

            // The copy out must follow the call, because the result only exists in the temporary
            // once the call has emitted it.
            if (!t2.isRegister()) {
                emit_g_imove(t2, t2_synth);
            }
        }
    }

    /**
     * Mirror of emit_g_dcmplt, with conditions 18 and 22. t2 starts at 1, and each guarded addi
     * takes one off, giving 1, 0 or -1.
     */
    @Override
    protected final void emit_g_dcmpgt(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // t2 starts at 1 and each queued compare/test pair guards a decrement of it

	    HppaInstructionSet.emit_ldi(MIRConstant.makeInt(1), (MachineRegister) t2, this);
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(18), (MachineRegister) t0, (MachineRegister) t1, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	    HppaInstructionSet.emit_addi(MIRConstant.makeInt(-1), (MachineRegister) t2, (MachineRegister) t2, this);
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(22), (MachineRegister) t0, (MachineRegister) t1, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	    HppaInstructionSet.emit_addi(MIRConstant.makeInt(-1), (MachineRegister) t2, (MachineRegister) t2, this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempDouble();
                emit_g_dmove(t0_synth, t0);
            }

            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempDouble();
                emit_g_dmove(t1_synth, t1);
            }

            MachineRegister t2_synth;
            if (t2.isRegister()) {
                t2_synth = (MachineRegister) t2;
            } else {
                t2_synth = MachineRegister.makeTempInt();
            }

            emit_g_dcmpgt(t0_synth, t1_synth, t2_synth);

            if (!t2.isRegister()) {
                emit_g_imove(t2, t2_synth);
            }
        }
    }

    /**
     * Double-precision counterpart of the single-precision label compares, using condition 26. A
     * zero constant goes to _fr0, and other non-register operands move into double temporaries
     * before a one-level re-entry.
     */
    @Override
    protected final void emit_g_dcmpeq_notnan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isRegister()) {
            HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(26), (MachineRegister) t0, (MachineRegister) t1, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
            HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        } else if (t0.isConstant() &&
                   ((MIRConstant) t0).isWithin(0L, 0L) &&
                   t1.isRegister()) {
            HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(26), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister) t1, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
            HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        } else if (t0.isRegister() &&
                   t1.isConstant() &&
                   ((MIRConstant) t1).isWithin(0L, 0L)) {
            HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(26), (MachineRegister) t0, HppaRegFileInfo.HppaRegister._fr0, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
            HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempDouble();
                emit_g_dmove(t0_synth, t0);
            }

            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempDouble();
                emit_g_dmove(t1_synth, t1);
            }

            emit_g_dcmpeq_notnan(t0_synth, t1_synth, lab);
        }
    }

	/**
	 * Predicate form: emits only the fcmp/ftest pair and no branch, leaving the caller to emit
	 * what follows. pr0 and pr1 are only handed on to the recursive call. Each operand must be a
	 * register or a constant zero to take a fast path; other operands are first moved into
	 * temporaries.
	 */
	protected final void emit_g_dcmpeq_notnan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1)
	{
		if (t0.isRegister() && t1.isRegister())
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(4), (MachineRegister) t0, (MachineRegister) t1, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			return;
		}
		else if (t0.isConstant() && ((MIRConstant) t0).isWithin(0,0) && t1.isRegister())
		{
			// A constant accepted by isWithin(0,0) is replaced by register _fr0, so no temporary
			// or move is emitted for it. The cast is guarded by isConstant.
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(4), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister) t1, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			return;
		}
		else if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(0,0))
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(4), (MachineRegister) t0, HppaRegFileInfo.HppaRegister._fr0, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			return;
		}
		// Operands other than a register or a constant zero end up here. Each is copied into a
		// fresh double temporary so the all-register form can be used; a zero paired with another
		// zero also takes this path.
		MachineRegister t0_synth;
		if (t0.isRegister()) t0_synth = (MachineRegister) t0; else { t0_synth = MachineRegister.makeTempDouble(); emit_g_dmove(t0_synth, t0); }
		MachineRegister t1_synth;
		if (t1.isRegister()) t1_synth = (MachineRegister) t1; else { t1_synth = MachineRegister.makeTempDouble(); emit_g_dmove(t1_synth, t1); }
		// Both operands are registers by now, so this call takes the first branch above and the
		// recursion stops after one level.
		emit_g_dcmpeq_notnan(pr0, pr1, t0_synth, t1_synth);
	}
	
	/**
	 * Compares t0 with itself. Under IEEE 754 this equality fails only when t0 is NaN.
	 */
	protected final void emit_g_dnotnan(LIRRhs t0, MIRLabel lab)
	{
		emit_g_dcmpeq_notnan(t0, t0, lab);
	}
	/**
	 * Self-comparison as above, in predicate form. A non-register t0 goes through the general path
	 * and is moved into two separate temporaries, one per operand.
	 */
	protected final void emit_g_dnotnan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0)
	{
		emit_g_dcmpeq_notnan(pr0, pr1, t0, t0);
	}

	/**
	 * Branch form: compares the two operands, then branches to lab. The fast paths match those of
	 * the predicate form, but each adds the branch and its nop.
	 */
	protected final void emit_g_dcmpne_ornan(LIRRhs t0, LIRRhs t1, MIRLabel lab)
	{
		if (t0.isRegister() && t1.isRegister())
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(4), (MachineRegister) t0, (MachineRegister) t1, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			// Emit the branch directly after ftest, since PA-RISC ftest acts on the instruction
			// that follows it. Anything placed between them would change which instruction the
			// comparison controls.
			HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
			// Fills the branch delay slot, so the instruction after the branch is not run by
			// accident. Keep it next to the branch.
			HppaInstructionSet.emit_nop(this);
			return;
		}
		else if (t0.isConstant() && ((MIRConstant) t0).isWithin(0,0) && t1.isRegister())
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(4), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister) t1, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
			HppaInstructionSet.emit_nop(this);
			return;
		}
		else if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(0,0))
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(4), (MachineRegister) t0, HppaRegFileInfo.HppaRegister._fr0, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
			HppaInstructionSet.emit_nop(this);
			return;
		}
		MachineRegister t0_synth;
		if (t0.isRegister()) t0_synth = (MachineRegister) t0; else { t0_synth = MachineRegister.makeTempDouble(); emit_g_dmove(t0_synth, t0); }
		MachineRegister t1_synth;
		if (t1.isRegister()) t1_synth = (MachineRegister) t1; else { t1_synth = MachineRegister.makeTempDouble(); emit_g_dmove(t1_synth, t1); }
		emit_g_dcmpne_ornan(t0_synth, t1_synth, lab);
	}
	
	protected final void emit_g_dcmpne_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1)
	{
		if (t0.isRegister() && t1.isRegister())
		{
			// Branch and predicate methods of the same name pass different condition values to
			// fcmp. A value from one form cannot be reused in the other.
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(26), (MachineRegister) t0, (MachineRegister) t1, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			return;
		}
		else if (t0.isConstant() && ((MIRConstant) t0).isWithin(0,0) && t1.isRegister())
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(26), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister) t1, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			return;
		}
		else if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(0,0))
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(26), (MachineRegister) t0, HppaRegFileInfo.HppaRegister._fr0, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			return;
		}
		MachineRegister t0_synth;
		if (t0.isRegister()) t0_synth = (MachineRegister) t0; else { t0_synth = MachineRegister.makeTempDouble(); emit_g_dmove(t0_synth, t0); }
		MachineRegister t1_synth;
		if (t1.isRegister()) t1_synth = (MachineRegister) t1; else { t1_synth = MachineRegister.makeTempDouble(); emit_g_dmove(t1_synth, t1); }
		emit_g_dcmpne_ornan(pr0, pr1, t0_synth, t1_synth);
	}
	
	/**
	 * Tests for NaN using the "not equal or unordered" compare of t0 with itself, which holds only
	 * for NaN.
	 */
	protected final void emit_g_disnan(LIRRhs t0, MIRLabel lab)
	{
		emit_g_dcmpne_ornan(t0, t0, lab);
	}
	/**
	 * Predicate form of the NaN test. A constant t0 that is not zero is materialized twice, once
	 * for each operand.
	 */
	protected final void emit_g_disnan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0)
	{
		emit_g_dcmpne_ornan(pr0, pr1, t0, t0);
	}

	/**
	 * Branches to lab when t0 < t1 or either operand is NaN, as the name states. The operand order
	 * must be kept, because swapping t0 and t1 reverses the relation.
	 */
	protected final void emit_g_dcmplt_ornan(LIRRhs t0, LIRRhs t1, MIRLabel lab)
	{
		if (t0.isRegister() && t1.isRegister())
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(20), (MachineRegister) t0, (MachineRegister) t1, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
			HppaInstructionSet.emit_nop(this);
			return;
		}
		else if (t0.isConstant() && ((MIRConstant) t0).isWithin(0,0) && t1.isRegister())
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(20), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister) t1, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
			HppaInstructionSet.emit_nop(this);
			return;
		}
		else if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(0,0))
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(20), (MachineRegister) t0, HppaRegFileInfo.HppaRegister._fr0, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
			HppaInstructionSet.emit_nop(this);
			return;
		}
		MachineRegister t0_synth;
		if (t0.isRegister()) t0_synth = (MachineRegister) t0; else { t0_synth = MachineRegister.makeTempDouble(); emit_g_dmove(t0_synth, t0); }
		MachineRegister t1_synth;
		if (t1.isRegister()) t1_synth = (MachineRegister) t1; else { t1_synth = MachineRegister.makeTempDouble(); emit_g_dmove(t1_synth, t1); }
		emit_g_dcmplt_ornan(t0_synth, t1_synth, lab);
	}
	
	/**
	 * Predicate form of the less-than-or-NaN test. It uses a different condition value from the
	 * branch form above.
	 */
	protected final void emit_g_dcmplt_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1)
	{
		if (t0.isRegister() && t1.isRegister())
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(10), (MachineRegister) t0, (MachineRegister) t1, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			return;
		}
		else if (t0.isConstant() && ((MIRConstant) t0).isWithin(0,0) && t1.isRegister())
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(10), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister) t1, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			return;
		}
		else if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(0,0))
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(10), (MachineRegister) t0, HppaRegFileInfo.HppaRegister._fr0, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			return;
		}
		MachineRegister t0_synth;
		if (t0.isRegister()) t0_synth = (MachineRegister) t0; else { t0_synth = MachineRegister.makeTempDouble(); emit_g_dmove(t0_synth, t0); }
		MachineRegister t1_synth;
		if (t1.isRegister()) t1_synth = (MachineRegister) t1; else { t1_synth = MachineRegister.makeTempDouble(); emit_g_dmove(t1_synth, t1); }
		emit_g_dcmplt_ornan(pr0, pr1, t0_synth, t1_synth);
	}

	/**
	 * Branch form of the less-or-equal-or-NaN test. Same three fast paths and temporary fallback
	 * as the other branch forms.
	 */
	protected final void emit_g_dcmple_ornan(LIRRhs t0, LIRRhs t1, MIRLabel lab)
	{
		if (t0.isRegister() && t1.isRegister())
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(16), (MachineRegister) t0, (MachineRegister) t1, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
			HppaInstructionSet.emit_nop(this);
			return;
		}
		else if (t0.isConstant() && ((MIRConstant) t0).isWithin(0,0) && t1.isRegister())
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(16), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister) t1, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
			HppaInstructionSet.emit_nop(this);
			return;
		}
		else if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(0,0))
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(16), (MachineRegister) t0, HppaRegFileInfo.HppaRegister._fr0, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
			HppaInstructionSet.emit_nop(this);
			return;
		}
		MachineRegister t0_synth;
		if (t0.isRegister()) t0_synth = (MachineRegister) t0; else { t0_synth = MachineRegister.makeTempDouble(); emit_g_dmove(t0_synth, t0); }
		MachineRegister t1_synth;
		if (t1.isRegister()) t1_synth = (MachineRegister) t1; else { t1_synth = MachineRegister.makeTempDouble(); emit_g_dmove(t1_synth, t1); }
		emit_g_dcmple_ornan(t0_synth, t1_synth, lab);
	}
	
	/**
	 * Predicate form of the less-or-equal-or-NaN test. No branch is emitted.
	 */
	protected final void emit_g_dcmple_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1)
	{
		if (t0.isRegister() && t1.isRegister())
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(14), (MachineRegister) t0, (MachineRegister) t1, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			return;
		}
		else if (t0.isConstant() && ((MIRConstant) t0).isWithin(0,0) && t1.isRegister())
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(14), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister) t1, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			return;
		}
		else if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(0,0))
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(14), (MachineRegister) t0, HppaRegFileInfo.HppaRegister._fr0, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			return;
		}
		MachineRegister t0_synth;
		if (t0.isRegister()) t0_synth = (MachineRegister) t0; else { t0_synth = MachineRegister.makeTempDouble(); emit_g_dmove(t0_synth, t0); }
		MachineRegister t1_synth;
		if (t1.isRegister()) t1_synth = (MachineRegister) t1; else { t1_synth = MachineRegister.makeTempDouble(); emit_g_dmove(t1_synth, t1); }
		emit_g_dcmple_ornan(pr0, pr1, t0_synth, t1_synth);
	}

	/**
	 * Branch form of the greater-than-or-NaN test. The operand order is significant, as for the
	 * less-than test.
	 */
	protected final void emit_g_dcmpgt_ornan(LIRRhs t0, LIRRhs t1, MIRLabel lab)
	{
		if (t0.isRegister() && t1.isRegister())
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(12), (MachineRegister) t0, (MachineRegister) t1, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
			HppaInstructionSet.emit_nop(this);
			return;
		}
		else if (t0.isConstant() && ((MIRConstant) t0).isWithin(0,0) && t1.isRegister())
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(12), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister) t1, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
			HppaInstructionSet.emit_nop(this);
			return;
		}
		else if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(0,0))
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(12), (MachineRegister) t0, HppaRegFileInfo.HppaRegister._fr0, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
			HppaInstructionSet.emit_nop(this);
			return;
		}
		MachineRegister t0_synth;
		if (t0.isRegister()) t0_synth = (MachineRegister) t0; else { t0_synth = MachineRegister.makeTempDouble(); emit_g_dmove(t0_synth, t0); }
		MachineRegister t1_synth;
		if (t1.isRegister()) t1_synth = (MachineRegister) t1; else { t1_synth = MachineRegister.makeTempDouble(); emit_g_dmove(t1_synth, t1); }
		emit_g_dcmpgt_ornan(t0_synth, t1_synth, lab);
	}	

	/**
	 * Predicate form of the greater-than-or-NaN test. It uses a different condition value from the
	 * branch form.
	 */
	protected final void emit_g_dcmpgt_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1)
	{
		if (t0.isRegister() && t1.isRegister())
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(18), (MachineRegister) t0, (MachineRegister) t1, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			return;
		}
		else if (t0.isConstant() && ((MIRConstant) t0).isWithin(0,0) && t1.isRegister())
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(18), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister) t1, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			return;
		}
		else if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(0,0))
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(18), (MachineRegister) t0, HppaRegFileInfo.HppaRegister._fr0, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			return;
		}
		MachineRegister t0_synth;
		if (t0.isRegister()) t0_synth = (MachineRegister) t0; else { t0_synth = MachineRegister.makeTempDouble(); emit_g_dmove(t0_synth, t0); }
		MachineRegister t1_synth;
		if (t1.isRegister()) t1_synth = (MachineRegister) t1; else { t1_synth = MachineRegister.makeTempDouble(); emit_g_dmove(t1_synth, t1); }
		emit_g_dcmpgt_ornan(pr0, pr1, t0_synth, t1_synth);
	}	

	/**
	 * Branch form of the greater-or-equal-or-NaN test. Only this branch form is defined for it in
	 * this class.
	 */
	protected final void emit_g_dcmpge_ornan(LIRRhs t0, LIRRhs t1, MIRLabel lab)
	{
		if (t0.isRegister() && t1.isRegister())
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(8), (MachineRegister) t0, (MachineRegister) t1, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
			HppaInstructionSet.emit_nop(this);
			return;
		}
		else if (t0.isConstant() && ((MIRConstant) t0).isWithin(0,0) && t1.isRegister())
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(8), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister) t1, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
			HppaInstructionSet.emit_nop(this);
			return;
		}
		else if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(0,0))
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(8), (MachineRegister) t0, HppaRegFileInfo.HppaRegister._fr0, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
			HppaInstructionSet.emit_nop(this);
			return;
		}
		MachineRegister t0_synth;
		if (t0.isRegister()) t0_synth = (MachineRegister) t0; else { t0_synth = MachineRegister.makeTempDouble(); emit_g_dmove(t0_synth, t0); }
		MachineRegister t1_synth;
		if (t1.isRegister()) t1_synth = (MachineRegister) t1; else { t1_synth = MachineRegister.makeTempDouble(); emit_g_dmove(t1_synth, t1); }
		emit_g_dcmpge_ornan(t0_synth, t1_synth, lab);
	}

    /**
     * Predicate form for "ge or unordered" on two doubles. It uses fcmp code 22, the same code as
     * the branch form of emit_g_dcmplt_notnan, so both emit the identical compare; keep the two in
     * step when editing either.
     */
    protected final void emit_g_dcmpge_ornan(MachineRegister predTrue, MachineRegister predFalse, LIRRhs t0, LIRRhs t1) {
	if (t0.isRegister() && t1.isRegister()) {
	    // Both operands are already registers, so no move is needed. ftest acts on the instruction
	    // right after it, so whatever a caller places next is what the compare governs.
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(22), (MachineRegister)t0, (MachineRegister)t1, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	} else if (t0.isConstant() && ((MIRConstant)t0).isWithin(0L, 0L) &&
		   t1.isRegister())
	{
	    // Only an exact zero constant takes this path. It is compared against _fr0 directly, so no
	    // temp or move is emitted. A zero on both sides does not match here or in the next branch,
	    // because each needs the other operand in a register.
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(22), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister)t1, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	} else if (t0.isRegister() &&
		   t1.isConstant() && ((MIRConstant)t1).isWithin(0L, 0L))
	{
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(22), (MachineRegister)t0, HppaRegFileInfo.HppaRegister._fr0, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	} else {
	    // Fallback: each operand that is not a register is copied into a fresh temp double. The
	    // recursive call then sees two registers and ends in the first branch, so it recurses at
	    // most once.
	    MachineRegister t0_synth;
	    if (t0.isRegister()) {
		t0_synth = (MachineRegister)t0;
	    } else {
		t0_synth = MachineRegister.makeTempDouble();
		emit_g_dmove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) {
		t1_synth = (MachineRegister)t1;
	    } else {
		t1_synth = MachineRegister.makeTempDouble();
		emit_g_dmove(t1_synth, t1);
	    }
	    emit_g_dcmpge_ornan(predTrue, predFalse, t0_synth, t1_synth);
	}
    }
    /**
     * Branch form: compares and branches to lab. It passes a different fcmp code than the
     * predicate overload of the same name (22 here, 8 there), so the two overloads are not
     * interchangeable.
     */
    protected final void emit_g_dcmplt_notnan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	if (t0.isRegister() && t1.isRegister()) {
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(22), (MachineRegister)t0, (MachineRegister)t1, this);
	    // ftest must come directly before the branch because it decides whether the next
	    // instruction runs. Inserting anything between them would condition that instruction
	    // instead of b.
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	    HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
	    // Fills the delay slot of the branch.
	    HppaInstructionSet.emit_nop(this);
	} else if (t0.isConstant() && ((MIRConstant)t0).isWithin(0L, 0L) &&
		   t1.isRegister())
	{
	    // Zero constant on the left is compared through _fr0; the branch sequence is unchanged.
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(22), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister)t1, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	    HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
	    HppaInstructionSet.emit_nop(this);
	} else if (t0.isRegister() &&
		   t1.isConstant() && ((MIRConstant)t1).isWithin(0L, 0L))
	{
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(22), (MachineRegister)t0, HppaRegFileInfo.HppaRegister._fr0, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	    HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
	    HppaInstructionSet.emit_nop(this);
	} else {
	    // Same fallback as above. Temps are made only for non-register operands, and the recursion
	    // reaches the two-register case in one step.
	    MachineRegister t0_synth;
	    if (t0.isRegister()) {
		t0_synth = (MachineRegister)t0;
	    } else {
		t0_synth = MachineRegister.makeTempDouble();
		emit_g_dmove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) {
		t1_synth = (MachineRegister)t1;
	    } else {
		t1_synth = MachineRegister.makeTempDouble();
		emit_g_dmove(t1_synth, t1);
	    }
	    emit_g_dcmplt_notnan(t0_synth, t1_synth, lab);
	}
    }
    /**
     * Predicate form of lt-notnan using code 8. It emits only the compare and ftest, with no
     * branch.
     */
    protected final void emit_g_dcmplt_notnan(MachineRegister predTrue, MachineRegister predFalse, LIRRhs t0, LIRRhs t1) {
	if (t0.isRegister() && t1.isRegister()) {
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(8), (MachineRegister)t0, (MachineRegister)t1, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	} else if (t0.isConstant() && ((MIRConstant)t0).isWithin(0L, 0L) &&
		   t1.isRegister())
	{
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(8), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister)t1, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	} else if (t0.isRegister() &&
		   t1.isConstant() && ((MIRConstant)t1).isWithin(0L, 0L))
	{
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(8), (MachineRegister)t0, HppaRegFileInfo.HppaRegister._fr0, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	} else {
	    MachineRegister t0_synth;
	    if (t0.isRegister()) {
		t0_synth = (MachineRegister)t0;
	    } else {
		t0_synth = MachineRegister.makeTempDouble();
		emit_g_dmove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) {
		t1_synth = (MachineRegister)t1;
	    } else {
		t1_synth = MachineRegister.makeTempDouble();
		emit_g_dmove(t1_synth, t1);
	    }
	    emit_g_dcmplt_notnan(predTrue, predFalse, t0_synth, t1_synth);
	}
    }
    /**
     * Branch form of le-notnan using code 18. The predicate overload uses 12.
     */
    protected final void emit_g_dcmple_notnan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	if (t0.isRegister() && t1.isRegister()) {
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(18), (MachineRegister)t0, (MachineRegister)t1, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	    // ftest, b and nop must stay together in this order for the same reason as in the lt
	    // branch form.
	    HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
	    HppaInstructionSet.emit_nop(this);
	} else if (t0.isConstant() && ((MIRConstant)t0).isWithin(0L, 0L) &&
		   t1.isRegister())
	{
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(18), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister)t1, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	    HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
	    HppaInstructionSet.emit_nop(this);
	} else if (t0.isRegister() &&
		   t1.isConstant() && ((MIRConstant)t1).isWithin(0L, 0L))
	{
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(18), (MachineRegister)t0, HppaRegFileInfo.HppaRegister._fr0, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	    HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
	    HppaInstructionSet.emit_nop(this);
	} else {
	    MachineRegister t0_synth;
	    if (t0.isRegister()) {
		t0_synth = (MachineRegister)t0;
	    } else {
		t0_synth = MachineRegister.makeTempDouble();
		emit_g_dmove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) {
		t1_synth = (MachineRegister)t1;
	    } else {
		t1_synth = MachineRegister.makeTempDouble();
		emit_g_dmove(t1_synth, t1);
	    }
	    emit_g_dcmple_notnan(t0_synth, t1_synth, lab);
	}
    }
    /**
     * Predicate form of le-notnan using code 12. It emits only the compare and ftest.
     */
    protected final void emit_g_dcmple_notnan(MachineRegister predTrue, MachineRegister predFalse, LIRRhs t0, LIRRhs t1) {
	if (t0.isRegister() && t1.isRegister()) {
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(12), (MachineRegister)t0, (MachineRegister)t1, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	} else if (t0.isConstant() && ((MIRConstant)t0).isWithin(0L, 0L) &&
		   t1.isRegister())
	{
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(12), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister)t1, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	} else if (t0.isRegister() &&
		   t1.isConstant() && ((MIRConstant)t1).isWithin(0L, 0L))
	{
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(12), (MachineRegister)t0, HppaRegFileInfo.HppaRegister._fr0, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	} else {
	    MachineRegister t0_synth;
	    if (t0.isRegister()) {
		t0_synth = (MachineRegister)t0;
	    } else {
		t0_synth = MachineRegister.makeTempDouble();
		emit_g_dmove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) {
		t1_synth = (MachineRegister)t1;
	    } else {
		t1_synth = MachineRegister.makeTempDouble();
		emit_g_dmove(t1_synth, t1);
	    }
	    emit_g_dcmple_notnan(predTrue, predFalse, t0_synth, t1_synth);
	}
    }
    /**
     * Branch form of gt-notnan using code 14. The predicate overload uses 16.
     */
    protected final void emit_g_dcmpgt_notnan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	if (t0.isRegister() && t1.isRegister()) {
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(14), (MachineRegister)t0, (MachineRegister)t1, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	    HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
	    HppaInstructionSet.emit_nop(this);
	} else if (t0.isConstant() && ((MIRConstant)t0).isWithin(0L, 0L) &&
		   t1.isRegister())
	{
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(14), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister)t1, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	    HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
	    HppaInstructionSet.emit_nop(this);
	} else if (t0.isRegister() &&
		   t1.isConstant() && ((MIRConstant)t1).isWithin(0L, 0L))
	{
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(14), (MachineRegister)t0, HppaRegFileInfo.HppaRegister._fr0, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	    HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
	    HppaInstructionSet.emit_nop(this);
	} else {
	    MachineRegister t0_synth;
	    if (t0.isRegister()) {
		t0_synth = (MachineRegister)t0;
	    } else {
		t0_synth = MachineRegister.makeTempDouble();
		emit_g_dmove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) {
		t1_synth = (MachineRegister)t1;
	    } else {
		t1_synth = MachineRegister.makeTempDouble();
		emit_g_dmove(t1_synth, t1);
	    }
	    emit_g_dcmpgt_notnan(t0_synth, t1_synth, lab);
	}
    }
    /**
     * Predicate form of gt-notnan using code 16. It emits only the compare and ftest.
     */
    protected final void emit_g_dcmpgt_notnan(MachineRegister predTrue, MachineRegister predFalse, LIRRhs t0, LIRRhs t1) {
	if (t0.isRegister() && t1.isRegister()) {
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(16), (MachineRegister)t0, (MachineRegister)t1, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	} else if (t0.isConstant() && ((MIRConstant)t0).isWithin(0L, 0L) &&
		   t1.isRegister())
	{
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(16), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister)t1, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	} else if (t0.isRegister() &&
		   t1.isConstant() && ((MIRConstant)t1).isWithin(0L, 0L))
	{
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(16), (MachineRegister)t0, HppaRegFileInfo.HppaRegister._fr0, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	} else {
	    MachineRegister t0_synth;
	    if (t0.isRegister()) {
		t0_synth = (MachineRegister)t0;
	    } else {
		t0_synth = MachineRegister.makeTempDouble();
		emit_g_dmove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) {
		t1_synth = (MachineRegister)t1;
	    } else {
		t1_synth = MachineRegister.makeTempDouble();
		emit_g_dmove(t1_synth, t1);
	    }
	    emit_g_dcmpgt_notnan(predTrue, predFalse, t0_synth, t1_synth);
	}
    }
    /**
     * Branch form of ge-notnan using code 10. The predicate overload uses 20.
     */
    protected final void emit_g_dcmpge_notnan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	if (t0.isRegister() && t1.isRegister()) {
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(10), (MachineRegister)t0, (MachineRegister)t1, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	    HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
	    HppaInstructionSet.emit_nop(this);
	} else if (t0.isConstant() && ((MIRConstant)t0).isWithin(0L, 0L) &&
		   t1.isRegister())
	{
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(10), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister)t1, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	    HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
	    HppaInstructionSet.emit_nop(this);
	} else if (t0.isRegister() &&
		   t1.isConstant() && ((MIRConstant)t1).isWithin(0L, 0L))
	{
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(10), (MachineRegister)t0, HppaRegFileInfo.HppaRegister._fr0, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	    HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
	    HppaInstructionSet.emit_nop(this);
	} else {
	    MachineRegister t0_synth;
	    if (t0.isRegister()) {
		t0_synth = (MachineRegister)t0;
	    } else {
		t0_synth = MachineRegister.makeTempDouble();
		emit_g_dmove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) {
		t1_synth = (MachineRegister)t1;
	    } else {
		t1_synth = MachineRegister.makeTempDouble();
		emit_g_dmove(t1_synth, t1);
	    }
	    emit_g_dcmpge_notnan(t0_synth, t1_synth, lab);
	}
    }
    /**
     * Predicate form of ge-notnan using code 20. It emits only the compare and ftest.
     */
    protected final void emit_g_dcmpge_notnan(MachineRegister predTrue, MachineRegister predFalse, LIRRhs t0, LIRRhs t1) {
	if (t0.isRegister() && t1.isRegister()) {
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(20), (MachineRegister)t0, (MachineRegister)t1, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	} else if (t0.isConstant() && ((MIRConstant)t0).isWithin(0L, 0L) &&
		   t1.isRegister())
	{
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(20), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister)t1, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	} else if (t0.isRegister() &&
		   t1.isConstant() && ((MIRConstant)t1).isWithin(0L, 0L))
	{
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(20), (MachineRegister)t0, HppaRegFileInfo.HppaRegister._fr0, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	} else {
	    MachineRegister t0_synth;
	    if (t0.isRegister()) {
		t0_synth = (MachineRegister)t0;
	    } else {
		t0_synth = MachineRegister.makeTempDouble();
		emit_g_dmove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) {
		t1_synth = (MachineRegister)t1;
	    } else {
		t1_synth = MachineRegister.makeTempDouble();
		emit_g_dmove(t1_synth, t1);
	    }
	    emit_g_dcmpge_notnan(predTrue, predFalse, t0_synth, t1_synth);
	}
    }

    //
    //  compare double with conditional move
    //
    protected final void emit_g_dcmoveq(MachineRegister predTrue, MachineRegister predFalse, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
	// None of the double conditional-move forms is expected here. The eq, lt, le, lu, leu and
	// eq_notnan forms fail an assertion. Every other form delegates to one of these, so any call
	// ends at an assertion.
	Debug.assert_(false, "unexpected g_dcmoveq instruction");
    }
    protected final void emit_g_dcmovne(MachineRegister predTrue, MachineRegister predFalse, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
	// Delegates to the eq form with t0 and t1 swapped, so it also reaches the failed assertion.
	emit_g_dcmoveq(predTrue, predFalse, t1, t0, t2);
    }
    protected final void emit_g_dcmovlt(MachineRegister predTrue, MachineRegister predFalse, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
	Debug.assert_(false, "unexpected g_dcmovlt instruction");
    }
    protected final void emit_g_dcmovle(MachineRegister predTrue, MachineRegister predFalse, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
	Debug.assert_(false, "unexpected g_dcmovle instruction");
    }
    protected final void emit_g_dcmovgt(MachineRegister predTrue, MachineRegister predFalse, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
	// Delegates to the le form with t0 and t1 swapped, so it also reaches the failed assertion.
	emit_g_dcmovle(predTrue, predFalse, t1, t0, t2);
    }
    protected final void emit_g_dcmovge(MachineRegister predTrue, MachineRegister predFalse, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
	// Delegates to the lt form with t0 and t1 swapped, so it also reaches the failed assertion.
	emit_g_dcmovlt(predTrue, predFalse, t1, t0, t2);
    }
    protected final void emit_g_dcmovlu(MachineRegister predTrue, MachineRegister predFalse, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
	Debug.assert_(false, "unexpected g_dcmovlu instruction");
    }
    protected final void emit_g_dcmovleu(MachineRegister predTrue, MachineRegister predFalse, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
	Debug.assert_(false, "unexpected g_dcmovleu instruction");
    }
    protected final void emit_g_dcmovgu(MachineRegister predTrue, MachineRegister predFalse, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
	// Delegates to the leu form with t0 and t1 swapped, so it also reaches the failed assertion.
	emit_g_dcmovleu(predTrue, predFalse, t1, t0, t2);
    }
    protected final void emit_g_dcmovgeu(MachineRegister predTrue, MachineRegister predFalse, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
	// Delegates to the lu form with t0 and t1 swapped, so it also reaches the failed assertion.
	emit_g_dcmovlu(predTrue, predFalse, t1, t0, t2);
    }
    protected final void emit_g_dcmoveq_notnan(MachineRegister predTrue, MachineRegister predFalse, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
	Debug.assert_(false, "unexpected g_dcmoveq_notnan instruction");
    }
    protected final void emit_g_dcmov_notnan(MachineRegister predTrue, MachineRegister predFalse, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
	// Delegates to the eq_notnan form with operands in the same order, so it also reaches the
	// failed assertion.
	emit_g_dcmoveq_notnan(predTrue, predFalse, t0, t1, t2);
    }
  
  //***** UNIMPLEMENTABLE CONDITIONAL MOVE FOR HPPA ************************

  @Override
  protected final void emit_g_dcmovne_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
  {
    // Every double conditional-move variant ends here or in an assertion like it, so these
    // instructions must not reach this backend.
    Debug.assert_(false, "unexpected g_dcmovne_ornan instruction");
  }
  @Override
  protected final void emit_g_dcmov_nan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
  { emit_g_dcmovne_ornan(qp0, qp1, t0, t1, t2); }
  @Override
  protected final void emit_g_dcmovge_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
  {
    Debug.assert_(false, "unexpected g_dcmovge_ornan instruction");
  }
  @Override
  protected final void emit_g_dcmovgt_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
  {
    Debug.assert_(false, "unexpected g_dcmovgt_ornan instruction");
  }
  @Override
  protected final void emit_g_dcmovle_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
  {
    Debug.assert_(false, "unexpected g_dcmovle_ornan instruction");
  }
  @Override
  protected final void emit_g_dcmovlt_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
  {
    Debug.assert_(false, "unexpected g_dcmovlt_ornan instruction");
  }
  @Override
  protected final void emit_g_dcmovge_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
  {
    Debug.assert_(false, "unexpected g_dcmovge_ornan instruction");
  }
  @Override
  protected final void emit_g_dcmovgt_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
  {
    Debug.assert_(false, "unexpected g_dcmovgt_ornan instruction");
  }
  @Override
  protected final void emit_g_dcmovle_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
  {
    Debug.assert_(false, "unexpected g_dcmovle_notnan instruction");
  }
  @Override
  protected final void emit_g_dcmovlt_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
  {
    Debug.assert_(false, "unexpected g_dcmovlt_notnan instruction");
  }

  @Override
  protected final void emit_g_dmax(LIRRhs t0, LIRRhs t1, LIRRhs t2)
  {
    MachineRegister pr0 = MachineRegister.makeTempBoolean();
    MachineRegister pr1 = MachineRegister.makeTempBoolean();
    assignPredicateRegisters(VMType.prim_double, pr0, pr1);
    emit_g_dcmpgt_notnan(pr0, pr1, t0, t1);
    emit_g_dcmovgt_notnan(pr0, pr1, t0, t1, t2);
  }
  @Override
  protected final void emit_g_dmin(LIRRhs t0, LIRRhs t1, LIRRhs t2)
  {
    MachineRegister pr0 = MachineRegister.makeTempBoolean();
    MachineRegister pr1 = MachineRegister.makeTempBoolean();
    assignPredicateRegisters(VMType.prim_double, pr0, pr1);
    emit_g_dcmplt_notnan(pr0, pr1, t0, t1);
    emit_g_dcmovlt_notnan(pr0, pr1, t0, t1, t2);
  }
  
  //***** JUMPS AND RETURNS *******************************************/
  
  @Override
  protected final void emit_g_goto(MIRLabel lab)
  {
    // The nop fills the branch delay slot.
    HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
    HppaInstructionSet.emit_nop(this);
  }
  
  @Override
  protected final void emit_g_goto(MachineRegister qp, MIRLabel lab)
  {
    // Only unpredicated jumps are lowered; a null predicate means a plain goto.
    if (qp == null) {
      emit_g_goto(lab);
    } else
      Debug.assert_(false, "unimplemented predicated g_goto instruction");
  }
  
  @Override
  protected final void emit_g_rmijump(LIRRhs t0)
  {
    // Register targets jump directly through bv, with a nop in the delay slot.
    if (t0.isRegister()) {
      HppaInstructionSet.emit_bv((MachineRegister)t0, this);
      HppaInstructionSet.emit_nop(this);
      return;
    }
    
    MachineRegister t0_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister)t0;
    } else {
      // A non-register target is first moved into a register, so the recursive call takes the
      // register path.
      t0_synth = MachineRegister.makeTempUntyped();
      emit_g_pmove(t0_synth, t0);
    }
    
    emit_g_rmijump(t0_synth);
  }
  
  @Override
  protected final void emit_g_rmijump(MachineRegister t0, LIRRhs t1)
  {
    // Base plus register offset are summed into a temporary, which then becomes the single jump
    // register.
    if (t1.isRegister()) {
      MachineRegister t2 = MachineRegister.makeTempUntyped();
      HppaInstructionSet.emit_add(t0, (MachineRegister)t1, t2, this);
      emit_g_rmijump(t2);
      return;
    }
    
    MachineRegister t1_synth;
    if (t1.isRegister()) {
      t1_synth = (MachineRegister)t1;
    } else {
      // A non-register offset goes into an int temporary so the recursive call takes the register
      // path.
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth, t1);
    }
    
    emit_g_rmijump(t0, t1_synth);
  }
  
  
  //***** FUNCTION CALLS ***************************

  @Override
  protected abstract void emit_g_vcall(LIRRhs fnptr, LIRRhs[] args);
  @Override
  protected abstract void emit_g_icall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv);
  @Override
  protected abstract void emit_g_pcall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv);
  @Override
  protected abstract void emit_g_fcall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv);
  @Override
  protected abstract void emit_g_lcall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv);
  @Override
  protected abstract void emit_g_dcall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv);

  /**
   * The ccall forms are lowered the same way as the ordinary calls.
   */
  @Override
  protected final void emit_g_vccall(LIRRhs fnptr, LIRRhs[] args)
  { emit_g_vcall(fnptr, (LIRRhs[])args); }

  @Override
  protected final void emit_g_iccall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv)
  { emit_g_icall(fnptr, (LIRRhs[])args, rv); }

  @Override
  protected final void emit_g_pccall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv)
  { emit_g_pcall(fnptr, (LIRRhs[])args, rv); }
  
  @Override
  protected final void emit_g_fccall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv)
  { emit_g_fcall(fnptr, (LIRRhs[])args, rv); }

  @Override
  protected final void emit_g_lccall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv)
  { emit_g_lcall(fnptr, (LIRRhs[])args, rv); }

  @Override
  protected final void emit_g_dccall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv)
  { emit_g_dcall(fnptr, (LIRRhs[])args, rv); }

  //***** ADDRESSES **************************************/
  
  @Override
  protected final void emit_g_pc(LIRRhs t0, MIRLabel lab)
  {
    // mfia copies the current instruction address into t0. The label and that instruction are
    // bound to each other so other code can compute offsets relative to it. lab must be a
    // LIRStickyLabel, or the cast throws.
    if (t0.isRegister()) {
      LIRInstr labeledInst = HppaInstructionSet.emit_mfia((MachineRegister)t0, this);
      labeledInst.setStickyLabel((LIRStickyLabel)lab);
      ((LIRStickyLabel)lab).setStickyInstr(labeledInst);
      return;
    }
    
    MachineRegister t0_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister)t0;
    } else {
      // A non-register destination gets the pc in a temporary, which is then stored to t0.
      t0_synth = MachineRegister.makeTempUntyped();
    }
    
    emit_g_pc(t0_synth, lab);
    if(!t0.isRegister())
      emit_g_pmove(t0, t0_synth);
  }
  
  @Override
  protected final void emit_g_lab_addr(LIRRhs t0, MIRLabel lab)
  {
    // The target address is this fresh label's pc plus the distance from that label to lab.
    LIRStickyLabel pclab = new LIRStickyLabel("platgen_label_pclab");
    emit_g_pc(t0, pclab);
    emit_g_padd(t0, makeBranchTarget(lab, pclab));
  }
  
  //***** TABLE LOAD *********************************************
  
  @Override
  protected final void emit_g_table_load(MachineRegister t0,
				   MemoryLocation t1,
				   MIRLabel lab1,
				   MIRLabel lab2)
  {
    t1 = ensureMemoryAddressingMode((MachineRegister)null, t1,31,32,0,true);
    
    // The index is widened to 64 bits, shifted left by log2 of the scale, added to the base, and
    // the word is loaded at the offset. For a scale of 4 and an index of 3, the shift is 2 and the
    // byte offset is 12.
    MachineRegister t2 = MachineRegister.makeTempLong();
    MemoryLocation tabloc = new MemoryLocation(t2, t1.offset());
    emit_g_i2l(t2, t1.indexRegister());
    LIRInstr labeledInst =  HppaInstructionSet.emit_shld(t2, MIRConstant.makeInt(t1.log2ScaleFactor()), t2, this);
    // lab1 marks the shift and lab2 marks the load, so callers can refer to those exact
    // instructions.
    labeledInst.setStickyLabel((LIRStickyLabel)lab1);
    ((LIRStickyLabel)lab1).setStickyInstr(labeledInst);
    emit_g_iadd(t2, t1.register(), t2);
    labeledInst = HppaInstructionSet.emit_ldw(tabloc, t0, this);
    labeledInst.setStickyLabel((LIRStickyLabel)lab2);
    ((LIRStickyLabel)lab2).setStickyInstr(labeledInst);
  }
  
  //***** CONSTANTS *********************************************
  
  @Override
  protected final void emit_g_const16(MIRConstant val)
  {
    HppaInstructionSet.emit_constant_halfword(val, this);
  }
    
  @Override
  protected final void emit_g_const32(MIRConstant val)
  {
    HppaInstructionSet.emit_constant_word(val, this);
  }
    
  @Override
  protected final void emit_g_const64(MIRConstant val)
  {
    // The high word is emitted first, matching big-endian memory order.
    emit_g_const32((MIRConstant)(val.highWord()));
    emit_g_const32((MIRConstant)(val.lowWord()));
  }

  @Override
  protected final void emit_g_const_lpsize(MIRConstant val)
  { emit_g_const64(val); }

  //*main functions for fastcalls*/
  protected void emit_joe_obj_new_non_finalizable()
  {
    MachineRegister[] preserves_ = {HppaRegister._gr2, HppaRegister._gr19, HppaRegister._gr20, HppaRegister._gr21, HppaRegister._gr22, HppaRegister._gr23, HppaRegister._gr28};
    MachineRegister[] noPreserves_ = {};

    MemoryLocation new_joeobj_header_loc = new MemoryLocation(HppaRegister._gr21, MIRConstant.makeInt(0));
    MemoryLocation new_joeobj_hash_loc = new MemoryLocation(HppaRegister._gr21, VMConstants.VMC_JOE_OBJ_OFF_HASHVAL);
    MemoryLocation new_joeobj_isa_loc = new MemoryLocation(HppaRegister._gr21, VMConstants.VMC_JOE_OBJ_OFF_ISA_NUM);
    MemoryLocation clint_num_loc = new MemoryLocation(HppaRegister._gr23, VMConstants.VMC_JOM_ACTIVE_CLINT_OFF_CLINT_NUM);
    // Inline allocation: bump the new-space free pointer by the rounded length, zero the body,
    // write the header, and return the object in gr28. If space runs out, it branches to the punt
    // routine instead.
    add_comment
      ("\n     return-pc - gr2\n     ctx - gr26\n     prev_frame - gr25\n" +
       "     len - gr24\n     aclint - gr23\n    ");
    add_comment
      (" parameters\n     return-pc - gr2\n     ctx - gr26\n     prev_frame - gr25\n" +
       "     len - gr24\n     aclint - gr23\n    ");
    add_comment
      ("Usage\n     gr19 - newspace objmem\n     gr20 - limit\n" +
       "     gr21 - free and allocated object\n     gr22 - new-free\n" +
       "     len - already in gr24\n    ");

    //     objmem = ctx->active_objmems[OBJMEM_NEW]-HEAP_TAG_OTHERU;
    MemoryLocation newspace_objmem_loc = new MemoryLocation
      (HppaRegister._gr26,
       (VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS
        + VMConstants.VMC_EOA_OBJMEM_NEW*VMConstants.VMC_EOA_OBJMEM_SIZE
        - VMConstants.VMC_EOPTR_EOTAG_OTHERU));

    MemoryLocation objmem_free_loc = new MemoryLocation
      (HppaRegister._gr19, VMConstants.VMC_EOM_OBJMEM_OFF_FREE);
    MemoryLocation objmem_limit_loc = new MemoryLocation
      (HppaRegister._gr19, VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT);
 
    MemoryLocation r21_plus_hdr = new MemoryLocation
      (HppaRegister._gr21, VMConstants.VMC_JOE_OBJ_OFF_SLOTS);
    MemoryLocation r19_plus_0 = new MemoryLocation
      (HppaRegister._gr19, MIRConstant.makeInt(0));
    MemoryLocation r19_plus_8 = new MemoryLocation
      (HppaRegister._gr19, MIRConstant.makeInt(8));
    MemoryLocation r19_plus_16 = new MemoryLocation
      (HppaRegister._gr19, MIRConstant.makeInt(16));
    MemoryLocation r19_plus_24 = new MemoryLocation
      (HppaRegister._gr19, MIRConstant.makeInt(24));
    MemoryLocation r19_plus_32 = new MemoryLocation
      (HppaRegister._gr19, MIRConstant.makeInt(32));

    MIRLabel two_done = new MIRLabel("platgen_label_two_done");
    MIRLabel store_loop = new MIRLabel("platgen_label_store_loop");
    MIRLabel done = new MIRLabel("platgen_label_done");

    //load the newobjmem. 
    add_comment("load newmem into gr19");
    // ldo only forms the address of the new-space entry; ldd then loads the objmem pointer stored
    // there.
    HppaInstructionSet.emit_ldo(newspace_objmem_loc, HppaRegister._gr19, this);
    HppaInstructionSet.emit_ldd(r19_plus_0, HppaRegister._gr19, this);
    add_comment("round up length, if needed");
    //     len = (len + VMC_EOA_GRANULARITY - 1)&(-VMC_EOA_GRANULARITY);
    emit_g_iadd
      (HppaRegister._gr24,
       MIRConstant.makeInt(VMConstants.VMC_EOA_GRANULARITY - 1),
       HppaRegister._gr24);
    emit_g_iand
      (HppaRegister._gr24, 
       MIRConstant.makeInt(-VMConstants.VMC_EOA_GRANULARITY), 
       HppaRegister._gr24);
    add_comment("load free-ptr into gr21");
    emit_g_pmove(HppaRegister._gr21, objmem_free_loc);
    add_comment("load objmem limit into gr20");
    emit_g_pmove(HppaRegister._gr20, objmem_limit_loc);
    add_comment("gr22 is the new free if we succeed");
    //     new_free = (char*)obj + len;
    emit_g_padd(HppaRegister._gr21, HppaRegister._gr24, 
		HppaRegister._gr22);
    add_comment("see if we have enough room");
    //     if (new_free > limit) {
    HppaInstructionSet.emit_cmpb64UG(HppaRegister._gr22, HppaRegister._gr20, 
			   BranchTargetProxy.makeAbsoluteTarget
			   ("sjoezfc_joe_obj_new_non_finalizable_punt"), 
			   this);
    HppaInstructionSet.emit_nop(this);
    add_comment("gr21 now contains the newly allocated object");
    add_comment("Set the new objmem free loc");
    emit_g_pmove(objmem_free_loc, HppaRegister._gr22);

    // now we need to clear as required.
    HppaInstructionSet.emit_addi
      (MIRConstant.makeInt
       (-((VMConstants.VMC_JOE_OBJ_OFF_SLOTS + 7) & ~0x7)),
       HppaRegister._gr24, HppaRegister._gr24, this);
    //now gr24 has the count to be cleared.

    if (7 - (((VMConstants.VMC_JOE_OBJ_OFF_SLOTS + 7) & 0x7)) != 0)
    {
      // Only a 4-byte gap is handled, which is when the slots offset is 4 mod 8. For example, an
      // offset of 12 gives 7 - (19 & 7) = 4, and those four bytes at offset 12 are cleared.
      if (7 - (((VMConstants.VMC_JOE_OBJ_OFF_SLOTS + 7) & 0x7)) == 4)
      {
	add_comment("clear first four bytes");
	emit_g_imove(r21_plus_hdr, HppaRegister._gr0);
      }
      else 
      {
	Debug.assert_(false, "Unexpected fastcall clear start offset");
      }
    }
    add_comment
      ("point gr19 at the rest of the area to clear (guaranteed 0mod8 aligned)");
    // gr19 is reused from here on as the clear pointer; the objmem pointer is no longer needed.
    HppaInstructionSet.emit_addi
      (MIRConstant.makeInt(((VMConstants.VMC_JOE_OBJ_OFF_SLOTS + 7) & ~0x7)),
       HppaRegister._gr21, HppaRegister._gr19, this);
    add_comment("check for odd words not multiples of 32");
    // Bits 8 and 16 of the byte count are cleared first, leaving a multiple of 32 for the loop.
    // Bits below 8 are never cleared, so the count must be a multiple of 8.
    HppaInstructionSet.emit_ldi(MIRConstant.makeInt(8), HppaRegister._gr20, this);
    HppaInstructionSet.emit_and64EQ
      (HppaRegister._gr20, HppaRegister._gr24, HppaRegister._gr0, this);
    add_comment("skip if no 8 odd words");
    add_comment("store 0 and update gr19");
    HppaInstructionSet.emit_stdma(HppaRegister._gr0, r19_plus_8, this);
    HppaInstructionSet.emit_ldi(MIRConstant.makeInt(16), HppaRegister._gr20, this);
    // NEQ nullifies the following branch when bit 16 is set, so the two stores below run only
    // then.
    HppaInstructionSet.emit_and64NEQ
      (HppaRegister._gr20, HppaRegister._gr24, HppaRegister._gr0, this);
    add_comment("skip if no 16 odd words");
    HppaInstructionSet.emit_b(makeBranchTarget(two_done),this);
    HppaInstructionSet.emit_nop(this);
    HppaInstructionSet.emit_std(HppaRegister._gr0, r19_plus_8, this);
    HppaInstructionSet.emit_stdma(HppaRegister._gr0, r19_plus_16, this);
    add_comment(two_done);
    add_comment
      ("move count of 32-byte chunks (delay slot of possibly nullified branch");
    // gr24 becomes the number of 32-byte chunks. A nonzero result nullifies the branch to done.
    // For 72 bytes, one 8-byte store runs, the 16 test skips, and 2 chunks remain.
    HppaInstructionSet.emit_shrpdNEQ
      (HppaRegister._gr0, HppaRegister._gr24, MIRConstant.makeInt(5), 
       HppaRegister._gr24, this);
    add_comment("done if length_reg now zero");
    HppaInstructionSet.emit_b(makeBranchTarget(done),this);
    HppaInstructionSet.emit_nop(this);
    add_comment(store_loop);
    HppaInstructionSet.emit_std(HppaRegister._gr0, r19_plus_8, this);
    HppaInstructionSet.emit_std(HppaRegister._gr0, r19_plus_16, this);
    HppaInstructionSet.emit_std(HppaRegister._gr0, r19_plus_24, this);    
    // When the count reaches zero, the backward branch is nullified and the loop ends. The stdma
    // after it runs on every pass, either as the delay slot or as the fall-through, and it
    // advances gr19 by 32.
    HppaInstructionSet.emit_addiEQ
      (MIRConstant.makeInt(-1), HppaRegister._gr24, HppaRegister._gr24, this);
    HppaInstructionSet.emit_b(makeBranchTarget(store_loop), this);
    HppaInstructionSet.emit_stdma(HppaRegister._gr0, r19_plus_32, this);
    add_comment(done);
    //  hdr = VMC_EOHDR_MEMORY_NEW | VMC_JOE_OBJ_HDR_INIT;
    add_comment("get the moss header bits in gr19");
    emit_g_imove
      (HppaRegister._gr19, 
       MIRConstant.makeInt
       (((VMConstants.VMC_EOHDR_MEMORY_NEW)  | VMConstants.VMC_JOE_OBJ_HDR_INIT)));
    //  aclint_val & ~7, then load its clint num
    add_comment("set the aclint num");
    // Clearing the low three bits turns the tagged aclint value into a pointer, for example 0x1003
    // becomes 0x1000.
    emit_g_pand(HppaRegister._gr23, MIRConstant.makeInt(-8));
    emit_g_imove(HppaRegister._gr23, clint_num_loc);
    emit_g_imove(new_joeobj_isa_loc, HppaRegister._gr23);
    add_comment("clear the hash in the new object");
    emit_g_imove(new_joeobj_hash_loc, HppaRegister._gr0);
    add_comment("store the moss header in the new object");
    emit_g_imove(new_joeobj_header_loc, HppaRegister._gr19);
    //  retval = obj;
    HppaInstructionSet.emit_bve(HppaRegister._gr2, this);
    HppaInstructionSet.emit_copy(HppaRegister._gr21, HppaRegister._gr28, this);
  }


  /*
   * Slow path of joe_obj_new_non_finalizable: calls the runtime function and,
   * if it returns null, dispatches the pending exception.
   */
  protected void emit_joe_obj_new_non_finalizable_punt() 
  {
    // Must list the same registers that the static block sets in _fastcallRegUses[0]; keep the two
    // in step.
    MachineRegister[] preserves_ = {
      HppaRegister._gr2, HppaRegister._gr19, HppaRegister._gr20,
      HppaRegister._gr21, HppaRegister._gr22, HppaRegister._gr23,
      HppaRegister._gr28
    };
    MachineRegister[] noPreserves_ = new MachineRegister[0];
    // Address of this function's entry in the context's JIT runtime function table: table offset
    // minus the context pointer tag, plus index times 8 bytes per entry. gr26 holds the context
    // here.
    MemoryLocation fndesc = new MemoryLocation(HppaRegister._gr26,
				 VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - 
				 VMC_EOPTR_EOTAG_OTHERU +
				 VMC_JOEZ_FN_INDEX_JOE_OBJ_NEW_NON_FINALIZABLE * 8);
    MemoryLocation r28_plus_0   = new MemoryLocation(HppaRegister._gr28, 
						     MIRConstant.makeInt(0));
    MemoryLocation ap_loc       = new MemoryLocation(HppaRegister._gr30, 
						     MIRConstant.makeInt(-24));
    MemoryLocation ee_loc_ctx   = new MemoryLocation(HppaRegister._gr26,
				  VMC_EOCONTEXT_OFF_EE - VMC_EOPTR_EOTAG_OTHERU);
    MemoryLocation r25_plus_0   = new MemoryLocation(HppaRegister._gr25, 
				  MIRConstant.makeInt(0));
    MemoryLocation exc_loc_ee   = new MemoryLocation(HppaRegister._gr25, 
				  VMC_JOE_EXEC_ENV_OFF_JAVA_EX - 
				  VMC_EOPTR_EOTAG_OLD);
    MIRLabel except = new MIRLabel("platgen_label_except");

    add_comment("setup frame and save all unpreserved caller-save registers");
    emit(LIRFrameSetupProxy.makeFastcall(preserves_ , noPreserves_)); 

    /* 
     * Make the fastcall.
     */
    HppaInstructionSet.emit_ldo(fndesc, HppaRegister._gr28, this);
    HppaInstructionSet.emit_ldd(r28_plus_0, HppaRegister._gr28, this);
    add_comment("call joe_obj_new_non_finalizable with (ctx, frame, len, class)");
    // gr29 = gr30 - 24, the argument pointer handed to the callee.
    HppaInstructionSet.emit_ldo(ap_loc, HppaRegister._gr29, this);
    HppaInstructionSet.emit_bvel(HppaRegister._gr28, this);
    // Fills the delay slot of the bvel.
    HppaInstructionSet.emit_nop(this);
    emit(LIRFrameCleanupProxy.makeFastcall(true));
    // A zero result in gr28 means allocation failed and an exception is pending; a non-zero result
    // returns to gr2 below.
    HppaInstructionSet.emit_cmpib64EQ(MIRConstant.makeInt(0),
				      HppaRegister._gr28,
				      makeBranchTarget(except),
				      this);
    HppaInstructionSet.emit_nop(this);
    HppaInstructionSet.emit_bve(HppaRegister._gr2, this);
    HppaInstructionSet.emit_nop(this);
    add_comment(except);
    add_comment("move frame to gr24");
    // The frame in gr25 is copied to gr24 before gr25 is reused for the context and exception
    // loads.
    HppaInstructionSet.emit_copy(HppaRegister._gr25, HppaRegister._gr24, this);
    // Two indirections follow: ctx -> EE, then EE -> pending Java exception. Each offset subtracts
    // the matching pointer tag.
    HppaInstructionSet.emit_ldo(ee_loc_ctx, HppaRegister._gr25, this);
    HppaInstructionSet.emit_ldd(r25_plus_0, HppaRegister._gr25, this);
    HppaInstructionSet.emit_ldo(exc_loc_ee, HppaRegister._gr25, this);
    add_comment("gr25 now has exception object");
    HppaInstructionSet.emit_ldd(r25_plus_0, HppaRegister._gr25, this);
    // No return path follows, because the dispatcher never returns.
    HppaInstructionSet.emit_b(BranchTargetProxy.makeAbsoluteTarget("sjoezrt_dispatch_exception"), this);
    HppaInstructionSet.emit_nop(this);
    add_comment("never returns");
  }
  
  /**
   * Only joe_obj_new_non_finalizable has a fastcall implementation.
   */
  protected boolean isFastcallDefined(int fnIndex)
  {
    /*
     * Note: If we add implementations for more fastcalls, this version
     * of this routine will need to be updated.
     */
    if (fnIndex == VMC_JOEZ_FN_INDEX_JOE_OBJ_NEW_NON_FINALIZABLE) {
      return true;
    }
    return false;
  }
  
  /**
   * Entries must match fastcallLambdaNames() in order and count: index 0 is the fast path and
   * index 1 is its slow path.
   */
  protected BooleanLambda[] fastcallLambdas()
  {
    /*
     * Note: If we add implementations for more fastcalls, this version
     * of this routine will need to be updated.
     */
    BooleanLambda[] list = {
       new BooleanLambda() {
	public boolean apply(Object obj)
	{
	  HppaAbstractMIR2LIRConverter m2lConverter = (HppaAbstractMIR2LIRConverter)obj;
	  m2lConverter.emit_joe_obj_new_non_finalizable();
	  return true;
	} 
      }, new BooleanLambda() {
	public boolean apply(Object obj)
	{
	  HppaAbstractMIR2LIRConverter m2lConverter = (HppaAbstractMIR2LIRConverter)obj;
	  m2lConverter.emit_joe_obj_new_non_finalizable_punt();
	  return true;
	} 
      }
    };  
    
    return list;
  }
  
  /**
   * Each index listed here needs a _fcIndexToImpldIndexMap entry and a register set in the static
   * block.
   */
  protected int[] fastcallFCIndices()
  {
    /*
     * Note: If we add implementations for more fastcalls, this version
     * of this routine will need to be updated.
     */
    int[] list = {
      VMC_JOEZ_FN_INDEX_JOE_OBJ_NEW_NON_FINALIZABLE
    };
    
    return list;
  }
  
  protected BitSet fastcallRegisterUses(int fcIndex)
  {
    // fcIndex must lie in [0, VMC_JOEZ_FN_INDEX__MAX). Unmapped indices return the set for slot 0.
    return _fastcallRegUses[_fcIndexToImpldIndexMap[fcIndex]];
  }
  
  protected String[] fastcallLambdaNames()
  {
    /*
     * Note: If we add implementations for more fastcalls, this version
     * of this routine will need to be updated.
     */
    String[] list = {
      "joe_obj_new_non_finalizable",
      "joe_obj_new_non_finalizable_punt"
    };
    
    return list;
  }
  
  protected String[] fastcallNames()
  {
    /*
     * Note: If we add implementations for more fastcalls, this version
     * of this routine will need to be updated.
     */
    String[] list = {
      "joe_obj_new_non_finalizable"
    };
    
    return list;
  }

  protected int tableSwitchThreshold()
  {
    return TABLE_SWITCH_THRESHOLD;
  }
  
  
  private static BitSet[] _fastcallRegUses;

  static {
    /*
     * Note: If we add implementations for more fastcalls, this version
     * of the class constructor will need to be updated.
     */
    _fastcallRegUses = new BitSet[1];  
    _fcIndexToImpldIndexMap = 
      new int[VMC_JOEZ_FN_INDEX__MAX];
    BitSet bs = null;
    
    _fastcallRegUses[0] = bs = new BitSet();
    _fcIndexToImpldIndexMap[VMC_JOEZ_FN_INDEX_JOE_OBJ_NEW_NON_FINALIZABLE] = 0;
    bs.set(HppaRegister._gr2._uniqueRegNumber);
    bs.set(HppaRegister._gr19._uniqueRegNumber);
    bs.set(HppaRegister._gr20._uniqueRegNumber);
    bs.set(HppaRegister._gr21._uniqueRegNumber);
    bs.set(HppaRegister._gr22._uniqueRegNumber);
    bs.set(HppaRegister._gr23._uniqueRegNumber);
    bs.set(HppaRegister._gr28._uniqueRegNumber);
  }
  

  private static final int TABLE_SWITCH_THRESHOLD = 4;



  protected void emit_sjoe_jit_class_callback() {
      
      MachineRegister.callerSaveRegs();
      
      MachineRegister[] noPreserves_ = new MachineRegister[0];
      MemoryLocation save_rp_loc = new MemoryLocation(HppaRegister._gr30, 
						     MIRConstant.makeInt(-16));
  
      // vargs_loc and arg_pos_loc share -176: the list starts with the argument position word. The
      // list runs from -176 to -88, which is 12 eight-byte words.
      MemoryLocation vargs_loc = new MemoryLocation(HppaRegister._gr30, 
						    MIRConstant.makeInt(-176));
      MemoryLocation arg_pos_loc  = new MemoryLocation(HppaRegister._gr30, 
						       MIRConstant.makeInt(-176));
      MemoryLocation save_gr23_loc = new MemoryLocation(HppaRegister._gr30, 
                                                    MIRConstant.makeInt(-168));
      MemoryLocation save_gr22_loc = new MemoryLocation(HppaRegister._gr30, 
                                                    MIRConstant.makeInt(-160));
      MemoryLocation save_gr21_loc = new MemoryLocation(HppaRegister._gr30, 
                                                    MIRConstant.makeInt(-152));
      MemoryLocation save_gr20_loc = new MemoryLocation(HppaRegister._gr30, 
                                                    MIRConstant.makeInt(-144));
      MemoryLocation save_gr19_loc = new MemoryLocation(HppaRegister._gr30, 
                                                    MIRConstant.makeInt(-136));
      MemoryLocation save_fr7_loc = new MemoryLocation(HppaRegister._gr30, 
						       MIRConstant.makeInt(-128));
      MemoryLocation save_fr8_loc = new MemoryLocation(HppaRegister._gr30, 
						       MIRConstant.makeInt(-120));
      MemoryLocation save_fr9_loc = new MemoryLocation(HppaRegister._gr30, 
						       MIRConstant.makeInt(-112));
      MemoryLocation save_fr10_loc = new MemoryLocation(HppaRegister._gr30, 
						       MIRConstant.makeInt(-104));
      MemoryLocation save_fr11_loc = new MemoryLocation(HppaRegister._gr30, 
						       MIRConstant.makeInt(-96));
      MemoryLocation moreargs_loc = new MemoryLocation(HppaRegister._gr30, 
                                                    MIRConstant.makeInt(-88));
      MemoryLocation exc_scratch_loc = new MemoryLocation(HppaRegister._gr30, 
                                                    MIRConstant.makeInt(-184));
      MemoryLocation save_gr3_loc = new MemoryLocation(HppaRegister._gr30, 
                                                    MIRConstant.makeInt(-192)); 
      MemoryLocation save_gr25_loc = new MemoryLocation(HppaRegister._gr30, 
                                                    MIRConstant.makeInt(-200)); 
      MemoryLocation save_ap_loc = new MemoryLocation(HppaRegister._gr30, 
                                                    MIRConstant.makeInt(-208));    
      // gr30 moves up by 208 bytes. After that, save_ap_loc (-208) is the caller's sp and
      // save_rp_loc (-16) refers to the new sp.
      MemoryLocation tramp_frame_size = new MemoryLocation(HppaRegister._gr30, 
                                                    MIRConstant.makeInt(208));
      MemoryLocation tramp_frame_size_neg = new MemoryLocation(HppaRegister._gr30, 
                                                   MIRConstant.makeInt(-208));
      MemoryLocation disp_exc_loc = new MemoryLocation(HppaRegister._gr3,
                                VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - 
                                VMC_EOPTR_EOTAG_OTHERU +
                                VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION * 
                                _frame.wordsize());
      MemoryLocation gr1_loc = new MemoryLocation(HppaRegister._gr1, 
                                    MIRConstant.makeInt(0));
      
      MIRLabel the_end  = new MIRLabel("platgen_label_the_end");
      
      /*
       * Create the trampoline frame and save the Return Pointer
       * and GP ARG Registers
       */
      
      HppaInstructionSet.emit_std(HppaRegister._gr2, save_rp_loc, this);
      // save_rp_loc was used by the std above while gr30 still held the caller's sp. Its reloads
      // must come after sp is restored.
      HppaInstructionSet.emit_ldo(tramp_frame_size, HppaRegister._gr30, this);
      HppaInstructionSet.emit_std(HppaRegister._gr25, save_gr25_loc, this);
      HppaInstructionSet.emit_std(HppaRegister._gr29, save_ap_loc, this);
      // gr3 is callee-save. It is saved here because it holds the context across the trampoline
      // call.
      HppaInstructionSet.emit_std(HppaRegister._gr3, save_gr3_loc, this); 
      add_comment("The first three args (ctx, prv, aclint) are fixed by calling-convention");
      add_comment("save the other possible gp arg regs in the SJOEJIT_VA_LIST");
      // These saves must precede the writes of arg4 to arg6 into gr23, gr22 and gr21.
      HppaInstructionSet.emit_std(HppaRegister._gr23, save_gr23_loc, this);
      HppaInstructionSet.emit_std(HppaRegister._gr22, save_gr22_loc, this);
      HppaInstructionSet.emit_std(HppaRegister._gr21, save_gr21_loc, this);
      HppaInstructionSet.emit_std(HppaRegister._gr20, save_gr20_loc, this);
      HppaInstructionSet.emit_std(HppaRegister._gr19, save_gr19_loc, this);
      
      add_comment("save the other possible fp arg regs in the SJOEJIT_VA_LIST");
      HppaInstructionSet.emit_fstd(HppaRegister._fr7, save_fr7_loc, this);
      HppaInstructionSet.emit_fstd(HppaRegister._fr8, save_fr8_loc, this);
      HppaInstructionSet.emit_fstd(HppaRegister._fr9, save_fr9_loc, this);
      HppaInstructionSet.emit_fstd(HppaRegister._fr10, save_fr10_loc, this);
      HppaInstructionSet.emit_fstd(HppaRegister._fr11, save_fr11_loc, this);
      
      add_comment("save away the $ap in the 'moreargs' slot in the SJOEJIT_VA_LIST");
      // Must precede the write of gr29 below.
      HppaInstructionSet.emit_std(HppaRegister._gr29, moreargs_loc, this);
      
      add_comment("save away the ctx in gr3");
      HppaInstructionSet.emit_copy(HppaRegister._gr26, HppaRegister._gr3, this);
      
      add_comment("arg4 := pointer to the SJOEJIT_VA_LIST area");
      HppaInstructionSet.emit_ldo(vargs_loc, HppaRegister._gr23, this);
      
      add_comment("arg5 := the method index");
      // gr1 must be copied before it is reused to read the exception scratch word.
      HppaInstructionSet.emit_copy(HppaRegister._gr1, HppaRegister._gr22, this);
      
      add_comment("arg6 := pointer to the exception scratch area");
      HppaInstructionSet.emit_ldo(exc_scratch_loc, HppaRegister._gr21, this);
      
      add_comment("set the ap");
      // gr29 = new sp - 16.
      HppaInstructionSet.emit_ldo(save_rp_loc, HppaRegister._gr29, this);
      
      add_comment("initialize the exception scratch area and the argument position");
      // Zeroed first, so a zero read after the call means no exception.
      HppaInstructionSet.emit_std(HppaRegister._gr0, exc_scratch_loc, this);
      HppaInstructionSet.emit_call(BranchTargetProxy.makeAbsoluteTarget("joe_jit_class_trampoline"), 
				  this);
      // Sits in the call's delay slot, so the argument position is zeroed before the trampoline
      // runs.
      HppaInstructionSet.emit_std(HppaRegister._gr0, arg_pos_loc, this);
      
      add_comment("did an exception occur?");	
      HppaInstructionSet.emit_ldd(exc_scratch_loc, HppaRegister._gr1, this);

      HppaInstructionSet.emit_cmpib64EQ(MIRConstant.makeInt(0),
                                        HppaRegister._gr1,
                                       makeBranchTarget(the_end),
                                       this);
      add_comment("if not, we're done");
      // Delay slot of the compare-and-branch.
      HppaInstructionSet.emit_nop(this);
      
      add_comment("Exception caught");
      add_comment("setup args to sjoezrt_dispatch_exception");
      
      // Reads gr3 before it is restored. The original gr25 goes to gr24, as in the punt path.
      HppaInstructionSet.emit_copy(HppaRegister._gr3, HppaRegister._gr26, this);
      HppaInstructionSet.emit_copy(HppaRegister._gr1, HppaRegister._gr25, this);
      HppaInstructionSet.emit_ldd(save_gr25_loc, HppaRegister._gr24, this);

      
      add_comment("prepare call to sjoezrt_dispatch_exception");
      // Uses gr3 as the context base, so it must precede the gr3 restore.
      HppaInstructionSet.emit_ldo(disp_exc_loc, HppaRegister._gr1, this);
      HppaInstructionSet.emit_ldd(gr1_loc, HppaRegister._gr1, this);
      HppaInstructionSet.emit_ldd(save_ap_loc, HppaRegister._gr29, this);
      
      add_comment("restore callee-save gr3");
      // gr3 and gr29 are reloaded relative to the bumped sp, so this must come before the sp
      // restore.
      HppaInstructionSet.emit_ldd(save_gr3_loc, HppaRegister._gr3, this);
      add_comment("restore stack-pointer");
      HppaInstructionSet.emit_ldo(tramp_frame_size_neg, HppaRegister._gr30, this);
      HppaInstructionSet.emit_ldd(save_rp_loc, HppaRegister._gr2, this);
      
      add_comment("i.e. ba to sjoezrt_dispatch_exception");
      // No link is set: gr2 already holds the callback's return address, so the dispatcher sees
      // the callback's caller as its return target.
      HppaInstructionSet.emit_bve(HppaRegister._gr1, this);
      HppaInstructionSet.emit_nop(this);
      
      add_comment(the_end);
      
      add_comment("restore callee-save gr3");
      // Same order as the exception path: gr3 first, then sp, then gr2 from the caller's frame.
      HppaInstructionSet.emit_ldd(save_gr3_loc, HppaRegister._gr3, this);
      
      HppaInstructionSet.emit_ldo(tramp_frame_size_neg, HppaRegister._gr30, this);
      HppaInstructionSet.emit_ldd(save_rp_loc, HppaRegister._gr2, this);

      
      HppaInstructionSet.emit_bve(HppaRegister._gr2, this);
      HppaInstructionSet.emit_nop(this);
    }
  // JIT callback trampolines
    protected void emit_sjoe_jit_float_callback()
  {
    // Builds a trampoline that grows a 208-byte frame, spills the remaining argument registers
    // into a va-list and calls joe_jit_float_trampoline. It then either returns or branches to the
    // exception dispatcher.
    MachineRegister.callerSaveRegs();
    MachineRegister[] undef_vregs = new MachineRegister[0];
    // This slot is written before the frame is created and read back after it is removed, so it
    // always lies 16 bytes below the caller's stack pointer, not this frame's.
    MemoryLocation save_rp_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-16));
    // The va-list starts here. Its first doubleword is the argument position (arg_pos_loc, same
    // address), followed by gr23..gr19 at -168..-136, fr7..fr11 at -128..-96 and moreargs at -88:
    // 12 doublewords in all.
    MemoryLocation vargs_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-176));
    MemoryLocation arg_pos_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-176));
    // all save slots are 8-byte aligned

    MemoryLocation save_gr23_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-168));
    MemoryLocation save_gr22_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-160));
    MemoryLocation save_gr21_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-152));
    MemoryLocation save_gr20_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-144));
    MemoryLocation save_gr19_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-136));
    MemoryLocation save_fr7_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-128));
    MemoryLocation save_fr8_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-120));
    MemoryLocation save_fr9_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-112));
    MemoryLocation save_fr10_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-104));
    MemoryLocation save_fr11_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-96));
    MemoryLocation moreargs_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-88));
    
    // Exception scratch slot, passed as arg 6; zero after the call means no exception.
    MemoryLocation exc_scratch_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-184));

    // The gr3, gr25 and ap slots sit below the va-list, down to the frame's deepest offset of
    // -208.
    MemoryLocation save_gr3_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-192));
    MemoryLocation save_gr25_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-200));
    MemoryLocation save_ap_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-208));
    // ldo with this location yields gr30 + 208. The size must cover the deepest slot (save_ap_loc
    // at -208), so adding a slot means growing this and tramp_frame_size_neg together.
    MemoryLocation tramp_frame_size = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(208));
    MemoryLocation tramp_frame_size_neg = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-208));
    MemoryLocation disp_exc_loc = new MemoryLocation(HppaRegister._gr3,
      VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + 
      VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION * _frame.wordsize());
    MemoryLocation gr1_loc = new MemoryLocation(HppaRegister._gr1, MIRConstant.makeInt(0));

    MIRLabel the_end = new MIRLabel("platgen_label_the_end");

    // save the return pointer
    HppaInstructionSet.emit_std(HppaRegister._gr2, save_rp_loc, this);
    // create our own stack frame
    HppaInstructionSet.emit_ldo(tramp_frame_size, HppaRegister._gr30, this);
    // gr25 is not kept across the call, so it is stored here and reloaded into gr24 as the third
    // dispatcher argument.
    HppaInstructionSet.emit_std(HppaRegister._gr25, save_gr25_loc, this);
    // The caller's ap, read back only on the exception path; the copy in moreargs_loc is the one
    // passed inside the va-list.
    HppaInstructionSet.emit_std(HppaRegister._gr29, save_ap_loc, this);
    // gr3 is callee-saved and will hold the context (arg0, in gr26),
    // so save it here and restore it later
    HppaInstructionSet.emit_std(HppaRegister._gr3, save_gr3_loc, this);
    add_comment("The first three args (ctx, prv, aclint) are fixed by calling-convention");
    // *** Save the possible gp-integer_registers to the va-list ***  
    add_comment("save the other possible gp arg regs in the SJOEJIT_VA_LIST");
    // These stores must precede the ldo/copy into gr23, gr22 and gr21 below, which reuse those
    // registers as outgoing args 4 to 6.
    HppaInstructionSet.emit_std(HppaRegister._gr23, save_gr23_loc, this);
    HppaInstructionSet.emit_std(HppaRegister._gr22, save_gr22_loc, this);
    HppaInstructionSet.emit_std(HppaRegister._gr21, save_gr21_loc, this);
    HppaInstructionSet.emit_std(HppaRegister._gr20, save_gr20_loc, this);
    HppaInstructionSet.emit_std(HppaRegister._gr19, save_gr19_loc, this);
    // *** Save the possible fp-registers to the va-list ***  
    add_comment("save the other possible fp arg regs in the SJOEJIT_VA_LIST");
    HppaInstructionSet.emit_fstd(HppaRegister._fr7, save_fr7_loc, this);
    HppaInstructionSet.emit_fstd(HppaRegister._fr8, save_fr8_loc, this);
    HppaInstructionSet.emit_fstd(HppaRegister._fr9, save_fr9_loc, this);
    HppaInstructionSet.emit_fstd(HppaRegister._fr10, save_fr10_loc, this);
    HppaInstructionSet.emit_fstd(HppaRegister._fr11, save_fr11_loc, this);
    // **** Save the correct value of $ap ****
    add_comment("save away the $ap in the 'moreargs' slot in the SJOEJIT_VA_LIST");
    HppaInstructionSet.emit_std(HppaRegister._gr29, moreargs_loc, this);
    // save the context away in a callee-save reg.
    add_comment("save away the ctx in gr3");
    // Must follow the store of gr3 into save_gr3_loc above, or the caller's gr3 would be lost.
    HppaInstructionSet.emit_copy(HppaRegister._gr26, HppaRegister._gr3, this);
    // r23 <-- the pointer to the va-list
    add_comment("arg4 := pointer to the SJOEJIT_VA_LIST area");
    HppaInstructionSet.emit_ldo(vargs_loc, HppaRegister._gr23, this);
    // r21 (arg6) will contain the pointer to the exception scratch area
    add_comment("arg5 := the method index");
    // gr1 carries the method index on entry; gr22 was saved above, before this overwrite.
    HppaInstructionSet.emit_copy(HppaRegister._gr1, HppaRegister._gr22, this);
    //arg6
    add_comment("arg6 := pointer to the exception scratch area");
    HppaInstructionSet.emit_ldo(exc_scratch_loc, HppaRegister._gr21, this);
    // r29 (ap)
    add_comment("set the ap");
    // gr29 := the address of save_rp_loc in the new frame. Its old value is already in save_ap_loc
    // and moreargs_loc.
    HppaInstructionSet.emit_ldo(save_rp_loc, HppaRegister._gr29, this);
    add_comment("initialize the exception scratch area and the argument position");
    // initialize the exception scratch area
    HppaInstructionSet.emit_std(HppaRegister._gr0, exc_scratch_loc, this);
    // call the C trampoline at its absolute address
    HppaInstructionSet.emit_call(BranchTargetProxy.makeAbsoluteTarget("joe_jit_float_trampoline"), this);
    // the arg_position is initialized to 0 (in the delay-slot)
    HppaInstructionSet.emit_std(HppaRegister._gr0, arg_pos_loc, this);
    // check whether the call left an exception in the scratch area
    add_comment("did an exception occur?");
    // exc_scratch_loc is zeroed before the call, so a non-zero value here means the trampoline
    // stored an exception.
    HppaInstructionSet.emit_ldd(exc_scratch_loc, HppaRegister._gr1, this); // exception_id
    HppaInstructionSet.emit_cmpib64EQ(MIRConstant.makeInt(0), HppaRegister._gr1, makeBranchTarget(the_end), this);
    add_comment("if not, we're done");
    // Fills the delay slot of the compare-and-branch.
    HppaInstructionSet.emit_nop(this);
    // gr1 = exception occurred
    add_comment("Exception caught");
    // arguments: ctx (from gr3), the exception, and the saved gr25
    add_comment("setup args to sjoezrt_dispatch_exception");
	
    HppaInstructionSet.emit_copy(HppaRegister._gr3, HppaRegister._gr26, this);
    HppaInstructionSet.emit_copy(HppaRegister._gr1, HppaRegister._gr25, this);
    HppaInstructionSet.emit_ldd(save_gr25_loc, HppaRegister._gr24, this);
    add_comment("prepare call to sjoezrt_dispatch_exception");
    // gr1 := gr3 + table offset + index * word size; e.g. index 3 with an 8-byte word lands 24
    // bytes past the table start. This must run before gr3 is restored below.
    HppaInstructionSet.emit_ldo(disp_exc_loc, HppaRegister._gr1, this);
    // Loads the dispatcher's address from that table entry. This overwrites the exception value,
    // which was already copied to gr25.
    HppaInstructionSet.emit_ldd(gr1_loc, HppaRegister._gr1, this);
    // Puts back the caller's ap before leaving through the dispatcher.
    HppaInstructionSet.emit_ldd(save_ap_loc, HppaRegister._gr29, this);
    // restore gr3
    add_comment("restore callee-save gr3");
    // gr3 is reloaded only after the dispatcher address and gr26 were taken from it.
    HppaInstructionSet.emit_ldd(save_gr3_loc, HppaRegister._gr3, this);
    
    // remove new stack frame & pop the return pointer
    add_comment("restore stack-pointer");
    // The stack pointer must be restored before rp is reloaded. save_rp_loc is gr30-relative, and
    // rp was stored at -16 from the caller's stack pointer, before the frame grew by 208.
    HppaInstructionSet.emit_ldo(tramp_frame_size_neg, HppaRegister._gr30, this);
    // restore the return pointer in rp
    HppaInstructionSet.emit_ldd(save_rp_loc, HppaRegister._gr2, this);
    // now going to sjoezrt_dispatch_exception
    add_comment("i.e. ba to sjoezrt_dispatch_exception");
    // No link register is written and rp already holds the callback's return address, so any
    // return from the dispatcher goes straight to the callback's caller.
    HppaInstructionSet.emit_bve(HppaRegister._gr1, this);
    // delay slot
    HppaInstructionSet.emit_nop(this);
    // Normal return. The epilogue touches only gr3, gr30 and gr2, so whatever the trampoline left
    // in other registers reaches the caller unchanged.
    add_comment(the_end);
    // restore gr3
    add_comment("restore callee-save gr3");
    HppaInstructionSet.emit_ldd(save_gr3_loc, HppaRegister._gr3, this);
    
    // remove new stack frame & pop the return pointer
    
    HppaInstructionSet.emit_ldo(tramp_frame_size_neg, HppaRegister._gr30, this);
    // restore the return pointer in rp
    HppaInstructionSet.emit_ldd(save_rp_loc, HppaRegister._gr2, this);
    HppaInstructionSet.emit_bve(HppaRegister._gr2, this);
    // delay slot
    HppaInstructionSet.emit_nop(this);
  }

  protected void emit_sjoe_jit_double_callback()
  {
    // Same frame layout and code as the float callback except for the called trampoline; a layout
    // change must be made in both.
    MachineRegister.callerSaveRegs();
    MachineRegister[] undef_vregs = new MachineRegister[0];

    // This offset is taken against the caller's stack pointer both when stored and when reloaded.
    MemoryLocation save_rp_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-16));
    MemoryLocation vargs_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-176));
    MemoryLocation arg_pos_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-176));

    // all save slots are 8-byte aligned

    MemoryLocation save_gr23_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-168));
    MemoryLocation save_gr22_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-160));
    MemoryLocation save_gr21_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-152));
    MemoryLocation save_gr20_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-144));
    MemoryLocation save_gr19_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-136));
    MemoryLocation save_fr7_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-128));
    MemoryLocation save_fr8_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-120));
    MemoryLocation save_fr9_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-112));
    MemoryLocation save_fr10_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-104));
    MemoryLocation save_fr11_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-96));
    MemoryLocation moreargs_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-88));
    
    MemoryLocation exc_scratch_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-184));

    MemoryLocation save_gr3_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-192));
    MemoryLocation save_gr25_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-200));
    MemoryLocation save_ap_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-208));
    MemoryLocation tramp_frame_size = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(208));
    MemoryLocation tramp_frame_size_neg = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-208));
    MemoryLocation disp_exc_loc = new MemoryLocation(HppaRegister._gr3,
      VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + 
      VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION * _frame.wordsize());
    MemoryLocation gr1_loc = new MemoryLocation(HppaRegister._gr1, MIRConstant.makeInt(0));

    MIRLabel the_end = new MIRLabel("platgen_label_the_end");
    // save the return pointer
    HppaInstructionSet.emit_std(HppaRegister._gr2, save_rp_loc, this);
    // create our own stack frame
    HppaInstructionSet.emit_ldo(tramp_frame_size, HppaRegister._gr30, this);
    HppaInstructionSet.emit_std(HppaRegister._gr25, save_gr25_loc, this);
    HppaInstructionSet.emit_std(HppaRegister._gr29, save_ap_loc, this);
    // gr3 is callee-saved and will hold the context (arg0, in gr26),
    // so save it here and restore it later
    HppaInstructionSet.emit_std(HppaRegister._gr3, save_gr3_loc, this);
    add_comment("The first three args (ctx, prv, aclint) are fixed by calling-convention");
    // *** Save the possible gp-integer_registers to the va-list ***  
    add_comment("save the other possible gp arg regs in the SJOEJIT_VA_LIST");
    HppaInstructionSet.emit_std(HppaRegister._gr23, save_gr23_loc, this);
    HppaInstructionSet.emit_std(HppaRegister._gr22, save_gr22_loc, this);
    HppaInstructionSet.emit_std(HppaRegister._gr21, save_gr21_loc, this);
    HppaInstructionSet.emit_std(HppaRegister._gr20, save_gr20_loc, this);
    HppaInstructionSet.emit_std(HppaRegister._gr19, save_gr19_loc, this);
    // *** Save the possible fp-registers to the va-list ***  
    add_comment("save the other possible fp arg regs in the SJOEJIT_VA_LIST");
    HppaInstructionSet.emit_fstd(HppaRegister._fr7, save_fr7_loc, this);
    HppaInstructionSet.emit_fstd(HppaRegister._fr8, save_fr8_loc, this);
    HppaInstructionSet.emit_fstd(HppaRegister._fr9, save_fr9_loc, this);
    HppaInstructionSet.emit_fstd(HppaRegister._fr10, save_fr10_loc, this);
    HppaInstructionSet.emit_fstd(HppaRegister._fr11, save_fr11_loc, this);
    // **** Save the correct value of $ap ****
    add_comment("save away the $ap in the 'moreargs' slot in the SJOEJIT_VA_LIST");
    HppaInstructionSet.emit_std(HppaRegister._gr29, moreargs_loc, this);
    // save the context away in a callee-save reg.
    add_comment("save away the ctx in gr3");
    HppaInstructionSet.emit_copy(HppaRegister._gr26, HppaRegister._gr3, this);
    // r23 <-- the pointer to the va-list
    add_comment("arg4 := pointer to the SJOEJIT_VA_LIST area");
    HppaInstructionSet.emit_ldo(vargs_loc, HppaRegister._gr23, this);
    // r21 (arg6) will contain the pointer to the exception scratch area
    add_comment("arg5 := the method index");
    HppaInstructionSet.emit_copy(HppaRegister._gr1, HppaRegister._gr22, this);
    //arg6
    add_comment("arg6 := pointer to the exception scratch area");
    HppaInstructionSet.emit_ldo(exc_scratch_loc, HppaRegister._gr21, this);
    // r29 (ap)
    add_comment("set the ap");
    HppaInstructionSet.emit_ldo(save_rp_loc, HppaRegister._gr29, this);
    add_comment("initialize the exception scratch area and the argument position");
    // initialize the exception scratch area
    HppaInstructionSet.emit_std(HppaRegister._gr0, exc_scratch_loc, this);
    // call the C trampoline at its absolute address
    HppaInstructionSet.emit_call(BranchTargetProxy.makeAbsoluteTarget("joe_jit_double_trampoline"), this);
    // the arg_position is initialized to 0 (in the delay-slot)
    HppaInstructionSet.emit_std(HppaRegister._gr0, arg_pos_loc, this);
    // check whether the call left an exception in the scratch area
    add_comment("did an exception occur?");
    HppaInstructionSet.emit_ldd(exc_scratch_loc, HppaRegister._gr1, this); // exception_id
    HppaInstructionSet.emit_cmpib64EQ(MIRConstant.makeInt(0), HppaRegister._gr1, makeBranchTarget(the_end), this);
    add_comment("if not, we're done");
    HppaInstructionSet.emit_nop(this);
    // gr1 = exception occurred
    add_comment("Exception caught");
    // arguments: ctx (from gr3), the exception, and the saved gr25
    add_comment("setup args to sjoezrt_dispatch_exception");
	
    HppaInstructionSet.emit_copy(HppaRegister._gr3, HppaRegister._gr26, this);
    HppaInstructionSet.emit_copy(HppaRegister._gr1, HppaRegister._gr25, this);
    HppaInstructionSet.emit_ldd(save_gr25_loc, HppaRegister._gr24, this);
    add_comment("prepare call to sjoezrt_dispatch_exception");
    HppaInstructionSet.emit_ldo(disp_exc_loc, HppaRegister._gr1, this);
    HppaInstructionSet.emit_ldd(gr1_loc, HppaRegister._gr1, this);
    HppaInstructionSet.emit_ldd(save_ap_loc, HppaRegister._gr29, this);
    // restore gr3
    add_comment("restore callee-save gr3");
    HppaInstructionSet.emit_ldd(save_gr3_loc, HppaRegister._gr3, this);
    // remove new stack frame & pop the return pointer
    add_comment("restore stack-pointer");
    // As in the float callback, gr30 must be back at the caller's value before rp is reloaded from
    // save_rp_loc.
    HppaInstructionSet.emit_ldo(tramp_frame_size_neg, HppaRegister._gr30, this);
    // restore the return pointer in rp
    HppaInstructionSet.emit_ldd(save_rp_loc, HppaRegister._gr2, this);
    // now going to sjoezrt_dispatch_exception
    add_comment("i.e. ba to sjoezrt_dispatch_exception");
    HppaInstructionSet.emit_bve(HppaRegister._gr1, this);
    // delay slot
    HppaInstructionSet.emit_nop(this);
    add_comment(the_end);
    // restore gr3
    add_comment("restore callee-save gr3");
    HppaInstructionSet.emit_ldd(save_gr3_loc, HppaRegister._gr3, this);
    // remove new stack frame & pop the return pointer
    HppaInstructionSet.emit_ldo(tramp_frame_size_neg, HppaRegister._gr30, this);
    // restore the return pointer in rp
    HppaInstructionSet.emit_ldd(save_rp_loc, HppaRegister._gr2, this);
    HppaInstructionSet.emit_bve(HppaRegister._gr2, this);
    // delay slot
    HppaInstructionSet.emit_nop(this);
  }
    //
    // JIT callback stubs
    //
    
    //
    //  Two flavors exist (int- and long-flavored). The basic algorithm is:
    //
    //  1.  dump the arg regs into the SJOEJIT_VA_LIST
    //  2.  call the trampoline
    //  3.  if the exception scratch slot is set
    //        branch to sjoezrt_dispatch_exception
    //
    //  The stack offsets are raw, so the code is generated directly.
    //
    protected void emit_sjoe_jit_int_callback() {
        MachineRegister.callerSaveRegs();

        MachineRegister[] noPreserves_ = new MachineRegister[0];
        // Frame layout. The stub moves gr30 up by 208 and uses 8-byte slots relative to the new
        // gr30: -208 ap, -200 gr25, -192 gr3, -184 exception scratch, -176 VA list start,
        // -168..-136 gr23..gr19, -128..-96 fr7..fr11, -88 moreargs. The -208 slot is the entry
        // value of gr30 itself.
        MemoryLocation save_rp_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-16 ));
        MemoryLocation vargs_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-176));
        // Same slot as vargs_loc (-176). The argument position is the first word of the VA list,
        // so the list pointer passed in gr23 points at it.
        MemoryLocation arg_pos_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-176));
        MemoryLocation save_gr23_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-168));
        MemoryLocation save_gr22_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-160));
        MemoryLocation save_gr21_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-152));
        MemoryLocation save_gr20_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-144));
        MemoryLocation save_gr19_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-136));
        MemoryLocation save_fr7_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-128));
        MemoryLocation save_fr8_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-120));
        MemoryLocation save_fr9_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-112));
        MemoryLocation save_fr10_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-104));
        MemoryLocation save_fr11_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-96));
        // -(64+24) = -88, the word just above the fr11 slot at -96, so moreargs ends the VA list.
        MemoryLocation moreargs_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-(64+24)));
        MemoryLocation exc_scratch_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-184));
        MemoryLocation save_gr3_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-192));
        MemoryLocation save_gr25_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-200));
        MemoryLocation save_ap_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-208));
        // Used only with ldo, so this is an address computation (gr30 + 208) that sets up the
        // frame, not a memory access.
        MemoryLocation tramp_frame_size = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(208));
        MemoryLocation tramp_frame_size_neg = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-208));
        // Address of a runtime function-table entry relative to the ctx kept in gr3. The table
        // offset is reduced by the tag constant and advanced by whole words. For example, index 3
        // with wordsize 8 adds 24 bytes.
        MemoryLocation disp_exc_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr3, 
            VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - 
            VMConstants.VMC_EOPTR_EOTAG_OTHERU + 
            VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION *
            _frame.wordsize());
        MemoryLocation gr1_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr1, MIRConstant.makeInt(0));

        MIRLabel the_end = new MIRLabel("platgen_label_the_end");

        // rp is stored before gr30 moves, so -16 refers to the entry gr30. The restores at the
        // exits only read it back after gr30 has been moved down again.
        HppaInstructionSet.emit_std(HppaRegFileInfo.HppaRegister._gr2, save_rp_loc, this);
        // All later slot stores assume gr30 has already moved. Putting stores between these two
        // lines would change which addresses they hit.
        HppaInstructionSet.emit_ldo(tramp_frame_size, HppaRegFileInfo.HppaRegister._gr30, this);
        HppaInstructionSet.emit_std(HppaRegFileInfo.HppaRegister._gr25, save_gr25_loc, this);
        HppaInstructionSet.emit_std(HppaRegFileInfo.HppaRegister._gr29, save_ap_loc, this);
/* save gr3 so we can use it */
        HppaInstructionSet.emit_std(HppaRegFileInfo.HppaRegister._gr3, save_gr3_loc, this);
    
        // arg0, arg1, arg2 are fixed by calling-convention: 
        // ctx, prv, aclint
    
        add_comment("The first three args (ctx, prv, aclint) are fixed by calling-convention");
        add_comment("save the other possible gp arg regs in the SJOEJIT_VA_LIST");

        HppaInstructionSet.emit_std(HppaRegFileInfo.HppaRegister._gr23, save_gr23_loc, this);
        HppaInstructionSet.emit_std(HppaRegFileInfo.HppaRegister._gr22, save_gr22_loc, this);
        HppaInstructionSet.emit_std(HppaRegFileInfo.HppaRegister._gr21, save_gr21_loc, this);
        HppaInstructionSet.emit_std(HppaRegFileInfo.HppaRegister._gr20, save_gr20_loc, this);
        HppaInstructionSet.emit_std(HppaRegFileInfo.HppaRegister._gr19, save_gr19_loc, this);

        add_comment("save the other possible fp arg regs in the SJOEJIT_VA_LIST");

        HppaInstructionSet.emit_fstd(HppaRegFileInfo.HppaRegister._fr7, save_fr7_loc, this);
        HppaInstructionSet.emit_fstd(HppaRegFileInfo.HppaRegister._fr8, save_fr8_loc, this);
        HppaInstructionSet.emit_fstd(HppaRegFileInfo.HppaRegister._fr9, save_fr9_loc, this);
        HppaInstructionSet.emit_fstd(HppaRegFileInfo.HppaRegister._fr10, save_fr10_loc, this);
        HppaInstructionSet.emit_fstd(HppaRegFileInfo.HppaRegister._fr11, save_fr11_loc, this);
    
        add_comment("save away the $ap in the 'moreargs' slot in the SJOEJIT_VA_LIST");

        HppaInstructionSet.emit_std(HppaRegFileInfo.HppaRegister._gr29, moreargs_loc, this);

        add_comment("save away the ctx in gr3");

        // gr26 (ctx) does not survive the call. gr3 does, because it is saved here and restored at
        // both exits, and the exception path needs ctx after the call.
        HppaInstructionSet.emit_copy(HppaRegFileInfo.HppaRegister._gr26, HppaRegFileInfo.HppaRegister._gr3, this);
    
        add_comment("arg4 := pointer to the SJOEJIT_VA_LIST area");

        HppaInstructionSet.emit_ldo(vargs_loc, HppaRegFileInfo.HppaRegister._gr23, this);

        add_comment("arg5 := the method index");

        // gr1 holds the method index on entry and is reused after the call, so it has to be copied
        // before then.
        HppaInstructionSet.emit_copy(HppaRegFileInfo.HppaRegister._gr1, HppaRegFileInfo.HppaRegister._gr22, this);

        add_comment("arg6 := pointer to the exception scratch area");

        HppaInstructionSet.emit_ldo(exc_scratch_loc,HppaRegFileInfo.HppaRegister._gr21, this);

        add_comment("set the ap");

        // gr29 = new gr30 - 16. The caller's ap was already saved at -208 and in moreargs.
        HppaInstructionSet.emit_ldo(save_rp_loc, HppaRegFileInfo.HppaRegister._gr29, this);

        add_comment("initialize the exception scratch area and the argument position");

        // The scratch word must be zero before the call. Zero after the call is the only signal
        // that no exception occurred.
        HppaInstructionSet.emit_std(HppaRegFileInfo.HppaRegister._gr0, exc_scratch_loc, this);

        HppaInstructionSet.emit_call(BranchTargetProxy.makeAbsoluteTarget("joe_jit_int_trampoline"), this);

        // This sits right after the call, in the PA-RISC delay slot, so it runs before the
        // trampoline is entered. It zeroes the argument position that starts the VA list.
        HppaInstructionSet.emit_std(HppaRegFileInfo.HppaRegister._gr0, arg_pos_loc, this);

        add_comment("did an exception occur?");
        HppaInstructionSet.emit_ldd(exc_scratch_loc, HppaRegFileInfo.HppaRegister._gr1, this);
        // The nop below fills this branch's delay slot. Anything placed there would run on both
        // paths.
        HppaInstructionSet.emit_cmpib64EQ(MIRConstant.makeInt(0), HppaRegFileInfo.HppaRegister._gr1, makeBranchTarget(the_end), this);
        add_comment("if not, we're done");
        HppaInstructionSet.emit_nop(this);
        add_comment("Exception caught");
        add_comment("setup args to sjoezrt_dispatch_exception");
        // gr3 must be read here and at the table address below before it is restored. Moving the
        // gr3 restore earlier would hand the dispatcher the wrong ctx.
        HppaInstructionSet.emit_copy(HppaRegFileInfo.HppaRegister._gr3, HppaRegFileInfo.HppaRegister._gr26, this);
        // The exception value in gr1 must move to gr25 before gr1 is reused for the table address.
        HppaInstructionSet.emit_copy(HppaRegFileInfo.HppaRegister._gr1, HppaRegFileInfo.HppaRegister._gr25, this);
        // The third dispatcher argument is the entry value of gr25, saved at -200.
        HppaInstructionSet.emit_ldd(save_gr25_loc, HppaRegFileInfo.HppaRegister._gr24, this);
        add_comment("prepare call to sjoezrt_dispatch_exception");
        HppaInstructionSet.emit_ldo(disp_exc_loc, HppaRegFileInfo.HppaRegister._gr1, this); 
        // The dispatcher address is loaded through the table entry, not computed directly.
        HppaInstructionSet.emit_ldd(gr1_loc, HppaRegFileInfo.HppaRegister._gr1, this);
        HppaInstructionSet.emit_ldd(save_ap_loc, HppaRegFileInfo.HppaRegister._gr29, this);
    
        add_comment("restore callee-save gr3");

        // Reads its slot before gr30 moves down, because the offset is relative to the moved gr30.
        HppaInstructionSet.emit_ldd(save_gr3_loc, HppaRegFileInfo.HppaRegister._gr3, this);
    
        add_comment("restore stack-pointer");

        HppaInstructionSet.emit_ldo(tramp_frame_size_neg, HppaRegFileInfo.HppaRegister._gr30, this);
        // rp is restored to the caller's return address, so the dispatcher returns straight to
        // whoever called this stub.
        HppaInstructionSet.emit_ldd(save_rp_loc,  HppaRegFileInfo.HppaRegister._gr2, this);
        add_comment("i.e. ba to sjoezrt_dispatch_exception");
    
        // This is a jump, not a call: the frame is already gone, and the nop fills the delay slot.
        HppaInstructionSet.emit_bve(HppaRegFileInfo.HppaRegister._gr1, this);
        HppaInstructionSet.emit_nop(this);
    
        add_comment(the_end);
    
        add_comment("restore callee-save gr3");

        // Normal exit. It releases the frame in the same order as the exception path, and the
        // trampoline's result registers are left untouched.
        HppaInstructionSet.emit_ldd(save_gr3_loc, HppaRegFileInfo.HppaRegister._gr3, this);
        HppaInstructionSet.emit_ldo(tramp_frame_size_neg, HppaRegFileInfo.HppaRegister._gr30, this);
        HppaInstructionSet.emit_ldd(save_rp_loc,  HppaRegFileInfo.HppaRegister._gr2, this);
        HppaInstructionSet.emit_bve(HppaRegFileInfo.HppaRegister._gr2, this);
        HppaInstructionSet.emit_nop(this);
    }
    /**
     * The long-flavored callback. It is identical to the int flavor apart from the trampoline
     * target, so offsets and step order must be changed in both together.
     */
    protected void emit_sjoe_jit_long_callback() {
        MachineRegister.callerSaveRegs();

        MachineRegister[] noPreserves_ = new MachineRegister[0];
        MemoryLocation save_rp_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-16 ));
        MemoryLocation vargs_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-176));
        MemoryLocation arg_pos_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-176));
        MemoryLocation save_gr23_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-168));
        MemoryLocation save_gr22_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-160));
        MemoryLocation save_gr21_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-152));
        MemoryLocation save_gr20_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-144));
        MemoryLocation save_gr19_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-136));
        MemoryLocation save_fr7_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-128));
        MemoryLocation save_fr8_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-120));
        MemoryLocation save_fr9_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-112));
        MemoryLocation save_fr10_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-104));
        MemoryLocation save_fr11_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-96));
        MemoryLocation moreargs_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-(64+24)));
        MemoryLocation exc_scratch_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-184));
        MemoryLocation save_gr3_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-192));
        MemoryLocation save_gr25_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-200));
        MemoryLocation save_ap_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-208));
        MemoryLocation tramp_frame_size = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(208));
        MemoryLocation tramp_frame_size_neg = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-208));
        MemoryLocation disp_exc_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr3, 
            VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - 
            VMConstants.VMC_EOPTR_EOTAG_OTHERU + 
            VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION *
            _frame.wordsize());
        MemoryLocation gr1_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr1, MIRConstant.makeInt(0));

        MIRLabel the_end = new MIRLabel("platgen_label_the_end");

        // rp is saved relative to the entry gr30, as in the int flavor.
        HppaInstructionSet.emit_std(HppaRegFileInfo.HppaRegister._gr2, save_rp_loc, this);
        HppaInstructionSet.emit_ldo(tramp_frame_size, HppaRegFileInfo.HppaRegister._gr30, this);
        HppaInstructionSet.emit_std(HppaRegFileInfo.HppaRegister._gr25, save_gr25_loc, this);
        HppaInstructionSet.emit_std(HppaRegFileInfo.HppaRegister._gr29, save_ap_loc, this);
/* save gr3 so we can use it */
        HppaInstructionSet.emit_std(HppaRegFileInfo.HppaRegister._gr3, save_gr3_loc, this);
    
        // arg0, arg1, arg2 are fixed by calling-convention: 
        // ctx, prv, aclint
    
        add_comment("The first three args (ctx, prv, aclint) are fixed by calling-convention");
        add_comment("save the other possible gp arg regs in the SJOEJIT_VA_LIST");

        HppaInstructionSet.emit_std(HppaRegFileInfo.HppaRegister._gr23, save_gr23_loc, this);
        HppaInstructionSet.emit_std(HppaRegFileInfo.HppaRegister._gr22, save_gr22_loc, this);
        HppaInstructionSet.emit_std(HppaRegFileInfo.HppaRegister._gr21, save_gr21_loc, this);
        HppaInstructionSet.emit_std(HppaRegFileInfo.HppaRegister._gr20, save_gr20_loc, this);
        HppaInstructionSet.emit_std(HppaRegFileInfo.HppaRegister._gr19, save_gr19_loc, this);

        add_comment("save the other possible fp arg regs in the SJOEJIT_VA_LIST");

        HppaInstructionSet.emit_fstd(HppaRegFileInfo.HppaRegister._fr7, save_fr7_loc, this);
        HppaInstructionSet.emit_fstd(HppaRegFileInfo.HppaRegister._fr8, save_fr8_loc, this);
        HppaInstructionSet.emit_fstd(HppaRegFileInfo.HppaRegister._fr9, save_fr9_loc, this);
        HppaInstructionSet.emit_fstd(HppaRegFileInfo.HppaRegister._fr10, save_fr10_loc, this);
        HppaInstructionSet.emit_fstd(HppaRegFileInfo.HppaRegister._fr11, save_fr11_loc, this);
    
        add_comment("save away the $ap in the 'moreargs' slot in the SJOEJIT_VA_LIST");

        HppaInstructionSet.emit_std(HppaRegFileInfo.HppaRegister._gr29, moreargs_loc, this);

        add_comment("save away the ctx in gr3");

        HppaInstructionSet.emit_copy(HppaRegFileInfo.HppaRegister._gr26, HppaRegFileInfo.HppaRegister._gr3, this);
    
        add_comment("arg4 := pointer to the SJOEJIT_VA_LIST area");

        HppaInstructionSet.emit_ldo(vargs_loc, HppaRegFileInfo.HppaRegister._gr23, this);

        add_comment("arg5 := the method index");

        HppaInstructionSet.emit_copy(HppaRegFileInfo.HppaRegister._gr1, HppaRegFileInfo.HppaRegister._gr22, this);

        add_comment("arg6 := pointer to the exception scratch area");

        HppaInstructionSet.emit_ldo(exc_scratch_loc,HppaRegFileInfo.HppaRegister._gr21, this);

        add_comment("set the ap");
        HppaInstructionSet.emit_ldo(save_rp_loc, HppaRegFileInfo.HppaRegister._gr29, this);
        add_comment("initialize the exception scratch area and the argument position");

        // The scratch word must be zero before the call, as in the int flavor.
        HppaInstructionSet.emit_std(HppaRegFileInfo.HppaRegister._gr0, exc_scratch_loc, this);

        // The only difference from the int flavor is this call target.
        HppaInstructionSet.emit_call(BranchTargetProxy.makeAbsoluteTarget("joe_jit_long_trampoline"), this);

        // This fills the call's delay slot and zeroes the argument position at -176 before the
        // trampoline runs.
        HppaInstructionSet.emit_std(HppaRegFileInfo.HppaRegister._gr0, arg_pos_loc, this);

        add_comment("did an exception occur?");
        HppaInstructionSet.emit_ldd(exc_scratch_loc, HppaRegFileInfo.HppaRegister._gr1, this);
        HppaInstructionSet.emit_cmpib64EQ(MIRConstant.makeInt(0), HppaRegFileInfo.HppaRegister._gr1, makeBranchTarget(the_end), this);
        add_comment("if not, we're done");
        HppaInstructionSet.emit_nop(this);
        add_comment("Exception caught");
        add_comment("setup args to sjoezrt_dispatch_exception");
        // gr3 (ctx) is read here and for the table address before it is restored.
        HppaInstructionSet.emit_copy(HppaRegFileInfo.HppaRegister._gr3, HppaRegFileInfo.HppaRegister._gr26, this);
        // The exception value is moved out of gr1 before gr1 is reused.
        HppaInstructionSet.emit_copy(HppaRegFileInfo.HppaRegister._gr1, HppaRegFileInfo.HppaRegister._gr25, this);
        HppaInstructionSet.emit_ldd(save_gr25_loc, HppaRegFileInfo.HppaRegister._gr24, this);
        add_comment("prepare call to sjoezrt_dispatch_exception");
        HppaInstructionSet.emit_ldo(disp_exc_loc, HppaRegFileInfo.HppaRegister._gr1, this); 
        HppaInstructionSet.emit_ldd(gr1_loc, HppaRegFileInfo.HppaRegister._gr1, this);
        HppaInstructionSet.emit_ldd(save_ap_loc, HppaRegFileInfo.HppaRegister._gr29, this);
    
        add_comment("restore callee-save gr3");

        HppaInstructionSet.emit_ldd(save_gr3_loc, HppaRegFileInfo.HppaRegister._gr3, this);
    
        add_comment("restore stack-pointer");

        // gr3 is restored before this point, because its slot offset assumes the moved gr30.
        HppaInstructionSet.emit_ldo(tramp_frame_size_neg, HppaRegFileInfo.HppaRegister._gr30, this);
        HppaInstructionSet.emit_ldd(save_rp_loc,  HppaRegFileInfo.HppaRegister._gr2, this);
        add_comment("i.e. ba to sjoezrt_dispatch_exception");
    
        // This jumps to the dispatcher with the frame released and rp holding the caller's return
        // address.
        HppaInstructionSet.emit_bve(HppaRegFileInfo.HppaRegister._gr1, this);
        HppaInstructionSet.emit_nop(this);
    
        add_comment(the_end);
    
        add_comment("restore callee-save gr3");

        HppaInstructionSet.emit_ldd(save_gr3_loc, HppaRegFileInfo.HppaRegister._gr3, this);
        HppaInstructionSet.emit_ldo(tramp_frame_size_neg, HppaRegFileInfo.HppaRegister._gr30, this);
        HppaInstructionSet.emit_ldd(save_rp_loc,  HppaRegFileInfo.HppaRegister._gr2, this);
        HppaInstructionSet.emit_bve(HppaRegFileInfo.HppaRegister._gr2, this);
        HppaInstructionSet.emit_nop(this);
    }
  
  /**
   * Emits a stub that moves the register arguments into an SJOEJIT_VA_LIST, calls
   * joe_jit_void_trampoline, and either returns or tail-jumps to sjoezrt_dispatch_exception.
   */
  protected void
  emit_sjoe_jit_void_callback() {
    MachineRegister.callerSaveRegs();

    MachineRegister[] noPreserves_ = {
    };

    // This slot is written before the frame is allocated and reread after the stack pointer is
    // restored, so it always refers to the same word.
    MemoryLocation save_rp_loc = new MemoryLocation(HppaRegister._gr30,
						    MIRConstant.makeInt(-16));
    
    // The VA_LIST area runs upward from -176 in 8-byte slots: the argument position, gr23..gr19,
    // fr7..fr11, and the moreargs slot at -88.
    MemoryLocation vargs_loc = new MemoryLocation(HppaRegister._gr30,
						  MIRConstant.makeInt(-176));
    MemoryLocation arg_pos_loc = new MemoryLocation(HppaRegister._gr30,
						    MIRConstant.makeInt(-176));
    MemoryLocation save_gr23_loc = new MemoryLocation(HppaRegister._gr30,
						      MIRConstant.makeInt(-168));
    MemoryLocation save_gr22_loc = new MemoryLocation(HppaRegister._gr30,
						      MIRConstant.makeInt(-160));
    MemoryLocation save_gr21_loc = new MemoryLocation(HppaRegister._gr30,
						      MIRConstant.makeInt(-152));
    MemoryLocation save_gr20_loc = new MemoryLocation(HppaRegister._gr30,
						      MIRConstant.makeInt(-144));
    MemoryLocation save_gr19_loc = new MemoryLocation(HppaRegister._gr30,
						      MIRConstant.makeInt(-136));
    MemoryLocation save_fr7_loc = new MemoryLocation(HppaRegister._gr30,
						     MIRConstant.makeInt(-128));
    MemoryLocation save_fr8_loc = new MemoryLocation(HppaRegister._gr30,
						     MIRConstant.makeInt(-120));
    MemoryLocation save_fr9_loc = new MemoryLocation(HppaRegister._gr30,
						     MIRConstant.makeInt(-112));
    MemoryLocation save_fr10_loc = new MemoryLocation(HppaRegister._gr30,
						      MIRConstant.makeInt(-104));
    MemoryLocation save_fr11_loc = new MemoryLocation(HppaRegister._gr30,
						      MIRConstant.makeInt(-96));
    MemoryLocation moreargs_loc = new MemoryLocation(HppaRegister._gr30,
						     MIRConstant.makeInt(-88));
    MemoryLocation exc_scratch_loc = new MemoryLocation(HppaRegister._gr30,
							MIRConstant.makeInt(-184));
    MemoryLocation save_gr3_loc = new MemoryLocation(HppaRegister._gr30,
						     MIRConstant.makeInt(-192));
    MemoryLocation save_gr25_loc = new MemoryLocation(HppaRegister._gr30,
						      MIRConstant.makeInt(-200));
    MemoryLocation save_ap_loc = new MemoryLocation(HppaRegister._gr30,
						    MIRConstant.makeInt(-208));
    
    
    // Adding 208 to gr30 allocates the frame, so the lowest slot at -208 coincides with the
    // caller's stack pointer.
    MemoryLocation tramp_frame_size = new MemoryLocation(HppaRegister._gr30,
							 MIRConstant.makeInt(208));
    MemoryLocation tramp_frame_size_neg = new MemoryLocation(HppaRegister._gr30,
							     MIRConstant.makeInt(-208));
    // Offset from gr3, which holds ctx: the runtime-functions array offset, minus
    // VMC_EOPTR_EOTAG_OTHERU, plus the function index times the word size. With index 3 and an
    // 8-byte word, the index term adds 24.
    MemoryLocation disp_exc_loc = new MemoryLocation(HppaRegister._gr3,
						     (/* value of gr3 */
						      + oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS /* offset of the array field */
						      - oracle.aurora.zephyr.vm.VMConstants.VMC_EOPTR_EOTAG_OTHERU
						      + oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION * _frame.wordsize())); /*index of the sjoezrt_dispatch_exception fn ptr */
    MemoryLocation gr1_loc = new MemoryLocation(HppaRegister._gr1,
						MIRConstant.makeInt(0));
    

    MIRLabel the_end = new MIRLabel("platgen_label_the_end");
    
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_std(HppaRegister._gr2, save_rp_loc, this);
    
    // prologue
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_ldo(tramp_frame_size, HppaRegister._gr30, this);

    // gr25 is saved because the trampoline call may clobber it, and the exception path reloads it
    // into gr24.
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_std(HppaRegister._gr25, save_gr25_loc, this);
    // gr29 is saved before line 118 overwrites it. The exception path restores it before the jump.
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_std(HppaRegister._gr29, save_ap_loc, this);
    // gr3 is callee-save and is overwritten with ctx below, so it must be stored first and
    // restored on both exit paths.
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_std(HppaRegister._gr3, save_gr3_loc, this);
    
    
    add_comment("The first three args (ctx, prv, aclint) are fixed by calling-convention");
    add_comment("save the other possible gp arg regs in the SJOEJIT_VA_LIST");
    // These stores must precede the moves into gr23, gr22 and gr21 below, or the incoming
    // arguments would be lost.
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_std(HppaRegister._gr23, save_gr23_loc, this);
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_std(HppaRegister._gr22, save_gr22_loc, this);
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_std(HppaRegister._gr21, save_gr21_loc, this);
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_std(HppaRegister._gr20, save_gr20_loc, this);
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_std(HppaRegister._gr19, save_gr19_loc, this);
    
    add_comment("save the other possible fp arg regs in the SJOEJIT_VA_LIST");
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_fstd(HppaRegister._fr7, save_fr7_loc, this);
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_fstd(HppaRegister._fr8, save_fr8_loc, this);
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_fstd(HppaRegister._fr9, save_fr9_loc, this);
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_fstd(HppaRegister._fr10, save_fr10_loc, this);
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_fstd(HppaRegister._fr11, save_fr11_loc, this);
    
    add_comment("save away the $ap in the 'moreargs' slot in the SJOEJIT_VA_LIST");
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_std(HppaRegister._gr29, moreargs_loc, this);
    
    add_comment("save away the ctx in gr3");
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_copy(HppaRegister._gr26, HppaRegister._gr3, this);
    
    add_comment("arg4 := pointer to the SJOEJIT_VA_LIST area");
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_ldo(vargs_loc, HppaRegister._gr23, this);
    
    add_comment("arg5 := the method index");
    // gr1 carries the method index on entry. It is copied out before gr1 is reused for the
    // exception test.
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_copy(HppaRegister._gr1, HppaRegister._gr22, this);
    
    add_comment("arg6 := pointer to the exception scratch area");
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_ldo(exc_scratch_loc, HppaRegister._gr21, this);
    
    add_comment("set the ap");
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_ldo(save_rp_loc, HppaRegister._gr29, this);
    
    add_comment("initialize the exception scratch area and the argument position");
    // The exception slot must read zero unless the trampoline stores an exception, because the
    // test after the call treats any nonzero value as one.
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_std(HppaRegister._gr0, exc_scratch_loc, this);
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_call(BranchTargetProxy.makeAbsoluteTarget("joe_jit_void_trampoline"), this);
    // This store sits in the call's delay slot, so the argument position is zeroed before the
    // trampoline starts.
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_std(HppaRegister._gr0, arg_pos_loc, this);
    
    add_comment("did an exception occur?");
    
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_ldd(exc_scratch_loc, HppaRegister._gr1, this);
    
    // A zero exception word branches to the normal epilogue.
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_cmpib64EQ(MIRConstant.makeInt(0), HppaRegister._gr1, makeBranchTarget(the_end), this);
    
    add_comment("if not, we're done");
    // Fills the branch delay slot. Anything placed here would run on both paths.
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_nop(this);
    
    add_comment("Exception caught");
    
    add_comment("setup args to sjoezrt_dispatch_exception");
    
    // Arguments to the dispatcher: ctx, the exception object, and the prv value saved from gr25.
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_copy(HppaRegister._gr3, HppaRegister._gr26, this);
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_copy(HppaRegister._gr1, HppaRegister._gr25, this);
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_ldd(save_gr25_loc, HppaRegister._gr24, this);
    
    add_comment("prepare call to sjoezrt_dispatch_exception");
    
    // gr1 is used for the target because the argument registers are already set and gr1 is free
    // after the exception test.
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_ldo(disp_exc_loc, HppaRegister._gr1, this);
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_ldd(gr1_loc, HppaRegister._gr1, this);
    
    
    
    
    // The frame is fully torn down before the jump. The dispatcher does not return here, so it
    // must see the caller's gr29, gr3, stack pointer and return pointer.
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_ldd(save_ap_loc, HppaRegister._gr29, this); // load old ap

    add_comment("restore callee-save gr3");
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_ldd(save_gr3_loc, HppaRegister._gr3, this); // cs reg 

    add_comment("restore stack-pointer");
    // The stack pointer must be restored before the return pointer is reloaded, because the -16
    // slot is addressed from the caller's stack pointer.
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_ldo(tramp_frame_size_neg, HppaRegister._gr30, this);
    
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_ldd(save_rp_loc, HppaRegister._gr2, this); // epilogue

    add_comment("i.e. ba to sjoezrt_dispatch_exception");
    // Jumps rather than calls, so the dispatcher inherits gr2 and never returns into this stub.
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_bve(HppaRegister._gr1, this);
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_nop(this);
    
    // Normal exit. Only gr3, gr30 and gr2 are touched from here on, so the trampoline's return
    // registers pass through to the caller unchanged.
    add_comment(the_end);
      
    
    // wrap up
    add_comment("restore callee-save gr3");
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_ldd(save_gr3_loc, HppaRegister._gr3, this); // cs reg 

    
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_ldo(tramp_frame_size_neg, HppaRegister._gr30, this);

    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_ldd(save_rp_loc, HppaRegister._gr2, this); // epilogue
    
    // Returns through the restored gr2. The following nop fills the delay slot.
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_bve(HppaRegister._gr2, this); // return
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_nop(this);
  }
  
  // Interface to concrete MIR2LIRConverters.
  //
  @Override
  protected Lambda.BooleanLambda[]
  callbackLambdas() {
    // The order here must match callbackNames and callbackComments, entry for entry. All three
    // tables hold six entries.
    Lambda.BooleanLambda list[] = {
      new Lambda.BooleanLambda () {
        public boolean
        apply(Object obj) {
          // The cast requires obj to be an HppaAbstractMIR2LIRConverter. Any other object throws
          // ClassCastException.
          HppaAbstractMIR2LIRConverter m2lConverter = (HppaAbstractMIR2LIRConverter) obj;
          m2lConverter.emit_sjoe_jit_class_callback();
          // Always reports success. No emitter signals failure through this value.
          return true;
        }
      },
      
      new Lambda.BooleanLambda () {
        public boolean
        apply(Object obj) {
          HppaAbstractMIR2LIRConverter m2lConverter = (HppaAbstractMIR2LIRConverter) obj;
          m2lConverter.emit_sjoe_jit_float_callback();
          return true;
        }
      },

      new Lambda.BooleanLambda () {
        public boolean
        apply(Object obj) {
          HppaAbstractMIR2LIRConverter m2lConverter = (HppaAbstractMIR2LIRConverter) obj;
          m2lConverter.emit_sjoe_jit_double_callback();
          return true;
        }
      },

      new Lambda.BooleanLambda () {
        public boolean
        apply(Object obj) {
          HppaAbstractMIR2LIRConverter m2lConverter = (HppaAbstractMIR2LIRConverter) obj;
          m2lConverter.emit_sjoe_jit_int_callback();
          return true;
        }
      },

      new Lambda.BooleanLambda () {
        public boolean
        apply(Object obj) {
          HppaAbstractMIR2LIRConverter m2lConverter = (HppaAbstractMIR2LIRConverter) obj;
          m2lConverter.emit_sjoe_jit_long_callback();
          return true;
        }
      },
       
      new Lambda.BooleanLambda () {
        public boolean
        apply(Object obj) {
          HppaAbstractMIR2LIRConverter m2lConverter = (HppaAbstractMIR2LIRConverter) obj;
          m2lConverter.emit_sjoe_jit_void_callback();
          return true;
        }
      },

	
    };
    return list;
  }


  @Override
  protected String[]
  callbackNames() {
    // The names are index-aligned with callbackLambdas. Reordering either table pairs a name with
    // the wrong emitter.
    String list[] = {
      "sjoe_jit_class_callback",
      "sjoe_jit_float_callback",
      "sjoe_jit_double_callback",
      "sjoe_jit_int_callback",
      "sjoe_jit_long_callback",
      "sjoe_jit_void_callback",
    };
    return list;
  }



  @Override
  protected String[]
  callbackComments() {
    // Each comment sits at the same index as its name and emitter.
    String list[] = {
      "\n" +
      "   sjoe_jit_class_callback\n" +
      " \n" +
      "   Interpreter callback function for methods that return a class\n" +
      "   (or an equivalent type in the platform calling convention).\n" +
      "   ",
      
      "\n" +
      "   sjoe_jit_float_callback\n" +
      " \n" +
      "   Interpreter callback function for methods that return a float\n" +
      "   (or an equivalent type in the platform calling convention).\n" +
      "   ",
      
      "\n" +
      "   sjoe_jit_double_callback\n" +
      " \n" +
      "   Interpreter callback function for methods that return a double\n" +
      "   (or an equivalent type in the platform calling convention).\n" +
      "   ",
      
      "\n" +
      "   sjoe_jit_int_callback\n" +
      " \n" +
      "   Interpreter callback function for methods that return a int\n" +
      "   (or an equivalent type in the platform calling convention).\n" +
      "   ",
      
      "\n" +
      "   sjoe_jit_long_callback\n" +
      " \n" +
      "   Interpreter callback function for methods that return a long\n" +
      "   (or an equivalent type in the platform calling convention).\n" +
      "   ",
      
      "\n" +
      "   sjoe_jit_void_callback\n" +
      " \n" +
      "   Interpreter callback function for methods that return a void\n" +
      "   (or an equivalent type in the platform calling convention).\n" +
      "   ",
    };
    return list;
  }


  @Override
  protected String
  callbackHeaderComment() {
    // The anonymous object only builds the text. The HPPA-specific detail is the last line: the
    // method index arrives in gr1, which the void stub copies into gr22.
    String headerComment = new Object () {
        @Override
        public String
        toString() {
          return "\n"
            + " Each of these callback functions convert a compiled method invocation\n"
            + " of the form:\n"
            + " \n"
            + "   <meth>(eocontext* ctx, joez_jit_stack_frame* prev,\n"
            + "          jom_active_class* aclass, ...)\n"
            + " \n"
            + " (i.e., in the JIT's calling convention), into ones of the form:\n"
            + " \n"
            + "   joe_jit_<ret_type>_trampoline(eocontext* ctx, \n"
            + "                                 joez_jit_stack_frame* prev,\n"
            + "                                 jom_active_class* aclass,\n"
            + "                                 SJOEJIT_VA_LIST args,\n"
            + "                                 ub4 meth_idx,\n"
            + "                                 joe_obj** exc)\n"
            + " \n"
            + " where:\n"
            + "   args      is a platform-specific encapsulation of the variable portion\n"
            + "             of the arguments to the method (a va_list on HPPA) \n"
            + "   meth_idx  is the invoker index of the method being called\n"
            + "   exc       is a pointer to an area where the callee will store a \n"
            + "             Java exception object, if one occurs\n"
            + " \n"
            + " These functions all return whatever is returned from\n"
            + " joe_jit_<ret_type>_trampoline, unless an uncaught exception occurs.\n"
            + " In this case, sjoezrt_dispatch_exception is jumped to process the \n"
            + " exception (sjoezrt_dispatch_exception does not return).  A separate \n"
            + " callback function is used for each unique JOM_T_<return_type>_EQUIV \n"
            + " return type value.\n"
            + " \n"
            + " Pointers to these interpreter callback functions are installed* in the \n"
            + " invoker-indexed arrays of each (session-private) jom_active_class when\n"
            + " the class is (re)activated. As compiled methods are discovered, the \n"
            + " callback function pointers are replaced with pointers to compiled code.\n"
            + " \n"
            + " On HPPA, the meth_index is passed in %gr1.\n";
        }
      }.toString();
    
    return headerComment;
  }
	
}
