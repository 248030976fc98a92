package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;

/**
 * HPPA lowering of 64-bit and/or compare-and-branch and compare-to-predicate forms. Every method
 * is final, so subclasses add instructions but cannot change how these compares are emitted.
 */
public abstract class HppaAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * Branches to lab when the and-compare of t0 and t1 is greater-than. A non-register operand is
     * first copied into a fresh long temp and the method calls itself again, so only the
     * register-register path emits the compare.
     */
    @Override
    protected final void emit_g_landgt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	if( t0.isRegister() ) {
	    if( t1.isRegister() ){
		//fast case
		//tests the inverted condition ("less-equal") ahead of the branch
		HppaInstructionSet.emit_and64LEQ((MachineRegister)t0, (MachineRegister)t1, 
						HppaRegFileInfo.HppaRegister._gr0, this);
		// The compare writes _gr0, which discards the result; only its condition is wanted. When
		// the inverted test holds it nullifies this branch, so the branch is taken only for
		// greater-than.
		HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
		// The nop fills the branch delay slot. Without it, whatever is emitted next would run on
		// both paths.
		HppaInstructionSet.emit_nop(this);			    
		return;
	    }
	    MachineRegister t0_synth = (MachineRegister)t0;
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    // Only t1 needs a temp because t0 is already a register. The recursive call then takes the
	    // fast case.
	    emit_g_lmove(t1_synth, t1);
	    emit_g_landgt(t0_synth, t1_synth,lab);
	    return;
	} else if( t1.isRegister() ){
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    MachineRegister t1_synth = (MachineRegister)t1;
	    emit_g_lmove(t0_synth, t0);
	    emit_g_landgt(t0_synth, t1_synth,lab);
	    return;
	} else {
	    // Both operands need temps, and t0's move is emitted before t1's.
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t0_synth, t0);
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_landgt(t0_synth, t1_synth,lab);
	    return;
	} 
    }

    /**
     * The taken/not-taken hint does not change the code emitted here. Both hinted forms lower
     * exactly like the plain form.
     */
    @Override
    protected final void emit_g_landgt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab){
        emit_g_landgt(t0, t1, lab);
    }
    @Override
    protected final void emit_g_landgt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab){
        emit_g_landgt(t0, t1, lab);
    }

    /**
     * Predicate form: sets pr0 from the greater-than test instead of branching, so the condition
     * is not inverted. pr1 is only passed along the recursion and is never written here.
     */
    @Override
    protected final void emit_g_landgt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if( t0.isRegister() ) {
	    if( t1.isRegister() ){
		//fast case
		HppaInstructionSet.emit_and64G((MachineRegister)t0, (MachineRegister)t1, pr0, this);
		return;
	    }
	    MachineRegister t0_synth = (MachineRegister)t0;
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    // Same temp handling as the branch form. The recursion ends once both operands are
	    // registers.
	    emit_g_lmove(t1_synth, t1);
	    emit_g_landgt(pr0, pr1, t0_synth, t1_synth);		
	    return;
	} else if( t1.isRegister() ){
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    MachineRegister t1_synth = (MachineRegister)t1;
	    emit_g_lmove(t0_synth, t0);
	    emit_g_landgt(pr0, pr1, t0_synth, t1_synth);
	    return;
	} else {
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t0_synth, t0);
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_landgt(pr0, pr1, t0_synth, t1_synth);
	    return;
	} 
    }	

    /**
     * Branches to lab on greater-or-equal. A constant passing isRightMask(1) is checked first,
     * while the other operand is still a register, so it gets one bit-extract test instead of a
     * temp load plus compare. Moving these checks below the register cases would lose that path.
     */
    @Override
    protected final void emit_g_landge(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	// isConstant() is tested before each MIRConstant cast. The short-circuit && keeps the cast
	// from running on a non-constant operand.
	if( t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isRightMask(1)  ) {
	    //special case: t1 is a right mask of 1 bit.  Test highest bit.
	    HppaInstructionSet.emit_extrduL((MachineRegister)t0, MIRConstant.makeInt(63), 
					    MIRConstant.makeLong(((MIRConstant)t1).onesLen(0)), 
					    HppaRegFileInfo.HppaRegister._gr0, this); 						
	    // Same nullify-then-branch pattern as the register case, with the extract supplying the
	    // condition.
	    HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
	    HppaInstructionSet.emit_nop(this);
	    return;
	} else if( t0.isConstant() && ((MIRConstant)t0).isRightMask(1) && t1.isRegister() ){
	    //special case: t0 is a right mask of 1 bit.  Test highest bit.
	    HppaInstructionSet.emit_extrduL((MachineRegister)t1, MIRConstant.makeInt(63), 
	    		 MIRConstant.makeLong(((MIRConstant)t0).onesLen(0)), 
	    		 		HppaRegFileInfo.HppaRegister._gr0, this);
	    // Mirror of the case above: here the mask is t0, so the extract reads t1 and the field
	    // length comes from t0.
	    HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
	    HppaInstructionSet.emit_nop(this);
	    return;
	} else if( t0.isRegister() ) {
	    if( t1.isRegister() ){
		//fast case
		HppaInstructionSet.emit_and64L((MachineRegister)t0, (MachineRegister)t1, 
						HppaRegFileInfo.HppaRegister._gr0, this);
		HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
		HppaInstructionSet.emit_nop(this);			    
		return;
	    }
	    // A constant that fails the mask test still ends up here and is loaded into a temp like
	    // any other operand.
	    MachineRegister t0_synth = (MachineRegister)t0;
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_landge(t0_synth, t1_synth,lab);
	    return;
	} else if( t1.isRegister() ){
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    MachineRegister t1_synth = (MachineRegister)t1;
	    emit_g_lmove(t0_synth, t0);
	    emit_g_landge(t0_synth, t1_synth,lab);
	    return;
	} else {
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t0_synth, t0);
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_landge(t0_synth, t1_synth,lab);
	    return;
	} 
    }

    @Override
    protected final void emit_g_landge_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab){
        emit_g_landge(t0, t1, lab);
    }
    @Override
    protected final void emit_g_landge_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab){
        emit_g_landge(t0, t1, lab);
    }

    /**
     * Predicate form of greater-or-equal. It has the same mask special cases, but the extract
     * writes its GEQ condition to pr0 and no branch follows.
     */
    @Override
    protected final void emit_g_landge(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        // Cast guards match the branch form: each cast to MIRConstant runs only after isConstant()
        // succeeds.
        if( t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isRightMask(1)  ) {
	    //special case: t1 is a right mask of 1 bit.  Test highest bit.
	    HppaInstructionSet.emit_extrduGEQ((MachineRegister)t0, MIRConstant.makeInt(63), 
					    MIRConstant.makeLong(((MIRConstant)t1).onesLen(0)), 
					    pr0, this);					    
	    return;
	} else if( t0.isConstant() && ((MIRConstant)t0).isRightMask(1) && t1.isRegister() ){
	    //special case: t0 is a right mask of 1 bit.  Test highest bit.
	    HppaInstructionSet.emit_extrduGEQ((MachineRegister)t1, MIRConstant.makeInt(63), 
					    MIRConstant.makeLong(((MIRConstant)t0).onesLen(0)), 
					    pr0, this);
	    return;
        } else if( t0.isRegister() ) {
	    if( t1.isRegister() ){
		//fast case
		HppaInstructionSet.emit_and64GEQ((MachineRegister)t0, (MachineRegister)t1, pr0, this);				    
		return;
	    }
	    MachineRegister t0_synth = (MachineRegister)t0;
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_landge(pr0, pr1, t0_synth, t1_synth);					    
	    return;
	} else if( t1.isRegister() ){
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    MachineRegister t1_synth = (MachineRegister)t1;
	    emit_g_lmove(t0_synth, t0);
	    emit_g_landge(pr0, pr1, t0_synth, t1_synth);					    
	    return;
	} else {
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t0_synth, t0);
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_landge(pr0, pr1, t0_synth, t1_synth);					    
	    return;
	} 
    }

    /**
     * Branches to lab when the or-compare of t0 and t1 is equal. Operand handling matches
     * emit_g_landgt.
     */
    @Override
    protected final void emit_g_loreq(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	if( t0.isRegister() ) {
	    if( t1.isRegister() ){
		//fast case
		//tests the inverted condition ("not-equal") ahead of the branch
		HppaInstructionSet.emit_or64NEQ((MachineRegister)t0, (MachineRegister)t1, 
						HppaRegFileInfo.HppaRegister._gr0, this);
		// A not-equal result nullifies this branch, so only equal operands reach lab.
		HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
		HppaInstructionSet.emit_nop(this);
		return;
	    }
	    MachineRegister t0_synth = (MachineRegister)t0;
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_loreq(t0_synth, t1_synth,lab);
	    return;
	} else if( t1.isRegister() ){
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    MachineRegister t1_synth = (MachineRegister)t1;
	    emit_g_lmove(t0_synth, t0);
	    emit_g_loreq(t0_synth, t1_synth,lab);
	    return;
	} else {
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t0_synth, t0);
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_loreq(t0_synth, t1_synth,lab);
	    return;
	} 
    }

    @Override
    protected final void emit_g_loreq_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab){
        emit_g_loreq(t0, t1, lab);
    }
    @Override
    protected final void emit_g_loreq_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab){
        emit_g_loreq(t0, t1, lab);
    }

    /**
     * Sets pr0 from the equal test; nothing is inverted because nothing branches.
     */
    @Override
    protected final void emit_g_loreq(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if( t0.isRegister() ) {
	    if( t1.isRegister() ){
		//fast case
		HppaInstructionSet.emit_or64EQ((MachineRegister)t0, (MachineRegister)t1, pr0, this);
		return;
	    }
	    MachineRegister t0_synth = (MachineRegister)t0;
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_loreq(pr0, pr1, t0_synth, t1_synth);						
	    return;
	} else if( t1.isRegister() ){
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    MachineRegister t1_synth = (MachineRegister)t1;
	    emit_g_lmove(t0_synth, t0);
	    emit_g_loreq(pr0, pr1, t0_synth, t1_synth);						
	    return;
	} else {
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t0_synth, t0);
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_loreq(pr0, pr1, t0_synth, t1_synth);
	    return;
	} 
    }			

    /**
     * Branches on not-equal. This is the mirror of emit_g_loreq: each branch form uses the other's
     * compare so that a match skips the branch.
     */
    @Override
    protected final void emit_g_lorne(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	if( t0.isRegister() ) {
	    if( t1.isRegister() ){
			//fast case
			//tests the inverted condition ("equal") ahead of the branch
		HppaInstructionSet.emit_or64EQ((MachineRegister)t0, (MachineRegister)t1, 
						HppaRegFileInfo.HppaRegister._gr0, this);
		HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
		HppaInstructionSet.emit_nop(this);
		return;
	    }
	    MachineRegister t0_synth = (MachineRegister)t0;
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_lorne(t0_synth, t1_synth,lab);
	    return;
	} else if( t1.isRegister() ){
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    MachineRegister t1_synth = (MachineRegister)t1;
	    emit_g_lmove(t0_synth, t0);
	    emit_g_lorne(t0_synth, t1_synth,lab);
	    return;
	} else {
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t0_synth, t0);
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_lorne(t0_synth, t1_synth,lab);
	    return;
	} 
    }

    @Override
    protected final void emit_g_lorne_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab){
        emit_g_lorne(t0, t1, lab);
    }
    @Override
    protected final void emit_g_lorne_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab){
        emit_g_lorne(t0, t1, lab);
    }

    /**
     * Sets pr0 from the not-equal test.
     */
    @Override
    protected final void emit_g_lorne(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if( t0.isRegister() ) {
	    if( t1.isRegister() ){
		//fast case
		HppaInstructionSet.emit_or64NEQ((MachineRegister)t0, (MachineRegister)t1, pr0, this);	
		return;
	    }
	    MachineRegister t0_synth = (MachineRegister)t0;
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_lorne(pr0, pr1, t0_synth, t1_synth);						
	    return;
	} else if( t1.isRegister() ){
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    MachineRegister t1_synth = (MachineRegister)t1;
	    emit_g_lmove(t0_synth, t0);
	    emit_g_lorne(pr0, pr1, t0_synth, t1_synth);						
	    return;
	} else {
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t0_synth, t0);
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_lorne(pr0, pr1, t0_synth, t1_synth);	
	    return;
	} 
    }

    /**
     * Branches on less-than. The fast path's greater-or-equal test nullifies the branch.
     */
    @Override
    protected final void emit_g_lorlt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	if( t0.isRegister() ) {
	    if( t1.isRegister() ){
		//fast case
		//tests the inverted condition ("greater-equal") ahead of the branch
		HppaInstructionSet.emit_or64GEQ((MachineRegister)t0, (MachineRegister)t1, 
						HppaRegFileInfo.HppaRegister._gr0, this);
		HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
		HppaInstructionSet.emit_nop(this);
		return;
	    }
	    MachineRegister t0_synth = (MachineRegister)t0;
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_lorlt(t0_synth, t1_synth,lab);
	    return;
	} else if( t1.isRegister() ){
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    MachineRegister t1_synth = (MachineRegister)t1;
	    emit_g_lmove(t0_synth, t0);
	    emit_g_lorlt(t0_synth, t1_synth,lab);
	    return;
	} else {
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t0_synth, t0);
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_lorlt(t0_synth, t1_synth,lab);
	    return;
	} 
    }

    @Override
    protected final void emit_g_lorlt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab){
        emit_g_lorlt(t0, t1, lab);
    }

    @Override
    protected final void emit_g_lorlt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab){
        emit_g_lorlt(t0, t1, lab);
    }

    /**
     * Sets pr0 from the less-than test.
     */
    @Override
    protected final void emit_g_lorlt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if( t0.isRegister() ) {
	    if( t1.isRegister() ){
		//fast case
		HppaInstructionSet.emit_or64L((MachineRegister)t0, (MachineRegister)t1, pr0, this);				
		return;
	    }
	    MachineRegister t0_synth = (MachineRegister)t0;
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_lorlt(pr0, pr1, t0_synth, t1_synth);								
	    return;
	} else if( t1.isRegister() ){
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    MachineRegister t1_synth = (MachineRegister)t1;
	    emit_g_lmove(t0_synth, t0);
	    emit_g_lorlt(pr0, pr1, t0_synth, t1_synth);								
	    return;
	} else {
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t0_synth, t0);
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_lorlt(pr0, pr1, t0_synth, t1_synth);								
	    return;
	} 
    }

    /**
     * Branches on less-or-equal. The fast path also tests the inverted condition: greater-than
     * skips the branch.
     */
    @Override
    protected final void emit_g_lorle(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	if( t0.isRegister() ) {
	    if( t1.isRegister() ){
		//fast case
		HppaInstructionSet.emit_or64G((MachineRegister)t0, (MachineRegister)t1, 
					HppaRegFileInfo.HppaRegister._gr0, this);
		// Taken only when the greater-than test did not nullify it.
		HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
		HppaInstructionSet.emit_nop(this);		
		return;
	    }
	    MachineRegister t0_synth = (MachineRegister)t0;
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_lorle(t0_synth, t1_synth,lab);
	    return;
	} else if( t1.isRegister() ){
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    MachineRegister t1_synth = (MachineRegister)t1;
	    emit_g_lmove(t0_synth, t0);
	    emit_g_lorle(t0_synth, t1_synth,lab);
	    return;
	} else {
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t0_synth, t0);
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_lorle(t0_synth, t1_synth,lab);
	    return;
	} 
    }

    @Override
    protected final void emit_g_lorle_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab){
        emit_g_lorle(t0, t1, lab);
    }
    @Override
    protected final void emit_g_lorle_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab){
        emit_g_lorle(t0, t1, lab);
    }

    /**
     * Sets pr0 from the less-or-equal test.
     */
    @Override
    protected final void emit_g_lorle(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
         if( t0.isRegister() ) {
	    if( t1.isRegister() ){
		//fast case
		HppaInstructionSet.emit_or64LEQ((MachineRegister)t0, (MachineRegister)t1, pr0, this);				
		return;
	    }
	    MachineRegister t0_synth = (MachineRegister)t0;
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_lorle(pr0, pr1, t0_synth, t1_synth);											
	    return;
	} else if( t1.isRegister() ){
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    MachineRegister t1_synth = (MachineRegister)t1;
	    emit_g_lmove(t0_synth, t0);
	    emit_g_lorle(pr0, pr1, t0_synth, t1_synth);											
	    return;
	} else {
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t0_synth, t0);
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_lorle(pr0, pr1, t0_synth, t1_synth);											
	    return;
	} 
    }

    /**
     * Branches on greater-than. Operand handling and the nop delay slot follow the same pattern as
     * the other branch forms.
     */
    @Override
    protected final void emit_g_lorgt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		if( t0.isRegister() ) {
	    if( t1.isRegister() ){
		//fast case			
		//tests the inverted condition ("less-equal") ahead of the branch
		HppaInstructionSet.emit_or64LEQ((MachineRegister)t0, (MachineRegister)t1, 
						HppaRegFileInfo.HppaRegister._gr0, this);
		HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
		HppaInstructionSet.emit_nop(this);
		return;
	    }
	    MachineRegister t0_synth = (MachineRegister)t0;
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_lorgt(t0_synth, t1_synth,lab);
	    return;
	} else if( t1.isRegister() ){
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    MachineRegister t1_synth = (MachineRegister)t1;
	    emit_g_lmove(t0_synth, t0);
	    emit_g_lorgt(t0_synth, t1_synth,lab);
	    return;
	} else {
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t0_synth, t0);
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_lorgt(t0_synth, t1_synth,lab);
	    return;
	} 
    }

    @Override
    protected final void emit_g_lorgt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab){
        emit_g_lorgt(t0, t1, lab);
    }
    @Override
    protected final void emit_g_lorgt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab){
        emit_g_lorgt(t0, t1, lab);
    }

     /**
      * Sets pr0 from the greater-than test.
      */
     @Override
     protected final void emit_g_lorgt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
         if( t0.isRegister() ) {
	    if( t1.isRegister() ){
		//fast case
		HppaInstructionSet.emit_or64G((MachineRegister)t0, (MachineRegister)t1, pr0, this);
		return;
	    }
	    MachineRegister t0_synth = (MachineRegister)t0;
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_lorgt(pr0, pr1, t0_synth, t1_synth);		
	    return;
	} else if( t1.isRegister() ){
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    MachineRegister t1_synth = (MachineRegister)t1;
	    emit_g_lmove(t0_synth, t0);
	    emit_g_lorgt(pr0, pr1, t0_synth, t1_synth);	
	    return;
	} else {
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t0_synth, t0);
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_lorgt(pr0, pr1, t0_synth, t1_synth);
	    return;
	} 
    }

    /**
     * Branches on greater-or-equal. The fast path tests less-than, which skips the branch.
     */
    @Override
    protected final void emit_g_lorge(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	if( t0.isRegister() ) {
	    if( t1.isRegister() ){
		//fast case
		HppaInstructionSet.emit_or64L((MachineRegister)t0, (MachineRegister)t1, 
						HppaRegFileInfo.HppaRegister._gr0, this);
		// Taken only when the less-than test did not nullify it.
		HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
		HppaInstructionSet.emit_nop(this);
		return;
	    }
	    MachineRegister t0_synth = (MachineRegister)t0;
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_lorge(t0_synth, t1_synth,lab);
	    return;
	} else if( t1.isRegister() ){
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    MachineRegister t1_synth = (MachineRegister)t1;
	    emit_g_lmove(t0_synth, t0);
	    emit_g_lorge(t0_synth, t1_synth,lab);
	    return;
	} else {
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t0_synth, t0);
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_lorge(t0_synth, t1_synth,lab);
	    return;
	} 
    }

    @Override
    protected final void emit_g_lorge_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab){
        emit_g_lorge(t0, t1, lab);
    }
    @Override
    protected final void emit_g_lorge_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab){
        emit_g_lorge(t0, t1, lab);
    }

    /**
     * Sets pr0 from the greater-or-equal test.
     */
    @Override
    protected final void emit_g_lorge(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if( t0.isRegister() ) {
	    if( t1.isRegister() ){
		//fast case
		HppaInstructionSet.emit_or64GEQ((MachineRegister)t0, (MachineRegister)t1, pr0, this);
		return;
	    }
	    MachineRegister t0_synth = (MachineRegister)t0;
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_lorge(pr0, pr1, t0_synth, t1_synth);		
	    return;
	} else if( t1.isRegister() ){
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    MachineRegister t1_synth = (MachineRegister)t1;
	    emit_g_lmove(t0_synth, t0);
	    emit_g_lorge(pr0, pr1, t0_synth, t1_synth);	
	    return;
	} else {
	    MachineRegister t0_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t0_synth, t0);
	    MachineRegister t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	    emit_g_lorge(pr0, pr1, t0_synth, t1_synth);
	    return;
	} 
    }

     /**
      * Conditional-move forms are not expected to reach this converter. Each one reports an
      * assertion failure through Debug.assert_ and emits no instruction itself.
      */
     @Override
     protected final void emit_g_lcmoveq(MachineRegister qp0, MachineRegister qp1,  LIRRhs t0, LIRRhs t1, LIRRhs t2) {
         Debug.assert_(false, "unexpected g_lcmoveq instruction");  
    }

    @Override
    protected final void emit_g_lcmovne(MachineRegister qp0, MachineRegister qp1,  LIRRhs t0, LIRRhs t1, LIRRhs t2) {
         Debug.assert_(false, "unexpected g_lcmovne instruction");  
    }

    @Override
    protected final void emit_g_lcmovlt(MachineRegister qp0, MachineRegister qp1,  LIRRhs t0, LIRRhs t1, LIRRhs t2) {
         Debug.assert_(false, "unexpected g_lcmovlt instruction");  
    }

    @Override
    protected final void emit_g_lcmovle(MachineRegister qp0, MachineRegister qp1,  LIRRhs t0, LIRRhs t1, LIRRhs t2) {
         Debug.assert_(false, "unexpected g_lcmovle instruction");  
    }

    @Override
    protected final void emit_g_lcmovgt(MachineRegister qp0, MachineRegister qp1,  LIRRhs t0, LIRRhs t1, LIRRhs t2) {
         Debug.assert_(false, "unexpected g_lcmovgt instruction");            
    }

    @Override
    protected final void emit_g_lcmovge(MachineRegister qp0, MachineRegister qp1,  LIRRhs t0, LIRRhs t1, LIRRhs t2) {
         Debug.assert_(false, "unexpected g_lcmovge instruction");  
    }

    /**
     * lu is the only unsigned conditional move handled here, and it is treated the same way as the
     * signed ones.
     */
    @Override
    protected final void emit_g_lcmovlu(MachineRegister qp0, MachineRegister qp1,  LIRRhs t0, LIRRhs t1, LIRRhs t2) {
         Debug.assert_(false, "unexpected g_lcmovlu instruction");  
    }
}
