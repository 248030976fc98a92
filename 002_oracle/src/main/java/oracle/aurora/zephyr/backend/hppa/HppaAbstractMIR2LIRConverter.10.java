package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMConstants;

/**
 * Converter from MIR to LIR lowerlevel code
 */
public abstract class HppaAbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{

    /**
     * g_lextr
     */

    @Override
    protected final void emit_g_lextr(LIRRhs src, MIRConstant pos, MIRConstant len, LIRRhs dst) {
        // The fast path needs register operands, a constant position in 0..63 and a constant
        // length in 1..64. The position is mirrored because HPPA counts bits from the left, so
        // position 0 becomes 63 and position 60 becomes 3.
        if (src.isRegister() && pos.isConstant() && pos.isWithin(0L, 63L) &&
            len.isConstant() && len.isWithin(1L, 64L) &&
            dst.isRegister()) {
            // HPPA numbers bits from the left, so the bit position is mirrored
            HppaInstructionSet.emit_extrd((MachineRegister)src,MIRConstant.makeLong(63L-pos.longBits()),len,(MachineRegister)dst,this);
            return;
        }
        // Non-register operands are first loaded into temporary long registers so that the
        // recursive call receives registers.
        MachineRegister srcReg;
        if (src.isRegister())
            srcReg = (MachineRegister)src;
        else {
            srcReg = MachineRegister.makeTempLong();
            emit_g_lmove(srcReg,src);
        }
        MachineRegister dstReg;
        if (dst.isRegister())
            dstReg = (MachineRegister)dst;
        else
            dstReg = MachineRegister.makeTempLong();
        emit_g_lextr(srcReg,pos,len,dstReg);
        // When the destination is not a register, the result is stored only after the extract has
        // filled the temporary.
        if (!dst.isRegister()) emit_g_lmove(dst,dstReg);
    }

    @Override
    protected final void emit_g_lextr(MachineRegister qp,
			    LIRRhs src, MIRConstant pos, MIRConstant len,
			    LIRRhs dst) {
        // Only the unpredicated form is supported. Any non-null qualifying predicate triggers an
        // assertion and emits nothing.
        if (qp == null)
            emit_g_lextr(src,pos,len,dst);
        else
            Debug.assert_(false,"unimplemented predicated g_lextr instruction");
    }

    /**
     * g_lextru
     */

    @Override
    protected final void emit_g_lextru(LIRRhs src, MIRConstant pos, MIRConstant len, LIRRhs dst) {
        // This is the unsigned counterpart of emit_g_lextr. It has the same operand ranges and the
        // same mirrored position, for example position 5 becomes 58.
        if (src.isRegister() && pos.isConstant() && pos.isWithin(0L, 63L) &&
            len.isConstant() && len.isWithin(1L, 64L) &&
            dst.isRegister()) {
            HppaInstructionSet.emit_extrdu((MachineRegister)src,MIRConstant.makeLong(63L-pos.longBits()),len,(MachineRegister)dst,this);
            return;
        }
        // Non-register operands go through temporaries, following the same scheme as emit_g_lextr.
        MachineRegister srcReg;
        if (src.isRegister())
            srcReg = (MachineRegister)src;
        else {
            srcReg = MachineRegister.makeTempLong();
            emit_g_lmove(srcReg,src);
        }
        MachineRegister dstReg;
        if (dst.isRegister())
            dstReg = (MachineRegister)dst;
        else
            dstReg = MachineRegister.makeTempLong();
        emit_g_lextru(srcReg,pos,len,dstReg);
        if (!dst.isRegister()) emit_g_lmove(dst,dstReg);
    }

    @Override
    protected final void emit_g_lextru(MachineRegister qp,
			    LIRRhs src, MIRConstant pos, MIRConstant len,
			    LIRRhs dst) {
        if (qp == null)
            emit_g_lextru(src,pos,len,dst);
        else
            Debug.assert_(false,"unimplemented predicated g_lextru instruction");
    }

    /**
     * g_ldepz
     */

