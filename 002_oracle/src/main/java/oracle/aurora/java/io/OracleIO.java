package oracle.aurora.java.io;

import java.io.File;
import java.io.IOException;

/**
 * Resolves a path name against user.dir for file access. A relative name must resolve to user.dir
 * or a path below it. 'action' chooses whether a rejected name raises an IOException, raises an
 * UnsupportedOperationException, or yields null without an exception.
 */
class OracleIO {
  public final static int IO_EXCEPTION = 0;
  public final static int RUNTIME_EXCEPTION = 1;
  public final static int RETURN_NULL = 2;

  /**
   * Resolve a path against user.dir.  A relative path must stay below
   * user.dir; 'action' selects how an unacceptable path is reported.
   */
  public static String transformRelative(
      String path_name, int action) throws IOException, 
                                           UnsupportedOperationException {
    File offendingFile = new File(path_name);
    String transformedFilename = null;
    String userdir = (String)System.getProperty("user.dir");
    String errorMsg = null;

    String fileSeparator = File.separator;
    // The trailing separator makes the prefix test match whole path components. With user.dir
    // "/home/a/", "/home/ab/x" does not start with it, but "/home/a/x" does.
    if (!userdir.endsWith(fileSeparator)) userdir += fileSeparator;

    // Absolute names are returned as given and are not checked against user.dir.
    if (offendingFile.isAbsolute())
      transformedFilename = offendingFile.getPath();
    else if (userdir != null && new File(userdir).isAbsolute()) {
      transformedFilename = 
        offendingFile.getAbsoluteFile().toPath().normalize().toString();
      // The separator is appended so that a name resolving to user.dir itself passes. "/home/a" +
      // "/" starts with "/home/a/".
      if (!(transformedFilename + fileSeparator).startsWith(userdir))
        errorMsg = path_name+" is not an acceptable relative path when user.dir is "+userdir;
    }
    else
      errorMsg = "user.dir is "+userdir+" which is not an absolute path";
    if (errorMsg != null ){
      // RETURN_NULL returns null; any other action value falls through without throwing and
      // returns transformedFilename as computed.
      switch(action) {
      case RUNTIME_EXCEPTION: throw new UnsupportedOperationException(errorMsg);
      case IO_EXCEPTION: throw new IOException(errorMsg);
      case RETURN_NULL: return null;
      default: break;
      }
    }
    return transformedFilename;
  }

}
