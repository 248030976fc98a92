package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Factories for AMD64 SSE LIR instructions. Each make_ method sets the mnemonic, opcode, prefix
 * and latency, records operand uses and defs, and registers the instruction with its operands.
 * Each emit_ method does the same and then hands the instruction to the converter.
 */
public class AMD64InstructionSet {
    /**
     * A single zero-length array is shared for empty uses, defs and kills. Having no elements, it
     * can be given to every instruction without copying.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    public static final LIRInstr make_orps(MachineRegister op0, MachineRegister op1) {
        AMD64BaseLIRInstr _tmp_instr = new AMD64BaseLIRInstr(op0, op1, 42);
        _tmp_instr._mnemonic = "orps";
        _tmp_instr._opcode = 0x56; 
        // -1 means no prefix byte. The packed single-precision forms have none, while the pd forms
        // use 0x66, sd uses 0xf2 and ss uses 0xf3 with the same base opcode.
        _tmp_instr._extended_opcode = -1; 
        _tmp_instr._isMove = false;
        _tmp_instr._isCall = false;
        _tmp_instr._isNop = false;
        _tmp_instr._nullifyForwardOnly = false;
        _tmp_instr._nullifyToggle = 0;
        _tmp_instr._mayHaveSideEffects = false;

        // Latency depends on CompilationContext._cpuType. Types 1 to 3 have their own figure, and
        // every other value falls back to 1. Here case 3 and the default agree.
        switch (CompilationContext._cpuType) {
            case 1 : {
                _tmp_instr._latency = 3;
                break;
            }
            case 2 : {
                _tmp_instr._latency = 4;
                break;
            }
            case 3 : {
                _tmp_instr._latency = 1;
                break;
            }
            default : {
                _tmp_instr._latency = 1;
            }
        }

// The result is written back into op0, which is also an input. Marking it def-and-use keeps its
// earlier value needed up to this instruction.
_tmp_instr._op0._defIsAlsoUse = true;
        
        _tmp_instr._uses = new LIRRhsHolder[] {_tmp_instr._op0, _tmp_instr._op1};
        _tmp_instr._defs = new LIRRhsHolder[] {_tmp_instr._op0};
        _tmp_instr._kills = _emptyLIRRhsHolder;
	   // Empty operand slots (null _lirRhs) are skipped. The casts assume each non-null operand is
	   // a MachineRegister; anything else throws ClassCastException.
	   if (_tmp_instr._op0._lirRhs != null)
           MachineRegister.noteTempInBitSet((MachineRegister) _tmp_instr._op0._lirRhs, _tmp_instr._usesBS);
        if (_tmp_instr._op1._lirRhs != null)
           MachineRegister.noteTempInBitSet((MachineRegister) _tmp_instr._op1._lirRhs, _tmp_instr._usesBS);
        if (_tmp_instr._op0._lirRhs != null)
               MachineRegister.noteTempInBitSet((MachineRegister) _tmp_instr._op0._lirRhs, _tmp_instr._defsBS);

// Each operand is told about the instruction only after the use and def sets are complete.
if (_tmp_instr._op0._lirRhs != null)
            _tmp_instr._op0._lirRhs.noteInstr(_tmp_instr);
        if (_tmp_instr._op1._lirRhs != null)
            _tmp_instr._op1._lirRhs.noteInstr(_tmp_instr);

return _tmp_instr;
    }

    /**
     * Builds the instruction with make_xorpd, appends it to the converter's stream, and returns
     * that same instance.
     */
    public static final LIRInstr emit_xorpd(MachineRegister op0, MachineRegister op1, GenericMIR2LIRConverter converter) {
        LIRInstr _tmp_res = make_xorpd(op0, op1);
        converter.emit(_tmp_res);
        return _tmp_res;
    }

