package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.Debug;

/**
 * This class lowers generic moves and conversions to HPPA instructions. Each emitter handles the
 * operand shapes it can encode directly. Any other shape is rebuilt through temporary registers
 * and recursive calls.
 */
public abstract class HppaAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    @Override
    protected final void emit_g_pmove(LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isRegister()) {
            // emit_copy takes its source first, so t1 comes before t0 here, which is the reverse
            // of this method's parameters.
            HppaInstructionSet.emit_copy((MachineRegister) t1, (MachineRegister) t0, this);
            return;
        }
        // This case must stay ahead of the general constant fallback, so that storing zero needs
        // no temporary register.
        if (t0.isMemory() && t1.isConstant() && (((MIRConstant) t1).isWithin(0L, 0L))) {
            // A zero constant is stored from '_gr0', which always contains zero.
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
            HppaInstructionSet.emit_std(HppaRegFileInfo.HppaRegister._gr0, (MemoryLocation) t0, this);
            return;
        }
        if (t0.isMemory() && t1.isRegister()) {
            // Reg -> Mem
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
            HppaInstructionSet.emit_std((MachineRegister) t1, (MemoryLocation) t0, this);
            return;
        }
        if (t0.isRegister() && t1.isMemory()) {
            // Mem -> Reg
            t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            HppaInstructionSet.emit_ldd((MemoryLocation) t1, (MachineRegister) t0, this);
            return;
        }
        if (t0.isRegister() && t1.isConstant()) {
            // A constant in the signed 16-bit range needs just one ldi. Wider constants are split
            // into ldil (21 bits) plus ldo (11 bits) pieces.
            if (((MIRConstant) t1).isWithin(-32768L, 32767L)) {
                //
                // load 16-bit signed immediate into the register
                //
                HppaInstructionSet.emit_ldi((MIRConstant) t1, (MachineRegister) t0, this);
            } else if (((MIRConstant) t1).isWithin(-2147483648L, 2147483647L)) {
                // 4294965248 is the mask 0xFFFFF800, bits 31..11, which ldil can place. Example:
                // 0x12345 has bits above 10, so ldil loads 0x12000 and ldo adds 0x345.
                if (((MIRConstant) t1).containsBits(4294965248L)) {
                    //
                    // load bits 31..11 (upper 21 bits of the low word) of the constant
                    //
                    HppaInstructionSet.emit_ldil(MIRConstant.makeLowBits(MIRConstant.makeHighBits((MIRConstant) t1, ((MIRConstant) t1).constTypeSizeInBits() - 11), 21), (MachineRegister) t0,
                                    this);
                    // 2047 is 0x7FF. The ldo is skipped when the low 11 bits are zero, because
                    // ldil has already produced the whole value.
                    if (((MIRConstant) t1).containsBits(2047L)) {
                        //
                        // now load bit 10 .. 0 (lower 11-bits)
                        //
                        HppaInstructionSet.emit_ldo_(MIRConstant.makeLowBits((MIRConstant) t1, 11), (MachineRegister) t0, (MachineRegister) t0, this);
                    }
                } else {
                    HppaInstructionSet.emit_ldi(MIRConstant.makeLowBits((MIRConstant) t1, 11), (MachineRegister) t0, this);
                }
            } else {
                // A nonzero low word needs the full build: the high word goes into temp t2, the
                // low word into t0, and the two are joined. 4294967295 is 0xFFFFFFFF, the whole
                // low word.
                if (((MIRConstant) t1).containsBits(4294967295L)) {
                    MachineRegister t2 = MachineRegister.makeTempLong();
                    // -8796093022208 is -(2^43), the mask 0xFFFFF80000000000: bits 63..43, the
                    // upper 21 bits of the high word.
                    if (((MIRConstant) t1).containsBits(-8796093022208L)) {
                        //
                        // load upper 21 bits of the high word
                        //
                        HppaInstructionSet.emit_ldil(MIRConstant.makeHighBits((MIRConstant) t1.highWord(), 21), t2, this);
                        // 8791798054912 is 2^43 - 2^32, the mask 0x000007FF00000000: bits 42..32,
                        // the low 11 bits of the high word.
                        if (((MIRConstant) t1).containsBits(8791798054912L)) {
                            //
                            // add the low 11 bits of the high word
                            //
                            HppaInstructionSet.emit_ldo_(MIRConstant.makeLowBits((MIRConstant) t1.highWord(), 11), t2, t2, this);
                        }
                    } else if (((MIRConstant) t1).containsBits(8791798054912L)) {
                        //
                        // the high word fits in 11 bits
                        //
                        HppaInstructionSet.emit_ldi(MIRConstant.makeLowBits(MIRConstant.makeHighBits((MIRConstant) t1, ((MIRConstant) t1).constTypeSizeInBits() - 32), 11), t2, this);
                    }

                    //
                    // load the low word into the result register
                    //
                    if (((MIRConstant) t1).containsBits(4294965248L)) {
                        // Same split as the 32-bit case above, but it fills t0 with the low word
                        // only. The high word stays in t2 until the mix below.
                        HppaInstructionSet.emit_ldil(MIRConstant.makeLowBits(MIRConstant.makeHighBits((MIRConstant) t1, ((MIRConstant) t1).constTypeSizeInBits() - 11), 21), (MachineRegister) t0,
                                        this);
                        if (((MIRConstant) t1).containsBits(2047L)) {
                            //
                            // load lower bits
                            //
                            HppaInstructionSet.emit_ldo_(MIRConstant.makeLowBits((MIRConstant) t1, 11), (MachineRegister) t0, (MachineRegister) t0, this);
                        }
                    } else {
                        //
                        // set low word contents
                        //
                        HppaInstructionSet.emit_ldi(MIRConstant.makeLowBits((MIRConstant) t1, 11), (MachineRegister) t0, this);
                    }

                    //
                    // mix the upper and lower word to get the
                    // resulting register.
                    //
                    if (((MIRConstant) t1).containsBits(-4294967296L)) {
                        //
                        // we need bits 32...63 from the constant, so we can use the
                        // MIXW instruction to assemble the parts
                        //
                        HppaInstructionSet.emit_mixwr(t2, (MachineRegister) t0, (MachineRegister) t0, this);
                    } else {
                        //
                        // we just need bits 0..31 from the constant
                        //
                        HppaInstructionSet.emit_extrdu((MachineRegister) t0, MIRConstant.makeInt(63), MIRConstant.makeInt(32), (MachineRegister) t0, this);
                    }
                } else {
                    //
                    // the low word is zero: load the register with the high word
                    // and then shift it left so the low 32 bits are zero.
                    //
                    if (((MIRConstant) t1).containsBits(-8796093022208L)) {
                        // t0 is loaded directly here with no temp, since nothing from the low word
                        // has to be kept.
                        HppaInstructionSet.emit_ldil(MIRConstant.makeHighBits((MIRConstant) t1.highWord(), 21), (MachineRegister) t0, this);
                        if (((MIRConstant) t1).containsBits(8791798054912L)) {
                            HppaInstructionSet.emit_ldo_(MIRConstant.makeLowBits((MIRConstant) t1.highWord(), 11), (MachineRegister) t0, (MachineRegister) t0, this);
                        }
                    } else {
                        // The high word has no bits above 10, so a single ldi of its 11 bits is
                        // enough before the shift.
                        HppaInstructionSet.emit_ldi(MIRConstant.makeLowBits(MIRConstant.makeHighBits((MIRConstant) t1, ((MIRConstant) t1).constTypeSizeInBits() - 32), 11), (MachineRegister) t0, this);
                    }
                    // This moves the loaded high word into bits 63..32 and leaves the zero low
                    // word behind. For example, high word 5 gives 5 << 32.
                    HppaInstructionSet.emit_shld(t0, MIRConstant.makeInt(32), (MachineRegister) t0, this);
                }
            }
            return;
        }

        // This is the fallback for operand shapes not handled above, such as memory to memory or a
        // nonzero constant to memory. The source is first brought into a register and the
        // destination is written last. Each recursive call gets at least one register operand, so
        // the recursion ends.
        MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempUntyped();
        MachineRegister t1_synth = null;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempUntyped();
            // This must be emitted before the copy below, because that copy reads t1_synth.
            emit_g_pmove(t1_synth, t1);
        }
        emit_g_pmove(t0_synth, t1_synth);
        if (!t0.isRegister()) {
            emit_g_pmove(t0, t0_synth);
        }
    }

    /**
     * Only the unpredicated form is lowered. A non-null qp fails the Debug assertion and emits
     * nothing.
     */
    @Override
    protected final void emit_g_pmove(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null) {
            emit_g_pmove(t0, t1);
        } else {
            Debug.assert_(false, "unimplemented predicated g_pmove instruction");
        }
    }

    @Override
    protected final void emit_g_fmove(LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isRegister()) {
            HppaInstructionSet.emit_fcpy_sgl((MachineRegister) t1, (MachineRegister) t0, this);
            return;
        }
        if (t0.isRegister() && t1.isMemory()) {
            // Mem -> Reg
            t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            HppaInstructionSet.emit_fldw((MemoryLocation) t1, (MachineRegister) t0, this);
            return;
        }
        if (t0.isMemory() && t1.isRegister()) {
            // Reg -> Mem
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
            HppaInstructionSet.emit_fstw((MachineRegister) t1, (MemoryLocation) t0, this);
            return;
        }
        // Float constants never go to memory through a float register. The integer move writes
        // them directly.
        if (t0.isMemory() && t1.isConstant() && (((MIRConstant) t1).isWithin(0L, 0L))) {
            // A zero constant is stored through the integer move.
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
            emit_g_imove(t0, MIRConstant.makeInt(0));
            return;
        }
        if (t0.isMemory() && t1.isConstant()) {
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
            emit_g_imove(t0, t1);
            return;
        }
        // This zero test must come before the general register-constant case, so that zero costs
        // one copy from _fr0 and no memory round trip.
        if (t0.isRegister() && t1.isConstant() && (((MIRConstant) t1).isWithin(0L, 0L))) {
            // we use the synthetic zero register _fr0 to clear
            // the target register.
            HppaInstructionSet.emit_fcpy_sgl(HppaRegFileInfo.HppaRegister._fr0, (MachineRegister) t0, this);
            return;
        }
        if (t0.isRegister() && t1.isConstant()) {
            // since there are no LDI instructions for the floating point register
            // file, the constant is written to the register's spill home with an
            // integer move and then loaded into the floating point register.
            emit_g_imove(ensureSpillHome((MachineRegister) t0), t1);
            // The load must follow the integer store above, because it reads back the word that
            // the store wrote to the spill home.
            HppaInstructionSet.emit_fldw(ensureSpillHome((MachineRegister) t0), (MachineRegister) t0, this);
            return;
        }

        // The float fallback works the same way as the integer one, but its temporaries come from
        // the float register file.
        MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempFloat();
        MachineRegister t1_synth = null;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        emit_g_fmove(t0_synth, t1_synth);
        if (!t0.isRegister()) {
            emit_g_fmove(t0, t0_synth);
        }
    }

    @Override
    protected final void emit_g_fmove(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null) {
            emit_g_fmove(t0, t1);
        } else {
            Debug.assert_(false, "unimplemented predicated g_fmove instruction");
        }
    }

    @Override
    protected final void emit_g_dmove(LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isRegister()) {
            HppaInstructionSet.emit_fcpy_dbl((MachineRegister) t1, (MachineRegister) t0, this);
            return;
        }
        if (t0.isRegister() && t1.isMemory()) {
            // Mem -> Reg
            t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            HppaInstructionSet.emit_fldd((MemoryLocation) t1, (MachineRegister) t0, this);
            return;
        }
        // makeInt(0) is passed for the zero case, and the long move stores it to the double's
        // slot.
        if (t0.isMemory() && t1.isConstant() && (((MIRConstant) t1).isWithin(0L, 0L))) {
            // A zero constant is stored through the long move.
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
            emit_g_lmove(t0, MIRConstant.makeInt(0));
            return;
        }
        if (t0.isMemory() && t1.isConstant()) {
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
            emit_g_lmove(t0, t1);
            return;
        }
        if (t0.isRegister() && t1.isConstant() && (((MIRConstant) t1).isWithin(0L, 0L))) {
            // we use the synthetic zero register _fr0 to clear
            // the target register.
            HppaInstructionSet.emit_fcpy_dbl(HppaRegFileInfo.HppaRegister._fr0, (MachineRegister) t0, this);
            return;
        }
        if (t0.isRegister() && t1.isConstant()) {
            //
            // since there are no LDI instructions for the floating point register
            // file, the constant is written to the register's spill home with a
            // long move and then loaded into the floating point register.
            //
            emit_g_lmove(ensureSpillHome((MachineRegister) t0), t1);
            // The long store must come first, because this load reads the spill home it filled.
            HppaInstructionSet.emit_fldd(ensureSpillHome((MachineRegister) t0), (MachineRegister) t0, this);
            return;
        }
        if (t0.isMemory() && t1.isRegister()) {
            // Reg -> Mem
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
            HppaInstructionSet.emit_fstd((MachineRegister) t1, (MemoryLocation) t0, this);
            return;
        }

        MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempDouble();
        MachineRegister t1_synth = null;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempDouble();
            emit_g_dmove(t1_synth, t1);
        }
        emit_g_dmove(t0_synth, t1_synth);
        if (!t0.isRegister()) {
            emit_g_dmove(t0, t0_synth);
        }
    }

    @Override
    protected final void emit_g_dmove(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null) {
            emit_g_dmove(t0, t1);
        } else {
            Debug.assert_(false, "unimplemented predicated g_dmove instruction");
        }
    }

    @Override
    protected final void emit_g_paddr(MachineRegister t0, MemoryLocation t1) {
        //
        // Form the address with ldo for base plus displacement, with add for
        // base plus index, and otherwise with shladd for a scaled index.
        //
        if (t1.isMemory() && isValidMemoryAddressingMode(t1, 1, 16, 0, false)) {
            // After the validity check, ensureMemoryAddressingMode is called with the same
            // arguments to get the location in the mode that ldo accepts.
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, t1, 1, 16, 0, false);
            }
            //
            // we can perform a ldo operation right away
            //
            HppaInstructionSet.emit_ldo(t1, t0, this);
        } else if (t1.isMemory() && isValidMemoryAddressingMode(t1, 2, 32, 0, false)) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, t1, 2, 32, 0, false);
            }
            //
            // we have a base register and an index register that we can add together
            //
            HppaInstructionSet.emit_add(t1.register(), t1.indexRegister(), t0, this);
        } else {
            // This is the last resort. The location is forced into a base plus scaled index form.
            // For example, a scale of 8 gives log2ScaleFactor 3, so the index is shifted left by 3
            // and then added to the base.
            t1 = ensureMemoryAddressingMode((MachineRegister) null, t1, 10, 32, 0, false);
            // shift the index and add the base.
            HppaInstructionSet.emit_shladd(t1.indexRegister(), MIRConstant.makeInt(t1.log2ScaleFactor()), t1.register(), t0, this);
        }
    }

    @Override
    protected final void emit_g_i2f(LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isRegister()) {
            // There is no direct path from an integer register to a float register. The value is
            // stored to its spill home, and the recursive call then takes the memory branch below.
            emit_g_imove(ensureSpillHome((MachineRegister) t1), t1);
            emit_g_i2f(t0, ensureSpillHome((MachineRegister) t1));
            return;
        }
        if (t0.isRegister() && t1.isMemory()) {
            //
            // convert an integer to a single precision floating-point number
            //
            t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            MachineRegister t2 = MachineRegister.makeTempFloat();
            HppaInstructionSet.emit_fldw((MemoryLocation) t1, t2, this);
            // The word is loaded raw into a float temp and converted in that register file. The
            // i2d form differs only in its second format operand and its double temp.
            HppaInstructionSet.emit_fcnv_i2f(MIRConstant.makeInt(0), MIRConstant.makeInt(0), t2, (MachineRegister) t0, this);
            return;
        }

        MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempFloat();
        MachineRegister t1_synth = null;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempInt();
            // The fallback loads a non-register source into an int temp. The register-to-register
            // case above then routes it through memory.
            emit_g_imove(t1_synth, t1);
        }
        emit_g_i2f(t0_synth, t1_synth);
        if (!t0.isRegister()) {
            emit_g_fmove(t0, t0_synth);
        }
    }

    @Override
    protected final void emit_g_i2f(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null) {
            emit_g_i2f(t0, t1);
        } else {
            Debug.assert_(false, "unimplemented predicated g_i2f instruction");
        }
    }

    @Override
    protected final void emit_g_i2d(LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isRegister()) {
            emit_g_imove(ensureSpillHome((MachineRegister) t1), t1);
            emit_g_i2d(t0, ensureSpillHome((MachineRegister) t1));
            return;
        }
        if (t0.isRegister() && t1.isMemory()) {
            //
            // convert an integer to a double precision floating-point number
            //
            t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            MachineRegister t2 = MachineRegister.makeTempDouble();
            HppaInstructionSet.emit_fldw((MemoryLocation) t1, t2, this);
            HppaInstructionSet.emit_fcnv_i2f(MIRConstant.makeInt(0), MIRConstant.makeInt(1), t2, (MachineRegister) t0, this);
            return;
        }

        MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempDouble();
        MachineRegister t1_synth = null;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        }
        emit_g_i2d(t0_synth, t1_synth);
        if (!t0.isRegister()) {
            emit_g_dmove(t0, t0_synth);
        }
    }

    @Override
    protected final void emit_g_i2d(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null) {
            emit_g_i2d(t0, t1);
        } else {
            Debug.assert_(false, "unimplemented predicated g_i2d instruction");
        }
    }

    @Override
    protected final void emit_g_i2l(LIRRhs t0, LIRRhs t1) {
        //
        // sign-extend the low 32 bits into the long register
        //
        if (t0.isRegister() && t1.isRegister()) {
            // The signed extract of the low 32 bits fills bits 63..32 with copies of bit 31. For
            // example, 0xFFFFFFFF becomes -1L.
            HppaInstructionSet.emit_extrd((MachineRegister) t1, MIRConstant.makeInt(63), MIRConstant.makeInt(32), (MachineRegister) t0, this);
            return;
        }

        MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempLong();
        MachineRegister t1_synth = null;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        }
        emit_g_i2l(t0_synth, t1_synth);
        if (!t0.isRegister()) {
            emit_g_lmove(t0, t0_synth);
        }
    }

    @Override
    protected final void emit_g_i2l(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null) {
            emit_g_i2l(t0, t1);
        } else {
            Debug.assert_(false, "unimplemented predicated g_i2l instruction");
        }
    }

    @Override
    protected final void emit_g_i2llw(LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isRegister()) {
            // Unlike i2l, no extension is done: the register is copied whole.
            HppaInstructionSet.emit_copy((MachineRegister) t1, (MachineRegister) t0, this);
            return;
        }

        MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempLong();
        MachineRegister t1_synth = null;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        }
        emit_g_i2llw(t0_synth, t1_synth);
        if (!t0.isRegister()) {
            emit_g_lmove(t0, t0_synth);
        }
    }

    @Override
    protected final void emit_g_i2llw(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null) {
            emit_g_i2llw(t0, t1);
        } else {
            Debug.assert_(false, "unimplemented predicated g_i2llw instruction");
        }
    }

    @Override
    protected final void emit_g_ib2f(LIRRhs t0, LIRRhs t1) {
        //
        // Move the raw int bits; a register destination is reached through
        // its spill home.
        //
        if (t0.isMemory()) {
            //
            // this will be a pure data-motion operation
            //
            emit_g_imove(t0, t1);
        } else {
            // A register destination is reached through memory. The int bits are written to its
            // spill home and loaded back by the float move.
            emit_g_imove(ensureSpillHome((MachineRegister) t0), t1);
            emit_g_fmove(t0, ensureSpillHome((MachineRegister) t0));
        }
    }

    @Override
    protected final void emit_g_ib2f(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null) {
            emit_g_ib2f(t0, t1);
        } else {
            Debug.assert_(false, "unimplemented predicated g_ib2f instruction");
        }
    }

    @Override
    protected final void emit_g_l2i(LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isRegister()) {
            // No truncation instruction is emitted. The long register is copied whole into the int
            // destination.
            HppaInstructionSet.emit_copy((MachineRegister) t1, (MachineRegister) t0, this);
            return;
        }

        MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempInt();
        MachineRegister t1_synth = null;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }
        emit_g_l2i(t0_synth, t1_synth);
        if (!t0.isRegister()) {
            emit_g_imove(t0, t0_synth);
        }
    }

    @Override
    protected final void emit_g_l2i(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null) {
            emit_g_l2i(t0, t1);
        } else {
            Debug.assert_(false, "unimplemented predicated g_l2i instruction");
        }
    }
}
