package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

/**
 * Implements an abstract <code>MIR</code>-to-<code>AbstractLIR</code> conversion specific to the IA-64 architecture.
 * 
 *  @see oracle.aurora.zephyr.mir.MIROpcode
 */
public abstract class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{
	//======================================================================================================================================
	// SUBTASK: emit_g_l... branches and conditional moves
	//======================================================================================================================================
	@Override
	protected final void emit_g_lorge_pbnt (LIRRhs t0, LIRRhs t1, MIRLabel lab)
	{
		// The pbnt variant emits exactly the same branch as emit_g_lorge; nothing here depends on
		// the suffix.
		emit_g_lorge(t0,t1,lab);
	}

	/**
	 *  <p>
	 *  Expansion:<br>
	 *  <code> or  t2 = t0,t1</code><br>
	 *  <code> cmp.ge pr0,pr1  = t2,const(0)</code><br>
	 *  </p>
	 */
	@Override
	protected final void emit_g_lorge (MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1)
	{
		// The OR of two signed longs is negative exactly when at least one operand is negative, so
		// one compare against zero tests both. For example, 5 | -3 is negative (false), while 5 |
		// 2 = 7 (true).
		MachineRegister t2 = MachineRegister.makeTempLong();
		emit_g_lor   (        t0,              t1, t2);
		// The result predicates pr0 and pr1 come from a single signed compare of the OR against
		// zero, so the test holds only when t0 >= 0 and t1 >= 0.
		emit_g_lcmpge(pr0, pr1, t2, MIRConstant.makeInt(0));
	}

