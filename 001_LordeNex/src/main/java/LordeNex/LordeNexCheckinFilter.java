/*
 * A check-in filter for a content server that reads DICOM attributes from an uploaded file and
 * copies them into the request's local metadata. For allowed security groups and document types it
 * can also write modality and SOP class rows, and it can produce a thumbnail, an XML metadata file
 * or a new DICOM file as the primary or alternate file. doFilter holds the class lock for the
 * whole request. It builds a logger, runs setup to load the config, the tag parser and the column
 * indexes, sets flags from the config and from request values, and then hands off to doProcess,
 * doXML or doCreateDicom. All state lives in static fields shared across requests. setup must run
 * before any worker method, because they all read s_config and the indexes.
 */
package LordeNex;

import intradoc.common.ExecutionContext;
import intradoc.common.ServiceException;
import intradoc.data.DataBinder;
import intradoc.data.DataException;
import intradoc.data.Workspace;
import intradoc.shared.FilterImplementor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.logging.Filter;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import oracle.ord.dicom.client.DicomObjectService;
import oracle.ord.dicom.client.DicomService;
import oracle.ord.dicom.client.DicomTagService;
import oracle.ord.dicom.repos.DicomRepos;
import oracle.ord.media.jai.io.FileSeekableOutputStream;

public class LordeNexCheckinFilter implements FilterImplementor {

	/**
	 * Built from the configured tag list. It stays null after a failed build, which keeps setup
	 * retrying on later requests.
	 */
	private static DicomTagService s_dicom_tag_service = null;
	/**
	 * Writes the modality and SOP class tables. It is created only when metadata check-in is
	 * enabled in the config.
	 */
	private static LordeNexTable s_dicom_table;
	/**
	 * True only after a setup in which the tag parser was created.
	 */
	private static boolean s_isSetup = false;
	private static LordeNexLogger s_log;
	
	private static LordeNexConfig s_config;
	/**
	 * Positions in the array returned by getDicomAttrs, read from the config in setup
	 * (readPACSConfig sets the SOP instance one).
	 */
	private static int seriesUID_index;	
	private static int studyUID_index;
	private static int patientName_index;
	private static int modality_index;
	private static int SOPClassUID_index;
	private static int SOPInstanceUID_index;
	private static boolean patientName_appear = false;
	/**
	 * When true, the thumbnail is never made primary and createPrimaryMetaFile is not set.
	 */
	private static boolean m_image_is_checkin_dicom = false;
	private static boolean m_image_is_checkin_thumb = false;
	/**
	 * Set only in readPACSConfig, i.e. for CHECKIN_UNIVERSAL requests that carry
	 * DICOM_WADO_LINK_ENABLE.
	 */
	private static boolean m_is_wado_enabled = false;
	private static String m_AE_title = null;
	private static String m_WADO_prefix = null;

	static {
		// Runs once at class load, before any image codec is used, so JAI takes its pure-Java code
		// paths.
		System.setProperty("com.sun.media.jai.disableMediaLib", "true");
		initLogging();
	}

	public LordeNexCheckinFilter() {
		// rescan the ImageIO plugins so the ones on the classpath are registered
		initLogging();
		// Throwable is caught, so even errors raised while loading plugin jars leave the filter
		// constructible.
		try {
			ImageIO.scanForPlugins();
		} catch (Throwable ke) {
			// The initialization may fail, but we should continue.
		}
	}

