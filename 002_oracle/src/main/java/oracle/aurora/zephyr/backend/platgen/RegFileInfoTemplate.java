/*
 * Generates the Java source of a platform-specific register-file info class from the
 * PlatformDescription passed as the context. It reads the register definitions, the register-file
 * settings and the instruction set. From these it prints a private constructor that fills register
 * bitsets, save-class masks and allocation-order arrays, then type alignment and storage-class
 * tables and a lazily created singleton. It also prints a nested register class whose initRegs
 * builds every register object, an optional varying-register subclass, and recordRegisters. Output
 * goes to the PrintWriter strictly in sequence, so the order of print calls is the order of the
 * generated source.
 */
package oracle.aurora.zephyr.backend.platgen;

import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.aurora.zephyr.util.AbstractTemplate;

public class RegFileInfoTemplate extends AbstractTemplate {
    
    /**
     * Throws MalformedPlatformException carrying msg when condition is false, and does nothing
     * otherwise.
     */
    public void assert_(boolean condition, String msg) {
        if (!condition) throw new MalformedPlatformException(msg);
    }

    public void apply(Object ctx, PrintWriter out) throws Exception {
        // A context that is not a PlatformDescription fails here with ClassCastException before
        // anything is printed.
        PlatformDescription platformDesc = (PlatformDescription) ctx;
out.print("\n");

    // The prefix names every generated class and the lowercase name forms the package, so with
    // "Foo" and "foo" the output is class FooRegFileInfo in package ...backend.foo.
    String capPlatformName = platformDesc._platPrefix;
    String lowPlatformName = platformDesc._platName;
    InstructionSet iSet = platformDesc._instrSet;

    RegisterDef regs[] = platformDesc.registers();


    RegisterFile regFile = platformDesc._regFile;

    // check for fp/ap

    RegisterDef fp   = null;
    RegisterDef ap   = null;
    // Finds the single frame-pointer and argument-pointer registers before printing, because their
    // presence decides whether framePointer() and argumentPointer() are generated at all. Because
    // of the else-if, a register flagged as both counts only as the frame pointer.
    for (int i = 0; i < regs.length; i++) {
        RegisterDef currReg = regs[i];
        if (currReg.isFramePointer()) {
            if (fp != null)
                throw new IllegalArgumentException("More than one register "+
                                                   "designated frame-pointer");
            fp = currReg;
        }
        else if (currReg.isArgumentPointer()) {
            if (ap != null)
                throw new IllegalArgumentException("More than one register "+
                                                   "designated argument-pointer");
            ap = currReg;
        }
    }

out.print("\n\n\npackage oracle.aurora.zephyr.backend.");
out.print(lowPlatformName);
out.print(";\n\nimport oracle.aurora.zephyr.CompilationContext;\nimport oracle.aurora.zephyr.backend.PlatformFactory;\nimport oracle.aurora.zephyr.backend.GenericRegFileInfo;\nimport oracle.aurora.zephyr.lir.MachineRegister;\nimport oracle.aurora.zephyr.util.BitSet;\nimport oracle.aurora.zephyr.util.Debug;\nimport oracle.aurora.zephyr.vm.VMType;\nimport oracle.aurora.zephyr.Constants;\n\nimport java.util.Iterator;\nimport java.util.Set;\nimport java.util.HashSet;\nimport java.util.Map;\n\n\n/* ******** THIS IS A GENERATED FILE ******** */\n\n\npublic class ");
out.print(capPlatformName);
out.print("RegFileInfo extends GenericRegFileInfo \n        implements Constants {\n\n    private static ");
out.print(capPlatformName);
out.print("RegFileInfo _instance;\n\n    private static final Set/*MachineRegister[2]*/ _allowedDoubleGPs =\n        new HashSet();\n    private static final Set/*MachineRegister[2]*/ _allowedDoubleFPs =\n        new HashSet();\n\n    private ");
out.print(capPlatformName);
out.print("RegFileInfo(");
out.print(capPlatformName);
out.print("PlatformFactory pfact) {\n\n        ");
out.print(capPlatformName);
// The generated constructor runs initRegs before recordRegisters, because recordRegisters reads
// the static register fields that initRegs assigns; in the reverse order it would record null
// registers.
out.print("Register.initRegs(pfact);\n        recordRegisters();\n\n        _numPhysicalRegisters = ");
// This count matches the size of the generated _regs array, since initRegs gives each definition
// one slot.
out.print(regs.length);
out.print(";\n\n        BitSet gpBitSet = _gpBitSet;\n        BitSet fpBitSet = _fpBitSet;\n        Set    gpSet    = _gpSet;\n        Set    fpSet    = _fpSet;\n        \n        BitSet callerSaveRegs = MachineRegister._callerSaveRegsMask;\n        BitSet calleeSaveRegs = MachineRegister._calleeSaveRegsMask;\n        BitSet automaticSaveRegs = MachineRegister._automaticSaveRegsMask;\n\n        MachineRegister._gpReallocDelay = ");
out.print( regFile._gpDelay );
out.print(";\n        MachineRegister._fpReallocDelay = ");
out.print( regFile._fpDelay );
out.print(";\n\n       ");
 // For each register, GP and FP registers whose isSP() is false go into the matching bitset by
 // unique number and into the matching set as objects. A register that is both GP and FP lands in
 // both.
 for (int i = 0; i < regs.length; i++) {
            RegisterDef currReg = regs[i];
            String mnemonic = currReg.mnemonic(); // eg t0
            if (currReg.isGP()) {
            if (!currReg.isSP()) {
out.print("\n        gpBitSet.set(");
out.print( capPlatformName );
out.print("Register._");
out.print(mnemonic);
out.print("._uniqueRegNumber);\n        gpSet.add(");
out.print( capPlatformName );
out.print("Register._");
out.print(mnemonic);
out.print(");\n       ");
 }
            }
            if (currReg.isFP()) {
            if (!currReg.isSP()) {
out.print("\n        fpBitSet.set(");
out.print( capPlatformName );
out.print("Register._");
out.print(mnemonic);
out.print("._uniqueRegNumber);\n        fpSet.add(");
out.print( capPlatformName );
out.print("Register._");
out.print(mnemonic);
out.print(");\n       ");
 }
            }

            // A register with a save predicate gets a runtime test in the generated constructor,
            // built as a boolean expression over the pfact parameter, so its mask membership is
            // decided per platform factory rather than at generation time.
            if (currReg.callerSavePredicate() != null) {
out.print("\n        if (");
out.print( currReg.callerSaveBooleanString("pfact") );
out.print(") {\n            callerSaveRegs.set(");
out.print( capPlatformName );
out.print("Register._");
out.print(mnemonic);
out.print("._uniqueRegNumber);\n        }\n        ");
 }
            if (currReg.calleeSavePredicate() != null) {
out.print("\n        if (");
out.print( currReg.calleeSaveBooleanString("pfact") );
out.print(") {\n            calleeSaveRegs.set(");
out.print( capPlatformName );
out.print("Register._");
out.print(mnemonic);
out.print("._uniqueRegNumber);\n        }\n        ");
 }
            if (currReg.automaticSavePredicate() != null) {
out.print("\n        if (");
out.print( currReg.automaticSaveBooleanString("pfact") );
out.print(") {\n             automaticSaveRegs.set(");
out.print( capPlatformName );
out.print("Register._");
out.print(mnemonic);
out.print("._uniqueRegNumber);\n        }\n        ");
 }

            // Static save flags are applied unconditionally and exclusively: a caller-save
            // register never reaches the callee or automatic branches here, though the predicate
            // tests above may still add it to other masks.
            if (currReg.isCallerSave()) {
out.print("\n        callerSaveRegs.set(");
out.print( capPlatformName );
out.print("Register._");
out.print(mnemonic);
out.print("._uniqueRegNumber);\n        ");
        
            } else if (currReg.isCalleeSave())  {
out.print("\n        calleeSaveRegs.set(");
out.print( capPlatformName );
out.print("Register._");
out.print(mnemonic);
out.print("._uniqueRegNumber);\n        ");
        
            } else if (currReg.isAutomaticSave()) {
out.print("\n        automaticSaveRegs.set(");
out.print( capPlatformName );
out.print("Register._");
out.print(mnemonic);
out.print("._uniqueRegNumber);\n        ");
 }

        }
out.print("        \n\n       ");


        // Collects the three optional ordering assignments so they can be printed as one block at
        // the end of the generated constructor body.
        StringBuffer sb = new StringBuffer();

       // indexed by the entries of the register-ordering arrays
       final String vars[] = { "automaticSaveRegs",
                               "calleeSaveRegs",
                               "callerSaveRegs" };


        // Each entry of an ordering array indexes vars: 0 is automatic, 1 callee and 2 caller. For
        // example {2, 1} prints "new BitSet[] {callerSaveRegs, calleeSaveRegs,  };", and Java
        // accepts the trailing comma. Entries outside 0..2 throw ArrayIndexOutOfBoundsException
        // during generation.
        int regOrder[];


       // A null ordering emits no assignment, so the generated class leaves that MachineRegister
       // field unset.
       regOrder=regFile._spansCallsiteOrder;
        if (regOrder != null) {
            sb.append("MachineRegister._registerOrderingPref_spansCall = new BitSet[] {");
            for (int i=0; i < regOrder.length; i++) {
                sb.append(vars[regOrder[i]]);
                sb.append(", ");
            }
            sb.append(" };\n");
        }

        regOrder=regFile._doesntSpanCallsiteOrder_nonleaf;
        if (regOrder != null) {
            sb.append("MachineRegister._registerOrderingPref_doesntSpanCall_nonleaf = new BitSet[] {");
            for (int i=0; i < regOrder.length; i++) {
                sb.append(vars[regOrder[i]]);
                sb.append(", ");
            }
            sb.append(" };\n");
        }

        regOrder=regFile._doesntSpanCallsiteOrder_leaf;
        if (regOrder != null) {
            sb.append("MachineRegister._registerOrderingPref_doesntSpanCall_leaf = new BitSet[] {");
            for (int i=0; i < regOrder.length; i++) {
                sb.append(vars[regOrder[i]]);
                sb.append(", ");
            }
            sb.append(" };\n");
        }


out.print("\n      ");
out.print(sb.toString());
out.print("\n    }\n\n    private static void registerAllowedDoubleWordGP(MachineRegister even,\n                                                    MachineRegister odd) {\n        _allowedDoubleGPs.add(new MachineRegister[]{even, odd});\n    }\n    private static void registerAllowedDoubleWordFP(MachineRegister even,\n                                                    MachineRegister odd) {\n        _allowedDoubleFPs.add(new MachineRegister[]{even, odd});        \n    }    \n    \n    public Set/*MachineRegister[2]*/ allowableDoubleWordGPRegisters() {\n        return _allowedDoubleGPs;\n    }\n    public Set/*MachineRegister[2]*/ allowableDoubleWordFPRegisters() {\n        return _allowedDoubleFPs;        \n    }\n\n    public MachineRegister getByUniqueRegNumber(int regNum) {\n        return ");
out.print( capPlatformName );
out.print("Register._regs[regNum];\n    }\n    ");
// The same flag controls this accessor, the _GPregs field and its filling in initRegs, so all
// three appear together or not at all.
if( regFile._getGPRByRegCode ) {
out.print("\n    public MachineRegister getGPRByRegCode(int regCode) {\n        return ");
out.print( capPlatformName );
out.print("Register._GPregs[regCode];\n    }\n    ");
 }
// Each case prints a fixed slot of regFile._alignments as a literal, reading slots 2 and 4 to 11,
// so the array needs at least twelve entries. Types not listed fall to the Debug assertion and
// return -1 in the generated code.
out.print("\n\n\n    /**\n     * @return appropriate alignment (with-respect-to frame-pointer)\n     * for the approprate storage class for type on this platform\n     **/\n    public int storageClassAlignment(VMType type) {\n        int jomTType = type.getJomTType();\n        switch(jomTType) {\n        case T_CLASS:   return ");
out.print( regFile._alignments[ 2 ] );
out.print(";\n        case T_BOOLEAN: return ");
out.print( regFile._alignments[ 4 ] );
out.print(";\n        case T_CHAR:    return ");
out.print( regFile._alignments[ 5 ] );
out.print(";\n        case T_FLOAT:   return ");
out.print( regFile._alignments[ 6 ] );
out.print(";\n        case T_BYTE:    return ");
out.print( regFile._alignments[ 8 ] );
out.print(";\n        case T_SHORT:   return ");
out.print( regFile._alignments[ 9 ] );
out.print(";\n        case T_INT:     return ");
out.print( regFile._alignments[ 10 ] );
out.print(";\n        case T_DOUBLE:  return ");
out.print( regFile._alignments[ 7 ] );
out.print(";\n        case T_LONG:    return ");
out.print( regFile._alignments[ 11 ] );
out.print(";\n        }\n        Debug.assert_(false, \"cannot make double-word temp for type \"+type);\n        return -1;\n    }\n\n    /**\n     * @return appropriate MachineRegister.TEMP_CLASS code for the\n     *  approprate storage class for type on this platform\n     **/\n    public int tempStorageClass(VMType type) {\n        int jomTType = type.getJomTType();\n        switch(jomTType) {\n        case T_CLASS:   return ");
// Uses the same slot-per-type layout as the alignment table, here taken from
// regFile._storageClasses.
out.print( regFile._storageClasses[ 2 ] );
out.print(";\n        case T_BOOLEAN: return ");
out.print( regFile._storageClasses[ 4 ] );
out.print(";\n        case T_CHAR:    return ");
out.print( regFile._storageClasses[ 5 ] );
out.print(";\n        case T_FLOAT:   return ");
out.print( regFile._storageClasses[ 6 ] );
out.print(";\n        case T_BYTE:    return ");
out.print( regFile._storageClasses[ 8 ] );
out.print(";\n        case T_SHORT:   return ");
out.print( regFile._storageClasses[ 9 ] );
out.print(";\n        case T_INT:     return ");
out.print( regFile._storageClasses[ 10 ] );
out.print(";\n        case T_DOUBLE:  return ");
out.print( regFile._storageClasses[ 7 ] );
out.print(";\n        case T_LONG:    return ");
out.print( regFile._storageClasses[ 11 ] );
out.print(";\n        }\n        Debug.assert_(false, \"cannot make double-word temp for type \"+type);\n        return -1;\n    }\n    \n    public static ");
out.print( capPlatformName );
out.print("RegFileInfo getInstance(");
out.print( capPlatformName );
// The generated getInstance builds the instance on the first call only; later calls return that
// instance whatever factory they pass.
out.print("PlatformFactory pFactory) {\n        if (_instance == null) {\n          _instance = new ");
out.print( capPlatformName );
out.print("RegFileInfo(pFactory);\n        }\n        return _instance;\n    }\n    \n    ");
// framePointer() and argumentPointer() are printed only when the scan above found such a register.
if(fp != null){
out.print("\n    public MachineRegister framePointer() {\n        return ");
out.print( capPlatformName );
out.print("Register._");
out.print(fp.mnemonic());
out.print(";\n    }\n    ");
 }
out.print("\n\n    ");
if(ap != null){
out.print("\n    public MachineRegister argumentPointer() {\n        return ");
out.print( capPlatformName );
out.print("Register._");
out.print(ap.mnemonic());
out.print(";\n    }\n    ");
 }
out.print("\n\n    public MachineRegister stackPointer() {\n        ");
// The stack pointer is checked while output is already being written. No stack pointer, or more
// than one, throws IllegalArgumentException and leaves a partial class in out.
RegisterDef sp=null;
                for (int i = 0; i < regs.length; i++) {
                    RegisterDef currReg = regs[i];
                    if (currReg.isStackPointer()) {
                        if (sp != null)
                            throw new IllegalArgumentException( "More than one register "+
                                                                "designated stack-pointer");
                        sp = currReg;
                    }
                }
                if (sp == null)
                    throw new IllegalArgumentException( "No register designated as stack-pointer");
out.print("\n        return ");
out.print( capPlatformName );
out.print("Register._");
out.print(sp.mnemonic());
out.print(";\n    }\n    \n    public static class ");
out.print( capPlatformName );
out.print("Register extends MachineRegister {\n        ");
// Synonyms map a String alias to the RegisterDef it names. Each alias gets its own static field of
// the same declared type, and initRegs later points it at the same object. Aliases print in
// HashMap iteration order.
HashMap synonymMap = regFile._synonyms;
        for (int i = 0; i < regs.length; i++) {
            RegisterDef currReg = regs[i];
            // A register whose regcode varies is declared and built as the Varying subclass, which
            // must then be generated further down.
            String varPfx = currReg.regcodeVaries() ? "Varying" : "";
out.print("\n            public static ");
out.print( capPlatformName );
out.print("");
out.print(varPfx);
out.print("Register _");
out.print(currReg.mnemonic());
out.print(";\n        ");
 if (synonymMap != null) {
                Iterator iter = synonymMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    if (!entry.getValue().equals(currReg)) continue;
                    
                    String synReg = (String) entry.getKey();
                    currReg = (RegisterDef) entry.getValue();
out.print("\n            public static ");
out.print( capPlatformName );
out.print("");
out.print(varPfx);
out.print("Register _");
out.print(synReg);
out.print(";\n        ");

                }
            }
        }
out.print("\n        public static ");
out.print( capPlatformName );
out.print("Register[] _regs;\n        ");
if( regFile._getGPRByRegCode ) {
out.print("\n        private static ");
out.print( capPlatformName );
out.print("Register[] _GPregs;\n        ");
 }
out.print("\n\n        public boolean _isFloatingPoint;\n        public boolean _callerSaved;\n        public boolean _calleeSaved;\n");
// The paired-predicate field and its accessor exist only when the instruction set defines a
// default qualified predicate.
if (iSet._defaultQualifiedPredicate != null) {
out.print("\n        private ");
out.print( capPlatformName );
out.print("Register _pairedPredicate;\n");
 }
out.print("\n        \n        protected ");
out.print( capPlatformName );
// The generated constructor passes the name, regcode and unique number to MachineRegister and
// keeps the two save flags in fields for the isCallerSave and isCalleeSave overrides.
out.print("Register(String mnemonic, int regcode,\n                              int uniqueRegNum, boolean callerSaved, boolean calleeSaved) {\n            super(mnemonic, regcode, uniqueRegNum);\n            _callerSaved = callerSaved;\n            _calleeSaved = calleeSaved;\n        }\n\n        public MachineRegister getPhysicalRegisterIfAssigned() {\n            return this;\n        }\n        public boolean isCallerSave() {\n            return _callerSaved;\n        }\n        public boolean isCalleeSave() {\n            return _calleeSaved;\n        }\n        public boolean isFloatingPointTemp() {\n            return _isFloatingPoint;\n        }\n\n");
if (iSet._defaultQualifiedPredicate != null) {
out.print("\n        public MachineRegister pairedPredicate() {\n            return _pairedPredicate;\n        }\n");
 }
out.print("      \n        static void initRegs(");
out.print( capPlatformName );
out.print("PlatformFactory pfact) {\n           ");
// Records registers in definition order. The unique number printed for each register is its index
// here, so getByUniqueRegNumber(n) returns _regs[n]; the third register, for example, gets unique
// number 2 and slot 2.
RegisterDef allRegsOrder[] = new RegisterDef[ regs.length ];

