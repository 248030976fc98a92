package oracle.aurora.zephyr.backend.ia64;
import java.util.Stack;
import java.util.Vector;
import oracle.aurora.zephyr.backend.GenericCodeGenerator;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRInstrList;
import oracle.aurora.zephyr.lir.LIRPlaceHolderInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MagicAlignmentInstr;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.Debug;

public abstract class IA64CodeGenerator extends GenericCodeGenerator {

    /**
     * Wraps an instruction with its block list so it can serve as the insert or replace point for
     * emitted bundles.
     */
    private static class IA64PlaceHolderNode extends IA64INode {
        LIRInstr _instr;

        private IA64PlaceHolderNode(LIRInstr instr, LIRInstrList bbLIR) {
            super();
            this._instr = instr;
            this._bbLIR = bbLIR;
        }

        @Override
        LIRInstr getInstr() {
            return _instr;
        }
    }

    private static class IA64CodeGenContext extends GenericCodeGenerator.GenericCodeGenContext {

	/**
	 * Holds bundles with unwind information, plus the last bundle before each page change.
	 */
	private Vector _unwindBundles = new Vector();
	IA64BundledLIRInstr _lastBundle = null;

	IA64CodeGenContext(IA64MIR2LIRConverter m2lConverter) {
	    _m2lConverter = m2lConverter;
	}

	@Override
	public int maxMagicAlignLen(MagicAlignmentInstr inst) {
	    // Every bundle is 16 bytes long, so only alignment beyond 16 needs padding. Example: align
	    // 64 allows up to 48 bytes; an align of 16 or less needs none.
	    return (inst.align() > 16) ? inst.align() - 16 : 0;
	}
    }

    private class IA64InstructionGroup {
        int              _bports;
        int              _fports;
        int              _iports;
        int              _mports;

        boolean          _i0port;
        int              _m0m1ports;
        boolean          _m2port;
        boolean          _m3port;

        IA64DepNode      _i1;
        IA64DepNode      _i0;
        IA64DepNode      _f0;
        IA64DepNode      _f1;
        IA64DepNode      _b0;
        IA64DepNode      _b1;
        IA64DepNode      _b2;
        IA64DepNode      _l0;
        IA64DepNode      _l1;
        IA64DepNode      _ma;
        IA64DepNode      _mb;
        IA64DepNode      _mc;
        IA64DepNode      _m2;
        Stack            _a = new Stack();

        int              _acount = 0;
        int              _bcount = 0;
        int              _fcount = 0;
        int              _icount = 0;
        int              _lcount = 0;
        int              _mcount = 0;
        int              _count  = 0;

        // transient information during insn group assembly.
        int              _pendingAcount = 0;
        int              _pendingBcount = 0;
        int              _pendingFcount = 0;
        int              _pendingIcount = 0;
        int              _pendingLcount = 0;
        int              _pendingMcount = 0;
        int              _pendingCount  = 0;

        boolean          _includesInodeWithSuccessor = false;
        InodeBundle      _firstPending;
        InodeBundle      _secondPending;

        // The node after which the next IA64BundledLIRInstr is placed.
        IA64INode        _insertPoint;

        // If _replacePoint._bbLIR is not null, the next IA64BundledLIRInstr replaces
        // _replacePoint's instruction instead of being inserted after _insertPoint.
        // The _bbLIR field is set to null after use.
        IA64PlaceHolderNode    _replacePoint =
            new IA64PlaceHolderNode(new LIRPlaceHolderInstr(), null);

