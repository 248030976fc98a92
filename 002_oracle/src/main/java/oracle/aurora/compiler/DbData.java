package oracle.aurora.compiler;

import java.io.PrintWriter;

/**
 * Holds the mutable state behind Db: the indent depth, an autoflushing writer on System.out, the
 * current timer, the trace flag and the last memory reading.
 */
class DbData {

  int indentation;
  PrintWriter writer;
  int level;
  DbTimer timer;
  boolean traceOn;
  long inUse;

  DbData() {
    indentation=0;
    writer= new PrintWriter(System.out, true);
    level=0;
    timer=new DbTimer();
    traceOn=false;
    inUse=0;
  }


  final void indent() {
    for (int x=0; x<indentation; x++) {
      writer.write("  ");
    }
  }

}
