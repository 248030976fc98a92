package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.Debug;

/**
 * Lowers the bitwise MIR operations for PowerPC. Each emitter uses one instruction when the
 * operands already fit it. Otherwise it moves non-register operands into temporaries, sends a
 * non-register result through a temporary, and calls itself again with registers. The i-prefixed
 * emitters use int temporaries and the l-prefixed ones use long temporaries.
 */
public abstract class PowerPCAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {


    @Override
    protected final void emit_g_inot( LIRRhs result_use, LIRRhs operand ){
        // Registers
        if( result_use.isRegister() && operand.isRegister() ){
            // Both sides are registers, so one not instruction is enough.
            PowerPCInstructionSet.emit_not( (MachineRegister) result_use, (MachineRegister) operand, this );
            return;
        }

        /// General case
        MachineRegister result_use_synth;
        MachineRegister operand_synth;
        if( result_use.isRegister() ){
            result_use_synth = (MachineRegister) result_use;
        }else{
            // The result temporary is only written, so nothing is loaded into it before the
            // operation. It is stored to result_use afterward.
            result_use_synth = MachineRegister.makeTempInt();
        }
        if( operand.isRegister() ){
            operand_synth = (MachineRegister) operand;
        }else{
            operand_synth = MachineRegister.makeTempInt();
            this.emit_g_imove( operand_synth, operand );
        }

        // Both arguments are registers now, so this call takes the register branch and recursion
        // stops.
        this.emit_g_inot( result_use_synth, operand_synth );

        if( !result_use.isRegister() ){
            this.emit_g_imove( result_use, result_use_synth );
        }
    }


    @Override
    protected final void emit_g_iandnot( LIRRhs op0, LIRRhs op1,
                                         LIRRhs result_use ){
        MachineRegister t0,t1;
        MachineRegister res;

        // all regs?
        if( op0.isRegister() && op1.isRegister() && result_use.isRegister() ){
            // andc complements op1, not op0. The instruction takes the destination first, while
            // this method takes it last.
            PowerPCInstructionSet.emit_andc( (MachineRegister) result_use, (MachineRegister) op0,(MachineRegister) op1, this );
            return;
        }

        // stage non-register operands and the result through temporaries
        if( op0.isRegister() ){
            t0 = (MachineRegister)op0;
        }else{
            t0 = MachineRegister.makeTempInt();
            this.emit_g_imove( t0, op0 );
        }

        if( op1.isRegister() ){
            t1 = (MachineRegister)op1;
        }else{
            t1 = MachineRegister.makeTempInt();
           this.emit_g_imove( t1, op1 );
        }
        if( result_use.isRegister() ){
          res = (MachineRegister)result_use;
      }else{
          res = MachineRegister.makeTempInt();
      }
        // All three arguments are registers here, so this call always ends in a single andc.
        this.emit_g_iandnot( t0, t1, res );
        if ( !result_use.isRegister() ){
            this.emit_g_imove( result_use, res );
        }
    }

    @Override
    protected final void emit_g_iandnot(MachineRegister qp, LIRRhs op0, LIRRhs op1, LIRRhs result_use){
        // Only the unpredicated form is supported. A null qp delegates to the three-operand
        // emitter, and any other predicate trips the assertion. The other predicated emitters in
        // this class follow the same rule.
        if (qp == null) {
            this.emit_g_iandnot(op0,op1, result_use);
        } else {
            Debug.assert_(false, "unimplemented predicated g_iandnot instruction");
        }
    }

    @Override
    protected final void emit_g_iornot(  LIRRhs op0, LIRRhs op1, LIRRhs result_use ){
        MachineRegister t0,t1;
        MachineRegister res;

        // all regs?
        if( op0.isRegister() && op1.isRegister() && result_use.isRegister() ){
            // orc computes op0 OR NOT op1, so op1 is the complemented operand.
            PowerPCInstructionSet.emit_orc( (MachineRegister) result_use, (MachineRegister) op0,(MachineRegister) op1, this );
            return;
        }

        // stage non-register operands and the result through temporaries
        if( op0.isRegister() ){
            t0 = (MachineRegister)op0;
        }else{
            t0 = MachineRegister.makeTempInt();
            this.emit_g_imove( t0, op0 );
        }

        if( op1.isRegister() ){
            t1 = (MachineRegister)op1;
        }else{
            t1 = MachineRegister.makeTempInt();
           this.emit_g_imove( t1, op1 );
        }
        if( result_use.isRegister() ){
          res = (MachineRegister)result_use;
      }else{
          res = MachineRegister.makeTempInt();
      }
        // All three arguments are registers here, so this call ends in a single orc.
        this.emit_g_iornot( t0, t1, res );
        if ( !result_use.isRegister() ){
            this.emit_g_imove( result_use, res );
        }
    }

