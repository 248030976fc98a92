/*
 * Drives each job of the LordeNex component end to end through Host.run. Host.run prepares the
 * home once per JVM, so every test shares one in-memory database and one home directory. Each test
 * first calls Host.run() with no command so the start-up install has run, then checks results by
 * querying the tables directly. state() snapshots what the install defines, and tests compare
 * snapshots to show that an operation changed it or that its inverse restored it exactly.
 * Documents from other tests can remain in the shared database, so each test uses its own study
 * and series UIDs to keep its image counts apart.
 */
package LordeNex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import intradoc.data.DataBinder;
import intradoc.data.DataResultSet;
import intradoc.shared.MetaFieldUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import oracle.ord.dicom.obj.DicomObj;

import org.junit.jupiter.api.Test;

/** Each job of the component, run from the stand-in host's start. */
class LordeNexJobsTest {
	/**
	 * SOP class UID written into every test image; LordeNexRulesTest reuses it.
	 */
	static final String CT = "1.2.840.10008.5.1.4.1.1.2";

	/**
	 * Renders the install's footprint as text: meta field names with types, document types, role
	 * rows, folders with their parents, and tables whose names start with ORACLE_DICOM. Every
	 * query is ordered, so two snapshots of the same state compare equal as strings.
	 */
	private static String state() throws Exception {
		StringBuilder sb = new StringBuilder();
		for (String sql : new String[] { "SELECT dName, dType FROM DocMetaDefinition ORDER BY dName",
				"SELECT dDocType FROM DocTypes ORDER BY 1", "SELECT * FROM RoleDefinition ORDER BY 1, 2",
				"SELECT fFolderName, fParentGUID FROM Folders ORDER BY 1",
				"SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_NAME LIKE 'ORACLE_DICOM%' ORDER BY 1" })
			sb.append(Host.query(sql)).append('\n');
		return sb.toString();
	}

	/**
	 * Reads the NUMOFIMAGES counter of the row whose key column equals value, or null when no row
	 * matches; table and key are concatenated into the statement while value is bound.
	 */
	private static String count(String table, String key, String value) throws Exception {
		return Host.value("SELECT NUMOFIMAGES FROM " + table + " WHERE " + key + " = ?", value);
	}

	/**
	 * Path of the stored file of one rendition, such as primaryFile or alternateFile, of a
	 * revision; the dID taken from a binder is text and is bound as an Integer.
	 */
	private static String stored(String dID, String rendition) throws Exception {
		return Host.value("SELECT dFilePath FROM Documents WHERE dID = ? AND dRenditionId = ?", Integer.valueOf(dID),
				rendition);
	}

	@Test
	void installAtStartupOnceOnly() throws Exception {
		// The first start installs the component; a second start must leave the snapshot exactly
		// as it was.
		Host.run();
		for (String f : new String[] { "xDicomPatientName", "xDicomStudyUID", "xDicomSeriesUID", "xDicomModality",
				"xDicomSOPClassUID", "xDicomSOPInstanceUID", "xDicomStudyDate", "ORACLE_DICOM_WADO_LINK",
				"ORACLE_DICOM_INIT_FLAG" })
			assertTrue(MetaFieldUtils.hasDocMetaDef(f), f);
		String before = state();
		assertTrue(before.contains("CREATEDDICOM") && before.contains("DICOMXML"), before);
		// Role rows read as role, group and privilege: guest holds 0 and sysmanager 15 on
		// DICOMGroup.
		assertTrue(before.contains("[guest, DICOMGroup, 0]") && before.contains("[sysmanager, DICOMGroup, 15]"), before);
		assertTrue(before.contains("[DICOM_FOLDER, FLD_ROOT]"), before);
		assertTrue(before.contains("[ORACLE_DICOM_MODALITY_TABLE]") && before.contains("[ORACLE_DICOM_SOPCLASS_TABLE]"));
		Host.run();
		assertEquals(before, state());
	}

