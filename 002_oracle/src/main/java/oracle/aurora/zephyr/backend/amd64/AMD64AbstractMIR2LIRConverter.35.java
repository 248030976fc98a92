package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.amd64.AMD64RegFileInfo.AMD64Register;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.LIRFrameCleanupProxy;
import oracle.aurora.zephyr.lir.LIRFrameSetupProxy;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRStickyLabel;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.lir.StackFrameLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMConstants;
import oracle.aurora.zephyr.vm.VMType;

public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

	/**
	 * Register targets jump directly. Memory targets are first brought into an addressing mode
	 * that jmp accepts. Any other operand is moved into a temporary register first.
	 */
	protected final void emit_g_rmijump(LIRRhs operand) {
		if (operand.isRegister()) {
			AMD64InstructionSet.emit_jmp(operand, this);
		} else if (operand.isMemory()) {
			operand = ensureMemoryAddressingMode(
					(MachineRegister) null,
					(MemoryLocation)operand,
				    31,
				    32,
				    0,
				    false);
			AMD64InstructionSet.emit_jmp(operand, this);
		} else {
			MachineRegister regOperand;
			if (operand.isRegister()) {
				regOperand = (MachineRegister)operand;
			} else {
				regOperand = MachineRegister.makeTempUntyped();
				emit_g_pmove(regOperand, operand);
			}
			emit_g_rmijump(regOperand);
		}
	}

	protected final void emit_g_rmijump(MachineRegister base, LIRRhs offset) {
		// A fresh temporary receives base + offset so the caller's base register is left
		// unchanged.
		MachineRegister tmp = MachineRegister.makeTempUntyped();
		AMD64InstructionSet.emit_movq(tmp, base, this);
		AMD64InstructionSet.emit_addq(tmp, offset, this);
		emit_g_rmijump(tmp);
	}	
	
	protected abstract void emit_g_vcall(LIRRhs target, LIRRhs [] args);
	protected abstract void emit_g_icall(LIRRhs target, LIRRhs [] args, LIRRhs result);
	protected abstract void emit_g_pcall(LIRRhs target, LIRRhs [] args, LIRRhs result);
	protected abstract void emit_g_fcall(LIRRhs target, LIRRhs [] args, LIRRhs result);
	protected abstract void emit_g_lcall(LIRRhs target, LIRRhs [] args, LIRRhs result);
	protected abstract void emit_g_dcall(LIRRhs target, LIRRhs [] args, LIRRhs result);
	protected abstract void emit_g_vccall (LIRRhs target, LIRRhs [] args);
	protected abstract void emit_g_iccall (LIRRhs target, LIRRhs [] args, LIRRhs result);
	protected abstract void emit_g_pccall (LIRRhs target, LIRRhs [] args, LIRRhs result);
	protected abstract void emit_g_fccall (LIRRhs target, LIRRhs [] args, LIRRhs result);
	protected abstract void emit_g_lccall (LIRRhs target, LIRRhs [] args, LIRRhs result);
	protected abstract void emit_g_dccall (LIRRhs target, LIRRhs [] args, LIRRhs result);
	
    protected final void emit_g_pc(LIRRhs dest, MIRLabel label) {
        if (dest.isRegister()) {
            // This is a RIP-relative lea, so the label address does not depend on where the code
            // is loaded.
            MemoryLocation labloc = new MemoryLocation(AMD64Register._rip, makeBranchTarget(label)); 
            LIRInstr labeledInst = AMD64InstructionSet.emit_leaq((MachineRegister)dest, labloc, this);
            // Labeling links the label and the lea both ways, so the label resolves to this
            // instruction's address.
            labeledInst.setStickyLabel((LIRStickyLabel) label);
            ((LIRStickyLabel)label).setStickyInstr(labeledInst);
            return;
        }

        MachineRegister regDest;
        if (dest.isRegister()) {
            regDest = (MachineRegister)dest;
        } else {
            // A non-register destination is computed into a temporary and then moved out.
            regDest = MachineRegister.makeTempUntyped();
        }
        emit_g_pc(regDest, label);
        if (!dest.isRegister()) {
            emit_g_pmove(dest, regDest);
        }
    }

    protected final void emit_g_lab_addr(LIRRhs dest, MIRLabel label) {
        if (dest.isRegister()) {
            MemoryLocation labloc = new MemoryLocation(AMD64Register._rip, makeBranchTarget(label));
            AMD64InstructionSet.emit_leaq((MachineRegister) dest, labloc, this);
            return;
        }

        MachineRegister regDest;
        if (dest.isRegister()) {
            regDest = (MachineRegister)dest;
        } else {
            regDest = MachineRegister.makeTempUntyped();
        }
        emit_g_lab_addr(regDest, label);
        if (!dest.isRegister()) {
            emit_g_pmove(dest, regDest);
        }
    }

    protected final void emit_g_table_load(MachineRegister dest, MemoryLocation tableAddr, MIRLabel firstLabel, MIRLabel secondLabel) {
        tableAddr = ensureMemoryAddressingMode(
                (MachineRegister) null,
                tableAddr,
                31,
                32,
                0,
                false );
        // The 32-bit table entry is sign-extended to 64 bits. The load is labeled with firstLabel
        // like the lea in emit_g_pc.
        LIRInstr labeledInst = AMD64InstructionSet.emit_movsxdx(dest, tableAddr, this);
        labeledInst.setStickyLabel((LIRStickyLabel) firstLabel);
        ((LIRStickyLabel) firstLabel).setStickyInstr(labeledInst);
    }

	protected final void emit_g_const16(MIRConstant val) {
	    AMD64InstructionSet.emit_constant_halfword(val, this);
	}

	protected final void emit_g_const32(MIRConstant val) {
        AMD64InstructionSet.emit_constant_word(val, this);
	}

	protected final void emit_g_const64(MIRConstant val) {
	    // The low word is emitted first, which is the little-endian order AMD64 reads a 64-bit
	    // value in.
	    emit_g_const32((MIRConstant)val.lowWord());
	    emit_g_const32((MIRConstant)val.highWord());
	}

    protected final void emit_g_const_lpsize(MIRConstant val) {
        // A pointer-sized constant is 64 bits on this target.
        emit_g_const64(val);
    }

    /**
     * This is the fast-path allocator. It expects the context in r13, prev-frame in r11, the
     * length in r10 and aclint in r9. It bumps the free pointer, zero-fills the slots and writes
     * the isa and header, returning the object in rax.
     */
    protected void emit_joe_obj_new_non_finalizable() {
		MachineRegister preserves_[] = {
				AMD64Register._rax, 
				AMD64Register._rdx,
				AMD64Register._rcx,
				AMD64Register._r11,
				AMD64Register._r10,
				AMD64Register._r9,
				AMD64Register._r8
		};
		MachineRegister noPreserves_[] = {
		};
		// joe_obj_t* rax = new_joeobj;
		// *rax = new_joeobj_header;
		MemoryLocation new_joeobj_header_loc = new MemoryLocation(
				AMD64Register._rax, MIRConstant.makeInt(0)
				);
		// ((joe_obj_t*)rax)->isa_number = aclint_num
		MemoryLocation new_joeobj_isa_loc = new MemoryLocation(
				AMD64Register._rax, VMConstants.VMC_JOE_OBJ_OFF_ISA_NUM
				);		
		MemoryLocation clint_num_loc = new MemoryLocation(
				AMD64Register._r9, VMConstants.VMC_JOM_ACTIVE_CLINT_OFF_CLINT_NUM
				);
		String cfstr =
			"\n" +
			"     return-pc - %rsp + 0\n" +
			"     ctx - r13\n" +
			"     prev-frame = r11\n" +
			"     len - r10\n" +
			"     aclint - r9\n" +
			"    ";
		add_comment(cfstr);
        
        // offsets of the quadwords cleared per step
        MemoryLocation rcx_plus_0 = new MemoryLocation(
                AMD64Register._rcx, MIRConstant.makeInt(0)
                );
        MemoryLocation rcx_plus_8 = new MemoryLocation(
                AMD64Register._rcx, MIRConstant.makeInt(8)
                );
        MemoryLocation rcx_plus_16 = new MemoryLocation(
                AMD64Register._rcx, MIRConstant.makeInt(16)
                );
        MemoryLocation rcx_plus_24 = new MemoryLocation(
                AMD64Register._rcx, MIRConstant.makeInt(24)
                );
        MemoryLocation rcx_plus_32 = new MemoryLocation(
                AMD64Register._rcx, MIRConstant.makeInt(32)
                );
        MemoryLocation rcx_plus_40 = new MemoryLocation(
                AMD64Register._rcx, MIRConstant.makeInt(40)
                );
        MemoryLocation rcx_plus_48 = new MemoryLocation(
                AMD64Register._rcx, MIRConstant.makeInt(48)
                );
        MemoryLocation rcx_plus_56 = new MemoryLocation(
                AMD64Register._rcx, MIRConstant.makeInt(56)
                );

		MemoryLocation rax_plus_len = new MemoryLocation(
				AMD64Register._rax, AMD64Register._r10
				);
		MemoryLocation rax_plus_rounded_hdr = new MemoryLocation(
				AMD64Register._rax,
				(VMConstants.VMC_JOE_OBJ_OFF_SLOTS+7)&~7
				);			

		MemoryLocation rax_plus_hdr = new MemoryLocation(
				AMD64Register._rax,
				VMConstants.VMC_JOE_OBJ_OFF_SLOTS
				);			

		MemoryLocation newspace_objmem_loc = new MemoryLocation(
			AMD64Register._r13,
            VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS + VMConstants.VMC_EOA_OBJMEM_NEW *  VMConstants.VMC_EOA_OBJMEM_SIZE - VMConstants.VMC_EOPTR_EOTAG_OTHERU
            );			
		MemoryLocation objmem_free_loc = new MemoryLocation(
		    AMD64Register._rcx,
            VMConstants.VMC_EOM_OBJMEM_OFF_FREE
            );
        MemoryLocation objmem_limit_loc = new MemoryLocation(
            AMD64Register._rcx,
            VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT
            );

        MIRLabel one_clear = new MIRLabel("platgen_label_one_clear");
        MIRLabel two_clear = new MIRLabel("platgen_label_two_clear");
        MIRLabel four_clear = new MIRLabel("platgen_label_four_clear");
        MIRLabel clear_loop = new MIRLabel("platgen_label_clear_loop");
        MIRLabel done = new MIRLabel("platgen_label_done");
                
        add_comment("load newmem into %rcx");
        // This loads the new-space object memory pointer. The free and limit fields below are read
        // relative to it.
        emit_g_pmove(AMD64Register._rcx, newspace_objmem_loc);                

        add_comment("round up length, if needed");
        // This rounds the length up to the allocation granularity, which must be a power of two
        // for the mask to work. Example: with a granularity of 16, a length of 40 becomes 55 & -16
        // = 48.
        emit_g_iadd(AMD64Register._r10, MIRConstant.makeInt(VMConstants.VMC_EOA_GRANULARITY-1));
        emit_g_iand(AMD64Register._r10, MIRConstant.makeInt(-VMConstants.VMC_EOA_GRANULARITY));

        add_comment("load free-ptr into %rax");                
        emit_g_pmove(AMD64Register._rax, objmem_free_loc);
        add_comment("load objmem limit into %rdx");                        
        emit_g_pmove(AMD64Register._rdx, objmem_limit_loc);
        add_comment("rdx contains the amount of free space for allocation");        
        AMD64InstructionSet.emit_subq(AMD64Register._rdx, AMD64Register._rax, this);
        add_comment("see if we have enough room");
        // This is an unsigned compare: jb takes the slow path when the free space (limit - free)
        // is below the rounded length.
        AMD64InstructionSet.emit_cmpq(AMD64Register._rdx, AMD64Register._r10, this);
        AMD64InstructionSet.emit_jb(
        BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joe_obj_new_non_finalizable_punt"),
        this);
        add_comment("rax now contains the object (_fr)");
        // The new free pointer is object start plus the full rounded length. It is stored before
        // clearing, so r10 can then be reused as the count of bytes to clear.
        AMD64InstructionSet.emit_leaq(AMD64Register._rdx, rax_plus_len, this);
        add_comment("decrement byte count");
        // r10 -= ALIGN(sizeof(joe_obj_t))
        AMD64InstructionSet.emit_sub(AMD64Register._r10, 
                MIRConstant.makeInt((VMConstants.VMC_JOE_OBJ_OFF_SLOTS+7)&~7),
                this);
        add_comment("Set the new objmem free loc");        
        emit_g_pmove(objmem_free_loc, AMD64Register._rdx);

        // rax now contains _f/realobj

        add_comment("point rcx at the area to clear");
        // rcx starts at the header size rounded up to 8, so every quadword store below is 8-byte
        // aligned whenever rax is.
        AMD64InstructionSet.emit_leaq(AMD64Register._rcx, rax_plus_rounded_hdr, this);

        add_comment("get a zero in rdx");        
        AMD64InstructionSet.emit_xor(AMD64Register._rdx, AMD64Register._rdx, this);

        // do a single word store for odd alignment
        if ( 7 - ((VMConstants.VMC_JOE_OBJ_OFF_SLOTS+7) & 7) != 0 ) {
            if ( 7 - ((VMConstants.VMC_JOE_OBJ_OFF_SLOTS+7) & 7) == 4 ) {
                add_comment("clear odd word");
                // just do it, that is, copy the value into rax_plus_hdr
                emit_g_imove(rax_plus_hdr, AMD64Register._rdx);
            }
            else {
                Debug.assert_(false, "Unexpected fastcall clear start offset");
            }
        }

        // From here on r10 must be a multiple of 8, because bits below 8 are never cleared. Each
        // test peels off 8, 16 and 32 bytes, and the loop takes the rest in 64-byte steps.
        // Example: r10 = 120 clears 8 + 16 + 32 bytes here, then 120 & -64 = 64 leaves one loop
        // pass.
        add_comment("any odd quadwords?");
        AMD64InstructionSet.emit_test(AMD64Register._r10, MIRConstant.makeInt(8), this);
        AMD64InstructionSet.emit_je(makeBranchTarget(one_clear), this);
        add_comment("clear one odd quadword");
        // just do it, that is, copy the value into rcx_plus_0
        emit_g_pmove(rcx_plus_0, AMD64Register._rdx);
        AMD64InstructionSet.emit_addq(AMD64Register._rcx, MIRConstant.makeInt(8), this);
                    
        add_comment(one_clear);
        add_comment("any odd sixteen-byte words?");
        AMD64InstructionSet.emit_test(AMD64Register._r10, MIRConstant.makeInt(16), this);
        AMD64InstructionSet.emit_je(makeBranchTarget(two_clear), this);
        add_comment("clear two odd quadwords");
        // just do it, that is, copy the value into rcx_plus_0 and rcx_plus_8
        emit_g_pmove(rcx_plus_0, AMD64Register._rdx);
        emit_g_pmove(rcx_plus_8, AMD64Register._rdx);        
        AMD64InstructionSet.emit_addq(AMD64Register._rcx, MIRConstant.makeInt(16), this);
                            
        add_comment(two_clear);
        add_comment("any odd thirty-two-byte words?");
        AMD64InstructionSet.emit_test(AMD64Register._r10, MIRConstant.makeInt(32), this);
        AMD64InstructionSet.emit_je(makeBranchTarget(four_clear), this);
        add_comment("clear four odd quadwords");

        // OK, we need to move four quadwords, rdx into rcx_plus_n where n == 0, 8, 16, 24                        
        emit_g_pmove(rcx_plus_0, AMD64Register._rdx);
        emit_g_pmove(rcx_plus_8, AMD64Register._rdx);        
        emit_g_pmove(rcx_plus_16, AMD64Register._rdx);
        emit_g_pmove(rcx_plus_24, AMD64Register._rdx);        
        AMD64InstructionSet.emit_addq(AMD64Register._rcx, MIRConstant.makeInt(32), this);
                                    
        add_comment(four_clear);
        add_comment("and off size we've cleared so far");                
        // size &= ~63
        AMD64InstructionSet.emit_and(AMD64Register._r10, MIRConstant.makeInt(-64), this);                

        add_comment("branch if nothing left to clear");
        AMD64InstructionSet.emit_je(makeBranchTarget(done), this);                

        add_comment(clear_loop);
        add_comment("clear eight quadwords");

        emit_g_pmove(rcx_plus_0, AMD64Register._rdx);
        emit_g_pmove(rcx_plus_8, AMD64Register._rdx);        
        emit_g_pmove(rcx_plus_16, AMD64Register._rdx);
        emit_g_pmove(rcx_plus_24, AMD64Register._rdx);                
        emit_g_pmove(rcx_plus_32, AMD64Register._rdx);
        emit_g_pmove(rcx_plus_40, AMD64Register._rdx);        
        emit_g_pmove(rcx_plus_48, AMD64Register._rdx);
        emit_g_pmove(rcx_plus_56, AMD64Register._rdx);        

        add_comment("bump to next set of eight qws");
        AMD64InstructionSet.emit_addq(AMD64Register._rcx, MIRConstant.makeInt(64), this);
        add_comment("decrement count by eight qws");
        // The sub sets the flags for the jne, so it must stay the last flag-setting instruction in
        // the loop.
        AMD64InstructionSet.emit_sub(AMD64Register._r10, MIRConstant.makeInt(64), this);
        add_comment("jump if more left to clear");
        AMD64InstructionSet.emit_jne(makeBranchTarget(clear_loop), this);
        
        add_comment(done);

        // Write moss header: sets activeness to "new" plus the initial header bits
        add_comment("get the moss header bits in rcx");
        // rcx is reused for the header bits now that it no longer points into the area being
        // cleared.
        emit_g_imove(AMD64Register._rcx,
                MIRConstant.makeInt(VMConstants.VMC_EOHDR_MEMORY_NEW | VMConstants.VMC_JOE_OBJ_HDR_INIT));
        
        add_comment("set the aclint");
        // The tag bits are stripped before r9 is used as a base address for loading the class
        // number. It is then overwritten with that number and stored into the isa slot.
        emit_g_pand(AMD64Register._r9, MIRConstant.makeInt(-8)); // strips the tag bits of aclint
        emit_g_imove(AMD64Register._r9,clint_num_loc);
        emit_g_imove(new_joeobj_isa_loc,AMD64Register._r9);
    
        add_comment("store the moss header and hash in the new object");
        // The header is written last with a 64-bit store, and rcx is free for it only because the
        // clearing is finished.
        emit_g_lmove(new_joeobj_header_loc,AMD64Register._rcx);

        AMD64InstructionSet.emit_ret(this);
    }

	/**
	 * This is the slow path that the fast allocator jumps to when new space is short. It calls the
	 * runtime allocator and either returns its result in rax or dispatches a pending exception.
	 */
	protected void emit_joe_obj_new_non_finalizable_punt() {
		MachineRegister preserves_[] = {
				AMD64Register._rax, 
				AMD64Register._rdx,
				AMD64Register._rcx,
				AMD64Register._r11,
				AMD64Register._r10,
				AMD64Register._r9,
				AMD64Register._r8
		};
		MachineRegister noPreserves_[] = {
		};
		MemoryLocation fnptr = new MemoryLocation(
				AMD64Register._r13, 
				VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS-VMConstants.VMC_EOPTR_EOTAG_OTHERU+VMConstants.VMC_JOEZ_FN_INDEX_JOE_OBJ_NEW_NON_FINALIZABLE*8
				);
		MemoryLocation ee_loc = new MemoryLocation(
				AMD64Register._r13, 
				VMConstants.VMC_EOCONTEXT_OFF_EE-VMConstants.VMC_EOPTR_EOTAG_OTHERU
				);
		MemoryLocation exc_loc = new MemoryLocation(
				AMD64Register._rdx, 
				VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX-VMConstants.VMC_EOPTR_EOTAG_OLD
				);
		StackFrameLocation prev_frame_save = new StackFrameLocation(
		        MemoryLocation.LOCTYPE_SPILL_LOC, 
		        _frame, 
		        false, 
		        _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type) );

		// 1. frame setup
        // 2. save prev-frame
		// 3. emit_g_pccall(fnptr, rax);
		// 4. load the pending exception and restore the frame
		// 5. branch to dispatch-exception if there is one
		// 6. otherwise return rax
		emit(LIRFrameSetupProxy.makeFastcall(preserves_,noPreserves_));
		// r11 (prev-frame) is kept in a frame slot so it can be reloaded after the call.
		emit_g_pmove(prev_frame_save,AMD64Register._r11);
		emit_g_pccall (
				  fnptr,
				  new LIRRhs[] { 
				      AMD64Register._r13,
				      AMD64Register._r11,
				      AMD64Register._r10,
				      AMD64Register._r9
				      }, // passes context, prev-frame, len, aclint
				  AMD64Register._rax
				);
        // load exception, if any
		emit_g_pmove(AMD64Register._rdx,ee_loc); // load ee
		// rdx now holds the pending Java exception, or zero when there is none.
		emit_g_pmove(AMD64Register._rdx,exc_loc); // load ee->java_ex to rdx for check below
		// move java frame to r8 in case of exception
		add_comment("move java frame to r8 in case of exception");
		// This must come before the frame cleanup, because the slot lives in the frame being torn
		// down.
		emit_g_pmove(AMD64Register._r8, prev_frame_save);
		emit(LIRFrameCleanupProxy.makeFastcall(true));
		add_comment("did an exception occur?");
		AMD64InstructionSet.emit_cmpq(
				AMD64Register._rdx,
				MIRConstant.makeInt(0),
				this);
		add_comment("jump to dispatcher if so");
		AMD64InstructionSet.emit_jne(
				BranchTargetProxy.makeAbsoluteTarget("sjoezrt_dispatch_exception"),
				this);
		add_comment("otherwise, return whatever our callee returned");
		// rax still holds the callee's result, since nothing after the call writes it.
		AMD64InstructionSet.emit_ret(this);
	}
	 

}
