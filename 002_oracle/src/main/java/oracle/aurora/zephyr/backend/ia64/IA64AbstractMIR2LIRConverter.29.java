package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.vm.VMType;

/**
 * Floating-point conditional moves, min/max and three-way double compares, built from predicated
 * moves under IA-64 predicate registers.
 */
public abstract class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{
	//cmov: result = condB, then under qp0 result = condA
	@Override
	protected final void emit_g_fcmovlt(MachineRegister qp0, MachineRegister qp1, LIRRhs condA, LIRRhs condB,
			LIRRhs result)
	{
		// Every fcmov variant below has this same body. The comparison in the method name is never
		// read here. The condition comes only from how the caller set qp0 and qp1, so two variants
		// with the same predicates emit identical code.
		if (condA.isMemory())
			condA = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) condA, 0,
					32, 0, false);
		if (condB.isMemory())
			condB = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) condB, 0,
					32, 0, false);
		if (result.isMemory())
			result = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) result, 0,
					32, 0, false);
		// The order is load-bearing. condB goes in under qp1, then condA under qp0. If both
		// predicates are true, the later write wins and result holds condA, so swapping the two
		// moves would flip which operand wins.
		emit_g_fmove(qp1, result, condB);
		// This declares result as read between its two predicated writes. Without it, the first
		// write could look dead, since the second write also defines result.
		emit_magic_use(new MachineRegister[] { (MachineRegister) result });
		emit_g_fmove(qp0, result, condA);
	}

	@Override
	protected final void emit_g_fcmovle(MachineRegister qp0, MachineRegister qp1, LIRRhs condA, LIRRhs condB,
			LIRRhs result)
	{
		if (condA.isMemory())
			condA = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) condA, 0,
					32, 0, false);
		if (condB.isMemory())
			condB = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) condB, 0,
					32, 0, false);
		if (result.isMemory())
			result = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) result, 0,
					32, 0, false);
		emit_g_fmove(qp1, result, condB);
		emit_magic_use(new MachineRegister[] { (MachineRegister) result });
		emit_g_fmove(qp0, result, condA);
	}

	@Override
	protected final void emit_g_fcmovgt(MachineRegister qp0, MachineRegister qp1, LIRRhs condA, LIRRhs condB,
			LIRRhs result)
	{
		if (condA.isMemory())
			condA = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) condA, 0,
					32, 0, false);
		if (condB.isMemory())
			condB = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) condB, 0,
					32, 0, false);
		if (result.isMemory())
			result = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) result, 0,
					32, 0, false);
		emit_g_fmove(qp1, result, condB);
		emit_magic_use(new MachineRegister[] { (MachineRegister) result });
		emit_g_fmove(qp0, result, condA);
	}

	@Override
	protected final void emit_g_fcmovge(MachineRegister qp0, MachineRegister qp1, LIRRhs condA, LIRRhs condB,
			LIRRhs result)
	{
		if (condA.isMemory())
			condA = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) condA, 0,
					32, 0, false);
		if (condB.isMemory())
			condB = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) condB, 0,
					32, 0, false);
		if (result.isMemory())
			result = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) result, 0,
					32, 0, false);
		emit_g_fmove(qp1, result, condB);
		emit_magic_use(new MachineRegister[] { (MachineRegister) result });
		emit_g_fmove(qp0, result, condA);
	}

	@Override
	protected final void emit_g_fcmovlu(MachineRegister qp0, MachineRegister qp1, LIRRhs condA, LIRRhs condB,
			LIRRhs result)
	{
		if (condA.isMemory())
			condA = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) condA, 0,
					32, 0, false);
		if (condB.isMemory())
			condB = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) condB, 0,
					32, 0, false);
		if (result.isMemory())
			result = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) result, 0,
					32, 0, false);
		emit_g_fmove(qp1, result, condB);
		emit_magic_use(new MachineRegister[] { (MachineRegister) result });
		emit_g_fmove(qp0, result, condA);
	}

	@Override
	protected final void emit_g_fcmovleu(MachineRegister qp0, MachineRegister qp1, LIRRhs condA, LIRRhs condB,
			LIRRhs result)
	{
		if (condA.isMemory())
			condA = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) condA, 0,
					32, 0, false);
		if (condB.isMemory())
			condB = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) condB, 0,
					32, 0, false);
		if (result.isMemory())
			result = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) result, 0,
					32, 0, false);
		emit_g_fmove(qp1, result, condB);
		emit_magic_use(new MachineRegister[] { (MachineRegister) result });
		emit_g_fmove(qp0, result, condA);
	}

	@Override
	protected final void emit_g_fcmovgu(MachineRegister qp0, MachineRegister qp1, LIRRhs condA, LIRRhs condB,
			LIRRhs result)
	{
		if (condA.isMemory())
			condA = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) condA, 0,
					32, 0, false);
		if (condB.isMemory())
			condB = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) condB, 0,
					32, 0, false);
		if (result.isMemory())
			result = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) result, 0,
					32, 0, false);
		emit_g_fmove(qp1, result, condB);
		emit_magic_use(new MachineRegister[] { (MachineRegister) result });
		emit_g_fmove(qp0, result, condA);
	}

	@Override
	protected final void emit_g_fcmovgeu(MachineRegister qp0, MachineRegister qp1, LIRRhs condA, LIRRhs condB,
			LIRRhs result)
	{
		if (condA.isMemory())
			condA = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) condA, 0,
					32, 0, false);
		if (condB.isMemory())
			condB = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) condB, 0,
					32, 0, false);
		if (result.isMemory())
			result = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) result, 0,
					32, 0, false);
		emit_g_fmove(qp1, result, condB);
		emit_magic_use(new MachineRegister[] { (MachineRegister) result });
		emit_g_fmove(qp0, result, condA);
	}

	@Override
	protected final void emit_g_fcmoveq_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs condA, LIRRhs condB,
			LIRRhs result)
	{
		if (condA.isMemory())
			condA = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) condA, 0,
					32, 0, false);
		if (condB.isMemory())
			condB = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) condB, 0,
					32, 0, false);
		if (result.isMemory())
			result = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) result, 0,
					32, 0, false);
		emit_g_fmove(qp1, result, condB);
		emit_magic_use(new MachineRegister[] { (MachineRegister) result });
		emit_g_fmove(qp0, result, condA);
	}

	@Override
	protected final void emit_g_fcmov_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs condA, LIRRhs condB,
			LIRRhs result)
	{
		// This reuses the eq_notnan body. All fcmov bodies are identical, so only qp0 and qp1
		// decide the outcome.
		emit_g_fcmoveq_notnan(qp0, qp1, condA, condB, result);
	}

	@Override
	protected final void emit_g_fcmovne_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs condA, LIRRhs condB,
			LIRRhs result)
	{
		if (condA.isMemory())
			condA = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) condA, 0,
					32, 0, false);
		if (condB.isMemory())
			condB = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) condB, 0,
					32, 0, false);
		if (result.isMemory())
			result = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) result, 0,
					32, 0, false);
		emit_g_fmove(qp1, result, condB);
		emit_magic_use(new MachineRegister[] { (MachineRegister) result });
		emit_g_fmove(qp0, result, condA);
	}

	@Override
	protected final void emit_g_fcmov_nan(MachineRegister qp0, MachineRegister qp1, LIRRhs condA, LIRRhs condB,
			LIRRhs result)
	{
		// This reuses the ne_ornan body. As with the other variants, the outcome depends only on
		// qp0 and qp1.
		emit_g_fcmovne_ornan(qp0, qp1, condA, condB, result);
	}

	@Override
	protected final void emit_g_fcmovge_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs condA, LIRRhs condB,
			LIRRhs result)
	{
		if (condA.isMemory())
			condA = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) condA, 0,
					32, 0, false);
		if (condB.isMemory())
			condB = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) condB, 0,
					32, 0, false);
		if (result.isMemory())
			result = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) result, 0,
					32, 0, false);
		emit_g_fmove(qp1, result, condB);
		emit_magic_use(new MachineRegister[] { (MachineRegister) result });
		emit_g_fmove(qp0, result, condA);
	}

	@Override
	protected final void emit_g_fcmovgt_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs condA, LIRRhs condB,
			LIRRhs result)
	{
		if (condA.isMemory())
			condA = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) condA, 0,
					32, 0, false);
		if (condB.isMemory())
			condB = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) condB, 0,
					32, 0, false);
		if (result.isMemory())
			result = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) result, 0,
					32, 0, false);
		emit_g_fmove(qp1, result, condB);
		emit_magic_use(new MachineRegister[] { (MachineRegister) result });
		emit_g_fmove(qp0, result, condA);
	}

	@Override
	protected final void emit_g_fcmovle_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs condA, LIRRhs condB,
			LIRRhs result)
	{
		if (condA.isMemory())
			condA = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) condA, 0,
					32, 0, false);
		if (condB.isMemory())
			condB = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) condB, 0,
					32, 0, false);
		if (result.isMemory())
			result = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) result, 0,
					32, 0, false);
		emit_g_fmove(qp1, result, condB);
		emit_magic_use(new MachineRegister[] { (MachineRegister) result });
		emit_g_fmove(qp0, result, condA);
	}

	@Override
	protected final void emit_g_fcmovlt_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs condA, LIRRhs condB,
			LIRRhs result)
	{
		if (condA.isMemory())
			condA = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) condA, 0,
					32, 0, false);
		if (condB.isMemory())
			condB = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) condB, 0,
					32, 0, false);
		if (result.isMemory())
			result = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) result, 0,
					32, 0, false);
		emit_g_fmove(qp1, result, condB);
		emit_magic_use(new MachineRegister[] { (MachineRegister) result });
		emit_g_fmove(qp0, result, condA);
	}

	@Override
	protected final void emit_g_fcmovge_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs condA, LIRRhs condB,
			LIRRhs result)
	{
		if (condA.isMemory())
			condA = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) condA, 0,
					32, 0, false);
		if (condB.isMemory())
			condB = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) condB, 0,
					32, 0, false);
		if (result.isMemory())
			result = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) result, 0,
					32, 0, false);
		emit_g_fmove(qp1, result, condB);
		emit_magic_use(new MachineRegister[] { (MachineRegister) result });
		emit_g_fmove(qp0, result, condA);
	}

	@Override
	protected final void emit_g_fcmovgt_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs condA, LIRRhs condB,
			LIRRhs result)
	{
		if (condA.isMemory())
			condA = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) condA, 0,
					32, 0, false);
		if (condB.isMemory())
			condB = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) condB, 0,
					32, 0, false);
		if (result.isMemory())
			result = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) result, 0,
					32, 0, false);
		emit_g_fmove(qp1, result, condB);
		emit_magic_use(new MachineRegister[] { (MachineRegister) result });
		emit_g_fmove(qp0, result, condA);
	}

	@Override
	protected final void emit_g_fcmovle_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs condA, LIRRhs condB,
			LIRRhs result)
	{
		if (condA.isMemory())
			condA = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) condA, 0,
					32, 0, false);
		if (condB.isMemory())
			condB = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) condB, 0,
					32, 0, false);
		if (result.isMemory())
			result = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) result, 0,
					32, 0, false);
		emit_g_fmove(qp1, result, condB);
		emit_magic_use(new MachineRegister[] { (MachineRegister) result });
		emit_g_fmove(qp0, result, condA);
	}

	@Override
	protected final void emit_g_fcmovlt_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs condA, LIRRhs condB,
			LIRRhs result)
	{
		if (condA.isMemory())
			condA = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) condA, 0,
					32, 0, false);
		if (condB.isMemory())
			condB = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) condB, 0,
					32, 0, false);
		if (result.isMemory())
			result = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) result, 0,
					32, 0, false);
		emit_g_fmove(qp1, result, condB);
		emit_magic_use(new MachineRegister[] { (MachineRegister) result });
		emit_g_fmove(qp0, result, condA);
	}

	@Override
	protected final void emit_g_fmax(LIRRhs condA, LIRRhs condB, LIRRhs result)
	{
		// Fresh temporary predicates are made on every call, and they are bound as float
		// predicates before the compare writes them.
		MachineRegister pr0 = MachineRegister.makeTempBoolean();
		MachineRegister pr1 = MachineRegister.makeTempBoolean();
		// For fmax(3.0, 2.0), pr0 is set and the condA move runs last, giving 3.0. For fmax(1.0,
		// 2.0) or equal operands, pr0 is clear, so only the condB move under pr1 can write result.
		assignPredicateRegisters(VMType.prim_float, pr0, pr1);
		//pr0, pr1 = predicates of condA > condB
		emit_g_fcmpgt_notnan(pr0, pr1, condA, condB);
		//result = condB
		//pr0: result = condA
		emit_g_fcmovgt_notnan(pr0, pr1, condA, condB, result);
	}

	@Override
	protected final void emit_g_fmin(LIRRhs condA, LIRRhs condB, LIRRhs result)
	{
		MachineRegister pr0 = MachineRegister.makeTempBoolean();
		MachineRegister pr1 = MachineRegister.makeTempBoolean();
		// Mirror of fmax. For fmin(1.0, 2.0), pr0 is set and result is 1.0. For fmin(2.0, 1.0),
		// the condA move is skipped.
		assignPredicateRegisters(VMType.prim_float, pr0, pr1);
		//pr0, pr1 = predicates of condA < condB
		emit_g_fcmplt_notnan(pr0, pr1, condA, condB);
		//result = condB
		//pr0: result = condA
		emit_g_fcmovlt_notnan(pr0, pr1, condA, condB, result);
	}

	/**
	 * result = -1, 0 or 1 for condA less than, equal to or greater than condB; -1 if unordered.
	 */
	@Override
	protected final void emit_g_dcmplt(LIRRhs condA, LIRRhs condB, LIRRhs result) {
		if (condA.isRegister() && condB.isRegister() && result.isRegister()) {
			// p0 is always true on IA-64, so this default of -1 is always written. It survives
			// only when neither compare below sets its predicate. That happens when the operands
			// are unordered, because both eq and lt are false if either is NaN.
			IA64InstructionSet.emit_mov(IA64RegFileInfo.IA64Register._p0, (MachineRegister) result, MIRConstant.makeInt(-1), this);
			// Marks result as read so the unconditional -1 is not treated as dead once the
			// predicated moves below also write result.
			emit_magic_use(new MachineRegister[] { (MachineRegister) result });
			// p6 = (condA == condB). The unc form under p0 writes its targets on every execution,
			// so an old value in p6 cannot leak through. Writes to the p0 target are discarded.
			IA64InstructionSet.emit_fcmp_eq_unc_s0(
					IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, IA64RegFileInfo.IA64Register._p0,
					(MachineRegister) condA, (MachineRegister) condB, this);
			// The operands are swapped, so p7 means condB < condA, that is condA > condB. For 2.0
			// vs 1.0, p7 is set and result is 1. For 1.0 vs 2.0, both are clear and result stays
			// -1.
			IA64InstructionSet.emit_fcmp_lt_unc_s0(
					IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p7, IA64RegFileInfo.IA64Register._p0,
					(MachineRegister) condB, (MachineRegister) condA, this);
			// p6 and p7 are fixed physical predicates and are overwritten here. Equal and greater
			// cannot both hold, so at most one of these two moves fires.
			IA64InstructionSet.emit_mov(IA64RegFileInfo.IA64Register._p6, (MachineRegister) result, MIRConstant.makeInt(0), this);
			emit_magic_use(new MachineRegister[] { (MachineRegister) result });
			IA64InstructionSet.emit_mov(IA64RegFileInfo.IA64Register._p7, (MachineRegister) result, MIRConstant.makeInt(1), this);
		} else {
			// bring non-register operands into registers and retry
			MachineRegister tmpCondA = null;
			// Slow path: each non-register operand is copied into a temporary. The recursive call
			// then sees only registers and takes the first branch, so it recurses exactly once.
			if (condA.isRegister())
				tmpCondA = (MachineRegister) condA;
			else {
				// A double temporary is used because the operands are compared as doubles.
				tmpCondA = MachineRegister.makeTempDouble();
				emit_g_dmove(tmpCondA, condA);
			}

			MachineRegister tmpCondB = null;
			if (condB.isRegister())
				tmpCondB = (MachineRegister) condB;
			else {
				tmpCondB = MachineRegister.makeTempDouble();
				emit_g_dmove(tmpCondB, condB);
			}

			MachineRegister tmpResult;
			// A non-register result is computed into an int temporary and stored back after the
			// compare.
			if (result.isRegister())
				tmpResult = (MachineRegister) result;
			else
				tmpResult = MachineRegister.makeTempInt();

			emit_g_dcmplt(tmpCondA, tmpCondB, tmpResult);

			// This copy-back is needed only when the caller's result was not already the register
			// that received the value.
			if (!result.isRegister())
				emit_g_imove(result, tmpResult);
		}
	}

	/**
	 * result = -1, 0 or 1 for condA less than, equal to or greater than condB; 1 if unordered.
	 */
	@Override
	protected final void emit_g_dcmpgt(LIRRhs condA, LIRRhs condB, LIRRhs result)
	{
		if (condA.isRegister() && condB.isRegister() && result.isRegister()) {
			// The default here is 1, so unordered operands yield 1 rather than the -1 that
			// emit_g_dcmplt gives.
			IA64InstructionSet.emit_mov(IA64RegFileInfo.IA64Register._p0, (MachineRegister) result, MIRConstant.makeInt(1), this);
			emit_magic_use(new MachineRegister[] { (MachineRegister) result });
			IA64InstructionSet.emit_fcmp_eq_unc_s0(
					IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, IA64RegFileInfo.IA64Register._p0,
					(MachineRegister) condA, (MachineRegister) condB, this);
			// Unlike emit_g_dcmplt, the operands are not swapped: p7 means condA < condB and
			// selects -1. For 1.0 vs 2.0 the result is -1, for 2.0 vs 1.0 it stays 1, and for NaN
			// vs 1.0 it is 1.
			IA64InstructionSet.emit_fcmp_lt_unc_s0(
					IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p7, IA64RegFileInfo.IA64Register._p0,
					(MachineRegister) condA, (MachineRegister) condB, this);
			// p6 and p7 are overwritten here too. At most one of the two moves fires.
			IA64InstructionSet.emit_mov(IA64RegFileInfo.IA64Register._p6, (MachineRegister) result, MIRConstant.makeInt(0), this);
			emit_magic_use(new MachineRegister[] { (MachineRegister) result });
			IA64InstructionSet.emit_mov(IA64RegFileInfo.IA64Register._p7, (MachineRegister) result, MIRConstant.makeInt(-1), this);
		} else {
			// Same slow path as emit_g_dcmplt: temporaries for non-register operands, one
			// recursive call, then a copy-back of a non-register result.
			MachineRegister tmpCondA;
			if (condA.isRegister())
				tmpCondA = (MachineRegister) condA;
			else {
				tmpCondA = MachineRegister.makeTempDouble();
				emit_g_dmove(tmpCondA, condA);
			}
			MachineRegister tmpCondB;
			if (condB.isRegister())
				tmpCondB = (MachineRegister) condB;
			else {
				tmpCondB = MachineRegister.makeTempDouble();
				emit_g_dmove(tmpCondB, condB);
			}
			MachineRegister tmpResult;
			if (result.isRegister())
				tmpResult = (MachineRegister) result;
			else
				tmpResult = MachineRegister.makeTempInt();
			emit_g_dcmpgt(tmpCondA, tmpCondB, tmpResult);
			if (!result.isRegister())
				emit_g_imove(result, tmpResult);
		}
	}

}
