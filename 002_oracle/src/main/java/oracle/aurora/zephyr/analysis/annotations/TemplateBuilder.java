package oracle.aurora.zephyr.analysis.annotations;

import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.PushbackReader;

import oracle.aurora.zephyr.util.AbstractTemplateBuilder;

/**
 * TemplateBuilder is used to generate classes which extend
 * AbstractTemplate. Extending classes are intended to be templates
 * used for generating text from a template file with special markup.
 *
 * The template markup defines three sections: static text, code, and
 * an expression. Static text is written out as it is. Code is embedded
 * in the generated class and is used to compute data needed for the
 * output. Last, expressions are evaluated and the resulting string is
 * written to the output.
 *
 * The generated template class has an
 * apply(Object _ctx, PrintWriter out) method, where _ctx is an array
 * of ConstraintContext holding the data to write out, and out is a
 * PrintWriter in which to write the text.
 *
 **/
public class TemplateBuilder extends AbstractTemplateBuilder
{
  /**
   * The markup section kinds described above: static text, code and expression.
   */
  private static final int CONTEXT_STATIC_TEXT = 1;
  private static final int CONTEXT_CODE = 2;
  private static final int CONTEXT_EXPRESSION = 3;

  private static void usage() {
    System.out.println("usage: TemplateBuilder <template.tmp> <template_class_name>");
    System.exit(-1);
  }

  TemplateBuilder(FileWriter fw) {
    super(fw);
  }

  public static void main(String args[])throws Exception {
    if (args.length < 2)
      usage();
    
    String templateClassName = args[1];

    // The pushback buffer holds 10 characters, so the markup scanner may unread at most that many;
    // unreading more throws an IOException.
    PushbackReader in = new PushbackReader(new InputStreamReader(new FileInputStream(args[0])),10);
    try {
    // The output file is named after the class so that the public class declared in the header
    // compiles. The name must therefore be a simple class name.
    FileWriter fw = new FileWriter(templateClassName + ".java");

    TemplateBuilder builder = new TemplateBuilder(fw);

    // The prototype casts _ctx up front, so template code can use constraintContexts directly.
    // Passing anything other than a ConstraintContext array fails with ClassCastException.
    String prototype = "  public void apply(Object _ctx, PrintWriter out) throws Exception {" + LINE_SEPARATOR +
                       "  ConstraintContext[] constraintContexts = (ConstraintContext[])_ctx;";

    // Header, apply body and footer all go to the same writer, so this call order is the order of
    // the generated source.
    builder.write_Header(templateClassName);
    builder.write_Apply(in,templateClassName,prototype);
    builder.write_Footer(templateClassName);

    // Closing flushes the FileWriter; without it, the generated class may be truncated.
    fw.close();
    } finally {
      in.close();
    }
  }

  /**
   * The package is fixed, so the generated template must be compiled in this package. The imports
   * cover the token operand types that template code refers to.
   */
  public void write_Header(String templateClassName) throws Exception {
    String header = 
      "package oracle.aurora.zephyr.analysis.annotations;" + LINE_SEPARATOR +
      ""       + LINE_SEPARATOR +
      "import oracle.aurora.zephyr.analysis.Constraint;" + LINE_SEPARATOR +
      "import oracle.aurora.zephyr.analysis.Constraint.OperandVisitor;" + LINE_SEPARATOR +
      "import oracle.aurora.zephyr.analysis.Constraint.Operand;" + LINE_SEPARATOR +
      "import oracle.aurora.zephyr.analysis.Constraint.ArrayLengthTokenOperand;" + LINE_SEPARATOR +
      "import oracle.aurora.zephyr.analysis.Constraint.ConstantTokenOperand;" + LINE_SEPARATOR +
      "import oracle.aurora.zephyr.analysis.Constraint.TokenOperand;" + LINE_SEPARATOR +
      "import oracle.aurora.zephyr.analysis.Constraint.FieldTokenOperand;" + LINE_SEPARATOR +
      "import oracle.aurora.zephyr.analysis.Constraint.TypeTokenOperand;" + LINE_SEPARATOR +
      "import oracle.aurora.zephyr.analysis.Constraint.ReturnValueTokenOperand;" + LINE_SEPARATOR +
      "import oracle.aurora.zephyr.analysis.Constraint.SubtractionTokenOperand;" + LINE_SEPARATOR +
      "import oracle.aurora.zephyr.mir.MIRConstant;" + LINE_SEPARATOR +
      "import oracle.aurora.zephyr.util.AbstractTemplate;" + LINE_SEPARATOR +
      "import oracle.aurora.zephyr.Constants;" + LINE_SEPARATOR +
      "import oracle.aurora.zephyr.util.Utilities;" + LINE_SEPARATOR +
      "import java.lang.reflect.Field;" + LINE_SEPARATOR +
      "import java.lang.reflect.Method;" + LINE_SEPARATOR +
      "import java.io.*;" + LINE_SEPARATOR +
      "import java.util.*;" + LINE_SEPARATOR +
      ""          + LINE_SEPARATOR +
      ""          + LINE_SEPARATOR +
      "public class " + 
      templateClassName + " extends AbstractTemplate {" + LINE_SEPARATOR  +
      "  public " + templateClassName + "() {}" + LINE_SEPARATOR;
    _fw.write(header);
  }
}
