package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Factory methods for x86 SETcc LIR instructions. Each make_ method fills an X86BaseLIRInstr with
 * its encoding, a CPU-dependent latency, and the registers and flags it reads and writes. Each
 * emit_ method first adjusts a memory operand through the generator, then builds the instruction
 * and emits it.
 */
public class X86InstructionSet {
    /**
     * This array is shared by every instruction with no uses or no kills. A zero-length array has
     * no elements to change, so one instance serves them all.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];
    
    /**
     * Builds SETBE, opcode 0F 96. It writes one byte to op0 and reads CF and ZF.
     */
    public static final LIRInstr make_setbe( final LIRRhs op0 ) {
        final X86BaseLIRInstr retval = new X86BaseLIRInstr( op0, 0x12 );
        retval._mnemonic = "setbe";
        retval._opcode = 0x0f;
        retval._extended_opcode = 0x96;
        retval._isMove = false;
        retval._isCall = false;
        retval._isNop = false;
        retval._nullifyForwardOnly = false;
        retval._nullifyToggle = 0;
        retval._mayHaveSideEffects = false;
        // Latency depends on CompilationContext._cpuType at build time: 10 for type 3, 18 for type
        // 4, otherwise 2. A memory destination adds 6 further down, so type 4 with a memory
        // operand gives 24 and the default case gives 8.
        switch( CompilationContext._cpuType )
            {
            case 3:
                retval._latency = 10;
                break;
            case 4:
                retval._latency = 18;
                break;
            default:
                retval._latency = 2;
                break;
            }
        // The destination holder is marked for both ALU load and ALU store, which is the same for
        // every builder here.
        retval._op0._aluLoad = true;
        retval._op0._aluStore = true;
        // op0 must be non-null, because isMemory is called on it here without a check. A register
        // destination is only written, so it gets no use entry. A memory destination is listed as
        // a use as well, because its base and index registers are read to form the address.
        retval._uses = retval._op0._lirRhs.isMemory() ? new LIRRhsHolder [] { retval._op0 } : _emptyLIRRhsHolder;
        retval._defs = new LIRRhsHolder [] { retval._op0 };
        // Nothing is killed. The flags are only read, and the destination is already listed in the
        // defs.
        retval._kills = _emptyLIRRhsHolder;
        // Methods-->SETBE, SETNA-->Depends on CF, ZF
        retval._usesBS.set( X86RegFileInfo.X86Register._cf._uniqueRegNumber );
        retval._usesBS.set( X86RegFileInfo.X86Register._zf._uniqueRegNumber );
        if (null != retval._op0._lirRhs && retval._op0._lirRhs.isRegister()) {
            // Only a register destination goes into the def bit set. A memory destination is
            // recorded through _memRef and _memRefIsDef instead.
            MachineRegister.noteTempInBitSet( (MachineRegister) retval._op0._lirRhs, retval._defsBS );
        }
        // Links the operand back to this instruction, for register and memory operands alike.
        if ( null != retval._op0._lirRhs ) retval._op0._lirRhs.noteInstr( retval );
        if (null != retval._op0._lirRhs && retval._op0._lirRhs.isMemory()) {
            final MemoryLocation memLoc0 = (MemoryLocation) retval._op0._lirRhs;
            // Marks the instruction when its destination lies in the stack frame.
            if (memLoc0.isStackFrame()) retval._stack_frame_p = true;
            retval._memRef = memLoc0;
            // The memory location is written by this instruction, not read.
            retval._memRefIsDef = true;
            retval._latency += 6;
            retval._latency += 0;
            // The address registers are only read, so base and index go into the use bit set. A
            // null base is skipped, and the index is noted only when the location is indexed.
            final MachineRegister base_ = memLoc0.register();
            if (null != base_) {
                MachineRegister.noteTempInBitSet( base_, retval._usesBS );
            }
            if ( memLoc0.isIndexed() ) {
                MachineRegister.noteTempInBitSet( memLoc0.indexRegister(), retval._usesBS );
            }
        }
        return retval;
    }
    