        /**
         * Schedules ready instructions into pendingBundle, completes it with nops, builds the
         * bundle and places it in the block list. Returns null, leaving the bundle pending, when
         * it may still be filled.
         */
        IA64BundledLIRInstr emitBundle(IA64InstructionQueue readyQueue, int t, InodeBundle pendingBundle,
				       boolean addStop) {
            schedule(pendingBundle, readyQueue, t);

            // Fill empty slots with nops and settle the final format; return null
            // while ready instructions may still complete the bundle.
            switch (pendingBundle._format) {
                // The fall-through is deliberate: 80 fills slot2, slot1 and slot0; -80 and -64
                // fill slot1 and slot0; the remaining cases in this group fill only slot0.
                case 80:
                    if (pendingBundle._slot2 == null) pendingBundle._slot2 = nop_i();
                case -80:
                case -64:
                    if (pendingBundle._slot1 == null) pendingBundle._slot1 = nop_m();
                case -128:
                case -112:
                case -96:
                case 112:
                    if (pendingBundle._slot0 == null) pendingBundle._slot0 = nop_m();
                    break;
                // Format 0 always stays pending. Formats 1, 3, 7 and 8 are finished with nops only
                // when the ready queue is empty; otherwise they stay pending so later ready
                // instructions can fill them.
                case 0:
                    return null;
                case 1:
                    if (readyQueue.size() == 0) {
                        pendingBundle._slot1 = nop_m();
                        pendingBundle._slot2 = nop_i();
                        pendingBundle._format = 16;
                    } else {
                        return null;
                    }
                    break;
                case 2:
                case 16:
                    if (pendingBundle._slot1 == null)
                        pendingBundle._slot1 = nop_m();
                    if (pendingBundle._slot2 == null)
                        pendingBundle._slot2 = nop_i();
                    pendingBundle._format = 16;
                    break;
                case 3:
                    if (readyQueue.size() == 0) {
                        pendingBundle._slot2 = nop_i();
                        pendingBundle._format = 32;
                    } else {
                        return null;
                    }
                    break;
                // Cases 4 to 6 shift existing instructions into later slots and fill the freed
                // slots with nops, so a slot's content before this switch is not its final
                // position.
                case 4:
                    pendingBundle._slot2 = pendingBundle._slot0;
                    pendingBundle._slot1 = nop_m();
                    pendingBundle._slot0 = nop_m();
                    pendingBundle._format = -64;
                    break;
                case 5:
                    pendingBundle._slot2 = pendingBundle._slot1;
                    pendingBundle._slot1 = pendingBundle._slot0;
                    pendingBundle._slot0 = nop_m();
                    pendingBundle._format = -112;
                    break;
                case 6:
                    if (pendingBundle._slot0 == null)
                        pendingBundle._slot0 = nop_m();
                    pendingBundle._slot2 = pendingBundle._slot1;
                    pendingBundle._slot1 = nop_m();
                    pendingBundle._format = -64;
                    break;
                case 7:
                    if (readyQueue.size() == 0) {
                        pendingBundle._slot1 = nop_m();
                        pendingBundle._slot2 = nop_i();
                        pendingBundle._format = 80;
                    } else {
                        // Later attempts on this bundle take the case-1 path.
                        pendingBundle._format = 1;
                        return null;
                    }
                    break;
                case 8:
                    if (pendingBundle._slot0 == null)
                        pendingBundle._slot0 = nop_m();
                    if (readyQueue.size() == 0) {
                        pendingBundle._slot2 = nop_i();
                        pendingBundle._format = 96;
                    } else {
                        // Later attempts on this bundle take the case-3 path.
                        pendingBundle._format = 3;
                        return null;
                    }
                    break;
                case 9:
                    pendingBundle._slot2 = nop_i();
                    pendingBundle._format = 64;
                    if (pendingBundle._slot0 == null)
                        pendingBundle._slot0 = nop_m();
                    break;
                case 10:
                    pendingBundle._slot2 = nop_i();
                    pendingBundle._format = 80;
                    break;
                case 32:
                case 96:
                    if (pendingBundle._slot0 == null)
                        pendingBundle._slot0 = nop_m();
                    if (pendingBundle._slot2 == null)
                        pendingBundle._slot2 = nop_i();
                    if (pendingBundle._slot1 == null)
                        pendingBundle._slot1 = nop_i();
                    break;
                case 64:
                    if (pendingBundle._slot0 == null)
                        pendingBundle._slot0 = nop_m();
                    if (pendingBundle._slot2 == null)
                        pendingBundle._slot2 = nop_i();
                    break;
                default:
                    break;
            }

            // Slot0 and slot1 are read without a null check, so every format leaving the switch
            // must have both filled; the default case fills nothing. Slot2 may still be null here.
            Object lab0 = pendingBundle._slot0._label;
            Object lab1 = pendingBundle._slot1._label;
            Object lab2 = (pendingBundle._slot2 == null) ? null : pendingBundle._slot2._label;

            // now build the actual IA64BundledLIRInstr from the pending
            // bundle
            IA64BundledLIRInstr binst = pendingBundle.instrBundle(addStop);

            LIRInstrList bbLIR;
            if (_replacePoint._bbLIR != null) {
                bbLIR = _replacePoint._bbLIR;
                bbLIR.replace(_replacePoint._instr, binst);

                // Reset replacePoint
                _replacePoint._bbLIR = null;
            } else {
                bbLIR = _insertPoint._bbLIR;
                bbLIR.addLIRInstrAfter(binst, _insertPoint.getInstr());
            }

            // Labels were read from the slots before the bundle was built. Their comments are
            // moved ahead of the new bundle in the block list.
            if (lab0 != null) {
                bbLIR.moveCommentBefore(lab0, binst);
            }
            if (lab1 != null) {
                bbLIR.moveCommentBefore(lab1, binst);
            }
            if (lab2 != null) {
                bbLIR.moveCommentBefore(lab2, binst);
            }

            // Reset _insertPoint: the next bundle goes after this one,
            // in the same basic block.
            _insertPoint = new IA64PlaceHolderNode(binst, bbLIR);

            return binst;
        }

