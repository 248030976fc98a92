/*
 * Callback interface that gives access to the defining operation of a value, removes or replaces
 * instructions, updates their optimisation info and lists a register's uses.
 */
package oracle.aurora.zephyr.mir;

public interface MIRCombiner
{
    MIROperation definingOperation(MIRRhs definee, MIRRhs deferTo);
    void remove(MIRInstruction inst);
    void replace(MIRInstruction inst, MIRInstruction newInst);

    void removeOptInfo(MIRInstruction inst);
    void addOptInfo(MIRInstruction inst);
    MIRInstruction[] useList(MIRRegister reg);
};
