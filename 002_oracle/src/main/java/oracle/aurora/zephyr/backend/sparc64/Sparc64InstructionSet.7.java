package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Builds SPARC64 branch instructions in LIR form. Each make_ method returns a new
 * Sparc64BaseLIRInstr with fixed attributes. Each emit_ method builds the same instruction and
 * passes it to the converter. The conditional branches differ only in mnemonic, _opcode,
 * _extended_opcode and the condition-code register they read. To add a variant, copy a sibling and
 * change just those four.
 */
public class Sparc64InstructionSet {

  /**
   * One zero-length array is shared as _uses, _defs and _kills by every instruction built here. It
   * has no elements, so no instruction can change what another sees through it, and no array is
   * allocated per call. An instruction that needs listed operands has to be given its own array
   * rather than writing into this one.
   */
  private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder [0];



        /**
         * bl group, _opcode 3. Predicted not taken on icc, so _extended_opcode is 0.
         */
        public static final LIRInstr make_bl_pn_icc  ( MIRConstant op0 ) {
                // The second constructor argument is 4 for every instruction in this class.
                final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr (op0,  4);
                instr._mnemonic = "bl_pn_icc";
                // All four variants of one condition share the same _opcode, and _opcode is what
                // tells the conditions apart: 3 for bl, 9 for bne, 10 for bg, 11 for bge and 12
                // for bgu. ba uses 8.
                instr._opcode = 3;
                // Among the conditional branches, _extended_opcode follows the suffix: pn_icc is
                // 0, pt_icc is 1, pn_xcc is 4 and pt_xcc is 5. So pt adds 1 and xcc adds 4; for
                // example, bge_pt_xcc is 0 + 1 + 4 = 5. Keep this pairing when adding a variant,
                // or two variants of one condition will carry the same pair of values.
                instr._extended_opcode = 0;
                instr._isMove = false;
                instr._isCall = false;
                instr._isNop = false;
                instr._nullifyForwardOnly = false;
                instr._nullifyToggle = 0;
                // This is true for every branch here, even though _defs and _kills are empty.
                instr._mayHaveSideEffects = true;
                instr._latency = 1;
                // Every branch built here declares a latency of 1 and one delay slot.
                instr._delaySlots = 1;
                // Every conditional branch here uses this same value, which is Integer.MIN_VALUE +
                // 1; ba uses 1 instead.
                instr._lowLevelCFDescriptor = -2147483647;
                instr._uses = _emptyLIRRhsHolder;
                instr._defs = _emptyLIRRhsHolder;
                instr._kills = _emptyLIRRhsHolder;
                // The flag read is recorded only in _usesBS, because _uses stays the shared empty
                // array. The register must match the mnemonic suffix: _icc for the *_icc forms and
                // _xcc for the *_xcc forms.
                instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber); // uses reg
                // This runs last, so the operand is told about an instruction whose fields are all
                // set. An operand with a null _lirRhs is skipped rather than failing. instr._op0
                // itself is dereferenced without a check, so it must not be null.
                if ( instr._op0._lirRhs != null ) { instr._op0._lirRhs.noteInstr( instr ); }
                return instr;
        }

        /**
         * Predicted taken on xcc, so _extended_opcode is 1 + 4 = 5.
         */
        public static final LIRInstr make_bl_pt_xcc  ( MIRConstant op0 ) {
                final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr (op0,  4);
                instr._mnemonic = "bl_pt_xcc";
                instr._opcode = 3;
                instr._extended_opcode = 5;
                instr._isMove = false;
                instr._isCall = false;
                instr._isNop = false;
                instr._nullifyForwardOnly = false;
                instr._nullifyToggle = 0;
                instr._mayHaveSideEffects = true;
                instr._latency = 1;
                instr._delaySlots = 1;
                instr._lowLevelCFDescriptor = -2147483647;
                instr._uses = _emptyLIRRhsHolder;
                instr._defs = _emptyLIRRhsHolder;
                instr._kills = _emptyLIRRhsHolder;
                instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber); // uses reg
                if ( instr._op0._lirRhs != null ) { instr._op0._lirRhs.noteInstr( instr ); }
                return instr;
        }

        /**
         * Always goes through the matching make_ method, so emitted and merely built instructions
         * never differ. It returns the same object it passed to conv.emit.
         */
        public static final LIRInstr emit_bl_pt_xcc  ( MIRConstant op0, GenericMIR2LIRConverter conv ) {
                final LIRInstr instr = make_bl_pt_xcc ( op0 );
                conv.emit(instr);
                return instr;
        }

        /**
         * Predicted not taken on xcc, so _extended_opcode is 0 + 4 = 4.
         */
        public static final LIRInstr make_bl_pn_xcc  ( MIRConstant op0 ) {
                final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr (op0,  4);
                instr._mnemonic = "bl_pn_xcc";
                instr._opcode = 3;
                instr._extended_opcode = 4;
                instr._isMove = false;
                instr._isCall = false;
                instr._isNop = false;
                instr._nullifyForwardOnly = false;
                instr._nullifyToggle = 0;
                instr._mayHaveSideEffects = true;
                instr._latency = 1;
                instr._delaySlots = 1;
                instr._lowLevelCFDescriptor = -2147483647;
                instr._uses = _emptyLIRRhsHolder;
                instr._defs = _emptyLIRRhsHolder;
                instr._kills = _emptyLIRRhsHolder;
                instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber); // uses reg
                if ( instr._op0._lirRhs != null ) { instr._op0._lirRhs.noteInstr( instr ); }
                return instr;
        }

        public static final LIRInstr emit_bl_pn_xcc  ( MIRConstant op0, GenericMIR2LIRConverter conv ) {
                final LIRInstr instr = make_bl_pn_xcc ( op0 );
                conv.emit(instr);
                return instr;
        }

        // Unconditional branch ("branch always"); reads no condition codes.
        public static final LIRInstr emit_ba  ( MIRConstant op0, GenericMIR2LIRConverter conv ) {
                final LIRInstr instr = make_ba ( op0 );
                conv.emit(instr);
                return instr;
        }

        /**
         * Unlike the conditional branches, ba sets no bit in _usesBS. It also uses _nullifyToggle
         * 8 and _lowLevelCFDescriptor 1.
         */
        public static final LIRInstr make_ba  ( MIRConstant op0 ) {
                final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr (op0,  4);
                instr._mnemonic = "ba";
                instr._opcode = 8;
                instr._extended_opcode = 1;
                instr._isMove = false;
                instr._isCall = false;
                instr._isNop = false;
                instr._nullifyForwardOnly = false;
                // ba is the only instruction here with a nonzero _nullifyToggle.
                instr._nullifyToggle = 8;
                instr._mayHaveSideEffects = true;
                instr._latency = 1;
                instr._delaySlots = 1;
                instr._lowLevelCFDescriptor = 1;
                instr._uses = _emptyLIRRhsHolder;
                instr._defs = _emptyLIRRhsHolder;
                instr._kills = _emptyLIRRhsHolder;
                if ( instr._op0._lirRhs != null ) { instr._op0._lirRhs.noteInstr( instr ); }
                return instr;
        }

        public static final LIRInstr emit_bne_pt_icc  ( MIRConstant op0, GenericMIR2LIRConverter conv ) {
                final LIRInstr instr = make_bne_pt_icc ( op0 );
                conv.emit(instr);
                return instr;
        }

        /**
         * bne group, _opcode 9. Its four variants differ only in _extended_opcode and the flag
         * register read.
         */
        public static final LIRInstr make_bne_pt_icc  ( MIRConstant op0 ) {
                final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr (op0,  4);
                instr._mnemonic = "bne_pt_icc";
                instr._opcode = 9;
                instr._extended_opcode = 1;
                instr._isMove = false;
                instr._isCall = false;
                instr._isNop = false;
                instr._nullifyForwardOnly = false;
                instr._nullifyToggle = 0;
                instr._mayHaveSideEffects = true;
                instr._latency = 1;
                instr._delaySlots = 1;
                instr._lowLevelCFDescriptor = -2147483647;
                instr._uses = _emptyLIRRhsHolder;
                instr._defs = _emptyLIRRhsHolder;
                instr._kills = _emptyLIRRhsHolder;
                instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber); // uses reg
                if ( instr._op0._lirRhs != null ) { instr._op0._lirRhs.noteInstr( instr ); }
                return instr;
        }

        public static final LIRInstr emit_bne_pn_icc  ( MIRConstant op0, GenericMIR2LIRConverter conv ) {
                final LIRInstr instr = make_bne_pn_icc ( op0 );
                conv.emit(instr);
                return instr;
        }

        public static final LIRInstr make_bne_pn_icc  ( MIRConstant op0 ) {
                final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr (op0,  4);
                instr._mnemonic = "bne_pn_icc";
                instr._opcode = 9;
                instr._extended_opcode = 0;
                instr._isMove = false;
                instr._isCall = false;
                instr._isNop = false;
                instr._nullifyForwardOnly = false;
                instr._nullifyToggle = 0;
                instr._mayHaveSideEffects = true;
                instr._latency = 1;
                instr._delaySlots = 1;
                instr._lowLevelCFDescriptor = -2147483647;
                instr._uses = _emptyLIRRhsHolder;
                instr._defs = _emptyLIRRhsHolder;
                instr._kills = _emptyLIRRhsHolder;
                instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber); // uses reg
                if ( instr._op0._lirRhs != null ) { instr._op0._lirRhs.noteInstr( instr ); }
                return instr;
        }

        public static final LIRInstr emit_bne_pt_xcc  ( MIRConstant op0, GenericMIR2LIRConverter conv ) {
                final LIRInstr instr = make_bne_pt_xcc ( op0 );
                conv.emit(instr);
                return instr;
        }
        
        /**
         * Predicted taken on xcc, so _extended_opcode is 5 and the read is recorded on _xcc.
         */
        public static final LIRInstr make_bne_pt_xcc  ( MIRConstant op0 ) {
                final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr (op0,  4);
                instr._mnemonic = "bne_pt_xcc";
                instr._opcode = 9;
                instr._extended_opcode = 5;
                instr._isMove = false;
                instr._isCall = false;
                instr._isNop = false;
                instr._nullifyForwardOnly = false;
                instr._nullifyToggle = 0;
                instr._mayHaveSideEffects = true;
                instr._latency = 1;
                instr._delaySlots = 1;
                instr._lowLevelCFDescriptor = -2147483647;
                instr._uses = _emptyLIRRhsHolder;
                instr._defs = _emptyLIRRhsHolder;
                instr._kills = _emptyLIRRhsHolder;
                instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber); // uses reg
                if ( instr._op0._lirRhs != null ) { instr._op0._lirRhs.noteInstr( instr ); }
                return instr;
        }


        public static final LIRInstr emit_bne_pn_xcc  ( MIRConstant op0, GenericMIR2LIRConverter conv ) {
                final LIRInstr instr = make_bne_pn_xcc ( op0 );
                conv.emit(instr);
                return instr;
        }

        /**
         * Predicted not taken on xcc, so _extended_opcode is 4 and the read is recorded on _xcc.
         */
        public static final LIRInstr make_bne_pn_xcc  ( MIRConstant op0 ) {
                final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr (op0,  4);
                instr._mnemonic = "bne_pn_xcc";
                instr._opcode = 9;
                instr._extended_opcode = 4;
                instr._isMove = false;
                instr._isCall = false;
                instr._isNop = false;
                instr._nullifyForwardOnly = false;
                instr._nullifyToggle = 0;
                instr._mayHaveSideEffects = true;
                instr._latency = 1;
                instr._delaySlots = 1;
                instr._lowLevelCFDescriptor = -2147483647;
                instr._uses = _emptyLIRRhsHolder;
                instr._defs = _emptyLIRRhsHolder;
                instr._kills = _emptyLIRRhsHolder;
                instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber); // uses reg
                if ( instr._op0._lirRhs != null ) { instr._op0._lirRhs.noteInstr( instr ); }
                return instr;
        }

        public static final LIRInstr emit_bg_pt_icc  ( MIRConstant op0, GenericMIR2LIRConverter conv ) {
                final LIRInstr instr = make_bg_pt_icc ( op0 );
                conv.emit(instr);
                return instr;
        }

        /**
         * bg group, _opcode 10. The same four-variant layout applies as for bne.
         */
        public static final LIRInstr make_bg_pt_icc  ( MIRConstant op0 ) {
                final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr (op0,  4);
                instr._mnemonic = "bg_pt_icc";
                instr._opcode = 10;
                instr._extended_opcode = 1;
                instr._isMove = false;
                instr._isCall = false;
                instr._isNop = false;
                instr._nullifyForwardOnly = false;
                instr._nullifyToggle = 0;
                instr._mayHaveSideEffects = true;
                instr._latency = 1;
                instr._delaySlots = 1;
                instr._lowLevelCFDescriptor = -2147483647;
                instr._uses = _emptyLIRRhsHolder;
                instr._defs = _emptyLIRRhsHolder;
                instr._kills = _emptyLIRRhsHolder;
                instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber); // uses reg
                if ( instr._op0._lirRhs != null ) { instr._op0._lirRhs.noteInstr( instr ); }
                return instr;
        }

        public static final LIRInstr emit_bg_pn_icc  ( MIRConstant op0, GenericMIR2LIRConverter conv ) {
                final LIRInstr instr = make_bg_pn_icc ( op0 );
                conv.emit(instr);
                return instr;
        }

        public static final LIRInstr make_bg_pn_icc  ( MIRConstant op0 ) {
                final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr (op0,  4);
                instr._mnemonic = "bg_pn_icc";
                instr._opcode = 10;
                instr._extended_opcode = 0;
                instr._isMove = false;
                instr._isCall = false;
                instr._isNop = false;
                instr._nullifyForwardOnly = false;
                instr._nullifyToggle = 0;
                instr._mayHaveSideEffects = true;
                instr._latency = 1;
                instr._delaySlots = 1;
                instr._lowLevelCFDescriptor = -2147483647;
                instr._uses = _emptyLIRRhsHolder;
                instr._defs = _emptyLIRRhsHolder;
                instr._kills = _emptyLIRRhsHolder;
                instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber); // uses reg
                if ( instr._op0._lirRhs != null ) { instr._op0._lirRhs.noteInstr( instr ); }
                return instr;
        }

        public static final LIRInstr emit_bg_pt_xcc  ( MIRConstant op0, GenericMIR2LIRConverter conv ) {
                final LIRInstr instr = make_bg_pt_xcc ( op0 );
                conv.emit(instr);
                return instr;
        }

        public static final LIRInstr make_bg_pt_xcc  ( MIRConstant op0 ) {
                final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr (op0,  4);
                instr._mnemonic = "bg_pt_xcc";
                instr._opcode = 10;
                instr._extended_opcode = 5;
                instr._isMove = false;
                instr._isCall = false;
                instr._isNop = false;
                instr._nullifyForwardOnly = false;
                instr._nullifyToggle = 0;
                instr._mayHaveSideEffects = true;
                instr._latency = 1;
                instr._delaySlots = 1;
                instr._lowLevelCFDescriptor = -2147483647;
                instr._uses = _emptyLIRRhsHolder;
                instr._defs = _emptyLIRRhsHolder;
                instr._kills = _emptyLIRRhsHolder;
                instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber); // uses reg
                if ( instr._op0._lirRhs != null ) { instr._op0._lirRhs.noteInstr( instr ); }
                return instr;
        }


        public static final LIRInstr emit_bg_pn_xcc  ( MIRConstant op0, GenericMIR2LIRConverter conv ) {
                final LIRInstr instr = make_bg_pn_xcc ( op0 );
                conv.emit(instr);
                return instr;
        }

        public static final LIRInstr make_bg_pn_xcc  ( MIRConstant op0 ) {
                final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr (op0,  4);
                instr._mnemonic = "bg_pn_xcc";
                instr._opcode = 10;
                instr._extended_opcode = 4;
                instr._isMove = false;
                instr._isCall = false;
                instr._isNop = false;
                instr._nullifyForwardOnly = false;
                instr._nullifyToggle = 0;
                instr._mayHaveSideEffects = true;
                instr._latency = 1;
                instr._delaySlots = 1;
                instr._lowLevelCFDescriptor = -2147483647;
                instr._uses = _emptyLIRRhsHolder;
                instr._defs = _emptyLIRRhsHolder;
                instr._kills = _emptyLIRRhsHolder;
                instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber); // uses reg
                if ( instr._op0._lirRhs != null ) { instr._op0._lirRhs.noteInstr( instr ); }
                return instr;
        }

        public static final LIRInstr emit_bge_pt_icc  ( MIRConstant op0, GenericMIR2LIRConverter conv ) {
                final LIRInstr instr = make_bge_pt_icc ( op0 );
                conv.emit(instr);
                return instr;
        }

        /**
         * bge group, _opcode 11. The same four-variant layout applies as for bne.
         */
        public static final LIRInstr make_bge_pt_icc  ( MIRConstant op0 ) {
                final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr (op0,  4);
                instr._mnemonic = "bge_pt_icc";
                instr._opcode = 11;
                instr._extended_opcode = 1;
                instr._isMove = false;
                instr._isCall = false;
                instr._isNop = false;
                instr._nullifyForwardOnly = false;
                instr._nullifyToggle = 0;
                instr._mayHaveSideEffects = true;
                instr._latency = 1;
                instr._delaySlots = 1;
                instr._lowLevelCFDescriptor = -2147483647;
                instr._uses = _emptyLIRRhsHolder;
                instr._defs = _emptyLIRRhsHolder;
                instr._kills = _emptyLIRRhsHolder;
                instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber); // uses reg
                if ( instr._op0._lirRhs != null ) { instr._op0._lirRhs.noteInstr( instr ); }
                return instr;
        }

        public static final LIRInstr emit_bge_pn_icc  ( MIRConstant op0, GenericMIR2LIRConverter conv ) {
                final LIRInstr instr = make_bge_pn_icc ( op0 );
                conv.emit(instr);
                return instr;
        }

        public static final LIRInstr make_bge_pn_icc  ( MIRConstant op0 ) {
                final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr (op0,  4);
                instr._mnemonic = "bge_pn_icc";
                instr._opcode = 11;
                instr._extended_opcode = 0;
                instr._isMove = false;
                instr._isCall = false;
                instr._isNop = false;
                instr._nullifyForwardOnly = false;
                instr._nullifyToggle = 0;
                instr._mayHaveSideEffects = true;
                instr._latency = 1;
                instr._delaySlots = 1;
                instr._lowLevelCFDescriptor = -2147483647;
                instr._uses = _emptyLIRRhsHolder;
                instr._defs = _emptyLIRRhsHolder;
                instr._kills = _emptyLIRRhsHolder;
                instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber); // uses reg
                if ( instr._op0._lirRhs != null ) { instr._op0._lirRhs.noteInstr( instr ); }
                return instr;
        }

        public static final LIRInstr emit_bge_pt_xcc  ( MIRConstant op0, GenericMIR2LIRConverter conv ) {
                final LIRInstr instr = make_bge_pt_xcc ( op0 );
                conv.emit(instr);
                return instr;
        }

        public static final LIRInstr make_bge_pt_xcc  ( MIRConstant op0 ) {
                final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr (op0,  4);
                instr._mnemonic = "bge_pt_xcc";
                instr._opcode = 11;
                instr._extended_opcode = 5;
                instr._isMove = false;
                instr._isCall = false;
                instr._isNop = false;
                instr._nullifyForwardOnly = false;
                instr._nullifyToggle = 0;
                instr._mayHaveSideEffects = true;
                instr._latency = 1;
                instr._delaySlots = 1;
                instr._lowLevelCFDescriptor = -2147483647;
                instr._uses = _emptyLIRRhsHolder;
                instr._defs = _emptyLIRRhsHolder;
                instr._kills = _emptyLIRRhsHolder;
                instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber); // uses reg
                if ( instr._op0._lirRhs != null ) { instr._op0._lirRhs.noteInstr( instr ); }
                return instr;
        }


        public static final LIRInstr emit_bge_pn_xcc  ( MIRConstant op0, GenericMIR2LIRConverter conv ) {
                final LIRInstr instr = make_bge_pn_xcc ( op0 );
                conv.emit(instr);
                return instr;
        }

        public static final LIRInstr make_bge_pn_xcc  ( MIRConstant op0 ) {
                final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr (op0,  4);
                instr._mnemonic = "bge_pn_xcc";
                instr._opcode = 11;
                instr._extended_opcode = 4;
                instr._isMove = false;
                instr._isCall = false;
                instr._isNop = false;
                instr._nullifyForwardOnly = false;
                instr._nullifyToggle = 0;
                instr._mayHaveSideEffects = true;
                instr._latency = 1;
                instr._delaySlots = 1;
                instr._lowLevelCFDescriptor = -2147483647;
                instr._uses = _emptyLIRRhsHolder;
                instr._defs = _emptyLIRRhsHolder;
                instr._kills = _emptyLIRRhsHolder;
                instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber); // uses reg
                if ( instr._op0._lirRhs != null ) { instr._op0._lirRhs.noteInstr( instr ); }
                return instr;
        }

        public static final LIRInstr emit_bgu_pt_icc  ( MIRConstant op0, GenericMIR2LIRConverter conv ) {
                final LIRInstr instr = make_bgu_pt_icc ( op0 );
                conv.emit(instr);
                return instr;
        }

        /**
         * bgu group, _opcode 12. Only the icc variants are built here, with _extended_opcode 1 for
         * pt and 0 for pn.
         */
        public static final LIRInstr make_bgu_pt_icc  ( MIRConstant op0 ) {
                final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr (op0,  4);
                instr._mnemonic = "bgu_pt_icc";
                instr._opcode = 12;
                instr._extended_opcode = 1;
                instr._isMove = false;
                instr._isCall = false;
                instr._isNop = false;
                instr._nullifyForwardOnly = false;
                instr._nullifyToggle = 0;
                instr._mayHaveSideEffects = true;
                instr._latency = 1;
                instr._delaySlots = 1;
                instr._lowLevelCFDescriptor = -2147483647;
                instr._uses = _emptyLIRRhsHolder;
                instr._defs = _emptyLIRRhsHolder;
                instr._kills = _emptyLIRRhsHolder;
                instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber); // uses reg
                if ( instr._op0._lirRhs != null ) { instr._op0._lirRhs.noteInstr( instr ); }
                return instr;
        }

        public static final LIRInstr emit_bgu_pn_icc  ( MIRConstant op0, GenericMIR2LIRConverter conv ) {
                final LIRInstr instr = make_bgu_pn_icc ( op0 );
                conv.emit(instr);
                return instr;
        }

        public static final LIRInstr make_bgu_pn_icc  ( MIRConstant op0 ) {
                final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr (op0,  4);
                instr._mnemonic = "bgu_pn_icc";
                instr._opcode = 12;
                instr._extended_opcode = 0;
                instr._isMove = false;
                instr._isCall = false;
                instr._isNop = false;
                instr._nullifyForwardOnly = false;
                instr._nullifyToggle = 0;
                instr._mayHaveSideEffects = true;
                instr._latency = 1;
                instr._delaySlots = 1;
                instr._lowLevelCFDescriptor = -2147483647;
                instr._uses = _emptyLIRRhsHolder;
                instr._defs = _emptyLIRRhsHolder;
                instr._kills = _emptyLIRRhsHolder;
                instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber); // uses reg
                if ( instr._op0._lirRhs != null ) { instr._op0._lirRhs.noteInstr( instr ); }
                return instr;
        }

}
