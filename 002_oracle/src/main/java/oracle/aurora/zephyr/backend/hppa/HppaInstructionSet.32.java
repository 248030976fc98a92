package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;

/**
 * Static factories for HP-PA floating-point LIR instructions. A make_ method only builds the
 * instruction and links it to its operands. The matching emit_ method calls make_ itself and then
 * hands the result to the converter, so calling both for one operation creates two instructions.
 */
public class HppaInstructionSet {

   /**
    * Zero-length kill list shared by every instruction built here. An instruction that needs kills
    * must get its own array rather than this one.
    */
   private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

   /************************
    * ALU Operations on FP *
    ************************/

   //
   // FP Multiply Double
   //
   public final static LIRInstr make_fmpy_dbl(MachineRegister op0, MachineRegister op1, MachineRegister op2) {
      // Three-operand form: op0 and op1 are read and op2 is written.
      HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 18);
      inst._mnemonic = "fmpy_dbl";
      // fmpy_dbl and fmpy_quad share opcode 0x02 and are told apart only by the extended opcode,
      // 0x01 versus 0x03. Keep the pair unique when adding variants.
      inst._opcode = 0x02;
      inst._extended_opcode = 0x01;
      inst._isMove			= false;
      inst._isCall			= false;
      inst._isNop			= false;
      inst._nullifyForwardOnly	= false;
      inst._nullifyToggle		= 0;
      // With no side effects and an empty kill list, the only registers this instruction changes
      // are those listed in _defs.
      inst._mayHaveSideEffects	= false;
      inst._latency			= 2;
      // These arrays hold the operand holders themselves, not their registers, so a later change
      // to a holder's _lirRhs is seen through _uses and _defs.
      inst._uses    = new LIRRhsHolder[] {inst._op0, inst._op1};
      inst._defs    = new LIRRhsHolder[] {inst._op2};
      inst._kills   = _emptyLIRRhsHolder;
      // An operand whose _lirRhs is null is left out of both bit sets and gets no back-link. The
      // cast assumes any non-null _lirRhs is a MachineRegister and throws ClassCastException
      // otherwise.
      if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op0._lirRhs), inst._usesBS);
      if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op1._lirRhs), inst._usesBS);
      if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op2._lirRhs), inst._defsBS);
      // Back-links are added only after both bit sets are filled. A register passed as two
      // different operands is noted once for each operand.
      if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
      if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
      if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
      return inst;
   }

   //
   // FP Multiply Quad
   //
   public final static LIRInstr emit_fmpy_quad(MachineRegister op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter) {
      // The instruction is built before it is emitted, and the same object is returned so the
      // caller can keep a reference to what was appended.
      LIRInstr instr = make_fmpy_quad(op0, op1, op2);
      converter.emit(instr);
      return instr;
   }


   /**
    * Same operand roles, flags and latency as fmpy_dbl. Only the mnemonic and extended opcode
    * change.
    */
   public final static LIRInstr make_fmpy_quad(MachineRegister op0, MachineRegister op1, MachineRegister op2) {
      HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 18);
      inst._mnemonic = "fmpy_quad";
      inst._opcode = 0x02;
      inst._extended_opcode = 0x03;
      inst._isMove			= false;
      inst._isCall			= false;
      inst._isNop			= false;
      inst._nullifyForwardOnly	= false;
      inst._nullifyToggle		= 0;
      inst._mayHaveSideEffects	= false;
      inst._latency			= 2;
      inst._uses    = new LIRRhsHolder[] {inst._op0, inst._op1};
      inst._defs    = new LIRRhsHolder[] {inst._op2};
      inst._kills   = _emptyLIRRhsHolder;
      if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op0._lirRhs), inst._usesBS);
      if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op1._lirRhs), inst._usesBS);
      if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op2._lirRhs), inst._defsBS);
      if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
      if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
      if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
      return inst;
   }

   //
   // FP Multiply Add Single
   //
   public final static LIRInstr emit_fmpyadd_sgl(MachineRegister op0, MachineRegister op1, MachineRegister op2, MachineRegister op3, MachineRegister op4, GenericMIR2LIRConverter converter) {
      LIRInstr instr = make_fmpyadd_sgl(op0, op1, op2, op3, op4);
      converter.emit(instr);
      return instr;
   }

   public final static LIRInstr make_fmpyadd_sgl(MachineRegister op0, MachineRegister op1, MachineRegister op2, MachineRegister op3, MachineRegister op4) {
      // Five-operand form: op0, op1 and op3 are read, op2 is written, and op4 is both read and
      // written.
      HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, op3, op4, 9);
      inst._mnemonic = "fmpyadd_sgl";
      inst._opcode = 0x06;
      inst._extended_opcode = 0x00;
      inst._isMove			= false;
      inst._isCall			= false;
      inst._isNop			= false;
      inst._nullifyForwardOnly	= false;
      inst._nullifyToggle		= 0;
      inst._mayHaveSideEffects	= false;
      inst._latency			= 2;
      // op4 is read and then overwritten by the same instruction. This flag marks that on the
      // holder, matching op4's place in both _uses and _defs below.
      inst._op4._defIsAlsoUse = true; // this is a double def instruction
      // op2 is only a result, so it is absent from _uses. op0, op1, op3 and op4 are all read.
      inst._uses    = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op3, inst._op4};
      inst._defs    = new LIRRhsHolder[] {inst._op2, inst._op4};
      inst._kills   = _emptyLIRRhsHolder;
      if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op0._lirRhs), inst._usesBS);
      if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op1._lirRhs), inst._usesBS);
      if (inst._op3._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op3._lirRhs), inst._usesBS);
      // op4 goes into both the use and the def bit set, the same as in the two arrays.
      if (inst._op4._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op4._lirRhs), inst._usesBS);
      if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op2._lirRhs), inst._defsBS);
      if (inst._op4._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op4._lirRhs), inst._defsBS);
      if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
      if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
      if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
      if (inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
      // op4 gets a single back-link even though it is both used and defined. Back-links are per
      // operand, not per role.
      if (inst._op4._lirRhs != null) inst._op4._lirRhs.noteInstr(inst);
      return inst;
   }

   //
   // FP Multiply Add Double
   //
   public final static LIRInstr emit_fmpyadd_dbl(MachineRegister op0, MachineRegister op1, MachineRegister op2, MachineRegister op3, MachineRegister op4, GenericMIR2LIRConverter converter) {
      LIRInstr instr = make_fmpyadd_dbl(op0, op1, op2, op3, op4);
      converter.emit(instr);
      return instr;
   }

   public final static LIRInstr make_fmpyadd_dbl(MachineRegister op0, MachineRegister op1, MachineRegister op2, MachineRegister op3, MachineRegister op4) {
      HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, op3, op4, 9);
      inst._mnemonic = "fmpyadd_dbl";
      inst._opcode = 0x06;
      // Single and double forms of one operation share _opcode and differ only in
      // _extended_opcode, 0x00 for single and 0x01 for double. The same split holds for fmpyfadd,
      // fmpynfadd and fmpysub.
      inst._extended_opcode = 0x01;
      inst._isMove			= false;
      inst._isCall			= false;
      inst._isNop			= false;
      inst._nullifyForwardOnly	= false;
      inst._nullifyToggle		= 0;
      inst._mayHaveSideEffects	= false;
      inst._latency			= 2;
      inst._op4._defIsAlsoUse = true; // this is a double def instruction
      inst._uses    = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op3, inst._op4};
      inst._defs    = new LIRRhsHolder[] {inst._op2, inst._op4};
      inst._kills   = _emptyLIRRhsHolder;
      if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op0._lirRhs), inst._usesBS);
      if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op1._lirRhs), inst._usesBS);
      if (inst._op3._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op3._lirRhs), inst._usesBS);
      if (inst._op4._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op4._lirRhs), inst._usesBS);
      if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op2._lirRhs), inst._defsBS);
      if (inst._op4._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op4._lirRhs), inst._defsBS);
      if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
      if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
      if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
      if (inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
      if (inst._op4._lirRhs != null) inst._op4._lirRhs.noteInstr(inst);
      return inst;
   }

   //
   // FP Multiply Fused Add Single
   //
   public final static LIRInstr emit_fmpyfadd_sgl(MachineRegister op0, MachineRegister op1, MachineRegister op2, MachineRegister op3, GenericMIR2LIRConverter converter) {
      LIRInstr instr = make_fmpyfadd_sgl(op0, op1, op2, op3);
      converter.emit(instr);
      return instr;
   }

   public final static LIRInstr make_fmpyfadd_sgl(MachineRegister op0, MachineRegister op1, MachineRegister op2, MachineRegister op3) {
      // Four-operand form: op0, op1 and op2 are read and op3 is written. No operand is both read
      // and written, so _defIsAlsoUse is left alone.
      HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, op3, 7);
      inst._mnemonic = "fmpyfadd_sgl";
      // fmpyfadd and fmpynfadd differ only in _opcode, 0x00 versus 0x01, with matching extended
      // opcodes.
      inst._opcode = 0x00;
      inst._extended_opcode = 0x00;
      inst._isMove			= false;
      inst._isCall			= false;
      inst._isNop			= false;
      inst._nullifyForwardOnly	= false;
      inst._nullifyToggle		= 0;
      inst._mayHaveSideEffects	= false;
      inst._latency			= 2;
      inst._uses    = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
      inst._defs    = new LIRRhsHolder[] {inst._op3};
      inst._kills   = _emptyLIRRhsHolder;
      if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op0._lirRhs), inst._usesBS);
      if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op1._lirRhs), inst._usesBS);
      if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op2._lirRhs), inst._usesBS);
      if (inst._op3._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op3._lirRhs), inst._defsBS);
      if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
      if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
      if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
      if (inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
      return inst;
   }

   //
   // FP Multiply Fused Add Double
   //
   public final static LIRInstr emit_fmpyfadd_dbl(MachineRegister op0, MachineRegister op1, MachineRegister op2,
        MachineRegister op3, GenericMIR2LIRConverter converter) {
      LIRInstr instr = make_fmpyfadd_dbl(op0, op1, op2, op3);
      converter.emit(instr);
      return instr;
   }

   public final static LIRInstr make_fmpyfadd_dbl(MachineRegister op0, MachineRegister op1, MachineRegister op2,
        MachineRegister op3) {
      // Besides the mnemonic and extended opcode, the double form differs from the single one only
      // in the constructor's last argument, 8 here against 7.
      HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, op3, 8);
      inst._mnemonic = "fmpyfadd_dbl";
      inst._opcode = 0x00;
      inst._extended_opcode = 0x01;
      inst._isMove			= false;
      inst._isCall			= false;
      inst._isNop			= false;
      inst._nullifyForwardOnly	= false;
      inst._nullifyToggle		= 0;
      inst._mayHaveSideEffects	= false;
      inst._latency			= 2;
      inst._uses    = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
      inst._defs    = new LIRRhsHolder[] {inst._op3};
      inst._kills   = _emptyLIRRhsHolder;
      if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op0._lirRhs), inst._usesBS);
      if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op1._lirRhs), inst._usesBS);
      if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op2._lirRhs), inst._usesBS);
      if (inst._op3._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op3._lirRhs), inst._defsBS);
      if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
      if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
      if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
      if (inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
      return inst;
   }

   //
   // FP Multiply Negated Fused Add Single
   //
   public final static LIRInstr emit_fmpynfadd_sgl(MachineRegister op0, MachineRegister op1, MachineRegister op2,
        MachineRegister op3, GenericMIR2LIRConverter converter) {
      LIRInstr instr = make_fmpynfadd_sgl(op0, op1, op2, op3);
      converter.emit(instr);
      return instr;
   }

   public final static LIRInstr make_fmpynfadd_sgl(MachineRegister op0, MachineRegister op1, MachineRegister op2,
        MachineRegister op3) {
      HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, op3, 7);
      inst._mnemonic = "fmpynfadd_sgl";
      inst._opcode = 0x01;
      inst._extended_opcode = 0x00;
      inst._isMove			= false;
      inst._isCall			= false;
      inst._isNop			= false;
      inst._nullifyForwardOnly	= false;
      inst._nullifyToggle		= 0;
      inst._mayHaveSideEffects	= false;
      inst._latency			= 2;
      inst._uses    = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
      inst._defs    = new LIRRhsHolder[] {inst._op3};
      inst._kills   = _emptyLIRRhsHolder;
      if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op0._lirRhs), inst._usesBS);
      if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op1._lirRhs), inst._usesBS);
      if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op2._lirRhs), inst._usesBS);
      if (inst._op3._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op3._lirRhs), inst._defsBS);
      if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
      if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
      if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
      if (inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
      return inst;
   }

   //
   // FP Multiply Negated Fused Add Double
   //
   public final static LIRInstr emit_fmpynfadd_dbl(MachineRegister op0, MachineRegister op1, MachineRegister op2,
        MachineRegister op3, GenericMIR2LIRConverter converter) {
      LIRInstr instr = make_fmpynfadd_dbl(op0, op1, op2, op3);
      converter.emit(instr);
      return instr;
   }

   public final static LIRInstr make_fmpynfadd_dbl(MachineRegister op0, MachineRegister op1, MachineRegister op2,
        MachineRegister op3) {
      HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, op3, 8);
      inst._mnemonic = "fmpynfadd_dbl";
      inst._opcode = 0x01;
      inst._extended_opcode = 0x01;
      inst._isMove			= false;
      inst._isCall			= false;
      inst._isNop			= false;
      inst._nullifyForwardOnly	= false;
      inst._nullifyToggle		= 0;
      inst._mayHaveSideEffects	= false;
      inst._latency			= 2;
      inst._uses    = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
      inst._defs    = new LIRRhsHolder[] {inst._op3};
      inst._kills   = _emptyLIRRhsHolder;
      if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op0._lirRhs), inst._usesBS);
      if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op1._lirRhs), inst._usesBS);
      if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op2._lirRhs), inst._usesBS);
      if (inst._op3._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op3._lirRhs), inst._defsBS);
      if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
      if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
      if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
      if (inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
      return inst;
   }

   //
   // FP Multiply Subtract  Single
   //
   public final static LIRInstr emit_fmpysub_sgl(MachineRegister op0, MachineRegister op1, MachineRegister op2,
        MachineRegister op3, MachineRegister op4, GenericMIR2LIRConverter converter) {
      LIRInstr instr = make_fmpysub_sgl(op0, op1, op2, op3, op4);
      converter.emit(instr);
      return instr;
   }

   public final static LIRInstr make_fmpysub_sgl(MachineRegister op0, MachineRegister op1, MachineRegister op2,
        MachineRegister op3, MachineRegister op4) {
      HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, op3, op4, 9);
      inst._mnemonic = "fmpysub_sgl";
      // fmpysub uses opcode 0x26 where fmpyadd uses 0x06. Operand roles and the double def on op4
      // are otherwise the same.
      inst._opcode = 0x26;
      inst._extended_opcode = 0x00;
      inst._isMove			= false;
      inst._isCall			= false;
      inst._isNop			= false;
      inst._nullifyForwardOnly	= false;
      inst._nullifyToggle		= 0;
      inst._mayHaveSideEffects	= false;
      inst._latency			= 2;
      inst._op4._defIsAlsoUse = true; // this is a double def instruction
      inst._uses    = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op3, inst._op4};
      inst._defs    = new LIRRhsHolder[] {inst._op2, inst._op4};
      inst._kills   = _emptyLIRRhsHolder;
      if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op0._lirRhs), inst._usesBS);
      if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op1._lirRhs), inst._usesBS);
      if (inst._op3._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op3._lirRhs), inst._usesBS);
      if (inst._op4._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op4._lirRhs), inst._usesBS);
      if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op2._lirRhs), inst._defsBS);
      if (inst._op4._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op4._lirRhs), inst._defsBS);
      if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
      if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
      if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
      if (inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
      if (inst._op4._lirRhs != null) inst._op4._lirRhs.noteInstr(inst);
      return inst;
   }

   //
   // FP Multiply Subtract  Double
   //
   public final static LIRInstr emit_fmpysub_dbl(MachineRegister op0, MachineRegister op1, MachineRegister op2,
        MachineRegister op3, MachineRegister op4, GenericMIR2LIRConverter converter) {
      // Builds the double form with make_fmpysub_dbl and appends it to the converter's output.
      LIRInstr instr = make_fmpysub_dbl(op0, op1, op2, op3, op4);
      converter.emit(instr);
      return instr;
   }

}
