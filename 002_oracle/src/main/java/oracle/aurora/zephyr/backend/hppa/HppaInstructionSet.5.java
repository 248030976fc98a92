package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Factory methods that build HPPA compare-and-branch LIR instructions. Each make_ method fills in
 * every descriptor field on a new HppaBaseLIRInstr. Each emit_ method builds the same instruction
 * and appends it to the converter.
 */
public class HppaInstructionSet {
     /**
      * Every instruction built here uses this array as its _defs and _kills. It has length zero,
      * so nothing can be stored into it, and one instance serves them all.
      */
     private static final LIRRhsHolder[] _emptyLIRRhsHolder  = new LIRRhsHolder[0];

   /**
    * Plain compare-and-branch. Unlike every conditional variant below, it sets no delay slots and
    * no low-level control-flow descriptor. Nullification is off (toggle 0, not forward-only), and
    * the instruction is marked free of side effects.
    */
   public static final LIRInstr make_cmpb(MachineRegister  _op0_temp, MachineRegister  _op1_temp, MIRConstant _condition) {
        // The two registers are passed as the first two operands and the condition constant as the
        // third; the rest of this method reads them back through _op0, _op1 and _op2.
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(_op0_temp, _op1_temp,  _condition, 55);
        inst._mnemonic           = "cmpb";
        // The pair of _opcode and _extended_opcode is what tells the variants apart. 0x20 with 0
        // to 7 covers cmpb through cmpbOD, and 0x22 with 0 to 3 covers cmpbTR through cmpbG. Two
        // variants given the same pair would look alike in these fields.
        inst._opcode             = 0x20;
        inst._extended_opcode    = 0;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle      = 0;
        inst._mayHaveSideEffects = false;
        inst._latency            = 1;
        // Only the two registers count as uses; the condition in _op2 is left out of _uses and of
        // the uses bit set. Nothing is defined or killed, so these instructions show only two
        // register reads.
        inst._uses               = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs               = _emptyLIRRhsHolder;
        inst._kills              = _emptyLIRRhsHolder;
        // An operand whose _lirRhs is null is skipped, both in the bit set and in the back-links
        // below. A non-null one is cast to MachineRegister, which relies on _op0 and _op1 holding
        // the MachineRegisters passed in.
        if (inst._op0._lirRhs !=  null) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs !=  null) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op1._lirRhs, inst._usesBS);
        // Each operand, including the condition in _op2, records this instruction through
        // noteInstr. So _op2 is linked back to the instruction even though it is not listed as a
        // use.
        if (inst._op0._lirRhs !=  null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs !=  null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs !=  null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
   }
   /**
    * Branches on equality. Like every conditional variant, it has one delay slot, forward-only
    * nullification with toggle 8, side effects and descriptor 0x80000004. Within the 0x20 group
    * only the mnemonic and extended opcode change from one variant to the next.
    */
   public static final LIRInstr make_cmpbEQ(MachineRegister  _op0_temp, MachineRegister  _op1_temp, MIRConstant _condition) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(_op0_temp, _op1_temp,  _condition, 55);
        inst._mnemonic           = "cmpbEQ";
        inst._opcode             = 0x20;
        inst._extended_opcode    = 1;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = true;
        inst._nullifyToggle      = 8;
        inst._mayHaveSideEffects = true;
        inst._latency            = 1;
        inst._delaySlots         = 1;
        inst._lowLevelCFDescriptor = 0x80000004;

        inst._uses               = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs               = _emptyLIRRhsHolder;
        inst._kills              = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs !=  null) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs !=  null) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs !=  null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs !=  null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs !=  null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
   }
   /**
    * Builds the instruction with make_cmpbEQ, appends it to the converter and returns that same
    * instance. Any change made to the result therefore also changes the emitted instruction. The
    * other emit_ methods follow this pattern.
    */
   public static final LIRInstr emit_cmpbEQ(MachineRegister op0, MachineRegister op1, MIRConstant _condition,  GenericMIR2LIRConverter converter) {
        LIRInstr retval  = HppaInstructionSet.make_cmpbEQ(op0, op1, _condition);
        converter.emit(retval);
        return retval;
   }
   /**
    * Extended opcode 2 in the 0x20 group; every other field matches cmpbEQ.
    */
   public static final LIRInstr make_cmpbL(MachineRegister  _op0_temp, MachineRegister  _op1_temp, MIRConstant _condition) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(_op0_temp, _op1_temp,  _condition, 55);
        inst._mnemonic           = "cmpbL";
        inst._opcode             = 0x20;
        inst._extended_opcode    = 2;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = true;
        inst._nullifyToggle      = 8;
        inst._mayHaveSideEffects = true;
        inst._latency            = 1;
        inst._delaySlots         = 1;
        inst._lowLevelCFDescriptor = 0x80000004;

        inst._uses               = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs               = _emptyLIRRhsHolder;
        inst._kills              = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs !=  null) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs !=  null) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs !=  null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs !=  null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs !=  null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
   }
   public static final LIRInstr emit_cmpbL(MachineRegister op0, MachineRegister op1, MIRConstant _condition,  GenericMIR2LIRConverter converter) {
        LIRInstr retval  = HppaInstructionSet.make_cmpbL(op0, op1, _condition);
        converter.emit(retval);
        return retval;
   }
   /**
    * Extended opcode 3 in the 0x20 group; every other field matches cmpbEQ.
    */
   public static final LIRInstr make_cmpbLEQ(MachineRegister  _op0_temp, MachineRegister  _op1_temp, MIRConstant _condition) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(_op0_temp, _op1_temp,  _condition, 55);
        inst._mnemonic           = "cmpbLEQ";
        inst._opcode             = 0x20;
        inst._extended_opcode    = 3;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = true;
        inst._nullifyToggle      = 8;
        inst._mayHaveSideEffects = true;
        inst._latency            = 1;
        inst._delaySlots         = 1;
        inst._lowLevelCFDescriptor = 0x80000004;

        inst._uses               = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs               = _emptyLIRRhsHolder;
        inst._kills              = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs !=  null) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs !=  null) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs !=  null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs !=  null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs !=  null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
   }
   public static final LIRInstr emit_cmpbLEQ(MachineRegister op0, MachineRegister op1, MIRConstant _condition,  GenericMIR2LIRConverter converter) {
        LIRInstr retval  = HppaInstructionSet.make_cmpbLEQ(op0, op1, _condition);
        converter.emit(retval);
        return retval;
   }
   /**
    * Extended opcode 4 in the 0x20 group; every other field matches cmpbEQ.
    */
   public static final LIRInstr make_cmpbUL(MachineRegister  _op0_temp, MachineRegister  _op1_temp, MIRConstant _condition) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(_op0_temp, _op1_temp,  _condition, 55);
        inst._mnemonic           = "cmpbUL";
        inst._opcode             = 0x20;
        inst._extended_opcode    = 4;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = true;
        inst._nullifyToggle      = 8;
        inst._mayHaveSideEffects = true;
        inst._latency            = 1;
        inst._delaySlots         = 1;
        inst._lowLevelCFDescriptor = 0x80000004;

        inst._uses               = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs               = _emptyLIRRhsHolder;
        inst._kills              = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs !=  null) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs !=  null) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs !=  null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs !=  null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs !=  null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
   }
   public static final LIRInstr emit_cmpbUL(MachineRegister op0, MachineRegister op1, MIRConstant _condition,  GenericMIR2LIRConverter converter) {
        LIRInstr retval  = HppaInstructionSet.make_cmpbUL(op0, op1, _condition);
        converter.emit(retval);
        return retval;
   }
   /**
    * Extended opcode 5 in the 0x20 group; every other field matches cmpbEQ.
    */
   public static final LIRInstr make_cmpbULEQ(MachineRegister  _op0_temp, MachineRegister  _op1_temp, MIRConstant _condition) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(_op0_temp, _op1_temp,  _condition, 55);
        inst._mnemonic           = "cmpbULEQ";
        inst._opcode             = 0x20;
        inst._extended_opcode    = 5;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = true;
        inst._nullifyToggle      = 8;
        inst._mayHaveSideEffects = true;
        inst._latency            = 1;
        inst._delaySlots         = 1;
        inst._lowLevelCFDescriptor = 0x80000004;

        inst._uses               = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs               = _emptyLIRRhsHolder;
        inst._kills              = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs !=  null) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs !=  null) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs !=  null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs !=  null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs !=  null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
   }
   public static final LIRInstr emit_cmpbULEQ(MachineRegister op0, MachineRegister op1, MIRConstant _condition,  GenericMIR2LIRConverter converter) {
        LIRInstr retval  = HppaInstructionSet.make_cmpbULEQ(op0, op1, _condition);
        converter.emit(retval);
        return retval;
   }
   /**
    * Extended opcode 6 in the 0x20 group; every other field matches cmpbEQ.
    */
   public static final LIRInstr make_cmpbSV(MachineRegister  _op0_temp, MachineRegister  _op1_temp, MIRConstant _condition) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(_op0_temp, _op1_temp,  _condition, 55);
        inst._mnemonic           = "cmpbSV";
        inst._opcode             = 0x20;
        inst._extended_opcode    = 6;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = true;
        inst._nullifyToggle      = 8;
        inst._mayHaveSideEffects = true;
        inst._latency            = 1;
        inst._delaySlots         = 1;
        inst._lowLevelCFDescriptor = 0x80000004;

        inst._uses               = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs               = _emptyLIRRhsHolder;
        inst._kills              = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs !=  null) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs !=  null) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs !=  null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs !=  null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs !=  null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
   }
   public static final LIRInstr emit_cmpbSV(MachineRegister op0, MachineRegister op1, MIRConstant _condition,  GenericMIR2LIRConverter converter) {
        LIRInstr retval  = HppaInstructionSet.make_cmpbSV(op0, op1, _condition);
        converter.emit(retval);
        return retval;
   }
   /**
    * Extended opcode 7, the last of the 0x20 group; every other field matches cmpbEQ.
    */
   public static final LIRInstr make_cmpbOD(MachineRegister  _op0_temp, MachineRegister  _op1_temp, MIRConstant _condition) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(_op0_temp, _op1_temp,  _condition, 55);
        inst._mnemonic           = "cmpbOD";
        inst._opcode             = 0x20;
        inst._extended_opcode    = 7;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = true;
        inst._nullifyToggle      = 8;
        inst._mayHaveSideEffects = true;
        inst._latency            = 1;
        inst._delaySlots         = 1;
        inst._lowLevelCFDescriptor = 0x80000004;

        inst._uses               = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs               = _emptyLIRRhsHolder;
        inst._kills              = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs !=  null) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs !=  null) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs !=  null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs !=  null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs !=  null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
   }
   public static final LIRInstr emit_cmpbOD(MachineRegister op0, MachineRegister op1, MIRConstant _condition,  GenericMIR2LIRConverter converter) {
        LIRInstr retval  = HppaInstructionSet.make_cmpbOD(op0, op1, _condition);
        converter.emit(retval);
        return retval;
   }
   /**
    * First of the 0x22 group, with extended opcode 0. Its low-level descriptor is 0x00000004,
    * which differs from that of every other conditional variant only in the top bit. All remaining
    * fields match cmpbEQ.
    */
   public static final LIRInstr make_cmpbTR(MachineRegister  _op0_temp, MachineRegister  _op1_temp, MIRConstant _condition) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(_op0_temp, _op1_temp,  _condition, 55);
        inst._mnemonic           = "cmpbTR";
        inst._opcode             = 0x22;
        inst._extended_opcode    = 0;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = true;
        inst._nullifyToggle      = 8;
        inst._mayHaveSideEffects = true;
        inst._latency            = 1;
        inst._delaySlots         = 1;
        inst._lowLevelCFDescriptor = 0x00000004;

        inst._uses               = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs               = _emptyLIRRhsHolder;
        inst._kills              = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs !=  null) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs !=  null) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs !=  null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs !=  null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs !=  null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
   }
   public static final LIRInstr emit_cmpbTR(MachineRegister op0, MachineRegister op1, MIRConstant _condition,  GenericMIR2LIRConverter converter) {
        LIRInstr retval  = HppaInstructionSet.make_cmpbTR(op0, op1, _condition);
        converter.emit(retval);
        return retval;
   }
   /**
    * Extended opcode 1 in the 0x22 group. It uses descriptor 0x80000004 like the 0x20 group, not
    * the value set for cmpbTR.
    */
   public static final LIRInstr make_cmpbNEQ(MachineRegister  _op0_temp, MachineRegister  _op1_temp, MIRConstant _condition) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(_op0_temp, _op1_temp,  _condition, 55);
        inst._mnemonic           = "cmpbNEQ";
        inst._opcode             = 0x22;
        inst._extended_opcode    = 1;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = true;
        inst._nullifyToggle      = 8;
        inst._mayHaveSideEffects = true;
        inst._latency            = 1;
        inst._delaySlots         = 1;
        inst._lowLevelCFDescriptor = 0x80000004;

        inst._uses               = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs               = _emptyLIRRhsHolder;
        inst._kills              = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs !=  null) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs !=  null) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs !=  null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs !=  null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs !=  null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
   }
   public static final LIRInstr emit_cmpbNEQ(MachineRegister op0, MachineRegister op1, MIRConstant _condition,  GenericMIR2LIRConverter converter) {
        LIRInstr retval  = HppaInstructionSet.make_cmpbNEQ(op0, op1, _condition);
        converter.emit(retval);
        return retval;
   }
   /**
    * Extended opcode 2 in the 0x22 group; every other field matches cmpbNEQ.
    */
   public static final LIRInstr make_cmpbGEQ(MachineRegister  _op0_temp, MachineRegister  _op1_temp, MIRConstant _condition) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(_op0_temp, _op1_temp,  _condition, 55);
        inst._mnemonic           = "cmpbGEQ";
        inst._opcode             = 0x22;
        inst._extended_opcode    = 2;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = true;
        inst._nullifyToggle      = 8;
        inst._mayHaveSideEffects = true;
        inst._latency            = 1;
        inst._delaySlots         = 1;
        inst._lowLevelCFDescriptor = 0x80000004;

        inst._uses               = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs               = _emptyLIRRhsHolder;
        inst._kills              = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs !=  null) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs !=  null) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs !=  null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs !=  null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs !=  null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
   }
   public static final LIRInstr emit_cmpbGEQ(MachineRegister op0, MachineRegister op1, MIRConstant _condition,  GenericMIR2LIRConverter converter) {
        LIRInstr retval  = HppaInstructionSet.make_cmpbGEQ(op0, op1, _condition);
        converter.emit(retval);
        return retval;
   }
   /**
    * Extended opcode 3, the highest in the 0x22 group; every other field matches cmpbNEQ.
    */
   public static final LIRInstr make_cmpbG(MachineRegister  _op0_temp, MachineRegister  _op1_temp, MIRConstant _condition) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(_op0_temp, _op1_temp,  _condition, 55);
        inst._mnemonic           = "cmpbG";
        inst._opcode             = 0x22;
        inst._extended_opcode    = 3;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = true;
        inst._nullifyToggle      = 8;
        inst._mayHaveSideEffects = true;
        inst._latency            = 1;
        inst._delaySlots         = 1;
        inst._lowLevelCFDescriptor = 0x80000004;

        inst._uses               = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs               = _emptyLIRRhsHolder;
        inst._kills              = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs !=  null) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs !=  null) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs !=  null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs !=  null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs !=  null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
   }
   public static final LIRInstr emit_cmpbG(MachineRegister op0, MachineRegister op1, MIRConstant _condition,  GenericMIR2LIRConverter converter) {
        LIRInstr retval  = HppaInstructionSet.make_cmpbG(op0, op1, _condition);
        converter.emit(retval);
        return retval;
   }
   public static final LIRInstr emit_cmpbUGEQ(MachineRegister op0, MachineRegister op1, MIRConstant _condition,  GenericMIR2LIRConverter converter) {
        LIRInstr retval  = HppaInstructionSet.make_cmpbUGEQ(op0, op1, _condition);
        converter.emit(retval);
        return retval;
   }
}