    /**
     * Builds SETC and appends it to gen. A memory operand is first passed through
     * gen.ensureMemoryAddressingMode, and the instruction is built on the location that call
     * returns. A register operand is used as given. Returns the emitted instruction.
     */
    public static final LIRInstr emit_setc( final LIRRhs op0, final GenericMIR2LIRConverter gen ) {
        LIRRhs newOp0 = op0;
        // The cast is only reached when isMemory holds, so op0 is a MemoryLocation here.
        if ( op0.isMemory() ) newOp0 = gen.ensureMemoryAddressingMode( null, (MemoryLocation) op0, 31, 32, 0, false );
        LIRInstr retval = make_setc( newOp0 );
        gen.emit( retval );
        return retval;
    }
    
    /**
     * Builds SETC, opcode 0F 92, which reads only CF.
     */
    public static final LIRInstr make_setc( final LIRRhs op0 ) {
        final X86BaseLIRInstr retval = new X86BaseLIRInstr( op0, 0x12 );
        retval._mnemonic = "setc";
        retval._opcode = 0x0f;
        retval._extended_opcode = 0x92;
        retval._isMove = false;
        retval._isCall = false;
        retval._isNop = false;
        retval._nullifyForwardOnly = false;
        retval._nullifyToggle = 0;
        retval._mayHaveSideEffects = false;
        switch( CompilationContext._cpuType )
            {
            case 3:
                retval._latency = 10;
                break;
            case 4:
                retval._latency = 18;
                break;
            default:
                retval._latency = 2;
                break;
            }
        retval._op0._aluLoad = true;
        retval._op0._aluStore = true;
        // The use list is a fresh one-element array per memory instruction, while the empty case
        // shares the single static array.
        retval._uses = retval._op0._lirRhs.isMemory() ? new LIRRhsHolder [] { retval._op0 } : _emptyLIRRhsHolder;
        retval._defs = new LIRRhsHolder [] { retval._op0 };
        retval._kills = _emptyLIRRhsHolder;
        // Depends on CF
        retval._usesBS.set( X86RegFileInfo.X86Register._cf._uniqueRegNumber );
        if (null != retval._op0._lirRhs && retval._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet( (MachineRegister) retval._op0._lirRhs, retval._defsBS );
        }
        if ( null != retval._op0._lirRhs ) retval._op0._lirRhs.noteInstr( retval );
        if (null != retval._op0._lirRhs && retval._op0._lirRhs.isMemory()) {
            final MemoryLocation memLoc0 = (MemoryLocation) retval._op0._lirRhs;
            if (memLoc0.isStackFrame()) retval._stack_frame_p = true;
            retval._memRef = memLoc0;
            retval._memRefIsDef = true;
            retval._latency += 6;
            retval._latency += 0;
            final MachineRegister base_ = memLoc0.register();
            if (null != base_) {
                MachineRegister.noteTempInBitSet( base_, retval._usesBS );
            }
            if ( memLoc0.isIndexed() ) {
                MachineRegister.noteTempInBitSet( memLoc0.indexRegister(), retval._usesBS );
            }
        }
        return retval;
    }
    
    /**
     * Same steps as emit_setc, building SETE.
     */
    public static final LIRInstr emit_sete( final LIRRhs op0, final GenericMIR2LIRConverter gen ) {
        LIRRhs newOp0 = op0;
        if ( op0.isMemory() ) newOp0 = gen.ensureMemoryAddressingMode( null, (MemoryLocation) op0, 31, 32, 0, false );
        LIRInstr retval = make_sete( newOp0 );
        gen.emit( retval );
        return retval;
    }
    
