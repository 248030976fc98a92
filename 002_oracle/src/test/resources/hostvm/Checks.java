package hostvm;

/** Input of AOTDriverJobsTest's cases on checks that must stay: compiled with --release 8. */
public class Checks {
  private static int misses;

  /** Reads values[n] at the last step, past the array: its bounds check stays. */
  public static int upTo(int n) {
    int[] values = new int[n];
    int s = 0;
    for (int i = 0; i <= n; i++) {
      s += values[i];
    }
    return s;
  }

  /** Reads values[n] where new int[n] never ran, so n may be negative: its bounds check stays. */
  public static int pick(int n, int[] values, boolean fresh) {
    if (fresh) {
      int[] made = new int[n];
      return made[0];
    }
    if (n < values.length) {
      return values[n];
    }
    return 0;
  }

  /** Reads values.length also after values == null: its null check stays. */
  public static int length(int[] values) {
    if (values == null) {
      misses++;
    }
    return values.length;
  }
}
