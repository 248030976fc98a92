/*
 * Converts between strings, byte arrays, readers and streams. Decoding uses the charset name given
 * at construction, and a null name selects the platform default. The two copy methods move data in
 * 4096-unit chunks until read returns -1, then flush. The to* helpers wrap these copies with
 * in-memory sources and sinks.
 */
package oracle.aurora.compiler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;

public class CopyIO {

  String encoding;

  public CopyIO(String encoding) {
    this.encoding = encoding;
  }


  public Reader toReader(String s) {
    return new StringReader(s);
  }


  public InputStream toInputStream(byte[] bytes) throws IOException {
    return new ByteArrayInputStream(bytes);
  }


  Reader toReader(byte[] bytes) throws IOException {
    InputStream in = toInputStream(bytes);
    Reader r;
    if (encoding == null) {
      r = new InputStreamReader(in);
    } else {
      r = new InputStreamReader(in, encoding);
    }
    return r;
  }


  byte[] toBytes(InputStream in) throws IOException {
    // available() only sizes the first buffer; the output grows as needed, and copy reads until
    // end of stream whatever that estimate was.
    ByteArrayOutputStream out = new ByteArrayOutputStream(in.available());
    copy(out, in);
    out.close();
    return out.toByteArray();
  }


  String toString(InputStream in) throws IOException {
    InputStreamReader r;
    if (encoding != null) {
      r = new InputStreamReader(in, encoding);
    } else {
      r = new InputStreamReader(in);
    }
    return toString(r, in.available());
  }


  String toString(Reader in, int size) throws IOException {
    StringWriter out = new StringWriter(); // buffer size is ignored
    copy(out, in);
    out.close();
    return out.toString();
  }


  String toString(Reader in) throws IOException {
    return toString(in, 1024);
  }


  /**
   * Unlike the decoding methods, this passes encoding straight to OutputStreamWriter, which throws
   * NullPointerException for a null name, so encoding must be set. The buffer is presized at three
   * bytes per character; for example, size 1024 gives 3072.
   */
  public byte[] toEncoded(Reader in, int size) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream(3 * size);
    OutputStreamWriter w = new OutputStreamWriter(out, encoding);
    copy(w, in);
    // Closing the writer flushes bytes still held by the encoder before the array is read.
    w.close();
    return out.toByteArray();
  }


  byte[] toEncoded(Reader in) throws IOException {
    return toEncoded(in, 1024);
  }


  Reader toReader(InputStream in, String encoding) throws IOException {
    Reader r = new InputStreamReader(in, encoding);
    return r;
  }


  Reader toReader(InputStream in) throws IOException {
    Reader r = new InputStreamReader(in);
    return r;
  }


  void copy(Writer out, Reader in) throws IOException {
    char[] buf = new char[4096];
    int count = 0;
    // count starts at 0 so the loop runs at least once; a read of 0 writes nothing, and only -1
    // ends the loop.
    while (count >= 0) {
      count = in.read(buf);
      if (count > 0) {
        out.write(buf, 0, count);
      }
    }
    // out is flushed but not closed, so the caller still owns it.
    out.flush();
  }


  void copy(OutputStream out, InputStream in) throws IOException {
    byte[] buf = new byte[4096];
    int count = 0;
    while (count >= 0) {
      count = in.read(buf);
      if (count > 0) {
        out.write(buf, 0, count);
      }
    }
    // As in the Writer version, out is flushed but left open.
    out.flush();
  }

}
