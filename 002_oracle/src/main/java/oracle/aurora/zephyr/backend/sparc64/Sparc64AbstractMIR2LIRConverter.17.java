package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

/**
 * Lowers long (64-bit) compares and compare-and-branch operations to SPARC64 code. Every branch
 * tests the 64-bit condition codes (xcc), and every conditional branch is followed by a nop in its
 * delay slot. An operand is used as is only if it is a register, or the second operand is a
 * constant that fits the signed 13-bit immediate field. Any other operand is first copied into a
 * fresh long temporary.
 */
public abstract class Sparc64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    //
    // Branches from long compares
    //

    // Conditional branch predicted taken
    @Override
    protected final void emit_g_lcmpgt_pbt( LIRRhs t0, LIRRhs t1, MIRLabel lab ) {
        // t0>t1
        emit_g_lcmpgt( t0,t1,lab );
    }
    // Conditional branch predicted not taken
    @Override
    protected final void emit_g_lcmpgt_pbnt( LIRRhs t0, LIRRhs t1, MIRLabel lab ) {
        // t0>t1
        if ( (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant( 13)))) ){
// Register against register or 13-bit immediate: one compare and one branch
            Sparc64InstructionSet.emit_cmp( (MachineRegister)t0,t1,this );
            // The _pn form only hints that the branch is not taken. Which path runs depends solely
            // on the condition codes set by the cmp.
            Sparc64InstructionSet.emit_bg_pn_xcc( makeBranchTarget(lab),this );
            // The delay-slot instruction runs whether or not the branch is taken, so a nop keeps
            // the next emitted instruction from executing on the taken path.
            Sparc64InstructionSet.emit_nop( this );
            return;
        }
        if ( (t0.isConstant() && ((MIRConstant)t0).isConstant( 13)) && t1.isRegister()){
// Operands swapped, so the branch condition is reversed
            Sparc64InstructionSet.emit_cmp( (MachineRegister)t1,t0,this );
            // cmp t1,t0 sets the codes for t1-t0, and t0>t1 is the same as t1<t0, so "less" is
            // tested. For example, with t0=5 and t1 holding 3, cmp t1,5 sees 3<5, the branch is
            // taken, and that matches 5>3.
            Sparc64InstructionSet.emit_bl_pn_xcc( makeBranchTarget(lab),this );
            Sparc64InstructionSet.emit_nop( this );
            return;
        }
        MachineRegister t0_synth;
        if ( t0.isRegister() ) {
            t0_synth = (MachineRegister)t0;
            } else {
            // This is reached for a constant outside -4096..4095, for example 5000. It is also
            // reached for any constant t0 whose partner t1 is not a register.
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove( t0_synth,t0 );
        }
        MachineRegister t1_synth;
        if ( t1.isRegister() ) {
            t1_synth = (MachineRegister)t1;
            } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove( t1_synth,t1 );
        }
        // Both operands are registers now, so this call always takes the first path and recurses
        // only once.
        emit_g_lcmpgt_pbnt( t0_synth,t1_synth,lab );
    }

