/*
 * Declares the option names GenMsg accepts and passes them to the Options base class; GenMsg reads
 * "-outfile" through getString to choose its output file.
 */
package oracle.aurora.genmsg;

import oracle.aurora.util.tools.Options;

class GenMsgOptions extends Options {
  GenMsgOptions() {
    this(null);
  }

  GenMsgOptions(Options defaultOpts) {
    super(oneList, twoList, substList, expandList, defaultOpts);
  }

  private static String[] oneList = {"-verbose", null};
  private static String[] twoList = {"-package", "-outfile", null};
  private static String[] substList = {null};
  private static String[] expandList = {null};

  String getPackage(){
    return getString("-package");
  }
}
