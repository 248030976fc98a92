/*
 * Stand-in for the DICOM library's repository: tells whether the library runs outside the
 * database (mid tier). This stand-in has no database side, so it always does.
 */
package oracle.ord.dicom.repos;

public class DicomRepos
{
  public static boolean isMidTier()
  {
    return true;
  }
}
