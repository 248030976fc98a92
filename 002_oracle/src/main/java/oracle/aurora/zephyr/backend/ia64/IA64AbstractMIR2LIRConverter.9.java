package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.vm.VMConstants;

/**
 * IA64-specific MIR-to-LIR converter code.
 */
public abstract class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{

  /**
   * Emit instruction to perform basic floating point divide.
   */
  @Override
  protected final void emit_g_fdiv(LIRRhs d1, LIRRhs d0, LIRRhs rslt)
  {
    MachineRegister t0, t1, f;

    // check if we can generate special version (1065353216 is the bit pattern of 1.0f)
    if (  d1.isConstant() && ((MIRConstant)d1).isWithin(1065353216L,1065353216L)
          && d0.isRegister() && rslt.isRegister() ) {
      // On IA-64, f1 always reads as 1.0 and f0 as 0.0. A dividend of exactly 1.0f is replaced by
      // f1, which is a register, so the recursive call takes the refinement path without loading
      // the constant.
      emit_g_fdiv(IA64RegFileInfo.IA64Register._f1, d0, rslt);
      return;
    }

    // Only the all-register form is emitted directly. Every other combination is staged into
    // registers below.
    if ( d1.isRegister() && d0.isRegister() && rslt.isRegister() ) {
      t0 = MachineRegister.makeTempDouble();
      t1 = MachineRegister.makeTempDouble();

      // reciprocal approximation followed by refinement steps
      IA64InstructionSet.emit_frcpa_s0(IA64RegFileInfo.IA64Register._p0, (MachineRegister)rslt, IA64RegFileInfo.IA64Register._p6, (MachineRegister) d1, (MachineRegister) d0, this);
      // t0 = 1 - d0*y gives the error e of the reciprocal estimate y. Intermediate steps use
      // status field s1, so only the last step affects the flags in s0.
      IA64InstructionSet.emit_fnma_s1(IA64RegFileInfo.IA64Register._p6, t0, (MachineRegister)d0, (MachineRegister)rslt, IA64RegFileInfo.IA64Register._f1, this);
      // t0 = e*e + e.
      IA64InstructionSet.emit_fma_s1(IA64RegFileInfo.IA64Register._p6, t0, t0, t0, t0, this);
      // rslt = y*(e + e*e) + y, which is y*(1 + e + e*e), a refined reciprocal.
      IA64InstructionSet.emit_fma_s1(IA64RegFileInfo.IA64Register._p6, (MachineRegister)rslt, t0, (MachineRegister)rslt, (MachineRegister)rslt, this);
      // t0 = d1 times the refined reciprocal, a first quotient q rounded to single precision. f0
      // supplies the zero addend.
      IA64InstructionSet.emit_fma_s_s1(IA64RegFileInfo.IA64Register._p6, t0, (MachineRegister)d1, (MachineRegister)rslt, IA64RegFileInfo.IA64Register._f0, this);
      // t1 = d1 - d0*q, the remainder left by q.
      IA64InstructionSet.emit_fnma_s1(IA64RegFileInfo.IA64Register._p6, t1, (MachineRegister)d0, t0, (MachineRegister)d1, this);
      // The final quotient is q + remainder*reciprocal, rounded once under s0. For 6/3 with q
      // already 2, the remainder is 0 and the result stays 2.
      IA64InstructionSet.emit_fma_s_s0(IA64RegFileInfo.IA64Register._p6, (MachineRegister)rslt, t1, (MachineRegister)rslt, t0, this);
      return;
    }

    // Handle mismatches...
    if ( d1.isRegister() ) {
      t0 = (MachineRegister)d1;
    }
    else {
      t0 = MachineRegister.makeTempFloat();
      emit_g_fmove(t0, d1);
    }

    if ( d0.isRegister() ) {
      t1 = (MachineRegister)d0;
    }
    else {
      t1 = MachineRegister.makeTempFloat();
      emit_g_fmove(t1, d0);
    }

    if ( rslt.isRegister() ) {
      f = (MachineRegister)rslt;
    }
    else {
      f = MachineRegister.makeTempFloat();
    }

    emit_g_fdiv(t0, t1, f);

    if ( !rslt.isRegister() ) {
      emit_g_fmove(rslt, f);
    }

    return;
  }


