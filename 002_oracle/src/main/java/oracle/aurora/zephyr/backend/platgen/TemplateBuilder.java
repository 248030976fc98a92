/*
 * Command-line tool that turns a template file into Java source for a class extending
 * AbstractTemplate. main opens the input, then writes the class header, the apply method and the
 * footer, in that order, to <class name>.java, and closes both streams; the superclass's
 * write_Apply builds the apply body from the template text.
 */
package oracle.aurora.zephyr.backend.platgen;

import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.PushbackReader;

import oracle.aurora.zephyr.util.AbstractTemplateBuilder;

/**
 *   Converts the template files configuring the platgen package
 *   into resources usable by platgen.
 */
public class TemplateBuilder extends AbstractTemplateBuilder {

    private static final int CONTEXT_STATIC_TEXT    = 1;
    private static final int CONTEXT_CODE           = 2;
    private static final int CONTEXT_EXPRESSION     = 3;

    /**
     * Reached when fewer than two arguments are given; prints the usage line and exits the JVM
     * with status -1.
     */
    private static void usage() {
        System.out.println("usage: TemplateBuilder <template.tmp> <template_class_name>");
        System.exit(-1);
    }

    TemplateBuilder(FileWriter fw) {super(fw);}

    /**
     *  Reads a template file and writes a Java class
     *  that subclasses AbstractTemplate
     */
    public static void main(String[] args) throws Exception {
        if(args.length < 2)
            usage();

        String templateClassName  = args[1];
        // The pushback buffer size of 10 lets up to ten characters be unread while the template is
        // scanned.
        PushbackReader in = new PushbackReader(new InputStreamReader(new FileInputStream(args[0])),10);

        FileWriter fw = new FileWriter(templateClassName+".java");
        TemplateBuilder builder = new TemplateBuilder(fw);
        // Opening of the generated apply method, which casts the untyped context argument to
        // PlatformDescription so the template body can use platformDesc.
        String prototype ="  public void apply(Object _ctx, PrintWriter out) throws Exception {" +
                          LINE_SEPARATOR +
                          "  PlatformDescription platformDesc = (PlatformDescription)_ctx;" + LINE_SEPARATOR;
        builder.write_Header(templateClassName);
        builder.write_Apply(in,templateClassName,prototype);
        builder.write_Footer(templateClassName);
        fw.close();
        in.close();
    }

    /**
     * writes a Java class header for subclass of AbstractTemplate
     */
    public void write_Header(String templateClassName) throws Exception {
        // The header leaves the class body open so the apply method can follow inside it; the
        // generated assert_ reports a failed check as a MalformedPlatformException carrying the
        // given message.
        String header =
                "package oracle.aurora.zephyr.backend.platgen;"+LINE_SEPARATOR+
                "import oracle.aurora.zephyr.util.AbstractTemplate;"+LINE_SEPARATOR+
                "import java.io.*;" + LINE_SEPARATOR +
                "import java.util.*;" + LINE_SEPARATOR +
                "public class "+templateClassName+" extends AbstractTemplate {"+LINE_SEPARATOR+
                "  public "+templateClassName+"() {}"+LINE_SEPARATOR+
                "  public void assert_(boolean b, String msg) {"+LINE_SEPARATOR+
                "    if(!b) {"+LINE_SEPARATOR+
                "      throw new MalformedPlatformException(msg);"+LINE_SEPARATOR+
                "    }"+LINE_SEPARATOR+
                "  }";
        _fw.write(header);
    }

}
