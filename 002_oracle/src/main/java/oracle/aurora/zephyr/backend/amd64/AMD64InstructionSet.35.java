package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Static factories for SSE divide, square-root and maximum instructions. Each make_ method builds
 * and fully describes an AMD64BaseLIRInstr without emitting it. Each emit_ method prepares the
 * source, calls the matching make_ method, hands the result to the converter and returns it. None
 * of these instructions writes an implicit register, so every kill list is empty.
 */
public class AMD64InstructionSet {


    /**
     * Zero-length array used as the kill list of every instruction built here. A zero-length array
     * has no elements to change, so all instances can share this one.
     */
    private static final LIRRhsHolder _emptyLIRRhsHolder[] = new LIRRhsHolder[0];

    // ******************************
    // Floating-Point Sclar Double ***
    // ******************************

    public static final LIRInstr make_divsd(MachineRegister dest, LIRRhs src) {
        // DIVSD
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dest, src,
                35);

        inst._mnemonic = "divsd";
        // 0x5e is the SSE divide opcode and 0xf2 is the prefix that selects the scalar-double
        // form. divss uses the same opcode and differs only by the 0xf3 prefix.
        inst._opcode = 0x5e;
        inst._extended_opcode = 0xf2;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        // Base latency chosen by CompilationContext._cpuType; any value other than 1, 2 or 3 falls
        // back to 1. A memory source adds to this value further down, so this switch must run
        // before that addition or the extra cost would be overwritten.
        switch ( CompilationContext._cpuType ) {
            case 1:
                inst._latency = 20;
                break;
            case 2:
                inst._latency = 39;
                break;
            case 3:
                inst._latency = 18;
                break;
            default:
                inst._latency = 1;
                break;
        }

        // Two-operand form: the destination is also the dividend. op0 is therefore both read and
        // written, and it appears in the use list, the def list and both bitsets.
        inst._op0._defIsAlsoUse = true;

