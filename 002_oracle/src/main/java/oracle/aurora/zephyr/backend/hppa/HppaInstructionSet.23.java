package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;

// Factory and emitter methods for HPPA LIR instructions.
public class HppaInstructionSet
{
    /**
     * One shared zero-length array stands for every empty uses, defs or kills list. Being empty,
     * it cannot be altered through any instruction that holds it.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder  = new LIRRhsHolder[0];

    /**
     * Builds, but does not emit, the or64NEQ instruction. It reads operand0 and operand1 and
     * writes operand2.
     */
    public static final LIRInstr
      make_or64NEQ(MachineRegister operand0, MachineRegister operand1, MachineRegister operand2)
        {
          HppaBaseLIRInstr instr
            = new HppaBaseLIRInstr(
                operand0, operand1, operand2, 70);

          instr._mnemonic          = "or64NEQ";
          instr._opcode            = 2;
          instr._extended_opcode   = 403;
          instr._isMove            = false;
          instr._isCall            = false;
          instr._isNop             = false;
          instr._nullifyForwardOnly         = false;
          instr._nullifyToggle              = 0;

          // All or64 variants here are marked as possibly having side effects and share one
          // control-flow descriptor value. Only the mnemonic and _extended_opcode tell them apart,
          // so all other settings must stay identical across them.
          instr._mayHaveSideEffects = true;
          instr._latency            = 1;
          instr._lowLevelCFDescriptor     =  -1610612736;

          // Operands 0 and 1 are read and operand 2 is written. These lists and the bit sets
          // filled below describe the same reads and writes, so a change to one must be matched in
          // the other.
          instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1 };
          instr._defs = new LIRRhsHolder[] { instr._op2 };
          instr._kills = _emptyLIRRhsHolder;

          // A null _lirRhs means the slot holds nothing, and it is skipped. The casts cannot fail
          // because all three operands arrive as MachineRegister.
          if ( instr._op0._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op0._lirRhs,
                                instr._usesBS
                              );
          if ( instr._op1._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op1._lirRhs,
                                instr._usesBS
                              );
          if ( instr._op2._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op2._lirRhs,
                                instr._defsBS
                              );
          // Each non-null operand records this instruction. This step comes last, after every
          // field and bit set of the instruction has been filled in.
          if ( instr._op0._lirRhs != null ) instr._op0._lirRhs.noteInstr(instr);
          if ( instr._op1._lirRhs != null ) instr._op1._lirRhs.noteInstr(instr);
          if ( instr._op2._lirRhs != null ) instr._op2._lirRhs.noteInstr(instr);

