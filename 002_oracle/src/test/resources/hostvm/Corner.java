package hostvm;

/** Input of the compiler jobs on null-literal receivers, constant folding and load elimination: compiled by AOTDriverJobsTest. */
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

  /** Reads a[i], then other elements in both arms of an if/else: a[i] is still available after the join. */
  public static int joinedLoad(int[] a, int[] b, int i, boolean c) {
    int x = a[i];
    if (c) {
      x += b[0];
    } else {
      x -= b[1];
    }
    return x + a[i];
  }
}
