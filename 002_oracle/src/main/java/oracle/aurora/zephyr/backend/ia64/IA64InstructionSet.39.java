package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.ia64.IA64RegFileInfo.IA64Register;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/*
 * Factory and emit methods that build IA64 LIR instructions.
 */
public class IA64InstructionSet
{
    /**
     * Every instruction built here shares this one array as its empty kill list, and fsetc also
     * uses it as its empty def list. It has no entries, so sharing it needs no copy.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder =
        { };

    /**
     * The predicate p is held in its own holder, and f1..f4 fill op0..op3. f1 and f2 are the
     * targets and f3 and f4 the sources. This method only builds the instruction and does not add
     * it to any code stream.
     */
    public static final LIRInstr make_frcpa_s2(MachineRegister p, MachineRegister f1, MachineRegister f2, MachineRegister f3, MachineRegister f4)
    {
        // _extended_opcode : 5
        IA64BaseLIRInstr instr = new IA64BaseLIRInstr(f1, f2, f3, f4, 53);
        instr._mnemonic = "frcpa_s2";
        instr._opcode = (byte)0;
        // Neighbouring variants differ only in this value and the mnemonic, which step by two:
        // frcpa s2 is 5 and s3 is 7, and frsqrta runs from 9 for s0 to 15 for s3.
        instr._extended_opcode = 5;

        instr._isMove = (false | false);
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;

        instr._mayHaveSideEffects = false;
        // latency depends on the target CPU model
        switch (CompilationContext._cpuType)
        {
        // Only CPU types 1 and 2 are recognised. Type 1 gives 5 and type 2 gives 4. Any other
        // value, including 0, falls to the default latency of 1.
        case 1 :
            instr._latency = 5;
            break;
        case 2 :
            instr._latency = 4;
            break;
        default:
            instr._latency = 1;
            break;
        }

        // Each instruction gets a fresh holder, so no two instructions share a predicate holder. p
        // is stored even when it is p0, but only a predicate other than p0 reaches usesBS below.
        instr._qualifiedPredicate = new LIRRhsHolder();
        instr._qualifiedPredicate._lirRhs = p;
        // These arrays hold the same holder objects as _op2, _op3 and the predicate. A later
        // change to a holder's _lirRhs shows through _uses, but not through the bitsets, which
        // keep the registers noted here.
        instr._uses =  new LIRRhsHolder[] { instr._op2, instr._op3, instr._qualifiedPredicate };
        instr._defs =  new LIRRhsHolder[] { instr._op0, instr._op1 };
        instr._kills =  _emptyLIRRhsHolder;

        // p0 is left out of the use set. On IA-64 it always reads as true, so it carries no data
        // dependence.
        if(p != IA64Register._p0 )
          MachineRegister.noteTempInBitSet(p, instr._usesBS);
        // The cast needs every non-null operand to be a MachineRegister. Here each one comes from
        // a MachineRegister parameter.
        if(instr._op2._lirRhs  != null )
          MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._usesBS);
        if(instr._op3._lirRhs  != null )
          MachineRegister.noteTempInBitSet((MachineRegister)instr._op3._lirRhs, instr._usesBS);

