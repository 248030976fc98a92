package hostvm;

/** Input of the SPARC compiler jobs: long and float arithmetic and compares. */
public class Arith {
  public static long mix(long a, long b, int s) {
    long d = a - b;
    long q = a / b;
    long r = a % b;
    return ((d << s) ^ (q >> s) ^ (r >>> s)) * -a;
  }

  public static float scale(float x, float y) {
    if (x < y) {
      return y - x;
    }
    return x * y;
  }

  public static int order(float x, float y) {
    if (x >= y) {
      return 1;
    }
    return x != x ? 2 : 0;
  }

  public static long mul3(long a, long b) {
    return a * 3 + b;
  }

  public static long mul17(long a, long b) {
    return a * 17 + b;
  }

  public static float pick(float a, float b, int k) {
    return k == 0 ? a : b;
  }
}
