package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * One factory per mnemonic. A make_ method builds an IA64BaseLIRInstr without emitting it. The
 * matching emit_ method builds it, hands it to the converter and returns it. Every builder follows
 * the same sequence: set the flags, list the _uses, _defs and _kills holders, enter register
 * operands in _usesBS and _defsBS, then call noteInstr on each non-null operand.
 */
public class IA64InstructionSet {
    /**
     * This array is shared by every instruction with no uses, defs or kills. A zero-length array
     * has no elements to change, so sharing it cannot leak state between instructions.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Builds the zero-compare parallel predicate compare: op0 and op1 are the two target
     * predicates and op3 is the register tested, with qp as the guarding predicate.
     */
    public static final LIRInstr make_cmp4z_lt_or_andcm(MachineRegister qp,
                                           MachineRegister op0, MachineRegister op1,
                                           
                                           MachineRegister op3) {
        // The first source is fixed to r0, the zero register, so callers supply only op3. op2 is
        // therefore never null here.
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1,
                                              IA64RegFileInfo.IA64Register._r0,
                                              op3, 6);
    
        inst._mnemonic = "cmp4z_lt_or_andcm";
        inst._opcode = 14;
        inst._extended_opcode = 23;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        inst._latency = 1;
        
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        // A parallel "or.andcm" compare writes its targets only when the condition holds and
        // otherwise leaves them unchanged, so each target's old value flows through. Marking the
        // defs as also used stops an earlier write to op0 or op1 from being treated as dead.
        inst._op0._defIsAlsoUse = true;
        inst._op1._defIsAlsoUse = true;

        // op0 and op1 appear here as well as in _defs for that reason. The qualifying predicate is
        // listed last, like a source operand.
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1, 


                                          inst._op3, 

