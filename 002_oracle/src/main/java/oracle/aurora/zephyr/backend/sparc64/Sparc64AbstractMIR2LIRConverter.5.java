package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.Debug;

/**
 * Lowers the generic logical operations to SPARC64 instructions. In each three-operand form the
 * operand called src2 is the one written. The operand called dest is the first register source,
 * and src1 is the second source, which may be a register or a constant that fits in 13 bits. The
 * emit helpers take (first source, register-or-immediate, result).
 */
public abstract class Sparc64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
    @Override
    protected final void emit_g_inot(LIRRhs dest, LIRRhs src) {
	// In this unary form dest is the written operand and src is read. That is the opposite of the
	// three-operand forms below.
	if (dest.isRegister() && (src.isRegister() || (src.isConstant() && ((MIRConstant) src).isConstant(13)))) {
	    // src | ~src gives all ones in dest; xor with src then leaves ~src
	    Sparc64InstructionSet.emit_orn((MachineRegister) src, src, (MachineRegister) dest, this);
	    Sparc64InstructionSet.emit_xor((MachineRegister) dest, src, (MachineRegister) dest, this);
	    return;
	}
	// operands that are not registers go through temporaries
	MachineRegister dest_reg, src_reg;
	if (dest.isRegister()) {
	    dest_reg = (MachineRegister) dest;
	} else {
	    // dest is only written here, so its temp is not loaded first; the result is copied out
	    // after the operation.
	    dest_reg = MachineRegister.makeTempInt();
	}
	if (src.isRegister()) {
	    src_reg = (MachineRegister) src;
	} else {
	    src_reg = MachineRegister.makeTempInt();
	    emit_g_imove(src_reg, src);
	}
	// Both operands are registers now, so this call takes the fast path and the recursion stops
	// after one level.
	emit_g_inot(dest_reg, src_reg);
	if (!(dest.isRegister())) {
	    emit_g_imove(dest, dest_reg);
	}
    }

    @Override
    protected final void emit_g_iandnot(LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	// The fast path needs the first source and the result in registers; only the middle slot can
	// hold an immediate.
	if (dest.isRegister() && (src1.isRegister() || (src1.isConstant() && ((MIRConstant) src1).isConstant(13))) && src2.isRegister()) {
	    Sparc64InstructionSet.emit_andn((MachineRegister) dest, src1, (MachineRegister) src2, this);
	    return;
	}
	// There is no operand swap here because andn negates only its second source, so exchanging the
	// two sources would change the result.
	MachineRegister dest_reg, src1_reg, src2_reg;
	if (dest.isRegister()) {
	    dest_reg = (MachineRegister) dest;
	} else {
	    dest_reg = MachineRegister.makeTempInt();
	    // This operand is read, so its temp must be loaded before the operation.
	    emit_g_imove(dest_reg, dest);
	}
	if (src1.isRegister()) {
	    src1_reg = (MachineRegister) src1;
	} else {
	    src1_reg = MachineRegister.makeTempInt();
	    emit_g_imove(src1_reg, src1);
	}
	if (src2.isRegister()) {
	    src2_reg = (MachineRegister) src2;
	} else {
	    // src2 receives the result, so its temp starts unloaded and is written back to src2
	    // afterwards.
	    src2_reg = MachineRegister.makeTempInt();
	}
	// All three operands are registers now, so this call takes the fast path and does not recurse
	// again.
	emit_g_iandnot(dest_reg, src1_reg, src2_reg);
	if (!(src2.isRegister())) {
	    emit_g_imove(src2, src2_reg);
	}
    }

    @Override
    protected final void emit_g_iandnot(MachineRegister qp, LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	// Only the unpredicated form is lowered; a non-null qp reaches the failing assertion.
	if (qp == null) {
	    emit_g_iandnot(dest, src1, src2);
	} else {
	    Debug.assert_(false, "unimplemented predicated g_iandnot instruction");
	}
    }

    @Override
    protected final void emit_g_iornot(LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	if (dest.isRegister() && (src1.isRegister() || (src1.isConstant() && ((MIRConstant) src1).isConstant(13))) && src2.isRegister()) {
	    Sparc64InstructionSet.emit_orn((MachineRegister) dest, src1, (MachineRegister) src2, this);
	    return;
	}
	// There is no swap here because orn negates only its second source.
	MachineRegister dest_reg, src1_reg, src2_reg;
	if (dest.isRegister()) {
	    dest_reg = (MachineRegister) dest;
	} else {
	    dest_reg = MachineRegister.makeTempInt();
	    emit_g_imove(dest_reg, dest);
	}
	if (src1.isRegister()) {
	    src1_reg = (MachineRegister) src1;
	} else {
	    src1_reg = MachineRegister.makeTempInt();
	    emit_g_imove(src1_reg, src1);
	}
	if (src2.isRegister()) {
	    src2_reg = (MachineRegister) src2;
	} else {
	    src2_reg = MachineRegister.makeTempInt();
	}
	emit_g_iornot(dest_reg, src1_reg, src2_reg);
	if (!(src2.isRegister())) {
	    emit_g_imove(src2, src2_reg);
	}
    }
    @Override
    protected final void emit_g_iornot(MachineRegister qp, LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	if (qp == null) {
	    emit_g_iornot(dest, src1, src2);
	} else {
	    Debug.assert_(false, "unimplemented predicated g_iornot instruction");
	}
    }
    @Override
    protected final void emit_g_ieqv(LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	// xnor sets each bit where both sources agree, which gives bitwise equivalence.
	if (dest.isRegister() && (src1.isRegister() || (src1.isConstant() && ((MIRConstant) src1).isConstant(13))) && src2.isRegister()) {
	    Sparc64InstructionSet.emit_xnor((MachineRegister) dest, src1, (MachineRegister) src2, this);
	    return;
	}
	// commutative: swap so the immediate lands in the second operand
	if ((dest.isRegister() || (dest.isConstant() && ((MIRConstant) dest).isConstant(13))) && src1.isRegister() && src2.isRegister()) {
	    Sparc64InstructionSet.emit_xnor((MachineRegister) src1, dest, (MachineRegister) src2, this);
	    return;
	}
	// Anything else goes through temps, with the same operand roles as in the andnot lowering.
	MachineRegister dest_reg, src1_reg, src2_reg;
	if (dest.isRegister()) {
	    dest_reg = (MachineRegister) dest;
	} else {
	    dest_reg = MachineRegister.makeTempInt();
	    emit_g_imove(dest_reg, dest);
	}
	if (src1.isRegister()) {
	    src1_reg = (MachineRegister) src1;
	} else {
	    src1_reg = MachineRegister.makeTempInt();
	    emit_g_imove(src1_reg, src1);
	}
	if (src2.isRegister()) {
	    src2_reg = (MachineRegister) src2;
	} else {
	    src2_reg = MachineRegister.makeTempInt();
	}
	emit_g_ieqv(dest_reg, src1_reg, src2_reg);
	if (!(src2.isRegister())) {
	    emit_g_imove(src2, src2_reg);
	}
    }
    @Override
    protected final void emit_g_ieqv(MachineRegister qp, LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	if (qp == null) {
	    emit_g_ieqv(dest, src1, src2);
	} else {
	    Debug.assert_(false, "unimplemented predicated g_ieqv instruction");
	}
    }
    @Override
    protected final void emit_g_inand(LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	// The AND result lands in src2 and is then inverted in place; -1 fits in 13 bits, so the xor
	// uses the immediate form. For example, with low bits 1100 and 1010, the AND gives 1000 and
	// the inversion gives 0111.
	emit_g_iand(dest, src1, src2);
	emit_g_ixor(src2, MIRConstant.makeInt(-1), src2);
    }
    @Override
    protected final void emit_g_inand(MachineRegister qp, LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	if (qp == null) {
	    emit_g_inand(dest, src1, src2);
	} else {
	    Debug.assert_(false, "unimplemented predicated g_inand instruction");
	}
    }
    @Override
    protected final void emit_g_inor(LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	// The OR is inverted in place the same way, so 1100 and 1010 give 1110 and then 0001.
	emit_g_ior(dest, src1, src2);
	emit_g_ixor(src2, MIRConstant.makeInt(-1), src2);
    }
    @Override
    protected final void emit_g_inor(MachineRegister qp, LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	if (qp == null) {
	    emit_g_inor(dest, src1, src2);
	} else {
	    Debug.assert_(false, "unimplemented predicated g_inor instruction");
	}
    }
    @Override
    protected final void emit_g_land(LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	if (dest.isRegister() && (src1.isRegister() || (src1.isConstant() && ((MIRConstant) src1).isConstant(13))) && src2.isRegister()) {
	    Sparc64InstructionSet.emit_and((MachineRegister) dest, src1, (MachineRegister) src2, this);
	} else {
	    // AND is commutative, so a 13-bit constant in the first slot is moved into the immediate
	    // slot by swapping the two sources.
	    if ((dest.isRegister() || (dest.isConstant() && ((MIRConstant) dest).isConstant(13))) && src1.isRegister() && src2.isRegister()) {
		Sparc64InstructionSet.emit_and((MachineRegister) src1, dest, (MachineRegister) src2, this);
	    } else {
		MachineRegister dest_reg, src1_reg, src2_reg;
		if (dest.isRegister()) {
		    dest_reg = (MachineRegister) dest;
		} else {
		    // The long forms use long temps and long moves so that the full 64-bit value is kept.
		    dest_reg = MachineRegister.makeTempLong();
		    emit_g_lmove(dest_reg, dest);
		}
		if (src1.isRegister()) {
		    src1_reg = (MachineRegister) src1;
		} else {
		    src1_reg = MachineRegister.makeTempLong();
		    emit_g_lmove(src1_reg, src1);
		}
		if (src2.isRegister()) {
		    src2_reg = (MachineRegister) src2;
		} else {
		    src2_reg = MachineRegister.makeTempLong();
		}
		emit_g_land(dest_reg, src1_reg, src2_reg);
		if (!(src2.isRegister())) {
		    emit_g_lmove(src2, src2_reg);
		}
	    }
	}
    }
    @Override
    protected final void emit_g_land(MachineRegister qp, LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	if (qp == null) {
	    emit_g_land(dest, src1, src2);
	} else {
	    Debug.assert_(false, "unimplemented predicated g_land instruction");
	}
    }
    @Override
    protected final void emit_g_land(LIRRhs dest, LIRRhs src) {
	// This is the in-place form: dest is both the first source and the result, so dest = dest &
	// src.
	emit_g_land(dest, src, dest);
    }
    @Override
    protected final void emit_g_lor(LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	if (dest.isRegister() && (src1.isRegister() || (src1.isConstant() && ((MIRConstant) src1).isConstant(13))) && src2.isRegister()) {
	    Sparc64InstructionSet.emit_or((MachineRegister) dest, src1, (MachineRegister) src2, this);
	} else {
	    // OR is commutative, so the sources are swapped when only the first one is a small
	    // constant.
	    if ((dest.isRegister() || (dest.isConstant() && ((MIRConstant) dest).isConstant(13))) && src1.isRegister() && src2.isRegister()) {
		Sparc64InstructionSet.emit_or((MachineRegister) src1, dest, (MachineRegister) src2, this);
	    } else {
		MachineRegister dest_reg, src1_reg, src2_reg;
		if (dest.isRegister()) {
		    dest_reg = (MachineRegister) dest;
		} else {
		    dest_reg = MachineRegister.makeTempLong();
		    emit_g_lmove(dest_reg, dest);
		}
		if (src1.isRegister()) {
		    src1_reg = (MachineRegister) src1;
		} else {
		    src1_reg = MachineRegister.makeTempLong();
		    emit_g_lmove(src1_reg, src1);
		}
		if (src2.isRegister()) {
		    src2_reg = (MachineRegister) src2;
		} else {
		    src2_reg = MachineRegister.makeTempLong();
		}
		emit_g_lor(dest_reg, src1_reg, src2_reg);
		if (!(src2.isRegister())) {
		    emit_g_lmove(src2, src2_reg);
		}
	    }
	}
    }
    @Override
    protected final void emit_g_lor(MachineRegister qp, LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	if (qp == null) {
	    emit_g_lor(dest, src1, src2);
	} else {
	    Debug.assert_(false, "unimplemented predicated g_lor instruction");
	}
    }
    @Override
    protected final void emit_g_lor(LIRRhs dest, LIRRhs src) {
	// This is the in-place form: dest = dest | src.
	emit_g_lor(dest, src, dest);
    }
    @Override
    protected final void emit_g_lxor(LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	if (dest.isRegister() && (src1.isRegister() || (src1.isConstant() && ((MIRConstant) src1).isConstant(13))) && src2.isRegister()) {
	    Sparc64InstructionSet.emit_xor((MachineRegister) dest, src1, (MachineRegister) src2, this);
	} else {
	    // XOR is commutative, so the sources are swapped when only the first one is a small
	    // constant.
	    if ((dest.isRegister() || (dest.isConstant() && ((MIRConstant) dest).isConstant(13))) && src1.isRegister() && src2.isRegister()) {
		Sparc64InstructionSet.emit_xor((MachineRegister) src1, dest, (MachineRegister) src2, this);
	    } else {
		MachineRegister dest_reg, src1_reg, src2_reg;
		if (dest.isRegister()) {
		    dest_reg = (MachineRegister) dest;
		} else {
		    dest_reg = MachineRegister.makeTempLong();
		    emit_g_lmove(dest_reg, dest);
		}
		if (src1.isRegister()) {
		    src1_reg = (MachineRegister) src1;
		} else {
		    src1_reg = MachineRegister.makeTempLong();
		    emit_g_lmove(src1_reg, src1);
		}
		if (src2.isRegister()) {
		    src2_reg = (MachineRegister) src2;
		} else {
		    src2_reg = MachineRegister.makeTempLong();
		}
		emit_g_lxor(dest_reg, src1_reg, src2_reg);
		if (!(src2.isRegister())) {
		    emit_g_lmove(src2, src2_reg);
		}
	    }
	}
    }
    @Override
    protected final void emit_g_lxor(MachineRegister qp, LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	if (qp == null) {
	    emit_g_lxor(dest, src1, src2);
	} else {
	    Debug.assert_(false, "unimplemented predicated g_lxor instruction");
	}
    }
    @Override
    protected final void emit_g_lxor(LIRRhs dest, LIRRhs src) {
	// This is the in-place form: dest = dest ^ src.
	emit_g_lxor(dest, src, dest);
    }
    @Override
    protected final void emit_g_landnot(LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	// andn computes the first source AND NOT the second source, and it stores the result in src2.
	if (dest.isRegister() && (src1.isRegister() || (src1.isConstant() && ((MIRConstant) src1).isConstant(13))) && src2.isRegister()) {
	    Sparc64InstructionSet.emit_andn((MachineRegister) dest, src1, (MachineRegister) src2, this);
	    return;
	}
	MachineRegister dest_reg, src1_reg, src2_reg;
	if (dest.isRegister()) {
	    dest_reg = (MachineRegister) dest;
	} else {
	    dest_reg = MachineRegister.makeTempLong();
	    emit_g_lmove(dest_reg, dest);
	}
	if (src1.isRegister()) {
	    src1_reg = (MachineRegister) src1;
	} else {
	    src1_reg = MachineRegister.makeTempLong();
	    emit_g_lmove(src1_reg, src1);
	}
	if (src2.isRegister()) {
	    src2_reg = (MachineRegister) src2;
	} else {
	    src2_reg = MachineRegister.makeTempLong();
	}
	emit_g_landnot(dest_reg, src1_reg, src2_reg);
	if (!(src2.isRegister())) {
	    emit_g_lmove(src2, src2_reg);
	}
    }
    @Override
    protected final void emit_g_landnot(MachineRegister qp, LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	if (qp == null) {
	    emit_g_landnot(dest, src1, src2);
	} else {
	    Debug.assert_(false, "unimplemented predicated g_landnot instruction");
	}
    }
    @Override
    protected final void emit_g_lornot(LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	// orn computes the first source OR NOT the second source, and it stores the result in src2.
	if (dest.isRegister() && (src1.isRegister() || (src1.isConstant() && ((MIRConstant) src1).isConstant(13))) && src2.isRegister()) {
	    Sparc64InstructionSet.emit_orn((MachineRegister) dest, src1, (MachineRegister) src2, this);
	    return;
	}
	MachineRegister dest_reg, src1_reg, src2_reg;
	if (dest.isRegister()) {
	    dest_reg = (MachineRegister) dest;
	} else {
	    dest_reg = MachineRegister.makeTempLong();
	    emit_g_lmove(dest_reg, dest);
	}
	if (src1.isRegister()) {
	    src1_reg = (MachineRegister) src1;
	} else {
	    src1_reg = MachineRegister.makeTempLong();
	    emit_g_lmove(src1_reg, src1);
	}
	if (src2.isRegister()) {
	    src2_reg = (MachineRegister) src2;
	} else {
	    src2_reg = MachineRegister.makeTempLong();
	}
	emit_g_lornot(dest_reg, src1_reg, src2_reg);
	if (!(src2.isRegister())) {
	    emit_g_lmove(src2, src2_reg);
	}
    }
    @Override
    protected final void emit_g_lornot(MachineRegister qp, LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	if (qp == null) {
	    emit_g_lornot(dest, src1, src2);
	} else {
	    Debug.assert_(false, "unimplemented predicated g_lornot instruction");
	}
    }
    @Override
    protected final void emit_g_leqv(LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	if (dest.isRegister() && (src1.isRegister() || (src1.isConstant() && ((MIRConstant) src1).isConstant(13))) && src2.isRegister()) {
	    Sparc64InstructionSet.emit_xnor((MachineRegister) dest, src1, (MachineRegister) src2, this);
	    return;
	}
	// XNOR is commutative, so the sources are swapped when only the first one is a small constant.
	if ((dest.isRegister() || (dest.isConstant() && ((MIRConstant) dest).isConstant(13))) && src1.isRegister() && src2.isRegister()) {
	    Sparc64InstructionSet.emit_xnor((MachineRegister) src1, dest, (MachineRegister) src2, this);
	    return;
	}
	MachineRegister dest_reg, src1_reg, src2_reg;
	if (dest.isRegister()) {
	    dest_reg = (MachineRegister) dest;
	} else {
	    dest_reg = MachineRegister.makeTempLong();
	    emit_g_lmove(dest_reg, dest);
	}
	if (src1.isRegister()) {
	    src1_reg = (MachineRegister) src1;
	} else {
	    src1_reg = MachineRegister.makeTempLong();
	    emit_g_lmove(src1_reg, src1);
	}
	if (src2.isRegister()) {
	    src2_reg = (MachineRegister) src2;
	} else {
	    src2_reg = MachineRegister.makeTempLong();
	}
	emit_g_leqv(dest_reg, src1_reg, src2_reg);
	if (!(src2.isRegister())) {
	    emit_g_lmove(src2, src2_reg);
	}
    }
    @Override
    protected final void emit_g_leqv(MachineRegister qp, LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	if (qp == null) {
	    emit_g_leqv(dest, src1, src2);
	} else {
	    Debug.assert_(false, "unimplemented predicated g_leqv instruction");
	}
    }
    @Override
    protected final void emit_g_lnand(LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	emit_g_land(dest, src1, src2);
	// The long result in src2 is inverted in place by XOR with the 13-bit immediate -1.
	emit_g_lxor(src2, MIRConstant.makeInt(-1), src2);
    }
    @Override
    protected final void emit_g_lnand(MachineRegister qp, LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	if (qp == null) {
	    emit_g_lnand(dest, src1, src2);
	} else {
	    Debug.assert_(false, "unimplemented predicated g_lnand instruction");
	}
    }
    @Override
    protected final void emit_g_lnor(LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	emit_g_lor(dest, src1, src2);
	// The long OR result in src2 is inverted in place by XOR with -1.
	emit_g_lxor(src2, MIRConstant.makeInt(-1), src2);
    }
    @Override
    protected final void emit_g_lnor(MachineRegister qp, LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	if (qp == null) {
	    emit_g_lnor(dest, src1, src2);
	} else {
	    Debug.assert_(false, "unimplemented predicated g_lnor instruction");
	}
    }
    @Override
    protected final void emit_g_pand(LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	if (dest.isRegister() && (src1.isRegister() || (src1.isConstant() && ((MIRConstant) src1).isConstant(13))) && src2.isRegister()) {
	    Sparc64InstructionSet.emit_and((MachineRegister) dest, src1, (MachineRegister) src2, this);
	    return;
	}
	MachineRegister dest_reg, src1_reg, src2_reg;
	if (dest.isRegister()) {
	    dest_reg = (MachineRegister) dest;
	} else {
	    // The first source and the result use untyped temps moved with pmove. src1, the value that
	    // may be an immediate, goes through an int temp instead.
	    dest_reg = MachineRegister.makeTempUntyped();
	    emit_g_pmove(dest_reg, dest);
	}
	if (src1.isRegister()) {
	    src1_reg = (MachineRegister) src1;
	} else {
	    src1_reg = MachineRegister.makeTempInt();
	    emit_g_imove(src1_reg, src1);
	}
	if (src2.isRegister()) {
	    src2_reg = (MachineRegister) src2;
	} else {
	    src2_reg = MachineRegister.makeTempUntyped();
	}
	emit_g_pand(dest_reg, src1_reg, src2_reg);
	if (!(src2.isRegister())) {
	    emit_g_pmove(src2, src2_reg);
	}
    }
    @Override
    protected final void emit_g_pand(MachineRegister qp, LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	if (qp == null) {
	    emit_g_pand(dest, src1, src2);
	} else {
	    Debug.assert_(false, "unimplemented predicated g_pand instruction");
	}
    }
    @Override
    protected final void emit_g_pand(LIRRhs dest, LIRRhs src) {
	// This is the in-place form: dest = dest & src.
	emit_g_pand(dest, src, dest);
    }
    @Override
    protected final void emit_g_pandi(LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	if (dest.isRegister() && (src1.isRegister() || (src1.isConstant() && ((MIRConstant) src1).isConstant(13))) && src2.isRegister()) {
	    Sparc64InstructionSet.emit_and((MachineRegister) dest, src1, (MachineRegister) src2, this);
	    return;
	}
	MachineRegister dest_reg, src1_reg, src2_reg;
	if (dest.isRegister()) {
	    dest_reg = (MachineRegister) dest;
	} else {
	    // Here only the first source uses an untyped temp; src1 and the result use int temps, and
	    // the result is stored back with imove.
	    dest_reg = MachineRegister.makeTempUntyped();
	    emit_g_pmove(dest_reg, dest);
	}
	if (src1.isRegister()) {
	    src1_reg = (MachineRegister) src1;
	} else {
	    src1_reg = MachineRegister.makeTempInt();
	    emit_g_imove(src1_reg, src1);
	}
	if (src2.isRegister()) {
	    src2_reg = (MachineRegister) src2;
	} else {
	    src2_reg = MachineRegister.makeTempInt();
	}
	emit_g_pandi(dest_reg, src1_reg, src2_reg);
	if (!(src2.isRegister())) {
	    emit_g_imove(src2, src2_reg);
	}
    }
}
