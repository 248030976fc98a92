/*
 * Sets up and removes the content-server resources for DICOM handling. These are metadata fields
 * listed in an hda file, a security group with role rights, three document types, two counting
 * tables and a root folder. configInit and deconfigInit run each creation or deletion step in
 * turn, then report through infoMessage in m_binder. Each public step first calls setLogger. Steps
 * that go through other services build a fresh DataBinder and run it with
 * LordeNexUtils.executeService as the current user. Steps that create or query something also
 * place a result set in m_binder for display.
 */
package LordeNex;

import intradoc.common.ServiceException;
import intradoc.data.DataBinder;
import intradoc.data.DataException;
import intradoc.data.DataResultSet;
import intradoc.data.FieldInfo;
import intradoc.data.ResultSet;
import intradoc.resource.ResourceUtils;
import intradoc.server.DirectoryLocator;
import intradoc.server.Service;
import intradoc.shared.MetaFieldUtils;

import java.io.File;

public class LordeNexService extends Service
{
    public static final String UCM_DICOM_META_RS = "UCM_DICOM_META_LIST";
	public static final String UCM_DICOM_MAP_RS = "UCM_DICOM_META_MAP";
	/**
	 * The lower-case name is the database table passed to createTable and deleteTable; the
	 * matching upper-case _RS name is only the key the result set gets in m_binder.
	 */
	public static final String ORACLE_DICOM_MODALITY_TABLE =  "oracle_dicom_modality_table";
	public static final String ORACLE_DICOM_MODALITY_RS =  "ORACLE_DICOM_MODALITY_TABLE";
	
	public static final String ORACLE_DICOM_SOPCLASS_TABLE =  "oracle_dicom_sopclass_table";
	public static final String ORACLE_DICOM_SOPCLASS_RS =  "ORACLE_DICOM_SOPCLASS_TABLE";	
	
	/**
	 * The three document type names, added by createDocTypes and removed by deleteDocTypes in this
	 * same order.
	 */
	public static final String ORACLE_DICOM_DICOM_TYPE =  "DICOM";
	public static final String ORACLE_DICOM_DICOMXML_TYPE =  "DICOMXML";
	public static final String ORACLE_DICOM_CREATEDDICOM_TYPE =  "CREATEDDICOM";	
	
	public static final String ORACLE_DICOM_SECURITY_GROUP = "DICOMGroup";
	public static final String ORACLE_DICOM_FOLDER = "DICOM_FOLDER";
	/**
	 * Names of the two fields created by createExtraMetadata in addition to those listed in the
	 * hda file.
	 */
	public static final String ORACLE_DICOM_WADO_LINK = "ORACLE_DICOM_WADO_LINK";
	public static final String ORACLE_DICOM_INIT_FLAG = "ORACLE_DICOM_INIT_FLAG";
	
	/**
	 * Shared by every instance; it is replaced only when setLogger finds LordeNexDebugOutput,
	 * otherwise the last logger stays in place.
	 */
	private static LordeNexLogger s_log; 
	
	/**
	 * LordeNexDebugOutput must parse as an int, or NumberFormatException leaves the handler;
	 * when it is absent the existing logger is kept.
	 */
	private void setLogger(DataBinder binder)
	{
		String value = binder.getEnvironmentValue("LordeNexDebugOutput");
		if(value != null)
		{
			// The parsed number is passed to LordeNexLogger as given; a blank or non-numeric value
			// throws before s_log is touched.
			int numval =  Integer.parseInt(value);
			s_log = new LordeNexLogger(numval);
		}
	}
	
	/**
	 * Runs metadata, security group, doc types, tables and folder in that order. Each step is in
	 * its own catch of Throwable, so a failing step is skipped and the later ones still run. The
	 * completion message is written whatever the steps did.
	 */
	public void configInit() throws DataException, ServiceException 
	{
		setLogger(m_binder);
		
		try
		{
			createMetadata();
		}
		catch (Throwable e)
		{
		}

		try
		{
			createSecurityGroup();
		}
		catch (Throwable e)
		{
		}
		
		try
		{
			createDocTypes();
		}
		catch (Throwable e)
		{
		}

		try
		{
			createTables();
		}
		catch (Throwable e)
		{
		}

		try 
		{	
			createDicomFolder();
		}
		catch (Throwable e)
		{		
		}
		
		// Each step also sets infoMessage; this line runs last and overwrites them, so only this
		// text remains.
		m_binder.putLocal("infoMessage",
				"<h3>Oracle DICOM component has finished initialization.<h3>");
	}
	