    /**
     * Builds SETE, opcode 0F 94, which reads only ZF.
     */
    public static final LIRInstr make_sete( final LIRRhs op0 ) {
        final X86BaseLIRInstr retval = new X86BaseLIRInstr( op0, 0x12 );
        retval._mnemonic = "sete";
        retval._opcode = 0x0f;
        retval._extended_opcode = 0x94;
        retval._isMove = false;
        retval._isCall = false;
        retval._isNop = false;
        retval._nullifyForwardOnly = false;
        retval._nullifyToggle = 0;
        retval._mayHaveSideEffects = false;
        switch( CompilationContext._cpuType )
            {
            case 3:
                retval._latency = 10;
                break;
            case 4:
                retval._latency = 18;
                break;
            default:
                retval._latency = 2;
                break;
            }
        retval._op0._aluLoad = true;
        retval._op0._aluStore = true;
        retval._uses = retval._op0._lirRhs.isMemory() ? new LIRRhsHolder [] { retval._op0 } : _emptyLIRRhsHolder;
        retval._defs = new LIRRhsHolder [] { retval._op0 };
        retval._kills = _emptyLIRRhsHolder;
        // Depends on ZF
        retval._usesBS.set( X86RegFileInfo.X86Register._zf._uniqueRegNumber );
        if ( null != retval._op0._lirRhs && retval._op0._lirRhs.isRegister() ) {
            MachineRegister.noteTempInBitSet( (MachineRegister) retval._op0._lirRhs, retval._defsBS );
        }
        if ( null != retval._op0._lirRhs ) retval._op0._lirRhs.noteInstr( retval );
        if (null != retval._op0._lirRhs && retval._op0._lirRhs.isMemory()) 
            {
            final MemoryLocation memLoc0 = (MemoryLocation) retval._op0._lirRhs;
            if ( memLoc0.isStackFrame() ) retval._stack_frame_p = true;
            retval._memRef = memLoc0;
            retval._memRefIsDef = true;
            retval._latency += 6;
            retval._latency += 0;
            final MachineRegister base_ = memLoc0.register();
            if ( null != base_ ) {
                MachineRegister.noteTempInBitSet( base_, retval._usesBS );
            }
            if ( memLoc0.isIndexed() ) {
                MachineRegister.noteTempInBitSet( memLoc0.indexRegister(), retval._usesBS );
            }
        }
        return retval;
    }
    
    /**
     * Same steps as emit_setc, building SETG.
     */
    public static final LIRInstr emit_setg( final LIRRhs op0, final GenericMIR2LIRConverter gen ) {
        LIRRhs newOp0 = op0;
        if ( op0.isMemory() ) newOp0 = gen.ensureMemoryAddressingMode( null, (MemoryLocation) op0, 31, 32, 0, false );
        LIRInstr retval = make_setg( newOp0 );
        gen.emit( retval );
        return retval;
    }
    
    /**
     * Builds SETG, opcode 0F 9F.
     */
    public static final LIRInstr make_setg( final LIRRhs op0 ) {
        final X86BaseLIRInstr retval = new X86BaseLIRInstr( op0, 0x12 );
        retval._mnemonic = "setg";
        retval._opcode = 0x0f;
        retval._extended_opcode = 0x9f;
        retval._isMove = false;
        retval._isCall = false;
        retval._isNop = false;
        retval._nullifyForwardOnly = false;
        retval._nullifyToggle = 0;
        retval._mayHaveSideEffects = false;
        switch( CompilationContext._cpuType )
            {
            case 3:
                retval._latency = 10;
                break;
            case 4:
                retval._latency = 18;
                break;
            default:
                retval._latency = 2;
                break;
            }
        retval._op0._aluLoad = true;
        retval._op0._aluStore = true;
        retval._uses = retval._op0._lirRhs.isMemory() ? new LIRRhsHolder [] { retval._op0 } : _emptyLIRRhsHolder;
        retval._defs = new LIRRhsHolder [] { retval._op0 };
        retval._kills = _emptyLIRRhsHolder;
        // Depends on CF, ZF, OF
        retval._usesBS.set( X86RegFileInfo.X86Register._cf._uniqueRegNumber );
        retval._usesBS.set( X86RegFileInfo.X86Register._zf._uniqueRegNumber );
        retval._usesBS.set( X86RegFileInfo.X86Register._of._uniqueRegNumber );
        if ( null != retval._op0._lirRhs && retval._op0._lirRhs.isRegister() ) {
            MachineRegister.noteTempInBitSet( (MachineRegister) retval._op0._lirRhs, retval._defsBS );
        }
        if ( null != retval._op0._lirRhs ) retval._op0._lirRhs.noteInstr( retval );
        if ( null != retval._op0._lirRhs && retval._op0._lirRhs.isMemory() ) {
            final MemoryLocation memLoc0 = (MemoryLocation) retval._op0._lirRhs;
            if ( memLoc0.isStackFrame() ) retval._stack_frame_p = true;
            retval._memRef = memLoc0;
            retval._memRefIsDef = true;
            retval._latency += 6;
            retval._latency += 0;
            final MachineRegister base_ = memLoc0.register();
            if ( null != base_ ) MachineRegister.noteTempInBitSet( base_, retval._usesBS );
            if ( memLoc0.isIndexed() ) MachineRegister.noteTempInBitSet( memLoc0.indexRegister(), retval._usesBS );
        }
        return retval;
    }
    