	public int doFilter(Workspace f_workspace, DataBinder f_binder,
			ExecutionContext f_ctx) throws DataException, ServiceException {
		// Check-ins are handled one at a time, since the per-request state is held in static fields.
		synchronized (LordeNexCheckinFilter.class) {
		int result = 0;
		// Throws NumberFormatException if LordeNexDebugOutput is missing or not an integer,
		// before any processing.
		int debug_output_level = Integer.parseInt(f_binder.getEnvironmentValue("LordeNexDebugOutput"));

		// A new logger per request, so the level follows the current environment value.
		s_log = new LordeNexLogger(debug_output_level);

		// check for specific service
		final String service_name = f_binder.getLocal("IdcService");
		// The message is wrapped in a Lazy, so the string is built only when force() is called.
		s_log.print(new Lazy<String>() {
			public String force() {
				return "service name: " + service_name;
			}
		});
		
		final String security_group = f_binder.getLocal("dSecurityGroup");
		s_log.print(new Lazy<String>() {
			public String force() {
				return "security group: " + security_group;
			}
		});		
		
		final String doc_type = f_binder.getLocal("dDocType");
		s_log.print(new Lazy<String>() {
			public String force() {
				return "doc type: " + doc_type;
			}
		});
		
		final String doc_title = f_binder.getLocal("dDocTitle");
		s_log.print(new Lazy<String>() {
			public String force() {
				return "doc title: " + doc_title;
			}
		});		
		
		// Must come before any s_config use: on the first request s_config is still null until
		// setup runs.
		setup(f_workspace);
		if (s_config.isAllowedGroup(security_group)) {
			if (service_name.equals("CHECKIN_UNIVERSAL"))
			{
				// Auto naming joins prefix, counter and suffix, e.g. prefix "img", counter 42 and
				// suffix ".dcm" give "img42.dcm", used for both the title and primaryFile.
				if (doc_title.equalsIgnoreCase("oracle_dicom_auto_set")) {
					String next_name = s_config.getDICOMPrefix() + DataBinder.getNextFileCounter() + s_config.getDICOMSuffix();

					f_binder.putLocal("dDocTitle", next_name);
					f_binder.putLocal("primaryFile", next_name);
				} else {
					f_binder.putLocal("primaryFile", doc_title);
				}
				// The PACS path starts from the config default, and readPACSConfig may then
				// override it from request values.
				m_image_is_checkin_dicom = s_config.isImageCheckinDICOMPACS();
				readPACSConfig(f_binder);

			} else {
				m_image_is_checkin_dicom = s_config.isImageCheckinDICOMFile();
			}
			// Copied after any auto naming, so it holds the final title.
			f_binder.putLocal("fFileName", f_binder.getLocal("dDocTitle"));
			// The checks run in order and the first match wins; a type matching none leaves the
			// request untouched and returns 0.
			if (s_config.isAllowedType(doc_type)) {
				result = doProcess(f_workspace, f_binder, f_ctx);
			} else if (s_config.isAllowedXMLType(doc_type)) {
				result = doXML(f_workspace, f_binder, f_ctx);
			} else if (s_config.isAllowedCreatedDicomType(doc_type)) {
				result = doCreateDicom(f_workspace, f_binder, f_ctx);
			}
		}

		return result;
		}
	}

	/**
	 * Each present value goes through Boolean.parseBoolean, so any text other than a
	 * case-insensitive "true" yields false. An absent key leaves the current flag as it is.
	 */
	private void readPACSConfig(DataBinder binder) {
		String tmp = binder.getLocal("DICOM_DOC_ORIGINAL");
		if (tmp != null) {
			try {
				m_image_is_checkin_dicom = Boolean.parseBoolean(tmp);
			} catch (Throwable th) {
				s_log.print("wrong boolean value for DICOM_DOC_ORIGINAL");
			}
		}
		tmp = binder.getLocal("DICOM_DOC_PREVIEW");
		if (tmp != null) {
			try {
				m_image_is_checkin_thumb = Boolean.parseBoolean(tmp);
			} catch (Throwable th) {
				s_log.print("wrong boolean value for DICOM_DOC_PREVIEW");
			}
		}
		tmp = binder.getLocal("DICOM_DOC_PREVIEW");
		if (tmp != null) {
			try {
				m_image_is_checkin_thumb = Boolean.parseBoolean(tmp);
			} catch (Throwable th) {
				s_log.print("wrong boolean value for DICOM_DOC_PREVIEW");
			}
		}
		tmp = binder.getLocal("DICOM_WADO_LINK_ENABLE");
		if (tmp != null) {
			try {
				m_is_wado_enabled = Boolean.parseBoolean(tmp);
			} catch (Throwable th) {
				s_log.print("wrong boolean value for DICOM_DOC_PREVIEW");
			}
			// The AE title, the link prefix and the SOP instance index are read only when WADO
			// links are enabled.
			if (m_is_wado_enabled) {
				m_AE_title = binder.getLocal("DICOM_REMOTE_AE");
				m_WADO_prefix = binder.getLocal("DICOM_WADO_LINK_PREFIX");
				if (s_config.isRequiredWADOTagAppear()) {
					SOPInstanceUID_index = s_config.getSOPInstanceUIDIndex();
				}
			}
		}
	}

