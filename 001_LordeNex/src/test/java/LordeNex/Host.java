package LordeNex;

import intradoc.data.DataBinder;
import intradoc.data.DataResultSet;
import intradoc.data.Workspace;
import intradoc.provider.Providers;
import intradoc.server.ContentServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.stream.Stream;

import oracle.ord.dicom.obj.DicomObj;

/**
 * The stand-in host as the tests start it: one home under target/, one H2 database in memory,
 * component LordeNex, debug output on. Every test class of this JVM shares them, as the
 * component's filters keep their set-up in static fields.
 */
final class Host {
	static final File HOME = new File("test-idc").getAbsoluteFile();
	private static boolean s_prepared = false;

	static synchronized void prepare() throws Exception {
		if (s_prepared)
			return;
		if (HOME.exists())
			try (Stream<java.nio.file.Path> s = Files.walk(HOME.toPath())) {
				s.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
			}
		new File(HOME, "config").mkdirs();
		Files.write(new File(HOME, "config/config.cfg").toPath(), "LordeNexDebugOutput=1\n".getBytes());
		System.setProperty("idc.home", HOME.getPath());
		System.setProperty("idc.db", "jdbc:h2:mem:lordenex;DB_CLOSE_DELAY=-1");
		System.setProperty("idc.components", "LordeNex");
		s_prepared = true;
	}

	/** Starts the host and runs one command, as its main does. */
	static DataBinder run(String... args) throws Exception {
		prepare();
		return ContentServer.run(args);
	}

	static Workspace workspace() {
		return (Workspace) Providers.getProvider("SystemDatabase").getProvider();
	}

	static DataResultSet query(String sql, Object... params) throws Exception {
		return workspace().query(sql, params);
	}

	static String value(String sql, Object... params) throws Exception {
		DataResultSet rs = query(sql, params);
		return rs.isRowPresent() ? rs.getStringValue(0) : null;
	}

	/** A 4x4 grey DICOM image of the given study, series and SOP class. */
	static File dicom(String name, String patient, String study, String series, String sopClass) throws Exception {
		DicomObj obj = new DicomObj();
		obj.put(0x00100010, "PN", patient);
		obj.put(0x00100020, "LO", "P-1");
		obj.put(0x0020000D, "UI", study);
		obj.put(0x0020000E, "UI", series);
		obj.put(0x00080016, "UI", sopClass);
		obj.put(0x00080018, "UI", DicomObj.newUID());
		obj.put(0x00080060, "CS", "CT");
		obj.put(0x00080020, "DA", "20240131");
		BufferedImage img = new BufferedImage(4, 4, BufferedImage.TYPE_BYTE_GRAY);
		img.getRaster().setSample(1, 2, 0, 200);
		obj.setImage(img);
		File f = new File(HOME, name);
		try (OutputStream out = new FileOutputStream(f)) {
			obj.write(out);
		}
		return f;
	}

	interface Job {
		void run() throws Exception;
	}

	/** What a job prints on standard output and standard error. */
	static String out(Job job) throws Exception {
		PrintStream old = System.out, oldErr = System.err;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		System.setErr(System.out);
		try {
			job.run();
		} finally {
			System.setOut(old);
			System.setErr(oldErr);
		}
		return buf.toString();
	}
}
