package oracle.aurora.zephyr.backend.x86;

import static oracle.aurora.zephyr.vm.VMConstants.*;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.x86.X86RegFileInfo.X86Register;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

/**
 * x86 stubs for the newarray runtime entries, emitted instruction by instruction through this
 * converter.
 */
public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * Slow path for newarray_sb1. It calls the runtime function from the ctx table with ctx, prev
     * and len. If no Java exception is pending it returns the callee's eax; otherwise it jumps to
     * sjoezrt_dispatch_exception with ctx in eax, prev in edx and the exception in ecx.
     */
    protected void emit_joezrt_newarray_sb1_punt() {
        MachineRegister[] preserves =
                {X86Register._eax, X86Register._ecx, X86Register._edx, X86Register._xmm0,
                        X86Register._xmm1, X86Register._xmm2, X86Register._xmm3, X86Register._xmm4,
                        X86Register._xmm5, X86Register._xmm6, X86Register._xmm7};
        MachineRegister[] no_preserves = new MachineRegister[]{};

        // Each runtime function slot is 4 bytes, so index 5 reads table offset 20. Subtracting
        // VMC_EOPTR_EOTAG_OTHERU in the displacement lets the tagged ctx pointer serve directly as
        // the base.
        final MemoryLocation fnptr =
                new MemoryLocation(X86Register._eax,
                        VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMC_EOPTR_EOTAG_OTHERU
                                + (VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB1 * 4));
        final MemoryLocation sp_plus_0 =
                new MemoryLocation(X86Register._esp, MIRConstant.makeInt(0));
        final MemoryLocation sp_plus_4 =
                new MemoryLocation(X86Register._esp, MIRConstant.makeInt(4));
        final MemoryLocation sp_plus_8 =
                new MemoryLocation(X86Register._esp, MIRConstant.makeInt(8));
        final MemoryLocation sp_plus_12 =
                new MemoryLocation(X86Register._esp, MIRConstant.makeInt(12));
        final MemoryLocation sp_plus_16 =
                new MemoryLocation(X86Register._esp, MIRConstant.makeInt(16));
        final MemoryLocation ee_loc =
                new MemoryLocation(X86Register._ecx, VMC_EOCONTEXT_OFF_EE - VMC_EOPTR_EOTAG_OTHERU);
        final MemoryLocation exc_loc =
                new MemoryLocation(X86Register._ecx, VMC_JOE_EXEC_ENV_OFF_JAVA_EX
                        - VMC_EOPTR_EOTAG_OLD);
        final MIRLabel except = new MIRLabel("platgen_label_except");

        X86InstructionSet.emit_push(X86Register._ebp, this);
        X86InstructionSet.emit_mov(X86Register._ebp, X86Register._esp, this);

        add_comment("load ctx");
        // After the ebp push every entry slot sits 4 bytes further out: ctx at sp+8, prev at
        // sp+12, len at sp+16.
        X86InstructionSet.emit_mov(X86Register._eax, sp_plus_8, this);

        add_comment("push len arg");
        X86InstructionSet.emit_push(sp_plus_16, this);
        add_comment("push prev arg");
        // The previous push moved esp down by 4, so the same sp+16 operand now names prev instead
        // of len. The arguments end up on the stack as ctx, prev, len from the top.
        X86InstructionSet.emit_push(sp_plus_16, this);
        add_comment("push ctx arg");
        X86InstructionSet.emit_push(X86Register._eax, this);
        X86InstructionSet.emit_call(fnptr, this);

        add_comment("ctx to ecx");
        // sp+0 is the ctx argument pushed before the call. Nothing popped the arguments after the
        // call returned.
        X86InstructionSet.emit_mov(X86Register._ecx, sp_plus_0, this);
        X86InstructionSet.emit_mov(X86Register._ecx, ee_loc, this);
        X86InstructionSet.emit_mov(X86Register._ecx, exc_loc, this);
        add_comment("did an exception occur?");
        X86InstructionSet.emit_cmp(X86Register._ecx, MIRConstant.makeInt(0), this);
        // leave does not change the flags, so the cmp above still drives the jne. It also drops
        // the three pushed arguments and the saved ebp, which puts esp back at the return pc.
        X86InstructionSet.emit_leave(this);
        add_comment("jump if yes");
        X86InstructionSet.emit_jne(makeBranchTarget(except), this);
        add_comment("no, just return whatever our callee returned");
        X86InstructionSet.emit_ret(this);

        add_comment(except);

        add_comment("move the ctx to eax");
        // After leave the stack has its entry layout again, so ctx is at sp+4 and prev at sp+8.
        X86InstructionSet.emit_mov(X86Register._eax, sp_plus_4, this);
        add_comment("move the java frame to edx");
        X86InstructionSet.emit_mov(X86Register._edx, sp_plus_8, this);
        add_comment("ecx contains the exception object");
        add_comment("sp+0 (to be popped) contains the 'throw pc'");
        X86InstructionSet.emit_jmp(BranchTargetProxy.makeAbsoluteTarget("sjoezrt_dispatch_exception"),
                this);

    }

    /**
     * Fast path that allocates a short array inline from the new-space objmem. When the size
     * overflows or space runs short it jumps to sjoezfc_joezrt_newarray_sb2_punt with the stack
     * still as it was at entry.
     */
    protected void emit_joezrt_newarray_sb2() {
        MachineRegister[] preserves =
                {X86Register._eax, X86Register._ecx, X86Register._edx, X86Register._xmm0,
                        X86Register._xmm1, X86Register._xmm2, X86Register._xmm3, X86Register._xmm4,
                        X86Register._xmm5, X86Register._xmm6, X86Register._xmm7};
        MachineRegister[] no_preserves = new MachineRegister[]{};

        final MemoryLocation sp_plus_4 =
                new MemoryLocation(X86Register._esp, MIRConstant.makeInt(4));
        final MemoryLocation sp_plus_8 =
                new MemoryLocation(X86Register._esp, MIRConstant.makeInt(8));
        final MemoryLocation sp_plus_12 =
                new MemoryLocation(X86Register._esp, MIRConstant.makeInt(12));
        final MemoryLocation sp_plus_16 =
                new MemoryLocation(X86Register._esp, MIRConstant.makeInt(16));
        final MemoryLocation new_array_header_loc =
                new MemoryLocation(X86Register._eax, MIRConstant.makeInt(0));
        final MemoryLocation new_array_len_loc =
                new MemoryLocation(X86Register._eax, VMC_EOFARRAY_OFF_LEN);
        final MemoryLocation new_array_clint_num_loc =
                new MemoryLocation(X86Register._eax, VMC_JOE_ARRAY_OFF_CLINT_NUM);
        final MemoryLocation size_loc =
                new MemoryLocation((MachineRegister) null, X86Register._eax, VMC_EOSB2ARRAY_OFF_REF, 1, false);

        add_comment("\n     return-pc - %esp + 0\n" + "     ctx - %esp + 4\n" + "     prev - %esp + 8\n"
                + "     len - %esp + 12\n    ");

        X86InstructionSet.emit_mov(X86Register._eax, sp_plus_12, this);

        // len + VMC_EOSB2ARRAY_OFF_REF in a single operation
        X86InstructionSet.emit_lea(X86Register._ecx, size_loc, this);

        // punt if the computed size is less than the length
        X86InstructionSet.emit_cmp(X86Register._ecx, X86Register._eax, this);
        // jl is a signed test. If len + VMC_EOSB2ARRAY_OFF_REF wraps past the largest int, the sum
        // compares below len and the request goes to the slow path.
        X86InstructionSet.emit_jl(
                BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_sb2_punt"), this);

        // determine if we have enough room in the new space
        final MemoryLocation newspace_objmem_loc =
                new MemoryLocation(X86Register._eax, VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS
                        + (VMC_EOA_OBJMEM_NEW * VMC_EOA_OBJMEM_SIZE) - VMC_EOPTR_EOTAG_OTHERU);
        final MemoryLocation objmem_free_loc =
                new MemoryLocation(X86Register._edx, VMC_EOM_OBJMEM_OFF_FREE);
        final MemoryLocation objmem_limit_loc =
                new MemoryLocation(X86Register._edx, VMC_EOM_OBJMEM_OFF_LIMIT);
        add_comment("load ctx");
        X86InstructionSet.emit_mov(X86Register._eax, sp_plus_4, this);
        add_comment("load length into %ecx");
        X86InstructionSet.emit_mov(X86Register._ecx, X86Register._ecx, this);
        add_comment("load newmem into %edi");
        X86InstructionSet.emit_mov(X86Register._edx, newspace_objmem_loc, this);

        add_comment("roundup length");
        // Rounds the byte size up to a multiple of VMC_EOA_GRANULARITY. The -granularity mask only
        // works for a power of two; with 8, a size of 13 becomes 20 & ~7 = 16.
        emit_g_iadd(X86Register._ecx, MIRConstant.makeInt(VMC_EOA_GRANULARITY - 1));
        emit_g_iand(X86Register._ecx, MIRConstant.makeInt(-VMC_EOA_GRANULARITY));

        add_comment("load objmem limit into eax");
        X86InstructionSet.emit_mov(X86Register._eax, objmem_limit_loc, this);

        add_comment("%eax contains the amount of free space for allocation");
        X86InstructionSet.emit_sub(X86Register._eax, objmem_free_loc, this);

        // see if we have enough room
        add_comment("see if we have enough room");
        // ja compares unsigned, so only a rounded size larger than limit - free punts. An exact
        // fit is allocated.
        X86InstructionSet.emit_cmp(X86Register._ecx, X86Register._eax, this);
        X86InstructionSet.emit_ja(
                BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_sb2_punt"), this);

        add_comment("\n    we're good to go.  \n" + "    %edx now contains the object\n"
                + "    %ecx contains the length\n" + "   ");
        // The space is free, zero it out
        X86InstructionSet.emit_push(X86Register._edi, this);

        // Load the objmem free pointer into edi
        X86InstructionSet.emit_mov(X86Register._edi, objmem_free_loc, this);

        // subtract off the size of the header and write one dword at a time
        X86InstructionSet.emit_sub(X86Register._ecx,
                MIRConstant.makeInt(VMC_JOE_ARRAY_OFF_HASHVAL), this);
        // stosd has to walk upward from the end of the header, so the direction flag is cleared
        // first.
        X86InstructionSet.emit_cld(this);

        add_comment("number of iterations in ecx");
        // Turns the bytes after the header into a dword count. For example, a rounded size of 16
        // with VMC_JOE_ARRAY_OFF_HASHVAL at 8 gives 2 stores.
        X86InstructionSet.emit_sar(X86Register._ecx, MIRConstant.makeInt(2), this);

        // Advance EDI to just after the object header
        X86InstructionSet.emit_add(X86Register._edi,
                MIRConstant.makeInt(VMC_JOE_ARRAY_OFF_HASHVAL), this);
        add_comment("clear it out");
        X86InstructionSet.emit_mov(X86Register._eax, MIRConstant.makeInt(0), this);

        // clear it out
        X86InstructionSet.emit_rep(this);
        // rep stosd leaves edi just past the last cleared dword, at old free plus the rounded
        // size. That is the new free pointer saved below.
        X86InstructionSet.emit_stosd(this);

        add_comment("move returned object to eax");
        // eax can be reloaded only after rep stosd, because it held the zero being stored. It now
        // takes the old free pointer, which is the new object's address.
        X86InstructionSet.emit_mov(X86Register._eax, objmem_free_loc, this);

        add_comment("save new objmem_free");
        X86InstructionSet.emit_mov(objmem_free_loc, X86Register._edi, this);


        // Besides restoring edi, this pop returns esp to its entry value, so sp+12 is len again
        // for the reload.
        X86InstructionSet.emit_pop(X86Register._edi, this);

        // reload the length for storage
        X86InstructionSet.emit_mov(X86Register._ecx, sp_plus_12, this);

        // write the header
        X86InstructionSet.emit_mov(new_array_header_loc, MIRConstant
                .makeInt(VMC_EOHDR_MEMORY_NEW | VMC_EOSB2ARRAY_HDR_INIT), this);

        // write the length
        X86InstructionSet.emit_mov(new_array_len_loc, X86Register._ecx, this);

        // write the class number
        X86InstructionSet.emit_mov(new_array_clint_num_loc,
                MIRConstant.makeInt(VMC_JON_WKCN_ARRAY_OF_SHORT), this);

        // Return
        X86InstructionSet.emit_ret(this);
    }

    /**
     * Slow path for newarray_sb2, using the same sequence as the sb1 variant with the sb2 runtime
     * function slot. It expects the stack layout of the fast path's entry.
     */
    protected void emit_joezrt_newarray_sb2_punt() {
        MachineRegister[] preserves =
                {X86Register._eax, X86Register._ecx, X86Register._edx, X86Register._xmm0,
                        X86Register._xmm1, X86Register._xmm2, X86Register._xmm3, X86Register._xmm4,
                        X86Register._xmm5, X86Register._xmm6, X86Register._xmm7};
        MachineRegister[] no_preserves = new MachineRegister[]{};
        final MemoryLocation fnptr =
                new MemoryLocation(X86Register._eax,
                        VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMC_EOPTR_EOTAG_OTHERU
                                + (VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB2 * 4));

        final MemoryLocation sp_plus_0 =
                new MemoryLocation(X86Register._esp, MIRConstant.makeInt(0));
        final MemoryLocation sp_plus_4 =
                new MemoryLocation(X86Register._esp, MIRConstant.makeInt(4));
        final MemoryLocation sp_plus_8 =
                new MemoryLocation(X86Register._esp, MIRConstant.makeInt(8));
        final MemoryLocation sp_plus_12 =
                new MemoryLocation(X86Register._esp, MIRConstant.makeInt(12));
        final MemoryLocation sp_plus_16 =
                new MemoryLocation(X86Register._esp, MIRConstant.makeInt(16));
        final MemoryLocation ee_loc =
                new MemoryLocation(X86Register._ecx, VMC_EOCONTEXT_OFF_EE - VMC_EOPTR_EOTAG_OTHERU);
        final MemoryLocation exc_loc =
                new MemoryLocation(X86Register._ecx, VMC_JOE_EXEC_ENV_OFF_JAVA_EX
                        - VMC_EOPTR_EOTAG_OLD);
        final MIRLabel except = new MIRLabel("platgen_label_except");

        X86InstructionSet.emit_push(X86Register._ebp, this);
        X86InstructionSet.emit_mov(X86Register._ebp, X86Register._esp, this);

        add_comment("load ctx");
        X86InstructionSet.emit_mov(X86Register._eax, sp_plus_8, this);

        add_comment("push len arg");
        X86InstructionSet.emit_push(sp_plus_16, this);
        add_comment("push prev arg");
        X86InstructionSet.emit_push(sp_plus_16, this);
        add_comment("push ctx arg");
        X86InstructionSet.emit_push(X86Register._eax, this);
        X86InstructionSet.emit_call(fnptr, this);

        add_comment("ctx to ecx");
        X86InstructionSet.emit_mov(X86Register._ecx, sp_plus_0, this);
        X86InstructionSet.emit_mov(X86Register._ecx, ee_loc, this);
        X86InstructionSet.emit_mov(X86Register._ecx, exc_loc, this);
        add_comment("did an exception occur?");
        X86InstructionSet.emit_cmp(X86Register._ecx, MIRConstant.makeInt(0), this);
        X86InstructionSet.emit_leave(this);
        add_comment("jump if yes");
        X86InstructionSet.emit_jne(makeBranchTarget(except), this);
        add_comment("no, just return whatever our callee returned");
        X86InstructionSet.emit_ret(this);

        add_comment(except);

        add_comment("move the ctx to eax");
        X86InstructionSet.emit_mov(X86Register._eax, sp_plus_4, this);
        add_comment("move the java frame to edx");
        X86InstructionSet.emit_mov(X86Register._edx, sp_plus_8, this);
        add_comment("ecx contains the exception object");
        add_comment("sp+0 (to be popped) contains the 'throw pc'");
        X86InstructionSet.emit_jmp(BranchTargetProxy.makeAbsoluteTarget("sjoezrt_dispatch_exception"),
                this);
    }

}
