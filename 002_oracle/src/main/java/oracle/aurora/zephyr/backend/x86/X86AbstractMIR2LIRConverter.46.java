package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

/**
 * Abstract base class for the X86 architecture.
 */
public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

	/**
	 * Writes t0 into t2 when CF is set and t1 otherwise. When qp0 == qp1 and bit 0x10 is set, the
	 * whole move goes to the ne form.
	 */
	@Override
	protected final void emit_g_dcmov_nan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		if((_cpuFeatureFlags & 0x10L) != 0L) {
			if((t0.isConstant() && ((MIRConstant)(t0)).isWithin(0, 0) && t1.isRegister()) && t2.isRegister()) {
				if(qp0 == qp1) {
					this.emit_g_dcmovne_ornan(qp0, qp1, t0, t1, t2);
					return;
				}
				else if(t1 == t2) {
					MIRLabel done = new MIRLabel("platgen_label_done");
					// Because t1 is t2, t2 already holds t1. jnc skips the move when CF is clear,
					// giving the same result as the two-move form.
					X86InstructionSet.emit_jnc(this.makeBranchTarget(done), this);
					this.emit_g_dmove(t2, t0);
					this.add_comment(done);
					return;
				}
				else {
					MIRLabel done = new MIRLabel("platgen_label_done");
					// t2 takes t0 first and jc skips the overwrite with t1, so the result is t0
					// exactly when CF is set.
					this.emit_g_dmove(t2, t0);
					this.emit_magic_use(new MachineRegister[]{(MachineRegister)(t2)});
					X86InstructionSet.emit_jc(this.makeBranchTarget(done), this);
					this.emit_g_dmove(t2, t1);
					this.add_comment(done);
					return;
				}
			}
			else if(t0.isRegister() && t1.isConstant() && ((MIRConstant)(t1)).isWithin(0, 0) && t2.isRegister()) {
				if(qp0 == qp1) {
					this.emit_g_dcmovne_ornan(qp0, qp1, t0, t1, t2);
					return;
				}
				else {
					MIRLabel done = new MIRLabel("platgen_label_done");
					this.emit_g_dmove(t2, t0);
					this.emit_magic_use(new MachineRegister[]{(MachineRegister)(t2)});
					X86InstructionSet.emit_jc(this.makeBranchTarget(done), this);
					this.emit_g_dmove(t2, t1);
					this.add_comment(done);
					return;
				}
			}
			else if(t1.isRegister() && t2.isRegister()) {
				// Only t1 and t2 must be registers here. t0 may stay in memory because it is only
				// read by a move.
				if(t0.isMemory()) {
					t0 = this.ensureMemoryAddressingMode(null, (MemoryLocation)(t0), 31, 32, 0, false);
				}
				if(qp0 == qp1) {
					this.emit_g_dcmovne_ornan(qp0, qp1, t0, t1, t2);
					return;
				}
				else if(t1 == t2) {
					MIRLabel done = new MIRLabel("platgen_label_done");
					X86InstructionSet.emit_jnc(this.makeBranchTarget(done), this);
					this.emit_g_dmove(t2, t0);
					this.add_comment(done);
					return;
				}
				else {
					MIRLabel done = new MIRLabel("platgen_label_done");
					this.emit_g_dmove(t2, t0);
					this.emit_magic_use(new MachineRegister[]{(MachineRegister)(t2)});
					X86InstructionSet.emit_jc(this.makeBranchTarget(done), this);
					this.emit_g_dmove(t2, t1);
					this.add_comment(done);
					return;
				}
			}
		}
		// This block handles every operand kind and always returns. The code below therefore runs
		// only when bit 0x10 is set and t1 or t2 is not a register.
		if((_cpuFeatureFlags & 0x10L) == 0L) {
			if(t0.isMemory()) {
				t0 = this.ensureMemoryAddressingMode(null, (MemoryLocation)(t0), 31, 32, 0, false);
			}
			if(t1.isMemory()) {
				t1 = this.ensureMemoryAddressingMode(null, (MemoryLocation)(t1), 31, 32, 0, false);
			}
			if(t2.isMemory()) {
				t2 = this.ensureMemoryAddressingMode(null, (MemoryLocation)(t2), 31, 32, 0, false);
			}
			if(t1 == t2) {
				MIRLabel done = new MIRLabel("platgen_label_done");
				X86InstructionSet.emit_jnc(this.makeBranchTarget(done), this);
				this.emit_g_dmove(t2, t0);
				this.add_comment(done);
				return;
			}
			else {
				MIRLabel done = new MIRLabel("platgen_label_done");
				this.emit_g_dmove(t2, t0);
				this.emit_magic_use(new MachineRegister[]{(MachineRegister)(t2)});
				X86InstructionSet.emit_jc(this.makeBranchTarget(done), this);
				this.emit_g_dmove(t2, t1);
				this.add_comment(done);
				return;
			}
		}
		// Operands that are not registers are moved into temporary registers and the move is retried.
		MachineRegister t0_synth;
		if(t0.isRegister()) {
			t0_synth = (MachineRegister)(t0);
		}
		else {
			t0_synth = MachineRegister.makeTempDouble();
			this.emit_g_dmove(t0_synth, t0);
		}
		MachineRegister t1_synth;
		if(t1.isRegister()) {
			t1_synth = (MachineRegister)(t1);
		}
		else {
			t1_synth = MachineRegister.makeTempDouble();
			this.emit_g_dmove(t1_synth, t1);
		}
		MachineRegister t2_synth;
		if(t2.isRegister()) {
			t2_synth = (MachineRegister)(t2);
		}
		else {
			t2_synth = MachineRegister.makeTempDouble();
		}
		// In the retry, t1 and t2 are registers, so it matches the register branch above and does
		// not recurse again.
		this.emit_g_dcmov_nan(qp0, qp1, t0_synth, t1_synth, t2_synth);
		// A non-register destination receives the result from its temporary after the retry.
		if(!(t2.isRegister())) {
			this.emit_g_dmove(t2, t2_synth);
		}
	}
	@Override
	protected final void emit_g_dcmovge_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		if(t0.isMemory()) {
			t0 = this.ensureMemoryAddressingMode(null, (MemoryLocation)(t0), 31, 32, 0, false);
		}
		if(t1.isMemory()) {
			t1 = this.ensureMemoryAddressingMode(null, (MemoryLocation)(t1), 31, 32, 0, false);
		}
		if(t2.isMemory()) {
			t2 = this.ensureMemoryAddressingMode(null, (MemoryLocation)(t2), 31, 32, 0, false);
		}
		// There is no ge-specific code: memory operands are normalized and the same operands go to
		// the le form.
		this.emit_g_dcmovle_ornan(qp0, qp1, t0, t1, t2);
	}
	@Override
	protected final void emit_g_dcmovgt_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		if(t0.isMemory()) {
			t0 = this.ensureMemoryAddressingMode(null, (MemoryLocation)(t0), 31, 32, 0, false);
		}
		if(t1.isMemory()) {
			t1 = this.ensureMemoryAddressingMode(null, (MemoryLocation)(t1), 31, 32, 0, false);
		}
		if(t2.isMemory()) {
			t2 = this.ensureMemoryAddressingMode(null, (MemoryLocation)(t2), 31, 32, 0, false);
		}
		// There is no gt-specific code: memory operands are normalized and the same operands go to
		// the lt form.
		this.emit_g_dcmovlt_ornan(qp0, qp1, t0, t1, t2);
	}
	/**
	 * Writes t0 into t2 when CF or ZF is set and t1 when the flags read as above. When qp0 == qp1
	 * and bit 0x10 is set, qp0 is used as a bit mask instead of the flags.
	 */
	@Override
	protected final void emit_g_dcmovle_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		// The x87 sequences are used only when bit 0x10 is clear and bit 2 is set.
		if((_cpuFeatureFlags & 0x10L) == 0L && (_cpuFeatureFlags & 2L) != 0L) {
			if(t0.isMemory() && t1.isMemory() && t2.isMemory()) {
				t0 = this.ensureMemoryAddressingMode(null, (MemoryLocation)(t0), 31, 32, 0, false);
				t1 = this.ensureMemoryAddressingMode(null, (MemoryLocation)(t1), 31, 32, 0, false);
				t2 = this.ensureMemoryAddressingMode(null, (MemoryLocation)(t2), 31, 32, 0, false);
				// x87 path: load both values, conditionally move, store the result and pop the stack
				X86InstructionSet.emit_dld(t0, this);
				X86InstructionSet.emit_dld(t1, this);
				X86InstructionSet.emit_fcmovbe(X86RegFileInfo.X86Register._st1, this);
				X86InstructionSet.emit_dstp((MemoryLocation)(t2), this);
				X86InstructionSet.emit_fstpr(X86RegFileInfo.X86Register._st0, this);
				return;
			}
			else if(t0.isRegister() && t1.isMemory() && t2.isMemory()) {
				t1 = this.ensureMemoryAddressingMode(null, (MemoryLocation)(t1), 31, 32, 0, false);
				t2 = this.ensureMemoryAddressingMode(null, (MemoryLocation)(t2), 31, 32, 0, false);
				// The x87 sequence needs all three operands in memory. Register operands are
				// replaced by their spill homes and the call repeats until the all-memory branch
				// matches.
				this.emit_g_dcmovle_ornan(qp0, qp1, this.ensureSpillHome((MachineRegister)(t0)), t1, t2);
				return;
			}
			else if(t0.isMemory() && t1.isRegister() && t2.isMemory()) {
				t0 = this.ensureMemoryAddressingMode(null, (MemoryLocation)(t0), 31, 32, 0, false);
				t2 = this.ensureMemoryAddressingMode(null, (MemoryLocation)(t2), 31, 32, 0, false);
				this.emit_g_dcmovle_ornan(qp0, qp1, t0, this.ensureSpillHome((MachineRegister)(t1)), t2);
				return;
			}
			else if(t0.isRegister() && t1.isRegister() && t2.isMemory()) {
				t2 = this.ensureMemoryAddressingMode(null, (MemoryLocation)(t2), 31, 32, 0, false);
				this.emit_g_dcmovle_ornan(qp0, qp1, this.ensureSpillHome((MachineRegister)(t0)), this.ensureSpillHome((MachineRegister)(t1)), t2);
				return;
			}
			else if((t0.isRegister() || t0.isMemory()) && t1.isConstant()) {
				if(t0.isMemory()) {
					t0 = this.ensureMemoryAddressingMode(null, (MemoryLocation)(t0), 31, 32, 0, false);
				}
				if(t2.isMemory()) {
					t2 = this.ensureMemoryAddressingMode(null, (MemoryLocation)(t2), 31, 32, 0, false);
				}
				MachineRegister t3 = MachineRegister.makeTempDouble();
				// The constant is written with a long move into a temporary's spill home so that
				// it can be loaded like any other memory operand.
				this.emit_g_lmove(this.ensureSpillHome(t3), t1);
				this.emit_g_dcmovle_ornan(qp0, qp1, t0, this.ensureSpillHome(t3), t2);
				return;
			}
			else if(t0.isConstant() && (t1.isRegister() || t1.isMemory())) {
				if(t1.isMemory()) {
					t1 = this.ensureMemoryAddressingMode(null, (MemoryLocation)(t1), 31, 32, 0, false);
				}
				if(t2.isMemory()) {
					t2 = this.ensureMemoryAddressingMode(null, (MemoryLocation)(t2), 31, 32, 0, false);
				}
				MachineRegister t3 = MachineRegister.makeTempDouble();
				this.emit_g_lmove(this.ensureSpillHome(t3), t0);
				this.emit_g_dcmovle_ornan(qp0, qp1, this.ensureSpillHome(t3), t1, t2);
				return;
			}
			else if(t2.isRegister()) {
				if(t0.isMemory()) {
					t0 = this.ensureMemoryAddressingMode(null, (MemoryLocation)(t0), 31, 32, 0, false);
				}
				if(t1.isMemory()) {
					t1 = this.ensureMemoryAddressingMode(null, (MemoryLocation)(t1), 31, 32, 0, false);
				}
				this.emit_g_dcmovle_ornan(qp0, qp1, t0, t1, this.ensureSpillHome((MachineRegister)(t2)));
				return;
			}
		}
		if((_cpuFeatureFlags & 0x10L) != 0L) {
			if((t0.isConstant() && ((MIRConstant)(t0)).isWithin(0, 0) && t1.isRegister()) && t2.isRegister()) {
				if(qp0 == qp1) {
					if(t1 == t2) {
						// When qp0 and qp1 are the same register, qp0 acts as a bit mask. Set bits
						// select t0 (zero here) and clear bits keep t1. This form overwrites qp0.
						X86InstructionSet.emit_andnpd(qp0, (MachineRegister)(t2), this);
						X86InstructionSet.emit_movapd((MachineRegister)(t2), qp0, this);
						return;
					}
					else {
						X86InstructionSet.emit_movapd((MachineRegister)(t2), qp0, this);
						X86InstructionSet.emit_andnpd((MachineRegister)(t2), (MachineRegister)(t1), this);
						return;
					}
				}
				else {
					MIRLabel done = new MIRLabel("platgen_label_done");
					this.emit_g_dmove(t2, t1);
					// t2 is marked as used between the two moves, so the first move is kept even
					// though t2 is written again on the fall-through path.
					this.emit_magic_use(new MachineRegister[]{(MachineRegister)(t2)});
					// ja is taken only when CF and ZF are both clear, which keeps t1. Every other
					// flag state, including the one an unordered compare leaves, falls through to
					// t0.
					X86InstructionSet.emit_ja(this.makeBranchTarget(done), this);
					this.emit_g_dmove(t2, t0);
					this.add_comment(done);
					return;
				}
			}
			else if(t0.isRegister() && t1.isConstant() && ((MIRConstant)(t1)).isWithin(0, 0) && t2.isRegister()) {
				if(qp0 == qp1) {
					if(t0 == t2) {
						// When t0 is t2, the and goes into qp0 so that t0 is read before t2 is
						// written. This form overwrites qp0, and clear mask bits yield zero.
						X86InstructionSet.emit_andpd(qp0, (MachineRegister)(t2), this);
						X86InstructionSet.emit_movapd((MachineRegister)(t2), qp0, this);
						return;
					}
					else {
						X86InstructionSet.emit_movapd((MachineRegister)(t2), qp0, this);
						X86InstructionSet.emit_andpd((MachineRegister)(t2), (MachineRegister)(t0), this);
						return;
					}
				}
				else {
					if(t0 == t2) {
						MIRLabel done = new MIRLabel("platgen_label_done");
						// t2 already holds t0, so only the above case needs a move. jna skips it
						// and t2 keeps t0.
						X86InstructionSet.emit_jna(this.makeBranchTarget(done), this);
						this.emit_g_dmove(t2, t1);
						this.add_comment(done);
						return;
					}
					MIRLabel done = new MIRLabel("platgen_label_done");
					this.emit_g_dmove(t2, t1);
					this.emit_magic_use(new MachineRegister[]{(MachineRegister)(t2)});
					X86InstructionSet.emit_ja(this.makeBranchTarget(done), this);
					this.emit_g_dmove(t2, t0);
					this.add_comment(done);
					return;
				}
			}
			else if(t1.isRegister() && t2.isRegister()) {
				if(t0.isMemory()) {
					t0 = this.ensureMemoryAddressingMode(null, (MemoryLocation)(t0), 31, 32, 0, false);
				}
				if(qp0 == qp1) {
					if(t1 == t2) {
						// With t1 == t2 the destination is also t1, so the and/andn blend would
						// overwrite t1 before reading it. This xor blend computes t2 ^ ((t0 ^ t2)
						// & qp0): bits set in qp0 give t0, clear bits keep t1, and qp0 is left
						// intact.
						MachineRegister t3 = MachineRegister.makeTempDouble();
						this.emit_g_dmove(t3, t0);
						X86InstructionSet.emit_xorpd(t3, (MachineRegister)(t2), this);
						X86InstructionSet.emit_andpd(t3, qp0, this);
						X86InstructionSet.emit_xorpd((MachineRegister)(t2), t3, this);
						return;
					}
					else {
						// Blend t2 = (t0 & qp0) | (~qp0 & t1). The andnpd overwrites qp0, and t1
						// must differ from t2 because t2 is written first.
						this.emit_g_dmove(t2, t0);
						X86InstructionSet.emit_andpd((MachineRegister)(t2), qp0, this);
						X86InstructionSet.emit_andnpd(qp0, (MachineRegister)(t1), this);
						X86InstructionSet.emit_orpd((MachineRegister)(t2), qp0, this);
						return;
					}
				}
				else {
					if(t0 == t2) {
						MIRLabel done = new MIRLabel("platgen_label_done");
						X86InstructionSet.emit_jna(this.makeBranchTarget(done), this);
						this.emit_g_dmove(t2, t1);
						this.add_comment(done);
						return;
					}
					MIRLabel done = new MIRLabel("platgen_label_done");
					this.emit_g_dmove(t2, t1);
					this.emit_magic_use(new MachineRegister[]{(MachineRegister)(t2)});
					X86InstructionSet.emit_ja(this.makeBranchTarget(done), this);
					this.emit_g_dmove(t2, t0);
					this.add_comment(done);
					return;
				}
			}
		}
		// This block always returns, so the fallback below is reached only with bit 0x10 set.
		if((_cpuFeatureFlags & 0x10L) == 0L) {
			if(t0.isMemory()) {
				t0 = this.ensureMemoryAddressingMode(null, (MemoryLocation)(t0), 31, 32, 0, false);
			}
			if(t1.isMemory()) {
				t1 = this.ensureMemoryAddressingMode(null, (MemoryLocation)(t1), 31, 32, 0, false);
			}
			if(t2.isMemory()) {
				t2 = this.ensureMemoryAddressingMode(null, (MemoryLocation)(t2), 31, 32, 0, false);
			}
			if(t0 == t2) {
				MIRLabel done = new MIRLabel("platgen_label_done");
				X86InstructionSet.emit_jna(this.makeBranchTarget(done), this);
				this.emit_g_dmove(t2, t1);
				this.add_comment(done);
				return;
			}
			else {
				MIRLabel done = new MIRLabel("platgen_label_done");
				this.emit_g_dmove(t2, t1);
				this.emit_magic_use(new MachineRegister[]{(MachineRegister)(t2)});
				X86InstructionSet.emit_ja(this.makeBranchTarget(done), this);
				this.emit_g_dmove(t2, t0);
				this.add_comment(done);
				return;
			}
		}
		// Operands that are not registers are moved into temporary registers and the move is retried.
		MachineRegister t0_synth;
		if(t0.isRegister()) {
			t0_synth = (MachineRegister)(t0);
		}
		else {
			t0_synth = MachineRegister.makeTempDouble();
			this.emit_g_dmove(t0_synth, t0);
		}
		MachineRegister t1_synth;
		if(t1.isRegister()) {
			t1_synth = (MachineRegister)(t1);
		}
		else {
			t1_synth = MachineRegister.makeTempDouble();
			this.emit_g_dmove(t1_synth, t1);
		}
		MachineRegister t2_synth;
		if(t2.isRegister()) {
			t2_synth = (MachineRegister)(t2);
		}
		else {
			t2_synth = MachineRegister.makeTempDouble();
		}
		// In the retry, t1 and t2 are registers, so it matches the register branch under bit 0x10
		// and returns.
		this.emit_g_dcmovle_ornan(qp0, qp1, t0_synth, t1_synth, t2_synth);
		if(!(t2.isRegister())) {
			this.emit_g_dmove(t2, t2_synth);
		}
	}
}