    public static final LIRInstr make_xorpd(MachineRegister op0, MachineRegister op1) {
        AMD64BaseLIRInstr _tmp_instr = new AMD64BaseLIRInstr(op0, op1, 36);
        _tmp_instr._mnemonic = "xorpd";
        _tmp_instr._opcode = 0x57; 
        _tmp_instr._extended_opcode = 0x66; 
        _tmp_instr._isMove = false;
        _tmp_instr._isCall = false;
        _tmp_instr._isNop = false;
        _tmp_instr._nullifyForwardOnly = false;
        _tmp_instr._nullifyToggle = 0;
        _tmp_instr._mayHaveSideEffects = false;

        // There is no case 3 here, so that type takes the default latency of 1.
        switch (CompilationContext._cpuType) {
            case 1 : {
                _tmp_instr._latency = 3;
                break;
            }
            case 2 : {
                _tmp_instr._latency = 4;
                break;
            }
            default : {
                _tmp_instr._latency = 1;
            }
        }

_tmp_instr._op0._defIsAlsoUse = true;
        
        _tmp_instr._uses = new LIRRhsHolder[] {_tmp_instr._op0, _tmp_instr._op1};
        _tmp_instr._defs = new LIRRhsHolder[] {_tmp_instr._op0};
        _tmp_instr._kills = _emptyLIRRhsHolder;
	   if (_tmp_instr._op0._lirRhs != null)
           MachineRegister.noteTempInBitSet((MachineRegister) _tmp_instr._op0._lirRhs, _tmp_instr._usesBS);
        if (_tmp_instr._op1._lirRhs != null)
           MachineRegister.noteTempInBitSet((MachineRegister) _tmp_instr._op1._lirRhs, _tmp_instr._usesBS);
        if (_tmp_instr._op0._lirRhs != null)
               MachineRegister.noteTempInBitSet((MachineRegister) _tmp_instr._op0._lirRhs, _tmp_instr._defsBS);

if (_tmp_instr._op0._lirRhs != null)
            _tmp_instr._op0._lirRhs.noteInstr(_tmp_instr);
        if (_tmp_instr._op1._lirRhs != null)
            _tmp_instr._op1._lirRhs.noteInstr(_tmp_instr);

return _tmp_instr;
    }

    public static final LIRInstr emit_clrpd(MachineRegister op0, GenericMIR2LIRConverter converter) {
        LIRInstr _tmp_res = make_clrpd(op0);
        converter.emit(_tmp_res);
        return _tmp_res;
    }

    public static final LIRInstr make_clrpd(MachineRegister op0) {
        AMD64BaseLIRInstr _tmp_instr = new AMD64BaseLIRInstr(op0, 37);
        _tmp_instr._mnemonic = "clrpd";
        _tmp_instr._opcode = 0x57; 
        _tmp_instr._extended_opcode = 0x66; 
        _tmp_instr._isMove = false;
        _tmp_instr._isCall = false;
        _tmp_instr._isNop = false;
        _tmp_instr._nullifyForwardOnly = false;
        _tmp_instr._nullifyToggle = 0;
        _tmp_instr._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
            case 1 : {
                _tmp_instr._latency = 3;
                break;
            }
            case 2 : {
                _tmp_instr._latency = 4;
                break;
            }
            default : {
                _tmp_instr._latency = 1;
            }
        }

        
        // clrpd shares opcode 0x57 and prefix 0x66 with xorpd but lists no uses. As a result,
        // op0's old value is never recorded as read, and no dependence on earlier writes to it
        // arises. _defIsAlsoUse is not set either.
        _tmp_instr._uses = _emptyLIRRhsHolder;
        _tmp_instr._defs = new LIRRhsHolder[] {_tmp_instr._op0};
        _tmp_instr._kills = _emptyLIRRhsHolder;
        if (_tmp_instr._op0._lirRhs != null)
               MachineRegister.noteTempInBitSet((MachineRegister) _tmp_instr._op0._lirRhs, _tmp_instr._defsBS);

if (_tmp_instr._op0._lirRhs != null)
            _tmp_instr._op0._lirRhs.noteInstr(_tmp_instr);

return _tmp_instr;
    }

    public static final LIRInstr emit_xorps(MachineRegister op0, MachineRegister op1, GenericMIR2LIRConverter converter) {
        LIRInstr _tmp_res = make_xorps(op0, op1);
        converter.emit(_tmp_res);
        return _tmp_res;
    }

    public static final LIRInstr make_xorps(MachineRegister op0, MachineRegister op1) {
        AMD64BaseLIRInstr _tmp_instr = new AMD64BaseLIRInstr(op0, op1, 42);
        _tmp_instr._mnemonic = "xorps";
        _tmp_instr._opcode = 0x57; 
        _tmp_instr._extended_opcode = -1; 
        _tmp_instr._isMove = false;
        _tmp_instr._isCall = false;
        _tmp_instr._isNop = false;
        _tmp_instr._nullifyForwardOnly = false;
        _tmp_instr._nullifyToggle = 0;
        _tmp_instr._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
            case 1 : {
                _tmp_instr._latency = 3;
                break;
            }
            case 2 : {
                _tmp_instr._latency = 4;
                break;
            }
            case 3 : {
                _tmp_instr._latency = 1;
                break;
            }
            default : {
                _tmp_instr._latency = 1;
            }
        }

