/*
 * Delete-time filter that, when debug output is on, prints the request's service, group and type,
 * and every entry in the pending delete list. For each primary-file entry it also prints a binder
 * rebuilt from the entry's descriptor and filled with DOC_INFO. It returns 0 whenever it
 * completes.
 */
package LordeNex;

import intradoc.common.ExecutionContext;
import intradoc.common.ServiceException;
import intradoc.data.DataBinder;
import intradoc.data.DataException;
import intradoc.data.Workspace;
import intradoc.filestore.BasicIdcFileDescriptor;
import intradoc.server.utils.FileRevisionSelectionUtils;
import intradoc.shared.FilterImplementor;

import java.util.Enumeration;
import java.util.Map;

public class LordeNexDeleteFilter implements FilterImplementor {
	
	/**
	 * Static, so the level persists across calls and is shared by all instances.
	 */
	private static int s_LordeNexDebugOutput = 0;
	
	private static void debugPrint(Object obj) {
		if (s_LordeNexDebugOutput > 0) {
			System.out.println(obj);
		}
	}

	@Override
	public int doFilter(Workspace workspace, DataBinder binder, ExecutionContext context)
			throws DataException, ServiceException {
		// get service
		String service_name = binder.getLocal("IdcService");
		debugPrint("service name: " + service_name);
		
		// get group name
		String security_group = binder.getLocal("dSecurityGroup");
		debugPrint("security group: " + security_group);

		
		// get type name
		String doc_type = binder.getLocal("dDocType");
		debugPrint("doc type: " + doc_type);
		
		// initialize log level for debugging
		s_LordeNexDebugOutput = Integer.parseInt(binder.getEnvironmentValue("LordeNexDebugOutput"));
		
		debugPrint("Following are in delete list:");
		// files that are going to be deleted
		Map delete_list = (Map)context.getCachedObject("filesToDelete");
		for (Object key : delete_list.keySet()) {
			debugPrint(key + "=" + delete_list.get(key));
	
			BasicIdcFileDescriptor basic_file_descriptor = (BasicIdcFileDescriptor)delete_list.get(key);
			// Only the primary file rendition is examined further; other renditions are printed
			// above and then skipped.
			if (basic_file_descriptor.getProperty("RenditionId").equals("primaryFile")) {
				String sec_grp = basic_file_descriptor.getProperty("dSecurityGroup");
				String doc_typ = basic_file_descriptor.getProperty("dDocType");
				String doc_id = basic_file_descriptor.getProperty("dID");
				String doc_name = basic_file_descriptor.getProperty("dDocName");
				debugPrint("this is old filter binder:");
				debugPrint(binder);
				
				DataBinder doc_binder = new DataBinder();
				doc_binder.putLocal("dID", doc_id);
				doc_binder.putLocal("dSecurityGroup", sec_grp);
				doc_binder.putLocal("dDocType", doc_typ);
				doc_binder.putLocal("dDocName", doc_name);
				
				debugPrint("this is old made binder");
				debugPrint(doc_binder);
				
				// Fills doc_binder with a DOC_INFO result set for the given dID; the filter's own
				// binder is printed before and after this call.
				FileRevisionSelectionUtils.loadAdditionalDocInfo("DOC_INFO", doc_binder, context, workspace);
				
				debugPrint("this is new filter binder");
				debugPrint(binder);
				
				debugPrint("this is new made binder");
				debugPrint(doc_binder);
				
				debugPrint("this is DOC_INFO in made binder");
				debugPrint(doc_binder.getResultSet("DOC_INFO"));
				Enumeration e = doc_binder.getResultSetList();
				while (e.hasMoreElements()) {
					debugPrint(e.nextElement());
				}
			}
		}
		
		return 0;
	}

}
