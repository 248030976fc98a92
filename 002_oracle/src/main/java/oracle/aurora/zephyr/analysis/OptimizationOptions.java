package oracle.aurora.zephyr.analysis;

/**
 * This class is used to specify various options to the code optimizer.
 */
public final class OptimizationOptions {
  /**
   * Specify whether heap SSA should be built in the SSA phase.
   */
  public boolean _SSA_useHeapArraySSA = false;

  /**
   * Pruning level for the SSA construction.
   */
  public int _SSA_prunage_type = 1;

  /**
   * These pi-node and coalescing flags default to false and take effect only when the caller sets
   * them.
   */
  public boolean _SSA_insert_typecheck_pinodes = false;
  
  public boolean _SSA_insert_abcd_pinodes = false;

  public boolean _ABCD_coalesce_literal_indices = false;

  // cf. constants in GSVN
  public int _gsvn_eagerComputeDD_level = 3;
}