          return instr;
        }

    /**
     * Builds, but does not emit, or64GEQ. It has the same operand roles and settings as
     * make_or64NEQ except for the mnemonic and extended opcode.
     */
    public static final LIRInstr
      make_or64GEQ(MachineRegister operand0, MachineRegister operand1, MachineRegister operand2)
        {
          HppaBaseLIRInstr instr
            = new HppaBaseLIRInstr(
                operand0, operand1, operand2, 70);

          instr._mnemonic          = "or64GEQ";
          instr._opcode            = 2;
          instr._extended_opcode   = 659;
          instr._isMove            = false;
          instr._isCall            = false;
          instr._isNop             = false;
          instr._nullifyForwardOnly         = false;
          instr._nullifyToggle              = 0;

          instr._mayHaveSideEffects = true;
          instr._latency            = 1;
          instr._lowLevelCFDescriptor     =  -1610612736;

          instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1 };
          instr._defs = new LIRRhsHolder[] { instr._op2 };
          instr._kills = _emptyLIRRhsHolder;

          if ( instr._op0._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op0._lirRhs,
                                instr._usesBS
                              );
          if ( instr._op1._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op1._lirRhs,
                                instr._usesBS
                              );
          if ( instr._op2._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op2._lirRhs,
                                instr._defsBS
                              );
          if ( instr._op0._lirRhs != null ) instr._op0._lirRhs.noteInstr(instr);
          if ( instr._op1._lirRhs != null ) instr._op1._lirRhs.noteInstr(instr);
          if ( instr._op2._lirRhs != null ) instr._op2._lirRhs.noteInstr(instr);

          return instr;
        }

    /**
     * Builds the instruction with make_or64GEQ and appends it through the converter. The same
     * object is returned so the caller can still refer to it after emission.
     */
    public static final LIRInstr
      emit_or64GEQ(
        MachineRegister operand0,
        MachineRegister operand1,
        MachineRegister operand2,
        GenericMIR2LIRConverter converter)
        {
            LIRInstr instr = make_or64GEQ(
                                operand0, operand1, operand2
                            );
            converter.emit(instr);
            return instr;
        }

    /**
     * Builds, but does not emit, or64G. It has the same operand roles and settings as make_or64NEQ
     * except for the mnemonic and extended opcode.
     */
    public static final LIRInstr
      make_or64G(MachineRegister operand0, MachineRegister operand1, MachineRegister operand2)
        {
          HppaBaseLIRInstr instr
            = new HppaBaseLIRInstr(
                operand0, operand1, operand2, 70);

          instr._mnemonic          = "or64G";
          instr._opcode            = 2;
          instr._extended_opcode   = 915;
          instr._isMove            = false;
          instr._isCall            = false;
          instr._isNop             = false;
          instr._nullifyForwardOnly         = false;
          instr._nullifyToggle              = 0;

          instr._mayHaveSideEffects = true;
          instr._latency            = 1;
          instr._lowLevelCFDescriptor     =  -1610612736;

          instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1 };
          instr._defs = new LIRRhsHolder[] { instr._op2 };
          instr._kills = _emptyLIRRhsHolder;

          if ( instr._op0._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op0._lirRhs,
                                instr._usesBS
                              );
          if ( instr._op1._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op1._lirRhs,
                                instr._usesBS
                              );
          if ( instr._op2._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op2._lirRhs,
                                instr._defsBS
                              );
          if ( instr._op0._lirRhs != null ) instr._op0._lirRhs.noteInstr(instr);
          if ( instr._op1._lirRhs != null ) instr._op1._lirRhs.noteInstr(instr);
          if ( instr._op2._lirRhs != null ) instr._op2._lirRhs.noteInstr(instr);

          return instr;
        }

    /**
     * Builds with make_or64G, appends through the converter and returns the emitted instruction.
     */
    public static final LIRInstr
      emit_or64G(
        MachineRegister operand0,
        MachineRegister operand1,
        MachineRegister operand2,
        GenericMIR2LIRConverter converter)
        {
            LIRInstr instr = make_or64G(
                                operand0, operand1, operand2
                            );
            converter.emit(instr);
            return instr;
        }

    /**
     * Builds, but does not emit, or64EV. It has the same operand roles and settings as
     * make_or64NEQ except for the mnemonic and extended opcode.
     */
    public static final LIRInstr
      make_or64EV(MachineRegister operand0, MachineRegister operand1, MachineRegister operand2)
        {
          HppaBaseLIRInstr instr
            = new HppaBaseLIRInstr(
                operand0, operand1, operand2, 70);

          instr._mnemonic          = "or64EV";
          instr._opcode            = 2;
          instr._extended_opcode   = 1939;
          instr._isMove            = false;
          instr._isCall            = false;
          instr._isNop             = false;
          instr._nullifyForwardOnly         = false;
          instr._nullifyToggle              = 0;

          instr._mayHaveSideEffects = true;
          instr._latency            = 1;
          instr._lowLevelCFDescriptor     =  -1610612736;

          instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1 };
          instr._defs = new LIRRhsHolder[] { instr._op2 };
          instr._kills = _emptyLIRRhsHolder;

          if ( instr._op0._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op0._lirRhs,
                                instr._usesBS
                              );
          if ( instr._op1._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op1._lirRhs,
                                instr._usesBS
                              );
          if ( instr._op2._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op2._lirRhs,
                                instr._defsBS
                              );
          if ( instr._op0._lirRhs != null ) instr._op0._lirRhs.noteInstr(instr);
          if ( instr._op1._lirRhs != null ) instr._op1._lirRhs.noteInstr(instr);
          if ( instr._op2._lirRhs != null ) instr._op2._lirRhs.noteInstr(instr);

          return instr;
        }

    /**
     * Builds with make_or64EV, appends through the converter and returns the emitted instruction.
     */
    public static final LIRInstr
      emit_or64EV(
        MachineRegister operand0,
        MachineRegister operand1,
        MachineRegister operand2,
        GenericMIR2LIRConverter converter)
        {
            LIRInstr instr = make_or64EV(
                                operand0, operand1, operand2
                            );
            converter.emit(instr);
            return instr;
        }

    /**
     * Builds a nop with make_nop, appends it through the converter and returns it.
     */
    public static final LIRInstr
      emit_nop(GenericMIR2LIRConverter converter)
        {
            LIRInstr instr = make_nop(
                            );
            converter.emit(instr);
            return instr;
        }

    /**
     * Builds a nop whose three operand slots all hold _gr0. The uses, defs and kills lists are
     * empty and no bit set is touched, so _gr0 is never recorded as read or written, though it is
     * still told of this instruction below.
     */
    public static final LIRInstr
      make_nop()
        {
          HppaBaseLIRInstr instr
            = new HppaBaseLIRInstr(
                HppaRegFileInfo.HppaRegister._gr0, HppaRegFileInfo.HppaRegister._gr0,
                HppaRegFileInfo.HppaRegister._gr0, 70);

          instr._mnemonic          = "nop";
          instr._opcode            = 2;
          instr._extended_opcode   = 18;
          instr._isMove            = false;
          instr._isCall            = false;
          instr._isNop             = true;
          instr._nullifyForwardOnly         = false;
          instr._nullifyToggle              = 0;

          // A nop reports no side effects and gets no control-flow descriptor, unlike the
          // conditional forms.
          instr._mayHaveSideEffects = false;
          instr._latency            = 1;

          instr._uses = _emptyLIRRhsHolder;
          instr._defs = _emptyLIRRhsHolder;
          instr._kills = _emptyLIRRhsHolder;

          if ( instr._op0._lirRhs != null ) instr._op0._lirRhs.noteInstr(instr);
          if ( instr._op1._lirRhs != null ) instr._op1._lirRhs.noteInstr(instr);
          if ( instr._op2._lirRhs != null ) instr._op2._lirRhs.noteInstr(instr);

          return instr;
        }

    public static final LIRInstr
      emit_pdc(MemoryLocation a_memoryLocation_, GenericMIR2LIRConverter converter)
        {
            // The location is first passed through the converter's addressing-mode check, and the
            // location it returns replaces the argument. make_pdc therefore builds from the
            // adjusted form, never from the location the caller passed in.
            a_memoryLocation_ = converter.ensureMemoryAddressingMode(
                                    null, a_memoryLocation_,
                                    2,
                                    32, 0, false
                                );
            LIRInstr instr = make_pdc(
                                a_memoryLocation_
                            );
            converter.emit(instr);
            return instr;
        }

    /**
     * Builds a pdc on one memory operand. Unlike emit_pdc, this method does not adjust the
     * addressing mode of the location it is given.
     */
    public static final LIRInstr
      make_pdc(MemoryLocation a_memoryLocation_)
        {
          HppaBaseLIRInstr instr
            = new HppaBaseLIRInstr(
                a_memoryLocation_, 26);

          instr._mnemonic          = "pdc";
          instr._opcode            = 1;
          instr._extended_opcode   = -1;
          instr._isMove            = false;
          instr._isCall            = false;
          instr._isNop             = false;
          instr._nullifyForwardOnly         = false;
          instr._nullifyToggle              = 0;

          instr._mayHaveSideEffects = false;
          instr._latency            = 1;

          // pdc defines and kills nothing; its single operand is only read.
          instr._uses = new LIRRhsHolder[] { instr._op0 };
          instr._defs = _emptyLIRRhsHolder;
          instr._kills = _emptyLIRRhsHolder;

          if ( instr._op0._lirRhs != null ) instr._op0._lirRhs.noteInstr(instr);

          //  _op0 : mem
          MemoryLocation mem_0 = (MemoryLocation) instr._op0._lirRhs;

          // Only a stack-frame location sets _stack_frame_p. Any other location leaves the field
          // at the value the constructor gave it.
          if ( mem_0.isStackFrame() )
            instr._stack_frame_p = true;
          instr._memRef = mem_0;

          // The memory operand itself is listed in _uses, but the uses bit set records the
          // registers it reads. The base goes in when there is one, and the index only for an
          // indexed location. A null base is allowed and adds nothing.
          final MachineRegister base_ = mem_0.register();
          if ( base_ != null )
            MachineRegister.noteTempInBitSet (
                                base_,
                                instr._usesBS
                              );
          if ( mem_0.isIndexed() )
            MachineRegister.noteTempInBitSet (
                                mem_0.indexRegister(),
                                instr._usesBS
                              );

          return instr;
        }

    /**
     * Builds with make_shladd, appends through the converter and returns the emitted instruction.
     */
    public static final LIRInstr
      emit_shladd(MachineRegister operand0, MIRConstant immediate_, MachineRegister operand1, MachineRegister operand2, GenericMIR2LIRConverter converter)
        {
            LIRInstr instr = make_shladd(
                                operand0, immediate_, operand1, operand2
                            );
            converter.emit(instr);
            return instr;
        }

    public static final LIRInstr
      make_shladd(MachineRegister operand0, MIRConstant immediate_, MachineRegister operand1, MachineRegister operand2)
        {
          HppaBaseLIRInstr instr
            = new HppaBaseLIRInstr(
                operand0, immediate_, operand1, operand2, 24);

          instr._mnemonic          = "shladd";
          instr._opcode            = 1;
          instr._extended_opcode   = 0;
          instr._isMove            = false;
          instr._isCall            = false;
          instr._isNop             = false;
          instr._nullifyForwardOnly         = false;
          instr._nullifyToggle              = 0;

          instr._mayHaveSideEffects = false;
          instr._latency            = 1;

          instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op2 };
          instr._defs = new LIRRhsHolder[] { instr._op3 };
          instr._kills = _emptyLIRRhsHolder;

          // Operand 1 is the shift constant. It is still listed in _uses and is told of this
          // instruction below. It is not a register, so only operands 0 and 2 go into the uses bit
          // set and operand 3 into the defs bit set.
          if ( instr._op0._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op0._lirRhs,
                                instr._usesBS
                              );
          if ( instr._op2._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op2._lirRhs,
                                instr._usesBS
                              );
          if ( instr._op3._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op3._lirRhs,
                                instr._defsBS
                              );
          if ( instr._op0._lirRhs != null ) instr._op0._lirRhs.noteInstr(instr);
          if ( instr._op1._lirRhs != null ) instr._op1._lirRhs.noteInstr(instr);
          if ( instr._op2._lirRhs != null ) instr._op2._lirRhs.noteInstr(instr);
          if ( instr._op3._lirRhs != null ) instr._op3._lirRhs.noteInstr(instr);

          return instr;
        }

    /**
     * Builds with make_shladdl, appends through the converter and returns the emitted instruction.
     */
    public static final LIRInstr
      emit_shladdl(MachineRegister operand0, MIRConstant immediate_, MachineRegister operand1, MachineRegister operand2, GenericMIR2LIRConverter converter)
        {
            LIRInstr instr = make_shladdl(
                                operand0, immediate_, operand1, operand2
                            );
            converter.emit(instr);
            return instr;
        }

    public static final LIRInstr
      make_shladdl(MachineRegister operand0, MIRConstant immediate_, MachineRegister operand1, MachineRegister operand2)
        {
          HppaBaseLIRInstr instr
            = new HppaBaseLIRInstr(
                operand0, immediate_, operand1, operand2, 24);

          // shladdl is set up the same way as shladd except for the mnemonic and an _opcode of 2
          // instead of 1.
          instr._mnemonic          = "shladdl";
          instr._opcode            = 2;
          instr._extended_opcode   = 0;
          instr._isMove            = false;
          instr._isCall            = false;
          instr._isNop             = false;
          instr._nullifyForwardOnly         = false;
          instr._nullifyToggle              = 0;

          instr._mayHaveSideEffects = false;
          instr._latency            = 1;

          instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op2 };
          instr._defs = new LIRRhsHolder[] { instr._op3 };
          instr._kills = _emptyLIRRhsHolder;

          // As in make_shladd, the constant in operand 1 stays out of the register bit sets while
          // still appearing in _uses.
          if ( instr._op0._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op0._lirRhs,
                                instr._usesBS
                              );
          if ( instr._op2._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op2._lirRhs,
                                instr._usesBS
                              );
          if ( instr._op3._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op3._lirRhs,
                                instr._defsBS
                              );
          if ( instr._op0._lirRhs != null ) instr._op0._lirRhs.noteInstr(instr);
          if ( instr._op1._lirRhs != null ) instr._op1._lirRhs.noteInstr(instr);
          if ( instr._op2._lirRhs != null ) instr._op2._lirRhs.noteInstr(instr);
          if ( instr._op3._lirRhs != null ) instr._op3._lirRhs.noteInstr(instr);

          return instr;
        }

    /**
     * Builds with make_shladdeq, appends through the converter and returns the emitted
     * instruction.
     */
    public static final LIRInstr
      emit_shladdeq(MachineRegister operand0, MIRConstant immediate_, MachineRegister operand1, MachineRegister operand2, GenericMIR2LIRConverter converter)
        {
            LIRInstr instr = make_shladdeq(
                                operand0, immediate_, operand1, operand2
                            );
            converter.emit(instr);
            return instr;
        }

    public static final LIRInstr
      make_shladdeq(MachineRegister operand0, MIRConstant immediate_, MachineRegister operand1, MachineRegister operand2)
        {
          HppaBaseLIRInstr instr
            = new HppaBaseLIRInstr(
                operand0, immediate_, operand1, operand2, 24);

          instr._mnemonic          = "shladdeq";
          instr._opcode            = 1;
          instr._extended_opcode   = 1;
          instr._isMove            = false;
          instr._isCall            = false;
          instr._isNop             = false;
          instr._nullifyForwardOnly         = false;
          instr._nullifyToggle              = 0;

          // This conditional form is flagged as possibly having side effects and gets the same
          // control-flow descriptor as the or64 forms. Plain shladd and shladdl leave the
          // descriptor unset and report no side effects.
          instr._mayHaveSideEffects = true;
          instr._latency            = 1;
          instr._lowLevelCFDescriptor     =  -1610612736;

          instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op2 };
          instr._defs = new LIRRhsHolder[] { instr._op3 };
          instr._kills = _emptyLIRRhsHolder;

          // As in make_shladd, the constant in operand 1 stays out of the register bit sets while
          // still appearing in _uses.
          if ( instr._op0._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op0._lirRhs,
                                instr._usesBS
                              );
          if ( instr._op2._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op2._lirRhs,
                                instr._usesBS
                              );
          if ( instr._op3._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op3._lirRhs,
                                instr._defsBS
                              );
          if ( instr._op0._lirRhs != null ) instr._op0._lirRhs.noteInstr(instr);
          if ( instr._op1._lirRhs != null ) instr._op1._lirRhs.noteInstr(instr);
          if ( instr._op2._lirRhs != null ) instr._op2._lirRhs.noteInstr(instr);
          if ( instr._op3._lirRhs != null ) instr._op3._lirRhs.noteInstr(instr);

          return instr;
        }

    /**
     * Builds with make_shrpd, appends through the converter and returns the emitted instruction.
     */
    public static final LIRInstr
      emit_shrpd(MachineRegister operand0, MachineRegister operand1, LIRRhs immediate_, MachineRegister operand2, GenericMIR2LIRConverter converter)
        {
            LIRInstr instr = make_shrpd(
                                operand0, operand1, immediate_, operand2
                            );
            converter.emit(instr);
            return instr;
        }

    /**
     * Builds shrpd, which reads operands 0 and 1 and the shift amount and writes operand2. The
     * shift amount is typed LIRRhs, so it need not be a register; only a register shift amount
     * reaches the uses bit set.
     */
    public static final LIRInstr
      make_shrpd(MachineRegister operand0, MachineRegister operand1, LIRRhs immediate_, MachineRegister operand2)
        {
          HppaBaseLIRInstr instr
            = new HppaBaseLIRInstr(
                operand0, operand1, immediate_, operand2, 23);

          instr._mnemonic          = "shrpd";
          instr._opcode            = 0;
          instr._extended_opcode   = 1;
          instr._isMove            = false;
          instr._isCall            = false;
          instr._isNop             = false;
          instr._nullifyForwardOnly         = false;
          instr._nullifyToggle              = 0;

          instr._mayHaveSideEffects = false;
          instr._latency            = 1;

          instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op2 };
          instr._defs = new LIRRhsHolder[] { instr._op3 };
          instr._kills = _emptyLIRRhsHolder;

          if ( instr._op0._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op0._lirRhs,
                                instr._usesBS
                              );
          if ( instr._op1._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op1._lirRhs,
                                instr._usesBS
                              );
          // the shift amount may be an immediate instead of a register
          if (   instr._op2._lirRhs != null
              && instr._op2._lirRhs.isRegister() ) {
            MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op2._lirRhs,
                                instr._usesBS
                              );
          }
          if ( instr._op3._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op3._lirRhs,
                                instr._defsBS
                              );
          if ( instr._op0._lirRhs != null ) instr._op0._lirRhs.noteInstr(instr);
          if ( instr._op1._lirRhs != null ) instr._op1._lirRhs.noteInstr(instr);
          if ( instr._op2._lirRhs != null ) instr._op2._lirRhs.noteInstr(instr);
          if ( instr._op3._lirRhs != null ) instr._op3._lirRhs.noteInstr(instr);

          return instr;
        }

    /**
     * Builds with make_shrpdEQ, appends through the converter and returns the emitted instruction.
     */
    public static final LIRInstr
      emit_shrpdEQ(MachineRegister operand0, MachineRegister operand1, LIRRhs immediate_, MachineRegister operand2, GenericMIR2LIRConverter converter)
        {
            LIRInstr instr = make_shrpdEQ(
                                operand0, operand1, immediate_, operand2
                            );
            converter.emit(instr);
            return instr;
        }

    /**
     * Builds shrpdEQ with the same operand layout and bit-set handling as make_shrpd.
     */
    public static final LIRInstr
      make_shrpdEQ(MachineRegister operand0, MachineRegister operand1, LIRRhs immediate_, MachineRegister operand2)
        {
          HppaBaseLIRInstr instr
            = new HppaBaseLIRInstr(
                operand0, operand1, immediate_, operand2, 23);

          instr._mnemonic          = "shrpdEQ";
          instr._opcode            = 1;
          instr._extended_opcode   = 1;
          instr._isMove            = false;
          instr._isCall            = false;
          instr._isNop             = false;
          instr._nullifyForwardOnly         = false;
          instr._nullifyToggle              = 0;

          // Unlike plain shrpd, this form is flagged as possibly having side effects and carries
          // the shared control-flow descriptor. It also uses _opcode 1 where shrpd uses 0.
          instr._mayHaveSideEffects = true;
          instr._latency            = 1;
          instr._lowLevelCFDescriptor     =  -1610612736;

          instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op2 };
          instr._defs = new LIRRhsHolder[] { instr._op3 };
          instr._kills = _emptyLIRRhsHolder;

          if ( instr._op0._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op0._lirRhs,
                                instr._usesBS
                              );
          if ( instr._op1._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op1._lirRhs,
                                instr._usesBS
                              );
          // the shift amount may be an immediate instead of a register
          if (   instr._op2._lirRhs != null
              && instr._op2._lirRhs.isRegister() ) {
            MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op2._lirRhs,
                                instr._usesBS
                              );
          }
          if ( instr._op3._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op3._lirRhs,
                                instr._defsBS
                              );
          if ( instr._op0._lirRhs != null ) instr._op0._lirRhs.noteInstr(instr);
          if ( instr._op1._lirRhs != null ) instr._op1._lirRhs.noteInstr(instr);
          if ( instr._op2._lirRhs != null ) instr._op2._lirRhs.noteInstr(instr);
          if ( instr._op3._lirRhs != null ) instr._op3._lirRhs.noteInstr(instr);

          return instr;
        }

    /**
     * Builds with make_shrpdNEQ, appends through the converter and returns the emitted
     * instruction.
     */
    public static final LIRInstr
      emit_shrpdNEQ(MachineRegister operand0, MachineRegister operand1, LIRRhs immediate_, MachineRegister operand2, GenericMIR2LIRConverter converter)
        {
            LIRInstr instr = make_shrpdNEQ(
                                operand0, operand1, immediate_, operand2
                            );
            converter.emit(instr);
            return instr;
        }

}