        @Override
        public String toString() {
            StringBuffer sb = new StringBuffer();

            sb.append("IA64Group(" + _count + ":");
            sb.append(" A:" + _acount);
            sb.append(", B:" + _bcount);
            sb.append(", F:" + _fcount);
            sb.append(", I:" + _icount);
            sb.append(", L:" + _lcount);
            sb.append(", M:" + _mcount);
            sb.append(")\n");
            sb.append("    First:" + _firstPending + "\n");
            sb.append("    Second:" + _secondPending + "\n");
            sb.append("    Ports(");
            sb.append("B:" + _bports);
            sb.append(", F:" + _fports);
            sb.append(", I0:" + _i0port);
            sb.append(", I:" + _iports);
            sb.append(", M:" + _mports);
            sb.append(", M0M1:" + _m0m1ports);
            sb.append(", M2:" + _m2port);
            sb.append(", M3:" + _m3port);
            sb.append(")\n");

            sb.append("    Pending(" + _pendingCount);
            sb.append(", A:" + _pendingAcount);
            sb.append(", B:" + _pendingBcount);
            sb.append(", F:" + _pendingFcount);
            sb.append(", I:" + _pendingIcount);
            sb.append(", L:" + _pendingLcount);
            sb.append(", M:" + _pendingMcount);
            sb.append(")\n");

            sb.append("    Pending(");
            sb.append("_i0 == " + _i0);
            sb.append(", _i1 == " + _i1);
            sb.append(", _f0 == " + _f0);
            sb.append(", _f1 == " + _f1);
            sb.append(", _b0 == " + _b0);
            sb.append(", _b1 == " + _b1);
            sb.append(", _b2 == " + _b2);
            sb.append(", _l0 == " + _l0);
            sb.append(", _l1 == " + _l1);
            sb.append(", _ma == " + _ma);
            sb.append(", _mb == " + _mb);
            sb.append(", _mc == " + _mc);
            sb.append(", _m2 == " + _m2);
            sb.append(", _a == " + _a + ", sz = " + _a.size());
            sb.append(", _includesInodeWithSuccessor == " +
                      _includesInodeWithSuccessor);
            sb.append(")\n");

            return sb.toString();
        }
    }

