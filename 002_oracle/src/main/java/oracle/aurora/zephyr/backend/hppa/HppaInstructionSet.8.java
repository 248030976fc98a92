package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;

/**
 * Static factories for the cmpclr family, one pair per condition. Each make_ method builds and
 * wires an instruction without emitting it, and each emit_ method also hands that instruction to
 * the converter. All variants share the constructor tag 54, opcode 2 and the operand layout; only
 * the mnemonic, the extended opcode and, for TR, the descriptor differ.
 */
public class HppaInstructionSet {
    /**
     * One zero-length array shared as the kill list of every instruction built here. Being empty
     * it cannot be altered through any instance, so sharing it costs nothing per instruction.
     */
    private static final LIRRhsHolder []_emptyLIRRhsHolder= {};

/**
 * Builds the LEQ variant. The condition goes to slot 0, left to slot 1 and right to slot 2. Slots
 * 0 and 1 are reads and slot 2 is the single write. The instruction is returned unemitted, so the
 * caller must emit it or drop it.
 */
public static final LIRInstr make_cmpclrLEQ(LIRRhs condition,MachineRegister left, MachineRegister right) {
  HppaBaseLIRInstr instr= new HppaBaseLIRInstr(condition,left,right,54);
  instr._mnemonic = "cmpclrLEQ";
  instr._opcode= 2;
  // The extended opcode is the only encoding field that tells the cmpclr variants apart. Each
  // variant needs its own distinct value from the set already in use.
  instr._extended_opcode= 12;
  instr._isMove= false;
  instr._isCall= false;
  instr._isNop= false;
  instr._nullifyForwardOnly= false;
  instr._nullifyToggle= 0;
  instr._mayHaveSideEffects= true;
  instr._latency= 1;
  // Every variant except TR uses this descriptor value. Keep new conditional variants in line with
  // it.
  instr._lowLevelCFDescriptor= -1610612736;
  // The holders themselves are listed, not their contents. A slot whose rhs is null still appears
  // here, even though the bitset and noteInstr steps below skip it.
  instr._uses=  new LIRRhsHolder[] { instr._op0,instr._op1 };
  instr._defs= new LIRRhsHolder[] { instr._op2 };
  // cmpclr kills nothing beyond its declared def, so the shared empty array is used.
  instr._kills = _emptyLIRRhsHolder;
  // The condition slot may hold a non-register rhs. It is entered in the use bitset only after
  // isRegister() confirms it, because noteTempInBitSet takes a MachineRegister.
  if(instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
  }
  // Slots 1 and 2 are cast without a check. Whatever the constructor stores there must be a
  // MachineRegister or null, or these casts throw ClassCastException.
  if(instr._op1._lirRhs != null) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
  }
  // The defs bitset receives only slot 2. The two use slots never mark a definition.
  if(instr._op2._lirRhs != null) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
  }
  // Back-links are recorded for every non-null slot, including a non-register condition that was
  // left out of the use bitset. Each rhs therefore learns of this instruction whether or not it is
  // a register.
  if(instr._op0._lirRhs != null) {
   instr._op0._lirRhs.noteInstr(instr);
  }
  if(instr._op1._lirRhs != null) {
   instr._op1._lirRhs.noteInstr(instr);
  }
  if(instr._op2._lirRhs != null) {
   instr._op2._lirRhs.noteInstr(instr);
  }
  return(instr);
}

/**
 * Builds the UL variant and appends it to the converter's output. The converter must be non-null,
 * because emit is called on it directly. The same instance is returned, so the caller can still
 * refer to what was emitted.
 */
public static final LIRInstr emit_cmpclrUL(LIRRhs condition,MachineRegister left, MachineRegister right, GenericMIR2LIRConverter converter) {
    LIRInstr instr= make_cmpclrUL(condition,left,right);
    converter.emit(instr);
    return instr;
  }

/**
 * Builds the UL variant. It has the same operand layout and bookkeeping as the LEQ variant; only
 * the mnemonic and extended opcode differ.
 */