_tmp_instr._op0._defIsAlsoUse = true;
        
        _tmp_instr._uses = new LIRRhsHolder[] {_tmp_instr._op0, _tmp_instr._op1};
        _tmp_instr._defs = new LIRRhsHolder[] {_tmp_instr._op0};
        _tmp_instr._kills = _emptyLIRRhsHolder;
	   if (_tmp_instr._op0._lirRhs != null)
           MachineRegister.noteTempInBitSet((MachineRegister) _tmp_instr._op0._lirRhs, _tmp_instr._usesBS);
        if (_tmp_instr._op1._lirRhs != null)
           MachineRegister.noteTempInBitSet((MachineRegister) _tmp_instr._op1._lirRhs, _tmp_instr._usesBS);
        if (_tmp_instr._op0._lirRhs != null)
               MachineRegister.noteTempInBitSet((MachineRegister) _tmp_instr._op0._lirRhs, _tmp_instr._defsBS);

if (_tmp_instr._op0._lirRhs != null)
            _tmp_instr._op0._lirRhs.noteInstr(_tmp_instr);
        if (_tmp_instr._op1._lirRhs != null)
            _tmp_instr._op1._lirRhs.noteInstr(_tmp_instr);

return _tmp_instr;
    }

    public static final LIRInstr emit_clrps(MachineRegister op0, GenericMIR2LIRConverter converter) {
        LIRInstr _tmp_res = make_clrps(op0);
        converter.emit(_tmp_res);
        return _tmp_res;
    }

    public static final LIRInstr make_clrps(MachineRegister op0) {
        AMD64BaseLIRInstr _tmp_instr = new AMD64BaseLIRInstr(op0, 43);
        _tmp_instr._mnemonic = "clrps";
        _tmp_instr._opcode = 0x57; 
        _tmp_instr._extended_opcode = -1; 
        _tmp_instr._isMove = false;
        _tmp_instr._isCall = false;
        _tmp_instr._isNop = false;
        _tmp_instr._nullifyForwardOnly = false;
        _tmp_instr._nullifyToggle = 0;
        _tmp_instr._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
            case 1 : {
                _tmp_instr._latency = 3;
                break;
            }
            case 2 : {
                _tmp_instr._latency = 4;
                break;
            }
            case 3 : {
                _tmp_instr._latency = 1;
                break;
            }
            default : {
                _tmp_instr._latency = 1;
            }
        }

        
        // Same opcode as xorps but with no uses, so the previous contents of op0 are not treated
        // as an input.
        _tmp_instr._uses = _emptyLIRRhsHolder;
        _tmp_instr._defs = new LIRRhsHolder[] {_tmp_instr._op0};
        _tmp_instr._kills = _emptyLIRRhsHolder;
        if (_tmp_instr._op0._lirRhs != null)
               MachineRegister.noteTempInBitSet((MachineRegister) _tmp_instr._op0._lirRhs, _tmp_instr._defsBS);

