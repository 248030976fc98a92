/*
 * Turns the compiler's mid-level (MIR) and low-level (LIR) instructions into 64-bit PowerPC code
 * and assembler text, with AIX and Linux variants that differ mainly in symbol decoration, section
 * directives and function descriptors. A nested converter lowers MIR to LIR. It places arguments
 * in r3 to r10 and f1 to f13 and emits calls, returns and exception paths. It also leaves frame
 * setup, cleanup, spill and address proxies, which fixProxies expands into real instructions once
 * the callee-save range and frame size are known. The generator then lays out each page, widening
 * short branches when a page exceeds 32767 bytes, and prints instructions, labels, jump tables and
 * comments as assembler, collecting per-function TOC entries that the function trailer writes out.
 * A MIR optimizer answers whether branch diamonds become conditional moves and how their
 * comparison results are held.
 */
package oracle.aurora.zephyr.backend.powerpc;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.BasicBlockLambda;
import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.analysis.CFGDiamond;
import oracle.aurora.zephyr.analysis.OptimizationProfile;
import oracle.aurora.zephyr.backend.GenericCodeGenerator;
import oracle.aurora.zephyr.backend.GenericFrame;
import oracle.aurora.zephyr.backend.GenericRegFileInfo;
import oracle.aurora.zephyr.backend.OSDTransformation;
import oracle.aurora.zephyr.backend.PlatformFactory;
import oracle.aurora.zephyr.backend.powerpc.PowerPCRegFileInfo.PowerPCRegister;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.LIRFrameCleanupProxy;
import oracle.aurora.zephyr.lir.LIRFrameSetupProxy;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRInstrList;
import oracle.aurora.zephyr.lir.LIRJumpTable;
import oracle.aurora.zephyr.lir.LIRPlaceHolderInstr;
import oracle.aurora.zephyr.lir.LIRProxyInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRSpillLoadProxy;
import oracle.aurora.zephyr.lir.LIRSpillStoreProxy;
import oracle.aurora.zephyr.lir.LIRStackLocationAddressProxy;
import oracle.aurora.zephyr.lir.LIRStickyLabel;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MagicAlignmentInstr;
import oracle.aurora.zephyr.lir.MagicCalleeSaveTempRestoreInstr;
import oracle.aurora.zephyr.lir.MagicCallerSaveTempRestoreInstr;
import oracle.aurora.zephyr.lir.MagicCallerSaveTempSaveInstr;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.lir.StackFrameLocation;
import oracle.aurora.zephyr.mir.MIRConditionalBranch;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRExceptionDispatchInst;
import oracle.aurora.zephyr.mir.MIRInstruction;
import oracle.aurora.zephyr.mir.MIRJumpLink;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.mir.MIROperation;
import oracle.aurora.zephyr.mir.MIRRegister;
import oracle.aurora.zephyr.mir.MIRReturn;
import oracle.aurora.zephyr.mir.MIRRhs;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.BitSetIterator;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMConstants;
import oracle.aurora.zephyr.vm.VMType;

/**
 * Base of the AIX and Linux PowerPC generators: it owns page layout with branch widening and the
 * printing of instructions, operands, labels and comments as assembler, while the nested
 * subclasses supply TOC bookkeeping, symbol decoration and section directives.
 */
public abstract class PowerPCCodeGenerator extends GenericCodeGenerator
{
    /**
     * Pulls the register file description, allocator and frame from the current compilation's
     * platform factory; the subclass constructors call it first because the converter they build
     * takes _frame and _regFileInfo.
     */
    protected void init(MIRMethod meth)
    {
        CompilationContext cctx = CompilationContext._currentContext;
        PlatformFactory pfact = cctx._platformFactory;

        _regFileInfo = pfact.regFileInfo();
        _regAlloc = pfact.registerAllocator(meth);
        _frame = pfact.frame(meth);
    }

    /**
     * The base class has no OS-specific generator, so this asserts and returns null; instances
     * come from the getInstance of the AIX or Linux nested class.
     */
    public static PowerPCCodeGenerator getInstance(MIRMethod meth)
    {
        Debug.assert_(false, "Call to get OS-unspecific PowerPC code generator instance");
        return null;
    }

    /**
     * Decides whether a branch must leave its short form: only a BranchTargetProxy operand that
     * does not fit a 16-bit constant and whose target is already known qualifies, so a non-proxy
     * operand or an unknown target keeps the short form.
     */
    private boolean changeEncoding(MIRConstant op, PowerPCBaseLIRInstr ppcinst)
    {
        if (op.isConstant(16)) return false;

        if (!(op instanceof BranchTargetProxy)) return false;
        BranchTargetProxy btp = (BranchTargetProxy)op;
        return btp.isKnown();
    }

    /**
     * Lays out every instruction of the page, upgrading short branch encodings whose targets no
     * longer fit, and repeats until the total stops growing. Each pass restarts offsets at zero,
     * so a branch widened in one pass can move later targets out of range for the next; the first
     * pass whose size is not larger than the previous one ends the loop, and that size is
     * returned.
     */
    private int lengthenJumps(GenericCodeGenContext cgctx, Vector onePageLILs, int oldSize)
    {
        int numBlocks = onePageLILs.size();

        // Seeded with the incoming size so the first pass is compared against it.
        int currPageIndex = oldSize;
        int debugLevel = CompilerOptions._currentOptions._debugLevel;
        do {
            oldSize = currPageIndex;
            currPageIndex = 0;
            if (debugLevel >= 1) Debug.print(oldSize + "...");
            for (int i = 0; i < numBlocks; i++) {
                LIRInstr[] liArray = (LIRInstr[])onePageLILs.elementAt(i);
                LIRInstr ci = null;
                for (int j = 0; j < liArray.length; j++) {
                    ci = liArray[j];
                    // Each instruction's offset is its running byte position within this pass.
                    ci.setOffset(currPageIndex);
                    if (ci instanceof PowerPCBaseLIRInstr) {
                        PowerPCBaseLIRInstr ppcinst = (PowerPCBaseLIRInstr)ci;
                        // Each short form maps to one long form: 2 to 34, 1 to 33, 3 to 35 and 4
                        // to 36; every other form is left alone.
                        int enc = ppcinst._encodingForm;
                        // The branch target is the first operand, cast to MIRConstant for the four
                        // forms checked below.
                        LIRRhs op1 = ppcinst._op1._lirRhs;
                        // switch short branch forms to their long variants
                        if (enc == 2 &&
                            changeEncoding((MIRConstant)op1, ppcinst)) {
                            ppcinst._encodingForm = 34;
                        }
                        else if (enc == 1 &&
                                 changeEncoding((MIRConstant)op1, ppcinst)) {
                            ppcinst._encodingForm = 33;
                        } 
                        else if (enc == 3 &&
                                 changeEncoding((MIRConstant)op1, ppcinst)) {
                            ppcinst._encodingForm = 35;
                        } 
                        else if (enc == 4 &&
                                 changeEncoding((MIRConstant)op1, ppcinst)) {
                            ppcinst._encodingForm = 36;
                        }
                    }
                    // Sums maxLength(cgctx) rather than length(); finalizeLength recomputes the
                    // layout with length() once the encodings are settled.
                    currPageIndex += ci.maxLength(cgctx);
                }
            }
        } while (currPageIndex > oldSize);
        return currPageIndex;
    }

    /**
     * Recomputes offsets with each instruction's length() after the encodings are fixed, repeating
     * while the total keeps shrinking, and returns the final page size. Example: if lengthenJumps
     * ended at 40000 bytes and the first pass here gives 39960, a second pass runs; if it also
     * gives 39960 the loop stops and 39960 is returned.
     */
    private int finalizeLength(Vector onePageLILs, int oldSize)
    {
        int numBlocks = onePageLILs.size();

        int currPageIndex = oldSize;
        int debugLevel = CompilerOptions._currentOptions._debugLevel;
        do {
            oldSize = currPageIndex;
            currPageIndex = 0;
            if (debugLevel >= 1) Debug.print(oldSize + "...");
            for (int i = 0; i < numBlocks; i++) {
                LIRInstr[] liArray = (LIRInstr[])onePageLILs.elementAt(i);
                LIRInstr ci = null;
                for (int j = 0; j < liArray.length; j++) {
                    ci = liArray[j];
                    ci.setOffset(currPageIndex);
                    currPageIndex += ci.length();
                }
            }
        } while (currPageIndex < oldSize);

        // At debug level 1 or above the final size completes the progress line started in
        // compactPage.
        if (debugLevel >= 1) {
            Debug.println(Integer.valueOf(currPageIndex));
        }
        return currPageIndex;
    }
    
    /**
     * Pages of at most 32767 bytes, the largest signed 16-bit value, keep their layout and size;
     * only larger pages go through lengthenJumps and then finalizeLength, whose result becomes the
     * new page size.
     */
    protected int compactPage(GenericCodeGenContext cgctx, Vector onePageLILs, int oldSize)
    {
        if (oldSize <= 32767) return oldSize;
        if (CompilerOptions._currentOptions._debugLevel >= 1) {
            Debug.print("GCG: Inserting long branches, Code size = ");
        }
        int currPageIndex = lengthenJumps(cgctx, onePageLILs, oldSize);
        currPageIndex = finalizeLength(onePageLILs, currPageIndex);
        return currPageIndex;
    }



    /**
     * Records a TOC entry met while printing an operand so the function trailer can emit its
     * .extern and .tc lines; the set it adds to exists only after emitAsmFunctionHeader has run.
     */
    protected abstract void addTOCEntry(PowerPCTOCEntry entry);
    
    /**
     * Decorates a call target name for the platform's assembler; emitBTP prints the result and
     * also returns it so an .extern line is written before the instruction.
     */
    protected abstract String externString(String sym);


    /**
     * AIX assembler output: code goes in the text{PR} csect, each function gets a {DS} descriptor
     * csect, and data goes in {RW} csects, with TOC entries for global symbols.
     */
    static class PowerPCAIXCodeGenerator extends PowerPCCodeGenerator {
        /**
         * TOC entries referenced by the current function; created in emitAsmFunctionHeader and
         * emptied by emitAsmFunctionTrailer, so it only spans one function.
         */
        private HashSet _asmSeenTargets;

        /**
         * Factory for the AIX variant; the constructor is private, so instances come only from
         * here.
         */
        public static PowerPCCodeGenerator getInstance(MIRMethod meth)
        {
            return new PowerPCAIXCodeGenerator(meth);
        }

        /**
         * init must run before the converter is built, because the converter takes the _frame and
         * _regFileInfo that init sets.
         */
        private PowerPCAIXCodeGenerator(MIRMethod meth)
        {
            init(meth);
            _m2lConverter = new PowerPCAIXMIR2LIRConverter(meth, _frame, _regFileInfo);
        }

        protected void addTOCEntry(PowerPCTOCEntry entry) {
            _asmSeenTargets.add(entry);
        }


        /**
         * Gives ".foo{PR}" for "foo", since symbolString prefixes a dot to every name except the
         * two register save helpers.
         */
        protected String externString(String sym) {
            return ((PowerPCMIR2LIRConverter)_m2lConverter).symbolString(sym) + "{PR}";
        }



        /**
         * Adds a local-global declaration of text{PR} after the common header.
         */
        public void emitAsmFileHeader(PrintStream pw, String filename, String funcStr)
        {
            super.emitAsmFileHeader(pw, filename, funcStr);
            pw.println();
            pw.println("        .lglobl text{PR}");
        }

        /**
         * Global functions export both the dotted entry symbol and the {DS} descriptor; local ones
         * get only the entry symbol as .lglobl. Resetting _asmSeenTargets here means this must be
         * printed before the function body.
         */
        public void emitAsmFunctionHeader(PrintStream pw, String function, boolean global)
        {
            pw.println();
            if (global) {
                pw.println("        .globl ." + function);
                pw.println("        .globl " + function + "{DS}");
            } else {
                pw.println("        .lglobl ." + function);
            }
            pw.println("        .csect  text{PR}");
            pw.println("         .align 8");
            pw.println("." + function + ":");
            _asmSeenTargets = new HashSet();
        }


        /**
         * Writes the name record, the .extern and .tc lines for every TOC entry gathered while the
         * body was printed, and the function descriptor; entries are removed as the second loop
         * writes them, so the set is empty for the next function.
         */
        public void emitAsmFunctionTrailer(PrintStream pw, String function, boolean global)
        {
            // The record starts with the name's length as a halfword followed by its bytes.
            pw.println("        .short  " + function.length());
            pw.println("        .byte  \"" + function + "\"");
            
            // The 2-byte length plus the name is padded to a multiple of 4. Example: "foo" gives
            // fnlen 5, which rounds up to 8, so 3 zero bytes follow.
            int fnlen = function.length() + 2;
            int padlen = ((fnlen + 3) & ~3) - fnlen;
            for (int i = 0; i < padlen; i++) {
                pw.println("        .byte  0");
            }
            
            pw.println("        .long  0");
            pw.println();

            // First loop declares each target; the same set is iterated again below and must not
            // change in between.
            Iterator iter = _asmSeenTargets.iterator();
            while (iter.hasNext()) {
                PowerPCTOCEntry tocEntry = (PowerPCTOCEntry)iter.next();
                String tgt = tocEntry.extern();
                pw.println("        .extern " +  tgt + "{DS}");
            }
            
            
            pw.println("        .toc");
            pw.println("        .tc " + function + "{TC}, " + function + "{DS}");
            
            // Second loop emits one TOC slot per entry under the label tocLabel(), the same label
            // the operand printed with, then drops the entry.
            Iterator iter1 = _asmSeenTargets.iterator();
            while (iter1.hasNext()) {
                PowerPCTOCEntry tocEntry = (PowerPCTOCEntry)iter1.next();
                pw.println(tocEntry.tocLabel() + ":");
                String tgt = tocEntry.extern();
                pw.println("        .tc " + tgt + "{TC}, " + tgt + "{DS}");
                iter1.remove();
            }
            
            // The descriptor holds the entry address, the TOC anchor and two zero words.
            pw.println();
            pw.println("        .csect  " + function + "{DS}");
            pw.println("        .llong  ." + function);
            pw.println("        .llong  TOC{TC0}");
            pw.println("        .long  0x00000000");
            pw.println("        .long  0x00000000");
            pw.println("# End   csect   " + function + "{DS}");
        }


        /**
         * Emits a table of descriptor addresses in a read-write csect; only global tables get a
         * .globl and a TOC entry pointing at the table.
         */
        public void emitAsmFnptrArray(PrintStream pw, String symname, String[] fptrNames, boolean global)
        {
            pw.println();
            
            if (global) {
                pw.println("        .globl " + symname + "{RW}");
            }
            
            pw.println("        .csect   " + symname + "{RW}, 3");
            for (int i = 0; i < fptrNames.length; i++) {
                pw.println("        .llong   " + fptrNames[i] + "{DS}");
            }
            
            pw.println("# End   csect   " + symname + "{RW}");
            
            if (global) {
                pw.println();
                pw.println("        .toc");
                pw.println("        .tc " + symname + "{TC}, " + symname + "{RW}");
            }
        
        }


        /**
         * One 4-byte word in its own {RW} csect; the TOC entry is added only for global symbols.
         */
        public void emitAsmUb4(PrintStream pw, String symname, int value, boolean global)
        {
            pw.println();
            if (global) {
                pw.println("        .globl " + symname + "{RW}");
            }

            pw.println("        .csect " + symname + "{RW}, 3");
            // The value prints as unsigned hex, e.g. -1 becomes 0xffffffff.
            pw.println("        .long   0x" + Integer.toHexString(value));
            pw.println("# End   csect   " + symname + "{RW}");
            
            if (global) {
                pw.println();
                pw.println("        .toc");
                pw.println("        .tc " + symname + "{TC}, " + symname + "{RW}");
            }
        }
            
            
            
        /**
         * Same layout as emitAsmUb4 with one .long per element; an empty array yields an empty
         * csect.
         */
        public void emitAsmUb4Array(PrintStream pw, String symname, int[] values, boolean global)
        {
            pw.println();
            if (global) {
                pw.println("        .globl " + symname + "{RW}");
            }
            
            pw.println("        .csect " + symname + "{RW}, 3");
            for (int i = 0; i < values.length; i++) {
                pw.println("        .long   0x" + Integer.toHexString(values[i]));
            }
            
            pw.println("# End   csect   " + symname + "{RW}");
            if (global) {
                pw.println();
                pw.println("        .toc");
                pw.println("        .tc " + symname + "{TC}, " + symname + "{RW}");
            }
        }
    
    }


    /**
     * Linux assembler output: section directives (.text, .toc, .opd, .data) replace csects, names
     * carry no {PR} or {DS} suffix, and the function descriptor goes in .opd.
     */
    static class PowerPCLinuxCodeGenerator extends PowerPCCodeGenerator {
        /**
         * TOC entries of the current function, with the same lifetime as in the AIX variant:
         * created by the function header, emptied by the trailer.
         */
        private HashSet _asmSeenTargets;


        public static PowerPCCodeGenerator getInstance(MIRMethod meth)
        {
            return new PowerPCLinuxCodeGenerator(meth);
        }

        private PowerPCLinuxCodeGenerator(MIRMethod meth) {
            init(meth);
            _m2lConverter = new PowerPCLinuxMIR2LIRConverter(meth, _frame, _regFileInfo);
        }


        protected void addTOCEntry(PowerPCTOCEntry entry) {
            _asmSeenTargets.add(entry);
        }