    @Override
    protected final void emit_g_iornot( MachineRegister qp,  LIRRhs op0, LIRRhs op1, LIRRhs result_use){
        if (qp == null) {
            this.emit_g_iornot(op0,op1, result_use);
        } else {
            Debug.assert_(false, "unimplemented predicated g_iornot instruction");
        }
    }
    @Override
    protected final void emit_g_ieqv(  LIRRhs op0, LIRRhs op1, LIRRhs result_use ){
        MachineRegister t0,t1;
        MachineRegister res;

        // all regs?
        if( op0.isRegister() && op1.isRegister() && result_use.isRegister() ){
            // eqv computes NOT (op0 XOR op1). The destination comes first in the instruction call.
            PowerPCInstructionSet.emit_eqv( (MachineRegister) result_use, (MachineRegister) op0,(MachineRegister) op1, this );
            return;
        }

        // stage non-register operands and the result through temporaries
        if( op0.isRegister() ){
            t0 = (MachineRegister)op0;
        }else{
            t0 = MachineRegister.makeTempInt();
            this.emit_g_imove( t0, op0 );
        }

        if( op1.isRegister() ){
            t1 = (MachineRegister)op1;
        }else{
            t1 = MachineRegister.makeTempInt();
           this.emit_g_imove( t1, op1 );
        }
        if( result_use.isRegister() ){
          res = (MachineRegister)result_use;
      }else{
          res = MachineRegister.makeTempInt();
      }
        // All three arguments are registers here, so this call ends in a single eqv.
        this.emit_g_ieqv( t0, t1, res );
        if ( !result_use.isRegister() ){
            this.emit_g_imove( result_use, res );
        }
    }

    @Override
    protected final void emit_g_ieqv( MachineRegister qp,  LIRRhs op0, LIRRhs op1, LIRRhs result_use){
        if (qp == null) {
            this.emit_g_ieqv(op0,op1, result_use);
        } else {
            Debug.assert_(false, "unimplemented predicated g_ieqv instruction");
        }
    }
    @Override
    protected final void emit_g_inand(  LIRRhs op0, LIRRhs op1, LIRRhs result_use ){
        MachineRegister t0,t1;
        MachineRegister res;
        // all regs?
        if( op0.isRegister() && op1.isRegister() && result_use.isRegister() ){
            // nand computes NOT (op0 AND op1).
            PowerPCInstructionSet.emit_nand( (MachineRegister) result_use, (MachineRegister) op0,(MachineRegister) op1, this );
            return;
        }

        // stage non-register operands and the result through temporaries
        if( op0.isRegister() ){
            t0 = (MachineRegister)op0;
        }else{
            t0 = MachineRegister.makeTempInt();
            this.emit_g_imove( t0, op0 );
        }

        if( op1.isRegister() ){
            t1 = (MachineRegister)op1;
        }else{
            t1 = MachineRegister.makeTempInt();
            this.emit_g_imove( t1, op1 );
        }

        if( result_use.isRegister() ){
          res = (MachineRegister)result_use;
      }else{
          res = MachineRegister.makeTempInt();
      }
        // All three arguments are registers here, so this call ends in a single nand.
        this.emit_g_inand( t0, t1, res );
        if ( !result_use.isRegister() ){
            this.emit_g_imove( result_use, res );
        }
    }

    @Override
    protected final void emit_g_inand( MachineRegister qp,  LIRRhs op0, LIRRhs op1, LIRRhs result_use){
        if (qp == null) {
            this.emit_g_inand(op0,op1, result_use);
        } else {
            Debug.assert_(false, "unimplemented predicated g_inand instruction");
        }
    }

