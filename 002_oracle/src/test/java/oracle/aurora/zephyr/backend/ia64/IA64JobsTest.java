package oracle.aurora.zephyr.backend.ia64;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The IA-64 jobs as the host's caller starts them (the launcher with the host VM agent), on
 * ia64.Calc compiled with --release 8 into schema IA64's class path, for IA-64 Linux, HP-UX and
 * Windows. Each job runs in a JVM of its own, as a host runs one target: the backends keep their
 * target's registers in static state.
 */
class IA64JobsTest {
  private static final File TARGET = new File("target/ia64");
  private static final String[] OSES = {"Linux", "HP-UX", "Windows 10"};

  @BeforeAll
  static void compileInput() throws Exception {
    File classes = new File(TARGET, "classes");
    classes.mkdirs();
    JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
    assertEquals(0, javac.run(null, null, null, "--release", "8", "-nowarn", "-d", classes.getPath(),
        "src/test/resources/ia64/Calc.java"));
  }

  /** Runs main of the named class in a JVM with this one's class path and flags (host VM agent). */
  private static String run(String os, String bundles, String main, String... args) throws Exception {
    List<String> cmd = new ArrayList<>();
    cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
    for (String arg : ManagementFactory.getRuntimeMXBean().getInputArguments()) {
      if (!arg.startsWith("-Xmx")) {
        cmd.add(arg);
      }
    }
    cmd.addAll(Arrays.asList("-Xmx1g", "-Dos.arch=ia64", "-Dos.name=" + os,
        "-Doracle.aurora.vm.bundle.dir=" + new File(TARGET, bundles).getPath(),
        "-Doracle.aurora.vm.schema.IA64=" + new File(TARGET, "classes").getPath(),
        "-Doracle.stub.db=jdbc:h2:mem:ia64;MODE=Oracle;DB_CLOSE_DELAY=-1",
        "-cp", System.getProperty("java.class.path"), main));
    cmd.addAll(Arrays.asList(args));
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes());
    assertEquals(0, p.waitFor(), out);
    return out;
  }

  private static String launch(String os, String bundles, String... args) throws Exception {
    return run(os, bundles, "oracle.aurora.vm.Launcher", args);
  }

  private static byte[] file(String bundles, String method, String name) throws Exception {
    return Files.readAllBytes(new File(TARGET, bundles + "/ia64.Calc/" + method + "/" + name).toPath());
  }

  private static String code(String bundles, String method) throws Exception {
    byte[] code = file(bundles, method, "code0.bin");
    assertEquals(0, code.length % 16, method);
    StringBuilder hex = new StringBuilder();
    for (byte b : code) {
      hex.append(String.format("%02x", b));
    }
    return hex.toString();
  }

  @Test
  void compilesClassForEachIA64System() throws Exception {
    for (String os : OSES) {
      String dir = "class-" + os.replace(' ', '_');
      assertTrue(launch(os, dir, "compileClass", "ia64.Calc", "IA64").contains("Total of 5 methods compiled"), os);
      // max: [MMI] alloc r18=ar.pfs,10,10,0; cmp4.lt p10,p9=r36,r35;;
      //      [MMI] (p09) mov r8=r36; (p10) mov r8=r35; mov.i ar.pfs=r18;;
      //      [MIB] nop.m 0x0; sxt4 r8=r8; br.ret.sptk.many b0;;
      assertEquals("099028148005a0208d12610000000400"
                   + "2941004800a182008c0042002001aa00"
                   + "1100000001008000202c008008008400", code(dir, "max(II)I"), os);
      // add: [MII] adds r9=16,r8 (the field); [MMI] ld8 r10=[r9];; add r11=r36,r10;;
      //      [MMB] st8 [r9]=r11; mov r8=r11; br.ret.sptk.many b0;;
      assertTrue(code(dir, "add(J)J").endsWith("0b5000121810b0202900400000000400"
                                                + "19002c12981180002c00428008008400"), os);
      // the unwind information starts with the system's format: 3 on Windows, 1 elsewhere
      assertEquals(os.startsWith("Windows") ? 3 : 1, file(dir, "max(II)I", "unwind.bin")[0], os);
    }
  }

  @Test
  void compilesOneMethodForEachIA64System() throws Exception {
    for (String os : OSES) {
      String dir = "method-" + os.replace(' ', '_');
      assertTrue(launch(os, dir, "compileMethod", "ia64.Calc", "sum", "([I)I", "IA64")
          .contains("Total of 1 methods compiled"), os);
      assertEquals(1, new File(TARGET, dir + "/ia64.Calc").list().length, os);
      // the loop body: [MMI] ld4 r10=[r22];; add r23=r21,r10; nop.i 0x0;;
      assertTrue(code(dir, "sum([I)I").contains("0b50002c101070a92800400000000400"), os);
    }
  }

  @Test
  void relocationCodeDriverWritesTheIA64RelocationSource() throws Exception {
    File out = new File(TARGET, "sjoereloc.c");
    run("HP-UX", "reloc", "oracle.aurora.zephyr.RelocationCodeDriver", out.getPath());
    String c = new String(Files.readAllBytes(out.toPath()));
    assertTrue(c.contains("SJOEZ_RELOC_BLAST(eocontext *ctx, ub8 val, ub4 off, ub4 len, ub1 *ptr)"), c);
    assertTrue(c.matches("(?s).*void sjoez_reloc_apply\\(.*switch\\(relocType\\) \\{\\s+default:.*"), c);
  }
}
