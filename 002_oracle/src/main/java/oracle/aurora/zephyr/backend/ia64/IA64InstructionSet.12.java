package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;

// Builds IA64 branch-return instructions and emits them through a converter.
public class IA64InstructionSet {
   /**
    * Shared by every instruction built here as both _defs and _kills. It has no elements, so
    * nothing written through one instruction can reach another.
    */
   private static final LIRRhsHolder[] _emptyLIRRhsHolder =
      new LIRRhsHolder[0];


   /**
    * Builds, without emitting, a br_ret_sptk that returns through the branch register op0 under
    * predicate qp. Every make_br_ret_* method here differs only in _mnemonic and _opcode, so a
    * change to the shared steps must be made in all of them.
    */
   public static final LIRInstr make_br_ret_sptk(final MachineRegister qp, final MachineRegister op0 /* branch */) {

      // Every variant passes the same 44 with op0. inst._op0 is the holder built here around op0,
      // and the steps below read it instead of op0.
      final IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, 44);

      // set instruction opcodes

      inst._mnemonic           = "br_ret_sptk";
      // Across the br_ret makers the opcode moves by fixed offsets from this 0x4: +0x10 for spnt,
      // +0x20 for dptk, +0x30 for dpnt, +0x8 for _many and +0x40 for _clr. For example
      // sptk_many_clr is 0x4 + 0x8 + 0x40 = 0x4c.
      inst._opcode             = 0x4;
      // The extended opcode is 0x21 in every variant, so only _opcode tells them apart.
      inst._extended_opcode    = 0x21;

      inst._isMove             = false;
      inst._isCall             = false;
      inst._isNop              = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle      = 0;
      // The instruction defines and kills nothing, so this flag, not its defs, marks it as having
      // an effect.
      inst._mayHaveSideEffects = true;
      inst._latency            = 1;

      // handle our qualified predicate

      inst._qualifiedPredicate = new LIRRhsHolder();
      // The holder is created fresh for each instruction, so rewriting its _lirRhs changes only
      // this instruction's predicate.
      inst._qualifiedPredicate._lirRhs = qp;

      // set uses/defs/kills

      inst._uses = new LIRRhsHolder[]{
         inst._op0 /* branch */,
         inst._qualifiedPredicate 
      };
      // _uses above holds the same holder objects as _op0 and _qualifiedPredicate, so a later
      // change to their _lirRhs shows through _uses as well. No register is defined or killed
      // here.
      inst._defs = _emptyLIRRhsHolder;
      inst._kills = _emptyLIRRhsHolder;

      // set usesBS

      if (qp != IA64RegFileInfo.IA64Register._p0)
         MachineRegister.noteTempInBitSet(qp, inst._usesBS);
      
      // _pfs is marked used on every path even though it is not in _uses, so anything reading
      // _usesBS sees the return depend on it. The check above compares by identity: qp is left out
      // of _usesBS only when it is the very _p0 instance, and it still appears in _uses through
      // _qualifiedPredicate.
      inst._usesBS.set(IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber);
      // _op0's _lirRhs may be null. In that case only pfs, and qp unless it is p0, are recorded.
      // When it is set it must be a MachineRegister, or the cast throws ClassCastException. The
      // same null check guards noteInstr below. Only the branch register is told about this
      // instruction, never qp.
      if (inst._op0 /* branch */._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0 /* branch */._lirRhs, inst._usesBS);

      // set my registers as used by this instruction

      if (inst._op0 /* branch */._lirRhs != null)  inst._op0 /* branch */._lirRhs.noteInstr(inst);

