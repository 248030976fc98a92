/*
 * Stand-in for the DICOM library's object service on one file: an image copy of a DICOM file
 * (processCopy), its attributes as XML (extractMetadata), and a new DICOM file from XML
 * attributes and the image this service was made on (createDicom).
 */
package oracle.ord.dicom.client;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

import javax.imageio.ImageIO;

import oracle.ord.dicom.obj.DicomObj;

public class DicomObjectService extends DicomService
{
  private final File m_file;

  public DicomObjectService(File file, boolean requireHeader)
  {
    super(requireHeader);
    m_file = file;
  }

  private DicomObj read() throws IOException
  {
    return DicomObj.read(m_file, m_requireHeader, false);
  }

  /**
   * Writes the image of the DICOM file in the format the verb names: "fileFormat=jpeg" (the key
   * and value in any case; other formats that ImageIO writes, e.g. png, too).
   */
  public void processCopy(String verb, OutputStream out) throws IOException
  {
    String format = null;
    for (String part : verb.split("[;&\\s]+"))
    {
      int eq = part.indexOf('=');
      if (eq > 0 && part.substring(0, eq).trim().equalsIgnoreCase("fileFormat"))
        format = part.substring(eq + 1).trim().toLowerCase();
    }
    if (format == null)
      throw new IOException("no fileFormat in verb " + verb);
    BufferedImage img = read().toImage();
    if (!ImageIO.write(img, format, out))
      throw new IOException("no image writer for " + format);
    out.flush();
  }

  public void extractMetadata(Writer out) throws IOException
  {
    read().writeXml(out);
  }

  /**
   * Writes a DICOM file whose attributes are those of the XML and whose pixels are the image's
   * (a file ImageIO reads, or a DICOM file).
   */
  public void createDicom(Reader xml, OutputStream out) throws IOException
  {
    BufferedImage img = ImageIO.read(m_file);
    if (img == null)
      img = read().toImage();
    DicomObj obj = new DicomObj();
    obj.readXml(xml);
    obj.setImage(img);
    obj.write(out);
  }
}
