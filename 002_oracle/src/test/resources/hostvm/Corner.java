package hostvm;

/** Input of the compiler jobs on null-literal receivers and constant folding: compiled by AOTDriverJobsTest. */
public class Corner {
  private int count;

  /** An interface call on a null literal: throws NullPointerException, its result is still used. */
  public static int compareNull() {
    return ((Comparable<String>) null).compareTo("a") + 1;
  }

  /** A field read of a null literal: throws NullPointerException, its value is still used. */
  public static int countOfNull() {
    return ((Corner) null).count + 1;
  }

  /** A long remainder by 2^32, whose low 32 bits are zero: folds to 10000000000007 % 2^32 = 0x4e72a007. */
  public static long remainder() {
    long a = 10000000000007L;
    long b = 4294967296L;
    return a % b;
  }
}
