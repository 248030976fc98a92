package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Builds AMD64 LIR instructions that operate on one explicit operand. Each make_* method records
 * the mnemonic, the opcode with its ModRM reg-field extension, a latency, and the registers and
 * flags read and written. The register allocator and scheduler rely on these records, so a missing
 * bit lets a live value be clobbered.
 */
public class AMD64InstructionSet {
  /**
   * One zero-length array is shared by every instruction that has no explicit defs or kills, which
   * saves an allocation for each instruction.
   */
  private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[] {};

//   =========================================================================================================================
//  idivq = D:Rdx:Rax / r/m64 - quotient(in Rax) remainder(in Rdx)

    public final static LIRInstr
    /** generate:
           idivq(LIRRhs op0)
    */
    make_idivq(LIRRhs op0)
    {
        AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(op0, 58);
    
        instr._mnemonic = "idivq";
        instr._opcode = 0xf7;
        instr._extended_opcode = 0x7;

        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0x0;
        instr._mayHaveSideEffects = false;
    
        // The base latency depends on the CPU type. For example, 0x4a is 74, 0x60 is 96, 0x16 is
        // 22 and the default 0x32 is 50.
        switch (CompilationContext._cpuType) {
            case 1 :
                instr._latency = 0x4a;
                break;
            case 2 :
                instr._latency = 0x60;
                break;
            case 3 :
                instr._latency = 0x16;
                break;
            default :
                instr._latency = 0x32;
        }
        instr._op0._aluLoad = true;
        instr._op0._aluStore = true;
    
        // Only the divisor is an explicit operand. It is read and never written, which is why
        // _defs stays empty.
        instr._uses = new LIRRhsHolder [] { instr._op0 };
        instr._defs = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;
    
        // The dividend is taken implicitly from RDX:RAX, so both registers are marked as used even
        // though neither appears in _uses.
        instr._usesBS.set( AMD64RegFileInfo.AMD64Register._rax._uniqueRegNumber);
        instr._usesBS.set( AMD64RegFileInfo.AMD64Register._rdx._uniqueRegNumber);
        if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet( (MachineRegister) instr._op0._lirRhs, instr._usesBS);
    
        // The quotient overwrites RAX and the remainder overwrites RDX. The flags are listed as
        // well, so no flag value is treated as surviving the divide.
        instr._defsBS.set( AMD64RegFileInfo.AMD64Register._rax._uniqueRegNumber);
        instr._defsBS.set( AMD64RegFileInfo.AMD64Register._rdx._uniqueRegNumber);
        instr._defsBS.set( AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
        instr._defsBS.set( AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        instr._defsBS.set( AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        instr._defsBS.set( AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        instr._defsBS.set( AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
        instr._defsBS.set( AMD64RegFileInfo.AMD64Register._af._uniqueRegNumber);
    
        // The operand records that this instruction refers to it. A holder with a null _lirRhs is
        // skipped here and in every later check.
        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr( instr);
    
        MemoryLocation memRef;
        if (instr._op0._lirRhs != null && instr._op0._lirRhs.isMemory()) {
            memRef = (MemoryLocation) instr._op0._lirRhs;
            // Instructions that touch the stack frame are flagged, which separates them from other
            // memory accesses.
            if (memRef.isStackFrame())
                instr._stack_frame_p = true;
    
            instr._memRef = memRef;
            // A memory operand adds 3 to the latency. For example, the default idivq goes from 50
            // to 53.
            instr._latency += 3;
            instr._latency += 0;
    
            // The base and index registers are read to form the address, so they are only ever
            // added to _usesBS.
            MachineRegister r = (MachineRegister) memRef.register();
            if (r != null)
                MachineRegister.noteTempInBitSet(r,instr._usesBS);
            // The index register is added only for an indexed address. An address with only a base
            // uses register() alone, and a null base adds nothing.
            if (memRef.isIndexed())
                MachineRegister.noteTempInBitSet( memRef.indexRegister(),instr._usesBS);
        }
    
        return instr;
    }

//   =========================================================================================================================
//  shlvq = op0 << {Rcx & 0x3F}

    public final static LIRInstr    
    emit_shlvq(LIRRhs op0, GenericMIR2LIRConverter converter) {
        LIRInstr newLIR;
        // A memory operand is rewritten by the converter before the instruction is built, and the
        // instruction holds the returned location. Register operands pass through unchanged. op0
        // must not be null here.
        if (op0.isMemory()) {
            op0 = converter.ensureMemoryAddressingMode( null, (MemoryLocation) op0,31,32,0, false);
        }
        newLIR = make_shlvq(op0);
        // The instruction is appended to the converter's stream and also returned to the caller.
        converter.emit( newLIR);
        return newLIR;
    }
    
    public final static LIRInstr
    /** generate:
           shlvq ==> 
              op0 <== op0 << {rcx&0x3f}
    */
    make_shlvq(LIRRhs op0)
    {
        AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(op0, 58);
    
        instr._mnemonic = "shlvq";
        instr._opcode = 0xd3;
        instr._extended_opcode = 0x4;

        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0x0;
        instr._mayHaveSideEffects = false;
    
        switch (CompilationContext._cpuType) {
            case 2 :
                instr._latency = 0x6;
                break;
            default :
                instr._latency = 0x1;
        }
        // The operand is read-modify-write, so it must hold its old value on entry. The register
        // is noted in both _usesBS and _defsBS below.
        instr._op0._defIsAlsoUse = true;
        instr._op0._aluLoad = true;
        instr._op0._aluStore = true;
    
        instr._uses = new LIRRhsHolder [] { instr._op0 };
        instr._defs = new LIRRhsHolder [] { instr._op0 };
        instr._kills = _emptyLIRRhsHolder;
    
        if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet( (MachineRegister) instr._op0._lirRhs, instr._usesBS);
        // The shift count comes implicitly from CL and only its low 6 bits are used. For example,
        // RCX = 70 shifts by 70 & 0x3F = 6.
        instr._usesBS.set( AMD64RegFileInfo.AMD64Register._rcx._uniqueRegNumber);
        if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet( (MachineRegister) instr._op0._lirRhs, instr._defsBS);
        // Shifts mark all six arithmetic flags as defined, so a compare result can never be
        // carried across a shift.
        instr._defsBS.set( AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        instr._defsBS.set( AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
        instr._defsBS.set( AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        instr._defsBS.set( AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        instr._defsBS.set( AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
        instr._defsBS.set( AMD64RegFileInfo.AMD64Register._af._uniqueRegNumber);
    
        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr( instr);
    
        MemoryLocation memRef;
        if (instr._op0._lirRhs != null && instr._op0._lirRhs.isMemory()) {
            memRef = (MemoryLocation) instr._op0._lirRhs;
            if (memRef.isStackFrame())
                instr._stack_frame_p = true;
    
            instr._memRef = memRef;
            // The result is stored back to memory, so the memory reference is a def here. In idivq
            // the memory operand is only read.
            instr._memRefIsDef = true;
            // With a memory operand the latency rises by 3. The default shift goes from 1 to 4,
            // and CPU type 2 goes from 6 to 9.
            instr._latency += 3;
            instr._latency += 0;
    
            MachineRegister r = (MachineRegister) memRef.register();
            if (r != null)
                MachineRegister.noteTempInBitSet(r,instr._usesBS);
            if (memRef.isIndexed())
                MachineRegister.noteTempInBitSet( memRef.indexRegister(),instr._usesBS);
        }
    
        return instr;
    }

//   =========================================================================================================================
//  sarvq = op0 >> {Rcx & 0x3F}

    public final static LIRInstr    
    emit_sarvq(LIRRhs op0, GenericMIR2LIRConverter converter) {
        LIRInstr newLIR;
        if (op0.isMemory()) {
            op0 = converter.ensureMemoryAddressingMode( null, (MemoryLocation) op0,31,32,0, false);
        }
        newLIR = make_sarvq(op0);
        converter.emit( newLIR);
        return newLIR;
    }
    
    public final static LIRInstr
    /** generate:
           sarvq ==> 
              op0 <== op0 >> {rcx&0x3f}
    */
    make_sarvq(LIRRhs op0)
    {
        AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(op0, 58);
    
        instr._mnemonic = "sarvq";
        instr._opcode = 0xd3;
        instr._extended_opcode = 0x7;

        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0x0;
        instr._mayHaveSideEffects = false;
    
        switch (CompilationContext._cpuType) {
            case 2 :
                instr._latency = 0x8;
                break;
            default :
                instr._latency = 0x1;
        }
        instr._op0._defIsAlsoUse = true;
        instr._op0._aluLoad = true;
        instr._op0._aluStore = true;
    
        instr._uses = new LIRRhsHolder [] { instr._op0 };
        instr._defs = new LIRRhsHolder [] { instr._op0 };
        instr._kills = _emptyLIRRhsHolder;
    
        if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet( (MachineRegister) instr._op0._lirRhs, instr._usesBS);
        instr._usesBS.set( AMD64RegFileInfo.AMD64Register._rcx._uniqueRegNumber);
        if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet( (MachineRegister) instr._op0._lirRhs, instr._defsBS);
        instr._defsBS.set( AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        instr._defsBS.set( AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
        instr._defsBS.set( AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        instr._defsBS.set( AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        instr._defsBS.set( AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
        instr._defsBS.set( AMD64RegFileInfo.AMD64Register._af._uniqueRegNumber);
    
        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr( instr);
    
        MemoryLocation memRef;
        if (instr._op0._lirRhs != null && instr._op0._lirRhs.isMemory()) {
            memRef = (MemoryLocation) instr._op0._lirRhs;
            if (memRef.isStackFrame())
                instr._stack_frame_p = true;
    
            instr._memRef = memRef;
            instr._memRefIsDef = true;
            instr._latency += 3;
            instr._latency += 0;
    
            MachineRegister r = (MachineRegister) memRef.register();
            if (r != null)
                MachineRegister.noteTempInBitSet(r,instr._usesBS);
            if (memRef.isIndexed())
                MachineRegister.noteTempInBitSet( memRef.indexRegister(),instr._usesBS);
        }
    
        return instr;
    }

//   =========================================================================================================================
//  shrvq = op0 >>> {Rcx & 0x3F}

    public final static LIRInstr    
    emit_shrvq(LIRRhs op0, GenericMIR2LIRConverter converter) {
        LIRInstr newLIR;
        if (op0.isMemory()) {
            op0 = converter.ensureMemoryAddressingMode( null, (MemoryLocation) op0,31,32,0, false);
        }
        newLIR = make_shrvq(op0);
        converter.emit( newLIR);
        return newLIR;
    }
    
    public final static LIRInstr
    /** generate:
           shrvq ==> 
              op0 <== op0 >>> { rcx & 0x3f}
    */
    make_shrvq(LIRRhs op0)
    {
        AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(op0, 58);
    
        instr._mnemonic = "shrvq";
        instr._opcode = 0xd3;
        instr._extended_opcode = 0x5;

        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0x0;
        instr._mayHaveSideEffects = false;
    
        switch (CompilationContext._cpuType) {
            case 2 :
                instr._latency = 0x8;
                break;
            default :
                instr._latency = 0x1;
        }
        instr._op0._defIsAlsoUse = true;
        instr._op0._aluLoad = true;
        instr._op0._aluStore = true;
    
        instr._uses = new LIRRhsHolder [] { instr._op0 };
        instr._defs = new LIRRhsHolder [] { instr._op0 };
        instr._kills = _emptyLIRRhsHolder;
    
        if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet( (MachineRegister) instr._op0._lirRhs, instr._usesBS);
        instr._usesBS.set( AMD64RegFileInfo.AMD64Register._rcx._uniqueRegNumber);
        if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet( (MachineRegister) instr._op0._lirRhs, instr._defsBS);
        instr._defsBS.set( AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        instr._defsBS.set( AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
        instr._defsBS.set( AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        instr._defsBS.set( AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        instr._defsBS.set( AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
        instr._defsBS.set( AMD64RegFileInfo.AMD64Register._af._uniqueRegNumber);
    
        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr( instr);
    
        MemoryLocation memRef;
        if (instr._op0._lirRhs != null && instr._op0._lirRhs.isMemory()) {
            memRef = (MemoryLocation) instr._op0._lirRhs;
            if (memRef.isStackFrame())
                instr._stack_frame_p = true;
    
            instr._memRef = memRef;
            instr._memRefIsDef = true;
            instr._latency += 3;
            instr._latency += 0;
    
            MachineRegister r = (MachineRegister) memRef.register();
            if (r != null)
                MachineRegister.noteTempInBitSet(r,instr._usesBS);
            if (memRef.isIndexed())
                MachineRegister.noteTempInBitSet( memRef.indexRegister(),instr._usesBS);
        }
    
        return instr;
    }


//   =========================================================================================================================
//  rolvq = op0 << {Rcx & 0x3F}  +  op0 >>> {64 - (Rcx & 0x3F)}

    public final static LIRInstr    
    emit_rolvq(LIRRhs op0, GenericMIR2LIRConverter converter) {
        LIRInstr newLIR;
        if (op0.isMemory()) {
            op0 = converter.ensureMemoryAddressingMode( null, (MemoryLocation) op0,31,32,0, false);
        }
        newLIR = make_rolvq(op0);
        converter.emit( newLIR);
        return newLIR;
    }
    
    public final static LIRInstr
    /** generate:
           rolvq ==> 
                  op0 <== ( op0 << {rcx&0x3f} )  +  ( op0 >>> {64-{rcx&3f}} )
    */
    make_rolvq(LIRRhs op0)
    {
        AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(op0, 58);
    
        instr._mnemonic = "rolvq";
        instr._opcode = 0xd3;
        instr._extended_opcode = 0x0;

        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0x0;
        instr._mayHaveSideEffects = false;
    
        switch (CompilationContext._cpuType) {
            case 2 :
                instr._latency = 0x8;
                break;
            default :
                instr._latency = 0x1;
        }
        instr._op0._defIsAlsoUse = true;
        instr._op0._aluLoad = true;
        instr._op0._aluStore = true;
    
        instr._uses = new LIRRhsHolder [] { instr._op0 };
        instr._defs = new LIRRhsHolder [] { instr._op0 };
        instr._kills = _emptyLIRRhsHolder;
    
        if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet( (MachineRegister) instr._op0._lirRhs, instr._usesBS);
        instr._usesBS.set( AMD64RegFileInfo.AMD64Register._rcx._uniqueRegNumber);
        if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet( (MachineRegister) instr._op0._lirRhs, instr._defsBS);
        // Rotates write only CF and OF. SF, ZF, PF and AF are left out of _defsBS, so values held
        // in them stay live across the rotate.
        instr._defsBS.set( AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        instr._defsBS.set( AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
    
        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr( instr);
    
        MemoryLocation memRef;
        if (instr._op0._lirRhs != null && instr._op0._lirRhs.isMemory()) {
            memRef = (MemoryLocation) instr._op0._lirRhs;
            if (memRef.isStackFrame())
                instr._stack_frame_p = true;
    
            instr._memRef = memRef;
            instr._memRefIsDef = true;
            instr._latency += 3;
            instr._latency += 0;
    
            MachineRegister r = (MachineRegister) memRef.register();
            if (r != null)
                MachineRegister.noteTempInBitSet(r,instr._usesBS);
            if (memRef.isIndexed())
                MachineRegister.noteTempInBitSet( memRef.indexRegister(),instr._usesBS);
        }
    
        return instr;
    }

//   =========================================================================================================================
//  rorvq = op0 >>> {Rcx & 0x3F}  +  op0 << {64 - (Rcx & 0x3F)}

    public final static LIRInstr    
    emit_rorvq(LIRRhs op0, GenericMIR2LIRConverter converter) {
        LIRInstr newLIR;
        if (op0.isMemory()) {
            op0 = converter.ensureMemoryAddressingMode( null, (MemoryLocation) op0,31,32,0, false);
        }
        newLIR = make_rorvq(op0);
        converter.emit( newLIR);
        return newLIR;
    }
    
    public final static LIRInstr
    /** generate:
           rorvq ==> 
                  op0 <== ( op0 >>> {rcx&0x3f} )  +  ( op0 << {64-{rcx&3f}} )
    */
    make_rorvq(LIRRhs op0)
    {
        AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(op0, 58);
    
        instr._mnemonic = "rorvq";
        instr._opcode = 0xd3;
        instr._extended_opcode = 0x1;

        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0x0;
        instr._mayHaveSideEffects = false;
    
        switch (CompilationContext._cpuType) {
            case 2 :
                instr._latency = 0x8;
                break;
            default :
                instr._latency = 0x1;
        }
        instr._op0._defIsAlsoUse = true;
        instr._op0._aluLoad = true;
        instr._op0._aluStore = true;
    
        instr._uses = new LIRRhsHolder [] { instr._op0 };
        instr._defs = new LIRRhsHolder [] { instr._op0 };
        instr._kills = _emptyLIRRhsHolder;
    
        if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet( (MachineRegister) instr._op0._lirRhs, instr._usesBS);
        instr._usesBS.set( AMD64RegFileInfo.AMD64Register._rcx._uniqueRegNumber);
        if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet( (MachineRegister) instr._op0._lirRhs, instr._defsBS);
        instr._defsBS.set( AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        instr._defsBS.set( AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
    
        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr( instr);
    
        MemoryLocation memRef;
        if (instr._op0._lirRhs != null && instr._op0._lirRhs.isMemory()) {
            memRef = (MemoryLocation) instr._op0._lirRhs;
            if (memRef.isStackFrame())
                instr._stack_frame_p = true;
    
            instr._memRef = memRef;
            instr._memRefIsDef = true;
            instr._latency += 3;
            instr._latency += 0;
    
            MachineRegister r = (MachineRegister) memRef.register();
            if (r != null)
                MachineRegister.noteTempInBitSet(r,instr._usesBS);
            if (memRef.isIndexed())
                MachineRegister.noteTempInBitSet( memRef.indexRegister(),instr._usesBS);
        }
    
        return instr;
    }

//   =========================================================================================================================
//  rclvq = rotate op0 left through the carry flag by {Rcx & 0x3F}

    public final static LIRInstr    
    emit_rclvq(LIRRhs op0, GenericMIR2LIRConverter converter) {
        LIRInstr newLIR;
        if (op0.isMemory()) {
            op0 = converter.ensureMemoryAddressingMode( null, (MemoryLocation) op0,31,32,0, false);
        }
        newLIR = make_rclvq(op0);
        converter.emit( newLIR);
        return newLIR;
    }
    
    public final static LIRInstr
    /** generate:
           rclvq ==> 
               op0 rotated left through CF by {Rcx & 0x3F}
    */
    make_rclvq(LIRRhs op0)
    {
        AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(op0, 58);
    
        instr._mnemonic = "rclvq";
        instr._opcode = 0xd3;
        instr._extended_opcode = 0x0;

        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0x0;
        instr._mayHaveSideEffects = false;
    
        // CPU types 1 and 2 have their own latencies, 6 and 0x26 (38). All other types use 1.
        switch (CompilationContext._cpuType) {
            case 1 :
                instr._latency = 0x6;
                break;
            case 2 :
                instr._latency = 0x26;
                break;
            default :
                instr._latency = 0x1;
        }
        instr._op0._defIsAlsoUse = true;
        instr._op0._aluLoad = true;
        instr._op0._aluStore = true;
    
        instr._uses = new LIRRhsHolder [] { instr._op0 };
        instr._defs = new LIRRhsHolder [] { instr._op0 };
        instr._kills = _emptyLIRRhsHolder;
    
        if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet( (MachineRegister) instr._op0._lirRhs, instr._usesBS);
        // The rotate goes through the carry, so CF is both an input (the carry-in) and an output
        // (the last bit rotated out).
        instr._usesBS.set( AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        instr._usesBS.set( AMD64RegFileInfo.AMD64Register._rcx._uniqueRegNumber);
        if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet( (MachineRegister) instr._op0._lirRhs, instr._defsBS);
        instr._defsBS.set( AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        instr._defsBS.set( AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
    
        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr( instr);
    
        MemoryLocation memRef;
        if (instr._op0._lirRhs != null && instr._op0._lirRhs.isMemory()) {
            memRef = (MemoryLocation) instr._op0._lirRhs;
            if (memRef.isStackFrame())
                instr._stack_frame_p = true;
    
            instr._memRef = memRef;
            instr._memRefIsDef = true;
            instr._latency += 3;
            instr._latency += 0;
    
            MachineRegister r = (MachineRegister) memRef.register();
            if (r != null)
                MachineRegister.noteTempInBitSet(r,instr._usesBS);
            if (memRef.isIndexed())
                MachineRegister.noteTempInBitSet( memRef.indexRegister(),instr._usesBS);
        }
    
        return instr;
    }

}