	/**
	 * Prints the stack trace; every caller ignores the returned 0.
	 */
	private static int handleException(Throwable f_th) {
		f_th.printStackTrace();
		return 0;
	}

	/**
	 * On any failure the service is left null, so setup leaves s_isSetup false and the next
	 * request tries again.
	 */
	private void setupDicomParser() {
		try {
			s_dicom_tag_service = new DicomTagService(s_config.getDicomTags(), false);
		} catch (Throwable e) {
			s_log.print(new Lazy<String>() {
				public String force() {
					return "error while setupDicomParser";
				}
			});
			handleException(e);
			s_dicom_tag_service = null;
		}
	}

	/**
	 * Reads every configured tag with IGNORE_ERROR. Any failure, including a null parser, is
	 * logged and rethrown unchecked, so it escapes doFilter.
	 */
	@SuppressWarnings("unchecked")
	private List<String>[] getDicomAttrs(String file_name) {
		final String fFileName = file_name;
		List<String>[] dataStores = null;
		try {
			dataStores = s_dicom_tag_service.getAttrs(new File(
					file_name), DicomService.IGNORE_ERROR);
		} catch (Throwable e) {
			s_log.print(new Lazy<String>() {
				public String force() {
					return "error while getAttrs on " + fFileName;
				}
			});
			throw new RuntimeException("error while getAttrs on " + fFileName, e);
		}
		return dataStores;
	}

	private void setup(Workspace f_workspace) throws ServiceException,
			DataException {
		// Config, parser and column indexes are rebuilt only on first use, after a config change,
		// or while the parser could not be created.
		// The table and image indexes are refreshed only when metadata check-in is enabled.
		if (!s_isSetup || s_config.isConfigChanged()) {
			// The config is reloaded before the parser, because the parser is built from
			// s_config.getDicomTags(). The config keeps the logger current at reload time.
			s_config = new LordeNexConfig((s_log));
			setupDicomParser();
			seriesUID_index = s_config.getSeriesUIDIndex();
			studyUID_index = s_config.getStudyUIDIndex();
			if (s_config.isImageCheckinMetadata()) {
				s_dicom_table = new LordeNexTable(f_workspace,
						"oracle_dicom_modality_table", "oracle_dicom_sopclass_table");
				s_dicom_table.setLogger(s_log);
				modality_index = s_config.getModalityIndex();
				patientName_appear = s_config.isPatientNameAppear();
				if (patientName_appear) {
					patientName_index = s_config.getPatientNameIndex();
				}

				SOPClassUID_index = s_config.getSOPClassUIDIndex();
			}
			// Reset to the config default on each reload; readPACSConfig, which runs after setup,
			// may override it.
			m_image_is_checkin_thumb = s_config.isImageCheckinThumb();
			s_isSetup = s_dicom_tag_service != null;
		}
	}

