package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

/**
 * AMD64 abstract MIR-to-LIR converter. The floating-point conditional move
 * emitters choose among register, constant and memory operands and emit the
 * matching branch or bit-logic code.
 */
public abstract class AMD64AbstractMIR2LIRConverter
extends GenericMIR2LIRConverter
{
    /**
     * Writes t0 into t2 when the notnan condition holds, else t1. With qp0 == qp1 the work goes to
     * emit_g_fcmoveq_notnan; otherwise it branches on the carry flag, and carry set leaves t1 in
     * t2. Operands that match no pattern are copied into temporary float registers and the method
     * is re-entered.
     */
    @Override
    protected final void emit_g_fcmov_notnan(final MachineRegister qp0, final MachineRegister qp1, LIRRhs t0, final LIRRhs t1, final LIRRhs t2) {
	// t0 is the constant zero here, so it can never alias t2, and no ordering special case is
	// needed.
	if (t0.isConstant() && ((MIRConstant) t0).isWithin(0, 0) && t1.isRegister() && t2.isRegister()) {
	    // fcmov.notnan qp0, qp1   = t0, t1, t2
	    // :=> t2, pr <- notnan t0, t1
	    // :=> t2, pr <- t0 if notnan, else t1
	    // dis:
	    // [!qp0] mov t2 = t1
	    // [!pr]  mov t2 = t0
	    if (qp0 == qp1) {
		emit_g_fcmoveq_notnan(qp0, qp1, t0, t1, t2);
	    } else {
		MIRLabel done = new MIRLabel("platgen_label_done");
		emit_g_fmove(t2, t1);
		// The jump path keeps t1 in t2, so the first move is live even though the fall-through
		// path overwrites it. The magic use records a read of t2 between the two moves.
		emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
		AMD64InstructionSet.emit_jc(makeBranchTarget(done), this);
		emit_g_fmove(t2, t0);
		add_comment(done);
	    }
	    return;
	}
	if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(0, 0) && t2.isRegister()) {
	    // fcmov.notnan qp0, qp1   = t0, t1, t2
	    // :=> t2, pr <- notnan t0, t1
	    // :=> t2, pr <- t0 if notnan, else t1
	    // dis:
	    // [!qp0] mov t2 = t1
	    // [!pr]  mov t2 = t0
	    if (qp0 == qp1) {
		emit_g_fcmoveq_notnan(qp0, qp1, t0, t1, t2);
	    } else if (t0 == t2) {
		MIRLabel done = new MIRLabel("platgen_label_done");
		AMD64InstructionSet.emit_jnc(makeBranchTarget(done), this);
		emit_g_fmove(t2, t1);
		add_comment(done);
	    } else {
		MIRLabel done = new MIRLabel("platgen_label_done");
		emit_g_fmove(t2, t1);
		emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
		AMD64InstructionSet.emit_jc(makeBranchTarget(done), this);
		emit_g_fmove(t2, t0);
		add_comment(done);
	    }
	    return;
	}
	if (t1.isRegister() && t2.isRegister()) {
	    // fcmov.notnan qp0, qp1   = t0, t1, t2
	    // :=> t2, pr <- notnan t0, t1
	    // :=> t2, pr <- t0 if notnan, else t1
	    // dis:
	    // [!qp0] mov t2 = t1
	    // [!pr]  mov t2 = t0
	    if (t0.isMemory()) {
		// Only t0 may be a memory operand on this path. Its location goes through
		// ensureMemoryAddressingMode before any move reads it.
		t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
	    }
	    if (qp0 == qp1) {
	        emit_g_fcmoveq_notnan(qp0, qp1, t0, t1, t2);
	    } else if (t0 == t2) {
		MIRLabel done = new MIRLabel("platgen_label_done");
		AMD64InstructionSet.emit_jnc(makeBranchTarget(done), this);
		emit_g_fmove(t2, t1);
		add_comment(done);
	    } else {
		MIRLabel done = new MIRLabel("platgen_label_done");
		emit_g_fmove(t2, t1);
		emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
		AMD64InstructionSet.emit_jc(makeBranchTarget(done), this);
		emit_g_fmove(t2, t0);
		add_comment(done);
	    }
	    return;
	}
	// We cannot make a match, so synthesize.
	MachineRegister t0_synth;
	// Every operand ends up in a register. The recursive call then matches the t1/t2-register
	// pattern and never reaches this fallback again.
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
	MachineRegister t2_synth;
	if (t2.isRegister()) {
	    t2_synth = (MachineRegister) t2;
	} else {
	    // The t2 temporary is only written by the select, so nothing is loaded into it.
	    t2_synth = MachineRegister.makeTempFloat();
	}
	emit_g_fcmov_notnan(qp0, qp1, t0_synth, t1_synth, t2_synth);
	// A non-register destination receives the result only after the select has finished in the
	// temporary.
	if (!t2.isRegister()) {
	    emit_g_fmove(t2, t2_synth);
	}
    }

    /**
     * Writes t0 into t2 when ne_ornan holds, else t1. When qp0 == qp1, qp0 is a bit mask and is
     * overwritten as scratch. Otherwise t0 is chosen when ZF is clear or CF is set.
     */
    @Override
    protected final void emit_g_fcmovne_ornan(final MachineRegister qp0, final MachineRegister qp1, LIRRhs t0, final LIRRhs t1, final LIRRhs t2) {
	if (t0.isConstant() && ((MIRConstant) t0).isWithin(0, 0) && t1.isRegister() && t2.isRegister()) {
	    // fcmov.ne_ornan qp0, qp1   = t0, t1, t2
	    // :=> t2, pr <- ne_ornan t0, t1
	    // :=> t2, pr <- t0 if ne_ornan, else t1
	    // dis:
	    // [qp0] mov t2 = t1
	    // [pr]  mov t2 = t0
	    if (qp0 == qp1) {
		// Here t1 == t2, so the mask must not be copied into t2 first, because that would destroy
		// t1. Instead ~qp0 & t1 is formed in qp0 and then copied. A lane with mask all ones gives
		// 0 (t0), and a lane with mask all zeros gives t1.
		if (t1 == t2) {
		    AMD64InstructionSet.emit_andnps(qp0, (MachineRegister) t2, this);
		    AMD64InstructionSet.emit_movaps((MachineRegister) t2, qp0, this);
		} else {
		    AMD64InstructionSet.emit_movaps((MachineRegister) t2, qp0, this);
		    AMD64InstructionSet.emit_andnps((MachineRegister) t2, (MachineRegister) t1, this);
		}
	    } else if (t1 == t2) {
		MIRLabel move = new MIRLabel("platgen_label_move");
		MIRLabel done = new MIRLabel("platgen_label_done");
		// t2 already holds t1, so only the ZF-clear or CF-set paths reach the move of t0.
		AMD64InstructionSet.emit_jnz(makeBranchTarget(move), this);
		AMD64InstructionSet.emit_jnc(makeBranchTarget(done), this);
		add_comment(move);
		emit_g_fmove(t2, t0);
		add_comment(done);
	    } else {
		MIRLabel done = new MIRLabel("platgen_label_done");
		emit_g_fmove(t2, t0);
		emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
		// Either jump keeps t0 in t2. Only ZF set with CF clear falls through to load t1.
		AMD64InstructionSet.emit_jnz(makeBranchTarget(done), this);
		AMD64InstructionSet.emit_jc(makeBranchTarget(done), this);
		emit_g_fmove(t2, t1);
		add_comment(done);
	    }
	    return;
	}
	if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(0, 0) && t2.isRegister()) {
	    // fcmov.ne_ornan qp0, qp1   = t0, t1, t2
	    // :=> t2, pr <- ne_ornan t0, t1
	    // :=> t2, pr <- t0 if ne_ornan, else t1
	    // dis:
	    // [qp0] mov t2 = t1
	    // [pr]  mov t2 = t0
	    if (qp0 == qp1) {
		// t1 is zero, so t2 becomes qp0 & t0. When t0 == t2 the AND is done in qp0 so that t0 is
		// read before t2 changes.
		if (t0 == t2) {
		    AMD64InstructionSet.emit_andps(qp0, (MachineRegister) t2, this);
		    AMD64InstructionSet.emit_movaps((MachineRegister) t2, qp0, this);
		} else {
		    AMD64InstructionSet.emit_movaps((MachineRegister) t2, qp0, this);
		    AMD64InstructionSet.emit_andps((MachineRegister) t2, (MachineRegister) t0, this);
		}
	    } else {
		MIRLabel done = new MIRLabel("platgen_label_done");
		emit_g_fmove(t2, t0);
		emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
		AMD64InstructionSet.emit_jnz(makeBranchTarget(done), this);
		AMD64InstructionSet.emit_jc(makeBranchTarget(done), this);
		emit_g_fmove(t2, t1);
		add_comment(done);
	    }
	    return;
	}
	if (t1.isRegister() && t2.isRegister()) {
	    // fcmov.ne_ornan qp0, qp1   = t0, t1, t2
	    // :=> t2, pr <- ne_ornan t0, t1
	    // :=> t2, pr <- t0 if ne_ornan, else t1
	    // dis:
	    // [qp0] mov t2 = t1
	    // [pr]  mov t2 = t0
	    if (t0.isMemory()) {
		t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
	    }
	    if (qp0 == qp1) {
		// Here t1 == t2, and loading t0 into t2 would lose t1. The xor blend avoids that: t2 = t1
		// ^ ((t0 ^ t1) & mask). A mask lane of all ones gives t1 ^ t0 ^ t1 = t0, and all zeros
		// leaves t1.
		if (t1 == t2) {
		    // We will need a temporary register to manage the selector mask.
		    MachineRegister t3 = MachineRegister.makeTempFloat();
		    emit_g_fmove(t3, t0);
		    AMD64InstructionSet.emit_xorps(t3, (MachineRegister) t2, this);
		    AMD64InstructionSet.emit_andps(t3, qp0, this);
		    AMD64InstructionSet.emit_xorps((MachineRegister) t2, t3, this);
		} else {
		    // t2 = (t0 & mask) | (~mask & t1). qp0 is overwritten by the andnps step.
		    emit_g_fmove(t2, t0);
		    AMD64InstructionSet.emit_andps((MachineRegister) t2, qp0, this);
		    AMD64InstructionSet.emit_andnps(qp0, (MachineRegister) t1, this);
		    AMD64InstructionSet.emit_orps((MachineRegister) t2, qp0, this);
		}
	    } else if (t1 == t2) {
		MIRLabel move = new MIRLabel("platgen_label_move");
		MIRLabel done = new MIRLabel("platgen_label_done");
		AMD64InstructionSet.emit_jnz(makeBranchTarget(move), this);
		AMD64InstructionSet.emit_jnc(makeBranchTarget(done), this);
		add_comment(move);
		emit_g_fmove(t2, t0);
		add_comment(done);
	    } else {
		MIRLabel done = new MIRLabel("platgen_label_done");
		emit_g_fmove(t2, t0);
		emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
		AMD64InstructionSet.emit_jnz(makeBranchTarget(done), this);
		AMD64InstructionSet.emit_jc(makeBranchTarget(done), this);
		emit_g_fmove(t2, t1);
		add_comment(done);
	    }
	    return;
	}
	// We cannot make a match, so synthesize.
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
	MachineRegister t2_synth;
	if (t2.isRegister()) {
	    t2_synth = (MachineRegister) t2;
	} else {
	    t2_synth = MachineRegister.makeTempFloat();
	}
	emit_g_fcmovne_ornan(qp0, qp1, t0_synth, t1_synth, t2_synth);
	if (!t2.isRegister()) {
	    emit_g_fmove(t2, t2_synth);
	}
    }

    /**
     * Writes t0 into t2 when the nan condition holds, else t1. Carry set selects t0. With qp0 ==
     * qp1 it reuses the mask select of emit_g_fcmovne_ornan.
     */
    @Override
    protected final void emit_g_fcmov_nan(final MachineRegister qp0, final MachineRegister qp1, LIRRhs t0, final LIRRhs t1, final LIRRhs t2) {
	if (t0.isConstant() && ((MIRConstant) t0).isWithin(0, 0) && t1.isRegister() && t2.isRegister()) {
	    // fcmov.nan qp0, qp1   = t0, t1, t2
	    // :=> t2, pr <- nan t0, t1
	    // :=> t2, pr <- t0 if nan, else t1
	    // dis:
	    // [qp0] mov t2 = t1
	    // [pr]  mov t2 = t0
	    if (qp0 == qp1) {
		emit_g_fcmovne_ornan(qp0, qp1, t0, t1, t2);
	    } else if (t1 == t2) {
		MIRLabel done = new MIRLabel("platgen_label_done");
		AMD64InstructionSet.emit_jnc(makeBranchTarget(done), this);
		emit_g_fmove(t2, t0);
		add_comment(done);
	    } else {
		MIRLabel done = new MIRLabel("platgen_label_done");
		emit_g_fmove(t2, t0);
		emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
		AMD64InstructionSet.emit_jc(makeBranchTarget(done), this);
		emit_g_fmove(t2, t1);
		add_comment(done);
	    }
	    return;
	}
	if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(0, 0) && t2.isRegister()) {
	    // fcmov.nan qp0, qp1   = t0, t1, t2
	    // :=> t2, pr <- nan t0, t1
	    // :=> t2, pr <- t0 if nan, else t1
	    // dis:
	    // [qp0] mov t2 = t1
	    // [pr]  mov t2 = t0
	    if (qp0 == qp1) {
		emit_g_fcmovne_ornan(qp0, qp1, t0, t1, t2);
	    } else {
		MIRLabel done = new MIRLabel("platgen_label_done");
		emit_g_fmove(t2, t0);
		emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
		AMD64InstructionSet.emit_jc(makeBranchTarget(done), this);
		emit_g_fmove(t2, t1);
		add_comment(done);
	    }
	    return;
	}
	if (t1.isRegister() && t2.isRegister()) {
	    // fcmov.nan qp0, qp1   = t0, t1, t2
	    // :=> t2, pr <- nan t0, t1
	    // :=> t2, pr <- t0 if nan, else t1
	    // dis:
	    // [qp0] mov t2 = t1
	    // [pr]  mov t2 = t0
	    if (t0.isMemory()) {
		t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
	    }
	    if (qp0 == qp1) {
		emit_g_fcmovne_ornan(qp0, qp1, t0, t1, t2);
	    } else if (t1 == t2) {
		MIRLabel done = new MIRLabel("platgen_label_done");
		AMD64InstructionSet.emit_jnc(makeBranchTarget(done), this);
		emit_g_fmove(t2, t0);
		add_comment(done);
	    } else {
		MIRLabel done = new MIRLabel("platgen_label_done");
		emit_g_fmove(t2, t0);
		emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
		AMD64InstructionSet.emit_jc(makeBranchTarget(done), this);
		emit_g_fmove(t2, t1);
		add_comment(done);
	    }
	    return;
	}
	// We cannot make a match, so synthesize.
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
	MachineRegister t2_synth;
	if (t2.isRegister()) {
	    t2_synth = (MachineRegister) t2;
	} else {
	    t2_synth = MachineRegister.makeTempFloat();
	}
	emit_g_fcmov_nan(qp0, qp1, t0_synth, t1_synth, t2_synth);
	if (!t2.isRegister()) {
	    emit_g_fmove(t2, t2_synth);
	}
    }

    /**
     * Normalizes any memory operand, then passes the operands unchanged to emit_g_fcmovle_ornan. A
     * t1 or t2 still in memory is handled there by the temporary-register fallback.
     */
    @Override
    protected final void emit_g_fcmovge_ornan(final MachineRegister qp0, final MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
	// fcmov.ge_ornan qp0, qp1   = t0, t1, t2
	// :=> t2, pr <- ge_ornan t0, t1
	// :=> t2, pr <- t0 if ge_ornan, else t1
	// dis:
	// [qp0] mov t2 = t1
	// [pr]  mov t2 = t0
	if (t0.isMemory()) {
	    t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
	}
	if (t1.isMemory()) {
	    t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
	}
	if (t2.isMemory()) {
	    t2 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t2, 31, 32, 0, false);
	}
	emit_g_fcmovle_ornan(qp0, qp1, t0, t1, t2);
    }

    /**
     * Normalizes any memory operand, then passes the operands unchanged to emit_g_fcmovlt_ornan.
     */
    @Override
    protected final void emit_g_fcmovgt_ornan(final MachineRegister qp0, final MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
	// fcmov.gt_ornan qp0, qp1   = t0, t1, t2
	// :=> t2, pr <- gt_ornan t0, t1
	// :=> t2, pr <- t0 if gt_ornan, else t1
	// dis:
	// [qp0] mov t2 = t1
	// [pr]  mov t2 = t0
	if (t0.isMemory()) {
	    t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
	}
	if (t1.isMemory()) {
	    t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
	}
	if (t2.isMemory()) {
	    t2 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t2, 31, 32, 0, false);
	}
	emit_g_fcmovlt_ornan(qp0, qp1, t0, t1, t2);
    }

    /**
     * Writes t0 into t2 when le_ornan holds, else t1. With a mask it uses the same bitwise select
     * as emit_g_fcmovne_ornan and overwrites qp0. The branch form keys on the above condition:
     * above keeps t1, and not above selects t0.
     */
    @Override
    protected final void emit_g_fcmovle_ornan(final MachineRegister qp0, final MachineRegister qp1, LIRRhs t0, final LIRRhs t1, final LIRRhs t2) {
	if (t0.isConstant() && ((MIRConstant) t0).isWithin(0, 0) && t1.isRegister() && t2.isRegister()) {
	    // fcmov.le_ornan qp0, qp1   = t0, t1, t2
	    // :=> t2, pr <- le_ornan t0, t1
	    // :=> t2, pr <- t0 if le_ornan, else t1
	    // dis:
	    // [qp0] mov t2 = t1
	    // [pr]  mov t2 = t0
	    if (qp0 == qp1) {
		if (t1 == t2) {
		    AMD64InstructionSet.emit_andnps(qp0, (MachineRegister) t2, this);
		    AMD64InstructionSet.emit_movaps((MachineRegister) t2, qp0, this);
		} else {
		    AMD64InstructionSet.emit_movaps((MachineRegister) t2, qp0, this);
		    AMD64InstructionSet.emit_andnps((MachineRegister) t2, (MachineRegister) t1, this);
		}
	    } else {
		MIRLabel done = new MIRLabel("platgen_label_done");
		emit_g_fmove(t2, t1);
		emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
		// Above skips the move, so t2 keeps t1.
		AMD64InstructionSet.emit_ja(makeBranchTarget(done), this);
		emit_g_fmove(t2, t0);
		add_comment(done);
	    }
	    return;
	}
	if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(0, 0) && t2.isRegister()) {
	    // fcmov.le_ornan qp0, qp1   = t0, t1, t2
	    // :=> t2, pr <- le_ornan t0, t1
	    // :=> t2, pr <- t0 if le_ornan, else t1
	    // dis:
	    // [qp0] mov t2 = t1
	    // [pr]  mov t2 = t0
	    if (qp0 == qp1) {
		if (t0 == t2) {
		    AMD64InstructionSet.emit_andps(qp0, (MachineRegister) t2, this);
		    AMD64InstructionSet.emit_movaps((MachineRegister) t2, qp0, this);
		} else {
		    AMD64InstructionSet.emit_movaps((MachineRegister) t2, qp0, this);
		    AMD64InstructionSet.emit_andps((MachineRegister) t2, (MachineRegister) t0, this);
		}
	    } else if (t0 == t2) {
		MIRLabel done = new MIRLabel("platgen_label_done");
		// t2 already holds t0. The move of t1 is reached only when the above condition holds.
		AMD64InstructionSet.emit_jna(makeBranchTarget(done), this);
		emit_g_fmove(t2, t1);
		add_comment(done);
	    } else {
		MIRLabel done = new MIRLabel("platgen_label_done");
		emit_g_fmove(t2, t1);
		emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
		AMD64InstructionSet.emit_ja(makeBranchTarget(done), this);
		emit_g_fmove(t2, t0);
		add_comment(done);
	    }
	    return;
	}
	if (t1.isRegister() && t2.isRegister()) {
	    // fcmov.le_ornan qp0, qp1   = t0, t1, t2
	    // :=> t2, pr <- le_ornan t0, t1
	    // :=> t2, pr <- t0 if le_ornan, else t1
	    // dis:
	    // [qp0] mov t2 = t1
	    // [pr]  mov t2 = t0
	    if (t0.isMemory()) {
		t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
	    }
	    if (qp0 == qp1) {
		if (t1 == t2) {
		    // We will need a temporary register to manage the selector mask.
		    MachineRegister t3 = MachineRegister.makeTempFloat();
		    emit_g_fmove(t3, t0);
		    AMD64InstructionSet.emit_xorps(t3, (MachineRegister) t2, this);
		    AMD64InstructionSet.emit_andps(t3, qp0, this);
		    AMD64InstructionSet.emit_xorps((MachineRegister) t2, t3, this);
		} else {
		    emit_g_fmove(t2, t0);
		    AMD64InstructionSet.emit_andps((MachineRegister) t2, qp0, this);
		    AMD64InstructionSet.emit_andnps(qp0, (MachineRegister) t1, this);
		    AMD64InstructionSet.emit_orps((MachineRegister) t2, qp0, this);
		}
	    } else if (t0 == t2) {
		MIRLabel done = new MIRLabel("platgen_label_done");
		AMD64InstructionSet.emit_jna(makeBranchTarget(done), this);
		emit_g_fmove(t2, t1);
		add_comment(done);
	    } else {
		MIRLabel done = new MIRLabel("platgen_label_done");
		emit_g_fmove(t2, t1);
		emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
		AMD64InstructionSet.emit_ja(makeBranchTarget(done), this);
		emit_g_fmove(t2, t0);
		add_comment(done);
	    }
	    return;
	}
	// We cannot make a match, so synthesize.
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
	MachineRegister t2_synth;
	if (t2.isRegister()) {
	    t2_synth = (MachineRegister) t2;
	} else {
	    t2_synth = MachineRegister.makeTempFloat();
	}
	emit_g_fcmovle_ornan(qp0, qp1, t0_synth, t1_synth, t2_synth);
	if (!t2.isRegister()) {
	    emit_g_fmove(t2, t2_synth);
	}
    }
}