    @Override
    protected final void emit_g_ldepz(LIRRhs src, MIRConstant pos, MIRConstant len, LIRRhs dst) {
        // The direct deposit also accepts a source constant that passes isConstant(5), so such a
        // constant never needs a temporary. Everything else falls into this branch, which moves
        // operands into registers and retries.
        if (!(src.isRegister() ||
	      (src.isConstant() && ((MIRConstant)src).isConstant(5))) ||
	    !pos.isConstant() || !pos.isWithin(0L,63L) ||
            !len.isConstant() || !len.isWithin(1L,64L) ||
            !dst.isRegister()) {
            MachineRegister srcReg;
            if (src.isRegister())
                srcReg = (MachineRegister)src;
            else {
                srcReg = MachineRegister.makeTempLong();
                emit_g_lmove(srcReg,src);
            }
            MachineRegister dstReg;
            if (dst.isRegister())
                dstReg = (MachineRegister)dst;
            else
                dstReg = MachineRegister.makeTempLong();
            // After the move, srcReg is a register, so the recursive call's source check passes
            // whatever the constant was.
            emit_g_ldepz(srcReg,pos,len,dstReg);
            if (!dst.isRegister()) emit_g_lmove(dst,dstReg);
            return;
        } else {
            // The source is passed unwrapped, because it may still be the constant accepted above.
            // The position is mirrored as in emit_g_lextr, for example position 8 becomes 55.
            HppaInstructionSet.emit_depdz(src,MIRConstant.makeLong(63L-pos.longBits()),len,(MachineRegister)dst,this);
        }
    }

    @Override
    protected final void emit_g_ldepz(MachineRegister qp,
			    LIRRhs src, MIRConstant pos, MIRConstant len,
			    LIRRhs dst) {
        if (qp == null)
            emit_g_ldepz(src,pos,len,dst);
        else
            Debug.assert_(false,"unimplemented predicated g_ldepz instruction");
    }

    /**
     * g_ldep
     */

    @Override
    protected final void emit_g_ldep(LIRRhs src, LIRRhs base, MIRConstant pos, MIRConstant len, LIRRhs dst) {
        // The base operand is not part of this test. A base in memory is handled on the direct
        // path below.
        if (!(src.isRegister() ||
	      (src.isConstant() && ((MIRConstant)src).isConstant(5))) ||
            !pos.isConstant() || !pos.isWithin(0L, 63L) ||
            !len.isConstant() || !len.isWithin(1L, 64L) ||
            !dst.isRegister()) {
            MachineRegister srcReg;
            if (src.isRegister())
                srcReg = (MachineRegister)src;
            else {
                srcReg = MachineRegister.makeTempLong();
                emit_g_lmove(srcReg,src);
            }
            // Unlike src and dst, the base is forced into a register here even though the direct
            // path could take it from memory.
            MachineRegister baseReg;
            if (base.isRegister())
                baseReg = (MachineRegister)base;
            else {
                baseReg = MachineRegister.makeTempLong();
                emit_g_lmove(baseReg,base);
            }
            MachineRegister dstReg;
            if (dst.isRegister())
                dstReg = (MachineRegister)dst;
            else
                dstReg = MachineRegister.makeTempLong();
            emit_g_ldep(srcReg,baseReg,pos,len,dstReg);
            if (!dst.isRegister()) emit_g_lmove(dst,dstReg);
            return;
        } else {
	    // A memory base is put into an addressing form that the following move can use before it
	    // is read.
	    if (base.isMemory())
		base = ensureMemoryAddressingMode((MachineRegister)null,(MemoryLocation)base,31,32,0,false);
            // The destination takes the base value first, and the deposit then overwrites only the
            // selected field. Reversing these two steps would let the move overwrite the deposited
            // bits.
            emit_g_lmove(dst,base);
            // The field position is mirrored to HPPA's left-to-right bit numbering, for example
            // position 0 becomes 63.
            HppaInstructionSet.emit_depd(src,MIRConstant.makeLong(63L-pos.longBits()),len,(MachineRegister)dst,this);
        }
    }

