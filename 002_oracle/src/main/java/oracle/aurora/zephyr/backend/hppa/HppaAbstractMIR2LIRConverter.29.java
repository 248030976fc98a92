package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.hppa.HppaRegFileInfo.HppaRegister;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Lambda;

/**
 * Emits the HPPA interpreter callback stubs, described by the generic converter through three
 * parallel tables: code emitters, names and comments.
 */
public abstract
class HppaAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
  
  /**
   * Emits a stub that moves the register arguments into an SJOEJIT_VA_LIST, calls
   * joe_jit_void_trampoline, and either returns or tail-jumps to sjoezrt_dispatch_exception.
   */
  protected void
  emit_sjoe_jit_void_callback() {
    MachineRegister.callerSaveRegs();

    MachineRegister[] noPreserves_ = {
    };

    // This slot is written before the frame is allocated and reread after the stack pointer is
    // restored, so it always refers to the same word.
    MemoryLocation save_rp_loc = new MemoryLocation(HppaRegister._gr30,
						    MIRConstant.makeInt(-16));
    
    // The VA_LIST area runs upward from -176 in 8-byte slots: the argument position, gr23..gr19,
    // fr7..fr11, and the moreargs slot at -88.
    MemoryLocation vargs_loc = new MemoryLocation(HppaRegister._gr30,
						  MIRConstant.makeInt(-176));
    MemoryLocation arg_pos_loc = new MemoryLocation(HppaRegister._gr30,
						    MIRConstant.makeInt(-176));
    MemoryLocation save_gr23_loc = new MemoryLocation(HppaRegister._gr30,
						      MIRConstant.makeInt(-168));
    MemoryLocation save_gr22_loc = new MemoryLocation(HppaRegister._gr30,
						      MIRConstant.makeInt(-160));
    MemoryLocation save_gr21_loc = new MemoryLocation(HppaRegister._gr30,
						      MIRConstant.makeInt(-152));
    MemoryLocation save_gr20_loc = new MemoryLocation(HppaRegister._gr30,
						      MIRConstant.makeInt(-144));
    MemoryLocation save_gr19_loc = new MemoryLocation(HppaRegister._gr30,
						      MIRConstant.makeInt(-136));
    MemoryLocation save_fr7_loc = new MemoryLocation(HppaRegister._gr30,
						     MIRConstant.makeInt(-128));
    MemoryLocation save_fr8_loc = new MemoryLocation(HppaRegister._gr30,
						     MIRConstant.makeInt(-120));
    MemoryLocation save_fr9_loc = new MemoryLocation(HppaRegister._gr30,
						     MIRConstant.makeInt(-112));
    MemoryLocation save_fr10_loc = new MemoryLocation(HppaRegister._gr30,
						      MIRConstant.makeInt(-104));
    MemoryLocation save_fr11_loc = new MemoryLocation(HppaRegister._gr30,
						      MIRConstant.makeInt(-96));
    MemoryLocation moreargs_loc = new MemoryLocation(HppaRegister._gr30,
						     MIRConstant.makeInt(-88));
    MemoryLocation exc_scratch_loc = new MemoryLocation(HppaRegister._gr30,
							MIRConstant.makeInt(-184));
    MemoryLocation save_gr3_loc = new MemoryLocation(HppaRegister._gr30,
						     MIRConstant.makeInt(-192));
    MemoryLocation save_gr25_loc = new MemoryLocation(HppaRegister._gr30,
						      MIRConstant.makeInt(-200));
    MemoryLocation save_ap_loc = new MemoryLocation(HppaRegister._gr30,
						    MIRConstant.makeInt(-208));
    
    
    // Adding 208 to gr30 allocates the frame, so the lowest slot at -208 coincides with the
    // caller's stack pointer.
    MemoryLocation tramp_frame_size = new MemoryLocation(HppaRegister._gr30,
							 MIRConstant.makeInt(208));
    MemoryLocation tramp_frame_size_neg = new MemoryLocation(HppaRegister._gr30,
							     MIRConstant.makeInt(-208));
    // Offset from gr3, which holds ctx: the runtime-functions array offset, minus
    // VMC_EOPTR_EOTAG_OTHERU, plus the function index times the word size. With index 3 and an
    // 8-byte word, the index term adds 24.
    MemoryLocation disp_exc_loc = new MemoryLocation(HppaRegister._gr3,
						     (/* value of gr3 */
						      + oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS /* offset of the array field */
						      - oracle.aurora.zephyr.vm.VMConstants.VMC_EOPTR_EOTAG_OTHERU
						      + oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION * _frame.wordsize())); /*index of the sjoezrt_dispatch_exception fn ptr */
    MemoryLocation gr1_loc = new MemoryLocation(HppaRegister._gr1,
						MIRConstant.makeInt(0));
    

    MIRLabel the_end = new MIRLabel("platgen_label_the_end");
    
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_std(HppaRegister._gr2, save_rp_loc, this);
    
    // prologue
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_ldo(tramp_frame_size, HppaRegister._gr30, this);

    // gr25 is saved because the trampoline call may clobber it, and the exception path reloads it
    // into gr24.
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_std(HppaRegister._gr25, save_gr25_loc, this);
    // gr29 is saved before line 118 overwrites it. The exception path restores it before the jump.
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_std(HppaRegister._gr29, save_ap_loc, this);
    // gr3 is callee-save and is overwritten with ctx below, so it must be stored first and
    // restored on both exit paths.
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_std(HppaRegister._gr3, save_gr3_loc, this);
    
    
    add_comment("The first three args (ctx, prv, aclint) are fixed by calling-convention");
    add_comment("save the other possible gp arg regs in the SJOEJIT_VA_LIST");
    // These stores must precede the moves into gr23, gr22 and gr21 below, or the incoming
    // arguments would be lost.
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_std(HppaRegister._gr23, save_gr23_loc, this);
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_std(HppaRegister._gr22, save_gr22_loc, this);
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_std(HppaRegister._gr21, save_gr21_loc, this);
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_std(HppaRegister._gr20, save_gr20_loc, this);
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_std(HppaRegister._gr19, save_gr19_loc, this);
    
    add_comment("save the other possible fp arg regs in the SJOEJIT_VA_LIST");
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_fstd(HppaRegister._fr7, save_fr7_loc, this);
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_fstd(HppaRegister._fr8, save_fr8_loc, this);
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_fstd(HppaRegister._fr9, save_fr9_loc, this);
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_fstd(HppaRegister._fr10, save_fr10_loc, this);
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_fstd(HppaRegister._fr11, save_fr11_loc, this);
    
    add_comment("save away the $ap in the 'moreargs' slot in the SJOEJIT_VA_LIST");
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_std(HppaRegister._gr29, moreargs_loc, this);
    
    add_comment("save away the ctx in gr3");
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_copy(HppaRegister._gr26, HppaRegister._gr3, this);
    
    add_comment("arg4 := pointer to the SJOEJIT_VA_LIST area");
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_ldo(vargs_loc, HppaRegister._gr23, this);
    
    add_comment("arg5 := the method index");
    // gr1 carries the method index on entry. It is copied out before gr1 is reused for the
    // exception test.
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_copy(HppaRegister._gr1, HppaRegister._gr22, this);
    
    add_comment("arg6 := pointer to the exception scratch area");
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_ldo(exc_scratch_loc, HppaRegister._gr21, this);
    
    add_comment("set the ap");
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_ldo(save_rp_loc, HppaRegister._gr29, this);
    
    add_comment("initialize the exception scratch area and the argument position");
    // The exception slot must read zero unless the trampoline stores an exception, because the
    // test after the call treats any nonzero value as one.
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_std(HppaRegister._gr0, exc_scratch_loc, this);
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_call(BranchTargetProxy.makeAbsoluteTarget("joe_jit_void_trampoline"), this);
    // This store sits in the call's delay slot, so the argument position is zeroed before the
    // trampoline starts.
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_std(HppaRegister._gr0, arg_pos_loc, this);
    
    add_comment("did an exception occur?");
    
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_ldd(exc_scratch_loc, HppaRegister._gr1, this);
    
    // A zero exception word branches to the normal epilogue.
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_cmpib64EQ(MIRConstant.makeInt(0), HppaRegister._gr1, makeBranchTarget(the_end), this);
    
    add_comment("if not, we're done");
    // Fills the branch delay slot. Anything placed here would run on both paths.
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_nop(this);
    
    add_comment("Exception caught");
    
    add_comment("setup args to sjoezrt_dispatch_exception");
    
    // Arguments to the dispatcher: ctx, the exception object, and the prv value saved from gr25.
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_copy(HppaRegister._gr3, HppaRegister._gr26, this);
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_copy(HppaRegister._gr1, HppaRegister._gr25, this);
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_ldd(save_gr25_loc, HppaRegister._gr24, this);
    
    add_comment("prepare call to sjoezrt_dispatch_exception");
    
    // gr1 is used for the target because the argument registers are already set and gr1 is free
    // after the exception test.
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_ldo(disp_exc_loc, HppaRegister._gr1, this);
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_ldd(gr1_loc, HppaRegister._gr1, this);
    
    
    
    
    // The frame is fully torn down before the jump. The dispatcher does not return here, so it
    // must see the caller's gr29, gr3, stack pointer and return pointer.
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_ldd(save_ap_loc, HppaRegister._gr29, this); // load old ap

    add_comment("restore callee-save gr3");
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_ldd(save_gr3_loc, HppaRegister._gr3, this); // cs reg 

    add_comment("restore stack-pointer");
    // The stack pointer must be restored before the return pointer is reloaded, because the -16
    // slot is addressed from the caller's stack pointer.
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_ldo(tramp_frame_size_neg, HppaRegister._gr30, this);
    
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_ldd(save_rp_loc, HppaRegister._gr2, this); // epilogue

    add_comment("i.e. ba to sjoezrt_dispatch_exception");
    // Jumps rather than calls, so the dispatcher inherits gr2 and never returns into this stub.
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_bve(HppaRegister._gr1, this);
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_nop(this);
    
    // Normal exit. Only gr3, gr30 and gr2 are touched from here on, so the trampoline's return
    // registers pass through to the caller unchanged.
    add_comment(the_end);
      
    
    // wrap up
    add_comment("restore callee-save gr3");
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_ldd(save_gr3_loc, HppaRegister._gr3, this); // cs reg 

    
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_ldo(tramp_frame_size_neg, HppaRegister._gr30, this);

    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_ldd(save_rp_loc, HppaRegister._gr2, this); // epilogue
    
    // Returns through the restored gr2. The following nop fills the delay slot.
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_bve(HppaRegister._gr2, this); // return
    oracle.aurora.zephyr.backend.hppa.HppaInstructionSet.emit_nop(this);
  }
  
  // Interface to concrete MIR2LIRConverters.
  //
  @Override
  protected Lambda.BooleanLambda[]
  callbackLambdas() {
    // The order here must match callbackNames and callbackComments, entry for entry. All three
    // tables hold six entries.
    Lambda.BooleanLambda list[] = {
      new Lambda.BooleanLambda () {
        public boolean
        apply(Object obj) {
          // The cast requires obj to be an HppaAbstractMIR2LIRConverter. Any other object throws
          // ClassCastException.
          HppaAbstractMIR2LIRConverter m2lConverter = (HppaAbstractMIR2LIRConverter) obj;
          m2lConverter.emit_sjoe_jit_class_callback();
          // Always reports success. No emitter signals failure through this value.
          return true;
        }
      },
      
      new Lambda.BooleanLambda () {
        public boolean
        apply(Object obj) {
          HppaAbstractMIR2LIRConverter m2lConverter = (HppaAbstractMIR2LIRConverter) obj;
          m2lConverter.emit_sjoe_jit_float_callback();
          return true;
        }
      },

      new Lambda.BooleanLambda () {
        public boolean
        apply(Object obj) {
          HppaAbstractMIR2LIRConverter m2lConverter = (HppaAbstractMIR2LIRConverter) obj;
          m2lConverter.emit_sjoe_jit_double_callback();
          return true;
        }
      },

      new Lambda.BooleanLambda () {
        public boolean
        apply(Object obj) {
          HppaAbstractMIR2LIRConverter m2lConverter = (HppaAbstractMIR2LIRConverter) obj;
          m2lConverter.emit_sjoe_jit_int_callback();
          return true;
        }
      },

      new Lambda.BooleanLambda () {
        public boolean
        apply(Object obj) {
          HppaAbstractMIR2LIRConverter m2lConverter = (HppaAbstractMIR2LIRConverter) obj;
          m2lConverter.emit_sjoe_jit_long_callback();
          return true;
        }
      },
       
      new Lambda.BooleanLambda () {
        public boolean
        apply(Object obj) {
          HppaAbstractMIR2LIRConverter m2lConverter = (HppaAbstractMIR2LIRConverter) obj;
          m2lConverter.emit_sjoe_jit_void_callback();
          return true;
        }
      },

	
    };
    return list;
  }


  @Override
  protected String[]
  callbackNames() {
    // The names are index-aligned with callbackLambdas. Reordering either table pairs a name with
    // the wrong emitter.
    String list[] = {
      "sjoe_jit_class_callback",
      "sjoe_jit_float_callback",
      "sjoe_jit_double_callback",
      "sjoe_jit_int_callback",
      "sjoe_jit_long_callback",
      "sjoe_jit_void_callback",
    };
    return list;
  }



  @Override
  protected String[]
  callbackComments() {
    // Each comment sits at the same index as its name and emitter.
    String list[] = {
      "\n" +
      "   sjoe_jit_class_callback\n" +
      " \n" +
      "   Interpreter callback function for methods that return a class\n" +
      "   (or an equivalent type in the platform calling convention).\n" +
      "   ",
      
      "\n" +
      "   sjoe_jit_float_callback\n" +
      " \n" +
      "   Interpreter callback function for methods that return a float\n" +
      "   (or an equivalent type in the platform calling convention).\n" +
      "   ",
      
      "\n" +
      "   sjoe_jit_double_callback\n" +
      " \n" +
      "   Interpreter callback function for methods that return a double\n" +
      "   (or an equivalent type in the platform calling convention).\n" +
      "   ",
      
      "\n" +
      "   sjoe_jit_int_callback\n" +
      " \n" +
      "   Interpreter callback function for methods that return a int\n" +
      "   (or an equivalent type in the platform calling convention).\n" +
      "   ",
      
      "\n" +
      "   sjoe_jit_long_callback\n" +
      " \n" +
      "   Interpreter callback function for methods that return a long\n" +
      "   (or an equivalent type in the platform calling convention).\n" +
      "   ",
      
      "\n" +
      "   sjoe_jit_void_callback\n" +
      " \n" +
      "   Interpreter callback function for methods that return a void\n" +
      "   (or an equivalent type in the platform calling convention).\n" +
      "   ",
    };
    return list;
  }


  @Override
  protected String
  callbackHeaderComment() {
    // The anonymous object only builds the text. The HPPA-specific detail is the last line: the
    // method index arrives in gr1, which the void stub copies into gr22.
    String headerComment = new Object () {
        @Override
        public String
        toString() {
          return "\n"
            + " Each of these callback functions convert a compiled method invocation\n"
            + " of the form:\n"
            + " \n"
            + "   <meth>(eocontext* ctx, joez_jit_stack_frame* prev,\n"
            + "          jom_active_class* aclass, ...)\n"
            + " \n"
            + " (i.e., in the JIT's calling convention), into ones of the form:\n"
            + " \n"
            + "   joe_jit_<ret_type>_trampoline(eocontext* ctx, \n"
            + "                                 joez_jit_stack_frame* prev,\n"
            + "                                 jom_active_class* aclass,\n"
            + "                                 SJOEJIT_VA_LIST args,\n"
            + "                                 ub4 meth_idx,\n"
            + "                                 joe_obj** exc)\n"
            + " \n"
            + " where:\n"
            + "   args      is a platform-specific encapsulation of the variable portion\n"
            + "             of the arguments to the method (a va_list on HPPA) \n"
            + "   meth_idx  is the invoker index of the method being called\n"
            + "   exc       is a pointer to an area where the callee will store a \n"
            + "             Java exception object, if one occurs\n"
            + " \n"
            + " These functions all return whatever is returned from\n"
            + " joe_jit_<ret_type>_trampoline, unless an uncaught exception occurs.\n"
            + " In this case, sjoezrt_dispatch_exception is jumped to process the \n"
            + " exception (sjoezrt_dispatch_exception does not return).  A separate \n"
            + " callback function is used for each unique JOM_T_<return_type>_EQUIV \n"
            + " return type value.\n"
            + " \n"
            + " Pointers to these interpreter callback functions are installed* in the \n"
            + " invoker-indexed arrays of each (session-private) jom_active_class when\n"
            + " the class is (re)activated. As compiled methods are discovered, the \n"
            + " callback function pointers are replaced with pointers to compiled code.\n"
            + " \n"
            + " On HPPA, the meth_index is passed in %gr1.\n";
        }
      }.toString();
    
    return headerComment;
  }


}
