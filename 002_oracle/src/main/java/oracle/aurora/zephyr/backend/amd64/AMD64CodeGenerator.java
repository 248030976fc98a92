/*
 * Turns the LIR of one compiled method into AMD64 output. A shared base class handles page
 * compaction, label and comment printing, and the call and frame conventions, while a Windows
 * subclass and a Linux subclass each print assembler text in their own syntax. Construction goes
 * through a per-OS getInstance, which calls init to fetch the frame, register file and allocator
 * from the current platform factory, then builds the matching MIR-to-LIR converter around that
 * frame. The converter lowers MIR, records prologue instructions that carry unwind codes in
 * _unwindInstructions, and in fixProxies freezes the frame and replaces frame, spill and address
 * proxies with real instructions. After layout, compactPage fixes instruction offsets,
 * emitAssembler prints each item, and on Windows emitUnwindInfo packs the recorded prologue
 * instructions into unwind bytes using those offsets.
 */
package oracle.aurora.zephyr.backend.amd64;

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
import oracle.aurora.zephyr.backend.amd64.AMD64RegFileInfo.AMD64Register;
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
 *  A base class for amd64 code generation -- handles all but emitting assembly, which is os-specific.
 */
abstract public class AMD64CodeGenerator extends GenericCodeGenerator
{
    // Unwind instruction values
    private static final byte UNW_PUSHREG = 0x01;
    /**
     * Internal unwind codes that addUnwind stores in an instruction's _unwind byte. All six fit in
     * the low seven bits kept by UNW_DIRECTIVE_MASK, so the 0x80 end-of-prologue flag can be OR'd
     * onto whichever instruction closes the prologue without losing its directive.
     */
    private static final byte UNW_ALLOCSTACK = 0x02;
    private static final byte UNW_SETFRAME = 0x03;
    private static final byte UNW_SAVEREG = 0x04;
    private static final byte UNW_SAVEXMM = 0x05;
    private static final byte UNW_SAVEXMM128 = 0x06;

    // Non-instruction marker
    private static final byte UNW_ENDPROLOG = (byte)0x80;

    // Isolate instruction value
    private static final byte UNW_DIRECTIVE_MASK = (byte)0x7f;

    /**
     * Must run before a converter is built, because the subclass constructors hand _frame and
     * _regFileInfo to it. All three values come from the platform factory of the compilation
     * context that is current when the constructor runs.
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
     * The base class has no OS-neutral instance: this asserts and returns null, so callers must go
     * through AMD64WinCodeGenerator.getInstance or AMD64LinuxCodeGenerator.getInstance instead.
     */
    public static AMD64CodeGenerator getInstance(MIRMethod meth) {
        Debug.assert_(false, "Call to get OS-unspecific AMD64 code generator instance");
        return null;
    }

    // uses Win64 conventions
    static class AMD64WinCodeGenerator extends AMD64CodeGenerator
    {
        // Unwind info values and bitfields
        private static final byte UWINFVERSION_IDX = 0;
        /**
         * Byte positions in the unwind header: version at 0, prologue size at 1, count of two-byte
         * code slots at 2, frame register and scaled offset at 3. The codes themselves start at 4.
         */
        private static final byte UWINFPROLOGUE_SIZE_IDX = 1;
        private static final byte UWINFCODE_COUNT_IDX = 2;
        private static final byte UWINFFRAME_REG_OFFSET_IDX = 3;
        private static final byte UWINFCODE_START_IDX = 4;

        // Unwind code operators
        private static final byte UWINFVERSION = 0x01;   // Version field

        /**
         * Operation codes go in the low nibble of each code's second byte, and the high nibble
         * carries the op info, usually a register code, as in regCode << 4 | op below.
         */
        private static final byte UWOP_PUSH_NONVOL = 0x00;
        private static final byte UWOP_ALLOC_LARGE = 0x01;
        private static final byte UWOP_ALLOC_SMALL = 0x02;
        private static final byte UWOP_SET_FPREG = 0x03;
        private static final byte UWOP_SAVE_NONVOL = 0x04;
        private static final byte UWOP_SAVE_NONVOL_FAR = 0x05;
        private static final byte UWOP_SAVE_XMM = 0x06;
        private static final byte UWOP_SAVE_XMM_FAR = 0x07;
        private static final byte UWOP_SAVE_XMM128 = 0x08;
        private static final byte UWOP_SAVE_XMM128_FAR = 0x09;

        /**
         * Size of the scratch buffer that emitUnwindPrologue writes into. Only the used prefix,
         * rounded up to four bytes, is returned to the caller.
         */
        private static final int UWINFSCRATCH_SIZE = 200;

        public static AMD64CodeGenerator getInstance(MIRMethod meth)
        {
            return new AMD64CodeGenerator.AMD64WinCodeGenerator(meth);
        }

        private AMD64WinCodeGenerator(MIRMethod meth)
        {
            // init has to come first, because the converter constructor takes _frame and
            // _regFileInfo, which stay null until init sets them.
            init(meth);
            _m2lConverter = new AMD64CodeGenerator.AMD64WinMIR2LIRConverter(meth, _frame, _regFileInfo);
        }

        @Override
        protected byte[] emitUnwindInfo(GenericCodeGenContext cgctx)
        {
            // The cast assumes the context came from an AMD64MIR2LIRConverter, whose init builds
            // an AMD64CodeGenContext pointing back at the converter.
            AMD64CodeGenerator.AMD64CodeGenContext ctx = (AMD64CodeGenerator.AMD64CodeGenContext)cgctx;

            byte[] unw = new byte[UWINFSCRATCH_SIZE];

            // Emit the prologue
            int idx = emitUnwindPrologue(ctx, unw);

            // Align to DWORD
            idx = (idx + 3) & (~3);
            // idx was rounded up to a multiple of four just above, so 13 or 14 becomes 16. The
            // copy then includes untouched zero bytes of the scratch array as padding.
            byte[] ret = new byte[idx];
            System.arraycopy(unw, 0, ret, 0, idx);
            return ret;
        }

        /**
         * Writes the header and codes into unw and returns the number of bytes used. The recorded
         * prologue instructions are walked from last to first, each giving a code slot whose first
         * byte is the offset just past that instruction. This relies on compactPage having already
         * set each instruction's offset, and on length() giving its final size.
         */
        private int emitUnwindPrologue(AMD64CodeGenerator.AMD64CodeGenContext cgctx, byte[] unw)
        {
            boolean hasfp = false;
            boolean havesz = false;
            int idx = UWINFCODE_START_IDX;
            // Zero on Linux. On Windows it is the value calculateRBPOffset stored when fixProxies
            // froze the frame, used both to rebase rbp-relative save offsets and to fill the frame
            // register byte.
            int rbpOffset = (((AMD64MIR2LIRConverter)_m2lConverter).rbpOffset());
            unw[UWINFVERSION_IDX] = UWINFVERSION;
            // count of unwind codes will be calculated later
            Vector vec = ((AMD64CodeGenerator.AMD64MIR2LIRConverter)cgctx._m2lConverter)._unwindInstructions;
            // Reverse order puts the last prologue instruction first, so its end offset becomes
            // the prologue size and the codes appear from the end of the prologue backwards.
            for (int i = vec.size() - 1; i >= 0; i--)
            {
                AMD64BaseLIRInstr instr = (AMD64BaseLIRInstr)vec.elementAt(i);
                // The offset just past the instruction, cast to a byte, so only end offsets up to
                // 255 are kept exactly.
                byte loc = (byte)(instr.getOffset() + instr.length());
                if (!havesz)
                {
                    unw[UWINFPROLOGUE_SIZE_IDX] = loc;
                    havesz = true;
                }
                unw[idx++] = loc;
                // make the appropriate directive
                switch(instr._unwind & UNW_DIRECTIVE_MASK)
                {
                    case UNW_PUSHREG:
                    {
                        // unwind.code operator = UWOP_PUSH_NONVOL / 0x00,
                        // op info = register number of push
                        MachineRegister op0 = (MachineRegister)instr._op0._lirRhs;
                        // Example: a register code of 5 gives 0x50, with op info 5 in the high
                        // nibble and UWOP_PUSH_NONVOL in the low one.
                        unw[idx++] = (byte)(op0.regCode() << 4 | UWOP_PUSH_NONVOL);
                        break;
                    }
                    case UNW_ALLOCSTACK:
                    {
                        // The size comes from the frozen frame, not from the add instruction's
                        // operand. Both are the same value, because doFrameSetup builds the add
                        // from frameSize.
                        int fsz = _frame.frameSize();
                        // Is the frame size <= 128 bytes, i.e. <= 16 slots? Then we can use
                        // UWOP_ALLOC_SMALL = 0x02
                        if (fsz <= 0x80)
                        {
                            // The op info (size - 8) / 8 goes in the high nibble; (fsz - 8) << 1
                            // equals that value shifted left by four when fsz is a multiple of 8.
                            // Example: fsz 64 gives 56 << 1 | 2 = 0x72, op info 7, and 7 * 8 + 8 =
                            // 64.
                            unw[idx++] = (byte)(((fsz - 8) << 1) | 2);
                        }
                        // Is the frame size <= 512k-8 bytes, i.e. < 2^16 slots? Then we can use
                        // UWOP_ALLOC_LARGE = 0x01 with a 16-bit frame size
                        else if (fsz <= 0x7FFF8)
                        {
                            // 0x01 is UWOP_ALLOC_LARGE with op info 0. It is followed by the size
                            // divided by 8 as a little-endian 16-bit value, so fsz 1024 gives 128,
                            // written as bytes 0x80, 0x00, for two slots in all.
                            unw[idx++] = (byte)(0x01);  // code
                            int sz = fsz >> 3;
                            unw[idx++] = (byte)(sz & 0xff);
                            unw[idx++] = (byte)(sz >> 8);
                        }
                        else
                        {
                            // Use UWOP_ALLOC_LARGE = 0x01 with a 32-bit frame size
                            int sz = fsz;
                            // 0x11 is UWOP_ALLOC_LARGE with op info 1, which takes the unscaled
                            // size as a 32-bit little-endian value over the next four bytes, three
                            // slots in all.
                            unw[idx++] = (byte)(0x11);  // code
                            unw[idx++] = (byte)(sz & 0xff);
                            unw[idx++] = (byte)((sz >> 8) & 0xff);
                            unw[idx++] = (byte)((sz >> 16) & 0xff);
                            unw[idx++] = (byte)(sz >> 24);
                        }
                        break;
                    }
                    case UNW_SETFRAME:
                    {
                        // unwind.code operator = UWOP_SET_FPREG / 0x03
                        unw[idx++] = UWOP_SET_FPREG;
                        MemoryLocation op1 = (MemoryLocation)instr._op1._lirRhs;
                        // Only this case sets hasfp, which later decides whether the frame
                        // register byte is filled in. The op info stays 0, and the frame register
                        // and offset live in the header instead.
                        hasfp = true;
                        break;
                    }
                    case UNW_SAVEREG:
                    {
                        // op info = register number of save
                        MemoryLocation op0 = (MemoryLocation)instr._op0._lirRhs;
                        MachineRegister op1 = (MachineRegister)instr._op1._lirRhs;
                        // Offsets from an rbp-based operand are turned into rsp-relative ones by
                        // adding rbpOffset, since the prologue set rbp to rsp + rbpOffset.
                        // Example: [rbp - 16] with rbpOffset 96 becomes 80.
                        int off = op0.offset().intBits();
                        MachineRegister base = op0.register();
                        if (base != AMD64Register._rsp)
                        {
                            // Derive offset from RSP base
                            off += rbpOffset;
                        }
                        // 0x7FFF8 is 65535 * 8, the largest offset whose eighth fits in 16 bits.
                        // Example: offset 80 gives 10, written as 0x0a, 0x00, so the code takes
                        // two slots.
                        if (off <= 0x7FFF8)
                        {
                            // Can be handled by UWOP_SAVE_NONVOL = 0x04 with 16-bit offset/8
                            unw[idx++] = (byte)(op1.regCode() << 4 | UWOP_SAVE_NONVOL);
                            int sz = off >> 3;
                            unw[idx++] = (byte)(sz & 0xff);
                            unw[idx++] = (byte)(sz >> 8);
                        }
                        else
                        {
                            // Use UWOP_SAVE_NONVOL_FAR = 0x05 with 32-bit offset
                            unw[idx++] = (byte)(op1.regCode() << 4 | UWOP_SAVE_NONVOL_FAR);
                            // The far form stores the unscaled offset in four little-endian bytes,
                            // so the code takes three slots.
                            int sz = off;
                            unw[idx++] = (byte)(sz & 0xff);
                            unw[idx++] = (byte)((sz >> 8) & 0xff);
                            unw[idx++] = (byte)((sz >> 16) & 0xff);
                            unw[idx++] = (byte)((sz >> 24) & 0xff);
                        }
                        break;
                    }
                    case UNW_SAVEXMM:
                    {
                        // op info = register number of save
                        MemoryLocation op0 = (MemoryLocation)instr._op0._lirRhs;
                        MachineRegister op1 = (MachineRegister)instr._op1._lirRhs;
                        // Same offset rebasing and near/far choice as the general-register save
                        // above, using the XMM operation codes.
                        int off = op0.offset().intBits();
                        MachineRegister base = op0.register();
                        if (base != AMD64Register._rsp)
                        {
                            // Derive offset from RSP base
                            off += rbpOffset;
                        }
                        if (off <= 0x7FFF8)
                        {
                            // Can be handled by UWOP_SAVE_XMM = 0x06 with 16-bit offset/8
                            unw[idx++] = (byte)(op1.regCode() << 4 | UWOP_SAVE_XMM);
                            int sz = off >> 3;
                            unw[idx++] = (byte)(sz & 0xff);
                            unw[idx++] = (byte)(sz >> 8);
                        }
                        else
                        {
                            // Use UWOP_SAVE_XMM_FAR = 0x07 with 32-bit offset
                            unw[idx++] = (byte)(op1.regCode() << 4 | UWOP_SAVE_XMM_FAR);
                            int sz = off;
                            unw[idx++] = (byte)(sz & 0xff);
                            unw[idx++] = (byte)((sz >> 8) & 0xff);
                            unw[idx++] = (byte)((sz >> 16) & 0xff);
                            unw[idx++] = (byte)((sz >> 24) & 0xff);
                        }
                        break;
                    }
                    case UNW_SAVEXMM128:
                    {
                        // op info = register number of save
                        MemoryLocation op0 = (MemoryLocation)instr._op0._lirRhs;
                        MachineRegister op1 = (MachineRegister)instr._op1._lirRhs;
                        // Same as the two cases above. The 128-bit form uses UWOP_SAVE_XMM128 or
                        // its far variant.
                        int off = op0.offset().intBits();
                        MachineRegister base = op0.register();
                        if (base != AMD64Register._rsp)
                        {
                            // Derive offset from RSP base
                            off += rbpOffset;
                        }
                        if (off <= 0x7FFF8)
                        {
                            // Can be handled by UWOP_SAVE_XMM128 = 0x08 with 16-bit offset/8
                            unw[idx++] = (byte)(op1.regCode() << 4 | UWOP_SAVE_XMM128);
                            int sz = off >> 3;
                            unw[idx++] = (byte)(sz & 0xff);
                            unw[idx++] = (byte)(sz >> 8);
                        }
                        else
                        {
                            // Use UWOP_SAVE_XMM128_FAR = 0x09 with 32-bit offset
                            unw[idx++] = (byte)(op1.regCode() << 4 | UWOP_SAVE_XMM128_FAR);
                            int sz = off;
                            unw[idx++] = (byte)(sz & 0xff);
                            unw[idx++] = (byte)((sz >> 8) & 0xff);
                            unw[idx++] = (byte)((sz >> 16) & 0xff);
                            unw[idx++] = (byte)((sz >> 24) & 0xff);
                        }
                        break;
                    }

                    default:
                    {
                        break;
                    }
                }
            }
            // Add the count of emitted unwind codes, translating 2-byte units to unwind
            // info counts.
            unw[UWINFCODE_COUNT_IDX] = (byte)((idx - UWINFCODE_START_IDX) >> 1);

            // Now, update the frame register byte if the frame register is RBP
            // The frame register is 4-bits and the offset/16 is 4 bits
            if (hasfp)
            {
                // rbpOffset is a multiple of 16 no larger than 240, so masking with 0xf0 keeps it
                // whole and leaves offset / 16 in the high nibble; rbp's register code fills the
                // low nibble. Example: offset 96 gives 0x60 OR'd with that code.
                unw[UWINFFRAME_REG_OFFSET_IDX] = (byte)(rbpOffset & 0xf0 | AMD64Register._rbp.regCode());
            }
            // The returned length does not include the four-byte alignment that emitUnwindInfo
            // adds.
            return idx;
        }

        /**
         * Intel-syntax register name for an operand of instr. The leading '%' is dropped, and for
         * 32-bit operand forms (usesLongOperands) r8 to r15 take a 'd' suffix while the others
         * have 'r' replaced by 'e'. Example: '%r9' becomes 'r9d' and '%rax' becomes 'eax'.
         */
        private String regString(String reg, AMD64BaseLIRInstr instr)
        {
            if (usesLongOperands(instr))
            {
                if (reg.equals("%r8") ||
                    reg.equals("%r9") ||
                    reg.equals("%r10") ||
                    reg.equals("%r11") ||
                    reg.equals("%r12") ||
                    reg.equals("%r13") ||
                    reg.equals("%r14") ||
                    reg.equals("%r15"))
                {
                    return regString(reg).concat("d");
                }

                return regString(reg).replace('r', 'e');
            }
            return regString(reg);
        }

