package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRFrameCleanupProxy;
import oracle.aurora.zephyr.lir.LIRFrameSetupProxy;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.vm.VMConstants;

/*
 * Runtime helper call emitters for AMD64: memcpy, memmove and the record
 * family. Each emitter saves the caller-preserved registers around an
 * indirect call through the runtime function table.
 */
public abstract class AMD64AbstractMIR2LIRConverter
    extends GenericMIR2LIRConverter {

    /**
     * Emits a call to the memcpy slot of the runtime function table. Operands travel in r11, r10
     * and r9, in that order, so the code before this emitter has to leave the values in those
     * registers.
     */
    protected void emit_memcpy() {
        // This list is the same in every emitter of this class. It includes r9, r10 and r11, the
        // registers passed as arguments below. It does not include r13, which stays the base of
        // the table lookup.
        MachineRegister[] semap_=    {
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
	    AMD64RegFileInfo.AMD64Register._xmm9,
	};
    
	// No register is passed in keep_. An empty array, not null, goes to makeFastcall.
	MachineRegister[]                  keep_ = new MachineRegister[ 0 ];
        
        // The slot address is r13 plus the runtime table offset, minus VMC_EOPTR_EOTAG_OTHERU,
        // plus 8 bytes per table entry. For a slot index of 3, the last term adds 24 bytes. The
        // subtraction and the 8-byte stride must match what r13 holds and how the table is laid
        // out, or the call goes through the wrong word.
        MemoryLocation fnptr= new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
                                              VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY*8);
                                
        // Setup, call and cleanup must stay in this order, so the call runs inside the frame that
        // makeFastcall builds and is closed by its matching cleanup.
        emit(LIRFrameSetupProxy.makeFastcall(semap_,keep_));
        // The call goes indirectly through the word at fnptr, not to a fixed address.
        emit_g_vccall(fnptr, new LIRRhs[] {AMD64RegFileInfo.AMD64Register._r11,AMD64RegFileInfo.AMD64Register._r10,AMD64RegFileInfo.AMD64Register._r9});  
        emit(LIRFrameCleanupProxy.makeFastcall(false));        
    }

    /**
     * Same as emit_memcpy except for the table slot: the same register list and the same r11, r10,
     * r9 operand order.
     */
    protected void emit_memmove() {
        MachineRegister[] semap_=    {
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
	    AMD64RegFileInfo.AMD64Register._xmm9,
	};
    
	MachineRegister[]                  keep_ = new MachineRegister[ 0 ];
        
        // Only the slot index differs from emit_memcpy. Both read the table through r13 with the
        // same 8-byte stride.
        MemoryLocation fnptr= new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
                                              VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE*8);
                                
        emit(LIRFrameSetupProxy.makeFastcall(semap_,keep_));
        emit_g_vccall(fnptr, new LIRRhs[] {AMD64RegFileInfo.AMD64Register._r11,AMD64RegFileInfo.AMD64Register._r10,AMD64RegFileInfo.AMD64Register._r9});
        emit(LIRFrameCleanupProxy.makeFastcall(false));        

    }

    /**
     * Emits a call to the record slot. Unlike memcpy and memmove, the first operand is r13 itself,
     * the register the slot address is read through, followed by r11 and r10. r9 is not passed.
     */
    protected void emit_record() {
        MachineRegister[] semap_=    {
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
	    AMD64RegFileInfo.AMD64Register._xmm9,
	};
    
	MachineRegister[]                  keep_ = new MachineRegister[ 0 ];
        
        // Same address rule as emit_memcpy, with the RECORD index selecting the slot.
        MemoryLocation fnptr= new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
                                              VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_RECORD*8);
                                
        emit(LIRFrameSetupProxy.makeFastcall(semap_,keep_));
        // r13 is read for the slot address and is also passed as an argument in this call, so it
        // serves as both the table base and the helper's first operand.
        emit_g_vccall(fnptr, new LIRRhs[] {AMD64RegFileInfo.AMD64Register._r13,AMD64RegFileInfo.AMD64Register._r11,AMD64RegFileInfo.AMD64Register._r10});
        emit(LIRFrameCleanupProxy.makeFastcall(false));                
    }

    /**
     * Same as emit_record with the RECORD1 slot. The operands are r13, r11 and r10.
     */
    protected void emit_record1() {
        MachineRegister[] semap_=    {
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
	    AMD64RegFileInfo.AMD64Register._xmm9,
	};
    
	MachineRegister[]                  keep_ = new MachineRegister[ 0 ];
        
        MemoryLocation fnptr= new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
                                              VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_RECORD1*8);
                                
        emit(LIRFrameSetupProxy.makeFastcall(semap_,keep_));
        emit_g_vccall(fnptr, new LIRRhs[] {AMD64RegFileInfo.AMD64Register._r13,AMD64RegFileInfo.AMD64Register._r11,AMD64RegFileInfo.AMD64Register._r10});
        emit(LIRFrameCleanupProxy.makeFastcall(false));                
    }

    /**
     * Same as emit_record with the RECORD2 slot. The operands are r13, r11 and r10.
     */
    protected void emit_record2() {
        MachineRegister[] semap_=    {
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
	    AMD64RegFileInfo.AMD64Register._xmm9,
	};
    
	MachineRegister[]                  keep_ = new MachineRegister[ 0 ];
        
        MemoryLocation fnptr= new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
                                              VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_RECORD2*8);                                    
        emit(LIRFrameSetupProxy.makeFastcall(semap_,keep_));
        emit_g_vccall(fnptr, new LIRRhs[] {AMD64RegFileInfo.AMD64Register._r13,AMD64RegFileInfo.AMD64Register._r11,AMD64RegFileInfo.AMD64Register._r10});
        emit(LIRFrameCleanupProxy.makeFastcall(false));                
    }

    /**
     * Same as emit_record with the RECORD3 slot. The operands are r13, r11 and r10.
     */
    protected void emit_record3() {
        MachineRegister[] semap_=    {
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
	    AMD64RegFileInfo.AMD64Register._xmm9,
	};
    
	MachineRegister[]                  keep_ = new MachineRegister[ 0 ];
        
        MemoryLocation fnptr= new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
                                              VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_RECORD3*8);                                    
        emit(LIRFrameSetupProxy.makeFastcall(semap_,keep_));
        emit_g_vccall(fnptr, new LIRRhs[] {AMD64RegFileInfo.AMD64Register._r13,AMD64RegFileInfo.AMD64Register._r11,AMD64RegFileInfo.AMD64Register._r10});
        emit(LIRFrameCleanupProxy.makeFastcall(false));                
    }

    /**
     * Same as emit_record with the RECORD4 slot. The operands are r13, r11 and r10.
     */
    protected void emit_record4() {
        MachineRegister[] semap_=    {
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
	    AMD64RegFileInfo.AMD64Register._xmm9,
	};
    
	MachineRegister[]                  keep_ = new MachineRegister[ 0 ];
        
        MemoryLocation fnptr= new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
                                              VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_RECORD4*8);                                    
        emit(LIRFrameSetupProxy.makeFastcall(semap_,keep_));
        emit_g_vccall(fnptr, new LIRRhs[] {AMD64RegFileInfo.AMD64Register._r13,AMD64RegFileInfo.AMD64Register._r11,AMD64RegFileInfo.AMD64Register._r10});
        emit(LIRFrameCleanupProxy.makeFastcall(false));                
    }

    /**
     * Same as emit_record with the RECORD5 slot. The operands are r13, r11 and r10.
     */
    protected void emit_record5() {
        MachineRegister[] semap_=    {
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
	    AMD64RegFileInfo.AMD64Register._xmm9,
	};
    
	MachineRegister[]                  keep_ = new MachineRegister[ 0 ];
        
        MemoryLocation fnptr= new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
                                              VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_RECORD5*8);                                    
        emit(LIRFrameSetupProxy.makeFastcall(semap_,keep_));
        emit_g_vccall(fnptr, new LIRRhs[] {AMD64RegFileInfo.AMD64Register._r13,AMD64RegFileInfo.AMD64Register._r11,AMD64RegFileInfo.AMD64Register._r10});
        emit(LIRFrameCleanupProxy.makeFastcall(false));                
    }

    /**
     * Same as emit_record with the RECORD6 slot. The operands are r13, r11 and r10.
     */
    protected void emit_record6() {
        MachineRegister[] semap_=    {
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
	    AMD64RegFileInfo.AMD64Register._xmm9,
	};
    
	MachineRegister[]                  keep_ = new MachineRegister[ 0 ];
        
        MemoryLocation fnptr= new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
                                              VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_RECORD6*8);                                    
        emit(LIRFrameSetupProxy.makeFastcall(semap_,keep_));
        emit_g_vccall(fnptr, new LIRRhs[] {AMD64RegFileInfo.AMD64Register._r13,AMD64RegFileInfo.AMD64Register._r11,AMD64RegFileInfo.AMD64Register._r10});
        emit(LIRFrameCleanupProxy.makeFastcall(false));                
    }

    /**
     * Same as emit_record with the RECORD7 slot. The operands are r13, r11 and r10.
     */
    protected void emit_record7() {
        MachineRegister[] semap_=    {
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
	    AMD64RegFileInfo.AMD64Register._xmm9,
	};
    
	MachineRegister[]                  keep_ = new MachineRegister[ 0 ];
        
        MemoryLocation fnptr= new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
                                              VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_RECORD7*8);                                    
        emit(LIRFrameSetupProxy.makeFastcall(semap_,keep_));
        emit_g_vccall(fnptr, new LIRRhs[] {AMD64RegFileInfo.AMD64Register._r13,AMD64RegFileInfo.AMD64Register._r11,AMD64RegFileInfo.AMD64Register._r10});
        emit(LIRFrameCleanupProxy.makeFastcall(false));                
    }

    /**
     * Same as emit_record with the RECORD8 slot. The operands are r13, r11 and r10.
     */
    protected void emit_record8() {
        MachineRegister[] semap_=    {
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
	    AMD64RegFileInfo.AMD64Register._xmm9,
	};
    
	MachineRegister[]                  keep_ = new MachineRegister[ 0 ];        
        MemoryLocation fnptr= new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
                                              VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_RECORD8*8);                                    
        // As in the other emitters, the call must stay between this setup and the cleanup below.
        emit(LIRFrameSetupProxy.makeFastcall(semap_,keep_));
        emit_g_vccall(fnptr, new LIRRhs[] {AMD64RegFileInfo.AMD64Register._r13,AMD64RegFileInfo.AMD64Register._r11,AMD64RegFileInfo.AMD64Register._r10});
        emit(LIRFrameCleanupProxy.makeFastcall(false));                
    }
}
