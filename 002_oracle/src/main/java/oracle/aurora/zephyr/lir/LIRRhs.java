package oracle.aurora.zephyr.lir;

import oracle.aurora.zephyr.backend.GenericCodeGenerator;

/*
 * Represents the right-hand-side of an LIR instruction: a constant,
 * a register or a memory location.
 */
public interface LIRRhs {
    /**
     * replaceInBitSet relies on these tests: a value that is neither a register nor memory
     * contributes no register bits.
     */
    public boolean isConstant();
    public boolean isRegister();
    public boolean isMemory();

    public LIRRhs highWord();
    public LIRRhs lowWord();

    // Sets up an appropriate relocation record
    public GenericCodeGenerator.GenericRelocationInfoEntry createReloc(GenericCodeGenerator.GenericCodeGenContext cgctx, LIRInstr instr,
                         int offset, int len, int type);

    // Should be given the containing LIR instr
    public void noteInstr(LIRInstr instr);
}
