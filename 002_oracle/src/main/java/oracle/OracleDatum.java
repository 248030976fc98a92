package oracle;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Arrays;

abstract class OracleDatum {
  private byte[] data;

  /**
   * Keeps the caller's array as given, so later changes to it show up in this datum.
   */
  protected OracleDatum(byte[] newData) {
    data = newData;
  }


  /**
   * Indicates whether the instance of <code>OracleDatum</code> is identical
   * to the given instance of <code>obj</code>.  Returns true if and only if
   *  both have the same dynamic type, the same length, and have identical
   * byte data at every matching index.
   *
   * @param obj the reference object with which to compare.
   * @return <code>true</code> if this object is the same as the obj
   * argument; <code>false</code> otherwise.
   */
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || !(obj instanceof OracleDatum)) {
      return false;
    }
    // Requires the same concrete class, so an OracleRaw and an OracleString holding identical
    // bytes are not equal.
    if (getClass() == obj.getClass()) {
      OracleDatum od = (OracleDatum) obj;
      if (data.length != od.data.length) {
        return false;
      }
      for (int i = 0; i < data.length; ++i) {
        if (data[i] != od.data[i]) return false;
      }
      return true;
    }
    return false;
  }

  /**
   * Returns a hash code consistent with <code>equals</code>, based on the byte data.
   *
   * @return the hash code of this object.
   */
  public int hashCode() {
    return Arrays.hashCode(data);
  }

  /**
   * Used for access to subclass data without cloning.
   * Callers must not modify the data!
   */
  protected byte[] shareOracleBytes() {
    return data;
  }

  
  /**
   * Returns the length (in bytes) of this <code>OracleDatum</code>.
   *
   * @return the number of bytes.
   */
  public long getOracleLength() {
    // A null array reports length 0.
    if (null == data) {
      return 0;
    } else {
      return data.length;
    }
  }

  /**
   * Creates an array of bytes of the object.  The returned array will
   * be the length returned by the method <code>getOracleLength()</code>.
   *
   * @return an array of bytes.
   */
  public byte[] getOracleBytes() {
    // Returns a copy so callers cannot alter the stored bytes.
    return (byte[]) data.clone();
  }

  /**
   * Creates an <code>InputStream</code> object of the object.
   * An <code>InputStream</code> object is a logical representation of
   * SQL BINARY or BLOB data.  The returned <code>InputStream</code> object
   * will have the number of bytes returned by the Oracle method
   * <code>getOracleLength</code>.
   *
   * @return an <code>InputStream</code> object containing the data.
   */
  public InputStream getOracleStream() {
    // The stream reads the stored array itself, not a copy.
    return new ByteArrayInputStream(data);
  }
}