        // The divisor may be a memory operand rather than a register.
        inst._op1._fpuLoad = true;

        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        if( inst._op0._lirRhs != null )
            MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._usesBS );

        // op1 may be a MemoryLocation, so it is cast to MachineRegister and entered in the use set
        // only when it is a register. When it is memory, its address registers are handled below.
        if( inst._op1._lirRhs != null )
            if( inst._op1._lirRhs.isRegister() )
                MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._usesBS );

        if( inst._op0._lirRhs != null )
            MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._defsBS );

        // Each non-null operand records this instruction through noteInstr. Every operand step is
        // guarded by a null check, so a null operand only skips its own bookkeeping.
        if( inst._op0._lirRhs != null )
            inst._op0._lirRhs.noteInstr( inst );

        if( inst._op1._lirRhs != null )
            inst._op1._lirRhs.noteInstr( inst );

        // A memory source records the location as _memRef, flags stack-frame accesses and adds 7
        // to the latency. For example, divsd with _cpuType 1 becomes 20 + 7 = 27, and the fallback
        // becomes 1 + 7 = 8.
        if( inst._op1._lirRhs != null ) {
            if( inst._op1._lirRhs.isMemory() ) {
                MemoryLocation memLoc = (MemoryLocation)inst._op1._lirRhs;

                if( memLoc.isStackFrame() )
                    inst._stack_frame_p = true;

                inst._memRef = memLoc;

                inst._latency += 7;

                // The instruction reads the base and index registers that form the address, so
                // they go in the use set even though neither is an operand. The base may be null,
                // and the index exists only when isIndexed() holds.
                MachineRegister r = memLoc.register();
                if( r != null )
                    MachineRegister.noteTempInBitSet( r, inst._usesBS );

                if( memLoc.isIndexed() )
                    MachineRegister.noteTempInBitSet( memLoc.indexRegister(), inst._usesBS );
            }
        }

        return inst;
    }



    // ******************************
    // Floating-Point Sclar Single ***
    // ******************************

    public static final LIRInstr emit_divss(MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter gen) {

        // DIVSS
        if( src.isMemory() )
            src = gen.ensureMemoryAddressingMode( null,
                    (MemoryLocation)src,
                    31, 32,
                    0, false);

        // src has to be non-null, because isMemory() is called on it above. A memory source has
        // already been replaced by the location that ensureMemoryAddressingMode returned, and
        // make_divss sees only that location. The instruction is both emitted and returned.
        LIRInstr inst = make_divss(dest, src);
        gen.emit(inst);
        return inst;

    }

    public static final LIRInstr make_divss(MachineRegister dest, LIRRhs src) {
        // DIVSS
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dest, src,
                35);

        // This is the same body as make_divsd except for the 0xf3 scalar-single prefix and the
        // latency values. Keep the two in step when changing operand bookkeeping.
        inst._mnemonic = "divss";
        inst._opcode = 0x5e;
        inst._extended_opcode = 0xf3;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        switch ( CompilationContext._cpuType ) {
            case 1:
                inst._latency = 16;
                break;
            case 2:
                inst._latency = 32;
                break;
            case 3:
                inst._latency = 18;
                break;
            default:
                inst._latency = 1;
                break;
        }

        inst._op0._defIsAlsoUse = true;

        inst._op1._fpuLoad = true;

        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        if( inst._op0._lirRhs != null )
            MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._usesBS );

        if( inst._op1._lirRhs != null )
            if( inst._op1._lirRhs.isRegister() )
                MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._usesBS );

        if( inst._op0._lirRhs != null )
            MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._defsBS );

        if( inst._op0._lirRhs != null )
            inst._op0._lirRhs.noteInstr( inst );

        if( inst._op1._lirRhs != null )
            inst._op1._lirRhs.noteInstr( inst );

        if( inst._op1._lirRhs != null ) {
            if( inst._op1._lirRhs.isMemory() ) {
                MemoryLocation memLoc = (MemoryLocation)inst._op1._lirRhs;

                if( memLoc.isStackFrame() )
                    inst._stack_frame_p = true;

                inst._memRef = memLoc;

                // For example, _cpuType 2 gives 32 + 7 = 39.
                inst._latency += 7;

                MachineRegister r = memLoc.register();
                if( r != null )
                    MachineRegister.noteTempInBitSet( r, inst._usesBS );

                if( memLoc.isIndexed() )
                    MachineRegister.noteTempInBitSet( memLoc.indexRegister(), inst._usesBS );
            }
        }

        return inst;
    }


    // ************************************************
    // Floating-Point Packed-represent Square Roots ***
    // ************************************************

    public static final LIRInstr emit_sqrtpd (MachineRegister dest, MachineRegister src, GenericMIR2LIRConverter gen) {
        // Packed forms take only register operands, so nothing is prepared before the instruction
        // is built.
        LIRInstr inst = make_sqrtpd(dest, src);
        gen.emit(inst);
        return inst;
    }

    /**
     * Square root writes the destination without reading it. op0 is not marked _defIsAlsoUse and
     * only op1 is a use, so this instruction does not keep the destination's earlier value live.
     * src is typed MachineRegister, so op1 is cast without a register check and has no memory
     * handling.
     */
    public static final LIRInstr make_sqrtpd (MachineRegister dest, MachineRegister src) {
        // SQRTPD
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dest, src,
                36);

        inst._mnemonic = "sqrtpd";
        // 0x51 is the square-root opcode, and 0x66 selects the packed-double form.
        inst._opcode = 0x51;
        inst._extended_opcode = 0x66;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        switch ( CompilationContext._cpuType ) {
            case 1:
                inst._latency = 51;
                break;
            case 2:
                inst._latency = 70;
                break;
            case 3:
                inst._latency = 29;
                break;
            default:
                inst._latency = 1;
                break;
        }

        inst._uses = new LIRRhsHolder[] { inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        if( inst._op1._lirRhs != null )
            MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._usesBS );

        if( inst._op0._lirRhs != null )
            MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._defsBS );

        if( inst._op0._lirRhs != null )
            inst._op0._lirRhs.noteInstr( inst );

        if( inst._op1._lirRhs != null )
            inst._op1._lirRhs.noteInstr( inst );

        return inst;
    }

    public static final LIRInstr emit_sqrtps (MachineRegister dest, MachineRegister src, GenericMIR2LIRConverter gen) {
        LIRInstr inst = make_sqrtps(dest, src);
        gen.emit(inst);
        return inst;
    }

    public static final LIRInstr make_sqrtps (MachineRegister dest, MachineRegister src) {
        // SQRTPS
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dest, src,
                42);

        inst._mnemonic = "sqrtps";
        inst._opcode = 0x51;
        // -1 stands for no prefix byte; the packed-single form of 0x51 carries none.
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        switch ( CompilationContext._cpuType ) {
            case 1:
                inst._latency = 39;
                break;
            case 2:
                inst._latency = 32;
                break;
            case 3:
                inst._latency = 29;
                break;
            default:
                inst._latency = 1;
                break;
        }

        inst._uses = new LIRRhsHolder[] { inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        if( inst._op1._lirRhs != null )
            MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._usesBS );

        if( inst._op0._lirRhs != null )
            MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._defsBS );

        if( inst._op0._lirRhs != null )
            inst._op0._lirRhs.noteInstr( inst );

        if( inst._op1._lirRhs != null )
            inst._op1._lirRhs.noteInstr( inst );

        return inst;
    }


    // ******************************
    // Floating-Point Sclar Double ***
    // ******************************

    public static final LIRInstr emit_sqrtsd (MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter gen) {

        // SQRTSD
        if( src.isMemory() )
            src = gen.ensureMemoryAddressingMode( null,
                    (MemoryLocation)src,
                    31, 32,
                    0, false);

        LIRInstr inst = make_sqrtsd(dest, src);
        gen.emit(inst);
        return inst;

    }

    /**
     * As in make_sqrtpd, the destination is write-only. The source here may be memory, though, so
     * op1 is marked _fpuLoad and cast only when it is a register. Its address registers and the +7
     * memory latency are added below.
     */
    public static final LIRInstr make_sqrtsd (MachineRegister dest, LIRRhs src) {
        // SQRTSD
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dest, src,
                35);

        inst._mnemonic = "sqrtsd";
        inst._opcode = 0x51;
        inst._extended_opcode = 0xf2;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        switch ( CompilationContext._cpuType ) {
            case 1:
                inst._latency = 27;
                break;
            case 2:
                inst._latency = 39;
                break;
            case 3:
                inst._latency = 29;
                break;
            default:
                inst._latency = 1;
                break;
        }

        inst._op1._fpuLoad = true;

        inst._uses = new LIRRhsHolder[] { inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        if( inst._op1._lirRhs != null )
            if( inst._op1._lirRhs.isRegister() )
                MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._usesBS );

        if( inst._op0._lirRhs != null )
            MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._defsBS );

        if( inst._op0._lirRhs != null )
            inst._op0._lirRhs.noteInstr( inst );

        if( inst._op1._lirRhs != null )
            inst._op1._lirRhs.noteInstr( inst );

        if( inst._op1._lirRhs != null ) {
            if( inst._op1._lirRhs.isMemory() ) {
                MemoryLocation memLoc = (MemoryLocation)inst._op1._lirRhs;

                if( memLoc.isStackFrame() )
                    inst._stack_frame_p = true;

                inst._memRef = memLoc;

                // For example, _cpuType 3 gives 29 + 7 = 36.
                inst._latency += 7;

                MachineRegister r = memLoc.register();
                if( r != null )
                    MachineRegister.noteTempInBitSet( r, inst._usesBS );

                if( memLoc.isIndexed() )
                    MachineRegister.noteTempInBitSet( memLoc.indexRegister(), inst._usesBS );
            }
        }

        return inst;
    }




    // ******************************
    // Floating-Point Sclar Single ***
    // ******************************

    public static final LIRInstr emit_sqrtss(MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter gen) {

        // SQRTSS
        if( src.isMemory() )
            src = gen.ensureMemoryAddressingMode( null,
                    (MemoryLocation)src,
                    31, 32,
                    0, false);

        LIRInstr inst = make_sqrtss(dest, src);
        gen.emit(inst);
        return inst;

    }

    /**
     * Mirrors make_sqrtsd, with the 0xf3 scalar-single prefix and its own latency table.
     */
    public static final LIRInstr make_sqrtss(MachineRegister dest, LIRRhs src) {
        // SQRTSS
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dest, src,
                35);

        inst._mnemonic = "sqrtss";
        inst._opcode = 0x51;
        inst._extended_opcode = 0xf3;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        switch ( CompilationContext._cpuType ) {
            case 1:
                inst._latency = 19;
                break;
            case 2:
                inst._latency = 32;
                break;
            case 3:
                inst._latency = 29;
                break;
            default:
                inst._latency = 1;
                break;
        }

        inst._op1._fpuLoad = true;

        inst._uses = new LIRRhsHolder[] { inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        if( inst._op1._lirRhs != null )
            if( inst._op1._lirRhs.isRegister() )
                MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._usesBS );

        if( inst._op0._lirRhs != null )
            MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._defsBS );

        if( inst._op0._lirRhs != null )
            inst._op0._lirRhs.noteInstr( inst );

        if( inst._op1._lirRhs != null )
            inst._op1._lirRhs.noteInstr( inst );

        if( inst._op1._lirRhs != null ) {
            if( inst._op1._lirRhs.isMemory() ) {
                MemoryLocation memLoc = (MemoryLocation)inst._op1._lirRhs;

                if( memLoc.isStackFrame() )
                    inst._stack_frame_p = true;

                inst._memRef = memLoc;

                inst._latency += 7;

                MachineRegister r = memLoc.register();
                if( r != null )
                    MachineRegister.noteTempInBitSet( r, inst._usesBS );

                if( memLoc.isIndexed() )
                    MachineRegister.noteTempInBitSet( memLoc.indexRegister(), inst._usesBS );
            }
        }

        return inst;
    }


    // ******************************************
    // Floating-Point Packed-represent Maximum ***
    // ******************************************

    public static final LIRInstr emit_maxpd (MachineRegister dest, MachineRegister src, GenericMIR2LIRConverter gen) {
        LIRInstr inst = make_maxpd(dest, src);
        gen.emit(inst);
        return inst;
    }

    /**
     * Maximum overwrites its first operand like divide, so op0 is both used and defined. Both
     * operands are registers, so each non-null one goes into the use set without a register check.
     */
    public static final LIRInstr make_maxpd (MachineRegister dest, MachineRegister src) {
        // MAXPD
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dest, src,
                36);

        inst._mnemonic = "maxpd";
        inst._opcode = 0x5f;
        inst._extended_opcode = 0x66;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        switch ( CompilationContext._cpuType ) {
            case 1:
                inst._latency = 3;
                break;
            case 2:
                inst._latency = 5;
                break;
            case 3:
                inst._latency = 3;
                break;
            default:
                inst._latency = 1;
                break;
        }

        inst._op0._defIsAlsoUse = true;

        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        if( inst._op0._lirRhs != null )
            MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._usesBS );

        if( inst._op1._lirRhs != null )
            MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._usesBS );

        if( inst._op0._lirRhs != null )
            MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._defsBS );

        if( inst._op0._lirRhs != null )
            inst._op0._lirRhs.noteInstr( inst );

        if( inst._op1._lirRhs != null )
            inst._op1._lirRhs.noteInstr( inst );

        return inst;
    }

    public static final LIRInstr emit_maxps (MachineRegister dest, MachineRegister src, GenericMIR2LIRConverter gen) {
        LIRInstr inst = make_maxps(dest, src);
        gen.emit(inst);
        return inst;
    }

    public static final LIRInstr make_maxps (MachineRegister dest, MachineRegister src) {
        // MAXPS
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dest, src,
                42);

        inst._mnemonic = "maxps";
        inst._opcode = 0x5f;
        // -1 means no prefix byte for the packed-single form.
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        switch ( CompilationContext._cpuType ) {
            case 1:
                inst._latency = 3;
                break;
            case 2:
                inst._latency = 5;
                break;
            case 3:
                inst._latency = 3;
                break;
            default:
                inst._latency = 1;
                break;
        }

        inst._op0._defIsAlsoUse = true;

        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        if( inst._op0._lirRhs != null )
            MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._usesBS );

        if( inst._op1._lirRhs != null )
            MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._usesBS );

        if( inst._op0._lirRhs != null )
            MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._defsBS );

        if( inst._op0._lirRhs != null )
            inst._op0._lirRhs.noteInstr( inst );

        if( inst._op1._lirRhs != null )
            inst._op1._lirRhs.noteInstr( inst );

        return inst;
    }


    // ******************************
    // Floating-Point Sclar Double ***
    // ******************************

    public static final LIRInstr emit_maxsd(MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter gen) {

        // MAXSD
        if( src.isMemory() )
            src = gen.ensureMemoryAddressingMode( null,
                    (MemoryLocation)src,
                    31, 32,
                    0, false);

        LIRInstr inst = make_maxsd(dest, src);
        gen.emit(inst);
        return inst;

    }

    /**
     * Follows the same operand rules as make_divsd with opcode 0x5f: the destination is read and
     * written, and the source is a register or memory. With a memory source on _cpuType 1 the
     * latency is 4 + 7 = 11.
     */
    public static final LIRInstr make_maxsd(MachineRegister dest, LIRRhs src) {
        // MAXSD
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dest, src,
                35);

        inst._mnemonic = "maxsd";
        inst._opcode = 0x5f;
        inst._extended_opcode = 0xf2;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        switch ( CompilationContext._cpuType ) {
            case 1:
                inst._latency = 4;
                break;
            case 2:
                inst._latency = 5;
                break;
            case 3:
                inst._latency = 3;
                break;
            default:
                inst._latency = 1;
                break;
        }

        inst._op0._defIsAlsoUse = true;

        inst._op1._fpuLoad = true;

        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        if( inst._op0._lirRhs != null )
            MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._usesBS );

        if( inst._op1._lirRhs != null )
            if( inst._op1._lirRhs.isRegister() )
                MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._usesBS );

        if( inst._op0._lirRhs != null )
            MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._defsBS );

        if( inst._op0._lirRhs != null )
            inst._op0._lirRhs.noteInstr( inst );

        if( inst._op1._lirRhs != null )
            inst._op1._lirRhs.noteInstr( inst );

        if( inst._op1._lirRhs != null ) {
            if( inst._op1._lirRhs.isMemory() ) {
                MemoryLocation memLoc = (MemoryLocation)inst._op1._lirRhs;

                if( memLoc.isStackFrame() )
                    inst._stack_frame_p = true;

                inst._memRef = memLoc;

                inst._latency += 7;

                MachineRegister r = memLoc.register();
                if( r != null )
                    MachineRegister.noteTempInBitSet( r, inst._usesBS );

                if( memLoc.isIndexed() )
                    MachineRegister.noteTempInBitSet( memLoc.indexRegister(), inst._usesBS );
            }
        }

        return inst;
    }




    // ******************************
    // Floating-Point Sclar Single ***
    // ******************************

    public static final LIRInstr emit_maxss(MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter gen) {

        // MAXSS
        if( src.isMemory() )
            src = gen.ensureMemoryAddressingMode( null,
                    (MemoryLocation)src,
                    31, 32,
                    0, false);

        // When src was memory, it has already been replaced by the location that
        // ensureMemoryAddressingMode returned.
        LIRInstr inst = make_maxss(dest, src);

        gen.emit(inst);
        return inst;

    }


}