	/**
	 * Removes the same five resources in the same order as configInit. Each step swallows its own
	 * failure so the rest still run, and the final message overwrites whatever the steps wrote.
	 */
	public void deconfigInit() throws DataException, ServiceException 
	{
		setLogger(m_binder);

		try
		{
			deleteMetadata();
		}
		catch (Throwable e)
		{
		}

		try
		{
			deleteSecurityGroup();
		}
		catch (Throwable e)
		{
		}

		try
		{
			deleteDocTypes();
		}
		catch (Throwable e)
		{
		}

		try
		{
			dropTables();
		}
		catch (Throwable e)
		{
		}
		  
		try 
		{	
			deleteDicomFolder();
		}
		catch (Throwable e)
		{
		}
		
		m_binder.putLocal("infoMessage",
				"<h3>Oracle DICOM component has removed its initialization.<h3>");
		
	}

	/**
	 * Runs START_SEARCH_INDEX with IsRebuild set to true, as the current user; createMetadata
	 * calls it after all fields have been added.
	 */
	private void createIndex() throws DataException,
			ServiceException 
	{
		DataBinder binder = new DataBinder();
		binder.putLocal("IdcService", "START_SEARCH_INDEX");
		binder.putLocal("IsRebuild", "true");
		LordeNexUtils.executeService(binder, m_userData.m_name, true);
	}

	/**
	 * Creates one field per row of UCM_DICOM_META_LIST, taking trimmed name, label and type from
	 * columns 0, 1 and 2. It then adds the two extra fields and rebuilds the search index. Any
	 * exception from a field creation leaves the method, so later rows, the extra fields and the
	 * rebuild are skipped.
	 */
	public void createMetadata() throws DataException, ServiceException
	{
		setLogger(m_binder);
		ResultSet rset = LordeNexService.readMetaDef();
		// An empty list creates no fields from the file; otherwise the loop ends when next()
		// reports no further row.
		while (rset.isRowPresent())
		{
			String mname = rset.getStringValue(0);
			mname = mname.trim();
			String mlabel = rset.getStringValue(1);
			mlabel = mlabel.trim();
			String mtype = rset.getStringValue(2);
			mtype = mtype.trim();			
			LordeNexUtils.createMetadataWithProperty(m_workspace, mname, mlabel, mtype);
			boolean go = rset.next();
			if (!go)
				break;
		}
		// Runs even when the hda list had no rows.
		createExtraMetadata();
		createIndex();
		m_binder.putLocal("infoMessage",
				"<h3>Following metadata have been created.<h3>");
		// The same result set that drove the loop is returned for display.
		m_binder.addResultSetDirect(UCM_DICOM_META_RS, rset);
	}
	
	private void createExtraMetadata() throws DataException, ServiceException
	{
		// Only the init flag call passes a fifth argument, true; what it changes is decided in
		// LordeNexUtils.
		LordeNexUtils.createMetadataWithProperty(m_workspace, ORACLE_DICOM_WADO_LINK, "Oracle Dicom WADO Link", "Memo");
		LordeNexUtils.createMetadataWithProperty(m_workspace, ORACLE_DICOM_INIT_FLAG, "Oracle Dicom Init Flag", "Text", true);
	}
	
	/**
	 * Only reads and shows the field list; nothing in the repository is changed.
	 */
	public void checkMetadata() throws DataException, ServiceException
	{
		setLogger(m_binder);
		ResultSet rset = LordeNexService.readMetaDef();
		m_binder.putLocal("infoMessage",
				"<h3>Following metadata are defined in oracle_dicom_meta_init.hda.<h3>");
		m_binder.addResultSetDirect(UCM_DICOM_META_RS, rset);
	}

