package LordeNex;

import intradoc.common.ExecutionContext;
import intradoc.common.ServiceException;
import intradoc.data.DataBinder;
import intradoc.data.DataException;
import intradoc.data.Workspace;
import intradoc.provider.Provider;
import intradoc.provider.Providers;
import intradoc.server.Service;
import intradoc.server.ServiceManager;
import intradoc.server.UserStorage;
import intradoc.server.utils.CompInstallUtils;
import intradoc.shared.MetaFieldUtils;
import intradoc.shared.UserData;

import java.util.Properties;

/**
 * Simple utilities to create metadata on the fly
 */
public class LordeNexUtils {
    
    /**
     * Create a metadata field from a databinder passed to MetaFieldUtils
     *
     * @param ws workspace to use for operation
     * @param metaName metadata field name
     * @param metaCaption metadata field caption (display name in UCM)
     * @param metaType metadata field type
     */
    public static void createMetadataWithBinder(Workspace ws, String metaName, String metaCaption, String metaType) throws DataException, ServiceException {
        // An index is only wanted when the field does not exist yet, so re-running this for an
        // existing field only updates its definition.
        boolean addIndex = !MetaFieldUtils.hasDocMetaDef(metaName);
        try {
            DataBinder binder = new DataBinder();
            // "1" marks the field as new and "0" as an update of an existing definition, following
            // the same hasDocMetaDef check as addIndex.
            binder.putLocal("isNewMetaDataField", (addIndex ? "1" : "0"));
            binder.putLocal("dName", metaName);
            binder.putLocal("dCaption", metaCaption);
            binder.putLocal("dType", metaType);
            binder.putLocal("dIsRequired", "0");
            binder.putLocal("dIsEnabled", "1");
            binder.putLocal("dIsSearchable", "1");
            binder.putLocal("dIsOptionList", "0");
            binder.putLocal("dComponentName", "LordeNex");
            MetaFieldUtils.updateMetaDataFromBinder(ws, binder, null);
        }
        catch (Throwable t) {
            // ignoring the throwable
            addIndex = false;
        }
        // Runs only if the definition update did not throw, so a failed definition never gets an
        // index.
        if (addIndex) {
            CompInstallUtils.addIndex(ws,
                        "DocMeta", metaName);
        }
    }
    
    /**
     * Create a metadata field with services calls, triggered from the known service command
     * string constant
     *
     * @param ws workspace to use for operation
     * @param creator user the service is executed as
     * @param metaName metadata field name
     * @param metaCaption metadata field caption (display name in UCM)
     * @param metaType metadata field type
     */
    public static void createMetadataWithService(Workspace ws, String creator, String metaName, String metaCaption, String metaType) throws DataException, ServiceException {
        boolean addIndex = !MetaFieldUtils.hasDocMetaDef(metaName);
        try {
            final String SERVICE_ADD_METADEF = "ADD_METADEF";
            DataBinder binder = new DataBinder();
            binder.putLocal("IdcService", SERVICE_ADD_METADEF);
            binder.putLocal("dName", metaName);
            binder.putLocal("dCaption", metaCaption);
            binder.putLocal("dType", metaType);
            binder.putLocal("dIsRequired", "0");
            binder.putLocal("dIsEnabled", "1");
            binder.putLocal("dIsSearchable", "1");
            binder.putLocal("dIsOptionList", "0");
            binder.putLocal("dComponentName", "LordeNex");
            binder.putLocal("dDefaultValue", "");
            binder.putLocal("dIsOptionList", "0");
            binder.putLocal("dOptionListType", "choice");
            // Places the new field after all existing ones, e.g. a highest dOrder of 12 gives 13.
            binder.putLocal("dOrder",
                        ws.createResultSetSQL(
                                              "SELECT (MAX(dOrder)+1) as dOrder from DocMetaDefinition").getStringValueByName("dOrder"));
            // With suppressExceptions false, a ServiceException from the service is thrown, so
            // every failure reaches the catch and clears addIndex.
            executeService(binder, creator, false);
        }
        catch (Throwable t) {
            // ignoring the throwable
            addIndex = false;
        }
        if (addIndex) {
            CompInstallUtils.addIndex(ws,
                        "DocMeta", metaName);
        }
        
    }
    
    /**
     * Create a metadata field with program call
     *
     * @param ws workspace to use for operation
     * @param metaName metadata field name
     * @param metaCaption metadata field caption (display name in UCM)
     * @param metaType metadata field type
     */
    public static void createMetadataWithProperty(Workspace ws, String metaName, String metaCaption, String metaType) throws DataException, ServiceException {
        createMetadataWithProperty(ws,
                                   metaName, metaCaption,
                                   metaType, false);
    }
    
