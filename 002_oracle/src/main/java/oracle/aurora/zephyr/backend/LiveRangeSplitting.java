/*
 * Declares an empty public class with no fields or methods.
 */
package oracle.aurora.zephyr.backend;

public class LiveRangeSplitting{
}
