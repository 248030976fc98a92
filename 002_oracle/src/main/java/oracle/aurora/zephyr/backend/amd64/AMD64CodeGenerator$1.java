/*
 * Declares an empty package-private class in the amd64 backend package.
 */
package oracle.aurora.zephyr.backend.amd64;

class AMD64CodeGenerator$1 {
}