if (_tmp_instr._op0._lirRhs != null)
            _tmp_instr._op0._lirRhs.noteInstr(_tmp_instr);

return _tmp_instr;
    }

    public static final LIRInstr emit_cmppd(MachineRegister op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter converter) {
        LIRInstr _tmp_res = make_cmppd(op0, op1, op2);
        converter.emit(_tmp_res);
        return _tmp_res;
    }

    public static final LIRInstr make_cmppd(MachineRegister op0, MachineRegister op1, MIRConstant op2) {
        AMD64BaseLIRInstr _tmp_instr = new AMD64BaseLIRInstr(op0, op1, op2, 39);
        _tmp_instr._mnemonic = "cmppd";
        _tmp_instr._opcode = 0xc2; 
        _tmp_instr._extended_opcode = 0x66; 
        _tmp_instr._isMove = false;
        _tmp_instr._isCall = false;
        _tmp_instr._isNop = false;
        _tmp_instr._nullifyForwardOnly = false;
        _tmp_instr._nullifyToggle = 0;
        _tmp_instr._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
            case 1 : {
                _tmp_instr._latency = 3;
                break;
            }
            case 2 : {
                _tmp_instr._latency = 5;
                break;
            }
            case 3 : {
                _tmp_instr._latency = 3;
                break;
            }
            default : {
                _tmp_instr._latency = 1;
            }
        }

// The destination is also the first source, since the compare result overwrites op0. op0 is
// therefore marked def-and-use and appears in both _uses and _defs and in both bitsets.
_tmp_instr._op0._defIsAlsoUse = true;
        
        _tmp_instr._uses = new LIRRhsHolder[] {_tmp_instr._op0, _tmp_instr._op1};
        _tmp_instr._defs = new LIRRhsHolder[] {_tmp_instr._op0};
        _tmp_instr._kills = _emptyLIRRhsHolder;
	   if (_tmp_instr._op0._lirRhs != null)
           MachineRegister.noteTempInBitSet((MachineRegister) _tmp_instr._op0._lirRhs, _tmp_instr._usesBS);
        if (_tmp_instr._op1._lirRhs != null)
           MachineRegister.noteTempInBitSet((MachineRegister) _tmp_instr._op1._lirRhs, _tmp_instr._usesBS);
        if (_tmp_instr._op0._lirRhs != null)
               MachineRegister.noteTempInBitSet((MachineRegister) _tmp_instr._op0._lirRhs, _tmp_instr._defsBS);

if (_tmp_instr._op0._lirRhs != null)
            _tmp_instr._op0._lirRhs.noteInstr(_tmp_instr);
        if (_tmp_instr._op1._lirRhs != null)
            _tmp_instr._op1._lirRhs.noteInstr(_tmp_instr);
// op2 is the comparison predicate constant. It is told about the instruction, but it is not in
// _uses and is not placed in any bitset, since it occupies no register.
if (_tmp_instr._op2._lirRhs != null)
            _tmp_instr._op2._lirRhs.noteInstr(_tmp_instr);

return _tmp_instr;
    }

    public static final LIRInstr emit_cmpps(MachineRegister op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter converter) {
        LIRInstr _tmp_res = make_cmpps(op0, op1, op2);
        converter.emit(_tmp_res);
        return _tmp_res;
    }

    public static final LIRInstr make_cmpps(MachineRegister op0, MachineRegister op1, MIRConstant op2) {
        AMD64BaseLIRInstr _tmp_instr = new AMD64BaseLIRInstr(op0, op1, op2, 38);
        _tmp_instr._mnemonic = "cmpps";
        _tmp_instr._opcode = 0xc2; 
        _tmp_instr._extended_opcode = -1; 
        _tmp_instr._isMove = false;
        _tmp_instr._isCall = false;
        _tmp_instr._isNop = false;
        _tmp_instr._nullifyForwardOnly = false;
        _tmp_instr._nullifyToggle = 0;
        _tmp_instr._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
            case 1 : {
                _tmp_instr._latency = 3;
                break;
            }
            case 2 : {
                _tmp_instr._latency = 5;
                break;
            }
            case 3 : {
                _tmp_instr._latency = 3;
                break;
            }
            default : {
                _tmp_instr._latency = 1;
            }
        }

