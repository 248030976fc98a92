package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Static factories, one pair per mnemonic: make_ builds and links an instruction without emitting
 * it, and emit_ builds it and hands it to the converter.
 */
public class HppaInstructionSet {
  /**
   * Shared by every instruction that has no defs or kills, so nothing may ever store into it;
   * doing so would alter all of them at once.
   */
  private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

      public static final LIRInstr make_extrwuTR
    ( MachineRegister rb, LIRRhs rr, MIRConstant cond_field, MachineRegister t )
    {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr( rb, rr, cond_field, t, 43 );
        inst._mnemonic = "extrwuTR";
        inst._opcode = 4;
        inst._extended_opcode = 0;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        // This TR form carries a different descriptor value from the other extrw forms, which all
        // share one value.
        inst._lowLevelCFDescriptor = 536870912;
        // The constant operand is listed as a use here but never goes into the uses bit set,
        // because only registers are tracked there.
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op3 };
        inst._kills = _emptyLIRRhsHolder;

        // The bit sets hold only registers. Operands 0 and 3 are declared MachineRegister, so they
        // are cast directly once known to be non-null.
        if (inst._op0._lirRhs != null)
          MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._usesBS );
        // rr is a general LIRRhs, so it is cast and recorded only when it is a register; without
        // the isRegister test a non-register operand would fail the cast.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
          MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._usesBS );
        if (inst._op3._lirRhs != null)
          MachineRegister.noteTempInBitSet( (MachineRegister)inst._op3._lirRhs, inst._defsBS );

        // Every non-null operand, the constant included, is told about this instruction, after the
        // bit sets are filled.
        if (inst._op0._lirRhs != null)
          inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
          inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
          inst._op2._lirRhs.noteInstr(inst);
        if (inst._op3._lirRhs != null)
          inst._op3._lirRhs.noteInstr(inst);

        return inst;
      }



      public static final LIRInstr emit_extrwNEQ
    ( MachineRegister rb, LIRRhs rr, MIRConstant cond_field, MachineRegister t, GenericMIR2LIRConverter converter )
    {
        // The instruction is returned after emitting, so callers hold the same object the
        // converter received.
        LIRInstr instr = make_extrwNEQ(rb, rr, cond_field, t);
        converter.emit(instr);
        return instr;
      }



      public static final LIRInstr make_extrwNEQ
    ( MachineRegister rb, LIRRhs rr, MIRConstant cond_field, MachineRegister t )
    {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr( rb, rr, cond_field, t, 43 );
        inst._mnemonic = "extrwNEQ";
        // Each signed/unsigned pair shares an opcode and differs only in extended opcode. Here
        // extrwNEQ has 1 and extrwuNEQ has 0, and the same holds for GEQ and EV.
        inst._opcode = 5;
        inst._extended_opcode = 1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = -1610612736;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op3 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null)
          MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._usesBS );
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
          MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._usesBS );
        if (inst._op3._lirRhs != null)
          MachineRegister.noteTempInBitSet( (MachineRegister)inst._op3._lirRhs, inst._defsBS );

        if (inst._op0._lirRhs != null)
          inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
          inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
          inst._op2._lirRhs.noteInstr(inst);
        if (inst._op3._lirRhs != null)
          inst._op3._lirRhs.noteInstr(inst);

        return inst;
      }



      public static final LIRInstr emit_extrwuNEQ
    ( MachineRegister rb, LIRRhs rr, MIRConstant cond_field, MachineRegister t, GenericMIR2LIRConverter converter )
    {
        LIRInstr instr = make_extrwuNEQ(rb, rr, cond_field, t);
        converter.emit(instr);
        return instr;
      }



      public static final LIRInstr make_extrwuNEQ
    ( MachineRegister rb, LIRRhs rr, MIRConstant cond_field, MachineRegister t )
    {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr( rb, rr, cond_field, t, 43 );
        inst._mnemonic = "extrwuNEQ";
        inst._opcode = 5;
        inst._extended_opcode = 0;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = -1610612736;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op3 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null)
          MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._usesBS );
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
          MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._usesBS );
        if (inst._op3._lirRhs != null)
          MachineRegister.noteTempInBitSet( (MachineRegister)inst._op3._lirRhs, inst._defsBS );

        if (inst._op0._lirRhs != null)
          inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
          inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
          inst._op2._lirRhs.noteInstr(inst);
        if (inst._op3._lirRhs != null)
          inst._op3._lirRhs.noteInstr(inst);

        return inst;
      }



      public static final LIRInstr emit_extrwGEQ
    ( MachineRegister rb, LIRRhs rr, MIRConstant cond_field, MachineRegister t, GenericMIR2LIRConverter converter )
    {
        LIRInstr instr = make_extrwGEQ(rb, rr, cond_field, t);
        converter.emit(instr);
        return instr;
      }



      public static final LIRInstr make_extrwGEQ
    ( MachineRegister rb, LIRRhs rr, MIRConstant cond_field, MachineRegister t )
    {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr( rb, rr, cond_field, t, 43 );
        inst._mnemonic = "extrwGEQ";
        inst._opcode = 6;
        inst._extended_opcode = 1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = -1610612736;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op3 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null)
          MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._usesBS );
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
          MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._usesBS );
        if (inst._op3._lirRhs != null)
          MachineRegister.noteTempInBitSet( (MachineRegister)inst._op3._lirRhs, inst._defsBS );

        if (inst._op0._lirRhs != null)
          inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
          inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
          inst._op2._lirRhs.noteInstr(inst);
        if (inst._op3._lirRhs != null)
          inst._op3._lirRhs.noteInstr(inst);

        return inst;
      }



      public static final LIRInstr emit_extrwuGEQ
    ( MachineRegister rb, LIRRhs rr, MIRConstant cond_field, MachineRegister t, GenericMIR2LIRConverter converter )
    {
        LIRInstr instr = make_extrwuGEQ(rb, rr, cond_field, t);
        converter.emit(instr);
        return instr;
      }



      public static final LIRInstr make_extrwuGEQ
    ( MachineRegister rb, LIRRhs rr, MIRConstant cond_field, MachineRegister t )
    {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr( rb, rr, cond_field, t, 43 );
        inst._mnemonic = "extrwuGEQ";
        inst._opcode = 6;
        inst._extended_opcode = 0;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = -1610612736;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op3 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null)
          MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._usesBS );
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
          MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._usesBS );
        if (inst._op3._lirRhs != null)
          MachineRegister.noteTempInBitSet( (MachineRegister)inst._op3._lirRhs, inst._defsBS );

        if (inst._op0._lirRhs != null)
          inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
          inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
          inst._op2._lirRhs.noteInstr(inst);
        if (inst._op3._lirRhs != null)
          inst._op3._lirRhs.noteInstr(inst);

        return inst;
      }



      public static final LIRInstr emit_extrwEV
    ( MachineRegister rb, LIRRhs rr, MIRConstant cond_field, MachineRegister t, GenericMIR2LIRConverter converter )
    {
        LIRInstr instr = make_extrwEV(rb, rr, cond_field, t);
        converter.emit(instr);
        return instr;
      }



      public static final LIRInstr make_extrwEV
    ( MachineRegister rb, LIRRhs rr, MIRConstant cond_field, MachineRegister t )
    {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr( rb, rr, cond_field, t, 43 );
        inst._mnemonic = "extrwEV";
        inst._opcode = 7;
        inst._extended_opcode = 1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = -1610612736;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op3 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null)
          MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._usesBS );
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
          MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._usesBS );
        if (inst._op3._lirRhs != null)
          MachineRegister.noteTempInBitSet( (MachineRegister)inst._op3._lirRhs, inst._defsBS );

        if (inst._op0._lirRhs != null)
          inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
          inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
          inst._op2._lirRhs.noteInstr(inst);
        if (inst._op3._lirRhs != null)
          inst._op3._lirRhs.noteInstr(inst);

        return inst;
      }



      public static final LIRInstr emit_extrwuEV
    ( MachineRegister rb, LIRRhs rr, MIRConstant cond_field, MachineRegister t, GenericMIR2LIRConverter converter )
    {
        LIRInstr instr = make_extrwuEV(rb, rr, cond_field, t);
        converter.emit(instr);
        return instr;
      }



      public static final LIRInstr make_extrwuEV
    ( MachineRegister rb, LIRRhs rr, MIRConstant cond_field, MachineRegister t )
    {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr( rb, rr, cond_field, t, 43 );
        inst._mnemonic = "extrwuEV";
        inst._opcode = 7;
        inst._extended_opcode = 0;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = -1610612736;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op3 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null)
          MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._usesBS );
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
          MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._usesBS );
        if (inst._op3._lirRhs != null)
          MachineRegister.noteTempInBitSet( (MachineRegister)inst._op3._lirRhs, inst._defsBS );

        if (inst._op0._lirRhs != null)
          inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
          inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
          inst._op2._lirRhs.noteInstr(inst);
        if (inst._op3._lirRhs != null)
          inst._op3._lirRhs.noteInstr(inst);

        return inst;
      }



      public static final LIRInstr emit_fdc
    ( MemoryLocation memory, GenericMIR2LIRConverter converter )
    {
        // The location returned by ensureMemoryAddressingMode replaces the argument. Building from
        // the original location would skip whatever adjustment the converter made.
        memory = converter.ensureMemoryAddressingMode(null, memory, 2, 32, 0, false);
        LIRInstr instr = make_fdc(memory);
        converter.emit(instr);
        return instr;
      }



      /**
       * Reads a memory operand and defines nothing, so its only register uses are the base and
       * index registers of that location.
       */
      public static final LIRInstr make_fdc
    ( MemoryLocation memory )
    {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr( memory, 6 );
        inst._mnemonic = "fdc";
        inst._opcode = 0x4a;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        inst._uses = new LIRRhsHolder[] { inst._op0 };
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null)
          inst._op0._lirRhs.noteInstr(inst);
        // The memory operand must be non-null. The test above guards only noteInstr, and
        // isStackFrame dereferences it regardless.
        MemoryLocation memLoc = (MemoryLocation)inst._op0._lirRhs;
        if (memLoc.isStackFrame())
          inst._stack_frame_p = true;
        // The memory operand is not a register. Its base register, when present, and its index
        // register, only when indexed, are recorded as uses in its place.
        inst._memRef = memLoc;
        MachineRegister baseReg = memLoc.register();
        if (baseReg != null)
          MachineRegister.noteTempInBitSet( baseReg, inst._usesBS );
        if (memLoc.isIndexed())
          MachineRegister.noteTempInBitSet( memLoc.indexRegister(), inst._usesBS );
        return inst;
      }



      public static final LIRInstr emit_fic
    ( MemoryLocation memory, GenericMIR2LIRConverter converter )
    {
        memory = converter.ensureMemoryAddressingMode(null, memory, 2, 32, 0, false);
        LIRInstr instr = make_fic(memory);
        converter.emit(instr);
        return instr;
      }



      /**
       * Built exactly like make_fdc except for mnemonic and opcode.
       */
      public static final LIRInstr make_fic
    ( MemoryLocation memory )
    {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr( memory, 6 );
        inst._mnemonic = "fic";
        inst._opcode = 0x4f;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        inst._uses = new LIRRhsHolder[] { inst._op0 };
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null)
          inst._op0._lirRhs.noteInstr(inst);
        MemoryLocation memLoc = (MemoryLocation)inst._op0._lirRhs;
        if (memLoc.isStackFrame())
          inst._stack_frame_p = true;
        inst._memRef = memLoc;
        MachineRegister baseReg = memLoc.register();
        if (baseReg != null)
          MachineRegister.noteTempInBitSet( baseReg, inst._usesBS );
        if (memLoc.isIndexed())
          MachineRegister.noteTempInBitSet( memLoc.indexRegister(), inst._usesBS );
        return inst;
      }



      public static final LIRInstr emit_ldb
    ( MemoryLocation memory, MachineRegister target, GenericMIR2LIRConverter converter )
    {
        // ldd makes the same call with 8 instead of 0 in the fifth argument.
        memory = converter.ensureMemoryAddressingMode(null, memory, 11, 32, 0, false);
        LIRInstr instr = make_ldb(memory, target);
        converter.emit(instr);
        return instr;
      }



      public static final LIRInstr make_ldb
    ( MemoryLocation memory, MachineRegister target )
    {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr( memory, target, 42 );
        inst._mnemonic = "ldb";
        inst._opcode = 16;
        inst._extended_opcode = 0;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // ldb is given a latency of 2, where the extrw and cache forms have 1.
        inst._latency = 2;
        inst._uses = new LIRRhsHolder[] { inst._op0 };
        inst._defs = new LIRRhsHolder[] { inst._op1 };
        inst._kills = _emptyLIRRhsHolder;

        // The target is recorded as a def before any use is recorded. Its noteInstr comes last,
        // after the memory bookkeeping.
        if (inst._op1._lirRhs != null)
          MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._defsBS );
        // gr1 is marked killed only in the bit set. _kills stays the shared empty array, so code
        // reading _kills will not see this kill.
        inst._killsBS.set( HppaRegFileInfo.HppaRegister._gr1._uniqueRegNumber );

        if (inst._op0._lirRhs != null)
          inst._op0._lirRhs.noteInstr(inst);
        // Same non-null requirement as in make_fdc. A null memory location fails here even though
        // the earlier test skipped noteInstr.
        MemoryLocation memLoc = (MemoryLocation)inst._op0._lirRhs;
        if (memLoc.isStackFrame())
          inst._stack_frame_p = true;
        inst._memRef = memLoc;
        MachineRegister baseReg = memLoc.register();
        if (baseReg != null)
          MachineRegister.noteTempInBitSet( baseReg, inst._usesBS );
        if (memLoc.isIndexed())
          MachineRegister.noteTempInBitSet( memLoc.indexRegister(), inst._usesBS );
        if (inst._op1._lirRhs != null)
          inst._op1._lirRhs.noteInstr(inst);
        return inst;
      }



      public static final LIRInstr emit_ldd
    ( MemoryLocation memory, MachineRegister target, GenericMIR2LIRConverter converter )
    {
        memory = converter.ensureMemoryAddressingMode(null, memory, 11, 32, 8, false);
        LIRInstr instr = make_ldd(memory, target);
        converter.emit(instr);
        return instr;
      }

  }