	/**
	 * Reads UCM_DICOM_MAP from oracle_dicom_config.hda but places it in m_binder under
	 * UCM_DICOM_META_MAP.
	 */
	public void checkMapdata() throws DataException, ServiceException
	{
		setLogger(m_binder);
		ResultSet rset = LordeNexService.readMetaMap();
		m_binder.putLocal("infoMessage",
				"<h3>DICOM metadata map is defined in oracle_dicom_config.hda.<h3>");
		m_binder.addResultSetDirect(UCM_DICOM_MAP_RS, rset);
	}
	
	
	/**
	 * Unlike createMetadata, each deletion has its own catch, so a field that cannot be deleted
	 * does not stop the others or the extra fields.
	 */
	public void deleteMetadata() throws DataException, ServiceException 
	{
		setLogger(m_binder); 
		ResultSet rset = LordeNexService.readMetaDef();
		while (rset.isRowPresent())
		{
			String mname = rset.getStringValue(0);
			mname = mname.trim();
			try
			{
				MetaFieldUtils.deleteMetaData(m_workspace, this, mname);
			}
			catch (Throwable e)
			{
			}
			boolean go = rset.next();
			if (!go)
				break;
		}
		deleteExtraMetadata();		
		m_binder.putLocal("infoMessage",
				"<h3>Following metadata have been deleted.<h3>");
		m_binder.addResultSetDirect(UCM_DICOM_META_RS, rset);
	}
	
	private void deleteExtraMetadata() throws DataException, ServiceException
	{
		// Both deletions share one catch: if removing the WADO link field throws, the init flag
		// field is not attempted.
		try
		{
			MetaFieldUtils.deleteMetaData(m_workspace, this, ORACLE_DICOM_WADO_LINK);
			MetaFieldUtils.deleteMetaData(m_workspace, this, ORACLE_DICOM_INIT_FLAG);
		}
		catch (Throwable e)
		{
		}
	}
	 
	
	/**
	 * Reads UCM_DICOM_META_LIST from LordeNex/oracle_dicom_meta_init.hda under the app data
	 * directory; a missing file throws ServiceException instead of returning null.
	 */
	private static ResultSet readMetaDef() throws DataException, ServiceException
	{
		String datafolder = DirectoryLocator.getAppDataDirectory();
		String path = datafolder + "/LordeNex/oracle_dicom_meta_init.hda";
		File meta = new File(path);
		if(!meta.exists())
			throw new ServiceException("ucm dicom metadata init file not exist!");
		DataBinder binder = ResourceUtils.readDataBinderFromPath(path);
		return binder.getResultSet(UCM_DICOM_META_RS);		
	}
	
	/**
	 * Same steps as readMetaDef but for oracle_dicom_config.hda; a missing file throws
	 * ServiceException.
	 */
	private static ResultSet readMetaMap() throws DataException, ServiceException
	{
		String datafolder = DirectoryLocator.getAppDataDirectory();
		String path = datafolder + "/LordeNex/oracle_dicom_config.hda";
		File meta = new File(path);
		if(!meta.exists())
			throw new ServiceException("ucm dicom metadata map file not exist!");		
		DataBinder binder = ResourceUtils.readDataBinderFromPath(path);
		return binder.getResultSet("UCM_DICOM_MAP");		
	}

