package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

// This file is an excerpt of the PowerPCInstructionSet class. It holds a run of
// PowerPC instruction builders (make_/emit_ pairs).
// Members used here but declared in other parts of the class:
//   public static final LIRInstr make_divd(MachineRegister op0, MachineRegister op1, MachineRegister op2)
public class PowerPCInstructionSet {

/**
 * This one zero-length array serves as _kills for every instruction built here. Being empty it
 * cannot be altered, so sharing it avoids a new array per call.
 */
private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

   /**
    * Builds nego_ with the single source op1 written to op0. Like make_mulldo_ and make_mullwo_,
    * it reads so and marks cr0, ov and so as written.
    */
   public static final LIRInstr make_nego_(MachineRegister op0, MachineRegister op1) {
      // The constructor takes three operands, so nego_ passes _r0 as op2. It is in neither _uses
      // nor _usesBS, so it is never recorded as read. noteInstr below still runs on it whenever
      // its _lirRhs is non-null.
      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, PowerPCRegFileInfo.PowerPCRegister._r0, 11);      inst._mnemonic = "nego_";
      inst._opcode = 31;
      inst._extended_opcode = 1233;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;
      inst._latency = 5;
      inst._uses = new LIRRhsHolder[]{inst._op1 };
      inst._defs = new LIRRhsHolder[]{inst._op0 };
      inst._kills = _emptyLIRRhsHolder;
      if (inst._op1._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
      // so is recorded as read as well as written because the summary-overflow bit is sticky, so
      // its new value depends on its old one. Listing it as a use keeps an earlier write to so
      // live up to this instruction.
      inst._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);      if (inst._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      // Fixed registers such as cr0, ov and so go into _defsBS only. _defs still holds just op0,
      // so anything that walks _defs alone will not see them.
      inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
      inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ov._uniqueRegNumber);
      inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);      if( inst._op0._lirRhs != null ) {
          // Every operand, used or defined, is told of this instruction, op2 included. Each call
          // is skipped when that operand's _lirRhs is null.
          inst._op0._lirRhs.noteInstr(inst);
       }
      if( inst._op1._lirRhs != null ) {
          inst._op1._lirRhs.noteInstr(inst);
       }
      if( inst._op2._lirRhs != null ) {
          inst._op2._lirRhs.noteInstr(inst);
       }
      return inst; 
   }
   /**
    * Builds with the matching make_ method and hands the result to converter.emit. It returns that
    * same object so the caller can still reach the emitted instruction.
    */
   public static final LIRInstr emit_mulli(MachineRegister op0, LIRRhs op1, MIRConstant op2, GenericMIR2LIRConverter converter) {
      LIRInstr instr = make_mulli(op0, op1, op2);
      converter.emit(instr);
      return instr;
   }
   /**
    * This is the immediate form: op2 is a MIRConstant and op1 may be any LIRRhs. The constant is
    * listed in _uses, but only a register op1 ever reaches _usesBS.
    */
   public static final LIRInstr make_mulli(MachineRegister op0, LIRRhs op1, MIRConstant op2) {
      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, 6);      inst._mnemonic = "mulli";
      inst._opcode = 7;
      // -1 here because mulli sets no extended opcode, unlike every opcode-31 builder in this run.
      inst._extended_opcode = -1;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;
      inst._latency = 4;
      inst._uses = new LIRRhsHolder[]{inst._op1, inst._op2 };
      inst._defs = new LIRRhsHolder[]{inst._op0 };
      inst._kills = _emptyLIRRhsHolder;
      // The cast to MachineRegister happens only after isRegister() succeeds. A non-register op1
      // is left out of _usesBS instead of failing the cast.
      if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);      
      if (inst._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);      if( inst._op0._lirRhs != null ) {
          inst._op0._lirRhs.noteInstr(inst);
       }
      if( inst._op1._lirRhs != null ) {
          inst._op1._lirRhs.noteInstr(inst);
       }
      if( inst._op2._lirRhs != null ) {
          inst._op2._lirRhs.noteInstr(inst);
       }
      return inst; 
   }
   public static final LIRInstr emit_mulld(MachineRegister op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter) {
      LIRInstr instr = make_mulld(op0, op1, op2);
      converter.emit(instr);
      return instr;
   }
   /**
    * Plain form: only op0 is written, so _defsBS gets nothing beyond op0's own register.
    */
   public static final LIRInstr make_mulld(MachineRegister op0, MachineRegister op1, MachineRegister op2) {
      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, 11);      inst._mnemonic = "mulld";
      inst._opcode = 31;
      // Within each family the extended opcodes step the same way. The trailing-underscore form is
      // the plain value plus 1, and the o form adds 1024. Example: mulld 466, mulld_ 467, mulldo
      // 1490, mulldo_ 1491; mullw runs 470, 471, 1494, 1495.
      inst._extended_opcode = 466;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;
      inst._latency = 7;
      inst._uses = new LIRRhsHolder[]{inst._op1, inst._op2 };
      inst._defs = new LIRRhsHolder[]{inst._op0 };
      inst._kills = _emptyLIRRhsHolder;
      // op1 and op2 are typed MachineRegister here, so these casts need no isRegister() check,
      // unlike make_mulli. A null _lirRhs is skipped and adds nothing to the bit set.
      if (inst._op1._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
      if (inst._op2._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
      if (inst._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);      if( inst._op0._lirRhs != null ) {
          inst._op0._lirRhs.noteInstr(inst);
       }
      if( inst._op1._lirRhs != null ) {
          inst._op1._lirRhs.noteInstr(inst);
       }
      if( inst._op2._lirRhs != null ) {
          inst._op2._lirRhs.noteInstr(inst);
       }
      return inst; 
   }
   public static final LIRInstr emit_mulld_(MachineRegister op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter) {
      LIRInstr instr = make_mulld_(op0, op1, op2);
      converter.emit(instr);
      return instr;
   }
   public static final LIRInstr make_mulld_(MachineRegister op0, MachineRegister op1, MachineRegister op2) {
      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, 11);      inst._mnemonic = "mulld_";
      inst._opcode = 31;
      inst._extended_opcode = 467;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;
      inst._latency = 10;
      inst._uses = new LIRRhsHolder[]{inst._op1, inst._op2 };
      inst._defs = new LIRRhsHolder[]{inst._op0 };
      inst._kills = _emptyLIRRhsHolder;
      if (inst._op1._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
      if (inst._op2._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
      if (inst._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      // Marking cr0 as written is the only thing that sets mulld_ apart from make_mulld. Without
      // it, cr0 would be missing from what this instruction records as written.
      inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);      if( inst._op0._lirRhs != null ) {
          inst._op0._lirRhs.noteInstr(inst);
       }
      if( inst._op1._lirRhs != null ) {
          inst._op1._lirRhs.noteInstr(inst);
       }
      if( inst._op2._lirRhs != null ) {
          inst._op2._lirRhs.noteInstr(inst);
       }
      return inst; 
   }
   public static final LIRInstr emit_mulldo(MachineRegister op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter) {
      LIRInstr instr = make_mulldo(op0, op1, op2);
      converter.emit(instr);
      return instr;
   }
   public static final LIRInstr make_mulldo(MachineRegister op0, MachineRegister op1, MachineRegister op2) {
      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, 11);      inst._mnemonic = "mulldo";
      inst._opcode = 31;
      inst._extended_opcode = 1490;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;
      inst._latency = 5;
      inst._uses = new LIRRhsHolder[]{inst._op1, inst._op2 };
      inst._defs = new LIRRhsHolder[]{inst._op0 };
      inst._kills = _emptyLIRRhsHolder;
      if (inst._op1._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
      if (inst._op2._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
      // mulldo reads so for the same sticky-bit reason as nego_. It writes ov and so but leaves
      // cr0 alone.
      inst._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);      if (inst._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ov._uniqueRegNumber);
      inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);      if( inst._op0._lirRhs != null ) {
          inst._op0._lirRhs.noteInstr(inst);
       }
      if( inst._op1._lirRhs != null ) {
          inst._op1._lirRhs.noteInstr(inst);
       }
      if( inst._op2._lirRhs != null ) {
          inst._op2._lirRhs.noteInstr(inst);
       }
      return inst; 
   }
   public static final LIRInstr emit_mulldo_(MachineRegister op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter) {
      LIRInstr instr = make_mulldo_(op0, op1, op2);
      converter.emit(instr);
      return instr;
   }
   public static final LIRInstr make_mulldo_(MachineRegister op0, MachineRegister op1, MachineRegister op2) {
      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, 11);      inst._mnemonic = "mulldo_";
      inst._opcode = 31;
      inst._extended_opcode = 1491;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;
      inst._latency = 8;
      inst._uses = new LIRRhsHolder[]{inst._op1, inst._op2 };
      inst._defs = new LIRRhsHolder[]{inst._op0 };
      inst._kills = _emptyLIRRhsHolder;
      if (inst._op1._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
      if (inst._op2._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
      // mulldo_ combines both flavours: so is read, and cr0, ov and so are all written.
      inst._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);      if (inst._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
      inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ov._uniqueRegNumber);
      inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);      if( inst._op0._lirRhs != null ) {
          inst._op0._lirRhs.noteInstr(inst);
       }
      if( inst._op1._lirRhs != null ) {
          inst._op1._lirRhs.noteInstr(inst);
       }
      if( inst._op2._lirRhs != null ) {
          inst._op2._lirRhs.noteInstr(inst);
       }
      return inst; 
   }
   public static final LIRInstr emit_mullw(MachineRegister op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter) {
      LIRInstr instr = make_mullw(op0, op1, op2);
      converter.emit(instr);
      return instr;
   }
   public static final LIRInstr make_mullw(MachineRegister op0, MachineRegister op1, MachineRegister op2) {
      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, 11);      inst._mnemonic = "mullw";
      inst._opcode = 31;
      inst._extended_opcode = 470;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;
      inst._latency = 5;
      inst._uses = new LIRRhsHolder[]{inst._op1, inst._op2 };
      inst._defs = new LIRRhsHolder[]{inst._op0 };
      inst._kills = _emptyLIRRhsHolder;
      if (inst._op1._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
      if (inst._op2._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
      if (inst._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);      if( inst._op0._lirRhs != null ) {
          inst._op0._lirRhs.noteInstr(inst);
       }
      if( inst._op1._lirRhs != null ) {
          inst._op1._lirRhs.noteInstr(inst);
       }
      if( inst._op2._lirRhs != null ) {
          inst._op2._lirRhs.noteInstr(inst);
       }
      return inst; 
   }
   public static final LIRInstr emit_mullw_(MachineRegister op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter) {
      LIRInstr instr = make_mullw_(op0, op1, op2);
      converter.emit(instr);
      return instr;
   }
   public static final LIRInstr make_mullw_(MachineRegister op0, MachineRegister op1, MachineRegister op2) {
      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, 11);      inst._mnemonic = "mullw_";
      inst._opcode = 31;
      inst._extended_opcode = 471;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;
      inst._latency = 8;
      inst._uses = new LIRRhsHolder[]{inst._op1, inst._op2 };
      inst._defs = new LIRRhsHolder[]{inst._op0 };
      inst._kills = _emptyLIRRhsHolder;
      if (inst._op1._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
      if (inst._op2._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
      if (inst._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);      if( inst._op0._lirRhs != null ) {
          inst._op0._lirRhs.noteInstr(inst);
       }
      if( inst._op1._lirRhs != null ) {
          inst._op1._lirRhs.noteInstr(inst);
       }
      if( inst._op2._lirRhs != null ) {
          inst._op2._lirRhs.noteInstr(inst);
       }
      return inst; 
   }
   public static final LIRInstr emit_mullwo(MachineRegister op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter) {
      LIRInstr instr = make_mullwo(op0, op1, op2);
      converter.emit(instr);
      return instr;
   }
   public static final LIRInstr make_mullwo(MachineRegister op0, MachineRegister op1, MachineRegister op2) {
      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, 11);      inst._mnemonic = "mullwo";
      inst._opcode = 31;
      inst._extended_opcode = 1494;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;
      inst._latency = 5;
      inst._uses = new LIRRhsHolder[]{inst._op1, inst._op2 };
      inst._defs = new LIRRhsHolder[]{inst._op0 };
      inst._kills = _emptyLIRRhsHolder;
      if (inst._op1._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
      if (inst._op2._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
      if (inst._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);      if( inst._op0._lirRhs != null ) {
          inst._op0._lirRhs.noteInstr(inst);
       }
      if( inst._op1._lirRhs != null ) {
          inst._op1._lirRhs.noteInstr(inst);
       }
      if( inst._op2._lirRhs != null ) {
          inst._op2._lirRhs.noteInstr(inst);
       }
      return inst; 
   }
   public static final LIRInstr emit_mullwo_(MachineRegister op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter) {
      LIRInstr instr = make_mullwo_(op0, op1, op2);
      converter.emit(instr);
      return instr;
   }
   public static final LIRInstr make_mullwo_(MachineRegister op0, MachineRegister op1, MachineRegister op2) {
      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, 11);      inst._mnemonic = "mullwo_";
      inst._opcode = 31;
      inst._extended_opcode = 1495;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;
      inst._latency = 8;
      inst._uses = new LIRRhsHolder[]{inst._op1, inst._op2 };
      inst._defs = new LIRRhsHolder[]{inst._op0 };
      inst._kills = _emptyLIRRhsHolder;
      if (inst._op1._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
      if (inst._op2._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
      inst._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);      if (inst._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
      inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ov._uniqueRegNumber);
      inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);      if( inst._op0._lirRhs != null ) {
          inst._op0._lirRhs.noteInstr(inst);
       }
      if( inst._op1._lirRhs != null ) {
          inst._op1._lirRhs.noteInstr(inst);
       }
      if( inst._op2._lirRhs != null ) {
          inst._op2._lirRhs.noteInstr(inst);
       }
      return inst; 
   }
   /**
    * Same build-then-emit pattern as emit_mulli, using make_divd.
    */
   public static final LIRInstr emit_divd(MachineRegister op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter) {
      LIRInstr instr = make_divd(op0, op1, op2);
      converter.emit(instr);
      return instr;
   }
}
