package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;

/*
 * Emit and make methods for IA64 floating-point conversion instructions.
 */
public class IA64InstructionSet {
    /**
     * Shared by every instruction built here as its _kills. Being zero-length it cannot hold
     * entries, so sharing it carries no state from one instruction to another.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Builds the instruction with make_fcvt_fxu_s2, hands it to converter.emit, and returns that
     * same instruction to the caller.
     */
    public static final LIRInstr emit_fcvt_fxu_s2(MachineRegister qp,
                                                  MachineRegister op0,
                                                  MachineRegister op1,
                                                  GenericMIR2LIRConverter converter) {
        LIRInstr _ir = make_fcvt_fxu_s2(qp, op0, op1);
        converter.emit(_ir); return _ir;
    }

    /**
     * Builds an fcvt_fxu_s2 instruction without emitting it. It reads op1, writes op0 and is
     * guarded by qp; nothing is killed. The make_ methods below differ only in mnemonic and
     * extended opcode.
     */
    public static final LIRInstr make_fcvt_fxu_s2(MachineRegister qp,
                                                  MachineRegister op0,
                                                  MachineRegister op1) {
        // The third operand is always _f0 here. It is in neither _uses nor _defs, so dataflow sees
        // only op1 as read and op0 as written.
        IA64BaseLIRInstr _ir = new IA64BaseLIRInstr(op0, op1, IA64RegFileInfo.IA64Register._f0, 54);
        _ir._mnemonic       = "fcvt_fxu_s2";
        _ir._opcode         = 0;
        _ir._extended_opcode= 281;
        _ir._isMove         = false;
        _ir._isCall         = false;
        _ir._isNop          = false;
        _ir._nullifyForwardOnly = false;
        _ir._nullifyToggle  = 0;
        _ir._mayHaveSideEffects = false;
        // Latency depends only on the CPU type in CompilationContext when the instruction is
        // built: type 2 gives 4, type 1 gives 7, and any other value gives 1. Writing the default
        // arm first does not change which arm Java picks.
        switch (CompilationContext._cpuType) {
          default:
              _ir._latency    = 1;
              break;
          case 2:
              _ir._latency    = 4;
              break;
          case 1:
              _ir._latency    = 7;
              break;
        }
        // A new holder is made for qp on each call, so no two instructions share their predicate
        // holder.
        _ir._qualifiedPredicate     = new LIRRhsHolder();
        _ir._qualifiedPredicate._lirRhs = qp;
        // The predicate holder is placed in _uses even when qp is _p0, but the bit set below
        // leaves _p0 out. Code that walks _uses and code that reads _usesBS therefore disagree
        // about _p0.
        _ir._uses = new LIRRhsHolder[] { _ir._op1, _ir._qualifiedPredicate };
        _ir._defs = new LIRRhsHolder[] { _ir._op0 };
        _ir._kills = _emptyLIRRhsHolder;
        // This is a reference comparison, so only the _p0 constant itself is skipped.
        if ( qp != IA64RegFileInfo.IA64Register._p0 )
            MachineRegister.noteTempInBitSet( qp, _ir._usesBS );
        // The holder's contents are cast to MachineRegister, so any other non-null kind fails here
        // with a ClassCastException.
        if ( _ir._op1._lirRhs != null )
            MachineRegister.noteTempInBitSet( (MachineRegister)_ir._op1._lirRhs, _ir._usesBS );
        // Only the destination goes into the defs bit set; the source and qp go into the uses bit
        // set.
        if ( _ir._op0._lirRhs != null )
            MachineRegister.noteTempInBitSet( (MachineRegister)_ir._op0._lirRhs, _ir._defsBS );
        // Only op0, op1 and the third operand record this instruction; qp never does. If the same
        // register is passed as op0 and op1, noteInstr runs twice for it.
        if ( _ir._op0._lirRhs != null )
            _ir._op0._lirRhs.noteInstr( _ir );
        if ( _ir._op1._lirRhs != null )
            _ir._op1._lirRhs.noteInstr( _ir );
        if ( _ir._op2._lirRhs != null )
            _ir._op2._lirRhs.noteInstr( _ir );
        return _ir;
    }

    /**
     * Same as emit_fcvt_fxu_s2, using the _s3 form.
     */
    public static final LIRInstr emit_fcvt_fxu_s3(MachineRegister qp,
                                                  MachineRegister op0,
                                                  MachineRegister op1,
                                                  GenericMIR2LIRConverter converter) {
        LIRInstr _ir = make_fcvt_fxu_s3(qp, op0, op1);
        converter.emit(_ir); return _ir;
    }

