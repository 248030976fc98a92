/*
 * Stand-in for the old JDK compiler's sun.tools.java.Constants, which JDK 17 no longer has: the
 * layout of a packed source position ("where"): the line number in the upper bits, the character
 * offset in the lower WHEREOFFSETBITS bits.
 */
package sun.tools.java;

public interface Constants {
    int WHEREOFFSETBITS = 32;
    long MAXFILESIZE = (1L << WHEREOFFSETBITS) - 1;
}