    /**
     * Same steps as emit_setc, building SETGE.
     */
    public static final LIRInstr emit_setge( final LIRRhs op0, final GenericMIR2LIRConverter gen ) {
        LIRRhs newOp0 = op0;
        if ( op0.isMemory() ) newOp0 = gen.ensureMemoryAddressingMode( null, (MemoryLocation) op0, 31, 32, 0, false );
        LIRInstr retval = make_setge( newOp0 );
        gen.emit( retval );
        return retval;
    }
    
    /**
     * Builds SETGE, opcode 0F 9D. It reads the same flags as SETL and differs only in the
     * condition tested.
     */
    public static final LIRInstr make_setge( final LIRRhs op0 ) {
        final X86BaseLIRInstr retval = new X86BaseLIRInstr( op0, 0x12 );
        retval._mnemonic = "setge";
        retval._opcode = 0x0f;
        retval._extended_opcode = 0x9d;
        retval._isMove = false;
        retval._isCall = false;
        retval._isNop = false;
        retval._nullifyForwardOnly = false;
        retval._nullifyToggle = 0;
        retval._mayHaveSideEffects = false;
        switch( CompilationContext._cpuType )
            {
            case 3:
                retval._latency = 10;
                break;
            case 4:
                retval._latency = 18;
                break;
            default:
                retval._latency = 2;
                break;
            }
        retval._op0._aluLoad = true;
        retval._op0._aluStore = true;
        retval._uses = retval._op0._lirRhs.isMemory() ? new LIRRhsHolder [] { retval._op0 } : _emptyLIRRhsHolder;
        retval._defs = new LIRRhsHolder [] { retval._op0 };
        retval._kills = _emptyLIRRhsHolder;
        // Depends on SF, OF
        retval._usesBS.set( X86RegFileInfo.X86Register._sf._uniqueRegNumber );
        retval._usesBS.set( X86RegFileInfo.X86Register._of._uniqueRegNumber );
        if ( null != retval._op0._lirRhs && retval._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet( (MachineRegister) retval._op0._lirRhs, retval._defsBS );
        }
        if ( null != retval._op0._lirRhs ) retval._op0._lirRhs.noteInstr( retval );
        if ( null != retval._op0._lirRhs && retval._op0._lirRhs.isMemory() ) {
            final MemoryLocation memLoc0 = (MemoryLocation) retval._op0._lirRhs;
            if ( memLoc0.isStackFrame() ) retval._stack_frame_p = true;
            retval._memRef = memLoc0;
            retval._memRefIsDef = true;
            retval._latency += 6;
            retval._latency += 0;
            final MachineRegister base_ = memLoc0.register();
            if ( null != base_ ) MachineRegister.noteTempInBitSet( base_, retval._usesBS );
            if ( memLoc0.isIndexed() ) MachineRegister.noteTempInBitSet( memLoc0.indexRegister(), retval._usesBS );
        }
        return retval;
    }
    
    /**
     * Same steps as emit_setc, building SETL.
     */
    public static final LIRInstr emit_setl( final LIRRhs op0, final GenericMIR2LIRConverter gen ) {
        LIRRhs newOp0 = op0;
        if ( op0.isMemory() ) newOp0 = gen.ensureMemoryAddressingMode( null, (MemoryLocation) op0, 31, 32, 0, false );
        LIRInstr retval = make_setl( newOp0 );
        gen.emit( retval );
        return retval;
    }
    