      // return the instruction
      return inst;
   }
        

   /**
    * Same steps as make_br_ret_sptk, with opcode 0x14 = 0x4 + 0x10.
    */
   public static final LIRInstr make_br_ret_spnt(final MachineRegister qp, final MachineRegister op0 /* branch */) {

      final IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, 44);

      // set instruction opcodes

      inst._mnemonic           = "br_ret_spnt";
      inst._opcode             = 0x14;
      inst._extended_opcode    = 0x21;

      inst._isMove             = false;
      inst._isCall             = false;
      inst._isNop              = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle      = 0;
      inst._mayHaveSideEffects = true;
      inst._latency            = 1;

      // handle our qualified predicate

      inst._qualifiedPredicate = new LIRRhsHolder();
      inst._qualifiedPredicate._lirRhs = qp;

      // set uses/defs/kills

      inst._uses = new LIRRhsHolder[]{
         inst._op0 /* branch */,
         inst._qualifiedPredicate 
      };
      inst._defs = _emptyLIRRhsHolder;
      inst._kills = _emptyLIRRhsHolder;

      // set usesBS

      if (qp != IA64RegFileInfo.IA64Register._p0)
         MachineRegister.noteTempInBitSet(qp, inst._usesBS);
      
      inst._usesBS.set(IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber);
      if (inst._op0 /* branch */._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0 /* branch */._lirRhs, inst._usesBS);

      // set my registers as used by this instruction

      if (inst._op0 /* branch */._lirRhs != null)  inst._op0 /* branch */._lirRhs.noteInstr(inst);

      // return the instruction
      return inst;
   }
        /**
         * Builds the instruction, hands it to converter, then returns that same object. The caller
         * gets an instruction that has already been emitted.
         */
        public static final LIRInstr emit_br_ret_spnt(final MachineRegister qp, final MachineRegister op0 /* branch */, final GenericMIR2LIRConverter converter) {
            LIRInstr instr = make_br_ret_spnt(qp, op0 /* branch */);
            converter.emit(instr);
      return instr;
   }
        

   /**
    * Same steps as make_br_ret_sptk, with opcode 0x24 = 0x4 + 0x20.
    */
   public static final LIRInstr make_br_ret_dptk(final MachineRegister qp, final MachineRegister op0 /* branch */) {

      final IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, 44);

      // set instruction opcodes

      inst._mnemonic           = "br_ret_dptk";
      inst._opcode             = 0x24;
      inst._extended_opcode    = 0x21;

      inst._isMove             = false;
      inst._isCall             = false;
      inst._isNop              = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle      = 0;
      inst._mayHaveSideEffects = true;
      inst._latency            = 1;

      // handle our qualified predicate

      inst._qualifiedPredicate = new LIRRhsHolder();
      inst._qualifiedPredicate._lirRhs = qp;

      // set uses/defs/kills

      inst._uses = new LIRRhsHolder[]{
         inst._op0 /* branch */,
         inst._qualifiedPredicate 
      };
      inst._defs = _emptyLIRRhsHolder;
      inst._kills = _emptyLIRRhsHolder;

      // set usesBS

      if (qp != IA64RegFileInfo.IA64Register._p0)
         MachineRegister.noteTempInBitSet(qp, inst._usesBS);
      
      inst._usesBS.set(IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber);
      if (inst._op0 /* branch */._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0 /* branch */._lirRhs, inst._usesBS);

      // set my registers as used by this instruction

      if (inst._op0 /* branch */._lirRhs != null)  inst._op0 /* branch */._lirRhs.noteInstr(inst);

      // return the instruction
      return inst;
   }
        /**
         * Emits the result of make_br_ret_dptk through converter and returns the emitted object.
         */
        public static final LIRInstr emit_br_ret_dptk(final MachineRegister qp, final MachineRegister op0 /* branch */, final GenericMIR2LIRConverter converter) {
            LIRInstr instr = make_br_ret_dptk(qp, op0 /* branch */);
            converter.emit(instr);
      return instr;
   }
        

   /**
    * Same steps as make_br_ret_sptk, with opcode 0x34 = 0x4 + 0x30.
    */
   public static final LIRInstr make_br_ret_dpnt(final MachineRegister qp, final MachineRegister op0 /* branch */) {

      final IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, 44);

      // set instruction opcodes

      inst._mnemonic           = "br_ret_dpnt";
      inst._opcode             = 0x34;
      inst._extended_opcode    = 0x21;

      inst._isMove             = false;
      inst._isCall             = false;
      inst._isNop              = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle      = 0;
      inst._mayHaveSideEffects = true;
      inst._latency            = 1;

      // handle our qualified predicate

      inst._qualifiedPredicate = new LIRRhsHolder();
      inst._qualifiedPredicate._lirRhs = qp;

      // set uses/defs/kills

      inst._uses = new LIRRhsHolder[]{
         inst._op0 /* branch */,
         inst._qualifiedPredicate 
      };
      inst._defs = _emptyLIRRhsHolder;
      inst._kills = _emptyLIRRhsHolder;

      // set usesBS

      if (qp != IA64RegFileInfo.IA64Register._p0)
         MachineRegister.noteTempInBitSet(qp, inst._usesBS);
      
      inst._usesBS.set(IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber);
      if (inst._op0 /* branch */._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0 /* branch */._lirRhs, inst._usesBS);

      // set my registers as used by this instruction

      if (inst._op0 /* branch */._lirRhs != null)  inst._op0 /* branch */._lirRhs.noteInstr(inst);

      // return the instruction
      return inst;
   }
        /**
         * Emits the result of make_br_ret_dpnt through converter and returns the emitted object.
         */
        public static final LIRInstr emit_br_ret_dpnt(final MachineRegister qp, final MachineRegister op0 /* branch */, final GenericMIR2LIRConverter converter) {
            LIRInstr instr = make_br_ret_dpnt(qp, op0 /* branch */);
            converter.emit(instr);
      return instr;
   }
        

   /**
    * Same steps as make_br_ret_sptk, with opcode 0xc = 0x4 + 0x8.
    */
   public static final LIRInstr make_br_ret_sptk_many(final MachineRegister qp, final MachineRegister op0 /* branch */) {

      final IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, 44);

      // set instruction opcodes

      inst._mnemonic           = "br_ret_sptk_many";
      inst._opcode             = 0xc;
      inst._extended_opcode    = 0x21;

      inst._isMove             = false;
      inst._isCall             = false;
      inst._isNop              = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle      = 0;
      inst._mayHaveSideEffects = true;
      inst._latency            = 1;

      // handle our qualified predicate

      inst._qualifiedPredicate = new LIRRhsHolder();
      inst._qualifiedPredicate._lirRhs = qp;

      // set uses/defs/kills

      inst._uses = new LIRRhsHolder[]{
         inst._op0 /* branch */,
         inst._qualifiedPredicate 
      };
      inst._defs = _emptyLIRRhsHolder;
      inst._kills = _emptyLIRRhsHolder;

      // set usesBS

      if (qp != IA64RegFileInfo.IA64Register._p0)
         MachineRegister.noteTempInBitSet(qp, inst._usesBS);
      
      inst._usesBS.set(IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber);
      if (inst._op0 /* branch */._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0 /* branch */._lirRhs, inst._usesBS);

      // set my registers as used by this instruction

      if (inst._op0 /* branch */._lirRhs != null)  inst._op0 /* branch */._lirRhs.noteInstr(inst);

      // return the instruction
      return inst;
   }
        /**
         * Emits the result of make_br_ret_sptk_many through converter and returns the emitted
         * object.
         */
        public static final LIRInstr emit_br_ret_sptk_many(final MachineRegister qp, final MachineRegister op0 /* branch */, final GenericMIR2LIRConverter converter) {
            LIRInstr instr = make_br_ret_sptk_many(qp, op0 /* branch */);
            converter.emit(instr);
      return instr;
   }
        

   /**
    * Same steps as make_br_ret_sptk, with opcode 0x1c = 0x4 + 0x10 + 0x8.
    */
   public static final LIRInstr make_br_ret_spnt_many(final MachineRegister qp, final MachineRegister op0 /* branch */) {

      final IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, 44);

      // set instruction opcodes

      inst._mnemonic           = "br_ret_spnt_many";
      inst._opcode             = 0x1c;
      inst._extended_opcode    = 0x21;

      inst._isMove             = false;
      inst._isCall             = false;
      inst._isNop              = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle      = 0;
      inst._mayHaveSideEffects = true;
      inst._latency            = 1;

      // handle our qualified predicate

      inst._qualifiedPredicate = new LIRRhsHolder();
      inst._qualifiedPredicate._lirRhs = qp;

      // set uses/defs/kills

      inst._uses = new LIRRhsHolder[]{
         inst._op0 /* branch */,
         inst._qualifiedPredicate 
      };
      inst._defs = _emptyLIRRhsHolder;
      inst._kills = _emptyLIRRhsHolder;

      // set usesBS

      if (qp != IA64RegFileInfo.IA64Register._p0)
         MachineRegister.noteTempInBitSet(qp, inst._usesBS);
      
      inst._usesBS.set(IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber);
      if (inst._op0 /* branch */._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0 /* branch */._lirRhs, inst._usesBS);

      // set my registers as used by this instruction

      if (inst._op0 /* branch */._lirRhs != null)  inst._op0 /* branch */._lirRhs.noteInstr(inst);

      // return the instruction
      return inst;
   }
        /**
         * Emits the result of make_br_ret_spnt_many through converter and returns the emitted
         * object.
         */
        public static final LIRInstr emit_br_ret_spnt_many(final MachineRegister qp, final MachineRegister op0 /* branch */, final GenericMIR2LIRConverter converter) {
            LIRInstr instr = make_br_ret_spnt_many(qp, op0 /* branch */);
            converter.emit(instr);
      return instr;
   }
        

   /**
    * Same steps as make_br_ret_sptk, with opcode 0x2c = 0x4 + 0x20 + 0x8.
    */
   public static final LIRInstr make_br_ret_dptk_many(final MachineRegister qp, final MachineRegister op0 /* branch */) {

      final IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, 44);

      // set instruction opcodes

      inst._mnemonic           = "br_ret_dptk_many";
      inst._opcode             = 0x2c;
      inst._extended_opcode    = 0x21;

      inst._isMove             = false;
      inst._isCall             = false;
      inst._isNop              = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle      = 0;
      inst._mayHaveSideEffects = true;
      inst._latency            = 1;

      // handle our qualified predicate

      inst._qualifiedPredicate = new LIRRhsHolder();
      inst._qualifiedPredicate._lirRhs = qp;

      // set uses/defs/kills

      inst._uses = new LIRRhsHolder[]{
         inst._op0 /* branch */,
         inst._qualifiedPredicate 
      };
      inst._defs = _emptyLIRRhsHolder;
      inst._kills = _emptyLIRRhsHolder;

      // set usesBS

      if (qp != IA64RegFileInfo.IA64Register._p0)
         MachineRegister.noteTempInBitSet(qp, inst._usesBS);
      
      inst._usesBS.set(IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber);
      if (inst._op0 /* branch */._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0 /* branch */._lirRhs, inst._usesBS);

      // set my registers as used by this instruction

      if (inst._op0 /* branch */._lirRhs != null)  inst._op0 /* branch */._lirRhs.noteInstr(inst);

      // return the instruction
      return inst;
   }
        /**
         * Emits the result of make_br_ret_dptk_many through converter and returns the emitted
         * object.
         */
        public static final LIRInstr emit_br_ret_dptk_many(final MachineRegister qp, final MachineRegister op0 /* branch */, final GenericMIR2LIRConverter converter) {
            LIRInstr instr = make_br_ret_dptk_many(qp, op0 /* branch */);
            converter.emit(instr);
      return instr;
   }
        

   /**
    * Same steps as make_br_ret_sptk, with opcode 0x3c = 0x4 + 0x30 + 0x8.
    */
   public static final LIRInstr make_br_ret_dpnt_many(final MachineRegister qp, final MachineRegister op0 /* branch */) {

      final IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, 44);

      // set instruction opcodes

      inst._mnemonic           = "br_ret_dpnt_many";
      inst._opcode             = 0x3c;
      inst._extended_opcode    = 0x21;

      inst._isMove             = false;
      inst._isCall             = false;
      inst._isNop              = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle      = 0;
      inst._mayHaveSideEffects = true;
      inst._latency            = 1;

      // handle our qualified predicate

      inst._qualifiedPredicate = new LIRRhsHolder();
      inst._qualifiedPredicate._lirRhs = qp;

      // set uses/defs/kills

      inst._uses = new LIRRhsHolder[]{
         inst._op0 /* branch */,
         inst._qualifiedPredicate 
      };
      inst._defs = _emptyLIRRhsHolder;
      inst._kills = _emptyLIRRhsHolder;

      // set usesBS

      if (qp != IA64RegFileInfo.IA64Register._p0)
         MachineRegister.noteTempInBitSet(qp, inst._usesBS);
      
      inst._usesBS.set(IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber);
      if (inst._op0 /* branch */._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0 /* branch */._lirRhs, inst._usesBS);

      // set my registers as used by this instruction

      if (inst._op0 /* branch */._lirRhs != null)  inst._op0 /* branch */._lirRhs.noteInstr(inst);

      // return the instruction
      return inst;
   }
        /**
         * Emits the result of make_br_ret_dpnt_many through converter and returns the emitted
         * object.
         */
        public static final LIRInstr emit_br_ret_dpnt_many(final MachineRegister qp, final MachineRegister op0 /* branch */, final GenericMIR2LIRConverter converter) {
            LIRInstr instr = make_br_ret_dpnt_many(qp, op0 /* branch */);
            converter.emit(instr);
      return instr;
   }
        

   /**
    * Same steps as make_br_ret_sptk, with opcode 0x44 = 0x4 + 0x40.
    */
   public static final LIRInstr make_br_ret_sptk_clr(final MachineRegister qp, final MachineRegister op0 /* branch */) {

      final IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, 44);

      // set instruction opcodes

      inst._mnemonic           = "br_ret_sptk_clr";
      inst._opcode             = 0x44;
      inst._extended_opcode    = 0x21;

      inst._isMove             = false;
      inst._isCall             = false;
      inst._isNop              = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle      = 0;
      inst._mayHaveSideEffects = true;
      inst._latency            = 1;

      // handle our qualified predicate

      inst._qualifiedPredicate = new LIRRhsHolder();
      inst._qualifiedPredicate._lirRhs = qp;

      // set uses/defs/kills

      inst._uses = new LIRRhsHolder[]{
         inst._op0 /* branch */,
         inst._qualifiedPredicate 
      };
      inst._defs = _emptyLIRRhsHolder;
      inst._kills = _emptyLIRRhsHolder;

      // set usesBS

      if (qp != IA64RegFileInfo.IA64Register._p0)
         MachineRegister.noteTempInBitSet(qp, inst._usesBS);
      
      inst._usesBS.set(IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber);
      if (inst._op0 /* branch */._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0 /* branch */._lirRhs, inst._usesBS);

      // set my registers as used by this instruction

      if (inst._op0 /* branch */._lirRhs != null)  inst._op0 /* branch */._lirRhs.noteInstr(inst);

      // return the instruction
      return inst;
   }
        /**
         * Emits the result of make_br_ret_sptk_clr through converter and returns the emitted
         * object.
         */
        public static final LIRInstr emit_br_ret_sptk_clr(final MachineRegister qp, final MachineRegister op0 /* branch */, final GenericMIR2LIRConverter converter) {
            LIRInstr instr = make_br_ret_sptk_clr(qp, op0 /* branch */);
            converter.emit(instr);
      return instr;
   }
        

   /**
    * Same steps as make_br_ret_sptk, with opcode 0x54 = 0x4 + 0x10 + 0x40.
    */
   public static final LIRInstr make_br_ret_spnt_clr(final MachineRegister qp, final MachineRegister op0 /* branch */) {

      final IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, 44);

      // set instruction opcodes

      inst._mnemonic           = "br_ret_spnt_clr";
      inst._opcode             = 0x54;
      inst._extended_opcode    = 0x21;

      inst._isMove             = false;
      inst._isCall             = false;
      inst._isNop              = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle      = 0;
      inst._mayHaveSideEffects = true;
      inst._latency            = 1;

      // handle our qualified predicate

      inst._qualifiedPredicate = new LIRRhsHolder();
      inst._qualifiedPredicate._lirRhs = qp;

      // set uses/defs/kills

      inst._uses = new LIRRhsHolder[]{
         inst._op0 /* branch */,
         inst._qualifiedPredicate 
      };
      inst._defs = _emptyLIRRhsHolder;
      inst._kills = _emptyLIRRhsHolder;

      // set usesBS

      if (qp != IA64RegFileInfo.IA64Register._p0)
         MachineRegister.noteTempInBitSet(qp, inst._usesBS);
      
      inst._usesBS.set(IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber);
      if (inst._op0 /* branch */._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0 /* branch */._lirRhs, inst._usesBS);

      // set my registers as used by this instruction

      if (inst._op0 /* branch */._lirRhs != null)  inst._op0 /* branch */._lirRhs.noteInstr(inst);

      // return the instruction
      return inst;
   }
        /**
         * Emits the result of make_br_ret_spnt_clr through converter and returns the emitted
         * object.
         */
        public static final LIRInstr emit_br_ret_spnt_clr(final MachineRegister qp, final MachineRegister op0 /* branch */, final GenericMIR2LIRConverter converter) {
            LIRInstr instr = make_br_ret_spnt_clr(qp, op0 /* branch */);
            converter.emit(instr);
      return instr;
   }
        

   /**
    * Same steps as make_br_ret_sptk, with opcode 0x64 = 0x4 + 0x20 + 0x40.
    */
   public static final LIRInstr make_br_ret_dptk_clr(final MachineRegister qp, final MachineRegister op0 /* branch */) {

      final IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, 44);

      // set instruction opcodes

      inst._mnemonic           = "br_ret_dptk_clr";
      inst._opcode             = 0x64;
      inst._extended_opcode    = 0x21;

      inst._isMove             = false;
      inst._isCall             = false;
      inst._isNop              = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle      = 0;
      inst._mayHaveSideEffects = true;
      inst._latency            = 1;

      // handle our qualified predicate

      inst._qualifiedPredicate = new LIRRhsHolder();
      inst._qualifiedPredicate._lirRhs = qp;

      // set uses/defs/kills

      inst._uses = new LIRRhsHolder[]{
         inst._op0 /* branch */,
         inst._qualifiedPredicate 
      };
      inst._defs = _emptyLIRRhsHolder;
      inst._kills = _emptyLIRRhsHolder;

      // set usesBS

      if (qp != IA64RegFileInfo.IA64Register._p0)
         MachineRegister.noteTempInBitSet(qp, inst._usesBS);
      
      inst._usesBS.set(IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber);
      if (inst._op0 /* branch */._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0 /* branch */._lirRhs, inst._usesBS);

      // set my registers as used by this instruction

      if (inst._op0 /* branch */._lirRhs != null)  inst._op0 /* branch */._lirRhs.noteInstr(inst);

      // return the instruction
      return inst;
   }
        /**
         * Emits the result of make_br_ret_dptk_clr through converter and returns the emitted
         * object.
         */
        public static final LIRInstr emit_br_ret_dptk_clr(final MachineRegister qp, final MachineRegister op0 /* branch */, final GenericMIR2LIRConverter converter) {
            LIRInstr instr = make_br_ret_dptk_clr(qp, op0 /* branch */);
            converter.emit(instr);
      return instr;
   }
        

   /**
    * Same steps as make_br_ret_sptk, with opcode 0x74 = 0x4 + 0x30 + 0x40.
    */
   public static final LIRInstr make_br_ret_dpnt_clr(final MachineRegister qp, final MachineRegister op0 /* branch */) {

      final IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, 44);

      // set instruction opcodes

      inst._mnemonic           = "br_ret_dpnt_clr";
      inst._opcode             = 0x74;
      inst._extended_opcode    = 0x21;

      inst._isMove             = false;
      inst._isCall             = false;
      inst._isNop              = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle      = 0;
      inst._mayHaveSideEffects = true;
      inst._latency            = 1;

      // handle our qualified predicate

      inst._qualifiedPredicate = new LIRRhsHolder();
      inst._qualifiedPredicate._lirRhs = qp;

      // set uses/defs/kills

      inst._uses = new LIRRhsHolder[]{
         inst._op0 /* branch */,
         inst._qualifiedPredicate 
      };
      inst._defs = _emptyLIRRhsHolder;
      inst._kills = _emptyLIRRhsHolder;

      // set usesBS

      if (qp != IA64RegFileInfo.IA64Register._p0)
         MachineRegister.noteTempInBitSet(qp, inst._usesBS);
      
      inst._usesBS.set(IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber);
      if (inst._op0 /* branch */._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0 /* branch */._lirRhs, inst._usesBS);

      // set my registers as used by this instruction

      if (inst._op0 /* branch */._lirRhs != null)  inst._op0 /* branch */._lirRhs.noteInstr(inst);

      // return the instruction
      return inst;
   }
        /**
         * Emits the result of make_br_ret_dpnt_clr through converter and returns the emitted
         * object.
         */
        public static final LIRInstr emit_br_ret_dpnt_clr(final MachineRegister qp, final MachineRegister op0 /* branch */, final GenericMIR2LIRConverter converter) {
            LIRInstr instr = make_br_ret_dpnt_clr(qp, op0 /* branch */);
            converter.emit(instr);
      return instr;
   }
        

   /**
    * Same steps as make_br_ret_sptk, with opcode 0x4c = 0x4 + 0x8 + 0x40.
    */
   public static final LIRInstr make_br_ret_sptk_many_clr(final MachineRegister qp, final MachineRegister op0 /* branch */) {

      final IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, 44);

      // set instruction opcodes

      inst._mnemonic           = "br_ret_sptk_many_clr";
      inst._opcode             = 0x4c;
      inst._extended_opcode    = 0x21;

      inst._isMove             = false;
      inst._isCall             = false;
      inst._isNop              = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle      = 0;
      inst._mayHaveSideEffects = true;
      inst._latency            = 1;

      // handle our qualified predicate

      inst._qualifiedPredicate = new LIRRhsHolder();
      inst._qualifiedPredicate._lirRhs = qp;

      // set uses/defs/kills

      inst._uses = new LIRRhsHolder[]{
         inst._op0 /* branch */,
         inst._qualifiedPredicate 
      };
      inst._defs = _emptyLIRRhsHolder;
      inst._kills = _emptyLIRRhsHolder;

      // set usesBS

      if (qp != IA64RegFileInfo.IA64Register._p0)
         MachineRegister.noteTempInBitSet(qp, inst._usesBS);
      
      inst._usesBS.set(IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber);
      if (inst._op0 /* branch */._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0 /* branch */._lirRhs, inst._usesBS);

      // set my registers as used by this instruction

      if (inst._op0 /* branch */._lirRhs != null)  inst._op0 /* branch */._lirRhs.noteInstr(inst);

      // return the instruction
      return inst;
   }
        /**
         * Emits the result of make_br_ret_sptk_many_clr through converter and returns the emitted
         * object.
         */
        public static final LIRInstr emit_br_ret_sptk_many_clr(final MachineRegister qp, final MachineRegister op0 /* branch */, final GenericMIR2LIRConverter converter) {
            LIRInstr instr = make_br_ret_sptk_many_clr(qp, op0 /* branch */);
            converter.emit(instr);
      return instr;
   }
        

        /**
         * Builds with make_br_ret_spnt_many_clr, emits through converter, and returns the emitted
         * object.
         */
        public static final LIRInstr emit_br_ret_spnt_many_clr(final MachineRegister qp, final MachineRegister op0 /* branch */, final GenericMIR2LIRConverter converter) {
            LIRInstr instr = make_br_ret_spnt_many_clr(qp, op0 /* branch */);
            converter.emit(instr);
      return instr;
   }
   
}