public static final LIRInstr make_cmpclrUL(LIRRhs condition,MachineRegister left, MachineRegister right) {
  HppaBaseLIRInstr instr= new HppaBaseLIRInstr(condition,left,right,54);
  instr._mnemonic = "cmpclrUL";
  instr._opcode= 2;
  instr._extended_opcode= 16;
  instr._isMove= false;
  instr._isCall= false;
  instr._isNop= false;
  instr._nullifyForwardOnly= false;
  instr._nullifyToggle= 0;
  instr._mayHaveSideEffects= true;
  instr._latency= 1;
  instr._lowLevelCFDescriptor= -1610612736;
  instr._uses=  new LIRRhsHolder[] { instr._op0,instr._op1 };
  instr._defs= new LIRRhsHolder[] { instr._op2 };
  instr._kills = _emptyLIRRhsHolder;
  if(instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
  }
  if(instr._op1._lirRhs != null) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
  }
  if(instr._op2._lirRhs != null) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
  }
  if(instr._op0._lirRhs != null) {
   instr._op0._lirRhs.noteInstr(instr);
  }
  if(instr._op1._lirRhs != null) {
   instr._op1._lirRhs.noteInstr(instr);
  }
  if(instr._op2._lirRhs != null) {
   instr._op2._lirRhs.noteInstr(instr);
  }
  return(instr);
}

/**
 * Builds the ULEQ variant and emits it through the converter, returning the emitted instance.
 */
public static final LIRInstr emit_cmpclrULEQ(LIRRhs condition,MachineRegister left, MachineRegister right, GenericMIR2LIRConverter converter) {
    LIRInstr instr= make_cmpclrULEQ(condition,left,right);
    converter.emit(instr);
    return instr;
  }

/**
 * Builds the ULEQ variant. Only the mnemonic and extended opcode differ from the LEQ variant.
 */
public static final LIRInstr make_cmpclrULEQ(LIRRhs condition,MachineRegister left, MachineRegister right) {
  HppaBaseLIRInstr instr= new HppaBaseLIRInstr(condition,left,right,54);
  instr._mnemonic = "cmpclrULEQ";
  instr._opcode= 2;
  instr._extended_opcode= 20;
  instr._isMove= false;
  instr._isCall= false;
  instr._isNop= false;
  instr._nullifyForwardOnly= false;
  instr._nullifyToggle= 0;
  instr._mayHaveSideEffects= true;
  instr._latency= 1;
  instr._lowLevelCFDescriptor= -1610612736;
  instr._uses=  new LIRRhsHolder[] { instr._op0,instr._op1 };
  instr._defs= new LIRRhsHolder[] { instr._op2 };
  instr._kills = _emptyLIRRhsHolder;
  if(instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
  }
  if(instr._op1._lirRhs != null) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
  }
  if(instr._op2._lirRhs != null) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
  }
  if(instr._op0._lirRhs != null) {
   instr._op0._lirRhs.noteInstr(instr);
  }
  if(instr._op1._lirRhs != null) {
   instr._op1._lirRhs.noteInstr(instr);
  }
  if(instr._op2._lirRhs != null) {
   instr._op2._lirRhs.noteInstr(instr);
  }
  return(instr);
}

/**
 * Builds the SV variant and emits it through the converter, returning the emitted instance.
 */
public static final LIRInstr emit_cmpclrSV(LIRRhs condition,MachineRegister left, MachineRegister right, GenericMIR2LIRConverter converter) {
    LIRInstr instr= make_cmpclrSV(condition,left,right);
    converter.emit(instr);
    return instr;
  }

/**
 * Builds the SV variant. Only the mnemonic and extended opcode differ from the LEQ variant.
 */
public static final LIRInstr make_cmpclrSV(LIRRhs condition,MachineRegister left, MachineRegister right) {
  HppaBaseLIRInstr instr= new HppaBaseLIRInstr(condition,left,right,54);
  instr._mnemonic = "cmpclrSV";
  instr._opcode= 2;
  instr._extended_opcode= 24;
  instr._isMove= false;
  instr._isCall= false;
  instr._isNop= false;
  instr._nullifyForwardOnly= false;
  instr._nullifyToggle= 0;
  instr._mayHaveSideEffects= true;
  instr._latency= 1;
  instr._lowLevelCFDescriptor= -1610612736;
  instr._uses=  new LIRRhsHolder[] { instr._op0,instr._op1 };
  instr._defs= new LIRRhsHolder[] { instr._op2 };
  instr._kills = _emptyLIRRhsHolder;
  if(instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
  }
  if(instr._op1._lirRhs != null) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
  }
  if(instr._op2._lirRhs != null) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
  }
  if(instr._op0._lirRhs != null) {
   instr._op0._lirRhs.noteInstr(instr);
  }
  if(instr._op1._lirRhs != null) {
   instr._op1._lirRhs.noteInstr(instr);
  }
  if(instr._op2._lirRhs != null) {
   instr._op2._lirRhs.noteInstr(instr);
  }
  return(instr);
}

