/*
 * Generates the Java source of a per-platform instruction-set class from a PlatformDescription and
 * writes it to the given PrintWriter. apply first prints the package, imports and class header,
 * then constants for each CPU type and CPU feature flag. For each InstructionDef it then prints
 * two static methods. emit_<mnemonic> normalizes memory operands through the converter, builds the
 * instruction and passes it to converter.emit. make_<mnemonic> constructs the instruction object
 * and fills in its opcode, latency, control-flow, use/def/kill and register bit-set fields from
 * the instruction's encoding operands and pre-valued operands.
 */
package oracle.aurora.zephyr.backend.platgen;

import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Stack;
import java.util.Vector;

import oracle.aurora.zephyr.util.AbstractTemplate;

/**
 * Template whose apply method receives the PlatformDescription as its context object; it declares
 * no fields of its own, so every value used during generation lives in locals of apply.
 */
public class InstructionSetTemplate extends AbstractTemplate
{
    /**
     * Throws MalformedPlatformException carrying msg when condition is false and does nothing
     * otherwise; the trailing underscore keeps the name clear of the assert keyword.
     */
    public void assert_(boolean condition, String msg) {
        if (!condition)
            throw new MalformedPlatformException(msg);
    }

    /**
     * ctx must be a PlatformDescription, or the cast fails before anything is printed. Exceptions
     * from the parser helpers or the assert calls propagate out and can leave the writer holding
     * only part of a file.
     */
    public void apply(Object ctx, PrintWriter out) throws Exception
    {
        PlatformDescription platformDesc = (PlatformDescription) ctx;
        out.print("\n");

        // The prefix starts generated type names and the name becomes the package segment; with
        // prefix Foo and name foo the output is package oracle.aurora.zephyr.backend.foo with
        // class FooInstructionSet.
        String capPlatformName = platformDesc._platPrefix;
        String lowPlatformName = platformDesc._platName;

        String baseInstrClassName = "BaseLIRInstr";

        // With prefix Foo this is FooBaseLIRInstr. It is the declared type of every generated inst
        // local, the class constructed when no _baseClass is given, and the qualifier for encoding
        // forms, LLCF_DESC_* and *_LATENCY constants.
        String platBaseInstrType = capPlatformName + baseInstrClassName;

        out.print("\n\n\npackage oracle.aurora.zephyr.backend.");
        out.print(lowPlatformName );
        out.print(";\n\nimport oracle.aurora.zephyr.backend.PlatformFactory;\nimport oracle.aurora.zephyr.backend.GenericRegFileInfo;\nimport oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;\nimport oracle.aurora.zephyr.lir.MachineRegister;\nimport oracle.aurora.zephyr.lir.LIRRhs;\nimport oracle.aurora.zephyr.lir.LIRRhsHolder;\nimport oracle.aurora.zephyr.lir.LIRInstrList;\nimport oracle.aurora.zephyr.lir.LIRInstr;\nimport oracle.aurora.zephyr.lir.MemoryLocation;\nimport oracle.aurora.zephyr.mir.MIRConstant;\nimport oracle.aurora.zephyr.util.BitSet;\nimport oracle.aurora.zephyr.util.BitSet;\nimport oracle.aurora.zephyr.CompilationContext;\n\nimport java.util.Iterator;\nimport java.util.Set;\nimport java.util.HashSet;\nimport java.util.Map;\n\n\n/* ******** THIS IS A GENERATED FILE ******** */\n\n\npublic class ");
        out.print( capPlatformName );
        // The generated _emptyLIRRhsHolder lets every instruction with no uses, defs or kills
        // share one zero-length array instead of allocating a new one.
        out.print("InstructionSet /*extends GenericInstructionSet*/ {\n\n   private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[]{};\n\n\n ");
        InstructionSet instructionSet = platformDesc._instrSet;

        // CPU types are optional. Each entry becomes an int constant named CPU_TYPE_ plus the
        // upper-cased key, so key fast with value 2 gives CPU_TYPE_FAST = 2; the per-instruction
        // latency switches below refer to these names.
        if (instructionSet._cpuTypes != null) {

            for (Iterator iter = instructionSet._cpuTypes.keySet().iterator(); iter.hasNext(); )
            {
                String typeName = (String) iter.next();
                // Map values are Long; intValue keeps the low 32 bits to fit the int constant.
                int typeValue = ((Long) instructionSet._cpuTypes.get(typeName)).intValue();
                out.print("\n    protected static final int CPU_TYPE_");
                out.print(typeName.toUpperCase());
                out.print(" = ");
                out.print(typeValue);
                out.print(";\n ");
            } //for
        }

        out.print("\n\n ");
        // Feature flags are also optional and become long constants with an L suffix, so values
        // outside int range are still valid literals in the generated file; instructions OR them
        // into the converter's used-feature mask.
        if (instructionSet._cpuFlags != null) {

            for (Iterator iter = instructionSet._cpuFlags.keySet().iterator(); iter.hasNext(); )
            {
                String flagName = (String) iter.next();
                long flagValue = ((Long) instructionSet._cpuFlags.get(flagName)).longValue();
                out.print("\n    protected static final long CPU_FEATURE_FLAG_");
                out.print(flagName.toUpperCase());
                out.print(" = ");
                out.print(flagValue);
                out.print("L;\n ");
            } //for
        }

        out.print("\n\n\n");
        // Instructions are generated in the order of the _instrs collection, copied into an array
        // first.
        InstructionDef[] instrs = (InstructionDef[]) platformDesc._instrSet._instrs.toArray(new InstructionDef[platformDesc._instrSet._instrs.size()]);

        for (int i = 0; i < instrs.length; i++)
        {
            InstructionDef idef = instrs[i];

            // sb collects the typed parameter list shared by emit_ and make_, and sb2 the bare
            // argument names emit_ passes on to make_; needComma records whether a separator is
            // due before the next entry.
            StringBuffer sb = new StringBuffer();
            StringBuffer sb2 = new StringBuffer();
            boolean needComma = false;

            InstructionEncoding ienc = idef.getInstructionEncoding(platformDesc);
            GInstrOperand[] ops = ienc._operands;

            int numOperands = ops.length;

            // The result runs parallel to ops: a null entry means the operand becomes a method
            // parameter, and a non-null entry is an expression passed straight to the constructor
            // instead.
            String[] prevaluedOperands =
                PlatgenParser.parseInstructionDefPrevaluedOperands(platformDesc, idef, ops);

            StringBuffer addrModesSB = new StringBuffer();

            // A predicated instruction takes MachineRegister qp as its first parameter; it is
            // later stored in inst._qualifiedPredicate and counted as a use.
            if (idef._qualifiedPredicate != null) {

                sb.append("MachineRegister qp");
                sb2.append("qp");
                needComma = true;

            }

            for (int j = 0; j < numOperands; j++)
            {
                if (prevaluedOperands[j] == null) { //only if operand j has not been pre-valued
                    GInstrOperand giop = ops[j];
                    String opAsParam = giop.formatOperandAsParameter(platformDesc);

                    if (needComma) {

                        sb.append(", ");
                        sb2.append(", ");

                    }

                    // Operands that may be memory get an addressing-mode line in emit_. It is
                    // printed before make_ is called, so the instruction is built from the
                    // adjusted operand. For a possibly-memory operand a the line reads
                    // if(a.isMemory()) {a =
                    // converter.ensureMemoryAddressingMode(null,(MemoryLocation)a, MODES);
                    // followed by a newline and the closing brace.
                    if (giop.couldBeMemoryLocation()) {

                        String operandName = giop.formatOperandAsNameExpression(platformDesc);
                        boolean definatelyMemory = giop.isMemoryLocation();

                        //if it hasn't been declared a memory operand,
                        //we need to check at runtime whether it is actually a memory
                        //operand or not.
                        if (!definatelyMemory) {
                            addrModesSB.append("if(" + operandName + ".isMemory()) {");
                        }

                        addrModesSB.append(operandName);
                        addrModesSB.append(" = converter.ensureMemoryAddressingMode(");
                        // The predicate argument is the qp parameter when the instruction is
                        // predicated and the literal null otherwise, because qp does not exist in
                        // unpredicated signatures.
                        addrModesSB.append((idef._qualifiedPredicate != null) ? "qp" : "null");
                        addrModesSB.append(",(MemoryLocation)");
                        addrModesSB.append(operandName);
                        addrModesSB.append(", ");
                        addrModesSB.append(giop.addressingModesString(platformDesc));
                        addrModesSB.append(");");
                        addrModesSB.append("\n");

                        if (!definatelyMemory) {
                            addrModesSB.append("}");
                        }
                    }

                    sb.append(opAsParam);

                    sb2.append(giop._name);

                    needComma = true;
                }
            }

            String paramString = sb.toString();
            String makeArgString = sb2.toString();
            String memoryAddressingModesStr = addrModesSB.toString();

            sb = new StringBuffer();
            // Constructor arguments cover every operand position in encoding order, using the
            // pre-valued expression where one exists and the parameter name otherwise. With
            // operands a, b, c and b pre-valued to X this gives a, X, c, while paramString lists
            // only a and c.
            for (int j = 0; j < numOperands; j++) {

                if (prevaluedOperands[j] != null) {
                    sb.append(prevaluedOperands[j]);
                } else {
                    GInstrOperand op = ops[j];
                    op.formatOperandAsParameter(platformDesc);
                    sb.append(op._name);
                }

                if (j+1 < numOperands) {
                    sb.append(", ");
                }
            }
            String instrArgString = sb.toString();



            // When there are no operand parameters paramString is empty and the signature holds
            // only the converter, so no stray leading comma is printed.
            out.print("\n  public static final LIRInstr emit_");
            out.print( idef._mnemonic );
            out.print("(");
            out.print( paramString.equals("") ? "" : paramString + ", ");
            out.print( " GenericMIR2LIRConverter converter) {\n    ");
            out.print( memoryAddressingModesStr );
            out.print("\n    LIRInstr instr = make_");
            out.print( idef._mnemonic );
            out.print("(");
            out.print( makeArgString );
            out.print(");\n    converter.emit(instr);\n");



            // Instructions that need CPU features record them in the converter's context when
            // emitted; flags x and y produce (CPU_FEATURE_FLAG_X | CPU_FEATURE_FLAG_Y), which must
            // match constants printed above.
            if (idef._cpuFlags != null) {
                StringBuffer flagsSB = new StringBuffer();

                boolean needOr = false;
                flagsSB.append("(");
                for (int j = 0; j < idef._cpuFlags.length; j++) {
                    if (needOr) flagsSB.append(" | ");
                    flagsSB.append("CPU_FEATURE_FLAG_");
                    flagsSB.append(idef._cpuFlags[j].toUpperCase());
                    needOr = true;
                }

                flagsSB.append(")");


                out.print("\n      converter._cgctx._usedCPUFeatureFlags |= ");
                out.print( flagsSB.toString());
                out.print(";\n");

            }

            out.print("\n    return instr;\n  }\n\n  public static final LIRInstr make_");
            out.print( idef._mnemonic );
            out.print("(");
            out.print( paramString );
            out.print(") {\n    ");
            out.print( platBaseInstrType );
            out.print(" inst = \n      new ");
            // A non-null _baseClass names the class constructed instead; it is still held in a
            // variable of the base type. The encoding form constant is always the last constructor
            // argument, and the comma before it is omitted when there are no operand arguments.
            out.print( idef._baseClass == null? platBaseInstrType : idef._baseClass );
            out.print("(");
            out.print( instrArgString.equals("") ? "" : instrArgString + ", " );
            out.print("");
            out.print( platBaseInstrType + "." + idef._encodingForm );
            out.print(");\n\n    inst._mnemonic = \"");
            out.print( idef._mnemonic );
            out.print("\";\n    inst._opcode = ");
            out.print( Integer.toString(idef._opcode) );
            out.print(";\n    inst._extended_opcode = ");
            out.print( Integer.toString(idef._extended_opcode) );
            out.print(";\n    inst._isMove = ");
            out.print( idef._isMove ? "true" : "false" );
            out.print(";\n    inst._isCall = ");
            out.print( idef._isCall ? "true" : "false" );
            out.print(";\n    inst._isNop = ");
            out.print( idef._isNop ? "true" : "false" );
            out.print(";\n    inst._nullifyForwardOnly = ");
            out.print( idef._nullifyForwardOnly ? "true" : "false" );
            out.print(";\n    inst._nullifyToggle = ");
            out.print( Integer.toString(idef._nullifyToggle) );
            out.print(";\n    inst._mayHaveSideEffects = ");
            // An instruction is marked free of side effects only when it is declared so and has no
            // control-flow targets; any control-flow target forces true.
            out.print( (idef._noSideEffects && idef._cfTargets.isEmpty()) ? "false" : "true");
            out.print(";\n");



            // Each _vlatency entry is a Vector whose last element is a Double latency and whose
            // earlier elements are CPU type names. The entry (a, b, 4.0) prints case CPU_TYPE_A:
            // case CPU_TYPE_B: followed by the scaled latency and break; the instruction's own
            // _latency fills the default case.
            if (idef._vlatency != null) {
                out.print("\n    switch (CompilationContext._cpuType) {\n");

                for (int j = 0; j < idef._vlatency.size(); j++) {
                    Vector vlat = (Vector) idef._vlatency.elementAt(j);

                    for (int k = 0; k < vlat.size()-1; k++) {
                        String flag = (String) vlat.elementAt(k);

                        out.print("\n    case CPU_TYPE_");
                        out.print( flag.toUpperCase() );
                        out.print(":\n");
                    }

                    Double dlat = (Double) vlat.elementAt(vlat.size()-1);
                    // Latencies are stored in time units and printed in multiples of _unitLatency,
                    // and the int cast drops any fraction: 4.0 with unit 2.0 gives 2, 2.5 with
                    // unit 1.0 gives 2.
                    int latency = (int) (dlat / instructionSet._unitLatency);

                    out.print("\n        inst._latency = ");
                    out.print( Integer.toString(latency) );
                    out.print(";\n        break;\n");

                }
                out.print("\n    default:\n        inst._latency = ");
                out.print( Integer.toString((int)(idef._latency / instructionSet._unitLatency)) );
                out.print(";\n    }\n");

            } else {

                // Without per-CPU variants the same scaling of _latency is printed once, with no
                // switch.
                out.print("\n        inst._latency = ");
                out.print( Integer.toString((int)(idef._latency / instructionSet._unitLatency)) );
                out.print(";\n");

            }

            // qp is in scope only for predicated instructions, so the holder is printed under the
            // same test that added the parameter.
            if (idef._qualifiedPredicate != null) {
                out.print("\n    inst._qualifiedPredicate = new LIRRhsHolder();\n    inst._qualifiedPredicate._lirRhs = qp;\n");
            }

            out.print("\n    ");
            // Delay slots are printed only when nonzero, and _mustBeContiguous only for constant
            // data; otherwise nothing is printed and those fields are not assigned.
            out.print( (idef._delaySlots != 0) ?
                   (" inst._delaySlots = " + idef._delaySlots + "; ") :
                   "" );

            out.print("\n\n    ");
            out.print( (idef._isConstantData) ?
                   " inst._mustBeContiguous = true; " :
                   "" );

            out.print("\n\n    ");

            // Each declared control-flow target becomes one LLCF_DESC_* flag and the flags are
            // OR'd into a single descriptor. Targets a and *misc*, with a the second operand, give
            // (FooBaseLIRInstr.LLCF_DESC_CF_OP1 | FooBaseLIRInstr.LLCF_DESC_CF_MISC).
            if (!idef._cfTargets.isEmpty()) {

                StringBuffer cfSB = new StringBuffer();
                cfSB.append("inst._lowLevelCFDescriptor = ");
                cfSB.append("(");

                for (Enumeration targets = idef._cfTargets.elements();
                     targets.hasMoreElements();
                     )
                {
                    String operand = (String) targets.nextElement();

                    String cfDescStr = null;
                    // For a predicated instruction, fall-through is decided at run time. When qp
                    // is the default qualified predicate register, the expression yields 0 and no
                    // fall-through flag is set; any other qp gives LLCF_DESC_CF_FALL_THRU.
                    if (operand.equals("*fall-thru*")) {
                        if (idef._qualifiedPredicate == null) {
                            cfDescStr = platBaseInstrType + ".LLCF_DESC_CF_FALL_THRU";
                        } else {
                            String dqp = capPlatformName + "RegFileInfo." +
                                capPlatformName + "Register._" +
                                platformDesc._instrSet._defaultQualifiedPredicate;
                            cfDescStr = "(qp == " + dqp + " ? 0 : " +
                                platBaseInstrType + ".LLCF_DESC_CF_FALL_THRU)";
                        }
                    } else if (operand.equals("*misc*")) {
                        cfDescStr = platBaseInstrType + ".LLCF_DESC_CF_MISC";
                    } else if (operand.equals("*skip*")) {
                        cfDescStr = platBaseInstrType + ".LLCF_DESC_CF_SKIP";
                    } else {

                        //Map the operand name to an operand number
                        int index = -1;
                        // Names that are not one of the special markers must match an encoding
                        // operand; the first operand with that name sets index, and no match
                        // leaves -1, which reaches the assert below.
                        for (int k = 0; k < ops.length; k++)
                        {
                            if (ops[k]._name.equals(operand)) {
                                index = k;
                                    break;
                            }
                        }

                        PlatgenParser.assert_(index != -1, "low-level control-flow operand " +
                                operand + " not found in instruction encoding " + ienc);

                        // Only operand positions 0 to 2 have descriptor flags; a target at
                        // position 3 or later reaches PlatgenParser.assert_ with false.
                        switch (index) {

                        case 0:
                            cfDescStr = platBaseInstrType + ".LLCF_DESC_CF_OP0";
                            break;
                        case 1:
                            cfDescStr = platBaseInstrType + ".LLCF_DESC_CF_OP1";
                            break;
                        case 2:
                            cfDescStr = platBaseInstrType + ".LLCF_DESC_CF_OP2";
                            break;
                        default:
                            PlatgenParser.assert_(false, "not enough llcf flags for instruction" +
                                    " encoding");

                        }

                    }


                    cfSB.append(cfDescStr);
                    // The separator is added only while more targets remain, so the last flag is
                    // followed directly by the closing parenthesis.
                    if (targets.hasMoreElements()) {
                        cfSB.append(" | ");
                    }
                }

                cfSB.append(");\n");

                out.print("\n    ");
                out.print( cfSB.toString() );
                out.print("\n    ");
            }

            out.print("\n\n");
            // tempVec collects operands that are always uses, and later always defs. The two
            // possible-memory vectors hold operands that are uses or defs only if they turn out to
            // be memory at run time.
            Vector tempVec = new Vector();
            Vector possibleUndeclaredMemoryUses = new Vector();
            Vector possibleUndeclaredMemoryDefs = new Vector();
            String[] usesStrs;
            String[] defsStrs;
            String[] killsStrs = new String[idef._kills.size()];

            for (int k = 0; k < ienc._operands.length; k++) {
                GInstrOperand giop = ienc._operands[k];

                // An operand counts as a use when it is named in _uses or is definitely memory. A
                // definitely-memory operand counts because its address is read. An operand that
                // might be memory but is not listed goes to possibleUndeclaredMemoryUses for a
                // run-time test.
                if (giop._name != null && (idef._uses.contains(giop._name) || giop.isMemoryLocation())) {

                    // An operand that is both listed as a use and declared memory gets a note
                    // written into the generated source saying the listing is redundant; it is
                    // still added to the uses.
                    if (idef._uses.contains(giop._name) && giop.isMemoryLocation()) {
                        out.print("//XXXJSMITH: ");
                        out.print( giop._name );
                        out.print(" in ");
                        out.print( idef._mnemonic );
                        out.print(" cannot be a register; not necessary to list it as a use\n          ");
                    }

                    tempVec.addElement("inst._op" + k);

                } else if (giop.couldBeMemoryLocation()) {
                    possibleUndeclaredMemoryUses.addElement("inst._op" + k);
                }
            }

            // The predicate holder always comes after all operand uses in the uses array.
            if (idef._qualifiedPredicate != null) {
                tempVec.addElement("inst._qualifiedPredicate");
            }

            usesStrs = (String[]) tempVec.toArray(new String[tempVec.size()]);

            tempVec.clear();

            for (int k = 0; k < ienc._operands.length; k++) {

                GInstrOperand giop = ienc._operands[k];

                // An operand counts as a def when it is named in _defs, or when it is a memory
                // operand of a base-updating instruction, whose base register is written back.
                if (giop._name != null &&
                    (idef._defs.contains(giop._name) || (giop.isMemoryLocation() && idef._isBaseUpdate))) {

                    tempVec.addElement("inst._op" + k);

                    // _defIsAlsoUse is set for operands that are read and written, including
                    // base-updated memory operands, because their old value is read.
                    if (idef._uses.contains(giop._name) || (giop.isMemoryLocation() && idef._isBaseUpdate)) {
                        out.print("\n    inst._op");
                        out.print( k );
                        out.print("._defIsAlsoUse = true;\n");
                    }


                } else if (giop.couldBeMemoryLocation() && idef._isBaseUpdate) {
                    possibleUndeclaredMemoryDefs.addElement("inst._op" + k);
                }

            }

            defsStrs = (String[]) tempVec.toArray(new String[tempVec.size()]);

            // Each kill maps to the first operand with that name. Kills that name no operand, such
            // as physical registers or *caller-saved-regs*, leave a null in killsStrs; these are
            // skipped in the array and handled as bit-set entries further down.
            for (int j = 0; j < idef._kills.size(); j++) {
                String currKill = (String) idef._kills.elementAt(j);

                for (int k = 0; k < ienc._operands.length; k++) {
                    GInstrOperand giop = ienc._operands[k];

                    if (giop._name == null) continue;
                    if (giop._name.equals(currKill)) {
                        killsStrs[j] = "inst._op" + k;
                        break;
                    }

                }
            }


            for (int k = 0; k < ienc._operands.length; k++) {
                GInstrOperand giop = ienc._operands[k];

                if (giop._name == null) continue;
                // An instruction-level list, when present, replaces the operand's own default for
                // this flag. The same rule applies to the other three load/store flags and to the
                // latency additions below.
                if ((idef._aluLoads != null && idef._aluLoads.contains(giop._name)) ||
                    (idef._aluLoads == null && giop._aluLoad))
                    {

                        out.print("\n    inst._op");
                        out.print( k );
                        out.print("._aluLoad = true;\n");

                    }
                if ((idef._aluStores != null && idef._aluStores.contains(giop._name)) ||
                    (idef._aluStores == null && giop._aluStore))
                    {
                        out.print("\n    inst._op");
                        out.print( k );
                        out.print("._aluStore = true;\n");
                    }

                if ((idef._fpuLoads != null && idef._fpuLoads.contains(giop._name)) ||
                    (idef._fpuLoads == null && giop._fpuLoad))
                    {

                        out.print("\n    inst._op");
                        out.print( k );
                        out.print("._fpuLoad = true;\n");

                    }
                if ((idef._fpuStores != null && idef._fpuStores.contains(giop._name)) ||
                    (idef._fpuStores == null && giop._fpuStore))
                    {
                        out.print("\n    inst._op");
                        out.print( k );
                        out.print("._fpuStore = true;\n");
                    }
            }

            StringBuffer arrayInitSB = new StringBuffer();
            needComma = false;
            // Null entries are skipped so the separator logic only joins real holders.
            for (int j = 0; j < usesStrs.length; j++)
                if (usesStrs[j] != null) {
                    if (needComma) {
                        arrayInitSB.append(", ");
                    }

                    arrayInitSB.append(usesStrs[j]);
                    needComma = true;
                }

            final String declaredUses = arrayInitSB.toString();

            // helper builds a nested conditional expression choosing the uses array at run time.
            // For every possibly-memory operand it splits on isMemory, so n such operands give 2^n
            // leaf arrays. Declared inst._op0 and possible inst._op1 give
            // (inst._op1._lirRhs.isMemory()?new LIRRhsHolder[] {inst._op0, inst._op1}:new
            // LIRRhsHolder[] {inst._op0}).
            String arrayInitializer = (String) (new TemplateLambda() {

                    private String helper(String declUses, Stack possUses) {
                        StringBuffer sb = new StringBuffer();
                        if (!possUses.empty()) {
                            String memUse = (String) possUses.pop();

                            sb.append("(");
                            sb.append(memUse);
                            sb.append("._lirRhs.isMemory()");
                            sb.append("?");
                            // Each branch recurses on its own clone of the remaining stack. pop
                            // has already removed the tested operand, and without the clone the
                            // first branch would empty the shared stack, leaving the second branch
                            // with none to test.
                            sb.append(helper(declUses + (declUses.equals("") ? "" : ", ") + memUse,
                                             (Stack)possUses.clone()));
                            sb.append(":");
                            sb.append(helper(declUses,
                                             (Stack)possUses.clone()));
                            sb.append(")");
                        } else {
                            // A leaf with no holders reuses the shared empty array instead of
                            // printing an empty initializer.
                            if (declUses.equals(""))
                                sb.append("_emptyLIRRhsHolder");
                            else {
                                sb.append("new LIRRhsHolder[] {");
                                sb.append(declUses);
                                sb.append("}");
                            }
                        }

                        return sb.toString();
                    }

                    public Object eval(Object obj) {
                        java.util.Stack stack = new java.util.Stack();

                        // addAll pushes in vector order, so the last possibly-memory operand is
                        // popped first and becomes the outermost test.
                        stack.addAll(possibleUndeclaredMemoryUses);

                        return helper(declaredUses, stack);
                    } }).eval(null);


            out.print("\n    inst._uses = ");
            out.print( arrayInitializer );
            out.print(";\n");
            arrayInitSB.setLength(0);

            needComma = false;
            for (int j = 0; j < defsStrs.length; j++)
                if (defsStrs[j] != null) {
                    if (needComma) {
                        arrayInitSB.append(", ");
                    }

                    arrayInitSB.append(defsStrs[j]);
                    needComma = true;
                }

            final String declaredDefs = arrayInitSB.toString();

            // Defs use the same conditional construction as uses, based on declaredDefs and the
            // operands that become defs only when memory under a base update.
            arrayInitializer = (String) (new TemplateLambda() {

                    private String helper(String declDefs, Stack possDefs) {
                        StringBuffer sb = new StringBuffer();
                        if (!possDefs.empty()) {
                            String memDef = (String) possDefs.pop();

                            sb.append("(");
                            sb.append(memDef);
                            sb.append("._lirRhs.isMemory()");
                            sb.append("?");
                            sb.append(helper(declDefs + (declDefs.equals("") ? "" : ", ") + memDef,
                                             (Stack)possDefs.clone()));
                            sb.append(":");
                            sb.append(helper(declDefs,
                                             (Stack)possDefs.clone()));
                            sb.append(")");
                        } else {
                            if (declDefs.equals(""))
                                sb.append("_emptyLIRRhsHolder");
                            else {
                                sb.append("new LIRRhsHolder[] {");
                                sb.append(declDefs);
                                sb.append("}");
                            }
                        }

                        return sb.toString();
                    }

                    public Object eval(Object obj) {
                        java.util.Stack stack = new java.util.Stack();

                        stack.addAll(possibleUndeclaredMemoryDefs);

                        return helper(declaredDefs, stack);
                    } }).eval(null);

            out.print("\n    inst._defs = ");
            out.print( arrayInitializer );
            out.print(";\n");
            arrayInitSB.setLength(0);

            needComma = false;
            for (int j = 0; j < killsStrs.length; j++)
                if (killsStrs[j] != null) {
                    if (needComma) {
                        arrayInitSB.append(", ");
                    }

                    arrayInitSB.append(killsStrs[j]);
                    needComma = true;
                }
            // Kills have no run-time variants, so either a fixed array or the shared empty array
            // is printed.
            if (arrayInitSB.length() != 0) {
                out.print("\n    inst._kills = new LIRRhsHolder[] {");
                out.print( arrayInitSB.toString() );
                out.print("};\n");
            } else {
                out.print("\n    inst._kills = _emptyLIRRhsHolder;\n");
            }
            arrayInitSB.setLength(0);

            out.print("\n\n");

            // The predicate register is recorded as a used register unless it is the default
            // qualified predicate register.
            if (idef._qualifiedPredicate != null) {
                String dqp = capPlatformName + "RegFileInfo." +
                    capPlatformName + "Register._" +
                    platformDesc._instrSet._defaultQualifiedPredicate;

                out.print("\n      if (qp != ");
                out.print(dqp);
                out.print(")\n          MachineRegister.noteTempInBitSet(qp, inst._usesBS);\n");
            }

            // For each declared use, the matching operand's register is noted in _usesBS at run
            // time. A null operand value is skipped.
            for (int j = 0; j < idef._uses.size(); j++) {
                String currUse = (String) (idef._uses.elementAt(j));

                boolean foundit = false;
                for (int k = 0; k < ienc._operands.length; k++) {
                    GInstrOperand giop = ienc._operands[k];

                    if (giop._name == null) continue;

                    if (giop._name.equals(currUse)) {

                        foundit = true;
                        // An operand that can never be a register contributes nothing to the bit
                        // set, but it still counts as found so it is not taken for a physical
                        // register name.
                        if (!giop.couldBeRegister()) {
                            break;
                        }

                        String currUseStr = "inst._op" + k;
                        out.print("\n    if(");
                        out.print( currUseStr );
                        out.print("._lirRhs != null) {\n ");
                        // When the operand is only possibly a register, an isRegister test guards
                        // the cast; a definite register operand is cast directly.
                        if (!giop.isRegister()) {
                            out.print("\n        if(");
                            out.print( currUseStr );
                            out.print("._lirRhs.isRegister())\n ");
                        }
                        out.print("\n        {\n            MachineRegister.noteTempInBitSet((MachineRegister)");
                        out.print( currUseStr );
                        out.print("._lirRhs, inst._usesBS);\n        }\n    }\n ");

                        break;
                    }
                }

                // A use that names no operand is taken as a physical register, and its unique
                // register number is set directly. lookupPhysicalRegisterName resolves the name
                // while the file is generated.
                if (!foundit) {
                    out.print("\n    inst._usesBS.set(");
                    out.print( PlatgenParser.lookupPhysicalRegisterName(platformDesc, (String)idef._uses.elementAt(j)) );
                    out.print("._uniqueRegNumber);\n ");
                }

            }

            for (int j = 0; j < idef._defs.size(); j++) {
                String currDef = (String) (idef._defs.elementAt(j));

                boolean foundit = false;
                for (int k = 0; k < ienc._operands.length; k++) {
                    GInstrOperand giop = ienc._operands[k];

                    if (giop._name == null) continue;

                    if (giop._name.equals(currDef)) {
                        foundit = true;
                        if (!giop.couldBeRegister()) {
                            break;
                        }

                        String currDefStr = "inst._op" + k;
                        // With _predicateDefs, a defined operand equal to the default qualified
                        // predicate register is not noted in _defsBS. Otherwise the extra
                        // condition is empty.
                        String currPredStr = (!idef._predicateDefs) ? "" : " && " +
                            currDefStr + "._lirRhs != " +
                            capPlatformName + "RegFileInfo." +
                            capPlatformName + "Register._" +
                            platformDesc._instrSet._defaultQualifiedPredicate;

                        out.print("\n    if(");
                        out.print( currDefStr );
                        out.print("._lirRhs != null");
                        out.print( currPredStr );
                        out.print(") {\n ");
                        if (!giop.isRegister()) {
                            out.print("\n        if(");
                            out.print( currDefStr );
                            out.print("._lirRhs.isRegister())\n ");
                        }
                        out.print("\n        {\n            MachineRegister.noteTempInBitSet((MachineRegister)");
                        out.print( currDefStr );
                        out.print("._lirRhs, inst._defsBS);\n        }\n    }\n ");

                        break;
                    }
                }

                if (!foundit) {
                    out.print("\n    inst._defsBS.set(");
                    out.print( PlatgenParser.lookupPhysicalRegisterName(platformDesc, (String)idef._defs.elementAt(j)) );
                    out.print("._uniqueRegNumber);\n ");
                }

            }

            for (int j = 0; j < killsStrs.length; j++) {
                String currKill = (String) (idef._kills.elementAt(j));
                // The *caller-saved-regs* marker sets the whole caller-save mask; any other kill
                // is resolved as one physical register.
                if (currKill.equals("*caller-saved-regs*")) {
                    out.print("\n    inst._killsBS.setBitSet(");
                    out.print("MachineRegister._callerSaveRegsMask");
                    out.print(");\n ");
                } else {
                    out.print("\n    inst._killsBS.set(");
                    out.print( PlatgenParser.lookupPhysicalRegisterName(platformDesc, currKill) );
                    out.print("._uniqueRegNumber);\n ");
                }
            }

            // Every operand value that is present gets noteInstr with the new instruction.
            // Operands that may be memory then get a block, guarded by an isMemory test when not
            // definitely memory, that records the memory reference.
            for (int k = 0; k < ienc._operands.length; k++) {
                GInstrOperand giop = ienc._operands[k];

                String opStr = "inst._op" + k + "._lirRhs";
                String memOpStr = "memLoc" + k;

                out.print("\n    if(");
                out.print( opStr );
                out.print(" != null) \n       ");
                out.print( opStr );
                out.print(".noteInstr(inst);\n ");

                if (giop.couldBeMemoryLocation()) {

                    if (!giop.isMemoryLocation()) {
                        out.print("\n    if(");
                        out.print( opStr );
                        out.print(" != null &&\n       ");
                        out.print( opStr );
                        out.print(".isMemory()) \n ");
                    }

                    out.print("\n    {\n         MemoryLocation ");
                    out.print( memOpStr );
                    out.print(" = (MemoryLocation)");
                    out.print( opStr );
                    out.print(";\n         if (");
                    out.print( memOpStr );
                    // The memory location becomes inst._memRef, and one in the stack frame also
                    // sets _stack_frame_p.
                    out.print(".isStackFrame()) {\n           inst._stack_frame_p = true;\n         }\n        inst._memRef = ");
                    out.print( memOpStr );
                    out.print(";\n\n");

                    // _memRefIsDef is printed when this memory operand is listed among the defs.
                    for (int j = 0; j < idef._defs.size(); j++) {

                        String currDef = (String) (idef._defs.elementAt(j));

                        if (giop._name != null && giop._name.equals(currDef)) {
                            out.print("\n        inst._memRefIsDef = true;\n");
                        }
                    }


                    // Each load or store role adds the matching per-kind latency constant to the
                    // base latency set earlier. These additions must come after that assignment,
                    // or they would be overwritten.
                    if ((idef._aluLoads != null && idef._aluLoads.contains(giop._name)) ||
                        (idef._aluLoads == null && giop._aluLoad))
                        {

                            out.print("\n         inst._latency += ");
                            out.print( platBaseInstrType );
                            out.print(".ALU_LOAD_LATENCY;\n");

                        }
                    if ((idef._aluStores != null && idef._aluStores.contains(giop._name)) ||
                        (idef._aluStores == null && giop._aluStore))
                        {
                            out.print("\n         inst._latency += ");
                            out.print( platBaseInstrType );
                            out.print(".ALU_STORE_LATENCY;\n");

                        }
                    if ((idef._fpuLoads != null && idef._fpuLoads.contains(giop._name)) ||
                        (idef._fpuLoads == null && giop._fpuLoad))
                        {

                            out.print("\n         inst._latency += ");
                            out.print( platBaseInstrType );
                            out.print(".FPU_LOAD_LATENCY;\n");

                        }
                    if ((idef._fpuStores != null && idef._fpuStores.contains(giop._name)) ||
                        (idef._fpuStores == null && giop._fpuStore))
                        {
                            out.print("\n         inst._latency += ");
                            out.print( platBaseInstrType );
                            out.print(".FPU_STORE_LATENCY;\n");

                        }

                    // The base register of the address is noted as a used register, and an index
                    // register too when the location is indexed; a base-updating instruction also
                    // notes the base as defined.
                    out.print("\n\n         MachineRegister base_ = ");
                    out.print( memOpStr );
                    out.print(".register();\n         if (base_ != null) {\n             MachineRegister.noteTempInBitSet(base_, inst._usesBS);\n");

                    if (idef._isBaseUpdate) {
                        out.print("\n             MachineRegister.noteTempInBitSet(base_, inst._defsBS);\n");
                    }

                    out.print("\n\n         }\n         if(");
                    out.print( memOpStr );
                    out.print(".isIndexed()) {\n             MachineRegister.noteTempInBitSet(");
                    out.print( memOpStr );
                    out.print(".indexRegister(), inst._usesBS);\n         }\n    }\n");
                }

            }


            out.print("\n\n    return inst;\n  }\n");
        }

        // Closes the generated class after every instruction's emit_ and make_ methods have been
        // printed.
        out.print("\n  \n}\n");
    }
}
