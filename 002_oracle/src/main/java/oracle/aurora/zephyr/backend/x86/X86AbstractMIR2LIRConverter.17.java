package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;

/**
 * The abstract x86 MIR to LIR convertor.
 */

public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * Signal an integer compare and branch if equal instruction with a
     * predicted branch taken prediction.
     *
     * Currently the prediction is ignored.
     *
     * @param t0 the left hand side of the comparison
     * @param t1 the right hand side of the comparisoin
     * @param lab controlling label for the branch
     */

    @Override
    protected final void emit_g_icmpeq_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	emit_g_icmpeq(t0, t1, lab);
    }

    /**
     * Signal an integer compare and branch if equal instruction with a
     * predicted branch not taken prediction.
     *
     * Currently the prediction is ignored.
     *
     * @param t0 the left hand side of the comparison
     * @param t1 the right hand side of the comparisoin
     * @param lab controlling label for the branch
     */

    @Override
    protected final void emit_g_icmpeq_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	emit_g_icmpeq(t0, t1, lab);
    }

    /**
     * Signal a compare for equality instruction.
     *
     * Set the value of pr0 true of t0 is equal to t1 and false otherwise.
     * Set the value of pr1 false of t0 is equal to t1 and true otherwise.
     *
     * @param pr0 the predicate to set to the result of the comparison
     * @param pr1 the logical complement of the predicate to set to the result of the comparison
     * @param t0 the left hand side of the comparison
     * @param t1 the right hand side of the comparison
     */

    @Override
    protected final void emit_g_icmpeq(MachineRegister pr0, MachineRegister pr1, 
				       LIRRhs t0, LIRRhs t1) {
	if (t0.isRegister()) {
	    // The location returned by ensureMemoryAddressingMode replaces t1, and cmp receives that
	    // returned location. Every memory operand in this class goes through the same call before
	    // it reaches cmp.
	    if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1,
							       31, 32, 0, false);
	    // cmp t0, t1 sets the flags from t0 minus t1. A register or constant t1 is passed as it is
	    // and goes in as the second operand.
	    X86InstructionSet.emit_cmp(t0, t1 , this);
	} else
	if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
	    // Only one side is memory here, because t1 is limited to a register or a constant. A
	    // memory t1 would need a mem/mem compare, which x86 cmp cannot encode, so that pair falls
	    // through to the last case.
	    t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
	    X86InstructionSet.emit_cmp(t0, t1 , this);
	} else
	if (t0.isConstant() && (t1.isRegister() || t1.isMemory())) {
	    if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1,
							       31, 32, 0, false);
	    // Swapping the operands leaves the equal flag as it would be for cmp t0, t1, so nothing
	    // after this needs adjusting.
	    X86InstructionSet.emit_cmp(t1, t0 , this);
	} else {

	    /*
	     * No mem/mem or const/const compares. Put both items in registers first.
	     */

	    MachineRegister t0_synth;
	    // A register operand is reused as it is. Only memory or constant operands are copied into
	    // a temporary.
	    if (t0.isRegister()) t0_synth = (MachineRegister) t0; else {
		t0_synth = MachineRegister.makeTempInt();
		emit_g_imove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    // t1 is loaded after t0, so the two moves come out in operand order before the compare.
	    if (t1.isRegister()) t1_synth = (MachineRegister) t1; else {
		t1_synth = MachineRegister.makeTempInt();
		emit_g_imove(t1_synth, t1);
	    }
	    // Both operands are registers now, so the recursive call takes the first case and does not
	    // recurse again.
	    emit_g_icmpeq(pr0, pr1, t0_synth, t1_synth);
	}
    }

    /**
     * Signal an integer compare and branch if not equal instruction.
     *
     * Branch controlled by lab if t0 is not equal to t1.
     *
     * @param t0 the left hand side of the comparison
     * @param t1 the right hand side of the comparisoin
     * @param lab controlling label for the branch
     */

    @Override
    protected final void emit_g_icmpne(LIRRhs t0, LIRRhs t1, MIRLabel lab) {

	/*
	 * Much simpler special case here.
	 */

	if (t0.isRegister()) {
	    if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1,
							       31, 32, 0, false);
	    X86InstructionSet.emit_cmp(t0, t1 , this);
	    // The jump must follow cmp directly, so that no instruction in between changes the flags
	    // it tests.
	    X86InstructionSet.emit_jne(makeBranchTarget(lab), this);
	} else
	if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
	    // As in the other branch forms, the memory operand is replaced by the location
	    // ensureMemoryAddressingMode returns before cmp is emitted.
	    t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
	    X86InstructionSet.emit_cmp(t0, t1 , this);
	    X86InstructionSet.emit_jne(makeBranchTarget(lab), this);
	} else
	if (t0.isConstant() && (t1.isRegister() || t1.isMemory())) {
	    if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1,
							       31, 32, 0, false);
	    // Equality does not depend on operand order, so the swapped compare keeps jne unchanged.
	    X86InstructionSet.emit_cmp(t1, t0 , this);
	    X86InstructionSet.emit_jne(makeBranchTarget(lab), this);
	} else {

	    /*
	     * No mem/mem or const/const compares. Put both items in registers first.
	     */

	    MachineRegister t0_synth;
	    if (t0.isRegister()) t0_synth = (MachineRegister) t0; else {
		t0_synth = MachineRegister.makeTempInt();
		emit_g_imove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) t1_synth = (MachineRegister) t1; else {
		t1_synth = MachineRegister.makeTempInt();
		emit_g_imove(t1_synth, t1);
	    }
	    // Both arguments are registers, so this call emits the cmp and jne through the first case
	    // and ends the recursion.
	    emit_g_icmpne(t0_synth, t1_synth, lab);
	}
    }

    /**
     * Signal an integer compare and branch if not equal instruction
     * with a predicted branch taken prediction.
     *
     * Currently the prediction is ignored.
     *
     * @param t0 the left hand side of the comparison
     * @param t1 the right hand side of the comparisoin
     * @param lab controlling label for the branch
     */

    @Override
    protected final void emit_g_icmpne_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	emit_g_icmpne(t0, t1, lab);
    }

    /**
     * Signal an integer compare and branch if not equal instruction
     * with a predicted branch not taken prediction.
     *
     * Currently the prediction is ignored.
     *
     * @param t0 the left hand side of the comparison
     * @param t1 the right hand side of the comparisoin
     * @param lab controlling label for the branch
     */

    @Override
    protected final void emit_g_icmpne_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	emit_g_icmpne(t0, t1, lab);
    }

    /**
     * Signal a compare for inequality instruction.
     *
     * Set the value of pr0 true of t0 is not equal to t1 and false otherwise.
     * Set the value of pr1 false of t0 is not equal to t1 and true otherwise.
     *
     * @param pr0 the predicate to set to the result of the comparison
     * @param pr1 the logical complement of the predicate to set to the result of the comparison
     * @param t0 the left hand side of the comparison
     * @param t1 the right hand side of the comparison
     */

    @Override
    protected final void emit_g_icmpne(MachineRegister pr0, MachineRegister pr1, 
				       LIRRhs t0, LIRRhs t1) {
	if (t0.isRegister()) {
	    if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1,
							       31, 32, 0, false);
	    X86InstructionSet.emit_cmp(t0, t1 , this);
	} else
	if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
	    t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
	    X86InstructionSet.emit_cmp(t0, t1 , this);
	} else
	if (t0.isConstant() && (t1.isRegister() || t1.isMemory())) {
	    if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1,
							       31, 32, 0, false);
	    // As in the equality form, the swap does not change the result of a not-equal test.
	    X86InstructionSet.emit_cmp(t1, t0 , this);
	} else {
	    MachineRegister t0_synth;
	    if (t0.isRegister()) t0_synth = (MachineRegister) t0;
	    else {
		t0_synth = MachineRegister.makeTempInt();
		emit_g_imove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) t1_synth = (MachineRegister) t1;
	    else {
		t1_synth = MachineRegister.makeTempInt();
		emit_g_imove(t1_synth, t1);
	    }
	    // Both operands are registers, so the recursive call stops at the first case.
	    emit_g_icmpne(pr0, pr1, t0_synth, t1_synth);
	}
    }

    /**
     * Signal an integer compare and branch if less than instruction.
     *
     * Branch controlled by lab if t0 is less than t1.
     *
     * @param t0 the left hand side of the comparison
     * @param t1 the right hand side of the comparisoin
     * @param lab controlling label for the branch
     */

    @Override
    protected final void emit_g_icmplt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {

	/*
	 * Much simpler special case here.
	 */

	if (t0.isRegister()) {
	    if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1,
							       31, 32, 0, false);
	    X86InstructionSet.emit_cmp(t0, t1 , this);
	    X86InstructionSet.emit_jl(makeBranchTarget(lab), this);
	} else
	if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
	    t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
	    X86InstructionSet.emit_cmp(t0, t1 , this);
	    X86InstructionSet.emit_jl(makeBranchTarget(lab), this);
	} else
	if (t0.isConstant() && (t1.isRegister() || t1.isMemory())) {
	    if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1,
							       31, 32, 0, false);
	    X86InstructionSet.emit_cmp(t1, t0 , this);
	    // The constant is on the left, but x86 cmp cannot take an immediate as its first operand.
	    // So the operands are swapped to compare t1 against t0, and the condition is reversed from
	    // jl to jg. For example, with t0 = 5 and t1 holding 7, 5 < 7 holds, and cmp t1, 5 sees 7 >
	    // 5, so jg is taken.
	    X86InstructionSet.emit_jg(makeBranchTarget(lab), this);
	} else {

	    /*
	     * No mem/mem or const/const compares. Put both items in registers first.
	     */

	    MachineRegister t0_synth;
	    if (t0.isRegister()) t0_synth = (MachineRegister) t0; else {
		t0_synth = MachineRegister.makeTempInt();
		emit_g_imove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) t1_synth = (MachineRegister) t1; else {
		t1_synth = MachineRegister.makeTempInt();
		emit_g_imove(t1_synth, t1);
	    }
	    // The registers go back through the first case, which emits jl in t0, t1 order with no
	    // swap.
	    emit_g_icmplt(t0_synth, t1_synth, lab);
	}
    }

    /**
     * Signal an integer compare and branch if less than instruction
     * with a predicted branch taken prediction.
     *
     * Currently the prediction is ignored.
     *
     * @param t0 the left hand side of the comparison
     * @param t1 the right hand side of the comparisoin
     * @param lab controlling label for the branch
     */

    @Override
    protected final void emit_g_icmplt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	emit_g_icmplt(t0, t1, lab);
    }

    /**
     * Signal an integer compare and branch if less than instruction
     * with a predicted branch not taken prediction.
     *
     * Currently the prediction is ignored.
     *
     * @param t0 the left hand side of the comparison
     * @param t1 the right hand side of the comparisoin
     * @param lab controlling label for the branch
     */

    @Override
    protected final void emit_g_icmplt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	emit_g_icmplt(t0, t1, lab);
    }

    /**
     * Signal a signed compare for less than instruction.
     *
     * Set the value of pr0 true of t0 is less than t1 and false otherwise.
     * Set the value of pr1 false of t0 is less than t1 and true otherwise.
     *
     * @param pr0 the predicate to set to the result of the comparison
     * @param pr1 the logical complement of the predicate to set to the result of the comparison
     * @param t0 the left hand side of the comparison
     * @param t1 the right hand side of the comparison
     */

    @Override
    protected final void emit_g_icmplt(MachineRegister pr0, MachineRegister pr1, 
				       LIRRhs t0, LIRRhs t1) {
	if (t0.isRegister()) {
	    if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1,
							       31, 32, 0, false);
	    X86InstructionSet.emit_cmp(t0, t1 , this);
	} else
	if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
	    t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
	    X86InstructionSet.emit_cmp(t0, t1 , this);
	} else {
	    // This method has no swapped case for a constant t0, unlike the branch form. A constant on
	    // the left is loaded into a temporary and compared in its original order, so the flags
	    // need no reversal. Mem/mem and constant/constant pairs also land here.
	    MachineRegister t0_synth;
	    if (t0.isRegister()) t0_synth = (MachineRegister) t0;
	    else {
		t0_synth = MachineRegister.makeTempInt();
		emit_g_imove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) t1_synth = (MachineRegister) t1;
	    else {
		t1_synth = MachineRegister.makeTempInt();
		emit_g_imove(t1_synth, t1);
	    }
	    // Both operands are registers, so the recursive call stops at the first case.
	    emit_g_icmplt(pr0, pr1, t0_synth, t1_synth);
	}
    }

    /**
     * Signal an unsigned integer compare and branch if less than
     * instruction.
     *
     * Branch controlled by lab if t0 is less than t1.
     *
     * @param t0 the left hand side of the comparison
     * @param t1 the right hand side of the comparisoin
     * @param lab controlling label for the branch
     */

    @Override
    protected final void emit_g_icmplu(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	if (t0.isRegister()) {
	    if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1,
							       31, 32, 0, false);
	    X86InstructionSet.emit_cmp(t0, t1 , this);
	    // jb tests the carry flag left by cmp, which gives the unsigned ordering. The signed
	    // methods use jl on the same cmp. With t0 holding -1 as a 32-bit pattern and t1 = 1, jl
	    // would branch but jb does not.
	    X86InstructionSet.emit_jb(makeBranchTarget(lab), this);
	} else
	if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
	    t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
	    X86InstructionSet.emit_cmp(t0, t1 , this);
	    X86InstructionSet.emit_jb(makeBranchTarget(lab), this);
	} else
	if (t0.isConstant() && (t1.isRegister() || t1.isMemory())) {
	    if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1,
							       31, 32, 0, false);
	    X86InstructionSet.emit_cmp(t1, t0 , this);
	    // Swapped unsigned form: t0 < t1 becomes t1 above t0, so ja replaces jb. The reversed
	    // condition must stay unsigned. With t0 = 1 and t1 holding -1 as a 32-bit pattern, 1 is
	    // below that pattern and ja is taken, while jg would read t1 as -1 and not branch.
	    X86InstructionSet.emit_ja(makeBranchTarget(lab), this);
	} else {

	    /*
	     * No mem/mem or const/const compares. Put both items in registers first.
	     */

	    MachineRegister t0_synth;
	    if (t0.isRegister()) t0_synth = (MachineRegister) t0; else {
		t0_synth = MachineRegister.makeTempInt();
		emit_g_imove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) t1_synth = (MachineRegister) t1; else {
		t1_synth = MachineRegister.makeTempInt();
		emit_g_imove(t1_synth, t1);
	    }
	    // The recursive call sees two registers and emits cmp with jb directly.
	    emit_g_icmplu(t0_synth, t1_synth, lab);
	}
    }

    /**
     * Signal an unsigned integer compare and branch if less than instruction
     * with a predicted branch taken prediction.
     *
     * Currently the prediction is ignored.
     *
     * @param t0 the left hand side of the comparison
     * @param t1 the right hand side of the comparisoin
     * @param lab controlling label for the branch
     */

    @Override
    protected final void emit_g_icmplu_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	emit_g_icmplu(t0, t1, lab);
    }

    /**
     * Signal an unsigned integer compare and branch if less than instruction
     * with a predicted branch not taken prediction.
     *
     * Currently the prediction is ignored.
     *
     * @param t0 the left hand side of the comparison
     * @param t1 the right hand side of the comparisoin
     * @param lab controlling label for the branch
     */

    @Override
    protected final void emit_g_icmplu_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	emit_g_icmplu(t0, t1, lab);
    }

    /**
     * Signal an unsigned compare for less than instruction.
     *
     * Set the value of pr0 true of t0 is less than t1 and false otherwise.
     * Set the value of pr1 false of t0 is less than t1 and true otherwise.
     *
     * @param pr0 the predicate to set to the result of the comparison
     * @param pr1 the logical complement of the predicate to set to the result of the comparison
     * @param t0 the left hand side of the comparison
     * @param t1 the right hand side of the comparison
     */

    @Override
    protected final void emit_g_icmplu(MachineRegister pr0, MachineRegister pr1, 
				       LIRRhs t0, LIRRhs t1) {
	if (t0.isRegister()) {
	    if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1,
							       31, 32, 0, false);
	    X86InstructionSet.emit_cmp(t0, t1 , this);
	} else
	if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
	    t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
	    X86InstructionSet.emit_cmp(t0, t1 , this);
	} else {
	    // As in the signed predicate form, a constant t0 is loaded into a register rather than
	    // swapped. That keeps the unsigned flags in t0, t1 order.
	    MachineRegister t0_synth;
	    if (t0.isRegister()) t0_synth = (MachineRegister) t0;
	    else {
		t0_synth = MachineRegister.makeTempInt();
		emit_g_imove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) t1_synth = (MachineRegister) t1;
	    else {
		t1_synth = MachineRegister.makeTempInt();
		emit_g_imove(t1_synth, t1);
	    }
	    // Both operands are registers, so the recursive call stops at the first case.
	    emit_g_icmplu(pr0, pr1, t0_synth, t1_synth);
	}
    }

    /**
     * Signal a signed integer compare and branch if less than or equal
     * to instruction.
     *
     * Branch controlled by lab if t0 is less than or equal to t1.
     *
     * @param t0 the left hand side of the comparison
     * @param t1 the right hand side of the comparisoin
     * @param lab controlling label for the branch
     */

    @Override
    protected final void emit_g_icmple(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	if (t0.isRegister()) {
	    if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1,
							       31, 32, 0, false);
	    X86InstructionSet.emit_cmp(t0, t1 , this);
	    X86InstructionSet.emit_jle(makeBranchTarget(lab), this);
	} else
	if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
	    t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
	    X86InstructionSet.emit_cmp(t0, t1 , this);
	    X86InstructionSet.emit_jle(makeBranchTarget(lab), this);
	} else
	if (t0.isConstant() && (t1.isRegister() || t1.isMemory())) {
	    if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1,
							       31, 32, 0, false);
	    X86InstructionSet.emit_cmp(t1, t0 , this);
	    // Same swap as in the less-than case: t0 <= t1 is t1 >= t0, so jge replaces jle. With t0 =
	    // 3 and t1 holding 3, cmp t1, 3 sets the equal flag and jge is taken, as 3 <= 3 requires.
	    X86InstructionSet.emit_jge(makeBranchTarget(lab), this);
	} else {

	    /*
	     * No mem/mem or const/const compares. Put both items in registers first.
	     */

	    MachineRegister t0_synth;
	    if (t0.isRegister()) t0_synth = (MachineRegister) t0; else {
		t0_synth = MachineRegister.makeTempInt();
		emit_g_imove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) t1_synth = (MachineRegister) t1; else {
		t1_synth = MachineRegister.makeTempInt();
		emit_g_imove(t1_synth, t1);
	    }
	    // The recursive call sees two registers and emits cmp with jle directly.
	    emit_g_icmple(t0_synth, t1_synth, lab);
	}
    }

    /**
     * Signal an integer compare and branch if less than or equal to instruction
     * with a predicted branch taken prediction.
     *
     * Currently the prediction is ignored.
     *
     * @param t0 the left hand side of the comparison
     * @param t1 the right hand side of the comparisoin
     * @param lab controlling label for the branch
     */
    @Override
    protected final void emit_g_icmple_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	emit_g_icmple(t0, t1, lab);
    }

    /**
     * Signal an integer compare and branch if less than or equal to instruction
     * with a predicted branch not taken prediction.
     *
     * Currently the prediction is ignored.
     *
     * @param t0 the left hand side of the comparison
     * @param t1 the right hand side of the comparisoin
     * @param lab controlling label for the branch
     */

    @Override
    protected final void emit_g_icmple_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	emit_g_icmple(t0, t1, lab);
    }

    /**
     * Signal an integer compare for less than or equal to instruction.
     *
     * Set the value of pr0 true of t0 is less than or equal to t1 and false otherwise.
     * Set the value of pr1 false of t0 is less than or equal to t1 and true otherwise.
     *
     * @param pr0 the predicate to set to the result of the comparison
     * @param pr1 the logical complement of the predicate to set to the result of the comparison
     * @param t0 the left hand side of the comparison
     * @param t1 the right hand side of the comparison
     */

    @Override
    protected final void emit_g_icmple(MachineRegister pr0, MachineRegister pr1, 
				       LIRRhs t0, LIRRhs t1) {
	if (t0.isRegister()) {
	    // This register-first case also covers a constant t1, which cmp takes as an immediate
	    // second operand.
	    if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0,
							       false);
	    X86InstructionSet.emit_cmp(t0, t1 , this);
	} else
	if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
	    t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
	    X86InstructionSet.emit_cmp(t0, t1 , this);
	} else {
	    // A constant t0 takes the register-load path here, not a swap with a reversed condition.
	    MachineRegister t0_synth;
	    if (t0.isRegister()) t0_synth = (MachineRegister) t0;
	    else {
		t0_synth = MachineRegister.makeTempInt();
		emit_g_imove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) t1_synth = (MachineRegister) t1;
	    else {
		t1_synth = MachineRegister.makeTempInt();
		emit_g_imove(t1_synth, t1);
	    }
	    // Both operands are registers, so the recursive call stops at the first case.
	    emit_g_icmple(pr0, pr1, t0_synth, t1_synth);
	}
    }

    /**
     * Signal a conditional integer compare for less than or equal to instruction.
     *
     * Control the value of pr0 true of t0 is less than or equal to t1 and 
     * false otherwise by the conditional predicate qp with pr0 unmodified if qp false.
     * Control the value of pr1 false of t0 is less than or equal to t1 and 
     * true otherwise by the conditional predicate qp with pr1 unmodified if qp false.
     *
     * Only the unpredicated form (qp null) is supported.
     *
     * @param qp controlling predicate for the conditional comparison
     * @param pr0 the predicate to set to the result of the comparison
     * @param pr1 the logical complement of the predicate to set to the result of the comparison
     * @param t0 the left hand side of the comparison
     * @param t1 the right hand side of the comparison
     */

    @Override
    protected final void emit_g_icmple(MachineRegister qp, MachineRegister pr0, MachineRegister pr1,
				       LIRRhs t0, LIRRhs t1) {
	// Only a null qp is lowered. Any other qp reaches just the assertion, and no compare is
	// emitted for it.
	if (qp == null) emit_g_icmple(pr0, pr1, t0, t1); else {
	    Debug.assert_(false, "unimplemented predicated g_icmple instruction");
	}
    }

    /**
     * Signal an unsigned integer compare and branch if less than or equal 
     * to instruction.
     *
     * Branch controlled by lab if t0 is less than or equal t1.
     *
     * @param t0 the left hand side of the comparison
     * @param t1 the right hand side of the comparisoin
     * @param lab controlling label for the branch
     */

    @Override
    protected final void emit_g_icmpleu(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	if (t0.isRegister()) {
	    if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1,
							       31, 32, 0, false);
	    X86InstructionSet.emit_cmp(t0, t1 , this);
	    X86InstructionSet.emit_jbe(makeBranchTarget(lab), this);
	} else
	if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
	    t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
	    X86InstructionSet.emit_cmp(t0, t1 , this);
	    X86InstructionSet.emit_jbe(makeBranchTarget(lab), this);
	} else
	if (t0.isConstant() && (t1.isRegister() || t1.isMemory())) {
	    if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1,
							       31, 32, 0, false);
	    X86InstructionSet.emit_cmp(t1, t0 , this);
	    // Swapped unsigned form: t0 <= t1 becomes t1 at or above t0, so jae replaces jbe. Equal
	    // operands still branch, as they do in the unswapped cases.
	    X86InstructionSet.emit_jae(makeBranchTarget(lab), this);
	} else {

	    /*
	     * No mem/mem or const/const compares. Put both items in registers first.
	     */

	    MachineRegister t0_synth;
	    if (t0.isRegister()) t0_synth = (MachineRegister) t0; else {
		t0_synth = MachineRegister.makeTempInt();
		emit_g_imove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) t1_synth = (MachineRegister) t1; else {
		t1_synth = MachineRegister.makeTempInt();
		emit_g_imove(t1_synth, t1);
	    }
	    // The recursive call sees two registers and emits cmp with jbe directly.
	    emit_g_icmpleu(t0_synth, t1_synth, lab);
	}
    }

    /**
     * Signal an unsigned integer compare and branch if less than or equal to instruction
     * with a predicted branch taken prediction.
     *
     * Currently the prediction is ignored.
     *
     * @param t0 the left hand side of the comparison
     * @param t1 the right hand side of the comparisoin
     * @param lab controlling label for the branch
     */

    @Override
    protected final void emit_g_icmpleu_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	emit_g_icmpleu(t0, t1, lab);
    }

    /**
     * Signal an unsigned integer compare and branch if less than or equal to instruction
     * with a predicted branch not taken prediction.
     *
     * Currently the prediction is ignored.
     *
     * @param t0 the left hand side of the comparison
     * @param t1 the right hand side of the comparisoin
     * @param lab controlling label for the branch
     */

    @Override
    protected final void emit_g_icmpleu_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	emit_g_icmpleu(t0, t1, lab);
    }

    /**
     * Signal an unsigned integer compare for less than or equal to instruction.
     *
     * Set the value of pr0 true of t0 is less than or equal to t1 and false otherwise.
     * Set the value of pr1 false of t0 is less than or equal to t1 and true otherwise.
     *
     * @param pr0 the predicate to set to the result of the comparison
     * @param pr1 the logical complement of the predicate to set to the result of the comparison
     * @param t0 the left hand side of the comparison
     * @param t1 the right hand side of the comparison
     */

    @Override
    protected final void emit_g_icmpleu(MachineRegister pr0, MachineRegister pr1, 
					LIRRhs t0, LIRRhs t1) {
	if (t0.isRegister()) {
	    if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0,
							       false);
	    X86InstructionSet.emit_cmp(t0, t1 , this);
	} else
	if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
	    t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
	    X86InstructionSet.emit_cmp(t0, t1 , this);
	} else {
	    // A constant t0 takes the register-load path here, so the compare keeps t0 on the left.
	    MachineRegister t0_synth;
	    if (t0.isRegister()) t0_synth = (MachineRegister) t0;
	    else {
		t0_synth = MachineRegister.makeTempInt();
		emit_g_imove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) t1_synth = (MachineRegister) t1;
	    else {
		t1_synth = MachineRegister.makeTempInt();
		emit_g_imove(t1_synth, t1);
	    }
	    // Both operands are registers, so the recursive call stops at the first case.
	    emit_g_icmpleu(pr0, pr1, t0_synth, t1_synth);
	}
    }

    /**
     * Signal a signed integer compare and branch if greater than instruction.
     *
     * Branch controlled by lab if t0 is greater than t1.
     *
     * @param t0 the left hand side of the comparison
     * @param t1 the right hand side of the comparisoin
     * @param lab controlling label for the branch
     */

    @Override
    protected final void emit_g_icmpgt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {

	/*
	 * Much simpler special case here.
	 */

	if (t0.isRegister()) {
	    if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1,
							       31, 32, 0, false);
	    X86InstructionSet.emit_cmp(t0, t1 , this);
	    X86InstructionSet.emit_jg(makeBranchTarget(lab), this);
	} else
	if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
	    t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
	    X86InstructionSet.emit_cmp(t0, t1 , this);
	    X86InstructionSet.emit_jg(makeBranchTarget(lab), this);
	} else
	if (t0.isConstant() && (t1.isRegister() || t1.isMemory())) {
	    if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1,
							       31, 32, 0, false);
	    X86InstructionSet.emit_cmp(t1, t0 , this);
	    // The swapped compare turns t0 > t1 into t1 < t0, so jl replaces jg. With t0 = 9 and t1
	    // holding 4, 9 > 4 holds, and cmp t1, 9 sees 4 < 9, so jl is taken.
	    X86InstructionSet.emit_jl(makeBranchTarget(lab), this);
	} else {

	    /*
	     * No mem/mem or const/const compares. Put both items in registers first.
	     */

	    MachineRegister t0_synth;
	    if (t0.isRegister()) t0_synth = (MachineRegister) t0; else {
		t0_synth = MachineRegister.makeTempInt();
		emit_g_imove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) t1_synth = (MachineRegister) t1; else {
		t1_synth = MachineRegister.makeTempInt();
		emit_g_imove(t1_synth, t1);
	    }
	    // The recursive call sees two registers and emits cmp with jg directly.
	    emit_g_icmpgt(t0_synth, t1_synth, lab);
	}
    }

    /**
     * Signal an integer compare and branch if greater than instruction
     * with a predicted branch taken prediction.
     *
     * Currently the prediction is ignored.
     *
     * @param t0 the left hand side of the comparison
     * @param t1 the right hand side of the comparisoin
     * @param lab controlling label for the branch
     */

    @Override
    protected final void emit_g_icmpgt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	emit_g_icmpgt(t0, t1, lab);
    }

    /**
     * Signal an integer compare and branch if greater than instruction
     * with a predicted branch not taken prediction.
     *
     * Currently the prediction is ignored.
     *
     * @param t0 the left hand side of the comparison
     * @param t1 the right hand side of the comparisoin
     * @param lab controlling label for the branch
     */

    @Override
    protected final void emit_g_icmpgt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	emit_g_icmpgt(t0, t1, lab);
    }

}
