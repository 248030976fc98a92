/*
 * Stand-in for the media library's seekable file output stream: writes straight to the file
 * (nothing is buffered, so written bytes are on disk without a close).
 */
package oracle.ord.media.jai.io;

import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class FileSeekableOutputStream extends OutputStream
{
  private final RandomAccessFile m_file;

  public FileSeekableOutputStream(String name) throws IOException
  {
    m_file = new RandomAccessFile(name, "rw");
    m_file.setLength(0);
  }

  public void write(int b) throws IOException
  {
    m_file.write(b);
  }

  public void write(byte[] b, int off, int len) throws IOException
  {
    m_file.write(b, off, len);
  }

  public void close() throws IOException
  {
    m_file.close();
  }
}
