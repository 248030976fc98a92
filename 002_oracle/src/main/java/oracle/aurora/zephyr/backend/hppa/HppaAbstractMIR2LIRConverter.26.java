package oracle.aurora.zephyr.backend.hppa;

import static oracle.aurora.zephyr.vm.VMConstants.*;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.hppa.HppaRegFileInfo.HppaRegister;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.LIRFrameCleanupProxy;
import oracle.aurora.zephyr.lir.LIRFrameSetupProxy;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.Lambda.BooleanLambda;

/**
 * Base class for MIR2LIR converters on PA.
 */
public abstract class HppaAbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{
  
  /**
   * Maps a fastcall function index to its slot in _fastcallRegUses. Java zero-fills the array, so
   * every index other than the one set in the static block also maps to slot 0.
   */
  protected static int[] _fcIndexToImpldIndexMap;


  /*
   * Slow path of joe_obj_new_non_finalizable: calls the runtime function and,
   * if it returns null, dispatches the pending exception.
   */
  protected void emit_joe_obj_new_non_finalizable_punt() 
  {
    // Must list the same registers that the static block sets in _fastcallRegUses[0]; keep the two
    // in step.
    MachineRegister[] preserves_ = {
      HppaRegister._gr2, HppaRegister._gr19, HppaRegister._gr20,
      HppaRegister._gr21, HppaRegister._gr22, HppaRegister._gr23,
      HppaRegister._gr28
    };
    MachineRegister[] noPreserves_ = new MachineRegister[0];
    // Address of this function's entry in the context's JIT runtime function table: table offset
    // minus the context pointer tag, plus index times 8 bytes per entry. gr26 holds the context
    // here.
    MemoryLocation fndesc = new MemoryLocation(HppaRegister._gr26,
				 VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - 
				 VMC_EOPTR_EOTAG_OTHERU +
				 VMC_JOEZ_FN_INDEX_JOE_OBJ_NEW_NON_FINALIZABLE * 8);
    MemoryLocation r28_plus_0   = new MemoryLocation(HppaRegister._gr28, 
						     MIRConstant.makeInt(0));
    MemoryLocation ap_loc       = new MemoryLocation(HppaRegister._gr30, 
						     MIRConstant.makeInt(-24));
    MemoryLocation ee_loc_ctx   = new MemoryLocation(HppaRegister._gr26,
				  VMC_EOCONTEXT_OFF_EE - VMC_EOPTR_EOTAG_OTHERU);
    MemoryLocation r25_plus_0   = new MemoryLocation(HppaRegister._gr25, 
				  MIRConstant.makeInt(0));
    MemoryLocation exc_loc_ee   = new MemoryLocation(HppaRegister._gr25, 
				  VMC_JOE_EXEC_ENV_OFF_JAVA_EX - 
				  VMC_EOPTR_EOTAG_OLD);
    MIRLabel except = new MIRLabel("platgen_label_except");

    add_comment("setup frame and save all unpreserved caller-save registers");
    emit(LIRFrameSetupProxy.makeFastcall(preserves_ , noPreserves_)); 

    /* 
     * Make the fastcall.
     */
    HppaInstructionSet.emit_ldo(fndesc, HppaRegister._gr28, this);
    HppaInstructionSet.emit_ldd(r28_plus_0, HppaRegister._gr28, this);
    add_comment("call joe_obj_new_non_finalizable with (ctx, frame, len, class)");
    // gr29 = gr30 - 24, the argument pointer handed to the callee.
    HppaInstructionSet.emit_ldo(ap_loc, HppaRegister._gr29, this);
    HppaInstructionSet.emit_bvel(HppaRegister._gr28, this);
    // Fills the delay slot of the bvel.
    HppaInstructionSet.emit_nop(this);
    emit(LIRFrameCleanupProxy.makeFastcall(true));
    // A zero result in gr28 means allocation failed and an exception is pending; a non-zero result
    // returns to gr2 below.
    HppaInstructionSet.emit_cmpib64EQ(MIRConstant.makeInt(0),
				      HppaRegister._gr28,
				      makeBranchTarget(except),
				      this);
    HppaInstructionSet.emit_nop(this);
    HppaInstructionSet.emit_bve(HppaRegister._gr2, this);
    HppaInstructionSet.emit_nop(this);
    add_comment(except);
    add_comment("move frame to gr24");
    // The frame in gr25 is copied to gr24 before gr25 is reused for the context and exception
    // loads.
    HppaInstructionSet.emit_copy(HppaRegister._gr25, HppaRegister._gr24, this);
    // Two indirections follow: ctx -> EE, then EE -> pending Java exception. Each offset subtracts
    // the matching pointer tag.
    HppaInstructionSet.emit_ldo(ee_loc_ctx, HppaRegister._gr25, this);
    HppaInstructionSet.emit_ldd(r25_plus_0, HppaRegister._gr25, this);
    HppaInstructionSet.emit_ldo(exc_loc_ee, HppaRegister._gr25, this);
    add_comment("gr25 now has exception object");
    HppaInstructionSet.emit_ldd(r25_plus_0, HppaRegister._gr25, this);
    // No return path follows, because the dispatcher never returns.
    HppaInstructionSet.emit_b(BranchTargetProxy.makeAbsoluteTarget("sjoezrt_dispatch_exception"), this);
    HppaInstructionSet.emit_nop(this);
    add_comment("never returns");
  }
  
