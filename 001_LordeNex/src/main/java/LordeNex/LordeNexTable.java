/*
 * Keeps image counts per series and per study/SOP class pair in the two tables.
 * updateModalityTable and updateSOPClassTable look up the row first. On add they insert it with a
 * count of 1 when absent; otherwise they add or subtract one from NUMOFIMAGES. Table names and the
 * Workspace come from the constructor, and a level-0 logger is used until setLogger replaces it.
 * Database errors are printed by handleException and not rethrown.
 */
package LordeNex;

import intradoc.common.ServiceException;
import intradoc.data.DataException;
import intradoc.data.ResultSet;
import intradoc.data.Workspace;

class LordeNexTable 
{	
	/**
	 * Values for image_action; the row updates treat any value other than IMAGE_DEL as an add.
	 */
	static final int IMAGE_ADD = 0;
	static final int IMAGE_DEL = 1;
	private String m_modality_table_name;
	private String m_sopclass_table_name;
	private Workspace m_ws;
	/**
	 * Despite the s_ prefix this is a per-instance field, not static.
	 */
	private LordeNexLogger s_log = new LordeNexLogger(0);
	
	LordeNexTable(Workspace ws, String mtname, String stname) throws ServiceException, DataException
	{
		m_modality_table_name = mtname;
		m_sopclass_table_name = stname;
		m_ws = ws;
	}
	
	void setLogger(LordeNexLogger log)
	{
		s_log = log;
		
	}	

	// doubles single quotes so a value can be placed inside an SQL string literal
	private static String escape(String value)
	{
		// A null value stays null and, once concatenated, is written as the text null inside
		// quotes.
		return value == null ? null : value.replace("'", "''");
	}

	private void insertNewModalityRow(String series_uid, String study_uid, String patient_name,
			String modality) throws DataException
	{
	    // A new row always starts at NUMOFIMAGES 1. For series 1.2, study 3.4, patient A B and
	    // modality CT the values are ('1.2','3.4','A B','CT',1).
	    String sql = "INSERT INTO "+m_modality_table_name+
	             "(SERIESUID, STUDYUID, PATIENTNAME, MODALITY, NUMOFIMAGES) values" +
	             "(";
	    sql += "'"+escape(series_uid)+"',";
	    sql += "'"+escape(study_uid)+"',";
	    sql += "'"+escape(patient_name)+"',";
	    sql += "'"+escape(modality)+"',";
	    sql += "1)";

	    s_log.print(sql);
	    try
	    {
	    	m_ws.executeSQL(sql);
	    }
	    catch (Throwable t)
	    {
	    	handleException(t);
	    }
	}
	
	private void insertNewSOPClassRow(String study_uid, String sop_class_uid)
			throws DataException
	{
	    String sql =  "INSERT INTO "+m_sopclass_table_name+
	            "(STUDYUID, SOPUID, NUMOFIMAGES) values" +
	            "(";

	    sql += "'"+escape(study_uid)+"',";
	    sql += "'"+escape(sop_class_uid)+"',";
	    sql += "1)";

	    s_log.print(sql);
	    try
	    {
	    	m_ws.executeSQL(sql);
	    }
	    catch (Throwable t)
	    {
	    	handleException(t);
	    }
	}	
	
	/**
	 * Inserts when the series is absent, otherwise adjusts the existing row. Only the delete case
	 * for a missing series throws, with a RuntimeException outside any catch that reaches the
	 * caller.
	 */
	void updateModalityTable(String series_uid, String study_uid, String patient_name,
			String modality, int image_action) throws DataException
	{
	    if(!isSeriesInTable(series_uid, modality))
	    {
	    	if(image_action == IMAGE_DEL)
	    		throw new RuntimeException("series " + series_uid + " not in repos when delete");
	    	insertNewModalityRow(series_uid, study_uid,patient_name, modality);
	    }	   
	    else
	    	updateModalityRow(series_uid, image_action);
	 }
	
	void updateSOPClassTable(String study_uid, String sop_class_uid, int image_action)
			throws DataException
	{
	    if(!isSOPClassInTable(study_uid, sop_class_uid))
	    {
	    	if(image_action == IMAGE_DEL)
	    		throw new RuntimeException("SOP class " + sop_class_uid + " not in study " + 
	    				study_uid + " when delete");
	    	insertNewSOPClassRow(study_uid,sop_class_uid);
	    }
	    else
	    	updateSOPClassRow(study_uid, sop_class_uid, image_action);
	}
	
