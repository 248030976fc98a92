/*
 * Generates the Java source of a platform's abstract MIR-to-LIR converter class from a
 * PlatformDescription, writing it as text to a PrintWriter. apply first writes the package,
 * imports and class header, then CPU feature and CPU type constants. It adds predicated variants
 * to the generic instruction list and stores that list back into the description. It then writes
 * one emit_ method per generic instruction, as an ordered chain of platform overrides or as a
 * generic default or abstract method. Last come the fastcall and callback emit methods with their
 * lookup tables. The two static helpers group and order the overrides that are guarded by CPU
 * feature flags.
 */
package oracle.aurora.zephyr.backend.platgen;

import java.io.ByteArrayInputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import oracle.aurora.util.Cons;
import oracle.aurora.zephyr.util.SexpParser;

/**
 * Template whose apply method does all the generation. The output text depends only on the
 * PlatformDescription passed in, but apply also changes that description's generic instruction
 * array.
 */
public class AbstractMIR2LIRConverterTemplate extends oracle.aurora.zephyr.util.AbstractTemplate {
  /**
   * Throws MalformedPlatformException carrying msg when e is false, and does nothing otherwise.
   */
  public void assert_(boolean e, String msg) {
     if (!e) { throw new MalformedPlatformException(msg); }
  }

