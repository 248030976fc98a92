/*
 * Wraps raw bytes as an OracleDatum, adding no behavior.
 */
package oracle;

public class OracleRaw extends OracleDatum {
  public OracleRaw(byte[] newData) {
    super(newData);
  }
}
