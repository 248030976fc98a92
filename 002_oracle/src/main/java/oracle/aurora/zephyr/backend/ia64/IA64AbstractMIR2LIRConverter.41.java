package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.ia64.IA64RegFileInfo.IA64Register;
import oracle.aurora.zephyr.lir.LIRFrameCleanupProxy;
import oracle.aurora.zephyr.lir.LIRFrameSetupProxy;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.vm.VMConstants;

/**
 * The converter from MIR to LIR, and later to machine code, for IA64.
 */
public abstract class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
  

  /**
   * Emits the out-of-line path for newarray_sb4: it calls the runtime routine, then either returns
   * its result in r8 or hands a pending exception to the dispatcher.
   */
  protected void emit_joezrt_newarray_sb4_punt() { 
    // Everything the fast call keeps intact across the runtime call, including the special VM
    // registers r29-r31 and f36-f126.
    MachineRegister [] preserves_ = new MachineRegister[] {
      IA64Register._r2,
      IA64Register._r8,
      IA64Register._r9,
      IA64Register._r10,
      IA64Register._r11,
      IA64Register._r14,
      IA64Register._r15,
      IA64Register._r16,
      IA64Register._r17,
      IA64Register._p13,
      IA64Register._p14,
      IA64Register._p15,
      
      IA64Register._in0,
      IA64Register._in1,
      IA64Register._in2,
      /*Special VM Regs */
      IA64Register._r29,
      IA64Register._r30,
      IA64Register._r31,
  
      IA64Register._f36,
      IA64Register._f37,
      IA64Register._f38,
      IA64Register._f39,
      IA64Register._f40,
      IA64Register._f41,
      IA64Register._f42,
      IA64Register._f43,
      IA64Register._f44,
      IA64Register._f45,
      IA64Register._f46,
      IA64Register._f47,
      IA64Register._f48,
      IA64Register._f49,
      
      IA64Register._f50,
      IA64Register._f51,
      IA64Register._f52,
      IA64Register._f53,
      IA64Register._f54,
      IA64Register._f55,
      IA64Register._f56,
      IA64Register._f57,
      IA64Register._f58,
      IA64Register._f59,
      
      IA64Register._f60,
      IA64Register._f61,
      IA64Register._f62,
      IA64Register._f63,
      IA64Register._f64,
      IA64Register._f65,
      IA64Register._f66,
      IA64Register._f67,
      IA64Register._f68,
      IA64Register._f69,
      
      IA64Register._f70,
      IA64Register._f71,
      IA64Register._f72,
      IA64Register._f73,
      IA64Register._f74,
      IA64Register._f75,
      IA64Register._f76,
      IA64Register._f77,
      IA64Register._f78,
      IA64Register._f79,
      
      IA64Register._f80,
      IA64Register._f81,
      IA64Register._f82,
      IA64Register._f83,
      IA64Register._f84,
      IA64Register._f85,
      IA64Register._f86,
      IA64Register._f87,
      IA64Register._f88,
      IA64Register._f89,
      
      IA64Register._f90,
      IA64Register._f91,
      IA64Register._f92,
      IA64Register._f93,
      IA64Register._f94,
      IA64Register._f95,
      IA64Register._f96,
      IA64Register._f97,
      IA64Register._f98,
      IA64Register._f99,
      
      IA64Register._f100,
      IA64Register._f101,
      IA64Register._f102,
      IA64Register._f103,
      IA64Register._f104,
      IA64Register._f105,
      IA64Register._f106,
      IA64Register._f107,
      IA64Register._f108,
      IA64Register._f109,
      
      IA64Register._f110,
      IA64Register._f111,
      IA64Register._f112,
      IA64Register._f113,
      IA64Register._f114,
      IA64Register._f115,
      IA64Register._f116,
      IA64Register._f117,
      IA64Register._f118,
      IA64Register._f119,
      
      IA64Register._f120,
      IA64Register._f121,
      IA64Register._f122,
      IA64Register._f123,
      IA64Register._f124,
      IA64Register._f125,
      IA64Register._f126,
    };
    MachineRegister [] noPreserves_ = new MachineRegister [] {
    };
    
    // Slot of the runtime function table entry at index NEWARRAY_SB4, 8 bytes per entry. The tag
    // constant is subtracted from each field offset, so in0 is taken to carry that tag.
    MemoryLocation fnptr = new MemoryLocation(IA64Register._in0,
                                              VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
                                              VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                                              VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB4 * 8);
      
    MemoryLocation r8_plus_0   = new MemoryLocation(IA64Register._r8, MIRConstant.makeInt(0));
    MemoryLocation r9_plus_0   = new MemoryLocation(IA64Register._r9, MIRConstant.makeInt(0));
    MemoryLocation ee_loc      = new MemoryLocation(IA64Register._in0,
                                                    VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
    // Only the offset is used below; it is added to the r9 loaded from ee_loc, not to in3.
    MemoryLocation exc_loc     = new MemoryLocation(IA64Register._in3,
                                                    VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX - VMConstants.VMC_EOPTR_EOTAG_OLD);

    emit(LIRFrameSetupProxy.makeFastcall(preserves_,noPreserves_));
    IA64InstructionSet.emit_add(IA64Register._p0, IA64Register._r8, fnptr.offset(),IA64Register._in0,this);
    IA64InstructionSet.emit_ld8(IA64Register._p0, IA64Register._r8, r8_plus_0,this);
    // The callee's result comes back in r8 and stays there for the plain return below.
    emit_g_pcall(IA64Register._r8, new LIRRhs [] { IA64Register._in0,
                                                   IA64Register._in1,
                                                   IA64Register._in2},IA64Register._r8); 

    IA64InstructionSet.emit_add(IA64Register._p0,IA64Register._r9,ee_loc.offset(), IA64Register._in0, this);
    IA64InstructionSet.emit_ld8(IA64Register._p0,IA64Register._r9,r9_plus_0, this);
    IA64InstructionSet.emit_add(IA64Register._p0,IA64Register._r9,exc_loc.offset(),IA64Register._r9,this);
    
    add_comment("get possible exception in in2");
    IA64InstructionSet.emit_ld8(IA64Register._p0,IA64Register._r9,r9_plus_0, this);
    // The exception was loaded into r9 before the teardown.
    emit(LIRFrameCleanupProxy.makeFastcall(true));
    add_comment("did an exception occur?");
    // p7 is set when r9 is zero (no exception), and p6 when it is non-zero.
    IA64InstructionSet.emit_cmp_eq(IA64Register._p0, IA64Register._p7, IA64Register._p6, 
                                   MIRConstant.makeInt(0),
                                   IA64Register._r9,this); 
   
    add_comment("move the ctx to r29");
    // These moves run under p0, so they execute on both paths. They come after the cleanup, which
    // restores the preserved set including r29-r31, so these values survive it.
    IA64InstructionSet.emit_mov(IA64Register._p0,IA64Register._r29,IA64Register._in0,this);
    add_comment("move the prev java frame ptr to r31");
    IA64InstructionSet.emit_mov(IA64Register._p0,IA64Register._r31,IA64Register._in1,this);
    add_comment("move the exception to r30");
    IA64InstructionSet.emit_mov(IA64Register._p0,IA64Register._r30,IA64Register._r9,this);

    add_comment("just return whatever our callee returned if no exception");
    // This returns only under p7. When an exception is pending, control falls through to the
    // dispatch code.
    IA64InstructionSet.emit_br_ret_dptk(IA64Register._p7,IA64Register._b0,this);

    //Make jump to exception dispatcher 
    add_comment("jump to exception dispatcher if an exception occurred");

    // The base is r29, which now holds the context. The first lookup scales by 8 and this one by
    // the frame word size, so both must match the table's entry size.
    MemoryLocation disp_exc_loc = new MemoryLocation(IA64Register._r29,
                                                     VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
                                                     VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                                                     VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION * 
                                                     _frame.wordsize());
    MemoryLocation r14_plus_0   = new MemoryLocation(IA64Register._r14, MIRConstant.makeInt(0));
    MIRLabel br = new MIRLabel("platgen_label_br");
    IA64InstructionSet.emit_add(IA64Register._p0,IA64Register._r14,disp_exc_loc.offset(),
                                IA64Register._r29,this);
    IA64InstructionSet.emit_ld8(IA64Register._p0,IA64Register._r14,r14_plus_0,this);
    // r14 and b6 are free here because the frame has already been torn down.
    IA64InstructionSet.emit_mov_to_br(IA64Register._p0,IA64Register._b6,IA64Register._r14,makeBranchTarget(br),this); 
    add_comment(br);
    IA64InstructionSet.emit_br_cond_sptk(IA64Register._p0,IA64Register._b6,this);
  }
}
