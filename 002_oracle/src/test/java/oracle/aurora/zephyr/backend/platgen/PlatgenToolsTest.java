/*
 * Runs the platgen tools GenPlatform, PlatgenParser, TemplateBuilder and IA64BundleState, and
 * checks their exit codes, their output and the Java source they write. Some tools run in a child
 * JVM whose working directory is the per-test temp dir; others are called through main in this
 * JVM. Generated source is compiled with the system compiler against this JVM's class path, so
 * each check covers both the text and whether it compiles. A generated template class is also
 * loaded and applied to a parsed description.
 */
package oracle.aurora.zephyr.backend.platgen;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import javax.tools.ToolProvider;
import oracle.aurora.zephyr.util.AbstractTemplate;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlatgenToolsTest {
  static final String RES = "src/test/resources/platgen/";
  static final String CP = System.getProperty("java.class.path");

  /**
   * JUnit injects a new empty directory for each test, so files written by one test never reach
   * another.
   */
  @TempDir Path dir;

  /** Runs a tool's main in its own JVM with dir as working directory; returns exit code and output. */
  private Object[] run(String main, String... args) throws Exception {
    List<String> cmd = new ArrayList<>(List.of(
        Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", CP, main));
    for (String a : args) cmd.add(a);
    Path out = dir.resolve("out.txt");
    Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true)
        .redirectOutput(out.toFile()).start();
    int rc = p.waitFor();
    return new Object[] {rc, Files.readString(out)};
  }

  /**
   * The child JVM runs with the temp dir as its working directory, so a path relative to RES would
   * not resolve there.
   */
  private static String abs(String res) {
    return new File(RES + res).getAbsolutePath();
  }

  /**
   * -proc:none turns off annotation processing. CP lets generated code see the platgen and runtime
   * classes, and the compiler's diagnostics become the failure message.
   */
  private static void compile(Path classes, Path... sources) {
    List<String> args = new ArrayList<>(List.of("-nowarn", "-proc:none", "-cp", CP, "-d", classes.toString()));
    for (Path s : sources) args.add(s.toString());
    ByteArrayOutputStream err = new ByteArrayOutputStream();
    int rc = ToolProvider.getSystemJavaCompiler().run(null, err, err, args.toArray(new String[0]));
    assertEquals(0, rc, err.toString());
  }

  @Test
  void genericWritesAnAbstractEmitPerGenericInstruction() throws Exception {
    // In "generic" mode the tool writes GenericAbstractMIR2LIRConverter.java into its working
    // directory, which is the temp dir.
    Object[] r = run("oracle.aurora.zephyr.backend.platgen.GenPlatform", "generic", abs("generic.desc"));
    assertEquals(0, r[0], (String) r[1]);
    Path src = dir.resolve("GenericAbstractMIR2LIRConverter.java");
    String s = Files.readString(src);
    assertTrue(s.contains("copies src into dst"), s);
    assertTrue(s.contains("protected abstract void emit_g_move(MachineRegister dst, LIRRhs src);"), s);
    assertTrue(s.contains("protected abstract void emit_g_add(MachineRegister dst, MachineRegister a, LIRRhs b);"), s);
    // Each generic instruction may get a second overload whose first parameter is qp.
    assertTrue(s.contains("protected abstract void emit_g_add(MachineRegister qp, MachineRegister dst, MachineRegister a, LIRRhs b);"), s);
    compile(Files.createDirectories(dir.resolve("classes")), src);
  }

  @Test
  void platformWritesSixClassesThatCompile() throws Exception {
    Path out = Files.createDirectories(dir.resolve("toy"));
    // Runs in this JVM, so paths relative to RES resolve against the project directory; the output
    // directory is the last argument.
    GenPlatform.main(new String[] {"toy", RES + "generic.desc", RES + "toy.desc", out.toString()});
    String[] names = {"RegFileInfo", "PlatformFactory", "Frame", "InstructionSet", "BaseLIRInstr",
        "AbstractMIR2LIRConverter"};
    Path[] sources = new Path[names.length + 1];
    for (int i = 0; i < names.length; i++) sources[i] = out.resolve("Toy" + names[i] + ".java");
    // The handwritten ToyCodeGenerator is compiled in the same javac run as the six generated
    // files.
    sources[names.length] = Path.of(RES + "ToyCodeGenerator.java");
    compile(Files.createDirectories(dir.resolve("classes")), sources);

    String conv = Files.readString(out.resolve("ToyAbstractMIR2LIRConverter.java"));
    assertTrue(conv.contains("ToyInstructionSet.emit_mov((MachineRegister )dst, (MachineRegister )src, this);"), conv);
    assertTrue(conv.contains("ToyInstructionSet.emit_add((MachineRegister )t, (MachineRegister )b, this);"), conv);
    assertTrue(Files.readString(out.resolve("ToyInstructionSet.java")).contains("emit_sub("));
    String base = Files.readString(out.resolve("ToyBaseLIRInstr.java"));
    assertTrue(base.contains("int delta = two_regs_emit(code, codeOffset, cgctx, op0, op1);"), base);
    assertTrue(base.contains("code_bits0 |= (((long)((MachineRegister)b).regCode()) & 0xfL) << 56;"), base);
  }

  @Test
  void parserMainReadsADescriptionAndReportsAMalformedOne() throws Exception {
    // A valid description must parse in-process without throwing.
    PlatgenParser.main(new String[] {RES + "toy.desc"});
    Path bad = dir.resolve("bad.desc");
    Files.writeString(bad, "(define-frame (word-size 4) (stack-size 8))");
    Object[] r = run("oracle.aurora.zephyr.backend.platgen.PlatgenParser", bad.toString());
    // A malformed description must make the child JVM exit with a nonzero code.
    assertNotEquals(0, r[0]);
    assertTrue(((String) r[1]).contains("illegal directive stack-size in frame definition"), (String) r[1]);
  }

  @Test
  void templateBuilderCompilesATemplateIntoAClass() throws Exception {
    Object[] r = run("oracle.aurora.zephyr.backend.platgen.TemplateBuilder", abs("regs.tmp"), "RegsTemplate");
    assertEquals(0, r[0], (String) r[1]);
    Path classes = Files.createDirectories(dir.resolve("classes"));
    compile(classes, dir.resolve("RegsTemplate.java"));

    PlatgenParser p = new PlatgenParser();
    p.parse(Files.newInputStream(Path.of(RES + "toy.desc")));
    p.finish();
    // This test's loader is the parent, so AbstractTemplate resolves to the class already loaded
    // here and the cast succeeds.
    try (URLClassLoader cl = new URLClassLoader(new URL[] {classes.toUri().toURL()}, getClass().getClassLoader())) {
      AbstractTemplate t = (AbstractTemplate) cl.loadClass("oracle.aurora.zephyr.backend.platgen.RegsTemplate")
          .getConstructor().newInstance();
      StringWriter w = new StringWriter();
      // The template prints the register names of the description parsed from toy.desc, in the
      // order it lists them.
      t.apply(p._pdesc, new PrintWriter(w, true));
      assertEquals("registers of Toy: r0 r1 fp sp\n", w.toString());
    }
  }

  @Test
  void bundleStatePrintsTransitionsAndReturnsTables() throws Exception {
    String[] types = {"A", "B", "B0", "F", "I", "I0", "L", "M", "M0M1", "M2", "M2M3"};
    Object[] r = run("oracle.aurora.zephyr.backend.platgen.IA64BundleState", types);
    assertEquals(0, r[0]);
    String s = (String) r[1];
    assertTrue(s.startsWith("Combined transistions:\nS-2(rejecting)\nS-1(accepting)\nS0(empty)\n  A -> S"), s.substring(0, 200));
    assertTrue(s.contains("  L -> S-2(rejecting)"));

    r = run("oracle.aurora.zephyr.backend.platgen.IA64BundleState", "A", "B", "M");
    // Given only three type names, the tool exits with code 99 and reports that the names do not
    // match ia64.desc.
    assertEquals(99, r[0]);
    assertTrue(((String) r[1]).contains("Type names in ia64.desc out of sync"));

    // The same table source can be built in-process, without the printed transitions.
    String src = IA64BundleState.makeBundleState(types);
    assertTrue(src.startsWith("    static final short INSTR_STATE_INITIAL = 0;"), src.substring(0, 100));
    assertTrue(src.contains("private static class FSABundleM2M3 {"));
    assertTrue(src.contains("    private static final short[][] _bundleFSA = {\n        FSABundleA._states, \n"));
  }
}
