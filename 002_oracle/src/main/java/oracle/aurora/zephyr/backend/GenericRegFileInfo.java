package oracle.aurora.zephyr.backend;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.vm.VMType;

// This class contains information about a machine's register file: the
// number of physical registers, the allocable general purpose and
// floating point registers, and the mapping from mnemonics to registers.
// NOTE: the constructor registers each instance with MachineRegister.

abstract public class GenericRegFileInfo {
  /**
   * Static, so one map is shared by every register file; recording a mnemonic again replaces the
   * earlier register.
   */
  protected static Map _mnemonicMap = new HashMap();

  protected BitSet _gpBitSet = new BitSet();
  protected BitSet _fpBitSet = new BitSet();

  protected Set _gpSet = new HashSet();
  protected Set _fpSet = new HashSet();

  protected int _numPhysicalRegisters;

  /**
   * Registers this before any subclass constructor body runs, so subclass fields are still unset
   * at that point.
   */
  protected GenericRegFileInfo() {
    MachineRegister.register(this);
  }

  /**
   * return a BitSet of the allocable register numbers
   */
  public BitSet gpRegs() {
    // Returns the field itself; changes by the caller alter this register file's set.
    return _gpBitSet;
  }

  public BitSet fpRegs() {
    return _fpBitSet;
  }

  /**
   * return a Set of the allocable registers
   */
  public Set gpRegisters() {
    return _gpSet;
  }

  public Set fpRegisters() {
    return _fpSet;
  }

  public final int numPhysicalRegisters() {
    return _numPhysicalRegisters;
  }

  // used by subclasses during initialization

  protected static void recordRegister(String mnemonic,
				       MachineRegister reg) {
    _mnemonicMap.put(mnemonic, reg);
  }

  /**
   * Never returns null; an unknown mnemonic throws IllegalArgumentException.
   */
  public static MachineRegister findByMnemonic(String mnemonic) {
    MachineRegister reg = (MachineRegister)_mnemonicMap.get(mnemonic);
    if (reg == null) {
	throw new IllegalArgumentException("Cannot find register " + mnemonic);
    }
    return reg;
  }

  public abstract MachineRegister stackPointer();

  public abstract Set allowableDoubleWordGPRegisters();

  public abstract Set allowableDoubleWordFPRegisters();

  public abstract MachineRegister getByUniqueRegNumber(int regNumber);

  public abstract int tempStorageClass(VMType type);

  public abstract int storageClassAlignment(VMType type);
}
