package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRFrameCleanupProxy;
import oracle.aurora.zephyr.lir.LIRFrameSetupProxy;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.vm.VMConstants;

/**
 * Convert MIR into platform-dependent LIR.
 */
public abstract class AMD64AbstractMIR2LIRConverter
    extends GenericMIR2LIRConverter
{
    /**
     * Emits an out-of-line call to the runtime entry in slot VMC_JOEZ_FN_INDEX_EODOUBLE_ATAN. The
     * operand is read from xmm0 and the result comes back in xmm0. Every emitter in this class has
     * the same three steps: frame setup, call, frame cleanup.
     */
    protected
    void emit_eodouble_atan()
    {
        MachineRegister[] ccsaves;
        MachineRegister[] ccscratch;
        
        // Registers the fastcall frame preserves across the call. This list is the same in every
        // emitter here. It covers every register the calls in this class use for an argument or a
        // result (rax, rdx, rcx, r8 to r11), plus rdi and xmm0 to xmm9. r13 is not listed. Both
        // the slot lookup and the first argument read it, so it must still hold the context when
        // the call is made.
        ccsaves = new MachineRegister[] {
            AMD64RegFileInfo.AMD64Register._rax,
            AMD64RegFileInfo.AMD64Register._rdx,
            AMD64RegFileInfo.AMD64Register._rcx,
            AMD64RegFileInfo.AMD64Register._rdi,
            AMD64RegFileInfo.AMD64Register._r8,
            AMD64RegFileInfo.AMD64Register._r9,
            AMD64RegFileInfo.AMD64Register._r10,
            AMD64RegFileInfo.AMD64Register._r11,
            AMD64RegFileInfo.AMD64Register._xmm0,
            AMD64RegFileInfo.AMD64Register._xmm1,
            AMD64RegFileInfo.AMD64Register._xmm2,
            AMD64RegFileInfo.AMD64Register._xmm3,
            AMD64RegFileInfo.AMD64Register._xmm4,
            AMD64RegFileInfo.AMD64Register._xmm5,
            AMD64RegFileInfo.AMD64Register._xmm6,
            AMD64RegFileInfo.AMD64Register._xmm7,
            AMD64RegFileInfo.AMD64Register._xmm8,
            AMD64RegFileInfo.AMD64Register._xmm9
        };
        // No extra scratch registers are declared, so the frame setup sees only the saved list.
        ccscratch = new MachineRegister[] {} ;
        MemoryLocation fnptr;
        
        // Address of the function-pointer slot, relative to the context value in r13. Subtracting
        // VMC_EOPTR_EOTAG_OTHERU takes the tag on that value out of the offset. Slots are 8 bytes
        // wide, so an index of 3 reads the slot 24 bytes past the start of the runtime function
        // table.
        fnptr = (new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
                                    (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
                                     VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                                     VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ATAN * 8)));
        // The setup must come before the call so the listed registers are stored before the callee
        // can overwrite them. The cleanup after the call restores them. Emitting only one half
        // leaves the frame unbalanced.
        this.emit(LIRFrameSetupProxy.makeFastcall(ccsaves, ccscratch));
        // The context in r13 is always the first argument, and the operand follows in xmm0.
        this.emit_g_dccall(fnptr, (LIRRhs[])
                           (new LIRRhs[] { AMD64RegFileInfo.AMD64Register._r13,
                                           AMD64RegFileInfo.AMD64Register._xmm0 }),
                           AMD64RegFileInfo.AMD64Register._xmm0);
        this.emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    /**
     * Same shape as emit_eodouble_atan, calling slot VMC_JOEZ_FN_INDEX_EODOUBLE_ACOS. The operand
     * and the result are both in xmm0.
     */
    protected
    void emit_eodouble_acos()
    {
        MachineRegister[] ccsaves;
        MachineRegister[] ccscratch;
        
        ccsaves = new MachineRegister[] {
            AMD64RegFileInfo.AMD64Register._rax,
            AMD64RegFileInfo.AMD64Register._rdx,
            AMD64RegFileInfo.AMD64Register._rcx,
            AMD64RegFileInfo.AMD64Register._rdi,
            AMD64RegFileInfo.AMD64Register._r8,
            AMD64RegFileInfo.AMD64Register._r9,
            AMD64RegFileInfo.AMD64Register._r10,
            AMD64RegFileInfo.AMD64Register._r11,
            AMD64RegFileInfo.AMD64Register._xmm0,
            AMD64RegFileInfo.AMD64Register._xmm1,
            AMD64RegFileInfo.AMD64Register._xmm2,
            AMD64RegFileInfo.AMD64Register._xmm3,
            AMD64RegFileInfo.AMD64Register._xmm4,
            AMD64RegFileInfo.AMD64Register._xmm5,
            AMD64RegFileInfo.AMD64Register._xmm6,
            AMD64RegFileInfo.AMD64Register._xmm7,
            AMD64RegFileInfo.AMD64Register._xmm8,
            AMD64RegFileInfo.AMD64Register._xmm9
        };
        ccscratch = new MachineRegister[] {} ;
        MemoryLocation fnptr;
        
        // Slot offset: the table offset, minus the tag on r13, plus 8 bytes per index.
        fnptr = (new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
                                    (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
                                     VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                                     VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ACOS * 8)));
        // Setup, call and cleanup must stay in this order.
        this.emit(LIRFrameSetupProxy.makeFastcall(ccsaves, ccscratch));
        this.emit_g_dccall(fnptr, (LIRRhs[])
                           (new LIRRhs[] { AMD64RegFileInfo.AMD64Register._r13,
                                           AMD64RegFileInfo.AMD64Register._xmm0 }),
                           AMD64RegFileInfo.AMD64Register._xmm0);
        this.emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    /**
     * Same shape as emit_eodouble_atan, calling slot VMC_JOEZ_FN_INDEX_EODOUBLE_ASIN. The operand
     * and the result are both in xmm0.
     */
    protected
    void emit_eodouble_asin()
    {
        MachineRegister[] ccsaves;
        MachineRegister[] ccscratch;
        
        ccsaves = new MachineRegister[] {
            AMD64RegFileInfo.AMD64Register._rax,
            AMD64RegFileInfo.AMD64Register._rdx,
            AMD64RegFileInfo.AMD64Register._rcx,
            AMD64RegFileInfo.AMD64Register._rdi,
            AMD64RegFileInfo.AMD64Register._r8,
            AMD64RegFileInfo.AMD64Register._r9,
            AMD64RegFileInfo.AMD64Register._r10,
            AMD64RegFileInfo.AMD64Register._r11,
            AMD64RegFileInfo.AMD64Register._xmm0,
            AMD64RegFileInfo.AMD64Register._xmm1,
            AMD64RegFileInfo.AMD64Register._xmm2,
            AMD64RegFileInfo.AMD64Register._xmm3,
            AMD64RegFileInfo.AMD64Register._xmm4,
            AMD64RegFileInfo.AMD64Register._xmm5,
            AMD64RegFileInfo.AMD64Register._xmm6,
            AMD64RegFileInfo.AMD64Register._xmm7,
            AMD64RegFileInfo.AMD64Register._xmm8,
            AMD64RegFileInfo.AMD64Register._xmm9
        };
        ccscratch = new MachineRegister[] {
        } ;
        MemoryLocation fnptr;
        
        // Slot offset: the table offset, minus the tag on r13, plus 8 bytes per index.
        fnptr = (new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
                                    (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
                                     VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                                     VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ASIN * 8)));
        this.emit(LIRFrameSetupProxy.makeFastcall(ccsaves, ccscratch));
        this.emit_g_dccall(fnptr, (LIRRhs[])
                           (new LIRRhs[] { AMD64RegFileInfo.AMD64Register._r13,
                                           AMD64RegFileInfo.AMD64Register._xmm0 }),
                           AMD64RegFileInfo.AMD64Register._xmm0);
        this.emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    /**
     * Same shape as emit_eodouble_atan, calling slot VMC_JOEZ_FN_INDEX_EODOUBLE_TAN. The operand
     * and the result are both in xmm0.
     */
    protected
    void emit_eodouble_tan()
    {
        MachineRegister[] ccsaves;
        MachineRegister[] ccscratch;
        
        ccsaves = new MachineRegister[] {
            AMD64RegFileInfo.AMD64Register._rax,
            AMD64RegFileInfo.AMD64Register._rdx,
            AMD64RegFileInfo.AMD64Register._rcx,
            AMD64RegFileInfo.AMD64Register._rdi,
            AMD64RegFileInfo.AMD64Register._r8,
            AMD64RegFileInfo.AMD64Register._r9,
            AMD64RegFileInfo.AMD64Register._r10,
            AMD64RegFileInfo.AMD64Register._r11,
            AMD64RegFileInfo.AMD64Register._xmm0,
            AMD64RegFileInfo.AMD64Register._xmm1,
            AMD64RegFileInfo.AMD64Register._xmm2,
            AMD64RegFileInfo.AMD64Register._xmm3,
            AMD64RegFileInfo.AMD64Register._xmm4,
            AMD64RegFileInfo.AMD64Register._xmm5,
            AMD64RegFileInfo.AMD64Register._xmm6,
            AMD64RegFileInfo.AMD64Register._xmm7,
            AMD64RegFileInfo.AMD64Register._xmm8,
            AMD64RegFileInfo.AMD64Register._xmm9
        };
        ccscratch = new MachineRegister[] {} ;
        MemoryLocation fnptr;
        
        // Slot offset: the table offset, minus the tag on r13, plus 8 bytes per index.
        fnptr = (new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
                                    (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
                                     VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                                     VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_TAN * 8)));
        this.emit(LIRFrameSetupProxy.makeFastcall(ccsaves, ccscratch));
        this.emit_g_dccall(fnptr, (LIRRhs[])
                           (new LIRRhs[] { AMD64RegFileInfo.AMD64Register._r13,
                                           AMD64RegFileInfo.AMD64Register._xmm0 }),
                           AMD64RegFileInfo.AMD64Register._xmm0);
        this.emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    /**
     * Same shape as emit_eodouble_atan, calling slot VMC_JOEZ_FN_INDEX_EODOUBLE_SIN. The operand
     * and the result are both in xmm0.
     */
    protected
    void emit_eodouble_sin()
    {
        MachineRegister[] ccsaves;
        MachineRegister[] ccscratch;
        
        ccsaves = new MachineRegister[] {
            AMD64RegFileInfo.AMD64Register._rax,
            AMD64RegFileInfo.AMD64Register._rdx,
            AMD64RegFileInfo.AMD64Register._rcx,
            AMD64RegFileInfo.AMD64Register._rdi,
            AMD64RegFileInfo.AMD64Register._r8,
            AMD64RegFileInfo.AMD64Register._r9,
            AMD64RegFileInfo.AMD64Register._r10,
            AMD64RegFileInfo.AMD64Register._r11,
            AMD64RegFileInfo.AMD64Register._xmm0,
            AMD64RegFileInfo.AMD64Register._xmm1,
            AMD64RegFileInfo.AMD64Register._xmm2,
            AMD64RegFileInfo.AMD64Register._xmm3,
            AMD64RegFileInfo.AMD64Register._xmm4,
            AMD64RegFileInfo.AMD64Register._xmm5,
            AMD64RegFileInfo.AMD64Register._xmm6,
            AMD64RegFileInfo.AMD64Register._xmm7,
            AMD64RegFileInfo.AMD64Register._xmm8,
            AMD64RegFileInfo.AMD64Register._xmm9
        };
        ccscratch = new MachineRegister[] {
        } ;
        MemoryLocation fnptr;
        
        // Slot offset: the table offset, minus the tag on r13, plus 8 bytes per index.
        fnptr = (new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
                                    (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
                                     VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                                     VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_SIN * 8)));
        this.emit(LIRFrameSetupProxy.makeFastcall(ccsaves, ccscratch));
        this.emit_g_dccall(fnptr, (LIRRhs[])
                           (new LIRRhs[] { AMD64RegFileInfo.AMD64Register._r13,
                                           AMD64RegFileInfo.AMD64Register._xmm0 }),
                           AMD64RegFileInfo.AMD64Register._xmm0);
        this.emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    /**
     * Same shape as emit_eodouble_atan, calling slot VMC_JOEZ_FN_INDEX_EODOUBLE_COS. The operand
     * and the result are both in xmm0.
     */
    protected
    void emit_eodouble_cos()
    {
        MachineRegister[] ccsaves;
        MachineRegister[] ccscratch;
        
        ccsaves = new MachineRegister[] {
            AMD64RegFileInfo.AMD64Register._rax,
            AMD64RegFileInfo.AMD64Register._rdx,
            AMD64RegFileInfo.AMD64Register._rcx,
            AMD64RegFileInfo.AMD64Register._rdi,
            AMD64RegFileInfo.AMD64Register._r8,
            AMD64RegFileInfo.AMD64Register._r9,
            AMD64RegFileInfo.AMD64Register._r10,
            AMD64RegFileInfo.AMD64Register._r11,
            AMD64RegFileInfo.AMD64Register._xmm0,
            AMD64RegFileInfo.AMD64Register._xmm1,
            AMD64RegFileInfo.AMD64Register._xmm2,
            AMD64RegFileInfo.AMD64Register._xmm3,
            AMD64RegFileInfo.AMD64Register._xmm4,
            AMD64RegFileInfo.AMD64Register._xmm5,
            AMD64RegFileInfo.AMD64Register._xmm6,
            AMD64RegFileInfo.AMD64Register._xmm7,
            AMD64RegFileInfo.AMD64Register._xmm8,
            AMD64RegFileInfo.AMD64Register._xmm9
        };
        ccscratch = new MachineRegister[] {
        } ;
        MemoryLocation fnptr;
        
        // Slot offset: the table offset, minus the tag on r13, plus 8 bytes per index.
        fnptr = (new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
                                    (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
                                     VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                                     VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_COS * 8)));
        this.emit(LIRFrameSetupProxy.makeFastcall(ccsaves, ccscratch));
        this.emit_g_dccall(fnptr, (LIRRhs[])
                           (new LIRRhs[] { AMD64RegFileInfo.AMD64Register._r13,
                                           AMD64RegFileInfo.AMD64Register._xmm0 }),
                           AMD64RegFileInfo.AMD64Register._xmm0);
        this.emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    /**
     * Emits an out-of-line call through slot VMC_JOEZ_FN_INDEX_EOA_NEW_OOL_ALLOC. Five values
     * follow the context, and the result is taken from rax.
     */
    protected
    void emit_eoa_new_ool_alloc()
    {
        MachineRegister[] ccsaves;
        MachineRegister[] ccscratch;
        
        ccsaves = new MachineRegister[] {
            AMD64RegFileInfo.AMD64Register._rax,
            AMD64RegFileInfo.AMD64Register._rdx,
            AMD64RegFileInfo.AMD64Register._rcx,
            AMD64RegFileInfo.AMD64Register._rdi,
            AMD64RegFileInfo.AMD64Register._r8,
            AMD64RegFileInfo.AMD64Register._r9,
            AMD64RegFileInfo.AMD64Register._r10,
            AMD64RegFileInfo.AMD64Register._r11,
            AMD64RegFileInfo.AMD64Register._xmm0,
            AMD64RegFileInfo.AMD64Register._xmm1,
            AMD64RegFileInfo.AMD64Register._xmm2,
            AMD64RegFileInfo.AMD64Register._xmm3,
            AMD64RegFileInfo.AMD64Register._xmm4,
            AMD64RegFileInfo.AMD64Register._xmm5,
            AMD64RegFileInfo.AMD64Register._xmm6,
            AMD64RegFileInfo.AMD64Register._xmm7,
            AMD64RegFileInfo.AMD64Register._xmm8,
            AMD64RegFileInfo.AMD64Register._xmm9
        };
        ccscratch = new MachineRegister[] {} ;
        MemoryLocation fnptr;
        
        // Slot offset: the table offset, minus the tag on r13, plus 8 bytes per index.
        fnptr = (new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
                                    (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
                                     VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                                     VMConstants.VMC_JOEZ_FN_INDEX_EOA_NEW_OOL_ALLOC * 8)));
        this.emit(LIRFrameSetupProxy.makeFastcall(ccsaves, ccscratch));
        // Argument position follows array order: r13, then r11, r10, r9, r8 and rdx. Reordering
        // the array changes which value the callee receives in which parameter.
        this.emit_g_pccall(fnptr, (LIRRhs[])
                           (new LIRRhs[] { AMD64RegFileInfo.AMD64Register._r13,
                                           AMD64RegFileInfo.AMD64Register._r11,
                                           AMD64RegFileInfo.AMD64Register._r10,
                                           AMD64RegFileInfo.AMD64Register._r9,
                                           AMD64RegFileInfo.AMD64Register._r8,
                                           AMD64RegFileInfo.AMD64Register._rdx }),
                           AMD64RegFileInfo.AMD64Register._rax);
        this.emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    /**
     * Emits an out-of-line call through slot VMC_JOEZ_FN_INDEX_EOHASH_VALUE. It passes the context
     * and the value in r11, and takes the result from rax.
     */
    protected
    void emit_eohash_value()
    {
        MachineRegister[] ccsaves;
        MachineRegister[] ccscratch;
        
        ccsaves = new MachineRegister[] {
            AMD64RegFileInfo.AMD64Register._rax,
            AMD64RegFileInfo.AMD64Register._rdx,
            AMD64RegFileInfo.AMD64Register._rcx,
            AMD64RegFileInfo.AMD64Register._rdi,
            AMD64RegFileInfo.AMD64Register._r8,
            AMD64RegFileInfo.AMD64Register._r9,
            AMD64RegFileInfo.AMD64Register._r10,
            AMD64RegFileInfo.AMD64Register._r11,
            AMD64RegFileInfo.AMD64Register._xmm0,
            AMD64RegFileInfo.AMD64Register._xmm1,
            AMD64RegFileInfo.AMD64Register._xmm2,
            AMD64RegFileInfo.AMD64Register._xmm3,
            AMD64RegFileInfo.AMD64Register._xmm4,
            AMD64RegFileInfo.AMD64Register._xmm5,
            AMD64RegFileInfo.AMD64Register._xmm6,
            AMD64RegFileInfo.AMD64Register._xmm7,
            AMD64RegFileInfo.AMD64Register._xmm8,
            AMD64RegFileInfo.AMD64Register._xmm9
        };
        ccscratch = new MachineRegister[] {} ;
        MemoryLocation fnptr;
        
        // Slot offset: the table offset, minus the tag on r13, plus 8 bytes per index.
        fnptr = (new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
                                    (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
                                     VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                                     VMConstants.VMC_JOEZ_FN_INDEX_EOHASH_VALUE * 8)));
        this.emit(LIRFrameSetupProxy.makeFastcall(ccsaves, ccscratch));
        // The context in r13 comes first and r11 second. The result register is rax.
        this.emit_g_iccall(fnptr, (LIRRhs[])
                           (new LIRRhs[] { AMD64RegFileInfo.AMD64Register._r13,
                                           AMD64RegFileInfo.AMD64Register._r11 }),
                           AMD64RegFileInfo.AMD64Register._rax);
        this.emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    /**
     * Emits an out-of-line call through slot
     * VMC_JOEZ_FN_INDEX_JOEZRT_JOM_LINK_ACTIVE_CLINT_IF_NEED_BE. It passes the context and r11,
     * and no result register is named.
     */
    protected
    void emit_joezrt_jom_link_active_clint_if_need_be()
    {
        MachineRegister[] ccsaves;
        MachineRegister[] ccscratch;
        
        ccsaves = new MachineRegister[] {
            AMD64RegFileInfo.AMD64Register._rax,
            AMD64RegFileInfo.AMD64Register._rdx,
            AMD64RegFileInfo.AMD64Register._rcx,
            AMD64RegFileInfo.AMD64Register._rdi,
            AMD64RegFileInfo.AMD64Register._r8,
            AMD64RegFileInfo.AMD64Register._r9,
            AMD64RegFileInfo.AMD64Register._r10,
            AMD64RegFileInfo.AMD64Register._r11,
            AMD64RegFileInfo.AMD64Register._xmm0,
            AMD64RegFileInfo.AMD64Register._xmm1,
            AMD64RegFileInfo.AMD64Register._xmm2,
            AMD64RegFileInfo.AMD64Register._xmm3,
            AMD64RegFileInfo.AMD64Register._xmm4,
            AMD64RegFileInfo.AMD64Register._xmm5,
            AMD64RegFileInfo.AMD64Register._xmm6,
            AMD64RegFileInfo.AMD64Register._xmm7,
            AMD64RegFileInfo.AMD64Register._xmm8,
            AMD64RegFileInfo.AMD64Register._xmm9
        };
        ccscratch = new MachineRegister[] {} ;
        MemoryLocation fnptr;
        
        // Slot offset: the table offset, minus the tag on r13, plus 8 bytes per index.
        fnptr = (new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
                                    (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
                                     VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                                     VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_JOM_LINK_ACTIVE_CLINT_IF_NEED_BE * 8)));
        this.emit(LIRFrameSetupProxy.makeFastcall(ccsaves, ccscratch));
        // emit_g_vccall takes no result register, so nothing is read back after this call.
        this.emit_g_vccall(fnptr, (LIRRhs[])
                           (new LIRRhs[] { AMD64RegFileInfo.AMD64Register._r13,
                                           AMD64RegFileInfo.AMD64Register._r11 }));
        this.emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    /**
     * Emits an out-of-line call through slot VMC_JOEZ_FN_INDEX_ARRAYCOPY. Six values follow the
     * context, and no result register is named.
     */
    protected
    void emit_arraycopy()
    {
        MachineRegister[] ccsaves;
        MachineRegister[] ccscratch;
        
        ccsaves = new MachineRegister[] {
            AMD64RegFileInfo.AMD64Register._rax,
            AMD64RegFileInfo.AMD64Register._rdx,
            AMD64RegFileInfo.AMD64Register._rcx,
            AMD64RegFileInfo.AMD64Register._rdi,
            AMD64RegFileInfo.AMD64Register._r8,
            AMD64RegFileInfo.AMD64Register._r9,
            AMD64RegFileInfo.AMD64Register._r10,
            AMD64RegFileInfo.AMD64Register._r11,
            AMD64RegFileInfo.AMD64Register._xmm0,
            AMD64RegFileInfo.AMD64Register._xmm1,
            AMD64RegFileInfo.AMD64Register._xmm2,
            AMD64RegFileInfo.AMD64Register._xmm3,
            AMD64RegFileInfo.AMD64Register._xmm4,
            AMD64RegFileInfo.AMD64Register._xmm5,
            AMD64RegFileInfo.AMD64Register._xmm6,
            AMD64RegFileInfo.AMD64Register._xmm7,
            AMD64RegFileInfo.AMD64Register._xmm8,
            AMD64RegFileInfo.AMD64Register._xmm9            
        };
        ccscratch = new MachineRegister[] {} ;
        MemoryLocation fnptr;
        
        // Slot offset: the table offset, minus the tag on r13, plus 8 bytes per index.
        fnptr = (new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
                                    (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
                                     VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                                     VMConstants.VMC_JOEZ_FN_INDEX_ARRAYCOPY * 8)));
        this.emit(LIRFrameSetupProxy.makeFastcall(ccsaves, ccscratch));
        // Argument position follows array order: r13, then r11, r10, r9, r8, rdx and rcx. This is
        // the only call here that passes rcx, and rcx is also in the saved list above.
        this.emit_g_vccall(fnptr, (LIRRhs[])
                           (new LIRRhs[] { AMD64RegFileInfo.AMD64Register._r13,
                                           AMD64RegFileInfo.AMD64Register._r11,
                                           AMD64RegFileInfo.AMD64Register._r10,
                                           AMD64RegFileInfo.AMD64Register._r9,
                                           AMD64RegFileInfo.AMD64Register._r8,
                                           AMD64RegFileInfo.AMD64Register._rdx,
                                           AMD64RegFileInfo.AMD64Register._rcx}));
        this.emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

}  // end of class
