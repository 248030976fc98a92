package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.powerpc.PowerPCRegFileInfo.PowerPCRegister;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.vm.VMType;

/**
 * Final overrides that lower generic float and double operations to PowerPC. Each method emits
 * code directly when its operands are in registers. Otherwise it moves them into temps and calls
 * itself again with register operands only.
 */
public abstract class PowerPCAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    @Override
    protected final void emit_g_fcmovge_ornan(MachineRegister qp0,
					MachineRegister qp1,
					LIRRhs t0,
					LIRRhs t1,
					LIRRhs t2) {

	// Register-only form: fsel picks one of two sources by the sign of its selector in qp0, so the
	// conditional move needs no branch.
	if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {

	    MachineRegister qp2 = MachineRegister.makeTempFloat();

	    PowerPCInstructionSet.emit_fsel((MachineRegister)t2, qp0, (MachineRegister)t0, (MachineRegister)t1,this);
	    //compute ! qp0
	    PowerPCInstructionSet.emit_fneg(qp2, qp0, this);
	    // This fsel reads t2 only after the first fsel has written it, so t2 holds a defined value
	    // here.
	    PowerPCInstructionSet.emit_fsel((MachineRegister)t2, qp2, (MachineRegister)t2, (MachineRegister)t0, this);
	} else {
	    //synthetic registers
	    MachineRegister t0_synth;
	    if (t0.isRegister()) t0_synth = (MachineRegister)t0;
	    else {
		t0_synth = MachineRegister.makeTempFloat();
		emit_g_fmove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) t1_synth = (MachineRegister)t1;
	    else {
		t1_synth = MachineRegister.makeTempFloat();
		emit_g_fmove(t1_synth, t1);
	    }
            MachineRegister t2_synth;
            if (t2.isRegister()) t2_synth = (MachineRegister)t2;
            else {
                // The destination temp is not loaded from t2, since the fast path writes t2 before
                // any read of it.
                t2_synth = MachineRegister.makeTempFloat();
            }
	    // Every argument is now a register, so this call takes the fast path and does not recurse
	    // again.
	    emit_g_fcmovge_ornan(qp0, qp1, t0_synth, t1_synth, t2_synth);
	    // Results land in a temp when t2 is not a register and must be stored back after the move.
	    if (!t2.isRegister()) emit_g_fmove(t2, t2_synth);
	}
    }

    @Override
    protected final void emit_g_fcmovgt_ornan(MachineRegister qp0,
					MachineRegister qp1,
					LIRRhs t0,
					LIRRhs t1,
					LIRRhs t2) {

	if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {

	    MachineRegister qp2 = MachineRegister.makeTempFloat();

	    //compute ! qp0
	    PowerPCInstructionSet.emit_fneg(qp2, qp0, this);
	    // A single fsel on the negated selector covers this case, so t2 is only ever written.
	    PowerPCInstructionSet.emit_fsel((MachineRegister)t2, qp2, (MachineRegister)t1, (MachineRegister)t0, this);
	} else {
	    //synthetic registers
	    MachineRegister t0_synth;
	    if (t0.isRegister()) t0_synth = (MachineRegister)t0;
	    else {
		t0_synth = MachineRegister.makeTempFloat();
		emit_g_fmove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) t1_synth = (MachineRegister)t1;
	    else {
		t1_synth = MachineRegister.makeTempFloat();
		emit_g_fmove(t1_synth, t1);
	    }
            MachineRegister t2_synth;
            if (t2.isRegister()) t2_synth = (MachineRegister)t2;
            else {
                // Left unloaded, as in the other conditional moves: t2 is an output only.
                t2_synth = MachineRegister.makeTempFloat();
            }
	    emit_g_fcmovgt_ornan(qp0, qp1, t0_synth, t1_synth, t2_synth);
	    if (!t2.isRegister()) emit_g_fmove(t2, t2_synth);
	}
    }

    @Override
    protected final void emit_g_fcmovle_ornan(MachineRegister qp0,
					MachineRegister qp1,
					LIRRhs t0,
					LIRRhs t1,
					LIRRhs t2) {

	if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {

	    MachineRegister qp2 = MachineRegister.makeTempFloat();
	    PowerPCInstructionSet.emit_fsel((MachineRegister)t2, qp0, (MachineRegister)t1, (MachineRegister)t0, this);

	    //compute ! qp0
	    PowerPCInstructionSet.emit_fneg(qp2, qp0, this);
	    // Second pass over t2 after the first fsel has defined it; the sources are kept in this
	    // order.
	    PowerPCInstructionSet.emit_fsel((MachineRegister)t2, qp2, (MachineRegister)t0, (MachineRegister)t2, this);
	} else {
	    //synthetic registers
	    MachineRegister t0_synth;
	    if (t0.isRegister()) t0_synth = (MachineRegister)t0;
	    else {
		t0_synth = MachineRegister.makeTempFloat();
		emit_g_fmove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) t1_synth = (MachineRegister)t1;
	    else {
		t1_synth = MachineRegister.makeTempFloat();
		emit_g_fmove(t1_synth, t1);
	    }
            MachineRegister t2_synth;
            if (t2.isRegister()) t2_synth = (MachineRegister)t2;
            else {
                t2_synth = MachineRegister.makeTempFloat();
            }
	    emit_g_fcmovle_ornan(qp0, qp1, t0_synth, t1_synth, t2_synth);
	    if (!t2.isRegister()) emit_g_fmove(t2, t2_synth);
	}
    }

    @Override
    protected final void emit_g_fcmovlt_ornan(MachineRegister qp0,
					MachineRegister qp1,
					LIRRhs t0,
					LIRRhs t1,
					LIRRhs t2) {

	if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {

	    // One fsel suffices here, so no negated selector temp is made.
	    PowerPCInstructionSet.emit_fsel((MachineRegister)t2, qp0, (MachineRegister)t1, (MachineRegister)t0, this);
	} else {
	    //synthetic registers
	    MachineRegister t0_synth;
	    if (t0.isRegister()) t0_synth = (MachineRegister)t0;
	    else {
		t0_synth = MachineRegister.makeTempFloat();
		emit_g_fmove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) t1_synth = (MachineRegister)t1;
	    else {
		t1_synth = MachineRegister.makeTempFloat();
		emit_g_fmove(t1_synth, t1);
	    }
            MachineRegister t2_synth;
            if (t2.isRegister()) t2_synth = (MachineRegister)t2;
            else {
                t2_synth = MachineRegister.makeTempFloat();
            }
	    emit_g_fcmovlt_ornan(qp0, qp1, t0_synth, t1_synth, t2_synth);
	    if (!t2.isRegister()) emit_g_fmove(t2, t2_synth);
	}
    }

    @Override
    protected final void emit_g_fcmovge_notnan(MachineRegister qp0,
					 MachineRegister qp1,
					 LIRRhs t0,
					 LIRRhs t1,
					 LIRRhs t2) {

	if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {

	    // Same single-fsel shape as the less-than case, with the two sources swapped.
	    PowerPCInstructionSet.emit_fsel((MachineRegister)t2, qp0, (MachineRegister)t0, (MachineRegister)t1, this);
	} else {


	    //synthetic registers
	    MachineRegister t0_synth;
	    if (t0.isRegister()) t0_synth = (MachineRegister)t0;
	    else {
		t0_synth = MachineRegister.makeTempFloat();
		emit_g_fmove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) t1_synth = (MachineRegister)t1;
	    else {
		t1_synth = MachineRegister.makeTempFloat();
		emit_g_fmove(t1_synth, t1);
	    }
            MachineRegister t2_synth;
            if (t2.isRegister()) t2_synth = (MachineRegister)t2;
            else {
                t2_synth = MachineRegister.makeTempFloat();
            }
	    emit_g_fcmovge_notnan(qp0, qp1, t0_synth, t1_synth, t2_synth);
	    if (!t2.isRegister()) emit_g_fmove(t2, t2_synth);
	}
    }

    @Override
    protected final void emit_g_fcmovgt_notnan(MachineRegister qp0,
					 MachineRegister qp1,
					 LIRRhs t0,
					 LIRRhs t1,
					 LIRRhs t2) {
	if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
	    MachineRegister qp2 = MachineRegister.makeTempFloat();
	    PowerPCInstructionSet.emit_fsel((MachineRegister)t2, qp0, (MachineRegister)t0, (MachineRegister)t1, this);
	    //compute ! qp0
	    PowerPCInstructionSet.emit_fneg(qp2, qp0, this);
	    // Reads back the t2 just written by the first fsel.
	    PowerPCInstructionSet.emit_fsel((MachineRegister)t2, qp2, (MachineRegister)t1, (MachineRegister)t2, this);
	} else {

	    //synthetic registers
	    MachineRegister t0_synth;
	    if (t0.isRegister()) t0_synth = (MachineRegister)t0;
	    else {
		t0_synth = MachineRegister.makeTempFloat();
		emit_g_fmove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) t1_synth = (MachineRegister)t1;
	    else {
		t1_synth = MachineRegister.makeTempFloat();
		emit_g_fmove(t1_synth, t1);
	    }
            MachineRegister t2_synth;
            if (t2.isRegister()) t2_synth = (MachineRegister)t2;
            else {
                t2_synth = MachineRegister.makeTempFloat();
            }
	    emit_g_fcmovgt_notnan(qp0, qp1, t0_synth, t1_synth, t2_synth);
	    if (!t2.isRegister()) emit_g_fmove(t2, t2_synth);
	}
    }

    @Override
    protected final void emit_g_fcmovle_notnan(MachineRegister qp0,
					 MachineRegister qp1,
					 LIRRhs t0,
					 LIRRhs t1,
					 LIRRhs t2) {

	if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {

	    MachineRegister qp2 = MachineRegister.makeTempFloat();
	    //compute ! qp0
	    PowerPCInstructionSet.emit_fneg(qp2, qp0, this);
	    // Only the negated selector is used, so no first fsel writes t2 beforehand.
	    PowerPCInstructionSet.emit_fsel((MachineRegister)t2, qp2, (MachineRegister)t0, (MachineRegister)t1, this);
	} else {

	    //synthetic registers
	    MachineRegister t0_synth;
	    if (t0.isRegister()) t0_synth = (MachineRegister)t0;
	    else {
		t0_synth = MachineRegister.makeTempFloat();
		emit_g_fmove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) t1_synth = (MachineRegister)t1;
	    else {
		t1_synth = MachineRegister.makeTempFloat();
		emit_g_fmove(t1_synth, t1);
	    }
            MachineRegister t2_synth;
            if (t2.isRegister()) t2_synth = (MachineRegister)t2;
            else {
                t2_synth = MachineRegister.makeTempFloat();
            }
	    emit_g_fcmovle_notnan(qp0, qp1, t0_synth, t1_synth, t2_synth);
	    if (!t2.isRegister()) emit_g_fmove(t2, t2_synth);
	}
    }

    @Override
    protected final void emit_g_fcmovlt_notnan(MachineRegister qp0,
					 MachineRegister qp1,
					 LIRRhs t0,
					 LIRRhs t1,
					 LIRRhs t2) {

	if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {

	    MachineRegister qp2 = MachineRegister.makeTempFloat();
	    PowerPCInstructionSet.emit_fsel((MachineRegister)t2, qp0, (MachineRegister)t1, (MachineRegister)t0, this);
	    //compute ! qp0
	    PowerPCInstructionSet.emit_fneg(qp2, qp0, this);
	    // t2 is both source and destination here and was set by the fsel above.
	    PowerPCInstructionSet.emit_fsel((MachineRegister)t2, qp2, (MachineRegister)t2, (MachineRegister)t1, this);
	} else {

	    //synthetic registers
	    MachineRegister t0_synth;
	    if (t0.isRegister()) t0_synth = (MachineRegister)t0;
	    else {
		t0_synth = MachineRegister.makeTempFloat();
		emit_g_fmove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) t1_synth = (MachineRegister)t1;
	    else {
		t1_synth = MachineRegister.makeTempFloat();
		emit_g_fmove(t1_synth, t1);
	    }
            MachineRegister t2_synth;
            if (t2.isRegister()) t2_synth = (MachineRegister)t2;
            else {
                t2_synth = MachineRegister.makeTempFloat();
            }
	    emit_g_fcmovlt_notnan(qp0, qp1, t0_synth, t1_synth, t2_synth);
	    if (!t2.isRegister()) emit_g_fmove(t2, t2_synth);
	}
    }

    @Override
    protected final void emit_g_fmax(LIRRhs t0,
			       LIRRhs t1,
			       LIRRhs t2) {
	// Only this shape is emitted directly. t0 and t1 may still be memory, and t2 must be a
	// register to receive the fsel result.
	if (((t1.isRegister() ||
	      t1.isMemory()) && t2.isRegister())) {
	    if (t0.isMemory())  {
		// The memory operand is rewritten to an addressing form accepted here before it is used.
		t0 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t0,  3, 16, 0, false);
	    }
	    if (t1.isMemory())  {
		t1 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t1,  3, 16, 0, false);
	    }
	    // The compare result feeds fsel's selector, which is read from a floating-point register,
	    // so float temps are used.
	    MachineRegister pr0 = MachineRegister.makeTempFloat ();
	    MachineRegister pr1 = MachineRegister.makeTempFloat ();
	    assignPredicateRegisters(VMType.prim_float,
				     pr0,
				     pr1);

	    // The compare must come before the move, since the move reads pr0 as its selector.
	    emit_g_fcmpgt_notnan(pr0, pr1, t0, t1);
	    emit_g_fcmovgt_notnan(pr0, pr1, t0, t1, t2);
	} else {
	    //synthetic registers
	    MachineRegister t0_synth;
	    if (t0.isRegister()) t0_synth = (MachineRegister)t0;
	    else {
		t0_synth = MachineRegister.makeTempFloat();
		emit_g_fmove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) t1_synth = (MachineRegister)t1;
	    else {
		t1_synth = MachineRegister.makeTempFloat();
		emit_g_fmove(t1_synth, t1);
	    }
            MachineRegister t2_synth;
            if (t2.isRegister()) t2_synth = (MachineRegister)t2;
            else {
                t2_synth = MachineRegister.makeTempFloat();
            }
	    // All three are registers now, so the direct path runs on re-entry.
	    emit_g_fmax(t0_synth, t1_synth, t2_synth);
	    if (!t2.isRegister()) emit_g_fmove(t2, t2_synth);
	}
    }

    @Override
    protected final void emit_g_fmin(LIRRhs t0,
			       LIRRhs t1,
			       LIRRhs t2) {
	// Unlike fmax, there is no register fallback here: memory operands, t2 included, are only
	// rewritten in place.
	if (t0.isMemory())  {
	    t0 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t0,  3, 16, 0, false);
	}
	if (t1.isMemory())  {
	    t1 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t1,  3, 16, 0, false);
	}
	if (t2.isMemory())  {
	    t2 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t2,  3, 16, 0, false);
	}
	// Float temps hold the compare result for use as the fsel selector.
	MachineRegister pr0 = MachineRegister.makeTempFloat ();
	MachineRegister pr1 = MachineRegister.makeTempFloat ();
	assignPredicateRegisters(VMType.prim_float,
				 pr0,
				 pr1);

	//NaN's are ignored
	emit_g_fcmplt_notnan(pr0, pr1, t0, t1);
	emit_g_fcmovlt_notnan(pr0, pr1,t0, t1, t2);
    }

    @Override
    protected final void emit_g_dcmplt(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
	if (t0.isRegister() &&
	    t1.isRegister() &&
	    t2.isRegister()) {

	    // an unordered result falls through to -1
	    MIRLabel done_label = new MIRLabel("platgen_label_done_label");
	    // fcmpu sets exactly one of LT, GT, EQ or UN in cr0, and every branch below reads that
	    // field.
	    PowerPCInstructionSet.emit_fcmpu(PowerPCRegister._cr0, (MachineRegister)t0, (MachineRegister)t1, this);
	    // li does not touch the condition register, so cr0 still holds the compare when the
	    // branches run. Each candidate result is loaded before its branch.
	    PowerPCInstructionSet.emit_li((MachineRegister)t2, MIRConstant.makeInt(1), this);
	    // t2 is marked used before the branch, because on the taken path this value is the result.
	    emit_magic_use(new MachineRegister[]{(MachineRegister)t2});
	    PowerPCInstructionSet.emit_bgt(PowerPCRegister._cr0, makeBranchTarget(done_label), this);
	    PowerPCInstructionSet.emit_li((MachineRegister)t2, MIRConstant.makeInt(0), this);
	    emit_magic_use(new MachineRegister[]{(MachineRegister)t2});
	    // Reached only when the result is not GT, so t2 is overwritten with 0 first.
	    PowerPCInstructionSet.emit_beq(PowerPCRegister._cr0, makeBranchTarget(done_label), this);
	    // Reached only when the result is neither GT nor EQ, that is LT or unordered.
	    PowerPCInstructionSet.emit_li((MachineRegister)t2, MIRConstant.makeInt(-1), this);
	    add_comment(done_label);

	} else {
	    //synthetic registers

	    MachineRegister t0_synth;
	    if (t0.isRegister()) t0_synth = (MachineRegister)t0;
	    else {
		// Doubles are staged in double temps, while the result goes in an int temp and is stored
		// back with imove.
		t0_synth = MachineRegister.makeTempDouble();
		emit_g_dmove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) t1_synth = (MachineRegister)t1;
	    else {
		t1_synth = MachineRegister.makeTempDouble();
		emit_g_dmove(t1_synth, t1);
	    }
            MachineRegister t2_synth;
            if (t2.isRegister()) t2_synth = (MachineRegister)t2;
            else {
                // Result is an int of -1, 0 or 1, so it uses an int temp rather than a double.
                t2_synth = MachineRegister.makeTempInt();
            }
	    emit_g_dcmplt(t0_synth, t1_synth, t2_synth);
	    if (!t2.isRegister()) emit_g_imove(t2, t2_synth);
	}
    }

    @Override
    protected final void emit_g_dcmpgt(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
	if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
	    // an unordered result falls through to 1
	    MIRLabel done_label = new MIRLabel("platgen_label_done_label");
	    // Mirror of dcmplt: 1 is loaded last, so LT and EQ branch out early and anything else
	    // yields 1.
	    PowerPCInstructionSet.emit_fcmpu(PowerPCRegister._cr0, (MachineRegister)t0, (MachineRegister)t1, this);
	    PowerPCInstructionSet.emit_li((MachineRegister)t2, MIRConstant.makeInt(-1), this);
	    emit_magic_use(new MachineRegister[]{(MachineRegister)t2});
	    // Taken with t2 already -1.
	    PowerPCInstructionSet.emit_blt(PowerPCRegister._cr0, makeBranchTarget(done_label), this);
	    PowerPCInstructionSet.emit_li((MachineRegister)t2, MIRConstant.makeInt(0), this);
	    emit_magic_use(new MachineRegister[]{(MachineRegister)t2});
	    // Taken with t2 already 0.
	    PowerPCInstructionSet.emit_beq(PowerPCRegister._cr0, makeBranchTarget(done_label), this);
	    PowerPCInstructionSet.emit_li((MachineRegister)t2, MIRConstant.makeInt(1), this);
	    add_comment(done_label);
        } else {
            //synthetic registers

            MachineRegister t0_synth;
            if (t0.isRegister()) t0_synth = (MachineRegister)t0;
            else {
                t0_synth = MachineRegister.makeTempDouble();
                emit_g_dmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) t1_synth = (MachineRegister)t1;
            else {
                t1_synth = MachineRegister.makeTempDouble();
                emit_g_dmove(t1_synth, t1);
            }
            MachineRegister t2_synth;
            if (t2.isRegister()) t2_synth = (MachineRegister)t2;
            else {
                t2_synth = MachineRegister.makeTempInt();
            }
            emit_g_dcmpgt(t0_synth, t1_synth, t2_synth);
            if (!t2.isRegister()) emit_g_imove(t2, t2_synth);
        }
    }

    @Override
    protected final void emit_g_dcmpeq_notnan(LIRRhs t0,
				     LIRRhs t1,
				     MIRLabel lab)
    {
	if (t0.isRegister() &&
	    t1.isRegister()) {

	    // A NaN operand makes fcmpu report unordered with EQ clear, so beq falls through and
	    // equality never holds for NaN.
	    PowerPCInstructionSet.emit_fcmpu(PowerPCRegister._cr0, (MachineRegister)t0, (MachineRegister)t1, this);
	    PowerPCInstructionSet.emit_beq(PowerPCRegister._cr0, makeBranchTarget(lab), this);

	} else {
	    //synthetic registers
	    MachineRegister t0_synth;
	    if (t0.isRegister()) t0_synth = (MachineRegister)t0;
	    else {
		t0_synth = MachineRegister.makeTempDouble();
		// Operands not in registers are staged in double temps before re-entry.
		emit_g_dmove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) t1_synth = (MachineRegister)t1;
	    else {
		t1_synth = MachineRegister.makeTempDouble();
		emit_g_dmove(t1_synth, t1);
	    }
	    emit_g_dcmpeq_notnan(t0_synth, t1_synth, lab);
	}
    }

    @Override
    protected final void emit_g_dcmpeq_notnan(MachineRegister pr0,
				     MachineRegister pr1,
				     LIRRhs t0,
				     LIRRhs t1)
    {
	if (t0.isRegister() &&
	    t1.isRegister()) {


	    // A double temp predicate takes the raw difference, which is zero when the operands are
	    // equal. Other predicates get an integer 0/1 form.
	    if (pr0.isTemp () && pr0.getType() == VMType.prim_double) {
		// a double temp receives the difference, zero when equal
		PowerPCInstructionSet.emit_fsub(pr0, (MachineRegister)t0, (MachineRegister)t1, this);

	    } else {
		// The compare goes to cr5, and only that field is copied out below.
		PowerPCInstructionSet.emit_fcmpu(PowerPCRegister._cr5,(MachineRegister)t0, (MachineRegister)t1, this);
		// mfocrf copies cr5 into pr0 at its CR position. The rotate of 3 + 4*n brings field n's EQ
		// bit to bit 31, and the mask 31..31 keeps only it. For cr5, bits 20..23 are LT, GT, EQ,
		// SO, and rotating left by 3 + 20 = 23 moves bit 22 to bit 31, giving 1 when equal and 0
		// otherwise.
		PowerPCInstructionSet.emit_mfocrf(pr0, PowerPCRegister._cr5, this);
		//convert into a 0/1 result
		PowerPCInstructionSet.emit_rlwinm(pr0, pr0,
		    MIRConstant.makeLong (3 + (MIRConstant.makeInt (PowerPCRegister._cr5.regCode ()).longBits () << 2)),
		    MIRConstant.makeInt (31), MIRConstant.makeInt (31), this);
		// A long temp predicate takes the negated value, so equal becomes all ones (-1) rather
		// than 1.
		if (pr0.isTemp () && pr0.getType () == VMType.prim_long)
		    PowerPCInstructionSet.emit_neg (pr0, pr0, this);
	    }

	} else {
	    //synthetic registers
	    MachineRegister t0_synth;
	    if (t0.isRegister()) t0_synth = (MachineRegister)t0;
	    else {
		t0_synth = MachineRegister.makeTempDouble();
		emit_g_dmove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) t1_synth = (MachineRegister)t1;
	    else {
		t1_synth = MachineRegister.makeTempDouble();
		emit_g_dmove(t1_synth, t1);
	    }
	    // Re-entered with register operands, so the direct path runs.
	    emit_g_dcmpeq_notnan(pr0, pr1, t0_synth, t1_synth);
	}
    }
    /**
     * A value compares equal to itself unless it is NaN, so this branches to lab exactly when t0
     * is not NaN.
     */
    @Override
    protected final void emit_g_dnotnan (LIRRhs t0,
					  MIRLabel lab) {
	//fcmpu reports unordered if either operand is NaN
	emit_g_dcmpeq_notnan(t0, t0, lab);
    }
}
