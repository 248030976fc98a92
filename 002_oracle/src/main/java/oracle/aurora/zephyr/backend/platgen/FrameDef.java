/*
 * Holds a target's stack-frame and data-layout settings (alignment, endianness, pointer size,
 * stack growth, argument offsets, bias) as public fields that callers fill in directly.
 */
package oracle.aurora.zephyr.backend.platgen;

public class FrameDef {
  public int _frameAlignment;
  public int _frameAlignMod;
  public boolean _bigEndian;
  public String _big_endian_predicate;
  public int _pointerSize;
  public int _stackGrowthDirection;
  public int _stackWordsForRegisterArgs;
  public int _defaultStackFrameOverhead;
  public int _incomingArgsOffset;
  public int _fpBias;
  public boolean _dirtyIntTemps = false;
  public boolean _dirtyNegativeIntTemps = false;
}
