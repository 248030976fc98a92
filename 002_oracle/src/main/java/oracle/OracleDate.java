/*
 * Converts between java.util.Date and a 7-byte array with one byte each for century, year within
 * the century, month, day, hour, minute and second. dateToBytes builds the array for the Date
 * constructor, and toDate reads the stored array back into a Date.
 */
package oracle;

import java.util.Calendar;
import java.util.Date;

public class OracleDate extends OracleDatum {
  public OracleDate(byte[] newData) {
    super(newData);
  }

  /**
   * Month, hour, minute and second are stored with an offset of 1, so January or midnight is
   * stored as 1. Milliseconds are not stored. Both directions use the default time zone of
   * Calendar.getInstance.
   */
  static byte[] dateToBytes(Date x) {
    byte[] tmp = new byte[7];
    Calendar cal = Calendar.getInstance();
    cal.setTime(x);
    int year = cal.get(cal.YEAR);
    tmp[0] = (byte)((year/100) + 100);    // century
    tmp[1] = (byte)((year%100) + 100);    // year
    tmp[2] = (byte)(cal.get(cal.MONTH) + 1);
    tmp[3] = (byte)(cal.get(cal.DAY_OF_MONTH));
    tmp[4] = (byte)(cal.get(cal.HOUR_OF_DAY) + 1);
    tmp[5] = (byte)(cal.get(cal.MINUTE) + 1);
    tmp[6] = (byte)(cal.get(cal.SECOND) + 1);
    return tmp;
  }

  public OracleDate(Date x) {
    super(dateToBytes(x));
  }
  
  /**
   * Creates <code>java.util.Date</code> object representing the SQL DATE
   * @return <code>java.util.Date</code> object
   */
  public Date toDate() {
    Calendar cal = Calendar.getInstance();
    byte[] dataBytes = shareOracleBytes();
    int[] dateData = new int[7];
    for (int i=0; i<7; ++i) {
      if (dataBytes[i] < 0)
        dateData[i] = ((int)dataBytes[i]) + 256;
      else
        dateData[i] = (int)dataBytes[i];
    }
    // Bytes above 127 read back as negative values, so 256 is added to them. For example,
    // year-in-century 99 is stored as 199, reads back as -57, and becomes 199 again; subtracting
    // 100 gives 99.
    cal.set((dateData[0]-100) * 100 + (dateData[1]-100),
            dateData[2] - 1,
            dateData[3],
            dateData[4] - 1,
            dateData[5] - 1,
            dateData[6] - 1);
    // Calendar.set with six fields leaves the milliseconds of the current time in place, so
    // without this step the result would carry arbitrary milliseconds.
    cal.set(Calendar.MILLISECOND, 0);
    return cal.getTime();
  }
  
  public String toString() {
    return toDate().toString();
  }
}