  /**
   * Emit instruction to perform basic floating point divide.
   */
  @Override
  protected final void emit_g_fdiv(LIRRhs d1, LIRRhs d0)
  {
    // The quotient overwrites d1.
    emit_g_fdiv(d1, d0, d1);
    return;
  }

  /**
   * Emit a runtime call to perform floating point remainder.
   */
  @Override
  protected final void emit_g_frem(LIRRhs d1, LIRRhs d0, LIRRhs rslt)
  {
    MachineRegister t0, t1, f;
    if (d1.isRegister() && d0.isRegister() && rslt.isRegister()) {
    	// Remainder has no inline sequence, so it calls a runtime routine whose address sits in a
    	// table reached from the context register. Table entries are 8 bytes apart, so index n
    	// lies n*8 bytes past the table start. VMC_EOPTR_EOTAG_OTHERU is subtracted from the
    	// offset as it stands.
    	MemoryLocation fnPtr = new MemoryLocation(getCtxReg(), (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
    			-  VMConstants.VMC_EOPTR_EOTAG_OTHERU
    			+  VMConstants.VMC_JOEZ_FN_INDEX_EOFLOAT_REM * 8)); // slot of the runtime remainder function
    	// The context register is passed first, then d1 and d0 in that order.
    	LIRRhs x[] = {getCtxReg(), d1, d0}; // store context register and operands here
    	emit_g_fcall(fnPtr, x, rslt); // referencing a function for remainder and return value will be in rslt
    	return;
    }
    // Non-register operands are staged as in the divide. The recursive call then takes the
    // runtime-call path.
    if ( d1.isRegister() ) {
        t0 = (MachineRegister)d1;
    } else {
        t0 = MachineRegister.makeTempFloat();
        emit_g_fmove(t0, d1);
    }
    if ( d0.isRegister() ) {
        t1 = (MachineRegister)d0;
    } else {
        t1 = MachineRegister.makeTempFloat();
        emit_g_fmove(t1, d0);
    }
    if ( rslt.isRegister() ) {
        f = (MachineRegister)rslt;
    } else {
        f = MachineRegister.makeTempFloat();
    }
    emit_g_frem(t0, t1, f);
    if ( !rslt.isRegister() ) {
        emit_g_fmove(rslt, f);
    }
}

  /**
   * Emit instruction to perform floating point remainder.
   */
  @Override
  protected final void emit_g_frem(LIRRhs d1, LIRRhs d0)
  {
    // The remainder overwrites d1.
    emit_g_frem(d1, d0, d1);
    return;
  }

