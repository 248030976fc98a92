/*
 * Runs each code-file generator's main in a child JVM that reuses this JVM's java binary, input
 * options and class path, with os.arch, os.name and an H2 URL for oracle.stub.db added. Each
 * target works in its own folder under target/codefiles, named arch followed by os, for example
 * "amd64Linux". Tests check the exit status and output, pick symbol names out of the generated
 * files with regexes, and, where a matching GNU as is found, assemble the file. Ring.java is
 * compiled once first, because the annotation-constraint test compiles one of its methods through
 * the launcher.
 */
package oracle.aurora.zephyr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.management.ManagementFactory;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.tools.ToolProvider;

import oracle.aurora.zephyr.analysis.annotations.ConstraintContext;
import oracle.aurora.zephyr.analysis.annotations.GenAnnotations;
import oracle.aurora.zephyr.util.AbstractTemplate;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;
import org.junit.jupiter.api.Test;

/**
 * The code-file generators, each started through its main in a JVM of its own with this JVM's
 * options (surefire's host VM agent) and class path, one target per JVM as on a host. Input:
 * src/test/resources/codefiles.
 */
class CodeFileJobsTest {
  private static final File TARGET = new File("target/codefiles");
  private static final String DATA = "src/test/resources/codefiles/";

  /**
   * Exit status and the child's stdout and stderr merged into one text.
   */
  record Run(int exit, String out) {
  }

  @BeforeAll
  static void compileInput() {
    new File(TARGET, "classes").mkdirs();
    assertEquals(0, javac("--release", "8", "-d", new File(TARGET, "classes").getPath(), DATA + "Ring.java"));
  }

  /**
   * Puts -nowarn first; the result is javac's exit code, with 0 meaning success.
   */
  private static int javac(String... args) {
    List<String> all = new ArrayList<>(List.of("-nowarn"));
    all.addAll(Arrays.asList(args));
    return ToolProvider.getSystemJavaCompiler().run(null, null, null, all.toArray(new String[0]));
  }