	/**
	 * Creates two tables with fixed-length columns of 64. The modality table is keyed by
	 * SERIESUID; the SOP class table has a composite key of STUDYUID and SOPUID.
	 */
	public void createTables() throws DataException, ServiceException 
	{
		setLogger(m_binder); 
		String modality_table = ORACLE_DICOM_MODALITY_TABLE;
		String[] colmns = {"SERIESUID", "STUDYUID", "PATIENTNAME", "MODALITY", "NUMOFIMAGES"};
		String[] pk = {"SERIESUID"};	
		FieldInfo[] finfo = new FieldInfo[colmns.length];
		for(int i=0; i<finfo.length; i++)
		{
			finfo[i] = new FieldInfo();
			finfo[i].m_name = colmns[i];
			finfo[i].m_isFixedLen = true;
			finfo[i].m_maxLen = 64;
			// NUMOFIMAGES is an integer column
			if(i > 3)
				finfo[i].m_type = 3;
		}
		 // If this throws, the SOP class table is not attempted and no result set is added.
		 m_workspace.createTable(modality_table, finfo, pk);
		 m_binder.putLocal("infoMessage",
			"<h3>Modality and SOP class tables have been created.<h3>");
		 // The result set carries only the column names and no rows.
		 DataResultSet rs = new DataResultSet(colmns);
		 m_binder.addResultSetDirect(ORACLE_DICOM_MODALITY_RS, rs);
		 
		 String sop_table = ORACLE_DICOM_SOPCLASS_TABLE;
		 String[] scolmns = {"STUDYUID", "SOPUID", "NUMOFIMAGES"};
		 String[] spk = {"STUDYUID","SOPUID"};
		 finfo = new FieldInfo[scolmns.length];
		 for(int i=0; i<finfo.length; i++)
		 {
			 finfo[i] = new FieldInfo();
			 finfo[i].m_name = scolmns[i];
			 finfo[i].m_isFixedLen = true;
			 finfo[i].m_maxLen = 64;
			 // i > 1 picks only index 2, NUMOFIMAGES, among the three columns.
			 if(i > 1)
				 finfo[i].m_type = 3;			 
		 }			 
		 m_workspace.createTable(sop_table, finfo, spk);		 

	  	 rs = new DataResultSet(scolmns);
		 m_binder.addResultSetDirect(ORACLE_DICOM_SOPCLASS_RS, rs);	
	}

	/**
	 * Reads each table's column list from the database and builds a comma-joined select. For
	 * columns SERIESUID and STUDYUID the list is "SERIESUID,STUDYUID". A table whose column list
	 * is null or empty is skipped and gets no result set.
	 */
	public void checkTables() throws DataException, ServiceException 
	{
		setLogger(m_binder); 
		
		String modality_table = ORACLE_DICOM_MODALITY_TABLE;
		m_binder.putLocal("infoMessage",
			"<h3>Modality and SOP table are defined in database.<h3>");
		FieldInfo[] finfo = m_workspace.getColumnList(modality_table);
		if(finfo != null && finfo.length > 0)
		{
			String[] colmns = new String[finfo.length];
			String collist = "";
			for(int i=0; i<colmns.length; i++)
			{
				colmns[i] = finfo[i].m_name;
				if(collist.length() > 0)
					collist += ",";
				collist += colmns[i]; 
			}
			
			String query = "SELECT "+collist+" FROM " + modality_table;
			String series = m_binder.getLocal("oracle_dicom_series_uid");
			String study = m_binder.getLocal("oracle_dicom_study_uid");
			// A study UID takes precedence: when both UIDs are given only STUDYUID filters. Single
			// quotes are doubled, so 1.2'3 becomes '1.2''3'. With neither UID given, every row is
			// returned.
			if(study != null && study.length() > 0)
			{
				query += " where STUDYUID='" + study.replace("'", "''")+"'";
			}
			else
			{
				if(series != null && series.length() > 0)
					query += " where SERIESUID='" + series.replace("'", "''")+"'";
			}
			s_log.print(query);			
			ResultSet rset = m_workspace.createResultSetSQL(query);
		  	DataResultSet rs = new DataResultSet();
		  	// The rows are copied into a DataResultSet, and that copy is what goes into m_binder.
		  	rs.copy(rset);
			m_binder.addResultSetDirect(ORACLE_DICOM_MODALITY_RS, rs);
		}

		String sop_table = ORACLE_DICOM_SOPCLASS_TABLE;
		finfo = m_workspace.getColumnList(sop_table);
		if(finfo != null && finfo.length > 0)
		{
			String[] colmns = new String[finfo.length];
			String collist = "";
			for(int i=0; i<colmns.length; i++)
			{
				colmns[i] = finfo[i].m_name;
				if(collist.length() > 0)
					collist += ",";
				collist += colmns[i]; 
			}
			
			String query = "SELECT "+collist+" FROM " + sop_table;
			m_binder.getLocal("oracle_dicom_series_uid");
			String study = m_binder.getLocal("oracle_dicom_study_uid");
			// The SOP class table can be filtered only by study UID; without one, all rows are
			// returned.
			if(study != null && study.length() > 0)
			{
				query += " where STUDYUID='" + study.replace("'", "''")+"'";	
			}
			s_log.print(query);	
			ResultSet rset = m_workspace.createResultSetSQL(query);
		  	DataResultSet rs = new DataResultSet();
		  	rs.copy(rset);
			m_binder.addResultSetDirect(ORACLE_DICOM_SOPCLASS_RS, rs);
		}
	}	
	
