package oracle.aurora.zephyr.backend.x86;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Factory methods for x86 LIR instructions. Each make_ method fills every descriptive field of a
 * new X86BaseLIRInstr and returns it. Each emit_ method calls the matching make_ method and passes
 * the finished instruction to the converter. The conditional jumps take their target as op0; rep
 * and the string moves take no operands.
 */
public class X86InstructionSet {

      /**
       * One zero-length array is shared by every instruction built here. Because it has no slots,
       * nothing can be changed through it. Register and flag effects are recorded in the _usesBS
       * and _defsBS bit sets, not in these operand arrays.
       */
      private static final LIRRhsHolder _emptyLIRRhsHolder[] = new LIRRhsHolder[0];


      /**
       * Builds "jump if not greater" (signed <=) as the short conditional jump 0x7E. The condition
       * is ZF=1 or SF!=OF, so all three flags go into _usesBS. Leaving one out would understate
       * the branch's dependence on earlier flag writers.
       */
      public static final LIRInstr make_jng(MIRConstant op0)
      {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, 19);

        inst._mnemonic = "jng";
        inst._opcode = 0x7e;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 2;
        // Every jump here gets this same descriptor value. rep and the string moves leave the
        // field unset.
        inst._lowLevelCFDescriptor = -2147483647;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
        // The instruction is linked back to the target operand's rhs only when the constant has
        // one. A target without an rhs stays unlinked.
        if (inst._op0._lirRhs != null) {
          inst._op0._lirRhs.noteInstr(inst);
        }
        return inst;
      }

      /**
       * The jump is fully built before the converter sees it. It is returned so the caller can
       * still refer to the emitted instruction.
       */
      public static final LIRInstr emit_jnge(MIRConstant op0, GenericMIR2LIRConverter converter)
      {
        LIRInstr instr = make_jnge(op0);
        converter.emit(instr);
        return instr;
      }

      /**
       * Signed "<" as opcode 0x7C. The condition is SF!=OF, so ZF is not read, unlike jng.
       */
      public static final LIRInstr make_jnge(MIRConstant op0)
      {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, 19);

        inst._mnemonic = "jnge";
        inst._opcode = 0x7c;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 2;
        inst._lowLevelCFDescriptor = -2147483647;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
          inst._op0._lirRhs.noteInstr(inst);
        }
        return inst;
      }

      public static final LIRInstr emit_jnl(MIRConstant op0, GenericMIR2LIRConverter converter)
      {
        LIRInstr instr = make_jnl(op0);
        converter.emit(instr);
        return instr;
      }

      /**
       * Signed ">=" as opcode 0x7D. The condition is SF==OF, so only those two flags are read.
       */
      public static final LIRInstr make_jnl(MIRConstant op0)
      {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, 19);

        inst._mnemonic = "jnl";
        inst._opcode = 0x7d;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 2;
        inst._lowLevelCFDescriptor = -2147483647;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
          inst._op0._lirRhs.noteInstr(inst);
        }
        return inst;
      }

      public static final LIRInstr emit_jnle(MIRConstant op0, GenericMIR2LIRConverter converter)
      {
        LIRInstr instr = make_jnle(op0);
        converter.emit(instr);
        return instr;
      }

      /**
       * Signed ">" as opcode 0x7F. The condition is ZF=0 and SF==OF. It reads the same three flags
       * as jng; the different set order makes no difference to a bit set.
       */
      public static final LIRInstr make_jnle(MIRConstant op0)
      {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, 19);

        inst._mnemonic = "jnle";
        inst._opcode = 0x7f;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 2;
        inst._lowLevelCFDescriptor = -2147483647;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
          inst._op0._lirRhs.noteInstr(inst);
        }
        return inst;
      }

      public static final LIRInstr emit_jno(MIRConstant op0, GenericMIR2LIRConverter converter)
      {
        LIRInstr instr = make_jno(op0);
        converter.emit(instr);
        return instr;
      }

      /**
       * Opcode 0x71. Reads only OF.
       */
      public static final LIRInstr make_jno(MIRConstant op0)
      {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, 19);

        inst._mnemonic = "jno";
        inst._opcode = 0x71;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 2;
        inst._lowLevelCFDescriptor = -2147483647;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
          inst._op0._lirRhs.noteInstr(inst);
        }
        return inst;
      }

      public static final LIRInstr emit_jnp(MIRConstant op0, GenericMIR2LIRConverter converter)
      {
        LIRInstr instr = make_jnp(op0);
        converter.emit(instr);
        return instr;
      }

      /**
       * Opcode 0x7B. Reads only PF. It has the same encoding and flag use as jpo below.
       */
      public static final LIRInstr make_jnp(MIRConstant op0)
      {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, 19);

        inst._mnemonic = "jnp";
        inst._opcode = 0x7b;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 2;
        inst._lowLevelCFDescriptor = -2147483647;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
          inst._op0._lirRhs.noteInstr(inst);
        }
        return inst;
      }

      public static final LIRInstr emit_jns(MIRConstant op0, GenericMIR2LIRConverter converter)
      {
        LIRInstr instr = make_jns(op0);
        converter.emit(instr);
        return instr;
      }

      /**
       * Opcode 0x79. Reads only SF.
       */
      public static final LIRInstr make_jns(MIRConstant op0)
      {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, 19);

        inst._mnemonic = "jns";
        inst._opcode = 0x79;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 2;
        inst._lowLevelCFDescriptor = -2147483647;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
          inst._op0._lirRhs.noteInstr(inst);
        }
        return inst;
      }

      public static final LIRInstr emit_jnz(MIRConstant op0, GenericMIR2LIRConverter converter)
      {
        LIRInstr instr = make_jnz(op0);
        converter.emit(instr);
        return instr;
      }

      /**
       * Opcode 0x75. Reads only ZF.
       */
      public static final LIRInstr make_jnz(MIRConstant op0)
      {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, 19);

        inst._mnemonic = "jnz";
        inst._opcode = 0x75;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 2;
        inst._lowLevelCFDescriptor = -2147483647;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
          inst._op0._lirRhs.noteInstr(inst);
        }
        return inst;
      }

      public static final LIRInstr emit_jo(MIRConstant op0, GenericMIR2LIRConverter converter)
      {
        LIRInstr instr = make_jo(op0);
        converter.emit(instr);
        return instr;
      }

      /**
       * Opcode 0x70. Reads only OF.
       */
      public static final LIRInstr make_jo(MIRConstant op0)
      {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, 19);

        inst._mnemonic = "jo";
        inst._opcode = 0x70;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 2;
        inst._lowLevelCFDescriptor = -2147483647;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
          inst._op0._lirRhs.noteInstr(inst);
        }
        return inst;
      }

      public static final LIRInstr emit_jp(MIRConstant op0, GenericMIR2LIRConverter converter)
      {
        LIRInstr instr = make_jp(op0);
        converter.emit(instr);
        return instr;
      }

      /**
       * Opcode 0x7A. Reads only PF.
       */
      public static final LIRInstr make_jp(MIRConstant op0)
      {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, 19);

        inst._mnemonic = "jp";
        inst._opcode = 0x7a;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 2;
        inst._lowLevelCFDescriptor = -2147483647;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
          inst._op0._lirRhs.noteInstr(inst);
        }
        return inst;
      }

      public static final LIRInstr emit_jpe(MIRConstant op0, GenericMIR2LIRConverter converter)
      {
        LIRInstr instr = make_jpe(op0);
        converter.emit(instr);
        return instr;
      }

      /**
       * jpe is another name for jp: it has the same opcode 0x7A and the same PF use. Only the
       * mnemonic differs, so the two differ only in printed text.
       */
      public static final LIRInstr make_jpe(MIRConstant op0)
      {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, 19);

        inst._mnemonic = "jpe";
        inst._opcode = 0x7a;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 2;
        inst._lowLevelCFDescriptor = -2147483647;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
          inst._op0._lirRhs.noteInstr(inst);
        }
        return inst;
      }

      public static final LIRInstr emit_jpo(MIRConstant op0, GenericMIR2LIRConverter converter)
      {
        LIRInstr instr = make_jpo(op0);
        converter.emit(instr);
        return instr;
      }

      /**
       * jpo is another name for jnp: it has the same opcode 0x7B and the same PF use.
       */
      public static final LIRInstr make_jpo(MIRConstant op0)
      {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, 19);

        inst._mnemonic = "jpo";
        inst._opcode = 0x7b;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 2;
        inst._lowLevelCFDescriptor = -2147483647;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
          inst._op0._lirRhs.noteInstr(inst);
        }
        return inst;
      }

      public static final LIRInstr emit_js(MIRConstant op0, GenericMIR2LIRConverter converter)
      {
        LIRInstr instr = make_js(op0);
        converter.emit(instr);
        return instr;
      }

      /**
       * Opcode 0x78. Reads only SF.
       */
      public static final LIRInstr make_js(MIRConstant op0)
      {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, 19);

        inst._mnemonic = "js";
        inst._opcode = 0x78;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 2;
        inst._lowLevelCFDescriptor = -2147483647;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
          inst._op0._lirRhs.noteInstr(inst);
        }
        return inst;
      }

      public static final LIRInstr emit_jz(MIRConstant op0, GenericMIR2LIRConverter converter)
      {
        LIRInstr instr = make_jz(op0);
        converter.emit(instr);
        return instr;
      }

      /**
       * Opcode 0x74. Reads only ZF.
       */
      public static final LIRInstr make_jz(MIRConstant op0)
      {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, 19);

        inst._mnemonic = "jz";
        inst._opcode = 0x74;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 2;
        inst._lowLevelCFDescriptor = -2147483647;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
          inst._op0._lirRhs.noteInstr(inst);
        }
        return inst;
      }

      public static final LIRInstr emit_rep(GenericMIR2LIRConverter converter)
      {
        LIRInstr instr = make_rep();
        converter.emit(instr);
        return instr;
      }

      /**
       * rep is the 0xF3 prefix built as a stand-alone instruction with no operands. It has effect
       * only when it is emitted directly before the string instruction it repeats. ECX is both
       * read and written because the prefix counts ECX down to zero.
       */
      public static final LIRInstr make_rep()
      {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(9);

        inst._mnemonic = "rep";
        inst._opcode = 0xf3;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 2;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        // Only ECX is recorded. The string registers it also changes come from the movs
        // instruction that follows.
        inst._usesBS.set(X86RegFileInfo.X86Register._ecx._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._ecx._uniqueRegNumber);
        return inst;
      }

      public static final LIRInstr emit_movsb(GenericMIR2LIRConverter converter)
      {
        LIRInstr instr = make_movsb();
        converter.emit(instr);
        return instr;
      }

      /**
       * movsb (0xA4) copies one byte from [ESI] to [EDI]. It reads DF because DF sets the stepping
       * direction. ESI and EDI are both used and defined, because each advances by one byte, up or
       * down according to DF.
       */
      public static final LIRInstr make_movsb()
      {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(9);

        inst._mnemonic = "movsb";
        inst._opcode = 0xa4;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        // This latency of 200, against 2 for the jumps, marks the string moves as far costlier to
        // anything that ranks instructions by _latency.
        inst._latency = 200;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(X86RegFileInfo.X86Register._esi._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._edi._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._df._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._esi._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._edi._uniqueRegNumber);
        return inst;
      }

      public static final LIRInstr emit_movsw(GenericMIR2LIRConverter converter)
      {
        LIRInstr instr = make_movsw();
        converter.emit(instr);
        return instr;
      }

      /**
       * movsw is the 16-bit form. The 0x66 operand-size prefix goes in _opcode, and the
       * string-move opcode 0xA5 goes in _extended_opcode. Its register effects match movsb, except
       * that ESI and EDI step by 2.
       */
      public static final LIRInstr make_movsw()
      {
        // The constructor argument here is 10, where movsb and movsd pass 9.
        X86BaseLIRInstr inst = new X86BaseLIRInstr(10);

        inst._mnemonic = "movsw";
        inst._opcode = 0x66;
        inst._extended_opcode = 0xa5;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 200;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(X86RegFileInfo.X86Register._esi._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._edi._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._df._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._esi._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._edi._uniqueRegNumber);
        return inst;
      }

      public static final LIRInstr emit_movsd(GenericMIR2LIRConverter converter)
      {
        LIRInstr instr = make_movsd();
        converter.emit(instr);
        return instr;
      }

      /**
       * This movsd is the 32-bit string move 0xA5 with no prefix, not the SSE scalar double move
       * of the same name. ESI and EDI step by 4. It shares opcode 0xA5 with movsw and differs only
       * by movsw's 0x66 prefix.
       */
      public static final LIRInstr make_movsd()
      {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(9);

        inst._mnemonic = "movsd";
        inst._opcode = 0xa5;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 200;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(X86RegFileInfo.X86Register._esi._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._edi._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._df._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._esi._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._edi._uniqueRegNumber);
        return inst;
      }

      /**
       * Same build-then-emit pattern as the other emit_ methods.
       */
      public static final LIRInstr emit_stosd(GenericMIR2LIRConverter converter)
      {
        LIRInstr instr = make_stosd();
        converter.emit(instr);
        return instr;
      }

}
