package hostvm;

/** Input of the compiler jobs: compiled with --release 8 by AOTDriverJobsTest. */
public class Sample {
  private int total;

  public Sample(int start) {
    total = start;
  }

  public int add(int x) {
    total += x;
    return total;
  }

  public static int max(int a, int b) {
    return a > b ? a : b;
  }

  public static int sum(int[] values) {
    int s = 0;
    for (int i = 0; i < values.length; i++) {
      s += values[i];
    }
    return s;
  }

  public static int totalOf(Object o) {
    return o instanceof Sample ? ((Sample) o).total : -1;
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
