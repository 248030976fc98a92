package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;

public class X86InstructionSet {
    /**
     * One zero-length array is shared by every instruction with empty defs or kills. With no
     * elements, it cannot be changed through any holder.
     */
    private static final LIRRhsHolder _emptyLIRRhsHolder[] = new LIRRhsHolder[0];

    public static final LIRInstr emit_div(LIRRhs op0, GenericMIR2LIRConverter lir) {
        // A memory operand is rewritten into an encodable addressing form before the instruction
        // is built. That way _memRef and the base and index uses recorded by the make_ method
        // describe the final address.
        if (op0.isMemory()) {
            op0 = lir.ensureMemoryAddressingMode(null, (MemoryLocation)op0, 31, 32, 0, false);
        }
        LIRInstr i = make_div(op0);
        lir.emit(i);
        return i;
    }

    /**
     * Builds the instruction without emitting it. Only the emit_ wrapper normalises a memory
     * operand first.
     */
    public static final LIRInstr make_div(LIRRhs op0) {
        X86BaseLIRInstr i = new X86BaseLIRInstr(op0, 2);

        i._mnemonic = "div";
        // Opcode 0xF7 is shared by div (/6), idiv (/7), imula (/5) and mul (/4), so only the
        // extended opcode (the ModRM reg field) tells these instructions apart.
        i._opcode = 0xf7;
        i._extended_opcode = 6;
        i._isMove = false;
        i._isCall = false;
        i._isNop  = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;

        // latency depends on the target cpu type
        switch (CompilationContext._cpuType) {
        case 1 :           i._latency = 82;  break;
        case 2 :           i._latency = 78;  break;
        case 3 :           i._latency = 126; break;
        case 4 :           i._latency = 146; break;
        case 5 : case 6 :  i._latency = 76;  break;
        case 7 : case 8 :  i._latency = 44;  break;
        case 9 :           i._latency = 36;  break;
        case 10 :          i._latency = 80;  break;
        case 11 :          i._latency = 78;  break;
        // Any cpu type not listed falls back to this value.
        default :          i._latency = 60;  break;
        }

        i._op0._aluLoad = true;

        i._uses    = new LIRRhsHolder[] { i._op0 };
        i._defs    = _emptyLIRRhsHolder;
        i._kills   = _emptyLIRRhsHolder;

        /* always define or kill EAX, EDX, and all of the flags */

        i._usesBS.set(X86RegFileInfo.X86Register._eax._uniqueRegNumber);
        // The dividend is the EDX:EAX pair, so EDX is read as well as EAX. Without this bit EDX
        // could look dead before the divide and be handed to another value.
        i._usesBS.set(X86RegFileInfo.X86Register._edx._uniqueRegNumber);
        // A register divisor marks its own bit here. A memory divisor instead adds its base and
        // index registers in the memory block below.
        if (i._op0._lirRhs != null && i._op0._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);
	}
        
        // The quotient goes to EAX and the remainder to EDX, so both registers are clobbered even
        // though _defs is empty.
        i._defsBS.set(X86RegFileInfo.X86Register._eax._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._edx._uniqueRegNumber);