        /**
         * Adds only the leading dot from symbolString, e.g. "foo" becomes ".foo".
         */
        protected String externString(String sym) {
            return ((PowerPCMIR2LIRConverter)_m2lConverter).symbolString(sym);
        }


        /**
         * Only the dotted entry symbol is made global here; the plain name labels the descriptor
         * and is made global in the trailer.
         */
        public void emitAsmFunctionHeader(PrintStream pw, String function, boolean global)
        {
            pw.println();
            if (global) {
                pw.println("        .globl ." + function);
            }
            pw.println("         .section       \".text\"");
            pw.println("         .align 8");
            pw.println("." + function + ":");
            _asmSeenTargets = new HashSet();
        }


        /**
         * Same name record and TOC layout as the AIX trailer but with undecorated names in a .toc
         * section; the descriptor in .opd pairs the entry address with .TOC.@tocbase, and the set
         * is emptied as entries are written.
         */
        public void emitAsmFunctionTrailer(PrintStream pw, String function, boolean global)
        {
            pw.println("        .short  " + function.length());
            pw.println("        .byte  \"" + function + "\"");
            
            int fnlen = function.length() + 2;
            int padlen = ((fnlen + 3) & ~3) - fnlen;
            for (int i = 0; i < padlen; i++) {
                pw.println("        .byte  0");
            }
            
            pw.println("        .long  0");
            pw.println();

            Iterator iter = _asmSeenTargets.iterator();
            while (iter.hasNext()) {
                PowerPCTOCEntry tocEntry = (PowerPCTOCEntry)iter.next();
                String tgt = tocEntry.extern();
                pw.println("        .extern " +  tgt);
            }
            
            
            pw.println("        .section    \".toc\",\"wa\"");
            pw.println("        .tc " + function + "{TC}, " + function);
            
            Iterator iter1 = _asmSeenTargets.iterator();
            while (iter1.hasNext()) {
                PowerPCTOCEntry tocEntry = (PowerPCTOCEntry)iter1.next();
                pw.println(tocEntry.tocLabel() + ":");
                String tgt = tocEntry.extern();
                pw.println("        .tc " + tgt + "{TC}, " + tgt);
                iter1.remove();
            }
            
            pw.println();
            // The undotted function name labels the descriptor while the dotted name labels the
            // code.
            pw.println("        .section        \".opd\",\"wa\"");
            pw.println("        .align  3");
            if (global) {
                pw.println("        .globl " + function);
            }
            pw.println(function + ":");
            pw.println("        .quad  ." + function);
            pw.println("        .quad  .TOC.@tocbase");
        }
        

        /**
         * With isConst false the table goes in .data.rel.local, aligned with .align 3 and typed
         * and sized as an object; only global tables get a TOC entry.
         */
        public void emitAsmFnptrArray(PrintStream pw, String symname, String[] fptrNames, boolean global)
        {
            boolean isConst = false;
            pw.println();
            if (global) {
                pw.println("        .globl " + symname);
            }
            if (isConst) {
                pw.println("        .section    .data.rel.ro.local,\"aw\",@progbits");
            } else {
                pw.println("        .section    .data.rel.local,\"aw\",@progbits");
            }
            pw.println("        .align 3");
            pw.println(symname + ":");
            for (int i = 0; i < fptrNames.length; i++) {
                pw.println("        .quad   " + fptrNames[i]);
            }
            
            pw.println("        .type " + symname + ", @object");
            pw.println("        .size " + symname + ", .-" + symname);
            
            if (global) {
                pw.println();
                pw.println("        .section \".toc\",\"aw\"");
                pw.println("        .tc " + symname + "{TC}, " + symname);
            }
        }

        
        /**
         * One 4-byte word in .data, typed and sized as an object; no TOC entry is written here,
         * whether global or not.
         */
        public void emitAsmUb4(PrintStream pw, String symname, int value, boolean global)
        {
            boolean isConst = false;
            pw.println();
            if (global) {
                pw.println("        .globl " + symname);
                
            }
            if (isConst) {
                pw.println("        .section    .rodata");
            } else {
                pw.println("        .section    \".data\"");
            }
            
            pw.println("        .align 2");
            pw.println(symname + ":");
            pw.println("        .long   0x" + Integer.toHexString(value));
            
            pw.println("        .type " + symname + ", @object");
            pw.println("        .size " + symname + ", .-" + symname);
        }
            
        /**
         * Same as emitAsmUb4 with one .long per element; .size covers them all.
         */
        public void emitAsmUb4Array(PrintStream pw, String symname, int[] values, boolean global)
        {
            boolean isConst = false;
            pw.println();
            if (global) {
                pw.println("        .globl " + symname);
            }
            if (isConst) {
                pw.println("        .section    .rodata");
            } else {
                pw.println("        .section    \".data\"");
            }
            
            pw.println("        .align 2");
            pw.println(symname + ":");
            for (int i = 0; i < values.length; i++) {
                pw.println("        .long   0x" + Integer.toHexString(values[i]));
            }
            
            pw.println("        .type " + symname + ", @object");
            pw.println("        .size " + symname + ", .-" + symname);
        }
    
    }




    /**
     * An operand addressed through the TOC: a memory location based on r2 with offset 0 whose
     * printed form is its TOC label; emitPowerPCOp registers it through addTOCEntry so the trailer
     * emits the matching slot.
     */
    private static class PowerPCTOCEntry extends MemoryLocation
    {
        private String _extern;

        PowerPCTOCEntry(String extern)
        {
            super(-1,
                  PowerPCRegister._r2, 0L);
            _extern = extern;
        }

        /**
         * Label of the slot, e.g. "T.foo" for extern "foo"; the trailer defines the label with the
         * same call.
         */
        String tocLabel()
        {
            return "T." + _extern;
        }

        String extern()
        {
            return _extern;
        }
    }
        

    /**
     * Removes the first character of the register's printed name.
     */
    private String regString(String reg, PowerPCBaseLIRInstr instr)
    {
        // should maybe not use gpr names for floats
        return reg.substring(1);
    }

    private String regString(String reg)
    {
        // should maybe not use gpr names for floats
        return reg.substring(1);
    }

    /**
     * labelPrefix is the string that will be prepended to MIRLabels.
     */
    protected String labelPrefix() 
    {
        return ".L";
    }

    /**
     * Prints a label definition: any text up to and including "platgen_label_" is dropped and
     * labelPrefix() is prepended. Example: "x_platgen_label_12" prints ".L12:". Returns the hash
     * of the shortened name, which callers fold into the emitted-code hash.
     */
    private int emitLabel(PrintStream pw, MIRLabel lab)
    {
        String labstr = lab.toAsmString();
        String plStr = "platgen_label_";
        int plidx = labstr.indexOf(plStr);
        if (plidx != -1) labstr = labstr.substring(plidx + plStr.length());
        pw.print(labelPrefix());
        pw.println(labstr + ":");
        return labstr.hashCode();
    }
            
    /**
     * Appends a branch target to sb and returns the name that needs an .extern line, or null.
     * Label targets print as in emitLabel; string targets starting with "sjoezfc_" get only
     * symbolString and no extern; other strings go through externString and are returned. A label
     * in getRelativeTo() turns the operand into a difference such as ".L5 - .L2".
     */
    String emitBTP(StringBuffer sb, BranchTargetProxy btp)
    {
        String ret = null;
        Object tgt = btp.getBranchTarget();
        if (tgt instanceof MIRLabel) { 
            MIRLabel lab = (MIRLabel)tgt;
            
            String labstr = lab.toAsmString();
            String plStr = "platgen_label_";
            int plidx = labstr.indexOf(plStr);
            if (plidx != -1) labstr = labstr.substring(plidx + plStr.length());
            sb.append(labelPrefix());
            sb.append(labstr);
        }
        else {
            // A target that is not a MIRLabel is cast to String.
            String tgtstr = (String)tgt;
            if (!tgtstr.startsWith("sjoezfc_")) {
                String exttgt = externString((String)tgt);
                sb.append(exttgt);
                ret = exttgt;
            }
            else {
                sb.append(((PowerPCMIR2LIRConverter)_m2lConverter).symbolString(tgtstr));
            }
        }
        // Only a MIRLabel base is printed; any other relative-to object leaves the target
        // absolute.
        Object relativeTo = btp.getRelativeTo();
        if (relativeTo != null && relativeTo instanceof MIRLabel) { 
            sb.append(" - ");
            MIRLabel lab = (MIRLabel)relativeTo;
            
            String labstr = lab.toAsmString();
            String plStr = "platgen_label_";
            int plidx = labstr.indexOf(plStr);
            if (plidx != -1) labstr = labstr.substring(plidx + plStr.length());
            sb.append(labelPrefix());
            sb.append(labstr);
        }
        return ret;
    }
        
        

    /**
     * Appends one operand in assembler syntax and returns an extern name when the operand
     * referenced one. Branch targets, constants, registers, indexed and displacement memory and
     * TOC entries are handled; anything else trips an assertion.
     */
    private String emitPowerPCOp(StringBuffer sb, LIRRhs rhs, PowerPCBaseLIRInstr instr)
    {    
        String ret = null;
        if (rhs instanceof BranchTargetProxy) {
            BranchTargetProxy btp = (BranchTargetProxy)rhs;
            ret = emitBTP(sb, btp);
        }
        else if (rhs instanceof MIRConstant) {
            MIRConstant mc = (MIRConstant)rhs;
            long val = mc.longBits();
            // Constants from -256 to 15 print in decimal, the rest in hex. Example: 16 prints
            // 0x10; -300 prints 0xfffffed4 under forms 31 and 32, which truncate to int, and
            // 0xfffffffffffffed4 under any other form.
            if (val <= 0x0f && val >= -0x100L) {
                sb.append(val);
            }
            else {
                sb.append("0x");
                int enc = instr._encodingForm;
                if (enc == 32 ||
                    enc == 31) {
                    sb.append(Integer.toHexString((int)val));
                }
                else {
                    sb.append(Long.toHexString(val));
                }
            }
        }
        else if (rhs instanceof MachineRegister) {
            MachineRegister mr = (MachineRegister)rhs;
            mr = mr.getPhysicalRegisterIfAssigned();
            sb.append(regString(mr.toString(), instr));
        }
        else if (rhs instanceof MemoryLocation) {
            MemoryLocation ml = (MemoryLocation)rhs;
            MachineRegister base = ml.register();
            MachineRegister breg = base.getPhysicalRegisterIfAssigned();
            MIRConstant offset = ml.offset();
            // Indexed locations print as base register, comma, index register, with no
            // displacement.
            if (ml.isIndexed()) {
                sb.append(regString(breg.toString()));
                sb.append(", ");
                MachineRegister ireg = ml.indexRegister().getPhysicalRegisterIfAssigned();
                sb.append(regString(ireg.toString()));
            }
            else {
                // A TOC entry prints its label in the displacement slot before the parenthesized
                // base register and is recorded for the trailer.
                if (rhs instanceof PowerPCTOCEntry) {
                    PowerPCTOCEntry tocEntry = (PowerPCTOCEntry)rhs;
                    sb.append(tocEntry.tocLabel());
                    addTOCEntry(tocEntry);
                }
                else if (offset instanceof BranchTargetProxy) {
                    ret = emitBTP(sb, (BranchTargetProxy)offset);
                }
                else {
                    // Plain displacement: the offset as a decimal int, then the base register in
                    // parentheses.
                    int offval = offset.intBits();
                    sb.append(offval);
                }
                sb.append("(");
                sb.append(regString(breg.toString()));
                sb.append(")");
            }
        }
        else {
            Debug.assert_(false, "Unsupported asm operand: " + rhs);
        }
        return ret;
    }
    

    /**
     * Maps an internal mnemonic to assembler text. Two data pseudo-mnemonics become .short and
     * .long; "_pt" and "_pn" become the + and - prediction suffixes, and every other underscore
     * becomes a dot. Examples: "bdnz_pt" gives "bdnz+", "neg_" gives "neg.". The suffix
     * replacements must come first or their underscores would already be dots.
     */
    private String asmName(String mnemonic)
    {
        if (mnemonic.equals("constant_halfword")) {
            return ".short";
        }
        if (mnemonic.equals("constant_word")) {
            return ".long";
        }

        // _pt/_pn become the branch prediction suffixes, other '_' become '.'
        mnemonic = mnemonic.replace("_pt", "+");
        mnemonic = mnemonic.replace("_pn", "-");

        return mnemonic.replace('_', '.');
    }


    /**
     * Data directive for a jump-table entry of x bytes; any size other than 1, 2, 4 or 8 prints
     * the word unknown.
     */
    private String constName(int x)
    {
        switch (x) {
        case 1:
            return ".byte";
        case 2:
            return ".short";
        case 4:
            return ".long";
        case 8:
            return ".quad";
        default:
            return "unknown";
        }
    }

    /**
     * Prints one instruction: its sticky label if any, .extern lines for external targets, then
     * the mnemonic and comma-separated operands. Returns the hash of the instruction text XORed
     * with the label's hash, which is 0 without a label.
     */
    private int emitPowerPCAsm(PrintStream pw, PowerPCBaseLIRInstr instr)
    {
        StringBuffer sb = new StringBuffer();

        String mnemonic = instr._mnemonic;

        LIRRhs op4 = instr._op4._lirRhs;
        LIRRhs op3 = instr._op3._lirRhs;
        LIRRhs op2 = instr._op2._lirRhs;
        LIRRhs op1 = instr._op1._lirRhs;
        LIRRhs op0 = instr._op0._lirRhs;

        int enc = instr._encodingForm;

        LIRStickyLabel sticky = instr.stickyLabel();
        int hash = (sticky == null) ? 0 : emitLabel(pw, sticky);

        // hack to avoid printing what isn't there
        switch (enc) {
            
        // Some mnemonics print fewer operands than their encoding form has slots, so those slots
        // are nulled here and skipped below. Examples: in form 1 the bdz and bdnz family drops
        // op0; in form 6 li and lis drop op1; in form 8 nop drops op0 to op2 and mr drops op2.
        case 1:
            if (mnemonic.equals("bdz") ||
                mnemonic.equals("bdz_pn") ||
                mnemonic.equals("bdz_pt") ||
                mnemonic.equals("bdnz") ||
                mnemonic.equals("bdnz_pn") ||
                mnemonic.equals("bdnz_pt")) {
                op0 = null;
            }
            break;
        case 6:
            if (mnemonic.equals("li") ||
                mnemonic.equals("lis")) {
                op1 = null;
            }
            break;
        case 8:
            if (mnemonic.equals("nop")) {
                op0 = null;
                op1 = null;
                op2 = null;
            }
            else if (mnemonic.equals("mr")) {
                op2 = null;
            }
            break;
        case 11:
            if (mnemonic.equals("neg") ||
                mnemonic.equals("neg_") ||
                mnemonic.equals("nego") ||
                mnemonic.equals("nego_") ||
                mnemonic.equals("fmr") ||
                mnemonic.equals("fmr_") ||
                mnemonic.equals("fabs") ||
                mnemonic.equals("fabs_") ||
                mnemonic.equals("fneg") ||
                mnemonic.equals("fneg_") ||
                mnemonic.equals("fnabs") ||
                mnemonic.equals("fnabs_") ||
                mnemonic.equals("frsp") ||
                mnemonic.equals("frsp_") ||
                mnemonic.equals("fctid") ||
                mnemonic.equals("fctid_") ||
                mnemonic.equals("fctidz") ||
                mnemonic.equals("fctidz_") ||
                mnemonic.equals("fctiw") ||
                mnemonic.equals("fctiw_") ||
                mnemonic.equals("fctiwz") ||
                mnemonic.equals("fctiwz_") ||
                mnemonic.equals("fcfid") ||
                mnemonic.equals("fcfid_") ||
                mnemonic.equals("fqrt") ||
                mnemonic.equals("fqrt_") ||
                mnemonic.equals("fqrts") ||
                mnemonic.equals("fqrts_")) {
                op1 = null;
            }
            else if (mnemonic.equals("mffs") ||
                     mnemonic.equals("mffs_")) {
                op1 = null;
                op2 = null;
            }
            else if (mnemonic.equals("addme") ||
                     mnemonic.equals("addme_") ||
                     mnemonic.equals("addze") ||
                     mnemonic.equals("addze_") ||
                     mnemonic.equals("subfze") ||
                     mnemonic.equals("subfze_") ||
                     mnemonic.equals("subfme") ||
                     mnemonic.equals("subfme_")) {
                op2 = null;
            }
            break;
        case 13:  
            if (mnemonic.equals("mr") ||
                mnemonic.equals("not") ||
                mnemonic.equals("not_") ||
                mnemonic.equals("extsb") ||
                mnemonic.equals("extsb_") ||
                mnemonic.equals("extsh") ||
                mnemonic.equals("extsh_") ||
                mnemonic.equals("extsw") ||
                mnemonic.equals("extsw_") ||
                mnemonic.equals("cntlzd") ||
                mnemonic.equals("cntlzd_") ||
                mnemonic.equals("cntlzw") ||
                mnemonic.equals("cntlzw_")) {
                op2 = null;
            }
            break;
        case 22:
            if (mnemonic.equals("mtfsb0") ||
                mnemonic.equals("mtfsb0_") ||
                mnemonic.equals("mtfsb1") ||
                mnemonic.equals("mtfsb1_")) {
                op1 = null;
                op2 = null;
            }
            break;
        }
                  
        // The mnemonic is indented eight spaces and followed by one space before the operands.
        sb.append("        " + asmName(mnemonic));
        sb.append(" ");

        String ext1 = null;

        String ext2 = null;

        String ext3 = null;

        String ext4 = null;
        
        String ext5 = null;
        

        // A separator is written before an operand only when some earlier slot printed, so nulled
        // slots leave no stray commas.
        if (op0 != null) {
            ext1 = emitPowerPCOp(sb, op0, instr);
        }
        if (op1 != null) {
            if (op0 != null) sb.append(", ");
            ext2 = emitPowerPCOp(sb, op1, instr);
        }
        if (op2 != null) {
            if (op0 != null || op1 != null) sb.append(", ");
            ext3 = emitPowerPCOp(sb, op2, instr);
        }
        if (op3 != null) {
            if (op0 != null || op1 != null || op2 != null) sb.append(", ");
            ext4 = emitPowerPCOp(sb, op3, instr);
        }
        if (op4 != null) {
            if (op0 != null || op1 != null || op2 != null || op3 != null) sb.append(", ");
            ext5 = emitPowerPCOp(sb, op4, instr);
        }

        // The .extern lines must precede the instruction, so operands are built in the buffer
        // first and printed after them.
        String str = sb.toString();
        if (ext1 != null) pw.println("        .extern " + ext1);
        if (ext2 != null) pw.println("        .extern " + ext2);
        if (ext3 != null) pw.println("        .extern " + ext3);
        if (ext4 != null) pw.println("        .extern " + ext4);
        if (ext5 != null) pw.println("        .extern " + ext5);

        pw.println(str);
        return str.hashCode() ^ hash;
    }



