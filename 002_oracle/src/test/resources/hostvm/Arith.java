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

  /** A tableswitch of 22 cases, each its own target: a jump table on every target. */
  public static int pick(int k) {
    switch (k) {
      case 0: return 100; case 1: return 101; case 2: return 102; case 3: return 103; case 4: return 104;
      case 5: return 105; case 6: return 106; case 7: return 107; case 8: return 108; case 9: return 109;
      case 10: return 110; case 11: return 111; case 12: return 112; case 13: return 113; case 14: return 114;
      case 15: return 115; case 16: return 116; case 17: return 117; case 18: return 118; case 19: return 119;
      case 20: return 120; case 21: return 121;
      default: return -1;
    }
  }
}
