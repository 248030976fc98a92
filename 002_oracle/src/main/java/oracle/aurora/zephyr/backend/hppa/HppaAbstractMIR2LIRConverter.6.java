package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.Debug;

/**
 * Lowers integer and long logical operations to HPPA instructions. Three-operand forms read t0 and
 * t1 and write t2. Each form first tries an all-register or single-instruction pattern. Otherwise
 * it copies non-register operands through temporaries.
 */
public abstract class HppaAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
    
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
}