    public static class IA64BundledLIRInstr extends LIRInstr {
        /**
         * Each value is the 5-bit template written into the low bits of the bundle. A trailing
         * underscore marks the odd value, which has a stop after slot2. M_MI has a stop after
         * slot0, and MI_I has one after slot1.
         */
        static final byte MII   = 0x00;
        static final byte MII_  = 0x01;
        static final byte MI_I  = 0x02;
        static final byte MI_I_ = 0x03;
        static final byte MLX   = 0x04;
        static final byte MLX_  = 0x05;
        static final byte MMI   = 0x08;
        static final byte MMI_  = 0x09;
        static final byte M_MI  = 0x0a;
        static final byte M_MI_ = 0x0b;
        static final byte MFI   = 0x0c;
        static final byte MFI_  = 0x0d;
        static final byte MMF   = 0x0e;
        static final byte MMF_  = 0x0f;
        static final byte MIB   = 0x10;
        static final byte MIB_  = 0x11;
        static final byte MBB   = 0x12;
        static final byte MBB_  = 0x13;
        static final byte BBB   = 0x16;
        static final byte BBB_  = 0x17;
        static final byte MMB   = 0x18;
        static final byte MMB_  = 0x19;
        static final byte MFB   = 0x1c;
        static final byte MFB_  = 0x1d;

        private byte 	         _format; // The format of this bundle.

        private IA64BaseLIRInstr _slot0;
        private IA64BaseLIRInstr _slot1;
        private IA64BaseLIRInstr _slot2;

        static final byte	  SLOT_COUNT =  3;

	IA64BundledLIRInstr(byte format, IA64BaseLIRInstr slot0,
			  IA64BaseLIRInstr slot1, IA64BaseLIRInstr slot2) {
	    this._format = format;
	    this._slot0 = slot0;
	    this._slot1 = slot1;
	    this._slot2 = slot2;
	}

	/**
	 * A bundle has no register information of its own. Register queries must go to the slot
	 * instructions through getInstr, and calling them on the bundle asserts.
	 */
	@Override
	public boolean memoryOperandAllowed(MachineRegister mreg, MemoryLocation mloc) {
	    Debug.assert_(false, "calling memoryOperandAllowed() on a bundle");
	    return false;
	}

	@Override
	public MachineRegister[] kill() {
	    Debug.assert_(false, "calling kill() on a bundle");
	    return null;
	}

	@Override
	public MachineRegister[] defs() {
	    Debug.assert_(false, "calling defs() on a bundle");
	    return null;
	}

	@Override
	public MachineRegister[] uses() {
	    Debug.assert_(false, "calling uses() on a bundle");
	    return null;
	}

	@Override
	public void replaceUse(LIRRhs rhs, LIRRhs target) {
	    Debug.assert_(false, "calling replaceUse() on a bundle");
	}

	@Override
	public void replaceDef(LIRRhs rhs, LIRRhs target) {
	    Debug.assert_(false, "calling replaceDef() on a bundle");
	}

	@Override
	public BitSet usesBitSet() {
	    Debug.assert_(false, "calling usesBitSet() on a bundle");
	    return null;
	}

	@Override
	public BitSet defsBitSet() {
	    Debug.assert_(false, "calling defsBitSet() on a bundle");
	    return null;
	}

	@Override
	public BitSet killsBitSet() {
	    Debug.assert_(false, "calling killsBitSet() on a bundle");
	    return null;
	}

	@Override
	public void setOffset(int offset) {
	    super.setOffset(offset);
	    // All slots share the bundle's offset; slot2 may be null.
	    _slot0.setOffset(offset);
	    _slot1.setOffset(offset);
	    if (_slot2 != null)
	      _slot2.setOffset(offset);
	}

	@Override
	public void setOffset(int offset, short page) {
	    super.setOffset(offset, page);
	    _slot0.setOffset(offset, page);
	    _slot1.setOffset(offset, page);
	    if (_slot2 != null)
	      _slot2.setOffset(offset, page);
	}

	@Override
	public int length() {
	    // Always 16 bytes, whatever the format or the number of nops.
	    return 16;
	}

	@Override
	public int emit(byte[] code, GenericCodeGenerator.GenericCodeGenContext cgctx) {
	    return emit(code, 0, cgctx);
	}

