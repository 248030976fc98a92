package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

/**
 * x86 lowering of integer conditional selects that read EFLAGS left by an earlier compare. Each
 * method writes t0 into t2 when its condition holds and t1 otherwise. The setcc-based forms use
 * eax and ebx as scratch and overwrite them. qp0 and qp1 are not read here; they are only passed
 * on.
 */
public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    @Override
    protected final void emit_g_icmovne_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Bit 0 of _cpuFeatureFlags enables the pure setcc forms for a 1/0 or 0/1 selection. Every
        // other case falls through to the general code below.
        if((_cpuFeatureFlags & 1L) != 0L) {
            if((t0.isConstant()) && (((MIRConstant) t0).isWithin(1L, 1L)) && (t1.isConstant()) && (((MIRConstant) t1).isWithin(0L, 0L)) && (t2.isRegister())) {
                // All setcc reads come before the or, because the or rewrites EFLAGS. The result
                // is t2 = 1 when ZF is clear or CF is set, else 0. movzxb clears the upper bits,
                // since setcc writes only a byte.
                X86InstructionSet.emit_setne(X86RegFileInfo.X86Register._eax, this);
                X86InstructionSet.emit_setc(X86RegFileInfo.X86Register._ebx, this);
                X86InstructionSet.emit_or(X86RegFileInfo.X86Register._eax, X86RegFileInfo.X86Register._ebx, this);
                X86InstructionSet.emit_movzxb((MachineRegister) t2, X86RegFileInfo.X86Register._eax, this);
                return;
            }
            else if((t0.isConstant()) && (((MIRConstant) t0).isWithin(0L, 0L)) && (t1.isConstant()) && (((MIRConstant) t1).isWithin(1L, 1L)) && (t2.isRegister())) {
                X86InstructionSet.emit_sete(X86RegFileInfo.X86Register._eax, this);
                X86InstructionSet.emit_setnc(X86RegFileInfo.X86Register._ebx, this);
                X86InstructionSet.emit_and(X86RegFileInfo.X86Register._eax, X86RegFileInfo.X86Register._ebx, this);
                X86InstructionSet.emit_movzxb((MachineRegister) t2, X86RegFileInfo.X86Register._eax, this);
                return;
            }
        }
        if(((t0.isRegister()) || (t0.isMemory())) && ((t1.isConstant()) && (((MIRConstant) t1).isWithin(0L, 0L)) && (t2.isRegister()))) {
            if(t0.isMemory()) {
                // Memory operands are rewritten before use, and the result replaces t0. The
                // identity test against t2 below compares references, so it sees the rewritten
                // object.
                t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
            }
            // t2 already holds t0 here, so the mask is built in eax and applied in place rather
            // than loading t2 first.
            if(t0 == t2) {
                X86InstructionSet.emit_sete(X86RegFileInfo.X86Register._eax, this);
                X86InstructionSet.emit_setnc(X86RegFileInfo.X86Register._ebx, this);
                X86InstructionSet.emit_or(X86RegFileInfo.X86Register._eax, X86RegFileInfo.X86Register._ebx, this);
                X86InstructionSet.emit_sub(X86RegFileInfo.X86Register._eax, MIRConstant.makeInt(1), this);
                X86InstructionSet.emit_and(t2, X86RegFileInfo.X86Register._eax, this);
            }
            else {
                // Mask select with t1 = 0. b is 1 when ZF is set and CF clear, so b-1 is 0 there
                // and all ones otherwise, and t2 ends as 0 or t0.
                X86InstructionSet.emit_sete(X86RegFileInfo.X86Register._eax, this);
                X86InstructionSet.emit_setnc(X86RegFileInfo.X86Register._ebx, this);
                X86InstructionSet.emit_and(X86RegFileInfo.X86Register._eax, X86RegFileInfo.X86Register._ebx, this);
                X86InstructionSet.emit_movzxb((MachineRegister) t2, X86RegFileInfo.X86Register._eax, this);
                X86InstructionSet.emit_sub(t2, MIRConstant.makeInt(1), this);
                X86InstructionSet.emit_and(t2, t0, this);
            }
        }
        else {
            if((t0.isConstant()) && (((MIRConstant) t0).isWithin(0L, 0L)) && ((t1.isRegister()) || (t1.isMemory())) && (t2.isRegister())) {
                if(t1.isMemory()) {
                    t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                }
                if(t1 == t2) {
                    X86InstructionSet.emit_setne(X86RegFileInfo.X86Register._eax, this);
                    X86InstructionSet.emit_setc(X86RegFileInfo.X86Register._ebx, this);
                    X86InstructionSet.emit_and(X86RegFileInfo.X86Register._eax, X86RegFileInfo.X86Register._ebx, this);
                    X86InstructionSet.emit_sub(X86RegFileInfo.X86Register._eax, MIRConstant.makeInt(1), this);
                    X86InstructionSet.emit_and(t2, X86RegFileInfo.X86Register._eax, this);
                }
                else {
                    X86InstructionSet.emit_setne(X86RegFileInfo.X86Register._eax, this);
                    X86InstructionSet.emit_setc(X86RegFileInfo.X86Register._ebx, this);
                    X86InstructionSet.emit_or(X86RegFileInfo.X86Register._eax, X86RegFileInfo.X86Register._ebx, this);
                    X86InstructionSet.emit_movzxb((MachineRegister) t2, X86RegFileInfo.X86Register._eax, this);
                    X86InstructionSet.emit_sub(t2, MIRConstant.makeInt(1), this);
                    X86InstructionSet.emit_and(t2, t1, this);
                }
            }
            else {
                if((t0.isConstant()) && (((MIRConstant) t0).isWithin(java.lang.Integer.MIN_VALUE, java.lang.Integer.MAX_VALUE)) && (t1.isConstant()) &&
                        (((MIRConstant) t1).isWithin(java.lang.Integer.MIN_VALUE, java.lang.Integer.MAX_VALUE)) && (t2.isRegister())) {
                    // Branch-free select over two int constants, with the difference taken in
                    // long. Here b is 1 only when ZF is set and CF clear, which is when t1 is
                    // chosen. Example with t0=7, t1=3: chosen gives b-1 = -1, -1 & 4 = 4, 4 + 3 =
                    // 7; not chosen gives 0 & 4 = 0, 0 + 3 = 3.
                    X86InstructionSet.emit_sete(X86RegFileInfo.X86Register._eax, this);
                    X86InstructionSet.emit_setnc(X86RegFileInfo.X86Register._ebx, this);
                    X86InstructionSet.emit_and(X86RegFileInfo.X86Register._eax, X86RegFileInfo.X86Register._ebx, this);
                    X86InstructionSet.emit_movzxb((MachineRegister) t2, X86RegFileInfo.X86Register._eax, this);
                    X86InstructionSet.emit_sub(t2, MIRConstant.makeInt(1), this);
                    X86InstructionSet.emit_and(t2, MIRConstant.makeLong(((MIRConstant) t0).longBits() - ((MIRConstant) t1).longBits()), this);
                    X86InstructionSet.emit_add(t2, t1, this);
                }
                else {
                    if(t0.isMemory()) {
                        t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
                    }
                    if(t1.isMemory()) {
                        t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                    }
                    if(t2.isMemory()) {
                        t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
                    }
                    if(t1 == t2) {
                        MIRLabel move = new MIRLabel("platgen_label_move");
                        MIRLabel done = new MIRLabel("platgen_label_done");
                        // t2 already holds t1, so only the path that selects t0 needs a move. It
                        // jumps there when ZF is clear and skips it when CF is also clear.
                        X86InstructionSet.emit_jnz(makeBranchTarget(move), this);
                        X86InstructionSet.emit_jnc(makeBranchTarget(done), this);
                        add_comment(move);
                        emit_g_imove(t2, t0);
                        add_comment(done);
                    }
                    else {
                        MIRLabel done = new MIRLabel("platgen_label_done");
                        // This move sits between the compare and the jumps, so emit_g_imove must
                        // leave EFLAGS untouched. t2 keeps t0 on both jump paths, and only the
                        // fall-through overwrites it with t1.
                        emit_g_imove(t2, t0);
                        // Placed between the two writes of t2; the first write is live only on the
                        // jump paths.
                        emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
                        X86InstructionSet.emit_jnz(makeBranchTarget(done), this);
                        X86InstructionSet.emit_jc(makeBranchTarget(done), this);
                        emit_g_imove(t2, t1);
                        add_comment(done);
                    }
                }
            }
        }
    }

    /**
     * Selects t0 into t2 when CF is set and t1 otherwise; ZF is not consulted.
     */
    @Override
    protected final void emit_g_icmov_nan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {

        if((_cpuFeatureFlags & 1L) != 0L) {
            if((t0.isConstant()) && (((MIRConstant) t0).isWithin(1L, 1L)) && (t1.isConstant()) && (((MIRConstant) t1).isWithin(0L, 0L)) && (t2.isRegister())) {
                // setc alone gives the 1/0 answer, and setnc gives the 0/1 answer.
                X86InstructionSet.emit_setc(X86RegFileInfo.X86Register._eax, this);
                X86InstructionSet.emit_movzxb((MachineRegister) t2, X86RegFileInfo.X86Register._eax, this);
                return;
            }
            else if((t0.isConstant()) && (((MIRConstant) t0).isWithin(0L, 0L)) && (t1.isConstant()) && (((MIRConstant) t1).isWithin(1L, 1L)) && (t2.isRegister())) {
                X86InstructionSet.emit_setnc(X86RegFileInfo.X86Register._eax, this);
                X86InstructionSet.emit_movzxb((MachineRegister) t2, X86RegFileInfo.X86Register._eax, this);
                return;
            }
        }
        if(((t0.isRegister()) || (t0.isMemory())) && ((t1.isConstant()) && (((MIRConstant) t1).isWithin(0L, 0L)) && (t2.isRegister()))) {
            if(t0.isMemory()) {
                t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
            }
            if(t0 == t2) {
                X86InstructionSet.emit_setnc(X86RegFileInfo.X86Register._eax, this);
                X86InstructionSet.emit_sub(X86RegFileInfo.X86Register._eax, MIRConstant.makeInt(1), this);
                X86InstructionSet.emit_and(t2, X86RegFileInfo.X86Register._eax, this);
            }
            else {
                // setnc is 0 when CF is set, so after widening and subtracting 1 the mask is all
                // ones and keeps t0. With CF clear the mask is 0.
                X86InstructionSet.emit_setnc(X86RegFileInfo.X86Register._eax, this);
                X86InstructionSet.emit_movzxb((MachineRegister) t2, X86RegFileInfo.X86Register._eax, this);
                X86InstructionSet.emit_sub(t2, MIRConstant.makeInt(1), this);
                X86InstructionSet.emit_and(t2, t0, this);
            }
        }
        else {
            if((t0.isConstant()) && (((MIRConstant) t0).isWithin(0L, 0L)) && ((t1.isRegister()) || (t1.isMemory())) && (t2.isRegister())) {
                if(t1.isMemory()) {
                    t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                }
                if(t1 == t2) {
                    X86InstructionSet.emit_setc(X86RegFileInfo.X86Register._eax, this);
                    X86InstructionSet.emit_sub(X86RegFileInfo.X86Register._eax, MIRConstant.makeInt(1), this);
                    X86InstructionSet.emit_and(t2, X86RegFileInfo.X86Register._eax, this);
                }
                else {
                    // With t0 = 0, setc is 1 when CF is set, giving mask 0 and result 0. Otherwise
                    // the mask is all ones and t1 survives.
                    X86InstructionSet.emit_setc(X86RegFileInfo.X86Register._eax, this);
                    X86InstructionSet.emit_movzxb((MachineRegister) t2, X86RegFileInfo.X86Register._eax, this);
                    X86InstructionSet.emit_sub(t2, MIRConstant.makeInt(1), this);
                    X86InstructionSet.emit_and(t2, t1, this);
                }
            }
            else {
                if((t0.isConstant()) && (((MIRConstant) t0).isWithin(java.lang.Integer.MIN_VALUE, java.lang.Integer.MAX_VALUE)) && (t1.isConstant()) &&
                        (((MIRConstant) t1).isWithin(java.lang.Integer.MIN_VALUE, java.lang.Integer.MAX_VALUE)) && (t2.isRegister())) {
                    // Example with t0=5, t1=-2 and CF set: b = 0, the mask is -1, -1 & 7 = 7, and
                    // 7 + -2 = 5. With CF clear: 0 & 7 = 0, and 0 + -2 = -2.
                    X86InstructionSet.emit_setnc(X86RegFileInfo.X86Register._eax, this);
                    X86InstructionSet.emit_movzxb((MachineRegister) t2, X86RegFileInfo.X86Register._eax, this);
                    X86InstructionSet.emit_sub(t2, MIRConstant.makeInt(1), this);
                    X86InstructionSet.emit_and(t2, MIRConstant.makeLong(((MIRConstant) t0).longBits() - ((MIRConstant) t1).longBits()), this);
                    X86InstructionSet.emit_add(t2, t1, this);
                }
                else {
                    if(t0.isMemory()) {
                        t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
                    }
                    if(t1.isMemory()) {
                        t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                    }
                    if(t2.isMemory()) {
                        t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
                    }
                    if(t1 == t2) {
                        MIRLabel done = new MIRLabel("platgen_label_done");
                        // t2 already holds t1, and the move of t0 runs only when CF is set.
                        X86InstructionSet.emit_jnc(makeBranchTarget(done), this);
                        emit_g_imove(t2, t0);
                        add_comment(done);
                    }
                    else {
                        MIRLabel done = new MIRLabel("platgen_label_done");
                        // emit_g_imove must not alter EFLAGS, because jc still reads them after
                        // this move.
                        emit_g_imove(t2, t0);
                        emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
                        X86InstructionSet.emit_jc(makeBranchTarget(done), this);
                        emit_g_imove(t2, t1);
                        add_comment(done);
                    }
                }
            }
        }
    }

    /**
     * There is no operand swap. The same t0, t1 and t2 go to emit_g_icmovle_ornan, which tests the
     * current flags for CF or ZF set. Memory operands are rewritten before the hand-off.
     */
    @Override
    protected final void emit_g_icmovge_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if(t0.isMemory()) {
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
        }
        if(t1.isMemory()) {
            t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
        }
        if(t2.isMemory()) {
            t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
        }
        this.emit_g_icmovle_ornan(qp0, qp1, t0, t1, t2);
    }

    /**
     * Memory operands are rewritten, then t0, t1 and t2 are passed to emit_g_icmovlt_ornan in the
     * same order.
     */
    @Override
    protected final void emit_g_icmovgt_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if(t0.isMemory()) {
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
        }
        if(t1.isMemory()) {
            t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
        }
        if(t2.isMemory()) {
            t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
        }
        this.emit_g_icmovlt_ornan(qp0, qp1, t0, t1, t2);
    }

    /**
     * Selects t0 into t2 when CF or ZF is set (setna) and t1 otherwise.
     */
    @Override
    protected final void emit_g_icmovle_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {

        if((_cpuFeatureFlags & 1L) != 0L) {
            if((t0.isConstant()) && (((MIRConstant) t0).isWithin(1L, 1L)) && (t1.isConstant()) && (((MIRConstant) t1).isWithin(0L, 0L)) && (t2.isRegister())) {
                X86InstructionSet.emit_setna(X86RegFileInfo.X86Register._eax, this);
                X86InstructionSet.emit_movzxb((MachineRegister) t2, X86RegFileInfo.X86Register._eax, this);
                return;
            }
            else if((t0.isConstant()) && (((MIRConstant) t0).isWithin(0L, 0L)) && (t1.isConstant()) && (((MIRConstant) t1).isWithin(1L, 1L)) && (t2.isRegister())) {
                X86InstructionSet.emit_seta(X86RegFileInfo.X86Register._eax, this);
                X86InstructionSet.emit_movzxb((MachineRegister) t2, X86RegFileInfo.X86Register._eax, this);
                return;
            }
        }
        // Bit 1 of _cpuFeatureFlags chooses between the setcc mask and branch forms below and the
        // cmov forms in the else part.
        if((_cpuFeatureFlags & 2L) == 0L) {
            if(((t0.isRegister()) || (t0.isMemory())) && ((t1.isConstant()) && (((MIRConstant) t1).isWithin(0L, 0L)) && (t2.isRegister()))) {
                if(t0.isMemory()) {
                    t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
                }
                if(t0 == t2) {
                    // seta gives 1 when t1 (here 0) is chosen. 1-1 = 0 clears t2, while 0-1 = all
                    // ones keeps t0.
                    X86InstructionSet.emit_seta(X86RegFileInfo.X86Register._eax, this);
                    X86InstructionSet.emit_sub(X86RegFileInfo.X86Register._eax, MIRConstant.makeInt(1), this);
                    X86InstructionSet.emit_and(t2, X86RegFileInfo.X86Register._eax, this);
                }
                else {
                    X86InstructionSet.emit_seta(X86RegFileInfo.X86Register._eax, this);
                    X86InstructionSet.emit_movzxb((MachineRegister) t2, X86RegFileInfo.X86Register._eax, this);
                    X86InstructionSet.emit_sub(t2, MIRConstant.makeInt(1), this);
                    X86InstructionSet.emit_and(t2, t0, this);
                }
            }
            else {
                if((t0.isConstant()) && (((MIRConstant) t0).isWithin(0L, 0L)) && ((t1.isRegister()) || (t1.isMemory())) && (t2.isRegister())) {
                    if(t1.isMemory()) {
                        t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                    }
                    if(t1 == t2) {
                        X86InstructionSet.emit_setna(X86RegFileInfo.X86Register._eax, this);
                        X86InstructionSet.emit_sub(X86RegFileInfo.X86Register._eax, MIRConstant.makeInt(1), this);
                        X86InstructionSet.emit_and(t2, X86RegFileInfo.X86Register._eax, this);
                    }
                    else {
                        X86InstructionSet.emit_setna(X86RegFileInfo.X86Register._eax, this);
                        X86InstructionSet.emit_movzxb((MachineRegister) t2, X86RegFileInfo.X86Register._eax, this);
                        X86InstructionSet.emit_sub(t2, MIRConstant.makeInt(1), this);
                        X86InstructionSet.emit_and(t2, t1, this);
                    }
                }
                else {
                    if((t0.isConstant()) && (((MIRConstant) t0).isWithin(java.lang.Integer.MIN_VALUE, java.lang.Integer.MAX_VALUE)) && (t1.isConstant()) &&
                            (((MIRConstant) t1).isWithin(java.lang.Integer.MIN_VALUE, java.lang.Integer.MAX_VALUE)) && (t2.isRegister())) {
                        // Same arithmetic as the other constant selects. seta is 1 when t1 wins,
                        // the mask becomes 0, and t2 ends as t1. Otherwise t0-t1 is added back
                        // onto t1.
                        X86InstructionSet.emit_seta(X86RegFileInfo.X86Register._eax, this);
                        X86InstructionSet.emit_movzxb((MachineRegister) t2, X86RegFileInfo.X86Register._eax, this);
                        X86InstructionSet.emit_sub(t2, MIRConstant.makeInt(1), this);
                        X86InstructionSet.emit_and(t2, MIRConstant.makeLong(((MIRConstant) t0).longBits() - ((MIRConstant) t1).longBits()), this);
                        X86InstructionSet.emit_add(t2, t1, this);
                    }
                    else {
                        if(t0.isMemory()) {
                            t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
                        }
                        if(t1.isMemory()) {
                            t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                        }
                        if(t2.isMemory()) {
                            t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
                        }
                        // t2 holds t0, so jna keeps it and otherwise t1 is moved in.
                        if(t0 == t2) {
                            MIRLabel done = new MIRLabel("platgen_label_done");
                            X86InstructionSet.emit_jna(makeBranchTarget(done), this);
                            emit_g_imove(t2, t1);
                            add_comment(done);
                        }
                        else {
                            MIRLabel done = new MIRLabel("platgen_label_done");
                            // A plain move is required here, because ja still reads the flags
                            // afterwards.
                            emit_g_imove(t2, t1);
                            emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
                            X86InstructionSet.emit_ja(makeBranchTarget(done), this);
                            emit_g_imove(t2, t0);
                            add_comment(done);
                        }
                    }
                }
            }
        }
        else {
            if((_cpuFeatureFlags & 2L) != 0L) {
                if(((t0.isRegister()) || (t0.isMemory())) && ((t1.isRegister()) || (t1.isMemory())) && (t2.isRegister())) {
                    if(t0.isMemory()) {
                        t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
                    }
                    if(t1.isMemory()) {
                        t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                    }
                    // cmov accepts a register or memory source but never an immediate, so the
                    // constant cases below stage values in a temporary. When t2 already is t0, a
                    // single cmova suffices.
                    if(t0 == t2) {
                        X86InstructionSet.emit_cmova((MachineRegister) t2, t1, this);
                    }
                    else {
                        // Loading t1 first is correct even when t1 is t2, and a plain move leaves
                        // the flags intact for cmovna.
                        emit_g_imove(t2, t1);
                        X86InstructionSet.emit_cmovna((MachineRegister) t2, t0, this);
                    }
                }
                else {
                    if(((t0.isRegister()) || (t0.isMemory())) && (t1.isConstant()) && (t2.isRegister())) {
                        if(t0.isMemory()) {
                            t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
                        }
                        if(t0 == t2) {
                            // t2 holds t0, and the immediate t1 cannot feed cmova, so it is placed
                            // in a fresh temp first.
                            MachineRegister t3 = MachineRegister.makeTempInt();
                            emit_g_imove(t3, t1);
                            X86InstructionSet.emit_cmova((MachineRegister) t2, t3, this);
                        }
                        else {
                            emit_g_imove(t2, t1);
                            X86InstructionSet.emit_cmovna((MachineRegister) t2, t0, this);
                        }
                    }
                    else {
                        if((t0.isConstant()) && ((t1.isRegister()) || (t1.isMemory())) && (t2.isRegister())) {
                            if(t1.isMemory()) {
                                t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                            }
                            if(t1 == t2) {
                                MachineRegister t3 = MachineRegister.makeTempInt();
                                emit_g_imove(t3, t0);
                                X86InstructionSet.emit_cmovna((MachineRegister) t2, t3, this);
                            }
                            else {
                                emit_g_imove(t2, t0);
                                X86InstructionSet.emit_cmova((MachineRegister) t2, t1, this);
                            }
                        }
                        else {
                            // With both operands constant, t2 gets t1 and t3 gets t0, and cmovna
                            // picks t3 when CF or ZF is set.
                            if((t0.isConstant()) && (t1.isConstant()) && (t2.isRegister())) {
                                MachineRegister t3 = MachineRegister.makeTempInt();
                                emit_g_imove(t2, t1);
                                emit_g_imove(t3, t0);
                                X86InstructionSet.emit_cmovna((MachineRegister) t2, t3, this);
                            }
                            else {
                                // The remaining shapes, including a memory destination, are made
                                // all-register and lowered by recursion. With every operand a
                                // register, the call lands in the first cmov case, so it recurses
                                // only once.
                                MachineRegister t0_synth;
                                MachineRegister t1_synth;
                                MachineRegister t2_synth;
                                if(t0.isRegister()) {
                                    t0_synth = (MachineRegister) t0;
                                }
                                else {
                                    t0_synth = MachineRegister.makeTempInt();
                                    emit_g_imove(t0_synth, t0);
                                }
                                if(t1.isRegister()) {
                                    t1_synth = (MachineRegister) t1;
                                }
                                else {
                                    t1_synth = MachineRegister.makeTempInt();
                                    emit_g_imove(t1_synth, t1);
                                }
                                if(t2.isRegister()) {
                                    t2_synth = (MachineRegister) t2;
                                }
                                else {
                                    t2_synth = MachineRegister.makeTempInt();
                                }
                                emit_g_icmovle_ornan(qp0, qp1, t0_synth, t1_synth, t2_synth);
                                // A memory destination receives the result only after the cmov,
                                // copied from the temp.
                                if(!t2.isRegister()) {
                                    emit_g_imove(t2, t2_synth);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
