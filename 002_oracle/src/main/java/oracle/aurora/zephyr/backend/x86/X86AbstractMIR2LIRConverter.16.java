package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.x86.X86RegFileInfo.X86Register;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMConstants;
import oracle.aurora.zephyr.vm.VMType;

/**
 * Lowers generic pointer arithmetic, block copies and moves, double tan/sin/cos and integer
 * equality branches to x86 instructions or runtime calls through the context register. All
 * overrides are final.
 */
public abstract class X86AbstractMIR2LIRConverter
    extends GenericMIR2LIRConverter
{
    @Override
    protected final void emit_g_dstrtan (LIRRhs dst, LIRRhs src) {
        // offset of the runtime function slot within the context
        int fnptr;
        // Uses the fast-call table when the runtime defines a fast-call entry for tan, and the
        // regular table otherwise; the slot index is the same in both.
        if (isFastcallDefined (VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_TAN)) {
            fnptr = VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS;
        } else {
            fnptr = VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS;
        }
        // The tag is subtracted because the slot is addressed from the context register. Each slot
        // is 4 bytes, so index 5 lands 20 bytes past the table start.
        fnptr -= VMConstants.VMC_EOPTR_EOTAG_OTHERU;
        fnptr += VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_TAN*4;
        LIRRhs fnp = new MemoryLocation (getCtxReg(), fnptr);
        // The callee takes the context first and the double operand second; the double result goes
        // to dst.
        LIRRhs[] args = new LIRRhs[2];
        args[0] = getCtxReg();
        args[1] = src;
        emit_g_dcall (fnp, args, dst);
    }

    @Override
    protected final void emit_g_dstrsin (LIRRhs dst, LIRRhs src) {

        int fnptr;
        if (isFastcallDefined (VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_SIN)) {
            fnptr = VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS;
        } else {
            fnptr = VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS;
        }
        fnptr -= VMConstants.VMC_EOPTR_EOTAG_OTHERU;
        fnptr += VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_SIN*4;
        LIRRhs fnp = new MemoryLocation (getCtxReg(), fnptr);
        LIRRhs[] args = new LIRRhs[2];
        args[0] = getCtxReg();
        args[1] = src;
        emit_g_dcall (fnp, args, dst);
    }

    @Override
    protected final void emit_g_dstrcos (LIRRhs dst, LIRRhs src) {

        int fnptr;
        if (isFastcallDefined (VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_COS)) {
            fnptr = VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS;
        } else {
            fnptr = VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS;
        }
        fnptr -= VMConstants.VMC_EOPTR_EOTAG_OTHERU;
        fnptr += VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_COS*4;
        LIRRhs fnp = new MemoryLocation (getCtxReg(), fnptr);
        LIRRhs[] args = new LIRRhs[2];
        args[0] = getCtxReg();
        args[1] = src;
        emit_g_dcall (fnp, args, dst);
    }

    @Override
    protected final void emit_g_padd(LIRRhs t0,
				     LIRRhs t1,
				     LIRRhs t2) {
	
        // Two-operand form: t2 = t0 + t1. When the destination is already t0, a single in-place
        // add is enough.
        if (t0 == t2) {
            emit_g_padd (t2, t1);
        }
        else if (t1 == t2) {
            MachineRegister t3 = MachineRegister.makeTempUntyped();
            emit_g_pmove (t3, t0);
            emit_g_padd (t3, t1);
            emit_g_pmove (t2, t3);
        }
        else {
            emit_g_pmove (t2, t0);
            emit_g_padd (t2, t1);
        }
    }

    @Override
    protected final void emit_g_padd(MachineRegister pr,
				     LIRRhs t0,
				     LIRRhs t1,
				     LIRRhs t2) {
        // Only unpredicated adds are supported; a non-null predicate fails the assertion.
        if (pr == null) {
            emit_g_padd (t0, t1, t2);
        }
        else {
            Debug.assert_ (false, "unimplemented predicated g_padd instruction");
        }
    }

    @Override
    protected final void emit_g_padd(LIRRhs t0,
				     LIRRhs t1) {
        // Memory operands are legalized before the add so the emitted instruction gets an
        // encodable address.
        if (t0.isMemory()) {
            t0 = ensureMemoryAddressingMode (null, (MemoryLocation)t0, 31, 32, 0, false);
        }
        if (t1.isMemory()) {
            t1 = ensureMemoryAddressingMode (null, (MemoryLocation)t1, 31, 32, 0, false);
        }
        emit_g_iadd (t0, t1);
    }

    @Override
    protected final void emit_g_psub(LIRRhs t0,
				     LIRRhs t1,
				     LIRRhs t2) {
        // Same aliasing rule as padd. Subtraction cannot swap operands, so t1 == t2 must go
        // through a temporary.
        if (t0 == t2) {
            emit_g_psub (t2, t1);
        }
        else if (t1 == t2) {
            MachineRegister t3 = MachineRegister.makeTempUntyped();
            emit_g_pmove (t3, t0);
            emit_g_psub (t3, t1);
            emit_g_pmove (t2, t3);
        }
        else {
            emit_g_pmove (t2, t0);
            emit_g_psub (t2, t1);
        }
    }

    @Override
    protected final void emit_g_psub(MachineRegister pr,
				     LIRRhs t0,
				     LIRRhs t1,
				     LIRRhs t2) {
        if (pr == null) {
            emit_g_psub (t0, t1, t2);
        }
        else {
            Debug.assert_ (false, "unimplemented predicated g_psub instruction");
        }
    }

    @Override
    protected final void emit_g_psub(LIRRhs t0,
				     LIRRhs t1) {
        if (t0.isMemory()) {
            t0 = ensureMemoryAddressingMode (null, (MemoryLocation)t0, 31, 32, 0, false);
        }
        if (t1.isMemory()) {
            t1 = ensureMemoryAddressingMode (null, (MemoryLocation)t1, 31, 32, 0, false);
        }
        emit_g_isub (t0, t1);
    }

    @Override
    protected final void emit_g_pdiff(LIRRhs t0,
				      LIRRhs t1,
				      LIRRhs t2) {
        // With 8-byte pointers the difference is computed as a long and narrowed, so only its low
        // 32 bits reach t2.
        if (VMType.POINTER_SIZE == 8) {
            MachineRegister t3 = MachineRegister.makeTempLong();
            emit_g_lsub (t0, t1, t3);
            emit_g_l2i (t2, t3);
        }
        else {
            emit_g_isub (t0, t1, t2);
        }
    }

    @Override
    protected final void emit_g_pdiff(MachineRegister pr,
				      LIRRhs t0,
				      LIRRhs t1,
				      LIRRhs t2) {
        if (pr == null) {
            emit_g_pdiff (t0, t1, t2);
        }
        else {
            Debug.assert_ (false, "unimplemented predicated g_pdiff instruction");
        }
     }

    @Override
    protected final void emit_g_b1mcopy(final MachineRegister t0,
					final MachineRegister t1,
					final LIRRhs t2) {
        MIRLabel move2 = new MIRLabel ("platgen_label_move2");
        MIRLabel move4 = new MIRLabel ("platgen_label_move4");
        // The count is read into ecx before edi and esi are overwritten, so a count held in either
        // is not lost.
        X86InstructionSet.emit_mov (X86Register._ecx, t2, this);
        emit_g_pmove (X86Register._edi, t0);
        emit_g_pmove (X86Register._esi, t1);
        // The direction flag is cleared so movs advances esi and edi upward.
        X86InstructionSet.emit_cld (this);
        // Bit 0 of the byte count is shifted into carry; jae skips the single movsb when it is
        // clear. Example, 7 bytes: ecx=3 with carry set, so movsb copies 1 byte.
        X86InstructionSet.emit_shr (X86Register._ecx, MIRConstant.makeInt(1), this);
        X86InstructionSet.emit_jae (makeBranchTarget(move2), this);
        X86InstructionSet.emit_movsb (this);
        add_comment (move2);
        // Bit 1 goes to carry next and selects one movsw. The remaining ecx counts dwords. For 7
        // bytes: ecx=1 with carry set, so movsw copies 2 bytes and rep movsd copies 4.
        X86InstructionSet.emit_shr (X86Register._ecx, MIRConstant.makeInt(1), this);
        X86InstructionSet.emit_jae (makeBranchTarget(move4), this);
        X86InstructionSet.emit_movsw (this);
        add_comment (move4);
        X86InstructionSet.emit_rep (this);
        X86InstructionSet.emit_movsd (this);
    }

    @Override
    protected final void emit_g_b2mcopy(final MachineRegister t0,
					final MachineRegister t1,
					final LIRRhs t2) {
        MIRLabel move4 = new MIRLabel ("platgen_label_move4");
        X86InstructionSet.emit_mov (X86Register._ecx, t2, this);
        emit_g_pmove (X86Register._edi, t0);
        emit_g_pmove (X86Register._esi, t1);
        X86InstructionSet.emit_cld (this);
        // t2 counts halfwords. An odd count copies one movsw first, and the rest move as dwords.
        // Example, 5 halfwords: ecx=2, so 2 bytes plus 8 bytes.
        X86InstructionSet.emit_shr (X86Register._ecx, MIRConstant.makeInt(1), this);
        X86InstructionSet.emit_jae (makeBranchTarget(move4), this);
        X86InstructionSet.emit_movsw (this);
        add_comment (move4);
        X86InstructionSet.emit_rep (this);
        X86InstructionSet.emit_movsd (this);
    }

    @Override
    protected final void emit_g_b4mcopy(final MachineRegister t0,
					final MachineRegister t1,
					final LIRRhs t2) {
        X86InstructionSet.emit_mov (X86Register._ecx, t2, this);
        emit_g_pmove (X86Register._edi, t0);
        emit_g_pmove (X86Register._esi, t1);
        X86InstructionSet.emit_cld (this);
        X86InstructionSet.emit_rep (this);
        X86InstructionSet.emit_movsd (this);
    }

    @Override
    protected final void emit_g_b8mcopy(final MachineRegister t0,
					final MachineRegister t1,
					final LIRRhs t2) {
        X86InstructionSet.emit_mov (X86Register._ecx, t2, this);
        emit_g_pmove (X86Register._edi, t0);
        emit_g_pmove (X86Register._esi, t1);
        // Each 8-byte element is two dwords, so ecx is doubled. Example: 3 elements give 6 movsd.
        // The count must stay within 32 bits after doubling.
        X86InstructionSet.emit_add (X86Register._ecx, X86Register._ecx, this);
        X86InstructionSet.emit_cld (this);
        X86InstructionSet.emit_rep (this);
        X86InstructionSet.emit_movsd (this);
    }

    @Override
    protected final void emit_g_pmcopy(final MachineRegister t0,
				       final MachineRegister t1,
				       final LIRRhs t2) {
        // Pointer-sized elements are copied as one dword each.
        emit_g_b4mcopy(t0, t1, t2);
    }

    @Override
    protected final void emit_g_b1mmove(final MachineRegister t0,
					final MachineRegister t1,
					final LIRRhs t2) {
        int fnptr;
        // Calls the runtime memmove with (dest, src, byte count). The count passed here is t2
        // unscaled.
        if (isFastcallDefined (VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE)) {
            fnptr = VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS;
        }
        else {
            fnptr = VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS;
        }
        
        fnptr -= VMConstants.VMC_EOPTR_EOTAG_OTHERU;
        fnptr += VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE*4;
        LIRRhs fnp = new MemoryLocation (getCtxReg(), fnptr);
        LIRRhs[] args = new LIRRhs[3];
        args[0] = t0;
        args[1] = t1;
        args[2] = t2;
        emit_g_vcall (fnp, args);
    }

    @Override
    protected final void emit_g_b2mmove(final MachineRegister t0,
					final MachineRegister t1,
					final LIRRhs t2) {
        int fnptr;
        if (isFastcallDefined (VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE)) {
            fnptr = VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS;
        }
        else {
            fnptr = VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS;
        }
        fnptr -= VMConstants.VMC_EOPTR_EOTAG_OTHERU;
        fnptr += VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE*4;
        LIRRhs fnp = new MemoryLocation (getCtxReg(), fnptr);
        LIRRhs[] args = new LIRRhs[3];
        MachineRegister t3 = MachineRegister.makeTempInt();
        // Halfword count doubled to bytes, for example 5 gives 10.
        emit_g_iadd (t2, t2, t3);
        args[0] = t0;
        args[1] = t1;
        args[2] = t3;
        emit_g_vcall (fnp, args);
    }

    @Override
    protected final void emit_g_b4mmove(final MachineRegister t0,
					final MachineRegister t1,
					final LIRRhs t2) {
        int fnptr;
        if (isFastcallDefined (VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE)) {
            fnptr = VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS;
        }
        else {
            fnptr = VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS;
        }

        fnptr -= VMConstants.VMC_EOPTR_EOTAG_OTHERU;
        fnptr += VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE*4;
        LIRRhs fnp = new MemoryLocation (getCtxReg(), fnptr);
        MachineRegister t3 = MachineRegister.makeTempInt();
        // Shifting by 2 turns a word count into bytes, for example 3 gives 12. The byte count must
        // fit in an int.
        emit_g_ishl(t2, MIRConstant.makeInt(2), t3);
        LIRRhs[] args = new LIRRhs[3];
        args[0] = t0;
        args[1] = t1;
        args[2] = t3;
        emit_g_vcall (fnp, args);
    }

    @Override
    protected final void emit_g_b8mmove(final MachineRegister t0,
					final MachineRegister t1,
					final LIRRhs t2) {
        int fnptr;
        if (isFastcallDefined (VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE)) {
            fnptr = VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS;
        }
        else {
            fnptr = VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS;
        }

        fnptr -= VMConstants.VMC_EOPTR_EOTAG_OTHERU;
        fnptr += VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE*4;
        LIRRhs fnp = new MemoryLocation (getCtxReg(), fnptr);
        LIRRhs[] args = new LIRRhs[3];
        MachineRegister t3 = MachineRegister.makeTempInt();
        // Shifting by 3 turns an 8-byte element count into bytes, for example 3 gives 24.
        emit_g_ishl (t2, MIRConstant.makeInt(3), t3);
        args[0] = t0;
        args[1] = t1;
        args[2] = t3;
        emit_g_vcall (fnp, args);
    }

    @Override
    protected final void emit_g_pmmove(final MachineRegister t0,
				       final MachineRegister t1,
				       final LIRRhs t2) {
        int fnptr;
        if (isFastcallDefined (VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE)) {
            fnptr = VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS;
        }
        else {
            fnptr = VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS;
        }

        fnptr -= VMConstants.VMC_EOPTR_EOTAG_OTHERU;
        fnptr += VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE*4;
        LIRRhs fnp = new MemoryLocation (getCtxReg(), fnptr);
        LIRRhs[] args = new LIRRhs[3];
        MachineRegister t3 = MachineRegister.makeTempInt();
        // The element count is shifted left by VMC_EOREF_SIZE to get the byte count passed to
        // memmove.
        emit_g_ishl(t2, MIRConstant.makeInt(VMConstants.VMC_EOREF_SIZE), t3);
        args[0] = t0;
        args[1] = t1;
        args[2] = t3;
        emit_g_vcall (fnp, args);
     }

    @Override
    protected final void emit_g_b1mmovef(final MachineRegister t0,
					 final MachineRegister t1,
					 final LIRRhs t2) {
        MIRLabel move2 = new MIRLabel ("platgen_label_move2");
        MIRLabel move4 = new MIRLabel ("platgen_label_move4");
        // Both addresses depend on ecx, so ecx must hold the count before the paddr calls. For n
        // bytes at B, they point at B+n-1, the last byte.
        MemoryLocation srcend = new MemoryLocation (t1, X86Register._ecx, MIRConstant.makeInt(-1));
        MemoryLocation destend = new MemoryLocation (t0, X86Register._ecx, MIRConstant.makeInt(-1));
        X86InstructionSet.emit_mov (X86Register._ecx, t2, this);
        emit_g_paddr (X86Register._esi, srcend);
        emit_g_paddr (X86Register._edi, destend);
        // The direction flag is set so movs walks downward from the last element.
        X86InstructionSet.emit_std (this);
        X86InstructionSet.emit_shr (X86Register._ecx, MIRConstant.makeInt(1), this);
        X86InstructionSet.emit_jae (makeBranchTarget(move2), this);
        X86InstructionSet.emit_movsb (this);
        add_comment (move2);
        // After the optional movsb, esi and edi point at the highest remaining byte, and backing
        // up 1 aligns them to the start of the next halfword. Example, 7 bytes at 0: 6, then 5
        // after movsb, then 4.
        emit_g_psub (X86Register._edi, MIRConstant.makeInt(1), X86Register._edi);
        emit_g_psub (X86Register._esi, MIRConstant.makeInt(1), X86Register._esi);
        X86InstructionSet.emit_shr (X86Register._ecx, MIRConstant.makeInt(1), this);
        X86InstructionSet.emit_jae (makeBranchTarget(move4), this);
        X86InstructionSet.emit_movsw (this);
        add_comment (move4);
        // Backs up from the last remaining halfword to the start of the last remaining dword. For
        // 7 bytes: 4 becomes 2 after movsw, then 0, so rep movsd copies bytes 0 to 3.
        emit_g_psub (X86Register._edi, MIRConstant.makeInt(2), X86Register._edi);
        emit_g_psub (X86Register._esi, MIRConstant.makeInt(2), X86Register._esi);
        X86InstructionSet.emit_rep (this);
        X86InstructionSet.emit_movsd (this);
        // Restores the cleared direction flag so code after the move runs with ascending string
        // operations.
        X86InstructionSet.emit_cld (this);
    }

    @Override
    protected final void emit_g_b2mmovef(final MachineRegister t0,
					 final MachineRegister t1,
					 final LIRRhs t2) {
        MIRLabel move4 = new MIRLabel ("platgen_label_move4");
        // Points at the last halfword: for 3 halfwords at B, B+3*2-2 = B+4.
        MemoryLocation srcend = new MemoryLocation (t1, X86Register._ecx, MIRConstant.makeInt(-2), 1);
        MemoryLocation destend = new MemoryLocation (t0, X86Register._ecx, MIRConstant.makeInt(-2), 1);
        X86InstructionSet.emit_mov (X86Register._ecx, t2, this);
        emit_g_paddr (X86Register._esi, srcend);
        emit_g_paddr (X86Register._edi, destend);
        X86InstructionSet.emit_std (this);
        X86InstructionSet.emit_shr (X86Register._ecx, MIRConstant.makeInt(1), this);
        X86InstructionSet.emit_jae (makeBranchTarget(move4), this);
        X86InstructionSet.emit_movsw (this);
        add_comment (move4);
        // Backs up from the last remaining halfword to the start of the last remaining dword.
        // Example, 5 halfwords at 0: 8, then 6 after movsw, then 4. The dwords at 4 and 0 follow.
        emit_g_psub (X86Register._edi, MIRConstant.makeInt(2), X86Register._edi);
        emit_g_psub (X86Register._esi, MIRConstant.makeInt(2), X86Register._esi);
        X86InstructionSet.emit_rep (this);
        X86InstructionSet.emit_movsd (this);
        X86InstructionSet.emit_cld (this);
    }

    @Override
    protected final void emit_g_b4mmovef(final MachineRegister t0,
					 final MachineRegister t1,
					 final LIRRhs t2) {
        // Points at the last dword: for n words at B, B+4n-4.
        MemoryLocation srcend = new MemoryLocation (t1, X86Register._ecx, MIRConstant.makeInt(-4), 2);
        MemoryLocation destend = new MemoryLocation (t0, X86Register._ecx, MIRConstant.makeInt(-4), 2);
        X86InstructionSet.emit_mov (X86Register._ecx, t2, this);
        emit_g_paddr (X86Register._esi, srcend);
        emit_g_paddr (X86Register._edi, destend);
        X86InstructionSet.emit_std (this);
        X86InstructionSet.emit_rep (this);
        X86InstructionSet.emit_movsd (this);
        X86InstructionSet.emit_cld (this);
    }

    @Override
    protected final void emit_g_b8mmovef(final MachineRegister t0,
					 final MachineRegister t1,
					 final LIRRhs t2) {
        // The address is computed from the element count before it is doubled: for n elements at
        // B, B+8n-4 is the last dword.
        MemoryLocation srcend = new MemoryLocation (t1, X86Register._ecx, MIRConstant.makeInt(-4), 3);
        MemoryLocation destend = new MemoryLocation (t0, X86Register._ecx, MIRConstant.makeInt(-4), 3);
        X86InstructionSet.emit_mov (X86Register._ecx, t2, this);
        emit_g_paddr (X86Register._esi, srcend);
        emit_g_paddr (X86Register._edi, destend);
        // Doubled only after both end addresses are formed. Doubling earlier would skew the
        // addresses above.
        X86InstructionSet.emit_add (X86Register._ecx, X86Register._ecx, this);
        X86InstructionSet.emit_std (this);
        X86InstructionSet.emit_rep (this);
        X86InstructionSet.emit_movsd (this);
        X86InstructionSet.emit_cld (this);
    }

    @Override
    protected final void emit_g_pmmovef(MachineRegister t0,
					MachineRegister t1,
                                        final LIRRhs t2) {
        // Pointer-sized elements are moved as one dword each.
        emit_g_b4mmovef(t0, t1, t2);
    }

    @Override
    protected final void emit_g_b1mmoveb(final MachineRegister t0,
					 final MachineRegister t1,
					 final LIRRhs t2) {
        // Delegates to the ascending copy.
        emit_g_b1mcopy(t0, t1, t2);
    }

    @Override
    protected final void emit_g_b2mmoveb(final MachineRegister t0,
					 final MachineRegister t1,
					 final LIRRhs t2) {
        emit_g_b2mcopy(t0, t1, t2);
    }

    @Override
    protected final void emit_g_b4mmoveb(final MachineRegister t0,
					 final MachineRegister t1,
					 final LIRRhs t2) {
        emit_g_b4mcopy(t0, t1, t2);
    }

    @Override
    protected final void emit_g_b8mmoveb(final MachineRegister t0,
					 final MachineRegister t1,
					 final LIRRhs t2) {
        emit_g_b8mcopy(t0, t1, t2);
    }

    @Override
    protected final void emit_g_pmmoveb(final MachineRegister t0,
					final MachineRegister t1,
					final LIRRhs t2) {
        emit_g_pmcopy(t0, t1, t2);
    }


     @Override
     protected final void emit_g_icmpeq(LIRRhs t0, LIRRhs t1,
                                        MIRLabel lab) {

        // A register on the left can be compared with a register, memory or constant.
        if (t0.isRegister()) {
            if (t1.isMemory()) {
                t1 = 
                    this.ensureMemoryAddressingMode (null, (MemoryLocation)t1, 
                            31, 32, 0, false);
            }
            X86InstructionSet.emit_cmp (t0, t1, this);
            X86InstructionSet.emit_je (makeBranchTarget(lab), this);
        }
        else if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
            t0 = 
                this.ensureMemoryAddressingMode (null, (MemoryLocation)t0, 
                                                 31, 32, 0, false);
            X86InstructionSet.emit_cmp (t0, t1, this);
            X86InstructionSet.emit_je (makeBranchTarget(lab), this);
        }
        else if (t0.isConstant() && (t1.isRegister() || t1.isMemory())) {
            if (t1.isMemory()) {
                t1 = 
                    this.ensureMemoryAddressingMode (null, (MemoryLocation)t1, 
                                                     31, 32, 0, false);
            }
            X86InstructionSet.emit_cmp (t1, t0, this);
            X86InstructionSet.emit_je (makeBranchTarget(lab), this);
        }
        else {
            // operands that cannot be compared directly go through registers
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister)t0;
            }
            else {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove (t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister)t1;
            }
            else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove (t1_synth, t1);
            }
            emit_g_icmpeq (t0_synth, t1_synth, lab);
        }
    }


}
