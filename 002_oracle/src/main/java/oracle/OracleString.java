package oracle;

import java.io.UnsupportedEncodingException;

public class OracleString extends OracleDatum {
  public OracleString(byte[] newData) {
    super(newData);
  }

  public OracleString(String s) {
    super(toUTF8(s));
  }

  /**
   * Falls back to the platform default charset when "UTF8" is rejected, matching the decoding in
   * toString.
   */
  static byte[] toUTF8(String s) {
    try {
      return s.getBytes("UTF8");
    } catch (UnsupportedEncodingException ex) {
      return s.getBytes();  // default encoding
    }
  }

  /**
   * Returns a <code>java.lang.String</code> object of this
   * "(var)char" column.
   */
  public String toString() {
    try {
      return new String(shareOracleBytes(), "UTF8");
    } catch (UnsupportedEncodingException ex) {
      return new String(shareOracleBytes());  // default encoding
    }
  }

  /**
   * Overrides the method <code>equals()</code> in <code>OracleDatum</code>.
   * If String comparison is needed it will return success for String/String
   * and String/OracleString.
   */
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    // Compares decoded text with a String; String.equals never accepts an OracleString, so this
    // equality holds in one direction only.
    if (obj instanceof String) {
      return toString().equals(obj);
    }
    return super.equals(obj);
  }
}