        /**
         * Strips the first character, the '%' of the register's printed name, with no width
         * change. It is used for base and index registers of memory operands, which stay 64-bit.
         */
        private String regString(String reg)
        {
            return reg.substring(1);
        }

        /**
         * These three predicates pick the size keyword for Intel-syntax memory operands in
         * emitAMD64Op, tested in byte, word, dword order; an instruction matching none gets 'qword
         * ptr'. The mnemonic tests use ==, so they match only when _mnemonic refers to the same
         * String instance as the literal.
         */
        private static boolean isBytePtr(AMD64BaseLIRInstr instr)
        {
            int enc = instr._encodingForm;
            return (enc == 23 || instr._mnemonic == "movsb" || 
                    instr._mnemonic == "movsxb" || instr._mnemonic == "wmovsxb" || instr._mnemonic == "movzxb");
        }

        private static boolean isWordPtr(AMD64BaseLIRInstr instr)
        {
            int enc = instr._encodingForm;
            return (enc == 24 || instr._mnemonic == "movsw" || 
                    instr._mnemonic == "movsxh" || instr._mnemonic == "wmovsxh" || instr._mnemonic == "movzxh");
        }

        private static boolean isDwordPtr(AMD64BaseLIRInstr instr)
        {
            int enc = instr._encodingForm;
            return (enc == 12 ||
                    enc == 0 ||
                    enc == 1 ||
                    enc == 2 ||
                    enc == 3 ||
                    enc == 4 ||
                    enc == 5 ||
                    enc == 6 ||
                    enc == 7 ||
                    enc == 11 ||
                    enc == 15 ||
                    enc == 16 ||
                    enc == 17 ||
                    enc == 27 ||
                    enc == 38 ||
                    enc == 40 ||
                    enc == 42);
        }

        @Override
        protected String labelPrefix()
        { 
            // Prefix that emitLabel and emitBTP put in front of each label name after any
            // 'platgen_label_' part is stripped.
            return "_L"; 
        }

        @Override
        String constName(int sz)
        {
            switch(sz)
            {
                case 1:
                    return "byte";
                case 2:
                    return "word";
                case 4:
                    return "dword";
                case 8:
                    return "qword";
                default:
                    return "unknown";
            }
        }

        @Override
        String emitBTP(StringBuffer sb, BranchTargetProxy btp)
        {
            // Appends the target, and when set the label it is relative to as ' - label'. For a
            // label, everything up to and including 'platgen_label_' is dropped before the prefix
            // is added, so 'xplatgen_label_42' prints as '_L42'. A non-label target is appended
            // as-is.
            Object tgt = btp.getBranchTarget();
            String ret = null;
            if (tgt instanceof MIRLabel)
            {
                MIRLabel lab = (MIRLabel)tgt;
                String labstr = lab.toAsmString();
                String plStr = "platgen_label_";
                int plidx = labstr.indexOf(plStr);
                if (plidx != -1)
                {
                    labstr = labstr.substring(plidx + plStr.length());
                }
                sb.append(labelPrefix());
                sb.append(labstr);
            }
            else
            {
                sb.append(tgt);
                // names other than sjoezfc_ ones are reported back as possibly external
                String tgtstr = (String)tgt;
                // Non-label targets are cast to String, so another target type would throw
                // ClassCastException. A name without the 'sjoezfc_' prefix is returned so that
                // emitAMD64Asm declares it EXTRN.
                if (!tgtstr.startsWith("sjoezfc_"))
                {
                    ret = tgtstr;
                }
            }
            Object relativeTo = btp.getRelativeTo();
            // Only a label is printed as the base of a relative target; the instanceof test
            // already rules out null.
            if (relativeTo != null && (relativeTo instanceof MIRLabel))
            {
                sb.append(" - ");
                MIRLabel lab = (MIRLabel)relativeTo;
                String labstr = lab.toAsmString();
                String plStr = "platgen_label_";
                int plidx = labstr.indexOf(plStr);
                if (plidx != -1)
                {
                    labstr = labstr.substring(plidx + plStr.length());
                }

                sb.append(labelPrefix());
                sb.append(labstr);
            }
            return ret;
        }

        // a returned string is a name that may be undefined
        private String emitAMD64Op(StringBuffer sb, LIRRhs rhs, AMD64BaseLIRInstr instr)
        { 
            // Appends one operand in Intel syntax and returns an external name from emitBTP when
            // the operand itself is a branch target proxy, otherwise null. Memory operands look
            // like 'qword ptr [rbx + rcx*4 + 16]'. A memory offset that is a branch target proxy
            // is printed, but its name is not returned.
            String ret = null;
            if (rhs instanceof BranchTargetProxy)
            {
                ret = emitBTP(sb, (BranchTargetProxy)rhs);
            }
            else if (rhs instanceof MIRConstant)
            {
                MIRConstant mc = (MIRConstant)rhs;
                long val = mc.longBits();
                // Constants are printed in decimal, with no '$' or other marker.
                sb.append(val);
            }
            else if (rhs instanceof MachineRegister)
            {
                MachineRegister mr = (MachineRegister)rhs;
                // Virtual registers print as the physical register assigned to them, so this
                // expects register allocation to be done.
                mr = mr.getPhysicalRegisterIfAssigned();
                sb.append(regString(mr.toString(), instr));
            }
            else if (rhs instanceof MemoryLocation)
            {
                MemoryLocation ml = (MemoryLocation)rhs;
                MachineRegister breg = ml.register();
                MIRConstant offset = ml.offset();

                // The size keyword comes from the instruction, not from the operand, so every
                // memory operand of one instruction gets the same keyword.
                if (isBytePtr(instr))
                {
                    sb.append("byte ptr ");
                }
                else if (isWordPtr(instr))
                {
                    sb.append("word ptr ");
                }
                else if (isDwordPtr(instr))
                {
                    sb.append("dword ptr ");
                }
                else
                {
                    sb.append("qword ptr ");
                }
                sb.append("[");
                // Base, index and offset are joined with ' + ' only when something comes before
                // them, so '[16]', '[rcx*2]' and '[rbx]' are also well formed. A scale factor of
                // one is left off.
                if (breg != null)
                {
                    sb.append(regString(breg.getPhysicalRegisterIfAssigned().toString()));
                }
                if (ml.isIndexed())
                {
                    if (breg != null)
                    {
                        sb.append(" + ");
                    }
                    MachineRegister ireg = ml.indexRegister().getPhysicalRegisterIfAssigned();
                    sb.append(regString(ireg.toString()));
                    if (ml.log2ScaleFactor() != 0)
                    {
                        sb.append("*" + (1 << ml.log2ScaleFactor()));
                    }
                }
                if (offset instanceof BranchTargetProxy)
                {
                    if (breg != null || ml.isIndexed())
                    {
                        sb.append(" + ");
                    }
                    emitBTP(sb, (BranchTargetProxy)offset);
                }
                else
                {
                    int offval = offset.intBits();
                    // A zero offset is omitted entirely, as in '[rbx]'.
                    if (offval != 0)
                    {
                        if (breg != null || ml.isIndexed())
                        {
                            sb.append(" + ");
                        }
                        sb.append(offval);
                    }
                }

                sb.append("]");
            }
            else
            {
                Debug.assert_(false, "Unsupported asm operand: " + rhs);
            }
        return ret;
        }

        private String asmName(String mnemonic, AMD64BaseLIRInstr instr)
        {
            // Maps internal mnemonics to MASM ones, mostly folding width variants into one name
            // that the size keyword or register name already qualifies. Any mnemonic not listed
            // loses its last character when removeQSuffix holds for its encoding form; for
            // example, 'shlq' would become 'shl'.
            if (mnemonic.equals("imul3"))
            {
                return "imul";
            }
            if (mnemonic.equals("movb") || mnemonic.equals("movh"))
            {
                return "mov";
            }
            if (mnemonic.equals("movsxb") ||
                mnemonic.equals("movsxh") ||
                mnemonic.equals("wmovsxb") ||
                mnemonic.equals("wmovsxh"))
            {
                return "movsx";
            }
            if (mnemonic.equals("movzxb") || mnemonic.equals("movzxh"))
            {
                return "movzx";
            }
            if (mnemonic.equals("movsdx"))
            {
                return "movsd";
            }
            if (mnemonic.equals("movsxdx"))
            {
                return "movsxd";
            }

            if (mnemonic.equals("constant_word"))
            {
                return "dword";
            }
            if (mnemonic.equals("constant_halfword"))
            {
                return "word";
            }
            if (mnemonic.equals("clrpd"))
            {
                return "xorpd";
            }
            if (mnemonic.equals("clrps"))
            {
                return "xorps";
            }
            return removeQSuffix(instr)
                   ? mnemonic.substring(0, mnemonic.length() - 1)
                   : mnemonic;
        }

        private boolean removeQSuffix(AMD64BaseLIRInstr instr)
        {
            // asmName strips the last character only for these encoding forms; every other form
            // keeps its mnemonic whole.
            int enc = instr._encodingForm;
            return (enc == 46 ||
                    enc == 47 ||
                    enc == 48 ||
                    enc == 49 ||
                    enc == 50 ||
                    enc == 54 ||
                    enc == 55 ||
                    enc == 56 ||
                    enc == 57 ||
                    enc == 58 ||
                    enc == 59 ||
                    enc == 60 ||
                    enc == 61 ||
                    enc == 62);
        }

        private void emitAsmUnwind(PrintStream pw, AMD64BaseLIRInstr instr)
        {
            // Prints the MASM unwind directive for instr's low seven _unwind bits right after the
            // instruction, then .endprolog if the high bit is set. Offsets are rebased to rsp the
            // same way emitUnwindPrologue does, so the text directives and the binary codes
            // describe the same saves.
            int rbpOffset = (((AMD64MIR2LIRConverter)_m2lConverter).rbpOffset());
            switch(instr._unwind & UNW_DIRECTIVE_MASK)
            {
                case UNW_PUSHREG:
                {
                    MachineRegister op0 = (MachineRegister)instr._op0._lirRhs;
                    MachineRegister mr = op0.getPhysicalRegisterIfAssigned();
                    pw.println("        .pushreg " + regString(mr.toString(), instr));
                    break;
                }
                case UNW_ALLOCSTACK:
                {
                    // .allocstack uses the frozen frame size, matching UNW_ALLOCSTACK in
                    // emitUnwindPrologue.
                    pw.println("        .allocstack " + _frame.frameSize());
                    break;
                }
                case UNW_SETFRAME:
                {
                    pw.println("        .setframe rbp, " + rbpOffset);
                    break;
                }
                case UNW_SAVEREG:
                {
                    MachineRegister op1 = (MachineRegister)instr._op1._lirRhs;
                    MachineRegister mr = op1.getPhysicalRegisterIfAssigned();
                    MemoryLocation op0 = (MemoryLocation)instr._op0._lirRhs;
                    int off = op0.offset().intBits();
                    MachineRegister base = op0.register();
                    if (base != AMD64Register._rsp)
                    {
                        off += rbpOffset;
                    }
                    pw.println("        .savereg " + regString(mr.toString(), instr) + ", " + off);
                    break;
                }
                case UNW_SAVEXMM:
                {
                    MachineRegister op1 = (MachineRegister)instr._op1._lirRhs;
                    MachineRegister mr = op1.getPhysicalRegisterIfAssigned();
                    MemoryLocation op0 = (MemoryLocation)instr._op0._lirRhs;
                    int off = op0.offset().intBits();
                    MachineRegister base = op0.register();
                    if (base != AMD64Register._rsp)
                    {
                        off += rbpOffset;
                    }
                    pw.println("        .savexmm " + regString(mr.toString(), instr) + ", " + off);
                    break;
                }
                case UNW_SAVEXMM128:
                {
                    MachineRegister op1 = (MachineRegister)instr._op1._lirRhs;
                    MachineRegister mr = op1.getPhysicalRegisterIfAssigned();
                    MemoryLocation op0 = (MemoryLocation)instr._op0._lirRhs;
                    int off = op0.offset().intBits();
                    MachineRegister base = op0.register();
                    if (base != AMD64Register._rsp)
                    {
                        off += rbpOffset;
                    }
                    pw.println("        .savexmm128 " + regString(mr.toString(), instr) + ", " + off);
                    break;
                }
                default:
                {
                    break;
                }
            }
            // The mask clears the low seven bits, so this holds only when 0x80 is set. Any
            // directive can carry the flag, because doFrameSetup ORs it onto whichever unwind
            // instruction comes last.
            if ((instr._unwind & ~UNW_DIRECTIVE_MASK) == UNW_ENDPROLOG)
            {
                pw.println("        .endprolog");
            }
        }

        int emitAMD64Asm(PrintStream pw, AMD64BaseLIRInstr instr)
        {
            // Prints one instruction in MASM form: an optional sticky label, the mnemonic,
            // operands in LIR order (destination first), an explicit cl for variable shifts, then
            // any unwind directive and the EXTRN lines for names emitBTP reported. Returns the
            // hash of the printed line XORed with the label's hash, or with 0 when there is no
            // label.
            String mnemonic = instr._mnemonic;
            LIRRhs op2 = instr._op2._lirRhs;
            LIRRhs op1 = instr._op1._lirRhs;
            LIRRhs op0 = instr._op0._lirRhs;
            LIRStickyLabel sticky = instr.stickyLabel();
            int hash = (sticky == null) ? 0 : emitLabel(pw, sticky);
            StringBuffer sb = new StringBuffer();
            boolean needcl = false;
            if (mnemonic.equals("clrpd") || mnemonic.equals("clrps"))
            {
                // clrpd and clrps carry one operand in LIR. The register is repeated, so a clear
                // of xmm1 prints as 'xorpd xmm1, xmm1'.
                op1 = op0;
            }
            // Variable-count shifts and rotates end in 'v'. The 'v' is removed and needcl makes ',
            // cl' follow the operands; for example, 'sarv' becomes 'sar' with ', cl' after its
            // operands.
            if (mnemonic.equals("shlv") ||
                mnemonic.equals("sarv") ||
                mnemonic.equals("shrv") ||
                mnemonic.equals("rolv") ||
                mnemonic.equals("rorv") ||
                mnemonic.equals("rclv") ||
                mnemonic.equals("rcrv"))
            {
                // remove the "v" suffix: shld, shrd, shlvq etc get special treatment below
                mnemonic = mnemonic.substring(0, 3);
                needcl = true;
            }
            else if (mnemonic.equals("shlvq") ||
                mnemonic.equals("sarvq") ||
                mnemonic.equals("shrvq") ||
                mnemonic.equals("rolvq") ||
                mnemonic.equals("rorvq") ||
                mnemonic.equals("rclvq") ||
                mnemonic.equals("rcrvq"))
            {
                mnemonic = mnemonic.substring(0, 3).concat("q");
                needcl = true;
            }
            else if (mnemonic.equals("shldv") ||
                     mnemonic.equals("shrdv"))
            {
                // shldv and shrdv keep four characters, giving 'shld' and 'shrd', plus the q
                // suffix in the branch below.
                mnemonic = mnemonic.substring(0, 4);
                needcl = true;
            }
            else if (mnemonic.equals("shldvq") ||
                     mnemonic.equals("shrdvq"))
            {
                mnemonic = mnemonic.substring(0, 4).concat("q");
                needcl = true;
            }
            sb.append("        " + asmName(mnemonic, instr));
            sb.append(" ");
            String ext1 = null;
            String ext2 = null;
            String ext3 = null;
            // Operands are nested, so a later one prints only when the earlier ones exist. A null
            // op0 gives a bare mnemonic, which is how 'rep' is printed.
            if (op0 != null)
            {
                ext1 = emitAMD64Op(sb, op0, instr);
                if (op1 != null)
                {
                    sb.append(", ");
                    ext2 = emitAMD64Op(sb, op1, instr);
                    if (op2 != null)
                    {
                        sb.append(", ");
                        ext3 = emitAMD64Op(sb, op2, instr);
                    }
                }
            }
            if (needcl)
            {
                sb.append(", cl");
            }
            String str = sb.toString();
            // rep is printed without a line break so the following string instruction shares its line
            if (!mnemonic.equals("rep"))
            {
                pw.println(str);
            }
            else
            {
                pw.print(str);
            }

            // The unwind directive must directly follow the instruction it describes, so it is
            // printed before the EXTRN lines.
            if (instr._unwind != 0)
            {
                emitAsmUnwind(pw, instr);
            }
            // Each reported name gets its own EXTRN line right after the instruction that uses it.
            // A name used by several instructions is declared once for each use.
            if (ext1 != null)
            {
                pw.println("EXTRN " + ext1 + ":PROC");
            }
            if (ext2 != null)
            {
                pw.println("EXTRN " + ext2 + ":PROC");
            }
            if (ext3 != null)
            {
                pw.println("EXTRN " + ext3 + ":PROC");
            }
            // The same XOR-of-hashes scheme is used by the Linux emitter, with emitLabel supplying
            // the label part, so the value depends only on the text printed for this item.
            return str.hashCode() ^ hash;
        }

        //----------------------------------------------------------------------------
        // GenericCodeGenerator Routines
        //
        //----------------------------------------------------------------------------
        //
        public void emitAsmStartComment(PrintStream pw)
        { 
            // MASM comments start with ';'. The same marker begins continuation lines, and the end
            // hook only closes the line.
            pw.print(";;"); 
        }
        public void emitAsmContinueComment(PrintStream pw)
        { 
            pw.print(";;"); 
        }
        public void emitAsmEndComment(PrintStream pw)
        { 
            pw.println(); 
        }