	/**
	 * Rejects names that resolve outside the temp directory. With dir "/tmp/idc/", the name "../x"
	 * resolves to "/tmp/x" and is rejected. The trailing separator stops a sibling such as
	 * "/tmp/idc2" from matching the prefix. The path is built by plain concatenation, so it stays
	 * inside only when dir ends with a separator. It returns the concatenated path, not the
	 * canonical one.
	 */
	private static String tempFilePath(String name) throws ServiceException {
		String dir = DataBinder.getTemporaryDirectory();
		String path = dir + name;
		try {
			String basePath = new File(dir).getCanonicalPath();
			String targetPath = new File(path).getCanonicalPath();
			if (!targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator)) {
				throw new ServiceException("invalid file name: " + name);
			}
		} catch (IOException e) {
			throw new ServiceException("invalid file name: " + name);
		}
		return path;
	}

	/**
	 * Prefers the uploaded file's ":path" value and falls back to primaryFile; it may return null.
	 */
	private String getPrimaryFile(DataBinder f_binder) {
		String primaryFile = f_binder.getLocal("primaryFile:path");
		if (primaryFile == null || primaryFile.length() <= 0) {
			primaryFile = f_binder.getLocal("primaryFile");
		}
		return primaryFile;
	}

	/**
	 * Walks the configured UCM fields with a counter i that indexes the attribute array. Empty or
	 * missing slots are skipped, but i still advances, so the field order must match the tag
	 * order. Only the first value of each list is used. It returns the array so callers can reuse
	 * it for table updates.
	 */
	@SuppressWarnings("unchecked")
	private List<String>[] fillDicomMetadata(DataBinder f_binder) {
		String file_name = getPrimaryFile(f_binder);
		final String fFileName = file_name;
		s_log.print(new Lazy<String>() {
			public String force() {
				return "the file : " + fFileName;
			}
		});
		List<String>[] values = getDicomAttrs(file_name);
		int i = 0;
		final List<String>[] fValues = values;
		s_log.print(new Lazy<String>() {
			public String force() {
				return "the values length = " + fValues.length;
			}
		});
		for (String ucmField : s_config.getUCMMetadataSet()) {
			// A null array makes every field skip.
			if (values == null || values[i] == null || values[i].size() <= 0) {
				i++;
				continue;
			}
			final String field_name = ucmField;
			final String field_type = f_binder.getFieldType(field_name);
			final String field_value = (String)values[i].get(0);
			s_log.print(new Lazy<String>() {
				public String force() {
					return field_name + ":" + field_value;
				}
			});
			s_log.print(new Lazy<String>() {
				public String force() {
					return field_name + ":" + field_type;
				}
			});

			// An empty value leaves the field as it was.
			if (field_value.length() > 0) {
				if (field_type.equalsIgnoreCase("date")) {
					// DICOM dates are stored as yyyyMMdd
					SimpleDateFormat sdf_dicom = new SimpleDateFormat("yyyyMMdd");
					s_log.print(new Lazy<String>() {
						public String force() {
							return f_binder.getLocaleDateFormat().getPattern();
						}

					});
					Date date = null;
					try {
						// If parsing fails, the error is printed and the date field stays unset.
						date = sdf_dicom.parse(field_value);
						f_binder.putLocalDate(field_name, date);
					} catch (Throwable e) {
						handleException(e);
					}
				} else {
					f_binder.putLocal(field_name, (String)values[i].get(0));
				}
			}
			i++;
		}
		// The link has the form prefix/AE/wado?requestType=WADO followed by the study, series and
		// object UIDs, each taken from the first value at its configured index.
		if (m_is_wado_enabled) {
			if (s_config.isRequiredWADOTagAppear()) {
				StringBuilder wadoLinkSB = new StringBuilder();

				wadoLinkSB.append(m_WADO_prefix).append("/").append(m_AE_title).append("/wado?requestType=WADO");
				wadoLinkSB.append("&studyUID=").append(values[studyUID_index].get(0));
				wadoLinkSB.append("&seriesUID=").append(values[seriesUID_index].get(0));
				wadoLinkSB.append("&objectUID=").append(values[SOPInstanceUID_index].get(0));
				String wadoLink = wadoLinkSB.toString();
				f_binder.putLocal(s_config.getWADOLinkUCMName(), wadoLink);
			}
		}
		return values;
	}

	/**
	 * A missing primary file makes this a no-op. Otherwise it updates the tables, then attaches a
	 * thumbnail or marks the primary for a meta file.
	 */
	private int doProcess(Workspace f_workspace, DataBinder f_binder,
			ExecutionContext f_ctx) throws DataException, ServiceException {
		int result = 0;
		String primaryFile = getPrimaryFile(f_binder);
		if (primaryFile == null) {
			return result;
		}
		if (s_config.isImageCheckinMetadata()) {
			final List<String>[] values = fillDicomMetadata(f_binder);
			if (s_config.isRequiredModalityTagAppear()) {
				// Defaults to an empty string when the patient name is not configured or has no
				// value.
				String patientsName = "";
				if (patientName_appear) {
					if ((values[patientName_index].size() > 0) && (values[patientName_index].get(0) != null)) {
						patientsName = values[patientName_index].get(0);
					}
				}
				// A modality row is written only when the series, study and modality all have a
				// value.
				if ((values[seriesUID_index].size() > 0) && (values[studyUID_index].size() > 0)
						&& (values[modality_index].size() > 0)) {
					int dC_ID = 0;
					s_dicom_table.updateModalityTable(
							values[seriesUID_index].get(0), values[studyUID_index]
									.get(0), patientsName, values[modality_index].get(0),
							dC_ID);
				}
			}
			if (s_config.isRequiredSOPClassTagAppear()) {
				if ((values[studyUID_index].size() > 0) && (values[SOPClassUID_index].size() > 0)) {
					s_dicom_table.updateSOPClassTable(values[studyUID_index].get(0), values[SOPClassUID_index].get(0), 0);
				}
			}
		}
		// The thumbnail name is the lowercased title plus a suffix, e.g. "Scan7.DCM" with
		// "_thumb.jpg" gives "scan7.dcm_thumb.jpg".
		if (m_image_is_checkin_thumb) {
			String thumb_name = f_binder.getLocal("dDocTitle").toLowerCase() + s_config.getThumbSuffix();
			String out_file_name = tempFilePath(thumb_name);

			if (s_config.isImageThumbPrimary() && !m_image_is_checkin_dicom) {
				f_binder.putLocal("primaryFile", out_file_name);
				f_binder.putLocal("primaryFile:path", out_file_name);

			} else {
				// set the thumbnail as alternate
				f_binder.putLocal("alternateFile", out_file_name);
				f_binder.putLocal("alternateFile:path", out_file_name);
				if (!m_image_is_checkin_dicom) {
					f_binder.putLocal("createPrimaryMetaFile", "1");
				}
			}
			// Registered before writing, so the file is tracked even if the copy fails.
			f_binder.addTempFile(out_file_name);
			try (FileOutputStream thumb_out = new FileOutputStream(out_file_name)) {
				new DicomObjectService(new File(primaryFile), false).processCopy(
						s_config.getThumbVerb(), thumb_out);
			} catch (Throwable f) {
				handleException(f);
			}
		} else if (!m_image_is_checkin_dicom) {
			f_binder.putLocal("createPrimaryMetaFile", "1");
		}
		final DataBinder fBinder = f_binder;
		s_log.print(new Lazy<String>() {
			public String force() {
				return fBinder.toString();
			}
		});
		return result;
	}

	private int doXML(Workspace f_workspace, DataBinder f_binder,
			ExecutionContext f_ctx) throws DataException, ServiceException {
		int result = 0;

		if (s_config.isXMLCheckinMetadata()) {
			fillDicomMetadata(f_binder);
		}
		// Read before primaryFile and primaryFile:path are overwritten below; it is the DICOM
		// source for extraction.
		String primaryFile = getPrimaryFile(f_binder);

		String xml_name = f_binder.getLocal("primaryFile").toLowerCase() + s_config.getXMLSuffix();
		boolean is_xml_primary = s_config.isXMLPrimary();
		String out_file_name;
		// As primary, the XML also replaces the title; otherwise it is attached as the alternate.
		if (is_xml_primary) {
			f_binder.putLocal("primaryFile", xml_name);
			f_binder.putLocal("dDocTitle", xml_name);
			out_file_name = tempFilePath(xml_name);
			f_binder.putLocal("primaryFile:path", out_file_name);
		} else {
			f_binder.putLocal("alternateFile", xml_name);
			out_file_name = tempFilePath(xml_name);
			f_binder.putLocal("alternateFile:path", out_file_name);
		}
		f_binder.addTempFile(out_file_name);
		try {
			DicomObjectService s_dicomObj = new DicomObjectService(new File(
					primaryFile), false);
			try (FileWriter xw = new FileWriter(new File(out_file_name))) {
			s_dicomObj.extractMetadata(xw);
			xw.close();
			}
		} catch (Throwable f) {
			handleException(f);
			throw new ServiceException("error while extracting metadata from " + primaryFile);
		}
		return result;

	}

	/**
	 * The uploaded file becomes the alternate under its own name and path, and a new DICOM file
	 * named from the lowercased original plus the DICOM suffix becomes primary and title. The
	 * request must carry an alternate file, which is read as the XML source.
	 */
	private int doCreateDicom(Workspace f_workspace, DataBinder f_binder,
			ExecutionContext f_ctx) throws DataException, ServiceException {
		int result = 0;

		String original_file_name = f_binder.getLocal("primaryFile");
		String primaryFile = getPrimaryFile(f_binder);

		// Read before alternateFile:path is overwritten below.
		String alternatePath = f_binder.getLocal("alternateFile:path");
		String dicom_name = original_file_name.toLowerCase()
				+ s_config.getDICOMSuffix();

		f_binder.putLocal("primaryFile", dicom_name);
		f_binder.putLocal("dDocTitle", dicom_name);
		String out_file_name = tempFilePath(dicom_name);
		s_log.print("out_file_name" + out_file_name);
		f_binder.putLocal("primaryFile:path", out_file_name);
		f_binder.putLocal("alternateFile", original_file_name);
		f_binder.putLocal("alternateFile:path", primaryFile);

		f_binder.addTempFile(out_file_name);
		try {

			DicomObjectService s_dicomObj = new DicomObjectService(new File(
					primaryFile), false);
			try (FileReader xr = new FileReader(new File(alternatePath));
					FileSeekableOutputStream dicom_out = new FileSeekableOutputStream(out_file_name)) {

			// Create dicom data set metadata with the stream
			// from a xml file
			s_dicomObj.createDicom(xr, dicom_out);
			// Close the filereader for the xml file.
			xr.close();
			}
		} catch (Throwable f) {
			// A creation failure is only printed.
			handleException(f);
		}
		// Runs after generation because primaryFile:path now points at the new DICOM file.
		fillDicomMetadata(f_binder);
		return result;
	}

	/**
	 * A standalone check outside the server. It parses a local file, logs each non-empty attribute
	 * list, then extracts XML or copies to JPEG. Config and parser are built directly, without
	 * setup.
	 */
	public static void main(String[] args) {
		String fileName = "tkidc1.dcm";
		int gCode = 0;

		LordeNexCheckinFilter obj = new LordeNexCheckinFilter();
		try {
			s_log = new LordeNexLogger(1);
			s_config = new LordeNexConfig(s_log);
			obj.setupDicomParser();
		} catch (Throwable th) {
			th.printStackTrace();
		}
		List<String>[] values = obj.getDicomAttrs(fileName);
		for (int i = 0; i < values.length; i++) {
			if (values[i] == null || values[i].size() <= 0) {
				continue;
			}
			final int finalIndex = i;
			s_log.print(new Lazy<String>() {
				public String force() {
					return "values[" + finalIndex + "]" + "=" + values[finalIndex];
				}
			});
		}
		try {
			DicomObjectService s_dicomObj = new DicomObjectService(new File(fileName), false);
			// gCode is fixed at 0, so the XML branch runs; 1 selects the JPEG copy.
			switch (gCode) {
			case 0: {

				String out_file_name = fileName + ".xml";
				FileWriter xw = new FileWriter(new File(out_file_name));
				// Write the metadata stored in the dicom as xml into the target file
				s_dicomObj.extractMetadata(xw);
				xw.close();

				break;
			}
			case 1: {
				String out_file_name = fileName + ".jpg";
				FileOutputStream fout = new FileOutputStream(out_file_name);

				s_dicomObj.processCopy("fileformat=jpeg", fout);

				fout.close();
				break;
			}
			}
		} catch (Throwable f) {
			f.printStackTrace();
		}
	}

	/**
	 * Each step is wrapped on its own, so a failure leaves class loading and construction
	 * unaffected.
	 */
	private static void initLogging() {
		try {
			DicomRepos.isMidTier();
			Logger.getLogger("oracle.ord.dicom").setUseParentHandlers(true);
		} catch (Throwable ignored) {
		}
		try {
			// hide messages with little information
			Logger.getLogger("oracle.ord.dicom.obj.DicomObj").setFilter(new Filter() {
				public boolean isLoggable(LogRecord record) {
					return !"Incorrect header length".equals(record.getMessage());
				}
			});
		} catch (Throwable ignored) {
		}
	}
}