	/**
	 * If dropping the modality table throws, the SOP class table is not dropped.
	 */
	public void dropTables() throws DataException, ServiceException 
	{
		setLogger(m_binder);
		 
		m_workspace.deleteTable(ORACLE_DICOM_MODALITY_TABLE);
		m_workspace.deleteTable(ORACLE_DICOM_SOPCLASS_TABLE);
		 m_binder.putLocal("infoMessage",
			"<h3>Modality and SOP class tables have been dropped.<h3>");
	}	
	
	
	/**
	 * Issues three ADD_DOCTYPE calls through one binder. An exception in any call stops the
	 * remaining ones and the message.
	 */
	public void createDocTypes() throws DataException, ServiceException 
	{
		setLogger(m_binder); 
		String op = m_userData.m_name;
		DataBinder binder = new DataBinder();
		binder.putLocal("IdcService", "ADD_DOCTYPE");
		binder.putLocal("dDocType", ORACLE_DICOM_DICOM_TYPE);
		binder.putLocal("dDescription", "DICOM Images");
		binder.putLocal("dGif", "ucm_document.png");
		LordeNexUtils.executeService(binder, op, true);
		
		// create a doctype to store dicom meta info
		binder.clearResultSets();
		binder.getLocalData().clear();
		
		binder.putLocal("IdcService", "ADD_DOCTYPE");
		binder.putLocal("dDocType", ORACLE_DICOM_DICOMXML_TYPE);
		binder.putLocal("dDescription", "XML metadata of DICOM Images");
		binder.putLocal("dGif", "icon_xls.png");
		LordeNexUtils.executeService(binder, op, true);

		binder.clearResultSets();
		binder.getLocalData().clear();
		
		binder.putLocal("IdcService", "ADD_DOCTYPE");
		binder.putLocal("dDocType", ORACLE_DICOM_CREATEDDICOM_TYPE);
		binder.putLocal("dDescription", "Created DICOM from image plus xml");
		binder.putLocal("dGif", "icon_xls.png");
		LordeNexUtils.executeService(binder, op, true);

		m_binder.putLocal("infoMessage",
				"<h3>Oracle DICOM related Doc Types have been created.<h3>");
	}
	
	public void deleteDocTypes() throws DataException, ServiceException 
	{
		setLogger(m_binder); 	
		
		DataBinder binder = new DataBinder();
		binder.putLocal("IdcService", "DELETE_DOCTYPE");
		binder.putLocal("dDocType", ORACLE_DICOM_DICOM_TYPE);
		String op = m_userData.m_name;
		LordeNexUtils.executeService(binder, op, true);
		
		binder.clearResultSets();
		binder.getLocalData().clear();

		binder.putLocal("IdcService", "DELETE_DOCTYPE");
		binder.putLocal("dDocType", ORACLE_DICOM_DICOMXML_TYPE);
		LordeNexUtils.executeService(binder, op, true);

		binder.clearResultSets();
		binder.getLocalData().clear();

		binder.putLocal("IdcService", "DELETE_DOCTYPE");
		binder.putLocal("dDocType", ORACLE_DICOM_CREATEDDICOM_TYPE);
		LordeNexUtils.executeService(binder, op, true);

		m_binder.putLocal("infoMessage",
				"<h3>Oracle DICOM related Doc Types have been deleted.<h3>");
	}

