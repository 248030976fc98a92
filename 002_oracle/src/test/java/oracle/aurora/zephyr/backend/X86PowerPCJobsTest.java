package oracle.aurora.zephyr.backend;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * The x86 and PowerPC jobs, started as the host's caller starts them (the launcher of the host VM
 * stand-in, RelocationCodeDriver), each in a JVM of its own with this JVM's options (surefire's
 * host VM agent) and class path: a backend keeps its registers and addressing modes in static
 * fields, so one JVM serves one target, as on a host. Input: hostvm.Counter, --release 8.
 */
class X86PowerPCJobsTest {
  private static final File TARGET = new File("target/hostvm");
  private static final File CLASSES = new File(TARGET, "classes");

  record Run(int exit, String out) {
  }

  @BeforeAll
  static void compileInput() {
    CLASSES.mkdirs();
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "--release", "8", "-nowarn",
        "-d", CLASSES.getPath(), "src/test/resources/hostvm/Counter.java"));
  }

  /** Runs main (args[0]) for the target arch/os, bundles to target/hostvm/<bundles>, host database db. */
  private static Run run(String arch, String os, String bundles, String db, String... args) throws Exception {
    List<String> cmd = new ArrayList<>();
    cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
    cmd.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
    cmd.addAll(Arrays.asList("-Dos.arch=" + arch, "-Dos.name=" + os,
        "-Doracle.aurora.vm.bundle.dir=" + new File(TARGET, bundles), "-Doracle.aurora.vm.schema.SCOTT=" + CLASSES,
        "-Doracle.stub.db=jdbc:h2:" + db + ";MODE=Oracle", "-cp", System.getProperty("java.class.path")));
    cmd.addAll(Arrays.asList(args));
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes());
    return new Run(p.waitFor(), out);
  }

  private static String launch(String arch, String os, String bundles, String... args) throws Exception {
    List<String> all = new ArrayList<>(List.of("oracle.aurora.vm.Launcher"));
    all.addAll(Arrays.asList(args));
    all.add("SCOTT");
    return run(arch, os, bundles, "mem:x", all.toArray(new String[0])).out();
  }

  /** The code page of a method's bundle, as hex bytes each followed by a space. */
  private static String code(String bundles, String method) throws Exception {
    StringBuilder hex = new StringBuilder();
    File f = new File(TARGET, bundles + "/hostvm.Counter/" + method + "/code0.bin");
    for (byte b : Files.readAllBytes(f.toPath())) {
      hex.append(String.format("%02x ", b));
    }
    return hex.toString();
  }

  @Test
  void compilesClassAndMethodForX86() throws Exception {
    assertTrue(launch("i386", "Linux", "x86", "compileClass", "hostvm.Counter").contains("Total of 8 methods compiled"));
    // step: the long field (slots from 12) as a pair, add %ecx,%ebx; adc %esi,%edx; the high word stored back
    assertTrue(code("x86", "step(I)J").matches("55 89 e5 .*01 cb 11 f2 89 50 10 .*c9 c3 "));
    // bump: c.step(1) through vtable slot 12 at 4 bytes an entry: the JAC cache's and the stubs' 0x30
    assertTrue(code("x86", "bump(Lhostvm_Counter_)J").matches(".*8b 49 30 .*ff 50 30 .*"));
    // pick: call; pop %ecx (the pc); cmp $21,%eax; ja; movswl table(%ecx,%eax,2),%eax; add %eax,%ecx; jmp *%ecx
    assertTrue(code("x86", "pick(I)I").matches(".*e8 00 00 00 00 59 83 f8 15 0f 87 .{12}0f bf 84 41 .{12}01 c1 ff e1 .*"));
    // twice: clamp inlined, cmp $-100,%ecx ... cmp $100,%ecx
    assertTrue(code("x86", "twice(I)I").matches(".*83 f9 9c 7d .*83 f9 64 7e .*"));
    // above: x87 compare, flags through %ax (fucompp; fstsw; sahf), ja picks x
    assertTrue(code("x86", "above(FFII)I").matches(".*da e9 9b df e0 9e 8b 45 1c 77 02 89 c8 c9 c3 "));

    assertTrue(launch("i386", "Linux", "x86m", "compileMethod", "hostvm.Counter", "clamp", "(III)I")
        .contains("Total of 1 methods compiled"));
    assertEquals(List.of("clamp(III)I"), List.of(new File(TARGET, "x86m/hostvm.Counter").list()));
    // v, lo, hi from the stack; cmp %ecx,%eax (v - lo); jge
    assertTrue(code("x86m", "clamp(III)I").matches("55 89 e5 83 c4 e0 8b 4d 18 8b 45 14 8b 55 1c 39 c8 7d .*c9 c3 .*"));
  }

  @ParameterizedTest
  @ValueSource(strings = {"Linux", "AIX"})
  void compilesClassAndMethodForPowerPC(String os) throws Exception {
    assertTrue(launch("ppc64", os, "ppc" + os, "compileClass", "hostvm.Counter").contains("Total of 8 methods compiled"));
    // pick: bl; mflr r3 (the pc); ... lhax r4,r3,r4 (the entry); ... bctr
    assertTrue(code("ppc" + os, "pick(I)I").matches(".*48 00 00 05 7c 68 02 a6 .*7c 83 22 ae .*4e 80 04 20 .*"));
    // step: stdu; clrrdi r3,r6,3; ld r4,16(r3); extsw r5,r7; add r6,r4,r5; std r6,16(r3) ... blr
    assertTrue(code("ppc" + os, "step(I)J").matches(
        "f8 21 ff 71 78 c3 07 24 e8 83 00 10 7c e5 07 b4 7c c4 2a 14 f8 c3 00 10 .*4e 80 00 20 .*"));
    // above: fcmpu cr0,f2,f1; mfocrf; srwi r3,r3,31 (LT: b < a) selects x (r8) or y (r9)
    assertTrue(code("ppc" + os, "above(FFII)I").matches(".*fc 02 08 00 7c 78 00 26 54 63 0f fe .*7c 64 48 38 7d 05 18 78 .*"));

    assertTrue(launch("ppc64", os, "ppcm" + os, "compileMethod", "hostvm.Counter", "clamp", "(III)I")
        .contains("Total of 1 methods compiled"));
    assertEquals(List.of("clamp(III)I"), List.of(new File(TARGET, "ppcm" + os + "/hostvm.Counter").list()));
    // cmpw r6,r7 (v, lo); bge
    assertTrue(code("ppcm" + os, "clamp(III)I").matches("f8 21 ff 71 7c 06 38 00 40 80 .*4e 80 00 20 .*"));
  }

  @Test
  void powerPCShiftsALongRightByAConstant() throws Exception {
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "--release", "8", "-nowarn",
        "-d", CLASSES.getPath(), "src/test/resources/hostvm/Shifts.java"));
    assertTrue(launch("ppc64", "Linux", "ppcShifts", "compileMethod", "hostvm.Shifts", "shr", "(J)J")
        .contains("Total of 1 methods compiled"));
    String hex = HexFormat.ofDelimiter(" ").formatHex(
        Files.readAllBytes(new File(TARGET, "ppcShifts/hostvm.Shifts/shr(J)J/code0.bin").toPath()));
    // stdu; srdi r3,r6,8 (rldicl r3,r6,56,8: the mask starts at bit 8, not 40)
    assertTrue(hex.startsWith("f8 21 ff 71 78 c3 c2 02 "), hex);
  }

  @Test
  void writesRelocationCodeForX86PowerPCAndAMD64() throws Exception {
    for (String[] t : new String[][] {{"i386", "Linux"}, {"ppc64", "AIX"}, {"amd64", "Linux"}}) {
      File c = new File(TARGET, "reloc-" + t[0] + ".c");
      c.delete();
      assertEquals(0, run(t[0], t[1], "reloc", "mem:x", "oracle.aurora.zephyr.RelocationCodeDriver", c.getPath()).exit());
      String src = Files.readString(c.toPath());
      assertTrue(src.contains("SJOEZ_RELOC_BLAST(eocontext *ctx, ub8 val, ub4 off, ub4 len, ub1 *ptr) {"), src);
      assertTrue(src.contains("void sjoez_reloc_apply(eocontext *ctx, ub1 *locAddr, ub8 val,"), src);
      assertTrue(src.contains("EOC_ASSERT0A(ctx, FALSE, \"generated relocation botch\");\n  }\n}"), src);
    }
  }

  @Test
  void targetNamesPickTheBackendAndUnknownOnesAreRefused() throws Exception {
    launch("i686", "Linux", "i686", "compileMethod", "hostvm.Counter", "clamp", "(III)I");
    assertTrue(code("i686", "clamp(III)I").startsWith("55 89 e5 83 "));
    launch("ppc", "linux", "ppc", "compileMethod", "hostvm.Counter", "clamp", "(III)I");
    assertTrue(code("ppc", "clamp(III)I").startsWith("f8 21 ff 71 "));
    String out = launch("ppc", "SunOS", "sunos", "compileMethod", "hostvm.Counter", "clamp", "(III)I");
    assertTrue(out.contains("not compiled: oracle.aurora.zephyr.util.JITCompileException: Unknown platform backend"), out);
    assertTrue(out.contains("Total of 0 methods compiled"), out);

    Run r = run("ppc", "SunOS", "reloc", "mem:x", "oracle.aurora.zephyr.RelocationCodeDriver", "target/hostvm/none.c");
    assertEquals(new Run(1, "Unknown platform, aborting..."), new Run(r.exit(), r.out().trim()));
    r = run("i386", "Linux", "reloc", "mem:x", "oracle.aurora.zephyr.RelocationCodeDriver");
    assertEquals(1, r.exit());
    assertTrue(r.out().startsWith("usage:"), r.out());
  }

  @Test
  void x86TakesFucomipAndCmovOnlyWhenTheCpuHasThem() throws Exception {
    for (File f : TARGET.listFiles((d, n) -> n.startsWith("cpuflags."))) {
      f.delete();
    }
    String db = "file:./target/hostvm/cpuflags";
    run("i386", "Linux", "cmov", db, "oracle.aurora.vm.Launcher", "setCompilerOption", "cpuFeatureFlagOverride", "2", "SCOTT");
    String out = run("i386", "Linux", "cmov", db, "oracle.aurora.vm.Launcher", "compileMethod", "hostvm.Counter", "above",
        "(FFII)I", "SCOTT").out();
    assertTrue(out.contains("'cpuFeatureFlagOverride', '2'"), out);
    // fucomip %st(1),%st; fstp %st(0); cmovbe %ecx,%eax: y unless a > b (the job's code, flags 0, branches)
    assertTrue(code("cmov", "above(FFII)I").matches(".*df e9 dd d8 0f 46 c1 c9 c3 "));
  }
}