_tmp_instr._op0._defIsAlsoUse = true;
        
        _tmp_instr._uses = new LIRRhsHolder[] {_tmp_instr._op0, _tmp_instr._op1};
        _tmp_instr._defs = new LIRRhsHolder[] {_tmp_instr._op0};
        _tmp_instr._kills = _emptyLIRRhsHolder;
	   if (_tmp_instr._op0._lirRhs != null)
           MachineRegister.noteTempInBitSet((MachineRegister) _tmp_instr._op0._lirRhs, _tmp_instr._usesBS);
        if (_tmp_instr._op1._lirRhs != null)
           MachineRegister.noteTempInBitSet((MachineRegister) _tmp_instr._op1._lirRhs, _tmp_instr._usesBS);
        if (_tmp_instr._op0._lirRhs != null)
               MachineRegister.noteTempInBitSet((MachineRegister) _tmp_instr._op0._lirRhs, _tmp_instr._defsBS);

if (_tmp_instr._op0._lirRhs != null)
            _tmp_instr._op0._lirRhs.noteInstr(_tmp_instr);
        if (_tmp_instr._op1._lirRhs != null)
            _tmp_instr._op1._lirRhs.noteInstr(_tmp_instr);
if (_tmp_instr._op2._lirRhs != null)
            _tmp_instr._op2._lirRhs.noteInstr(_tmp_instr);

return _tmp_instr;
    }

    public static final LIRInstr emit_cmpsd(MachineRegister op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter converter) {
        LIRInstr _tmp_res = make_cmpsd(op0, op1, op2);
        converter.emit(_tmp_res);
        return _tmp_res;
    }

    public static final LIRInstr make_cmpsd(MachineRegister op0, MachineRegister op1, MIRConstant op2) {
        AMD64BaseLIRInstr _tmp_instr = new AMD64BaseLIRInstr(op0, op1, op2, 39);
        _tmp_instr._mnemonic = "cmpsd";
        _tmp_instr._opcode = 0xc2; 
        _tmp_instr._extended_opcode = 0xf2; 
        _tmp_instr._isMove = false;
        _tmp_instr._isCall = false;
        _tmp_instr._isNop = false;
        _tmp_instr._nullifyForwardOnly = false;
        _tmp_instr._nullifyToggle = 0;
        _tmp_instr._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
            case 1 : {
                _tmp_instr._latency = 3;
                break;
            }
            case 2 : {
                _tmp_instr._latency = 5;
                break;
            }
            case 3 : {
                _tmp_instr._latency = 3;
                break;
            }
            default : {
                _tmp_instr._latency = 1;
            }
        }

_tmp_instr._op0._defIsAlsoUse = true;
        
        _tmp_instr._uses = new LIRRhsHolder[] {_tmp_instr._op0, _tmp_instr._op1};
        _tmp_instr._defs = new LIRRhsHolder[] {_tmp_instr._op0};
        _tmp_instr._kills = _emptyLIRRhsHolder;
	   if (_tmp_instr._op0._lirRhs != null)
           MachineRegister.noteTempInBitSet((MachineRegister) _tmp_instr._op0._lirRhs, _tmp_instr._usesBS);
        if (_tmp_instr._op1._lirRhs != null)
           MachineRegister.noteTempInBitSet((MachineRegister) _tmp_instr._op1._lirRhs, _tmp_instr._usesBS);
        if (_tmp_instr._op0._lirRhs != null)
               MachineRegister.noteTempInBitSet((MachineRegister) _tmp_instr._op0._lirRhs, _tmp_instr._defsBS);

