/*
 * Reads a platform description written as s-expressions and fills one PlatformDescription (_pdesc)
 * with frame layout, register file, instruction set, generic instructions, fastcalls, callbacks
 * and instruction substitutions. parseStatement sends each top-level form to a parseX method.
 * Generic instructions, fastcalls and callbacks collect in Vectors until finish copies them into
 * typed arrays and attaches the substitutions to the instruction set. The static parseGInstrImpl
 * family then walks a generic instruction's implementation forms against the finished description
 * and emits Java source text. Because cpu-features, options and the platform prefix are read while
 * later forms are parsed, define-platform must come before the forms that depend on it.
 */
package oracle.aurora.zephyr.backend.platgen;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;

import oracle.aurora.util.Cons;
import oracle.aurora.zephyr.util.SexpParser;

// This program parses an s-expr platform description into
// (instrSet, registers, frameDef) components.
public class PlatgenParser extends SexpParser {
  /**
   * The one description this parser builds. Every parse method writes into it, and several checks
   * read back what earlier statements stored: cpu features, options and the platform prefix for
   * ifdef. The order of statements in the input therefore changes the result.
   */
  PlatformDescription _pdesc = new PlatformDescription();

  // flag for marking temps for physical regs
  public static final boolean FAKE_TEMPS_FOR_PHYSICAL_REGS = false;

  /**
   * Ends lines between generated statements in parseGInstrImpl and in $COND and $RUNTIME_*PTR
   * output. Other generated text in this class uses a literal "\n", so output can mix both line
   * endings.
   */
  public static final String LINE_SEPARATOR = System.getProperty("line.separator");


  /**
   * Exits the JVM with status -1, so main never goes on to open a file when no argument was given.
   */
  private static void usage() {
    System.out.println("usage: PlatgenParser <platform.desc>");
    System.exit(-1);
  }

  /**
   * Parses the single file named on the command line and closes the stream. The result stays in
   * the parser's _pdesc, and nothing here prints or saves it.
   */
  public static void main (String[] args) throws Exception {
    if (args.length < 1)
      usage();
    FileInputStream fr = new FileInputStream(args[0]);
    PlatgenParser parser = new PlatgenParser();
    parser.parse(fr);
    fr.close();
  }

  /**
   * Error path for every malformed form: a false condition throws MalformedPlatformException. The
   * throw needs no throws clause, so the exception is unchecked and ends the whole parse. Code
   * written after assert_(false, ...), such as the trailing return null statements, is only there
   * to satisfy the compiler.
   */
  static public void assert_(boolean b, String msg) {
    if (!b)
      throw new MalformedPlatformException(msg);
  }

  // to store statefully generic instructions until the end
  public Vector /* of GenericInstruction */ _genericGInstrs = new Vector();
  /**
   * Filled from define-platform-instruction statements. Elements that a (not x) cpu-feature clause
   * excluded never arrive, because parseGenericInstruction returns null for them.
   */
  public Vector /* of GenericInstruction */ _platformGInstrs = new Vector();

  /**
   * Holds GenericFastcall objects from define-generic-fastcall and
   * define-generic-fastcall-extension. Extensions carry _isSubroutine set to true. finish casts
   * the contents to GenericFastcall[], so only that type may be added here.
   */
  public Vector /* of GenericInstruction */ _genericFastcalls = new Vector();
  /**
   * Platform counterpart of _genericFastcalls, filled by define-platform-fastcall and
   * define-platform-fastcall-extension.
   */
  public Vector /* of GenericInstruction */ _platformFastcalls = new Vector();
  /**
   * Holds the GenericCallback objects made when parseGenericInstruction is called with callback_p
   * set.
   */
  public Vector /* of GenericInstruction */ _platformCallbacks = new Vector();

  /**
   * Maps each instruction-subst name to its InstructionSubst. A later definition with the same
   * name replaces the earlier one.
   */
  public HashMap _platformISubsts = new HashMap();

  /**
   * Runs once all statements have been read. Each Vector becomes an exactly sized array of its
   * element type, and the lookup helpers lookupGInstr and lookupGFastcall search only those
   * arrays, so they need this to have run. Substitutions are attached only when an instruction set
   * was defined; without one they are not stored on the description.
   */
  @Override
  public void finish() {
    // convert generic instrs into standard arrays
    _pdesc._genericGInstrs =
      (GenericInstruction[]) _genericGInstrs.toArray(
        new GenericInstruction[_genericGInstrs.size()]);
    _pdesc._platformGInstrs = 
      (GenericInstruction[]) _platformGInstrs.toArray(
        new GenericInstruction[_platformGInstrs.size()]);
    _pdesc._genericFastcalls =
      (GenericFastcall[]) _genericFastcalls.toArray(
        new GenericFastcall[_genericFastcalls.size()]);
    _pdesc._platformFastcalls = 
      (GenericFastcall[]) _platformFastcalls.toArray(
        new GenericFastcall[_platformFastcalls.size()]);
    _pdesc._platformCallbacks = 
      (GenericCallback[]) _platformCallbacks.toArray(
        new GenericCallback[_platformCallbacks.size()]);

    if (_pdesc._instrSet != null)
      _pdesc._instrSet._platformISubsts = _platformISubsts;
  }

  /**
   * Each element is (directive value...). Numeric values pass through num and are truncated to
   * int. A repeated directive overwrites the earlier value, and an unknown one throws.
   */
  public FrameDef parseFrameDef(Cons sexp) {
    FrameDef fdef = new FrameDef();
    for (; sexp != null; sexp = (Cons) sexp.rest()) {
      Cons pair = (Cons) sexp.first();
      String name = (String) pair.first();
      if (name.equals("word-size")) {
        Object value = pair.second();
        fdef._pointerSize = (int) num(value);
      } else if (name.equals("stack-growth-direction")) {
        Object value = pair.second();
        fdef._stackGrowthDirection = (int) num(value);
      } else if (name.equals("min-stack-words-for-reg-args")) {
        Object value = pair.second();
        fdef._stackWordsForRegisterArgs = (int) num(value);
      } else if (name.equals("default-stack-frame-overhead")) {
        Object value = pair.second();
        fdef._defaultStackFrameOverhead = (int) num(value);
      } else if (name.equals("incoming-args-offset")) {
        Object value = pair.second();
        fdef._incomingArgsOffset = (int) num(value);
      } else if (name.equals("little-endian")) {
        // little-endian and big-endian both write _bigEndian, so whichever comes last wins.
        fdef._bigEndian = false;
      } else if (name.equals("big-endian")) {
        // lookup predicate in options, if present
        if (pair.rest() != null) {
          String opt = (String) pair.second();
          assert_((_pdesc._options != null) && (_pdesc._options.contains(opt)), "unknown big-endian option: " + opt);
          fdef._big_endian_predicate = opt;
        }
        fdef._bigEndian = true;
      } else if (name.equals("frame-align")) {
        Object value = pair.second();
        fdef._frameAlignment = (int) num(value);
        // pair.rest().rest() is non-null only when the form has a third element. For example,
        // (frame-align 16 8) sets _frameAlignment to 16 and _frameAlignMod to 8, while
        // (frame-align 16) leaves the modulus untouched.
        if (pair.rest().rest() != null) {
          Object mod = pair.third();
          fdef._frameAlignMod = (int) num(mod);
        }
      } else if (name.equals("frame-pointer-bias")) {
        Object value = pair.second();
        fdef._fpBias = (int) num(value);
      } else if (name.equals("dirty-integer-temporaries")) {
        fdef._dirtyIntTemps = true;
      } else if (name.equals("dirty-negative-integer-temporaries")) {
        fdef._dirtyNegativeIntTemps = true;
      } else {
        assert_(false, "illegal directive " + name + " in frame definition");
      }
    }
    return fdef;
  }

  /**
   * Walks the regfile directives. Each reg form becomes one RegisterDef, added to _regs in input
   * order, and storage-class, ordering and delay forms fill the file's tables.
   * lookupPhysicalRegister later searches the array made from _regs in that same order.
   */
  public RegisterFile parseRegisterFile(Cons sexp) {
    RegisterFile rfile = new RegisterFile();
    for (; sexp != null; sexp = (Cons) sexp.rest()) {
      Cons pair = (Cons) sexp.first();
      String name = (String) pair.first();
      if (name.equals("reg")) {
        RegisterDef rdef = new RegisterDef();
        for (Cons reg_def_pairs = (Cons) pair.rest();
             reg_def_pairs != null;
             reg_def_pairs = (Cons) reg_def_pairs.rest()) {
          Cons reg_def_pair = (Cons) reg_def_pairs.first();
          String rd_pair_name = (String) reg_def_pair.first();
          if (rd_pair_name.equals("name")) {
            rdef._regname = (String) reg_def_pair.second();
          } else if (rd_pair_name.equals("asm-name")) {
            rdef._asmname = (String) reg_def_pair.second();
          } else if (rd_pair_name.equals("synonyms")) {
            Cons syms = (Cons) reg_def_pair.rest();
            // The synonym map is created only when the first synonyms clause appears, so it stays
            // null for register files without synonyms; lookupPhysicalRegister checks for that.
            // Each synonym maps to the same RegisterDef object that is still being filled. If two
            // registers share a synonym, the later register wins.
            if (rfile._synonyms == null) {
              rfile._synonyms = new java.util.HashMap();
            }
            for (; syms != null; syms = (Cons) syms.rest()) {
              String sym = (String) syms.first();
              rfile._synonyms.put(sym, rdef);
            }
          } else if (rd_pair_name.equals("regcode")) {
            Object value = reg_def_pair.second();
            rdef._regcode = (int) num(value);
          } else if (rd_pair_name.equals("general-purpose")) {
            // This check leaves out isGP, so repeating general-purpose on one register passes. The
            // floating-point, branch and predicate checks include their own flag, so repeating any
            // of those throws.
            assert_(
              (!rdef.isFP() && !rdef.isBR() && !rdef.isPR()),
              "register must be at most one of GP, FP, BR, PR");
            rdef.setGP(true);
          } else if (rd_pair_name.equals("floating-point")) {
            assert_(
              (!rdef.isGP() && !rdef.isFP() && !rdef.isBR() && !rdef.isPR()),
              "register must be at most one of GP, FP, BR, PR");
            rdef.setFP(true);
          } else if (rd_pair_name.equals("branch")) {
            assert_(
              (!rdef.isGP() && !rdef.isFP() && !rdef.isBR() && !rdef.isPR()),
              "register must be at most one of GP, FP, BR, PR");
            rdef.setBR(true);
          } else if (rd_pair_name.equals("predicate")) {
            assert_(
              (!rdef.isGP() && !rdef.isFP() && !rdef.isBR() && !rdef.isPR()),
              "register must be at most one of GP, FP, BR, PR");
            rdef.setPR(true);
          } else if (rd_pair_name.equals("paired-predicate")) {
            rdef._pairedPredicate = (String) reg_def_pair.second();
          } else if (rd_pair_name.equals("special-purpose")) {            
            rdef.setSP(true);
          } else if (rd_pair_name.equals("rotating")) {
            rdef.setRotating(true);
          } else if (rd_pair_name.equals("argument-pointer")) {
            rdef.setArgumentPointer(true);
          } else if (rd_pair_name.equals("frame-pointer")) {
            // frame-pointer and stack-pointer also mark the register special-purpose, so no
            // separate special-purpose clause is needed for them.
            rdef.setSP(true);
            rdef.setFramePointer(true);
          } else if (rd_pair_name.equals("stack-pointer")) {
            rdef.setSP(true);
            rdef.setStackPointer(true);
          } else if (rd_pair_name.equals("caller-save")) {
    	        // With an argument, caller-save only records the named option as a predicate. It
    	        // neither sets the caller-save flag nor checks the other conventions. Without an
    	        // argument it sets the flag, after checking that neither callee nor automatic
    	        // saving is already set. callee-save and automatic below follow the same two-way
    	        // rule.
    	        if (reg_def_pair.rest() != null) {
            	String  option = (String) reg_def_pair.second();
            	assert_((_pdesc._options != null) && (_pdesc._options.contains(option)), "unknown caller save option: " + option);
            	rdef._caller_save_predicate = option;
    	         }
    	       else {
                assert_(
              	   (!rdef.isCalleeSave() && !rdef.isAutomaticSave()),
              	   "register cannot have multiple save conventions");
    	         rdef.setCallerSave(true);
	         }
	        } else if (rd_pair_name.equals("callee-save")) {
   	          if (reg_def_pair.rest() != null) {
            	String  option = (String) reg_def_pair.second();
            	assert_((_pdesc._options != null) && (_pdesc._options.contains(option)), "unknown callee save option: " + option);
            	rdef._callee_save_predicate = option;
    	         }
  	         else {
                assert_(
                  (!rdef.isCallerSave() && !rdef.isAutomaticSave()),
                  "register cannot have multiple save conventions");
                rdef.setCalleeSave(true);
	         }
          } else if (rd_pair_name.equals("automatic")) {
          	 if (reg_def_pair.rest() != null) {
	            String  option = (String) reg_def_pair.second();
                assert_((_pdesc._options != null) && (_pdesc._options.contains(option)), "unknown automatic save option: " + option);
	            rdef._automatic_save_predicate = option;
          	 }
          	 else {
          	   assert_(
           	     (!rdef.isCalleeSave() && !rdef.isCallerSave()),
          	     "register cannot have multiple save conventions");
          	   rdef.setAutomaticSave(true);
          	 }
          } else if (rd_pair_name.equals("regcode-varies")) {
            rdef.setVaries(true);
          } else {
            assert_(
              false,
              "illegal directive " + rd_pair_name +
              " in register definition");
          }
        }
        // The register is added only after all of its clauses are read, so a malformed clause
        // throws before a partial register reaches the file.
        rfile._regs.addElement(rdef);
      } else if (name.equals("storage-class")) {
        // All three clauses are required; -1 marks a clause not yet seen, and the check after the
        // loop rejects any that stay -1. The type chosen by java-type is the index into
        // _alignments and _storageClasses. For example, (storage-class (java-type long) (align 8)
        // (temp-type doubleword-2-regs)) sets _alignments[11] to 8 and _storageClasses[11] to 2.
        Cons sc_pairs = (Cons) pair.rest();
        int type = -1;
        int alignment = -1;
        int tempType = -1;
        for (; sc_pairs != null; sc_pairs = (Cons) sc_pairs.rest()) {
          Cons sc_pair = (Cons) sc_pairs.first();
          String sc_pair_name = (String) sc_pair.first();
          if (sc_pair_name.equals("java-type")) {
            String typename = (String) sc_pair.second();
            if (typename.equals("double")) {
              type = 7; // storage class index for double
            } else if (typename.equals("long")) {
              type = 11; // storage class index for long
            } else {
              assert_(
                false,
                "illegal java-type " + typename +
                " in storage-class definition");
            }
          } else if (sc_pair_name.equals("align")) {
            Object value = sc_pair.second();
            alignment = (int) num(value);
          } else if (sc_pair_name.equals("temp-type")) {
            String typeStr = (String) sc_pair.second();
            if (typeStr.equals("singleword")) {
              tempType = 0;
            } else if (typeStr.equals("doubleword-1-reg")) {
              tempType = 1;
            } else if (typeStr.equals("doubleword-2-regs")) {
              tempType = 2;
            } else {
              assert_(
                false,
                "illegal temp-type " + typeStr +
                " in storage-class definition");
            }
          } else {
            assert_(
              false,
              "illegal directive " + sc_pair_name +
              " in storage-class definition");
          }
        }
        assert_(
          (type != -1) && (alignment != -1) && (tempType != -1),
          "incomplete storage-class definition");
        rfile._alignments[type] = alignment;
        rfile._storageClasses[type] = tempType;
      } else if (name.equals("register-ordering-preference")) {
        String orderingName = (String) pair.second();
        // Form is (register-ordering-preference partition class...). cddr skips the keyword and
        // the partition name. Each remaining class string is turned into an int by
        // RegisterFile.parseRegisterConventionClass, keeping the input order. One of three fixed
        // partitions receives the array, and any other name throws.
        Cons ordering = pair.cddr();
        int[] orderingArray = new int[ordering.length()];
        int i = 0;
        for (; ordering != null; ordering = (Cons) ordering.rest()) {
          String convClass = (String) ordering.first();
          orderingArray[i++] =
            RegisterFile.parseRegisterConventionClass(convClass);
        }
        if (orderingName.equals("spans-callsite"))
          rfile._spansCallsiteOrder = orderingArray;
        else if (orderingName.equals("doesnt-span-callsite-nonleaf"))
          rfile._doesntSpanCallsiteOrder_nonleaf = orderingArray;
        else if (orderingName.equals("doesnt-span-callsite-leaf"))
          rfile._doesntSpanCallsiteOrder_leaf = orderingArray;
        else 
          assert_(
            false,
            "unknown register ordering partition " + orderingName);
      } else if (name.equals("general-purpose-realloc-delay")) {
        rfile._gpDelay = (int) num(pair.second());
      } else if (name.equals("floating-point-realloc-delay")) {
        rfile._fpDelay = (int) num(pair.second());
      } else if (name.equals("get-by-regcode")) {
        rfile._getGPRByRegCode = true;
      } else {
        assert_(
          false,
          "illegal directive " + name +
          " in register-file definition");
      }
    }
    return rfile;
  }

