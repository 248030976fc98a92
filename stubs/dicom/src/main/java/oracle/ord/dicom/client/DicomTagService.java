/*
 * Stand-in for the DICOM library's tag service: reads the values of a fixed list of tags
 * (8 hex digits, group then element, e.g. "00100010") from DICOM files.
 */
package oracle.ord.dicom.client;

import java.io.File;
import java.io.IOException;
import java.util.List;

import oracle.ord.dicom.obj.DicomObj;

public class DicomTagService extends DicomService
{
  private final int[] m_tags;

  public DicomTagService(String[] tags, boolean requireHeader)
  {
    super(requireHeader);
    m_tags = new int[tags.length];
    for (int i = 0; i < tags.length; i++)
      m_tags[i] = DicomObj.parseTag(tags[i]);
  }

  /** One list of values a tag, in the order of the tags; an absent tag gives an empty list. */
  @SuppressWarnings("unchecked")
  public List<String>[] getAttrs(File file, int flags) throws IOException
  {
    DicomObj obj = DicomObj.read(file, m_requireHeader, (flags & IGNORE_ERROR) != 0);
    List<String>[] ret = new List[m_tags.length];
    for (int i = 0; i < m_tags.length; i++)
      ret[i] = obj.getStrings(m_tags[i]);
    return ret;
  }
}
