package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMConstants;

/**
 * Double-precision emit helpers for x86. Each helper picks an instruction sequence from bit 0x10
 * of _cpuFeatureFlags and from the operand kinds (register, memory, constant). It rewrites the
 * operands and recurses until they reach a form it can emit directly.
 */
public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

/**
 * Computes t2 = t0 / t1. Only t2 is written.
 */
protected final void emit_g_dstrdiv( LIRRhs t0, LIRRhs t1, LIRRhs t2 ) {
  // With bit 0x10 set, the division goes to emit_g_ddiv once memory operands have been brought
  // into an accepted addressing mode.
  if( (_cpuFeatureFlags & 0x10L) != 0 ) {
    if( t0.isMemory() )
      t0 = ensureMemoryAddressingMode( null, (MemoryLocation)t0, 0x0000001F, 0x00000020, 0, false );
    if( t1.isMemory() )
      t1 = ensureMemoryAddressingMode( null, (MemoryLocation)t1, 0x0000001F, 0x00000020, 0, false );
    if( t2.isMemory() )
      t2 = ensureMemoryAddressingMode( null, (MemoryLocation)t2, 0x0000001F, 0x00000020, 0, false );
    emit_g_ddiv( t0, t1, t2 );
    return;
  } else

    if( (_cpuFeatureFlags & 0x10L) == 0 ) {

    if( t0.isMemory() && t1.isMemory() && t2.isMemory() ) {
      t0 = ensureMemoryAddressingMode( null, (MemoryLocation)t0, 0x0000001F, 0x00000020, 0, false );
      t1 = ensureMemoryAddressingMode( null, (MemoryLocation)t1, 0x0000001F, 0x00000020, 0, false );
      t2 = ensureMemoryAddressingMode( null, (MemoryLocation)t2, 0x0000001F, 0x00000020, 0, false );
      MemoryLocation hack1 = new MemoryLocation( X86RegFileInfo.X86Register._esp, MIRConstant.makeInt( -24 ) );
      MemoryLocation hack2 = new MemoryLocation( X86RegFileInfo.X86Register._esp, MIRConstant.makeInt( -12 ) );
      // write the 80-bit scale factors 2^-15360 and 2^15360 just below the
      // stack pointer, then pop them off again
      X86InstructionSet.emit_push( MIRConstant.makeInt( 0x000003FF ), this );
      // The six 4-byte pushes fill 24 bytes. Each 80-bit factor takes 12 of them, so hack1
      // (esp-24) and hack2 (esp-12) each address one factor once esp is restored.
      X86InstructionSet.emit_push( MIRConstant.makeInt( 0x80000000 ), this );
      X86InstructionSet.emit_push( MIRConstant.makeInt( 0x00000000 ), this );
      X86InstructionSet.emit_push( MIRConstant.makeInt( 0x00007BFF ), this );
      X86InstructionSet.emit_push( MIRConstant.makeInt( 0x80000000 ), this );
      X86InstructionSet.emit_push( MIRConstant.makeInt( 0x00000000 ), this );
      // Drops the pushes so the stack pointer is balanced again. The factors stay in memory below
      // esp and are read straight back by the two loads.
      X86InstructionSet.emit_add( X86RegFileInfo.X86Register._esp, MIRConstant.makeInt( 24 ), this );
      // pre-scale the dividend by 2^-15360, divide, then rescale the
      // quotient by 2^15360
      X86InstructionSet.emit_ldld( hack1, this );
      X86InstructionSet.emit_ldld( hack2, this );
      // Both loads leave two values on the FP stack. The multiply, divide, popping multiply and
      // popping store consume both, so the FP stack ends at its starting depth.
      X86InstructionSet.emit_dmul( t0, this );
      X86InstructionSet.emit_ddiv( t1, this );
      X86InstructionSet.emit_dmulp( this );
      X86InstructionSet.emit_dstp( (MemoryLocation)t2, this );
      return;
    } else if( t0.isConstant() && t1.isMemory() && t2.isMemory() ) {
      t1 = ensureMemoryAddressingMode( null, (MemoryLocation)t1, 0x0000001F, 0x00000020, 0, false );
      t2 = ensureMemoryAddressingMode( null, (MemoryLocation)t2, 0x0000001F, 0x00000020, 0, false );
      // Stores the constant dividend into the destination, then divides in place. This reuses the
      // all-memory path.
      emit_g_dmove( t2, t0 );
      emit_g_dstrdiv( t2, t1, t2 );
      return;
    } else if( t0.isMemory() && t1.isConstant() && t2.isMemory() ) {
      t0 = ensureMemoryAddressingMode( null, (MemoryLocation)t0, 0x0000001F, 0x00000020, 0, false );
      t2 = ensureMemoryAddressingMode( null, (MemoryLocation)t2, 0x0000001F, 0x00000020, 0, false );
      // Stores the constant divisor into the destination, then divides t0 by it.
      emit_g_dmove( t2, t1 );
      emit_g_dstrdiv( t0, t2, t2 );
      return;
    } else if( t0.isRegister() ) {
      if( t1.isMemory() )
        t1 = ensureMemoryAddressingMode( null, (MemoryLocation)t1, 0x0000001F, 0x00000020, 0, false );
      if( t2.isMemory() )
        t2 = ensureMemoryAddressingMode( null, (MemoryLocation)t2, 0x0000001F, 0x00000020, 0, false );
      // A register operand is replaced by its spill home. Each recursion removes one register, so
      // the all-memory case is eventually reached.
      emit_g_dstrdiv( ensureSpillHome( (MachineRegister)t0 ), t1, t2 );
      return;
    } else if( t1.isRegister() ) {
      if( t0.isMemory() )
        t0 = ensureMemoryAddressingMode( null, (MemoryLocation)t0, 0x0000001F, 0x00000020, 0, false );
      if( t2.isMemory() )
        t2 = ensureMemoryAddressingMode( null, (MemoryLocation)t2, 0x0000001F, 0x00000020, 0, false );
      emit_g_dstrdiv( t0, ensureSpillHome( (MachineRegister)t1 ), t2 );
      return;
    } else if( t2.isRegister() ) {
      if( t0.isMemory() )
        t0 = ensureMemoryAddressingMode( null, (MemoryLocation)t0, 0x0000001F, 0x00000020, 0, false );
      if( t1.isMemory() )
        t1 = ensureMemoryAddressingMode( null, (MemoryLocation)t1, 0x0000001F, 0x00000020, 0, false );
      emit_g_dstrdiv( t0, t1, ensureSpillHome( (MachineRegister)t2 ) );
      return;
    }

    }

  // remaining operand combinations go through temporary double registers

  {
    // Fallback: inputs that are not registers are copied into temporary doubles. The result
    // register is only written, so it is not preloaded.
    MachineRegister t0_synth;
    if( t0.isRegister() )
      t0_synth = (MachineRegister)t0;
    else {
      t0_synth = MachineRegister.makeTempDouble();
      emit_g_dmove( t0_synth, t0 );
    }
    MachineRegister t1_synth;
    if( t1.isRegister() )
      t1_synth = (MachineRegister)t1;
    else {
      t1_synth = MachineRegister.makeTempDouble();
      emit_g_dmove( t1_synth, t1 );
    }
    MachineRegister t2_synth;
    if( t2.isRegister() )
      t2_synth = (MachineRegister)t2;
    else
      t2_synth = MachineRegister.makeTempDouble();
    emit_g_dstrdiv( t0_synth, t1_synth, t2_synth );
    // Copies the result back when the real destination is not a register.
    if( !t2.isRegister() )
      emit_g_dmove( t2, t2_synth );
  }

}