	/**
	 *  <p>
	 *  Expansion:<br>
	 *  <code> (qp1) mov t2 = t1</code><br>
	 *  <code> (qp0) mov t2 = t0</code><br>
	 *  </p>
	 */
	@Override
	protected final void emit_g_lcmoveq (MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
	{
		// Any memory operand is first rewritten by ensureMemoryAddressingMode, so the moves below
		// always receive a usable addressing form. The later cast of t2 to MachineRegister throws
		// ClassCastException if t2 is still not a register at that point.
		if( t0.isMemory() ) t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 0, 32, 0, false);
		if( t1.isMemory() ) t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 0, 32, 0, false);
		if( t2.isMemory() ) t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 0, 32, 0, false);
		// The t1 move comes first and the t0 move last. If qp0 and qp1 are both set, t0 wins; if
		// neither is set, t2 keeps its previous value.
		emit_g_lmove (qp1,t2,t1);
		// This just a hack!
		emit_magic_use(new MachineRegister[] {(MachineRegister)t2});
		// The use of t2 just above places a read between the two predicated writes. Without it,
		// the two writes to t2 would sit next to each other with no read in between.
		emit_g_lmove (qp0,t2,t0);
	}

	/**
	 *  <p>
	 *  Expansion:<br>
	 *  <code> (qp1) mov t2 = t1</code><br>
	 *  <code> (qp0) mov t2 = t0</code><br>
	 *  </p>
	 */
	@Override
	protected final void emit_g_lcmovne (MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
	{
		// This method has the same steps and order as emit_g_lcmoveq. Only the predicates the
		// caller passes differ; the operand order (t1 under qp1, then t0 under qp0) must stay the
		// same.
		if( t0.isMemory() ) t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 0, 32, 0, false);
		if( t1.isMemory() ) t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 0, 32, 0, false);
		if( t2.isMemory() ) t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 0, 32, 0, false);
		emit_g_lmove (qp1,t2,t1);
		// This just a hack!!!
		emit_magic_use(new MachineRegister[] {(MachineRegister)t2});
		emit_g_lmove (qp0,t2,t0);
	}

	/**
	 *  <p>
	 *  Expansion:<br>
	 *  <code> (qp1) mov t2 = t1</code><br>
	 *  <code> (qp0) mov t2 = t0</code><br>
	 *  </p>
	 */
	@Override
	protected final void emit_g_lcmovlt(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
	{
		// This method has the same steps and order as emit_g_lcmoveq, so the same rules apply to
		// t2 and to the order of the moves.
		if( t0.isMemory() ) t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 0, 32, 0, false);
		if( t1.isMemory() ) t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 0, 32, 0, false);
		if( t2.isMemory() ) t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 0, 32, 0, false);
		emit_g_lmove (qp1,t2,t1);
		// This just a hack!
		emit_magic_use(new MachineRegister[] {(MachineRegister)t2});
		emit_g_lmove (qp0,t2,t0);
	}

	/**
	 *  <p>
	 *  Expansion:<br>
	 *  <code> (qp1) mov t2 = t1</code><br>
	 *  <code> (qp0) mov t2 = t0</code><br>
	 *  </p>
	 */
	@Override
	protected final void emit_g_lcmovle(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
	{
		if( t0.isMemory() ) t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 0, 32, 0, false);
		if( t1.isMemory() ) t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 0, 32, 0, false);
		if( t2.isMemory() ) t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 0, 32, 0, false);
		emit_g_lmove (qp1,t2,t1);
		// This just a hack!!!
		emit_magic_use(new MachineRegister[] {(MachineRegister)t2});
		emit_g_lmove (qp0,t2,t0);
	}

	/**
	 *  <p>
	 *  Expansion:<br>
	 *  <code> (qp1) mov t2 = t1</code><br>
	 *  <code> (qp0) mov t2 = t0</code><br>
	 *  </p>
	 */
	@Override
	protected final void emit_g_lcmovgt(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
	{
		if( t0.isMemory() ) t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 0, 32, 0, false);
		if( t1.isMemory() ) t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 0, 32, 0, false);
		if( t2.isMemory() ) t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 0, 32, 0, false);
		emit_g_lmove (qp1,t2,t1);
		// This just a hack!!!
		emit_magic_use(new MachineRegister[] {(MachineRegister)t2});
		emit_g_lmove (qp0,t2,t0);
	}

	/**
	 *  <p>
	 *  Expansion:<br>
	 *  <code> (qp1) mov t2 = t1</code><br>
	 *  <code> (qp0) mov t2 = t0</code><br>
	 *  </p>
	 */
	@Override
	protected final void emit_g_lcmovge(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
	{
		if( t0.isMemory() ) t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 0, 32, 0, false);
		if( t1.isMemory() ) t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 0, 32, 0, false);
		if( t2.isMemory() ) t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 0, 32, 0, false);
		emit_g_lmove (qp1,t2,t1);
		// This just a hack!!!
		emit_magic_use(new MachineRegister[] {(MachineRegister)t2});
		emit_g_lmove (qp0,t2,t0);
	}

	/**
	 *  <p>
	 *  Expansion:<br>
	 *  <code> (qp1) mov t2 = t1</code><br>
	 *  <code> (qp0) mov t2 = t0</code><br>
	 *  </p>
	 */
	@Override
	protected final void emit_g_lcmovlu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
	{
		if( t0.isMemory() ) t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 0, 32, 0, false);
		if( t1.isMemory() ) t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 0, 32, 0, false);
		if( t2.isMemory() ) t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 0, 32, 0, false);
		emit_g_lmove (qp1,t2,t1);
		// This just a hack!
		emit_magic_use(new MachineRegister[] {(MachineRegister)t2});
		emit_g_lmove (qp0,t2,t0);
	}

	/**
	 *  <p>
	 *  Expansion:<br>
	 *  <code> (qp1) mov t2 = t1</code><br>
	 *  <code> (qp0) mov t2 = t0</code><br>
	 *  </p>
	 */
	@Override
	protected final void emit_g_lcmovleu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
	{
		if( t0.isMemory() ) t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 0, 32, 0, false);
		if( t1.isMemory() ) t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 0, 32, 0, false);
		if( t2.isMemory() ) t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 0, 32, 0, false);
		emit_g_lmove (qp1,t2,t1);
		// This just a hack!!!
		emit_magic_use(new MachineRegister[] {(MachineRegister)t2});
		emit_g_lmove (qp0,t2,t0);
	}

	/**
	 *  <p>
	 *  Expansion:<br>
	 *  <code> (qp1) mov t2 = t1</code><br>
	 *  <code> (qp0) mov t2 = t0</code><br>
	 *  </p>
	 */
	@Override
	protected final void emit_g_lcmovgu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
	{
		if( t0.isMemory() ) t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 0, 32, 0, false);
		if( t1.isMemory() ) t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 0, 32, 0, false);
		if( t2.isMemory() ) t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 0, 32, 0, false);
		emit_g_lmove (qp1,t2,t1);
		// This just a hack!!!
		emit_magic_use(new MachineRegister[] {(MachineRegister)t2});
		emit_g_lmove (qp0,t2,t0);
	}

	/**
	 *  <p>
	 *  Expansion:<br>
	 *  <code> (qp1) mov t2 = t1</code><br>
	 *  <code> (qp0) mov t2 = t0</code><br>
	 *  </p>
	 */
	@Override
	protected final void emit_g_lcmovgeu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
	{
		if( t0.isMemory() ) t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 0, 32, 0, false);
		if( t1.isMemory() ) t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 0, 32, 0, false);
		if( t2.isMemory() ) t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 0, 32, 0, false);
		emit_g_lmove (qp1,t2,t1);
		// This just a hack!!!
		emit_magic_use(new MachineRegister[] {(MachineRegister)t2});
		emit_g_lmove (qp0,t2,t0);
	}

	/**
	 *  <p>
	 *  Expansion:<br>
	 *  <code> (qp1) mov t2 = t1</code><br>
	 *  <code> (qp0) mov t2 = t0</code><br>
	 *  </p>
	 */
	@Override
	protected final void emit_g_lcmoveq_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
	{
		// This method has the same steps as emit_g_lcmoveq. Whether NaN operands count is decided
		// by how the caller computed qp0 and qp1, not by anything here.
		if( t0.isMemory() ) t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 0, 32, 0, false);
		if( t1.isMemory() ) t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 0, 32, 0, false);
		if( t2.isMemory() ) t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 0, 32, 0, false);
		emit_g_lmove (qp1,t2,t1);
		// This just a hack!
		emit_magic_use(new MachineRegister[] {(MachineRegister)t2});
		emit_g_lmove (qp0,t2,t0);
	}

	/**
	 *  <p>
	 *  Same expansion as {@link #emit_g_lcmoveq_notnan}.
	 *  </p>
	 */
	@Override
	protected final void emit_g_lcmov_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
	{
		// This method has no expansion of its own. Any change to emit_g_lcmoveq_notnan changes
		// this method as well.
		emit_g_lcmoveq_notnan(qp0, qp1, t0, t1, t2);
	}

	/**
	 *  <p>
	 *  Expansion:<br>
	 *  <code> (qp1) mov t2 = t1</code><br>
	 *  <code> (qp0) mov t2 = t0</code><br>
	 *  </p>
	 */
	@Override
	protected final void emit_g_lcmovne_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
	{
		// This method has the same steps as emit_g_lcmoveq. The ornan meaning depends only on the
		// predicates supplied by the caller.
		if( t0.isMemory() ) t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 0, 32, 0, false);
		if( t1.isMemory() ) t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 0, 32, 0, false);
		if( t2.isMemory() ) t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 0, 32, 0, false);
		emit_g_lmove (qp1,t2,t1);
		// This just a temporary hack!!!
		emit_magic_use(new MachineRegister[] {(MachineRegister)t2});
		emit_g_lmove (qp0,t2,t0);
	}

	/**
	 *  <p>
	 *  Same expansion as {@link #emit_g_lcmovne_ornan}.
	 *  </p>
	 */
	@Override
	protected final void emit_g_lcmov_nan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
	{
		// This method has no expansion of its own. Any change to emit_g_lcmovne_ornan changes this
		// method as well.
		emit_g_lcmovne_ornan(qp0, qp1, t0, t1, t2);
	}

	/**
	 *  <p>
	 *  Expansion:<br>
	 *  <code> (qp1) mov t2 = t1</code><br>
	 *  <code> (qp0) mov t2 = t0</code><br>
	 *  </p>
	 */
	@Override
	protected final void emit_g_lcmovge_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
	{
		if( t0.isMemory() ) t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 0, 32, 0, false);
		if( t1.isMemory() ) t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 0, 32, 0, false);
		if( t2.isMemory() ) t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 0, 32, 0, false);
		emit_g_lmove (qp1,t2,t1);
		// This just a temporary hack!!!
		emit_magic_use(new MachineRegister[] {(MachineRegister)t2});
		emit_g_lmove (qp0,t2,t0);
	}

	/**
	 *  <p>
	 *  Expansion:<br>
	 *  <code> (qp1) mov t2 = t1</code><br>
	 *  <code> (qp0) mov t2 = t0</code><br>
	 *  </p>
	 */
	@Override
	protected final void emit_g_lcmovgt_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
	{
		if( t0.isMemory() ) t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 0, 32, 0, false);
		if( t1.isMemory() ) t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 0, 32, 0, false);
		if( t2.isMemory() ) t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 0, 32, 0, false);
		emit_g_lmove (qp1,t2,t1);
		// This just a temporary hack!!!
		emit_magic_use(new MachineRegister[] {(MachineRegister)t2});
		emit_g_lmove (qp0,t2,t0);
	}

	/**
	 *  <p>
	 *  Expansion:<br>
	 *  <code> (qp1) mov t2 = t1</code><br>
	 *  <code> (qp0) mov t2 = t0</code><br>
	 *  </p>
	 */
	@Override
	protected final void emit_g_lcmovle_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
	{
		if( t0.isMemory() ) t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 0, 32, 0, false);
		if( t1.isMemory() ) t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 0, 32, 0, false);
		if( t2.isMemory() ) t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 0, 32, 0, false);
		emit_g_lmove (qp1,t2,t1);
		// This just a temporary hack!!!
		emit_magic_use(new MachineRegister[] {(MachineRegister)t2});
		emit_g_lmove (qp0,t2,t0);
	}

	/**
	 *  <p>
	 *  Expansion:<br>
	 *  <code> (qp1) mov t2 = t1</code><br>
	 *  <code> (qp0) mov t2 = t0</code><br>
	 *  </p>
	 */
	@Override
	protected final void emit_g_lcmovlt_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
	{
		if( t0.isMemory() ) t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 0, 32, 0, false);
		if( t1.isMemory() ) t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 0, 32, 0, false);
		if( t2.isMemory() ) t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 0, 32, 0, false);
		emit_g_lmove (qp1,t2,t1);
		// This just a temporary hack!!!
		emit_magic_use(new MachineRegister[] {(MachineRegister)t2});
		emit_g_lmove (qp0,t2,t0);
	}

	/**
	 *  <p>
	 *  Expansion:<br>
	 *  <code> (qp1) mov t2 = t1</code><br>
	 *  <code> (qp0) mov t2 = t0</code><br>
	 *  </p>
	 */
	@Override
	protected final void emit_g_lcmovge_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
	{
		if( t0.isMemory() ) t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 0, 32, 0, false);
		if( t1.isMemory() ) t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 0, 32, 0, false);
		if( t2.isMemory() ) t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 0, 32, 0, false);
		emit_g_lmove (qp1,t2,t1);
		// This just a temporary hack!!!
		emit_magic_use(new MachineRegister[] {(MachineRegister)t2});
		emit_g_lmove (qp0,t2,t0);
	}

	/**
	 *  <p>
	 *  Expansion:<br>
	 *  <code> (qp1) mov t2 = t1</code><br>
	 *  <code> (qp0) mov t2 = t0</code><br>
	 *  </p>
	 */
	@Override
	protected final void emit_g_lcmovgt_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
	{
		if( t0.isMemory() ) t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 0, 32, 0, false);
		if( t1.isMemory() ) t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 0, 32, 0, false);
		if( t2.isMemory() ) t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 0, 32, 0, false);
		emit_g_lmove (qp1,t2,t1);
		// This just a temporary hack!!!
		emit_magic_use(new MachineRegister[] {(MachineRegister)t2});
		emit_g_lmove (qp0,t2,t0);
	}

	/**
	 *  <p>
	 *  Expansion:<br>
	 *  <code> (qp1) mov t2 = t1</code><br>
	 *  <code> (qp0) mov t2 = t0</code><br>
	 *  </p>
	 */
	@Override
	protected final void emit_g_lcmovle_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
	{
		if( t0.isMemory() ) t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 0, 32, 0, false);
		if( t1.isMemory() ) t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 0, 32, 0, false);
		if( t2.isMemory() ) t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 0, 32, 0, false);
		emit_g_lmove (qp1,t2,t1);
		// This just a temporary hack!!!
		emit_magic_use(new MachineRegister[] {(MachineRegister)t2});
		emit_g_lmove (qp0,t2,t0);
	}

	/**
	 *  <p>
	 *  Expansion:<br>
	 *  <code> (qp1) mov t2 = t1</code><br>
	 *  <code> (qp0) mov t2 = t0</code><br>
	 *  </p>
	 */
	@Override
	protected final void emit_g_lcmovlt_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
	{
		if( t0.isMemory() ) t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 0, 32, 0, false);
		if( t1.isMemory() ) t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 0, 32, 0, false);
		if( t2.isMemory() ) t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 0, 32, 0, false);
		emit_g_lmove (qp1,t2,t1);
		// This just a temporary hack!!!
		emit_magic_use(new MachineRegister[] {(MachineRegister)t2});
		emit_g_lmove (qp0,t2,t0);
	}

	//======================================================================================================================================
	// Helpers
	//======================================================================================================================================

	@Override
	protected final void emit_g_fcmplt(LIRRhs t0, LIRRhs t1, LIRRhs t2)
	{
		MachineRegister t0_synth, t1_synth, t2_synth;
		// The fcmp and predicated mov forms need all three operands in registers. Any other
		// combination is copied into temporaries first, and the method recurses.
		if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
			// t2 = -1 unless one of the compares below sets p6 (equal) or p7 (greater);
			// this also covers unordered (NaN) operands
			IA64InstructionSet
				.emit_mov(IA64RegFileInfo.IA64Register._p0, (MachineRegister) t2, MIRConstant.makeInt(-1), this);

			// This use separates the default write of -1 from the predicated writes that follow.
			// The -1 must be written before the compares, so that the case where neither p6 nor p7
			// is set still leaves a defined result.
			emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
			//      fcmp.eq.s0 p0,p6 = t0,t1
			IA64InstructionSet
				.emit_fcmp_eq_s0(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6,
					IA64RegFileInfo.IA64Register._p0, (MachineRegister) t0, (MachineRegister) t1, this);
			//      fcmp.lt.s0 p0,p7 = t1,t0
			IA64InstructionSet
				.emit_fcmp_lt_s0(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p7,
					IA64RegFileInfo.IA64Register._p0, (MachineRegister) t1, (MachineRegister) t0, this);
			//      (p6) mov t2 = 0
			IA64InstructionSet
				.emit_mov(IA64RegFileInfo.IA64Register._p6, (MachineRegister) t2, MIRConstant.makeInt(0), this);
			// p6 and p7 cannot both be set for ordered operands, so at most one of the two writes
			// takes effect. For example, t0 = 1.0 and t1 = 2.0 sets neither, giving -1; t0 = 2.0
			// and t1 = 1.0 sets p7, giving 1.
			emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
			//      (p7) mov t2 = 1
			IA64InstructionSet
				.emit_mov(IA64RegFileInfo.IA64Register._p7, (MachineRegister) t2, MIRConstant.makeInt(1), this);
		} else {
			// A float temporary is used because the compare reads floating-point registers. The
			// source is loaded into it before the recursive call.
			if (t0.isRegister()) {
				t0_synth = (MachineRegister) t0;
			} else {
				t0_synth = MachineRegister.makeTempFloat();
				emit_g_fmove(t0_synth, t0);
			}

			if (t1.isRegister()) {
				t1_synth = (MachineRegister) t1;
			} else {
				t1_synth = MachineRegister.makeTempFloat();
				emit_g_fmove(t1_synth, t1);
			}

			if (t2.isRegister()) {
				t2_synth = (MachineRegister) t2;
			} else {
				// t2 is only written, so no load is needed. An int temporary holds the -1, 0 or 1
				// result.
				t2_synth = MachineRegister.makeTempInt();
			}

			// Every operand passed here is a MachineRegister, either the original or a temporary,
			// so this call is expected to take the register path rather than recurse again.
			emit_g_fcmplt(t0_synth, t1_synth, t2_synth);

			if (!t2.isRegister()) {
				// When t2 is not a register, the result exists only in the temporary until this
				// copy stores it back.
				emit_g_imove(t2, t2_synth);
			}
		}
	}
}