    @Override
    protected final void emit_g_inor(LIRRhs op0, LIRRhs op1,
                                    LIRRhs result_use ){
        MachineRegister t0,t1;
        MachineRegister res;
        // all regs?
        if( op0.isRegister() && op1.isRegister() && result_use.isRegister() ){
            // nor computes NOT (op0 OR op1).
            PowerPCInstructionSet.emit_nor( (MachineRegister) result_use, (MachineRegister) op0,(MachineRegister) op1, this );
            return;
        }

        // stage non-register operands and the result through temporaries
        if( op0.isRegister() ){
            t0 = (MachineRegister)op0;
        }else{
            t0 = MachineRegister.makeTempInt();
            this.emit_g_imove( t0, op0 );
        }

        if( op1.isRegister() ){
            t1 = (MachineRegister)op1;
        }else{
            t1 = MachineRegister.makeTempInt();
           this.emit_g_imove( t1, op1 );
        }
        if( result_use.isRegister() ){
        res = (MachineRegister)result_use;
    }else{
        res = MachineRegister.makeTempInt();
    }
        // All three arguments are registers here, so this call ends in a single nor.
        this.emit_g_inor( t0, t1, res );
        if ( !result_use.isRegister() ){
            this.emit_g_imove( result_use, res );
        }
    }

    @Override
    protected final void emit_g_inor( MachineRegister qp,  LIRRhs op0, LIRRhs op1, LIRRhs result_use ){
        if (qp == null) {
            this.emit_g_inor(op0,op1, result_use);
        } else {
            Debug.assert_(false, "unimplemented predicated g_inor instruction");
        }
    }