        public void emitAsmFileHeader(PrintStream pw, String filename, String func)
        {
            // Shared boilerplate from emitAsmBoilerplate comes first, then the MASM TITLE line
            // naming the file.
            emitAsmBoilerplate(pw, filename, func);
            pw.println("        TITLE   \"" + filename + "\"");
            pw.println();
        }

        public void emitAsmFileTrailer(PrintStream pw, String filename)
        {
            // END closes the MASM file after its last function.
            pw.println("END");
        }

        public void emitAsmFunctionHeader(PrintStream pw, String function, boolean global)
        {
            // Each function opens a .code segment and a PROC. FRAME is added only when
            // doFrameSetup marked an end of prologue, which pairs it with the .pushreg,
            // .allocstack and .endprolog lines that emitAsmUnwind prints.
            pw.println("        .code");
            pw.print(function + " PROC");

            if (global)
            {
                pw.print(" PUBLIC");
            }
            if (((AMD64WinMIR2LIRConverter)_m2lConverter)._hasPrologue)
            {
                // Emit the masm directive "FRAME" when a prologue with unwind info was generated
                pw.print(" FRAME");
            }
            pw.println();
        }

        public void emitAsmFunctionTrailer(PrintStream pw, String function, boolean global)
        {
            // Pairs with the PROC line opened by emitAsmFunctionHeader.
            pw.println(function + " ENDP");
            pw.println();
        }

        public void emitAsmFnptrArray(PrintStream pw, String symname, String[] fptrNames, boolean global)
        {
            // Lays out a table of qword function pointers: the first entry shares the symbol's
            // line and the rest are continuation lines. At least one name is required, since
            // fptrNames[0] is read without a length check. When global, EXTERNDEF makes the symbol
            // visible outside the file.
            pw.println();
            if (global)
            {
                pw.println("        EXTERNDEF " + symname + ":qword");
            }
            int i;
            pw.println(symname + " qword   " + fptrNames[0]);
            for (i = 1; i < fptrNames.length; i++)
            {
                pw.println(" qword " + fptrNames[i]);
            }
        }

        public void emitAsmUb4(PrintStream pw, String symname, int value, boolean global)
        {
            // MASM hex constants need a leading digit and an 'h' suffix, hence the '0' prefix: 255
            // prints as '0ffh' and -1 as '0ffffffffh'.
            pw.println();
            pw.println("        .data");
            if (global)
            {
                pw.println("        EXTERNDEF " + symname + ":dword");
            }
            pw.println(symname + " dword   0" + Integer.toHexString(value) + "h");
        }

        public void emitAsmUb4Array(PrintStream pw, String symname, int[] values, boolean global)
        {
            // Same layout as emitAsmUb4 for an array. values must not be empty, since values[0] is
            // read first.
            pw.println();
            pw.println("        .data");
            if (global)
            {
                pw.println("        EXTERNDEF " + symname + ":dword");
            }
            pw.println(symname + " dword   0" + Integer.toHexString(values[0]) + "h");
            for (int i = 1; i < values.length; i++)
            {
                pw.println("         dword 0" + Integer.toHexString(values[i]) + "h");
            }
        }

        public boolean supportsAssembler()
        {
            return true;
        }
    }

    /**
     * Prints the method as AT&T-syntax GNU assembler text. It emits no unwind directives and does
     * not override emitUnwindInfo.
     */
    static class AMD64LinuxCodeGenerator extends AMD64CodeGenerator
    {
        public static AMD64CodeGenerator getInstance(MIRMethod meth)
        {
            return new AMD64CodeGenerator.AMD64LinuxCodeGenerator(meth);
        }

        private AMD64LinuxCodeGenerator(MIRMethod meth)
        {
            // init comes first, as in the Windows constructor, because the converter takes _frame
            // and _regFileInfo.
            init(meth);
            _m2lConverter = new AMD64LinuxMIR2LIRConverter(meth, _frame, _regFileInfo);
        }

        private String regString(String reg, AMD64BaseLIRInstr instr)
        {
            // AT&T names keep the '%'. For 32-bit operand forms, '%r8' to '%r15' gain a 'd' and
            // the others turn 'r' into 'e', so '%rax' becomes '%eax'.
            if (usesLongOperands(instr))
            {
                if (reg.equals("%r8") ||
                    reg.equals("%r9") ||
                    reg.equals("%r10") ||
                    reg.equals("%r11") ||
                    reg.equals("%r12") ||
                    reg.equals("%r13") ||
                    reg.equals("%r14") ||
                    reg.equals("%r15"))
                {
                    return reg.concat("d");
                }
                return reg.replace('r', 'e');
            }
            return reg;
        }

        private String regString(String reg)
        {
            // Base and index registers keep their 64-bit names, whatever the operand width.
            return reg;
        }

        @Override
        protected String labelPrefix()
        { 
            // GNU local-label prefix, used in place of the Windows '_L'.
            return "..B"; 
        }

