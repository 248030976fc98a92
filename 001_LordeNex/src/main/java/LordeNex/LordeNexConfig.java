/*
 * Loads the DICOM component's settings from LordeNex/oracle_dicom_config.hda under the app data
 * directory, once, in the constructor, and serves them through package-private getters.
 * readDataFile fills a UCM-field-to-DICOM-tag map, four allow-lists, and the XML, image and extra
 * option groups. It then scans the map to record which of six key DICOM tags are mapped, which UCM
 * field each uses, and at what position. Those positions follow the TreeMap's sorted key order,
 * which getDicomTags also uses, so an index from a getter points into that array. The file's
 * modification time is kept so callers can ask isConfigChanged whether the file has moved on.
 */
package LordeNex;

import intradoc.common.ServiceException;
import intradoc.data.DataBinder;
import intradoc.data.ResultSet;
import intradoc.resource.ResourceUtils;
import intradoc.server.DirectoryLocator;

import java.io.File;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Holds the settings read from LordeNex/oracle_dicom_config.hda in the app data directory.
 * Every section listed in readDataFile is read with do/while, so each section's first row is read
 * before next() is ever called.
 */
public class LordeNexConfig {
	/**
	 * Package-visible date pattern with a four-digit year, two-digit month and two-digit day, with
	 * no separators.
	 */
	final static String DICOM_DATE_FORMAT = "yyyyMMdd";
	
	private Map<String, String> m_metadata_map; // UCM Metadata Name -> DICOM Tag

	// in cfg, [ORACLE_DICOM_FILTER_ALLOWED_GROUPS]
	private Set<String> m_allowed_groups;
	
	// in cfg, [ORACLE_DICOM_FILTER_ALLOWED_TYPES]
	private Set<String> m_allowed_types;

	// in cfg, [ORACLE_DICOM_FILTER_ALLOWED_XML_TYPES]
	private Set<String> m_allowed_xml_types;
	
	// in cfg, [ORACLE_DICOM_XML_CONFIG]
	private String m_xml_suffix = ".xml";
	/**
	 * These initial values match the defaults passed to getProperty in readDataFile, so a key
	 * missing from its section leaves the same value in place.
	 */
	private boolean m_xml_if_primary = true;
	private boolean m_xml_if_dicom_checkin = false;
	private boolean m_xml_if_fill_custom_metadata = false;
	
	// in cfg, [ORACLE_DICOM_FILTER_ALLOWED_CREATEDDICOM_TYPES]
	private Set<String> m_allowed_createddicom_types;
	
	// in cfg, [ORACLE_DICOM_IMAGE_CONFIG]
	private String m_dicom_prefix = "dicom";
	private String m_dicom_suffix = ".dcm";
	private String m_thumb_suffix = ".jpg";
	private String m_thumb_verb = "fileFormat=jpeg";
	private boolean m_image_if_dicom_checkin_pacs = false;
	private boolean m_image_if_dicom_checkin_file = true;
	private boolean m_image_if_thumb_checkin = false;
	private boolean m_image_if_fill_custom_metadata = true;
	private boolean m_image_if_thumb_primary = false;
	
	// in cfg, [ORACLE_DICOM_EXTRA_CONFIG]
	private String wado_link_ucm_name = "ORACLE_DICOM_WADO_LINK";
	
	/**
	 * Static, so all instances share it; each constructor call replaces it, and readDataFile logs
	 * every row through it.
	 */
	private static LordeNexLogger s_log;
	
	static void setLogger(LordeNexLogger oracle_dicom_logger) {
		LordeNexConfig.s_log = oracle_dicom_logger;
	}

	/**
	 * The logger is set before readDataFile because that method prints through s_log on every row;
	 * on the first construction s_log would otherwise still be null.
	 */
	LordeNexConfig(LordeNexLogger logger) throws ServiceException {
		LordeNexConfig.setLogger(logger);
		readDataFile();
	}
	