  /**
   * Only joe_obj_new_non_finalizable has a fastcall implementation.
   */
  protected boolean isFastcallDefined(int fnIndex)
  {
    /*
     * Note: If we add implementations for more fastcalls, this version
     * of this routine will need to be updated.
     */
    if (fnIndex == VMC_JOEZ_FN_INDEX_JOE_OBJ_NEW_NON_FINALIZABLE) {
      return true;
    }
    return false;
  }
  
  /**
   * Entries must match fastcallLambdaNames() in order and count: index 0 is the fast path and
   * index 1 is its slow path.
   */
  protected BooleanLambda[] fastcallLambdas()
  {
    /*
     * Note: If we add implementations for more fastcalls, this version
     * of this routine will need to be updated.
     */
    BooleanLambda[] list = {
       new BooleanLambda() {
	public boolean apply(Object obj)
	{
	  HppaAbstractMIR2LIRConverter m2lConverter = (HppaAbstractMIR2LIRConverter)obj;
	  m2lConverter.emit_joe_obj_new_non_finalizable();
	  return true;
	} 
      }, new BooleanLambda() {
	public boolean apply(Object obj)
	{
	  HppaAbstractMIR2LIRConverter m2lConverter = (HppaAbstractMIR2LIRConverter)obj;
	  m2lConverter.emit_joe_obj_new_non_finalizable_punt();
	  return true;
	} 
      }
    };  
    
    return list;
  }
  
  /**
   * Each index listed here needs a _fcIndexToImpldIndexMap entry and a register set in the static
   * block.
   */
  protected int[] fastcallFCIndices()
  {
    /*
     * Note: If we add implementations for more fastcalls, this version
     * of this routine will need to be updated.
     */
    int[] list = {
      VMC_JOEZ_FN_INDEX_JOE_OBJ_NEW_NON_FINALIZABLE
    };
    
    return list;
  }
  
  protected BitSet fastcallRegisterUses(int fcIndex)
  {
    // fcIndex must lie in [0, VMC_JOEZ_FN_INDEX__MAX). Unmapped indices return the set for slot 0.
    return _fastcallRegUses[_fcIndexToImpldIndexMap[fcIndex]];
  }
  
  protected String[] fastcallLambdaNames()
  {
    /*
     * Note: If we add implementations for more fastcalls, this version
     * of this routine will need to be updated.
     */
    String[] list = {
      "joe_obj_new_non_finalizable",
      "joe_obj_new_non_finalizable_punt"
    };
    
    return list;
  }
  
  protected String[] fastcallNames()
  {
    /*
     * Note: If we add implementations for more fastcalls, this version
     * of this routine will need to be updated.
     */
    String[] list = {
      "joe_obj_new_non_finalizable"
    };
    
    return list;
  }

  protected int tableSwitchThreshold()
  {
    return TABLE_SWITCH_THRESHOLD;
  }
  
  
  private static BitSet[] _fastcallRegUses;

  static {
    /*
     * Note: If we add implementations for more fastcalls, this version
     * of the class constructor will need to be updated.
     */
    _fastcallRegUses = new BitSet[1];  
    _fcIndexToImpldIndexMap = 
      new int[VMC_JOEZ_FN_INDEX__MAX];
    BitSet bs = null;
    
    _fastcallRegUses[0] = bs = new BitSet();
    _fcIndexToImpldIndexMap[VMC_JOEZ_FN_INDEX_JOE_OBJ_NEW_NON_FINALIZABLE] = 0;
    bs.set(HppaRegister._gr2._uniqueRegNumber);
    bs.set(HppaRegister._gr19._uniqueRegNumber);
    bs.set(HppaRegister._gr20._uniqueRegNumber);
    bs.set(HppaRegister._gr21._uniqueRegNumber);
    bs.set(HppaRegister._gr22._uniqueRegNumber);
    bs.set(HppaRegister._gr23._uniqueRegNumber);
    bs.set(HppaRegister._gr28._uniqueRegNumber);
  }
  

