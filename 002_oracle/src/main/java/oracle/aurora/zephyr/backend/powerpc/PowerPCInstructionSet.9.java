package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Static factories for PowerPC LIR instructions. Each make_ method builds one instruction and
 * fills in its encoding, flags, latency, operand lists and register bit sets; each emit_ method
 * also hands it to the converter.
 */
public class PowerPCInstructionSet {

   /**
    * One zero-length array is shared as the kill list of every instruction built here, since none
    * of these forms kills anything beyond its defs.
    */
   private static final LIRRhsHolder [] _emptyLIRRhsHolder = new LIRRhsHolder [0];


   /**
    * Builds addix from a register target, a register-or-constant first source and a constant
    * second source. Unlike make_addis, it uses the PowerPCXBaseLIRInstr subclass.
    */
   public static final LIRInstr make_addix(MachineRegister target, LIRRhs source1, MIRConstant source2) {

      PowerPCBaseLIRInstr inst = new PowerPCCodeGenerator.PowerPCMIR2LIRConverter.PowerPCXBaseLIRInstr(target, source1, source2, 6);

      inst._mnemonic = "addix";
      inst._opcode = 14;
      // -1 marks the immediate forms, which carry only a primary opcode; the register-register
      // forms below set a real extended opcode.
      inst._extended_opcode = -1;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;
      inst._latency = 2;

      // The constant in op2 is listed as a use but never enters the use bit set, which holds
      // registers only.
      inst._uses = new LIRRhsHolder [] {
         inst._op1, 
         inst._op2, 
      };

      inst._defs = new LIRRhsHolder [] {
         inst._op0, 
      };

      inst._kills = PowerPCInstructionSet._emptyLIRRhsHolder;


      // source1 is typed LIRRhs, so it may be a non-register; only a register may be cast and
      // recorded in the use bit set.
      if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister()) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
      }

      // target is declared MachineRegister, so the cast holds; a null target skips both the def
      // bit set and the noteInstr call.
      if (inst._op0._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      }

      // Each non-null operand, constant or register, is told about this instruction, and only
      // after every field and bit set above is filled in.
      if ((inst._op0._lirRhs != null)) {
        inst._op0._lirRhs.noteInstr(inst);
      }

      if ((inst._op1._lirRhs != null)) {
        inst._op1._lirRhs.noteInstr(inst);
      }

      if ((inst._op2._lirRhs != null)) {
        inst._op2._lirRhs.noteInstr(inst);
      }

      return inst;

   }


   /**
    * Builds the instruction, emits it through the converter and returns the same object, so the
    * caller can keep referring to what was emitted.
    */
   public static final LIRInstr emit_addis(MachineRegister target, LIRRhs source1, MIRConstant source2, GenericMIR2LIRConverter converter) {

      LIRInstr instr = make_addis(target, source1, source2);

      converter.emit(instr);

      return instr;

   }

   /**
    * Same shape as make_addix but with opcode 15 and the plain PowerPCBaseLIRInstr class.
    */
   public static final LIRInstr make_addis(MachineRegister target, LIRRhs source1, MIRConstant source2) {

      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(target, source1, source2, 6);

      inst._mnemonic = "addis";
      inst._opcode = 15;
      inst._extended_opcode = -1;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;
      inst._latency = 2;

      inst._uses = new LIRRhsHolder [] {
         inst._op1, 
         inst._op2, 
      };

      inst._defs = new LIRRhsHolder [] {
         inst._op0, 
      };

      inst._kills = PowerPCInstructionSet._emptyLIRRhsHolder;


      if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister()) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
      }

      if (inst._op0._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      }

      if ((inst._op0._lirRhs != null)) {
        inst._op0._lirRhs.noteInstr(inst);
      }

      if ((inst._op1._lirRhs != null)) {
        inst._op1._lirRhs.noteInstr(inst);
      }

      if ((inst._op2._lirRhs != null)) {
        inst._op2._lirRhs.noteInstr(inst);
      }

      return inst;

   }


   public static final LIRInstr emit_li(MachineRegister target, MIRConstant source2, GenericMIR2LIRConverter converter) {

      LIRInstr instr = make_li(target, source2);

      converter.emit(instr);

      return instr;

   }

   public static final LIRInstr make_li(MachineRegister target, MIRConstant source2) {

      // li is addi with a zero first source. Passing the constant 0 as op1 gives rA = 0 in the
      // opcode 14 encoding, which PowerPC reads as the value zero rather than register r0.
      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(target, MIRConstant.makeInt(0), source2, 6);

      inst._mnemonic = "li";
      inst._opcode = 14;
      inst._extended_opcode = -1;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;
      inst._latency = 2;

      // op1 is that fixed zero constant, not a register, so only op2 counts as a use and nothing
      // goes into the use bit set.
      inst._uses = new LIRRhsHolder [] {
         inst._op2, 
      };

      inst._defs = new LIRRhsHolder [] {
         inst._op0, 
      };

      inst._kills = PowerPCInstructionSet._emptyLIRRhsHolder;


      if (inst._op0._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      }

      if ((inst._op0._lirRhs != null)) {
        inst._op0._lirRhs.noteInstr(inst);
      }

      // The zero constant in op1 is still given noteInstr, like any other non-null operand.
      if ((inst._op1._lirRhs != null)) {
        inst._op1._lirRhs.noteInstr(inst);
      }

      if ((inst._op2._lirRhs != null)) {
        inst._op2._lirRhs.noteInstr(inst);
      }

      return inst;

   }


   public static final LIRInstr emit_lis(MachineRegister target, MIRConstant source2, GenericMIR2LIRConverter converter) {

      LIRInstr instr = make_lis(target, source2);

      converter.emit(instr);

      return instr;

   }

   public static final LIRInstr make_lis(MachineRegister target, MIRConstant source2) {

      // lis relates to addis the way li relates to addi: opcode 15 with a constant zero in op1.
      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(target, MIRConstant.makeInt(0), source2, 6);

      inst._mnemonic = "lis";
      inst._opcode = 15;
      inst._extended_opcode = -1;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;
      inst._latency = 2;

      inst._uses = new LIRRhsHolder [] {
         inst._op2, 
      };

      inst._defs = new LIRRhsHolder [] {
         inst._op0, 
      };

      inst._kills = PowerPCInstructionSet._emptyLIRRhsHolder;


      if (inst._op0._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      }

      if ((inst._op0._lirRhs != null)) {
        inst._op0._lirRhs.noteInstr(inst);
      }

      if ((inst._op1._lirRhs != null)) {
        inst._op1._lirRhs.noteInstr(inst);
      }

      if ((inst._op2._lirRhs != null)) {
        inst._op2._lirRhs.noteInstr(inst);
      }

      return inst;

   }


   public static final LIRInstr emit_add(MachineRegister target, MachineRegister source1, MachineRegister source2, GenericMIR2LIRConverter converter) {

      LIRInstr instr = make_add(target, source1, source2);

      converter.emit(instr);

      return instr;

   }

   public static final LIRInstr make_add(MachineRegister target, MachineRegister source1, MachineRegister source2) {

      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(target, source1, source2, 11);

      inst._mnemonic = "add";
      inst._opcode = 31;
      // In this field, 532 is 266 shifted left once. The low bit is the record bit (533 for add_),
      // and 1024 is the overflow-enable bit (1556 for addo, 1557 for addo_).
      inst._extended_opcode = 532;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;
      inst._latency = 2;

      inst._uses = new LIRRhsHolder [] {
         inst._op1, 
         inst._op2, 
      };

      inst._defs = new LIRRhsHolder [] {
         inst._op0, 
      };

      inst._kills = PowerPCInstructionSet._emptyLIRRhsHolder;


      // All three operands of the register-register forms are declared MachineRegister, so no
      // isRegister check is needed before the cast.
      if (inst._op1._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
      }

      if (inst._op2._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
      }

      if (inst._op0._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      }

      if ((inst._op0._lirRhs != null)) {
        inst._op0._lirRhs.noteInstr(inst);
      }

      if ((inst._op1._lirRhs != null)) {
        inst._op1._lirRhs.noteInstr(inst);
      }

      if ((inst._op2._lirRhs != null)) {
        inst._op2._lirRhs.noteInstr(inst);
      }

      return inst;

   }


   public static final LIRInstr emit_add_(MachineRegister target, MachineRegister source1, MachineRegister source2, GenericMIR2LIRConverter converter) {

      LIRInstr instr = make_add_(target, source1, source2);

      converter.emit(instr);

      return instr;

   }

   public static final LIRInstr make_add_(MachineRegister target, MachineRegister source1, MachineRegister source2) {

      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(target, source1, source2, 11);

      inst._mnemonic = "add_";
      inst._opcode = 31;
      // Setting the low record bit makes the instruction also write condition field cr0, which
      // costs one extra cycle of latency here (3 against 2).
      inst._extended_opcode = 533;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;
      inst._latency = 3;

      inst._uses = new LIRRhsHolder [] {
         inst._op1, 
         inst._op2, 
      };

      inst._defs = new LIRRhsHolder [] {
         inst._op0, 
      };

      inst._kills = PowerPCInstructionSet._emptyLIRRhsHolder;


      if (inst._op1._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
      }

      if (inst._op2._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
      }

      if (inst._op0._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      }

      // cr0 is written by the record form without being an operand, so it has to be added to the
      // defs by hand. Otherwise anything tracking cr0 would not see this write.
      inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);

      if ((inst._op0._lirRhs != null)) {
        inst._op0._lirRhs.noteInstr(inst);
      }

      if ((inst._op1._lirRhs != null)) {
        inst._op1._lirRhs.noteInstr(inst);
      }

      if ((inst._op2._lirRhs != null)) {
        inst._op2._lirRhs.noteInstr(inst);
      }

      return inst;

   }


   public static final LIRInstr emit_addo(MachineRegister target, MachineRegister source1, MachineRegister source2, GenericMIR2LIRConverter converter) {

      LIRInstr instr = make_addo(target, source1, source2);

      converter.emit(instr);

      return instr;

   }

   public static final LIRInstr make_addo(MachineRegister target, MachineRegister source1, MachineRegister source2) {

      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(target, source1, source2, 11);

      inst._mnemonic = "addo";
      inst._opcode = 31;
      // 1556 = 532 + 1024: the overflow-enable bit makes the instruction update ov and so in XER.
      inst._extended_opcode = 1556;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;
      inst._latency = 5;

      inst._uses = new LIRRhsHolder [] {
         inst._op1, 
         inst._op2, 
      };

      inst._defs = new LIRRhsHolder [] {
         inst._op0, 
      };

      inst._kills = PowerPCInstructionSet._emptyLIRRhsHolder;


      if (inst._op1._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
      }

      if (inst._op2._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
      }

      // so is a sticky bit: the new so is the old so ORed with this instruction's overflow. It is
      // therefore read as well as written.
      inst._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);

      if (inst._op0._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      }

      // Both overflow bits are written on every execution, whether or not overflow occurs.
      inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ov._uniqueRegNumber);
      inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);

      if ((inst._op0._lirRhs != null)) {
        inst._op0._lirRhs.noteInstr(inst);
      }

      if ((inst._op1._lirRhs != null)) {
        inst._op1._lirRhs.noteInstr(inst);
      }

      if ((inst._op2._lirRhs != null)) {
        inst._op2._lirRhs.noteInstr(inst);
      }

      return inst;

   }


   public static final LIRInstr emit_addo_(MachineRegister target, MachineRegister source1, MachineRegister source2, GenericMIR2LIRConverter converter) {

      LIRInstr instr = make_addo_(target, source1, source2);

      converter.emit(instr);

      return instr;

   }

   public static final LIRInstr make_addo_(MachineRegister target, MachineRegister source1, MachineRegister source2) {

      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(target, source1, source2, 11);

      inst._mnemonic = "addo_";
      inst._opcode = 31;
      inst._extended_opcode = 1557;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;
      inst._latency = 5;

      inst._uses = new LIRRhsHolder [] {
         inst._op1, 
         inst._op2, 
      };

      inst._defs = new LIRRhsHolder [] {
         inst._op0, 
      };

      inst._kills = PowerPCInstructionSet._emptyLIRRhsHolder;


      if (inst._op1._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
      }

      if (inst._op2._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
      }

      inst._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);

      if (inst._op0._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      }

      // The record-and-overflow form writes all three: cr0 from the record bit, ov and so from the
      // overflow-enable bit.
      inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
      inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ov._uniqueRegNumber);
      inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);

      if ((inst._op0._lirRhs != null)) {
        inst._op0._lirRhs.noteInstr(inst);
      }

      if ((inst._op1._lirRhs != null)) {
        inst._op1._lirRhs.noteInstr(inst);
      }

      if ((inst._op2._lirRhs != null)) {
        inst._op2._lirRhs.noteInstr(inst);
      }

      return inst;

   }


   public static final LIRInstr emit_subf(MachineRegister target, MachineRegister source1, MachineRegister source2, GenericMIR2LIRConverter converter) {

      LIRInstr instr = make_subf(target, source1, source2);

      converter.emit(instr);

      return instr;

   }

   public static final LIRInstr make_subf(MachineRegister target, MachineRegister source1, MachineRegister source2) {

      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(target, source1, source2, 11);

      inst._mnemonic = "subf";
      inst._opcode = 31;
      // 80 is 40 shifted left once. The same bits apply as for add: 81 for the record form and
      // 1104 (80 + 1024) for the overflow form.
      inst._extended_opcode = 80;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;
      inst._latency = 2;

      inst._uses = new LIRRhsHolder [] {
         inst._op1, 
         inst._op2, 
      };

      inst._defs = new LIRRhsHolder [] {
         inst._op0, 
      };

      inst._kills = PowerPCInstructionSet._emptyLIRRhsHolder;


      if (inst._op1._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
      }

      if (inst._op2._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
      }

      if (inst._op0._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      }

      if ((inst._op0._lirRhs != null)) {
        inst._op0._lirRhs.noteInstr(inst);
      }

      if ((inst._op1._lirRhs != null)) {
        inst._op1._lirRhs.noteInstr(inst);
      }

      if ((inst._op2._lirRhs != null)) {
        inst._op2._lirRhs.noteInstr(inst);
      }

      return inst;

   }


   public static final LIRInstr emit_subf_(MachineRegister target, MachineRegister source1, MachineRegister source2, GenericMIR2LIRConverter converter) {

      LIRInstr instr = make_subf_(target, source1, source2);

      converter.emit(instr);

      return instr;

   }

   public static final LIRInstr make_subf_(MachineRegister target, MachineRegister source1, MachineRegister source2) {

      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(target, source1, source2, 11);

      inst._mnemonic = "subf_";
      inst._opcode = 31;
      inst._extended_opcode = 81;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;
      inst._latency = 3;

      inst._uses = new LIRRhsHolder [] {
         inst._op1, 
         inst._op2, 
      };

      inst._defs = new LIRRhsHolder [] {
         inst._op0, 
      };

      inst._kills = PowerPCInstructionSet._emptyLIRRhsHolder;


      if (inst._op1._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
      }

      if (inst._op2._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
      }

      if (inst._op0._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      }

      // As with add_, the record form's write of cr0 is added to the defs by hand.
      inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);

      if ((inst._op0._lirRhs != null)) {
        inst._op0._lirRhs.noteInstr(inst);
      }

      if ((inst._op1._lirRhs != null)) {
        inst._op1._lirRhs.noteInstr(inst);
      }

      if ((inst._op2._lirRhs != null)) {
        inst._op2._lirRhs.noteInstr(inst);
      }

      return inst;

   }


   public static final LIRInstr emit_subfo(MachineRegister target, MachineRegister source1, MachineRegister source2, GenericMIR2LIRConverter converter) {

      LIRInstr instr = make_subfo(target, source1, source2);

      converter.emit(instr);

      return instr;

   }

   public static final LIRInstr make_subfo(MachineRegister target, MachineRegister source1, MachineRegister source2) {

      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(target, source1, source2, 11);

      inst._mnemonic = "subfo";
      inst._opcode = 31;
      inst._extended_opcode = 1104;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;
      inst._latency = 5;

      inst._uses = new LIRRhsHolder [] {
         inst._op1, 
         inst._op2, 
      };

      inst._defs = new LIRRhsHolder [] {
         inst._op0, 
      };

      inst._kills = PowerPCInstructionSet._emptyLIRRhsHolder;


      if (inst._op1._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
      }

      if (inst._op2._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
      }

      // As with addo, the sticky so bit is both read and written.
      inst._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);

      if (inst._op0._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      }

      inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ov._uniqueRegNumber);
      inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);

      if ((inst._op0._lirRhs != null)) {
        inst._op0._lirRhs.noteInstr(inst);
      }

      if ((inst._op1._lirRhs != null)) {
        inst._op1._lirRhs.noteInstr(inst);
      }

      if ((inst._op2._lirRhs != null)) {
        inst._op2._lirRhs.noteInstr(inst);
      }

      return inst;

   }


   public static final LIRInstr emit_subfo_(MachineRegister target, MachineRegister source1, MachineRegister source2, GenericMIR2LIRConverter converter) {

      LIRInstr instr = make_subfo_(target, source1, source2);

      converter.emit(instr);

      return instr;

   }



}