        @Override
        String constName(int sz)
        {
            // Data directive for jump-table entries: '.short' for two bytes, '.quad' for eight,
            // and 'unknown' for any other size.
            switch(sz)
            {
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

        @Override
        String emitBTP(StringBuffer sb, BranchTargetProxy btp)
        {
            // Label text is built as in the Windows version but with the '..B' prefix. Non-label
            // targets are appended unchanged, and this variant always returns null, so the Linux
            // emitter declares nothing external.
            Object tgt = btp.getBranchTarget();
            if (tgt instanceof MIRLabel)
            {
                MIRLabel lab = (MIRLabel)tgt;
                String labstr = lab.toAsmString();
                String plStr = "platgen_label_";
                int plidx = labstr.indexOf(plStr);
                if (plidx != -1)
                {
                    labstr = labstr.substring(plidx + plStr.length());
                }
                sb.append(labelPrefix());
                sb.append(labstr);
            }
            else
            {
                sb.append(tgt);
            }
            Object relativeTo = btp.getRelativeTo();
            if (relativeTo != null && (relativeTo instanceof MIRLabel))
            {
                sb.append(" - ");
                MIRLabel lab = (MIRLabel)relativeTo;
                String labstr = lab.toAsmString();
                String plStr = "platgen_label_";
                int plidx = labstr.indexOf(plStr);
                if (plidx != -1)
                {
                    labstr = labstr.substring(plidx + plStr.length());
                }

                sb.append(labelPrefix());
                sb.append(labstr);
            }
            return null;
        }

        private void emitAMD64Op(StringBuffer sb, LIRRhs rhs, AMD64BaseLIRInstr instr)
        { 
            // Appends one AT&T operand. Constants take '$', in hex above 15 and in decimal
            // otherwise, so 16 prints '$0x10', 7 prints '$7' and -8 prints '$-8'. Memory is
            // offset(base,index,scale), for example '16(%rbx,%rcx,4)', or '(,%rcx,2)' with no
            // base; a zero offset is omitted.
            if (rhs instanceof BranchTargetProxy)
            {
                emitBTP(sb, (BranchTargetProxy)rhs);
            }
            else if (rhs instanceof MIRConstant)
            {
                MIRConstant mc = (MIRConstant)rhs;
                sb.append("$");
                long val = mc.longBits();
                if (val > 15L)
                {
                    sb.append("0x");
                    sb.append(Long.toHexString(val));
                }
                else
                {
                    sb.append(val);
                }
            }
            else if (rhs instanceof MachineRegister)
            {
                MachineRegister mr = (MachineRegister)rhs;
                mr = mr.getPhysicalRegisterIfAssigned();
                sb.append(regString(mr.toString(), instr));
            }
            else if (rhs instanceof MemoryLocation)
            {
                MemoryLocation ml = (MemoryLocation)rhs;
                MIRConstant offset = ml.offset();
                // Unlike Intel syntax, the displacement or relocatable target is written before
                // the parentheses.
                if (offset instanceof BranchTargetProxy)
                {
                    emitBTP(sb, (BranchTargetProxy)offset);
                }
                else
                {
                    int offval = offset.intBits();
                    if (offval != 0)
                    {
                        sb.append(offval);
                    }
                }
                sb.append("(");
                MachineRegister base = ml.register();
                if (base != null)
                {
                    MachineRegister breg = base.getPhysicalRegisterIfAssigned();
                    sb.append(regString(breg.toString()));
                }
                if (ml.isIndexed())
                {
                    MachineRegister ireg = ml.indexRegister().getPhysicalRegisterIfAssigned();
                    sb.append("," + regString(ireg.toString()));
                    if (ml.log2ScaleFactor() != 0)
                    {
                        sb.append("," + (1 << ml.log2ScaleFactor()));
                    }
                }
                sb.append(")");
            }
            else
            {
                Debug.assert_(false, "Unsupported asm operand: " + rhs);
            }
        }

        private String asmName(String mnemonic)
        {
            // Maps internal mnemonics to AT&T spellings. Sign and zero extensions keep their
            // source width letter, and the wide forms name a 64-bit destination. Unlisted
            // mnemonics pass through unchanged, and emitAMD64Asm may then append 'l'.
            if (mnemonic.equals("imul3"))
            {
                return "imul";
            }
            if (mnemonic.equals("movzxb"))
            {
                return "movzb";
            }
            if (mnemonic.equals("movsxb"))
            {
                return "movsb";
            }
            if (mnemonic.equals("movzxh"))
            {
                return "movzw";
            }
            if (mnemonic.equals("movssx"))
            {
                return "movss";
            }
            if (mnemonic.equals("movsdx"))
            {
                return "movsd";
            }

            // The conversion operation destination operands are 64 bits wide
            if (mnemonic.equals("wmovsxb"))
            {
                return "movsbq";
            }
            if (mnemonic.equals("wmovsxh"))
            {
                return "movswq";
            }
            if (mnemonic.equals("movsxdx"))
            {
                return "movslq";
            }

            if (mnemonic.equals("constant_word"))
            {
                return ".long";
            }
            if (mnemonic.equals("constant_halfword"))
            {
                return ".short";
            }
            if (mnemonic.equals("clrpd"))
            {
                return "xorpd";
            }
            if (mnemonic.equals("clrps"))
            {
                return "xorps";
            }
            return mnemonic;
        }
        
        int emitAMD64Asm(PrintStream pw, AMD64BaseLIRInstr instr)
        {
            // Prints one instruction in AT&T order, sources before the destination. Variable
            // shifts get '%cl' as their first operand, non-proxy jump and call targets get '*',
            // and 32-bit operand forms get 'l' after the mnemonic. Example: a LIR 'shlv' on rax
            // becomes 'shll %cl, %eax' when usesLongOperands holds for its form.
            StringBuffer sb = new StringBuffer();
            String mnemonic = instr._mnemonic;
            LIRRhs op2 = instr._op2._lirRhs;
            LIRRhs op1 = instr._op1._lirRhs;
            LIRRhs op0 = instr._op0._lirRhs;
            boolean needcl = false;
            LIRStickyLabel sticky = instr.stickyLabel();
            int hash = (sticky == null) ? 0 : emitLabel(pw, sticky);

            // Repeating the register gives 'xorpd %xmm1, %xmm1' for a one-operand clear.
            if (mnemonic.equals("clrpd") || mnemonic.equals("clrps"))
            {
                op1 = op0;
            }
            
            if (mnemonic.equals("shlv") ||
                mnemonic.equals("sarv") ||
                mnemonic.equals("shrv") ||
                mnemonic.equals("rolv") ||
                mnemonic.equals("rorv") ||
                mnemonic.equals("rclv") ||
                mnemonic.equals("rcrv"))
            {
                // remove the "v" suffix; shld and shrd get special treatment below
                mnemonic = mnemonic.substring(0, 3);
                needcl = true;
            }
            else if (mnemonic.equals("shlvq") ||
                mnemonic.equals("sarvq") ||
                mnemonic.equals("shrvq") ||
                mnemonic.equals("rolvq") ||
                mnemonic.equals("rorvq") ||
                mnemonic.equals("rclvq") ||
                mnemonic.equals("rcrvq"))
            {
                mnemonic = mnemonic.substring(0, 3).concat("q");
                needcl = true;
            }
            else if (mnemonic.equals("shldv") ||
                     mnemonic.equals("shrdv"))
            {
                mnemonic = mnemonic.substring(0, 4);
                needcl = true;
            }
            else if (mnemonic.equals("shldvq") ||
                     mnemonic.equals("shrdvq"))
            {
                mnemonic = mnemonic.substring(0, 4).concat("q");
                needcl = true;
            }
            else if (mnemonic.equals("stosd"))
            {
                // stosd is printed as the fixed text 'stos %rax, (%rdi)', ignoring its operands.
                // Its sticky label, if any, was already printed but does not enter the returned
                // hash.
                sb.append("        stos %rax, (%rdi)");
                String str = sb.toString();
                pw.println(str);
                return str.hashCode();
            }
            sb.append("        " + asmName(mnemonic));
            if (usesLongOperands(instr))
            {
                sb.append("l");
            }
            sb.append(" ");
            // An indirect jump or call through a register or memory needs '*' in AT&T syntax; a
            // BranchTargetProxy is a direct target.
            if ((mnemonic.equals("jmp") || mnemonic.equals("call")) &&
                 !(op0 instanceof BranchTargetProxy))
            {
                sb.append("*");
            }
            if (needcl)
            {
                // The shift count has to be in %cl, so it is emitted explicitly here
                sb.append("%cl, ");
            }
            // LIR keeps the destination in op0, so operands print from the highest-numbered one
            // down to op0.
            if (op2 != null)
            {
                emitAMD64Op(sb, op2, instr);
                sb.append(", ");
                emitAMD64Op(sb, op1, instr);
                sb.append(", ");
                emitAMD64Op(sb, op0, instr);
            }
            else if (op1 != null)
            {
                emitAMD64Op(sb, op1, instr);
                sb.append(", ");
                emitAMD64Op(sb, op0, instr);
            }
            else if (op0 != null)
            {
                emitAMD64Op(sb, op0, instr);
            }
            String str = sb.toString();
            pw.println(str);
            return str.hashCode() ^ hash;
        }

        public void emitAsmFileHeader(PrintStream pw, String filename, String funcStr)
        {
            // Boilerplate from the base class comes first, then a .file directive naming the
            // source.
            emitAsmBoilerplate(pw, filename, funcStr);
            pw.println("        .file   \"" + filename + "\"");
        }

        public void emitAsmFunctionHeader(PrintStream pw, String function, boolean global)
        {
            pw.println();
            // Each function starts its own .text section aligned to 16 bytes, and .globl exports
            // it when global.
            pw.println("        .text");
            pw.println("        .align  16");
            if (global)
            {
                pw.println("        .globl " + function);
            }
            pw.println(function + ":");
        }

        public void emitAsmFunctionTrailer(PrintStream pw, String function, boolean global)
        {
            // Marks the symbol as a function and sets its size to the distance from its label to
            // the current location.
            pw.println("        .type   " + function + ",@function");
            pw.println("        .size   " + function + ",(.-" + function + ")");
        }

        public void emitAsmFnptrArray(PrintStream pw, String symname, String[] fptrNames, boolean global)
        {
            // Writes a 32-byte-aligned table of .quad function pointers into .data1, then its
            // object type and its size as count times VMC_EOFNPTR_SIZE. An empty array still
            // produces the label, with size 0.
            pw.println();
            pw.println("        .section .data1, \"wa\"");
            pw.println("        .align 32");
            if (global)
            {
                pw.println("        .globl " + symname);
            }
            pw.println(symname + ":");
            for (int i = 0; i < fptrNames.length; i++)
            {
                pw.println("        .quad   " + fptrNames[i]);
            }
            pw.println("        .type   " + symname + ",@object");
            pw.println("        .size   " + symname + "," + fptrNames.length * VMConstants.VMC_EOFNPTR_SIZE);
        }

        public void emitAsmUb4(PrintStream pw, String symname, int value, boolean global)
        {
            // One 32-bit word in .data with object type and size 4. toHexString gives the two's
            // complement, so -1 prints as 0xffffffff.
            pw.println();
            pw.println("        .data");
            if (global)
            {
                pw.println("        .globl " + symname);
            }
            pw.println(symname + ":");
            pw.println("        .long   0x" + Integer.toHexString(value));
            pw.println("        .type " + symname + ",@object");
            pw.println("        .size " + symname + ",4");
        }

        public void emitAsmUb4Array(PrintStream pw, String symname, int[] values, boolean global)
        {
            // Array form of emitAsmUb4, with a size of four bytes per value. An empty array gives
            // a bare label of size 0.
            pw.println();
            pw.println("        .data");
            if (global)
            {
                pw.println("        .globl " + symname);
            }
            pw.println(symname + ":");
            for (int i = 0; i < values.length; i++)
            {
                pw.println("        .long   0x" + Integer.toHexString(values[i]));
            }
            pw.println("        .type " + symname + ",@object");
            pw.println("        .size " + symname + "," + 4 * values.length);
        }

        public boolean supportsAssembler()
        {
            return true;
        }
    }

    // The following methods use x86-specific details of the instruction set to insure that the
    // final code method has been appropriately shortened.
    private int shortenJumps(GenericCodeGenContext cgctx, Vector onePageLILs, int oldSize)
    {
        // Repeats layout passes until the total stops shrinking. Each pass sets every
        // instruction's offset to the running sum of maxLength, which can depend on the offsets of
        // the pass before. The loop ends on the first pass that is not smaller; for example,
        // oldSize 1000 then passes of 960, 944 and 944 return 944.
        int numBlocks = onePageLILs.size();
        int currPageIndex = oldSize;

        int debugLevel = CompilerOptions._currentOptions._debugLevel;
        do
        {
            oldSize = currPageIndex;
            currPageIndex = 0;
            if (debugLevel >= 4)
            {
                Debug.print(oldSize + "...");
            }
            for (int i = 0; i < numBlocks; i++)
            {
                LIRInstr[] liArray = (LIRInstr[])onePageLILs.elementAt(i);
                for (int j = 0; j < liArray.length; j++)
                {
                    LIRInstr ci = liArray[j];
                    ci.setOffset(currPageIndex);
                    if (ci instanceof AMD64BaseLIRInstr)
                    {
                        AMD64BaseLIRInstr amd64inst = (AMD64BaseLIRInstr)ci;
                        // switch encoding form 20 to 21 when its constant operand qualifies
                        if (amd64inst._encodingForm == 20 &&
                            amd64inst._op0._lirRhs.isConstant() &&
                            ((MIRConstant)amd64inst._op0._lirRhs).isConstant(8, 2))
                        {
                            // Form 20 is switched to form 21 only when op0 is a constant passing
                            // isConstant(8, 2). The test runs on every pass, but an instruction
                            // changes at most once, since it is no longer form 20 afterwards.
                            amd64inst._encodingForm = 21;
                        }
                    }
                    // maxLength is given the context, unlike the length() call in shortenJCCs, and
                    // its size is what this pass adds.
                    currPageIndex += ci.maxLength(cgctx);
                }
            }
        }
        while (currPageIndex < oldSize);
        return currPageIndex;
    }

    private int shortenJCCs(Vector onePageLILs, int oldSize)
    {
        // Same fixed-point loop as shortenJumps, but it sums each instruction's length(), starting
        // from the size shortenJumps reached.
        int numBlocks = onePageLILs.size();
        int currPageIndex = oldSize;

        int debugLevel = CompilerOptions._currentOptions._debugLevel;
        do
        {
            oldSize = currPageIndex;
            currPageIndex = 0;
            if (debugLevel >= 4)
            {
                Debug.print(oldSize + "...");
            }
            for (int i = 0; i < numBlocks; i++)
            {
                LIRInstr[] liArray = (LIRInstr[])onePageLILs.elementAt(i);
                for (int j = 0; j < liArray.length; j++)
                {
                    LIRInstr ci = liArray[j];
                    ci.setOffset(currPageIndex);
                    currPageIndex += ci.length();  // using the real length, not the max length.
                }
            }
        }
        while (currPageIndex < oldSize);
        return currPageIndex;
    }

    protected int compactPage(GenericCodeGenContext cgctx, Vector onePageLILs, int oldSize)
    {
        if (CompilerOptions._currentOptions._debugLevel >= 1)
        {
            Debug.print("GCG: Compacting, Code size = ");
        }

        // shortenJumps runs first, and shortenJCCs is seeded with the size it produced. The result
        // is the final page size, and the offsets left by the last shortenJCCs pass are the ones
        // emitUnwindPrologue reads.
        int currPageIndex = shortenJumps(cgctx, onePageLILs, oldSize);
        currPageIndex = shortenJCCs(onePageLILs, currPageIndex);

        return currPageIndex;
    }

    /**
     * Per-OS printers used by the shared code: emitAssembler calls all three, and emitBTP also
     * prints jump-table entries.
     */
    abstract int emitAMD64Asm(PrintStream pw, AMD64BaseLIRInstr instr);
    abstract String emitBTP(StringBuffer sb, BranchTargetProxy btp);
    abstract String constName(int sz);

    protected boolean usesLongOperands(AMD64BaseLIRInstr instr)
    {
        // True when instr's encoding form is not in the listed set. Callers treat true as 32-bit
        // operands: it picks the 'e' and 'd' register names and, on Linux, the 'l' mnemonic
        // suffix.
        int enc = instr._encodingForm;
        return (enc != 13 &&
                enc != 14 &&
                enc != 18 &&
                enc != 19 &&
                enc != 20 &&
                enc != 21 &&
                enc != 22 &&
                enc != 33 &&
                enc != 28 &&
                enc != 32 &&
                enc != 31 &&
                enc != 30 &&
                enc != 27 &&
                enc != 4 &&
                enc != 29 &&
                enc != 2 &&
                enc != 9 &&
                enc != 10 &&
                enc != 11 &&
                enc != 46 &&
                enc != 47 &&
                enc != 48 &&
                enc != 49 &&
                enc != 50 &&
                enc != 52 &&
                enc != 53 &&
                enc != 54 &&
                enc != 55 &&
                enc != 56 &&
                enc != 57 &&
                enc != 58 &&
                enc != 59 &&
                enc != 60 &&
                enc != 61 &&
                enc != 62 &&
                enc != 42 &&
                enc != 40 &&
                enc != 41 &&
                enc != 39 &&
                enc != 38 &&
                enc != 36 &&
                enc != 35 &&
                enc != 34 &&
                enc != 44 &&
                enc != 45);
    }

    protected abstract String labelPrefix();

    protected int emitLabel(PrintStream pw, MIRLabel lab)
    {
        // Prints a label definition such as '_L42:' or '..B42:' after stripping any text up to
        // 'platgen_label_'. Returns the stripped name's hash, which emitAMD64Asm folds into its
        // own result for sticky labels.
        String labstr = lab.toAsmString();
        String plStr = "platgen_label_";
        int plidx = labstr.indexOf(plStr);
        if (plidx != -1)
        {
            labstr = labstr.substring(plidx + plStr.length());
        }
        pw.print(labelPrefix());
        pw.println(labstr + ":");
        return labstr.hashCode();
    }

    private static String[] lineWrapString(String s, int width)
    {
        // Cuts s into pieces of at most width characters. numlines is the ceiling of len / width,
        // or 1 for an empty string, which returns one empty piece. Example: length 150 and width
        // 66 give (149 / 66) + 1 = 3 pieces of 66, 66 and 18.
        int idx = 0;
        int len = s.length();        
        int numlines = (len > 0) ? ((len - 1) / width + 1) : 1;
        String[] rv = new String[numlines];
        int rvidx = 0;

        rv[0] = "";        
        while(idx < len)
        {
            int end = idx + width;
            if (end > len)
            {
                end = len;
            }
            rv[rvidx++] = s.substring(idx, end);
            idx = end;
        }
        return rv;
    }

    public int emitAssembler(PrintStream pw, Object item)
    {
        // Prints one item of the code list and returns its hash, which is 0 for jump tables,
        // comments and place holders. AMD64 instructions and labels go through the per-OS
        // printers, jump tables print one data directive per entry, and other LIR instructions and
        // arbitrary objects become assembler comments.
        int hash = 0;
        if (item instanceof AMD64BaseLIRInstr)
        {
            AMD64BaseLIRInstr instr = (AMD64BaseLIRInstr)item;
            hash = emitAMD64Asm(pw, instr);
        }
        else if (item instanceof LIRPlaceHolderInstr)
        {
            // do nothing
        }
        else if (item instanceof LIRJumpTable)
        {
            LIRJumpTable jt = (LIRJumpTable)item;
            BranchTargetProxy[] entries = jt.entries();
            // The entry size picks the directive, so a table of 4-byte entries prints lines like
            // 'dword _L42 - _L40' on Windows. Names returned by emitBTP are ignored here, so
            // jump-table entries get no EXTRN lines.
            String entString = constName(jt.entrySize());
            for (int i = 0; i < entries.length; i++)
            {
                StringBuffer sb = new StringBuffer();
                emitBTP(sb, entries[i]);
                pw.println("        " + entString + " " + sb.toString());
            }
        }
        else if (item instanceof LIRInstr)
        {
            LIRInstr instr = (LIRInstr)item;
            String cmt = instr.toString();
            // Any other LIR instruction appears only as a comment line cut to 71 characters.
            if (cmt.length() > 71)
            {
                cmt = cmt.substring(0, 71);
            }
            pw.print("        ");
            emitAsmStartComment(pw);
            pw.print(" " + cmt);
            emitAsmEndComment(pw);
        }
        else if (item instanceof MIRLabel)
        {
            hash = emitLabel(pw, (MIRLabel)item);
        }
        else        
        {
            String cmt = item.toString();
            // Multi-line comments are split on newlines, each line getting its own comment marker,
            // with the common indentation of the following lines stripped
            if (cmt.indexOf('\n') != -1)
            {
                // extract indent from cmt[0]
                Pattern p1 = Pattern.compile("([ \\t]*)\\S[\\s\\S]*");
                Matcher m1 = p1.matcher(cmt);
                String indent1 = m1.matches() ? m1.group(1) : "";
                // extract indent from cmt[1] -> cmt[last]
                Pattern p2 = Pattern.compile(".*((\\n[ \\t]*)+\\S)[\\s\\S]*");
                // p2 skips the rest of the first line, then group 2 captures the last
                // newline-plus-blanks run before the next non-blank character, which is the
                // indentation of the first non-blank later line. Example: 'a\n    b' gives grp '\n
                // ', lastnl 0, so indentMatch = 5 - 1 - 0 = 4; with no match, grp is ' ' and
                // indentMatch is 0.
                Matcher m2 = p2.matcher(cmt);
                String grp = m2.matches() ? m2.group(2) : " ";
                int lastnl = grp.lastIndexOf('\n');
                int indentMatch = grp.length() - 1 - ((lastnl == -1) ? 0 : lastnl);                
                // Splitting on a newline followed by up to indentMatch blanks removes that common
                // indentation from each later line, while deeper indentation is kept.
                String splitter = "\\n[ \\t]{0," + indentMatch + "}";

                // now, split on newline - any "\n" followed by up to indentMatch spaces/tabs:
                String cmts[] = cmt.split(splitter);
                // Unlike the single-line case, block comments are not indented by eight spaces.
                emitAsmStartComment(pw);
                for (int i = 0; i < cmts.length; i++)
                {
                    String com = cmts[i];
                    // Each piece is cut to 76 characters before wrapping, so lineWrapString
                    // returns one line per piece here.
                    if (com.length() > 76)
                    {
                        com = com.substring(0, 76);
                    }
                    if (i != 0)
                    {
                        emitAsmContinueComment(pw);
                    }
                    // indent block comments for readability
                    pw.print(" ");
                    // Line wrap lines within a block, too
                    String[] comLines = lineWrapString(com, 76);
                    for (int j = 0; j < comLines.length; j++)
                    {
                        if (j > 0)
                        {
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
            else
            {
                // To make our comments look nice, indent them by 8 spaces
                pw.print("        ");
                emitAsmStartComment(pw);
                // An 8-space indent, a two-character marker, a space and 66 characters make lines
                // of at most 77 columns with the Windows ';;' marker.
                String[] comLines = lineWrapString(cmt, 66);
                for (int j = 0; j < comLines.length; j++)
                {
                    if (j > 0)
                    {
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
    
    // In-class helper implementing OSDTransformation
    public static class AMD64MIROptimizer implements OSDTransformation
    {
        /**
         * Set by the constructor; only shouldThrottleInlining reads it, to reach the register
         * file.
         */
        PlatformFactory _pfactory;

        public AMD64MIROptimizer(PlatformFactory pfact)
        {
            _pfactory = pfact;
        }

        /**
         * The optimizer adds no options and applies no MIR rewrite; its behavior lies in the
         * decision methods below.
         */
        public void registerOptions(MIRMethod method, OptimizationProfile profile)
        {
        }

        public void transform(MIRMethod method)
        {
        }

        // We wish to avoid optimizing out predication if it can be done inexpensively.
        // If there's a bunch of stuff being added to a path, keep the cost down by using if/then/else.
        // Passes if the summed cost of the instructions is within the threshold.
        static private final int AMD64_DIAMOND_THRESHOLD = 3;
        private boolean isEmptyEnough(BasicBlock bb)
        {
            // Scores the block against AMD64_DIAMOND_THRESHOLD (3). Labels and jumps are free, and
            // a move or an operator from the first listed group costs 1. Operators 3, 10, 14 and
            // 21 cost 3 and operators 183 to 186 cost 2, those two groups only when neither
            // operand is constant. Any other instruction or operator rejects the block; for
            // example, one move plus one operator from the 183 group scores 3 and passes, and a
            // second move makes 4 and fails.
            int icost = 0;
            MIRInstruction inst = bb.getFirstInstruction();
            // Only the first instruction is checked with mayPredicate; the rest are judged by cost
            // alone.
            if (!inst.mayPredicate())
            {
                Debug.println("XMO: may not predicate " + inst);
                return false;
            }
            while (inst != null)
            {
                int icode = inst._instructionCode;
                switch (icode)
                {
                    case MIRInstruction.MIRICODE_MIRJUMP:
                    case MIRInstruction.MIRICODE_MIRLABEL:
                        break;

                    case MIRInstruction.MIRICODE_MIRMOVE:
                    {
                        if (++icost > AMD64_DIAMOND_THRESHOLD)
                        {
                            return false;
                        }
                        break;
                    }

                    case MIRInstruction.MIRICODE_MIROPERATION:
                    {
                        MIROperation op = (MIROperation)inst;
                        int operator = op.operator();
                        switch (operator)
                        {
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
                                // for the moment we assume that the cost of a predicated op is no higher than the cost
                                // +cost of predication will be weighed later
                            {
                                if (++icost > AMD64_DIAMOND_THRESHOLD)
                                {
                                    return false;
                                }
                                break;
                            }

                            case 3:
                            case 10:
                            case 14:
                            case 21:
                            {
                                // A constant on either side rejects the block outright rather than
                                // lowering the cost.
                                if (!op.op0().isConstant() && !op.op1().isConstant())
                                {
                                    icost += 3;
                                    if (icost > AMD64_DIAMOND_THRESHOLD)
                                    {
                                        return false;
                                    }
                                }
                                else
                                {
                                    return false;
                                }
                                break;
                            }

                            case 183:
                            case 184:
                            case 185:
                            case 186:
                            {
                                if (!op.op0().isConstant() && !op.op1().isConstant())
                                {
                                    icost += 2;
                                    if (icost > AMD64_DIAMOND_THRESHOLD)
                                    {
                                        return false;
                                    }
                                }
                                else
                                {
                                    return false;  
                                }
                                break;
                            }

                            default:
                                return false;
                        }
                        break;
                    }

                    default:
                        return false;
                }
                inst = inst.getNext();
            }
            return true;
        }

        // This is the "gating" function for predication - each platform may
        // have different rules (for instance, whether or not to allow when optimizing for space).
        // This should be primarily dependent on the instruction set.
        public boolean useConditionalMovesFor(CFGDiamond diamond)
        {
            // Generally want to substitute conditional moves with diamonds.
            // Long comparisons are excluded.

            BasicBlock head = diamond.head();
            // Accepts a diamond only if the head ends in a conditional branch whose test is not
            // operator 84 and whose first operand is not a long, at most three values merge at the
            // join, and each branch present passes isEmptyEnough. A missing branch, as in an if
            // without else, is not checked.
            MIRInstruction branchInst = head.lastNonLabelInstruction();

            if (!(branchInst instanceof MIRConditionalBranch))
            {
                return false;
            }

            MIROperation condTest = ((MIRConditionalBranch)branchInst).conditionTest();
            if ((condTest.operator() == 84) ||
                (condTest.op0().getType() == VMType.prim_long))
            {
                return false;
            }

            int phiCount = diamond.phiCount();

            // Choose the maximum number of distinct values merged at the join that is reasonable.  This is a guess right now.
            int maxPhiCount = 3;
            if (phiCount > maxPhiCount)
            {
                return false;
            }

            // Check both branches for "emptyness" - not a whole bunch of code in either branch.
            BasicBlock takenBranch = diamond.takenBranch();
            BasicBlock notTakenBranch = diamond.notTakenBranch();
            if ((takenBranch != null) && !isEmptyEnough(takenBranch))
            {
                Debug.println("AMD64MO: takenBranch " + takenBranch + " is not empty enough");
                return false;
            }
            if ((notTakenBranch != null) && !isEmptyEnough(notTakenBranch))
            {
                Debug.println("AMD64MO: notTakenBranch " + notTakenBranch + " is not empty enough");
                return false;
            }
            return true;
        }

        private boolean useFloatPredicate(CFGDiamond diamond, MIRRhs compOp)
        {
            // If the floating point comparison is between float values and there is only one phi-node
            // whose result is a float, use float predicate registers.
            if (compOp.getType() != VMType.prim_float)
            {
                // A float comparison with exactly one float phi selects a float predicate temp.
                // useDoublePredicate applies the same three tests for double.
                return false;
            }
            if (diamond.phiCount() != 1)
            {
                return false;
            }
            if (diamond.phiResult(0).getType() != VMType.prim_float)
            {
                return false;
            }
            return true;
        }

        private boolean useDoublePredicate(CFGDiamond diamond, MIRRhs compOp)
        {
            // same deal for double
            if (compOp.getType() != VMType.prim_double)
            {
                return false;
            }
            if (diamond.phiCount() != 1)
            {
                return false;
            }
            if (diamond.phiResult(0).getType() != VMType.prim_double)
            {
                return false;
            }
            return true;
        }

        public MIROperation predicatedComparison(CFGDiamond diamond, int comparisonOp,
                                                         boolean reversed, MIRRhs op0, MIRRhs op1)
        {

            MIRRegister pTrue;
            MIRRegister pFalse;

            // For float or double diamonds one temp of that type serves as both predicates.
            // Otherwise two separate boolean temps are made, and the converter's
            // assignPredicateRegisters can later pin the true one to zf.
            if (useFloatPredicate(diamond, op0))
            {
                pTrue = MIRRegister.makeTempFloat();
                pFalse = pTrue;
            }
            else if (useDoublePredicate(diamond, op0))
            {
                pTrue = MIRRegister.makeTempDouble();
                pFalse = pTrue;
            }
            else
            {
                pTrue = MIRRegister.makeTempBoolean();
                pFalse = MIRRegister.makeTempBoolean();
            }

            return MIROperation.makePredicatedCompare(comparisonOp, pTrue, pFalse, op0, op1);
        }

        public boolean shouldPredicate(CFGDiamond diamond, MIRInstruction inst)
        {
            // Both are fixed to false, so no single instruction is predicated and no diamond is
            // reversed.
            return false;
        }

        public boolean shouldReverse(CFGDiamond diamond)
        {
            return false;
        }

        public boolean arePredicateRegistersAllocated(MIRInstruction inst)
        {
            // Predicate registers count as allocated only for floating-point predicates or
            // floating-point operation results; all other instructions return false.
            if (inst.isPredicated())
            {
                return inst.predicate().isFloatingPoint();
            }
            if (inst._instructionCode == MIRInstruction.MIRICODE_MIROPERATION)
            {
                return ((MIROperation)inst).lhs().isFloatingPoint();
            }
            return false;
        }

        /**
         * Throttling of inlining should depend on size/complexity of the inliner
         */
        public boolean shouldThrottleInlining(int numInsts)
        {
            // Throttles only large inlinees on small register files. Under 125 instructions the
            // answer is false; otherwise it is true only if there are fewer than 32 general
            // registers, so 200 instructions with 16 GP registers throttles and with 32 does not.
            final int MAX_INLINING_INSTS_THRESHOLD = 125;
                        
            GenericRegFileInfo regInfo = _pfactory.regFileInfo();

            if (numInsts < MAX_INLINING_INSTS_THRESHOLD)
            {
                return false;
            }
            // If inliner is already large, and number of available gp registers is reasonable then
            // do not throttle. 
            int numGPRegs = regInfo.gpRegisters().size();

            if (numGPRegs >= 32)
            {
                return false;
            }
            
            return true;
        }
    }

    //----------------------------------------------------------------------------------------------------------------------
    // Helper class to subclass the dominant portions of the MIR->LIR conversion
    //----------------------------------------------------------------------------------------------------------------------
    //
    private abstract static class AMD64MIR2LIRConverter extends AMD64AbstractMIR2LIRConverter
    {
        /**
         * Holds CalleeSavePair entries (a temp assigned to the saved register, plus its stack
         * slot). saveCalleeSaves and restoreCalleeSaves walk it in insertion order, so every save
         * has a matching restore.
         */
        protected Vector _calleeSaves;

        /**
         * _gpArgRegs and _fpArgRegs give the compiled-code convention used by saveIncomingArgs and
         * emit_generic_call. The C variants and _OScalleeSaveRegs are filled by the OS subclass's
         * initCommonRegs.
         */
        protected MachineRegister[] _gpArgRegs;
        protected MachineRegister[] _fpArgRegs;
        protected MachineRegister[] _gpCArgRegs;
        protected MachineRegister[] _fpCArgRegs;
        protected MachineRegister[] _OScalleeSaveRegs;

        // Prologue instructions that carry unwind codes. They are packed up into
        // unwind information after code generation.
        protected Vector _unwindInstructions = new Vector();

        protected static final boolean NO_FP = false;
        private static final boolean DEBUG_EH = false;

        /**
         * doFrameSetup replaces a frame setup proxy with the OS prologue. The rbp hooks let
         * fixProxies and the unwind code share the Windows frame-pointer offset, which is 0 on
         * Linux.
         */
        protected abstract void doFrameSetup(LIRInstrList instrList, LIRFrameSetupProxy inst);

        protected abstract int rbpOffset();
        protected abstract boolean useRBPOffset();
        protected abstract int calculateRBPOffset();

        protected void addUnwind(AMD64BaseLIRInstr instr, int code)
        {
            // Overwrites any earlier code on instr and appends it, so _unwindInstructions stays in
            // prologue emission order, which emitUnwindPrologue walks backwards.
            instr._unwind = (byte)code;
            _unwindInstructions.add(instr);
        }

        protected void initCommonRegs()
        {
            // Argument order is fixed: index 0 (r11) carries the previous frame and index 1 (r10)
            // the active class, as saveIncomingArgs reads them. Real arguments start at index 2
            // (r9).
            _gpArgRegs = new MachineRegister[] {AMD64Register._r11, AMD64Register._r10,
                                                AMD64Register._r9, AMD64Register._r8,
                                                AMD64Register._rdx, AMD64Register._rcx};

            _fpArgRegs = new MachineRegister[] {AMD64Register._xmm0, AMD64Register._xmm1,
                                            AMD64Register._xmm2, AMD64Register._xmm3,
                                            AMD64Register._xmm4, AMD64Register._xmm5,
                                            AMD64Register._xmm6, AMD64Register._xmm7};
        }

        protected void init(MIRMethod method, GenericFrame frame, GenericRegFileInfo regFileInfo)
        {
            // Sets up per-method state, then calls initCommonRegs. That method is virtual, so the
            // OS subclass's override runs here and adds its C argument and callee-save tables.
            _instrList = new LIRInstrList();
            _branchTargetProxies = new HashSet();
            // The context keeps a reference back to this converter; the Windows emitUnwindInfo
            // reads _unwindInstructions through it.
            _cgctx = new AMD64CodeGenContext(this);
            _frame = frame;
            _regFileInfo = regFileInfo;
            _method = method;
            _vmMethod = method.vmMethod();

            initCommonRegs();

            // This is used to accumulate spill slots for callee save registers (i.e. registers that
            // must be saved in a known location from which they can be restored).
            _calleeSaves = new Vector();
        }

        protected boolean usePCCache()
        {
            return false;
        }

        public void adjustTableLoadSize(LIRInstr instr, int size)
        {
            // Rewrite the table load as a sign-extending load of the entry size
            AMD64BaseLIRInstr amd64inst = (AMD64BaseLIRInstr)instr;
            // Rewrites a jump-table load as a sign-extending load whose index scale matches the
            // entry size: 4 bytes gives scale 4 (log2 2), 2 gives 2 and 1 gives 1. Any other size
            // leaves the instruction unchanged. op1 must be the table's MemoryLocation.
            MemoryLocation op1 = (MemoryLocation)amd64inst._op1._lirRhs;
            switch(size)
            {
                case 4:
                {
                    amd64inst._encodingForm = 53;
                    amd64inst._mnemonic = "movsxdx";
                    amd64inst._opcode = 0x63;
                    amd64inst._extended_opcode = -1;
                    op1.setLog2ScaleFactor(2);
                    break;
                }
                case 2:
                {
                    amd64inst._encodingForm = 61;
                    amd64inst._mnemonic = "wmovsxh";
                    amd64inst._opcode = 0x0f;
                    amd64inst._extended_opcode = 0xbf;
                    op1.setLog2ScaleFactor(1);
                    break;
                }
                case 1:
                {
                    amd64inst._encodingForm = 61;
                    amd64inst._mnemonic = "wmovsxb";
                    amd64inst._opcode = 0x0f;
                    amd64inst._extended_opcode = 0xbe;
                    op1.setLog2ScaleFactor(0);
                    break;
                }
            }
        }

        protected void saveIncomingArgs()
        {
            // Copy the incoming args into their target temps. The MachineRegisters are made
            // fresh from the method's incoming MIRRegisters.
            MIRRegister[] argTemps = _method.incomingArgs();
            // Index 0 of incomingArgs is the context. The remaining temps fill m_args, where [0]
            // and [1] are the previous frame and the active class, so at least three incoming args
            // are needed.
            int argWordCount = argTemps.length - 1; // -1 for ctx
            MachineRegister[] m_args = new MachineRegister[argWordCount];

            // The context temp is assigned r13 directly, and no move is emitted for it.
            _ctxTemp = MachineRegister.makeTemp(argTemps[0]);
            _ctxTemp.assign(AMD64Register._r13);

            for (int i = 1; i < argTemps.length; i++)
            {
                MIRRegister currArg = argTemps[i];
                MachineRegister curr_m_arg = MachineRegister.makeTemp(currArg);
                m_args[i - 1] = curr_m_arg;
            }

            // The previous frame ptr is passed in the first gp arg register; move it into its arg temp
            MachineRegister prevFrameArgTemp = MachineRegister.makeTempUntyped();
            prevFrameArgTemp.assign(_gpArgRegs[0]);

            // These two moves copy from fixed argument registers into temps that the allocator may
            // then place anywhere.
            _prevFrameTemp = m_args[0];
            emit_g_pmove(_prevFrameTemp, prevFrameArgTemp);

            // Similarly with the jom active class
            MachineRegister jomActiveClassArgTemp = MachineRegister.makeTempUntyped();
            jomActiveClassArgTemp.assign(_gpArgRegs[1]);

            _jomActiveClassTemp = m_args[1];
            emit_g_pmove(_jomActiveClassTemp, jomActiveClassArgTemp);

            // gp starts at 2 because _gpArgRegs[0] and [1] were just used. fp and gp count
            // independently, while mem is shared by floating and integer args that overflow.
            // Example: after context, frame and class, an int then a double go to r9 and xmm0; the
            // fifth general argument, past r9, r8, rdx and rcx, takes in-arg slot 0.
            int gp = 2;
            int fp = 0;
            int mem = 0;

            // Now for the interesting incoming args
            for (int i = 2; i < argWordCount; i++)
            {
                MachineRegister currArg = m_args[i];
                if (currArg.isFloatingPointTemp())
                {
                    if (fp < _fpArgRegs.length)
                    {
                        if (currArg.isDoubleWordTemp())
                        {
                            MachineRegister fptmp = MachineRegister.makeTempDouble();
                            fptmp.assign(_fpArgRegs[fp++]);
                            emit_g_dmove(currArg, fptmp);
                        }
                        else
                        {
                            MachineRegister fptmp = MachineRegister.makeTempFloat();
                            fptmp.assign(_fpArgRegs[fp++]);
                            emit_g_fmove(currArg, fptmp);
                        }
                    }
                    else
                    {
                        // An overflowing arg stays in its incoming stack slot, which becomes the
                        // temp's spill home; the value is loaded from there.
                        StackFrameLocation spillHome = _frame.getInArgLocation(mem++);
                        currArg.setSpillHome(spillHome);
                        if (currArg.isDoubleWordTemp())
                        {
                            emit_g_dmove(currArg, spillHome);
                        }
                        else
                        {
                            emit_g_fmove(currArg, spillHome);
                        }
                    }
                }
                else
                {
                    if (gp < _gpArgRegs.length)
                    {
                        MachineRegister gptmp = MachineRegister.makeTempUntyped();
                        gptmp.assign(_gpArgRegs[gp++]);
                        // 32-bit values use a 32-bit move, longs and references a 64-bit one
                        if (!currArg.isDoubleWordTemp() && !currArg.getType().isReference())
                        {
                            emit_g_imove(currArg, gptmp);
                        }
                        else
                        {
                            emit_g_lmove(currArg, gptmp);
                        }
                    }
                    else
                    {
                        StackFrameLocation spillHome = _frame.getInArgLocation(mem++);
                        currArg.setSpillHome(spillHome);
                        if (!currArg.isDoubleWordTemp() && !currArg.getType().isReference())
                        {
                            emit_g_imove(currArg, spillHome);
                        }
                        else
                        {
                            emit_g_lmove(currArg, spillHome);
                        }
                    }
                }
            }
        }

        // A few things we do here:
        //  -- make temps for the callee save registers
        //  -- assign them
        //  -- record them with their spill homes in _calleeSaves
        private void addCalleeSaveLocs(HashSet regsToSave)
        {
            // Only registers in the gp or fp set that report isCalleeSave get a slot. Floating
            // ones use a double temp so the whole 8-byte slot is saved. The slot is made by
            // ensureSpillHome on the fresh temp, which is then pinned to the real register.
            BitSet gpRegs = _regFileInfo.gpRegs();
            BitSet fpRegs = _regFileInfo.fpRegs();
            Iterator iter = regsToSave.iterator();
            // Registers outside the gp and fp sets (e.g. predicate registers) are ignored
            while(iter.hasNext())
            {
                MachineRegister reg = (MachineRegister)iter.next();
                int regNum = reg.uniqueRegNumber();

                if ((gpRegs.get(regNum) || fpRegs.get(regNum)) && reg.isCalleeSave())
                {
                    MachineRegister tempReg = reg.isFloatingPointTemp() ? MachineRegister.makeTempDouble() : MachineRegister.makeTempUntyped();
                    MemoryLocation spillHome = ensureSpillHome(tempReg);
                    tempReg.assign(reg);
                    _calleeSaves.addElement(new CalleeSavePair(tempReg, (StackFrameLocation)spillHome));
                }
            }
        }

        // Is the register one the OS ABI treats as callee-save?
        private boolean isOSCalleeSave(MachineRegister reg)
        {
            // Compares the physical register by identity with each entry of the OS table.
            MachineRegister mr = reg.getPhysicalRegisterIfAssigned();
            for (int i = 0; i < _OScalleeSaveRegs.length; i++)
            {
                if (_OScalleeSaveRegs[i] == mr)
                {
                    return true;
                }
            }
            return false;
        }

        // Insert the LIR necessary to save the callee save registers to their spill slots.
        // Saves of OS callee-save gp registers are recorded for unwind info.
        protected void saveCalleeSaves(LIRInstr inst, LIRInstrList instrList)
        {
            Iterator it = _calleeSaves.iterator();

            while(it.hasNext())
            {
                CalleeSavePair csp = (CalleeSavePair)it.next();
                MachineRegister reg = csp._reg;
                boolean isFP = reg.isFloatingPointTemp();
                // Store forms put the slot first: movsdx for floating registers, movq for the
                // rest. Saves are inserted before inst in _calleeSaves order, and
                // restoreCalleeSaves uses the same order for the loads.
                AMD64BaseLIRInstr newInst = (AMD64BaseLIRInstr)(isFP ? AMD64InstructionSet.make_movsdx(csp._loc, reg)
                                                            : AMD64InstructionSet.make_movq(csp._loc, reg));
                // Unwind information type: UWOP_SAVE_NONVOL = 0x04
                if (isOSCalleeSave(reg) && !isFP)
                {
                    addUnwind(newInst, UNW_SAVEREG);
                }
                instrList.addLIRInstrBefore(newInst, inst);
            }
        }

        // The counterpart to saveCalleeSaves.
        protected void restoreCalleeSaves(LIRInstr inst, LIRInstrList instrList)
        {
            
            // Each load uses the same slot and instruction kind as its save and is inserted before
            // inst.
            Iterator it = _calleeSaves.iterator();

            while(it.hasNext())
            {
                CalleeSavePair csp = (CalleeSavePair)it.next();
                LIRInstr newInst = csp._reg.isFloatingPointTemp() ? AMD64InstructionSet.make_movsdx(csp._reg, csp._loc)
                                                              : AMD64InstructionSet.make_movq(csp._reg, csp._loc);
                instrList.addLIRInstrBefore(newInst, inst);
            }
        }

        // Touch each page of a large frame
        protected void checkStack(LIRInstr inst, LIRInstrList instrList)
        {
            // Stores rsp into one word per 4096-byte page of a frame larger than a page, from the
            // highest offset down. Example: a 10000-byte frame gets stores at rsp + 5904 and rsp +
            // 1808, and frames up to 4096 bytes get none. It must come after rsp has been lowered,
            // as both doFrameSetup versions arrange.
            MachineRegister rsp = AMD64Register._rsp;
            final int pageSize = 4096;
            
            int fsize = _frame.frameSize();

            while (fsize > pageSize)
            {
                MemoryLocation bangloc = new MemoryLocation(rsp, fsize - pageSize);
                LIRInstr bang = AMD64InstructionSet.make_movq(bangloc, rsp);
                ((AMD64BaseLIRInstr)bang)._mayHaveSideEffects = true;
                // The probe is marked with side effects, so a pass that drops instructions without
                // side effects keeps it.
                instrList.addLIRInstrBefore(bang, inst);
                fsize -= pageSize;
            }
        }

        protected void assignPredicateRegisters(VMType comparisonType, MachineRegister pTrue, MachineRegister pFalse)
        {
            // Only a boolean true predicate is pinned to the zero flag; float, double and false
            // predicates are left to the allocator.
            if (pTrue.getType() == VMType.prim_boolean)
            {
                pTrue.assign(AMD64Register._zf);
            }
        }

        private static boolean isPredicate(MachineRegister mr)
        {
           // should use a hash if there were more than one
            return (mr == AMD64Register._zf);
        }

        protected void propagatePredicate(MachineRegister destination, LIRRhs source)
        {
            // Copies a zf assignment from source to destination, so a move of a predicate keeps it
            // in the flags. Sources held elsewhere leave destination as it was.
            if (source.isRegister())
            {
                MachineRegister mr = ((MachineRegister)source).getPhysicalRegisterIfAssigned();
                if (mr != null && isPredicate(mr))
                {
                    destination.assign(mr);
                }
            }
        }

        // Collect callee-save slots for each frame setup proxy, freeze the frame, and then replace
        // the proxy instructions with real instructions.
        public void fixProxies()
        {
            // Order matters here. The frame is reopened so callee-save slots can be added, then
            // frozen before any proxy is expanded, because prologues, epilogues and stack probes
            // read the final frameSize. On Windows the rbp offset is computed from the frozen size
            // before doFrameSetup uses it.
            BasicBlock entryBB = _method.getEntryBlock();
            _frame.reopenStackFrame();

            CompilationContext cctx = CompilationContext._currentContext;

            // Scans every frame setup proxy recorded in the compilation context. A Java-method
            // proxy gets slots only for the registers it lists.
            for (Iterator iter = cctx._oazllfsp_instances.iterator(); iter.hasNext();)
            {
                LIRFrameSetupProxy setupProxy = (LIRFrameSetupProxy)iter.next();
                HashSet regsToSave = setupProxy.regsToSave();

                if (setupProxy.isJavaMethod())
                {
                    if (!regsToSave.isEmpty())
                    {
                        addCalleeSaveLocs(regsToSave);
                    }
                }
                else
                {
                    // A fastcall proxy saves every gp and fp register except the OS callee-saves
                    // and those already listed in regsToSave. Each remaining register gets a fresh
                    // 8-byte slot.
                    BitSet regSave = new BitSet(_regFileInfo.gpRegs());
                    regSave.or(_regFileInfo.fpRegs());
                    // first & away the OS callees - we can ignore them
                    for (int reg = 0; reg < _OScalleeSaveRegs.length; reg++)
                    {
                        regSave.clear(_OScalleeSaveRegs[reg].uniqueRegNumber());
                    }
                    // next &away the spilled RT callees
                    for (Iterator iter2 = regsToSave.iterator(); iter2.hasNext();)
                    {
                        MachineRegister reg = (MachineRegister)iter2.next();
                        int regNum = reg.uniqueRegNumber();
                        regSave.clear(regNum);
                    }
                    regSave.map(new BitSetIterator()
                    {
                        public boolean apply(int idx)
                        {
                            MachineRegister reg = MachineRegister.getTempByUniqueNumber(idx);
                            StackFrameLocation spill = new StackFrameLocation(_frame, false, 8);
                            CalleeSavePair csp = new CalleeSavePair(reg, spill);
                            _calleeSaves.addElement(csp);
                            return true;
                        }
                    });
                }
            }
            _frame.freezeStackFrame();
            if (useRBPOffset())
            {
                StackFrameLocation.setFPOffset(calculateRBPOffset());
            }

            // Visits each block depth-first from the entry and works through the instruction array
            // taken at the start of the block, while the list is edited in place.
            BasicBlockLambda lambda = new BasicBlockLambda()
            {
                @Override
                public void apply(BasicBlock bb)
                {
                    LIRInstrList instrList = bb.getLIR();
                    LIRInstr[] instrs = instrList.lirInstrArray();
                    int numInstrs = instrs.length;

                    MachineRegister rsp = AMD64Register._rsp;
                    MachineRegister rbp = AMD64Register._rbp;
                    MachineRegister zf = AMD64Register._zf;
                    MachineRegister rax = AMD64Register._rax;

                    for (int i = 0; i < numInstrs; i++)
                    {
                        LIRInstr inst = instrs[i];
                        if (!inst._proxy_p)
                        {
                            // Do a simple dead instruction elimination pass here since movs to real
                            // registers created during LIR generation/register allocation may be dead.
                            // An instruction without side effects whose def is unassigned, or which is a
                            // move of a register onto itself, is removed.

                            // If there are no side effects, there should be only one Def operand, if any
                            if ( !inst.mayHaveSideEffects() && !inst.memoryReferenceDef())
                            {
                                // A Def (if it exists) should be the lowest element
                                int defNum = inst.defsBitSet().lowestElement();
                                MachineRegister def = defNum != -1 ? MachineRegister.getTempByUniqueNumber(defNum) : null;
                                if (def != null)
                                {
                                    MachineRegister physReg = def.getPhysicalRegisterIfAssigned();
                                    // Example: a mov whose source register code equals the def's,
                                    // such as rax to rax, is removed, as is any side-effect-free
                                    // instruction whose def got no physical register.
                                    if (physReg == null ||
                                        inst.isMove() && inst.moveSource() instanceof MachineRegister &&
                                        ((MachineRegister)inst.moveSource()).regCode() == def.regCode())
                                    {
                                        if (CompilerOptions._currentOptions._debugLevel >= 4)
                                        {
                                            Debug.println("AMD64CG: eliding dead instruction " + inst);
                                        }
                                        instrList.remove(inst);
                                    }
                                }
                            }
                            // Non-proxy instructions skip the proxy cases below.
                            continue;
                        }
                        // if the spillStore's source is the zf predicate register, save the flags
                        // through rax with lahf.
                        if (inst instanceof LIRSpillStoreProxy)
                        {
                            LIRSpillStoreProxy storeProxy = (LIRSpillStoreProxy)inst;
                            MachineRegister source = storeProxy.source();
                            MachineRegister mr = source.getPhysicalRegisterIfAssigned();
                            if (mr == zf)
                            {
                                // rax is pushed and popped around the copy so its value survives.
                                // lahf loads the flags into ah, and the whole of rax then goes to
                                // the spill slot.
                                LIRInstr push = AMD64InstructionSet.make_push(rax);
                                LIRInstr lahf = AMD64InstructionSet.make_lahf();
                                LIRInstr savezf = AMD64InstructionSet.make_mov(storeProxy.loc(), rax);
                                LIRInstr pop = AMD64InstructionSet.make_pop(rax);
                                instrList.addLIRInstrBefore(push, storeProxy);
                                instrList.addLIRInstrBefore(lahf, storeProxy);
                                instrList.addLIRInstrBefore(savezf, storeProxy);
                                instrList.replace(storeProxy, pop);
                            }
                            else
                            {
                                // Other sources pick the store by type: movss for float, movsd for
                                // double, movq for eight-byte values and mov otherwise.
                                LIRInstr newInst = source.isFloatingPointTemp()
                                                   ? (source.getType() == VMType.prim_float
                                                      ? AMD64InstructionSet.make_movssx(storeProxy.loc(), source)
                                                      : AMD64InstructionSet.make_movsdx(storeProxy.loc(), source))
                                                   : (isEightByte(source)
                                                      ? AMD64InstructionSet.make_movq(storeProxy.loc(), source)
                                                      : AMD64InstructionSet.make_mov(storeProxy.loc(), source));
                                instrList.replace(storeProxy, newInst);
                            }
                        }
                        // if the spillLoadProxy's dest is the zf predicate register, restore the flags
                        // through rax with sahf.
                        else if (inst instanceof LIRSpillLoadProxy)
                        {
                            LIRSpillLoadProxy loadProxy = (LIRSpillLoadProxy)inst;
                            MachineRegister dest = loadProxy.dest();
                            MachineRegister mr = dest.getPhysicalRegisterIfAssigned();
                            if (mr == zf)
                            {
                                // Mirror of the store: the saved rax image is reloaded and sahf
                                // writes ah back into the flags, with rax kept by the push and
                                // pop.
                                LIRInstr push = AMD64InstructionSet.make_push(rax);
                                LIRInstr restzf = AMD64InstructionSet.make_mov(rax, loadProxy.loc());
                                LIRInstr sahf = AMD64InstructionSet.make_sahf();
                                LIRInstr pop = AMD64InstructionSet.make_pop(rax);
                                instrList.addLIRInstrBefore(push, loadProxy);
                                instrList.addLIRInstrBefore(restzf, loadProxy);
                                instrList.addLIRInstrBefore(sahf, loadProxy);
                                instrList.replace(loadProxy, pop);
                            }
                            else
                            {
                                LIRInstr newInst = dest.isFloatingPointTemp()
                                                   ? (dest.getType() == VMType.prim_float
                                                      ? AMD64InstructionSet.make_movssx(dest, loadProxy.loc())
                                                      : AMD64InstructionSet.make_movsdx(dest, loadProxy.loc()))
                                                   : (isEightByte(dest)
                                                      ? AMD64InstructionSet.make_movq(dest, loadProxy.loc())
                                                      : AMD64InstructionSet.make_mov(dest, loadProxy.loc()));
                                instrList.replace(loadProxy, newInst);
                            }
                        }
                        else if (inst instanceof MagicCalleeSaveTempRestoreInstr)
                        {
                            // Restores callee-saves in place of the marker, without tearing down
                            // the frame.
                            restoreCalleeSaves(inst, instrList);
                            instrList.remove(inst);
                        }
                        else if (inst instanceof LIRFrameCleanupProxy)
                        {
                            LIRFrameCleanupProxy cleanupProxy = (LIRFrameCleanupProxy)inst;

                            // Restore the callee-save registers
                            restoreCalleeSaves(inst, instrList);

                            // Each new instruction goes after the previous one, so the order after
                            // inst is add rsp, pop rbp, then ret. inst itself is removed last.
                            LIRInstr lastInst = inst;
                            LIRInstr newInst = null;

                            // Adding frameSize undoes the prologue's add of -frameSize, so rsp
                            // points back at the saved rbp for the pop.
                            MIRConstant offset = MIRConstant.makeInt(_frame.frameSize());

                            // remove the stack frame
                            newInst = AMD64InstructionSet.make_addq(rsp, offset);
                            ((AMD64BaseLIRInstr)newInst)._mayHaveSideEffects = true;
                            instrList.addLIRInstrAfter(newInst, lastInst);
                            lastInst = newInst;

                            // Also pop the saved old rbp back into rbp
                            newInst = AMD64InstructionSet.make_pop(rbp);
                            instrList.addLIRInstrAfter(newInst, lastInst);
                            lastInst = newInst;

                            // We don't do rets for nonreturning methods or for exceptions exits
                            if (!cleanupProxy.isExceptionExit() && !cleanupProxy.isNoReturn())
                            {
                                newInst = AMD64InstructionSet.make_ret();
                                instrList.addLIRInstrAfter(newInst, lastInst);
                                lastInst = newInst;
                            }
                            instrList.remove(inst);
                        }
                        else if (inst instanceof LIRFrameSetupProxy)
                        {
                            // doFrameSetup removes the proxy itself after inserting the prologue.
                            doFrameSetup(instrList, (LIRFrameSetupProxy)inst);
                        }
                        else if (inst instanceof LIRStackLocationAddressProxy)
                        {
                            LIRStackLocationAddressProxy addressProxy = (LIRStackLocationAddressProxy)inst;
                            // The big hammer... make an lea
                            LIRInstr newInst = AMD64InstructionSet.make_leaq(addressProxy.dest(), addressProxy.loc());
                            // The lea puts the address of the stack slot into dest.
                            instrList.replace(inst, newInst);
                        }
                        else if (inst instanceof AMD64ArgSaveProxy)
                        {
                            AMD64ArgSaveProxy proxy = (AMD64ArgSaveProxy)inst;
                            // fixup receives the proxy itself as inst and removes it after
                            // inserting its moves.
                            proxy.fixup(proxy, instrList, AMD64MIR2LIRConverter.this);
                        }
                    }
                }
            };
            entryBB.mapDFS(lambda);
        }

        protected void saveStackFrame()
        {
            emit(LIRFrameSetupProxy.makeJavaMethod());
        }

        protected void restoreStackFrame()
        {
            emit(LIRFrameCleanupProxy.makeJavaMethod());
        }

        /**
         * Proxy holding a set of temps. At fixup it emits one typed move for each temp that has a
         * physical register and is not spilled, with the temp as the first operand and its spill
         * home as the second, then removes itself.
         */
        private static final class AMD64ArgSaveProxy extends LIRProxyInstr
        {
            MachineRegister[] _temps;

            AMD64ArgSaveProxy(MachineRegister[] temps)
            {
                super();
                _temps = temps;
            }

            public void fixup(AMD64ArgSaveProxy inst, LIRInstrList instrList, AMD64MIR2LIRConverter cvtr)
            {
                MachineRegister[] temps = _temps;
                for (int i = 0; i < temps.length; i++)
                {
                    MachineRegister temp = temps[i];
                    if (!temp.isSpilled() && temp.getPhysicalRegisterIfAssigned() != null)
                    {
                        MemoryLocation spillHome = temp.spillHome();
                        LIRInstr newInst = null;
                        if (temp.isFloatingPointTemp())
                        {
                            newInst = (temp.isDoubleWordTemp() ? AMD64InstructionSet.make_movsdx(temp, spillHome)
                                                          : AMD64InstructionSet.make_movssx(temp, spillHome));
                        }
                        else
                        {
                            if (temp.isDoubleWordTemp() || temp.getType().isReference())
                            {
                                newInst = AMD64InstructionSet.make_movq(temp, spillHome);
                            }
                            else
                            {
                                newInst = AMD64InstructionSet.make_mov(temp, spillHome);
                            }
                        }
                        if (newInst != null)
                        {
                            // Inserting each move directly after inst leaves them in reverse array
                            // order. 32-bit non-reference values use mov, others movq or the float
                            // forms.
                            instrList.addLIRInstrAfter(newInst, inst);
                        }
                    }
                }
                instrList.remove(inst);
            }
        }

        /**
         * Only exception-protected calls get a stub; the other parameters are not consulted.
         */
        protected boolean needRuntimeStub(String name, int[] argTypes, int returnType, boolean isStatic, boolean isRuntime, boolean exceptionProtected)
        {
            // if it needs to be exception-protected, always stub it
            return exceptionProtected;
        }

        protected void emitRuntimeStub(String name, int[] argTypes, int returnType, boolean isStatic, boolean isRuntime, boolean exceptionProtected)
        {
            // The stub starts with an empty callee-save list.
            _calleeSaves = new Vector();

            // The stub calls the target name with '__cst__' appended, as an absolute branch
            // target.
            String cstName = name.concat("__cst__");
            BranchTargetProxy cstTarget = BranchTargetProxy.makeAbsoluteTarget(cstName);

            MachineRegister[] preserves = MachineRegister.callerSaveRegs();
            MachineRegister[] noPreserves = new MachineRegister[0];

            int currArg = 0;
            int currGPArg = 0;
            int currFPArg = 0;
            int currArgType = 0;
            int memArg = 0;
            boolean needsRBP = exceptionProtected && runtimeStubNeedsRBP();

            // argTemps holds, in order: rdi when needsRBP, then for non-runtime calls r13 and one
            // or two gp argument registers (two when not static), then one entry per arg type.
            // Example: an exception-protected Windows instance call with two arg types needs 2 + 1
            // + 3 = 6 entries.
            LIRRhs[] argTemps = new LIRRhs[argTypes.length + (needsRBP ? 1 : 0) + (isRuntime ? 0 : (isStatic ? 2 : 3))];

            MachineRegister rsp = AMD64Register._rsp;
            MachineRegister rbp = AMD64Register._rbp;
            MachineRegister rbx = AMD64Register._rbx;
            MachineRegister rcx = AMD64Register._rcx;
            MachineRegister rdi = AMD64Register._rdi;
            MachineRegister r13 = AMD64Register._r13;
            
            if (needsRBP)
            {
                argTemps[currArg++] = AMD64Register._rdi;
            }

            if (!isRuntime)
            {
                argTemps[currArg++] = r13;
                argTemps[currArg++] = _gpArgRegs[currGPArg++];
                if (!isStatic)
                {
                    argTemps[currArg++] = _gpArgRegs[currGPArg++];
                }
            }
            else
            {
                // A runtime call whose first arg type is 13 takes the context in r13 and consumes
                // that type, so the loop below starts at the next one.
                if (argTypes.length > 0 && argTypes[0] == 13)
                {
                    argTemps[currArg++] = r13;
                    currArgType++;
                }
            }

            while (currArgType < argTypes.length)
            {
                int argType = argTypes[currArgType++];
                // arg types 6 and 7 are passed in fp registers
                if (argType == 6 || argType == 7)
                {
                    // Registers of each class are handed out in order. Once they run out, args
                    // take consecutive in-arg stack locations shared by both classes.
                    if (currFPArg < _fpArgRegs.length)
                    {
                        argTemps[currArg++] = _fpArgRegs[currFPArg++];
                    }
                    else
                    {
                        MemoryLocation spillHome = _frame.getInArgLocation(memArg++);
                        argTemps[currArg++] = spillHome;
                    }
                }
                else
                {
                    if (currGPArg < _gpArgRegs.length)
                    {
                        argTemps[currArg++] = _gpArgRegs[currGPArg++];
                    }
                    else
                    {
                        MemoryLocation spillHome = _frame.getInArgLocation(memArg++);
                        argTemps[currArg++] = spillHome;
                    }
                }
            }

            // Return types 6 and 7 come back in xmm0, all others in rax.
            MachineRegister rvTemp = ((returnType == 6 || returnType == 7)
                                      ? AMD64Register._xmm0 : AMD64Register._rax);

            emit(LIRFrameSetupProxy.makeFastcall(preserves, noPreserves));
            if (exceptionProtected)
            {
                // Save the OS callee saves and r13, except rbp

                for (int i = 0; i < _OScalleeSaveRegs.length; i++)
                {
                    MachineRegister osReg = _OScalleeSaveRegs[i];
                    // r13 is saved even if it is not marked callee-save. rbp is skipped, since
                    // both frame setups push it. Each save gets a fresh 8-byte slot.
                    if (osReg.isCalleeSave() || osReg == r13)
                    {
                        if (osReg == rbp)
                        {
                            continue;
                        }
                        StackFrameLocation spill = new StackFrameLocation(_frame, false, 8);
                        if (osReg.isFloatingPointTemp())
                        {
                            AMD64InstructionSet.emit_movsdx(spill, osReg, this);
                        }
                        else
                        {
                            AMD64InstructionSet.emit_movq(spill, osReg, this);
                        }
                    }
                }
            }
            if (needsRBP)
            {
                // When needsRBP holds, rdi receives the address of the platform stack slot at
                // offset 0 and is passed as the first argument.
                StackFrameLocation frameTop = new StackFrameLocation(MemoryLocation.LOCTYPE_PLATFORM_STACK, _frame, false, 8, 0);
                emit(new LIRStackLocationAddressProxy(rdi, frameTop));
            }                

            // emit a generic call
            emit_generic_ccall(cstTarget, argTemps, rvTemp);

            emit(LIRFrameCleanupProxy.makeFastcall(false));
        }

        protected abstract void emit_generic_ccall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv);
        protected abstract boolean runtimeStubNeedsRBP();

        //----------------------------------------------------------------------------------------------------------------------
        // Helper routines for emiting LIR for method call arguments.
        //----------------------------------------------------------------------------------------------------------------------
        //

        protected void emit_generic_call(LIRRhs callTarget, LIRRhs[] callArgs, LIRRhs rv, VMType rvType, BitSet physRegsExcludedFromCallerSave, boolean gcMapEntry)
        {
            // Lowers one compiled-code call. Args go to _gpArgRegs and _fpArgRegs or to out-arg
            // stack slots, caller-save temps are saved and restored around the call, the target is
            // called directly, through memory or through a spill slot, and the return register is
            // copied into rv by type.
            LIRRhs addr = null;
            MachineRegister rvReg = null;
            MemoryLocation rvMem = null;
            int numFPArgs = 0;
            int numGPArgs = 0;
            boolean needRexPrefix = false;
            BitSet physRegExcludes = physRegsExcludedFromCallerSave == null
                ? new BitSet()
                : physRegsExcludedFromCallerSave;

            // A leading context register is not passed as an argument; it is kept live through the
            // last slot of argInRegsTemps instead.
            int argStart = (callArgs[0] == getCtxReg()) ? 1 : 0;
            if (rv instanceof MachineRegister)
            {
                rvReg = (MachineRegister)rv;
            }
            else
            {
                rvMem = (MemoryLocation)rv;
            }
            // count the args into GPs and FPs to figure out where they are
            // going to go - then move them there...

            for (int i = argStart; i < callArgs.length; i++)
            {
                LIRRhs arg = callArgs[i];
                // This first pass only counts, so the number of stack slots is known before any
                // move. A non-register arg must be a MIRConstant.
                if (arg.isRegister() ? ((MachineRegister)arg).isFloatingPointTemp()
                    : ((MIRConstant)arg).isFloatingPoint())
                {
                    numFPArgs++;
                }
                else
                {
                    numGPArgs++;
                }
            }

            // Example: 8 gp args with 6 gp registers leave 2 on the stack. FP args overflow the
            // same way past 8 xmm registers, and both kinds share one block of out-arg locations.
            int numGPArgsOnStack, numGPArgsInRegs;
            int numFPArgsOnStack, numFPArgsInRegs;
            if (numGPArgs > _gpArgRegs.length)
            {
                numGPArgsOnStack = numGPArgs - _gpArgRegs.length;
                numGPArgsInRegs = _gpArgRegs.length;
            }
            else
            {
                numGPArgsOnStack = 0;
                numGPArgsInRegs = numGPArgs;
            }

            if (numFPArgs > _fpArgRegs.length)
            {
                numFPArgsOnStack = numFPArgs - _fpArgRegs.length;
                numFPArgsInRegs = _fpArgRegs.length;
            }
            else
            {
                numFPArgsOnStack = 0;
                numFPArgsInRegs = numFPArgs;
            }

            int numArgsOnStack = numGPArgsOnStack + numFPArgsOnStack;
            MemoryLocation[] stackLocs = numArgsOnStack > 0
                ? _frame.getOutArgLocations(numArgsOnStack)
                : null;

            // One slot per register arg, plus one for the context register added after the call.
            MachineRegister[] argInRegsTemps = new MachineRegister[numGPArgsInRegs + numFPArgsInRegs + 1];

            int gp = 0;
            int fp = 0;
            int stk = 0;
            for (int i = argStart; i < callArgs.length; i++)
            {
                LIRRhs arg = callArgs[i];
                if (isFP(arg))
                {
                    if (fp < _fpArgRegs.length)
                    {
                        if (isDF(arg))
                        {
                            MachineRegister fparg = MachineRegister.makeTempDouble();
                            fparg.assign(_fpArgRegs[fp]);
                            emit_g_dmove(fparg, arg);
                        }
                        else
                        {
                            MachineRegister fparg = MachineRegister.makeTempFloat();
                            fparg.assign(_fpArgRegs[fp]);
                            emit_g_fmove(fparg, arg);
                        }
                        // gp + fp is the number of register args placed so far, so argInRegsTemps
                        // lists them in argument order whatever their class.
                        MachineRegister fpreg = _fpArgRegs[fp];

                        //argRegsTemps must be in order of the args.
                        argInRegsTemps[gp + fp++] = fpreg;
                    }
                    else if (isDF(arg))
                    {
                        emit_g_dmove(stackLocs[stk++], arg);
                    }
                    else
                    {
                        emit_g_fmove(stackLocs[stk++], arg);
                    }
                }
                else
                {
                    if (gp < _gpArgRegs.length)
                    {
                        MachineRegister gparg = MachineRegister.makeTempLong();
                        gparg.assign(_gpArgRegs[gp]);
                        if (arg.isConstant())
                        {
                            MIRConstant con = (MIRConstant)arg;
                            // Constants from 0 to 0x7fffffff can use the shorter 32-bit move.
                            // Negative and larger values are rebuilt as long constants so the full
                            // 64-bit value is moved.
                            if (con.isWithin(0, 0x7fffffffL))
                            {
                                // 32-bit moves zero-extend to 64 bits
                                emit_g_imove(gparg, arg);
                            }
                            else
                            {
                                // We need to create a new long out of the value of the constant
                                con = MIRConstant.makeLong(con.longBits());
                                emit_g_lmove(gparg, con);
                            }
                        }
                        else
                        {
                            // Register args narrower than eight bytes are widened with i2l so the
                            // whole 64-bit register is defined.
                            if (isEightByte((MachineRegister)arg))
                            {
                                emit_g_lmove(gparg, arg);
                            }
                            else
                            {
                                emit_g_i2l(gparg, arg);
                            }
                        }
                        MachineRegister gpreg = _gpArgRegs[gp];

                        argInRegsTemps[fp + gp++] = gpreg;
                    }
                    else
                    {
                        // Constants on the stack are stored as 64-bit longs; register args use
                        // lmove or imove by width.
                        if (arg.isConstant())
                        {
                            MIRConstant con = (MIRConstant)arg;
                            // We need to create a new long out of the value of the constant
                            con = MIRConstant.makeLong(con.longBits());
                            emit_g_lmove(stackLocs[stk++], con);
                        }
                        else
                        {
                            if (isEightByte(arg))
                            {
                                emit_g_lmove(stackLocs[stk++], arg);
                            }
                            else
                            {
                                emit_g_imove(stackLocs[stk++], arg);
                            }
                        }
                    }
                }
            }

            // The save is paired with the restore at the end, so the allocator knows which temps
            // cross this call. rvReg and physRegExcludes are passed to both.
            MagicCallerSaveTempSaveInstr mcstsi =
                emit_magic_caller_save_temp_save(rvReg, null, physRegExcludes);

            // Keep the prior frame alive across the call.
            emit_magic_use(new MachineRegister[] {_prevFrameTemp});

            if (callTarget.isMemory())
            {
                MemoryLocation fnptr = (MemoryLocation)callTarget;
                // Calls through an EOFRPARRAY location use the callq form; other memory targets
                // use call.
                if (fnptr.locationType() == MemoryLocation.LOCTYPE_EOFRPARRAY)
                {
                    needRexPrefix = true;
                }
                addr = fnptr;
            }
            else if (callTarget.isConstant())
            {
                Debug.assert_(callTarget instanceof BranchTargetProxy,
                    "cannot call to non-relocatable constant target");
                addr = callTarget;
            }
            else if (callTarget.isRegister())
            {
                // A register target is stored to its spill home and called through memory, so the
                // call operand is memory or a proxy.
                addr = ensureSpillHome((MachineRegister)callTarget);
                AMD64InstructionSet.emit_movq((MemoryLocation)addr, callTarget, this);
            }
            else
            {
                Debug.assert_(false, "illegal call-target type");
            }

            if (needRexPrefix)
            {
                AMD64InstructionSet.emit_callq(addr, this);
            }
            else
            {
                AMD64InstructionSet.emit_call(addr, this);
            }

            // Marking the argument registers and the context as used right after the call keeps
            // their values alive up to it.
            argInRegsTemps[numGPArgsInRegs + numFPArgsInRegs] = getCtxReg();
            emit_magic_use(argInRegsTemps);

            // Registers for call return values
            MachineRegister tempRv = null;
            // A magic def tells the allocator that the call wrote rax or xmm0. Codes 6, 7 and 12
            // are float, double and void, as marked; codes 2, 4, 5 and 8 to 11 return in rax, and
            // any other code asserts.
            switch (rvType.getJomTType())
            {
                case 2:
                {
                    tempRv = MachineRegister.makeTempUntyped();
                    tempRv.assign(AMD64Register._rax);
                    emit_magic_def(tempRv);
                    break;
                }
                case 4:
                case 5:
                case 8:
                case 9:
                case 10:
                case 11:
                {
                    tempRv = MachineRegister.makeTempUntyped();
                    tempRv.assign(AMD64Register._rax);
                    emit_magic_def(tempRv);
                    break;
                }
                case 6: // float
                case 7: // double
                {
                    tempRv = MachineRegister.makeTempFloat();
                    tempRv.assign(AMD64Register._xmm0);
                    emit_magic_def(tempRv);
                    break;
                }

                case 12: // void
                {
                    break;
                }

                default:
                {
                    Debug.assert_(false, "return-type botch");
                }
                break;
            }

            // Now, if this wasn't a function returning void, the rv had better not've been null
            switch (rvType.getJomTType())
            {
                // Copies the return value into rv with a move of the right width: codes 2 and 11
                // as longs, 4, 5 and 8 to 10 as ints, 6 as float and 7 as double. Void makes no
                // copy, so rv may be null only then.
                case 2:
                case 11:
                    emit_g_lmove(rv, tempRv);
                    break;

                case 4:
                case 5:
                case 8:
                case 9:
                case 10:
                {
                    emit_g_imove(rv, tempRv);
                    break;
                }

                case 6:
                    emit_g_fmove(rv, tempRv);
                    break;

                case 7:
                    emit_g_dmove(rv, tempRv);
                    break;

                case 12:
                    break;

                default:
                {
                    Debug.assert_(false, "return-type botch");
                }
                break;
            }

            // The restore comes after the copy into rv and is linked to the earlier save through
            // setPairedRestoreInstr.
            MagicCallerSaveTempRestoreInstr mcstri = emit_magic_caller_save_temp_restore(rvReg, null, physRegExcludes);

            mcstsi.setPairedRestoreInstr(mcstri);
        }

        //----------------------------------------------------------------------------------------------------------------------
        // Helper routines for the exception-jump interface
        //----------------------------------------------------------------------------------------------------------------------
        //

        // Jump to a local exception handler with the exception in rbx
        protected void emit_exception_jump_local(LIRRhs exc, BranchTargetProxy target)
        {
            // Caller-save temps are saved before the jump, pairing with the restore that
            // visit(MIRExceptionDispatchInst) and emit_catch_exception_sequence emit on the
            // handler side. A null exc jumps without setting rbx.
            emit_magic_caller_save_temp_save();
            if (exc != null)
            {
                // Must move exception into rbx
                emit_g_pmove(AMD64Register._rbx, exc);
            }
            AMD64InstructionSet.emit_jmp(target, this);
        }

        //----------------------------
        protected void emit_exception_throw(MachineRegister exceptionReg)
        {
            // Calls the context's exception dispatch function with rdx holding the exception and
            // r8 the address of the Java frame. fnOffset indexes a table of 8-byte entries in the
            // context, adjusted by the pointer tag constant.
            MachineRegister r8 = AMD64Register._r8;
            MachineRegister rdx = AMD64Register._rdx;

            int fnOffset = VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                           VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION * 8;

            StackFrameLocation javaFrameLoc = getJavaFrameLocation();
            getCtxReg();

            emit_magic_caller_save_temp_save();

            emit_magic_use(new MachineRegister[] {_prevFrameTemp});

            // r8 gets the frame address through a proxy that fixProxies turns into a lea.
            emit(new LIRStackLocationAddressProxy(r8, javaFrameLoc));
            AMD64InstructionSet.emit_movq(rdx, exceptionReg, this);

            AMD64InstructionSet.emit_call(new MemoryLocation(getCtxReg(), fnOffset), this);
            // The use after the call keeps r8 and rdx live up to the call.
            emit_magic_use(new MachineRegister[] {r8, rdx});
        }

        public Object visit(MIRExceptionDispatchInst inst)
        {
            // Dispatches an exception held in rbx. Caller-saves are restored, rbx is marked
            // defined, r8 gets the previous frame and rdx the exception. The frame is then torn
            // down without a ret, and control jumps through the same context function slot that
            // emit_exception_throw calls.
            MachineRegister rbx = AMD64Register._rbx;
            MachineRegister rdx = AMD64Register._rdx;
            MachineRegister r8 = AMD64Register._r8;
            MachineRegister rbp = AMD64Register._rbp;

            // compute the offset of the dispatch function in the context
            int fnOffset = VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                           VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION * 8;
            getCtxReg();

            // exception (rbx) -> rdx, previous frame -> r8
            emit_magic_caller_save_temp_restore();
            emit_magic_def(rbx);

            AMD64InstructionSet.emit_movq(r8, _prevFrameTemp, this);
            AMD64InstructionSet.emit_movq(rdx, rbx, this);

            // The exception-exit proxy expands to add rsp and pop rbp without a ret, so the jump
            // below leaves the method.
            emit(LIRFrameCleanupProxy.makeExceptionExit());

            // The use keeps r8, rdx and the restored rbp live up to the jump.
            emit_magic_use(new MachineRegister[] {r8, rdx, rbp});
            // do the indirect jump thing....
            AMD64InstructionSet.emit_jmp(new MemoryLocation(getCtxReg(), fnOffset), this);
            return null;
        }

        protected void emit_catch_exception_sequence(MachineRegister exc_obj)
        {
            // Handler entry: the exception arrives in rbx, where emit_exception_jump_local left
            // it, and caller-saves are restored before rbx is copied to exc_obj.
            MachineRegister rbx = AMD64Register._rbx;
            emit_magic_def(rbx);
            emit_magic_caller_save_temp_restore();
            AMD64InstructionSet.emit_movq(exc_obj, rbx, this);
            emit_magic_use(new MachineRegister[] {rbx});
        }

        //----------------------------------------------------------------------------------------------------------------------
        // x86-specific MIR -> LIR Conversion routines
        //----------------------------------------------------------------------------------------------------------------------

        //----------------------------------------------------------------------------
        // Branches and jumps
        //
        //----------------------------------------------------------------------------
        // Load the link target address into the link register, then jump to the jump target.
        public Object visit(MIRJumpLink inst)
        {
            // Sets the link register to an address that leads to linkTarget, then jumps to
            // jumpTarget. Only fixed targets are handled.
            MachineRegister linkReg = ensureInMachineRegister(inst.linkTemp());

            Debug.assert_(inst.isFixedTarget(), "unimplemented jump-link type");

            MIRLabel jumpTarget = inst.jumpTarget();
            MIRLabel linkTarget = inst.linkTarget();
            // Paged code uses a call and a pop: the call pushes the address of the following goto
            // linkTarget, and the pop at hopskipjump puts that address in linkReg. Unpaged code
            // loads linkTarget's address directly with a rip-relative lea.
            if (VMConstants.VMC_JOEZ_CODE_IS_PAGED == 1)
            {
                // Emit a call that hops over a jump to the linkTarget,
                // then pop the pushed return address into the link register
                MIRLabel hopSkipJump = new MIRLabel("hopskipjump");
                BranchTargetProxy btp_hopSkipJump = makeBranchTarget(hopSkipJump);
                AMD64InstructionSet.emit_call(btp_hopSkipJump, this);

                emit_g_goto(linkTarget);
                // Now, the hopSkipJump target.
                add_comment(hopSkipJump);

                AMD64InstructionSet.emit_pop(linkReg, this);
            }
            else
            {
                MachineRegister rip = AMD64Register._rip;
                MemoryLocation riploc = new MemoryLocation(rip, makeBranchTarget(linkTarget));
                AMD64InstructionSet.emit_leaq(linkReg, riploc, this);
            }
            // The magic use keeps linkReg's value live up to the jump.
            emit_magic_use(new MachineRegister[] {linkReg});
            emit_g_goto(jumpTarget);
            return null;
        }

        public Object visit(MIRReturn inst)
        {
           // Inlined returns and returns without a value emit nothing.
           if (inst.isInlined())
           {
               return null;
           }

           MIRRhs mir_rv = inst.returnValue();
           if (mir_rv != null)
           {
               LIRRhs rv = ensureLIRRhs(mir_rv);
               MachineRegister temp_reg = MachineRegister.makeTemp(MIRRegister.makeTemp(mir_rv));

               // Move the return value into the ABI return register (xmm0 or rax).
               // Non-constant 4-byte int values are widened to 64 bits.
               boolean fpResult = mir_rv.isFloatingPoint();
               VMType resultType = mir_rv.getType();
               // Example: a non-constant int return is widened with i2l into rax, while an int
               // constant, a long, a reference, a float or a double uses emit_typed_move with its
               // own type.
               boolean fourByteIntResult =
                    !fpResult &&
                    !mir_rv.isConstant() &&
                    !resultType.isReference() &&
                    (resultType != VMType.prim_long);

               temp_reg.assign(fpResult ? AMD64Register._xmm0 : AMD64Register._rax);
               if (fourByteIntResult)
               {
                   emit_g_i2l(temp_reg, rv);
               }
               else
               {
                   emit_typed_move(temp_reg, rv, resultType);
               }

               // This is to make sure that the return register stays live...
               emit_magic_use(new MachineRegister[] {temp_reg});
           }
           return null;
        }

        //----------------------------------------------------------------------------
        // Call sequences
        //
        //----------------------------------------------------------------------------
        protected void doCall(LIRRhs addr, LIRRhs[] args, MachineRegister rv, boolean gcMapEntry)
        {
            // A null rv means a void call; otherwise the register's type selects the return
            // handling in emit_generic_call.
            emit_generic_call(addr, args, rv, (rv == null ? VMType.prim_void : rv.getType()), null, gcMapEntry);
        }

        protected void doCall(LIRRhs addr, LIRRhs[] args, MachineRegister rv, BitSet physRegsExcludedFromCallerSave)
        {
            // This overload keeps a GC map entry and passes the caller's excluded physical
            // registers through.
            emit_generic_call(addr, args, rv, (rv == null ? VMType.prim_void : rv.getType()), physRegsExcludedFromCallerSave, true);
        }

        /**
         * Typed wrappers: each fixes the return type handed to emit_generic_call, with no excluded
         * registers and a GC map entry.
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
            emit_generic_call(fnptr, args, rv, VMType.unspecified_reference_type, null, true);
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

        protected boolean isFP(LIRRhs arg)
        {
            // A non-register arg is taken to be a MIRConstant; any other kind would throw on the
            // cast.
            return (arg.isRegister() ? ((MachineRegister)arg).isFloatingPointTemp() : ((MIRConstant)arg).isFloatingPoint());
        }

        protected boolean isDF(LIRRhs arg)
        {
            // Constants count as 8 bytes above 32 bits, a machine register that is not a temp
            // counts as 8 bytes, and temps are judged by type. isDF and isEightByte share this
            // logic, so they agree on every argument.
            if (arg.isConstant())
            {
                return ((MIRConstant)arg).constTypeSizeInBits() > 32;
            }
            MachineRegister mr = (MachineRegister)arg;

            if (!mr.isTemp())
            {
                return true;
            }
            VMType rtype = mr.getType();
            return rtype.isReference() || rtype == VMType.prim_long || rtype == VMType.prim_double;
        }

        protected boolean isEightByte(LIRRhs arg)
        {
            if (arg.isConstant())
            {
                return ((MIRConstant)arg).constTypeSizeInBits() > 32;
            }
            MachineRegister mr = (MachineRegister)arg;

            if (!mr.isTemp())
            {
                return true;
            }
            VMType rtype = mr.getType();
            return rtype.isReference() || rtype == VMType.prim_long || rtype == VMType.prim_double;
        }
    }

    /**
     * Linux converter: rbp offset 0, a push, mov and add prologue with no unwind codes of its own,
     * and C calls through the System V argument registers.
     */
    private static class AMD64LinuxMIR2LIRConverter extends AMD64MIR2LIRConverter
    {
        AMD64LinuxMIR2LIRConverter(MIRMethod method, GenericFrame frame, GenericRegFileInfo regFileInfo)
        {
            super();

            // init runs after super(), and its initCommonRegs call reaches this class's override,
            // which fills the C tables.
            init(method, frame, regFileInfo);
        }

        protected int rbpOffset()
        {
            return 0;
        }

        protected boolean useRBPOffset()
        {
            return false;
        }

        protected int calculateRBPOffset()
        {
            return 0;
        }

        protected void doFrameSetup(LIRInstrList instrList, LIRFrameSetupProxy inst)
        {
            // Prologue: push rbp, copy rsp into rbp, add -frameSize to rsp, probe large frames,
            // then save callee-saves, all before the proxy, which is then removed. Example: a
            // 48-byte frame gives push rbp, movq rbp, rsp and addq rsp, -48.
            MachineRegister rsp = AMD64Register._rsp;
            MachineRegister rbp = AMD64Register._rbp;
            // 1. Save the old rbp, 2. make rbp the new frame base, and 3. allocate space for the frame
            LIRInstr push = AMD64InstructionSet.make_push(rbp);
            instrList.addLIRInstrBefore(push, inst);

            LIRInstr mov = AMD64InstructionSet.make_movq(rbp, rsp);
            instrList.addLIRInstrBefore(mov, inst);

            MIRConstant offset = MIRConstant.makeInt(-_frame.frameSize());
            AMD64BaseLIRInstr add = (AMD64BaseLIRInstr)AMD64InstructionSet.make_addq(rsp, offset);
            add._mayHaveSideEffects = true;
            instrList.addLIRInstrBefore(add, inst);

            checkStack(inst, instrList);
            saveCalleeSaves(inst, instrList);

            instrList.remove(inst);
        }

        protected void initCommonRegs()
        {
            // super fills the compiled-code argument registers first. The tables here are the
            // System V C argument registers and a callee-save list without rbp.
            super.initCommonRegs();

            // C ABI argument registers:
            _gpCArgRegs = new MachineRegister[] {AMD64Register._rdi, AMD64Register._rsi, AMD64Register._rdx, AMD64Register._rcx, AMD64Register._r8, AMD64Register._r9};
            _fpCArgRegs = new MachineRegister[] {AMD64Register._xmm0, AMD64Register._xmm1, AMD64Register._xmm2, AMD64Register._xmm3, AMD64Register._xmm4, AMD64Register._xmm5, 
                                             AMD64Register._xmm6, AMD64Register._xmm7};
            // Yer basic callee-save regs.
            _OScalleeSaveRegs = new MachineRegister[] {AMD64Register._rbx, AMD64Register._r12, AMD64Register._r13, AMD64Register._r14, AMD64Register._r15};
        }

        protected boolean runtimeStubNeedsRBP()
        {
            return false;
        }

        /**
         * All six typed C-call variants ignore the type and go to emit_generic_ccall.
         */
        protected void emit_g_vccall(LIRRhs fnptr, LIRRhs[] args)
        {
            emit_generic_ccall(fnptr, args, null);
        }

        protected void emit_g_iccall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv)
        {
            emit_generic_ccall(fnptr, args, rv);
        }

        protected void emit_g_pccall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv)
        {
            emit_generic_ccall(fnptr, args, rv);
        }

        protected void emit_g_fccall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv)
        {
            emit_generic_ccall(fnptr, args, rv);
        }

        protected void emit_g_lccall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv)
        {
            emit_generic_ccall(fnptr, args, rv);
        }

        protected void emit_g_dccall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv)
        {
            emit_generic_ccall(fnptr, args, rv);
        }

        //----------------------------------------------------------------------------------------------------------------------
        // Helper routines for C function
        // pcall/icall/...
        //----------------------------------------------------------------------------------------------------------------------
        //

        protected void emit_generic_ccall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv)
        {
            // argVec collects, in order, every arg that is not a floating-point register.
            // numArgsOnStack starts as the count of non-register args and becomes args.length - 6
            // when more than six register args are present.
            MachineRegister rax = AMD64Register._rax;
            MachineRegister rsp = AMD64Register._rsp;

            Vector argVec = new Vector();
            int numArgsOnStack = 0;

            // Moves go in this index order, element 6 first. An index below six names its
            // _gpCArgRegs slot, and index 6 goes to the first stack location. Example: with three
            // args, index 2 goes to rdx, then 1 to rsi, then 0 to rdi, and indexes beyond argVec's
            // size are skipped.
            final int[] _cArgOrder = new int[] {6, 3, 5, 4, 2, 1, 0};

            for (int i = 0; i < args.length; i++)
            {
                LIRRhs arg = args[i];
                if ((!arg.isRegister()) || !((MachineRegister)arg).isFloatingPointTemp())
                {
                    argVec.addElement(arg);
                }
                if (!arg.isRegister())
                {
                    numArgsOnStack++;
                }
            }
            if (args.length - numArgsOnStack > _gpCArgRegs.length)
            {
                numArgsOnStack = args.length - _gpCArgRegs.length;
            }
            MemoryLocation[] stackLocs = (numArgsOnStack > 0) ? _frame.getOutArgLocations(numArgsOnStack) : null;

            int mem = 0;
            for (int i = 0; i < _cArgOrder.length; i++)
            {
                int gp = _cArgOrder[i];
                if (gp < argVec.size())
                {
                    // Elements at these positions are cast to MachineRegister, so they must be
                    // registers.
                    LIRRhs arg = (MachineRegister)argVec.elementAt(gp);
                    emit_g_pmove((gp < _gpCArgRegs.length) ? _gpCArgRegs[gp] : stackLocs[mem++], arg);
                }
            }
            // Elements from position 7 on are memory args. They are copied to the next stack
            // locations through rax, which is overwritten.
            for (int i = _cArgOrder.length; i < argVec.size(); i++)
            {
                LIRRhs arg = (LIRRhs)argVec.elementAt(i);
                MemoryLocation to = stackLocs[mem++];
                MemoryLocation from  = (MemoryLocation)arg;
                AMD64InstructionSet.emit_movq(rax, from, this);
                AMD64InstructionSet.emit_movq(to, rax, this);
            }
            AMD64InstructionSet.emit_call(fnptr, this);
        }
    }

    /**
     * Windows converter: rbp sits at a positive offset from rsp, prologue instructions are tagged
     * with unwind codes, and C calls follow the four-register Windows x64 convention with home
     * space.
     */
    private static class AMD64WinMIR2LIRConverter extends AMD64MIR2LIRConverter
    {
        // The rbp offset is half of the frame size (capped at 480), rounded down
        // to a 16 byte multiple to preserve stack alignment
        private int _rbpOffset = 0;
        /**
         * Set when doFrameSetup marks an end of prologue; emitAsmFunctionHeader then adds FRAME.
         */
        private boolean _hasPrologue = false;

        AMD64WinMIR2LIRConverter(MIRMethod method, GenericFrame frame, GenericRegFileInfo regFileInfo)
        {
            super();

            init(method, frame, regFileInfo);
        }

        protected int rbpOffset()
        {
            return _rbpOffset;
        }

        protected boolean useRBPOffset()
        {
            return true;
        }

        protected int calculateRBPOffset()
        {
            // Example: a 200-byte frame gives min 200, half 100, rounded down to 96. Any frame of
            // 480 bytes or more gives 240, which still fits the four-bit scaled field as 15 * 16.
            int rbpsize = Math.min(_frame.frameSize(), 480);
            _rbpOffset = (rbpsize >> 1) & ~15;
            return _rbpOffset;
        }

        protected void doFrameSetup(LIRInstrList instrList, LIRFrameSetupProxy inst)
        {
            // Prologue with an unwind code on each step: push rbp, add -frameSize to rsp, lea rbp,
            // [rsp + rbpOffset], probe large frames, then the callee-save stores. rbpOffset must
            // already hold the frozen value, which fixProxies sets before expanding any proxy.
            MachineRegister rsp = AMD64Register._rsp;
            MachineRegister rbp = AMD64Register._rbp;
            AMD64BaseLIRInstr push = (AMD64BaseLIRInstr)AMD64InstructionSet.make_push(rbp);
            addUnwind(push, UNW_PUSHREG);
            instrList.addLIRInstrBefore(push, inst);

            MIRConstant offset = MIRConstant.makeInt(-_frame.frameSize());
            AMD64BaseLIRInstr add = (AMD64BaseLIRInstr)AMD64InstructionSet.make_addq(rsp, offset);
            addUnwind(add, UNW_ALLOCSTACK);
            add._mayHaveSideEffects = true;
            instrList.addLIRInstrBefore(add, inst);

            MemoryLocation rbploc = new MemoryLocation(rsp, rbpOffset());
            AMD64BaseLIRInstr leaq = (AMD64BaseLIRInstr)AMD64InstructionSet.make_leaq(rbp, rbploc);
            addUnwind(leaq, UNW_SETFRAME);
            leaq._mayHaveSideEffects = true;
            instrList.addLIRInstrBefore(leaq, inst);

            checkStack(inst, instrList);
            saveCalleeSaves(inst, instrList);

            // Walk backwards to the last prologue instruction carrying unwind info
            AMD64BaseLIRInstr prev = (AMD64BaseLIRInstr)instrList.prevInstr(inst);
            // Walks back from the proxy to the nearest instruction with an unwind code, which is
            // the last callee-save store tagged UNW_SAVEREG, or the lea when there is none. That
            // instruction gets the end-of-prologue flag.
            while (prev != null)
            {                
                if (prev._unwind != 0)
                {  
                    // Set the end prologue marker
                    prev._unwind |= UNW_ENDPROLOG;
                    _hasPrologue = true;
                    break;
                }
                prev = (AMD64BaseLIRInstr)instrList.prevInstr(prev);
            }
            instrList.remove(inst);
        }

        protected void initCommonRegs()
        {
            // The compiled-code registers stay shared. The C tables are the four Windows x64
            // integer and four xmm argument registers, and the callee-save list includes xmm6 to
            // xmm15.
            super.initCommonRegs();

            // Win64 C ABI argument registers:
            _gpCArgRegs = new MachineRegister[] { AMD64Register._rcx, AMD64Register._rdx, AMD64Register._r8, AMD64Register._r9};
            _fpCArgRegs = new MachineRegister[] { AMD64Register._xmm0, AMD64Register._xmm1, AMD64Register._xmm2, AMD64Register._xmm3};
            // Win64 callee-save registers
            _OScalleeSaveRegs = new MachineRegister[] { AMD64Register._rbx, AMD64Register._rdi, AMD64Register._rsi,
                                              AMD64Register._r12, AMD64Register._r13, AMD64Register._r14, AMD64Register._r15,
                                              AMD64Register._xmm6, AMD64Register._xmm7, AMD64Register._xmm8, AMD64Register._xmm9, AMD64Register._xmm10,
                                              AMD64Register._xmm11, AMD64Register._xmm12, AMD64Register._xmm13, AMD64Register._xmm14, AMD64Register._xmm15};
        }

        protected void emit_g_vccall(LIRRhs fnptr, LIRRhs[] args)
        {
            emit_generic_ccall(fnptr, args, null);
        }

        protected void emit_g_iccall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv)
        {
            emit_generic_ccall(fnptr, args, rv);
        }

        protected void emit_g_pccall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv)
        {
            emit_generic_ccall(fnptr, args, rv);
        }

        protected void emit_g_fccall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv)
        {
            emit_generic_ccall(fnptr, args, rv);
        }

        protected void emit_g_lccall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv)
        {
            emit_generic_ccall(fnptr, args, rv);
        }

        protected void emit_g_dccall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv)
        {
            emit_generic_ccall(fnptr, args, rv);
        }

