package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.vm.VMType;

/**
 * Lowers signed and unsigned 64-bit compares and AND-with-zero tests to PowerPC sequences.
 * Value-producing compares leave 0 or -1 in pr0 and negate to 0 or 1 only when pr0 is a boolean
 * temp. Constants that fit no immediate form are loaded into temps and the call recurses, so the
 * register/register case ends the recursion.
 */
public abstract class PowerPCAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * Signed long "t0 < t1" as a value. Each branch computes -1 for true and 0 for false, then
     * negates for boolean temps, so a new branch must keep that encoding.
     */
    @Override
    protected final void emit_g_lcmplt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        // Against zero only the sign bit matters: a logical shift gives 0 or 1 for boolean temps,
        // an arithmetic shift gives 0 or -1 otherwise.
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(0L, 0L))
        { // *** is negative?
            if (pr0.isTemp() && pr0.getType() ==  VMType.prim_boolean) {
                PowerPCInstructionSet.emit_srdi(pr0, (MachineRegister)t0, MIRConstant.makeInt(63), this); // *** pr0 = ra >>> 63
            } else {
                PowerPCInstructionSet.emit_sradi(pr0, (MachineRegister)t0, MIRConstant.makeInt(63), this); // *** pr0 = ra >> 63
            }
            return;
        }
        if (t0.isConstant() && ((MIRConstant)t0).isWithin(0L, 0L) && t1.isRegister())
        { // *** is positive?
            MachineRegister t2 = MachineRegister.makeTempLong();
            PowerPCInstructionSet.emit_neg(t2, (MachineRegister)t1, this); // *** -ra
            // Example: ra = 5 gives -5 & ~5, sign set; ra = 0 gives 0; ra = MIN gives MIN & MAX,
            // sign clear.
            PowerPCInstructionSet.emit_andc(t2, t2, (MachineRegister)t1, this); // *** -ra & ~ra, sign bit set only when ra > 0
            emit_g_lcmplt(pr0, pr1, t2, MIRConstant.makeInt(0)); // *** pr0 = t2 < 0
            return;
        }
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(0L, 32768L))
        { // *** less than small non-negative constant?
            MachineRegister t2 = MachineRegister.makeTempLong();
            // The upper bound 32768 is allowed because its negation, -32768, still fits the signed
            // 16-bit addic immediate. Zero never gets here, since the first branch takes it. CA is
            // 1 exactly when t0 >= val unsigned.
            PowerPCInstructionSet.emit_addic(t2, t0, MIRConstant.makeLong(-( (MIRConstant) t1).longBits()), this); // *** ra - val
            // srdi leaves CA untouched, so it may follow addic. With sign s, subfze yields -1 - s
            // + CA, for example t0 = 3, val = 10: s = 0, CA = 0, result -1.
            PowerPCInstructionSet.emit_srdi(pr0, (MachineRegister)t0, MIRConstant.makeInt(63), this); // *** sign bit of t0
            PowerPCInstructionSet.emit_subfze(pr0, pr0, this); // *** combine sign bit with carry
            if (pr0.isTemp() && pr0.getType() ==  VMType.prim_boolean) PowerPCInstructionSet.emit_neg(pr0, pr0, this);
            return;
        }
        // The lower bound is -32767, not -32768, because -val must fit the signed 16-bit addic
        // immediate.
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(-32767L, -1L))
        { // *** less than small negative constant?
            MachineRegister t2 = MachineRegister.makeTempLong();
            // sradi can change CA, so it must come before addic, which produces the carry read by
            // addze. The result s + CA is -1 only when t0 is negative and t0 + |val| does not
            // carry, i.e. t0 < val.
            PowerPCInstructionSet.emit_sradi(pr0, (MachineRegister)t0, MIRConstant.makeInt(63), this); // *** sign of t0
            PowerPCInstructionSet.emit_addic(t2, t0, MIRConstant.makeLong(-( (MIRConstant) t1).longBits()), this); // *** ra - val
            PowerPCInstructionSet.emit_addze(pr0, pr0, this); // *** combine sign with carry
            if (pr0.isTemp() && pr0.getType() ==  VMType.prim_boolean) PowerPCInstructionSet.emit_neg(pr0, pr0, this);
            return;
        }
        if (t0.isConstant() && ((MIRConstant)t0).isWithin(0L, 32767L) && t1.isRegister()) {
            // *** small non-negative constant less than register?
            MachineRegister t2 = MachineRegister.makeTempLong();
            // sradi can change CA, so it precedes subfic. Here CA is 1 when val >= t1 unsigned,
            // and subfze gives ~s + CA. Example: val = 5, t1 = 9: s = 0, CA = 0, result -1.
            PowerPCInstructionSet.emit_sradi(pr0, (MachineRegister)t1, MIRConstant.makeInt(63), this); // *** sign of t1
            PowerPCInstructionSet.emit_subfic(t2, t1, (MIRConstant)t0, this); // *** val - rb
            PowerPCInstructionSet.emit_subfze(pr0, pr0, this); // *** combine sign with carry
            if (pr0.isTemp() && pr0.getType() ==  VMType.prim_boolean) PowerPCInstructionSet.emit_neg(pr0, pr0, this);
            return;
        }
        if (t0.isConstant() && ((MIRConstant)t0).isWithin(-32768L, -1L) && t1.isRegister()) {
            // *** small negative constant less than register?
            MachineRegister t2 = MachineRegister.makeTempLong();
            // subfme gives ~s + CA - 1. For t1 >= 0, CA is always 1 because a negative val is
            // large unsigned, so the result is -1. For t1 < 0 the result is -1 only when CA = 0,
            // i.e. val < t1.
            PowerPCInstructionSet.emit_sradi(pr0, (MachineRegister)t1, MIRConstant.makeInt(63), this); // *** sign of t1
            PowerPCInstructionSet.emit_subfic(t2, t1, (MIRConstant)t0, this); // *** val - rb
            PowerPCInstructionSet.emit_subfme(pr0, pr0, this); // *** combine sign with carry
            if (pr0.isTemp() && pr0.getType() ==  VMType.prim_boolean) PowerPCInstructionSet.emit_neg(pr0, pr0, this);
            return;
        }
        if (t0.isRegister() && t1.isRegister()) {
            if (pr0.isTemp() && pr0.getType() ==  VMType.prim_boolean) {
                // The LT bit of cr0 is the most significant bit of the 32-bit CR image that mfocrf
                // copies, so a shift right by 31 leaves exactly 0 or 1.
                PowerPCInstructionSet.emit_cmpd(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MachineRegister)t1, this); // *** compare
                PowerPCInstructionSet.emit_mfocrf(pr0, PowerPCRegFileInfo.PowerPCRegister._cr0, this);
                PowerPCInstructionSet.emit_srwi(pr0, pr0, MIRConstant.makeInt(31), this);
            } else {
                MachineRegister t2 = MachineRegister.makeTempLong();
                // CA is 1 when t0 >= t1 unsigned. subfe then forms ~s0 + s1 + CA from the two sign
                // bits, and srdi does not disturb CA. Example: t0 = -1, t1 = 0: s0 = 1, s1 = 0, CA
                // = 1, result -1.
                PowerPCInstructionSet.emit_subfc(pr0, (MachineRegister)t1, (MachineRegister)t0, this); // *** t0 - t1, sets carry
                emit_magic_use(new MachineRegister[]{pr0});  // *** mark pr0 as used so the subfc is kept
                PowerPCInstructionSet.emit_srdi(t2, (MachineRegister)t1, MIRConstant.makeInt(63), this); // *** sign bit of t1
                PowerPCInstructionSet.emit_srdi(pr0, (MachineRegister)t0, MIRConstant.makeInt(63), this); // *** sign bit of t0
                PowerPCInstructionSet.emit_subfe(pr0, pr0, t2, this); // *** combine sign bits with carry
            }
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }
        // Both operands are now registers, so this call takes the register/register branch and
        // does not recurse again.
        emit_g_lcmplt(pr0, pr1, t0_synth, t1_synth);
    }

    /**
     * Unsigned "t0 < t1" as a branch. The cmpldi forms are used only when the constant passes
     * isConstant(16).
     */
    @Override
    protected final void emit_g_lcmplu(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isConstant(16)) {
            PowerPCInstructionSet.emit_cmpldi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MIRConstant)t1, this);
            PowerPCInstructionSet.emit_blt(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
            return;
        }
        if (t0.isConstant() && ((MIRConstant)t0).isConstant(16) && t1.isRegister()) {
            // *** operands swapped, so branch on greater than
            PowerPCInstructionSet.emit_cmpldi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t1, (MIRConstant)t0, this);
            PowerPCInstructionSet.emit_bgt(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
            return;
        }
        if (t0.isRegister() && t1.isRegister()) {
            // cmpld compares unsigned, unlike cmpd in the signed value form above.
            PowerPCInstructionSet.emit_cmpld(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MachineRegister)t1, this);
            PowerPCInstructionSet.emit_blt(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }
        emit_g_lcmplu(t0_synth, t1_synth, lab);
    }

    /**
     * Same lowering as emit_g_lcmplu(t0, t1, lab), differing only in the _pt branch forms emitted.
     */
    @Override
    protected final void emit_g_lcmplu_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isConstant(16)) {
            PowerPCInstructionSet.emit_cmpldi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MIRConstant)t1, this);
            PowerPCInstructionSet.emit_blt_pt(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
            return;
        }
        if (t0.isConstant() && ((MIRConstant)t0).isConstant(16) && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmpldi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t1, (MIRConstant)t0, this);
            PowerPCInstructionSet.emit_bgt_pt(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
            return;
        }
        if (t0.isRegister() && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmpld(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MachineRegister)t1, this);
            PowerPCInstructionSet.emit_blt_pt(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }
        emit_g_lcmplu_pbt(t0_synth, t1_synth, lab);
    }

    /**
     * Same lowering as emit_g_lcmplu(t0, t1, lab), differing only in the _pn branch forms emitted.
     */
    @Override
    protected final void emit_g_lcmplu_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isConstant(16)) {
            PowerPCInstructionSet.emit_cmpldi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MIRConstant)t1, this);
            PowerPCInstructionSet.emit_blt_pn(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
            return;
        }
        if (t0.isConstant() && ((MIRConstant)t0).isConstant(16) && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmpldi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t1, (MIRConstant)t0, this);
            PowerPCInstructionSet.emit_bgt_pn(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
            return;
        }
        if (t0.isRegister() && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmpld(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MachineRegister)t1, this);
            PowerPCInstructionSet.emit_blt_pn(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }
        emit_g_lcmplu_pbnt(t0_synth, t1_synth, lab);
    }

    /**
     * Unsigned "t0 < t1" as a value. Constants always go to registers first.
     */
    @Override
    protected final void emit_g_lcmplu(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isRegister()) {
            MachineRegister t2 = MachineRegister.makeTempLong();
            PowerPCInstructionSet.emit_subfc(t2, (MachineRegister)t1, (MachineRegister)t0, this); // *** t0 - t1, sets carry
            emit_magic_use(new MachineRegister[]{t2});  // *** mark t2 as used so the subfc is kept
            // ~pr0 + pr0 is -1 whatever pr0 held, so the result is CA - 1: -1 when t0 < t1
            // unsigned, 0 otherwise.
            PowerPCInstructionSet.emit_subfe(pr0, pr0, pr0, this);
            if (pr0.isTemp() && pr0.getType() ==  VMType.prim_boolean) PowerPCInstructionSet.emit_neg(pr0, pr0, this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }
        emit_g_lcmplu(pr0, pr1, t0_synth, t1_synth);
    }

    /**
     * Branches when (t0 & t1) == 0. The record forms set cr0 and their result in r0 is discarded.
     */
    @Override
    protected final void emit_g_landeq(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // andi. takes only an unsigned 16-bit immediate, so wider masks need the later branches.
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(0L, 0x0000FFFFL)) {
            PowerPCInstructionSet.emit_andi_(PowerPCRegFileInfo.PowerPCRegister._r0, (MachineRegister)t0, (MIRConstant)t1, this);
            PowerPCInstructionSet.emit_beq(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
            return;
        }
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isMask(1)) {
            if (((MIRConstant)t1).containsBits(1L)) { // *** mask of low bits
                // Keeps the low n bits, where n is the run of ones from bit 0. Example: mask
                // 0x1FFFF gives n = 17 and mb = 47.
                PowerPCInstructionSet.emit_rldicl_(PowerPCRegFileInfo.PowerPCRegister._r0, (MachineRegister)t0, MIRConstant.makeInt(0), MIRConstant.makeLong(64L-((MIRConstant)t1).onesLen(0)), this);
                PowerPCInstructionSet.emit_beq(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
            } else {
                // Keeps bits from the top down to just above the trailing zeros. Example: mask
                // 0xFFFF000000000000 has 48 trailing zeros, so me = 15.
                PowerPCInstructionSet.emit_rldicr_(PowerPCRegFileInfo.PowerPCRegister._r0, (MachineRegister)t0, MIRConstant.makeInt(0), MIRConstant.makeLong(63L-((MIRConstant)t1).zeroesLen(0)), this);
                PowerPCInstructionSet.emit_beq(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
            }
            return;
        }
        if (t0.isRegister() && t1.isConstant()) {
            // Any bit outside 16..31 rules out andis., so the mask is loaded and the
            // register/register branch is used.
            if (((MIRConstant)t1).containsBits(0xFFFFFFFF00000000L | 0x0000FFFFL)) {
                MachineRegister t3 = MachineRegister.makeTempLong();
                emit_g_lmove(t3, t1);
                emit_g_landeq(t0, t3, lab);
            } else {
                // *** mask lies only in bits 16..31
                PowerPCInstructionSet.emit_andis_(PowerPCRegFileInfo.PowerPCRegister._r0, (MachineRegister)t0, MIRConstant.makeLong(((MIRConstant)t1).longBits() >>> 16), this);
                PowerPCInstructionSet.emit_beq(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
            }
            return;
        }
        if (t0.isConstant() && t1.isRegister()) {
            // AND is commutative, so swapping puts the constant where the immediate forms can use
            // it.
            emit_g_landeq(t1, t0, lab);
            return;
        }
        if (t0.isRegister() && t1.isRegister()) {
            PowerPCInstructionSet.emit_and_(PowerPCRegFileInfo.PowerPCRegister._r0, (MachineRegister)t0, (MachineRegister)t1, this);
            PowerPCInstructionSet.emit_beq(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }
        emit_g_landeq(t0_synth, t1_synth, lab);
    }

    @Override
    protected final void emit_g_landeq_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // The hint is dropped; the unhinted beq form is emitted.
        emit_g_landeq(t0, t1, lab);
    }

    @Override
    protected final void emit_g_landeq_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_landeq(t0, t1, lab);
    }

    @Override
    protected final void emit_g_landeq(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        // The value form computes t0 & t1 into a temp and reuses the equality compare against
        // zero.
        MachineRegister t2 = MachineRegister.makeTempLong();
        emit_g_land(t0, t1, t2);
        emit_g_lcmpeq(pr0, pr1, t2, MIRConstant.makeInt(0));
    }

    /**
     * Mirrors emit_g_landeq(t0, t1, lab) with bne, branching when (t0 & t1) != 0.
     */
    @Override
    protected final void emit_g_landne(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(0L, 0x0000FFFFL)) {
            PowerPCInstructionSet.emit_andi_(PowerPCRegFileInfo.PowerPCRegister._r0, (MachineRegister)t0, (MIRConstant)t1, this);
            PowerPCInstructionSet.emit_bne(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
            return;
        }
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isMask(1)) {
            if (((MIRConstant)t1).containsBits(1L)) { // *** mask of low bits
                PowerPCInstructionSet.emit_rldicl_(PowerPCRegFileInfo.PowerPCRegister._r0, (MachineRegister)t0, MIRConstant.makeInt(0), MIRConstant.makeLong(64L-((MIRConstant)t1).onesLen(0)), this);
                PowerPCInstructionSet.emit_bne(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
            } else {
                PowerPCInstructionSet.emit_rldicr_(PowerPCRegFileInfo.PowerPCRegister._r0, (MachineRegister)t0, MIRConstant.makeInt(0), MIRConstant.makeLong(63L-((MIRConstant)t1).zeroesLen(0)), this);
                PowerPCInstructionSet.emit_bne(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
            }
            return;
        }
        if (t0.isRegister() && t1.isConstant()) {
            if (((MIRConstant)t1).containsBits(0xFFFFFFFF00000000L | 0x0000FFFFL)) {
                MachineRegister t3 = MachineRegister.makeTempLong();
                emit_g_lmove(t3, t1);
                emit_g_landne(t0, t3, lab);
            } else {
                // *** mask lies only in bits 16..31
                PowerPCInstructionSet.emit_andis_(PowerPCRegFileInfo.PowerPCRegister._r0, (MachineRegister)t0, MIRConstant.makeLong(((MIRConstant)t1).longBits() >>> 16), this);
                PowerPCInstructionSet.emit_bne(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
            }
            return;
        }
        if (t0.isConstant() && t1.isRegister()) {
            emit_g_landne(t1, t0, lab);
            return;
        }
        if (t0.isRegister() && t1.isRegister()) {
            PowerPCInstructionSet.emit_and_(PowerPCRegFileInfo.PowerPCRegister._r0, (MachineRegister)t0, (MachineRegister)t1, this);
            PowerPCInstructionSet.emit_bne(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }
        emit_g_landne(t0_synth, t1_synth, lab);
    }

    @Override
    protected final void emit_g_landne_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // The hint is dropped; the unhinted bne form is emitted.
        emit_g_landne(t0, t1, lab);
    }

    @Override
    protected final void emit_g_landne_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_landne(t0, t1, lab);
    }

    @Override
    protected final void emit_g_landne(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        // The value form computes t0 & t1 into a temp and reuses the inequality compare against
        // zero.
        MachineRegister t2 = MachineRegister.makeTempLong();
        emit_g_land(t0, t1, t2);
        emit_g_lcmpne(pr0, pr1, t2, MIRConstant.makeInt(0));
    }

}
