package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.Debug;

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


}