    /**
     * Builds SETL, opcode 0F 9C.
     */
    public static final LIRInstr make_setl( final LIRRhs op0 ) {
        final X86BaseLIRInstr retval = new X86BaseLIRInstr( op0, 0x12 );
        retval._mnemonic = "setl";
        retval._opcode = 0x0f;
        retval._extended_opcode = 0x9c;
        retval._isMove = false;
        retval._isCall = false;
        retval._isNop = false;
        retval._nullifyForwardOnly = false;
        retval._nullifyToggle = 0;
        retval._mayHaveSideEffects = false;
        switch( CompilationContext._cpuType )
            {
            case 3:
                retval._latency = 10;
                break;
            case 4:
                retval._latency = 18;
                break;
            default:
                retval._latency = 2;
                break;
            }
        retval._op0._aluLoad = true;
        retval._op0._aluStore = true;
        retval._uses = retval._op0._lirRhs.isMemory() ? new LIRRhsHolder [] { retval._op0 } : _emptyLIRRhsHolder;
        retval._defs = new LIRRhsHolder [] { retval._op0 };
        retval._kills = _emptyLIRRhsHolder;
        // Depends on SF, OF
        retval._usesBS.set( X86RegFileInfo.X86Register._sf._uniqueRegNumber );
        retval._usesBS.set( X86RegFileInfo.X86Register._of._uniqueRegNumber );
        if ( null != retval._op0._lirRhs && retval._op0._lirRhs.isRegister() ) {
            MachineRegister.noteTempInBitSet( (MachineRegister) retval._op0._lirRhs, retval._defsBS );
        }
        if ( null != retval._op0._lirRhs ) retval._op0._lirRhs.noteInstr( retval );
        if ( null != retval._op0._lirRhs && retval._op0._lirRhs.isMemory() ) { 
            final MemoryLocation memLoc0 = (MemoryLocation) retval._op0._lirRhs;
            if ( memLoc0.isStackFrame() ) retval._stack_frame_p = true;
            retval._memRef = memLoc0;
            retval._memRefIsDef = true;
            retval._latency += 6;
            retval._latency += 0;
            final MachineRegister base_ = memLoc0.register();
            if ( null != base_ ) MachineRegister.noteTempInBitSet( base_, retval._usesBS );
            if ( memLoc0.isIndexed() ) MachineRegister.noteTempInBitSet( memLoc0.indexRegister(), retval._usesBS );
        }
        return retval;
    }
    
    /**
     * Same steps as emit_setc, building SETLE.
     */
    public static final LIRInstr emit_setle( final LIRRhs op0, final GenericMIR2LIRConverter gen ) {
        LIRRhs newOp0 = op0;
        if ( op0.isMemory() ) newOp0 = gen.ensureMemoryAddressingMode( null, (MemoryLocation) op0, 31, 32, 0, false );
        LIRInstr retval = make_setle( newOp0 );
        gen.emit( retval );
        return retval;
    }
    
    /**
     * Builds SETLE, opcode 0F 9E, which reads ZF, SF and OF.
     */
    public static final LIRInstr make_setle( final LIRRhs op0 ) {
        final X86BaseLIRInstr retval = new X86BaseLIRInstr( op0, 0x12 );
        retval._mnemonic = "setle";
        retval._opcode = 0x0f;
        retval._extended_opcode = 0x9e;
        retval._isMove = false;
        retval._isCall = false;
        retval._isNop = false;
        retval._nullifyForwardOnly = false;
        retval._nullifyToggle = 0;
        retval._mayHaveSideEffects = false;
        switch( CompilationContext._cpuType )
            {
            case 3:
                retval._latency = 10;
                break;
            case 4:
                retval._latency = 18;
                break;
            default:
                retval._latency = 2;
                break;
            }
        retval._op0._aluLoad = true;
        retval._op0._aluStore = true;
        retval._uses = retval._op0._lirRhs.isMemory() ? new LIRRhsHolder [] { retval._op0 } : _emptyLIRRhsHolder;
        retval._defs = new LIRRhsHolder [] { retval._op0 };
        retval._kills = _emptyLIRRhsHolder;
        // Depends on ZF, SF, OF
        retval._usesBS.set( X86RegFileInfo.X86Register._zf._uniqueRegNumber );
        retval._usesBS.set( X86RegFileInfo.X86Register._sf._uniqueRegNumber );
        retval._usesBS.set( X86RegFileInfo.X86Register._of._uniqueRegNumber );
        if (null != retval._op0._lirRhs && retval._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet( (MachineRegister) retval._op0._lirRhs, retval._defsBS );
        }
        if ( null != retval._op0._lirRhs ) retval._op0._lirRhs.noteInstr( retval );
        if ( null != retval._op0._lirRhs && retval._op0._lirRhs.isMemory() ) {
            final MemoryLocation memLoc0 = (MemoryLocation) retval._op0._lirRhs;
            if ( memLoc0.isStackFrame() ) retval._stack_frame_p = true;
            retval._memRef = memLoc0;
            retval._memRefIsDef = true;
            retval._latency += 6;
            retval._latency += 0;
            final MachineRegister base_ = memLoc0.register();
            if ( null != base_ ) MachineRegister.noteTempInBitSet( base_, retval._usesBS );
            if ( memLoc0.isIndexed() ) MachineRegister.noteTempInBitSet( memLoc0.indexRegister(), retval._usesBS );
        }
        return retval;
    }
    
