package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;

/**
 * Lowers integer compares to AMD64 cmp. Each compare has a branch form, which emits cmp and then a
 * conditional jump to lab, and a form taking pr0 and pr1, which emits only the cmp.
 */
public abstract class AMD64AbstractMIR2LIRConverter
    extends GenericMIR2LIRConverter
{
    /**
     * Branches to lab when t0 equals t1. The first three cases cover every pair that a single cmp
     * can take directly, and anything else falls to the register fallback.
     */
    protected final void emit_g_icmpeq(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	if (t0.isRegister()) {
	    // t1 may be a register, a constant or memory. Only a memory operand is rewritten before
	    // cmp, and the returned location replaces t1.
	    if (t1.isMemory()) {
		t1 = ensureMemoryAddressingMode(
		    null, (MemoryLocation)t1, 31, 32, 0, false);
	    }
	    AMD64InstructionSet.emit_cmp(t0, t1, this);
	    AMD64InstructionSet.emit_je(makeBranchTarget(lab), this);
	} else if ((t0.isMemory())
		   && (t1.isRegister() || t1.isConstant())) {
	    // A memory t0 is paired here only with a register or a constant, because cmp accepts at
	    // most one memory operand.
	    t0 = ensureMemoryAddressingMode(
		null, (MemoryLocation)t0, 31, 32, 0, false);
	    AMD64InstructionSet.emit_cmp(t0, t1, this);
	    AMD64InstructionSet.emit_je(makeBranchTarget(lab), this);
	} else if (t0.isConstant() && (t1.isRegister() || t1.isMemory())) {
	    if (t1.isMemory()) {
		t1 = ensureMemoryAddressingMode(
		    null, (MemoryLocation)t1, 31, 32, 0, false);
	    }
	    // Equality is symmetric, so swapping the operands to keep the constant second leaves je
	    // unchanged.
	    AMD64InstructionSet.emit_cmp(t1, t0, this);
	    AMD64InstructionSet.emit_je(makeBranchTarget(lab), this);
	} else {
	    // Move both operands into registers and retry
	    MachineRegister t0_synth;
	    // Reached for pairs that the cases above do not take, such as memory with memory or
	    // constant with constant. Register operands are reused as they are, and anything else is
	    // moved into a fresh temp. After this both operands are registers, so the recursive call
	    // takes the first branch and recurses only once.
	    if (t0.isRegister()) {
		t0_synth = (MachineRegister)t0;
	    } else {
		t0_synth = MachineRegister.makeTempInt();
		emit_g_imove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) {
		t1_synth = (MachineRegister)t1;
	    } else {
		t1_synth = MachineRegister.makeTempInt();
		emit_g_imove(t1_synth, t1);
	    }
	    emit_g_icmpeq(t0_synth, t1_synth, lab);
	}
    }

    /**
     * Emits exactly what emit_g_icmpeq emits. The _pbt and _pbnt forms do not change the output.
     */
    protected final void emit_g_icmpeq_pbt(LIRRhs t0, LIRRhs t1,
					   MIRLabel lab) {
	emit_g_icmpeq(t0, t1, lab);
    }

    protected final void emit_g_icmpeq_pbnt(LIRRhs t0, LIRRhs t1,
					     MIRLabel lab) {
	emit_g_icmpeq(t0, t1, lab);
    }

    /**
     * Emits only the cmp, and pr0 and pr1 are just forwarded to the retry. Swapping a constant t0
     * to the second place is allowed here because equality does not depend on operand order.
     */
    protected final void emit_g_icmpeq(
	MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
	if (t0.isRegister()) {
	    if (t1.isMemory()) {
		t1 = ensureMemoryAddressingMode(
		    null, (MemoryLocation)t1, 31, 32, 0, false);
	    }
	    AMD64InstructionSet.emit_cmp(t0, t1, this);
	} else if ((t0.isMemory())
		   && (t1.isRegister() || t1.isConstant())) {
	    t0 = ensureMemoryAddressingMode(
		null, (MemoryLocation)t0, 31, 32, 0, false);
	    AMD64InstructionSet.emit_cmp(t0, t1, this);
	} else if (t0.isConstant() && (t1.isRegister() || t1.isMemory())) {
	    if (t1.isMemory()) {
		t1 = ensureMemoryAddressingMode(
		    null, (MemoryLocation)t1, 31, 32, 0, false);
	    }
	    AMD64InstructionSet.emit_cmp(t1, t0, this);
	} else {
	    // Move both operands into registers and retry
	    MachineRegister t0_synth;
	    if (t0.isRegister()) {
		t0_synth = (MachineRegister)t0;
	    } else {
		t0_synth = MachineRegister.makeTempInt();
		emit_g_imove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) {
		t1_synth = (MachineRegister)t1;
	    } else {
		t1_synth = MachineRegister.makeTempInt();
		emit_g_imove(t1_synth, t1);
	    }
	    emit_g_icmpeq(pr0, pr1, t0_synth, t1_synth);
	}
    }

    /**
     * Branches to lab when t0 differs from t1. The case split is the same as in emit_g_icmpeq,
     * with jne in place of je.
     */
    protected final void emit_g_icmpne(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	if (t0.isRegister()) {
	    if (t1.isMemory()) {
		t1 = ensureMemoryAddressingMode(
		    null, (MemoryLocation)t1, 31, 32, 0, false);
	    }
	    AMD64InstructionSet.emit_cmp(t0, t1, this);
	    AMD64InstructionSet.emit_jne(makeBranchTarget(lab), this);
	} else if ((t0.isMemory())
		   && (t1.isRegister() || t1.isConstant())) {
	    t0 = ensureMemoryAddressingMode(
		null, (MemoryLocation)t0, 31, 32, 0, false);
	    AMD64InstructionSet.emit_cmp(t0, t1, this);
	    AMD64InstructionSet.emit_jne(makeBranchTarget(lab), this);
	} else if (t0.isConstant() && (t1.isRegister() || t1.isMemory())) {
	    if (t1.isMemory()) {
		t1 = ensureMemoryAddressingMode(
		    null, (MemoryLocation)t1, 31, 32, 0, false);
	    }
	    // Inequality is symmetric, so the swapped compare still pairs with jne.
	    AMD64InstructionSet.emit_cmp(t1, t0, this);
	    AMD64InstructionSet.emit_jne(makeBranchTarget(lab), this);
	} else {
	    // Move both operands into registers and retry
	    MachineRegister t0_synth;
	    if (t0.isRegister()) {
		t0_synth = (MachineRegister)t0;
	    } else {
		t0_synth = MachineRegister.makeTempInt();
		emit_g_imove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) {
		t1_synth = (MachineRegister)t1;
	    } else {
		t1_synth = MachineRegister.makeTempInt();
		emit_g_imove(t1_synth, t1);
	    }
	    emit_g_icmpne(t0_synth, t1_synth, lab);
	}
    }

    protected final void emit_g_icmpne_pbt(LIRRhs t0, LIRRhs t1,
					   MIRLabel lab) {
	emit_g_icmpne(t0, t1, lab);
    }

    protected final void emit_g_icmpne_pbnt(LIRRhs t0, LIRRhs t1,
					     MIRLabel lab) {
	emit_g_icmpne(t0, t1, lab);
    }

    /**
     * Emits only the cmp. The constant-first swap is allowed because inequality does not depend on
     * operand order.
     */
    protected final void emit_g_icmpne(
	MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
	if (t0.isRegister()) {
	    if (t1.isMemory()) {
		t1 = ensureMemoryAddressingMode(
		    null, (MemoryLocation)t1, 31, 32, 0, false);
	    }
	    AMD64InstructionSet.emit_cmp(t0, t1, this);
	} else if ((t0.isMemory())
		   && (t1.isRegister() || t1.isConstant())) {
	    t0 = ensureMemoryAddressingMode(
		null, (MemoryLocation)t0, 31, 32, 0, false);
	    AMD64InstructionSet.emit_cmp(t0, t1, this);
	} else if (t0.isConstant() && (t1.isRegister() || t1.isMemory())) {
	    if (t1.isMemory()) {
		t1 = ensureMemoryAddressingMode(
		    null, (MemoryLocation)t1, 31, 32, 0, false);
	    }
	    AMD64InstructionSet.emit_cmp(t1, t0, this);
	} else {
	    // Move both operands into registers and retry
	    MachineRegister t0_synth;
	    if (t0.isRegister()) {
		t0_synth = (MachineRegister)t0;
	    } else {
		t0_synth = MachineRegister.makeTempInt();
		emit_g_imove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) {
		t1_synth = (MachineRegister)t1;
	    } else {
		t1_synth = MachineRegister.makeTempInt();
		emit_g_imove(t1_synth, t1);
	    }
	    emit_g_icmpne(pr0, pr1, t0_synth, t1_synth);
	}
    }

    /**
     * Uses the signed conditions jl and jg. The lu and leu variants use the unsigned jb, ja, jbe
     * and jae instead.
     */
    protected final void emit_g_icmplt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	if (t0.isRegister()) {
	    if (t1.isMemory()) {
		t1 = ensureMemoryAddressingMode(
		    null, (MemoryLocation)t1, 31, 32, 0, false);
	    }
	    AMD64InstructionSet.emit_cmp(t0, t1, this);
	    AMD64InstructionSet.emit_jl(makeBranchTarget(lab), this);
	} else if ((t0.isMemory())
		   && (t1.isRegister() || t1.isConstant())) {
	    t0 = ensureMemoryAddressingMode(
		null, (MemoryLocation)t0, 31, 32, 0, false);
	    AMD64InstructionSet.emit_cmp(t0, t1, this);
	    AMD64InstructionSet.emit_jl(makeBranchTarget(lab), this);
	} else if (t0.isConstant() && (t1.isRegister() || t1.isMemory())) {
	    if (t1.isMemory()) {
		t1 = ensureMemoryAddressingMode(
		    null, (MemoryLocation)t1, 31, 32, 0, false);
	    }
	    // Keep constant on the rhs
	    AMD64InstructionSet.emit_cmp(t1, t0, this);
	    // The operands were swapped to keep the constant second, so the condition is mirrored: t0
	    // < t1 holds exactly when t1 > t0. With constant t0 = 5 and t1 = 7, cmp 7,5 sets
	    // "greater", and jg branches as 5 < 7 requires.
	    AMD64InstructionSet.emit_jg(makeBranchTarget(lab), this);
	} else {
	    // Move both operands into registers and retry
	    MachineRegister t0_synth;
	    if (t0.isRegister()) {
		t0_synth = (MachineRegister)t0;
	    } else {
		t0_synth = MachineRegister.makeTempInt();
		emit_g_imove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) {
		t1_synth = (MachineRegister)t1;
	    } else {
		t1_synth = MachineRegister.makeTempInt();
		emit_g_imove(t1_synth, t1);
	    }
	    emit_g_icmplt(t0_synth, t1_synth, lab);
	}
    }

    protected final void emit_g_icmplt_pbt(LIRRhs t0, LIRRhs t1,
					   MIRLabel lab) {
	emit_g_icmplt(t0, t1, lab);
    }

    protected final void emit_g_icmplt_pbnt(LIRRhs t0, LIRRhs t1,
					     MIRLabel lab) {
	emit_g_icmplt(t0, t1, lab);
    }

    /**
     * Emits no jump and never writes pr0 or pr1, which are only forwarded to the retry. There is
     * no constant-first case. A constant t0 goes through the register fallback and so stays the
     * first cmp operand. Since no jump is chosen here to mirror the condition, a swap would
     * reverse the meaning of the ordered flags.
     */
    protected final void emit_g_icmplt(
	MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
	if (t0.isRegister()) {
	    if (t1.isMemory()) {
		t1 = ensureMemoryAddressingMode(
		    null, (MemoryLocation)t1, 31, 32, 0, false);
	    }
	    AMD64InstructionSet.emit_cmp(t0, t1, this);
	} else if ((t0.isMemory())
		   && (t1.isRegister() || t1.isConstant())) {
	    t0 = ensureMemoryAddressingMode(
		null, (MemoryLocation)t0, 31, 32, 0, false);
	    AMD64InstructionSet.emit_cmp(t0, t1, this);
	} else {
	    // Move both operands into registers and retry
	    MachineRegister t0_synth;
	    if (t0.isRegister()) {
		t0_synth = (MachineRegister)t0;
	    } else {
		t0_synth = MachineRegister.makeTempInt();
		emit_g_imove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) {
		t1_synth = (MachineRegister)t1;
	    } else {
		t1_synth = MachineRegister.makeTempInt();
		emit_g_imove(t1_synth, t1);
	    }
	    emit_g_icmplt(pr0, pr1, t0_synth, t1_synth);
	}
    }

    /**
     * Unsigned compare. jb and ja test the carry flag instead of sign and overflow, so an all-ones
     * bit pattern ranks as the largest value, not as -1.
     */
    protected final void emit_g_icmplu(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	if (t0.isRegister()) {
	    if (t1.isMemory()) {
		t1 = ensureMemoryAddressingMode(
		    null, (MemoryLocation)t1, 31, 32, 0, false);
	    }
	    AMD64InstructionSet.emit_cmp(t0, t1, this);
	    AMD64InstructionSet.emit_jb(makeBranchTarget(lab), this);
	} else if ((t0.isMemory())
		   && (t1.isRegister() || t1.isConstant())) {
	    t0 = ensureMemoryAddressingMode(
		null, (MemoryLocation)t0, 31, 32, 0, false);
	    AMD64InstructionSet.emit_cmp(t0, t1, this);
	    AMD64InstructionSet.emit_jb(makeBranchTarget(lab), this);
	} else if (t0.isConstant() && (t1.isRegister() || t1.isMemory())) {
	    if (t1.isMemory()) {
		t1 = ensureMemoryAddressingMode(
		    null, (MemoryLocation)t1, 31, 32, 0, false);
	    }
	    AMD64InstructionSet.emit_cmp(t1, t0, this);
	    // This is the unsigned mirror of the swapped compare. t0 below t1 is t1 above t0, so ja
	    // takes the place of jb.
	    AMD64InstructionSet.emit_ja(makeBranchTarget(lab), this);
	} else {
	    // Move both operands into registers and retry
	    MachineRegister t0_synth;
	    if (t0.isRegister()) {
		t0_synth = (MachineRegister)t0;
	    } else {
		t0_synth = MachineRegister.makeTempInt();
		emit_g_imove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) {
		t1_synth = (MachineRegister)t1;
	    } else {
		t1_synth = MachineRegister.makeTempInt();
		emit_g_imove(t1_synth, t1);
	    }
	    emit_g_icmplu(t0_synth, t1_synth, lab);
	}
    }

    protected final void emit_g_icmplu_pbt(LIRRhs t0, LIRRhs t1,
					   MIRLabel lab) {
	emit_g_icmplu(t0, t1, lab);
    }

    protected final void emit_g_icmplu_pbnt(LIRRhs t0, LIRRhs t1,
					     MIRLabel lab) {
	emit_g_icmplu(t0, t1, lab);
    }

    /**
     * Flag-only unsigned compare. A constant t0 goes to the register fallback rather than being
     * swapped, so the flags always describe t0 against t1.
     */
    protected final void emit_g_icmplu(
	MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
	if (t0.isRegister()) {
	    if (t1.isMemory()) {
		t1 = ensureMemoryAddressingMode(
		    null, (MemoryLocation)t1, 31, 32, 0, false);
	    }
	    AMD64InstructionSet.emit_cmp(t0, t1, this);
	} else if ((t0.isMemory())
		   && (t1.isRegister() || t1.isConstant())) {
	    t0 = ensureMemoryAddressingMode(
		null, (MemoryLocation)t0, 31, 32, 0, false);
	    AMD64InstructionSet.emit_cmp(t0, t1, this);
	} else {
	    // Move both operands into registers and retry
	    MachineRegister t0_synth;
	    if (t0.isRegister()) {
		t0_synth = (MachineRegister)t0;
	    } else {
		t0_synth = MachineRegister.makeTempInt();
		emit_g_imove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) {
		t1_synth = (MachineRegister)t1;
	    } else {
		t1_synth = MachineRegister.makeTempInt();
		emit_g_imove(t1_synth, t1);
	    }
	    emit_g_icmplu(pr0, pr1, t0_synth, t1_synth);
	}
    }

    /**
     * Signed less-or-equal, branching with jle, or with jge once the operands have been swapped.
     */
    protected final void emit_g_icmple(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	if (t0.isRegister()) {
	    if (t1.isMemory()) {
		t1 = ensureMemoryAddressingMode(
		    null, (MemoryLocation)t1, 31, 32, 0, false);
	    }
	    AMD64InstructionSet.emit_cmp(t0, t1, this);
	    AMD64InstructionSet.emit_jle(makeBranchTarget(lab), this);
	} else if ((t0.isMemory())
		   && (t1.isRegister() || t1.isConstant())) {
	    t0 = ensureMemoryAddressingMode(
		null, (MemoryLocation)t0, 31, 32, 0, false);
	    AMD64InstructionSet.emit_cmp(t0, t1, this);
	    AMD64InstructionSet.emit_jle(makeBranchTarget(lab), this);
	} else if (t0.isConstant() && (t1.isRegister() || t1.isMemory())) {
	    if (t1.isMemory()) {
		t1 = ensureMemoryAddressingMode(
		    null, (MemoryLocation)t1, 31, 32, 0, false);
	    }
	    // Keep constant on the rhs
	    AMD64InstructionSet.emit_cmp(t1, t0, this);
	    // Mirrored as in the lt case. t0 <= t1 is the same as t1 >= t0, so jge follows cmp t1,t0
	    // instead of jle.
	    AMD64InstructionSet.emit_jge(makeBranchTarget(lab), this);
	} else {
	    // Move both operands into registers and retry
	    MachineRegister t0_synth;
	    if (t0.isRegister()) {
		t0_synth = (MachineRegister)t0;
	    } else {
		t0_synth = MachineRegister.makeTempInt();
		emit_g_imove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) {
		t1_synth = (MachineRegister)t1;
	    } else {
		t1_synth = MachineRegister.makeTempInt();
		emit_g_imove(t1_synth, t1);
	    }
	    emit_g_icmple(t0_synth, t1_synth, lab);
	}
    }

    protected final void emit_g_icmple_pbt(LIRRhs t0, LIRRhs t1,
					   MIRLabel lab) {
	emit_g_icmple(t0, t1, lab);
    }

    protected final void emit_g_icmple_pbnt(LIRRhs t0, LIRRhs t1,
					     MIRLabel lab) {
	emit_g_icmple(t0, t1, lab);
    }

    /**
     * Flag-only signed compare. A constant t0 is kept first by way of the register fallback, not
     * swapped.
     */
    protected final void emit_g_icmple(
	MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
	if (t0.isRegister()) {
	    if (t1.isMemory()) {
		t1 = ensureMemoryAddressingMode(
		    null, (MemoryLocation)t1, 31, 32, 0, false);
	    }
	    AMD64InstructionSet.emit_cmp(t0, t1, this);
	} else if ((t0.isMemory())
		   && (t1.isRegister() || t1.isConstant())) {
	    t0 = ensureMemoryAddressingMode(
		null, (MemoryLocation)t0, 31, 32, 0, false);
	    AMD64InstructionSet.emit_cmp(t0, t1, this);
	} else {
	    // Move both operands into registers and retry
	    MachineRegister t0_synth;
	    if (t0.isRegister()) {
		t0_synth = (MachineRegister)t0;
	    } else {
		t0_synth = MachineRegister.makeTempInt();
		emit_g_imove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) {
		t1_synth = (MachineRegister)t1;
	    } else {
		t1_synth = MachineRegister.makeTempInt();
		emit_g_imove(t1_synth, t1);
	    }
	    emit_g_icmple(pr0, pr1, t0_synth, t1_synth);
	}
    }

    protected final void emit_g_icmple(
	MachineRegister qp, MachineRegister pr0, MachineRegister pr1,
	LIRRhs t0, LIRRhs t1) {
	// A null qp gives the plain flag-only compare on t0 and t1.
	if (qp == null) {
	    emit_g_icmple(pr0, pr1, t0, t1);
	} else {
	    Debug.assert_(false, "unimplemented predicated g_icmple instruction");
	}
    }

    /**
     * Unsigned less-or-equal, branching with jbe, or with jae once the operands have been swapped.
     */
    protected final void emit_g_icmpleu(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	if (t0.isRegister()) {
	    if (t1.isMemory()) {
		t1 = ensureMemoryAddressingMode(
		    null, (MemoryLocation)t1, 31, 32, 0, false);
	    }
	    AMD64InstructionSet.emit_cmp(t0, t1, this);
	    AMD64InstructionSet.emit_jbe(makeBranchTarget(lab), this);
	} else if ((t0.isMemory())
		   && (t1.isRegister() || t1.isConstant())) {
	    t0 = ensureMemoryAddressingMode(
		null, (MemoryLocation)t0, 31, 32, 0, false);
	    AMD64InstructionSet.emit_cmp(t0, t1, this);
	    AMD64InstructionSet.emit_jbe(makeBranchTarget(lab), this);
	} else if (t0.isConstant() && (t1.isRegister() || t1.isMemory())) {
	    if (t1.isMemory()) {
		t1 = ensureMemoryAddressingMode(
		    null, (MemoryLocation)t1, 31, 32, 0, false);
	    }
	    AMD64InstructionSet.emit_cmp(t1, t0, this);
	    // This is the unsigned mirror. t0 below-or-equal t1 is t1 above-or-equal t0, so jae takes
	    // the place of jbe.
	    AMD64InstructionSet.emit_jae(makeBranchTarget(lab), this);
	} else {
	    // Move both operands into registers and retry
	    MachineRegister t0_synth;
	    if (t0.isRegister()) {
		t0_synth = (MachineRegister)t0;
	    } else {
		t0_synth = MachineRegister.makeTempInt();
		emit_g_imove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) {
		t1_synth = (MachineRegister)t1;
	    } else {
		t1_synth = MachineRegister.makeTempInt();
		emit_g_imove(t1_synth, t1);
	    }
	    emit_g_icmpleu(t0_synth, t1_synth, lab);
	}
    }

    protected final void emit_g_icmpleu_pbt(LIRRhs t0, LIRRhs t1,
					     MIRLabel lab) {
	emit_g_icmpleu(t0, t1, lab);
    }

    protected final void emit_g_icmpleu_pbnt(LIRRhs t0, LIRRhs t1,
					      MIRLabel lab) {
	emit_g_icmpleu(t0, t1, lab);
    }

    /**
     * Flag-only unsigned compare. It has the same operand-order rule as the other flag-only
     * ordered compares.
     */
    protected final void emit_g_icmpleu(
        MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister()) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode(
                    null, (MemoryLocation)t1, 31, 32, 0, false);
            }
            AMD64InstructionSet.emit_cmp(t0, t1, this);
        } else if ((t0.isMemory())
                   && (t1.isRegister() || t1.isConstant())) {
            t0 = ensureMemoryAddressingMode(
                null, (MemoryLocation)t0, 31, 32, 0, false);
            AMD64InstructionSet.emit_cmp(t0, t1, this);
        } else {
            // Move both operands into registers and retry
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister)t0;
            } else {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister)t1;
            } else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
            emit_g_icmpleu(pr0, pr1, t0_synth, t1_synth);
        }
    }
}
