package oracle.aurora.zephyr.lir;

import oracle.aurora.zephyr.backend.GenericCodeGenerator;
import oracle.aurora.zephyr.util.BitSet;

/**
 * Base for pseudo-instructions that are not machine code. The constructor sets the flag that
 * isProxyInstr reports. emit and length throw, so each proxy must be replaced or removed before
 * emission unless a subclass overrides them. By default a proxy reads, writes and kills no
 * registers, allows no memory operands, and ignores operand replacement.
 */
public abstract class LIRProxyInstr extends LIRInstr {

    protected LIRProxyInstr() {
        _proxy_p = true;
    }

    public int emit(byte[] code, GenericCodeGenerator.GenericCodeGenContext cgctx) {
        throw new IllegalStateException("Cannot emit code for proxy instruction " + this);
    }

    public int emit(byte[] code, int offset, GenericCodeGenerator.GenericCodeGenContext cgctx) {
        throw new IllegalStateException("Cannot emit code for proxy instruction " + this);
    }

    /**
     * Throws because a proxy has no encoding. Anything that sizes code must skip proxies or handle
     * them first.
     */
    public int length() {
        throw new IllegalStateException("Cannot query length of proxy instruction " + this);
    }

    public boolean memoryOperandAllowed(MachineRegister regofint, MemoryLocation handle) {
        return false;
    }

    public BitSet usesBitSet() { return _noUsesBitSet; }
    public MachineRegister[] uses() { return _noUses; }
    public BitSet defsBitSet() { return _noUsesBitSet; }
    public MachineRegister[] defs() { return _noUses; }
    public BitSet killsBitSet() { return _noUsesBitSet; }
    public MachineRegister[] kill() { return _noUses; }

    public void replaceUse(LIRRhs oldreg, LIRRhs newreg) {}
    public void replaceDef(LIRRhs oldreg, LIRRhs newreg) {}
}
