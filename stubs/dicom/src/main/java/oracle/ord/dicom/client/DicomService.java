/*
 * Stand-in for the DICOM library's client service base: the read flags its services share.
 */
package oracle.ord.dicom.client;

public class DicomService
{
  /** Read flag: a damaged or truncated file gives what could be read before the damage. */
  public static final int IGNORE_ERROR = 1;

  /** With true a file must carry the part-10 header; with false a bare data set is read too. */
  protected boolean m_requireHeader;

  protected DicomService(boolean requireHeader)
  {
    m_requireHeader = requireHeader;
  }
}