    /**
     * Assembler comments start with #, and continuation lines use the same marker.
     */
    public void emitAsmStartComment(PrintStream pw)
    {
        pw.print("#");
    }

    public void emitAsmContinueComment(PrintStream pw)
    {
        pw.print("#");
    }

    public void emitAsmEndComment(PrintStream pw)
    {
        pw.println();
    }


    public boolean supportsAssembler()
    {
        return true;
    }
    
    
    /**
     * Prints one item of the instruction stream and returns a hash of it; PowerPC instructions and
     * labels contribute, while placeholders, jump tables, other LIR and other objects return 0.
     * PowerPC instructions are tested before the general LIRInstr case, which only prints the
     * instruction as a comment.
     */
    public int emitAssembler(PrintStream pw, Object item)
    {
        int hash = 0;
        if (item instanceof PowerPCBaseLIRInstr) {
            hash = emitPowerPCAsm(pw, (PowerPCBaseLIRInstr)item);
        }
        else if (item instanceof LIRPlaceHolderInstr) {
            // skip over
        }
        else if (item instanceof LIRJumpTable) {
            // Each entry prints as one data directive of the table's entry size, e.g. ".long .L7"
            // or, with a relative base, ".long .L7 - .L2".
            LIRJumpTable jt = (LIRJumpTable) item;
            BranchTargetProxy[] entries = jt.entries();
            String entString =  constName(jt.entrySize());
            for (int i=0; i<entries.length; i++) {
                StringBuffer sb = new StringBuffer();
                emitBTP(sb, entries[i]);
                pw.println("        " + entString + " " + sb.toString());
            }
        }
        else if (item instanceof LIRInstr) {
            LIRInstr instr = (LIRInstr) item;
            String cmt = instr.toString();
            // Cut to 71 characters, so with its eight spaces and "# " the line is at most 81
            // characters.
            if (cmt.length() > 71) {
                // avoid run-on comments that mess up reading the assembly
                cmt = cmt.substring(0,71);
            }
            pw.println("        # " + cmt);
        }
        else if (item instanceof MIRLabel) {
            hash = emitLabel(pw, (MIRLabel)item);
        }
        else {
            // Any other object is printed through toString as a comment block.
            String cmt = item.toString();
            if (cmt.indexOf('\n') != -1) { // hope they're all \n's
                // p1 captures the indentation before the first non-blank character.
                Pattern p1 = Pattern.compile("([ \\t]*)\\S[\\s\\S]*");
                Matcher m1 = p1.matcher(cmt);
                
                String indent1 = m1.matches() ? m1.group(1) : "";
                
                // Since . does not cross newlines, .* stays on the first line; group 2 is the last
                // newline-and-indent run before the next non-blank character, which is the
                // indentation of the second non-blank line.
                Pattern p2 = Pattern.compile(".*((\\n[ \\t]*)+\\S)[\\s\\S]*");
                
                Matcher m2 = p2.matcher(cmt);
                String grp = m2.matches() ? 
                    m2.group(2) : " ";
                // strip the common indentation of the continuation lines
                int lastnl = grp.lastIndexOf('\n');
                // Number of indent characters after that newline; a failed match uses " " with no
                // newline, giving 0. Example: "a\n    b\n    c" yields 4, the splitter \n[
                // \t]{0,4} and the pieces a, b and c.
                int indentMatch = 
                    grp.length()-1 - (lastnl == -1 ? 0 : lastnl);
                
                String splitter = "\\n[ \\t]{0," + indentMatch + "}";
                String[] cmts  = cmt.split(splitter);
                emitAsmStartComment(pw);
                for (int i=0; i<cmts.length; i++) {
                    String com = cmts[i];
                    if (i != 0) {
                        emitAsmContinueComment(pw);
                    }
                    pw.print(" ");
                    // Each piece is cut into 76-character chunks, each printed on its own # line.
                    String[] comLines = lineWrapString(com, 76);
                    for (int j=0; j < comLines.length; j++) {
                        if (j>0) {
                            pw.println("");
                            emitAsmContinueComment(pw);
                        }
                        pw.print(" ");
                        pw.print(comLines[j]);
                    }
                    pw.println("");
                }
                
                emitAsmEndComment(pw);
            }
            else {
                // A single-line object prints indented like an instruction and wraps at 66
                // characters, leaving room for that indent.
                pw.print("        ");
                emitAsmStartComment(pw);
                String[] comLines = lineWrapString(cmt, 76-10);
                for (int j = 0; j < comLines.length; j++) {
                    if (j>0) {
                        pw.println("");
                        pw.print("        ");
                        emitAsmContinueComment(pw);
                    }
                    pw.print(" ");
                    pw.print(comLines[j]);
                }
                emitAsmEndComment(pw);
            }
        }
        return hash;
    }


    /**
     * Cuts s into width-sized chunks without regard to word boundaries; an empty string yields one
     * empty line. Example: a 150-character string with width 76 gives numlines = 149/76+1 = 2 and
     * the chunks [0,76) and [76,150).
     */
    private static String[] lineWrapString(String s, int width)
    {
        int idx = 0;
        int len = s.length();
        // Ceiling of len/width, with at least one slot so rv[0] below always exists.
        int numlines = (len > 0) ? ((len-1) / width + 1) : 1;
        String[] rv = new String[numlines];
        int rvidx = 0;
        rv[0] = "";
        while (idx  < len) {
            int end = idx + width;
            if (end > len) end = len;
            rv[rvidx++] = s.substring(idx, end);
            idx = end;
        }
        return rv;
    }


    /**
     * Writes the boilerplate, the .file and .machine lines, and .set aliases so printed operands
     * can use register names: r0, r2 to r31, f0 to f31 and cr0 to cr7 map to their numbers, sp to
     * 1 and fp to 14.
     */
    public void emitAsmFileHeader(PrintStream pw, String filename, String funcStr)
    {
        // boilerplate
        emitAsmBoilerplate(pw, filename, funcStr);
        
        pw.println("        .file   \"" + filename + "\"");
        pw.println("        .machine  \"ppc64\"");
        pw.println();
        
        pw.println(".set r0, 0");
        pw.println(".set sp, 1");
        pw.println(".set fp, 14");
        for(int i = 2; i < 32; i++) {
            pw.println(".set r" + i + "," + i);
        }
        for(int i = 0; i < 32; i++) {
            pw.println(".set f" + i + "," + i);
        }
        for(int i = 0; i < 8; i++) {
            pw.println(".set cr" + i + "," + i);
        }
    }

    /**
     * PowerPC answers to diamond queries: whether a CFGDiamond becomes conditional moves, whether
     * its arms should swap, and which registers a predicated comparison defines. transform and
     * registerOptions do nothing; the decisions come only through the query methods.
     */
    public static class PowerPCMIROptimizer implements OSDTransformation
    {
        PlatformFactory _pfactory;
        
        /**
         * Largest summed cost allowed in one diamond arm; see isEmptyEnough.
         */
        private static final int POWERPC_DIAMOND_THRESHOLD = 3;
        
        public PowerPCMIROptimizer(PlatformFactory pfact)
        {
            _pfactory = pfact;
        }
        
        public void registerOptions(MIRMethod method, OptimizationProfile profile)
        {
            // no options for this phase
        }
        
        public void transform(MIRMethod method)
        {
            // nothing to do
        }
        

        /**
         * Accepts an arm whose first instruction can be predicated and whose instructions cost at
         * most POWERPC_DIAMOND_THRESHOLD in total: labels and jumps are free, moves and the cost-1
         * operators add 1, operators 183 to 186 add 2 and operators 3, 10, 14 and 21 add 3. Any
         * other instruction rejects the arm. Example: two moves plus one cost-1 operation reach 3
         * and pass; a third move makes 4 and fails.
         */
        private boolean isEmptyEnough(BasicBlock bb)
        {
            int icost = 0;

            MIRInstruction inst = bb.getFirstInstruction();
            
            if (!inst.mayPredicate()) {
                Debug.println("PPMO: may not predicate " + inst);
                return false; 
            }
            
            // Walks the arm's instruction chain from its first instruction to the end.
            for (;inst != null; inst = inst.getNext()) {
                int icode = inst._instructionCode;
                switch (icode) {
                case MIRInstruction.MIRICODE_MIRJUMP:
                case MIRInstruction.MIRICODE_MIRLABEL:
                    continue;
                    
                case MIRInstruction.MIRICODE_MIRMOVE:
                    icost += 1;
                    if (icost > POWERPC_DIAMOND_THRESHOLD) return false;
                    continue;
                    
                case MIRInstruction.MIRICODE_MIROPERATION:
                    MIROperation op = (MIROperation)inst;
                    int operator = op.operator();
                    switch (operator) {
                    case 3:
                    case 10:
                    case 14:
                    case 21:
                        // constant operands are not allowed here
                        if (op.op0().isConstant() || op.op1().isConstant()) return false;
                        // One such operation uses the whole budget of 3, so it passes only when
                        // the arm's other instructions are labels and jumps.
                        icost += 3;
                        if (icost > POWERPC_DIAMOND_THRESHOLD) return false;
                        continue;

                    case 28:
                    case 29:
                    case 35:
                    case 36:
                    case 38:
                    case 39:
                    case 40:
                    case 41:
                    case 42:
                    case 46:
                    case 47:
                    case 54:
                    case 56:
                    case 57:
                    case 58:
                    case 59:
                    case 60:
                    case 91:
                    case 92:
                        icost += 1;
                        if (icost > POWERPC_DIAMOND_THRESHOLD) return false;
                        continue;

                    case 183:
                    case 184:
                    case 185:
                    case 186:
                        // constant operands are not allowed here
                        if (op.op0().isConstant() || op.op1().isConstant()) return false;
                        // Cost 2 leaves room for one more cost-1 instruction.
                        icost += 2;
                        if (icost > POWERPC_DIAMOND_THRESHOLD) return false;
                        continue;
                    // Operators not listed above are never accepted.
                    default:
                        return false;
                    }
                    
                // Any other instruction kind ends the check with a rejection.
                default:
                    return false;
                }
            }
            return true;
        }

        /**
         * Returns true only for a constant operand that is known not to
         * be infinite.
         */
        private boolean isDefinitelyNotInfinite(MIRRhs op)
        {
            // if it's not constant, we're punting 
            if (!op.isConstant()) return false;
            // A constant that is not prim_float is read as a double; NaN compares unequal to both
            // infinities, so it counts as not infinite.
            MIRConstant cop = (MIRConstant)op;
            if (cop.getType() == VMType.prim_float) {
                float val = cop.floatValue();
                return (val != Float.POSITIVE_INFINITY && val != Float.NEGATIVE_INFINITY);
            }
            else {
                double val = cop.doubleValue();
                return (val != Double.POSITIVE_INFINITY && val != Double.NEGATIVE_INFINITY);
            }
        }
        
        /**
         * Counts, over all phis, how many take zero on the true side minus how many take zero on
         * the false side. The true-side operand depends on whether the tail's first predecessor is
         * the arm feeding the phi (the not-taken arm, or the taken arm when there is none).
         * Example: two phis each merging 0 from the true side and a register from the false side
         * give 2.
         */
        private int zeroResults(CFGDiamond diamond)
        {
            int phiCount = diamond.phiCount();
            int zeroTrue = 0;
            int zeroFalse = 0;
            for (int i = 0; i < phiCount; i++) {
                MIRRhs phiOp0 = diamond.phiOperand0(i);
                MIRRhs phiOp1 = diamond.phiOperand1(i);
                BasicBlock phiBB = (diamond.notTakenBranch() == null ? 
                                    diamond.takenBranch() : 
                                    diamond.notTakenBranch());
                MIRRhs trueOp;
                MIRRhs falseOp;
                if (diamond.tail().nthPredecessor(0) == phiBB) {
                    trueOp = phiOp1;
                    falseOp = phiOp0;
                } else {
                    trueOp = phiOp0;
                    falseOp = phiOp1;
                }
                if (isZero(trueOp))  zeroTrue++;
                if (isZero(falseOp)) zeroFalse++;
            }
            return zeroTrue - zeroFalse;
        }
        
        /**
         * Returns true as soon as one phi merges constant 1 on the true side with constant 0 on
         * the false side; reversed swaps the sides. A non-constant operand in any phi checked
         * before that returns false, and a diamond with no phis returns false.
         */
        private boolean booleanResults(CFGDiamond diamond, boolean reversed)
        {
            int phiCount = diamond.phiCount();
            for (int i = 0; i < phiCount; i++) {
                MIRRhs phiOp0 = diamond.phiOperand0(i);
                MIRRhs phiOp1 = diamond.phiOperand1(i);
                if (!phiOp0.isConstant() || !phiOp1.isConstant()) return false;
                MIRConstant phiCop0 = (MIRConstant)phiOp0;
                MIRConstant phiCop1 = (MIRConstant)phiOp1;


                BasicBlock phiBB = (diamond.notTakenBranch() == null ? 
                                    diamond.takenBranch() : 
                                    diamond.notTakenBranch());
                MIRConstant trueOp;
                MIRConstant falseOp;
                // XOR with reversed flips the side assignment that zeroResults makes with the same
                // test.
                if ((diamond.tail().nthPredecessor(0) == phiBB) ^ reversed) {
                    trueOp = phiCop1;
                    falseOp = phiCop0;
                } else {
                    trueOp = phiCop0;
                    falseOp = phiCop1;
                }
                if (((trueOp == MIRConstant.ICONST1) ||
                     (trueOp == MIRConstant.LCONST1)) && 
                    ((falseOp == MIRConstant.ICONST0) ||
                     (falseOp == MIRConstant.LCONST0))) {
                    return true;
                }
            }
            return false;
        }


        /**
         * Prefers zeros on the false side: more true-side zeros reverse, more false-side zeros
         * keep the order. On a tie the answer depends only on the head's branch operator,
         * reversing for the nine codes listed. The head must end in a MIRConditionalBranch, as the
         * cast requires.
         */
        public boolean shouldReverse(CFGDiamond diamond)
        {
            // without phis there is nothing to base the decision on
            if (diamond.phiCount() == 0) return false;
            
            int zeros  = zeroResults(diamond);
            
            if (zeros > 0)    return true;
            if (zeros < 0)    return false;
            
            BasicBlock head = diamond.head();
            MIRInstruction branchInst = head.lastNonLabelInstruction();
            
            MIROperation condTest = 
                ((MIRConditionalBranch)branchInst).conditionTest();
            int oper = condTest.operator();
            return
                (oper == 70) ||
                (oper == 77) ||
                (oper == 67) ||
                (oper == 68) ||
                (oper == 15) ||
                (oper == 88) ||
                (oper == 31) ||
                (oper == 4) ||
                (oper == 90);
        }


        /**
         * Identity check against the three shared zero constants, int 0, long 0 and null; any
         * other MIRRhs, including a register, is not zero.
         */
        private static boolean isZero(MIRRhs oper)
        {
            return (oper == MIRConstant.ICONST0 ||
                    oper == MIRConstant.LCONST0 ||
		    oper == MIRConstant.NULL_CONSTANT);
        }
        


