/*
 * Declares an empty package-private class with no fields, methods or constructors.
 */
package oracle.aurora.rdbms;

class OracleRuntimeMXBImpl$1 {}