	/**
	 * ADD_GROUP is outside any catch, so its failure ends the method before any role is edited.
	 * The two EDIT_ROLE calls each have their own catch, so a failure for guest still lets
	 * sysmanager be set. Privilege strings are passed as given.
	 */
	public void createSecurityGroup() throws DataException, ServiceException 
	{
		setLogger(m_binder); 
		DataBinder binder = new DataBinder();
		binder.putLocal("IdcService", "ADD_GROUP");
		binder.putLocal("dGroupName", ORACLE_DICOM_SECURITY_GROUP);
		binder.putLocal("dPrivilege", "7");
		binder.putLocal("dDescription", "DICOM Image Group");
		String op = m_userData.m_name;
		LordeNexUtils.executeService(binder, op, true);
		
		try
		{
			binder.clearResultSets();
			binder.getLocalData().clear();
			binder.putLocal("IdcService", "EDIT_ROLE");
			binder.putLocal("dRoleName", "guest");
			binder.putLocal("dGroupName", ORACLE_DICOM_SECURITY_GROUP);
			binder.putLocal("dPrivilege", "0");
			LordeNexUtils.executeService(binder, op, true);
		} 	
		catch(Throwable e)
		{
			
		}
		
		try
		{
			binder.clearResultSets();
			binder.getLocalData().clear();		
			binder.putLocal("IdcService", "EDIT_ROLE");
			binder.putLocal("dRoleName", "sysmanager");
			binder.putLocal("dGroupName", ORACLE_DICOM_SECURITY_GROUP);
			binder.putLocal("dPrivilege", "15");
			LordeNexUtils.executeService(binder, op, true);
		}
		catch(Throwable e)
		{
			
		}
				
		m_binder.putLocal("infoMessage",
				"<h3>Oracle DICOM related secutiry groups have been created.<h3>");
		 
	}

	/**
	 * The QUERY_GROUP result stays in the local binder; nothing is copied into m_binder.
	 */
	public void checkSecurityGroup() throws DataException, ServiceException 
	{
		setLogger(m_binder); 
		DataBinder binder = new DataBinder();
		binder.putLocal("IdcService", "QUERY_GROUP");
		binder.putLocal("dGroupName", ORACLE_DICOM_SECURITY_GROUP);
		String op = m_userData.m_name;
		LordeNexUtils.executeService(binder, op, true);
	}

	public void deleteSecurityGroup() throws DataException, ServiceException 
	{
		setLogger(m_binder); 
		DataBinder binder = new DataBinder();
		binder.putLocal("IdcService", "DELETE_GROUP");
		binder.putLocal("dGroupName", ORACLE_DICOM_SECURITY_GROUP);
		String op = m_userData.m_name;
		LordeNexUtils.executeService(binder, op, true);
		m_binder.putLocal("infoMessage",
				"<h3>Oracle DICOM related secutiry groups have been deleted.<h3>");
		
	}

	/**
	 * Creates the folder directly under FLD_ROOT with folder type owner.
	 */
	public void createDicomFolder() throws DataException, ServiceException 
	{
		setLogger(m_binder); 
		DataBinder binder = new DataBinder();
		binder.putLocal("IdcService", "FLD_CREATE_FOLDER");
		binder.putLocal("fParentGUID", "FLD_ROOT");
		binder.putLocal("fFolderType", "owner");
		binder.putLocal("fFolderName", ORACLE_DICOM_FOLDER);
		String op = m_userData.m_name;
		LordeNexUtils.executeService(binder, op, true);
		
	}
	
	public void deleteDicomFolder() throws DataException, ServiceException 
	{
		setLogger(m_binder); 
		DataBinder binder = new DataBinder();
		binder.putLocal("IdcService", "FLD_DELETE");
		// The folder is identified by path rather than by GUID, so it must sit at the root under
		// this exact name.
		binder.putLocal("item1", "path:/" + ORACLE_DICOM_FOLDER);
		String op = m_userData.m_name;
		LordeNexUtils.executeService(binder, op, true);		
	}
}