        /**
         * Decides whether a diamond becomes conditional moves. Non-conditional heads, operator 84
         * and CPUs with feature bit 0 set are rejected. Otherwise at most two phis are allowed,
         * two phis under an integer condition need a zero condition operand, float phis need a
         * float condition, float and integer phis may not mix, float phis need a listed operator
         * or a finite constant operand, and both arms must pass isEmptyEnough.
         */
        public boolean useConditionalMovesFor(CFGDiamond diamond)
        {
            BasicBlock head = diamond.head();
            MIRInstruction branchInst = head.lastNonLabelInstruction();

            if (!(branchInst instanceof MIRConditionalBranch)) return false;
            
            MIROperation condTest = 
                ((MIRConditionalBranch)branchInst).conditionTest();

            if (condTest.operator() == 84) return false;

            // Bit 0 of the CPU feature flags; when set the method always answers false.
            boolean hasIsel = ((CompilationContext._cpuFeatureFlags & 
                                1L) != 0);
            
            if (hasIsel) {
                return false;
            }
            else { // no isel
                // phi count
                int phiCount = diamond.phiCount();
                // Example: three phis are rejected here whatever their types.
                int maxPhiCount = 2;
                if (phiCount > maxPhiCount) return false;
                
                MIRRhs condOp0 = condTest.op0();
                MIRRhs condOp1 = condTest.op1();
                VMType condType = condOp0.getType();
                boolean floatCond = (condType == VMType.prim_float ||
                                     condType == VMType.prim_double);
                
                // limit over 1 phi count to no float condition unless one operand is zero
                
                if (phiCount > 1 && !floatCond &&
                    !isZero(condOp0) && !isZero(condOp1)) {
                    // Reached with two phis under an integer condition when neither condition
                    // operand is zero.
                    return false;
                }
                int condOper = condTest.operator();
                
                // examine phi nodes for compatibility with condition
                boolean onlyFloatPhisAllowed = false;
                // The two flags record whether a float phi and an integer phi have been seen so
                // far; seeing both under a float condition rejects the diamond.
                boolean onlyIntPhisAllowed = false;
                
                
                for (int i = 0; i < phiCount; i++) {
                    MIRRegister phiReg = diamond.phiResult(i);
                    VMType phiType = phiReg.getType();
                    boolean floatPhi = 
                        (phiType == VMType.prim_float ||
                         phiType == VMType.prim_double);
                    if (floatPhi) {
                        onlyFloatPhisAllowed = true;
                    } else {
                        onlyIntPhisAllowed = true;
                    }
                    if (floatCond) {
                        if (floatPhi) {
                            if (onlyIntPhisAllowed) {
                                return false; // mixed results, this is impossible
                            } 
                            else {
                                // A float phi under a float condition passes if the operator is
                                // one of the eight listed or if either condition operand is a
                                // constant known to be finite; only when neither holds is it
                                // rejected.
                                if (condOper != 75 &&
                                    condOper != 76 &&
                                    condOper != 95 &&
                                    condOper != 96 &&
                                    condOper != 82 &&
                                    condOper != 80 &&
                                    condOper != 102 &&
                                    condOper != 100 &&
                                    !isDefinitelyNotInfinite(condOp0) &&
                                    !isDefinitelyNotInfinite(condOp1)) {
                                    return false;
                                }
                            }
                        } 
                        else { // ! floatPhi
                            if (onlyFloatPhisAllowed) return false; // mixed results, this is impossible
                        }
                    } 
                    else { // ! floatCond
                        // float phis can't be predicated with this condition
                        if (floatPhi) return false;
                    }
                }
                // Either arm may be absent; only present arms are checked for size.
                BasicBlock takenBranch = diamond.takenBranch();
                BasicBlock notTakenBranch = diamond.notTakenBranch();
                
                if (takenBranch != null && !isEmptyEnough(takenBranch)) {
                    Debug.println("PPCCMO: takenBranch " + takenBranch + " is not empty enough");
                    return false;
                }
                if (notTakenBranch != null &&  !isEmptyEnough(notTakenBranch)) {
                    Debug.println("PPCCMO: notTakenBranch " + notTakenBranch + " is not empty enough");
                    return false;
                }

                return true;
            }
        }
        

