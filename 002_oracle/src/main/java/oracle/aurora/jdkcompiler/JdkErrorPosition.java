package oracle.aurora.jdkcompiler;

import oracle.aurora.compiler.ErrorPosition;
import oracle.aurora.compiler.ExternalEntity;
import oracle.aurora.compiler.PositionAnalyzer;

import sun.tools.java.Constants;

/**
 * Represent a position at which an error has occurred.
 */

public class JdkErrorPosition
    extends ErrorPosition implements Constants {
    long where;
    String identification;
    ExternalEntity source = null;
    PositionAnalyzer mapper;
    
  /**
   * With no source, the position has where 0 and a placeholder identification.
   */
  public JdkErrorPosition() {
    where = 0L;
    identification = "<unspecified>";
  }

  public JdkErrorPosition(ExternalEntity source, PositionAnalyzer mapper, long where) {
    this.source = source;
    this.where = where; 
    this.mapper = mapper;
    identification = null;
    // identification stays null when no source is given.
    if (source != null) {
      identification = source.getPath();
    }
  }
  
  public JdkErrorPosition(String identification, PositionAnalyzer mapper, long where) {
      this.where = where;
      this.mapper = mapper;
      this.identification = identification;
  }

  /**
   * The line at which this error arises, taken from the upper 32 bits
   * of 'where'.
   */ 
  public int getLine() {
    // 'where' packs the line into its upper 32 bits. The result is one less, so it is zero-based.
    // For example, where = (5L<<32) gives line 4. A where of 0 gives -1, which getLineString
    // treats as "no line".
    return ((int)(where >>> 32)) - 1;
  }

  /**
   * The column in the source file on which the error arises.
   * A -1 is used to indicate that no column number is applicable.
   */
  public int getColumn() {
      int result = -1;
      int absolute = getAbsolute();
      // The mapper is consulted only when one exists and the absolute offset is non-negative.
      // Otherwise the result stays -1.
      if (absolute >= 0  &&  mapper != null)
          result = mapper.absoluteToColumn(getAbsolute());
      return result;
  }

  /**
   * Returns an absolute character number.
   */
  public int getAbsolute() {
    return (int) (where & MAXFILESIZE);
  }

  /**
   * Where the error occurs.
   */ 
  public ExternalEntity getSource() {
                return source;
  }

  /**
   * Where the error occurs in human-visible form (generally, the path name)
   */
  public String getIdentification() {
    return identification;
  }

  /**
   * The string in the line of the source on which this error arises.
   * If no line of a file obtains, return null.
   */
  public String getLineString() {
    String result = null;
    int line = getLine();
    // A negative line or a missing mapper yields null rather than an exception.
    if (mapper != null  &&  line >= 0) 
            result = mapper.getLine(line);
    return result;
  }
}