    /**
     * Only the unpredicated form is supported. A non-null predicate triggers an assertion.
     */
    @Override
    protected final void emit_g_ldep(MachineRegister qp,
			    LIRRhs src, LIRRhs base, MIRConstant pos, MIRConstant len,
			    LIRRhs dst) {
        if (qp == null)
            emit_g_ldep(src,base,pos,len,dst);
        else
            Debug.assert_(false,"unimplemented predicated g_ldep instruction");
    }

    /**
     * g_dadd
     */

    @Override
    protected final void emit_g_dadd(LIRRhs a, LIRRhs b, LIRRhs dst) {
        if (a.isRegister() && b.isRegister() && dst.isRegister()) {
            HppaInstructionSet.emit_fadd_dbl((MachineRegister)a,(MachineRegister)b,(MachineRegister)dst,this);
            return;
        }
        // A constant operand equal to zero is supplied through _fr0 rather than loaded into a
        // temporary double register.
        if (a.isRegister() &&
	    b.isConstant() && ((MIRConstant)b).isWithin(0L, 0L) &&
            dst.isRegister()) {
            HppaInstructionSet.emit_fadd_dbl((MachineRegister)a,HppaRegFileInfo.HppaRegister._fr0,(MachineRegister)dst,this);
            return;
        }
        if (a.isConstant() && ((MIRConstant)a).isWithin(0L, 0L) &&
            b.isRegister() && dst.isRegister()) {
            HppaInstructionSet.emit_fadd_dbl(HppaRegFileInfo.HppaRegister._fr0,(MachineRegister)b,(MachineRegister)dst,this);
            return;
        }
        MachineRegister aReg;
        if (a.isRegister())
            aReg = (MachineRegister)a;
        else {
            aReg = MachineRegister.makeTempDouble();
            emit_g_dmove(aReg,a);
        }
        MachineRegister bReg;
        if (b.isRegister())
            bReg = (MachineRegister)b;
        else {
            bReg = MachineRegister.makeTempDouble();
            emit_g_dmove(bReg,b);
        }
        MachineRegister dstReg;
        if (dst.isRegister())
            dstReg = (MachineRegister)dst;
        else
            dstReg = MachineRegister.makeTempDouble();
        emit_g_dadd(aReg,bReg,dstReg);
        if (!dst.isRegister()) emit_g_dmove(dst,dstReg);
    }

    @Override
    protected final void emit_g_dadd(MachineRegister qp,
			    LIRRhs a, LIRRhs b, LIRRhs dst) {
        if (qp == null)
            emit_g_dadd(a,b,dst);
        else
            Debug.assert_(false,"unimplemented predicated g_dadd instruction");
    }

    /**
     * This is the two-operand form: dst = dst + src.
     */
    @Override
    protected final void emit_g_dadd(LIRRhs dst, LIRRhs src) {
        emit_g_dadd(dst,src,dst);
    }

    /**
     * g_dsub
     */

    @Override
    protected final void emit_g_dsub(LIRRhs a, LIRRhs b, LIRRhs dst) {
        // Subtraction has no zero-constant shortcut, so every non-register operand is loaded into
        // a temporary double.
        if (a.isRegister() && b.isRegister() && dst.isRegister()) {
            HppaInstructionSet.emit_fsub_dbl((MachineRegister)a,(MachineRegister)b,(MachineRegister)dst,this);
            return;
        }
        MachineRegister aReg;
        if (a.isRegister())
            aReg = (MachineRegister)a;
        else {
            aReg = MachineRegister.makeTempDouble();
            emit_g_dmove(aReg,a);
        }
        MachineRegister bReg;
        if (b.isRegister())
            bReg = (MachineRegister)b;
        else {
            bReg = MachineRegister.makeTempDouble();
            emit_g_dmove(bReg,b);
        }
        MachineRegister dstReg;
        if (dst.isRegister())
            dstReg = (MachineRegister)dst;
        else
            dstReg = MachineRegister.makeTempDouble();
        emit_g_dsub(aReg,bReg,dstReg);
        if (!dst.isRegister()) emit_g_dmove(dst,dstReg);
    }

