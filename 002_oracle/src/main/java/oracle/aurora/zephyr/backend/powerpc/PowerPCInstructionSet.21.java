package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Static factories for PowerPC LIR instructions. Each make_ method builds one instruction and
 * fills in its use, def and kill holders plus the matching register bit sets. Each emit_ method
 * builds one, hands it to the converter and returns it, so callers can keep a handle on what was
 * emitted.
 */
public class PowerPCInstructionSet {

    /**
     * One shared zero-length array stands in for every empty use, def or kill list, so no
     * per-instruction allocation is needed for them.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    //
    // Loads
    //

    // load fp double-word
    public static final LIRInstr make_lfd(final MachineRegister reg, MemoryLocation mem)
    {
        PowerPCBaseLIRInstr i;

        //  op0 = freg
        //  op1 = mem : d , a

        i = new PowerPCBaseLIRInstr(reg, mem,
                                    7);

        i._mnemonic = "lfd";
        i._opcode = 50;
        i._extended_opcode = -1;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;
        i._latency = 6; // assumes cache hit

        // The memory operand is the single use holder, and the address registers inside it reach
        // _usesBS only through the code further down.
        i._uses = new LIRRhsHolder[] {i._op1};
        i._defs = new LIRRhsHolder[] {i._op0};
        i._kills = _emptyLIRRhsHolder;

        if (i._op0._lirRhs != null) { // == don't bother looking at _op1._lirRhs
            MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs,
                                             i._defsBS);
        }
        // Each operand that holds a value records this instruction through noteInstr; a null
        // operand is skipped.
        if (i._op0._lirRhs != null) {
          i._op0._lirRhs.noteInstr(i);
        }
        if (i._op1._lirRhs != null) {
          i._op1._lirRhs.noteInstr(i);
        }

        // op1 must hold a MemoryLocation. The cast throws ClassCastException for anything else,
        // and a null op1 value makes isStackFrame throw NullPointerException.
        MemoryLocation memLoc = ((MemoryLocation) i._op1._lirRhs);

        // _stack_frame_p is only ever set to true here; a non-stack location leaves it untouched.
        if (memLoc.isStackFrame()) {
            i._stack_frame_p = true;
        }

        i._memRef = memLoc;

        // The address registers are read, not written, so they go into _usesBS. A location without
        // a base register adds nothing here.
        MachineRegister base = memLoc.register();
        if (base != null) {
            MachineRegister.noteTempInBitSet(base, i._usesBS);
        }
        // The index register is noted only for indexed locations, so a displacement-only address
        // adds just the base.
        if (memLoc.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc.indexRegister(),
                                             i._usesBS);
        }
        return i;
    }

    public static final LIRInstr emit_lfd(MachineRegister reg,
                                          MemoryLocation mem,
                                          GenericMIR2LIRConverter cvt)
    {
        // The converter may hand back a different MemoryLocation. The reassigned mem is what
        // make_lfd is built on, so the instruction never sees the unconverted address.
        mem = cvt.ensureMemoryAddressingMode(null,
                                             mem,
                                             3,
                                             16,
                                             0,
                                             false);

        LIRInstr instr = make_lfd(reg, mem);
        cvt.emit(instr);
        return instr;
    }

    public static final LIRInstr emit_lfdx(MachineRegister reg,
                                           MemoryLocation mem,
                                           GenericMIR2LIRConverter cvt)
    {
        // Same addressing constraints as emit_lfd; make_lfdx receives the converted location.
        mem = cvt.ensureMemoryAddressingMode(null,
                                             mem,
                                             3,
                                             16,
                                             0,
                                             false);

        LIRInstr instr = make_lfdx(reg, mem);
        cvt.emit(instr);
        return instr;
    }

    public static final LIRInstr make_mtxer(final MachineRegister reg)
    {
        PowerPCBaseLIRInstr i;

        i = new PowerPCBaseLIRInstr(reg, 20);

        i._mnemonic = "mtxer";
        i._opcode = 31;
        i._extended_opcode = 66470;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;
        i._latency = 3;

        i._uses = new LIRRhsHolder[] {i._op0};
        i._defs = _emptyLIRRhsHolder;
        i._kills = _emptyLIRRhsHolder;

        // mtxer reads only op0, yet the ov, so and ca bits are set in _defsBS below. That way
        // bit-set users see those registers as written, even though _defs stays empty.
        if (i._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs,
                                             i._usesBS);
        }
        // implicit RegRefs
        i._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ov._uniqueRegNumber);
        i._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);
        i._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ca._uniqueRegNumber);

        if (i._op0._lirRhs != null) {
          i._op0._lirRhs.noteInstr(i);
        }
        return i;
    }


    /**
     * Register-only form: no addressing conversion is needed, so the instruction is built and
     * emitted directly.
     */
    public static final LIRInstr emit_mtlr(MachineRegister reg,
                                           GenericMIR2LIRConverter cvt)
    {
        LIRInstr instr = make_mtlr(reg);
        cvt.emit(instr);
        return instr;
    }

