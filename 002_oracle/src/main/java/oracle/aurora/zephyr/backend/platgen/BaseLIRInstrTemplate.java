/*
 * Generates, by printing to a PrintWriter, the Java source of one platform's base LIR instruction
 * class from a PlatformDescription. apply walks the instruction set once and writes the class in
 * order: fields, encoding and instruction-type constants, constructors, equivalence and hashing,
 * cloning, operand replacement, length and emit methods, and finally a static method that writes C
 * relocation routines. Static settings on InstructionEncoding, byte order and relocation emission,
 * are changed before pattern code is produced. Relocation enum names and relocation bodies are
 * collected while emit is written and are read only afterwards, so that section has to come last.
 */
package oracle.aurora.zephyr.backend.platgen;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Template whose apply output is a complete compilation unit, so the order of the print calls in
 * apply is the member order of the generated class.
 */
public class BaseLIRInstrTemplate extends oracle.aurora.zephyr.util.AbstractTemplate 
{
    /**
     * Throws MalformedPlatformException carrying msg when condition is false and does nothing
     * otherwise.
     */
    public void assert_(boolean condition, String msg) {
        if(!condition)
            throw new MalformedPlatformException(msg);
    }
        
    /**
     * ctx has to be a PlatformDescription; the cast fails with ClassCastException otherwise.
     * Nothing is buffered for the whole class, so output already printed stays in out if a later
     * step throws.
     */
    public void apply(Object ctx, PrintWriter out) throws Exception {

        PlatformDescription platformDesc = (PlatformDescription)ctx;
        out.print("\n\n");
        String capPlatformName = platformDesc._platPrefix;
        String lowPlatformName = platformDesc._platName;
        InstructionSet iSet = platformDesc._instrSet;
        Vector encodings = iSet._encodings;
        // encOpCount is the number of _opN holder fields in the generated class, and every
        // per-operand loop below runs from 0 to encOpCount, so generated names op0..opN-1 line up
        // across all methods.
        int encOpCount = InstructionEncoding.calculateOperandCount(encodings);
        boolean bigEndian = platformDesc._frameDef._bigEndian;
        // Byte order is stored as static state on InstructionEncoding, so it is set here before
        // any pattern or encoding method below produces code.
        InstructionEncoding.setBigEndian(bigEndian);
        // The value -1 makes the generated length() a plain switch; any other value becomes the
        // first trial length of the iterating length() and adds a trialLen parameter to the
        // bit-method length helpers.
        int relToNext = iSet._pcRelativeToNext;
        // Both collections stay empty until the non-bundled emit section fills them, and they are
        // read only by the relocation-function section at the end of apply.
        Vector relocEnums = new Vector();
        HashMap relocGeneratedCodeMap = new HashMap();
        out.print("\n\npackage oracle.aurora.zephyr.backend.");
        out.print(lowPlatformName);
        out.print(";\n\nimport oracle.aurora.zephyr.mir.MIRConstant;\nimport oracle.aurora.zephyr.lir.LIRInstr;\nimport oracle.aurora.zephyr.lir.LIRRhs;\nimport oracle.aurora.zephyr.lir.LIRRhsHolder;\nimport oracle.aurora.zephyr.lir.MachineRegister;\nimport oracle.aurora.zephyr.lir.MemoryLocation;\nimport oracle.aurora.zephyr.backend.GenericRegFileInfo;\nimport oracle.aurora.zephyr.backend.GenericCodeGenerator;\nimport oracle.aurora.zephyr.backend.GenericCodeGenerator.GenericRelocationInfoEntry;\nimport oracle.aurora.zephyr.util.BitSet;\nimport oracle.aurora.zephyr.util.BitSetIterator;\nimport oracle.aurora.zephyr.util.Debug;\n\nimport java.io.IOException;\nimport java.io.FileOutputStream;\nimport java.io.PrintWriter;\n\n\n/* ******** THIS IS A GENERATED FILE ******** */\n\n\npublic class ");
        out.print(capPlatformName);
        // The generated header fields are fixed for every platform; the per-operand holders, the
        // predicate holder and the latency constants follow.
        out.print("BaseLIRInstr extends LIRInstr {\n\n    public int _delaySlots;\n    public int _encodingForm;\n    public boolean _isMove;\n    public boolean _isCall;\n    public boolean _isNop;\n    public boolean _mayHaveSideEffects;\n    public boolean _mustBeContiguous;\n    public boolean _memRefIsDef;\n    public boolean _nullifyForwardOnly;\n    public LIRRhsHolder[] _defs;\n    public LIRRhsHolder[] _uses;\n    public LIRRhsHolder[] _kills;\n    public int _latency;\n    public int _nullifyToggle;\n    public byte _unwind;\n");
        for(int i = 0; i < encOpCount; i++) {
            out.print("\n    public LIRRhsHolder _op");
            out.print(i);
            out.print(" = new LIRRhsHolder();\n");
        }
        // The predicate holder field, and every later use of _qualifiedPredicate, is generated
        // only when the instruction set names a default qualified predicate.
        if(iSet._defaultQualifiedPredicate != null) {
            out.print("\n    public LIRRhsHolder _qualifiedPredicate = null;\n");
        }
        out.print("\n    protected BitSet _usesBS = new BitSet();\n    protected BitSet _defsBS = new BitSet();\n    protected BitSet _killsBS = new BitSet();\n    protected MemoryLocation _memRef = null;\n\n    protected static final int LLCF_DESC_NO_CF = 0x0;\n");
        for(int i = 0; i < encOpCount; i++) {
            // Each operand gets its own bit in the control-flow descriptor, printed in hex:
            // operand 3 gives 1 << 3, written as 0x8. The fall-thru, misc and skip flags use the
            // top three bits so they stay clear of operand bits.
            String maskStr = Integer.toHexString(1 << i);
            out.print("\n    protected static final int LLCF_DESC_CF_OP");
            out.print(i);
            out.print(" = 0x");
            out.print(maskStr);
            out.print(";\n");
        }
        out.print("\n    protected static final int LLCF_DESC_CF_FALL_THRU = 0x80000000;\n    /* Variable control flow not associated with an operand */\n    protected static final int LLCF_DESC_CF_MISC = 0x40000000;\n    /* Conditionally branch to the instruction after the next one */\n    protected static final int LLCF_DESC_CF_SKIP = 0x20000000;\n    public int _lowLevelCFDescriptor = 0;\n\n    protected static final int ALU_LOAD_LATENCY = ");
        // Each latency is expressed in multiples of the unit latency and truncated to an int, so a
        // load latency of 6 with a unit of 4 gives the constant 1.
        out.print((int)(iSet._aluLoadLatency / iSet._unitLatency));
        out.print(";\n    protected static final int ALU_STORE_LATENCY = ");
        out.print((int)(iSet._aluStoreLatency / iSet._unitLatency));
        out.print(";\n    protected static final int FPU_LOAD_LATENCY = ");
        out.print((int)(iSet._fpuLoadLatency / iSet._unitLatency));
        out.print(";\n    protected static final int FPU_STORE_LATENCY = ");
        out.print((int)(iSet._fpuStoreLatency / iSet._unitLatency));
        out.print(";\n\n");
        // Encoding-form constants take their position in encodings as their value, which lets the
        // generated code index _encodingFormToType directly with _encodingForm.
        for(int i = 0; i < encodings.size(); i++) {
            InstructionEncoding enc = (InstructionEncoding)encodings.elementAt(i);
            out.print("\n    public static final int ");
            out.print(enc._encodingName);
            out.print(" = ");
            out.print(i);
            out.print(";\n");
        }
        // Instruction types get consecutive byte values in the iteration order of
        // _instructionTypes, and their names are kept in itypeVec for the generator method. With
        // three types the values are 0, 1 and 2 and INSTR_TYPE_COUNT is 3.
        if (!iSet._instructionTypes.isEmpty()) {
            Iterator it = iSet._instructionTypes.iterator();
            Vector itypeVec = new Vector();
            int idx = -1;
            while(it.hasNext()) {
                String itype = (String) it.next();
                idx++;
                itypeVec.addElement(itype);
                out.print("\n    public static final byte INSTR_TYPE_");
                out.print(itype);
                out.print(" = ");
                out.print(idx);
                out.print(";\n");
            }
            out.print("\n    public static final byte INSTR_TYPE_COUNT = ");
            out.print(idx+1);
            out.print(";\n\n    private static final byte[] _encodingFormToType = new byte[] {\n");
            // One array element is written per encoding, in encoding order, so the element at
            // position i is the type of the encoding whose constant is i. The comparison with
            // encodings.size() is never true inside the loop, so each element gets a trailing
            // comma, which Java array initializers accept.
            for(int i = 0; i < encodings.size(); i++) {
                InstructionEncoding enc = (InstructionEncoding)encodings.elementAt(i);
                out.print("\n        INSTR_TYPE_");
                out.print(enc._instructionType);
                out.print("");
                out.print(i == encodings.size() ? "" : ",");
                out.print("\n");
            }
            out.print("\n    };\n\n    public byte instructionType() {\n        return _encodingFormToType[_encodingForm];\n    }\n");
            // The generator class is loaded by name and its method, taking a String[] of type
            // names, is invoked with a null receiver, so it has to be static and return a String.
            // Any exception in loading, lookup or invocation leaves itypeCode empty, and only
            // blank lines are written.
            if(iSet._instructionTypeGeneratorClass != null) {
                String itypeCode = "";
                String[] itypeArray = (String[])(String [])itypeVec.toArray(new String[0]);
                try {
                    Class clazz = Class.forName(iSet._instructionTypeGeneratorClass);
                    String mname = iSet._instructionTypeGeneratorMethod;
                    Class[] parms = new Class[] {String[].class};
                    Method method = clazz.getDeclaredMethod(mname, parms);
                    itypeCode = (String)method.invoke(null, new Object[] {itypeArray});
                } catch(Exception e) {
                    /* punt */
                }
                out.print("\n");
                out.print(itypeCode);
                out.print("          \n");
            }
        }
        // The generated useEquiv overloads compare opcode fields through baseEquiv and then the
        // uses in order. The five-argument form treats a use equal to dest as source on each side,
        // so two instructions that differ only by that copy substitution compare equal.
        out.print("    \n    /* does this instruction change the low-level control-flow? */\n    public boolean lowLevelCF() { return _lowLevelCFDescriptor != 0; }\n\n    public LIRRhs moveSource() { return _uses[0]._lirRhs; }\n    public MachineRegister moveDest() { return (MachineRegister)_defs[0]._lirRhs; }\n        \n    /* Is the 'expression portion' of this instruction (all but the \n       assignment) equivalent to the expression portion of 'other'? */\n    public boolean useEquiv(LIRInstr other) {\n        if (!(other instanceof ");
        out.print(capPlatformName);
        out.print("BaseLIRInstr))\n            return false;\n        ");
        out.print(capPlatformName);
        out.print("BaseLIRInstr otherBase = (");
        out.print(capPlatformName);
        out.print("BaseLIRInstr)other;\n        if (!baseEquiv(otherBase))\n            return false;\n        if (_uses.length != otherBase._uses.length)\n            return false;\n        for (int i = 0; i < _uses.length; i++) {\n            if (!_uses[i]._lirRhs.equals(otherBase._uses[i]._lirRhs))\n                return false;\n        }\n        return true;\n    }\n\n    public boolean useEquiv(LIRInstr other,\n                            MachineRegister source, \n                            MachineRegister dest,\n                            MachineRegister otherSource, \n                            MachineRegister otherDest) {\n        if (!(other instanceof ");
        out.print(capPlatformName);
        out.print("BaseLIRInstr))\n            return false;\n        ");
        out.print(capPlatformName);
        out.print("BaseLIRInstr otherBase = (");
        out.print(capPlatformName);
        out.print("BaseLIRInstr)other;\n        if (!baseEquiv(otherBase))\n            return false;\n        if (_uses.length != otherBase._uses.length)\n            return false;\n        for (int i = 0; i < _uses.length; i++) {\n            LIRRhs use = _uses[i]._lirRhs;\n            LIRRhs otherUse = otherBase._uses[i]._lirRhs;\n            if (use.equals(dest))\n                use = source;\n            if (otherUse.equals(otherDest))\n                otherUse = otherSource;\n            if (!use.equals(otherUse))\n                return false;\n        }\n        return true;\n    }\n\n    private boolean baseEquiv(");
        out.print(capPlatformName);
        // baseEquiv compares _mnemonic and _memRef by reference. The generated useHash(source,
        // dest) clears dest and sets source in a copy of the use bits, which mirrors the
        // substitution in useEquiv so the hash matches equal results.
        out.print("BaseLIRInstr otherBase) {\n        return\n            _opcode == otherBase._opcode &&\n            _extended_opcode == otherBase._extended_opcode &&\n            _mnemonic == otherBase._mnemonic &&\n            _delaySlots == otherBase._delaySlots &&\n            _encodingForm == otherBase._encodingForm &&\n            _isMove == otherBase._isMove &&\n            _isCall == otherBase._isCall &&\n            _mayHaveSideEffects == otherBase._mayHaveSideEffects &&\n            _memRef == otherBase._memRef &&\n            _lowLevelCFDescriptor == otherBase._lowLevelCFDescriptor &&\n            _killsBS.equals(otherBase._killsBS);\n    }\n\n    /* Return an integer hash value consistent with useEquiv */\n    public int useHash() {\n        return baseHash(_usesBS);\n    }\n\n    public int useHash(MachineRegister source, MachineRegister dest) {\n        BitSet thisBits = new BitSet(_usesBS);\n        thisBits.clear(dest.uniqueRegNumber());\n        thisBits.set(source.uniqueRegNumber());\n        return baseHash(thisBits);\n    }\n\n    private int baseHash(BitSet bits) {\n        return\n           _opcode ^  _extended_opcode ^ _mnemonic.hashCode() ^\n           _delaySlots ^  _encodingForm ^ bits.hashCode();\n    }\n\n    /* Return a copy of this instruction */\n    public Object clone() throws CloneNotSupportedException {\n        Object obj = super.clone();\n        ");
        out.print(capPlatformName);
        out.print("BaseLIRInstr clone = (");
        out.print(capPlatformName);
        out.print("BaseLIRInstr)obj;\n        ");
        // The clone gets fresh holders for every operand with all flags and the operand copied, so
        // changing an operand in the clone leaves the original's holders untouched.
        for(int i = 0; i < encOpCount; i++) {
            out.print("\n        clone._op");
            out.print(i);
            out.print(" = new LIRRhsHolder();\n        clone._op");
            out.print(i);
            out.print("._defIsAlsoUse = _op");
            out.print(i);
            out.print("._defIsAlsoUse;\n        clone._op");
            out.print(i);
            out.print("._aluLoad = _op");
            out.print(i);
            out.print("._aluLoad;\n        clone._op");
            out.print(i);
            out.print("._fpuLoad = _op");
            out.print(i);
            out.print("._fpuLoad;\n        clone._op");
            out.print(i);
            out.print("._aluStore = _op");
            out.print(i);
            out.print("._aluStore;\n        clone._op");
            out.print(i);
            out.print("._fpuStore = _op");
            out.print(i);
            out.print("._fpuStore;\n        clone._op");
            out.print(i);
            out.print("._lirRhs = _op");
            out.print(i);
            out.print("._lirRhs;\n        ");
        }
        // The predicate holder is copied only when the original has one; otherwise the clone keeps
        // the field shared by super.clone().
        if(iSet._defaultQualifiedPredicate != null) {
            out.print("\n        if (_qualifiedPredicate != null) {\n            clone._qualifiedPredicate = new LIRRhsHolder();\n            clone._qualifiedPredicate._lirRhs = _qualifiedPredicate._lirRhs;\n        }\n        ");
        }
        // The uses, defs and kills arrays are rebuilt by matching each entry against the original
        // holders by identity and pointing at the clone's holder. An entry matching no operand or
        // predicate holder stays null in the clone's array.
        out.print("\n        clone._uses = new LIRRhsHolder[_uses.length];\n        for (int i = 0; i < _uses.length; i++) {\n        ");
        for(int i = 0; i < encOpCount; i++) {
            out.print("\n        if (_uses[i] == _op");
            out.print(i);
            out.print(")\n            clone._uses[i] = clone._op");
            out.print(i);
            out.print(";\n        ");
        }
        if(iSet._defaultQualifiedPredicate != null) {
            out.print("\n        if (_uses[i] == _qualifiedPredicate)\n           clone._uses[i] = clone._qualifiedPredicate;\n        ");
        }
        out.print("\n        }\n        clone._defs = new LIRRhsHolder[_defs.length];\n        for (int i = 0; i < _defs.length; i++) {\n        ");
        for(int i = 0; i < encOpCount; i++) {
            out.print("\n        if (_defs[i] == _op");
            out.print(i);
            out.print(")\n            clone._defs[i] = clone._op");
            out.print(i);
            out.print(";\n        ");
        }
        if(iSet._defaultQualifiedPredicate != null) {
            out.print("\n        if (_defs[i] == _qualifiedPredicate)\n            clone._defs[i] = clone._qualifiedPredicate;\n        ");
        }
        out.print("\n        }\n        clone._kills = new LIRRhsHolder[_kills.length];\n        for (int i = 0; i < _kills.length; i++) {\n        ");
        for(int i = 0; i < encOpCount; i++) {
            out.print("\n        if (_kills[i] == _op");
            out.print(i);
            out.print(")\n            clone._kills[i] = clone._op");
            out.print(i);
            out.print(";\n        ");
        }
        if(iSet._defaultQualifiedPredicate != null) {
            out.print("\n        if (_kills[i] == _qualifiedPredicate)\n            clone._kills[i] = clone._qualifiedPredicate;\n        ");
        }
        // The bit sets are copied so later replaceUse or replaceDef calls on the clone do not
        // change the original's sets.
        out.print("\n        }\n        clone._usesBS = new BitSet(_usesBS);\n        clone._defsBS = new BitSet(_defsBS);\n        clone._killsBS = new BitSet(_killsBS);\n        return clone;\n    }\n");

        if(iSet._defaultQualifiedPredicate != null) {
            // The default predicate register is named as a static field of the platform's register
            // class: prefix Foo with predicate p0 gives FooRegFileInfo.FooRegister._p0. An
            // instruction counts as predicated only when its predicate is present and differs from
            // that register.
            String defaultQPRegStr = 
                capPlatformName + "RegFileInfo." + capPlatformName + "Register._" + iSet._defaultQualifiedPredicate;
            out.print("\n    public boolean isPredicated() {\n        return _qualifiedPredicate != null && \n            !_qualifiedPredicate._lirRhs.equals(");
            out.print(defaultQPRegStr);
            out.print(");\n    }\n    public MachineRegister predicate() {\n        return _qualifiedPredicate == null ? null : \n        (MachineRegister)_qualifiedPredicate._lirRhs;\n    }\n");
        }

        StringBuffer bodyBuf = new StringBuffer();
        // Writes encOpCount + 1 constructors taking 0 through encOpCount operands. Each shorter
        // one delegates with null for the missing operands, and only the full one assigns fields.
        // With two operands: (encForm) calls this(null, null, encForm), (op0, encForm) calls
        // this(op0, null, encForm), and (op0, op1, encForm) sets _op0, _op1 and _encodingForm.
        for (int i = 0; i <= encOpCount; ++i) {
            StringBuffer paramBuf = new StringBuffer(80);
            StringBuffer argBuf = new StringBuffer(80);
            for (int j = 0 ; j < i ; ++j) {
                paramBuf.append("LIRRhs op" + j + ", ");
                argBuf.append("op" + j + ", ");
            }
            for (int j = i ; j < encOpCount ; ++j) {
                argBuf.append("null, ");
            }

            String paramStr = paramBuf.toString();
            String argStr = argBuf.toString();
            // The indent is added before every assignment after the first because the accumulated
            // body is printed after an indent already written by the method header.
            if (i != 0)
                bodyBuf.append("        ");
            String bodyStr;
            if (i != encOpCount) {
                bodyBuf.append("_op" + i + "._lirRhs = op" + i + ";\n");
                bodyStr = "this(" + argStr + "encForm);";
            } else {
                bodyBuf.append("_encodingForm = encForm;");
                bodyStr = bodyBuf.toString();
            }
            out.print("\n    public ");
            out.print(capPlatformName);
            out.print("BaseLIRInstr(");
            out.print(paramStr);
            out.print("int encForm) {\n        ");
            out.print(bodyStr);
            out.print("\n    }\n");
        }

        out.print("\n    public boolean memoryOperandAllowed(MachineRegister temp, \n                                        MemoryLocation spill) {\n");

        // The scan stops at the first operand, in any encoding, that can be either a register or a
        // memory location; the inner break leaves only the operand loop, so later encodings are
        // still visited without changing the result.
        boolean enc_allowed = false;
        for(int i = 0; i < encodings.size(); i++) {
            InstructionEncoding enc = (InstructionEncoding)encodings.elementAt(i);
            BitPattern pattern = enc._pattern;
            GInstrOperand[] operands = enc._operands;
            StringBuffer buf = new StringBuffer(80);
                        
            for(int j = 0; j < operands.length; j++) {
                if(operands[j].couldBeRegister() && operands[j].couldBeMemoryLocation()) {
                    enc_allowed = true;
                    break;
                }
            }
        }
        // When no encoding has such an operand the generated memoryOperandAllowed simply returns
        // false.
        if(!enc_allowed) {
            out.print("\n        return false;\n    }\n");
        } else {
            // The generated code returns false when temp is none of the operands; otherwise it
            // replaces each operand equal to temp with the spill location in local copies, then
            // asks the current encoding whether that operand set is allowed.
            StringBuffer tcmpBuf = new StringBuffer(80);
            for(int i = 0; i < encOpCount; i++) {
                if(i != 0)
                    tcmpBuf.append(" && "); 
                tcmpBuf.append("temp != op" + i);
                out.print("\n        LIRRhs op");
                out.print(i);
                out.print(" = _op");
                out.print(i);
                out.print("._lirRhs;\n");
            }
            String tcmpStr = tcmpBuf.toString();
            out.print("\n        if (");
            out.print(tcmpStr);
            out.print(")\n            /* handle case where candidate temp is a base/index reg */\n            return false;\n        else {\n");
            for(int i = 0; i < encOpCount; i++) {
                out.print("\n            if (temp == op");
                out.print(i);
                out.print(")\n                op");
                out.print(i);
                out.print(" = spill;\n");
            }
            out.print("\n        }\n\n        switch(_encodingForm) {\n");
            for(int i = 0; i < encodings.size(); i++) {
                InstructionEncoding enc = (InstructionEncoding)encodings.elementAt(i);
                BitPattern pattern = enc._pattern;
                GInstrOperand[] operands = enc._operands;
                StringBuffer buf = new StringBuffer(80);
                int allowed = 0;
                                
                // For an encoding, allowed counts the operands that can be register or memory;
                // with none, the case returns false.
                for(int j = 0; j < operands.length; j++) {
                    if(operands[j].couldBeRegister() && operands[j].couldBeMemoryLocation()) {
                        allowed++;
                    }
                }
                if(allowed == 0) {
                    buf.append("false");
                } else {
                    // Operands that can only be registers add a guard that rejects a memory value,
                    // so a spilled register-only operand makes the case return false before the
                    // pattern's own condition, which memOpAllowedString appends to close the
                    // expression.
                    for(int j = 0; j < operands.length; j++) {
                        if(operands[j].couldBeRegister() && !operands[j].couldBeMemoryLocation()) {
                            buf.append("!op" + j + ".isMemory() && ");
                        }
                    }
                    pattern.memOpAllowedString(buf, "                 ");
                }
                out.print("\n        case ");
                out.print(enc._encodingName);
                out.print(":\n          return ");
                out.print(buf);
                out.print(";\n");
            }
            // The assertion after the switch is reached only when _encodingForm matches no
            // generated case.
            out.print("\n    }\n       Debug.assert_(false, \"unknown encoding form; cannot determine if memory operand is allowed\");\n       return false;\n    }\n");
        }


        // The generated kill, defs and uses build arrays sized by setSize and fill them in bit
        // order. replaceUse and replaceDef add the memory latency constants when an operand
        // changes from register to memory and subtract them on the reverse change, updating
        // _memRef to match. replaceUse marks the memory reference as a def only when the holder's
        // def is also a use, while replaceDef always does.
        out.print("\n\n    public MachineRegister[] kill() {\n        BitSet killsBS = killsBitSet();\n        final MachineRegister[] kills = new MachineRegister[killsBS.setSize()];\n\n        killsBS.map(new BitSetIterator()\n            {\n                int idx = 0;\n                public boolean apply(int index) {\n                    kills[idx++] = MachineRegister.getTempByUniqueNumber(index);\n                    return true;\n                }\n            });\n        return kills;\n    }\n        \n    public MachineRegister[] defs() {\n        BitSet defsBS = defsBitSet();\n        final MachineRegister[] defs = new MachineRegister[defsBS.setSize()];\n\n        defsBS.map(new BitSetIterator()\n            {\n                int idx = 0;\n                public boolean apply(int index) {\n                    defs[idx++] = MachineRegister.getTempByUniqueNumber(index);\n                    return true;\n                }\n            });\n        return defs;\n    }\n    public MachineRegister[] uses() {\n        BitSet usesBS = usesBitSet();\n        final MachineRegister[] uses = new MachineRegister[usesBS.setSize()];\n\n        usesBS.map(new BitSetIterator()\n            {\n                int idx = 0;\n                public boolean apply(int index) {\n                    uses[idx++] = MachineRegister.getTempByUniqueNumber(index);\n                    return true;\n                }\n            });\n        return uses;\n    }\n\n\n    public boolean isMove() { return _isMove; }\n\n    public boolean isCall() { return _isCall; }\n\n    public boolean isNop() { return _isNop; }\n\n    public boolean isBaseInstr() { return true; }\n\n    public boolean nullifiesNext() { \n        return (_extended_opcode & _nullifyToggle) != 0;\n    }\n\n    public boolean mayNullifyNext(boolean forward) { \n        return _nullifyToggle != 0 && (forward || !_nullifyForwardOnly);\n    }\n\n    public void toggleNullify() { \n        _extended_opcode ^= _nullifyToggle;\n    }\n\n    public int latency() { return _latency; }\n\n    public boolean mayHaveSideEffects() { \n        return _mayHaveSideEffects;\n    }\n\n    public boolean memoryReferenceDef() { \n        return _memRefIsDef;\n    }\n    \n    public MemoryLocation memoryReference() { \n        return _memRef;\n    }\n\n    public boolean isDefAlsoUse(LIRRhs rhs) {\n        for(int i = 0; i < _defs.length; i++) {\n            LIRRhs currDef = _defs[i]._lirRhs;\n            if(currDef == rhs) {\n                return _defs[i]._defIsAlsoUse;\n            }\n        }\n        return false;\n    }\n\n\n    public void replaceUse(LIRRhs oldRhs, LIRRhs newRhs) {\n        for(int i = 0; i < _uses.length; i++) {\n            LIRRhsHolder currUseHolder = _uses[i];\n            LIRRhs currUse = currUseHolder._lirRhs;\n            if (currUse.isMemory() && oldRhs.isRegister()) {\n                MemoryLocation currUseLoc = (MemoryLocation)currUse;\n                MemoryLocation newUseLoc = currUseLoc.replaceIfNecessary(oldRhs, newRhs);\n\n                if(currUseLoc != newUseLoc) {\n                   _uses[i]._lirRhs = newUseLoc;\n                   replaceInBitSet(oldRhs, newRhs, _usesBS);\n                   _memRef = newUseLoc;\n                }\n            } else if(oldRhs.equals(currUse)) {\n                currUseHolder._lirRhs = newRhs;\n                replaceInBitSet(oldRhs, newRhs, _usesBS);\n                if (oldRhs.isMemory() && !newRhs.isMemory()) {\n                    if (currUseHolder._aluLoad)\n                        _latency -= ALU_LOAD_LATENCY;\n                    if (currUseHolder._aluStore)\n                        _latency -= ALU_STORE_LATENCY;\n                    if (currUseHolder._fpuLoad)\n                        _latency -= FPU_LOAD_LATENCY;\n                    if (currUseHolder._fpuStore)\n                        _latency -= FPU_STORE_LATENCY;\n                    _memRef = null;\n                    _memRefIsDef = false;\n                }\n                if (!oldRhs.isMemory() && newRhs.isMemory()) {\n                    if (currUseHolder._aluLoad)\n                        _latency += ALU_LOAD_LATENCY;\n                    if (currUseHolder._aluStore)\n                        _latency += ALU_STORE_LATENCY;\n                    if (currUseHolder._fpuLoad)\n                        _latency += FPU_LOAD_LATENCY;\n                    if (currUseHolder._fpuStore)\n                        _latency += FPU_STORE_LATENCY;\n                    _memRef = (MemoryLocation)newRhs;\n                    if (currUseHolder._defIsAlsoUse) \n                        _memRefIsDef = true;\n                }\n            }\n        }\n    }\n\n    public void replaceDef(LIRRhs oldRhs, LIRRhs newRhs) {\n        for(int i = 0; i < _defs.length; i++) {\n            LIRRhsHolder currDefHolder = _defs[i];\n            LIRRhs currDef = currDefHolder._lirRhs;\n            if (currDef.isMemory() && oldRhs.isRegister()) {\n                MemoryLocation currDefLoc = (MemoryLocation)currDef;\n                MemoryLocation newDefLoc = currDefLoc.replaceIfNecessary(oldRhs, newRhs);\n\n                if (currDefLoc != newDefLoc) {\n                   currDefHolder._lirRhs = newDefLoc;\n                   replaceInBitSet(oldRhs, newRhs, _defsBS);\n                   _memRef = newDefLoc;\n                }\n            } else if(oldRhs.equals(currDef)) {\n                currDefHolder._lirRhs = newRhs;\n                replaceInBitSet(oldRhs, newRhs, _defsBS);\n                if (oldRhs.isMemory() && !newRhs.isMemory()) {\n                    if (currDefHolder._aluLoad)\n                        _latency -= ALU_LOAD_LATENCY;\n                    if (currDefHolder._aluStore)\n                        _latency -= ALU_STORE_LATENCY;\n                    if (currDefHolder._fpuLoad)\n                        _latency -= FPU_LOAD_LATENCY;\n                    if (currDefHolder._fpuStore)\n                        _latency -= FPU_STORE_LATENCY;\n                    _memRef = null;\n                    _memRefIsDef = false;\n                }\n                if (!oldRhs.isMemory() && newRhs.isMemory()) {\n                    if (currDefHolder._aluLoad)\n                        _latency += ALU_LOAD_LATENCY;\n                    if (currDefHolder._aluStore)\n                        _latency += ALU_STORE_LATENCY;\n                    if (currDefHolder._fpuLoad)\n                        _latency += FPU_LOAD_LATENCY;\n                    if (currDefHolder._fpuStore)\n                        _latency += FPU_STORE_LATENCY;\n                    _memRef = (MemoryLocation)newRhs;\n                    _memRefIsDef = true;\n                }\n            }\n        }\n    }\n\n    public void replaceBranchTarget(MIRConstant oldTarget, \n                                    MIRConstant newTarget) {\n       Debug.assert_(_lowLevelCFDescriptor != LLCF_DESC_NO_CF,\n                     \"can't replace low-level branch-targets for instruction that has no low-level cf-effects\");\n");
        // A branch target is replaced only in operands whose bit is set in the descriptor and
        // whose value equals oldTarget, and newTarget is told about the instruction through
        // noteInstr.
        for(int i = 0; i < encOpCount; i++) {
            out.print("\n       if(((_lowLevelCFDescriptor & LLCF_DESC_CF_OP");
            out.print(i);
            out.print(") != 0) &&\n          (_op");
            out.print(i);
            out.print("._lirRhs.equals(oldTarget))) {\n           _op");
            out.print(i);
            out.print("._lirRhs = newTarget;\n           newTarget.noteInstr(this);\n       }\n");
        }
        out.print("\n    }\n\n    public BitSet usesBitSet() {\n      return _usesBS;\n    }\n    public BitSet defsBitSet() {\n      return _defsBS;\n    }    \n    public BitSet killsBitSet() {\n        return _killsBS;\n    }                    \n\n");
        // Each bit method gets a private length helper built from its own pattern; the trialLen
        // name is passed to both the expression and the parameter list only when relToNext is not
        // -1, so the two agree.
        if (!iSet._bitMeths.isEmpty()) {
            Iterator it = iSet._bitMeths.values().iterator();
            while(it.hasNext()) {
                InstructionBitMethod bitMeth = (InstructionBitMethod)it.next();
                StringBuffer buf = new StringBuffer();
                bitMeth._pattern.lengthString(buf, "         ", (relToNext == -1) ? null : "trialLen");
                out.print("\n    private int ");
                out.print(bitMeth._name);
                out.print("_length(");
                out.print(bitMeth.argString(false, (relToNext == -1) ? null : "trialLen"));
                out.print(") {\n        return ");
                out.print(buf);
                out.print(";\n    }\n");
            }
        }
        // The generated length() iterates to a fixed point. Starting from relToNext, it recomputes
        // the length with the trial value and stops once the result fits. With a start of 2 and a
        // first result of 4, it retries with 4, gets 4 and returns 4.
        if(relToNext != -1) {
            out.print("\n    public int length() {\n        // begin trial with smallest variable-length instruction\n        int trialLen = ");
            out.print(relToNext);
            out.print(";\n        while (true) {\n            int len = length(trialLen);\n            if (len <= trialLen)\n                return len;\n            trialLen = len;\n        }\n    }\n\n    private int length(int trialLen) {\n");
        } else {
            out.print("\n    public int length() {\n");
        }
        // Without a bundler each encoding's length expression is divided by 8; a 32-bit pattern
        // yields 4. With a bundler, length() only asserts and returns -1.
        if (iSet._bundler == null) {
            for(int i = 0; i < encOpCount; i++) {
                out.print("\n        LIRRhs op");
                out.print(i);
                out.print(" = _op");
                out.print(i);
                out.print("._lirRhs;\n");
            }
            out.print("\n        switch(_encodingForm) {\n");
            for(int i = 0; i < encodings.size(); i++) {
                InstructionEncoding enc = (InstructionEncoding)encodings.elementAt(i);
                BitPattern pattern = enc._pattern;
                StringBuffer buf = new StringBuffer();
                pattern.lengthString(buf, "                 ", (relToNext == -1) ? null : "trialLen");
                out.print("\n        case ");
                out.print(enc._encodingName);
                out.print(":\n          return ");
                out.print(buf);
                out.print(" / 8;\n");
            }
            out.print("\n    }\n       Debug.assert_(false, \"unknown encoding form; cannot determine instruction length\");\n       return -1;\n    }\n");
        } else {
            out.print("\n       Debug.assert_(false, \"calling length() on a instruction within a bundle\");\n       return -1;\n    }\n");
        }
        // The generated findLowLevelBranchTargets writes ICONST0 for fall-thru and ICONST1 for
        // skip first, then each flagged constant operand, and returns the count. The caller's
        // array therefore needs room for up to encOpCount + 2 entries.
        out.print("\n\n    public int delaySlots() {\n      return _delaySlots;\n    }\n\n    public boolean mustBeContiguous() {\n      return _mustBeContiguous;\n    }\n\n    public void setContiguous(boolean val) {\n      _mustBeContiguous = val;\n    }\n\n    public int findLowLevelBranchTargets(MIRConstant[] targets) {\n       int idx = 0;\n       Debug.assert_(_lowLevelCFDescriptor != LLCF_DESC_NO_CF,\n                     \"can't find low-level branch-targets for instruction that has no low-level cf-effects\");\n\n       if((_lowLevelCFDescriptor & LLCF_DESC_CF_FALL_THRU) != 0) {\n         /* special value to signal fall-thru */\n         targets[idx++] = MIRConstant.ICONST0;\n       }\n       if((_lowLevelCFDescriptor & LLCF_DESC_CF_SKIP) != 0) {\n         /* special value to signal skip-next */\n         targets[idx++] = MIRConstant.ICONST1;\n       }\n");
        for(int i = 0; i < encOpCount; i++) {
            out.print("\n       if(((_lowLevelCFDescriptor & LLCF_DESC_CF_OP");
            out.print(i);
            out.print(") != 0) &&\n          (_op");
            out.print(i);
            out.print("._lirRhs.isConstant())) {\n         targets[idx++] = (MIRConstant)_op");
            out.print(i);
            out.print("._lirRhs;\n       }\n");
        }
        out.print("\n       return idx;\n    }\n\n");
        // The byte-reversing helpers are emitted only for little-endian targets: swap2 of 0x1234
        // gives 0x3412, and swap4 and swap8 reverse 4 and 8 bytes the same way.
        if (!bigEndian) {
            out.print("\n    private long swap8(long bits) {\n      return (((bits << 56) & 0xff00000000000000L) |\n              ((bits << 40) & 0xff000000000000L) |\n              ((bits << 24) & 0xff0000000000L) |\n              ((bits << 8) & 0xff00000000L) |\n              ((bits >> 8) & 0xff000000L) |\n              ((bits >> 24) & 0xff0000L) |\n              ((bits >> 40) & 0xff00L) |\n              ((bits >> 56) & 0xffL));\n    }\n\n    private long swap4(long bits) {\n      return (((bits << 24) & 0xff000000L) |\n              ((bits << 8) & 0xff0000L) |\n              ((bits >> 8) & 0xff00L) |\n              ((bits >> 24) & 0xffL));\n    }\n\n    private long swap2(long bits) {\n      return (((bits << 8) & 0xff00L) |\n              ((bits >> 8) & 0xffL));\n    }\n");
        }
        out.print("\n\n");
        // init is called only in the non-bundled case and runs before any codeString call that
        // follows.
        if(iSet._bundler == null)
            InstructionEncoding.init(encodings);
        if (!iSet._bitMeths.isEmpty()) {
            Iterator it = iSet._bitMeths.values().iterator();
            while(it.hasNext()) {
                InstructionBitMethod bitMeth = (InstructionBitMethod)it.next();
                StringBuffer buf = new StringBuffer(500);
                // Bit-method emitters pass not_supported_yet as the relocation variable name. The
                // returned maximum length is handed to commonCodeSuffix so the suffix covers the
                // bits written.
                int maxLen = bitMeth._pattern.codeString(
                    0, buf, "        ", "not_supported_yet", null, false);
                out.print("\n    private int ");
                out.print(bitMeth._name);
                out.print("_emit(byte[] code, int codeOffset, GenericCodeGenerator.GenericCodeGenContext cgctx");
                out.print(bitMeth.argString(true,null));
                out.print(") {\n");
                out.print(InstructionEncoding.commonCodePrefix(encodings, "        "));
                out.print("\n        //no reloc support in bitMeths yet!\n        //GenericCodeGenerator.GenericRelocationInfoEntry reloc = null;\n\n");
                out.print(buf);
                out.print("\n");
                out.print(InstructionEncoding.commonCodeSuffix("code","codeOffset","     ", maxLen));
                out.print("\n   }\n");
            }
        }
        out.print("\n\n    public int emit(byte[] code, GenericCodeGenerator.GenericCodeGenContext cgctx) {\n        return emit(code, 0, cgctx);\n    }\n    public int emit(byte[] code, int codeOffset, GenericCodeGenerator.GenericCodeGenContext cgctx) {\n");
        if(iSet._bundler != null) {
            // For bundled platforms the byte-array emit asserts and returns -1, and two emitters
            // return bits instead: emit for encodings up to 64 bits in one long, and emit2 for
            // those above 64 and up to 128 bits in two longs.
            out.print("\n        Debug.assert_(false, \"calling emit(byte[]...) on a instruction within a bundle\");\n        return -1;\n    }\n    public long emit(GenericCodeGenerator.GenericCodeGenContext cgctx, \n                     ");
            out.print(iSet._bundler);
            out.print(" bundleInst) {\n        long code_bits0 = 0;\n");
            for(int i = 0; i < encOpCount; i++) {
                out.print("\n        LIRRhs op");
                out.print(i);
                out.print(" = _op");
                out.print(i);
                out.print("._lirRhs;\n");
            }
            // The qp local is declared only when a predicate exists, because the pattern code may
            // refer to it.
            if(iSet._defaultQualifiedPredicate != null) {
                out.print("\n        MachineRegister qp = \n            (_qualifiedPredicate == null ? null : \n             (MachineRegister)(_qualifiedPredicate._lirRhs));\n");
            }
            out.print("      \n        GenericCodeGenerator.GenericRelocationInfoEntry reloc = null;        \n\n        switch(_encodingForm) {\n");
            for(int i = 0; i < encodings.size(); i++) {
                InstructionEncoding enc = (InstructionEncoding)encodings.elementAt(i);
                BitPattern pattern = enc._pattern;
                StringBuffer buf = new StringBuffer(500);
                int codelen = pattern.codeString(0, buf, "           ", "reloc", "bundleInst", false);
                // Encodings longer than 64 bits get no case here, so emit reaches the default
                // assertion for them.
                if(codelen <= 64) {
                    out.print("\n        case ");
                    out.print(enc._encodingName);
                    out.print(":\n        {\n");
                    out.print(buf);
                    out.print("\n        }\n        break;\n");
                }
            }
            out.print("\n       default:\n         {Debug.assert_(false, \"unknown one-longword encoding form \"+_encodingForm);}\n     } \n     return code_bits0;\n   }\n    public long[] emit2(GenericCodeGenerator.GenericCodeGenContext cgctx, \n                        ");
            out.print(iSet._bundler);
            out.print(" bundleInst) {\n        long code_bits0 = 0;\n        long code_bits1 = 0;\n");
            for(int i = 0; i < encOpCount; i++) {
                out.print("\n        LIRRhs op");
                out.print(i);
                out.print(" = _op");
                out.print(i);
                out.print("._lirRhs;\n");
            }
            if(iSet._defaultQualifiedPredicate != null) {
                out.print("\n        MachineRegister qp = \n            (_qualifiedPredicate == null ? null : \n             (MachineRegister)(_qualifiedPredicate._lirRhs));\n");
            }
            out.print("      \n        GenericCodeGenerator.GenericRelocationInfoEntry reloc = null;        \n\n        switch(_encodingForm) {\n");
            for(int i = 0; i < encodings.size(); i++) {
                InstructionEncoding enc = (InstructionEncoding)encodings.elementAt(i);
                BitPattern pattern = enc._pattern;
                StringBuffer buf = new StringBuffer(500);
                int codelen = pattern.codeString(0, buf, "           ", "reloc", "bundleInst", false);
                // Encodings longer than 128 bits get a case in neither method, so both reach their
                // default assertions for them.
                if((codelen > 64) && (codelen <= 128)) {
                    out.print("\n        case ");
                    out.print(enc._encodingName);
                    out.print(":\n        {\n");
                    out.print(buf);
                    out.print("\n        }\n        break;\n");
                }
            }
            out.print("\n       default:\n         {Debug.assert_(false, \"unknown two-longword encoding form \"+_encodingForm);}\n     } \n     return new long[] {code_bits0, code_bits1};\n   }\n");
        } else {
            out.print("\n");
            out.print(InstructionEncoding.commonCodePrefix(encodings, "        "));
            out.print("\n");
            for(int i = 0; i < encOpCount; i++) {
                out.print("\n        LIRRhs op");
                out.print(i);
                out.print(" = _op");
                out.print(i);
                out.print("._lirRhs;\n");
            }
            out.print("\n        GenericCodeGenerator.GenericRelocationInfoEntry reloc = null;        \n  \n        switch(_encodingForm) {\n");
            // maxl is the largest code length over all encodings and sizes the shared suffix after
            // the switch. deferred_code holds, at an encoding's index, a body too large to inline,
            // or null.
            int maxl = 0;
            StringBuffer[] deferred_code = new StringBuffer[encodings.size()];
            boolean deferring_code = false;
            for(int i = 0; i < encodings.size(); i++) {
                InstructionEncoding enc = (InstructionEncoding)encodings.elementAt(i);
                BitPattern pattern = enc._pattern;
                StringBuffer buf = new StringBuffer(500);
                // The static _emitRelocs flag is off while codeString runs for encodings with
                // generated relocations, and it is set back to true once their relocation code is
                // appended.
                if(enc._generatedReloc) {
                    // temporarily turn off reloc generation
                    InstructionEncoding._emitRelocs = false;
                }
                maxl = Math.max(maxl, pattern.codeString(0, buf, "           ", "reloc", null, false));
                if(enc._generatedReloc) {
                    StringBuffer sbRelocTypeCheck = new StringBuffer(500);
                    EncodingParseContext ectx = new EncodingParseContext(null, enc._encodingName);
                    // generateRelocCode appends the relocation checks and fills ectx with the
                    // relocated operands, the enum names and the generated function bodies used
                    // below.
                    pattern.generateRelocCode(ectx, 0, sbRelocTypeCheck, "           ");
                    buf.append(sbRelocTypeCheck.toString());
                    // prepend a reloc entry declaration for each relocated operand
                    java.util.Iterator mapRelocIter = ectx._mapRelocs.entrySet().iterator();
                    while(mapRelocIter.hasNext()) {
                        Map.Entry relocEntry = (Map.Entry)mapRelocIter.next();
                        String relocStr = (String)relocEntry.getKey();
                        // The operand name is cut out of the key by dropping the prefix plus one
                        // character and the last character: a key of (MIRConstant)(op2) gives op2.
                        // Each declaration is inserted at position 0, so all of them come before
                        // the encoding code.
                        String opName = relocStr.substring("(MIRConstant)".length()+1,relocStr.length()-1);
                        buf.insert(0,
                            "           GenericCodeGenerator.GenericRelocationInfoEntry "+
                            relocEntry.getValue()+" = (" + opName + ".isConstant() ? "+
                            relocStr+
                            ".createReloc(cgctx, this, 0, 0, 0) : null );\n");
                    }
                    // grab the list of enums, keep
                    relocEnums.addAll(ectx._listRelocEnums);
                    // grab the map of generated code, keep
                    relocGeneratedCodeMap.putAll(ectx._mapGeneratedFunctions);
                    // turn reloc generation back on
                    InstructionEncoding._emitRelocs = true;
                }
                out.print("\n        case ");
                out.print(enc._encodingName);
                out.print(":\n        {\n");
                // Bodies of 10000 characters or more are moved to separate methods. The operands
                // travel in an array and are copied back afterwards, so any replacement the called
                // code makes to an element reaches the locals.
                if(buf.length() < 10000) {
                    // inline the code if not too big
                    out.print("\n");
                    out.print(buf);
                    out.print("\n");
                    deferred_code[i] = null;
                } else {
                    out.print("\n          LIRRhs[] ops = new LIRRhs[");
                    out.print(encOpCount);
                    out.print("];\n");
                    for(int k = 0; k < encOpCount; k++) {
                        out.print("\n          ops[");
                        out.print(k);
                        out.print("] = op");
                        out.print(k);
                        out.print(";\n");
                    }
                    out.print("\n");
                    out.print(InstructionEncoding.commonEncodingCall(encodings, i, "ops", "        "));
                    out.print("\n");
                    for(int k = 0; k < encOpCount; k++) {
                        out.print("\n          op");
                        out.print(k);
                        out.print(" = ops[");
                        out.print(k);
                        out.print("];\n");
                    }
                    deferring_code = true;
                    deferred_code[i] = buf;
                }
                out.print("\n        }\n        break;\n");       
            }
            out.print("\n       default:\n         {Debug.assert_(false, \"unknown encoding form \"+_encodingForm);}\n     } \n");
            // The suffix is shared by all cases and sized with maxl, so it follows the switch and
            // closes the generated emit method.
            out.print(InstructionEncoding.commonCodeSuffix("code","codeOffset","     ", maxl));
            out.print("\n   }\n");

            // Deferred bodies are written after emit closes, one method per large encoding, still
            // inside the generated class.
            if(deferring_code) {
                for(int j = 0; j < encodings.size(); j++) {
                    if(deferred_code[j] != null) {
                        out.print("\n");
                        out.print(InstructionEncoding.commonEncodingMethodBody(
                            deferred_code[j], encodings, j, "    ", maxl, encOpCount));
                        out.print("\n");
                    }
                }
            }
        }
        // The generated toString prints six spaces in place of a missing or default predicate so
        // mnemonics line up, and otherwise the predicate in parentheses, then each non-null
        // operand after a space.
        out.print("\n    public String toString() {\n        StringBuffer sb = new StringBuffer();\n");
        if(iSet._defaultQualifiedPredicate != null) {
            String defaultQPRegStr = 
                capPlatformName + "RegFileInfo." + capPlatformName + "Register._" + iSet._defaultQualifiedPredicate;
            out.print("\n        if (_qualifiedPredicate == null || \n            _qualifiedPredicate._lirRhs.equals(");
            out.print(defaultQPRegStr);
            out.print(")) {\n            sb.append(\"      \");\n        } else {\n            sb.append(\"(\");\n            sb.append(_qualifiedPredicate._lirRhs);\n            sb.append(\") \");\n        }\n");
        }
        out.print("\n        sb.append(_mnemonic);\n");
        for(int i = 0; i < encOpCount; i++) {
            out.print("\n        if(_op");
            out.print(i);
            out.print("._lirRhs != null) {\n            sb.append(\" \");\n            sb.append(_op");
            out.print(i);
            out.print("._lirRhs);\n        }\n");
        }
        // exprString differs from toString only by printing source for an operand that is the same
        // object as dest.
        out.print("\n        return sb.toString();\n    }\n\n    /* Return a String representation of this as an expression, after \n       source has been substituted for dest in this's operands  */\n    public String exprString(LIRRhs source, LIRRhs dest) {\n        StringBuffer sb = new StringBuffer();\n");
        if(iSet._defaultQualifiedPredicate != null) {
            String defaultQPRegStr = 
                capPlatformName + "RegFileInfo." + capPlatformName + "Register._" + iSet._defaultQualifiedPredicate;
            out.print("\n        if (_qualifiedPredicate == null || \n            _qualifiedPredicate._lirRhs.equals(");
            out.print(defaultQPRegStr);
            out.print(")) {\n            sb.append(\"      \");\n        } else {\n            sb.append(\"(\");\n            sb.append(_qualifiedPredicate._lirRhs);\n            sb.append(\") \");\n        }\n");
        }
        out.print("\n        sb.append(_mnemonic);\n");
        for(int i = 0; i < encOpCount; i++) {
            out.print("\n        if(_op");
            out.print(i);
            out.print("._lirRhs != null) {\n            sb.append(\" \");\n            if (_op");
            out.print(i);
            out.print("._lirRhs != dest)\n                sb.append(_op");
            out.print(i);
            out.print("._lirRhs);\n            else \n                sb.append(source);\n        }\n");
        }
        // The generated static method writes C source: a header, a define per relocation enum, a
        // bit-writing helper and a dispatch function over relocation type and index.
        out.print("\n        return sb.toString();\n    }\n\n    public static void writeGeneratedRelocationFunction(PrintWriter out) {\n\n      // write the boilerplate\n      out.println(\"/* Copyright (c) 2008, Example Corp. All rights reserved.  */\");\n      out.println(\"\");\n      out.println(\"/*\");\n      out.println(\" * NAME\");\n      out.println(\" *   sjoereloc.c\");\n      out.println(\" * DESCRIPTION\");\n      out.println(\" *   Generated relocation routines to write runtime relocation values into the \");\n      out.println(\" *   appropriate instruciton encoding form.\");\n      out.println(\" */\");\n      out.println(\"\");\n      out.println(\"#ifndef EO_ORACLE\");\n      out.println(\"#include <eo.h>\");\n      out.println(\"#endif\");\n      out.println(\"\");\n      out.println(\"\");\n      out.println(\"/********** THIS IS A GENERATED FILE ***********/\");\n      out.println(\"\");\n      out.println(\"\");\n      out.println(\"\");\n");
        // Enum numbers start at 1 in relocEnums order; the Java constants written at the end count
        // the same way, so each define matches its constant. A repeated name gets a second, higher
        // number.
        int relocNum = 0;
        Iterator relocEnumIter = relocEnums.iterator();
        while(relocEnumIter.hasNext()) {
            String relocEnum = (String)relocEnumIter.next();
            out.print("\n      out.println(\"#define SJOEZ_RELOC_ENUM_");
            out.print(relocEnum);
            out.print(" ");
            relocNum += 1;
            out.print(relocNum);
            out.print("\");\n");
        }
        // The generated C helper writes len bits of val, high bits first, starting off bits into
        // ptr and keeping the surrounding bits. With off 3 and len 7 it writes the top 5 bits into
        // mask 0x1F of the first byte, then the low 2 bits into mask 0xC0 of the next.
        out.print("\n      out.println(\"\");\n      out.println(\"\");\n      out.println(\"\");\n      out.println(\"\");\n      out.println(\"STATICF void\");\n      out.println(\"SJOEZ_RELOC_BLAST(eocontext *ctx, ub8 val, ub4 off, ub4 len, ub1 *ptr) {\");\n      out.println(\"  do {\");\n      out.println(\"    ub4 __l = len;\");\n      out.println(\"    ub4 __ldone = 0;\");\n      out.println(\"    ub4 __o = off;\");\n      out.println(\"    ub1* __p = ptr;\");\n      out.println(\"    while(__o >= 8) { __o -= 8; __p++; }\");\n      out.println(\"    while(__l > 0) {\");\n      out.println(\"      ub1 __mask0 = (1 << (8 - __o)) - 1;\");\n      out.println(\"      ub1 __mask1 = ((8 - __o) > __l) ? ((1 << ((8 - __o) - __l)) - 1) : 0;\");\n      out.println(\"      ub1 __mask = __mask0 ^ __mask1;\");\n      out.println(\"      ub1 __bitsInByte = (8 - __o) > __l ? __l : (8 - __o);\");\n      out.println(\"      ub1 __v = ((val >> (len - (__ldone + __bitsInByte))) << (8 - (__o + __bitsInByte)));\");\n      out.println(\"      *__p = (*__p & ~__mask) | (__v & __mask);\");\n      out.println(\"      ++__p;\");\n      out.println(\"      __o = 0;\");\n      out.println(\"      __l -= __bitsInByte;\");\n      out.println(\"      __ldone += __bitsInByte;\");\n      out.println(\"    }\");\n      out.println(\"  } while (0);\");\n      out.println(\"}\");\n      out.println(\"\");\n      out.println(\"\");\n      out.println(\"\");\n      out.println(\"void sjoez_reloc_apply(eocontext *ctx, ub1 *locAddr, ub8 val,\");\n      out.println(\"                       ub4 relocType, ub4 relocIndex) {\");\n      out.println(\"  switch(relocType) {\");\n");
        // Relocation bodies are grouped by type and then by index. A later body with the same type
        // and index replaces the earlier one, and HashMap order decides the order of cases in the
        // output.
        HashMap byType = new HashMap();
        Iterator relocGenIter = relocGeneratedCodeMap.entrySet().iterator();
        while(relocGenIter.hasNext()) {
            Map.Entry genEntry = (Map.Entry)relocGenIter.next();
            EncodingParseContext.RelocCodeDescriptor desc = (EncodingParseContext.RelocCodeDescriptor)genEntry.getKey();
            if(desc._relocTypeEnum.equals("*")) {
                // wildcard reloc types get no case of their own
                continue;
            }
            HashMap byIndex = (HashMap)byType.get(desc._relocTypeEnum);
            if(byIndex == null) {
                byIndex = new HashMap();
                byType.put(desc._relocTypeEnum, byIndex);
            }
            byIndex.put(desc._relocIndex, genEntry.getValue());
        }
        Iterator typeIter = byType.entrySet().iterator();
        while(typeIter.hasNext()) {
            Map.Entry typeEntry = (Map.Entry)typeIter.next();
            String relocTypeEnum = (String)typeEntry.getKey();
            HashMap byIndex = (HashMap)typeEntry.getValue();
            out.print("\n      out.println(\"    case SJOEZ_RELOC_ENUM_");
            out.print(relocTypeEnum);
            out.print(":\");\n      out.println(\"    {\");\n      out.println(\"      switch(relocIndex) {\");\n");
            Iterator indexIter = byIndex.entrySet().iterator();
            while(indexIter.hasNext()) {
                Map.Entry indexEntry = (Map.Entry)indexIter.next();
                int relocIndex = ((Integer)indexEntry.getKey()).intValue();
                out.print("\n      out.println(\"        case ");
                out.print(relocIndex);
                out.print(":\");\n      out.println(\"        {\");\n      out.println(\"");
                // Each newline in a body becomes the two characters backslash and n, so the body
                // fits in one string literal of the generated println and prints as separate lines
                // when that code runs.
                out.print(((StringBuffer)indexEntry.getValue()).toString().replaceAll("\n","\\\\n"));
                out.print("\");\n      out.println(\"          break;\");\n      out.println(\"        }\");\n");
            }
            // Each type's inner switch ends with an asserting default, so an unknown index for a
            // known type fails the same way an unknown type does.
            out.print("\n      out.println(\"        default:\");\n      out.println(\"          EOC_ASSERT0A(ctx, FALSE, \\\"generated relocation botch\\\");\");\n      out.println(\"      }\");\n      out.println(\"      break;\");\n      out.println(\"    }\");\n");
        }
        // The generated main needs a file path; without one usage prints help and exits with
        // status 1. run writes the C file and exits with status 1 on any IOException, including a
        // write error that checkError reports after close.
        out.print("\n      out.println(\"    default:\");\n      out.println(\"      EOC_ASSERT0A(ctx, FALSE, \\\"generated relocation botch\\\");\");\n      out.println(\"  }\");\n      out.println(\"}\");\n  }\n\n  private static void usage() {\n    System.out.println(\"usage:\");        \n    System.out.println(\"  java ");
        out.print(capPlatformName);
        out.print("BaseLIRInstr <filepath>\");\n    System.exit(1);\n  }\n    \n  public static void run(String[] args) {\n    String filename = args[0];\n    try {\n      PrintWriter writer = new PrintWriter(new FileOutputStream(filename));\n      writeGeneratedRelocationFunction(writer);\n      writer.close();\n      if (writer.checkError()) {\n        throw new IOException(\"write error on \" + filename);\n      }\n    } catch(IOException ioex) {\n      System.out.println(\"failed to write generated relocation function file: \"+\n                         ioex.getMessage());\n      System.exit(1);\n    }\n  }\n\n  public static void main(String[] args) {\n    if(args.length < 1) {\n      usage();\n    }\n    run(args);\n  }\n\n");
        // These constants repeat the numbering of the C defines above, one per collected enum
        // name, starting at 1.
        int enumNum = 0;
        Iterator enumIter = relocEnums.iterator();
        while(enumIter.hasNext()) {
            String relocEnum = (String)enumIter.next();
            out.print("\n   public static final int ");
            out.print(relocEnum);
            out.print(" = ");
            enumNum += 1;
            out.print(enumNum);
            out.print(";\n");
        }
        out.print("\n\n}\n");
    }

}