    @Override
    protected final void emit_g_dsub(MachineRegister qp,
			    LIRRhs a, LIRRhs b, LIRRhs dst) {
        if (qp == null)
            emit_g_dsub(a,b,dst);
        else
            Debug.assert_(false,"unimplemented predicated g_dsub instruction");
    }

    /**
     * This is the two-operand form: dst = dst - src.
     */
    @Override
    protected final void emit_g_dsub(LIRRhs dst, LIRRhs src) {
        emit_g_dsub(dst,src,dst);
    }

    /**
     * g_dmul
     */

    @Override
    protected final void emit_g_dmul(LIRRhs a, LIRRhs b, LIRRhs dst) {
        if (a.isRegister() && b.isRegister() && dst.isRegister()) {
            HppaInstructionSet.emit_fmpy_dbl((MachineRegister)a,(MachineRegister)b,(MachineRegister)dst,this);
            return;
        }
        // As in emit_g_dadd, a zero constant on either side is read from _fr0 instead of a
        // temporary.
        if (a.isRegister() &&
	    b.isConstant() && ((MIRConstant)b).isWithin(0L, 0L) &&
            dst.isRegister()) {
            HppaInstructionSet.emit_fmpy_dbl((MachineRegister)a,HppaRegFileInfo.HppaRegister._fr0,(MachineRegister)dst,this);
            return;
        }
        if (a.isConstant() && ((MIRConstant)a).isWithin(0L, 0L) &&
            b.isRegister() && dst.isRegister()) {
            HppaInstructionSet.emit_fmpy_dbl(HppaRegFileInfo.HppaRegister._fr0,(MachineRegister)b,(MachineRegister)dst,this);
            return;
        }
        MachineRegister aReg;
        if (a.isRegister())
            aReg = (MachineRegister)a;
        else {
            aReg = MachineRegister.makeTempDouble();
            emit_g_dmove(aReg,a);
        }
        MachineRegister bReg;
        if (b.isRegister())
            bReg = (MachineRegister)b;
        else {
            bReg = MachineRegister.makeTempDouble();
            emit_g_dmove(bReg,b);
        }
        MachineRegister dstReg;
        if (dst.isRegister())
            dstReg = (MachineRegister)dst;
        else {
            dstReg = MachineRegister.makeTempDouble();
        }
        emit_g_dmul(aReg,bReg,dstReg);
        if (!dst.isRegister()) emit_g_dmove(dst,dstReg);
    }

    @Override
    protected final void emit_g_dmul(MachineRegister qp,
			    LIRRhs a, LIRRhs b, LIRRhs dst) {
        if (qp == null)
            emit_g_dmul(a,b,dst);
        else
            Debug.assert_(false,"unimplemented predicated g_dmul instruction");
    }

    @Override
    protected final void emit_g_dmul(LIRRhs dst, LIRRhs src) {
        emit_g_dmul(dst,src,dst);
    }

    /**
     * Strict version
     */

    @Override
    protected final void emit_g_dstrmul(LIRRhs a, LIRRhs b, LIRRhs dst) {
        // The strict multiply uses the same instruction sequence as the ordinary multiply.
        emit_g_dmul(a,b,dst);
    }

    @Override
    protected final void emit_g_dstrmul(MachineRegister qp,
			    LIRRhs a, LIRRhs b, LIRRhs dst) {
        if (qp == null)
            emit_g_dstrmul(a,b,dst);
        else
            Debug.assert_(false,"unimplemented predicated g_dstrmul instruction");
    }

    @Override
    protected final void emit_g_dstrmul(LIRRhs dst, LIRRhs src) {
        emit_g_dstrmul(dst,src,dst);
    }

    /**
     * g_ddiv
     */

