/*
 * Command-line driver that parses description files and writes Java sources by applying templates.
 * In "generic" mode it parses one generic description and writes each generic template's output
 * into the working directory. Otherwise it parses the generic and then the platform description
 * into a single parser, calls finish, names the platform, and writes each platform template's
 * output as prefix plus file name under the optional path. Templates and output names sit in
 * parallel arrays filled by the static initializer, where index i pairs a template with its file.
 */
package oracle.aurora.zephyr.backend.platgen;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import oracle.aurora.zephyr.util.AbstractTemplate;

public class GenPlatform
{
  private static void usage() {
    System.out.println("usage: GenPlatform <platform_name> <generic.desc> <platform.desc> [path]");
    System.out.println("          or       \"generic\" <generic.desc>");
    // The -1 exit status stops main, so no work runs after a usage error.
    System.exit(-1);
  }
  
  private static void run_platform(String platformName,
                                    String genDescName,
                                    String platDescName,
                                   String path)
    throws Exception
  {
    PlatgenParser p = new PlatgenParser();

    FileInputStream fr = new FileInputStream(genDescName);
    // Both files feed the same parser and finish runs only after the second, so the platform
    // description is built on top of the generic one.
    p.parse(fr);
    fr.close();

    fr = new FileInputStream(platDescName);
    p.parse(fr);
    fr.close();

    p.finish();

    PlatformDescription pdesc = p._pdesc;
    pdesc._platName = platformName;
    
    // The platform-prefix in the description file takes precedence;
    // but a reasonable default is provided by the command-line.
    if (pdesc._platPrefix == null) {
      // Upper-cases only the first character, so "foo" gives prefix "Foo" and files such as
      // "FooFrame.java".
      char[] platname_chars = platformName.toCharArray();
      platname_chars[0] = Character.toUpperCase(platname_chars[0]);
      pdesc._platPrefix = new String(platname_chars);
    }
    
    for (int i = 0; i < _platTemplates.length; i++) {
      System.out.println("Applying template " + _platTemplates[i] +
                         " to generate " + pdesc._platPrefix +
                         _platTemplateFilenames[i]);
      // A null path makes File resolve the name against the current directory.
      PrintWriter fos = new PrintWriter(new FileOutputStream(new File(path, pdesc._platPrefix +
                                                                      _platTemplateFilenames[i])));
      _platTemplates[i].apply(pdesc, fos);
      fos.close();
    }
  }

  private static void run_generic(String genDescName)
    throws Exception
  {
    PlatgenParser p = new PlatgenParser();

    FileInputStream fr = new FileInputStream(genDescName);
    p.parse(fr);
    fr.close();
    p.finish();

    PlatformDescription pdesc = p._pdesc;
    
    for (int i = 0; i < _genericTemplates.length; i++) {
      System.out.println("Applying template " + _genericTemplates[i] +
                           " to generate " + _genericTemplateFilenames[i]);
        PrintWriter fos =
          new PrintWriter(new FileOutputStream(_genericTemplateFilenames[i]));
        _genericTemplates[i].apply(pdesc, fos);
        fos.close();
    }
  }

  public static void main(String[] args) throws Exception {
    if (args.length < 2)
      usage();

    String platformName = args[0];

    if (platformName.equals("generic")) {
      run_generic(args[1]);
    } else {
      String path = null;
      if (args.length < 3)
        usage();
      // The fourth argument is optional, and any arguments after it are ignored.
      if (args.length >= 4) {
        path = args[3];
      }
      run_platform(platformName, args[1], args[2], path);
    }
  }

  // List of templates which can be applied to the generic description
  private static AbstractTemplate[] _genericTemplates = new AbstractTemplate[1];
  // List of templates which can be applied to the platform description
  private static AbstractTemplate[] _platTemplates;
  
  // Filenames produced by each template
  private static String[] _genericTemplateFilenames;
  private static String[] _platTemplateFilenames;

  static {
    // Adding a template means extending both arrays in step, since each loop reads them by the
    // same index.
    _genericTemplates[0] = new AbstractGenericMIR2LIRConverterTemplate();
    
    _genericTemplateFilenames = new String[1];
    _genericTemplateFilenames[0] = "GenericAbstractMIR2LIRConverter.java";

    _platTemplates = new AbstractTemplate[6];
    _platTemplates[0] = new RegFileInfoTemplate();
    _platTemplates[1] = new PlatformFactoryTemplate();
    _platTemplates[2] = new FrameTemplate();
    _platTemplates[3] = new InstructionSetTemplate();
    _platTemplates[4] = new BaseLIRInstrTemplate();
    _platTemplates[5] = new AbstractMIR2LIRConverterTemplate();

    _platTemplateFilenames = new String[6];
    _platTemplateFilenames[0] = "RegFileInfo.java";
    _platTemplateFilenames[1] = "PlatformFactory.java";
    _platTemplateFilenames[2] = "Frame.java";
    _platTemplateFilenames[3] = "InstructionSet.java";
    _platTemplateFilenames[4] = "BaseLIRInstr.java";
    _platTemplateFilenames[5] = "AbstractMIR2LIRConverter.java";
  }
}