protected final void emit_g_dstrdiv( LIRRhs t0, LIRRhs t1 ) {
  if( (_cpuFeatureFlags & 0x10L) != 0 ) {
    if( t0.isMemory() )
      t0 = ensureMemoryAddressingMode( null, (MemoryLocation)t0, 0x0000001F, 0x00000020, 0, false );
    if( t1.isMemory() )
      t1 = ensureMemoryAddressingMode( null, (MemoryLocation)t1, 0x0000001F, 0x00000020, 0, false );
    emit_g_ddiv( t0, t1 );
    return;
  }
}




/**
 * Computes t2 = t0 % t1 using the two-operand in-place form. Aliasing is checked by reference
 * identity.
 */
protected final void emit_g_drem( LIRRhs t0, LIRRhs t1, LIRRhs t2 ) {

  // if possible, avoid creating the temp double...

  if( t0 == t2 ) {
    emit_g_drem( t2, t1 );
  } else if( t1 == t2 ) {
    MachineRegister t3 = MachineRegister.makeTempDouble();
    emit_g_dmove( t3, t0 );
    emit_g_drem( t3, t1 );
    emit_g_dmove( t2, t3 );
  } else {
    emit_g_dmove( t2, t0 );
    emit_g_drem( t2, t1 );
  }

}




