/*
 * Declares an empty package-private class with no fields or methods.
 */
package oracle.aurora.zephyr.backend.x86;

class X86CodeGenerator$1 {
  
}