  /**
   * Builds a BitPatternSequence from a list of bit specifiers followed by the extra list more.
   * Each specifier is tried in order as a bit-subst, an if or cond conditional, a bit method, a
   * simple pattern and an operator pattern; the first match wins. substs maps names to
   * EncodingBitSubst objects, and bitMeths maps names to InstructionBitMethod objects.
   */
  public BitPatternSequence parseBitPattern(
    Cons sexp,
    Cons more,
    HashMap substs,
    HashMap bitMeths) {
    // substs is hash-table for bit substitutions (keys are symbols, values are Bit-Substs)
    Vector pats = new Vector();
    if (more != null)
      sexp = (sexp == null) ? more : sexp.append(more);
    while (sexp != null) {
      Cons specifierPair = (Cons) sexp.first();
      Object specName = specifierPair.first();

      // first, try the bit substs
      EncodingBitSubst bitSubst = (EncodingBitSubst) substs.get(specName);
      if (bitSubst != null) {
        // A subst expansion whose head is bits has its clauses spliced in place of the specifier.
        // Any other expansion replaces the specifier with one new form. continue then re-examines
        // the list from the same position without advancing, so an expansion that produces another
        // subst is expanded again.
        Cons newClauses = bitSubst.apply((Cons) specifierPair.rest());
        assert_(newClauses != null, "invalid subst form args for " + specName);
        if (newClauses.first().equals("bits")) {
          sexp =
            (newClauses.rest() == null) ? sexp.rest() : newClauses.rest().append(sexp.rest());
        } else {
          sexp = new Cons(newClauses, sexp.rest());
        }
        continue;
      }

      // only need to look for directives that require more complex parsing
      if (specName.equals("if")) {
        //handle if conditional
        pats.addElement(parseIfBitPattern((Cons) specifierPair.rest(), (Cons) sexp.rest(), substs, bitMeths));
        //The next sexp got parsed as part of the if conditional.
        break;
      } else if (specName.equals("cond")) {
        pats.addElement(
          parseCondBitPattern(
          (Cons) specifierPair.rest(), (Cons) sexp.rest(), substs, bitMeths));
        //The next sexp got parsed as part of the cond conditional.
        break;
      } else {
        InstructionBitMethod bitMeth =
          (InstructionBitMethod) bitMeths.get(specName);
        BitPattern pat = null;
        // Bit methods are tried before simple and operator patterns, so a method name hides a
        // built-in specifier with the same name. A factory that returns null passes the form on to
        // the next one.
        if (bitMeth != null) {
          pat = MethodCallBitPattern.makePattern(
            (Cons) specifierPair.rest(),
            bitMeth);
        }
        if (pat == null) {
          pat = SimpleBitPattern.makePattern(specifierPair);
        }
        if (pat == null) {
          pat = OperatorBitPattern.makePattern(specifierPair);
        }
        if (pat == null) {
          assert_(
            false,
            "illegal directive " + specName + " in bits definition");
        }
        pats.addElement(pat);
      }
      sexp = (Cons) sexp.rest();
    }
    return new BitPatternSequence(pats);
  }

  /**
   * Parses the tail of an if specifier, (condition true-clause [false-clause]). Each clause is
   * itself an encoding form whose head is looked up by parseTopLevelEncodingForm. Both branches
   * receive more. makeSeq is false because ConditionalBitPattern takes the branch patterns
   * directly.
   */
  public ConditionalBitPattern parseIfBitPattern(Cons sexp, Cons more, HashMap substs, HashMap bitMeths) {
    //sexp should be (condition true-clause [false-clause]).
    assert_((Cons.isCons(sexp) &&
             (sexp.length() == 2 || sexp.length() == 3)),
      "Invalid if clause in bit specifier" + sexp);
    
    // substs is hash-table for bit substitutions (keys are symbols, values are Bit-Substs)
    Cons trueClause = (Cons) sexp.second();
    // A third element exists only when sexp.rest().rest() is a Cons. Without it the false branch
    // becomes an empty BitPatternSequence.
    Cons falseClause = 
      (Cons.isCons(sexp.rest().rest()))?
      (Cons) sexp.third() : null;

    BitPattern tbp, fbp;
    tbp = parseTopLevelEncodingForm(trueClause.first(),
        (Cons)trueClause.rest(), more,  substs, bitMeths, false);
    
    fbp = (falseClause != null)?
      parseTopLevelEncodingForm(falseClause.first(),
          (Cons)falseClause.rest(), more,  substs, bitMeths, false) :
      new BitPatternSequence(new Vector());
    
    // makePattern returns null for a condition form it does not recognise, and that null is
    // reported through assert_ rather than returned.
    ConditionalBitPattern cbp = 
      ConditionalBitPattern.makePattern(
          (Cons)sexp.first(), tbp,  fbp);
    assert_(cbp != null, "illegal condition " + sexp.first() +
                    " in conditional bit specifier");
    return cbp;
  }

  /**
   * Turns clauses (condition body) into right-nested conditionals. For example, (cond (c1 X) (c2
   * Y) (else Z)) becomes Cond(c1, X, Cond(c2, Y, Z)). Recursion stops at an else clause, which
   * returns its body directly. If the clauses run out with no else, the innermost false branch is
   * an IllegalBitPattern.
   */
  public BitPattern parseCondBitPattern(Cons sexp, Cons more, HashMap substs, HashMap bitMeths) {
    if (sexp == null) {
      return new IllegalBitPattern();
    }
    
    Cons clause = (Cons)sexp.first();
    Cons trueClause = (Cons)clause.second();
    
    // The clause body is parsed before checking for else, so an else body and an ordinary body are
    // handled the same way.
    BitPattern bp = 
      parseTopLevelEncodingForm(trueClause.first(),
           (Cons)trueClause.rest(), more,  substs, bitMeths, false);
    
    if (clause.first().equals("else")) {
      return bp;
    }
    
    BitPattern fbp = parseCondBitPattern(sexp.rest(), more, substs, bitMeths);
    ConditionalBitPattern cbp =
      ConditionalBitPattern.makePattern((Cons)clause.first(), bp, fbp);
    assert_(cbp != null, "illegal condition " + clause.first() +
            " in conditional bit specifier");
    return cbp;
  }

  /**
   * Expects ((name . default-formals) clauses): exactly two elements, with a string at the head of
   * the first. The default formals and the clause template are handed unchanged to
   * InstructionSubst, which does the expansion later through apply.
   */
  public InstructionSubst parseInstructionSubst(Cons sexp) {
    assert_(sexp != null && sexp.length() == 2 && (((Cons)(sexp.first())).first() instanceof String),
      "illegal instruction-subst form  " + sexp);
    Cons nameAndVals = (Cons) sexp.first(); // (name . default-formals)
    Cons clauses = (Cons) sexp.second();
    String name = (String) nameAndVals.first();
    Cons oldVals = (Cons) nameAndVals.rest();
    return new InstructionSubst(name, oldVals, clauses);
  }

  /**
   * Same layout as parseInstructionSubst, producing an EncodingBitSubst. parseInstructionSet, the
   * only caller shown, passes false for isMethod.
   */
  public EncodingBitSubst parseEncodingBitSubst(Cons sexp, boolean isMethod) {
    assert_(sexp != null && sexp.length() == 2 && (((Cons)(sexp.first())).first() instanceof String),
      "illegal bit-subst form  " + sexp);
    Cons nameAndVals = (Cons) sexp.first();
    Cons clauses = (Cons) sexp.second();
    String name = (String) nameAndVals.first();
    Cons oldVals = (Cons) nameAndVals.rest();
    return new EncodingBitSubst(name, oldVals, clauses, isMethod);
  }

  /**
   * Resolves the head name of one encoding form, trying in order: bit-subst, bit-method, bits, if,
   * cond. A subst expansion is resolved again with the same makeSeq flag. makeSeq wraps a bare
   * conditional in a BitPatternSequence, because parseInstructionEncoding and bit-method
   * definitions cast the result to that type; branches inside conditionals pass false.
   */
  BitPattern parseTopLevelEncodingForm(Object name, Cons pair,
      Cons more, HashMap substs, HashMap bitMeths, boolean makeSeq) {
    BitPattern bit_pat = null;
    EncodingBitSubst bitSubst = (EncodingBitSubst) substs.get(name);

    if (bitSubst != null) {
      Cons newClauses = bitSubst.apply(pair);
      assert_(newClauses != null, "invalid subst form args for " + name);
      bit_pat = parseTopLevelEncodingForm(newClauses.first(),
          (Cons)newClauses.rest(), more, substs, bitMeths, makeSeq);
      return bit_pat;
    }

    InstructionBitMethod bitMeth = (InstructionBitMethod) bitMeths.get(name);
    if (bitMeth != null) {
      // A bit-method call must supply exactly as many arguments as the method has formals. The
      // call is then rebuilt as the one-specifier list ((name args...)) so that parseBitPattern
      // finds the method in bitMeths and builds a MethodCallBitPattern.
      assert_((bitMeth._params.length() == pair.length()),
              "args to bitMethod do not match params: "
              + (bitMeth._params) + ", " + pair);
      return parseBitPattern(new Cons(new Cons(name, pair), null),
                             more, substs, bitMeths);
    }

    if (name.equals("bits")) {
      return parseBitPattern(pair, more, substs, bitMeths);
    }
    if (name.equals("if")) {
      ConditionalBitPattern ibp =
        parseIfBitPattern(pair, more, substs, bitMeths);
      return (makeSeq)?(new BitPatternSequence(ibp)):ibp;                                           
    }
    if (name.equals("cond")) {
      BitPattern cbp =
        parseCondBitPattern(pair, more, substs, bitMeths);
      return (makeSeq)?(new BitPatternSequence(cbp)):cbp;                                           
    }

    assert_(false, "illegal directive " + name +
            " in instruction-encoding definition");
    return null;
  }

  /**
   * Reads one encoding-form. name, instruction-type, generated-relocation and params are
   * directives; any other head is read as the top-level encoding form. If several such forms
   * appear, the last one sets _pattern. Bit-substs and bit-methods are looked up by name during
   * this call, so they must be defined earlier in the instruction set.
   */
  public InstructionEncoding parseInstructionEncoding(Cons sexp, HashMap substs, InstructionSet isa) {
    InstructionEncoding ienc = new InstructionEncoding();
    HashMap bitMeths = isa._bitMeths;

    // The default comes from the instruction set, so default-generated-relocation affects only
    // encodings that follow it in the list.
    ienc._generatedReloc = isa._defaultGeneratedRelocs;

    for (; sexp != null; sexp = (Cons) sexp.rest()) {
      if (!Cons.isCons(sexp.first()))
        assert_(false, "bad encoding " + sexp);
      Cons pair = (Cons) sexp.first();
      Object name = pair.first();

      if (name.equals("name"))
        ienc._encodingName = (String) pair.second();
      else if (name.equals("instruction-type"))
        ienc._instructionType = (String) pair.second();
      else if (name.equals("generated-relocation"))
        ienc._generatedReloc = true;
      else if (name.equals("params")) {
        Vector v = new Vector();
        for (pair = (Cons) pair.rest(); pair != null; pair = (Cons) pair.rest()) {
          Cons paramPair = (Cons) pair.first();
          if (paramPair.first().equals("param")) {
            GInstrOperand op = parseGenericInstrOperand((Cons) paramPair.rest());
            v.addElement(op);
          } else
            assert_(
              false,
              "illegal directive " + name +
              " in generic-instruction parameter definition" + sexp);
        }
        ienc._operands =
          (GInstrOperand[]) v.toArray(new GInstrOperand[v.size()]);
      } else {
        // top-level encoding-form
        ienc._pattern = (BitPatternSequence) parseTopLevelEncodingForm(name,
            (Cons)pair.rest(), null,  substs, bitMeths, true);
      }
    }

    return ienc;
  }

