/*
 * Field member whose getType parses its descriptor relative to the declaring class, and whose
 * unpaged offset is read from a stored field.
 */
package oracle.aurora.zephyr.vm;

/** Type reified from the VM for first-class fields. */

public final class VMField extends VMMember {

  public VMType getType() {
    return VMType.parseFieldType(getDesc().getString(),
			  getVMClass());
  }
  public String toString() {
    return "[VMField " + getDesc() + "  " + getName() + "]";
  }

  public int unpagedOffsetFromJoeObj() {
    return _unpagedOffsetFromJoeObj;
  }
  protected int _unpagedOffsetFromJoeObj;
}