        /**
         * True when the comparison operand is prim_float and every phi result is float or double;
         * a diamond with no phis passes on the operand type alone.
         */
        private boolean useFloatPredicate(CFGDiamond diamond, MIRRhs compOp)
        {
            if (compOp.getType() != VMType.prim_float) return false; 
            
            // all phi results must be float or double
            int phiCount = diamond.phiCount();
            
            for (int i = 0; i < phiCount; i++) {
                VMType rtype = diamond.phiResult(i).getType();
                if (rtype != VMType.prim_float && rtype != VMType.prim_double) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Same test as useFloatPredicate for a prim_double comparison operand.
         */
        private boolean useDoublePredicate(CFGDiamond diamond, MIRRhs compOp)
        {
            if (compOp.getType() != VMType.prim_double) return false; 
            
            // all phi results must be float or double
            int phiCount = diamond.phiCount();
            
            for (int i = 0; i < phiCount; i++) {
                VMType rtype = diamond.phiResult(i).getType();
                if (rtype != VMType.prim_float && rtype != VMType.prim_double) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Builds the predicated compare, choosing result registers by the first case that holds:
         * one float or double temp used as both results when useFloatPredicate or
         * useDoublePredicate holds, two boolean temps when booleanResults holds, otherwise two
         * long temps.
         */
        public MIROperation predicatedComparison(CFGDiamond diamond,
                                                 int comparisonOp,
                                                 boolean reversed,
                                                 MIRRhs op0, MIRRhs op1)
        {
            MIRRegister pTrue;
            MIRRegister pFalse;

            if (useFloatPredicate(diamond, op0)) {
                pTrue = MIRRegister.makeTempFloat();
                pFalse = pTrue;
            }
            else if (useDoublePredicate(diamond, op0)) {
                pTrue = MIRRegister.makeTempDouble();
                pFalse = pTrue;
            }
            else if (booleanResults(diamond, reversed)) {
                // we can use bits smaller than word-size here
                pTrue = MIRRegister.makeTempBoolean();
                pFalse = MIRRegister.makeTempBoolean();
            }
            else {
                pTrue = MIRRegister.makeTempLong();
                pFalse = MIRRegister.makeTempLong();
            }
            return MIROperation.makePredicatedCompare(comparisonOp, pTrue, pFalse, op0, op1);
        }



        /**
         * Individual instructions are never predicated on this platform.
         */
        public boolean shouldPredicate(CFGDiamond diamond, MIRInstruction inst)
        {
            return false;
        }


        public boolean arePredicateRegistersAllocated(MIRInstruction inst)
        {
            return true;
        }


        /**
         * Inlining is never throttled by instruction count.
         */
        public boolean shouldThrottleInlining(int numInsts)
        {
            return false;
        }
    
    }





    /**
     * Linux converter; it differs from the AIX one only in the name of the floating-point save
     * helper.
     */
    private static class PowerPCLinuxMIR2LIRConverter extends PowerPCMIR2LIRConverter
    {
        PowerPCLinuxMIR2LIRConverter(MIRMethod method,
                                  GenericFrame   frame,
                                  GenericRegFileInfo regFileInfo)
        {
            init(method, frame, regFileInfo);
        }


        /**
         * Name of the general-register save helper that emitRuntimeStub calls; symbolString leaves
         * it without a dot.
         */
        protected String gprSaveSym() {
            return "_savegpr1_14";
        }

        protected String fprSaveSym() {
            return "_savefpr_14";
        }

    }

    /**
     * AIX converter; its floating-point save helper name already starts with a dot, and
     * symbolString returns it as is.
     */
    private static class PowerPCAIXMIR2LIRConverter extends PowerPCMIR2LIRConverter
    {
        PowerPCAIXMIR2LIRConverter(MIRMethod method,
                                  GenericFrame   frame,
                                  GenericRegFileInfo regFileInfo)
        {
            init(method, frame, regFileInfo);
        }

        protected String gprSaveSym() {
            return "_savegpr1_14";
        }

        protected String fprSaveSym() {
            return "._savef14";
        }

    }


    /**
     * Lowers MIR to 64-bit PowerPC LIR. While lowering it records whether the method calls, routes
     * arguments through _gpArgRegs and _fpArgRegs and leaves frame, spill and address proxies;
     * fixProxies later turns those into real code using the callee-save range from
     * addCalleeSaveLocs and the frozen frame size. Exception, jump-link and call paths pass values
     * in r0, r3 and r12 and keep them live with magic use and def markers.
     */
    abstract static class PowerPCMIR2LIRConverter extends PowerPCAbstractMIR2LIRConverter
    {
        /**
         * Caller-save registers that a non-Java frame setup must preserve, as CalleeSavePair
         * entries with their slots; filled in fixProxies and written and reloaded by
         * saveCalleeSaves and restoreCalleeSaves.
         */
        protected Vector _calleeSaves;
        protected MachineRegister _minGPCalleeSave = null;  // lowest gp callee-save register that needs saving
        protected MachineRegister _minFPCalleeSave = null; // lowest fp callee-save register that needs saving
        protected MachineRegister[] _gpArgRegs; // set up in initCommonRegs
        protected MachineRegister[] _fpArgRegs; // set up in initCommonRegs

        /**
         * Link register save offset above sp, matching the 16 used where LR is stored and
         * reloaded.
         */
        static final int _lrOffset = 16;

        /**
         * When it stays false the method is a leaf: fixProxies neither saves nor restores LR and
         * the trailer's call bit is 0.
         */
        boolean _doesCall = false; // set to true once a call is emitted
        /**
         * Sets the floating-point bit of the first trailer word when true.
         */
        boolean _usesFP = false;
        /**
         * Number of gp argument registers; emitRuntimeStub counts the words beyond it as
         * stack-passed.
         */
        static final int REG_ARGS = 8;

        // traceback stuff
        private static final int TB_LANG_ASSEMBLER = 12;
        /**
         * Language codes placed at bit 16 of the first trailer word; TB_LANG_ASSEMBLER is used
         * when no method is being compiled.
         */
        private static final int TB_LANG_JAVA = 13;
        private static final boolean EMIT_TRACEBACK_TABLE = true;

        protected abstract String gprSaveSym();
        protected abstract String fprSaveSym();


        /**
         * Prefixes a dot to form the entry-point name, e.g. "foo" becomes ".foo"; the two save
         * helper names come back unchanged.
         */
        protected String symbolString(String sym)
        {
            if (sym.equals(gprSaveSym()) ||
                sym.equals(fprSaveSym())) {
                // the register save helpers keep their own names
                return sym;
            }
            else {
                return "." + sym;
            }
        }


        /**
         * Argument registers in parameter order: r3 to r10 for integer and reference arguments, f1
         * to f13 for floating-point ones.
         */
        protected void initCommonRegs()
        {
            // argument registers, in parameter order
            _gpArgRegs = new MachineRegister[] { 
                PowerPCRegister._r3, PowerPCRegister._r4, PowerPCRegister._r5,
                PowerPCRegister._r6, PowerPCRegister._r7, PowerPCRegister._r8,
                PowerPCRegister._r9, PowerPCRegister._r10};
            _fpArgRegs = new MachineRegister[] { 
                PowerPCRegister._f1, PowerPCRegister._f2, PowerPCRegister._f3,
                PowerPCRegister._f4, PowerPCRegister._f5, PowerPCRegister._f6,
                PowerPCRegister._f7, PowerPCRegister._f8, PowerPCRegister._f9,
                PowerPCRegister._f10, PowerPCRegister._f11, PowerPCRegister._f12,
                PowerPCRegister._f13};
            
        }




        /**
         * Sets up an empty instruction list, branch-target set and code-gen context, then the
         * argument registers and the empty callee-save list; subclass constructors call it.
         */
        protected void init(MIRMethod method,
                            GenericFrame   frame,
                            GenericRegFileInfo regFileInfo)
        {
            _instrList = new LIRInstrList();
            _branchTargetProxies = new HashSet();

            _cgctx = new PowerPCCodeGenContext(this);

            _frame = frame;

            _regFileInfo = regFileInfo;
            _method = method;
            _vmMethod = method.vmMethod();


            initCommonRegs();

            _calleeSaves = new Vector();
        }

        
        public boolean useByteJumpTableEntries()
        {
            return false;
        }
                
        
        protected boolean usePCStickyLabels()
        {
            return false;
        }
        
        


        /**
         * Resizes a jump-table load to the chosen entry size: in form 12 it becomes lwax (extended
         * opcode 682) for 4-byte entries and lhax (686) for any other size; in form 27 its third
         * operand becomes 2 for 4-byte entries and 1 otherwise. Any other form trips an assertion.
         */
        public void adjustTableLoadSize(LIRInstr instr, int size)
        {
            PowerPCBaseLIRInstr powInst = (PowerPCBaseLIRInstr)instr;

            if (powInst._encodingForm == 12) {
                MemoryLocation op1 = (MemoryLocation) powInst._op1._lirRhs;
                if (size == 4) {
                    powInst._mnemonic = "lwax";
                    powInst._extended_opcode = 682;
                }
                else {
                    powInst._mnemonic = "lhax";
                    powInst._extended_opcode = 686;
                }
            }
            else if (powInst._encodingForm == 27) {
                if (size == 4) {
                    powInst._op2._lirRhs = MIRConstant.ICONST2;
                } else {
                    powInst._op2._lirRhs = MIRConstant.ICONST1;
                }
            }
            else {
                Debug.assert_(false, "adjustTableLoadSize botch");
            }
        }



        /**
         * An instruction whose third operand is a constant offset that may exceed 16 bits; it is
         * emitted as a run of instructions, each adding one chunk within [-32768, 32767], the
         * first from op1 and the rest from op0 onto itself.
         */
        static class PowerPCXBaseLIRInstr extends PowerPCBaseLIRInstr
        {
            public PowerPCXBaseLIRInstr(LIRRhs op0, int encForm)
            {
                this(op0, null, null, null, null, encForm);
            }

            public PowerPCXBaseLIRInstr(LIRRhs op0, LIRRhs op1, int encForm)
            {
                this(op0, op1, null, null, null, encForm);
            }   

            public PowerPCXBaseLIRInstr(LIRRhs op0, LIRRhs op1, LIRRhs op2,
                                        int encForm)
            {
                this(op0, op1, op2, null, null, encForm);
            }

            public PowerPCXBaseLIRInstr(LIRRhs op0,
                                        LIRRhs op1,
                                        LIRRhs op2,
                                        LIRRhs op3,
                                        int encForm)
            {
                this(op0, op1, op2, op3, null, encForm);
            }


            public PowerPCXBaseLIRInstr(LIRRhs op0,
                                        LIRRhs op1,
                                        LIRRhs op2,
                                        LIRRhs op3,
                                        LIRRhs op4,
                                        int encForm)
            {
                super(op0, op1, op2, op3, op4, encForm);
            }
            
            // one instruction per 16-bit signed chunk of the offset
            public int length()
            {
                // Example: 70000 splits into 32767, 32767 and 4466 for 12 bytes; -40000 splits
                // into -32768 and -7232 for 8 bytes. An unknown offset falls back to the base
                // length.
                MIRConstant offset = (MIRConstant) _op2._lirRhs;
                if (!offset.isKnown()) return super.length();
                int offval = offset.intBits();
                
                int len = 0;
                // A zero offset is a plain move: no bytes when source and destination share a
                // register code, otherwise one 4-byte instruction.
                if (offval == 0) {
                    MachineRegister t0 = (MachineRegister)_op0._lirRhs;
                    MachineRegister t1 = (MachineRegister)_op1._lirRhs;
                    // may be a move
                    return t0.regCode() == t1.regCode() ? 0 : 4;
                }
                else {
                    while (offval != 0) {
                        int val;
                        if (offval > 0) {
                            val = Math.min(offval, 32767);
                        }
                        else {
                            val = Math.max(offval, -32768);
                        }
                        len += 4;
                        offval -= val;
                    }
                }
                return len;
            }

            /**
             * Emits each chunk through the base encoder by temporarily setting op2 to the chunk
             * and, after the first chunk, op1 to op0 so later chunks add to the result. Both
             * operands are put back afterwards, so length, emit and toString always see the
             * original offset. Returns the bytes written.
             */
            public int emit(byte[] code, int codeOffset, GenericCodeGenContext cgctx)
            {
                int currCodeOffset = codeOffset;
                MIRConstant offset = (MIRConstant) _op2._lirRhs;
                int offval = offset.intBits();
                if (offval == 0) {
                    currCodeOffset += super.emit(code, codeOffset, cgctx);
                }
                else {
                    LIRRhs tempRhs = _op1._lirRhs;
                    while (offval != 0) {
                        int val;
                        if (offval > 0) {
                            val = Math.min(offval, 32767);
                        }
                        else {
                            val = Math.max(offval, -32768);
                        }
                        _op2._lirRhs = MIRConstant.makeInt(val);
                        currCodeOffset += super.emit(code, currCodeOffset, cgctx);
                        _op1._lirRhs = _op0._lirRhs;
                        offval -= val;
                    }
                    _op1._lirRhs = tempRhs;
                }
                _op2._lirRhs = offset; // leaves the object unchanged
                return currCodeOffset - codeOffset;
            }
            
            /**
             * Mirrors emit: concatenates the base text of each chunk with the same temporary
             * operand changes, restoring op1 and op2 afterwards.
             */
            public String toString()
            {
                StringBuffer sb = new StringBuffer();

                MIRConstant offset = (MIRConstant) _op2._lirRhs;
                if (!offset.isKnown()) {
                    return super.toString();
                }
                int offval = offset.intBits();
                if (offval == 0) {
                    return super.toString();
                }
                else {
                    LIRRhs tempRhs = _op1._lirRhs;
                    while (offval != 0) {
                        int val;
                        if (offval > 0) {
                            val = Math.min(offval, 32767);
                        }
                        else {
                            val = Math.max(offval, -32768);
                        }
                        _op2._lirRhs = MIRConstant.makeInt(val);
                        sb.append(super.toString());
                        _op1._lirRhs = _op0._lirRhs;
                        offval -= val;
                    }
                    _op1._lirRhs = tempRhs;
                }
                _op2._lirRhs = offset; // leaves the object unchanged
                return sb.toString();
            }

        }






        /**
         * True for forms 15, 19 and 22; for forms 7, 11, 12 and 24 when op0 is a floating-point
         * register; for form 14 when op1 is. Other forms and non-PowerPC instructions give false.
         */
        private boolean isFPInst(LIRInstr instr)
        {
            if (!(instr instanceof PowerPCBaseLIRInstr)) return false;
            PowerPCBaseLIRInstr ppi = (PowerPCBaseLIRInstr) instr;
            switch (ppi._encodingForm) {
            case 7:
            case 11:
            case 12:
            case 24:
                LIRRhs op0 = ppi._op0._lirRhs;
                return (op0.isRegister() && 
                        ((MachineRegister)op0).isFloatingPointTemp());
            case 14:
                LIRRhs op1 = ppi._op1._lirRhs;
                return (op1.isRegister() && 
                        ((MachineRegister)op1).isFloatingPointTemp());
            

            case 15:
            case 19:
            case 22:
                return true; 
            default:
                return false;
            }
        }


        /**
         * Overridden emit method that keeps track of whether or not this method contains
         * calls
         */
        public void emit(LIRInstr instr)
        {
            // fixProxies reads _doesCall to decide leaf treatment.
            super.emit(instr);
            if (instr.isCall()) {
                _doesCall = true;
            }
        }


        /**
         * Copies incoming arguments into temps. The first three arrive in r3, r4 and r5 and become
         * the context, previous-frame and active-class temps, so a method needs at least three
         * incoming args. Later arguments use the next fp register or, for integers, the gp
         * register at their own position; once registers run out they take their incoming stack
         * slot as spill home. Example: ctx, prev, cls, double, int puts the double in f1 and the
         * int, at position 4, in r7.
         */
        protected void saveIncomingArgs()
        {
            MIRRegister[] argTemps = _method.incomingArgs();
            int argWordCount = argTemps.length;
            MachineRegister[] m_args = new MachineRegister[argWordCount] ;

            for (int i = 0; i < argTemps.length; i++) {
                MIRRegister currArg = argTemps[i];
                MachineRegister curr_m_arg = MachineRegister.makeTemp(currArg);
                m_args[i] = curr_m_arg;
            }

            // A fresh temp is assigned the physical register so the move reads from a source fixed
            // to r3.
            MachineRegister ctxArgTemp = MachineRegister.makeTempUntyped();
            ctxArgTemp.assign(_gpArgRegs[0]);
            _ctxTemp = m_args[0];
            emit_g_pmove(_ctxTemp, ctxArgTemp);

            MachineRegister prevFrameArgTemp = MachineRegister.makeTempUntyped();
            prevFrameArgTemp.assign(_gpArgRegs[1]);
            _prevFrameTemp = m_args[1];
            emit_g_pmove(_prevFrameTemp, prevFrameArgTemp);

            MachineRegister jomActiveClassArgTemp = MachineRegister.makeTempUntyped();
            jomActiveClassArgTemp.assign(_gpArgRegs[2]);
            _jomActiveClassTemp = m_args[2];
            emit_g_pmove(_jomActiveClassTemp, jomActiveClassArgTemp);

            // go through argTemps and move all of them
            int fp = 0;
            // fp counts floating-point registers used; integer arguments index _gpArgRegs by
            // position i, so an fp argument at position i leaves the gp register at that position
            // unused.
            for (int i = 3; i < argWordCount; i++) {
                MachineRegister currArg = m_args[i];
                if (currArg.isFloatingPointTemp()) {
                    if (fp < _fpArgRegs.length) {
                        if (currArg.isDoubleWordTemp()) {
                            MachineRegister fptmp = MachineRegister.makeTempDouble();
                            fptmp.assign(_fpArgRegs[fp++]);
                            emit_g_dmove(currArg, fptmp);
                        } else {
                            MachineRegister fptmp = MachineRegister.makeTempFloat();
                            fptmp.assign(_fpArgRegs[fp++]);
                            emit_g_fmove(currArg, fptmp);
                        }
                    }
                    else {
                        // The temp's spill home is set to its incoming stack slot and the value is
                        // loaded from there.
                        StackFrameLocation spillHome =
                            _frame.getInArgLocation(i); // figure out where to spill the arg
                        currArg.setSpillHome(spillHome);
                        if (currArg.isDoubleWordTemp()) {
                            emit_g_dmove(currArg, spillHome);
                        } else {
                            emit_g_fmove(currArg, spillHome);
                        }
                    }

                }
                else {
                    if (i < _gpArgRegs.length) {
                        MachineRegister gptmp = MachineRegister.makeTempUntyped();
                        gptmp.assign(_gpArgRegs[i]);
                        emit_g_lmove(currArg, gptmp);
                    }
                    else {
                        StackFrameLocation spillHome =
                            _frame.getInArgLocation(i); // figure out where to spill the arg
                        
                        currArg.setSpillHome(spillHome);
                        
                        emit_g_lmove(currArg, spillHome);
                    }
                }
            }
        }

        /**
         * Emits the traceback table trailer of the function
         */
        protected void emitTrailingInstructions(LIRInstrList instrList)
        {
            boolean isAssembler = (CompilationContext._currentContext._beingCompiled == null);
            int tb1, tb2;
            
            // A zero word precedes the two packed fields.
            emit_g_const32(MIRConstant.ICONST0);
            // field 1
            
            boolean fpPresent = _usesFP;
            
            // Packs the language code at bit 16, 2 at bit 8 when FP is used or in assembler mode,
            // 64 in assembler mode and 1 when the method calls. Example: a Java method that calls
            // and uses no FP gives 13<<16 | 1 = 0xD0001.
            tb1 =
                (((isAssembler ? 
                   TB_LANG_ASSEMBLER :
                   TB_LANG_JAVA) << 16) |
                 (((_usesFP || isAssembler) ?
                   2 : 
                   0) << 8) |
                 (isAssembler ?
                  64 :
                  0) |
                 (_doesCall ?
                  1 :
                  0));
            
            emit_g_const32(MIRConstant.makeInt(tb1));
            
        
            // field 2
            
            int gpCount = gpCalleeSaveCount();
            int fpCount = fpCalleeSaveCount();

            // Packs 128 plus the fp callee-save count at bit 24 and the gp count at bit 16.
            // Example: 2 fp and 3 gp saves give 130<<24 | 3<<16 = 0x82030000.
            tb2 = (((128 + fpCount) << 24) |
                   ((gpCount) << 16));
            
            emit_g_const32(MIRConstant.makeInt(tb2));

        }
        
        /**
         * Records the lowest gp and fp callee-save registers among regsToSave
         */
        private void addCalleeSaveLocs(HashSet regsToSave)
        {
            
            // Registers outside both the gp and fp sets, or not callee-save, are skipped.
            BitSet gpRegs = _regFileInfo.gpRegs();
            BitSet fpRegs = _regFileInfo.fpRegs();
            
            MachineRegister minGpReg = null;
            MachineRegister minFpReg = null;
            
            Iterator iter = regsToSave.iterator();
            while (iter.hasNext()) {
                MachineRegister reg = (MachineRegister)iter.next();
                int regNum = reg.uniqueRegNumber();

                boolean isGp = gpRegs.get(regNum);
                boolean isFp = fpRegs.get(regNum);
                
                if ((!isGp && !isFp) || (!reg.isCalleeSave())) continue;
                
                int code = reg.regCode();
                if (isGp && (minGpReg == null || code < minGpReg.regCode())) {
                    minGpReg = reg;
                }
                if (isFp && (minFpReg == null || code < minFpReg.regCode())) {
                    minFpReg = reg;
                }
            }
            // Both fields are replaced, even with null, so only the last call's set counts;
            // fixProxies calls this once per Java setup proxy with a non-empty set.
            _minGPCalleeSave = minGpReg;
            _minFPCalleeSave = minFpReg;
        }
                            
        
        
        /**
         * Inserts, before inst, stores of the fp callee-saves and then the gp ones into
         * consecutive 8-byte slots at -8, -16 and so on of the platform stack area, then stores
         * every _calleeSaves pair to its own slot. Example: 2 fp and 3 gp saves use -8 and -16 for
         * fp and -24, -32 and -40 for gp. Offsets that do not fit 16 bits go through
         * resolveStackLoc and an indexed store.
         */
        private void saveCalleeSaves(LIRInstr inst, LIRInstrList instrList)
        {

            int stackOffset = -8; // saves go downwards from the frame top
            if (_minFPCalleeSave != null) {
                // The loop runs from f31's unique number up to the lowest saved register's, the
                // same span that fpCalleeSaveCount counts.
                int fpNum = PowerPCRegister._f31.uniqueRegNumber();
                int lastFPNum = _minFPCalleeSave.uniqueRegNumber();
                
                // f31 down to the lowest fp callee-save register
                for (; fpNum <= lastFPNum; fpNum++) {
                    StackFrameLocation loc =
                        new StackFrameLocation(MemoryLocation.LOCTYPE_PLATFORM_STACK, _frame, false,
                                               8, stackOffset);
                    MachineRegister reg = MachineRegister.getTempByUniqueNumber(fpNum);
                    LIRInstr newInst;
                    if (!loc.isSizedOffset(16)) {
                        MemoryLocation idxloc =
                            resolveStackLoc(loc, inst, instrList);
                        newInst = PowerPCInstructionSet.make_stfdx(reg, idxloc);
                    }
                    else {
                        newInst = PowerPCInstructionSet.make_stfd(reg, loc);
                    }
                    instrList.addLIRInstrBefore(newInst, inst);
                    stackOffset -= 8;
                }
            }
            if (_minGPCalleeSave != null) {
                int gpNum = PowerPCRegister._r31.uniqueRegNumber();
                int lastGPNum = _minGPCalleeSave.uniqueRegNumber();
                
                // r31 down to the lowest gp callee-save register
                for (; gpNum <= lastGPNum; gpNum++) {
                    StackFrameLocation loc =
                        new StackFrameLocation(MemoryLocation.LOCTYPE_PLATFORM_STACK, _frame, false,
                                               8, stackOffset);
                    MachineRegister reg = MachineRegister.getTempByUniqueNumber(gpNum);
                    LIRInstr newInst;
                    
                    if (!loc.isSizedOffset(16)) {
                        MemoryLocation idxloc =
                            resolveStackLoc(loc, inst, instrList);
                        newInst = PowerPCInstructionSet.make_stdx(reg, idxloc);
                    }
                    else {
                        newInst = PowerPCInstructionSet.make_std(reg, loc);
                    }
                    instrList.addLIRInstrBefore(newInst, inst);
                    stackOffset -= 8;
                }
                
            }
            {    Iterator it = _calleeSaves.iterator();
                 while (it.hasNext()) {
                     GenericCodeGenerator.CalleeSavePair csp = (GenericCodeGenerator.CalleeSavePair)it.next();

                     LIRInstr newInst = csp._reg.isFloatingPointTemp() ? 
                         PowerPCInstructionSet.make_stfd(csp._reg, csp._loc) :
                         PowerPCInstructionSet.make_std(csp._reg, csp._loc);
                     instrList.addLIRInstrBefore(newInst, inst);
                 }
            }
        }
        
        /**
         * Inverse of saveCalleeSaves: loads the same registers from the same offsets in the same
         * order before inst, so the two offset sequences must stay identical.
         */
        private void restoreCalleeSaves(LIRInstr inst, LIRInstrList instrList)
        {
            int stackOffset = -8; // saves go downwards from the frame top
            if (_minFPCalleeSave != null) {
                int fpNum = PowerPCRegister._f31.uniqueRegNumber();
                int lastFPNum = _minFPCalleeSave.uniqueRegNumber();
                
                // f31 down to the lowest fp callee-save register
                for (; fpNum <= lastFPNum; fpNum++) {
                    StackFrameLocation loc =
                        new StackFrameLocation(MemoryLocation.LOCTYPE_PLATFORM_STACK, _frame, false,
                                               8, stackOffset);
                    MachineRegister reg = MachineRegister.getTempByUniqueNumber(fpNum);
                    LIRInstr newInst;
                    if (!loc.isSizedOffset(16)) {
                        MemoryLocation idxloc =
                            resolveStackLoc(loc, inst, instrList);
                        newInst = PowerPCInstructionSet.make_lfdx(reg, idxloc);
                    }
                    else {
                        newInst = PowerPCInstructionSet.make_lfd(reg, loc);
                    }
                    instrList.addLIRInstrBefore(newInst, inst);
                    stackOffset -= 8;
                }
            }
            if (_minGPCalleeSave != null) {
                int gpNum = PowerPCRegister._r31.uniqueRegNumber();
                int lastGPNum = _minGPCalleeSave.uniqueRegNumber();
                
                // r31 down to the lowest gp callee-save register
                for (; gpNum <= lastGPNum; gpNum++) {
                    StackFrameLocation loc =
                        new StackFrameLocation(MemoryLocation.LOCTYPE_PLATFORM_STACK, _frame, false,
                                               8, stackOffset);
                    MachineRegister reg = MachineRegister.getTempByUniqueNumber(gpNum);
                    LIRInstr newInst;
                    if (!loc.isSizedOffset(16)) {
                        MemoryLocation idxloc =
                            resolveStackLoc(loc, inst, instrList);
                        newInst = PowerPCInstructionSet.make_ldx(reg, idxloc);
                    }
                    else {
                        newInst = PowerPCInstructionSet.make_ld(reg, loc);
                    }
                    instrList.addLIRInstrBefore(newInst, inst);
                    stackOffset -= 8;
                }
            }
            {
                Iterator it = _calleeSaves.iterator();
                while (it.hasNext()) {
                    GenericCodeGenerator.CalleeSavePair csp = (GenericCodeGenerator.CalleeSavePair)it.next();
                    
                    LIRInstr newInst = csp._reg.isFloatingPointTemp() ? 
                        PowerPCInstructionSet.make_lfd(csp._reg, csp._loc) :
                        PowerPCInstructionSet.make_ld(csp._reg, csp._loc); 
                    instrList.addLIRInstrBefore(newInst, inst);
                }
            }
        }
        
        
        
        /**
         * Stack page size used by checkStack's probes.
         */
        private static final int PAGE_SIZE = 4096;
        // touches every page of a large frame
        protected void checkStack(LIRInstr inst, LIRInstrList instrList)
        {
            // Stores r0 at sp + fsize - 4096, then 4096 lower each time, while more than a page
            // remains. Example: fsize 10000 probes offsets 5904 and 1808. fixProxies calls it
            // after the frame allocation, so sp is already the new stack pointer.
            MachineRegister r0 = PowerPCRegister._r0;
            MachineRegister sp = PowerPCRegister._sp;
            int fsize = _frame.frameSize();
            while (fsize > PAGE_SIZE) {
                MemoryLocation bangloc = 
                    new MemoryLocation(sp, fsize - PAGE_SIZE);
                LIRInstr bang;
                
                if (!bangloc.isSizedOffset(16)) {
                    MemoryLocation idxLoc =
                        resolveStackLoc(bangloc, inst, instrList);
                    bang = PowerPCInstructionSet.make_stdx(r0, idxLoc);
                }
                else {
                    bang = PowerPCInstructionSet.make_std(r0, bangloc);
                }
                instrList.addLIRInstrBefore(bang, inst);
                fsize -= PAGE_SIZE;
            }
        }
        
        
        
        /**
         * Number of gp registers from r31 to _minGPCalleeSave by unique number, or 0 when none; it
         * sizes the save area in fixProxies and goes into the trailer.
         */
        int gpCalleeSaveCount()
        {
            return _minGPCalleeSave == null ? 0 : 
                _minGPCalleeSave.uniqueRegNumber() - PowerPCRegister._r31.uniqueRegNumber() + 1;
        }
        
        int fpCalleeSaveCount()
        {
            return _minFPCalleeSave == null ? 0 : 
                _minFPCalleeSave.uniqueRegNumber() - PowerPCRegister._f31.uniqueRegNumber() + 1;
        }
        
        
        protected int halfwordTableSwitchMax()
        {
            return 0;
        }
        
        
        
        protected void assignPredicateRegisters(VMType comparisonType,
                                                MachineRegister pTrue, 
                                                MachineRegister pFalse)
        {
            // no registers for predication on PPC
        }



        // materializes the stack offset in r12 and returns an indexed location
        private MemoryLocation resolveStackLoc(MemoryLocation loc, LIRInstr inst, 
                                               LIRInstrList instrList)
        {
            // Clobbers r12: addis loads the high half and ori adds the low half, the ori skipped
            // when the low half is 0. The arithmetic shift keeps the sign and ori zero-extends, so
            // -70000 becomes high -2 and low 61072 (-131072 + 61072), and 100000 becomes 1 and
            // 34464.
            MachineRegister r12 = PowerPCRegister._r12;
            int off = loc.offset().intBits();
              
            int offHigh = off >> 16;
            int offLow =  off & 0xffff;
            
            LIRInstr addis =  PowerPCInstructionSet.make_addis(r12, MIRConstant.ICONST0, 
                                                               MIRConstant.makeInt(offHigh));
            instrList.addLIRInstrBefore(addis, inst);

            if (offLow != 0) {
                LIRInstr ori =  PowerPCInstructionSet.make_ori(r12, r12, 
                                                               MIRConstant.makeInt(offLow));
                instrList.addLIRInstrBefore(ori, inst);
            }
            MemoryLocation newLoc = 
                new MemoryLocation(loc.locationType(),
                                   loc.register(), r12, (long)0, 0, false);
            return newLoc;
        }



        // used by fixProxies to handle stack locations whose offsets
        // are too large for the displacement form
        private LIRInstr indexedInstruction(PowerPCBaseLIRInstr inst, MemoryLocation idxloc)
        {
            // op0 is the data register in every case; the opcode picks the indexed form with the
            // same access, e.g. 32 maps to lwzx and 54 to stfdx.
            MachineRegister op0 = (MachineRegister)inst._op0._lirRhs; 
            
            if (inst._encodingForm == 7) {
                switch(inst._opcode) {

                case 32:
                    return (PowerPCInstructionSet.make_lwzx(op0, idxloc));
                case 33:
                    return (PowerPCInstructionSet.make_lwzux(op0, idxloc));
                case 34:
                    return (PowerPCInstructionSet.make_lbzx(op0, idxloc));
                case 35:
                    return (PowerPCInstructionSet.make_lbzux(op0, idxloc));

                case 36:
                    return (PowerPCInstructionSet.make_stwx(op0, idxloc));
                case 37:
                    return (PowerPCInstructionSet.make_stwux(op0, idxloc));
                case 38:
                    return (PowerPCInstructionSet.make_stbx(op0, idxloc));
                case 39:
                    return (PowerPCInstructionSet.make_stbux(op0, idxloc));
                    
                case 40:
                    return (PowerPCInstructionSet.make_lhzx(op0, idxloc));
                case 41:
                    return (PowerPCInstructionSet.make_lhzux(op0, idxloc));
                case 42:
                    return (PowerPCInstructionSet.make_lhax(op0, idxloc));
                case 43:
                    return (PowerPCInstructionSet.make_lhaux(op0, idxloc));
                    
                case 44:
                    return (PowerPCInstructionSet.make_sthx(op0, idxloc));
                case 45:
                    return (PowerPCInstructionSet.make_sthux(op0, idxloc));
                    
                case 48:
                    return (PowerPCInstructionSet.make_lfsx(op0, idxloc));
                case 49:
                    return (PowerPCInstructionSet.make_lfsux(op0, idxloc));
                case 50:
                    return (PowerPCInstructionSet.make_lfdx(op0, idxloc));
                case 51:
                    return (PowerPCInstructionSet.make_lfdux(op0, idxloc));
                    
                case 52:
                    return (PowerPCInstructionSet.make_stfsx(op0, idxloc));
                case 53:
                    return (PowerPCInstructionSet.make_stfsux(op0, idxloc));
                case 54:
                    return (PowerPCInstructionSet.make_stfdx(op0, idxloc));
                case 55:
                    return (PowerPCInstructionSet.make_stfdux(op0, idxloc));
                    
                default:
                    break;
                }
                
            }
            else if (inst._encodingForm == 10) {
                // Form 10 also uses the extended opcode: 58 with 0, 1 or 2 gives ldx, ldux or
                // lwax; 62 with 0 or 1 gives stdx or stdux.
                switch(inst._opcode) {
                case 58:
                    if (inst._extended_opcode == 0) {
                        return (PowerPCInstructionSet.make_ldx(op0, idxloc));
                    }
                    if (inst._extended_opcode == 2) {
                        return (PowerPCInstructionSet.make_lwax(op0, idxloc));
                    }
                    if (inst._extended_opcode == 1) {
                        return (PowerPCInstructionSet.make_ldux(op0, idxloc));
                    }
                    break;
                case 62:
                    if (inst._extended_opcode == 0) {
                        return (PowerPCInstructionSet.make_stdx(op0, idxloc));
                    }
                    if (inst._extended_opcode == 1) {
                        return (PowerPCInstructionSet.make_stdux(op0, idxloc));
                    }
                    break;
                    
                default: 
                    break;
                }

            }
            
            // Any other combination asserts and returns null.
            Debug.assert_(false, "can't make an indexed instruction out of " + inst);
            return null;
        }
         

        
        // replaces the remaining proxies with real instructions
        public void fixProxies()
        {
            
            // Works in three steps: sets the callee-save range from the Java setup proxies,
            // freezes the frame with that area added, then walks every block from the entry to
            // expand proxies, rewrite out-of-range stack offsets and drop dead instructions.
            final BasicBlock entryBB = _method.getEntryBlock();
            _method.vmMethod();
            // isLeaf comes from _doesCall, set by emit and the call emitters; it decides whether
            // LR is saved and restored below.
            boolean isLeaf = !_doesCall;

            
            boolean needsfpsp = (!isLeaf ||
                                 !_method.vmMethod().ipaResult().isNoThrowsLeaf() ||
                                 _method.incomingArgs().length > REG_ARGS);

            MachineRegister r0 = PowerPCRegister._r0;
            MachineRegister r12 = PowerPCRegister._r12;
            MachineRegister r4 = PowerPCRegister._r4;
            MachineRegister r5 = PowerPCRegister._r5;
            MachineRegister sp = PowerPCRegister._sp;

            // The frame is reopened so the callee-save area can be added, then frozen again with
            // it.
            _frame.reopenStackFrame();

            CompilationContext cctx = CompilationContext._currentContext;
            // Every frame setup proxy in the compilation context is scanned before the frame size
            // is fixed.
            Iterator iter = cctx._oazllfsp_instances.iterator();
            
            while (iter.hasNext()) {
                LIRFrameSetupProxy setupProxy = (LIRFrameSetupProxy)iter.next();
                if (setupProxy.isJavaMethod()) {
                    HashSet regsToSave = setupProxy.regsToSave();
                    if (!regsToSave.isEmpty()) {
                        addCalleeSaveLocs(regsToSave);
                    }
                }
            }


            // Callee-save area rounded up to 16 bytes: e.g. 3 gp plus 2 fp saves give (40+15) &
            // ~0xf = 48.
            int adjust = ((gpCalleeSaveCount() + fpCalleeSaveCount())*8+15) & ~0xf;
                                                        
            // Every fsize computed below is frameSize() plus adjust, so the save area counts
            // toward each sp adjustment.
            _frame.freezeStackFrame(-adjust); // make sure it's 16-byte aligned



            BasicBlockLambda lambda = 
                new BasicBlockLambda() {
                    // Handles one block; instructions come from the array fetched at the start,
                    // and new instructions are placed relative to the one being handled.
                    public void apply(BasicBlock bb)
                        {
                            LIRInstrList instrList = bb.getLIR();

                            LIRInstr[] instrs = instrList.lirInstrArray();
                            int numInstrs = instrs.length;
                            
                            for(int i = 0; i < numInstrs; i++) {
                                LIRInstr inst = instrs[i];
                                
                                // For instructions flagged as using the stack frame, a stack-frame
                                // op1 whose offset no longer fits 16 bits is loaded into r12 and
                                // the instruction is replaced by its indexed form.
                                if (inst._stack_frame_p) {
                                    // look for memory locations that are too big
                                    // to be used as an offset off sp
                                    PowerPCBaseLIRInstr ppcInst =
                                        (PowerPCBaseLIRInstr) inst;
                                    LIRRhs op1 = ppcInst._op1._lirRhs;
                                    
                                    if (op1.isMemory()) {
                                        MemoryLocation loc = (MemoryLocation)op1;
                                        if (loc.isStackFrame() &&
                                            !loc.isSizedOffset(16)) {
                                            MemoryLocation stkLoc = 
                                                resolveStackLoc(loc, inst, instrList);
                                            LIRInstr idxInst = 
                                                indexedInstruction(ppcInst, stkLoc);
                                            instrList.replace(inst, idxInst);
                                        }
                                    }
                                }
                                else if (inst._proxy_p) {
                                    // Spill stores pick stfs, stfd or std by register class and
                                    // type, in indexed form when the slot offset is too large.
                                    if (inst instanceof LIRSpillStoreProxy) {
                                        LIRSpillStoreProxy storeProxy = 
                                            (LIRSpillStoreProxy)inst;
                                        MachineRegister source = storeProxy.source();
                                        StackFrameLocation loc = storeProxy.loc();
                                        LIRInstr newInst;
                                        if (!loc.isSizedOffset(16)) {
                                            MemoryLocation idxloc = 
                                                resolveStackLoc(loc, inst, instrList);
                                            newInst = 
                                                source.isFloatingPointTemp() ?
                                                (source.getType() == VMType.prim_float ?
                                                 PowerPCInstructionSet.make_stfsx(source, idxloc) :
                                                 PowerPCInstructionSet.make_stfdx(source, idxloc)) :
                                                PowerPCInstructionSet.make_stdx(source, idxloc);
                                        }
                                        else {
                                            newInst = 
                                                source.isFloatingPointTemp() ?
                                                (source.getType() == VMType.prim_float ?
                                                 PowerPCInstructionSet.make_stfs(source, loc) :
                                                 PowerPCInstructionSet.make_stfd(source, loc)) :
                                                PowerPCInstructionSet.make_std(source, loc);
                                        }
                                        instrList.replace(storeProxy, newInst);
                                    }
                                    else if (inst instanceof LIRSpillLoadProxy) {
                                        // Spill loads mirror the stores with lfs, lfd or ld.
                                        LIRSpillLoadProxy loadProxy = 
                                            (LIRSpillLoadProxy)inst;
                                        MachineRegister dest = loadProxy.dest();                            
                                        StackFrameLocation loc = loadProxy.loc();
                                        LIRInstr newInst;
                                        if (!loc.isSizedOffset(16)) {
                                            MemoryLocation idxloc = 
                                                resolveStackLoc(loc, inst, instrList);
                                            newInst = 
                                                dest.isFloatingPointTemp() ?
                                                (dest.getType() == VMType.prim_float ?
                                                 PowerPCInstructionSet.make_lfsx(dest, idxloc) :
                                                 PowerPCInstructionSet.make_lfdx(dest, idxloc)) :
                                                PowerPCInstructionSet.make_ldx(dest, idxloc);
                                        }
                                        else {
                                            newInst =
                                                dest.isFloatingPointTemp() ?
                                                (dest.getType() == VMType.prim_float ?
                                                 PowerPCInstructionSet.make_lfs(dest, loc) :
                                                 PowerPCInstructionSet.make_lfd(dest, loc)) :
                                                PowerPCInstructionSet.make_ld(dest, loc);
                                        }
                                        instrList.replace(loadProxy, newInst);
                                    }
                                    else if (inst instanceof LIRStackLocationAddressProxy) {
                                        // An address proxy becomes addi from the base register and
                                        // offset, or add of the base and r12 when the offset is
                                        // too large.
                                        LIRStackLocationAddressProxy addrProxy = 
                                            (LIRStackLocationAddressProxy)inst;
                                        MachineRegister dest = addrProxy.dest();
                                        StackFrameLocation loc = addrProxy.loc();
                                        LIRInstr newInst;
                                        if (!loc.isSizedOffset(16)) {
                                            MemoryLocation newLoc = resolveStackLoc(loc, inst, instrList);
                                            newInst = PowerPCInstructionSet.make_add(dest, newLoc.register(), newLoc.indexRegister());
                                        }
                                        else {
                                            newInst = PowerPCInstructionSet.make_addi(dest, loc.register(), loc.offset());
                                        }
                                        instrList.replace(addrProxy, newInst);
                                    }
                                    else if (inst instanceof MagicCalleeSaveTempRestoreInstr) { // clean up java callee saves
                                        // Callee-save reloads go before the marker, which is then
                                        // deleted.
                                        restoreCalleeSaves(inst, instrList);
                                        instrList.remove(inst);
                                    }
                                    else if (inst instanceof LIRFrameCleanupProxy) {
                                        // Expands a frame exit: callee-save reloads before the
                                        // proxy, then after it the LR reload (non-leaf only), the
                                        // sp restore, and blr unless the exit never returns or is
                                        // an exception exit.
                                        LIRFrameCleanupProxy cleanupProxy = 
                                            (LIRFrameCleanupProxy)inst;
                                        
                                        restoreCalleeSaves(inst, instrList);
                                        
                                        int fsize = _frame.frameSize() + adjust;
                                        boolean fpsp = true;
                                        LIRInstr lastInst = inst;

                                        // exception exits use other scratch registers
                                        MachineRegister rscr1 = cleanupProxy.isExceptionExit() ? r4 : r12;
                                        // Exception exits keep r0, r3 and r12 holding the dispatch
                                        // values set in visit(MIRExceptionDispatchInst), so r4 and
                                        // r5 serve as scratch there instead.
                                        MachineRegister rscr2 = cleanupProxy.isExceptionExit() ? r5 : r0;


                                        if (!isLeaf) {
                                            
                                            // The saved LR is read at fsize+16 above the current
                                            // sp, which is 16 above the caller's sp where the
                                            // setup stored it.
                                            MemoryLocation loc =
                                                new MemoryLocation(PowerPCRegister._sp, fsize + 16);
                                            
                                            LIRInstr newInst;
                                            if (!loc.isSizedOffset(16)) {
                                                
                                                // A large offset is split into halves as in
                                                // resolveStackLoc, but built in rscr1.
                                                MIRConstant offHigh = 
                                                    MIRConstant.makeInt(loc.offset().intBits() >> 16);
                                                MIRConstant offLow = 
                                                    MIRConstant.makeInt(loc.offset().intBits() & 0xffff);
                                                
                                                newInst = 
                                                    PowerPCInstructionSet.make_addis(rscr1, MIRConstant.ICONST0, offHigh);

                                                instrList.addLIRInstrAfter(newInst, lastInst);
                                                lastInst = newInst;

                                                newInst = PowerPCInstructionSet.make_ori(rscr1, rscr1, offLow);
                                                instrList.addLIRInstrAfter(newInst, lastInst);
                                                lastInst = newInst;
                                        
                                                loc = new MemoryLocation(loc.locationType(),
                                                                         loc.register(),
                                                                         rscr1,
                                                                         (long)0, 0, false);
                                                newInst =  PowerPCInstructionSet.make_ldx(rscr2, loc);
                                            }
                                            else {
                                                newInst =  PowerPCInstructionSet.make_ld(rscr2, loc);
                                            }
      

                                            instrList.addLIRInstrAfter(newInst, lastInst);
                                            lastInst = newInst;

                                            
                                            newInst = PowerPCInstructionSet.make_mtlr(rscr2);
                                            instrList.addLIRInstrAfter(newInst, lastInst);
                                            lastInst = newInst;
                                        }


                                        if (fpsp) {
                                            LIRInstr newInst;
                                            // Frames under 0x7fff bytes pop with one addi; larger
                                            // ones build fsize in rscr1 and add it. Example: fsize
                                            // 40000 gives high 0 and low 40000, so ori alone
                                            // yields 40000.
                                            if (fsize < 0x7fff) {
                                                MIRConstant offset = MIRConstant.makeInt(fsize);

                                                newInst = PowerPCInstructionSet.make_addi(sp, sp, offset);
                                            }
                                            else {
                                                MIRConstant offset_hi = MIRConstant.makeInt(fsize >> 16);
                                                MIRConstant offset_lo = MIRConstant.makeInt(fsize & 0xffff);

                                                newInst = PowerPCInstructionSet.make_addis(rscr1, MIRConstant.ICONST0, offset_hi);
                                                instrList.addLIRInstrAfter(newInst, lastInst);
                                                lastInst = newInst;

                                                newInst = PowerPCInstructionSet.make_ori(rscr1, rscr1, offset_lo);
                                                instrList.addLIRInstrAfter(newInst, lastInst);
                                                lastInst = newInst;

                                                newInst = PowerPCInstructionSet.make_add(sp, sp, rscr1);
                                            }
                                            // The sp adjustment is marked as having side effects
                                            // so removal of side-effect-free instructions, as
                                            // below, keeps it.
                                            instrList.addLIRInstrAfter(newInst, lastInst);
                                            ((PowerPCBaseLIRInstr)newInst)._mayHaveSideEffects = true;
                                            lastInst = newInst;
                                        }
                                        

                                        // blr is left out for no-return and exception exits; an
                                        // exception exit leaves by bctr after the proxy.
                                        if (!cleanupProxy.isNoReturn() &&
                                            !cleanupProxy.isExceptionExit()) {
                                            LIRInstr newInst = PowerPCInstructionSet.make_blr();
                                            instrList.addLIRInstrAfter(newInst, lastInst);
                                            lastInst = newInst;
                                        }
                                        instrList.remove(inst);

                                    }
                                    else if (inst instanceof LIRFrameSetupProxy) {
                                        // Expands a frame entry: for non-Java frames it first
                                        // collects caller-save registers to preserve, then inserts
                                        // the LR save (non-leaf only), the sp decrement storing
                                        // the back chain, the callee-save stores and the stack
                                        // probes before the proxy, and removes the proxy.
                                        LIRFrameSetupProxy setupProxy = (LIRFrameSetupProxy)inst;
                                        HashSet regsToSave = setupProxy.regsToSave();
                                        
                                        boolean fpsp = true;
                                        
                                        if (!setupProxy.isJavaMethod())
                                            {
                                                // Starts from every gp and fp register and clears
                                                // those in regsToSave; each remaining caller-save
                                                // register gets a fresh 8-byte slot in the reopened
                                                // frame and a CalleeSavePair that saveCalleeSaves
                                                // stores.
                                                BitSet regSave =
                                                    new BitSet(_regFileInfo.gpRegs());
                                                regSave.or(_regFileInfo.fpRegs());
                                                
                                                Iterator iter = regsToSave.iterator();
                                                while (iter.hasNext()) {
                                                    MachineRegister reg = (MachineRegister)iter.next();
                                                    int regNum = reg.uniqueRegNumber();
                                                    regSave.clear(regNum);
                                                }
                                                _frame.reopenStackFrame();
                                                
                                                regSave.map(new BitSetIterator() {
                                                        public boolean apply(int idx) {
                                                            MachineRegister reg =
                                                                MachineRegister.getTempByUniqueNumber(idx);
                                                            if (reg.isCallerSave()) {
                                                                
                                                                // caller-save register not in regsToSave
                                                                StackFrameLocation spill =
                                                                    new StackFrameLocation(_frame,
                                                                                           false,
                                                                                           8);
                                                                
                                                                CalleeSavePair csp =
                                                                    new CalleeSavePair(reg, spill);
                                                                
                                                                _calleeSaves.addElement(csp);
                                                            }
                                                            return true;
                                                            // traverse all, we can't halt early
                                                        }
                                                    });
                                               _frame.freezeStackFrame();
                                                
                                            }
                                        
                                        // Read after the non-Java slots were added, so they are
                                        // included.
                                        int fsize = _frame.frameSize() + adjust;		
                                        
                                        if (!isLeaf) {
                                            // LR goes through r0 into the caller's frame at sp+16,
                                            // before sp moves.
                                            LIRInstr mflr = PowerPCInstructionSet.make_mflr(r0);
                                            instrList.addLIRInstrBefore(mflr, inst);
                                            
                                            LIRInstr savelr = 
                                                PowerPCInstructionSet.make_std(r0, new MemoryLocation(sp, 16L));
                                            instrList.addLIRInstrBefore(savelr, inst);
                                            
                                        }
                                        

                                        if (fpsp) {
                                            // Small frames use stdu, which stores the old sp at
                                            // the new top and moves sp. For a large frame such as
                                            // fsize 40000, high is 0xffff and low 0x63c0; addis
                                            // yields -65536 and ori adds 25536, so r12 = -40000
                                            // for stdux.
                                            if (fsize < 0x7fff) {
                                                LIRInstr stdu = PowerPCInstructionSet.make_stdu(sp, new MemoryLocation(sp, -fsize)); 
                                                instrList.addLIRInstrBefore(stdu, inst);
                                                // keep the stdu from being removed as dead
                                                ((PowerPCBaseLIRInstr)stdu)._mayHaveSideEffects = true;
                                            }
                                            else {
                                                MIRConstant offset_hi = MIRConstant.makeInt(-fsize >> 16 & 0xffff);
                                                MIRConstant offset_lo = MIRConstant.makeInt(-fsize & 0xffff);
                                                
                                                LIRInstr addis = PowerPCInstructionSet.make_addis(r12, MIRConstant.ICONST0, offset_hi);
                                                instrList.addLIRInstrBefore(addis, inst);
                                                LIRInstr ori = PowerPCInstructionSet.make_ori(r12, r12, offset_lo);
                                                instrList.addLIRInstrBefore(ori, inst);
                                                // stdux stores the back chain and updates sp
                                                
                                                LIRInstr stdux = 
                                                    PowerPCInstructionSet.make_stdux(sp, new MemoryLocation(sp, r12)); 
                                                instrList.addLIRInstrBefore(stdux, inst);
                                                ((PowerPCBaseLIRInstr)stdux)._mayHaveSideEffects = true;
                                            }
                                            
                                            // Saves and probes follow the frame allocation in
                                            // instruction order, since each is inserted before the
                                            // proxy in turn.
                                            saveCalleeSaves(inst, instrList);
                                            
                                            // insert the page-checking code
                                            checkStack(inst, instrList);
                                        }
                            
                                        instrList.remove(inst);
                                    }

                                    else if (inst instanceof PowerPCArgSaveProxy) {
                                        PowerPCArgSaveProxy proxy = (PowerPCArgSaveProxy)inst;
                                        // The proxy stores its register-resident temps to their
                                        // spill homes and removes itself.
                                        proxy.fixup(proxy, instrList, PowerPCMIR2LIRConverter.this); 
                                    }

                                }
                                else  if (!inst.mayHaveSideEffects() &&
                                          !inst.memoryReferenceDef())  {
                                    // Instructions with no side effects and no memory write are
                                    // candidates for removal; only the lowest-numbered defined
                                    // register is examined.
                                    int defNum = inst.defsBitSet().lowestElement();
                                    MachineRegister def =
                                        (defNum != -1) ? MachineRegister.getTempByUniqueNumber(defNum) : null;
                                    
                                    if (def != null) {
                                        MachineRegister physReg = 
                                            def.getPhysicalRegisterIfAssigned();
                                        // Removed when that register has no physical register, or
                                        // when the instruction moves a register into one with the
                                        // same register code, such as r5 to r5.
                                        if (physReg== null ||
                                            (inst.isMove() &&
                                             inst.moveSource() instanceof MachineRegister &&
                                             ((MachineRegister)inst.moveSource()).regCode() == def.regCode())) {
                                            if (CompilerOptions._currentOptions._debugLevel >= 4) {
                                                Debug.println("PPCG: eliding dead instruction " + inst);
                                            }
                                            instrList.remove(inst);
                                        }
                                    }
                                }
                            }
                        }
                };

            // Applies the block handler to every block reachable from the entry in depth-first
            // order.
            entryBB.mapDFS(lambda);
        }
        

        /**
         * Emits the Java frame setup marker that fixProxies expands.
         */
        protected void saveStackFrame()
        {
            
            emit(LIRFrameSetupProxy.makeJavaMethod());
            
        }

        /**
         * Emits the matching Java frame cleanup marker, also expanded in fixProxies.
         */
        protected void restoreStackFrame()
        {
            
            emit(LIRFrameCleanupProxy.makeJavaMethod());
        }


        /**
         * Marker holding temps whose register value must also be written to their spill home;
         * fixup replaces it with those stores.
         */
        private static final class PowerPCArgSaveProxy extends LIRProxyInstr
        {
            MachineRegister[] _temps;
            PowerPCArgSaveProxy(MachineRegister[] temps)
            {
                _temps = temps;
            }
            
            /**
             * For each temp that is in a physical register and not spilled, inserts std, stfd or
             * stfs to its spill home right after the marker; since each store goes directly after
             * the marker, they end up in reverse order of _temps. The marker is then removed, so
             * inst must be this marker.
             */
            public void fixup(PowerPCArgSaveProxy inst, LIRInstrList instrList, 
                               PowerPCMIR2LIRConverter cvtr)
            {
                MachineRegister[] temps = _temps;
                for (int i = 0; i < temps.length; i++) {
                    MachineRegister temp = temps[i];
                    if (!temp.isSpilled() &&
                        (temp.getPhysicalRegisterIfAssigned() != null)) {
                        MemoryLocation spillHome = temp.spillHome();
                        LIRInstr newInst = null;
                        if (!temp.isFloatingPointTemp()) {
                            newInst = PowerPCInstructionSet.make_std(temp, spillHome);
                        } else {
                            if (temp.isDoubleWordTemp()) {
                                newInst = PowerPCInstructionSet.make_stfd(temp, spillHome);
                            } else {
                                newInst = PowerPCInstructionSet.make_stfs(temp, spillHome);
                            }
                        }
                        if (newInst != null) {
                            instrList.addLIRInstrAfter(newInst, inst);
                        }
                    }
                }
                instrList.remove(inst);
            }
        }


        /**
         * decide if a runtime stub is needed for the given function -- only exception-protected functions need one
         */
        protected boolean needRuntimeStub(String name,
                                          int[] argTypes,
                                          int returnType,
                                          boolean isStatic,
                                          boolean isRuntime,
                                          boolean exceptionProtected)
        {
            if (exceptionProtected) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Emits a runtime stub for the given function
         */
        protected void emitRuntimeStub(String name,
                                       int[] argTypes,
                                       int returnType,
                                       boolean isStatic,
                                       boolean isRuntime,
                                       boolean exceptionProtected)
        {
            // Hidden leading arguments: none for runtime functions, 2 for static and 3 for other
            // methods; arglen counts them with the declared ones.
            int extraLen = isRuntime ? 0 : ((isStatic) ? 2 : 3);
            int arglen = argTypes.length + extraLen;

            // Words passed on the stack beyond the 8 register arguments, e.g. 10 declared plus 3
            // hidden gives 5.
            int stacklen = (arglen <= REG_ARGS) ? 0 : arglen - REG_ARGS;
            

            // Slots reserved for 18 fp and 18 gp saves.
            int fpsave_count = 14 + 4 ;
            int gpsave_count = 14 + 4  ;

            // Frame: a 48-byte area, register-argument space, 36 save slots and the stack
            // arguments, rounded up to 16. Example: minStackSpaceForRegArgs 8 and no stack
            // arguments give 48+64+288 = 400, already aligned.
            int fsize = (48 +
                         ((PowerPCFrame)_frame).minStackSpaceForRegArgs * 8 + 
                         (gpsave_count + fpsave_count) * 8 +
                         (stacklen) * 8 + 15) & ~0xf;
            MachineRegister sp = PowerPCRegister._sp;
            MachineRegister r12 = PowerPCRegister._r12;
            MachineRegister r11 = PowerPCRegister._r11;
            MachineRegister r0 = PowerPCRegister._r0;

            BranchTargetProxy saveGPTarget = BranchTargetProxy.makeAbsoluteTarget(gprSaveSym());
            BranchTargetProxy saveFPTarget = BranchTargetProxy.makeAbsoluteTarget(fprSaveSym());
            
            String cstName = name.concat("__cst__");
            BranchTargetProxy cstTarget = BranchTargetProxy.makeAbsoluteTarget(cstName);
            
            


            // Slot 8 bytes above the caller's sp, addressed from the new sp.
            MemoryLocation crSave =
                new MemoryLocation(MemoryLocation.LOCTYPE_MISC_STACK, sp, 
                                   8 + fsize);
            
            // Before the frame exists, LR is copied to r0 and r12 is set 144 bytes (18 slots)
            // below sp for the fp save helper; r0 is then stored at sp+16.
            PowerPCInstructionSet.emit_mflr(r0, this);
            PowerPCInstructionSet.emit_addi(r12, sp, MIRConstant.makeInt(-fpsave_count * 8), this);
            PowerPCInstructionSet.emit_bl(saveFPTarget, this);
            PowerPCInstructionSet.emit_std(r0, new MemoryLocation(sp, 16L), this);
            
            // creating stack frame
            PowerPCInstructionSet.emit_stdu(sp, new MemoryLocation(sp, -fsize), this);
	    
            // After stdu, the condition register goes through r11 into the slot above, around the
            // gp save helper call.
            PowerPCInstructionSet.emit_mfcr(r11, this);
            PowerPCInstructionSet.emit_bl(saveGPTarget, this);
            PowerPCInstructionSet.emit_std(r11, crSave, this);
            
            // Stack-passed declared arguments are copied from the caller's area (fsize + argOff)
            // to the same offset in the new frame; codes 6 and 7, the ones emit_generic_call
            // returns in f1, are skipped. Example: extraLen 3 and i 5 give argOff 48 + 8*8 = 112.
            if (stacklen > 0) {
                int firstStack = REG_ARGS - extraLen;
                for (int i = firstStack; i < argTypes.length; i++) {
                    int argType = argTypes[i];
                    if (argType == 6 || argType == 7) {
                        continue; }
                    else {
                        int argOff =
                            48 +
                            (extraLen + i) * 8; 
                        MemoryLocation inArgLoc = 
                            new MemoryLocation(MemoryLocation.LOCTYPE_MISC_STACK, sp, fsize + argOff);
                        MemoryLocation outArgLoc = 
                            new MemoryLocation(MemoryLocation.LOCTYPE_MISC_STACK, sp, argOff);
                        PowerPCInstructionSet.emit_ld(r12, inArgLoc, this);
                        PowerPCInstructionSet.emit_std(r12, outArgLoc, this);
                    }
                }
            }
            // Calls the worker named name plus "__cst__"; a nop follows the call.
            PowerPCInstructionSet.emit_bl(cstTarget, this);
            PowerPCInstructionSet.emit_nop(this);
	    
            
            //      restoring stack frame
            MemoryLocation lrSave =
                new MemoryLocation(MemoryLocation.LOCTYPE_MISC_STACK, sp, fsize +
                                   16);


            // Reloads LR from the caller's frame, pops the frame and returns.
            PowerPCInstructionSet.emit_ld(r0, lrSave, this);
            PowerPCInstructionSet.emit_addi(sp, sp, MIRConstant.makeInt(fsize), this);
            PowerPCInstructionSet.emit_mtlr(r0, this);

            PowerPCInstructionSet.emit_blr(this);
        }


        /**
         * Emits a managed call: loads a memory function pointer into r0 first, moves arguments to
         * registers or out-arg slots, brackets the call with caller-save markers, adds a hidden
         * index in r12 for EOFRPARRAY targets, calls with bl or blrl, and copies the result from
         * r3 or f1 into rv by the JomT type code of rvType.
         */
        protected void emit_generic_call(LIRRhs fnptr_, LIRRhs[] args_, LIRRhs rv, VMType rvType,
                                         BitSet physRegsExcludedFromCallerSave, boolean gcMapEntry)
        {
            MachineRegister rvReg = null;
            MemoryLocation rvMem = null;

            MachineRegister r0 = PowerPCRegister._r0;

            Vector argsInRegs = new Vector(); // regs for gp and fp

            // A null exclusion set means no physical registers are excluded.
            BitSet physRegExcludes =
                physRegsExcludedFromCallerSave == null ? new BitSet() : physRegsExcludedFromCallerSave;

            _doesCall = true;

            if (rv instanceof MachineRegister) {
                rvReg = (MachineRegister)rv;
            }
            else {
                rvMem = (MemoryLocation)rv;
            }

            // The pointer is loaded into r0 before the argument moves, so argument setup must
            // leave r0 alone.
            if (fnptr_.isMemory()) {
                emit_g_lmove(r0, fnptr_);
            }

            MemoryLocation[] stackLocs = _frame.getOutArgLocations(args_.length);
            
            // a call through an EOFRPARRAY location passes the table index as a hidden hint in r12
            int numHiddenArgs = 
                ((fnptr_.isMemory() && 
                  ((MemoryLocation)fnptr_).locationType() == MemoryLocation.LOCTYPE_EOFRPARRAY)) ? 1 : 0;

            // fp counts used fp registers; integer arguments use the gp register at their own
            // position, so an fp argument at position i leaves that gp register unused, as in
            // saveIncomingArgs.
            int fp = 0;
            for (int i = 0; i < args_.length; i++) {
                LIRRhs arg = args_[i];
                if (isFP(arg)) {
                    if (fp < _fpArgRegs.length) {
                        if (isDF(arg)) {
                            MachineRegister fparg =
                                MachineRegister.makeTempDouble();
                            fparg.assign(_fpArgRegs[fp++]);
                            emit_g_dmove(fparg, arg);
                            argsInRegs.add(fparg);
                        } else {
                            MachineRegister fparg =
                                MachineRegister.makeTempFloat();
                            fparg.assign(_fpArgRegs[fp++]);
                            emit_g_fmove(fparg, arg);
                            argsInRegs.add(fparg);
                        }
                    }
                    else {
                        if (isDF(arg)) {
                            emit_g_dmove(stackLocs[i], arg);
                        } else {
                            emit_g_fmove(stackLocs[i], arg);
                        }
                    }
                } else {
                    // Constants wider than 32 bits are rebuilt with makeLong from their bits
                    // before the move.
                    if (arg.isConstant()) {
                        MIRConstant con = (MIRConstant)arg;
                        if (con.constTypeSizeInBits() > 32) {
                            arg = MIRConstant.makeLong(con.longBits());
                        }
                    }
                    if (i < _gpArgRegs.length) {
                        MachineRegister gparg =
                            MachineRegister.makeTempLong();
                        gparg.assign(_gpArgRegs[i]);
                        argsInRegs.add(gparg);
                        // Eight-byte values move whole; narrower ones go through i2l into the
                        // 64-bit register or slot.
                        if (isEightByte(arg)) {
                            emit_g_lmove(gparg, arg);
                        } else {
                            emit_g_i2l(gparg, arg);
                        }
                    }
                    else {
                        if (isEightByte(arg)) {
                            emit_g_lmove(stackLocs[i], arg);
                        } else {
                            emit_g_i2l(stackLocs[i], arg);
                        }
                    }
                }
            }
	
            // The caller-save marker follows argument setup, so the argument moves come first.
            MagicCallerSaveTempSaveInstr mcstsi =
                emit_magic_caller_save_temp_save(rvReg, null, physRegExcludes);
            
            emit_magic_use(new MachineRegister[] { _prevFrameTemp});

            
            if (fnptr_.isMemory()) {
                PowerPCInstructionSet.emit_mtlr(r0, this);
                // Example: a non-indexed EOFRPARRAY location at offset 3*VMC_EOREF_SIZE puts 3 in
                // r12; an indexed one copies its index register, whose scale must be
                // VMC_EOREF_SIZE_LOG.
                if (numHiddenArgs == 1) {
                    MachineRegister hintReg = 
                        PowerPCRegister._r12;
                    argsInRegs.add(hintReg);
                    MemoryLocation loc = (MemoryLocation)fnptr_;
                    if (loc.isIndexed()) {
                        Debug.assert_(loc.log2ScaleFactor() == VMConstants.VMC_EOREF_SIZE_LOG,
                                     "unknown invoker index scale factor");
                        
                        PowerPCInstructionSet.emit_mr(hintReg, loc.indexRegister(), this);
                    }
                    else {
                        int hint = loc.offset().intBits() / VMConstants.VMC_EOREF_SIZE;
                        emit_g_imove(hintReg, MIRConstant.makeInt(hint));
                    }
                }
                PowerPCInstructionSet.emit_blrl(this);
            }
            else {
                if (fnptr_.isConstant()) {
                    Debug.assert_(fnptr_ instanceof BranchTargetProxy, 
				 "cannot call to non-relocatable constant target");
                    PowerPCInstructionSet.emit_bl((MIRConstant)fnptr_, this);
                }
                else if (fnptr_.isRegister()) {
                    PowerPCInstructionSet.emit_mtlr((MachineRegister)fnptr_, this);
                    PowerPCInstructionSet.emit_blrl(this);
                }
                else {
                    Debug.assert_(false, "illegal call-target type");
                }
            }
            
            // Marks every argument register as used by the call so their moves are not treated as
            // dead.
            MachineRegister[] magicArgs = 
                (MachineRegister[])argsInRegs.toArray(new MachineRegister[0]);
            
            emit_magic_use(magicArgs);
        
            // Code 12 has no result; 2, 4, 5 and 8 to 11 come back in r3, 6 in f1 as float and 7
            // in f1 as double; any other code asserts.
            switch (rvType.getJomTType()) {
                
            case 12:
                break;
            case 2:
            case 4:
            case 5:
            case 8:
            case 9:
            case 10:
            case 11: {
                    MachineRegister tempRv = MachineRegister.makeTempUntyped();
                    tempRv.assign(PowerPCRegister._r3);
                    emit_magic_def(tempRv);
                    emit_g_lmove(rv, tempRv);
                }
                break;
                
            case 6: {
                    MachineRegister tempRv = MachineRegister.makeTempFloat();
                    tempRv.assign(PowerPCRegister._f1);
                    emit_magic_def(tempRv);
                    emit_g_fmove(rv, tempRv);
                }
                break;
                
            case 7: {
                    MachineRegister tempRv = MachineRegister.makeTempFloat();
                    tempRv.assign(PowerPCRegister._f1);
                    emit_magic_def(tempRv);
                    emit_g_dmove(rv, tempRv);
                }
                break;
                
            default:
                Debug.assert_(false, "return-type botch");
            }
            
            MagicCallerSaveTempRestoreInstr mcstri =
                emit_magic_caller_save_temp_restore(rvReg, null, physRegExcludes);
            
            // Links the save marker to its restore so the two are handled as a pair.
            mcstsi.setPairedRestoreInstr(mcstri);
        }





        protected void emit_g_vccall(LIRRhs fnptr, LIRRhs[] args) {
            emit_generic_ccall(fnptr, args, null);
        }

        protected void emit_g_iccall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv) {
            emit_generic_ccall(fnptr, args, rv);
        }

        protected void emit_g_pccall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv) {
            emit_generic_ccall(fnptr, args, rv);
        }
        
        protected void emit_g_fccall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv) {
            emit_generic_ccall(fnptr, args, rv);
        }

        protected void emit_g_lccall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv) {
            emit_generic_ccall(fnptr, args, rv);
        }

        protected void emit_g_dccall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv) {
            emit_generic_ccall(fnptr, args, rv);
        }



