package oracle.aurora.harness;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import oracle.aurora.vm.IUHandle;

import sun.tools.java.ClassFile;
import sun.tools.java.ClassPath;

public final class IUHandleImpl extends IUHandle {
    /**
     * The class path is read once, when this class is initialized, so later changes to
     * java.class.path are not seen.
     */
    private static ClassPath path = new ClassPath(System.getProperty("java.class.path"));

    int type;
    String name;
    ClassFile file;

    IUHandleImpl(int type, String name) {
	this.type = type;
	this.name = name;
	// A '/' in the name becomes the platform separator before the class path lookup. A class
	// (type 2) or source (type 1) is stored in a file of its name with .class or .java added.
	file = path.getFile(name.replace('/', java.io.File.separatorChar)
			    + (type == 2 ? ".class" : type == 1 ? ".java" : ""));
    }

    public java.lang.Class loadClass() throws ClassNotFoundException {
	return java.lang.Class.forName(name.replace('/', '.'));
    }

    public java.io.InputStream inputStream() throws IOException {
        if (file == null)
            throw new FileNotFoundException(name);
	return file.getInputStream();
    }

    /**
     * forCompiler makes no difference here.
     */
    public java.io.InputStream inputStream(boolean forCompiler)
	throws IOException {

	return inputStream();
    }

    public Object resolverObject() {
	return null;
    }

    public IUHandle sourceHandle(boolean orElseCurrent) {
	return null;
    }

    public String toString(String nativeEncoding) {
	return toString();
    }

    public String name(boolean forceTrueExtendedName) {
	return toString();
    }
}
