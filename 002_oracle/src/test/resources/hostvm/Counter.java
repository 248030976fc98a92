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
}