/**
 * Builds the OD variant and emits it through the converter, returning the emitted instance.
 */
public static final LIRInstr emit_cmpclrOD(LIRRhs condition,MachineRegister left, MachineRegister right, GenericMIR2LIRConverter converter) {
    LIRInstr instr= make_cmpclrOD(condition,left,right);
    converter.emit(instr);
    return instr;
  }

/**
 * Builds the OD variant. Only the mnemonic and extended opcode differ from the LEQ variant.
 */
public static final LIRInstr make_cmpclrOD(LIRRhs condition,MachineRegister left, MachineRegister right) {
  HppaBaseLIRInstr instr= new HppaBaseLIRInstr(condition,left,right,54);
  instr._mnemonic = "cmpclrOD";
  instr._opcode= 2;
  instr._extended_opcode= 28;
  instr._isMove= false;
  instr._isCall= false;
  instr._isNop= false;
  instr._nullifyForwardOnly= false;
  instr._nullifyToggle= 0;
  instr._mayHaveSideEffects= true;
  instr._latency= 1;
  instr._lowLevelCFDescriptor= -1610612736;
  instr._uses=  new LIRRhsHolder[] { instr._op0,instr._op1 };
  instr._defs= new LIRRhsHolder[] { instr._op2 };
  instr._kills = _emptyLIRRhsHolder;
  if(instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
  }
  if(instr._op1._lirRhs != null) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
  }
  if(instr._op2._lirRhs != null) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
  }
  if(instr._op0._lirRhs != null) {
   instr._op0._lirRhs.noteInstr(instr);
  }
  if(instr._op1._lirRhs != null) {
   instr._op1._lirRhs.noteInstr(instr);
  }
  if(instr._op2._lirRhs != null) {
   instr._op2._lirRhs.noteInstr(instr);
  }
  return(instr);
}

/**
 * Builds the TR variant and emits it through the converter, returning the emitted instance.
 */
public static final LIRInstr emit_cmpclrTR(LIRRhs condition,MachineRegister left, MachineRegister right, GenericMIR2LIRConverter converter) {
    LIRInstr instr= make_cmpclrTR(condition,left,right);
    converter.emit(instr);
    return instr;
  }

/**
 * Builds the TR variant. Unlike every other variant here, it also carries a different low-level
 * control-flow descriptor.
 */
public static final LIRInstr make_cmpclrTR(LIRRhs condition,MachineRegister left, MachineRegister right) {
  HppaBaseLIRInstr instr= new HppaBaseLIRInstr(condition,left,right,54);
  instr._mnemonic = "cmpclrTR";
  instr._opcode= 2;
  instr._extended_opcode= 2;
  instr._isMove= false;
  instr._isCall= false;
  instr._isNop= false;
  instr._nullifyForwardOnly= false;
  instr._nullifyToggle= 0;
  instr._mayHaveSideEffects= true;
  instr._latency= 1;
  // This is the only descriptor value in this group that differs from the rest. Passes reading the
  // descriptor will treat TR apart from the other conditions.
  instr._lowLevelCFDescriptor= 536870912;
  instr._uses=  new LIRRhsHolder[] { instr._op0,instr._op1 };
  instr._defs= new LIRRhsHolder[] { instr._op2 };
  instr._kills = _emptyLIRRhsHolder;
  if(instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
  }
  if(instr._op1._lirRhs != null) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
  }
  if(instr._op2._lirRhs != null) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
  }
  if(instr._op0._lirRhs != null) {
   instr._op0._lirRhs.noteInstr(instr);
  }
  if(instr._op1._lirRhs != null) {
   instr._op1._lirRhs.noteInstr(instr);
  }
  if(instr._op2._lirRhs != null) {
   instr._op2._lirRhs.noteInstr(instr);
  }
  return(instr);
}

/**
 * Builds the NEQ variant and emits it through the converter, returning the emitted instance.
 */
public static final LIRInstr emit_cmpclrNEQ(LIRRhs condition,MachineRegister left, MachineRegister right, GenericMIR2LIRConverter converter) {
    LIRInstr instr= make_cmpclrNEQ(condition,left,right);
    converter.emit(instr);
    return instr;
  }

/**
 * Builds the NEQ variant. Only the mnemonic and extended opcode differ from the LEQ variant.
 */
