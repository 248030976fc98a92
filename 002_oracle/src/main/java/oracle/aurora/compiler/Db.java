/*
 * Provides static debug tracing for the whole process through one shared DbData. output writes
 * indented, flushed lines, push and pop change the indent, and enter and leave nest DbTimer frames
 * to time named categories. enter and leave must be paired, innermost first; leave(category)
 * reports a mismatch but still leaves the current frame. start replaces all state, and done prints
 * the timer results.
 */
package oracle.aurora.compiler;

import java.io.PrintWriter;

public class Db {

  static DbData data=new DbData();

  public static void output(String msg) {
    data.indent();
    data.writer.write(msg);
    data.writer.println();
    data.writer.flush();
  }

  public static void output(String label, Object obj) {
    data.indent();
    data.writer.write(label);
    data.writer.write(" = ");
    data.writer.write((obj == null) ? "<null>" : obj.toString());
    data.writer.println();
    data.writer.flush();
  }

  public static void mem(String s) {
    Runtime r = Runtime.getRuntime();
    // Collects garbage first so the figure reflects live data. The change is measured from the
    // previous call, or from 0 on the first call after start.
    r.gc();
    long inUse = r.totalMemory()-r.freeMemory();
    long change = inUse-data.inUse;
    output("at "+s+" memory in use "+inUse+" changed by "+change);
    data.inUse=inUse;
  }

  public static void push() {
    data.indentation++;
  }

  /**
   * Writes before indenting, while pop(msg) unindents before writing, so a bracketing pair of
   * messages lines up at the outer level.
   */
  public static void push(String msg) {
    output(msg);
    push();
  }

  public static void pop() {
    data.indentation--;
  }

  public static void pop(String msg) {
    pop();
    output(msg);
  }

  public static void enter(Object category) {
    enter(category, null);
  }

  /**
   * When an id is given, the entry is logged and indented; without an id, that happens only when
   * traceOn is set. Nothing happens while timer is null.
   */
  public static void enter(Object category, Object what) {
    if (data.timer != null) {
      String id=(what==null)?null:what.toString();
      String cat=category.toString();

      data.timer=data.timer.enter(cat, id);
      if (id!=null) {
        output("entering "+cat+": "+id);
        push();
      } else if (data.traceOn) {
        output("entering "+cat);
        push();
      }
    }
  }

  public static void leave(Object category) {
    if (data.timer != null) {
      String id=category.toString();
      String timerId=data.timer.getCategory();

      if (! (id.equals(timerId))) {
        output("enter/leave mismatch. leaving "+id+" while timing "+timerId);
      }
    }
    leave();
  }

  public static void leave() {
    // Unindents only in the cases where enter indented, which keeps the indentation balanced. The
    // time is read before the frame is left.
    if (data.timer != null) {
      String id=data.timer.getId();

      if (id!=null) {
        String cat=data.timer.getCategory();
        pop();
        output("leaving "+cat+": "+id+", "+data.timer.getTime()+" msec.");
      } else if (data.traceOn) {
        pop();
        output("leaving "+data.timer.getCategory());
      }
      data.timer=data.timer.leave();
    } else {
      output("timer is null");
    }
  }

  public static void start() {
    // Also discards any writer set through setWriter, along with the indentation and timers.
    data=new DbData();
  }

  public static void done() {
    if ((data!=null)&&(data.timer != null)) {
      data.timer.print(data.writer);
      data.writer.flush();
    }
  }

  static void setWriter(PrintWriter writer) {
    data.writer=writer;
  }

}