    @Override
    protected final void emit_g_ddiv(LIRRhs a, LIRRhs b, LIRRhs dst) {
        // As in emit_g_dadd, a zero constant on either side of the division is taken from _fr0.
        if (a.isRegister() && b.isRegister() && dst.isRegister()) {
            HppaInstructionSet.emit_fdiv_dbl((MachineRegister)a,(MachineRegister)b, (MachineRegister)dst,this);
            return;
        }
        if (a.isRegister() &&
	    b.isConstant() && ((MIRConstant)b).isWithin(0L, 0L) &&
            dst.isRegister()) {
            HppaInstructionSet.emit_fdiv_dbl((MachineRegister)a,HppaRegFileInfo.HppaRegister._fr0, (MachineRegister)dst,this);
            return;
        }
        if (a.isConstant() && ((MIRConstant)a).isWithin(0L, 0L) &&
            b.isRegister() && dst.isRegister()) {
            HppaInstructionSet.emit_fdiv_dbl(HppaRegFileInfo.HppaRegister._fr0,(MachineRegister)b, (MachineRegister)dst,this);
            return;
        }
        MachineRegister aReg;
        if (a.isRegister())
            aReg = (MachineRegister)a;
        else {
            aReg = MachineRegister.makeTempDouble();
            emit_g_dmove(aReg,a);
        }
        MachineRegister bReg;
        if (b.isRegister())
            bReg = (MachineRegister)b;
        else {
            bReg = MachineRegister.makeTempDouble();
            emit_g_dmove(bReg,b);
        }
        MachineRegister dstReg;
        if (dst.isRegister())
            dstReg = (MachineRegister)dst;
        else
            dstReg = MachineRegister.makeTempDouble();
        emit_g_ddiv(aReg,bReg,dstReg);
        if (!dst.isRegister()) emit_g_dmove(dst,dstReg);

    }

    /**
     * This is the two-operand form: dst = dst / src.
     */
    @Override
    protected final void emit_g_ddiv(LIRRhs dst, LIRRhs src) {
        emit_g_ddiv(dst,src,dst);
    }

    /**
     * Strict version
     */

    @Override
    protected final void emit_g_dstrdiv(LIRRhs a, LIRRhs b, LIRRhs dst) {
        // The strict divide uses the same instruction sequence as the ordinary divide.
        emit_g_ddiv(a,b,dst);
    }

    @Override
    protected final void emit_g_dstrdiv(LIRRhs dst, LIRRhs src) {
        emit_g_dstrdiv(dst,src,dst);
    }

    /**
     * g_drem
     */

