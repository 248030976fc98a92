/* Stand-in for the old JDK's sun.tools.java.ClassPath: a class path (folders and jar/zip files)
   that is searched for a file by its relative name. */
package sun.tools.java;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ClassPath {
  private final List<Object> entries = new ArrayList<>(); // File (a folder) or ZipFile

  /** Takes the entries of a path separated by File.pathSeparator; missing ones are skipped. */
  public ClassPath(String pathstr) {
    for (String part : pathstr.split(File.pathSeparator)) {
      File f = new File(part.isEmpty() ? "." : part);
      if (f.isDirectory()) {
        entries.add(f);
      } else if (f.isFile()) {
        try {
          entries.add(new ZipFile(f));
        } catch (IOException e) {
          // Not a zip: nothing to find in it.
        }
      }
    }
  }

  /** The first file of that relative name (separated by File.separatorChar) on the path, or null. */
  public ClassFile getFile(String name) {
    String entryName = name.replace(File.separatorChar, '/');
    for (Object entry : entries) {
      if (entry instanceof File) {
        File f = new File((File) entry, name);
        if (f.isFile()) {
          return new ClassFile(f);
        }
      } else {
        ZipEntry e = ((ZipFile) entry).getEntry(entryName);
        if (e != null && !e.isDirectory()) {
          return new ClassFile((ZipFile) entry, e);
        }
      }
    }
    return null;
  }
}
