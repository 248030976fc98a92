package oracle.aurora.zephyr.backend.sparc64;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The compiler jobs for SPARC on hostvm.Arith (long and float arithmetic and compares). Each job
 * runs in a JVM of its own with -Dos.arch=sparc and this JVM's options (the host VM agent), as the
 * README's commands do (a JVM holds the register file of one target); the code is read back as
 * SPARC V9 words.
 */
class Sparc64JobsTest {
  private static final File TARGET = new File("target/sparc");
  private static final String[] FBCOND = {"fbn", "fbne", "fblg", "fbul", "fbl", "fbug", "fbg", "fbu",
      "fba", "fbe", "fbue", "fbge", "fbuge", "fble", "fbule", "fbo"};
  private static final String[] ICOND = {"n", "e", "le", "l", "leu", "cs", "neg", "vs",
      "a", "ne", "g", "ge", "gu", "cc", "pos", "vc"};
  private static String compileClassOutput;

  @BeforeAll
  static void compileClass() throws Exception {
    File classes = new File(TARGET, "classes");
    classes.mkdirs();
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "--release", "8", "-nowarn",
        "-d", classes.getPath(), "src/test/resources/hostvm/Arith.java"));
    compileClassOutput = run("class", "oracle.aurora.vm.Launcher", "compileClass", "hostvm.Arith", "SPARC");
  }

  /** Runs mainClass for SPARC in a new JVM with code bundles going to target/sparc/bundles. */
  private static String run(String bundles, String mainClass, String... args) throws Exception {
    List<String> cmd = new ArrayList<>();
    cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
    cmd.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
    cmd.addAll(Arrays.asList("-Xmx1g", "-cp", System.getProperty("java.class.path"), "-Dos.arch=sparc",
        "-Dos.name=SunOS", "-Doracle.aurora.vm.schema.SPARC=" + new File(TARGET, "classes").getPath(),
        "-Doracle.stub.db=jdbc:h2:mem:sparc;MODE=Oracle;DB_CLOSE_DELAY=-1",
        "-Doracle.aurora.vm.bundle.dir=" + new File(TARGET, bundles).getPath(), mainClass));
    cmd.addAll(Arrays.asList(args));
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes());
    assertTrue(p.waitFor(120, TimeUnit.SECONDS));
    assertEquals(0, p.exitValue(), out);
    return out;
  }

  /** The names of the words of a method's code that these tests look at; any other word is ".". */
  private static String ops(String bundles, String method) throws Exception {
    File dir = new File(new File(new File(TARGET, bundles), "hostvm.Arith"), method);
    ByteBuffer code = ByteBuffer.wrap(Files.readAllBytes(new File(dir, "code0.bin").toPath()));
    StringBuilder s = new StringBuilder();
    while (code.remaining() >= 4) {
      int w = code.getInt();
      int op3 = (w >>> 19) & 0x3f;
      int opf = (w >>> 5) & 0x1ff;
      String x = ((w >>> 12) & 1) == 1 ? "x" : "";
      String n = ".";
      if (w >>> 30 == 0 && ((w >>> 22) & 7) == 5) {
        n = FBCOND[(w >>> 25) & 15];
      } else if (w >>> 30 == 2) {
        switch (op3) {
          case 0x00: n = "add"; break;
          case 0x04: n = ((w >>> 14) & 31) == 0 ? "neg" : "sub"; break;
          case 0x09: n = "mulx"; break;
          case 0x2d: n = "sdivx"; break;
          case 0x25: n = "sll" + x; break;
          case 0x26: n = "srl" + x; break;
          case 0x27: n = "sra" + x; break;
          case 0x34: n = opf == 0x01 ? "fmovs" : opf == 0x45 ? "fsubs" : opf == 0x49 ? "fmuls" : n; break;
          case 0x35: n = opf == 0x51 ? "fcmps" : (opf & 0x13f) == 0x101 ? "fmovs" + ICOND[(w >>> 14) & 15] : n; break;
          default: break;
        }
      }
      s.append(n).append(' ');
    }
    return s.toString();
  }

  @Test
  void compilesClassForSparc() throws Exception {
    assertTrue(compileClassOutput.contains("Total of 8 methods compiled"), compileClassOutput);
    // a - b; a / b and a % b from one sdivx; << s, >> s, >>> s on 64 bits; * -a
    String mix = ops("class", "mix(JJI)J");
    assertTrue(mix.matches(".*sub .*sdivx .*mulx .*sub sllx srax srlx \\. \\. neg mulx .*"), mix);
    // x < y is false when unordered: branch to x * y on unordered, greater or equal
    String scale = ops("class", "scale(FF)F");
    assertTrue(scale.matches("\\. fcmps fbuge \\. .*fsubs fmuls .*"), scale);
    // x >= y is false when unordered: branch away on unordered or less, then x != x
    String order = ops("class", "order(FF)I");
    assertTrue(order.matches("\\. fcmps fbul .*fcmps .*"), order);
  }

  @Test
  void compilesOneMethod() throws Exception {
    assertTrue(run("method", "oracle.aurora.vm.Launcher", "compileMethod", "hostvm.Arith", "scale", "(FF)F", "SPARC")
        .contains("Total of 1 methods compiled"));
    assertEquals(Arrays.asList("scale(FF)F"), Arrays.asList(new File(TARGET, "method/hostvm.Arith").list()));
    assertTrue(ops("method", "scale(FF)F").contains("fcmps fbuge"));
  }

  @Test
  void relocationCodeDriverWritesItsSource() throws Exception {
    File c = new File(TARGET, "sjoereloc.c");
    run("reloc", "oracle.aurora.zephyr.RelocationCodeDriver", c.getPath());
    String text = new String(Files.readAllBytes(c.toPath()));
    assertTrue(text.contains("SJOEZ_RELOC_BLAST") && text.contains("void sjoez_reloc_apply("), text);
  }

  @Test
  void longShiftAddsAndFloatSelects() throws Exception {
    // a * 3 + b as (a + a) + a; a * 17 + b as (a << 4) + a
    String mul3 = ops("class", "mul3(JJ)J");
    assertTrue(mul3.matches("\\. add add add .*"), mul3);
    String mul17 = ops("class", "mul17(JJ)J");
    assertTrue(mul17.matches("\\. sllx add add .*"), mul17);
    // k == 0 ? a : b: a first, then b when k != 0
    String pick = ops("class", "pick(FFI)F");
    assertTrue(pick.matches("\\. fmovs \\. fmovsne .*"), pick);
  }
}
