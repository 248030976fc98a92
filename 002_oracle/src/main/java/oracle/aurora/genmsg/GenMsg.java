package oracle.aurora.genmsg;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import oracle.aurora.util.tools.Options;

public class GenMsg {

  // GenMsg generates a Java source file containing all of the
  // message keys and their content strings for a set of files
  // passed in on the command line. The output goes to the file
  // given with the "-outfile" option, or to System.out.
  // Files that cannot be opened or parsed are reported on
  // System.err and skipped.



  // The parser is run on each file individually, so we maintain
  // a Vector of names of the files to be loaded.
  Vector files;

  // Declarations are accumulated in allKeys in a TreeMap by key name.
  TreeMap allKeys = new TreeMap(); // Pairs of keyString contentString

  GenMsgOptions opts;

  GenMsg() {}

  void run() {
    Iterator itFile = files.iterator();

    while(itFile.hasNext()) {
      String fileName = (String) itFile.next();
      try {
        // Each file gets its own parser run, and only the key/value map of its context is kept.
        GenMsgParser parser = GenMsgParser.run(fileName, new FileReader(fileName));
        addKeys(parser.ctx.getMap());
      } catch (FileNotFoundException ex) {
        System.err.println("Could not open file " + fileName);
      } catch (ParseException ex) {
        System.err.println("Parsing " + fileName + " failed ");
        System.err.println("     " + ex.toString());
      }
    }
    
    Generate g = new Generate(opts);
    OutputStream out = System.out;

    // If this file cannot be opened, out stays System.out and generation still goes ahead there.
    if (opts.getString("-outfile") != null) {
      try {
        out = new FileOutputStream(opts.getString("-outfile"));
      } catch (FileNotFoundException ex) {
        System.err.println("Could not open "
                           + opts.getString("-outfile")
                           + " for output");
        System.err.println("    " + ex);
      }
    }

    // This runs even when every input failed, which gives a class with an empty contents array.
    try{
      g.generate(allKeys, out);
    } catch (java.io.IOException ioex) {
      System.err.println("Exception while generating Messages.java");
      System.err.println("    " + ioex);
    }

  }

  void addKeys(java.util.Map newKeys) {
    // A key seen in a later file replaces the earlier value. The TreeMap keeps keys sorted, so
    // output order does not depend on file order.
    allKeys.putAll(newKeys);
  }

  void parseArgs(String[] argv) {
    Options.Args args = new Options.Args(argv);
    opts = new GenMsgOptions();
    
    opts.parseArgs(args);

    files = new Vector();

    // Arguments not consumed by opts.parseArgs are file names, kept in command-line order.
    for (int xArg = 0; xArg < args.length(); xArg++) {
      if (!args.isUsed(xArg)) {
        // The non-option arguments are names of files.
        files.add(args.get(xArg));
      }
    }

  }

  void generate(Map keys, OutputStream out) {
    PrintStream pOut = new PrintStream(out);
    
    pOut.println("allKeys: "+keys);

  }

  public static void main(String[] argv) {
    GenMsg g = new GenMsg();
    g.parseArgs(argv);
    g.run();
  }


}
