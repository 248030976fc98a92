package LordeNex;

import intradoc.common.ExecutionContext;
import intradoc.common.ServiceException;
import intradoc.data.DataBinder;
import intradoc.data.DataException;
import intradoc.data.Workspace;
import intradoc.server.IdcExtendedLoader;
import intradoc.server.Service;
import intradoc.shared.ComponentClassFactory;
import intradoc.shared.FilterImplementor;
import intradoc.shared.MetaFieldUtils;

/*
 * runs the LordeNexInit service after services load and the LordeNexRemove service on uninstall
 */
public class LordeNexInstallFilter implements FilterImplementor {
	
	private static LordeNexLogger s_log;
	
	@Override
	public int doFilter(Workspace workspace, DataBinder binder, ExecutionContext context)
			throws DataException, ServiceException {
		
		// filterParameter names the hook that fired. A missing or non-string value makes the
		// filter do nothing.
		Object filter_parameter = context.getCachedObject("filterParameter");
		
		
		if (filter_parameter == null) {
			return 0;
		}
		
		if (!(filter_parameter instanceof String)) {
			return 0;
		}
		
		String hook_name = (String) filter_parameter;
				
		IdcExtendedLoader extended_loader = null;
		
		// retrieve extendedloader resources
		if(context instanceof IdcExtendedLoader) {
			extended_loader = (IdcExtendedLoader) context;
			if (workspace == null)
				workspace = extended_loader.getLoaderWorkspace();
		}
		else if (context instanceof Service) {
			extended_loader = (IdcExtendedLoader) ComponentClassFactory.createClassInstance("IdcExtendedLoader", "intradoc.server.IdcExtendedLoader", "!csCustomInitializerConstructionError");
		}
		
		// initialize logger
		if (hook_name.equals("extraAfterServicesLoadInit")) {
			// initialize log level for debugging
			int LordeNexDebugOutput = Integer.parseInt(binder.getEnvironmentValue("LordeNexDebugOutput"));
			s_log = new LordeNexLogger(LordeNexDebugOutput);
		
			// The metadata field ORACLE_DICOM_INIT_FLAG acts as the marker. LordeNexInit runs
			// only while that field is not defined, so startups that find it defined skip it.
			boolean oracle_dicom_init_flag_nonexist = !MetaFieldUtils.hasDocMetaDef("ORACLE_DICOM_INIT_FLAG");
			if (oracle_dicom_init_flag_nonexist) {
				String user_name = "sysadmin";
				DataBinder ncBinder = new DataBinder();
				ncBinder.putLocal("IdcService", "LordeNexInit");
				LordeNexUtils.executeService(ncBinder, user_name, true);
			}
		}
		else if (hook_name.equals("LordeNexComponentUninstallFilter")) {
			// The uninstall hook runs LordeNexRemove every time, with no marker check. It does
			// not set s_log.
			String user_name = "sysadmin";
			DataBinder binder1 = new DataBinder();
			binder1.putLocal("IdcService", "LordeNexRemove");
			LordeNexUtils.executeService(binder1, user_name, true);
		}
		return 0;
	}
	
}