    /**
     * Create a metadata field with program call
     *
     * @param ws workspace to use for operation
     * @param metaName metadata field name
     * @param metaCaption metadata field caption (display name in UCM)
     * @param metaType metadata field type
     * @param isDisabled if true the metadata field is marked as disabled, otherwise as enabled
     */
    public static void createMetadataWithProperty(Workspace ws, String metaName, String metaCaption, String metaType, boolean isDisabled) throws DataException, ServiceException {
        // The same flag decides both insert versus update and whether an index is added.
        boolean isNewMetaDataField = !MetaFieldUtils.hasDocMetaDef(metaName);
        boolean addIndex = isNewMetaDataField;
        try {
            Properties props = new Properties();
            props.put("dCaption", metaCaption);
            props.put("dType", metaType);
            props.put("dIsRequired", "0");
            if (isDisabled) {
                props.put("dIsEnabled", "0");
            } else {
                props.put("dIsEnabled", "1");
            }
            props.put("dIsSearchable", "1");
            props.put("dIsOptionList", "0");
            props.put("dDefaultValue", "");
            props.put("dOptionListKey", "");
            props.put("dOptionListType", "");
            props.put("dOrder",
                      ws.createResultSetSQL(
                                            "SELECT (MAX(dOrder)+1) as dOrder from DocMetaDefinition").getStringValueByName("dOrder").trim());
            props.put("dComponentName", "LordeNex");
            MetaFieldUtils.updateMetaDataFromProps(ws, null, props, metaName, isNewMetaDataField);
        } 
        catch (Throwable t) {
            // ignoring the throwable
            addIndex = false;
        }
        if (addIndex) {
            CompInstallUtils.addIndex(ws,
                                      "DocMeta", metaName);
        }
    }

    /**
     * Method to get the System Workspace
     */
    private static Workspace getSystemWorkspace() {
        Workspace ws = null;
        // Yields null when no SystemDatabase provider is registered, and callers then work with a
        // null workspace.
        Provider parentProvider = Providers.getProvider("SystemDatabase");
        if (parentProvider != null) {
            ws = (Workspace)parentProvider.getProvider();
        }
        return ws;
    }
    
    /**
     * Method to get the User Data for the services
     */
    private static UserData getFullUserData(String userName, ExecutionContext eContext, Workspace ws) throws DataException, ServiceException {
        // A null workspace falls back to the system workspace.
        if (ws == null) {
            ws = getSystemWorkspace();
        }
        return UserStorage.retrieveUserDatabaseProfileDataFull(userName, ws, null, eContext, true, true);
    }
    
    
    /**
     * Method to execute the services calls, single point to avoid duplicate code -
     * all the services are called using this singular method.
     * If suppressExceptions is true, a service error is stored in the returned binder
     * instead of being thrown.
     */
    public static DataBinder executeService(DataBinder binder, String UserName, boolean suppressExceptions) throws DataException, ServiceException {
        
        Workspace ws = getSystemWorkspace();
    
        String serviceName = binder.getLocal("IdcService");
        // The service name must be in the local data; without it nothing is looked up or run.
        if (serviceName == null) {
            throw new DataException("!csIdcServiceMissing");
        }
    
        Service service = ServiceManager.getInitializedService(serviceName, binder, ws);
        // The service itself is the execution context for loading the full profile of the user it
        // runs as.
        service.setUserData(getFullUserData(UserName, service, ws));
        // The environment entry names the same user the service runs as.
        binder.m_environment.put("REMOTE_USER", UserName);

        ServiceException exep = null;
        try {
            // The security check precedes all actions, and pre, do and post actions run in that
            // order.
            service.setSendFlags(true, true); 
            service.initDelegatedObjects();      
            service.globalSecurityCheck();  
            service.preActions(); 
            service.doActions();   
            service.postActions();           
            service.updateSubjectInformation(true);
            service.updateTopicInformation(binder);
            // Only on success does the service's binder replace the caller's; on failure the
            // original binder is returned.
            binder = service.getBinder();
        } 
        catch (ServiceException se) {
            exep = se;
            se.printStackTrace();
        } 
        finally {
            // Cleanup runs whether or not the service failed.
            service.cleanUp(true);
        }
        if (exep != null) {

            if (suppressExceptions) {
                exep.printStackTrace();
                // Status fields are written only when no StatusCode value is already in the
                // binder.
                if (binder.getLocal("StatusCode") == null)
                {
                    binder.putLocal("StatusCode", String.valueOf(exep.m_errorCode));
                    binder.putLocal("StatusMessage", exep.getMessage());
                }
            } 
            else
            {
                // The rethrown exception keeps the error code and message but not the original
                // stack trace.
                throw new ServiceException(exep.m_errorCode, exep.getMessage());
            }
        }
        return binder;
    }
  
}