            int allRegsIdx     = 0;
            int allGPRegsIdx   = 0;
for (int i = 0; i < regs.length; i++) {
                RegisterDef currReg = regs[i];
                String mnemonic = currReg.mnemonic(); // eg t0
                String asmName  = currReg.asmName();  // eg t0
                String varPfx = currReg.regcodeVaries() ? "Varying" : "";
                allRegsOrder[ allRegsIdx ] = currReg;
out.print("\n                  _");
out.print(mnemonic);
out.print(" = new ");
out.print( capPlatformName );
out.print("");
out.print(varPfx);
// The register's name string in the generated code is the assembler name with a leading "%".
out.print("Register(\"%");
out.print(asmName);
out.print("\" , ");
out.print(currReg.regcode());
out.print(", ");
out.print(allRegsIdx);
out.print(", ");
// The save flags are the same pfact-based expressions used in the constructor, so they are
// evaluated when initRegs runs.
out.print( currReg.callerSaveBooleanString("pfact") );
out.print(", ");
out.print( currReg.calleeSaveBooleanString("pfact") );
out.print(");\n           ");
if( currReg.isFP() ) {
out.print("\n                  _");
out.print(mnemonic);
out.print("._isFloatingPoint = true;\n           ");
 }
                allRegsIdx++;

                if (currReg.isGP()) {
                    // Tracks the highest GP regcode so that _GPregs can be sized one larger. With
                    // GP regcodes 0 to 31 the array has 32 slots, and any slot no fixed-regcode GP
                    // register fills stays null.
                    allGPRegsIdx = Math.max( allGPRegsIdx, currReg.regcode() );
                }

                if (synonymMap != null) {
                  Iterator iter = synonymMap.entrySet().iterator();
                  while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    if (!entry.getValue().equals(currReg)) continue;
                    
                    String synReg = (String) entry.getKey();
                    currReg = (RegisterDef) entry.getValue();
// An alias is assigned the already-built register, so both names refer to one object.
out.print("\n                _");
out.print(synReg);
out.print(" = _");
out.print(mnemonic);
out.print(";\n        ");

                  }
                }
            }
