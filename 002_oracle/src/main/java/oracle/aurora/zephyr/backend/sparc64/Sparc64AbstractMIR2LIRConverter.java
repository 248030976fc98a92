package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.vm.VMConstants;
import oracle.aurora.zephyr.vm.VMType;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRStickyLabel;
import oracle.aurora.zephyr.lir.LIRFrameCleanupProxy;
import oracle.aurora.zephyr.lir.LIRFrameSetupProxy;
import oracle.aurora.zephyr.backend.sparc64.Sparc64RegFileInfo.Sparc64Register;
import static oracle.aurora.zephyr.vm.VMConstants.*;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.Lambda;

/**
 * Lowers the generic typed moves to SPARC64 instructions. Each move picks a branch by whether dst
 * and src are a register, memory or constant, and falls back to routing both operands through
 * registers.
 */
public abstract class Sparc64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{
    // fields
    protected MachineRegister[]          _outRegs;
    protected MachineRegister[]          _inRegs;
    /**
     * Static, so one array is shared by every converter instance.
     */
    protected static int[]               _fcIndexToImpldIndexMap;


    @Override
    protected boolean emitsNullifiedInstructions()
    {
        return false;
    }



    @Override
    protected final void emit_g_sb1move( LIRRhs dst, LIRRhs src )
    {
        // mem <- const
        // mem <- reg
        // reg <- const
        // reg <- reg
        // reg <- mem

        if( dst.isRegister() && ( src.isRegister() || ( src.isConstant() && ((MIRConstant)src).isConstant( 13 ) ) ) ) {
            // Register sources and constants that pass isConstant(13) both go through emit_move. A
            // wider constant into a register matches no branch and ends in the synthesis path,
            // which builds it first with emit_g_imove.
            Sparc64InstructionSet.emit_move( src, (MachineRegister)dst, this );
        }
        else if( dst.isMemory() && src.isRegister() ) {
            // The rewritten location returned here, not the original dst, is what the store must
            // use.
            dst = ensureMemoryAddressingMode( null, (MemoryLocation)dst, 3, 13, 0, false );
            Sparc64InstructionSet.emit_stb( (MachineRegister)src, (MemoryLocation)dst, this );
        }
        else if( dst.isMemory() && src.isConstant() ) {
            dst = ensureMemoryAddressingMode( null, (MemoryLocation)dst, 3, 13, 0, false );
            // The store takes only a register source, so the constant is built in a temp first.
            MachineRegister temp = MachineRegister.makeTempInt();
            emit_g_imove( temp, src );
            Sparc64InstructionSet.emit_stb( temp, (MemoryLocation)dst, this );
        }
        else if( dst.isRegister() && src.isMemory() ) {
            src = ensureMemoryAddressingMode( null, (MemoryLocation)src, 3, 13, 0, false );
            // ldsb sign-extends the byte; the unsigned variant differs only by using ldub here.
            Sparc64InstructionSet.emit_ldsb( (MemoryLocation)src, (MachineRegister)dst, this );
        }
        else {
            // synthesize dst and src into registers
            MachineRegister dstSynth;
            if( dst.isRegister() )
                dstSynth = (MachineRegister)dst; 
            else 
                dstSynth = MachineRegister.makeTempInt();
            MachineRegister srcSynth;
            if( src.isRegister() )
                srcSynth = (MachineRegister)src; 
            else { 
                srcSynth = MachineRegister.makeTempInt();
                emit_g_imove( srcSynth, src );
            }
            // Both arguments are registers now, so this call takes a register branch and cannot
            // recurse again.
            emit_g_sb1move( dstSynth, srcSynth );
            // A non-register dst still needs the result written back from the temp.
            if( !dst.isRegister() )
                emit_g_imove( dst, dstSynth );
        }
    }


    @Override
    protected final void emit_g_sb1move( MachineRegister predicate, LIRRhs dst, LIRRhs src )
    {
        // Only the unpredicated form is lowered; a null predicate means an unconditional move.
        if( predicate==null ) {
            emit_g_sb1move( dst, src );
        }
        else {
            // For a non-null predicate nothing is emitted here apart from the Debug.assert_ call.
            Debug.assert_( false, "unimplemented predicated g_sb1move instruction" );
        }
    }



    @Override
    protected final void emit_g_ub1move( LIRRhs dst, LIRRhs src )
    {
        // mem <- const
        // mem <- reg
        // reg <- const
        // reg <- reg
        // reg <- mem

        if( dst.isRegister() && ( src.isRegister() || ( src.isConstant() && ((MIRConstant)src).isConstant( 13 ) ) ) ) {
            Sparc64InstructionSet.emit_move( src, (MachineRegister)dst, this );
        }
        else if( dst.isMemory() && src.isRegister() ) {
            dst = ensureMemoryAddressingMode( null, (MemoryLocation)dst, 3, 13, 0, false );
            Sparc64InstructionSet.emit_stb( (MachineRegister)src, (MemoryLocation)dst, this );
        }
        else if( dst.isMemory() && src.isConstant() ) {
            dst = ensureMemoryAddressingMode( null, (MemoryLocation)dst, 3, 13, 0, false );
            MachineRegister temp = MachineRegister.makeTempInt();
            emit_g_imove( temp, src );
            Sparc64InstructionSet.emit_stb( temp, (MemoryLocation)dst, this );
        }
        else if( dst.isRegister() && src.isMemory() ) {
            src = ensureMemoryAddressingMode( null, (MemoryLocation)src, 3, 13, 0, false );
            // ldub zero-extends the byte, unlike ldsb in the signed variant.
            Sparc64InstructionSet.emit_ldub( (MemoryLocation)src, (MachineRegister)dst, this );
        }
        else {
            // synthesize dst and src into registers
            MachineRegister dstSynth;
            if( dst.isRegister() )
                dstSynth = (MachineRegister)dst; 
            else 
                dstSynth = MachineRegister.makeTempInt();
            MachineRegister srcSynth;
            if( src.isRegister() )
                srcSynth = (MachineRegister)src; 
            else { 
                srcSynth = MachineRegister.makeTempInt();
                emit_g_imove( srcSynth, src );
            }
            emit_g_ub1move( dstSynth, srcSynth );
            if( !dst.isRegister() )
                emit_g_imove( dst, dstSynth );
        }
    }


    @Override
    protected final void emit_g_ub1move( MachineRegister predicate, LIRRhs dst, LIRRhs src )
    {
        if( predicate==null ) {
            emit_g_ub1move( dst, src );
        }
        else {
            Debug.assert_( false, "unimplemented predicated g_ub1move instruction" );
        }
    }



    @Override
    protected final void emit_g_sb2move( LIRRhs dst, LIRRhs src )
    {
        // mem <- const
        // mem <- reg
        // reg <- const
        // reg <- reg
        // reg <- mem

        if( dst.isRegister() && ( src.isRegister() || ( src.isConstant() && ((MIRConstant)src).isConstant( 13 ) ) ) ) {
            Sparc64InstructionSet.emit_move( src, (MachineRegister)dst, this );
        }
        else if( dst.isMemory() && src.isRegister() ) {
            dst = ensureMemoryAddressingMode( null, (MemoryLocation)dst, 3, 13, 0, false );
            Sparc64InstructionSet.emit_sth( (MachineRegister)src, (MemoryLocation)dst, this );
        }
        else if( dst.isMemory() && src.isConstant() ) {
            dst = ensureMemoryAddressingMode( null, (MemoryLocation)dst, 3, 13, 0, false );
            MachineRegister temp = MachineRegister.makeTempInt();
            emit_g_imove( temp, src );
            Sparc64InstructionSet.emit_sth( temp, (MemoryLocation)dst, this );
        }
        else if( dst.isRegister() && src.isMemory() ) {
            src = ensureMemoryAddressingMode( null, (MemoryLocation)src, 3, 13, 0, false );
            // ldsh sign-extends the halfword; the unsigned variant uses lduh.
            Sparc64InstructionSet.emit_ldsh( (MemoryLocation)src, (MachineRegister)dst, this );
        }
        else {
            // synthesize dst and src into registers
            MachineRegister dstSynth;
            if( dst.isRegister() )
                dstSynth = (MachineRegister)dst; 
            else 
                dstSynth = MachineRegister.makeTempInt();
            MachineRegister srcSynth;
            if( src.isRegister() )
                srcSynth = (MachineRegister)src; 
            else { 
                srcSynth = MachineRegister.makeTempInt();
                emit_g_imove( srcSynth, src );
            }
            emit_g_sb2move( dstSynth, srcSynth );
            if( !dst.isRegister() )
                emit_g_imove( dst, dstSynth );
        }
    }


    @Override
    protected final void emit_g_sb2move( MachineRegister predicate, LIRRhs dst, LIRRhs src )
    {
        if( predicate==null ) {
            emit_g_sb2move( dst, src );
        }
        else {
            Debug.assert_( false, "unimplemented predicated g_sb2move instruction" );
        }
    }



    @Override
    protected final void emit_g_ub2move( LIRRhs dst, LIRRhs src )
    {
        // mem <- const
        // mem <- reg
        // reg <- const
        // reg <- reg
        // reg <- mem

        if( dst.isRegister() && ( src.isRegister() || ( src.isConstant() && ((MIRConstant)src).isConstant( 13 ) ) ) ) {
            Sparc64InstructionSet.emit_move( src, (MachineRegister)dst, this );
        }
        else if( dst.isMemory() && src.isRegister() ) {
            dst = ensureMemoryAddressingMode( null, (MemoryLocation)dst, 3, 13, 0, false );
            Sparc64InstructionSet.emit_sth( (MachineRegister)src, (MemoryLocation)dst, this );
        }
        else if( dst.isMemory() && src.isConstant() ) {
            dst = ensureMemoryAddressingMode( null, (MemoryLocation)dst, 3, 13, 0, false );
            MachineRegister temp = MachineRegister.makeTempInt();
            emit_g_imove( temp, src );
            Sparc64InstructionSet.emit_sth( temp, (MemoryLocation)dst, this );
        }
        else if( dst.isRegister() && src.isMemory() ) {
            src = ensureMemoryAddressingMode( null, (MemoryLocation)src, 3, 13, 0, false );
            // lduh zero-extends the halfword, unlike ldsh in the signed variant.
            Sparc64InstructionSet.emit_lduh( (MemoryLocation)src, (MachineRegister)dst, this );
        }
        else {
            // synthesize dst and src into registers
            MachineRegister dstSynth;
            if( dst.isRegister() )
                dstSynth = (MachineRegister)dst; 
            else 
                dstSynth = MachineRegister.makeTempInt();
            MachineRegister srcSynth;
            if( src.isRegister() )
                srcSynth = (MachineRegister)src; 
            else { 
                srcSynth = MachineRegister.makeTempInt();
                emit_g_imove( srcSynth, src );
            }
            emit_g_ub2move( dstSynth, srcSynth );
            if( !dst.isRegister() )
                emit_g_imove( dst, dstSynth );
        }
    }


    @Override
    protected final void emit_g_ub2move( MachineRegister predicate, LIRRhs dst, LIRRhs src )
    {
        if( predicate==null ) {
            emit_g_ub2move( dst, src );
        }
        else {
            Debug.assert_( false, "unimplemented predicated g_ub2move instruction" );
        }
    }



    @Override
    protected final void emit_g_imove( LIRRhs dst, LIRRhs src )
    {
        //  memory <- register
        //  memory <- constant
        //  register <- register
        //  register <- constant
        //  register <- memory

        if( dst.isRegister() && ( src.isRegister() || ( src.isConstant() && ((MIRConstant)src).isConstant( 13 ) ) ) ) {
            // emit the most efficient mr/rr move 

            Sparc64InstructionSet.emit_move( src, (MachineRegister)dst, this );
        }
        else if( dst.isRegister() && src.isConstant() ) {
            // load constant into register
            
            Sparc64InstructionSet.emit_sethi( (MachineRegister)dst, MIRConstant.makeHighBits( (MIRConstant)src, 22 ), this );
            // sethi supplies bits 31..10 and the or fills bits 9..0. For example, 0x12345 becomes
            // sethi of 0x48, giving 0x12000, then an or with 0x345. The or is skipped when those
            // low bits are zero.
            if( ((MIRConstant)src).containsBits( 1023L ) ) {
                // i.e. if any of the low 10 bits are set
                Sparc64InstructionSet.emit_or( (MachineRegister)dst, MIRConstant.makeLowBits( (MIRConstant)src, 10 ), (MachineRegister)dst, this );
            }
        }
        else if( dst.isRegister() && src.isMemory() ) {
            // sign extending load memory into register
            src = ensureMemoryAddressingMode( null, (MemoryLocation)src, 3, 13, 0, false );
            // ldsw sign-extends the 32-bit word into the 64-bit register.
            Sparc64InstructionSet.emit_ldsw( (MemoryLocation)src, (MachineRegister)dst, this );
        }
        else if( dst.isMemory() && src.isRegister() ) {
            // store register into memory
            dst = ensureMemoryAddressingMode( null, (MemoryLocation)dst, 3, 13, 0, false );
            // st writes only the low 32 bits of the register.
            Sparc64InstructionSet.emit_st( (MachineRegister)src, (MemoryLocation)dst, this );
        }
        else {
            // synthesize dst and src into registers
            MachineRegister dstSynth;
            if( dst.isRegister() )
                dstSynth = (MachineRegister)dst; 
            else 
                dstSynth = MachineRegister.makeTempInt();
            MachineRegister srcSynth;
            if( src.isRegister() )
                srcSynth = (MachineRegister)src; 
            else { 
                srcSynth = MachineRegister.makeTempInt();
                emit_g_imove( srcSynth, src );
            }
            // Both operands are registers here, so this call takes the first branch and ends.
            emit_g_imove( dstSynth, srcSynth );
            if( !dst.isRegister() )
                emit_g_imove( dst, dstSynth );
        }
    }


    @Override
    protected final void emit_g_imove( MachineRegister predicate, LIRRhs dst, LIRRhs src )
    {
        if( predicate==null ) {
            emit_g_imove( dst, src );
        }
        else {
            Debug.assert_( false, "unimplemented predicated g_imove instruction" );
        }
    }



    @Override
    protected final void emit_g_lmove( LIRRhs dst, LIRRhs src )
    {
        //  register <- register
        //  everything else is handled by g_pmove

        if( dst.isRegister() && src.isRegister() ) {
            // Only register to register is handled here; every other form is passed to
            // emit_g_pmove.
            Sparc64InstructionSet.emit_move( src, (MachineRegister)dst, this );
        }
        else {
            if( dst.isMemory() )
                dst = ensureMemoryAddressingMode( null, (MemoryLocation)dst, 3, 13, 0, false );
            if( src.isMemory() )
                src = ensureMemoryAddressingMode( null, (MemoryLocation)src, 3, 13, 0, false );
            // Constants also pass through unchanged, so a long constant is built by the 64-bit
            // sequence in emit_g_pmove.
            emit_g_pmove( dst, src );
        }
    }


    @Override
    protected final void emit_g_lmove( MachineRegister predicate, LIRRhs dst, LIRRhs src )
    {
        if( predicate==null ) {
            emit_g_lmove( dst, src );
        }
        else {
            Debug.assert_( false, "unimplemented predicated g_lmove instruction" );
        }
    }



    @Override
    protected final void emit_g_pmove( LIRRhs dst, LIRRhs src )
    {
        //  memory <- register
        //  register <- memory
        //  register <- register
        //  register <- constant

        if( dst.isMemory() && src.isRegister() ) {
            dst = ensureMemoryAddressingMode( null, (MemoryLocation)dst, 3, 13, 0, false );
            // stx stores all 64 bits.
            Sparc64InstructionSet.emit_stx( (MachineRegister)src, (MemoryLocation)dst, this );
        }
        else if( dst.isRegister() && src.isMemory() ) {
            src = ensureMemoryAddressingMode( null, (MemoryLocation)src, 3, 13, 0, false );
            Sparc64InstructionSet.emit_ldx( (MemoryLocation)src, (MachineRegister)dst, this );
        }
        else if( dst.isRegister() && ( src.isRegister() || ( src.isConstant() && ((MIRConstant)src).isConstant( 13 ) ) ) ) {
            // This test comes after the memory branches, so a memory operand never reaches
            // emit_move.
            Sparc64InstructionSet.emit_move( src, (MachineRegister)dst, this );
        }
        else if( dst.isRegister() && src.isConstant() ) {
            // load 64bit constant into 64bit register

            if( ((MIRConstant)src).isWithin( 0L, 0xFFFFFFFFL ) ) {
                // constant fits in the low word: sethi plus an optional or of the low 10 bits
                Sparc64InstructionSet.emit_sethi( (MachineRegister)dst, MIRConstant.makeLong( ((MIRConstant)src).longBits() >>> 10 ), this );
                // sethi zeroes the upper 32 bits, so values with bit 31 set stay positive. For
                // example, 0x80000000 is sethi of 0x200000 with no or, giving 0x0000000080000000.
                if( ((MIRConstant)src).containsBits( 1023L ) ) {
                // i.e. if any of the low 10 bits are set
                Sparc64InstructionSet.emit_or( (MachineRegister)dst,
                    MIRConstant.makeLong( ((MIRConstant)src).longBits() & 1023 ), (MachineRegister)dst, this );
                }
            }
            else if( ((MIRConstant)src).isWithin( -1L << 32, -1L ) ) {
                // negative constant whose high word is all ones: sethi of the inverted bits,
                // then xor with the sign-extended low 10 bits
                Sparc64InstructionSet.emit_sethi( (MachineRegister)dst, MIRConstant.makeLong( 
                    ~( ((MIRConstant)src).longBits() >>> 10 ) & 0x3FFFFF ), this );
                // The xor is always emitted because it also turns the upper 32 bits to ones. For
                // example, -4096 (0xFFFFFFFFFFFFF000) gives sethi of 3, which is 0xC00. Then 0xC00
                // xor 0xFFFFFFFFFFFFFC00 gives 0xFFFFFFFFFFFFF000.
                Sparc64InstructionSet.emit_xor( (MachineRegister)dst,
                    MIRConstant.makeLong( ( ((MIRConstant)src).longBits() & 1023 ) | 0xFFFFFFFFFFFFFC00L ), (MachineRegister)dst, this );
            }
            else {
                // build the high word, shift it up, then or in the low word
                if( ((MIRConstant)src).containsBits( 0xFFFFFC0000000000L ) ) {
                    // the high word has bits beyond the low 10, so it needs a sethi

                    Sparc64InstructionSet.emit_sethi( (MachineRegister)dst, MIRConstant.makeHighBits( (MIRConstant)src.highWord(), 22 ), this );
                    // Tests bits 41..32, the low 10 bits of the high word; sethi has already set
                    // its upper 22.
                    if( ((MIRConstant)src).containsBits( 0x3FFL << 32 ) ) {
                        // i.e. if any of the low 10 bits of the high word are set
                        Sparc64InstructionSet.emit_or( (MachineRegister)dst, MIRConstant.makeLowBits( (MIRConstant)src.highWord(), 10 ), (MachineRegister)dst, this );
                    }
                }
                else {
                    // the highword was simple and can be loaded via 'or'
                    Sparc64InstructionSet.emit_or( Sparc64RegFileInfo.Sparc64Register._g0, MIRConstant.makeLowBits( (MIRConstant)src.highWord(), 10 ), (MachineRegister)dst, this );
                }
                // Moves the high word into bits 63..32 and leaves the low word zero, so the low
                // word can simply be or'ed in. For example, 0x0000000100000000 is an or of 1 from
                // %g0, then this shift, then nothing more.
                Sparc64InstructionSet.emit_sllx( (MachineRegister)dst, MIRConstant.makeInt( 32 ), (MachineRegister)dst, this );
                // A zero low word needs nothing after the shift.
                if( ((MIRConstant)src).containsBits( 0xFFFFFFFFL ) ) {
                    // Low-word bits above bit 9 need a sethi; a low word under 1024 fits a single
                    // or immediate.
                    if( ((MIRConstant)src).containsBits( 0xFFFFFC00L ) ) {
                        // the low word has bits beyond the low 10, so build it in a temp and or it in
                        MachineRegister temp = MachineRegister.makeTempLong();
                        // The low word is built in a separate temp because a sethi on dst would
                        // overwrite the shifted high word.
                        Sparc64InstructionSet.emit_sethi( temp, MIRConstant.makeHighBits( (MIRConstant)src.lowWord(), 22 ), this );
                        if( ((MIRConstant)src).containsBits( 1023L ) ) {
                            // i.e. if any of the low 10 bits are set
                            Sparc64InstructionSet.emit_or( temp, MIRConstant.makeLowBits( (MIRConstant)src.lowWord(), 10 ), temp, this );
                        }
                        // The temp holds only bits 31..0, since sethi clears its upper half, so
                        // the or leaves the high word intact.
                        Sparc64InstructionSet.emit_or( (MachineRegister)dst, temp, (MachineRegister)dst, this );
                    }
                    else {
                        // The low word is below 1024 here, so its low 10 bits are the whole low
                        // word.
                        Sparc64InstructionSet.emit_or( (MachineRegister)dst, MIRConstant.makeLowBits( (MIRConstant)src.lowWord(), 10 ), (MachineRegister)dst, this );
                    }
                }
            }
        }
        else {
            // synthesize dst and src into registers
            MachineRegister dstSynth;
            // Temps are untyped because this path carries full 64-bit values.
            if( dst.isRegister() )
                dstSynth = (MachineRegister)dst; 
            else 
                dstSynth = MachineRegister.makeTempUntyped();
            MachineRegister srcSynth;
            if( src.isRegister() )
                srcSynth = (MachineRegister)src; 
            else { 
                srcSynth = MachineRegister.makeTempUntyped();
                emit_g_pmove( srcSynth, src );
            }
            emit_g_pmove( dstSynth, srcSynth );
            // Memory to memory is an ldx into the temp, then a register move, then this stx back.
            if( !dst.isRegister() )
                emit_g_pmove( dst, dstSynth );
        }
    }


    @Override
    protected final void emit_g_pmove( MachineRegister predicate, LIRRhs dst, LIRRhs src )
    {
        if( predicate==null ) {
            emit_g_pmove( dst, src );
        }
        else {
            Debug.assert_( false, "unimplemented predicated g_pmove instruction" );
        }
    }



    @Override
    protected final void emit_g_fmove( LIRRhs dst, LIRRhs src )
    {
        //  register <- register
        //  or constant
        //  memory <- register
        //  or constant
        //  register <- memory

        if( dst.isRegister() && src.isRegister() ) {
            // fmovs copies a single-precision register.
            Sparc64InstructionSet.emit_fmovs( (MachineRegister)src, (MachineRegister)dst, this );
        }
        else if( dst.isMemory() && src.isRegister() ) {
            dst = ensureMemoryAddressingMode( null, (MemoryLocation)dst, 3, 13, 0, false );
            // stf stores the 32-bit float register.
            Sparc64InstructionSet.emit_stf( (MachineRegister)src, (MemoryLocation)dst, this );
        }
        else if( dst.isRegister() && src.isMemory() ) {
            src = ensureMemoryAddressingMode( null, (MemoryLocation)src, 3, 13, 0, false );
            Sparc64InstructionSet.emit_ldf( (MemoryLocation)src, (MachineRegister)dst, this );
        }
        else if( dst.isRegister() && src.isConstant() ) {
            // move the constant through a spill home

            // lower the constant into the spill home
            emit_g_imove( ensureSpillHome( (MachineRegister)dst ), src );
            // load from the spill home via the register
            Sparc64InstructionSet.emit_ldf( ensureSpillHome( (MachineRegister)dst ), (MachineRegister)dst, this );
        }
        else if( dst.isMemory() && src.isConstant() ) {
            // store the constant bits directly into memory
            dst = ensureMemoryAddressingMode( null, (MemoryLocation)dst, 3, 13, 0, false );
            // A float constant is stored as its 32-bit pattern through the integer word move.
            emit_g_imove( dst, src );
        }
        else {
            // synthesize dst and src into registers
            MachineRegister dstSynth;
            if( dst.isRegister() )
                dstSynth = (MachineRegister)dst; 
            else 
                dstSynth = MachineRegister.makeTempFloat();
            MachineRegister srcSynth;
            if( src.isRegister() )
                srcSynth = (MachineRegister)src; 
            else { 
                // A non-register source is loaded into a float temp through this same method.
                srcSynth = MachineRegister.makeTempFloat();
                emit_g_fmove( srcSynth, src );
            }
            emit_g_fmove( dstSynth, srcSynth );
            if( !dst.isRegister() )
                emit_g_fmove( dst, dstSynth );
        }
    }


    @Override
    protected final void emit_g_fmove( MachineRegister predicate, LIRRhs dst, LIRRhs src )
    {
        if( predicate==null ) {
            emit_g_fmove( dst, src );
        }
        else {
            Debug.assert_( false, "unimplemented predicated g_fmove instruction" );
        }
    }



    @Override
    protected final void emit_g_dmove( LIRRhs dst, LIRRhs src )
    {
        //  register <- register
        //  or constant
        //  memory <- register
        //  or constant
        //  register <- memory

        if( dst.isRegister() && src.isRegister() ) {
            // fmovd copies a double-precision register.
            Sparc64InstructionSet.emit_fmovd( (MachineRegister)src, (MachineRegister)dst, this );
        }
        else if( dst.isMemory() && src.isRegister() ) {
            dst = ensureMemoryAddressingMode( null, (MemoryLocation)dst, 3, 13, 0, false );
            Sparc64InstructionSet.emit_stdf( (MachineRegister)src, (MemoryLocation)dst, this );
        }
        else if( dst.isRegister() && src.isMemory() ) {
            src = ensureMemoryAddressingMode( null, (MemoryLocation)src, 3, 13, 0, false );
            Sparc64InstructionSet.emit_lddf( (MemoryLocation)src, (MachineRegister)dst, this );
        }
        else if( dst.isRegister() && src.isConstant() ) {
            // lower the constant into the spill home
            emit_g_lmove( ensureSpillHome( (MachineRegister)dst ), src );
            // load from the spill home via the register
            Sparc64InstructionSet.emit_lddf( ensureSpillHome( (MachineRegister)dst ), (MachineRegister)dst, this );
        }
        else if( dst.isMemory() && src.isConstant() ) {
            // store the constant bits directly into memory
            dst = ensureMemoryAddressingMode( null, (MemoryLocation)dst, 3, 13, 0, false );
            // A double constant is stored as its 64-bit pattern through the long move, which
            // builds it with the emit_g_pmove sequence.
            emit_g_lmove( dst, src );
        }
        else {
            // synthesize dst and src into registers
            MachineRegister dstSynth;
            if( dst.isRegister() )
                dstSynth = (MachineRegister)dst; 
            else 
                dstSynth = MachineRegister.makeTempDouble();
            MachineRegister srcSynth;
            if( src.isRegister() )
                srcSynth = (MachineRegister)src; 
            else { 
                srcSynth = MachineRegister.makeTempDouble();
                emit_g_dmove( srcSynth, src );
            }
            emit_g_dmove( dstSynth, srcSynth );
            if( !dst.isRegister() )
                emit_g_dmove( dst, dstSynth );
        }
    }


    @Override
    protected final void emit_g_dmove( MachineRegister predicate, LIRRhs dst, LIRRhs src )
    {
        if( predicate==null ) {
            emit_g_dmove( dst, src );
        }
        else {
            Debug.assert_( false, "unimplemented predicated g_dmove instruction" );
        }
    }



    @Override
    protected final void emit_g_paddr( MachineRegister reg, MemoryLocation mem )
    {
        // The rewrite must come first, because only the rewritten location's register is copied
        // into reg.
        mem = ensureMemoryAddressingMode( null, (MemoryLocation)mem, 0, 32, 0, false );
        Sparc64InstructionSet.emit_move( mem.register(), reg, this );
    }
	/**
	 * Converts an int to a single-precision floating point value
	 */
	@Override
	protected final void emit_g_i2f(LIRRhs dst, LIRRhs src)
	{
		// ldf loads the int's bits straight into the float register dst, and fitos then converts
		// them in place.
		if (dst.isRegister() && src.isMemory())
		{
			// The memory operand is rewritten into a form the load can address, and that form
			// replaces src.
			src = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src, 3, 13, 0, false);
			Sparc64InstructionSet.emit_ldf((MemoryLocation) src, (MachineRegister) dst, this);
			Sparc64InstructionSet.emit_fitos((MachineRegister) dst, (MachineRegister) dst, this);
		}
		else if (dst.isRegister() && (src.isRegister() || src.isConstant()))
		{
			// An int in an integer register, or a constant, is first stored to dst's spill slot
			// and then reloaded into dst with ldf, because fitos reads its operand from a float
			// register. The store and the load both rely on ensureSpillHome(dst) returning the
			// same slot.
			emit_g_imove(ensureSpillHome((MachineRegister) dst), src);
			Sparc64InstructionSet.emit_ldf(ensureSpillHome((MachineRegister) dst), (MachineRegister) dst, this);
			Sparc64InstructionSet.emit_fitos((MachineRegister) dst, (MachineRegister) dst, this);
		}
		else
		{
			// This fallback handles the remaining combinations. Operands that are not registers
			// are moved into fresh temporaries, and the register-to-register case does the work. A
			// memory dst receives the result afterwards.
			MachineRegister  dstSynth = null;
			MachineRegister  srcSynth = null;

			if (dst.isRegister())
			{
				dstSynth = (MachineRegister) dst;
			}
			else
			{
				dstSynth = MachineRegister.makeTempFloat();
			}

			if (src.isRegister())
			{
				srcSynth = (MachineRegister) src;
			}
			else
			{
				srcSynth = MachineRegister.makeTempInt();
				emit_g_imove(srcSynth, src);
			}

			// By this point both arguments are registers, so this call takes a register branch and
			// does not reach the fallback again.
			emit_g_i2f(dstSynth, srcSynth);

			if (!dst.isRegister())
			{
				emit_g_fmove(dst, dstSynth);
			}
		}
	}

	@Override
	protected final void emit_g_i2f(MachineRegister qp, LIRRhs dst, LIRRhs src)
	{
		// Only the unpredicated form is handled. A non-null qp reaches the assertion, and this
		// method emits no code for it.
		if (qp == null)
		{
			emit_g_i2f(dst, src);
		}
		else
		{
			Debug.assert_(false, "unimplemented predicated g_i2f instruction");
		}
	}

	/**
	 * Converts an int to a double-precision floating point value
	 */
	@Override
	protected final void emit_g_i2d(LIRRhs dst, LIRRhs src)
	{
		if (dst.isRegister() && src.isMemory())
		{
			src = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src, 3, 13, 0, false);
			Sparc64InstructionSet.emit_ldf((MemoryLocation) src, (MachineRegister) dst, this);
			Sparc64InstructionSet.emit_fitod((MachineRegister) dst, (MachineRegister) dst, this);
		}
		else if (dst.isRegister() && src.isRegister())
		{
			emit_g_imove(ensureSpillHome((MachineRegister) dst), src);
			Sparc64InstructionSet.emit_ldf(ensureSpillHome((MachineRegister) dst), (MachineRegister) dst, this);
			Sparc64InstructionSet.emit_fitod((MachineRegister) dst, (MachineRegister) dst, this);
		}
		else
		{
			// Same fallback as in emit_g_i2f. Because the register branch above accepts only
			// registers, a constant source also ends up here and is moved into an int temporary
			// first.
			MachineRegister  dstSynth = null;
			MachineRegister  srcSynth = null;

			if (dst.isRegister())
			{
				dstSynth = (MachineRegister) dst;
			}
			else
			{
				dstSynth = MachineRegister.makeTempDouble();
			}

			if (src.isRegister())
			{
				srcSynth = (MachineRegister) src;
			}
			else
			{
				srcSynth = MachineRegister.makeTempInt();
				emit_g_imove(srcSynth, src);
			}

			emit_g_i2d(dstSynth, srcSynth);

			if (!dst.isRegister())
			{
				emit_g_dmove(dst, dstSynth);
			}
		}
	}

	@Override
	protected final void emit_g_i2d(MachineRegister qp, LIRRhs dst, LIRRhs src)
	{
		if (qp == null)
		{
			emit_g_i2d(dst, src);
		}
		else
		{
			Debug.assert_(false, "unimplemented predicated g_i2d instruction");
		}
	}

	/**
	 * Converts an int to a sign-extended long value
	 */
	@Override
	protected final void emit_g_i2l(LIRRhs dst, LIRRhs src)
	{
		// ldsw loads 32 bits and sign-extends them to 64, so an int in memory needs no separate
		// extension. In the register case below, sra by 0 does the same extension.
		if (dst.isRegister() && src.isMemory())
		{
			src = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src, 3, 13, 0, false);
			Sparc64InstructionSet.emit_ldsw((MemoryLocation) src, (MachineRegister) dst, this);
		}
		else if (dst.isRegister() && src.isRegister())
		{
			// convert to a shift of 0 bits
			Sparc64InstructionSet.emit_sra(
					(MachineRegister) src, MIRConstant.makeInt(0), (MachineRegister) dst, this);
		}
		else
		{
			MachineRegister  dstSynth = null;
			MachineRegister  srcSynth = null;

			if (dst.isRegister())
			{
				dstSynth = (MachineRegister) dst;
			}
			else
			{
				dstSynth = MachineRegister.makeTempLong();
			}

			if (src.isRegister())
			{
				srcSynth = (MachineRegister) src;
			}
			else
			{
				srcSynth = MachineRegister.makeTempInt();
				emit_g_imove(srcSynth, src);
			}

			emit_g_i2l(dstSynth, srcSynth);

			if (!dst.isRegister())
			{
				emit_g_lmove(dst, dstSynth);
			}
		}
	}

	@Override
	protected final void emit_g_i2l(MachineRegister qp, LIRRhs dst, LIRRhs src)
	{
		if (qp == null)
		{
			emit_g_i2l(dst, src);
		}
		else
		{
			Debug.assert_(false, "unimplemented predicated g_i2l instruction");
		}
	}

	/**
	 * Converts an int to the low word of a long value.
	 */
	@Override
	protected final void emit_g_i2llw(LIRRhs dst, LIRRhs src)
	{
		// Only this memory path sign-extends, through ldsw. A register source is copied unchanged
		// by emit_move.
		if (dst.isRegister() && src.isMemory())
		{
			src = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src, 3, 13, 0, false);
			Sparc64InstructionSet.emit_ldsw((MemoryLocation) src, (MachineRegister) dst, this);
		}
		else if (dst.isRegister() && src.isRegister())
		{
			Sparc64InstructionSet.emit_move(src, (MachineRegister) dst, this);
		}
		else
		{
			MachineRegister  dstSynth = null;
			MachineRegister  srcSynth = null;

			if (dst.isRegister())
			{
				dstSynth = (MachineRegister) dst;
			}
			else
			{
				dstSynth = MachineRegister.makeTempLong();
			}

			if (src.isRegister())
			{
				srcSynth = (MachineRegister) src;
			}
			else
			{
				srcSynth = MachineRegister.makeTempInt();
				emit_g_imove(srcSynth, src);
			}

			emit_g_i2llw(dstSynth, srcSynth);

			if (!dst.isRegister())
			{
				emit_g_lmove(dst, dstSynth);
			}
		}
	}

	@Override
	protected final void emit_g_i2llw(MachineRegister qp, LIRRhs dst, LIRRhs src)
	{
		if (qp == null)
		{
			emit_g_i2llw(dst, src);
		}
		else
		{
			Debug.assert_(false, "unimplemented predicated g_i2llw instruction");
		}
	}

	/** Directly interprets the bits of an int as a single-precision floating point value. */
	@Override
	protected final void emit_g_ib2f(LIRRhs dst, LIRRhs src)
	{
		// The bits need no change in memory, so an int move writes them directly to a memory dst.
		// A register dst receives them through its spill slot: stored as an int and reloaded as a
		// float, with no conversion instruction in between.
		if (dst.isMemory())
		{
			emit_g_imove(dst, src);
		}
		else
		{
			emit_g_imove(ensureSpillHome((MachineRegister) dst), src);
			emit_g_fmove(dst, ensureSpillHome((MachineRegister) dst));
		}
	}

	@Override
	protected final void emit_g_ib2f(MachineRegister qp, LIRRhs dst, LIRRhs src)
	{
		if (qp == null)
		{
			emit_g_ib2f(dst, src);
		}
		else
		{
			Debug.assert_(false, "unimplemented predicated g_ib2f instruction");
		}
	}

	/**
	 * Converts the low word of a long into an int, using a shift-right-0 instruction to force
	 * sign-extension
	 */
	@Override
	protected final void emit_g_l2i(LIRRhs dst, LIRRhs src)
	{
		// sra operates on the low 32 bits of src and sign-extends the result into all 64 bits of
		// dst, so a shift of 0 leaves only the extension. Example: a low word of 0xFFFFFFFF gives
		// -1, whatever the high word held.
		if (dst.isRegister() && src.isRegister())
		{
			// convert to a shift of 0 bits
			Sparc64InstructionSet.emit_sra(
					(MachineRegister) src, MIRConstant.makeInt(0), (MachineRegister) dst, this);
		}
		else
		{
			MachineRegister  dstSynth = null;
			MachineRegister  srcSynth = null;

			if (dst.isRegister())
			{
				dstSynth = (MachineRegister) dst;
			}
			else
			{
				dstSynth = MachineRegister.makeTempInt();
			}

			if (src.isRegister())
			{
				srcSynth = (MachineRegister) src;
			}
			else
			{
				srcSynth = MachineRegister.makeTempLong();
				emit_g_lmove(srcSynth, src);
			}

			emit_g_l2i(dstSynth, srcSynth);

			if (!dst.isRegister())
			{
				emit_g_imove(dst, dstSynth);
			}
		}
	}

	@Override
	protected final void emit_g_l2i(MachineRegister qp, LIRRhs dst, LIRRhs src)
	{
		if (qp == null)
		{
			emit_g_l2i(dst, src);
		}
		else
		{
			Debug.assert_(false, "unimplemented predicated g_l2i instruction");
		}
	}

	/** Converts a long to a double. */
	@Override
	protected final void emit_g_l2d(LIRRhs dst, LIRRhs src)
	{
		if (dst.isRegister() && src.isRegister())
		{
			// fxtod converts a 64-bit integer held in a float register. The long is therefore
			// stored to dst's spill slot and loaded into dst with lddf.
			emit_g_lmove(ensureSpillHome((MachineRegister) dst), src);
			Sparc64InstructionSet.emit_lddf(ensureSpillHome((MachineRegister) dst), (MachineRegister) dst, this);
			Sparc64InstructionSet.emit_fxtod((MachineRegister) dst, (MachineRegister) dst, this);
		}
		else if (dst.isRegister() && src.isMemory())
		{
			src = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src, 3, 13, 0, false);
			Sparc64InstructionSet.emit_lddf((MemoryLocation) src, (MachineRegister) dst, this);
			Sparc64InstructionSet.emit_fxtod((MachineRegister) dst, (MachineRegister) dst, this);
		}
		else
		{
			MachineRegister  dstSynth = null;
			MachineRegister  srcSynth = null;

			if (dst.isRegister())
			{
				dstSynth = (MachineRegister) dst;
			}
			else
			{
				dstSynth = MachineRegister.makeTempDouble();
			}

			if (src.isRegister())
			{
				srcSynth = (MachineRegister) src;
			}
			else
			{
				srcSynth = MachineRegister.makeTempLong();
				emit_g_lmove(srcSynth, src);
			}

			emit_g_l2d(dstSynth, srcSynth);

			if (!dst.isRegister())
			{
				emit_g_dmove(dst, dstSynth);
			}
		}
	}

	@Override
	protected final void emit_g_l2d(MachineRegister qp, LIRRhs dst, LIRRhs src)
	{
		if (qp == null)
		{
			emit_g_l2d(dst, src);
		}
		else
		{
			Debug.assert_(false, "unimplemented predicated g_l2d instruction");
		}
	}

	/** Converts a long to a float. */
	@Override
	protected final void emit_g_l2f(LIRRhs dst, LIRRhs src)
	{
		if (dst.isRegister() && src.isRegister())
		{
			// The long is staged through src's spill slot rather than dst's. The slot is written
			// and read back immediately.
			emit_g_lmove(ensureSpillHome((MachineRegister) src), src);
			Sparc64InstructionSet.emit_lddf(ensureSpillHome((MachineRegister) src), (MachineRegister) dst, this);
			Sparc64InstructionSet.emit_fxtos((MachineRegister) dst, (MachineRegister) dst, this);
		}
		else if (dst.isRegister() && src.isMemory())
		{
			src = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src, 3, 13, 0, false);
			Sparc64InstructionSet.emit_lddf((MemoryLocation) src, (MachineRegister) dst, this);
			Sparc64InstructionSet.emit_fxtos((MachineRegister) dst, (MachineRegister) dst, this);
		}
		else
		{
			MachineRegister  dstSynth = null;
			MachineRegister  srcSynth = null;

			if (dst.isRegister())
			{
				dstSynth = (MachineRegister) dst;
			}
			else
			{
				dstSynth = MachineRegister.makeTempFloat();
			}

			if (src.isRegister())
			{
				srcSynth = (MachineRegister) src;
			}
			else
			{
				srcSynth = MachineRegister.makeTempLong();
				emit_g_lmove(srcSynth, src);
			}

			emit_g_l2f(dstSynth, srcSynth);

			if (!dst.isRegister())
			{
				emit_g_fmove(dst, dstSynth);
			}
		}
	}

	@Override
	protected final void emit_g_l2f(MachineRegister qp, LIRRhs dst, LIRRhs src)
	{
		if (qp == null)
		{
			emit_g_l2f(dst, src);
		}
		else
		{
			Debug.assert_(false, "unimplemented predicated g_l2f instruction");
		}
	}

	/** Converts a long to a pointer (i.e. raw 64-bit format). */
	@Override
	protected final void emit_g_l2p(LIRRhs dst, LIRRhs src)
	{
		// A pointer keeps the raw 64 bits of the long, so a plain move or an stx is the entire
		// conversion.
		if (dst.isRegister() && src.isRegister())
		{
			Sparc64InstructionSet.emit_move(src, (MachineRegister) dst, this);
		}
		else if (dst.isMemory() && src.isRegister())
		{
			dst = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) dst, 3, 13, 0, false);
			Sparc64InstructionSet.emit_stx((MachineRegister) src, (MemoryLocation) dst, this);
		}
		else
		{
			MachineRegister  dstSynth = null;
			MachineRegister  srcSynth = null;

			if (dst.isRegister())
			{
				dstSynth = (MachineRegister) dst;
			}
			else
			{
				dstSynth = MachineRegister.makeTempUntyped();
			}

			if (src.isRegister())
			{
				srcSynth = (MachineRegister) src;
			}
			else
			{
				srcSynth = MachineRegister.makeTempLong();
				emit_g_lmove(srcSynth, src);
			}

			emit_g_l2p(dstSynth, srcSynth);

			if (!dst.isRegister())
			{
				emit_g_pmove(dst, dstSynth);
			}
		}
	}

	/** Directly interprets the bits of a long as a double. */
	@Override
	protected final void emit_g_lb2d(LIRRhs dst, LIRRhs src)
	{
		// A memory dst takes the bits directly. A register dst is stored as a long and reloaded as
		// a double, leaving the bits unchanged.
		if (dst.isMemory())
		{
			emit_g_lmove(dst, src);
		}
		else
		{
			emit_g_lmove(ensureSpillHome((MachineRegister) dst), src);
			emit_g_dmove(dst, ensureSpillHome((MachineRegister) dst));
		}
	}

	@Override
	protected final void emit_g_lb2d(MachineRegister qp, LIRRhs dst, LIRRhs src)
	{
		if (qp == null)
		{
			emit_g_lb2d(dst, src);
		}
		else
		{
			Debug.assert_(false, "unimplemented predicated g_lb2d instruction");
		}
	}

	/**
	 * Converts a double to an int.  The fcmpd of the source with itself is unordered for a NaN,
	 * in which case a movfu replaces the converted value with 0.
	 */
	@Override
	protected final void emit_g_d2i(LIRRhs dst, LIRRhs src)
	{
		if (dst.isRegister() && src.isRegister())
		{
			// fdtoi leaves its 32-bit result in a float register, so it reaches dst through dst's
			// spill slot: stored with stf and reloaded with the sign-extending ldsw.
			MachineRegister tmp = MachineRegister.makeTempFloat();
			Sparc64InstructionSet.emit_fdtoi((MachineRegister) src, tmp, this);
			// Comparing src with itself is unordered only when src is NaN. No instruction between
			// here and the movfu may write fcc0, or the NaN test is lost.
			Sparc64InstructionSet.emit_fcmpd((MachineRegister) src, (MachineRegister) src, this);
			Sparc64InstructionSet.emit_stf(tmp, ensureSpillHome((MachineRegister) dst), this);
			Sparc64InstructionSet.emit_ldsw(ensureSpillHome((MachineRegister) dst), (MachineRegister) dst, this);
			emit_magic_use(new MachineRegister [] {(MachineRegister) dst});
			// movfu writes 0 to dst only when fcc0 is unordered; otherwise dst keeps the converted
			// value just loaded. Example: NaN gives 0, and 3.7 gives 3 because fdtoi truncates.
			Sparc64InstructionSet.emit_movfu(
					Sparc64RegFileInfo.Sparc64Register._fcc0, MIRConstant.makeInt(0), (MachineRegister) dst, this);
		}
		else
		{
			MachineRegister  dstSynth = null;
			MachineRegister  srcSynth = null;

			if (dst.isRegister())
			{
				dstSynth = (MachineRegister) dst;
			}
			else
			{
				dstSynth = MachineRegister.makeTempInt();
			}

			if (src.isRegister())
			{
				srcSynth = (MachineRegister) src;
			}
			else
			{
				srcSynth = MachineRegister.makeTempDouble();
				emit_g_dmove(srcSynth, src);
			}

			emit_g_d2i(dstSynth, srcSynth);

			if (!dst.isRegister())
			{
				emit_g_imove(dst, dstSynth);
			}
		}
	}

	@Override
	protected final void emit_g_d2i(MachineRegister qp, LIRRhs dst, LIRRhs src)
	{
		if (qp == null)
		{
			emit_g_d2i(dst, src);
		}
		else
		{
			Debug.assert_(false, "unimplemented predicated g_d2i instruction");
		}
	}

	/**
	 * Converts a double to a long.  The fcmpd of the source with itself is unordered for a NaN,
	 * in which case a movfu replaces the converted value with 0.
	 */
	@Override
	protected final void emit_g_d2l(LIRRhs dst, LIRRhs src)
	{
		if (dst.isRegister() && src.isRegister())
		{
			MachineRegister tmp = MachineRegister.makeTempDouble();
			// fdtox yields a 64-bit integer, so tmp is a double-sized float register, and the
			// result moves to dst through stdf and ldx.
			Sparc64InstructionSet.emit_fdtox((MachineRegister) src, tmp, this);
			Sparc64InstructionSet.emit_fcmpd((MachineRegister) src, (MachineRegister) src, this);
			Sparc64InstructionSet.emit_stdf(tmp, ensureSpillHome((MachineRegister) dst), this);
			Sparc64InstructionSet.emit_ldx(ensureSpillHome((MachineRegister) dst), (MachineRegister) dst, this);
			emit_magic_use(new MachineRegister [] {(MachineRegister) dst});
			Sparc64InstructionSet.emit_movfu(
					Sparc64RegFileInfo.Sparc64Register._fcc0, MIRConstant.makeInt(0), (MachineRegister) dst, this);
		}
		else
		{
			MachineRegister  dstSynth = null;
			MachineRegister  srcSynth = null;

			if (dst.isRegister())
			{
				dstSynth = (MachineRegister) dst;
			}
			else
			{
				dstSynth = MachineRegister.makeTempLong();
			}

			if (src.isRegister())
			{
				srcSynth = (MachineRegister) src;
			}
			else
			{
				srcSynth = MachineRegister.makeTempDouble();
				emit_g_dmove(srcSynth, src);
			}

			emit_g_d2l(dstSynth, srcSynth);

			if (!dst.isRegister())
			{
				emit_g_lmove(dst, dstSynth);
			}
		}
	}

	@Override
	protected final void emit_g_d2l(MachineRegister qp, LIRRhs dst, LIRRhs src)
	{
		if (qp == null)
		{
			emit_g_d2l(dst, src);
		}
		else
		{
			Debug.assert_(false, "unimplemented predicated g_d2l instruction");
		}
	}

	/**
	 * Converts a double to a single-precision float.
	 */
	@Override
	protected final void emit_g_d2f(LIRRhs dst, LIRRhs src)
	{
		if (dst.isRegister() && src.isRegister())
		{
			Sparc64InstructionSet.emit_fdtos(
					(MachineRegister) src, (MachineRegister) dst, this);
		}
		else
		{
			MachineRegister  dstSynth = null;
			MachineRegister  srcSynth = null;

			if (dst.isRegister())
			{
				dstSynth = (MachineRegister) dst;
			}
			else
			{
				dstSynth = MachineRegister.makeTempFloat();
			}

			if (src.isRegister())
			{
				srcSynth = (MachineRegister) src;
			}
			else
			{
				srcSynth = MachineRegister.makeTempDouble();
				emit_g_dmove(srcSynth, src);
			}

			emit_g_d2f(dstSynth, srcSynth);

			if (!dst.isRegister())
			{
				emit_g_fmove(dst, dstSynth);
			}
		}
	}

	@Override
	protected final void emit_g_d2f(MachineRegister qp, LIRRhs dst, LIRRhs src)
	{
		if (qp == null)
		{
			emit_g_d2f(dst, src);
		}
		else
		{
			Debug.assert_(false, "unimplemented predicated g_d2f instruction");
		}
	}

	/**
	 * Directly interprets the bits of a double as a long.
	 */
	@Override
	protected final void emit_g_d2rlb(LIRRhs dst, LIRRhs src)
	{
		// A memory dst takes the bits directly. A register dst is stored as a double and reloaded
		// as a long, leaving the bits unchanged.
		if (dst.isMemory())
		{
			emit_g_dmove(dst, src);
		}
		else
		{
			emit_g_dmove(ensureSpillHome((MachineRegister) dst), src);
			emit_g_lmove(dst, ensureSpillHome((MachineRegister) dst));
		}
	}

	@Override
	protected final void emit_g_d2rlb(MachineRegister qp, LIRRhs dst, LIRRhs src)
	{
		if (qp == null)
		{
			emit_g_d2rlb(dst, src);
		}
		else
		{
			Debug.assert_(false, "unimplemented predicated g_d2rlb instruction");
		}
	}

	/** Interprets the bits of a double as a long, every NaN giving 0x7FF8000000000000 */
	@Override
	protected final void emit_g_d2lb(LIRRhs dst, LIRRhs src)
	{
		// Each call creates its own label objects, and the NaN path and the normal path join at
		// done.
		MIRLabel notnan = new MIRLabel("platgen_label_notnan");
		MIRLabel done   = new MIRLabel("platgen_label_done");

		// Branches to notnan when src equals itself, that is, when it is not NaN; only a NaN falls
		// through to the constant. Example: 0x7FF0000000000001 yields 0x7FF8000000000000, while
		// 1.0 yields its own bits, 0x3FF0000000000000.
		emit_g_dcmpeq_notnan(src, src, notnan);
		emit_g_lmove(dst, MIRConstant.makeLong(0x7ff8000000000000L));
		emit_magic_use(new MachineRegister [] {(MachineRegister) dst.highWord(),
			(MachineRegister) dst.lowWord()});
		// Jumps over the raw copy so the canonical NaN value is not overwritten.
		emit_g_goto(done);
		add_comment(notnan);
		emit_g_d2rlb(dst, src);
		add_comment(done);
	}

	@Override
	protected final void emit_g_d2lb(MachineRegister qp, LIRRhs dst, LIRRhs src)
	{
		if (qp == null)
		{
			emit_g_d2lb(dst, src);
		}
		else
		{
			Debug.assert_(false, "unimplemented predicated g_d2lb instruction");
		}
	}

	/**
	 * Converts a float to an int.  The fcmps of the source with itself is unordered for a NaN,
	 * in which case a movfu replaces the converted value with 0.
	 */
	@Override
	protected final void emit_g_f2i(LIRRhs dst, LIRRhs src)
	{
		if (dst.isRegister() && src.isRegister())
		{
			MachineRegister tmp = MachineRegister.makeTempFloat();
			Sparc64InstructionSet.emit_fstoi((MachineRegister) src, tmp, this);
			Sparc64InstructionSet.emit_fcmps((MachineRegister) src, (MachineRegister) src, this);
			Sparc64InstructionSet.emit_stf(tmp, ensureSpillHome((MachineRegister) dst), this);
			Sparc64InstructionSet.emit_ldsw(ensureSpillHome((MachineRegister) dst), (MachineRegister) dst, this);
			emit_magic_use(new MachineRegister [] {(MachineRegister) dst});
			Sparc64InstructionSet.emit_movfu(
					Sparc64RegFileInfo.Sparc64Register._fcc0, MIRConstant.makeInt(0), (MachineRegister) dst, this);
		}
		else
		{
			MachineRegister  dstSynth = null;
			MachineRegister  srcSynth = null;

			if (dst.isRegister())
			{
				dstSynth = (MachineRegister) dst;
			}
			else
			{
				dstSynth = MachineRegister.makeTempInt();
			}

			if (src.isRegister())
			{
				srcSynth = (MachineRegister) src;
			}
			else
			{
				srcSynth = MachineRegister.makeTempFloat();
				emit_g_fmove(srcSynth, src);
			}

			emit_g_f2i(dstSynth, srcSynth);

			if (!dst.isRegister())
			{
				emit_g_imove(dst, dstSynth);
			}
		}
	}

	@Override
	protected final void emit_g_f2i(MachineRegister qp, LIRRhs dst, LIRRhs src)
	{
		if (qp == null)
		{
			emit_g_f2i(dst, src);
		}
		else
		{
			Debug.assert_(false, "unimplemented predicated g_f2i instruction");
		}
	}

  @Override
  protected final void emit_g_f2d(LIRRhs dst /* FR */, LIRRhs src /* FR */) {
    // setup synthetic and/or temp registers as needed
    if (dst.isRegister() && src.isRegister()) {
      // make sure to first move over the data and then to perform the
      // conversion in `dst' in place
      Sparc64InstructionSet.emit_fmovs((MachineRegister)src,
				       (MachineRegister)dst,
				       this);
      Sparc64InstructionSet.emit_fstod((MachineRegister)dst,
				       (MachineRegister)dst,
				       this);
    } else {
      MachineRegister dstSynth;
      if (dst.isRegister()) {
	dstSynth = (MachineRegister)dst;
      } else {
	// A memory dst cannot be the target of fstod, so the result is built in a temp double register
	// and stored afterwards.
	dstSynth = MachineRegister.makeTempDouble();
      }
          
      MachineRegister srcSynth;
      if (src.isRegister()) {
	srcSynth = (MachineRegister)src;
      } else {
	srcSynth = MachineRegister.makeTempFloat();
	emit_g_fmove(srcSynth, src);
      }

      // Both operands are registers now, so this call takes the first branch and does not recurse
      // again.
      emit_g_f2d(dstSynth, srcSynth);
          
      if (! dst.isRegister()) {
	emit_g_dmove(dst, dstSynth);
      }
    }
  }

  /**
   * Only the unpredicated form is supported. A null qp delegates to the plain overload, and any
   * other qp fails the assertion. The other predicated overloads follow the same rule.
   */
  @Override
  protected final void emit_g_f2d(MachineRegister qp /* BR */, LIRRhs dst /* FR */, LIRRhs src /* FR */) {
    if (qp == null) {
      emit_g_f2d(dst, src);
    } else {
      Debug.assert_(false, "unimplemented predicated g_f2d instruction");
    }
  }

  @Override
  protected final void emit_g_f2l(LIRRhs dst /* AR */, LIRRhs src /* FR */) {
    // setup synthetic and/or temp registers as needed
    if (dst.isRegister() && src.isRegister()) {
      MachineRegister tmp = MachineRegister.makeTempDouble();
      Sparc64InstructionSet.emit_fstox((MachineRegister)src, tmp, this);

      // perform NaN check and set condition codes
      Sparc64InstructionSet.emit_fcmps((MachineRegister)src, (MachineRegister)src, this);

      // move float via memory to first integer register
      Sparc64InstructionSet.emit_stdf(tmp, ensureSpillHome((MachineRegister)dst), this);
      Sparc64InstructionSet.emit_ldx(ensureSpillHome((MachineRegister)dst), (MachineRegister)dst, this);
      emit_magic_use(new MachineRegister[]{(MachineRegister)dst});

      // setup `dst' with 0 if condition code `FCC0' is set
      Sparc64InstructionSet.emit_movfu(Sparc64RegFileInfo.Sparc64Register._fcc0, MIRConstant.makeInt(0), (MachineRegister)dst, this);
    } else if (dst.isMemory() && src.isRegister()) {
      dst = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)dst, 3, 13, 0, false);
      // The movfu that gives 0 for NaN needs a register, so the 64-bit result is built in a long
      // temp by the register branch above.
      MachineRegister tmp = MachineRegister.makeTempLong();
      emit_g_f2l(tmp, src);

      // store result
      Sparc64InstructionSet.emit_stx(tmp, (MemoryLocation)dst, this);
    } else {
      MachineRegister dstSynth;
      if (dst.isRegister()) {
	dstSynth = (MachineRegister)dst;
      } else {
	dstSynth = MachineRegister.makeTempLong();
      }

      MachineRegister srcSynth;
      if (src.isRegister()) {
	srcSynth = (MachineRegister)src;
      } else {
	srcSynth = MachineRegister.makeTempFloat();
	emit_g_fmove(srcSynth, src);
      }
	
      // Both operands are registers now, so this call takes one of the register branches above.
      emit_g_f2l(dstSynth, srcSynth);
	
      if (! dst.isRegister()) {
	emit_g_lmove(dst, dstSynth);
      }
    }
  }

  @Override
  protected final void emit_g_f2l(MachineRegister qp /* BR */, LIRRhs dst /* AR */, LIRRhs src /* FR */) {
    if (qp == null) {
      emit_g_f2l(dst, src);
    } else {
      Debug.assert_(false, "unimplemented predicated g_f2l instruction");
    }
  }

  @Override
  protected final void emit_g_f2rib(LIRRhs dst /* I */, LIRRhs src /* FR */) {
    // we simply emulate the conversion through memory movements
    if (dst.isMemory()) {
      // A float store to memory leaves exactly the bits that an int load of the same location
      // would read, so no conversion instruction is needed.
      emit_g_fmove(dst, src);
    } else {
      // dst's spill home is borrowed as scratch memory to carry the float bits across to the
      // integer register.
      emit_g_fmove(ensureSpillHome((MachineRegister)dst), src);
      emit_g_imove(dst, ensureSpillHome((MachineRegister)dst));
    }
  }

  @Override
  protected final void emit_g_f2rib(MachineRegister qp /* BR */, LIRRhs dst /* AR */, LIRRhs src /* FR */) {
    if (qp == null) {
      emit_g_f2rib(dst, src);
    } else {
      Debug.assert_(false, "unimplemented predicated g_f2rib instruction");
    }
  }

  @Override
  protected final void emit_g_f2ib(LIRRhs dst /* I */, LIRRhs src /* FR */) {
    // setup labels for control-flow
    MIRLabel notnan = new MIRLabel("platgen_label_notnan");
    MIRLabel done   = new MIRLabel("platgen_label_done");

    // perform NaN check and branch to `notnan' label if the source
    // is not NaN
    emit_g_fcmpeq_notnan(src, src, notnan);
	
    // set result to the NaN bit pattern (i.e., 0x7fc00000)
    emit_g_imove(dst, MIRConstant.makeInt(0x7fc00000));
    emit_magic_use(new MachineRegister[]{(MachineRegister)dst});
    // Skips the raw-bit copy so the canonical NaN pattern is not overwritten.
    emit_g_goto(done);
	
    // perform the standard conversion for non-NaN values
    add_comment(notnan);
    emit_g_f2rib(dst, src);

    add_comment(done);
  }

  @Override
  protected final void emit_g_f2ib(MachineRegister qp /* BR */, LIRRhs dst /* AR */, LIRRhs src /* FR */) {
    if (qp == null) {
      emit_g_f2ib(dst, src);
    } else {
      Debug.assert_(false, "unimplemented predicated g_f2ib instruction");
    }
  }

  @Override
  protected final void emit_g_isub(LIRRhs lhs /* AR */, LIRRhs rhs /* AR */, LIRRhs dst /* AR */) {
    // setup synthetic and/or temp registers as needed
    if (lhs.isConstant() && ((MIRConstant)lhs).isWithin(0L, 0L) &&
	rhs.isRegister() && dst.isRegister()) {
      // negate if lefthandside is zero and righthandside is a register
      Sparc64InstructionSet.emit_sub(Sparc64RegFileInfo.Sparc64Register._g0, rhs, (MachineRegister)dst, this);
    } else if (lhs.isRegister() &&
	       (rhs.isRegister() ||
		(rhs.isConstant() && ((MIRConstant)rhs).isConstant(13))) &&
	       dst.isRegister()) {
      // perform a simple subtraction if lefthandside and
      // righthandside are registers or a constant within the signed
      // 13-bit range
      Sparc64InstructionSet.emit_sub((MachineRegister)lhs, rhs, (MachineRegister)dst, this);
    } else {
      // adjust lhs to register (if necessary)
      MachineRegister lhsSynth;
      if (lhs.isRegister()) {
	lhsSynth = (MachineRegister)lhs;
      } else {
	lhsSynth = MachineRegister.makeTempInt();
	emit_g_imove(lhsSynth, lhs);
      }

      // adjust rhs to register (if necessary)
      MachineRegister rhsSynth;
      if (rhs.isRegister()) {
	rhsSynth = (MachineRegister)rhs;
      } else {
	rhsSynth = MachineRegister.makeTempInt();
	emit_g_imove(rhsSynth, rhs);
      }

      // adjust result (if necessary)
      MachineRegister dstSynth;
      if (dst.isRegister()) {
	dstSynth = (MachineRegister)dst;
      } else {
	dstSynth = MachineRegister.makeTempInt();
      }

      // generate instruction itself and save back result (if needed)
      emit_g_isub(lhsSynth, rhsSynth, dstSynth);
      if (! dst.isRegister()) {
	emit_g_imove(dst, dstSynth);
      }
    }
  }

  @Override
  protected final void emit_g_isub(MachineRegister qp /* BR */, LIRRhs lhs /* AR */, LIRRhs rhs /* AR */, LIRRhs dst /* AR */) {
    if (qp == null) {
      emit_g_isub(lhs, rhs, dst);
    } else {
      Debug.assert_(false, "unimplemented predicated g_isub instruction");
    }
  }

  /**
   * The two-operand form computes dst = dst - src. The same shape is used for the other
   * two-operand overloads in this class.
   */
  @Override
  protected final void emit_g_isub(LIRRhs dst /* AR */, LIRRhs src /* AR */) {
    emit_g_isub(dst, src, dst);
  }

  @Override
  protected final void emit_g_iadd(LIRRhs lhs /* AR */, LIRRhs rhs /* AR */, LIRRhs dst /* AR */) {
    // setup synthetic and/or temp registers as needed
    if (lhs.isRegister() &&
	(rhs.isRegister() ||
	 (rhs.isConstant() && ((MIRConstant)rhs).isConstant(13))) &&
	dst.isRegister()) {
      // perform a simple addition if lefthandside and
      // righthandside are registers or a constant within the signed
      // 13-bit range
      Sparc64InstructionSet.emit_add((MachineRegister)lhs, rhs, (MachineRegister)dst, this);
    } else if ((lhs.isRegister() || (lhs.isConstant() && ((MIRConstant)lhs).isConstant(13))) &&
	       rhs.isRegister() &&
	       dst.isRegister()) {
      // same as before but exchange the operands
      Sparc64InstructionSet.emit_add((MachineRegister)rhs, lhs, (MachineRegister)dst, this);
    } else {
      // adjust lhs to register (if necessary)
      MachineRegister lhsSynth;
      if (lhs.isRegister()) {
	lhsSynth = (MachineRegister)lhs;
      } else {
	lhsSynth = MachineRegister.makeTempInt();
	emit_g_imove(lhsSynth, lhs);
      }

      // adjust rhs to register (if necessary)
      MachineRegister rhsSynth;
      if (rhs.isRegister()) {
	rhsSynth = (MachineRegister)rhs;
      } else {
	rhsSynth = MachineRegister.makeTempInt();
	emit_g_imove(rhsSynth, rhs);
      }

      // adjust result (if necessary)
      MachineRegister dstSynth;
      if (dst.isRegister()) {
	dstSynth = (MachineRegister)dst;
      } else {
	dstSynth = MachineRegister.makeTempInt();
      }

      // generate instruction itself and save back result (if needed)
      emit_g_iadd(lhsSynth, rhsSynth, dstSynth);
      if (! dst.isRegister()) {
	emit_g_imove(dst, dstSynth);
      }
    }
  }

  @Override
  protected final void emit_g_iadd(MachineRegister qp /* BR */, LIRRhs lhs /* AR */, LIRRhs rhs /* AR */, LIRRhs dst /* AR */) {
    if (qp == null) {
      emit_g_iadd(lhs, rhs, dst);
    } else {
      Debug.assert_(false, "unimplemented predicated g_iadd instruction");
    }
  }

  @Override
  protected final void emit_g_iadd(LIRRhs dst /* AR */, LIRRhs src /* AR */) {
    emit_g_iadd(dst, src, dst);
  }

  @Override
  protected final void emit_g_imul(LIRRhs lhs /* AR */, LIRRhs rhs /* AR */, LIRRhs dst /* AR */) {
    // setup synthetic and/or temp registers as needed
    if (lhs.isRegister() &&
	(rhs.isRegister() ||
	 (rhs.isConstant() && ((MIRConstant)rhs).isConstant(13))) &&
	dst.isRegister()) {
      // perform a simple multiplication if lefthandside and
      // righthandside are registers or a constant that is within the
      // 13-bit signed range
      Sparc64InstructionSet.emit_smul((MachineRegister)lhs, rhs, (MachineRegister)dst, this);
    } else if ((lhs.isRegister() ||
		(lhs.isConstant() && ((MIRConstant)lhs).isConstant(13))) &&
	       rhs.isRegister() &&
	       dst.isRegister()) {
      // same as before but exchange the operands
      Sparc64InstructionSet.emit_smul((MachineRegister)rhs, lhs, (MachineRegister)dst, this);
    } else {
      // adjust lhs to register (if necessary)
      MachineRegister lhsSynth;
      if (lhs.isRegister()) {
	lhsSynth = (MachineRegister)lhs;
      } else {
	lhsSynth = MachineRegister.makeTempInt();
	emit_g_imove(lhsSynth, lhs);
      }

      // adjust rhs to register (if necessary)
      MachineRegister rhsSynth;
      if (rhs.isRegister()) {
	rhsSynth = (MachineRegister)rhs;
      } else {
	rhsSynth = MachineRegister.makeTempInt();
	emit_g_imove(rhsSynth, rhs);
      }

      // adjust result (if necessary)
      MachineRegister dstSynth;
      if (dst.isRegister()) {
	dstSynth = (MachineRegister)dst;
      } else {
	dstSynth = MachineRegister.makeTempInt();
      }

      // generate instruction itself and save back result (if need
      // be)
      emit_g_imul(lhsSynth, rhsSynth, dstSynth);
      if (! dst.isRegister()) {
	emit_g_imove(dst, dstSynth);
      }
    }
  }

  @Override
  protected final void emit_g_imul(MachineRegister qp /* BR */, LIRRhs lhs /* AR */, LIRRhs rhs /* AR */, LIRRhs dst /* AR */) {
    if (qp == null) {
      emit_g_imul(lhs, rhs, dst);
    } else {
      Debug.assert_(false, "unimplemented predicated g_imul instruction");
    }
  }

  @Override
  protected final void emit_g_imul(LIRRhs dst /* AR */, LIRRhs src /* AR */) {
    emit_g_imul(dst, src, dst);
  }

  @Override
  protected final void emit_g_idiv(LIRRhs lhs /* AR */, LIRRhs rhs /* AR */, LIRRhs dst /* AR */) {
    // setup synthetic and/or temp registers as needed; the 64-bit
    // division is used, so both operands are sign-extended first
    if (lhs.isRegister() && rhs.isRegister() && dst.isRegister()) {
      MachineRegister tmpLhs = MachineRegister.makeTempInt();
      MachineRegister tmpRhs = MachineRegister.makeTempInt();
      // Both operands are sign-extended into fresh temps because sdivx divides all 64 bits. Upper
      // bits left over in a register would otherwise change the quotient. sdivx truncates toward
      // zero, so -7 / 2 gives -3.
      emit_g_i2l(tmpLhs, lhs);
      emit_g_i2l(tmpRhs, rhs);
      Sparc64InstructionSet.emit_sdivx(tmpLhs, tmpRhs, (MachineRegister)dst, this);
    } else if (lhs.isRegister() &&
	       rhs.isConstant() && ((MIRConstant)rhs).isConstant(13) &&
	       dst.isRegister()) {
      MachineRegister tmpLhs = MachineRegister.makeTempInt();
      emit_g_i2l(tmpLhs, lhs);
      // Only lhs needs widening here, because the 13-bit immediate is sign-extended by the
      // instruction itself.
      Sparc64InstructionSet.emit_sdivx(tmpLhs, rhs, (MachineRegister)dst, this);
    } else {
      // adjust lhs to register (if necessary)
      MachineRegister lhsSynth;
      if (lhs.isRegister()) {
	lhsSynth = (MachineRegister)lhs;
      } else {
	lhsSynth = MachineRegister.makeTempInt();
	emit_g_imove(lhsSynth, lhs);
      }

      // adjust rhs to register (if necessary)
      MachineRegister rhsSynth;
      if (rhs.isRegister()) {
	rhsSynth = (MachineRegister)rhs;
      } else {
	rhsSynth = MachineRegister.makeTempInt();
	emit_g_imove(rhsSynth, rhs);
      }

      // adjust result (if necessary)
      MachineRegister dstSynth;
      if (dst.isRegister()) {
	dstSynth = (MachineRegister)dst;
      } else {
	dstSynth = MachineRegister.makeTempInt();
      }

      // generate instruction itself and save back result (if need
      // be)
      emit_g_idiv(lhsSynth, rhsSynth, dstSynth);
      if (! dst.isRegister()) {
	emit_g_imove(dst, dstSynth);
      }
    }
  }

  @Override
  protected final void emit_g_idiv(LIRRhs dst /* AR */, LIRRhs src /* AR */) {
    emit_g_idiv(dst, src, dst);
  }

  @Override
  protected final void emit_g_irem(LIRRhs lhs /* AR */, LIRRhs rhs /* AR */, LIRRhs dst /* AR */) {
    // setup synthetic and/or temp registers as needed; the 64-bit
    // division is used, so both operands are sign-extended first
    if (lhs.isRegister() && rhs.isRegister() && dst.isRegister()) {
      MachineRegister tmpLhs = MachineRegister.makeTempInt();
      MachineRegister tmpRhs = MachineRegister.makeTempInt();
      emit_g_i2l(tmpLhs, lhs);
      emit_g_i2l(tmpRhs, rhs);
      // The remainder is formed as lhs - (lhs / rhs) * rhs, so its sign follows the dividend. For
      // example, -7 rem 2 gives quotient -3, product -6 and remainder -7 - (-6) = -1. The dividend
      // is read from tmpLhs rather than lhs, so the result stays correct even when dst is the same
      // register as lhs or rhs, because dst is overwritten by the quotient first.
      Sparc64InstructionSet.emit_sdivx(tmpLhs, tmpRhs, (MachineRegister)dst, this);
      Sparc64InstructionSet.emit_smul((MachineRegister)dst, tmpRhs, (MachineRegister)dst, this);
      Sparc64InstructionSet.emit_sub(tmpLhs, dst, (MachineRegister)dst, this);
    } else if (lhs.isRegister() &&
	       rhs.isConstant() && ((MIRConstant)rhs).isConstant(13) &&
	       dst.isRegister()) {
      MachineRegister tmpLhs = MachineRegister.makeTempInt();
      emit_g_i2l(tmpLhs, lhs);
      Sparc64InstructionSet.emit_sdivx(tmpLhs, rhs, (MachineRegister)dst, this);
      Sparc64InstructionSet.emit_smul((MachineRegister)dst, rhs, (MachineRegister)dst, this);
      Sparc64InstructionSet.emit_sub(tmpLhs, dst, (MachineRegister)dst, this);
    } else {
      // adjust lhs to register (if necessary)
      MachineRegister lhsSynth;
      if (lhs.isRegister()) {
	lhsSynth = (MachineRegister)lhs;
      } else {
	lhsSynth = MachineRegister.makeTempInt();
	emit_g_imove(lhsSynth, lhs);
      }

      // adjust rhs to register (if necessary)
      MachineRegister rhsSynth;
      if (rhs.isRegister()) {
	rhsSynth = (MachineRegister)rhs;
      } else {
	rhsSynth = MachineRegister.makeTempInt();
	emit_g_imove(rhsSynth, rhs);
      }

      // adjust result (if necessary)
      MachineRegister dstSynth;
      if (dst.isRegister()) {
	dstSynth = (MachineRegister)dst;
      } else {
	dstSynth = MachineRegister.makeTempInt();
      }

      // generate instruction itself and save back result (if need
      // be)
      emit_g_irem(lhsSynth, rhsSynth, dstSynth);
      if (! dst.isRegister()) {
	emit_g_imove(dst, dstSynth);
      }
    }
  }

  @Override
  protected final void emit_g_irem(LIRRhs dst /* AR */, LIRRhs src /* AR */) {
    emit_g_irem(dst, src, dst);
  }

  @Override
  protected final void emit_g_idivmod(LIRRhs lhs, LIRRhs rhs, LIRRhs quot, LIRRhs rem) {
    // setup synthetic and/or temp registers as needed; the 64-bit
    // division is used, so both operands are sign-extended first
    if (lhs.isRegister() && rhs.isRegister() &&
	quot.isRegister() && rem.isRegister()) {
      MachineRegister tmpLhs = MachineRegister.makeTempInt();
      MachineRegister tmpRhs = MachineRegister.makeTempInt();
      emit_g_i2l(tmpLhs, lhs);
      emit_g_i2l(tmpRhs, rhs);
      // A single sdivx serves both results. The remainder is then rebuilt as lhs - quot * rhs,
      // using the widened dividend kept in tmpLhs.
      Sparc64InstructionSet.emit_sdivx(tmpLhs, tmpRhs, (MachineRegister)quot, this);
      Sparc64InstructionSet.emit_smul((MachineRegister)quot, tmpRhs, (MachineRegister)rem, this);
      Sparc64InstructionSet.emit_sub(tmpLhs, rem, (MachineRegister)rem, this);
    } else if (lhs.isRegister() &&
	       rhs.isConstant() && ((MIRConstant)rhs).isConstant(13) &&
	       quot.isRegister() && rem.isRegister()) {
      MachineRegister tmpLhs = MachineRegister.makeTempInt();
      emit_g_i2l(tmpLhs, lhs);
      Sparc64InstructionSet.emit_sdivx(tmpLhs, rhs, (MachineRegister)quot, this);
      Sparc64InstructionSet.emit_smul((MachineRegister)quot, rhs, (MachineRegister)rem, this);
      Sparc64InstructionSet.emit_sub(tmpLhs, rem, (MachineRegister)rem, this);
    } else {
      // adjust lhs to register (if necessary)
      MachineRegister lhsSynth;
      if (lhs.isRegister()) {
	lhsSynth = (MachineRegister)lhs;
      } else {
	lhsSynth = MachineRegister.makeTempInt();
	emit_g_imove(lhsSynth, lhs);
      }

      // adjust rhs to register (if necessary)
      MachineRegister rhsSynth;
      if (rhs.isRegister()) {
	rhsSynth = (MachineRegister)rhs;
      } else {
	rhsSynth = MachineRegister.makeTempInt();
	emit_g_imove(rhsSynth, rhs);
      }

      // adjust quotient (if necessary)
      MachineRegister quotSynth;
      if (quot.isRegister()) {
	quotSynth = (MachineRegister)quot;
      } else {
	quotSynth = MachineRegister.makeTempInt();
      }

      // adjust remainder (if necessary)
      MachineRegister remSynth;
      if (rem.isRegister()) {
	remSynth = (MachineRegister)rem;
      } else {
	remSynth = MachineRegister.makeTempInt();
      }

      // generate instruction itself and save back result (if need
      // be)
      emit_g_idivmod(lhsSynth, rhsSynth, quotSynth, remSynth);
      // Each result that is not a register was computed into its own temp and is stored back
      // separately.
      if (! quot.isRegister()) {
	emit_g_imove(quot, quotSynth);
      }
      if (! rem.isRegister()) {
	emit_g_imove(rem, remSynth);
      }
    }
  }

  /**
   * Written as 0 - src so that a register src and a register dst hit the %g0 fast path in
   * emit_g_isub.
   */
  @Override
  protected final void emit_g_ineg(LIRRhs dst /* AR */, LIRRhs src /* AR */) {
    emit_g_isub(MIRConstant.makeInt(0), src, dst);
  }

  @Override
  protected final void emit_g_ineg(MachineRegister qp /* BR */, LIRRhs dst /* AR */, LIRRhs src /* AR */) {
    if (qp == null) {
      emit_g_ineg(dst, src);
    } else {
      Debug.assert_(false, "unimplemented predicated g_ineg instruction");
    }
  }

  @Override
  protected final void emit_g_ishl(LIRRhs lhs /* AR */, LIRRhs rhs /* AR */, LIRRhs dst /* AR */) {
    // setup synthetic and/or temp registers as needed
    if (lhs.isRegister() &&
	rhs.isConstant() && ((MIRConstant)rhs).isWithin(1L, 1L) &&
	dst.isRegister()) {
      // special-case to just double if lhs is a register and rhs is a
      // unit constant
      Sparc64InstructionSet.emit_add((MachineRegister)lhs, lhs, (MachineRegister)dst, this);
    } else if (lhs.isRegister() &&
	       (rhs.isRegister() ||
		(rhs.isConstant() && ((MIRConstant)rhs).isConstant(13))) &&
	       dst.isRegister()) {
      // shift left if the remaining operands are registers or a
      // constant within the signed 13-bit range
      Sparc64InstructionSet.emit_sll((MachineRegister)lhs, rhs, (MachineRegister)dst, this);
    } else {
      // adjust lhs to register (if necessary)
      MachineRegister lhsSynth;
      if (lhs.isRegister()) {
	lhsSynth = (MachineRegister)lhs;
      } else {
	lhsSynth = MachineRegister.makeTempInt();
	emit_g_imove(lhsSynth, lhs);
      }

      // adjust rhs to register (if necessary)
      MachineRegister rhsSynth;
      if (rhs.isRegister()) {
	rhsSynth = (MachineRegister)rhs;
      } else {
	rhsSynth = MachineRegister.makeTempInt();
	emit_g_imove(rhsSynth, rhs);
      }

      // adjust result (if necessary)
      MachineRegister dstSynth;
      if (dst.isRegister()) {
	dstSynth = (MachineRegister)dst;
      } else {
	dstSynth = MachineRegister.makeTempInt();
      }

      // generate instruction itself and save back result (if need
      // be)
      emit_g_ishl(lhsSynth, rhsSynth, dstSynth);
      if (! dst.isRegister()) {
	emit_g_imove(dst, dstSynth);
      }
    }
  }

  @Override
  protected final void emit_g_ishl(MachineRegister qp /* BR */, LIRRhs lhs /* AR */, LIRRhs rhs /* AR */, LIRRhs dst /* AR */) {
    if (qp == null) {
      emit_g_ishl(lhs, rhs, dst);
    } else {
      Debug.assert_(false, "unimplemented predicated g_ishl instruction");
    }
  }

  @Override
  protected final void emit_g_ishl(LIRRhs dst /* AR */, LIRRhs src /* AR */) {
    emit_g_ishl(dst, src, dst);
  }

  @Override
  protected final void emit_g_ishr(LIRRhs lhs /* AR */, LIRRhs rhs /* AR */, LIRRhs dst /* AR */) {
    // setup synthetic and/or temp registers as needed
    if (lhs.isRegister() &&
	(rhs.isRegister() ||
	 (rhs.isConstant() && ((MIRConstant)rhs).isConstant(13))) &&
	dst.isRegister()) {
      // arithmetic shift right if the remaining operands are
      // registers or a constant within the signed 13-bit range
      Sparc64InstructionSet.emit_sra((MachineRegister)lhs, rhs, (MachineRegister)dst, this);
    } else {
      // adjust lhs to register (if necessary)
      MachineRegister lhsSynth;
      if (lhs.isRegister()) {
	lhsSynth = (MachineRegister)lhs;
      } else {
	lhsSynth = MachineRegister.makeTempInt();
	emit_g_imove(lhsSynth, lhs);
      }

      // adjust rhs to register (if necessary)
      MachineRegister rhsSynth;
      if (rhs.isRegister()) {
	rhsSynth = (MachineRegister)rhs;
      } else {
	rhsSynth = MachineRegister.makeTempInt();
	emit_g_imove(rhsSynth, rhs);
      }

      // adjust result (if necessary)
      MachineRegister dstSynth;
      if (dst.isRegister()) {
	dstSynth = (MachineRegister)dst;
      } else {
	dstSynth = MachineRegister.makeTempInt();
      }

      // generate instruction itself and save back result (if need
      // be)
      emit_g_ishr(lhsSynth, rhsSynth, dstSynth);
      if (! dst.isRegister()) {
	emit_g_imove(dst, dstSynth);
      }
    }
  }

  @Override
  protected final void emit_g_ishr(MachineRegister qp /* BR */, LIRRhs lhs /* AR */, LIRRhs rhs /* AR */, LIRRhs dst /* AR */) {
    if (qp == null) {
      emit_g_ishr(lhs, rhs, dst);
    } else {
      Debug.assert_(false, "unimplemented predicated g_ishr instruction");
    }
  }

  @Override
  protected final void emit_g_ishr(LIRRhs dst /* AR */, LIRRhs src /* AR */) {
    emit_g_ishr(dst, src, dst);
  }
    @Override
    protected final void emit_g_iushr(LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        // The instruction form needs t0 and t2 in registers. t1 may be a register, or a constant
        // that passes isConstant(13), which is the width of the SPARC signed immediate field.
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13))) && t2.isRegister())
        {
            Sparc64InstructionSet.emit_srl((MachineRegister) t0, t1, (MachineRegister) t2, this);
            return;
        }

        MachineRegister t0_new;
        if (t0.isRegister())
        {
            t0_new = (MachineRegister) t0;
        }
        else
        {
            // Any operand that is not already a register is copied into an int temporary,
            // including a t1 constant too wide for the immediate field.
            t0_new = MachineRegister.makeTempInt();
            emit_g_imove(t0_new, t0);
        }

        MachineRegister t1_new;
        if (t1.isRegister())
        {
            t1_new = (MachineRegister) t1;
        }
        else
        {
            t1_new = MachineRegister.makeTempInt();
            emit_g_imove(t1_new, t1);
        }

        MachineRegister t2_new;
        if (t2.isRegister())
        {
            t2_new = (MachineRegister) t2;
        }
        else
        {
            // The destination temporary is only written, so no value is moved into it.
            t2_new = MachineRegister.makeTempInt();
        }

        // Every operand is now a register, so this call takes the fast path and does not recurse
        // again.
        emit_g_iushr(t0_new, t1_new, t2_new);

        // The result goes from the temporary back to the original non-register destination. This
        // must come after the operation, or t2 would receive a stale value.
        if (!t2.isRegister())
        {
            emit_g_imove(t2, t2_new);
        }
    }

    @Override
    protected final void emit_g_iushr(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        // A null predicate means the operation is unconditional. Any real predicate trips the
        // assertion and emits nothing.
        if (qp == null)
        {
            emit_g_iushr(t0, t1, t2);
        }
        else
        {
            Debug.assert_(false, "unimplemented predicated g_iushr instruction");
        }
    }

    @Override
    protected final void emit_g_iushr(LIRRhs t0, LIRRhs t1)
    {
        // Two-operand form: t0 is both the first source and the destination.
        emit_g_iushr(t0, t1, t0);
    }

    @Override
    protected final void emit_g_ish1add(LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13))) && t2.isRegister())
        {
            // t2 = (t0 << 1) + t1. Adding t0 to itself gives the doubling, for example t0 = 5, t1
            // = 3 gives 13. The temporary keeps t0 intact if t2 is the same register.
            MachineRegister temp = MachineRegister.makeTempInt();
            Sparc64InstructionSet.emit_add((MachineRegister) t0, t0, temp, this);
            Sparc64InstructionSet.emit_add(temp, t1, (MachineRegister) t2, this);
            return;
        }

        MachineRegister t0_new;
        if (t0.isRegister())
        {
            t0_new = (MachineRegister) t0;
        }
        else
        {
            t0_new = MachineRegister.makeTempInt();
            emit_g_imove(t0_new, t0);
        }

        MachineRegister t1_new;
        if (t1.isRegister())
        {
            t1_new = (MachineRegister) t1;
        }
        else
        {
            t1_new = MachineRegister.makeTempInt();
            emit_g_imove(t1_new, t1);
        }

        MachineRegister t2_new;
        if (t2.isRegister())
        {
            t2_new = (MachineRegister) t2;
        }
        else
        {
            t2_new = MachineRegister.makeTempInt();
        }

        emit_g_ish1add(t0_new, t1_new, t2_new);

        if (!t2.isRegister())
        {
            emit_g_imove(t2, t2_new);
        }
    }

    @Override
    protected final void emit_g_ish1add(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        if (qp == null)
        {
            emit_g_ish1add(t0, t1, t2);
        }
        else
        {
            Debug.assert_(false, "unimplemented predicated g_ish1add instruction");
        }
    }

    @Override
    protected final void emit_g_ish1add(LIRRhs t0, LIRRhs t1)
    {
        emit_g_ish1add(t0, t1, t0);
    }

    @Override
    protected final void emit_g_ish2add(LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13))) && t2.isRegister())
        {
            MachineRegister temp = MachineRegister.makeTempInt();
            // t2 = (t0 << 2) + t1, for example t0 = 5, t1 = 3 gives 23.
            Sparc64InstructionSet.emit_sll((MachineRegister) t0, MIRConstant.makeInt(2), temp, this);
            Sparc64InstructionSet.emit_add(temp, t1, (MachineRegister) t2, this);
            return;
        }

        MachineRegister t0_new;
        if (t0.isRegister())
        {
            t0_new = (MachineRegister) t0;
        }
        else
        {
            t0_new = MachineRegister.makeTempInt();
            emit_g_imove(t0_new, t0);
        }

        MachineRegister t1_new;
        if (t1.isRegister())
        {
            t1_new = (MachineRegister) t1;
        }
        else
        {
            t1_new = MachineRegister.makeTempInt();
            emit_g_imove(t1_new, t1);
        }

        MachineRegister t2_new;
        if (t2.isRegister())
        {
            t2_new = (MachineRegister) t2;
        }
        else
        {
            t2_new = MachineRegister.makeTempInt();
        }

        emit_g_ish2add(t0_new, t1_new, t2_new);

        if (!t2.isRegister())
        {
            emit_g_imove(t2, t2_new);
        }
    }

    @Override
    protected final void emit_g_ish2add(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        if (qp == null)
        {
            emit_g_ish2add(t0, t1, t2);
        }
        else
        {
            Debug.assert_(false, "unimplemented predicated g_ish2add instruction");
        }
    }

    @Override
    protected final void emit_g_ish2add(LIRRhs t0, LIRRhs t1)
    {
        emit_g_ish2add(t0, t1, t0);
    }

    @Override
    protected final void emit_g_ish3add(LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13))) && t2.isRegister())
        {
            MachineRegister temp = MachineRegister.makeTempInt();
            // t2 = (t0 << 3) + t1, for example t0 = 5, t1 = 3 gives 43.
            Sparc64InstructionSet.emit_sll((MachineRegister) t0, MIRConstant.makeInt(3), temp, this);
            Sparc64InstructionSet.emit_add(temp, t1, (MachineRegister) t2, this);
            return;
        }

        MachineRegister t0_new;
        if (t0.isRegister())
        {
            t0_new = (MachineRegister) t0;
        }
        else
        {
            t0_new = MachineRegister.makeTempInt();
            emit_g_imove(t0_new, t0);
        }

        MachineRegister t1_new;
        if (t1.isRegister())
        {
            t1_new = (MachineRegister) t1;
        }
        else
        {
            t1_new = MachineRegister.makeTempInt();
            emit_g_imove(t1_new, t1);
        }

        MachineRegister t2_new;
        if (t2.isRegister())
        {
            t2_new = (MachineRegister) t2;
        }
        else
        {
            t2_new = MachineRegister.makeTempInt();
        }

        emit_g_ish3add(t0_new, t1_new, t2_new);

        if (!t2.isRegister())
        {
            emit_g_imove(t2, t2_new);
        }
    }

    @Override
    protected final void emit_g_ish3add(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        if (qp == null)
        {
            emit_g_ish3add(t0, t1, t2);
        }
        else
        {
            Debug.assert_(false, "unimplemented predicated g_ish3add instruction");
        }
    }

    @Override
    protected final void emit_g_ish3add(LIRRhs t0, LIRRhs t1)
    {
        emit_g_ish3add(t0, t1, t0);
    }

    @Override
    protected final void emit_g_ish4add(LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        // No fast path here. The generic shift and add emitters deal with operand shapes, so t2 =
        // (t0 << 4) + t1, for example 5, 3 gives 83.
        MachineRegister temp = MachineRegister.makeTempInt();
        emit_g_ishl(t0, MIRConstant.makeInt(4), temp);
        emit_g_iadd(temp, t1, t2);
    }

    @Override
    protected final void emit_g_ish4add(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        if (qp == null)
        {
            emit_g_ish4add(t0, t1, t2);
        }
        else
        {
            Debug.assert_(false, "unimplemented predicated g_ish4add instruction");
        }
    }

    @Override
    protected final void emit_g_iextr(LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3)
    {
        MachineRegister temp = MachineRegister.makeTempInt();
        // t1 is the field position and t2 its length. The left shift moves the field's top bit to
        // bit 31, and the right shift by 32 - len brings the field down to bit 0. For pos = 4, len
        // = 8 the shifts are 20 and 24, leaving bits 4..11 of t0.
        emit_g_ishl(t0, MIRConstant.makeInt(MIRConstant.makeLong(32L - t2.longBits() - t1.longBits()).intBits()), temp);
        emit_g_ishr(temp, MIRConstant.makeInt(MIRConstant.makeLong(32L - t2.longBits()).intBits()), t3);
    }

    @Override
    protected final void emit_g_iextr(MachineRegister qp, LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3)
    {
        if (qp == null)
        {
            emit_g_iextr(t0, t1, t2, t3);
        }
        else
        {
            Debug.assert_(false, "unimplemented predicated g_iextr instruction");
        }
    }

    @Override
    protected final void emit_g_iextru(LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3)
    {
        // Position must be 0..31. Length 1..31 needs a mask, and length 32 needs none.
        if (t1.isWithin(0L, 31L))
        {
            if (t2.isWithin(1L, 31L))
            {
                MachineRegister temp = MachineRegister.makeTempInt();
                emit_g_ishr(t0, t1, temp);
                // The mask is built in long arithmetic so that len = 31 yields 0x7FFFFFFF without
                // int overflow. For pos = 4, len = 8: shift right 4, then AND 0xFF.
                emit_g_iand(temp, MIRConstant.makeInt(MIRConstant.makeLong((1L << (int) t2.longBits()) - 1L).intBits()), t3);
            }
            else if (t2.isWithin(32L, 32L))
            {
                // A 32-bit field has an all-ones mask, so the shift alone gives the result.
                emit_g_ishr(t0, t1, t3);
            }
            else
            {
                Debug.assert_(false, "unexpected g_iextru len immediate");
            }
        }
        else
        {
            Debug.assert_(false, "unexpected g_iextru pos immediate");
        }
    }

    @Override
    protected final void emit_g_iextru(MachineRegister qp, LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3)
    {
        if (qp == null)
        {
            emit_g_iextru(t0, t1, t2, t3);
        }
        else
        {
            Debug.assert_(false, "unimplemented predicated g_iextru instruction");
        }
    }

    @Override
    protected final void emit_g_idepz(LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3)
    {
        if (t1.isWithin(0L, 31L))
        {
            if (t2.isWithin(1L, 31L))
            {
                MachineRegister temp = MachineRegister.makeTempInt();
                // Keep the low len bits of t0, then move them up to pos. For pos = 4, len = 8: AND
                // 0xFF, then shift left 4, so the field occupies bits 4..11 and the rest is zero.
                emit_g_iand(t0, MIRConstant.makeInt(MIRConstant.makeLong((1L << (int) t2.longBits()) - 1L).intBits()), temp);
                emit_g_ishl(temp, t1, t3);
            }
            else if (t2.isWithin(32L, 32L))
            {
                // With len = 32 the mask would keep every bit, so only the shift is emitted.
                emit_g_ishl(t0, t1, t3);
            }
            else
            {
                Debug.assert_(false, "unexpected g_idepz len immediate");
            }
        }
        else
        {
            Debug.assert_(false, "unexpected g_idepz pos immediate");
        }
    }

    @Override
    protected final void emit_g_idepz(MachineRegister qp, LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3)
    {
        if (qp == null)
        {
            emit_g_idepz(t0, t1, t2, t3);
        }
        else
        {
            Debug.assert_(false, "unimplemented predicated g_idepz instruction");
        }
    }

    @Override
    protected final void emit_g_idep(LIRRhs t0, LIRRhs t1, MIRConstant t2, MIRConstant t3, LIRRhs t4)
    {
        if (t2.isWithin(0L, 31L))
        {
            if (t3.isWithin(1L, 31L))
            {
                MachineRegister temp0 = MachineRegister.makeTempInt();
                MachineRegister temp1 = MachineRegister.makeTempInt();
                // The << 32 >> 32 sign-extends the mask from bit 31. For len <= 31 that bit is
                // zero, so the mask stays (1 << len) - 1.
                emit_g_iand(t0, MIRConstant.makeInt(MIRConstant.makeLong(((1L << (int) t3.longBits()) - 1L) << 32 >> 32).intBits()), temp0);
                // This clears the destination field in t1. Shifting the mask by pos + 32 and then
                // right by 32 equals mask << pos truncated to 32 bits, so field bits that would
                // land above bit 31 are dropped. For pos = 4, len = 8 the constant is ~0xFF0 =
                // 0xFFFFF00F.
                emit_g_iand(t1, MIRConstant.makeInt(MIRConstant.makeLong(~((((1L << (int) t3.longBits()) - 1L) << (int) (t2.longBits() + 32L)) >> 32)).intBits()), temp1);
                // The shift runs in place on temp0 and must follow the AND, which clears t0's bits
                // above the field first.
                emit_g_ishl(temp0, t2, temp0);
                emit_g_ior(temp1, temp0, t4);
            }
            else if (t3.isWithin(32L, 32L))
            {
                MachineRegister temp0 = MachineRegister.makeTempInt();
                MachineRegister temp1 = MachineRegister.makeTempInt();
                // With len = 32 the shift alone places t0. Only the bits of t1 below pos are kept:
                // ~(-1 << pos), which for pos = 8 is 0xFF.
                emit_g_ishl(t0, t2, temp0);
                emit_g_iand(t1, MIRConstant.makeInt(MIRConstant.makeLong(~(-1L << (int) t2.longBits())).intBits()), temp1);
                emit_g_ior(temp1, temp0, t4);
            }
            else
            {
                Debug.assert_(false, "unexpected g_idep len immediate");
            }
        }
        else
        {
            Debug.assert_(false, "unexpected g_idep pos immediate");
        }
    }

    @Override
    protected final void emit_g_idep(MachineRegister qp, LIRRhs t0, LIRRhs t1, MIRConstant t2, MIRConstant t3, LIRRhs t4)
    {
        if (qp == null)
        {
            emit_g_idep(t0, t1, t2, t3, t4);
        }
        else
        {
            Debug.assert_(false, "unimplemented predicated g_idep instruction");
        }
    }

    @Override
    protected final void emit_g_idivc0(LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3)
    {
        if (t0.isRegister() && t1.isConstant() && t1.isConstant(32) && t2.isConstant() && t2.isWithin(0L, 31L) && t3.isRegister())
        {
            // Division by constant through a widening multiply. t1 is the multiplier, which must
            // fit in 32 bits, and t2 is the extra right shift (0..31). smul writes the full 64-bit
            // signed product into temp0. The srax by t2 + 32 takes the floored high part. The srl
            // by 31 gives 1 for a negative t0, and adding it rounds toward zero. Example with
            // multiplier 0x55555556, shift 0 and t0 = -7: the high part is -3, plus 1 gives -2.
            MachineRegister temp0 = MachineRegister.makeTempLong();
            MachineRegister temp1 = MachineRegister.makeTempInt();
            emit_g_imove(temp0, t1);
            Sparc64InstructionSet.emit_smul(temp0, t0, temp0, this);
            Sparc64InstructionSet.emit_srax(temp0, MIRConstant.makeLong(t2.longBits() + 32L), temp1, this);
            Sparc64InstructionSet.emit_srl((MachineRegister) t0, MIRConstant.makeInt(31), (MachineRegister) t3, this);
            Sparc64InstructionSet.emit_add((MachineRegister) t3, temp1, (MachineRegister) t3, this);
            return;
        }

        MachineRegister t0_new;
        if (t0.isRegister())
        {
            t0_new = (MachineRegister) t0;
        }
        else
        {
            t0_new = MachineRegister.makeTempInt();
            emit_g_imove(t0_new, t0);
        }

        MachineRegister t3_new;
        if (t3.isRegister())
        {
            t3_new = (MachineRegister) t3;
        }
        else
        {
            t3_new = MachineRegister.makeTempInt();
        }

        // The fast path also requires t1 within 32 bits and t2 in 0..31. This path only moves t0
        // and t3 into registers. t1 and t2 are passed through unchanged.
        emit_g_idivc0(t0_new, t1, t2, t3_new);

        if (!t3.isRegister())
        {
            emit_g_imove(t3, t3_new);
        }
    }

    @Override
    protected final void emit_g_idivc1(LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3)
    {
        if (t0.isRegister() && t1.isConstant() && t1.isConstant(32) && t2.isConstant() && t2.isWithin(0L, 31L) && t3.isRegister())
        {
            MachineRegister temp0 = MachineRegister.makeTempLong();
            MachineRegister temp1 = MachineRegister.makeTempInt();
            emit_g_imove(temp0, t1);
            Sparc64InstructionSet.emit_smul(temp0, t0, temp0, this);
            // Adding t0 << 32 to the product makes the effective multiplier t1 + 2^32, for
            // multipliers that do not fit a signed 32-bit value. Example: t1 = 0x92492493, shift
            // 2, t0 = 14 gives a product of about 2^35. Shifting right by 34 yields 2, and the
            // sign term is 0.
            Sparc64InstructionSet.emit_sllx((MachineRegister) t0, MIRConstant.makeInt(32), (MachineRegister) t3, this);
            Sparc64InstructionSet.emit_add(temp0, t3, temp0, this);
            Sparc64InstructionSet.emit_srax(temp0, MIRConstant.makeLong(t2.longBits() + 32L), temp1, this);
            Sparc64InstructionSet.emit_srl((MachineRegister) t0, MIRConstant.makeInt(31), (MachineRegister) t3, this);
            Sparc64InstructionSet.emit_add((MachineRegister) t3, temp1, (MachineRegister) t3, this);
            return;
        }

        MachineRegister t0_new;
        if (t0.isRegister())
        {
            t0_new = (MachineRegister) t0;
        }
        else
        {
            t0_new = MachineRegister.makeTempInt();
            emit_g_imove(t0_new, t0);
        }

        MachineRegister t3_new;
        if (t3.isRegister())
        {
            t3_new = (MachineRegister) t3;
        }
        else
        {
            t3_new = MachineRegister.makeTempInt();
        }

        emit_g_idivc1(t0_new, t1, t2, t3_new);

        if (!t3.isRegister())
        {
            emit_g_imove(t3, t3_new);
        }
    }

    @Override
    protected final void emit_g_iand(LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13))) && t2.isRegister())
        {
            Sparc64InstructionSet.emit_and((MachineRegister) t0, t1, (MachineRegister) t2, this);
        }
        else if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(13))) && t1.isRegister() && t2.isRegister())
        {
            // AND, OR and XOR are commutative, so a small constant or register in t0 can take the
            // immediate slot when t1 is the register. This avoids a temporary.
            Sparc64InstructionSet.emit_and((MachineRegister) t1, t0, (MachineRegister) t2, this);
        }
        else
        {
            MachineRegister t0_new;
            if (t0.isRegister())
            {
                t0_new = (MachineRegister) t0;
            }
            else
            {
                t0_new = MachineRegister.makeTempInt();
                emit_g_imove(t0_new, t0);
            }

            MachineRegister t1_new;
            if (t1.isRegister())
            {
                t1_new = (MachineRegister) t1;
            }
            else
            {
                t1_new = MachineRegister.makeTempInt();
                emit_g_imove(t1_new, t1);
            }

            MachineRegister t2_new;
            if (t2.isRegister())
            {
                t2_new = (MachineRegister) t2;
            }
            else
            {
                t2_new = MachineRegister.makeTempInt();
            }

            emit_g_iand(t0_new, t1_new, t2_new);

            if (!t2.isRegister())
            {
                emit_g_imove(t2, t2_new);
            }
        }
    }

    @Override
    protected final void emit_g_iand(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        if (qp == null)
        {
            emit_g_iand(t0, t1, t2);
        }
        else
        {
            Debug.assert_(false, "unimplemented predicated g_iand instruction");
        }
    }

    @Override
    protected final void emit_g_iand(LIRRhs t0, LIRRhs t1)
    {
        emit_g_iand(t0, t1, t0);
    }

    @Override
    protected final void emit_g_ior(LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13))) && t2.isRegister())
        {
            Sparc64InstructionSet.emit_or((MachineRegister) t0, t1, (MachineRegister) t2, this);
        }
        else if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(13))) && t1.isRegister() && t2.isRegister())
        {
            Sparc64InstructionSet.emit_or((MachineRegister) t1, t0, (MachineRegister) t2, this);
        }
        else
        {
            MachineRegister t0_new;
            if (t0.isRegister())
            {
                t0_new = (MachineRegister) t0;
            }
            else
            {
                t0_new = MachineRegister.makeTempInt();
                emit_g_imove(t0_new, t0);
            }

            MachineRegister t1_new;
            if (t1.isRegister())
            {
                t1_new = (MachineRegister) t1;
            }
            else
            {
                t1_new = MachineRegister.makeTempInt();
                emit_g_imove(t1_new, t1);
            }

            MachineRegister t2_new;
            if (t2.isRegister())
            {
                t2_new = (MachineRegister) t2;
            }
            else
            {
                t2_new = MachineRegister.makeTempInt();
            }

            emit_g_ior(t0_new, t1_new, t2_new);

            if (!t2.isRegister())
            {
                emit_g_imove(t2, t2_new);
            }
        }
    }

    @Override
    protected final void emit_g_ior(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        if (qp == null)
        {
            emit_g_ior(t0, t1, t2);
        }
        else
        {
            Debug.assert_(false, "unimplemented predicated g_ior instruction");
        }
    }

    @Override
    protected final void emit_g_ior(LIRRhs t0, LIRRhs t1)
    {
        emit_g_ior(t0, t1, t0);
    }

    @Override
    protected final void emit_g_ixor(LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13))) && t2.isRegister())
        {
            Sparc64InstructionSet.emit_xor((MachineRegister) t0, t1, (MachineRegister) t2, this);
        }
        else if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(13))) && t1.isRegister() && t2.isRegister())
        {
            Sparc64InstructionSet.emit_xor((MachineRegister) t1, t0, (MachineRegister) t2, this);
        }
        else
        {
            MachineRegister t0_new;
            if (t0.isRegister())
            {
                t0_new = (MachineRegister) t0;
            }
            else
            {
                t0_new = MachineRegister.makeTempInt();
                emit_g_imove(t0_new, t0);
            }

            MachineRegister t1_new;
            if (t1.isRegister())
            {
                t1_new = (MachineRegister) t1;
            }
            else
            {
                t1_new = MachineRegister.makeTempInt();
                emit_g_imove(t1_new, t1);
            }

            MachineRegister t2_new;
            if (t2.isRegister())
            {
                t2_new = (MachineRegister) t2;
            }
            else
            {
                t2_new = MachineRegister.makeTempInt();
            }

            emit_g_ixor(t0_new, t1_new, t2_new);

            if (!t2.isRegister())
            {
                emit_g_imove(t2, t2_new);
            }
        }
    }

    @Override
    protected final void emit_g_ixor(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        if (qp == null)
        {
            emit_g_ixor(t0, t1, t2);
        }
        else
        {
            Debug.assert_(false, "unimplemented predicated g_ixor instruction");
        }
    }

    @Override
    protected final void emit_g_ixor(LIRRhs t0, LIRRhs t1)
    {
        emit_g_ixor(t0, t1, t0);
    }
    @Override
    protected final void emit_g_inot(LIRRhs dest, LIRRhs src) {
	// In this unary form dest is the written operand and src is read. That is the opposite of the
	// three-operand forms below.
	if (dest.isRegister() && (src.isRegister() || (src.isConstant() && ((MIRConstant) src).isConstant(13)))) {
	    // %g0 | ~src leaves ~src in dest; src, a register or a 13-bit constant, is the second operand
	    Sparc64InstructionSet.emit_orn(Sparc64RegFileInfo.Sparc64Register._g0, src, (MachineRegister) dest, this);
	    return;
	}
	// operands that are not registers go through temporaries
	MachineRegister dest_reg, src_reg;
	if (dest.isRegister()) {
	    dest_reg = (MachineRegister) dest;
	} else {
	    // dest is only written here, so its temp is not loaded first; the result is copied out
	    // after the operation.
	    dest_reg = MachineRegister.makeTempInt();
	}
	if (src.isRegister()) {
	    src_reg = (MachineRegister) src;
	} else {
	    src_reg = MachineRegister.makeTempInt();
	    emit_g_imove(src_reg, src);
	}
	// Both operands are registers now, so this call takes the fast path and the recursion stops
	// after one level.
	emit_g_inot(dest_reg, src_reg);
	if (!(dest.isRegister())) {
	    emit_g_imove(dest, dest_reg);
	}
    }

    @Override
    protected final void emit_g_iandnot(LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	// The fast path needs the first source and the result in registers; only the middle slot can
	// hold an immediate.
	if (dest.isRegister() && (src1.isRegister() || (src1.isConstant() && ((MIRConstant) src1).isConstant(13))) && src2.isRegister()) {
	    Sparc64InstructionSet.emit_andn((MachineRegister) dest, src1, (MachineRegister) src2, this);
	    return;
	}
	// There is no operand swap here because andn negates only its second source, so exchanging the
	// two sources would change the result.
	MachineRegister dest_reg, src1_reg, src2_reg;
	if (dest.isRegister()) {
	    dest_reg = (MachineRegister) dest;
	} else {
	    dest_reg = MachineRegister.makeTempInt();
	    // This operand is read, so its temp must be loaded before the operation.
	    emit_g_imove(dest_reg, dest);
	}
	if (src1.isRegister()) {
	    src1_reg = (MachineRegister) src1;
	} else {
	    src1_reg = MachineRegister.makeTempInt();
	    emit_g_imove(src1_reg, src1);
	}
	if (src2.isRegister()) {
	    src2_reg = (MachineRegister) src2;
	} else {
	    // src2 receives the result, so its temp starts unloaded and is written back to src2
	    // afterwards.
	    src2_reg = MachineRegister.makeTempInt();
	}
	// All three operands are registers now, so this call takes the fast path and does not recurse
	// again.
	emit_g_iandnot(dest_reg, src1_reg, src2_reg);
	if (!(src2.isRegister())) {
	    emit_g_imove(src2, src2_reg);
	}
    }

    @Override
    protected final void emit_g_iandnot(MachineRegister qp, LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	// Only the unpredicated form is lowered; a non-null qp reaches the failing assertion.
	if (qp == null) {
	    emit_g_iandnot(dest, src1, src2);
	} else {
	    Debug.assert_(false, "unimplemented predicated g_iandnot instruction");
	}
    }

    @Override
    protected final void emit_g_iornot(LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	if (dest.isRegister() && (src1.isRegister() || (src1.isConstant() && ((MIRConstant) src1).isConstant(13))) && src2.isRegister()) {
	    Sparc64InstructionSet.emit_orn((MachineRegister) dest, src1, (MachineRegister) src2, this);
	    return;
	}
	// There is no swap here because orn negates only its second source.
	MachineRegister dest_reg, src1_reg, src2_reg;
	if (dest.isRegister()) {
	    dest_reg = (MachineRegister) dest;
	} else {
	    dest_reg = MachineRegister.makeTempInt();
	    emit_g_imove(dest_reg, dest);
	}
	if (src1.isRegister()) {
	    src1_reg = (MachineRegister) src1;
	} else {
	    src1_reg = MachineRegister.makeTempInt();
	    emit_g_imove(src1_reg, src1);
	}
	if (src2.isRegister()) {
	    src2_reg = (MachineRegister) src2;
	} else {
	    src2_reg = MachineRegister.makeTempInt();
	}
	emit_g_iornot(dest_reg, src1_reg, src2_reg);
	if (!(src2.isRegister())) {
	    emit_g_imove(src2, src2_reg);
	}
    }
    @Override
    protected final void emit_g_iornot(MachineRegister qp, LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	if (qp == null) {
	    emit_g_iornot(dest, src1, src2);
	} else {
	    Debug.assert_(false, "unimplemented predicated g_iornot instruction");
	}
    }
    @Override
    protected final void emit_g_ieqv(LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	// xnor sets each bit where both sources agree, which gives bitwise equivalence.
	if (dest.isRegister() && (src1.isRegister() || (src1.isConstant() && ((MIRConstant) src1).isConstant(13))) && src2.isRegister()) {
	    Sparc64InstructionSet.emit_xnor((MachineRegister) dest, src1, (MachineRegister) src2, this);
	    return;
	}
	// commutative: swap so the immediate lands in the second operand
	if ((dest.isRegister() || (dest.isConstant() && ((MIRConstant) dest).isConstant(13))) && src1.isRegister() && src2.isRegister()) {
	    Sparc64InstructionSet.emit_xnor((MachineRegister) src1, dest, (MachineRegister) src2, this);
	    return;
	}
	// Anything else goes through temps, with the same operand roles as in the andnot lowering.
	MachineRegister dest_reg, src1_reg, src2_reg;
	if (dest.isRegister()) {
	    dest_reg = (MachineRegister) dest;
	} else {
	    dest_reg = MachineRegister.makeTempInt();
	    emit_g_imove(dest_reg, dest);
	}
	if (src1.isRegister()) {
	    src1_reg = (MachineRegister) src1;
	} else {
	    src1_reg = MachineRegister.makeTempInt();
	    emit_g_imove(src1_reg, src1);
	}
	if (src2.isRegister()) {
	    src2_reg = (MachineRegister) src2;
	} else {
	    src2_reg = MachineRegister.makeTempInt();
	}
	emit_g_ieqv(dest_reg, src1_reg, src2_reg);
	if (!(src2.isRegister())) {
	    emit_g_imove(src2, src2_reg);
	}
    }
    @Override
    protected final void emit_g_ieqv(MachineRegister qp, LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	if (qp == null) {
	    emit_g_ieqv(dest, src1, src2);
	} else {
	    Debug.assert_(false, "unimplemented predicated g_ieqv instruction");
	}
    }
    @Override
    protected final void emit_g_inand(LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	// The AND result lands in src2 and is then inverted in place; -1 fits in 13 bits, so the xor
	// uses the immediate form. For example, with low bits 1100 and 1010, the AND gives 1000 and
	// the inversion gives 0111.
	emit_g_iand(dest, src1, src2);
	emit_g_ixor(src2, MIRConstant.makeInt(-1), src2);
    }
    @Override
    protected final void emit_g_inand(MachineRegister qp, LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	if (qp == null) {
	    emit_g_inand(dest, src1, src2);
	} else {
	    Debug.assert_(false, "unimplemented predicated g_inand instruction");
	}
    }
    @Override
    protected final void emit_g_inor(LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	// The OR is inverted in place the same way, so 1100 and 1010 give 1110 and then 0001.
	emit_g_ior(dest, src1, src2);
	emit_g_ixor(src2, MIRConstant.makeInt(-1), src2);
    }
    @Override
    protected final void emit_g_inor(MachineRegister qp, LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	if (qp == null) {
	    emit_g_inor(dest, src1, src2);
	} else {
	    Debug.assert_(false, "unimplemented predicated g_inor instruction");
	}
    }
    @Override
    protected final void emit_g_land(LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	if (dest.isRegister() && (src1.isRegister() || (src1.isConstant() && ((MIRConstant) src1).isConstant(13))) && src2.isRegister()) {
	    Sparc64InstructionSet.emit_and((MachineRegister) dest, src1, (MachineRegister) src2, this);
	} else {
	    // AND is commutative, so a 13-bit constant in the first slot is moved into the immediate
	    // slot by swapping the two sources.
	    if ((dest.isRegister() || (dest.isConstant() && ((MIRConstant) dest).isConstant(13))) && src1.isRegister() && src2.isRegister()) {
		Sparc64InstructionSet.emit_and((MachineRegister) src1, dest, (MachineRegister) src2, this);
	    } else {
		MachineRegister dest_reg, src1_reg, src2_reg;
		if (dest.isRegister()) {
		    dest_reg = (MachineRegister) dest;
		} else {
		    // The long forms use long temps and long moves so that the full 64-bit value is kept.
		    dest_reg = MachineRegister.makeTempLong();
		    emit_g_lmove(dest_reg, dest);
		}
		if (src1.isRegister()) {
		    src1_reg = (MachineRegister) src1;
		} else {
		    src1_reg = MachineRegister.makeTempLong();
		    emit_g_lmove(src1_reg, src1);
		}
		if (src2.isRegister()) {
		    src2_reg = (MachineRegister) src2;
		} else {
		    src2_reg = MachineRegister.makeTempLong();
		}
		emit_g_land(dest_reg, src1_reg, src2_reg);
		if (!(src2.isRegister())) {
		    emit_g_lmove(src2, src2_reg);
		}
	    }
	}
    }
    @Override
    protected final void emit_g_land(MachineRegister qp, LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	if (qp == null) {
	    emit_g_land(dest, src1, src2);
	} else {
	    Debug.assert_(false, "unimplemented predicated g_land instruction");
	}
    }
    @Override
    protected final void emit_g_land(LIRRhs dest, LIRRhs src) {
	// This is the in-place form: dest is both the first source and the result, so dest = dest &
	// src.
	emit_g_land(dest, src, dest);
    }
    @Override
    protected final void emit_g_lor(LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	if (dest.isRegister() && (src1.isRegister() || (src1.isConstant() && ((MIRConstant) src1).isConstant(13))) && src2.isRegister()) {
	    Sparc64InstructionSet.emit_or((MachineRegister) dest, src1, (MachineRegister) src2, this);
	} else {
	    // OR is commutative, so the sources are swapped when only the first one is a small
	    // constant.
	    if ((dest.isRegister() || (dest.isConstant() && ((MIRConstant) dest).isConstant(13))) && src1.isRegister() && src2.isRegister()) {
		Sparc64InstructionSet.emit_or((MachineRegister) src1, dest, (MachineRegister) src2, this);
	    } else {
		MachineRegister dest_reg, src1_reg, src2_reg;
		if (dest.isRegister()) {
		    dest_reg = (MachineRegister) dest;
		} else {
		    dest_reg = MachineRegister.makeTempLong();
		    emit_g_lmove(dest_reg, dest);
		}
		if (src1.isRegister()) {
		    src1_reg = (MachineRegister) src1;
		} else {
		    src1_reg = MachineRegister.makeTempLong();
		    emit_g_lmove(src1_reg, src1);
		}
		if (src2.isRegister()) {
		    src2_reg = (MachineRegister) src2;
		} else {
		    src2_reg = MachineRegister.makeTempLong();
		}
		emit_g_lor(dest_reg, src1_reg, src2_reg);
		if (!(src2.isRegister())) {
		    emit_g_lmove(src2, src2_reg);
		}
	    }
	}
    }
    @Override
    protected final void emit_g_lor(MachineRegister qp, LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	if (qp == null) {
	    emit_g_lor(dest, src1, src2);
	} else {
	    Debug.assert_(false, "unimplemented predicated g_lor instruction");
	}
    }
    @Override
    protected final void emit_g_lor(LIRRhs dest, LIRRhs src) {
	// This is the in-place form: dest = dest | src.
	emit_g_lor(dest, src, dest);
    }
    @Override
    protected final void emit_g_lxor(LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	if (dest.isRegister() && (src1.isRegister() || (src1.isConstant() && ((MIRConstant) src1).isConstant(13))) && src2.isRegister()) {
	    Sparc64InstructionSet.emit_xor((MachineRegister) dest, src1, (MachineRegister) src2, this);
	} else {
	    // XOR is commutative, so the sources are swapped when only the first one is a small
	    // constant.
	    if ((dest.isRegister() || (dest.isConstant() && ((MIRConstant) dest).isConstant(13))) && src1.isRegister() && src2.isRegister()) {
		Sparc64InstructionSet.emit_xor((MachineRegister) src1, dest, (MachineRegister) src2, this);
	    } else {
		MachineRegister dest_reg, src1_reg, src2_reg;
		if (dest.isRegister()) {
		    dest_reg = (MachineRegister) dest;
		} else {
		    dest_reg = MachineRegister.makeTempLong();
		    emit_g_lmove(dest_reg, dest);
		}
		if (src1.isRegister()) {
		    src1_reg = (MachineRegister) src1;
		} else {
		    src1_reg = MachineRegister.makeTempLong();
		    emit_g_lmove(src1_reg, src1);
		}
		if (src2.isRegister()) {
		    src2_reg = (MachineRegister) src2;
		} else {
		    src2_reg = MachineRegister.makeTempLong();
		}
		emit_g_lxor(dest_reg, src1_reg, src2_reg);
		if (!(src2.isRegister())) {
		    emit_g_lmove(src2, src2_reg);
		}
	    }
	}
    }
    @Override
    protected final void emit_g_lxor(MachineRegister qp, LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	if (qp == null) {
	    emit_g_lxor(dest, src1, src2);
	} else {
	    Debug.assert_(false, "unimplemented predicated g_lxor instruction");
	}
    }
    @Override
    protected final void emit_g_lxor(LIRRhs dest, LIRRhs src) {
	// This is the in-place form: dest = dest ^ src.
	emit_g_lxor(dest, src, dest);
    }
    @Override
    protected final void emit_g_landnot(LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	// andn computes the first source AND NOT the second source, and it stores the result in src2.
	if (dest.isRegister() && (src1.isRegister() || (src1.isConstant() && ((MIRConstant) src1).isConstant(13))) && src2.isRegister()) {
	    Sparc64InstructionSet.emit_andn((MachineRegister) dest, src1, (MachineRegister) src2, this);
	    return;
	}
	MachineRegister dest_reg, src1_reg, src2_reg;
	if (dest.isRegister()) {
	    dest_reg = (MachineRegister) dest;
	} else {
	    dest_reg = MachineRegister.makeTempLong();
	    emit_g_lmove(dest_reg, dest);
	}
	if (src1.isRegister()) {
	    src1_reg = (MachineRegister) src1;
	} else {
	    src1_reg = MachineRegister.makeTempLong();
	    emit_g_lmove(src1_reg, src1);
	}
	if (src2.isRegister()) {
	    src2_reg = (MachineRegister) src2;
	} else {
	    src2_reg = MachineRegister.makeTempLong();
	}
	emit_g_landnot(dest_reg, src1_reg, src2_reg);
	if (!(src2.isRegister())) {
	    emit_g_lmove(src2, src2_reg);
	}
    }
    @Override
    protected final void emit_g_landnot(MachineRegister qp, LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	if (qp == null) {
	    emit_g_landnot(dest, src1, src2);
	} else {
	    Debug.assert_(false, "unimplemented predicated g_landnot instruction");
	}
    }
    @Override
    protected final void emit_g_lornot(LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	// orn computes the first source OR NOT the second source, and it stores the result in src2.
	if (dest.isRegister() && (src1.isRegister() || (src1.isConstant() && ((MIRConstant) src1).isConstant(13))) && src2.isRegister()) {
	    Sparc64InstructionSet.emit_orn((MachineRegister) dest, src1, (MachineRegister) src2, this);
	    return;
	}
	MachineRegister dest_reg, src1_reg, src2_reg;
	if (dest.isRegister()) {
	    dest_reg = (MachineRegister) dest;
	} else {
	    dest_reg = MachineRegister.makeTempLong();
	    emit_g_lmove(dest_reg, dest);
	}
	if (src1.isRegister()) {
	    src1_reg = (MachineRegister) src1;
	} else {
	    src1_reg = MachineRegister.makeTempLong();
	    emit_g_lmove(src1_reg, src1);
	}
	if (src2.isRegister()) {
	    src2_reg = (MachineRegister) src2;
	} else {
	    src2_reg = MachineRegister.makeTempLong();
	}
	emit_g_lornot(dest_reg, src1_reg, src2_reg);
	if (!(src2.isRegister())) {
	    emit_g_lmove(src2, src2_reg);
	}
    }
    @Override
    protected final void emit_g_lornot(MachineRegister qp, LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	if (qp == null) {
	    emit_g_lornot(dest, src1, src2);
	} else {
	    Debug.assert_(false, "unimplemented predicated g_lornot instruction");
	}
    }
    @Override
    protected final void emit_g_leqv(LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	if (dest.isRegister() && (src1.isRegister() || (src1.isConstant() && ((MIRConstant) src1).isConstant(13))) && src2.isRegister()) {
	    Sparc64InstructionSet.emit_xnor((MachineRegister) dest, src1, (MachineRegister) src2, this);
	    return;
	}
	// XNOR is commutative, so the sources are swapped when only the first one is a small constant.
	if ((dest.isRegister() || (dest.isConstant() && ((MIRConstant) dest).isConstant(13))) && src1.isRegister() && src2.isRegister()) {
	    Sparc64InstructionSet.emit_xnor((MachineRegister) src1, dest, (MachineRegister) src2, this);
	    return;
	}
	MachineRegister dest_reg, src1_reg, src2_reg;
	if (dest.isRegister()) {
	    dest_reg = (MachineRegister) dest;
	} else {
	    dest_reg = MachineRegister.makeTempLong();
	    emit_g_lmove(dest_reg, dest);
	}
	if (src1.isRegister()) {
	    src1_reg = (MachineRegister) src1;
	} else {
	    src1_reg = MachineRegister.makeTempLong();
	    emit_g_lmove(src1_reg, src1);
	}
	if (src2.isRegister()) {
	    src2_reg = (MachineRegister) src2;
	} else {
	    src2_reg = MachineRegister.makeTempLong();
	}
	emit_g_leqv(dest_reg, src1_reg, src2_reg);
	if (!(src2.isRegister())) {
	    emit_g_lmove(src2, src2_reg);
	}
    }
    @Override
    protected final void emit_g_leqv(MachineRegister qp, LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	if (qp == null) {
	    emit_g_leqv(dest, src1, src2);
	} else {
	    Debug.assert_(false, "unimplemented predicated g_leqv instruction");
	}
    }
    @Override
    protected final void emit_g_lnand(LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	emit_g_land(dest, src1, src2);
	// The long result in src2 is inverted in place by XOR with the 13-bit immediate -1.
	emit_g_lxor(src2, MIRConstant.makeInt(-1), src2);
    }
    @Override
    protected final void emit_g_lnand(MachineRegister qp, LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	if (qp == null) {
	    emit_g_lnand(dest, src1, src2);
	} else {
	    Debug.assert_(false, "unimplemented predicated g_lnand instruction");
	}
    }
    @Override
    protected final void emit_g_lnor(LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	emit_g_lor(dest, src1, src2);
	// The long OR result in src2 is inverted in place by XOR with -1.
	emit_g_lxor(src2, MIRConstant.makeInt(-1), src2);
    }
    @Override
    protected final void emit_g_lnor(MachineRegister qp, LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	if (qp == null) {
	    emit_g_lnor(dest, src1, src2);
	} else {
	    Debug.assert_(false, "unimplemented predicated g_lnor instruction");
	}
    }
    @Override
    protected final void emit_g_pand(LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	if (dest.isRegister() && (src1.isRegister() || (src1.isConstant() && ((MIRConstant) src1).isConstant(13))) && src2.isRegister()) {
	    Sparc64InstructionSet.emit_and((MachineRegister) dest, src1, (MachineRegister) src2, this);
	    return;
	}
	MachineRegister dest_reg, src1_reg, src2_reg;
	if (dest.isRegister()) {
	    dest_reg = (MachineRegister) dest;
	} else {
	    // The first source and the result use untyped temps moved with pmove. src1, the value that
	    // may be an immediate, goes through an int temp instead.
	    dest_reg = MachineRegister.makeTempUntyped();
	    emit_g_pmove(dest_reg, dest);
	}
	if (src1.isRegister()) {
	    src1_reg = (MachineRegister) src1;
	} else {
	    src1_reg = MachineRegister.makeTempInt();
	    emit_g_imove(src1_reg, src1);
	}
	if (src2.isRegister()) {
	    src2_reg = (MachineRegister) src2;
	} else {
	    src2_reg = MachineRegister.makeTempUntyped();
	}
	emit_g_pand(dest_reg, src1_reg, src2_reg);
	if (!(src2.isRegister())) {
	    emit_g_pmove(src2, src2_reg);
	}
    }
    @Override
    protected final void emit_g_pand(MachineRegister qp, LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	if (qp == null) {
	    emit_g_pand(dest, src1, src2);
	} else {
	    Debug.assert_(false, "unimplemented predicated g_pand instruction");
	}
    }
    @Override
    protected final void emit_g_pand(LIRRhs dest, LIRRhs src) {
	// This is the in-place form: dest = dest & src.
	emit_g_pand(dest, src, dest);
    }
    @Override
    protected final void emit_g_pandi(LIRRhs dest, LIRRhs src1, LIRRhs src2) {
	if (dest.isRegister() && (src1.isRegister() || (src1.isConstant() && ((MIRConstant) src1).isConstant(13))) && src2.isRegister()) {
	    Sparc64InstructionSet.emit_and((MachineRegister) dest, src1, (MachineRegister) src2, this);
	    return;
	}
	MachineRegister dest_reg, src1_reg, src2_reg;
	if (dest.isRegister()) {
	    dest_reg = (MachineRegister) dest;
	} else {
	    // Here only the first source uses an untyped temp; src1 and the result use int temps, and
	    // the result is stored back with imove.
	    dest_reg = MachineRegister.makeTempUntyped();
	    emit_g_pmove(dest_reg, dest);
	}
	if (src1.isRegister()) {
	    src1_reg = (MachineRegister) src1;
	} else {
	    src1_reg = MachineRegister.makeTempInt();
	    emit_g_imove(src1_reg, src1);
	}
	if (src2.isRegister()) {
	    src2_reg = (MachineRegister) src2;
	} else {
	    src2_reg = MachineRegister.makeTempInt();
	}
	emit_g_pandi(dest_reg, src1_reg, src2_reg);
	if (!(src2.isRegister())) {
	    emit_g_imove(src2, src2_reg);
	}
    }

    @Override
    protected final void emit_g_por(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Sources are t0 and t1, and t2 is the destination. The second source may be a register or
        // a constant that passes isConstant(13). Any other constant, and any non-register t0 or
        // t2, goes through the temp path below.
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13))) && t2.isRegister()) {
            Sparc64InstructionSet.emit_or((MachineRegister) t0, t1, (MachineRegister) t2, this);
            return;
        }
        
        // Only source operands are loaded up front. The destination temp is left uninitialised,
        // because the OR fully writes it.
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempUntyped();
            emit_g_pmove(t0_synth, t0);
        }
        
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        }
        
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempUntyped();
        }
        
        emit_g_por(t0_synth, t1_synth, t2_synth);
        
        // This store must come after the OR. Moving it earlier would store an unset temp.
        if (!t2.isRegister()) {
            emit_g_pmove(t2, t2_synth);
        }
    }

    @Override
    protected final void emit_g_por(LIRRhs t0, LIRRhs t1) {
        // Two-operand form: t0 is both the first source and the destination.
        emit_g_por(t0, t1, t0);
    }

    @Override
    protected final void emit_g_ppor(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // The ppor variants emit exactly the same code as por.
        emit_g_por(t0, t1, t2);
    }

    @Override
    protected final void emit_g_ppor(LIRRhs t0, LIRRhs t1) {
        emit_g_por(t0, t1);
    }

    @Override
    protected final void emit_g_pandnz(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // Same operand rule as por: t0 must be a register and t1 a register or a constant passing
        // isConstant(13). There is no destination, so no store-back is needed.
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13)))) {
            // Writing to _g0 discards the AND result and keeps only the condition codes. The
            // branch that follows tests them.
            Sparc64InstructionSet.emit_andcc((MachineRegister) t0, t1, Sparc64RegFileInfo.Sparc64Register._g0, this);
            
            // Tests the 64-bit (xcc) flags, so a nonzero AND in the upper 32 bits also takes the
            // branch. The pt form predicts taken.
            Sparc64InstructionSet.emit_bne_pt_xcc(makeBranchTarget(lab), this);
            // Fills the branch delay slot, so no unrelated instruction runs after the branch.
            Sparc64InstructionSet.emit_nop(this);
            
            return;
        }
        
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempUntyped();
            emit_g_pmove(t0_synth, t0);
        }
        
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        }
        
        emit_g_pandnz(t0_synth, t1_synth, lab);
    }

    @Override
    protected final void emit_g_pandnz_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // Needs no separate code, because emit_g_pandnz already predicts taken.
        emit_g_pandnz(t0, t1, lab);
    }

    @Override
    protected final void emit_g_pandnz_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13)))) {
            Sparc64InstructionSet.emit_andcc((MachineRegister) t0, t1, Sparc64RegFileInfo.Sparc64Register._g0, this);
            
            // The only difference from emit_g_pandnz is the pn (predict not taken) hint.
            Sparc64InstructionSet.emit_bne_pn_xcc(makeBranchTarget(lab), this);
            Sparc64InstructionSet.emit_nop(this);
            
            return;
        }
        
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempUntyped();
            emit_g_pmove(t0_synth, t0);
        }
        
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        }
        
        emit_g_pandnz_pbnt(t0_synth, t1_synth, lab);
    }

    @Override
    protected final void emit_g_fsub(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Single-precision subtract. Unlike the integer ops, no constant form exists, so every
        // non-register operand is moved through a float temp.
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            Sparc64InstructionSet.emit_fsubs((MachineRegister) t0, (MachineRegister) t1, (MachineRegister) t2, this);
            return;
        }
        
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempFloat();
        }
        
        emit_g_fsub(t0_synth, t1_synth, t2_synth);
        
        if (!t2.isRegister()) {
            emit_g_fmove(t2, t2_synth);
        }
    }

    @Override
    protected final void emit_g_fsub(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Only the unpredicated form is supported. A non-null qp reaches Debug.assert_ with false
        // and emits nothing here. The other predicated overloads follow the same rule.
        if (qp == null) {
            emit_g_fsub(t0, t1, t2);
        } else {
            Debug.assert_(false, "unimplemented predicated g_fsub instruction");
        }
    }

    @Override
    protected final void emit_g_fsub(LIRRhs t0, LIRRhs t1) {
        emit_g_fsub(t0, t1, t0);
    }

    @Override
    protected final void emit_g_fadd(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            Sparc64InstructionSet.emit_fadds((MachineRegister) t0, (MachineRegister) t1, (MachineRegister) t2, this);
            return;
        }
        
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempFloat();
        }
        
        emit_g_fadd(t0_synth, t1_synth, t2_synth);
        
        if (!t2.isRegister()) {
            emit_g_fmove(t2, t2_synth);
        }
    }

    @Override
    protected final void emit_g_fadd(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null) {
            emit_g_fadd(t0, t1, t2);
        } else {
            Debug.assert_(false, "unimplemented predicated g_fadd instruction");
        }
    }

    @Override
    protected final void emit_g_fadd(LIRRhs t0, LIRRhs t1) {
        emit_g_fadd(t0, t1, t0);
    }

    @Override
    protected final void emit_g_fmul(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            Sparc64InstructionSet.emit_fmuls((MachineRegister) t0, (MachineRegister) t1, (MachineRegister) t2, this);
            return;
        }
        
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempFloat();
        }
        
        emit_g_fmul(t0_synth, t1_synth, t2_synth);
        
        if (!t2.isRegister()) {
            emit_g_fmove(t2, t2_synth);
        }
    }

    @Override
    protected final void emit_g_fmul(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null) {
            emit_g_fmul(t0, t1, t2);
        } else {
            Debug.assert_(false, "unimplemented predicated g_fmul instruction");
        }
    }

    @Override
    protected final void emit_g_fmul(LIRRhs t0, LIRRhs t1) {
        emit_g_fmul(t0, t1, t0);
    }

    @Override
    protected final void emit_g_fdiv(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            Sparc64InstructionSet.emit_fdivs((MachineRegister) t0, (MachineRegister) t1, (MachineRegister) t2, this);
            return;
        }
        
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempFloat();
        }
        
        emit_g_fdiv(t0_synth, t1_synth, t2_synth);
        
        if (!t2.isRegister()) {
            emit_g_fmove(t2, t2_synth);
        }
    }

    @Override
    protected final void emit_g_fdiv(LIRRhs t0, LIRRhs t1) {
        emit_g_fdiv(t0, t1, t0);
    }

    @Override
    protected final void emit_g_frem(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // There is no single-precision remainder instruction. Both operands are widened to
            // double and the runtime's double remainder is called. The result is then narrowed
            // back, so a float remainder is computed with double-precision arithmetic.
            MachineRegister t3 = MachineRegister.makeTempDouble();
            MachineRegister t4 = MachineRegister.makeTempDouble();
            
            emit_g_f2d(t4, t0);
            emit_g_f2d(t3, t1);
            
            // The function pointer is loaded from a table reached through the context register.
            // Its displacement is the table offset minus VMC_EOPTR_EOTAG_OTHERU plus the function
            // index times 8, since each slot is 8 bytes. Index 3, for example, adds 24.
            MemoryLocation fnptr = new MemoryLocation(this.getCtxReg(), VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_REM * 8);
            
            MachineRegister ctx = this.getCtxReg();
            
            // The context goes first, then the dividend (from t0) and then the divisor (from t1).
            // Swapping t4 and t3 would reverse the operation. t4 also receives the result, because
            // the dividend is no longer needed after the call.
            this.emit_g_dcall(fnptr, new LIRRhs[] {ctx, t4, t3}, t4);
            
            // This is the only write to t2 on this path. Before it, t2 is never touched, so t2 may
            // alias t0 or t1.
            emit_g_d2f(t2, t4);
            
            return;
        }
        
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempFloat();
        }
        
        emit_g_frem(t0_synth, t1_synth, t2_synth);
        
        if (!t2.isRegister()) {
            emit_g_fmove(t2, t2_synth);
        }
    }

    @Override
    protected final void emit_g_frem(LIRRhs t0, LIRRhs t1) {
        emit_g_frem(t0, t1, t0);
    }

    @Override
    protected final void emit_g_fneg(LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isRegister()) {
            // fnegs takes the source first and the destination second. That is the reverse of this
            // method's (destination, source) parameter order.
            Sparc64InstructionSet.emit_fnegs((MachineRegister) t1, (MachineRegister) t0, this);
            return;
        }
        
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
        }
        
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        
        emit_g_fneg(t0_synth, t1_synth);
        
        if (!t0.isRegister()) {
            emit_g_fmove(t0, t0_synth);
        }
    }

    @Override
    protected final void emit_g_fneg(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null) {
            emit_g_fneg(t0, t1);
        } else {
            Debug.assert_(false, "unimplemented predicated g_fneg instruction");
        }
    }

    @Override
    protected final void emit_g_fma(LIRRhs t0, LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        // Computes t3 = t0 * t1 + t2 with a separate multiply and add. The product is rounded to
        // single before the add, so results can differ from a fused multiply-add.
        MachineRegister t4 = MachineRegister.makeTempFloat();
        emit_g_fmul(t0, t1, t4);
        emit_g_fadd(t4, t2, t3);
    }

    @Override
    protected final void emit_g_fma(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        if (qp == null) {
            emit_g_fma(t0, t1, t2, t3);
        } else {
            Debug.assert_(false, "unimplemented predicated g_fma instruction");
        }
    }

    @Override
    protected final void emit_g_fnma(LIRRhs t0, LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        // Computes t3 = -(t0 * t1 + t2). The temp t4 holds both the product and the sum.
        MachineRegister t4 = MachineRegister.makeTempFloat();
        emit_g_fmul(t0, t1, t4);
        emit_g_fadd(t4, t2, t4);
        emit_g_fneg(t3, t4);
    }

    @Override
    protected final void emit_g_fnma(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        if (qp == null) {
            emit_g_fnma(t0, t1, t2, t3);
        } else {
            Debug.assert_(false, "unimplemented predicated g_fnma instruction");
        }
    }

    @Override
    protected final void emit_g_fmna(LIRRhs t0, LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        // Computes t3 = t2 - t0 * t1.
        MachineRegister t4 = MachineRegister.makeTempFloat();
        emit_g_fmul(t0, t1, t4);
        emit_g_fsub(t2, t4, t3);
    }

    @Override
    protected final void emit_g_fmna(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        if (qp == null) {
            emit_g_fmna(t0, t1, t2, t3);
        } else {
            Debug.assert_(false, "unimplemented predicated g_fmna instruction");
        }
    }

    @Override
    protected final void emit_g_fms(LIRRhs t0, LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        // Computes t3 = t0 * t1 - t2.
        MachineRegister t4 = MachineRegister.makeTempFloat();
        emit_g_fmul(t0, t1, t4);
        emit_g_fsub(t4, t2, t3);
    }

    @Override
    protected final void emit_g_fms(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        if (qp == null) {
            emit_g_fms(t0, t1, t2, t3);
        } else {
            Debug.assert_(false, "unimplemented predicated g_fms instruction");
        }
    }

    @Override
    protected final void emit_g_fnms(LIRRhs t0, LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        // Computes t3 = -(t0 * t1 - t2).
        MachineRegister t4 = MachineRegister.makeTempFloat();
        emit_g_fmul(t0, t1, t4);
        emit_g_fsub(t4, t2, t4);
        emit_g_fneg(t3, t4);
    }

    @Override
    protected final void emit_g_fnms(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        if (qp == null) {
            emit_g_fnms(t0, t1, t2, t3);
        } else {
            Debug.assert_(false, "unimplemented predicated g_fnms instruction");
        }
    }

    @Override
    protected final void emit_g_fnm(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Computes t2 = -(t0 * t1). The product is written to t2 before it is negated in place, so
        // a memory t2 is stored twice.
        emit_g_fmul(t0, t1, t2);
        emit_g_fneg(t2, t2);
    }

    @Override
    protected final void emit_g_fnm(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null) {
            emit_g_fnm(t0, t1, t2);
        } else {
            Debug.assert_(false, "unimplemented predicated g_fnm instruction");
        }
    }

    @Override
    protected final void emit_g_fna(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Computes t2 = -(t0 + t1), negating t2 in place.
        emit_g_fadd(t0, t1, t2);
        emit_g_fneg(t2, t2);
    }

    @Override
    protected final void emit_g_fna(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null) {
            emit_g_fna(t0, t1, t2);
        } else {
            Debug.assert_(false, "unimplemented predicated g_fna instruction");
        }
    }

    @Override
    protected final void emit_g_fns(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Computes t2 = -(t0 - t1). The negate must follow the subtract, because it reads the
        // difference from t2.
        emit_g_fsub(t0, t1, t2);
        emit_g_fneg(t2, t2);
    }

    @Override
    protected final void emit_g_fns(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null) {
            emit_g_fns(t0, t1, t2);
        } else {
            Debug.assert_(false, "unimplemented predicated g_fns instruction");
        }
    }

    @Override
    protected final void emit_g_ladd(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Addition is commutative, so either source may be the immediate. If only t0 qualifies,
        // the second branch swaps the sources into the instruction's register and immediate slots.
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13))) && t2.isRegister()) {
            // ADD     $t0, $t1, $t2
            Sparc64InstructionSet.emit_add((MachineRegister) t0, t1, (MachineRegister) t2, this);
            return;
        } else if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(13))) && t1.isRegister() && t2.isRegister()) {
            // ADD     $t1, $t0, $t2
            Sparc64InstructionSet.emit_add((MachineRegister) t1, t0, (MachineRegister) t2, this);
            return;
        } else {
            // Reached when at least one operand is neither a register nor (for a source) a
            // constant passing isConstant(13). Long temps and lmove keep all 64 bits.
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            
            MachineRegister t2_synth;
            if (t2.isRegister()) {
                t2_synth = (MachineRegister) t2;
            } else {
                t2_synth = MachineRegister.makeTempLong();
            }
            
            emit_g_ladd(t0_synth, t1_synth, t2_synth);
            
            if (!t2.isRegister()) {
                emit_g_lmove(t2, t2_synth);
            }
        }
    }

    @Override
    protected final void emit_g_ladd(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null) {
            emit_g_ladd(t0, t1, t2);
        } else {
            Debug.assert_(false, "unimplemented predicated g_ladd instruction");
        }
    }

    @Override
    protected final void emit_g_ladd(LIRRhs t0, LIRRhs t1) {
        emit_g_ladd(t0, t1, t0);
    }

    @Override
    protected final void emit_g_lmul(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // MULX multiplies full 64-bit registers. As with ladd, the source that is a constant
        // passing isConstant(13) is placed in the second operand.
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13))) && t2.isRegister()) {
            // MULX    $t0, $t1, $t2
            Sparc64InstructionSet.emit_mulx((MachineRegister) t0, t1, (MachineRegister) t2, this);
            return;
        }
        
        // Multiplication is commutative, so a qualifying constant in t0 is handled by swapping it
        // with t1 instead of loading it into a temp.
        if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(13))) && t1.isRegister() && t2.isRegister()) {
            Sparc64InstructionSet.emit_mulx((MachineRegister) t1, t0, (MachineRegister) t2, this);
            return;
        }
        
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }
        
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }
        
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempLong();
        }
        
        emit_g_lmul(t0_synth, t1_synth, t2_synth);
        
        if (!t2.isRegister()) {
            emit_g_lmove(t2, t2_synth);
        }
    }

    @Override
    protected final void emit_g_lmul(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null) {
            emit_g_lmul(t0, t1, t2);
        } else {
            Debug.assert_(false, "unimplemented predicated g_lmul instruction");
        }
    }

    @Override
    protected final void emit_g_lsub(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isConstant() && ((MIRConstant) t0).isWithin(0L, 0L) && t1.isRegister() && t2.isRegister()) {
            // SUB     %g0, $t1, $t2
            Sparc64InstructionSet.emit_sub(Sparc64RegFileInfo.Sparc64Register._g0, t1, (MachineRegister) t2, this);
            return;
        }
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13))) && t2.isRegister()) {
            // SUB     $t0, $t1, $t2
            Sparc64InstructionSet.emit_sub((MachineRegister) t0, t1, (MachineRegister) t2, this);
            return;
        }

        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }

        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }

        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempLong();
        }

        emit_g_lsub(t0_synth, t1_synth, t2_synth);

        if (!t2.isRegister()) {
            emit_g_lmove(t2, t2_synth);
        }
    }

    @Override
    protected final void emit_g_lsub(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null) {
            emit_g_lsub(t0, t1, t2);
        } else {
            Debug.assert_(false, "unimplemented predicated g_lsub instruction");
        }
    }

    @Override
    protected final void emit_g_lsub(LIRRhs t0, LIRRhs t1) {
        emit_g_lsub(t0, t1, t0);
    }

    @Override
    protected final void emit_g_lshl(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // The shift count is an int; the shifted value and the result are 64 bits wide.
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(1L, 1L) && t2.isRegister()) {
            // ADD     $t0, $t0, $t2
            Sparc64InstructionSet.emit_add((MachineRegister) t0, t0, (MachineRegister) t2, this);
            return;
        }
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13))) && t2.isRegister()) {
            // SLLX    $t0, $t1, $t2
            Sparc64InstructionSet.emit_sllx((MachineRegister) t0, t1, (MachineRegister) t2, this);
            return;
        }

        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }

        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        }

        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempLong();
        }

        emit_g_lshl(t0_synth, t1_synth, t2_synth);

        if (!t2.isRegister()) {
            emit_g_lmove(t2, t2_synth);
        }
    }

    @Override
    protected final void emit_g_lshl(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null) {
            emit_g_lshl(t0, t1, t2);
        } else {
            Debug.assert_(false, "unimplemented predicated g_lshl instruction");
        }
    }

    @Override
    protected final void emit_g_lshl(LIRRhs t0, LIRRhs t1) {
        emit_g_lshl(t0, t1, t0);
    }

    @Override
    protected final void emit_g_lshr(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // The shift count is an int; the shifted value and the result are 64 bits wide.
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13))) && t2.isRegister()) {
            // SRAX    $t0, $t1, $t2
            Sparc64InstructionSet.emit_srax((MachineRegister) t0, t1, (MachineRegister) t2, this);
            return;
        }

        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }

        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        }

        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempLong();
        }

        emit_g_lshr(t0_synth, t1_synth, t2_synth);

        if (!t2.isRegister()) {
            emit_g_lmove(t2, t2_synth);
        }
    }

    @Override
    protected final void emit_g_lshr(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null) {
            emit_g_lshr(t0, t1, t2);
        } else {
            Debug.assert_(false, "unimplemented predicated g_lshr instruction");
        }
    }

    @Override
    protected final void emit_g_lshr(LIRRhs t0, LIRRhs t1) {
        emit_g_lshr(t0, t1, t0);
    }

    @Override
    protected final void emit_g_lushr(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // The shift count is an int; the shifted value and the result are 64 bits wide.
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13))) && t2.isRegister()) {
            // SRLX    $t0, $t1, $t2
            Sparc64InstructionSet.emit_srlx((MachineRegister) t0, t1, (MachineRegister) t2, this);
            return;
        }

        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }

        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        }

        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempLong();
        }

        emit_g_lushr(t0_synth, t1_synth, t2_synth);

        if (!t2.isRegister()) {
            emit_g_lmove(t2, t2_synth);
        }
    }

    @Override
    protected final void emit_g_lushr(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null) {
            emit_g_lushr(t0, t1, t2);
        } else {
            Debug.assert_(false, "unimplemented predicated g_lushr instruction");
        }
    }

    @Override
    protected final void emit_g_lushr(LIRRhs t0, LIRRhs t1) {
        emit_g_lushr(t0, t1, t0);
    }

    @Override
    protected final void emit_g_lsh1add(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13))) && t2.isRegister()) {
            // t2 = (t0 << 1) + t1
            MachineRegister temp = MachineRegister.makeTempLong();
            Sparc64InstructionSet.emit_add((MachineRegister) t0, t0, temp, this);
            Sparc64InstructionSet.emit_add(temp, t1, (MachineRegister) t2, this);
            return;
        }

        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }

        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }

        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempLong();
        }

        emit_g_lsh1add(t0_synth, t1_synth, t2_synth);

        if (!t2.isRegister()) {
            emit_g_lmove(t2, t2_synth);
        }
    }

    @Override
    protected final void emit_g_lsh1add(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null) {
            emit_g_lsh1add(t0, t1, t2);
        } else {
            Debug.assert_(false, "unimplemented predicated g_lsh1add instruction");
        }
    }

    @Override
    protected final void emit_g_lsh1add(LIRRhs t0, LIRRhs t1) {
        emit_g_lsh1add(t0, t1, t0);
    }

    @Override
    protected final void emit_g_lsh2add(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13))) && t2.isRegister()) {
            // t2 = (t0 << 2) + t1
            MachineRegister temp = MachineRegister.makeTempLong();
            Sparc64InstructionSet.emit_sllx((MachineRegister) t0, MIRConstant.makeInt(2), temp, this);
            Sparc64InstructionSet.emit_add(temp, t1, (MachineRegister) t2, this);
            return;
        }

        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }

        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }

        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempLong();
        }

        emit_g_lsh2add(t0_synth, t1_synth, t2_synth);

        if (!t2.isRegister()) {
            emit_g_lmove(t2, t2_synth);
        }
    }

    @Override
    protected final void emit_g_lsh2add(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null) {
            emit_g_lsh2add(t0, t1, t2);
        } else {
            Debug.assert_(false, "unimplemented predicated g_lsh2add instruction");
        }
    }

    @Override
    protected final void emit_g_lsh2add(LIRRhs t0, LIRRhs t1) {
        emit_g_lsh2add(t0, t1, t0);
    }

    @Override
    protected final void emit_g_lsh3add(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13))) && t2.isRegister()) {
            // t2 = (t0 << 3) + t1
            MachineRegister temp = MachineRegister.makeTempLong();
            Sparc64InstructionSet.emit_sllx((MachineRegister) t0, MIRConstant.makeInt(3), temp, this);
            Sparc64InstructionSet.emit_add(temp, t1, (MachineRegister) t2, this);
            return;
        }

        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }

        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }

        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempLong();
        }

        emit_g_lsh3add(t0_synth, t1_synth, t2_synth);

        if (!t2.isRegister()) {
            emit_g_lmove(t2, t2_synth);
        }
    }

    @Override
    protected final void emit_g_lsh3add(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null) {
            emit_g_lsh3add(t0, t1, t2);
        } else {
            Debug.assert_(false, "unimplemented predicated g_lsh3add instruction");
        }
    }

    @Override
    protected final void emit_g_lsh3add(LIRRhs t0, LIRRhs t1) {
        emit_g_lsh3add(t0, t1, t0);
    }

    @Override
    protected final void emit_g_lsh4add(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // t2 = (t0 << 4) + t1
        MachineRegister temp = MachineRegister.makeTempLong();
        emit_g_lshl(t0, MIRConstant.makeInt(4), temp);
        emit_g_ladd(temp, t1, t2);
    }

    @Override
    protected final void emit_g_lsh4add(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null) {
            emit_g_lsh4add(t0, t1, t2);
        } else {
            Debug.assert_(false, "unimplemented predicated g_lsh4add instruction");
        }
    }

    @Override
    protected final void emit_g_lneg(LIRRhs dst, LIRRhs src) {
        emit_g_lsub(MIRConstant.makeLong(0L), src, dst);
    }

    @Override
    protected final void emit_g_lneg(MachineRegister qp, LIRRhs dst, LIRRhs src) {
        if (qp == null) {
            emit_g_lneg(dst, src);
        } else {
            Debug.assert_(false, "unimplemented predicated g_lneg instruction");
        }
    }

    @Override
    protected final void emit_g_ldiv(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13))) && t2.isRegister()) {
            // SDIVX   $t0, $t1, $t2
            Sparc64InstructionSet.emit_sdivx((MachineRegister) t0, t1, (MachineRegister) t2, this);
            return;
        }

        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }

        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }

        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempLong();
        }

        emit_g_ldiv(t0_synth, t1_synth, t2_synth);

        if (!t2.isRegister()) {
            emit_g_lmove(t2, t2_synth);
        }
    }

    @Override
    protected final void emit_g_ldiv(LIRRhs t0, LIRRhs t1) {
        emit_g_ldiv(t0, t1, t0);
    }

    @Override
    protected final void emit_g_lrem(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13))) && t2.isRegister()) {
            // t2 = t0 - (t0 / t1) * t1; the product is kept in a temp so that t2 may be t0 or t1
            MachineRegister quot = MachineRegister.makeTempLong();
            Sparc64InstructionSet.emit_sdivx((MachineRegister) t0, t1, quot, this);
            Sparc64InstructionSet.emit_mulx(quot, t1, quot, this);
            Sparc64InstructionSet.emit_sub((MachineRegister) t0, quot, (MachineRegister) t2, this);
            return;
        }

        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }

        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }

        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempLong();
        }

        emit_g_lrem(t0_synth, t1_synth, t2_synth);

        if (!t2.isRegister()) {
            emit_g_lmove(t2, t2_synth);
        }
    }

    @Override
    protected final void emit_g_lrem(LIRRhs t0, LIRRhs t1) {
        emit_g_lrem(t0, t1, t0);
    }

    @Override
    protected final void emit_g_ldivmod(LIRRhs lhs, LIRRhs rhs, LIRRhs quot, LIRRhs rem) {
        if (lhs.isRegister() &&
            (rhs.isRegister() || (rhs.isConstant() && ((MIRConstant) rhs).isConstant(13))) &&
            quot.isRegister() && rem.isRegister()) {
            // One sdivx serves both results; the remainder is lhs - quot * rhs. The quotient and
            // the product go through temps, so quot and rem may be the same registers as lhs or rhs.
            MachineRegister quotTmp = MachineRegister.makeTempLong();
            MachineRegister prodTmp = MachineRegister.makeTempLong();
            Sparc64InstructionSet.emit_sdivx((MachineRegister) lhs, rhs, quotTmp, this);
            Sparc64InstructionSet.emit_mulx(quotTmp, rhs, prodTmp, this);
            Sparc64InstructionSet.emit_sub((MachineRegister) lhs, prodTmp, (MachineRegister) rem, this);
            emit_g_lmove(quot, quotTmp);
            return;
        }

        MachineRegister lhsSynth;
        if (lhs.isRegister()) {
            lhsSynth = (MachineRegister) lhs;
        } else {
            lhsSynth = MachineRegister.makeTempLong();
            emit_g_lmove(lhsSynth, lhs);
        }

        MachineRegister rhsSynth;
        if (rhs.isRegister()) {
            rhsSynth = (MachineRegister) rhs;
        } else {
            rhsSynth = MachineRegister.makeTempLong();
            emit_g_lmove(rhsSynth, rhs);
        }

        MachineRegister quotSynth;
        if (quot.isRegister()) {
            quotSynth = (MachineRegister) quot;
        } else {
            quotSynth = MachineRegister.makeTempLong();
        }

        MachineRegister remSynth;
        if (rem.isRegister()) {
            remSynth = (MachineRegister) rem;
        } else {
            remSynth = MachineRegister.makeTempLong();
        }

        emit_g_ldivmod(lhsSynth, rhsSynth, quotSynth, remSynth);

        if (!quot.isRegister()) {
            emit_g_lmove(quot, quotSynth);
        }
        if (!rem.isRegister()) {
            emit_g_lmove(rem, remSynth);
        }
    }

    @Override
    protected final void emit_g_lextr(LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3) {
        // t1 is the field position and t2 its length. The left shift moves the field's top bit to
        // bit 63 and the arithmetic right shift by 64 - len brings it down to bit 0, sign-extended.
        MachineRegister temp = MachineRegister.makeTempLong();
        emit_g_lshl(t0, MIRConstant.makeInt((int) (64L - t2.longBits() - t1.longBits())), temp);
        emit_g_lshr(temp, MIRConstant.makeInt((int) (64L - t2.longBits())), t3);
    }

    @Override
    protected final void emit_g_lextr(MachineRegister qp, LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3) {
        if (qp == null) {
            emit_g_lextr(t0, t1, t2, t3);
        } else {
            Debug.assert_(false, "unimplemented predicated g_lextr instruction");
        }
    }

    @Override
    protected final void emit_g_lmul(LIRRhs t0, LIRRhs t1) {
        emit_g_lmul(t0, t1, t0);
    }

    // G_LEXTRU/DEPZ/DEP: We implement this in terms of simpler, more
    // robust instructions.

    @Override
    protected final void emit_g_lextru(LIRRhs src,
                                       MIRConstant pos,
                                       MIRConstant len,
                                       LIRRhs dest) {
        // Positions outside 0..63 and lengths outside 1..64 are not lowered. They reach
        // Debug.assert_, and this method emits nothing for them.
        if (pos.isWithin(0, 63)) {
            // Lengths 1..63 take the mask path. 64 needs its own branch because Java masks a long
            // shift count to 6 bits, so 1L << 64 is 1 and the mask would come out as 0.
            if (len.isWithin(1, 63)) {
                long len_l = len.longBits();
                MachineRegister temp = MachineRegister.makeTempLong();
                emit_g_lshr(src, pos, temp);
                // The low len bits are kept after the shift. With pos = 4 and len = 8 this is (src
                // >> 4) & 0xFF.
                emit_g_land(temp, MIRConstant.makeLong((1L << len_l) - 1 ), dest);
            }
            else if (len.isWithin(64, 64)) {
                // With a full 64-bit length the shift alone leaves every bit from pos upward, so
                // no mask is applied.
                emit_g_lshr(src, pos, dest);
            }
            else {
                Debug.assert_(false, "unexpected g_lextru len immediate");
            }
        }
        else {
            Debug.assert_(false, "unexpected g_lextru pos immediate");
        }
    }

    /**
     * A null qp means the operation is unpredicated and is forwarded unchanged. A non-null qp only
     * triggers the assert, and no code is emitted.
     */
    @Override
    protected final void emit_g_lextru(MachineRegister qp,
                                       LIRRhs src,
                                       MIRConstant pos,
                                       MIRConstant len,
                                       LIRRhs dest) {
        // @TODO: handle predication here!
        if (qp == null) {
            emit_g_lextru(src, pos, len, dest);
        } else {
            Debug.assert_(false, "unimplemented predicated g_lextru instruction");
        }
    }

    @Override
    protected final void emit_g_ldepz(LIRRhs src,
                                      MIRConstant pos, MIRConstant len,
                                      LIRRhs dest) {
        if (pos.isWithin(0, 63)) {
            if (len.isWithin(1, 63)) {
                long len_l = len.longBits();
                MachineRegister temp = MachineRegister.makeTempLong();
                // The mask comes before the shift, so only the low len bits of src move into the
                // field. With pos = 8 and len = 4 this is (src & 0xF) << 8, which fills bits
                // 8..11.
                emit_g_land(src, MIRConstant.makeLong((1L << len_l) - 1 ), temp);
                emit_g_lshl(temp, pos, dest);
            }
            else if (len.isWithin(64, 64)) {
                // With len 64 the shift alone gives the result. Bits shifted past bit 63 are
                // dropped.
                emit_g_lshl(src, pos, dest);
            }
            else {
                Debug.assert_(false, "unexpected g_ldepz len immediate");
            }
        }
        else {
            Debug.assert_(false, "unexpected g_ldepz pos immediate");
        }
    }

    @Override
    protected final void emit_g_ldepz(MachineRegister qp,
                                      LIRRhs src,
                                      MIRConstant pos, MIRConstant len,
                                      LIRRhs dest) {
        // @TODO: handle predication here!
        if (qp == null) {
            emit_g_ldepz(src, pos, len, dest);
        } else {
            Debug.assert_(false, "unimplemented predicated g_ldepz instruction");
        }
    }

    @Override
    protected final void emit_g_ldep(LIRRhs src, LIRRhs base,
                                     MIRConstant pos, MIRConstant len,
                                     LIRRhs dest) {
        if (pos.isWithin(0, 63)) {
            if (len.isWithin(1, 63)) {
                // Worked example, pos = 8, len = 4: fieldBits = src & 0xF, baseBits = base &
                // ~0xF00, and the result is (fieldBits << 8) | baseBits. If pos + len is over 64,
                // the high field bits fall off in both the mask and the shift.
                long pos_l = pos.longBits();
                long len_l = len.longBits();

                MachineRegister baseBits = MachineRegister.makeTempLong();
                MachineRegister fieldBits = MachineRegister.makeTempLong();

                // Keep low len_l bits of src
                emit_g_land(src,
                            MIRConstant.makeLong((1L << len_l) - 1 ),
                            fieldBits);
                // Mask out len_l bits starting at bit pos_l in base
                emit_g_land(base,
                            MIRConstant.makeLong(~(((1L << len_l) - 1) << pos_l)),
                            baseBits);
                // shift len_l low field bits into position, ultimate result
                emit_g_lshl(fieldBits, pos, fieldBits);
                // or together combined result
                emit_g_lor(fieldBits, baseBits, dest);
            }
            else if (len.isWithin(64, 64)) {
                long pos_l = pos.longBits();
                MachineRegister baseBits = MachineRegister.makeTempLong();
                MachineRegister fieldBits = MachineRegister.makeTempLong();

                // With len 64 every src bit from pos upward replaces base. Only the low pos bits
                // of base survive.
                emit_g_lshl(src, pos, fieldBits);
                // ~(-1L << pos) keeps the low pos bits. With pos = 8 the mask is 0xFF. With pos =
                // 0 it is 0, so the result is plain src.
                emit_g_land(base, MIRConstant.makeLong(~(-1L << pos_l)), baseBits);
                emit_g_lor(fieldBits, baseBits, dest);
            }
            else {
                Debug.assert_(false, "unexpected g_ldep len immediate");
            }
        }
        else {
            Debug.assert_(false, "unexpected g_ldep pos immediate");
        }
    }

    @Override
    protected final void emit_g_ldep(MachineRegister qp,
                                     LIRRhs src, LIRRhs base,
                                     MIRConstant pos, MIRConstant len,
                                     LIRRhs dest) {
        // @TODO: handle predication here!
        if (qp == null) {
            emit_g_ldep(src, base, pos, len, dest);
        } else {
            Debug.assert_(false, "unimplemented predicated g_ldep instruction");
        }
    }

    @Override
    protected final void emit_g_dadd(LIRRhs left,
                                     LIRRhs right,
                                     LIRRhs result) {
        // Only when all three operands are registers is faddd emitted directly.
        if (left.isRegister() &&
            right.isRegister() &&
            result.isRegister())
            Sparc64InstructionSet.emit_faddd((MachineRegister) left,
                                             (MachineRegister) right,
                                             (MachineRegister) result,
                                             this);
        else {
            // The slow path loads memory or constant operands into temporary double registers. The
            // recursive call then always takes the register path, so it recurses one level at
            // most.
            MachineRegister leftReg;
            if (left.isRegister())
                leftReg = (MachineRegister) left;
            else {
                leftReg = MachineRegister.makeTempDouble();
                emit_g_dmove(leftReg, left);
            }
            MachineRegister rightReg;
            if (right.isRegister())
                rightReg = (MachineRegister) right;
            else {
                rightReg = MachineRegister.makeTempDouble();
                emit_g_dmove(rightReg, right);
            }
            MachineRegister resultReg;
            if (result.isRegister())
                resultReg = (MachineRegister) result;
            else {
                // The result temporary is only written, so it is not loaded first.
                resultReg = MachineRegister.makeTempDouble();
            }

            emit_g_dadd(leftReg, rightReg, resultReg);

            // The value computed in the temporary is stored back to the non-register destination.
            if (! result.isRegister())
                emit_g_dmove(result, resultReg);
        }
    }

    @Override
    protected final void emit_g_dadd(MachineRegister qp,
                                     LIRRhs left,
                                     LIRRhs right,
                                     LIRRhs result) {
        // @TODO: handle predication here!
        if (qp == null) {
            emit_g_dadd(left, right, result);
        } else {
            Debug.assert_(false, "unimplemented predicated g_dadd instruction");
        }
    }

    @Override
    protected final void emit_g_dadd(LIRRhs left,
                                     LIRRhs right) {
        // The two-operand form accumulates into left. If left is not a register it is loaded,
        // updated and stored back by the three-operand path.
        emit_g_dadd(left, right, left);
    }

    @Override
    protected final void emit_g_dsub(LIRRhs left,
                                     LIRRhs right,
                                     LIRRhs result) {
        if (left.isRegister() &&
            right.isRegister() &&
            result.isRegister())
            Sparc64InstructionSet.emit_fsubd((MachineRegister) left,
                                             (MachineRegister) right,
                                             (MachineRegister) result,
                                             this);
        else {
            MachineRegister leftReg;
            if (left.isRegister())
                leftReg = (MachineRegister) left;
            else {
                leftReg = MachineRegister.makeTempDouble();
                emit_g_dmove(leftReg, left);
            }
            MachineRegister rightReg;
            if (right.isRegister())
                rightReg = (MachineRegister) right;
            else {
                rightReg = MachineRegister.makeTempDouble();
                emit_g_dmove(rightReg, right);
            }
            MachineRegister resultReg;
            if (result.isRegister())
                resultReg = (MachineRegister) result;
            else {
                resultReg = MachineRegister.makeTempDouble();
            }

            emit_g_dsub(leftReg, rightReg, resultReg);

            if (! result.isRegister())
                emit_g_dmove(result, resultReg);
        }
    }

    @Override
    protected final void emit_g_dsub(MachineRegister qp,
                                     LIRRhs left,
                                     LIRRhs right,
                                     LIRRhs result) {
        // @TODO: handle predication here!
        if (qp == null) {
            emit_g_dsub(left, right, result);
        } else {
            Debug.assert_(false, "unimplemented predicated g_dsub instruction");
        }
    }

    @Override
    protected final void emit_g_dsub(LIRRhs left,
                                     LIRRhs right) {
        emit_g_dsub(left, right, left);
    }

    @Override
    protected final void emit_g_dmul(LIRRhs left,
                                     LIRRhs right,
                                     LIRRhs result) {
        if (left.isRegister() &&
            right.isRegister() &&
            result.isRegister())
            Sparc64InstructionSet.emit_fmuld((MachineRegister) left,
                                             (MachineRegister) right,
                                             (MachineRegister) result,
                                             this);
        else {
            MachineRegister leftReg;
            if (left.isRegister())
                leftReg = (MachineRegister) left;
            else {
                leftReg = MachineRegister.makeTempDouble();
                emit_g_dmove(leftReg, left);
            }
            MachineRegister rightReg;
            if (right.isRegister())
                rightReg = (MachineRegister) right;
            else {
                rightReg = MachineRegister.makeTempDouble();
                emit_g_dmove(rightReg, right);
            }
            MachineRegister resultReg;
            if (result.isRegister())
                resultReg = (MachineRegister) result;
            else {
                resultReg = MachineRegister.makeTempDouble();
            }

            emit_g_dmul(leftReg, rightReg, resultReg);

            if (! result.isRegister())
                emit_g_dmove(result, resultReg);
        }
    }

    @Override
    protected final void emit_g_dmul(MachineRegister qp,
                                     LIRRhs left,
                                     LIRRhs right,
                                     LIRRhs result) {
        // @TODO: handle predication here!
        if (qp == null) {
            emit_g_dmul(left, right, result);
        } else {
            Debug.assert_(false, "unimplemented predicated g_dmul instruction");
        }
    }

    @Override
    protected final void emit_g_dmul(LIRRhs left,
                                     LIRRhs right) {
        emit_g_dmul(left, right, left);
    }

    @Override
    protected final void emit_g_dstrmul(LIRRhs left,
                                        LIRRhs right,
                                        LIRRhs result) {
        // On this backend the strict multiply is the same instruction sequence as the ordinary
        // one.
        emit_g_dmul(left, right, result);
    }

    @Override
    protected final void emit_g_dstrmul(MachineRegister qp,
                                        LIRRhs left,
                                        LIRRhs right,
                                        LIRRhs result) {
        // @TODO: handle predication here!
        if (qp == null) {
            emit_g_dstrmul(left, right, result);
        } else {
            Debug.assert_(false, "unimplemented predicated g_dstrmul instruction");
        }
    }

    @Override
    protected final void emit_g_dstrmul(LIRRhs left, LIRRhs right) {
        emit_g_dstrmul(left, right, left);
    }

    @Override
    protected final void emit_g_ddiv(LIRRhs left, LIRRhs right,
                                     LIRRhs result) {
        if (left.isRegister() &&
            right.isRegister() &&
            result.isRegister())
            Sparc64InstructionSet.emit_fdivd((MachineRegister) left,
                                             (MachineRegister) right,
                                             (MachineRegister) result,
                                             this);
        else {
            MachineRegister leftReg;
            if (left.isRegister())
                leftReg = (MachineRegister) left;
            else {
                leftReg = MachineRegister.makeTempDouble();
                emit_g_dmove(leftReg, left);
            }
            MachineRegister rightReg;
            if (right.isRegister())
                rightReg = (MachineRegister) right;
            else {
                rightReg = MachineRegister.makeTempDouble();
                emit_g_dmove(rightReg, right);
            }
            MachineRegister resultReg;
            if (result.isRegister())
                resultReg = (MachineRegister) result;
            else {
                resultReg = MachineRegister.makeTempDouble();
            }

            emit_g_ddiv(leftReg, rightReg, resultReg);

            if (! result.isRegister())
                emit_g_dmove(result, resultReg);
        }
    }

    @Override
    protected final void emit_g_ddiv(LIRRhs left, LIRRhs right) {
        emit_g_ddiv(left, right, left);
    }

    @Override
    protected final void emit_g_dstrdiv(LIRRhs left, LIRRhs right,
                                        LIRRhs result) {
        // Strict division likewise reuses the ordinary division sequence.
        emit_g_ddiv(left, right, result);
    }

    @Override
    protected final void emit_g_dstrdiv(LIRRhs left, LIRRhs right) {
        emit_g_dstrdiv(left, right, left);
    }

    @Override
    protected final void emit_g_drem(LIRRhs left, LIRRhs right,
                                     LIRRhs result) {
        // No remainder instruction is emitted. With all-register operands the result comes from a
        // runtime function reached through a pointer table in the context.
        if (left.isRegister() &&
            right.isRegister() &&
            result.isRegister()) {

            // @@@ Need a helper to compute a memory location corresponding to any
            // of the function pointers in the eoz context.
            MemoryLocation fnptr =
                new MemoryLocation(getCtxReg(), (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
                                                 VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                                                 (VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_REM * 8)));
            // The context register is passed as the first call argument, ahead of the two doubles.
            MachineRegister ctx = getCtxReg();

            emit_g_dcall(fnptr, new LIRRhs[] { ctx, left, right }, result);
        }
        else {
            MachineRegister leftReg;
            if (left.isRegister())
                leftReg = (MachineRegister) left;
            else {
                leftReg = MachineRegister.makeTempDouble();
                emit_g_dmove(leftReg, left);
            }
            MachineRegister rightReg;
            if (right.isRegister())
                rightReg = (MachineRegister) right;
            else {
                rightReg = MachineRegister.makeTempDouble();
                emit_g_dmove(rightReg, right);
            }
            MachineRegister resultReg;
            if (result.isRegister())
                resultReg = (MachineRegister) result;
            else {
                resultReg = MachineRegister.makeTempDouble();
            }
    
            // After staging, all three operands are registers, so this call goes through the
            // runtime-function path.
            emit_g_drem(leftReg, rightReg, resultReg);
    
            if (! result.isRegister())
                emit_g_dmove(result, resultReg);
        }
    }

    @Override
    protected final void emit_g_drem(LIRRhs left, LIRRhs right) {
        emit_g_drem(left, right, left);
    }

    @Override
    protected final void emit_g_dneg(LIRRhs dest, LIRRhs src) {
        // The generic order here is dest, src. fnegd and fsqrtd take src first, then dest.
        if (dest.isRegister() &&
            src.isRegister()) {
            Sparc64InstructionSet.emit_fnegd((MachineRegister) src,
                                             (MachineRegister) dest,
                                             this);
        } else {
            MachineRegister destReg;
            if (dest.isRegister())
                destReg = (MachineRegister) dest;
            else {
                // The destination temporary is only written, then stored back below.
                destReg = MachineRegister.makeTempDouble();
            }
            MachineRegister srcReg;
            if (src.isRegister())
                srcReg = (MachineRegister) src;
            else {
                srcReg = MachineRegister.makeTempDouble();
                emit_g_dmove(srcReg, src);
            }

            emit_g_dneg(destReg, srcReg);

            if (! dest.isRegister())
                emit_g_dmove(dest, destReg);
        }
    }

    @Override
    protected final void emit_g_dneg(MachineRegister qp, LIRRhs dest,
                                     LIRRhs src) {
        // @TODO: handle predication here!
        if (qp == null) {
            emit_g_dneg(dest, src);
        } else {
            Debug.assert_(false, "unimplemented predicated g_dneg instruction");
        }
    }

    @Override
    protected final void emit_g_dma(LIRRhs factor1, LIRRhs factor2, LIRRhs addend,
                                    LIRRhs dest) {
        // ie, DEST = FACTOR1 * FACTOR2 + ADDEND
        MachineRegister product = MachineRegister.makeTempDouble();
        // The multiply and the add are separate instructions, each rounded. The result can
        // therefore differ from a single-rounding fused multiply-add.
        emit_g_dmul(factor1, factor2, product);
        emit_g_dadd(product, addend, dest);
    }

    @Override
    protected final void emit_g_dma(MachineRegister qp,
                                    LIRRhs factor1, LIRRhs factor2,
                                    LIRRhs addend, LIRRhs dest) {
        // ie, DEST = FACTOR1 * FACTOR2 + ADDEND
        // @TODO: handle predication here!
        if (qp == null) {
            emit_g_dma(factor1, factor2, addend, dest);
        } else {
            Debug.assert_(false, "unimplemented predicated g_dma instruction");
        }
    }

    @Override
    protected final void emit_g_dnma(LIRRhs factor1, LIRRhs factor2, LIRRhs addend,
                                     LIRRhs dest) {
        // ie, DEST = -(FACTOR1 * FACTOR2 + ADDEND)
        MachineRegister product = MachineRegister.makeTempDouble();
        // product holds the unrounded-once sum before negation, so dest is written only by the
        // final negate.
        emit_g_dmul(factor1, factor2, product);
        // product is both an input and the output of the add. This is safe because the add reads
        // it before writing.
        emit_g_dadd(product, addend, product);
        // The whole sum is negated, giving -(f1*f2 + addend) rather than -(f1*f2) + addend.
        emit_g_dneg(dest, product);
    }

    @Override
    protected final void emit_g_dnma(MachineRegister qp,
                                     LIRRhs factor1, LIRRhs factor2,
                                     LIRRhs addend, LIRRhs dest) {
        // ie, DEST = -(FACTOR1 * FACTOR2 + ADDEND)
        // @TODO: handle predication here!
        if (qp == null) {
            emit_g_dnma(factor1, factor2, addend, dest);
        } else {
            Debug.assert_(false, "unimplemented predicated g_dnma instruction");
        }
    }

    @Override
    protected final void emit_g_dmna(LIRRhs factor1, LIRRhs factor2, LIRRhs minuend,
                                     LIRRhs dest) {
        // ie, DEST = MINUEND - FACTOR1 * FACTOR2
        MachineRegister product = MachineRegister.makeTempDouble();
        emit_g_dmul(factor1, factor2, product);
        // Operand order matters: minuend - product, the reverse of emit_g_dms.
        emit_g_dsub(minuend, product, dest);
    }

    @Override
    protected final void emit_g_dmna(MachineRegister qp,
                                     LIRRhs factor1, LIRRhs factor2,
                                     LIRRhs minuend, LIRRhs dest) {
        // ie, DEST = MINUEND - FACTOR1 * FACTOR2
        // @TODO: handle predication here!
        if (qp == null) {
            emit_g_dmna(factor1, factor2, minuend, dest);
        } else {
            Debug.assert_(false, "unimplemented predicated g_dmna instruction");
        }
    }

    @Override
    protected final void emit_g_dms(LIRRhs factor1, LIRRhs factor2, LIRRhs subtrahend,
                                    LIRRhs dest) {
        // ie, DEST = FACTOR1 * FACTOR2 - SUBTRAHEND
        MachineRegister product = MachineRegister.makeTempDouble();
        emit_g_dmul(factor1, factor2, product);
        emit_g_dsub(product, subtrahend, dest);
    }

    @Override
    protected final void emit_g_dms(MachineRegister qp,
                                    LIRRhs factor1, LIRRhs factor2,
                                    LIRRhs subtrahend, LIRRhs dest) {
        // ie, DEST = FACTOR1 * FACTOR2 - SUBTRAHEND
        // @TODO: handle predication here!
        if (qp == null) {
            emit_g_dms(factor1, factor2, subtrahend, dest);
        } else {
            Debug.assert_(false, "unimplemented predicated g_dms instruction");
        }
    }

    @Override
    protected final void emit_g_dnms(LIRRhs factor1, LIRRhs factor2, LIRRhs subtrahend,
                                     LIRRhs dest) {
        // ie, DEST = -(FACTOR1 * FACTOR2 - SUBTRAHEND)
        MachineRegister product = MachineRegister.makeTempDouble();
        emit_g_dmul(factor1, factor2, product);
        // The subtraction is product - subtrahend, negated afterwards, so the result equals
        // subtrahend - f1*f2 apart from the sign of a zero result.
        emit_g_dsub(product, subtrahend, product);
        emit_g_dneg(dest, product);
    }

    @Override
    protected final void emit_g_dnms(MachineRegister qp,
                                     LIRRhs factor1, LIRRhs factor2,
                                     LIRRhs subtrahend, LIRRhs dest) {
        // ie, DEST = - (FACTOR1 * FACTOR2 - SUBTRAHEND)
        // @TODO: handle predication here!
        if (qp == null) {
            emit_g_dnms(factor1, factor2, subtrahend, dest);
        } else {
            Debug.assert_(false, "unimplemented predicated g_dnms instruction");
        }
    }

    @Override
    protected final void emit_g_dnm(LIRRhs factor1, LIRRhs factor2, LIRRhs dest) {
        // ie, DEST = - (FACTOR1 * FACTOR2)
        emit_g_dmul(factor1, factor2, dest);
        // dest is the output of the multiply and then negated in place. If dest is memory, this
        // stores, reloads and stores again.
        emit_g_dneg(dest, dest);
    }

    @Override
    protected final void emit_g_dnm(MachineRegister qp,
                                    LIRRhs factor1, LIRRhs factor2, LIRRhs dest) {
        // ie, DEST = - (FACTOR1 * FACTOR2)
        // @TODO: handle predication here!
        if (qp == null) {
            emit_g_dnm(factor1, factor2, dest);
        } else {
            Debug.assert_(false, "unimplemented predicated g_dnm instruction");
        }
    }

    @Override
    protected final void emit_g_dna(LIRRhs left, LIRRhs right, LIRRhs dest) {
        // ie, DEST = - (LEFT + RIGHT)
        emit_g_dadd(left, right, dest);
        // The same in-place pattern applies. dest holds the sum until the negate overwrites it.
        emit_g_dneg(dest, dest);
    }

    @Override
    protected final void emit_g_dna(MachineRegister qp,
                                    LIRRhs left, LIRRhs right, LIRRhs dest) {
        // ie, DEST = - (LEFT + RIGHT)
        // @TODO: handle predication here!
        if (qp == null) {
            emit_g_dna(left, right, dest);
        } else {
            Debug.assert_(false, "unimplemented predicated g_dna instruction");
        }
    }

    @Override
    protected final void emit_g_dns(LIRRhs left, LIRRhs right, LIRRhs dest) {
        // ie, DEST = - (LEFT - RIGHT)
        emit_g_dsub(left, right, dest);
        emit_g_dneg(dest, dest);
    }

    @Override
    protected final void emit_g_dns(MachineRegister qp,
                                    LIRRhs left, LIRRhs right, LIRRhs dest) {
        // ie, DEST = - (LEFT - RIGHT)
        // @TODO: handle predication here!
        if (qp == null) {
            emit_g_dns(left, right, dest);
        } else {
            Debug.assert_(false, "unimplemented predicated g_dns instruction");
        }
    }

    @Override
    protected final void emit_g_dpow(LIRRhs left,LIRRhs right,LIRRhs result) {
        // pow, atan2, rint, floor, ceil, IEEEremainder and the transcendental ops below all
        // delegate to their strict forms. There is no separate non-strict lowering here.
        emit_g_dstrpow(left, right, result);
    }

    @Override
    protected final void emit_g_datan2(LIRRhs left, LIRRhs right,LIRRhs result) {
        emit_g_dstratan2(left, right, result);
    }

    @Override
    protected final void emit_g_drint(LIRRhs dest, LIRRhs src) {
        emit_g_dstrrint(dest, src);
    }

    @Override
    protected final void emit_g_dfloor(LIRRhs dest, LIRRhs src) {
        emit_g_dstrfloor(dest, src);
    }

    @Override
    protected final void emit_g_dceil(LIRRhs dest, LIRRhs src) {
        emit_g_dstrceil(dest, src);
    }

    @Override
    protected final void emit_g_dIEEEremainder(LIRRhs left,LIRRhs right,
                                               LIRRhs result) {
        emit_g_dstrIEEEremainder(left, right, result);
    }

    @Override
    protected final void emit_g_dsqrt(LIRRhs dest, LIRRhs src) {
        // Square root has a direct instruction, so only the operands need staging, unlike drem.
        if (dest.isRegister() &&
            src.isRegister()) {
            Sparc64InstructionSet.emit_fsqrtd((MachineRegister) src,
                                              (MachineRegister) dest,
                                              this);
        } else {
            MachineRegister destReg;
            if (dest.isRegister())
                destReg = (MachineRegister) dest;
            else {
                destReg = MachineRegister.makeTempDouble();
            }
            MachineRegister srcReg;
            if (src.isRegister())
                srcReg = (MachineRegister) src;
            else {
                srcReg = MachineRegister.makeTempDouble();
                emit_g_dmove(srcReg, src);
            }

            emit_g_dsqrt(destReg, srcReg);

            if (! dest.isRegister())
                emit_g_dmove(dest, destReg);
        }
    }

    @Override
    protected final void emit_g_dlog(LIRRhs dest, LIRRhs src) {
        emit_g_dstrlog(dest, src);
    }

    @Override
    protected final void emit_g_dexp(LIRRhs dest, LIRRhs src) {
        emit_g_dstrexp(dest, src);
    }

    @Override
    protected final void emit_g_datan(LIRRhs dest, LIRRhs src) {
        emit_g_dstratan(dest, src);
    }

    @Override
    protected final void emit_g_dacos(LIRRhs dest, LIRRhs src) {
        emit_g_dstracos(dest, src);
    }

    @Override
    protected final void emit_g_dasin(LIRRhs dest, LIRRhs src) {
        emit_g_dstrasin(dest, src);
    }

    @Override
    protected final void emit_g_dtan(LIRRhs dest, LIRRhs src) {
        emit_g_dstrtan(dest, src);
    }

    @Override
    protected final void emit_g_dsin(LIRRhs dest, LIRRhs src) {
        emit_g_dstrsin(dest, src);
    }

    @Override
    protected final void emit_g_dcos(LIRRhs dest, LIRRhs src) {
        emit_g_dstrcos(dest, src);
    }

  @Override
  protected final void emit_g_dstrpow(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    // The call target is read from a table slot addressed off the context register: the fastcall
    // table when a fastcall is defined for this index, else the plain function table. The tag
    // constant is subtracted from the displacement, and each slot is 8 bytes, so index 3 lands 24
    // bytes past the table start.
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_POW) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
                          VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_POW * 8));
    MachineRegister ctx = getCtxReg();
    // The context register is always the first argument, then the operands in order; the double
    // result goes to t0, so t0 is the destination here, unlike padd where t2 is.
    emit_g_dcall(fnptr, new LIRRhs[]{ctx, t1, t2}, t0);
  }

  @Override
  protected final void emit_g_dstratan2(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ATAN2) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
                          VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ATAN2 * 8));
    MachineRegister ctx = getCtxReg();
    emit_g_dcall(fnptr, new LIRRhs[]{ctx, t1, t2}, t0);
  }

  @Override
  protected final void emit_g_dstrrint(LIRRhs t0, LIRRhs t1) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_RINT) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
                          VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_RINT * 8));
    MachineRegister ctx = getCtxReg();
    emit_g_dcall(fnptr, new LIRRhs[]{ctx, t1}, t0);
  }

  @Override
  protected final void emit_g_dstrfloor(LIRRhs t0, LIRRhs t1) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_FLOOR) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
                          VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_FLOOR * 8));
    MachineRegister ctx = getCtxReg();
    emit_g_dcall(fnptr, new LIRRhs[]{ctx, t1}, t0);
  }

  @Override
  protected final void emit_g_dstrceil(LIRRhs t0, LIRRhs t1) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_CEIL) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
                          VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_CEIL * 8));
    MachineRegister ctx = getCtxReg();
    emit_g_dcall(fnptr, new LIRRhs[]{ctx, t1}, t0);
  }

  @Override
  protected final void emit_g_dstrIEEEremainder(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_IEEE_REMAINDER) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
                          VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU +
          VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_IEEE_REMAINDER * 8));
    MachineRegister ctx = getCtxReg();
    emit_g_dcall(fnptr, new LIRRhs[]{ctx, t1, t2}, t0);
  }

  @Override
  protected final void emit_g_dstrsqrt(LIRRhs t0, LIRRhs t1) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_SQRT) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
                          VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_SQRT * 8));
    MachineRegister ctx = getCtxReg();
    emit_g_dcall(fnptr, new LIRRhs[]{ctx, t1}, t0);
  }

  @Override
  protected final void emit_g_dstrlog(LIRRhs t0, LIRRhs t1) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_LOG) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
                          VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_LOG * 8));
    MachineRegister ctx = getCtxReg();
    emit_g_dcall(fnptr, new LIRRhs[]{ctx, t1}, t0);
  }

  @Override
  protected final void emit_g_dstrexp(LIRRhs t0, LIRRhs t1) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_EXP) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
                          VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_EXP * 8));
    MachineRegister ctx = getCtxReg();
    emit_g_dcall(fnptr, new LIRRhs[]{ctx, t1}, t0);
  }

  @Override
  protected final void emit_g_dstratan(LIRRhs t0, LIRRhs t1) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ATAN) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
                          VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ATAN * 8));
    MachineRegister ctx = getCtxReg();
    emit_g_dcall(fnptr, new LIRRhs[]{ctx, t1}, t0);
  }

  @Override
  protected final void emit_g_dstracos(LIRRhs t0, LIRRhs t1) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ACOS) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
                          VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ACOS * 8));
    MachineRegister ctx = getCtxReg();
    emit_g_dcall(fnptr, new LIRRhs[]{ctx, t1}, t0);
  }

  @Override
  protected final void emit_g_dstrasin(LIRRhs t0, LIRRhs t1) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ASIN) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
                          VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ASIN * 8));
    MachineRegister ctx = getCtxReg();
    emit_g_dcall(fnptr, new LIRRhs[]{ctx, t1}, t0);
  }

  @Override
  protected final void emit_g_dstrtan(LIRRhs t0, LIRRhs t1) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_TAN) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
                          VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_TAN * 8));
    MachineRegister ctx = getCtxReg();
    emit_g_dcall(fnptr, new LIRRhs[]{ctx, t1}, t0);
  }

  @Override
  protected final void emit_g_dstrsin(LIRRhs t0, LIRRhs t1) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_SIN) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
                          VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_SIN * 8));
    MachineRegister ctx = getCtxReg();
    emit_g_dcall(fnptr, new LIRRhs[]{ctx, t1}, t0);
  }

  @Override
  protected final void emit_g_dstrcos(LIRRhs t0, LIRRhs t1) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_COS) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
                          VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_COS * 8));
    MachineRegister ctx = getCtxReg();
    emit_g_dcall(fnptr, new LIRRhs[]{ctx, t1}, t0);
  }

  /**
   * Pointer add t2 = t0 + t1, lowered to a long add. The destination must be a register and t0 a
   * register or memory location; any other operand shape is first moved into temporaries.
   */
  @Override
  protected final void emit_g_padd(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    // && binds tighter than ||: fall back when t0 is neither register nor memory, or when t2 is
    // not a register.
    if (!t0.isRegister() && !t0.isMemory() || !t2.isRegister()) {
      MachineRegister t0_synth;
      if (t0.isRegister()) {
        t0_synth = (MachineRegister)t0;
      } else {
        t0_synth = MachineRegister.makeTempUntyped();
        emit_g_pmove(t0_synth, t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
        t1_synth = (MachineRegister)t1;
      } else {
        // The offset is moved with an int move into an int temporary, while the base and result
        // use untyped temporaries.
        t1_synth = MachineRegister.makeTempInt();
        emit_g_imove(t1_synth, t1);
      }
      MachineRegister t2_synth;
      if (t2.isRegister()) {
        t2_synth = (MachineRegister)t2;
      } else {
        // No move into this temporary is needed because it only receives the result, which is
        // stored to t2 after the add.
        t2_synth = MachineRegister.makeTempUntyped();
      }
      // All three operands are registers now, so this call skips the fallback and cannot recurse
      // again.
      emit_g_padd(t0_synth, t1_synth, t2_synth);
      if (!t2.isRegister()) {
        emit_g_pmove(t2, t2_synth);
      }
      return;
    }
    if (t0.isMemory()) {
      // Memory operands are reshaped to an addressing mode the long add accepts before the add is
      // emitted.
      t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 3, 13, 0, false);
    }
    if (t1.isMemory()) {
      t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 3, 13, 0, false);
    }
    // The pointer add is emitted as a 64-bit long add regardless of VMType.POINTER_SIZE.
    emit_g_ladd(t0, t1, t2);
  }

  @Override
  protected final void emit_g_padd(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    // Only the unpredicated form is lowered; a non-null predicate reaches an assertion and emits
    // nothing.
    if (qp == null) {
      emit_g_padd(t0, t1, t2);
    } else {
      Debug.assert_(false, "unimplemented predicated g_padd instruction");
    }
  }

  @Override
  protected final void emit_g_padd(LIRRhs t0, LIRRhs t1) {
    // Two-operand form: t0 is both the first source and the destination.
    emit_g_padd(t0, t1, t0);
  }

  @Override
  protected final void emit_g_psub(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    // Same operand legalisation as padd, with a long subtract as the final instruction.
    if (!t0.isRegister() && !t0.isMemory() || !t2.isRegister()) {
      MachineRegister t0_synth;
      if (t0.isRegister()) {
        t0_synth = (MachineRegister)t0;
      } else {
        t0_synth = MachineRegister.makeTempUntyped();
        emit_g_pmove(t0_synth, t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
        t1_synth = (MachineRegister)t1;
      } else {
        t1_synth = MachineRegister.makeTempInt();
        emit_g_imove(t1_synth, t1);
      }
      MachineRegister t2_synth;
      if (t2.isRegister()) {
        t2_synth = (MachineRegister)t2;
      } else {
        t2_synth = MachineRegister.makeTempUntyped();
      }
      emit_g_psub(t0_synth, t1_synth, t2_synth);
      if (!t2.isRegister()) {
        emit_g_pmove(t2, t2_synth);
      }
      return;
    }
    if (t0.isMemory()) {
      t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 3, 13, 0, false);
    }
    if (t1.isMemory()) {
      t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 3, 13, 0, false);
    }
    emit_g_lsub(t0, t1, t2);
  }

  @Override
  protected final void emit_g_psub(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    if (qp == null) {
      emit_g_psub(t0, t1, t2);
    } else {
      Debug.assert_(false, "unimplemented predicated g_psub instruction");
    }
  }

  @Override
  protected final void emit_g_psub(LIRRhs t0, LIRRhs t1) {
    emit_g_psub(t0, t1, t0);
  }

  @Override
  protected final void emit_g_pdiff(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    // With 8-byte pointers the difference is computed in a long temporary and narrowed to int, so
    // only the low 32 bits survive; a difference of 0x100000010 becomes 0x10. Smaller pointers
    // subtract directly as ints.
    if (VMType.POINTER_SIZE == 8) {
      MachineRegister t3 = MachineRegister.makeTempLong();
      emit_g_lsub(t0, t1, t3);
      emit_g_l2i(t2, t3);
    } else {
      emit_g_isub(t0, t1, t2);
    }
  }

  @Override
  protected final void emit_g_pdiff(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    if (qp == null) {
      emit_g_pdiff(t0, t1, t2);
    } else {
      Debug.assert_(false, "unimplemented predicated g_pdiff instruction");
    }
  }

  @Override
  protected final void emit_g_b1mcopy(MachineRegister t0, MachineRegister t1, LIRRhs t2) {
    // Element copies call the runtime memcpy entry with t0, t1 and a byte count; for 1-byte
    // elements the count passes through unchanged.
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
                          VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY * 8));
    emit_g_vcall(fnptr, new LIRRhs[]{t0, t1, t2});
  }

  @Override
  protected final void emit_g_b2mcopy(MachineRegister t0, MachineRegister t1, LIRRhs t2) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
                          VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY * 8));
    MachineRegister t3 = MachineRegister.makeTempInt();
    // Adding the count to itself doubles it into a byte count: 7 elements become 14 bytes.
    emit_g_iadd(t2, t2, t3);
    emit_g_vcall(fnptr, new LIRRhs[]{t0, t1, t3});
  }

  @Override
  protected final void emit_g_b4mcopy(MachineRegister t0, MachineRegister t1, LIRRhs t2) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
                          VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY * 8));
    MachineRegister t3 = MachineRegister.makeTempInt();
    // Shifting by 2 scales by 4: 5 elements become 20 bytes. The byte count is an int, so counts
    // that overflow when scaled wrap.
    emit_g_ishl(t2, MIRConstant.makeInt(2), t3);
    emit_g_vcall(fnptr, new LIRRhs[]{t0, t1, t3});
  }

  @Override
  protected final void emit_g_b8mcopy(MachineRegister t0, MachineRegister t1, LIRRhs t2) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
                          VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY * 8));
    MachineRegister t3 = MachineRegister.makeTempInt();
    // Shifting by 3 scales by 8: 5 elements become 40 bytes.
    emit_g_ishl(t2, MIRConstant.makeInt(3), t3);
    emit_g_vcall(fnptr, new LIRRhs[]{t0, t1, t3});
  }

  @Override
  protected final void emit_g_pmcopy(MachineRegister t0, MachineRegister t1, LIRRhs t2) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
                          VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY * 8));
    MachineRegister t3 = MachineRegister.makeTempInt();
    // Shifting by VMC_EOREF_SIZE_LOG scales a count of references to bytes: with 8-byte
    // references, 5 become 40 bytes.
    emit_g_ishl(t2, MIRConstant.makeInt(VMConstants.VMC_EOREF_SIZE_LOG), t3);
    emit_g_vcall(fnptr, new LIRRhs[]{t0, t1, t3});
  }

  /**
   * Lowers a 1-byte-element block move to a call to the memmove runtime entry. vsize is passed
   * unscaled because element and byte counts are equal.
   */
  @Override
  protected final void emit_g_b1mmove(MachineRegister vdest,
                                      MachineRegister vsrc,
                                      LIRRhs vsize) {
    // The target address is the context register plus a table offset, minus
    // VMC_EOPTR_EOTAG_OTHERU, plus an 8-byte slot for the memmove entry. The fastcall table (FCS)
    // is used only when isFastcallDefined reports the memmove index; otherwise the plain function
    // table (FNS) is used. Every move variant below repeats this expression, so change them all
    // together.
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
      (isFastcallDefined(oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE) ?
         oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
           oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
             oracle.aurora.zephyr.vm.VMConstants.VMC_EOPTR_EOTAG_OTHERU +
               oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
    emit_g_vcall(fnptr, new LIRRhs[] {vdest, vsrc, vsize});
  }
  @Override
  protected final void emit_g_b2mmove(MachineRegister vdest,
                                      MachineRegister vsrc,
                                      LIRRhs vsize) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
      (isFastcallDefined(oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE) ?
         oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
           oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
             oracle.aurora.zephyr.vm.VMConstants.VMC_EOPTR_EOTAG_OTHERU +
               oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
    MachineRegister t3 = MachineRegister.makeTempInt();
    // Doubling turns a count of 2-byte elements into a byte count, e.g. 5 elements become 10
    // bytes. The result goes into a fresh temp so vsize, which may be a constant, is never
    // overwritten.
    emit_g_iadd(vsize, vsize, t3);
    emit_g_vcall(fnptr, new LIRRhs[] {vdest, vsrc, t3});
  }
  @Override
  protected final void emit_g_b4mmove(MachineRegister vdest,
                                      MachineRegister vsrc,
                                      LIRRhs vsize) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
      (isFastcallDefined(oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE) ?
         oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
           oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
             oracle.aurora.zephyr.vm.VMConstants.VMC_EOPTR_EOTAG_OTHERU +
               oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
    MachineRegister t3 = MachineRegister.makeTempInt();
    // Shifting left by 2 scales a count of 4-byte elements to bytes, e.g. 6 becomes 24.
    emit_g_ishl(vsize, MIRConstant.makeInt(2), t3);
    emit_g_vcall(fnptr, new LIRRhs[] {vdest, vsrc, t3});
  }
  @Override
  protected final void emit_g_b8mmove(MachineRegister vdest,
                                      MachineRegister vsrc,
                                      LIRRhs vsize) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
      (isFastcallDefined(oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE) ?
         oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
           oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
             oracle.aurora.zephyr.vm.VMConstants.VMC_EOPTR_EOTAG_OTHERU +
               oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
    MachineRegister t3 = MachineRegister.makeTempInt();
    // Shifting left by 3 scales a count of 8-byte elements to bytes, e.g. 6 becomes 48.
    emit_g_ishl(vsize, MIRConstant.makeInt(3), t3);
    emit_g_vcall(fnptr, new LIRRhs[] {vdest, vsrc, t3});
  }
  @Override
  protected final void emit_g_pmmove(MachineRegister vdest,
                                     MachineRegister vsrc,
                                     LIRRhs vsize) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
      (isFastcallDefined(oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE) ?
         oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
           oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
             oracle.aurora.zephyr.vm.VMConstants.VMC_EOPTR_EOTAG_OTHERU +
               oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
    MachineRegister t3 = MachineRegister.makeTempInt();
    // Shifting by VMC_EOREF_SIZE_LOG scales a count of references to bytes. With a value of 3, 4
    // references become 32 bytes.
    emit_g_ishl(vsize, MIRConstant.makeInt(oracle.aurora.zephyr.vm.VMConstants.VMC_EOREF_SIZE_LOG), t3);
    emit_g_vcall(fnptr, new LIRRhs[] {vdest, vsrc, t3});
  }
  /**
   * The "f" variants emit exactly the same call as the plain ones, so any handling of copy
   * direction happens in the called runtime routine, not here.
   */
  @Override
  protected final void emit_g_b1mmovef(MachineRegister vdest,
                                       MachineRegister vsrc,
                                       LIRRhs vsize) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
      (isFastcallDefined(oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE) ?
         oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
           oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
             oracle.aurora.zephyr.vm.VMConstants.VMC_EOPTR_EOTAG_OTHERU +
               oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
    emit_g_vcall(fnptr, new LIRRhs[] {vdest, vsrc, vsize});
  }
  @Override
  protected final void emit_g_b2mmovef(MachineRegister vdest,
                                       MachineRegister vsrc,
                                       LIRRhs vsize) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
      (isFastcallDefined(oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE) ?
         oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
           oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
             oracle.aurora.zephyr.vm.VMConstants.VMC_EOPTR_EOTAG_OTHERU +
               oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
    MachineRegister t3 = MachineRegister.makeTempInt();
    emit_g_iadd(vsize, vsize, t3);
    emit_g_vcall(fnptr, new LIRRhs[] {vdest, vsrc, t3});
  }
  @Override
  protected final void emit_g_b4mmovef(MachineRegister vdest,
                                       MachineRegister vsrc,
                                       LIRRhs vsize) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
      (isFastcallDefined(oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE) ?
         oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
           oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
             oracle.aurora.zephyr.vm.VMConstants.VMC_EOPTR_EOTAG_OTHERU +
               oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
    MachineRegister t3 = MachineRegister.makeTempInt();
    emit_g_ishl(vsize, MIRConstant.makeInt(2), t3);
    emit_g_vcall(fnptr, new LIRRhs[] {vdest, vsrc, t3});
  }
  @Override
  protected final void emit_g_b8mmovef(MachineRegister vdest,
                                       MachineRegister vsrc,
                                       LIRRhs vsize) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
      (isFastcallDefined(oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE) ?
         oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
           oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
             oracle.aurora.zephyr.vm.VMConstants.VMC_EOPTR_EOTAG_OTHERU +
               oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
    MachineRegister t3 = MachineRegister.makeTempInt();
    emit_g_ishl(vsize, MIRConstant.makeInt(3), t3);
    emit_g_vcall(fnptr, new LIRRhs[] {vdest, vsrc, t3});
  }
  @Override
  protected final void emit_g_pmmovef(MachineRegister vdest,
                                      MachineRegister vsrc,
                                      LIRRhs vsize) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
      (isFastcallDefined(oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE) ?
         oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
           oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
             oracle.aurora.zephyr.vm.VMConstants.VMC_EOPTR_EOTAG_OTHERU +
               oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
    MachineRegister t3 = MachineRegister.makeTempInt();
    emit_g_ishl(vsize, MIRConstant.makeInt(oracle.aurora.zephyr.vm.VMConstants.VMC_EOREF_SIZE_LOG), t3);
    emit_g_vcall(fnptr, new LIRRhs[] {vdest, vsrc, t3});
  }
  /**
   * The "b" variants also emit the same call as the plain and "f" ones.
   */
  @Override
  protected final void emit_g_b1mmoveb(MachineRegister vdest,
                                       MachineRegister vsrc,
                                       LIRRhs vsize) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
      (isFastcallDefined(oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE) ?
         oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
           oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
             oracle.aurora.zephyr.vm.VMConstants.VMC_EOPTR_EOTAG_OTHERU +
               oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
    emit_g_vcall(fnptr, new LIRRhs[] {vdest, vsrc, vsize});
  }
  @Override
  protected final void emit_g_b2mmoveb(MachineRegister vdest,
                                       MachineRegister vsrc,
                                       LIRRhs vsize) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
      (isFastcallDefined(oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE) ?
         oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
           oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
             oracle.aurora.zephyr.vm.VMConstants.VMC_EOPTR_EOTAG_OTHERU +
               oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
    MachineRegister t3 = MachineRegister.makeTempInt();
    emit_g_iadd(vsize, vsize, t3);
    emit_g_vcall(fnptr, new LIRRhs[] {vdest, vsrc, t3});
  }
  @Override
  protected final void emit_g_b4mmoveb(MachineRegister vdest,
                                       MachineRegister vsrc,
                                       LIRRhs vsize) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
      (isFastcallDefined(oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE) ?
         oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
           oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
             oracle.aurora.zephyr.vm.VMConstants.VMC_EOPTR_EOTAG_OTHERU +
               oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
    MachineRegister t3 = MachineRegister.makeTempInt();
    emit_g_ishl(vsize, MIRConstant.makeInt(2), t3);
    emit_g_vcall(fnptr, new LIRRhs[] {vdest, vsrc, t3});
  }
  @Override
  protected final void emit_g_b8mmoveb(MachineRegister vdest,
                                       MachineRegister vsrc,
                                       LIRRhs vsize) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
      (isFastcallDefined(oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE) ?
         oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
           oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
             oracle.aurora.zephyr.vm.VMConstants.VMC_EOPTR_EOTAG_OTHERU +
               oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
    MachineRegister t3 = MachineRegister.makeTempInt();
    emit_g_ishl(vsize, MIRConstant.makeInt(3), t3);
    emit_g_vcall(fnptr, new LIRRhs[] {vdest, vsrc, t3});
  }
  @Override
  protected final void emit_g_pmmoveb(MachineRegister vdest,
                                      MachineRegister vsrc,
                                      LIRRhs vsize) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
      (isFastcallDefined(oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE) ?
         oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
           oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
             oracle.aurora.zephyr.vm.VMConstants.VMC_EOPTR_EOTAG_OTHERU +
               oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
    MachineRegister t3 = MachineRegister.makeTempInt();
    emit_g_ishl(vsize, MIRConstant.makeInt(oracle.aurora.zephyr.vm.VMConstants.VMC_EOREF_SIZE_LOG), t3);
    emit_g_vcall(fnptr, new LIRRhs[] {vdest, vsrc, t3});
  }

	@Override
	protected final void emit_g_icmpeq(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		// A SPARC cmp takes a register first and either a register or an immediate second. Only
		// constants accepted by isConstant(13) can use the immediate form; larger ones are loaded
		// into a register below.
		if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
			Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
			// Branch on equal using the integer condition codes, with a predict-taken hint.
			Sparc64InstructionSet.emit_be_pt_icc(makeBranchTarget(lab),this);
			// Fills the branch delay slot. The instruction here runs whether or not the branch is
			// taken, so anything placed here instead must be harmless on both paths.
			Sparc64InstructionSet.emit_nop(this);
		} else {
			// Equality is symmetric, so a small constant on the left is compared as cmp t1, t0.
			// This swap would not be valid for ordered comparisons.
			if (t0.isConstant() && ((MIRConstant)t0).isConstant(13) && t1.isRegister()) {
				Sparc64InstructionSet.emit_cmp((MachineRegister)t1, t0, this);
				Sparc64InstructionSet.emit_be_pt_icc(makeBranchTarget(lab),this);
				Sparc64InstructionSet.emit_nop(this);
			} else {
				MachineRegister t0_synth;
				if (t0.isRegister()) {
					t0_synth = (MachineRegister)t0;
				} else {
					// A constant that is too large, or any other non-register operand, is moved
					// into a new temp first.
					t0_synth = MachineRegister.makeTempInt();
					emit_g_imove((MachineRegister)t0_synth, t0);
				}
				MachineRegister t1_synth;
				if (t1.isRegister()) {
					t1_synth = (MachineRegister)t1;
				} else {
					t1_synth = MachineRegister.makeTempInt();
					emit_g_imove((MachineRegister)t1_synth, t1);
				}
				// Both operands are now registers, so this call takes the first branch and the
				// recursion stops after one level.
				emit_g_icmpeq(t0_synth, t1_synth, lab);
			}
		}
	}

	/**
	 * The predict-taken variant simply reuses emit_g_icmpeq, which already emits the pt hint.
	 */
	@Override
	protected final void emit_g_icmpeq_pbt (LIRRhs t0, LIRRhs t1, MIRLabel lab) { emit_g_icmpeq(t0, t1, lab); }

	@Override
	protected final void emit_g_icmpeq_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
			Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
			// Same as emit_g_icmpeq, but the branch carries a predict-not-taken hint.
			Sparc64InstructionSet.emit_be_pn_icc(makeBranchTarget(lab),this);
			Sparc64InstructionSet.emit_nop(this);
		} else {
			if (t0.isConstant() && ((MIRConstant)t0).isConstant(13) && t1.isRegister()) {
				Sparc64InstructionSet.emit_cmp((MachineRegister)t1, t0, this);
				Sparc64InstructionSet.emit_be_pn_icc(makeBranchTarget(lab),this);
				Sparc64InstructionSet.emit_nop(this);
			} else {
				MachineRegister t0_synth;
				if (t0.isRegister()) {
					t0_synth = (MachineRegister)t0;
				} else {
					t0_synth = MachineRegister.makeTempInt();
					emit_g_imove((MachineRegister)t0_synth, t0);
				}
				MachineRegister t1_synth;
				if (t1.isRegister()) {
					t1_synth = (MachineRegister)t1;
				} else {
					t1_synth = MachineRegister.makeTempInt();
					emit_g_imove((MachineRegister)t1_synth, t1);
				}
				emit_g_icmpeq_pbnt(t0_synth, t1_synth, lab);
			}
		}
	}

	/**
	 * This form emits only the cmp, with no branch and no delay-slot nop, so the integer condition
	 * codes are the only result.
	 */
	@Override
	protected final void emit_g_icmpeq(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
		if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
			Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
		} else {
			MachineRegister t0_synth;
			if (t0.isRegister()) {
				t0_synth = (MachineRegister)t0;
			} else {
				t0_synth = MachineRegister.makeTempInt();
				emit_g_imove((MachineRegister)t0_synth, t0);
			}
			MachineRegister t1_synth;
			if (t1.isRegister()) {
				t1_synth = (MachineRegister)t1;
			} else {
				t1_synth = MachineRegister.makeTempInt();
				emit_g_imove((MachineRegister)t1_synth, t1);
			}
			// Re-enters with register operands, which reaches the cmp on the first branch.
			emit_g_icmpeq(pr0, pr1, t0_synth, t1_synth);
		}
	}

	@Override
	protected final void emit_g_icmpne(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
			Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
			// Branch on not equal, followed by the delay-slot nop, in the same pattern as the
			// equality branch.
			Sparc64InstructionSet.emit_bne_pt_icc(makeBranchTarget(lab),this);
			Sparc64InstructionSet.emit_nop(this);
		} else {
			if (t0.isConstant() && ((MIRConstant)t0).isConstant(13) && t1.isRegister()) {
				Sparc64InstructionSet.emit_cmp((MachineRegister)t1, t0, this);
				Sparc64InstructionSet.emit_bne_pt_icc(makeBranchTarget(lab),this);
				Sparc64InstructionSet.emit_nop(this);
			} else {
				MachineRegister t0_synth;
				if (t0.isRegister()) {
					t0_synth = (MachineRegister)t0;
				} else {
					t0_synth = MachineRegister.makeTempInt();
					emit_g_imove((MachineRegister)t0_synth, t0);
				}
				MachineRegister t1_synth;
				if (t1.isRegister()) {
					t1_synth = (MachineRegister)t1;
				} else {
					t1_synth = MachineRegister.makeTempInt();
					emit_g_imove((MachineRegister)t1_synth, t1);
				}
				emit_g_icmpne(t0_synth, t1_synth, lab);
			}
		}
	}

	/**
	 * The predict-taken variant simply reuses emit_g_icmpne, which already emits the pt hint.
	 */
	@Override
	protected final void emit_g_icmpne_pbt (LIRRhs t0, LIRRhs t1, MIRLabel lab) { emit_g_icmpne(t0, t1, lab); }

	@Override
	protected final void emit_g_icmpne_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
			Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
			// Branch on not equal with a predict-not-taken hint. Otherwise this follows
			// emit_g_icmpne exactly.
			Sparc64InstructionSet.emit_bne_pn_icc(makeBranchTarget(lab),this);
			Sparc64InstructionSet.emit_nop(this);
		} else {
			if (t0.isConstant() && ((MIRConstant)t0).isConstant(13) && t1.isRegister()) {
				Sparc64InstructionSet.emit_cmp((MachineRegister)t1, t0, this);
				Sparc64InstructionSet.emit_bne_pn_icc(makeBranchTarget(lab),this);
				Sparc64InstructionSet.emit_nop(this);
			} else {
				MachineRegister t0_synth;
				if (t0.isRegister()) {
					t0_synth = (MachineRegister)t0;
				} else {
					t0_synth = MachineRegister.makeTempInt();
					emit_g_imove((MachineRegister)t0_synth, t0);
				}
				MachineRegister t1_synth;
				if (t1.isRegister()) {
					t1_synth = (MachineRegister)t1;
				} else {
					t1_synth = MachineRegister.makeTempInt();
					emit_g_imove((MachineRegister)t1_synth, t1);
				}
				emit_g_icmpne_pbnt(t0_synth, t1_synth, lab);
			}
		}
	}

	/**
	 * Emits the same cmp as the equality form; the two differ only in which condition is tested
	 * later.
	 */
	@Override
	protected final void emit_g_icmpne(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
		if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
			Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
		} else {
			MachineRegister t0_synth;
			if (t0.isRegister()) {
				t0_synth = (MachineRegister)t0;
			} else {
				t0_synth = MachineRegister.makeTempInt();
				emit_g_imove((MachineRegister)t0_synth, t0);
			}
			MachineRegister t1_synth;
			if (t1.isRegister()) {
				t1_synth = (MachineRegister)t1;
			} else {
				t1_synth = MachineRegister.makeTempInt();
				emit_g_imove((MachineRegister)t1_synth, t1);
			}
			emit_g_icmpne(pr0, pr1, t0_synth, t1_synth);
		}
	}

    /**
     * Signed less-than branch. With no hint suffix it uses the predict-taken (pt) form, which is
     * why the _pbt variant just delegates here.
     */
    @Override
    protected final void emit_g_icmplt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	// We check for constants fitting in a 13 bit field.
	if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
	    // cmp sets icc from t0 - t1, so the branch condition is read with t0 on the left.
	    Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
	    Sparc64InstructionSet.emit_bl_pt_icc(makeBranchTarget(lab), this);
	    // Fills the branch delay slot, so whatever is emitted next does not also run on the taken
	    // path.
	    Sparc64InstructionSet.emit_nop(this);
	    return;
	}
	// Only the second cmp operand can be an immediate, so a small constant on the left is swapped
	// to the right. The condition must then be mirrored: t0 < t1 becomes t1 > t0. For example, 5 <
	// r is emitted as cmp r, 5, which branches when r - 5 > 0 (bg).
	if (t0.isConstant() && ((MIRConstant)t0).isConstant(13) && t1.isRegister()) {
	    Sparc64InstructionSet.emit_cmp((MachineRegister)t1, t0, this);
	    Sparc64InstructionSet.emit_bg_pt_icc(makeBranchTarget(lab), this);
	    Sparc64InstructionSet.emit_nop(this);
	    return;
	}
	// Reached when an operand is a constant too wide for 13 bits, or a constant is paired with
	// another constant. A register operand is kept as is; only the others are loaded into fresh
	// temporaries.
	MachineRegister t0_synth;
	if (t0.isRegister())
	    t0_synth = (MachineRegister)t0;
	else {
	    t0_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t0_synth, t0);
	}
	MachineRegister t1_synth;
	if (t1.isRegister())
	    t1_synth = (MachineRegister)t1;
	else {
	    t1_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t1_synth, t1);
	}
	// Both operands are now registers, so this call takes the first branch and recurses only once.
	emit_g_icmplt(t0_synth, t1_synth, lab);
    }

    /**
     * Predict-taken is the default hint of emit_g_icmplt.
     */
    @Override
    protected final void emit_g_icmplt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	emit_g_icmplt(t0, t1, lab);
    }

    /**
     * Same lowering as emit_g_icmplt, but every branch uses the predict-not-taken (pn) form,
     * including the one reached through the fallback recursion.
     */
    @Override
    protected final void emit_g_icmplt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	// We check for constants fitting in a 13 bit field.
	if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
	    Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
	    Sparc64InstructionSet.emit_bl_pn_icc(makeBranchTarget(lab), this);
	    Sparc64InstructionSet.emit_nop(this);
	    return;
	}
	if (t0.isConstant() && ((MIRConstant)t0).isConstant(13) && t1.isRegister()) {
	    Sparc64InstructionSet.emit_cmp((MachineRegister)t1, t0, this);
	    Sparc64InstructionSet.emit_bg_pn_icc(makeBranchTarget(lab), this);
	    Sparc64InstructionSet.emit_nop(this);
	    return;
	}
	MachineRegister t0_synth;
	if (t0.isRegister())
	    t0_synth = (MachineRegister)t0;
	else {
	    t0_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t0_synth, t0);
	}
	MachineRegister t1_synth;
	if (t1.isRegister())
	    t1_synth = (MachineRegister)t1;
	else {
	    t1_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t1_synth, t1);
	}
	emit_g_icmplt_pbnt(t0_synth, t1_synth, lab);
    }

    /**
     * Compare only: leaves the result in icc for a later consumer and emits no branch. There is no
     * operand swap here, because a swap would invert the meaning of the flags left behind. A
     * constant t0 therefore always goes through a temporary.
     */
    @Override
    protected final void emit_g_icmplt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        // We check for constants fitting in a 13 bit field.
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
            Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister)t0;
        else {
            t0_synth = MachineRegister.makeTempInt();
            emit_g_imove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister)t1;
        else {
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        }
        // pr0 and pr1 pass through unchanged; only the operands are replaced by registers.
        emit_g_icmplt(pr0, pr1, t0_synth, t1_synth);
    }

    /**
     * Unsigned less-than maps to bcs (carry set), since an unsigned t0 - t1 borrows exactly when
     * t0 < t1.
     */
    @Override
    protected final void emit_g_icmplu(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	// We check for constants fitting in a 13 bit field.
	if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
	    Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
	    Sparc64InstructionSet.emit_bcs_pt_icc(makeBranchTarget(lab), this);
	    Sparc64InstructionSet.emit_nop(this);
	    return;
	}
	// Mirrored unsigned form: t0 <u t1 becomes t1 >u t0, hence bgu.
	if (t0.isConstant() && ((MIRConstant)t0).isConstant(13) && t1.isRegister()) {
	    Sparc64InstructionSet.emit_cmp((MachineRegister)t1, t0, this);
	    Sparc64InstructionSet.emit_bgu_pt_icc(makeBranchTarget(lab), this);
	    Sparc64InstructionSet.emit_nop(this);
	    return;
	}
	MachineRegister t0_synth;
	if (t0.isRegister())
	    t0_synth = (MachineRegister)t0;
	else {
	    t0_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t0_synth, t0);
	}
	MachineRegister t1_synth;
	if (t1.isRegister())
	    t1_synth = (MachineRegister)t1;
	else {
	    t1_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t1_synth, t1);
	}
	emit_g_icmplu(t0_synth, t1_synth, lab);
    }

    @Override
    protected final void emit_g_icmplu_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	emit_g_icmplu(t0, t1, lab);
    }

    @Override
    protected final void emit_g_icmplu_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	// We check for constants fitting in a 13 bit field.
	if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
	    Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
	    Sparc64InstructionSet.emit_bcs_pn_icc(makeBranchTarget(lab), this);
	    Sparc64InstructionSet.emit_nop(this);
	    return;
	}
	if (t0.isConstant() && ((MIRConstant)t0).isConstant(13) && t1.isRegister()) {
	    Sparc64InstructionSet.emit_cmp((MachineRegister)t1, t0, this);
	    Sparc64InstructionSet.emit_bgu_pn_icc(makeBranchTarget(lab), this);
	    Sparc64InstructionSet.emit_nop(this);
	    return;
	}
	MachineRegister t0_synth;
	if (t0.isRegister())
	    t0_synth = (MachineRegister)t0;
	else {
	    t0_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t0_synth, t0);
	}
	MachineRegister t1_synth;
	if (t1.isRegister())
	    t1_synth = (MachineRegister)t1;
	else {
	    t1_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t1_synth, t1);
	}
	emit_g_icmplu_pbnt(t0_synth, t1_synth, lab);
    }

    @Override
    protected final void emit_g_icmplu(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        // We check for constants fitting in a 13 bit field.
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
            Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister)t0;
        else {
            t0_synth = MachineRegister.makeTempInt();
            emit_g_imove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister)t1;
        else {
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        }
        emit_g_icmplu(pr0, pr1, t0_synth, t1_synth);
    }

    /**
     * Signed less-or-equal maps to ble; the swapped operand form mirrors it to bge (t1 >= t0).
     */
    @Override
    protected final void emit_g_icmple(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	// We check for constants fitting in a 13 bit field.
	if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
	    Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
	    Sparc64InstructionSet.emit_ble_pt_icc(makeBranchTarget(lab), this);
	    Sparc64InstructionSet.emit_nop(this);
	    return;
	}
	if (t0.isConstant() && ((MIRConstant)t0).isConstant(13) && t1.isRegister()) {
	    Sparc64InstructionSet.emit_cmp((MachineRegister)t1, t0, this);
	    Sparc64InstructionSet.emit_bge_pt_icc(makeBranchTarget(lab), this);
	    Sparc64InstructionSet.emit_nop(this);
	    return;
	}
	MachineRegister t0_synth;
	if (t0.isRegister())
	    t0_synth = (MachineRegister)t0;
	else {
	    t0_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t0_synth, t0);
	}
	MachineRegister t1_synth;
	if (t1.isRegister())
	    t1_synth = (MachineRegister)t1;
	else {
	    t1_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t1_synth, t1);
	}
	emit_g_icmple(t0_synth, t1_synth, lab);
    }

    @Override
    protected final void emit_g_icmple_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	emit_g_icmple(t0, t1, lab);
    }

    @Override
    protected final void emit_g_icmple_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	// We check for constants fitting in a 13 bit field.
	if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
	    Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
	    Sparc64InstructionSet.emit_ble_pn_icc(makeBranchTarget(lab), this);
	    Sparc64InstructionSet.emit_nop(this);
	    return;
	}
	if (t0.isConstant() && ((MIRConstant)t0).isConstant(13) && t1.isRegister()) {
	    Sparc64InstructionSet.emit_cmp((MachineRegister)t1, t0, this);
	    Sparc64InstructionSet.emit_bge_pn_icc(makeBranchTarget(lab), this);
	    Sparc64InstructionSet.emit_nop(this);
	    return;
	}
	MachineRegister t0_synth;
	if (t0.isRegister())
	    t0_synth = (MachineRegister)t0;
	else {
	    t0_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t0_synth, t0);
	}
	MachineRegister t1_synth;
	if (t1.isRegister())
	    t1_synth = (MachineRegister)t1;
	else {
	    t1_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t1_synth, t1);
	}
	emit_g_icmple_pbnt(t0_synth, t1_synth, lab);
    }

    @Override
    protected final void emit_g_icmple(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
	// We check for constants fitting in a 13 bit field.
	if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
	    Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
	    return;
	}
	MachineRegister t0_synth;
	if (t0.isRegister())
	    t0_synth = (MachineRegister)t0;
	else {
	    t0_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t0_synth, t0);
	}
	MachineRegister t1_synth;
	if (t1.isRegister())
	    t1_synth = (MachineRegister)t1;
	else {
	    t1_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t1_synth, t1);
	}
	emit_g_icmple(pr0, pr1, t0_synth, t1_synth);
    }

    /**
     * A null qp means the compare is not predicated and falls through to the plain form. Any
     * predicate register fails the assertion instead of emitting code.
     */
    @Override
    protected final void emit_g_icmple(MachineRegister qp, MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
	if (qp == null)
	    emit_g_icmple(pr0, pr1, t0, t1);
	else
	    Debug.assert_(false, "unimplemented predicated g_icmple instruction");
    }

    /**
     * Unsigned less-or-equal maps to bleu. In the swapped form, t1 >=u t0 is carry clear, hence
     * bcc.
     */
    @Override
    protected final void emit_g_icmpleu(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	// We check for constants fitting in a 13 bit field.
	if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
	    Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
	    Sparc64InstructionSet.emit_bleu_pt_icc(makeBranchTarget(lab), this);
	    Sparc64InstructionSet.emit_nop(this);
	    return;
	}
	if (t0.isConstant() && ((MIRConstant)t0).isConstant(13) && t1.isRegister()) {
	    Sparc64InstructionSet.emit_cmp((MachineRegister)t1, t0, this);
	    Sparc64InstructionSet.emit_bcc_pt_icc(makeBranchTarget(lab), this);
	    Sparc64InstructionSet.emit_nop(this);
	    return;
	}
	MachineRegister t0_synth;
	if (t0.isRegister())
	    t0_synth = (MachineRegister)t0;
	else {
	    t0_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t0_synth, t0);
	}
	MachineRegister t1_synth;
	if (t1.isRegister())
	    t1_synth = (MachineRegister)t1;
	else {
	    t1_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t1_synth, t1);
	}
	emit_g_icmpleu(t0_synth, t1_synth, lab);
    }

    @Override
    protected final void emit_g_icmpleu_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	emit_g_icmpleu(t0, t1, lab);
    }

    @Override
    protected final void emit_g_icmpleu_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	// We check for constants fitting in a 13 bit field.
	if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
	    Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
	    Sparc64InstructionSet.emit_bleu_pn_icc(makeBranchTarget(lab), this);
	    Sparc64InstructionSet.emit_nop(this);
	    return;
	}
	if (t0.isConstant() && ((MIRConstant)t0).isConstant(13) && t1.isRegister()) {
	    Sparc64InstructionSet.emit_cmp((MachineRegister)t1, t0, this);
	    Sparc64InstructionSet.emit_bcc_pn_icc(makeBranchTarget(lab), this);
	    Sparc64InstructionSet.emit_nop(this);
	    return;
	}
	MachineRegister t0_synth;
	if (t0.isRegister())
	    t0_synth = (MachineRegister)t0;
	else {
	    t0_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t0_synth, t0);
	}
	MachineRegister t1_synth;
	if (t1.isRegister())
	    t1_synth = (MachineRegister)t1;
	else {
	    t1_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t1_synth, t1);
	}
	emit_g_icmpleu_pbnt(t0_synth, t1_synth, lab);
    }

    @Override
    protected final void emit_g_icmpleu(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
	// We check for constants fitting in a 13 bit field.
	if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
	    Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
	    return;
	}
	MachineRegister t0_synth;
	if (t0.isRegister())
	    t0_synth = (MachineRegister)t0;
	else {
	    t0_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t0_synth, t0);
	}
	MachineRegister t1_synth;
	if (t1.isRegister())
	    t1_synth = (MachineRegister)t1;
	else {
	    t1_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t1_synth, t1);
	}
	emit_g_icmpleu(pr0, pr1, t0_synth, t1_synth);
    }

    /**
     * Signed greater-than. When the operands are swapped, it mirrors to bl (t1 < t0).
     */
    @Override
    protected final void emit_g_icmpgt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	// We check for constants fitting in a 13 bit field.
	if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
	    Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
	    Sparc64InstructionSet.emit_bg_pt_icc(makeBranchTarget(lab), this);
	    Sparc64InstructionSet.emit_nop(this);
	    return;
	}
	if (t0.isConstant() && ((MIRConstant)t0).isConstant(13) && t1.isRegister()) {
	    Sparc64InstructionSet.emit_cmp((MachineRegister)t1, t0, this);
	    Sparc64InstructionSet.emit_bl_pt_icc(makeBranchTarget(lab), this);
	    Sparc64InstructionSet.emit_nop(this);
	    return;
	}
	MachineRegister t0_synth;
	if (t0.isRegister())
	    t0_synth = (MachineRegister)t0;
	else {
	    t0_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t0_synth, t0);
	}
	MachineRegister t1_synth;
	if (t1.isRegister())
	    t1_synth = (MachineRegister)t1;
	else {
	    t1_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t1_synth, t1);
	}
	emit_g_icmpgt(t0_synth, t1_synth, lab);
    }

    @Override
    protected final void emit_g_icmpgt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	emit_g_icmpgt(t0, t1, lab);
    }

    @Override
    protected final void emit_g_icmpgt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	// We check for constants fitting in a 13 bit field.
	if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
	    Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
	    Sparc64InstructionSet.emit_bg_pn_icc(makeBranchTarget(lab), this);
	    Sparc64InstructionSet.emit_nop(this);
	    return;
	}
	if (t0.isConstant() && ((MIRConstant)t0).isConstant(13) && t1.isRegister()) {
	    Sparc64InstructionSet.emit_cmp((MachineRegister)t1, t0, this);
	    Sparc64InstructionSet.emit_bl_pn_icc(makeBranchTarget(lab), this);
	    Sparc64InstructionSet.emit_nop(this);
	    return;
	}
	MachineRegister t0_synth;
	if (t0.isRegister())
	    t0_synth = (MachineRegister)t0;
	else {
	    t0_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t0_synth, t0);
	}
	MachineRegister t1_synth;
	if (t1.isRegister())
	    t1_synth = (MachineRegister)t1;
	else {
	    t1_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t1_synth, t1);
	}
	emit_g_icmpgt_pbnt(t0_synth, t1_synth, lab);
    }

    @Override
    protected final void emit_g_icmpgt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
	// We check for constants fitting in a 13 bit field.
	if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
	    Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
	    return;
	}
	MachineRegister t0_synth;
	if (t0.isRegister())
	    t0_synth = (MachineRegister)t0;
	else {
	    t0_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t0_synth, t0);
	}
	MachineRegister t1_synth;
	if (t1.isRegister())
	    t1_synth = (MachineRegister)t1;
	else {
	    t1_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t1_synth, t1);
	}
	emit_g_icmpgt(pr0, pr1, t0_synth, t1_synth);
    }

    /**
     * Unsigned greater-than. When the operands are swapped, t1 <u t0 is carry set, hence bcs.
     */
    @Override
    protected final void emit_g_icmpgu(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	// We check for constants fitting in a 13 bit field.
	if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
	    Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
	    Sparc64InstructionSet.emit_bgu_pt_icc(makeBranchTarget(lab), this);
	    Sparc64InstructionSet.emit_nop(this);
	    return;
	}
	if (t0.isConstant() && ((MIRConstant)t0).isConstant(13) && t1.isRegister()) {
	    Sparc64InstructionSet.emit_cmp((MachineRegister)t1, t0, this);
	    Sparc64InstructionSet.emit_bcs_pt_icc(makeBranchTarget(lab), this);
	    Sparc64InstructionSet.emit_nop(this);
	    return;
	}
	MachineRegister t0_synth;
	if (t0.isRegister())
	    t0_synth = (MachineRegister)t0;
	else {
	    t0_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t0_synth, t0);
	}
	MachineRegister t1_synth;
	if (t1.isRegister())
	    t1_synth = (MachineRegister)t1;
	else {
	    t1_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t1_synth, t1);
	}
	emit_g_icmpgu(t0_synth, t1_synth, lab);
    }

    @Override
    protected final void emit_g_icmpgu_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	emit_g_icmpgu(t0, t1, lab);
    }
  //
  // icmpgu pbnt
  //

  @Override
  protected final void emit_g_icmpgu_pbnt(LIRRhs lhs, LIRRhs rhs,
      MIRLabel lab) {
    // The direct form needs a register lhs, and rhs must be a register or a constant accepted by
    // isConstant(13). This matches SPARC's 13-bit signed immediate operand, so a larger constant
    // cannot be encoded in cmp.
    if (lhs.isRegister() &&
        (rhs.isRegister() || (rhs.isConstant() && ((MIRConstant)rhs).isConstant(13)))) { 
      Sparc64InstructionSet.emit_cmp((MachineRegister)lhs,rhs,this);
      // The pn hint marks this branch as predicted not taken, which is the difference from the pbt
      // form.
      Sparc64InstructionSet.emit_bgu_pn_icc(makeBranchTarget(lab),this);
      // Fills the branch delay slot, so nothing from the next operation runs before the branch
      // resolves.
      Sparc64InstructionSet.emit_nop(this);
    } else if (lhs.isConstant() && ((MIRConstant)lhs).isConstant(13) && rhs.isRegister()) { 
      Sparc64InstructionSet.emit_cmp((MachineRegister)rhs,lhs,this);
      // lhs > rhs unsigned is the same as rhs < lhs unsigned, which is carry set after cmp
      // rhs,lhs. Example: lhs=5, rhs=3 computes 3-5, which borrows, so bcs is taken.
      Sparc64InstructionSet.emit_bcs_pn_icc(makeBranchTarget(lab),this);
      Sparc64InstructionSet.emit_nop(this);
    } else { 
      // Any operand that is not a register is moved into a fresh temporary, so these moves are
      // emitted before the compare.
      MachineRegister lhsReg;
      if (lhs.isRegister())
        lhsReg = (MachineRegister)lhs;
      else {
        lhsReg = MachineRegister.makeTempInt();
        emit_g_imove(lhsReg,lhs);
      }
      MachineRegister rhsReg;
      if (rhs.isRegister())
        rhsReg = (MachineRegister)rhs;
      else {
        rhsReg = MachineRegister.makeTempInt();
        emit_g_imove(rhsReg,rhs);
      }
      // Both operands are now registers, so this call always takes the first branch and does not
      // recurse further.
      emit_g_icmpgu_pbnt(lhsReg,rhsReg,lab);
    }
  }

  //
  // icmpgu
  //

  @Override
  protected final void emit_g_icmpgu(MachineRegister resultReg0, 
      MachineRegister resultReg1, LIRRhs lhs, LIRRhs rhs) {
    // These variants emit only the flag-setting instruction, with no branch or nop.
    if (lhs.isRegister() &&
        (rhs.isRegister() || (rhs.isConstant() && ((MIRConstant)rhs).isConstant(13))))
      Sparc64InstructionSet.emit_cmp((MachineRegister)lhs,rhs,this);
    else {
      // No swap is tried here, unlike the iand forms. A compare depends on operand order and no
      // branch is emitted here whose condition could be reversed, so a constant lhs is loaded into
      // a temporary.
      MachineRegister lhsReg;
      if (lhs.isRegister())
        lhsReg = (MachineRegister)lhs;
      else {
        lhsReg = MachineRegister.makeTempInt();
        emit_g_imove(lhsReg,lhs);
      }
      MachineRegister rhsReg;
      if (rhs.isRegister())
        rhsReg = (MachineRegister)rhs;
      else {
        rhsReg = MachineRegister.makeTempInt();
        emit_g_imove(rhsReg,rhs);
      }
      emit_g_icmpgu(resultReg0,resultReg1,lhsReg,rhsReg);
    }
  }

  //
  // icmpge
  //

  @Override
  protected final void emit_g_icmpge(LIRRhs lhs, LIRRhs rhs, MIRLabel lab) {
    // Signed lhs >= rhs, with the branch predicted taken. The pbt form delegates here, so both
    // emit the same code.
    if (lhs.isRegister() &&
        (rhs.isRegister() || (rhs.isConstant() && ((MIRConstant)rhs).isConstant(13)))) { 
      Sparc64InstructionSet.emit_cmp((MachineRegister)lhs,rhs,this);
      Sparc64InstructionSet.emit_bge_pt_icc(makeBranchTarget(lab),this);
      Sparc64InstructionSet.emit_nop(this);
    } else if (lhs.isConstant() && ((MIRConstant)lhs).isConstant(13) && rhs.isRegister()) { 
      Sparc64InstructionSet.emit_cmp((MachineRegister)rhs,lhs,this);
      // lhs >= rhs is the same as rhs <= lhs, so after swapping the operands the signed condition
      // becomes ble.
      Sparc64InstructionSet.emit_ble_pt_icc(makeBranchTarget(lab),this);
      Sparc64InstructionSet.emit_nop(this);
    } else { 
      MachineRegister lhsReg;
      if (lhs.isRegister())
        lhsReg = (MachineRegister)lhs;
      else {
        lhsReg = MachineRegister.makeTempInt();
        emit_g_imove(lhsReg,lhs);
      }
      MachineRegister rhsReg;
      if (rhs.isRegister())
        rhsReg = (MachineRegister)rhs;
      else {
        rhsReg = MachineRegister.makeTempInt();
        emit_g_imove(rhsReg,rhs);
      }
      emit_g_icmpge(lhsReg,rhsReg,lab);
    }
  }

  //
  // icmpge pbt
  //

  @Override
  protected final void emit_g_icmpge_pbt(LIRRhs lhs, LIRRhs rhs,
      MIRLabel lab) {
    // Emits exactly what emit_g_icmpge emits, including the pt prediction hint.
    emit_g_icmpge(lhs,rhs,lab);
  }

  //
  // icmpge pbnt
  //

  @Override
  protected final void emit_g_icmpge_pbnt(LIRRhs lhs, LIRRhs rhs,
      MIRLabel lab) {
    // Same as emit_g_icmpge, except the branches use the pn hint.
    if (lhs.isRegister() &&
        (rhs.isRegister() || (rhs.isConstant() && ((MIRConstant)rhs).isConstant(13)))) { 
      Sparc64InstructionSet.emit_cmp((MachineRegister)lhs,rhs,this);
      Sparc64InstructionSet.emit_bge_pn_icc(makeBranchTarget(lab),this);
      Sparc64InstructionSet.emit_nop(this);
    } else if (lhs.isConstant() && ((MIRConstant)lhs).isConstant(13) && rhs.isRegister()) { 
      Sparc64InstructionSet.emit_cmp((MachineRegister)rhs,lhs,this);
      Sparc64InstructionSet.emit_ble_pn_icc(makeBranchTarget(lab),this);
      Sparc64InstructionSet.emit_nop(this);
    } else { 
      MachineRegister lhsReg;
      if (lhs.isRegister())
        lhsReg = (MachineRegister)lhs;
      else {
        lhsReg = MachineRegister.makeTempInt();
        emit_g_imove(lhsReg,lhs);
      }
      MachineRegister rhsReg;
      if (rhs.isRegister())
        rhsReg = (MachineRegister)rhs;
      else {
        rhsReg = MachineRegister.makeTempInt();
        emit_g_imove(rhsReg,rhs);
      }
      emit_g_icmpge_pbnt(lhsReg,rhsReg,lab);
    }
  }

  //
  // icmpge
  //

  @Override
  protected final void emit_g_icmpge(MachineRegister resultReg0,
      MachineRegister resultReg1, LIRRhs lhs, LIRRhs rhs) {
    if (lhs.isRegister() &&
        (rhs.isRegister() || (rhs.isConstant() && ((MIRConstant)rhs).isConstant(13))))
      Sparc64InstructionSet.emit_cmp((MachineRegister)lhs,rhs,this);
    else {
      MachineRegister lhsReg;
      if (lhs.isRegister())
        lhsReg = (MachineRegister)lhs;
      else {
        lhsReg = MachineRegister.makeTempInt();
        emit_g_imove(lhsReg,lhs);
      }
      MachineRegister rhsReg;
      if (rhs.isRegister())
        rhsReg = (MachineRegister)rhs;
      else {
        rhsReg = MachineRegister.makeTempInt();
        emit_g_imove(rhsReg,rhs);
      }
      emit_g_icmpge(resultReg0,resultReg1,lhsReg,rhsReg);
    }
  }

  //
  // icmpgeu
  //

  @Override
  protected final void emit_g_icmpgeu(LIRRhs lhs, LIRRhs rhs,
      MIRLabel lab) {
  // Unsigned lhs >= rhs is the same as carry clear after cmp lhs,rhs.
  if (lhs.isRegister() &&
        (rhs.isRegister() || (rhs.isConstant() && ((MIRConstant)rhs).isConstant(13)))) { 
      Sparc64InstructionSet.emit_cmp((MachineRegister)lhs,rhs,this);
      Sparc64InstructionSet.emit_bcc_pt_icc(makeBranchTarget(lab),this);
      Sparc64InstructionSet.emit_nop(this);
    } else if (lhs.isConstant() && ((MIRConstant)lhs).isConstant(13) && rhs.isRegister()) { 
      Sparc64InstructionSet.emit_cmp((MachineRegister)rhs,lhs,this);
      // The swapped unsigned form uses leu. Example: lhs=7, rhs=7 gives cmp 7,7 with Z set, so
      // bleu is taken, matching 7 >= 7.
      Sparc64InstructionSet.emit_bleu_pt_icc(makeBranchTarget(lab),this);
      Sparc64InstructionSet.emit_nop(this);
    } else { 
      MachineRegister lhsReg;
      if (lhs.isRegister())
        lhsReg = (MachineRegister)lhs;
      else {
        lhsReg = MachineRegister.makeTempInt();
        emit_g_imove(lhsReg,lhs);
      }
      MachineRegister rhsReg;
      if (rhs.isRegister())
        rhsReg = (MachineRegister)rhs;
      else {
        rhsReg = MachineRegister.makeTempInt();
        emit_g_imove(rhsReg,rhs);
      }
      emit_g_icmpgeu(lhsReg,rhsReg,lab);
    }
  }

  //
  // icmpgeu pbt
  //

  @Override
  protected final void emit_g_icmpgeu_pbt(LIRRhs lhs, LIRRhs rhs,
      MIRLabel lab) {
    emit_g_icmpgeu(lhs,rhs,lab);
  }

  //
  // icmpgeu pbnt
  //

  @Override
  protected final void emit_g_icmpgeu_pbnt(LIRRhs lhs, LIRRhs rhs,
      MIRLabel lab) {
    if (lhs.isRegister() &&
        (rhs.isRegister() || (rhs.isConstant() && ((MIRConstant)rhs).isConstant(13)))) {
      Sparc64InstructionSet.emit_cmp((MachineRegister)lhs,rhs,this);
      Sparc64InstructionSet.emit_bcc_pn_icc(makeBranchTarget(lab),this);
      Sparc64InstructionSet.emit_nop(this);
    } else if (lhs.isConstant() && ((MIRConstant)lhs).isConstant(13) && rhs.isRegister()) {
      Sparc64InstructionSet.emit_cmp((MachineRegister)rhs,lhs,this);
      Sparc64InstructionSet.emit_bleu_pn_icc(makeBranchTarget(lab),this);
      Sparc64InstructionSet.emit_nop(this);
    } else {
      MachineRegister lhsReg;
      if (lhs.isRegister())
        lhsReg = (MachineRegister)lhs;
      else {
        lhsReg = MachineRegister.makeTempInt();
        emit_g_imove(lhsReg,lhs);
      }
      MachineRegister rhsReg;
      if (rhs.isRegister())
        rhsReg = (MachineRegister)rhs;
      else {
        rhsReg = MachineRegister.makeTempInt();
        emit_g_imove(rhsReg,rhs);
      }
      emit_g_icmpgeu_pbnt(lhsReg,rhsReg,lab);
    }
  }

  //
  // icmpgeu
  //

  @Override
  protected final void emit_g_icmpgeu(MachineRegister resultReg0, 
      MachineRegister resultReg1, LIRRhs lhs, LIRRhs rhs) {
    if (lhs.isRegister() &&
        (rhs.isRegister() || (rhs.isConstant() && ((MIRConstant)rhs).isConstant(13))))
      Sparc64InstructionSet.emit_cmp((MachineRegister)lhs,rhs,this);
    else {
      MachineRegister lhsReg;
      if (lhs.isRegister())
        lhsReg = (MachineRegister)lhs;
      else {
        lhsReg = MachineRegister.makeTempInt();
        emit_g_imove(lhsReg,lhs);
      }
      MachineRegister rhsReg;
      if (rhs.isRegister())
        rhsReg = (MachineRegister)rhs;
      else {
        rhsReg = MachineRegister.makeTempInt();
        emit_g_imove(rhsReg,rhs);
      }
      emit_g_icmpgeu(resultReg0,resultReg1,lhsReg,rhsReg);
    }
  }

  //
  // iandeq
  //

  @Override
  protected final void emit_g_iandeq(LIRRhs lhs, LIRRhs rhs, MIRLabel lab) {
    // andcc into %g0 discards the AND result and only sets the condition codes. The branch then
    // tests (lhs & rhs) == 0.
    if (lhs.isRegister() &&
        (rhs.isRegister() || (rhs.isConstant() && ((MIRConstant)rhs).isConstant(13)))) { 
      Sparc64InstructionSet.emit_andcc((MachineRegister)lhs,rhs,Sparc64RegFileInfo.Sparc64Register._g0,this);
      Sparc64InstructionSet.emit_be_pt_icc(makeBranchTarget(lab),this);
      Sparc64InstructionSet.emit_nop(this);
    } else if (lhs.isConstant() && ((MIRConstant)lhs).isConstant(13) && rhs.isRegister()) { 
      // AND is commutative, so swapping the operands needs no change of condition. The swapped
      // call then matches the first branch.
      emit_g_iandeq(rhs,lhs,lab);
    } else { 
      MachineRegister lhsReg;
      if (lhs.isRegister())
        lhsReg = (MachineRegister)lhs;
      else {
        lhsReg = MachineRegister.makeTempInt();
        emit_g_imove(lhsReg,lhs);
      }
      MachineRegister rhsReg;
      if (rhs.isRegister())
        rhsReg = (MachineRegister)rhs;
      else {
        rhsReg = MachineRegister.makeTempInt();
        emit_g_imove(rhsReg,rhs);
      }
      emit_g_iandeq(lhsReg,rhsReg,lab);
    }
  }

  //
  // iandeq pbt
  //

  @Override
  protected final void emit_g_iandeq_pbt(LIRRhs lhs, LIRRhs rhs,
      MIRLabel lab) {
    emit_g_iandeq(lhs,rhs,lab);
  }

  //
  // iandeq pbnt
  //

  @Override
  protected final void emit_g_iandeq_pbnt(LIRRhs lhs, LIRRhs rhs,
      MIRLabel lab) {
    // Delegates as the pbt form does, so this also emits the pt hint.
    emit_g_iandeq(lhs,rhs,lab);
  }

  //
  // iandeq
  //

  @Override
  protected final void emit_g_iandeq(MachineRegister resultReg0, 
      MachineRegister resultReg1, LIRRhs lhs, LIRRhs rhs) {
    // Sets condition codes only. Both operand orders can go through andcc directly because AND is
    // commutative.
    if (lhs.isRegister() &&
        (rhs.isRegister() || (rhs.isConstant() && ((MIRConstant)rhs).isConstant(13))))
      Sparc64InstructionSet.emit_andcc((MachineRegister)lhs,rhs,Sparc64RegFileInfo.Sparc64Register._g0,this);
    else if (lhs.isConstant() && ((MIRConstant)lhs).isConstant(13) && rhs.isRegister()) 
      Sparc64InstructionSet.emit_andcc((MachineRegister)rhs,lhs,Sparc64RegFileInfo.Sparc64Register._g0,this);
    else {
      MachineRegister lhsReg;
      if (lhs.isRegister())
        lhsReg = (MachineRegister)lhs;
      else {
        lhsReg = MachineRegister.makeTempInt();
        emit_g_imove(lhsReg,lhs);
      }
      MachineRegister rhsReg;
      if (rhs.isRegister())
        rhsReg = (MachineRegister)rhs;
      else {
        rhsReg = MachineRegister.makeTempInt();
        emit_g_imove(rhsReg,rhs);
      }
      emit_g_iandeq(resultReg0,resultReg1,lhsReg,rhsReg);
    }
  }

  //
  // iandne
  //

  @Override
  protected final void emit_g_iandne(LIRRhs lhs, LIRRhs rhs, MIRLabel lab) {
    if (lhs.isRegister() &&
        (rhs.isRegister() || (rhs.isConstant() && ((MIRConstant)rhs).isConstant(13)))) { 
      Sparc64InstructionSet.emit_andcc((MachineRegister)lhs,rhs,Sparc64RegFileInfo.Sparc64Register._g0,this);
      Sparc64InstructionSet.emit_bne_pt_icc(makeBranchTarget(lab),this);
      Sparc64InstructionSet.emit_nop(this);
    } else if (lhs.isConstant() && ((MIRConstant)lhs).isConstant(13) && rhs.isRegister()) { 
      emit_g_iandne(rhs,lhs,lab);
    } else { 
      MachineRegister lhsReg;
      if (lhs.isRegister())
        lhsReg = (MachineRegister)lhs;
      else {
        lhsReg = MachineRegister.makeTempInt();
        emit_g_imove(lhsReg,lhs);
      }
      MachineRegister rhsReg;
      if (rhs.isRegister())
        rhsReg = (MachineRegister)rhs;
      else {
        rhsReg = MachineRegister.makeTempInt();
        emit_g_imove(rhsReg,rhs);
      }
      emit_g_iandne(lhsReg,rhsReg,lab);
    }
  }

  //
  // iandne pbt
  //

  @Override
  protected final void emit_g_iandne_pbt(LIRRhs lhs, LIRRhs rhs,
      MIRLabel lab) {
    emit_g_iandne(lhs,rhs,lab);
  }

  //
  // iandne pbnt
  //

  @Override
  protected final void emit_g_iandne_pbnt(LIRRhs lhs, LIRRhs rhs,
      MIRLabel lab) {
    emit_g_iandne(lhs,rhs,lab);
  }

  //
  // iandne
  //

  @Override
  protected final void emit_g_iandne(MachineRegister resultReg0, 
      MachineRegister resultReg1, LIRRhs lhs, LIRRhs rhs) {
    if (lhs.isRegister() &&
        (rhs.isRegister() || (rhs.isConstant() && ((MIRConstant)rhs).isConstant(13))))
      Sparc64InstructionSet.emit_andcc((MachineRegister)lhs,rhs,Sparc64RegFileInfo.Sparc64Register._g0,this);
    else if (lhs.isConstant() && ((MIRConstant)lhs).isConstant(13) && rhs.isRegister()) 
      Sparc64InstructionSet.emit_andcc((MachineRegister)rhs,lhs,Sparc64RegFileInfo.Sparc64Register._g0,this);
    else {
      MachineRegister lhsReg;
      if (lhs.isRegister())
        lhsReg = (MachineRegister)lhs;
      else {
        lhsReg = MachineRegister.makeTempInt();
        emit_g_imove(lhsReg,lhs);
      }
      MachineRegister rhsReg;
      if (rhs.isRegister())
        rhsReg = (MachineRegister)rhs;
      else {
        rhsReg = MachineRegister.makeTempInt();
        emit_g_imove(rhsReg,rhs);
      }
      emit_g_iandne(resultReg0,resultReg1,lhsReg,rhsReg);
    }
  }

  //
  // iandlt
  //

  @Override
  protected final void emit_g_iandlt(LIRRhs lhs, LIRRhs rhs, MIRLabel lab) {
    // SPARC logical cc operations clear the overflow flag, so bl here branches when bit 31 of lhs
    // & rhs is set. Example: -4 & -2 = -4, so the branch is taken.
    if (lhs.isRegister() &&
        (rhs.isRegister() || (rhs.isConstant() && ((MIRConstant)rhs).isConstant(13)))) { 
      Sparc64InstructionSet.emit_andcc((MachineRegister)lhs,rhs,Sparc64RegFileInfo.Sparc64Register._g0,this);
      Sparc64InstructionSet.emit_bl_pt_icc(makeBranchTarget(lab),this);
      Sparc64InstructionSet.emit_nop(this);
    } else if (lhs.isConstant() && ((MIRConstant)lhs).isConstant(13) && rhs.isRegister()) { 
      emit_g_iandlt(rhs,lhs,lab);
    } else { 
      MachineRegister lhsReg;
      if (lhs.isRegister())
        lhsReg = (MachineRegister)lhs;
      else {
        lhsReg = MachineRegister.makeTempInt();
        emit_g_imove(lhsReg,lhs);
      }
      MachineRegister rhsReg;
      if (rhs.isRegister())
        rhsReg = (MachineRegister)rhs;
      else {
        rhsReg = MachineRegister.makeTempInt();
        emit_g_imove(rhsReg,rhs);
      }
      emit_g_iandlt(lhsReg,rhsReg,lab);
    }
  }

  //
  // iandlt pbt
  //

  @Override
  protected final void emit_g_iandlt_pbt(LIRRhs lhs, LIRRhs rhs,
      MIRLabel lab) {
    emit_g_iandlt(lhs,rhs,lab);
  }

  //
  // iandlt pbnt
  //

  @Override
  protected final void emit_g_iandlt_pbnt(LIRRhs lhs, LIRRhs rhs,
      MIRLabel lab) {
    emit_g_iandlt(lhs,rhs,lab);
  }

  //
  // iandlt
  //

  @Override
  protected final void emit_g_iandlt(MachineRegister resultReg0, 
      MachineRegister resultReg1, LIRRhs lhs, LIRRhs rhs) {
    if (lhs.isRegister() &&
        (rhs.isRegister() || (rhs.isConstant() && ((MIRConstant)rhs).isConstant(13))))
      Sparc64InstructionSet.emit_andcc((MachineRegister)lhs,rhs,Sparc64RegFileInfo.Sparc64Register._g0,this);
    else if (lhs.isConstant() && ((MIRConstant)lhs).isConstant(13) && rhs.isRegister()) 
      Sparc64InstructionSet.emit_andcc((MachineRegister)rhs,lhs,Sparc64RegFileInfo.Sparc64Register._g0,this);
    else {
      MachineRegister lhsReg;
      if (lhs.isRegister())
        lhsReg = (MachineRegister)lhs;
      else {
        lhsReg = MachineRegister.makeTempInt();
        emit_g_imove(lhsReg,lhs);
      }
      MachineRegister rhsReg;
      if (rhs.isRegister())
        rhsReg = (MachineRegister)rhs;
      else {
        rhsReg = MachineRegister.makeTempInt();
        emit_g_imove(rhsReg,rhs);
      }
      emit_g_iandlt(resultReg0,resultReg1,lhsReg,rhsReg);
    }
  }

  //
  // iandle
  //

  @Override
  protected final void emit_g_iandle(LIRRhs lhs, LIRRhs rhs, MIRLabel lab) {
    if (lhs.isRegister() &&
        (rhs.isRegister() || (rhs.isConstant() && ((MIRConstant)rhs).isConstant(13)))) { 
      Sparc64InstructionSet.emit_andcc((MachineRegister)lhs,rhs,Sparc64RegFileInfo.Sparc64Register._g0,this);
      // With overflow cleared, ble branches when the AND result is zero or has bit 31 set.
      Sparc64InstructionSet.emit_ble_pt_icc(makeBranchTarget(lab),this);
      Sparc64InstructionSet.emit_nop(this);
    } else if (lhs.isConstant() && ((MIRConstant)lhs).isConstant(13) && rhs.isRegister()) { 
      emit_g_iandle(rhs,lhs,lab);
    } else { 
      MachineRegister lhsReg;
      if (lhs.isRegister())
        lhsReg = (MachineRegister)lhs;
      else {
        lhsReg = MachineRegister.makeTempInt();
        emit_g_imove(lhsReg,lhs);
      }
      MachineRegister rhsReg;
      if (rhs.isRegister())
        rhsReg = (MachineRegister)rhs;
      else {
        rhsReg = MachineRegister.makeTempInt();
        emit_g_imove(rhsReg,rhs);
      }
      emit_g_iandle(lhsReg,rhsReg,lab);
    }
  }

  //
  // iandle pbt
  //

  @Override
  protected final void emit_g_iandle_pbt(LIRRhs lhs, LIRRhs rhs,
      MIRLabel lab) {
    emit_g_iandle(lhs,rhs,lab);
  }

  //
  // iandle pbnt
  //

  @Override
  protected final void emit_g_iandle_pbnt(LIRRhs lhs, LIRRhs rhs,
      MIRLabel lab) {
    emit_g_iandle(lhs,rhs,lab);
  }

  //
  // iandle
  //

  @Override
  protected final void emit_g_iandle(MachineRegister resultReg0, 
      MachineRegister resultReg1, LIRRhs lhs, LIRRhs rhs) {
    if (lhs.isRegister() &&
        (rhs.isRegister() || (rhs.isConstant() && ((MIRConstant)rhs).isConstant(13))))
      Sparc64InstructionSet.emit_andcc((MachineRegister)lhs,rhs,Sparc64RegFileInfo.Sparc64Register._g0,this);
    else if (lhs.isConstant() && ((MIRConstant)lhs).isConstant(13) && rhs.isRegister()) 
      Sparc64InstructionSet.emit_andcc((MachineRegister)rhs,lhs,Sparc64RegFileInfo.Sparc64Register._g0,this);
    else {
      MachineRegister lhsReg;
      if (lhs.isRegister())
        lhsReg = (MachineRegister)lhs;
      else {
        lhsReg = MachineRegister.makeTempInt();
        emit_g_imove(lhsReg,lhs);
      }
      MachineRegister rhsReg;
      if (rhs.isRegister())
        rhsReg = (MachineRegister)rhs;
      else {
        rhsReg = MachineRegister.makeTempInt();
        emit_g_imove(rhsReg,rhs);
      }
      emit_g_iandle(resultReg0,resultReg1,lhsReg,rhsReg);
    }
  }

    /**
     * Branches to lab when t0 & t1 is greater than zero in the 32-bit condition codes. andcc
     * writes its result to %g0, which discards it and keeps only the flags. It also clears
     * overflow and carry, so "greater" holds exactly when the AND is nonzero with its sign bit
     * clear. Example: 0x6 & 0x3 = 0x2 branches, while 0x6 & 0x1 = 0 does not.
     */
    protected final void emit_g_iandgt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // Direct form: a register first, then a register or a constant passing isConstant(13), the
        // width of the SPARC signed immediate field.
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13)))) {
            Sparc64InstructionSet.emit_andcc(((MachineRegister) t0), t1, Sparc64RegFileInfo.Sparc64Register._g0, this);
            Sparc64InstructionSet.emit_bg_pt_icc(makeBranchTarget(lab), this);
            // Fills the branch delay slot, so no following instruction executes there.
            Sparc64InstructionSet.emit_nop(this);
            return;
        }
        // AND is commutative, so a small constant in front is swapped behind the register instead
        // of being loaded.
        if (t0.isConstant() && ((MIRConstant) t0).isConstant(13) && t1.isRegister()) {
            emit_g_iandgt(t1, t0, lab);
            return;
        }
        // Any other shape is loaded into temporaries, and the recursive call then always matches
        // the direct form.
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempInt();
            emit_g_imove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        }
        emit_g_iandgt(t0_synth, t1_synth, lab);
    }

    /**
     * The prediction hint in the name is not used. Both _pbt and _pbnt produce the same
     * predict-taken branch as emit_g_iandgt.
     */
    protected final void emit_g_iandgt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iandgt(t0, t1, lab);
    }

    protected final void emit_g_iandgt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iandgt(t0, t1, lab);
    }

    /**
     * Sets only the integer condition codes from t0 & t1. No branch is emitted, so the instruction
     * that follows reads the flags. Operand handling matches the branching form.
     */
    protected final void emit_g_iandgt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13)))) {
            Sparc64InstructionSet.emit_andcc(((MachineRegister) t0), t1, Sparc64RegFileInfo.Sparc64Register._g0, this);
            return;
        }
        if (t0.isConstant() && ((MIRConstant) t0).isConstant(13) && t1.isRegister()) {
            Sparc64InstructionSet.emit_andcc(((MachineRegister) t1), t0, Sparc64RegFileInfo.Sparc64Register._g0, this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempInt();
            emit_g_imove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        }
        emit_g_iandgt(pr0, pr1, t0_synth, t1_synth);
    }

    /**
     * Same as emit_g_iandgt, but branches when the 32-bit AND is greater than or equal to zero,
     * that is, when its sign bit is clear. A zero result also branches. Example: 0x80000000 &
     * 0xFFFFFFFF is negative and falls through.
     */
    protected final void emit_g_iandge(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13)))) {
            Sparc64InstructionSet.emit_andcc(((MachineRegister) t0), t1, Sparc64RegFileInfo.Sparc64Register._g0, this);
            Sparc64InstructionSet.emit_bge_pt_icc(makeBranchTarget(lab), this);
            Sparc64InstructionSet.emit_nop(this);
            return;
        }
        if (t0.isConstant() && ((MIRConstant) t0).isConstant(13) && t1.isRegister()) {
            emit_g_iandge(t1, t0, lab);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempInt();
            emit_g_imove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        }
        emit_g_iandge(t0_synth, t1_synth, lab);
    }

    /**
     * Both hint variants produce the same code.
     */
    protected final void emit_g_iandge_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iandge(t0, t1, lab);
    }

    protected final void emit_g_iandge_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iandge(t0, t1, lab);
    }

    protected final void emit_g_iandge(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13)))) {
            Sparc64InstructionSet.emit_andcc(((MachineRegister) t0), t1, Sparc64RegFileInfo.Sparc64Register._g0, this);
            return;
        }
        if (t0.isConstant() && ((MIRConstant) t0).isConstant(13) && t1.isRegister()) {
            Sparc64InstructionSet.emit_andcc(((MachineRegister) t1), t0, Sparc64RegFileInfo.Sparc64Register._g0, this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempInt();
            emit_g_imove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        }
        emit_g_iandge(pr0, pr1, t0_synth, t1_synth);
    }

    /**
     * Branches when t0 | t1 == 0, which holds only when both operands are zero. The OR goes to a
     * fresh temporary, so neither input is overwritten.
     */
    protected final void emit_g_ioreq(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        MachineRegister t2 = MachineRegister.makeTempInt();
        emit_g_ior(t0, t1, t2);
        emit_g_icmpeq(t2, MIRConstant.makeInt(0), lab);
    }

    protected final void emit_g_ioreq_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_ioreq(t0, t1, lab);
    }

    protected final void emit_g_ioreq_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_ioreq(t0, t1, lab);
    }

    /**
     * Condition-code form: the OR is computed into a temporary and compared with zero without
     * branching.
     */
    protected final void emit_g_ioreq(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        MachineRegister t2 = MachineRegister.makeTempInt();
        emit_g_ior(t0, t1, t2);
        emit_g_icmpeq(pr0, pr1, t2, MIRConstant.makeInt(0));
    }

    /**
     * Branches when t0 | t1 is nonzero, that is, when at least one operand is nonzero.
     */
    protected final void emit_g_iorne(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        MachineRegister t2 = MachineRegister.makeTempInt();
        emit_g_ior(t0, t1, t2);
        emit_g_icmpne(t2, MIRConstant.makeInt(0), lab);
    }

    protected final void emit_g_iorne_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iorne(t0, t1, lab);
    }

    protected final void emit_g_iorne_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iorne(t0, t1, lab);
    }

    protected final void emit_g_iorne(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        MachineRegister t2 = MachineRegister.makeTempInt();
        emit_g_ior(t0, t1, t2);
        emit_g_icmpne(pr0, pr1, t2, MIRConstant.makeInt(0));
    }

    /**
     * Branches when t0 | t1 is negative, which happens when either operand has its sign bit set.
     * Example: 4 | -8 = -4 branches.
     */
    protected final void emit_g_iorlt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        MachineRegister t2 = MachineRegister.makeTempInt();
        emit_g_ior(t0, t1, t2);
        emit_g_icmplt(t2, MIRConstant.makeInt(0), lab);
    }

    protected final void emit_g_iorlt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iorlt(t0, t1, lab);
    }

    protected final void emit_g_iorlt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iorlt(t0, t1, lab);
    }

    protected final void emit_g_iorlt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        MachineRegister t2 = MachineRegister.makeTempInt();
        emit_g_ior(t0, t1, t2);
        emit_g_icmplt(pr0, pr1, t2, MIRConstant.makeInt(0));
    }

    /**
     * Branches when t0 | t1 <= 0, meaning the OR is zero or has its sign bit set.
     */
    protected final void emit_g_iorle(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        MachineRegister t2 = MachineRegister.makeTempInt();
        emit_g_ior(t0, t1, t2);
        emit_g_icmple(t2, MIRConstant.makeInt(0), lab);
    }

    protected final void emit_g_iorle_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iorle(t0, t1, lab);
    }

    protected final void emit_g_iorle_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iorle(t0, t1, lab);
    }

    protected final void emit_g_iorle(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        MachineRegister t2 = MachineRegister.makeTempInt();
        emit_g_ior(t0, t1, t2);
        emit_g_icmple(pr0, pr1, t2, MIRConstant.makeInt(0));
    }

    /**
     * Branches when t0 | t1 > 0, meaning at least one operand is nonzero and neither is negative.
     */
    protected final void emit_g_iorgt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        MachineRegister t2 = MachineRegister.makeTempInt();
        emit_g_ior(t0, t1, t2);
        emit_g_icmpgt(t2, MIRConstant.makeInt(0), lab);
    }

    protected final void emit_g_iorgt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iorgt(t0, t1, lab);
    }

    protected final void emit_g_iorgt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iorgt(t0, t1, lab);
    }

    protected final void emit_g_iorgt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        MachineRegister t2 = MachineRegister.makeTempInt();
        emit_g_ior(t0, t1, t2);
        emit_g_icmpgt(pr0, pr1, t2, MIRConstant.makeInt(0));
    }

    /**
     * Branches when t0 | t1 >= 0, which holds when neither operand is negative.
     */
    protected final void emit_g_iorge(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        MachineRegister t2 = MachineRegister.makeTempInt();
        emit_g_ior(t0, t1, t2);
        emit_g_icmpge(t2, MIRConstant.makeInt(0), lab);
    }

    protected final void emit_g_iorge_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iorge(t0, t1, lab);
    }

    protected final void emit_g_iorge_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iorge(t0, t1, lab);
    }

    protected final void emit_g_iorge(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        MachineRegister t2 = MachineRegister.makeTempInt();
        emit_g_ior(t0, t1, t2);
        emit_g_icmpge(pr0, pr1, t2, MIRConstant.makeInt(0));
    }

    /**
     * Selects t2 = (condition codes in qp0 say equal) ? t0 : t1. The direct form needs t0 and t1
     * as registers or constants passing isConstant(11), the immediate width of the SPARC
     * conditional move, and t2 as a register.
     */
    protected final void emit_g_icmoveq(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if ((!t0.isRegister() && (!t0.isConstant() || !((MIRConstant) t0).isConstant(11)))
                || (!t1.isRegister() && (!t1.isConstant() || !((MIRConstant) t1).isConstant(11)))
                || !t2.isRegister()) {
            if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(11)))
                    && (t1.isConstant() || t1.isMemory())
                    && t2.isRegister()) {
                // A memory t1 is only read through emit_g_imove below, so its address is first put
                // into a form that move accepts.
                if (t1.isMemory()) t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 3, 13, 0, false);
                // Here t1 cannot be the source of the conditional move, so it needs a register of
                // its own. Loading it straight into t2 would overwrite t0, which is the same
                // operand, so a fresh temporary takes t1 and the inverse move is used.
                if (t0 == t2) {
                    MachineRegister t3 = MachineRegister.makeTempInt();
                    emit_g_imove(t3, t1);
                    Sparc64InstructionSet.emit_movne(qp0,
                                                     t3,
                                                     ((MachineRegister) t2),
                                                     this);
                } else {
                    // t0 and t2 differ, so t1 can go straight into t2 and the equal case is
                    // patched in with t0.
                    emit_g_imove(t2, t1);
                    Sparc64InstructionSet.emit_movz(qp0,
                                                    t0,
                                                    ((MachineRegister) t2),
                                                    this);
                }
                return;
            }
            // General case: every operand is placed in a register and the call recurses. With
            // three registers the direct form at the bottom always matches, so the recursion is
            // one level deep.
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
            MachineRegister t2_synth;
            if (t2.isRegister()) {
                t2_synth = (MachineRegister) t2;
            } else {
                // Not preloaded, since the recursive call writes t1 into it before the conditional
                // move.
                t2_synth = MachineRegister.makeTempInt();
            }
            emit_g_icmoveq(qp0, qp1, t0_synth, t1_synth, t2_synth);
            // A non-register destination receives the result only after the select has finished in
            // the temporary.
            if (!t2.isRegister()) emit_g_imove(t2, t2_synth);
            return;
        }
        // When t0 is the same operand as t2, t2 already holds the "equal" value, so only the
        // inverse move (on not equal) of t1 is needed. Copying t1 into t2 first would destroy t0.
        if (t0 == t2) {
            Sparc64InstructionSet.emit_movne(qp0,
                                             t1,
                                             ((MachineRegister) t2),
                                             this);
        } else {
            // t2 gets the "not equal" value unconditionally and is then overwritten with t0 when
            // equal. This order is only valid because t0 and t2 differ.
            emit_g_imove(t2, t1);
            Sparc64InstructionSet.emit_movz(qp0,
                                            t0,
                                            ((MachineRegister) t2),
                                            this);
        }
    }

    /**
     * Same scheme as emit_g_icmoveq with the conditions swapped: t2 = not equal ? t0 : t1. movne
     * selects t0, and movz is the inverse used when t0 is the same operand as t2.
     */
    protected final void emit_g_icmovne(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if ((!t0.isRegister() && (!t0.isConstant() || !((MIRConstant) t0).isConstant(11)))
                || (!t1.isRegister() && (!t1.isConstant() || !((MIRConstant) t1).isConstant(11)))
                || !t2.isRegister()) {
            if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(11)))
                    && (t1.isConstant() || t1.isMemory())
                    && t2.isRegister()) {
                if (t1.isMemory()) t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 3, 13, 0, false);
                if (t0 == t2) {
                    MachineRegister t3 = MachineRegister.makeTempInt();
                    emit_g_imove(t3, t1);
                    Sparc64InstructionSet.emit_movz(qp0,
                                                    t3,
                                                    ((MachineRegister) t2),
                                                    this);
                } else {
                    emit_g_imove(t2, t1);
                    Sparc64InstructionSet.emit_movne(qp0,
                                                     t0,
                                                     ((MachineRegister) t2),
                                                     this);
                }
                return;
            }
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
            MachineRegister t2_synth;
            if (t2.isRegister()) {
                t2_synth = (MachineRegister) t2;
            } else {
                t2_synth = MachineRegister.makeTempInt();
            }
            emit_g_icmovne(qp0, qp1, t0_synth, t1_synth, t2_synth);
            if (!t2.isRegister()) emit_g_imove(t2, t2_synth);
            return;
        }
        if (t0 == t2) {
            Sparc64InstructionSet.emit_movz(qp0,
                                            t1,
                                            ((MachineRegister) t2),
                                            this);
        } else {
            emit_g_imove(t2, t1);
            Sparc64InstructionSet.emit_movne(qp0,
                                             t0,
                                             ((MachineRegister) t2),
                                             this);
        }
    }

    /**
     * t2 = less ? t0 : t1 on the condition codes in qp0. movl selects t0, and movge is the inverse
     * used when t0 is the same operand as t2.
     */
    protected final void emit_g_icmovlt(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if ((!t0.isRegister() && (!t0.isConstant() || !((MIRConstant) t0).isConstant(11)))
                || (!t1.isRegister() && (!t1.isConstant() || !((MIRConstant) t1).isConstant(11)))
                || !t2.isRegister()) {
            if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(11)))
                    && (t1.isConstant() || t1.isMemory())
                    && t2.isRegister()) {
                if (t1.isMemory()) t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 3, 13, 0, false);
                if (t0 == t2) {
                    MachineRegister t3 = MachineRegister.makeTempInt();
                    emit_g_imove(t3, t1);
                    Sparc64InstructionSet.emit_movge(qp0,
                                                     t3,
                                                     ((MachineRegister) t2),
                                                     this);
                } else {
                    emit_g_imove(t2, t1);
                    Sparc64InstructionSet.emit_movl(qp0,
                                                    t0,
                                                    ((MachineRegister) t2),
                                                    this);
                }
                return;
            }
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
            MachineRegister t2_synth;
            if (t2.isRegister()) {
                t2_synth = (MachineRegister) t2;
            } else {
                t2_synth = MachineRegister.makeTempInt();
            }
            emit_g_icmovlt(qp0, qp1, t0_synth, t1_synth, t2_synth);
            if (!t2.isRegister()) emit_g_imove(t2, t2_synth);
            return;
        }
        if (t0 == t2) {
            Sparc64InstructionSet.emit_movge(qp0,
                                             t1,
                                             ((MachineRegister) t2),
                                             this);
        } else {
            emit_g_imove(t2, t1);
            Sparc64InstructionSet.emit_movl(qp0,
                                            t0,
                                            ((MachineRegister) t2),
                                            this);
        }
    }

    /**
     * t2 = less or equal ? t0 : t1. movle selects t0, and movg is the inverse used when t0 is the
     * same operand as t2.
     */
    protected final void emit_g_icmovle(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if ((!t0.isRegister() && (!t0.isConstant() || !((MIRConstant) t0).isConstant(11)))
                || (!t1.isRegister() && (!t1.isConstant() || !((MIRConstant) t1).isConstant(11)))
                || !t2.isRegister()) {
            if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(11)))
                    && (t1.isConstant() || t1.isMemory())
                    && t2.isRegister()) {
                if (t1.isMemory()) t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 3, 13, 0, false);
                if (t0 == t2) {
                    MachineRegister t3 = MachineRegister.makeTempInt();
                    emit_g_imove(t3, t1);
                    Sparc64InstructionSet.emit_movg(qp0,
                                                    t3,
                                                    ((MachineRegister) t2),
                                                    this);
                } else {
                    emit_g_imove(t2, t1);
                    Sparc64InstructionSet.emit_movle(qp0,
                                                     t0,
                                                     ((MachineRegister) t2),
                                                     this);
                }
                return;
            }
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
            MachineRegister t2_synth;
            if (t2.isRegister()) {
                t2_synth = (MachineRegister) t2;
            } else {
                t2_synth = MachineRegister.makeTempInt();
            }
            emit_g_icmovle(qp0, qp1, t0_synth, t1_synth, t2_synth);
            if (!t2.isRegister()) emit_g_imove(t2, t2_synth);
            return;
        }
        if (t0 == t2) {
            Sparc64InstructionSet.emit_movg(qp0,
                                            t1,
                                            ((MachineRegister) t2),
                                            this);
        } else {
            emit_g_imove(t2, t1);
            Sparc64InstructionSet.emit_movle(qp0,
                                             t0,
                                             ((MachineRegister) t2),
                                             this);
        }
    }
	
	/**
	 * Signed greater-than: movg moves t0 in; its complement movle moves t1 in when t0 is t2.
	 */
	@Override
	protected final void emit_g_icmovgt(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		// Both sources are registers or constants passing isConstant(11), and the destination is a
		// register, so each source can feed a conditional move without a temp.
		if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(11))) && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(11))) && t2.isRegister()) {
			// t2 = cond ? t0 : t1; when t0 already is t2, move t1 in under the inverse condition
			if (t0 == t2) {
				Sparc64InstructionSet.emit_movle(qp0, t1, (MachineRegister) t2, this);
			}
			else {
				// t1 must be written to t2 before the conditional move, or it would overwrite a t0
				// that was already selected. This order is only valid because t0 is not t2 here.
				emit_g_imove(t2, t1);
				Sparc64InstructionSet.emit_movg(qp0, t0, (MachineRegister) t2, this);
			}
		}
		else if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(11))) && (t1.isConstant() || t1.isMemory()) && t2.isRegister()) {
			// t1 may be any constant or memory here, so it is always loaded with emit_g_imove
			// rather than used as a conditional-move source.
			if (t1.isMemory()) {
				// The operand returned by ensureMemoryAddressingMode replaces t1 before it is
				// loaded, so only the adjusted location is read.
				t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 3, 13, 0, false);
			}
			if (t0 == t2) {
				// Here t1 is a memory operand or a constant that fails isConstant(11), so it
				// cannot feed the complement move directly. It goes through a fresh temp because
				// loading it into t2 would destroy t0, which is the same operand.
				final MachineRegister t3 = MachineRegister.makeTempInt();
				emit_g_imove(t3, t1);
				Sparc64InstructionSet.emit_movle(qp0, t3, (MachineRegister) t2, this);
			}
			else {
				emit_g_imove(t2, t1);
				Sparc64InstructionSet.emit_movg(qp0, t0, (MachineRegister) t2, this);
			}
		}
		else {
			// move the operands into registers and lower again
			final MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempInt();
			// Reached when t0 is memory or a constant failing isConstant(11), when t2 is not a
			// register, or when t1 is neither a register, a constant nor memory. Registers are
			// used as they are; everything else is first copied into fresh temps.
			if (!t0.isRegister()) {
				emit_g_imove(t0_synth, t0);
			}
			final MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempInt();
			if (!t1.isRegister()) {
				emit_g_imove(t1_synth, t1);
			}
			// t2_synth is not loaded from t2. The recursive call writes the whole result (t1
			// first, then t0 under the condition). When t2 is not a register, t2_synth is a fresh
			// temp distinct from t0_synth, so that two-step path is the one taken.
			final MachineRegister t2_synth = t2.isRegister() ? (MachineRegister) t2 : MachineRegister.makeTempInt();
			// All three operands are registers now, so this call takes the first branch and the
			// recursion stops after one level.
			emit_g_icmovgt(qp0, qp1, t0_synth, t1_synth, t2_synth);
			// A non-register destination receives the result only after the conditional move has
			// completed.
			if (!t2.isRegister()) {
				emit_g_imove(t2, t2_synth);
			}
		}
	}
	
	/**
	 * Signed greater-or-equal: movge moves t0 in; movl is the complement.
	 */
	@Override
	protected final void emit_g_icmovge(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(11))) && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(11))) && t2.isRegister()) {
			// t2 = cond ? t0 : t1; when t0 already is t2, move t1 in under the inverse condition
			if (t0 == t2) {
				Sparc64InstructionSet.emit_movl(qp0, t1, (MachineRegister) t2, this);
			}
			else {
				emit_g_imove(t2, t1);
				Sparc64InstructionSet.emit_movge(qp0, t0, (MachineRegister) t2, this);
			}
		}
		else if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(11))) && (t1.isConstant() || t1.isMemory()) && t2.isRegister()) {
			if (t1.isMemory()) {
				t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 3, 13, 0, false);
			}
			if (t0 == t2) {
				final MachineRegister t3 = MachineRegister.makeTempInt();
				emit_g_imove(t3, t1);
				Sparc64InstructionSet.emit_movl(qp0, t3, (MachineRegister) t2, this);
			}
			else {
				emit_g_imove(t2, t1);
				Sparc64InstructionSet.emit_movge(qp0, t0, (MachineRegister) t2, this);
			}
		}
		else {
			// move the operands into registers and lower again
			final MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempInt();
			if (!t0.isRegister()) {
				emit_g_imove(t0_synth, t0);
			}
			final MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempInt();
			if (!t1.isRegister()) {
				emit_g_imove(t1_synth, t1);
			}
			final MachineRegister t2_synth = t2.isRegister() ? (MachineRegister) t2 : MachineRegister.makeTempInt();
			emit_g_icmovge(qp0, qp1, t0_synth, t1_synth, t2_synth);
			if (!t2.isRegister()) {
				emit_g_imove(t2, t2_synth);
			}
		}
	}
	
	/**
	 * Unsigned less-than is carry set on SPARC, so movcs moves t0 in and movcc is the complement.
	 */
	@Override
	protected final void emit_g_icmovlu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(11))) && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(11))) && t2.isRegister()) {
			// t2 = cond ? t0 : t1; when t0 already is t2, move t1 in under the inverse condition
			if (t0 == t2) {
				Sparc64InstructionSet.emit_movcc(qp0, t1, (MachineRegister) t2, this);
			}
			else {
				emit_g_imove(t2, t1);
				Sparc64InstructionSet.emit_movcs(qp0, t0, (MachineRegister) t2, this);
			}
		}
		else if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(11))) && (t1.isConstant() || t1.isMemory()) && t2.isRegister()) {
			if (t1.isMemory()) {
				t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 3, 13, 0, false);
			}
			if (t0 == t2) {
				final MachineRegister t3 = MachineRegister.makeTempInt();
				emit_g_imove(t3, t1);
				Sparc64InstructionSet.emit_movcc(qp0, t3, (MachineRegister) t2, this);
			}
			else {
				emit_g_imove(t2, t1);
				Sparc64InstructionSet.emit_movcs(qp0, t0, (MachineRegister) t2, this);
			}
		}
		else {
			// move the operands into registers and lower again
			final MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempInt();
			if (!t0.isRegister()) {
				emit_g_imove(t0_synth, t0);
			}
			final MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempInt();
			if (!t1.isRegister()) {
				emit_g_imove(t1_synth, t1);
			}
			final MachineRegister t2_synth = t2.isRegister() ? (MachineRegister) t2 : MachineRegister.makeTempInt();
			emit_g_icmovlu(qp0, qp1, t0_synth, t1_synth, t2_synth);
			if (!t2.isRegister()) {
				emit_g_imove(t2, t2_synth);
			}
		}
	}
	
	/**
	 * Unsigned less-or-equal: movleu moves t0 in; movgu is the complement.
	 */
	@Override
	protected final void emit_g_icmovleu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(11))) && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(11))) && t2.isRegister()) {
			// t2 = cond ? t0 : t1; when t0 already is t2, move t1 in under the inverse condition
			if (t0 == t2) {
				Sparc64InstructionSet.emit_movgu(qp0, t1, (MachineRegister) t2, this);
			}
			else {
				emit_g_imove(t2, t1);
				Sparc64InstructionSet.emit_movleu(qp0, t0, (MachineRegister) t2, this);
			}
		}
		else if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(11))) && (t1.isConstant() || t1.isMemory()) && t2.isRegister()) {
			if (t1.isMemory()) {
				t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 3, 13, 0, false);
			}
			if (t0 == t2) {
				final MachineRegister t3 = MachineRegister.makeTempInt();
				emit_g_imove(t3, t1);
				Sparc64InstructionSet.emit_movgu(qp0, t3, (MachineRegister) t2, this);
			}
			else {
				emit_g_imove(t2, t1);
				Sparc64InstructionSet.emit_movleu(qp0, t0, (MachineRegister) t2, this);
			}
		}
		else {
			// move the operands into registers and lower again
			final MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempInt();
			if (!t0.isRegister()) {
				emit_g_imove(t0_synth, t0);
			}
			final MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempInt();
			if (!t1.isRegister()) {
				emit_g_imove(t1_synth, t1);
			}
			final MachineRegister t2_synth = t2.isRegister() ? (MachineRegister) t2 : MachineRegister.makeTempInt();
			emit_g_icmovleu(qp0, qp1, t0_synth, t1_synth, t2_synth);
			if (!t2.isRegister()) {
				emit_g_imove(t2, t2_synth);
			}
		}
	}
	
	/**
	 * Unsigned greater-than: movgu moves t0 in; movleu is the complement.
	 */
	@Override
	protected final void emit_g_icmovgu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(11))) && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(11))) && t2.isRegister()) {
			// t2 = cond ? t0 : t1; when t0 already is t2, move t1 in under the inverse condition
			if (t0 == t2) {
				Sparc64InstructionSet.emit_movleu(qp0, t1, (MachineRegister) t2, this);
			}
			else {
				emit_g_imove(t2, t1);
				Sparc64InstructionSet.emit_movgu(qp0, t0, (MachineRegister) t2, this);
			}
		}
		else if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(11))) && (t1.isConstant() || t1.isMemory()) && t2.isRegister()) {
			if (t1.isMemory()) {
				t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 3, 13, 0, false);
			}
			if (t0 == t2) {
				final MachineRegister t3 = MachineRegister.makeTempInt();
				emit_g_imove(t3, t1);
				Sparc64InstructionSet.emit_movleu(qp0, t3, (MachineRegister) t2, this);
			}
			else {
				emit_g_imove(t2, t1);
				Sparc64InstructionSet.emit_movgu(qp0, t0, (MachineRegister) t2, this);
			}
		}
		else {
			// move the operands into registers and lower again
			final MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempInt();
			if (!t0.isRegister()) {
				emit_g_imove(t0_synth, t0);
			}
			final MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempInt();
			if (!t1.isRegister()) {
				emit_g_imove(t1_synth, t1);
			}
			final MachineRegister t2_synth = t2.isRegister() ? (MachineRegister) t2 : MachineRegister.makeTempInt();
			emit_g_icmovgu(qp0, qp1, t0_synth, t1_synth, t2_synth);
			if (!t2.isRegister()) {
				emit_g_imove(t2, t2_synth);
			}
		}
	}
	
	/**
	 * Unsigned greater-or-equal is carry clear, so movcc moves t0 in and movcs is the complement.
	 */
	@Override
	protected final void emit_g_icmovgeu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(11))) && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(11))) && t2.isRegister()) {
			// t2 = cond ? t0 : t1; when t0 already is t2, move t1 in under the inverse condition
			if (t0 == t2) {
				Sparc64InstructionSet.emit_movcs(qp0, t1, (MachineRegister) t2, this);
			}
			else {
				emit_g_imove(t2, t1);
				Sparc64InstructionSet.emit_movcc(qp0, t0, (MachineRegister) t2, this);
			}
		}
		else if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(11))) && (t1.isConstant() || t1.isMemory()) && t2.isRegister()) {
			if (t1.isMemory()) {
				t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 3, 13, 0, false);
			}
			if (t0 == t2) {
				final MachineRegister t3 = MachineRegister.makeTempInt();
				emit_g_imove(t3, t1);
				Sparc64InstructionSet.emit_movcs(qp0, t3, (MachineRegister) t2, this);
			}
			else {
				emit_g_imove(t2, t1);
				Sparc64InstructionSet.emit_movcc(qp0, t0, (MachineRegister) t2, this);
			}
		}
		else {
			// move the operands into registers and lower again
			final MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempInt();
			if (!t0.isRegister()) {
				emit_g_imove(t0_synth, t0);
			}
			final MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempInt();
			if (!t1.isRegister()) {
				emit_g_imove(t1_synth, t1);
			}
			final MachineRegister t2_synth = t2.isRegister() ? (MachineRegister) t2 : MachineRegister.makeTempInt();
			emit_g_icmovgeu(qp0, qp1, t0_synth, t1_synth, t2_synth);
			if (!t2.isRegister()) {
				emit_g_imove(t2, t2_synth);
			}
		}
	}
	
	/**
	 * Floating-point condition moves: movfe moves t0 in only on ordered equal. Its complement
	 * movfne also fires on unordered, so a NaN compare yields t1 on both paths.
	 */
	@Override
	protected final void emit_g_icmoveq_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(11))) && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(11))) && t2.isRegister()) {
			// t2 = cond ? t0 : t1; when t0 already is t2, move t1 in under the inverse condition
			if (t0 == t2) {
				Sparc64InstructionSet.emit_movfne(qp0, t1, (MachineRegister) t2, this);
			}
			else {
				emit_g_imove(t2, t1);
				Sparc64InstructionSet.emit_movfe(qp0, t0, (MachineRegister) t2, this);
			}
		}
		else if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(11))) && (t1.isConstant() || t1.isMemory()) && t2.isRegister()) {
			if (t1.isMemory()) {
				t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 3, 13, 0, false);
			}
			if (t0 == t2) {
				final MachineRegister t3 = MachineRegister.makeTempInt();
				emit_g_imove(t3, t1);
				Sparc64InstructionSet.emit_movfne(qp0, t3, (MachineRegister) t2, this);
			}
			else {
				emit_g_imove(t2, t1);
				Sparc64InstructionSet.emit_movfe(qp0, t0, (MachineRegister) t2, this);
			}
		}
		else {
			// move the operands into registers and lower again
			final MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempInt();
			if (!t0.isRegister()) {
				emit_g_imove(t0_synth, t0);
			}
			final MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempInt();
			if (!t1.isRegister()) {
				emit_g_imove(t1_synth, t1);
			}
			final MachineRegister t2_synth = t2.isRegister() ? (MachineRegister) t2 : MachineRegister.makeTempInt();
			emit_g_icmoveq_notnan(qp0, qp1, t0_synth, t1_synth, t2_synth);
			if (!t2.isRegister()) {
				emit_g_imove(t2, t2_synth);
			}
		}
	}
	
	/**
	 * Same lowering as the equal-and-ordered move.
	 */
	@Override
	protected final void emit_g_icmov_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		emit_g_icmoveq_notnan(qp0, qp1, t0, t1, t2);
	}
	
	/**
	 * movfne moves t0 in on not-equal or unordered; movfe is the complement, so a NaN compare
	 * yields t0.
	 */
	@Override
	protected final void emit_g_icmovne_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(11))) && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(11))) && t2.isRegister()) {
			// t2 = cond ? t0 : t1; when t0 already is t2, move t1 in under the inverse condition
			if (t0 == t2) {
				Sparc64InstructionSet.emit_movfe(qp0, t1, (MachineRegister) t2, this);
			}
			else {
				emit_g_imove(t2, t1);
				Sparc64InstructionSet.emit_movfne(qp0, t0, (MachineRegister) t2, this);
			}
		}
		else if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(11))) && (t1.isConstant() || t1.isMemory()) && t2.isRegister()) {
			if (t1.isMemory()) {
				t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 3, 13, 0, false);
			}
			if (t0 == t2) {
				final MachineRegister t3 = MachineRegister.makeTempInt();
				emit_g_imove(t3, t1);
				Sparc64InstructionSet.emit_movfe(qp0, t3, (MachineRegister) t2, this);
			}
			else {
				emit_g_imove(t2, t1);
				Sparc64InstructionSet.emit_movfne(qp0, t0, (MachineRegister) t2, this);
			}
		}
		else {
			// move the operands into registers and lower again
			final MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempInt();
			if (!t0.isRegister()) {
				emit_g_imove(t0_synth, t0);
			}
			final MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempInt();
			if (!t1.isRegister()) {
				emit_g_imove(t1_synth, t1);
			}
			final MachineRegister t2_synth = t2.isRegister() ? (MachineRegister) t2 : MachineRegister.makeTempInt();
			emit_g_icmovne_ornan(qp0, qp1, t0_synth, t1_synth, t2_synth);
			if (!t2.isRegister()) {
				emit_g_imove(t2, t2_synth);
			}
		}
	}
	
	/**
	 * Same lowering as the not-equal-or-unordered move.
	 */
	@Override
	protected final void emit_g_icmov_nan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		emit_g_icmovne_ornan(qp0, qp1, t0, t1, t2);
	}
	
	/**
	 * movfuge moves t0 in on unordered, greater or equal. Its complement movfl covers ordered less
	 * only, so a NaN compare yields t0 on both paths.
	 */
	@Override
	protected final void emit_g_icmovge_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(11))) && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(11))) && t2.isRegister()) {
			// t2 = cond ? t0 : t1; when t0 already is t2, move t1 in under the inverse condition
			if (t0 == t2) {
				Sparc64InstructionSet.emit_movfl(qp0, t1, (MachineRegister) t2, this);
			}
			else {
				emit_g_imove(t2, t1);
				Sparc64InstructionSet.emit_movfuge(qp0, t0, (MachineRegister) t2, this);
			}
		}
		else if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(11))) && (t1.isConstant() || t1.isMemory()) && t2.isRegister()) {
			if (t1.isMemory()) {
				t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 3, 13, 0, false);
			}
			if (t0 == t2) {
				final MachineRegister t3 = MachineRegister.makeTempInt();
				emit_g_imove(t3, t1);
				Sparc64InstructionSet.emit_movfl(qp0, t3, (MachineRegister) t2, this);
			}
			else {
				emit_g_imove(t2, t1);
				Sparc64InstructionSet.emit_movfuge(qp0, t0, (MachineRegister) t2, this);
			}
		}
		else {
			// move the operands into registers and lower again
			final MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempInt();
			if (!t0.isRegister()) {
				emit_g_imove(t0_synth, t0);
			}
			final MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempInt();
			if (!t1.isRegister()) {
				emit_g_imove(t1_synth, t1);
			}
			final MachineRegister t2_synth = t2.isRegister() ? (MachineRegister) t2 : MachineRegister.makeTempInt();
			emit_g_icmovge_ornan(qp0, qp1, t0_synth, t1_synth, t2_synth);
			if (!t2.isRegister()) {
				emit_g_imove(t2, t2_synth);
			}
		}
	}
	
	/**
	 * Computes dst = (fcc in pred0 says greater or unordered) ? lhs : rhs, so a NaN comparison
	 * picks lhs. pred1 is only passed along on the recursive call.
	 */
	@Override
	protected final void emit_g_icmovgt_ornan(MachineRegister pred0, MachineRegister pred1, LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
		// Direct form: each source must be a register or a constant passing isConstant(11), and
		// dst must be a register. Any other shape enters this branch.
		if (!(lhs.isRegister() || lhs.isConstant() && ((MIRConstant) lhs).isConstant(11)) || !(rhs.isRegister() || rhs.isConstant() && ((MIRConstant) rhs).isConstant(11)) || !dst.isRegister()) {
			// Shapes that fail even when rhs may be any constant or memory get every operand in a
			// register. Then the method runs again; with registers only it takes the direct form,
			// so it recurses just once.
			if (!(lhs.isRegister() || lhs.isConstant() && ((MIRConstant) lhs).isConstant(11)) || !(rhs.isConstant() || rhs.isMemory()) || !dst.isRegister()) {
				MachineRegister _lhs;
				if (lhs.isRegister()) {
					_lhs = (MachineRegister) lhs;
				}
				else {
					_lhs = MachineRegister.makeTempInt();
					emit_g_imove(_lhs, lhs);
				}
				MachineRegister _rhs;
				if (rhs.isRegister()) {
					_rhs = (MachineRegister) rhs;
				}
				else {
					_rhs = MachineRegister.makeTempInt();
					emit_g_imove(_rhs, rhs);
				}
				MachineRegister _dst;
				if (dst.isRegister())
					_dst = (MachineRegister) dst;
				else
					_dst = MachineRegister.makeTempInt();
				emit_g_icmovgt_ornan(pred0, pred1, _lhs, _rhs, _dst);
				// The conditional move needs a register target, so a non-register dst gets its
				// value from the temp afterwards.
				if (!dst.isRegister())
					emit_g_imove(dst, _dst);
			}
			else {
				// Here rhs is a constant failing isConstant(11) or a memory operand. It only ever
				// reaches emit_g_imove, never the conditional move.
				if (rhs.isMemory())
					rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) rhs, 3, 13, 0, false);
				// If lhs is dst, copying rhs into dst first would destroy lhs. So rhs goes to a
				// temp and is moved in under the complementary condition: less-or-equal is the
				// negation of unordered-or-greater.
				if (lhs == dst) {
					MachineRegister tmp = MachineRegister.makeTempInt();
					emit_g_imove(tmp, rhs);
					Sparc64InstructionSet.emit_movfle(pred0, tmp, (MachineRegister) dst, this);
				}
				else {
					emit_g_imove(dst, rhs);
					Sparc64InstructionSet.emit_movfug(pred0, lhs, (MachineRegister) dst, this);
				}
			}
		}
		else if (lhs == dst)
			Sparc64InstructionSet.emit_movfle(pred0, rhs, (MachineRegister) dst, this);
		else {
			// Copy rhs in, then overwrite with lhs when the condition holds. If rhs is already
			// dst, the first move copies dst onto itself.
			emit_g_imove(dst, rhs);
			Sparc64InstructionSet.emit_movfug(pred0, lhs, (MachineRegister) dst, this);
		}
	}
	
	/**
	 * Same shape as the greater variant: dst = (unordered, less or equal) ? lhs : rhs. The lhs ==
	 * dst case moves rhs under greater, its complement.
	 */
	@Override
	protected final void emit_g_icmovle_ornan(MachineRegister pred0, MachineRegister pred1, LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
		if (!(lhs.isRegister() || lhs.isConstant() && ((MIRConstant) lhs).isConstant(11)) || !(rhs.isRegister() || rhs.isConstant() && ((MIRConstant) rhs).isConstant(11)) || !dst.isRegister()) {
			if (!(lhs.isRegister() || lhs.isConstant() && ((MIRConstant) lhs).isConstant(11)) || !(rhs.isConstant() || rhs.isMemory()) || !dst.isRegister()) {
				MachineRegister _lhs;
				if (lhs.isRegister()) {
					_lhs = (MachineRegister) lhs;
				}
				else {
					_lhs = MachineRegister.makeTempInt();
					emit_g_imove(_lhs, lhs);
				}
				MachineRegister _rhs;
				if (rhs.isRegister()) {
					_rhs = (MachineRegister) rhs;
				}
				else {
					_rhs = MachineRegister.makeTempInt();
					emit_g_imove(_rhs, rhs);
				}
				MachineRegister _dst;
				if (dst.isRegister())
					_dst = (MachineRegister) dst;
				else
					_dst = MachineRegister.makeTempInt();
				emit_g_icmovle_ornan(pred0, pred1, _lhs, _rhs, _dst);
				if (!dst.isRegister())
					emit_g_imove(dst, _dst);
			}
			else {
				if (rhs.isMemory())
					rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) rhs, 3, 13, 0, false);
				if (lhs == dst) {
					MachineRegister tmp = MachineRegister.makeTempInt();
					emit_g_imove(tmp, rhs);
					Sparc64InstructionSet.emit_movfg(pred0, tmp, (MachineRegister) dst, this);
				}
				else {
					emit_g_imove(dst, rhs);
					Sparc64InstructionSet.emit_movfule(pred0, lhs, (MachineRegister) dst, this);
				}
			}
		}
		else if (lhs == dst)
			Sparc64InstructionSet.emit_movfg(pred0, rhs, (MachineRegister) dst, this);
		else {
			emit_g_imove(dst, rhs);
			Sparc64InstructionSet.emit_movfule(pred0, lhs, (MachineRegister) dst, this);
		}
	}
	
	/**
	 * dst = (unordered or less) ? lhs : rhs. The lhs == dst case moves rhs under greater-or-equal,
	 * its complement.
	 */
	@Override
	protected final void emit_g_icmovlt_ornan(MachineRegister pred0, MachineRegister pred1, LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
		if (!(lhs.isRegister() || lhs.isConstant() && ((MIRConstant) lhs).isConstant(11)) || !(rhs.isRegister() || rhs.isConstant() && ((MIRConstant) rhs).isConstant(11)) || !dst.isRegister()) {
			if (!(lhs.isRegister() || lhs.isConstant() && ((MIRConstant) lhs).isConstant(11)) || !(rhs.isConstant() || rhs.isMemory()) || !dst.isRegister()) {
				MachineRegister _lhs;
				if (lhs.isRegister()) {
					_lhs = (MachineRegister) lhs;
				}
				else {
					_lhs = MachineRegister.makeTempInt();
					emit_g_imove(_lhs, lhs);
				}
				MachineRegister _rhs;
				if (rhs.isRegister()) {
					_rhs = (MachineRegister) rhs;
				}
				else {
					_rhs = MachineRegister.makeTempInt();
					emit_g_imove(_rhs, rhs);
				}
				MachineRegister _dst;
				if (dst.isRegister())
					_dst = (MachineRegister) dst;
				else
					_dst = MachineRegister.makeTempInt();
				emit_g_icmovlt_ornan(pred0, pred1, _lhs, _rhs, _dst);
				if (!dst.isRegister())
					emit_g_imove(dst, _dst);
			}
			else {
				if (rhs.isMemory())
					rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) rhs, 3, 13, 0, false);
				if (lhs == dst) {
					MachineRegister tmp = MachineRegister.makeTempInt();
					emit_g_imove(tmp, rhs);
					Sparc64InstructionSet.emit_movfge(pred0, tmp, (MachineRegister) dst, this);
				}
				else {
					emit_g_imove(dst, rhs);
					Sparc64InstructionSet.emit_movful(pred0, lhs, (MachineRegister) dst, this);
				}
			}
		}
		else if (lhs == dst)
			Sparc64InstructionSet.emit_movfge(pred0, rhs, (MachineRegister) dst, this);
		else {
			emit_g_imove(dst, rhs);
			Sparc64InstructionSet.emit_movful(pred0, lhs, (MachineRegister) dst, this);
		}
	}
	
	/**
	 * The notnan variants test ordered conditions, so an unordered (NaN) comparison leaves rhs.
	 * Here dst = (greater or equal) ? lhs : rhs, and the complement is unordered-or-less.
	 */
	@Override
	protected final void emit_g_icmovge_notnan(MachineRegister pred0, MachineRegister pred1, LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
		if (!(lhs.isRegister() || lhs.isConstant() && ((MIRConstant) lhs).isConstant(11)) || !(rhs.isRegister() || rhs.isConstant() && ((MIRConstant) rhs).isConstant(11)) || !dst.isRegister()) {
			if (!(lhs.isRegister() || lhs.isConstant() && ((MIRConstant) lhs).isConstant(11)) || !(rhs.isConstant() || rhs.isMemory()) || !dst.isRegister()) {
				MachineRegister _lhs;
				if (lhs.isRegister()) {
					_lhs = (MachineRegister) lhs;
				}
				else {
					_lhs = MachineRegister.makeTempInt();
					emit_g_imove(_lhs, lhs);
				}
				MachineRegister _rhs;
				if (rhs.isRegister()) {
					_rhs = (MachineRegister) rhs;
				}
				else {
					_rhs = MachineRegister.makeTempInt();
					emit_g_imove(_rhs, rhs);
				}
				MachineRegister _dst;
				if (dst.isRegister())
					_dst = (MachineRegister) dst;
				else
					_dst = MachineRegister.makeTempInt();
				emit_g_icmovge_notnan(pred0, pred1, _lhs, _rhs, _dst);
				if (!dst.isRegister())
					emit_g_imove(dst, _dst);
			}
			else {
				if (rhs.isMemory())
					rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) rhs, 3, 13, 0, false);
				if (lhs == dst) {
					MachineRegister tmp = MachineRegister.makeTempInt();
					emit_g_imove(tmp, rhs);
					Sparc64InstructionSet.emit_movful(pred0, tmp, (MachineRegister) dst, this);
				}
				else {
					emit_g_imove(dst, rhs);
					Sparc64InstructionSet.emit_movfge(pred0, lhs, (MachineRegister) dst, this);
				}
			}
		}
		else if (lhs == dst)
			Sparc64InstructionSet.emit_movful(pred0, rhs, (MachineRegister) dst, this);
		else {
			emit_g_imove(dst, rhs);
			Sparc64InstructionSet.emit_movfge(pred0, lhs, (MachineRegister) dst, this);
		}
	}
	
	/**
	 * dst = (greater) ? lhs : rhs. The complement used when lhs is dst is
	 * unordered-or-less-or-equal.
	 */
	@Override
	protected final void emit_g_icmovgt_notnan(MachineRegister pred0, MachineRegister pred1, LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
		if (!(lhs.isRegister() || lhs.isConstant() && ((MIRConstant) lhs).isConstant(11)) || !(rhs.isRegister() || rhs.isConstant() && ((MIRConstant) rhs).isConstant(11)) || !dst.isRegister()) {
			if (!(lhs.isRegister() || lhs.isConstant() && ((MIRConstant) lhs).isConstant(11)) || !(rhs.isConstant() || rhs.isMemory()) || !dst.isRegister()) {
				MachineRegister _lhs;
				if (lhs.isRegister()) {
					_lhs = (MachineRegister) lhs;
				}
				else {
					_lhs = MachineRegister.makeTempInt();
					emit_g_imove(_lhs, lhs);
				}
				MachineRegister _rhs;
				if (rhs.isRegister()) {
					_rhs = (MachineRegister) rhs;
				}
				else {
					_rhs = MachineRegister.makeTempInt();
					emit_g_imove(_rhs, rhs);
				}
				MachineRegister _dst;
				if (dst.isRegister())
					_dst = (MachineRegister) dst;
				else
					_dst = MachineRegister.makeTempInt();
				emit_g_icmovgt_notnan(pred0, pred1, _lhs, _rhs, _dst);
				if (!dst.isRegister())
					emit_g_imove(dst, _dst);
			}
			else {
				if (rhs.isMemory())
					rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) rhs, 3, 13, 0, false);
				if (lhs == dst) {
					MachineRegister tmp = MachineRegister.makeTempInt();
					emit_g_imove(tmp, rhs);
					Sparc64InstructionSet.emit_movfule(pred0, tmp, (MachineRegister) dst, this);
				}
				else {
					emit_g_imove(dst, rhs);
					Sparc64InstructionSet.emit_movfg(pred0, lhs, (MachineRegister) dst, this);
				}
			}
		}
		else if (lhs == dst)
			Sparc64InstructionSet.emit_movfule(pred0, rhs, (MachineRegister) dst, this);
		else {
			emit_g_imove(dst, rhs);
			Sparc64InstructionSet.emit_movfg(pred0, lhs, (MachineRegister) dst, this);
		}
	}
	
	/**
	 * dst = (less or equal) ? lhs : rhs. The complement used when lhs is dst is
	 * unordered-or-greater.
	 */
	@Override
	protected final void emit_g_icmovle_notnan(MachineRegister pred0, MachineRegister pred1, LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
		if (!(lhs.isRegister() || lhs.isConstant() && ((MIRConstant) lhs).isConstant(11)) || !(rhs.isRegister() || rhs.isConstant() && ((MIRConstant) rhs).isConstant(11)) || !dst.isRegister()) {
			if (!(lhs.isRegister() || lhs.isConstant() && ((MIRConstant) lhs).isConstant(11)) || !(rhs.isConstant() || rhs.isMemory()) || !dst.isRegister()) {
				MachineRegister _lhs;
				if (lhs.isRegister()) {
					_lhs = (MachineRegister) lhs;
				}
				else {
					_lhs = MachineRegister.makeTempInt();
					emit_g_imove(_lhs, lhs);
				}
				MachineRegister _rhs;
				if (rhs.isRegister()) {
					_rhs = (MachineRegister) rhs;
				}
				else {
					_rhs = MachineRegister.makeTempInt();
					emit_g_imove(_rhs, rhs);
				}
				MachineRegister _dst;
				if (dst.isRegister())
					_dst = (MachineRegister) dst;
				else
					_dst = MachineRegister.makeTempInt();
				emit_g_icmovle_notnan(pred0, pred1, _lhs, _rhs, _dst);
				if (!dst.isRegister())
					emit_g_imove(dst, _dst);
			}
			else {
				if (rhs.isMemory())
					rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) rhs, 3, 13, 0, false);
				if (lhs == dst) {
					MachineRegister tmp = MachineRegister.makeTempInt();
					emit_g_imove(tmp, rhs);
					Sparc64InstructionSet.emit_movfug(pred0, tmp, (MachineRegister) dst, this);
				}
				else {
					emit_g_imove(dst, rhs);
					Sparc64InstructionSet.emit_movfle(pred0, lhs, (MachineRegister) dst, this);
				}
			}
		}
		else if (lhs == dst)
			Sparc64InstructionSet.emit_movfug(pred0, rhs, (MachineRegister) dst, this);
		else {
			emit_g_imove(dst, rhs);
			Sparc64InstructionSet.emit_movfle(pred0, lhs, (MachineRegister) dst, this);
		}
	}
	
	/**
	 * dst = (less) ? lhs : rhs. The complement used when lhs is dst is
	 * unordered-or-greater-or-equal.
	 */
	@Override
	protected final void emit_g_icmovlt_notnan(MachineRegister pred0, MachineRegister pred1, LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
		if (!(lhs.isRegister() || lhs.isConstant() && ((MIRConstant) lhs).isConstant(11)) || !(rhs.isRegister() || rhs.isConstant() && ((MIRConstant) rhs).isConstant(11)) || !dst.isRegister()) {
			if (!(lhs.isRegister() || lhs.isConstant() && ((MIRConstant) lhs).isConstant(11)) || !(rhs.isConstant() || rhs.isMemory()) || !dst.isRegister()) {
				MachineRegister _lhs;
				if (lhs.isRegister()) {
					_lhs = (MachineRegister) lhs;
				}
				else {
					_lhs = MachineRegister.makeTempInt();
					emit_g_imove(_lhs, lhs);
				}
				MachineRegister _rhs;
				if (rhs.isRegister()) {
					_rhs = (MachineRegister) rhs;
				}
				else {
					_rhs = MachineRegister.makeTempInt();
					emit_g_imove(_rhs, rhs);
				}
				MachineRegister _dst;
				if (dst.isRegister())
					_dst = (MachineRegister) dst;
				else
					_dst = MachineRegister.makeTempInt();
				emit_g_icmovlt_notnan(pred0, pred1, _lhs, _rhs, _dst);
				if (!dst.isRegister())
					emit_g_imove(dst, _dst);
			}
			else {
				if (rhs.isMemory())
					rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) rhs, 3, 13, 0, false);
				if (lhs == dst) {
					MachineRegister tmp = MachineRegister.makeTempInt();
					emit_g_imove(tmp, rhs);
					Sparc64InstructionSet.emit_movfuge(pred0, tmp, (MachineRegister) dst, this);
				}
				else {
					emit_g_imove(dst, rhs);
					Sparc64InstructionSet.emit_movfl(pred0, lhs, (MachineRegister) dst, this);
				}
			}
		}
		else if (lhs == dst)
			Sparc64InstructionSet.emit_movfuge(pred0, rhs, (MachineRegister) dst, this);
		else {
			emit_g_imove(dst, rhs);
			Sparc64InstructionSet.emit_movfl(pred0, lhs, (MachineRegister) dst, this);
		}
	}
	
	/**
	 * dst becomes 1 when lhs equals rhs, else 0, through the integer condition codes. The compare
	 * takes a register first and a register or a constant passing isConstant(13) second.
	 */
	@Override
	protected final void emit_g_itesteq(LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
		if (lhs.isRegister() && (rhs.isRegister() || rhs.isConstant() && ((MIRConstant) rhs).isConstant(13)) && dst.isRegister()) {
			// movz writes 1 only on equality, so the zero set here is the result whenever the
			// compare fails. It is set before the compare so nothing sits between cmp and movz.
			Sparc64InstructionSet.emit_move(MIRConstant.makeInt(0), (MachineRegister) dst, this);
			Sparc64InstructionSet.emit_cmp((MachineRegister) lhs, rhs, this);
			// dst is marked as used between its zero and the conditional move that may leave that
			// zero in place.
			emit_magic_use(new MachineRegister[]{(MachineRegister) dst});
			Sparc64InstructionSet.emit_movz(Sparc64RegFileInfo.Sparc64Register._icc, MIRConstant.makeInt(1), (MachineRegister) dst, this);
		}
		else if (lhs.isConstant() && ((MIRConstant) lhs).isConstant(13) && rhs.isRegister() && dst.isRegister()) {
			Sparc64InstructionSet.emit_move(MIRConstant.makeInt(0), (MachineRegister) dst, this);
			// The compare needs its register first, and equality is symmetric, so a constant lhs
			// simply becomes the second operand.
			Sparc64InstructionSet.emit_cmp((MachineRegister) rhs, lhs, this);
			emit_magic_use(new MachineRegister[]{(MachineRegister) dst});
			Sparc64InstructionSet.emit_movz(Sparc64RegFileInfo.Sparc64Register._icc, MIRConstant.makeInt(1), (MachineRegister) dst, this);
		}
		else {
			MachineRegister _lhs;
			if (lhs.isRegister()) {
				_lhs = (MachineRegister) lhs;
			}
			else {
				_lhs = MachineRegister.makeTempInt();
				emit_g_imove(_lhs, lhs);
			}
			MachineRegister _rhs;
			if (rhs.isRegister()) {
				_rhs = (MachineRegister) rhs;
			}
			else {
				_rhs = MachineRegister.makeTempInt();
				emit_g_imove(_rhs, rhs);
			}
			MachineRegister _dst;
			if (dst.isRegister())
				_dst = (MachineRegister) dst;
			else
				_dst = MachineRegister.makeTempInt();
			// All three operands are registers now, so this call takes the first branch.
			emit_g_itesteq(_lhs, _rhs, _dst);
			if (!dst.isRegister())
				emit_g_imove(dst, _dst);
		}
	}
	
	/**
	 * dst becomes 1 when lhs is less than rhs under the signed integer condition, else 0. It has
	 * the same operand rules and zero-then-conditional-move order as emit_g_itesteq.
	 */
	@Override
	protected final void emit_g_itestlt(LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
		if (lhs.isRegister() && (rhs.isRegister() || rhs.isConstant() && ((MIRConstant) rhs).isConstant(13)) && dst.isRegister()) {
			Sparc64InstructionSet.emit_move(MIRConstant.makeInt(0), (MachineRegister) dst, this);
			Sparc64InstructionSet.emit_cmp((MachineRegister) lhs, rhs, this);
			emit_magic_use(new MachineRegister[]{(MachineRegister) dst});
			Sparc64InstructionSet.emit_movl(Sparc64RegFileInfo.Sparc64Register._icc, MIRConstant.makeInt(1), (MachineRegister) dst, this);
		}
		else if (lhs.isConstant() && ((MIRConstant) lhs).isConstant(13) && rhs.isRegister() && dst.isRegister()) {
			// operands are swapped in the compare, so the condition is reversed
			Sparc64InstructionSet.emit_move(MIRConstant.makeInt(0), (MachineRegister) dst, this);
			Sparc64InstructionSet.emit_cmp((MachineRegister) rhs, lhs, this);
			emit_magic_use(new MachineRegister[]{(MachineRegister) dst});
			// Example: lhs = 5 (constant), rhs = 7. The compare is 7 against 5, 7 > 5 holds, so
			// movg sets dst to 1, matching 5 < 7.
			Sparc64InstructionSet.emit_movg(Sparc64RegFileInfo.Sparc64Register._icc, MIRConstant.makeInt(1), (MachineRegister) dst, this);
		}
		else {
			MachineRegister _lhs;
			if (lhs.isRegister()) {
				_lhs = (MachineRegister) lhs;
			}
			else {
				_lhs = MachineRegister.makeTempInt();
				emit_g_imove(_lhs, lhs);
			}
			MachineRegister _rhs;
			if (rhs.isRegister()) {
				_rhs = (MachineRegister) rhs;
			}
			else {
				_rhs = MachineRegister.makeTempInt();
				emit_g_imove(_rhs, rhs);
			}
			MachineRegister _dst;
			if (dst.isRegister())
				_dst = (MachineRegister) dst;
			else
				_dst = MachineRegister.makeTempInt();
			// All operands are registers now, so this call takes the first branch.
			emit_g_itestlt(_lhs, _rhs, _dst);
			if (!dst.isRegister())
				emit_g_imove(dst, _dst);
		}
	}

    /**
     * Sets t2 to 1 when t0 <= t1 (signed) and to 0 otherwise. Only a register, or a constant that
     * passes isConstant(13), may appear as the second cmp operand. Every other shape is first
     * brought into registers.
     */
    @Override
    protected final void emit_g_itestle(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13))) && t2.isRegister()) {
            // The 0 is written before the compare, so the conditional move only has to write 1 in
            // the true case.
            Sparc64InstructionSet.emit_move(MIRConstant.makeInt(0), (MachineRegister) t2, this);
            Sparc64InstructionSet.emit_cmp((MachineRegister) t0, t1, this);
            // The conditional move below writes t2 only when the condition holds. Marking t2 used
            // here keeps the earlier 0 store live rather than dead.
            emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
            Sparc64InstructionSet.emit_movle(Sparc64RegFileInfo.Sparc64Register._icc, MIRConstant.makeInt(1), (MachineRegister) t2, this);
        } else if (t0.isConstant() && ((MIRConstant) t0).isConstant(13) && t1.isRegister() && t2.isRegister()) {
            Sparc64InstructionSet.emit_move(MIRConstant.makeInt(0), (MachineRegister) t2, this);
            Sparc64InstructionSet.emit_cmp((MachineRegister) t1, t0, this);
            emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
            // After the swap, t0 <= t1 is tested as t1 >= t0. Example: t0 = 5, t1 = 7 compares 7
            // with 5, ge holds, and t2 becomes 1.
            Sparc64InstructionSet.emit_movge(Sparc64RegFileInfo.Sparc64Register._icc, MIRConstant.makeInt(1), (MachineRegister) t2, this);
        } else {
            // Fallback: any operand that is not a register is moved into a fresh int temp.
            MachineRegister t0_synth;
            if (t0.isRegister())
                t0_synth = (MachineRegister) t0;
            else {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister())
                t1_synth = (MachineRegister) t1;
            else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
            MachineRegister t2_synth;
            if (t2.isRegister())
                t2_synth = (MachineRegister) t2;
            else
                t2_synth = MachineRegister.makeTempInt();
            // All three operands are registers now, so this call takes the first branch and does
            // not recurse again.
            emit_g_itestle(t0_synth, t1_synth, t2_synth);
            // The result was built in a temp, so it is copied out to the real destination.
            if (!t2.isRegister())
                emit_g_imove(t2, t2_synth);
        }
    }

    /**
     * Branches to lab when t0 == t1 and predicts the branch taken. The compare uses the 64-bit
     * condition codes (xcc).
     */
    @Override
    protected final void emit_g_pcmpeq(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
            Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
            Sparc64InstructionSet.emit_be_pt_xcc(makeBranchTarget(lab), this);
            // The nop fills the SPARC branch delay slot, so the next emitted instruction does not
            // execute on both paths.
            Sparc64InstructionSet.emit_nop(this);
        } else {
            // Non-register operands are moved into untyped temps. The recursive call then matches
            // the direct register form.
            MachineRegister t0_synth;
            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else {
                t0_synth = MachineRegister.makeTempUntyped();
                emit_g_pmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else {
                t1_synth = MachineRegister.makeTempUntyped();
                emit_g_pmove(t1_synth, t1);
            }
            emit_g_pcmpeq(t0_synth, t1_synth, lab);
        }
    }

    /**
     * Predicted-taken form; the choice between long and int compare depends on pointer width.
     */
    @Override
    protected final void emit_g_pcmpeq_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmpeq_pbt(t0, t1, lab);
        else
            emit_g_icmpeq_pbt(t0, t1, lab);
    }

    /**
     * Same as emit_g_pcmpeq, but the branch is predicted not taken.
     */
    @Override
    protected final void emit_g_pcmpeq_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
            Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
            Sparc64InstructionSet.emit_be_pn_xcc(makeBranchTarget(lab), this);
            // Fills the branch delay slot.
            Sparc64InstructionSet.emit_nop(this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else {
                t0_synth = MachineRegister.makeTempUntyped();
                emit_g_pmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else {
                t1_synth = MachineRegister.makeTempUntyped();
                emit_g_pmove(t1_synth, t1);
            }
            emit_g_pcmpeq_pbnt(t0_synth, t1_synth, lab);
        }
    }

    /**
     * Emits only the compare; the condition codes it sets are left for a later instruction to
     * read.
     */
    @Override
    protected final void emit_g_pcmpeq(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
            Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else {
                t0_synth = MachineRegister.makeTempUntyped();
                emit_g_pmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else {
                t1_synth = MachineRegister.makeTempUntyped();
                emit_g_pmove(t1_synth, t1);
            }
            emit_g_pcmpeq(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * Branches to lab when t0 != t1, predicted taken, using xcc.
     */
    @Override
    protected final void emit_g_pcmpne(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
            Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
            Sparc64InstructionSet.emit_bne_pt_xcc(makeBranchTarget(lab), this);
            // Fills the branch delay slot.
            Sparc64InstructionSet.emit_nop(this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else {
                t0_synth = MachineRegister.makeTempUntyped();
                emit_g_pmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else {
                t1_synth = MachineRegister.makeTempUntyped();
                emit_g_pmove(t1_synth, t1);
            }
            emit_g_pcmpne(t0_synth, t1_synth, lab);
        }
    }

    @Override
    protected final void emit_g_pcmpne_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmpne_pbt(t0, t1, lab);
        else
            emit_g_icmpne_pbt(t0, t1, lab);
    }

    /**
     * Same as emit_g_pcmpne, but the branch is predicted not taken.
     */
    @Override
    protected final void emit_g_pcmpne_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
            Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
            Sparc64InstructionSet.emit_bne_pn_xcc(makeBranchTarget(lab), this);
            // Fills the branch delay slot.
            Sparc64InstructionSet.emit_nop(this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else {
                t0_synth = MachineRegister.makeTempUntyped();
                emit_g_pmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else {
                t1_synth = MachineRegister.makeTempUntyped();
                emit_g_pmove(t1_synth, t1);
            }
            emit_g_pcmpne_pbnt(t0_synth, t1_synth, lab);
        }
    }

    /**
     * Emits only the compare; the condition codes are left for a later instruction.
     */
    @Override
    protected final void emit_g_pcmpne(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
            Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else {
                t0_synth = MachineRegister.makeTempUntyped();
                emit_g_pmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else {
                t1_synth = MachineRegister.makeTempUntyped();
                emit_g_pmove(t1_synth, t1);
            }
            emit_g_pcmpne(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * Null is compared as the integer constant 0. A register t0 therefore takes the direct
     * constant path in emit_g_pcmpeq.
     */
    @Override
    protected final void emit_g_pcmpnull(LIRRhs t0, MIRLabel lab) {
        emit_g_pcmpeq(t0, MIRConstant.makeInt(0), lab);
    }

    @Override
    protected final void emit_g_pcmpnull_pbt(LIRRhs t0, MIRLabel lab) {
        emit_g_pcmpeq_pbt(t0, MIRConstant.makeInt(0), lab);
    }

    @Override
    protected final void emit_g_pcmpnull_pbnt(LIRRhs t0, MIRLabel lab) {
        emit_g_pcmpeq_pbnt(t0, MIRConstant.makeInt(0), lab);
    }

    /**
     * Non-null is tested as t0 != 0.
     */
    @Override
    protected final void emit_g_pcmpnonnull(LIRRhs t0, MIRLabel lab) {
        emit_g_pcmpne(t0, MIRConstant.makeInt(0), lab);
    }

    @Override
    protected final void emit_g_pcmpnonnull_pbt(LIRRhs t0, MIRLabel lab) {
        emit_g_pcmpne_pbt(t0, MIRConstant.makeInt(0), lab);
    }

    @Override
    protected final void emit_g_pcmpnonnull_pbnt(LIRRhs t0, MIRLabel lab) {
        emit_g_pcmpne_pbnt(t0, MIRConstant.makeInt(0), lab);
    }

    /**
     * Pointer ordering uses unsigned compares (lu, leu, gu, geu), since addresses are unsigned. An
     * address with the top bit set is still greater than one without it.
     */
    @Override
    protected final void emit_g_pcmplt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmplu(t0, t1, lab);
        else
            emit_g_icmplu(t0, t1, lab);
    }

    @Override
    protected final void emit_g_pcmplt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmplu_pbt(t0, t1, lab);
        else
            emit_g_icmplu_pbt(t0, t1, lab);
    }

    @Override
    protected final void emit_g_pcmplt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmplu_pbnt(t0, t1, lab);
        else
            emit_g_icmplu_pbnt(t0, t1, lab);
    }

    /**
     * Emits only the compare; the unsigned less-than is left to whatever reads the condition
     * codes.
     */
    @Override
    protected final void emit_g_pcmplt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
            Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else {
                t0_synth = MachineRegister.makeTempUntyped();
                emit_g_pmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else {
                t1_synth = MachineRegister.makeTempUntyped();
                emit_g_pmove(t1_synth, t1);
            }
            emit_g_pcmplt(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * Unsigned less-or-equal, chosen by pointer width.
     */
    @Override
    protected final void emit_g_pcmple(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmpleu(t0, t1, lab);
        else
            emit_g_icmpleu(t0, t1, lab);
    }

    @Override
    protected final void emit_g_pcmple_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmpleu_pbt(t0, t1, lab);
        else
            emit_g_icmpleu_pbt(t0, t1, lab);
    }

    @Override
    protected final void emit_g_pcmple_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmpleu_pbnt(t0, t1, lab);
        else
            emit_g_icmpleu_pbnt(t0, t1, lab);
    }

    /**
     * Emits only the compare; the condition codes are left for a later reader.
     */
    @Override
    protected final void emit_g_pcmple(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
            Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else {
                t0_synth = MachineRegister.makeTempUntyped();
                emit_g_pmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else {
                t1_synth = MachineRegister.makeTempUntyped();
                emit_g_pmove(t1_synth, t1);
            }
            emit_g_pcmple(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * Unsigned greater-than, chosen by pointer width.
     */
    @Override
    protected final void emit_g_pcmpgt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmpgu(t0, t1, lab);
        else
            emit_g_icmpgu(t0, t1, lab);
    }

    @Override
    protected final void emit_g_pcmpgt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmpgu_pbt(t0, t1, lab);
        else
            emit_g_icmpgu_pbt(t0, t1, lab);
    }

    @Override
    protected final void emit_g_pcmpgt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmpgu_pbnt(t0, t1, lab);
        else
            emit_g_icmpgu_pbnt(t0, t1, lab);
    }

    /**
     * Emits only the compare; the condition codes are left for a later reader.
     */
    @Override
    protected final void emit_g_pcmpgt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
            Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else {
                t0_synth = MachineRegister.makeTempUntyped();
                emit_g_pmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else {
                t1_synth = MachineRegister.makeTempUntyped();
                emit_g_pmove(t1_synth, t1);
            }
            emit_g_pcmpgt(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * Unsigned greater-or-equal, chosen by pointer width.
     */
    @Override
    protected final void emit_g_pcmpge(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmpgeu(t0, t1, lab);
        else
            emit_g_icmpgeu(t0, t1, lab);
    }

    @Override
    protected final void emit_g_pcmpge_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmpgeu_pbt(t0, t1, lab);
        else
            emit_g_icmpgeu_pbt(t0, t1, lab);
    }

    @Override
    protected final void emit_g_pcmpge_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmpgeu_pbnt(t0, t1, lab);
        else
            emit_g_icmpgeu_pbnt(t0, t1, lab);
    }

    /**
     * Emits only the compare; the condition codes are left for a later reader.
     */
    @Override
    protected final void emit_g_pcmpge(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
            Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else {
                t0_synth = MachineRegister.makeTempUntyped();
                emit_g_pmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else {
                t1_synth = MachineRegister.makeTempUntyped();
                emit_g_pmove(t1_synth, t1);
            }
            emit_g_pcmpge(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * Branches to lab, predicted not taken, when bit 2 of t0 is set and bit 0 is clear. Examples
     * of low bits: 100 & 101 = 100 (4) branches, 101 stays 5 and falls through, and 110 & 101 =
     * 100 branches.
     */
    @Override
    protected final void emit_g_paged(LIRRhs t0, MIRLabel lab) {
        // A fresh int temp keeps t0 unchanged.
        MachineRegister t1 = MachineRegister.makeTempInt();
        emit_g_pandi(t0, MIRConstant.makeInt(5), t1);
        emit_g_icmpeq_pbnt(t1, MIRConstant.makeInt(4), lab);
    }

    /**
     * Conditional moves on pointers forward to the long form for 8-byte pointers and to the int
     * form for any other size. Equality does not depend on signedness.
     */
    @Override
    protected final void emit_g_pcmoveq(MachineRegister qp0, MachineRegister qp1,
                                       LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmoveq(qp0, qp1, t0, t1, t2);
        else
            emit_g_icmoveq(qp0, qp1, t0, t1, t2);
    }

    @Override
    protected final void emit_g_pcmovne(MachineRegister qp0, MachineRegister qp1,
                                       LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmovne(qp0, qp1, t0, t1, t2);
        else
            emit_g_icmovne(qp0, qp1, t0, t1, t2);
    }

    /**
     * Signed less-than. The unsigned pointer ordering uses emit_g_pcmovlu instead.
     */
    @Override
    protected final void emit_g_pcmovlt(MachineRegister qp0, MachineRegister qp1,
                                       LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmovlt(qp0, qp1, t0, t1, t2);
        else
            emit_g_icmovlt(qp0, qp1, t0, t1, t2);
    }

    @Override
    protected final void emit_g_pcmovle(MachineRegister qp0, MachineRegister qp1,
                                       LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmovle(qp0, qp1, t0, t1, t2);
        else
            emit_g_icmovle(qp0, qp1, t0, t1, t2);
    }

    @Override
    protected final void emit_g_pcmovgt(MachineRegister qp0, MachineRegister qp1,
                                       LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmovgt(qp0, qp1, t0, t1, t2);
        else
            emit_g_icmovgt(qp0, qp1, t0, t1, t2);
    }

    @Override
    protected final void emit_g_pcmovge(MachineRegister qp0, MachineRegister qp1,
                                       LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmovge(qp0, qp1, t0, t1, t2);
        else
            emit_g_icmovge(qp0, qp1, t0, t1, t2);
    }

    /**
     * Unsigned variants, consistent with the unsigned pointer compare branches above.
     */
    @Override
    protected final void emit_g_pcmovlu(MachineRegister qp0, MachineRegister qp1,
                                       LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmovlu(qp0, qp1, t0, t1, t2);
        else
            emit_g_icmovlu(qp0, qp1, t0, t1, t2);
    }

    @Override
    protected final void emit_g_pcmovleu(MachineRegister qp0, MachineRegister qp1,
                                       LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmovleu(qp0, qp1, t0, t1, t2);
        else
            emit_g_icmovleu(qp0, qp1, t0, t1, t2);
    }

    @Override
    protected final void emit_g_pcmovgu(MachineRegister qp0, MachineRegister qp1,
                                       LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmovgu(qp0, qp1, t0, t1, t2);
        else
            emit_g_icmovgu(qp0, qp1, t0, t1, t2);
    }

    @Override
    protected final void emit_g_pcmovgeu(MachineRegister qp0, MachineRegister qp1, LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        // With 8-byte pointers the pointer form maps to the long form; otherwise it maps to the
        // int form. Every pointer conditional move in this class follows this rule.
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmovgeu(qp0, qp1, t1, t2, t3);
        else
            emit_g_icmovgeu(qp0, qp1, t1, t2, t3);
    }

    @Override
    protected final void emit_g_pcmoveq_notnan(MachineRegister qp0, MachineRegister qp1,
                                               LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmoveq_notnan(qp0, qp1, t1, t2, t3);
        else
            emit_g_icmoveq_notnan(qp0, qp1, t1, t2, t3);
    }

    /**
     * The plain not-NaN form is treated as its equality variant.
     */
    @Override
    protected final void emit_g_pcmov_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        emit_g_pcmoveq_notnan(qp0, qp1, t1, t2, t3);
    }

    @Override
    protected final void emit_g_pcmovne_ornan(MachineRegister qp0, MachineRegister qp1,
                                              LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmovne_ornan(qp0, qp1, t1, t2, t3);
        else
            emit_g_icmovne_ornan(qp0, qp1, t1, t2, t3);
    }

    /**
     * The plain NaN form is treated as its not-equal-or-NaN variant.
     */
    @Override
    protected final void emit_g_pcmov_nan(MachineRegister qp0, MachineRegister qp1, LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        emit_g_pcmovne_ornan(qp0, qp1, t1, t2, t3);
    }

    @Override
    protected final void emit_g_pcmovge_ornan(MachineRegister qp0, MachineRegister qp1,
                                              LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmovge_ornan(qp0, qp1, t1, t2, t3);
        else
            emit_g_icmovge_ornan(qp0, qp1, t1, t2, t3);
    }

    @Override
    protected final void emit_g_pcmovgt_ornan(MachineRegister qp0, MachineRegister qp1,
                                              LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmovgt_ornan(qp0, qp1, t1, t2, t3);
        else
            emit_g_icmovgt_ornan(qp0, qp1, t1, t2, t3);
    }

    @Override
    protected final void emit_g_pcmovle_ornan(MachineRegister qp0, MachineRegister qp1,
                                              LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmovle_ornan(qp0, qp1, t1, t2, t3);
        else
            emit_g_icmovle_ornan(qp0, qp1, t1, t2, t3);
    }

    @Override
    protected final void emit_g_pcmovlt_ornan(MachineRegister qp0, MachineRegister qp1,
                                              LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmovlt_ornan(qp0, qp1, t1, t2, t3);
        else
            emit_g_icmovlt_ornan(qp0, qp1, t1, t2, t3);
    }

    @Override
    protected final void emit_g_pcmovge_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmovge_notnan(qp0, qp1, t1, t2, t3);
        else
            emit_g_icmovge_notnan(qp0, qp1, t1, t2, t3);
    }

    @Override
    protected final void emit_g_pcmovgt_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmovgt_notnan(qp0, qp1, t1, t2, t3);
        else
            emit_g_icmovgt_notnan(qp0, qp1, t1, t2, t3);
    }

    @Override
    protected final void emit_g_pcmovle_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmovle_notnan(qp0, qp1, t1, t2, t3);
        else
            emit_g_icmovle_notnan(qp0, qp1, t1, t2, t3);
    }

    @Override
    protected final void emit_g_pcmovlt_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmovlt_notnan(qp0, qp1, t1, t2, t3);
        else
            emit_g_icmovlt_notnan(qp0, qp1, t1, t2, t3);
    }

    /**
     * Sets t2 to 1 when t0 equals t1, else 0. The fast path needs t0 and t2 in registers and t1
     * either a register or a constant that passes isConstant(13); otherwise the constant has to be
     * in a register first.
     */
    @Override
    protected final void emit_g_ptesteq(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() &&
                (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13))) &&
                t2.isRegister()) {

            // t2 is preset to 0, so the conditional move only has to write 1 when the operands are
            // equal.
            Sparc64InstructionSet.emit_move(MIRConstant.makeInt(0), (MachineRegister) t2, this);
            Sparc64InstructionSet.emit_cmp((MachineRegister) t0, t1, this);
            // movz writes t2 only on equality and otherwise leaves the 0 written above. This use
            // keeps that 0 live up to the conditional move.
            emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
            Sparc64InstructionSet.emit_movz(Sparc64RegFileInfo.Sparc64Register._xcc, MIRConstant.makeInt(1), (MachineRegister) t2, this);
        } else {
            // Equality is symmetric, so a constant on the left can be compared with its operands
            // swapped without changing the result.
            if (t0.isConstant() && ((MIRConstant) t0).isConstant(13) && t1.isRegister() && t2.isRegister()) {
                Sparc64InstructionSet.emit_move(MIRConstant.makeInt(0), (MachineRegister) t2, this);
                Sparc64InstructionSet.emit_cmp((MachineRegister) t1, t0, this);
                emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
                Sparc64InstructionSet.emit_movz(Sparc64RegFileInfo.Sparc64Register._xcc, MIRConstant.makeInt(1), (MachineRegister) t2, this);
            } else {
                // Slow path: copies each non-register operand into a fresh register and re-enters.
                // With every operand now a register, the first branch is taken, so the recursion
                // stops after one level.
                MachineRegister t0_synth;
                if (t0.isRegister()) {
                    t0_synth = (MachineRegister) t0;
                } else {
                    // Pointer operands go into untyped temporaries.
                    t0_synth = MachineRegister.makeTempUntyped();
                    emit_g_pmove(t0_synth, t0);
                }
                MachineRegister t1_synth;
                if (t1.isRegister()) {
                    t1_synth = (MachineRegister) t1;
                } else {
                    t1_synth = MachineRegister.makeTempUntyped();
                    emit_g_pmove(t1_synth, t1);
                }
                MachineRegister t2_synth;
                if (t2.isRegister()) {
                    t2_synth = (MachineRegister) t2;
                } else {
                    // The result is only ever 0 or 1, so an int temporary is used even for pointer
                    // operands.
                    t2_synth = MachineRegister.makeTempInt();
                }
                emit_g_ptesteq(t0_synth, t1_synth, t2_synth);
                // A non-register destination receives the result only after the register form has
                // computed it.
                if (!t2.isRegister()) {
                    emit_g_imove(t2, t2_synth);
                }
            }
        }
    }

    /**
     * Sets t0 to 1 when the bits of t1 masked by 5 equal exactly 4, else 0. For example, t1 = 4 or
     * 6 gives 1, and t1 = 5 or 7 gives 0.
     */
    @Override
    protected final void emit_g_pagedp(LIRRhs t0, LIRRhs t1) {
        MachineRegister t2 = MachineRegister.makeTempInt();
        emit_g_pandi(t1, MIRConstant.makeInt(5), t2);
        emit_g_itesteq(t2, MIRConstant.makeInt(4), t0);
    }

    /**
     * Produces -1, 0 or 1 for t0 less than, equal to or greater than t1, using signed conditions
     * on the 64-bit condition codes. For example, 3 against 7 gives -1, and 7 against 3 gives 1.
     */
    @Override
    protected final void emit_g_lcmp(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Unlike the branch forms, this fast path takes no constant operand; both inputs and the
        // result must already be registers, since the conditional moves write a register.
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            Sparc64InstructionSet.emit_cmp((MachineRegister) t0, t1, this);
            // The three conditions less, greater and zero cannot hold together, and one of them
            // always does, so exactly one of the three conditional moves writes t2.
            Sparc64InstructionSet.emit_movl(Sparc64RegFileInfo.Sparc64Register._xcc, MIRConstant.makeInt(-1), (MachineRegister) t2, this);
            // A conditional move that does not fire leaves t2 unchanged, so the value written
            // before it must stay live up to it. This marks that use.
            emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
            Sparc64InstructionSet.emit_movg(Sparc64RegFileInfo.Sparc64Register._xcc, MIRConstant.makeInt(1), (MachineRegister) t2, this);
            emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
            Sparc64InstructionSet.emit_movz(Sparc64RegFileInfo.Sparc64Register._xcc, MIRConstant.makeInt(0), (MachineRegister) t2, this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            MachineRegister t2_synth;
            if (t2.isRegister()) {
                t2_synth = (MachineRegister) t2;
            } else {
                // The -1/0/1 result fits an int, so a non-register destination is computed in an
                // int temporary and stored afterwards.
                t2_synth = MachineRegister.makeTempInt();
            }

            // All operands are registers now, so this call takes the fast path.
            emit_g_lcmp(t0_synth, t1_synth, t2_synth);
            if (!t2.isRegister()) emit_g_imove(t2, t2_synth);
        }
    }

    /**
     * Branches to lab when the 64-bit values are equal. A constant operand is used directly only
     * if it passes isConstant(13); any other constant is first moved into a long temporary.
     */
    @Override
    protected final void emit_g_lcmpeq(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() &&
                (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13)))) {

            Sparc64InstructionSet.emit_cmp((MachineRegister) t0, t1, this);
            Sparc64InstructionSet.emit_be_pt_xcc(makeBranchTarget(lab), this);
            // Fills the delay slot of the branch, so no unrelated instruction runs there.
            Sparc64InstructionSet.emit_nop(this);
        } else {
            // Equality is symmetric, so a constant on the left can be compared with its operands
            // swapped.
            if (t0.isConstant() && ((MIRConstant) t0).isConstant(13) && t1.isRegister()) {
                Sparc64InstructionSet.emit_cmp((MachineRegister) t1, t0, this);
                Sparc64InstructionSet.emit_be_pt_xcc(makeBranchTarget(lab), this);
                Sparc64InstructionSet.emit_nop(this);
            } else {
                MachineRegister t0_synth;
                if (t0.isRegister()) {
                    t0_synth = (MachineRegister) t0;
                } else {
                    t0_synth = MachineRegister.makeTempLong();
                    emit_g_lmove(t0_synth, t0);
                }
                MachineRegister t1_synth;
                if (t1.isRegister()) {
                    t1_synth = (MachineRegister) t1;
                } else {
                    t1_synth = MachineRegister.makeTempLong();
                    emit_g_lmove(t1_synth, t1);
                }

                emit_g_lcmpeq(t0_synth, t1_synth, lab);
            }
        }
    }

    /**
     * The prediction hint is not used: the taken and not-taken forms both emit the same
     * predict-taken branch.
     */
    @Override
    protected final void emit_g_lcmpeq_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_lcmpeq(t0, t1, lab);
    }

    @Override
    protected final void emit_g_lcmpeq_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_lcmpeq(t0, t1, lab);
    }

    /**
     * Only sets the condition codes. pr0 and pr1 receive no instruction on the fast path; a later
     * consumer reads the result from the codes set by cmp.
     */
    @Override
    protected final void emit_g_lcmpeq(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() &&
                (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13)))) {

            Sparc64InstructionSet.emit_cmp((MachineRegister) t0, t1, this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }

            emit_g_lcmpeq(pr0, pr1, t0_synth, t1_synth);
        }
    }

    @Override
    protected final void emit_g_lcmpne(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() &&
                (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13)))) {

            Sparc64InstructionSet.emit_cmp((MachineRegister) t0, t1, this);
            Sparc64InstructionSet.emit_bne_pt_xcc(makeBranchTarget(lab), this);
            Sparc64InstructionSet.emit_nop(this);
        } else {
            // Inequality is symmetric, so the operands can be swapped when the constant is on the
            // left.
            if (t0.isConstant() && ((MIRConstant) t0).isConstant(13) && t1.isRegister()) {
                Sparc64InstructionSet.emit_cmp((MachineRegister) t1, t0, this);
                Sparc64InstructionSet.emit_bne_pt_xcc(makeBranchTarget(lab), this);
                Sparc64InstructionSet.emit_nop(this);
            } else {
                MachineRegister t0_synth;
                if (t0.isRegister()) {
                    t0_synth = (MachineRegister) t0;
                } else {
                    t0_synth = MachineRegister.makeTempLong();
                    emit_g_lmove(t0_synth, t0);
                }
                MachineRegister t1_synth;
                if (t1.isRegister()) {
                    t1_synth = (MachineRegister) t1;
                } else {
                    t1_synth = MachineRegister.makeTempLong();
                    emit_g_lmove(t1_synth, t1);
                }

                emit_g_lcmpne(t0_synth, t1_synth, lab);
            }
        }
    }

    @Override
    protected final void emit_g_lcmpne_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_lcmpne(t0, t1, lab);
    }

    @Override
    protected final void emit_g_lcmpne_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_lcmpne(t0, t1, lab);
    }

    /**
     * Only sets the condition codes, just as the equality form does. pr0 and pr1 are passed
     * through solely for the slow-path re-entry.
     */
    @Override
    protected final void emit_g_lcmpne(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() &&
                (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13)))) {

            Sparc64InstructionSet.emit_cmp((MachineRegister) t0, t1, this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }

            emit_g_lcmpne(pr0, pr1, t0_synth, t1_synth);
        }
    }

    @Override
    protected final void emit_g_lcmpge(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() &&
                (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13)))) {

            Sparc64InstructionSet.emit_cmp((MachineRegister) t0, t1, this);
            Sparc64InstructionSet.emit_bge_pt_xcc(makeBranchTarget(lab), this);
            Sparc64InstructionSet.emit_nop(this);
        } else {
            // With the constant on the left, the operands go to cmp swapped, so the condition is
            // mirrored: t0 >= t1 holds exactly when t1 <= t0. For example, t0 = 5 and t1 = 3
            // compare 3 with 5 and take ble.
            if (t0.isConstant() && ((MIRConstant) t0).isConstant(13) && t1.isRegister()) {
                Sparc64InstructionSet.emit_cmp((MachineRegister) t1, t0, this);
                Sparc64InstructionSet.emit_ble_pt_xcc(makeBranchTarget(lab), this);
                Sparc64InstructionSet.emit_nop(this);
            } else {
                MachineRegister t0_synth;
                if (t0.isRegister()) {
                    t0_synth = (MachineRegister) t0;
                } else {
                    t0_synth = MachineRegister.makeTempLong();
                    emit_g_lmove(t0_synth, t0);
                }
                MachineRegister t1_synth;
                if (t1.isRegister()) {
                    t1_synth = (MachineRegister) t1;
                } else {
                    t1_synth = MachineRegister.makeTempLong();
                    emit_g_lmove(t1_synth, t1);
                }

                emit_g_lcmpge(t0_synth, t1_synth, lab);
            }
        }
    }

    @Override
    protected final void emit_g_lcmpge_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_lcmpge(t0, t1, lab);
    }

    @Override
    protected final void emit_g_lcmpge_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_lcmpge(t0, t1, lab);
    }

    @Override
    protected final void emit_g_lcmpge(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() &&
                (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13)))) {

            Sparc64InstructionSet.emit_cmp((MachineRegister) t0, t1, this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }

            emit_g_lcmpge(pr0, pr1, t0_synth, t1_synth);
        }
    }

    @Override
    protected final void emit_g_lcmpgeu(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() &&
                (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13)))) {

            Sparc64InstructionSet.emit_cmp((MachineRegister) t0, t1, this);
            // bcc branches on carry clear after cmp, which is unsigned greater-or-equal over the
            // 64-bit condition codes.
            Sparc64InstructionSet.emit_bcc_pt_xcc(makeBranchTarget(lab), this);
            Sparc64InstructionSet.emit_nop(this);
        } else {
            // Swapped operands mirror the unsigned condition: t0 >= t1 unsigned holds exactly when
            // t1 <= t0 unsigned, hence bleu. For example, t0 = 1 and t1 = -1 (the largest unsigned
            // value) do not branch.
            if (t0.isConstant() && ((MIRConstant) t0).isConstant(13) && t1.isRegister()) {
                Sparc64InstructionSet.emit_cmp((MachineRegister) t1, t0, this);
                Sparc64InstructionSet.emit_bleu_pt_xcc(makeBranchTarget(lab), this);
                Sparc64InstructionSet.emit_nop(this);
            } else {
                MachineRegister t0_synth;
                if (t0.isRegister()) {
                    t0_synth = (MachineRegister) t0;
                } else {
                    t0_synth = MachineRegister.makeTempLong();
                    emit_g_lmove(t0_synth, t0);
                }
                MachineRegister t1_synth;
                if (t1.isRegister()) {
                    t1_synth = (MachineRegister) t1;
                } else {
                    t1_synth = MachineRegister.makeTempLong();
                    emit_g_lmove(t1_synth, t1);
                }

                emit_g_lcmpgeu(t0_synth, t1_synth, lab);
            }
        }
    }

    @Override
    protected final void emit_g_lcmpgeu_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_lcmpgeu(t0, t1, lab);
    }

    @Override
    protected final void emit_g_lcmpgeu_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_lcmpgeu(t0, t1, lab);
    }

    @Override
    protected final void emit_g_lcmpgeu(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() &&
                (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13)))) {

            Sparc64InstructionSet.emit_cmp((MachineRegister) t0, t1, this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }

            emit_g_lcmpgeu(pr0, pr1, t0_synth, t1_synth);
        }
    }

    @Override
    protected final void emit_g_lcmpgt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() &&
                (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13)))) {

            Sparc64InstructionSet.emit_cmp((MachineRegister) t0, t1, this);
            Sparc64InstructionSet.emit_bg_pt_xcc(makeBranchTarget(lab), this);
            Sparc64InstructionSet.emit_nop(this);
        } else {
            // Swapped operands mirror the condition: t0 > t1 holds exactly when t1 < t0, hence bl.
            if (t0.isConstant() && ((MIRConstant) t0).isConstant(13) && t1.isRegister()) {
                Sparc64InstructionSet.emit_cmp((MachineRegister) t1, t0, this);
                Sparc64InstructionSet.emit_bl_pt_xcc(makeBranchTarget(lab), this);
                Sparc64InstructionSet.emit_nop(this);
            } else {
                MachineRegister t0_synth;
                if (t0.isRegister()) {
                    t0_synth = (MachineRegister) t0;
                } else {
                    t0_synth = MachineRegister.makeTempLong();
                    emit_g_lmove(t0_synth, t0);
                }
                MachineRegister t1_synth;
                if (t1.isRegister()) {
                    t1_synth = (MachineRegister) t1;
                } else {
                    t1_synth = MachineRegister.makeTempLong();
                    emit_g_lmove(t1_synth, t1);
                }

                emit_g_lcmpgt(t0_synth, t1_synth, lab);
            }
        }
    }

    //
    // Branches from long compares
    //

    // Conditional branch predicted taken
    @Override
    protected final void emit_g_lcmpgt_pbt( LIRRhs t0, LIRRhs t1, MIRLabel lab ) {
        // t0>t1
        emit_g_lcmpgt( t0,t1,lab );
    }
    // Conditional branch predicted not taken
    @Override
    protected final void emit_g_lcmpgt_pbnt( LIRRhs t0, LIRRhs t1, MIRLabel lab ) {
        // t0>t1
        if ( (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant( 13)))) ){
// Register against register or 13-bit immediate: one compare and one branch
            Sparc64InstructionSet.emit_cmp( (MachineRegister)t0,t1,this );
            // The _pn form only hints that the branch is not taken. Which path runs depends solely
            // on the condition codes set by the cmp.
            Sparc64InstructionSet.emit_bg_pn_xcc( makeBranchTarget(lab),this );
            // The delay-slot instruction runs whether or not the branch is taken, so a nop keeps
            // the next emitted instruction from executing on the taken path.
            Sparc64InstructionSet.emit_nop( this );
            return;
        }
        if ( (t0.isConstant() && ((MIRConstant)t0).isConstant( 13)) && t1.isRegister()){
// Operands swapped, so the branch condition is reversed
            Sparc64InstructionSet.emit_cmp( (MachineRegister)t1,t0,this );
            // cmp t1,t0 sets the codes for t1-t0, and t0>t1 is the same as t1<t0, so "less" is
            // tested. For example, with t0=5 and t1 holding 3, cmp t1,5 sees 3<5, the branch is
            // taken, and that matches 5>3.
            Sparc64InstructionSet.emit_bl_pn_xcc( makeBranchTarget(lab),this );
            Sparc64InstructionSet.emit_nop( this );
            return;
        }
        MachineRegister t0_synth;
        if ( t0.isRegister() ) {
            t0_synth = (MachineRegister)t0;
            } else {
            // This is reached for a constant outside -4096..4095, for example 5000. It is also
            // reached for any constant t0 whose partner t1 is not a register.
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove( t0_synth,t0 );
        }
        MachineRegister t1_synth;
        if ( t1.isRegister() ) {
            t1_synth = (MachineRegister)t1;
            } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove( t1_synth,t1 );
        }
        // Both operands are registers now, so this call always takes the first path and recurses
        // only once.
        emit_g_lcmpgt_pbnt( t0_synth,t1_synth,lab );
    }

//
// Comparision and assignment ordered signed greather than
//
    @Override
    protected final void emit_g_lcmpgt( MachineRegister pr0,MachineRegister pr1, LIRRhs t0, LIRRhs t1 ) {
        // t0>t1
        if ( (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant( 13)))) ){
            // Only a cmp is emitted here, setting the condition codes.
            Sparc64InstructionSet.emit_cmp( (MachineRegister)t0,t1,this);
            return;
        }
        // Unlike the branch forms, a small constant t0 is not swapped into the immediate slot. It
        // is loaded into a temporary like any other non-register operand.
        MachineRegister t0_synth;
        if ( t0.isRegister() ) {
            t0_synth = (MachineRegister)t0;
            } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove( t0_synth,t0 );
        }
        MachineRegister t1_synth;
        if ( t1.isRegister() ) {
            t1_synth = (MachineRegister)t1;
            } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove( t1_synth,t1 );
        }

        // Both operands are registers now, so the recursive call ends in the first path.
        emit_g_lcmpgt( pr0,pr1,t0_synth,t1_synth );
    }

    //
    // Branches from long compares
    //

    // Conditional branch predicted taken
    @Override
    protected final void emit_g_lcmpgu(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant( 13)))) {
            Sparc64InstructionSet.emit_cmp( (MachineRegister)t0,t1,this);
            // bgu is the unsigned test. A register holding -1 (all bits set) compares greater than
            // 1 here.
            Sparc64InstructionSet.emit_bgu_pt_xcc( makeBranchTarget(lab),this );
            Sparc64InstructionSet.emit_nop( this );
            return;
        }

        if ( (t0.isConstant() && ((MIRConstant)t0).isConstant( 13)) && t1.isRegister()){
            Sparc64InstructionSet.emit_cmp((MachineRegister)t1,t0,this);
            // Swapped unsigned: t0>t1 becomes t1<t0 unsigned, which is the carry-set condition
            // after cmp.
            Sparc64InstructionSet.emit_bcs_pt_xcc( makeBranchTarget(lab),this );
            Sparc64InstructionSet.emit_nop( this );
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = ( MachineRegister )t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth,t1);
        }
        // Both operands are registers now, so this recursion ends in the first path.
        emit_g_lcmpgu(t0_synth,t1_synth,lab);
    }

    @Override
    protected final void emit_g_lcmpgu_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // This uses the same predicted-taken sequence as the plain form.
        emit_g_lcmpgu(t0,t1,lab);
    }

    @Override
    protected final void emit_g_lcmpgu_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant( 13)))){
            Sparc64InstructionSet.emit_cmp((MachineRegister)t0,t1,this);
            Sparc64InstructionSet.emit_bgu_pn_xcc( makeBranchTarget(lab),this );
            Sparc64InstructionSet.emit_nop( this );
            return;
        }
        if ( (t0.isConstant() && ((MIRConstant)t0).isConstant( 13)) && t1.isRegister()){
            Sparc64InstructionSet.emit_cmp((MachineRegister)t1,t0,this);
            // This is the same swap as the predicted-taken form, with the not-taken hint.
            Sparc64InstructionSet.emit_bcs_pn_xcc( makeBranchTarget(lab),this );
            Sparc64InstructionSet.emit_nop( this );
            return;
        }
        MachineRegister t0_synth;
        if ( t0.isRegister() ) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove( t0_synth,t0 );
        }
        MachineRegister t1_synth;
        if ( t1.isRegister() ) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove( t1_synth,t1 );
        }
        emit_g_lcmpgu_pbnt( t0_synth,t1_synth,lab );
    }

    //
    // Comparision and assignment ordered unsigned greather than
    //
    @Override
    protected final void emit_g_lcmpgu( MachineRegister pr0,MachineRegister pr1, LIRRhs t0, LIRRhs t1 ) {
        // t0>t1
        if ( (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant( 13)))) ){
            Sparc64InstructionSet.emit_cmp( (MachineRegister)t0,t1,this);
            return;
        }
        MachineRegister t0_synth;
        if ( t0.isRegister() ) {
            t0_synth = (MachineRegister)t0;
            } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove( t0_synth,t0 );
        }
        MachineRegister t1_synth;
        if ( t1.isRegister() ) {
            t1_synth = (MachineRegister)t1;
            } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove( t1_synth,t1 );
        }

        emit_g_lcmpgu( pr0,pr1,t0_synth,t1_synth );
    }

    //
    // Branches from long compares
    //

    // Conditional branch predicted taken
    @Override
    protected final void emit_g_lcmple(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant( 13)))) {
            Sparc64InstructionSet.emit_cmp( (MachineRegister)t0,t1,this);
            // This is a signed test on all 64 bits. For example, -1 <= 0 is taken.
            Sparc64InstructionSet.emit_ble_pt_xcc( makeBranchTarget(lab),this );
            Sparc64InstructionSet.emit_nop( this );
            return;
        }

        if ( (t0.isConstant() && ((MIRConstant)t0).isConstant( 13)) && t1.isRegister()){
            Sparc64InstructionSet.emit_cmp( (MachineRegister)t1,t0,this);
            // t0<=t1 is the same as t1>=t0, so the swapped compare tests "greater or equal".
            Sparc64InstructionSet.emit_bge_pt_xcc( makeBranchTarget(lab),this );
            Sparc64InstructionSet.emit_nop( this );
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = ( MachineRegister )t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth,t1);
        }
        emit_g_lcmple(t0_synth,t1_synth,lab);
    }

    @Override
    protected final void emit_g_lcmple_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_lcmple(t0, t1, lab);
    }

    @Override
    protected final void emit_g_lcmple_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // This also uses the predicted-taken encoding. The hint affects only speed, never whether
        // the branch is taken.
        emit_g_lcmple(t0, t1, lab);
    }

    //
    // Comparision and assignment ordered signed less or equal than
    //
    @Override
    protected final void emit_g_lcmple( MachineRegister pr0,MachineRegister pr1, LIRRhs t0, LIRRhs t1 ) {
        // t0<=t1
        if ( (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant( 13)))) ){
            // Only a cmp is emitted here, setting the condition codes.
            Sparc64InstructionSet.emit_cmp( (MachineRegister)t0,t1,this);
            return;
        }
        MachineRegister t0_synth;
        if ( t0.isRegister() ) {
            t0_synth = (MachineRegister)t0;
            } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove( t0_synth,t0 );
        }
        MachineRegister t1_synth;
        if ( t1.isRegister() ) {
            t1_synth = (MachineRegister)t1;
            } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove( t1_synth,t1 );
        }
        
        emit_g_lcmple( pr0,pr1,t0_synth,t1_synth );
    }

    //
    // Branches from long compares
    //

    // Conditional branch predicted taken
    @Override
    protected final void emit_g_lcmpleu(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant( 13)))) {
            Sparc64InstructionSet.emit_cmp( (MachineRegister)t0,t1,this);
            // This is an unsigned test. For example, 1 <= -1 is taken, because -1 is read as the
            // largest unsigned value.
            Sparc64InstructionSet.emit_bleu_pt_xcc( makeBranchTarget(lab),this );
            Sparc64InstructionSet.emit_nop( this );
            return;
        }

        if ( (t0.isConstant() && ((MIRConstant)t0).isConstant( 13)) && t1.isRegister()){
            Sparc64InstructionSet.emit_cmp( (MachineRegister)t1,t0,this);
            // t0<=t1 unsigned is t1>=t0 unsigned, which is the carry-clear condition after cmp
            // t1,t0.
            Sparc64InstructionSet.emit_bcc_pt_xcc( makeBranchTarget(lab),this );
            Sparc64InstructionSet.emit_nop( this );
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = ( MachineRegister )t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth,t1);
        }
        emit_g_lcmpleu(t0_synth,t1_synth,lab);
    }

    @Override
    protected final void emit_g_lcmpleu_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_lcmpleu(t0, t1, lab);
    }
    
    @Override
    protected final void emit_g_lcmpleu_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // This also uses the predicted-taken encoding. The hint changes no branch outcome.
        emit_g_lcmpleu(t0, t1, lab);
    }
    //
    // Comparision and assignment ordered unsigned less than or equal to
    //
    @Override
    protected final void emit_g_lcmpleu( MachineRegister pr0,MachineRegister pr1, LIRRhs t0, LIRRhs t1 ) {
        // t0<=t1
        if ( (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant( 13)))) ){
            Sparc64InstructionSet.emit_cmp( (MachineRegister)t0,t1,this);
            return;
        }
        MachineRegister t0_synth;
        if ( t0.isRegister() ) {
            t0_synth = (MachineRegister)t0;
            } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove( t0_synth,t0 );
        }
        MachineRegister t1_synth;
        if ( t1.isRegister() ) {
            t1_synth = (MachineRegister)t1;
            } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove( t1_synth,t1 );
        }

        emit_g_lcmpleu( pr0,pr1,t0_synth,t1_synth );
    }

    //
    // Branches from long compares
    //

    // Conditional branch predicted taken
    @Override
    protected final void emit_g_lcmplt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant( 13)))) {
            Sparc64InstructionSet.emit_cmp( (MachineRegister)t0,t1,this);
            // This is a signed less-than on the 64-bit codes.
            Sparc64InstructionSet.emit_bl_pt_xcc( makeBranchTarget(lab),this );
            Sparc64InstructionSet.emit_nop( this );
            return;
        }

        if ( (t0.isConstant() && ((MIRConstant)t0).isConstant( 13)) && t1.isRegister()){
            Sparc64InstructionSet.emit_cmp( (MachineRegister)t1,t0,this);
            // t0<t1 is the same as t1>t0, so the swapped compare tests "greater".
            Sparc64InstructionSet.emit_bg_pt_xcc( makeBranchTarget(lab),this );
            Sparc64InstructionSet.emit_nop( this );
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = ( MachineRegister )t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth,t1);
        }
        emit_g_lcmplt(t0_synth,t1_synth,lab);
    }

    @Override
    protected final void emit_g_lcmplt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_lcmplt(t0, t1, lab);
    }

    @Override
    protected final void emit_g_lcmplt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant( 13)))){
            Sparc64InstructionSet.emit_cmp((MachineRegister)t0,t1,this);
            // This is the same test as the predicted-taken form, with the not-taken hint.
            Sparc64InstructionSet.emit_bl_pn_xcc( makeBranchTarget(lab),this );
            Sparc64InstructionSet.emit_nop( this );
            return;
        }
        
        if ( (t0.isConstant() && ((MIRConstant)t0).isConstant( 13)) && t1.isRegister()){
            Sparc64InstructionSet.emit_cmp((MachineRegister)t1,t0,this);
            // This is the swapped form of t0<t1, like the predicted-taken version.
            Sparc64InstructionSet.emit_bg_pn_xcc( makeBranchTarget(lab),this );
            Sparc64InstructionSet.emit_nop( this );
            return;
        }
        MachineRegister t0_synth;
        if ( t0.isRegister() ) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove( t0_synth,t0 );
        }
        MachineRegister t1_synth;
        if ( t1.isRegister() ) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove( t1_synth,t1 );
        }
        emit_g_lcmplt_pbnt( t0_synth,t1_synth,lab );
    }

    //
    // Comparision and assignment ordered signed less than
    //
    @Override
    protected final void emit_g_lcmplt( MachineRegister pr0,MachineRegister pr1, LIRRhs t0, LIRRhs t1 ) {
        // t0<t1
        if ( (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant( 13)))) ){
            Sparc64InstructionSet.emit_cmp( (MachineRegister)t0,t1,this);
            return;
        }
        MachineRegister t0_synth;
        if ( t0.isRegister() ) {
            t0_synth = (MachineRegister)t0;
            } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove( t0_synth,t0 );
        }
        MachineRegister t1_synth;
        if ( t1.isRegister() ) {
            t1_synth = (MachineRegister)t1;
            } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove( t1_synth,t1 );
        }

        emit_g_lcmplt( pr0,pr1,t0_synth,t1_synth );
    }

    //
    // Branches from long compares
    //

    // Conditional branch predicted taken
    @Override
    protected final void emit_g_lcmplu(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant( 13)))) {
            Sparc64InstructionSet.emit_cmp( (MachineRegister)t0,t1,this);
            // Unsigned less-than is the carry (borrow) flag after cmp. For example, 1-2 borrows,
            // so 1<2 is taken.
            Sparc64InstructionSet.emit_bcs_pt_xcc( makeBranchTarget(lab),this );
            Sparc64InstructionSet.emit_nop( this );
            return;
        }
        if ( (t0.isConstant() && ((MIRConstant)t0).isConstant( 13)) && t1.isRegister()){
            Sparc64InstructionSet.emit_cmp((MachineRegister)t1,t0,this);
            // t0<t1 unsigned is t1>t0 unsigned, so bgu is tested after the operands are swapped.
            Sparc64InstructionSet.emit_bgu_pt_xcc( makeBranchTarget(lab),this );
            Sparc64InstructionSet.emit_nop( this );
            return;
        }

        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = ( MachineRegister )t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth,t1);
        }
        emit_g_lcmplu(t0_synth,t1_synth,lab);
    }

    @Override
    protected final void emit_g_lcmplu_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_lcmplu(t0, t1, lab);
    }
    @Override
    protected final void emit_g_lcmplu_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant( 13)))){
            Sparc64InstructionSet.emit_cmp((MachineRegister)t0,t1,this);
            // This is the same carry-set test as the predicted-taken form, with the not-taken
            // hint.
            Sparc64InstructionSet.emit_bcs_pn_xcc( makeBranchTarget(lab),this );
            Sparc64InstructionSet.emit_nop( this );
            return;
        }
        if ( (t0.isConstant() && ((MIRConstant)t0).isConstant( 13)) && t1.isRegister()){
            Sparc64InstructionSet.emit_cmp((MachineRegister)t1,t0,this);
            // This is the swapped form, as in the predicted-taken version.
            Sparc64InstructionSet.emit_bgu_pn_xcc( makeBranchTarget(lab),this );
            Sparc64InstructionSet.emit_nop( this );
            return;
        }
        MachineRegister t0_synth;
        if ( t0.isRegister() ) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove( t0_synth,t0 );
        }
        MachineRegister t1_synth;
        if ( t1.isRegister() ) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove( t1_synth,t1 );
        }
        emit_g_lcmplu_pbnt( t0_synth,t1_synth,lab );
    }

    //
    // Comparision and assignment ordered unsigned less than
    //
    @Override
    protected final void emit_g_lcmplu( MachineRegister pr0,MachineRegister pr1, LIRRhs t0, LIRRhs t1 ) {
        // t0<t1
        if ( (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant( 13)))) ){
            Sparc64InstructionSet.emit_cmp( (MachineRegister)t0,t1,this);
            return;
        }
        MachineRegister t0_synth;
        if ( t0.isRegister() ) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove( t0_synth,t0 );
        }
        MachineRegister t1_synth;
        if ( t1.isRegister() ) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove( t1_synth,t1 );
        }

        emit_g_lcmplu( pr0,pr1,t0_synth,t1_synth );
    }

    //
    // Branches when the AND of two longs is zero
    //

    // Conditional branch predicted taken
    @Override
    protected final void emit_g_landeq(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant( 13)))) {
            // andcc into %g0 throws away the AND result and keeps only the condition codes. be on
            // xcc is taken when all 64 bits of the AND are zero. For example, 0x0F & 0xF0 = 0
            // branches, while 0x0F & 0x01 does not.
            Sparc64InstructionSet.emit_andcc( (MachineRegister)t0,t1,Sparc64RegFileInfo.Sparc64Register._g0,this);
            Sparc64InstructionSet.emit_be_pt_xcc( makeBranchTarget(lab),this );
            Sparc64InstructionSet.emit_nop( this );

            return;
        }
// AND is commutative: move the constant to the second operand
        if ( (t0.isConstant() && ((MIRConstant)t0).isConstant( 13)) && t1.isRegister()){
            // After the swap, t1 is a register and t0 fits in 13 bits, so the recursive call
            // always takes the first path.
            emit_g_landeq(t1,t0,lab);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = ( MachineRegister )t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth,t1);
       }
        // Both operands are registers now, so the recursion ends in the first path.
        emit_g_landeq(t0_synth,t1_synth, lab);

    }

    @Override
    protected final void emit_g_landeq_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_landeq(t0, t1, lab);
    }
    @Override
    protected final void emit_g_landeq_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // This also uses the predicted-taken encoding. The hint changes only speed, not the
        // result.
        emit_g_landeq(t0, t1, lab);
    }
	@Override
	protected final void emit_g_landeq(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
		// Only the flag-setting andcc is emitted in this predicated form. There is no branch and
		// no delay-slot nop.
		if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && (((MIRConstant)t1).isConstant(13))))) {
			Sparc64InstructionSet.emit_andcc((MachineRegister)t0, t1, Sparc64RegFileInfo.Sparc64Register._g0, this);
			return;
		} else if ((t0.isConstant() && ((MIRConstant)t0).isConstant(13)) && t1.isRegister()) {
			Sparc64InstructionSet.emit_andcc((MachineRegister)t1, t0, Sparc64RegFileInfo.Sparc64Register._g0, this);
			return;
		}
		// A t0 that is already a register is kept as is. Only t1 is moved when it is a constant
		// too large for the immediate field.
		MachineRegister t0_synth;
		if (t0.isRegister()) {
			t0_synth = (MachineRegister)t0;
		} else {
			t0_synth = MachineRegister.makeTempLong();
			emit_g_lmove(t0_synth, t0);
		}
		MachineRegister t1_synth;
		if (t1.isRegister()) {
			t1_synth = (MachineRegister)t1;
		} else {
			t1_synth = MachineRegister.makeTempLong();
			emit_g_lmove(t1_synth, t1);
		}
		emit_g_landeq(pr0, pr1, t0_synth, t1_synth);
	}

	@Override
	protected final void emit_g_landne(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		// The fast path needs t0 in a register and t1 either in a register or a constant that
		// passes isConstant(13). SPARC's immediate operand field is 13 bits, and andcc takes the
		// register first and the immediate second. The result goes to %g0, which discards writes,
		// so only the condition codes change.
		if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && (((MIRConstant)t1).isConstant(13))))) {
			Sparc64InstructionSet.emit_andcc((MachineRegister)t0, t1, Sparc64RegFileInfo.Sparc64Register._g0, this);
			// The _xcc form tests the 64-bit condition codes, which these long operands need, and
			// _pt predicts the branch taken. The nop fills the branch delay slot; without it,
			// whatever instruction is emitted next would run in that slot.
			Sparc64InstructionSet.emit_bne_pt_xcc(makeBranchTarget(lab), this);
			Sparc64InstructionSet.emit_nop(this);
			return;
		} else if ((t0.isConstant() && ((MIRConstant)t0).isConstant(13)) && t1.isRegister()) {
			emit_g_landne(t1, t0, lab);
			return;
		}
		// Any operand that did not fit the fast path is loaded into a fresh long temporary. Only
		// one operand may be an immediate, and only in second position, so a small constant t0 is
		// also moved when t1 is not a register. After these moves both operands are registers. The
		// recursive call below therefore always takes the fast path and recurses only once.
		MachineRegister t0_synth;
		if (t0.isRegister()) {
			t0_synth = (MachineRegister)t0;
		} else {
			t0_synth = MachineRegister.makeTempLong();
			emit_g_lmove(t0_synth, t0);
		}
		MachineRegister t1_synth;
		if (t1.isRegister()) {
			t1_synth = (MachineRegister)t1;
		} else {
			t1_synth = MachineRegister.makeTempLong();
			emit_g_lmove(t1_synth, t1);
		}
		emit_g_landne(t0_synth, t1_synth, lab);
	}

	@Override
	protected final void emit_g_landne_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		// Both the pbt and pbnt variants emit the same predict-taken branch as the plain form.
		emit_g_landne(t0, t1, lab);
	}

	@Override
	protected final void emit_g_landne_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		emit_g_landne(t0, t1, lab);
	}

	@Override
	protected final void emit_g_landne(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
		if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && (((MIRConstant)t1).isConstant(13))))) {
			Sparc64InstructionSet.emit_andcc((MachineRegister)t0, t1, Sparc64RegFileInfo.Sparc64Register._g0, this);
			return;
		} else if ((t0.isConstant() && ((MIRConstant)t0).isConstant(13)) && t1.isRegister()) {
			Sparc64InstructionSet.emit_andcc((MachineRegister)t1, t0, Sparc64RegFileInfo.Sparc64Register._g0, this);
			return;
		}
		MachineRegister t0_synth;
		if (t0.isRegister()) {
			t0_synth = (MachineRegister)t0;
		} else {
			t0_synth = MachineRegister.makeTempLong();
			emit_g_lmove(t0_synth, t0);
		}
		MachineRegister t1_synth;
		if (t1.isRegister()) {
			t1_synth = (MachineRegister)t1;
		} else {
			t1_synth = MachineRegister.makeTempLong();
			emit_g_lmove(t1_synth, t1);
		}
		emit_g_landne(pr0, pr1, t0_synth, t1_synth);
	}

	/**
	 * This lowers a long and-test that branches to lab when the AND of t0 and t1 is negative.
	 */
	@Override
	protected final void emit_g_landlt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		// andcc always clears the overflow and carry flags. So bl here branches exactly when the
		// 64-bit AND result is negative, that is, when its sign bit is set.
		if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && (((MIRConstant)t1).isConstant(13))))) {
			Sparc64InstructionSet.emit_andcc((MachineRegister)t0, t1, Sparc64RegFileInfo.Sparc64Register._g0, this);
			Sparc64InstructionSet.emit_bl_pt_xcc(makeBranchTarget(lab), this);
			Sparc64InstructionSet.emit_nop(this);
			return;
		} else if ((t0.isConstant() && ((MIRConstant)t0).isConstant(13)) && t1.isRegister()) {
			emit_g_landlt(t1, t0, lab);
			return;
		}
		MachineRegister t0_synth;
		if (t0.isRegister()) {
			t0_synth = (MachineRegister)t0;
		} else {
			t0_synth = MachineRegister.makeTempLong();
			emit_g_lmove(t0_synth, t0);
		}
		MachineRegister t1_synth;
		if (t1.isRegister()) {
			t1_synth = (MachineRegister)t1;
		} else {
			t1_synth = MachineRegister.makeTempLong();
			emit_g_lmove(t1_synth, t1);
		}
		emit_g_landlt(t0_synth, t1_synth, lab);
	}

	@Override
	protected final void emit_g_landlt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		emit_g_landlt(t0, t1, lab);
	}

	@Override
	protected final void emit_g_landlt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		emit_g_landlt(t0, t1, lab);
	}

	@Override
	protected final void emit_g_landlt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
		if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && (((MIRConstant)t1).isConstant(13))))) {
			Sparc64InstructionSet.emit_andcc((MachineRegister)t0, t1, Sparc64RegFileInfo.Sparc64Register._g0, this);
			return;
		} else if ((t0.isConstant() && ((MIRConstant)t0).isConstant(13)) && t1.isRegister()) {
			Sparc64InstructionSet.emit_andcc((MachineRegister)t1, t0, Sparc64RegFileInfo.Sparc64Register._g0, this);
			return;
		}
		MachineRegister t0_synth;
		if (t0.isRegister()) {
			t0_synth = (MachineRegister)t0;
		} else {
			t0_synth = MachineRegister.makeTempLong();
			emit_g_lmove(t0_synth, t0);
		}
		MachineRegister t1_synth;
		if (t1.isRegister()) {
			t1_synth = (MachineRegister)t1;
		} else {
			t1_synth = MachineRegister.makeTempLong();
			emit_g_lmove(t1_synth, t1);
		}
		emit_g_landlt(pr0, pr1, t0_synth, t1_synth);
	}

	@Override
	protected final void emit_g_landle(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		// Since andcc cleared overflow, ble branches when the AND result is zero or negative.
		if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && (((MIRConstant)t1).isConstant(13))))) {
			Sparc64InstructionSet.emit_andcc((MachineRegister)t0, t1, Sparc64RegFileInfo.Sparc64Register._g0, this);
			Sparc64InstructionSet.emit_ble_pt_xcc(makeBranchTarget(lab), this);
			Sparc64InstructionSet.emit_nop(this);
			return;
		} else if ((t0.isConstant() && ((MIRConstant)t0).isConstant(13)) && t1.isRegister()) {
			emit_g_landle(t1, t0, lab);
			return;
		}
		MachineRegister t0_synth;
		if (t0.isRegister()) {
			t0_synth = (MachineRegister)t0;
		} else {
			t0_synth = MachineRegister.makeTempLong();
			emit_g_lmove(t0_synth, t0);
		}
		MachineRegister t1_synth;
		if (t1.isRegister()) {
			t1_synth = (MachineRegister)t1;
		} else {
			t1_synth = MachineRegister.makeTempLong();
			emit_g_lmove(t1_synth, t1);
		}
		emit_g_landle(t0_synth, t1_synth, lab);
	}

	@Override
	protected final void emit_g_landle_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		emit_g_landle(t0, t1, lab);
	}

	@Override
	protected final void emit_g_landle_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		emit_g_landle(t0, t1, lab);
	}

	@Override
	protected final void emit_g_landle(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
		if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && (((MIRConstant)t1).isConstant(13))))) {
			Sparc64InstructionSet.emit_andcc((MachineRegister)t0, t1, Sparc64RegFileInfo.Sparc64Register._g0, this);
			return;
		} else if ((t0.isConstant() && ((MIRConstant)t0).isConstant(13)) && t1.isRegister()) {
			Sparc64InstructionSet.emit_andcc((MachineRegister)t1, t0, Sparc64RegFileInfo.Sparc64Register._g0, this);
			return;
		}
		MachineRegister t0_synth;
		if (t0.isRegister()) {
			t0_synth = (MachineRegister)t0;
		} else {
			t0_synth = MachineRegister.makeTempLong();
			emit_g_lmove(t0_synth, t0);
		}
		MachineRegister t1_synth;
		if (t1.isRegister()) {
			t1_synth = (MachineRegister)t1;
		} else {
			t1_synth = MachineRegister.makeTempLong();
			emit_g_lmove(t1_synth, t1);
		}
		emit_g_landle(pr0, pr1, t0_synth, t1_synth);
	}

	/**
	 * This lowers a long and-test that branches to lab when the AND of t0 and t1 is positive.
	 */
	@Override
	protected final void emit_g_landgt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		// Since andcc cleared overflow, bg branches only when the AND result is nonzero and its
		// sign bit is clear.
		if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && (((MIRConstant)t1).isConstant(13))))) {
			Sparc64InstructionSet.emit_andcc((MachineRegister)t0, t1, Sparc64RegFileInfo.Sparc64Register._g0, this);
			Sparc64InstructionSet.emit_bg_pt_xcc(makeBranchTarget(lab), this);
			Sparc64InstructionSet.emit_nop(this);
			return;
		} else if ((t0.isConstant() && ((MIRConstant)t0).isConstant(13)) && t1.isRegister()) {
			emit_g_landgt(t1, t0, lab);
			return;
		}
		MachineRegister t0_synth;
		if (t0.isRegister()) {
			t0_synth = (MachineRegister)t0;
		} else {
			t0_synth = MachineRegister.makeTempLong();
			emit_g_lmove(t0_synth, t0);
		}
		MachineRegister t1_synth;
		if (t1.isRegister()) {
			t1_synth = (MachineRegister)t1;
		} else {
			t1_synth = MachineRegister.makeTempLong();
			emit_g_lmove(t1_synth, t1);
		}
		emit_g_landgt(t0_synth, t1_synth, lab);
	}

	@Override
	protected final void emit_g_landgt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		emit_g_landgt(t0, t1, lab);
	}

	@Override
	protected final void emit_g_landgt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		emit_g_landgt(t0, t1, lab);
	}

	@Override
	protected final void emit_g_landgt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
		if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && (((MIRConstant)t1).isConstant(13))))) {
			Sparc64InstructionSet.emit_andcc((MachineRegister)t0, t1, Sparc64RegFileInfo.Sparc64Register._g0, this);
			return;
		} else if ((t0.isConstant() && ((MIRConstant)t0).isConstant(13)) && t1.isRegister()) {
			Sparc64InstructionSet.emit_andcc((MachineRegister)t1, t0, Sparc64RegFileInfo.Sparc64Register._g0, this);
			return;
		}
		MachineRegister t0_synth;
		if (t0.isRegister()) {
			t0_synth = (MachineRegister)t0;
		} else {
			t0_synth = MachineRegister.makeTempLong();
			emit_g_lmove(t0_synth, t0);
		}
		MachineRegister t1_synth;
		if (t1.isRegister()) {
			t1_synth = (MachineRegister)t1;
		} else {
			t1_synth = MachineRegister.makeTempLong();
			emit_g_lmove(t1_synth, t1);
		}
		emit_g_landgt(pr0, pr1, t0_synth, t1_synth);
	}

	@Override
	protected final void emit_g_landge(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		// Since andcc cleared overflow, bge branches whenever the sign bit of the AND result is
		// clear, including a zero result.
		if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && (((MIRConstant)t1).isConstant(13))))) {
			Sparc64InstructionSet.emit_andcc((MachineRegister)t0, t1, Sparc64RegFileInfo.Sparc64Register._g0, this);
			Sparc64InstructionSet.emit_bge_pt_xcc(makeBranchTarget(lab), this);
			Sparc64InstructionSet.emit_nop(this);
			return;
		} else if ((t0.isConstant() && ((MIRConstant)t0).isConstant(13)) && t1.isRegister()) {
			emit_g_landge(t1, t0, lab);
			return;
		}
		MachineRegister t0_synth;
		if (t0.isRegister()) {
			t0_synth = (MachineRegister)t0;
		} else {
			t0_synth = MachineRegister.makeTempLong();
			emit_g_lmove(t0_synth, t0);
		}
		MachineRegister t1_synth;
		if (t1.isRegister()) {
			t1_synth = (MachineRegister)t1;
		} else {
			t1_synth = MachineRegister.makeTempLong();
			emit_g_lmove(t1_synth, t1);
		}
		emit_g_landge(t0_synth, t1_synth, lab);
	}

	@Override
	protected final void emit_g_landge_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		emit_g_landge(t0, t1, lab);
	}

	@Override
	protected final void emit_g_landge_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		emit_g_landge(t0, t1, lab);
	}

	@Override
	protected final void emit_g_landge(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
		if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && (((MIRConstant)t1).isConstant(13))))) {
			Sparc64InstructionSet.emit_andcc((MachineRegister)t0, t1, Sparc64RegFileInfo.Sparc64Register._g0, this);
			return;
		} else if ((t0.isConstant() && ((MIRConstant)t0).isConstant(13)) && t1.isRegister()) {
			Sparc64InstructionSet.emit_andcc((MachineRegister)t1, t0, Sparc64RegFileInfo.Sparc64Register._g0, this);
			return;
		}
		MachineRegister t0_synth;
		if (t0.isRegister()) {
			t0_synth = (MachineRegister)t0;
		} else {
			t0_synth = MachineRegister.makeTempLong();
			emit_g_lmove(t0_synth, t0);
		}
		MachineRegister t1_synth;
		if (t1.isRegister()) {
			t1_synth = (MachineRegister)t1;
		} else {
			t1_synth = MachineRegister.makeTempLong();
			emit_g_lmove(t1_synth, t1);
		}
		emit_g_landge(pr0, pr1, t0_synth, t1_synth);
	}

	/**
	 * This lowers a long or-test that branches to lab when t0 and t1 are both zero.
	 */
	@Override
	protected final void emit_g_loreq(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		// The OR is zero only when both operands are zero, so be branches exactly then. For 0 and
		// 0 it is taken; for 0 and 1 it is not.
		if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && (((MIRConstant)t1).isConstant(13))))) {
			// This uses the same operand rule as the and-tests: a register first, and a register
			// or a constant passing isConstant(13) second.
			Sparc64InstructionSet.emit_orcc((MachineRegister)t0, t1, Sparc64RegFileInfo.Sparc64Register._g0, this);
			Sparc64InstructionSet.emit_be_pt_xcc(makeBranchTarget(lab), this);
			Sparc64InstructionSet.emit_nop(this);
			return;
		} else if ((t0.isConstant() && ((MIRConstant)t0).isConstant(13)) && t1.isRegister()) {
			emit_g_loreq(t1, t0, lab);
			return;
		}
		MachineRegister t0_synth;
		if (t0.isRegister()) {
			t0_synth = (MachineRegister)t0;
		} else {
			t0_synth = MachineRegister.makeTempLong();
			emit_g_lmove(t0_synth, t0);
		}
		MachineRegister t1_synth;
		if (t1.isRegister()) {
			t1_synth = (MachineRegister)t1;
		} else {
			t1_synth = MachineRegister.makeTempLong();
			emit_g_lmove(t1_synth, t1);
		}
		emit_g_loreq(t0_synth, t1_synth, lab);
	}

	@Override
	protected final void emit_g_loreq_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		emit_g_loreq(t0, t1, lab);
	}

	@Override
	protected final void emit_g_loreq_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		emit_g_loreq(t0, t1, lab);
	}

	@Override
	protected final void emit_g_loreq(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
		// orcc with %g0 as destination leaves only the 64-bit condition codes set. They show zero
		// exactly when both operands are zero.
		if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && (((MIRConstant)t1).isConstant(13))))) {
			Sparc64InstructionSet.emit_orcc((MachineRegister)t0, t1, Sparc64RegFileInfo.Sparc64Register._g0, this);
			return;
		} else if ((t0.isConstant() && ((MIRConstant)t0).isConstant(13)) && t1.isRegister()) {
			Sparc64InstructionSet.emit_orcc((MachineRegister)t1, t0, Sparc64RegFileInfo.Sparc64Register._g0, this);
			return;
		}
		MachineRegister t0_synth;
		if (t0.isRegister()) {
			t0_synth = (MachineRegister)t0;
		} else {
			t0_synth = MachineRegister.makeTempLong();
			emit_g_lmove(t0_synth, t0);
		}
		MachineRegister t1_synth;
		if (t1.isRegister()) {
			t1_synth = (MachineRegister)t1;
		} else {
			t1_synth = MachineRegister.makeTempLong();
			emit_g_lmove(t1_synth, t1);
		}
		emit_g_loreq(pr0, pr1, t0_synth, t1_synth);
	}

	@Override
	protected final void emit_g_lorne(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		// Example: t0 = 0b1100 and t1 = 0b0011 give an AND of 0 but an OR of 0b1111. The and-test
		// not-equal falls through, while this or-test branches.
		if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && (((MIRConstant)t1).isConstant(13))))) {
			Sparc64InstructionSet.emit_orcc((MachineRegister)t0, t1, Sparc64RegFileInfo.Sparc64Register._g0, this);
			Sparc64InstructionSet.emit_bne_pt_xcc(makeBranchTarget(lab), this);
			Sparc64InstructionSet.emit_nop(this);
			return;
		} else if ((t0.isConstant() && ((MIRConstant)t0).isConstant(13)) && t1.isRegister()) {
			emit_g_lorne(t1, t0, lab);
			return;
		}
		MachineRegister t0_synth;
		if (t0.isRegister()) {
			t0_synth = (MachineRegister)t0;
		} else {
			t0_synth = MachineRegister.makeTempLong();
			emit_g_lmove(t0_synth, t0);
		}
		MachineRegister t1_synth;
		if (t1.isRegister()) {
			t1_synth = (MachineRegister)t1;
		} else {
			t1_synth = MachineRegister.makeTempLong();
			emit_g_lmove(t1_synth, t1);
		}
		emit_g_lorne(t0_synth, t1_synth, lab);
	}

	@Override
	protected final void emit_g_lorne_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		emit_g_lorne(t0, t1, lab);
	}

	@Override
	protected final void emit_g_lorne_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		emit_g_lorne(t0, t1, lab);
	}

	@Override
	protected final void emit_g_lorne(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
		if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && (((MIRConstant)t1).isConstant(13))))) {
			Sparc64InstructionSet.emit_orcc((MachineRegister)t0, t1, Sparc64RegFileInfo.Sparc64Register._g0, this);
			return;
		} else if ((t0.isConstant() && ((MIRConstant)t0).isConstant(13)) && t1.isRegister()) {
			Sparc64InstructionSet.emit_orcc((MachineRegister)t1, t0, Sparc64RegFileInfo.Sparc64Register._g0, this);
			return;
		}
		MachineRegister t0_synth;
		if (t0.isRegister()) {
			t0_synth = (MachineRegister)t0;
		} else {
			t0_synth = MachineRegister.makeTempLong();
			emit_g_lmove(t0_synth, t0);
		}
		MachineRegister t1_synth;
		if (t1.isRegister()) {
			t1_synth = (MachineRegister)t1;
		} else {
			t1_synth = MachineRegister.makeTempLong();
			emit_g_lmove(t1_synth, t1);
		}
		emit_g_lorne(pr0, pr1, t0_synth, t1_synth);
	}

  /* **********************************************************************
   * Compare instruction/branch patterns for long ints.
   ********************************************************************** */

  // Compare (orcc _,_,%g0) and branch-on-less-than,x-condition-code
  @Override
  protected final void emit_g_lorlt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    // Fast path: t0 must be a register, and t1 a register or a constant that passes
    // isConstant(13). Any other operand shape goes to the swap or is loaded into temporaries.
    if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
      // Writing to %g0 discards the OR result, so only the condition codes change. The flags come
      // from t0 | t1, not from a subtraction. Logical cc ops clear V, so the branch below tests
      // the sign of the OR: t0 = -4 and t1 = 3 give -1 and the branch is taken, while 5 and 8 give
      // 13 and it is not.
      Sparc64InstructionSet.emit_orcc((MachineRegister)t0,t1,Sparc64RegFileInfo.Sparc64Register._g0,this);
      // Tests the 64-bit (xcc) codes, so the sign bit of the full long decides.
      Sparc64InstructionSet.emit_bl_pt_xcc(makeBranchTarget(lab),this);
      // Fills the branch delay slot, which executes whether or not the branch is taken.
      Sparc64InstructionSet.emit_nop(this);
    } else if (t0.isConstant() && ((MIRConstant)t0).isConstant(13) && t1.isRegister()) {
      // OR is commutative, so swapping puts the register first without changing the flags. The
      // swapped call always takes the fast path, because t1 is a register.
      emit_g_lorlt(t1,t0,lab);
    } else {
      // An operand that is neither a register nor a fitting constant is loaded into a fresh long
      // temporary.
      MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempLong();
      if (!t0.isRegister()) emit_g_lmove(t0_synth,t0);
      MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempLong();
      if (!t1.isRegister()) emit_g_lmove(t1_synth,t1);
      // Both operands are registers now, so this call takes the fast path and the recursion stops
      // after one level.
      emit_g_lorlt(t0_synth,t1_synth,lab);
    }
  }

  // Compare (orcc _,_,%g0) and branch-on-less-than,x-condition-code
  @Override
  protected final void emit_g_lorlt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    // Both prediction variants emit the same predict-taken branch; the hint in the method name is
    // not passed on.
    emit_g_lorlt(t0,t1,lab);
  }

  // Compare (orcc _,_,%g0) and branch-on-less-than,x-condition-code
  @Override
  protected final void emit_g_lorlt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    // Same code as the _pbt form, so the not-taken hint has no effect here.
    emit_g_lorlt(t0,t1,lab);
  }

  // Compare and set conditional codes
  @Override
  protected final void emit_g_lorlt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
    // Flags-only variant: same operand rules as the branching form, but it emits just the orcc and
    // leaves the branch to the caller.
    if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
      Sparc64InstructionSet.emit_orcc((MachineRegister)t0,t1,Sparc64RegFileInfo.Sparc64Register._g0,this);
    } else if (t0.isConstant() && ((MIRConstant)t0).isConstant(13) && t1.isRegister()) {
      // Swaps the operands inline rather than by recursion; OR gives the same flags either way.
      Sparc64InstructionSet.emit_orcc((MachineRegister)t1,t0,Sparc64RegFileInfo.Sparc64Register._g0,this);
    } else {
      MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempLong();
      if (!t0.isRegister()) emit_g_lmove(t0_synth,t0);
      MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempLong();
      if (!t1.isRegister()) emit_g_lmove(t1_synth,t1);
      // The operands are registers now, so this call ends in the first branch.
      emit_g_lorlt(pr0,pr1,t0_synth,t1_synth);
    }
  }

  // Compare (orcc _,_,%g0) and branch-on-less-than-or-equal-to,x-condition-code
  @Override
  protected final void emit_g_lorle(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    // Same operand handling as emit_g_lorlt; only the branch differs. ble is taken when the OR is
    // negative or zero, e.g. 0 | 0.
    if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
      Sparc64InstructionSet.emit_orcc((MachineRegister)t0,t1,Sparc64RegFileInfo.Sparc64Register._g0,this);
      Sparc64InstructionSet.emit_ble_pt_xcc(makeBranchTarget(lab),this);
      Sparc64InstructionSet.emit_nop(this);
    } else if (t0.isConstant() && ((MIRConstant)t0).isConstant(13) && t1.isRegister()) {
      emit_g_lorle(t1,t0,lab);
    } else {
      MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempLong();
      if (!t0.isRegister()) emit_g_lmove(t0_synth,t0);
      MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempLong();
      if (!t1.isRegister()) emit_g_lmove(t1_synth,t1);
      emit_g_lorle(t0_synth,t1_synth,lab);
    }
  }

  // Compare (orcc _,_,%g0) and branch-on-less-than-or-equal-to,x-condition-code
  @Override
  protected final void emit_g_lorle_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_lorle(t0,t1,lab);
  }

  // Compare (orcc _,_,%g0) and branch-on-less-than-or-equal-to,x-condition-code
  @Override
  protected final void emit_g_lorle_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_lorle(t0,t1,lab);
  }

  // Compare and set conditional codes
  @Override
  protected final void emit_g_lorle(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
    // This orcc is identical to the one in emit_g_lorlt; the condition is applied by whatever
    // consumes the codes.
    if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
      Sparc64InstructionSet.emit_orcc((MachineRegister)t0,t1,Sparc64RegFileInfo.Sparc64Register._g0,this);
    } else if (t0.isConstant() && ((MIRConstant)t0).isConstant(13) && t1.isRegister()) {
      Sparc64InstructionSet.emit_orcc((MachineRegister)t1,t0,Sparc64RegFileInfo.Sparc64Register._g0,this);
    } else {
      MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempLong();
      if (!t0.isRegister()) emit_g_lmove(t0_synth,t0);
      MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempLong();
      if (!t1.isRegister()) emit_g_lmove(t1_synth,t1);
      emit_g_lorle(pr0,pr1,t0_synth,t1_synth);
    }
  }

  // Compare (orcc _,_,%g0) and branch-on-greater-than,x-condition-code
  @Override
  protected final void emit_g_lorgt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    // bg is taken only when the OR is strictly positive: 0 and 0 give 0 and fall through, 1 and 2
    // give 3 and branch.
    if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
      Sparc64InstructionSet.emit_orcc((MachineRegister)t0,t1,Sparc64RegFileInfo.Sparc64Register._g0,this);
      Sparc64InstructionSet.emit_bg_pt_xcc(makeBranchTarget(lab),this);
      Sparc64InstructionSet.emit_nop(this);
    } else if (t0.isConstant() && ((MIRConstant)t0).isConstant(13) && t1.isRegister()) {
      emit_g_lorgt(t1,t0,lab);
    } else {
      MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempLong();
      if (!t0.isRegister()) emit_g_lmove(t0_synth,t0);
      MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempLong();
      if (!t1.isRegister()) emit_g_lmove(t1_synth,t1);
      emit_g_lorgt(t0_synth,t1_synth,lab);
    }
  }

  // Compare (orcc _,_,%g0) and branch-on-greater-than,x-condition-code
  @Override
  protected final void emit_g_lorgt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_lorgt(t0,t1,lab);
  }

  // Compare (orcc _,_,%g0) and branch-on-greater-than,x-condition-code
  @Override
  protected final void emit_g_lorgt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_lorgt(t0,t1,lab);
  }

  // Compare and set conditional codes
  @Override
  protected final void emit_g_lorgt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
    if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
      Sparc64InstructionSet.emit_orcc((MachineRegister)t0,t1,Sparc64RegFileInfo.Sparc64Register._g0,this);
    } else if (t0.isConstant() && ((MIRConstant)t0).isConstant(13) && t1.isRegister()) {
      Sparc64InstructionSet.emit_orcc((MachineRegister)t1,t0,Sparc64RegFileInfo.Sparc64Register._g0,this);
    } else {
      MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempLong();
      if (!t0.isRegister()) emit_g_lmove(t0_synth,t0);
      MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempLong();
      if (!t1.isRegister()) emit_g_lmove(t1_synth,t1);
      emit_g_lorgt(pr0,pr1,t0_synth,t1_synth);
    }
  }

  // Compare (orcc _,_,%g0) and branch-on-greater-than-or-equal-to,x-condition-code
  @Override
  protected final void emit_g_lorge(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    // bge is taken when the OR is non-negative, zero included.
    if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
      Sparc64InstructionSet.emit_orcc((MachineRegister)t0,t1,Sparc64RegFileInfo.Sparc64Register._g0,this);
      Sparc64InstructionSet.emit_bge_pt_xcc(makeBranchTarget(lab),this);
      Sparc64InstructionSet.emit_nop(this);
    } else if (t0.isConstant() && ((MIRConstant)t0).isConstant(13) && t1.isRegister()) {
      emit_g_lorge(t1,t0,lab);
    } else {
      MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempLong();
      if (!t0.isRegister()) emit_g_lmove(t0_synth,t0);
      MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempLong();
      if (!t1.isRegister()) emit_g_lmove(t1_synth,t1);
      emit_g_lorge(t0_synth,t1_synth,lab);
    }
  }

  // Compare (orcc _,_,%g0) and branch-on-greater-than-or-equal-to,x-condition-code
  @Override
  protected final void emit_g_lorge_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_lorge(t0,t1,lab);
  }

  // Compare (orcc _,_,%g0) and branch-on-greater-than-or-equal-to,x-condition-code
  @Override
  protected final void emit_g_lorge_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_lorge(t0,t1,lab);
  }

  // Compare and set conditional codes
  @Override
  protected final void emit_g_lorge(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
    if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
      Sparc64InstructionSet.emit_orcc((MachineRegister)t0,t1,Sparc64RegFileInfo.Sparc64Register._g0,this);
    } else if (t0.isConstant() && ((MIRConstant)t0).isConstant(13) && t1.isRegister()) {
      Sparc64InstructionSet.emit_orcc((MachineRegister)t1,t0,Sparc64RegFileInfo.Sparc64Register._g0,this);
    } else {
      MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempLong();
      if (!t0.isRegister()) emit_g_lmove(t0_synth,t0);
      MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempLong();
      if (!t1.isRegister()) emit_g_lmove(t1_synth,t1);
      emit_g_lorge(pr0,pr1,t0_synth,t1_synth);
    }
  }

  // conditional move: t2 gets t0 when the condition holds, t1 otherwise
  @Override
  protected final void emit_g_lcmoveq(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    // Fast path: t0 and t1 are each a register or a constant passing isConstant(11), and t2 is a
    // register, so the conditional move can use them directly.
    if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant)t0).isConstant(11))) && 
        (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(11))) &&
        t2.isRegister()) {
      // Reference equality. When t2 is the very object t0, it already holds the value for the true
      // case, so only t1 is moved in, under the inverted condition (movne for eq). Writing t1 into
      // t2 unconditionally here would destroy t0 before it is read.
      if (t0 == t2) {
        // opcode      src1, src2, dst
        Sparc64InstructionSet.emit_movne(qp0,t1,(MachineRegister)t2,this);
      } else {
        // t1 is written first and t0 then overwrites it when qp0 meets the condition. In the
        // reverse order t2 would always end up holding t1.
        emit_g_lmove(t2,t1);
        // opcode      src1, src2, dst
        Sparc64InstructionSet.emit_movz(qp0,t0,(MachineRegister)t2,this);
      }
    } else {
      // Second path: t1 is a memory operand or a constant that failed the isConstant(11) test, so
      // it must go through emit_g_lmove before any conditional move.
      if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant)t0).isConstant(11))) && 
          (t1.isConstant() || (t1.isMemory())) &&
          t2.isRegister()) {
        // constant or memory source: fix its addressing mode, then move it into place
        if (t1.isMemory()) {
          // The returned operand replaces t1, so both moves below use the adjusted location.
          t1 = ensureMemoryAddressingMode((MachineRegister)null,(MemoryLocation)t1,3,13,0,false);
        }
        if (t0 == t2) {
          // t2 still holds t0 and cannot receive t1, so t1 goes into a fresh temporary that the
          // inverted move reads.
          MachineRegister t3 = MachineRegister.makeTempLong();
          emit_g_lmove(t3,t1);
          // opcode      src1, src2, dst
          Sparc64InstructionSet.emit_movne(qp0,t3,(MachineRegister)t2,this);
        } else {
          // Here t2 can take t1 at once, as on the fast path.
          emit_g_lmove(t2,t1);
          // opcode      src1, src2, dst
          Sparc64InstructionSet.emit_movz(qp0,t0,(MachineRegister)t2,this);
        }
      } else {
        // synthesize all operands into registers
        MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempLong();
        // Third path: t0 and t1 that are not registers are loaded into temporaries.
        if (!t0.isRegister()) emit_g_lmove(t0_synth,t0);
        MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempLong();
        if (!t1.isRegister()) emit_g_lmove(t1_synth,t1);
        // A fresh t2_synth never equals t0_synth, so the recursive call writes t1 into it before
        // the conditional move and it needs no starting value.
        MachineRegister t2_synth = t2.isRegister() ? (MachineRegister) t2 : MachineRegister.makeTempLong();
        // All operands are registers now, so the recursion ends in the fast path.
        emit_g_lcmoveq(qp0,qp1,t0_synth,t1_synth,t2_synth);
        // A non-register destination receives the result only after the conditional move has
        // finished.
        if (!t2.isRegister()) emit_g_lmove(t2,t2_synth);
      }
    }
  }

  // conditional move: t2 gets t0 when the condition holds, t1 otherwise
  @Override
  protected final void emit_g_lcmovne(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    // Mirror of emit_g_lcmoveq with movne and movz exchanged: movne selects t0, and movz selects
    // t1 when t2 already holds t0.
    if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant)t0).isConstant(11))) && 
        (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(11))) &&
        t2.isRegister()) {
      if (t0 == t2) {
        // opcode      src1, src2, dst
        Sparc64InstructionSet.emit_movz(qp0,t1,(MachineRegister)t2,this);
      } else {
        emit_g_lmove(t2,t1);
        // opcode      src1, src2, dst
        Sparc64InstructionSet.emit_movne(qp0,t0,(MachineRegister)t2,this);
      }
    } else {
      if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant)t0).isConstant(11))) && 
          (t1.isConstant() || (t1.isMemory())) &&
          t2.isRegister()) {
        // constant or memory source: fix its addressing mode, then move it into place
        if (t1.isMemory()) {
          t1 = ensureMemoryAddressingMode((MachineRegister)null,(MemoryLocation)t1,3,13,0,false);
        }
        if (t0 == t2) {
          MachineRegister t3 = MachineRegister.makeTempLong();
          emit_g_lmove(t3,t1);
          // opcode      src1, src2, dst
          Sparc64InstructionSet.emit_movz(qp0,t3,(MachineRegister)t2,this);
        } else {
          emit_g_lmove(t2,t1);
          // opcode      src1, src2, dst
          Sparc64InstructionSet.emit_movne(qp0,t0,(MachineRegister)t2,this);
        }
      } else {
        // synthesize all operands into registers
        MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempLong();
        if (!t0.isRegister()) emit_g_lmove(t0_synth,t0);
        MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempLong();
        if (!t1.isRegister()) emit_g_lmove(t1_synth,t1);
        MachineRegister t2_synth = t2.isRegister() ? (MachineRegister) t2 : MachineRegister.makeTempLong();
        emit_g_lcmovne(qp0,qp1,t0_synth,t1_synth,t2_synth);
        if (!t2.isRegister()) emit_g_lmove(t2,t2_synth);
      }
    }
  }

  // conditional move: t2 gets t0 when the condition holds, t1 otherwise
  @Override
  protected final void emit_g_lcmovlt(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    // Same structure: movl selects t0, and its inverse movge selects t1 when t2 already holds t0.
    if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant)t0).isConstant(11))) && 
        (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(11))) &&
        t2.isRegister()) {
      if (t0 == t2) {
        // opcode      src1, src2, dst
        Sparc64InstructionSet.emit_movge(qp0,t1,(MachineRegister)t2,this);
      } else {
        emit_g_lmove(t2,t1);
        // opcode      src1, src2, dst
        Sparc64InstructionSet.emit_movl(qp0,t0,(MachineRegister)t2,this);
      }
    } else {
      if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant)t0).isConstant(11))) && 
          (t1.isConstant() || (t1.isMemory())) &&
          t2.isRegister()) {
        // constant or memory source: fix its addressing mode, then move it into place
        if (t1.isMemory()) {
          t1 = ensureMemoryAddressingMode((MachineRegister)null,(MemoryLocation)t1,3,13,0,false);
        }
        if (t0 == t2) {
          MachineRegister t3 = MachineRegister.makeTempLong();
          emit_g_lmove(t3,t1);
          // opcode      src1, src2, dst
          Sparc64InstructionSet.emit_movge(qp0,t3,(MachineRegister)t2,this);
        } else {
          emit_g_lmove(t2,t1);
          // opcode      src1, src2, dst
          Sparc64InstructionSet.emit_movl(qp0,t0,(MachineRegister)t2,this);
        }
      } else {
        // synthesize all operands into registers
        MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempLong();
        if (!t0.isRegister()) emit_g_lmove(t0_synth,t0);
        MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempLong();
        if (!t1.isRegister()) emit_g_lmove(t1_synth,t1);
        MachineRegister t2_synth = t2.isRegister() ? (MachineRegister) t2 : MachineRegister.makeTempLong();
        emit_g_lcmovlt(qp0,qp1,t0_synth,t1_synth,t2_synth);
        if (!t2.isRegister()) emit_g_lmove(t2,t2_synth);
      }
    }
  }

  // conditional move: t2 gets t0 when the condition holds, t1 otherwise
  @Override
  protected final void emit_g_lcmovle(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    // Same structure: movle selects t0, and its inverse movg selects t1 when t2 already holds t0.
    if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant)t0).isConstant(11))) && 
        (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(11))) &&
        t2.isRegister()) {
      if (t0 == t2) {
        // opcode      src1, src2, dst
        Sparc64InstructionSet.emit_movg(qp0,t1,(MachineRegister)t2,this);
      } else {
        emit_g_lmove(t2,t1);
        // opcode      src1, src2, dst
        Sparc64InstructionSet.emit_movle(qp0,t0,(MachineRegister)t2,this);
      }
    } else {
      if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant)t0).isConstant(11))) && 
          (t1.isConstant() || (t1.isMemory())) &&
          t2.isRegister()) {
        // constant or memory source: fix its addressing mode, then move it into place
        if (t1.isMemory()) {
          t1 = ensureMemoryAddressingMode((MachineRegister)null,(MemoryLocation)t1,3,13,0,false);
        }
        if (t0 == t2) {
          MachineRegister t3 = MachineRegister.makeTempLong();
          emit_g_lmove(t3,t1);
          // opcode      src1, src2, dst
          Sparc64InstructionSet.emit_movg(qp0,t3,(MachineRegister)t2,this);
        } else {
          emit_g_lmove(t2,t1);
          // opcode      src1, src2, dst
          Sparc64InstructionSet.emit_movle(qp0,t0,(MachineRegister)t2,this);
        }
      } else {
        // synthesize all operands into registers
        MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempLong();
        if (!t0.isRegister()) emit_g_lmove(t0_synth,t0);
        MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempLong();
        if (!t1.isRegister()) emit_g_lmove(t1_synth,t1);
        MachineRegister t2_synth = t2.isRegister() ? (MachineRegister) t2 : MachineRegister.makeTempLong();
        emit_g_lcmovle(qp0,qp1,t0_synth,t1_synth,t2_synth);
        if (!t2.isRegister()) emit_g_lmove(t2,t2_synth);
      }
    }
  }
	/*== LONG CONDITIONAL MOVE Instructions ==*/
	@Override
	protected final void emit_g_lcmovgt(MachineRegister qp0, MachineRegister qp1, LIRRhs trueValue, LIRRhs falseValue, LIRRhs dest)
	{
		// Fast path: both sources are registers or constants accepted by isConstant(11), and dest
		// is a register. Either source can then feed a single conditional move without
		// temporaries.
		if(((trueValue.isRegister()||(trueValue.isConstant()&&((MIRConstant) trueValue).isConstant(11)))&&(falseValue.isRegister()||(falseValue.isConstant()&&((MIRConstant) falseValue).isConstant(11)))&&dest.isRegister()))
		{
			// dest already holds trueValue, so one move under the inverse condition (movle for gt)
			// installs falseValue. Loading falseValue first would overwrite trueValue.
			if(trueValue==dest)
				Sparc64InstructionSet.emit_movle(qp0, (LIRRhs) falseValue, (MachineRegister) dest, this);
			else
			{
				// The unconditional load of falseValue must come before the conditional move, or
				// it would overwrite the move's result. If falseValue is dest, this is a
				// self-move.
				emit_g_lmove(dest, falseValue);
				Sparc64InstructionSet.emit_movg(qp0, (LIRRhs) trueValue, (MachineRegister) dest, this);
			}
		}
		else if((trueValue.isRegister()||(trueValue.isConstant()&&((MIRConstant) trueValue).isConstant(11)))&&(falseValue.isConstant()||falseValue.isMemory())&&dest.isRegister())
		{
			// Here falseValue is either a constant that fails isConstant(11) or a memory operand.
			// It is never used as a conditional-move source, only loaded with emit_g_lmove.
			LIRRhs falseValue2 = falseValue;

			// Memory operands pass through ensureMemoryAddressingMode before the load. Every
			// method here uses the same arguments for this call.
			if(falseValue2.isMemory())
				falseValue2 = ensureMemoryAddressingMode(null, (MemoryLocation) falseValue2, 3, 13, 0, false);

			if(trueValue==dest)
			{
				// dest holds trueValue, so falseValue goes into a fresh temp instead of dest. The
				// inverse move then copies the temp in when the condition fails.
				MachineRegister temp = MachineRegister.makeTempLong();

				emit_g_lmove(temp, falseValue2);
				Sparc64InstructionSet.emit_movle(qp0, temp, (MachineRegister) dest, this);
			}
			else
			{
				emit_g_lmove(dest, falseValue2);
				Sparc64InstructionSet.emit_movg(qp0, trueValue, (MachineRegister) dest, this);
			}
		}
		else
		{
			// General case: each source that is not a register is loaded into a temp, and a
			// non-register dest is replaced by a temp. The method then calls itself.
			MachineRegister trueValue2, falseValue2, dest2;

			if(trueValue.isRegister())
				trueValue2 = (MachineRegister) trueValue;
			else
			{
				trueValue2 = MachineRegister.makeTempLong();
				emit_g_lmove(trueValue2, trueValue);
			}

			if(falseValue.isRegister())
				falseValue2 = (MachineRegister) falseValue;
			else
			{
				falseValue2 = MachineRegister.makeTempLong();
				emit_g_lmove(falseValue2, falseValue);
			}

			if(dest.isRegister())
				dest2 = (MachineRegister) dest;
			else
				dest2 = MachineRegister.makeTempLong();

			// All three arguments are now MachineRegisters, so this call takes the first branch
			// and recurses only once, provided isRegister() holds for them.
			emit_g_lcmovgt(qp0, qp1, trueValue2, falseValue2, dest2);

			// The temp result is stored to the real destination only after the conditional move
			// has picked a value.
			if(!dest.isRegister())
				emit_g_lmove(dest, dest2);
		}
	}

	@Override
	protected final void emit_g_lcmovge(MachineRegister qp0, MachineRegister qp1, LIRRhs trueValue, LIRRhs falseValue, LIRRhs dest)
	{
		// Same three-way selection as emit_g_lcmovgt, with movge for the condition and movl as its
		// inverse.
		if(((trueValue.isRegister()||(trueValue.isConstant()&&((MIRConstant) trueValue).isConstant(11)))&&(falseValue.isRegister()||(falseValue.isConstant()&&((MIRConstant) falseValue).isConstant(11)))&&dest.isRegister()))
		{
			if(trueValue==dest)
				Sparc64InstructionSet.emit_movl(qp0, (LIRRhs) falseValue, (MachineRegister) dest, this);
			else
			{
				emit_g_lmove(dest, falseValue);
				Sparc64InstructionSet.emit_movge(qp0, (LIRRhs) trueValue, (MachineRegister) dest, this);
			}
		}
		else if((trueValue.isRegister()||(trueValue.isConstant()&&((MIRConstant) trueValue).isConstant(11)))&&(falseValue.isConstant()||falseValue.isMemory())&&dest.isRegister())
		{
			LIRRhs falseValue2 = falseValue;

			if(falseValue2.isMemory())
				falseValue2 = ensureMemoryAddressingMode(null, (MemoryLocation) falseValue2, 3, 13, 0, false);

			if(trueValue==dest)
			{
				MachineRegister temp = MachineRegister.makeTempLong();

				emit_g_lmove(temp, falseValue2);
				Sparc64InstructionSet.emit_movl(qp0, temp, (MachineRegister) dest, this);
			}
			else
			{
				emit_g_lmove(dest, falseValue2);
				Sparc64InstructionSet.emit_movge(qp0, trueValue, (MachineRegister) dest, this);
			}
		}
		else
		{
			MachineRegister trueValue2, falseValue2, dest2;

			if(trueValue.isRegister())
				trueValue2 = (MachineRegister) trueValue;
			else
			{
				trueValue2 = MachineRegister.makeTempLong();
				emit_g_lmove(trueValue2, trueValue);
			}

			if(falseValue.isRegister())
				falseValue2 = (MachineRegister) falseValue;
			else
			{
				falseValue2 = MachineRegister.makeTempLong();
				emit_g_lmove(falseValue2, falseValue);
			}

			if(dest.isRegister())
				dest2 = (MachineRegister) dest;
			else
				dest2 = MachineRegister.makeTempLong();

			// Register-only operands, so this call takes the first branch.
			emit_g_lcmovge(qp0, qp1, trueValue2, falseValue2, dest2);

			if(!dest.isRegister())
				emit_g_lmove(dest, dest2);
		}
	}

	@Override
	protected final void emit_g_lcmovlu(MachineRegister qp0, MachineRegister qp1, LIRRhs trueValue, LIRRhs falseValue, LIRRhs dest)
	{
		// Unsigned less-than: movcs (carry set) when the condition holds, and movcc as the
		// inverse. Otherwise the structure matches emit_g_lcmovgt.
		if(((trueValue.isRegister()||(trueValue.isConstant()&&((MIRConstant) trueValue).isConstant(11)))&&(falseValue.isRegister()||(falseValue.isConstant()&&((MIRConstant) falseValue).isConstant(11)))&&dest.isRegister()))
		{
			if(trueValue==dest)
				Sparc64InstructionSet.emit_movcc(qp0, (LIRRhs) falseValue, (MachineRegister) dest, this);
			else
			{
				emit_g_lmove(dest, falseValue);
				Sparc64InstructionSet.emit_movcs(qp0, (LIRRhs) trueValue, (MachineRegister) dest, this);
			}
		}
		else if((trueValue.isRegister()||(trueValue.isConstant()&&((MIRConstant) trueValue).isConstant(11)))&&(falseValue.isConstant()||falseValue.isMemory())&&dest.isRegister())
		{
			LIRRhs falseValue2 = falseValue;

			if(falseValue2.isMemory())
				falseValue2 = ensureMemoryAddressingMode(null, (MemoryLocation) falseValue2, 3, 13, 0, false);

			if(trueValue==dest)
			{
				MachineRegister temp = MachineRegister.makeTempLong();

				emit_g_lmove(temp, falseValue2);
				Sparc64InstructionSet.emit_movcc(qp0, temp, (MachineRegister) dest, this);
			}
			else
			{
				emit_g_lmove(dest, falseValue2);
				Sparc64InstructionSet.emit_movcs(qp0, trueValue, (MachineRegister) dest, this);
			}
		}
		else
		{
			MachineRegister trueValue2, falseValue2, dest2;

			if(trueValue.isRegister())
				trueValue2 = (MachineRegister) trueValue;
			else
			{
				trueValue2 = MachineRegister.makeTempLong();
				emit_g_lmove(trueValue2, trueValue);
			}

			if(falseValue.isRegister())
				falseValue2 = (MachineRegister) falseValue;
			else
			{
				falseValue2 = MachineRegister.makeTempLong();
				emit_g_lmove(falseValue2, falseValue);
			}

			if(dest.isRegister())
				dest2 = (MachineRegister) dest;
			else
				dest2 = MachineRegister.makeTempLong();

			emit_g_lcmovlu(qp0, qp1, trueValue2, falseValue2, dest2);

			if(!dest.isRegister())
				emit_g_lmove(dest, dest2);
		}
	}

	@Override
	protected final void emit_g_lcmovleu(MachineRegister qp0, MachineRegister qp1, LIRRhs trueValue, LIRRhs falseValue, LIRRhs dest)
	{
		// Unsigned less-or-equal: movleu when the condition holds, and movgu as the inverse.
		if(((trueValue.isRegister()||(trueValue.isConstant()&&((MIRConstant) trueValue).isConstant(11)))&&(falseValue.isRegister()||(falseValue.isConstant()&&((MIRConstant) falseValue).isConstant(11)))&&dest.isRegister()))
		{
			if(trueValue==dest)
				Sparc64InstructionSet.emit_movgu(qp0, (LIRRhs) falseValue, (MachineRegister) dest, this);
			else
			{
				emit_g_lmove(dest, falseValue);
				Sparc64InstructionSet.emit_movleu(qp0, (LIRRhs) trueValue, (MachineRegister) dest, this);
			}
		}
		else if((trueValue.isRegister()||(trueValue.isConstant()&&((MIRConstant) trueValue).isConstant(11)))&&(falseValue.isConstant()||falseValue.isMemory())&&dest.isRegister())
		{
			LIRRhs falseValue2 = falseValue;

			if(falseValue2.isMemory())
				falseValue2 = ensureMemoryAddressingMode(null, (MemoryLocation) falseValue2, 3, 13, 0, false);

			if(trueValue==dest)
			{
				MachineRegister temp = MachineRegister.makeTempLong();

				emit_g_lmove(temp, falseValue2);
				Sparc64InstructionSet.emit_movgu(qp0, temp, (MachineRegister) dest, this);
			}
			else
			{
				emit_g_lmove(dest, falseValue2);
				Sparc64InstructionSet.emit_movleu(qp0, trueValue, (MachineRegister) dest, this);
			}
		}
		else
		{
			MachineRegister trueValue2, falseValue2, dest2;

			if(trueValue.isRegister())
				trueValue2 = (MachineRegister) trueValue;
			else
			{
				trueValue2 = MachineRegister.makeTempLong();
				emit_g_lmove(trueValue2, trueValue);
			}

			if(falseValue.isRegister())
				falseValue2 = (MachineRegister) falseValue;
			else
			{
				falseValue2 = MachineRegister.makeTempLong();
				emit_g_lmove(falseValue2, falseValue);
			}

			if(dest.isRegister())
				dest2 = (MachineRegister) dest;
			else
				dest2 = MachineRegister.makeTempLong();

			emit_g_lcmovleu(qp0, qp1, trueValue2, falseValue2, dest2);

			if(!dest.isRegister())
				emit_g_lmove(dest, dest2);
		}
	}

	@Override
	protected final void emit_g_lcmovgu(MachineRegister qp0, MachineRegister qp1, LIRRhs trueValue, LIRRhs falseValue, LIRRhs dest)
	{
		// Unsigned greater-than: movgu when the condition holds, and movleu as the inverse.
		if(((trueValue.isRegister()||(trueValue.isConstant()&&((MIRConstant) trueValue).isConstant(11)))&&(falseValue.isRegister()||(falseValue.isConstant()&&((MIRConstant) falseValue).isConstant(11)))&&dest.isRegister()))
		{
			if(trueValue==dest)
				Sparc64InstructionSet.emit_movleu(qp0, (LIRRhs) falseValue, (MachineRegister) dest, this);
			else
			{
				emit_g_lmove(dest, falseValue);
				Sparc64InstructionSet.emit_movgu(qp0, (LIRRhs) trueValue, (MachineRegister) dest, this);
			}
		}
		else if((trueValue.isRegister()||(trueValue.isConstant()&&((MIRConstant) trueValue).isConstant(11)))&&(falseValue.isConstant()||falseValue.isMemory())&&dest.isRegister())
		{
			LIRRhs falseValue2 = falseValue;

			if(falseValue2.isMemory())
				falseValue2 = ensureMemoryAddressingMode(null, (MemoryLocation) falseValue2, 3, 13, 0, false);

			if(trueValue==dest)
			{
				MachineRegister temp = MachineRegister.makeTempLong();

				emit_g_lmove(temp, falseValue2);
				Sparc64InstructionSet.emit_movleu(qp0, temp, (MachineRegister) dest, this);
			}
			else
			{
				emit_g_lmove(dest, falseValue2);
				Sparc64InstructionSet.emit_movgu(qp0, trueValue, (MachineRegister) dest, this);
			}
		}
		else
		{
			MachineRegister trueValue2, falseValue2, dest2;

			if(trueValue.isRegister())
				trueValue2 = (MachineRegister) trueValue;
			else
			{
				trueValue2 = MachineRegister.makeTempLong();
				emit_g_lmove(trueValue2, trueValue);
			}

			if(falseValue.isRegister())
				falseValue2 = (MachineRegister) falseValue;
			else
			{
				falseValue2 = MachineRegister.makeTempLong();
				emit_g_lmove(falseValue2, falseValue);
			}

			if(dest.isRegister())
				dest2 = (MachineRegister) dest;
			else
				dest2 = MachineRegister.makeTempLong();

			emit_g_lcmovgu(qp0, qp1, trueValue2, falseValue2, dest2);

			if(!dest.isRegister())
				emit_g_lmove(dest, dest2);
		}
	}

	@Override
	protected final void emit_g_lcmovgeu(MachineRegister qp0, MachineRegister qp1, LIRRhs trueValue, LIRRhs falseValue, LIRRhs dest)
	{
		// Unsigned greater-or-equal: movcc (carry clear) when the condition holds, and movcs as
		// the inverse.
		if(((trueValue.isRegister()||(trueValue.isConstant()&&((MIRConstant) trueValue).isConstant(11)))&&(falseValue.isRegister()||(falseValue.isConstant()&&((MIRConstant) falseValue).isConstant(11)))&&dest.isRegister()))
		{
			if(trueValue==dest)
				Sparc64InstructionSet.emit_movcs(qp0, (LIRRhs) falseValue, (MachineRegister) dest, this);
			else
			{
				emit_g_lmove(dest, falseValue);
				Sparc64InstructionSet.emit_movcc(qp0, (LIRRhs) trueValue, (MachineRegister) dest, this);
			}
		}
		else if((trueValue.isRegister()||(trueValue.isConstant()&&((MIRConstant) trueValue).isConstant(11)))&&(falseValue.isConstant()||falseValue.isMemory())&&dest.isRegister())
		{
			LIRRhs falseValue2 = falseValue;

			if(falseValue2.isMemory())
				falseValue2 = ensureMemoryAddressingMode(null, (MemoryLocation) falseValue2, 3, 13, 0, false);

			if(trueValue==dest)
			{
				MachineRegister temp = MachineRegister.makeTempLong();

				emit_g_lmove(temp, falseValue2);
				Sparc64InstructionSet.emit_movcs(qp0, temp, (MachineRegister) dest, this);
			}
			else
			{
				emit_g_lmove(dest, falseValue2);
				Sparc64InstructionSet.emit_movcc(qp0, trueValue, (MachineRegister) dest, this);
			}
		}
		else
		{
			MachineRegister trueValue2, falseValue2, dest2;

			if(trueValue.isRegister())
				trueValue2 = (MachineRegister) trueValue;
			else
			{
				trueValue2 = MachineRegister.makeTempLong();
				emit_g_lmove(trueValue2, trueValue);
			}

			if(falseValue.isRegister())
				falseValue2 = (MachineRegister) falseValue;
			else
			{
				falseValue2 = MachineRegister.makeTempLong();
				emit_g_lmove(falseValue2, falseValue);
			}

			if(dest.isRegister())
				dest2 = (MachineRegister) dest;
			else
				dest2 = MachineRegister.makeTempLong();

			emit_g_lcmovgeu(qp0, qp1, trueValue2, falseValue2, dest2);

			if(!dest.isRegister())
				emit_g_lmove(dest, dest2);
		}
	}

	@Override
	protected final void emit_g_lcmoveq_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs trueValue, LIRRhs falseValue, LIRRhs dest)
	{
		// Floating equality uses movfe. Its inverse, movfne, also fires on unordered operands, so
		// a comparison involving NaN yields falseValue.
		if(((trueValue.isRegister()||(trueValue.isConstant()&&((MIRConstant) trueValue).isConstant(11)))&&(falseValue.isRegister()||(falseValue.isConstant()&&((MIRConstant) falseValue).isConstant(11)))&&dest.isRegister()))
		{
			if(trueValue==dest)
				Sparc64InstructionSet.emit_movfne(qp0, (LIRRhs) falseValue, (MachineRegister) dest, this);
			else
			{
				emit_g_lmove(dest, falseValue);
				Sparc64InstructionSet.emit_movfe(qp0, (LIRRhs) trueValue, (MachineRegister) dest, this);
			}
		}
		else if((trueValue.isRegister()||(trueValue.isConstant()&&((MIRConstant) trueValue).isConstant(11)))&&(falseValue.isConstant()||falseValue.isMemory())&&dest.isRegister())
		{
			LIRRhs falseValue2 = falseValue;

			if(falseValue2.isMemory())
				falseValue2 = ensureMemoryAddressingMode(null, (MemoryLocation) falseValue2, 3, 13, 0, false);

			if(trueValue==dest)
			{
				MachineRegister temp = MachineRegister.makeTempLong();

				emit_g_lmove(temp, falseValue2);
				// movfne copies the temp for both the not-equal and the unordered outcomes.
				Sparc64InstructionSet.emit_movfne(qp0, temp, (MachineRegister) dest, this);
			}
			else
			{
				emit_g_lmove(dest, falseValue2);
				Sparc64InstructionSet.emit_movfe(qp0, trueValue, (MachineRegister) dest, this);
			}
		}
		else
		{
			MachineRegister trueValue2, falseValue2, dest2;

			if(trueValue.isRegister())
				trueValue2 = (MachineRegister) trueValue;
			else
			{
				trueValue2 = MachineRegister.makeTempLong();
				emit_g_lmove(trueValue2, trueValue);
			}

			if(falseValue.isRegister())
				falseValue2 = (MachineRegister) falseValue;
			else
			{
				falseValue2 = MachineRegister.makeTempLong();
				emit_g_lmove(falseValue2, falseValue);
			}

			if(dest.isRegister())
				dest2 = (MachineRegister) dest;
			else
				dest2 = MachineRegister.makeTempLong();

			emit_g_lcmoveq_notnan(qp0, qp1, trueValue2, falseValue2, dest2);

			if(!dest.isRegister())
				emit_g_lmove(dest, dest2);
		}
	}

	@Override
	protected final void emit_g_lcmov_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs trueValue, LIRRhs falseValue, LIRRhs dest)
	{
		// Emits exactly the same moves as emit_g_lcmoveq_notnan.
		emit_g_lcmoveq_notnan(qp0, qp1, trueValue, falseValue, dest);
	}

	@Override
	protected final void emit_g_lcmovne_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs trueValue, LIRRhs falseValue, LIRRhs dest)
	{
		// movfne fires for not-equal or unordered, so a NaN comparison yields trueValue. movfe is
		// its complement and serves as the inverse.
		if(((trueValue.isRegister()||(trueValue.isConstant()&&((MIRConstant) trueValue).isConstant(11)))&&(falseValue.isRegister()||(falseValue.isConstant()&&((MIRConstant) falseValue).isConstant(11)))&&dest.isRegister()))
		{
			if(trueValue==dest)
				Sparc64InstructionSet.emit_movfe(qp0, (LIRRhs) falseValue, (MachineRegister) dest, this);
			else
			{
				emit_g_lmove(dest, falseValue);
				Sparc64InstructionSet.emit_movfne(qp0, (LIRRhs) trueValue, (MachineRegister) dest, this);
			}
		}
		else if((trueValue.isRegister()||(trueValue.isConstant()&&((MIRConstant) trueValue).isConstant(11)))&&(falseValue.isConstant()||falseValue.isMemory())&&dest.isRegister())
		{
			LIRRhs falseValue2 = falseValue;

			if(falseValue2.isMemory())
				falseValue2 = ensureMemoryAddressingMode(null, (MemoryLocation) falseValue2, 3, 13, 0, false);

			if(trueValue==dest)
			{
				MachineRegister temp = MachineRegister.makeTempLong();

				emit_g_lmove(temp, falseValue2);
				Sparc64InstructionSet.emit_movfe(qp0, temp, (MachineRegister) dest, this);
			}
			else
			{
				emit_g_lmove(dest, falseValue2);
				Sparc64InstructionSet.emit_movfne(qp0, trueValue, (MachineRegister) dest, this);
			}
		}
		else
		{
			MachineRegister trueValue2, falseValue2, dest2;

			if(trueValue.isRegister())
				trueValue2 = (MachineRegister) trueValue;
			else
			{
				trueValue2 = MachineRegister.makeTempLong();
				emit_g_lmove(trueValue2, trueValue);
			}

			if(falseValue.isRegister())
				falseValue2 = (MachineRegister) falseValue;
			else
			{
				falseValue2 = MachineRegister.makeTempLong();
				emit_g_lmove(falseValue2, falseValue);
			}

			if(dest.isRegister())
				dest2 = (MachineRegister) dest;
			else
				dest2 = MachineRegister.makeTempLong();

			emit_g_lcmovne_ornan(qp0, qp1, trueValue2, falseValue2, dest2);

			if(!dest.isRegister())
				emit_g_lmove(dest, dest2);
		}
	}

	@Override
	protected final void emit_g_lcmov_nan(MachineRegister qp0, MachineRegister qp1, LIRRhs trueValue, LIRRhs falseValue, LIRRhs dest)
	{
		// Emits exactly the same moves as emit_g_lcmovne_ornan.
		emit_g_lcmovne_ornan(qp0, qp1, trueValue, falseValue, dest);
	}

	@Override
	protected final void emit_g_lcmovge_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs trueValue, LIRRhs falseValue, LIRRhs dest)
	{
		// movfuge fires on unordered, greater or equal, so a NaN comparison yields trueValue.
		// movfl fires only on less and is its complement.
		if(((trueValue.isRegister()||(trueValue.isConstant()&&((MIRConstant) trueValue).isConstant(11)))&&(falseValue.isRegister()||(falseValue.isConstant()&&((MIRConstant) falseValue).isConstant(11)))&&dest.isRegister()))
		{
			if(trueValue==dest)
				Sparc64InstructionSet.emit_movfl(qp0, (LIRRhs) falseValue, (MachineRegister) dest, this);
			else
			{
				emit_g_lmove(dest, falseValue);
				Sparc64InstructionSet.emit_movfuge(qp0, (LIRRhs) trueValue, (MachineRegister) dest, this);
			}
		}
		else if((trueValue.isRegister()||(trueValue.isConstant()&&((MIRConstant) trueValue).isConstant(11)))&&(falseValue.isConstant()||falseValue.isMemory())&&dest.isRegister())
		{
			LIRRhs falseValue2 = falseValue;

			if(falseValue2.isMemory())
				falseValue2 = ensureMemoryAddressingMode(null, (MemoryLocation) falseValue2, 3, 13, 0, false);

			if(trueValue==dest)
			{
				MachineRegister temp = MachineRegister.makeTempLong();

				emit_g_lmove(temp, falseValue2);
				// Only the less-than outcome replaces dest's trueValue with the temp.
				Sparc64InstructionSet.emit_movfl(qp0, temp, (MachineRegister) dest, this);
			}
			else
			{
				emit_g_lmove(dest, falseValue2);
				Sparc64InstructionSet.emit_movfuge(qp0, trueValue, (MachineRegister) dest, this);
			}
		}
		else
		{
			MachineRegister trueValue2, falseValue2, dest2;

			if(trueValue.isRegister())
				trueValue2 = (MachineRegister) trueValue;
			else
			{
				trueValue2 = MachineRegister.makeTempLong();
				emit_g_lmove(trueValue2, trueValue);
			}

			if(falseValue.isRegister())
				falseValue2 = (MachineRegister) falseValue;
			else
			{
				falseValue2 = MachineRegister.makeTempLong();
				emit_g_lmove(falseValue2, falseValue);
			}

			if(dest.isRegister())
				dest2 = (MachineRegister) dest;
			else
				dest2 = MachineRegister.makeTempLong();

			emit_g_lcmovge_ornan(qp0, qp1, trueValue2, falseValue2, dest2);

			if(!dest.isRegister())
				emit_g_lmove(dest, dest2);
		}
	}

	// -------------------------Comparison---------------------------

	@Override
	protected final void emit_g_lcmovgt_ornan(MachineRegister qp0,
			MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		// Fast path: t2 is a register, and both t0 and t1 are registers or pass isConstant(11).
		// Either one may become the source of a MOVcc, whose immediate field is 11 bits.
		if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0)
				.isConstant(11)))
				&& (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1)
						.isConstant(11))) && t2.isRegister()) {
			// t2 already holds t0, so only t1 is moved, under the inverse condition: le is exactly
			// "not (unordered or greater)". Loading t1 first, as the other branch does, would
			// overwrite t0.
			if (t0 == t2) {
				// movfle_r_ifcc
				Sparc64InstructionSet.emit_movfle(qp0, t1,
						(MachineRegister) t2, this);
			} else {
				// The default value goes in unconditionally, then t0 replaces it when the
				// condition holds, so t2 is written on every path.
				emit_g_lmove(t2, t1);
				// movfug_r_ifcc
				Sparc64InstructionSet.emit_movfug(qp0, t0,
						(MachineRegister) t2, this);
			}
		} else if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0)
				.isConstant(11)))
				&& (t1.isConstant() || t1.isMemory()) && t2.isRegister()) {
			// Here t1 is a constant too wide for the immediate, or a memory operand. emit_g_lmove
			// can load it, but a conditional move cannot take it directly.
			if (t1.isMemory()) {
				// The memory operand is passed through ensureMemoryAddressingMode once, before
				// either branch loads it.
				t1 = ensureMemoryAddressingMode((MachineRegister) null,
						(MemoryLocation) t1, 3, 13, 0, false);
			}
			if (t0 == t2) {
				// t1 must reach a register before the conditional move. Loading it into t2 would
				// destroy t0, so a fresh long temp is used.
				MachineRegister t3 = MachineRegister.makeTempLong();
				emit_g_lmove(t3, t1);
				// movfle_r_ifcc
				Sparc64InstructionSet.emit_movfle(qp0, t3,
						(MachineRegister) t2, this);
			} else {
				emit_g_lmove(t2, t1);
				// movfug_r_ifcc
				Sparc64InstructionSet.emit_movfug(qp0, t0,
						(MachineRegister) t2, this);
			}
		} else {
			// General path: any operand that is not a register is copied into a fresh long temp. A
			// non-register destination also gets a temp.
			MachineRegister t0_synth;
			if (t0.isRegister()) {
				t0_synth = (MachineRegister) t0;
			} else {
				t0_synth = MachineRegister.makeTempLong();
				emit_g_lmove(t0_synth, t0);
			}
			MachineRegister t1_synth;
			if (t1.isRegister()) {
				t1_synth = (MachineRegister) t1;
			} else {
				t1_synth = MachineRegister.makeTempLong();
				emit_g_lmove(t1_synth, t1);
			}
			MachineRegister t2_synth;
			if (t2.isRegister()) {
				t2_synth = (MachineRegister) t2;
			} else {
				// This temp needs no initial value. It is a new object, never == t0_synth, so the
				// call below takes the branch that writes it unconditionally first.
				t2_synth = MachineRegister.makeTempLong();
			}
			// All three arguments are registers now, so this call takes the fast path and does not
			// recurse again.
			emit_g_lcmovgt_ornan(qp0, qp1, t0_synth, t1_synth, t2_synth);
			if (!t2.isRegister()) {
				// The real destination is written only after the conditional move has settled the
				// temp.
				emit_g_lmove(t2, t2_synth);
			}
		}
	}

	/**
	 * Same scheme as emit_g_lcmovgt_ornan, with the condition "unordered, less or equal"
	 * (movfule). Its complement movfg is used when t0 is t2.
	 */
	@Override
	protected final void emit_g_lcmovle_ornan(MachineRegister qp0,
			MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0)
				.isConstant(11)))
				&& (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1)
						.isConstant(11))) && t2.isRegister()) {
			if (t0 == t2) {
				// movfg_r_ifcc
				Sparc64InstructionSet.emit_movfg(qp0, t1,
						(MachineRegister) t2, this);
			} else {
				emit_g_lmove(t2, t1);
				// movfule_r_ifcc
				Sparc64InstructionSet.emit_movfule(qp0, t0,
						(MachineRegister) t2, this);
			}
		} else if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0)
				.isConstant(11)))
				&& (t1.isConstant() || t1.isMemory()) && t2.isRegister()) {
			if (t1.isMemory()) {
				t1 = ensureMemoryAddressingMode((MachineRegister) null,
						(MemoryLocation) t1, 3, 13, 0, false);
			}
			if (t0 == t2) {
				MachineRegister t3 = MachineRegister.makeTempLong();
				emit_g_lmove(t3, t1);
				Sparc64InstructionSet.emit_movfg(qp0, t3, (MachineRegister) t2,
						this);
			} else {
				emit_g_lmove(t2, t1);
				Sparc64InstructionSet.emit_movfule(qp0, t0,
						(MachineRegister) t2, this);
			}
		} else {
			MachineRegister t0_synth;
			if (t0.isRegister()) {
				t0_synth = (MachineRegister) t0;
			} else {
				t0_synth = MachineRegister.makeTempLong();
				emit_g_lmove(t0_synth, t0);
			}
			MachineRegister t1_synth;
			if (t1.isRegister()) {
				t1_synth = (MachineRegister) t1;
			} else {
				t1_synth = MachineRegister.makeTempLong();
				emit_g_lmove(t1_synth, t1);
			}
			MachineRegister t2_synth;
			if (t2.isRegister()) {
				t2_synth = (MachineRegister) t2;
			} else {
				t2_synth = MachineRegister.makeTempLong();
			}
			emit_g_lcmovle_ornan(qp0, qp1, t0_synth, t1_synth, t2_synth);
			if (!t2.isRegister()) {
				emit_g_lmove(t2, t2_synth);
			}
		}
	}

	/**
	 * Same scheme, with the condition "unordered or less" (movful). Its complement movfge is used
	 * when t0 is t2.
	 */
	@Override
	protected final void emit_g_lcmovlt_ornan(MachineRegister qp0,
			MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0)
				.isConstant(11)))
				&& (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1)
						.isConstant(11))) && t2.isRegister()) {
			if (t0 == t2) {
				// movfge_r_ifcc
				Sparc64InstructionSet.emit_movfge(qp0, t1,
						(MachineRegister) t2, this);
			} else {
				emit_g_lmove(t2, t1);
				// movful_r_ifcc
				Sparc64InstructionSet.emit_movful(qp0, t0,
						(MachineRegister) t2, this);
			}
		} else if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0)
				.isConstant(11)))
				&& (t1.isConstant() || t1.isMemory()) && t2.isRegister()) {
			if (t1.isMemory()) {
				t1 = ensureMemoryAddressingMode((MachineRegister) null,
						(MemoryLocation) t1, 3, 13, 0, false);
			}
			if (t0 == t2) {
				MachineRegister t3 = MachineRegister.makeTempLong();
				emit_g_lmove(t3, t1);
				Sparc64InstructionSet.emit_movfge(qp0, t3, (MachineRegister) t2,
						this);
			} else {
				emit_g_lmove(t2, t1);
				Sparc64InstructionSet.emit_movful(qp0, t0,
						(MachineRegister) t2, this);
			}
		} else {
			MachineRegister t0_synth;
			if (t0.isRegister()) {
				t0_synth = (MachineRegister) t0;
			} else {
				t0_synth = MachineRegister.makeTempLong();
				emit_g_lmove(t0_synth, t0);
			}
			MachineRegister t1_synth;
			if (t1.isRegister()) {
				t1_synth = (MachineRegister) t1;
			} else {
				t1_synth = MachineRegister.makeTempLong();
				emit_g_lmove(t1_synth, t1);
			}
			MachineRegister t2_synth;
			if (t2.isRegister()) {
				t2_synth = (MachineRegister) t2;
			} else {
				t2_synth = MachineRegister.makeTempLong();
			}
			emit_g_lcmovlt_ornan(qp0, qp1, t0_synth, t1_synth, t2_synth);
			if (!t2.isRegister()) {
				emit_g_lmove(t2, t2_synth);
			}
		}
	}

	/**
	 * Same scheme, with the condition "greater or equal", which is false when unordered (movfge).
	 * Its complement movful is used when t0 is t2.
	 */
	@Override
	protected final void emit_g_lcmovge_notnan(MachineRegister qp0,
			MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0)
				.isConstant(11)))
				&& (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1)
						.isConstant(11))) && t2.isRegister()) {
			if (t0 == t2) {
				// movful_r_ifcc
				Sparc64InstructionSet.emit_movful(qp0, t1,
						(MachineRegister) t2, this);
			} else {
				emit_g_lmove(t2, t1);
				// movfge_r_ifcc
				Sparc64InstructionSet.emit_movfge(qp0, t0,
						(MachineRegister) t2, this);
			}
		} else if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0)
				.isConstant(11)))
				&& (t1.isConstant() || t1.isMemory()) && t2.isRegister()) {
			if (t1.isMemory()) {
				t1 = ensureMemoryAddressingMode((MachineRegister) null,
						(MemoryLocation) t1, 3, 13, 0, false);
			}
			if (t0 == t2) {
				MachineRegister t3 = MachineRegister.makeTempLong();
				emit_g_lmove(t3, t1);
				Sparc64InstructionSet.emit_movful(qp0, t3, (MachineRegister) t2,
						this);
			} else {
				emit_g_lmove(t2, t1);
				Sparc64InstructionSet.emit_movfge(qp0, t0,
						(MachineRegister) t2, this);
			}
		} else {
			MachineRegister t0_synth;
			if (t0.isRegister()) {
				t0_synth = (MachineRegister) t0;
			} else {
				t0_synth = MachineRegister.makeTempLong();
				emit_g_lmove(t0_synth, t0);
			}
			MachineRegister t1_synth;
			if (t1.isRegister()) {
				t1_synth = (MachineRegister) t1;
			} else {
				t1_synth = MachineRegister.makeTempLong();
				emit_g_lmove(t1_synth, t1);
			}
			MachineRegister t2_synth;
			if (t2.isRegister()) {
				t2_synth = (MachineRegister) t2;
			} else {
				t2_synth = MachineRegister.makeTempLong();
			}
			emit_g_lcmovge_notnan(qp0, qp1, t0_synth, t1_synth, t2_synth);
			if (!t2.isRegister()) {
				emit_g_lmove(t2, t2_synth);
			}
		}
	}

	/**
	 * Same scheme, with the condition "greater", which is false when unordered (movfg). Its
	 * complement movfule is used when t0 is t2.
	 */
	@Override
	protected final void emit_g_lcmovgt_notnan(MachineRegister qp0,
			MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0)
				.isConstant(11)))
				&& (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1)
						.isConstant(11))) && t2.isRegister()) {
			if (t0 == t2) {
				Sparc64InstructionSet.emit_movfule(qp0, t1,
						(MachineRegister) t2, this);
			} else {
				emit_g_lmove(t2, t1);
				Sparc64InstructionSet.emit_movfg(qp0, t0,
						(MachineRegister) t2, this);
			}
		} else if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0)
				.isConstant(11)))
				&& (t1.isConstant() || t1.isMemory()) && t2.isRegister()) {
			if (t1.isMemory()) {
				t1 = ensureMemoryAddressingMode((MachineRegister) null,
						(MemoryLocation) t1, 3, 13, 0, false);
			}
			if (t0 == t2) {
				MachineRegister t3 = MachineRegister.makeTempLong();
				emit_g_lmove(t3, t1);
				Sparc64InstructionSet.emit_movfule(qp0, t3,
						(MachineRegister) t2, this);
			} else {
				emit_g_lmove(t2, t1);
				Sparc64InstructionSet.emit_movfg(qp0, t0,
						(MachineRegister) t2, this);
			}
		} else {
			MachineRegister t0_synth;
			if (t0.isRegister()) {
				t0_synth = (MachineRegister) t0;
			} else {
				t0_synth = MachineRegister.makeTempLong();
				emit_g_lmove(t0_synth, t0);
			}
			MachineRegister t1_synth;
			if (t1.isRegister()) {
				t1_synth = (MachineRegister) t1;
			} else {
				t1_synth = MachineRegister.makeTempLong();
				emit_g_lmove(t1_synth, t1);
			}
			MachineRegister t2_synth;
			if (t2.isRegister()) {
				t2_synth = (MachineRegister) t2;
			} else {
				t2_synth = MachineRegister.makeTempLong();
			}
			emit_g_lcmovgt_notnan(qp0, qp1, t0_synth, t1_synth, t2_synth);
			if (!t2.isRegister()) {
				emit_g_lmove(t2, t2_synth);
			}
		}
	}

	/**
	 * Same scheme, with the condition "less or equal", which is false when unordered (movfle). Its
	 * complement movfug is used when t0 is t2.
	 */
	@Override
	protected final void emit_g_lcmovle_notnan(MachineRegister qp0,
			MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0)
				.isConstant(11)))
				&& (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1)
						.isConstant(11))) && t2.isRegister()) {
			if (t0 == t2) {
				Sparc64InstructionSet.emit_movfug(qp0, t1,
						(MachineRegister) t2, this);
			} else {
				emit_g_lmove(t2, t1);
				Sparc64InstructionSet.emit_movfle(qp0, t0,
						(MachineRegister) t2, this);
			}
		} else if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0)
				.isConstant(11)))
				&& (t1.isConstant() || t1.isMemory()) && t2.isRegister()) {
			if (t1.isMemory()) {
				t1 = ensureMemoryAddressingMode((MachineRegister) null,
						(MemoryLocation) t1, 3, 13, 0, false);
			}
			if (t0 == t2) {
				MachineRegister t3 = MachineRegister.makeTempLong();
				emit_g_lmove(t3, t1);
				Sparc64InstructionSet.emit_movfug(qp0, t3,
						(MachineRegister) t2, this);
			} else {
				emit_g_lmove(t2, t1);
				Sparc64InstructionSet.emit_movfle(qp0, t0,
						(MachineRegister) t2, this);
			}
		} else {
			MachineRegister t0_synth;
			if (t0.isRegister()) {
				t0_synth = (MachineRegister) t0;
			} else {
				t0_synth = MachineRegister.makeTempLong();
				emit_g_lmove(t0_synth, t0);
			}
			MachineRegister t1_synth;
			if (t1.isRegister()) {
				t1_synth = (MachineRegister) t1;
			} else {
				t1_synth = MachineRegister.makeTempLong();
				emit_g_lmove(t1_synth, t1);
			}
			MachineRegister t2_synth;
			if (t2.isRegister()) {
				t2_synth = (MachineRegister) t2;
			} else {
				t2_synth = MachineRegister.makeTempLong();
			}
			emit_g_lcmovle_notnan(qp0, qp1, t0_synth, t1_synth, t2_synth);
			if (!t2.isRegister()) {
				emit_g_lmove(t2, t2_synth);
			}
		}
	}

	/**
	 * Same scheme, with the condition "less", which is false when unordered (movfl). Its
	 * complement movfuge is used when t0 is t2.
	 */
	@Override
	protected final void emit_g_lcmovlt_notnan(MachineRegister qp0,
			MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0)
				.isConstant(11)))
				&& (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1)
						.isConstant(11))) && t2.isRegister()) {
			if (t0 == t2) {
				Sparc64InstructionSet.emit_movfuge(qp0, t1,
						(MachineRegister) t2, this);
			} else {
				emit_g_lmove(t2, t1);
				Sparc64InstructionSet.emit_movfl(qp0, t0,
						(MachineRegister) t2, this);
			}
		} else if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0)
				.isConstant(11)))
				&& (t1.isConstant() || t1.isMemory()) && t2.isRegister()) {
			if (t1.isMemory()) {
				t1 = ensureMemoryAddressingMode((MachineRegister) null,
						(MemoryLocation) t1, 3, 13, 0, false);
			}
			if (t0 == t2) {
				MachineRegister t3 = MachineRegister.makeTempLong();
				emit_g_lmove(t3, t1);
				Sparc64InstructionSet.emit_movfuge(qp0, t3,
						(MachineRegister) t2, this);
			} else {
				emit_g_lmove(t2, t1);
				Sparc64InstructionSet.emit_movfl(qp0, t0,
						(MachineRegister) t2, this);
			}
		} else {
			MachineRegister t0_synth;
			if (t0.isRegister()) {
				t0_synth = (MachineRegister) t0;
			} else {
				t0_synth = MachineRegister.makeTempLong();
				emit_g_lmove(t0_synth, t0);
			}
			MachineRegister t1_synth;
			if (t1.isRegister()) {
				t1_synth = (MachineRegister) t1;
			} else {
				t1_synth = MachineRegister.makeTempLong();
				emit_g_lmove(t1_synth, t1);
			}
			MachineRegister t2_synth;
			if (t2.isRegister()) {
				t2_synth = (MachineRegister) t2;
			} else {
				t2_synth = MachineRegister.makeTempLong();
			}
			emit_g_lcmovlt_notnan(qp0, qp1, t0_synth, t1_synth, t2_synth);
			if (!t2.isRegister()) {
				emit_g_lmove(t2, t2_synth);
			}
		}
	}

	/**
	 * Three-way float compare into an int. t2 = -1 if t0 < t1 or either operand is NaN, 1 if t0 >
	 * t1, and 0 if they are equal. For example, 1.0 vs 2.0 gives -1, and NaN vs 2.0 also gives -1,
	 * as with Java's fcmpl.
	 */
	@Override
	protected final void emit_g_fcmplt(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
			// The compare is single precision, and the moves below read its outcome from fcc0.
			Sparc64InstructionSet.emit_fcmps((MachineRegister) t0,
					(MachineRegister) t1, this);
			// The conditions ul, g and e cover the four fcc0 outcomes exactly once. Exactly one
			// move writes t2, so it needs no prior value.
			Sparc64InstructionSet.emit_movful(
					Sparc64RegFileInfo.Sparc64Register._fcc0, MIRConstant.makeInt(-1),
					(MachineRegister) t2, this);
			// A conditional move leaves t2 unchanged when its condition is false, so t2's earlier
			// value is an input to the next move. t2 is marked used here between them.
			emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
			Sparc64InstructionSet.emit_movfg(
					Sparc64RegFileInfo.Sparc64Register._fcc0, MIRConstant.makeInt(1), (MachineRegister) t2, this);
			emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
			Sparc64InstructionSet.emit_movfe(
					Sparc64RegFileInfo.Sparc64Register._fcc0, MIRConstant.makeInt(0), (MachineRegister) t2, this);
		} else {
			// Operands go through float temps. The result is an int, so a non-register t2 gets an
			// int temp and is stored with emit_g_imove.
			MachineRegister t0_synth;
			if (t0.isRegister()) { t0_synth = (MachineRegister) t0; }
			else {
				t0_synth = MachineRegister.makeTempFloat();
				emit_g_fmove(t0_synth, t0);
			}
			MachineRegister t1_synth;
			if (t1.isRegister()) { t1_synth = (MachineRegister) t1; }
			else {
				t1_synth = MachineRegister.makeTempFloat();
				emit_g_fmove(t1_synth, t1);
			}
			MachineRegister t2_synth;
			if (t2.isRegister()) { t2_synth = (MachineRegister) t2; }
			else { t2_synth = MachineRegister.makeTempInt(); }
			emit_g_fcmplt(t0_synth, t1_synth, t2_synth);
			if (!t2.isRegister()) { emit_g_imove(t2, t2_synth); }
		}
	}

	/**
	 * Same as emit_g_fcmplt, except that unordered yields 1, as with Java's fcmpg. Less gives -1
	 * via movfl, and unordered or greater gives 1 via movfug. For example, NaN vs 2.0 gives 1.
	 */
	@Override
	protected final void emit_g_fcmpgt(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
			Sparc64InstructionSet.emit_fcmps((MachineRegister) t0,
					(MachineRegister) t1, this);
			Sparc64InstructionSet.emit_movfl(
					Sparc64RegFileInfo.Sparc64Register._fcc0, MIRConstant.makeInt(-1),
					(MachineRegister) t2, this);
			emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
			Sparc64InstructionSet.emit_movfug(
					Sparc64RegFileInfo.Sparc64Register._fcc0, MIRConstant.makeInt(1), (MachineRegister) t2, this);
			emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
			Sparc64InstructionSet.emit_movfe(
					Sparc64RegFileInfo.Sparc64Register._fcc0, MIRConstant.makeInt(0), (MachineRegister) t2, this);
		} else {
			MachineRegister t0_synth;
			if (t0.isRegister()) { t0_synth = (MachineRegister) t0; }
			else {
				t0_synth = MachineRegister.makeTempFloat();
				emit_g_fmove(t0_synth, t0);
			}
			MachineRegister t1_synth;
			if (t1.isRegister()) { t1_synth = (MachineRegister) t1; }
			else {
				t1_synth = MachineRegister.makeTempFloat();
				emit_g_fmove(t1_synth, t1);
			}
			MachineRegister t2_synth;
			if (t2.isRegister()) { t2_synth = (MachineRegister) t2; }
			else { t2_synth = MachineRegister.makeTempInt(); }
			emit_g_fcmpgt(t0_synth, t1_synth, t2_synth);
			if (!t2.isRegister()) { emit_g_imove(t2, t2_synth); }
		}
	}

	/**
	 * Branches to lab when t0 == t1. An unordered compare does not count as equal, so NaN operands
	 * fall through.
	 */
	@Override
	protected final void emit_g_fcmpeq_notnan(LIRRhs t0, LIRRhs t1,
			MIRLabel lab) {
		if (t0.isRegister() && t1.isRegister()) {
			Sparc64InstructionSet.emit_fcmps((MachineRegister) t0,
					(MachineRegister) t1, this);
			// This is the predict-taken form of fbe. It tests fcc0, which the compare just above
			// sets.
			Sparc64InstructionSet.emit_fbe_pt_fcc0(makeBranchTarget(lab), this);
			// fill the branch delay slot
			Sparc64InstructionSet.emit_nop(this);
		} else {
			MachineRegister t0_synth;
			if (t0.isRegister()) { t0_synth = (MachineRegister) t0; }
			else {
				t0_synth = MachineRegister.makeTempFloat();
				emit_g_fmove(t0_synth, t0);
			}
			MachineRegister t1_synth;
			if (t1.isRegister()) { t1_synth = (MachineRegister) t1; }
			else {
				t1_synth = MachineRegister.makeTempFloat();
				emit_g_fmove(t1_synth, t1);
			}
			// Only the operands need registers, since there is no result to write back.
			emit_g_fcmpeq_notnan(t0_synth, t1_synth, lab);
		}
	}

    @Override
    protected final void emit_g_fcmpeq_notnan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isRegister()) {
            Sparc64InstructionSet.emit_fcmps((MachineRegister) t0, (MachineRegister) t1, this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        emit_g_fcmpeq_notnan(pr0, pr1, t0_synth, t1_synth);
    }

    @Override
    protected final void emit_g_fcmplt_notnan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // fcmpgt maps an unordered compare away from the tested sign, so NaN falls through.
        MachineRegister cmpResult = MachineRegister.makeTempInt();
        emit_g_fcmpgt(t0, t1, cmpResult);
        emit_g_icmplt(cmpResult, MIRConstant.makeInt(0), lab);
    }

    @Override
    protected final void emit_g_fcmplt_notnan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isRegister()) {
            Sparc64InstructionSet.emit_fcmps((MachineRegister) t0, (MachineRegister) t1, this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        emit_g_fcmplt_notnan(pr0, pr1, t0_synth, t1_synth);
    }

    @Override
    protected final void emit_g_fcmple_notnan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // fcmpgt maps an unordered compare away from the tested sign, so NaN falls through.
        MachineRegister cmpResult = MachineRegister.makeTempInt();
        emit_g_fcmpgt(t0, t1, cmpResult);
        emit_g_icmple(cmpResult, MIRConstant.makeInt(0), lab);
    }

    @Override
    protected final void emit_g_fcmple_notnan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isRegister()) {
            Sparc64InstructionSet.emit_fcmps((MachineRegister) t0, (MachineRegister) t1, this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        emit_g_fcmple_notnan(pr0, pr1, t0_synth, t1_synth);
    }

    @Override
    protected final void emit_g_fcmpgt_notnan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // fcmplt maps an unordered compare away from the tested sign, so NaN falls through.
        MachineRegister cmpResult = MachineRegister.makeTempInt();
        emit_g_fcmplt(t0, t1, cmpResult);
        emit_g_icmpgt(cmpResult, MIRConstant.makeInt(0), lab);
    }

    @Override
    protected final void emit_g_fcmpgt_notnan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isRegister()) {
            Sparc64InstructionSet.emit_fcmps((MachineRegister) t0, (MachineRegister) t1, this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        emit_g_fcmpgt_notnan(pr0, pr1, t0_synth, t1_synth);
    }

    @Override
    protected final void emit_g_fcmpge_notnan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // fcmplt maps an unordered compare away from the tested sign, so NaN falls through.
        MachineRegister cmpResult = MachineRegister.makeTempInt();
        emit_g_fcmplt(t0, t1, cmpResult);
        emit_g_icmpge(cmpResult, MIRConstant.makeInt(0), lab);
    }

    @Override
    protected final void emit_g_fcmpge_notnan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isRegister()) {
            Sparc64InstructionSet.emit_fcmps((MachineRegister) t0, (MachineRegister) t1, this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        emit_g_fcmpge_notnan(pr0, pr1, t0_synth, t1_synth);
    }

    @Override
    protected final void emit_g_fcmpne_ornan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isRegister()) {
            Sparc64InstructionSet.emit_fcmps((MachineRegister) t0, (MachineRegister) t1, this);
            // fbne also branches on unordered, so a NaN operand takes the branch.
            Sparc64InstructionSet.emit_fbne_pt_fcc0(makeBranchTarget(lab), this);
            // fill the branch delay slot
            Sparc64InstructionSet.emit_nop(this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        emit_g_fcmpne_ornan(t0_synth, t1_synth, lab);
    }

    @Override
    protected final void emit_g_fcmpne_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isRegister()) {
            Sparc64InstructionSet.emit_fcmps((MachineRegister) t0, (MachineRegister) t1, this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        emit_g_fcmpne_ornan(pr0, pr1, t0_synth, t1_synth);
    }

    @Override
    protected final void emit_g_fcmplt_ornan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isRegister()) {
            Sparc64InstructionSet.emit_fcmps((MachineRegister) t0, (MachineRegister) t1, this);
            // fbul also branches on unordered, so a NaN operand takes the branch.
            Sparc64InstructionSet.emit_fbul_pt_fcc0(makeBranchTarget(lab), this);
            // fill the branch delay slot
            Sparc64InstructionSet.emit_nop(this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        emit_g_fcmplt_ornan(t0_synth, t1_synth, lab);
    }

    @Override
    protected final void emit_g_fcmplt_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isRegister()) {
            Sparc64InstructionSet.emit_fcmps((MachineRegister) t0, (MachineRegister) t1, this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        emit_g_fcmplt_ornan(pr0, pr1, t0_synth, t1_synth);
    }

    @Override
    protected final void emit_g_fcmple_ornan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isRegister()) {
            Sparc64InstructionSet.emit_fcmps((MachineRegister) t0, (MachineRegister) t1, this);
            // fbule also branches on unordered, so a NaN operand takes the branch.
            Sparc64InstructionSet.emit_fbule_pt_fcc0(makeBranchTarget(lab), this);
            // fill the branch delay slot
            Sparc64InstructionSet.emit_nop(this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        emit_g_fcmple_ornan(t0_synth, t1_synth, lab);
    }

    @Override
    protected final void emit_g_fcmple_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isRegister()) {
            Sparc64InstructionSet.emit_fcmps((MachineRegister) t0, (MachineRegister) t1, this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        emit_g_fcmple_ornan(pr0, pr1, t0_synth, t1_synth);
    }

    @Override
    protected final void emit_g_fcmpgt_ornan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isRegister()) {
            Sparc64InstructionSet.emit_fcmps((MachineRegister) t0, (MachineRegister) t1, this);
            // fbug also branches on unordered, so a NaN operand takes the branch.
            Sparc64InstructionSet.emit_fbug_pt_fcc0(makeBranchTarget(lab), this);
            // fill the branch delay slot
            Sparc64InstructionSet.emit_nop(this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        emit_g_fcmpgt_ornan(t0_synth, t1_synth, lab);
    }

    @Override
    protected final void emit_g_fcmpgt_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isRegister()) {
            Sparc64InstructionSet.emit_fcmps((MachineRegister) t0, (MachineRegister) t1, this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        emit_g_fcmpgt_ornan(pr0, pr1, t0_synth, t1_synth);
    }

    @Override
    protected final void emit_g_fcmpge_ornan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isRegister()) {
            Sparc64InstructionSet.emit_fcmps((MachineRegister) t0, (MachineRegister) t1, this);
            // fbuge also branches on unordered, so a NaN operand takes the branch.
            Sparc64InstructionSet.emit_fbuge_pt_fcc0(makeBranchTarget(lab), this);
            // fill the branch delay slot
            Sparc64InstructionSet.emit_nop(this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        emit_g_fcmpge_ornan(t0_synth, t1_synth, lab);
    }

    @Override
    protected final void emit_g_fcmpge_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isRegister()) {
            Sparc64InstructionSet.emit_fcmps((MachineRegister) t0, (MachineRegister) t1, this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        emit_g_fcmpge_ornan(pr0, pr1, t0_synth, t1_synth);
    }

    @Override
    protected final void emit_g_fisnan(LIRRhs t0, MIRLabel lab) {
        // Only NaN is unequal to itself.
        emit_g_fcmpne_ornan(t0, t0, lab);
    }

    @Override
    protected final void emit_g_fisnan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0) {
        emit_g_fcmpne_ornan(pr0, pr1, t0, t0);
    }

    @Override
    protected final void emit_g_fnotnan(LIRRhs t0, MIRLabel lab) {
        // A value compares equal to itself unless it is NaN.
        emit_g_fcmpeq_notnan(t0, t0, lab);
    }

    @Override
    protected final void emit_g_fnotnan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0) {
        emit_g_fcmpeq_notnan(pr0, pr1, t0, t0);
    }

    @Override()
    protected final void emit_g_fcmoveq(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            if (t0 == t2) {
                Sparc64InstructionSet.emit_fmovsne(qp0, (MachineRegister)t1, (MachineRegister)t2, this);
            } else {
                Sparc64InstructionSet.emit_fmovs((MachineRegister)t1, (MachineRegister)t2, this);
                Sparc64InstructionSet.emit_fmovsz(qp0, (MachineRegister)t0, (MachineRegister)t2, this);
            }
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister)t2;
        } else {
            t2_synth = MachineRegister.makeTempFloat();
        }
        emit_g_fcmoveq(qp0, qp1, t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister()) {
            emit_g_fmove(t2, t2_synth);
        }
    }

    @Override()
    protected final void emit_g_fcmovne(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            if (t0 == t2) {
                Sparc64InstructionSet.emit_fmovsz(qp0, (MachineRegister)t1, (MachineRegister)t2, this);
            } else {
                Sparc64InstructionSet.emit_fmovs((MachineRegister)t1, (MachineRegister)t2, this);
                Sparc64InstructionSet.emit_fmovsne(qp0, (MachineRegister)t0, (MachineRegister)t2, this);
            }
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister)t2;
        } else {
            t2_synth = MachineRegister.makeTempFloat();
        }
        emit_g_fcmovne(qp0, qp1, t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister()) {
            emit_g_fmove(t2, t2_synth);
        }
    }

    /*
     * SPARC64 floating-point conditional move overrides. Each one emits a register-to-register move
     * sequence when all operands are registers, and otherwise copies non-register operands through
     * temporary float registers.
     */

    @Override()
    protected final void emit_g_fcmovlt(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // The in-place form is used only when t0 and t2 are the same object. t2 already holds
            // the value for a true condition, so a single move on the complementary condition (ge
            // for lt) brings in t1 otherwise. The two-move form below would overwrite t0 with t1
            // before t0 is read. Example: t2 = t0 = 1.5 and t1 = 2.5; if the compare was not
            // "less", t2 becomes 2.5, and otherwise it stays 1.5.
            if (t0 == t2) {
                Sparc64InstructionSet.emit_fmovsge(qp0, (MachineRegister)t1, (MachineRegister)t2, this);
            } else {
                // Order matters here. The unconditional copy of t1 sets the default, and the
                // conditional move of t0 must follow it, leaving t2 = condition ? t0 : t1. If t1
                // is t2, the first move copies the register onto itself and the result is still
                // right.
                Sparc64InstructionSet.emit_fmovs((MachineRegister)t1, (MachineRegister)t2, this);
                Sparc64InstructionSet.emit_fmovsl(qp0, (MachineRegister)t0, (MachineRegister)t2, this);
            }
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            // A non-register source is first copied into a temp float register, because the move
            // helpers are only called with registers.
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister)t2;
        } else {
            // t2 is only written, never read, so its temp is not loaded first.
            t2_synth = MachineRegister.makeTempFloat();
        }
        // Every operand passed here is a register, so this call takes the register path and does
        // not recurse again.
        emit_g_fcmovlt(qp0, qp1, t0_synth, t1_synth, t2_synth);
        // A non-register destination receives the result only through this store. The store must
        // come after the move sequence has filled the temp.
        if (!t2.isRegister()) {
            emit_g_fmove(t2, t2_synth);
        }
    }

    @Override()
    protected final void emit_g_fcmovle(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // In place: g is the complement of le.
            if (t0 == t2) {
                Sparc64InstructionSet.emit_fmovsg(qp0, (MachineRegister)t1, (MachineRegister)t2, this);
            } else {
                Sparc64InstructionSet.emit_fmovs((MachineRegister)t1, (MachineRegister)t2, this);
                Sparc64InstructionSet.emit_fmovsle(qp0, (MachineRegister)t0, (MachineRegister)t2, this);
            }
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister)t2;
        } else {
            t2_synth = MachineRegister.makeTempFloat();
        }
        emit_g_fcmovle(qp0, qp1, t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister()) {
            emit_g_fmove(t2, t2_synth);
        }
    }

    @Override()
    protected final void emit_g_fcmovgt(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // In place: le is the complement of gt.
            if (t0 == t2) {
                Sparc64InstructionSet.emit_fmovsle(qp0, (MachineRegister)t1, (MachineRegister)t2, this);
            } else {
                Sparc64InstructionSet.emit_fmovs((MachineRegister)t1, (MachineRegister)t2, this);
                Sparc64InstructionSet.emit_fmovsg(qp0, (MachineRegister)t0, (MachineRegister)t2, this);
            }
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister)t2;
        } else {
            t2_synth = MachineRegister.makeTempFloat();
        }
        emit_g_fcmovgt(qp0, qp1, t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister()) {
            emit_g_fmove(t2, t2_synth);
        }
    }

    @Override()
    protected final void emit_g_fcmovge(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // In place: l is the complement of ge.
            if (t0 == t2) {
                Sparc64InstructionSet.emit_fmovsl(qp0, (MachineRegister)t1, (MachineRegister)t2, this);
            } else {
                Sparc64InstructionSet.emit_fmovs((MachineRegister)t1, (MachineRegister)t2, this);
                Sparc64InstructionSet.emit_fmovsge(qp0, (MachineRegister)t0, (MachineRegister)t2, this);
            }
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister)t2;
        } else {
            t2_synth = MachineRegister.makeTempFloat();
        }
        emit_g_fcmovge(qp0, qp1, t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister()) {
            emit_g_fmove(t2, t2_synth);
        }
    }

    @Override()
    protected final void emit_g_fcmovlu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // Unsigned less is tested as cs (carry set). In place, its complement cc keeps t0
            // unless the carry is clear.
            if (t0 == t2) {
                Sparc64InstructionSet.emit_fmovscc(qp0, (MachineRegister)t1, (MachineRegister)t2, this);
            } else {
                Sparc64InstructionSet.emit_fmovs((MachineRegister)t1, (MachineRegister)t2, this);
                Sparc64InstructionSet.emit_fmovscs(qp0, (MachineRegister)t0, (MachineRegister)t2, this);
            }
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister)t2;
        } else {
            t2_synth = MachineRegister.makeTempFloat();
        }
        emit_g_fcmovlu(qp0, qp1, t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister()) {
            emit_g_fmove(t2, t2_synth);
        }
    }

    @Override()
    protected final void emit_g_fcmovleu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // In place: gu is the complement of leu.
            if (t0 == t2) {
                Sparc64InstructionSet.emit_fmovsgu(qp0, (MachineRegister)t1, (MachineRegister)t2, this);
            } else {
                Sparc64InstructionSet.emit_fmovs((MachineRegister)t1, (MachineRegister)t2, this);
                Sparc64InstructionSet.emit_fmovsleu(qp0, (MachineRegister)t0, (MachineRegister)t2, this);
            }
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister)t2;
        } else {
            t2_synth = MachineRegister.makeTempFloat();
        }
        emit_g_fcmovleu(qp0, qp1, t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister()) {
            emit_g_fmove(t2, t2_synth);
        }
    }

    @Override()
    protected final void emit_g_fcmovgu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // In place: leu is the complement of gu.
            if (t0 == t2) {
                Sparc64InstructionSet.emit_fmovsleu(qp0, (MachineRegister)t1, (MachineRegister)t2, this);
            } else {
                Sparc64InstructionSet.emit_fmovs((MachineRegister)t1, (MachineRegister)t2, this);
                Sparc64InstructionSet.emit_fmovsgu(qp0, (MachineRegister)t0, (MachineRegister)t2, this);
            }
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister)t2;
        } else {
            t2_synth = MachineRegister.makeTempFloat();
        }
        emit_g_fcmovgu(qp0, qp1, t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister()) {
            emit_g_fmove(t2, t2_synth);
        }
    }

    @Override()
    protected final void emit_g_fcmovgeu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // Unsigned greater-or-equal is tested as cc (carry clear). In place, its complement cs
            // is used.
            if (t0 == t2) {
                Sparc64InstructionSet.emit_fmovscs(qp0, (MachineRegister)t1, (MachineRegister)t2, this);
            } else {
                Sparc64InstructionSet.emit_fmovs((MachineRegister)t1, (MachineRegister)t2, this);
                Sparc64InstructionSet.emit_fmovscc(qp0, (MachineRegister)t0, (MachineRegister)t2, this);
            }
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister)t2;
        } else {
            t2_synth = MachineRegister.makeTempFloat();
        }
        emit_g_fcmovgeu(qp0, qp1, t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister()) {
            emit_g_fmove(t2, t2_synth);
        }
    }

    @Override()
    protected final void emit_g_fcmoveq_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // fe holds only for an ordered, equal compare, so an unordered result (a NaN operand)
            // selects t1. In place, fne, its complement, brings in t1 in exactly those cases.
            if (t0 == t2) {
                Sparc64InstructionSet.emit_fmovsfne(qp0, (MachineRegister)t1, (MachineRegister)t2, this);
            } else {
                Sparc64InstructionSet.emit_fmovs((MachineRegister)t1, (MachineRegister)t2, this);
                Sparc64InstructionSet.emit_fmovsfe(qp0, (MachineRegister)t0, (MachineRegister)t2, this);
            }
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister)t2;
        } else {
            t2_synth = MachineRegister.makeTempFloat();
        }
        emit_g_fcmoveq_notnan(qp0, qp1, t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister()) {
            emit_g_fmove(t2, t2_synth);
        }
    }

    @Override()
    protected final void emit_g_fcmov_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Uses the same sequence as eq_notnan: t0 is chosen only when the compare was ordered and
        // equal.
        emit_g_fcmoveq_notnan(qp0, qp1, t0, t1, t2);
    }

    @Override()
    protected final void emit_g_fcmovne_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // fne is also true for an unordered compare, so a NaN operand selects t0. In place,
            // fe, its complement, replaces t2 only on an ordered equal compare.
            if (t0 == t2) {
                Sparc64InstructionSet.emit_fmovsfe(qp0, (MachineRegister)t1, (MachineRegister)t2, this);
            } else {
                Sparc64InstructionSet.emit_fmovs((MachineRegister)t1, (MachineRegister)t2, this);
                Sparc64InstructionSet.emit_fmovsfne(qp0, (MachineRegister)t0, (MachineRegister)t2, this);
            }
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister)t2;
        } else {
            t2_synth = MachineRegister.makeTempFloat();
        }
        emit_g_fcmovne_ornan(qp0, qp1, t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister()) {
            emit_g_fmove(t2, t2_synth);
        }
    }

    @Override()
    protected final void emit_g_fcmov_nan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Uses the same sequence as ne_ornan: t0 is chosen when the compare was unordered or not
        // equal.
        emit_g_fcmovne_ornan(qp0, qp1, t0, t1, t2);
    }

    @Override()
    protected final void emit_g_fcmovge_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // fuge is true for unordered, greater or equal. In place, fl (ordered and less) is its
            // complement, so with a NaN operand t2 keeps t0.
            if (t0 == t2) {
                Sparc64InstructionSet.emit_fmovsfl(qp0, (MachineRegister)t1, (MachineRegister)t2, this);
            } else {
                Sparc64InstructionSet.emit_fmovs((MachineRegister)t1, (MachineRegister)t2, this);
                Sparc64InstructionSet.emit_fmovsfuge(qp0, (MachineRegister)t0, (MachineRegister)t2, this);
            }
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister)t2;
        } else {
            t2_synth = MachineRegister.makeTempFloat();
        }
        emit_g_fcmovge_ornan(qp0, qp1, t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister()) {
            emit_g_fmove(t2, t2_synth);
        }
    }

    @Override()
    protected final void emit_g_fcmovgt_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // fug is true for unordered or greater. In place, fle (ordered and less-or-equal) is
            // its complement, so a NaN operand keeps t0.
            if (t0 == t2) {
                Sparc64InstructionSet.emit_fmovsfle(qp0, (MachineRegister)t1, (MachineRegister)t2, this);
            } else {
                Sparc64InstructionSet.emit_fmovs((MachineRegister)t1, (MachineRegister)t2, this);
                Sparc64InstructionSet.emit_fmovsfug(qp0, (MachineRegister)t0, (MachineRegister)t2, this);
            }
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister)t2;
        } else {
            t2_synth = MachineRegister.makeTempFloat();
        }
        emit_g_fcmovgt_ornan(qp0, qp1, t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister()) {
            emit_g_fmove(t2, t2_synth);
        }
    }

    @Override()
    protected final void emit_g_fcmovle_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // fule is true for unordered, less or equal. In place, fg (ordered and greater) is its
            // complement, so a NaN operand keeps t0.
            if (t0 == t2) {
                Sparc64InstructionSet.emit_fmovsfg(qp0, (MachineRegister)t1, (MachineRegister)t2, this);
            } else {
                Sparc64InstructionSet.emit_fmovs((MachineRegister)t1, (MachineRegister)t2, this);
                Sparc64InstructionSet.emit_fmovsfule(qp0, (MachineRegister)t0, (MachineRegister)t2, this);
            }
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister)t2;
        } else {
            t2_synth = MachineRegister.makeTempFloat();
        }
        emit_g_fcmovle_ornan(qp0, qp1, t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister()) {
            emit_g_fmove(t2, t2_synth);
        }
    }

    @Override()
    protected final void emit_g_fcmovlt_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // ful is true for unordered or less. In place, fge (ordered and greater-or-equal) is
            // its complement, so a NaN operand keeps t0.
            if (t0 == t2) {
                Sparc64InstructionSet.emit_fmovsfge(qp0, (MachineRegister)t1, (MachineRegister)t2, this);
            } else {
                Sparc64InstructionSet.emit_fmovs((MachineRegister)t1, (MachineRegister)t2, this);
                Sparc64InstructionSet.emit_fmovsful(qp0, (MachineRegister)t0, (MachineRegister)t2, this);
            }
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister)t2;
        } else {
            t2_synth = MachineRegister.makeTempFloat();
        }
        emit_g_fcmovlt_ornan(qp0, qp1, t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister()) {
            emit_g_fmove(t2, t2_synth);
        }
    }

    @Override
    protected final void emit_g_fcmovge_notnan(MachineRegister qp0,
                                               MachineRegister qp1,
                                               LIRRhs t0,
                                               LIRRhs t1,
                                               LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // When t0 and t2 are the same register, t2 already holds t0. So only t1 is moved in,
            // under the inverse condition "unordered or less". Copying t1 first, as the other
            // branch does, would overwrite t0 before it could be selected.
            if (t0 == t2) {
                Sparc64InstructionSet.emit_fmovsful(qp0, (MachineRegister) t1, (MachineRegister) t2, this);
            } else {
                // Computes t2 = (ge ? t0 : t1). t1 is copied unconditionally, then t0 replaces it
                // when the fcc in qp0 reports greater or equal.
                Sparc64InstructionSet.emit_fmovs((MachineRegister) t1, (MachineRegister) t2, this);
                Sparc64InstructionSet.emit_fmovsfge(qp0, (MachineRegister) t0, (MachineRegister) t2, this);
            }
            return;
        }
        // Load non-register operands into temporaries and retry.
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempFloat();
        }
        // All three operands are registers now, so this call takes the register path and does not
        // recurse again.
        emit_g_fcmovge_notnan(qp0, qp1, t0_synth, t1_synth, t2_synth);
        // t2_synth is never loaded from t2. A fresh temporary never equals t0_synth, so the retry
        // takes the copy-then-select path, which writes t2_synth completely. The result is only
        // copied out to t2 afterwards.
        if (!t2.isRegister())
            emit_g_fmove(t2, t2_synth);
    }

    @Override
    protected final void emit_g_fcmovgt_notnan(MachineRegister qp0,
                                               MachineRegister qp1,
                                               LIRRhs t0,
                                               LIRRhs t1,
                                               LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            if (t0 == t2) {
                // Same aliasing case as in the ge form; the inverse of greater is "unordered or
                // less or equal".
                Sparc64InstructionSet.emit_fmovsfule(qp0, (MachineRegister) t1, (MachineRegister) t2, this);
            } else {
                Sparc64InstructionSet.emit_fmovs((MachineRegister) t1, (MachineRegister) t2, this);
                Sparc64InstructionSet.emit_fmovsfg(qp0, (MachineRegister) t0, (MachineRegister) t2, this);
            }
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempFloat();
        }
        emit_g_fcmovgt_notnan(qp0, qp1, t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister())
            emit_g_fmove(t2, t2_synth);
    }

    @Override
    protected final void emit_g_fcmovle_notnan(MachineRegister qp0,
                                               MachineRegister qp1,
                                               LIRRhs t0,
                                               LIRRhs t1,
                                               LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            if (t0 == t2) {
                // Same aliasing case; the inverse of less-or-equal is "unordered or greater".
                Sparc64InstructionSet.emit_fmovsfug(qp0, (MachineRegister) t1, (MachineRegister) t2, this);
            } else {
                Sparc64InstructionSet.emit_fmovs((MachineRegister) t1, (MachineRegister) t2, this);
                Sparc64InstructionSet.emit_fmovsfle(qp0, (MachineRegister) t0, (MachineRegister) t2, this);
            }
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempFloat();
        }
        emit_g_fcmovle_notnan(qp0, qp1, t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister())
            emit_g_fmove(t2, t2_synth);
    }

    @Override
    protected final void emit_g_fcmovlt_notnan(MachineRegister qp0,
                                               MachineRegister qp1,
                                               LIRRhs t0,
                                               LIRRhs t1,
                                               LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            if (t0 == t2) {
                // Same aliasing case; the inverse of less is "unordered or greater or equal".
                Sparc64InstructionSet.emit_fmovsfuge(qp0, (MachineRegister) t1, (MachineRegister) t2, this);
            } else {
                Sparc64InstructionSet.emit_fmovs((MachineRegister) t1, (MachineRegister) t2, this);
                Sparc64InstructionSet.emit_fmovsfl(qp0, (MachineRegister) t0, (MachineRegister) t2, this);
            }
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempFloat();
        }
        emit_g_fcmovlt_notnan(qp0, qp1, t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister())
            emit_g_fmove(t2, t2_synth);
    }

    @Override
    protected final void emit_g_fmax(LIRRhs t0,
                                     LIRRhs t1,
                                     LIRRhs t2) {
        MachineRegister pr0 = MachineRegister.makeTempBoolean();
        MachineRegister pr1 = MachineRegister.makeTempBoolean();
        // pr0 and pr1 are assigned as float predicates before the compare that sets them.
        assignPredicateRegisters(VMType.prim_float, pr0, pr1);
        emit_g_fcmpgt_notnan(pr0, pr1, t0, t1);
        // Selects t2 = t0 > t1 ? t0 : t1 from the flags the compare just set. For t0 = 3 and t1 =
        // 5 the result is 5; equal inputs yield t1. Both calls assume neither input is NaN.
        emit_g_fcmovgt_notnan(pr0, pr1, t0, t1, t2);
    }

    @Override
    protected final void emit_g_fmin(LIRRhs t0,
                                     LIRRhs t1,
                                     LIRRhs t2) {
        MachineRegister pr0 = MachineRegister.makeTempBoolean();
        MachineRegister pr1 = MachineRegister.makeTempBoolean();
        assignPredicateRegisters(VMType.prim_float, pr0, pr1);
        emit_g_fcmplt_notnan(pr0, pr1, t0, t1);
        // Selects t2 = t0 < t1 ? t0 : t1. For t0 = 3 and t1 = 5 the result is 3; equal inputs
        // yield t1.
        emit_g_fcmovlt_notnan(pr0, pr1, t0, t1, t2);
    }

    @Override
    protected final void emit_g_dcmplt(LIRRhs t0,
                                       LIRRhs t1,
                                       LIRRhs t2) {
        if (t0.isRegister() &&
            t1.isRegister() &&
            t2.isRegister()) {
            // Result is -1, 1 or 0 depending on the fcc0 condition.
            Sparc64InstructionSet.emit_fcmpd((MachineRegister) t0, (MachineRegister) t1, this);
            // NaN maps to -1 here. Unordered or less gives -1, greater gives 1 and equal gives 0.
            // The three conditions are disjoint and cover all four fcc0 outcomes, so exactly one
            // move fires. For example, 1.0 against NaN yields -1.
            Sparc64InstructionSet.emit_movful(Sparc64RegFileInfo.Sparc64Register._fcc0, MIRConstant.makeInt(-1), (MachineRegister) t2, this);
            // t2 is reported as used between the conditional moves. Each move writes t2 only when
            // its condition holds, so the earlier value has to stay in t2.
            emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
            Sparc64InstructionSet.emit_movfg(Sparc64RegFileInfo.Sparc64Register._fcc0, MIRConstant.makeInt(1), (MachineRegister) t2, this);
            emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
            Sparc64InstructionSet.emit_movfe(Sparc64RegFileInfo.Sparc64Register._fcc0, MIRConstant.makeInt(0), (MachineRegister) t2, this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempDouble();
            emit_g_dmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempDouble();
            emit_g_dmove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            // The result is an integer (-1, 0 or 1), so the temporary is an int register and is
            // stored with an integer move even though the inputs are doubles.
            t2_synth = MachineRegister.makeTempInt();
        }
        emit_g_dcmplt(t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister())
            emit_g_imove(t2, t2_synth);
    }

    @Override
    protected final void emit_g_dcmpgt(LIRRhs t0,
                                       LIRRhs t1,
                                       LIRRhs t2) {
        if (t0.isRegister() &&
            t1.isRegister() &&
            t2.isRegister()) {
            Sparc64InstructionSet.emit_fcmpd((MachineRegister) t0, (MachineRegister) t1, this);
            // Mirror of emit_g_dcmplt with NaN mapped to 1. Less gives -1, unordered or greater
            // gives 1, equal gives 0. For example, NaN against 2.0 yields 1.
            Sparc64InstructionSet.emit_movfl(Sparc64RegFileInfo.Sparc64Register._fcc0, MIRConstant.makeInt(-1), (MachineRegister) t2, this);
            emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
            Sparc64InstructionSet.emit_movfug(Sparc64RegFileInfo.Sparc64Register._fcc0, MIRConstant.makeInt(1), (MachineRegister) t2, this);
            emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
            Sparc64InstructionSet.emit_movfe(Sparc64RegFileInfo.Sparc64Register._fcc0, MIRConstant.makeInt(0), (MachineRegister) t2, this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempDouble();
            emit_g_dmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempDouble();
            emit_g_dmove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempInt();
        }
        emit_g_dcmpgt(t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister())
            emit_g_imove(t2, t2_synth);
    }

    @Override
    protected final void emit_g_dcmpeq_notnan(LIRRhs t0, LIRRhs t1,
                                              MIRLabel lab) {
        if (t0.isRegister() &&
            t1.isRegister()) {
            Sparc64InstructionSet.emit_fcmpd((MachineRegister) t0, (MachineRegister) t1, this);
            Sparc64InstructionSet.emit_fbe_pt_fcc0(makeBranchTarget(lab), this);
            // The nop fills the branch delay slot, which SPARC executes whether or not the branch
            // is taken.
            Sparc64InstructionSet.emit_nop(this);
            return;
        }
        // Both inputs are loaded into double temporaries. Nothing is written back because the
        // outcome is a branch, not a value.
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempDouble();
            emit_g_dmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempDouble();
            emit_g_dmove(t1_synth, t1);
        }
        // Both operands are registers now, so this call branches directly.
        emit_g_dcmpeq_notnan(t0_synth, t1_synth, lab);
    }

    @Override
    protected final void emit_g_dcmpeq_notnan(MachineRegister pr0, MachineRegister pr1,
                                              LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() &&
            (t1.isRegister() ||
             t1.isMemory())) {
            // Only t1 may be in memory; t0 has to be a register. A memory t1 passes through
            // ensureMemoryAddressingMode before the compare.
            if (t1.isMemory())
                t1 = ensureMemoryAddressingMode((MachineRegister) null,  (MemoryLocation) t1, 3, 13, 0, false);
            Sparc64InstructionSet.emit_fcmpd((MachineRegister) t0, (MachineRegister) t1, this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempDouble();
            emit_g_dmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempDouble();
            emit_g_dmove(t1_synth, t1);
        }
        emit_g_dcmpeq_notnan(pr0, pr1, t0_synth, t1_synth);
    }

    @Override
    protected final void emit_g_dnotnan(LIRRhs t0,
                                        MIRLabel dst) {
        // A value compares equal to itself unless it is NaN, so this branches exactly when t0 is
        // not NaN.
        emit_g_dcmpeq_notnan(t0, t0, dst);
    }

    @Override
    protected final void emit_g_dnotnan(MachineRegister pr0, MachineRegister pr1,
                                        LIRRhs t0) {
        // Self-compare as above; the compare sees t0 as both operands.
        emit_g_dcmpeq_notnan(pr0, pr1, t0, t0);
    }

    @Override
    protected final void emit_g_dcmpne_ornan(LIRRhs t0, LIRRhs t1,
                                             MIRLabel dst) {
        if (t0.isRegister() &&
            t1.isRegister()) {
            Sparc64InstructionSet.emit_fcmpd((MachineRegister) t0, (MachineRegister) t1, this);
            // fbne also fires on unordered, so NaN in either operand takes the branch.
            Sparc64InstructionSet.emit_fbne_pt_fcc0(makeBranchTarget(dst), this);
            Sparc64InstructionSet.emit_nop(this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempDouble();
            emit_g_dmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempDouble();
            emit_g_dmove(t1_synth, t1);
        }
        emit_g_dcmpne_ornan(t0_synth, t1_synth, dst);
    }

    @Override
    protected final void emit_g_dcmpne_ornan(MachineRegister pr0, MachineRegister pr1,
                                             LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() &&
            (t1.isRegister() ||
             t1.isMemory())) {
            if (t1.isMemory())
                t1 = ensureMemoryAddressingMode((MachineRegister) null,  (MemoryLocation) t1, 3, 13, 0, false);
            Sparc64InstructionSet.emit_fcmpd((MachineRegister) t0, (MachineRegister) t1, this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempDouble();
            emit_g_dmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempDouble();
            emit_g_dmove(t1_synth, t1);
        }
        emit_g_dcmpne_ornan(pr0, pr1, t0_synth, t1_synth);
    }

    @Override
    protected final void emit_g_disnan(LIRRhs t0,
                                       MIRLabel dst) {
        // A value is unequal to itself only when it is NaN, and fbne fires on unordered, so this
        // branches exactly when t0 is NaN.
        emit_g_dcmpne_ornan(t0, t0, dst);
    }

    @Override
    protected final void emit_g_disnan(MachineRegister pr0, MachineRegister pr1,
                                       LIRRhs t0) {
        emit_g_dcmpne_ornan(pr0, pr1, t0, t0);
    }

    @Override
    protected final void emit_g_dcmplt_ornan(LIRRhs t0, LIRRhs t1,
                                             MIRLabel dst) {
        if (t0.isRegister() &&
            t1.isRegister()) {
            Sparc64InstructionSet.emit_fcmpd((MachineRegister) t0, (MachineRegister) t1, this);
            // fbul branches on unordered or less, so a NaN in either operand takes the branch.
            Sparc64InstructionSet.emit_fbul_pt_fcc0(makeBranchTarget(dst), this);
            Sparc64InstructionSet.emit_nop(this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempDouble();
            emit_g_dmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempDouble();
            emit_g_dmove(t1_synth, t1);
        }
        emit_g_dcmplt_ornan(t0_synth, t1_synth, dst);
    }

    @Override
    protected final void emit_g_dcmplt_ornan(MachineRegister pr0, MachineRegister pr1,
                                             LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() &&
            (t1.isRegister() ||
             t1.isMemory())) {
            if (t1.isMemory())
                t1 = ensureMemoryAddressingMode((MachineRegister) null,  (MemoryLocation) t1, 3, 13, 0, false);
            Sparc64InstructionSet.emit_fcmpd((MachineRegister) t0, (MachineRegister) t1, this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempDouble();
            emit_g_dmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempDouble();
            emit_g_dmove(t1_synth, t1);
        }
        emit_g_dcmplt_ornan(pr0, pr1, t0_synth, t1_synth);
    }

    @Override
    protected final void emit_g_dcmple_ornan(LIRRhs t0, LIRRhs t1,
                                             MIRLabel dst) {
        if (t0.isRegister() &&
            t1.isRegister()) {
            Sparc64InstructionSet.emit_fcmpd((MachineRegister) t0, (MachineRegister) t1, this);
            // Branches on unordered, less or equal; a NaN operand takes the branch.
            Sparc64InstructionSet.emit_fbule_pt_fcc0(makeBranchTarget(dst), this);
            Sparc64InstructionSet.emit_nop(this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempDouble();
            emit_g_dmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempDouble();
            emit_g_dmove(t1_synth, t1);
        }
        emit_g_dcmple_ornan(t0_synth, t1_synth, dst);
    }

    @Override
    protected final void emit_g_dcmple_ornan(MachineRegister pr0, MachineRegister pr1,
                                             LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() &&
            (t1.isRegister() ||
             t1.isMemory())) {
            if (t1.isMemory())
                t1 = ensureMemoryAddressingMode((MachineRegister) null,  (MemoryLocation) t1, 3, 13, 0, false);
            Sparc64InstructionSet.emit_fcmpd((MachineRegister) t0, (MachineRegister) t1, this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempDouble();
            emit_g_dmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempDouble();
            emit_g_dmove(t1_synth, t1);
        }
        emit_g_dcmple_ornan(pr0, pr1, t0_synth, t1_synth);
    }

    @Override
    protected final void emit_g_dcmpgt_ornan(LIRRhs t0, LIRRhs t1,
                                             MIRLabel dst) {
        if (t0.isRegister() &&
            t1.isRegister()) {
            Sparc64InstructionSet.emit_fcmpd((MachineRegister) t0, (MachineRegister) t1, this);
            // Branches on unordered or greater; a NaN operand takes the branch.
            Sparc64InstructionSet.emit_fbug_pt_fcc0(makeBranchTarget(dst), this);
            Sparc64InstructionSet.emit_nop(this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempDouble();
            emit_g_dmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempDouble();
            emit_g_dmove(t1_synth, t1);
        }
        emit_g_dcmpgt_ornan(t0_synth, t1_synth, dst);
    }

    /**
     * Sets third to first when the equal condition in qualifyingPredicate0 holds, and to second
     * otherwise. Only qualifyingPredicate0 reaches the machine instructions; qualifyingPredicate1
     * is only passed on when re-emitting.
     */
    @Override
    protected final void emit_g_dcmoveq(MachineRegister qualifyingPredicate0, MachineRegister qualifyingPredicate1, LIRRhs first, LIRRhs second, LIRRhs third) {
        if (first.isRegister() && second.isRegister() && third.isRegister()) {
            // When first is the same object as third, the unconditional copy of second would
            // overwrite first before it is read. So only second is moved, under the inverted
            // condition (ne), and third keeps the value of first when the condition holds.
            if (first == third) {
                Sparc64InstructionSet.emit_fmovdne(qualifyingPredicate0, (MachineRegister) second, (MachineRegister) third, this);
            } else {
                // Order matters: the unconditional copy of second must come before the conditional
                // copy of first, so that first wins when the condition holds. If second is third,
                // this copy moves a register onto itself.
                Sparc64InstructionSet.emit_fmovd((MachineRegister) second, (MachineRegister) third, this);
                Sparc64InstructionSet.emit_fmovdz(qualifyingPredicate0, (MachineRegister) first, (MachineRegister) third, this);
            }
        } else {
            // Operands that are not registers are first loaded into fresh temporary doubles, so
            // the re-emitted call below receives MachineRegister values only.
            MachineRegister firstActual = (first.isRegister()) ? (MachineRegister) first : MachineRegister.makeTempDouble();
            if (firstActual != first) {
                emit_g_dmove(firstActual, first);
            }
            MachineRegister secondActual = (second.isRegister()) ? (MachineRegister) second : MachineRegister.makeTempDouble();
            if (secondActual != second) {
                emit_g_dmove(secondActual, second);
            }
            // The temporary for a non-register destination is not loaded. It is not first, so the
            // re-emitted call takes the two-instruction path, which writes it unconditionally
            // before the conditional move.
            MachineRegister thirdActual = (third.isRegister()) ? (MachineRegister) third : MachineRegister.makeTempDouble();
            emit_g_dcmoveq(qualifyingPredicate0, qualifyingPredicate1, firstActual, secondActual, thirdActual);
            // The result is stored to the real destination only after the conditional move,
            // because the temporary holds the final value only at that point.
            if (thirdActual != third) {
                emit_g_dmove(third, thirdActual);
            }
        }
    }

    /**
     * Same scheme as emit_g_dcmoveq with the condition swapped: fmovdne picks first, and fmovdz is
     * the inverse used when first aliases third.
     */
    @Override
    protected final void emit_g_dcmovne(MachineRegister qualifyingPredicate0, MachineRegister qualifyingPredicate1, LIRRhs first, LIRRhs second, LIRRhs third) {
        if (first.isRegister() && second.isRegister() && third.isRegister()) {
            // Inverse of ne (z), applied to second, since third already holds first.
            if (first == third) {
                Sparc64InstructionSet.emit_fmovdz(qualifyingPredicate0, (MachineRegister) second, (MachineRegister) third, this);
            } else {
                Sparc64InstructionSet.emit_fmovd((MachineRegister) second, (MachineRegister) third, this);
                Sparc64InstructionSet.emit_fmovdne(qualifyingPredicate0, (MachineRegister) first, (MachineRegister) third, this);
            }
        } else {
            MachineRegister firstActual = (first.isRegister()) ? (MachineRegister) first : MachineRegister.makeTempDouble();
            if (firstActual != first) {
                emit_g_dmove(firstActual, first);
            }
            MachineRegister secondActual = (second.isRegister()) ? (MachineRegister) second : MachineRegister.makeTempDouble();
            if (secondActual != second) {
                emit_g_dmove(secondActual, second);
            }
            MachineRegister thirdActual = (third.isRegister()) ? (MachineRegister) third : MachineRegister.makeTempDouble();
            emit_g_dcmovne(qualifyingPredicate0, qualifyingPredicate1, firstActual, secondActual, thirdActual);
            if (thirdActual != third) {
                emit_g_dmove(third, thirdActual);
            }
        }
    }

    /**
     * Less-than form: fmovdl picks first, and fmovdge is its inverse for the case where first
     * aliases third.
     */
    @Override
    protected final void emit_g_dcmovlt(MachineRegister qualifyingPredicate0, MachineRegister qualifyingPredicate1, LIRRhs first, LIRRhs second, LIRRhs third) {
        if (first.isRegister() && second.isRegister() && third.isRegister()) {
            if (first == third) {
                Sparc64InstructionSet.emit_fmovdge(qualifyingPredicate0, (MachineRegister) second, (MachineRegister) third, this);
            } else {
                Sparc64InstructionSet.emit_fmovd((MachineRegister) second, (MachineRegister) third, this);
                Sparc64InstructionSet.emit_fmovdl(qualifyingPredicate0, (MachineRegister) first, (MachineRegister) third, this);
            }
        } else {
            MachineRegister firstActual = (first.isRegister()) ? (MachineRegister) first : MachineRegister.makeTempDouble();
            if (firstActual != first) {
                emit_g_dmove(firstActual, first);
            }
            MachineRegister secondActual = (second.isRegister()) ? (MachineRegister) second : MachineRegister.makeTempDouble();
            if (secondActual != second) {
                emit_g_dmove(secondActual, second);
            }
            MachineRegister thirdActual = (third.isRegister()) ? (MachineRegister) third : MachineRegister.makeTempDouble();
            emit_g_dcmovlt(qualifyingPredicate0, qualifyingPredicate1, firstActual, secondActual, thirdActual);
            if (thirdActual != third) {
                emit_g_dmove(third, thirdActual);
            }
        }
    }

    /**
     * Less-or-equal form: fmovdle picks first, and fmovdg is its inverse for the aliased case.
     */
    @Override
    protected final void emit_g_dcmovle(MachineRegister qualifyingPredicate0, MachineRegister qualifyingPredicate1, LIRRhs first, LIRRhs second, LIRRhs third) {
        if (first.isRegister() && second.isRegister() && third.isRegister()) {
            if (first == third) {
                Sparc64InstructionSet.emit_fmovdg(qualifyingPredicate0, (MachineRegister) second, (MachineRegister) third, this);
            } else {
                Sparc64InstructionSet.emit_fmovd((MachineRegister) second, (MachineRegister) third, this);
                Sparc64InstructionSet.emit_fmovdle(qualifyingPredicate0, (MachineRegister) first, (MachineRegister) third, this);
            }
        } else {
            MachineRegister firstActual = (first.isRegister()) ? (MachineRegister) first : MachineRegister.makeTempDouble();
            if (firstActual != first) {
                emit_g_dmove(firstActual, first);
            }
            MachineRegister secondActual = (second.isRegister()) ? (MachineRegister) second : MachineRegister.makeTempDouble();
            if (secondActual != second) {
                emit_g_dmove(secondActual, second);
            }
            MachineRegister thirdActual = (third.isRegister()) ? (MachineRegister) third : MachineRegister.makeTempDouble();
            emit_g_dcmovle(qualifyingPredicate0, qualifyingPredicate1, firstActual, secondActual, thirdActual);
            if (thirdActual != third) {
                emit_g_dmove(third, thirdActual);
            }
        }
    }

    /**
     * Greater-than form: fmovdg picks first, and fmovdle is its inverse for the aliased case.
     */
    @Override
    protected final void emit_g_dcmovgt(MachineRegister qualifyingPredicate0, MachineRegister qualifyingPredicate1, LIRRhs first, LIRRhs second, LIRRhs third) {
        if (first.isRegister() && second.isRegister() && third.isRegister()) {
            if (first == third) {
                Sparc64InstructionSet.emit_fmovdle(qualifyingPredicate0, (MachineRegister) second, (MachineRegister) third, this);
            } else {
                Sparc64InstructionSet.emit_fmovd((MachineRegister) second, (MachineRegister) third, this);
                Sparc64InstructionSet.emit_fmovdg(qualifyingPredicate0, (MachineRegister) first, (MachineRegister) third, this);
            }
        } else {
            MachineRegister firstActual = (first.isRegister()) ? (MachineRegister) first : MachineRegister.makeTempDouble();
            if (firstActual != first) {
                emit_g_dmove(firstActual, first);
            }
            MachineRegister secondActual = (second.isRegister()) ? (MachineRegister) second : MachineRegister.makeTempDouble();
            if (secondActual != second) {
                emit_g_dmove(secondActual, second);
            }
            MachineRegister thirdActual = (third.isRegister()) ? (MachineRegister) third : MachineRegister.makeTempDouble();
            emit_g_dcmovgt(qualifyingPredicate0, qualifyingPredicate1, firstActual, secondActual, thirdActual);
            if (thirdActual != third) {
                emit_g_dmove(third, thirdActual);
            }
        }
    }

    /**
     * Greater-or-equal form: fmovdge picks first, and fmovdl is its inverse for the aliased case.
     */
    @Override
    protected final void emit_g_dcmovge(MachineRegister qualifyingPredicate0, MachineRegister qualifyingPredicate1, LIRRhs first, LIRRhs second, LIRRhs third) {
        if (first.isRegister() && second.isRegister() && third.isRegister()) {
            if (first == third) {
                Sparc64InstructionSet.emit_fmovdl(qualifyingPredicate0, (MachineRegister) second, (MachineRegister) third, this);
            } else {
                Sparc64InstructionSet.emit_fmovd((MachineRegister) second, (MachineRegister) third, this);
                Sparc64InstructionSet.emit_fmovdge(qualifyingPredicate0, (MachineRegister) first, (MachineRegister) third, this);
            }
        } else {
            MachineRegister firstActual = (first.isRegister()) ? (MachineRegister) first : MachineRegister.makeTempDouble();
            if (firstActual != first) {
                emit_g_dmove(firstActual, first);
            }
            MachineRegister secondActual = (second.isRegister()) ? (MachineRegister) second : MachineRegister.makeTempDouble();
            if (secondActual != second) {
                emit_g_dmove(secondActual, second);
            }
            MachineRegister thirdActual = (third.isRegister()) ? (MachineRegister) third : MachineRegister.makeTempDouble();
            emit_g_dcmovge(qualifyingPredicate0, qualifyingPredicate1, firstActual, secondActual, thirdActual);
            if (thirdActual != third) {
                emit_g_dmove(third, thirdActual);
            }
        }
    }

    /**
     * Unsigned less-than form: carry set (cs) picks first, and carry clear (cc) is its inverse for
     * the aliased case.
     */
    @Override
    protected final void emit_g_dcmovlu(MachineRegister qualifyingPredicate0, MachineRegister qualifyingPredicate1, LIRRhs first, LIRRhs second, LIRRhs third) {
        if (first.isRegister() && second.isRegister() && third.isRegister()) {
            if (first == third) {
                Sparc64InstructionSet.emit_fmovdcc(qualifyingPredicate0, (MachineRegister) second, (MachineRegister) third, this);
            } else {
                Sparc64InstructionSet.emit_fmovd((MachineRegister) second, (MachineRegister) third, this);
                Sparc64InstructionSet.emit_fmovdcs(qualifyingPredicate0, (MachineRegister) first, (MachineRegister) third, this);
            }
        } else {
            MachineRegister firstActual = (first.isRegister()) ? (MachineRegister) first : MachineRegister.makeTempDouble();
            if (firstActual != first) {
                emit_g_dmove(firstActual, first);
            }
            MachineRegister secondActual = (second.isRegister()) ? (MachineRegister) second : MachineRegister.makeTempDouble();
            if (secondActual != second) {
                emit_g_dmove(secondActual, second);
            }
            MachineRegister thirdActual = (third.isRegister()) ? (MachineRegister) third : MachineRegister.makeTempDouble();
            emit_g_dcmovlu(qualifyingPredicate0, qualifyingPredicate1, firstActual, secondActual, thirdActual);
            if (thirdActual != third) {
                emit_g_dmove(third, thirdActual);
            }
        }
    }

    /**
     * Unsigned less-or-equal form: fmovdleu picks first, and fmovdgu is its inverse for the
     * aliased case.
     */
    @Override
    protected final void emit_g_dcmovleu(MachineRegister qualifyingPredicate0, MachineRegister qualifyingPredicate1, LIRRhs first, LIRRhs second, LIRRhs third) {
        if (first.isRegister() && second.isRegister() && third.isRegister()) {
            if (first == third) {
                Sparc64InstructionSet.emit_fmovdgu(qualifyingPredicate0, (MachineRegister) second, (MachineRegister) third, this);
            } else {
                Sparc64InstructionSet.emit_fmovd((MachineRegister) second, (MachineRegister) third, this);
                Sparc64InstructionSet.emit_fmovdleu(qualifyingPredicate0, (MachineRegister) first, (MachineRegister) third, this);
            }
        } else {
            MachineRegister firstActual = (first.isRegister()) ? (MachineRegister) first : MachineRegister.makeTempDouble();
            if (firstActual != first) {
                emit_g_dmove(firstActual, first);
            }
            MachineRegister secondActual = (second.isRegister()) ? (MachineRegister) second : MachineRegister.makeTempDouble();
            if (secondActual != second) {
                emit_g_dmove(secondActual, second);
            }
            MachineRegister thirdActual = (third.isRegister()) ? (MachineRegister) third : MachineRegister.makeTempDouble();
            emit_g_dcmovleu(qualifyingPredicate0, qualifyingPredicate1, firstActual, secondActual, thirdActual);
            if (thirdActual != third) {
                emit_g_dmove(third, thirdActual);
            }
        }
    }

    /**
     * Predicate form of the compare. Only fcmpd is emitted here, the same instruction as in every
     * other predicate-form compare in this class, and neither predicate register is written.
     * Unlike the conditional moves, second may stay in memory when first is a register.
     */
    @Override
    protected final void emit_g_dcmpgt_ornan(MachineRegister predicate0, MachineRegister predicate1, LIRRhs first, LIRRhs second) {

        if (first.isRegister() && (second.isRegister() || second.isMemory())) {
            if (second.isMemory()) {
                // The memory operand is replaced by the result of ensureMemoryAddressingMode
                // before the compare. That result is cast to MachineRegister for fcmpd.
                second = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) second, 3, 13, 0, false);
            }

            Sparc64InstructionSet.emit_fcmpd((MachineRegister) first, (MachineRegister) second, this);
        } else {

            // Reached when first is not a register, or when second is neither a register nor
            // memory. In this path a memory second is loaded into a temporary as well, even though
            // the direct path would accept it.
            MachineRegister firstActual = first.isRegister() ? (MachineRegister) first : MachineRegister.makeTempDouble();
            if (firstActual != first) {
                emit_g_dmove(firstActual, first);
            }

            MachineRegister secondActual = second.isRegister() ? (MachineRegister) second : MachineRegister.makeTempDouble();
            if (secondActual != second) {
                emit_g_dmove(secondActual, second);
            }

            emit_g_dcmpgt_ornan(predicate0, predicate1, firstActual, secondActual);
        }
    }

    /**
     * Branching form of the compare. Unlike the predicate form, it accepts only registers in the
     * direct path, so a memory operand is always loaded into a temporary first.
     */
    @Override
    protected final void emit_g_dcmpge_ornan(LIRRhs first, LIRRhs second, MIRLabel lab) {
        if (first.isRegister() && second.isRegister()) {
            Sparc64InstructionSet.emit_fcmpd((MachineRegister) first, (MachineRegister) second, this);
            // fbuge branches on unordered, greater or equal, so a NaN operand also takes the
            // branch to lab. The branch is predicted taken and reads fcc0, the condition code set
            // by the fcmpd just above.
            Sparc64InstructionSet.emit_fbuge_pt_fcc0(makeBranchTarget(lab), this);
            // Fills the delay slot of the branch, so whatever instruction is emitted next does not
            // execute along with it.
            Sparc64InstructionSet.emit_nop(this);
        } else {
            MachineRegister firstActual = (first.isRegister()) ? (MachineRegister) first : MachineRegister.makeTempDouble();
            if (firstActual != first) {
                emit_g_dmove(firstActual, first);
            }
            MachineRegister secondActual = (second.isRegister()) ? (MachineRegister) second : MachineRegister.makeTempDouble();
            if (secondActual != second) {
                emit_g_dmove(secondActual, second);
            }
            emit_g_dcmpge_ornan(firstActual, secondActual, lab);
        }
    }

    @Override
    protected final void emit_g_dcmpge_ornan(MachineRegister predicate0, MachineRegister predicate1, LIRRhs first, LIRRhs second) {

        if (first.isRegister() && (second.isRegister() || second.isMemory())) {
            if (second.isMemory()) {
                second = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) second, 3, 13, 0, false);
            }

            Sparc64InstructionSet.emit_fcmpd((MachineRegister) first, (MachineRegister) second, this);
        } else {

            MachineRegister firstActual = first.isRegister() ? (MachineRegister) first : MachineRegister.makeTempDouble();
            if (firstActual != first) {
                emit_g_dmove(firstActual, first);
            }

            MachineRegister secondActual = second.isRegister() ? (MachineRegister) second : MachineRegister.makeTempDouble();
            if (secondActual != second) {
                emit_g_dmove(secondActual, second);
            }

            emit_g_dcmpge_ornan(predicate0, predicate1, firstActual, secondActual);
        }
    }

    /**
     * Branch to lab when first < second. It is lowered to an integer compare result in a fresh
     * temporary int, followed by an integer branch on that result against 0.
     */
    @Override
    protected final void emit_g_dcmplt_notnan(LIRRhs first, LIRRhs second, MIRLabel lab) {
        MachineRegister cmpResult;
        cmpResult = MachineRegister.makeTempInt();
        // The less-than and less-or-equal branches use dcmpgt, and the greater-than and
        // greater-or-equal branches use dcmplt. Each compare variant must stay paired with its
        // sign test, because the pairing decides which way an unordered result falls.
        emit_g_dcmpgt(first, second, cmpResult);
        emit_g_icmplt(cmpResult, MIRConstant.makeInt(0), lab);
    }

    /**
     * Predicate form. The structure matches emit_g_dcmpgt_ornan, and the same fcmpd is emitted.
     */
    @Override
    protected final void emit_g_dcmplt_notnan(MachineRegister predicate0, MachineRegister predicate1, LIRRhs first, LIRRhs second) {

        if (first.isRegister() && (second.isRegister() || second.isMemory())) {
            if (second.isMemory()) {
                second = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) second, 3, 13, 0, false);
            }

            Sparc64InstructionSet.emit_fcmpd((MachineRegister) first, (MachineRegister) second, this);
        } else {

            MachineRegister firstActual = first.isRegister() ? (MachineRegister) first : MachineRegister.makeTempDouble();
            if (firstActual != first) {
                emit_g_dmove(firstActual, first);
            }

            MachineRegister secondActual = second.isRegister() ? (MachineRegister) second : MachineRegister.makeTempDouble();
            if (secondActual != second) {
                emit_g_dmove(secondActual, second);
            }

            emit_g_dcmplt_notnan(predicate0, predicate1, firstActual, secondActual);
        }
    }

    /**
     * Branch to lab when first <= second, taken only when the dcmpgt result is at most 0.
     */
    @Override
    protected final void emit_g_dcmple_notnan(LIRRhs first, LIRRhs second, MIRLabel lab) {
        MachineRegister cmpResult;
        cmpResult = MachineRegister.makeTempInt();
        emit_g_dcmpgt(first, second, cmpResult);
        emit_g_icmple(cmpResult, MIRConstant.makeInt(0), lab);
    }

    @Override
    protected final void emit_g_dcmple_notnan(MachineRegister predicate0, MachineRegister predicate1, LIRRhs first, LIRRhs second) {

        if (first.isRegister() && (second.isRegister() || second.isMemory())) {
            if (second.isMemory()) {
                second = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) second, 3, 13, 0, false);
            }

            Sparc64InstructionSet.emit_fcmpd((MachineRegister) first, (MachineRegister) second, this);
        } else {

            MachineRegister firstActual = first.isRegister() ? (MachineRegister) first : MachineRegister.makeTempDouble();
            if (firstActual != first) {
                emit_g_dmove(firstActual, first);
            }

            MachineRegister secondActual = second.isRegister() ? (MachineRegister) second : MachineRegister.makeTempDouble();
            if (secondActual != second) {
                emit_g_dmove(secondActual, second);
            }

            emit_g_dcmple_notnan(predicate0, predicate1, firstActual, secondActual);
        }
    }

    /**
     * Branch to lab when first > second, using dcmplt and taken only when its result is above 0.
     */
    @Override
    protected final void emit_g_dcmpgt_notnan(LIRRhs first, LIRRhs second, MIRLabel lab) {
        MachineRegister cmpResult;
        cmpResult = MachineRegister.makeTempInt();
        emit_g_dcmplt(first, second, cmpResult);
        emit_g_icmpgt(cmpResult, MIRConstant.makeInt(0), lab);
    }

    @Override
    protected final void emit_g_dcmpgt_notnan(MachineRegister predicate0, MachineRegister predicate1, LIRRhs first, LIRRhs second) {

        if (first.isRegister() && (second.isRegister() || second.isMemory())) {
            if (second.isMemory()) {
                second = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) second, 3, 13, 0, false);
            }

            Sparc64InstructionSet.emit_fcmpd((MachineRegister) first, (MachineRegister) second, this);
        } else {

            MachineRegister firstActual = first.isRegister() ? (MachineRegister) first : MachineRegister.makeTempDouble();
            if (firstActual != first) {
                emit_g_dmove(firstActual, first);
            }

            MachineRegister secondActual = second.isRegister() ? (MachineRegister) second : MachineRegister.makeTempDouble();
            if (secondActual != second) {
                emit_g_dmove(secondActual, second);
            }

            emit_g_dcmpgt_notnan(predicate0, predicate1, firstActual, secondActual);
        }
    }

    /**
     * Branch to lab when first >= second, using dcmplt and taken only when its result is at least
     * 0.
     */
    @Override
    protected final void emit_g_dcmpge_notnan(LIRRhs first, LIRRhs second, MIRLabel lab) {
        MachineRegister cmpResult;
        cmpResult = MachineRegister.makeTempInt();
        emit_g_dcmplt(first, second, cmpResult);
        emit_g_icmpge(cmpResult, MIRConstant.makeInt(0), lab);
    }

    @Override
    protected final void emit_g_dcmpge_notnan(MachineRegister predicate0, MachineRegister predicate1, LIRRhs first, LIRRhs second) {

        if (first.isRegister() && (second.isRegister() || second.isMemory())) {
            if (second.isMemory()) {
                second = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) second, 3, 13, 0, false);
            }

            Sparc64InstructionSet.emit_fcmpd((MachineRegister) first, (MachineRegister) second, this);
        } else {

            MachineRegister firstActual = first.isRegister() ? (MachineRegister) first : MachineRegister.makeTempDouble();
            if (firstActual != first) {
                emit_g_dmove(firstActual, first);
            }

            MachineRegister secondActual = second.isRegister() ? (MachineRegister) second : MachineRegister.makeTempDouble();
            if (secondActual != second) {
                emit_g_dmove(secondActual, second);
            }

            emit_g_dcmpge_notnan(predicate0, predicate1, firstActual, secondActual);
        }
    }

    /**
     * Unsigned greater-than on integer condition codes; the inverse used in the single-move case
     * is less-or-equal unsigned.
     */
    @Override
    protected final void emit_g_dcmovgu(MachineRegister pr0, MachineRegister pr1, LIRRhs first, LIRRhs second, LIRRhs result) {
        if (first.isRegister() && second.isRegister() && result.isRegister()) {
            // When result is the very same operand as first, it already holds the value for the
            // true case. A single move of second under the inverse condition is then enough. The
            // two-step sequence below would overwrite first with second before the conditional
            // move could read it.
            if (first == result) {
                Sparc64InstructionSet.emit_fmovdleu(pr0, (MachineRegister)second, (MachineRegister)result, this);
            } else {
                // Second is copied in unconditionally, then first replaces it when the condition
                // holds. Swapping the two steps would always leave second in result.
                Sparc64InstructionSet.emit_fmovd((MachineRegister)second, (MachineRegister)result, this);
                Sparc64InstructionSet.emit_fmovdgu(pr0, (MachineRegister)first, (MachineRegister)result, this);
            }
            return;
        }
        // Operands that are not registers are loaded into fresh double temps, and a non-register
        // result gets its own temp. The recursive call then always takes the all-register path
        // above.
        final MachineRegister firstSynth;
        if (first.isRegister()) firstSynth = (MachineRegister)first;
        else {
            firstSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(firstSynth, first);
        }
        final MachineRegister secondSynth;
        if (second.isRegister()) secondSynth = (MachineRegister)second;
        else {
            secondSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(secondSynth, second);
        }
        final MachineRegister resultSynth;
        if (result.isRegister()) resultSynth = (MachineRegister)result;
        else {
            resultSynth = MachineRegister.makeTempDouble();
        }
        emit_g_dcmovgu(pr0, pr1, firstSynth, secondSynth, resultSynth);
        // The store back runs only after the whole move sequence, so a memory result is written
        // exactly once, with the final value.
        if (!result.isRegister()) emit_g_dmove(result, resultSynth);
    }

    /**
     * Unsigned greater-or-equal is carry clear (cc), so its inverse in the single-move case is
     * carry set (cs).
     */
    @Override
    protected final void emit_g_dcmovgeu(MachineRegister pr0, MachineRegister pr1, LIRRhs first, LIRRhs second, LIRRhs result) {
        if (first.isRegister() && second.isRegister() && result.isRegister()) {
            if (first == result) {
                Sparc64InstructionSet.emit_fmovdcs(pr0, (MachineRegister)second, (MachineRegister)result, this);
            } else {
                Sparc64InstructionSet.emit_fmovd((MachineRegister)second, (MachineRegister)result, this);
                Sparc64InstructionSet.emit_fmovdcc(pr0, (MachineRegister)first, (MachineRegister)result, this);
            }
            return;
        }
        final MachineRegister firstSynth;
        if (first.isRegister()) firstSynth = (MachineRegister)first;
        else {
            firstSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(firstSynth, first);
        }
        final MachineRegister secondSynth;
        if (second.isRegister()) secondSynth = (MachineRegister)second;
        else {
            secondSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(secondSynth, second);
        }
        final MachineRegister resultSynth;
        if (result.isRegister()) resultSynth = (MachineRegister)result;
        else {
            resultSynth = MachineRegister.makeTempDouble();
        }
        emit_g_dcmovgeu(pr0, pr1, firstSynth, secondSynth, resultSynth);
        if (!result.isRegister()) emit_g_dmove(result, resultSynth);
    }

    @Override
    protected final void emit_g_dcmoveq_notnan(MachineRegister pr0, MachineRegister pr1, LIRRhs first, LIRRhs second, LIRRhs result) {
        if (first.isRegister() && second.isRegister() && result.isRegister()) {
            if (first == result) {
                Sparc64InstructionSet.emit_fmovdfne(pr0, (MachineRegister)second, (MachineRegister)result, this);
            } else {
                Sparc64InstructionSet.emit_fmovd((MachineRegister)second, (MachineRegister)result, this);
                Sparc64InstructionSet.emit_fmovdfe(pr0, (MachineRegister)first, (MachineRegister)result, this);
            }
            return;
        }
        final MachineRegister firstSynth;
        if (first.isRegister()) firstSynth = (MachineRegister)first;
        else {
            firstSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(firstSynth, first);
        }
        final MachineRegister secondSynth;
        if (second.isRegister()) secondSynth = (MachineRegister)second;
        else {
            secondSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(secondSynth, second);
        }
        final MachineRegister resultSynth;
        if (result.isRegister()) resultSynth = (MachineRegister)result;
        else {
            resultSynth = MachineRegister.makeTempDouble();
        }
        emit_g_dcmoveq_notnan(pr0, pr1, firstSynth, secondSynth, resultSynth);
        if (!result.isRegister()) emit_g_dmove(result, resultSynth);
    }

    /**
     * Lowered exactly as the ordered-equal move.
     */
    @Override
    protected final void emit_g_dcmov_notnan(MachineRegister pr0, MachineRegister pr1, LIRRhs first, LIRRhs second, LIRRhs result) {
        emit_g_dcmoveq_notnan(pr0, pr1, first, second, result);
    }

    @Override
    protected final void emit_g_dcmovne_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs first, LIRRhs second, LIRRhs result) {
        if (first.isRegister() && second.isRegister() && result.isRegister()) {
            if (first == result) {
                Sparc64InstructionSet.emit_fmovdfe(pr0, (MachineRegister)second, (MachineRegister)result, this);
            } else {
                Sparc64InstructionSet.emit_fmovd((MachineRegister)second, (MachineRegister)result, this);
                Sparc64InstructionSet.emit_fmovdfne(pr0, (MachineRegister)first, (MachineRegister)result, this);
            }
            return;
        }
        final MachineRegister firstSynth;
        if (first.isRegister()) firstSynth = (MachineRegister)first;
        else {
            firstSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(firstSynth, first);
        }
        final MachineRegister secondSynth;
        if (second.isRegister()) secondSynth = (MachineRegister)second;
        else {
            secondSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(secondSynth, second);
        }
        final MachineRegister resultSynth;
        if (result.isRegister()) resultSynth = (MachineRegister)result;
        else {
            resultSynth = MachineRegister.makeTempDouble();
        }
        emit_g_dcmovne_ornan(pr0, pr1, firstSynth, secondSynth, resultSynth);
        if (!result.isRegister()) emit_g_dmove(result, resultSynth);
    }

    /**
     * Lowered exactly as the not-equal-or-unordered move.
     */
    @Override
    protected final void emit_g_dcmov_nan(MachineRegister pr0, MachineRegister pr1, LIRRhs first, LIRRhs second, LIRRhs result) {
        emit_g_dcmovne_ornan(pr0, pr1, first, second, result);
    }

    @Override
    protected final void emit_g_dcmovge_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs first, LIRRhs second, LIRRhs result) {
        if (first.isRegister() && second.isRegister() && result.isRegister()) {
            if (first == result) {
                Sparc64InstructionSet.emit_fmovdfl(pr0, (MachineRegister)second, (MachineRegister)result, this);
            } else {
                Sparc64InstructionSet.emit_fmovd((MachineRegister)second, (MachineRegister)result, this);
                Sparc64InstructionSet.emit_fmovdfuge(pr0, (MachineRegister)first, (MachineRegister)result, this);
            }
            return;
        }
        final MachineRegister firstSynth;
        if (first.isRegister()) firstSynth = (MachineRegister)first;
        else {
            firstSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(firstSynth, first);
        }
        final MachineRegister secondSynth;
        if (second.isRegister()) secondSynth = (MachineRegister)second;
        else {
            secondSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(secondSynth, second);
        }
        final MachineRegister resultSynth;
        if (result.isRegister()) resultSynth = (MachineRegister)result;
        else {
            resultSynth = MachineRegister.makeTempDouble();
        }
        emit_g_dcmovge_ornan(pr0, pr1, firstSynth, secondSynth, resultSynth);
        if (!result.isRegister()) emit_g_dmove(result, resultSynth);
    }

    @Override
    protected final void emit_g_dcmovgt_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs first, LIRRhs second, LIRRhs result) {
        if (first.isRegister() && second.isRegister() && result.isRegister()) {
            if (first == result) {
                Sparc64InstructionSet.emit_fmovdfle(pr0, (MachineRegister)second, (MachineRegister)result, this);
            } else {
                Sparc64InstructionSet.emit_fmovd((MachineRegister)second, (MachineRegister)result, this);
                Sparc64InstructionSet.emit_fmovdfug(pr0, (MachineRegister)first, (MachineRegister)result, this);
            }
            return;
        }
        final MachineRegister firstSynth;
        if (first.isRegister()) firstSynth = (MachineRegister)first;
        else {
            firstSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(firstSynth, first);
        }
        final MachineRegister secondSynth;
        if (second.isRegister()) secondSynth = (MachineRegister)second;
        else {
            secondSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(secondSynth, second);
        }
        final MachineRegister resultSynth;
        if (result.isRegister()) resultSynth = (MachineRegister)result;
        else {
            resultSynth = MachineRegister.makeTempDouble();
        }
        emit_g_dcmovgt_ornan(pr0, pr1, firstSynth, secondSynth, resultSynth);
        if (!result.isRegister()) emit_g_dmove(result, resultSynth);
    }

    @Override
    protected final void emit_g_dcmovle_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs first, LIRRhs second, LIRRhs result) {
        if (first.isRegister() && second.isRegister() && result.isRegister()) {
            if (first == result) {
                Sparc64InstructionSet.emit_fmovdfg(pr0, (MachineRegister)second, (MachineRegister)result, this);
            } else {
                Sparc64InstructionSet.emit_fmovd((MachineRegister)second, (MachineRegister)result, this);
                Sparc64InstructionSet.emit_fmovdfule(pr0, (MachineRegister)first, (MachineRegister)result, this);
            }
            return;
        }
        final MachineRegister firstSynth;
        if (first.isRegister()) firstSynth = (MachineRegister)first;
        else {
            firstSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(firstSynth, first);
        }
        final MachineRegister secondSynth;
        if (second.isRegister()) secondSynth = (MachineRegister)second;
        else {
            secondSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(secondSynth, second);
        }
        final MachineRegister resultSynth;
        if (result.isRegister()) resultSynth = (MachineRegister)result;
        else {
            resultSynth = MachineRegister.makeTempDouble();
        }
        emit_g_dcmovle_ornan(pr0, pr1, firstSynth, secondSynth, resultSynth);
        if (!result.isRegister()) emit_g_dmove(result, resultSynth);
    }

    @Override
    protected final void emit_g_dcmovlt_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs first, LIRRhs second, LIRRhs result) {
        if (first.isRegister() && second.isRegister() && result.isRegister()) {
            if (first == result) {
                Sparc64InstructionSet.emit_fmovdfge(pr0, (MachineRegister)second, (MachineRegister)result, this);
            } else {
                Sparc64InstructionSet.emit_fmovd((MachineRegister)second, (MachineRegister)result, this);
                Sparc64InstructionSet.emit_fmovdful(pr0, (MachineRegister)first, (MachineRegister)result, this);
            }
            return;
        }
        final MachineRegister firstSynth;
        if (first.isRegister()) firstSynth = (MachineRegister)first;
        else {
            firstSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(firstSynth, first);
        }
        final MachineRegister secondSynth;
        if (second.isRegister()) secondSynth = (MachineRegister)second;
        else {
            secondSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(secondSynth, second);
        }
        final MachineRegister resultSynth;
        if (result.isRegister()) resultSynth = (MachineRegister)result;
        else {
            resultSynth = MachineRegister.makeTempDouble();
        }
        emit_g_dcmovlt_ornan(pr0, pr1, firstSynth, secondSynth, resultSynth);
        if (!result.isRegister()) emit_g_dmove(result, resultSynth);
    }

    @Override
    protected final void emit_g_dcmovge_notnan(MachineRegister pr0, MachineRegister pr1, LIRRhs first, LIRRhs second, LIRRhs result) {
        if (first.isRegister() && second.isRegister() && result.isRegister()) {
            if (first == result) {
                Sparc64InstructionSet.emit_fmovdful(pr0, (MachineRegister)second, (MachineRegister)result, this);
            } else {
                Sparc64InstructionSet.emit_fmovd((MachineRegister)second, (MachineRegister)result, this);
                Sparc64InstructionSet.emit_fmovdfge(pr0, (MachineRegister)first, (MachineRegister)result, this);
            }
            return;
        }
        final MachineRegister firstSynth;
        if (first.isRegister()) firstSynth = (MachineRegister)first;
        else {
            firstSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(firstSynth, first);
        }
        final MachineRegister secondSynth;
        if (second.isRegister()) secondSynth = (MachineRegister)second;
        else {
            secondSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(secondSynth, second);
        }
        final MachineRegister resultSynth;
        if (result.isRegister()) resultSynth = (MachineRegister)result;
        else {
            resultSynth = MachineRegister.makeTempDouble();
        }
        emit_g_dcmovge_notnan(pr0, pr1, firstSynth, secondSynth, resultSynth);
        if (!result.isRegister()) emit_g_dmove(result, resultSynth);
    }

    @Override
    protected final void emit_g_dcmovgt_notnan(MachineRegister pr0, MachineRegister pr1, LIRRhs first, LIRRhs second, LIRRhs result) {
        if (first.isRegister() && second.isRegister() && result.isRegister()) {
            if (first == result) {
                Sparc64InstructionSet.emit_fmovdfule(pr0, (MachineRegister)second, (MachineRegister)result, this);
            } else {
                Sparc64InstructionSet.emit_fmovd((MachineRegister)second, (MachineRegister)result, this);
                Sparc64InstructionSet.emit_fmovdfg(pr0, (MachineRegister)first, (MachineRegister)result, this);
            }
            return;
        }
        final MachineRegister firstSynth;
        if (first.isRegister()) firstSynth = (MachineRegister)first;
        else {
            firstSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(firstSynth, first);
        }
        final MachineRegister secondSynth;
        if (second.isRegister()) secondSynth = (MachineRegister)second;
        else {
            secondSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(secondSynth, second);
        }
        final MachineRegister resultSynth;
        if (result.isRegister()) resultSynth = (MachineRegister)result;
        else {
            resultSynth = MachineRegister.makeTempDouble();
        }
        emit_g_dcmovgt_notnan(pr0, pr1, firstSynth, secondSynth, resultSynth);
        if (!result.isRegister()) emit_g_dmove(result, resultSynth);
    }

    @Override
    protected final void emit_g_dcmovle_notnan(MachineRegister pr0, MachineRegister pr1, LIRRhs first, LIRRhs second, LIRRhs result) {
        if (first.isRegister() && second.isRegister() && result.isRegister()) {
            if (first == result) {
                Sparc64InstructionSet.emit_fmovdfug(pr0, (MachineRegister)second, (MachineRegister)result, this);
            } else {
                Sparc64InstructionSet.emit_fmovd((MachineRegister)second, (MachineRegister)result, this);
                Sparc64InstructionSet.emit_fmovdfle(pr0, (MachineRegister)first, (MachineRegister)result, this);
            }
            return;
        }
        final MachineRegister firstSynth;
        if (first.isRegister()) firstSynth = (MachineRegister)first;
        else {
            firstSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(firstSynth, first);
        }
        final MachineRegister secondSynth;
        if (second.isRegister()) secondSynth = (MachineRegister)second;
        else {
            secondSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(secondSynth, second);
        }
        final MachineRegister resultSynth;
        if (result.isRegister()) resultSynth = (MachineRegister)result;
        else {
            resultSynth = MachineRegister.makeTempDouble();
        }
        emit_g_dcmovle_notnan(pr0, pr1, firstSynth, secondSynth, resultSynth);
        if (!result.isRegister()) emit_g_dmove(result, resultSynth);
    }

    @Override
    protected final void emit_g_dcmovlt_notnan(MachineRegister pr0, MachineRegister pr1, LIRRhs first, LIRRhs second, LIRRhs result) {
        if (first.isRegister() && second.isRegister() && result.isRegister()) {
            if (first == result) {
                Sparc64InstructionSet.emit_fmovdfuge(pr0, (MachineRegister)second, (MachineRegister)result, this);
            } else {
                Sparc64InstructionSet.emit_fmovd((MachineRegister)second, (MachineRegister)result, this);
                Sparc64InstructionSet.emit_fmovdfl(pr0, (MachineRegister)first, (MachineRegister)result, this);
            }
            return;
        }
        final MachineRegister firstSynth;
        if (first.isRegister()) firstSynth = (MachineRegister)first;
        else {
            firstSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(firstSynth, first);
        }
        final MachineRegister secondSynth;
        if (second.isRegister()) secondSynth = (MachineRegister)second;
        else {
            secondSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(secondSynth, second);
        }
        final MachineRegister resultSynth;
        if (result.isRegister()) resultSynth = (MachineRegister)result;
        else {
            resultSynth = MachineRegister.makeTempDouble();
        }
        emit_g_dcmovlt_notnan(pr0, pr1, firstSynth, secondSynth, resultSynth);
        if (!result.isRegister()) emit_g_dmove(result, resultSynth);
    }

    /**
     * result = first > second ? first : second, using the ordered compare. For example, 3.0 and
     * 2.0 give 3.0. Any NaN operand makes the compare false, so first = NaN, second = 1.0 gives
     * 1.0, and first = 1.0, second = NaN gives NaN. Equal operands give second, so first = 0.0,
     * second = -0.0 gives -0.0.
     */
    @Override
    protected final void emit_g_dmax(LIRRhs first, LIRRhs second, LIRRhs result) {
        // Fresh predicate temps per call. Both are assigned before the compare so that the compare
        // and the move below use the same pair.
        MachineRegister pr0 = MachineRegister.makeTempBoolean();
        MachineRegister pr1 = MachineRegister.makeTempBoolean();

        assignPredicateRegisters(VMType.prim_double, pr0, pr1);

        // The compare must precede the move, which reads the condition codes it sets.
        emit_g_dcmpgt_notnan(pr0, pr1, first, second);
        emit_g_dcmovgt_notnan(pr0, pr1, first, second, result);
    }

    /**
     * result = first < second ? first : second. As in max, a NaN in either operand makes the
     * compare false, so second is taken. 1.0 and 2.0 give 1.0.
     */
    @Override
    protected final void emit_g_dmin(LIRRhs first, LIRRhs second, LIRRhs result) {
        MachineRegister pr0 = MachineRegister.makeTempBoolean();
        MachineRegister pr1 = MachineRegister.makeTempBoolean();

        assignPredicateRegisters(VMType.prim_double, pr0, pr1);

        emit_g_dcmplt_notnan(pr0, pr1, first, second);
        emit_g_dcmovlt_notnan(pr0, pr1, first, second, result);
    }

    @Override
    protected final void emit_g_goto(MIRLabel target) {
        Sparc64InstructionSet.emit_ba(makeBranchTarget(target), this);
        // Fills the branch delay slot so that the next emitted instruction does not run as part of
        // the jump.
        Sparc64InstructionSet.emit_nop(this);
    }

    @Override
    protected final void emit_g_goto(MachineRegister qp, MIRLabel target) {
        // A null predicate means an unconditional jump.
        if (qp == null) emit_g_goto(target);
        else Debug.assert_(false, "unimplemented predicated g_goto instruction");
    }

    /**
     * Jumps to the address held in target. Memory and other operands are first loaded into a
     * register, then handled by the register case.
     */
    @Override
    protected final void emit_g_rmijump(LIRRhs target) {
        if (target.isRegister()) {
            // jmp to target + 0, with a nop in the delay slot.
            Sparc64InstructionSet.emit_jmp((MachineRegister)target, MIRConstant.makeInt(0), this);
            Sparc64InstructionSet.emit_nop(this);
            return;
        }
        if (target.isMemory()) {
            // The memory operand is reshaped into an addressing mode the load can take before its
            // value is loaded into an untyped temp.
            target = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)target, 3, 13, 0, false);
            final MachineRegister targetTemp = MachineRegister.makeTempUntyped();
            emit_g_pmove(targetTemp, target);
            // targetTemp is a register, so this recursion ends in the register case.
            emit_g_rmijump(targetTemp);
            return;
        }

        // Any remaining operand kind is moved into an untyped temp and jumped through.
        final MachineRegister targetSynth;
        if (target.isRegister()) targetSynth = (MachineRegister)target;
        else {
            targetSynth = MachineRegister.makeTempUntyped();
            emit_g_pmove(targetSynth, target);
        }
        emit_g_rmijump(targetSynth);
    }

    /**
     * Jumps to base + offset. A non-register offset is first moved into an int temp so the
     * recursive call reaches the register form.
     */
    @Override
    protected final void emit_g_rmijump(MachineRegister base, LIRRhs offset) {
        if (offset.isRegister()) {
            Sparc64InstructionSet.emit_jmp(base, offset, this);
            // Delay-slot nop, as for the single-operand jump.
            Sparc64InstructionSet.emit_nop(this);
            return;
        }

        final MachineRegister offsetSynth;
        if (offset.isRegister()) offsetSynth = (MachineRegister)offset;
        else {
            offsetSynth = MachineRegister.makeTempInt();
            emit_g_imove(offsetSynth, offset);
        }
        emit_g_rmijump(base, offsetSynth);
    }

    @Override
    protected abstract void emit_g_vcall(LIRRhs fnptr, LIRRhs[] args);

    @Override
    protected abstract void emit_g_icall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv);

    @Override
    protected abstract void emit_g_pcall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv);

    @Override
    protected abstract void emit_g_fcall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv);

    @Override
    protected abstract void emit_g_lcall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv);

    @Override
    protected abstract void emit_g_dcall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv);

    /**
     * C-convention calls lower exactly like the generic calls of the same return kind.
     */
    @Override
    protected final void emit_g_vccall(LIRRhs fnptr, LIRRhs[] args) {
        emit_g_vcall(fnptr, args);
    }

    @Override
    protected final void emit_g_iccall(LIRRhs fnptr, LIRRhs[] args,
                                       LIRRhs rv)
    {
        emit_g_icall(fnptr, args, rv);
    }

    @Override
    protected final void emit_g_pccall(LIRRhs fnptr, LIRRhs[] args,
                                       LIRRhs rv)
    {
        emit_g_pcall(fnptr, args, rv);
    }

    @Override
    protected final void emit_g_fccall(LIRRhs fnptr, LIRRhs[] args,
                                       LIRRhs rv)
    {
        emit_g_fcall(fnptr, args, rv);
    }

    @Override
    protected final void emit_g_lccall(LIRRhs fnptr, LIRRhs[] args,
                                       LIRRhs rv)
    {
        emit_g_lcall(fnptr, args, rv);
    }

    @Override
    protected final void emit_g_dccall(LIRRhs fnptr, LIRRhs[] args,
                                       LIRRhs rv)
    {
        emit_g_dcall(fnptr, args, rv);
    }

    @Override
    protected final void emit_g_pc(LIRRhs dest, MIRLabel lab)
    {

        if (dest.isRegister())
        {

          // A register destination reads the PC directly. The label and the instruction are linked
          // both ways so later address arithmetic can be resolved against that instruction.
          LIRInstr labeledInst = Sparc64InstructionSet.emit_rdpc((MachineRegister) dest,
                                                                 this);
          labeledInst.setStickyLabel((LIRStickyLabel)lab);
          ((LIRStickyLabel)lab).setStickyInstr(labeledInst);
        }
        else
        {
          // Any other destination reads the PC into a temporary and then moves it. The recursive
          // call always receives a register, so it ends in the branch above.
          MachineRegister destReg;
          if (dest.isRegister())
              destReg = (MachineRegister)dest;
          else
              destReg = MachineRegister.makeTempUntyped();

          emit_g_pc(destReg, lab);

          if (! dest.isRegister())
              emit_g_pmove(dest, destReg);
        }
    }

    @Override
    protected final void emit_g_lab_addr(LIRRhs dest, MIRLabel lab)
    {

      // Builds a position-independent address: read the PC at a fresh anchor label, then add the
      // target of lab taken relative to that anchor.
      LIRStickyLabel pclab = new LIRStickyLabel("platgen_label_pclab");
      emit_g_pc(dest, pclab);
      emit_g_padd(dest, makeBranchTarget(lab, pclab));
    }

    @Override
    protected final void emit_g_table_load(MachineRegister dest, MemoryLocation src,
                                           MIRLabel lab1, MIRLabel lab2)
    {
        emit_g_imove(dest, src);
    }

    @Override
    protected final void emit_g_const16(MIRConstant val)
    {

        Sparc64InstructionSet.emit_constant_halfword(val, this);
    }

    @Override
    protected final void emit_g_const32(MIRConstant val)
    {

        Sparc64InstructionSet.emit_constant_word(val, this);
    }

    @Override
    protected final void emit_g_const64(MIRConstant val)
    {

        // High word first, then low, which matches Sparc64 big-endian order in memory.
        emit_g_const32((MIRConstant) val.highWord());
        emit_g_const32((MIRConstant) val.lowWord());
    }

    @Override
    protected final void emit_g_const_lpsize(MIRConstant val)
    {
        // Pointer-sized constants are 64 bits on this target.
        emit_g_const64(val);
    }
    
    // Provides a fast path for character array allocation;
    // falls back to the punt routine when there is no room.
    
    protected void emit_joezrt_newarray_char()
    {
        MachineRegister preserves_[] = {Sparc64RegFileInfo.Sparc64Register._o0, 
                                        Sparc64RegFileInfo.Sparc64Register._o3, 
                                        Sparc64RegFileInfo.Sparc64Register._o4, 
                                        Sparc64RegFileInfo.Sparc64Register._o5, 
                                        Sparc64RegFileInfo.Sparc64Register._g1, 
                                        Sparc64RegFileInfo.Sparc64Register._g2};
        MachineRegister noPreserves_[] = {};

        MemoryLocation new_array_header_loc = new MemoryLocation(
                                            Sparc64RegFileInfo.Sparc64Register._o5, 
                                            MIRConstant.makeInt(0));
                                           
        MemoryLocation new_array_len_loc    = new MemoryLocation(
                                            Sparc64RegFileInfo.Sparc64Register._o5, 
                                            VMConstants.VMC_EOFARRAY_OFF_LEN);
                                           
        MemoryLocation new_array_clint_num_loc    = new MemoryLocation(
                                            Sparc64RegFileInfo.Sparc64Register._o5, 
                                            VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM);

        new MemoryLocation(
                                            Sparc64RegFileInfo.Sparc64Register._o0,
                                            VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
                                            VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                                            VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_CHAR *
                                            _frame.wordsize());

        // compute the byte size of the array from the length in o2
        emit_g_ishl(
                        Sparc64RegFileInfo.Sparc64Register._o2,
                        MIRConstant.makeInt(1),
                        Sparc64RegFileInfo.Sparc64Register._g1);

        // Shift count 0 leaves only the width adjustment of g1 from bits 32-63.
        add_comment("sra helps in zeroing out the higher order bits 32 - 63");
        Sparc64InstructionSet.emit_sra(
                        Sparc64RegFileInfo.Sparc64Register._g1, 
                        MIRConstant.makeInt(0),
                        Sparc64RegFileInfo.Sparc64Register._g1, this);
        
        emit_g_iadd(
                Sparc64RegFileInfo.Sparc64Register._g1,
                MIRConstant.makeInt(VMConstants.VMC_EODBCHARARRAY_OFF_REF), 
                Sparc64RegFileInfo.Sparc64Register._g1);

        // The byte size g1 is 2*o2 + VMC_EODBCHARARRAY_OFF_REF. A signed result below o2 can only
        // come from a negative length or from overflow past 32 bits, so both cases go to the punt
        // routine. o0 and o2 are still unchanged at both punt branches.
        Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._g1,
                                       Sparc64RegFileInfo.Sparc64Register._o2, this);
        Sparc64InstructionSet.emit_bl_pt_icc(
            BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_char_punt"), this);
        // Fills the branch delay slot, so nothing runs on the punt path before the jump.
        Sparc64InstructionSet.emit_nop(this);

        // o0 carries the tag VMC_EOPTR_EOTAG_OTHERU, so the tag is subtracted from the field
        // offset to reach the new-space objmem slot.
        MemoryLocation newspace_objmem_loc  = new MemoryLocation(
                                            Sparc64RegFileInfo.Sparc64Register._o0, 
                                            VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS + 
                                            VMConstants.VMC_EOA_OBJMEM_NEW * 
                                            VMConstants.VMC_EOA_OBJMEM_SIZE - 
                                            VMConstants.VMC_EOPTR_EOTAG_OTHERU);

        MemoryLocation objmem_free_loc      = new MemoryLocation(
                                            Sparc64RegFileInfo.Sparc64Register._o4, 
                                            VMConstants.VMC_EOM_OBJMEM_OFF_FREE);
                                           
        MemoryLocation objmem_limit_loc     = new MemoryLocation(
                                            Sparc64RegFileInfo.Sparc64Register._o4, 
                                            VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT);
                                           
      MemoryLocation o5_plus_start_of_offset     = new MemoryLocation(
                                        Sparc64RegFileInfo.Sparc64Register._o5, 
                                        VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL);

      MemoryLocation o4_plus_0               = new MemoryLocation(
                                        Sparc64RegFileInfo.Sparc64Register._o4, 
                                        MIRConstant.makeInt(0));
                                          
      MemoryLocation o4_plus_8               = new MemoryLocation(
                                        Sparc64RegFileInfo.Sparc64Register._o4, 
                                        MIRConstant.makeInt(8));
                                          
      MemoryLocation o4_plus_16               = new MemoryLocation(
                                        Sparc64RegFileInfo.Sparc64Register._o4, 
                                        MIRConstant.makeInt(16));
                                          
      MemoryLocation o4_plus_24               = new MemoryLocation(
                                        Sparc64RegFileInfo.Sparc64Register._o4, 
                                        MIRConstant.makeInt(24));
                                          
      MemoryLocation o4_plus_32               = new MemoryLocation(
                                        Sparc64RegFileInfo.Sparc64Register._o4, 
                                        MIRConstant.makeInt(32));
                                          
      MemoryLocation o4_plus_40               = new MemoryLocation(
                                        Sparc64RegFileInfo.Sparc64Register._o4, 
                                        MIRConstant.makeInt(40));
                                          
      MemoryLocation o4_plus_48               = new MemoryLocation(
                                        Sparc64RegFileInfo.Sparc64Register._o4, 
                                        MIRConstant.makeInt(48));
                                          
      MemoryLocation o4_plus_56               = new MemoryLocation(
                                        Sparc64RegFileInfo.Sparc64Register._o4, 
                                        MIRConstant.makeInt(56));
                                          
      
      MIRLabel one_cleared = new MIRLabel("platgen_label_one_cleared");
      MIRLabel two_cleared = new MIRLabel("platgen_label_two_cleared");
      MIRLabel four_cleared = new MIRLabel("platgen_label_four_cleared");
      // A do-while loop. Its entry is guarded at the "-64" test.
      MIRLabel clear_loop = new MIRLabel("platgen_label_clear_loop");
      MIRLabel done = new MIRLabel("platgen_label_done");

        add_comment("load newmem into o4");
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o4, 
                     newspace_objmem_loc);

        // Rounds the byte size up to a multiple of VMC_EOA_GRANULARITY, for example 27 becomes 32
        // with a granularity of 8. The AND mask only works if the granularity is a power of two.
        add_comment("round up length, if needed");
        add_comment("The register g1 contains length_reg");
        emit_g_iadd(
                Sparc64RegFileInfo.Sparc64Register._g1,
                MIRConstant.makeInt(VMConstants.VMC_EOA_GRANULARITY - 1));
        emit_g_iand(
                Sparc64RegFileInfo.Sparc64Register._g1,
                MIRConstant.makeInt(-VMConstants.VMC_EOA_GRANULARITY));

        add_comment("load free-ptr into o5");
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o5, 
                             objmem_free_loc);
      
        add_comment("load objmem limit into g2");
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._g2, 
                             objmem_limit_loc);
      
        add_comment("g2 contains the free space for allocation");
        // g2 = limit - free. A signed result below the rounded size sends the request to the punt
        // routine, so the bump below never passes the limit.
        Sparc64InstructionSet.emit_subcc(
                Sparc64RegFileInfo.Sparc64Register._g2, 
                Sparc64RegFileInfo.Sparc64Register._o5, 
                Sparc64RegFileInfo.Sparc64Register._g2, this);
      
        add_comment("check for space and goto punt_form if there isn't room");
        Sparc64InstructionSet.emit_cmp(
                Sparc64RegFileInfo.Sparc64Register._g2, 
                Sparc64RegFileInfo.Sparc64Register._g1, this);
        Sparc64InstructionSet.emit_bl_pt_icc(
                BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_char_punt"), this);
        Sparc64InstructionSet.emit_nop(this);

        add_comment("g2 is the start of the next free object");
        add_comment("o5 should be pointing to the allocated object");
        // o5 keeps the object start, and g2 is where the next object will begin.
        emit_g_iadd(
            Sparc64RegFileInfo.Sparc64Register._o5, 
            Sparc64RegFileInfo.Sparc64Register._g1, 
            Sparc64RegFileInfo.Sparc64Register._g2);

        add_comment("objmem_free_loc contains the start of the next free object");
        // The free pointer is published before the object is cleared and initialised.
        emit_g_pmove(objmem_free_loc, 
                             Sparc64RegFileInfo.Sparc64Register._g2);

        add_comment("so make o4 point to the start of the offset where the bytes are to be cleared");
        // The 64-bit clearing stores need an 8-byte-aligned start, so the start is HASHVAL rounded
        // up to 8. If HASHVAL were 12, o4 would be o5 + 16 and the 4 bytes at 12..15 would be
        // cleared separately below.
        emit_g_iadd(
            Sparc64RegFileInfo.Sparc64Register._o5, 
            MIRConstant.makeInt((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & ~7), 
            Sparc64RegFileInfo.Sparc64Register._o4);

        // clear the odd word before the 8-byte aligned start of the
        // area cleared below
        if ((7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & 7)) != 0)
        {
            // Only a gap of 0 or 4 bytes below the aligned start is handled. Any other HASHVAL
            // alignment stops generation at the assertion.
            if((7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & 7)) == 4)
            {
                add_comment("clear odd word");
                emit_g_imove(o5_plus_start_of_offset,
                                     Sparc64RegFileInfo.Sparc64Register._g0);
            }
            else
                Debug.assert_(false, "Unexpected fastcall clear start offset");
        }

        add_comment("set byte count to be cleared");
        // g1 becomes the byte count from the aligned start to the end of the object. Bits 0-2 are
        // never cleared by the steps below, so the rounded size must leave a multiple of 8 here.
        Sparc64InstructionSet.emit_subcc(
                                Sparc64RegFileInfo.Sparc64Register._g1, 
                                MIRConstant.makeInt((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & ~7), 
                                Sparc64RegFileInfo.Sparc64Register._g1, this);

        add_comment("check for odd quadwords --- 16 bytes");
        add_comment("if there isn't an odd word in length_reg branch to one_done");
        // The count is cleared in binary pieces of 8, 16, 32 and then 64 bytes at a time. With 120
        // bytes: 8 are cleared (112 left), 16 (96), 32 (64), then one loop pass leaves 0.
        emit_g_iandeq(Sparc64RegFileInfo.Sparc64Register._g1, 
                      MIRConstant.makeInt(8), one_cleared);
        
        emit_g_lmove(o4_plus_0, 
                             Sparc64RegFileInfo.Sparc64Register._g0);
        Sparc64InstructionSet.emit_add(
                Sparc64RegFileInfo.Sparc64Register._o4, 
                MIRConstant.makeInt(8), 
                Sparc64RegFileInfo.Sparc64Register._o4, this);
        Sparc64InstructionSet.emit_subcc(
                Sparc64RegFileInfo.Sparc64Register._g1, 
                MIRConstant.makeInt(8), 
                Sparc64RegFileInfo.Sparc64Register._g1, this);
        
        add_comment(one_cleared);

        add_comment("check for even quadwords");
        emit_g_iandeq(Sparc64RegFileInfo.Sparc64Register._g1, 
                      MIRConstant.makeInt(16), two_cleared);

        emit_g_lmove(o4_plus_0, 
                             Sparc64RegFileInfo.Sparc64Register._g0);
        emit_g_lmove(o4_plus_8, 
                             Sparc64RegFileInfo.Sparc64Register._g0);
       
        Sparc64InstructionSet.emit_add(
                Sparc64RegFileInfo.Sparc64Register._o4, 
                MIRConstant.makeInt(16), 
                Sparc64RegFileInfo.Sparc64Register._o4, this);

        Sparc64InstructionSet.emit_subcc(
                Sparc64RegFileInfo.Sparc64Register._g1, 
                MIRConstant.makeInt(16), 
                Sparc64RegFileInfo.Sparc64Register._g1, this);
          
        add_comment(two_cleared);
        
        emit_g_iandeq(Sparc64RegFileInfo.Sparc64Register._g1, 
                      MIRConstant.makeInt(32), four_cleared);

        emit_g_lmove(o4_plus_0, 
                             Sparc64RegFileInfo.Sparc64Register._g0);
        emit_g_lmove(o4_plus_8, 
                             Sparc64RegFileInfo.Sparc64Register._g0);
        emit_g_lmove(o4_plus_16, 
                             Sparc64RegFileInfo.Sparc64Register._g0);
        emit_g_lmove(o4_plus_24, 
                             Sparc64RegFileInfo.Sparc64Register._g0);
       
        Sparc64InstructionSet.emit_add(
                Sparc64RegFileInfo.Sparc64Register._o4, 
                MIRConstant.makeInt(32), 
                Sparc64RegFileInfo.Sparc64Register._o4, this);

        Sparc64InstructionSet.emit_subcc(
                Sparc64RegFileInfo.Sparc64Register._g1, 
                MIRConstant.makeInt(32), 
                Sparc64RegFileInfo.Sparc64Register._g1, this);
          
        add_comment(four_cleared);

        // The loop body always runs once before its test, so a count with no 64-byte blocks must
        // skip it here. Entering it with 0 would drive g1 negative and write past the object.
        emit_g_iandeq(Sparc64RegFileInfo.Sparc64Register._g1, 
                      MIRConstant.makeInt(-64), done);

        // loop: clear 64 bytes per iteration
        add_comment(clear_loop);
        
        emit_g_lmove(o4_plus_0, 
                             Sparc64RegFileInfo.Sparc64Register._g0);
        emit_g_lmove(o4_plus_8, 
                             Sparc64RegFileInfo.Sparc64Register._g0);
        emit_g_lmove(o4_plus_16, 
                             Sparc64RegFileInfo.Sparc64Register._g0);
        emit_g_lmove(o4_plus_24, 
                             Sparc64RegFileInfo.Sparc64Register._g0);
        emit_g_lmove(o4_plus_32, 
                             Sparc64RegFileInfo.Sparc64Register._g0);
        emit_g_lmove(o4_plus_40, 
                             Sparc64RegFileInfo.Sparc64Register._g0);
        emit_g_lmove(o4_plus_48, 
                             Sparc64RegFileInfo.Sparc64Register._g0);
        emit_g_lmove(o4_plus_56, 
                             Sparc64RegFileInfo.Sparc64Register._g0);
       
        Sparc64InstructionSet.emit_add(
                Sparc64RegFileInfo.Sparc64Register._o4, 
                MIRConstant.makeInt(64), 
                Sparc64RegFileInfo.Sparc64Register._o4, this);

        Sparc64InstructionSet.emit_subcc(
                Sparc64RegFileInfo.Sparc64Register._g1, 
                MIRConstant.makeInt(64), 
                Sparc64RegFileInfo.Sparc64Register._g1, this);

        add_comment("compare length_reg is zero, if not go to clear_loop");
        
        Sparc64InstructionSet.emit_cmp(
                Sparc64RegFileInfo.Sparc64Register._g1, 
                MIRConstant.makeInt(0), this);
        
        // The branch is predicted not taken, and its delay slot is filled by the following nop.
        Sparc64InstructionSet.emit_bne_pn_icc(makeBranchTarget(clear_loop), this);
        Sparc64InstructionSet.emit_nop(this);

        add_comment(done);

        // initialize the header, length and class number of the new array
        emit_g_imove(Sparc64RegFileInfo.Sparc64Register._o4, 
                     MIRConstant.makeInt(
                    VMConstants.VMC_EOHDR_MEMORY_NEW | 
                    VMConstants.VMC_EODBCHARARRAY_HDR_INIT));
                     
        // The header, length and class number are stored only after clearing, so the zeroing
        // cannot overwrite them. The length stored is the element count from o2, not the byte
        // size.
        emit_g_imove(new_array_len_loc, 
                             Sparc64RegFileInfo.Sparc64Register._o2);
        emit_g_imove(new_array_header_loc, 
                             Sparc64RegFileInfo.Sparc64Register._o4);
        // g1 is free after the loop and is reused for the class number.
        emit_g_imove(Sparc64RegFileInfo.Sparc64Register._g1, 
                             MIRConstant.makeInt(VMConstants.VMC_JON_WKCN_ARRAY_OF_CHAR));
        emit_g_imove(new_array_clint_num_loc, 
                             Sparc64RegFileInfo.Sparc64Register._g1);

        // return the allocated object
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o0, 
                     Sparc64RegFileInfo.Sparc64Register._o5);

        // Returns the new object in o0. The nop fills the retl delay slot.
        Sparc64InstructionSet.emit_retl(this);
        Sparc64InstructionSet.emit_nop(this);
   }

    // Emits the punt stub for char arrays: calls joezrt_newarray_char and,
    // if an exception is pending afterwards, hands it to joezrt_dispatch_exception.
    protected void emit_joezrt_newarray_char_punt() {
        MachineRegister[] preserves_ = {
            Sparc64RegFileInfo.Sparc64Register._o0, Sparc64RegFileInfo.Sparc64Register._o3,
            Sparc64RegFileInfo.Sparc64Register._o4, Sparc64RegFileInfo.Sparc64Register._o5,
            Sparc64RegFileInfo.Sparc64Register._g1, Sparc64RegFileInfo.Sparc64Register._g2
        };
        MachineRegister[] noPreserves_ = {};
        MIRLabel except;
        MemoryLocation disp_exc_loc;
        MemoryLocation exc_loc;
        MemoryLocation ee_loc_i0;
        MemoryLocation calling_joezrt_newarray_char;

        except = new MIRLabel("platgen_label_except");
        MemoryLocation ee_loc_o0 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o0,
                VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                );
        // Each displacement subtracts VMC_EOPTR_EOTAG_OTHERU from the field offset, which offsets
        // that value being carried in the base register, so the access hits the field itself.
        ee_loc_i0 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._i0,
                VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                );
        exc_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4,
                VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX - VMConstants.VMC_EOPTR_EOTAG_OLD
                );
        disp_exc_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._i0,
                VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION * _frame.wordsize());
        calling_joezrt_newarray_char = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._i0,
                VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_CHAR * _frame.wordsize());

        // After this setup the caller's o registers are seen as i registers, which is why ctx is
        // read through i0 from here on.
        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        /*
         *  save used above so ctx will be in i0, copy it over to o3
         */
        add_comment("save used above so ctx will be in i0, copy it over to o3");

        /*
         * load the joezrt_newarray_char function pointer into o3
         */
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o3, calling_joezrt_newarray_char);

        //Copy the incoming arguments i0-i2 to o0-o2
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o0, Sparc64RegFileInfo.Sparc64Register._i0);
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o1, Sparc64RegFileInfo.Sparc64Register._i1);
        emit_g_imove(Sparc64RegFileInfo.Sparc64Register._o2, Sparc64RegFileInfo.Sparc64Register._i2);

        /*
         * call joezrt_newarray_char through o3
         */
        add_comment("call o3 and after the callee is done, the instruction to be executed is in o7. So that's the reason for o7");
        // jmpl leaves the return address in o7; the nop fills the delay slot so nothing else runs
        // before the call.
        Sparc64InstructionSet.emit_jmpl(Sparc64RegFileInfo.Sparc64Register._o3, MIRConstant.makeInt(0), Sparc64RegFileInfo.Sparc64Register._o7, this);
        Sparc64InstructionSet.emit_nop(this);

        // The fastcall frame is torn down before the exception check, so both exits below work on
        // the window opened by the setup.
        emit(LIRFrameCleanupProxy.makeFastcall(true));

        /*
         * get pointer to ee
         */
        add_comment("move ee_loc_io to o4");
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o4, ee_loc_i0);

        add_comment("Check on exception slot in ee");
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o5, exc_loc);

        /*
         * branch if we got an exception back from joezrt_newarray_char
         */
        add_comment("did an exception occur?");
        // The 64-bit (xcc) branch below tests the full pointer; a nonzero exception slot means the
        // call failed.
        Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._o5, MIRConstant.makeInt(0), this);

        add_comment("jump if yes");
        Sparc64InstructionSet.emit_bne_pn_xcc(makeBranchTarget(except), this);

        //move i1 into i2
        add_comment("unlike the joezrt_newarray_routines where the second parameter is the stack frame");
        // After the restore in the ret delay slot, i1 and i2 become the caller's o1 and o2, so the
        // caller sees o2 equal to its o1.
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._i2, Sparc64RegFileInfo.Sparc64Register._i1);

        //return to the caller, restoring the register window in the delay slot
        Sparc64InstructionSet.emit_ret(this);
        // Restore runs in the ret delay slot; g0 + o0 is read in the current window and written to
        // o0 of the restored window, handing the call's result back to the caller.
        Sparc64InstructionSet.emit_restore(Sparc64RegFileInfo.Sparc64Register._g0, Sparc64RegFileInfo.Sparc64Register._o0, Sparc64RegFileInfo.Sparc64Register._o0, this);

        add_comment(except);
        add_comment("workaround brain-dead Solaris linker that won't relocate PIC");
        add_comment("IMM22 relocations in shared libraries");
        add_comment("l1 will now contain the function pointer joezrt_dispatch_exception");
        // jmpl reads o4 before the restore in its delay slot switches windows, so o4 can hold the
        // target.
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o4, disp_exc_loc);

        add_comment("o5 containts exception, the 2nd argument to sjoezrt_dispatch_excpetion. So place that in i1");
        // Placed in i1 so the exception shows up as o1 once the restore has run.
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._i1, Sparc64RegFileInfo.Sparc64Register._o5);

        add_comment("i.e. ba to sjoezrt_dispatch_exception");
        // Linking to g0 discards the link address, so the caller's o7 stays intact and the
        // dispatcher sees it as the throw pc.
        Sparc64InstructionSet.emit_jmpl(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(0), Sparc64RegFileInfo.Sparc64Register._g0, this);
        add_comment("with ctx in %o0, exception in %o1, prev_frame in %o2,");
        add_comment("throw pc in %o7");
       /*
        * restore sits in the delay slot of the jump
        */
        Sparc64InstructionSet.emit_restore(Sparc64RegFileInfo.Sparc64Register._g0, MIRConstant.makeInt(0), Sparc64RegFileInfo.Sparc64Register._g0, this);
    }

    // Fast path for allocating a boolean array.
    //
    //in
    //   ctx == %o0
    //   length == %o2
    //
    //out o0
    //  The object allocated
    //
    //Falls back to sjoezfc_joezrt_newarray_boolean_punt if the size overflows
    //or newspace has no room.
    protected void emit_joezrt_newarray_boolean() {
        MachineRegister[] preserves_ = {
            Sparc64RegFileInfo.Sparc64Register._o0, Sparc64RegFileInfo.Sparc64Register._o3,
            Sparc64RegFileInfo.Sparc64Register._o4, Sparc64RegFileInfo.Sparc64Register._o5,
            Sparc64RegFileInfo.Sparc64Register._g1, Sparc64RegFileInfo.Sparc64Register._g2          
        };
        MachineRegister[] noPreserves_ = {};

        MemoryLocation new_array_header_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o5, MIRConstant.makeInt(0));
        MemoryLocation new_array_len_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o5, VMConstants.VMC_EOFARRAY_OFF_LEN);
        MemoryLocation new_array_clint_num_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o5, VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM);

        MemoryLocation calling_joezrt_newarray_boolean
            = new MemoryLocation(
                    Sparc64RegFileInfo.Sparc64Register._o0,
                    VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                        + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_BOOLEAN * _frame.wordsize()
                );

        // copy the length from o2 into g1
        emit_g_imove(Sparc64RegFileInfo.Sparc64Register._g1, Sparc64RegFileInfo.Sparc64Register._o2);

        /* sra helps in zeroing out the higher order bits 32 - 63  */
        add_comment("sra helps in zeroing out the higher order bits 32 - 63");
        // sra by 0 sign-extends the low 32 bits, so the 64-bit arithmetic below sees the int
        // length with its sign.
        Sparc64InstructionSet.emit_sra(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(0), Sparc64RegFileInfo.Sparc64Register._g1, this);

        // add the header size; punt if that overflows
        emit_g_iadd( Sparc64RegFileInfo.Sparc64Register._g1,
                 MIRConstant.makeInt(VMConstants.VMC_EOBLARRAY_OFF_REF),
                 Sparc64RegFileInfo.Sparc64Register._g1);

        // With a positive header size, the sum is below the original length only if the 32-bit add
        // wrapped; e.g. with a 16-byte header, 0x7FFFFFF8 + 16 wraps negative and punts.
        Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._g1, Sparc64RegFileInfo.Sparc64Register._o2, this);
        // Neither punt branch changes o0 or o2, so the punt routine receives the original ctx and
        // length.
        Sparc64InstructionSet.emit_bl_pt_icc(BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_boolean_punt"), this);
        Sparc64InstructionSet.emit_nop(this);

        //o4 - objmem
        MemoryLocation newspace_objmem_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o0, VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS + VMConstants.VMC_EOA_OBJMEM_NEW * VMConstants.VMC_EOA_OBJMEM_SIZE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
        MemoryLocation objmem_free_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4, VMConstants.VMC_EOM_OBJMEM_OFF_FREE);
        MemoryLocation objmem_limit_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4, VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT);

        // used to clear an odd word before the aligned area
        MemoryLocation o5_plus_start_of_offset = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o5, VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL);
        MemoryLocation o4_plus_0 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(0));
        MemoryLocation o4_plus_8 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(8));
        MemoryLocation o4_plus_16 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(16));
        MemoryLocation o4_plus_24 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(24));
        MemoryLocation o4_plus_32 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(32));
        MemoryLocation o4_plus_40 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(40));
        MemoryLocation o4_plus_48 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(48));
        MemoryLocation o4_plus_56 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(56));


        MIRLabel one_cleared;
        one_cleared = new MIRLabel("platgen_label_one_cleared");
        MIRLabel two_cleared;
        two_cleared = new MIRLabel("platgen_label_two_cleared");
        MIRLabel four_cleared;
        four_cleared = new MIRLabel("platgen_label_four_cleared");
        MIRLabel clear_loop;
        clear_loop = new MIRLabel("platgen_label_clear_loop");
        MIRLabel done;
        done = new MIRLabel("platgen_label_done");

        add_comment("load newmem into o4");
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o4, newspace_objmem_loc);

        add_comment("round up length, if needed");
        add_comment("The register g1 contains length_reg");
        // round up length, if needed
        emit_g_iadd(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(VMConstants.VMC_EOA_GRANULARITY - 1));
        emit_g_iand(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(-VMConstants.VMC_EOA_GRANULARITY));

        add_comment("load free-ptr into o5");
        // load free-ptr into o5
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o5, objmem_free_loc);

        add_comment("load objmem limit into g2");
        // load objmem limit into g2
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._g2, objmem_limit_loc);

        // g2 becomes limit minus free, the bytes left in newspace.
        add_comment("g2 contains the free space for allocation");
        // compute free space
        Sparc64InstructionSet.emit_subcc(Sparc64RegFileInfo.Sparc64Register._g2, Sparc64RegFileInfo.Sparc64Register._o5, Sparc64RegFileInfo.Sparc64Register._g2, this);

        add_comment("check for space and goto punt_form if there isn't room");
        // compare, and branch or nop as appropriate
        Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._g2, Sparc64RegFileInfo.Sparc64Register._g1, this);
        // Signed 32-bit compare; if the rounded size exceeds the space left, punt before the free
        // pointer has been moved, so newspace is left unchanged.
        Sparc64InstructionSet.emit_bl_pt_icc(BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_boolean_punt"), this);
        Sparc64InstructionSet.emit_nop(this);

        add_comment("g2 is the start of the next free object");
        // o5 points to the allocated object
        add_comment("o5 should be pointing to the allocated object");
        // New free pointer = object start + rounded size; o5 keeps the object start for the rest
        // of the stub.
        emit_g_iadd(Sparc64RegFileInfo.Sparc64Register._o5, Sparc64RegFileInfo.Sparc64Register._g1, Sparc64RegFileInfo.Sparc64Register._g2);

        add_comment("objmem_free_loc contains the start of the next free object");
        // The free pointer is bumped before the object is cleared or initialized.
        emit_g_pmove(objmem_free_loc, Sparc64RegFileInfo.Sparc64Register._g2);

        // Clearing starts at the hash-value field offset rounded up to 8, e.g. 12 becomes 16; the
        // header, length and class-number words are written at done instead.
        add_comment("so make o4 point to the start of the offset where the bytes are to be cleared");
        // set o4 to point to start of offset where the bytes are to be cleared
        emit_g_iadd(Sparc64RegFileInfo.Sparc64Register._o5, MIRConstant.makeInt((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & ~7), Sparc64RegFileInfo.Sparc64Register._o4);

        // check if the clear start is unaligned on a quad boundary;
        // a gap of 4 bytes needs an extra word cleared
        if ((7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & 7)) != 0) {
            // if unaligned
            if ((7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & 7)) == 4) {

                // Reached only when that offset is 4 mod 8, e.g. 12: the word at 12..15 is stored
                // here and the doubleword clearing starts at 16.
                add_comment("clear odd word");
                // clear odd word
                emit_g_imove(o5_plus_start_of_offset, Sparc64RegFileInfo.Sparc64Register._g0);
            } else {
                // This check runs while the stub is generated, not in the emitted code.
                Debug.assert_(false, "Unexpected fastcall clear start offset");
            }
        }

        // Bytes left to clear = rounded size minus the aligned start; e.g. size 48 with start 16
        // gives 32.
        add_comment("set byte count to be cleared");
        // set byte count to be cleared
        Sparc64InstructionSet.emit_subcc(Sparc64RegFileInfo.Sparc64Register._g1,
                MIRConstant.makeInt((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & ~7),
                Sparc64RegFileInfo.Sparc64Register._g1, this);

        add_comment("check for odd quadwords --- 16 bytes");
        // if bit 8 of the count is clear, skip to one_cleared
        add_comment("if there isn't an odd word in length_reg branch to one_done");
        // The 8, 16 and 32 steps peel off the low bits of the count so the loop only sees
        // multiples of 64; e.g. 136 clears 8 here, skips 16 and 32, then loops twice for 128.
        emit_g_iandeq( Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(8), one_cleared);

        // clear that quadword
        emit_g_lmove(o4_plus_0, Sparc64RegFileInfo.Sparc64Register._g0);

        // increment pointer
        Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(8), Sparc64RegFileInfo.Sparc64Register._o4, this);

        // decrement count
        Sparc64InstructionSet.emit_subcc(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(8), Sparc64RegFileInfo.Sparc64Register._g1, this);

        add_comment(one_cleared);

        add_comment("check for even quadwords");
        // if bit 16 of the count is clear, skip to two_cleared
        emit_g_iandeq( Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(16), two_cleared);

        // clear first quadword
        emit_g_lmove(o4_plus_0, Sparc64RegFileInfo.Sparc64Register._g0);

        // clear second quadword
        emit_g_lmove(o4_plus_8, Sparc64RegFileInfo.Sparc64Register._g0);

        // increment pointer
        Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(16), Sparc64RegFileInfo.Sparc64Register._o4, this);

        // decrement counter
        Sparc64InstructionSet.emit_subcc(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(16), Sparc64RegFileInfo.Sparc64Register._g1, this);

        add_comment(two_cleared);

        // check to see if we need to clear 4 words
        emit_g_iandeq( Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(32), four_cleared);

        // clear first quadword
        emit_g_lmove(o4_plus_0, Sparc64RegFileInfo.Sparc64Register._g0);

        // clear second quadword
        emit_g_lmove(o4_plus_8, Sparc64RegFileInfo.Sparc64Register._g0);

        // clear third quadword
        emit_g_lmove(o4_plus_16, Sparc64RegFileInfo.Sparc64Register._g0);

        // clear fourth quadword
        emit_g_lmove(o4_plus_24, Sparc64RegFileInfo.Sparc64Register._g0);

        // increment pointer
        Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(32), Sparc64RegFileInfo.Sparc64Register._o4, this);

        // decrement counter
        Sparc64InstructionSet.emit_subcc(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(32), Sparc64RegFileInfo.Sparc64Register._g1, this);

        // The loop ends only when the count reaches exactly zero, so the count must be a multiple
        // of 8 on entry; a count below 64 skips the loop entirely.
        add_comment(four_cleared);

        // check to see if we need to clear remaining double words
        emit_g_iandeq( Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(-64), done);

        add_comment(clear_loop);
        // clear 64 bytes per iteration

        // clear first quadword
        emit_g_lmove(o4_plus_0, Sparc64RegFileInfo.Sparc64Register._g0);

        // clear second quadword
        emit_g_lmove(o4_plus_8, Sparc64RegFileInfo.Sparc64Register._g0);

        // clear third quadword
        emit_g_lmove(o4_plus_16, Sparc64RegFileInfo.Sparc64Register._g0);

        // clear fourth quadword
        emit_g_lmove(o4_plus_24, Sparc64RegFileInfo.Sparc64Register._g0);

        // clear fifth quadword
        emit_g_lmove(o4_plus_32, Sparc64RegFileInfo.Sparc64Register._g0);

        // clear sixth quadword
        emit_g_lmove(o4_plus_40, Sparc64RegFileInfo.Sparc64Register._g0);

        // clear seventh quadword
        emit_g_lmove(o4_plus_48, Sparc64RegFileInfo.Sparc64Register._g0);

        // clear eighth quadword
        emit_g_lmove(o4_plus_56, Sparc64RegFileInfo.Sparc64Register._g0);

        // increment pointer
        Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(64), Sparc64RegFileInfo.Sparc64Register._o4, this);

        // decrement counter
        Sparc64InstructionSet.emit_subcc(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(64), Sparc64RegFileInfo.Sparc64Register._g1, this);

        add_comment("compare length_reg is zero, if not go to clear_loop");
        Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(0), this);
        // Predicted not taken; the nop fills the delay slot so the pointer and count are not
        // changed again on exit.
        Sparc64InstructionSet.emit_bne_pn_icc(makeBranchTarget(clear_loop), this);
        Sparc64InstructionSet.emit_nop(this);

        // Fields are written only after clearing, so the zero stores never overwrite them; g1 is
        // free again and is reused for the class number.
        add_comment(done);
        // build the header word of the new object in o4
        emit_g_imove(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt((VMConstants.VMC_EOHDR_MEMORY_NEW | VMConstants.VMC_EOBLARRAY_HDR_INIT)));

        // store the length into the len field of the new object
        emit_g_imove(new_array_len_loc, Sparc64RegFileInfo.Sparc64Register._o2);

        // store the header word into obj->hdr
        emit_g_imove(new_array_header_loc, Sparc64RegFileInfo.Sparc64Register._o4);

        // set arrayclass number into obj->clint_num
        emit_g_imove(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(VMConstants.VMC_JON_WKCN_ARRAY_OF_BOOLEAN));
        // Stores the length from o2 as given, not the rounded allocation size kept in g1 earlier.
        emit_g_imove(new_array_clint_num_loc, Sparc64RegFileInfo.Sparc64Register._g1);

        // return the new object in o0
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o0, Sparc64RegFileInfo.Sparc64Register._o5);

        //return leaf. That is move o7 to pc.
        Sparc64InstructionSet.emit_retl(this);
        // retl returns through o7 without a window restore, since this leaf stub never opened a
        // frame; the nop fills the delay slot.
        Sparc64InstructionSet.emit_nop(this);
    }
    /**
     * Slow path for a boolean array allocation. It opens a window, calls the runtime newarray
     * function with the caller's three arguments, and then returns its result or tail-jumps to the
     * exception dispatcher.
     */
    protected void emit_joezrt_newarray_boolean_punt() {
        MachineRegister preserves[] = {Sparc64Register._o0, Sparc64Register._o3, 
                                       Sparc64Register._o4, Sparc64Register._o5, 
                                       Sparc64Register._g1, Sparc64Register._g2 };
        MachineRegister noPreserves[] = {};
        oracle.aurora.zephyr.mir.MIRLabel except =  
           new oracle.aurora.zephyr.mir.MIRLabel("platgen_label_except");
        
        MemoryLocation  ee_loc_0 = 
            new MemoryLocation(Sparc64Register._o0, 
            		VMConstants.VMC_EOCONTEXT_OFF_EE -
                     VMConstants.VMC_EOPTR_EOTAG_OTHERU);
        
        MemoryLocation  ee_loc_i0 = 
            new MemoryLocation(Sparc64Register._i0, 
            		VMConstants.VMC_EOCONTEXT_OFF_EE -
                     VMConstants.VMC_EOPTR_EOTAG_OTHERU);                        
        // The exec env pointer carries the OLD tag, so that tag is subtracted from the field
        // offset instead of the OTHERU tag.
        MemoryLocation  exc_loc = 
            new MemoryLocation(Sparc64Register._o4, 
            		VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX - 
                    VMConstants.VMC_EOPTR_EOTAG_OLD );

        MemoryLocation  disp_exc_loc = 
            new MemoryLocation(Sparc64Register._i0, 
            		VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
                      VMConstants.VMC_EOPTR_EOTAG_OTHERU + 
                VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION*
                  				_frame.wordsize());
        // This is the address of a word-sized function table slot, with the context tag already
        // subtracted. For example, index 3 with 8-byte words lies 24 bytes past the table start.
        MemoryLocation  calling_joezrt_newarray_boolean = 
                        new MemoryLocation(Sparc64Register._i0, 
                        		VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
                          VMConstants.VMC_EOPTR_EOTAG_OTHERU + 
                VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_BOOLEAN*
                          				_frame.wordsize());
        // After the frame setup, the caller's o0 to o2 are seen as i0 to i2, which is why the
        // arguments are copied from the i registers.
        emit(LIRFrameSetupProxy.makeFastcall(preserves, noPreserves));
        emit_g_pmove(Sparc64Register._o3, calling_joezrt_newarray_boolean);
        emit_g_pmove(Sparc64Register._o0, Sparc64Register._i0);
        emit_g_pmove(Sparc64Register._o1, Sparc64Register._i1);
        emit_g_imove(Sparc64Register._o2, Sparc64Register._i2);

        // invoke the runtime function
        add_comment("call o3 and after the callee is done, the instruction to be executed is in o7."+
        	        " So that's the reason for o7");
        // jmpl stores the return address in o7. The nop fills the delay slot.
        Sparc64InstructionSet.emit_jmpl(Sparc64Register._o3, MIRConstant.makeInt(0),
        		Sparc64Register._o7, this);
        // and restore frame
        Sparc64InstructionSet.emit_nop(this);
        emit(LIRFrameCleanupProxy.makeFastcall(true));
        add_comment("move ee_loc_io to o4");
        add_comment("o4 will now contain the ee slot");
        // The context is still in i0 after the call, while o0 now holds the runtime's return
        // value.
        emit_g_pmove(Sparc64Register._o4, ee_loc_i0);
        add_comment("Check on exception slot in ee");
        emit_g_pmove(Sparc64Register._o5, exc_loc);
        add_comment("did an exception occur?");
        Sparc64InstructionSet.emit_cmp(Sparc64Register._o5, MIRConstant.makeInt(0), this);
        add_comment("jump if yes");
        // Any nonzero exception slot takes the branch. The branch is predicted not taken.
        Sparc64InstructionSet.emit_bne_pn_xcc(makeBranchTarget(except), this);
        // no exception, return
        emit_g_pmove(Sparc64Register._i2, Sparc64Register._i1);
        add_comment("no, just return whatever our callee returned");
        Sparc64InstructionSet.emit_ret(this);
        // restore runs in the delay slot of ret and writes the callee's o0 plus g0 into the
        // caller's o0, which passes the runtime result back.
        Sparc64InstructionSet.emit_restore(Sparc64Register._g0, Sparc64Register._o0, Sparc64Register._o0, this);
        add_comment(except);
        add_comment("workaround brain-dead Solaris linker that won't relocate PIC");
        add_comment("IMM22 relocations in shared libraries");
        // disp_exc_loc to o4
        emit_g_pmove(Sparc64Register._o4, disp_exc_loc);
        add_comment("o5 containts exception, the 2nd argument to sjoezrt_dispatch_excpetion. So place that in i1");
        // The exception is put in i1 so that it arrives in o1 once the window is popped.
        emit_g_pmove(Sparc64Register._i1, Sparc64Register._o5);

        add_comment("i.e. ba to sjoezrt_dispatch_exception");
        // Linking into g0 makes this a plain jump with no return here. The restore in the delay
        // slot pops the window, so i0, i1 and i2 arrive as o0, o1 and o2.
        Sparc64InstructionSet.emit_jmpl(Sparc64Register._o4, MIRConstant.makeInt(0), Sparc64Register._g0, this);
        
        add_comment("with ctx in %o0, exception in %o1, prev_frame in %o2,");
        add_comment("throw pc in %o7");
        Sparc64InstructionSet.emit_restore(Sparc64Register._g0, MIRConstant.makeInt(0), Sparc64Register._g0, this);
    }

    /**
     * Leaf fast path that allocates a byte array from the new objmem with no register window. The
     * context is in o0 and the length in o2. Up to both punt branches only g1, g2, o4 and o5 are
     * written, so the punt routine still receives the original o0, o1 and o2.
     */
    protected void emit_joezrt_newarray_sb1() {
        MachineRegister preserves[] = {Sparc64Register._o0, Sparc64Register._o3, 
                                       Sparc64Register._o4, Sparc64Register._o5, 
                                       Sparc64Register._g1, Sparc64Register._g2 };
        MachineRegister noPreserves[] = {};
        MemoryLocation new_array_header_loc =
           new MemoryLocation(Sparc64Register._o5, MIRConstant.makeInt(0)); 
        MemoryLocation new_array_len_loc    =
           new MemoryLocation(Sparc64Register._o5, VMConstants.VMC_EOFARRAY_OFF_LEN );
        MemoryLocation new_array_clint_num_loc = 
           new MemoryLocation(Sparc64Register._o5, VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM);
        MemoryLocation calling_joezrt_newarray_sb1 =
            new MemoryLocation(Sparc64Register._o0,
            		VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - 
            		VMConstants.VMC_EOPTR_EOTAG_OTHERU + 
                    VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB1 *
                    _frame.wordsize());
        
        emit_g_imove(Sparc64Register._g1, Sparc64Register._o2);
        // A shift by 0 with sra sign-extends the low 32 bits of the length into the full 64-bit
        // register before the header size is added.
        Sparc64InstructionSet.emit_sra(Sparc64Register._g1, MIRConstant.makeInt(0), Sparc64Register._g1, this);  
        // add the array header size to the length
        emit_g_iadd(Sparc64Register._g1, MIRConstant.makeInt((VMConstants.VMC_EOSB1ARRAY_OFF_REF)), Sparc64Register._g1);
        // The signed 32-bit compare is taken only when adding the header size wraps the sum below
        // the original length. The nop that follows fills the branch delay slot.
        Sparc64InstructionSet.emit_cmp(Sparc64Register._g1, Sparc64Register._o2, this);
        // Branch-if-(signed)lesser-than to punt_form
        Sparc64InstructionSet.emit_bl_pt_icc(BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_sb1_punt"),
		         this);
        Sparc64InstructionSet.emit_nop(this);
        //// Time to go grab a piece of the newobj objmem:
        MemoryLocation newspace_objmem_loc =
          new MemoryLocation(Sparc64Register._o0, 
        		  VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS +
                 VMConstants.VMC_EOA_OBJMEM_NEW * 
               VMConstants.VMC_EOA_OBJMEM_SIZE - 
               VMConstants.VMC_EOPTR_EOTAG_OTHERU);
        MemoryLocation objmem_free_loc = 
          new MemoryLocation(Sparc64Register._o4, VMConstants.VMC_EOM_OBJMEM_OFF_FREE);
        MemoryLocation objmem_limit_loc = 
          new MemoryLocation(Sparc64Register._o4, VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT);
        MemoryLocation  o5_plus_start_of_offset =
          new MemoryLocation(Sparc64Register._o5, VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL);
        MemoryLocation	o4_plus_0 = new MemoryLocation(Sparc64Register._o4,  MIRConstant.makeInt(0));
        MemoryLocation	o4_plus_8 = new MemoryLocation(Sparc64Register._o4,  MIRConstant.makeInt(8));
        MemoryLocation	o4_plus_16 = new MemoryLocation(Sparc64Register._o4, MIRConstant.makeInt(16));
        MemoryLocation	o4_plus_24 = new MemoryLocation(Sparc64Register._o4, MIRConstant.makeInt(24));
        MemoryLocation	o4_plus_32 = new MemoryLocation(Sparc64Register._o4, MIRConstant.makeInt(32));
        MemoryLocation	o4_plus_40 = new MemoryLocation(Sparc64Register._o4, MIRConstant.makeInt(40));
        MemoryLocation	o4_plus_48 = new MemoryLocation(Sparc64Register._o4, MIRConstant.makeInt(48));
        MemoryLocation  o4_plus_56 = new MemoryLocation(Sparc64Register._o4, MIRConstant.makeInt(56));

        MIRLabel	one_cleared = new MIRLabel( "platgen_label_one_cleared");
        MIRLabel 	two_cleared = new MIRLabel("platgen_label_two_cleared");
        MIRLabel	four_cleared = new MIRLabel( "platgen_label_four_cleared");
        MIRLabel 	clear_loop = new MIRLabel("platgen_label_clear_loop");
        MIRLabel	done = new MIRLabel("platgen_label_done");
        add_comment("load newmem into o4");
        emit_g_pmove(Sparc64Register._o4, newspace_objmem_loc);
        add_comment("round up length, if needed");
        add_comment("The register g1 contains length_reg");
        // This rounds the size up to a multiple of the granularity, which must be a power of two
        // for the mask to work. For example, with a granularity of 8, 21 becomes 28 and then 24.
        emit_g_iadd(Sparc64Register._g1, MIRConstant.makeInt(VMConstants.VMC_EOA_GRANULARITY - 1));
        emit_g_iand(Sparc64Register._g1, MIRConstant.makeInt(-VMConstants.VMC_EOA_GRANULARITY));
        
        add_comment("load free-ptr into o5");
        emit_g_pmove(Sparc64Register._o5, objmem_free_loc);
        add_comment("load objmem limit into g2");
        emit_g_pmove(Sparc64Register._g2, objmem_limit_loc);
        add_comment("g2 contains the free space for allocation");
        Sparc64InstructionSet.emit_subcc(Sparc64Register._g2, Sparc64Register._o5, Sparc64Register._g2, this);
        
        add_comment("check for space and goto punt_form if there isn't room");
        // If the space left between free and limit is smaller than the rounded size, the call goes
        // to the punt routine and the free pointer is left unchanged.
        Sparc64InstructionSet.emit_cmp(Sparc64Register._g2, Sparc64Register._g1, this);
        Sparc64InstructionSet.emit_bl_pt_icc(BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_sb1_punt"),
        						this);
        Sparc64InstructionSet.emit_nop(this);

        add_comment("g2 is the start of the next free object");
        add_comment("o5 should be pointing to the allocated object");
        // This is a bump allocation. o5 keeps the object start, and the new free pointer is stored
        // before any clearing is done.
        emit_g_iadd(Sparc64Register._o5, Sparc64Register._g1, Sparc64Register._g2);
        
        add_comment("objmem_free_loc contains the start of the next free object");
        emit_g_pmove(objmem_free_loc, Sparc64Register._g2);
        add_comment("so make o4 point to the start of the offset where the bytes are to be cleared");
        // Clearing starts at the HASHVAL offset rounded up to 8, so every 64-bit store below is
        // aligned. For example, an offset of 12 starts the clearing at 16.
        emit_g_iadd(Sparc64Register._o5, MIRConstant.makeInt((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 0x7) & ~0x7),
        		Sparc64Register._o4);
        // This value is the number of bytes between HASHVAL and the next 8-byte boundary. It is 0
        // when the offset is aligned and 4 when the offset mod 8 is 4; that 4-byte gap is cleared
        // with one 32-bit store. Any other gap stops code generation.
        if ((0x7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL+ 7) & 0x7)) != 0) {
        	if (0x7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL+ 7) & 0x7) == 4) {
        		add_comment("clear odd word");
				emit_g_imove(o5_plus_start_of_offset, Sparc64Register._g0);
			} else {
                Debug.assert_(false, "Unexpected fastcall clear start offset");
			}
        }
        add_comment("set byte count to be cleared");
        // Now set up to clear the rest.
        Sparc64InstructionSet.emit_subcc(Sparc64Register._g1, MIRConstant.makeInt((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & ~0x7),
        				Sparc64Register._g1, this);
	   
        add_comment("check for odd quadwords --- 16 bytes");
        add_comment("if there isn't an odd word in length_reg branch to one_done");
        // Each stage clears one power-of-two chunk of 8, 16 or 32 bytes when that bit of g1 is
        // set, then the loop handles 64-byte blocks. For example, 120 bytes are cleared as 8, then
        // 16, then 32, then one loop pass of 64.
        emit_g_iandeq(Sparc64Register._g1, MIRConstant.makeInt((1 << 3)), one_cleared);
        emit_g_lmove(o4_plus_0, Sparc64Register._g0);
        Sparc64InstructionSet.emit_add(Sparc64Register._o4, MIRConstant.makeInt(1 << 3),
        		Sparc64Register._o4, this);
        Sparc64InstructionSet.emit_subcc(Sparc64Register._g1, MIRConstant.makeInt(1 << 3),
        		Sparc64Register._g1, this);
        add_comment(one_cleared);
        add_comment("check for even quadwords");
        emit_g_iandeq(Sparc64Register._g1, MIRConstant.makeInt((1 << 4)), two_cleared);
        emit_g_lmove(o4_plus_0,  Sparc64Register._g0);
        emit_g_lmove(o4_plus_8, Sparc64Register._g0);
        Sparc64InstructionSet.emit_add(Sparc64Register._o4, MIRConstant.makeInt(1 << 4),
        		Sparc64Register._o4, this);
        Sparc64InstructionSet.emit_subcc(Sparc64Register._g1, MIRConstant.makeInt(1 << 4),
        		Sparc64Register._g1, this);
        add_comment(two_cleared);
        emit_g_iandeq(Sparc64Register._g1, MIRConstant.makeInt((1 << 5)), four_cleared);
        emit_g_lmove(o4_plus_0,  Sparc64Register._g0);
        emit_g_lmove(o4_plus_8, Sparc64Register._g0); 
        emit_g_lmove(o4_plus_16, Sparc64Register._g0);
        emit_g_lmove(o4_plus_24, Sparc64Register._g0);
        Sparc64InstructionSet.emit_add(Sparc64Register._o4, MIRConstant.makeInt(1 << 5),
        		Sparc64Register._o4, this);
        Sparc64InstructionSet.emit_subcc(Sparc64Register._g1, MIRConstant.makeInt(1 << 5),
        		Sparc64Register._g1, this);
        add_comment(four_cleared);
        // This skips the loop when no 64-byte block remains. The loop stops only when g1 reaches
        // exactly zero, so g1 must be a multiple of 64 by this point.
        emit_g_iandeq(Sparc64Register._g1, MIRConstant.makeInt((-1 << 6)), done);
        // clear 64 bytes per iteration
        add_comment(clear_loop);
        emit_g_lmove(o4_plus_0, Sparc64Register._g0);
        emit_g_lmove(o4_plus_8, Sparc64Register._g0);
        emit_g_lmove(o4_plus_16, Sparc64Register._g0);
        emit_g_lmove(o4_plus_24, Sparc64Register._g0);
        emit_g_lmove(o4_plus_32, Sparc64Register._g0);
        emit_g_lmove(o4_plus_40, Sparc64Register._g0);
        emit_g_lmove(o4_plus_48, Sparc64Register._g0);
        emit_g_lmove(o4_plus_56, Sparc64Register._g0);
        Sparc64InstructionSet.emit_add(Sparc64Register._o4, MIRConstant.makeInt(1 << 6),
        		Sparc64Register._o4, this);
        Sparc64InstructionSet.emit_subcc(Sparc64Register._g1, MIRConstant.makeInt(1 << 6),
        		Sparc64Register._g1, this);
        add_comment("compare length_reg is zero, if not go to clear_loop");
        Sparc64InstructionSet.emit_cmp(Sparc64Register._g1, MIRConstant.makeInt(0), this);
        Sparc64InstructionSet.emit_bne_pn_icc(makeBranchTarget(clear_loop), this);
        Sparc64InstructionSet.emit_nop(this);
        add_comment(done);
        // o4 is no longer needed as the clear pointer, so it is reused to build the header word.
        emit_g_imove(Sparc64Register._o4, MIRConstant.makeInt((VMConstants.VMC_EOHDR_MEMORY_NEW | 
                VMConstants.VMC_EOSB1ARRAY_HDR_INIT)));
        // store length
        emit_g_imove(new_array_len_loc, Sparc64Register._o2);
        // store header
        emit_g_imove(new_array_header_loc, Sparc64Register._o4); 
        emit_g_imove(Sparc64Register._g1, MIRConstant.makeInt((VMConstants.VMC_JON_WKCN_ARRAY_OF_BYTE)));
        emit_g_imove(new_array_clint_num_loc, Sparc64Register._g1);
        // return the new array in o0
        emit_g_pmove(Sparc64Register._o0, Sparc64Register._o5);
        // retl returns through o7 because this routine opened no window. The nop fills the delay
        // slot.
        Sparc64InstructionSet.emit_retl(this);
        Sparc64InstructionSet.emit_nop(this);
    }

  /**
   * Wraps the runtime call in a fastcall frame. The caller's o0–o2 show up as i0–i2 after the
   * frame's window shift, with the context in i0. The stub returns the callee's result in o0, or
   * tail-jumps to the exception dispatcher.
   */
  protected void emit_joezrt_newarray_sb1_punt() {
    MachineRegister preserves_[] = {
      Sparc64Register._o0,
      Sparc64Register._o3,
      Sparc64Register._o4,
      Sparc64Register._o5,
      Sparc64Register._g1,
      Sparc64Register._g2
    };

    MachineRegister noPreserves_[] = {
    };

    MIRLabel except = new MIRLabel("platgen_label_except");

    MemoryLocation ee_loc = new MemoryLocation(
       Sparc64Register._o0,
       VMC_EOCONTEXT_OFF_EE - VMC_EOPTR_EOTAG_OTHERU
    );
    // Context pointers are tagged, so each field offset subtracts the tag value to land on the
    // field itself.
    MemoryLocation ee_loc_i0 = new MemoryLocation(
       Sparc64Register._i0,
       VMC_EOCONTEXT_OFF_EE - VMC_EOPTR_EOTAG_OTHERU
    );
    // The ee pointer carries the OLD tag, not OTHERU, so a different tag is subtracted here.
    MemoryLocation exc_loc = new MemoryLocation(
       Sparc64Register._o4,
       VMC_JOE_EXEC_ENV_OFF_JAVA_EX - VMC_EOPTR_EOTAG_OLD
    );
    // Slot address is the table offset plus index times word size; with 8-byte words, index n lies
    // n*8 bytes past the table start.
    MemoryLocation disp_exc_loc = new MemoryLocation(
       Sparc64Register._i0,
           VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS 
          - VMC_EOPTR_EOTAG_OTHERU
          + VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION
          * _frame.wordsize()
    );
    MemoryLocation calling_joezrt_newarray_sb1 = new MemoryLocation(
       Sparc64Register._i0,
           VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS 
           - VMC_EOPTR_EOTAG_OTHERU
           +   VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB1
           * _frame.wordsize()
    );
    emit(LIRFrameSetupProxy.makeFastcall(
      preserves_,
      noPreserves_
    ));

    emit_g_pmove(Sparc64Register._o3, calling_joezrt_newarray_sb1);

    add_comment("prepare to call the punt call with the arguments in o0, o1 and o2");

    emit_g_pmove(Sparc64Register._o0, Sparc64Register._i0);
    emit_g_pmove(Sparc64Register._o1, Sparc64Register._i1);
    emit_g_imove(Sparc64Register._o2, Sparc64Register._i2);

    add_comment("call o3 and after the callee is done, the instruction to be executed is in o7. So that's the reason for o7");

    Sparc64InstructionSet.emit_jmpl(Sparc64Register._o3, MIRConstant.makeInt(0), Sparc64Register._o7, this); 
    Sparc64InstructionSet.emit_nop(this);
    emit(LIRFrameCleanupProxy.makeFastcall(true));

    add_comment("move ee_loc_io to o4");
    add_comment("o4 will now contain the ee slot");
    emit_g_pmove(Sparc64Register._o4, ee_loc_i0);
    add_comment("Check on exception slot in ee");
    emit_g_pmove(Sparc64Register._o5, exc_loc);
    add_comment("did an exception occur?");
    // This is a pointer-width test; the branch below uses xcc so all 64 bits of the slot count.
    Sparc64InstructionSet.emit_cmp(Sparc64Register._o5, MIRConstant.makeInt(0), this);

    add_comment("jump if yes");

    Sparc64InstructionSet.emit_bne_pn_xcc(makeBranchTarget(except), this);

    add_comment("move jit_frame in i1 to i2 -- delayed slot");

    // This move is not annulled, so it runs on both paths. On the exception path it leaves the jit
    // frame in i2, which becomes the dispatcher's third argument after the restore.
    emit_g_pmove(Sparc64Register._i2, Sparc64Register._i1);

    add_comment("no, just return whatever our callee returned");    
    Sparc64InstructionSet.emit_ret(this);
    // The restore adds g0 to the callee's o0 and writes the caller's o0, carrying the result
    // across the window shift.
    Sparc64InstructionSet.emit_restore(Sparc64Register._g0, Sparc64Register._o0, Sparc64Register._o0, this);
     
    add_comment(except);
   
    add_comment("workaround brain-dead Solaris linker that won't relocate PIC");
    add_comment("IMM22 relocations in shared libraries");

    // Read through i0 before the restore below drops this window.
    emit_g_pmove(Sparc64Register._o4, disp_exc_loc);

    add_comment("o5 containts exception, the 2nd argument to sjoezrt_dispatch_excpetion. So place that in i1");
    emit_g_pmove(Sparc64Register._i1, Sparc64Register._o5);
    add_comment("i.e. ba to sjoezrt_dispatch_exception");
    // Linking into g0 keeps no return address, so control never comes back here. After the
    // restore, o7 still holds the original caller's return address, which becomes the throw pc.
    Sparc64InstructionSet.emit_jmpl(Sparc64Register._o4, MIRConstant.makeInt(0), Sparc64Register._g0, this);
    
    add_comment("with ctx in %o0, exception in %o1, prev_frame in %o2,");
    add_comment("throw pc in %o7");
    Sparc64InstructionSet.emit_restore(Sparc64Register._g0, MIRConstant.makeInt(0), Sparc64Register._g0, this);
  }

  /**
   * Leaf fast path with no frame; it returns with retl. It takes the context in o0 and the element
   * count in o2. Nothing before either punt branch writes o0, o1 or o2, so the punt routine sees
   * the original arguments.
   */
  protected void emit_joezrt_newarray_sb2() {
    MachineRegister preserves_[] = {
      Sparc64Register._o0,
      Sparc64Register._o3,
      Sparc64Register._o4,
      Sparc64Register._o5,
      Sparc64Register._g1,
      Sparc64Register._g2
    };

    MachineRegister noPreserves_[] = {
    };

    MemoryLocation new_array_header_loc = new MemoryLocation(
       Sparc64Register._o5,
       MIRConstant.makeInt(0)
    );
    MemoryLocation new_array_len_loc = new MemoryLocation(
      Sparc64Register._o5,
      VMC_EOFARRAY_OFF_LEN
    );
    MemoryLocation new_array_clint_num_loc = new MemoryLocation(
       Sparc64Register._o5,
       VMC_JOE_ARRAY_OFF_CLINT_NUM
    );

    MemoryLocation calling_joezrt_newarray_sb2 = new MemoryLocation(
       Sparc64Register._o0,
           VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS 
          -  VMC_EOPTR_EOTAG_OTHERU 
          +   VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB2
          * _frame.wordsize()
    );

    emit_g_ishl(Sparc64Register._o2, MIRConstant.makeInt(1), Sparc64Register._g1);
    // A shift by zero sign-extends the low 32 bits of g1 to 64 bits.
    Sparc64InstructionSet.emit_sra(Sparc64Register._g1, MIRConstant.makeInt(0), Sparc64Register._g1, this);
    emit_g_iadd(Sparc64Register._g1, MIRConstant.makeInt(VMC_EOSB2ARRAY_OFF_REF), Sparc64Register._g1);
    // A byte size below the count can only come from 32-bit wrap-around; a count of 2^30, for
    // example, doubles to -2^31.
    Sparc64InstructionSet.emit_cmp(Sparc64Register._g1, Sparc64Register._o2, this);
    Sparc64InstructionSet.emit_bl_pt_icc(BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_sb2_punt"), this);
    Sparc64InstructionSet.emit_nop(this);

    MemoryLocation newspace_objmem_loc = new MemoryLocation(
      Sparc64Register._o0,

          VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS

+
 VMC_EOA_OBJMEM_NEW * VMC_EOA_OBJMEM_SIZE
 - VMC_EOPTR_EOTAG_OTHERU

    );
    MemoryLocation objmem_free_loc = new MemoryLocation(
      Sparc64Register._o4,
      VMC_EOM_OBJMEM_OFF_FREE
    );
    MemoryLocation objmem_limit_loc = new MemoryLocation(
      Sparc64Register._o4,
      VMC_EOM_OBJMEM_OFF_LIMIT
    );
    MemoryLocation o5_plus_start_of_offset = new MemoryLocation(
      Sparc64Register._o5,
      VMC_JOE_ARRAY_OFF_HASHVAL
    );


    MemoryLocation o4_plus_0 = new MemoryLocation(
      Sparc64Register._o4,
      MIRConstant.makeInt(0
      )
    );

    

    MemoryLocation o4_plus_8 = new MemoryLocation(
      Sparc64Register._o4,
      MIRConstant.makeInt(8
      )
    );

    MemoryLocation o4_plus_16 = new MemoryLocation(
      Sparc64Register._o4,
      MIRConstant.makeInt(16
      )
    );
    MemoryLocation o4_plus_24 = new MemoryLocation(
      Sparc64Register._o4,
      MIRConstant.makeInt(24
      )
    );

    MemoryLocation o4_plus_32 = new MemoryLocation(
      Sparc64Register._o4,
      MIRConstant.makeInt(32
      )
    );

    MemoryLocation o4_plus_40 = new MemoryLocation(
      Sparc64Register._o4,
      MIRConstant.makeInt(40
      )
    );

    MemoryLocation o4_plus_48 = new MemoryLocation(
      Sparc64Register._o4,
      MIRConstant.makeInt(48
      )
    );

    MemoryLocation o4_plus_56 = new MemoryLocation(
      Sparc64Register._o4,
      MIRConstant.makeInt(56
      )
    );

   MIRLabel one_cleared = new MIRLabel("platgen_label_one_cleared");
   MIRLabel two_cleared = new MIRLabel("platgen_label_two_cleared");
   MIRLabel four_cleared = new MIRLabel("platgen_label_four_cleared");
   MIRLabel clear_loop = new MIRLabel("platgen_label_clear_loop");
   MIRLabel done = new MIRLabel("platgen_label_done");

   add_comment("load newmem into o4");
   emit_g_pmove(Sparc64Register._o4, newspace_objmem_loc);

    add_comment("round up length, if needed");
  
    add_comment("The register g1 contains length_reg");

    // The mask needs a power-of-two granularity. With granularity 8, 21 rounds up to 24.
    emit_g_iadd(Sparc64Register._g1, MIRConstant.makeInt(VMC_EOA_GRANULARITY - 1));
    emit_g_iand(Sparc64Register._g1, MIRConstant.makeInt(-VMC_EOA_GRANULARITY));

    add_comment("load free-ptr into o5");

    emit_g_pmove(Sparc64Register._o5, objmem_free_loc);

    add_comment("load objmem limit into g2");

    emit_g_pmove(Sparc64Register._g2, objmem_limit_loc);
    
    add_comment("g2 contains the free space for allocation");
    Sparc64InstructionSet.emit_subcc(Sparc64Register._g2, Sparc64Register._o5, Sparc64Register._g2, this);

    add_comment("check for space and goto punt_form if there isn't room");

    // Signed compare: punt when fewer bytes remain than the rounded size.
    Sparc64InstructionSet.emit_cmp(Sparc64Register._g2, Sparc64Register._g1, this);
    Sparc64InstructionSet.emit_bl_pt_icc(BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_sb2_punt"), this);
    Sparc64InstructionSet.emit_nop(this);
    add_comment("g2 is the start of the next free object");
    add_comment("o5 should be pointing to the allocated object");

    // Bump allocation: the object starts at o5, and the new free pointer is stored before the body
    // is cleared.
    emit_g_iadd(Sparc64Register._o5, Sparc64Register._g1, Sparc64Register._g2);

    add_comment("objmem_free_loc contains the start of the next free object");
    emit_g_pmove(objmem_free_loc, Sparc64Register._g2);

    add_comment("so make o4 point to the start of the offset where the bytes are to be cleared");

    // Clearing starts at the hash-value offset rounded up to 8, so doubleword stores stay aligned;
    // an offset of 12 starts clearing at 16.
    emit_g_iadd(Sparc64Register._o5, MIRConstant.makeInt((
      (VMC_JOE_ARRAY_OFF_HASHVAL + 
        7) & (~7)
      )), Sparc64Register._o4);


  // Only a 4-byte gap is handled. An offset of 12 leaves one word at 12 for a 32-bit store; any
  // other remainder fails the assertion when the code is generated.
  if ((7 - ((VMC_JOE_ARRAY_OFF_HASHVAL + 7) & 7)) != 0) {
    if ((7 - ((VMC_JOE_ARRAY_OFF_HASHVAL + 7) & 7)) == 4) {
     add_comment("clear odd word");
     emit_g_imove(o5_plus_start_of_offset, Sparc64Register._g0);
    } else {
      Debug.assert_(false, "Unexpected fastcall clear start offset");
    }
  }
    
    add_comment("set byte count to be cleared");
    // g1 now counts bytes from o4 to the object end. It must be a multiple of 8, or the 64-byte
    // loop never reaches zero.
    Sparc64InstructionSet.emit_subcc(Sparc64Register._g1, MIRConstant.makeInt( (
       ( VMC_JOE_ARRAY_OFF_HASHVAL + 7) & (~7)
     )), Sparc64Register._g1, this);

    add_comment("check for odd quadwords --- 16 bytes");
    add_comment("if there isn't an odd word in length_reg branch to one_done");
    // The 8, 16 and 32 steps each strip one bit from the count, leaving a multiple of 64. With 200
    // bytes, 8 is cleared here, 16 and 32 are skipped, and the loop runs 3 times.
    emit_g_iandeq(Sparc64Register._g1, MIRConstant.makeInt(8), one_cleared);
    emit_g_lmove(o4_plus_0, Sparc64Register._g0);
    Sparc64InstructionSet.emit_add(Sparc64Register._o4, MIRConstant.makeInt(8), Sparc64Register._o4, this);
    Sparc64InstructionSet.emit_subcc(Sparc64Register._g1, MIRConstant.makeInt(8), Sparc64Register._g1, this);

    add_comment(one_cleared);

    add_comment("check for even quadwords");

    emit_g_iandeq(Sparc64Register._g1, MIRConstant.makeInt(16), two_cleared);
    emit_g_lmove(o4_plus_0, Sparc64Register._g0);
    emit_g_lmove(o4_plus_8, Sparc64Register._g0);
    Sparc64InstructionSet.emit_add(Sparc64Register._o4, MIRConstant.makeInt(16), Sparc64Register._o4, this);
    Sparc64InstructionSet.emit_subcc(Sparc64Register._g1, MIRConstant.makeInt(16), Sparc64Register._g1, this);

    add_comment(two_cleared);
    emit_g_iandeq(Sparc64Register._g1, MIRConstant.makeInt(32), four_cleared);
    emit_g_lmove(o4_plus_0, Sparc64Register._g0);
    emit_g_lmove(o4_plus_8, Sparc64Register._g0);
    emit_g_lmove(o4_plus_16, Sparc64Register._g0);
    emit_g_lmove(o4_plus_24, Sparc64Register._g0);
    Sparc64InstructionSet.emit_add(Sparc64Register._o4, MIRConstant.makeInt(32), Sparc64Register._o4, this);
    Sparc64InstructionSet.emit_subcc(Sparc64Register._g1, MIRConstant.makeInt(32), Sparc64Register._g1, this);

    add_comment(four_cleared);
    // The loop tests only after a pass, so entering it with zero would clear past the object.
    emit_g_iandeq(Sparc64Register._g1, MIRConstant.makeInt(-64), done);

    add_comment(clear_loop);
    emit_g_lmove(o4_plus_0, Sparc64Register._g0);
    emit_g_lmove(o4_plus_8, Sparc64Register._g0);
    emit_g_lmove(o4_plus_16, Sparc64Register._g0);
    emit_g_lmove(o4_plus_24, Sparc64Register._g0);
    emit_g_lmove(o4_plus_32, Sparc64Register._g0);
    emit_g_lmove(o4_plus_40, Sparc64Register._g0);
    emit_g_lmove(o4_plus_48, Sparc64Register._g0);
    emit_g_lmove(o4_plus_56, Sparc64Register._g0);

    Sparc64InstructionSet.emit_add(Sparc64Register._o4, MIRConstant.makeInt(64), Sparc64Register._o4, this);
    Sparc64InstructionSet.emit_subcc(Sparc64Register._g1, MIRConstant.makeInt(64), Sparc64Register._g1, this);
    add_comment("compare length_reg is zero, if not go to clear_loop");
    Sparc64InstructionSet.emit_cmp(Sparc64Register._g1, MIRConstant.makeInt(0), this);
    Sparc64InstructionSet.emit_bne_pn_icc(makeBranchTarget(clear_loop), this);
    Sparc64InstructionSet.emit_nop(this);

    add_comment(done);
    // o4 is no longer needed as a pointer and is reused for the header word.
    emit_g_imove(Sparc64Register._o4,MIRConstant.makeInt(VMC_EOHDR_MEMORY_NEW | VMC_EOSB2ARRAY_HDR_INIT));
    emit_g_imove(new_array_len_loc, Sparc64Register._o2);
    emit_g_imove(new_array_header_loc, Sparc64Register._o4);

    emit_g_imove(Sparc64Register._g1,MIRConstant.makeInt(VMC_JON_WKCN_ARRAY_OF_SHORT));
    emit_g_imove(new_array_clint_num_loc, Sparc64Register._g1);

    emit_g_pmove(Sparc64Register._o0, Sparc64Register._o5);

    // retl is valid because no call was made, so o7 is untouched.
    Sparc64InstructionSet.emit_retl(this);
    Sparc64InstructionSet.emit_nop(this);
  }
	
	/**
	 * Fastcall stub that calls the runtime function at a fixed slot of the context table, with i0,
	 * i1 and i2 as its three arguments. If the exception slot is set afterwards it tail-jumps to
	 * the exception dispatcher; otherwise it returns the callee's result.
	 */
	protected void emit_joezrt_newarray_sb2_punt()
	{
		MachineRegister preserves_[] = { 
	    	Sparc64RegFileInfo.Sparc64Register._o0,
	    	Sparc64RegFileInfo.Sparc64Register._o3,
	    	Sparc64RegFileInfo.Sparc64Register._o4,
	    	Sparc64RegFileInfo.Sparc64Register._o5,
	    	Sparc64RegFileInfo.Sparc64Register._g1,
	    	Sparc64RegFileInfo.Sparc64Register._g2
		};
		MachineRegister noPreserves_[] = {
				
		};
		MIRLabel except = new MIRLabel("platgen_label_except");
		// These registers hold tagged pointers, so the tag is folded into the displacement instead
		// of being masked off first.
		MemoryLocation ee_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o0,VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
		MemoryLocation ee_loc_i0 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._i0,VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
		MemoryLocation exc_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4, VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX - VMConstants.VMC_EOPTR_EOTAG_OLD);
		// Table slots are one word apart, so the byte offset is the function index times
		// _frame.wordsize().
		MemoryLocation disp_exc_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._i0, 
				VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + (VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION) * _frame.wordsize());
		MemoryLocation calling_joezrt_newarray_sb2 = new MemoryLocation( Sparc64RegFileInfo.Sparc64Register._i0,
				VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + (VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB2) * _frame.wordsize());

		emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_) );
		
		// i0 holds the context pointer from here on; every later table and ee lookup is based on
		// it.
		emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o3, calling_joezrt_newarray_sb2);

		
	    add_comment("prepare to call the punt call with the arguments in o0, o1 and o2");
	    emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o0, Sparc64RegFileInfo.Sparc64Register._i0);
	    emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o1, Sparc64RegFileInfo.Sparc64Register._i1);
	    emit_g_imove(Sparc64RegFileInfo.Sparc64Register._o2, Sparc64RegFileInfo.Sparc64Register._i2);
		// The link goes into o7 so the callee returns here, and the nop fills the delay slot.
		Sparc64InstructionSet.emit_jmpl(Sparc64RegFileInfo.Sparc64Register._o3,  
				MIRConstant.makeInt( 0), 
				Sparc64RegFileInfo.Sparc64Register._o7, this);
		Sparc64InstructionSet.emit_nop( this );
	    
		// The code below still reads i0 and i1; only the restore in each exit's delay slot pops
		// the window.
		emit(LIRFrameCleanupProxy.makeFastcall(true));
	    
	    add_comment("o4 will now contain the ee slot");
	    emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o4, ee_loc_i0);

	    
	    add_comment("Check on exception slot in ee");
	    // The ee pointer carries the OLD tag, not OTHERU, so a different tag is subtracted here.
	    emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o5, exc_loc);
	    
	    add_comment("did an exception occur?");
	    
	    Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._o5, MIRConstant.makeInt(0), this);    

	    add_comment("jump if yes");
	    
	    
	    // The slot is pointer-wide, so the test uses xcc, which compares all 64 bits. The branch
	    // is predicted not taken because the exception is the rare path.
	    Sparc64InstructionSet.emit_bne_pn_xcc(this.makeBranchTarget(except), this);
	    
		// MOVE jit_frame in _i1 to _i2
	    add_comment("move jit_frame in i1 to i2 -- delayed slot");
	    // This sits in the branch delay slot and runs on both paths. Only the exception path needs
	    // jit_frame in i2, so the dispatcher sees it as its 3rd argument.
	    emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._i2,
	        		Sparc64RegFileInfo.Sparc64Register._i1);
	    
	    // return _o0
	    add_comment("no, just return whatever our callee returned");

		Sparc64InstructionSet.emit_ret( this );
		// The restore in the ret delay slot copies the callee's o0 into the caller's o0 while
		// popping the window.
		Sparc64InstructionSet.emit_restore(
				Sparc64RegFileInfo.Sparc64Register._g0, 
				Sparc64RegFileInfo.Sparc64Register._o0, 
				Sparc64RegFileInfo.Sparc64Register._o0, 
				this);

	    add_comment(except);
	    add_comment("workaround brain-dead Solaris linker that won't relocate PIC");
	    add_comment("IMM22 relocations in shared libraries");
	    emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o4, disp_exc_loc);
	    
	    // drive run time with exception as 2nd argument. o5 contains exception, so place that in i1, and we're done.
	    add_comment("o5 containts exception, the 2nd argument to sjoezrt_dispatch_excpetion. So place that in i1");
	    emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._i1, Sparc64RegFileInfo.Sparc64Register._o5);
	    
	    add_comment("i.e. ba to sjoezrt_dispatch_exception");
	    
		// The link register is g0, so this is a jump that never returns here. The restore in its
		// delay slot shifts i0, i1 and i2 into o0, o1 and o2, giving the dispatcher (context,
		// exception, jit_frame).
		Sparc64InstructionSet.emit_jmpl(Sparc64RegFileInfo.Sparc64Register._o4,
				MIRConstant.makeInt(0),
				Sparc64RegFileInfo.Sparc64Register._g0, this);	    
		Sparc64InstructionSet.emit_restore(
				Sparc64RegFileInfo.Sparc64Register._g0, 
				MIRConstant.makeInt(0), 
				Sparc64RegFileInfo.Sparc64Register._g0, 
				this);
	}

	/**
	 * Leaf allocator with no register window, returning via retl. Both branches to the punt
	 * routine leave o0, o1 and o2 as the caller passed them; only o4, o5, g1 and g2 are changed.
	 */
	protected void emit_joezrt_newarray_sb4()
	{
		MachineRegister preserves_[]=
		{ 
			Sparc64RegFileInfo.Sparc64Register._o0,
			Sparc64RegFileInfo.Sparc64Register._o3,
			Sparc64RegFileInfo.Sparc64Register._o4, // scratch
			Sparc64RegFileInfo.Sparc64Register._o5, // scratch
			Sparc64RegFileInfo.Sparc64Register._g1, // length register
			Sparc64RegFileInfo.Sparc64Register._g2  // scratch
		};
		MachineRegister noPreserves_[]=
		{ 

		};
		
		MemoryLocation new_array_header_loc = new MemoryLocation( Sparc64RegFileInfo.Sparc64Register._o5, MIRConstant.makeInt(0));
		MemoryLocation new_array_len_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o5,VMConstants.VMC_EOFARRAY_OFF_LEN);
		MemoryLocation new_array_clint_num_loc = new MemoryLocation( Sparc64RegFileInfo.Sparc64Register._o5, VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM);

		MemoryLocation calling_joezrt_newarray_sb4 = new MemoryLocation( Sparc64RegFileInfo.Sparc64Register._o0,
				 VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + (VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB4) * _frame.wordsize());
		
	    // Element count times 4 bytes; sra by 0 then sign-extends the low 32 bits.
	    emit_g_ishl(Sparc64RegFileInfo.Sparc64Register._o2, 
	    		MIRConstant.makeInt(2), 
	    		Sparc64RegFileInfo.Sparc64Register._g1);
	    
	    Sparc64InstructionSet.emit_sra(Sparc64RegFileInfo.Sparc64Register._g1, 
				MIRConstant.makeInt(0), 
				Sparc64RegFileInfo.Sparc64Register._g1, 
				this);

	    emit_g_iadd(Sparc64RegFileInfo.Sparc64Register._g1,
	    		        MIRConstant.makeInt(VMConstants.VMC_EOSB4ARRAY_OFF_REF),
	    		        Sparc64RegFileInfo.Sparc64Register._g1);
		
	    // If the byte size is below the element count as signed 32-bit values, the size wrapped.
	    // For example, 0x40000000 elements shift to 0, and the header offset alone is smaller than
	    // the count.
	    Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._g1, 
	    		Sparc64RegFileInfo.Sparc64Register._o2, this); 
	    
        Sparc64InstructionSet.emit_bl_pt_icc (
        	  BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_sb4_punt"),
              	  this);
          Sparc64InstructionSet.emit_nop( this );
		
       MemoryLocation newspace_objmem_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o0, (VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS) + (VMConstants.VMC_EOA_OBJMEM_NEW * VMConstants.VMC_EOA_OBJMEM_SIZE) - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
       
       MemoryLocation objmem_free_loc = new MemoryLocation( Sparc64RegFileInfo.Sparc64Register._o4, VMConstants.VMC_EOM_OBJMEM_OFF_FREE);

       MemoryLocation objmem_limit_loc = new MemoryLocation( Sparc64RegFileInfo.Sparc64Register._o4, VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT);

        MemoryLocation o5_plus_start_of_offset = new MemoryLocation( Sparc64RegFileInfo.Sparc64Register._o5, VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL);
        
       MemoryLocation o4_plus_0 = new MemoryLocation( Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(0));

       MemoryLocation o4_plus_8 = new MemoryLocation( Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(8));
       MemoryLocation o4_plus_16 = new MemoryLocation( Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(16));
       MemoryLocation o4_plus_24 = new MemoryLocation( Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(24));
       MemoryLocation o4_plus_32 = new MemoryLocation( Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(32));
       MemoryLocation o4_plus_40 = new MemoryLocation( Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(40));
       MemoryLocation o4_plus_48 = new MemoryLocation( Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(48));
       MemoryLocation o4_plus_56 = new MemoryLocation( Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(56));
       MIRLabel one_cleared =  new MIRLabel("platgen_label_one_cleared");
       MIRLabel two_cleared =  new MIRLabel("platgen_label_two_cleared");
       MIRLabel four_cleared =  new MIRLabel("platgen_label_four_cleared");
       MIRLabel clear_loop =  new MIRLabel("platgen_label_clear_loop");
       MIRLabel done =  new MIRLabel("platgen_label_done");
       // load newmem into o4
       add_comment("load newmem into o4");
       emit_g_pmove( Sparc64RegFileInfo.Sparc64Register._o4, newspace_objmem_loc);
       // rnd_up length to VMC_EOA_GRANULARITY, if needed.
       // The register g1 contains length_reg
       add_comment("round up length, if needed");
       add_comment("The register g1 contains length_reg");
       // This rounds the size up to VMC_EOA_GRANULARITY and needs a power of two. With a
       // granularity of 8, 13 becomes 20 & -8 = 16.
       emit_g_iadd(Sparc64RegFileInfo.Sparc64Register._g1, 
    		   MIRConstant.makeInt(VMConstants.VMC_EOA_GRANULARITY - 1));        
       emit_g_iand(Sparc64RegFileInfo.Sparc64Register._g1,
    		   MIRConstant.makeInt(-VMConstants.VMC_EOA_GRANULARITY));
       add_comment("load free-ptr into o5");
       emit_g_pmove( Sparc64RegFileInfo.Sparc64Register._o5, objmem_free_loc);
       add_comment("load objmem limit into g2");
       emit_g_pmove( Sparc64RegFileInfo.Sparc64Register._g2,
    		   objmem_limit_loc);
       // g2 contains the free space for allocation
       add_comment("g2 contains the free space for allocation");
       // g2 becomes limit minus free, the bytes left in new space.
       Sparc64InstructionSet.emit_subcc(
    		   Sparc64RegFileInfo.Sparc64Register._g2, 
    		   Sparc64RegFileInfo.Sparc64Register._o5, 
    		   Sparc64RegFileInfo.Sparc64Register._g2, 
			   this);
       // check for space and goto punt_form if there isn't room
		add_comment("check for space and goto punt_form if there isn't room");
		Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._g2,
				Sparc64RegFileInfo.Sparc64Register._g1, this);
		Sparc64InstructionSet.emit_bl_pt_icc (
		          	  BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_sb4_punt"),
		              this);
		Sparc64InstructionSet.emit_nop( this );

       
       // g2 is the start of the next free object
       add_comment("g2 is the start of the next free object");
       // o5 should be pointing to the allocated object
       add_comment("o5 should be pointing to the allocated object");
       // This is a bump allocation: o5 is the new object and g2 = o5 + size is the new free
       // pointer.
       emit_g_iadd( Sparc64RegFileInfo.Sparc64Register._o5,
               Sparc64RegFileInfo.Sparc64Register._g1,
               Sparc64RegFileInfo.Sparc64Register._g2
       );

	    // objmem_free_loc contains the start of the next free object
	    add_comment("objmem_free_loc contains the start of the next free object");
		emit_g_pmove( objmem_free_loc,
			  Sparc64RegFileInfo.Sparc64Register._g2);

	    // o4 will now contain o5 + start_of_offset, rounded up to a multiple of 8
	    add_comment("so make o4 point to the start of the offset where the bytes are to be cleared");
		// Clearing starts at the hash value field. The header, length and clint number are written
		// after the loop, so they are not cleared.
		emit_g_iadd( Sparc64RegFileInfo.Sparc64Register._o5,
			 MIRConstant.makeInt(
					 (
							 ( VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + (8 - 1) ) & -  8 
					 )
			 ),
			 Sparc64RegFileInfo.Sparc64Register._o4
		);
      	
       // If 1st member of clear pair doesn't start on 8-boundary, clear a single
       // word to guarantee that odd word and subsequent pair start on 8-boundary.
	    if ( (7 -  ( 
                       ( VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + (8 - 1)  ) & (8 - 1)  
           )) != 0 ) {
           // This is decided while generating code. With a hash value offset of 12, (12 + 7) & 7 =
           // 3 and 7 - 3 = 4, so the 4-byte word at 12 is cleared alone and pair clearing starts
           // at 16. With an offset of 16 the result is 0 and nothing extra is emitted. Any other
           // remainder is rejected.
           if ( (7 -  ( 
                           ( VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + (8 - 1) ) & (8 - 1) 
           )) == 4 ) {
       		add_comment("clear odd word");
       	    emit_g_imove(
                    o5_plus_start_of_offset,
                Sparc64RegFileInfo.Sparc64Register._g0
            );
		   }
		   else
		   {
			Debug.assert_( false, "Unexpected fastcall clear start offset");
			
		   }
		}
		// replace byte_count with integral-8 count of bytes to be cleared. Put in g1
	    // The register g1 contains length_reg
		add_comment("set byte count to be cleared");		  
		
		// The steps below clear only 8, 16, 32 and 64 byte blocks, so this count must be a
		// multiple of 8. Bits below 8 are never tested.
		Sparc64InstructionSet.emit_subcc(
				  Sparc64RegFileInfo.Sparc64Register._g1, 
				  MIRConstant.makeInt( (VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + (8 - 1)) & -8 ), 
                  Sparc64RegFileInfo.Sparc64Register._g1, 
                  this);
		// check for odd quadwords --- 16 bytes
		add_comment("check for odd quadwords --- 16 bytes");
		// if there isn't an odd word in length_reg branch to one_done
		add_comment("if there isn't an odd word in length_reg branch to one_done");
		// Clearing one block per set bit of the count leaves a multiple of 64 for the loop. For
		// example, 120 bytes clear 8, then 16, then 32, then one 64-byte pass.
		emit_g_iandeq(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(8), one_cleared);
		// clear 8 bytes
	    emit_g_lmove( o4_plus_0, Sparc64RegFileInfo.Sparc64Register._g0);

		Sparc64InstructionSet.emit_add( 
				Sparc64RegFileInfo.Sparc64Register._o4, 
				MIRConstant.makeInt(8), 
				Sparc64RegFileInfo.Sparc64Register._o4, 
				this);
		Sparc64InstructionSet.emit_subcc(
				Sparc64RegFileInfo.Sparc64Register._g1, 
				MIRConstant.makeInt(8), 
				Sparc64RegFileInfo.Sparc64Register._g1, 
				this);

        add_comment(one_cleared);
        // check for even quadwords
        add_comment("check for even quadwords");
        emit_g_iandeq(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(16), two_cleared);
		// clear 16 bytes
	    emit_g_lmove( o4_plus_0, Sparc64RegFileInfo.Sparc64Register._g0);
	    emit_g_lmove( o4_plus_8, Sparc64RegFileInfo.Sparc64Register._g0);

		Sparc64InstructionSet.emit_add( 
				Sparc64RegFileInfo.Sparc64Register._o4, 
				MIRConstant.makeInt(16), 
				Sparc64RegFileInfo.Sparc64Register._o4, 
				this);
		Sparc64InstructionSet.emit_subcc(
				Sparc64RegFileInfo.Sparc64Register._g1, 
				MIRConstant.makeInt(16), 
				Sparc64RegFileInfo.Sparc64Register._g1, 
				this);

        add_comment(two_cleared);

        emit_g_iandeq(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(32), four_cleared);
		// clear 32 bytes
	    emit_g_lmove( o4_plus_0, Sparc64RegFileInfo.Sparc64Register._g0);
	    emit_g_lmove( o4_plus_8, Sparc64RegFileInfo.Sparc64Register._g0);
	    emit_g_lmove( o4_plus_16, Sparc64RegFileInfo.Sparc64Register._g0);
	    emit_g_lmove( o4_plus_24, Sparc64RegFileInfo.Sparc64Register._g0);

		Sparc64InstructionSet.emit_add( 
				Sparc64RegFileInfo.Sparc64Register._o4, 
				MIRConstant.makeInt(32), 
				Sparc64RegFileInfo.Sparc64Register._o4, 
				this);
		Sparc64InstructionSet.emit_subcc(
				Sparc64RegFileInfo.Sparc64Register._g1, 
				MIRConstant.makeInt(32), 
				Sparc64RegFileInfo.Sparc64Register._g1, 
				this);

        add_comment(four_cleared);
        // A count of zero here, including an empty body, skips the loop entirely.
        emit_g_iandeq(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(-64), done);

        add_comment(clear_loop);
       
		emit_g_lmove( o4_plus_0, Sparc64RegFileInfo.Sparc64Register._g0);
		emit_g_lmove( o4_plus_8, Sparc64RegFileInfo.Sparc64Register._g0);
		emit_g_lmove( o4_plus_16, Sparc64RegFileInfo.Sparc64Register._g0);
		emit_g_lmove( o4_plus_24, Sparc64RegFileInfo.Sparc64Register._g0);
		emit_g_lmove( o4_plus_32, Sparc64RegFileInfo.Sparc64Register._g0);
		emit_g_lmove( o4_plus_40, Sparc64RegFileInfo.Sparc64Register._g0);
		emit_g_lmove( o4_plus_48, Sparc64RegFileInfo.Sparc64Register._g0);
		emit_g_lmove( o4_plus_56, Sparc64RegFileInfo.Sparc64Register._g0);

		Sparc64InstructionSet.emit_add( 
				Sparc64RegFileInfo.Sparc64Register._o4, 
				MIRConstant.makeInt(64), 
				Sparc64RegFileInfo.Sparc64Register._o4, 
				this);
		Sparc64InstructionSet.emit_subcc(
				Sparc64RegFileInfo.Sparc64Register._g1, 
				MIRConstant.makeInt(64), 
				Sparc64RegFileInfo.Sparc64Register._g1, 
				this);
		/* compare length_reg is zero. if not go to clear loop */
		add_comment("compare length_reg is zero, if not go to clear_loop");
		// The loop ends only on exactly zero, which holds because the count is a multiple of 64 on
		// entry.
		Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(0), this);    
	    Sparc64InstructionSet.emit_bne_pn_icc (
        		this.makeBranchTarget( clear_loop),
            this);
    Sparc64InstructionSet.emit_nop( this );
    add_comment( done);

	// build the header, length and clint number of the new array, then return it in o0
	emit_g_imove( 
		          Sparc64RegFileInfo.Sparc64Register._o4, 
			      MIRConstant.makeInt(VMConstants.VMC_EOHDR_MEMORY_NEW | VMConstants.VMC_EOSB4ARRAY_HDR_INIT));
	// The length field gets the element count from o2, not the byte size. o4 and g1 are reused as
	// scratch now that clearing is done.
	emit_g_imove(new_array_len_loc, Sparc64RegFileInfo.Sparc64Register._o2);
	emit_g_imove(new_array_header_loc, Sparc64RegFileInfo.Sparc64Register._o4);
	emit_g_imove(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(VMConstants.VMC_JON_WKCN_ARRAY_OF_INT));
	emit_g_imove(new_array_clint_num_loc, Sparc64RegFileInfo.Sparc64Register._g1);
	// o0 is overwritten last because it held the context pointer until the new-space lookup.
	emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o0, Sparc64RegFileInfo.Sparc64Register._o5);
	Sparc64InstructionSet.emit_retl( this );
	Sparc64InstructionSet.emit_nop( this );
	}

    /**
     * This emits the slow path for 4-byte-element array creation. It calls the runtime allocator
     * through the JIT runtime function table. If the execution environment then holds a pending
     * exception, it tail-jumps to the exception dispatcher. Otherwise it returns the allocator's
     * result.
     */
    protected void emit_joezrt_newarray_sb4_punt() {
        MachineRegister[] preserves_ = {Sparc64RegFileInfo.Sparc64Register._o0,
                Sparc64RegFileInfo.Sparc64Register._o3,
                Sparc64RegFileInfo.Sparc64Register._o4,
                Sparc64RegFileInfo.Sparc64Register._o5,
                Sparc64RegFileInfo.Sparc64Register._g1,
                Sparc64RegFileInfo.Sparc64Register._g2};
        MachineRegister[] noPreserves_ = new MachineRegister[] {};
        MIRLabel except = new MIRLabel("platgen_label_except");
        // [o0] + EOCONTEXT_OFF_EE - EOPTR_EOTAG_OTHERU; not used below, ee_loc_i0 is used instead
        new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o0,
                VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
        // [i0] + EOCONTEXT_OFF_EE - EOPTR_EOTAG_OTHERU
        MemoryLocation ee_loc_i0 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._i0,
                                            VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
        // [o4] + JOE_EXEC_ENV_OFF_JAVA_EX - EOPTR_EOTAG_OLD
        MemoryLocation exc_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4,
                                          VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX - VMConstants.VMC_EOPTR_EOTAG_OLD);
        // [i0] + EOCONTEXT_OFF_JIT_RUNTIME_FNS - EOPTR_EOTAG_OTHERU +
        //        JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION * wordsize
        MemoryLocation disp_exc_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._i0,
                        VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION * _frame.wordsize());
        
        // [i0] + EOCONTEXT_OFF_JIT_RUNTIME_FNS - EOPTR_EOTAG_OTHERU +
        //        JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB4 * wordsize
        MemoryLocation calling_joezrt_newarray_sb4 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._i0,
                        VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB4 * _frame.wordsize());
        // After this frame setup the caller's o0, o1 and o2 are read as i0, i1 and i2, and the
        // restores below hand back the caller's window.
        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        // Move the address of joezrt_newarray_sb4 to o3
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o3, calling_joezrt_newarray_sb4);
        // The arguments for joezrt_newarray_sb4 are o0, o1 and o2
        add_comment("prepare to call the punt call with the arguments in o0, o1 and o2");
        // Move i0 to o0
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o0, Sparc64RegFileInfo.Sparc64Register._i0);
        // Move i1 to o1
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o1, Sparc64RegFileInfo.Sparc64Register._i1);
        // Move i2 to o2
        emit_g_imove(Sparc64RegFileInfo.Sparc64Register._o2, Sparc64RegFileInfo.Sparc64Register._i2);

        // Call joezrt_newarray_sb4
        add_comment("call o3 and after the callee is done, the instruction to be executed is in o7. So that's the reason for o7");
        // jmpl writes its own address to o7 so the runtime returns here. The nop fills the delay
        // slot.
        Sparc64InstructionSet.emit_jmpl(Sparc64RegFileInfo.Sparc64Register._o3, MIRConstant.makeInt(0), Sparc64RegFileInfo.Sparc64Register._o7,
                this);
        // add a nop in the delayed slot
        Sparc64InstructionSet.emit_nop(this);
        emit(LIRFrameCleanupProxy.makeFastcall(true));
        add_comment("move ee_loc_io to o4");
        add_comment("o4 will now contain the ee slot");
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o4, ee_loc_i0);
        // move the exception slot into o5
        add_comment("Check on exception slot in ee");
        // exc_loc is relative to o4, so the ee load just above must come first.
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o5, exc_loc);
        // Did an exception occur?
        add_comment("did an exception occur?");
        Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._o5, MIRConstant.makeInt(0), this);
        // Yes, we have an exception.  Branch to label except
        add_comment("jump if yes");
        // xcc tests the full 64-bit exception slot. The hint is predict-not-taken because the
        // exception path is rare.
        Sparc64InstructionSet.emit_bne_pn_xcc(makeBranchTarget(except), this);
        // Load i2 from i1 in the delayed slot of the branch
        add_comment("move jit_frame in i1 to i2 -- delayed slot");
        // This move sits in the branch delay slot without annul, so it runs on both paths. On the
        // exception path it puts the prev_frame argument in i2, which the restore in the jmpl
        // delay slot turns into o2.
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._i2, Sparc64RegFileInfo.Sparc64Register._i1);
        add_comment("no, just return whatever our callee returned");
        Sparc64InstructionSet.emit_ret(this);
        // The restore in ret's delay slot pops the window and copies the runtime call's o0 into
        // the caller's o0 as the return value.
        Sparc64InstructionSet.emit_restore(Sparc64RegFileInfo.Sparc64Register._g0, Sparc64RegFileInfo.Sparc64Register._o0, Sparc64RegFileInfo.Sparc64Register._o0, this);

        // Exception!
        add_comment(except);
        add_comment("workaround brain-dead Solaris linker that won't relocate PIC");
        add_comment("IMM22 relocations in shared libraries");
        // Load the address of dispatch_exception in o4.
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o4, disp_exc_loc);
        // Move exception to i1 for disp excp.
        add_comment("o5 containts exception, the 2nd argument to sjoezrt_dispatch_excpetion. So place that in i1");
        // The exception is written to i1, not o1, because the coming restore makes i1 the caller's
        // o1.
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._i1, Sparc64RegFileInfo.Sparc64Register._o5);
        // Call disp_exc.
        add_comment("i.e. ba to sjoezrt_dispatch_exception");
        // The link goes to g0 so o7 is not overwritten. The restore in the delay slot runs before
        // the dispatcher's first instruction, so the dispatcher sees i0, i1 and i2 as o0, o1 and
        // o2 in the caller's window.
        Sparc64InstructionSet.emit_jmpl(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(0), Sparc64RegFileInfo.Sparc64Register._g0, this);
        add_comment("with ctx in %o0, exception in %o1, prev_frame in %o2,") ;
        add_comment("throw pc in %o7");
        // Do a restore in the delayed slot of jmpl
        Sparc64InstructionSet.emit_restore(Sparc64RegFileInfo.Sparc64Register._g0, MIRConstant.makeInt(0), Sparc64RegFileInfo.Sparc64Register._g0, this);
        
    }

    /**
     * This emits the leaf fast path for 8-byte-element arrays. It takes the context in o0 and the
     * length in o2. It bump-allocates from new space, zeroes the body, writes the header, length
     * and class number, and returns the array in o0. A bad length or too little room jumps to
     * sjoezfc_joezrt_newarray_sb8_punt.
     */
    protected void emit_joezrt_newarray_sb8() {
        MachineRegister[] preserves_ = {Sparc64RegFileInfo.Sparc64Register._o0,
                Sparc64RegFileInfo.Sparc64Register._o3,
                Sparc64RegFileInfo.Sparc64Register._o4,
                Sparc64RegFileInfo.Sparc64Register._o5,
                Sparc64RegFileInfo.Sparc64Register._g1,
                Sparc64RegFileInfo.Sparc64Register._g2};
        MachineRegister[] noPreserves_ = new MachineRegister[] {};

        // Header word of the new array, i.e. [o5] + 0
        MemoryLocation new_array_header_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o5,
                                          MIRConstant.makeInt(0));
        // Location of the length field in a new array, i.e. [o5] + offset
        MemoryLocation new_array_len_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o5,
                                        VMConstants.VMC_EOFARRAY_OFF_LEN);
        // NOTE: new_array_len_loc, new_array_header_loc and new_array_clint_num_loc
        // are all relative to o5.
        
        // Location of the clint_num field, i.e. [o5] + offset
        MemoryLocation new_array_clint_num_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o5, 
                                            VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM);
        // [o0] + EOCONTEXT_OFF_JIT_RUNTIME_FNS - EOPTR_EOTAG_OTHERU +
        //        JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB8 * wordsize
        MemoryLocation calling_joezfc_joezrt_newarray_sb8_punt =
         new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o0, 
                        VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB8 * _frame.wordsize());

        // g1 = length * 8
        emit_g_ishl(Sparc64RegFileInfo.Sparc64Register._o2, MIRConstant.makeInt(3) /*shift_amount*/, Sparc64RegFileInfo.Sparc64Register._g1);
        // Sign extend g1
        Sparc64InstructionSet.emit_sra(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(0), Sparc64RegFileInfo.Sparc64Register._g1, this);
        // Add the offset of the first element to get the total size
        emit_g_iadd(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(VMConstants.VMC_EOSB8ARRAY_OFF_REF), Sparc64RegFileInfo.Sparc64Register._g1);
        // Punt if the computed size is less than the length
        Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._g1, Sparc64RegFileInfo.Sparc64Register._o2, this);
        // The bl reads the 32-bit condition codes, so this is a signed 32-bit test of size against
        // length. A negative length or a shift that wraps punts here. For example, length
        // 0x20000000 shifts to 0 in 32 bits, the size becomes just VMC_EOSB8ARRAY_OFF_REF, and
        // that is less than the length.
        Sparc64InstructionSet.emit_bl_pt_icc(BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_sb8_punt"), this);
        Sparc64InstructionSet.emit_nop(this);
        
        // The new space objmem is at [o0] + EOCONTEXT_OFF_ACTIVE_OBJMEMS + EOA_OBJMEM_NEW * EOA_OBJMEM_SIZE - EOPTR_EOTAG_OTHERU
        MemoryLocation newspace_objmem_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o0,
 VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS + VMConstants.VMC_EOA_OBJMEM_NEW * VMConstants.VMC_EOA_OBJMEM_SIZE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
        // Address of objmem_free_loc = [o4] + EOM_OBJMEM_OFF_FREE
        MemoryLocation objmem_free_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4, VMConstants.VMC_EOM_OBJMEM_OFF_FREE);
        // Address of objmem_limit_loc = [o4] + EOM_OBJMEM_OFF_LIMIT
        MemoryLocation objmem_limit_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4, VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT);
        // The object starts at the start of the hash value field
        MemoryLocation o5_plus_start_of_offset = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o5, VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL);
        // Double-word slots relative to o4, used to clear the array 8 bytes at a time
        MemoryLocation o4_plus_0 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(0));
        MemoryLocation o4_plus_8 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(8));
        MemoryLocation o4_plus_16 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(16));
        MemoryLocation o4_plus_24 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(24));
        MemoryLocation o4_plus_32 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(32));
        MemoryLocation o4_plus_40 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(40));
        MemoryLocation o4_plus_48 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(48));
        MemoryLocation o4_plus_56 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(56));
        // We need labels to construct the branches
        MIRLabel one_cleared = new MIRLabel("platgen_label_one_cleared");
        MIRLabel two_cleared =  new MIRLabel("platgen_label_two_cleared");
        MIRLabel four_cleared = new MIRLabel("platgen_label_four_cleared");
        MIRLabel clear_loop = new MIRLabel("platgen_label_clear_loop");
        MIRLabel done = new MIRLabel("platgen_label_done");
        add_comment("load newmem into o4");
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o4, newspace_objmem_loc);
        
        // load the free pointer from newmem
        add_comment("round up length, if needed");
        add_comment("The register g1 contains length_reg");
        add_comment("load free-ptr into o5");
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o5, objmem_free_loc);
        // New space limit is then obtained
        add_comment("load objmem limit into g2");
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._g2, objmem_limit_loc);
        add_comment("g2 contains the free space for allocation");
        // Compute the free space
        Sparc64InstructionSet.emit_subcc(Sparc64RegFileInfo.Sparc64Register._g2, Sparc64RegFileInfo.Sparc64Register._o5, Sparc64RegFileInfo.Sparc64Register._g2, this);
        // Compare to required size
        add_comment("check for space and goto punt_form if there isn't room");
        // The free space in g2 is compared as a signed 32-bit value against the size in g1. If it
        // is smaller, the stub punts before anything is written to the objmem.
        Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._g2, Sparc64RegFileInfo.Sparc64Register._g1, this);
        // Branch to the punt routine if there is not enough room
        Sparc64InstructionSet.emit_bl_pt_icc(BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_sb8_punt"), this);
        // Fill the branch delay slot
        Sparc64InstructionSet.emit_nop(this);
        // From here on, the array has to be allocated.
        // New objmem->free = objmem->free + length_reg
        add_comment(("g2 is the start of the next free object"));
        add_comment("o5 should be pointing to the allocated object");
        // o5 keeps the object's start, and only g2 receives the new free pointer. The free pointer
        // is stored back before clearing begins, so the space is claimed even though the header is
        // written last.
        emit_g_iadd(Sparc64RegFileInfo.Sparc64Register._o5, Sparc64RegFileInfo.Sparc64Register._g1, Sparc64RegFileInfo.Sparc64Register._g2);
        // Store the new free pointer back into the new objmem
        add_comment("objmem_free_loc contains the start of the next free object");
        emit_g_pmove(objmem_free_loc, Sparc64RegFileInfo.Sparc64Register._g2);

        // o4 = start of the clearing area, rounded up to the next 8-byte double word
        add_comment("so make o4 point to the start of the offset where the bytes are to be cleared");
        // Clearing starts at the hash value field rounded up to 8 bytes, so every store in the
        // paths below is a double-word store.
        emit_g_iadd(Sparc64RegFileInfo.Sparc64Register._o5, MIRConstant.makeInt((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & ~7), Sparc64RegFileInfo.Sparc64Register._o4);
        // If the clearing area does not start on an 8-byte boundary,
        // the leading odd word is cleared separately
        if ((7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & 7)) != 0) {
            if ((7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & 7)) == 4) {
                add_comment("clear odd word");
                emit_g_imove(o5_plus_start_of_offset, Sparc64RegFileInfo.Sparc64Register._g0);
            }
            else {
                Debug.assert_(false, "Unexpected fastcall clear start offset");
            }
            
        }
        add_comment("set byte count to be cleared");
        // g1 becomes the byte count from o4 to the end of the object. The clearing below only
        // reaches zero if this count is a multiple of 8.
        Sparc64InstructionSet.emit_subcc(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & ~7), Sparc64RegFileInfo.Sparc64Register._g1, this);
        // Now g1 has the number of bytes to clear
        add_comment("check for odd quadwords --- 16 bytes");
        add_comment("if there isn't an odd word in length_reg branch to one_done");
        // This strips the 8, 16 and 32 bits of the count in turn, leaving a multiple of 64 for the
        // loop. For example, 200 bytes clears one double word, skips the 16 and 32 steps, then
        // runs the loop twice.
        emit_g_iandeq(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(8), one_cleared);
        emit_g_lmove(o4_plus_0, Sparc64RegFileInfo.Sparc64Register._g0);
        // Advance o4 past the cleared double word
        Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(8), Sparc64RegFileInfo.Sparc64Register._o4, this);
        Sparc64InstructionSet.emit_subcc(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(8), Sparc64RegFileInfo.Sparc64Register._g1, this);
        add_comment(one_cleared);
        add_comment("check for even quadwords");
        emit_g_iandeq(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(16), two_cleared);
        emit_g_lmove(o4_plus_0, Sparc64RegFileInfo.Sparc64Register._g0);
        emit_g_lmove(o4_plus_8, Sparc64RegFileInfo.Sparc64Register._g0);
        Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(16), Sparc64RegFileInfo.Sparc64Register._o4, this);
        Sparc64InstructionSet.emit_subcc(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(16), Sparc64RegFileInfo.Sparc64Register._g1, this);
        add_comment(two_cleared);
        emit_g_iandeq(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(32), four_cleared);
        emit_g_lmove(o4_plus_0, Sparc64RegFileInfo.Sparc64Register._g0);
        emit_g_lmove(o4_plus_8, Sparc64RegFileInfo.Sparc64Register._g0);
        emit_g_lmove(o4_plus_16, Sparc64RegFileInfo.Sparc64Register._g0);
        emit_g_lmove(o4_plus_24, Sparc64RegFileInfo.Sparc64Register._g0);
        Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(32), Sparc64RegFileInfo.Sparc64Register._o4, this);
        Sparc64InstructionSet.emit_subcc(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(32), Sparc64RegFileInfo.Sparc64Register._g1, this);
        // The -64 mask skips the loop when fewer than 64 bytes remain, so a zero count never
        // enters a loop that would run past the object.
        add_comment(four_cleared);
        // Skip the loop if no whole 64-byte blocks remain
        emit_g_iandeq(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(-64), done);
        add_comment(clear_loop);
        // Here 64 bytes are cleared by 8 double word stores
        emit_g_lmove(o4_plus_0, Sparc64RegFileInfo.Sparc64Register._g0);
        emit_g_lmove(o4_plus_8, Sparc64RegFileInfo.Sparc64Register._g0);
        emit_g_lmove(o4_plus_16, Sparc64RegFileInfo.Sparc64Register._g0);
        emit_g_lmove(o4_plus_24, Sparc64RegFileInfo.Sparc64Register._g0);
        emit_g_lmove(o4_plus_32, Sparc64RegFileInfo.Sparc64Register._g0);
        emit_g_lmove(o4_plus_40, Sparc64RegFileInfo.Sparc64Register._g0);
        emit_g_lmove(o4_plus_48, Sparc64RegFileInfo.Sparc64Register._g0);
        emit_g_lmove(o4_plus_56, Sparc64RegFileInfo.Sparc64Register._g0);
        Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(64), Sparc64RegFileInfo.Sparc64Register._o4, this);
        Sparc64InstructionSet.emit_subcc(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(64), Sparc64RegFileInfo.Sparc64Register._g1, this);
        // Loop while g1 is not 0
        add_comment("compare length_reg is zero, if not go to clear_loop");
        // The loop stops only when g1 is exactly 0. This relies on the earlier steps leaving a
        // multiple of 64.
        Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(0), this);
        Sparc64InstructionSet.emit_bne_pn_icc(makeBranchTarget(clear_loop), this);
        Sparc64InstructionSet.emit_nop(this);
        // Now write the header, the length and the clint_num into the new array
        add_comment(done);
        // o4 is no longer needed for clearing and is reused as scratch for the header word.
        emit_g_imove(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(VMConstants.VMC_EOHDR_MEMORY_NEW |
                                  VMConstants.VMC_EOSB8ARRAY_HDR_INIT));
        emit_g_imove(new_array_len_loc, Sparc64RegFileInfo.Sparc64Register._o2);
        // The header, length and clint_num are written only after clearing, so zeroing never
        // overwrites them, even if they fall inside the cleared range.
        emit_g_imove(new_array_header_loc, Sparc64RegFileInfo.Sparc64Register._o4);
        emit_g_imove(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(VMConstants.VMC_JON_WKCN_ARRAY_OF_LONG));
        // store the class number into the clint_num field
        emit_g_imove(new_array_clint_num_loc, Sparc64RegFileInfo.Sparc64Register._g1);
        // return the new array in o0
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o0, Sparc64RegFileInfo.Sparc64Register._o5);
        // No window was saved in this stub, so retl returns through the caller's o7 with the array
        // in o0.
        Sparc64InstructionSet.emit_retl(this);
        Sparc64InstructionSet.emit_nop(this);
    }
    /**
     * Emits the slow path of <code>newarray_sb8</code>: calls the runtime function
     * and dispatches a pending exception, if there is one.
     */
    protected void emit_joezrt_newarray_sb8_punt(){

	// Registers handed to the fastcall frame setup. After setup, the caller's arguments are read
	// from i0 to i2.
	MachineRegister[] preserves_        = { Sparc64Register._o0, Sparc64Register._o3, Sparc64Register._o4,
						Sparc64Register._o5, Sparc64Register._g1, Sparc64Register._g2 };
	MachineRegister[] noPreserves_      = { };

	//Labels and memory locations
	MIRLabel except = new MIRLabel("platgen_label_except");

	MemoryLocation ee_loc_o0        = new MemoryLocation(Sparc64Register._o0,  VMConstants.VMC_EOCONTEXT_OFF_EE
							 -VMConstants.VMC_EOPTR_EOTAG_OTHERU);
        
	MemoryLocation ee_loc_i0        = new MemoryLocation(Sparc64Register._i0,  VMConstants.VMC_EOCONTEXT_OFF_EE
							 -VMConstants.VMC_EOPTR_EOTAG_OTHERU);
        
	// Based on o4, which holds the ee pointer loaded through ee_loc_i0, so it subtracts the OLD
	// tag instead of OTHERU.
	MemoryLocation exc_loc          = new MemoryLocation(Sparc64Register._o4,  VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX
							 - VMConstants.VMC_EOPTR_EOTAG_OLD);

	// Slot address is table offset minus tag plus index times word size; for example, index 5 with
	// 8-byte words adds 40.
	MemoryLocation disp_exc_loc     = new MemoryLocation(Sparc64Register._i0, VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
							     - VMConstants.VMC_EOPTR_EOTAG_OTHERU
							     +  (VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION
								 * _frame.wordsize()));

	MemoryLocation calling_joezrt_newarray_sb8 = new MemoryLocation(Sparc64Register._i0, VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
									- VMConstants.VMC_EOPTR_EOTAG_OTHERU
									+ (VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB8
									    * _frame.wordsize()));
	
	emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_)); // sets up the stack frame including the return address
	
	emit_g_pmove(Sparc64Register._o3, calling_joezrt_newarray_sb8);

	//Call sjoezrt_newarray_sb8, o3 holds its address

	add_comment("prepare to call the punt call with the arguments in o0, o1 and o2");

	// Copies the caller's arguments (now in i0 to i2) into o0 to o2 for the runtime call. The
	// count in i2 is moved as an int.
	emit_g_pmove(Sparc64Register._o0, Sparc64Register._i0);
	emit_g_pmove(Sparc64Register._o1, Sparc64Register._i1);
	emit_g_imove(Sparc64Register._o2, Sparc64Register._i2);

	// The link goes into o7 so the runtime returns here. The nop fills the delay slot.
	Sparc64InstructionSet.emit_jmpl(Sparc64Register._o3, MIRConstant.makeInt(0), Sparc64Register._o7, this);
	Sparc64InstructionSet.emit_nop(this);
	
	emit(LIRFrameCleanupProxy.makeFastcall(true));

	add_comment("move ee_loc_io to o4");
	add_comment("o4 will now contain the ee slot");
	// The context is read from i0 because the call has replaced o0 with its result.
	emit_g_pmove(Sparc64Register._o4, ee_loc_i0);

	add_comment("Check on exception slot in ee");
	emit_g_pmove(Sparc64Register._o5, exc_loc);

	add_comment("did an exception occur?");
        
	Sparc64InstructionSet.emit_cmp(Sparc64Register._o5,MIRConstant.makeInt(0), this);

	add_comment("jump if yes");

	// branch to the exception path if an exception is pending
	Sparc64InstructionSet.emit_bne_pn_xcc(makeBranchTarget(except), this);

	add_comment("move jit_frame in i1 to i2 -- delayed slot");
	// This sits in the branch delay slot, so it runs on both paths. On the exception path the
	// restore turns it into the third argument (o2).
	emit_g_pmove(Sparc64Register._i2, Sparc64Register._i1);

	add_comment("no, just return whatever our callee returned");
	Sparc64InstructionSet.emit_ret(this);
	// Runs in the ret delay slot. It copies the callee's o0 into the caller's o0, so the runtime's
	// result is returned unchanged.
	Sparc64InstructionSet.emit_restore(Sparc64Register._g0, Sparc64Register._o0, Sparc64Register._o0, this);

	add_comment(except);

	add_comment("workaround brain-dead Solaris linker that won't relocate PIC");
	add_comment("IMM22 relocations in shared libraries");

	// load the address of sjoezrt_dispatch_exception into o4
	emit_g_pmove(Sparc64Register._o4, disp_exc_loc);
	add_comment("o5 containts exception, the 2nd argument to sjoezrt_dispatch_excpetion. So place that in i1");
	// After the restore, i1 becomes the caller's o1, the second argument to the dispatcher.
	emit_g_pmove(Sparc64Register._i1, Sparc64Register._o5);


	add_comment("i.e. ba to sjoezrt_dispatch_exception");

	// Linking into g0 makes this a tail jump: the dispatcher returns straight to our caller. jmpl
	// reads o4 before the delay-slot restore switches windows. The restore pops the frame, so i0
	// to i2 arrive as o0 to o2.
	Sparc64InstructionSet.emit_jmpl(Sparc64Register._o4, MIRConstant.makeInt(0),Sparc64Register._g0, this);
	/* 
	 * i1 contains the exception as set up above
	 */
	Sparc64InstructionSet.emit_restore(Sparc64Register._g0, MIRConstant.makeInt(0),Sparc64Register._g0, this);

    }


    /**
     * Emits the inline fast path of <code>newarray_float</code>, which allocates and
     * clears the array in the new space and punts to the slow path if there is no room.
     */
    protected void emit_joezrt_newarray_float(){	
	
	MachineRegister[] preserves_        = { Sparc64Register._o0, Sparc64Register._o3, Sparc64Register._o4,
						Sparc64Register._o5, Sparc64Register._g1, Sparc64Register._g2 };
	MachineRegister[] noPreserves_      = { };

	MemoryLocation new_array_header_loc = new MemoryLocation(Sparc64Register._o5, MIRConstant.makeInt(0)); // array header
	MemoryLocation new_array_len_loc = new MemoryLocation(Sparc64Register._o5, VMConstants.VMC_EOFARRAY_OFF_LEN); // array length
	MemoryLocation new_array_clint_num_loc = new MemoryLocation(Sparc64Register._o5, VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM); // array clint_num
	MemoryLocation calling_joezrt_newarray_float = new MemoryLocation(Sparc64Register._o0, VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
							 - VMConstants.VMC_EOPTR_EOTAG_OTHERU
							 + (VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_FLOAT
							  * _frame.wordsize()));

	// the count in o2 is in units of elements, not bytes

	// inline the fast case, punt otherwise
	emit_g_ishl(Sparc64Register._o2, MIRConstant.makeInt(2), Sparc64Register._g1);
	// sign-extend the byte count
	Sparc64InstructionSet.emit_sra(Sparc64Register._g1, MIRConstant.makeInt(0), Sparc64Register._g1, this);

	// adjust for header
	// object == header + length + data
	emit_g_iadd(Sparc64Register._g1, MIRConstant.makeInt(VMConstants.VMC_EOFLTARRAY_OFF_REF), Sparc64Register._g1);

	// punt if the total size is smaller than the count in o2
	Sparc64InstructionSet.emit_cmp(Sparc64Register._g1,Sparc64Register._o2, this);
	// The compare uses the signed 32-bit (icc) flags, so a byte size that wrapped below the count
	// goes to the slow path.
	Sparc64InstructionSet.emit_bl_pt_icc(BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_float_punt"), this);
	Sparc64InstructionSet.emit_nop(this);

	// Set up pointers to all the memory locations needed by the floating point array.
	MemoryLocation newspace_objmem_loc = new MemoryLocation(Sparc64Register._o0, VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS + VMConstants.VMC_EOA_OBJMEM_NEW*VMConstants.VMC_EOA_OBJMEM_SIZE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
	MemoryLocation objmem_free_loc = new MemoryLocation(Sparc64Register._o4,VMConstants.VMC_EOM_OBJMEM_OFF_FREE);
	MemoryLocation objmem_limit_loc = new MemoryLocation(Sparc64Register._o4,VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT);

	MemoryLocation o5_plus_start_of_offset       = new MemoryLocation(Sparc64Register._o5,VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL);

	MemoryLocation o4_plus_0       = new MemoryLocation(Sparc64Register._o4, MIRConstant.makeInt(0));
	MemoryLocation o4_plus_8       = new MemoryLocation(Sparc64Register._o4, MIRConstant.makeInt(8));
	MemoryLocation o4_plus_16       = new MemoryLocation(Sparc64Register._o4, MIRConstant.makeInt(16));
	MemoryLocation o4_plus_24       = new MemoryLocation(Sparc64Register._o4, MIRConstant.makeInt(24));
	MemoryLocation o4_plus_32       = new MemoryLocation(Sparc64Register._o4, MIRConstant.makeInt(32));
	MemoryLocation o4_plus_40       = new MemoryLocation(Sparc64Register._o4, MIRConstant.makeInt(40));
	MemoryLocation o4_plus_48       = new MemoryLocation(Sparc64Register._o4, MIRConstant.makeInt(48));
	MemoryLocation o4_plus_56       = new MemoryLocation(Sparc64Register._o4, MIRConstant.makeInt(56));

	MIRLabel one_cleared = new MIRLabel("platgen_label_one_cleared");
	MIRLabel two_cleared = new MIRLabel("platgen_label_two_cleared");
	MIRLabel four_cleared = new MIRLabel("platgen_label_four_cleared");
	MIRLabel clear_loop = new MIRLabel("platgen_label_clear_loop");
	MIRLabel done = new MIRLabel("platgen_label_done");

	//# newmem pointer, points to newspace_objmem
	add_comment("load newmem into o4");
	emit_g_pmove(Sparc64Register._o4, newspace_objmem_loc);

	//# round up length, if needed
	add_comment("round up length, if needed");
	add_comment("The register g1 contains length_reg");

	// g1 contains the size
	emit_g_iadd(Sparc64Register._g1, MIRConstant.makeInt(VMConstants.VMC_EOA_GRANULARITY-1));
	emit_g_iand(Sparc64Register._g1, MIRConstant.makeInt(-VMConstants.VMC_EOA_GRANULARITY));

	add_comment(  "load free-ptr into o5");
	emit_g_pmove(Sparc64Register._o5,objmem_free_loc);

	add_comment(  "load objmem limit into g2");
	emit_g_pmove( Sparc64Register._g2, objmem_limit_loc);

	add_comment(  "g2 contains the free space for allocation");
	// g2 = limit - free, the bytes left in new space.
	Sparc64InstructionSet.emit_subcc( Sparc64Register._g2, Sparc64Register._o5,  Sparc64Register._g2, this);

	add_comment(  "check for space and goto punt_form if there isn't room");
	// g1 contains the size needed and g2 contains the amount of free space
	Sparc64InstructionSet.emit_cmp(Sparc64Register._g2, Sparc64Register._g1, this);
	// Signed compare: if fewer bytes are free than needed, punt. Nothing has been stored yet, so
	// the slow path sees the free pointer unchanged.
	Sparc64InstructionSet.emit_bl_pt_icc(BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_float_punt"), this);
	Sparc64InstructionSet.emit_nop(this);

	add_comment("g2 is the start of the next free object");
	add_comment("o5 should be pointing to the allocated object");
	// The free pointer is bumped before the clearing, so the whole object is reserved first.
	emit_g_iadd(Sparc64Register._o5, Sparc64Register._g1,Sparc64Register._g2);
	add_comment("objmem_free_loc contains the start of the next free object");
	emit_g_pmove(objmem_free_loc,Sparc64Register._g2);

	// we clear none, one, two, four or with loop
	// the quadword clears must be aligned

	add_comment("so make o4 point to the start of the offset where the bytes are to be cleared");	
	// o4 starts at the hash-value offset rounded up to 8, so the 8-byte stores below stay aligned.
	emit_g_iadd( Sparc64Register._o5, MIRConstant.makeInt((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL+7) & ~7), Sparc64Register._o4);

	// Decided at compile time. For example, an offset of 12 rounds to 16 and leaves one 4-byte
	// word (12..15) for the store below. An offset of 16 leaves none.
	if ((7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL+7) & 7)) != 0){
	    if ((7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL+7) & 7)) == 4 ){
		add_comment("clear odd word");
		emit_g_imove(o5_plus_start_of_offset, Sparc64Register._g0);
	    } else
		Debug.assert_(false, "Unexpected fastcall clear start offset");
	}
	//# o4 points to start of aligned region to be cleared

	add_comment("set byte count to be cleared");	
	// g1 now counts the bytes from the aligned start to the object end. The steps below need it to
	// be a multiple of 8, or the 64-byte loop never reaches zero.
	Sparc64InstructionSet.emit_subcc( Sparc64Register._g1, MIRConstant.makeInt((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL+7) & ~7), Sparc64Register._g1, this);

	add_comment("check for odd quadwords --- 16 bytes");
	add_comment("if there isn't an odd word in length_reg branch to one_done");
	// The 8, 16 and 32 bits of g1 each clear one chunk, and the 64-byte loop handles the rest. For
	// example, 120 bytes = 8 + 16 + 32 + one loop pass.
	emit_g_iandeq(Sparc64Register._g1, MIRConstant.makeInt(8), one_cleared);

	emit_g_lmove(o4_plus_0,Sparc64Register._g0);
	Sparc64InstructionSet.emit_add(Sparc64Register._o4, MIRConstant.makeInt(8), Sparc64Register._o4, this);
	Sparc64InstructionSet.emit_subcc(Sparc64Register._g1, MIRConstant.makeInt(8), Sparc64Register._g1, this);
	add_comment( one_cleared);

	add_comment("check for even quadwords");
	//# fall to two_cleared if some other quadword clears are unnecessary
	emit_g_iandeq( Sparc64Register._g1, MIRConstant.makeInt(16), two_cleared);

	emit_g_lmove( o4_plus_0,Sparc64Register._g0);
	emit_g_lmove( o4_plus_8,Sparc64Register._g0);

	Sparc64InstructionSet.emit_add( Sparc64Register._o4, MIRConstant.makeInt(16), Sparc64Register._o4, this);
	Sparc64InstructionSet.emit_subcc( Sparc64Register._g1, MIRConstant.makeInt(16), Sparc64Register._g1, this);

	add_comment( two_cleared);
	//# fall to four_cleared if some other quadword clears are unnecessary
	emit_g_iandeq( Sparc64Register._g1, MIRConstant.makeInt(32), four_cleared);

	emit_g_lmove(o4_plus_0,Sparc64Register._g0);
	emit_g_lmove(o4_plus_8,Sparc64Register._g0);
	emit_g_lmove(o4_plus_16,Sparc64Register._g0);
	emit_g_lmove(o4_plus_24,Sparc64Register._g0);

	Sparc64InstructionSet.emit_add( Sparc64Register._o4, MIRConstant.makeInt(32), Sparc64Register._o4, this);
	Sparc64InstructionSet.emit_subcc( Sparc64Register._g1, MIRConstant.makeInt(32), Sparc64Register._g1, this);
	add_comment(  four_cleared);

	//# go to done if no 64-byte blocks are left
	emit_g_iandeq(Sparc64Register._g1, MIRConstant.makeInt(-64), done);	

	add_comment( clear_loop);

	emit_g_lmove( o4_plus_0,Sparc64Register._g0);
	emit_g_lmove( o4_plus_8,Sparc64Register._g0);
	emit_g_lmove( o4_plus_16,Sparc64Register._g0);
	emit_g_lmove( o4_plus_24,Sparc64Register._g0);
	emit_g_lmove( o4_plus_32,Sparc64Register._g0);
	emit_g_lmove( o4_plus_40,Sparc64Register._g0);
	emit_g_lmove( o4_plus_48,Sparc64Register._g0);
	emit_g_lmove( o4_plus_56,Sparc64Register._g0);

	Sparc64InstructionSet.emit_add( Sparc64Register._o4, MIRConstant.makeInt(64), Sparc64Register._o4, this);
	Sparc64InstructionSet.emit_subcc( Sparc64Register._g1, MIRConstant.makeInt(64), Sparc64Register._g1, this);

	add_comment("compare length_reg is zero, if not go to clear_loop");
	Sparc64InstructionSet.emit_cmp( Sparc64Register._g1, MIRConstant.makeInt(0), this);
	// The nop below fills the branch delay slot.
	Sparc64InstructionSet.emit_bne_pn_icc(makeBranchTarget(clear_loop), this);

	Sparc64InstructionSet.emit_nop(this);

	add_comment( done);  

	// The header word is built from the new-memory flag and the float-array initial bits.
	emit_g_imove(Sparc64Register._o4, MIRConstant.makeInt(VMConstants.VMC_EOHDR_MEMORY_NEW | VMConstants.VMC_EOFLTARRAY_HDR_INIT));

	// o2   is the 2nd arg, which also happens to be the length of the float array
	emit_g_imove(new_array_len_loc, Sparc64Register._o2);

	// The header and class number are stored after the clearing, over the cleared region's start.
	emit_g_imove(new_array_header_loc, Sparc64Register._o4);
	emit_g_imove(Sparc64Register._g1, MIRConstant.makeInt(VMConstants.VMC_JON_WKCN_ARRAY_OF_FLOAT));
	emit_g_imove(new_array_clint_num_loc, Sparc64Register._g1);

	// the new array in o5 is returned in o0
	emit_g_pmove(Sparc64Register._o0,Sparc64Register._o5);

	// Leaf return through o7. The fast path never set up a frame.
	Sparc64InstructionSet.emit_retl(this);  
	Sparc64InstructionSet.emit_nop(this);


    }

  /**
   * Slow path for float arrays. It calls the runtime newarray_float entry through the context's
   * function table, then checks the exception slot. With no exception it returns the callee's
   * result; otherwise it tail-jumps to the dispatch-exception entry.
   */
  protected void emit_joezrt_newarray_float_punt() {
    MachineRegister[] preserves_ =  {
            Sparc64RegFileInfo.Sparc64Register._o0,
            Sparc64RegFileInfo.Sparc64Register._o3,
            Sparc64RegFileInfo.Sparc64Register._o4,
            Sparc64RegFileInfo.Sparc64Register._o5,
            Sparc64RegFileInfo.Sparc64Register._g1,
            Sparc64RegFileInfo.Sparc64Register._g2
    };

    MachineRegister[] noPreserves_ =  {
    };

    MIRLabel except = new MIRLabel("platgen_label_except");
    new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o0,(VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU));

    MemoryLocation ee_loc_i0 =  new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._i0,(VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU));

    MemoryLocation exc_loc =  new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4,(VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX - VMConstants.VMC_EOPTR_EOTAG_OLD));

    // Table entry address is table offset minus the context tag plus index times word size; for
    // example, index 3 with 8-byte words adds 24.
    MemoryLocation disp_exc_loc =  new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._i0, (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION*_frame.wordsize()));

    MemoryLocation calling_joezrt_newarray_float =  new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._i0,(VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                                         - VMConstants.VMC_EOPTR_EOTAG_OTHERU
           + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_FLOAT * _frame.wordsize())

    );

    emit(LIRFrameSetupProxy.makeFastcall(preserves_,noPreserves_));
    emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o3,calling_joezrt_newarray_float);
    // After the frame setup the incoming arguments sit in i0..i2, so they are copied to o0..o2 to
    // become the callee's arguments.
    emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o0,Sparc64RegFileInfo.Sparc64Register._i0);
    emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o1,Sparc64RegFileInfo.Sparc64Register._i1);
    emit_g_imove(Sparc64RegFileInfo.Sparc64Register._o2,Sparc64RegFileInfo.Sparc64Register._i2);
    // Linking through o7 makes the runtime return here; the nop fills the delay slot.
    Sparc64InstructionSet.emit_jmpl(Sparc64RegFileInfo.Sparc64Register._o3,MIRConstant.makeInt(0),Sparc64RegFileInfo.Sparc64Register._o7,this);
    Sparc64InstructionSet.emit_nop(this);
    emit(LIRFrameCleanupProxy.makeFastcall(true));
    // check for exception
    add_comment("move ee_loc_io to o4");
    emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o4,ee_loc_i0);
    add_comment("Check on exception slot in ee");
    emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o5,exc_loc);
    add_comment("did an exception occur?");
    Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._o5,MIRConstant.makeInt(0),this);
    add_comment("jump if yes");
    // No annul bit is set, so the delay-slot move below runs on both paths. The except path relies
    // on i2 already holding the jit frame.
    Sparc64InstructionSet.emit_bne_pn_xcc(makeBranchTarget(except),this);
    add_comment("move jit_frame in i1 to i2 -- delayed slot");
    emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._i2,Sparc64RegFileInfo.Sparc64Register._i1);
    // ok so go home
    add_comment("no, just return whatever our callee returned");
    Sparc64InstructionSet.emit_ret(this);
    // restore copies this window's o0 (the runtime's result) into the caller's o0 while popping
    // the window in the ret delay slot.
    Sparc64InstructionSet.emit_restore(Sparc64RegFileInfo.Sparc64Register._g0,Sparc64RegFileInfo.Sparc64Register._o0,Sparc64RegFileInfo.Sparc64Register._o0,this);
    add_comment(except);
    // begin except clause
    add_comment("workaround brain-dead Solaris linker that won't relocate PIC");
    add_comment("IMM22 relocations in shared libraries");
    emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o4,disp_exc_loc);
    add_comment("o5 containts exception, the 2nd argument to sjoezrt_dispatch_excpetion. So place that in i1");
    // i0..i2 become o0..o2 once the restore below runs, giving the dispatcher (context, exception,
    // jit frame).
    emit_g_pmove( Sparc64RegFileInfo.Sparc64Register._i1,Sparc64RegFileInfo.Sparc64Register._o5);
    add_comment("i.e. ba to sjoezrt_dispatch_exception");
    // Linking into g0 saves no return address, so the dispatcher returns straight to our caller.
    // o4 is read before the delay-slot restore switches windows.
    Sparc64InstructionSet.emit_jmpl(Sparc64RegFileInfo.Sparc64Register._o4,MIRConstant.makeInt(0),Sparc64RegFileInfo.Sparc64Register._g0,this);
    Sparc64InstructionSet.emit_restore(Sparc64RegFileInfo.Sparc64Register._g0,MIRConstant.makeInt(0),Sparc64RegFileInfo.Sparc64Register._g0,this);
  }

  /**
   * Inline fast path for double arrays. It allocates from the new-space free pointer, zeroes the
   * body and writes the header. It branches to sjoezfc_joezrt_newarray_double_punt when the size
   * computation overflows or space runs out. Uses only o and g registers and returns with retl
   * without a frame.
   */
  protected void emit_joezrt_newarray_double() {
    MachineRegister[] preserves_ =  {
            Sparc64RegFileInfo.Sparc64Register._o0,
            Sparc64RegFileInfo.Sparc64Register._o3,
            Sparc64RegFileInfo.Sparc64Register._o4,
            Sparc64RegFileInfo.Sparc64Register._o5,
            Sparc64RegFileInfo.Sparc64Register._g1,
            Sparc64RegFileInfo.Sparc64Register._g2
    };
    MachineRegister[] noPreserves_ =  {
    };
    MemoryLocation new_array_header_loc =
        new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o5,  MIRConstant.makeInt(0));

    MemoryLocation new_array_len_loc =
        new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o5,  VMConstants.VMC_EOFARRAY_OFF_LEN);

    MemoryLocation new_array_clint_num_loc = new MemoryLocation(  Sparc64RegFileInfo.Sparc64Register._o5,
             VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM);

    new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o0,
                                         (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                                          - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                                    +VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_DOUBLE * _frame.wordsize())
                  );

        //compute byte size of array in g1
    emit_g_ishl(Sparc64RegFileInfo.Sparc64Register._o2, MIRConstant.makeInt(3),
                Sparc64RegFileInfo.Sparc64Register._g1);
    // Shift by 0 sign-extends the low 32 bits, so a shifted length that overflowed 32 bits shows
    // up below. For example, length 0x20000000 shifts to 0x100000000, whose low word is 0.
    Sparc64InstructionSet.emit_sra(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(0),
                                   Sparc64RegFileInfo.Sparc64Register._g1, this);
        //add array header words
    emit_g_iadd(Sparc64RegFileInfo.Sparc64Register._g1,
        MIRConstant.makeInt(VMConstants.VMC_EODBLARRAY_OFF_REF),
        Sparc64RegFileInfo.Sparc64Register._g1);
        //check: are we going to fit
    Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._g1,
                                   Sparc64RegFileInfo.Sparc64Register._o2,this);

    // A byte size below the element count means the shift wrapped; the runtime path handles it.
    Sparc64InstructionSet.emit_bl_pt_icc(BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_double_punt"),this);
    Sparc64InstructionSet.emit_nop(this);

        // figure out if we have enough space using free and limit pointers
    MemoryLocation newspace_objmem_loc =
        new MemoryLocation( Sparc64RegFileInfo.Sparc64Register._o0,
                             (VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS
                              + VMConstants.VMC_EOA_OBJMEM_NEW * VMConstants.VMC_EOA_OBJMEM_SIZE
                              - VMConstants.VMC_EOPTR_EOTAG_OTHERU));
    MemoryLocation objmem_free_loc =
        new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4, VMConstants.VMC_EOM_OBJMEM_OFF_FREE);
    MemoryLocation objmem_limit_loc =
        new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4, VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT);

    MemoryLocation o5_plus_start_of_offset =
        new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o5,VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL);
    MemoryLocation o4_plus_0 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4,MIRConstant.makeInt(0));
    MemoryLocation o4_plus_8 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4,MIRConstant.makeInt(0x8));
    MemoryLocation o4_plus_16 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4,MIRConstant.makeInt(0x10));
    MemoryLocation o4_plus_24 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4,MIRConstant.makeInt(0x18));
    MemoryLocation o4_plus_32 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4,MIRConstant.makeInt(0x20));
    MemoryLocation o4_plus_40 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4,MIRConstant.makeInt(0x28));
    MemoryLocation o4_plus_48 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4,MIRConstant.makeInt(0x30));
    MemoryLocation o4_plus_56 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4,MIRConstant.makeInt(0x38));

    MIRLabel one_cleared = new MIRLabel("platgen_label_one_cleared");
    MIRLabel two_cleared = new MIRLabel("platgen_label_two_cleared");
    MIRLabel four_cleared = new MIRLabel("platgen_label_four_cleared");

    MIRLabel clear_loop = new MIRLabel("platgen_label_clear_loop");
    MIRLabel done = new MIRLabel("platgen_label_done");


    add_comment("load newmem into o4");
    emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o4,newspace_objmem_loc);
    add_comment("round up length, if needed");

    add_comment("The register g1 contains length_reg");
    add_comment("load free-ptr into o5");
    emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o5,objmem_free_loc);
    add_comment("load objmem limit into g2");
    emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._g2,objmem_limit_loc);
    add_comment("g2 contains the free space for allocation");
    // g2 = limit - free, the bytes left in new space.
    Sparc64InstructionSet.emit_subcc(Sparc64RegFileInfo.Sparc64Register._g2,
        Sparc64RegFileInfo.Sparc64Register._o5,
        Sparc64RegFileInfo.Sparc64Register._g2,this);
    add_comment("check for space and goto punt_form if there isn't room");
    Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._g2, Sparc64RegFileInfo.Sparc64Register._g1,this);
    // Signed compare: any request larger than what is left goes to the punt path before the free
    // pointer is touched.
    Sparc64InstructionSet.emit_bl_pt_icc(BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_double_punt"),this);
    Sparc64InstructionSet.emit_nop(this);

    add_comment("g2 is the start of the next free object");
    add_comment("o5 should be pointing to the allocated object");

    emit_g_iadd(Sparc64RegFileInfo.Sparc64Register._o5, Sparc64RegFileInfo.Sparc64Register._g1, Sparc64RegFileInfo.Sparc64Register._g2);
    add_comment("objmem_free_loc contains the start of the next free object");
    // The free pointer is advanced before clearing, so the stub claims the block before writing
    // into it.
    emit_g_pmove(objmem_free_loc,Sparc64RegFileInfo.Sparc64Register._g2);

    add_comment("so make o4 point to the start of the offset where the bytes are to be cleared");
    emit_g_iadd(Sparc64RegFileInfo.Sparc64Register._o5,
      MIRConstant.makeInt(VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7 & ~ 7),
      Sparc64RegFileInfo.Sparc64Register._o4);


    // Evaluated while generating code. If the hash slot is not 8-aligned, the 4-byte word before
    // the rounded start is cleared separately. With a hash offset of 12, (12+7)&~7 = 16 and
    // 7-(19&7) = 4, so the word at 12 is cleared and 8-byte clearing starts at 16. Only a 4-byte
    // gap is supported.
    if(7 - (VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7 & 7) != 0) {
    switch(7 - (VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7 & 7)) {
      case 4:
        add_comment("clear odd word");
        emit_g_imove(o5_plus_start_of_offset,Sparc64RegFileInfo.Sparc64Register._g0);

        break;
      default:
        Debug.assert_(false, "Unexpected fastcall clear start offset");
      }
    }

    add_comment("set byte count to be cleared");
    // g1 becomes the bytes from the aligned start to the end of the object. It must be a multiple
    // of 8, which holds only when VMC_EODBLARRAY_OFF_REF is 8-aligned.
    Sparc64InstructionSet.emit_subcc(Sparc64RegFileInfo.Sparc64Register._g1,
        MIRConstant.makeInt(VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7 & ~ 7),
        Sparc64RegFileInfo.Sparc64Register._g1,this);

    add_comment("check for odd quadwords --- 16 bytes");
    add_comment("if there isn't an odd word in length_reg branch to one_done");
    // The 8, 16 and 32 steps clear the low bits of the count so that what remains is a multiple of
    // 64. With an illustrative 40 bytes, one 8-byte store and one 32-byte block leave 0 and the
    // loop is skipped.
    emit_g_iandeq(Sparc64RegFileInfo.Sparc64Register._g1,
      MIRConstant.makeInt(16 >> 1),one_cleared);

    emit_g_lmove(o4_plus_0, Sparc64RegFileInfo.Sparc64Register._g0);

    Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(16 >> 1),
        Sparc64RegFileInfo.Sparc64Register._o4,this);

    Sparc64InstructionSet.emit_subcc(Sparc64RegFileInfo.Sparc64Register._g1,
        MIRConstant.makeInt(16 >> 1),Sparc64RegFileInfo.Sparc64Register._g1,this);

    add_comment(one_cleared);

    add_comment("check for even quadwords");

    emit_g_iandeq(Sparc64RegFileInfo.Sparc64Register._g1,
      MIRConstant.makeInt(16),two_cleared);

    emit_g_lmove(o4_plus_0, Sparc64RegFileInfo.Sparc64Register._g0);
    emit_g_lmove(o4_plus_8, Sparc64RegFileInfo.Sparc64Register._g0);

    Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(16),
        Sparc64RegFileInfo.Sparc64Register._o4,this);

    Sparc64InstructionSet.emit_subcc(Sparc64RegFileInfo.Sparc64Register._g1,
        MIRConstant.makeInt(16), Sparc64RegFileInfo.Sparc64Register._g1,this);

    add_comment(two_cleared);
    emit_g_iandeq(Sparc64RegFileInfo.Sparc64Register._g1,
      MIRConstant.makeInt(32),four_cleared);
    emit_g_lmove(o4_plus_0, Sparc64RegFileInfo.Sparc64Register._g0);
    emit_g_lmove(o4_plus_8, Sparc64RegFileInfo.Sparc64Register._g0);
    emit_g_lmove(o4_plus_16, Sparc64RegFileInfo.Sparc64Register._g0);
    emit_g_lmove(o4_plus_24, Sparc64RegFileInfo.Sparc64Register._g0);
    Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(32),
        Sparc64RegFileInfo.Sparc64Register._o4,this);
    Sparc64InstructionSet.emit_subcc(Sparc64RegFileInfo.Sparc64Register._g1,
             MIRConstant.makeInt(32),Sparc64RegFileInfo.Sparc64Register._g1,this);

        add_comment(four_cleared);
    // A zero count here skips the loop entirely, so an empty array never runs the 64-byte loop.
    emit_g_iandeq(Sparc64RegFileInfo.Sparc64Register._g1,
      MIRConstant.makeInt(-64),done);


    add_comment(clear_loop);
    emit_g_lmove(o4_plus_0, Sparc64RegFileInfo.Sparc64Register._g0);
    emit_g_lmove(o4_plus_8, Sparc64RegFileInfo.Sparc64Register._g0);
    emit_g_lmove(o4_plus_16, Sparc64RegFileInfo.Sparc64Register._g0);
    emit_g_lmove(o4_plus_24, Sparc64RegFileInfo.Sparc64Register._g0);
    emit_g_lmove(o4_plus_32, Sparc64RegFileInfo.Sparc64Register._g0);
    emit_g_lmove(o4_plus_40, Sparc64RegFileInfo.Sparc64Register._g0);
    emit_g_lmove(o4_plus_48, Sparc64RegFileInfo.Sparc64Register._g0);
    emit_g_lmove(o4_plus_56, Sparc64RegFileInfo.Sparc64Register._g0);

    Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(64),
        Sparc64RegFileInfo.Sparc64Register._o4,this);

    Sparc64InstructionSet.emit_subcc(Sparc64RegFileInfo.Sparc64Register._g1,
        MIRConstant.makeInt(64), Sparc64RegFileInfo.Sparc64Register._g1,this);
    add_comment("compare length_reg is zero, if not go to clear_loop");
    Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(0),this);
    // Each pass removes exactly 64 bytes from a multiple of 64, so the loop ends at zero.
    Sparc64InstructionSet.emit_bne_pn_icc(makeBranchTarget(clear_loop),this);
    Sparc64InstructionSet.emit_nop(this);

    add_comment(done);
    // end of clear_loop

    emit_g_imove(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt( VMConstants.VMC_EOHDR_MEMORY_NEW | VMConstants.VMC_EODBLARRAY_HDR_INIT));
    emit_g_imove(new_array_len_loc,Sparc64RegFileInfo.Sparc64Register._o2);
    // Header and length are written after the clear, so clearing cannot overwrite them.
    emit_g_imove(new_array_header_loc,Sparc64RegFileInfo.Sparc64Register._o4);

    emit_g_imove(Sparc64RegFileInfo.Sparc64Register._g1,MIRConstant.makeInt(
        VMConstants.VMC_JON_WKCN_ARRAY_OF_DOUBLE));
    emit_g_imove(new_array_clint_num_loc,Sparc64RegFileInfo.Sparc64Register._g1);

    // The new object is returned in o0, which overwrites the context pointer the stub was given.
    emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o0,Sparc64RegFileInfo.Sparc64Register._o5);

    Sparc64InstructionSet.emit_retl(this);
    Sparc64InstructionSet.emit_nop(this);

  }

  /**
   * Punt path for double arrays. Calls the runtime newarray_double routine with the incoming
   * arguments. Afterwards it checks the exception slot in the ee. If the slot is zero it returns
   * the callee's result; otherwise it tail-jumps to the exception dispatcher.
   */
  protected void emit_joezrt_newarray_double_punt() {

    final MachineRegister[] preserves_       =
    { Sparc64Register._o0, Sparc64Register._o3, Sparc64Register._o4, 
          Sparc64Register._o5, Sparc64Register._g1, Sparc64Register._g2 };

    final MachineRegister[] noPreserves_     = new MachineRegister[] {};
    MIRLabel                except           = new MIRLabel("platgen_label_except");
    new MemoryLocation(Sparc64Register._o0, 
                       VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
    MemoryLocation          ee_loc_i0        = new MemoryLocation(Sparc64Register._i0, 
                                                VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
    MemoryLocation          exc_loc          = new MemoryLocation(Sparc64Register._o4, 
                                                VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX - VMConstants.VMC_EOPTR_EOTAG_OLD);
    MemoryLocation          disp_exc_loc     = new MemoryLocation(Sparc64Register._i0, 
                                                  VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                                                  + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION * _frame.wordsize());
    // The runtime function table holds one word per entry. The slot address is the table offset
    // minus the context pointer's tag, plus the function index times the word size.
    MemoryLocation          calling_joezrt_newarray_double = new MemoryLocation(Sparc64Register._i0, 
                                                                                  VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                                                                                  + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_DOUBLE * _frame.wordsize());

    // After the frame's save, the caller's o0 to o2 are visible here as i0 to i2. That is why they
    // are read back from the i registers.
    emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
    // pass the incoming arguments on to the runtime function
    emit_g_pmove(Sparc64Register._o3, calling_joezrt_newarray_double);
    emit_g_pmove(Sparc64Register._o0, Sparc64Register._i0);
    emit_g_pmove(Sparc64Register._o1, Sparc64Register._i1);
    emit_g_imove(Sparc64Register._o2, Sparc64Register._i2);

    // Call through o3 with the return address in o7. The nop fills the delay slot because the
    // arguments are already in place.
    Sparc64InstructionSet.emit_jmpl(Sparc64Register._o3, MIRConstant.makeInt(0), Sparc64Register._o7, this);
    Sparc64InstructionSet.emit_nop(this);

    emit(LIRFrameCleanupProxy.makeFastcall(true));

    add_comment("move ee_loc_io to o4");
    emit_g_pmove(Sparc64Register._o4, ee_loc_i0);
    add_comment("Check on exception slot in ee");
    emit_g_pmove(Sparc64Register._o5, exc_loc);

    // check for an exception
    add_comment("did an exception occur?");
    Sparc64InstructionSet.emit_cmp(Sparc64Register._o5, MIRConstant.makeInt(0), this);
    add_comment("jump if yes");
    // Compare on xcc so the whole 64-bit exception pointer is tested. The delay slot below has no
    // annul, so it runs on both paths.
    Sparc64InstructionSet.emit_bne_pn_xcc(makeBranchTarget(except), this);
    add_comment("move jit_frame in i1 to i2 -- delayed slot");
    // This must come before i1 is overwritten with the exception on the except path. Otherwise i2
    // would not receive i1's earlier value.
    emit_g_pmove(Sparc64Register._i2, Sparc64Register._i1);

    // no, just return whatever our callee returned
    add_comment("no, just return whatever our callee returned");

    Sparc64InstructionSet.emit_ret(this);
    // The restore runs in ret's delay slot. It pops the window and puts the callee's o0 into the
    // caller's o0 in one step.
    Sparc64InstructionSet.emit_restore(Sparc64Register._g0, Sparc64Register._o0, Sparc64Register._o0, this);

    // yes, dispatch the exception
    add_comment(except);

    add_comment("workaround brain-dead Solaris linker that won't relocate PIC");
    add_comment("IMM22 relocations in shared libraries");
    emit_g_pmove(Sparc64Register._o4, disp_exc_loc);
    add_comment("o5 containts exception, the 2nd argument to sjoezrt_dispatch_excpetion. So place that in i1");
    emit_g_pmove(Sparc64Register._i1, Sparc64Register._o5);
    add_comment("i.e. ba to sjoezrt_dispatch_exception");
    // A g0 link makes this a jump rather than a call, and the target is read from o4 before the
    // delay-slot restore. After the restore, the dispatcher sees i0, i1 and i2 as o0, o1 and o2:
    // the context, the exception, and the value copied at the branch.
    Sparc64InstructionSet.emit_jmpl(Sparc64Register._o4, MIRConstant.makeInt(0), Sparc64Register._g0, this);
    Sparc64InstructionSet.emit_restore(Sparc64Register._g0, MIRConstant.makeInt(0), Sparc64Register._g0, this);
  }

  /**
   * Leaf fast path that bump-allocates a reference array from new space. It uses o0 as the
   * context, o2 as the length and o3 as the clint pointer, and returns the new object in o0
   * through retl. It branches to sjoezfc_joezrt_newarray_ref_punt when the size check fails or new
   * space lacks room.
   */
  protected void emit_joezrt_newarray_ref() {
    final MachineRegister[] preserves_ = {Sparc64Register._o0, Sparc64Register._o4, Sparc64Register._o5, Sparc64Register._g1, Sparc64Register._g2 };
    final MachineRegister[] noPreserves_ = new MachineRegister[] {};
    MemoryLocation          new_array_header_loc = new MemoryLocation(Sparc64Register._o5, MIRConstant.makeInt(0));
    MemoryLocation          new_array_clint_num_loc      = new MemoryLocation(Sparc64Register._o5, VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM);
    MemoryLocation          new_array_len_loc =
                                      new MemoryLocation(Sparc64Register._o5, VMConstants.VMC_EOFARRAY_OFF_LEN);
    MemoryLocation          clint_num_loc =
                                      new MemoryLocation(Sparc64Register._g1, VMConstants.VMC_JOM_ACTIVE_CLINT_OFF_CLINT_NUM);
    add_comment("g1 will be the type of clint either object scalar");
    new MemoryLocation(Sparc64Register._o0,
                       VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS 
                       - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                       + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_REF * _frame.wordsize());
    add_comment("Incoming size is in o2, g1 will after the 2 instr will contain the value of JOE_OBJECT_ARRAY_ALLOC_SIZE");
    // Byte size is (length << VMC_EOREF_SIZE_LOG) + VMC_JOE_OBJECT_ARRAY_OFF_REF.
    emit_g_ishl(Sparc64Register._o2, MIRConstant.makeInt(VMConstants.VMC_EOREF_SIZE_LOG), Sparc64Register._g1);
    // A shift count of 0 sign-extends the low 32 bits, so the add and compare work on a signed
    // 32-bit size.
    Sparc64InstructionSet.emit_sra(   Sparc64Register._g1, MIRConstant.makeInt(0), Sparc64Register._g1, this);
    emit_g_iadd(Sparc64Register._g1, MIRConstant.makeInt(VMConstants.VMC_JOE_OBJECT_ARRAY_OFF_REF), Sparc64Register._g1);
    // Signed 32-bit test: a size smaller than the element count sends the request to the punt
    // routine.
    Sparc64InstructionSet.emit_cmp(Sparc64Register._g1, Sparc64Register._o2, this);

    Sparc64InstructionSet.emit_bl_pt_icc(BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_ref_punt"), this);
    Sparc64InstructionSet.emit_nop(this);
    MemoryLocation          newspace_objmem_loc = new MemoryLocation(Sparc64Register._o0,
                                                          VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS + 
                                                          VMConstants.VMC_EOA_OBJMEM_NEW * VMConstants.VMC_EOA_OBJMEM_SIZE -
                                                          VMConstants.VMC_EOPTR_EOTAG_OTHERU);
    MemoryLocation          objmem_free_loc = new MemoryLocation(Sparc64Register._o4, VMConstants.VMC_EOM_OBJMEM_OFF_FREE);
    MemoryLocation          objmem_limit_loc = new MemoryLocation(Sparc64Register._o4, VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT);

    MemoryLocation          o5_plus_start_of_offset =       new MemoryLocation(Sparc64Register._o5,  VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL);
    MemoryLocation          o4_plus_0 =    new MemoryLocation(Sparc64Register._o4, MIRConstant.makeInt(0));
    MemoryLocation          o4_plus_8 =    new MemoryLocation(Sparc64Register._o4, MIRConstant.makeInt(8));
    MemoryLocation          o4_plus_16 =    new MemoryLocation(Sparc64Register._o4, MIRConstant.makeInt(16));
    MemoryLocation          o4_plus_24 =    new MemoryLocation(Sparc64Register._o4, MIRConstant.makeInt(24));
    MemoryLocation          o4_plus_32 =    new MemoryLocation(Sparc64Register._o4, MIRConstant.makeInt(32));
    MemoryLocation          o4_plus_40 =    new MemoryLocation(Sparc64Register._o4, MIRConstant.makeInt(40));
    MemoryLocation          o4_plus_48 =    new MemoryLocation(Sparc64Register._o4, MIRConstant.makeInt(48));
    MemoryLocation          o4_plus_56 =    new MemoryLocation(Sparc64Register._o4, MIRConstant.makeInt(56));

    MIRLabel one_cleared = new MIRLabel("platgen_label_one_cleared");
    MIRLabel two_cleared  = new MIRLabel("platgen_label_two_cleared");
    MIRLabel four_cleared = new MIRLabel("platgen_label_four_cleared");
    MIRLabel clear_loop = new MIRLabel("platgen_label_clear_loop");
    MIRLabel done = new MIRLabel("platgen_label_done");


    add_comment("load newmem into o4");
    emit_g_pmove(Sparc64Register._o4, newspace_objmem_loc);
    add_comment("round up length, if needed");
    add_comment("The register g1 contains length_reg");
    add_comment("load free-ptr into o5");
    emit_g_pmove(Sparc64Register._o5, objmem_free_loc);
    add_comment("load objmem limit into g2");
    emit_g_pmove(Sparc64Register._g2, objmem_limit_loc);
    add_comment("g2 contains the free space for allocation");
    // g2 = limit - free, the bytes left in new space.
    Sparc64InstructionSet.emit_subcc(Sparc64Register._g2, Sparc64Register._o5, Sparc64Register._g2, this);
    add_comment("check for space and goto punt_form if there isn't room");
    Sparc64InstructionSet.emit_cmp(Sparc64Register._g2, Sparc64Register._g1, this);
    Sparc64InstructionSet.emit_bl_pt_icc(BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_ref_punt"),
                                     this);
    Sparc64InstructionSet.emit_nop(this);
    add_comment("g2 is the start of the next free object");
    add_comment("o5 should be pointing to the allocated object");
    // Bump the free pointer past the new object. o5 stays at the object's start.
    emit_g_iadd(Sparc64Register._o5, Sparc64Register._g1, Sparc64Register._g2);
    add_comment("objmem_free_loc contains the start of the next free object");
    emit_g_pmove(objmem_free_loc, Sparc64Register._g2);
    add_comment("so make o4 point to the start of the offset where the bytes are to be cleared");
    emit_g_iadd(Sparc64Register._o5,  MIRConstant.makeInt((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & ~7),
            Sparc64Register._o4);
    // Zeroing uses 8-byte stores from the hash-value offset rounded up to 8. An offset of 4 mod 8
    // leaves one 4-byte gap, which is cleared separately. Any other misalignment stops code
    // generation.
    if (7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & 7) != 0) {
      if (7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & 7) == 4) {
        add_comment("clear odd word");
        emit_g_imove(o5_plus_start_of_offset, Sparc64Register._g0);
      }
      else {
        Debug.assert_(false, "Unexpected fastcall clear start offset");
      }
    }
    add_comment("set byte count to be cleared");
    // g1 becomes the bytes to zero, counted from the rounded-up start.
    Sparc64InstructionSet.emit_subcc(Sparc64Register._g1,  MIRConstant.makeInt((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & ~7),
            Sparc64Register._g1, this);
    add_comment("check for odd quadwords --- 16 bytes");
    add_comment("if there isn't an odd word in length_reg branch to one_done");
    // The 8-, 16- and 32-byte steps strip the low bits so the loop only sees multiples of 64. For
    // example, 104 bytes clear 8, skip 16, clear 32, then loop once. The loop ends only when g1
    // reaches exactly zero, so the count must be a multiple of 8.
    emit_g_iandeq(Sparc64Register._g1,  MIRConstant.makeInt(8), one_cleared);
    emit_g_lmove(o4_plus_0, Sparc64Register._g0);
    Sparc64InstructionSet.emit_add(Sparc64Register._o4, MIRConstant.makeInt(8), Sparc64Register._o4, this);
    Sparc64InstructionSet.emit_subcc(Sparc64Register._g1, MIRConstant.makeInt(8), Sparc64Register._g1, this);
    add_comment(one_cleared);
    add_comment("check for even quadwords");
    emit_g_iandeq(Sparc64Register._g1, MIRConstant.makeInt(16), two_cleared);
    emit_g_lmove(o4_plus_0, Sparc64Register._g0);
    emit_g_lmove(o4_plus_8, Sparc64Register._g0);
    Sparc64InstructionSet.emit_add(Sparc64Register._o4, MIRConstant.makeInt(16), Sparc64Register._o4, this);
    Sparc64InstructionSet.emit_subcc(Sparc64Register._g1, MIRConstant.makeInt(16), Sparc64Register._g1, this);
    add_comment(two_cleared);
    emit_g_iandeq(Sparc64Register._g1, MIRConstant.makeInt(32), four_cleared);
    emit_g_lmove(o4_plus_0, Sparc64Register._g0);
    emit_g_lmove(o4_plus_8, Sparc64Register._g0);
    emit_g_lmove(o4_plus_16, Sparc64Register._g0);
    emit_g_lmove(o4_plus_24, Sparc64Register._g0);
    Sparc64InstructionSet.emit_add(Sparc64Register._o4, MIRConstant.makeInt(32), Sparc64Register._o4, this);
    Sparc64InstructionSet.emit_subcc(Sparc64Register._g1, MIRConstant.makeInt(32), Sparc64Register._g1, this);
    add_comment(four_cleared);
    emit_g_iandeq(Sparc64Register._g1,  MIRConstant.makeInt(-64), done);
    add_comment(clear_loop);
    emit_g_lmove(o4_plus_0, Sparc64Register._g0);
    emit_g_lmove(o4_plus_8, Sparc64Register._g0);
    emit_g_lmove(o4_plus_16, Sparc64Register._g0);
    emit_g_lmove(o4_plus_24, Sparc64Register._g0);
    emit_g_lmove(o4_plus_32, Sparc64Register._g0);
    emit_g_lmove(o4_plus_40, Sparc64Register._g0);
    emit_g_lmove(o4_plus_48, Sparc64Register._g0);
    emit_g_lmove(o4_plus_56, Sparc64Register._g0);
    Sparc64InstructionSet.emit_add(Sparc64Register._o4, MIRConstant.makeInt(64), Sparc64Register._o4, this);
    Sparc64InstructionSet.emit_subcc(Sparc64Register._g1, MIRConstant.makeInt(64), Sparc64Register._g1, this);
    add_comment("compare length_reg is zero, if not go to clear_loop");
    Sparc64InstructionSet.emit_cmp(Sparc64Register._g1, MIRConstant.makeInt(0), this);
    Sparc64InstructionSet.emit_bne_pn_icc(makeBranchTarget(clear_loop), this);
    Sparc64InstructionSet.emit_nop(this);
    add_comment(done);
    // o4 is free again and serves as scratch for the header word. The header, length and clint
    // number are stored only after zeroing ends, so the clearing cannot wipe them.
    emit_g_imove(Sparc64Register._o4,  MIRConstant.makeInt(VMConstants.VMC_EOHDR_MEMORY_NEW | VMConstants.VMC_JOE_OBJECT_ARRAY_HDR_INIT));
    emit_g_imove(new_array_header_loc, Sparc64Register._o4);
    emit_g_imove(new_array_len_loc, Sparc64Register._o2);
    // Clearing the low 3 bits of o3 gives the untagged clint address.
    emit_g_pand(Sparc64Register._o3, MIRConstant.makeInt(-8), Sparc64Register._g1);
    emit_g_imove(Sparc64Register._g1, clint_num_loc);
    emit_g_imove(new_array_clint_num_loc, Sparc64Register._g1);
    // The new object, still in o5, becomes the return value.
    emit_g_pmove(Sparc64Register._o0, Sparc64Register._o5);
    Sparc64InstructionSet.emit_retl(this);
    Sparc64InstructionSet.emit_nop(this);
  }

    // Forwards the arguments in i0..i3 to joezrt_newarray_ref and, if the
    // callee left an exception in the ee, dispatches it.
    protected void emit_joezrt_newarray_ref_punt() {
        // Preserved_regs, non_preserved_regs
        MachineRegister[] preserves_ = {
            Sparc64Register._o0,
            Sparc64Register._o4,
            Sparc64Register._o5,
            Sparc64Register._g1,
            Sparc64Register._g2
        };

        MachineRegister[] noPreserves_ = new MachineRegister[0];

        // Labels
        MIRLabel except = new MIRLabel("platgen_label_except");

        // Locations
        MemoryLocation ee_loc_o0 =
            new MemoryLocation(Sparc64Register._o0,
                               VMC_EOCONTEXT_OFF_EE - VMC_EOPTR_EOTAG_OTHERU);

        MemoryLocation ee_loc_i0 =
            new MemoryLocation(Sparc64Register._i0,
                               VMC_EOCONTEXT_OFF_EE - VMC_EOPTR_EOTAG_OTHERU);

        // Based on %o4, which holds the ee loaded from the context at line 95. The ee pointer
        // carries the OLD tag, so that tag is subtracted rather than OTHERU.
        MemoryLocation exc_loc =
            new MemoryLocation(Sparc64Register._o4,
                               VMC_JOE_EXEC_ENV_OFF_JAVA_EX
                               - VMC_EOPTR_EOTAG_OLD);

        MemoryLocation disp_exc_loc =
            new MemoryLocation(Sparc64Register._i0,
                               VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                               - VMC_EOPTR_EOTAG_OTHERU
                               + VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION
                               * _frame.wordsize());

        // The slot address is the function table offset plus index times word size, minus the
        // context pointer's tag. For example, index 3 with an 8-byte word adds 24.
        MemoryLocation calling_joezrt_newarray_ref =
            new MemoryLocation(Sparc64Register._i0,
                               VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                               - VMC_EOPTR_EOTAG_OTHERU
                               + VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_REF
                               * _frame.wordsize());

        // After the frame setup, the caller's %o0..%o3 are seen as %i0..%i3, so everything below
        // reads its arguments from the %i registers.
        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));

        // load the address of joezrt_newarray_ref into %o4

        emit_g_pmove(Sparc64Register._o4, calling_joezrt_newarray_ref);

        add_comment("prepare to call the xref_fnptr "+
                    "with the arguments in o1, o1 and o2");
        // The arguments are copied unchanged into the callee's %o registers. The third one is an
        // int, so it takes an integer move.
        emit_g_pmove(Sparc64Register._o0,
                     Sparc64Register._i0);
        emit_g_pmove(Sparc64Register._o1,
                     Sparc64Register._i1);
        emit_g_imove(Sparc64Register._o2,
                     Sparc64Register._i2);
        emit_g_pmove(Sparc64Register._o3,
                     Sparc64Register._i3);

        // call joezrt_newarray_ref

        Sparc64InstructionSet.emit_jmpl(Sparc64Register._o4,
                                        MIRConstant.makeInt(0),
                                        Sparc64Register._o7,
                                        this);

        // This fills the delay slot of the jmpl, so nothing from the next step can go here.
        Sparc64InstructionSet.emit_nop(this);

        // pop our stack frame

        emit(LIRFrameCleanupProxy.makeFastcall(true));

        add_comment("move ee_loc_io to o4");
        // The ee is reached through %i0 because %o0 now holds the callee's result and no longer
        // holds the context.
        emit_g_pmove(Sparc64Register._o4, ee_loc_i0);

        add_comment("Check on exception slot in ee");
        emit_g_pmove(Sparc64Register._o5, exc_loc);

        add_comment("did an exception occur?");
        Sparc64InstructionSet.emit_cmp(Sparc64Register._o5,
                                       MIRConstant.makeInt(0), this);

        add_comment("jump if yes");
        // The branch is not annulled, so the delay-slot move below runs on both paths.
        Sparc64InstructionSet.emit_bne_pn_xcc(makeBranchTarget(except), this);

        add_comment("move jit_frame in i1 to i2 -- delayed slot");
        // This must come before line 132 overwrites %i1. Once the restore pops the window, %i0,
        // %i1 and %i2 become the dispatcher's %o0 (context), %o1 (exception) and %o2 (jit frame).
        emit_g_pmove(Sparc64Register._i2,
                     Sparc64Register._i1);

        add_comment("no, just return whatever our callee returned");
        Sparc64InstructionSet.emit_ret(this);

        // The restore in the ret delay slot pops the window and copies the callee's %o0 into the
        // caller's %o0 as the return value.
        Sparc64InstructionSet.
            emit_restore(Sparc64Register._g0,
                         Sparc64Register._o0,
                         Sparc64Register._o0,
                         this);

        add_comment(except);

        add_comment("workaround brain-dead Solaris linker that won't relocate PIC");
        add_comment("IMM22 relocations in shared libraries");

        // load the address of joezrt_dispatch_exception into %o4

        Sparc64InstructionSet.emit_ldx(disp_exc_loc,
                                       Sparc64Register._o4,
                                       this);

        add_comment("o5 containts exception, the 2nd argument to sjoezrt_dispatch_excpetion. So place that in i1");
        emit_g_pmove(Sparc64Register._i1,
                     Sparc64Register._o5);

        add_comment("i.e. ba to sjoezrt_dispatch_exception");
        // The link register is %g0, so no return address is kept and control does not come back
        // here after the dispatch.
        Sparc64InstructionSet.emit_jmpl(Sparc64Register._o4,
                                MIRConstant.makeInt(0),
                                Sparc64Register._g0,
                                this);

        // Popping the window in the delay slot moves the %i arguments into the %o registers before
        // the dispatcher starts.
        Sparc64InstructionSet.
            emit_restore(Sparc64Register._g0,
                         MIRConstant.makeInt(0),
                         Sparc64Register._g0,
                         this);
    }

    /**
     * Bump-allocates and zeroes an object in new space. On entry %o0 is the tagged context, %o2
     * the byte length including the header, and %o3 the clint pointer. The result comes back in
     * %o0. If there is no room, it branches to the punt routine with %o0, %o2 and %o3 still
     * intact.
     */
    protected void emit_joe_obj_new_non_finalizable() {

        // Preserved_regs, non_preserved_regs
        MachineRegister[] preserves_ = {
            Sparc64Register._o0,
            Sparc64Register._o3,
            Sparc64Register._o4,
            Sparc64Register._o5,
            Sparc64Register._g1,
            Sparc64Register._g2
        };

        MachineRegister[] noPreserves_ = new MachineRegister[0];

        // Locations

        MemoryLocation new_joeobj_header_loc =
            new MemoryLocation(Sparc64Register._o5,
                               MIRConstant.makeInt(0));

        MemoryLocation new_joeobj_hash_loc =
            new MemoryLocation(Sparc64Register._o5,
                               VMC_JOE_OBJ_OFF_HASHVAL);

        MemoryLocation new_joeobj_isa_loc =
            new MemoryLocation(Sparc64Register._o5,
                               VMC_JOE_OBJ_OFF_ISA_NUM);

        MemoryLocation clint_num_loc =
            new MemoryLocation(Sparc64Register._o3,
                               VMC_JOM_ACTIVE_CLINT_OFF_CLINT_NUM);

        // Shifting right arithmetically by 0 sign-extends the low 32 bits, so 0xFFFFFFFF becomes
        // -1.
        emit_g_imove(Sparc64Register._g1, Sparc64Register._o2);
        Sparc64InstructionSet.emit_sra(Sparc64Register._g1, MIRConstant.makeInt(0),
                                       Sparc64Register._g1, this);

        // Make the location we want to check...
        MemoryLocation newspace_objmem_loc =
            new MemoryLocation(Sparc64Register._o0,
                               VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS +
                               VMC_EOA_OBJMEM_NEW * VMC_EOA_OBJMEM_SIZE
                               - VMC_EOPTR_EOTAG_OTHERU);

        MemoryLocation objmem_free_loc =
            new MemoryLocation(Sparc64Register._o4, VMC_EOM_OBJMEM_OFF_FREE);

        MemoryLocation objmem_limit_loc =
            new MemoryLocation(Sparc64Register._o4, VMC_EOM_OBJMEM_OFF_LIMIT);

        MemoryLocation o5_plus_start_of_offset =
            new MemoryLocation(Sparc64Register._o5,
                               VMC_JOE_OBJ_OFF_SLOTS);

        MemoryLocation o4_plus_0 = new MemoryLocation(Sparc64Register._o4,
                                                      MIRConstant.makeInt(0));
        MemoryLocation o4_plus_8 = new MemoryLocation(Sparc64Register._o4,
                                                      MIRConstant.makeInt(8));
        MemoryLocation o4_plus_16 = new MemoryLocation(Sparc64Register._o4,
                                                       MIRConstant.makeInt(16));
        MemoryLocation o4_plus_24 = new MemoryLocation(Sparc64Register._o4,
                                                       MIRConstant.makeInt(24));
        MemoryLocation o4_plus_32 = new MemoryLocation(Sparc64Register._o4,
                                                       MIRConstant.makeInt(32));
        MemoryLocation o4_plus_40 = new MemoryLocation(Sparc64Register._o4,
                                                       MIRConstant.makeInt(40));
        MemoryLocation o4_plus_48 = new MemoryLocation(Sparc64Register._o4,
                                                       MIRConstant.makeInt(48));
        MemoryLocation o4_plus_56 = new MemoryLocation(Sparc64Register._o4,
                                                       MIRConstant.makeInt(56));

        // Labels
        MIRLabel one_cleared = new MIRLabel("platgen_label_one_cleared");
        MIRLabel two_cleared = new MIRLabel("platgen_label_two_cleared");
        MIRLabel four_cleared = new MIRLabel("platgen_label_four_cleared");
        MIRLabel clear_loop =  new MIRLabel("platgen_label_clear_loop");
        MIRLabel done = new MIRLabel("platgen_label_done");

        add_comment("load newmem into o4");
        emit_g_pmove(Sparc64Register._o4, newspace_objmem_loc);

        add_comment("round up length, if needed");

        add_comment("The register g1 contains length_reg");
        // Rounds up to the granularity, which must be a power of two. With a granularity of 8, a
        // length of 13 gives (13 + 7) & -8 = 16.
        emit_g_iadd(Sparc64Register._g1,
                    MIRConstant.makeInt(VMC_EOA_GRANULARITY - 1));

        emit_g_iand(Sparc64Register._g1,
                    MIRConstant.makeInt(- VMC_EOA_GRANULARITY));

        add_comment("load free-ptr into o5");
        emit_g_pmove(Sparc64Register._o5,
                              objmem_free_loc);

        add_comment("load objmem limit into g2");
        emit_g_pmove(Sparc64Register._g2,
                              objmem_limit_loc);

        // Check to see if we have room in our heap for this object:
        // subtract the free pointer from the limit pointer and compare
        // the remaining space with the amount we are trying to allocate.

        add_comment("g2 contains the free space for allocation");
        Sparc64InstructionSet.
            emit_subcc(Sparc64Register._g2,
                       Sparc64Register._o5,
                       Sparc64Register._g2,
                       this);

        add_comment("check for space and goto punt_form if there isn't room");
        Sparc64InstructionSet.
            emit_cmp(Sparc64Register._g2,
                     Sparc64Register._g1,
                     this);

        // The signed, 32-bit (icc) compare branches when free space is less than the length. The
        // free pointer has not been touched yet.
        Sparc64InstructionSet.
            emit_bl_pt_icc(BranchTargetProxy.makeAbsoluteTarget
                           ("sjoezfc_joe_obj_new_non_finalizable_punt"),
                           this);

        Sparc64InstructionSet.emit_nop(this);

        add_comment("g2 is the start of the next free object");

        // compute the end of the object just allocated from the heap
        add_comment("o5 should be pointing to the allocated object");
        emit_g_iadd(Sparc64Register._o5,
                    Sparc64Register._g1,
                    Sparc64Register._g2);

        // change free_ptr to point to the next byte after the object
        add_comment("objmem_free_loc contains the start of the next free object");
        // The free pointer is advanced before clearing, so the bytes from %o5 to %g2 now belong to
        // this object.
        emit_g_pmove(objmem_free_loc,
                     Sparc64Register._g2);

        add_comment("so make o4 point to the start of the offset where the bytes are to be cleared");
        // round to quadword boundary to start the clearing of the memory
        emit_g_iadd(Sparc64Register._o5,
                    MIRConstant.makeInt((VMC_JOE_OBJ_OFF_SLOTS + 7) & ~7),
                    Sparc64Register._o4);

        // Clearing starts at the header-slot offset rounded up to 8. When that offset is 4 mod 8,
        // the 4-byte word in between is zeroed here. For example, 12 means word 12 is cleared and
        // doubleword clearing starts at 16.
        if (7 - ((VMC_JOE_OBJ_OFF_SLOTS + 7) & 7) != 0) {
            if (7 - ((VMC_JOE_OBJ_OFF_SLOTS + 7) & 7) == 4) {
                add_comment("clear odd word");
                emit_g_imove(o5_plus_start_of_offset, Sparc64Register._g0);
            } else {
                // Any other alignment fails while the stub is being generated, not when it runs.
                Debug.assert_(false, "Unexpected fastcall clear start offset");
            }
        }

        add_comment("set byte count to be cleared");

        // %g1 becomes the byte count from %o4 to the end of the object. It stays a multiple of 8
        // as long as the granularity is a multiple of 8.
        Sparc64InstructionSet.
            emit_subcc(Sparc64Register._g1,
                       MIRConstant.makeInt((VMC_JOE_OBJ_OFF_SLOTS + 7) & ~7),
                       Sparc64Register._g1,
                       this);

        // o4 contains the addr that we can now clear quadwords without
        // having to save off whatever was words before us.
        // g1 contains the number of bytes to clear.

        add_comment("check for odd quadwords --- 16 bytes");

        // The count is peeled in 8-, 16- and 32-byte pieces by testing its bits. For example, 104
        // clears 8, skips 16, clears 32 and then loops once for 64.
        add_comment("if there isn't an odd word in length_reg branch to one_done");

        // skip if no single quadword is left

        emit_g_iandeq(Sparc64Register._g1, MIRConstant.makeInt(8),
                      one_cleared);

        // clear_one_quadword
        emit_g_lmove(o4_plus_0, Sparc64Register._g0);

        Sparc64InstructionSet.emit_add(Sparc64Register._o4,
                                       MIRConstant.makeInt(8),
                                       Sparc64Register._o4, this);

        Sparc64InstructionSet.emit_subcc(Sparc64Register._g1,
                                         MIRConstant.makeInt(8),
                                         Sparc64Register._g1, this);

        add_comment(one_cleared);
        add_comment("check for even quadwords");
        emit_g_iandeq(Sparc64Register._g1, MIRConstant.makeInt(16),
                      two_cleared);

        // clear_two_quadword
        emit_g_lmove(o4_plus_0, Sparc64Register._g0);
        emit_g_lmove(o4_plus_8, Sparc64Register._g0);

        Sparc64InstructionSet.emit_add(Sparc64Register._o4,
                                       MIRConstant.makeInt(16),
                                       Sparc64Register._o4,
                                       this);

        Sparc64InstructionSet.emit_subcc(Sparc64Register._g1,
                                         MIRConstant.makeInt(16),
                                         Sparc64Register._g1,
                                         this);

        add_comment(two_cleared);

        emit_g_iandeq(Sparc64Register._g1, MIRConstant.makeInt(32),
                      four_cleared);

        // clear_four_quadword
        emit_g_lmove(o4_plus_0, Sparc64Register._g0);
        emit_g_lmove(o4_plus_8, Sparc64Register._g0);
        emit_g_lmove(o4_plus_16, Sparc64Register._g0);
        emit_g_lmove(o4_plus_24, Sparc64Register._g0);

        Sparc64InstructionSet.emit_add(Sparc64Register._o4,
                                       MIRConstant.makeInt(32),
                                       Sparc64Register._o4,
                                       this);

        Sparc64InstructionSet.emit_subcc(Sparc64Register._g1,
                                         MIRConstant.makeInt(32),
                                         Sparc64Register._g1,
                                         this);

        // The 8, 16 and 32 bits are now clear, so %g1 is a multiple of 64 and the loop below ends
        // exactly at zero.
        add_comment(four_cleared);

        // if no full 64-byte block is left, we are done with clearing
        emit_g_iandeq(Sparc64Register._g1, MIRConstant.makeInt(-64),
                      done);

        // this is the clear loop
        add_comment(clear_loop);

        // unrolled 8X
        emit_g_lmove(o4_plus_0, Sparc64Register._g0);
        emit_g_lmove(o4_plus_8, Sparc64Register._g0);
        emit_g_lmove(o4_plus_16, Sparc64Register._g0);
        emit_g_lmove(o4_plus_24, Sparc64Register._g0);

        emit_g_lmove(o4_plus_32, Sparc64Register._g0);
        emit_g_lmove(o4_plus_40, Sparc64Register._g0);
        emit_g_lmove(o4_plus_48, Sparc64Register._g0);
        emit_g_lmove(o4_plus_56, Sparc64Register._g0);

        Sparc64InstructionSet.emit_add(Sparc64Register._o4,
                                       MIRConstant.makeInt(64),
                                       Sparc64Register._o4,
                                       this);

        Sparc64InstructionSet.emit_subcc(Sparc64Register._g1,
                                         MIRConstant.makeInt(64),
                                         Sparc64Register._g1,
                                         this);

        add_comment("compare length_reg is zero, if not go to clear_loop");
        // The loop stops only when %g1 reaches exactly zero. A count that is not a multiple of 8
        // would never stop it.
        Sparc64InstructionSet.emit_cmp(Sparc64Register._g1,
                                       MIRConstant.makeInt(0), this);

        Sparc64InstructionSet.emit_bne_pn_icc(makeBranchTarget(clear_loop),
                                       this);

        // This fills the delay slot of the loop branch.
        Sparc64InstructionSet.emit_nop(this);

        // %o4 is no longer the clear pointer and is reused here as scratch for the header word.
        add_comment(done);

        // Initialize Object Header
        emit_g_imove(Sparc64Register._o4,
                     MIRConstant.
                     makeInt(VMC_EOHDR_MEMORY_NEW| VMC_JOE_OBJ_HDR_INIT));

        add_comment("Set the Header of the Java object");
        emit_g_imove(new_joeobj_header_loc,
                     Sparc64Register._o4);

        add_comment("Set the clint of the Java object by copying o3 the fourth argument passed in");

        // The low 3 bits of the clint pointer are masked off before %o3 is used as the base of
        // clint_num_loc.
        emit_g_pand(Sparc64Register._o3,
                    MIRConstant.makeInt(-8),
                    Sparc64Register._o3);

        // The clint number is loaded through the masked pointer into %o3 itself, and the old
        // pointer value is no longer needed.
        emit_g_imove(Sparc64Register._o3,
                     clint_num_loc);

        emit_g_imove(new_joeobj_isa_loc, Sparc64Register._o3);

        add_comment("Clear the hash in the new object ");

        // The header, isa and hash fields lie below the cleared range, so each one is written
        // explicitly.
        emit_g_imove(new_joeobj_hash_loc,
                     Sparc64Register._g0);

        // return the result

        emit_g_pmove(Sparc64Register._o0,
                     Sparc64Register._o5);

        // This is a leaf return with no window to pop. %o0 holds the new object.
        Sparc64InstructionSet.emit_retl(this);

        Sparc64InstructionSet.emit_nop(this);
    }
    /**
     * Emits the slow-path stub for non-finalizable allocation. It calls the runtime allocator and
     * either returns its result or tail-jumps to exception dispatch.
     */
    protected void emit_joe_obj_new_non_finalizable_punt()
    {
        MachineRegister[] preserves_ = new MachineRegister[] {
            Sparc64Register._o0,
            Sparc64Register._o4,
            Sparc64Register._o5,
            Sparc64Register._g1,
            Sparc64Register._g2
        };

        MachineRegister[] noPreserves_ = new MachineRegister[0];

        MemoryLocation obj_loc_i0 =
            new MemoryLocation(Sparc64Register._o0, VMConstants.VMC_EOCONTEXT_OFF_EE-
                               VMConstants.VMC_EOPTR_EOTAG_OTHERU);

        MemoryLocation ee_loc_i0  = new MemoryLocation(Sparc64Register._i0, VMConstants.VMC_EOCONTEXT_OFF_EE-
                                                       VMConstants.VMC_EOPTR_EOTAG_OTHERU);
        MemoryLocation exc_loc    = new MemoryLocation(Sparc64Register._o4, VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX-
                                                       VMConstants.VMC_EOPTR_EOTAG_OLD);

        // Entry in the runtime function table. With an 8-byte word, index 3 adds 24 bytes to the
        // table offset.
        MemoryLocation disp_exc_loc =
            new MemoryLocation(Sparc64Register._i0,
                               VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS-
                               VMConstants.VMC_EOPTR_EOTAG_OTHERU+
                               VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION*
                               _frame.wordsize());

        MemoryLocation calling_joezrt_joe_obj_new =
            new MemoryLocation(Sparc64Register._i0,
                    VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS-
                    VMConstants.VMC_EOPTR_EOTAG_OTHERU+
                    VMConstants.VMC_JOEZ_FN_INDEX_JOE_OBJ_NEW_NON_FINALIZABLE*
                    _frame.wordsize());


        MIRLabel except      = new MIRLabel("platgen_label_except");

        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));

        // load the joe_obj_new function pointer into o4

        emit_g_pmove(Sparc64Register._o4, calling_joezrt_joe_obj_new);

        // assuming i0 contains ee, set up arguments for joe_obj_new call

        emit_g_pmove(Sparc64Register._o0, Sparc64Register._i0);
        emit_g_pmove(Sparc64Register._o1, Sparc64Register._i1);
        // o2 is copied as an integer; the other arguments as pointers.
        emit_g_imove(Sparc64Register._o2, Sparc64Register._i2);
        emit_g_pmove(Sparc64Register._o3, Sparc64Register._i3);

        // do joe_object_new

        Sparc64InstructionSet.emit_jmpl(Sparc64Register._o4,MIRConstant.makeInt(0),Sparc64Register._o7,this);
        // Fills the delay slot of the call.
        Sparc64InstructionSet.emit_nop(this);
        emit(LIRFrameCleanupProxy.makeFastcall(true));

        // load ee into o4

        add_comment("move ee_loc_io to o4");
        emit_g_pmove(Sparc64Register._o4,ee_loc_i0);

        // check on exception

        add_comment("Check on exception slot in ee");
        // Needs o4 to hold ee first, since exc_loc is addressed from o4.
        emit_g_pmove(Sparc64Register._o5,exc_loc);

        add_comment("did an exception occur?");
        // 64-bit compare (xcc) because the slot holds a full pointer.
        Sparc64InstructionSet.emit_cmp(Sparc64Register._o5,MIRConstant.makeInt(0),this);
        add_comment("jump if yes");
        Sparc64InstructionSet.emit_bne_pn_xcc(makeBranchTarget(except),this);

        add_comment("move jit_frame in i1 to i2 -- delayed slot");
        // Delay slot of the branch above, so this copy of i1 into i2 runs on both the return path
        // and the exception path. On the exception path it becomes the third argument once the
        // window is restored.
        emit_g_pmove(Sparc64Register._i2,Sparc64Register._i1);

        // otherwise, don't do anything special

        add_comment("no, just return whatever our callee returned");
        Sparc64InstructionSet.emit_ret(this);
        // The restore runs in the delay slot of ret. It reads this window's o0, the callee's
        // result, and writes it into the caller's o0.
        Sparc64InstructionSet.emit_restore(Sparc64Register._g0,Sparc64Register._o0,Sparc64Register._o0,this);

        add_comment(except);

        add_comment("workaround brain-dead Solaris linker that won't relocate PIC");
        add_comment("IMM22 relocations in shared libraries");

        emit_g_pmove(Sparc64Register._o4,disp_exc_loc);

	// o5 containts exception, the 2nd argument to
	// sjoezrt_dispatch_excpetion. So place that in i1

        add_comment("o5 containts exception, the 2nd argument to sjoezrt_dispatch_excpetion. So place that in i1");

        // Must run before the restore below; i1 becomes the caller's o1 after it.
        Sparc64InstructionSet.emit_move(Sparc64Register._o5,Sparc64Register._i1,this);

        add_comment("i.e. ba to sjoezrt_dispatch_exception");

        // rd is g0, so no return address is kept: this is a tail jump. The target was read from o4
        // before the delay-slot restore runs.
        Sparc64InstructionSet.emit_jmpl(Sparc64Register._o4,MIRConstant.makeInt(0),Sparc64Register._g0,this);
        // Pops this window before the dispatcher starts. Our i0, i1 and i2 then reach it as the
        // caller's o0, o1 and o2.
        Sparc64InstructionSet.emit_restore(Sparc64Register._g0,MIRConstant.makeInt(0),Sparc64Register._g0,this);

    }

    /**
     * Emits monitorenter. The fast path marks the header entered and records the object in the
     * next monitor slot. Otherwise it calls the deferred runtime entry, saving and restoring the
     * caller's globals and f0-f11 around it.
     */
    protected void emit_joezrt_monitorenter()
    {
        MachineRegister[] preserves_ = new MachineRegister[] {
            Sparc64Register._o2,
            Sparc64Register._o3,
            Sparc64Register._o4,
            Sparc64Register._o5,
            Sparc64Register._g2,
            Sparc64Register._f12,
            Sparc64Register._f13,
            Sparc64Register._f14,
            Sparc64Register._f15,
            Sparc64Register._f16,
            Sparc64Register._f17,
            Sparc64Register._f18,
            Sparc64Register._f19,
            Sparc64Register._f20,
            Sparc64Register._f21,
            Sparc64Register._f22,
            Sparc64Register._f23,
            Sparc64Register._f24,
            Sparc64Register._f25,
            Sparc64Register._f26,
            Sparc64Register._f27,
            Sparc64Register._f28,
            Sparc64Register._f29,
            Sparc64Register._f30,
            Sparc64Register._f31
        };

        MachineRegister[] noPreserves_ = new MachineRegister[0];

        MIRLabel punt = new MIRLabel("platgen_label_punt");

        MemoryLocation obj_hdr_loc_o4       = new MemoryLocation(Sparc64Register._o4,MIRConstant.makeInt(0));
        MemoryLocation ee_loc_o0            = new MemoryLocation(Sparc64Register._o0,VMConstants.VMC_EOCONTEXT_OFF_EE-
                                                                 VMConstants.VMC_EOPTR_EOTAG_OTHERU);
        MemoryLocation idx_loc_g2           = new MemoryLocation(Sparc64Register._g2,VMConstants.VMC_JOE_EXEC_ENV_OFF_MON_ARRAY_IDX-
                                                                 VMConstants.VMC_EOPTR_EOTAG_OLD);
        MemoryLocation mon_array_slots_loc_o0 = new MemoryLocation(Sparc64Register._o0,VMConstants.VMC_JOE_EXEC_ENV_OFF_MON_ARRAY_SLOTS-
                                                                   VMConstants.VMC_EOPTR_EOTAG_OLD);

        // fast path of monitorenter (reentrant case)

        // load ee into g2

        emit_g_pmove(Sparc64Register._g2, ee_loc_o0);

        // mask the tag bits off the object pointer into o4, then load the object header into o5

        emit_g_pand(Sparc64Register._o2,MIRConstant.makeInt(-8),Sparc64Register._o4);
        emit_g_imove(Sparc64Register._o5,obj_hdr_loc_o4);

        // load monitor array index

        emit_g_imove(Sparc64Register._o3, idx_loc_g2);

        // check monitor mask

        Sparc64InstructionSet.emit_andcc(Sparc64Register._o5,MIRConstant.makeInt(VMConstants.VMC_EOHDR_ENTERED|VMConstants.VMC_EOHDR_CONTENDED),Sparc64Register._g0,this);
        Sparc64InstructionSet.emit_bne_pn_icc(makeBranchTarget(punt),this);

        // check index

        Sparc64InstructionSet.emit_cmp(Sparc64Register._o3,MIRConstant.makeInt(VMConstants.VMC_JOET_MAX_OUT_OFHASH_SLOTS),this);
        Sparc64InstructionSet.emit_bge_pn_icc(makeBranchTarget(punt),this);

		// set monitor flag in object header

        Sparc64InstructionSet.emit_or(Sparc64Register._o5,MIRConstant.makeInt(VMConstants.VMC_EOHDR_ENTERED),Sparc64Register._o5,this);

  		// scale index into o0 and increment index

  		Sparc64InstructionSet.emit_sll(Sparc64Register._o3,MIRConstant.makeInt(3),Sparc64Register._o0,this);
        Sparc64InstructionSet.emit_add(Sparc64Register._o3,MIRConstant.makeInt(1),Sparc64Register._o3,this);

  		// add index offset into count array

        emit_g_padd(Sparc64Register._o0,Sparc64Register._g2,Sparc64Register._o0);

        // put words back

        emit_g_imove(obj_hdr_loc_o4, Sparc64Register._o5);
        emit_g_imove(idx_loc_g2, Sparc64Register._o3);

        // Leaf return with no window change. The slot store that follows is in its delay slot and
        // still runs before control returns.
        Sparc64InstructionSet.emit_retl(this);

        // store the object into its monitor array slot (delay slot)

        emit_g_pmove(mon_array_slots_loc_o0, Sparc64Register._o2);

        // punt case

        add_comment(punt);

        MemoryLocation joet_enter_monitor_deferred_fnptr_i0 =
                new MemoryLocation(Sparc64Register._i0,
                                   VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS-
                                   VMConstants.VMC_EOPTR_EOTAG_OTHERU+
                                   VMConstants.VMC_JOEZ_FN_INDEX_JOET_ENTER_MONITOR_DEFERRED*
                                   _frame.wordsize());


        // Need some places to stash away the caller's global regs
        MemoryLocation stack_g2 = new MemoryLocation(Sparc64Register._fp,MIRConstant.makeInt(2047-8));
        MemoryLocation stack_g3 = new MemoryLocation(Sparc64Register._fp,MIRConstant.makeInt(2047-16));
        MemoryLocation stack_g4 = new MemoryLocation(Sparc64Register._fp,MIRConstant.makeInt(2047-24));
        MemoryLocation stack_g5 = new MemoryLocation(Sparc64Register._fp,MIRConstant.makeInt(2047-32));

        // and for the caller's floating point regs
        MemoryLocation stack_f0  = new MemoryLocation(Sparc64Register._fp,MIRConstant.makeInt(2047-40));
        MemoryLocation stack_f1  = new MemoryLocation(Sparc64Register._fp,MIRConstant.makeInt(2047-48));
        MemoryLocation stack_f2  = new MemoryLocation(Sparc64Register._fp,MIRConstant.makeInt(2047-56));
        MemoryLocation stack_f3  = new MemoryLocation(Sparc64Register._fp,MIRConstant.makeInt(2047-64));
        MemoryLocation stack_f4  = new MemoryLocation(Sparc64Register._fp,MIRConstant.makeInt(2047-72));
        MemoryLocation stack_f5  = new MemoryLocation(Sparc64Register._fp,MIRConstant.makeInt(2047-80));
        MemoryLocation stack_f6  = new MemoryLocation(Sparc64Register._fp,MIRConstant.makeInt(2047-88));
        MemoryLocation stack_f7  = new MemoryLocation(Sparc64Register._fp,MIRConstant.makeInt(2047-96));
        MemoryLocation stack_f8  = new MemoryLocation(Sparc64Register._fp,MIRConstant.makeInt(2047-104));
        MemoryLocation stack_f9  = new MemoryLocation(Sparc64Register._fp,MIRConstant.makeInt(2047-112));
        MemoryLocation stack_f10  = new MemoryLocation(Sparc64Register._fp,MIRConstant.makeInt(2047-120));
        MemoryLocation stack_f11  = new MemoryLocation(Sparc64Register._fp,MIRConstant.makeInt(2047-128));

        MemoryLocation ncomp_top_loc = new MemoryLocation(Sparc64Register._g2,VMConstants.VMC_JOE_EXEC_ENV_OFF_NCOMP_TOP-
                                                          VMConstants.VMC_EOPTR_EOTAG_OLD);

        // Now the actual runtime call
        // Create a new frame for the call

        Sparc64InstructionSet.emit_save(Sparc64Register._sp,MIRConstant.makeInt(-144-160),Sparc64Register._sp,this);

        // load the runtime function pointer, then spill the caller's global and float regs

        emit_g_pmove(Sparc64Register._o3,joet_enter_monitor_deferred_fnptr_i0);
        emit_g_pmove(stack_g2,Sparc64Register._g2);
        emit_g_pmove(stack_g3,Sparc64Register._g3);
        emit_g_pmove(stack_g4,Sparc64Register._g4);
        emit_g_pmove(stack_g5,Sparc64Register._g5);
        emit_g_dmove(stack_f0,Sparc64Register._f0);
        emit_g_dmove(stack_f1,Sparc64Register._f1);
        emit_g_dmove(stack_f2,Sparc64Register._f2);
        emit_g_dmove(stack_f3,Sparc64Register._f3);
        emit_g_dmove(stack_f4,Sparc64Register._f4);
        emit_g_dmove(stack_f5,Sparc64Register._f5);
        emit_g_dmove(stack_f6,Sparc64Register._f6);
        emit_g_dmove(stack_f7,Sparc64Register._f7);
        emit_g_dmove(stack_f8,Sparc64Register._f8);
        emit_g_dmove(stack_f9,Sparc64Register._f9);
        emit_g_dmove(stack_f10,Sparc64Register._f10);
        emit_g_dmove(stack_f11,Sparc64Register._f11);

        emit_g_pmove(Sparc64Register._o0,Sparc64Register._i0);
        emit_g_pmove(Sparc64Register._o1,Sparc64Register._i2);

        add_comment("save prev frame as ncomp_top");
        // ncomp_top holds the previous frame only for the length of the runtime call and is zeroed
        // afterwards.
        emit_g_pmove(ncomp_top_loc,Sparc64Register._i1);

        Sparc64InstructionSet.emit_jmpl(Sparc64Register._o3,MIRConstant.makeInt(0),Sparc64Register._o7,this);

        // delay slot: pass ee in o2
        emit_g_pmove(Sparc64Register._o2,Sparc64Register._g2);

        // restore the caller's global and float regs

        emit_g_pmove(Sparc64Register._g2,stack_g2);
        emit_g_pmove(Sparc64Register._g3,stack_g3);
        emit_g_pmove(Sparc64Register._g4,stack_g4);
        emit_g_pmove(Sparc64Register._g5,stack_g5);

        emit_g_dmove(Sparc64Register._f0,stack_f0);
        emit_g_dmove(Sparc64Register._f1,stack_f1);
        emit_g_dmove(Sparc64Register._f2,stack_f2);
        emit_g_dmove(Sparc64Register._f3,stack_f3);
        emit_g_dmove(Sparc64Register._f4,stack_f4);
        emit_g_dmove(Sparc64Register._f5,stack_f5);
        emit_g_dmove(Sparc64Register._f6,stack_f6);
        emit_g_dmove(Sparc64Register._f7,stack_f7);
        emit_g_dmove(Sparc64Register._f8,stack_f8);
        emit_g_dmove(Sparc64Register._f9,stack_f9);
        emit_g_dmove(Sparc64Register._f10,stack_f10);
        emit_g_dmove(Sparc64Register._f11,stack_f11);

        add_comment("clear ncomp_top");

        emit_g_pmove(ncomp_top_loc,Sparc64Register._g0);

        Sparc64InstructionSet.emit_ret(this);
        // The restore writes to g0, so the runtime call's result is not passed back.
        Sparc64InstructionSet.emit_restore(Sparc64Register._g0,Sparc64Register._g0,Sparc64Register._g0,this);
    }
  /**
   * Emits the monitor-exit stub. On entry %o0 holds the context and %o2 the object. The fast path
   * is a leaf routine that runs in the caller's register window; anything it cannot handle goes to
   * punt, which calls the runtime routine. Every branch below is unannulled, so the instruction
   * emitted right after a branch or jump runs in its delay slot on both paths.
   */
  protected void emit_joezrt_monitorexit() {
      MachineRegister[] preserves_ = {
          Sparc64RegFileInfo.Sparc64Register._g5,
          Sparc64RegFileInfo.Sparc64Register._g4, 
          Sparc64RegFileInfo.Sparc64Register._o3,
          Sparc64RegFileInfo.Sparc64Register._o4, 
          Sparc64RegFileInfo.Sparc64Register._o5,

          Sparc64RegFileInfo.Sparc64Register._f12,
          Sparc64RegFileInfo.Sparc64Register._f13,
          Sparc64RegFileInfo.Sparc64Register._f14,
          Sparc64RegFileInfo.Sparc64Register._f15,
          Sparc64RegFileInfo.Sparc64Register._f16,
          Sparc64RegFileInfo.Sparc64Register._f17,
          Sparc64RegFileInfo.Sparc64Register._f18,
          Sparc64RegFileInfo.Sparc64Register._f19,
          Sparc64RegFileInfo.Sparc64Register._f20,
          Sparc64RegFileInfo.Sparc64Register._f21,
          Sparc64RegFileInfo.Sparc64Register._f22,
          Sparc64RegFileInfo.Sparc64Register._f23,
          Sparc64RegFileInfo.Sparc64Register._f24,
          Sparc64RegFileInfo.Sparc64Register._f25,
          Sparc64RegFileInfo.Sparc64Register._f26,
          Sparc64RegFileInfo.Sparc64Register._f27,
          Sparc64RegFileInfo.Sparc64Register._f28,
          Sparc64RegFileInfo.Sparc64Register._f29,
          Sparc64RegFileInfo.Sparc64Register._f30,
          Sparc64RegFileInfo.Sparc64Register._f31};
                             
      MachineRegister[] noPreserves_ = new MachineRegister[0];

      MIRLabel loop_start = new MIRLabel("platgen_label_loop_start");
      MIRLabel clear_hdr_bit = new MIRLabel("platgen_label_clear_hdr_bit");
      MIRLabel punt = new MIRLabel("platgen_label_punt");
      MIRLabel except = new MIRLabel("platgen_label_except");

          // [%o4]
      MemoryLocation obj_hdr_loc_o4 = 
          new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4, 
                             MIRConstant.makeInt(0));

          // [%o0 + (VMC_EOCONTEXT_OFF_EE - VMC_EOPTR_EOTAG_OTHERU)]
      MemoryLocation ee_loc_o0 = 
          new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o0, 
                             VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);

          // [%i0 + (VMC_EOCONTEXT_OFF_EE - VMC_EOPTR_EOTAG_OTHERU)]
      MemoryLocation ee_loc_i0 = 
          new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._i0, 
                             VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);

          // [%l0 + (VMC_JOE_EXEC_ENV_OFF_JAVA_EX - VMC_EOPTR_EOTAG_OLD)]
      MemoryLocation exc_loc = 
          new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._l0, 
                             VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX - VMConstants.VMC_EOPTR_EOTAG_OLD);

          // [%i0 + (VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
          //         VMC_EOPTR_EOTAG_OTHERU)
          //      + (index * wordsize)]
      MemoryLocation disp_exc_loc = 
          new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._i0, 
                             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
                                   VMConstants.VMC_EOPTR_EOTAG_OTHERU + 
                             VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION * _frame.wordsize());

          // [%g4 + (%o3 + 0)]
      MemoryLocation mon_array_slots_loc_g4_o3 = 
          new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._g4, 
                             Sparc64RegFileInfo.Sparc64Register._o3,
                             MIRConstant.makeInt(0), 0, false);

          // [%g4 + (VMC_JOE_EXEC_ENV_OFF_MON_ARRAY_IDX -
          //        VMC_JOE_EXEC_ENV_OFF_MON_ARRAY_SLOTS)]
      MemoryLocation idx_loc_g4 = 
          new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._g4, 
                             VMConstants.VMC_JOE_EXEC_ENV_OFF_MON_ARRAY_IDX -
                             VMConstants.VMC_JOE_EXEC_ENV_OFF_MON_ARRAY_SLOTS);

      // The ee pointer and the ee field offsets both carry a tag in their low bits, so each
      // displacement subtracts the tag to reach the real field address.
      emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._g4, ee_loc_o0);
      // After this add, %g4 points at the monitor slots rather than at ee. idx_loc_g4 and the slot
      // loads are relative to that base, so this add must come before line 99.
      emit_g_padd(
          Sparc64RegFileInfo.Sparc64Register._g4, 
          MIRConstant.makeInt(VMConstants.VMC_JOE_EXEC_ENV_OFF_MON_ARRAY_SLOTS - 
                              VMConstants.VMC_EOPTR_EOTAG_OLD),
          Sparc64RegFileInfo.Sparc64Register._g4);
      // Clears the low three bits of the object reference to get the header address, e.g. 0x1005
      // becomes 0x1000. %o2 itself keeps its tag because the slots are compared against it.
      emit_g_pand(Sparc64RegFileInfo.Sparc64Register._o2, 
                  MIRConstant.makeInt(-8), 
                  Sparc64RegFileInfo.Sparc64Register._o4);
      emit_g_imove(Sparc64RegFileInfo.Sparc64Register._g5, idx_loc_g4);

      // Decrements the stack depth and sets the 32-bit condition codes. An index of 0 becomes -1
      // and takes the branch to punt.
      Sparc64InstructionSet.emit_subcc(Sparc64RegFileInfo.Sparc64Register._g5, MIRConstant.makeInt(1),
                                   Sparc64RegFileInfo.Sparc64Register._g5, this);

      Sparc64InstructionSet.emit_bl_pn_icc(makeBranchTarget(punt), this);
      // This runs in the delay slot, so %o3 is set even when punting. It converts the top slot
      // index to a byte offset, e.g. index 3 becomes 2, which becomes byte offset 16.
      Sparc64InstructionSet.emit_sll(Sparc64RegFileInfo.Sparc64Register._g5, MIRConstant.makeInt(3), 
                              Sparc64RegFileInfo.Sparc64Register._o3, this);

          // %g4 + (%o3 + 0) <--> %o2: EQ

      emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o5, mon_array_slots_loc_g4_o3);
      Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._o5, 
                                   Sparc64RegFileInfo.Sparc64Register._o2, this);

      // The top slot must hold exactly this object, compared as a 64-bit value. The header load in
      // the delay slot always runs, so [%o4] must be readable even on the punt path.
      Sparc64InstructionSet.emit_bne_pn_xcc(makeBranchTarget(punt), this);
      emit_g_imove(Sparc64RegFileInfo.Sparc64Register._o5, obj_hdr_loc_o4);

          // %o5 := [%o4 + 0]
          // %o5 := [%o4 + 0] & VM_EOHDR_IN_HASH: EQ

      Sparc64InstructionSet.emit_andcc(Sparc64RegFileInfo.Sparc64Register._o5, 
                                   MIRConstant.makeInt(VMConstants.VMC_EOHDR_IN_HASH), 
                                   Sparc64RegFileInfo.Sparc64Register._g0, this);
      // A header in the hashed state is left to the runtime. The delay slot already prepares the
      // header value with ENTERED cleared, but it is only stored once the scan below finds no
      // other slot for this object.
      Sparc64InstructionSet.emit_bne_pn_icc(makeBranchTarget(punt), this);
      Sparc64InstructionSet.emit_and(Sparc64RegFileInfo.Sparc64Register._o5,
                                   MIRConstant.makeInt(~(VMConstants.VMC_EOHDR_ENTERED)), 
                                   Sparc64RegFileInfo.Sparc64Register._o5, this);

      add_comment(loop_start);
      // Scans the lower slots from the top down. If offset 0 is reached without a match, this was
      // the last hold on the object and the header bit is cleared.
      Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._o3, MIRConstant.makeInt(0), 
                                   this);
      // The subtraction in the delay slot also runs when this branch is taken, so %o3 is -8 at
      // clear_hdr_bit. Nothing reads it there.
      Sparc64InstructionSet.emit_be_pt_xcc(makeBranchTarget(clear_hdr_bit), this);
      Sparc64InstructionSet.emit_sub(Sparc64RegFileInfo.Sparc64Register._o3, MIRConstant.makeInt(8), 
                            Sparc64RegFileInfo.Sparc64Register._o3, this);
      // %o0 is reused as scratch here. The fast path no longer needs the context once %g4 is set.
      emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o0, mon_array_slots_loc_g4_o3);
      Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._o0, 
                                   Sparc64RegFileInfo.Sparc64Register._o2, this);
      // Falling through means a lower slot still holds the same object, which makes this a nested
      // exit. The header is left as it was, and only the decremented index is written back.
      Sparc64InstructionSet.emit_bne_pn_xcc(makeBranchTarget(loop_start), this);

      Sparc64InstructionSet.emit_nop(this);
      Sparc64InstructionSet.emit_retl(this);
      // Stores the new depth in the delay slot of retl. The same applies at line 148.
      emit_g_imove(idx_loc_g4, Sparc64RegFileInfo.Sparc64Register._g5);

      add_comment(clear_hdr_bit);

          // [%o4] <#clear_hdr_bit> := %o5
      emit_g_imove(obj_hdr_loc_o4, Sparc64RegFileInfo.Sparc64Register._o5);
      Sparc64InstructionSet.emit_retl(this);
      emit_g_imove(idx_loc_g4, Sparc64RegFileInfo.Sparc64Register._g5);

      add_comment(punt);

          // slow path: call the monitor-exit runtime function from the
          // jit runtime function table, saving globals and float registers
          // around the call

      MemoryLocation joet_leave_monitor_fnptr_i0 = 
          new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._i0, 
                             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
                                   VMConstants.VMC_EOPTR_EOTAG_OTHERU + 
                             VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_MONITOREXIT * _frame.wordsize());

          // biased %fp slots for the saved registers
      MemoryLocation stack_g2 = 
          new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._fp, 
                             MIRConstant.makeInt(2039));
      // Each saved register gets its own 8-byte slot. The slots are addressed from %fp with the V9
      // stack bias of 2047, so 2039 is the first doubleword below the frame, stepping down by 8 to
      // 1919 for sixteen slots.
      MemoryLocation stack_g3 = 
          new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._fp, 
                             MIRConstant.makeInt(2031));
      MemoryLocation stack_g4 = 
          new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._fp, 
                             MIRConstant.makeInt(2023));
      MemoryLocation stack_g5 = 
          new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._fp, 
                             MIRConstant.makeInt(2015));
      MemoryLocation stack_f0 = 
          new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._fp, 
                             MIRConstant.makeInt(2007));
      MemoryLocation stack_f1 = 
          new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._fp, 
                             MIRConstant.makeInt(1999));
      MemoryLocation stack_f2 = 
          new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._fp, 
                             MIRConstant.makeInt(1991));
      MemoryLocation stack_f3 = 
          new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._fp, 
                             MIRConstant.makeInt(1983));
      MemoryLocation stack_f4 = 
          new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._fp, 
                             MIRConstant.makeInt(1975));
      MemoryLocation stack_f5 = 
          new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._fp, 
                             MIRConstant.makeInt(1967));
      MemoryLocation stack_f6 = 
          new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._fp, 
                             MIRConstant.makeInt(1959));
      MemoryLocation stack_f7 = 
          new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._fp, 
                             MIRConstant.makeInt(1951));
      MemoryLocation stack_f8 = 
          new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._fp, 
                             MIRConstant.makeInt(1943));
      MemoryLocation stack_f9 = 
          new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._fp, 
                             MIRConstant.makeInt(1935));
      MemoryLocation stack_f10 = 
          new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._fp, 
                             MIRConstant.makeInt(1927));
      MemoryLocation stack_f11 = 
          new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._fp, 
                             MIRConstant.makeInt(1919));

      // Opens a new window. The caller's %o0..%o2 become %i0..%i2 from here on.
      Sparc64InstructionSet.emit_save(Sparc64RegFileInfo.Sparc64Register._sp, 
                MIRConstant.makeInt(-304), 
                Sparc64RegFileInfo.Sparc64Register._sp, this);

      // Loads the runtime function pointer into %o3 before %o3 is needed for the call target at
      // line 241.
      emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o3, joet_leave_monitor_fnptr_i0);

          //////////////////////////
      emit_g_pmove(stack_g2, Sparc64RegFileInfo.Sparc64Register._g2);
      emit_g_pmove(stack_g3, Sparc64RegFileInfo.Sparc64Register._g3);
      emit_g_pmove(stack_g4, Sparc64RegFileInfo.Sparc64Register._g4);
      emit_g_pmove(stack_g5, Sparc64RegFileInfo.Sparc64Register._g5);

      emit_g_dmove(stack_f0, Sparc64RegFileInfo.Sparc64Register._f0);
      emit_g_dmove(stack_f1, Sparc64RegFileInfo.Sparc64Register._f1);
      emit_g_dmove(stack_f2, Sparc64RegFileInfo.Sparc64Register._f2);
      emit_g_dmove(stack_f3, Sparc64RegFileInfo.Sparc64Register._f3);
      emit_g_dmove(stack_f4, Sparc64RegFileInfo.Sparc64Register._f4);
      emit_g_dmove(stack_f5, Sparc64RegFileInfo.Sparc64Register._f5);
      emit_g_dmove(stack_f6, Sparc64RegFileInfo.Sparc64Register._f6);
      emit_g_dmove(stack_f7, Sparc64RegFileInfo.Sparc64Register._f7);
      emit_g_dmove(stack_f8, Sparc64RegFileInfo.Sparc64Register._f8);
      emit_g_dmove(stack_f9, Sparc64RegFileInfo.Sparc64Register._f9);
      emit_g_dmove(stack_f10, Sparc64RegFileInfo.Sparc64Register._f10);
      emit_g_dmove(stack_f11, Sparc64RegFileInfo.Sparc64Register._f11);
          //////////////////////////

      emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o0, Sparc64RegFileInfo.Sparc64Register._i0);

      emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o2, Sparc64RegFileInfo.Sparc64Register._i2);
      // The call passes context, object and %i1 in %o0..%o2. %o1 is set in the jmpl delay slot, so
      // it must stay right after the jump.
      Sparc64InstructionSet.emit_jmpl(Sparc64RegFileInfo.Sparc64Register._o3, MIRConstant.makeInt(0), 
                            Sparc64RegFileInfo.Sparc64Register._o7, this);
      emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o1, Sparc64RegFileInfo.Sparc64Register._i1);
      // Reloads ee after the call, because the callee may clobber %l0.
      emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._l0, ee_loc_i0);
          /////////////////////////
      emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._g2, stack_g2);
      emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._g3, stack_g3);
      emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._g4, stack_g4);
      emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._g5, stack_g5);

      emit_g_dmove(Sparc64RegFileInfo.Sparc64Register._f0, stack_f0);
      emit_g_dmove(Sparc64RegFileInfo.Sparc64Register._f1, stack_f1);
      emit_g_dmove(Sparc64RegFileInfo.Sparc64Register._f2, stack_f2);
      emit_g_dmove(Sparc64RegFileInfo.Sparc64Register._f3, stack_f3);
      emit_g_dmove(Sparc64RegFileInfo.Sparc64Register._f4, stack_f4);
      emit_g_dmove(Sparc64RegFileInfo.Sparc64Register._f5, stack_f5);
      emit_g_dmove(Sparc64RegFileInfo.Sparc64Register._f6, stack_f6);
      emit_g_dmove(Sparc64RegFileInfo.Sparc64Register._f7, stack_f7);
      emit_g_dmove(Sparc64RegFileInfo.Sparc64Register._f8, stack_f8);
      emit_g_dmove(Sparc64RegFileInfo.Sparc64Register._f9, stack_f9);
      emit_g_dmove(Sparc64RegFileInfo.Sparc64Register._f10, stack_f10);
      emit_g_dmove(Sparc64RegFileInfo.Sparc64Register._f11, stack_f11);
          /////////////////////////

      emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._l0, exc_loc);
      add_comment("did an exception occur?");
      Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._l0, MIRConstant.makeInt(0), this);
      add_comment("jump if yes");
      Sparc64InstructionSet.emit_bne_pn_xcc(makeBranchTarget(except), this);
      // This copy runs in the branch delay slot, so it happens on both the return path and the
      // exception path.
      Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._i1, Sparc64RegFileInfo.Sparc64Register._i2, this);
      add_comment("no, just return whatever our callee returned");
      Sparc64InstructionSet.emit_ret(this);
      // The restore in ret's delay slot pops the window and copies the callee's %o0 into the
      // caller's %o0.
      Sparc64InstructionSet.emit_restore(Sparc64RegFileInfo.Sparc64Register._g0, Sparc64RegFileInfo.Sparc64Register._o0,
                               Sparc64RegFileInfo.Sparc64Register._o0, this);

      add_comment(except);
      add_comment("workaround brain-dead Solaris linker that won't relocate PIC");
      add_comment("IMM22 relocations in shared libraries");
      // Loads the dispatcher address from the runtime table instead of branching to it directly.
      Sparc64InstructionSet.emit_ldx(disp_exc_loc, Sparc64RegFileInfo.Sparc64Register._l1, this);
      Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._l0, Sparc64RegFileInfo.Sparc64Register._i1, this);
      add_comment("i.e. ba to sjoezrt_dispatch_exception");
      // Jumps with %g0 as the link, so %o7 keeps the original return address as the throw pc. The
      // restore in the delay slot moves %i0..%i2, including the exception just placed in %i1, back
      // into %o0..%o2.
      Sparc64InstructionSet.emit_jmpl(Sparc64RegFileInfo.Sparc64Register._l1, MIRConstant.makeInt(0), 
                          Sparc64RegFileInfo.Sparc64Register._g0, this);
      add_comment("with ctx in %o0, exception in %o1, prev_frame in %o2,");
      add_comment("throw pc in %o7");
      Sparc64InstructionSet.emit_restore(Sparc64RegFileInfo.Sparc64Register._g0, MIRConstant.makeInt(0),
                               Sparc64RegFileInfo.Sparc64Register._g0, this);
    
    }

    /**
     * Returns true only for the listed runtime function indexes, and false for all others.
     */
    @Override
  protected boolean isFastcallDefined(int fnIndex) 
  {
          // runtime functions that are called with the fast calling convention
      if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_CHAR) {
          return true;
      }
      if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_BOOLEAN) {
          return true;
      }
      if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB1) {
          return true;
      }
      if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB2) {
          return true;
      }
      if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB4) {
          return true;
      }
      if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB8) {
          return true;
      }
      if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_FLOAT) {
          return true;
      }
      if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_DOUBLE) {
          return true;
      }
      if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_REF) {
          return true;
      }
      if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOE_OBJ_NEW_NON_FINALIZABLE) {
          return true;
      }
      if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_MONITORENTER) {
          return true;
      }
      if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_MONITOREXIT) {
          return true;
      }

      return false;
  }
    private static final int TABLE_SWITCH_THRESHOLD = 4;


    /**
     * Builds a new array on each call, so a caller may change the result without affecting later
     * calls. fastcallFCIndices, fastcallLambdaNames and fastcallNames behave the same way.
     */
    protected Lambda.BooleanLambda[] fastcallLambdas () {
        // Order is paired with fastcallLambdaNames entry by entry. Each allocating routine is
        // followed by its _punt variant, while monitorenter and monitorexit have none. That gives
        // 10 * 2 + 2 = 22 emitters for 12 fast calls.
        Lambda.BooleanLambda[] list = 
        {
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj) {
                    // The argument must be a Sparc64AbstractMIR2LIRConverter, or this cast throws
                    // ClassCastException. Every lambda in this table has the same contract.
                    Sparc64AbstractMIR2LIRConverter m2lConverter =
                        (Sparc64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_char();
                    // The result is fixed at true and does not depend on what the emit call did.
                    // The same holds for every entry below.
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj) {
                    Sparc64AbstractMIR2LIRConverter m2lConverter =
                        (Sparc64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_char_punt();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj) {
                    Sparc64AbstractMIR2LIRConverter m2lConverter =
                        (Sparc64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_boolean();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj) {
                    Sparc64AbstractMIR2LIRConverter m2lConverter =
                        (Sparc64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_boolean_punt();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj) {
                    Sparc64AbstractMIR2LIRConverter m2lConverter =
                        (Sparc64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_sb1();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj) {
                    Sparc64AbstractMIR2LIRConverter m2lConverter =
                        (Sparc64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_sb1_punt();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj) {
                    Sparc64AbstractMIR2LIRConverter m2lConverter =
                        (Sparc64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_sb2();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj) {
                    Sparc64AbstractMIR2LIRConverter m2lConverter =
                        (Sparc64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_sb2_punt();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj) {
                    Sparc64AbstractMIR2LIRConverter m2lConverter =
                        (Sparc64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_sb4();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj) {
                    Sparc64AbstractMIR2LIRConverter m2lConverter =
                        (Sparc64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_sb4_punt();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj) {
                    Sparc64AbstractMIR2LIRConverter m2lConverter =
                        (Sparc64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_sb8();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj) {
                    Sparc64AbstractMIR2LIRConverter m2lConverter =
                        (Sparc64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_sb8_punt();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj) {
                    Sparc64AbstractMIR2LIRConverter m2lConverter =
                        (Sparc64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_float();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj) {
                    Sparc64AbstractMIR2LIRConverter m2lConverter =
                        (Sparc64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_float_punt();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj) {
                    Sparc64AbstractMIR2LIRConverter m2lConverter =
                        (Sparc64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_double();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj) {
                    Sparc64AbstractMIR2LIRConverter m2lConverter =
                        (Sparc64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_double_punt();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj) {
                    Sparc64AbstractMIR2LIRConverter m2lConverter =
                        (Sparc64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_ref();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj) {
                    Sparc64AbstractMIR2LIRConverter m2lConverter =
                        (Sparc64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_ref_punt();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj) {
                    Sparc64AbstractMIR2LIRConverter m2lConverter =
                        (Sparc64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joe_obj_new_non_finalizable();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj) {
                    Sparc64AbstractMIR2LIRConverter m2lConverter =
                        (Sparc64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joe_obj_new_non_finalizable_punt();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj) {
                    Sparc64AbstractMIR2LIRConverter m2lConverter =
                        (Sparc64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_monitorenter();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj) {
                    Sparc64AbstractMIR2LIRConverter m2lConverter =
                        (Sparc64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_monitorexit();
                    return true;
                }
            },
        };
        return list;
    }

    /**
     * Exposes TABLE_SWITCH_THRESHOLD (4) through a protected method, so a subclass can return a
     * different value without touching the constant.
     */
    protected int tableSwitchThreshold () { return TABLE_SWITCH_THRESHOLD; };


    protected int[] fastcallFCIndices() { 
        // Position here matches fastcallNames. This list holds only the 12 base routines, without
        // the _punt variants, so it is shorter than the lambda table.
        int[] list =
        {
                    VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_CHAR,
                    VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_BOOLEAN,
                    VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB1,
                    VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB2,
                    VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB4,
                    VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB8,
                    VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_FLOAT,
                    VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_DOUBLE,
                    VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_REF,
                    VMConstants.VMC_JOEZ_FN_INDEX_JOE_OBJ_NEW_NON_FINALIZABLE,
                    VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_MONITORENTER,
                    VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_MONITOREXIT,
        };

        return list;   
    }
    
    /**
     * The lookup goes through the index map, so fastcallFPIndex does not have to be a position in
     * _fastcallRegUses. The same BitSet is handed to every caller.
     */
    protected BitSet fastcallRegisterUses(int fastcallFPIndex){
		// _fcIndexToImpldIndexMap must be assigned before this runs; while it is null this throws
		// NullPointerException. Every mapped value must lie in 0..11 to stay inside
		// _fastcallRegUses, and a slot that was never assigned yields null.
		return _fastcallRegUses[_fcIndexToImpldIndexMap[fastcallFPIndex]];
	}
    
    /**
     * There is one slot per entry of fastcallFCIndices and fastcallNames (12), not one per lambda
     * (22). Keep the length in step when a fast call is added or removed.
     */
    private static BitSet [] _fastcallRegUses = new BitSet [12];


    protected String[] fastcallLambdaNames() { 
        // Must list the same 22 names in the same order as fastcallLambdas, because position is
        // the only link between a name and its emitter.
        String[] list =
        {
                    "joezrt_newarray_char",
                    "joezrt_newarray_char_punt",
                    "joezrt_newarray_boolean",
                    "joezrt_newarray_boolean_punt",
                    "joezrt_newarray_sb1",
                    "joezrt_newarray_sb1_punt",
                    "joezrt_newarray_sb2",
                    "joezrt_newarray_sb2_punt",
                    "joezrt_newarray_sb4",
                    "joezrt_newarray_sb4_punt",
                    "joezrt_newarray_sb8",
                    "joezrt_newarray_sb8_punt",
                    "joezrt_newarray_float",
                    "joezrt_newarray_float_punt",
                    "joezrt_newarray_double",
                    "joezrt_newarray_double_punt",
                    "joezrt_newarray_ref",
                    "joezrt_newarray_ref_punt",
                    "joe_obj_new_non_finalizable",
                    "joe_obj_new_non_finalizable_punt",
                    "joezrt_monitorenter",
                    "joezrt_monitorexit",
        };

        return list;   
    }

    protected String[] fastcallNames() { 
        // Same count and order as fastcallFCIndices. The _punt emitters have no entry of their own
        // in this list.
        String[] list =
        {
                    "joezrt_newarray_char",
                    "joezrt_newarray_boolean",
                    "joezrt_newarray_sb1",
                    "joezrt_newarray_sb2",
                    "joezrt_newarray_sb4",
                    "joezrt_newarray_sb8",
                    "joezrt_newarray_float",
                    "joezrt_newarray_double",
                    "joezrt_newarray_ref",
                    "joe_obj_new_non_finalizable",
                    "joezrt_monitorenter",
                    "joezrt_monitorexit",
        };

        return list;   
    }

    static {
        // Set up array to map from fast-call index (from
        // VMConstants.VMC_JOEZ_FN_INDEX_*) to MachineInstructionImplementor
        // "implementor index" for the fast-call implementor for that fast
        // call.
        _fcIndexToImpldIndexMap = new int[VMConstants.VMC_JOEZ_FN_INDEX__MAX];

        BitSet regSet = null;

        // Implementor indexes are handed out in the order of the blocks below, starting at 0.
        // NEWARRAY_CHAR gets 0 and MONITOREXIT gets 11. Moving, removing or inserting a block
        // renumbers every block after it. The register-use array is sized for exactly these 12
        // blocks, so a 13th block would throw ArrayIndexOutOfBoundsException during class
        // initialization.
        int    implIndex = 0;

        //
        // MachineFastCallInst instances for fast calls ========================

        _fastcallRegUses = new BitSet[12];

        // VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_CHAR
        regSet = new BitSet();
        // The set is stored before its registers are added. This works because the array keeps the
        // reference, so the set() calls that follow fill the stored set.
        _fastcallRegUses[implIndex] = regSet;
        // Post-increment: the same implIndex value is used for the register-use slot above and for
        // the map entry here before it advances, which keeps the two tables aligned.
        _fcIndexToImpldIndexMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_CHAR] = implIndex++;
            // Each bit is a register's unique number, so one set can hold integer and
            // floating-point registers together. The allocation entries share the pattern o0, o3,
            // o4, o5, g1, g2.
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o0._uniqueRegNumber); // ptr to sptr (class)
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o3._uniqueRegNumber); // argc
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o4._uniqueRegNumber); // type
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o5._uniqueRegNumber); // size
            regSet.set(Sparc64RegFileInfo.Sparc64Register._g1._uniqueRegNumber); // result
            regSet.set(Sparc64RegFileInfo.Sparc64Register._g2._uniqueRegNumber); // if result address

        // VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_BOOLEAN
        regSet = new BitSet();
        _fastcallRegUses[implIndex] = regSet;
        _fcIndexToImpldIndexMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_BOOLEAN] = implIndex++;
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o0._uniqueRegNumber); // ptr to sptr (class)
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o3._uniqueRegNumber); // argc
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o4._uniqueRegNumber); // type
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o5._uniqueRegNumber); // size
            regSet.set(Sparc64RegFileInfo.Sparc64Register._g1._uniqueRegNumber); // result
            regSet.set(Sparc64RegFileInfo.Sparc64Register._g2._uniqueRegNumber); // if result address

        // VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB1
        regSet = new BitSet();
        _fastcallRegUses[implIndex] = regSet;
        _fcIndexToImpldIndexMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB1] = implIndex++;
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o0._uniqueRegNumber); // ptr to sptr (class)
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o3._uniqueRegNumber); // argc
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o4._uniqueRegNumber); // type
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o5._uniqueRegNumber); // size
            regSet.set(Sparc64RegFileInfo.Sparc64Register._g1._uniqueRegNumber); // result
            regSet.set(Sparc64RegFileInfo.Sparc64Register._g2._uniqueRegNumber); // if result address

        // VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB2
        regSet = new BitSet();
        _fastcallRegUses[implIndex] = regSet;
        _fcIndexToImpldIndexMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB2] = implIndex++;
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o0._uniqueRegNumber); // ptr to sptr (class)
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o3._uniqueRegNumber); // argc
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o4._uniqueRegNumber); // type
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o5._uniqueRegNumber); // size
            regSet.set(Sparc64RegFileInfo.Sparc64Register._g1._uniqueRegNumber); // result
            regSet.set(Sparc64RegFileInfo.Sparc64Register._g2._uniqueRegNumber); // if result address

        // VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB4
        regSet = new BitSet();
        _fastcallRegUses[implIndex] = regSet;
        _fcIndexToImpldIndexMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB4] = implIndex++;
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o0._uniqueRegNumber); // ptr to sptr (class)
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o3._uniqueRegNumber); // argc
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o4._uniqueRegNumber); // type
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o5._uniqueRegNumber); // size
            regSet.set(Sparc64RegFileInfo.Sparc64Register._g1._uniqueRegNumber); // result
            regSet.set(Sparc64RegFileInfo.Sparc64Register._g2._uniqueRegNumber); // if result address

        // VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB8
        regSet = new BitSet();
        _fastcallRegUses[implIndex] = regSet;
        _fcIndexToImpldIndexMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB8] = implIndex++;
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o0._uniqueRegNumber); // ptr to sptr (class)
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o3._uniqueRegNumber); // argc
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o4._uniqueRegNumber); // type
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o5._uniqueRegNumber); // size
            regSet.set(Sparc64RegFileInfo.Sparc64Register._g1._uniqueRegNumber); // result
            regSet.set(Sparc64RegFileInfo.Sparc64Register._g2._uniqueRegNumber); // if result address

        // VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_FLOAT
        regSet = new BitSet();
        _fastcallRegUses[implIndex] = regSet;
        _fcIndexToImpldIndexMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_FLOAT] = implIndex++;
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o0._uniqueRegNumber); // ptr to sptr (class)
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o3._uniqueRegNumber); // argc
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o4._uniqueRegNumber); // type
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o5._uniqueRegNumber); // size
            regSet.set(Sparc64RegFileInfo.Sparc64Register._g1._uniqueRegNumber); // result
            regSet.set(Sparc64RegFileInfo.Sparc64Register._g2._uniqueRegNumber); // if result address

        // VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_DOUBLE
        regSet = new BitSet();
        _fastcallRegUses[implIndex] = regSet;
        _fcIndexToImpldIndexMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_DOUBLE] = implIndex++;
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o0._uniqueRegNumber); // ptr to sptr (class)
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o3._uniqueRegNumber); // argc
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o4._uniqueRegNumber); // type
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o5._uniqueRegNumber); // size
            regSet.set(Sparc64RegFileInfo.Sparc64Register._g1._uniqueRegNumber); // result
            regSet.set(Sparc64RegFileInfo.Sparc64Register._g2._uniqueRegNumber); // if result address

        // VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_REF
        regSet = new BitSet();
        _fastcallRegUses[implIndex] = regSet;
        _fcIndexToImpldIndexMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_REF] = implIndex++;
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o0._uniqueRegNumber); // ptr to sptr (class)
            // NOTE: o3 not used for refs, but does not need to be preserved
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o4._uniqueRegNumber); // size
            // This set has five registers because o3 is left out. Otherwise it matches the other
            // newarray entries.
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o5._uniqueRegNumber); // result
            regSet.set(Sparc64RegFileInfo.Sparc64Register._g1._uniqueRegNumber); // result
            regSet.set(Sparc64RegFileInfo.Sparc64Register._g2._uniqueRegNumber); // if result address

        // VMC_JOEZ_FN_INDEX_JOE_OBJ_NEW_NON_FINALIZABLE
        regSet = new BitSet();
        _fastcallRegUses[implIndex] = regSet;
        _fcIndexToImpldIndexMap[VMConstants.VMC_JOEZ_FN_INDEX_JOE_OBJ_NEW_NON_FINALIZABLE] = implIndex++;
            // Same six registers as the newarray entries, though o4 carries a different role here.
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o0._uniqueRegNumber); // ptr to sptr (class)
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o3._uniqueRegNumber); // argc
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o4._uniqueRegNumber); // standard entry arg address
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o5._uniqueRegNumber); // size
            regSet.set(Sparc64RegFileInfo.Sparc64Register._g1._uniqueRegNumber); // result
            regSet.set(Sparc64RegFileInfo.Sparc64Register._g2._uniqueRegNumber); // if result address

        // VMC_JOEZ_FN_INDEX_JOEZRT_MONITORENTER
        regSet = new BitSet();
        _fastcallRegUses[implIndex] = regSet;
        // Unlike the allocation entries, this set has no o0 or g1 and adds o2.
        _fcIndexToImpldIndexMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_MONITORENTER] = implIndex++;
            // Can't use any registers
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o2._uniqueRegNumber);  // temp
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o3._uniqueRegNumber); // argc
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o4._uniqueRegNumber); // standard entry arg address
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o5._uniqueRegNumber); // &args[1]
            regSet.set(Sparc64RegFileInfo.Sparc64Register._g2._uniqueRegNumber); // &args[1]
            // f12 through f31 are all marked as used, which is twenty floating-point registers.
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f12._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f13._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f14._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f15._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f16._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f17._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f18._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f19._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f20._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f21._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f22._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f23._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f24._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f25._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f26._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f27._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f28._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f29._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f30._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f31._uniqueRegNumber);

        // VMC_JOEZ_FN_INDEX_JOEZRT_MONITOREXIT
        regSet = new BitSet();
        _fastcallRegUses[implIndex] = regSet;
        _fcIndexToImpldIndexMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_MONITOREXIT] = implIndex++;
            // Can't use any registers
            regSet.set(Sparc64RegFileInfo.Sparc64Register._g5._uniqueRegNumber);  // temp
            // MONITOREXIT uses g4 and g5 where MONITORENTER uses o2 and g2. No g register from the
            // allocation pattern appears here.
            regSet.set(Sparc64RegFileInfo.Sparc64Register._g4._uniqueRegNumber); // argc
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o3._uniqueRegNumber);  // temp
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o4._uniqueRegNumber); // standard entry arg address
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o5._uniqueRegNumber); // &args[1]
            // Same twenty floating-point registers, f12 through f31, as MONITORENTER.
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f12._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f13._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f14._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f15._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f16._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f17._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f18._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f19._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f20._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f21._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f22._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f23._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f24._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f25._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f26._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f27._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f28._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f29._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f30._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f31._uniqueRegNumber);
    }
  /*
   * Emits the SPARC64 stub that hands a class-returning callback to the JIT
   * class trampoline and dispatches any exception it reports. Same frame
   * layout and sequence as emit_sjoe_jit_float_callback.
   */
  protected void emit_sjoe_jit_class_callback() {
    MachineRegister.callerSaveRegs();
    MachineRegister[] noPreserves_ = new MachineRegister[] {};
    MemoryLocation call_inst_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._i7, MIRConstant.makeInt(0));
    MemoryLocation l0_inst_loc = 
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._l0, MIRConstant.makeInt(0));
    MemoryLocation exc_scratch_loc = 
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2223));
    MemoryLocation arg_pos_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2231));
    MemoryLocation save_i3_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2239));
    MemoryLocation save_i4_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2247));
    MemoryLocation save_i5_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2255));
    MemoryLocation save_f6_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2263));
    MemoryLocation save_f8_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2271));
    MemoryLocation save_f10_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2279));
    MemoryLocation save_f12_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2287));
    MemoryLocation save_f14_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2295));
    MemoryLocation save_f16_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2303));
    MemoryLocation save_f18_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2311));
    MemoryLocation save_f20_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2319));
    MemoryLocation save_f22_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2327));
    MemoryLocation save_f24_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2335));
    MemoryLocation save_f26_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2343));
    MemoryLocation save_f28_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2351));
    MemoryLocation save_f30_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2359));
    MemoryLocation disp_exc_loc = 
    new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._i0, VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                                                                   - VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                                                                   VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION *
                                                                   _frame.wordsize());

    MIRLabel midx_jreg = new MIRLabel("platgen_label_midx_jreg");
    MIRLabel midx_loop = new MIRLabel("platgen_label_midx_loop");
    MIRLabel midx_spill = new MIRLabel("platgen_label_midx_spill");
    MIRLabel midx_ok = new MIRLabel("platgen_label_midx_ok");
    MIRLabel except = new MIRLabel("platgen_label_except");
    Sparc64InstructionSet.emit_save(Sparc64RegFileInfo.Sparc64Register._sp,
                                    MIRConstant.makeInt(-320),
                                    Sparc64RegFileInfo.Sparc64Register._sp,
                                    this);
    add_comment("move the first three arg registers to the output registers");
    Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._i0, Sparc64RegFileInfo.Sparc64Register._o0, this);
    Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._i1, Sparc64RegFileInfo.Sparc64Register._o1, this);
    Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._i2, Sparc64RegFileInfo.Sparc64Register._o2, this);
                                    
    add_comment("arg4 := pointer to the SJOEJIT_VA_LIST area");
    Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._sp, exc_scratch_loc.offset(), Sparc64RegFileInfo.Sparc64Register._o3, this);
    Sparc64InstructionSet.emit_lduw(call_inst_loc, Sparc64RegFileInfo.Sparc64Register._l2, this);
    Sparc64InstructionSet.emit_srl(Sparc64RegFileInfo.Sparc64Register._l2, MIRConstant.makeInt(14), Sparc64RegFileInfo.Sparc64Register._l2, this);
    Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._i7, MIRConstant.makeInt(-4), Sparc64RegFileInfo.Sparc64Register._l0, this);
    add_comment("l2 now contains the jmpl base reg");
    add_comment("make it look like the start of an ldx instruction with rd = l2-reg");
    add_comment(midx_jreg);
    Sparc64InstructionSet.emit_and(Sparc64RegFileInfo.Sparc64Register._l2, MIRConstant.makeInt(0x1f), Sparc64RegFileInfo.Sparc64Register._l2, this);
    Sparc64InstructionSet.emit_or(Sparc64RegFileInfo.Sparc64Register._l2, MIRConstant.makeInt(0x60), Sparc64RegFileInfo.Sparc64Register._l2, this);
    Sparc64InstructionSet.emit_sll(Sparc64RegFileInfo.Sparc64Register._l2, MIRConstant.makeInt(6), Sparc64RegFileInfo.Sparc64Register._l2, this);
    Sparc64InstructionSet.emit_or(Sparc64RegFileInfo.Sparc64Register._l2, MIRConstant.makeInt(0xb), Sparc64RegFileInfo.Sparc64Register._l2, this);
    add_comment("look for an instruction that beings like the one we constructed");
    add_comment(midx_loop);
    Sparc64InstructionSet.emit_lduw(l0_inst_loc, Sparc64RegFileInfo.Sparc64Register._l1, this);
    Sparc64InstructionSet.emit_srl(Sparc64RegFileInfo.Sparc64Register._l1, MIRConstant.makeInt(19), Sparc64RegFileInfo.Sparc64Register._l3, this);
    Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._l3, Sparc64RegFileInfo.Sparc64Register._l2, this);
    Sparc64InstructionSet.emit_bne_pt_icc(makeBranchTarget(midx_loop), this);
    Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._l0, MIRConstant.makeInt(-4), Sparc64RegFileInfo.Sparc64Register._l0, this);
    add_comment("found one, make sure it's not a spill-load (i.e. rs1 == fp)");
    Sparc64InstructionSet.emit_srl(Sparc64RegFileInfo.Sparc64Register._l1, MIRConstant.makeInt(14), Sparc64RegFileInfo.Sparc64Register._l3, this);
    Sparc64InstructionSet.emit_and(Sparc64RegFileInfo.Sparc64Register._l3, MIRConstant.makeInt(0x1f), Sparc64RegFileInfo.Sparc64Register._l3, this);
    Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._l3, MIRConstant.makeInt(30), this);
    Sparc64InstructionSet.emit_bne_pt_icc(makeBranchTarget(midx_ok), this);
    add_comment("oops, now we need to look for a matching spill-store");
    add_comment("convert the ldx to an equivalent stx");
    Sparc64InstructionSet.emit_sethi(Sparc64RegFileInfo.Sparc64Register._l4, MIRConstant.makeInt(0xa00), this);
    Sparc64InstructionSet.emit_xor(Sparc64RegFileInfo.Sparc64Register._l1, Sparc64RegFileInfo.Sparc64Register._l4, Sparc64RegFileInfo.Sparc64Register._l4, this);
    Sparc64InstructionSet.emit_sethi(Sparc64RegFileInfo.Sparc64Register._l5, MIRConstant.makeInt(0xf8000), this);
    Sparc64InstructionSet.emit_andn(Sparc64RegFileInfo.Sparc64Register._l4, Sparc64RegFileInfo.Sparc64Register._l5, Sparc64RegFileInfo.Sparc64Register._l4, this);
    add_comment("look for the matching stx instruction");
    add_comment(midx_spill);
    Sparc64InstructionSet.emit_lduw(l0_inst_loc, Sparc64RegFileInfo.Sparc64Register._l1, this);
    Sparc64InstructionSet.emit_andn(Sparc64RegFileInfo.Sparc64Register._l1, Sparc64RegFileInfo.Sparc64Register._l5, Sparc64RegFileInfo.Sparc64Register._l3, this);
    Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._l3, Sparc64RegFileInfo.Sparc64Register._l4, this);
    Sparc64InstructionSet.emit_bne_pn_icc(makeBranchTarget(midx_spill), this);
    Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._l0, MIRConstant.makeInt(-4), Sparc64RegFileInfo.Sparc64Register._l0, this);
    add_comment("found a matching spill store, now start over, looking for the");
    add_comment("register that was spilled instead of the ldx reg");
    Sparc64InstructionSet.emit_ba(makeBranchTarget(midx_jreg), this);
    Sparc64InstructionSet.emit_srl(Sparc64RegFileInfo.Sparc64Register._l1, MIRConstant.makeInt(25), Sparc64RegFileInfo.Sparc64Register._l2, this);
    add_comment(midx_ok);
    add_comment("found the right instruction, get the displacement or index");
    Sparc64InstructionSet.emit_srl(Sparc64RegFileInfo.Sparc64Register._l1, MIRConstant.makeInt(13), Sparc64RegFileInfo.Sparc64Register._l3, this);
    Sparc64InstructionSet.emit_srl(Sparc64RegFileInfo.Sparc64Register._l1, MIRConstant.makeInt(3), Sparc64RegFileInfo.Sparc64Register._l1, this);
    Sparc64InstructionSet.emit_and(Sparc64RegFileInfo.Sparc64Register._l1, MIRConstant.makeInt(0x1ff), Sparc64RegFileInfo.Sparc64Register._l1, this);
    add_comment("is this an indexed instruction?");
    Sparc64InstructionSet.emit_andcc(Sparc64RegFileInfo.Sparc64Register._l3, MIRConstant.makeInt(0x1), Sparc64RegFileInfo.Sparc64Register._g0, this);
    add_comment("move method index to %g5 if instruction is not indexed");
    add_comment("if indexed instruction, method index is already in %g5");
    Sparc64InstructionSet.emit_movne(Sparc64RegFileInfo.Sparc64Register._icc, Sparc64RegFileInfo.Sparc64Register._l1, Sparc64RegFileInfo.Sparc64Register._g5, this);
    add_comment("arg5 := the method index");
    Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._g5, Sparc64RegFileInfo.Sparc64Register._o4, this);
    add_comment("arg6 := pointer to the exception scratch area");
    Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._o3, Sparc64RegFileInfo.Sparc64Register._o5, this);
    add_comment("initialize the exception scratch area and the argument position");
    Sparc64InstructionSet.emit_stx(Sparc64RegFileInfo.Sparc64Register._g0, exc_scratch_loc, this);
    Sparc64InstructionSet.emit_stx(Sparc64RegFileInfo.Sparc64Register._g0, arg_pos_loc, this);
    add_comment("save the other three gp arg regs in the SJOEJIT_VA_LIST");
    Sparc64InstructionSet.emit_stx(Sparc64RegFileInfo.Sparc64Register._i3, save_i3_loc, this);
    Sparc64InstructionSet.emit_stx(Sparc64RegFileInfo.Sparc64Register._i4, save_i4_loc, this);
    Sparc64InstructionSet.emit_stx(Sparc64RegFileInfo.Sparc64Register._i5, save_i5_loc, this);
    add_comment("save all possible fp arg regs in the SJOEJIT_VA_LIST");
    Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f6, save_f6_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f8, save_f8_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f10, save_f10_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f12, save_f12_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f14, save_f14_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f16, save_f16_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f18, save_f18_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f20, save_f20_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f22, save_f22_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f24, save_f24_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f26, save_f26_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f28, save_f28_loc, this);
    Sparc64InstructionSet.emit_call(BranchTargetProxy.makeAbsoluteTarget("joe_jit_class_trampoline"), this);
    // delay slot of the call
    Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f30, save_f30_loc, this);
    add_comment("did an exception occur?");
    Sparc64InstructionSet.emit_ldx(exc_scratch_loc, Sparc64RegFileInfo.Sparc64Register._l1, this);
    Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._l1, MIRConstant.makeInt(0), this);
    add_comment("if so, branch to handle it");
    Sparc64InstructionSet.emit_bne_pn_xcc(makeBranchTarget(except), this);
    Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._i1, Sparc64RegFileInfo.Sparc64Register._i2, this);
    add_comment("no, just return whatever the trampoline returned");
    Sparc64InstructionSet.emit_ret(this);
    Sparc64InstructionSet.emit_restore(Sparc64RegFileInfo.Sparc64Register._g0, Sparc64RegFileInfo.Sparc64Register._o0, Sparc64RegFileInfo.Sparc64Register._o0, this);
    add_comment(except);
    add_comment("workaround brain-dead Solaris linker that won't relocate PIC");
    add_comment("IMM22 relocations in shared libraries");
    Sparc64InstructionSet.emit_ldx(disp_exc_loc, Sparc64RegFileInfo.Sparc64Register._l0, this);
    Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._l1, Sparc64RegFileInfo.Sparc64Register._i1, this);
    add_comment("i.e. ba to sjoezrt_dispatch_exception");
    Sparc64InstructionSet.emit_jmpl(Sparc64RegFileInfo.Sparc64Register._l0, MIRConstant.makeInt(0), Sparc64RegFileInfo.Sparc64Register._g0, this);
    add_comment("with ctx in %o0, exception in %o1, prev_frame in %o2,");
    add_comment("throw pc in %o7");
    Sparc64InstructionSet.emit_restore(Sparc64RegFileInfo.Sparc64Register._g0, MIRConstant.makeInt(0), Sparc64RegFileInfo.Sparc64Register._g0, this);
  }
  /*
   * Emits the SPARC64 stub that hands a floating-point callback to the JIT
   * float trampoline and dispatches any exception it reports.
   */
  protected void emit_sjoe_jit_float_callback() {
    // things we need to compute at the start:
    // 1. the jmpl base register (extracted from the caller's call instruction)
    // 2. the method index (using the value of the ldx that loaded the function address)
    //
    // all of the fp arg regs (f6, f8, f10, f12, f14, f16, f18, f20, f22, f24, f26, f28, f30)
    // are saved in the SJOEJIT_VA_LIST area before calling the trampoline
    
    MachineRegister.callerSaveRegs();
    MachineRegister[] noPreserves_ = new MachineRegister[] {};
    // Offset 0 from %i7 reads the caller's call instruction itself, because the save below turns
    // the caller's %o7 into %i7.
    MemoryLocation call_inst_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._i7, MIRConstant.makeInt(0));
    MemoryLocation l0_inst_loc = 
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._l0, MIRConstant.makeInt(0));
    // Slots are 8 bytes apart, from 2223 up to 2359 (13 doubles, f6 to f30). 2223 is the 2047
    // stack bias plus 176. The last slot ends at 2367, which is 2047 + 320, so the list exactly
    // fills the top of the 320-byte frame made by the save.
    MemoryLocation exc_scratch_loc = 
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2223));
    MemoryLocation arg_pos_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2231));
    MemoryLocation save_i3_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2239));
    MemoryLocation save_i4_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2247));
    MemoryLocation save_i5_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2255));
    MemoryLocation save_f6_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2263));
    MemoryLocation save_f8_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2271));
    MemoryLocation save_f10_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2279));
    MemoryLocation save_f12_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2287));
    MemoryLocation save_f14_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2295));
    MemoryLocation save_f16_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2303));
    MemoryLocation save_f18_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2311));
    MemoryLocation save_f20_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2319));
    MemoryLocation save_f22_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2327));
    MemoryLocation save_f24_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2335));
    MemoryLocation save_f26_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2343));
    MemoryLocation save_f28_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2351));
    MemoryLocation save_f30_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2359));
    // A function-pointer slot in the runtime function table reached through the context in %i0.
    // The tag constant is taken off because %i0 is addressed as a tagged pointer.
    MemoryLocation disp_exc_loc = 
    new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._i0, VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                                                                   - VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                                                                   VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION *
                                                                   _frame.wordsize());

    MIRLabel midx_jreg = new MIRLabel("platgen_label_midx_jreg");
    MIRLabel midx_loop = new MIRLabel("platgen_label_midx_loop");
    MIRLabel midx_spill = new MIRLabel("platgen_label_midx_spill");
    MIRLabel midx_ok = new MIRLabel("platgen_label_midx_ok");
    MIRLabel except = new MIRLabel("platgen_label_except");
    Sparc64InstructionSet.emit_save(Sparc64RegFileInfo.Sparc64Register._sp,
                                    MIRConstant.makeInt(-320),
                                    Sparc64RegFileInfo.Sparc64Register._sp,
                                    this);
    add_comment("move the first three arg registers to the output registers");
    Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._i0, Sparc64RegFileInfo.Sparc64Register._o0, this);
    Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._i1, Sparc64RegFileInfo.Sparc64Register._o1, this);
    Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._i2, Sparc64RegFileInfo.Sparc64Register._o2, this);
                                    
    add_comment("arg4 := pointer to the SJOEJIT_VA_LIST area");
    // %o3 points at the exception slot, the head of the list. The same address is passed again as
    // arg6 below.
    Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._sp, exc_scratch_loc.offset(), Sparc64RegFileInfo.Sparc64Register._o3, this);
    Sparc64InstructionSet.emit_lduw(call_inst_loc, Sparc64RegFileInfo.Sparc64Register._l2, this);
    // Bits 18:14 of the call word are rs1, the register holding the jump target. The and at
    // midx_jreg drops the higher bits.
    Sparc64InstructionSet.emit_srl(Sparc64RegFileInfo.Sparc64Register._l2, MIRConstant.makeInt(14), Sparc64RegFileInfo.Sparc64Register._l2, this);
    // The backward scan starts at the instruction just before the call.
    Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._i7, MIRConstant.makeInt(-4), Sparc64RegFileInfo.Sparc64Register._l0, this);
    add_comment("l2 now contains the jmpl base reg");
    add_comment("make it look like the start of an ldx instruction with rd = l2-reg");
    add_comment(midx_jreg);
    // Builds the top 13 bits of "ldx [..], %reg": op=3, rd=reg, op3=0x0b. For %g1 this gives (0x61
    // << 6) | 0xb = 0x184b. The and also strips the op bits left by the srl in the branch delay
    // slot.
    Sparc64InstructionSet.emit_and(Sparc64RegFileInfo.Sparc64Register._l2, MIRConstant.makeInt(0x1f), Sparc64RegFileInfo.Sparc64Register._l2, this);
    Sparc64InstructionSet.emit_or(Sparc64RegFileInfo.Sparc64Register._l2, MIRConstant.makeInt(0x60), Sparc64RegFileInfo.Sparc64Register._l2, this);
    Sparc64InstructionSet.emit_sll(Sparc64RegFileInfo.Sparc64Register._l2, MIRConstant.makeInt(6), Sparc64RegFileInfo.Sparc64Register._l2, this);
    Sparc64InstructionSet.emit_or(Sparc64RegFileInfo.Sparc64Register._l2, MIRConstant.makeInt(0xb), Sparc64RegFileInfo.Sparc64Register._l2, this);
    add_comment("look for an instruction that beings like the one we constructed");
    add_comment(midx_loop);
    // Shifting by 19 keeps op, rd and op3 for comparison. The loop stops only on a match, so such
    // an ldx must precede the call.
    Sparc64InstructionSet.emit_lduw(l0_inst_loc, Sparc64RegFileInfo.Sparc64Register._l1, this);
    Sparc64InstructionSet.emit_srl(Sparc64RegFileInfo.Sparc64Register._l1, MIRConstant.makeInt(19), Sparc64RegFileInfo.Sparc64Register._l3, this);
    Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._l3, Sparc64RegFileInfo.Sparc64Register._l2, this);
    Sparc64InstructionSet.emit_bne_pt_icc(makeBranchTarget(midx_loop), this);
    // This runs in the delay slot, so on a match %l0 already points one word below the ldx.
    Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._l0, MIRConstant.makeInt(-4), Sparc64RegFileInfo.Sparc64Register._l0, this);
    add_comment("found one, make sure it's not a spill-load (i.e. rs1 == fp)");
    Sparc64InstructionSet.emit_srl(Sparc64RegFileInfo.Sparc64Register._l1, MIRConstant.makeInt(14), Sparc64RegFileInfo.Sparc64Register._l3, this);
    Sparc64InstructionSet.emit_and(Sparc64RegFileInfo.Sparc64Register._l3, MIRConstant.makeInt(0x1f), Sparc64RegFileInfo.Sparc64Register._l3, this);
    // Register 30 is %fp, so an ldx based on %fp reloads a spilled value rather than the table
    // entry.
    Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._l3, MIRConstant.makeInt(30), this);
    Sparc64InstructionSet.emit_bne_pt_icc(makeBranchTarget(midx_ok), this);
    add_comment("oops, now we need to look for a matching spill-store");
    add_comment("convert the ldx to an equivalent stx");
    // 0xa00 << 10 = 0x280000, which is (0x0b ^ 0x0e) << 19. The xor turns ldx op3 into stx op3 and
    // keeps rs1 and the displacement.
    Sparc64InstructionSet.emit_sethi(Sparc64RegFileInfo.Sparc64Register._l4, MIRConstant.makeInt(0xa00), this);
    Sparc64InstructionSet.emit_xor(Sparc64RegFileInfo.Sparc64Register._l1, Sparc64RegFileInfo.Sparc64Register._l4, Sparc64RegFileInfo.Sparc64Register._l4, this);
    // 0xf8000 << 10 = 0x3e000000, the rd field (bits 29:25). Clearing it lets a store from any
    // register match.
    Sparc64InstructionSet.emit_sethi(Sparc64RegFileInfo.Sparc64Register._l5, MIRConstant.makeInt(0xf8000), this);
    Sparc64InstructionSet.emit_andn(Sparc64RegFileInfo.Sparc64Register._l4, Sparc64RegFileInfo.Sparc64Register._l5, Sparc64RegFileInfo.Sparc64Register._l4, this);
    add_comment("look for the matching stx instruction");
    add_comment(midx_spill);
    Sparc64InstructionSet.emit_lduw(l0_inst_loc, Sparc64RegFileInfo.Sparc64Register._l1, this);
    Sparc64InstructionSet.emit_andn(Sparc64RegFileInfo.Sparc64Register._l1, Sparc64RegFileInfo.Sparc64Register._l5, Sparc64RegFileInfo.Sparc64Register._l3, this);
    Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._l3, Sparc64RegFileInfo.Sparc64Register._l4, this);
    Sparc64InstructionSet.emit_bne_pn_icc(makeBranchTarget(midx_spill), this);
    Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._l0, MIRConstant.makeInt(-4), Sparc64RegFileInfo.Sparc64Register._l0, this);
    add_comment("found a matching spill store, now start over, looking for the");
    add_comment("register that was spilled instead of the ldx reg");
    // In the delay slot, the stored register (rd of the stx) becomes the new target. The scan then
    // restarts below the stx.
    Sparc64InstructionSet.emit_ba(makeBranchTarget(midx_jreg), this);
    Sparc64InstructionSet.emit_srl(Sparc64RegFileInfo.Sparc64Register._l1, MIRConstant.makeInt(25), Sparc64RegFileInfo.Sparc64Register._l2, this);
    add_comment(midx_ok);
    add_comment("found the right instruction, get the displacement or index");
    // Bit 13 (the i bit) lands in bit 0 of %l3. Bits 11:3 of simm13 give displacement / 8, so for
    // example [%g1+0x48] gives index 9.
    Sparc64InstructionSet.emit_srl(Sparc64RegFileInfo.Sparc64Register._l1, MIRConstant.makeInt(13), Sparc64RegFileInfo.Sparc64Register._l3, this);
    Sparc64InstructionSet.emit_srl(Sparc64RegFileInfo.Sparc64Register._l1, MIRConstant.makeInt(3), Sparc64RegFileInfo.Sparc64Register._l1, this);
    Sparc64InstructionSet.emit_and(Sparc64RegFileInfo.Sparc64Register._l1, MIRConstant.makeInt(0x1ff), Sparc64RegFileInfo.Sparc64Register._l1, this);
    add_comment("is this an indexed instruction?");
    Sparc64InstructionSet.emit_andcc(Sparc64RegFileInfo.Sparc64Register._l3, MIRConstant.makeInt(0x1), Sparc64RegFileInfo.Sparc64Register._g0, this);
    add_comment("move method index to %g5 if instruction is not indexed");
    add_comment("if indexed instruction, method index is already in %g5");
    Sparc64InstructionSet.emit_movne(Sparc64RegFileInfo.Sparc64Register._icc, Sparc64RegFileInfo.Sparc64Register._l1, Sparc64RegFileInfo.Sparc64Register._g5, this);
    add_comment("arg5 := the method index");
    Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._g5, Sparc64RegFileInfo.Sparc64Register._o4, this);
    add_comment("arg6 := pointer to the exception scratch area");
    Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._o3, Sparc64RegFileInfo.Sparc64Register._o5, this);
    add_comment("initialize the exception scratch area and the argument position");
    // Both slots are cleared so the check after the call sees zero unless the trampoline stores an
    // exception.
    Sparc64InstructionSet.emit_stx(Sparc64RegFileInfo.Sparc64Register._g0, exc_scratch_loc, this);
    Sparc64InstructionSet.emit_stx(Sparc64RegFileInfo.Sparc64Register._g0, arg_pos_loc, this);
    add_comment("save the other three gp arg regs in the SJOEJIT_VA_LIST");
    Sparc64InstructionSet.emit_stx(Sparc64RegFileInfo.Sparc64Register._i3, save_i3_loc, this);
    Sparc64InstructionSet.emit_stx(Sparc64RegFileInfo.Sparc64Register._i4, save_i4_loc, this);
    Sparc64InstructionSet.emit_stx(Sparc64RegFileInfo.Sparc64Register._i5, save_i5_loc, this);
    add_comment("save all possible fp arg regs in the SJOEJIT_VA_LIST");
    Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f6, save_f6_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f8, save_f8_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f10, save_f10_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f12, save_f12_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f14, save_f14_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f16, save_f16_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f18, save_f18_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f20, save_f20_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f22, save_f22_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f24, save_f24_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f26, save_f26_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f28, save_f28_loc, this);
    Sparc64InstructionSet.emit_call(BranchTargetProxy.makeAbsoluteTarget("joe_jit_float_trampoline"), this);
    // delay slot of the call
    Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f30, save_f30_loc, this);
    add_comment("did an exception occur?");
    Sparc64InstructionSet.emit_ldx(exc_scratch_loc, Sparc64RegFileInfo.Sparc64Register._l1, this);
    Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._l1, MIRConstant.makeInt(0), this);
    add_comment("if so, branch to handle it");
    Sparc64InstructionSet.emit_bne_pn_xcc(makeBranchTarget(except), this);
    // This is the branch delay slot, so it runs on both paths. It must copy %i1 before %i1 is
    // overwritten with the exception below. After the restore, %i1's old value becomes prev_frame
    // in %o2.
    Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._i1, Sparc64RegFileInfo.Sparc64Register._i2, this);
    add_comment("no, just return whatever the trampoline returned");
    Sparc64InstructionSet.emit_ret(this);
    // The restore in the ret delay slot moves the trampoline's %o0 result into the caller's %o0.
    Sparc64InstructionSet.emit_restore(Sparc64RegFileInfo.Sparc64Register._g0, Sparc64RegFileInfo.Sparc64Register._o0, Sparc64RegFileInfo.Sparc64Register._o0, this);
    add_comment(except);
    add_comment("workaround brain-dead Solaris linker that won't relocate PIC");
    add_comment("IMM22 relocations in shared libraries");
    Sparc64InstructionSet.emit_ldx(disp_exc_loc, Sparc64RegFileInfo.Sparc64Register._l0, this);
    Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._l1, Sparc64RegFileInfo.Sparc64Register._i1, this);
    add_comment("i.e. ba to sjoezrt_dispatch_exception");
    // rd is %g0, so no link is written. After the delay-slot restore, %o7 still holds the caller's
    // call address as the throw pc.
    Sparc64InstructionSet.emit_jmpl(Sparc64RegFileInfo.Sparc64Register._l0, MIRConstant.makeInt(0), Sparc64RegFileInfo.Sparc64Register._g0, this);
    add_comment("with ctx in %o0, exception in %o1, prev_frame in %o2,");
    add_comment("throw pc in %o7");
    Sparc64InstructionSet.emit_restore(Sparc64RegFileInfo.Sparc64Register._g0, MIRConstant.makeInt(0), Sparc64RegFileInfo.Sparc64Register._g0, this);
  }
    /**
     * This emits a stub that recovers the method index from the caller's code and collects the
     * register arguments into a SJOEJIT_VA_LIST. It then calls joe_jit_double_trampoline and
     * either returns its %o0 or jumps to the exception dispatcher.
     */
    protected void emit_sjoe_jit_double_callback() {
	MachineRegister.callerSaveRegs();
	MachineRegister[] noPreserves = { };

	MemoryLocation call_inst_loc =
	    new MemoryLocation (Sparc64RegFileInfo.Sparc64Register._i7,
				MIRConstant.makeInt(0));

	MemoryLocation l0_inst_loc =
	    new MemoryLocation (Sparc64RegFileInfo.Sparc64Register._l0,
				MIRConstant.makeInt(0));

	// %sp carries the V9 stack bias of 2047, so 2223 is frame offset 176. That is just past the
	// 16-word window save area and the six outgoing argument words. The later slots follow at
	// 8-byte steps.
	MemoryLocation exc_scratch_loc =
	    new MemoryLocation (Sparc64RegFileInfo.Sparc64Register._sp,
				MIRConstant.makeInt(2223));

	MemoryLocation arg_pos_loc =
	    new MemoryLocation (Sparc64RegFileInfo.Sparc64Register._sp,
				MIRConstant.makeInt(2231));

	MemoryLocation save_i3_loc =
	    new MemoryLocation (Sparc64RegFileInfo.Sparc64Register._sp,
				MIRConstant.makeInt(2239));

	MemoryLocation save_i4_loc =
	    new MemoryLocation (Sparc64RegFileInfo.Sparc64Register._sp,
				MIRConstant.makeInt(2247));

	MemoryLocation save_i5_loc =
	    new MemoryLocation (Sparc64RegFileInfo.Sparc64Register._sp,
				MIRConstant.makeInt(2255));

	MemoryLocation save_f6_loc =
	    new MemoryLocation (Sparc64RegFileInfo.Sparc64Register._sp,
				MIRConstant.makeInt(2263));

	MemoryLocation save_f8_loc =
	    new MemoryLocation (Sparc64RegFileInfo.Sparc64Register._sp,
				MIRConstant.makeInt(2271));

	MemoryLocation save_f10_loc =
	    new MemoryLocation (Sparc64RegFileInfo.Sparc64Register._sp,
				MIRConstant.makeInt(2279));

	MemoryLocation save_f12_loc =
	    new MemoryLocation (Sparc64RegFileInfo.Sparc64Register._sp,
				MIRConstant.makeInt(2287));

	MemoryLocation save_f14_loc =
	    new MemoryLocation (Sparc64RegFileInfo.Sparc64Register._sp,
				MIRConstant.makeInt(2295));
	MemoryLocation save_f16_loc =
	    new MemoryLocation (Sparc64RegFileInfo.Sparc64Register._sp,
				MIRConstant.makeInt(2303));

	MemoryLocation save_f18_loc =
	    new MemoryLocation (Sparc64RegFileInfo.Sparc64Register._sp,
				MIRConstant.makeInt(2311));
	MemoryLocation save_f20_loc =
	    new MemoryLocation (Sparc64RegFileInfo.Sparc64Register._sp,
				MIRConstant.makeInt(2319));
	MemoryLocation save_f22_loc =
	    new MemoryLocation (Sparc64RegFileInfo.Sparc64Register._sp,
				MIRConstant.makeInt(2327));
	MemoryLocation save_f24_loc =
	    new MemoryLocation (Sparc64RegFileInfo.Sparc64Register._sp,
				MIRConstant.makeInt(2335));
	MemoryLocation save_f26_loc =
	    new MemoryLocation (Sparc64RegFileInfo.Sparc64Register._sp,
				MIRConstant.makeInt(2343));
	MemoryLocation save_f28_loc =
	    new MemoryLocation (Sparc64RegFileInfo.Sparc64Register._sp,
				MIRConstant.makeInt(2351));
	MemoryLocation save_f30_loc =
	    new MemoryLocation (Sparc64RegFileInfo.Sparc64Register._sp,
				MIRConstant.makeInt(2359));

	// This is the table slot at index VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION, addressed from
	// %i0. The tag constant is folded into the offset, so %i0 is used unchanged.
	MemoryLocation disp_exc_loc =
	    new MemoryLocation (Sparc64RegFileInfo.Sparc64Register._i0,
				VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
				- VMConstants.VMC_EOPTR_EOTAG_OTHERU
				+ (VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION
				   * _frame.wordsize()));
	MIRLabel midx_jreg = new MIRLabel("platgen_label_midx_jreg");
	MIRLabel midx_loop = new MIRLabel("platgen_label_midx_loop");
	MIRLabel midx_spill = new MIRLabel("platgen_label_midx_spill");
	MIRLabel midx_ok = new MIRLabel("platgen_label_midx_ok");
	MIRLabel except = new MIRLabel("platgen_label_except");

	// The last slot, f30 at 2359, ends at 2367 = 2047 + 320. The 320-byte frame therefore ends
	// exactly after save_f30_loc, and any slot added beyond it needs a larger frame.
	Sparc64InstructionSet.emit_save(Sparc64RegFileInfo.Sparc64Register._sp,
					MIRConstant.makeInt(-320),
					Sparc64RegFileInfo.Sparc64Register._sp,
					this);


	add_comment("move the first three arg registers to the output registers");
	Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._i0,
					Sparc64RegFileInfo.Sparc64Register._o0,
					this);
	Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._i1,
					Sparc64RegFileInfo.Sparc64Register._o1,
					this);
	Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._i2,
					Sparc64RegFileInfo.Sparc64Register._o2,
					this);

	add_comment("arg4 := pointer to the SJOEJIT_VA_LIST area");
	// %o3 and later %o5 both point at exc_scratch_loc. The scratch word is the first word of the
	// SJOEJIT_VA_LIST area.
	Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._sp,
				       exc_scratch_loc.offset(),
				       Sparc64RegFileInfo.Sparc64Register._o3,
				       this);

	// After the save, %i7 is the caller's %o7, the address of the jmpl that reached this stub.
	// Bits 18..14 of that word are its rs1.
	Sparc64InstructionSet.emit_lduw(call_inst_loc,
					Sparc64RegFileInfo.Sparc64Register._l2,
					this);
	Sparc64InstructionSet.emit_srl(Sparc64RegFileInfo.Sparc64Register._l2,
				       MIRConstant.makeInt(14),
				       Sparc64RegFileInfo.Sparc64Register._l2,
				       this);
	// The scan runs backward from the word before the jmpl. It stops only on a match, so such an
	// ldx must precede the call.
	Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._i7,
				       MIRConstant.makeInt(-4),
				       Sparc64RegFileInfo.Sparc64Register._l0,
				       this);

	add_comment("l2 now contains the jmpl base reg");
	add_comment("make it look like the start of an ldx instruction with rd = l2-reg");
	add_comment(midx_jreg);
	// The 5-bit mask serves both ways in: from the jmpl word, the shift by 14 leaves op, rd and
	// op3 above rs1. From a spill store, the shift by 25 leaves op above rd.
	Sparc64InstructionSet.emit_and(Sparc64RegFileInfo.Sparc64Register._l2,
				       MIRConstant.makeInt(31),
				       Sparc64RegFileInfo.Sparc64Register._l2,
				       this);
	Sparc64InstructionSet.emit_or(Sparc64RegFileInfo.Sparc64Register._l2,
				      MIRConstant.makeInt(96),
				      Sparc64RegFileInfo.Sparc64Register._l2,
				      this);
	Sparc64InstructionSet.emit_sll(Sparc64RegFileInfo.Sparc64Register._l2,
				       MIRConstant.makeInt(6),
				       Sparc64RegFileInfo.Sparc64Register._l2,
				       this);
	// The pattern is op=3, rd=the register, op3=11 (ldx), laid out like bits 31..19 of an
	// instruction word. For %g1 it is ((1 | 96) << 6) | 11 = 6219.
	Sparc64InstructionSet.emit_or(Sparc64RegFileInfo.Sparc64Register._l2,
				      MIRConstant.makeInt(11),
				      Sparc64RegFileInfo.Sparc64Register._l2,
				      this);

	add_comment("look for an instruction that beings like the one we constructed");
	add_comment(midx_loop);
	Sparc64InstructionSet.emit_lduw(l0_inst_loc,
					Sparc64RegFileInfo.Sparc64Register._l1,
					this);
	Sparc64InstructionSet.emit_srl(Sparc64RegFileInfo.Sparc64Register._l1,
				       MIRConstant.makeInt(19),
				       Sparc64RegFileInfo.Sparc64Register._l3,
				       this);
	Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._l3,
				       Sparc64RegFileInfo.Sparc64Register._l2,
				       this);
	Sparc64InstructionSet.emit_bne_pt_icc(makeBranchTarget(midx_loop), this);
	// This is the delay slot of the loop branch, so it also runs on exit. After a match, %l0
	// points one word before the ldx, which is where the spill search resumes.
	Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._l0,
				       MIRConstant.makeInt(-4),
				       Sparc64RegFileInfo.Sparc64Register._l0,
				       this);

	add_comment("found one, make sure it's not a spill-load (i.e. rs1 == fp)");
	Sparc64InstructionSet.emit_srl(Sparc64RegFileInfo.Sparc64Register._l1,
				       MIRConstant.makeInt(14),
				       Sparc64RegFileInfo.Sparc64Register._l3,
				       this);
	Sparc64InstructionSet.emit_and(Sparc64RegFileInfo.Sparc64Register._l3,
				       MIRConstant.makeInt(31),
				       Sparc64RegFileInfo.Sparc64Register._l3,
				       this);
	// Register 30 is %fp, so an ldx based on %fp reloads a spilled register and does not read the
	// method's entry.
	Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._l3,
				       MIRConstant.makeInt(30),
				       this);
	Sparc64InstructionSet.emit_bne_pt_icc(makeBranchTarget(midx_ok), this);

	add_comment("oops, now we need to look for a matching spill-store");

	add_comment("convert the ldx to an equivalent stx");
	// This is the delay slot of the bne,pt above, so it also runs on the midx_ok path, which never
	// reads %l4. 2560 << 10 sets op3 bits 0 and 2, the difference between ldx (0x0B) and stx
	// (0x0E). The xor therefore gives the stx with the same rd, rs1 and offset.
	Sparc64InstructionSet.emit_sethi(Sparc64RegFileInfo.Sparc64Register._l4,
					 MIRConstant.makeInt(2560), this);
	Sparc64InstructionSet.emit_xor(Sparc64RegFileInfo.Sparc64Register._l1,
				       Sparc64RegFileInfo.Sparc64Register._l4,
				       Sparc64RegFileInfo.Sparc64Register._l4,
				       this);
	// 1015808 << 10 covers the rd field, bits 29..25. Clearing it lets a store of any register
	// match.
	Sparc64InstructionSet.emit_sethi(Sparc64RegFileInfo.Sparc64Register._l5,
					 MIRConstant.makeInt(1015808),
					 this);
	Sparc64InstructionSet.emit_andn(Sparc64RegFileInfo.Sparc64Register._l4,
					Sparc64RegFileInfo.Sparc64Register._l5,
					Sparc64RegFileInfo.Sparc64Register._l4,
					this);

	add_comment("look for the matching stx instruction");
	add_comment(midx_spill);
	Sparc64InstructionSet.emit_lduw(l0_inst_loc,
					Sparc64RegFileInfo.Sparc64Register._l1,
					this);
	Sparc64InstructionSet.emit_andn(Sparc64RegFileInfo.Sparc64Register._l1,
					Sparc64RegFileInfo.Sparc64Register._l5,
					Sparc64RegFileInfo.Sparc64Register._l3,
					this);
	Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._l3,
				       Sparc64RegFileInfo.Sparc64Register._l4,
				       this);
	Sparc64InstructionSet.emit_bne_pn_icc(makeBranchTarget(midx_spill), this);
	Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._l0,
				       MIRConstant.makeInt(-4),
				       Sparc64RegFileInfo.Sparc64Register._l0,
				       this);

	add_comment("found a matching spill store, now start over, looking for the");
	add_comment("register that was spilled instead of the ldx reg");
	Sparc64InstructionSet.emit_ba(makeBranchTarget(midx_jreg), this);
	// This is the delay slot of the ba: the spilled register's number becomes the register to look
	// for.
	Sparc64InstructionSet.emit_srl(Sparc64RegFileInfo.Sparc64Register._l1,
				       MIRConstant.makeInt(25),
				       Sparc64RegFileInfo.Sparc64Register._l2,
				       this);

	add_comment(midx_ok);
	add_comment("found the right instruction, get the displacement or index");
	// Bit 13 is the i bit, now in bit 0 of %l3.
	Sparc64InstructionSet.emit_srl(Sparc64RegFileInfo.Sparc64Register._l1,
				       MIRConstant.makeInt(13),
				       Sparc64RegFileInfo.Sparc64Register._l3,
				       this);
	// These are bits 11..3 of the 13-bit immediate, that is, the displacement divided by 8. A
	// displacement of 40 gives index 5.
	Sparc64InstructionSet.emit_srl(Sparc64RegFileInfo.Sparc64Register._l1,
				       MIRConstant.makeInt(3),
				       Sparc64RegFileInfo.Sparc64Register._l1,
				       this);
	Sparc64InstructionSet.emit_and(Sparc64RegFileInfo.Sparc64Register._l1,
				       MIRConstant.makeInt(511),
				       Sparc64RegFileInfo.Sparc64Register._l1,
				       this);

	add_comment("is this an indexed instruction?");
	Sparc64InstructionSet.emit_andcc(Sparc64RegFileInfo.Sparc64Register._l3,
					 MIRConstant.makeInt(1),
					 Sparc64RegFileInfo.Sparc64Register._g0,
					 this);
	add_comment("move method index to %g5 if instruction is not indexed");
	add_comment("if indexed instruction, method index is already in %g5");
	// The andcc cleared Z only for the immediate form, so only that form overwrites %g5.
	Sparc64InstructionSet.emit_movne(Sparc64RegFileInfo.Sparc64Register._icc,
					 Sparc64RegFileInfo.Sparc64Register._l1,
					 Sparc64RegFileInfo.Sparc64Register._g5,
					 this);

	add_comment("arg5 := the method index");
	Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._g5,
					Sparc64RegFileInfo.Sparc64Register._o4,
					this);

	add_comment("arg6 := pointer to the exception scratch area");
	Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._o3,
					Sparc64RegFileInfo.Sparc64Register._o5,
					this);

	add_comment("initialize the exception scratch area and the argument position");
	Sparc64InstructionSet.emit_stx(Sparc64RegFileInfo.Sparc64Register._g0,
				       exc_scratch_loc,
				       this);
	// The check after the call treats a nonzero scratch word as an exception, so the word must be
	// zeroed before the call.
	Sparc64InstructionSet.emit_stx(Sparc64RegFileInfo.Sparc64Register._g0,
				       arg_pos_loc,
				       this);

	add_comment("save the other three gp arg regs in the SJOEJIT_VA_LIST");
	Sparc64InstructionSet.emit_stx(Sparc64RegFileInfo.Sparc64Register._i3,
				       save_i3_loc,
				       this);
	Sparc64InstructionSet.emit_stx(Sparc64RegFileInfo.Sparc64Register._i4,
				       save_i4_loc,
				       this);
	Sparc64InstructionSet.emit_stx(Sparc64RegFileInfo.Sparc64Register._i5,
				       save_i5_loc,
				       this);

	add_comment("save all possible fp arg regs in the SJOEJIT_VA_LIST");
	Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f6,
				       save_f6_loc,
				       this);
	Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f8,
				       save_f8_loc,
				       this);
	Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f10,
				       save_f10_loc,
				       this);
	Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f12,
				       save_f12_loc,
				       this);
	Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f14,
				       save_f14_loc,
				       this);
	Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f16,
				       save_f16_loc,
				       this);
	Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f18,
				       save_f18_loc,
				       this);
	Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f20,
				       save_f20_loc,
				       this);
	Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f22,
				       save_f22_loc,
				       this);
	Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f24,
				       save_f24_loc,
				       this);
	Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f26,
				       save_f26_loc,
				       this);
	Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f28,
				       save_f28_loc,
				       this);

	Sparc64InstructionSet.emit_call(BranchTargetProxy.makeAbsoluteTarget("joe_jit_double_trampoline"),
					this);

	// This is the delay slot of the call, so %f30 is stored before the trampoline starts.
	Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f30,
				       save_f30_loc,
				       this);

	add_comment("did an exception occur?");
	Sparc64InstructionSet.emit_ldx(exc_scratch_loc,
				       Sparc64RegFileInfo.Sparc64Register._l1,
				       this);
	Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._l1,
				       MIRConstant.makeInt(0),
				       this);

	add_comment("if so, branch to handle it");
	Sparc64InstructionSet.emit_bne_pn_xcc(makeBranchTarget(except), this);

	// This is the delay slot of the exception branch, so it runs on both paths. Only the exception
	// path uses %i2, which becomes %o2 (prev_frame) after the restore.
	Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._i1,
					Sparc64RegFileInfo.Sparc64Register._i2,
					this);
	add_comment("no, just return whatever the trampoline returned");
	Sparc64InstructionSet.emit_ret(this);
	// This is the delay slot of ret. restore reads the old window and writes the new one, so the
	// trampoline's %o0 becomes the caller's %o0.
	Sparc64InstructionSet.emit_restore(Sparc64RegFileInfo.Sparc64Register._g0,
					   Sparc64RegFileInfo.Sparc64Register._o0,
					   Sparc64RegFileInfo.Sparc64Register._o0,
					   this);

	add_comment(except);
	add_comment("workaround brain-dead Solaris linker that won't relocate PIC");
	add_comment("IMM22 relocations in shared libraries");
	Sparc64InstructionSet.emit_ldx(disp_exc_loc,
				       Sparc64RegFileInfo.Sparc64Register._l0,
				       this);
	Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._l1,
					Sparc64RegFileInfo.Sparc64Register._i1,
					this);
	add_comment("i.e. ba to sjoezrt_dispatch_exception");
	// With rd %g0 the jmpl writes no link, so %o7 keeps the caller's return address as the throw
	// pc.
	Sparc64InstructionSet.emit_jmpl(Sparc64RegFileInfo.Sparc64Register._l0,
					MIRConstant.makeInt(0),
					Sparc64RegFileInfo.Sparc64Register._g0,
					this);
	add_comment("with ctx in %o0, exception in %o1, prev_frame in %o2,");
	add_comment("throw pc in %o7");
	// In the delay slot, the restore pops this window, so %i0-%i2 reach the handler as %o0-%o2.
	Sparc64InstructionSet.emit_restore(Sparc64RegFileInfo.Sparc64Register._g0,
					   MIRConstant.makeInt(0), // will not return here
					   Sparc64RegFileInfo.Sparc64Register._g0,
					   this);
    }


    //
    // The entry stub for int JIT callbacks is emitted here.
    //


    protected void emit_sjoe_jit_int_callback() {

        MachineRegister.callerSaveRegs();

        MachineRegister noPreserves_[] = {
        };

        // After the save, %i7 holds the address of the instruction that called the stub, so this
        // location reads that jmpl.
        MemoryLocation call_inst_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._i7,
                                                          MIRConstant.makeInt(0));

        MemoryLocation l0_inst_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._l0,
                                                        MIRConstant.makeInt(0));

        // Offsets include the 64-bit SPARC stack bias of 2047, so 2223 = 2047 + 176. The slots
        // follow in 8-byte steps up to 2359, whose slot ends at 2047 + 320, exactly the frame size
        // given to the save.
        MemoryLocation exc_scratch_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                            MIRConstant.makeInt(2223));

        MemoryLocation arg_pos_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                        MIRConstant.makeInt(2231));

        MemoryLocation save_i3_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                        MIRConstant.makeInt(2239));

        MemoryLocation save_i4_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                        MIRConstant.makeInt(2247));

        MemoryLocation save_i5_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                        MIRConstant.makeInt(2255));

        MemoryLocation save_f6_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                        MIRConstant.makeInt(2263));

        MemoryLocation save_f8_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                        MIRConstant.makeInt(2271));

        MemoryLocation save_f10_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                         MIRConstant.makeInt(2279));

        MemoryLocation save_f12_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                         MIRConstant.makeInt(2287));

        MemoryLocation save_f14_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                         MIRConstant.makeInt(2295));

        MemoryLocation save_f16_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                         MIRConstant.makeInt(2303));

        MemoryLocation save_f18_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                         MIRConstant.makeInt(2311));

        MemoryLocation save_f20_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                         MIRConstant.makeInt(2319));

        MemoryLocation save_f22_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                         MIRConstant.makeInt(2327));

        MemoryLocation save_f24_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                         MIRConstant.makeInt(2335));

        MemoryLocation save_f26_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                         MIRConstant.makeInt(2343));

        MemoryLocation save_f28_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                         MIRConstant.makeInt(2351));

        MemoryLocation save_f30_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                         MIRConstant.makeInt(2359));

        // i0 is the first argument, the context. Subtracting the tag constant from the field
        // offset reaches the runtime function table, and the dispatcher's entry lies index times
        // word size into it.
        MemoryLocation disp_exc_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._i0,
                                                         // sjoezrt_dispatch_exception raw jit callback address;

              ( VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS 
                - VMConstants.VMC_EOPTR_EOTAG_OTHERU 
                + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION * _frame.wordsize()
                )
                );

        MIRLabel midx_jreg = new MIRLabel("platgen_label_midx_jreg");

        MIRLabel midx_loop = new MIRLabel("platgen_label_midx_loop");

        MIRLabel midx_spill = new MIRLabel("platgen_label_midx_spill");

        MIRLabel midx_ok = new MIRLabel("platgen_label_midx_ok");

        MIRLabel except = new MIRLabel("platgen_label_except");

        // Opens a new register window and a 320-byte frame: the 176 bytes below the first slot
        // plus 18 eight-byte slots (exception word, argument position, i3..i5 and f6..f30), which
        // is 144. From here the caller's %o registers are read as %i.
        Sparc64InstructionSet.emit_save(Sparc64RegFileInfo.Sparc64Register._sp,
                                        MIRConstant.makeInt(-320),
                                        Sparc64RegFileInfo.Sparc64Register._sp, 
                                        this);

        add_comment("move the first three arg registers to the output registers");

        Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._i0,
                                        Sparc64RegFileInfo.Sparc64Register._o0, 
                                        this);

        Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._i1,
                                        Sparc64RegFileInfo.Sparc64Register._o1, 
                                        this);

        Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._i2,
                                        Sparc64RegFileInfo.Sparc64Register._o2, 
                                        this);

        add_comment("arg4 := pointer to the SJOEJIT_VA_LIST area");

        // o3 points at the start of the list area, which is also the exception scratch word; o5
        // later gets the same address. The layout is: exception word at +0, argument position at
        // +8, i3..i5 at +16..+32, and f6..f30 at +40..+136.
        Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._sp,
                                       exc_scratch_loc.offset(),
                                       Sparc64RegFileInfo.Sparc64Register._o3, 
                                       this);

        Sparc64InstructionSet.emit_lduw(call_inst_loc,
                                        Sparc64RegFileInfo.Sparc64Register._l2, 
                                        this);

        // Bits 14..18 of the jmpl word are rs1, its base register; the higher bits remain until
        // the mask at midx_jreg. l0 is set to i7 - 4 next, so the backward scan starts at the word
        // before the jmpl.
        Sparc64InstructionSet.emit_srl(Sparc64RegFileInfo.Sparc64Register._l2,
                                       MIRConstant.makeInt(14),
                                       Sparc64RegFileInfo.Sparc64Register._l2, 
                                       this);

        /* 
           Find the method index by finding the jmpl base reg and searching
           backwards for the instruction that loads it.
           Search backwards from %l0 (which points at i7-4).
        */

        Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._i7,
                                       MIRConstant.makeInt(-4),
                                       Sparc64RegFileInfo.Sparc64Register._l0, 
                                       this);

        add_comment("l2 now contains the jmpl base reg");

        add_comment("make it look like the start of an ldx instruction with rd = l2-reg");

        add_comment(midx_jreg); 

        // Reached from two paths: with the jmpl word shifted right by 14 (rs1 in bits 0..4), or
        // with a spill store shifted right by 25 (rd in bits 0..4). Both leave other bits above
        // the register number, so the mask to 31 has to stay here at the label where it serves
        // both. Then 96 = 3 << 5 puts op = 3 above the register, the shift by 6 makes room for
        // op3, and op3 11 selects LDX. The result equals bits 19..31 of an ldx whose rd is that
        // register.
        Sparc64InstructionSet.emit_and(Sparc64RegFileInfo.Sparc64Register._l2,
                                       MIRConstant.makeInt(31),
                                       Sparc64RegFileInfo.Sparc64Register._l2, 
                                       this);
        
        Sparc64InstructionSet.emit_or(Sparc64RegFileInfo.Sparc64Register._l2,
                                      MIRConstant.makeInt(96),
                                      Sparc64RegFileInfo.Sparc64Register._l2, 
                                      this);
        
        Sparc64InstructionSet.emit_sll(Sparc64RegFileInfo.Sparc64Register._l2,
                                       MIRConstant.makeInt(6),
                                       Sparc64RegFileInfo.Sparc64Register._l2, 
                                       this);
        
        // 11: LDX op3
        Sparc64InstructionSet.emit_or(Sparc64RegFileInfo.Sparc64Register._l2,
                                      MIRConstant.makeInt(11),
                                      Sparc64RegFileInfo.Sparc64Register._l2, 
                                      this);

        add_comment("look for an instruction that beings like the one we constructed");

        add_comment(midx_loop);

        Sparc64InstructionSet.emit_lduw(l0_inst_loc,
                                        Sparc64RegFileInfo.Sparc64Register._l1, 
                                        this);

        // get rid of the low 19 bits - need to compare op, rd and op3
        Sparc64InstructionSet.emit_srl(Sparc64RegFileInfo.Sparc64Register._l1,
                                       MIRConstant.makeInt(19),
                                       Sparc64RegFileInfo.Sparc64Register._l3, 
                                       this);

        // Bits 0..18 were shifted off, so base register, i bit and displacement are ignored; any
        // ldx into the register matches.
        Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._l3,
                                       Sparc64RegFileInfo.Sparc64Register._l2, 
                                       this);

        // The scan stops only on a match, so the code before every call into this stub must
        // contain such an ldx.
        Sparc64InstructionSet.emit_bne_pt_icc(makeBranchTarget(midx_loop), 
                                              this);

        // Delay slot of the bne, run on every pass and on exit. l0 steps back one word each time,
        // so after a match it already points at the word before the ldx, where the next search
        // starts.
        Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._l0,
                                       MIRConstant.makeInt(-4),
                                       Sparc64RegFileInfo.Sparc64Register._l0, 
                                       this);

        add_comment("found one, make sure it's not a spill-load (i.e. rs1 == fp)");

        Sparc64InstructionSet.emit_srl(Sparc64RegFileInfo.Sparc64Register._l1,
                                       MIRConstant.makeInt(14),
                                       Sparc64RegFileInfo.Sparc64Register._l3, 
                                       this);

        // rs1 of the ldx now in the LSBs of l3
        Sparc64InstructionSet.emit_and(Sparc64RegFileInfo.Sparc64Register._l3,
                                       MIRConstant.makeInt(31),
                                       Sparc64RegFileInfo.Sparc64Register._l3, 
                                       this);

        // 30 == frame ptr
        Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._l3,
                                       MIRConstant.makeInt(30),
                                       this);

        Sparc64InstructionSet.emit_bne_pt_icc(makeBranchTarget(midx_ok), 
                                              this);

        add_comment("oops, now we need to look for a matching spill-store");

        // The sethi below fills the delay slot of the branch above and runs on both paths; l4 is
        // read only on the spill path.
        add_comment("convert the ldx to an equivalent stx");

        // convert from ldx to stx
        Sparc64InstructionSet.emit_sethi(Sparc64RegFileInfo.Sparc64Register._l4,
                                         MIRConstant.makeInt(2560),
                                         this);

        // 2560 << 10 = 0x280000 sets bits 19 and 21. LDX op3 001011 xor STX op3 001110 = 000101,
        // which sits at bit 19, so the xor turns the found ldx into the stx with the same rs1 and
        // displacement.
        Sparc64InstructionSet.emit_xor(Sparc64RegFileInfo.Sparc64Register._l1,
                                       Sparc64RegFileInfo.Sparc64Register._l4,
                                       Sparc64RegFileInfo.Sparc64Register._l4, 
                                       this);

        // the variant part: get rid of rd
        Sparc64InstructionSet.emit_sethi(Sparc64RegFileInfo.Sparc64Register._l5,
                                         MIRConstant.makeInt(1015808),
                                         this);

        // sethi of 1015808 sets 1015808 << 10 = 0x3E000000, the rd field (bits 25..29). Clearing
        // rd here and in each word loaded below matches a store of any register to the same %fp
        // slot.
        Sparc64InstructionSet.emit_andn(Sparc64RegFileInfo.Sparc64Register._l4,
                                        Sparc64RegFileInfo.Sparc64Register._l5,
                                        Sparc64RegFileInfo.Sparc64Register._l4, 
                                        this);

        add_comment("look for the matching stx instruction");

        add_comment(midx_spill);

        Sparc64InstructionSet.emit_lduw(l0_inst_loc,
                                        Sparc64RegFileInfo.Sparc64Register._l1, 
                                        this);

        Sparc64InstructionSet.emit_andn(Sparc64RegFileInfo.Sparc64Register._l1,
                                        Sparc64RegFileInfo.Sparc64Register._l5,
                                        Sparc64RegFileInfo.Sparc64Register._l3, 
                                        this);

        Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._l3,
                                       Sparc64RegFileInfo.Sparc64Register._l4, 
                                       this);

        // most likely not taken
        Sparc64InstructionSet.emit_bne_pn_icc(makeBranchTarget(midx_spill), 
                                              this);

        // Delay slot again. l0 is never reset, so the restarted ldx search continues from the word
        // before the spill store, not from the jmpl.
        Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._l0,
                                       MIRConstant.makeInt(-4),
                                       Sparc64RegFileInfo.Sparc64Register._l0, 
                                       this);

        // start over, looking for the register that was spilled
        add_comment("found a matching spill store, now start over, looking for the");
        add_comment("register that was spilled instead of the ldx reg");

        Sparc64InstructionSet.emit_ba(makeBranchTarget(midx_jreg), 
                                      this);

        // Runs in the delay slot of the ba, before midx_jreg. It puts the stored register (rd,
        // bits 25..29) into the low bits of l2, with op above it, which the mask at midx_jreg
        // removes.
        Sparc64InstructionSet.emit_srl(Sparc64RegFileInfo.Sparc64Register._l1,
                                       MIRConstant.makeInt(25),
                                       Sparc64RegFileInfo.Sparc64Register._l2, 
                                       this);


        // OK, we've found the right instruction

        add_comment(midx_ok);

        add_comment("found the right instruction, get the displacement or index");

        Sparc64InstructionSet.emit_srl(Sparc64RegFileInfo.Sparc64Register._l1,
                                       MIRConstant.makeInt(13),
                                       Sparc64RegFileInfo.Sparc64Register._l3, 
                                       this);

        // For the immediate form, bits 3..11 are the displacement divided by 8. Bit 12, the sign,
        // is dropped, so the index is at most 511. Example: ldx [%g1 + 80] gives method index 10.
        Sparc64InstructionSet.emit_srl(Sparc64RegFileInfo.Sparc64Register._l1,
                                       MIRConstant.makeInt(3),
                                       Sparc64RegFileInfo.Sparc64Register._l1, 
                                       this);

        // keep bits 3..11 of the instruction (the displacement divided by 8)
        Sparc64InstructionSet.emit_and(Sparc64RegFileInfo.Sparc64Register._l1,
                                       MIRConstant.makeInt(511),
                                       Sparc64RegFileInfo.Sparc64Register._l1, 
                                       this);

        add_comment("is this an indexed instruction?");

        // Bit 13 of the word is the i bit: 1 for an immediate displacement, 0 for a register
        // index. The andcc into %g0 only sets the condition codes, with Z set for the indexed
        // form, so the movne below fires only for the immediate form.
        Sparc64InstructionSet.emit_andcc(Sparc64RegFileInfo.Sparc64Register._l3,
                                         MIRConstant.makeInt(1),
                                         Sparc64RegFileInfo.Sparc64Register._g0, 
                                         this);

        add_comment("move method index to %g5 if instruction is not indexed");

        add_comment("if indexed instruction, method index is already in %g5");

        Sparc64InstructionSet.emit_movne(Sparc64RegFileInfo.Sparc64Register._icc,
                                         Sparc64RegFileInfo.Sparc64Register._l1,
                                         Sparc64RegFileInfo.Sparc64Register._g5, 
                                         this);

        add_comment("arg5 := the method index");

        Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._g5,
                                        Sparc64RegFileInfo.Sparc64Register._o4, 
                                        this);
        
        add_comment("arg6 := pointer to the exception scratch area");

        Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._o3,
                                        Sparc64RegFileInfo.Sparc64Register._o5, 
                                        this);

        add_comment("initialize the exception scratch area and the argument position");

        // Both words are cleared before each call. A non-zero exception word after the return is
        // the only exception signal checked here, and the argument position starts at zero.
        Sparc64InstructionSet.emit_stx(Sparc64RegFileInfo.Sparc64Register._g0,
                                       exc_scratch_loc,
                                       this);

        Sparc64InstructionSet.emit_stx(Sparc64RegFileInfo.Sparc64Register._g0,
                                       arg_pos_loc,
                                       this);

        add_comment("save the other three gp arg regs in the SJOEJIT_VA_LIST");

        Sparc64InstructionSet.emit_stx(Sparc64RegFileInfo.Sparc64Register._i3,
                                       save_i3_loc,
                                       this);

        Sparc64InstructionSet.emit_stx(Sparc64RegFileInfo.Sparc64Register._i4,
                                       save_i4_loc,
                                       this);

        Sparc64InstructionSet.emit_stx(Sparc64RegFileInfo.Sparc64Register._i5,
                                       save_i5_loc,
                                       this);

        add_comment("save all possible fp arg regs in the SJOEJIT_VA_LIST");

        Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f6,
                                       save_f6_loc,
                                       this);

        Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f8,
                                       save_f8_loc,
                                       this);

        Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f10,
                                       save_f10_loc,
                                       this);

        Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f12,
                                       save_f12_loc,
                                       this);

        Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f14,
                                       save_f14_loc,
                                       this);

        Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f16,
                                       save_f16_loc,
                                       this);

        Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f18,
                                       save_f18_loc,
                                       this);

        Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f20,
                                       save_f20_loc,
                                       this);

        Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f22,
                                       save_f22_loc,
                                       this);

        Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f24,
                                       save_f24_loc,
                                       this);

        Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f26,
                                       save_f26_loc,
                                       this);

        Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f28,
                                       save_f28_loc,
                                       this);

        // The f30 save sits in the call's delay slot, so it still happens before the trampoline's
        // first instruction.
        Sparc64InstructionSet.emit_call(BranchTargetProxy.makeAbsoluteTarget("joe_jit_int_trampoline"), 
                                         this);

        // delay slot of the call

        Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f30,
                                       save_f30_loc,
                                       this);

        add_comment("did an exception occur?");

        Sparc64InstructionSet.emit_ldx(exc_scratch_loc,
                                       Sparc64RegFileInfo.Sparc64Register._l1, 
                                       this);

        Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._l1,
                                       MIRConstant.makeInt(0),
                                       this);

        add_comment("if so, branch to handle it");

        Sparc64InstructionSet.emit_bne_pn_xcc(makeBranchTarget(except), 
                                              this);

        // Delay slot of the bne_pn, run on both paths. On the exception path it becomes the
        // caller's %o2 (prev_frame) after the restore.
        Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._i1,
                                        Sparc64RegFileInfo.Sparc64Register._i2, 
                                        this);

        add_comment("no, just return whatever the trampoline returned");

        // The restore in the delay slot writes %g0 + this window's %o0 into the caller's %o0, so
        // the trampoline's result survives the window pop.
        Sparc64InstructionSet.emit_ret(this);

        // delay slot of the ret

        Sparc64InstructionSet.emit_restore(Sparc64RegFileInfo.Sparc64Register._g0,
                                           Sparc64RegFileInfo.Sparc64Register._o0,
                                           Sparc64RegFileInfo.Sparc64Register._o0, 
                                           this);

        add_comment(except);

        add_comment("workaround brain-dead Solaris linker that won't relocate PIC");
        add_comment("IMM22 relocations in shared libraries");

        Sparc64InstructionSet.emit_ldx(disp_exc_loc,
                                       Sparc64RegFileInfo.Sparc64Register._l0, 
                                       this);

        // l1 still holds the non-zero exception word read after the call; as i1 it becomes %o1
        // after the restore.
        Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._l1,
                                        Sparc64RegFileInfo.Sparc64Register._i1, 
                                        this);

        add_comment("i.e. ba to sjoezrt_dispatch_exception");

        // rd = %g0 writes no return address. The caller's %o7 (this stub's %i7, the calling jmpl)
        // therefore stays as the throw pc, and i0 becomes %o0 as ctx.
        Sparc64InstructionSet.emit_jmpl(Sparc64RegFileInfo.Sparc64Register._l0,
                                        MIRConstant.makeInt(0),
                                        Sparc64RegFileInfo.Sparc64Register._g0, 
                                        this);

        add_comment("with ctx in %o0, exception in %o1, prev_frame in %o2,");
        add_comment("throw pc in %o7");

        // Delay slot of the jmpl. It pops this window before the dispatcher's first instruction,
        // so the dispatcher runs as if called from the stub's caller; the sum goes to %g0 and is
        // discarded.
        Sparc64InstructionSet.emit_restore(Sparc64RegFileInfo.Sparc64Register._g0,
                                           MIRConstant.makeInt(0),
                                           Sparc64RegFileInfo.Sparc64Register._g0, 
                                           this);

    }
    // Emits the long-call callback stub: recovers the method index from the caller's
    // instructions, calls the trampoline and dispatches any exception it reports.
    protected void emit_sjoe_jit_long_callback()
    {
        MachineRegister.callerSaveRegs();
        MachineRegister[] noPreserves_ = {};

        MemoryLocation call_inst_loc      = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._i7,
                                                               MIRConstant.makeInt(0));
        MemoryLocation l0_inst_loc        = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._l0,
                                                               MIRConstant.makeInt(0));
        // The areas below sit 8 bytes apart from 2223 up to 2359. With the 2047-byte V9 stack
        // bias, the last slot ends at 2359 + 8 = 2367 = 2047 + 320, the top of the frame made by
        // the save below. Keep them in step with the -320.
        MemoryLocation exc_scratch_loc    = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                               MIRConstant.makeInt(2223));
        MemoryLocation arg_pos_loc        = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                               MIRConstant.makeInt(2231));
        MemoryLocation save_i3_loc        = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                               MIRConstant.makeInt(2239));
        MemoryLocation save_i4_loc        = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                               MIRConstant.makeInt(2247));
        MemoryLocation save_i5_loc        = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                               MIRConstant.makeInt(2255));
        MemoryLocation save_f6_loc        = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                               MIRConstant.makeInt(2263));
        MemoryLocation save_f8_loc        = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                               MIRConstant.makeInt(2271));
        MemoryLocation save_f10_loc       = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                               MIRConstant.makeInt(2279));
        MemoryLocation save_f12_loc       = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                               MIRConstant.makeInt(2287));
        MemoryLocation save_f14_loc       = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                               MIRConstant.makeInt(2295));
        MemoryLocation save_f16_loc       = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                               MIRConstant.makeInt(2303));
        MemoryLocation save_f18_loc       = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                               MIRConstant.makeInt(2311));
        MemoryLocation save_f20_loc       = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                               MIRConstant.makeInt(2319));
        MemoryLocation save_f22_loc       = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                               MIRConstant.makeInt(2327));
        MemoryLocation save_f24_loc       = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                               MIRConstant.makeInt(2335));
        MemoryLocation save_f26_loc       = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                               MIRConstant.makeInt(2343));
        MemoryLocation save_f28_loc       = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                               MIRConstant.makeInt(2351));
        MemoryLocation save_f30_loc       = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                               MIRConstant.makeInt(2359));
        // Address of the dispatch-exception entry in the function table reached from %i0: index
        // times word size bytes into the table, with the tag constant folded into the displacement
        // rather than cleared from %i0 first.
        MemoryLocation disp_exc_loc       = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._i0,
                                                               VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
                                                               VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                                                               VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION *
                                                               this._frame.wordsize());

        // midx_jreg is entered again after a spill store is found, so the pattern is rebuilt from
        // whatever register number %l2 holds at that point.
        MIRLabel midx_jreg  = new MIRLabel("platgen_label_midx_jreg");
        MIRLabel midx_loop  = new MIRLabel("platgen_label_midx_loop");
        MIRLabel midx_spill = new MIRLabel("platgen_label_midx_spill");
        MIRLabel midx_ok    = new MIRLabel("platgen_label_midx_ok");
        MIRLabel except     = new MIRLabel("platgen_label_except");

        // Opens a new register window. The caller's arguments become %i0-%i5, and %l registers
        // survive the trampoline call.
        Sparc64InstructionSet.emit_save(Sparc64RegFileInfo.Sparc64Register._sp,
                                        MIRConstant.makeInt(-320),
                                        Sparc64RegFileInfo.Sparc64Register._sp,
                                        this);

        this.add_comment("move the first three arg registers to the output registers");
        Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._i0,
                Sparc64RegFileInfo.Sparc64Register._o0, this);
        Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._i1,
                Sparc64RegFileInfo.Sparc64Register._o1, this);
        Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._i2,
                Sparc64RegFileInfo.Sparc64Register._o2, this);
        this.add_comment("arg4 := pointer to the SJOEJIT_VA_LIST area");
        Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._sp,
                                       exc_scratch_loc.offset(),
                                       Sparc64RegFileInfo.Sparc64Register._o3,
                                       this);

        // determine which method to actually call by inspecting the
        // call instruction to figure out the method index
        Sparc64InstructionSet.emit_lduw(call_inst_loc,
                Sparc64RegFileInfo.Sparc64Register._l2, this);
        // The word at %i7 is the jmpl at the call site; shifting right by 14 brings its rs1 field
        // (bits 18-14) to the low bits. The and with 31 at midx_jreg keeps only those.
        Sparc64InstructionSet.emit_srl(Sparc64RegFileInfo.Sparc64Register._l2,
                                       MIRConstant.makeInt(14),
                                       Sparc64RegFileInfo.Sparc64Register._l2,
                                       this);
        // The backward scan starts at the instruction just before the call site.
        Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._i7,
                                       MIRConstant.makeInt(-4),
                                       Sparc64RegFileInfo.Sparc64Register._l0,
                                       this);
        this.add_comment("l2 now contains the jmpl base reg");
        this.add_comment("make it look like the start of an ldx instruction with rd = l2-reg");
        this.add_comment(midx_jreg);
        Sparc64InstructionSet.emit_and(Sparc64RegFileInfo.Sparc64Register._l2,
                                       MIRConstant.makeInt(31),
                                       Sparc64RegFileInfo.Sparc64Register._l2,
                                       this);
        // Builds the top 13 bits of an ldx whose rd is %l2, as seen after a right shift by 19: op
        // = 3, then rd, then op3 = 11. For rd 5: ((5 | 96) << 6) | 11 = 6475.
        Sparc64InstructionSet.emit_or (Sparc64RegFileInfo.Sparc64Register._l2,
                                       MIRConstant.makeInt(96),
                                       Sparc64RegFileInfo.Sparc64Register._l2,
                                       this);
        Sparc64InstructionSet.emit_sll(Sparc64RegFileInfo.Sparc64Register._l2,
                                       MIRConstant.makeInt(6),
                                       Sparc64RegFileInfo.Sparc64Register._l2,
                                       this);
        Sparc64InstructionSet.emit_or (Sparc64RegFileInfo.Sparc64Register._l2,
                                       MIRConstant.makeInt(11),
                                       Sparc64RegFileInfo.Sparc64Register._l2,
                                       this);
        this.add_comment("look for an instruction that beings like the one we constructed");
        this.add_comment(midx_loop);
        Sparc64InstructionSet.emit_lduw(l0_inst_loc,
                Sparc64RegFileInfo.Sparc64Register._l1, this);
        Sparc64InstructionSet.emit_srl(Sparc64RegFileInfo.Sparc64Register._l1,
                                       MIRConstant.makeInt(19),
                                       Sparc64RegFileInfo.Sparc64Register._l3,
                                       this);
        Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._l3,
                                       Sparc64RegFileInfo.Sparc64Register._l2,
                                       this);
        Sparc64InstructionSet.emit_bne_pt_icc(this.makeBranchTarget(midx_loop), this);
        // Runs in the branch delay slot on every pass, so after a match %l0 points one word below
        // the matching instruction.
        Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._l0,
                                       MIRConstant.makeInt(-4),
                                       Sparc64RegFileInfo.Sparc64Register._l0,
                                       this);
        this.add_comment("found one, make sure it's not a spill-load (i.e. rs1 == fp)");
        // Extracts the rs1 field of the matching ldx. Register 30 is %i6, the frame pointer.
        Sparc64InstructionSet.emit_srl(Sparc64RegFileInfo.Sparc64Register._l1,
                                       MIRConstant.makeInt(14),
                                       Sparc64RegFileInfo.Sparc64Register._l3,
                                       this);
        Sparc64InstructionSet.emit_and(Sparc64RegFileInfo.Sparc64Register._l3,
                                       MIRConstant.makeInt(31),
                                       Sparc64RegFileInfo.Sparc64Register._l3,
                                       this);
        Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._l3,
                                       MIRConstant.makeInt(30),
                                       this);
        Sparc64InstructionSet.emit_bne_pt_icc(this.makeBranchTarget(midx_ok), this);
        this.add_comment("oops, now we need to look for a matching spill-store");
        this.add_comment("convert the ldx to an equivalent stx");
        // sethi shifts by 10: 2560 << 10 = 5 << 19, the op3 bits in which ldx (11) and stx (14)
        // differ. The xor turns the ldx into an stx with the same rs1 and displacement.
        Sparc64InstructionSet.emit_sethi(Sparc64RegFileInfo.Sparc64Register._l4,
                                         MIRConstant.makeInt(2560),
                                         this);
        Sparc64InstructionSet.emit_xor(Sparc64RegFileInfo.Sparc64Register._l1,
                                       Sparc64RegFileInfo.Sparc64Register._l4,
                                       Sparc64RegFileInfo.Sparc64Register._l4,
                                       this);
        // 1015808 << 10 covers bits 29-25, the rd field. Clearing it lets a store of any register
        // to the same frame slot match.
        Sparc64InstructionSet.emit_sethi(Sparc64RegFileInfo.Sparc64Register._l5,
                                         MIRConstant.makeInt(1015808),
                                         this);
        Sparc64InstructionSet.emit_andn(Sparc64RegFileInfo.Sparc64Register._l4,
                                        Sparc64RegFileInfo.Sparc64Register._l5,
                                        Sparc64RegFileInfo.Sparc64Register._l4,
                                        this);
        this.add_comment("look for the matching stx instruction");
        this.add_comment(midx_spill);
        // The search goes on backward from just below the ldx, since the spill store must come
        // before the reload.
        Sparc64InstructionSet.emit_lduw(l0_inst_loc,
                Sparc64RegFileInfo.Sparc64Register._l1, this);
        Sparc64InstructionSet.emit_andn(Sparc64RegFileInfo.Sparc64Register._l1,
                                        Sparc64RegFileInfo.Sparc64Register._l5,
                                        Sparc64RegFileInfo.Sparc64Register._l3,
                                        this);
        Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._l3,
                                       Sparc64RegFileInfo.Sparc64Register._l4,
                                       this);
        Sparc64InstructionSet.emit_bne_pn_icc(this.makeBranchTarget(midx_spill), this);
        Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._l0,
                                       MIRConstant.makeInt(-4),
                                       Sparc64RegFileInfo.Sparc64Register._l0,
                                       this);
        this.add_comment("found a matching spill store, now start over, looking for the");
        this.add_comment("register that was spilled instead of the ldx reg");
        Sparc64InstructionSet.emit_ba(this.makeBranchTarget(midx_jreg),
                 this);
        // Delay slot of the ba above, so it runs before midx_jreg. Shifting by 25 leaves the
        // stored register's rd in the low 5 bits, which the and with 31 there keeps.
        Sparc64InstructionSet.emit_srl(Sparc64RegFileInfo.Sparc64Register._l1,
                                       MIRConstant.makeInt(25),
                                       Sparc64RegFileInfo.Sparc64Register._l2,
                                       this);
        this.add_comment(midx_ok);
        this.add_comment("found the right instruction, get the displacement or index");
        // Bit 13 is the immediate flag. (word >> 3) & 511 is the displacement divided by 8, so ldx
        // [%g1 + 40] gives 5.
        Sparc64InstructionSet.emit_srl (Sparc64RegFileInfo.Sparc64Register._l1,
                                        MIRConstant.makeInt(13),
                                        Sparc64RegFileInfo.Sparc64Register._l3,
                                        this);
        Sparc64InstructionSet.emit_srl (Sparc64RegFileInfo.Sparc64Register._l1,
                                        MIRConstant.makeInt(3),
                                        Sparc64RegFileInfo.Sparc64Register._l1,
                                        this);
        Sparc64InstructionSet.emit_and (Sparc64RegFileInfo.Sparc64Register._l1,
                                        MIRConstant.makeInt(511),
                                        Sparc64RegFileInfo.Sparc64Register._l1,
                                        this);
        this.add_comment("is this an indexed instruction?");
        // The result goes to %g0, so only the condition codes change. ne means the immediate form
        // was used.
        Sparc64InstructionSet.emit_andcc (Sparc64RegFileInfo.Sparc64Register._l3,
                                          MIRConstant.makeInt(1),
                                          Sparc64RegFileInfo.Sparc64Register._g0,
                                          this);
        this.add_comment("move method index to %g5 if instruction is not indexed");
        this.add_comment("if indexed instruction, method index is already in %g5");
        Sparc64InstructionSet.emit_movne (Sparc64RegFileInfo.Sparc64Register._icc,
                                          Sparc64RegFileInfo.Sparc64Register._l1,
                                          Sparc64RegFileInfo.Sparc64Register._g5,
                                          this);
        this.add_comment("arg5 := the method index");
        Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._g5,
                                        Sparc64RegFileInfo.Sparc64Register._o4,
                                        this);
        this.add_comment("arg6 := pointer to the exception scratch area");
        // Same address as arg4: the exception word is the first slot of the SJOEJIT_VA_LIST area.
        Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._o3,
                                        Sparc64RegFileInfo.Sparc64Register._o5,
                                        this);
        this.add_comment("initialize the exception scratch area and the argument position");
        // The trampoline leaves this word zero unless it reports an exception, which is tested
        // after the call. The argument position starts at 0.
        Sparc64InstructionSet.emit_stx(Sparc64RegFileInfo.Sparc64Register._g0,
                                       exc_scratch_loc,
                                       this);
        Sparc64InstructionSet.emit_stx(Sparc64RegFileInfo.Sparc64Register._g0,
                                       arg_pos_loc,
                                       this);
        this.add_comment("save the other three gp arg regs in the SJOEJIT_VA_LIST");
        Sparc64InstructionSet.emit_stx(Sparc64RegFileInfo.Sparc64Register._i3,
                                       save_i3_loc,
                                       this);
        Sparc64InstructionSet.emit_stx(Sparc64RegFileInfo.Sparc64Register._i4,
                                       save_i4_loc,
                                       this);
        Sparc64InstructionSet.emit_stx(Sparc64RegFileInfo.Sparc64Register._i5,
                                       save_i5_loc,
                                       this);
        this.add_comment("save all possible fp arg regs in the SJOEJIT_VA_LIST");
        Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f6, save_f6_loc, this);
        Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f8, save_f8_loc, this);
        Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f10, save_f10_loc, this);
        Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f12, save_f12_loc, this);
        Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f14, save_f14_loc, this);
        Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f16, save_f16_loc, this);
        Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f18, save_f18_loc, this);
        Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f20, save_f20_loc, this);
        Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f22, save_f22_loc, this);
        Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f24, save_f24_loc, this);
        Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f26, save_f26_loc, this);
        Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f28, save_f28_loc, this);

        // %o0-%o5 now hold the three incoming arguments, the area pointer, the method index and
        // the area pointer again.
        Sparc64InstructionSet.emit_call(BranchTargetProxy.makeAbsoluteTarget("joe_jit_long_trampoline"), this);

        // Delay slot of the call: %f30 is stored before the trampoline's first instruction runs.
        Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f30, save_f30_loc, this);

        this.add_comment("did an exception occur?");
        // %l1 survives the call because it belongs to this window. %o0 still holds the
        // trampoline's result.
        Sparc64InstructionSet.emit_ldx(exc_scratch_loc,
                Sparc64RegFileInfo.Sparc64Register._l1, this);
        Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._l1,
                                       MIRConstant.makeInt(0),
                                       this);
        this.add_comment("if so, branch to handle it");
        Sparc64InstructionSet.emit_bne_pn_xcc(this.makeBranchTarget(except), this);
        // Delay slot, so it runs on both paths. On the exception path the incoming %i1 ends up in
        // the caller's %o2 after the restore.
        Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._i1,
                Sparc64RegFileInfo.Sparc64Register._i2, this);
        this.add_comment("no, just return whatever the trampoline returned");
        // ret returns to %i7 + 8, past the call and its delay slot.
        Sparc64InstructionSet.emit_ret(this);
        // Delay slot of ret. It reads the trampoline's %o0 in this window and writes %o0 in the
        // caller's window, carrying the return value back.
        Sparc64InstructionSet.emit_restore(Sparc64RegFileInfo.Sparc64Register._g0,
                                           Sparc64RegFileInfo.Sparc64Register._o0,
                                           Sparc64RegFileInfo.Sparc64Register._o0,
                                           this);

        this.add_comment(except);
        this.add_comment("workaround brain-dead Solaris linker that won't relocate PIC");
        this.add_comment("IMM22 relocations in shared libraries");
        Sparc64InstructionSet.emit_ldx(disp_exc_loc,
                Sparc64RegFileInfo.Sparc64Register._l0, this);
        Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._l1,
                Sparc64RegFileInfo.Sparc64Register._i1, this);
        this.add_comment("i.e. ba to sjoezrt_dispatch_exception");
        // rd is %g0, so no link is written, and %o7 after the restore is still the caller's own
        // value. The restore in the delay slot pops this frame before the dispatcher runs.
        Sparc64InstructionSet.emit_jmpl(Sparc64RegFileInfo.Sparc64Register._l0,
                                        MIRConstant.makeInt(0),
                                        Sparc64RegFileInfo.Sparc64Register._g0,
                                        this);
        this.add_comment("with ctx in %o0, exception in %o1, prev_frame in %o2,");
        this.add_comment("throw pc in %o7");
        Sparc64InstructionSet.emit_restore(Sparc64RegFileInfo.Sparc64Register._g0,
                                           MIRConstant.makeInt(0),
                                           Sparc64RegFileInfo.Sparc64Register._g0,
                                           this);

    }
  @Override
  protected Lambda.BooleanLambda[] callbackLambdas() {
    // This array, callbackNames and callbackComments list the same six callbacks in the same
    // order. Keep the three aligned by position when adding or reordering one.
    return new Lambda.BooleanLambda[] {
                                       (Lambda.BooleanLambda) new Lambda.BooleanLambda () { public boolean apply (Object obj) { 
                                          Sparc64AbstractMIR2LIRConverter m2lConverter = (Sparc64AbstractMIR2LIRConverter) obj;
                                          m2lConverter.emit_sjoe_jit_class_callback();                                                                                           
                                          return true;                                                                                                               }},                 
                                       (Lambda.BooleanLambda) new Lambda.BooleanLambda () { public boolean apply (Object obj) { 
                                         Sparc64AbstractMIR2LIRConverter m2lConverter = (Sparc64AbstractMIR2LIRConverter) obj;
                                         m2lConverter.emit_sjoe_jit_float_callback();                                                                                           
                                         return true;                                                                                                                 }},                
                                       (Lambda.BooleanLambda) new Lambda.BooleanLambda () { public boolean apply (Object obj) { 
                                         Sparc64AbstractMIR2LIRConverter m2lConverter = (Sparc64AbstractMIR2LIRConverter) obj;
                                         m2lConverter.emit_sjoe_jit_double_callback();                                                                                          
                                         return true;                                                                                                                }},                 
                                       (Lambda.BooleanLambda) new Lambda.BooleanLambda () { public boolean apply (Object obj) { 
                                         Sparc64AbstractMIR2LIRConverter m2lConverter = (Sparc64AbstractMIR2LIRConverter) obj;
                                         m2lConverter.emit_sjoe_jit_int_callback();                                                                                             
                                         return true;                                                                                                                }},                 
                                       (Lambda.BooleanLambda) new Lambda.BooleanLambda () { public boolean apply (Object obj) { 
                                         Sparc64AbstractMIR2LIRConverter m2lConverter = (Sparc64AbstractMIR2LIRConverter) obj;
                                         m2lConverter.emit_sjoe_jit_long_callback();                                                                                            
                                         return true;                                                                                                               }},                  
                                       (Lambda.BooleanLambda) new Lambda.BooleanLambda () { public boolean apply (Object obj) { 
                                         Sparc64AbstractMIR2LIRConverter m2lConverter = (Sparc64AbstractMIR2LIRConverter) obj;
                                         m2lConverter.emit_sjoe_jit_void_callback();                                                                                            
                                         return true;                                                                                                               }}
    };
  }

  @Override
  protected String[] callbackNames() {
    return new String[] { "sjoe_jit_class_callback", 
                          "sjoe_jit_float_callback",
                          "sjoe_jit_double_callback",
                          "sjoe_jit_int_callback",
                          "sjoe_jit_long_callback",
                          "sjoe_jit_void_callback"
    };
  }

  @Override
  protected String[] callbackComments() {
    return new String[] { "\n   sjoe_jit_class_callback\n \n   Interpreter callback function for methods that return a class\n   (or an equivalent type in the platform calling convention).\n   ", 
                          "\n   sjoe_jit_float_callback\n \n   Interpreter callback function for methods that return a float\n   (or an equivalent type in the platform calling convention).\n   ",
                          "\n   sjoe_jit_double_callback\n \n   Interpreter callback function for methods that return a double\n   (or an equivalent type in the platform calling convention).\n   ",
                          "\n   sjoe_jit_int_callback\n \n   Interpreter callback function for methods that return a int\n   (or an equivalent type in the platform calling convention).\n   ",
                          "\n   sjoe_jit_long_callback\n \n   Interpreter callback function for methods that return a long\n   (or an equivalent type in the platform calling convention).\n   ",
                          "\n   sjoe_jit_void_callback\n \n   Interpreter callback function for methods that return a void\n   (or an equivalent type in the platform calling convention).\n   ",
    };
  }

  @Override
  protected String callbackHeaderComment() {
    return new Object() {
      @Override
      public String toString() {
        return new String(
                          "\n"+
                          " Each of these callback functions convert a compiled method invocation\n"+
                          " of the form:\n"+
                          " \n"+
                          "   <meth>(eocontext* ctx, joez_jit_stack_frame* prev,\n"+
                          "          jom_active_class* aclass, ...)\n"+
                          " \n"+
                          " (i.e., in the JIT's calling convention), into ones of the form:\n"+
                          " \n"+
                          "   joe_jit_<ret_type>_trampoline(eocontext* ctx, \n"+
                          "                                 joez_jit_stack_frame* prev,\n"+
                          "                                 jom_active_class* aclass,\n"+
                          "                                 SJOEJIT_VA_LIST args,\n"+
                          "                                 ub4 meth_idx,\n"+
                          "                                 joe_obj** exc)\n"+
                          " \n"+
                          " where:\n"+
                          "   args      is a platform-specific encapsulation of the variable portion\n"+
                          "             of the arguments to the method (a sjoejit_vargs struct on \n"+
                          "             Sparc64 Solaris)\n"+
                          "   meth_idx  is the invoker index of the method being called\n"+
                          "   exc       is a pointer to an area where the callee will store a \n"+
                          "             Java exception object, if one occurs\n"+
                          " \n"+
                          " These functions all return whatever is returned from\n"+
                          " joe_jit_<ret_type>_trampoline, unless an uncaught exception occurs.\n"+
                          " In this case, sjoezrt_dispatch_exception is jumped to process the \n"+
                          " exception (sjoezrt_dispatch_exception does not return).  A separate \n"+
                          " callback function is used for each unique JOM_T_<return_type>_EQUIV \n"+
                          " return type value.\n"+
                          " \n"+
                          " Pointers to these interpreter callback functions are installed in the \n"+
                          " invoker-indexed arrays of each (session-private) jom_active_class when\n"+
                          " the class is (re)activated. As compiled methods are discovered, the \n"+
                          " callback function pointers are replaced with pointers to compiled code.\n"+
                          " \n"+
                          " On Sparc64, the meth_index is either passed in %g5 (for interface \n"+
                          " dispatch and large invoker indexes) or determined by parsing the \n"+
                          " instruction stream (for all other cases).\n"+
                          " "
                          );
      }
    }.toString();
  }

  /*
   * This procedure emits a Sparc64+Solaris-specific implementation of 
   * sjoe_jit_void_callback
   */
  protected void emit_sjoe_jit_void_callback () {
    // Flow: recover the method index from the calling code (or take it from %g5), spill the
    // variable args into a stack area, call the trampoline, then either return its result or jump
    // to the exception dispatcher.
    MachineRegister.callerSaveRegs();

    MachineRegister[] noPreserves_ = new MachineRegister[] {};

    // some useful addresses

    // "ld [%i7], rd" -- the calling jmpl instruction
    MemoryLocation call_inst_loc = new MemoryLocation(Sparc64Register._i7, MIRConstant.makeInt(0));
    // "ld [%l0], rd" -- where %l0 runs down the code.
    MemoryLocation l0_inst_loc = new MemoryLocation(Sparc64Register._l0, MIRConstant.makeInt(0));

    // exception scratch
    MemoryLocation exc_scratch_loc = new MemoryLocation(Sparc64Register._sp, MIRConstant.makeInt(2223));
    // SJOEJIT_VA_LIST.argpos
    MemoryLocation arg_pos_loc = new MemoryLocation(Sparc64Register._sp, MIRConstant.makeInt(2231));
    // SJOEJIT_VA_LIST.arglist
    MemoryLocation save_i3_loc = new MemoryLocation(Sparc64Register._sp, MIRConstant.makeInt(2239));
    MemoryLocation save_i4_loc = new MemoryLocation(Sparc64Register._sp, MIRConstant.makeInt(2247));
    MemoryLocation save_i5_loc = new MemoryLocation(Sparc64Register._sp, MIRConstant.makeInt(2255));
    MemoryLocation save_f6_loc = new MemoryLocation(Sparc64Register._sp, MIRConstant.makeInt(2263));
    MemoryLocation save_f8_loc = new MemoryLocation(Sparc64Register._sp, MIRConstant.makeInt(2271));
    MemoryLocation save_f10_loc = new MemoryLocation(Sparc64Register._sp, MIRConstant.makeInt(2279));
    MemoryLocation save_f12_loc = new MemoryLocation(Sparc64Register._sp, MIRConstant.makeInt(2287));
    MemoryLocation save_f14_loc = new MemoryLocation(Sparc64Register._sp, MIRConstant.makeInt(2295));
    MemoryLocation save_f16_loc = new MemoryLocation(Sparc64Register._sp, MIRConstant.makeInt(2303));
    MemoryLocation save_f18_loc = new MemoryLocation(Sparc64Register._sp, MIRConstant.makeInt(2311));
    MemoryLocation save_f20_loc = new MemoryLocation(Sparc64Register._sp, MIRConstant.makeInt(2319));
    MemoryLocation save_f22_loc = new MemoryLocation(Sparc64Register._sp, MIRConstant.makeInt(2327));
    MemoryLocation save_f24_loc = new MemoryLocation(Sparc64Register._sp, MIRConstant.makeInt(2335));
    MemoryLocation save_f26_loc = new MemoryLocation(Sparc64Register._sp, MIRConstant.makeInt(2343));
    MemoryLocation save_f28_loc = new MemoryLocation(Sparc64Register._sp, MIRConstant.makeInt(2351));
    // Slots run 8 bytes apart from 2223. This last one ends at 2367, which minus the V9 stack bias
    // of 2047 is 320, the size the save below allocates. Any new slot needs a larger frame.
    MemoryLocation save_f30_loc = new MemoryLocation(Sparc64Register._sp, MIRConstant.makeInt(2359));

    //joezrt_dispatch_exception
    MemoryLocation disp_exc_loc = new MemoryLocation(Sparc64Register._i0, 
                                                     VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
                                                     VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                                                     VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION *
                                                     _frame.wordsize());
    
    // labels
    MIRLabel midx_jreg = new MIRLabel("platgen_label_midx_jreg");
    MIRLabel midx_loop = new MIRLabel("platgen_label_midx_loop");
    MIRLabel midx_spill = new MIRLabel("platgen_label_midx_spill");
    MIRLabel midx_ok = new MIRLabel("platgen_label_midx_ok");
    MIRLabel except = new MIRLabel("platgen_label_except");

    // save %sp, -320, %sp
    Sparc64InstructionSet.emit_save(Sparc64Register._sp, 
                                    MIRConstant.makeInt(-320), 
                                    Sparc64Register._sp, this);

    //mov %i0, %o0
    add_comment("move the first three arg registers to the output registers");
    // ctx, prev and aclass pass through unchanged as the trampoline's first three arguments.
    Sparc64InstructionSet.emit_move(Sparc64Register._i0, 
                                    Sparc64Register._o0, this);
    //mov %i1, %o1
    Sparc64InstructionSet.emit_move(Sparc64Register._i1, 
                                    Sparc64Register._o1, this);
    //mov %i2, %o2
    Sparc64InstructionSet.emit_move(Sparc64Register._i2, 
                                    Sparc64Register._o2, this);

    // arg4 := pointer to sjoejit_vargs
    //add %sp, 2223, %o3
    add_comment("arg4 := pointer to the SJOEJIT_VA_LIST area");
    // %o3 addresses the exception slot. %o5 is later copied from it, so the exception pointer and
    // the args pointer are the same address, with the exception word first.
    Sparc64InstructionSet.emit_add(Sparc64Register._sp,
                                   exc_scratch_loc.offset(),
                                   Sparc64Register._o3, this);

    // decode the method index from the calling instruction sequence
	
    //ld [%i7], %l2

    //srl %l2, 14, %l2
    Sparc64InstructionSet.emit_lduw(call_inst_loc, Sparc64Register._l2, this);
    // After the save, %i7 holds the address of the caller's jmpl. Shifting its word right by 14
    // leaves rs1 in the low five bits. The backward search starts one instruction before the jmpl.
    Sparc64InstructionSet.emit_srl(Sparc64Register._l2, MIRConstant.makeInt(14), Sparc64Register._l2, this);
    //add %i7, -4, %l0
    Sparc64InstructionSet.emit_add(Sparc64Register._i7, MIRConstant.makeInt(-4), Sparc64Register._l0, this);

    // walk back through the code to find the ldx that loaded the jmpl
    // base register, following a spill-store of it if that ldx was a
    // spill-load

    add_comment("l2 now contains the jmpl base reg");
    // This builds the 13 bits an ldx has in bits 31..19: op=3, rd, op3=0x0b. Example: for %l0
    // (register 16), (16|0x60)<<6|0xb = 0x1c0b.
    add_comment("make it look like the start of an ldx instruction with rd = l2-reg");
    // The and below sits after this label so that both entries work. From the jmpl, %l2 holds bits
    // 31..14 and the mask keeps rs1. From the spill path, %l2 holds bits 31..25 and the mask keeps
    // rd of the store.
    add_comment(midx_jreg);
    //and %l2, 0x1f, %l2
    Sparc64InstructionSet.emit_and(Sparc64Register._l2, MIRConstant.makeInt(31), Sparc64Register._l2, this);

    //or %l2, 0x60, %l2
    Sparc64InstructionSet.emit_or(Sparc64Register._l2, MIRConstant.makeInt(96), Sparc64Register._l2, this);
    //sll %l2, 6, %l2
    Sparc64InstructionSet.emit_sll(Sparc64Register._l2, MIRConstant.makeInt(6), Sparc64Register._l2, this);
    //or %l2, 0xb, %l2
    Sparc64InstructionSet.emit_or(Sparc64Register._l2, MIRConstant.makeInt(11), Sparc64Register._l2, this); //op3 of ldx

    add_comment("look for an instruction that beings like the one we constructed");
    // bne,a annuls its delay slot when not taken, so %l0 steps back only while searching. On a
    // match it still addresses the matching ldx.
    add_comment(midx_loop);
    // ld [%l0], %l1
    Sparc64InstructionSet.emit_lduw(l0_inst_loc, Sparc64Register._l1, this);
    // srl %l1, 19, %l3
    Sparc64InstructionSet.emit_srl(Sparc64Register._l1, MIRConstant.makeInt(19), Sparc64Register._l3, this);
    // cmp %l3, %l2
    Sparc64InstructionSet.emit_cmp(Sparc64Register._l3, Sparc64Register._l2, this);
    // bne,a,pt <midx_loop>
    Sparc64InstructionSet.emit_bne_pt_icc(makeBranchTarget(midx_loop), this);
    // sub %l0, 4, %l0
    Sparc64InstructionSet.emit_add(Sparc64Register._l0, MIRConstant.makeInt(-4), Sparc64Register._l0, this);

    // rs1 sits in bits 18..14. Register 30 is %fp, so a match means the base register was itself
    // reloaded from a frame slot.
    add_comment("found one, make sure it's not a spill-load (i.e. rs1 == fp)");
    //srl %l1, 14, %l3
    Sparc64InstructionSet.emit_srl(Sparc64Register._l1, MIRConstant.makeInt(14), Sparc64Register._l3, this);
    //and %l3, 0x1f, %l3
    Sparc64InstructionSet.emit_and(Sparc64Register._l3, MIRConstant.makeInt(31), Sparc64Register._l3, this);
    //cmp %l3, 30
    Sparc64InstructionSet.emit_cmp(Sparc64Register._l3, MIRConstant.makeInt(30), this);
    //bne,a,pt <midx_ok>
    Sparc64InstructionSet.emit_bne_pt_icc(makeBranchTarget(midx_ok), this);

    add_comment("oops, now we need to look for a matching spill-store");
    // sethi shifts its operand left by 10: 2560<<10 = 5<<19 turns op3 0x0b into 0x0e (stx) by xor.
    // 1015808<<10 = 31<<25 masks rd, so the compare ignores which register was stored but requires
    // the same %fp base and displacement.
    add_comment("convert the ldx to an equivalent stx");
    // sethi   %hi(5<<19), %l4 -- flips the op3 of ldx to that of stx
    Sparc64InstructionSet.emit_sethi(Sparc64Register._l4, MIRConstant.makeInt(2560), this);
    //xor %l1, %l4, %l4
    Sparc64InstructionSet.emit_xor(Sparc64Register._l1, Sparc64Register._l4, Sparc64Register._l4, this);
    //sethi %hi(31<<25), %l5
    Sparc64InstructionSet.emit_sethi(Sparc64Register._l5, MIRConstant.makeInt(1015808), this);
    //andn %l4, %l5, %l4
    Sparc64InstructionSet.emit_andn(Sparc64Register._l4, Sparc64Register._l5, Sparc64Register._l4, this);

    add_comment("look for the matching stx instruction");
    // Same annulled-decrement walk as midx_loop, comparing each word with its rd field cleared.
    add_comment(midx_spill);
    //ld [%l0], %l1
    Sparc64InstructionSet.emit_lduw(l0_inst_loc, Sparc64Register._l1, this);
    //andn %l1, %l5, %l3
    Sparc64InstructionSet.emit_andn(Sparc64Register._l1, Sparc64Register._l5, Sparc64Register._l3, this);
    //cmp %l3, %l4
    Sparc64InstructionSet.emit_cmp(Sparc64Register._l3, Sparc64Register._l4, this);
    //bne,a,pn <midx_spill>
    Sparc64InstructionSet.emit_bne_pn_icc(makeBranchTarget(midx_spill), this);
    //sub %l0, 4, %l0
    Sparc64InstructionSet.emit_add(Sparc64Register._l0, MIRConstant.makeInt(-4), Sparc64Register._l0, this);

    // %l2 receives bits 31..25 of the store. The mask at midx_jreg reduces that to the stored
    // register, whose own ldx is then searched for.
    add_comment("found a matching spill store, now start over, looking for the");
    add_comment("register that was spilled instead of the ldx reg");

    //ba,a <midx_jreg>
    Sparc64InstructionSet.emit_ba(makeBranchTarget(midx_jreg), this);
    //srl %l1, 25, %l2
    Sparc64InstructionSet.emit_srl(Sparc64Register._l1, MIRConstant.makeInt(25), Sparc64Register._l2, this);

    add_comment(midx_ok);
    // Bit 13 is the i bit. Bits 11..3 are the immediate displacement divided by 8, giving 0..511.
    // Example: ldx [%reg+0x48] yields index 9.
    add_comment("found the right instruction, get the displacement or index");

    //srl %l1, 13, %l3
    Sparc64InstructionSet.emit_srl(Sparc64Register._l1, MIRConstant.makeInt(13), Sparc64Register._l3, this);
    //srl %l1, 3, %l1
    Sparc64InstructionSet.emit_srl(Sparc64Register._l1, MIRConstant.makeInt(3), Sparc64Register._l1, this);
    //and %l1, 0x1ff, %l1
    Sparc64InstructionSet.emit_and(Sparc64Register._l1, MIRConstant.makeInt(511), Sparc64Register._l1, this);

    add_comment("is this an indexed instruction?");
    //andcc %l3, 1, %g0
    Sparc64InstructionSet.emit_andcc(Sparc64Register._l3, MIRConstant.makeInt(1), Sparc64Register._g0, this);
    // andcc sets "not equal" when i is 1 (immediate form). So movne replaces %g5 only for
    // immediate displacements, and the register-indexed form keeps the index the caller placed in
    // %g5.
    add_comment("move method index to %g5 if instruction is not indexed");
    add_comment("if indexed instruction, method index is already in %g5");
    //movne %icc, %l1, %g5
    Sparc64InstructionSet.emit_movne(Sparc64Register._icc, Sparc64Register._l1, Sparc64Register._g5, this);

    // load up the parameters for joe_jit_void_trampoline:
    // arg5 := the method index

    //mov %g5, %o4
    add_comment("arg5 := the method index");
    Sparc64InstructionSet.emit_move(Sparc64Register._g5, Sparc64Register._o4, this);

    // arg6 := pointer to an area where the JIT backend can 
    // store a joe exception
    //mov %o3, %o5
    add_comment("arg6 := pointer to the exception scratch area");
    Sparc64InstructionSet.emit_move(Sparc64Register._o3, Sparc64Register._o5, this);
    // clear out the JIT exception area and argpos
    //stx %g0, [%sp + 2223]
    add_comment("initialize the exception scratch area and the argument position");
    // The trampoline returns normally unless it stores an exception here, and the check after the
    // call treats zero as none. So this slot must be cleared on every entry. argpos starts at
    // zero.
    Sparc64InstructionSet.emit_stx(Sparc64Register._g0, exc_scratch_loc, this);
    //stx %g0, [%sp + 2231]
    Sparc64InstructionSet.emit_stx(Sparc64Register._g0, arg_pos_loc, this);
    // save the other gp registers in the SJOEJIT_VA_LIST (.arglist)
    //stx %i3, [%sp + 2239]
    add_comment("save the other three gp arg regs in the SJOEJIT_VA_LIST");
    // These stores follow argpos at 8-byte steps, so %i3..%i5 and then the fp registers form one
    // contiguous arglist.
    Sparc64InstructionSet.emit_stx(Sparc64Register._i3, save_i3_loc, this);
    //stx %i4, [%sp + 2247]
    Sparc64InstructionSet.emit_stx(Sparc64Register._i4, save_i4_loc, this);
    //stx %i5, [%sp + 2255]
    Sparc64InstructionSet.emit_stx(Sparc64Register._i5, save_i5_loc, this);
    // save all (possible) fp registers in the SJOEJIT_VA_LIST (.arglist)
    //std %f6, [%sp + 2263]
    add_comment("save all possible fp arg regs in the SJOEJIT_VA_LIST");
    // Only the even double registers %f6..%f30 are saved, each with one std.
    Sparc64InstructionSet.emit_std(Sparc64Register._f6, save_f6_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64Register._f8, save_f8_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64Register._f10, save_f10_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64Register._f12, save_f12_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64Register._f14, save_f14_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64Register._f16, save_f16_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64Register._f18, save_f18_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64Register._f20, save_f20_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64Register._f22, save_f22_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64Register._f24, save_f24_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64Register._f26, save_f26_loc, this);
    // The %f30 store after the call runs in its delay slot. Placing anything between the call and
    // it would leave %f30 unsaved before the trampoline runs.
    Sparc64InstructionSet.emit_std(Sparc64Register._f28, save_f28_loc, this);
    // call the trampoline; the last std sits in the call's delay slot
    //call joe_jit_void_trampoline
    Sparc64InstructionSet.emit_call(BranchTargetProxy.makeAbsoluteTarget("joe_jit_void_trampoline"), this);
    //std %f30, [%sp + 2359]
    Sparc64InstructionSet.emit_std(Sparc64Register._f30, save_f30_loc, this);

    //ldx [%sp + 2223], %l1
	add_comment("did an exception occur?");
	// Read back after the call. A nonzero word is the exception object the trampoline stored.
	Sparc64InstructionSet.emit_ldx(exc_scratch_loc, Sparc64Register._l1, this);

    //cmp %l1, 0
    Sparc64InstructionSet.emit_cmp(Sparc64Register._l1, MIRConstant.makeInt(0), this);

    //bne,a,pn %xcc, <exception label>
    add_comment("if so, branch to handle it");
    // With the annul bit, the following mov runs only when the branch is taken. It moves prev into
    // %i2 so that it reaches %o2 once the exception path restores.
    Sparc64InstructionSet.emit_bne_pn_xcc(makeBranchTarget(except), this);

    //mov %i1, %i2
    Sparc64InstructionSet.emit_move(Sparc64Register._i1, Sparc64Register._i2, this);
    // The restore copies the trampoline's %o0 into the caller's %o0 while popping the window, so
    // no separate move is needed.
    add_comment("no, just return whatever the trampoline returned");
    //ret
    Sparc64InstructionSet.emit_ret(this);
    //restore %g0, %o0, %o0    
    Sparc64InstructionSet.emit_restore(Sparc64Register._g0, Sparc64Register._o0, Sparc64Register._o0, this);

    add_comment(except);
    // do exception processing



    add_comment("workaround brain-dead Solaris linker that won't relocate PIC");
    // The dispatcher's address is loaded from a table reached through ctx instead of being built
    // with sethi. %i0 holds a tagged ctx pointer, so the offset subtracts the tag and adds the
    // function index times the word size.
    add_comment("IMM22 relocations in shared libraries");
    
    //ldx [%i0 + ...], %l0
    Sparc64InstructionSet.emit_ldx(disp_exc_loc, Sparc64Register._l0, this);
    //mov %l1, %i1
    Sparc64InstructionSet.emit_move(Sparc64Register._l1, Sparc64Register._i1, this);
    // The restore in the jmp's delay slot pops the window first. ctx, exception and prev then
    // arrive in %o0..%o2, and %o7 keeps the caller's return address. No link register is written,
    // since the dispatcher does not return.
    add_comment("i.e. ba to sjoezrt_dispatch_exception");
    //jmp %l0
    Sparc64InstructionSet.emit_jmpl(Sparc64Register._l0, MIRConstant.makeInt(0), Sparc64Register._g0, this);
    add_comment("with ctx in %o0, exception in %o1, prev_frame in %o2,");
    add_comment("throw pc in %o7");
    //restore %g0, 0, %g0
    Sparc64InstructionSet.emit_restore(Sparc64Register._g0, MIRConstant.makeInt(0), Sparc64Register._g0, this);
     
  }


}
