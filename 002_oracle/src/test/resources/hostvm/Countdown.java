package hostvm;

/** Input of the compiler jobs: a virtual method that calls itself on this. */
public class Countdown {
  private int base = 1;

  public int down(int n) {
    return n <= 0 ? base : this.down(n - 1) + 1;
  }
}
