package oracle.aurora.zephyr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import oracle.aurora.vm.EnvironmentSpecific;
import oracle.aurora.vm.Launcher;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMServices;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The compiler jobs as the host's caller starts them (the launcher, surefire runs the host VM
 * agent), on hostvm.Sample compiled with --release 8 into schema SCOTT's class path.
 */
class AOTDriverJobsTest {
  private static final File TARGET = new File("target/hostvm");

  @BeforeAll
  static void compileInput() throws Exception {
    File classes = new File(TARGET, "classes");
    classes.mkdirs();
    JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
    assertEquals(0, javac.run(null, null, null, "--release", "8", "-nowarn", "-d", classes.getPath(),
        "src/test/resources/hostvm/Sample.java", "src/test/resources/hostvm/Corner.java"));
    System.setProperty("oracle.aurora.vm.schema.SCOTT", classes.getPath());
    System.setProperty("oracle.stub.db", "jdbc:h2:mem:hostvm;MODE=Oracle;DB_CLOSE_DELAY=-1");
    System.setProperty("os.arch", "amd64");
  }

  /** Runs the launcher with code bundles going to target/hostvm/<bundles>; answers its output. */
  private static String launch(String os, String bundles, String... args) throws Throwable {
    System.setProperty("os.name", os);
    System.setProperty("oracle.aurora.vm.bundle.dir", new File(TARGET, bundles).getPath());
    PrintStream out = System.out;
    PrintStream debug = Debug.getPrintStream();
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true));
    Debug.setPrintStream(System.out);
    try {
      Launcher.main(args);
    } finally {
      System.setOut(out);
      Debug.setPrintStream(debug);
    }
    out.print(buf);
    return buf.toString();
  }

  private static File bundle(String bundles, String method) {
    return new File(new File(new File(TARGET, bundles), "hostvm.Sample"), method);
  }

  private static String code(String bundles, String method) throws Exception {
    StringBuilder hex = new StringBuilder();
    for (byte b : Files.readAllBytes(new File(bundle(bundles, method), "code0.bin").toPath())) {
      hex.append(String.format("%02x ", b));
    }
    return hex.toString();
  }

  /** Compiles one method of hostvm.Checks with its LIR dumped; answers the launcher's output. */
  private static String checksLIR(String method, String descriptor) throws Throwable {
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "--release", "8", "-nowarn", "-d",
        new File(TARGET, "classes").getPath(), "src/test/resources/hostvm/Checks.java"));
    launch("Linux", "checks", "setCompilerOption", "debugTraceLevel", "Minimal", "SCOTT");
    launch("Linux", "checks", "setCompilerOption", "debugPrintLIRAfterToLIR", "true", "SCOTT");
    try {
      return launch("Linux", "checks", "compileMethod", "hostvm.Checks", method, descriptor, "SCOTT");
    } finally {
      launch("Linux", "checks", "unsetCompilerOption", "debugTraceLevel", "", "SCOTT");
      launch("Linux", "checks", "unsetCompilerOption", "debugPrintLIRAfterToLIR", "", "SCOTT");
    }
  }

  @Test
  void compilesClassForLinuxAndWindows() throws Throwable {
    assertTrue(launch("Linux", "linux", "compileClass", "hostvm.Sample", "SCOTT").contains("Total of 6 methods compiled"));
    for (String m : new String[] {"_init_(I)V", "add(I)I", "max(II)I", "sum([I)I", "totalOf(Ljava_lang_Object_)I"}) {
      assertTrue(new File(bundle("linux", m), "code0.bin").length() > 0, m);
    }
    // max: cmp %r8d,%r9d; mov %r9d,%eax; cmovle %r8d,%eax ... ret
    assertTrue(code("linux", "max(II)I").matches("55 48 89 e5 .*45 39 c1 44 89 c8 41 0f 4e c0 .*c3 "));
    // add: this.total (slot offset 0x10) += x, stored back
    assertTrue(code("linux", "add(I)I").matches(".*8b 48 10 .*01 ca 89 50 10 .*c3 "));
    // pick: cmp $21,%r9d; ja default; lea table(%rip),%rax; movswq (%rax,%r9,2),%rcx; add %rcx,%rax;
    // jmp *%rax: case k lands on mov $(100 + k),%eax
    assertTrue(code("linux", "pick(I)I").matches("55 48 89 e5 48 83 c4 e0 41 83 f9 15 0f 87 .{12}48 8d 05 .{12}"
        + "4a 0f bf 0c 48 48 01 c8 ff e0 .*"));
    ByteBuffer pick = ByteBuffer.wrap(Files.readAllBytes(new File(bundle("linux", "pick(I)I"), "code0.bin").toPath()))
        .order(ByteOrder.LITTLE_ENDIAN);
    int table = 0x19 + pick.getInt(0x15);
    for (int k = 0; k < 22; k++) {
      int target = table + pick.getShort(table + 2 * k);
      assertEquals(0xb8, pick.get(target) & 0xff);
      assertEquals(100 + k, pick.getInt(target + 1));
    }

    assertTrue(launch("Windows 10", "windows", "compileClass", "hostvm.Sample", "SCOTT").contains("Total of 6 methods compiled"));
    // the Windows frame: rbp points into the frame (lea 0x10(%rsp),%rbp)
    assertTrue(code("windows", "max(II)I").matches("55 48 83 c4 e0 48 8d 6c 24 10 45 39 c1 .*c3 "));
  }

  @Test
  void keepsBoundsCheckOfIndexUpToAllocatedLength() throws Throwable {
    // i <= n over new int[n]: values[n] is out of bounds
    String out = checksLIR("upTo", "(I)I");
    assertTrue(out.contains("BoundsCheckRemoval: removed 0 of 1 bounds-checks")
        && out.contains("batched throw for java/lang/ArrayIndexOutOfBoundsException"), out);
  }

  @Test
  void keepsBoundsCheckOfIndexAwayFromAllocation() throws Throwable {
    // n >= 0 holds only below new int[n], not on the path to values[n]
    String out = checksLIR("pick", "(I[IZ)I");
    assertTrue(out.contains("BoundsCheckRemoval: removed 0 of 2 bounds-checks"), out);
  }

  @Test
  void keepsNullCheckWhereNonNullBranchJoinsNullPath() throws Throwable {
    // the branch taken on values != null leads to a block that the null path also reaches
    assertTrue(checksLIR("length", "([I)I").contains("batched throw for java/lang/NullPointerException"));
  }

  @Test
  void compilesOneMethodOrConstructor() throws Throwable {
    assertTrue(launch("Linux", "method", "compileMethod", "hostvm.Sample", "<init>", "(I)V", "SCOTT")
        .contains("Total of 1 methods compiled"));
    assertTrue(launch("Linux", "method", "compileMethod", "hostvm.Sample", "sum", "([I)I", "SCOTT")
        .contains("Total of 1 methods compiled"));
    assertEquals(Arrays.asList("_init_(I)V", "sum([I)I"),
        Arrays.asList(new File(TARGET, "method/hostvm.Sample").list()).stream().sorted().toList());
  }

  /** The call's result stays on the translator's stack, though the null receiver always throws. */
  @Test
  void compilesInterfaceCallOnNullLiteral() throws Throwable {
    String out = launch("Linux", "corner", "compileMethod", "hostvm.Corner", "compareNull", "()I", "SCOTT");
    assertTrue(out.contains("Total of 1 methods compiled"), out);
  }

  /** The field's value stays on the translator's stack, though the null receiver always throws. */
  @Test
  void compilesFieldReadOfNullLiteral() throws Throwable {
    String out = launch("Linux", "corner", "compileMethod", "hostvm.Corner", "countOfNull", "()I", "SCOTT");
    assertTrue(out.contains("Total of 1 methods compiled"), out);
  }

  /** With div and mod apart (LREM), a constant long remainder folds: mov $0x4e72a007,%eax. */
  @Test
  void foldsLongRemainder() throws Throwable {
    launch("Linux", "corner", "setCompilerOption", "optimizerCombineDivMod", "false", "SCOTT");
    try {
      String out = launch("Linux", "corner", "compileMethod", "hostvm.Corner", "remainder", "()J", "SCOTT");
      assertTrue(out.contains("Total of 1 methods compiled"), out);
    } finally {
      launch("Linux", "corner", "unsetCompilerOption", "optimizerCombineDivMod", "", "SCOTT");
    }
    byte[] code = Files.readAllBytes(new File(TARGET, "corner/hostvm.Corner/remainder()J/code0.bin").toPath());
    StringBuilder hex = new StringBuilder();
    for (byte b : code) {
      hex.append(String.format("%02x ", b));
    }
    assertTrue(hex.toString().contains("b8 07 a0 72 4e "), hex.toString());
  }

  /** The array heap merges after the if/else: the second read of a[i] becomes a copy of the first. */
  @Test
  void eliminatesArrayLoadAfterJoin() throws Throwable {
    launch("Linux", "corner", "setCompilerOption", "debugTraceLevel", "OptimizationsSummary", "SCOTT");
    try {
      String out = launch("Linux", "corner", "compileMethod", "hostvm.Corner", "joinedLoad", "([I[IIZ)I", "SCOTT");
      assertTrue(out.contains("LoadElimination: replaced [MIRArrayLoad"), out);
    } finally {
      launch("Linux", "corner", "unsetCompilerOption", "debugTraceLevel", "", "SCOTT");
    }
  }

  @Test
  void uncompilesMethodAndClass() throws Throwable {
    launch("Linux", "uncompile", "compileClass", "hostvm.Sample", "SCOTT");
    Class<?> sample = EnvironmentSpecific.classForNameAndSchema("hostvm.Sample", "SCOTT");
    launch("Linux", "uncompile", "uncompileMethod", "hostvm.Sample", "max", "(II)I", "SCOTT");
    assertFalse(bundle("uncompile", "max(II)I").exists());
    assertFalse(VMServices.getVMMethod(sample.getDeclaredMethod("max", int.class, int.class)).isCompiled());
    assertTrue(VMServices.getVMMethod(sample.getDeclaredMethod("add", int.class)).isCompiled());
    launch("Linux", "uncompile", "uncompileClass", "hostvm.Sample", "SCOTT");
    assertEquals(0, new File(TARGET, "uncompile/hostvm.Sample").list().length);
  }

  /** A method calling itself on this: type propagation makes the call recursive once, then settles. */
  @Test
  void compilesSelfRecursiveMethod() throws Throwable {
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "--release", "8", "-nowarn", "-d",
        new File(TARGET, "classes").getPath(), "src/test/resources/hostvm/Countdown.java"));
    String out = assertTimeoutPreemptively(Duration.ofSeconds(120),
        () -> launch("Linux", "recursive", "compileClass", "hostvm.Countdown", "SCOTT"));
    assertTrue(out.contains("Total of 2 methods compiled"), out);
  }

  @Test
  void compilerOptionsDumpExcludeAndDescribe() throws Throwable {
    launch("Linux", "options", "setCompilerOption", "debugTraceLevel", "Minimal", "SCOTT");
    launch("Linux", "options", "setCompilerOption", "debugPrintMIRAfterToSSA", "true", "SCOTT");
    launch("Linux", "options", "setCompilerOption", "exclude", "hostvm.Sample.max(int, int)", "SCOTT");
    launch("Linux", "options", "setCompilerOption", "exclude", "hostvm.Sample.pick(int)", "SCOTT");
    try {
      String out = launch("Linux", "options", "compileClass", "hostvm.Sample", "SCOTT");
      assertTrue(out.matches("(?s).*CompilerOption: '\\d+', 'exclude', 'hostvm/Sample:max\\(II\\)I'.*"), out);
      assertTrue(out.contains("After Make MIR SSA"), out);
      assertTrue(out.contains("Total of 4 methods compiled"), out);
      assertFalse(bundle("options", "max(II)I").exists());
    } finally {
      launch("Linux", "options", "unsetCompilerOption", "debugTraceLevel", "", "SCOTT");
      launch("Linux", "options", "unsetCompilerOption", "debugPrintMIRAfterToSSA", "", "SCOTT");
      // '' (NULL to the host's SQL) removes every exclusion
      launch("Linux", "options", "unsetCompilerOption", "exclude", "", "SCOTT");
    }
    assertTrue(launch("Linux", "unset", "compileClass", "hostvm.Sample", "SCOTT").contains("Total of 6 methods compiled"));
    assertTrue(launch("Linux", "options", "describeOptions").contains("Option 'debugPrintMIRAfterToSSA'"));
  }
}