  /**
   * Reads one instruction. It returns null when a (not x) cpu-feature clause names a feature the
   * platform has, and parseInstructionSet then drops the instruction. The qualified predicate
   * starts from the instruction set's default, so default-qualified-predicate or
   * no-qualified-predicate must come before the instructions they should affect.
   */
  public InstructionDef parseInstructionDef(InstructionSet isa, Cons sexp) {
    InstructionDef idef = new InstructionDef();
    idef._qualifiedPredicate = isa._defaultQualifiedPredicate;

    for (; sexp != null; sexp = (Cons) sexp.rest()) {
      Cons pair = (Cons) sexp.first();
      Object name = pair.first();

      if (name.equals("name"))
        idef._mnemonic = (String) pair.second();
      else if (name.equals("opcode")) {
        Object value = pair.second();
        idef._opcode = (int) num(value);

        // An optional third element is the extended opcode. For example, (opcode 31 266) sets
        // _opcode to 31 and _extended_opcode to 266.
        if (pair.length() == 3) {
          Object xvalue = pair.third();
          idef._extended_opcode = (int) num(xvalue);
        }
      } else if (name.equals("cpu-features")) {
        // The list holds required CPU capability flags (strings) and
        // clauses of the form "(not x)".  A "(not x)" clause filters out
        // the instruction (returns null) if x is set in the platform's
        // _pdesc._cpuFeatures.  String flags not already provided by the
        // platform features are kept as the instruction's cpu flags.
        pair = (Cons) pair.rest();
        Vector v = new Vector();
        for (; pair != null; pair = (Cons) pair.rest()) {
          Object o = pair.first();
          if (Cons.isCons(o) && ((Cons)o).first().equals("not")) {
            String flag = (String) ((Cons)o).second();
            if ((_pdesc._cpuFeatures != null) && _pdesc._cpuFeatures.contains(flag))
              return null;
          } else if (o instanceof String) { 
            String flag = (String) (pair.first());
            if (_pdesc._cpuFeatures == null || !_pdesc._cpuFeatures.contains(flag))
              v.addElement(flag);
          } else {
            assert_(
              false,
              "illegal generic instruction clause: " + o +
              " in" + sexp);
          }
        }
        if (!v.isEmpty())
          idef._cpuFlags = (String[]) v.toArray(new String[v.size()]);
      } else if (name.equals("latency")) {
        // A bare number sets _latency. A list (cpu... value) keeps only the cpu names found in
        // isa._cpuTypes, so cpu-types must be declared first. Its last element is the latency. For
        // example, with t1 known and t2 unknown, (latency 3 (t1 t2 5)) sets _latency to 3 and
        // _vlatency to [[t1, 5.0]]. A list that names no known cpu is dropped.
        pair = (Cons) pair.rest();
        Vector v = new Vector();
        for (; pair != null; pair = (Cons) pair.rest()) {
          Object o = pair.first();
          if (Cons.isCons(o)) {
            Cons ov = (Cons) o;
            Vector vlat = new Vector();
            // The loop stops one element early, leaving ov on the last cell, whose first element
            // is read as the latency value.
            for (; ov.rest() != null; ov = (Cons) ov.rest()) {
              if (!(ov.first() instanceof String)) {
                System.out.println(idef._mnemonic + sexp);
              }
              String flag = (String) (ov.first());
              if (isa._cpuTypes != null && isa._cpuTypes.get(flag) != null) {
                vlat.addElement(flag);
              }
            }
            if (!vlat.isEmpty()) {
              double flatency = num(ov.first());
              vlat.addElement(new Double(flatency));
              v.addElement(vlat);
            }
          } else
            idef._latency = (int) num(pair.first());
        }
        if (!v.isEmpty())
          idef._vlatency = v;
      } else if (name.equals("base-class")) {
        idef._baseClass = (String) pair.second();
      } else if (name.equals("alu-load")) {
        // The four load and store lists keep their raw elements, without checking or converting
        // them. A repeated directive replaces the earlier Vector instead of adding to it.
        pair = (Cons) pair.rest();
        idef._aluLoads = new Vector();
        for (; pair != null; pair = (Cons) pair.rest()) {
          idef._aluLoads.addElement(pair.first());
        }
      } else if (name.equals("alu-store")) {
        pair = (Cons) pair.rest();
        idef._aluStores = new Vector();
        for (; pair != null; pair = (Cons) pair.rest()) {
          idef._aluStores.addElement(pair.first());
        }
      } else if (name.equals("fpu-load")) {
        pair = (Cons) pair.rest();
        idef._fpuLoads = new Vector();
        for (; pair != null; pair = (Cons) pair.rest()) {
          idef._fpuLoads.addElement(pair.first());
        }
      } else if (name.equals("fpu-store")) {
        pair = (Cons) pair.rest();
        idef._fpuStores = new Vector();
        for (; pair != null; pair = (Cons) pair.rest()) {
          idef._fpuStores.addElement(pair.first());
        }
      } else if (name.equals("is-move"))
        idef._isMove = true;
      else if (name.equals("is-call"))
        idef._isCall = true;
      else if (name.equals("is-nop"))
        idef._isNop = true;
      else if (name.equals("side-effects"))
        idef._noSideEffects = false;
      else if (name.equals("no-side-effects"))
        idef._noSideEffects = true;
      else if (name.equals("constant-data"))
        idef._isConstantData = true;
      else if (name.equals("no-qualified-predicate"))
        idef._qualifiedPredicate = null;
      else if (name.equals("qualified-predicate"))
        idef._qualifiedPredicate = (String) (pair.second());
      else if (name.equals("delay-slots"))
        idef._delaySlots = (int) num(pair.second());
      else if (name.equals("nullify"))
        idef._nullifyToggle = (int) num(pair.second());
      else if (name.equals("forward-nullify")) {
        // forward-nullify sets the same toggle value as nullify and also limits it to forward use.
        idef._nullifyToggle = (int) num(pair.second());
        idef._nullifyForwardOnly = true;
      } else if (name.equals("base-update"))
        idef._isBaseUpdate = true;
      else if (name.equals("operands")) {
        // The operand list is kept as an s-expression. parseInstructionDefPrevaluedOperands
        // resolves it later, once the encoding and the registers are known.
        pair = (Cons) pair.rest();
        idef._prevaluedOperandsSexp = pair;
      } else if (name.equals("def")) {
        for (pair = (Cons) pair.rest();
             pair != null;
             pair = (Cons) pair.rest()) {
          idef._defs.addElement(pair.first());
        }
      } else if (name.equals("pdef")) {
        // pdef adds to the same _defs list as def and also marks the definitions as predicate
        // definitions.
        idef._predicateDefs = true;
        for (pair = (Cons) pair.rest();
             pair != null;
             pair = (Cons) pair.rest()) {
          idef._defs.addElement(pair.first());
        }
        
      } else if (name.equals("use")) {
        for (pair = (Cons) pair.rest();
             pair != null;
             pair = (Cons) pair.rest()) {
          idef._uses.addElement(pair.first());
        }
      } else if (name.equals("kill")) {
        for (pair = (Cons) pair.rest();
             pair != null;
             pair = (Cons) pair.rest()) {
          idef._kills.addElement(pair.first());
        }
      } else if (name.equals("encoding-form")) {
        idef._encodingForm = (String) pair.second();
      } else if (name.equals("low-level-control-flow")) {
        for (pair = (Cons) pair.rest();
             pair != null;
             pair = (Cons) pair.rest()) {
          idef._cfTargets.addElement(pair.first());
        }
        // Exactly two targets, *fall-thru* and *skip* in either order, mark the whole instruction
        // set as containing nullified instructions.
        if (idef._cfTargets.size() == 2 &&
            (idef._cfTargets.elementAt(0) == "*fall-thru*" &&
             idef._cfTargets.elementAt(1) == "*skip*" ||
             idef._cfTargets.elementAt(0) == "*skip*" &&
             idef._cfTargets.elementAt(1) == "*fall-thru*")) 
        {
          isa._includesNullifiedInstructions = true;
        }
      } else {
        assert_(
          false,
          "illegal directive " + name +
          " in instruction definition");
      }
    }
    return idef;
  }

  /**
   * Reads the body of define-instruction-set. substs is local to this call, so bit-substs cannot
   * be shared between instruction sets. bit-methods live in isa._bitMeths. Because encodings,
   * instructions and latency lists look up names defined earlier in the same list, the order of
   * forms matters.
   */
  public InstructionSet parseInstructionSet(Cons topsexp) {
    Cons sexp = topsexp;

    InstructionSet isa = new InstructionSet();
    HashMap substs = new HashMap();
    while (sexp != null) {
      Cons pair = (Cons) sexp.first();
      String name = (String) pair.first();

      if (name.equals("instruction")) {
        InstructionDef idef = parseInstructionDef(isa, (Cons) pair.rest());
        if (idef != null) {
          isa._instrs.addElement(idef);
        }
      } else if (name.equals("bit-subst")) {
        EncodingBitSubst subst = parseEncodingBitSubst((Cons) pair.rest(), false);
        substs.put(subst.name(), subst);
      } else if (name.equals("bit-method")) {
        // Form is (bit-method (name formal...) encoding-form). The body is parsed before the
        // method is registered, so it can call methods defined earlier but not itself.
        Cons nameAndFormals = (Cons) pair.second();
        Cons clauses = (Cons) pair.third();
        String mname = (String) nameAndFormals.first();
        Cons formals = (Cons) nameAndFormals.rest();
        BitPatternSequence bps = (BitPatternSequence)
          parseTopLevelEncodingForm(clauses.first(), (Cons)clauses.rest(),
              null,  substs, isa._bitMeths, true);
        isa._bitMeths.put(mname, new InstructionBitMethod(mname, formals, bps));
      } else if (name.equals("encoding-form")) {
        InstructionEncoding ienc =
          parseInstructionEncoding((Cons) pair.rest(), substs, isa);
        isa._encodings.addElement(ienc);
        // Instruction types from all encodings collect into one set on the instruction set.
        if (ienc._instructionType != null)
          isa._instructionTypes.add(ienc._instructionType);
      } else if (name.equals("context-class-name")) {
        isa._contextClassName = (String) (pair.second()); 
      } else if (name.equals("default-addressing-modes")) {
        isa._defaultAddressingModes = parseAddressingModeSpec((Cons) pair.rest());
      } else if (name.equals("default-generated-relocation")) {
        isa._defaultGeneratedRelocs = true;
      } else if (name.equals("pc-relative-to-next-instruction")) {
        isa._pcRelativeToNext = (int) num(pair.second());
      } else if (name.equals("cpu-feature-flags")) {
        // cpu-feature-flags passes true, so flags the platform already lists as features are left
        // out of _cpuFlags. cpu-types passes false and keeps every entry.
        isa._cpuFlags = parseCPUFlags((Cons)pair.rest(), true);
      } else if (name.equals("cpu-types")) {
        isa._cpuTypes = parseCPUFlags((Cons)pair.rest(), false);
      } else if (name.equals("bundler")) {
        isa._bundler = (String) (pair.second());
      } else if (name.equals("instruction-type-generator")) {
        isa._instructionTypeGeneratorClass = (String) (pair.second()); 
        isa._instructionTypeGeneratorMethod = (String) (pair.third()); 
      } else if (name.equals("default-qualified-predicate")) {
        isa._defaultQualifiedPredicate = (String) (pair.second()); 
      } else if (name.equals("no-qualified-predicate")) {
        isa._defaultQualifiedPredicate = null;
      } else if (name.equals("table-switch-threshold")) {
        isa._tableSwitchThreshold = (int) num(pair.second());
      } else if (name.equals("latency-unit")) {
        isa._unitLatency = num(pair.second());
      } else if (name.equals("alu-load-latency")) {
        isa._aluLoadLatency = num(pair.second());
      } else if (name.equals("alu-store-latency")) {
        isa._aluStoreLatency = num(pair.second());
      } else if (name.equals("fpu-load-latency")) {
        isa._fpuLoadLatency = num(pair.second());
      } else if (name.equals("fpu-store-latency")) {
        isa._fpuStoreLatency = num(pair.second());
      } else if (name.equals("ifdef")) {
        String plat = (String) (pair.second());
        // When the name matches the platform prefix set by define-platform, the nested statements
        // are spliced in front of the remaining list. continue skips the advance so they are
        // processed next. A non-matching ifdef is skipped without error.
        if (plat.equals(_pdesc._platPrefix)) {
          Cons statements = (Cons)pair.rest().rest();
          sexp = statements.append(sexp.rest());
          continue;
        }
      } else {
        assert_(
          false,
          "illegal directive " + name +
          " in instruction-set definition" + sexp +
          "***** " + topsexp);
      }
      sexp = (Cons) sexp.rest();
    }
    return isa;
  }

  /**
   * Each entry is (name value), and the value is truncated to a long and boxed. A name that
   * appears twice keeps its last value.
   */
  public HashMap parseCPUFlags(Cons sexp, boolean featFlag) {
    HashMap map = new HashMap();

    for (; sexp != null; sexp = (Cons) sexp.rest()) {
      Cons pair = (Cons) sexp.first();
      String flagName = (String) pair.first();
      if (!featFlag || ( _pdesc._cpuFeatures == null || !_pdesc._cpuFeatures.contains(flagName))) {
        long flagValue = (long) num(pair.second()); 
        map.put(flagName, new Long(flagValue));
      }
    }
    return map;
  }

  /**
   * Builds an int mask. Each named mode ORs in one low bit, a bare number is shifted into bit 24
   * and up, and a pair (a b) places a at bit 24 and b at bit 16. For example, (base-offset
   * base-index (2 3)) gives 1 | 2 | 0x02000000 | 0x00030000 = 0x02030003. Numbers are ORed, never
   * replaced, so two numeric entries merge their bits.
   */
  public int parseAddressingModeSpec(Cons addrModesSpecs) {
    int addrModes = 0;
    for (; addrModesSpecs != null; addrModesSpecs = (Cons) addrModesSpecs.rest()) {
      Object addrMode = addrModesSpecs.first();
      if (isNum(addrMode)) {
        addrModes |= ((int) (num(addrMode))) << 24;
      } else if (Cons.isCons(addrMode)) {
        addrModes |= ((int) (num(((Cons) addrMode).first()))) << 24;
        addrModes |= ((int) (num(((Cons) addrMode).second()))) << 16;
      } else if (addrMode.equals("base-offset")) {
        addrModes |= 1;
      } else if (addrMode.equals("base-index")) {
        addrModes |= 2;
      } else if (addrMode.equals("base-index-offset")) {
        addrModes |= 4;
      } else if (addrMode.equals("base-scaled-index")) {
        addrModes |= 8;
      } else if (addrMode.equals("base-scaled-index-offset")) {
        addrModes |= 0x10;
      } else if (addrMode.equals("dirty-index-ok")) {
        addrModes |= 0x80;
      } else {
        assert_(false, "illegal addressing-mode " + addrMode);
      }
    }
    return addrModes;
  }