	@Test
	void serviceHandlers() throws Exception {
		Host.run();
		// The check services hand back their findings as named result sets in the binder, plus an
		// info message naming the metadata init file.
		DataBinder b = Host.run("service", "LordeNexCheckMetadata");
		assertTrue(b.getResultSet(LordeNexService.UCM_DICOM_META_RS).toString().contains("xDicomStudyDate"));
		assertTrue(b.getLocal("infoMessage").contains("oracle_dicom_meta_init.hda"));
		b = Host.run("service", "LordeNexCheckMapdata");
		assertTrue(b.getResultSet(LordeNexService.UCM_DICOM_MAP_RS).toString().contains("0020000E"));

		Host.run("checkin", Host.dicom("h.dcm", "Handler^Case", "1.2.3.901", "1.2.3.901.1", CT).getPath(),
				"dDocType=DICOM", "dSecurityGroup=DICOMGroup", "dDocTitle=h.dcm");
		// One checked-in image gives this study exactly one modality row, keyed by its series, and
		// one SOP class row.
		b = Host.run("service", "LordeNexCheckTables", "oracle_dicom_study_uid=1.2.3.901");
		DataResultSet rs = (DataResultSet) b.getResultSet(LordeNexService.ORACLE_DICOM_MODALITY_RS);
		assertEquals(1, rs.getNumRows());
		assertEquals("1.2.3.901.1", rs.getStringValueByName("SERIESUID"));
		assertEquals(1, ((DataResultSet) b.getResultSet(LordeNexService.ORACLE_DICOM_SOPCLASS_RS)).getNumRows());

		// Each pair is a delete and its re-create: the delete must change the snapshot and the
		// create must bring back exactly the earlier one, with no row missing or doubled.
		String[][] pairs = { { "DropTables", "CreateTables" }, { "DeleteDicomFolder", "CreateDicomFolder" },
				{ "DeleteMetadata", "CreateMetadata" } };
		for (String[] pair : pairs) {
			String before = state();
			Host.run("service", "LordeNex" + pair[0]);
			assertFalse(before.equals(state()), pair[0]);
			Host.run("service", "LordeNex" + pair[1]);
			assertEquals(before, state(), pair[1]);
		}
		// the DICOM type and the group are in use by the document above, so they stay
		String before = state();
		Host.run("service", "LordeNexDeleteDocTypes");
		Host.run("service", "LordeNexDeleteSecurityGroup");
		String after = state();
		// DICOM survives because it is in use, while the unused DICOMXML is gone, and the guest
		// role row on DICOMGroup is still there.
		assertTrue(after.contains("[DICOM]") && !after.contains("DICOMXML") && after.contains("[guest, DICOMGroup, 0]"));
		// Both output streams are captured so that any exception text printed by the group check
		// fails the test.
		String err = Host.out(() -> Host.run("service", "LordeNexCheckSecurityGroup"));
		assertFalse(err.contains("Exception"), err);
		Host.run("service", "LordeNexCreateDocTypes");
		Host.run("service", "LordeNexCreateSecurityGroup");
		assertEquals(before, state());
	}

