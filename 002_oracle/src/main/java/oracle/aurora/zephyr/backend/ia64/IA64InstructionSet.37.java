package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;

/**
 * Static factories for IA-64 LIR instructions. Each make_ method builds one instruction and fills
 * in its operand holders, use and def lists, bit sets and latency without emitting it. Each emit_
 * method does the same and also hands the instruction to the converter.
 */
public class IA64InstructionSet {

   /**
    * All instructions built here kill nothing, so they share this one array. A zero-length array
    * has no slots to change, so sharing it cannot leak state between instructions.
    */
   final private static LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

   /**
    * Builds fms_d_s3 with op0 as the only definition, op1..op3 as sources and qp as the qualifying
    * predicate. The other make_ methods repeat these steps and differ only in mnemonic and opcode
    * values.
    */
   public final static LIRInstr make_fms_d_s3(final MachineRegister qp, final MachineRegister op0, final MachineRegister op1, final MachineRegister op2, final MachineRegister op3) {
      // The constructor wraps op0..op3 in holders _op0.._op3; the code below reaches the registers
      // only through those holders.
      final IA64BaseLIRInstr _new_insn = new IA64BaseLIRInstr(op0, op1, op2, op3, 50);

      _new_insn._mnemonic = "fms_d_s3";

      _new_insn._opcode = 0xb;

      _new_insn._extended_opcode = 0x3;

      _new_insn._isMove = false;

      _new_insn._isCall = false;

      _new_insn._isNop = false;

      _new_insn._nullifyForwardOnly = false;

      _new_insn._nullifyToggle = 0;

      _new_insn._mayHaveSideEffects = false;

      // Latency is read from the global CPU type when the instruction is built. Changing _cpuType
      // afterwards affects only instructions made later.
      switch (CompilationContext._cpuType) {
      case 0x1:
         _new_insn._latency = 5;
         break;
      case 0x2:
         _new_insn._latency = 4;
         break;
      // Any CPU type other than 0x1 or 0x2, including 0, gets a latency of 1. So type 0x1 gives 5,
      // 0x2 gives 4, and 0x7 gives 1.
      default:
         _new_insn._latency = 1;
      }

      // The predicate holder has to exist before _uses is built on the next lines, because that
      // array stores the holder object itself.
      _new_insn._qualifiedPredicate = new LIRRhsHolder();
      _new_insn._qualifiedPredicate._lirRhs = qp;

      // _uses and _defs hold the holder objects, not the registers. If a holder's _lirRhs is later
      // replaced, the new register shows up through these arrays too. The predicate comes last,
      // after the three sources.
      _new_insn._uses = new LIRRhsHolder[] {_new_insn._op1, _new_insn._op2, _new_insn._op3, _new_insn._qualifiedPredicate};

      _new_insn._defs = new LIRRhsHolder[] {_new_insn._op0};

      // The only definition is op0, so no register is listed as killed.
      _new_insn._kills = _emptyLIRRhsHolder;

      // p0 is left out of the use bit set but still appears in _uses through its holder. qp has no
      // null test here, unlike the operands below, so callers pass a register.
      if (qp != IA64RegFileInfo.IA64Register._p0)
         MachineRegister.noteTempInBitSet(qp, _new_insn._usesBS);
      // Null operands are skipped in both the bit sets and the noteInstr calls. A non-null _lirRhs
      // is cast to MachineRegister, so it must still be one at this point.
      if (_new_insn._op1._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister)_new_insn._op1._lirRhs, _new_insn._usesBS);