  private static final int TABLE_SWITCH_THRESHOLD = 4;



  protected void emit_sjoe_jit_class_callback() {
      
      MachineRegister.callerSaveRegs();
      
      MachineRegister[] noPreserves_ = new MachineRegister[0];
      MemoryLocation save_rp_loc = new MemoryLocation(HppaRegister._gr30, 
						     MIRConstant.makeInt(-16));
  
      // vargs_loc and arg_pos_loc share -176: the list starts with the argument position word. The
      // list runs from -176 to -88, which is 12 eight-byte words.
      MemoryLocation vargs_loc = new MemoryLocation(HppaRegister._gr30, 
						    MIRConstant.makeInt(-176));
      MemoryLocation arg_pos_loc  = new MemoryLocation(HppaRegister._gr30, 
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
      // gr30 moves up by 208 bytes. After that, save_ap_loc (-208) is the caller's sp and
      // save_rp_loc (-16) refers to the new sp.
      MemoryLocation tramp_frame_size = new MemoryLocation(HppaRegister._gr30, 
                                                    MIRConstant.makeInt(208));
      MemoryLocation tramp_frame_size_neg = new MemoryLocation(HppaRegister._gr30, 
                                                   MIRConstant.makeInt(-208));
      MemoryLocation disp_exc_loc = new MemoryLocation(HppaRegister._gr3,
                                VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - 
                                VMC_EOPTR_EOTAG_OTHERU +
                                VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION * 
                                _frame.wordsize());
      MemoryLocation gr1_loc = new MemoryLocation(HppaRegister._gr1, 
                                    MIRConstant.makeInt(0));
      
      MIRLabel the_end  = new MIRLabel("platgen_label_the_end");
      
      /*
       * Create the trampoline frame and save the Return Pointer
       * and GP ARG Registers
       */
      
      HppaInstructionSet.emit_std(HppaRegister._gr2, save_rp_loc, this);
      // save_rp_loc was used by the std above while gr30 still held the caller's sp. Its reloads
      // must come after sp is restored.
      HppaInstructionSet.emit_ldo(tramp_frame_size, HppaRegister._gr30, this);
      HppaInstructionSet.emit_std(HppaRegister._gr25, save_gr25_loc, this);
      HppaInstructionSet.emit_std(HppaRegister._gr29, save_ap_loc, this);
      // gr3 is callee-save. It is saved here because it holds the context across the trampoline
      // call.
      HppaInstructionSet.emit_std(HppaRegister._gr3, save_gr3_loc, this); 
      add_comment("The first three args (ctx, prv, aclint) are fixed by calling-convention");
      add_comment("save the other possible gp arg regs in the SJOEJIT_VA_LIST");
      // These saves must precede the writes of arg4 to arg6 into gr23, gr22 and gr21.
      HppaInstructionSet.emit_std(HppaRegister._gr23, save_gr23_loc, this);
      HppaInstructionSet.emit_std(HppaRegister._gr22, save_gr22_loc, this);
      HppaInstructionSet.emit_std(HppaRegister._gr21, save_gr21_loc, this);
      HppaInstructionSet.emit_std(HppaRegister._gr20, save_gr20_loc, this);
      HppaInstructionSet.emit_std(HppaRegister._gr19, save_gr19_loc, this);
      
      add_comment("save the other possible fp arg regs in the SJOEJIT_VA_LIST");
      HppaInstructionSet.emit_fstd(HppaRegister._fr7, save_fr7_loc, this);
      HppaInstructionSet.emit_fstd(HppaRegister._fr8, save_fr8_loc, this);
      HppaInstructionSet.emit_fstd(HppaRegister._fr9, save_fr9_loc, this);
      HppaInstructionSet.emit_fstd(HppaRegister._fr10, save_fr10_loc, this);
      HppaInstructionSet.emit_fstd(HppaRegister._fr11, save_fr11_loc, this);
      
      add_comment("save away the $ap in the 'moreargs' slot in the SJOEJIT_VA_LIST");
      // Must precede the write of gr29 below.
      HppaInstructionSet.emit_std(HppaRegister._gr29, moreargs_loc, this);
      
      add_comment("save away the ctx in gr3");
      HppaInstructionSet.emit_copy(HppaRegister._gr26, HppaRegister._gr3, this);
      
      add_comment("arg4 := pointer to the SJOEJIT_VA_LIST area");
      HppaInstructionSet.emit_ldo(vargs_loc, HppaRegister._gr23, this);
      
      add_comment("arg5 := the method index");
      // gr1 must be copied before it is reused to read the exception scratch word.
      HppaInstructionSet.emit_copy(HppaRegister._gr1, HppaRegister._gr22, this);
      
      add_comment("arg6 := pointer to the exception scratch area");
      HppaInstructionSet.emit_ldo(exc_scratch_loc, HppaRegister._gr21, this);
      
      add_comment("set the ap");
      // gr29 = new sp - 16.
      HppaInstructionSet.emit_ldo(save_rp_loc, HppaRegister._gr29, this);
      
      add_comment("initialize the exception scratch area and the argument position");
      // Zeroed first, so a zero read after the call means no exception.
      HppaInstructionSet.emit_std(HppaRegister._gr0, exc_scratch_loc, this);
      HppaInstructionSet.emit_call(BranchTargetProxy.makeAbsoluteTarget("joe_jit_class_trampoline"), 
				  this);
      // Sits in the call's delay slot, so the argument position is zeroed before the trampoline
      // runs.
      HppaInstructionSet.emit_std(HppaRegister._gr0, arg_pos_loc, this);
      
      add_comment("did an exception occur?");	
      HppaInstructionSet.emit_ldd(exc_scratch_loc, HppaRegister._gr1, this);

      HppaInstructionSet.emit_cmpib64EQ(MIRConstant.makeInt(0),
                                        HppaRegister._gr1,
                                       makeBranchTarget(the_end),
                                       this);
      add_comment("if not, we're done");
      // Delay slot of the compare-and-branch.
      HppaInstructionSet.emit_nop(this);
      
      add_comment("Exception caught");
      add_comment("setup args to sjoezrt_dispatch_exception");
      
      // Reads gr3 before it is restored. The original gr25 goes to gr24, as in the punt path.
      HppaInstructionSet.emit_copy(HppaRegister._gr3, HppaRegister._gr26, this);
      HppaInstructionSet.emit_copy(HppaRegister._gr1, HppaRegister._gr25, this);
      HppaInstructionSet.emit_ldd(save_gr25_loc, HppaRegister._gr24, this);

      
      add_comment("prepare call to sjoezrt_dispatch_exception");
      // Uses gr3 as the context base, so it must precede the gr3 restore.
      HppaInstructionSet.emit_ldo(disp_exc_loc, HppaRegister._gr1, this);
      HppaInstructionSet.emit_ldd(gr1_loc, HppaRegister._gr1, this);
      HppaInstructionSet.emit_ldd(save_ap_loc, HppaRegister._gr29, this);
      
      add_comment("restore callee-save gr3");
      // gr3 and gr29 are reloaded relative to the bumped sp, so this must come before the sp
      // restore.
      HppaInstructionSet.emit_ldd(save_gr3_loc, HppaRegister._gr3, this);
      add_comment("restore stack-pointer");
      HppaInstructionSet.emit_ldo(tramp_frame_size_neg, HppaRegister._gr30, this);
      HppaInstructionSet.emit_ldd(save_rp_loc, HppaRegister._gr2, this);
      
      add_comment("i.e. ba to sjoezrt_dispatch_exception");
      // No link is set: gr2 already holds the callback's return address, so the dispatcher sees
      // the callback's caller as its return target.
      HppaInstructionSet.emit_bve(HppaRegister._gr1, this);
      HppaInstructionSet.emit_nop(this);
      
      add_comment(the_end);
      
      add_comment("restore callee-save gr3");
      // Same order as the exception path: gr3 first, then sp, then gr2 from the caller's frame.
      HppaInstructionSet.emit_ldd(save_gr3_loc, HppaRegister._gr3, this);
      
      HppaInstructionSet.emit_ldo(tramp_frame_size_neg, HppaRegister._gr30, this);
      HppaInstructionSet.emit_ldd(save_rp_loc, HppaRegister._gr2, this);

      
      HppaInstructionSet.emit_bve(HppaRegister._gr2, this);
      HppaInstructionSet.emit_nop(this);
    }



}
