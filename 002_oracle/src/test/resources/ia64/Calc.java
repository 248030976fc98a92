package ia64;

/** Input of the IA-64 compiler jobs: compiled with --release 8 by IA64JobsTest. */
public class Calc {
  private long total;

  public Calc(long start) {
    total = start;
  }

  public long add(long x) {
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
}
