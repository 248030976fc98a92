package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

	@Override
	protected final void emit_g_fcmovlt_ornan(MachineRegister qp0,MachineRegister qp1,LIRRhs t0,LIRRhs t1,LIRRhs t2) {
		if(t0.isConstant() && ((MIRConstant)t0).isWithin(0L,0L) && t1.isRegister() && t2.isRegister()) {
			// With one predicate register, qp0 holds a lane mask and the result is t0 where the
			// mask is set and t1 elsewhere. Because t0 is zero, this reduces to t1 & ~mask; qp0
			// may be overwritten.
			if(qp0 == qp1) {
				if(t1 == t2) {
					AMD64InstructionSet.emit_andnps(qp0,(MachineRegister)t2,this);
					AMD64InstructionSet.emit_movaps((MachineRegister)t2,qp0,this);
				}
				else {
					AMD64InstructionSet.emit_movaps((MachineRegister)t2,qp0,this);
					AMD64InstructionSet.emit_andnps((MachineRegister)t2,(MachineRegister)t1,this);
				}
			}
			else {
				// In the flag form t2 first takes t1, and jnb skips when CF is clear. CF set after
				// ucomis means below or unordered, so t2 becomes t0 for less-than or NaN. Nothing
				// between the compare and the jump may change the flags.
				MIRLabel done = new MIRLabel("platgen_label_done");
				emit_g_fmove(t2,t1);
				emit_magic_use(new MachineRegister[]{(MachineRegister)t2});
				AMD64InstructionSet.emit_jnb(makeBranchTarget(done),this);
				emit_g_fmove(t2,t0);
				add_comment(done);
			}
			return;
		}
		if(t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(0L,0L) && t2.isRegister()) {
			// A zero t1 reduces the select to mask & t0.
			if(qp0 == qp1) {
				if(t0 == t2) {
					AMD64InstructionSet.emit_andps(qp0,(MachineRegister)t2,this);
					AMD64InstructionSet.emit_movaps((MachineRegister)t2,qp0,this);
				}
				else {
					AMD64InstructionSet.emit_movaps((MachineRegister)t2,qp0,this);
					AMD64InstructionSet.emit_andps((MachineRegister)t2,(MachineRegister)t0,this);
				}
			}
			else {
				// t2 already holds t0, so jb keeps it and only the other outcome loads t1. Moving
				// t1 first would overwrite t0.
				if(t0 == t2) {
					MIRLabel done = new MIRLabel("platgen_label_done");
					AMD64InstructionSet.emit_jb(makeBranchTarget(done),this);
					emit_g_fmove(t2,t1);
					add_comment(done);
				}
				else {
					MIRLabel done = new MIRLabel("platgen_label_done");
					emit_g_fmove(t2,t1);
					emit_magic_use(new MachineRegister[]{(MachineRegister)t2});
					AMD64InstructionSet.emit_jnb(makeBranchTarget(done),this);
					emit_g_fmove(t2,t0);
					add_comment(done);
				}
			}
			return;
		}
		if(t1.isRegister() && t2.isRegister()) {
			if(t0.isMemory() == true)
				t0 = ensureMemoryAddressingMode(null,(MemoryLocation)t0,31,32,0,false);
			if(qp0 == qp1) {
				if(t1 == t2) {
					// t2 aliases t1, so loading t0 into t2 first would lose t1. The xor form
					// computes t1 ^ ((t0 ^ t1) & mask) in a temporary and leaves qp0 intact.
					MachineRegister t3 = MachineRegister.makeTempFloat();
					emit_g_fmove(t3,t0);
					AMD64InstructionSet.emit_xorps(t3,(MachineRegister)t2,this);
					AMD64InstructionSet.emit_andps(t3,qp0,this);
					AMD64InstructionSet.emit_xorps((MachineRegister)t2,t3,this);
				}
				else {
					// Computes (t0 & mask) | (t1 & ~mask); andnps overwrites qp0.
					emit_g_fmove(t2,t0);
					AMD64InstructionSet.emit_andps((MachineRegister)t2,qp0,this);
					AMD64InstructionSet.emit_andnps(qp0,(MachineRegister)t1,this);
					AMD64InstructionSet.emit_orps((MachineRegister)t2,qp0,this);
				}
			}
			else {
				if(t0 == t2) {
					MIRLabel done = new MIRLabel("platgen_label_done");
					AMD64InstructionSet.emit_jb(makeBranchTarget(done),this);
					emit_g_fmove(t2,t1);
					add_comment(done);
				}
				else {
					MIRLabel done = new MIRLabel("platgen_label_done");
					emit_g_fmove(t2,t1);
					emit_magic_use(new MachineRegister[]{(MachineRegister)t2});
					AMD64InstructionSet.emit_jnb(makeBranchTarget(done),this);
					emit_g_fmove(t2,t0);
					add_comment(done);
				}
			}
			return;
		}
		// Operands that are not registers are loaded into float temporaries, the register-only
		// lowering runs, and a non-register t2 is written back afterwards. t2 needs no load
		// because it is only written.
		MachineRegister t0_synth;
		if(t0.isRegister())
			t0_synth = (MachineRegister)t0;
		else {
			t0_synth = MachineRegister.makeTempFloat();
			emit_g_fmove(t0_synth,t0);
		}
		MachineRegister t1_synth;
		if(t1.isRegister())
			t1_synth = (MachineRegister)t1;
		else {
			t1_synth = MachineRegister.makeTempFloat();
			emit_g_fmove(t1_synth,t1);
		}
		MachineRegister t2_synth;
		if(t2.isRegister())
			t2_synth = (MachineRegister)t2;
		else {
			t2_synth = MachineRegister.makeTempFloat();
		}
		emit_g_fcmovlt_ornan(qp0,qp1,t0_synth,t1_synth,t2_synth);
		if(t2.isRegister() == false)
			emit_g_fmove(t2,t2_synth);
	}

	@Override
	protected final void emit_g_fcmovge_notnan(MachineRegister qp0,MachineRegister qp1,LIRRhs t0,LIRRhs t1,LIRRhs t2) {
		if(t0.isMemory() == true)
			t0 = ensureMemoryAddressingMode(null,(MemoryLocation)t0,31,32,0,false);
		if(t1.isMemory() == true)
			t1 = ensureMemoryAddressingMode(null,(MemoryLocation)t1,31,32,0,false);
		if(t2.isMemory() == true)
			t2 = ensureMemoryAddressingMode(null,(MemoryLocation)t2,31,32,0,false);
		// The mask form depends only on qp0, so the operands pass through unchanged. The flag form
		// tests CF directly, so the complementary predicate is obtained by swapping t0 and t1. The
		// other notnan variants pair with their ornan opposites the same way.
		if(qp0 == qp1)
			emit_g_fcmovlt_ornan(qp0,qp1,t0,t1,t2);
		else
			emit_g_fcmovlt_ornan(qp0,qp1,t1,t0,t2);
	}

	@Override
	protected final void emit_g_fcmovgt_notnan(MachineRegister qp0,MachineRegister qp1,LIRRhs t0,LIRRhs t1,LIRRhs t2) {
		if(t0.isMemory() == true)
			t0 = ensureMemoryAddressingMode(null,(MemoryLocation)t0,31,32,0,false);
		if(t1.isMemory() == true)
			t1 = ensureMemoryAddressingMode(null,(MemoryLocation)t1,31,32,0,false);
		if(t2.isMemory() == true)
			t2 = ensureMemoryAddressingMode(null,(MemoryLocation)t2,31,32,0,false);
		if(qp0 == qp1)
			emit_g_fcmovle_ornan(qp0,qp1,t0,t1,t2);
		else
			emit_g_fcmovle_ornan(qp0,qp1,t1,t0,t2);
	}

	@Override
	protected final void emit_g_fcmovle_notnan(MachineRegister qp0,MachineRegister qp1,LIRRhs t0,LIRRhs t1,LIRRhs t2) {
		if(t0.isMemory() == true)
			t0 = ensureMemoryAddressingMode(null,(MemoryLocation)t0,31,32,0,false);
		if(t1.isMemory() == true)
			t1 = ensureMemoryAddressingMode(null,(MemoryLocation)t1,31,32,0,false);
		if(t2.isMemory() == true)
			t2 = ensureMemoryAddressingMode(null,(MemoryLocation)t2,31,32,0,false);
		if(qp0 == qp1)
			emit_g_fcmovgt_ornan(qp0,qp1,t0,t1,t2);
		else
			emit_g_fcmovgt_ornan(qp0,qp1,t1,t0,t2);
	}

	@Override
	protected final void emit_g_fcmovlt_notnan(MachineRegister qp0,MachineRegister qp1,LIRRhs t0,LIRRhs t1,LIRRhs t2) {
		if(t0.isMemory() == true)
			t0 = ensureMemoryAddressingMode(null,(MemoryLocation)t0,31,32,0,false);
		if(t1.isMemory() == true)
			t1 = ensureMemoryAddressingMode(null,(MemoryLocation)t1,31,32,0,false);
		if(t2.isMemory() == true)
			t2 = ensureMemoryAddressingMode(null,(MemoryLocation)t2,31,32,0,false);
		if(qp0 == qp1)
			emit_g_fcmovge_ornan(qp0,qp1,t0,t1,t2);
		else
			emit_g_fcmovge_ornan(qp0,qp1,t1,t0,t2);
	}

	@Override
	protected final void emit_g_fmax(LIRRhs t0,LIRRhs t1,LIRRhs t2) {
		// maxss needs a register destination, while t1 may serve as a memory source.
		if((t1.isRegister() == true || t1.isMemory() == true) && t2.isRegister() == true) {
			if(t0.isMemory() == true)
				t0 = ensureMemoryAddressingMode(null,(MemoryLocation)t0,31,32,0,false);
			if(t1.isMemory() == true)
				t1 = ensureMemoryAddressingMode(null,(MemoryLocation)t1,31,32,0,false);
			// t2 aliases t1, so t0 cannot be moved into t2 first, and the max is built in a
			// temporary. maxss returns its second operand when either input is NaN or both are
			// zero, so those cases yield t1.
			if(t1 == t2) {
				MachineRegister t3 = MachineRegister.makeTempFloat();
				emit_g_fmove(t3,t0);
				AMD64InstructionSet.emit_maxss(t3,t1,this);
				emit_g_fmove(t2,t3);
			}
			else {
				emit_g_fmove(t2,t0);
				AMD64InstructionSet.emit_maxss((MachineRegister)t2,t1,this);
			}
			return;
		}
		MachineRegister t0_synth;
		if(t0.isRegister())
			t0_synth = (MachineRegister)t0;
		else {
			t0_synth = MachineRegister.makeTempFloat();
			emit_g_fmove(t0_synth,t0);
		}
		MachineRegister t1_synth;
		if(t1.isRegister())
			t1_synth = (MachineRegister)t1;
		else {
			t1_synth = MachineRegister.makeTempFloat();
			emit_g_fmove(t1_synth,t1);
		}
		MachineRegister t2_synth;
		if(t2.isRegister())
			t2_synth = (MachineRegister)t2;
		else {
			t2_synth = MachineRegister.makeTempFloat();
		}
		emit_g_fmax(t0_synth,t1_synth,t2_synth);
		if(t2.isRegister() == false)
			emit_g_fmove(t2,t2_synth);
	}

	@Override
	protected final void emit_g_fmin(LIRRhs t0,LIRRhs t1,LIRRhs t2) {
		if((t1.isRegister() == true || t1.isMemory() == true) && t2.isRegister() == true) {
			if(t0.isMemory() == true)
				t0 = ensureMemoryAddressingMode(null,(MemoryLocation)t0,31,32,0,false);
			if(t1.isMemory() == true)
				t1 = ensureMemoryAddressingMode(null,(MemoryLocation)t1,31,32,0,false);
			if(t1 == t2) {
				MachineRegister t3 = MachineRegister.makeTempFloat();
				emit_g_fmove(t3,t0);
				AMD64InstructionSet.emit_minss(t3,t1,this);
				emit_g_fmove(t2,t3);
			}
			else {
				emit_g_fmove(t2,t0);
				AMD64InstructionSet.emit_minss((MachineRegister)t2,t1,this);
			}
			return;
		}
		MachineRegister t0_synth;
		if(t0.isRegister())
			t0_synth = (MachineRegister)t0;
		else {
			t0_synth = MachineRegister.makeTempFloat();
			emit_g_fmove(t0_synth,t0);
		}
		MachineRegister t1_synth;
		if(t1.isRegister())
			t1_synth = (MachineRegister)t1;
		else {
			t1_synth = MachineRegister.makeTempFloat();
			emit_g_fmove(t1_synth,t1);
		}
		MachineRegister t2_synth;
		if(t2.isRegister())
			t2_synth = (MachineRegister)t2;
		else {
			t2_synth = MachineRegister.makeTempFloat();
		}
		emit_g_fmin(t0_synth,t1_synth,t2_synth);
		if(t2.isRegister() == false)
			emit_g_fmove(t2,t2_synth);
	}

	@Override
	protected final void emit_g_dcmplt(LIRRhs t0,LIRRhs t1,LIRRhs t2) {
		if(t0.isRegister() == true && (t1.isRegister() == true || t1.isMemory() == true)) {
			if(t1.isMemory() == true)
				t1 = ensureMemoryAddressingMode(null,(MemoryLocation)t1,31,32,0,false);
			if(t2.isMemory() == true)
				t2 = ensureMemoryAddressingMode(null,(MemoryLocation)t2,31,32,0,false);
			// rax is cleared before ucomisd because xor overwrites the flags. setnbe writes only
			// the low byte, so the upper bits must already be zero.
			AMD64InstructionSet.emit_xor(AMD64RegFileInfo.AMD64Register._rax,AMD64RegFileInfo.AMD64Register._rax,this);
			emit_magic_use(new MachineRegister[]{AMD64RegFileInfo.AMD64Register._rax});
			AMD64InstructionSet.emit_ucomisd((MachineRegister)t0,t1,this);
			AMD64InstructionSet.emit_setnbe(AMD64RegFileInfo.AMD64Register._rax,this);
			// setnbe gives 1 only when t0 > t1, and sbb then subtracts CF, which ucomisd sets for
			// below or unordered. Greater gives 1-0=1, equal 0-0=0, less 0-1=-1, and NaN also
			// 0-1=-1.
			AMD64InstructionSet.emit_sbb(AMD64RegFileInfo.AMD64Register._rax,MIRConstant.makeInt(0),this);
			AMD64InstructionSet.emit_mov(t2,AMD64RegFileInfo.AMD64Register._rax,this);
			return;
		}
		if(t0.isRegister() == true && t1.isConstant() == true) {
			if(t2.isMemory() == true)
				t2 = ensureMemoryAddressingMode(null,(MemoryLocation)t2,31,32,0,false);
			MachineRegister t3 = MachineRegister.makeTempDouble();
			// The constant is stored to the temporary's spill slot so the recursive call takes the
			// register-memory path above.
			emit_g_dmove(ensureSpillHome(t3),t1);
			emit_g_dcmplt(t0,ensureSpillHome(t3),t2);
			return;
		}
		MachineRegister t0_synth;
		if(t0.isRegister())
			t0_synth = (MachineRegister)t0;
		else {
			t0_synth = MachineRegister.makeTempDouble();
			emit_g_dmove(t0_synth,t0);
		}
		MachineRegister t1_synth;
		if(t1.isRegister())
			t1_synth = (MachineRegister)t1;
		else {
			t1_synth = MachineRegister.makeTempDouble();
			emit_g_dmove(t1_synth,t1);
		}
		MachineRegister t2_synth;
		if(t2.isRegister())
			t2_synth = (MachineRegister)t2;
		else {
			// The compare result is an integer, so a non-register destination gets an integer
			// temporary and imove.
			t2_synth = MachineRegister.makeTempInt();
		}
		emit_g_dcmplt(t0_synth,t1_synth,t2_synth);
		if(t2.isRegister() == false)
			emit_g_imove(t2,t2_synth);
	}

	@Override
	protected final void emit_g_dcmpgt(LIRRhs t0,LIRRhs t1,LIRRhs t2) {
		// t0 may be in memory here because the swapped compare puts t1 in the register slot of
		// ucomisd.
		if((t0.isRegister() == true || t0.isMemory() == true) && t1.isRegister() == true) {
			if(t0.isMemory() == true)
				t0 = ensureMemoryAddressingMode(null,(MemoryLocation)t0,31,32,0,false);
			if(t2.isMemory() == true)
				t2 = ensureMemoryAddressingMode(null,(MemoryLocation)t2,31,32,0,false);
			AMD64InstructionSet.emit_xor(AMD64RegFileInfo.AMD64Register._rax,AMD64RegFileInfo.AMD64Register._rax,this);
			emit_magic_use(new MachineRegister[]{AMD64RegFileInfo.AMD64Register._rax});
			// The operands are swapped relative to emit_g_dcmplt, so after sbb rax is 1 for t1 >
			// t0, 0 for equal, and -1 for t1 < t0 or NaN.
			AMD64InstructionSet.emit_ucomisd((MachineRegister)t1,t0,this);
			AMD64InstructionSet.emit_setnbe(AMD64RegFileInfo.AMD64Register._rax,this);
			AMD64InstructionSet.emit_sbb(AMD64RegFileInfo.AMD64Register._rax,MIRConstant.makeInt(0),this);
			// Negating gives -1, 0 and 1 for t0 < t1, equal and t0 > t1, and 1 for NaN.
			AMD64InstructionSet.emit_neg(AMD64RegFileInfo.AMD64Register._rax,this);
			AMD64InstructionSet.emit_mov(t2,AMD64RegFileInfo.AMD64Register._rax,this);
			return;
		}
		if(t0.isRegister() == true && t1.isConstant() == true) {
			if(t2.isMemory() == true)
				t2 = ensureMemoryAddressingMode(null,(MemoryLocation)t2,31,32,0,false);
			MachineRegister t3 = MachineRegister.makeTempDouble();
			emit_g_dmove(ensureSpillHome(t3),t1);
			emit_g_dcmpgt(t0,ensureSpillHome(t3),t2);
			return;
		}
		MachineRegister t0_synth;
		if(t0.isRegister())
			t0_synth = (MachineRegister)t0;
		else {
			t0_synth = MachineRegister.makeTempDouble();
			emit_g_dmove(t0_synth,t0);
		}
		MachineRegister t1_synth;
		if(t1.isRegister())
			t1_synth = (MachineRegister)t1;
		else {
			t1_synth = MachineRegister.makeTempDouble();
			emit_g_dmove(t1_synth,t1);
		}
		MachineRegister t2_synth;
		if(t2.isRegister())
			t2_synth = (MachineRegister)t2;
		else {
			t2_synth = MachineRegister.makeTempInt();
		}
		emit_g_dcmpgt(t0_synth,t1_synth,t2_synth);
		if(t2.isRegister() == false)
			emit_g_imove(t2,t2_synth);
	}

	@Override
	protected final void emit_g_dcmpeq_notnan(LIRRhs t0,LIRRhs t1,MIRLabel lab) {
		if(t0.isRegister() == true && (t1.isRegister() == true || t1.isMemory() == true)) {
			if(t1.isMemory() == true)
				t1 = ensureMemoryAddressingMode(null,(MemoryLocation)t1,31,32,0,false);
			// Comparing a register with itself sets CF only when it holds NaN, so one jnc branches
			// exactly when the value is not NaN.
			if(t0 == t1) {
				AMD64InstructionSet.emit_ucomisd((MachineRegister)t0,t1,this);
				AMD64InstructionSet.emit_jnc(makeBranchTarget(lab),this);
			}
			else {
				MIRLabel cont = new MIRLabel("platgen_label_cont");
				AMD64InstructionSet.emit_ucomisd((MachineRegister)t0,t1,this);
				// ZF clear means unequal, so the branch is skipped. ZF set covers both equal and
				// unordered, and the jnc below excludes unordered, so lab is taken only on ordered
				// equality.
				AMD64InstructionSet.emit_jnz(makeBranchTarget(cont),this);
				AMD64InstructionSet.emit_jnc(makeBranchTarget(lab),this);
				add_comment(cont);
			}
			return;
		}
		if(t0.isRegister() == true && t1.isConstant() == true) {
			MachineRegister t2 = MachineRegister.makeTempDouble();
			emit_g_dmove(ensureSpillHome(t2),t1);
			emit_g_dcmpeq_notnan(t0,ensureSpillHome(t2),lab);
			return;
		}
		MachineRegister t0_synth;
		if(t0.isRegister())
			t0_synth = (MachineRegister)t0;
		else {
			t0_synth = MachineRegister.makeTempDouble();
			emit_g_dmove(t0_synth,t0);
		}
		MachineRegister t1_synth;
		if(t1.isRegister())
			t1_synth = (MachineRegister)t1;
		else {
			t1_synth = MachineRegister.makeTempDouble();
			emit_g_dmove(t1_synth,t1);
		}
		emit_g_dcmpeq_notnan(t0_synth,t1_synth,lab);
	}

	@Override
	protected final void emit_g_dcmpeq_notnan(MachineRegister pr0,MachineRegister pr1,LIRRhs t0,LIRRhs t1) {
		if(t0.isRegister() == true && (t1.isRegister() == true || t1.isMemory() == true)) {
			if(t1.isMemory() == true)
				t1 = ensureMemoryAddressingMode(null,(MemoryLocation)t1,31,32,0,false);
			// With equal predicate registers the result is a lane mask: cmppd with predicate 0
			// writes all ones where the values are equal and neither is NaN. pr0 is loaded with t1
			// before t0 is read, so t0 is expected in another register.
			if(pr0 == pr1) {
				emit_g_dmove(pr0,t1);
				AMD64InstructionSet.emit_cmppd(pr0,(MachineRegister)t0,MIRConstant.makeInt(0),this);
			}
			else {
				// Otherwise only the flags are set, and ZF and CF together encode ordered equality
				// as in the branch form.
				AMD64InstructionSet.emit_ucomisd((MachineRegister)t0,t1,this);
			}
			return;
		}
		// Equality is symmetric, so a memory t0 is moved to the source slot of ucomisd.
		if(t0.isMemory() == true && t1.isRegister() == true) {
			t0 = ensureMemoryAddressingMode(null,(MemoryLocation)t0,31,32,0,false);
			if(pr0 == pr1) {
				emit_g_dmove(pr0,t0);
				AMD64InstructionSet.emit_cmppd(pr0,(MachineRegister)t1,MIRConstant.makeInt(0),this);
			}
			else {
				AMD64InstructionSet.emit_ucomisd((MachineRegister)t1,t0,this);
			}
			return;
		}
		if(t0.isRegister() == true && t1.isConstant() == true) {
			MachineRegister t2 = MachineRegister.makeTempDouble();
			emit_g_dmove(ensureSpillHome(t2),t1);
			emit_g_dcmpeq_notnan(pr0,pr1,t0,ensureSpillHome(t2));
			return;
		}
		MachineRegister t0_synth;
		if(t0.isRegister())
			t0_synth = (MachineRegister)t0;
		else {
			t0_synth = MachineRegister.makeTempDouble();
			emit_g_dmove(t0_synth,t0);
		}
		MachineRegister t1_synth;
		if(t1.isRegister())
			t1_synth = (MachineRegister)t1;
		else {
			t1_synth = MachineRegister.makeTempDouble();
			emit_g_dmove(t1_synth,t1);
		}
		emit_g_dcmpeq_notnan(pr0,pr1,t0_synth,t1_synth);
	}

	@Override
	protected final void emit_g_dnotnan(LIRRhs t0,MIRLabel lab) {
		// A value equals itself exactly when it is not NaN. A non-register t0 is loaded into two
		// distinct temporaries and takes the two-jump path, which gives the same result.
		emit_g_dcmpeq_notnan(t0,t0,lab);
	}

	@Override
	protected final void emit_g_dnotnan(MachineRegister pr0,MachineRegister pr1,LIRRhs t0) {
		emit_g_dcmpeq_notnan(pr0,pr1,t0,t0);
	}

}
