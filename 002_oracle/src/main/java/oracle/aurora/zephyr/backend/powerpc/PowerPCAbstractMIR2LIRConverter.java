package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.Debug;

/**
 * Abstract MIR-to-LIR converter for the PowerPC back end.
 */
public abstract class PowerPCAbstractMIR2LIRConverter
                extends GenericMIR2LIRConverter
{
  protected MachineRegister[] _outRegs;
  protected MachineRegister[] _inRegs;

  protected static final long CPU_FEATURE_FLAG_ISEL = 0x1;

  protected static int[] _fcIndexToImpldIndexMap;

  @Override
  protected boolean emitsNullifiedInstructions()
  {
    // This back end never asks for nullified instructions.
    return false;
  }


  /**
   * Emit a signed single byte move between registers, memory and constants.
   * 
   * @param dst the destination of the move
   * @param src the source of the move
   */  
  @Override
  protected final void emit_g_sb1move(LIRRhs dst, LIRRhs src)
  {
    if (dst.isRegister() && src.isRegister()) {
      PowerPCInstructionSet.emit_mr((MachineRegister)dst, (MachineRegister)src, this);
      return;
    }
    // li takes a sign-extended 16-bit immediate, so only constants accepted by isConstant(16) are
    // loaded directly. Others fall through to the temporary-register path.
    if (dst.isRegister() && src.isConstant() &&
        ((MIRConstant)src).isConstant(16)) {
      PowerPCInstructionSet.emit_li((MachineRegister)dst, (MIRConstant)src, this);
      return;
    }
    if (dst.isMemory() &&
        isValidMemoryAddressingMode((MemoryLocation)dst, 1, 16, 0, false) &&
        src.isRegister()) {
      if (dst.isMemory()) {
        // bring the address into a form the instruction accepts
        dst = ensureMemoryAddressingMode(null, (MemoryLocation)dst,
                                         1, 16, 0, false);
        }
      PowerPCInstructionSet.emit_stb((MachineRegister)src, (MemoryLocation)dst,this);
      return;
    }
    // An address not accepted for the displacement form is rewritten for the register-indexed
    // stbx, which takes base plus index register instead of a 16-bit displacement.
    if (dst.isMemory() &&
        src.isRegister()) {
      dst = ensureMemoryAddressingMode(null, (MemoryLocation)dst, 2, 32, 0,
                                       false);
      PowerPCInstructionSet.emit_stbx((MachineRegister)src, (MemoryLocation)dst,this); 
      return;
    }

    // A constant cannot be stored directly. It is built in a temporary with emit_g_imove and then
    // stored by the recursive call. Because the source is now a register, that call ends in one of
    // the store branches above; the byte store writes only the low 8 bits.
    if (dst.isMemory() &&
        src.isConstant()) {
      dst = ensureMemoryAddressingMode(null, (MemoryLocation)dst, 3, 16, 0,
                                       false);
      MachineRegister temp = MachineRegister.makeTempInt();
      
      emit_g_imove(temp, src);
      emit_g_sb1move(dst, temp);
      return;
    }

    if (dst.isRegister() &&
        src.isMemory() &&
        isValidMemoryAddressingMode((MemoryLocation)src, 1, 16, 0, false)) {
      if (src.isMemory()) {
        // bring the address into a form the instruction accepts
        src = ensureMemoryAddressingMode(null, (MemoryLocation)src,
                                         1, 16, 0, false);
      }
      // PowerPC has no sign-extending byte load. lbz zero-extends, and the extsb that follows
      // restores the sign of bit 7, so the two instructions must stay in this order.
      PowerPCInstructionSet.emit_lbz((MachineRegister)dst, (MemoryLocation)src,this);
      PowerPCInstructionSet.emit_extsb((MachineRegister)dst, (MachineRegister)dst,this);

      return;
    }
    // Addresses not valid for the displacement form are rewritten for lbzx, and the result is then
    // sign-extended the same way as after lbz.
    if (dst.isRegister() &&
        src.isMemory()) {
      src = ensureMemoryAddressingMode(null, (MemoryLocation)src, 2, 32, 0,
                                       false);
      PowerPCInstructionSet.emit_lbzx((MachineRegister)dst, (MemoryLocation)src,this);
      PowerPCInstructionSet.emit_extsb((MachineRegister)dst, (MachineRegister)dst,this);
      return;
    }
    
    // otherwise move through temporary registers
    MachineRegister dstReg;
    if (dst.isRegister()) {
      dstReg = (MachineRegister)dst;
    } else {
      dstReg = MachineRegister.makeTempInt();
    }
    MachineRegister srcReg;
    if (src.isRegister()) {
      srcReg = (MachineRegister)src;
    } else {
      srcReg = MachineRegister.makeTempInt();
      emit_g_imove(srcReg, src);
    }
    emit_g_sb1move(dstReg, srcReg);
    if (!dst.isRegister()) {
      emit_g_imove(dst, dstReg);
    }

  }
  
  /**
   * Predicated form of {@link #emit_g_sb1move(LIRRhs, LIRRhs)}. Only a null
   * predicate is supported.
   * 
   * @param predicate the predicate register, or null for an unconditional move
   * @param dst the destination of the move
   * @param src the source of the move
   */
  @Override
  protected final void emit_g_sb1move(MachineRegister predicate, LIRRhs dst, LIRRhs src)
  {
    // Only the unconditional form emits code. A non-null predicate reaches the assertion, and this
    // method emits nothing for it.
    if (predicate == null) {
      emit_g_sb1move(dst, src);
    } else {
      Debug.assert_(false, "unimplemented predicated g_sb1move instruction");
    }
  }

  /**
   * Emit an unsigned single byte move between registers, memory and constants.
   * 
   * @param dst the destination of the move
   * @param src the source of the move
   */
  @Override
  protected final void emit_g_ub1move(LIRRhs dst, LIRRhs src)
  {
    if (dst.isRegister() && src.isRegister()) {
      PowerPCInstructionSet.emit_mr((MachineRegister)dst, (MachineRegister)src, this);
      return;
    }
    if (dst.isRegister() && src.isConstant() &&
        ((MIRConstant)src).isConstant(16)) {
      PowerPCInstructionSet.emit_li((MachineRegister)dst, (MIRConstant)src, this);
      return;
    }
    if (dst.isMemory() &&
        isValidMemoryAddressingMode((MemoryLocation)dst, 1, 16, 0, false) &&
        src.isRegister()) {
      if (dst.isMemory()) {
        // bring the address into a form the instruction accepts
        dst = ensureMemoryAddressingMode(null, (MemoryLocation)dst, 1, 16, 0,
                                       false);
      }
      PowerPCInstructionSet.emit_stb((MachineRegister)src, (MemoryLocation)dst,this);
      return;
    }
    if (dst.isMemory() &&
        src.isRegister()) {
      dst = ensureMemoryAddressingMode(null, (MemoryLocation)dst, 2, 32, 0,
                                       false);
      PowerPCInstructionSet.emit_stbx((MachineRegister)src, (MemoryLocation)dst,this); 
      return;
    }

    if (dst.isMemory() &&
        src.isConstant()) {
      dst = ensureMemoryAddressingMode(null, (MemoryLocation)dst, 3, 16, 0,
                                       false);
      // The temporary is filled by the full-width integer move and then stored as a halfword or
      // byte by the recursive call, which takes the low bits.
      MachineRegister temp = MachineRegister.makeTempInt();
      
      emit_g_imove(temp, src);
      emit_g_ub1move(dst, temp);
      return;
    }

    if (dst.isRegister() &&
        src.isMemory() &&
        isValidMemoryAddressingMode((MemoryLocation)src, 1, 16, 0, false)) {
      if (src.isMemory()) {
        // bring the address into a form the instruction accepts
        src = ensureMemoryAddressingMode(null, (MemoryLocation)src,
                                         1, 16, 0, false);
      }
      // lbz zero-extends, which is already the unsigned result, so no extension follows.
      PowerPCInstructionSet.emit_lbz((MachineRegister)dst, (MemoryLocation)src,this);

      return;
    }
    // lbzx zero-extends like lbz, so nothing more is emitted.
    if (dst.isRegister() &&
        src.isMemory()) {
      src = ensureMemoryAddressingMode(null, (MemoryLocation)src, 2, 32, 0,
                                       false);
      PowerPCInstructionSet.emit_lbzx((MachineRegister)dst, (MemoryLocation)src,this);
      return;
    }
    
    // otherwise move through temporary registers
    MachineRegister dstReg;
    if (dst.isRegister()) {
      dstReg = (MachineRegister)dst;
    } else {
      dstReg = MachineRegister.makeTempInt();
    }
    MachineRegister srcReg;
    if (src.isRegister()) {
      srcReg = (MachineRegister)src;
    } else {
      srcReg = MachineRegister.makeTempInt();
      emit_g_imove(srcReg, src);
    }
    emit_g_ub1move(dstReg, srcReg);
    if (!dst.isRegister()) {
      emit_g_imove(dst, dstReg);
    }

  }
  
  /**
   * Predicated form of {@link #emit_g_ub1move(LIRRhs, LIRRhs)}. Only a null
   * predicate is supported.
   * 
   * @param predicate the predicate register, or null for an unconditional move
   * @param dst the destination of the move
   * @param src the source of the move
   */
  @Override
  protected final void emit_g_ub1move(MachineRegister predicate, LIRRhs dst, LIRRhs src)
  {
    // Only the unconditional form emits code. A non-null predicate reaches the assertion, and this
    // method emits nothing for it.
    if (predicate == null) {
      emit_g_ub1move(dst, src);
    } else {
      Debug.assert_(false, "unimplemented predicated g_ub1move instruction");
    }
  }


    
  /**
   * Emit a signed two byte move between registers, memory and constants.
   * 
   * @param dst the destination of the move
   * @param src the source of the move
   */
  @Override
  protected final void emit_g_sb2move(LIRRhs dst, LIRRhs src)
  {
    if (dst.isRegister() && src.isRegister()) {
      PowerPCInstructionSet.emit_mr((MachineRegister)dst, (MachineRegister)src, this);
      return;
    }
    if (dst.isRegister() && src.isConstant() &&
        ((MIRConstant)src).isConstant(16)) {
      PowerPCInstructionSet.emit_li((MachineRegister)dst, (MIRConstant)src, this);
      return;
    }
    if (dst.isMemory() &&
        isValidMemoryAddressingMode((MemoryLocation)dst, 1, 16, 0, false) &&
        src.isRegister()) {
      if (dst.isMemory()) {
        // bring the address into a form the instruction accepts
        dst = ensureMemoryAddressingMode(null, (MemoryLocation)dst, 1, 16, 0,
                                       false);
      }
      PowerPCInstructionSet.emit_sth((MachineRegister)src, (MemoryLocation)dst,this);
      return;
    }
    if (dst.isMemory() &&
        src.isRegister()) {
      dst = ensureMemoryAddressingMode(null, (MemoryLocation)dst, 2, 32, 0,
                                       false); 
      PowerPCInstructionSet.emit_sthx((MachineRegister)src, (MemoryLocation)dst, this);
      return;
    }

    if (dst.isMemory() &&
        src.isConstant()) {
      dst = ensureMemoryAddressingMode(null, (MemoryLocation)dst,
                                       3, 16, 0, false);
      MachineRegister temp = MachineRegister.makeTempInt();
      
      emit_g_imove(temp, src);
      emit_g_sb2move(dst, temp);
      return;
    }

    if (dst.isRegister() &&
        src.isMemory() &&
        isValidMemoryAddressingMode((MemoryLocation)src, 1, 16, 0, false)) {
      if (src.isMemory()) {
        // bring the address into a form the instruction accepts
        src = ensureMemoryAddressingMode(null, (MemoryLocation)src,
                                         1, 16, 0, false);
      }
      // lha is the sign-extending halfword load, so unlike the byte case no separate extension is
      // needed.
      PowerPCInstructionSet.emit_lha((MachineRegister)dst, (MemoryLocation)src,this);
      return;
    }
    // lhax is the indexed counterpart of lha and also sign-extends.
    if (dst.isRegister() &&
        src.isMemory()) {
      src = ensureMemoryAddressingMode(null, (MemoryLocation)src, 2, 32, 0,
                                       false);
      PowerPCInstructionSet.emit_lhax((MachineRegister)dst, (MemoryLocation)src,this);
      return;
    }
    
    // otherwise move through temporary registers
    MachineRegister dstReg;
    if (dst.isRegister()) {
      dstReg = (MachineRegister)dst;
    } else {
      dstReg = MachineRegister.makeTempInt();
    }
    MachineRegister srcReg;
    if (src.isRegister()) {
      srcReg = (MachineRegister)src;
    } else {
      srcReg = MachineRegister.makeTempInt();
      emit_g_imove(srcReg, src);
    }
    emit_g_sb2move(dstReg, srcReg);
    if (!dst.isRegister()) {
      emit_g_imove(dst, dstReg);
    }

  }
  
  /**
   * Predicated form of {@link #emit_g_sb2move(LIRRhs, LIRRhs)}. Only a null
   * predicate is supported.
   * 
   * @param predicate the predicate register, or null for an unconditional move
   * @param dst the destination of the move
   * @param src the source of the move
   */
  @Override
  protected final void emit_g_sb2move(MachineRegister predicate, LIRRhs dst, LIRRhs src)
  {
    // Only the unconditional form emits code. A non-null predicate reaches the assertion, and this
    // method emits nothing for it.
    if (predicate == null) {
      emit_g_sb2move(dst, src);
    } else {
      Debug.assert_(false, "unimplemented predicated g_sb2move instruction");
    }
  }

  
  /**
   * Emit an unsigned two byte move between registers, memory and constants.
   * 
   * @param dst the destination of the move
   * @param src the source of the move
   */
  @Override
  protected final void emit_g_ub2move(LIRRhs dst, LIRRhs src)
  {
    if (dst.isRegister() && src.isRegister()) {
      PowerPCInstructionSet.emit_mr((MachineRegister)dst, (MachineRegister)src,this);
      return;
    }
    if (dst.isRegister() && src.isConstant() &&
        ((MIRConstant)src).isConstant(16)) {
      PowerPCInstructionSet.emit_li((MachineRegister)dst, (MIRConstant)src,this);
      return;
    }
    
    if (dst.isMemory() &&
        isValidMemoryAddressingMode((MemoryLocation)dst, 1, 16, 0, false) &&
        src.isRegister()) {
      if (dst.isMemory()) {
        // bring the address into a form the instruction accepts
        dst = ensureMemoryAddressingMode(null, (MemoryLocation)dst,
                                         1, 16, 0, false);
      }
      PowerPCInstructionSet.emit_sth((MachineRegister)src, (MemoryLocation)dst,this);
      return;
    }
    if (dst.isMemory() &&
        src.isRegister()) {
      dst = ensureMemoryAddressingMode(null, (MemoryLocation)dst,
                                       2, 32, 0, false); 
      PowerPCInstructionSet.emit_sthx((MachineRegister)src, (MemoryLocation)dst,this);
      return;
    }

    if (dst.isMemory() &&
        src.isConstant()) {
      dst = ensureMemoryAddressingMode(null, (MemoryLocation)dst, 3, 16, 0,
                                       false);
      MachineRegister temp = MachineRegister.makeTempInt();
      
      emit_g_imove(temp, src);
      emit_g_ub2move(dst, temp);
      return;
    }

    if (dst.isRegister() &&
        src.isMemory() &&
        isValidMemoryAddressingMode((MemoryLocation)src, 1, 16, 0, false)) {
      if (src.isMemory()) {
        // bring the address into a form the instruction accepts
        src = ensureMemoryAddressingMode(null, (MemoryLocation)src, 1, 16, 0,
                                       false);
      }
      // lhz zero-extends the halfword, matching the unsigned move.
      PowerPCInstructionSet.emit_lhz((MachineRegister)dst, (MemoryLocation)src,this);
      return;
    }
    if (dst.isRegister() &&
        src.isMemory()) {
      src = ensureMemoryAddressingMode(null, (MemoryLocation)src, 2, 32, 0,
                                       false);
      PowerPCInstructionSet.emit_lhzx((MachineRegister)dst, (MemoryLocation)src, this);
      return;
    }
    
    // otherwise move through temporary registers
    MachineRegister dstReg;
    if (dst.isRegister()) {
      dstReg = (MachineRegister)dst;
    } else {
      dstReg = MachineRegister.makeTempInt();
    }
    MachineRegister srcReg;
    if (src.isRegister()) {
      srcReg = (MachineRegister)src;
    } else {
      srcReg = MachineRegister.makeTempInt();
      emit_g_imove(srcReg, src);
    }
    emit_g_ub2move(dstReg, srcReg);
    if (!dst.isRegister()) {
      emit_g_imove(dst, dstReg);
    }

  }
  
  /**
   * Predicated form of {@link #emit_g_ub2move(LIRRhs, LIRRhs)}. Only a null
   * predicate is supported.
   * 
   * @param predicate the predicate register, or null for an unconditional move
   * @param dst the destination of the move
   * @param src the source of the move
   */
  @Override
  protected final void emit_g_ub2move(MachineRegister predicate, LIRRhs dst, LIRRhs src)
  {
    // Only the unconditional form emits code. A non-null predicate reaches the assertion, and this
    // method emits nothing for it.
    if (predicate == null) {
      emit_g_ub2move(dst, src);
    } else {
      Debug.assert_(false, "unimplemented predicated g_ub2move instruction");
    }
  }

  
  /**
   * Emit a four byte move between registers, memory and constants.
   * 
   * @param dst the destination of the move
   * @param src the source of the move
   */
  @Override
  protected final void emit_g_imove(LIRRhs dst, LIRRhs src)
  {
    if (dst.isRegister() && src.isRegister()) {
      PowerPCInstructionSet.emit_mr((MachineRegister)dst, (MachineRegister)src,this);
      return;
    }
    if (dst.isRegister() && src.isConstant()) {
      // li sign-extends a 16-bit immediate, so it covers exactly -32768..32767. Wider values load
      // the upper half with addis from a zero base, then OR in the lower half. ori zero-extends,
      // so the upper half needs no adjustment for a low half with its top bit set. For example,
      // 0x12345678 is addis 0x1234 then ori 0x5678.
      if (((MIRConstant)src).isWithin(-32768L, 32767L)) {
        PowerPCInstructionSet.emit_li((MachineRegister)dst, (MIRConstant)src,this);
      } else {
        PowerPCInstructionSet.emit_addis((MachineRegister)dst, MIRConstant.makeInt(0),
                                         MIRConstant.makeHighBits((MIRConstant)src,16),
                                         this);
        // When the low 16 bits are zero the addis alone is the whole value, e.g. 0x00050000.
        if (((MIRConstant)src).containsBits(0xFFFFL)) {
          PowerPCInstructionSet.emit_ori((MachineRegister)dst, (MachineRegister)dst,
                                         MIRConstant.makeLowBits((MIRConstant)src,16),
                                         this);
        }
      }
      return;
    }
    
    if (dst.isMemory() &&
        isValidMemoryAddressingMode((MemoryLocation)dst, 1, 16, 0, false) &&
        src.isRegister()) {
      if (dst.isMemory()) {
        // bring the address into a form the instruction accepts
        dst = ensureMemoryAddressingMode(null, (MemoryLocation)dst,
                                         1, 16, 0, false);
      }
      PowerPCInstructionSet.emit_stw((MachineRegister)src, (MemoryLocation)dst,this);
      return;
    }
    if (dst.isMemory() &&
        src.isRegister()) {
      dst = ensureMemoryAddressingMode(null, (MemoryLocation)dst, 2, 32, 0,
                                       false);
      PowerPCInstructionSet.emit_stwx((MachineRegister)src, (MemoryLocation)dst,this); 
      return;
    }

    if (dst.isMemory() &&
        src.isConstant()) {
      dst = ensureMemoryAddressingMode(null, (MemoryLocation)dst, 3, 16, 0,
                                       false);
      MachineRegister temp = MachineRegister.makeTempInt();
      
      emit_g_imove(temp, src);
      emit_g_imove(dst, temp);
      return;
    }

    // The extra 4 appears only with lwa, ld and std. These are DS-form instructions, whose 16-bit
    // displacement must be a multiple of 4. Addresses that fail the check take the indexed lwax
    // path below.
    if (dst.isRegister() &&
        src.isMemory() &&
        isValidMemoryAddressingMode((MemoryLocation)src, 1, 16, 4, false)) {
      if (src.isMemory()) {
        // bring the address into a form the instruction accepts
        src = ensureMemoryAddressingMode(null, (MemoryLocation)src,
                                         1, 16, 4, false);
      }
      // lwa sign-extends the loaded word into the full register.
      PowerPCInstructionSet.emit_lwa((MachineRegister)dst, (MemoryLocation)src,this);

      return;
    }
    if (dst.isRegister() &&
        src.isMemory()) {
      src = ensureMemoryAddressingMode(null, (MemoryLocation)src, 2, 32, 0,
                                       false);
      PowerPCInstructionSet.emit_lwax((MachineRegister)dst, (MemoryLocation)src,this);
      return;
    }
    
    // otherwise move through temporary registers
    MachineRegister dstReg;
    if (dst.isRegister()) {
      dstReg = (MachineRegister)dst;
    } else {
      dstReg = MachineRegister.makeTempInt();
    }
    MachineRegister srcReg;
    if (src.isRegister()) {
      srcReg = (MachineRegister)src;
    } else {
      srcReg = MachineRegister.makeTempInt();
      emit_g_imove(srcReg, src);
    }
    emit_g_imove(dstReg, srcReg);
    if (!dst.isRegister()) {
      emit_g_imove(dst, dstReg);
    }

  }
  
  /**
   * Predicated form of {@link #emit_g_imove(LIRRhs, LIRRhs)}. Only a null
   * predicate is supported.
   * 
   * @param predicate the predicate register, or null for an unconditional move
   * @param dst the destination of the move
   * @param src the source of the move
   */
  @Override
  protected final void emit_g_imove(MachineRegister predicate, LIRRhs dst, LIRRhs src)
  {
    // Only the unconditional form emits code. A non-null predicate reaches the assertion, and this
    // method emits nothing for it.
    if (predicate == null) {
      emit_g_imove(dst, src);
    } else {
      Debug.assert_(false, "unimplemented predicated g_imove instruction");
    }
  }


  /**
   * Emit an eight byte move between registers, memory and constants.
   * 
   * @param dst the destination of the move
   * @param src the source of the move
   */
  @Override
  protected final void emit_g_lmove(LIRRhs dst, LIRRhs src)
  {
    if (dst.isRegister() && src.isRegister()) {
      PowerPCInstructionSet.emit_mr((MachineRegister)dst, (MachineRegister)src,this);
      return;
    }
    // The constant is built with at most five instructions, choosing the shortest sequence for its
    // range.
    if (dst.isRegister() && src.isConstant()) {
      if (((MIRConstant)src).isWithin(-32768L, 32767L)) {
        PowerPCInstructionSet.emit_li((MachineRegister)dst, (MIRConstant)src,this);
      } else if (((MIRConstant)src).isWithin(-2147483648L, 2147483647L)) {
        PowerPCInstructionSet.emit_addis((MachineRegister)dst, MIRConstant.makeInt(0),
                                         MIRConstant.makeHighBits((MIRConstant)src.lowWord(),16),
                                         this);
        if (((MIRConstant)src).containsBits(0xFFFFL)) {
          PowerPCInstructionSet.emit_ori((MachineRegister)dst, (MachineRegister)dst,
                                         MIRConstant.makeLowBits((MIRConstant)src.lowWord(),16),
                                         this);
        }
      } else {
        // build the high word, shift it up, then or in the low word
        if (((MIRConstant)src).containsBits(0xFFFF800000000000L)) {
          PowerPCInstructionSet.emit_addis((MachineRegister)dst, MIRConstant.makeInt(0),
                                           MIRConstant.makeHighBits((MIRConstant)src.highWord(),16),
                                           this);
          if (((MIRConstant)src).containsBits(0x0000FFFF00000000L)) {
            PowerPCInstructionSet.emit_ori((MachineRegister)dst, (MachineRegister)dst,
                                           MIRConstant.makeLowBits((MIRConstant)src.highWord(),16),
                                           this);
          }
        } else {
          PowerPCInstructionSet.emit_li((MachineRegister)dst,
                                        MIRConstant.makeLowBits((MIRConstant)src.highWord(),16),
                                        this);
        }
        // The shift clears the low 32 bits, so the following oris and ori only set bits and need
        // no carry correction.
        PowerPCInstructionSet.emit_sldi((MachineRegister)dst, (MachineRegister)dst,
                                        MIRConstant.makeInt(32),
                                        this);
        
        // oris and ori are skipped when their 16-bit half of the low word is zero. For example,
        // 0x0000000100000000 becomes just li 1 and sldi 32.
        if (((MIRConstant)src).containsBits(0xFFFF0000L)) {
          PowerPCInstructionSet.emit_oris((MachineRegister)dst, (MachineRegister)dst,
                                          MIRConstant.makeHighBits((MIRConstant)src.lowWord(),16),
                                          this);
        }
        if (((MIRConstant)src).containsBits(0xFFFFL)) {
          PowerPCInstructionSet.emit_ori((MachineRegister)dst, (MachineRegister)dst,
                                         MIRConstant.makeLowBits((MIRConstant)src.lowWord(),16),
                                         this);
        }
      }
      return;
    }
    
    // std, like ld, is DS-form, hence the same extra 4 as for lwa. Other addresses go through
    // stdx.
    if (dst.isMemory() &&
        isValidMemoryAddressingMode((MemoryLocation)dst, 1, 16, 4, false) &&
        src.isRegister()) {
      if (dst.isMemory()) {
        // bring the address into a form the instruction accepts
        dst = ensureMemoryAddressingMode(null, (MemoryLocation)dst,
                                         1, 16, 4, false);
      }
      PowerPCInstructionSet.emit_std((MachineRegister)src, (MemoryLocation)dst,this);
      return;
    }
    if (dst.isMemory() &&
        src.isRegister()) {
      dst = ensureMemoryAddressingMode(null, (MemoryLocation)dst, 2, 32, 0,
                                       false);
      PowerPCInstructionSet.emit_stdx((MachineRegister)src, (MemoryLocation)dst,this); 
      return;
    }

    // A long temporary is used here, since the constant may need all 64 bits.
    if (dst.isMemory() &&
        src.isConstant()) {
      dst = ensureMemoryAddressingMode(null, (MemoryLocation)dst, 3, 16, 0,
                                       false);
      // The recursive store with a register source ends in the std or stdx branch.
      MachineRegister temp = MachineRegister.makeTempLong();
      
      emit_g_lmove(temp, src);
      emit_g_lmove(dst, temp);
      return;
    }

    if (dst.isRegister() &&
        src.isMemory() &&
        isValidMemoryAddressingMode((MemoryLocation)src, 1, 16, 4, false)) {
      if (src.isMemory()) {
        // bring the address into a form the instruction accepts
        src = ensureMemoryAddressingMode(null, (MemoryLocation)src,
                                         1, 16, 4, false);
      }
      PowerPCInstructionSet.emit_ld((MachineRegister)dst, (MemoryLocation)src,this);

      return;
    }
    if (dst.isRegister() &&
        src.isMemory()) {
      src = ensureMemoryAddressingMode(null, (MemoryLocation)src, 2, 32, 0,
                                       false);
      PowerPCInstructionSet.emit_ldx((MachineRegister)dst, (MemoryLocation)src,this);
      return;
    }
    
    // otherwise move through temporary registers
    MachineRegister dstReg;
    if (dst.isRegister()) {
      dstReg = (MachineRegister)dst;
    } else {
      dstReg = MachineRegister.makeTempLong();
    }
    MachineRegister srcReg;
    if (src.isRegister()) {
      srcReg = (MachineRegister)src;
    } else {
      srcReg = MachineRegister.makeTempLong();
      emit_g_lmove(srcReg, src);
    }
    emit_g_lmove(dstReg, srcReg);
    if (!dst.isRegister()) {
      emit_g_lmove(dst, dstReg);
    }

  }
  
}