	@Test
	void checkinTwoImagesOfOneSeries() throws Exception {
		Host.run();
		String study = "1.2.3.100", series = "1.2.3.100.1";
		// First image of the series: the filter fills the x fields from the file's tags, writes
		// them to DocMeta, sets both counters to 1 and adds an alternate rendition that reads back
		// as the 4-pixel-wide preview.
		DataBinder b = Host.run("checkin", Host.dicom("a.dcm", "Doe^Jane", study, series, CT).getPath(),
				"dDocType=DICOM", "dSecurityGroup=DICOMGroup", "dDocTitle=a.dcm");
		assertEquals("Doe^Jane", b.getLocal("xDicomPatientName"));
		// The study date is a date field, so the binder holds it in the host's date format, not
		// the tag's raw text.
		assertEquals("1/31/24 12:00 AM", b.getLocal("xDicomStudyDate"));
		// The patient ID tag is in the file but is not among the mapped tags, so no field is set
		// for it.
		assertNull(b.getLocal("xDicomPatientID"));
		assertEquals("Doe^Jane", Host.value("SELECT xDicomPatientName FROM DocMeta WHERE dID = ?", b.getLocal("dID")));
		assertEquals("1", count("oracle_dicom_modality_table", "SERIESUID", series));
		assertEquals("1", count("oracle_dicom_sopclass_table", "STUDYUID", study));
		assertTrue(stored(b.getLocal("dID"), "primaryFile").endsWith("a.dcm"));
		BufferedImage preview = ImageIO.read(new File(stored(b.getLocal("dID"), "alternateFile")));
		assertEquals(4, preview.getWidth());

		// Second image of the same series, checked in through CHECKIN_UNIVERSAL. Both counters
		// rise to 2. The title oracle_dicom_auto_set is replaced by a generated dicom<digits>.dcm
		// name. With WADO links enabled, the link is built from the prefix, the remote AE and the
		// study, series and SOP instance UIDs.
		b = Host.run("checkin", Host.dicom("b.dcm", "Doe^Jane", study, series, CT).getPath(),
				"IdcService=CHECKIN_UNIVERSAL", "dDocType=DICOM", "dSecurityGroup=DICOMGroup",
				"dDocTitle=oracle_dicom_auto_set", "DICOM_WADO_LINK_ENABLE=true", "DICOM_REMOTE_AE=PACS1",
				"DICOM_WADO_LINK_PREFIX=http://localhost:8080");
		assertEquals("2", count("oracle_dicom_modality_table", "SERIESUID", series));
		assertEquals("2", count("oracle_dicom_sopclass_table", "STUDYUID", study));
		assertTrue(b.getLocal("dDocTitle").matches("dicom\\d+\\.dcm"), b.getLocal("dDocTitle"));
		String wado = Host.value("SELECT ORACLE_DICOM_WADO_LINK FROM DocMeta WHERE dID = ?", b.getLocal("dID"));
		assertEquals("http://localhost:8080/PACS1/wado?requestType=WADO&studyUID=" + study + "&seriesUID=" + series
				+ "&objectUID=" + b.getLocal("xDicomSOPInstanceUID"), wado);
	}

	@Test
	void checkinAsXml() throws Exception {
		Host.run();
		// With type DICOMXML the stored primary file is the XML form of the image: for the title
		// X.dcm its path ends in x.dcm.xml, and each element carries its tag and VR.
		DataBinder b = Host.run("checkin", Host.dicom("X.dcm", "Xml^Case", "1.2.3.200", "1.2.3.200.1", CT).getPath(),
				"dDocType=DICOMXML", "dSecurityGroup=DICOMGroup", "dDocTitle=X.dcm");
		String path = stored(b.getLocal("dID"), "primaryFile");
		assertTrue(path.endsWith("x.dcm.xml"), path);
		String xml = new String(Files.readAllBytes(new File(path).toPath()));
		assertTrue(xml.contains("<element tag=\"00100010\" vr=\"PN\">Xml^Case</element>"), xml);
	}

	@Test
	void checkinImageWithXml() throws Exception {
		Host.run();
		// CREATEDDICOM builds a DICOM file from an ordinary image plus an XML file of attributes
		// passed as the alternate file. The primary becomes photo.png.dcm with those four tags and
		// the 3-pixel-wide image, and the PNG becomes the alternate rendition.
		File png = new File(Host.HOME, "photo.png");
		ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
		File xml = new File(Host.HOME, "photo.xml");
		DicomObj attrs = new DicomObj();
		attrs.put(0x00100010, "PN", "Image^Xml");
		attrs.put(0x0020000D, "UI", "1.2.3.300");
		attrs.put(0x0020000E, "UI", "1.2.3.300.1");
		attrs.put(0x00080060, "CS", "OT");
		try (Writer w = new FileWriter(xml)) {
			attrs.writeXml(w);
		}
		DataBinder b = Host.run("checkin", png.getPath(), "dDocType=CREATEDDICOM", "dSecurityGroup=DICOMGroup",
				"dDocTitle=photo.png", "alternateFile:path=" + xml.getPath());
		assertEquals("Image^Xml", b.getLocal("xDicomPatientName"));
		String path = stored(b.getLocal("dID"), "primaryFile");
		assertTrue(path.endsWith("photo.png.dcm"), path);
		DicomObj made = DicomObj.read(new File(path), true, false);
		for (int tag : new int[] { 0x00100010, 0x0020000D, 0x0020000E, 0x00080060 })
			assertEquals(attrs.getStrings(tag), made.getStrings(tag));
		assertEquals(3, made.toImage().getWidth());
		assertTrue(stored(b.getLocal("dID"), "alternateFile").endsWith("photo.png"));
	}

