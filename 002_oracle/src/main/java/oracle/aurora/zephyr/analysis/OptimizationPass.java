package oracle.aurora.zephyr.analysis;

/**
 * This interface is a marker interface for optimization passes.
 */
public interface OptimizationPass { }