	/**
	 * Matches on SERIESUID alone, the primary key, so at most one row changes.
	 */
	void updateModalityRow(String series_uid, int image_action)  
	    		throws DataException
	{
	    String action = "UPDATE "+m_modality_table_name;
	    String sql;
	    switch(image_action)
	    {
	     case IMAGE_DEL:
	         sql = action + " SET NUMOFIMAGES=NUMOFIMAGES-1" +
	            	" where SERIESUID='"+escape(series_uid)+"'";
	         break;
	     default:  // any other action is treated as add
	         sql = action + " SET NUMOFIMAGES=NUMOFIMAGES+1" +
	            	" where SERIESUID='"+escape(series_uid)+"'";
	            break;
	     }
	    s_log.print(sql);
		try
		{
			m_ws.executeSQL(sql);
		}
		catch (Throwable t)
		{
			handleException(t);
		}
	}
	
	/**
	 * Matches on the STUDYUID and SOPUID pair, the composite key of the table.
	 */
	void updateSOPClassRow(String study_uid, String sop_class_uid, int image_action) 
			throws DataException
	{
	    String action = "UPDATE "+m_sopclass_table_name;
	    String sql;
	    switch(image_action)
	    {
	     case IMAGE_DEL:
	         sql = action + " SET NUMOFIMAGES=NUMOFIMAGES-1" +
	            	" where STUDYUID='"+escape(study_uid)+"'" +
	            	" AND SOPUID="+"'"+escape(sop_class_uid)+"'";
	         break;
	     default: // any other action is treated as add
	         sql = action + " SET NUMOFIMAGES=NUMOFIMAGES+1" +
	            	" where STUDYUID='"+escape(study_uid)+"'" +
	            	" AND SOPUID="+"'"+escape(sop_class_uid)+"'";;
	        break;
	    }	    
	    s_log.print(sql);
	    try
	    {
	    	m_ws.executeSQL(sql);
	    }
	    catch (Throwable t)
	    {
	    	handleException(t);
	    }	    
	}	
	 
	private boolean isSeriesInTable(String series_uid, String modality) throws DataException
	{
		boolean ret = false;
	    String sql = "SELECT MODALITY FROM "+m_modality_table_name +" WHERE SERIESUID="+
	                     "'"+escape(series_uid)+"'";
	    s_log.print(sql);
	    try
	    {
	    	ResultSet rs = m_ws.createResultSetSQL(sql);
	    	// Only the first row is read; with SERIESUID as primary key there is at most one.
	    	if(rs.first())
	    	{
	            // throw an exception if we have more than one modality for a series.
	            String tmsod = rs.getStringValue(0);
	            // The comparison ignores case, so ct and CT match. The RuntimeException is caught
	            // just below, printed, and the method returns false.
	            if(!tmsod.equalsIgnoreCase(modality))
	            	throw new RuntimeException("series " + series_uid + " has more than one modalities.");
	    		ret = true;
	    	}
	    }
	    catch (Throwable t)
	    {
	    	handleException(t);
	    }	
	    return ret;
	}

	/**
	 * Returns true only when a row for this exact study and SOP class pair exists; a query failure
	 * is printed and gives false.
	 */
	private boolean isSOPClassInTable(String study_uid, String sop_class_uid) throws DataException
	{
		boolean ret = false;
	    String sql = "SELECT SOPUID FROM "+m_sopclass_table_name +" where STUDYUID="+
	                     "'"+escape(study_uid)+"'" +
	                     " AND SOPUID="+"'"+escape(sop_class_uid)+"'";
	    s_log.print(sql);
	    try
	    {
	    	ResultSet rs = m_ws.createResultSetSQL(sql);
	    	if(rs.first())
	    		ret = true;
	    }
	    catch (Throwable t)
	    {
	    	handleException(t);
	    }	    
	    return ret;
	}

	/**
	 * The stack trace is printed, as the check-in filter prints its failures, whatever the debug
	 * level; nothing is rethrown to the caller, so the check-in or delete goes on.
	 */
	private void handleException(Throwable t)
	{
		t.printStackTrace();
	}
}
