package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.sparc64.Sparc64RegFileInfo.Sparc64Register;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Lambda;
import oracle.aurora.zephyr.vm.VMConstants;

/**
 * Emits the Sparc64 interpreter callbacks that turn a JIT-convention call into a call to
 * joe_jit_<ret_type>_trampoline. Only the void variant's body appears in this class.
 */
public abstract class Sparc64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{
  @Override
  protected Lambda.BooleanLambda[] callbackLambdas() {
    // This array, callbackNames and callbackComments list the same six callbacks in the same
    // order. Keep the three aligned by position when adding or reordering one.
    return new Lambda.BooleanLambda[] {
                                       (Lambda.BooleanLambda) new Lambda.BooleanLambda () { public boolean apply (Object obj) { 
                                          Sparc64AbstractMIR2LIRConverter m2lConverter = (Sparc64AbstractMIR2LIRConverter) obj;
                                          m2lConverter.emit_sjoe_jit_class_callback();                                                                                           
                                          return true;                                                                                                               }},                 
                                       (Lambda.BooleanLambda) new Lambda.BooleanLambda () { public boolean apply (Object obj) { 
                                         Sparc64AbstractMIR2LIRConverter m2lConverter = (Sparc64AbstractMIR2LIRConverter) obj;
                                         m2lConverter.emit_sjoe_jit_float_callback();                                                                                           
                                         return true;                                                                                                                 }},                
                                       (Lambda.BooleanLambda) new Lambda.BooleanLambda () { public boolean apply (Object obj) { 
                                         Sparc64AbstractMIR2LIRConverter m2lConverter = (Sparc64AbstractMIR2LIRConverter) obj;
                                         m2lConverter.emit_sjoe_jit_double_callback();                                                                                          
                                         return true;                                                                                                                }},                 
                                       (Lambda.BooleanLambda) new Lambda.BooleanLambda () { public boolean apply (Object obj) { 
                                         Sparc64AbstractMIR2LIRConverter m2lConverter = (Sparc64AbstractMIR2LIRConverter) obj;
                                         m2lConverter.emit_sjoe_jit_int_callback();                                                                                             
                                         return true;                                                                                                                }},                 
                                       (Lambda.BooleanLambda) new Lambda.BooleanLambda () { public boolean apply (Object obj) { 
                                         Sparc64AbstractMIR2LIRConverter m2lConverter = (Sparc64AbstractMIR2LIRConverter) obj;
                                         m2lConverter.emit_sjoe_jit_long_callback();                                                                                            
                                         return true;                                                                                                               }},                  
                                       (Lambda.BooleanLambda) new Lambda.BooleanLambda () { public boolean apply (Object obj) { 
                                         Sparc64AbstractMIR2LIRConverter m2lConverter = (Sparc64AbstractMIR2LIRConverter) obj;
                                         m2lConverter.emit_sjoe_jit_void_callback();                                                                                            
                                         return true;                                                                                                               }}
    };
  }

  @Override
  protected String[] callbackNames() {
    return new String[] { "sjoe_jit_class_callback", 
                          "sjoe_jit_float_callback",
                          "sjoe_jit_double_callback",
                          "sjoe_jit_int_callback",
                          "sjoe_jit_long_callback",
                          "sjoe_jit_void_callback"
    };
  }

  @Override
  protected String[] callbackComments() {
    return new String[] { "\n   sjoe_jit_class_callback\n \n   Interpreter callback function for methods that return a class\n   (or an equivalent type in the platform calling convention).\n   ", 
                          "\n   sjoe_jit_float_callback\n \n   Interpreter callback function for methods that return a float\n   (or an equivalent type in the platform calling convention).\n   ",
                          "\n   sjoe_jit_double_callback\n \n   Interpreter callback function for methods that return a double\n   (or an equivalent type in the platform calling convention).\n   ",
                          "\n   sjoe_jit_int_callback\n \n   Interpreter callback function for methods that return a int\n   (or an equivalent type in the platform calling convention).\n   ",
                          "\n   sjoe_jit_long_callback\n \n   Interpreter callback function for methods that return a long\n   (or an equivalent type in the platform calling convention).\n   ",
                          "\n   sjoe_jit_void_callback\n \n   Interpreter callback function for methods that return a void\n   (or an equivalent type in the platform calling convention).\n   ",
    };
  }