  /** Runs args (main class first) for the target arch/os in dir, with the host database db. */
  private static Run run(String arch, String os, File dir, String db, String classPath, String... args) throws Exception {
    List<String> cmd = new ArrayList<>();
    cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
    // Keeps this JVM's options, surefire's agent among them, so the child runs under the same VM
    // setup.
    cmd.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
    // The system properties come before -cp, so they are JVM options and not program arguments;
    // ";MODE=Oracle" is appended to the db text.
    cmd.addAll(Arrays.asList("-Dos.arch=" + arch, "-Dos.name=" + os, "-Doracle.stub.db=jdbc:h2:" + db + ";MODE=Oracle",
        "-cp", classPath));
    cmd.addAll(Arrays.asList(args));
    dir.mkdirs();
    // The output is read to its end before waitFor, so a child with a full pipe cannot block;
    // stderr is merged into it.
    Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes());
    return new Run(p.waitFor(), out);
  }

  private static Run generate(String arch, String os, String... args) throws Exception {
    // Uses a private in-memory database "mem:x" in each child, so no state carries between runs.
    return run(arch, os, new File(TARGET, arch + os), "mem:x", System.getProperty("java.class.path"), args);
  }

  private static String read(String arch, String os, String file) throws Exception {
    return Files.readString(new File(TARGET, arch + os + "/" + file).toPath());
  }

  /** GNU as for the target, named for it and where it is on the PATH, assembles the file. */
  private static void assertAssembles(String arch, String os, String file) throws Exception {
    // Picks the cross assembler by target; i386 uses the x86_64 assembler with --32, and sparc
    // matches on any os. Other targets give "", which splits to a single empty string.
    List<String> cmd = new ArrayList<>(Arrays.asList((
        os.equals("Linux") && arch.equals("amd64") ? "x86_64-linux-gnu-as --64"
        : os.equals("Linux") && arch.equals("i386") ? "x86_64-linux-gnu-as --32"
        : os.equals("Linux") && arch.equals("ppc64") ? "powerpc64-linux-gnu-as -a64"
        : os.equals("Linux") && arch.equals("ia64") ? "ia64-linux-gnu-as"
        : arch.equals("sparc") ? "sparc64-linux-gnu-as -64 -Av9" : "").split(" ")));
    // No assembler is known for this target, so the file is not assembled.
    if (cmd.get(0).isEmpty()) {
      return;
    }
    cmd.addAll(List.of("-o", file + ".o", file));
    Process p;
    // If starting the assembler throws an IOException, for example because it is not on the PATH,
    // the check is skipped rather than failed.
    try {
      p = new ProcessBuilder(cmd).directory(new File(TARGET, arch + os)).redirectErrorStream(true).start();
    } catch (java.io.IOException noAssembler) {
      return;
    }
    String out = new String(p.getInputStream().readAllBytes());
    assertEquals(0, p.waitFor(), out);
  }

  /**
   * Collects every match into a sorted set, so comparisons ignore order and repeated names.
   */
  private static TreeSet<String> names(String text, String regex) {
    TreeSet<String> found = new TreeSet<>();
    Matcher m = Pattern.compile(regex).matcher(text);
    while (m.find()) {
      found.add(m.group());
    }
    return found;
  }

  @ParameterizedTest
  @CsvSource({"amd64, Linux", "amd64, Windows 10", "i386, Linux", "ppc64, Linux", "ppc64, AIX", "PA_RISC, HP-UX", "sparc, SunOS",
      "ia64, Linux", "ia64, HP-UX", "ia64, Windows 10"})
  void callbacksForEachTarget(String arch, String os) throws Exception {
    Run r = generate(arch, os, "oracle.aurora.zephyr.CallbackDriver", "callbacks.s");
    assertEquals(0, r.exit(), r.out());
    String asm = read(arch, os, "callbacks.s");
    // Exactly these six callback names must appear: no more and no fewer.
    assertEquals(new TreeSet<>(List.of("sjoe_jit_class_callback", "sjoe_jit_double_callback", "sjoe_jit_float_callback",
        "sjoe_jit_int_callback", "sjoe_jit_long_callback", "sjoe_jit_void_callback")), names(asm, "sjoe_jit_\\w+_callback"));
    assertAssembles(arch, os, "callbacks.s");
  }

  /** A '$' in the file name, as in a nested class's name, is copied into the header as it is. */
  @Test
  void callbacksFileNameWithADollarGoesIntoTheHeader() throws Exception {
    Run r = generate("amd64", "Linux", "oracle.aurora.zephyr.CallbackDriver", "callbacks$1.s");
    assertEquals(0, r.exit(), r.out());
    String asm = read("amd64", "Linux", "callbacks$1.s");
    assertTrue(asm.contains("NAME:  callbacks$1.s"), asm);
  }

  @ParameterizedTest
  @CsvSource({"amd64, Linux", "amd64, Windows 10", "i386, Linux", "ppc64, Linux", "ppc64, AIX", "PA_RISC, HP-UX", "sparc, SunOS",
      "ia64, Linux", "ia64, HP-UX", "ia64, Windows 10"})
  void fastcallsGoToTheAssemblerFile(String arch, String os) throws Exception {
    Run r = generate(arch, os, "oracle.aurora.zephyr.FastCallDriver", "fastcalls.c", "fastcalls.s");
    assertEquals(0, r.exit(), r.out());
    // Given both a C and an assembler name, the driver writes only the assembler file.
    assertFalse(new File(TARGET, arch + os + "/fastcalls.c").exists());
    String asm = read(arch, os, "fastcalls.s");
    assertTrue(asm.contains("sjoezfc_implemented_fcptrs") && asm.contains("sjoezfc_impl_hash"), asm);
    if (arch.equals("i386")) {
      // 4 bytes a .long entry
      assertTrue(asm.contains(".size   sjoezfc_implemented_fcptrs," + 4 * names(asm, "\\.long   sjoezfc_\\w+").size()), asm);
    }
    assertAssembles(arch, os, "fastcalls.s");
  }

  /**
   * The module set "core" holds jnat_lang.c and jnat_math.c, so the zip native of the second file
   * is left out; joezrt_new_array is not exception-protected and needs no stub. (The SPARC
   * converter asks for no stubs.)
   */
  @ParameterizedTest
  @CsvSource({"amd64, Linux", "amd64, Windows 10", "i386, Linux", "ppc64, Linux", "ppc64, AIX", "PA_RISC, HP-UX",
      "ia64, Linux", "ia64, HP-UX", "ia64, Windows 10"})
  void nativeStubsForTheModuleSet(String arch, String os) throws Exception {
    // The child works in its own folder, so the data files are given by absolute path.
    String data = new File(DATA).getAbsolutePath() + "/";
    Run r = generate(arch, os, "oracle.aurora.zephyr.NativeStubDriver", "jit", "stubs.s", data + "modules.ist", "core",
        data + "runtime.desc", data + "natives.desc");
    assertEquals(0, r.exit(), r.out());
    String asm = read(arch, os, "stubs.s");
    assertEquals(new TreeSet<>(List.of("joezrt_double_rem", "joezrt_monitor_enter", "lang8_Object_hashCode",
        "math8_StrictMath_pow")), names(asm, "\\b(joezrt|lang8|math8|zip8)_[A-Za-z_]+?(?=__cst__)"));
    assertFalse(asm.contains("joezrt_new_array") || asm.contains("Inflater"), asm);
    assertAssembles(arch, os, "stubs.s");
  }

  /** An output file that can't be written (its folder is missing) fails the run: exit status 1. */
  @ParameterizedTest
  @ValueSource(strings = {"CallbackDriver missing/callbacks.s", "FastCallDriver missing/fastcalls.c missing/fastcalls.s",
      "NativeStubDriver jit missing/stubs.s DATA/modules.ist core DATA/runtime.desc DATA/natives.desc"})
  void unwritableOutputFailsTheRun(String command) throws Exception {
    // The first word gets the package prefix, and later words have DATA/ replaced by the absolute
    // data path; "missing" is a folder that does not exist inside the target folder.
    String[] args = command.split(" ");
    args[0] = "oracle.aurora.zephyr." + args[0];
    for (int i = 1; i < args.length; i++) {
      args[i] = args[i].replace("DATA/", new File(DATA).getAbsolutePath() + "/");
    }
    Run r = generate("amd64", "Linux", args);
    assertEquals(1, r.exit(), r.out());
    assertTrue(r.out().contains("failed to write"), r.out());
  }

  /**
   * GenAnnotations writes AnnotationConstraints from ring.constraints; compiled onto the class path
   * it gives Ring.count <= items.length to bounds-check removal, which then drops the check of
   * items[i] (guarded by i < count) from get's LIR, unless optimizerAnnotationConstraints is off.
   */
  @Test
  void annotationConstraintsRemoveABoundsCheck() throws Exception {
    File classes = new File(TARGET, "classes");
    File src = new File(TARGET, "AnnotationConstraints.java");
    // Arguments are the constraints file, the Java source to write, and the class folder holding
    // the compiled Ring.
    GenAnnotations.main(new String[] {DATA + "ring.constraints", src.getPath(), classes.getPath()});
    String java = Files.readString(src.toPath());
    assertTrue(java.contains("__codefiles_Ring.setConstraints(") && java.contains("__codefiles_Ring__last.setConstraints(")
        && java.contains("MIRConstant.makeInt(4096)") && java.contains("MIRConstant.makeInt(-2)"), java);
    assertTrue(java.matches("(?s).*new Constraint\\(2,\\s+new FieldOperand\\(null, codefiles_Ring__count\\),\\s+"
        + "new ArrayLengthOperand\\(new FieldOperand\\(null, codefiles_Ring__items\\)\\)\\);.*"), java);
    File gen = new File(TARGET, "gen");
    // The generated source compiles against the test class path into its own folder, gen.
    assertEquals(0, javac("-cp", System.getProperty("java.class.path"), "-d", gen.getPath(), src.getPath()));

    // The child's class path adds the generated constraints and the compiled Ring after the test
    // classes.
    String cp = System.getProperty("java.class.path") + File.pathSeparator + gen.getAbsolutePath() + File.pathSeparator
        + classes.getAbsolutePath();
    File dir = new File(TARGET, "bcr");
    // A file database under bcr lets options set by one child JVM be read by the next; an
    // in-memory one would end with each process.
    String db = "file:" + new File(dir, "host").getAbsolutePath();
    // Removes what an earlier run left in bcr, so earlier option settings are not picked up.
    for (File f : dir.exists() ? dir.listFiles() : new File[0]) {
      f.delete();
    }
    // Minimal tracing together with the LIR dump puts the BoundsCheckRemoval summary and the LIR
    // text into the output checked below.
    run("amd64", "Linux", dir, db, cp, "oracle.aurora.vm.Launcher", "setCompilerOption", "debugTraceLevel", "Minimal");
    run("amd64", "Linux", dir, db, cp, "oracle.aurora.vm.Launcher", "setCompilerOption", "debugPrintLIRAfterToLIR", "true");
    String on = run("amd64", "Linux", dir, db, cp, "oracle.aurora.vm.Launcher", "compileMethod", "codefiles.Ring", "get", "(I)I").out();
    assertTrue(on.contains("BoundsCheckRemoval: removed 1 of 1 bounds-checks"), on);
    // With the check removed, no throw target for the exception appears in get's LIR.
    assertTrue(on.contains("##DIGRAPH_START: LIR for codefiles/Ring.get:(I)I") && !on.contains("ArrayIndexOutOfBounds"), on);

    // Only the constraint option changes, so the kept check below comes from turning it off.
    run("amd64", "Linux", dir, db, cp, "oracle.aurora.vm.Launcher", "setCompilerOption", "optimizerAnnotationConstraints", "false");
    String off = run("amd64", "Linux", dir, db, cp, "oracle.aurora.vm.Launcher", "compileMethod", "codefiles.Ring", "get", "(I)I").out();
    assertTrue(off.contains("BoundsCheckRemoval: removed 0 of 1 bounds-checks"), off);
    // cmp i, items.length; jae to the throw
    assertTrue(off.matches("(?s).*cmp t\\d+ \\[t\\d+ \\+ 12\\]\\\\njae \\[BranchTargetProxy \\[MIRLabel _L\\d+ : batched throw for "
        + "java/lang/ArrayIndexOutOfBoundsException.*"), off);
  }

  /** TemplateBuilder writes ContextsTemplate.java into its working directory; its apply prints the text. */
  @Test
  void templateCompilesIntoAnAbstractTemplate() throws Exception {
    File dir = new File(TARGET, "template");
    // TemplateBuilder takes the template file and a class name and writes ContextsTemplate.java
    // into the child's working folder, bcr's sibling template.
    Run r = run("amd64", "Linux", dir, "mem:x", System.getProperty("java.class.path"),
        "oracle.aurora.zephyr.analysis.annotations.TemplateBuilder", new File(DATA + "contexts.tmp").getAbsolutePath(),
        "ContextsTemplate");
    assertEquals(0, r.exit(), r.out());
    // The generated class compiles into the same folder that the loader below reads.
    assertEquals(0, javac("-cp", System.getProperty("java.class.path"), "-d", dir.getPath(), dir + "/ContextsTemplate.java"));

    ConstraintContext a = new ConstraintContext();
    a.setClassContext(String.class);
    a._constraints.add("x");
    ConstraintContext b = new ConstraintContext();
    b.setClassContext(Integer.class);
    StringWriter text = new StringWriter();
    // The loader's parent is the test's loader, so AbstractTemplate is the same class on both
    // sides and the cast succeeds; try-with-resources closes the loader.
    try (URLClassLoader loader = new URLClassLoader(new URL[] {dir.toURI().toURL()}, getClass().getClassLoader())) {
      AbstractTemplate t = (AbstractTemplate) loader.loadClass("oracle.aurora.zephyr.analysis.annotations.ContextsTemplate")
          .getDeclaredConstructor().newInstance();
      PrintWriter out = new PrintWriter(text);
      t.apply(new ConstraintContext[] {a, b}, out);
      out.flush();
    }
    // Expects the context count, then each context's class name with its constraint count (1 for
    // a, 0 for b), then the template's closing text.
    assertEquals("Constraint contexts: 2\n  \"java.lang.String\" holds 1\n  \"java.lang.Integer\" holds 0\ndone\\\n\n",
        text.toString());
  }
}