        //----------------------------------------------------------------------------------------------------------------------
        // Helper routines for C function 
        // pcall/icall/...
        //----------------------------------------------------------------------------------------------------------------------
        //
        protected boolean runtimeStubNeedsRBP()
        {
            // Exception-protected Windows stubs pass the frame address in rdi; see
            // emitRuntimeStub.
            return true;
        }

        // Win64 emit
        protected void emit_generic_ccall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv)
        {
            // Each arg is placed by position: index i uses the i-th gp or xmm register when i is
            // below four, else [rsp + i*8]. Memory args always go to [rsp + i*8] through rax.
            // Example: (ptr, double, ptr) gives rcx, xmm1, r8, and a sixth arg lands at [rsp +
            // 40].
            MachineRegister rax = AMD64Register._rax;
            MachineRegister rsp = AMD64Register._rsp;

            Vector argVec = new Vector();

            // Home space for the four register args and an out-arg location for every arg are
            // reserved before any move is emitted.
            int gpFree = _gpCArgRegs.length;

            // Reserve stack space for the register args
            _frame.setMinStackSpaceForRegArgs(gpFree);

            // Every arg gets an outgoing stack slot
            _frame.getOutArgLocations(args.length);

            for (int i = args.length - 1; i >= 0; i--)
            {
                LIRRhs arg = args[i];
                if (arg.isRegister())
                {
                    if (((MachineRegister)arg).isFloatingPointTemp())
                    {
                        emit_g_dmove(i < _fpCArgRegs.length ? _fpCArgRegs[i] : new MemoryLocation(rsp, i*8), arg);
                    }
                    else
                    {
                        emit_g_pmove(i < _gpCArgRegs.length ? _gpCArgRegs[i] : new MemoryLocation(rsp, i*8), arg);
                    }
                }
                else
                {
                    MemoryLocation to = new MemoryLocation(rsp, i*8);
                    MemoryLocation from  = (MemoryLocation)arg;
                    AMD64InstructionSet.emit_movq(rax, from, this);
                    AMD64InstructionSet.emit_movq(to, rax, this);
                }
            }
            AMD64InstructionSet.emit_call(fnptr, this);
        }
    }

    //----------------------------------------------------------------------------------------------------------------------
    // AMD64 Specific code gen context
    //----------------------------------------------------------------------------------------------------------------------
    //
    private static class AMD64CodeGenContext extends GenericCodeGenContext
    {
        /**
         * Keeps the converter, so emitUnwindInfo can reach its _unwindInstructions through the
         * context.
         */
        AMD64CodeGenContext(AMD64MIR2LIRConverter m2lConverter)
        {
            super();
            _m2lConverter = m2lConverter;
        }

        // Worst-case padding needed for the alignment.
        public int maxMagicAlignLen(MagicAlignmentInstr inst)
        {
            // Example: a 16-byte alignment can need up to 15 padding bytes, the worst case before
            // the real offset is known.
            return inst.align() - 1;
        }
    }
}
