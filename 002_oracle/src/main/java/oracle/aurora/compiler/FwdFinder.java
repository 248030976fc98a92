/*
 * Passes every ClassFinder call unchanged to the finder given at construction, close included, so
 * its results and exceptions come straight through. Subclasses override single methods to change
 * some answers while the rest keep forwarding.
 */
package oracle.aurora.compiler;

/**
 * A finder that passes every question to a far finder; subclasses change some answers.
 */
public class FwdFinder implements ClassFinder {
    /**
     * Set once by the constructor; if it is null, the failure shows up only when a method is first
     * called.
     */
    protected ClassFinder farFinder;

    public FwdFinder(ClassFinder farFinder) {
	this.farFinder = farFinder;
    }
    public ExternalEntity find(QName name) {return farFinder.find(name);}
    public ExternalEntity find(QName name,int kind) {return farFinder.find(name,kind);}
    public boolean packageExists(String packageName) throws DontKnowException {
	return farFinder.packageExists(packageName);
    }
    public boolean isPotentialSource(ExternalEntity source,QName className) throws DontKnowException {
	return farFinder.isPotentialSource(source,className);
    }
    public String [] getAllClasses(String packageName,int kind) throws DontKnowException {
	return farFinder.getAllClasses(packageName,kind);
    }
    public String [] getAllPackages(String packageName) throws DontKnowException {
	return farFinder.getAllPackages(packageName);
    }
    public void close() {farFinder.close();}
}
