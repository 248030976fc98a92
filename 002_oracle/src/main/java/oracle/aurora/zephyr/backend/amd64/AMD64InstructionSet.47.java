package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;

public class AMD64InstructionSet {
    /**
     * This single zero-length array is shared by every instruction with no operand uses, defs or
     * kills, so none of them allocates its own.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Builds an rclq instruction without emitting it. The target may be a register or memory, and
     * the count is an immediate.
     */
    public static final LIRInstr make_rclq(LIRRhs target, MIRConstant count) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(target, count, 49);

        inst._mnemonic = "rclq";
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._opcode = 0;
        inst._extended_opcode = 0;
        inst._mayHaveSideEffects = false;

        // Latency depends on the target CPU
        switch (CompilationContext._cpuType) {
        case 1: {
            inst._latency = 4;
            break;
        }
        case 2: {
            inst._latency = 38;
            break;
        }
        default: {
            inst._latency = 1;
            break;
        }
        }

        // The rotate reads and rewrites the same operand, so op0 is both def and use. A register
        // target is therefore noted in both bit sets below.
        inst._op0._defIsAlsoUse = true;
        inst._op0._aluLoad = true;
        inst._op0._aluStore = true;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };

        inst._defs = new LIRRhsHolder[] { inst._op0 };

        inst._kills = _emptyLIRRhsHolder;

        // Only a register target is noted here. A memory target adds its address registers further
        // down instead.
        if (inst._op0._lirRhs != null
                && inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet(
                    (MachineRegister) inst._op0._lirRhs,
                    inst._usesBS);
        }
        // Rotate through carry shifts the old carry into the value, so CF is a use as well as a
        // def. Without this bit, whatever set the carry could look dead or be placed after this
        // instruction.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);

        if (inst._op0._lirRhs != null
                && inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet(
                    (MachineRegister) inst._op0._lirRhs,
                    inst._defsBS);
        }
        // The rotate writes CF and OF. Both are defs so that no flag value from before it counts
        // as live after it.
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op0._lirRhs != null
                && inst._op0._lirRhs.isMemory()) {
            final MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
            if (memLoc0.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc0;
            // The memory operand is the destination, so the reference is recorded as written and
            // not only read.
            inst._memRefIsDef = true;
            // A memory target adds 3 cycles to the CPU-specific base. That gives 38 + 3 = 41 on
            // CPU type 2, 4 + 3 = 7 on type 1 and 1 + 3 = 4 on the default.
            inst._latency += 3;
            inst._latency += 0;

            // Base and index registers are only read to form the address, so they go into the uses
            // set even though the operand itself is written.
            final MachineRegister base_ = memLoc0.register();
            if (base_ != null) {
                MachineRegister.noteTempInBitSet(base_,
                        inst._usesBS);
            }

            if (memLoc0.isIndexed()) {
                final MachineRegister indx = memLoc0
                        .indexRegister();
                MachineRegister.noteTempInBitSet(indx,
                        inst._usesBS);
            }
        }

        // The count is a constant, so it is linked to the instruction but never enters the
        // register bit sets.
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    public static final LIRInstr emit_rcrq(LIRRhs target, MIRConstant count, GenericMIR2LIRConverter converter) {
        // Only a memory target has its address passed through the converter first, and the
        // location it returns replaces the one given.
        if (target.isMemory()) {
            target = converter.ensureMemoryAddressingMode(null, (MemoryLocation) target, 31, 32, 0, false);
        }
        final LIRInstr instr = make_rcrq(target, count);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds an rcrq instruction without emitting it. A memory target is expected to be normalized
     * already, as emit_rcrq does.
     */
    public static final LIRInstr make_rcrq(LIRRhs target, MIRConstant count) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(target, count, 49);

        inst._mnemonic = "rcrq";
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._opcode = 0;
        // Only the mnemonic and this extended opcode set rcrq apart from rclq. Every other field
        // and bit set must stay in step with make_rclq.
        inst._extended_opcode = 1;
        inst._mayHaveSideEffects = false;

        // Latency depends on the target CPU
        switch (CompilationContext._cpuType) {
        case 1: {
            inst._latency = 4;
            break;
        }
        case 2: {
            inst._latency = 38;
            break;
        }
        default: {
            inst._latency = 1;
            break;
        }
        }

        inst._op0._defIsAlsoUse = true;
        inst._op0._aluLoad = true;
        inst._op0._aluStore = true;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };

        inst._defs = new LIRRhsHolder[] { inst._op0 };

        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null
                && inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);

        if (inst._op0._lirRhs != null
                && inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op0._lirRhs != null
                && inst._op0._lirRhs.isMemory()) {
            final MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
            if (memLoc0.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc0;
            inst._memRefIsDef = true;
            inst._latency += 3;
            inst._latency += 0;

            final MachineRegister base_ = memLoc0.register();
            if (base_ != null) {
                MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            }

            if (memLoc0.isIndexed()) {
                final MachineRegister indx = memLoc0.indexRegister();
                MachineRegister.noteTempInBitSet(indx, inst._usesBS);
            }
        }

        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    public static final LIRInstr emit_movsxd(MachineRegister target, LIRRhs source, GenericMIR2LIRConverter converter) {
        if (source.isMemory()) {
            source = converter.ensureMemoryAddressingMode(null, (MemoryLocation) source, 31, 32, 0, false);
        }
        final LIRInstr instr = make_movsxd(target, source);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds a sign-extending move into a register. The source may be a register or memory.
     */
    public static final LIRInstr make_movsxd(MachineRegister target, LIRRhs source) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(
                target, source, 52);

        inst._mnemonic = "movsxd";
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._opcode = 99;
        inst._extended_opcode = -1;
        inst._mayHaveSideEffects = false;

        inst._latency = 1;

        inst._op1._aluLoad = true;
        inst._uses = new LIRRhsHolder[] { inst._op1 };

        // The target is written without being read. It has no _defIsAlsoUse and goes only into the
        // defs bit set.
        inst._defs = new LIRRhsHolder[] { inst._op0 };

        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null
                && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }

        // Sign extension leaves the flags alone, so nothing but the target enters the defs set.
        if (inst._op0._lirRhs != null) {
            // The target parameter is typed as a MachineRegister, so this cast needs no isRegister
            // check, unlike the source.
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null
                && inst._op1._lirRhs.isMemory()) {
            final MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            // A memory source is only read, so _memRefIsDef stays unset. Its latency becomes 1 + 3
            // = 4.
            inst._memRef = memLoc1;

            inst._latency += 3;

            final MachineRegister base_ = memLoc1.register();
            if (base_ != null) {
                MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            }
            if (memLoc1.isIndexed()) {
                final MachineRegister indx = memLoc1.indexRegister();
                MachineRegister.noteTempInBitSet(indx, inst._usesBS);
            }
        }
        return inst;
    }

    public static final LIRInstr emit_movsxdx(MachineRegister target, LIRRhs source, GenericMIR2LIRConverter converter) {
        if (source.isMemory()) {
            source = converter.ensureMemoryAddressingMode(null, (MemoryLocation) source, 31, 32, 0, false);
        }
        final LIRInstr instr = make_movsxdx(target, source);
        converter.emit(instr);
        return instr;
    }

    /**
     * This uses the same operand, flag and latency model as make_movsxd. Only the mnemonic and the
     * kind passed to the constructor differ.
     */
    public static final LIRInstr make_movsxdx(MachineRegister target, LIRRhs source) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(
                target, source, 53);

        inst._mnemonic = "movsxdx";
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._opcode = 99;
        inst._extended_opcode = -1;
        inst._mayHaveSideEffects = false;

        inst._latency = 1;

        inst._op1._aluLoad = true;
        inst._uses = new LIRRhsHolder[] { inst._op1 };

        inst._defs = new LIRRhsHolder[] { inst._op0 };

        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null
                && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null
                && inst._op1._lirRhs.isMemory()) {
            final MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;

            inst._latency += 3;

            final MachineRegister base_ = memLoc1.register();
            if (base_ != null) {
                MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            }
            if (memLoc1.isIndexed()) {
                final MachineRegister indx = memLoc1.indexRegister();
                MachineRegister.noteTempInBitSet(indx, inst._usesBS);
            }
        }
        return inst;
    }

    public static final LIRInstr emit_imulq(MachineRegister target, LIRRhs source, GenericMIR2LIRConverter converter) {
        if (source.isMemory()) {
            source = converter.ensureMemoryAddressingMode(null, (MemoryLocation) source, 31, 32, 0, false);
        }
        final LIRInstr instr = make_imulq(target, source);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds a two-operand multiply whose register target is overwritten with the product.
     */
    public static final LIRInstr make_imulq(MachineRegister target, LIRRhs source) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(
                target, source, 61);

        inst._mnemonic = "imulq";
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._opcode = 15;
        inst._extended_opcode = 175;
        inst._mayHaveSideEffects = false;

        // Latency depends on the target CPU
        switch (CompilationContext._cpuType) {
        case 1: {
            inst._latency = 4;
            break;
        }
        case 2: {
            inst._latency = 10;
            break;
        }
        case 3: {
            inst._latency = 3;
            break;
        }
        default: {
            inst._latency = 5;
            break;
        }
        }

        // In the two-operand multiply the target is both a factor and the product. It is therefore
        // def-is-use and sits in both the uses and defs bit sets.
        inst._op0._defIsAlsoUse = true;
        inst._op1._aluLoad = true;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };

        inst._defs = new LIRRhsHolder[] { inst._op0 };

        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }

        if (inst._op1._lirRhs != null
                && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        // The multiply overwrites OF, CF, SF, ZF and PF. Listing them as defs stops a flag value
        // set before it from being read after it.
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null
                && inst._op1._lirRhs.isMemory()) {
            final MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;

            // A memory source adds 3 cycles, for example 10 + 3 = 13 on CPU type 2 and 5 + 3 = 8
            // on the default.
            inst._latency += 3;

            final MachineRegister base_ = memLoc1.register();
            if (base_ != null) {
                MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            }
            if (memLoc1.isIndexed()) {
                final MachineRegister indx = memLoc1.indexRegister();
                MachineRegister.noteTempInBitSet(indx, inst._usesBS);
            }
        }
        return inst;
    }

    public static final LIRInstr emit_imul3q(MachineRegister target, LIRRhs source, MIRConstant immediate, GenericMIR2LIRConverter converter) {
        if (source.isMemory()) {
            source = converter.ensureMemoryAddressingMode(null, (MemoryLocation) source, 31, 32, 0, false);
        }
        final LIRInstr instr = make_imul3q(target, source, immediate);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_imul3q(MachineRegister target, LIRRhs source, MIRConstant immediate) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(
                target, source, immediate, 54);

        inst._mnemonic = "imul3q";
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._opcode = 105;
        inst._extended_opcode = -1;
        inst._mayHaveSideEffects = false;

        // Latency depends on the target CPU
        switch (CompilationContext._cpuType) {
        case 1: {
            inst._latency = 4;
            break;
        }
        case 2: {
            inst._latency = 10;
            break;
        }
        case 3: {
            inst._latency = 3;
            break;
        }
        default: {
            inst._latency = 5;
            break;
        }
        }

        // In the three-operand form the target is only written. Unlike make_imulq it has no
        // _defIsAlsoUse and stays out of the uses bit set.
        inst._op1._aluLoad = true;
        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };

        inst._defs = new LIRRhsHolder[] { inst._op0 };

        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null
                && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null
                && inst._op1._lirRhs.isMemory()) {
            final MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;

            inst._latency += 3;

            final MachineRegister base_ = memLoc1.register();
            if (base_ != null) {
                MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            }
            if (memLoc1.isIndexed()) {
                final MachineRegister indx = memLoc1.indexRegister();
                MachineRegister.noteTempInBitSet(indx, inst._usesBS);
            }
        }
        // The immediate is a use and is linked last, after the memory handling for the source.
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    public static final LIRInstr emit_repq(GenericMIR2LIRConverter converter) {
        final LIRInstr instr = make_repq();
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds an operandless repeat prefix whose only register effects are the fixed ones below.
     */
    public static final LIRInstr make_repq() {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(56);

        inst._mnemonic = "repq";
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._opcode = 243;
        inst._extended_opcode = -1;
        // This is the only builder here that sets the side-effect flag. With empty operand lists,
        // this flag and the rcx bit sets are all that record what the instruction does.
        inst._mayHaveSideEffects = true;

        inst._latency = 1;

        inst._uses = _emptyLIRRhsHolder;

        inst._defs = _emptyLIRRhsHolder;

        inst._kills = _emptyLIRRhsHolder;

        // The repeat prefix counts down in rcx
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._rcx._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._rcx._uniqueRegNumber);
        return inst;
    }

    public static final LIRInstr emit_cqo(GenericMIR2LIRConverter converter) {
        final LIRInstr instr = make_cqo();
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cqo() {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(55);

        inst._mnemonic = "cqo";
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._opcode = 153;
        inst._extended_opcode = -1;
        inst._mayHaveSideEffects = false;

        inst._latency = 1;

        // There are no explicit operands, so the fixed registers appear only in the bit sets
        // below. No flags are recorded as defined.
        inst._uses = _emptyLIRRhsHolder;

        inst._defs = _emptyLIRRhsHolder;

        inst._kills = _emptyLIRRhsHolder;

        // Sign-extends rax into rdx
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._rax._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._rdx._uniqueRegNumber);
        return inst;
    }

    public static final LIRInstr emit_leaq(MachineRegister target, MemoryLocation address, GenericMIR2LIRConverter converter) {
        // Unlike the other emit helpers, the address is always normalized, since this operand is
        // always memory.
        address = converter.ensureMemoryAddressingMode(null, address, 31, 32, 0, false);

        final LIRInstr instr = make_leaq(target, address);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_leaq(MachineRegister target, MemoryLocation address) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(
                target, address, 57);

        inst._mnemonic = "leaq";
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._opcode = 141;
        inst._extended_opcode = -1;
        inst._mayHaveSideEffects = false;

        // Latency depends on the target CPU
        switch (CompilationContext._cpuType) {
        case 1: {
            inst._latency = 2;
            break;
        }
        case 2: {
            inst._latency = 3;
            break;
        }
        default: {
            inst._latency = 1;
            break;
        }
        }

        // The address is the only use and the target is write-only. Nothing is loaded, so there is
        // no _aluLoad, no written memory reference and no added memory latency.
        inst._uses = new LIRRhsHolder[] { inst._op1 };

        inst._defs = new LIRRhsHolder[] { inst._op0 };

        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        // The address operand is only computed, never accessed
        final MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
        // The address must not be null. Unlike the other builders, nothing checks op1 before it is
        // dereferenced here.
        if (memLoc1.isStackFrame()) {
            inst._stack_frame_p = true;
        }
        inst._memRef = memLoc1;

        final MachineRegister base_ = memLoc1.register();
        if (base_ != null) {
            MachineRegister.noteTempInBitSet(base_, inst._usesBS);
        }
        if (memLoc1.isIndexed()) {
            final MachineRegister indx = memLoc1.indexRegister();
            MachineRegister.noteTempInBitSet(indx, inst._usesBS);
        }
        return inst;
    }

    public static final LIRInstr emit_idivq(LIRRhs source, GenericMIR2LIRConverter converter) {
        // A memory divisor is normalized before make_idivq builds the instruction, as in the other
        // emit helpers.
        if (source.isMemory()) {
            source = converter.ensureMemoryAddressingMode(null, (MemoryLocation) source, 31, 32, 0, false);
        }
        final LIRInstr instr = make_idivq(source);
        converter.emit(instr);
        return instr;
    }
}