	@Override
	public int emit(byte[] code, int codeOffset, GenericCodeGenerator.GenericCodeGenContext cgctx) {
	    IA64CodeGenContext ctx = (IA64CodeGenContext) cgctx;
	    long inst0 = _slot0.emit(cgctx, this);
	    long code0;
	    long code1;

	    if (_format != MLX && _format != MLX_) {
		long inst1 = _slot1.emit(cgctx, this);
		long inst2 = _slot2.emit(cgctx, this);

		// Each slot's emit() must return its 41-bit instruction left-aligned in the long, with the
		// low 23 bits zero. code1 holds bundle bits 0-63: the template in bits 0-4, slot0 in bits
		// 5-45 (shifted right 18) and the low 18 bits of slot1 in bits 46-63 (shifted left 23).
		// code0 holds bits 64-127: the top 23 bits of slot1, then slot2 in bits 87-127.
		code0 = inst2 | (inst1 >>> 41);
		code1 = (inst1 << 23) | (inst0 >>> 18) | _format;
	    } else {
		// In MLX the long operand spans slots 1 and 2, so slot2 is not emitted on its own. emit2()
		// returns the high word and the slot1 part of the low word, already in position, and they
		// are ORed in unshifted.
		long[] inst = _slot1.emit2(cgctx, this);

		code0 = inst[0];
		code1 = inst[1] | (inst0 >>> 18) | _format;
	    }

	    // The bundle is stored little-endian, least significant byte first: code1 goes to bytes
	    // 0-7 and code0 to bytes 8-15. This puts the template in the low five bits of byte 0.
	    code[codeOffset + 15] = (byte)(0xff & (code0 >>> 56));
	    code[codeOffset + 14] = (byte)(0xff & (code0 >>> 48));
	    code[codeOffset + 13] = (byte)(0xff & (code0 >>> 40));
	    code[codeOffset + 12] = (byte)(0xff & (code0 >>> 32));
	    code[codeOffset + 11] = (byte)(0xff & (code0 >>> 24));
	    code[codeOffset + 10] = (byte)(0xff & (code0 >>> 16));
	    code[codeOffset +  9] = (byte)(0xff & (code0 >>>  8));
	    code[codeOffset +  8] = (byte)(0xff & (code0 >>>  0));

	    code[codeOffset +  7] = (byte)(0xff & (code1 >>> 56));
	    code[codeOffset +  6] = (byte)(0xff & (code1 >>> 48));
	    code[codeOffset +  5] = (byte)(0xff & (code1 >>> 40));
	    code[codeOffset +  4] = (byte)(0xff & (code1 >>> 32));
	    code[codeOffset +  3] = (byte)(0xff & (code1 >>> 24));
	    code[codeOffset +  2] = (byte)(0xff & (code1 >>> 16));
	    code[codeOffset +  1] = (byte)(0xff & (code1 >>>  8));
	    code[codeOffset +  0] = (byte)(0xff & (code1 >>>  0));

	    // _lastBundle is set at the end of every emit, so this compares against the bundle emitted
	    // just before this one.
	    if (ctx._lastBundle != null) {
		// add the previous bundle to the unwind list when the page
		// changes
		if (ctx._lastBundle.getPage() != this.getPage())
		    ctx._unwindBundles.add(ctx._lastBundle);
	    }

	    // check if the this bundle contains unwind information
	    if (hasUnwind())
		ctx._unwindBundles.add(this);

	    ctx._lastBundle = this;
	    return 16;
	}

        // Adjusts the relocation's shift by the position of inst's slot
        // within the bundle.
        private void adjustReloc(GenericCodeGenerator.GenericRelocationInfoEntry reloc, LIRInstr inst,
				 int bitwidth, int shift) {
            if (inst == _slot0) {
                // Adds the bit position, within the 128-bit bundle, of the field's low bit. Slot0
                // ends below bit 46, slot1 below 87 and slot2 below 128, and shift counts down
                // from the slot's top bit to the field's top. Example: a 20-bit field at shift 0
                // in slot1 gets 87 - 20 = 67. In MLX, slot1 is measured from the bundle top, like
                // slot2.
                reloc._shift += 46 - (bitwidth + shift);
            } else if (inst == _slot1 && _format != MLX && _format != MLX_) {
                reloc._shift += 87 - (bitwidth + shift);
            } else {
                reloc._shift += 128 - (bitwidth + shift);
            }
        }