  /**
   * Reads one param. Each clause in operands ORs bits into _kind, so an operand may accept several
   * kinds at once. Every immediate-style form also sets bit 2 alongside its own bit. Bounds and
   * widths are stored in separate fields and overwritten by later clauses.
   */
  public GInstrOperand parseGenericInstrOperand(Cons top_sexp) {
    GInstrOperand gOp = new GInstrOperand();
    int operandKind = 0;
    for (Cons sexp = top_sexp; sexp != null; sexp = (Cons) sexp.rest()) {
      Cons pair = (Cons) sexp.first();
      Object name = pair.first();
      if (name.equals("name"))
        gOp._name = (String) pair.second();
      else if (name.equals("type")) {
        gOp._type = GInstrOperand.typeAsCode((String) pair.second());
      } else if (name.equals("default-value")) {
        gOp._defaultOperandValue = pair.second();
      } else if (name.equals("alu-load"))
        gOp._aluLoad = true;
      else if (name.equals("alu-store"))
        gOp._aluStore = true;
      else if (name.equals("fpu-load"))
        gOp._fpuLoad = true;
      else if (name.equals("fpu-store"))
        gOp._fpuStore = true;
      else if (name.equals("operands")) {
        // operand kind bits: 1 register, 2 immediate, 4 memory, 8 max width,
        // 0x10 label, 0x20 array, 0x40 value bounds, 0x80 addressing modes
        for (Cons operands = (Cons) pair.rest();
             operands != null;
             operands = (Cons) operands.rest()) {
          Object op = operands.first();
          if (op.equals("reg")) {
            gOp._kind |= 1;
          } else if (op.equals("immediate")) {
            gOp._kind |= 2;
          } else if (op.equals("memory")) {
            gOp._kind |= 4;
            // Plain memory sets _addrModes to -1, which has every mode bit set. The (memory ...)
            // and (memory-mode ...) forms instead store the mask built from their listed modes.
            gOp._addrModes = -1;
          } else if (op.equals("label")) {
            gOp._kind |= 0x10;
          } else if (Cons.isCons(op)) {
            Cons opPair = (Cons) op;
            Object kind = opPair.first();
            if (kind.equals("immediate")) {
              gOp._kind |= 2;
              gOp._kind |= 8;
              gOp._maxWidth = (int) num(opPair.second());
            } else if (kind.equals("immediate-value") || kind.equals("int-value")) {
              gOp._kind |= 2;
              gOp._kind |= 0x40;
              gOp._lowerBound = (int) num(opPair.second());
              // With one value the upper bound equals the lower. For example, (int-value 0 255)
              // sets bits 2 and 0x40 with bounds 0 and 255, while (int-value 7) makes both bounds
              // 7.
              gOp._upperBound =
                (opPair.rest().rest() != null)
                  ? (int) num(opPair.third())
                  : gOp._lowerBound;
            } else if (kind.equals("immediate-mask")) {
              gOp._kind |= 2;
              gOp._kind |= 0x100;
              gOp._lowerBound = (int) num(opPair.second());
            } else if (kind.equals("ones-mask")) {
              gOp._kind |= 2;
              gOp._kind |= 0x200;
              gOp._lowerBound = (int) num(opPair.second());
            } else if (kind.equals("zeroes-mask")) {
              gOp._kind |= 2;
              gOp._kind |= 0x400;
              gOp._lowerBound = (int) num(opPair.second());
            } else if (kind.equals("immediate-log")) {
              gOp._kind |= 2;
              gOp._kind |= 0x800;
              gOp._lowerBound = (int) num(opPair.second());
            } else if (kind.equals("right-mask")) {
              gOp._kind |= 2;
              gOp._kind |= 0x1000;
              gOp._lowerBound = (int) num(opPair.second());
            } else if (kind.equals("double-value")) {
              gOp._kind |= 2;
              gOp._kind |= 0x40;
              // double and float bounds are stored as their IEEE bit patterns in the same integer
              // fields, not as numeric values. Reading them back requires the matching conversion.
              gOp._lowerBound = Double.doubleToLongBits(num(opPair.second()));
              gOp._upperBound =
                (opPair.rest().rest() != null)
                  ? Double.doubleToLongBits(num(opPair.third()))
                  : gOp._lowerBound;
            } else if (kind.equals("long-value")) {
              gOp._kind |= 2;
              gOp._kind |= 0x40;
              gOp._lowerBound = (long) num(opPair.second());
              gOp._upperBound =
                (opPair.rest().rest() != null)
                  ? (long) num(opPair.third())
                  : gOp._lowerBound;
            } else if (kind.equals("float-value")) {
              gOp._kind |= 2;
              gOp._kind |= 0x40;
              gOp._lowerBound = Float.floatToIntBits((float) num(opPair.second()));
              gOp._upperBound =
                (opPair.rest().rest() != null)
                  ? Float.floatToIntBits((float) num(opPair.third()))
                  : gOp._lowerBound;
            } else if (kind.equals("array-of")) {
              gOp._kind |= 0x20;
              // array-of sets bit 0x20 and moves the loop cursor into this form's own tail.
              // Iteration then continues inside that list instead of with the remaining entries of
              // the outer operands list.
              operands = (Cons) opPair.rest();
            } else if (kind.equals("memory")) {
              Cons addrModeSpecs = (Cons) opPair.rest();
              gOp._kind |= 4;
              gOp._addrModes = parseAddressingModeSpec(addrModeSpecs);
            } else if (kind.equals("memory-mode")) {
              Cons addrModeSpecs = (Cons) opPair.rest();
              gOp._kind |= 4;
              gOp._kind |= 0x80;
              gOp._addrModes = parseAddressingModeSpec(addrModeSpecs);
            } else
              assert_(
                false,
                "illegal generic-instruction operand type " + kind);
          } else
            assert_(
              false,
              "illegal operand type " + op +
              " in generic-instruction operand definition");
        }
      } else if (name.equals("def")) {
        gOp._isDef = true;
      } else if (name.equals("use")) {
        gOp._isUse = true;
      } else
        assert_(
          false,
          "illegal directive " + name +
          " in generic-instruction definition " + top_sexp);
    }
    return gOp;
  }

  /**
   * Builds a generic instruction, fastcall or callback depending on the two flags. It returns null
   * when a (not x) cpu feature applies, and callers then drop it. Clauses are read in order, so a
   * declare clause affects only name and comment clauses that come after it.
   */
  public GenericInstruction parseGenericInstruction(
    Cons sexp,
    boolean fastcall_p, boolean callback_p) {
    GenericInstruction gInst = (fastcall_p)? new GenericFastcall()
                              : (callback_p)?new GenericCallback()
                              : new GenericInstruction();

    for (; sexp != null; sexp = (Cons) sexp.rest()) {
      Cons pair = (Cons) sexp.first();
      Object name = pair.first();
      if (name.equals("name")) {
        String nm = (String) pair.second();
        if (gInst._declaredVars != null) {
          nm = varSubst((String)nm, gInst._declaredVars);
        }
        gInst._name = nm;
      } else if (name.equals("cpu-features")) {
        // The list holds required CPU capability flags (strings) and
        // clauses of the form "(not x)".  A "(not x)" clause filters out
        // the instruction (returns null) if x is set in the platform's
        // _pdesc._cpuFeatures, otherwise it is kept as a "NOT_x" flag.
        // String flags not already provided by the platform features
        // are kept as the instruction's cpu flags.
        pair = (Cons) pair.rest();
        Vector v = new Vector();
        for (; pair != null; pair = (Cons) pair.rest()) {
          Object o = pair.first();
          // Unlike parseInstructionDef, an unmet (not x) clause is kept as the flag NOT_x, so
          // generated code can test that the feature is absent.
          if (Cons.isCons(o) && ((Cons)o).first().equals("not")) {
            String flag = (String) ((Cons)o).second();
            if ((_pdesc._cpuFeatures != null) && _pdesc._cpuFeatures.contains(flag)) {
              return null;
            }
            else {
              v.addElement("NOT_" + flag);
            }
          } else if (o instanceof String) { 
            String flag = (String) o ;
            if (_pdesc._cpuFeatures == null || !_pdesc._cpuFeatures.contains(flag)) {
            	v.addElement(flag);
            }
          } else {
            assert_(
              false,
              "illegal generic instruction clause: " + o +
              " in" + sexp);
          }
        }
        if (!v.isEmpty()) {
          gInst._cpuFlags = (String[]) v.toArray(new String[v.size()]);
        }
      } else if (name.equals("cpu-types")) {
        pair = (Cons) pair.rest();
        Vector v = new Vector();
        for (; pair != null; ) {
          String flag = (String) (pair.first());
          pair = (Cons) pair.rest();
          v.addElement(flag);
        }
        gInst._cpuTypes = (String[]) v.toArray(new String[v.size()]);
      } else if (name.equals("params")) {
        Vector v = new Vector();
        for (pair = (Cons) pair.rest(); pair != null; pair = (Cons) pair.rest()) {
          Cons paramPair = (Cons) pair.first();
          if (paramPair.first().equals("param")) {
            GInstrOperand op = parseGenericInstrOperand((Cons) paramPair.rest());
            v.addElement(op);
          } else
            assert_(
              false,
              "illegal directive " + name +
              " in generic-instruction parameter definition" + sexp);
        }
        gInst._operands =
          (GInstrOperand[]) v.toArray(new GInstrOperand[v.size()]);
      } else if (name.equals("predicated"))
        gInst._predicated = true;
      else if (name.equals("declare")) {
        Cons name_value_pairs = (Cons) pair.second();
        HashMap declaredVars = new HashMap();
        for (;name_value_pairs != null;
          name_value_pairs = (Cons) name_value_pairs.rest() )
        {
          Cons name_value_pair = (Cons) name_value_pairs.first();
          String varName  = (String) name_value_pair.first();
          String varValue = (String) name_value_pair.second();
          declaredVars.put(varName, varValue);
        }
        gInst._declaredVars = declaredVars;
      } else if (name.equals("include")) {
        String incName = (String)pair.second();
        // Reads every form from the include file through the shared reader _in, which is saved
        // first and restored afterwards. Forms are collected in reverse and then reversed back, so
        // they keep their file order. They are appended after the remaining clauses of this
        // definition, not at the include's position. A missing file throws through assert_.
        Reader currIn = _in;
        FileInputStream fis = null;
        try {
          fis = new FileInputStream(incName);
        }
        catch ( FileNotFoundException e ) {}
        assert_(fis != null, "Include file not found: " + incName);
        _in = new InputStreamReader(fis);
        // iterate through the file and append the contents
        // to the Cons handled by this loop, as though
        // they were specified inline in this context:
        Object list; Cons more = null;
        while(!((list = read()) == EOF))
        {
          more = new Cons(list, more);
        }
        try {
          fis.close();
        }
        catch ( IOException e ) {}
        if (more != null)
          sexp = (Cons)sexp.append((Cons) more.reverse());
        _in = currIn;
      } else if (name.equals("default-impl") || name.equals("platform-impl")) {
        // Both default-impl and platform-impl store the raw implementation body. The static
        // parseGInstrImpl(pdesc, gi) translates it later.
        gInst._genericImpl = (Cons) pair.rest();
      } else if (name.equals("non-generated-impl")) {
      	gInst._nonGenerated = true;
      } else if (name.equals("comment")) {
        String cmt = (String) pair.second();
        // quote the newlines/returns so the comment can be emitted
        // inside a string literal:
        if (callback_p) {
          // Only callback comments have their line breaks turned into \n and \r escapes, so they
          // can sit inside a generated string literal.
          cmt = cmt.replaceAll("\n", "\\\\n");
          cmt = cmt.replaceAll("\r", "\\\\r");
        }
        // Substitute for any declared vars:
        if (gInst._declaredVars != null) {
          cmt = varSubst(cmt, gInst._declaredVars);
        }
        gInst._comment = cmt;
      } else if (fastcall_p) { 
        GenericFastcall gFc = (GenericFastcall)gInst;
        if (name.equals("preserve")) {
          pair = (Cons) pair.rest();
          Vector tempVec = new Vector();
          for (; pair != null; pair = (Cons) pair.rest()) {
            tempVec.addElement(pair.first());
          }
          gFc._preserveRegs = (String[]) tempVec.toArray(new String[tempVec.size()]) ;
        } else if (name.equals("no-preserve")) {
          pair = (Cons) pair.rest();
          Vector tempVec = new Vector();
          for (; pair != null; pair = (Cons) pair.rest()) {
            tempVec.addElement(pair.first());
          }
          gFc._noPreserveRegs = (String[]) tempVec.toArray(new String[tempVec.size()]) ;
        } else if (name.equals("fcindex")) {
        	gFc._fnIndex = (String)pair.second();
        } else {
          assert_(
            false,
            "illegal directive " + name +
            " in fastcall definition");
        }
      } else {
        assert_(
          false,
          "illegal directive " + name +
          " in generic-instruction definition " + gInst._name);
      }
    }
    return gInst;
  }

  /**
   * Stores cpu-features as a set and options as an ordered Vector. parseFrameDef,
   * parseRegisterFile, parseInstructionDef, parseCPUFlags and parseGenericInstruction consult
   * these, so define-platform should come first in the input.
   */
  public void parsePlatform(Cons sexp){
    for (; sexp != null; sexp = (Cons) sexp.rest()) {
      Cons pair = (Cons) sexp.first();
      String name = (String) pair.first();
      if (name == "cpu-features") {
        Cons featList = (Cons) pair.rest();
        HashSet featSet = new HashSet();
        for (;featList != null; featList = (Cons) featList.rest()) {
          String feat = (String) featList.first();
          featSet.add(feat);
        }
        _pdesc._cpuFeatures = featSet;
      }
      else if (name == "optimizer") {
        _pdesc._optimizerClassName = (String) (pair.second()); 
      }
      else if (name.equals("options")) {
      	Vector options = new Vector();
      	Cons option_pairs = (Cons) pair.rest();
      	while (option_pairs != null) {
      	  String pred = (String) option_pairs.first();
      	  option_pairs = (Cons) option_pairs.rest();
      	  options.add(pred);
      	}
      	
      	_pdesc._options = options;
      }
      else {
        assert_(
          false,
          "illegal platform option " + name);
      }
    }
  }  

  @Override
  public void parseStatement(Cons sexp) {
    Object first = sexp.first();
    if ((first.equals("define-platform"))) {
      _pdesc._platPrefix = (String)(sexp.second());
      parsePlatform((Cons)sexp.rest().rest());
    } else if (first.equals("define-frame")) {
      FrameDef fdef = parseFrameDef((Cons) sexp.rest());
      _pdesc._frameDef = fdef;
    } else if (first.equals("define-regfile")) {
      RegisterFile rfile = parseRegisterFile((Cons) sexp.rest());
      // The register file is kept both as an array, searched by name in lookupPhysicalRegister,
      // and as the file object, whose synonym map is the fallback lookup.
      _pdesc._registers = rfile.toArray();
      _pdesc._regFile = rfile;
    } else if (first.equals("define-instruction-set")) {
      InstructionSet isa = parseInstructionSet((Cons) sexp.rest());
      _pdesc._instrSet = isa;
    } else if (first.equals("define-generic-instruction")) {
      GenericInstruction ginst = parseGenericInstruction((Cons) sexp.rest(), false, false);
      if (ginst != null) _genericGInstrs.addElement(ginst);
    } else if (first.equals("define-platform-instruction")) {
      GenericInstruction ginst = parseGenericInstruction((Cons) sexp.rest(), false, false);
      if (ginst != null) _platformGInstrs.addElement(ginst);
    } else if (first.equals("define-generic-fastcall")) {
      GenericFastcall ginst = (GenericFastcall) parseGenericInstruction((Cons) sexp.rest(), true, false);
      if (ginst != null) _genericFastcalls.addElement(ginst);
    } else if (first.equals("define-platform-fastcall")) {
      GenericFastcall ginst = (GenericFastcall) parseGenericInstruction((Cons) sexp.rest(), true, false);
      if (ginst != null) _platformFastcalls.addElement(ginst);
    } else if (first.equals("define-generic-fastcall-extension")) {
    	// platform independent fastcall extension is treated the 
    	// same way as platform independent fastcall functions
      GenericFastcall ginst = (GenericFastcall) parseGenericInstruction((Cons) sexp.rest(), true, false);
      if (ginst != null){
      	// Indicating that this is a subroutine extension
      	ginst._isSubroutine = true;
      	_genericFastcalls.addElement(ginst);
      }
      	
    } else if (first.equals("define-platform-fastcall-extension")) {
    	// platform dependent fastcall extension is treated the 
    	// same way as platform dependent fastcall functions
      GenericFastcall ginst = (GenericFastcall) parseGenericInstruction((Cons) sexp.rest(), true, false);
      if (ginst != null){
      	// Indicating that this is a subroutine extension
      	ginst._isSubroutine = true;
      	_platformFastcalls.addElement(ginst);
      }      	
    } else if (first.equals("define-platform-callback")) {
      GenericInstruction ginst = parseGenericInstruction((Cons) sexp.rest(), false, true);
      if (ginst != null) _platformCallbacks.addElement(ginst);
    } else if (first.equals("define-instruction-subst")) {
      InstructionSubst subst = parseInstructionSubst((Cons) sexp.rest());
      if (subst != null) _platformISubsts.put(subst.name(), subst);
    } else if (first.equals("callback-comment")) {
        // The line breaks are escaped so the text can be emitted inside a generated Java string
        // literal.
        _pdesc._callbackComment = ((String)(sexp.second()))
            .replaceAll("\n", "\\\\n")
            .replaceAll("\r", "\\\\r");
    } else if (first.equals("include")) {
      String incName = (String)sexp.second();
      // The included file is parsed by this same parser, so its statements go into the same _pdesc
      // and Vectors as the enclosing file. The reader is saved before the nested parse and
      // restored after it.
      Reader currIn = _in;
      FileInputStream fis = null;
      try {
        fis = new FileInputStream(incName);
      }
      catch ( FileNotFoundException e ) {}
      assert_(fis != null, "Include file not found: " + incName);
      // parse the whole file as though it were part of this one:
      parse(fis);
      _in = currIn;
    } else if (first.equals("ifdef")) {
      String plat = (String) (sexp.second());
      // Nested statements are parsed only when the name equals the platform prefix from
      // define-platform, each through parseStatement in turn.
      if (plat.equals(_pdesc._platPrefix)) {
        Cons statements = (Cons)sexp.rest().rest();
        for (;statements != null; statements = (Cons)statements.rest()) {
          Cons statement = (Cons)statements.first();
          parseStatement(statement);
        }
      }
    }
  }
 