if (_tmp_instr._op0._lirRhs != null)
            _tmp_instr._op0._lirRhs.noteInstr(_tmp_instr);
        if (_tmp_instr._op1._lirRhs != null)
            _tmp_instr._op1._lirRhs.noteInstr(_tmp_instr);
if (_tmp_instr._op2._lirRhs != null)
            _tmp_instr._op2._lirRhs.noteInstr(_tmp_instr);

return _tmp_instr;
    }

    public static final LIRInstr emit_cmpss(MachineRegister op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter converter) {
        LIRInstr _tmp_res = make_cmpss(op0, op1, op2);
        converter.emit(_tmp_res);
        return _tmp_res;
    }

    public static final LIRInstr make_cmpss(MachineRegister op0, MachineRegister op1, MIRConstant op2) {
        AMD64BaseLIRInstr _tmp_instr = new AMD64BaseLIRInstr(op0, op1, op2, 39);
        _tmp_instr._mnemonic = "cmpss";
        _tmp_instr._opcode = 0xc2; 
        _tmp_instr._extended_opcode = 0xf3; 
        _tmp_instr._isMove = false;
        _tmp_instr._isCall = false;
        _tmp_instr._isNop = false;
        _tmp_instr._nullifyForwardOnly = false;
        _tmp_instr._nullifyToggle = 0;
        _tmp_instr._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
            case 1 : {
                // cmpss uses latency 2 on type 1, one less than the other compares on that type.
                _tmp_instr._latency = 2;
                break;
            }
            case 2 : {
                _tmp_instr._latency = 5;
                break;
            }
            case 3 : {
                _tmp_instr._latency = 3;
                break;
            }
            default : {
                _tmp_instr._latency = 1;
            }
        }

_tmp_instr._op0._defIsAlsoUse = true;
        
        _tmp_instr._uses = new LIRRhsHolder[] {_tmp_instr._op0, _tmp_instr._op1};
        _tmp_instr._defs = new LIRRhsHolder[] {_tmp_instr._op0};
        _tmp_instr._kills = _emptyLIRRhsHolder;
	   if (_tmp_instr._op0._lirRhs != null)
           MachineRegister.noteTempInBitSet((MachineRegister) _tmp_instr._op0._lirRhs, _tmp_instr._usesBS);
        if (_tmp_instr._op1._lirRhs != null)
           MachineRegister.noteTempInBitSet((MachineRegister) _tmp_instr._op1._lirRhs, _tmp_instr._usesBS);
        if (_tmp_instr._op0._lirRhs != null)
               MachineRegister.noteTempInBitSet((MachineRegister) _tmp_instr._op0._lirRhs, _tmp_instr._defsBS);

if (_tmp_instr._op0._lirRhs != null)
            _tmp_instr._op0._lirRhs.noteInstr(_tmp_instr);
        if (_tmp_instr._op1._lirRhs != null)
            _tmp_instr._op1._lirRhs.noteInstr(_tmp_instr);
if (_tmp_instr._op2._lirRhs != null)
            _tmp_instr._op2._lirRhs.noteInstr(_tmp_instr);

return _tmp_instr;
    }

    public static final LIRInstr emit_comisd(MachineRegister op0, LIRRhs op1, GenericMIR2LIRConverter converter) {
        if (op1.isMemory()) {
            // A memory operand is replaced by whatever ensureMemoryAddressingMode returns, so
            // make_comisd always receives the adjusted location. Register operands pass through
            // unchanged. A null op1 throws here.
            op1 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op1, 31, 32, 0, false);
        }
        LIRInstr _tmp_res = make_comisd(op0, op1);
        converter.emit(_tmp_res);
        return _tmp_res;
    }

    public static final LIRInstr make_comisd(MachineRegister op0, LIRRhs op1) {
        AMD64BaseLIRInstr _tmp_instr = new AMD64BaseLIRInstr(op0, op1, 35);
        _tmp_instr._mnemonic = "comisd";
        _tmp_instr._opcode = 0x2f; 
        _tmp_instr._extended_opcode = 0x66; 
        _tmp_instr._isMove = false;
        _tmp_instr._isCall = false;
        _tmp_instr._isNop = false;
        _tmp_instr._nullifyForwardOnly = false;
        _tmp_instr._nullifyToggle = 0;
        _tmp_instr._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
            case 1 : {
                _tmp_instr._latency = 4;
                break;
            }
            case 2 : {
                _tmp_instr._latency = 7;
                break;
            }
            default : {
                _tmp_instr._latency = 1;
            }
        }

