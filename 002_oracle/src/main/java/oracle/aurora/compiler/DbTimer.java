package oracle.aurora.compiler;

import java.io.PrintWriter;
import java.util.Vector;

/**
 * One level of Db's timing: the time spent in one category under its parent, summed over its
 * entries. The root has no category.
 */
class DbTimer {
  DbTimer parent;
  String category;
  String id;
  long started;
  long total;
  int count;
  Vector children = new Vector();

  DbTimer() {
    started = System.currentTimeMillis();
  }

  DbTimer(DbTimer parent, String category) {
    this.parent = parent;
    this.category = category;
  }

  /** Starts timing category (entry id, possibly null) below this level; returns its timer. */
  DbTimer enter(String cat, String id) {
    DbTimer child = null;
    for (int x = 0; x < children.size() && child == null; x++) {
      DbTimer c = (DbTimer) children.elementAt(x);
      if (c.category.equals(cat)) child = c;
    }
    if (child == null) {
      child = new DbTimer(this, cat);
      children.addElement(child);
    }
    child.id = id;
    child.started = System.currentTimeMillis();
    return child;
  }

  /** Ends the current entry and returns the level above (null at the root). */
  DbTimer leave() {
    total += getTime();
    count++;
    id = null;
    return parent;
  }

  String getCategory() {
    return category;
  }

  String getId() {
    return id;
  }

  /** Milliseconds since the current entry started. */
  long getTime() {
    return System.currentTimeMillis() - started;
  }

  void print(PrintWriter writer) {
    print(writer, "");
  }

  void print(PrintWriter writer, String indent) {
    if (category != null) {
      writer.println(indent + category + ": " + count + " times, " + total + " msec.");
      indent = indent + "  ";
    }
    for (int x = 0; x < children.size(); x++) {
      ((DbTimer) children.elementAt(x)).print(writer, indent);
    }
  }
}
