/*
 * Declares an empty package-private class with no members or behavior.
 */
package oracle.aurora.zephyr;

class ExceptionHandler$1 {}