  /**
   * Finds the first fastcall with both the given name and operand count, so fastcalls can share a
   * name if their arity differs. It reads the array filled by finish, so it only works after
   * parsing has finished.
   */
  private static GenericInstruction lookupGFastcall(PlatformDescription pdesc, String iname, int n_opers) {
    // Search g_fastcall table for instruction of specified name.
    GenericInstruction g_fc;
    
    GenericInstruction[] g_fastcalls = pdesc._genericFastcalls;
    for (int i = 0; i < g_fastcalls.length; ++i) {
      g_fc = g_fastcalls[i];
      if (g_fc._name.equals(iname) && (g_fc._operands.length == n_opers)) {
        return g_fc;
      }
    }
    return null;
  }

  /**
   * Same name-and-arity search as lookupGFastcall, over the generic instructions only. Platform
   * instructions are not searched here.
   */
  private static GenericInstruction lookupGInstr(PlatformDescription pdesc, String iname, int n_opers) {
    // Search gInstr table for instruction of specified name.
    GenericInstruction gi;
    
    GenericInstruction[] ginstrs = pdesc._genericGInstrs;
    for (int i = 0; i < ginstrs.length; ++i) {
      gi = ginstrs[i];
      if (gi._name.equals(iname) && (gi._operands.length == n_opers)) {
        return gi;
      }
    }
    return null;
  }

  /**
   * Matches on mnemonic only and returns the first definition in instruction-set order.
   */
  private static InstructionDef lookupIDef(
    InstructionSet isa,
    String iname) {
    InstructionDef idef;
    Enumeration enum_ = isa._instrs.elements();
    while (enum_.hasMoreElements()) {
      idef = (InstructionDef) enum_.nextElement();
      if (idef._mnemonic.equals(iname)) {
        return idef;
      }
    }
    return null;
  }

  /**
   * An unknown type throws through assert_, so the final return null is reached only for a null
   * type.
   */
  public static String makeTempMethodNameTypeMapping(String type) {
    // mapping = {int=>makeTempInt, float=>makeTempFloat,ptr=>makeTempUntyped,
    // long=>makeTempLong, double=>makeTempDouble, boolean=>makeTempBoolean}.
    if (type.equals("int"))
      return "makeTempInt";
    else if (type.equals("float"))
      return "makeTempFloat";
    else if (type.equals("ptr"))
      return "makeTempUntyped";
    else if (type.equals("long"))
      return "makeTempLong";
    else if (type.equals("double"))
      return "makeTempDouble";
    else if (type.equals("boolean"))
      return "makeTempBoolean";
    else
      assert_(false, "illegal type " + type);
    return null;
  }

  /**
   * Resolves a name used in an implementation body. A formal operand or declared temp returns the
   * name itself. Otherwise the name is tried as a physical register and its qualified name is
   * returned, and null means neither matched. With finalTemps given, as inside $OUT_OF_LINE, a
   * formal or an outer temp seeded in the map is marked TRUE and returned as _final_name. A temp
   * declared inside the lambda is not in the map and keeps its plain name.
   */
  public static String lookupGIOperandName(
        PlatformDescription pdesc,
        Vector declaredTemps,
        GInstrOperand[] opers,
        String name,
        StringBuffer prependedSB,
        HashMap finalTemps) {
    boolean isGop = false;
    boolean isTempOp = false;
    boolean isPlatReg = false;
    int num_opers = (opers == null) ? 0 : opers.length;
    for (int i = 0; i < num_opers; i++) {
      if (opers[i]._name.equals(name)) {
        isGop = true;
        break;
      }
    }
    isTempOp = declaredTemps.contains(name);

    if (isGop || isTempOp) {
      // if we want to make this a final temp, and it's a g-op, or its already
      // been marked final, then we should mark it as a final temp, and use
      // the _final_ version.
      if (finalTemps != null && (isGop || finalTemps.get(name) != null)) {
        finalTemps.put(name, Boolean.TRUE);
        return makeFinal(name);
      }
      return name;
    } else {
      // if not, it's a platform register.
      RegisterDef platReg = lookupPhysicalRegister(pdesc, name);
      if (platReg != null) {
        String platRegName = lookupPhysicalRegisterName(pdesc, name);
        return platRegName;
      }
    }
    return null;
  }

  /**
   * Builds a static field reference from the platform prefix and the canonical register name. With
   * prefix X and register r3 the result is XRegFileInfo.XRegister._r3. A synonym therefore
   * resolves to the canonical register name.
   */
  public static String lookupPhysicalRegisterName(PlatformDescription pdesc, String name) {
    StringBuffer sb = new StringBuffer();
    String capPlatformName = pdesc._platPrefix;
    RegisterDef platReg = lookupPhysicalRegister(pdesc, name);
    if (platReg != null) {
      sb.append(capPlatformName);
      sb.append("RegFileInfo.");
      sb.append(capPlatformName); 
      sb.append("Register._");
      sb.append(platReg._regname);
      return sb.toString();
    } else {
      return null;
    }
  }
  
  /**
   * Exact names are searched first, in register definition order; only when none matches is the
   * synonym map consulted.
   */
  public static RegisterDef lookupPhysicalRegister(PlatformDescription pdesc, String name) {
    RegisterDef[] regs = pdesc._registers;
    RegisterDef platReg = null;
    for (int i = 0; i < regs.length; i++) {
      if (regs[i]._regname.equals(name)) {
        platReg = regs[i];
        break;
      }
    }
    if (platReg == null) {
    	if (pdesc._regFile._synonyms != null ) {
          platReg = (RegisterDef) pdesc._regFile._synonyms.get(name);
        }
    }
    return platReg;
  }

  /**
   * "-" is both unary and binary. parseGInstrCompoundImplPairOperand chooses the unary reading
   * when the form has exactly two elements.
   */
  private static boolean isUnaryOp(Object operator) {
    return operator.equals("-") ||
          operator.equals("~") ||
          operator.equals("log");
  }
  private static boolean isBinaryOp(Object operator) {
    return operator.equals("-") ||
          operator.equals("+") ||
          operator.equals("*") ||
          operator.equals("/") ||
          operator.equals("%") ||
          operator.equals("&") ||
          operator.equals("|") ||
          operator.equals("^") ||
          operator.equals(">>") ||
          operator.equals("<<") ||
          operator.equals(">>>") ||
          operator.equals("ones-pos") ||
          operator.equals("ones-len") ||
          operator.equals("zeroes-pos") ||
          operator.equals("zeroes-len");
  }

  /**
   * Produces a Java expression of type long for an arithmetic form. Leaves become
   * (((MIRConstant)x).longBits()), and numeric literals get an L suffix. For example, (+ x 4) with
   * x a formal gives ((((MIRConstant)x).longBits()) + 4L). The numeric-third case is checked
   * before the numeric-second one, so (- 8 2) takes the first branch.
   */
  private static String parseGInstrCompoundImplPairOperand(
      PlatformDescription pdesc, GenericInstruction gi, Vector declaredTemps, HashMap declaredVars,
      Object sexp, StringBuffer presb, HashMap finalTemps) {
    //this is where a constant gets parsed from an instruction definition
    //It may be a compound expression, so we will check for it, otherwise
    //we'll just pass it to the non-compound parser.
    StringBuffer sb = new StringBuffer();
    if (Cons.isCons(sexp)) {
      Cons op = (Cons) sexp;
      Object operator = op.first();
      if (isUnaryOp(operator) && op.length() == 2) {
        Object operand = op.second();
        String operString = parseGInstrCompoundImplPairOperand(pdesc, gi, declaredTemps, declaredVars, operand, presb, finalTemps);
        if (operator.equals("log")) {
          sb.append("(Utilities.fullBase2Log(");
          sb.append(operString);
          sb.append("))");
        }
        else {
          sb.append("( ");
          sb.append(operator);
          sb.append(" ");
          sb.append(operString);
          sb.append(")");
        }
      } else if (isBinaryOp(operator) && isNum(op.third())) {
        Object operand = op.second();
        // These four operators take a constant operand and a plain int argument and call the
        // matching MIRConstant method. For example, (ones-pos c 3) becomes
        // (((MIRConstant)c).onesPos(3)).
        if (operator.equals("ones-pos") ||
            operator.equals("ones-len") ||
            operator.equals("zeroes-pos") ||
            operator.equals("zeroes-len")) {
          String operString = parseGInstrImplPairOperand(pdesc, gi, declaredTemps, declaredVars, operand, presb, finalTemps);
          sb.append("(((MIRConstant)");
          sb.append(operString);
          sb.append(").");
          if (operator.equals("ones-pos")) {
            sb.append("onesPos(");
          } else if (operator.equals("ones-len")) {
            sb.append("onesLen(");
          } else if (operator.equals("zeroes-pos")) {
            sb.append("zeroesPos(");
          } else {
            sb.append("zeroesLen(");
          }
          sb.append((int)num(op.third()));
          sb.append("))");
        } else {
          String operString = parseGInstrCompoundImplPairOperand(pdesc, gi, declaredTemps, declaredVars, operand, presb, finalTemps);
          sb.append("(");
          sb.append(operString);
          sb.append(" ");    
          sb.append(operator);    
          sb.append(" ");
          sb.append((long) num(op.third())); 
          sb.append("L)");
        }
      } else if (isBinaryOp(operator) && isNum(op.second())) {
        Object operand = op.third();
        String operString = parseGInstrCompoundImplPairOperand(pdesc, gi, declaredTemps, declaredVars, operand, presb, finalTemps);
        sb.append("(");
        sb.append((long) num(op.second())); 
        sb.append("L ");    
        sb.append(operator);    
        sb.append(" ");
        sb.append(operString);
        sb.append(")");
      } else if (isBinaryOp(operator)) {
        Object operand1 = op.second();
        String operString1 = parseGInstrCompoundImplPairOperand(pdesc, gi, declaredTemps, declaredVars, operand1, presb, finalTemps);
        Object operand2 = op.third();
        String operString2 = parseGInstrCompoundImplPairOperand(pdesc, gi, declaredTemps, declaredVars, operand2, presb, finalTemps);
        sb.append("(");
        sb.append(operString1);
        sb.append(" ");
        sb.append(operator);    
        sb.append(" ");
        sb.append(operString2);
        sb.append(")");
      } else {
        // A list whose head is not an arithmetic operator is taken as an ordinary operand form and
        // converted to its long bits.
        String operString = parseGInstrImplPairOperand(pdesc, gi, declaredTemps, declaredVars, sexp, presb, finalTemps);
        sb.append("(((MIRConstant)");
        sb.append(operString);
        sb.append(").longBits())");
      }
    } else {
      String operString = parseGInstrImplPairOperand(pdesc, gi, declaredTemps, declaredVars, sexp, presb, finalTemps);
      sb.append("(((MIRConstant)");
      sb.append(operString);
      sb.append(").longBits())");
    }
    return sb.toString();
  }

