/*
 * Supplies the harness versions of the EnvironmentSpecific hooks. A handle lookup builds an
 * IUHandleImpl from the kind and name, and the compiler lookup reports -1. There is no security
 * manager and no memory check. The protection-domain hooks return this class or null. Bootstrap
 * resources come from the single harness:/resource/system/ entry, which HarnessURLConnection
 * parses as kind resource and location system.
 */
package oracle.aurora.harness;

import java.net.URL;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.ProtectionDomain;

import oracle.aurora.vm.CachedLocaleData;
import oracle.aurora.vm.CachedLocales;
import oracle.aurora.vm.EnvironmentSpecific;
import oracle.aurora.vm.IUHandle;

import sun.misc.Resource;

public class EnvironmentSpecificImpl extends EnvironmentSpecific
{
    /**
     * The search base class and the extra argument are not used; the handle finds its file from
     * kind and name alone.
     */
    protected IUHandle lookupIUHandleImpl(String name, int kind,
                                          Class searchBaseClass,
                                          Object arg) {
        return new IUHandleImpl(kind, name);
    }

    protected int lookupIUHandleForCompilerImpl(String fullName,
                                                boolean findBin, boolean findSrc,
                                                IUHandle currentHandle,
                                                IUHandle[] result) {
        return -1;
    }

    protected java.lang.SecurityManager securityManagerImpl() {
        return null;
    }

    protected void checkMemoryImpl() {
        // No memory check in the harness.
    }

    /**
     * Read through the harness handler, this entry yields kind 3 (resource); with no location
     * component to skip, whatever follows "system/" becomes the resource name.
     */
    private static final String[] bootstrapResourceClassPath =
    {
	"harness:/resource/system/",
    };

	protected String[] bootstrapResourceClassPathImpl() {
	// The static array itself is returned from inside doPrivileged, so every caller gets the same
	// shared array.
	return (String[])AccessController.doPrivileged(
	    new PrivilegedAction() {
		public Object run() {
		    return bootstrapResourceClassPath;
		}
	    });
    }

    protected Class ownerProtectionDomainImpl() {
	return EnvironmentSpecificImpl.class;
    }

    private static ProtectionDomain ownerProtectionDomain(int ownerNumber) {
	// No distinct protection domain per owner number.
	return null;
    }

    protected Class fabricateProtectionDomainImpl() {
	return EnvironmentSpecificImpl.class;
    }

    // Ignore these:
    private static ProtectionDomain fabricateProtectionDomain(int owner) {
	return null;
    }

    private static ProtectionDomain fabricateProtectionDomain(int owner,
							      Class clazz) {
	return null;
    }

    public CachedLocales cachedLocalesData() {
	return new CachedLocaleData();
    }

    public CachedLocales cachedLocalesData(String localeName) {
	return new CachedLocaleData(localeName);
    }

    public CachedLocales cachedLocalesData(String subdir,
					   String localeName) {
	return new CachedLocaleData(subdir, localeName);
    }

    /**
     * A null resource gives a null URL, so res.getURL() is never called on null.
     */
    protected URL getPerhapsTransformedURLImpl(Resource res,
					       boolean transform) {
	// The URL is returned untransformed.
	return res==null ? null : res.getURL();
    }
}