// op1 is flagged as a floating-point load operand whether it is a register or a memory location.
_tmp_instr._op1._fpuLoad = true;
        
        _tmp_instr._uses = new LIRRhsHolder[] {_tmp_instr._op0, _tmp_instr._op1};
        // The compare writes no register operand, so nothing goes in _defs and _defsBS receives
        // only the flag registers below. op0 is only read, so _defIsAlsoUse is not set.
        _tmp_instr._defs = _emptyLIRRhsHolder;
        _tmp_instr._kills = _emptyLIRRhsHolder;
	   if (_tmp_instr._op0._lirRhs != null)
           MachineRegister.noteTempInBitSet((MachineRegister) _tmp_instr._op0._lirRhs, _tmp_instr._usesBS);
        // op1 may be a memory location, so it is cast to MachineRegister only when it is a
        // register. For the memory form, its address registers are recorded further down instead.
        if (_tmp_instr._op1._lirRhs != null && _tmp_instr._op1._lirRhs.isRegister())
           MachineRegister.noteTempInBitSet((MachineRegister) _tmp_instr._op1._lirRhs, _tmp_instr._usesBS);
        // the compare defines all status flags
        _tmp_instr._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        _tmp_instr._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
        _tmp_instr._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        _tmp_instr._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
        _tmp_instr._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        _tmp_instr._defsBS.set(AMD64RegFileInfo.AMD64Register._af._uniqueRegNumber);

if (_tmp_instr._op0._lirRhs != null)
            _tmp_instr._op0._lirRhs.noteInstr(_tmp_instr);
        if (_tmp_instr._op1._lirRhs != null)
            _tmp_instr._op1._lirRhs.noteInstr(_tmp_instr);

if (_tmp_instr._op1._lirRhs != null && _tmp_instr._op1._lirRhs.isMemory()) {
    MemoryLocation memLoc = (MemoryLocation) _tmp_instr._op1._lirRhs;
    if (memLoc.isStackFrame()) {
        _tmp_instr._stack_frame_p = true;
    }
    _tmp_instr._memRef = memLoc;
    // A memory operand adds 7 cycles on top of the CPU-specific figure. For example, _cpuType 2
    // gives 7 + 7 = 14, and any unlisted type gives 1 + 7 = 8. The register form never pays this.
    _tmp_instr._latency += 7;
    // The address registers are read by the instruction, so they go into _usesBS even though op1
    // itself was never cast to a register. The base can be null, hence the check. The index
    // register is recorded only for indexed locations.
    MachineRegister baseRegister = memLoc.register();
    if (baseRegister != null) {
     MachineRegister.noteTempInBitSet(baseRegister, _tmp_instr._usesBS);
    }
    if (memLoc.isIndexed()) {
      MachineRegister.noteTempInBitSet(memLoc.indexRegister(),
             _tmp_instr._usesBS);
    }
}
return _tmp_instr;
    }

    /**
     * Operand preparation matches emit_comisd: a memory op1 is replaced by the result of
     * ensureMemoryAddressingMode before the instruction is built, and a null op1 throws here.
     */
    public static final LIRInstr emit_comiss(MachineRegister op0, LIRRhs op1, GenericMIR2LIRConverter converter) {
        if (op1.isMemory()) {
            op1 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op1, 31, 32, 0, false);
        }
        LIRInstr _tmp_res = make_comiss(op0, op1);
        converter.emit(_tmp_res);
        return _tmp_res;
    }

}