                                          inst._qualifiedPredicate };
        inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._kills = _emptyLIRRhsHolder;
        
        // An instruction guarded by p0 always executes and depends on no predicate value, so p0 is
        // never entered in _usesBS. Every other guard is recorded as a read.
        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);


        if (inst._op3._lirRhs != null)
            MachineRegister.noteTempInBitSet(
                                             (MachineRegister)inst._op3._lirRhs,
                                             inst._usesBS);


        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet(
                                             (MachineRegister)inst._op0._lirRhs,
                                             inst._usesBS);

        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet(
                                             (MachineRegister)inst._op1._lirRhs,
                                             inst._usesBS);



        // p0 is hardwired true and writes to it are discarded, so a target of p0 is not recorded
        // as a def.
        if (inst._op0._lirRhs != null && inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(
                                             (MachineRegister)inst._op0._lirRhs,
                                             inst._defsBS);

        if (inst._op1._lirRhs != null && inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(
                                             (MachineRegister)inst._op1._lirRhs,
                                             inst._defsBS);



        // noteInstr is called last, after _uses, _defs and both bitsets are filled in, so the
        // instruction each operand records is complete. op2 is r0 here.
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);


        if (inst._op3._lirRhs != null)
            inst._op3._lirRhs.noteInstr(inst);


        return inst;
    }
    

    /**
     * Same as make_cover, except the instruction is also appended through the converter. The
     * caller gets back that same object.
     */
    public static final LIRInstr emit_cover(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_cover();
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cover() {
        // cover has no operands, and unlike the other builders it sets no qualifying predicate.
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(48);
    
        inst._mnemonic = "cover";
        inst._opcode = 0;
        inst._extended_opcode = 2;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        // It reads and writes no listed operand, so this flag is the only thing that marks it as
        // doing work.
        inst._mayHaveSideEffects = true;

        inst._latency = 1;
        
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        
        

        return inst;
    }
    

    /**
     * Builds with make_czx1_l, emits through the converter, and returns the emitted instruction so
     * the caller can still refer to it.
     */
    public static final LIRInstr emit_czx1_l(MachineRegister qp,
                                       MachineRegister op0, MachineRegister op1,
                                       GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_czx1_l(qp,op0,op1);
        converter.emit(instr);
        return instr;
    }

    /**
     * op0 is the destination and op1 the source register; qp guards the instruction.
     */
    public static final LIRInstr make_czx1_l(MachineRegister qp,
                                       MachineRegister op0, MachineRegister op1) {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 27);
    
        inst._mnemonic = "czx1_l";
        inst._opcode = 0;
        inst._extended_opcode = 24;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        inst._latency = 1;
        
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        inst._uses = new LIRRhsHolder[] { inst._op1, 




                                          inst._qualifiedPredicate };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        
        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);



        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet(
                                             (MachineRegister)inst._op1._lirRhs,
                                             inst._usesBS);




        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet(
                                             (MachineRegister)inst._op0._lirRhs,
                                             inst._defsBS);



        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);




        return inst;
    }
    


    public static final LIRInstr emit_czx1_r(MachineRegister qp,
                                       MachineRegister op0, MachineRegister op1,
                                       GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_czx1_r(qp,op0,op1);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same operand roles as make_czx1_l; only the mnemonic and extended opcode differ.
     */
    public static final LIRInstr make_czx1_r(MachineRegister qp,
                                       MachineRegister op0, MachineRegister op1) {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 27);
    
        inst._mnemonic = "czx1_r";
        inst._opcode = 0;
        inst._extended_opcode = 28;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        inst._latency = 1;
        
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        inst._uses = new LIRRhsHolder[] { inst._op1, 




                                          inst._qualifiedPredicate };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        
        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);



        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet(
                                             (MachineRegister)inst._op1._lirRhs,
                                             inst._usesBS);




        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet(
                                             (MachineRegister)inst._op0._lirRhs,
                                             inst._defsBS);



        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);




        return inst;
    }
    

    public static final LIRInstr emit_czx2_l(MachineRegister qp,
                                       MachineRegister op0, MachineRegister op1,
                                       GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_czx2_l(qp,op0,op1);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same operand roles as make_czx1_l; only the mnemonic and extended opcode differ.
     */
    public static final LIRInstr make_czx2_l(MachineRegister qp,
                                       MachineRegister op0, MachineRegister op1) {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 27);
    
        inst._mnemonic = "czx2_l";
        inst._opcode = 0;
        inst._extended_opcode = 25;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        inst._latency = 1;
        
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        inst._uses = new LIRRhsHolder[] { inst._op1, 




                                          inst._qualifiedPredicate };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        
        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);



        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet(
                                             (MachineRegister)inst._op1._lirRhs,
                                             inst._usesBS);




        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet(
                                             (MachineRegister)inst._op0._lirRhs,
                                             inst._defsBS);



        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);




        return inst;
    }
    


    public static final LIRInstr emit_czx2_r(MachineRegister qp,
                                       MachineRegister op0, MachineRegister op1,
                                       GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_czx2_r(qp,op0,op1);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same operand roles as make_czx1_l; only the mnemonic and extended opcode differ.
     */
    public static final LIRInstr make_czx2_r(MachineRegister qp,
                                       MachineRegister op0, MachineRegister op1) {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 27);
    
        inst._mnemonic = "czx2_r";
        inst._opcode = 0;
        inst._extended_opcode = 29;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        inst._latency = 1;
        
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        inst._uses = new LIRRhsHolder[] { inst._op1, 




                                          inst._qualifiedPredicate };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        
        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);



        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet(
                                             (MachineRegister)inst._op1._lirRhs,
                                             inst._usesBS);




        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet(
                                             (MachineRegister)inst._op0._lirRhs,
                                             inst._defsBS);



        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);




        return inst;
    }
    

    public static final LIRInstr emit_dep(MachineRegister qp,
                                       MachineRegister op0, MachineRegister op1, 
                                       MachineRegister op2, MIRConstant op3,
                                       MIRConstant op4,
                                       GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_dep(qp,op0,op1,op2,op3,op4);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_dep(MachineRegister qp,
                                       MachineRegister op0, MachineRegister op1, 
                                       MachineRegister op2, MIRConstant op3,
                                       MIRConstant op4) {
        // op1 and op2 are registers, while op3 and op4 are constants. op0 receives the result.
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, op3, op4, 15);
    
        inst._mnemonic = "dep";
        inst._opcode = 4;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        inst._latency = 1;
        
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        // The constants op3 and op4 are listed as uses, but only the register operands are entered
        // in _usesBS below.
        inst._uses = new LIRRhsHolder[] { inst._op1, 




                                          inst._op2, 




                                          inst._op3, 



                                          inst._op4, 



                                          inst._qualifiedPredicate };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        
        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);



        // Only operands declared as MachineRegister go into the bitsets, which is why the cast is
        // sound for op1 and op2.
        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet(
                                             (MachineRegister)inst._op1._lirRhs,
                                             inst._usesBS);

        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet(
                                             (MachineRegister)inst._op2._lirRhs,
                                             inst._usesBS);




        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet(
                                             (MachineRegister)inst._op0._lirRhs,
                                             inst._defsBS);




        // Unlike the bitsets, noteInstr is called for constant operands too, so each constant also
        // records this instruction.
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);


        if (inst._op3._lirRhs != null)
            inst._op3._lirRhs.noteInstr(inst);


        if (inst._op4._lirRhs != null)
            inst._op4._lirRhs.noteInstr(inst);


        return inst;
    }
    

    public static final LIRInstr emit_depi(MachineRegister qp,
                                       MachineRegister op0, MIRConstant op1, 
                                       MachineRegister op2, MIRConstant op3,
                                       MIRConstant op4,
                                       GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_depi(qp,op0,op1,op2,op3,op4);
        converter.emit(instr);
        return instr;
    }

    /**
     * Unlike dep, op1 is a constant, so op2 is the only source register.
     */
    public static final LIRInstr make_depi(MachineRegister qp,
                                       MachineRegister op0, MIRConstant op1, 
                                       MachineRegister op2, MIRConstant op3,
                                       MIRConstant op4) {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, op3, op4, 14);
    
        inst._mnemonic = "depi";
        inst._opcode = 5;
        inst._extended_opcode = 7;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        inst._latency = 1;
        
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        inst._uses = new LIRRhsHolder[] { inst._op1, 


                                          inst._op2, 




                                          inst._op3, 



                                          inst._op4, 



                                          inst._qualifiedPredicate };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        
        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);



        // op1 is a constant and is therefore left out of _usesBS, although it stays in _uses.
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet(
                                             (MachineRegister)inst._op2._lirRhs,
                                             inst._usesBS);




        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet(
                                             (MachineRegister)inst._op0._lirRhs,
                                             inst._defsBS);




        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);


        if (inst._op3._lirRhs != null)
            inst._op3._lirRhs.noteInstr(inst);


        if (inst._op4._lirRhs != null)
            inst._op4._lirRhs.noteInstr(inst);


        return inst;
    }
    

    public static final LIRInstr emit_depz(MachineRegister qp,
                                       MachineRegister op0, MachineRegister op1,
                                       MIRConstant op2, MIRConstant op3,
                                       GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_depz(qp,op0,op1,op2,op3);
        converter.emit(instr);
        return instr;
    }

    /**
     * op1 is the only source register. op2 and op3 are constants, and op0 receives the result.
     */
    public static final LIRInstr make_depz(MachineRegister qp,
                                       MachineRegister op0, MachineRegister op1,
                                       MIRConstant op2, MIRConstant op3) {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, op3, 11);
    
        inst._mnemonic = "depz";
        inst._opcode = 5;
        inst._extended_opcode = 6;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        inst._latency = 1;
        
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        inst._uses = new LIRRhsHolder[] { inst._op1, 




                                          inst._op2, 




                                          inst._op3, 



                                          inst._qualifiedPredicate };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        
        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);



        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet(
                                             (MachineRegister)inst._op1._lirRhs,
                                             inst._usesBS);




        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet(
                                             (MachineRegister)inst._op0._lirRhs,
                                             inst._defsBS);




        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);


        if (inst._op3._lirRhs != null)
            inst._op3._lirRhs.noteInstr(inst);


        return inst;
    }
    

    public static final LIRInstr emit_depzi(MachineRegister qp,
                                       MachineRegister op0, MIRConstant op1, 
                                       MIRConstant op2, MIRConstant op3,
                                       GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_depzi(qp,op0,op1,op2,op3);
        converter.emit(instr);
        return instr;
    }

    /**
     * The only register here is op0. op1, op2 and op3 are constants.
     */
    public static final LIRInstr make_depzi(MachineRegister qp,
                                       MachineRegister op0, MIRConstant op1, 
                                       MIRConstant op2, MIRConstant op3) {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, op3, 13);
    
        inst._mnemonic = "depzi";
        inst._opcode = 5;
        inst._extended_opcode = 7;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        inst._latency = 1;
        
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        // Only the predicate is listed as a use. op1 to op3 sit in _defs, but only op0 is entered
        // in _defsBS, because it is the only register.
        inst._uses = new LIRRhsHolder[] { inst._qualifiedPredicate };
        inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2, inst._op3};
        inst._kills = _emptyLIRRhsHolder;
        
        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);



        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet(
                                             (MachineRegister)inst._op0._lirRhs,
                                             inst._defsBS);




        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);


        if (inst._op3._lirRhs != null)
            inst._op3._lirRhs.noteInstr(inst);


        return inst;
    }
    

    /**
     * Builds with make_extr, emits through the converter, and returns the emitted instruction.
     */
    public static final LIRInstr emit_extr(MachineRegister qp,
                                       MachineRegister op0, MachineRegister op1,
                                       MIRConstant op2, MIRConstant op3,
                                       GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_extr(qp,op0,op1,op2,op3);
        converter.emit(instr);
        return instr;
    }

}
