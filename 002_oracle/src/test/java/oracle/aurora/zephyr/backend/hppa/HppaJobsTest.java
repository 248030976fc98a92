package oracle.aurora.zephyr.backend.hppa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The PA-RISC jobs as the host's caller starts them: the launcher (under the host VM agent, in a
 * JVM of its own with os.arch=PA_RISC) compiles hostvm.Sample, and RelocationCodeDriver writes the
 * relocation source.
 */
class HppaJobsTest {
    private static final File TARGET = new File("target/hppa");
    private static final File CLASSES = new File(TARGET, "classes");
    private static final File BUNDLES = new File(TARGET, "bundles");

    @BeforeAll
    static void compileInput() {
        CLASSES.mkdirs();
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "--release", "8",
            "-nowarn", "-d", CLASSES.getPath(), "src/test/resources/hostvm/Sample.java",
            "src/test/resources/hostvm/Arith.java"));
    }

    /** Runs mainClass with args in a PA-RISC host VM and answers its output. */
    private static String run(String mainClass, String... args) throws Exception {
        return runIn("mem:hppa;MODE=Oracle;DB_CLOSE_DELAY=-1", mainClass, args);
    }

    /** The same, with the host database at jdbc:h2:db. */
    private static String runIn(String db, String mainClass, String... args) throws Exception {
        List<String> cmd = new ArrayList<>(Arrays.asList(
            new File(System.getProperty("java.home"), "bin/java").getPath(), "-Xmx1g",
            "-Dos.arch=PA_RISC", "-Dos.name=HP-UX",
            "-Doracle.stub.db=jdbc:h2:" + db,
            "-Doracle.aurora.vm.bundle.dir=" + BUNDLES.getPath(),
            "-Doracle.aurora.vm.schema.SCOTT=" + CLASSES.getPath(),
            "-javaagent:../stubs/vm/target/stub-vm-1.0.jar",
            "--add-exports", "java.base/sun.net.www=ALL-UNNAMED",
            // the host's runtime registers its MXBean, which needs the JDK patches of stubs/jdk
            "--patch-module", "jdk.unsupported=../stubs/jdk/target/patch/jdk.unsupported",
            "--patch-module", "java.management=../stubs/jdk/target/patch/java.management",
            "--add-exports", "java.management/sun.management=ALL-UNNAMED",
            "-cp", "target/classes", mainClass));
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        p.waitFor();
        return out;
    }

    private static int[] code(String method) throws Exception {
        byte[] b = Files.readAllBytes(new File(BUNDLES, "hostvm.Sample/" + method + "/code0.bin").toPath());
        int[] w = new int[b.length / 4];
        for (int i = 0; i < w.length; i++) {
            w[i] = ((b[4 * i] & 0xff) << 24) | ((b[4 * i + 1] & 0xff) << 16)
                | ((b[4 * i + 2] & 0xff) << 8) | (b[4 * i + 3] & 0xff);
        }
        return w;
    }

    @Test
    void compilesClassAndMethodForPaRisc() throws Exception {
        String out = run("oracle.aurora.vm.Launcher", "compileClass", "hostvm.Sample", "SCOTT");
        assertTrue(out.contains("Total of 6 methods compiled"), out);
        int[] max = code("max(II)I");
        // std rp,-16(sp) ... cmpclr,<= a,b,r0 ; copy a,r (skipped when a <= b) ...
        // bve (rp) ; ldo -frame(sp),sp
        assertTrue(Arrays.stream(max).anyMatch(w -> w == 0x73c23fe1));
        int cmp = -1;
        for (int i = 0; i < max.length; i++) {
            if ((max[i] & 0xfc00ffe0) == 0x08006880) cmp = i;
        }
        assertTrue(cmp >= 0 && (max[cmp + 1] & 0xffe0ffe0) == 0x08000240, "cmpclr,<= then copy");
        assertEquals(0xe840d000, max[max.length - 2]);
        assertEquals(0x37de0000, max[max.length - 1] & 0xffff0000);

        out = run("oracle.aurora.vm.Launcher", "compileMethod", "hostvm.Sample", "sum", "([I)I", "SCOTT");
        assertTrue(out.contains("Total of 1 methods compiled"), out);
        // the loop closes with a compare-and-branch backwards (negative 12-bit displacement)
        assertTrue(Arrays.stream(code("sum([I)I"))
                   .anyMatch(w -> ((w >>> 26) == 0x20 || (w >>> 26) == 0x22 || (w >>> 26) == 0x27
                                   || (w >>> 26) == 0x2f) && (w & 1) == 1));
    }

    @Test
    void compilesLongDivisionWithoutCombinedDivMod() throws Exception {
        // with the option off, a / b of longs reaches g_ldiv on its own
        String db = "file:./target/hppa/divmod;MODE=Oracle";
        runIn(db, "oracle.aurora.vm.Launcher", "setCompilerOption", "optimizerCombineDivMod", "false", "SCOTT");
        String out = runIn(db, "oracle.aurora.vm.Launcher", "compileMethod", "hostvm.Arith", "mix", "(JJI)J", "SCOTT");
        assertTrue(out.contains("'optimizerCombineDivMod', 'false'") && out.contains("Total of 1 methods compiled"), out);
    }

    @Test
    void relocationCodeDriverWritesRelocationSource() throws Exception {
        File c = new File(TARGET, "sjoereloc.c");
        c.delete();
        run("oracle.aurora.zephyr.RelocationCodeDriver", c.getPath());
        String src = new String(Files.readAllBytes(c.toPath()), StandardCharsets.UTF_8);
        assertTrue(src.contains("SJOEZ_RELOC_BLAST(eocontext *ctx"), src);
        assertTrue(src.contains("void sjoez_reloc_apply(eocontext *ctx, ub1 *locAddr, ub8 val,"), src);
    }
}
