/*
 * Pins down the rules the jobs rest on: how LordeNexUtils.executeService reports a failing
 * service, how LordeNexConfig places its tag indexes, and which check-ins the filter ignores. It
 * also covers how a bad title or damaged file is refused and that the counter tables refuse a
 * delete they cannot apply. Two tests edit a configuration file in place and restore the original
 * in a finally block, because every test class shares one host home and database.
 */
package LordeNex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import intradoc.common.ServiceException;
import intradoc.data.DataBinder;
import intradoc.server.DirectoryLocator;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** The rules and error paths the jobs rest on. */
class LordeNexRulesTest {
	/**
	 * Modification times for the edited config file. They start ahead of the clock and rise by
	 * 2000 ms per write, so every write carries a newer time than any before it, even when two
	 * writes fall within the same second.
	 */
	private static long s_stamp = System.currentTimeMillis() + 10_000;

	@Test
	void executeServiceReportsFailures() throws Exception {
		Host.run();
		DataBinder b = new DataBinder();
		b.putLocal("IdcService", "ADD_DOCTYPE");
		b.putLocal("dDocType", "DICOM");
		// With its last argument true, a failing service comes back in the binder as StatusCode -1
		// with the service's message instead of throwing.
		b = LordeNexUtils.executeService(b, "sysadmin", true);
		assertEquals("-1", b.getLocal("StatusCode"));
		assertTrue(b.getLocal("StatusMessage").contains("already exists"));

		// a status already in the binder is kept
		DataBinder kept = new DataBinder();
		kept.putLocal("IdcService", "ADD_DOCTYPE");
		kept.putLocal("dDocType", "DICOM");
		kept.putLocal("StatusCode", "-7");
		kept = LordeNexUtils.executeService(kept, "sysadmin", true);
		assertEquals("-7", kept.getLocal("StatusCode"));
		assertNull(kept.getLocal("StatusMessage"));

		DataBinder thrown = new DataBinder();
		thrown.putLocal("IdcService", "DELETE_GROUP");
		thrown.putLocal("dGroupName", "NoSuchGroup");
		// With false, the same kind of failure propagates as a ServiceException.
		assertThrows(ServiceException.class, () -> LordeNexUtils.executeService(thrown, "sysadmin", false));
	}

	@Test
	void configIndexesFollowTheTagOrder() throws Exception {
		Host.run();
		LordeNexConfig config = new LordeNexConfig(new LordeNexLogger(0));
		// The map holds seven tags, and the patient ID tag is not among them. Each index getter
		// points at its tag's slot in this array; for example, getSeriesUIDIndex gives the slot
		// holding 0020000E.
		String[] tags = config.getDicomTags();
		assertEquals(7, tags.length);
		assertTrue(!Arrays.asList(tags).contains("00100020"));
		assertEquals("0020000E", tags[config.getSeriesUIDIndex()]);
		assertEquals("0020000D", tags[config.getStudyUIDIndex()]);
		assertEquals("00080018", tags[config.getSOPInstanceUIDIndex()]);
		assertEquals("xDicomSeriesUID", config.getSeriesUIDUCMName());
		assertTrue(config.isRequiredWADOTagAppear() && config.isRequiredModalityTagAppear());
	}

	@Test
	void filterLeavesOtherGroupsAndTypesAlone() throws Exception {
		Host.run();
		File dcm = Host.dicom("other.dcm", "Other^Group", "1.2.3.600", "1.2.3.600.1", LordeNexJobsTest.CT);
		// A DICOM type in another group, or DICOMGroup with another type, passes through
		// untouched: no fields, no alternate rendition and no counter row.
		DataBinder b = Host.run("checkin", dcm.getPath(), "dDocType=DICOM", "dSecurityGroup=Public",
				"dDocTitle=other.dcm");
		assertNull(b.getLocal("xDicomPatientName"));
		b = Host.run("checkin", dcm.getPath(), "dDocType=Document", "dSecurityGroup=DICOMGroup",
				"dDocTitle=other.dcm");
		assertNull(b.getLocal("xDicomPatientName"));
		assertNull(b.getLocal("alternateFile"));
		assertNull(Host.value("SELECT NUMOFIMAGES FROM oracle_dicom_modality_table WHERE SERIESUID = '1.2.3.600.1'"));
	}

	@Test
	void previewNameMustStayInTheTempDirectory() throws Exception {
		Host.run();
		File dcm = Host.dicom("evil.dcm", "Evil^Name", "1.2.3.700", "1.2.3.700.1", LordeNexJobsTest.CT);
		// A title holding ../ is refused with a ServiceException that says invalid file name.
		ServiceException e = assertThrows(ServiceException.class, () -> Host.run("checkin", dcm.getPath(),
				"dDocType=DICOM", "dSecurityGroup=DICOMGroup", "dDocTitle=../evil.dcm"));
		assertTrue(e.getMessage().contains("invalid file name"), e.getMessage());
	}