	/**
	 * A missing file throws ServiceException before anything is read; each section is then fetched
	 * from the binder by name and read row by row, with columns taken by position and trimmed.
	 */
	private void readDataFile() throws ServiceException {
		
		String ucm_data_path = DirectoryLocator.getAppDataDirectory();
		String config_file_path = ucm_data_path + "/LordeNex/oracle_dicom_config.hda";
		File config_file = new File(config_file_path);
		if (!config_file.exists()) {
			throw new ServiceException("ucm dicom metadata map file not exist!");
		}
		else {
			// The timestamp is recorded before the content is read; isConfigChanged compares the
			// file's current time against it.
			m_lastChangeTime = config_file.lastModified();
		}
		
		DataBinder selectBinder = ResourceUtils.readDataBinderFromPath(config_file_path);

		// UCM_DICOM_MAP
		ResultSet result_set = selectBinder.getResultSet("UCM_DICOM_MAP");
		// A TreeMap, so keys iterate in sorted, case-sensitive order; that order fixes every
		// *_index value below and the order of getDicomTags.
		m_metadata_map = new TreeMap<String, String>();
		do {
			/*
			 * UCM_Metadata_Name, DICOM_Tag, If_Extracted
			 */
			final String ucm_meta = result_set.getStringValue(0).trim();
			final String dicom_meta = result_set.getStringValue(1).trim();
			final String if_extracted_str = result_set.getStringValue(2).trim();
			
			s_log.print(
					new Lazy<String>() {
						@Override
						public String force() {
							return ucm_meta+" "+dicom_meta+" "+if_extracted_str;
						}
					}
			);
						
			// Only a value of exactly 1 puts the pair in the map; 0 or any other number skips it,
			// and non-numeric text makes parseInt throw NumberFormatException. A repeated UCM name
			// keeps the last row whose flag is 1.
			int if_extracted = Integer.parseInt(if_extracted_str);
			if (if_extracted == 1) {
				m_metadata_map.put(ucm_meta, dicom_meta);
			}
		} while (result_set.next());
		
		// Positions are counted over all sorted keys, including keys whose tag is none of the six.
		// Example: rows aPatient->00100010, bStudy->0020000D, cSeries->0020000E give
		// patientName_index 0, studyUID_index 1, seriesUID_index 2. If two UCM names map to the
		// same tag, the later one in sorted order wins.
		int index = 0;
		for (String ucm_meta: m_metadata_map.keySet()) {
			String dicom_meta = m_metadata_map.get(ucm_meta);
			if (dicom_meta.equals(seriesUID_tag)) {
				seriesUID_index = index;
				seriesUID_appear = true;
				seriesUID_ucm_name = ucm_meta;
			}
			else if (dicom_meta.equals(studyUID_tag)) {
				studyUID_index = index;
				studyUID_appear = true;
				studyUID_ucm_name = ucm_meta;
			}
			else if (dicom_meta.equals(patientName_tag)) {
				patientName_index = index;
				patientName_appear = true;
			}
			else if (dicom_meta.equals(modality_tag)) {
				modality_index = index;
				modality_appear = true;
			}
			else if (dicom_meta.equals(SOPClassUID_tag)) {
				SOPClassUID_index = index;
				SOPClassUID_appear = true;
				SOPClassUID_ucm_name = ucm_meta;
			}
			else if (dicom_meta.equals(SOPInstanceUID_tag)) {
				SOPInstanceUID_index = index;
				SOPInstanceUID_appear = true;
			}
			index++;
		}
		
		// ORACLE_DICOM_FILTER_ALLOWED_GROUPS
		result_set = selectBinder.getResultSet("ORACLE_DICOM_FILTER_ALLOWED_GROUPS");
		// A TreeSet, so duplicate rows collapse to one entry and later lookups are exact and
		// case-sensitive.
		m_allowed_groups = new TreeSet<String>();
		do {
			final String group_name = result_set.getStringValue(0).trim();

			m_allowed_groups.add(group_name);
			s_log.print(
					new Lazy<String>() {
						@Override
						public String force() {
							return "group_name: " + group_name;
						}
					}
			);
		} while (result_set.next());
		
		// ORACLE_DICOM_FILTER_ALLOWED_CREATEDDICOM_TYPES
		result_set = selectBinder.getResultSet("ORACLE_DICOM_FILTER_ALLOWED_CREATEDDICOM_TYPES");
		m_allowed_createddicom_types = new TreeSet<String>();
		do {
			final String type_name = result_set.getStringValue(0).trim();

			m_allowed_createddicom_types.add(type_name);
			s_log.print(
					new Lazy<String>() {
						@Override
						public String force() {
							return "type_name: " + type_name;
						}
					}
			);
		} while (result_set.next());
		
		// ORACLE_DICOM_FILTER_ALLOWED_TYPES
		result_set = selectBinder.getResultSet("ORACLE_DICOM_FILTER_ALLOWED_TYPES");
		m_allowed_types = new TreeSet<String>();
		do {
			final String type_name = result_set.getStringValue(0).trim();

			m_allowed_types.add(type_name);
			s_log.print(
					new Lazy<String>() {
						@Override
						public String force() {
							return "type_name: " + type_name;
						}
					}
			);
		} while (result_set.next());
		
		// ORACLE_DICOM_FILTER_ALLOWED_XML_TYPES
		result_set = selectBinder.getResultSet("ORACLE_DICOM_FILTER_ALLOWED_XML_TYPES");
		m_allowed_xml_types = new TreeSet<String>();
		do {
			final String type_name = result_set.getStringValue(0).trim();

			m_allowed_xml_types.add(type_name);
			s_log.print(
					new Lazy<String>() {
						@Override
						public String force() {
							return "type_name: " + type_name;
						}
					}
			);
		} while (result_set.next());
		
		// ORACLE_DICOM_XML_CONFIG
		result_set = selectBinder.getResultSet("ORACLE_DICOM_XML_CONFIG");
		// Each row becomes a key/value pair in a Properties object; a repeated key keeps its last
		// value.
		Properties prop = new Properties();		
		do {
			final String key = result_set.getStringValue(0).trim();
			final String value = result_set.getStringValue(1).trim();

			prop.put(key, value);
			s_log.print(
					new Lazy<String>() {
						@Override
						public String force() {
							return key + " " + value;
						}
					}
			);
		} while (result_set.next());
		// Boolean.parseBoolean gives true only for "true" in any letter case; any other text, such
		// as "yes" or "1", gives false.
		m_xml_suffix = prop.getProperty("SUFFIX", ".xml");
		m_xml_if_primary = Boolean.parseBoolean(prop.getProperty("IF_XML_PRIMARY", "true"));
		m_xml_if_dicom_checkin = Boolean.parseBoolean(prop.getProperty("IF_DICOM_CHECKIN", "false"));
		m_xml_if_fill_custom_metadata = Boolean.parseBoolean(prop.getProperty("IF_FILL_CUSTOM_METADATA", "false"));
		
		// ORACLE_DICOM_IMAGE_CONFIG
		result_set = selectBinder.getResultSet("ORACLE_DICOM_IMAGE_CONFIG");
		// A fresh Properties object, so IF_FILL_CUSTOM_METADATA here is read independently of the
		// XML section's key of the same name.
		prop = new Properties();
		do {
			final String key = result_set.getStringValue(0).trim();
			final String value = result_set.getStringValue(1).trim();

			prop.put(key, value);
			s_log.print(
					new Lazy<String>() {
						@Override
						public String force() {
							return key + " " + value;
						}
					}
			);
		} while (result_set.next());
		m_dicom_prefix = prop.getProperty("DICOM_PREFIX", "dicom");
		m_dicom_suffix = prop.getProperty("DICOM_SUFFIX", ".dcm");
		m_thumb_suffix = prop.getProperty("THUMBNAIL_SUFFIX", ".jpg");
		m_thumb_verb = prop.getProperty("THUMBNAIL_VERB", "fileFormat=jpeg");
		m_image_if_thumb_primary = Boolean.parseBoolean(prop.getProperty("IF_THUMBNAIL_PRIMARY", "false"));
		m_image_if_dicom_checkin_pacs = Boolean.parseBoolean(prop.getProperty("IF_DICOM_CHECKIN_PACS", "false"));
		m_image_if_dicom_checkin_file = Boolean.parseBoolean(prop.getProperty("IF_DICOM_CHECKIN_FILE", "true"));
		m_image_if_thumb_checkin = Boolean.parseBoolean(prop.getProperty("IF_THUMBNAIL_CHECKIN", "false"));
		m_image_if_fill_custom_metadata = Boolean.parseBoolean(prop.getProperty("IF_FILL_CUSTOM_METADATA", "true"));
		
		// ORACLE_DICOM_EXTRA_CONFIG
		result_set = selectBinder.getResultSet("ORACLE_DICOM_EXTRA_CONFIG");
		// This section builds no map: only a key equal to LordeNexWADOLink, ignoring case, is
		// applied, and other keys are only logged. Without that key the UCM name stays
		// ORACLE_DICOM_WADO_LINK.
		do {
			final String key = result_set.getStringValue(0).trim();
			final String value = result_set.getStringValue(1).trim();

			if ("LordeNexWADOLink".equalsIgnoreCase(key)) {
				this.wado_link_ucm_name = value;
			}
			
			s_log.print(
					new Lazy<String>() {
						@Override
						public String force() {
							return key + " " + value;
						}
					}
			);
		} while (result_set.next());
		
	}
	