out.print("\n            _regs = new ");
out.print( capPlatformName );
out.print("Register[");
out.print(allRegsIdx);
out.print("];\n           ");
if( regFile._getGPRByRegCode ) {
out.print("\n           _GPregs = new ");
out.print( capPlatformName );
out.print("Register[");
out.print( allGPRegsIdx+1 );
out.print("];\n           ");
 }
out.print("\n\n           ");
// Fills _regs by unique number and, when enabled, _GPregs by regcode. Registers whose regcode
// varies are left out of _GPregs because their code depends on a base known only at compile time.
for (int i=0; i < allRegsIdx; i++) {
                RegisterDef reg = allRegsOrder[i];
out.print("\n                _regs[");
out.print(i);
out.print("] = _");
out.print(reg.mnemonic());
out.print(";\n           ");
if (regFile._getGPRByRegCode && reg.isGP() && !reg.regcodeVaries()) {
out.print("\n                _GPregs[");
out.print(reg.regcode());
out.print("] = _");
out.print(reg.mnemonic());
out.print(";\n                ");
 }
            }


            // Paired predicates are linked in a separate pass after every register has been
            // constructed, so the field named on the right is never null when assigned.
            for (int i = 0; i < regs.length; i++) {
                RegisterDef reg = regs[i];
                String mnemonic = reg.mnemonic(); // eg t0
                String pairedPredicate = reg.pairedPredicate();
                if( pairedPredicate != null ) {
out.print("\n                _");
out.print(mnemonic);
out.print("._pairedPredicate = _");
out.print(pairedPredicate);
out.print(";\n                  ");
 }
            }
