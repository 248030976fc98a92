package oracle.aurora.zephyr.util;

import java.util.Vector;

public class Utilities {
  public final static Vector EMPTY_VECTOR = new Vector();

  /**
   * Return a long bitmask of the form 00111000
   * to pick out bits lowBit..highBit
   */
  public static long getBitMask(int lowBit, int highBit) {
    // getBitMask(3, 5): numBits 3, 0b111 << 3 = 0x38. Width 64 is special-cased because a long
    // shift by 64 shifts by 0.
    int numBits = highBit - lowBit + 1;
    long mask = numBits == 64 ? -1 : (1L << numBits) - 1;
    mask <<= lowBit;

    return mask;
  }

  /**
   * Read a short val from a byte array starting at index
   */
  public static short readShortVal(byte[] b, int index) {
    short result = 0;
    // Big-endian; the & 0xff stops sign extension of negative bytes.
    result |= ((b[index] & 0xff) << 8);
    result |= (b[index+1] & 0xff);
    return result;
  }

  /**
   * Read an int val from a byte array starting at index
   */
  public static int readIntVal(byte[] b, int index) {
    int result = 0;
    result |= ((b[index] & 0xff) << 24);
    result |= ((b[index+1] & 0xff) << 16);
    result |= ((b[index+2] & 0xff) << 8);
    result |= (b[index+3] & 0xff);
    return result;
  }

  /**
   * write short val into byte array starting at index.  We
   * fail if there isn't enough room
   */
  public static int writeShortVal(byte[] b, int index, short val) {
    // Big-endian, the same layout the read methods expect; returns the number of bytes written.
    b[index] = (byte)(0xff & (val >> 8));
    b[index+1] = (byte)(0xff & val);
    return 2;
  }


  /**
   * write int val into byte array starting at off
   */
  public static int writeIntVal(byte[] b, int off, int val) {
    b[off] = (byte)(0xff & (val >> 24));
    b[off+1] = (byte)(0xff & (val >> 16));
    b[off+2] = (byte)(0xff & (val >> 8));
    b[off+3] = (byte)(0xff & val);
    return 4;
  }

  /**
   * write long val into byte array starting at off
   */
  public static int writeLongVal(byte[] b, int off, long val) {
    b[off] = (byte)(0xff & (val >> 56));
    b[off+1] = (byte)(0xff & (val >> 48));
    b[off+2] = (byte)(0xff & (val >> 40));
    b[off+3] = (byte)(0xff & (val >> 32));
    b[off+4] = (byte)(0xff & (val >> 24));
    b[off+5] = (byte)(0xff & (val >> 16));
    b[off+6] = (byte)(0xff & (val >> 8));
    b[off+7] = (byte)(0xff & val);
    return 8;
  }

  /*
    A strictfp modifier indicates intermediate values calculated
    in floating-point operations must be converted to IEEE
    single precision (4 bytes) or double precision (8 bytes) formats
    for overflow or underflow checking.
    */

  /*
   *  This class gives strict floating point for these operations while
   *  avoiding putting the <I>strictfp</I> modifier on the entire class
   */
  public final static strictfp class StrictFPHelper {
    public static double dstrmul (double a, double b)
    {
      return (a*b);

    }
    public static double dstrdiv (double a, double b)
    {
      return (a/b);
    }

  }

  public static int ensureRoundLog(int x, int base) {
    // The floating ratio can land just below the integer: log(1000)/log(10) gives
    // 2.9999999999999996, so the ratio is rounded to the nearest integer.
    double d = Math.log(x)/Math.log(base);
    int i = (int)Math.round(d);

    Debug.assert_(Math.pow(base, i) == x, x + " is not a power of " + base);

    return i;
  }

  /**
   * Only powers of two from 1 to 256; anything else gives -1.
   */
  public static int quickBase2Log(int x) {
    switch(x) {
    case 1: return 0;
    case 2: return 1;
    case 4: return 2;
    case 8: return 3;
    case 16: return 4;
    case 32: return 5;
    case 64: return 6;
    case 128: return 7;
    case 256: return 8;
    default: return -1;
    }
  }

  public static int fullBase2Log(int x) {
    if (x <= 0) return -1;

    int x_prime = x;
    int pow = 0;
    // For 8 the loop runs 4 times, so pow ends at 3 and 1 << 3 == 8 confirms an exact power; 12
    // gives 1 << 3 != 12, so -1.
    while (x_prime > 0) {
      x_prime >>= 1;
      ++pow;
    }

    --pow;
    if ((1 << pow) == x)
      return pow;
    else
      return -1;
  }

  public static int fullBase2Log(long x) {
    if (x <= 0) return -1;

    long x_prime = x;
    int pow = 0;
    while (x_prime > 0) {
      x_prime >>= 1;
      ++pow;
    }

    --pow;
    if ((1L << pow) == x)
      return pow;
    else
      return -1;
  }

  /** Quicksort a[low0..high0] in place.
   */
  public static void quicksortIntArray(int[] a, int low0, int high0) {
    int low = low0;
    int high = high0;

    if (low >= high) {
      return;
    }

    // Use middle element as pivot

    int mid = a[(low + high) / 2];

    while (low < high) {
      while (low < high && a[low] < mid) low++;
      while (low < high && a[high] >= mid) high--;

      if (low < high) {
        int temp = a[low];
        a[low] = a[high];
        a[high] = temp;
      }
    }

    if(high < low) {
      int temp = low;
      low = high;
      high = temp;
    }

    quicksortIntArray(a, low0, low);
    // When the left part is empty, the start moves past low so each call still shrinks the range.
    quicksortIntArray(a, (low == low0) ? (low+1) : low, high0);
  }

  /** Quicksort the whole array in place.
   */
  public static void quicksortIntArray(int[] a) {
    quicksortIntArray(a, 0, a.length-1);
  }

  /**
   * Replaces every '.' in the given name with '_'.
   */
  public static String mungeClassName(String s) {
    return s.replace('.','_');
  }

  /**
   * Return a string representation of the given array a.
   * If a is null then "null" is returned.  Otherwise, a comma (',') separated
   * list of array elements (built from calling toString() on each element) is
   * bounded by square brackets ("[" and "]") is returned.
   */
  public static String stringifyArray(Object[] a) {
    if(a == null){
      return "null";
    }

    StringBuffer sb = new StringBuffer();
    sb.append("[");

    for(int i = 0; i < a.length; i++){
      sb.append(((a[i] == null) ? "null" : a[i].toString()));

      if(((i+1) < a.length)){
        sb.append(", ");
      }
    }

    sb.append("]");

    return sb.toString();
  }
}
