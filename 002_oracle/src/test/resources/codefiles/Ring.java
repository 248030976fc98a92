package codefiles;

/** Input of the annotation-constraints job: count never exceeds items.length. */
public class Ring {
  int[] items = new int[8];
  int count;

  public int get(int i) {
    if (i >= 0 && i < count) {
      return items[i];
    }
    return -1;
  }

  public int last() {
    return count - 1;
  }
}