  /**
   * arg must be a PlatformDescription, or the cast on the next line throws ClassCastException. All
   * output goes to out in one pass, so the order of the print calls is the order of the generated
   * source.
   */
  public void
  apply(Object arg, PrintWriter out) throws Exception {
    PlatformDescription _platformDesc = (PlatformDescription)arg;
    out.print ("\n");

    // _platPrefix is used as the class-name prefix (for example, a prefix X yields
    // XAbstractMIR2LIRConverter and XRegFileInfo), while _platName becomes the last package
    // segment.
    String _capPlatformName = _platformDesc._platPrefix;
    String _lowPlatformName = _platformDesc._platName;

    out.print ("\n\npackage oracle.aurora.zephyr.backend.");
    out.print (_lowPlatformName);
    out.print (";\n\nimport oracle.aurora.zephyr.backend.PlatformFactory;\nimport oracle.aurora.zephyr.backend.GenericCodeGenerator;\nimport oracle.aurora.zephyr.backend.GenericCodeGenerator.GeneratedCodeBundle;\nimport oracle.aurora.zephyr.backend.GenericCodeGenerator.GenericCodeGenContext;\nimport oracle.aurora.zephyr.backend.GenericExceptionMap;\nimport oracle.aurora.zephyr.backend.GenericFrame;\nimport oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;\nimport oracle.aurora.zephyr.backend.GenericRegFileInfo;\nimport oracle.aurora.zephyr.backend.GenericRegisterAllocator;\nimport oracle.aurora.zephyr.vm.VMClass;\nimport oracle.aurora.zephyr.vm.VMConstants;\nimport oracle.aurora.zephyr.vm.VMMethod;\nimport oracle.aurora.zephyr.vm.VMField;\nimport oracle.aurora.zephyr.vm.VMMember;\nimport oracle.aurora.zephyr.vm.VMType;\nimport oracle.aurora.zephyr.vm.VMArrayType;\nimport oracle.aurora.zephyr.vm.VMServices;\nimport oracle.aurora.zephyr.mir.*;\nimport oracle.aurora.zephyr.lir.*;\nimport oracle.aurora.zephyr.BasicBlock;\nimport oracle.aurora.zephyr.BasicBlockLambda;\nimport oracle.aurora.zephyr.Constants;\nimport oracle.aurora.zephyr.ExceptionHandler;\nimport oracle.aurora.zephyr.util.BitSet;\nimport oracle.aurora.zephyr.util.Debug;\nimport oracle.aurora.zephyr.util.Lambda;\nimport oracle.aurora.zephyr.util.Lambda.BooleanLambda;\nimport oracle.aurora.zephyr.util.Utilities;\n\nimport java.util.Iterator;\nimport java.util.Vector;\nimport java.util.Enumeration;\nimport java.util.Set;\nimport java.util.HashSet;\nimport java.util.Map;\nimport java.util.HashMap;\n\n\n/* ******** THIS IS A GENERATED FILE ******** */\n\n");

    out.print ("\n\n\npublic abstract class ");
    out.print (_capPlatformName);
    out.print ("AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {\n\n    protected MachineRegister[] _outRegs;\n    protected MachineRegister[] _inRegs;\n\n ");

    InstructionSet _insSet = _platformDesc._instrSet;
    // The generated emitsNullifiedInstructions method returns this flag as a boolean literal,
    // printed as true or false.
    boolean _igNI = _insSet._includesNullifiedInstructions;
    out.print ("\n   protected boolean emitsNullifiedInstructions() {\n      return ");
    out.print (_igNI);
    out.print (";\n   }\n   ");

    // Output feature flags for CPUspecific instructions.
    if (_insSet._cpuFlags != null) {
        // Emits one long constant per entry in the instruction set's CPU flag map, with the key
        // uppercased. A flag "fpu" mapped to 4 becomes CPU_FEATURE_FLAG_FPU = 4L. The emitted
        // feature tests further down refer to these names.
        Iterator i;
        for (i = _insSet._cpuFlags.keySet().iterator(); i.hasNext();) {
            String flagname = (String)i.next();
            long cpu_val = ((Long)_insSet._cpuFlags.get(flagname)).longValue();
            out.print ("\n    protected static final long CPU_FEATURE_FLAG_");
            out.print (flagname.toUpperCase());
            out.print (" = ");
            out.print (cpu_val);
            out.print ("L;\n ");
        }
    }
    out.print ("\n\n ");

    // Same pattern for CPU types: a key "t1" yields CPU_TYPE_T1, and the per-override cpu-type
    // tests further down compare _cpuType against these constants. The map value is read through
    // intValue before it is printed.
    if (_insSet._cpuTypes != null) {
        Iterator i;
        for (i = _insSet._cpuTypes.keySet().iterator(); i.hasNext();) {
            String cpuType = (String)i.next();
            long cpu_val = ((Long)_insSet._cpuTypes.get(cpuType)).intValue();
            out.print ("\n    protected static final long CPU_TYPE_");
            out.print (cpuType.toUpperCase());
            out.print (" = ");
            out.print (cpu_val);
            out.print ("L;\n ");
        }
    }
    out.print ("\n\n ");

    // GIs
    GenericInstruction[] genericGInstrs      = _platformDesc._genericGInstrs;
    // Captured before the predicated variants are added. The augmentation block replaces only
    // genericGInstrs, so this array stays the platform's own override list.
    GenericInstruction[] platformDerivedInstrs= _platformDesc._platformGInstrs;
    out.print ("\n\n ");

    {   // For each predicated instruction add a predicated variant taking a
        // leading qp operand.  Its generic implementation delegates to the
        // unpredicated version when qp is null and is illegal otherwise.
        Vector newGIs = new Vector();
        // newGIs keeps the original order, and each predicated variant is placed directly after
        // the instruction it was built from.
        for (int i=0; i < genericGInstrs.length; i++) {
            GenericInstruction generic_gi = genericGInstrs[i];
            newGIs.addElement(generic_gi);
            if (generic_gi._predicated) {
                // Builds the unpredicated call written as an s-expression. For an instruction g_x
                // with operands a and b this gives "g_x a b", which the generic body runs when qp
                // is null.
                String delegateString = generic_gi._name;
                for (int j=0; j<generic_gi._operands.length; j++) {
                    delegateString += " " + generic_gi._operands[j]._name;
                }
                StringBuffer sb = new StringBuffer();
                sb.append("(($COND \n");
                sb.append("  (($NULL? qp) \n");
                sb.append("   ( \n");
                sb.append("    ("+ delegateString +" ) \n");
                sb.append("   ) \n");
                sb.append("  ) \n");
                sb.append("  ($ELSE \n");
                sb.append("   ( \n");
                sb.append("     ($ILLEGAL \"unimplemented predicated "+generic_gi._name+" instruction\") \n");
                sb.append("   ) \n");
                sb.append("  ) \n");
                sb.append(")) \n");
                // The s-expression text is turned into bytes with the platform default charset and
                // parsed by the shared default SexpParser. The resulting Cons is the variant's
                // generic implementation, in the same form as other generic bodies.
                byte[] sexpBytes = sb.toString().getBytes();
                ByteArrayInputStream sexpStream = new ByteArrayInputStream(sexpBytes);
                SexpParser.DefaultParser parser = SexpParser.getDefaultParser();
                parser.parse(sexpStream);
                Cons cons = parser.getResult();
                
                GenericInstruction predicatedGI = generic_gi.makePredicatedVersion();
                // The variant's operand array is one longer than the original's. qp goes at index
                // 0 with type 1 and kind 1, and the original operands are copied after it, so
                // three operands become four.
                predicatedGI._operands = new GInstrOperand[generic_gi._operands.length+1];
                predicatedGI._operands[0] = new GInstrOperand();
                predicatedGI._operands[0]._name = "qp";
                predicatedGI._operands[0]._type = 1;
                predicatedGI._operands[0]._kind = 1;
                System.arraycopy(generic_gi._operands, 0, 
                                 predicatedGI._operands, 1, generic_gi._operands.length);
                predicatedGI._genericImpl = cons;
                newGIs.addElement(predicatedGI);
            }
        }
        genericGInstrs = new GenericInstruction[newGIs.size()];
        newGIs.toArray(genericGInstrs);
        // The augmented array is written back into the description, so every later reader of
        // _genericGInstrs, including the loop below, sees the predicated variants.
        _platformDesc._genericGInstrs = genericGInstrs;
    }
    out.print ("\n\n ");

    {
        // make a list of all the platform implbes names
        HashSet platformImplbesByName = new HashSet();
        // Holds names only, without operand counts. It is used solely for the recursion warning,
        // so a platform instruction of the same name with any arity suppresses that warning.
        for (int i=0; i < platformDerivedInstrs.length; i++) {
            GenericInstruction platform_gi = platformDerivedInstrs[i];
            platformImplbesByName.add(platform_gi._name);
        }
    
        for (int i=0; i < genericGInstrs.length; i++) {
            GenericInstruction generic_gi = genericGInstrs[i];
            boolean needPuntCase=false;
            String gi_name = generic_gi._name;
            int numOperands = generic_gi._operands.length;
            Vector platformOverrides = new Vector();
            boolean needSortByCPUFeature = false;
            Vector featureSetOrder=null;
            HashMap sortedOverrides=null;
            boolean nonGenerated = false;
            // True for the variants built above, whose first operand carries the "qp" name
            // assigned there. It selects the default-qp prologue and the qp argument passed in
            // emitted helper calls.
            boolean isPredicated = (generic_gi._operands[0]._name == "qp");
    
            // find all platform-specific versions of the instruction (if any)
            for (int j=0; j < platformDerivedInstrs.length; j++) {
                GenericInstruction platform_gi = platformDerivedInstrs[j];
                // An override must match both name and operand count, so a predicated variant only
                // picks up platform instructions that also declare the extra leading qp operand.
                if (platform_gi._name.equals(gi_name) &&
                    platform_gi._operands.length == numOperands) {
                    platformOverrides.addElement(platform_gi);
                    // A non-generated override stops the search and sends the instruction to the
                    // else branch, where it is emitted as an abstract method for a subclass to
                    // implement.
                    if (platform_gi._nonGenerated) {
                        nonGenerated = true;
                        break;
                    }
                    if (platform_gi._cpuFlags != null) {
                        needSortByCPUFeature = true;
                    }
                }
            }
            if (!platformOverrides.isEmpty() && !nonGenerated) {
                // handle the platform-specific overrides
                StringBuffer sb = new StringBuffer();
                // Parameter list shared by the override dispatcher and the generic method, built
                // from the generic instruction's operands; with three operands it has two ", "
                // separators.
                for (int k=0; k < numOperands; k++) {
                    sb.append(generic_gi._operands[k].
                              formatOperandAsParameter(_platformDesc));
                    if (k+1 < numOperands) {
                        sb.append(", ");
                    }
                }
                String paramStr = sb.toString();
    
                // Check to see if any of the platform overrides call for
                // feature based choices.
                if (needSortByCPUFeature) {
                    featureSetOrder = new Vector();
                    sortedOverrides = new HashMap();
                    // Moves every override that has CPU flags out of platformOverrides into a
                    // bucket keyed by its sorted flag set. featureSetOrder records the buckets in
                    // first-seen order. Because of the removal, platformOverrides ends up holding
                    // only the flag-free overrides, which are emitted in the last pass.
                    for (Iterator overrideIter = platformOverrides.iterator(); overrideIter.hasNext(); ) {
                        GenericInstruction gi = (GenericInstruction)overrideIter.next();
                        String[] cpu_flags = gi._cpuFlags;
                        Vector overrideByFeatureSet=null;
                        if (cpu_flags == null) continue;
                        // The sorted Vector is the map key. Vector equality compares elements, so
                        // the flag arrays {"b","a"} and {"a","b"} land in the same bucket.
                        Vector flagSet = canonicalizeStringArray(cpu_flags);
                        overrideByFeatureSet = (Vector)sortedOverrides.get(flagSet);
                        if (overrideByFeatureSet == null) {
                            overrideByFeatureSet = new Vector();
                            sortedOverrides.put(flagSet, overrideByFeatureSet);
                            featureSetOrder.addElement(flagSet);
                        }
                        overrideByFeatureSet.addElement(gi);
                        overrideIter.remove(); // handled under its feature set instead
                    }
                    sortCPUFeatureOrder(featureSetOrder);
                }
    
                out.print ("\n    protected final void emit_");
                out.print (gi_name);
                out.print ("(");
                out.print (paramStr);
                out.print (") {\n  ");
    
                // default qualifying predicate
                if (isPredicated) {
                    // Builds a reference to the platform's default predicate register. With prefix
                    // X and default predicate p0 this is XRegFileInfo.XRegister._p0, and it
                    // replaces a null qp at the start of the emitted method.
                    String defaultQPReg = _capPlatformName+"RegFileInfo." +
                        _capPlatformName+"Register._"+ 
                        _platformDesc._instrSet._defaultQualifiedPredicate;
                    out.print ("\n     if (qp == null) {\n       qp = ");
                    out.print (defaultQPReg);
                    out.print (";\n     }\n");
                }
    
                int numFeatureSets = (featureSetOrder!= null) ? featureSetOrder.size() : 0;
                // Runs numFeatureSets + 1 passes. Each of the first passes wraps one feature-set
                // bucket in an if over its flags. The final pass (j == numFeatureSets) emits the
                // flag-free overrides with no guard, followed by the punt case if one is needed.
                for (int j=0; j<=numFeatureSets; j++) {
                    Vector overrides = platformOverrides;
                    if (j<numFeatureSets) {
                        // There is a CPU feature test that brackets this set of instructions
                        Vector flagSet = (Vector)featureSetOrder.elementAt(j);
                        boolean needAnd = false;
                        sb.setLength(0);
                        // The flags of one set are joined with &&. A flag "NOT_FPU" emits
                        // ((_cpuFeatureFlags & CPU_FEATURE_FLAG_FPU) == 0), and "FPU" emits the
                        // same test with != 0.
                        for (Iterator flagIter = flagSet.iterator(); flagIter.hasNext(); ) {
                            String flagName = (String)flagIter.next();
                            if (needAnd) {
                                sb.append("&&");
                            }
                            sb.append("((_cpuFeatureFlags & CPU_FEATURE_FLAG_");
                            // The length check keeps a flag spelled exactly "NOT_" from being
                            // stripped to an empty constant suffix.
                            if (flagName.length() > 4 &&
                                flagName.substring(0,4).equals("NOT_")) {
                                // for testing if feature is NOT available
                                // drop the NOT_ prefix
                                sb.append(flagName.substring(4).toUpperCase());
                                sb.append(") == 0)");
                            } else {
                                sb.append(flagName.toUpperCase());
                                sb.append(") != 0)");
                            }
                            needAnd = true;
                        }
                        overrides = (Vector)sortedOverrides.get(flagSet);
                        out.print ("\n      /* CPU feature set conditions */\n");
                        out.print ("      if(");
                        out.print (sb.toString());
                        out.print (")\n  ");
                    }
                    out.print ("\n      {\n  ");
                    // Each override becomes an if block that ends in return, so overrides are
                    // tried in order and the first one whose condition holds is the only one that
                    // runs.
                    for (Enumeration e = overrides.elements(); e.hasMoreElements(); ) {
                        GenericInstruction platform_gi = (GenericInstruction)e.nextElement();
                        // Collects statements that rewrite memory operands into a form the
                        // override accepts; they are placed inside the override's if body, ahead
                        // of its implementation.
                        StringBuffer _sb0 = new StringBuffer(); // memory addressing mode fixups
                        // generate the feature predicate on the operand types e.g. immediate
                        sb.setLength(0);
                        boolean needAnd = false;
                        for (int k=0; k < numOperands; k++) {
                            GInstrOperand operand = platform_gi._operands[k];
                            // An operand test is added when the override's operand kind differs
                            // from the generic one, or when the kind has any bit of the 0x48 mask
                            // set. The test text comes from formatOperandAsOverrideConditional,
                            // and multiple tests are joined with &&.
                            if (operand._kind != generic_gi._operands[k]._kind ||
                                (operand._kind & 0x48) != 0) {
                                if (needAnd) {
                                    sb.append("&&");
                                }
                                sb.append(operand.formatOperandAsOverrideConditional(_platformDesc));
                                needAnd = true;
                            }
                            // An operand that may be memory is passed through
                            // ensureMemoryAddressingMode with the operand's allowed addressing
                            // modes and with qp, or null when the instruction is unpredicated. If
                            // the operand is not certain to be memory, the rewrite is wrapped in a
                            // runtime isMemory() check.
                            if (operand.couldBeMemoryLocation()) {
                                String operandName = operand.formatOperandAsNameExpression(_platformDesc);
                                boolean definatelyMemory = operand.isMemoryLocation();
                                if (!definatelyMemory) 
                                    _sb0.append("if("+operandName+".isMemory()) {");
                                _sb0.append(operandName);
                                _sb0.append(" = ensureMemoryAddressingMode(");
                                _sb0.append("(MachineRegister)");
                                _sb0.append((isPredicated) ? "qp" : "null");
                                _sb0.append(",(MemoryLocation)");
                                _sb0.append(operandName);
                                _sb0.append(", ");
                                _sb0.append(operand.addressingModesString(_platformDesc));
                                _sb0.append(");");
                                _sb0.append("\n");
                                if (!definatelyMemory) 
                                    _sb0.append("}");
                            }
                        }
                        // handle the cpu_types
                        if (platform_gi._cpuTypes != null) {
                            boolean needOr = false;
                            if (needAnd)
                                sb.append("&&");
                            needAnd = true;
                            sb.append(" (");
                            for (int l = 0; l < platform_gi._cpuTypes.length; l++) {
                                String cpuType = platform_gi._cpuTypes[l];
                                if (needOr) {
                                    sb.append(" || ");
                                }
                                needOr = true;
                                sb.append("_cpuType == CPU_TYPE_");
                                sb.append(cpuType.toUpperCase());
                            }
                            sb.append(")");
                        }
    
                        // An override with no operand or cpu-type test matches unconditionally and
                        // gets if(true). Any conditional override sets needPuntCase, and the flag
                        // stays set for the rest of this instruction. Feature-set flags alone
                        // never set it.
                        if (!needAnd) {
                            sb.append("true");
                        } else {
                            needPuntCase=true;
                        }
                        String condStr = sb.toString();
                        String memoryAddressingModesStr = _sb0.toString();
                        out.print ("\n       if(");
                        out.print (condStr);
                        out.print (") {\n         ");
                        out.print (memoryAddressingModesStr);
                        out.print ("\n         ");
                        // The override's body is translated by PlatgenParser from its
                        // implementation. The return after it keeps later overrides and the punt
                        // case from running.
                        out.print (PlatgenParser.parseGInstrImpl(_platformDesc, platform_gi));
                        out.print ("\n         return;\n       }\n  ");
                    }
                    out.print (" } ");
                    // The punt case is emitted once, after the flag-free overrides in the final
                    // pass, and only when some override's operand or cpu-type condition might
                    // fail.
                    if (j>=numFeatureSets && needPuntCase) {
                        out.print ("\n       {\n         /* This is the generated punt-case.  None of the platform-specific\n          * overrides apply.  Default to all-register operands. \n          */\n  ");
                        // Fallback: move operands that may be non-register into
                        // register temps.
                        for (int k=0; k < numOperands; k++) {
                            GInstrOperand operand = generic_gi._operands[k];
                            // Every operand that could be a register but is not known to be one
                            // gets a temp named <operand>_synth (for example src_synth). The
                            // operand itself is used when it is a register at run time. Otherwise
                            // a use operand gets a fresh temp loaded by the operand's move
                            // instruction, and a def operand gets an empty fresh temp.
                            if (operand.couldBeRegister() && !operand.isRegister()) {
                                String tempFactoryMethodName = 
                                    PlatgenParser.makeTempMethodNameTypeMapping(GInstrOperand.typeAsString(operand._type));
                                String freshTemp = operand._name+"_synth";
                                out.print ("\n         MachineRegister ");
                                out.print (freshTemp);
                                out.print (";\n         if(");
                                out.print (operand._name);
                                out.print (".isRegister()) {\n           ");
                                out.print (freshTemp);
                                out.print (" = (MachineRegister)");
                                out.print (operand._name);
                                out.print (";\n         } \n  ");
                                if (operand._isUse) {
                                    out.print ("\n         else {\n           ");
                                    out.print (freshTemp);
                                    out.print (" = MachineRegister.");
                                    out.print (tempFactoryMethodName);
                                    out.print ("();\n           emit_");
                                    out.print (operand.operandGMoveInstructionName());
                                    out.print ("(");
                                    out.print ((isPredicated) ? "qp," : "");
                                    out.print (freshTemp);
                                    out.print (",");
                                    out.print (operand._name);
                                    out.print (");\n         }\n  ");
                                }
                                else {
                                    // this is not a use, it must be a def.  make a new temp for it
                                    out.print ("       else {\n        /* this is not a use, it must be a def.  make a new temp for it */\n        ");
                                    out.print (freshTemp);
                                    out.print (" = MachineRegister.");
                                    out.print (tempFactoryMethodName);
                                    out.print ("();\n         }\n  ");
                                }
                            }
                        }
                        // emit call to gi
                        StringBuffer sb0 = new StringBuffer();
                        // Builds the argument list for a call back into the same emit_ method,
                        // swapping in the _synth temps. The call therefore reaches the overrides
                        // again with those operands as registers.
                        for (int k=0; k < numOperands; k++) {
                            GInstrOperand operand = generic_gi._operands[k];
                            sb0.append(operand._name);
                            if (operand.couldBeRegister() && !operand.isRegister()) {
                                sb0.append("_synth");
                            }
                            if (k+1 < numOperands) {
                                sb0.append(", ");
                            }
                        }
                        out.print ("\n         emit_");
                        out.print (gi_name);
                        out.print ("(");
                        out.print (sb0.toString());
                        out.print (");\n  ");
                        // move the operands that are def
                        for (int k=0; k < numOperands; k++) {
                            GInstrOperand operand = generic_gi._operands[k];
                            if (operand.couldBeRegister() && !operand.isRegister() &&
                                operand._isDef) {
                                String freshTemp = operand._name+"_synth";
                                out.print ("\n         if(!");
                                out.print (operand._name);
                                out.print (".isRegister()) {\n           emit_");
                                out.print (operand.operandGMoveInstructionName());
                                out.print ("(");
                                out.print ((isPredicated) ? "qp," : "");
                                out.print (operand._name);
                                out.print (",");
                                out.print (freshTemp);
                                out.print (");\n         }\n  ");
                            }
                        }
                        out.print ("\n       }\n  ");
                    }
                }
    
                out.print ("\n    }\n  ");
    
            } else {
                // handlethe generic version of the method
                Object generic_impl = generic_gi._genericImpl;
                // Warns about a generic instruction with no generic body and no usable override.
                // The g_vcall, g_icall, g_pcall, g_fcall, g_dcall and g_lcall names are exempt,
                // and all still become abstract methods.
                if ((generic_impl == null &&
                     (!gi_name.equals("g_vcall")) &&
                     (!gi_name.equals("g_icall")) &&
                     (!gi_name.equals("g_pcall")) &&
                     (!gi_name.equals("g_fcall")) &&
                     (!gi_name.equals("g_dcall")) &&
                     (!gi_name.equals("g_lcall")))) {
                    // hack g_call instructions are not implementable in the generic case
                    System.out.println("WARNING: platform does not override abstract g_ instruction " + gi_name);
                }
    
                // The method is abstract when there is no generic body, or when a non-generated
                // override exists. In both cases a concrete subclass must supply emit_<name>.
                // Otherwise the generic body is emitted as a final method.
                boolean abstract_p = ((generic_impl == null) || nonGenerated);
    
                StringBuffer sb = new StringBuffer();
                for (int k=0; k < numOperands; k++) {
                    sb.append(generic_gi._operands[k].
                              formatOperandAsParameter(_platformDesc));
                    if (k+1 < numOperands) {
                        sb.append(", ");
                    }
                }
                String paramStr = sb.toString();
                out.print ("\n     /**\n      * generic default implementation\n      **/\n   ");
                if (abstract_p) {
                   
                out.print ("\n     protected abstract void emit_");
                out.print (gi_name);
                out.print ("(");
                out.print (paramStr);
                out.print (");\n   ");
   
                } else {
                    out.print ("\n     protected final void emit_");
                    out.print (gi_name);
                    out.print ("(");
                    out.print (paramStr);
                    out.print (") {\n       ");
                    out.print (PlatgenParser.parseGInstrImpl(_platformDesc, generic_gi));
                    out.print ("\n     }\n   ");
   
                    // Reports a generic body that is flagged recursive only when the platform
                    // defines no instruction of that name at all. Predicated variants are skipped,
                    // since their body calls the unpredicated instruction, and so are g_dstrmul
                    // and g_dstrdiv.
                    if (!platformImplbesByName.contains(gi_name)) {
                        // warn when the generic implementation appears to call itself
                        if (generic_gi._isRecursive &&
                            !generic_gi._predicated &&
                            !gi_name.equals("g_dstrmul") &&
                            !gi_name.equals("g_dstrdiv"))
                            System.out.println("WARNING: platform uses generic "+gi_name+" with "+numOperands+" operands that appears to be recursive");
                    }
                }
            }
        }
    }
    {
        // Emits one emit_ method per fastcall, subroutines included. Each opens with the local
        // arrays preserves_ and noPreserves_, built from the fastcall's register names, which the
        // translated body can refer to.
        GenericFastcall[] platformFastcalls = _platformDesc._platformFastcalls;
        for (int i=0; i < platformFastcalls.length; i++) {
            GenericFastcall platform_fc = platformFastcalls[i];
            String fastcall_name = platform_fc._name;
            StringBuffer sb = new StringBuffer();
            String[] preserveRegs= platform_fc._preserveRegs;
            String[] noPreserveRegs= platform_fc._noPreserveRegs;
            // Every register element is followed by ", ", including the last. That trailing comma
            // is legal in a Java array initializer, and an empty list yields {}.
            sb.append("MachineRegister[] preserves_ = new MachineRegister[] {");
            for (int j = 0; j<preserveRegs.length; j++) {
                sb.append(_capPlatformName);
                sb.append("RegFileInfo.");
                sb.append(_capPlatformName);
                sb.append("Register._");
                sb.append(preserveRegs[j]);
                sb.append(", ");
            }
            sb.append("};\n");
            sb.append("MachineRegister[] noPreserves_ = new MachineRegister[] {");
            for (int j = 0; j<noPreserveRegs.length; j++) {
                sb.append(_capPlatformName);
                sb.append("RegFileInfo.");
                sb.append(_capPlatformName);
                sb.append("Register._");
                sb.append(noPreserveRegs[j]);
                sb.append(", ");
            }
            sb.append("};\n");
            String frameSetupLocals = sb.toString();
            sb.setLength(0);
            
        out.print ("\n     protected void emit_");
        out.print (fastcall_name);
        out.print ("() {\n         ");
        out.print (frameSetupLocals);
        out.print ("\n         ");
        out.print (PlatgenParser.parseGInstrImpl(_platformDesc, platform_fc));
        out.print ("\n     }  \n");

       
        }
    }
    // numfastCalls counts the non-subroutine fastcalls. The same count later sizes
    // _fastcallRegUses, so it must match the number of fcNum slots filled in the static block.
    out.print ("\n     protected boolean isFastcallDefined(int fnIndex) {\n");int numfastCalls=0;
    {
        GenericFastcall[] platformFastcalls = _platformDesc._platformFastcalls;
        for (int i=0; i < platformFastcalls.length; i++) {
            GenericFastcall platform_fc = platformFastcalls[i];
            if (!platform_fc._isSubroutine) {
                numfastCalls++;
                out.print ("\n       if(fnIndex == VMConstants.");
                out.print (platform_fc._fnIndex);
                out.print (") return true;\n");
            }
        }
    }
    // fastcallLambdas covers every fastcall, subroutines included, in description order, and lines
    // up index by index with fastcallLambdaNames. Each lambda casts its argument to the generated
    // converter class and calls that fastcall's emit_ method.
    out.print ("\n       return false;\n     }\n\n\n     protected static int[] _fcIndexToImpldIndexMap;\n\n     protected Lambda.BooleanLambda[] fastcallLambdas() {\n       Lambda.BooleanLambda[] list = new Lambda.BooleanLambda[] \n         {\n");
    {
        GenericFastcall[] platformFastcalls = _platformDesc._platformFastcalls;
        for (int i=0; i < platformFastcalls.length; i++) {
            GenericInstruction platform_fc = platformFastcalls[i];
            String fastcall_name = platform_fc._name;
            StringBuffer sb = new StringBuffer();
            out.print ("\n           new Lambda.BooleanLambda()\n             {\n               public boolean apply(Object obj) {\n                 ");
            out.print (_capPlatformName);
            out.print ("AbstractMIR2LIRConverter m2lConverter =\n                   (");
            out.print (_capPlatformName);
            out.print ("AbstractMIR2LIRConverter)obj;\n                 m2lConverter.emit_");
            out.print (fastcall_name);
            out.print ("();\n                 return true;\n               }\n             },               \n");
        }
    }
    // fastcallFCIndices and fastcallNames list only the non-subroutine fastcalls in description
    // order, so their positions line up with each other but not with the lambda arrays when
    // subroutines are present.
    out.print ("\n         };\n       return list;\n     }\n\n    \n     protected int[] fastcallFCIndices() {\n       int[] list = new int[] \n         {\n");
    {
        GenericFastcall[] platformFastcalls = _platformDesc._platformFastcalls;
        for (int i=0; i < platformFastcalls.length; i++) {
            GenericFastcall platform_fc = platformFastcalls[i];
            if (!platform_fc._isSubroutine) {
                out.print ("\n           VMConstants.");
                out.print (platform_fc._fnIndex);
                out.print (",\n");
            }
        }
    }
    out.print ("\n         };\n       return list;\n     }\n\n     private static BitSet[] _fastcallRegUses;\n\n     protected BitSet fastcallRegisterUses(int fcIndex) {\n       return _fastcallRegUses[_fcIndexToImpldIndexMap[fcIndex]];\n     }\n\n     protected String[] fastcallLambdaNames() {\n       String[] list = new String[] \n         {\n");
    {
        GenericFastcall[] platformFastcalls = _platformDesc._platformFastcalls;
        for (int i=0; i < platformFastcalls.length; i++) {
            GenericInstruction platform_fc = platformFastcalls[i];
            String fastcall_name = platform_fc._name;
            out.print ("\n           \"");
            out.print (fastcall_name);
            out.print ("\",\n");
        }
    }
    out.print ("\n         };\n       return list;\n     }\n\n     protected String[] fastcallNames() {\n       String[] list = new String[] \n         {\n");
    {
        GenericFastcall[] platformFastcalls = _platformDesc._platformFastcalls;
        for (int i=0; i < platformFastcalls.length; i++) {
            GenericFastcall platform_fc = platformFastcalls[i];
            if (!platform_fc._isSubroutine) {
                String fastcall_name = platform_fc._name;
                out.print ("\n           \"");
                out.print (fastcall_name);
                out.print ("\",\n");
            }
        }
    }
    // The instruction set's threshold is emitted as a constant, which the generated
    // tableSwitchThreshold method returns.
    out.print ("\n         };\n       return list;\n     }\n\n\n   private static final int TABLE_SWITCH_THRESHOLD = ");
    out.print (_platformDesc._instrSet._tableSwitchThreshold);
    out.print (";\n   protected int tableSwitchThreshold() {\n      return TABLE_SWITCH_THRESHOLD;\n   }\n\n   static {\n       _fastcallRegUses = new BitSet[");
    out.print (numfastCalls);
    out.print ("];\n       _fcIndexToImpldIndexMap = new int[VMConstants.VMC_JOEZ_FN_INDEX__MAX];\n       BitSet bs = null;\n");
    {
        GenericFastcall[] platformFastcalls = _platformDesc._platformFastcalls;
        // fcNum starts at -1 so that the first non-subroutine fastcall gets slot 0. With fastcalls
        // [S(subroutine), A, B], A gets slot 0 and B gets slot 1, matching an array of length 2.
        // _fcIndexToImpldIndexMap maps each fastcall's VMConstants index to its slot, which
        // fastcallRegisterUses reads.
        int fcNum = -1;
        for (int i=0; i < platformFastcalls.length; i++) {
            GenericFastcall platform_fc = platformFastcalls[i];
            if (!platform_fc._isSubroutine) {
                fcNum++;
                out.print ("\n       bs = new BitSet();\n       _fastcallRegUses[");
                out.print (fcNum);
                out.print ("] = bs;\n       _fcIndexToImpldIndexMap[VMConstants.");
                out.print (platform_fc._fnIndex);
                out.print ("] = ");
                out.print (fcNum);
                out.print (";\n");
                // The slot's BitSet gets one bit per preserved register, indexed by that
                // register's _uniqueRegNumber. The no-preserve list is not recorded here.
                String[] regNames = platform_fc._preserveRegs;
                for (int j=0; j < regNames.length; j++) {
                    out.print ("\n        bs.set(");
                    out.print (_capPlatformName);
                    out.print ("RegFileInfo.");
                    out.print (_capPlatformName);
                    out.print ("Register._");
                    out.print (regNames[j]);
                    out.print ("._uniqueRegNumber);\n");
                }
            }
        }
    }
    out.print ("\n   }\n");
    {
        // Emits one emit_ method per callback. Its preserves_ comes from
        // MachineRegister.callerSaveRegs() and its noPreserves_ is empty, unlike fastcalls, whose
        // arrays come from the description.
        GenericCallback[] platformCallbacks = _platformDesc._platformCallbacks;
        for (int i=0; i < platformCallbacks.length; i++) {
            GenericCallback platform_cb = platformCallbacks[i];
            String callback_name = platform_cb._name;
            
        out.print ("\n     protected void emit_");
        out.print (callback_name);
        out.print ("() {\n         MachineRegister[] preserves_ = MachineRegister.callerSaveRegs();\n         MachineRegister[] noPreserves_ = new MachineRegister[0];\n         ");
        out.print (PlatgenParser.parseGInstrImpl(_platformDesc, platform_cb));
        out.print ("\n     }  \n");

            
        }
    }
    // callbackLambdas, callbackNames and callbackComments each cover every callback in the same
    // order, so one index refers to the same callback in all three.
    out.print ("\n     protected Lambda.BooleanLambda[] callbackLambdas() {\n       Lambda.BooleanLambda[] list = new Lambda.BooleanLambda[] \n         {\n");
    {
        GenericCallback[] platformCallbacks = _platformDesc._platformCallbacks;
        for (int i=0; i < platformCallbacks.length; i++) {
            GenericInstruction platform_cb = platformCallbacks[i];
            String callback_name = platform_cb._name;
            StringBuffer sb = new StringBuffer();
            out.print ("\n           new Lambda.BooleanLambda()\n             {\n               public boolean apply(Object obj) {\n                 ");
            out.print (_capPlatformName);
            out.print ("AbstractMIR2LIRConverter m2lConverter =\n                   (");
            out.print (_capPlatformName);
            out.print ("AbstractMIR2LIRConverter)obj;\n                 m2lConverter.emit_");
            out.print (callback_name);
            out.print ("();\n                 return true;\n               }\n             },               \n");
        }
    }
    out.print ("\n         };\n       return list;\n     }\n\n     protected String[] callbackNames() {\n       String[] list = new String[] \n         {\n");
    {
        GenericCallback[] platformCallbacks = _platformDesc._platformCallbacks;
        for (int i=0; i < platformCallbacks.length; i++) {
            GenericCallback platform_cb = platformCallbacks[i];
            String callback_name = platform_cb._name;
            out.print ("\n           \"");
            out.print (callback_name);
            out.print ("\",\n");
        }
    }
    out.print ("\n         };\n       return list;\n     }\n\n     protected String[] callbackComments() {\n       String[] list = new String[] \n         {\n");
    {
        GenericCallback[] platformCallbacks = _platformDesc._platformCallbacks;
        for (int i=0; i < platformCallbacks.length; i++) {
            GenericCallback platform_cb = platformCallbacks[i];
            String callback_comment = platform_cb._comment;
            // The comment text is printed between quotes as it stands, so it must already be valid
            // inside a Java string literal. The same holds for the header comment below.
            out.print ("\n           \"");
            out.print (callback_comment);
            out.print ("\",\n");
        }
    }
    out.print ("\n         };\n       return list;\n     }\n\n     protected String callbackHeaderComment() {\n        return (new Object() {\n            public String toString() {\n                return \"");
    out.print (_platformDesc._callbackComment);
    out.print ("\";\n            }\n        }).toString();\n     }\n}\n");

  }
  // Sort the set of instructions so that the largest feature sets are generated first.
  static private void sortCPUFeatureOrder(Vector v) {
      int len = v.size();
      for (int i=0; i<len-1; i++)
          for (int j=0; j<len-i-1; j++) {
              Vector e1 = (Vector)v.elementAt(j+1);
              Vector e0 = (Vector)v.elementAt(j);
              if (e1.size() > e0.size()) {
                  v.setElementAt(e0,j+1);
                  v.setElementAt(e1,j);
              }
          }
  }
  // canonicalizeStringArray - sorts a copy of a string[] so that any two
  //   arrays holding the same strings yield equal vectors.
  static private Vector canonicalizeStringArray(String sn[])
  {
      // The array is cloned before sorting, so the caller's _cpuFlags array keeps its order. The
      // sort is a lexicographic bubble sort by String.compareTo, so {"b","a"} yields the vector
      // [a, b], and equal strings are kept as duplicates.
      sn = (String[])sn.clone();
      for (int i = 0; i < sn.length-1; i++)
          for (int j = 0; j < sn.length-i-1; j++) {
              String sj = sn[j+1];
              if (sj.compareTo(sn[j]) < 0) {
                  String s = sn[j+1];
                  sn[j+1] = sn[j];
                  sn[j] = s;
              }
          }
      Vector v = new Vector();
      for (int i=0; i<sn.length; i++) v.addElement(sn[i]);
      return v;
  }
}
