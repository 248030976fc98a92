package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.Lambda;
import oracle.aurora.zephyr.vm.VMConstants;

public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * Maps a runtime function index to a position in _fastcallRegUses. It is only read here, and
     * fastcallRegisterUses depends on it being filled before the first call.
     */
    protected static int[] _fcIndexToImpldIndexMap;

    protected void emit_joezrt_monitorexit() {
        MachineRegister out_regs_[] = {
            X86RegFileInfo.X86Register._eax,
            X86RegFileInfo.X86Register._ecx,
            X86RegFileInfo.X86Register._edx,
            X86RegFileInfo.X86Register._xmm0,
            X86RegFileInfo.X86Register._xmm1,
            X86RegFileInfo.X86Register._xmm2,
            X86RegFileInfo.X86Register._xmm3,
            X86RegFileInfo.X86Register._xmm4,
            X86RegFileInfo.X86Register._xmm5,
            X86RegFileInfo.X86Register._xmm6,
            X86RegFileInfo.X86Register._xmm7
        };
        MachineRegister clobbers_[] = new MachineRegister[0];

        MIRLabel loop_start = new MIRLabel("platgen_label_loop_start");
        MIRLabel loop_done = new MIRLabel("platgen_label_loop_done");
        MIRLabel punt = new MIRLabel("platgen_label_punt");

        MemoryLocation sp_plus_0 = new MemoryLocation(X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(0));
        MemoryLocation sp_plus_4 = new MemoryLocation(X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(4));
        MemoryLocation sp_plus_8 = new MemoryLocation(X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(8));
        MemoryLocation sp_plus_12 = new MemoryLocation(X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(12));
        MemoryLocation sp_plus_16 = new MemoryLocation(X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(16));

        //set up some memory locations for our use
        MemoryLocation obj_hdr_loc =
            new MemoryLocation(X86RegFileInfo.X86Register._eax, MIRConstant.makeInt(0));
        // The displacements subtract the pointer tag, so base plus displacement lands on the field
        // while the register still holds the tagged pointer. ctx carries the OTHERU tag, and ee
        // carries the OLD tag.
        MemoryLocation ee_loc =
            new MemoryLocation(X86RegFileInfo.X86Register._eax,
                               VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
        MemoryLocation idx_loc =
            new MemoryLocation(X86RegFileInfo.X86Register._ecx,
                               VMConstants.VMC_JOE_EXEC_ENV_OFF_MON_ARRAY_IDX - VMConstants.VMC_EOPTR_EOTAG_OLD);
        // slots[%edx] inside ee (%ecx). The compares use it after %edx has been decremented, so
        // they address the entry just below the stored index.
        MemoryLocation mon_array_slots_loc =
            new MemoryLocation(X86RegFileInfo.X86Register._ecx,
                               X86RegFileInfo.X86Register._edx, //idx
                               VMConstants.VMC_JOE_EXEC_ENV_OFF_MON_ARRAY_SLOTS - VMConstants.VMC_EOPTR_EOTAG_OLD,
                               2);
        // This is a slot in the ctx function table: the table offset plus the monitorexit index
        // times the word size.
        MemoryLocation joezrt_monitorexit_fnptr =
            new MemoryLocation(X86RegFileInfo.X86Register._eax,
                               VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                               + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_MONITOREXIT * _frame.wordsize());
        MemoryLocation ee_loc_ecx =
            new MemoryLocation(X86RegFileInfo.X86Register._ecx,
                               VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
        MemoryLocation exc_loc =
            new MemoryLocation(X86RegFileInfo.X86Register._ecx,
                               VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX - VMConstants.VMC_EOPTR_EOTAG_OLD);

        MIRLabel except = new MIRLabel("platgen_label_except"); //exception path

        add_comment("make room for some scratch space we will use");
        // Reserve one word of scratch below the return address. Every %esp offset used below
        // assumes this slot, so the argument layout becomes: return pc at +4, ctx at +8, prev
        // frame at +12, obj at +16.
        emit_g_psub(X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(4));

        add_comment("\n     scratch - %esp + 0\n     return-pc - %esp + 4\n     ctx - %esp + 8\n     prev frame - %esp + 12\n     obj - %esp + 16\n    ");

        //extract the args from the stack into registers
        add_comment("load ctx");
        add_comment("load ctx");
        // %eax holds ctx only long enough to fetch ee into %ecx. It is then overwritten with obj,
        // while ee stays in %ecx for the rest of the fast path.
        emit_g_pmove(X86RegFileInfo.X86Register._eax, sp_plus_8);
        add_comment("load ee into %ecx ");
        emit_g_pmove(X86RegFileInfo.X86Register._ecx, ee_loc);
        add_comment("load idx into %edx");
        emit_g_imove(X86RegFileInfo.X86Register._edx, idx_loc);
        add_comment("load obj into eax");
        emit_g_pmove(X86RegFileInfo.X86Register._eax, sp_plus_16);
        add_comment("see if the idx is ok");

        //check for index 0
        X86InstructionSet.emit_cmp(X86RegFileInfo.X86Register._edx, MIRConstant.makeInt(0), this);
        // An index of 0 means no monitor entries are recorded, so the fast path cannot apply.
        X86InstructionSet.emit_je(makeBranchTarget(punt), this); //jmp to punt routine if index is 0

        //subtract idx by 1
        X86InstructionSet.emit_dec(X86RegFileInfo.X86Register._edx, this);

        add_comment("see if slots[idx] is obj");
        // The fast path only handles the case where the top entry, slots[idx-1], is obj itself.
        // Any other case goes to the runtime.
        X86InstructionSet.emit_cmp(mon_array_slots_loc, X86RegFileInfo.X86Register._eax, this);

        //jmp to punt if slots[idx] != obj
        X86InstructionSet.emit_jne(makeBranchTarget(punt), this);

        add_comment("see if the bits are right");
        //load obj header
        emit_g_pand(X86RegFileInfo.X86Register._eax, MIRConstant.makeInt(-8)); //mask off the lower three bits
        emit_g_imove(X86RegFileInfo.X86Register._eax, obj_hdr_loc);
        X86InstructionSet.emit_and(X86RegFileInfo.X86Register._eax,
                                   MIRConstant.makeInt(VMConstants.VMC_EOHDR_IN_HASH), this);
        // If the header bit says the monitor lives in the hash, the fast path cannot handle it.
        X86InstructionSet.emit_jnz(makeBranchTarget(punt), this); //if should be in hash, punt

        add_comment("\n    FASTPATH case\n   ");
        add_comment("   ee__->joe_exec_env_mon_array_idx = array_idx;");
        // Storing the decremented index pops the top entry. This must happen before the loop,
        // because the loop keeps decrementing %edx.
        emit_g_imove(idx_loc, X86RegFileInfo.X86Register._edx);
        add_comment("   while(array_idx-- && slots[array_idx] != monitor_id);");
        //load the original obj into eax
        emit_g_pmove(X86RegFileInfo.X86Register._eax, sp_plus_16);

        // Search the remaining entries for another slot holding obj. Finding one means obj is
        // still held further down, so the routine returns without touching the header.
        add_comment(loop_start);
        //while (array_idx-- && slots[array_idx] != monitor_id)
        //check index != 0
        X86InstructionSet.emit_cmp(X86RegFileInfo.X86Register._edx, MIRConstant.makeInt(0), this);
        // Reaching 0 means no remaining entry holds obj. For example, with idx 3 and obj only at
        // slots[2], the stored index becomes 2 and the loop scans slots[1] and slots[0] before
        // falling through.
        X86InstructionSet.emit_je(makeBranchTarget(loop_done), this);

        X86InstructionSet.emit_dec(X86RegFileInfo.X86Register._edx, this); //array_idx--
        X86InstructionSet.emit_cmp(mon_array_slots_loc, X86RegFileInfo.X86Register._eax, this);
        X86InstructionSet.emit_jne(makeBranchTarget(loop_start), this);

        //remove our scratch space
        X86InstructionSet.emit_add(X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(4), this);
        // The scratch word is released first so that ret pops the real return pc.
        X86InstructionSet.emit_ret(this);

        // This was the last hold on obj, so the entered bit in its header is cleared.
        add_comment(loop_done);
        add_comment("clear the EOHDR_ENTERED header bit");
        //clear the ehdr bit
        emit_g_pand(X86RegFileInfo.X86Register._eax, MIRConstant.makeInt(-8)); //mask off the lower three bits
        // The header bits are cleared in memory through the untagged address in %eax. The other
        // header bits are kept.
        emit_g_iand(obj_hdr_loc, MIRConstant.makeInt(~VMConstants.VMC_EOHDR_ENTERED));

        //remove our scratch space
        X86InstructionSet.emit_add(X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(4), this);
        X86InstructionSet.emit_ret(this);

        add_comment("\n    SLOWPATH case\n   ");

        add_comment(punt);
        //load ctx
        add_comment("load ctx");
        emit_g_pmove(X86RegFileInfo.X86Register._eax, sp_plus_8);
        // The scratch slot saves %ebp across the runtime call, and the pop after the call restores
        // it from the same slot.
        X86InstructionSet.emit_mov(sp_plus_0, X86RegFileInfo.X86Register._ebp, this); //save ebp
        X86InstructionSet.emit_push(sp_plus_16, this); //push obj
        // After the first push, %esp has moved down by 4, so the same sp_plus_16 now reads the
        // word that was at +12, the prev frame. The runtime therefore receives ctx, prev frame and
        // obj, in that order from %esp.
        X86InstructionSet.emit_push(sp_plus_16, this); //push prev frame
        X86InstructionSet.emit_push(X86RegFileInfo.X86Register._eax, this); //push ctx
        X86InstructionSet.emit_call(joezrt_monitorexit_fnptr, this);
        // Right after the call, %esp+0 still holds the pushed ctx. %ecx is used here so that %eax
        // keeps the runtime's return value.
        emit_g_pmove(X86RegFileInfo.X86Register._ecx, sp_plus_0); //get back the pushed ctx
        X86InstructionSet.emit_add(X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(12), this); //pop off args
        // Popping %ebp from the scratch slot also releases that slot, leaving the return pc at
        // %esp+0 again.
        X86InstructionSet.emit_pop(X86RegFileInfo.X86Register._ebp, this); //restore ebp
        //now return whatever the routine returned if no exceptions were generated
        emit_g_pmove(X86RegFileInfo.X86Register._ecx, ee_loc_ecx);
        // This reads the pending Java exception from ee. %ecx is 0 when none was raised, and
        // otherwise it holds the exception object for the dispatch below.
        emit_g_pmove(X86RegFileInfo.X86Register._ecx, exc_loc);

        add_comment("did an exception occur?");
        X86InstructionSet.emit_cmp(X86RegFileInfo.X86Register._ecx, MIRConstant.makeInt(0), this);
        add_comment("jump if yes");
        X86InstructionSet.emit_jne(makeBranchTarget(except), this);

        add_comment("no, just return whatever our callee returned");
        // %eax is left as the runtime call set it.
        X86InstructionSet.emit_ret(this);

        add_comment(except);
        add_comment("move the ctx to eax");
        // With the scratch slot gone, ctx is back at +4 and the prev frame at +8. These are the
        // original argument offsets.
        X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax, sp_plus_4, this);
        add_comment("move the java frame to edx");
        X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._edx, sp_plus_8, this);
        add_comment("ecx contains the exception object");
        add_comment("sp+0 (to be popped) contains the 'throw pc'");

        // A jump rather than a call, so the dispatcher finds the return pc at %esp+0 and uses it
        // as the throw pc.
        X86InstructionSet.emit_jmp(BranchTargetProxy.makeAbsoluteTarget("sjoezrt_dispatch_exception"), this);
    }

    /**
     * The indices accepted here must be the same set that fastcallFCIndices lists.
     */
    @Override
    protected boolean isFastcallDefined(int fnIndex)
    {
        if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOE_OBJ_NEW_NON_FINALIZABLE)
            return true;
        if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB1)
            return true;
        if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB2)
            return true;
        if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB4)
            return true;
        if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB8)
            return true;
        if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_FLOAT)
            return true;
        if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_DOUBLE)
            return true;
        if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_CHAR)
            return true;
        if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_BOOLEAN)
            return true;
        if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_REF)
            return true;
        if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_MONITORENTER)
            return true;
        if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_MONITOREXIT)
            return true;
        return false;
    }

    @Override
    protected Lambda.BooleanLambda [] fastcallLambdas()
    {
        // These are pairs of fast routine and punt routine, except for monitorenter and
        // monitorexit, which have no punt entry. The order must match fastcallLambdaNames entry
        // for entry (22 entries).
        Lambda.BooleanLambda [] list = {
            new Lambda.BooleanLambda() {
                public boolean apply (Object obj)
                {
                    X86AbstractMIR2LIRConverter m2lConverter = (X86AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joe_obj_new_non_finalizable();
                    return true;
                }
            }
            ,
            new Lambda.BooleanLambda() {
                public boolean apply (Object obj)
                {
                    X86AbstractMIR2LIRConverter m2lConverter = (X86AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joe_obj_new_non_finalizable_punt();
                    return true;
                }
            }
            ,
            new Lambda.BooleanLambda() {
                public boolean apply (Object obj)
                {
                    X86AbstractMIR2LIRConverter m2lConverter = (X86AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_sb1();
                    return true;
                }
            }
            ,
            new Lambda.BooleanLambda() {
                public boolean apply (Object obj)
                {
                    X86AbstractMIR2LIRConverter m2lConverter = (X86AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_sb1_punt();
                    return true;
                }
            }
            ,
            new Lambda.BooleanLambda() {
                public boolean apply (Object obj)
                {
                    X86AbstractMIR2LIRConverter m2lConverter = (X86AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_sb2();
                    return true;
                }
            }
            ,
            new Lambda.BooleanLambda() {
                public boolean apply (Object obj)
                {
                    X86AbstractMIR2LIRConverter m2lConverter = (X86AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_sb2_punt();
                    return true;
                }
            }
            ,
            new Lambda.BooleanLambda() {
                public boolean apply (Object obj)
                {
                    X86AbstractMIR2LIRConverter m2lConverter = (X86AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_sb4();
                    return true;
                }
            }
            ,
            new Lambda.BooleanLambda() {
                public boolean apply (Object obj)
                {
                    X86AbstractMIR2LIRConverter m2lConverter = (X86AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_sb4_punt();
                    return true;
                }
            }
            ,
            new Lambda.BooleanLambda() {
                public boolean apply (Object obj)
                {
                    X86AbstractMIR2LIRConverter m2lConverter = (X86AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_sb8();
                    return true;
                }
            }
            ,
            new Lambda.BooleanLambda() {
                public boolean apply (Object obj)
                {
                    X86AbstractMIR2LIRConverter m2lConverter = (X86AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_sb8_punt();
                    return true;
                }
            }
            ,
            new Lambda.BooleanLambda() {
                public boolean apply (Object obj)
                {
                    X86AbstractMIR2LIRConverter m2lConverter = (X86AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_float();
                    return true;
                }
            }
            ,
            new Lambda.BooleanLambda() {
                public boolean apply (Object obj)
                {
                    X86AbstractMIR2LIRConverter m2lConverter = (X86AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_float_punt();
                    return true;
                }
            }
            ,
            new Lambda.BooleanLambda() {
                public boolean apply (Object obj)
                {
                    X86AbstractMIR2LIRConverter m2lConverter = (X86AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_double();
                    return true;
                }
            }
            ,
            new Lambda.BooleanLambda() {
                public boolean apply (Object obj)
                {
                    X86AbstractMIR2LIRConverter m2lConverter = (X86AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_double_punt();
                    return true;
                }
            }
            ,
            new Lambda.BooleanLambda() {
                public boolean apply (Object obj)
                {
                    X86AbstractMIR2LIRConverter m2lConverter = (X86AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_char();
                    return true;
                }
            }
            ,
            new Lambda.BooleanLambda() {
                public boolean apply (Object obj)
                {
                    X86AbstractMIR2LIRConverter m2lConverter = (X86AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_char_punt();
                    return true;
                }
            }
            ,
            new Lambda.BooleanLambda() {
                public boolean apply (Object obj)
                {
                    X86AbstractMIR2LIRConverter m2lConverter = (X86AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_boolean();
                    return true;
                }
            }
            ,
            new Lambda.BooleanLambda() {
                public boolean apply (Object obj)
                {
                    X86AbstractMIR2LIRConverter m2lConverter = (X86AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_boolean_punt();
                    return true;
                }
            }
            ,
            new Lambda.BooleanLambda() {
                public boolean apply (Object obj)
                {
                    X86AbstractMIR2LIRConverter m2lConverter = (X86AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_ref();
                    return true;
                }
            }
            ,
            new Lambda.BooleanLambda() {
                public boolean apply (Object obj)
                {
                    X86AbstractMIR2LIRConverter m2lConverter = (X86AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_ref_punt();
                    return true;
                }
            }
            ,
            new Lambda.BooleanLambda() {
                public boolean apply (Object obj)
                {
                    X86AbstractMIR2LIRConverter m2lConverter = (X86AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_monitorenter();
                    return true;
                }
            }
            ,
            new Lambda.BooleanLambda() {
                public boolean apply (Object obj)
                {
                    X86AbstractMIR2LIRConverter m2lConverter = (X86AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_monitorexit();
                    return true;
                }
            }
            ,
        };

        return list;
    }

    @Override
    protected int[] fastcallFCIndices()
    {
        // The order matches fastcallNames, one index per fastcall (12 entries).
        int [] list = {
            VMConstants.VMC_JOEZ_FN_INDEX_JOE_OBJ_NEW_NON_FINALIZABLE ,
            VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB1 ,
            VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB2 ,
            VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB4 ,
            VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB8 ,
            VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_FLOAT ,
            VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_DOUBLE ,
            VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_CHAR ,
            VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_BOOLEAN ,
            VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_REF ,
            VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_MONITORENTER ,
            VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_MONITOREXIT 
        };

        return list;
    }

    /**
     * fcIndex is the runtime function index, not a position in _fastcallRegUses.
     * _fcIndexToImpldIndexMap translates it, so the map must have an entry for every index passed
     * in.
     */
    @Override
    protected BitSet fastcallRegisterUses(int fcIndex)
    {
        return _fastcallRegUses[_fcIndexToImpldIndexMap[fcIndex]];
    }

    @Override
    protected String[] fastcallLambdaNames()
    {
        String[] list = {
            "joe_obj_new_non_finalizable",
            "joe_obj_new_non_finalizable_punt",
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
            "joezrt_newarray_char",
            "joezrt_newarray_char_punt",
            "joezrt_newarray_boolean",
            "joezrt_newarray_boolean_punt",
            "joezrt_newarray_ref",
            "joezrt_newarray_ref_punt",
            "joezrt_monitorenter",
            "joezrt_monitorexit"
        };
        return list;
    }

    @Override
    protected String[] fastcallNames()
    {
        String[] list = {
            "joe_obj_new_non_finalizable",
            "joezrt_newarray_sb1",
            "joezrt_newarray_sb2",
            "joezrt_newarray_sb4",
            "joezrt_newarray_sb8",
            "joezrt_newarray_float",
            "joezrt_newarray_double",
            "joezrt_newarray_char",
            "joezrt_newarray_boolean",
            "joezrt_newarray_ref",
            "joezrt_monitorenter",
            "joezrt_monitorexit"
        };
        return list;
    }

    @Override
    protected int tableSwitchThreshold() {
        return TABLE_SWITCH_THRESHOLD;
    }

    /**
     * One register-use set for each of the 12 fastcalls listed in fastcallNames.
     */
    private static BitSet[] _fastcallRegUses = new BitSet[12];
    /**
     * The value that tableSwitchThreshold reports for this backend.
     */
    private static final int TABLE_SWITCH_THRESHOLD = 4;
}
