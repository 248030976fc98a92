package oracle.aurora.util;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A Lisp-style list cell: car holds the element, cdr the rest of the list; the empty list is
 * null. The instance methods and the static helpers that take a list argument leave their
 * arguments unchanged unless their name says otherwise (delq drops cells from a copy).
 */
public class Cons {
  public Object car;
  public Cons cdr;

  public Cons(Object car, Cons cdr) {
    this.car = car;
    this.cdr = cdr;
  }

  public static boolean isCons(Object o) {
    return o instanceof Cons;
  }

  /** The two-element list (a b). */
  public static Cons list(Object a, Object b) {
    return new Cons(a, new Cons(b, null));
  }

  public Object first() {
    return car;
  }

  /** The second element, or null when the list is shorter. */
  public Object second() {
    return cdr == null ? null : cdr.car;
  }

  public Object third() {
    Cons c = cddr();
    return c == null ? null : c.car;
  }

  public Object fourth() {
    Cons c = nthCdr(3);
    return c == null ? null : c.car;
  }

  public boolean hasFourth() {
    return nthCdr(3) != null;
  }

  public Cons rest() {
    return cdr;
  }

  public Cons cdr() {
    return cdr;
  }

  public Cons cddr() {
    return cdr == null ? null : cdr.cdr;
  }

  private Cons nthCdr(int n) {
    Cons c = this;
    for (int i = 0; i < n && c != null; i++) {
      c = c.cdr;
    }
    return c;
  }

  public int length() {
    int n = 0;
    for (Cons c = this; c != null; c = c.cdr) {
      n++;
    }
    return n;
  }

  public static int length(Cons list) {
    return list == null ? 0 : list.length();
  }

  /** A new list with the elements in reverse order. */
  public Cons reverse() {
    Cons result = null;
    for (Cons c = this; c != null; c = c.cdr) {
      result = new Cons(c.car, result);
    }
    return result;
  }

  /** A copy of this list followed by tail (which is shared, not copied). */
  public Cons append(Cons tail) {
    Cons head = new Cons(car, null);
    Cons end = head;
    for (Cons c = cdr; c != null; c = c.cdr) {
      end = end.cdr = new Cons(c.car, null);
    }
    end.cdr = tail;
    return head;
  }

  public static Cons append(Cons list, Cons tail) {
    return list == null ? tail : list.append(tail);
  }

  /** The last cell of list, or null for the empty list. */
  public static Cons last(Cons list) {
    if (list == null) {
      return null;
    }
    while (list.cdr != null) {
      list = list.cdr;
    }
    return list;
  }

  /** The tail of list whose first element is obj (compared by identity), or null. */
  public static Cons memq(Cons list, Object obj) {
    for (; list != null; list = list.cdr) {
      if (list.car == obj) {
        return list;
      }
    }
    return null;
  }

  /** list without the elements identical to obj; the cells after the last such element are shared. */
  public static Cons delq(Cons list, Object obj) {
    Cons result = null;
    Cons c = list;
    for (Cons m = memq(c, obj); m != null; m = memq(c, obj)) {
      for (; c != m; c = c.cdr) {
        result = new Cons(c.car, result);
      }
      c = m.cdr;
    }
    // result holds the kept cells before the last match, newest first.
    for (; result != null; result = result.cdr) {
      c = new Cons(result.car, c);
    }
    return c;
  }

  /**
   * A copy of this tree with every element equal to oldVal, at any depth, replaced by newVal.
   */
  public Cons subst(Object newVal, Object oldVal) {
    return (Cons) subst(this, newVal, oldVal, false);
  }

  /** A copy of the tree list with every element identical to oldVal replaced by newVal. */
  public static Cons substq(Cons list, Object newVal, Object oldVal) {
    return (Cons) subst(list, newVal, oldVal, true);
  }

  private static Object subst(Object tree, Object newVal, Object oldVal, boolean eq) {
    if (eq ? tree == oldVal : (tree != null && tree.equals(oldVal))) {
      return newVal;
    }
    if (!(tree instanceof Cons)) {
      return tree;
    }
    Cons head = null;
    Cons end = null;
    Cons c = (Cons) tree;
    for (; c != null; c = c.cdr) {
      Cons cell = new Cons(subst(c.car, newVal, oldVal, eq), null);
      if (head == null) {
        head = cell;
      } else {
        end.cdr = cell;
      }
      end = cell;
    }
    return head;
  }

  /** Iterates over the elements (the cars) of this list. */
  public Iterator iterator() {
    return new Iterator() {
      Cons next = Cons.this;

      public boolean hasNext() {
        return next != null;
      }

      public Object next() {
        if (next == null) {
          throw new NoSuchElementException();
        }
        Object o = next.car;
        next = next.cdr;
        return o;
      }
    };
  }

  public static Iterator nullIterator() {
    return new Iterator() {
      public boolean hasNext() {
        return false;
      }

      public Object next() {
        throw new NoSuchElementException();
      }
    };
  }

  /** Writes the list as "(a b (c d))"; nested lists are written the same way, null as "()". */
  public void write(Writer w) throws IOException {
    w.write('(');
    for (Cons c = this; c != null; c = c.cdr) {
      if (c != this) {
        w.write(' ');
      }
      if (c.car instanceof Cons) {
        ((Cons) c.car).write(w);
      } else {
        w.write(c.car == null ? "()" : c.car.toString());
      }
    }
    w.write(')');
  }

  public String toString() {
    StringWriter w = new StringWriter();
    try {
      write(w);
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
    return w.toString();
  }
}