// Publishes the register table to MachineRegister at the end of initRegs.
out.print("\n            MachineRegister._physRegs = _regs;\n        }\n    }\n    ");

    // The varying subclass is emitted only if some register uses it, matching the "Varying" type
    // names printed for fields and constructors above.
    boolean someVary = false;
        for (int i = 0; i < regs.length; i++) {
            RegisterDef currReg = regs[i];
            if( currReg.regcodeVaries() ) {
                someVary = true;
                break;
            }
        }
    if (someVary) {    
out.print("\n    public static class ");
out.print( capPlatformName );
out.print("VaryingRegister extends ");
out.print( capPlatformName );
out.print("Register {\n        public ");
// The generated regCode adds the current compilation context's base to the stored code, so such a
// register's number changes with each compilation context.
out.print( capPlatformName );
out.print("VaryingRegister(String mnemonic, int regcode,\n                              int uniqueRegNum, boolean callerSaved, boolean calleeSaved) {\n            super(mnemonic, regcode, uniqueRegNum, callerSaved, calleeSaved);\n        }\n        public int regCode() {\n            int base = CompilationContext._currentContext._oazlmr_regCodeBase;\n            // assert if base not set yet\n            return base + _regCode;\n        }\n    }\n    ");
 }
// recordRegisters is generated last but runs from the constructor right after initRegs, once every
// register field holds an object.
out.print("\n    private static void recordRegisters() {\n        ");
// The recordRegisters method records each register under its "%"-prefixed assembler name.
for (int i = 0; i < regs.length; i++) {
            RegisterDef currReg = regs[i];
            String mnemonic = currReg.mnemonic(); // eg t0
            String asmName  = currReg.asmName();  // eg t0
out.print("\n             GenericRegFileInfo.recordRegister(\"%");
out.print(asmName);
out.print("\", ");
out.print( capPlatformName );
out.print("Register._");
out.print(mnemonic);
out.print(");\n        ");
 }
// Closes recordRegisters and the generated top-level class.
out.print("        \n    }\n}\n");

    }

}
