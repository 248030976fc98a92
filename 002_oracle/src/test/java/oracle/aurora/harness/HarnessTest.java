/*
 * Checks a "harness:" URL scheme whose paths name a kind, a location, an owner and a unit.
 * Classes, resources and sources are served from the test class path, and malformed or unknown
 * paths are refused with specific exceptions. One test runs the scheme's Handler in a child JVM to
 * check its printed dump, and another looks up a unit handle that loads its class.
 */
package oracle.aurora.harness;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import oracle.aurora.vm.EnvironmentSpecific;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HarnessTest {
  private static final String UNIT = "oracle/aurora/harness/IUHandleImpl";

  @BeforeAll
  static void harnessEnvironment() {
    // URL picks protocol handlers from this property, so it must be set before the first harness:
    // URL is created in this JVM.
    System.setProperty("java.protocol.handler.pkgs", "oracle.aurora.harness.url");
    System.setProperty("oracle.aurora.vm.environment.name", "harness");
  }

  /**
   * Closes the stream after reading it whole, including when reading fails.
   */
  private static byte[] read(String url) throws IOException {
    try (InputStream in = new URL(url).openStream()) {
      return in.readAllBytes();
    }
  }

  /**
   * The compiled IUHandleImpl bytes from the system loader are the reference that served content
   * is compared with.
   */
  private static byte[] classBytes() throws IOException {
    try (InputStream in = ClassLoader.getSystemResourceAsStream(UNIT + ".class")) {
      return in.readAllBytes();
    }
  }

  @Test
  void handlerPrintsHexDumpOfSystemResourceServedByHarness() throws Exception {
    // A child JVM is used because the system class loader can only be chosen at startup. Standard
    // error is inherited so failures show in the test output, and standard output is read fully
    // before waitFor.
    Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
        "-Xmx64m", "-cp", System.getProperty("java.class.path"),
        "-Djava.system.class.loader=oracle.aurora.vm.SystemClassLoader",
        "-Djava.protocol.handler.pkgs=oracle.aurora.harness.url",
        "-Doracle.aurora.vm.environment.name=harness",
        "oracle.aurora.harness.url.harness.Handler", UNIT + ".class")
        .redirectError(ProcessBuilder.Redirect.INHERIT).start();
    String out = new String(p.getInputStream().readAllBytes());
    assertEquals(0, p.waitFor(), out);
    // The output must show the resolved URL, then "from url", then hex bytes starting with the
    // class-file magic, and end with the total byte count.
    assertTrue(out.startsWith("getResource " + UNIT + ".class = harness:/resource/system/" + UNIT + ".class\nfrom url\n"
        + "ca fe ba be "), out);
    assertTrue(out.endsWith("\n" + classBytes().length + " bytes\n"), out);
  }

  @Test
  void classSourceAndResourceComeFromClassPath() throws Exception {
    // A class URL at location schema and a resource URL at location system both return the
    // class-path bytes.
    assertArrayEquals(classBytes(), read("harness:/class/schema/SCOTT/" + UNIT));
    assertArrayEquals(classBytes(), read("harness:/resource/system/" + UNIT + ".class"));
    // The probe source is written into the test classes folder, where a source URL for unit
    // harnessprobe/Probe finds it.
    File classes = new File(HarnessTest.class.getProtectionDomain().getCodeSource().getLocation().toURI());
    Path source = new File(classes, "harnessprobe/Probe.java").toPath();
    Files.createDirectories(source.getParent());
    Files.writeString(source, "class Probe {}\n");
    assertEquals("class Probe {}\n", new String(read("harness:/source/resolver/R/harnessprobe/Probe")));
  }

  @Test
  void classHandleLoadsItsClass() throws Exception {
    assertSame(IUHandleImpl.class, EnvironmentSpecific.lookupIUHandle(UNIT, 2, null).loadClass());
  }

  @Test
  void badPathsAreRefusedAndMissingUnitsNotFound() {
    // Each path is well formed as a URL but refused by the handler with its own message.
    String[][] refused = {
        {"harness:/class/system/" + UNIT, "system allowed only for resources"},
        {"harness:/jar/schema/S/x", "jar not a recognized kind"},
        {"harness:/class/table/S/x", "table is not a recognized location"},
        {"harness:/class/schema/S", "not enough components in path"},
    };
    for (String[] r : refused) {
      MalformedURLException e = assertThrows(MalformedURLException.class, () -> read(r[0]), r[0]);
      assertEquals(r[1], e.getMessage());
    }
    // A path that is well formed but names no unit gives FileNotFoundException.
    assertThrows(FileNotFoundException.class, () -> read("harness:/class/schema/S/no/such/Unit"));
  }
}