        /**
         * Emits a call without caller-save markers: every argument must already be a register, fp
         * ones go to f1 onward (more than 13 asserts) and integer ones to the gp register at their
         * position or, past 8, their out-arg slot; the result comes from f1 or r3.
         */
        protected void emit_generic_ccall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv_)
        {
            MemoryLocation[] stackLocs = _frame.getOutArgLocations(args.length);

            MachineRegister rv = (MachineRegister)rv_;
            
            MachineRegister r0 = PowerPCRegister._r0;
            Vector argsInRegs = new Vector(); // regs for gp and fp
            
            // Marks the method as non-leaf.
            _doesCall = true;
            
            if (fnptr.isMemory()) {
                emit_g_lmove(r0, fnptr);
            }
            
            int fp = 0;
            for (int i = 0; i < args.length; i++) {
                LIRRhs arg = args[i];
                Debug.assert_(arg.isRegister(),
                             "Unsupported non-reg ccall arg");
                
                MachineRegister mr = (MachineRegister)arg;
                if (isFP(arg)) {
                    Debug.assert_(fp < _fpArgRegs.length,
                                 "Unsupported stack fp arg");
                    
                    PowerPCInstructionSet.emit_fmr(_fpArgRegs[fp], mr, this);
                    argsInRegs.add(_fpArgRegs[fp]);
                    fp++;
                    
                } else {
                    if (i < _gpArgRegs.length) {
                        argsInRegs.add(_gpArgRegs[i]);
                        PowerPCInstructionSet.emit_mr(_gpArgRegs[i], mr, this);
                    }
                    else {
                        PowerPCInstructionSet.emit_std(mr, stackLocs[i], this);
                    }
                }
            }
            
            if (fnptr.isMemory()) {
                PowerPCInstructionSet.emit_mtlr(r0, this);
                PowerPCInstructionSet.emit_blrl(this);
            }
            else {
                if (fnptr.isConstant()) {
                    Debug.assert_(fnptr instanceof BranchTargetProxy, 
				 "cannot call to non-relocatable constant target");
                    PowerPCInstructionSet.emit_bl((MIRConstant)fnptr, this);
                }
                else if (fnptr.isRegister()) {
                    PowerPCInstructionSet.emit_mtlr((MachineRegister)fnptr, this);
                    PowerPCInstructionSet.emit_blrl(this);
                }
                else {
                    Debug.assert_(false, "illegal call-target type");
                }
            }
            
            MachineRegister[] magicArgs = 
                (MachineRegister[])argsInRegs.toArray(new MachineRegister[0]);
            
            emit_magic_use(magicArgs);
            
            if (rv != null) {
                MachineRegister tempRv;
                MachineRegister rrv;
                if (rv.isFloatingPointTemp()) {
                    tempRv = MachineRegister.makeTempFloat();
                    rrv =  PowerPCRegister._f1;
                }
                else {
                    tempRv = MachineRegister.makeTempUntyped();
                    rrv =  PowerPCRegister._r3;
                }
                tempRv.assign(rrv);
                emit_magic_def(tempRv);
                
                if (rv.isFloatingPointTemp()) {
                    if (rv.isDoubleWordTemp()) {
                        emit_g_dmove(rv, tempRv);
                    } else {
                        emit_g_fmove(rv, tempRv);
                    }
                }
                else {
                    emit_g_lmove(rv, tempRv);
                }
            }
        }
            