    /**
     * Same shape as make_fcvt_fxu_s2.
     */
    public static final LIRInstr make_fcvt_fxu_s3(MachineRegister qp,
                                                  MachineRegister op0,
                                                  MachineRegister op1) {
        IA64BaseLIRInstr _ir = new IA64BaseLIRInstr(op0, op1, IA64RegFileInfo.IA64Register._f0, 54);
        _ir._mnemonic       = "fcvt_fxu_s3";
        _ir._opcode         = 0;
        // 409 is 281 + 128. Between consecutive _sN variants of one form, the extended opcode
        // steps by 128.
        _ir._extended_opcode= 409;
        _ir._isMove         = false;
        _ir._isCall         = false;
        _ir._isNop          = false;
        _ir._nullifyForwardOnly = false;
        _ir._nullifyToggle  = 0;
        _ir._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
          default:
              _ir._latency    = 1;
              break;
          case 2:
              _ir._latency    = 4;
              break;
          case 1:
              _ir._latency    = 7;
              break;
        }
        _ir._qualifiedPredicate     = new LIRRhsHolder();
        _ir._qualifiedPredicate._lirRhs = qp;
        _ir._uses = new LIRRhsHolder[] { _ir._op1, _ir._qualifiedPredicate };
        _ir._defs = new LIRRhsHolder[] { _ir._op0 };
        _ir._kills = _emptyLIRRhsHolder;
        if ( qp != IA64RegFileInfo.IA64Register._p0 )
            MachineRegister.noteTempInBitSet( qp, _ir._usesBS );
        if ( _ir._op1._lirRhs != null )
            MachineRegister.noteTempInBitSet( (MachineRegister)_ir._op1._lirRhs, _ir._usesBS );
        if ( _ir._op0._lirRhs != null )
            MachineRegister.noteTempInBitSet( (MachineRegister)_ir._op0._lirRhs, _ir._defsBS );
        if ( _ir._op0._lirRhs != null )
            _ir._op0._lirRhs.noteInstr( _ir );
        if ( _ir._op1._lirRhs != null )
            _ir._op1._lirRhs.noteInstr( _ir );
        if ( _ir._op2._lirRhs != null )
            _ir._op2._lirRhs.noteInstr( _ir );
        return _ir;
    }

    /**
     * Builds with make_fcvt_fx_trunc_s0 and emits through converter, returning the instruction.
     */
    public static final LIRInstr emit_fcvt_fx_trunc_s0(MachineRegister qp,
                                                       MachineRegister op0,
                                                       MachineRegister op1,
                                                       GenericMIR2LIRConverter converter) {
        LIRInstr _ir = make_fcvt_fx_trunc_s0(qp, op0, op1);
        converter.emit(_ir); return _ir;
    }

    /**
     * Same shape as make_fcvt_fxu_s2, with the signed truncating form.
     */
    public static final LIRInstr make_fcvt_fx_trunc_s0(MachineRegister qp,
                                                       MachineRegister op0,
                                                       MachineRegister op1) {
        IA64BaseLIRInstr _ir = new IA64BaseLIRInstr(op0, op1, IA64RegFileInfo.IA64Register._f0, 54);
        _ir._mnemonic       = "fcvt_fx_trunc_s0";
        _ir._opcode         = 0;
        // The _sN variants of this form use 26, 154, 282 and 410, each 128 above the one before.
        _ir._extended_opcode= 26;
        _ir._isMove         = false;
        _ir._isCall         = false;
        _ir._isNop          = false;
        _ir._nullifyForwardOnly = false;
        _ir._nullifyToggle  = 0;
        _ir._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
          default:
              _ir._latency    = 1;
              break;
          case 2:
              _ir._latency    = 4;
              break;
          case 1:
              _ir._latency    = 7;
              break;
        }
        _ir._qualifiedPredicate     = new LIRRhsHolder();
        _ir._qualifiedPredicate._lirRhs = qp;
        _ir._uses = new LIRRhsHolder[] { _ir._op1, _ir._qualifiedPredicate };
        _ir._defs = new LIRRhsHolder[] { _ir._op0 };
        _ir._kills = _emptyLIRRhsHolder;
        if ( qp != IA64RegFileInfo.IA64Register._p0 )
            MachineRegister.noteTempInBitSet( qp, _ir._usesBS );
        if ( _ir._op1._lirRhs != null )
            MachineRegister.noteTempInBitSet( (MachineRegister)_ir._op1._lirRhs, _ir._usesBS );
        if ( _ir._op0._lirRhs != null )
            MachineRegister.noteTempInBitSet( (MachineRegister)_ir._op0._lirRhs, _ir._defsBS );
        if ( _ir._op0._lirRhs != null )
            _ir._op0._lirRhs.noteInstr( _ir );
        if ( _ir._op1._lirRhs != null )
            _ir._op1._lirRhs.noteInstr( _ir );
        if ( _ir._op2._lirRhs != null )
            _ir._op2._lirRhs.noteInstr( _ir );
        return _ir;
    }

    /**
     * Builds with make_fcvt_fx_trunc_s1 and emits through converter, returning the instruction.
     */
    public static final LIRInstr emit_fcvt_fx_trunc_s1(MachineRegister qp,
                                                       MachineRegister op0,
                                                       MachineRegister op1,
                                                       GenericMIR2LIRConverter converter) {
        LIRInstr _ir = make_fcvt_fx_trunc_s1(qp, op0, op1);
        converter.emit(_ir); return _ir;
    }

    /**
     * Same shape as make_fcvt_fx_trunc_s0.
     */
    public static final LIRInstr make_fcvt_fx_trunc_s1(MachineRegister qp,
                                                       MachineRegister op0,
                                                       MachineRegister op1) {
        IA64BaseLIRInstr _ir = new IA64BaseLIRInstr(op0, op1, IA64RegFileInfo.IA64Register._f0, 54);
        _ir._mnemonic       = "fcvt_fx_trunc_s1";
        _ir._opcode         = 0;
        // 154 is 26 + 128.
        _ir._extended_opcode= 154;
        _ir._isMove         = false;
        _ir._isCall         = false;
        _ir._isNop          = false;
        _ir._nullifyForwardOnly = false;
        _ir._nullifyToggle  = 0;
        _ir._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
          default:
              _ir._latency    = 1;
              break;
          case 2:
              _ir._latency    = 4;
              break;
          case 1:
              _ir._latency    = 7;
              break;
        }
        _ir._qualifiedPredicate     = new LIRRhsHolder();
        _ir._qualifiedPredicate._lirRhs = qp;
        _ir._uses = new LIRRhsHolder[] { _ir._op1, _ir._qualifiedPredicate };
        _ir._defs = new LIRRhsHolder[] { _ir._op0 };
        _ir._kills = _emptyLIRRhsHolder;
        if ( qp != IA64RegFileInfo.IA64Register._p0 )
            MachineRegister.noteTempInBitSet( qp, _ir._usesBS );
        if ( _ir._op1._lirRhs != null )
            MachineRegister.noteTempInBitSet( (MachineRegister)_ir._op1._lirRhs, _ir._usesBS );
        if ( _ir._op0._lirRhs != null )
            MachineRegister.noteTempInBitSet( (MachineRegister)_ir._op0._lirRhs, _ir._defsBS );
        if ( _ir._op0._lirRhs != null )
            _ir._op0._lirRhs.noteInstr( _ir );
        if ( _ir._op1._lirRhs != null )
            _ir._op1._lirRhs.noteInstr( _ir );
        if ( _ir._op2._lirRhs != null )
            _ir._op2._lirRhs.noteInstr( _ir );
        return _ir;
    }

    /**
     * Builds with make_fcvt_fx_trunc_s2 and emits through converter, returning the instruction.
     */
    public static final LIRInstr emit_fcvt_fx_trunc_s2(MachineRegister qp,
                                                       MachineRegister op0,
                                                       MachineRegister op1,
                                                       GenericMIR2LIRConverter converter) {
        LIRInstr _ir = make_fcvt_fx_trunc_s2(qp, op0, op1);
        converter.emit(_ir); return _ir;
    }

    /**
     * Same shape as make_fcvt_fx_trunc_s0.
     */
    public static final LIRInstr make_fcvt_fx_trunc_s2(MachineRegister qp,
                                                       MachineRegister op0,
                                                       MachineRegister op1) {
        IA64BaseLIRInstr _ir = new IA64BaseLIRInstr(op0, op1, IA64RegFileInfo.IA64Register._f0, 54);
        _ir._mnemonic       = "fcvt_fx_trunc_s2";
        _ir._opcode         = 0;
        // 282 is 26 + 2 * 128.
        _ir._extended_opcode= 282;
        _ir._isMove         = false;
        _ir._isCall         = false;
        _ir._isNop          = false;
        _ir._nullifyForwardOnly = false;
        _ir._nullifyToggle  = 0;
        _ir._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
          default:
              _ir._latency    = 1;
              break;
          case 2:
              _ir._latency    = 4;
              break;
          case 1:
              _ir._latency    = 7;
              break;
        }
        _ir._qualifiedPredicate     = new LIRRhsHolder();
        _ir._qualifiedPredicate._lirRhs = qp;
        _ir._uses = new LIRRhsHolder[] { _ir._op1, _ir._qualifiedPredicate };
        _ir._defs = new LIRRhsHolder[] { _ir._op0 };
        _ir._kills = _emptyLIRRhsHolder;
        if ( qp != IA64RegFileInfo.IA64Register._p0 )
            MachineRegister.noteTempInBitSet( qp, _ir._usesBS );
        if ( _ir._op1._lirRhs != null )
            MachineRegister.noteTempInBitSet( (MachineRegister)_ir._op1._lirRhs, _ir._usesBS );
        if ( _ir._op0._lirRhs != null )
            MachineRegister.noteTempInBitSet( (MachineRegister)_ir._op0._lirRhs, _ir._defsBS );
        if ( _ir._op0._lirRhs != null )
            _ir._op0._lirRhs.noteInstr( _ir );
        if ( _ir._op1._lirRhs != null )
            _ir._op1._lirRhs.noteInstr( _ir );
        if ( _ir._op2._lirRhs != null )
            _ir._op2._lirRhs.noteInstr( _ir );
        return _ir;
    }

    /**
     * Builds with make_fcvt_fx_trunc_s3 and emits through converter, returning the instruction.
     */
    public static final LIRInstr emit_fcvt_fx_trunc_s3(MachineRegister qp,
                                                       MachineRegister op0,
                                                       MachineRegister op1,
                                                       GenericMIR2LIRConverter converter) {
        LIRInstr _ir = make_fcvt_fx_trunc_s3(qp, op0, op1);
        converter.emit(_ir); return _ir;
    }

    /**
     * Same shape as make_fcvt_fx_trunc_s0.
     */
    public static final LIRInstr make_fcvt_fx_trunc_s3(MachineRegister qp,
                                                       MachineRegister op0,
                                                       MachineRegister op1) {
        IA64BaseLIRInstr _ir = new IA64BaseLIRInstr(op0, op1, IA64RegFileInfo.IA64Register._f0, 54);
        _ir._mnemonic       = "fcvt_fx_trunc_s3";
        _ir._opcode         = 0;
        // 410 is 26 + 3 * 128.
        _ir._extended_opcode= 410;
        _ir._isMove         = false;
        _ir._isCall         = false;
        _ir._isNop          = false;
        _ir._nullifyForwardOnly = false;
        _ir._nullifyToggle  = 0;
        _ir._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
          default:
              _ir._latency    = 1;
              break;
          case 2:
              _ir._latency    = 4;
              break;
          case 1:
              _ir._latency    = 7;
              break;
        }
        _ir._qualifiedPredicate     = new LIRRhsHolder();
        _ir._qualifiedPredicate._lirRhs = qp;
        _ir._uses = new LIRRhsHolder[] { _ir._op1, _ir._qualifiedPredicate };
        _ir._defs = new LIRRhsHolder[] { _ir._op0 };
        _ir._kills = _emptyLIRRhsHolder;
        if ( qp != IA64RegFileInfo.IA64Register._p0 )
            MachineRegister.noteTempInBitSet( qp, _ir._usesBS );
        if ( _ir._op1._lirRhs != null )
            MachineRegister.noteTempInBitSet( (MachineRegister)_ir._op1._lirRhs, _ir._usesBS );
        if ( _ir._op0._lirRhs != null )
            MachineRegister.noteTempInBitSet( (MachineRegister)_ir._op0._lirRhs, _ir._defsBS );
        if ( _ir._op0._lirRhs != null )
            _ir._op0._lirRhs.noteInstr( _ir );
        if ( _ir._op1._lirRhs != null )
            _ir._op1._lirRhs.noteInstr( _ir );
        if ( _ir._op2._lirRhs != null )
            _ir._op2._lirRhs.noteInstr( _ir );
        return _ir;
    }

    /**
     * Builds with make_fcvt_fxu_trunc_s0 and emits through converter, returning the instruction.
     */
    public static final LIRInstr emit_fcvt_fxu_trunc_s0(MachineRegister qp,
                                                        MachineRegister op0,
                                                        MachineRegister op1,
                                                        GenericMIR2LIRConverter converter) {
        LIRInstr _ir = make_fcvt_fxu_trunc_s0(qp, op0, op1);
        converter.emit(_ir); return _ir;
    }

    /**
     * Same shape as make_fcvt_fxu_s2, with the unsigned truncating form.
     */
    public static final LIRInstr make_fcvt_fxu_trunc_s0(MachineRegister qp,
                                                        MachineRegister op0,
                                                        MachineRegister op1) {
        IA64BaseLIRInstr _ir = new IA64BaseLIRInstr(op0, op1, IA64RegFileInfo.IA64Register._f0, 54);
        _ir._mnemonic       = "fcvt_fxu_trunc_s0";
        _ir._opcode         = 0;
        // This is one above the signed truncating _s0 value of 26. The _sN variants that follow
        // step by 128: 155 and 283.
        _ir._extended_opcode= 27;
        _ir._isMove         = false;
        _ir._isCall         = false;
        _ir._isNop          = false;
        _ir._nullifyForwardOnly = false;
        _ir._nullifyToggle  = 0;
        _ir._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
          default:
              _ir._latency    = 1;
              break;
          case 2:
              _ir._latency    = 4;
              break;
          case 1:
              _ir._latency    = 7;
              break;
        }
        _ir._qualifiedPredicate     = new LIRRhsHolder();
        _ir._qualifiedPredicate._lirRhs = qp;
        _ir._uses = new LIRRhsHolder[] { _ir._op1, _ir._qualifiedPredicate };
        _ir._defs = new LIRRhsHolder[] { _ir._op0 };
        _ir._kills = _emptyLIRRhsHolder;
        if ( qp != IA64RegFileInfo.IA64Register._p0 )
            MachineRegister.noteTempInBitSet( qp, _ir._usesBS );
        if ( _ir._op1._lirRhs != null )
            MachineRegister.noteTempInBitSet( (MachineRegister)_ir._op1._lirRhs, _ir._usesBS );
        if ( _ir._op0._lirRhs != null )
            MachineRegister.noteTempInBitSet( (MachineRegister)_ir._op0._lirRhs, _ir._defsBS );
        if ( _ir._op0._lirRhs != null )
            _ir._op0._lirRhs.noteInstr( _ir );
        if ( _ir._op1._lirRhs != null )
            _ir._op1._lirRhs.noteInstr( _ir );
        if ( _ir._op2._lirRhs != null )
            _ir._op2._lirRhs.noteInstr( _ir );
        return _ir;
    }

    /**
     * Builds with make_fcvt_fxu_trunc_s1 and emits through converter, returning the instruction.
     */
    public static final LIRInstr emit_fcvt_fxu_trunc_s1(MachineRegister qp,
                                                        MachineRegister op0,
                                                        MachineRegister op1,
                                                        GenericMIR2LIRConverter converter) {
        LIRInstr _ir = make_fcvt_fxu_trunc_s1(qp, op0, op1);
        converter.emit(_ir); return _ir;
    }

    /**
     * Same shape as make_fcvt_fxu_trunc_s0.
     */
    public static final LIRInstr make_fcvt_fxu_trunc_s1(MachineRegister qp,
                                                        MachineRegister op0,
                                                        MachineRegister op1) {
        IA64BaseLIRInstr _ir = new IA64BaseLIRInstr(op0, op1, IA64RegFileInfo.IA64Register._f0, 54);
        _ir._mnemonic       = "fcvt_fxu_trunc_s1";
        _ir._opcode         = 0;
        // 155 is 27 + 128.
        _ir._extended_opcode= 155;
        _ir._isMove         = false;
        _ir._isCall         = false;
        _ir._isNop          = false;
        _ir._nullifyForwardOnly = false;
        _ir._nullifyToggle  = 0;
        _ir._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
          default:
              _ir._latency    = 1;
              break;
          case 2:
              _ir._latency    = 4;
              break;
          case 1:
              _ir._latency    = 7;
              break;
        }
        _ir._qualifiedPredicate     = new LIRRhsHolder();
        _ir._qualifiedPredicate._lirRhs = qp;
        _ir._uses = new LIRRhsHolder[] { _ir._op1, _ir._qualifiedPredicate };
        _ir._defs = new LIRRhsHolder[] { _ir._op0 };
        _ir._kills = _emptyLIRRhsHolder;
        if ( qp != IA64RegFileInfo.IA64Register._p0 )
            MachineRegister.noteTempInBitSet( qp, _ir._usesBS );
        if ( _ir._op1._lirRhs != null )
            MachineRegister.noteTempInBitSet( (MachineRegister)_ir._op1._lirRhs, _ir._usesBS );
        if ( _ir._op0._lirRhs != null )
            MachineRegister.noteTempInBitSet( (MachineRegister)_ir._op0._lirRhs, _ir._defsBS );
        if ( _ir._op0._lirRhs != null )
            _ir._op0._lirRhs.noteInstr( _ir );
        if ( _ir._op1._lirRhs != null )
            _ir._op1._lirRhs.noteInstr( _ir );
        if ( _ir._op2._lirRhs != null )
            _ir._op2._lirRhs.noteInstr( _ir );
        return _ir;
    }

    /**
     * Builds with make_fcvt_fxu_trunc_s2 and emits through converter, returning the instruction.
     */
    public static final LIRInstr emit_fcvt_fxu_trunc_s2(MachineRegister qp,
                                                        MachineRegister op0,
                                                        MachineRegister op1,
                                                        GenericMIR2LIRConverter converter) {
        LIRInstr _ir = make_fcvt_fxu_trunc_s2(qp, op0, op1);
        converter.emit(_ir); return _ir;
    }

    /**
     * Same shape as make_fcvt_fxu_trunc_s0.
     */
    public static final LIRInstr make_fcvt_fxu_trunc_s2(MachineRegister qp,
                                                        MachineRegister op0,
                                                        MachineRegister op1) {
        IA64BaseLIRInstr _ir = new IA64BaseLIRInstr(op0, op1, IA64RegFileInfo.IA64Register._f0, 54);
        _ir._mnemonic       = "fcvt_fxu_trunc_s2";
        _ir._opcode         = 0;
        // 283 is 27 + 2 * 128.
        _ir._extended_opcode= 283;
        _ir._isMove         = false;
        _ir._isCall         = false;
        _ir._isNop          = false;
        _ir._nullifyForwardOnly = false;
        _ir._nullifyToggle  = 0;
        _ir._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
          default:
              _ir._latency    = 1;
              break;
          case 2:
              _ir._latency    = 4;
              break;
          case 1:
              _ir._latency    = 7;
              break;
        }
        _ir._qualifiedPredicate     = new LIRRhsHolder();
        _ir._qualifiedPredicate._lirRhs = qp;
        _ir._uses = new LIRRhsHolder[] { _ir._op1, _ir._qualifiedPredicate };
        _ir._defs = new LIRRhsHolder[] { _ir._op0 };
        _ir._kills = _emptyLIRRhsHolder;
        if ( qp != IA64RegFileInfo.IA64Register._p0 )
            MachineRegister.noteTempInBitSet( qp, _ir._usesBS );
        if ( _ir._op1._lirRhs != null )
            MachineRegister.noteTempInBitSet( (MachineRegister)_ir._op1._lirRhs, _ir._usesBS );
        if ( _ir._op0._lirRhs != null )
            MachineRegister.noteTempInBitSet( (MachineRegister)_ir._op0._lirRhs, _ir._defsBS );
        if ( _ir._op0._lirRhs != null )
            _ir._op0._lirRhs.noteInstr( _ir );
        if ( _ir._op1._lirRhs != null )
            _ir._op1._lirRhs.noteInstr( _ir );
        if ( _ir._op2._lirRhs != null )
            _ir._op2._lirRhs.noteInstr( _ir );
        return _ir;
    }

    /**
     * Builds with make_fcvt_fxu_trunc_s3 and emits through converter, returning the instruction.
     */
    public static final LIRInstr emit_fcvt_fxu_trunc_s3(MachineRegister qp,
                                                        MachineRegister op0,
                                                        MachineRegister op1,
                                                        GenericMIR2LIRConverter converter) {
        LIRInstr _ir = make_fcvt_fxu_trunc_s3(qp, op0, op1);
        converter.emit(_ir); return _ir;
    }

}