  /**
   * Translates one operand form into a Java expression. Strings go through variable substitution
   * and then name lookup, numbers become MIRConstant.makeInt, and a list dispatches on its head.
   * Arithmetic lists are handed to the compound parser, and its long result is wrapped with
   * MIRConstant.makeLong. An unknown head or operand throws.
   */
  private static String parseGInstrImplPairOperand(
      PlatformDescription pdesc, GenericInstruction gi, Vector declaredTemps, HashMap declaredVars,
      Object sexp, StringBuffer presb, HashMap finalTemps) {
    StringBuffer sb = new StringBuffer();
    if (Cons.isCons(sexp)) {
      Cons op = (Cons) sexp;
      Object operator = op.first();
      if (operator.equals("high-bits")) {
        int nbits = (int) num(op.second());
        Object operand = op.third();
        sb.append("MIRConstant.makeHighBits((MIRConstant)");
        sb.append(
            parseGInstrImplPairOperand(
              pdesc, gi,
              declaredTemps,
              declaredVars,
              operand, presb, finalTemps));
        sb.append(", ");
        sb.append(nbits);
        sb.append(")");
      } else if (operator.equals("low-bits")) {
        int nbits = (int) num(op.second());
        Object operand = op.third();
        sb.append("MIRConstant.makeLowBits((MIRConstant)");
        sb.append(
            parseGInstrImplPairOperand(pdesc, gi, declaredTemps, declaredVars, operand, presb, finalTemps));
        sb.append(", ");
        sb.append(nbits);
        sb.append(")");
      } else if (operator.equals("mid-bits")) {
        // (mid-bits r l x) keeps bits from r up to l. It takes the high bits of x, dropping the
        // low r bits, then keeps the low l minus r bits of that. For example, (mid-bits 4 12 c)
        // becomes makeLowBits(makeHighBits(c, size - 4), 8). l must be greater than r.
        int rbits = (int) num(op.second());
        int lbits = (int) num(op.third());
        Object operand = op.fourth();
        String opConst =  "(MIRConstant)" + parseGInstrImplPairOperand(pdesc, gi, declaredTemps, declaredVars, operand, presb, finalTemps);
        assert_(lbits > rbits,
            "illegal mid-bits expression; expecting " + lbits + " > " + rbits);
        sb.append("MIRConstant.makeLowBits(");
        sb.append("MIRConstant.makeHighBits(");
        sb.append(opConst);
        sb.append(", ");
        sb.append("(" + opConst + ").constTypeSizeInBits() - " + rbits + ")");
        sb.append(", ");
        sb.append(lbits - rbits);
        sb.append(")");
      } else if (operator.equals("spill-loc")) {
        sb.append("ensureSpillHome((MachineRegister)");
        sb.append(parseGInstrImplPairOperand(pdesc, gi, declaredTemps, declaredVars, op.second(), presb, finalTemps));
        sb.append(")");
      } else if (operator.equals("branch-target")) {
        sb.append("makeBranchTarget(");
        sb.append(varSubst((String)op.second(), declaredVars));
        // An optional second target is passed as another argument. Both target names are
        // variable-substituted but not looked up, so they reach the output as written.
        if (op.rest().rest() != null) {
          sb.append(", ");
          sb.append(varSubst((String)op.third(), declaredVars));
        }
        sb.append(")");
      } else if (operator.equals("extern-target")) {
        sb.append("BranchTargetProxy.makeAbsoluteTarget(\"");
        sb.append(varSubst((String)op.second(), declaredVars));
        sb.append("\")");
      } else if (operator.equals("high-word")) {
        Object operand = op.second();
        sb.append(parseGInstrImplPairOperand(pdesc, gi, declaredTemps, declaredVars, operand, presb, finalTemps));
        sb.append(".highWord()");
      } else if (operator.equals("low-word")) {
        Object operand = op.second();
        sb.append(parseGInstrImplPairOperand(pdesc, gi, declaredTemps, declaredVars, operand, presb, finalTemps));
        sb.append(".lowWord()");
      } else if (operator.equals("array-of")) {
        sb.append("new LIRRhs[]{");
        Cons elmsList = (Cons)op.rest();
        while (elmsList != null) {
          Object operand = elmsList.first();
          sb.append(parseGInstrImplPairOperand(pdesc, gi, declaredTemps, declaredVars, operand, presb, finalTemps));
          elmsList = (Cons)elmsList.rest();
          if (elmsList != null)
            sb.append(", ");
        }
        sb.append("}");
      } else if (operator.equals("int-symbolic-value") ||
          operator.equals("symbolic-value")) {
        Object operand = op.second();
       	// symbolic-value inserts the substituted text verbatim, with no MIRConstant wrapper.
       	// immediate-symbolic-value and long-symbolic-value below wrap the raw text without
       	// substitution.
       	operand = varSubst((String)operand, declaredVars);
        sb.append((String)operand);
      } else if (operator.equals("immediate-symbolic-value")) {
        Object operand = op.second();
      	sb.append("MIRConstant.makeInt(");
      	sb.append((String)operand);
      	sb.append(")");
      } else if (operator.equals("immediate-value")) {
        Object operand = op.second();
        sb.append("MIRConstant.makeInt(");
        sb.append((int) num(operand));
        sb.append(")");
      } else if (operator.equals("long-value")) {
        Object operand = op.second();
        sb.append("MIRConstant.makeLong(");
        sb.append((long)num(operand));
        sb.append("L)");
      } else if (operator.equals("long-symbolic-value")) {
        Object operand = op.second();
        sb.append("MIRConstant.makeLong(");
        sb.append((String)operand);
        sb.append(")");
      } else if (operator.equals("double-value")) {
        Object operand = op.second();
        sb.append("MIRConstant.makeDouble(");
        sb.append(num(operand));
        sb.append(")");
      } else if (operator.equals("float-value")) {
        Object operand = op.second();
        sb.append("MIRConstant.makeFloat(");
        sb.append(num(operand));
        sb.append(")");
      } else if (operator.equals("base-register")) {
        Object operand = op.second();
        sb.append("((MemoryLocation)");
        sb.append(
            parseGInstrImplPairOperand(
              pdesc, gi, declaredTemps, declaredVars,
              operand, presb, finalTemps));
        sb.append(").register()");
      } else if (operator.equals("index-register")) {
        Object operand = op.second();
        sb.append("((MemoryLocation)");
        sb.append(
            parseGInstrImplPairOperand(
              pdesc, gi, declaredTemps, declaredVars,
              operand, presb, finalTemps));
        sb.append(").indexRegister()");
      } else if (operator.equals("memory-offset")) {
        Object operand = op.second();
        sb.append("((MemoryLocation)");
        sb.append(
            parseGInstrImplPairOperand(
              pdesc, gi, declaredTemps, declaredVars,
              operand, presb, finalTemps));
        sb.append(").offset()");
      } else if (operator.equals("memory-log2-scale-factor")) {
        Object operand = op.second();
        sb.append("MIRConstant.makeInt(((int)((MemoryLocation)");
        sb.append(
            parseGInstrImplPairOperand(
              pdesc, gi, declaredTemps, declaredVars,
              operand, presb, finalTemps));
        sb.append(").log2ScaleFactor()))");
      } else if (operator.equals("reg")) {
        Object operand = op.second();
        sb.append("MIRConstant.makeInt(((int)((MachineRegister)");
        sb.append(
            parseGInstrImplPairOperand(
              pdesc, gi, declaredTemps, declaredVars,
              operand, presb, finalTemps));
        sb.append(").regCode()))");
      } else if (operator.equals("int-const")) {
        Object operand = op.second();
        sb.append("MIRConstant.makeInt(");
        sb.append(
            parseGInstrImplPairOperand(
              pdesc, gi, declaredTemps, declaredVars,
              operand, presb, finalTemps));
        sb.append(".intBits())");
      } else if (isUnaryOp(operator) || isBinaryOp(operator)) {
        //handle compound expression, force result to be a long.  Casting is thereby left
        //to the constant creation operator, e.g. immediate-value, to perform.
        sb.append("MIRConstant.makeLong");
        sb.append(parseGInstrCompoundImplPairOperand(
                    pdesc, gi, declaredTemps, declaredVars,
                    sexp, presb, finalTemps));
      } else {
        assert_(
          false,
          "unknown directive " + operator +
          " in g-instr operand" + sexp);
      }
    } else if (sexp instanceof String) {
      String operandFormat =
        lookupGIOperandName(
          pdesc,
          declaredTemps,
          gi._operands,
          varSubst((String)sexp, declaredVars),
          presb,
          finalTemps);
      sb.append(operandFormat);
    } else if (isNum(sexp)) {
      sb.append("MIRConstant.makeInt(");
      sb.append(String.valueOf((int) num(sexp)));
      sb.append(")");
    } else {
      assert_(
        false,
        "unknown operand " + sexp + " in g_instr " +
        gi._name);
    }
    return sb.toString();
  }

  /**
   * Each pass replaces every ${key} with its value; Matcher.quoteReplacement keeps $ and backslash
   * in values literal. Passes repeat until one changes nothing. For example, with a = x${b} and b
   * = y, "${a}" becomes xy after at most two changing passes, whatever the map's iteration order.
   * The returned item equals the last replItem.
   */
  private static String varSubst(String item, HashMap declaredVars) {
    // Replace ${name} references repeatedly until nothing changes,
    // so variable values may themselves refer to other variables.
    String replItem = item;
    do {
      item = replItem;
      for (Iterator i = declaredVars.entrySet().iterator(); i.hasNext(); ) {
        Map.Entry e = (Map.Entry) i.next();
        String pattern = "\\$\\{" + e.getKey() + "\\}";
        String replacement = (String)e.getValue();
        replItem = replItem.replaceAll(pattern, Matcher.quoteReplacement(replacement));
      }
    } while (!replItem.equals(item));
    return item;
  }

  /**
   * The prefixed name matches the final local declared in the $OUT_OF_LINE block, which copies the
   * original temp.
   */
  private static String makeFinal(String tempName) {
    return "_final_" + tempName;
  }

