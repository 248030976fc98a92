package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.powerpc.PowerPCRegFileInfo.PowerPCRegister;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

/*
 * PowerPC emitters for the logical-and and logical-or compare-and-branch forms,
 * plus the predicate-register variants that build a temporary and compare it.
 */
public abstract class PowerPCAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
	//---------------------------------------------------------------------------------------//
	//  implementations for branching non-bit logical operations
	//---------------------------------------------------------------------------------------//
	
	@Override
	protected final void emit_g_landlt(LIRRhs left, LIRRhs right, MIRLabel lab) {
	        // Branches to lab when left & right, compared as a signed value against zero, is less
	        // than zero. Each path writes the AND into r0 only so a record-form instruction sets
	        // cr0; r0 is not read afterwards. A constant in 0..0xffff fits the zero-extended
	        // 16-bit immediate of andi. and is tested first, so a low mask that fits there never
	        // reaches the rotate paths.
	        if (left.isRegister() && right.isConstant()&& (((MIRConstant) right).isWithin(0, 0xffff))) {
	            PowerPCInstructionSet.emit_andi_(PowerPCRegister._r0, (MachineRegister) left,(MIRConstant) right,this);
	            PowerPCInstructionSet.emit_blt(PowerPCRegister._cr0, makeBranchTarget(lab), this);
	        } else if (left.isRegister() && right.isConstant()&&(((MIRConstant) right).isMask(1))) {
	            if(((MIRConstant) right).containsBits(1)) {
	                // rldicl. with rotate 0 keeps bits mb..63 in IBM numbering, which are the low
	                // 64-mb bits. With onesLen(0) = 20 the mask begin is 44 and the low 20 bits
	                // survive.
	                PowerPCInstructionSet.emit_rldicl_(PowerPCRegister._r0,(MachineRegister) left,MIRConstant.makeInt(0),MIRConstant.makeLong(64L-((MIRConstant) right).onesLen(0)),this);
	                PowerPCInstructionSet.emit_blt(PowerPCRegister._cr0, makeBranchTarget(lab), this);
	            } else {
	                // rldicr. with rotate 0 keeps bits 0..me in IBM numbering and clears the low
	                // 63-me bits. With zeroesLen(0) = 8 the mask end is 55, so the low 8 bits are
	                // cleared and the upper 56 kept.
	                PowerPCInstructionSet.emit_rldicr_(PowerPCRegister._r0,(MachineRegister) left,MIRConstant.makeInt(0),MIRConstant.makeLong(63L-((MIRConstant) right).zeroesLen(0)),this);
	                PowerPCInstructionSet.emit_blt(PowerPCRegister._cr0, makeBranchTarget(lab), this);
	            }
		    } else if (left.isRegister() && right.isConstant()) {
		        // bits outside the andis_ immediate range: load the constant into a register first
		        if(((MIRConstant) right).containsBits(0xFFFFFFFF0000FFFFL)) {
		            // The constant is moved into a register and the call repeated, so it takes the
		            // and. register path. It recurses only one level.
		            MachineRegister tmpConst = MachineRegister.makeTempLong();
		            emit_g_lmove(tmpConst, right);
		            emit_g_landlt(left, tmpConst, lab);
		        } else {
		            // andis. shifts its immediate left by 16, so the constant is passed shifted
		            // right by 16; 0x00120000 becomes 0x12. The check above ensures only bits
		            // 16..31 are set, so the shift drops nothing.
		            PowerPCInstructionSet.emit_andis_(PowerPCRegister._r0,(MachineRegister) left,MIRConstant.makeLong(((MIRConstant) right).longBits()>>>16),this);
		            PowerPCInstructionSet.emit_blt(PowerPCRegister._cr0, makeBranchTarget(lab), this);
		        }
		    } else if (left.isConstant() && right.isRegister()) {
	            // swap 
	            emit_g_landlt(right, left, lab);
		    } else if (left.isRegister() && right.isRegister()) {
		        // and. sets cr0 from the full 64-bit AND of both registers.
		        PowerPCInstructionSet.emit_and_(PowerPCRegister._r0,(MachineRegister) left,(MachineRegister) right,this);
		        PowerPCInstructionSet.emit_blt(PowerPCRegister._cr0, makeBranchTarget(lab), this);
		    } else {
		        // Any other operand mix, such as two constants, is loaded into fresh long
		        // temporaries and retried. The retry then lands in the register-register case.
		        MachineRegister leftReg;
		        if(left.isRegister()) {
		            leftReg = (MachineRegister) left;
		        }
		        else {
		            // use temporary register
		            leftReg = MachineRegister.makeTempLong();
		            emit_g_lmove(leftReg,left);
		        }
		        MachineRegister rightReg;
		        if(right.isRegister()) {
		            rightReg = (MachineRegister) right;
		        }
		        else {
		            rightReg = MachineRegister.makeTempLong();
		            emit_g_lmove(rightReg,right);
		        }
		        emit_g_landlt(leftReg, rightReg,lab);
		    }
	    }

	/**
	 * The taken and not-taken variants emit exactly the plain branch. No prediction hint is
	 * encoded.
	 */
	@Override
	protected final void emit_g_landlt_pbt(LIRRhs left, LIRRhs right, MIRLabel lab) {
		emit_g_landlt(left, right, lab);
	}

	@Override
	protected final void emit_g_landlt_pbnt(LIRRhs left, LIRRhs right, MIRLabel lab) {
		emit_g_landlt(left, right, lab);
	}
	
	@Override
	protected final void emit_g_landlt(MachineRegister pred0, MachineRegister pred1, LIRRhs left, LIRRhs right) {
		// Predicate form. The AND goes into a new long temporary, which is compared with zero to
		// set pred0 and pred1. No cr0 branch is emitted.
		MachineRegister tmp = MachineRegister.makeTempLong();
		emit_g_land(left, right, tmp);
		emit_g_lcmplt(pred0, pred1, tmp, MIRConstant.makeInt(0));
	}	
	
    @Override
    protected final void emit_g_landle(LIRRhs left, LIRRhs right, MIRLabel lab) {
        // Same lowering as emit_g_landlt but with ble, branching when the AND result is zero or
        // negative. A change to one of the four and-branch methods must be repeated in the others.
        if (left.isRegister() && right.isConstant()&& (((MIRConstant) right).isWithin(0, 0xffff))) {
            PowerPCInstructionSet.emit_andi_(PowerPCRegister._r0, (MachineRegister) left,(MIRConstant) right,this);
            PowerPCInstructionSet.emit_ble(PowerPCRegister._cr0, makeBranchTarget(lab), this);
        }else if (left.isRegister() && right.isConstant()&&(((MIRConstant) right).isMask(1))) {
            if(((MIRConstant) right).containsBits(1)) {
                PowerPCInstructionSet.emit_rldicl_(PowerPCRegister._r0,(MachineRegister) left,MIRConstant.makeInt(0),MIRConstant.makeLong(64L-((MIRConstant) right).onesLen(0)),this);
                PowerPCInstructionSet.emit_ble(PowerPCRegister._cr0, makeBranchTarget(lab), this);
            } else {
                PowerPCInstructionSet.emit_rldicr_(PowerPCRegister._r0,(MachineRegister) left,MIRConstant.makeInt(0),MIRConstant.makeLong(63L-((MIRConstant) right).zeroesLen(0)),this);
                PowerPCInstructionSet.emit_ble(PowerPCRegister._cr0, makeBranchTarget(lab), this);
            }
        } else if (left.isRegister() && right.isConstant()) {
            // bits outside the andis_ immediate range: load the constant into a register first
            if(((MIRConstant) right).containsBits(0xFFFFFFFF0000FFFFL)) {
                MachineRegister tmpConst = MachineRegister.makeTempLong();
                emit_g_lmove(tmpConst, right);
                emit_g_landle(left, tmpConst, lab);
            } else {
                PowerPCInstructionSet.emit_andis_(PowerPCRegister._r0,(MachineRegister) left,MIRConstant.makeLong(((MIRConstant) right).longBits()>>>16),this);
                PowerPCInstructionSet.emit_ble(PowerPCRegister._cr0, makeBranchTarget(lab), this);
            }
        } else if (left.isConstant() && right.isRegister()) {
            // swap 
            emit_g_landle(right, left, lab);
        } else if (left.isRegister() && right.isRegister()) {
            PowerPCInstructionSet.emit_and_(PowerPCRegister._r0,(MachineRegister) left,(MachineRegister) right,this);
            PowerPCInstructionSet.emit_ble(PowerPCRegister._cr0, makeBranchTarget(lab), this);
        } else {
            MachineRegister leftReg;
            if(left.isRegister()) {
                leftReg = (MachineRegister) left;
            } else {
                // use temporary register
                leftReg = MachineRegister.makeTempLong();
                emit_g_lmove(leftReg,left);
            }
            MachineRegister rightReg;
            if(right.isRegister()) {
                rightReg = (MachineRegister) right;
            } else {
                rightReg = MachineRegister.makeTempLong();
                emit_g_lmove(rightReg,right);
            }
            emit_g_landle(leftReg, rightReg,lab);
        }
    }

	/**
	 * Hint ignored, as for emit_g_landlt.
	 */
	@Override
	protected final void emit_g_landle_pbt(LIRRhs left, LIRRhs right, MIRLabel lab) {
		emit_g_landle(left, right, lab);
	}

	@Override
	protected final void emit_g_landle_pbnt(LIRRhs left, LIRRhs right, MIRLabel lab) {
		emit_g_landle(left, right, lab);
	}
	
	@Override
	protected final void emit_g_landle(MachineRegister pred0, MachineRegister pred1, LIRRhs left, LIRRhs right) {
		// Predicate form of landle: AND into a temporary, then a signed less-or-equal compare with
		// zero.
		MachineRegister tmp = MachineRegister.makeTempLong();
		emit_g_land(left, right, tmp);
		emit_g_lcmple(pred0, pred1, tmp, MIRConstant.makeInt(0));
	}

    @Override
    protected final void emit_g_landgt(LIRRhs left, LIRRhs right, MIRLabel lab) {
        // Same lowering as emit_g_landlt with bgt, branching only when the AND result is strictly
        // positive.
        if (left.isRegister() && right.isConstant()&& (((MIRConstant) right).isWithin(0, 0xffff))) {
            PowerPCInstructionSet.emit_andi_(PowerPCRegister._r0, (MachineRegister) left,(MIRConstant) right,this);
            PowerPCInstructionSet.emit_bgt(PowerPCRegister._cr0, makeBranchTarget(lab), this);
            
        } else if (left.isRegister() && right.isConstant()&&(((MIRConstant) right).isMask(1))) {
            if(((MIRConstant) right).containsBits(1)) {
                PowerPCInstructionSet.emit_rldicl_(PowerPCRegister._r0,(MachineRegister) left,MIRConstant.makeInt(0),MIRConstant.makeLong(64L-((MIRConstant) right).onesLen(0)),this);
                PowerPCInstructionSet.emit_bgt(PowerPCRegister._cr0, makeBranchTarget(lab), this);
            } else {
                PowerPCInstructionSet.emit_rldicr_(PowerPCRegister._r0,(MachineRegister) left,MIRConstant.makeInt(0),MIRConstant.makeLong(63L-((MIRConstant) right).zeroesLen(0)),this);
                PowerPCInstructionSet.emit_bgt(PowerPCRegister._cr0, makeBranchTarget(lab), this);
            }
        } else if (left.isRegister() && right.isConstant()) {
            // bits outside the andis_ immediate range: load the constant into a register first
            if(((MIRConstant) right).containsBits(0xFFFFFFFF0000FFFFL)) {
                MachineRegister tmpConst = MachineRegister.makeTempLong();
                emit_g_lmove(tmpConst, right);
                emit_g_landgt(left, tmpConst, lab);
            } else {
                PowerPCInstructionSet.emit_andis_(PowerPCRegister._r0,(MachineRegister) left,MIRConstant.makeLong(((MIRConstant) right).longBits()>>>16),this);
                PowerPCInstructionSet.emit_bgt(PowerPCRegister._cr0, makeBranchTarget(lab), this);
            }
        } else if (left.isConstant() && right.isRegister()) {
            // swap 
            emit_g_landgt(right, left, lab);
        } else if (left.isRegister() && right.isRegister()) {
            PowerPCInstructionSet.emit_and_(PowerPCRegister._r0,(MachineRegister) left,(MachineRegister) right,this);
            PowerPCInstructionSet.emit_bgt(PowerPCRegister._cr0, makeBranchTarget(lab), this);
        } else {
            MachineRegister leftReg;
            if(left.isRegister()) {
                leftReg = (MachineRegister) left;
            } else {
                // use temporary register
                leftReg = MachineRegister.makeTempLong();
                emit_g_lmove(leftReg,left);
            }
            MachineRegister rightReg;
            if(right.isRegister()) {
                rightReg = (MachineRegister) right;
            } else {
                rightReg = MachineRegister.makeTempLong();
                emit_g_lmove(rightReg,right);
            }
            emit_g_landgt(leftReg, rightReg,lab);
        }
    }

	@Override
	protected final void emit_g_landgt_pbt(LIRRhs left, LIRRhs right, MIRLabel lab) {
		emit_g_landgt(left, right, lab);
	}

	@Override
	protected final void emit_g_landgt_pbnt(LIRRhs left, LIRRhs right, MIRLabel lab) {
		emit_g_landgt(left, right, lab);
	}
	
	@Override
	protected final void emit_g_landgt(MachineRegister pred0, MachineRegister pred1, LIRRhs left, LIRRhs right) {
		// Predicate form of landgt: AND into a temporary, then a signed greater-than compare with
		// zero.
		MachineRegister tmp = MachineRegister.makeTempLong();
		emit_g_land(left, right, tmp);
		emit_g_lcmpgt(pred0, pred1, tmp, MIRConstant.makeInt(0));
	}	

    @Override
    protected final void emit_g_landge(LIRRhs left, LIRRhs right, MIRLabel lab) {
        // Same lowering as emit_g_landlt with bge, branching when the AND result is zero or
        // positive.
        if (left.isRegister() && right.isConstant()&& (((MIRConstant) right).isWithin(0, 0xffff))) {
            PowerPCInstructionSet.emit_andi_(PowerPCRegister._r0, (MachineRegister) left,(MIRConstant) right,this);
            PowerPCInstructionSet.emit_bge(PowerPCRegister._cr0, makeBranchTarget(lab), this);
            
        } else if (left.isRegister() && right.isConstant()&&(((MIRConstant) right).isMask(1))) {
            if(((MIRConstant) right).containsBits(1)) {
                PowerPCInstructionSet.emit_rldicl_(PowerPCRegister._r0,(MachineRegister) left,MIRConstant.makeInt(0),MIRConstant.makeLong(64L-((MIRConstant) right).onesLen(0)),this);
                PowerPCInstructionSet.emit_bge(PowerPCRegister._cr0, makeBranchTarget(lab), this);
            } else {
                PowerPCInstructionSet.emit_rldicr_(PowerPCRegister._r0,(MachineRegister) left,MIRConstant.makeInt(0),MIRConstant.makeLong(63L-((MIRConstant) right).zeroesLen(0)),this);
                PowerPCInstructionSet.emit_bge(PowerPCRegister._cr0, makeBranchTarget(lab), this);
            }
        } else if (left.isRegister() && right.isConstant()) {
            // bits outside the andis_ immediate range: load the constant into a register first
            if(((MIRConstant) right).containsBits(0xFFFFFFFF0000FFFFL)) {
                MachineRegister tmpConst = MachineRegister.makeTempLong();
                emit_g_lmove(tmpConst, right);
                emit_g_landge(left, tmpConst, lab);
            } else {
                PowerPCInstructionSet.emit_andis_(PowerPCRegister._r0,(MachineRegister) left,MIRConstant.makeLong(((MIRConstant) right).longBits()>>>16),this);
                PowerPCInstructionSet.emit_bge(PowerPCRegister._cr0, makeBranchTarget(lab), this);
            }
        } else if (left.isConstant() && right.isRegister()) {
            // swap 
            emit_g_landge(right, left, lab);
        } else if (left.isRegister() && right.isRegister()) {
            PowerPCInstructionSet.emit_and_(PowerPCRegister._r0,(MachineRegister) left,(MachineRegister) right,this);
            PowerPCInstructionSet.emit_bge(PowerPCRegister._cr0, makeBranchTarget(lab), this);
        } else {
            MachineRegister leftReg;
            if(left.isRegister()) {
                leftReg = (MachineRegister) left;
            } else {
                // use temporary register
                leftReg = MachineRegister.makeTempLong();
                emit_g_lmove(leftReg,left);
            }
            MachineRegister rightReg;
            if(right.isRegister()) {
                rightReg = (MachineRegister) right;
            } else {
                rightReg = MachineRegister.makeTempLong();
                emit_g_lmove(rightReg,right);
            }
            emit_g_landge(leftReg, rightReg,lab);
        }
    }

	@Override
	protected final void emit_g_landge_pbt(LIRRhs left, LIRRhs right, MIRLabel lab) {
		emit_g_landge(left, right, lab);
	}

	@Override
	protected final void emit_g_landge_pbnt(LIRRhs left, LIRRhs right, MIRLabel lab) {
		emit_g_landge(left, right, lab);
	}
	
	@Override
	protected final void emit_g_landge(MachineRegister pred0, MachineRegister pred1, LIRRhs left, LIRRhs right) {
		// Predicate form of landge: AND into a temporary, then a signed greater-or-equal compare
		// with zero.
		MachineRegister tmp = MachineRegister.makeTempLong();
		emit_g_land(left, right, tmp);
		emit_g_lcmpge(pred0, pred1, tmp, MIRConstant.makeInt(0));
	}
    //---------------------------------------------------------------------------------------//
    //  implementations for branching for non-bit logical operations
    //---------------------------------------------------------------------------------------//

    
    @Override
    protected final void emit_g_loreq(LIRRhs left, LIRRhs right, MIRLabel lab) {
        // PowerPC has no record form of ori, so only or. on two registers can set cr0. Every
        // constant or other non-register operand is first moved into a long temporary and the call
        // repeated. beq branches when left | right is zero, which holds only when both operands
        // are zero.
        if (left.isRegister() && right.isRegister()) {
            PowerPCInstructionSet.emit_or_(PowerPCRegister._r0,(MachineRegister) left,(MachineRegister) right,this);
            PowerPCInstructionSet.emit_beq(PowerPCRegister._cr0, makeBranchTarget(lab), this);
        } else {
            MachineRegister leftReg;
            if(left.isRegister()) {
                leftReg = (MachineRegister) left;
            } else {
                // use temporary register
                leftReg = MachineRegister.makeTempLong();
                emit_g_lmove(leftReg,left);
            }
            MachineRegister rightReg;
            if(right.isRegister()) {
                rightReg = (MachineRegister) right;
            } else {
                rightReg = MachineRegister.makeTempLong();
                emit_g_lmove(rightReg,right);
            }
            // Both operands are registers now, so this call takes the or. path directly.
            emit_g_loreq(leftReg, rightReg,lab);
        }
    }
        
	/**
	 * The hint variants emit the same code as emit_g_loreq.
	 */
	@Override
	protected final void emit_g_loreq_pbt(LIRRhs left, LIRRhs right, MIRLabel lab) {
		emit_g_loreq(left, right, lab);
	}

	@Override
	protected final void emit_g_loreq_pbnt(LIRRhs left, LIRRhs right, MIRLabel lab) {
		emit_g_loreq(left, right, lab);
	}
	
	@Override
	protected final void emit_g_loreq(MachineRegister pred0, MachineRegister pred1, LIRRhs left, LIRRhs right) {
		// Predicate form. The OR goes into a new long temporary, which is compared with zero for
		// equality into pred0 and pred1.
		MachineRegister tmp = MachineRegister.makeTempLong();
		emit_g_lor(left, right, tmp);
		emit_g_lcmpeq(pred0, pred1, tmp, MIRConstant.makeInt(0));
	}	

    
    @Override
    protected final void emit_g_lorne(LIRRhs left, LIRRhs right, MIRLabel lab) {
        // bne branches when left | right is nonzero, which is when either operand has any bit set.
        // Operand loading is the same as in emit_g_loreq.
        if (left.isRegister() && right.isRegister()) {
            PowerPCInstructionSet.emit_or_(PowerPCRegister._r0,(MachineRegister) left,(MachineRegister) right,this);
            PowerPCInstructionSet.emit_bne(PowerPCRegister._cr0, makeBranchTarget(lab), this);
        } else {
            MachineRegister leftReg;
            if(left.isRegister()) {
                leftReg = (MachineRegister) left;
            } else {
                // use temporary register
                leftReg = MachineRegister.makeTempLong();
                emit_g_lmove(leftReg,left);
            }
            MachineRegister rightReg;
            if(right.isRegister()) {
                rightReg = (MachineRegister) right;
            } else {
                rightReg = MachineRegister.makeTempLong();
                emit_g_lmove(rightReg,right);
            }
            emit_g_lorne(leftReg, rightReg,lab);
        }
    }
    
	@Override
	protected final void emit_g_lorne_pbt(LIRRhs left, LIRRhs right, MIRLabel lab) {
		emit_g_lorne(left, right, lab);
	}

	@Override
	protected final void emit_g_lorne_pbnt(LIRRhs left, LIRRhs right, MIRLabel lab) {
		emit_g_lorne(left, right, lab);
	}
	
	@Override
	protected final void emit_g_lorne(MachineRegister pred0, MachineRegister pred1, LIRRhs left, LIRRhs right) {
		// Predicate form of lorne: OR into a temporary, then a not-equal compare with zero.
		MachineRegister tmp = MachineRegister.makeTempLong();
		emit_g_lor(left, right, tmp);
		emit_g_lcmpne(pred0, pred1, tmp, MIRConstant.makeInt(0));
	}	


    @Override
    protected final void emit_g_lorlt(LIRRhs left, LIRRhs right, MIRLabel lab) {
        // blt branches when the 64-bit OR is negative. That happens exactly when either operand
        // has its sign bit set, because OR keeps any set sign bit.
        if (left.isRegister() && right.isRegister()) {
            PowerPCInstructionSet.emit_or_(PowerPCRegister._r0,(MachineRegister) left,(MachineRegister) right,this);
            PowerPCInstructionSet.emit_blt(PowerPCRegister._cr0, makeBranchTarget(lab), this);
        } else {
            MachineRegister leftReg;
            if(left.isRegister()) {
                leftReg = (MachineRegister) left;
            } else {
                // use temporary register
                leftReg = MachineRegister.makeTempLong();
                emit_g_lmove(leftReg,left);
            }
            MachineRegister rightReg;
            if(right.isRegister()) {
                rightReg = (MachineRegister) right;
            } else {
                rightReg = MachineRegister.makeTempLong();
                emit_g_lmove(rightReg,right);
            }
            emit_g_lorlt(leftReg, rightReg,lab);
        }
    }
    
	@Override
	protected final void emit_g_lorlt_pbt(LIRRhs left, LIRRhs right, MIRLabel lab) {
		emit_g_lorlt(left, right, lab);
	}

	@Override
	protected final void emit_g_lorlt_pbnt(LIRRhs left, LIRRhs right, MIRLabel lab) {
		emit_g_lorlt(left, right, lab);
	}

	@Override
	protected final void emit_g_lorlt(MachineRegister pred0, MachineRegister pred1, LIRRhs left, LIRRhs right) {
		// Predicate form of lorlt: OR into a temporary, then a signed less-than compare with zero.
		MachineRegister tmp = MachineRegister.makeTempLong();
		emit_g_lor(left, right, tmp);
		emit_g_lcmplt(pred0, pred1, tmp, MIRConstant.makeInt(0));
	}	

}