	@Test
	void deleteAndPostDelete() throws Exception {
		Host.run();
		String study = "1.2.3.400", series = "1.2.3.400.1";
		Host.run("checkin", Host.dicom("d1.dcm", "Del^One", study, series, CT).getPath(), "dDocType=DICOM",
				"dSecurityGroup=DICOMGroup", "dDocTitle=d1.dcm");
		String id = Host.run("checkin", Host.dicom("d2.dcm", "Del^One", study, series, CT).getPath(),
				"dDocType=DICOM", "dSecurityGroup=DICOMGroup", "dDocTitle=d2.dcm").getLocal("dID");
		String file = stored(id, "primaryFile");
		// Deleting the second of two images prints the delete list with the stored file as a key
		// and the DOC_INFO of the binder the component builds. It removes the file and lowers both
		// counters from 2 to 1.
		String log = Host.out(() -> Host.run("delete", id));
		assertTrue(log.contains("Following are in delete list:\n") && log.contains("\n" + file + "={"), log);
		assertTrue(log.contains("this is DOC_INFO in made binder\n[DID, DDOCNAME"), log);
		assertFalse(new File(file).exists());
		assertEquals("1", count("oracle_dicom_modality_table", "SERIESUID", series));
		assertEquals("1", count("oracle_dicom_sopclass_table", "STUDYUID", study));
	}

	@Test
	void uninstallUndoesAll() throws Exception {
		Host.run();
		// Every revision is deleted first, so neither the DICOM type nor the group is still in use
		// when the uninstall removes them.
		DataResultSet docs = Host.query("SELECT dID FROM Revisions");
		for (boolean ok = docs.first(); ok; ok = docs.next())
			Host.run("delete", docs.getStringValue(0));
		Host.run("uninstall", "LordeNex");
		assertFalse(MetaFieldUtils.hasDocMetaDef("xDicomStudyUID"));
		assertFalse(MetaFieldUtils.hasDocMetaDef("ORACLE_DICOM_INIT_FLAG"));
		String after = state();
		assertFalse(after.contains("DICOM"), after);
		// After the uninstall DocMeta holds only its base columns, dID and xComments.
		assertEquals("[DID, XCOMMENTS]", Host.query("SELECT * FROM DocMeta").toString());
		// A later start installs again, shown by the folder being back.
		Host.run();
		assertTrue(state().contains("DICOM_FOLDER"));
	}

	@Test
	void checkinFilterMainWritesXml() throws Exception {
		Host.run();
		File dcm = Host.dicom("tkidc1.dcm", "Main^Case", "1.2.3.500", "1.2.3.500.1", CT);
		// The filter's main works on tkidc1.dcm in the working directory and writes tkidc1.dcm.xml
		// beside it. The image is therefore copied there, and any earlier XML is deleted so only a
		// fresh one can pass.
		File here = new File("tkidc1.dcm");
		Files.copy(dcm.toPath(), here.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		File xml = new File("tkidc1.dcm.xml");
		xml.delete();
		// a program of its own: a JVM in which no filter has run
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), "-Didc.home=" + Host.HOME, "LordeNex.LordeNexCheckinFilter")
				.redirectErrorStream(true).start();
		// Output is read to the end before waitFor, so a full pipe cannot stall the child; its
		// error stream is merged into this one.
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(0, p.waitFor(), out);
		// The main prints tag values in the form name=[values], so the patient name appears as
		// =[Main^Case].
		assertTrue(out.contains("=[Main^Case]"), out);
		DicomObj back = new DicomObj();
		try (FileReader r = new FileReader(xml)) {
			back.readXml(r);
		}
		assertEquals(List.of("1.2.3.500.1"), back.getStrings(0x0020000E));
	}

	@Test
	void loggerMain() throws Exception {
		// Host.out captures both streams, so the comparison proves the logger's main prints this
		// single line and nothing else.
		assertEquals("this is a string\n", Host.out(() -> LordeNexLogger.main(new String[0])));
	}
}
