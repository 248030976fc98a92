/*
 * Declares what a single fixed-width bit field reports: width, value code, relocation expression
 * and mask width.
 */
package oracle.aurora.zephyr.backend.platgen;

abstract class SimplerBitPattern extends BitPattern {
    abstract int length();
    abstract String codeString(String bundleVar);
    abstract String relocString();
    abstract int relocMaskLen();
    abstract String relocCodeString(EncodingParseContext ectx);
}