  /**
   * Translates one implementation form into Java source. An optional leading list names a
   * predicate register. Next, a platform instruction-subst expands into several forms. A
   * $-directive produces declarations, conditions or control flow, and any other name emits a call
   * to a platform instruction, generic instruction or fastcall. declaredTemps is the scope of
   * names, which $-directives extend.
   */
  private static String parseGInstrImplPair(
    PlatformDescription pdesc,
    GenericInstruction gi,
    Vector declaredTemps,
    HashMap declaredVars,
    Cons sexp, 
    StringBuffer presb, HashMap finalTemps) {
    // With no platform name this is the generic pass. Instruction substitutions and platform
    // instruction lookups are then skipped, so calls resolve only to generic instructions or
    // fastcalls.
    boolean runningGeneric = (pdesc.platformName() == null);

    String capPlatformName = pdesc._platPrefix;
    String[] prevaluedOperands;

    StringBuffer sb = new StringBuffer();

    // skip a prospective predicate parameter
    String predicateReg = null;
    String name;
    if (Cons.isCons(sexp.first())) {
      // A leading list such as ((p) add d s) holds the predicate register name. The form is
      // shifted so the instruction name comes first.
      predicateReg = (String) ((Cons) sexp.first()).first();
      if (sexp.rest() == null) {
        System.out.println(
          "bad inst name: " + sexp +
          " in " + gi._name);
      }
      sexp = (Cons) sexp.rest();
    }
    if (sexp == null) {
      System.out.println(
        "bad inst name: null in " +
        gi._name);
    }
    if (!(sexp.first() instanceof String)) {
      System.out.println(
        "bad inst name: " + sexp.first() + " in " +
        gi._name);
    }

    name = (String) sexp.first(); 

    // first, check InstructionSubst
    InstructionSet isa = pdesc._instrSet;
    InstructionSubst iSubst =
      (runningGeneric)
        ? null
        : (InstructionSubst) isa._platformISubsts.get(name);
    if (iSubst != null) {
      for (Cons newPairs = iSubst.apply((Cons) sexp.rest());
        newPairs != null;
        newPairs = (Cons) newPairs.rest()) {
        sb.append(
          parseGInstrImplPair(
            pdesc,
            gi, declaredTemps,
            declaredVars,
            (Cons) newPairs.first(), presb, finalTemps));
        sb.append("\n");
      }
    } else if (name.indexOf('$') == 0) {
      // $-directive
      if (name.equals("$TEMP")) {
        // ($TEMP type name) declares a local MachineRegister made by the type's makeTemp method.
        // For example, ($TEMP int t) gives MachineRegister t = MachineRegister.makeTempInt();. The
        // name joins declaredTemps, so later forms in this scope resolve it as a temp.
        String temp_type = (String) sexp.second();
        String temp_name = (String) sexp.third();
        declaredTemps.addElement(temp_name);
        sb.append("MachineRegister ");
        sb.append(temp_name);
        sb.append(" = MachineRegister.");
        sb.append(makeTempMethodNameTypeMapping(temp_type));
        sb.append("();");
      } else if (name.equals("$PREDICATES")) {
        String pred_type = (String)sexp.second();
        String p0_name = (String)sexp.third();
        String p1_name = (String)sexp.fourth();
        sb.append("        assignPredicateRegisters(VMType.prim_"
                   +pred_type + ", " + p0_name + ", " + p1_name +");");
      } else if (name.equals("$DECLARE_LABEL")) {
        String label_name = (String) sexp.second();
       	label_name = varSubst((String)label_name, declaredVars);
        sb.append("MIRLabel ");
        sb.append(label_name);
        sb.append(" = new MIRLabel(\"platgen_label_");
        sb.append(label_name);
        sb.append("\");");
        declaredTemps.addElement(label_name);
      } else if (name.equals("$DECLARE")) {
        // Adds variables to declaredVars, which is the per-body copy made in parseGInstrImpl. They
        // apply to later forms in the same body and to bodies nested inside it, not to the
        // enclosing body.
        Cons name_value_pairs = (Cons) sexp.second();
        for (;name_value_pairs != null;
          name_value_pairs = (Cons) name_value_pairs.rest() )
        {
          Cons name_value_pair = (Cons) name_value_pairs.first();
          String varName  = (String) name_value_pair.first();
          String varValue = (String) name_value_pair.second();
          declaredVars.put(varName, varValue);
        }
      } else if (name.equals("$LABEL")) {
        String label_name = (String) sexp.second();
       	label_name = varSubst((String)label_name, declaredVars);
        sb.append("add_comment(");
        sb.append(label_name);
        sb.append(");");
      } else if (name.equals("$STICKY_LABEL")) {
        String label_name = (String) sexp.second();
       	label_name = varSubst((String)label_name, declaredVars);
        
        // With two elements a sticky label is only declared. With three, the third element is a
        // form emitted inside a block, whose resulting instruction and the label are linked to
        // each other.
        if (sexp.length() == 2) 
        { 
          sb.append("LIRStickyLabel ");
          sb.append(label_name);
          sb.append(" = new LIRStickyLabel(\"platgen_label_");
          sb.append(label_name);
          sb.append("\");");
          declaredTemps.addElement(label_name);
        }
        else 
        { 
          sb.append("{\n");
          sb.append("          LIRInstr labeledInst = \n        "); 
          sb.append(parseGInstrImplPair(pdesc, gi, declaredTemps, declaredVars, (Cons)sexp.third(), presb, finalTemps));
          sb.append("\n          labeledInst.setStickyLabel((LIRStickyLabel)");
          sb.append(label_name);
          sb.append(");");
          sb.append("\n          ((LIRStickyLabel)");
          sb.append(label_name);
          sb.append(").setStickyInstr(labeledInst);\n");
          sb.append("        }\n");
        }
      
      } else if (name.equals("$COMMENT")) {
        String comment = (String) sexp.second();
       	comment = varSubst((String)comment, declaredVars);
        sb.append("add_comment(\"");
        // quote the newlines/returns inside the generated string literal:
        sb.append(comment.replaceAll("\n", "\\\\n")
                         .replaceAll("\r", "\\\\r")); 
        sb.append("\");");
      } else if (name.equals("$ILLEGAL")) {
        String msg = (String) sexp.second();
        // The message goes into the generated string literal unchanged, so it must not contain
        // quotes or line breaks.
        sb.append("Debug.assert_(false, \"");
        sb.append(msg);
        sb.append("\");");
      } else if (name.equals("$COND")) {
        // Each clause (predicate action-list) becomes if(predicate){...}; clauses after the first
        // are joined with else, and $ELSE produces a bare block. For example, ($COND ((P) a)
        // ($ELSE b)) becomes if(P'){a'} else {b'}. Action lists go through parseGInstrImpl, so
        // each gets its own scope.
        Cons condPairs = (Cons)sexp.rest();
         
        while (condPairs != null) { 
          Cons condPair = (Cons)condPairs.first();
          Cons actionClause = (Cons)condPair.second();
          Object predicate = condPair.first();
          
          if (isPair(predicate)) {
            //just parse as an $IF clause
            sb.append("if(");
            sb.append(parseGInstrImplPair(pdesc, gi,
                                      declaredTemps, declaredVars,
                                      (Cons)predicate, presb, finalTemps));
            sb.append(")");
          }
          else if (predicate.equals("$ELSE")){
            //else clause has no extra info, so mostly a noop
          }
          else {
            assert_(false, "illegal directive " + predicate +
                " in cond predicate clause");         
          }
          //either way we have to use parseGInstrImpl on the
          //actionClause to handle [pairs] and  [lists] correctly;
          //as a side effect this handles scoping/blocks
          sb.append("{");
          sb.append(LINE_SEPARATOR);
          sb.append(
            parseGInstrImpl(
              pdesc, gi,
              actionClause,
              declaredTemps,
              declaredVars, finalTemps));
          sb.append("}");   
          sb.append(LINE_SEPARATOR);
          
          //get ready for the next clause
          condPairs = (Cons)condPairs.rest();
          if (condPairs != null) {
            sb.append("else ");
          }
        }
      } else if (name.equals("$IF")) {
        //if we have (name conditionClause trueClause [falseClause])
        //then conditionClause and trueClause are required, while
        //falseClause is optional and can be null
        Cons conditionClause = (Cons)sexp.second();
        Cons trueClause = (Cons)sexp.third();
        // The false clause is optional, and the else block is emitted only when it exists. Both
        // branch bodies are parsed with parseGInstrImpl, so temps declared in one branch do not
        // leak into the other.
        Cons falseClause = (sexp.hasFourth())?(Cons)sexp.fourth() : null;
        sb.append("if(");
        sb.append(
          parseGInstrImplPair(
            pdesc, gi,
            declaredTemps,
            declaredVars,
            conditionClause, presb, finalTemps));
        sb.append(") {");
        sb.append(
          parseGInstrImpl(
            pdesc, gi,
            trueClause,
            declaredTemps,
            declaredVars, finalTemps));
        sb.append("}");
        if(falseClause != null) {
          sb.append(" else {");
          sb.append(
            parseGInstrImpl(
              pdesc, gi,
              falseClause,
              declaredTemps,
              declaredVars, finalTemps));
          sb.append("}");
        }
      } else if (name.equals("$NULL?")) {
        // The predicate directives from $NULL? through $64BIT? produce bare boolean expressions
        // without a semicolon. They are meant as conditions for $IF, $COND or $NOT, not as
        // statements.
        Object op0 = sexp.second();
        sb.append(
          lookupGIOperandName(
            pdesc,
            declaredTemps,
            gi._operands,
            (String) op0, presb, finalTemps));
        sb.append(" == null");
      } else if (name.equals("$IS?")) {
        Object op0 = sexp.second();
        sb.append(
          lookupGIOperandName(
            pdesc,
            declaredTemps,
            gi._operands,
            (String) op0, presb, finalTemps));
      } else if (name.equals("$NOT")) {
        sb.append("!(");
        Cons op0 = (Cons) sexp.second();
        sb.append(
          parseGInstrImplPair(
            pdesc,
            gi,
            declaredTemps,
            declaredVars,
            op0, presb, finalTemps));
        sb.append(")");
      } else if (name.equals("$BIG_ENDIAN?")) {
        sb.append("MemoryLocation.bigEndian()");
      } else if (name.equals("$LITTLE_ENDIAN?")) {
        sb.append("!MemoryLocation.bigEndian()");
      } else if (name.equals("$FLOAT?")) {
        Object op0 = sexp.second();
        String opname = 
          lookupGIOperandName(pdesc, declaredTemps, gi._operands, (String) op0,
            presb, finalTemps);
        // The type tests cast the operand to MachineRegister and require a temp of the given
        // primitive type. A physical register therefore tests false.
        sb.append("((MachineRegister)");
        sb.append(opname);
        sb.append(").isTemp() && ((MachineRegister)");
        sb.append(opname);
        sb.append(").getType() == VMType.prim_float");
      } else if (name.equals("$DOUBLE?")) {
        Object op0 = sexp.second();
        String opname = 
          lookupGIOperandName(pdesc, declaredTemps, gi._operands, (String) op0,
            presb, finalTemps);
        sb.append("((MachineRegister)");
        sb.append(opname);
        sb.append(").isTemp() && ((MachineRegister)");
        sb.append(opname);
        sb.append(").getType() == VMType.prim_double");
      } else if (name.equals("$INT?")) {
        Object op0 = sexp.second();
        String opname = 
          lookupGIOperandName(pdesc, declaredTemps, gi._operands, (String) op0,
            presb, finalTemps);
        sb.append("((MachineRegister)");
        sb.append(opname);
        sb.append(").isTemp() && ((MachineRegister)");
        sb.append(opname);
        sb.append(").getType() == VMType.prim_int");
      } else if (name.equals("$LONG?")) {
        Object op0 = sexp.second();
        String opname = 
          lookupGIOperandName(pdesc, declaredTemps, gi._operands, (String) op0,
            presb, finalTemps);
        sb.append("((MachineRegister)");
        sb.append(opname);
        sb.append(").isTemp() && ((MachineRegister)");
        sb.append(opname);
        sb.append(").getType() == VMType.prim_long");
      } else if (name.equals("$BOOLEAN?")) {
        Object op0 = sexp.second();
        String opname = 
          lookupGIOperandName(pdesc, declaredTemps, gi._operands, (String) op0,
            presb, finalTemps);
        sb.append("((MachineRegister)");
        sb.append(opname);
        sb.append(").isTemp() && ((MachineRegister)");
        sb.append(opname);
        sb.append(").getType() == VMType.prim_boolean");
      } else if (name.equals("$EQ?")) {
        // $EQ? and $NEQ? compare two operand expressions with == and !=. The right side is
        // parenthesised so that compound expressions keep their grouping.
        Object op0 = sexp.second();
        Object op1 = sexp.third();
        sb.append(
          parseGInstrImplPairOperand(
            pdesc,
            gi,
            declaredTemps,
            declaredVars,
            op0, presb, finalTemps));
        sb.append("==");
        sb.append("(");
        sb.append(
        parseGInstrImplPairOperand(
          pdesc,
          gi,
          declaredTemps,
          declaredVars,
          op1, presb, finalTemps));
        sb.append(")");
      } else if (name.equals("$NEQ?")) {
        Object op0 = sexp.second();
        Object op1 = sexp.third();
        sb.append(
          parseGInstrImplPairOperand(
            pdesc,
            gi,
            declaredTemps,
            declaredVars,
            op0, presb, finalTemps));
        sb.append("!=");
        sb.append("(");
        sb.append(
        parseGInstrImplPairOperand(
          pdesc,
          gi,
          declaredTemps,
          declaredVars,
          op1, presb, finalTemps));
        sb.append(")");
      } else if (name.equals("$MEMORY?")) {
        Object op0 = sexp.second();
        sb.append(
          parseGInstrImplPairOperand(
            pdesc,
            gi,
            declaredTemps,
            declaredVars,
            op0, presb, finalTemps));
        sb.append(".isMemory()");
      } else if (name.equals("$REG?")) {
        Object op0 = sexp.second();
        sb.append(
          parseGInstrImplPairOperand(
            pdesc,
            gi,
            declaredTemps,
            declaredVars,
            op0, presb, finalTemps));
        sb.append(".isRegister()");
      } else if (name.equals("$IMMEDIATE?")) {
        Object op0 = sexp.second();
        sb.append(
          parseGInstrImplPairOperand(
            pdesc,
            gi,
            declaredTemps,
            declaredVars,
            op0, presb, finalTemps));
        sb.append(".isConstant()");
	} else if (name.equals("$USE")) {
	  // this is a list of uses, unlike other directives,
	  // and is of the form ($USE mr1 mr2 ...)
	  // (magic_use mr1 mr2 ...)
	  // the mirs need to actually be globally declared (e.g. $TEMP)
	  // if we need them in the local scope.
        Cons usesList = (Cons) sexp.rest();
        sb.append("emit_magic_use(new MachineRegister[] {");
        while (usesList != null) {
          // for now assume they're all MachineRegisters
          Object use = usesList.first();
          String use_str = parseGInstrImplPairOperand(
            pdesc, gi, declaredTemps, declaredVars, use, presb, finalTemps);
          sb.append("(MachineRegister)");
          sb.append(use_str);
          usesList = (Cons) usesList.rest();
          if (usesList != null)
            sb.append(", ");
        }
        sb.append("});");
      } else if (name.equals("$DEF")) {
	  // this is a list of defs, unlike other directives,
	  // and is of the form ($DEF mr1)
	  // (magic_def mr1)
	  // the mir needs to actually be globally declared (e.g. $TEMP)
	  // if we need it in the local scope.
        Vector defs = new Vector();
        // All listed defs are collected, but only the first reaches emit_magic_def, resolved
        // through name lookup rather than the full operand parser.
        Cons defsList = (Cons)sexp.rest();
        while (defsList != null) {
          defs.addElement(defsList.first());
          defsList = (Cons) defsList.rest();
        }
	// only the first def is used
        String defName =
          lookupGIOperandName(
            pdesc,
            declaredTemps,
            gi._operands,
            (String) defs.elementAt(0), presb, finalTemps);
        sb.append("emit_magic_def(");
        sb.append(defName);
        sb.append(");");
      } else if (name.equals("$FRAME_SETUP")) {
        sb.append("emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));");
      } else if (name.equals("$FRAME_CLEANUP")) {
      	// The optional argument is inserted as Java text; when it is absent the literal false is
      	// used.
      	String arg = sexp.rest() != null ? (String)sexp.rest().first() : "false";
      	sb.append("emit(LIRFrameCleanupProxy.makeFastcall("+arg+"));"); 
      } else if (name.equals("$RUNTIME_FNPTR")) {
        // Declares a MemoryLocation at the context register, which is either getCtxReg() or an
        // optional fourth operand. Its offset is the runtime function table offset plus index
        // times pointer size. For example, index 5 on an 8-byte word gives (... ) + 5 * 8. The
        // pointer size comes from define-frame, which must therefore be parsed first.
        Object ptr = sexp.second();
        Object index = sexp.third();
        String ctx = "getCtxReg()";
        if (sexp.length() > 3) {
          ctx = parseGInstrImplPairOperand(pdesc, gi, declaredTemps, declaredVars, sexp.fourth(), presb, finalTemps);
        }
        declaredTemps.addElement(ptr);
        sb.append("MemoryLocation ");
        sb.append(ptr);
        sb.append(" = new MemoryLocation(");
        sb.append(ctx);
        sb.append(", (");
        sb.append("VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS"+
          " - VMConstants.VMC_EOPTR_EOTAG_OTHERU");
         sb.append(")");
         sb.append(" + ");
         sb.append(index);
         sb.append(" * ");
         sb.append(pdesc._frameDef._pointerSize);
         sb.append(");");
         sb.append(LINE_SEPARATOR);
      } else if (name.equals("$RUNTIME_FCPTR")) {
        Object ptr = sexp.second();
        Object index = sexp.third();
        String ctx = "getCtxReg()";
        if (sexp.length() > 3) {
          ctx = parseGInstrImplPairOperand(pdesc, gi, declaredTemps, declaredVars, sexp.fourth(), presb, finalTemps);
        }
        declaredTemps.addElement(ptr);
        sb.append("MemoryLocation ");
        sb.append(ptr);
        sb.append(" = new MemoryLocation(");
        sb.append(ctx);
        // Same layout as $RUNTIME_FNPTR, except that isFastcallDefined picks the fastcall or the
        // function table at run time of the generated code.
        sb.append(", ((isFastcallDefined(");
        sb.append(index);
        sb.append(") ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS"+
          " : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)"+
          " - VMConstants.VMC_EOPTR_EOTAG_OTHERU");
        sb.append(")");
        sb.append(" + ");
        sb.append(index);
        sb.append(" * ");
        sb.append(pdesc._frameDef._pointerSize);
        sb.append(");");
        sb.append(LINE_SEPARATOR);        
      } else if (name.equals("$MEMORY_LOC")) {
        Object loc_name = sexp.second();
        declaredTemps.addElement(loc_name);
        sb.append("MemoryLocation ");
        sb.append(loc_name);
        sb.append(" = new MemoryLocation((MachineRegister)");
        // The pair can be (base), (base offset), (base index offset), (base index offset scale) or
        // (base index offset scale dirty). More than five elements throws. cdr().fourth() is the
        // fifth element. For example, ($MEMORY_LOC m (b 8)) gives MemoryLocation m = new
        // MemoryLocation((MachineRegister)B, MIRConstant.makeInt(8)); where B is b's translation.
        Cons reg_offset_pair = (Cons) sexp.third();
        // this is the general form we check for:
        Object baseReg, indexReg, offset, scaleFactor;
        String isDirty;
        baseReg = reg_offset_pair.first();
        indexReg = offset = scaleFactor = isDirty = null;
        
        sb.append(
          parseGInstrImplPairOperand(
            pdesc,
            gi,
            declaredTemps,
            declaredVars, baseReg, presb, finalTemps));

        // Now, determine which form of register-offset pair is being used.
        sb.append(", ");
        int ropLen = reg_offset_pair.length();
        if (ropLen > 5) {
          assert_(
            false, 
            "illegal $MEMORY_LOC " + reg_offset_pair);
        }
        else if (ropLen > 2) {
          if (ropLen >= 4){
            scaleFactor = reg_offset_pair.fourth();
            if (ropLen == 5) {
              isDirty = (String) reg_offset_pair.cdr().fourth();
            }
          }
          // handles (reg index offset) and (reg index offset scale-factor)
          offset = reg_offset_pair.third();
  	      indexReg = reg_offset_pair.second();
        } else  {
          if (ropLen == 2) {
            offset = 
              reg_offset_pair.second();
          }          
        }

        // Now, parse the registers properly:
        if (indexReg != null) {
          sb.append("(MachineRegister)");
          sb.append(
            parseGInstrImplPairOperand(
              pdesc,
              gi,
              declaredTemps,
              declaredVars, indexReg, presb, finalTemps));
  	      sb.append(", ");
  	    }

        // Finally, parse the offset
        if (offset == null) {
          sb.append(0);
        } else if (!isNum(offset)) {
          // An offset that names a formal or declared temp is cast to MIRConstant directly. This
          // bypasses lookupGIOperandName, so no _final_ renaming happens even inside $OUT_OF_LINE.
          boolean isGop = false;
          boolean isTempOp = false;
          GInstrOperand[] opers = gi._operands;
          int num_opers = (opers == null) ? 0 : opers.length;
          for (int i = 0; i < num_opers; i++) {
            if (opers[i]._name.equals(offset)) {
              isGop = true;
              break;
            }
          }
          isTempOp = declaredTemps.contains(offset);
          if (isGop || isTempOp) {
            sb.append("(MIRConstant)" + offset);
          } else {
            sb.append(
              parseGInstrImplPairOperand(
                pdesc, gi,
                declaredTemps,
                declaredVars, offset, presb, finalTemps));
          }
        } else {
          sb.append("MIRConstant.makeInt(" + (int) num(offset) +")");
        }

        if (scaleFactor != null) {
          sb.append(", ");
          if (isNum(scaleFactor)) {
            sb.append((int)num(scaleFactor));
          } else {
            sb.append(
              parseGInstrImplPairOperand(
                  pdesc, gi,
                  declaredTemps,
                  declaredVars, scaleFactor, presb, finalTemps));
          }
        }

        if (isDirty != null) {
          sb.append(", ");
          sb.append(isDirty);
        }

        sb.append(");");
      } else if (name.equals("$STACK_LOC")) {
        Object loc_name = sexp.second();
        declaredTemps.addElement(loc_name);
        sb.append("StackFrameLocation ");
        sb.append(loc_name);
	      // A spill-type stack slot in the current frame, aligned as an unspecified reference.
	      // $PLATFORM_STACK_LOC adds a size of n words taken from its third element.
	      sb.append(" = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC,"
	               +" _frame,"
	               +" false,"
	               +" _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type"
	               + "));");
      } else if (name.equals("$PLATFORM_STACK_LOC")) {
        Object loc_name = sexp.second();
        declaredTemps.addElement(loc_name);
        sb.append("StackFrameLocation ");
        sb.append(loc_name);
	      sb.append(" = new StackFrameLocation(MemoryLocation.LOCTYPE_PLATFORM_STACK,"
	               +" _frame,"
	               +" false,"
	               +" _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type" + "),"
	               + (long) num(sexp.third())
	               + "* _frame.wordsize()"
	               +");");
      } else if (name.equals("$BITS?")) {
        sb.append("((MIRConstant)");
        sb.append(
          parseGInstrImplPairOperand(
            pdesc,
            gi,
            declaredTemps,
            declaredVars, sexp.second(), presb, finalTemps));
        sb.append(").containsBits(");
        sb.append((long)num(sexp.third()) + "L");
        sb.append(")");      
      } else if (name.equals("$WITHIN?")) {
        sb.append("((MIRConstant)");
        sb.append(
          parseGInstrImplPairOperand(
            pdesc,
            gi,
            declaredTemps,
            declaredVars, sexp.second(), presb, finalTemps));
        sb.append(").isWithin(");
        sb.append((long)num(sexp.third()) + "L");
        sb.append(", ");
        sb.append((long)num(sexp.fourth()) + "L");
        sb.append(")");      
      } else if (name.equals("$KNOWN?")) {
        // $KNOWN? is $WITHIN? with the same value as both bounds, so it tests that the constant
        // equals that value.
        sb.append("((MIRConstant)");
        sb.append(
          parseGInstrImplPairOperand(
            pdesc,
            gi,
            declaredTemps,
            declaredVars, sexp.second(), presb, finalTemps));
        sb.append(").isWithin(");
        sb.append((long)num(sexp.third()) + "L");
        sb.append(", ");
        sb.append((long)num(sexp.third()) + "L");
        sb.append(")");      
      } else if (name.equals("$32BIT?")) {
        sb.append("(VMType.POINTER_SIZE == 4)");      
      } else if (name.equals("$64BIT?")) {
        sb.append("(VMType.POINTER_SIZE == 8)");      
      } else if (name.equals("$EOCONTEXT")) {
        Object ctx_name = sexp.second();
        declaredTemps.addElement(ctx_name);
        sb.append("MachineRegister ");
        sb.append(ctx_name);
	      sb.append(" = getCtxReg();");

      } else if (name.equals("$OUT_OF_LINE")) {
	
	// $OUT_OF_LINE  (label pred)   <test impl or failure label>   <ool impl>
	
	Cons args = (Cons) sexp.second();

	Cons testLambda = null;
	String loserLabel = null;

	Object testOrLabel = sexp.third();

	// The third element is either a test body, when it is a list, or a failure label name. Exactly
	// one of testLambda and loserLabel is set. With a test body, the final argument of doOutOfLine
	// comes out as the text null.
	if (Cons.isCons(testOrLabel)) {
	    testLambda = (Cons) testOrLabel;
	}
	else 
	    loserLabel = (String) testOrLabel;

	Cons codeLambda = (Cons) sexp.fourth();
	
	String label_name = (String) args.first();
	String pred_name = (String) args.second();

	// unmarked declared temps...
	Vector innerTemps = new Vector(declaredTemps);
	// Both lambda bodies see the outer temps plus the label and predicate parameters.
	// innerFinalTemps starts with every outer temp marked FALSE; lookupGIOperandName marks each
	// one the bodies use as TRUE and returns its _final_ name.
	innerTemps.addElement(pred_name);
	innerTemps.addElement(label_name);
        // marked final temps.
        HashMap innerFinalTemps = new HashMap();
        for (Iterator dtit = declaredTemps.iterator(); dtit.hasNext(); ) {
          innerFinalTemps.put(dtit.next(), Boolean.FALSE);
        }
        
        
	String testString = (testLambda == null) ? 
	    null : 
	    parseGInstrImpl(pdesc, gi, testLambda, innerTemps, declaredVars, innerFinalTemps);

	String codeString = parseGInstrImpl(pdesc, gi, codeLambda, innerTemps, declaredVars, innerFinalTemps);

        sb.append("{\n");
        // emit the final temps used by the ool lambdas before the lambdas:
        for (Iterator ftit = innerFinalTemps.entrySet().iterator(); ftit.hasNext(); ) { 
          Map.Entry e = (Map.Entry) ftit.next();
          if (e.getValue() == Boolean.TRUE) {
            String finalTemp = (String)e.getKey();
            sb.append("final LIRRhs ");
            sb.append(makeFinal(finalTemp));
            sb.append(" = ");
            sb.append(finalTemp);
            sb.append(";\n");
          }
        }

	sb.append("OutOfLineLambda testLambda =");
	
	if (testString != null) {
	sb.append("\n    new OutOfLineLambda() {\n" +
	    "        public void apply(MIRLabel ");
	sb.append(label_name);
	sb.append(", boolean ");
	sb.append(pred_name);
	sb.append(") {\n");
	sb.append(testString);
	sb.append("       }\n" +
	    "   };\n\n");
	}
	else 
	    sb.append(" null;\n");

	sb.append("OutOfLineLambda codeLambda =\n" + 
	"    new OutOfLineLambda() {\n" +
	"        public void apply(MIRLabel ");
	sb.append(label_name);
	sb.append(", boolean ");
	sb.append(pred_name);
	sb.append(") {\n");
	sb.append(codeString);
	sb.append("       }\n" +
	"   };\n\n" +
	"doOutOfLine(testLambda, codeLambda, ");
	sb.append(loserLabel);
	sb.append(");\n");
        sb.append("}\n");
	
      } else {
        assert_(
          false,
          "illegal directive " + name);
      }
    } else {
        // emit-instr-directive
        String instName = name;
        Vector idef_op_types = new Vector();
        // Calling the instruction being defined marks it recursive.
        if (instName.equals(gi._name)) {
          gi._isRecursive = true;
        }
        // Is instruction subordinate to us?
        InstructionDef idef = (runningGeneric) ? null : lookupIDef(isa, instName);
        
        // For a platform instruction, parameter types come from its encoding operands, skipping
        // those fixed by the operands directive. Those fixed values are not passed in the call.
        // The qualifying predicate defaults to the instruction's own, and it is rejected when the
        // instruction takes none.
        if (idef != null) {
          // A real platform instruction has been found. 
          // Search the encoding spec for the type of args:
          InstructionEncoding ienc = idef.getInstructionEncoding(pdesc);
          GInstrOperand[] ops = ienc._operands;
          prevaluedOperands = parseInstructionDefPrevaluedOperands(pdesc, idef, gi._operands);
  
          if (idef._qualifiedPredicate == null) {
            // no qualifying predicate, so ensure no predicate reg was supplied
            assert_(
              predicateReg == null,
              "Instruction " + instName +
              " does not take a qualified predicate");
          } else if (predicateReg == null) {
            // no supplied predicate, pick up canonical one
            predicateReg = idef._qualifiedPredicate;
          }
          for (int i = 0; i < ops.length; i++) {
            if (prevaluedOperands[i] == null) {
              idef_op_types.addElement(
                ops[i].formatOperandTypeAsJavaType(pdesc));
            }
          }
          sb.append(capPlatformName); sb.append("InstructionSet.");
          sb.append("emit_");
          sb.append(instName);
        } else {
          int n_opers = 0;
          // Counting the arguments lets the generic and fastcall lookups choose among same-named
          // definitions by arity. Platform instructions are tried first, then generic
          // instructions, then fastcalls, and a name found nowhere throws.
          for (Cons dummy = (Cons) sexp.rest(); dummy != null; dummy = (Cons) dummy.rest()) {
            n_opers++;
          }
          // Now check other generic-instructions:
          GenericInstruction gi_callee =
            lookupGInstr(pdesc, instName, n_opers);
          if (gi_callee != null) {
            GInstrOperand[] gi_callee_ops = gi_callee._operands;
            for (int i = 0; i < gi_callee_ops.length; ++i) {
              idef_op_types.addElement(gi_callee_ops[i].formatOperandTypeAsJavaType(pdesc));
            }
            sb.append("emit_");
            sb.append(instName);
          } else {
            gi_callee = lookupGFastcall(pdesc, instName, n_opers);
            if (gi_callee != null) {
              GInstrOperand[] gi_callee_ops = gi_callee._operands;
              for (int i = 0; i < gi_callee_ops.length; i++) {
                idef_op_types.addElement(gi_callee_ops[i].formatOperandTypeAsJavaType(pdesc));
              }
              sb.append("fastcall_");
              sb.append(instName);
            } else {
              assert_(
                false,
                "Instruction " + instName +
                " not found in instruction-set");
            }
          }
        }
        // parse args:
        sexp = (Cons) sexp.rest();
        sb.append("(");
        // The predicate register, when present, is always the first argument. It must resolve to a
        // formal, temp or physical register.
        if (predicateReg != null) {
          sb.append("(MachineRegister)");
          String predString =
            lookupGIOperandName(
              pdesc, 
              declaredTemps,  // == List of MIR names in scope
              gi._operands,   // G-Op formals
              predicateReg,   // check MIR predicate
              presb, finalTemps);
          assert_(predString != null,
            "unknown predicate "
            + predicateReg + " in g_instr " +
            gi._name);
          sb.append(predString);
          // more operands?
          if (sexp != null) {
            sb.append(", ");
          }
        }
        int opNum = 0;
        while (sexp != null) {
          // Each argument is cast to the parameter type at the same position. Passing more
          // arguments than there are types throws. For example, (add d s1 s2) on a three-operand
          // platform instruction gives PInstructionSet.emit_add((T1)d, (T2)s1, (T3)s2, this);.
          Object op = sexp.first();
          assert_(
            opNum < idef_op_types.size(),
            "Too many operands to instruction " +
            instName +
            " in definition of instruction " +
            gi._name + ": " + sexp);
          sb.append("(");
          sb.append(idef_op_types.elementAt(opNum));
          sb.append(")");
          sb.append(
            parseGInstrImplPairOperand(
              pdesc, gi,
              declaredTemps,
              declaredVars,
              op,
              presb, finalTemps));
          sexp = (Cons) sexp.rest();
          if (sexp != null) {
            sb.append(", ");
          }
          opNum++;
        }
        // When arguments run short, only the operand at position opNum is filled, from its
        // encoding default-value, which must exist.
        if (opNum < idef_op_types.size()) {
          // having finished all user-given operands, fill with default operands:
          InstructionEncoding ienc = idef.getInstructionEncoding(pdesc);
          GInstrOperand[] ops = ienc._operands;
          GInstrOperand defaultOp = ops[opNum];
          Object defaultValueSexp = defaultOp._defaultOperandValue;
          assert_(
            (defaultValueSexp != null),
            "default-value botch in " + instName +
            " in definition of instruction " + gi._name);
          sb.append(", ");
          sb.append(parseGInstrImplPairOperand(pdesc, gi, declaredTemps, declaredVars, defaultValueSexp, presb, finalTemps));
        }
        if (idef != null) {
          // add extra args for underlying instruction (such as context)
          if (opNum > 0 || predicateReg != null) {
            sb.append(", ");
          }
          // Platform instruction emitters take the converter as a last argument. Inside
          // $OUT_OF_LINE bodies, where finalTemps is non-null, plain this would be the anonymous
          // lambda. The qualified PrefixAbstractMIR2LIRConverter.this names the enclosing
          // converter instead.
          if (finalTemps != null) {
            sb.append(pdesc._platPrefix);
            sb.append("AbstractMIR2LIRConverter.");
          }
          sb.append("this");
        }
        sb.append(");");
    }
    return sb.toString();
  }

