/*
 * Declares an empty package-private class with no members.
 */
package oracle.aurora.zephyr.analysis;

class GlobalSSAValueNumbering$1 {}
