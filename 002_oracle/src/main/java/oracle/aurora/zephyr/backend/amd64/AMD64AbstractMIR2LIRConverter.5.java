package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.Debug;

/**
 * Lowers generic integer operations to AMD64 two-operand instructions. Three-operand forms reduce
 * to a move plus an in-place operation, and operand shapes the instruction cannot take go through
 * temporaries.
 */
public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
  // Deposits the low t4 bits of t1 into t2 at bit position t3, result in t5.
  protected final void emit_g_idep(LIRRhs t1, LIRRhs t2, MIRConstant t3, MIRConstant t4, LIRRhs t5) {
    if (t3.isWithin(0, 31)) {
      if (t4.isWithin(1, 31)) {
        MachineRegister t8 = MachineRegister.makeTempInt();
        MachineRegister t9 = MachineRegister.makeTempInt();
        // Mask of the low t4 bits: -1L >> 32 stays -1L, and ANDing with (1L << t4) - 1 gives, for
        // t4 = 8, 0xFF.
        emit_g_iand(t1, MIRConstant.makeInt(MIRConstant.makeLong((long)((0xFFFFFFFF00000000L >> 32) & ((1L << t4.longBits()) - 1))).intBits()), t8);
        // Mask that clears the field in t2. The field mask is shifted up by t3 + 32 and back down
        // by 32, so bits above 63 fall off. For t3 = 4, t4 = 8 the int mask is 0xFFFFF00F. For t3
        // = 30, t4 = 4 it is 0x3FFFFFFF, so bits past 31 are never cleared.
        emit_g_iand(t2, MIRConstant.makeInt(MIRConstant.makeLong(~((1L << (int) t4.longBits()) - 1L << (int) (t3.longBits() + 32L) >> 32)).intBits()), t9);
        emit_g_ishl(t8, t3, t8);
        // Both halves are built in fresh temporaries and t5 is written only here, so t5 may be the
        // same operand as t1 or t2.
        emit_g_ior(t9, t8, t5);
      } else
      if (t4.isWithin(32, 32)) {
        MachineRegister t10 = MachineRegister.makeTempInt();
        MachineRegister t11 = MachineRegister.makeTempInt();
        emit_g_ishl(t1, t3, t10);
        // Keeps only the bits of t2 below t3: -1L & ~(-1L << t3) gives 0xFF for t3 = 8, and 0 for
        // t3 = 0, which makes t5 equal to t1.
        emit_g_iand(t2, MIRConstant.makeInt(MIRConstant.makeLong((long)(0xFFFFFFFF00000000L >> 32) & (long)(~((0xFFFFFFFF00000000L >> 32) << t3.longBits()))).intBits()), t11);
        emit_g_ior(t11, t10, t5);
      } else {
        // Lengths outside 1..32, including 0, are not handled.
        Debug.assert_(false, "unexpected g_idep len immediate");
      }
    } else {
      // Positions outside 0..31 are not handled.
      Debug.assert_(false, "unexpected g_idep pos immediate");
    }
  }
  
  /**
   * A null predicate means the operation is unconditional. Any other predicate only reaches the
   * assertion.
   */
  protected final void emit_g_idep(MachineRegister t12, LIRRhs t13, LIRRhs t14, MIRConstant t15, MIRConstant t16, LIRRhs t17) {
    if (t12 == null) {
      emit_g_idep(t13, t14, t15, t16, t17);
    } else {
      Debug.assert_(false, "unimplemented predicated g_idep instruction");
    }
  }
  
  /**
   * Signed division by a constant through a multiply-high. t5 = high half of t18 * t19, shifted
   * arithmetically right by t20, plus bit 31 of t18, so negative quotients round toward zero. With
   * t19 = 0x55555556 and t20 = 0 this divides by 3: 7 gives 2, and -7 gives -3 + 1 = -2.
   */
  protected final void emit_g_idivc0(LIRRhs t18, MIRConstant t19, MIRConstant t20, LIRRhs t21) {
    // The shift count picks the sequence: 0 skips the sar, and 1..31 uses it. t19 must pass
    // isConstant(32).
    if ((t18.isRegister() || t18.isMemory()) && t19.isConstant() && t19.isConstant(32) && t20.isConstant() && t20.isWithin(0, 0)) {
      if (t18.isMemory()) t18 = ensureMemoryAddressingMode((MachineRegister)null/*contains no register*/,
                                                 (MemoryLocation)t18, 31, 32, 0, false);
      if (t21.isMemory()) t21 = ensureMemoryAddressingMode((MachineRegister)null/*contains no register*/,
                                                 (MemoryLocation)t21, 31, 32, 0, false);
      // The one-operand multiply takes its other factor from rax and overwrites both rax and rdx.
      // So the constant is loaded first, and t18 is read again afterwards for its sign bit.
      AMD64InstructionSet.emit_mov(AMD64RegFileInfo.AMD64Register._rax, t19, this);
      AMD64InstructionSet.emit_imula(t18, this);
      AMD64InstructionSet.emit_mov(AMD64RegFileInfo.AMD64Register._rax, t18, this);
      AMD64InstructionSet.emit_shr(AMD64RegFileInfo.AMD64Register._rax, MIRConstant.makeInt(31), this);
      AMD64InstructionSet.emit_add(AMD64RegFileInfo.AMD64Register._rdx, AMD64RegFileInfo.AMD64Register._rax, this);
      // The quotient is stored only after the rdx arithmetic, because the destination is written
      // last.
      AMD64InstructionSet.emit_mov(t21, AMD64RegFileInfo.AMD64Register._rdx, this); return;
    } else
    if ((t18.isRegister() || t18.isMemory()) && t19.isConstant() && t19.isConstant(32) && t20.isConstant() && t20.isWithin(1, 31)) {
      if (t18.isMemory()) t18 = ensureMemoryAddressingMode((MachineRegister)null/*contains no register*/,
                                                 (MemoryLocation)t18, 31, 32, 0, false);
      if (t21.isMemory()) t21 = ensureMemoryAddressingMode((MachineRegister)null/*contains no register*/,
                                                 (MemoryLocation)t21, 31, 32, 0, false);
      AMD64InstructionSet.emit_mov(AMD64RegFileInfo.AMD64Register._rax, t19, this);
      AMD64InstructionSet.emit_imula(t18, this);
      AMD64InstructionSet.emit_mov(AMD64RegFileInfo.AMD64Register._rax, t18, this);
      // The shift applies to the high product only and must come before the sign bit is added.
      AMD64InstructionSet.emit_sar(AMD64RegFileInfo.AMD64Register._rdx, t20, this);
      AMD64InstructionSet.emit_shr(AMD64RegFileInfo.AMD64Register._rax, MIRConstant.makeInt(31), this);
      AMD64InstructionSet.emit_add(AMD64RegFileInfo.AMD64Register._rdx, AMD64RegFileInfo.AMD64Register._rax, this);
      AMD64InstructionSet.emit_mov(t21, AMD64RegFileInfo.AMD64Register._rdx, this); return;
    }
    // Operands that are neither register nor memory are loaded into a register and the call
    // repeats. A memory destination gets the result through a temporary.
    MachineRegister t22;
    if (t18.isRegister()) {
      t22 = (MachineRegister)t18;
    } else {
      t22 = MachineRegister.makeTempInt();
      emit_g_imove((LIRRhs)t22, t18);
    }
    MachineRegister t23;
    if (t21.isRegister()) {
      t23 = (MachineRegister)t21;
    } else {
      t23 = MachineRegister.makeTempInt();
    }
    emit_g_idivc0((LIRRhs)t22, t19, t20, (LIRRhs)t23);
    if (!t21.isRegister()) {
      emit_g_imove((LIRRhs)t21, (LIRRhs)t23);
    }
    return;
  }
  
  /**
   * Same as emit_g_idivc0, except that the dividend is added to the high product before the shift.
   * This form is used when the multiplier, read as a signed 32-bit value, is negative. With t25 =
   * 0x92492493 and t26 = 2 it divides by 7: 7 gives -3 + 7 = 4, then 4 >> 2 = 1.
   */
  protected final void emit_g_idivc1(LIRRhs t24, MIRConstant t25, MIRConstant t26, LIRRhs t27) {
    if ((t24.isRegister() || t24.isMemory()) && t25.isConstant() && t25.isConstant(32) && t26.isConstant() && t26.isWithin(0, 0)) {
      if (t24.isMemory()) t24 = ensureMemoryAddressingMode((MachineRegister)null/*contains no register*/,
                                                 (MemoryLocation)t24, 31, 32, 0, false);
      if (t27.isMemory()) t27 = ensureMemoryAddressingMode((MachineRegister)null/*contains no register*/,
                                                 (MemoryLocation)t27, 31, 32, 0, false);
      AMD64InstructionSet.emit_mov(AMD64RegFileInfo.AMD64Register._rax, t25, this);
      AMD64InstructionSet.emit_imula(t24, this);
      AMD64InstructionSet.emit_mov(AMD64RegFileInfo.AMD64Register._rax, t24, this);
      // Adds the dividend back while rax still holds it from the previous move. rax is reused for
      // the sign bit only afterwards.
      AMD64InstructionSet.emit_add(AMD64RegFileInfo.AMD64Register._rdx, AMD64RegFileInfo.AMD64Register._rax, this);
      AMD64InstructionSet.emit_shr(AMD64RegFileInfo.AMD64Register._rax, MIRConstant.makeInt(31), this);
      AMD64InstructionSet.emit_add(AMD64RegFileInfo.AMD64Register._rdx, AMD64RegFileInfo.AMD64Register._rax, this);
      AMD64InstructionSet.emit_mov(t27, AMD64RegFileInfo.AMD64Register._rdx, this); return;
    } else
    if ((t24.isRegister() || t24.isMemory()) && t25.isConstant() && t25.isConstant(32) && t26.isConstant() && t26.isWithin(1, 31)) {
      if (t24.isMemory()) t24 = ensureMemoryAddressingMode((MachineRegister)null/*contains no register*/,
                                                 (MemoryLocation)t24, 31, 32, 0, false);
      if (t27.isMemory()) t27 = ensureMemoryAddressingMode((MachineRegister)null/*contains no register*/,
                                                 (MemoryLocation)t27, 31, 32, 0, false);
      AMD64InstructionSet.emit_mov(AMD64RegFileInfo.AMD64Register._rax, t25, this);
      AMD64InstructionSet.emit_imula(t24, this);
      AMD64InstructionSet.emit_mov(AMD64RegFileInfo.AMD64Register._rax, t24, this);
      AMD64InstructionSet.emit_add(AMD64RegFileInfo.AMD64Register._rdx, AMD64RegFileInfo.AMD64Register._rax, this);
      AMD64InstructionSet.emit_sar(AMD64RegFileInfo.AMD64Register._rdx, t26, this);
      AMD64InstructionSet.emit_shr(AMD64RegFileInfo.AMD64Register._rax, MIRConstant.makeInt(31), this);
      AMD64InstructionSet.emit_add(AMD64RegFileInfo.AMD64Register._rdx, AMD64RegFileInfo.AMD64Register._rax, this);
      AMD64InstructionSet.emit_mov(t27, AMD64RegFileInfo.AMD64Register._rdx, this); return;
    }
    MachineRegister t28;
    if (t24.isRegister()) {
      t28 = (MachineRegister)t24;
    } else {
      t28 = MachineRegister.makeTempInt();
      emit_g_imove((LIRRhs)t28, t24);
    }
    MachineRegister t29;
    if (t27.isRegister()) {
      t29 = (MachineRegister)t27;
    } else {
      t29 = MachineRegister.makeTempInt();
    }
    emit_g_idivc1((LIRRhs)t28, t25, t26, (LIRRhs)t29);
    if (!t27.isRegister()) {
      emit_g_imove((LIRRhs)t27, (LIRRhs)t29);
    }
    return;
  }
  
  /**
   * Identity (==) is checked before the move into t32. Moving t30 into t32 first would overwrite
   * t31 when t31 is t32, and AND commutes, so that case just swaps the operands. Equal but
   * distinct objects take the move path.
   */
  protected final void emit_g_iand(LIRRhs t30, LIRRhs t31, LIRRhs t32) {
    if (t30 == t32) {
      emit_g_iand(t32, t31);
    } else
    if (t31 == t32) {
      emit_g_iand(t32, t30);
    } else {
      emit_g_imove(t32, t30);
      emit_g_iand(t32, t31);
    }
  }
  
  protected final void emit_g_iand(MachineRegister t33, LIRRhs t34, LIRRhs t35, LIRRhs t36) {
    if (t33 == null) {
      emit_g_iand(t34, t35, t36);
    } else {
      Debug.assert_(false, "unimplemented predicated g_iand instruction");
    }
  }
  
  /**
   * AND accepts register with register, memory or constant, and memory with register or constant,
   * but not memory with memory. Other shapes are done in temporaries, and the result is stored
   * back to t37.
   */
  protected final void emit_g_iand(LIRRhs t37, LIRRhs t38) {
    if (t37.isRegister()) {
      if (t38.isMemory()) t38 = ensureMemoryAddressingMode((MachineRegister)null/*contains no register*/,
                                                 (MemoryLocation)t38, 31, 32, 0, false);
      AMD64InstructionSet.emit_and(t37, t38, this); return;
    } else
    if (t37.isMemory() &&
        (t38.isRegister() || t38.isConstant())) {
      t37 = ensureMemoryAddressingMode((MachineRegister)null/*contains no register*/,
                                       (MemoryLocation)t37, 31, 32, 0, false);
      AMD64InstructionSet.emit_and(t37, t38, this); return;
    }
    MachineRegister t39;
    if (t37.isRegister()) {
      t39 = (MachineRegister)t37;
    } else {
      t39 = MachineRegister.makeTempInt();
      emit_g_imove((LIRRhs)t39, t37);
    }
    MachineRegister t40;
    if (t38.isRegister()) {
      t40 = (MachineRegister)t38;
    } else {
      t40 = MachineRegister.makeTempInt();
      emit_g_imove((LIRRhs)t40, t38);
    }
    emit_g_iand((LIRRhs)t39, (LIRRhs)t40);
    if (!t37.isRegister()) {
      emit_g_imove((LIRRhs)t37,(LIRRhs)t39);
    }
    return;
  }
  
  protected final void emit_g_ior(LIRRhs t41, LIRRhs t42, LIRRhs t43) {
    if (t41 == t43) {
      emit_g_ior(t43, t42);
    } else
    if (t42 == t43) {
      emit_g_ior(t43, t41);
    } else {
      emit_g_imove(t43, t41);
      emit_g_ior(t43, t42);
    }
  }
  
  protected final void emit_g_ior(MachineRegister t44, LIRRhs t45, LIRRhs t46, LIRRhs t47) {
    if (t44 == null) {
      emit_g_ior(t45, t46, t47);
    } else {
      Debug.assert_(false, "unimplemented predicated g_ior instruction");
    }
  }
  
  protected final void emit_g_ior(LIRRhs t48, LIRRhs t49) {
    if (t48.isRegister()) {
      if (t49.isMemory()) t49 = ensureMemoryAddressingMode((MachineRegister)null/*contains no register*/,
                                                 (MemoryLocation)t49, 31, 32, 0, false);
      AMD64InstructionSet.emit_or(t48, t49, this); return;
    } else
    if (t48.isMemory() &&
        (t49.isRegister() || t49.isConstant())) {
      t48 = ensureMemoryAddressingMode((MachineRegister)null/*contains no register*/,
                                       (MemoryLocation)t48, 31, 32, 0, false);
      AMD64InstructionSet.emit_or(t48, t49, this); return;
    }
    MachineRegister t50;
    if (t48.isRegister()) {
      t50 = (MachineRegister)t48;
    } else {
      t50 = MachineRegister.makeTempInt();
      emit_g_imove((LIRRhs)t50, t48);
    }
    MachineRegister t51;
    if (t49.isRegister()) {
      t51 = (MachineRegister)t49;
    } else {
      t51 = MachineRegister.makeTempInt();
      emit_g_imove((LIRRhs)t51, t49);
    }
    emit_g_ior((LIRRhs)t50, (LIRRhs)t51);
    if (!t48.isRegister()) {
      emit_g_imove((LIRRhs)t48,(LIRRhs)t50);
    }
    return;
  }
  
  protected final void emit_g_ixor(LIRRhs t52, LIRRhs t53, LIRRhs t54) {
    if (t52 == t54) {
      emit_g_ixor(t54, t53);
    } else
    if (t53 == t54) {
      emit_g_ixor(t54, t52);
    } else {
      emit_g_imove(t54, t52);
      emit_g_ixor(t54, t53);
    }
  }
  
  protected final void emit_g_ixor(MachineRegister t55, LIRRhs t56, LIRRhs t57, LIRRhs t58) {
    if (t55 == null) {
      emit_g_ixor(t56, t57, t58);
    } else {
      Debug.assert_(false, "unimplemented predicated g_ixor instruction");
    }
  }
  
  protected final void emit_g_ixor(LIRRhs t59, LIRRhs t60) {
    if (t59.isRegister()) {
      if (t60.isMemory()) t60 = ensureMemoryAddressingMode((MachineRegister)null/*contains no register*/,
                                                 (MemoryLocation)t60, 31, 32, 0, false);
      AMD64InstructionSet.emit_xor(t59, t60, this); return;
    } else
    if (t59.isMemory() &&
        (t60.isRegister() || t60.isConstant())) {
      t59 = ensureMemoryAddressingMode((MachineRegister)null/*contains no register*/,
                                       (MemoryLocation)t59, 31, 32, 0, false);
      AMD64InstructionSet.emit_xor(t59, t60, this); return;
    }
    MachineRegister t61;
    if (t59.isRegister()) {
      t61 = (MachineRegister)t59;
    } else {
      t61 = MachineRegister.makeTempInt();
      emit_g_imove((LIRRhs)t61, t59);
    }
    MachineRegister t62;
    if (t60.isRegister()) {
      t62 = (MachineRegister)t60;
    } else {
      t62 = MachineRegister.makeTempInt();
      emit_g_imove((LIRRhs)t62, t60);
    }
    emit_g_ixor((LIRRhs)t61, (LIRRhs)t62);
    if (!t59.isRegister()) {
      emit_g_imove((LIRRhs)t59,(LIRRhs)t61);
    }
    return;
  }
  
  /**
   * NOT takes one operand, so the source is copied into the destination and inverted in place.
   */
  protected final void emit_g_inot(LIRRhs t63, LIRRhs t64) {
    if (t63.isRegister()) {
      if (t64.isMemory()) t64 = ensureMemoryAddressingMode((MachineRegister)null/*contains no register*/,
                                                 (MemoryLocation)t64, 31, 32, 0, false);
      AMD64InstructionSet.emit_mov(t63, t64, this);
      AMD64InstructionSet.emit_not(t63, this); return;
    } else
    if (t63.isMemory() &&
        (t64.isRegister() || t64.isConstant())) {
      t63 = ensureMemoryAddressingMode((MachineRegister)null/*contains no register*/,
                                       (MemoryLocation)t63, 31, 32, 0, false);
      AMD64InstructionSet.emit_mov(t63, t64, this);
      AMD64InstructionSet.emit_not(t63, this); return;
    }
    MachineRegister t65;
    if (t63.isRegister()) {
      t65 = (MachineRegister)t63;
    } else {
      // No preload is needed because emit_g_inot overwrites t65 completely.
      t65 = MachineRegister.makeTempInt();
    }
    MachineRegister t66;
    if (t64.isRegister()) {
      t66 = (MachineRegister)t64;
    } else {
      t66 = MachineRegister.makeTempInt();
      emit_g_imove((LIRRhs)t66, t64);
    }
    emit_g_inot((LIRRhs)t65, (LIRRhs)t66);
    if (!t63.isRegister()) {
      emit_g_imove((LIRRhs)t63,(LIRRhs)t65);
    }
    return;
  }
  
  protected final void emit_g_iandnot(LIRRhs t67, LIRRhs t68, LIRRhs t69) {
    // XOR with all ones is a bitwise NOT. It goes into a fresh temporary so t68 keeps its value.
    // The result is t67 & ~t68.
    MachineRegister t70 = MachineRegister.makeTempInt();
    emit_g_ixor(t68, MIRConstant.makeInt(0xFFFFFFFF), t70);
    emit_g_iand(t67, t70, t69);
  }
  
  protected final void emit_g_iandnot(MachineRegister t71, LIRRhs t72, LIRRhs t73, LIRRhs t74) {
    if (t71 == null) {
      emit_g_iandnot(t72, t73, t74);
    } else {
      Debug.assert_(false, "unimplemented predicated g_iandnot instruction");
    }
  }
  
  protected final void emit_g_iornot(LIRRhs t75, LIRRhs t76, LIRRhs t77) {
    // Result is t75 | ~t76. The temporary leaves t76 unchanged.
    MachineRegister t78 = MachineRegister.makeTempInt();
    emit_g_ixor(t76, MIRConstant.makeInt(0xFFFFFFFF), t78);
    emit_g_ior(t75, t78, t77);
  }
  
  protected final void emit_g_iornot(MachineRegister t79, LIRRhs t80, LIRRhs t81, LIRRhs t82) {
    if (t79 == null) {
      emit_g_iornot(t80, t81, t82);
    } else {
      Debug.assert_(false, "unimplemented predicated g_iornot instruction");
    }
  }
  
  protected final void emit_g_ieqv(LIRRhs t83, LIRRhs t84, LIRRhs t85) {
    // Result is t83 ^ ~t84, bitwise equivalence: set where the two inputs agree.
    MachineRegister t86 = MachineRegister.makeTempInt();
    emit_g_ixor(t84, MIRConstant.makeInt(0xFFFFFFFF), t86);
    emit_g_ixor(t83, t86, t85);
  }
  
  protected final void emit_g_ieqv(MachineRegister t87, LIRRhs t88, LIRRhs t89, LIRRhs t90) {
    if (t87 == null) {
      emit_g_ieqv(t88, t89, t90);
    } else {
      Debug.assert_(false, "unimplemented predicated g_ieqv instruction");
    }
  }
  
  protected final void emit_g_inand(LIRRhs t91, LIRRhs t92, LIRRhs t93) {
    emit_g_iand(t91, t92, t93);
    // Destination and source are the same operand here, so the XOR takes the in-place path.
    emit_g_ixor(t93, MIRConstant.makeInt(0xFFFFFFFF), t93);
  }
  
  protected final void emit_g_inand(MachineRegister t94, LIRRhs t95, LIRRhs t96, LIRRhs t97) {
    if (t94 == null) {
      emit_g_inand(t95, t96, t97);
    } else {
      Debug.assert_(false, "unimplemented predicated g_inand instruction");
    }
  }
  
  protected final void emit_g_inor(LIRRhs t98, LIRRhs t99, LIRRhs t100) {
    emit_g_ior(t98, t99, t100);
    // Inverts the OR result in place, giving ~(t98 | t99).
    emit_g_ixor(t100, MIRConstant.makeInt(0xFFFFFFFF), t100);
  }
  
  protected final void emit_g_inor(MachineRegister t101, LIRRhs t102, LIRRhs t103, LIRRhs t104) {
    if (t101 == null) {
      emit_g_inor(t102, t103, t104);
    } else {
      Debug.assert_(false, "unimplemented predicated g_inor instruction");
    }
  }
  
  /**
   * 64-bit counterpart of the three-operand int form, with the same identity check before the
   * move.
   */
  protected final void emit_g_land(LIRRhs t105, LIRRhs t106, LIRRhs t107) {
    if (t105 == t107) {
      emit_g_land(t107, t106);
    } else
    if (t106 == t107) {
      emit_g_land(t107, t105);
    } else {
      emit_g_lmove(t107, t105);
      emit_g_land(t107, t106);
    }
  }
  
  protected final void emit_g_land(MachineRegister t108, LIRRhs t109, LIRRhs t110, LIRRhs t111) {
    if (t108 == null) {
      emit_g_land(t109, t110, t111);
    } else {
      Debug.assert_(false, "unimplemented predicated g_land instruction");
    }
  }
  
  /**
   * Constants are used as immediates only when isConstant(32) holds, since the quad AND takes a
   * sign-extended 32-bit immediate. Wider constants are loaded into a 64-bit temporary in the
   * fallback.
   */
  protected final void emit_g_land(LIRRhs t112, LIRRhs t113) {
    if (t112.isRegister() &&
        (t113.isRegister() ||
         (t113.isConstant() && ((MIRConstant)t113).isConstant(32)) ||
         t113.isMemory())) {
      if (t113.isMemory()) t113 = ensureMemoryAddressingMode((MachineRegister)null/*contains no register*/,
                                                 (MemoryLocation)t113, 31, 32, 0, false);
      AMD64InstructionSet.emit_andq(t112, t113, this); return;
    } else
    if (t112.isMemory() &&
        (t113.isRegister() ||
         (t113.isConstant() && ((MIRConstant)t113).isConstant(32)))) {
      t112 = ensureMemoryAddressingMode((MachineRegister)null/*contains no register*/,
                                       (MemoryLocation)t112, 31, 32, 0, false);
      AMD64InstructionSet.emit_andq(t112, t113, this); return;
    }
    MachineRegister t114;
    if (t112.isRegister()) {
      t114 = (MachineRegister)t112;
    } else {
      // 64-bit temporaries, because the int ones would lose the high half.
      t114 = MachineRegister.makeTempLong();
      emit_g_lmove((LIRRhs)t114, t112);
    }
    MachineRegister t115;
    if (t113.isRegister()) {
      t115 = (MachineRegister)t113;
    } else {
      t115 = MachineRegister.makeTempLong();
      emit_g_lmove((LIRRhs)t115, t113);
    }
    emit_g_land((LIRRhs)t114, (LIRRhs)t115);
    if (!t112.isRegister()) {
      emit_g_lmove((LIRRhs)t112,(LIRRhs)t114);
    }
    return;
  }
  
  protected final void emit_g_lor(LIRRhs t116, LIRRhs t117, LIRRhs t118) {
    if (t116 == t118) {
      emit_g_lor(t118, t117);
    } else
    if (t117 == t118) {
      emit_g_lor(t118, t116);
    } else {
      emit_g_lmove(t118, t116);
      emit_g_lor(t118, t117);
    }
  }
  
  protected final void emit_g_lor(MachineRegister t119, LIRRhs t120, LIRRhs t121, LIRRhs t122) {
    if (t119 == null) {
      emit_g_lor(t120, t121, t122);
    } else {
      Debug.assert_(false, "unimplemented predicated g_lor instruction");
    }
  }
  
}
