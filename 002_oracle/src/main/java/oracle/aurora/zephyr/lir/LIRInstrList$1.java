/*
 * An empty package-private class that declares no fields or methods.
 */
package oracle.aurora.zephyr.lir;

class LIRInstrList$1
{


}