	@Test
	void xmlCheckinOfDamagedFileIsRefused() throws Exception {
		Host.run();
		File dcm = Host.dicom("cut.dcm", "Cut^File", "1.2.3.750", "1.2.3.750.1", LordeNexJobsTest.CT);
		byte[] whole = Files.readAllBytes(dcm.toPath());
		// Dropping the last 8 bytes leaves a truncated file the XML conversion cannot parse, so
		// the check-in fails with the metadata extraction error.
		Files.write(dcm.toPath(), Arrays.copyOf(whole, whole.length - 8));
		ServiceException e = assertThrows(ServiceException.class, () -> Host.run("checkin", dcm.getPath(),
				"dDocType=DICOMXML", "dSecurityGroup=DICOMGroup", "dDocTitle=cut.dcm"));
		assertTrue(e.getMessage().contains("error while extracting metadata"), e.getMessage());
	}

	/** With image metadata off, the XML check-in still reads tags with the parser of the current map. */
	@Test
	void xmlCheckinFillsMetadataWithImageMetadataOff() throws Exception {
		Host.run();
		File config = new File(DirectoryLocator.getAppDataDirectory(), "LordeNex/oracle_dicom_config.hda");
		byte[] original = Files.readAllBytes(config.toPath());
		// The replace chain swaps IF_FILL_CUSTOM_METADATA both ways through a placeholder: false
		// becomes XML, true becomes false, then XML becomes true, so the second step cannot undo
		// the first. The first replace turns the patient name row's last value from 1 to 0, so
		// that name must stay empty while series and SOP class are still filled.
		String changed = new String(original)
				.replace("xDicomPatientName\n00100010\n1", "xDicomPatientName\n00100010\n0")
				.replace("IF_FILL_CUSTOM_METADATA\nfalse", "IF_FILL_CUSTOM_METADATA\nXML")
				.replace("IF_FILL_CUSTOM_METADATA\ntrue", "IF_FILL_CUSTOM_METADATA\nfalse")
				.replace("IF_FILL_CUSTOM_METADATA\nXML", "IF_FILL_CUSTOM_METADATA\ntrue");
		try {
			Files.write(config.toPath(), changed.getBytes());
			// A new, later time marks the file as changed; the restore in finally takes a later
			// one again.
			config.setLastModified(s_stamp += 2000);
			File dcm = Host.dicom("x2.dcm", "Xml^Meta", "1.2.3.800", "1.2.3.800.1", LordeNexJobsTest.CT);
			DataBinder b = Host.run("checkin", dcm.getPath(), "dDocType=DICOMXML", "dSecurityGroup=DICOMGroup",
					"dDocTitle=x2.dcm");
			assertNull(b.getLocal("xDicomPatientName"));
			assertEquals(LordeNexJobsTest.CT, b.getLocal("xDicomSOPClassUID"));
			assertEquals("1.2.3.800.1", b.getLocal("xDicomSeriesUID"));
		} finally {
			Files.write(config.toPath(), original);
			config.setLastModified(s_stamp += 2000);
		}
	}

	/** A count the table cannot store (a patient name over its 64 characters) is reported, debug output off. */
	@Test
	void countNotStoredIsReportedAndTheCheckinGoesOn() throws Exception {
		Host.run();
		File cfg = new File(Host.HOME, "config/config.cfg");
		byte[] original = Files.readAllBytes(cfg.toPath());
		try {
			Files.write(cfg.toPath(), "LordeNexDebugOutput=0\n".getBytes());
			// Long^ plus 16 copies of Name is 5 + 64 = 69 characters, past the 64 the table holds.
			// The counter insert therefore fails with a DataException, which is printed while the
			// document and its metadata are still stored.
			File dcm = Host.dicom("long.dcm", "Long^" + "Name".repeat(16), "1.2.3.850", "1.2.3.850.1",
					LordeNexJobsTest.CT);
			// A one-element array lets the lambda hand back the dID.
			String[] dID = new String[1];
			String log = Host.out(() -> dID[0] = Host.run("checkin", dcm.getPath(), "dDocType=DICOM",
					"dSecurityGroup=DICOMGroup", "dDocTitle=long.dcm").getLocal("dID"));
			assertTrue(log.contains("DataException") && log.contains("INSERT INTO oracle_dicom_modality_table"), log);
			assertEquals("1.2.3.850.1", Host.value("SELECT xDicomSeriesUID FROM DocMeta WHERE dID = ?", dID[0]));
		} finally {
			Files.write(cfg.toPath(), original);
		}
	}

	@Test
	void tableRefusesDeleteOfUnknownSeries() throws Exception {
		Host.run();
		LordeNexTable table = new LordeNexTable(Host.workspace(), "oracle_dicom_modality_table",
				"oracle_dicom_sopclass_table");
		// IMAGE_DEL on a series or study with no row is refused with a RuntimeException.
		assertThrows(RuntimeException.class,
				() -> table.updateModalityTable("9.9", "9", "", "CT", LordeNexTable.IMAGE_DEL));
		assertThrows(RuntimeException.class, () -> table.updateSOPClassTable("9", "9.1", LordeNexTable.IMAGE_DEL));
	}
}