/**
 * In-place remainder, t0 = t0 % t1, done as a runtime call.
 */
protected final void emit_g_drem( LIRRhs t0, LIRRhs t1 ) {

  if( t0.isRegister() && (t1.isRegister() || t1.isMemory()) ) {
    if( t1.isMemory() )
      t1 = ensureMemoryAddressingMode( null, (MemoryLocation)t1, 0x0000001F, 0x00000020, 0, false );
    // The function table is chosen by whether a fastcall entry is defined, and the tag offset is
    // subtracted. Entries are 4 bytes apart, so entry 3 sits 12 bytes past the table start.
    MemoryLocation fnptr = new MemoryLocation(
      getCtxReg(),
      (isFastcallDefined( VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_REM ) ?
         VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
         :
         VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
      VMConstants.VMC_EOPTR_EOTAG_OTHERU +
      VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_REM * 4
    );
    // The context register is passed first. The call's result replaces t0.
    emit_g_dcall(
      fnptr,
      new LIRRhs[] { getCtxReg(), t0, t1 },
      t0
    );
    return;
  } else {

    // t0 is both input and output, so it is loaded into the temporary and written back afterwards.
    MachineRegister t0_synth;
    if( t0.isRegister() )
      t0_synth = (MachineRegister)t0;
    else {
      t0_synth = MachineRegister.makeTempDouble();
      emit_g_dmove( t0_synth, t0 );
    }
    MachineRegister t1_synth;
    if( t1.isRegister() )
      t1_synth = (MachineRegister)t1;
    else {
      t1_synth = MachineRegister.makeTempDouble();
      emit_g_dmove( t1_synth, t1 );
    }
    emit_g_drem( t0_synth, t1_synth );
    if( !t0.isRegister() )
      emit_g_dmove( t0, t0_synth );
    return;

  }

}




/**
 * Computes t0 = -t1.
 */
protected final void emit_g_dneg( LIRRhs t0, LIRRhs t1 ) {

  if( (_cpuFeatureFlags & 0x10L) == 0 ) {
    // With bit 0x10 clear, the value is negated on the FP stack (load, change sign, store and
    // pop).
    if( t0.isMemory() && t1.isMemory() ) {
      t0 = ensureMemoryAddressingMode( null, (MemoryLocation)t0, 0x0000001F, 0x00000020, 0, false );
      t1 = ensureMemoryAddressingMode( null, (MemoryLocation)t1, 0x0000001F, 0x00000020, 0, false );
      X86InstructionSet.emit_dld( t1, this );
      X86InstructionSet.emit_fchs( this );
      X86InstructionSet.emit_dstp( (MemoryLocation)t0, this );
      return;
    } else if( t0.isMemory() && t1.isRegister() ) {
      t0 = ensureMemoryAddressingMode( null, (MemoryLocation)t0, 0x0000001F, 0x00000020, 0, false );
      emit_g_dneg( t0, ensureSpillHome( (MachineRegister)t1 ) );
      return;
    } else if( t0.isMemory() && t1.isConstant() ) {
      t0 = ensureMemoryAddressingMode( null, (MemoryLocation)t0, 0x0000001F, 0x00000020, 0, false );
      emit_g_dmove( t0, t1 );
      emit_g_dneg( t0, t0 );
      return;
    } else if( t0.isRegister() ) {
      if( t1.isMemory() )
        t1 = ensureMemoryAddressingMode( null, (MemoryLocation)t1, 0x0000001F, 0x00000020, 0, false );
      emit_g_dneg( ensureSpillHome( (MachineRegister)t0 ), t1 );
      return;
    }
  }

  // The mask has only the top bit of the 64-bit value set, which is the IEEE 754 sign bit. XOR
  // with it flips the sign and leaves every other bit unchanged.
  if( (_cpuFeatureFlags & 0x10L) != 0 ) {
    // build the sign-bit mask through the spill home and flip the sign with xorpd
    if( t0.isRegister() && t1.isRegister() ) {
      // The mask is built through t0's spill home into t0. When t0 and t1 are the same register,
      // that would destroy the source, so a separate temporary holds the mask instead.
      if( t0 == t1 ) {
        MachineRegister t2 = MachineRegister.makeTempDouble();
        emit_g_imove( ensureSpillHome( t2 ).highWord(), MIRConstant.makeInt( 0x80000000 ) );
        emit_g_imove( ensureSpillHome( t2 ).lowWord(), MIRConstant.makeInt( 0x00000000 ) );
        emit_g_dmove( t2, ensureSpillHome( t2 ) );
        X86InstructionSet.emit_xorpd( (MachineRegister)t0, t2, this );
      } else {
        emit_g_imove( ensureSpillHome( (MachineRegister)t0 ).highWord(), MIRConstant.makeInt( 0x80000000 ) );
        emit_g_imove( ensureSpillHome( (MachineRegister)t0 ).lowWord(), MIRConstant.makeInt( 0x00000000 ) );
        emit_g_dmove( t0, ensureSpillHome( (MachineRegister)t0 ) );
        X86InstructionSet.emit_xorpd( (MachineRegister)t0, (MachineRegister)t1, this );
      }
      return;
    }
  }


  // Fallback for the remaining combinations. The destination is only written, so it is not
  // preloaded.
  MachineRegister t0_synth;
  if( t0.isRegister() )
    t0_synth = (MachineRegister)t0;
  else
    t0_synth = MachineRegister.makeTempDouble();
  MachineRegister t1_synth;
  if( t1.isRegister() )
    t1_synth = (MachineRegister)t1;
  else {
    t1_synth = MachineRegister.makeTempDouble();
    emit_g_dmove( t1_synth, t1 );
  }
  emit_g_dneg( t0_synth, t1_synth );
  if( !t0.isRegister() )
    emit_g_dmove( t0, t0_synth );

}




/**
 * Only the unpredicated form (qp == null) is supported. Any predicate fails the assertion.
 */
protected final void emit_g_dneg( MachineRegister qp, LIRRhs t0, LIRRhs t1 ) {

  if( qp == null )
    emit_g_dneg( t0, t1 );
  else
    Debug.assert_( false, "unimplemented predicated g_dneg instruction" );

}




/**
 * t3 = t0 * t1 + t2. The product goes to a temporary and the sum is a separate instruction, so the
 * result is rounded twice.
 */
protected final void emit_g_dma( LIRRhs t0, LIRRhs t1, LIRRhs t2, LIRRhs t3 ) {

  MachineRegister t4 = MachineRegister.makeTempDouble();
  emit_g_dmul( t0, t1, t4 );
  emit_g_dadd( t4, t2, t3 );

}




protected final void emit_g_dma( MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2, LIRRhs t3 ) {

  if( qp == null )
    emit_g_dma( t0, t1, t2, t3 );
  else
    Debug.assert_( false, "unimplemented predicated g_dma instruction" );

}




/**
 * t3 = -(t0 * t1 + t2). The temporary is negated into t3.
 */
protected final void emit_g_dnma( LIRRhs t0, LIRRhs t1, LIRRhs t2, LIRRhs t3 ) {

  MachineRegister t4 = MachineRegister.makeTempDouble();
  emit_g_dmul( t0, t1, t4 );
  emit_g_dadd( t4, t2, t4 );
  emit_g_dneg( t3, t4 );

}




protected final void emit_g_dnma( MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2, LIRRhs t3 ) {

  if( qp == null )
    emit_g_dnma( t0, t1, t2, t3 );
  else
    Debug.assert_( false, "unimplemented predicated g_dnma instruction" );

}




/**
 * t3 = t2 - t0 * t1.
 */
protected final void emit_g_dmna( LIRRhs t0, LIRRhs t1, LIRRhs t2, LIRRhs t3 ) {

  MachineRegister t4 = MachineRegister.makeTempDouble();
  emit_g_dmul( t0, t1, t4 );
  emit_g_dsub( t2, t4, t3 );

}




protected final void emit_g_dmna( MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2, LIRRhs t3 ) {

  if( qp == null )
    emit_g_dmna( t0, t1, t2, t3 );
  else
    Debug.assert_( false, "unimplemented predicated g_dmna instruction" );

}




/**
 * t3 = t0 * t1 - t2.
 */
protected final void emit_g_dms( LIRRhs t0, LIRRhs t1, LIRRhs t2, LIRRhs t3 ) {

  MachineRegister t4 = MachineRegister.makeTempDouble();
  emit_g_dmul( t0, t1, t4 );
  emit_g_dsub( t4, t2, t3 );

}




protected final void emit_g_dms( MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2, LIRRhs t3 ) {

  if( qp == null )
    emit_g_dms( t0, t1, t2, t3 );
  else
    Debug.assert_( false, "unimplemented predicated g_dms instruction" );

}




/**
 * t3 = -(t0 * t1 - t2).
 */
protected final void emit_g_dnms( LIRRhs t0, LIRRhs t1, LIRRhs t2, LIRRhs t3 ) {

  MachineRegister t4 = MachineRegister.makeTempDouble();
  emit_g_dmul( t0, t1, t4 );
  emit_g_dsub( t4, t2, t4 );
  emit_g_dneg( t3, t4 );

}




protected final void emit_g_dnms( MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2, LIRRhs t3 ) {

  if( qp == null )
    emit_g_dnms( t0, t1, t2, t3 );
  else
    Debug.assert_( false, "unimplemented predicated g_dnms instruction" );

}




/**
 * t2 = -(t0 * t1). The product is formed in t2 and then negated in place.
 */
protected final void emit_g_dnm( LIRRhs t0, LIRRhs t1, LIRRhs t2 ) {

  emit_g_dmul( t0, t1, t2 );
  emit_g_dneg( t2, t2 );

}




protected final void emit_g_dnm( MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2 ) {

  if( qp == null )
    emit_g_dnm( t0, t1, t2 );
  else
    Debug.assert_( false, "unimplemented predicated g_dnm instruction" );

}




/**
 * t2 = -(t0 + t1), negated in place in t2.
 */
protected final void emit_g_dna( LIRRhs t0, LIRRhs t1, LIRRhs t2 ) {

  emit_g_dadd( t0, t1, t2 );
  emit_g_dneg( t2, t2 );

}




protected final void emit_g_dna( MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2 ) {

  if( qp == null )
    emit_g_dna( t0, t1, t2 );
  else
    Debug.assert_( false, "unimplemented predicated g_dna instruction" );

}




/**
 * t2 = -(t0 - t1), negated in place in t2.
 */
protected final void emit_g_dns( LIRRhs t0, LIRRhs t1, LIRRhs t2 ) {

  emit_g_dsub( t0, t1, t2 );
  emit_g_dneg( t2, t2 );

}




protected final void emit_g_dns( MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2 ) {

  if( qp == null )
    emit_g_dns( t0, t1, t2 );
  else
    Debug.assert_( false, "unimplemented predicated g_dns instruction" );

}




protected final void emit_g_dpow( LIRRhs t0, LIRRhs t1, LIRRhs t2 ) {
  emit_g_dstrpow( t0, t1, t2 );
}




protected final void emit_g_datan2( LIRRhs t0, LIRRhs t1, LIRRhs t2 ) {
  emit_g_dstratan2( t0, t1, t2 );
}




protected final void emit_g_drint( LIRRhs t0, LIRRhs t1 ) {
  emit_g_dstrrint( t0, t1 );
}




protected final void emit_g_dfloor( LIRRhs t0, LIRRhs t1 ) {
  emit_g_dstrfloor( t0, t1 );
}




protected final void emit_g_dceil( LIRRhs t0, LIRRhs t1 ) {
  emit_g_dstrceil( t0, t1 );
}




protected final void emit_g_dIEEEremainder( LIRRhs t0, LIRRhs t1, LIRRhs t2 ) {
  emit_g_dstrIEEEremainder( t0, t1, t2 );
}




/**
 * Computes t0 = sqrt(t1).
 */
protected final void emit_g_dsqrt( LIRRhs t0, LIRRhs t1 ) {

  if( (_cpuFeatureFlags & 0x10L) != 0 ) {
    // A register destination accepts a register or memory source directly.
    if( t0.isRegister() && (t1.isRegister() || t1.isMemory()) ) {
      if( t1.isMemory() )
        t1 = ensureMemoryAddressingMode( null, (MemoryLocation)t1, 0x0000001F, 0x00000020, 0, false );
      X86InstructionSet.emit_sqrtsd( (MachineRegister)t0, t1, this );
      return;
    } else if( t0.isRegister() && t1.isConstant() ) {
      // The constant is stored into the destination's spill home and used as a memory source from
      // there.
      emit_g_dmove( ensureSpillHome( (MachineRegister)t0 ), t1 );
      emit_g_dsqrt( t0, ensureSpillHome( (MachineRegister)t0 ) );
      return;
    }
  }

  if( (_cpuFeatureFlags & 0x10L) == 0 ) {

    // With bit 0x10 clear, the square root is taken on the FP stack. Register operands go through
    // their spill homes.
    if( t0.isMemory() && t1.isMemory() ) {
      t0 = ensureMemoryAddressingMode( null, (MemoryLocation)t0, 0x0000001F, 0x00000020, 0, false );
      t1 = ensureMemoryAddressingMode( null, (MemoryLocation)t1, 0x0000001F, 0x00000020, 0, false );
      X86InstructionSet.emit_dld( t1, this );
      X86InstructionSet.emit_fsqrt( this );
      X86InstructionSet.emit_dstp( (MemoryLocation)t0, this );
      return;
    } else if( t0.isMemory() && t1.isRegister() ) {
      t0 = ensureMemoryAddressingMode( null, (MemoryLocation)t0, 0x0000001F, 0x00000020, 0, false );
      emit_g_dsqrt( t0, ensureSpillHome( (MachineRegister)t1 ) );
      return;
    } else if( t0.isMemory() && t1.isConstant() ) {
      t0 = ensureMemoryAddressingMode( null, (MemoryLocation)t0, 0x0000001F, 0x00000020, 0, false );
      emit_g_dmove( t0, t1 );
      emit_g_dsqrt( t0, t0 );
      return;
    } else if( t0.isRegister() ) {
      if( t1.isMemory() )
        t1 = ensureMemoryAddressingMode( null, (MemoryLocation)t1, 0x0000001F, 0x00000020, 0, false );
      emit_g_dsqrt( ensureSpillHome( (MachineRegister)t0 ), t1 );
      return;
    }
  }

  MachineRegister t0_synth;
  if( t0.isRegister() )
    t0_synth = (MachineRegister)t0;
  else
    t0_synth = MachineRegister.makeTempDouble();
  MachineRegister t1_synth;
  if( t1.isRegister() )
    t1_synth = (MachineRegister)t1;
  else {
    t1_synth = MachineRegister.makeTempDouble();
    emit_g_dmove( t1_synth, t1 );
  }
  emit_g_dsqrt( t0_synth, t1_synth );
  if( !t0.isRegister() )
    emit_g_dmove( t0, t0_synth );

}




protected final void emit_g_dlog( LIRRhs t0, LIRRhs t1 ) {
  emit_g_dstrlog( t0, t1 );
}




protected final void emit_g_dexp( LIRRhs t0, LIRRhs t1 ) {
  emit_g_dstrexp( t0, t1 );
}




protected final void emit_g_datan( LIRRhs t0, LIRRhs t1 ) {
  emit_g_dstratan( t0, t1 );
}




protected final void emit_g_dacos( LIRRhs t0, LIRRhs t1 ) {
  emit_g_dstracos( t0, t1 );
}




protected final void emit_g_dasin( LIRRhs t0, LIRRhs t1 ) {
  emit_g_dstrasin( t0, t1 );
}




protected final void emit_g_dtan( LIRRhs t0, LIRRhs t1 ) {
  emit_g_dstrtan( t0, t1 );
}




}