	GenericCodeGenerator.GenericRelocationInfoEntry createReloc(GenericCodeGenerator.GenericCodeGenContext cgctx,
					  LIRInstr inst,
					  MIRConstant val,
					  int bitwidth, int shift,
					  int maskLen) {
            GenericCodeGenerator.GenericRelocationInfoEntry reloc;

	    // The relocation is built with shift 0 and then moved to the slot's place in the bundle. A
	    // null result is returned unchanged.
	    reloc = val.createReloc(cgctx, this, bitwidth, 0, maskLen);
	    if (reloc != null) {
		adjustReloc(reloc, inst, bitwidth, shift);
	    }

            return reloc;
        }

	private boolean hasUnwind() {
	    return (_slot0._unwind != 0 || _slot1._unwind != 0 ||
		    (_slot2 != null && _slot2._unwind != 0));
	}

	private boolean hasPrologueUnwind() {
	    return (isPrologueUnwindCode(_slot0._unwind) ||
		    isPrologueUnwindCode(_slot1._unwind) ||
		    (_slot2 != null && isPrologueUnwindCode(_slot2._unwind)));
	}

	/**
	 * Returns null for any slotno outside 0-2; slot2 itself may also be null.
	 */
	IA64BaseLIRInstr getInstr(int slotno) {
	    if (slotno == 0)
		return _slot0;
	    if (slotno == 1)
		return _slot1;
	    if (slotno == 2)
		return _slot2;

	    return null;
	}

	@Override
	public String toString() {
	    StringBuffer sb = new StringBuffer();

	    sb.append("[");
	    sb.append(formatString());
	    sb.append("] ");
	    sb.append(_slot0);
	    // ";;" follows each slot that has a stop after it.
	    if (stop0())
		sb.append(";;");
	    sb.append("\n        ");
	    sb.append(_slot1);
	    if (stop1())
		sb.append(";;");
	    if (_slot2 != null) {
		sb.append("\n        ");
		sb.append(_slot2);
	    }
	    if (stop2())
		sb.append(";;");

	    return sb.toString();
	}

	private String formatString() {
	    switch (_format) {
	    case MII:
	    case MII_:
	    case MI_I:
	    case MI_I_:
		return "MII";

	    case MLX:
	    case MLX_:
		return "MLX";

	    case MMI:
	    case MMI_:
	    case M_MI:
	    case M_MI_:
		return "MMI";

	    case MFI:
	    case MFI_:
		return "MFI";

	    case MMF:
	    case MMF_:
		return "MMF";

	    case MIB:
	    case MIB_:
		return "MIB";

	    case MBB:
	    case MBB_:
		return "MBB";

	    case BBB:
	    case BBB_:
		return "BBB";

	    case MMB:
	    case MMB_:
		return "MMB";

	    case MFB:
	    case MFB_:
		return "MFB";

	    default:
		// An unknown format asserts and yields null.
		Debug.assert_(false, "unknown bundle format");
		return null;
	    }
	}

	private boolean stop0() {
	    return _format == M_MI || _format == M_MI_;
	}

	private boolean stop1() {
	    return _format == MI_I || _format == MI_I_;
	}

	private boolean stop2() {
	    switch(_format) {
	    case MII_:
	    case MI_I_:
	    case MIB_:
	    case MLX_:
	    case MMI_:
	    case M_MI_:
	    case MFI_:
	    case MMF_:
	    case MBB_:
	    case BBB_:
	    case MMB_:
	    case MFB_:
		return true;

	    default:
		return false;
	    }
	}

	/**
	 * Returns 0 to 2, because stop0 and stop1 never hold together. Example: M_MI_ gives 2.
	 */
	int stops() {
	    return (stop0() ? 1 : 0) + (stop1() ? 1 : 0) + (stop2() ? 1 : 0);
	}
    }

}
