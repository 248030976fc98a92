package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.ia64.IA64RegFileInfo.IA64Register;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Lowers float multiply-subtract, the negated float forms and long add to IA-64 instructions. Each
 * operation has an unpredicated overload that normalizes memory operands and forwards under p0,
 * and a predicated overload that picks the instruction form.
 */
public abstract class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    // ---------------------------------------------------------------------

    @Override
    protected final void emit_g_fms(LIRRhs op0, LIRRhs op1, LIRRhs op2, LIRRhs op3) {

        // This is the unpredicated entry point. Memory operands are put into an addressable form
        // here, then the predicated overload runs under p0.
        if (op0.isMemory())
            op0 = ensureMemoryAddressingMode( null, (MemoryLocation)op0, 0, 32, 0, false );
        if (op1.isMemory())
            op1 = ensureMemoryAddressingMode( null, (MemoryLocation)op1, 0, 32, 0, false );
        if (op2.isMemory())
            op2 = ensureMemoryAddressingMode( null, (MemoryLocation)op2, 0, 32, 0, false );
        if (op3.isMemory())
            op3 = ensureMemoryAddressingMode( null, (MemoryLocation)op3, 0, 32, 0, false );

        emit_g_fms( IA64Register._p0, op0, op1, op2, op3);
    }

    // Constants 0.0f and 1.0f (bit pattern 1065353216) map to the fixed registers f0 and f1.
    @Override
    protected final void emit_g_fms(MachineRegister qp, LIRRhs op0, LIRRhs op1, LIRRhs op2, LIRRhs op3) {
        MachineRegister op0Reg,op1Reg,op2Reg,op3Reg;

        // A null predicate means unconditional execution: p0, which IA-64 hard-wires to true.
        if (qp==null) qp = IA64Register._p0;

        // The destination op3 is passed first to emit_fms_s_s0, followed by the two factors and
        // the subtrahend. A 0.0f or 1.0f in op0, op1 or op2 is replaced by f0 or f1, so no temp is
        // needed. Example: op0 = 1.0f, op1 = a register, op2 = 0.0f gives op3 = f1 * op1 - f0.
        if (op0.isConstant() && ((MIRConstant)op0).isWithin(0,0) && op1.isRegister() && op2.isConstant() && ((MIRConstant)op2).isWithin(0,0) && op3.isRegister()) {
            IA64InstructionSet.emit_fms_s_s0( qp, (MachineRegister)op3, IA64Register._f0, (MachineRegister)op1, IA64Register._f0, this );
            return;
        }
        if (op0.isConstant() && ((MIRConstant)op0).isWithin(1065353216L,1065353216L) && op1.isRegister() && op2.isConstant() && ((MIRConstant)op2).isWithin(0,0) && op3.isRegister()) {
            IA64InstructionSet.emit_fms_s_s0( qp, (MachineRegister)op3, IA64Register._f1, (MachineRegister)op1, IA64Register._f0, this );
            return;
        }
        if (op0.isRegister() && op1.isConstant() && ((MIRConstant)op1).isWithin(0,0) && op2.isConstant() && ((MIRConstant)op2).isWithin(0,0) && op3.isRegister()) {
            IA64InstructionSet.emit_fms_s_s0( qp, (MachineRegister)op3, (MachineRegister)op0, IA64Register._f0, IA64Register._f0, this );
            return;
        }
        if (op0.isRegister() && op1.isConstant() && ((MIRConstant)op1).isWithin(1065353216L,1065353216L) && op2.isConstant() && ((MIRConstant)op2).isWithin(0,0) && op3.isRegister()) {
            IA64InstructionSet.emit_fms_s_s0( qp, (MachineRegister)op3, (MachineRegister)op0, IA64Register._f1, IA64Register._f0, this );
            return;
        }
        if (op0.isConstant() && ((MIRConstant)op0).isWithin(0,0) && op1.isRegister() && op2.isConstant() && ((MIRConstant)op2).isWithin(1065353216L,1065353216L) && op3.isRegister()) {
            IA64InstructionSet.emit_fms_s_s0( qp, (MachineRegister)op3, IA64Register._f0, (MachineRegister)op1, IA64Register._f1, this );
            return;
        }
        if (op0.isConstant() && ((MIRConstant)op0).isWithin(1065353216L,1065353216L) && op1.isRegister() && op2.isConstant() && ((MIRConstant)op2).isWithin(1065353216L,1065353216L) && op3.isRegister()) {
            IA64InstructionSet.emit_fms_s_s0( qp, (MachineRegister)op3, IA64Register._f1, (MachineRegister)op1, IA64Register._f1, this );
            return;
        }
        if (op0.isRegister() && op1.isConstant() && ((MIRConstant)op1).isWithin(0,0) && op2.isConstant() && ((MIRConstant)op2).isWithin(1065353216L,1065353216L) && op3.isRegister()) {
            IA64InstructionSet.emit_fms_s_s0( qp, (MachineRegister)op3, (MachineRegister)op0, IA64Register._f0, IA64Register._f1, this );
            return;
        }
        if (op0.isRegister() && op1.isConstant() && ((MIRConstant)op1).isWithin(1065353216L,1065353216L) && op2.isConstant() && ((MIRConstant)op2).isWithin(1065353216L,1065353216L) && op3.isRegister()) {
            IA64InstructionSet.emit_fms_s_s0( qp, (MachineRegister)op3, (MachineRegister)op0, IA64Register._f1, IA64Register._f1, this );
            return;
        }
        if (op0.isConstant() && ((MIRConstant)op0).isWithin(0,0) && op1.isRegister() && op2.isRegister() && op3.isRegister()) {
            IA64InstructionSet.emit_fms_s_s0( qp, (MachineRegister)op3, IA64Register._f0, (MachineRegister)op1, (MachineRegister)op2, this );
            return;
        }
        if (op0.isConstant() && ((MIRConstant)op0).isWithin(1065353216L,1065353216L) && op1.isRegister() && op2.isRegister() && op3.isRegister()) {
            IA64InstructionSet.emit_fms_s_s0( qp, (MachineRegister)op3, IA64Register._f1, (MachineRegister)op1, (MachineRegister)op2, this );
            return;
        }
        if (op0.isRegister() && op1.isConstant() && ((MIRConstant)op1).isWithin(0,0) && op2.isRegister() && op3.isRegister()) {
            IA64InstructionSet.emit_fms_s_s0( qp, (MachineRegister)op3, (MachineRegister)op0, IA64Register._f0, (MachineRegister)op2, this );
            return;
        }
        if (op0.isRegister() && op1.isConstant() && ((MIRConstant)op1).isWithin(1065353216L,1065353216L) && op2.isRegister() && op3.isRegister()) {
            IA64InstructionSet.emit_fms_s_s0( qp, (MachineRegister)op3, (MachineRegister)op0, IA64Register._f1, (MachineRegister)op2, this );
            return;
        }
        if (op0.isConstant() && ((MIRConstant)op0).isWithin(0,0) && op1.isRegister() && op2.isRegister() && op3.isRegister()) {
            IA64InstructionSet.emit_fms_s_s0( qp, (MachineRegister)op3, IA64Register._f0, (MachineRegister)op1, (MachineRegister)op2, this );
            return;
        }
        if (op0.isConstant() && ((MIRConstant)op0).isWithin(1065353216L,1065353216L) && op1.isRegister() && op2.isRegister() && op3.isRegister()) {
            IA64InstructionSet.emit_fms_s_s0( qp, (MachineRegister)op3, IA64Register._f1, (MachineRegister)op1, (MachineRegister)op2, this );
            return;
        }
        if (op0.isRegister() && op1.isConstant() && ((MIRConstant)op1).isWithin(0,0) && op2.isRegister() && op3.isRegister()) {
            IA64InstructionSet.emit_fms_s_s0( qp, (MachineRegister)op3, (MachineRegister)op0, IA64Register._f0, (MachineRegister)op2, this );
            return;
        }
        if (op0.isRegister() && op1.isConstant() && ((MIRConstant)op1).isWithin(1065353216L,1065353216L) && op2.isRegister() && op3.isRegister()) {
            IA64InstructionSet.emit_fms_s_s0( qp, (MachineRegister)op3, (MachineRegister)op0, IA64Register._f1, (MachineRegister)op2, this );
            return;
        }
        if (op0.isRegister() && op1.isRegister() && op2.isConstant() && ((MIRConstant)op2).isWithin(0,0) && op3.isRegister()) {
            IA64InstructionSet.emit_fms_s_s0( qp, (MachineRegister)op3, (MachineRegister)op0, (MachineRegister)op1, IA64Register._f0, this );
            return;
        }
        if (op0.isRegister() && op1.isRegister() && op2.isConstant() && ((MIRConstant)op2).isWithin(1065353216L,1065353216L) && op3.isRegister()) {
            IA64InstructionSet.emit_fms_s_s0( qp, (MachineRegister)op3, (MachineRegister)op0, (MachineRegister)op1, IA64Register._f1, this );
            return;
        }
        if (op0.isRegister() && op1.isRegister() && op2.isRegister() && op3.isRegister()) {
            IA64InstructionSet.emit_fms_s_s0( qp, (MachineRegister)op3, (MachineRegister)op0, (MachineRegister)op1, (MachineRegister)op2, this );
            return;
        }

        // No direct form matched, for instance a constant other than 0.0f or 1.0f, or a memory
        // operand. Each source is loaded into a fresh float temp under the same predicate.
        if (op0.isRegister()) op0Reg = (MachineRegister)op0;
        else {
            op0Reg = MachineRegister.makeTempFloat();
            emit_g_fmove( qp, op0Reg, op0 );
        }


        if (op1.isRegister()) op1Reg = (MachineRegister)op1;
        else {
            op1Reg = MachineRegister.makeTempFloat();
            emit_g_fmove( qp, op1Reg, op1 );
        }


        if (op2.isRegister()) op2Reg = (MachineRegister)op2;
        else {
            op2Reg = MachineRegister.makeTempFloat();
            emit_g_fmove( qp, op2Reg, op2 );
        }


        // op3 is only written, so it is not loaded. A temp receives the result and is stored back
        // afterwards.
        if (op3.isRegister()) op3Reg = (MachineRegister)op3;
        else {
            op3Reg = MachineRegister.makeTempFloat();
        }

        // All operands are registers now, so this call takes the all-register branch and cannot
        // recurse further.
        emit_g_fms( qp, op0Reg, op1Reg, op2Reg, op3Reg );

        // Only a destination that is not a register needs the result copied back from the temp.
        if (op3.isRegister());
        else {
            emit_g_fmove( qp, op3, op3Reg );
        }
    }

    @Override
    protected final void emit_g_fnms(LIRRhs op0, LIRRhs op1, LIRRhs op2, LIRRhs op3) {

        // Memory operands are normalized without a predicate, then the predicated overload runs
        // under p0.
        if (op0.isMemory())
            op0 = ensureMemoryAddressingMode( null, (MemoryLocation)op0, 0, 32, 0, false );
        if (op1.isMemory())
            op1 = ensureMemoryAddressingMode( null, (MemoryLocation)op1, 0, 32, 0, false );
        if (op2.isMemory())
            op2 = ensureMemoryAddressingMode( null, (MemoryLocation)op2, 0, 32, 0, false );
        if (op3.isMemory())
            op3 = ensureMemoryAddressingMode( null, (MemoryLocation)op3, 0, 32, 0, false );

        emit_g_fnms( IA64Register._p0, op0, op1, op2, op3);
    }
    @Override
    protected final void emit_g_fnms(MachineRegister qp, LIRRhs op0, LIRRhs op1, LIRRhs op2, LIRRhs op3) {

        if (qp==null) qp = IA64Register._p0;

        // Here memory operands are normalized under the caller's predicate.
        if (op0.isMemory())
            op0 = ensureMemoryAddressingMode( qp, (MemoryLocation)op0, 0, 32, 0, false );
        if (op1.isMemory())
            op1 = ensureMemoryAddressingMode( qp, (MemoryLocation)op1, 0, 32, 0, false );
        if (op2.isMemory())
            op2 = ensureMemoryAddressingMode( qp, (MemoryLocation)op2, 0, 32, 0, false );
        if (op3.isMemory())
            op3 = ensureMemoryAddressingMode( qp, (MemoryLocation)op3, 0, 32, 0, false );


        // Computes op3 = -(op0 * op1 - op2). The negation must come second because it reads the
        // value fms just wrote into op3.
        emit_g_fms( qp, op0, op1, op2, op3 );
        emit_g_fneg( qp, op3, op3 );
    }

    @Override
    protected final void emit_g_fnm(LIRRhs op0, LIRRhs op1, LIRRhs op2) {

        if (op0.isMemory())
            op0 = ensureMemoryAddressingMode( null, (MemoryLocation)op0, 0, 32, 0, false );
        if (op1.isMemory())
            op1 = ensureMemoryAddressingMode( null, (MemoryLocation)op1, 0, 32, 0, false );
        if (op2.isMemory())
            op2 = ensureMemoryAddressingMode( null, (MemoryLocation)op2, 0, 32, 0, false );

        emit_g_fnm( IA64Register._p0, op0, op1, op2);
    }
    @Override
    protected final void emit_g_fnm(MachineRegister qp, LIRRhs op0, LIRRhs op1, LIRRhs op2) {
        if (qp==null) qp = IA64Register._p0;

        MachineRegister op0Reg,op1Reg,op2Reg;

        if (op0.isRegister() && op1.isRegister() && op2.isRegister()) {
            // With all registers, a single fmna is emitted, with f0 (0.0f) in the third source
            // slot.
            emit_g_fmna( qp, op0, op1, IA64Register._f0, op2 );
            return;
        }

        // Other operand kinds are moved into float temps. The recursive call below then takes the
        // all-register branch.
        if (op0.isRegister()) op0Reg = (MachineRegister)op0;
        else {
            op0Reg = MachineRegister.makeTempFloat();
            emit_g_fmove( qp, op0Reg, op0 );
        }


        if (op1.isRegister()) op1Reg = (MachineRegister)op1;
        else {
            op1Reg = MachineRegister.makeTempFloat();
            emit_g_fmove( qp, op1Reg, op1 );
        }


        if (op2.isRegister()) op2Reg = (MachineRegister)op2;
        else {
            op2Reg = MachineRegister.makeTempFloat();
        }

        emit_g_fnm( qp, op0Reg, op1Reg, op2Reg );

        // Only a destination that is not a register needs the temp copied back.
        if (op2.isRegister());
        else {
            emit_g_fmove( qp, op2, op2Reg );
        }
    }
    @Override
    protected final void emit_g_fna(LIRRhs op0, LIRRhs op1, LIRRhs op2) {

        if (op0.isMemory())
            op0 = ensureMemoryAddressingMode( null, (MemoryLocation)op0, 0, 32, 0, false );
        if (op1.isMemory())
            op1 = ensureMemoryAddressingMode( null, (MemoryLocation)op1, 0, 32, 0, false );
        if (op2.isMemory())
            op2 = ensureMemoryAddressingMode( null, (MemoryLocation)op2, 0, 32, 0, false );

        emit_g_fna( IA64Register._p0, op0, op1, op2);
    }
    @Override
    protected final void emit_g_fna(MachineRegister qp, LIRRhs op0, LIRRhs op1, LIRRhs op2) {

        if (qp==null) qp = IA64Register._p0;

        if (op0.isMemory())
            op0 = ensureMemoryAddressingMode( qp, (MemoryLocation)op0, 0, 32, 0, false );
        if (op1.isMemory())
            op1 = ensureMemoryAddressingMode( qp, (MemoryLocation)op1, 0, 32, 0, false );
        if (op2.isMemory())
            op2 = ensureMemoryAddressingMode( qp, (MemoryLocation)op2, 0, 32, 0, false );

        // Computes op2 = -(op0 + op1). The negation follows the add because it reads the sum from
        // op2.
        emit_g_fadd( qp, op0, op1, op2 );
        emit_g_fneg( qp, op2, op2 );
    }
    @Override
    protected final void emit_g_fns(LIRRhs op0, LIRRhs op1, LIRRhs op2) {

        if (op0.isMemory())
            op0 = ensureMemoryAddressingMode( null, (MemoryLocation)op0, 0, 32, 0, false );
        if (op1.isMemory())
            op1 = ensureMemoryAddressingMode( null, (MemoryLocation)op1, 0, 32, 0, false );
        if (op2.isMemory())
            op2 = ensureMemoryAddressingMode( null, (MemoryLocation)op2, 0, 32, 0, false );

        emit_g_fns( IA64Register._p0, op0, op1, op2);
    }
    @Override
    protected final void emit_g_fns(MachineRegister qp, LIRRhs op0, LIRRhs op1, LIRRhs op2) {

        if (qp==null) qp = IA64Register._p0;

        if (op0.isMemory())
            op0 = ensureMemoryAddressingMode( qp, (MemoryLocation)op0, 0, 32, 0, false );
        if (op1.isMemory())
            op1 = ensureMemoryAddressingMode( qp, (MemoryLocation)op1, 0, 32, 0, false );
        if (op2.isMemory())
            op2 = ensureMemoryAddressingMode( qp, (MemoryLocation)op2, 0, 32, 0, false );

        // Computes op2 = -(op0 - op1). The negation follows the subtract because it reads op2.
        emit_g_fsub( qp, op0, op1, op2 );
        emit_g_fneg( qp, op2, op2 );
    }


    // ---------------------------------------------------------------------
    /**
     * Long integer add: op2 = op0 + op1. Operands that are neither register,
     * constant nor memory are first moved into temporary long registers.
     */
    @Override
    protected final void emit_g_ladd(LIRRhs op0, LIRRhs op1, LIRRhs op2) {

        // When both sources are directly usable, memory forms (the destination op2 included) are
        // normalized and the work goes to the predicated overload under p0. Otherwise, each
        // operand that is not a register passes through a temp long.
        if ((op0.isRegister() || op0.isConstant() || op0.isMemory()) && (op1.isRegister() || op1.isConstant() || op1.isMemory())) {
            if (op0.isMemory())
                op0 = ensureMemoryAddressingMode( null, (MemoryLocation)op0, 0, 32, 0, false );
            if (op1.isMemory())
                op1 = ensureMemoryAddressingMode( null, (MemoryLocation)op1, 0, 32, 0, false );
            if (op2.isMemory())
                op2 = ensureMemoryAddressingMode( null, (MemoryLocation)op2, 0, 32, 0, false );

            emit_g_ladd( IA64Register._p0, op0, op1, op2 );
            return;
        }

        MachineRegister op0Reg,op1Reg,op2Reg;


        if (op0.isRegister()) op0Reg = (MachineRegister)op0;
        else {
            op0Reg = MachineRegister.makeTempLong();
            emit_g_lmove( op0Reg, op0);
        }


        if (op1.isRegister()) op1Reg = (MachineRegister)op1;
        else {
            op1Reg = MachineRegister.makeTempLong();
            emit_g_lmove( op1Reg, op1);
        }


        // op2 is only written, so a temp takes the sum, which is then stored into op2 below.
        if (op2.isRegister()) op2Reg = (MachineRegister)op2;
        else {
            op2Reg = MachineRegister.makeTempLong();
        }

        emit_g_ladd( op0Reg, op1Reg, op2Reg );

        if (op2.isRegister());
        else {
            emit_g_lmove( op2, op2Reg );
        }
    }

    // 14-bit constants go directly into add; 22-bit constants are added with r2 holding the register operand.
    @Override
    protected final void emit_g_ladd(MachineRegister qp, LIRRhs op0, LIRRhs op1, LIRRhs op2 ) {

        if (qp == null) qp = IA64Register._p0;

        if ((op0.isRegister() || (op0.isConstant() && ((MIRConstant)op0).isConstant(14))) && op1.isRegister() && op2.isRegister() ) {
            IA64InstructionSet.emit_add( qp, (MachineRegister)op2, op0, (MachineRegister)op1, this );
            return;
        }

        // Two registers are already caught above, so this test only adds a 14-bit constant in op1.
        // The operands are swapped because only the first source slot of add may hold an
        // immediate, and addition commutes.
        if (op0.isRegister() && (op1.isRegister() || (op1.isConstant() && ((MIRConstant)op1).isConstant(14))) && op2.isRegister() ) {
            IA64InstructionSet.emit_add( qp, (MachineRegister)op2, op1, (MachineRegister)op0, this );
            return;
        }

        if (op0.isConstant() && ((MIRConstant)op0).isConstant(22) && (op1.isRegister()) && op2.isRegister() ) {
            // IA-64 accepts a 22-bit immediate add only when the source register is one of r0 to
            // r3, so the register operand is copied into r2 first. r2 is overwritten, so it must
            // not hold a live value across this call. Example: op0 = r8, op1 = 100000 (too wide
            // for 14 bits, fits 22) emits mov r2 = r8 and then add dest = 100000, r2.
            IA64InstructionSet.emit_mov( qp, IA64Register._r2, op1, this );
            IA64InstructionSet.emit_add( qp, (MachineRegister)op2, op0, IA64Register._r2, this );
            return;
        }

        if (op0.isRegister() && (op1.isConstant() && ((MIRConstant)op1).isConstant(22)) && op2.isRegister() ) {
            IA64InstructionSet.emit_mov( qp, IA64Register._r2, op0, this );
            IA64InstructionSet.emit_add( qp, (MachineRegister)op2, op1, IA64Register._r2, this );
            return;
        }

        MachineRegister op0Reg,op1Reg,op2Reg;

        // Two constant sources, or a constant wider than 22 bits, end up here and are loaded into
        // temp longs under qp.
        if (op0.isRegister()) op0Reg = (MachineRegister)op0;
        else {
            op0Reg = MachineRegister.makeTempLong();
            emit_g_lmove( qp, op0Reg, op0);
        }


        if (op1.isRegister()) op1Reg = (MachineRegister)op1;
        else {
            op1Reg = MachineRegister.makeTempLong();
            emit_g_lmove( qp, op1Reg, op1);
        }


        if (op2.isRegister()) op2Reg = (MachineRegister)op2;
        else {
            op2Reg = MachineRegister.makeTempLong();
        }

        // Every operand is now a register, so this call takes the first branch and does not
        // recurse again.
        emit_g_ladd( qp, op0Reg, op1Reg, op2Reg );

        if (op2.isRegister());
        else {
            emit_g_lmove( qp, op2, op2Reg );
        }
    }
    
    /**
     * Long integer add: op0 = op0 + op1.
     */
    @Override
    protected final void emit_g_ladd(LIRRhs op0, LIRRhs op1) {
        // Passing op0 twice makes it the destination. Example: op0 = r8, op1 = 5 reaches the
        // predicated overload and emits add r8 = 5, r8.
        emit_g_ladd(op0, op1, op0);
    }
}