    /**
     * Same steps as emit_setc, building SETNA.
     */
    public static final LIRInstr emit_setna( final LIRRhs op0, final GenericMIR2LIRConverter gen ) {
        LIRRhs newOp0 = op0;
        if ( op0.isMemory() ) newOp0 = gen.ensureMemoryAddressingMode( null, (MemoryLocation) op0, 31, 32, 0, false );
        LIRInstr retval = make_setna( newOp0 );
        gen.emit( retval );
        return retval;
    }
    
    /**
     * Builds SETNA. Apart from the mnemonic, the result is identical to make_setbe.
     */
    public static final LIRInstr make_setna( final LIRRhs op0 ) {
        final X86BaseLIRInstr retval = new X86BaseLIRInstr( op0, 0x12 );
        retval._mnemonic = "setna";
        retval._opcode = 0x0f;
        // This has the same encoding, 0F 96, as make_setbe. SETNA and SETBE are two x86 names for
        // one instruction, so both builders must keep the same flag uses, latency and operand
        // handling.
        retval._extended_opcode = 0x96;
        retval._isMove = false;
        retval._isCall = false;
        retval._isNop = false;
        retval._nullifyForwardOnly = false;
        retval._nullifyToggle = 0;
        retval._mayHaveSideEffects = false;
        switch( CompilationContext._cpuType )
            {
            case 3:
                retval._latency = 10;
                break;
            case 4:
                retval._latency = 18;
                break;
            default:
                retval._latency = 2;
                break;
            }
        retval._op0._aluLoad = true;
        retval._op0._aluStore = true;
        retval._uses = retval._op0._lirRhs.isMemory() ? new LIRRhsHolder [] { retval._op0 } : _emptyLIRRhsHolder;
        retval._defs = new LIRRhsHolder [] { retval._op0 };
        retval._kills = _emptyLIRRhsHolder;
        // Methods-->SETBE, SETNA-->Depends on CF, ZF
        retval._usesBS.set( X86RegFileInfo.X86Register._cf._uniqueRegNumber );
        retval._usesBS.set( X86RegFileInfo.X86Register._zf._uniqueRegNumber );
        if (null != retval._op0._lirRhs && retval._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet( (MachineRegister) retval._op0._lirRhs, retval._defsBS );
        }
        if ( null != retval._op0._lirRhs ) retval._op0._lirRhs.noteInstr( retval );
        if (null != retval._op0._lirRhs && retval._op0._lirRhs.isMemory()) {
            final MemoryLocation memLoc0 = (MemoryLocation) retval._op0._lirRhs;
            if (memLoc0.isStackFrame()) retval._stack_frame_p = true;
            retval._memRef = memLoc0;
            retval._memRefIsDef = true;
            retval._latency += 6;
            retval._latency += 0;
            final MachineRegister base_ = memLoc0.register();
            if (null != base_) {
                MachineRegister.noteTempInBitSet( base_, retval._usesBS );
            }
            if ( memLoc0.isIndexed() ) {
                MachineRegister.noteTempInBitSet( memLoc0.indexRegister(), retval._usesBS );
            }
        }
        return retval;
    }
    
    /**
     * Same steps as emit_setc, building SETNAE.
     */
    public static final LIRInstr emit_setnae( final LIRRhs op0, final GenericMIR2LIRConverter gen ) {
        LIRRhs newOp0 = op0;
        if ( op0.isMemory() ) {
            newOp0 = gen.ensureMemoryAddressingMode( null, (MemoryLocation) op0, 31, 32, 0, false );
        }
        LIRInstr retval = make_setnae( newOp0 );
        gen.emit( retval );
        return retval;
    }
}