  /**
   * Translates a list of forms, one generated statement line per form. It copies declaredTemps and
   * declaredVars so that names declared in this body do not reach the caller. finalTemps is passed
   * through without copying, so marks made deep inside reach the $OUT_OF_LINE block that owns the
   * map. Each element must itself be a list.
   */
  protected static String parseGInstrImpl(
      PlatformDescription pdesc,
      GenericInstruction gi, Cons sexp,
      Vector declaredTemps, HashMap declaredVars, HashMap finalTemps) {
      StringBuffer sb = new StringBuffer();
      StringBuffer presb = new StringBuffer();
      Object obj;
      Vector newEnv = new Vector(declaredTemps);
      HashMap newVars = new HashMap(declaredVars);
      for (; sexp != null; sexp = (Cons) sexp.rest()) {
        assert_(
          Cons.isCons(sexp.first()),
          "Bad instr impl in " + sexp.first() +
          " in instruction " +
          gi._name);
        obj = (Cons) sexp.first();
        sb.append(
          parseGInstrImplPair(
            pdesc,
            gi, newEnv, newVars,
            (Cons) obj, presb, finalTemps));
        sb.append(
          LINE_SEPARATOR);
      }

      // presb contains all the pre-pended stuff; sb has the rest:
      presb.append(sb);

      // The output is presb followed by the statements gathered in sb.
      return presb.toString();
  }
  /**
   * Entry point for a whole generic instruction body. It starts with no temps and no final-temp
   * map, so references are never renamed to _final_ outside $OUT_OF_LINE. The instruction's
   * declared variables are passed in, and the overload copies them before adding to them.
   */
  protected static String parseGInstrImpl(
      PlatformDescription pdesc,
      GenericInstruction gi) {
      Vector  declaredTemps = new Vector();
      HashMap declaredVars = (gi._declaredVars == null) ? new HashMap()
                                                        : gi._declaredVars;

      return parseGInstrImpl(pdesc, gi, gi._genericImpl, declaredTemps, declaredVars, null);
  }

  /**
   * Returns an array aligned with the encoding's operand positions, holding Java text for operands
   * fixed by the instruction's operands directive. Unlisted positions stay null, and those are the
   * arguments a caller must supply. For example, with encoding operands (rd ra imm) and (operands
   * (ra r0) (imm 0)), the result is [null, PRegFileInfo.PRegister._r0, MIRConstant.makeInt(0)].
   */
  protected static String[] parseInstructionDefPrevaluedOperands(
    PlatformDescription pdesc,
    InstructionDef idef,
    GInstrOperand[] opers)
  {
    String capPlatformName = pdesc._platPrefix;
    Cons prevalSexp;
    InstructionEncoding ienc = idef.getInstructionEncoding(pdesc);
    String[] prevaluedOperands = new String[ienc._operands.length];

    for (prevalSexp = idef._prevaluedOperandsSexp;
         prevalSexp != null;
         prevalSexp = (Cons) prevalSexp.rest()) {
      Cons pair = (Cons) prevalSexp.first();
      Object formalOp = pair.first();
      Object val = pair.second();
      String strValue;
      // A non-numeric value is kept as-is when it names a generic formal. Otherwise it is tried as
      // a physical register, and it falls back to the raw text when neither matches.
      if (!isNum(val)) {
        boolean isGop = false;
        int num_opers = (opers == null) ? 0 : opers.length;
        for (int i = 0; i < num_opers; i++) {
          if (opers[i]._name.equals(val)) {
            isGop = true;
            break;
          }
        }
        if (isGop) {
          strValue = (String) val;
        } else {
          strValue = lookupPhysicalRegisterName(pdesc, (String) val);
        }
        if (strValue == null) {
          strValue = (String) val;
        }
      } else {
        strValue = "MIRConstant.makeInt(" + (int) num(val) + ")";
      }
      // Every encoding operand with the matching name receives the value, and a later pair for the
      // same formal overwrites an earlier one.
      for (int i = 0; i < ienc._operands.length; i++) {
        if (formalOp.equals(ienc._operands[i]._name)) {
          prevaluedOperands[i] = strValue;
        }
      }
    }
    return prevaluedOperands;
  }

  
}