        // Both targets are defs, and p0 is skipped for each. On IA-64 a write to p0 is discarded,
        // so recording it would tie together instructions that do not depend on each other.
        if(instr._op0._lirRhs != null && instr._op0._lirRhs != IA64Register._p0)
          MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);
        if(instr._op1._lirRhs != null && instr._op1._lirRhs != IA64Register._p0)
          MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._defsBS);

        // Each non-null operand, source or target, has this instruction noted on it. The predicate
        // is not, because it sits outside op0..op3.
        if(instr._op0._lirRhs != null)
          instr._op0._lirRhs.noteInstr(instr);
        if(instr._op1._lirRhs != null)
          instr._op1._lirRhs.noteInstr(instr);
        if(instr._op2._lirRhs != null)
          instr._op2._lirRhs.noteInstr(instr);
        if(instr._op3._lirRhs != null)
          instr._op3._lirRhs.noteInstr(instr);

        return instr;
    }

    /**
     * This builds the instruction, appends it to code, and returns the same object so the caller
     * keeps a handle on what was emitted.
     */
    public static final LIRInstr emit_frcpa_s3(MachineRegister p, MachineRegister f1, MachineRegister f2, MachineRegister f3, MachineRegister f4, GenericMIR2LIRConverter code)
    {
        LIRInstr instr = make_frcpa_s3(p,f1,f2,f3,f4);
        code.emit(instr);
        return instr;
    }

    /**
     * The layout matches make_frcpa_s2. Only the mnemonic and extended opcode 7 differ.
     */
    public static final LIRInstr make_frcpa_s3(MachineRegister p, MachineRegister f1, MachineRegister f2, MachineRegister f3, MachineRegister f4)
    {
        // _extended_opcode : 7
        IA64BaseLIRInstr instr = new IA64BaseLIRInstr(f1, f2, f3, f4, 53);
        instr._mnemonic = "frcpa_s3";
        instr._opcode = (byte)0;
        instr._extended_opcode = 7;

        instr._isMove = (false | false);
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;

        instr._mayHaveSideEffects = false;
        // latency depends on the target CPU model
        switch (CompilationContext._cpuType)
        {
        case 1 :
            instr._latency = 5;
            break;
        case 2 :
            instr._latency = 4;
            break;
        default:
            instr._latency = 1;
            break;
        }

        instr._qualifiedPredicate = new LIRRhsHolder();
        instr._qualifiedPredicate._lirRhs = p;
        instr._uses =  new LIRRhsHolder[] { instr._op2, instr._op3, instr._qualifiedPredicate };
        instr._defs =  new LIRRhsHolder[] { instr._op0, instr._op1 };
        instr._kills =  _emptyLIRRhsHolder;

        if(p != IA64Register._p0 )
          MachineRegister.noteTempInBitSet(p, instr._usesBS);
        if(instr._op2._lirRhs  != null )
          MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._usesBS);
        if(instr._op3._lirRhs  != null )
          MachineRegister.noteTempInBitSet((MachineRegister)instr._op3._lirRhs, instr._usesBS);

        if(instr._op0._lirRhs != null && instr._op0._lirRhs != IA64Register._p0)
          MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);
        if(instr._op1._lirRhs != null && instr._op1._lirRhs != IA64Register._p0)
          MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._defsBS);

        if(instr._op0._lirRhs != null)
          instr._op0._lirRhs.noteInstr(instr);
        if(instr._op1._lirRhs != null)
          instr._op1._lirRhs.noteInstr(instr);
        if(instr._op2._lirRhs != null)
          instr._op2._lirRhs.noteInstr(instr);
        if(instr._op3._lirRhs != null)
          instr._op3._lirRhs.noteInstr(instr);

        return instr;
    }

    public static final LIRInstr emit_frsqrta_s0(MachineRegister p, MachineRegister f1, MachineRegister f2, MachineRegister f3, GenericMIR2LIRConverter code)
    {
        LIRInstr instr = make_frsqrta_s0(p,f1,f2,f3);
        code.emit(instr);
        return instr;
    }

    /**
     * Slot op2 is fixed to f0, so the caller gives only one source, f3, which lands in op3. f1 and
     * f2 are still both targets.
     */
    public static final LIRInstr make_frsqrta_s0(MachineRegister p, MachineRegister f1, MachineRegister f2, MachineRegister f3)
    {
        // _extended_opcode : 9
        IA64BaseLIRInstr instr = new IA64BaseLIRInstr(f1, f2, IA64Register._f0, f3, 53);
        instr._mnemonic = "frsqrta_s0";
        instr._opcode = (byte)0;
        instr._extended_opcode = 9;

        instr._isMove = (false | false);
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;

        instr._mayHaveSideEffects = false;
        // latency depends on the target CPU model
        switch (CompilationContext._cpuType)
        {
        case 1 :
            instr._latency = 5;
            break;
        case 2 :
            instr._latency = 4;
            break;
        default:
            instr._latency = 1;
            break;
        }

        instr._qualifiedPredicate = new LIRRhsHolder();
        instr._qualifiedPredicate._lirRhs = p;
        // Only op3 and the predicate count as uses. op2 holds f0 and is not listed, so f0 never
        // enters usesBS.
        instr._uses =  new LIRRhsHolder[] { instr._op3, instr._qualifiedPredicate };
        instr._defs =  new LIRRhsHolder[] { instr._op0, instr._op1 };
        instr._kills =  _emptyLIRRhsHolder;

        if(p != IA64Register._p0 )
          MachineRegister.noteTempInBitSet(p, instr._usesBS);
        if(instr._op3._lirRhs  != null )
          MachineRegister.noteTempInBitSet((MachineRegister)instr._op3._lirRhs, instr._usesBS);

        if(instr._op0._lirRhs != null && instr._op0._lirRhs != IA64Register._p0)
          MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);
        if(instr._op1._lirRhs != null && instr._op1._lirRhs != IA64Register._p0)
          MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._defsBS);

        if(instr._op0._lirRhs != null)
          instr._op0._lirRhs.noteInstr(instr);
        if(instr._op1._lirRhs != null)
          instr._op1._lirRhs.noteInstr(instr);
        // op2 is always f0 here, so this line always notes the instruction on f0, even though f0
        // is neither a use nor a def.
        if(instr._op2._lirRhs != null)
          instr._op2._lirRhs.noteInstr(instr);
        if(instr._op3._lirRhs != null)
          instr._op3._lirRhs.noteInstr(instr);

        return instr;
    }

    public static final LIRInstr emit_frsqrta_s1(MachineRegister p, MachineRegister f1, MachineRegister f2, MachineRegister f3, GenericMIR2LIRConverter code)
    {
        LIRInstr instr = make_frsqrta_s1(p,f1,f2,f3);
        code.emit(instr);
        return instr;
    }

    /**
     * Same layout as make_frsqrta_s0 with extended opcode 11.
     */
    public static final LIRInstr make_frsqrta_s1(MachineRegister p, MachineRegister f1, MachineRegister f2, MachineRegister f3)
    {
        // _extended_opcode : 11
        IA64BaseLIRInstr instr = new IA64BaseLIRInstr(f1, f2, IA64Register._f0, f3, 53);
        instr._mnemonic = "frsqrta_s1";
        instr._opcode = (byte)0;
        instr._extended_opcode = 11;

        instr._isMove = (false | false);
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;

        instr._mayHaveSideEffects = false;
        // latency depends on the target CPU model
        switch (CompilationContext._cpuType)
        {
        case 1 :
            instr._latency = 5;
            break;
        case 2 :
            instr._latency = 4;
            break;
        default:
            instr._latency = 1;
            break;
        }

        instr._qualifiedPredicate = new LIRRhsHolder();
        instr._qualifiedPredicate._lirRhs = p;
        instr._uses =  new LIRRhsHolder[] { instr._op3, instr._qualifiedPredicate };
        instr._defs =  new LIRRhsHolder[] { instr._op0, instr._op1 };
        instr._kills =  _emptyLIRRhsHolder;

        if(p != IA64Register._p0 )
          MachineRegister.noteTempInBitSet(p, instr._usesBS);
        if(instr._op3._lirRhs  != null )
          MachineRegister.noteTempInBitSet((MachineRegister)instr._op3._lirRhs, instr._usesBS);

        if(instr._op0._lirRhs != null && instr._op0._lirRhs != IA64Register._p0)
          MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);
        if(instr._op1._lirRhs != null && instr._op1._lirRhs != IA64Register._p0)
          MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._defsBS);

        if(instr._op0._lirRhs != null)
          instr._op0._lirRhs.noteInstr(instr);
        if(instr._op1._lirRhs != null)
          instr._op1._lirRhs.noteInstr(instr);
        if(instr._op2._lirRhs != null)
          instr._op2._lirRhs.noteInstr(instr);
        if(instr._op3._lirRhs != null)
          instr._op3._lirRhs.noteInstr(instr);

        return instr;
    }

    public static final LIRInstr emit_frsqrta_s2(MachineRegister p, MachineRegister f1, MachineRegister f2, MachineRegister f3, GenericMIR2LIRConverter code)
    {
        LIRInstr instr = make_frsqrta_s2(p,f1,f2,f3);
        code.emit(instr);
        return instr;
    }

    /**
     * Same layout as make_frsqrta_s0 with extended opcode 13.
     */
    public static final LIRInstr make_frsqrta_s2(MachineRegister p, MachineRegister f1, MachineRegister f2, MachineRegister f3)
    {
        // _extended_opcode : 13
        IA64BaseLIRInstr instr = new IA64BaseLIRInstr(f1, f2, IA64Register._f0, f3, 53);
        instr._mnemonic = "frsqrta_s2";
        instr._opcode = (byte)0;
        instr._extended_opcode = 13;

        instr._isMove = (false | false);
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;

        instr._mayHaveSideEffects = false;
        // latency depends on the target CPU model
        switch (CompilationContext._cpuType)
        {
        case 1 :
            instr._latency = 5;
            break;
        case 2 :
            instr._latency = 4;
            break;
        default:
            instr._latency = 1;
            break;
        }

        instr._qualifiedPredicate = new LIRRhsHolder();
        instr._qualifiedPredicate._lirRhs = p;
        instr._uses =  new LIRRhsHolder[] { instr._op3, instr._qualifiedPredicate };
        instr._defs =  new LIRRhsHolder[] { instr._op0, instr._op1 };
        instr._kills =  _emptyLIRRhsHolder;

        if(p != IA64Register._p0 )
          MachineRegister.noteTempInBitSet(p, instr._usesBS);
        if(instr._op3._lirRhs  != null )
          MachineRegister.noteTempInBitSet((MachineRegister)instr._op3._lirRhs, instr._usesBS);

        if(instr._op0._lirRhs != null && instr._op0._lirRhs != IA64Register._p0)
          MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);
        if(instr._op1._lirRhs != null && instr._op1._lirRhs != IA64Register._p0)
          MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._defsBS);

        if(instr._op0._lirRhs != null)
          instr._op0._lirRhs.noteInstr(instr);
        if(instr._op1._lirRhs != null)
          instr._op1._lirRhs.noteInstr(instr);
        if(instr._op2._lirRhs != null)
          instr._op2._lirRhs.noteInstr(instr);
        if(instr._op3._lirRhs != null)
          instr._op3._lirRhs.noteInstr(instr);

        return instr;
    }

    public static final LIRInstr emit_frsqrta_s3(MachineRegister p, MachineRegister f1, MachineRegister f2, MachineRegister f3, GenericMIR2LIRConverter code)
    {
        LIRInstr instr = make_frsqrta_s3(p,f1,f2,f3);
        code.emit(instr);
        return instr;
    }

    /**
     * Same layout as make_frsqrta_s0 with extended opcode 15.
     */
    public static final LIRInstr make_frsqrta_s3(MachineRegister p, MachineRegister f1, MachineRegister f2, MachineRegister f3)
    {
        // _extended_opcode : 15
        IA64BaseLIRInstr instr = new IA64BaseLIRInstr(f1, f2, IA64Register._f0, f3, 53);
        instr._mnemonic = "frsqrta_s3";
        instr._opcode = (byte)0;
        instr._extended_opcode = 15;

        instr._isMove = (false | false);
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;

        instr._mayHaveSideEffects = false;
        // latency depends on the target CPU model
        switch (CompilationContext._cpuType)
        {
        case 1 :
            instr._latency = 5;
            break;
        case 2 :
            instr._latency = 4;
            break;
        default:
            instr._latency = 1;
            break;
        }

        instr._qualifiedPredicate = new LIRRhsHolder();
        instr._qualifiedPredicate._lirRhs = p;
        instr._uses =  new LIRRhsHolder[] { instr._op3, instr._qualifiedPredicate };
        instr._defs =  new LIRRhsHolder[] { instr._op0, instr._op1 };
        instr._kills =  _emptyLIRRhsHolder;

        if(p != IA64Register._p0 )
          MachineRegister.noteTempInBitSet(p, instr._usesBS);
        if(instr._op3._lirRhs  != null )
          MachineRegister.noteTempInBitSet((MachineRegister)instr._op3._lirRhs, instr._usesBS);

        if(instr._op0._lirRhs != null && instr._op0._lirRhs != IA64Register._p0)
          MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);
        if(instr._op1._lirRhs != null && instr._op1._lirRhs != IA64Register._p0)
          MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._defsBS);

        if(instr._op0._lirRhs != null)
          instr._op0._lirRhs.noteInstr(instr);
        if(instr._op1._lirRhs != null)
          instr._op1._lirRhs.noteInstr(instr);
        if(instr._op2._lirRhs != null)
          instr._op2._lirRhs.noteInstr(instr);
        if(instr._op3._lirRhs != null)
          instr._op3._lirRhs.noteInstr(instr);

        return instr;
    }

    public static final LIRInstr emit_fselect(MachineRegister p, MachineRegister f1, MachineRegister f2, MachineRegister f3, MachineRegister f4, GenericMIR2LIRConverter code)
    {
        LIRInstr instr = make_fselect(p,f1,f2,f3,f4);
        code.emit(instr);
        return instr;
    }

    /**
     * Here op0 is the only target and op1..op3 are all sources, unlike frcpa, where op1 is a
     * target too. The opcode is 14 with extended opcode 0, and the constructor gets 50 rather than
     * 53.
     */
    public static final LIRInstr make_fselect(MachineRegister p, MachineRegister f1, MachineRegister f2, MachineRegister f3, MachineRegister f4)
    {
        // _extended_opcode : 0
        IA64BaseLIRInstr instr = new IA64BaseLIRInstr(f1, f2, f3, f4, 50);
        instr._mnemonic = "fselect";
        instr._opcode = (byte)14;
        instr._extended_opcode = 0;

        instr._isMove = (false | false);
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;

        instr._mayHaveSideEffects = false;
        // latency depends on the target CPU model
        switch (CompilationContext._cpuType)
        {
        case 1 :
            instr._latency = 5;
            break;
        case 2 :
            instr._latency = 4;
            break;
        default:
            instr._latency = 1;
            break;
        }

        instr._qualifiedPredicate = new LIRRhsHolder();
        instr._qualifiedPredicate._lirRhs = p;
        // All three sources are uses, so a later pass must treat op1 as read here even though it
        // is written in frcpa.
        instr._uses =  new LIRRhsHolder[] { instr._op1, instr._op2, instr._op3, instr._qualifiedPredicate };
        instr._defs =  new LIRRhsHolder[] { instr._op0 };
        instr._kills =  _emptyLIRRhsHolder;

        if(p != IA64Register._p0 )
          MachineRegister.noteTempInBitSet(p, instr._usesBS);
        if(instr._op1._lirRhs  != null )
          MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
        if(instr._op2._lirRhs  != null )
          MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._usesBS);
        if(instr._op3._lirRhs  != null )
          MachineRegister.noteTempInBitSet((MachineRegister)instr._op3._lirRhs, instr._usesBS);

        // Unlike the frcpa defs, op0 is not compared with p0 here, so any non-null target enters
        // defsBS.
        if(instr._op0._lirRhs != null )
          MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);

        if(instr._op0._lirRhs != null)
          instr._op0._lirRhs.noteInstr(instr);
        if(instr._op1._lirRhs != null)
          instr._op1._lirRhs.noteInstr(instr);
        if(instr._op2._lirRhs != null)
          instr._op2._lirRhs.noteInstr(instr);
        if(instr._op3._lirRhs != null)
          instr._op3._lirRhs.noteInstr(instr);

        return instr;
    }

    public static final LIRInstr emit_fsetc_s0(MachineRegister p, MIRConstant op0, MIRConstant op1, GenericMIR2LIRConverter code)
    {
        LIRInstr instr = make_fsetc_s0(p,op0,op1);
        code.emit(instr);
        return instr;
    }

    /**
     * fsetc takes two MIRConstants instead of registers and uses the two-operand constructor with
     * 55.
     */
    public static final LIRInstr make_fsetc_s0(MachineRegister p, MIRConstant op0, MIRConstant op1)
    {
        // _extended_opcode : 4
        IA64BaseLIRInstr instr = new IA64BaseLIRInstr(op0, op1, 55);
        instr._mnemonic = "fsetc_s0";
        instr._opcode = (byte)0;
        instr._extended_opcode = 4;

        instr._isMove = (false | false);
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;

        // This is the only builder here marked as having side effects. Since it defines nothing,
        // this flag is the only sign on the instruction that it has an effect.
        instr._mayHaveSideEffects = true;
        // latency depends on the target CPU model
        switch (CompilationContext._cpuType)
        {
        case 1 :
            instr._latency = 5;
            break;
        case 2 :
            instr._latency = 4;
            break;
        default:
            instr._latency = 1;
            break;
        }

        instr._qualifiedPredicate = new LIRRhsHolder();
        instr._qualifiedPredicate._lirRhs = p;
        // The two constants are listed as uses but never enter usesBS. Only a predicate other than
        // p0 is recorded there.
        instr._uses =  new LIRRhsHolder[] { instr._op0, instr._op1, instr._qualifiedPredicate };
        instr._defs =  _emptyLIRRhsHolder;
        instr._kills =  _emptyLIRRhsHolder;

        if(p != IA64Register._p0 )
          MachineRegister.noteTempInBitSet(p, instr._usesBS);
        // The constants still have this instruction noted on them when non-null, just like
        // register operands elsewhere.
        if(instr._op0._lirRhs != null)
          instr._op0._lirRhs.noteInstr(instr);
        if(instr._op1._lirRhs != null)
          instr._op1._lirRhs.noteInstr(instr);

        return instr;
    }

    public static final LIRInstr emit_fsetc_s1(MachineRegister p, MIRConstant op0, MIRConstant op1, GenericMIR2LIRConverter code)
    {
        LIRInstr instr = make_fsetc_s1(p,op0,op1);
        code.emit(instr);
        return instr;
    }
}