public static final LIRInstr make_cmpclrNEQ(LIRRhs condition,MachineRegister left, MachineRegister right) {
  HppaBaseLIRInstr instr= new HppaBaseLIRInstr(condition,left,right,54);
  instr._mnemonic = "cmpclrNEQ";
  instr._opcode= 2;
  instr._extended_opcode= 6;
  instr._isMove= false;
  instr._isCall= false;
  instr._isNop= false;
  instr._nullifyForwardOnly= false;
  instr._nullifyToggle= 0;
  instr._mayHaveSideEffects= true;
  instr._latency= 1;
  instr._lowLevelCFDescriptor= -1610612736;
  instr._uses=  new LIRRhsHolder[] { instr._op0,instr._op1 };
  instr._defs= new LIRRhsHolder[] { instr._op2 };
  instr._kills = _emptyLIRRhsHolder;
  if(instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
  }
  if(instr._op1._lirRhs != null) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
  }
  if(instr._op2._lirRhs != null) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
  }
  if(instr._op0._lirRhs != null) {
   instr._op0._lirRhs.noteInstr(instr);
  }
  if(instr._op1._lirRhs != null) {
   instr._op1._lirRhs.noteInstr(instr);
  }
  if(instr._op2._lirRhs != null) {
   instr._op2._lirRhs.noteInstr(instr);
  }
  return(instr);
}

/**
 * Builds the GEQ variant and emits it through the converter, returning the emitted instance.
 */
public static final LIRInstr emit_cmpclrGEQ(LIRRhs condition,MachineRegister left, MachineRegister right, GenericMIR2LIRConverter converter) {
    LIRInstr instr= make_cmpclrGEQ(condition,left,right);
    converter.emit(instr);
    return instr;
  }

/**
 * Builds the GEQ variant. Only the mnemonic and extended opcode differ from the LEQ variant.
 */
public static final LIRInstr make_cmpclrGEQ(LIRRhs condition,MachineRegister left, MachineRegister right) {
  HppaBaseLIRInstr instr= new HppaBaseLIRInstr(condition,left,right,54);
  instr._mnemonic = "cmpclrGEQ";
  instr._opcode= 2;
  instr._extended_opcode= 10;
  instr._isMove= false;
  instr._isCall= false;
  instr._isNop= false;
  instr._nullifyForwardOnly= false;
  instr._nullifyToggle= 0;
  instr._mayHaveSideEffects= true;
  instr._latency= 1;
  instr._lowLevelCFDescriptor= -1610612736;
  instr._uses=  new LIRRhsHolder[] { instr._op0,instr._op1 };
  instr._defs= new LIRRhsHolder[] { instr._op2 };
  instr._kills = _emptyLIRRhsHolder;
  if(instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
  }
  if(instr._op1._lirRhs != null) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
  }
  if(instr._op2._lirRhs != null) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
  }
  if(instr._op0._lirRhs != null) {
   instr._op0._lirRhs.noteInstr(instr);
  }
  if(instr._op1._lirRhs != null) {
   instr._op1._lirRhs.noteInstr(instr);
  }
  if(instr._op2._lirRhs != null) {
   instr._op2._lirRhs.noteInstr(instr);
  }
  return(instr);
}

/**
 * Builds the G variant and emits it through the converter, returning the emitted instance.
 */
public static final LIRInstr emit_cmpclrG(LIRRhs condition,MachineRegister left, MachineRegister right, GenericMIR2LIRConverter converter) {
    LIRInstr instr= make_cmpclrG(condition,left,right);
    converter.emit(instr);
    return instr;
  }

/**
 * Builds the G variant. Only the mnemonic and extended opcode differ from the LEQ variant.
 */
public static final LIRInstr make_cmpclrG(LIRRhs condition,MachineRegister left, MachineRegister right) {
  HppaBaseLIRInstr instr= new HppaBaseLIRInstr(condition,left,right,54);
  instr._mnemonic = "cmpclrG";
  instr._opcode= 2;
  instr._extended_opcode= 14;
  instr._isMove= false;
  instr._isCall= false;
  instr._isNop= false;
  instr._nullifyForwardOnly= false;
  instr._nullifyToggle= 0;
  instr._mayHaveSideEffects= true;
  instr._latency= 1;
  instr._lowLevelCFDescriptor= -1610612736;
  instr._uses=  new LIRRhsHolder[] { instr._op0,instr._op1 };
  instr._defs= new LIRRhsHolder[] { instr._op2 };
  instr._kills = _emptyLIRRhsHolder;
  if(instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
  }
  if(instr._op1._lirRhs != null) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
  }
  if(instr._op2._lirRhs != null) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
  }
  if(instr._op0._lirRhs != null) {
   instr._op0._lirRhs.noteInstr(instr);
  }
  if(instr._op1._lirRhs != null) {
   instr._op1._lirRhs.noteInstr(instr);
  }
  if(instr._op2._lirRhs != null) {
   instr._op2._lirRhs.noteInstr(instr);
  }
  return(instr);
}