//
// Comparision and assignment ordered signed greather than
//
    @Override
    protected final void emit_g_lcmpgt( MachineRegister pr0,MachineRegister pr1, LIRRhs t0, LIRRhs t1 ) {
        // t0>t1
        if ( (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant( 13)))) ){
            // Only a cmp is emitted here, setting the condition codes.
            Sparc64InstructionSet.emit_cmp( (MachineRegister)t0,t1,this);
            return;
        }
        // Unlike the branch forms, a small constant t0 is not swapped into the immediate slot. It
        // is loaded into a temporary like any other non-register operand.
        MachineRegister t0_synth;
        if ( t0.isRegister() ) {
            t0_synth = (MachineRegister)t0;
            } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove( t0_synth,t0 );
        }
        MachineRegister t1_synth;
        if ( t1.isRegister() ) {
            t1_synth = (MachineRegister)t1;
            } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove( t1_synth,t1 );
        }

        // Both operands are registers now, so the recursive call ends in the first path.
        emit_g_lcmpgt( pr0,pr1,t0_synth,t1_synth );
    }

    //
    // Branches from long compares
    //

    // Conditional branch predicted taken
    @Override
    protected final void emit_g_lcmpgu(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant( 13)))) {
            Sparc64InstructionSet.emit_cmp( (MachineRegister)t0,t1,this);
            // bgu is the unsigned test. A register holding -1 (all bits set) compares greater than
            // 1 here.
            Sparc64InstructionSet.emit_bgu_pt_xcc( makeBranchTarget(lab),this );
            Sparc64InstructionSet.emit_nop( this );
            return;
        }

        if ( (t0.isConstant() && ((MIRConstant)t0).isConstant( 13)) && t1.isRegister()){
            Sparc64InstructionSet.emit_cmp((MachineRegister)t1,t0,this);
            // Swapped unsigned: t0>t1 becomes t1<t0 unsigned, which is the carry-set condition
            // after cmp.
            Sparc64InstructionSet.emit_bcs_pt_xcc( makeBranchTarget(lab),this );
            Sparc64InstructionSet.emit_nop( this );
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = ( MachineRegister )t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth,t1);
        }
        // Both operands are registers now, so this recursion ends in the first path.
        emit_g_lcmpgu(t0_synth,t1_synth,lab);
    }

    @Override
    protected final void emit_g_lcmpgu_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // This uses the same predicted-taken sequence as the plain form.
        emit_g_lcmpgu(t0,t1,lab);
    }

    @Override
    protected final void emit_g_lcmpgu_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant( 13)))){
            Sparc64InstructionSet.emit_cmp((MachineRegister)t0,t1,this);
            Sparc64InstructionSet.emit_bgu_pn_xcc( makeBranchTarget(lab),this );
            Sparc64InstructionSet.emit_nop( this );
            return;
        }
        if ( (t0.isConstant() && ((MIRConstant)t0).isConstant( 13)) && t1.isRegister()){
            Sparc64InstructionSet.emit_cmp((MachineRegister)t1,t0,this);
            // This is the same swap as the predicted-taken form, with the not-taken hint.
            Sparc64InstructionSet.emit_bcs_pn_xcc( makeBranchTarget(lab),this );
            Sparc64InstructionSet.emit_nop( this );
            return;
        }
        MachineRegister t0_synth;
        if ( t0.isRegister() ) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove( t0_synth,t0 );
        }
        MachineRegister t1_synth;
        if ( t1.isRegister() ) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove( t1_synth,t1 );
        }
        emit_g_lcmpgu_pbnt( t0_synth,t1_synth,lab );
    }

    //
    // Comparision and assignment ordered unsigned greather than
    //
    @Override
    protected final void emit_g_lcmpgu( MachineRegister pr0,MachineRegister pr1, LIRRhs t0, LIRRhs t1 ) {
        // t0>t1
        if ( (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant( 13)))) ){
            Sparc64InstructionSet.emit_cmp( (MachineRegister)t0,t1,this);
            return;
        }
        MachineRegister t0_synth;
        if ( t0.isRegister() ) {
            t0_synth = (MachineRegister)t0;
            } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove( t0_synth,t0 );
        }
        MachineRegister t1_synth;
        if ( t1.isRegister() ) {
            t1_synth = (MachineRegister)t1;
            } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove( t1_synth,t1 );
        }

        emit_g_lcmpgu( pr0,pr1,t0_synth,t1_synth );
    }

    //
    // Branches from long compares
    //

    // Conditional branch predicted taken
    @Override
    protected final void emit_g_lcmple(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant( 13)))) {
            Sparc64InstructionSet.emit_cmp( (MachineRegister)t0,t1,this);
            // This is a signed test on all 64 bits. For example, -1 <= 0 is taken.
            Sparc64InstructionSet.emit_ble_pt_xcc( makeBranchTarget(lab),this );
            Sparc64InstructionSet.emit_nop( this );
            return;
        }

        if ( (t0.isConstant() && ((MIRConstant)t0).isConstant( 13)) && t1.isRegister()){
            Sparc64InstructionSet.emit_cmp( (MachineRegister)t1,t0,this);
            // t0<=t1 is the same as t1>=t0, so the swapped compare tests "greater or equal".
            Sparc64InstructionSet.emit_bge_pt_xcc( makeBranchTarget(lab),this );
            Sparc64InstructionSet.emit_nop( this );
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = ( MachineRegister )t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth,t1);
        }
        emit_g_lcmple(t0_synth,t1_synth,lab);
    }

    @Override
    protected final void emit_g_lcmple_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_lcmple(t0, t1, lab);
    }

    @Override
    protected final void emit_g_lcmple_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // This also uses the predicted-taken encoding. The hint affects only speed, never whether
        // the branch is taken.
        emit_g_lcmple(t0, t1, lab);
    }

    //
    // Comparision and assignment ordered signed less or equal than
    //
    @Override
    protected final void emit_g_lcmple( MachineRegister pr0,MachineRegister pr1, LIRRhs t0, LIRRhs t1 ) {
        // t0<=t1
        if ( (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant( 13)))) ){
            // Only a cmp is emitted here, setting the condition codes.
            Sparc64InstructionSet.emit_cmp( (MachineRegister)t0,t1,this);
            return;
        }
        MachineRegister t0_synth;
        if ( t0.isRegister() ) {
            t0_synth = (MachineRegister)t0;
            } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove( t0_synth,t0 );
        }
        MachineRegister t1_synth;
        if ( t1.isRegister() ) {
            t1_synth = (MachineRegister)t1;
            } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove( t1_synth,t1 );
        }
        
        emit_g_lcmple( pr0,pr1,t0_synth,t1_synth );
    }

    //
    // Branches from long compares
    //

    // Conditional branch predicted taken
    @Override
    protected final void emit_g_lcmpleu(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant( 13)))) {
            Sparc64InstructionSet.emit_cmp( (MachineRegister)t0,t1,this);
            // This is an unsigned test. For example, 1 <= -1 is taken, because -1 is read as the
            // largest unsigned value.
            Sparc64InstructionSet.emit_bleu_pt_xcc( makeBranchTarget(lab),this );
            Sparc64InstructionSet.emit_nop( this );
            return;
        }

        if ( (t0.isConstant() && ((MIRConstant)t0).isConstant( 13)) && t1.isRegister()){
            Sparc64InstructionSet.emit_cmp( (MachineRegister)t1,t0,this);
            // t0<=t1 unsigned is t1>=t0 unsigned, which is the carry-clear condition after cmp
            // t1,t0.
            Sparc64InstructionSet.emit_bcc_pt_xcc( makeBranchTarget(lab),this );
            Sparc64InstructionSet.emit_nop( this );
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = ( MachineRegister )t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth,t1);
        }
        emit_g_lcmpleu(t0_synth,t1_synth,lab);
    }

    @Override
    protected final void emit_g_lcmpleu_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_lcmpleu(t0, t1, lab);
    }
    
    @Override
    protected final void emit_g_lcmpleu_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // This also uses the predicted-taken encoding. The hint changes no branch outcome.
        emit_g_lcmpleu(t0, t1, lab);
    }
    //
    // Comparision and assignment ordered unsigned less than or equal to
    //
    @Override
    protected final void emit_g_lcmpleu( MachineRegister pr0,MachineRegister pr1, LIRRhs t0, LIRRhs t1 ) {
        // t0<=t1
        if ( (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant( 13)))) ){
            Sparc64InstructionSet.emit_cmp( (MachineRegister)t0,t1,this);
            return;
        }
        MachineRegister t0_synth;
        if ( t0.isRegister() ) {
            t0_synth = (MachineRegister)t0;
            } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove( t0_synth,t0 );
        }
        MachineRegister t1_synth;
        if ( t1.isRegister() ) {
            t1_synth = (MachineRegister)t1;
            } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove( t1_synth,t1 );
        }

        emit_g_lcmpleu( pr0,pr1,t0_synth,t1_synth );
    }

    //
    // Branches from long compares
    //

    // Conditional branch predicted taken
    @Override
    protected final void emit_g_lcmplt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant( 13)))) {
            Sparc64InstructionSet.emit_cmp( (MachineRegister)t0,t1,this);
            // This is a signed less-than on the 64-bit codes.
            Sparc64InstructionSet.emit_bl_pt_xcc( makeBranchTarget(lab),this );
            Sparc64InstructionSet.emit_nop( this );
            return;
        }

        if ( (t0.isConstant() && ((MIRConstant)t0).isConstant( 13)) && t1.isRegister()){
            Sparc64InstructionSet.emit_cmp( (MachineRegister)t1,t0,this);
            // t0<t1 is the same as t1>t0, so the swapped compare tests "greater".
            Sparc64InstructionSet.emit_bg_pt_xcc( makeBranchTarget(lab),this );
            Sparc64InstructionSet.emit_nop( this );
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = ( MachineRegister )t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth,t1);
        }
        emit_g_lcmplt(t0_synth,t1_synth,lab);
    }

    @Override
    protected final void emit_g_lcmplt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_lcmplt(t0, t1, lab);
    }

    @Override
    protected final void emit_g_lcmplt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant( 13)))){
            Sparc64InstructionSet.emit_cmp((MachineRegister)t0,t1,this);
            // This is the same test as the predicted-taken form, with the not-taken hint.
            Sparc64InstructionSet.emit_bl_pn_xcc( makeBranchTarget(lab),this );
            Sparc64InstructionSet.emit_nop( this );
            return;
        }
        
        if ( (t0.isConstant() && ((MIRConstant)t0).isConstant( 13)) && t1.isRegister()){
            Sparc64InstructionSet.emit_cmp((MachineRegister)t1,t0,this);
            // This is the swapped form of t0<t1, like the predicted-taken version.
            Sparc64InstructionSet.emit_bg_pn_xcc( makeBranchTarget(lab),this );
            Sparc64InstructionSet.emit_nop( this );
            return;
        }
        MachineRegister t0_synth;
        if ( t0.isRegister() ) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove( t0_synth,t0 );
        }
        MachineRegister t1_synth;
        if ( t1.isRegister() ) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove( t1_synth,t1 );
        }
        emit_g_lcmplt_pbnt( t0_synth,t1_synth,lab );
    }

    //
    // Comparision and assignment ordered signed less than
    //
    @Override
    protected final void emit_g_lcmplt( MachineRegister pr0,MachineRegister pr1, LIRRhs t0, LIRRhs t1 ) {
        // t0<t1
        if ( (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant( 13)))) ){
            Sparc64InstructionSet.emit_cmp( (MachineRegister)t0,t1,this);
            return;
        }
        MachineRegister t0_synth;
        if ( t0.isRegister() ) {
            t0_synth = (MachineRegister)t0;
            } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove( t0_synth,t0 );
        }
        MachineRegister t1_synth;
        if ( t1.isRegister() ) {
            t1_synth = (MachineRegister)t1;
            } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove( t1_synth,t1 );
        }

        emit_g_lcmplt( pr0,pr1,t0_synth,t1_synth );
    }

    //
    // Branches from long compares
    //

    // Conditional branch predicted taken
    @Override
    protected final void emit_g_lcmplu(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant( 13)))) {
            Sparc64InstructionSet.emit_cmp( (MachineRegister)t0,t1,this);
            // Unsigned less-than is the carry (borrow) flag after cmp. For example, 1-2 borrows,
            // so 1<2 is taken.
            Sparc64InstructionSet.emit_bcs_pt_xcc( makeBranchTarget(lab),this );
            Sparc64InstructionSet.emit_nop( this );
            return;
        }
        if ( (t0.isConstant() && ((MIRConstant)t0).isConstant( 13)) && t1.isRegister()){
            Sparc64InstructionSet.emit_cmp((MachineRegister)t1,t0,this);
            // t0<t1 unsigned is t1>t0 unsigned, so bgu is tested after the operands are swapped.
            Sparc64InstructionSet.emit_bgu_pt_xcc( makeBranchTarget(lab),this );
            Sparc64InstructionSet.emit_nop( this );
            return;
        }

        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = ( MachineRegister )t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth,t1);
        }
        emit_g_lcmplu(t0_synth,t1_synth,lab);
    }

    @Override
    protected final void emit_g_lcmplu_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_lcmplu(t0, t1, lab);
    }
    @Override
    protected final void emit_g_lcmplu_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant( 13)))){
            Sparc64InstructionSet.emit_cmp((MachineRegister)t0,t1,this);
            // This is the same carry-set test as the predicted-taken form, with the not-taken
            // hint.
            Sparc64InstructionSet.emit_bcs_pn_xcc( makeBranchTarget(lab),this );
            Sparc64InstructionSet.emit_nop( this );
            return;
        }
        if ( (t0.isConstant() && ((MIRConstant)t0).isConstant( 13)) && t1.isRegister()){
            Sparc64InstructionSet.emit_cmp((MachineRegister)t1,t0,this);
            // This is the swapped form, as in the predicted-taken version.
            Sparc64InstructionSet.emit_bgu_pn_xcc( makeBranchTarget(lab),this );
            Sparc64InstructionSet.emit_nop( this );
            return;
        }
        MachineRegister t0_synth;
        if ( t0.isRegister() ) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove( t0_synth,t0 );
        }
        MachineRegister t1_synth;
        if ( t1.isRegister() ) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove( t1_synth,t1 );
        }
        emit_g_lcmplu_pbnt( t0_synth,t1_synth,lab );
    }

    //
    // Comparision and assignment ordered unsigned less than
    //
    @Override
    protected final void emit_g_lcmplu( MachineRegister pr0,MachineRegister pr1, LIRRhs t0, LIRRhs t1 ) {
        // t0<t1
        if ( (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant( 13)))) ){
            Sparc64InstructionSet.emit_cmp( (MachineRegister)t0,t1,this);
            return;
        }
        MachineRegister t0_synth;
        if ( t0.isRegister() ) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove( t0_synth,t0 );
        }
        MachineRegister t1_synth;
        if ( t1.isRegister() ) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove( t1_synth,t1 );
        }

        emit_g_lcmplu( pr0,pr1,t0_synth,t1_synth );
    }

    //
    // Branches when the AND of two longs is zero
    //

    // Conditional branch predicted taken
    @Override
    protected final void emit_g_landeq(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant( 13)))) {
            // andcc into %g0 throws away the AND result and keeps only the condition codes. be on
            // xcc is taken when all 64 bits of the AND are zero. For example, 0x0F & 0xF0 = 0
            // branches, while 0x0F & 0x01 does not.
            Sparc64InstructionSet.emit_andcc( (MachineRegister)t0,t1,Sparc64RegFileInfo.Sparc64Register._g0,this);
            Sparc64InstructionSet.emit_be_pt_xcc( makeBranchTarget(lab),this );
            Sparc64InstructionSet.emit_nop( this );

            return;
        }
// AND is commutative: move the constant to the second operand
        if ( (t0.isConstant() && ((MIRConstant)t0).isConstant( 13)) && t1.isRegister()){
            // After the swap, t1 is a register and t0 fits in 13 bits, so the recursive call
            // always takes the first path.
            emit_g_landeq(t1,t0,lab);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = ( MachineRegister )t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth,t1);
       }
        // Both operands are registers now, so the recursion ends in the first path.
        emit_g_landeq(t0_synth,t1_synth, lab);

    }

    @Override
    protected final void emit_g_landeq_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_landeq(t0, t1, lab);
    }
    @Override
    protected final void emit_g_landeq_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // This also uses the predicted-taken encoding. The hint changes only speed, not the
        // result.
        emit_g_landeq(t0, t1, lab);
    }

}