      if (_new_insn._op2._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister)_new_insn._op2._lirRhs, _new_insn._usesBS);

      if (_new_insn._op3._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister)_new_insn._op3._lirRhs, _new_insn._usesBS);

      // op0 goes only into _defsBS, never into _usesBS. The instruction reads op1..op3 and qp and
      // writes only op0.
      if (_new_insn._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister)_new_insn._op0._lirRhs, _new_insn._defsBS);

      // Each non-null operand register records this instruction. qp is not told through noteInstr,
      // even though it is a use.
      if (_new_insn._op0._lirRhs != null)
         _new_insn._op0._lirRhs.noteInstr(_new_insn);
      if (_new_insn._op1._lirRhs != null)
         _new_insn._op1._lirRhs.noteInstr(_new_insn);
      if (_new_insn._op2._lirRhs != null)
         _new_insn._op2._lirRhs.noteInstr(_new_insn);
      if (_new_insn._op3._lirRhs != null)
         _new_insn._op3._lirRhs.noteInstr(_new_insn);

      return _new_insn;
   }

   /**
    * Builds fnma_s0 and appends it to the converter's output. The same object is returned so the
    * caller can keep working with it.
    */
   public final static LIRInstr emit_fnma_s0(final MachineRegister qp, final MachineRegister op0, final MachineRegister op1, final MachineRegister op2, final MachineRegister op3, final GenericMIR2LIRConverter converter) {
      final LIRInstr instr = make_fnma_s0 (qp, op0, op1, op2, op3);
      converter.emit(instr);
      return instr;
   }
   /**
    * Same build steps as make_fms_d_s3, with mnemonic fnma_s0, opcode 0xc and extended opcode 0x0.
    */
   public final static LIRInstr make_fnma_s0(final MachineRegister qp, final MachineRegister op0, final MachineRegister op1, final MachineRegister op2, final MachineRegister op3) {
      final IA64BaseLIRInstr _new_insn = new IA64BaseLIRInstr(op0, op1, op2, op3, 50);

      _new_insn._mnemonic = "fnma_s0";

      _new_insn._opcode = 0xc;

      _new_insn._extended_opcode = 0x0;

      _new_insn._isMove = false;

      _new_insn._isCall = false;

      _new_insn._isNop = false;

      _new_insn._nullifyForwardOnly = false;

      _new_insn._nullifyToggle = 0;

      _new_insn._mayHaveSideEffects = false;

      switch (CompilationContext._cpuType) {
      case 0x1:
         _new_insn._latency = 5;
         break;
      case 0x2:
         _new_insn._latency = 4;
         break;
      default:
         _new_insn._latency = 1;
      }

      _new_insn._qualifiedPredicate = new LIRRhsHolder();
      _new_insn._qualifiedPredicate._lirRhs = qp;

      _new_insn._uses = new LIRRhsHolder[] {_new_insn._op1, _new_insn._op2, _new_insn._op3, _new_insn._qualifiedPredicate};

      _new_insn._defs = new LIRRhsHolder[] {_new_insn._op0};

      _new_insn._kills = _emptyLIRRhsHolder;

      if (qp != IA64RegFileInfo.IA64Register._p0)
         MachineRegister.noteTempInBitSet(qp, _new_insn._usesBS);
      if (_new_insn._op1._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister)_new_insn._op1._lirRhs, _new_insn._usesBS);

      if (_new_insn._op2._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister)_new_insn._op2._lirRhs, _new_insn._usesBS);

      if (_new_insn._op3._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister)_new_insn._op3._lirRhs, _new_insn._usesBS);

      if (_new_insn._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister)_new_insn._op0._lirRhs, _new_insn._defsBS);

      if (_new_insn._op0._lirRhs != null)
         _new_insn._op0._lirRhs.noteInstr(_new_insn);
      if (_new_insn._op1._lirRhs != null)
         _new_insn._op1._lirRhs.noteInstr(_new_insn);
      if (_new_insn._op2._lirRhs != null)
         _new_insn._op2._lirRhs.noteInstr(_new_insn);
      if (_new_insn._op3._lirRhs != null)
         _new_insn._op3._lirRhs.noteInstr(_new_insn);

      return _new_insn;
   }

   /**
    * Builds fnma_s1, emits it through the converter and returns it.
    */
   public final static LIRInstr emit_fnma_s1(final MachineRegister qp, final MachineRegister op0, final MachineRegister op1, final MachineRegister op2, final MachineRegister op3, final GenericMIR2LIRConverter converter) {
      final LIRInstr instr = make_fnma_s1 (qp, op0, op1, op2, op3);
      converter.emit(instr);
      return instr;
   }
   /**
    * Same build steps as make_fms_d_s3, with opcode 0xc. The suffix s1 maps to extended opcode
    * 0x1.
    */
   public final static LIRInstr make_fnma_s1(final MachineRegister qp, final MachineRegister op0, final MachineRegister op1, final MachineRegister op2, final MachineRegister op3) {
      final IA64BaseLIRInstr _new_insn = new IA64BaseLIRInstr(op0, op1, op2, op3, 50);

      _new_insn._mnemonic = "fnma_s1";

      _new_insn._opcode = 0xc;

      _new_insn._extended_opcode = 0x1;

      _new_insn._isMove = false;

      _new_insn._isCall = false;

      _new_insn._isNop = false;

      _new_insn._nullifyForwardOnly = false;

      _new_insn._nullifyToggle = 0;

      _new_insn._mayHaveSideEffects = false;

      switch (CompilationContext._cpuType) {
      case 0x1:
         _new_insn._latency = 5;
         break;
      case 0x2:
         _new_insn._latency = 4;
         break;
      default:
         _new_insn._latency = 1;
      }

      _new_insn._qualifiedPredicate = new LIRRhsHolder();
      _new_insn._qualifiedPredicate._lirRhs = qp;

      _new_insn._uses = new LIRRhsHolder[] {_new_insn._op1, _new_insn._op2, _new_insn._op3, _new_insn._qualifiedPredicate};

      _new_insn._defs = new LIRRhsHolder[] {_new_insn._op0};

      _new_insn._kills = _emptyLIRRhsHolder;

      if (qp != IA64RegFileInfo.IA64Register._p0)
         MachineRegister.noteTempInBitSet(qp, _new_insn._usesBS);
      if (_new_insn._op1._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister)_new_insn._op1._lirRhs, _new_insn._usesBS);

      if (_new_insn._op2._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister)_new_insn._op2._lirRhs, _new_insn._usesBS);

      if (_new_insn._op3._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister)_new_insn._op3._lirRhs, _new_insn._usesBS);

      if (_new_insn._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister)_new_insn._op0._lirRhs, _new_insn._defsBS);

      if (_new_insn._op0._lirRhs != null)
         _new_insn._op0._lirRhs.noteInstr(_new_insn);
      if (_new_insn._op1._lirRhs != null)
         _new_insn._op1._lirRhs.noteInstr(_new_insn);
      if (_new_insn._op2._lirRhs != null)
         _new_insn._op2._lirRhs.noteInstr(_new_insn);
      if (_new_insn._op3._lirRhs != null)
         _new_insn._op3._lirRhs.noteInstr(_new_insn);

      return _new_insn;
   }

   /**
    * Builds fnma_s2, emits it through the converter and returns it.
    */
   public final static LIRInstr emit_fnma_s2(final MachineRegister qp, final MachineRegister op0, final MachineRegister op1, final MachineRegister op2, final MachineRegister op3, final GenericMIR2LIRConverter converter) {
      final LIRInstr instr = make_fnma_s2 (qp, op0, op1, op2, op3);
      converter.emit(instr);
      return instr;
   }
   /**
    * Same build steps as make_fms_d_s3, with opcode 0xc and extended opcode 0x2 for the s2 form.
    */
   public final static LIRInstr make_fnma_s2(final MachineRegister qp, final MachineRegister op0, final MachineRegister op1, final MachineRegister op2, final MachineRegister op3) {
      final IA64BaseLIRInstr _new_insn = new IA64BaseLIRInstr(op0, op1, op2, op3, 50);

      _new_insn._mnemonic = "fnma_s2";

      _new_insn._opcode = 0xc;

      _new_insn._extended_opcode = 0x2;

      _new_insn._isMove = false;

      _new_insn._isCall = false;

      _new_insn._isNop = false;

      _new_insn._nullifyForwardOnly = false;

      _new_insn._nullifyToggle = 0;

      _new_insn._mayHaveSideEffects = false;

      switch (CompilationContext._cpuType) {
      case 0x1:
         _new_insn._latency = 5;
         break;
      case 0x2:
         _new_insn._latency = 4;
         break;
      default:
         _new_insn._latency = 1;
      }

      _new_insn._qualifiedPredicate = new LIRRhsHolder();
      _new_insn._qualifiedPredicate._lirRhs = qp;

      _new_insn._uses = new LIRRhsHolder[] {_new_insn._op1, _new_insn._op2, _new_insn._op3, _new_insn._qualifiedPredicate};

      _new_insn._defs = new LIRRhsHolder[] {_new_insn._op0};

      _new_insn._kills = _emptyLIRRhsHolder;

      if (qp != IA64RegFileInfo.IA64Register._p0)
         MachineRegister.noteTempInBitSet(qp, _new_insn._usesBS);
      if (_new_insn._op1._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister)_new_insn._op1._lirRhs, _new_insn._usesBS);

      if (_new_insn._op2._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister)_new_insn._op2._lirRhs, _new_insn._usesBS);

      if (_new_insn._op3._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister)_new_insn._op3._lirRhs, _new_insn._usesBS);

      if (_new_insn._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister)_new_insn._op0._lirRhs, _new_insn._defsBS);

      if (_new_insn._op0._lirRhs != null)
         _new_insn._op0._lirRhs.noteInstr(_new_insn);
      if (_new_insn._op1._lirRhs != null)
         _new_insn._op1._lirRhs.noteInstr(_new_insn);
      if (_new_insn._op2._lirRhs != null)
         _new_insn._op2._lirRhs.noteInstr(_new_insn);
      if (_new_insn._op3._lirRhs != null)
         _new_insn._op3._lirRhs.noteInstr(_new_insn);

      return _new_insn;
   }

   /**
    * Builds fnma_s3, emits it through the converter and returns it.
    */
   public final static LIRInstr emit_fnma_s3(final MachineRegister qp, final MachineRegister op0, final MachineRegister op1, final MachineRegister op2, final MachineRegister op3, final GenericMIR2LIRConverter converter) {
      final LIRInstr instr = make_fnma_s3 (qp, op0, op1, op2, op3);
      converter.emit(instr);
      return instr;
   }
   /**
    * Same build steps as make_fms_d_s3, with opcode 0xc and extended opcode 0x3. This closes the
    * fnma_s0..s3 run, whose values are 0x0..0x3.
    */
   public final static LIRInstr make_fnma_s3(final MachineRegister qp, final MachineRegister op0, final MachineRegister op1, final MachineRegister op2, final MachineRegister op3) {
      final IA64BaseLIRInstr _new_insn = new IA64BaseLIRInstr(op0, op1, op2, op3, 50);

      _new_insn._mnemonic = "fnma_s3";

      _new_insn._opcode = 0xc;

      _new_insn._extended_opcode = 0x3;

      _new_insn._isMove = false;

      _new_insn._isCall = false;

      _new_insn._isNop = false;

      _new_insn._nullifyForwardOnly = false;

      _new_insn._nullifyToggle = 0;

      _new_insn._mayHaveSideEffects = false;

      switch (CompilationContext._cpuType) {
      case 0x1:
         _new_insn._latency = 5;
         break;
      case 0x2:
         _new_insn._latency = 4;
         break;
      default:
         _new_insn._latency = 1;
      }

      _new_insn._qualifiedPredicate = new LIRRhsHolder();
      _new_insn._qualifiedPredicate._lirRhs = qp;

      _new_insn._uses = new LIRRhsHolder[] {_new_insn._op1, _new_insn._op2, _new_insn._op3, _new_insn._qualifiedPredicate};

      _new_insn._defs = new LIRRhsHolder[] {_new_insn._op0};

      _new_insn._kills = _emptyLIRRhsHolder;

      if (qp != IA64RegFileInfo.IA64Register._p0)
         MachineRegister.noteTempInBitSet(qp, _new_insn._usesBS);
      if (_new_insn._op1._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister)_new_insn._op1._lirRhs, _new_insn._usesBS);

      if (_new_insn._op2._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister)_new_insn._op2._lirRhs, _new_insn._usesBS);

      if (_new_insn._op3._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister)_new_insn._op3._lirRhs, _new_insn._usesBS);

      if (_new_insn._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister)_new_insn._op0._lirRhs, _new_insn._defsBS);

      if (_new_insn._op0._lirRhs != null)
         _new_insn._op0._lirRhs.noteInstr(_new_insn);
      if (_new_insn._op1._lirRhs != null)
         _new_insn._op1._lirRhs.noteInstr(_new_insn);
      if (_new_insn._op2._lirRhs != null)
         _new_insn._op2._lirRhs.noteInstr(_new_insn);
      if (_new_insn._op3._lirRhs != null)
         _new_insn._op3._lirRhs.noteInstr(_new_insn);

      return _new_insn;
   }

   /**
    * Builds fnma_s_s0, emits it through the converter and returns it.
    */
   public final static LIRInstr emit_fnma_s_s0(final MachineRegister qp, final MachineRegister op0, final MachineRegister op1, final MachineRegister op2, final MachineRegister op3, final GenericMIR2LIRConverter converter) {
      final LIRInstr instr = make_fnma_s_s0 (qp, op0, op1, op2, op3);
      converter.emit(instr);
      return instr;
   }
   /**
    * Same build steps as make_fms_d_s3. The _s_ forms share opcode 0xc and continue the extended
    * opcode from 0x4, so s_s0 is 0x4.
    */
   public final static LIRInstr make_fnma_s_s0(final MachineRegister qp, final MachineRegister op0, final MachineRegister op1, final MachineRegister op2, final MachineRegister op3) {
      final IA64BaseLIRInstr _new_insn = new IA64BaseLIRInstr(op0, op1, op2, op3, 50);

      _new_insn._mnemonic = "fnma_s_s0";

      _new_insn._opcode = 0xc;

      _new_insn._extended_opcode = 0x4;

      _new_insn._isMove = false;

      _new_insn._isCall = false;

      _new_insn._isNop = false;

      _new_insn._nullifyForwardOnly = false;

      _new_insn._nullifyToggle = 0;

      _new_insn._mayHaveSideEffects = false;

      switch (CompilationContext._cpuType) {
      case 0x1:
         _new_insn._latency = 5;
         break;
      case 0x2:
         _new_insn._latency = 4;
         break;
      default:
         _new_insn._latency = 1;
      }

      _new_insn._qualifiedPredicate = new LIRRhsHolder();
      _new_insn._qualifiedPredicate._lirRhs = qp;

      _new_insn._uses = new LIRRhsHolder[] {_new_insn._op1, _new_insn._op2, _new_insn._op3, _new_insn._qualifiedPredicate};

      _new_insn._defs = new LIRRhsHolder[] {_new_insn._op0};

      _new_insn._kills = _emptyLIRRhsHolder;

      if (qp != IA64RegFileInfo.IA64Register._p0)
         MachineRegister.noteTempInBitSet(qp, _new_insn._usesBS);
      if (_new_insn._op1._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister)_new_insn._op1._lirRhs, _new_insn._usesBS);

      if (_new_insn._op2._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister)_new_insn._op2._lirRhs, _new_insn._usesBS);

      if (_new_insn._op3._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister)_new_insn._op3._lirRhs, _new_insn._usesBS);

      if (_new_insn._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister)_new_insn._op0._lirRhs, _new_insn._defsBS);

      if (_new_insn._op0._lirRhs != null)
         _new_insn._op0._lirRhs.noteInstr(_new_insn);
      if (_new_insn._op1._lirRhs != null)
         _new_insn._op1._lirRhs.noteInstr(_new_insn);
      if (_new_insn._op2._lirRhs != null)
         _new_insn._op2._lirRhs.noteInstr(_new_insn);
      if (_new_insn._op3._lirRhs != null)
         _new_insn._op3._lirRhs.noteInstr(_new_insn);

      return _new_insn;
   }

   /**
    * Builds fnma_s_s1, emits it through the converter and returns it.
    */
   public final static LIRInstr emit_fnma_s_s1(final MachineRegister qp, final MachineRegister op0, final MachineRegister op1, final MachineRegister op2, final MachineRegister op3, final GenericMIR2LIRConverter converter) {
      final LIRInstr instr = make_fnma_s_s1 (qp, op0, op1, op2, op3);
      converter.emit(instr);
      return instr;
   }
   /**
    * Same build steps as make_fms_d_s3, with opcode 0xc and extended opcode 0x5 for fnma_s_s1.
    */
   public final static LIRInstr make_fnma_s_s1(final MachineRegister qp, final MachineRegister op0, final MachineRegister op1, final MachineRegister op2, final MachineRegister op3) {
      final IA64BaseLIRInstr _new_insn = new IA64BaseLIRInstr(op0, op1, op2, op3, 50);

      _new_insn._mnemonic = "fnma_s_s1";

      _new_insn._opcode = 0xc;

      _new_insn._extended_opcode = 0x5;

      _new_insn._isMove = false;

      _new_insn._isCall = false;

      _new_insn._isNop = false;

      _new_insn._nullifyForwardOnly = false;

      _new_insn._nullifyToggle = 0;

      _new_insn._mayHaveSideEffects = false;

      switch (CompilationContext._cpuType) {
      case 0x1:
         _new_insn._latency = 5;
         break;
      case 0x2:
         _new_insn._latency = 4;
         break;
      default:
         _new_insn._latency = 1;
      }

      _new_insn._qualifiedPredicate = new LIRRhsHolder();
      _new_insn._qualifiedPredicate._lirRhs = qp;

      _new_insn._uses = new LIRRhsHolder[] {_new_insn._op1, _new_insn._op2, _new_insn._op3, _new_insn._qualifiedPredicate};

      _new_insn._defs = new LIRRhsHolder[] {_new_insn._op0};

      _new_insn._kills = _emptyLIRRhsHolder;

      if (qp != IA64RegFileInfo.IA64Register._p0)
         MachineRegister.noteTempInBitSet(qp, _new_insn._usesBS);
      if (_new_insn._op1._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister)_new_insn._op1._lirRhs, _new_insn._usesBS);

      if (_new_insn._op2._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister)_new_insn._op2._lirRhs, _new_insn._usesBS);

      if (_new_insn._op3._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister)_new_insn._op3._lirRhs, _new_insn._usesBS);

      if (_new_insn._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister)_new_insn._op0._lirRhs, _new_insn._defsBS);

      if (_new_insn._op0._lirRhs != null)
         _new_insn._op0._lirRhs.noteInstr(_new_insn);
      if (_new_insn._op1._lirRhs != null)
         _new_insn._op1._lirRhs.noteInstr(_new_insn);
      if (_new_insn._op2._lirRhs != null)
         _new_insn._op2._lirRhs.noteInstr(_new_insn);
      if (_new_insn._op3._lirRhs != null)
         _new_insn._op3._lirRhs.noteInstr(_new_insn);

      return _new_insn;
   }

   /**
    * Builds fnma_s_s2, emits it through the converter and returns it.
    */
   public final static LIRInstr emit_fnma_s_s2(final MachineRegister qp, final MachineRegister op0, final MachineRegister op1, final MachineRegister op2, final MachineRegister op3, final GenericMIR2LIRConverter converter) {
      final LIRInstr instr = make_fnma_s_s2 (qp, op0, op1, op2, op3);
      converter.emit(instr);
      return instr;
   }
   /**
    * Same build steps as make_fms_d_s3, with opcode 0xc and extended opcode 0x6 for fnma_s_s2.
    */
   public final static LIRInstr make_fnma_s_s2(final MachineRegister qp, final MachineRegister op0, final MachineRegister op1, final MachineRegister op2, final MachineRegister op3) {
      final IA64BaseLIRInstr _new_insn = new IA64BaseLIRInstr(op0, op1, op2, op3, 50);

      _new_insn._mnemonic = "fnma_s_s2";

      _new_insn._opcode = 0xc;

      _new_insn._extended_opcode = 0x6;

      _new_insn._isMove = false;

      _new_insn._isCall = false;

      _new_insn._isNop = false;

      _new_insn._nullifyForwardOnly = false;

      _new_insn._nullifyToggle = 0;

      _new_insn._mayHaveSideEffects = false;

      switch (CompilationContext._cpuType) {
      case 0x1:
         _new_insn._latency = 5;
         break;
      case 0x2:
         _new_insn._latency = 4;
         break;
      default:
         _new_insn._latency = 1;
      }

      _new_insn._qualifiedPredicate = new LIRRhsHolder();
      _new_insn._qualifiedPredicate._lirRhs = qp;

      _new_insn._uses = new LIRRhsHolder[] {_new_insn._op1, _new_insn._op2, _new_insn._op3, _new_insn._qualifiedPredicate};

      _new_insn._defs = new LIRRhsHolder[] {_new_insn._op0};

      _new_insn._kills = _emptyLIRRhsHolder;

      if (qp != IA64RegFileInfo.IA64Register._p0)
         MachineRegister.noteTempInBitSet(qp, _new_insn._usesBS);
      if (_new_insn._op1._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister)_new_insn._op1._lirRhs, _new_insn._usesBS);

      if (_new_insn._op2._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister)_new_insn._op2._lirRhs, _new_insn._usesBS);

      if (_new_insn._op3._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister)_new_insn._op3._lirRhs, _new_insn._usesBS);

      if (_new_insn._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister)_new_insn._op0._lirRhs, _new_insn._defsBS);

      if (_new_insn._op0._lirRhs != null)
         _new_insn._op0._lirRhs.noteInstr(_new_insn);
      if (_new_insn._op1._lirRhs != null)
         _new_insn._op1._lirRhs.noteInstr(_new_insn);
      if (_new_insn._op2._lirRhs != null)
         _new_insn._op2._lirRhs.noteInstr(_new_insn);
      if (_new_insn._op3._lirRhs != null)
         _new_insn._op3._lirRhs.noteInstr(_new_insn);

      return _new_insn;
   }

   /**
    * Builds fnma_s_s3 through make_fnma_s_s3, emits it through the converter and returns the same
    * instance.
    */
   public final static LIRInstr emit_fnma_s_s3(final MachineRegister qp, final MachineRegister op0, final MachineRegister op1, final MachineRegister op2, final MachineRegister op3, final GenericMIR2LIRConverter converter) {
      final LIRInstr instr = make_fnma_s_s3 (qp, op0, op1, op2, op3);
      converter.emit(instr);
      return instr;
   }

}
