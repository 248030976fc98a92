package hostvm;

/** Input of the PowerPC long-shift case of X86PowerPCJobsTest: compiled with --release 8. */
public class Shifts {
  public static long shr(long a) {
    return a >>> 8;
  }
}