    @Override
    protected final void emit_g_land (LIRRhs t0, LIRRhs t1, LIRRhs t2){
         // andi_ zero-extends its 16-bit immediate, so only constants from 0 to 65535 fit. This
         // test comes before the mask cases, so a small low mask such as 0xFF uses andi_. andi_
         // and andis_ exist only in recording form, so these paths also set CR0.
         if ((t0).isRegister() && (t1).isConstant() && ((MIRConstant)t1).isWithin(0L, 65535L) && (t2).isRegister()) {
            PowerPCInstructionSet.emit_andi_((MachineRegister)t2, (MachineRegister)t0,(MIRConstant)t1, this);
        } else if ((t0).isRegister() && (t1).isConstant() && ((MIRConstant)t1).isMask(1) && (t2).isRegister()) {
            // A mask constant becomes a single rotate-and-clear with a rotation of 0. When bit 0
            // is set, the ones sit at the low end and rldicl clears the high bits. For example,
            // onesLen(0) of 20 gives a mask-begin of 44, so only the low 20 bits survive.
            // Otherwise the ones sit at the high end and rldicr clears the low bits. For example,
            // zeroesLen(0) of 16 gives a mask-end of 47, which clears the low 16 bits.
            if (((MIRConstant)t1).containsBits(1L)) {
                // establish a mask that matches the zero bits followed by ones bits
                PowerPCInstructionSet.emit_rldicl((MachineRegister)t2, (MachineRegister)t0, MIRConstant.makeInt(0), MIRConstant.makeLong( (64L - ((MIRConstant)t1).onesLen(0)) ), this);
            }else{
                // establish a mask that matches the ones bits followed by zero bits
                PowerPCInstructionSet.emit_rldicr((MachineRegister)t2, (MachineRegister)t0, MIRConstant.makeInt(0), MIRConstant.makeLong( (63L - ((MIRConstant)t1).zeroesLen(0)) ), this );
            }
        } else if ((t0).isConstant() && ((MIRConstant)t0).isMask(1) && (t1).isRegister() && (t2).isRegister()) {
            // The same mask lowering as above, with the constant in the first slot. This is
            // correct because AND is commutative.
            if (((MIRConstant)t0).containsBits(1L)) {
                                // establish a mask that matches the zero bits followed by ones bits
                PowerPCInstructionSet.emit_rldicl((MachineRegister)t2, (MachineRegister)t1, MIRConstant.makeInt(0), MIRConstant.makeLong( (64L - ((MIRConstant)t0).onesLen(0)) ), this);
            }else{
                // establish a mask that matches the ones bits followed by zero bits
                PowerPCInstructionSet.emit_rldicr((MachineRegister)t2,(MachineRegister)t1,MIRConstant.makeInt(0), MIRConstant.makeLong( (63L - ((MIRConstant)t0).zeroesLen(0)) ),this);
            }
        } else if ((t0).isRegister() && (t1).isConstant() && (t2).isRegister()) {
            // andis_ reaches only bits 16 through 31, so the constant must have no bit set outside
            // that range. If it does, the constant is loaded into a long temporary and the
            // recursion ends at the register-register and. For example, 0x00FF0000 passes here as
            // andis_ with 0xFF.
            if (((MIRConstant)t1).containsBits(0xffffffff0000ffffL)) {
                MachineRegister t3 = MachineRegister.makeTempLong();
                emit_g_lmove(t3, t1);
                emit_g_land(t0, t3, t2);
            } else {
                PowerPCInstructionSet.emit_andis_((MachineRegister)t2, (MachineRegister)t0, MIRConstant.makeLong(((MIRConstant)t1).longBits()>>>16), this);
            }
        } else if ((t0).isConstant() && (t1).isRegister() && (t2).isRegister()) {
           // AND is commutative, so swapping the operands sends a leading constant to the
           // register-first cases, including andi_ and andis_.
           emit_g_land( t1, t0, t2 );
        } else if ((t0).isMemory() && (t1).isConstant() && (t2).isRegister()) {
            // The memory operand is loaded into a long temporary and the AND is retried, so the
            // constant can still use an immediate form. The location returned by
            // ensureMemoryAddressingMode replaces t0 and is the one that gets loaded.
            t0 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t0, 3, 16, 0, false);
            MachineRegister t3 = MachineRegister.makeTempLong();
            emit_g_lmove(t3, t0);
            emit_g_land(t3, t1, t2);
        } else if ((t0).isConstant() && (t1).isMemory() && (t2).isRegister()) {
            // This mirrors the case above. The loaded value goes first so the register-first
            // constant cases apply.
            t1 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t1, 3, 16, 0, false);
            MachineRegister t3 = MachineRegister.makeTempLong();
            emit_g_lmove(t3, t1);
            emit_g_land(t3, t0, t2);
        } else if ((t0).isRegister() && (t1).isRegister() && (t2).isRegister()) {
           PowerPCInstructionSet.emit_and((MachineRegister)t2, (MachineRegister)t0, (MachineRegister)t1, this);
        } else {
            // Fallback for every other shape, such as two constants, memory on both sides, or a
            // non-register destination. Each non-register operand goes through a long temporary.
            // The recursive call then sees three registers and emits and, so it never recurses
            // further.
            MachineRegister t0_synth;
            if ((t0).isRegister()) {
                t0_synth = (MachineRegister)t0;
            } else {
                t0_synth = MachineRegister.makeTempLong();
                this.emit_g_lmove(t0_synth, t0);
            }

            MachineRegister t1_synth;
            if ((t1).isRegister()) {
                t1_synth = (MachineRegister)t1;
            } else {
                t1_synth = MachineRegister.makeTempLong();
                this.emit_g_lmove(t1_synth, t1);
            }

            MachineRegister t2_synth;
            if ((t2).isRegister()) {
                t2_synth = (MachineRegister)t2;
            } else {
                t2_synth = MachineRegister.makeTempLong();
            }

            emit_g_land(t0_synth, t1_synth, t2_synth);
            if (!(t2).isRegister()) {
                this.emit_g_lmove(t2, t2_synth);
            }
        }
    }

    @Override
    protected final void emit_g_land(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2){
        if (qp == null) {
            this.emit_g_land(t0,t1, t2);
        } else {
            Debug.assert_(false, "unimplemented predicated g_land instruction");
        }
    }
    @Override
    protected final void emit_g_land (LIRRhs result_use, LIRRhs operand){
        // Two-operand form: result_use is both the first source and the destination. A memory
        // result_use reaches the fallback, which loads it, applies the operation, and stores it
        // back.
        this.emit_g_land( result_use, operand, result_use );
    }

    @Override
    protected final void emit_g_lor(LIRRhs t0, LIRRhs t1, LIRRhs t2){
        // ori zero-extends its 16-bit immediate, so only constants from 0 to 65535 use it. Either
        // slot may hold the constant because OR is commutative. Larger or negative constants take
        // the fallback and are loaded into a long temporary.
        if ((t0).isRegister() && (t1).isConstant() && ((MIRConstant)t1).isWithin(0L, 65535L) && (t2).isRegister()) {
            PowerPCInstructionSet.emit_ori((MachineRegister)t2, (MachineRegister)t0, (MIRConstant)t1, this);
        } else if ((t0).isConstant() && ((MIRConstant)t0).isWithin(0L, 65535L) && (t1).isRegister() && (t2).isRegister()) {
            PowerPCInstructionSet.emit_ori((MachineRegister)t2, (MachineRegister)t1, (MIRConstant)t0, this);
        } else if ((t0).isRegister() && (t1).isRegister() && (t2).isRegister()) {
            PowerPCInstructionSet.emit_or((MachineRegister)t2, (MachineRegister)t0, (MachineRegister)t1, this);
        } else {
            MachineRegister t0_synth;
            if ((t0).isRegister()) {
                t0_synth = (MachineRegister)t0;
            } else {
                t0_synth = MachineRegister.makeTempLong();
                this.emit_g_lmove(t0_synth, t0);
            }

            MachineRegister t1_synth;
            if ((t1).isRegister()) {
                t1_synth = (MachineRegister)t1;
            } else {
                t1_synth = MachineRegister.makeTempLong();
                this.emit_g_lmove(t1_synth, t1);
            }

            MachineRegister t2_synth;
            if ((t2).isRegister()) {
                t2_synth = (MachineRegister)t2;
            } else {
                t2_synth = MachineRegister.makeTempLong();
            }

            // All three arguments are registers, so this call ends in or and does not recurse
            // again.
            emit_g_lor(t0_synth, t1_synth, t2_synth);
            if (!(t2).isRegister()) {
                this.emit_g_lmove(t2, t2_synth);
            }
        }
    }
    @Override
    protected final void emit_g_lor(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2){
        if (qp == null) {
            this.emit_g_lor(t0,t1, t2);
        } else {
            Debug.assert_(false, "unimplemented predicated g_lor instruction");
        }
    }
    @Override
    protected final void emit_g_lor (LIRRhs result_use, LIRRhs operand){
        this.emit_g_lor( result_use, operand, result_use );
    }
    @Override
    protected final void emit_g_lxor(  LIRRhs t0, LIRRhs t1, LIRRhs t2 ){
        // xori zero-extends its 16-bit immediate in the same way as ori. Constants outside 0 to
        // 65535 go through the fallback.
        if ((t0).isRegister() && (t1).isConstant() && ((MIRConstant)t1).isWithin(0L, 65535L) && (t2).isRegister()) {
            PowerPCInstructionSet.emit_xori((MachineRegister)t2, (MachineRegister)t0, (MIRConstant)t1, this);
        } else if ((t0).isConstant() && ((MIRConstant)t0).isWithin(0L, 65535L) && (t1).isRegister() && (t2).isRegister()) {
            PowerPCInstructionSet.emit_xori((MachineRegister)t2, (MachineRegister)t1, (MIRConstant)t0, this);
        } else if ((t0).isRegister() && (t1).isRegister() && (t2).isRegister()) {
            PowerPCInstructionSet.emit_xor((MachineRegister)t2, (MachineRegister)t0, (MachineRegister)t1, this);
        } else {
            MachineRegister t0_synth;
            if ((t0).isRegister()) {
                t0_synth = (MachineRegister)t0;
            } else {
                t0_synth = MachineRegister.makeTempLong();
                this.emit_g_lmove(t0_synth, t0);
            }

            MachineRegister t1_synth;
            if ((t1).isRegister()) {
                t1_synth = (MachineRegister)t1;
            } else {
                t1_synth = MachineRegister.makeTempLong();
                this.emit_g_lmove(t1_synth, t1);
            }

            MachineRegister t2_synth;
            if ((t2).isRegister()) {
                t2_synth = (MachineRegister)t2;
            } else {
                t2_synth = MachineRegister.makeTempLong();
            }

            // All three arguments are registers, so this call ends in xor and does not recurse
            // again.
            emit_g_lxor(t0_synth, t1_synth, t2_synth);
            if (!(t2).isRegister()) {
                this.emit_g_lmove(t2, t2_synth);
            }
        }
    }

    @Override
    protected final void emit_g_lxor( MachineRegister qp,  LIRRhs t0, LIRRhs t1, LIRRhs t2){
        if (qp == null) {
            this.emit_g_lxor(t0,t1, t2);
        } else {
            Debug.assert_(false, "unimplemented predicated g_lxor instruction");
        }
    }
    @Override
    protected final void emit_g_lxor (LIRRhs result_use, LIRRhs operand){
        this.emit_g_lxor( result_use, operand, result_use );
    }


    @Override
    protected final void emit_g_landnot(  LIRRhs t0, LIRRhs t1, LIRRhs t2 ){
        // andc computes t0 AND NOT t1, so the operands must not be swapped. There is no immediate
        // form, so constants are always loaded into long temporaries.
        if ((t0).isRegister() && (t1).isRegister() && (t2).isRegister()) {
            PowerPCInstructionSet.emit_andc((MachineRegister)t2, (MachineRegister)t0, (MachineRegister)t1, this);
        } else {
            MachineRegister t0_synth;
            if ((t0).isRegister()) {
                t0_synth = (MachineRegister)t0;
            } else {
                t0_synth = MachineRegister.makeTempLong();
                this.emit_g_lmove(t0_synth, t0);
            }

            MachineRegister t1_synth;
            if ((t1).isRegister()) {
                t1_synth = (MachineRegister)t1;
            } else {
                t1_synth = MachineRegister.makeTempLong();
                this.emit_g_lmove(t1_synth, t1);
            }

            MachineRegister t2_synth;
            if ((t2).isRegister()) {
                t2_synth = (MachineRegister)t2;
            } else {
                t2_synth = MachineRegister.makeTempLong();
            }

            emit_g_landnot(t0_synth, t1_synth, t2_synth);
            if (!(t2).isRegister()) {
                this.emit_g_lmove(t2, t2_synth);
            }
        }
    }
    @Override
    protected final void emit_g_landnot( MachineRegister qp,  LIRRhs t0, LIRRhs t1, LIRRhs t2){
        if (qp == null) {
            this.emit_g_landnot(t0,t1, t2);
        } else {
            Debug.assert_(false, "unimplemented predicated g_landnot instruction");
        }
    }

    @Override
    protected final void emit_g_lornot( LIRRhs t0, LIRRhs t1, LIRRhs t2 ){
        // orc computes t0 OR NOT t1, so operand order matters. Constants always go through
        // temporaries.
        if ((t0).isRegister() && (t1).isRegister() && (t2).isRegister()) {
            PowerPCInstructionSet.emit_orc((MachineRegister)t2, (MachineRegister)t0, (MachineRegister)t1, this);
        } else {
            MachineRegister t0_synth;
            if ((t0).isRegister()) {
                t0_synth = (MachineRegister)t0;
            } else {
                t0_synth = MachineRegister.makeTempLong();
                this.emit_g_lmove(t0_synth, t0);
            }

            MachineRegister t1_synth;
            if ((t1).isRegister()) {
                t1_synth = (MachineRegister)t1;
            } else {
                t1_synth = MachineRegister.makeTempLong();
                this.emit_g_lmove(t1_synth, t1);
            }

            MachineRegister t2_synth;
            if ((t2).isRegister()) {
                t2_synth = (MachineRegister)t2;
            } else {
                t2_synth = MachineRegister.makeTempLong();
            }

            emit_g_lornot(t0_synth, t1_synth, t2_synth);
            if (!(t2).isRegister()) {
                this.emit_g_lmove(t2, t2_synth);
            }
        }
    }
    @Override
    protected final void emit_g_lornot( MachineRegister qp,  LIRRhs t0, LIRRhs t1, LIRRhs t2){
        if (qp == null) {
            this.emit_g_lornot(t0,t1, t2);
        } else {
            Debug.assert_(false, "unimplemented predicated g_lornot instruction");
        }
    }

    @Override
    protected final void emit_g_leqv(LIRRhs t0, LIRRhs t1, LIRRhs t2 ){
        // eqv computes NOT (t0 XOR t1) and has no immediate form, so any constant is loaded into a
        // long temporary.
        if ((t0).isRegister() && (t1).isRegister() && (t2).isRegister()) {
            PowerPCInstructionSet.emit_eqv((MachineRegister)t2, (MachineRegister)t0, (MachineRegister)t1, this);
        } else {
            MachineRegister t0_synth;
            if ((t0).isRegister()) {
                t0_synth = (MachineRegister)t0;
            } else {
                t0_synth = MachineRegister.makeTempLong();
                this.emit_g_lmove(t0_synth, t0);
            }

            MachineRegister t1_synth;
            if ((t1).isRegister()) {
                t1_synth = (MachineRegister)t1;
            } else {
                t1_synth = MachineRegister.makeTempLong();
                this.emit_g_lmove(t1_synth, t1);
            }

            MachineRegister t2_synth;
            if ((t2).isRegister()) {
                t2_synth = (MachineRegister)t2;
            } else {
                t2_synth = MachineRegister.makeTempLong();
            }

            emit_g_leqv(t0_synth, t1_synth, t2_synth);
            if (!(t2).isRegister()) {
                this.emit_g_lmove(t2, t2_synth);
            }
        }
    }
    @Override
    protected final void emit_g_leqv( MachineRegister qp,  LIRRhs t0, LIRRhs t1, LIRRhs t2){
        if (qp == null) {
            this.emit_g_leqv(t0,t1, t2);
        } else {
            Debug.assert_(false, "unimplemented predicated g_leqv instruction");
        }
    }


}