        /**
         * Saves caller-save temps, passes the exception in r0 when given, and branches to the
         * local handler, where emit_catch_exception_sequence reads r0.
         */
        protected void emit_exception_jump_local(LIRRhs exc, BranchTargetProxy target)
        {
            emit_magic_caller_save_temp_save();
            if (exc != null) {
                emit_g_pmove(PowerPCRegister._r0, exc);
            }
            PowerPCInstructionSet.emit_b(target, this);
        }


        /**
         * Calls the runtime dispatch function: r3 gets the context, r0 the exception and r12 the
         * address of the Java frame slot, and the function pointer is loaded from the context's
         * runtime function table and called through LR.
         */
        protected void emit_exception_throw(MachineRegister exceptionReg)
        {
            MachineRegister r0 = PowerPCRegister._r0;
            MachineRegister r3 = PowerPCRegister._r3;
            MachineRegister r12 = PowerPCRegister._r12;


            // Offset of the dispatch entry in the context: table offset minus the pointer tag,
            // plus 8 bytes per function index.
            int fnOffset =
                VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION * 8;

            StackFrameLocation javaFrameLoc = getJavaFrameLocation();

            
            MachineRegister ctxReg = getCtxReg();
            
            emit_magic_caller_save_temp_save();

            emit_magic_use(new MachineRegister[] { _prevFrameTemp});
            emit_g_pmove(r3, getCtxReg()); 
            PowerPCInstructionSet.emit_mr(r0, exceptionReg, this);
            MachineRegister fnptr = MachineRegister.makeTempUntyped();
            emit_g_pmove(fnptr, new MemoryLocation(r3, fnOffset));
            emit(new LIRStackLocationAddressProxy(r12, javaFrameLoc));
            PowerPCInstructionSet.emit_mtlr(fnptr, this);
            PowerPCInstructionSet.emit_blrl(this);

            // Marks r0, r3 and r12 as inputs of the call.
            emit_magic_use(new MachineRegister[] { r0, r3, r12});
            _doesCall = true; 
        }
            