  @Override
  protected String callbackHeaderComment() {
    return new Object() {
      @Override
      public String toString() {
        return new String(
                          "\n"+
                          " Each of these callback functions convert a compiled method invocation\n"+
                          " of the form:\n"+
                          " \n"+
                          "   <meth>(eocontext* ctx, joez_jit_stack_frame* prev,\n"+
                          "          jom_active_class* aclass, ...)\n"+
                          " \n"+
                          " (i.e., in the JIT's calling convention), into ones of the form:\n"+
                          " \n"+
                          "   joe_jit_<ret_type>_trampoline(eocontext* ctx, \n"+
                          "                                 joez_jit_stack_frame* prev,\n"+
                          "                                 jom_active_class* aclass,\n"+
                          "                                 SJOEJIT_VA_LIST args,\n"+
                          "                                 ub4 meth_idx,\n"+
                          "                                 joe_obj** exc)\n"+
                          " \n"+
                          " where:\n"+
                          "   args      is a platform-specific encapsulation of the variable portion\n"+
                          "             of the arguments to the method (a sjoejit_vargs struct on \n"+
                          "             Sparc64 Solaris)\n"+
                          "   meth_idx  is the invoker index of the method being called\n"+
                          "   exc       is a pointer to an area where the callee will store a \n"+
                          "             Java exception object, if one occurs\n"+
                          " \n"+
                          " These functions all return whatever is returned from\n"+
                          " joe_jit_<ret_type>_trampoline, unless an uncaught exception occurs.\n"+
                          " In this case, sjoezrt_dispatch_exception is jumped to process the \n"+
                          " exception (sjoezrt_dispatch_exception does not return).  A separate \n"+
                          " callback function is used for each unique JOM_T_<return_type>_EQUIV \n"+
                          " return type value.\n"+
                          " \n"+
                          " Pointers to these interpreter callback functions are installed in the \n"+
                          " invoker-indexed arrays of each (session-private) jom_active_class when\n"+
                          " the class is (re)activated. As compiled methods are discovered, the \n"+
                          " callback function pointers are replaced with pointers to compiled code.\n"+
                          " \n"+
                          " On Sparc64, the meth_index is either passed in %g5 (for interface \n"+
                          " dispatch and large invoker indexes) or determined by parsing the \n"+
                          " instruction stream (for all other cases).\n"+
                          " "
                          );
      }
    }.toString();
  }