        i._defsBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._af._uniqueRegNumber);

        if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);
        
        if (i._op0._lirRhs != null && i._op0._lirRhs.isMemory()) {
	    MemoryLocation memOp = (MemoryLocation) i._op0._lirRhs;
	    if (memOp.isStackFrame()) i._stack_frame_p = true;
	    i._memRef = memOp;

	    // A memory operand adds a flat 6 to the table value. For example, cpu type 9 gives 36 + 6
	    // = 42 and an unlisted type gives 60 + 6 = 66.
	    i._latency += 6;

	    MachineRegister base_ = memOp.register();
	    // The address registers are read even though the operand itself is not a register, so they
	    // must stay live up to this instruction.
	    if (base_ != null) {
                MachineRegister.noteTempInBitSet(base_, i._usesBS);
	    }
	    if (memOp.isIndexed()) {
                MachineRegister.noteTempInBitSet(memOp.indexRegister(), i._usesBS);
	    }
        }

        return i;
    }

    public static final LIRInstr emit_idiv(LIRRhs op0, GenericMIR2LIRConverter lir) {
        if (op0.isMemory()) {
            op0 = lir.ensureMemoryAddressingMode(null, (MemoryLocation)op0, 31, 32, 0, false);
        }
        LIRInstr i = make_idiv(op0);
        lir.emit(i);
        return i;
    }

    public static final LIRInstr make_idiv(LIRRhs op0) {
        X86BaseLIRInstr i = new X86BaseLIRInstr(op0, 2);

        i._mnemonic = "idiv";
        i._opcode = 0xf7;
        i._extended_opcode = 7;
        i._isMove = false;
        i._isCall = false;
        i._isNop  = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
        case 1 :            i._latency = 92;  break;
        case 2 :            i._latency = 78;  break;
        case 3 :            i._latency = 126; break;
        case 4 :            i._latency = 146; break;
        case 5 : case 6 :   i._latency = 76;  break;
        case 7 : case 8 :   i._latency = 44;  break;
        case 9 :            i._latency = 36;  break;
        case 10 : case 11 : i._latency = 84;  break;
        default :           i._latency = 60;  break;
        }

        i._op0._aluLoad = true;

        i._uses    = new LIRRhsHolder[] { i._op0 };
        i._defs    = _emptyLIRRhsHolder;
        i._kills   = _emptyLIRRhsHolder;

        /* always define or kill EAX, EDX, and all of the flags */

        i._usesBS.set(X86RegFileInfo.X86Register._eax._uniqueRegNumber);
        // As with div, the signed dividend is EDX:EAX, so both halves are read.
        i._usesBS.set(X86RegFileInfo.X86Register._edx._uniqueRegNumber);
        if (i._op0._lirRhs != null && i._op0._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);
	}

        // The quotient goes to EAX and the remainder to EDX.
        i._defsBS.set(X86RegFileInfo.X86Register._eax._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._edx._uniqueRegNumber);

        i._defsBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._af._uniqueRegNumber);

        if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);
        
        if (i._op0._lirRhs != null && i._op0._lirRhs.isMemory()) {
	    MemoryLocation memOp = (MemoryLocation) i._op0._lirRhs;
	    if (memOp.isStackFrame()) i._stack_frame_p = true;
	    i._memRef = memOp;

	    i._latency += 6;

	    MachineRegister base_ = memOp.register();
	    if (base_ != null) {
                MachineRegister.noteTempInBitSet(base_, i._usesBS);
	    }
	    if (memOp.isIndexed()) {
                MachineRegister.noteTempInBitSet(memOp.indexRegister(), i._usesBS);
	    }
        }

        return i;
    }

    /**
     * Only _r1 may be memory and is normalised. _r0 is always a register.
     */
    public static final LIRInstr emit_imul(MachineRegister _r0, LIRRhs _r1, GenericMIR2LIRConverter lir) {
        if (_r1.isMemory()) {
            _r1 = lir.ensureMemoryAddressingMode(null, (MemoryLocation)_r1, 31, 32, 0, false);
        }
        LIRInstr i = make_imul(_r0, _r1);
        lir.emit(i);
        return i;
    }

    public static final LIRInstr make_imul(MachineRegister _r0, LIRRhs _r1) {
        X86BaseLIRInstr i = new X86BaseLIRInstr(_r0, _r1, 16);

        i._mnemonic = "imul";
        // Two-byte opcode 0x0F 0xAF (15, 175) is imul r32, r/m32, where the destination is also
        // the first factor.
        i._opcode = 15;
        i._extended_opcode = 175;;
        i._isMove = false;
        i._isCall = false;
        i._isNop  = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
        case 1 :                            i._latency = 18; break;
        case 2 : case 5 : case 6 : case 7 : i._latency = 8; break;
        case 3 :                            i._latency = 28; break;
        case 4 :                            i._latency = 20; break;
        case 8 :                            i._latency = 6; break;
        case 9 :                            i._latency = 6; break;
        case 10 :                           i._latency = 10; break;
        case 11 :                           i._latency = 8; break;
        default :                           i._latency = 16; break;
        }

        // The destination is multiplied in place, so it is live on entry as well as redefined.
        // That is why op0 appears in both _uses and _defs.
        i._op0._defIsAlsoUse = true;
        i._op1._aluLoad = true;

        i._uses    = new LIRRhsHolder[] { i._op0, i._op1 };
        i._defs    = new LIRRhsHolder[] { i._op0 };
        i._kills   = _emptyLIRRhsHolder;

        /* always define or kill all of the flags except AF */

        if (i._op0._lirRhs != null) {
	    // op0 always comes from the MachineRegister parameter, so it is cast without an isRegister
	    // check.
	    MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);
	}
        // The second factor may be a register or memory. Only the register form sets a bit here,
        // and the memory form is handled below.
        if (i._op1._lirRhs != null && i._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op1._lirRhs, i._usesBS);
	}

        if (i._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._defsBS);
        }
        i._defsBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);

        if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);
        if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i);
        
        if (i._op1._lirRhs != null && i._op1._lirRhs.isMemory()) {
            MemoryLocation memOp = (MemoryLocation) i._op1._lirRhs;
	    if (memOp.isStackFrame()) i._stack_frame_p = true;
	    i._memRef = memOp;
           
	    i._latency += 6;
           
	    MachineRegister base_ = memOp.register();
	    if (base_ != null) {
                MachineRegister.noteTempInBitSet(base_, i._usesBS);
	    }
	    if (memOp.isIndexed()) {
                MachineRegister.noteTempInBitSet(memOp.indexRegister(), i._usesBS);
	    }
        }

        return i;
    }

    public static final LIRInstr emit_imula(LIRRhs op0, GenericMIR2LIRConverter lir) {
        if (op0.isMemory()) {
            op0 = lir.ensureMemoryAddressingMode(null, (MemoryLocation)op0, 31, 32, 0, false);
        }
        LIRInstr i = make_imula(op0);
        lir.emit(i);
        return i;
    }

    /**
     * One-operand signed multiply (0xF7 /5): it reads EAX and the operand, and writes the 64-bit
     * product to EDX:EAX.
     */
    public static final LIRInstr make_imula(LIRRhs op0) {
        X86BaseLIRInstr i = new X86BaseLIRInstr(op0, 2);

        i._mnemonic = "imula";
        i._opcode = 0xf7;
        i._extended_opcode = 5;
        i._isMove = false;
        i._isCall = false;
        i._isNop  = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
        case 1 :                            i._latency = 18; break;
        case 2 : case 5 : case 6 : case 7 : i._latency = 8; break;
        case 3 :                            i._latency = 28; break;
        case 4 :                            i._latency = 20; break;
        case 8 :                            i._latency = 6; break;
        case 9 :                            i._latency = 6; break;
        case 10 :                           i._latency = 10; break;
        case 11 :                           i._latency = 8; break;
        default :                           i._latency = 16; break;
        }

        i._op0._aluLoad = true;

        i._uses    = new LIRRhsHolder[] { i._op0 };
        i._defs    = _emptyLIRRhsHolder;
        i._kills   = _emptyLIRRhsHolder;

        /* always define or kill EAX, EDX, and all of the flags */

        i._usesBS.set(X86RegFileInfo.X86Register._eax._uniqueRegNumber);
        // EDX is not read by the one-operand multiply, so only EAX and the operand are marked as
        // uses.
        if (i._op0._lirRhs != null && i._op0._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);
        }

        // The high half of the product lands in EDX, so EDX is defined here even though it was
        // never marked as used.
        i._defsBS.set(X86RegFileInfo.X86Register._eax._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._edx._uniqueRegNumber);

        i._defsBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._af._uniqueRegNumber);

        if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);
        
        if (i._op0._lirRhs != null && i._op0._lirRhs.isMemory()) {
	    MemoryLocation memOp = (MemoryLocation) i._op0._lirRhs;
	    if (memOp.isStackFrame()) i._stack_frame_p = true;
	    i._memRef = memOp;

	    i._latency += 6;

	    MachineRegister base_ = memOp.register();
	    if (base_ != null) {
                MachineRegister.noteTempInBitSet(base_, i._usesBS);
	    }
	    if (memOp.isIndexed()) {
                MachineRegister.noteTempInBitSet(memOp.indexRegister(), i._usesBS);
	    }
        }

        return i;
    }

    public static final LIRInstr emit_imul3(MachineRegister _r0, LIRRhs _r1, MIRConstant _i2, GenericMIR2LIRConverter lir) {
        if (_r1.isMemory()) {
            _r1 = lir.ensureMemoryAddressingMode(null, (MemoryLocation)_r1, 31, 32, 0, false);
        }
        LIRInstr i = make_imul3(_r0, _r1, _i2);
        lir.emit(i);
        return i;
    }

    public static final LIRInstr make_imul3(MachineRegister _r0, LIRRhs _r1, MIRConstant _i2) {
        X86BaseLIRInstr i = new X86BaseLIRInstr(_r0, _r1, _i2, 4);

        i._mnemonic = "imul3";
        // 0x69 is imul r32, r/m32, imm32. It has no ModRM extension, hence the -1.
        i._opcode = 0x69;
        i._extended_opcode = -1;
        i._isMove = false;
        i._isCall = false;
        i._isNop  = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
        case 1 :                            i._latency = 18; break;
        case 2 : case 5 : case 6 : case 7 : i._latency = 8; break;
        case 3 :                            i._latency = 28; break;
        case 4 :                            i._latency = 20; break;
        case 8 :                            i._latency = 6; break;
        case 9 :                            i._latency = 6; break;
        case 10 :                           i._latency = 10; break;
        case 11 :                           i._latency = 8; break;
        default :                           i._latency = 16; break;
        }

        i._op1._aluLoad = true;                
            
        i._uses = new LIRRhsHolder[] { i._op1, i._op2 };
        // Unlike two-operand imul, op0 is only written and never read, so it is absent from _uses
        // and from the use bit set.
        i._defs = new LIRRhsHolder[] { i._op0 };
        i._kills = _emptyLIRRhsHolder;

        /* always define or kill all of the flags except AF */

        if (i._op1._lirRhs != null && i._op1._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister) i._op1._lirRhs, i._usesBS);
        }

        if (i._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._defsBS);
        }

        i._defsBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);

        if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);
        if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i);

        if (i._op1._lirRhs != null && i._op1._lirRhs.isMemory()) {
            MemoryLocation memOp = (MemoryLocation) i._op1._lirRhs;
	    if (memOp.isStackFrame()) i._stack_frame_p = true;
	    i._memRef = memOp;

	    i._latency += 6;

	    MachineRegister base_ = memOp.register();
	    if (base_ != null) {
                MachineRegister.noteTempInBitSet(base_, i._usesBS);
	    }
	    if (memOp.isIndexed()) {
                MachineRegister.noteTempInBitSet(memOp.indexRegister(), i._usesBS);
	    }
        }

        // op2 is the immediate factor. It is noted on the instruction but adds no register bits.
        if (i._op2._lirRhs != null) i._op2._lirRhs.noteInstr(i);

        return i;
    }

    public static final LIRInstr emit_mul(LIRRhs op0, GenericMIR2LIRConverter lir) {
        if (op0.isMemory()) {
            op0 = lir.ensureMemoryAddressingMode(null, (MemoryLocation)op0, 31, 32, 0, false);
        }
        LIRInstr i = make_mul(op0);
        lir.emit(i);
        return i;
    }

    public static final LIRInstr make_mul(LIRRhs op0) {
        X86BaseLIRInstr i = new X86BaseLIRInstr(op0, 2);

        i._mnemonic = "mul";
        i._opcode = 0xf7;
        i._extended_opcode = 4;
        i._isMove = false;
        i._isCall = false;
        i._isNop  = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
        case 1 :                            i._latency = 18; break;
        case 2 : case 5 : case 6 : case 7 : i._latency = 8; break;
        case 3 :                            i._latency = 28; break;
        case 4 :                            i._latency = 20; break;
        case 8 :                            i._latency = 6; break;
        case 10 :                           i._latency = 10; break;
        case 11 :                           i._latency = 6; break;
        default :                           i._latency = 16; break;
        }

        i._op0._aluLoad = true;

        i._uses    = new LIRRhsHolder[] { i._op0 };
        i._defs    = _emptyLIRRhsHolder;
        i._kills   = _emptyLIRRhsHolder;

	/* always define or kill EAX, EDX, and all of the flags */

        i._usesBS.set(X86RegFileInfo.X86Register._eax._uniqueRegNumber);
        // The one-operand unsigned multiply reads only EAX and the operand. EDX is not an input.
        if (i._op0._lirRhs != null && i._op0._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);
	}
       
        // The 64-bit product is split across EDX:EAX with the high half in EDX, so both registers
        // are clobbered.
        i._defsBS.set(X86RegFileInfo.X86Register._eax._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._edx._uniqueRegNumber);

        i._defsBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._af._uniqueRegNumber);

        if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);
          
        if (i._op0._lirRhs != null && i._op0._lirRhs.isMemory()) {
	    MemoryLocation memOp = (MemoryLocation) i._op0._lirRhs;
	    if (memOp.isStackFrame()) i._stack_frame_p = true;
	    i._memRef = memOp;

	    i._latency += 6;

	    MachineRegister base_ = memOp.register();
	    if (base_ != null) {
                MachineRegister.noteTempInBitSet(base_, i._usesBS);
	    }
	    if (memOp.isIndexed()) {
                MachineRegister.noteTempInBitSet(memOp.indexRegister(), i._usesBS);
	    }
        }

        return i;
    }

    /**
     * Only the shifted operand is normalised. The shift count is an immediate and is passed
     * through unchanged.
     */
    public static final LIRInstr emit_shl(LIRRhs _r0, MIRConstant _i1, GenericMIR2LIRConverter lir) {
        if (_r0.isMemory()) {
            _r0 = lir.ensureMemoryAddressingMode(null, (MemoryLocation)_r0, 31, 32, 0, false);
        }
        LIRInstr i = make_shl(_r0, _i1);
        lir.emit(i);
        return i;
    }

}