    public static final LIRInstr make_mtlr(final MachineRegister reg)
    {
        PowerPCBaseLIRInstr i;

        i = new PowerPCBaseLIRInstr(reg, 20);

        i._mnemonic = "mtlr";
        i._opcode = 31;
        i._extended_opcode = 525222;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;
        i._latency = 3;

        i._uses = new LIRRhsHolder[] {i._op0};
        i._defs = _emptyLIRRhsHolder;
        i._kills = _emptyLIRRhsHolder;

        // No explicit def exists here; the write to lr is recorded only through the implicit bit
        // in _defsBS below.
        if (i._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs,
                                             i._usesBS);
        }
        // implicit RegRefs
        i._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._lr._uniqueRegNumber);

        if (i._op0._lirRhs != null) {
          i._op0._lirRhs.noteInstr(i);
        }
        return i;
    }

    public static final LIRInstr emit_mtctr(MachineRegister reg,
                                           GenericMIR2LIRConverter cvt)
    {
        LIRInstr instr = make_mtctr(reg);
        cvt.emit(instr);
        return instr;
    }

    public static final LIRInstr make_mtctr(final MachineRegister reg)
    {
        PowerPCBaseLIRInstr i;

        i = new PowerPCBaseLIRInstr(reg, 20);

        i._mnemonic = "mtctr";
        i._opcode = 31;
        i._extended_opcode = 590758;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;
        i._latency = 3;

        i._uses = new LIRRhsHolder[] {i._op0};
        i._defs = _emptyLIRRhsHolder;
        i._kills = _emptyLIRRhsHolder;

        // No explicit def exists here; the write to ctr is recorded only through the implicit bit
        // in _defsBS below.
        if (i._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs,
                                             i._usesBS);
        }
        // implicit RegRefs
        i._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ctr._uniqueRegNumber);

        if (i._op0._lirRhs != null) {
          i._op0._lirRhs.noteInstr(i);
        }
        return i;
    }

    public static final LIRInstr emit_mfxer(MachineRegister reg,
                                            GenericMIR2LIRConverter cvt)
    {
        LIRInstr instr = make_mfxer(reg);
        cvt.emit(instr);
        return instr;
    }

    public static final LIRInstr make_mfxer(final MachineRegister reg)
    {
        PowerPCBaseLIRInstr i;

        i = new PowerPCBaseLIRInstr(reg, 20);

        i._mnemonic = "mfxer";
        i._opcode = 31;
        i._extended_opcode = 66214;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;
        i._latency = 8;

        i._uses = _emptyLIRRhsHolder;
        // mfxer's only explicit operand is the target register it defines, so _uses is empty.
        i._defs = new LIRRhsHolder[] {i._op0};
        i._kills = _emptyLIRRhsHolder;

        if (i._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs,
                                             i._defsBS);
        }
        if (i._op0._lirRhs != null) {
          i._op0._lirRhs.noteInstr(i);
        }
        return i;
    }

    public static final LIRInstr emit_mflr(MachineRegister reg,
                                           GenericMIR2LIRConverter cvt)
    {
        LIRInstr instr = make_mflr(reg);
        cvt.emit(instr);
        return instr;
    }

    public static final LIRInstr make_mflr(final MachineRegister reg)
    {
        PowerPCBaseLIRInstr i;

        i = new PowerPCBaseLIRInstr(reg, 20);

        i._mnemonic = "mflr";
        i._opcode = 31;
        i._extended_opcode = 524966;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;
        i._latency = 3;

        // mflr has no explicit use. Its read of lr is recorded only in _usesBS below, so _uses
        // stays empty.
        i._uses = _emptyLIRRhsHolder;
        i._defs = new LIRRhsHolder[] {i._op0};
        i._kills = _emptyLIRRhsHolder;

        // implicit RegRefs
        i._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._lr._uniqueRegNumber);

        if (i._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs,
                                             i._defsBS);
        }
        if (i._op0._lirRhs != null) {
          i._op0._lirRhs.noteInstr(i);
        }
        return i;
    }

    public static final LIRInstr emit_mfctr(MachineRegister reg,
                                            GenericMIR2LIRConverter cvt)
    {
        LIRInstr instr = make_mfctr(reg);
        cvt.emit(instr);
        return instr;
    }

    public static final LIRInstr make_mfctr(final MachineRegister reg)
    {
        PowerPCBaseLIRInstr i;

        i = new PowerPCBaseLIRInstr(reg, 20);

        i._mnemonic = "mfctr";
        i._opcode = 31;
        i._extended_opcode = 590502;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;
        i._latency = 3;

        // mfctr has no explicit use. Its read of ctr is recorded only in _usesBS below, so _uses
        // stays empty.
        i._uses = _emptyLIRRhsHolder;
        i._defs = new LIRRhsHolder[] {i._op0};
        i._kills = _emptyLIRRhsHolder;

        // implicit RegRefs
        i._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._ctr._uniqueRegNumber);

        if (i._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs,
                                             i._defsBS);
        }
        if (i._op0._lirRhs != null) {
          i._op0._lirRhs.noteInstr(i);
        }
        return i;
    }

    public static final LIRInstr emit_mfcr(MachineRegister reg,
                                           GenericMIR2LIRConverter cvt)
    {
        LIRInstr instr = make_mfcr(reg);
        cvt.emit(instr);
        return instr;
    }

    public static final LIRInstr make_mfcr(final MachineRegister reg)
    {
        PowerPCBaseLIRInstr i;

        i = new PowerPCBaseLIRInstr(reg, 20);

        i._mnemonic = "mfcr";
        i._opcode = 31;
        i._extended_opcode = 38;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;
        i._latency = 10;

        // All eight CR fields are marked used below. This ties this instruction to every earlier
        // write of any field, not just one.
        i._uses = _emptyLIRRhsHolder;
        i._defs = new LIRRhsHolder[] {i._op0};
        i._kills = _emptyLIRRhsHolder;

        // implicit RegRefs
        i._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
        i._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);
        i._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._cr2._uniqueRegNumber);
        i._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._cr3._uniqueRegNumber);
        i._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._cr4._uniqueRegNumber);
        i._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._cr5._uniqueRegNumber);
        i._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._cr6._uniqueRegNumber);
        i._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._cr7._uniqueRegNumber);

        if (i._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs,
                                             i._defsBS);
        }
        if (i._op0._lirRhs != null) {
          i._op0._lirRhs.noteInstr(i);
        }
        return i;
    }

    public static final LIRInstr emit_mfocrf(MachineRegister reg,
                                             MachineRegister crReg,
                                             GenericMIR2LIRConverter cvt)
    {
        LIRInstr instr = make_mfocrf(reg, crReg);
        cvt.emit(instr);
        return instr;
    }

    public static final LIRInstr make_mfocrf(final MachineRegister reg, final MachineRegister crReg)
    {
        PowerPCBaseLIRInstr i;

        // Two register operands: op0 is the target, op1 the condition register field read.
        i = new PowerPCBaseLIRInstr(reg, crReg, 21);

        i._mnemonic = "mfocrf";
        i._opcode = 31;
        i._extended_opcode = 38;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;
        i._latency = 3;

        // Shares opcode 31 and extended opcode 38 with mfcr. Here crReg is an explicit use, so
        // only that one register reaches _usesBS rather than all eight CR fields.
        i._uses = new LIRRhsHolder[] {i._op1};
        i._defs = new LIRRhsHolder[] {i._op0};
        i._kills = _emptyLIRRhsHolder;

        if (i._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op1._lirRhs,
                                             i._usesBS);
        }
        if (i._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs,
                                             i._defsBS);
        }
        if (i._op0._lirRhs != null) {
          i._op0._lirRhs.noteInstr(i);
        }
        if (i._op1._lirRhs != null) {
          i._op1._lirRhs.noteInstr(i);
        }
        return i;
    }


    // load fp single
    public static final LIRInstr make_lfs(final MachineRegister reg, MemoryLocation mem)
    {
        PowerPCBaseLIRInstr i;

        //  op0 = freg
        //  op1 = mem : d , a

        i = new PowerPCBaseLIRInstr(reg, mem,
                                    7);

        i._mnemonic = "lfs";
        i._opcode = 48;
        i._extended_opcode = -1;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;
        i._latency = 6; // assumes cache hit

        i._uses = new LIRRhsHolder[] {i._op1};
        i._defs = new LIRRhsHolder[] {i._op0};
        i._kills = _emptyLIRRhsHolder;

        if (i._op0._lirRhs != null) { // == don't bother looking at _op1._lirRhs
            MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs,
                                             i._defsBS);
        }
        if (i._op0._lirRhs != null) {
          i._op0._lirRhs.noteInstr(i);
        }
        if (i._op1._lirRhs != null) {
          i._op1._lirRhs.noteInstr(i);
        }

        // op1 must hold a non-null MemoryLocation, or the cast or the isStackFrame call below
        // throws.
        MemoryLocation memLoc = ((MemoryLocation) i._op1._lirRhs);

        if (memLoc.isStackFrame()) {
            i._stack_frame_p = true;
        }

        i._memRef = memLoc;

        MachineRegister base = memLoc.register();
        if (base != null) {
            MachineRegister.noteTempInBitSet(base, i._usesBS);
        }
        if (memLoc.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc.indexRegister(),
                                             i._usesBS);
        }
        return i;
    }

    public static final LIRInstr emit_lfs(MachineRegister reg,
                                          MemoryLocation mem,
                                          GenericMIR2LIRConverter cvt)
    {
        // The converter may return a different MemoryLocation; only the returned one reaches
        // make_lfs.
        mem = cvt.ensureMemoryAddressingMode(null,
                                             mem,
                                             3,
                                             16,
                                             0,
                                             false);

        LIRInstr instr = make_lfs(reg, mem);
        cvt.emit(instr);
        return instr;
    }

    // load fp single indexed
    public static final LIRInstr make_lfsx(final MachineRegister reg, MemoryLocation mem)
    {
        PowerPCBaseLIRInstr i;

        //  op0 = freg
        //  op1 = mem : d , a

        // we will have to get out the regs in the op1 memory part
        // and insert them in i._uses ourselves

        i = new PowerPCBaseLIRInstr(reg, mem,
                                    12);

        i._mnemonic = "lfsx";
        i._opcode = 31;
        i._extended_opcode = 1070;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;
        i._latency = 6; // assumes cache hit

        i._uses = new LIRRhsHolder[] {i._op1};
        i._defs = new LIRRhsHolder[] {i._op0};
        i._kills = _emptyLIRRhsHolder;

        // The address registers are added separately below, since op1 itself is not a register.
        if (i._op0._lirRhs != null) { // == don't bother looking at _op1._lirRhs
            MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs,
                                             i._defsBS);
        }
        if (i._op0._lirRhs != null) {
          i._op0._lirRhs.noteInstr(i);
        }
        if (i._op1._lirRhs != null) {
          i._op1._lirRhs.noteInstr(i);
        }

        // op1 must hold a non-null MemoryLocation, or the cast or the isStackFrame call below
        // throws.
        MemoryLocation memLoc = ((MemoryLocation) i._op1._lirRhs);

        if (memLoc.isStackFrame()) {
            i._stack_frame_p = true;
        }

        i._memRef = memLoc;

        MachineRegister base = memLoc.register();
        if (base != null) {
            MachineRegister.noteTempInBitSet(base, i._usesBS);
        }
        if (memLoc.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc.indexRegister(),
                                             i._usesBS);
        }
        return i;
    }

    public static final LIRInstr emit_lfsx(MachineRegister reg,
                                           MemoryLocation mem,
                                           GenericMIR2LIRConverter cvt)
    {
        // The converter may return a different MemoryLocation; only the returned one reaches
        // make_lfsx.
        mem = cvt.ensureMemoryAddressingMode(null,
                                             mem,
                                             3,
                                             16,
                                             0,
                                             false);

        LIRInstr instr = make_lfsx(reg, mem);
        cvt.emit(instr);
        return instr;
    }

    // load fp single with update
    public static final LIRInstr make_lfsu(final MachineRegister reg, MemoryLocation mem)
    {
        PowerPCBaseLIRInstr i;

        //  op0 = freg
        //  op1 = mem : d , a

        i = new PowerPCBaseLIRInstr(reg, mem,
                                    7);

        i._mnemonic = "lfsu";
        i._opcode = 49;
        i._extended_opcode = -1;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;
        i._latency = 6; // assumes cache hit

        // kludge: _op1 is both def and use
        i._op1._defIsAlsoUse = true;
        i._uses = new LIRRhsHolder[] {i._op1};
        i._defs = new LIRRhsHolder[] {i._op0, i._op1};
        i._kills = _emptyLIRRhsHolder;

        if (i._op0._lirRhs != null) { // == don't bother looking at _op1._lirRhs
            MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs,
                                             i._defsBS);
        }
        if (i._op0._lirRhs != null) {
          i._op0._lirRhs.noteInstr(i);
        }
        if (i._op1._lirRhs != null) {
          i._op1._lirRhs.noteInstr(i);
        }

        // op1 must hold a non-null MemoryLocation, or the cast or the isStackFrame call below
        // throws.
        MemoryLocation memLoc = ((MemoryLocation) i._op1._lirRhs);

        if (memLoc.isStackFrame()) {
            i._stack_frame_p = true;
        }

        i._memRef = memLoc;

        MachineRegister base = memLoc.register();
        if (base != null) {
            // The update form writes the effective address back into the base register, so the
            // base is noted as both used and defined. The index register is only read. For
            // example, with base r3 and index r4, _usesBS gets r3 and r4, while _defsBS gets the
            // target fp register and r3.
            MachineRegister.noteTempInBitSet(base, i._usesBS);
            MachineRegister.noteTempInBitSet(base, i._defsBS);
        }
        if (memLoc.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc.indexRegister(),
                                             i._usesBS);
        }
        return i;
    }

    public static final LIRInstr emit_lfsu(MachineRegister reg,
                                          MemoryLocation mem,
                                          GenericMIR2LIRConverter cvt)
    {
        // The converter may return a different MemoryLocation; only the returned one reaches
        // make_lfsu, whose base is then noted as written.
        mem = cvt.ensureMemoryAddressingMode(null,
                                             mem,
                                             3,
                                             16,
                                             0,
                                             false);

        LIRInstr instr = make_lfsu(reg, mem);
        cvt.emit(instr);
        return instr;
    }

    public static final LIRInstr make_lfsux(final MachineRegister reg,
                                            MemoryLocation mem)
    {

        PowerPCBaseLIRInstr i;

        //  op0 = freg
        //  op1 = mem : d , a

        // we will have to get out the regs in the op1 memory part
        // and insert them in i._uses ourselves

        i = new PowerPCBaseLIRInstr(reg, mem,
                                    12);

        i._mnemonic = "lfsux";
        i._opcode = 31;
        i._extended_opcode = 1034;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;
        i._latency = 6; // assumes cache hit

        // The update form both reads and writes op1, so it is flagged here and also listed in both
        // _uses and _defs below.
        i._op1._defIsAlsoUse = true;

        i._uses = new LIRRhsHolder[] {i._op1};
        i._defs = new LIRRhsHolder[] {i._op0, i._op1};
        i._kills = _emptyLIRRhsHolder;

        // The address registers, including the written-back base, are added separately below.
        if (i._op0._lirRhs != null) { // == don't bother looking at _op1._lirRhs
            MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs,
                                             i._defsBS);
        }
        if (i._op0._lirRhs != null) {
          i._op0._lirRhs.noteInstr(i);
        }
        if (i._op1._lirRhs != null) {
          i._op1._lirRhs.noteInstr(i);
        }

        // op1 must hold a non-null MemoryLocation, or the cast or the isStackFrame call below
        // throws.
        MemoryLocation memLoc = ((MemoryLocation) i._op1._lirRhs);

        if (memLoc.isStackFrame()) {
            i._stack_frame_p = true;
        }

        i._memRef = memLoc;

        MachineRegister base = memLoc.register();
        if (base != null) {
            // As in make_lfsu, the base is written back, so it goes into both bit sets; the index
            // goes only into _usesBS.
            MachineRegister.noteTempInBitSet(base, i._usesBS);
            MachineRegister.noteTempInBitSet(base, i._defsBS);
        }
        if (memLoc.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc.indexRegister(),
                                             i._usesBS);
        }
        return i;
    }

    public static final LIRInstr emit_lfsux(MachineRegister reg,
                                          MemoryLocation mem,
                                          GenericMIR2LIRConverter cvt)
    {
        // The converter may return a different MemoryLocation; only the returned one reaches
        // make_lfsux.
        mem = cvt.ensureMemoryAddressingMode(null,
                                             mem,
                                             3,
                                             16,
                                             0,
                                             false);

        LIRInstr instr = make_lfsux(reg, mem);
        cvt.emit(instr);
        return instr;
    }
}