	/**
	 * All four checks are exact, case-sensitive TreeSet lookups against the trimmed names read
	 * from the file.
	 */
	boolean isAllowedGroup(String group_name) {
		return m_allowed_groups.contains(group_name);
	}

	boolean isAllowedType(String type_name) {
		return m_allowed_types.contains(type_name);
	}
	
	boolean isAllowedCreatedDicomType(String type_name) {
		return m_allowed_createddicom_types.contains(type_name);
	}
	
	boolean isAllowedXMLType(String type_name) {
		return m_allowed_xml_types.contains(type_name);
	}
	
	/**
	 * Returns the map's key view in sorted order; it is backed by the map, so removing from it
	 * removes entries from the map.
	 */
	Set<String> getUCMMetadataSet() {
		return m_metadata_map.keySet();
	}
	
	/**
	 * Builds the tags in the same sorted-key order readDataFile used for the indices, so
	 * ret[getSeriesUIDIndex()] is the series UID tag when that tag is mapped.
	 */
	String[] getDicomTags() {
		String[] ret = new String[m_metadata_map.size()];
		int index = 0;
		for (String ucm_meta: m_metadata_map.keySet()) {
			String dicom_meta = m_metadata_map.get(ucm_meta);
			ret[index] = dicom_meta;
			index++;
		}
		return ret;
	}
	
