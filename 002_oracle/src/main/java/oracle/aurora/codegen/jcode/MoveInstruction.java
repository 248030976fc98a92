/*
 * A move from src to a register temporary; isMove answering true lets passes cast an instruction
 * to this class.
 */
package oracle.aurora.codegen.jcode;

/**
 * Represents a MOV instruction.
 */

public class MoveInstruction extends UnaryInstruction {

    public MoveInstruction(int opcode, Object src,
                           RegisterTemporary dest) {
        super(opcode, src, dest);
    }

    public boolean isMove() {
        return true;
    }

}

/* MoveInstruction */