  /*
   * This procedure emits a Sparc64+Solaris-specific implementation of 
   * sjoe_jit_void_callback
   */
  protected void emit_sjoe_jit_void_callback () {
    // Flow: recover the method index from the calling code (or take it from %g5), spill the
    // variable args into a stack area, call the trampoline, then either return its result or jump
    // to the exception dispatcher.
    MachineRegister.callerSaveRegs();

    MachineRegister[] noPreserves_ = new MachineRegister[] {};

    // some useful addresses

    // "ld [%i7], rd" -- the calling jmpl instruction
    MemoryLocation call_inst_loc = new MemoryLocation(Sparc64Register._i7, MIRConstant.makeInt(0));
    // "ld [%l0], rd" -- where %l0 runs down the code.
    MemoryLocation l0_inst_loc = new MemoryLocation(Sparc64Register._l0, MIRConstant.makeInt(0));

    // exception scratch
    MemoryLocation exc_scratch_loc = new MemoryLocation(Sparc64Register._sp, MIRConstant.makeInt(2223));
    // SJOEJIT_VA_LIST.argpos
    MemoryLocation arg_pos_loc = new MemoryLocation(Sparc64Register._sp, MIRConstant.makeInt(2231));
    // SJOEJIT_VA_LIST.arglist
    MemoryLocation save_i3_loc = new MemoryLocation(Sparc64Register._sp, MIRConstant.makeInt(2239));
    MemoryLocation save_i4_loc = new MemoryLocation(Sparc64Register._sp, MIRConstant.makeInt(2247));
    MemoryLocation save_i5_loc = new MemoryLocation(Sparc64Register._sp, MIRConstant.makeInt(2255));
    MemoryLocation save_f6_loc = new MemoryLocation(Sparc64Register._sp, MIRConstant.makeInt(2263));
    MemoryLocation save_f8_loc = new MemoryLocation(Sparc64Register._sp, MIRConstant.makeInt(2271));
    MemoryLocation save_f10_loc = new MemoryLocation(Sparc64Register._sp, MIRConstant.makeInt(2279));
    MemoryLocation save_f12_loc = new MemoryLocation(Sparc64Register._sp, MIRConstant.makeInt(2287));
    MemoryLocation save_f14_loc = new MemoryLocation(Sparc64Register._sp, MIRConstant.makeInt(2295));
    MemoryLocation save_f16_loc = new MemoryLocation(Sparc64Register._sp, MIRConstant.makeInt(2303));
    MemoryLocation save_f18_loc = new MemoryLocation(Sparc64Register._sp, MIRConstant.makeInt(2311));
    MemoryLocation save_f20_loc = new MemoryLocation(Sparc64Register._sp, MIRConstant.makeInt(2319));
    MemoryLocation save_f22_loc = new MemoryLocation(Sparc64Register._sp, MIRConstant.makeInt(2327));
    MemoryLocation save_f24_loc = new MemoryLocation(Sparc64Register._sp, MIRConstant.makeInt(2335));
    MemoryLocation save_f26_loc = new MemoryLocation(Sparc64Register._sp, MIRConstant.makeInt(2343));
    MemoryLocation save_f28_loc = new MemoryLocation(Sparc64Register._sp, MIRConstant.makeInt(2351));
    // Slots run 8 bytes apart from 2223. This last one ends at 2367, which minus the V9 stack bias
    // of 2047 is 320, the size the save below allocates. Any new slot needs a larger frame.
    MemoryLocation save_f30_loc = new MemoryLocation(Sparc64Register._sp, MIRConstant.makeInt(2359));

    //joezrt_dispatch_exception
    MemoryLocation disp_exc_loc = new MemoryLocation(Sparc64Register._i0, 
                                                     VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
                                                     VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                                                     VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION *
                                                     _frame.wordsize());
    
    // labels
    MIRLabel midx_jreg = new MIRLabel("platgen_label_midx_jreg");
    MIRLabel midx_loop = new MIRLabel("platgen_label_midx_loop");
    MIRLabel midx_spill = new MIRLabel("platgen_label_midx_spill");
    MIRLabel midx_ok = new MIRLabel("platgen_label_midx_ok");
    MIRLabel except = new MIRLabel("platgen_label_except");

    // save %sp, -320, %sp
    Sparc64InstructionSet.emit_save(Sparc64Register._sp, 
                                    MIRConstant.makeInt(-320), 
                                    Sparc64Register._sp, this);

    //mov %i0, %o0
    add_comment("move the first three arg registers to the output registers");
    // ctx, prev and aclass pass through unchanged as the trampoline's first three arguments.
    Sparc64InstructionSet.emit_move(Sparc64Register._i0, 
                                    Sparc64Register._o0, this);
    //mov %i1, %o1
    Sparc64InstructionSet.emit_move(Sparc64Register._i1, 
                                    Sparc64Register._o1, this);
    //mov %i2, %o2
    Sparc64InstructionSet.emit_move(Sparc64Register._i2, 
                                    Sparc64Register._o2, this);

    // arg4 := pointer to sjoejit_vargs
    //add %sp, 2223, %o3
    add_comment("arg4 := pointer to the SJOEJIT_VA_LIST area");
    // %o3 addresses the exception slot. %o5 is later copied from it, so the exception pointer and
    // the args pointer are the same address, with the exception word first.
    Sparc64InstructionSet.emit_add(Sparc64Register._sp,
                                   exc_scratch_loc.offset(),
                                   Sparc64Register._o3, this);

    // decode the method index from the calling instruction sequence
	
    //ld [%i7], %l2

    //srl %l2, 14, %l2
    Sparc64InstructionSet.emit_lduw(call_inst_loc, Sparc64Register._l2, this);
    // After the save, %i7 holds the address of the caller's jmpl. Shifting its word right by 14
    // leaves rs1 in the low five bits. The backward search starts one instruction before the jmpl.
    Sparc64InstructionSet.emit_srl(Sparc64Register._l2, MIRConstant.makeInt(14), Sparc64Register._l2, this);
    //add %i7, -4, %l0
    Sparc64InstructionSet.emit_add(Sparc64Register._i7, MIRConstant.makeInt(-4), Sparc64Register._l0, this);

    // walk back through the code to find the ldx that loaded the jmpl
    // base register, following a spill-store of it if that ldx was a
    // spill-load

    add_comment("l2 now contains the jmpl base reg");
    // This builds the 13 bits an ldx has in bits 31..19: op=3, rd, op3=0x0b. Example: for %l0
    // (register 16), (16|0x60)<<6|0xb = 0x1c0b.
    add_comment("make it look like the start of an ldx instruction with rd = l2-reg");
    // The and below sits after this label so that both entries work. From the jmpl, %l2 holds bits
    // 31..14 and the mask keeps rs1. From the spill path, %l2 holds bits 31..25 and the mask keeps
    // rd of the store.
    add_comment(midx_jreg);
    //and %l2, 0x1f, %l2
    Sparc64InstructionSet.emit_and(Sparc64Register._l2, MIRConstant.makeInt(31), Sparc64Register._l2, this);

    //or %l2, 0x60, %l2
    Sparc64InstructionSet.emit_or(Sparc64Register._l2, MIRConstant.makeInt(96), Sparc64Register._l2, this);
    //sll %l2, 6, %l2
    Sparc64InstructionSet.emit_sll(Sparc64Register._l2, MIRConstant.makeInt(6), Sparc64Register._l2, this);
    //or %l2, 0xb, %l2
    Sparc64InstructionSet.emit_or(Sparc64Register._l2, MIRConstant.makeInt(11), Sparc64Register._l2, this); //op3 of ldx

    add_comment("look for an instruction that beings like the one we constructed");
    // bne,a annuls its delay slot when not taken, so %l0 steps back only while searching. On a
    // match it still addresses the matching ldx.
    add_comment(midx_loop);
    // ld [%l0], %l1
    Sparc64InstructionSet.emit_lduw(l0_inst_loc, Sparc64Register._l1, this);
    // srl %l1, 19, %l3
    Sparc64InstructionSet.emit_srl(Sparc64Register._l1, MIRConstant.makeInt(19), Sparc64Register._l3, this);
    // cmp %l3, %l2
    Sparc64InstructionSet.emit_cmp(Sparc64Register._l3, Sparc64Register._l2, this);
    // bne,a,pt <midx_loop>
    Sparc64InstructionSet.emit_bne_pt_icc(makeBranchTarget(midx_loop), this);
    // sub %l0, 4, %l0
    Sparc64InstructionSet.emit_add(Sparc64Register._l0, MIRConstant.makeInt(-4), Sparc64Register._l0, this);

    // rs1 sits in bits 18..14. Register 30 is %fp, so a match means the base register was itself
    // reloaded from a frame slot.
    add_comment("found one, make sure it's not a spill-load (i.e. rs1 == fp)");
    //srl %l1, 14, %l3
    Sparc64InstructionSet.emit_srl(Sparc64Register._l1, MIRConstant.makeInt(14), Sparc64Register._l3, this);
    //and %l3, 0x1f, %l3
    Sparc64InstructionSet.emit_and(Sparc64Register._l3, MIRConstant.makeInt(31), Sparc64Register._l3, this);
    //cmp %l3, 30
    Sparc64InstructionSet.emit_cmp(Sparc64Register._l3, MIRConstant.makeInt(30), this);
    //bne,a,pt <midx_ok>
    Sparc64InstructionSet.emit_bne_pt_icc(makeBranchTarget(midx_ok), this);

    add_comment("oops, now we need to look for a matching spill-store");
    // sethi shifts its operand left by 10: 2560<<10 = 5<<19 turns op3 0x0b into 0x0e (stx) by xor.
    // 1015808<<10 = 31<<25 masks rd, so the compare ignores which register was stored but requires
    // the same %fp base and displacement.
    add_comment("convert the ldx to an equivalent stx");
    // sethi   %hi(5<<19), %l4 -- flips the op3 of ldx to that of stx
    Sparc64InstructionSet.emit_sethi(Sparc64Register._l4, MIRConstant.makeInt(2560), this);
    //xor %l1, %l4, %l4
    Sparc64InstructionSet.emit_xor(Sparc64Register._l1, Sparc64Register._l4, Sparc64Register._l4, this);
    //sethi %hi(31<<25), %l5
    Sparc64InstructionSet.emit_sethi(Sparc64Register._l5, MIRConstant.makeInt(1015808), this);
    //andn %l4, %l5, %l4
    Sparc64InstructionSet.emit_andn(Sparc64Register._l4, Sparc64Register._l5, Sparc64Register._l4, this);

    add_comment("look for the matching stx instruction");
    // Same annulled-decrement walk as midx_loop, comparing each word with its rd field cleared.
    add_comment(midx_spill);
    //ld [%l0], %l1
    Sparc64InstructionSet.emit_lduw(l0_inst_loc, Sparc64Register._l1, this);
    //andn %l1, %l5, %l3
    Sparc64InstructionSet.emit_andn(Sparc64Register._l1, Sparc64Register._l5, Sparc64Register._l3, this);
    //cmp %l3, %l4
    Sparc64InstructionSet.emit_cmp(Sparc64Register._l3, Sparc64Register._l4, this);
    //bne,a,pn <midx_spill>
    Sparc64InstructionSet.emit_bne_pn_icc(makeBranchTarget(midx_spill), this);
    //sub %l0, 4, %l0
    Sparc64InstructionSet.emit_add(Sparc64Register._l0, MIRConstant.makeInt(-4), Sparc64Register._l0, this);

    // %l2 receives bits 31..25 of the store. The mask at midx_jreg reduces that to the stored
    // register, whose own ldx is then searched for.
    add_comment("found a matching spill store, now start over, looking for the");
    add_comment("register that was spilled instead of the ldx reg");

    //ba,a <midx_jreg>
    Sparc64InstructionSet.emit_ba(makeBranchTarget(midx_jreg), this);
    //srl %l1, 25, %l2
    Sparc64InstructionSet.emit_srl(Sparc64Register._l1, MIRConstant.makeInt(25), Sparc64Register._l2, this);

    add_comment(midx_ok);
    // Bit 13 is the i bit. Bits 11..3 are the immediate displacement divided by 8, giving 0..511.
    // Example: ldx [%reg+0x48] yields index 9.
    add_comment("found the right instruction, get the displacement or index");

    //srl %l1, 13, %l3
    Sparc64InstructionSet.emit_srl(Sparc64Register._l1, MIRConstant.makeInt(13), Sparc64Register._l3, this);
    //srl %l1, 3, %l1
    Sparc64InstructionSet.emit_srl(Sparc64Register._l1, MIRConstant.makeInt(3), Sparc64Register._l1, this);
    //and %l1, 0x1ff, %l1
    Sparc64InstructionSet.emit_and(Sparc64Register._l1, MIRConstant.makeInt(511), Sparc64Register._l1, this);

    add_comment("is this an indexed instruction?");
    //andcc %l3, 1, %g0
    Sparc64InstructionSet.emit_andcc(Sparc64Register._l3, MIRConstant.makeInt(1), Sparc64Register._g0, this);
    // andcc sets "not equal" when i is 1 (immediate form). So movne replaces %g5 only for
    // immediate displacements, and the register-indexed form keeps the index the caller placed in
    // %g5.
    add_comment("move method index to %g5 if instruction is not indexed");
    add_comment("if indexed instruction, method index is already in %g5");
    //movne %icc, %l1, %g5
    Sparc64InstructionSet.emit_movne(Sparc64Register._icc, Sparc64Register._l1, Sparc64Register._g5, this);

    // load up the parameters for joe_jit_void_trampoline:
    // arg5 := the method index

    //mov %g5, %o4
    add_comment("arg5 := the method index");
    Sparc64InstructionSet.emit_move(Sparc64Register._g5, Sparc64Register._o4, this);

    // arg6 := pointer to an area where the JIT backend can 
    // store a joe exception
    //mov %o3, %o5
    add_comment("arg6 := pointer to the exception scratch area");
    Sparc64InstructionSet.emit_move(Sparc64Register._o3, Sparc64Register._o5, this);
    // clear out the JIT exception area and argpos
    //stx %g0, [%sp + 2223]
    add_comment("initialize the exception scratch area and the argument position");
    // The trampoline returns normally unless it stores an exception here, and the check after the
    // call treats zero as none. So this slot must be cleared on every entry. argpos starts at
    // zero.
    Sparc64InstructionSet.emit_stx(Sparc64Register._g0, exc_scratch_loc, this);
    //stx %g0, [%sp + 2231]
    Sparc64InstructionSet.emit_stx(Sparc64Register._g0, arg_pos_loc, this);
    // save the other gp registers in the SJOEJIT_VA_LIST (.arglist)
    //stx %i3, [%sp + 2239]
    add_comment("save the other three gp arg regs in the SJOEJIT_VA_LIST");
    // These stores follow argpos at 8-byte steps, so %i3..%i5 and then the fp registers form one
    // contiguous arglist.
    Sparc64InstructionSet.emit_stx(Sparc64Register._i3, save_i3_loc, this);
    //stx %i4, [%sp + 2247]
    Sparc64InstructionSet.emit_stx(Sparc64Register._i4, save_i4_loc, this);
    //stx %i5, [%sp + 2255]
    Sparc64InstructionSet.emit_stx(Sparc64Register._i5, save_i5_loc, this);
    // save all (possible) fp registers in the SJOEJIT_VA_LIST (.arglist)
    //std %f6, [%sp + 2263]
    add_comment("save all possible fp arg regs in the SJOEJIT_VA_LIST");
    // Only the even double registers %f6..%f30 are saved, each with one std.
    Sparc64InstructionSet.emit_std(Sparc64Register._f6, save_f6_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64Register._f8, save_f8_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64Register._f10, save_f10_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64Register._f12, save_f12_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64Register._f14, save_f14_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64Register._f16, save_f16_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64Register._f18, save_f18_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64Register._f20, save_f20_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64Register._f22, save_f22_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64Register._f24, save_f24_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64Register._f26, save_f26_loc, this);
    // The %f30 store after the call runs in its delay slot. Placing anything between the call and
    // it would leave %f30 unsaved before the trampoline runs.
    Sparc64InstructionSet.emit_std(Sparc64Register._f28, save_f28_loc, this);
    // call the trampoline; the last std sits in the call's delay slot
    //call joe_jit_void_trampoline
    Sparc64InstructionSet.emit_call(BranchTargetProxy.makeAbsoluteTarget("joe_jit_void_trampoline"), this);
    //std %f30, [%sp + 2359]
    Sparc64InstructionSet.emit_std(Sparc64Register._f30, save_f30_loc, this);

    //ldx [%sp + 2223], %l1
	add_comment("did an exception occur?");
	// Read back after the call. A nonzero word is the exception object the trampoline stored.
	Sparc64InstructionSet.emit_ldx(exc_scratch_loc, Sparc64Register._l1, this);

    //cmp %l1, 0
    Sparc64InstructionSet.emit_cmp(Sparc64Register._l1, MIRConstant.makeInt(0), this);

    //bne,a,pn %xcc, <exception label>
    add_comment("if so, branch to handle it");
    // With the annul bit, the following mov runs only when the branch is taken. It moves prev into
    // %i2 so that it reaches %o2 once the exception path restores.
    Sparc64InstructionSet.emit_bne_pn_xcc(makeBranchTarget(except), this);

    //mov %i1, %i2
    Sparc64InstructionSet.emit_move(Sparc64Register._i1, Sparc64Register._i2, this);
    // The restore copies the trampoline's %o0 into the caller's %o0 while popping the window, so
    // no separate move is needed.
    add_comment("no, just return whatever the trampoline returned");
    //ret
    Sparc64InstructionSet.emit_ret(this);
    //restore %g0, %o0, %o0    
    Sparc64InstructionSet.emit_restore(Sparc64Register._g0, Sparc64Register._o0, Sparc64Register._o0, this);

    add_comment(except);
    // do exception processing



    add_comment("workaround brain-dead Solaris linker that won't relocate PIC");
    // The dispatcher's address is loaded from a table reached through ctx instead of being built
    // with sethi. %i0 holds a tagged ctx pointer, so the offset subtracts the tag and adds the
    // function index times the word size.
    add_comment("IMM22 relocations in shared libraries");
    
    //ldx [%i0 + ...], %l0
    Sparc64InstructionSet.emit_ldx(disp_exc_loc, Sparc64Register._l0, this);
    //mov %l1, %i1
    Sparc64InstructionSet.emit_move(Sparc64Register._l1, Sparc64Register._i1, this);
    // The restore in the jmp's delay slot pops the window first. ctx, exception and prev then
    // arrive in %o0..%o2, and %o7 keeps the caller's return address. No link register is written,
    // since the dispatcher does not return.
    add_comment("i.e. ba to sjoezrt_dispatch_exception");
    //jmp %l0
    Sparc64InstructionSet.emit_jmpl(Sparc64Register._l0, MIRConstant.makeInt(0), Sparc64Register._g0, this);
    add_comment("with ctx in %o0, exception in %o1, prev_frame in %o2,");
    add_comment("throw pc in %o7");
    //restore %g0, 0, %g0
    Sparc64InstructionSet.emit_restore(Sparc64Register._g0, MIRConstant.makeInt(0), Sparc64Register._g0, this);
     
  }
}