/**
 * Builds the UGEQ variant and emits it through the converter, returning the emitted instance.
 */
public static final LIRInstr emit_cmpclrUGEQ(LIRRhs condition,MachineRegister left, MachineRegister right, GenericMIR2LIRConverter converter) {
    LIRInstr instr= make_cmpclrUGEQ(condition,left,right);
    converter.emit(instr);
    return instr;
  }

/**
 * Builds the UGEQ variant. Only the mnemonic and extended opcode differ from the LEQ variant.
 */
public static final LIRInstr make_cmpclrUGEQ(LIRRhs condition,MachineRegister left, MachineRegister right) {
  HppaBaseLIRInstr instr= new HppaBaseLIRInstr(condition,left,right,54);
  instr._mnemonic = "cmpclrUGEQ";
  instr._opcode= 2;
  instr._extended_opcode= 18;
  instr._isMove= false;
  instr._isCall= false;
  instr._isNop= false;
  instr._nullifyForwardOnly= false;
  instr._nullifyToggle= 0;
  instr._mayHaveSideEffects= true;
  instr._latency= 1;
  instr._lowLevelCFDescriptor= -1610612736;
  instr._uses=  new LIRRhsHolder[] { instr._op0,instr._op1 };
  instr._defs= new LIRRhsHolder[] { instr._op2 };
  instr._kills = _emptyLIRRhsHolder;
  if(instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
  }
  if(instr._op1._lirRhs != null) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
  }
  if(instr._op2._lirRhs != null) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
  }
  if(instr._op0._lirRhs != null) {
   instr._op0._lirRhs.noteInstr(instr);
  }
  if(instr._op1._lirRhs != null) {
   instr._op1._lirRhs.noteInstr(instr);
  }
  if(instr._op2._lirRhs != null) {
   instr._op2._lirRhs.noteInstr(instr);
  }
  return(instr);
}

/**
 * Builds the UG variant and emits it through the converter, returning the emitted instance.
 */
public static final LIRInstr emit_cmpclrUG(LIRRhs condition,MachineRegister left, MachineRegister right, GenericMIR2LIRConverter converter) {
    LIRInstr instr= make_cmpclrUG(condition,left,right);
    converter.emit(instr);
    return instr;
  }

/**
 * Builds the UG variant. Only the mnemonic and extended opcode differ from the LEQ variant.
 */
public static final LIRInstr make_cmpclrUG(LIRRhs condition,MachineRegister left, MachineRegister right) {
  HppaBaseLIRInstr instr= new HppaBaseLIRInstr(condition,left,right,54);
  instr._mnemonic = "cmpclrUG";
  instr._opcode= 2;
  instr._extended_opcode= 22;
  instr._isMove= false;
  instr._isCall= false;
  instr._isNop= false;
  instr._nullifyForwardOnly= false;
  instr._nullifyToggle= 0;
  instr._mayHaveSideEffects= true;
  instr._latency= 1;
  instr._lowLevelCFDescriptor= -1610612736;
  instr._uses=  new LIRRhsHolder[] { instr._op0,instr._op1 };
  instr._defs= new LIRRhsHolder[] { instr._op2 };
  instr._kills = _emptyLIRRhsHolder;
  if(instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
  }
  if(instr._op1._lirRhs != null) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
  }
  if(instr._op2._lirRhs != null) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
  }
  if(instr._op0._lirRhs != null) {
   instr._op0._lirRhs.noteInstr(instr);
  }
  if(instr._op1._lirRhs != null) {
   instr._op1._lirRhs.noteInstr(instr);
  }
  if(instr._op2._lirRhs != null) {
   instr._op2._lirRhs.noteInstr(instr);
  }
  return(instr);
}

/**
 * Builds the NSV variant and emits it through the converter, returning the emitted instance.
 */
public static final LIRInstr emit_cmpclrNSV(LIRRhs condition,MachineRegister left, MachineRegister right, GenericMIR2LIRConverter converter) {
    LIRInstr instr= make_cmpclrNSV(condition,left,right);
    converter.emit(instr);
    return instr;
  }


}
