package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRFrameCleanupProxy;
import oracle.aurora.zephyr.lir.LIRFrameSetupProxy;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.vm.VMConstants;

public abstract class IA64AbstractMIR2LIRConverter
    extends GenericMIR2LIRConverter
{

    /**
     * Emits the trap routine for joezrt_newarray_double_punt: saves the register
     * state, calls through the runtime function table, checks for a pending
     * exception and either returns or jumps to the exception dispatcher.
     */
    protected void emit_joezrt_newarray_double_punt()
    {
        // r8 first holds the address of the runtime entry, then receives the call's result, which
        // is returned unchanged on the no-exception path.
        IA64RegFileInfo.IA64Register exclass = IA64RegFileInfo.IA64Register._r8;	// returned from the runtime
        // r9 is reused three times: the EE pointer, then the address of its exception slot, then
        // the exception value itself.
        IA64RegFileInfo.IA64Register tmp_ee = IA64RegFileInfo.IA64Register._r9;
        // Registers passed as the preserve set to the fastcall frame setup; the frame cleanup
        // below is paired with this setup.
        MachineRegister[] preserves_ =
        {
            IA64RegFileInfo.IA64Register._r2, IA64RegFileInfo.IA64Register._r8, IA64RegFileInfo.IA64Register._r9, IA64RegFileInfo.IA64Register._r10, IA64RegFileInfo.IA64Register._r11, IA64RegFileInfo.IA64Register._r14, IA64RegFileInfo.IA64Register._r15, IA64RegFileInfo.IA64Register._r16, IA64RegFileInfo.IA64Register._r17, IA64RegFileInfo.IA64Register._p13, IA64RegFileInfo.IA64Register._p14, IA64RegFileInfo.IA64Register._p15, IA64RegFileInfo.IA64Register._in0, IA64RegFileInfo.IA64Register._in1, IA64RegFileInfo.IA64Register._in2,
            IA64RegFileInfo.IA64Register._r29, IA64RegFileInfo.IA64Register._r30, IA64RegFileInfo.IA64Register._r31,
            IA64RegFileInfo.IA64Register._f36,
            IA64RegFileInfo.IA64Register._f37,
            IA64RegFileInfo.IA64Register._f38,
            IA64RegFileInfo.IA64Register._f39,
            IA64RegFileInfo.IA64Register._f40,
            IA64RegFileInfo.IA64Register._f41,
            IA64RegFileInfo.IA64Register._f42,
            IA64RegFileInfo.IA64Register._f43,
            IA64RegFileInfo.IA64Register._f44,
            IA64RegFileInfo.IA64Register._f45,
            IA64RegFileInfo.IA64Register._f46,
            IA64RegFileInfo.IA64Register._f47,
            IA64RegFileInfo.IA64Register._f48,
            IA64RegFileInfo.IA64Register._f49,
            IA64RegFileInfo.IA64Register._f50,
            IA64RegFileInfo.IA64Register._f51,
            IA64RegFileInfo.IA64Register._f52,
            IA64RegFileInfo.IA64Register._f53,
            IA64RegFileInfo.IA64Register._f54,
            IA64RegFileInfo.IA64Register._f55,
            IA64RegFileInfo.IA64Register._f56,
            IA64RegFileInfo.IA64Register._f57,
            IA64RegFileInfo.IA64Register._f58,
            IA64RegFileInfo.IA64Register._f59,
            IA64RegFileInfo.IA64Register._f60,
            IA64RegFileInfo.IA64Register._f61,
            IA64RegFileInfo.IA64Register._f62,
            IA64RegFileInfo.IA64Register._f63,
            IA64RegFileInfo.IA64Register._f64,
            IA64RegFileInfo.IA64Register._f65,
            IA64RegFileInfo.IA64Register._f66,
            IA64RegFileInfo.IA64Register._f67,
            IA64RegFileInfo.IA64Register._f68,
            IA64RegFileInfo.IA64Register._f69,
            IA64RegFileInfo.IA64Register._f70,
            IA64RegFileInfo.IA64Register._f71,
            IA64RegFileInfo.IA64Register._f72,
            IA64RegFileInfo.IA64Register._f73,
            IA64RegFileInfo.IA64Register._f74,
            IA64RegFileInfo.IA64Register._f75,
            IA64RegFileInfo.IA64Register._f76,
            IA64RegFileInfo.IA64Register._f77,
            IA64RegFileInfo.IA64Register._f78,
            IA64RegFileInfo.IA64Register._f79,
            IA64RegFileInfo.IA64Register._f80,
            IA64RegFileInfo.IA64Register._f81,
            IA64RegFileInfo.IA64Register._f82,
            IA64RegFileInfo.IA64Register._f83,
            IA64RegFileInfo.IA64Register._f84,
            IA64RegFileInfo.IA64Register._f85,
            IA64RegFileInfo.IA64Register._f86,
            IA64RegFileInfo.IA64Register._f87,
            IA64RegFileInfo.IA64Register._f88,
            IA64RegFileInfo.IA64Register._f89,
            IA64RegFileInfo.IA64Register._f90,
            IA64RegFileInfo.IA64Register._f91,
            IA64RegFileInfo.IA64Register._f92,
            IA64RegFileInfo.IA64Register._f93,
            IA64RegFileInfo.IA64Register._f94,
            IA64RegFileInfo.IA64Register._f95,
            IA64RegFileInfo.IA64Register._f96,
            IA64RegFileInfo.IA64Register._f97,
            IA64RegFileInfo.IA64Register._f98,
            IA64RegFileInfo.IA64Register._f99,
            IA64RegFileInfo.IA64Register._f100,
            IA64RegFileInfo.IA64Register._f101,
            IA64RegFileInfo.IA64Register._f102,
            IA64RegFileInfo.IA64Register._f103,
            IA64RegFileInfo.IA64Register._f104,
            IA64RegFileInfo.IA64Register._f105,
            IA64RegFileInfo.IA64Register._f106,
            IA64RegFileInfo.IA64Register._f107,
            IA64RegFileInfo.IA64Register._f108,
            IA64RegFileInfo.IA64Register._f109,
            IA64RegFileInfo.IA64Register._f110,
            IA64RegFileInfo.IA64Register._f111,
            IA64RegFileInfo.IA64Register._f112,
            IA64RegFileInfo.IA64Register._f113,
            IA64RegFileInfo.IA64Register._f114,
            IA64RegFileInfo.IA64Register._f115,
            IA64RegFileInfo.IA64Register._f116,
            IA64RegFileInfo.IA64Register._f117,
            IA64RegFileInfo.IA64Register._f118,
            IA64RegFileInfo.IA64Register._f119,
            IA64RegFileInfo.IA64Register._f120,
            IA64RegFileInfo.IA64Register._f121,
            IA64RegFileInfo.IA64Register._f122,
            IA64RegFileInfo.IA64Register._f123,
            IA64RegFileInfo.IA64Register._f124,
            IA64RegFileInfo.IA64Register._f125,
            IA64RegFileInfo.IA64Register._f126
        };

        MachineRegister[] noPreserves_ = new MachineRegister[0];
        // The slot address is the tagged context pointer in in0 minus its tag, plus the table
        // offset, plus 8 bytes per entry. For example, an index of 3 lands 24 bytes past the start
        // of the table.
        MemoryLocation fnptr = new MemoryLocation(
                IA64RegFileInfo.IA64Register._in0,
                VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                            VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_DOUBLE * 8);
        // A zero displacement is used because each ld8 here reads from an address already formed
        // by the preceding add.
        MemoryLocation r8_plus_0 = new MemoryLocation(
                IA64RegFileInfo.IA64Register._r8,
                MIRConstant.makeInt(0));
        MemoryLocation r9_plus_0 = new MemoryLocation(
                IA64RegFileInfo.IA64Register._r9,
                MIRConstant.makeInt(0));
        MemoryLocation ee_loc = new MemoryLocation(
                IA64RegFileInfo.IA64Register._in0,
                VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
        // Only this location's offset is used. It is added to the EE pointer in r9, so the base
        // register named here never reaches the emitted code. This offset removes the OLD tag
        // rather than the OTHERU tag.
        MemoryLocation exc_loc = new MemoryLocation(
                IA64RegFileInfo.IA64Register._in3,
                VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX - VMConstants.VMC_EOPTR_EOTAG_OLD);

        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));

        /* Load the runtime function's address from the function table */
        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, exclass, fnptr.offset(), IA64RegFileInfo.IA64Register._in0, this);
        // The address is formed by an add and then loaded through r8+0, so r8 is overwritten with
        // the entry's contents.
        IA64InstructionSet.emit_ld8(IA64RegFileInfo.IA64Register._p0, exclass, r8_plus_0, this);

        /* Perform a calling sequence */
        emit_g_pcall(
            exclass,
            new LIRRhs[]{IA64RegFileInfo.IA64Register._in0, IA64RegFileInfo.IA64Register._in1, IA64RegFileInfo.IA64Register._in2},
            exclass);

        /* Get a pointer to the EE */
        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, tmp_ee, ee_loc.offset(), IA64RegFileInfo.IA64Register._in0, this);
        // Replaces the slot address in r9 with the EE pointer stored in the context.
        IA64InstructionSet.emit_ld8(IA64RegFileInfo.IA64Register._p0, tmp_ee, r9_plus_0, this);

        /* Get into the exception location */
        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, tmp_ee, exc_loc.offset(), tmp_ee, this);

        add_comment("get possible exception in in2");

        // After this load, r9 holds the pending exception; the comparison below treats zero as no
        // exception.
        IA64InstructionSet.emit_ld8(
            IA64RegFileInfo.IA64Register._p0,
            tmp_ee,
            r9_plus_0, this);

        emit(LIRFrameCleanupProxy.makeFastcall(true));

        add_comment("did an exception occur?");

        /* pt is the predicate true if no exception occurred */
        /* pf is the predicate true if an exception did occur */
        IA64RegFileInfo.IA64Register pt = IA64RegFileInfo.IA64Register._p7;
        IA64RegFileInfo.IA64Register pf = IA64RegFileInfo.IA64Register._p6;
        // p7 is set when r9 equals zero and p6 otherwise, so exactly one of the two exits below is
        // taken.
        IA64InstructionSet.emit_cmp_eq(IA64RegFileInfo.IA64Register._p0, pt, pf, MIRConstant.makeInt(0), tmp_ee, this);

        add_comment("move the ctx to r29");
        // These three moves are unpredicated and run on both paths. They leave r8 untouched, so
        // the returned value is unaffected.
        IA64InstructionSet.emit_mov(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r29, IA64RegFileInfo.IA64Register._in0, this);

        add_comment("move the prev java frame ptr to r31");
        IA64InstructionSet.emit_mov(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r31, IA64RegFileInfo.IA64Register._in1, this);

        add_comment("move the exception to r30");
        IA64InstructionSet.emit_mov(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r30, tmp_ee, this);

        add_comment("just return whatever our callee returned if no exception");

        // Taken only under p7; b0 still holds the caller's return address.
        IA64InstructionSet.emit_br_ret_dptk(pt, IA64RegFileInfo.IA64Register._b0, this);

        add_comment("jump to exception dispatcher if an exception occurred");
        IA64RegFileInfo.IA64Register ctx = IA64RegFileInfo.IA64Register._r29;
        IA64RegFileInfo.IA64Register poez_xl = IA64RegFileInfo.IA64Register._r14;
        // Built on r29, the copy of the context made above. The entry stride here is the frame
        // word size: with 8-byte words, index n is 8n bytes into the table.
        MemoryLocation disp_exc_loc = new MemoryLocation(
                ctx,
                VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION * _frame.wordsize());
        MemoryLocation r14_plus_0 = new MemoryLocation(
                poez_xl,
                MIRConstant.makeInt(0));
        // The label is passed as the hint target to the move into b6 and is placed right after
        // that move.
        MIRLabel br = new MIRLabel("platgen_label_br");

        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,                // no predicate
                    poez_xl,
                    disp_exc_loc.offset(),
                    ctx,                            // base is the EOCONTEXT pointer
                    this);

        IA64InstructionSet.emit_ld8(
            IA64RegFileInfo.IA64Register._p0,               // no predicate
            poez_xl,                    // dest
            r14_plus_0, this);

        /* preloads the branch register for the dispatch exception */
        IA64InstructionSet.emit_mov_to_br(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._b6, poez_xl, makeBranchTarget(br), this);
        add_comment(br);

        // Predicated on p0, so this branch is unconditional. It is reached only when the
        // predicated return above was not taken.
        IA64InstructionSet.emit_br_cond_sptk(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._b6, this);
    }

}