	/**
	 * Check these before using the matching index or UCM name getters: an unmapped tag leaves its
	 * index at 0, which looks like a real first position, and its UCM name null.
	 */
	boolean isRequiredWADOTagAppear() {
		return seriesUID_appear && studyUID_appear && SOPInstanceUID_appear;
	}
	
	boolean isRequiredModalityTagAppear() {
		return seriesUID_appear && studyUID_appear && modality_appear;
	}
	
	boolean isRequiredSOPClassTagAppear() {
		return studyUID_appear && SOPClassUID_appear;
	}
	
	boolean isPatientNameAppear() {
		return patientName_appear;
	}
	
	int getSeriesUIDIndex() {
		return seriesUID_index;
	}
	
	String getSeriesUIDUCMName() {
		return seriesUID_ucm_name;
	}
	
	int getStudyUIDIndex() {
		return studyUID_index;
	}
	
	String getStudyUIDUCMName() {
		return studyUID_ucm_name;
	}
	
	int getModalityIndex() {
		return modality_index;
	}
	
	int getPatientNameIndex() {
		return patientName_index;
	}
	
	int getSOPClassUIDIndex() {
		return SOPClassUID_index;
	}
	
	String getSOPClassUIDUCMName() {
		return SOPClassUID_ucm_name;
	}
	
