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
}
