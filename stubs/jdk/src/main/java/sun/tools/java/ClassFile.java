/* Stand-in for the old JDK's sun.tools.java.ClassFile: a file found on a ClassPath, in a folder or
   in a jar/zip file. */
package sun.tools.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ClassFile {
  private final File file;
  private final ZipFile zip;
  private final ZipEntry entry;

  public ClassFile(File file) {
    this.file = file;
    this.zip = null;
    this.entry = null;
  }

  public ClassFile(ZipFile zip, ZipEntry entry) {
    this.file = null;
    this.zip = zip;
    this.entry = entry;
  }

  public InputStream getInputStream() throws IOException {
    return file != null ? new FileInputStream(file) : zip.getInputStream(entry);
  }
}