	int getSOPInstanceUIDIndex() {
		return SOPInstanceUID_index;
	}
	
	String getWADOLinkUCMName() {
		return this.wado_link_ucm_name;
	}
	
	boolean isXMLCheckinMetadata() {
		return this.m_xml_if_fill_custom_metadata;
	}
	
	boolean isXMLCheckinDICOM() {
		return this.m_xml_if_dicom_checkin;
	}
	
	boolean isXMLPrimary() {
		return this.m_xml_if_primary;
	}
	
	String getXMLSuffix() {
		return this.m_xml_suffix;
	}
	
	String getDICOMPrefix() {
		return this.m_dicom_prefix;
	}
	
	String getDICOMSuffix() {
		return this.m_dicom_suffix;
	}
	
	String getThumbSuffix() {
		return this.m_thumb_suffix;
	}
	
	String getThumbVerb() {
		return this.m_thumb_verb;
	}
	
	boolean isImageCheckinDICOMPACS() {
		return this.m_image_if_dicom_checkin_pacs;
	}
	
	boolean isImageCheckinDICOMFile() {
		return this.m_image_if_dicom_checkin_file;
	}
	
	boolean isImageCheckinThumb() {
		return this.m_image_if_thumb_checkin;
	}
	
	boolean isImageThumbPrimary() {
		return this.m_image_if_thumb_primary;
	}
	
	boolean isImageCheckinMetadata() {
		return this.m_image_if_fill_custom_metadata;
	}
	
	// DICOM tags
	private static final String seriesUID_tag="0020000E";
	/**
	 * Only readDataFile's scan sets these; each *_appear flag stays false and each index 0 until a
	 * mapped tag matches.
	 */
	private int seriesUID_index;
	private boolean seriesUID_appear;
	private String seriesUID_ucm_name;
	
	private static final String studyUID_tag="0020000D";
	private int studyUID_index;
	private boolean studyUID_appear;
	private String studyUID_ucm_name;
	
	private static final String patientName_tag="00100010";
	private int patientName_index;
	private boolean patientName_appear;
	
	private static final String modality_tag="00080060";
	private int modality_index;
	private boolean modality_appear;
	
	private static final String SOPClassUID_tag="00080016";
	private int SOPClassUID_index;
	private boolean SOPClassUID_appear;
	private String SOPClassUID_ucm_name;
	
	// DICOM tags
	private static final String SOPInstanceUID_tag="00080018";
	private int SOPInstanceUID_index;
	private boolean SOPInstanceUID_appear;
	
	private long m_lastChangeTime = 0;
	
	/**
	 * Rebuilds the same path and compares its modification time with the one stored at load, so
	 * any difference, earlier or later, counts as a change. It reloads nothing, and a deleted file
	 * throws ServiceException instead of returning true.
	 */
	boolean isConfigChanged() throws ServiceException {
		String ucm_data_path = DirectoryLocator.getAppDataDirectory();
		String config_file_path = ucm_data_path + "/LordeNex/oracle_dicom_config.hda";
		File config_file = new File(config_file_path);
		if (!config_file.exists()) {
			throw new ServiceException("ucm dicom metadata map file not exist!");
		}
		return config_file.lastModified() != m_lastChangeTime;
	}
	
}
