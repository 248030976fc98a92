package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMConstants;

public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    @Override
    protected final void emit_g_d2i(LIRRhs dst,LIRRhs src) {
      // Hardware conversion returns 0x80000000 for NaN and out-of-range inputs. The result is
      // compared with Integer.MIN_VALUE, and a match goes to the runtime helper. A real MIN_VALUE
      // result also takes that slower path, and the helper produces the final value.
      if((_cpuFeatureFlags&0x10L)!=0L) {
	if(dst.isRegister() && (src.isRegister() || src.isMemory())) {
	  // cvttsd2si takes a register or a memory source, so a constant source goes through the
	  // branch below instead.
	  if(src.isMemory()) src=ensureMemoryAddressingMode(null,(MemoryLocation)src,31,32,0,false);
	  // runtime helper for out-of-range values, from the fastcall table when defined there
	  MemoryLocation fnptr=new MemoryLocation(getCtxReg(),(isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_TO_SB4) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)-VMConstants.VMC_EOPTR_EOTAG_OTHERU+VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_TO_SB4*4);
	  final LIRRhs finalFnptr = fnptr;
	  final LIRRhs finalSrc = src;
	  final LIRRhs finalDst = dst;
	  final LIRRhs finalCtx = getCtxReg();
	  X86InstructionSet.emit_cvttsd2si((MachineRegister)dst,src,this);
	  X86InstructionSet.emit_cmp(finalDst,MIRConstant.makeInt(Integer.MIN_VALUE),this);
	  // The first lambda branches on the flags from the compare, and the second emits the helper
	  // call. When branchwhenequal is set, the helper path jumps back to the label afterwards.
	  doOutOfLine(new OutOfLineLambda() {public void apply(MIRLabel __TEMP__label__,
						       boolean __TEMP__branchwhenequal) {
	    if (__TEMP__branchwhenequal) X86InstructionSet.emit_je(makeBranchTarget(__TEMP__label__),X86AbstractMIR2LIRConverter.this);
	    else X86InstructionSet.emit_jne(makeBranchTarget(__TEMP__label__),X86AbstractMIR2LIRConverter.this);
	  }
	  },new OutOfLineLambda() {public void apply(MIRLabel __TEMP__label__,
						     boolean __TEMP__branchwhenequal){
	    // Here the double is passed as one operand, while the x87 helper call below passes it as a
	    // low word and a high word.
	    emit_g_icall(finalFnptr,new LIRRhs[]{finalCtx,finalSrc},finalDst);
	    if (__TEMP__branchwhenequal)  emit_g_goto(__TEMP__label__);
	  }
	  },null);
	  return;
	} else if(dst.isRegister() && src.isConstant()) {
	  // The constant is moved into a temporary's spill home so the recursive call reaches the
	  // memory-source branch.
	  MachineRegister tmp=MachineRegister.makeTempDouble();
	  emit_g_dmove(ensureSpillHome(tmp),src);
	  emit_g_d2i(dst,ensureSpillHome(tmp));
	  return;
	}
      }
      if((_cpuFeatureFlags&0x10L)==0L) { // if no SSE2
	if(dst.isMemory() && src.isMemory()) {
	  dst=ensureMemoryAddressingMode(null,(MemoryLocation)dst,31,32,0,false);
	  src=ensureMemoryAddressingMode(null,(MemoryLocation)src,31,32,0,false);
	  // runtime helper for out-of-range values, from the fastcall table when defined there
	  MemoryLocation fnptr=new MemoryLocation(getCtxReg(),(isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_TO_SB4) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)-VMConstants.VMC_EOPTR_EOTAG_OTHERU+VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_TO_SB4*4);

	  final LIRRhs finalFnptr = fnptr;
	  final LIRRhs finalSrc = src;
	  final LIRRhs finalDst = dst;
	  final LIRRhs finalCtx = getCtxReg();
	  MemoryLocation stackSlot = new MemoryLocation(X86RegFileInfo.X86Register._esp,0L);
	  MemoryLocation stackSlotPlus4 = new MemoryLocation(X86RegFileInfo.X86Register._esp,MIRConstant.makeInt(4));
	  // The first push reserves a slot for the current control word. After the second push, the
	  // new word is at [esp] and the saved word is at [esp+4].
	  X86InstructionSet.emit_push(MIRConstant.makeInt(0),this);
	  X86InstructionSet.emit_fnstcw(stackSlot,this);
	  X86InstructionSet.emit_push(MIRConstant.makeInt(0xf7f),this);
	  X86InstructionSet.emit_fldcw(stackSlot,this);
	  X86InstructionSet.emit_dld(src,this);
	  // fistp rounds according to the control word loaded just before it, so that word decides the
	  // result. An invalid result is stored as 0x80000000, which is what the compare below checks.
	  X86InstructionSet.emit_fistp32(dst,this);
	  // The saved control word must be restored before esp is moved back by 8 bytes, or its slot
	  // would be released first.
	  X86InstructionSet.emit_fldcw(stackSlotPlus4,this);
	  X86InstructionSet.emit_add(X86RegFileInfo.X86Register._esp,MIRConstant.makeInt(8),this);
	  X86InstructionSet.emit_cmp(dst,MIRConstant.makeInt(Integer.MIN_VALUE),this);
	  doOutOfLine(new OutOfLineLambda() {public void apply(MIRLabel __TEMP__label__,
						       boolean __TEMP__branchwhenequal) {
	    if (__TEMP__branchwhenequal) X86InstructionSet.emit_je(makeBranchTarget(__TEMP__label__),X86AbstractMIR2LIRConverter.this);
	    else X86InstructionSet.emit_jne(makeBranchTarget(__TEMP__label__),X86AbstractMIR2LIRConverter.this);
	  }
	  },new OutOfLineLambda() {public void apply(MIRLabel __TEMP__label__,
						     boolean __TEMP__branchwhenequal){
	    emit_g_icall(finalFnptr,new LIRRhs[]{finalCtx,finalSrc.lowWord(),finalSrc.highWord()},finalDst);
	    if (__TEMP__branchwhenequal)  emit_g_goto(__TEMP__label__);
	  }
	  },null);
	  return;
	} else if(dst.isMemory() && src.isRegister()) {
	  dst=ensureMemoryAddressingMode(null,(MemoryLocation)dst,31,32,0,false);
	  emit_g_d2i(dst,ensureSpillHome((MachineRegister)src));
	  return;
	} else if(dst.isRegister() && (src.isRegister() || src.isMemory())) {
	  if(src.isMemory()) src=ensureMemoryAddressingMode(null,(MemoryLocation)src,31,32,0,false);
	  // x87 conversion needs a memory destination, so the result is written to dst's spill home
	  // and then loaded into dst.
	  emit_g_d2i(ensureSpillHome((MachineRegister)dst),src);
	  emit_g_imove(dst,ensureSpillHome((MachineRegister)dst));
	  return;
	}
      }
      // This fallback moves register-incompatible operands into temporaries. Each recursive call
      // then lands in one of the branches above.
      LIRRhs dst2; if(dst.isRegister()) dst2=dst; else dst2=MachineRegister.makeTempInt();
      LIRRhs src2; if(src.isRegister()) src2=src; else {src2=MachineRegister.makeTempDouble(); emit_g_dmove((MachineRegister)src2,src);}
      emit_g_d2i((MachineRegister)dst2,(MachineRegister)src2);
      if(!dst.isRegister()) emit_g_imove(dst,(MachineRegister)dst2);
    }
  /** Predicated double to int conversion; only the unpredicated form is supported. */

    @Override
    protected final void emit_g_d2i(MachineRegister qp,LIRRhs t0,LIRRhs t1) {
      if (qp==null) {
	emit_g_d2i(t0,t1);
      } else {
	Debug.assert_(false,"unimplemented predicated g_d2i instruction");
      }
    }

    @Override
    protected final void emit_g_d2l(LIRRhs dst,LIRRhs src) {
      if (((_cpuFeatureFlags & 0x10L) != 0L) &&
	  src.isRegister()) {
	if (dst.isMemory()) {
	  dst = ensureMemoryAddressingMode(null,(MemoryLocation)dst,31,32,0,false);
	}
	// An XMM source is written to its spill home and converted from memory by the x87 sequence.
	// That recursive call has a memory source, so this branch is not entered again.
	emit_g_dmove(ensureSpillHome((MachineRegister)src),src);
	emit_g_d2l(dst,ensureSpillHome((MachineRegister)src));
	return;
      } else if (dst.isMemory() && src.isMemory()) {
	dst = ensureMemoryAddressingMode(null,(MemoryLocation)dst,31,32,0,false);
	src = ensureMemoryAddressingMode(null,(MemoryLocation)src,31,32,0,false);
	// runtime helper for out-of-range values
	MemoryLocation fnptr=new MemoryLocation(getCtxReg(),VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS-VMConstants.VMC_EOPTR_EOTAG_OTHERU+VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_TO_SB8*4);
	final LIRRhs finalFnptr = fnptr;
	final LIRRhs finalSrc = src;
	final LIRRhs finalDst = dst;
	final LIRRhs finalCtx = getCtxReg();
	// The old and new control words are kept in the spill homes of two int temporaries, so esp is
	// not adjusted here.
	MachineRegister oldFpcw = MachineRegister.makeTempInt();
	MachineRegister newFpcw = MachineRegister.makeTempInt();
	X86InstructionSet.emit_fnstcw(ensureSpillHome(oldFpcw),this);
	X86InstructionSet.emit_mov(ensureSpillHome(newFpcw),MIRConstant.makeInt(0xf7f),this);
	X86InstructionSet.emit_fldcw(ensureSpillHome(newFpcw),this);
	X86InstructionSet.emit_dld(src,this);
	X86InstructionSet.emit_fistp64(dst,this);
	X86InstructionSet.emit_fldcw(ensureSpillHome(oldFpcw),this);
	// An invalid 64-bit result is 0x8000000000000000, so only the high word is compared. Any value
	// whose high word is 0x80000000 also goes to the helper.
	X86InstructionSet.emit_cmp(dst.highWord(),MIRConstant.makeInt(Integer.MIN_VALUE),this);
	doOutOfLine(new OutOfLineLambda() {public void apply(MIRLabel __TEMP__label__,
						     boolean __TEMP__branchwhenequal) {
	  if (__TEMP__branchwhenequal) X86InstructionSet.emit_je(makeBranchTarget(__TEMP__label__),X86AbstractMIR2LIRConverter.this);
	  else X86InstructionSet.emit_jne(makeBranchTarget(__TEMP__label__),X86AbstractMIR2LIRConverter.this);
	}
	},new OutOfLineLambda() {public void apply(MIRLabel __TEMP__label__,
						   boolean __TEMP__branchwhenequal){
	  emit_g_lcall(finalFnptr,new LIRRhs[]{finalCtx,finalSrc.lowWord(),finalSrc.highWord()},finalDst);
	  if (__TEMP__branchwhenequal)  emit_g_goto(__TEMP__label__);
	}
	},null);
	return;
      } else if (dst.isMemory() && src.isRegister()) {
	dst = ensureMemoryAddressingMode(null,(MemoryLocation)dst,31,32,0,false);
	emit_g_d2l(dst,ensureSpillHome((MachineRegister)src));
	return;
      } else if (dst.isRegister() && (src.isRegister() || src.isMemory())) {
	if(src.isMemory()) src = ensureMemoryAddressingMode(null,(MemoryLocation)src,31,32,0,false);
	emit_g_d2l(ensureSpillHome((MachineRegister)dst),src);
	emit_g_lmove(dst,ensureSpillHome((MachineRegister)dst));
	return;
      } else {
	LIRRhs dst2; if (dst.isRegister()) dst2=dst; else dst2=MachineRegister.makeTempLong();
	LIRRhs src2; if (src.isRegister()) src2=src; else {src2=MachineRegister.makeTempDouble(); emit_g_dmove((MachineRegister)src2,src);}
	emit_g_d2l((MachineRegister)dst2,(MachineRegister)src2);
	if (!dst.isRegister()) emit_g_lmove(dst,(MachineRegister)dst2);
      }
    }

  /** Predicated double to long conversion; only the unpredicated form is supported. */
    @Override
    protected final void emit_g_d2l(MachineRegister qp,LIRRhs t0,LIRRhs t1) {
      if (qp==null) {
	emit_g_d2l(t0,t1);
      } else {
	Debug.assert_(false,"unimplemented predicated g_d2l instruction");
      }
    }

    @Override
    protected final void emit_g_d2f(LIRRhs dst,LIRRhs src) {
      // This branch needs flag 8 without 0x10. Both of its paths send the register side through a
      // spill home.
      if((_cpuFeatureFlags&0x10L)==0L && (_cpuFeatureFlags&8L)!=0L) {
	if (dst.isRegister()) {
	  if (src.isMemory()) {
	    src=ensureMemoryAddressingMode(null,(MemoryLocation)src,31,32,0,false);
	  }
	  emit_g_d2f(ensureSpillHome((MachineRegister)dst),src);
	  emit_g_fmove(dst,ensureSpillHome((MachineRegister)dst));
	  return;
	} else if(dst.isMemory() && src.isRegister()) {
	  dst=ensureMemoryAddressingMode(null,(MemoryLocation)dst,31,32,0,false);
	  emit_g_dmove(ensureSpillHome((MachineRegister)src),src);
	  emit_g_d2f(dst,ensureSpillHome((MachineRegister)src));
	  return;
	}
      }
      if ((_cpuFeatureFlags & 0x10L) != 0L) {
	if (dst.isRegister() && (src.isRegister() || src.isMemory())) {
	  if(src.isMemory()) src = ensureMemoryAddressingMode(null,(MemoryLocation)src,31,32,0,false);
	  X86InstructionSet.emit_cvtsd2ss((MachineRegister)dst,src,this);
	  return;
	} else if (dst.isRegister() && src.isConstant()) {
	  MachineRegister tmp=MachineRegister.makeTempDouble();
	  emit_g_dmove(ensureSpillHome(tmp),src);
	  emit_g_d2f(dst,ensureSpillHome(tmp));
	  return;
	} else if (dst.isMemory()) {
	  dst = ensureMemoryAddressingMode(null,(MemoryLocation)dst,31,32,0,false);
	  if (src.isMemory()) {
	    src = ensureMemoryAddressingMode(null,(MemoryLocation)src,31,32,0,false);
	  }
	  MachineRegister tmp=MachineRegister.makeTempFloat();
	  emit_g_d2f(tmp,src);
	  emit_g_fmove(dst,tmp);
	  return;
	}
      }
      if ((_cpuFeatureFlags & 0x10L) == 0L) {
	if (dst.isMemory() && src.isMemory()) {
	  dst = ensureMemoryAddressingMode(null,(MemoryLocation)dst,31,32,0,false);
	  src = ensureMemoryAddressingMode(null,(MemoryLocation)src,31,32,0,false);
	  X86InstructionSet.emit_dld(src,this);
	  // The double is narrowed to float by the store into dst.
	  X86InstructionSet.emit_fstp((MemoryLocation)dst,this);
	  return;
	} else if (dst.isMemory() && src.isRegister()) {
	  dst = ensureMemoryAddressingMode(null,(MemoryLocation)dst,31,32,0,false);
	  emit_g_d2f(dst,ensureSpillHome((MachineRegister)src));
	  return;
	} else if(dst.isRegister() && (src.isRegister() || src.isMemory())) {
	  if(src.isMemory()) src = ensureMemoryAddressingMode(null,(MemoryLocation)src,31,32,0,false);
	  emit_g_d2f(ensureSpillHome((MachineRegister)dst),src);
	  return;
	}
      }
      LIRRhs dst2; if(dst.isRegister()) dst2=dst; else dst2=MachineRegister.makeTempFloat();
      LIRRhs src2; if(src.isRegister()) src2=src; else {src2=MachineRegister.makeTempDouble(); emit_g_dmove((MachineRegister)src2,src);}
      emit_g_d2f((MachineRegister)dst2,(MachineRegister)src2);
      if(!dst.isRegister()) emit_g_fmove(dst,(MachineRegister)dst2);
    }

  /** Predicated double to float conversion; only the unpredicated form is supported. */
    @Override
    protected final void emit_g_d2f(MachineRegister qp,LIRRhs t0,LIRRhs t1) {
      if (qp==null) {
	emit_g_d2f(t0,t1);
      } else {
	Debug.assert_(false,"unimplemented predicated g_d2f instruction");
      }
    }

    @Override
    protected final void emit_g_d2rlb(LIRRhs dst,LIRRhs src) {
      // The 8 bytes are copied as they are. A register dst receives them through its spill home,
      // written as a double and read back as a long.
      if((dst.isMemory())) {
	emit_g_dmove(dst,src);
      } else {
	emit_g_dmove(ensureSpillHome((MachineRegister)dst),src);
	emit_g_lmove(dst,ensureSpillHome((MachineRegister)dst));
      }
    }

    /**
     * Any non-null predicate reaches the assertion.
     */
    @Override
    protected final void emit_g_d2rlb(MachineRegister qp,LIRRhs t0,LIRRhs t1) {
      if (qp==null) {
	emit_g_d2rlb(t0,t1);
      } else {
	Debug.assert_(false,"unimplemented predicated g_d2rlb instruction");
      }
    }

    @Override
    protected final void emit_g_d2lb(LIRRhs dst,LIRRhs src) {
      MIRLabel notnan=new MIRLabel("platgen_label_notnan");
      MIRLabel done=new MIRLabel("platgen_label_done");
      // x == x is false only for NaN, so every NaN input gets the single bit pattern
      // 0x7ff8000000000000.
      emit_g_dcmpeq_notnan(src,src,notnan);
      emit_g_lmove(dst,MIRConstant.makeLong(0x7ff8000000000000L));
      // dst is cast to MachineRegister here, so this method needs a register destination.
      emit_magic_use(new MachineRegister[]{(MachineRegister)dst.highWord(),(MachineRegister)dst.lowWord()});
      emit_g_goto(done);
      this.add_comment(notnan);
      emit_g_d2rlb(dst,src);
      this.add_comment(done);
    }

    /**
     * Any non-null predicate reaches the assertion.
     */
    @Override
    protected final void emit_g_d2lb(MachineRegister qp,LIRRhs t0,LIRRhs t1) {
      if (qp==null) {
	emit_g_d2lb(t0,t1);
      } else {
	Debug.assert_(false,"unimplemented predicated g_d2lb instruction");
      }
    }

}
