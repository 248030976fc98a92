/*
 * Stand-in for the DICOM library's object model: a DICOM data set read from and written to a
 * part-10 file (128-byte preamble, "DICM", file meta group in explicit VR little endian).
 * Reads explicit and implicit VR little endian data sets; sequences are skipped. Writes explicit
 * VR little endian. Turns native (uncompressed) pixel data into an image and an image into pixel
 * data, and the attributes into XML and back:
 *   <DICOM_OBJECT><element tag="00100010" vr="PN">Doe^Jane</element>...</DICOM_OBJECT>
 * (values of a multi-valued attribute separated by a backslash, as in the file).
 */
package oracle.ord.dicom.obj;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class DicomObj
{
  public static final String EXPLICIT_VR_LE = "1.2.840.10008.1.2.1";
  public static final String IMPLICIT_VR_LE = "1.2.840.10008.1.2";
  public static final String SECONDARY_CAPTURE = "1.2.840.10008.5.1.4.1.1.7";
  static final String IMPLEMENTATION_UID = "2.25.179820135470922946018273604125577091823";

  public static final int PIXEL_DATA = 0x7FE00010;

  private static final Logger s_logger = Logger.getLogger("oracle.ord.dicom.obj.DicomObj");

  private static final List<String> LONG_VRS = Arrays.asList("OB", "OD", "OF", "OL", "OV", "OW", "SQ", "SV",
      "UC", "UN", "UR", "UT", "UV");
  private static final List<String> TEXT_VRS = Arrays.asList("AE", "AS", "CS", "DA", "DS", "DT", "IS", "LO",
      "LT", "PN", "SH", "ST", "TM", "UC", "UI", "UR", "UT");

  /** Value representations of the attributes an implicit VR data set needs typed. */
  private static final Map<Integer, String> IMPLICIT_VRS = new TreeMap<Integer, String>();
  /**
   * Only these tags are given a type when a data set is read as implicit VR. Every other tag
   * becomes UN, or UL for a group length (element 0000), so its numbers are not shown as text. A
   * full DICOM library types every tag from its data dictionary.
   */
  static
  {
    for (int tag : new int[] { 0x00280002, 0x00280010, 0x00280011, 0x00280100, 0x00280101, 0x00280102,
        0x00280103, 0x00280006 })
      IMPLICIT_VRS.put(tag, "US");
    IMPLICIT_VRS.put(0x00280008, "IS");
    IMPLICIT_VRS.put(PIXEL_DATA, "OW");
  }

  /** One attribute: its value representation and raw little-endian value. */
  static class Attr
  {
    String vr;
    byte[] value;

    Attr(String vr, byte[] value)
    {
      this.vr = vr;
      this.value = value;
    }
  }

  private final TreeMap<Integer, Attr> m_attrs = new TreeMap<Integer, Attr>();

  public static int parseTag(String hex)
  {
    return (int)Long.parseLong(hex.trim(), 16);
  }

  public static String tagString(int tag)
  {
    return String.format("%08X", tag);
  }

  // ---- reading ----

  /**
   * Reads a file. Without requireHeader a data set with no preamble (explicit VR little endian)
   * is read too. With ignoreErrors a damaged or truncated file keeps what was read before.
   */
  public static DicomObj read(File file, boolean requireHeader, boolean ignoreErrors) throws IOException
  {
    ByteBuffer buf = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
    DicomObj obj = new DicomObj();
    boolean hasHeader = buf.limit() >= 132 && buf.get(128) == 'D' && buf.get(129) == 'I' && buf.get(130) == 'C'
        && buf.get(131) == 'M';
    if (!hasHeader && requireHeader)
      throw new IOException(file + " is not a DICOM part-10 file");
    try
    {
      boolean explicit = true;
      if (hasHeader)
      {
        buf.position(132);
        int metaEnd = -1;
        while (buf.remaining() >= 8 && (buf.getShort(buf.position()) & 0xFFFF) == 0x0002)
        {
          int tag = obj.readAttr(buf, true);
          if (tag == 0x00020000)
            metaEnd = buf.position() + obj.getInt(tag);
        }
        if (metaEnd >= 0 && metaEnd != buf.position())
          s_logger.fine("Incorrect header length");
        String syntax = obj.getString(0x00020010);
        if (IMPLICIT_VR_LE.equals(syntax))
          explicit = false;
        else if (!EXPLICIT_VR_LE.equals(syntax))
          throw new IOException("unsupported transfer syntax " + syntax);
      }
      while (buf.remaining() >= 8)
        obj.readAttr(buf, explicit);
    }
    catch (RuntimeException | IOException e)
    {
      if (!ignoreErrors)
        throw e instanceof IOException ? (IOException)e : new IOException("damaged DICOM file " + file + ": " + e, e);
      s_logger.fine("reading " + file + " stopped: " + e);
    }
    return obj;
  }

  private int readAttr(ByteBuffer buf, boolean explicit) throws IOException
  {
    int tag = ((buf.getShort() & 0xFFFF) << 16) | (buf.getShort() & 0xFFFF);
    String vr;
    long length;
    if (explicit)
    {
      vr = new String(new byte[] { buf.get(), buf.get() }, StandardCharsets.US_ASCII);
      if (LONG_VRS.contains(vr))
      {
        buf.getShort();
        length = buf.getInt() & 0xFFFFFFFFL;
      }
      else
        length = buf.getShort() & 0xFFFF;
    }
    else
    {
      length = buf.getInt() & 0xFFFFFFFFL;
      vr = IMPLICIT_VRS.getOrDefault(tag, (tag & 0xFFFF) == 0 ? "UL" : "UN");
    }
    if (length == 0xFFFFFFFFL)
    {
      if (tag == PIXEL_DATA)
        throw new IOException("encapsulated (compressed) pixel data is not supported");
      skipUndefined(buf);
      // The items of an undefined-length sequence are thrown away, and only an empty SQ entry is
      // kept. getStrings gives no values for it, and writeAttrs skips every SQ entry, including
      // one of defined length. So sequences are lost when a file is read and written again,
      // whereas a full DICOM library keeps them.
      m_attrs.put(tag, new Attr("SQ", new byte[0]));
      return tag;
    }
    if (length > buf.remaining())
      throw new EOFException("attribute " + tagString(tag) + " runs past the end of the file");
    byte[] value = new byte[(int)length];
    buf.get(value);
    m_attrs.put(tag, new Attr(vr, value));
    return tag;
  }

  /** Skips the items of a sequence of undefined length, up to its delimiter. */
  private static void skipUndefined(ByteBuffer buf)
  {
    int depth = 1;
    while (depth > 0)
    {
      int tag = ((buf.getShort() & 0xFFFF) << 16) | (buf.getShort() & 0xFFFF);
      long length = buf.getInt() & 0xFFFFFFFFL;
      if (tag == 0xFFFEE0DD || tag == 0xFFFEE00D)
        depth--;
      else if (tag == 0xFFFEE000 && length == 0xFFFFFFFFL)
        depth++;
      else if (tag == 0xFFFEE000)
        buf.position(buf.position() + (int)length);
      else
      {
        // an attribute inside an item of undefined length: explicit VR, header already half read
        buf.position(buf.position() - 4);
        String vr = new String(new byte[] { buf.get(), buf.get() }, StandardCharsets.US_ASCII);
        if (LONG_VRS.contains(vr))
        {
          buf.getShort();
          long len = buf.getInt() & 0xFFFFFFFFL;
          if (len == 0xFFFFFFFFL)
            depth++;
          else
            buf.position(buf.position() + (int)len);
        }
        else
          buf.position(buf.position() + (buf.getShort() & 0xFFFF));
      }
    }
  }

  // ---- values ----

  public boolean contains(int tag)
  {
    return m_attrs.containsKey(tag);
  }

  public String getVR(int tag)
  {
    Attr a = m_attrs.get(tag);
    return a == null ? null : a.vr;
  }

  /** The values of an attribute as text; empty when it is absent or has no text form. */
  public List<String> getStrings(int tag)
  {
    List<String> list = new ArrayList<String>();
    Attr a = m_attrs.get(tag);
    if (a == null || a.value.length == 0)
      return list;
    ByteBuffer b = ByteBuffer.wrap(a.value).order(ByteOrder.LITTLE_ENDIAN);
    switch (a.vr)
    {
    case "US": while (b.remaining() >= 2) list.add(String.valueOf(b.getShort() & 0xFFFF)); return list;
    case "SS": while (b.remaining() >= 2) list.add(String.valueOf(b.getShort())); return list;
    case "UL": while (b.remaining() >= 4) list.add(String.valueOf(b.getInt() & 0xFFFFFFFFL)); return list;
    case "SL": while (b.remaining() >= 4) list.add(String.valueOf(b.getInt())); return list;
    case "FL": while (b.remaining() >= 4) list.add(String.valueOf(b.getFloat())); return list;
    case "FD": while (b.remaining() >= 8) list.add(String.valueOf(b.getDouble())); return list;
    case "AT":
      while (b.remaining() >= 4)
        list.add(tagString(((b.getShort() & 0xFFFF) << 16) | (b.getShort() & 0xFFFF)));
      return list;
    default:
      if (!TEXT_VRS.contains(a.vr) && !("UN".equals(a.vr) && isText(a.value)))
        return list;
      String text = new String(a.value, charset());
      int end = text.length();
      while (end > 0 && (text.charAt(end - 1) == ' ' || text.charAt(end - 1) == 0))
        end--;
      text = text.substring(0, end);
      if (text.isEmpty())
        return list;
      if (a.vr.equals("LT") || a.vr.equals("ST") || a.vr.equals("UT"))
        list.add(text);
      else
        for (String v : text.split("\\\\", -1))
          list.add(v.trim());
      return list;
    }
  }

  private static boolean isText(byte[] value)
  {
    for (byte c : value)
      if ((c < 0x20 && c != 0 && c != '\r' && c != '\n' && c != '\t' && c != 0x1B) || c == 0x7F)
        return false;
    return true;
  }

  private Charset charset()
  {
    Attr cs = m_attrs.get(0x00080005);
    return cs != null && new String(cs.value, StandardCharsets.US_ASCII).contains("ISO_IR 192")
        ? StandardCharsets.UTF_8 : StandardCharsets.ISO_8859_1;
  }

  public String getString(int tag)
  {
    List<String> values = getStrings(tag);
    return values.isEmpty() ? null : values.get(0);
  }

  public int getInt(int tag)
  {
    String v = getString(tag);
    if (v == null)
      throw new IllegalStateException("attribute " + tagString(tag) + " is missing");
    return (int)Long.parseLong(v.trim());
  }

  /** Sets an attribute from its text form (numbers for the binary value representations). */
  public void put(int tag, String vr, String... values)
  {
    ByteBuffer b = ByteBuffer.allocate(8 * values.length).order(ByteOrder.LITTLE_ENDIAN);
    byte[] bytes;
    switch (vr)
    {
    case "US": case "SS": for (String v : values) b.putShort((short)Integer.parseInt(v.trim())); break;
    case "UL": case "SL": for (String v : values) b.putInt((int)Long.parseLong(v.trim())); break;
    case "FL": for (String v : values) b.putFloat(Float.parseFloat(v.trim())); break;
    case "FD": for (String v : values) b.putDouble(Double.parseDouble(v.trim())); break;
    case "AT":
      for (String v : values)
      {
        int t = parseTag(v);
        b.putShort((short)(t >>> 16)).putShort((short)t);
      }
      break;
    default:
      bytes = String.join("\\", values).getBytes(charset());
      if (bytes.length % 2 != 0)
      {
        bytes = Arrays.copyOf(bytes, bytes.length + 1);
        bytes[bytes.length - 1] = (byte)(vr.equals("UI") ? 0 : ' ');
      }
      m_attrs.put(tag, new Attr(vr, bytes));
      return;
    }
    m_attrs.put(tag, new Attr(vr, Arrays.copyOf(b.array(), b.position())));
  }

  public void putBytes(int tag, String vr, byte[] value)
  {
    byte[] v = value.length % 2 == 0 ? value : Arrays.copyOf(value, value.length + 1);
    m_attrs.put(tag, new Attr(vr, v));
  }

  // ---- writing ----

  /** Writes a part-10 file in explicit VR little endian, its file meta group made anew. */
  public void write(OutputStream out) throws IOException
  {
    if (!contains(0x00080016))
      put(0x00080016, "UI", SECONDARY_CAPTURE);
    if (!contains(0x00080018))
      put(0x00080018, "UI", newUID());
    DicomObj meta = new DicomObj();
    meta.putBytes(0x00020001, "OB", new byte[] { 0, 1 });
    meta.put(0x00020002, "UI", getString(0x00080016));
    meta.put(0x00020003, "UI", getString(0x00080018));
    meta.put(0x00020010, "UI", EXPLICIT_VR_LE);
    meta.put(0x00020012, "UI", IMPLEMENTATION_UID);
    ByteArrayOutputStream metaBytes = new ByteArrayOutputStream();
    meta.writeAttrs(metaBytes, 0x0002);
    DicomObj groupLength = new DicomObj();
    groupLength.put(0x00020000, "UL", String.valueOf(metaBytes.size()));

    ByteArrayOutputStream all = new ByteArrayOutputStream();
    all.write(new byte[128]);
    all.write("DICM".getBytes(StandardCharsets.US_ASCII));
    groupLength.writeAttrs(all, 0x0002);
    metaBytes.writeTo(all);
    writeAttrs(all, -1);
    out.write(all.toByteArray());
    out.flush();
  }

  private void writeAttrs(ByteArrayOutputStream out, int onlyGroup)
  {
    for (Map.Entry<Integer, Attr> e : m_attrs.entrySet())
    {
      int tag = e.getKey();
      int group = tag >>> 16;
      if ((onlyGroup >= 0 && group != onlyGroup) || (onlyGroup < 0 && group == 0x0002)
          || e.getValue().vr.equals("SQ"))
        continue;
      Attr a = e.getValue();
      boolean isLong = LONG_VRS.contains(a.vr);
      ByteBuffer h = ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN);
      h.putShort((short)group).putShort((short)tag).put(a.vr.getBytes(StandardCharsets.US_ASCII));
      if (isLong)
        h.putShort((short)0).putInt(a.value.length);
      else
        h.putShort((short)a.value.length);
      out.write(h.array(), 0, h.position());
      out.write(a.value, 0, a.value.length);
    }
  }

  public static String newUID()
  {
    UUID u = UUID.randomUUID();
    BigInteger n = new BigInteger(1, ByteBuffer.allocate(16).putLong(u.getMostSignificantBits())
        .putLong(u.getLeastSignificantBits()).array());
    return "2.25." + n;
  }

  // ---- pixels ----

  /** The first frame of native pixel data (grey 8/16 bit or RGB 8 bit) as an image. */
  public BufferedImage toImage() throws IOException
  {
    Attr pixels = m_attrs.get(PIXEL_DATA);
    if (pixels == null)
      throw new IOException("no pixel data");
    int rows = getInt(0x00280010), cols = getInt(0x00280011);
    int samples = contains(0x00280002) ? getInt(0x00280002) : 1;
    int bits = getInt(0x00280100);
    boolean signed = contains(0x00280103) && getInt(0x00280103) == 1;
    String photometric = getString(0x00280004);
    ByteBuffer b = ByteBuffer.wrap(pixels.value).order(ByteOrder.LITTLE_ENDIAN);
    int need = rows * cols * samples * (bits / 8);
    if (b.remaining() < need || (bits != 8 && bits != 16) || (samples != 1 && samples != 3))
      throw new IOException("unsupported or short pixel data");
    if (samples == 3)
    {
      if (bits != 8)
        throw new IOException("unsupported colour pixel data");
      boolean planar = contains(0x00280006) && getInt(0x00280006) == 1;
      BufferedImage img = new BufferedImage(cols, rows, BufferedImage.TYPE_INT_RGB);
      int n = rows * cols;
      for (int i = 0; i < n; i++)
      {
        int r = planar ? pixels.value[i] & 0xFF : pixels.value[3 * i] & 0xFF;
        int g = planar ? pixels.value[n + i] & 0xFF : pixels.value[3 * i + 1] & 0xFF;
        int bl = planar ? pixels.value[2 * n + i] & 0xFF : pixels.value[3 * i + 2] & 0xFF;
        img.setRGB(i % cols, i / cols, (r << 16) | (g << 8) | bl);
      }
      return img;
    }
    int[] v = new int[rows * cols];
    int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
    for (int i = 0; i < v.length; i++)
    {
      v[i] = bits == 8 ? (signed ? b.get() : b.get() & 0xFF) : (signed ? b.getShort() : b.getShort() & 0xFFFF);
      min = Math.min(min, v[i]);
      max = Math.max(max, v[i]);
    }
    BufferedImage img = new BufferedImage(cols, rows, BufferedImage.TYPE_BYTE_GRAY);
    byte[] out = ((java.awt.image.DataBufferByte)img.getRaster().getDataBuffer()).getData();
    boolean invert = "MONOCHROME1".equals(photometric);
    for (int i = 0; i < v.length; i++)
    {
      int grey = (bits == 8 && !signed) ? v[i] : (max == min ? 0 : (int)((v[i] - min) * 255L / (max - min)));
      out[i] = (byte)(invert ? 255 - grey : grey);
    }
    return img;
  }

  /** Sets the image pixel attributes and pixel data from an image: 8-bit grey or RGB. */
  public void setImage(BufferedImage img)
  {
    int w = img.getWidth(), h = img.getHeight();
    boolean grey = img.getType() == BufferedImage.TYPE_BYTE_GRAY;
    byte[] px = new byte[w * h * (grey ? 1 : 3)];
    for (int y = 0; y < h; y++)
      for (int x = 0; x < w; x++)
      {
        int i = y * w + x;
        int rgb = img.getRGB(x, y);
        if (grey)
          px[i] = (byte)img.getRaster().getSample(x, y, 0);
        else
        {
          px[3 * i] = (byte)(rgb >> 16);
          px[3 * i + 1] = (byte)(rgb >> 8);
          px[3 * i + 2] = (byte)rgb;
        }
      }
    put(0x00280002, "US", grey ? "1" : "3");
    put(0x00280004, "CS", grey ? "MONOCHROME2" : "RGB");
    if (!grey)
      put(0x00280006, "US", "0");
    put(0x00280010, "US", String.valueOf(h));
    put(0x00280011, "US", String.valueOf(w));
    put(0x00280100, "US", "8");
    put(0x00280101, "US", "8");
    put(0x00280102, "US", "7");
    put(0x00280103, "US", "0");
    putBytes(PIXEL_DATA, "OB", px);
  }

  // ---- XML ----

  /** Writes the attributes that have a text form (not the file meta group) as XML. */
  public void writeXml(Writer out) throws IOException
  {
    try
    {
      Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      Element root = doc.createElement("DICOM_OBJECT");
      doc.appendChild(root);
      for (Map.Entry<Integer, Attr> e : m_attrs.entrySet())
      {
        if ((e.getKey() >>> 16) == 0x0002 || e.getKey() == PIXEL_DATA)
          continue;
        List<String> values = getStrings(e.getKey());
        if (values.isEmpty() && !TEXT_VRS.contains(e.getValue().vr))
          continue;
        Element el = doc.createElement("element");
        el.setAttribute("tag", tagString(e.getKey()));
        el.setAttribute("vr", e.getValue().vr);
        el.setTextContent(String.join("\\", values));
        root.appendChild(el);
      }
      Transformer t = TransformerFactory.newInstance().newTransformer();
      t.setOutputProperty(OutputKeys.INDENT, "yes");
      t.transform(new DOMSource(doc), new StreamResult(out));
      out.flush();
    }
    catch (Exception e)
    {
      throw new IOException("cannot write the XML: " + e.getMessage(), e);
    }
  }

  /** Sets the attributes that an XML document of writeXml's form holds. */
  public void readXml(Reader in) throws IOException
  {
    NodeList list;
    try
    {
      Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(in));
      list = doc.getDocumentElement().getElementsByTagName("element");
    }
    catch (Exception e)
    {
      throw new IOException("cannot read the XML: " + e.getMessage(), e);
    }
    for (int i = 0; i < list.getLength(); i++)
    {
      Element el = (Element)list.item(i);
      String text = el.getTextContent();
      put(parseTag(el.getAttribute("tag")), el.getAttribute("vr"),
          text.isEmpty() ? new String[0] : text.split("\\\\", -1));
    }
  }
}