  /**
   * Emit instruction to perform floating point neg.
   */
  @Override
  protected final void emit_g_fneg(LIRRhs src, LIRRhs dest)
  {
    // Memory operands pass through ensureMemoryAddressingMode. The predicated overload then runs
    // under p0, so the negation is unconditional.
    if(src.isMemory()){
      src = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)src, 0,32,0,false);
    }

    if(dest.isMemory()){
      dest = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)dest, 0,32,0,false);
    }
    emit_g_fneg(IA64RegFileInfo.IA64Register._p0, src, dest);
  }

  /**
   * Emit instruction to perform floating point neg.
   */
  @Override
  protected final void emit_g_fneg(MachineRegister qp, LIRRhs src, LIRRhs dest)
  {
    MachineRegister t0, t1;
    // A null predicate means unconditional, because p0 always reads true.
    if(qp == null)
      qp = IA64RegFileInfo.IA64Register._p0;
    // if source and desination are registers
    if ( src.isRegister() && dest.isRegister() ) {
      // In this overload the first operand receives the result and the second is read. fmerge.ns
      // takes the inverted sign of dest and the exponent and mantissa of dest, which leaves -dest
      // in src. Flipping only the sign bit turns +0.0 into -0.0, which subtracting from zero would
      // not do.
      IA64InstructionSet.emit_fmerge_ns(qp, (MachineRegister)src, (MachineRegister)dest, (MachineRegister)dest, this);
      return;
    }
    // if one of the the operands is a memory location make into register!
    if(src.isRegister())
      t0 = (MachineRegister) src;
    else
      t0 = MachineRegister.makeTempFloat();

    if(dest.isRegister())
      t1 = (MachineRegister) dest;
   else{// load data from memory
      t1 = MachineRegister.makeTempFloat();
      emit_g_fmove(qp, t1, dest);
    }

    emit_g_fneg(qp, t0, t1);
    // A memory src receives the negated value through a store from t0 after the register negation.
    if(!src.isRegister()){
    // store the result back
      emit_g_fmove(qp, src, t0);
    }
  }

  /**
   * Emit instruction to perform floating point multiply and add.
   */
  @Override
  protected final void emit_g_fma(LIRRhs d3, LIRRhs d2,
                                  LIRRhs d1, LIRRhs rslt)
  {
    // Memory operands are adjusted, then the predicated form runs under p0, which means
    // unconditionally.
    if(d3.isMemory()){
      d3 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)d3, 0,32,0,false);
    }

    if(d2.isMemory()){
      d2 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)d2, 0,32,0,false);
    }

    if(d1.isMemory()){
      d1 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)d1, 0,32,0,false);
    }

    if(rslt.isMemory()){
      rslt = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)rslt, 0,32,0,false);
    }
    emit_g_fma(IA64RegFileInfo.IA64Register._p0, d3, d2, d1, rslt);
  }

  /**
   * Emit instructions to perform floating point multiply and add.
   */
  @Override
  protected final void emit_g_fma(MachineRegister qp, LIRRhs d3,
                                  LIRRhs d2, LIRRhs d1, LIRRhs rslt)
  {
    MachineRegister t0, t1, t2, f;

    if(qp == null)
      qp = IA64RegFileInfo.IA64Register._p0;
    // special cases (1065353216 is the bit pattern of 1.0f)...
    if (  d3.isConstant() && ((MIRConstant)d3).isWithin(0L,0L)
          && d2.isRegister()
          && d1.isConstant() && ((MIRConstant)d1).isWithin(1065353216L,1065353216L)
          && rslt.isRegister()  ) {
      IA64InstructionSet.emit_fma_s_s0(qp, (MachineRegister)rslt,
                                       IA64RegFileInfo.IA64Register._f0, (MachineRegister)d2, IA64RegFileInfo.IA64Register._f1, this);
      return;
    }

    if (  d3.isConstant() && ((MIRConstant)d3).isWithin(1065353216L,1065353216L)
          && d2.isRegister()
          && d1.isConstant() && ((MIRConstant)d1).isWithin(1065353216L,1065353216L)
          && rslt.isRegister()  ) {
      IA64InstructionSet.emit_fma_s_s0(qp, (MachineRegister)rslt,
                                       IA64RegFileInfo.IA64Register._f1, (MachineRegister)d2, IA64RegFileInfo.IA64Register._f1, this);
      return;
    }

    if (  d3.isRegister()
          && d2.isConstant() && ((MIRConstant)d2).isWithin(0L,0L)
          && d1.isConstant() && ((MIRConstant)d1).isWithin(1065353216L,1065353216L)
          && rslt.isRegister()  ) {
      IA64InstructionSet.emit_fma_s_s0(qp, (MachineRegister)rslt,
                                       (MachineRegister)d3, IA64RegFileInfo.IA64Register._f0, IA64RegFileInfo.IA64Register._f1, this);
      return;
    }

    if (  d3.isRegister()
          && d2.isConstant() && ((MIRConstant)d2).isWithin(1065353216L,1065353216L)
          && d1.isConstant() && ((MIRConstant)d1).isWithin(1065353216L,1065353216L)
          && rslt.isRegister()  ) {
      IA64InstructionSet.emit_fma_s_s0(qp, (MachineRegister)rslt,
                                       (MachineRegister)d3, IA64RegFileInfo.IA64Register._f1, IA64RegFileInfo.IA64Register._f1, this);
      return;
    }


    if (  d3.isConstant() && ((MIRConstant)d3).isWithin(0L,0L)
          && d2.isRegister()
          && d1.isRegister()
          && rslt.isRegister()  ) {
      IA64InstructionSet.emit_fma_s_s0(qp, (MachineRegister)rslt,
                                       IA64RegFileInfo.IA64Register._f0, (MachineRegister)d2, (MachineRegister)d1, this);
      return;
    }

    if (  d3.isConstant() && ((MIRConstant)d3).isWithin(1065353216L,1065353216L)
          && d2.isRegister()
          && d1.isRegister()
          && rslt.isRegister()  ) {
      IA64InstructionSet.emit_fma_s_s0(qp, (MachineRegister)rslt,
                                       IA64RegFileInfo.IA64Register._f1, (MachineRegister)d2, (MachineRegister)d1, this);
      return;
    }

    if (  d3.isRegister()
          && d2.isConstant() && ((MIRConstant)d2).isWithin(0L,0L)
          && d1.isRegister()
          && rslt.isRegister()  ) {
      IA64InstructionSet.emit_fma_s_s0(qp, (MachineRegister)rslt,
                                       (MachineRegister)d3, IA64RegFileInfo.IA64Register._f0, (MachineRegister)d1, this);
      return;
    }

    if (  d3.isRegister()
          && d2.isConstant() && ((MIRConstant)d2).isWithin(1065353216L,1065353216L)
          && d1.isRegister()
          && rslt.isRegister()  ) {
      IA64InstructionSet.emit_fma_s_s0(qp, (MachineRegister)rslt,
                                       (MachineRegister)d3, IA64RegFileInfo.IA64Register._f1, (MachineRegister)d1, this);
      return;
    }


    if (  d3.isRegister()
          && d2.isRegister()
          && d1.isConstant() && ((MIRConstant)d1).isWithin(1065353216L,1065353216L)
          && rslt.isRegister()  ) {
      IA64InstructionSet.emit_fma_s_s0(qp, (MachineRegister)rslt,
                                       (MachineRegister)d3, (MachineRegister)d2, IA64RegFileInfo.IA64Register._f1, this);
      return;
    }

    if (  d3.isRegister()
          && d2.isRegister()
          && d1.isRegister()
          && rslt.isRegister()  ) {
      IA64InstructionSet.emit_fma_s_s0(qp, (MachineRegister)rslt,
                                       (MachineRegister)d3, (MachineRegister)d2, (MachineRegister)d1, this);
      return;
    }


    // Every staging move is predicated on qp, like the operation it feeds. After staging, all
    // operands are registers, so the recursive call matches the all-register case and recurses
    // once.
    if ( d3.isRegister() ) {
      t0 = (MachineRegister)d3;
    }
    else {
      t0 = MachineRegister.makeTempFloat();
      emit_g_fmove(qp, t0, d3);
    }

    if ( d2.isRegister() ) {
      t1 = (MachineRegister)d2;
    }
    else {
      t1 = MachineRegister.makeTempFloat();
      emit_g_fmove(qp, t1, d2);
    }

    if ( d1.isRegister() ) {
      t2 = (MachineRegister)d1;
    }
    else {
      t2 = MachineRegister.makeTempFloat();
      emit_g_fmove(qp, t2, d1);
    }

    if ( rslt.isRegister() ) {
      f = (MachineRegister)rslt;
    }
    else {
      f = MachineRegister.makeTempFloat();
    }

    emit_g_fma(qp, t0, t1, t2, f); // operate on temporary registers

    if ( !rslt.isRegister() ) {
      emit_g_fmove(qp, rslt, f);
    }

    return;
  }

  /**
   * Emit instruction to perform floating point negative multiply and add.
   * -(d3*d2+d1)
   */
  @Override
  protected final void emit_g_fnma(LIRRhs d3, LIRRhs d2,
                                   LIRRhs d1, LIRRhs rslt)
  {
    if(d3.isMemory()){
      d3 = ensureMemoryAddressingMode((MachineRegister)null,(MemoryLocation)d3,0,32,0,false);
    }
    if(d2.isMemory()){
      d2 = ensureMemoryAddressingMode((MachineRegister)null,(MemoryLocation)d2,0,32,0,false);
    }
    if(d1.isMemory()){
      d1 = ensureMemoryAddressingMode((MachineRegister)null,(MemoryLocation)d1,0,32,0,false);
    }
    if(rslt.isMemory()){
      rslt = ensureMemoryAddressingMode((MachineRegister)null,(MemoryLocation)rslt,0,32,0,false);
    }

    emit_g_fnma(IA64RegFileInfo.IA64Register._p0, d3, d2, d1, rslt);
  }


  /**
   * Emit instruction to perform floating point negative multiply and add.
   * -(d3*d2+d1)
   */
  @Override
  protected final void emit_g_fnma(MachineRegister qp, LIRRhs d3,
                                   LIRRhs d2, LIRRhs d1, LIRRhs rslt)
  {
    // Unlike the other predicated overloads, this one adjusts memory operands itself, using qp.
    if(qp == null)
      qp = IA64RegFileInfo.IA64Register._p0;

    if(d3.isMemory()){
      d3 = ensureMemoryAddressingMode(qp,(MemoryLocation)d3,0,32,0,false);
    }
    if(d2.isMemory()){
      d2 = ensureMemoryAddressingMode(qp,(MemoryLocation)d2,0,32,0,false);
    }
    if(d1.isMemory()){
      d1 = ensureMemoryAddressingMode(qp,(MemoryLocation)d1,0,32,0,false);
    }
    if(rslt.isMemory()){
      rslt = ensureMemoryAddressingMode(qp,(MemoryLocation)rslt,0,32,0,false);
    }

    // This is computed as fma followed by negation of rslt. The negation must come second because
    // it reads the value fma wrote. For d3=2, d2=3, d1=10 the result is -(6+10) = -16.
    emit_g_fma(qp, d3, d2, d1, rslt);
    emit_g_fneg(qp, rslt, rslt);
    return;
  }

  /**
   * Emit instruction to perform floating point multiply and add in the IA64 fnma form.
   */
  @Override
  protected final void emit_g_fmna(LIRRhs d3, LIRRhs d2,
                                   LIRRhs d1, LIRRhs rslt)
  {
    if(d3.isMemory()){
      d3 = ensureMemoryAddressingMode((MachineRegister)null,(MemoryLocation)d3,0,32,0,false);
    }
    if(d2.isMemory()){
      d2 = ensureMemoryAddressingMode((MachineRegister)null,(MemoryLocation)d2,0,32,0,false);
    }
    if(d1.isMemory()){
      d1 = ensureMemoryAddressingMode((MachineRegister)null,(MemoryLocation)d1,0,32,0,false);
    }
    if(rslt.isMemory()){
      rslt = ensureMemoryAddressingMode((MachineRegister)null,(MemoryLocation)rslt,0,32,0,false);
    }
    emit_g_fmna(IA64RegFileInfo.IA64Register._p0, d3, d2, d1, rslt);
  }


  /**
   * Emit instruction to perform floating point multiply and add in the IA64 fnma form.
   */
  @Override
  protected final void emit_g_fmna(MachineRegister qp, LIRRhs d3,
                                   LIRRhs d2, LIRRhs d1, LIRRhs rslt)
  {
    MachineRegister t0, t1, t2, f;

    if(qp == null)
      qp = IA64RegFileInfo.IA64Register._p0;

    // special cases (1065353216 is the bit pattern of 1.0f)
    if (  d3.isConstant() && ((MIRConstant)d3).isWithin(0L,0L)
          && d2.isRegister()
          && d1.isConstant() && ((MIRConstant)d1).isWithin(1065353216L,1065353216L)
          && rslt.isRegister()  ) {
      IA64InstructionSet.emit_fnma_s_s0(qp, (MachineRegister)rslt,
                                        IA64RegFileInfo.IA64Register._f0, (MachineRegister)d2, IA64RegFileInfo.IA64Register._f1, this);
      return;
    }

    if (  d3.isConstant() && ((MIRConstant)d3).isWithin(1065353216L,1065353216L)
          && d2.isRegister()
          && d1.isConstant() && ((MIRConstant)d1).isWithin(1065353216L,1065353216L)
          && rslt.isRegister()  ) {
      IA64InstructionSet.emit_fnma_s_s0(qp, (MachineRegister)rslt,
                                        IA64RegFileInfo.IA64Register._f1, (MachineRegister)d2, IA64RegFileInfo.IA64Register._f1, this);
      return;
    }

    if (  d3.isRegister()
          && d2.isConstant() && ((MIRConstant)d2).isWithin(0L,0L)
          && d1.isConstant() && ((MIRConstant)d1).isWithin(1065353216L,1065353216L)
          && rslt.isRegister()  ) {
      IA64InstructionSet.emit_fnma_s_s0(qp, (MachineRegister)rslt,
                                        (MachineRegister)d3, IA64RegFileInfo.IA64Register._f0, IA64RegFileInfo.IA64Register._f1, this);
      return;
    }

    if (  d3.isRegister()
          && d2.isConstant() && ((MIRConstant)d2).isWithin(1065353216L,1065353216L)
          && d1.isConstant() && ((MIRConstant)d1).isWithin(1065353216L,1065353216L)
          && rslt.isRegister()  ) {
      IA64InstructionSet.emit_fnma_s_s0(qp, (MachineRegister)rslt,
                                        (MachineRegister)d3, IA64RegFileInfo.IA64Register._f1, IA64RegFileInfo.IA64Register._f1, this);
      return;
    }


    if (  d3.isConstant() && ((MIRConstant)d3).isWithin(0L,0L)
          && d2.isRegister()
          && d1.isRegister()
          && rslt.isRegister()  ) {
      IA64InstructionSet.emit_fnma_s_s0(qp, (MachineRegister)rslt,
                                        IA64RegFileInfo.IA64Register._f0, (MachineRegister)d2, (MachineRegister)d1, this);
      return;
    }

    if (  d3.isConstant() && ((MIRConstant)d3).isWithin(1065353216L,1065353216L)
          && d2.isRegister()
          && d1.isRegister()
          && rslt.isRegister()  ) {
      IA64InstructionSet.emit_fnma_s_s0(qp, (MachineRegister)rslt,
                                        IA64RegFileInfo.IA64Register._f1, (MachineRegister)d2, (MachineRegister)d1, this);
      return;
    }

    if (  d3.isRegister()
          && d2.isConstant() && ((MIRConstant)d2).isWithin(0L,0L)
          && d1.isRegister()
          && rslt.isRegister()  ) {
      IA64InstructionSet.emit_fnma_s_s0(qp, (MachineRegister)rslt,
                                        (MachineRegister)d3, IA64RegFileInfo.IA64Register._f0, (MachineRegister)d1, this);
      return;
    }

    if (  d3.isRegister()
          && d2.isConstant() && ((MIRConstant)d2).isWithin(1065353216L,1065353216L)
          && d1.isRegister()
          && rslt.isRegister()  ) {
      IA64InstructionSet.emit_fnma_s_s0(qp, (MachineRegister)rslt,
                                        (MachineRegister)d3, IA64RegFileInfo.IA64Register._f1, (MachineRegister)d1, this);
      return;
    }

    if (  d3.isRegister()
          && d2.isRegister()
          && d1.isConstant() && ((MIRConstant)d1).isWithin(1065353216L,1065353216L)
          && rslt.isRegister()  ) {
      IA64InstructionSet.emit_fnma_s_s0(qp, (MachineRegister)rslt,
                                        (MachineRegister)d3, (MachineRegister)d2, IA64RegFileInfo.IA64Register._f1, this);
      return;
    }

    if (  d3.isRegister()
          && d2.isRegister()
          && d1.isRegister()
          && rslt.isRegister()  ) {
      IA64InstructionSet.emit_fnma_s_s0(qp, (MachineRegister)rslt,
                                        (MachineRegister)d3, (MachineRegister)d2, (MachineRegister)d1, this);
      return;
    }


    // if an operand isn't a register make into a temporary register
    if ( d3.isRegister() ) {
      t0 = (MachineRegister)d3;
    }
    else {
      t0 = MachineRegister.makeTempFloat();
      emit_g_fmove(qp, t0, d3);
    }

    if ( d2.isRegister() ) {
      t1 = (MachineRegister)d2;
    }
    else {
      t1 = MachineRegister.makeTempFloat();
      emit_g_fmove(qp, t1, d2);
    }

    if ( d1.isRegister() ) {
      t2 = (MachineRegister)d1;
    }
    else {
      t2 = MachineRegister.makeTempFloat();
      emit_g_fmove(qp, t2, d1);
    }

    if ( rslt.isRegister() ) {
      f = (MachineRegister)rslt;
    }
    else {
      f = MachineRegister.makeTempFloat();
    }

    emit_g_fmna(qp, t0, t1, t2, f); // operate on temporary registers

    if ( !rslt.isRegister() ) {
      emit_g_fmove(qp, rslt, f);
    }

    return;
  }



}
