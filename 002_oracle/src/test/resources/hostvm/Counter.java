package hostvm;

/** Input of the x86 and PowerPC compiler jobs: compiled with --release 8 by X86PowerPCJobsTest. */
public class Counter {
  private long count;

  public Counter(long start) {
    count = start;
  }

  public long step(int by) {
    count += by;
    return count;
  }

  public static int clamp(int v, int lo, int hi) {
    return v < lo ? lo : v > hi ? hi : v;
  }

  public static int twice(int v) {
    return clamp(v + v, -100, 100);
  }

  public static int above(float a, float b, int x, int y) {
    return a > b ? x : y;
  }

  public static String label() {
    return "counter";
  }

  public static long bump(Counter c) {
    return c.step(1);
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
