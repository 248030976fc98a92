/*
 * After a delete, checks the document's group and type from DOC_INFO against the config
 * allow-lists. When both are allowed, it passes the series UID, or the study UID with the SOP
 * class UID, to the DICOM table with a value of 1. The config and table are built on the first
 * call and kept in static fields for every later call. The logger is rebuilt from
 * LordeNexDebugOutput on each call.
 */
package LordeNex;

import intradoc.common.ExecutionContext;
import intradoc.common.ServiceException;
import intradoc.data.DataBinder;
import intradoc.data.DataException;
import intradoc.data.ResultSet;
import intradoc.data.Workspace;
import intradoc.shared.FilterImplementor;

public class LordeNexPostDeleteFilter implements FilterImplementor {
	
	private static LordeNexTable s_dicom_table;
	/**
	 * Set once setup finishes and never reset here, so the config file is not read again for later
	 * deletes.
	 */
	private static boolean s_isSetup = false;
	private static LordeNexLogger s_log;
	private static LordeNexConfig s_config;
	

	@Override
	public int doFilter(Workspace workspace, DataBinder binder, ExecutionContext context)
			throws DataException, ServiceException {
		
		// initialize log level for debugging
		int LordeNexDebugOutput = Integer.parseInt(binder.getEnvironmentValue("LordeNexDebugOutput"));
		// Rebuilt on every call from the environment value; an unset or non-numeric value throws
		// NumberFormatException.
		s_log = new LordeNexLogger(LordeNexDebugOutput);
		
		// get service name
		final String service_name = binder.getLocal("IdcService");
		s_log.print(
				new Lazy<String>() {
					@Override
					public String force() {
						return "service name: " + service_name;						
					}
				}
		);
		
		// get group name
		final String security_group = binder.getLocal("dSecurityGroup");
		s_log.print(
				new Lazy<String>() {
					@Override
					public String force() {
						return "security group: " + security_group;						
					}
				}
		);

		
		// get type name
		final String doc_type = binder.getLocal("dDocType");
		s_log.print(
				new Lazy<String>() {
					@Override
					public String force() {
						return "doc type: " + doc_type;						
					}
				}
		);
		
		if (!s_isSetup)
			setup(workspace);
		doProcess(workspace, binder, context);
		return 0;
	}
	
	private void setup(Workspace workspace) throws ServiceException, DataException {
		s_config = new LordeNexConfig(s_log);
		
		s_dicom_table = new LordeNexTable(workspace, "oracle_dicom_modality_table", "oracle_dicom_sopclass_table");
		s_dicom_table.setLogger(s_log);
		
		s_isSetup = true;
	}
	
	private void doProcess(Workspace workspace, DataBinder binder, ExecutionContext context) throws DataException, ServiceException {
		// Group and type are checked against the values in DOC_INFO, not against the binder locals
		// logged in doFilter.
		final ResultSet rs = binder.getResultSet("DOC_INFO");
		s_log.print(
				new Lazy<String>() {
					@Override
					public String force() {
						return rs.toString();						
					}
				}
		);
		
		// get group name
		final String security_group = rs.getStringValueByName("dSecurityGroup");
		s_log.print(
				new Lazy<String>() {
					@Override
					public String force() {
						return "security group: " + security_group;						
					}
				}
		);
		
		// get type name
		final String doc_type = rs.getStringValueByName("dDocType");
		s_log.print(
				new Lazy<String>() {
					@Override
					public String force() {
						return "doc type: " + doc_type;						
					}
				}
		);
		
		if (!s_config.isAllowedGroup(security_group))
			return;
		
		if (!s_config.isAllowedType(doc_type))
			return;
		
		// Guarded by the appear flag because an unmapped series UID tag would leave its UCM name
		// null.
		if (s_config.isRequiredModalityTagAppear()) {
			String sid = rs.getStringValueByName(s_config.getSeriesUIDUCMName());
			s_dicom_table.updateModalityRow(sid, 1);
		}
		
		// The study and SOP class UID values come from the DOC_INFO columns named by the UCM
		// fields those tags were mapped to in the config file.
		if (s_config.isRequiredSOPClassTagAppear()) {
			String stid = rs.getStringValueByName(s_config.getStudyUIDUCMName());
			String scuid = rs.getStringValueByName(s_config.getSOPClassUIDUCMName());
			s_dicom_table.updateSOPClassRow(stid, scuid, 1);
		}
	}

}
