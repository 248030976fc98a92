/*
 * Command-line driver that parses an annotation file, optionally against a given classpath, into
 * ConstraintContext objects and writes the generated constraint source for them through
 * AnnotationsTemplate.
 */
package oracle.aurora.zephyr.analysis.annotations;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
 * This class is used to convert the token format of the annotation
 * file into generated source that builds Constraint objects.
 **/

public class GenAnnotations
{
  private static void usage() {
    System.out.println("usage: GenAnnotations <in_fname> <out_fname> [classpath]");
    // Exits with a nonzero status after printing usage.
    System.exit(-1);
  }

  public static void main(String args[])throws Exception {
    if (args.length < 2)
      usage();
    
    String in_fname = args[0];
    String out_fname = args[1];
    String classpath = ""; 
    if (args.length >= 3)
        classpath = args[2];
    
    AnnotationsTemplate template = new AnnotationsTemplate();

    AnnotationParser p = new AnnotationParser(classpath);
    FileInputStream fr = new FileInputStream(in_fname);
    // The input stream is closed whether or not parsing throws.
    try {
      p.parse(fr);
      p.finish();
    } finally {
      fr.close();
    }

    ConstraintContext[] cctx = p._constraintContexts;
    PrintWriter fos = new PrintWriter(new FileOutputStream(new File(out_fname)));
    template.apply(cctx, fos);
    
    // Closing the PrintWriter flushes its buffered output; without this call the generated file
    // could be left incomplete.
    fos.close();
  }
}