    @Override
    protected final void emit_g_drem(LIRRhs a, LIRRhs b, LIRRhs dst) {
        // No remainder instruction is used. The runtime's double remainder routine is called
        // through the function table reached from the context register, with the context, a and b
        // as arguments.
        if (a.isRegister() && b.isRegister() && dst.isRegister()) {
	    // call the runtime's double remainder function through the context table
	    MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
						      VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
						      - VMConstants.VMC_EOPTR_EOTAG_OTHERU
						      + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_REM*8);
	    // Table entries are 8 bytes apart, so the entry's offset is the table offset minus the
	    // pointer tag plus the index times 8.
	    MachineRegister ctx = getCtxReg();
	    emit_g_dcall(fnptr,new LIRRhs[]{ctx,a,b},dst);
            return;
        }
        MachineRegister aReg;
        if (a.isRegister())
            aReg = (MachineRegister)a;
        else {
            aReg = MachineRegister.makeTempDouble();
            emit_g_dmove(aReg,a);
        }
        MachineRegister bReg;
        if (b.isRegister())
            bReg = (MachineRegister)b;
        else {
            bReg = MachineRegister.makeTempDouble();
            emit_g_dmove(bReg,b);
        }
        MachineRegister dstReg;
        if (dst.isRegister())
            dstReg = (MachineRegister)dst;
        else
            dstReg = MachineRegister.makeTempDouble();
        // The call is only emitted with register operands, so non-register operands are loaded
        // into temporaries first.
        emit_g_drem(aReg,bReg,dstReg);
        if (!dst.isRegister()) emit_g_dmove(dst,dstReg);
    }

    /**
     * Here the first operand is both the dividend and the destination: a = a rem b.
     */
    @Override
    protected final void emit_g_drem(LIRRhs a, LIRRhs b) {
        emit_g_drem(a,b,a);
    }

    /**
     * g_dneg
     */

    @Override
    protected final void emit_g_dneg(LIRRhs dst, LIRRhs src) {
        // The parameters are ordered (dst, src), but the instruction takes the source first.
        if (dst.isRegister() && src.isRegister()) {
            HppaInstructionSet.emit_fneg_dbl((MachineRegister)src,(MachineRegister)dst,this);
            return;
        }
        MachineRegister dstReg;
        if (dst.isRegister())
            dstReg = (MachineRegister)dst;
        else
            dstReg = MachineRegister.makeTempDouble();
        MachineRegister srcReg;
        if (src.isRegister())
            srcReg = (MachineRegister)src;
        else {
            srcReg = MachineRegister.makeTempDouble();
            emit_g_dmove(srcReg,src);
        }
        // The recursive call keeps the (dst, src) order of this method.
        emit_g_dneg(dstReg,srcReg);
        if (!dst.isRegister()) emit_g_dmove(dst,dstReg);
    }

    @Override
    protected final void emit_g_dneg(MachineRegister qp,
			    LIRRhs dst, LIRRhs src) {
        if (qp == null)
            emit_g_dneg(dst,src);
        else
            Debug.assert_(false,"unimplemented predicated g_dneg instruction");
    }

    /**
     * g_dma
     */

    @Override
    protected final void emit_g_dma(LIRRhs a, LIRRhs b, LIRRhs c, LIRRhs dst) {
        // This emits a = a*b + c as a single fmpyfadd when all four operands are registers.
        if (a.isRegister() && b.isRegister() && c.isRegister() &&
            dst.isRegister()) {
            HppaInstructionSet.emit_fmpyfadd_dbl((MachineRegister)a,(MachineRegister)b,(MachineRegister)c,(MachineRegister)dst,this);
        return;
    }
    MachineRegister aReg;
        if (a.isRegister())
            aReg = (MachineRegister)a;
        else {
            aReg = MachineRegister.makeTempDouble();
            emit_g_dmove(aReg,a);
        }
        MachineRegister bReg;
        if (b.isRegister())
            bReg = (MachineRegister)b;
        else {
            bReg = MachineRegister.makeTempDouble();
            emit_g_dmove(bReg,b);
        }
        MachineRegister cReg;
        if (c.isRegister())
            cReg = (MachineRegister)c;
        else {
            cReg = MachineRegister.makeTempDouble();
            emit_g_dmove(cReg,c);
        }
        // A non-register destination gets a temporary double, which is stored back after the
        // multiply-add.
        MachineRegister dstReg;
        if (dst.isRegister())
            dstReg = (MachineRegister)dst;
        else
            dstReg = MachineRegister.makeTempDouble();
        emit_g_dma(aReg,bReg,cReg,dstReg);
        if (!dst.isRegister()) emit_g_dmove(dst,dstReg);
    }

    @Override
    protected final void emit_g_dma(MachineRegister qp,
			    LIRRhs a, LIRRhs b, LIRRhs c,
			    LIRRhs dst) {
        // Only the unpredicated form is supported. A non-null predicate triggers an assertion.
        if (qp == null)
            emit_g_dma(a,b,c,dst);
        else
            Debug.assert_(false,"unimplemented predicated g_dma instruction");
    }

    /**
     * g_dnma = -((a * b) + c)
     */

    @Override
    protected final void emit_g_dnma(LIRRhs a, LIRRhs b, LIRRhs c,
			   LIRRhs dst) {
        // The value -((a * b) + c) is built in a private temporary from separate multiply, add and
        // negate steps, so it is rounded after the multiply and again after the add. The final
        // negate writes dst, which also handles a non-register destination.
        MachineRegister dstReg = MachineRegister.makeTempDouble();
        emit_g_dmul(a,b,dstReg);
        emit_g_dadd(dstReg,c,dstReg);
        emit_g_dneg(dst,dstReg);
    }

    /**
     * Only the unpredicated form is supported. A non-null predicate triggers an assertion.
     */
    @Override
    protected final void emit_g_dnma(MachineRegister qp,
			   LIRRhs a, LIRRhs b, LIRRhs c,
			   LIRRhs dst) {
        if (qp == null)
            emit_g_dnma(a,b,c,dst);
        else
            Debug.assert_(false,"unimplemented predicated g_dnma instruction");
    }

}