        /**
         * Leaves the method to the runtime dispatcher: r0 holds the exception, r3 the context and
         * r12 the previous frame, the target goes in CTR, then the exception-exit cleanup runs and
         * bctr jumps. CTR is used because the cleanup of a non-leaf method rewrites LR with the
         * saved return address, and that cleanup uses r4 and r5 as scratch so r0, r3 and r12
         * survive.
         */
        public Object visit(MIRExceptionDispatchInst inst)
        {
            MachineRegister r0 = PowerPCRegister._r0;
            MachineRegister r3 = PowerPCRegister._r3;
            MachineRegister r11 = PowerPCRegister._r11;
            MachineRegister r12 = PowerPCRegister._r12;
            MachineRegister sp = PowerPCRegister._sp;
            MachineRegister lr = PowerPCRegister._lr;


            int fnOffset =
                VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION * 8;

            MachineRegister ctxReg = getCtxReg();

            emit_magic_caller_save_temp_restore();
            // Declares r0 as holding a value here: the exception placed there by
            // emit_exception_jump_local.
            emit_magic_def(r0);

            emit_g_pmove(r3, ctxReg);

            emit_g_pmove(r12, _prevFrameTemp);
            MachineRegister fnptr = MachineRegister.makeTempUntyped();
            emit_g_pmove(fnptr, new MemoryLocation(r3, fnOffset));
            PowerPCInstructionSet.emit_mtctr(fnptr, this);
            
            emit(LIRFrameCleanupProxy.makeExceptionExit());

            // Keeps r0, r3, r12 and LR live up to the jump.
            emit_magic_use(new MachineRegister[] { r0, r3, r12, lr});
            
            PowerPCInstructionSet.emit_bctr(this);
            
            _doesCall = true;
            return null;
        }


        /**
         * Declares r0 live at the handler entry, then restores caller-save temps and copies the
         * exception out of r0.
         */
        protected void emit_catch_exception_sequence(MachineRegister exc_obj)
        {
            MachineRegister r0 = PowerPCRegister._r0;
            emit_magic_def(r0);
            emit_magic_caller_save_temp_restore();
            emit_g_pmove(exc_obj, r0); // the exception object arrives in r0
        }
            






        /**
         * Puts the address of linkTarget, computed from the PC register and label, in linkReg,
         * then jumps to jumpTarget; only fixed targets are supported, and the method is marked as
         * calling.
         */
        public Object visit(MIRJumpLink inst)
        {
            MachineRegister linkReg = ensureInMachineRegister(inst.linkTemp());

            Debug.assert_(inst.isFixedTarget(), 
                         "unimplemented jump-link type");
            MIRLabel jumpTarget = inst.jumpTarget();

            MIRLabel linkTarget = inst.linkTarget();

            MachineRegister pcReg = getPCReg();
            MIRLabel pcLab = getPCLabel();
            
            MemoryLocation jumpLoc = new MemoryLocation(pcReg, makeBranchTarget(linkTarget, pcLab));
            
            PowerPCInstructionSet.emit_addix(linkReg, jumpLoc.register(),
                                jumpLoc.offset(), this);
            emit_magic_use(new MachineRegister[] { linkReg});
            emit_g_goto(jumpTarget);
            _doesCall = true;            
            return null;
        }



        /**
         * Places the return value in f1 for floating point or r3 otherwise; non-constant int-sized
         * results that are neither references nor longs go through i2l, the rest through a typed
         * move. Inlined returns emit nothing, and the magic use keeps the register live to the
         * exit.
         */
        public Object visit(MIRReturn inst)
        {
            if (inst.isInlined()) return null;
            MIRRhs mir_rv = inst.returnValue();

            if (mir_rv != null) {
                LIRRhs rv =  ensureLIRRhs(mir_rv);
                MachineRegister temp_reg = MachineRegister.makeTemp(MIRRegister.makeTemp(mir_rv));
                boolean fpResult = mir_rv.isFloatingPoint();
                VMType resultType = mir_rv.getType();
                boolean fourByteIntResult = (!fpResult && !mir_rv.isConstant() && 
                                             !resultType.isReference() && resultType != VMType.prim_long);
                temp_reg.assign(fpResult ? PowerPCRegister._f1 : PowerPCRegister._r3);
                if (fourByteIntResult) {
                    emit_g_i2l(temp_reg, rv);
                } else {
                    emit_typed_move(temp_reg, rv, resultType);
                }
                emit_magic_use(new MachineRegister[] { temp_reg });
            }
            return null;
        }

        /**
         * Convenience form that takes the return type from rv, or void when rv is null.
         */
        protected void doCall(LIRRhs addr, LIRRhs[] args, MachineRegister rv, boolean gcMapEntry)
        {
            emit_generic_call(addr, args, rv,
                              rv == null ? VMType.prim_void : rv.getType(),
                              null, gcMapEntry);
        }

        /**
         * This form passes a physical-register exclusion set and always passes true for
         * gcMapEntry.
         */
        protected void doCall(LIRRhs addr,
                              LIRRhs[] args,
                              MachineRegister rv, 
                              BitSet physRegsExcludedFromCallerSave)
        {
            emit_generic_call(addr, args, rv,
                              rv == null ? VMType.prim_void : rv.getType(),
                              physRegsExcludedFromCallerSave, true);
        }



        /**
         * Typed call wrappers: each fixes the return type and passes true for gcMapEntry.
         */
        protected void emit_g_vcall(LIRRhs fnptr, LIRRhs[] args)
        {
            emit_generic_call(fnptr, args, null, VMType.prim_void, null, true);
        }

        protected void emit_g_icall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv)
        {
            emit_generic_call(fnptr, args, rv, VMType.prim_int, null, true);
        }	

        protected void emit_g_pcall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv)
        {
            emit_generic_call(fnptr, args, rv, VMType.unspecified_reference_type,
                              null, true);
        }

        protected void emit_g_fcall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv)
        {
            emit_generic_call(fnptr, args, rv, VMType.prim_float, null, true);
        }

        protected void emit_g_lcall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv)
        {
            emit_generic_call(fnptr, args, rv, VMType.prim_long, null, true);
        }

        protected void emit_g_dcall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv)
        {
            emit_generic_call(fnptr, args, rv, VMType.prim_double, null, true);
        }


        /**
         * An 8-byte spill slot in the current frame with a flag for whether it holds a double;
         * makeFloat and makeDouble set the flag.
         */
        static class PowerPCSpillLocation extends StackFrameLocation
        {
            boolean _isDouble;
            
            private PowerPCSpillLocation(PowerPCMIR2LIRConverter cvtr,
                                         boolean isDouble)
            {
                super(MemoryLocation.LOCTYPE_SPILL_LOC, 
                      cvtr._frame, false, 8);
                _isDouble = isDouble;
            }
            
            static PowerPCSpillLocation makeFloat(PowerPCMIR2LIRConverter cvtr)
            {
                return new PowerPCSpillLocation(cvtr, false);
            }
            
            static PowerPCSpillLocation makeDouble(PowerPCMIR2LIRConverter cvtr)
            {
                return new PowerPCSpillLocation(cvtr, true);
            }
        }
        
        
        /**
         * Registers are judged by their temp class; anything else is treated as a MIRConstant.
         */
        protected boolean isFP(LIRRhs arg)
        {
            return arg.isRegister() ? 
                ((MachineRegister)arg).isFloatingPointTemp() :
                ((MIRConstant)arg).isFloatingPoint();
        }
        
        /**
         * Double means prim_double type, for a register or a constant.
         */
        protected boolean isDF(LIRRhs arg)
        {
            return arg.isRegister() ? 
                ((MachineRegister)arg).getType() == VMType.prim_double :
                ((MIRConstant)arg).getType() == VMType.prim_double;
        }
        
        
        /**
         * Constants wider than 32 bits, any non-temp register, and temps of reference, long or
         * double type count as 8 bytes; emit_generic_call sends the rest through i2l.
         */
        protected boolean isEightByte(LIRRhs arg)
        {
            if (arg.isConstant()) {
                return ((MIRConstant)arg).constTypeSizeInBits() > 32;
            } else {
                MachineRegister mr = (MachineRegister)arg;
                if (!mr.isTemp()) {
                    return true;
                }
                VMType rtype = mr.getType();
                return (rtype.isReference() ||
                        rtype == VMType.prim_long ||
                        rtype == VMType.prim_double);
            }
        }
    }



    /**
     * Code-gen context for this backend; it adds only the padding bound for alignment markers.
     */
    private static class PowerPCCodeGenContext extends GenericCodeGenContext
    {
        PowerPCCodeGenContext(PowerPCMIR2LIRConverter m2lConverter)
        {
            _m2lConverter = m2lConverter;
        }
        
        /**
         * At most align-4 padding bytes, or 0 for alignment of 4 or less; e.g. alignment 16 gives
         * 12.
         */
        public int maxMagicAlignLen(MagicAlignmentInstr inst)
        {
            return (inst.align() > 4) ?
                (inst.align() - 4) : 0;
        }
    }


}
