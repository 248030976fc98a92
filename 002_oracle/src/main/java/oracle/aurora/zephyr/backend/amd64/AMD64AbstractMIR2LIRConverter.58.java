package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRFrameCleanupProxy;
import oracle.aurora.zephyr.lir.LIRFrameSetupProxy;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.vm.VMConstants;

// AMD64 helper emitters that call runtime functions through the JIT runtime
// function table addressed from r13, wrapping each call in fastcall setup and cleanup.
public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter 
{
    /**
     * Emits a call to the sb4 put runtime function. The value is passed in r9, and r13, r11 and
     * r10 are passed ahead of it.
     */
    protected void emit_joezrt_put_sb4()
    {
        // These registers are preserved across the call by the fastcall frame setup. They include
        // the argument registers r9, r10, r11 and xmm0, so the caller's values survive the runtime
        // call. A register left out of this list is not saved by this setup.
        MachineRegister[] preserves_ = {
            AMD64RegFileInfo.AMD64Register._rax      ,
            AMD64RegFileInfo.AMD64Register._rdx      ,
            AMD64RegFileInfo.AMD64Register._rcx      ,
            AMD64RegFileInfo.AMD64Register._rdi      ,
            AMD64RegFileInfo.AMD64Register._r8       ,
            AMD64RegFileInfo.AMD64Register._r9       ,
            AMD64RegFileInfo.AMD64Register._r10      ,
            AMD64RegFileInfo.AMD64Register._r11      ,
            AMD64RegFileInfo.AMD64Register._xmm0     ,
            AMD64RegFileInfo.AMD64Register._xmm1     ,
            AMD64RegFileInfo.AMD64Register._xmm2     ,
            AMD64RegFileInfo.AMD64Register._xmm3     ,
            AMD64RegFileInfo.AMD64Register._xmm4     ,
            AMD64RegFileInfo.AMD64Register._xmm5     ,
            AMD64RegFileInfo.AMD64Register._xmm6     ,
            AMD64RegFileInfo.AMD64Register._xmm7     ,
            AMD64RegFileInfo.AMD64Register._xmm8     ,
            AMD64RegFileInfo.AMD64Register._xmm9     ,
        };
                
        // Empty list: this call adds nothing beyond the registers in preserves_.
        MachineRegister[] noPreserves_ = { };
                
        // The displacement is the table offset, minus the tag constant, plus the slot index times
        // 8, because each function pointer in the table is an 8-byte slot. For index 3 the slot
        // lies 24 bytes past the table start. Subtracting the tag constant offsets whatever value
        // it contributes to r13, so r13 must hold the base in exactly that form when this code
        // runs.
        MemoryLocation  fnptr =
            new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
                               VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - 
                               VMConstants.VMC_EOPTR_EOTAG_OTHERU + 
                               VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUT_SB4 * 8);
            
        // The setup must come before the call and be matched by the cleanup after it. Emitting the
        // call outside this pair would leave the preserved registers unsaved.
        emit (LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
            
            // The argument order is fixed: r13 first, then r11, r10 and the value register. The
            // runtime function receives its arguments in this order, so reordering the array
            // changes which value lands in which parameter.
            this.emit_g_vccall(fnptr,
                               new LIRRhs[]{AMD64RegFileInfo.AMD64Register._r13,
                                            AMD64RegFileInfo.AMD64Register._r11,
                                            AMD64RegFileInfo.AMD64Register._r10,
                                            AMD64RegFileInfo.AMD64Register._r9});
            
            // This closes the frame opened by the fastcall setup above. Every setup in this class
            // is followed by exactly one such cleanup.
            emit (LIRFrameCleanupProxy.makeFastcall(false));
        }
    
    /**
     * Emits a call to the sb8 put runtime function. It uses the same registers and argument order
     * as the sb4 variant and differs only in the table slot.
     */
    protected void emit_joezrt_put_sb8()
    {
        MachineRegister[] preserves_ = {
            AMD64RegFileInfo.AMD64Register._rax      ,
            AMD64RegFileInfo.AMD64Register._rdx      ,
            AMD64RegFileInfo.AMD64Register._rcx      ,
            AMD64RegFileInfo.AMD64Register._rdi      ,
            AMD64RegFileInfo.AMD64Register._r8       ,
            AMD64RegFileInfo.AMD64Register._r9       ,
            AMD64RegFileInfo.AMD64Register._r10      ,
            AMD64RegFileInfo.AMD64Register._r11      ,
            AMD64RegFileInfo.AMD64Register._xmm0     ,
            AMD64RegFileInfo.AMD64Register._xmm1     ,
            AMD64RegFileInfo.AMD64Register._xmm2     ,
            AMD64RegFileInfo.AMD64Register._xmm3     ,
            AMD64RegFileInfo.AMD64Register._xmm4     ,
            AMD64RegFileInfo.AMD64Register._xmm5     ,
            AMD64RegFileInfo.AMD64Register._xmm6     ,
            AMD64RegFileInfo.AMD64Register._xmm7     ,
            AMD64RegFileInfo.AMD64Register._xmm8     ,
            AMD64RegFileInfo.AMD64Register._xmm9     ,
        };
                
        MachineRegister[] noPreserves_ = { };
                
        MemoryLocation  fnptr =
            new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
                               VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - 
                               VMConstants.VMC_EOPTR_EOTAG_OTHERU + 
                               VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUT_SB8 * 8);
            
            emit (LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
            
            this.emit_g_vccall(fnptr,
                               new LIRRhs[]{AMD64RegFileInfo.AMD64Register._r13,
                                            AMD64RegFileInfo.AMD64Register._r11,
                                            AMD64RegFileInfo.AMD64Register._r10,
                                            AMD64RegFileInfo.AMD64Register._r9});
            
            emit (LIRFrameCleanupProxy.makeFastcall(false));
        }
    
    /**
     * Emits a call to the float put runtime function. It has the same frame and leading arguments
     * as the integer variants, but the value is taken from xmm0.
     */
    protected void emit_joezrt_put_float()
    {
        MachineRegister[] preserves_ = {
            AMD64RegFileInfo.AMD64Register._rax      ,
            AMD64RegFileInfo.AMD64Register._rdx      ,
            AMD64RegFileInfo.AMD64Register._rcx      ,
            AMD64RegFileInfo.AMD64Register._rdi      ,
            AMD64RegFileInfo.AMD64Register._r8       ,
            AMD64RegFileInfo.AMD64Register._r9       ,
            AMD64RegFileInfo.AMD64Register._r10      ,
            AMD64RegFileInfo.AMD64Register._r11      ,
            AMD64RegFileInfo.AMD64Register._xmm0     ,
            AMD64RegFileInfo.AMD64Register._xmm1     ,
            AMD64RegFileInfo.AMD64Register._xmm2     ,
            AMD64RegFileInfo.AMD64Register._xmm3     ,
            AMD64RegFileInfo.AMD64Register._xmm4     ,
            AMD64RegFileInfo.AMD64Register._xmm5     ,
            AMD64RegFileInfo.AMD64Register._xmm6     ,
            AMD64RegFileInfo.AMD64Register._xmm7     ,
            AMD64RegFileInfo.AMD64Register._xmm8     ,
            AMD64RegFileInfo.AMD64Register._xmm9     ,
        };
                
        MachineRegister[] noPreserves_ = { };
                
        MemoryLocation  fnptr =
            new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
                               VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - 
                               VMConstants.VMC_EOPTR_EOTAG_OTHERU + 
                               VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUT_FLOAT * 8);
            
            emit (LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
            
            // The float variant passes its value in xmm0 instead of r9. The first three arguments
            // stay the same as in the integer variants.
            this.emit_g_vccall(fnptr,
                               new LIRRhs[]{AMD64RegFileInfo.AMD64Register._r13,
                                            AMD64RegFileInfo.AMD64Register._r11,
                                            AMD64RegFileInfo.AMD64Register._r10,
                                            AMD64RegFileInfo.AMD64Register._xmm0});
                        
            emit (LIRFrameCleanupProxy.makeFastcall(false));
        }

    
    /**
     * Emits a call to the double put runtime function. The value is taken from xmm0, as in the
     * float variant, and only the table slot differs.
     */
    protected void emit_joezrt_put_double()
    {
        MachineRegister[] preserves_ = {
            AMD64RegFileInfo.AMD64Register._rax      ,
            AMD64RegFileInfo.AMD64Register._rdx      ,
            AMD64RegFileInfo.AMD64Register._rcx      ,
            AMD64RegFileInfo.AMD64Register._rdi      ,
            AMD64RegFileInfo.AMD64Register._r8       ,
            AMD64RegFileInfo.AMD64Register._r9       ,
            AMD64RegFileInfo.AMD64Register._r10      ,
            AMD64RegFileInfo.AMD64Register._r11      ,
            AMD64RegFileInfo.AMD64Register._xmm0     ,
            AMD64RegFileInfo.AMD64Register._xmm1     ,
            AMD64RegFileInfo.AMD64Register._xmm2     ,
            AMD64RegFileInfo.AMD64Register._xmm3     ,
            AMD64RegFileInfo.AMD64Register._xmm4     ,
            AMD64RegFileInfo.AMD64Register._xmm5     ,
            AMD64RegFileInfo.AMD64Register._xmm6     ,
            AMD64RegFileInfo.AMD64Register._xmm7     ,
            AMD64RegFileInfo.AMD64Register._xmm8     ,
            AMD64RegFileInfo.AMD64Register._xmm9     ,
        };
                
        MachineRegister[] noPreserves_ = { };
                
        MemoryLocation  fnptr =
            new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
                               VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - 
                               VMConstants.VMC_EOPTR_EOTAG_OTHERU + 
                               VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUT_DOUBLE * 8);
            
            emit (LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
            
            this.emit_g_vccall(fnptr,
                               new LIRRhs[]{AMD64RegFileInfo.AMD64Register._r13,
                                            AMD64RegFileInfo.AMD64Register._r11,
                                            AMD64RegFileInfo.AMD64Register._r10,
                                            AMD64RegFileInfo.AMD64Register._xmm0});
            
            emit (LIRFrameCleanupProxy.makeFastcall(false));
        }
    
    /**
     * Emits the same setup, call and cleanup sequence as the other helpers. The table slot and the
     * argument registers are exactly as written below.
     */
    protected void emit_joezrt_dispatch_exception_dummy()
    {
        MachineRegister[] preserves_ = {
            AMD64RegFileInfo.AMD64Register._rax      ,
            AMD64RegFileInfo.AMD64Register._rdx      ,
            AMD64RegFileInfo.AMD64Register._rcx      ,
            AMD64RegFileInfo.AMD64Register._rdi      ,
            AMD64RegFileInfo.AMD64Register._r8       ,
            AMD64RegFileInfo.AMD64Register._r9       ,
            AMD64RegFileInfo.AMD64Register._r10      ,
            AMD64RegFileInfo.AMD64Register._r11      ,
            AMD64RegFileInfo.AMD64Register._xmm0     ,
            AMD64RegFileInfo.AMD64Register._xmm1     ,
            AMD64RegFileInfo.AMD64Register._xmm2     ,
            AMD64RegFileInfo.AMD64Register._xmm3     ,
            AMD64RegFileInfo.AMD64Register._xmm4     ,
            AMD64RegFileInfo.AMD64Register._xmm5     ,
            AMD64RegFileInfo.AMD64Register._xmm6     ,
            AMD64RegFileInfo.AMD64Register._xmm7     ,
            AMD64RegFileInfo.AMD64Register._xmm8     ,
            AMD64RegFileInfo.AMD64Register._xmm9     ,
        };
                
        MachineRegister[] noPreserves_ = { };
                
        MemoryLocation  fnptr =
            new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
                               VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - 
                               VMConstants.VMC_EOPTR_EOTAG_OTHERU + 
                               VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUT_DOUBLE * 8);
            
            emit (LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
            
            this.emit_g_vccall(fnptr,
                               new LIRRhs[]{AMD64RegFileInfo.AMD64Register._r13,
                                            AMD64RegFileInfo.AMD64Register._r11,
                                            AMD64RegFileInfo.AMD64Register._r10,
                                            AMD64RegFileInfo.AMD64Register._xmm0});
            
            emit (LIRFrameCleanupProxy.makeFastcall(false));
        }
    }
