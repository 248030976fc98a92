package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * This class identifies the instructions that can be found on an
 * IBM PowerPC.  For each instruction, a make_ method builds the LIR
 * instruction and an emit_ method adjusts the memory operand to a
 * suitable addressing mode, builds the instruction and emits it
 * through the converter.
 */
public class PowerPCInstructionSet {

    /**
     * A single zero-length array is shared as the kills list of every instruction built here.
     * Sharing is harmless because an empty array has no element to overwrite, and it saves one
     * allocation per instruction.
     */
    static private final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];


    //
    // -------------------  Memory instructions  --------------------
    //

    //
    // Load floating-point double-precision indexed
    //
    // mnemonic: 	lfdx 
    // opcode: 		31 
    // extended opcode: 	1198 
    //

public static final LIRInstr make_lfdx(MachineRegister op0, MemoryLocation op1) {

        // The third constructor argument is 12 for every instruction here that has an extended
        // opcode under primary opcode 31. It is 7 for every one with its own primary opcode. Keep
        // that pairing when adding an instruction.
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, 12);

        // Description of instruction
        inst._mnemonic = "lfdx";          
        inst._opcode = 31;                
        inst._extended_opcode = 1198;     
        inst._isMove = false;             
        inst._isCall = false;             
        inst._isNop = false;              
        inst._nullifyForwardOnly = false; 
        inst._nullifyToggle = 0;          
        inst._mayHaveSideEffects = false; 
        inst._latency  = 6;               

        // op1 is listed as a use because the load reads through it. Only op0, the destination
        // register, is defined.
        inst._uses = new LIRRhsHolder[]{inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        //
        // Register tracking
        //

        //
        // Outputs...
        //

        if (inst._op0._lirRhs != null) {  
            // The cast requires op0 to wrap a MachineRegister whenever it is non-null. The
            // destination is recorded in the defs bit set, not the uses one.
            MachineRegister.noteTempInBitSet( ((MachineRegister) inst._op0._lirRhs),
                                  inst._defsBS );
        }

        if (inst._op0._lirRhs != null) {
            // A null op0 leaves both its bit set entry and its instruction link untouched; the two
            // checks always agree.
            inst._op0._lirRhs.noteInstr(inst);
        }


        //
        // Inputs....
        //
    
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
    
        // From here the code requires op1 to wrap a non-null MemoryLocation. The cast and the
        // isStackFrame call are not guarded the way the noteInstr call above is.
        MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
        if (memLoc1.isStackFrame()) {
            // The flag is set only when the location reports a stack frame address. Nothing here
            // clears it.
            inst._stack_frame_p = true;
        }
    
        // Records the location exactly as passed in, so any rewrite made by an emit_ caller is
        // what the instruction refers to.
        inst._memRef = memLoc1;
    
        MachineRegister baseReg = memLoc1.register();
        // A location may have no base register. In that case only an index register, if there is
        // one, is recorded as read.
        if (baseReg != null) {
            MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
        }
    
        // Indexed addressing reads a second register, so both base and index land in the uses bit
        // set. Neither is a def in this non-update form.
        if (memLoc1.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }
    
        return inst;
    }

    //
    // Load floating-point double-precision with update
    //
    // mnemonic: 	lfdu 
    // opcode: 		51 
    //

    public static final LIRInstr emit_lfdu(MachineRegister op0, MemoryLocation op1,
        GenericMIR2LIRConverter converter)
    {
        // ensureMemoryAddressingMode may return a different MemoryLocation. op1 is reassigned so
        // make_lfdu is built on the returned one; passing the original would skip that adjustment.
        op1 = converter.ensureMemoryAddressingMode(null, op1, 3, 16, 0, false);
        LIRInstr instr  = make_lfdu(op0, op1);
        // The instruction is emitted only after make_ has filled in its uses, defs and bit sets,
        // so the converter receives it with register tracking complete.
        converter.emit(instr);
        return instr;
    }

public static final LIRInstr make_lfdu(MachineRegister op0, MemoryLocation op1) {

        // 7 here, matching the other forms whose extended opcode is -1.
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, 7);

        // Description of instruction
        inst._mnemonic = "lfdu";          
        inst._opcode = 51;                
        // -1 marks that no extended opcode applies. Only the opcode-31 forms in this class set a
        // real value.
        inst._extended_opcode = -1;       
        inst._isMove = false;             
        inst._isCall = false;             
        inst._isNop = false;              
        inst._nullifyForwardOnly = false; 
        inst._nullifyToggle = 0;          
        inst._mayHaveSideEffects = false; 
        inst._latency  = 6;               

        // p _op1 needs to be marked with defIsAlsoUse = true
        inst._op1._defIsAlsoUse = true;    
        // In update form op1 is read for the address and written back, so it sits in both uses and
        // defs. A load with update therefore defines two operands, op0 and op1, where the plain
        // lfdx defines only op0.
        inst._uses = new LIRRhsHolder[]{inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._kills = _emptyLIRRhsHolder;

        //
        // Register tracking
        //

        //
        // Outputs...
        //

        if (inst._op0._lirRhs != null) {  
            MachineRegister.noteTempInBitSet( ((MachineRegister) inst._op0._lirRhs),
                                  inst._defsBS );
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }


        //
        // Inputs....
        //
    
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
    
        MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
        if (memLoc1.isStackFrame()) {
            inst._stack_frame_p = true;
        }
    
        inst._memRef = memLoc1;
    
        // update form: the base register is read and written back
        MachineRegister baseReg = memLoc1.register();
        if (baseReg != null) {
            MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            // Without this the base register would look unchanged after the instruction, even
            // though the update form writes the new address back into it. The index register below
            // stays a use only.
            MachineRegister.noteTempInBitSet(baseReg, inst._defsBS);
        }
    
        if (memLoc1.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }
    
        return inst;
    }

    //
    // Load floating-point double-precision with update indexed
    //
    // mnemonic: 	lfdux 
    // opcode: 		31 
    // extended opcode: 	1262 
    //

    public static final LIRInstr emit_lfdux(MachineRegister op0, MemoryLocation op1,
        GenericMIR2LIRConverter converter)
    {
        op1 = converter.ensureMemoryAddressingMode(null, op1, 3, 16, 0, false);
        LIRInstr instr  = make_lfdux(op0, op1);
        converter.emit(instr);
        return instr;
    }

public static final LIRInstr make_lfdux(MachineRegister op0, MemoryLocation op1) {

        // 12, as for the other opcode-31 forms.
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, 12);

        // Description of instruction
        inst._mnemonic = "lfdux";         
        inst._opcode = 31;                
        inst._extended_opcode = 1262;     
        inst._isMove = false;             
        inst._isCall = false;             
        inst._isNop = false;              
        inst._nullifyForwardOnly = false; 
        inst._nullifyToggle = 0;          
        inst._mayHaveSideEffects = false; 
        inst._latency  = 6;               

        // p _op1 needs to be marked with defIsAlsoUse = true
        inst._op1._defIsAlsoUse = true;    
        // As with lfdu, op1 is both read and written back, so both operands are defined. The index
        // register still appears only as a use.
        inst._uses = new LIRRhsHolder[]{inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._kills = _emptyLIRRhsHolder;

        //
        // Register tracking
        //

        //
        // Outputs...
        //

        if (inst._op0._lirRhs != null) {  
            MachineRegister.noteTempInBitSet( ((MachineRegister) inst._op0._lirRhs),
                                  inst._defsBS );
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }


        //
        // Inputs....
        //
    
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
    
        MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
        if (memLoc1.isStackFrame()) {
            inst._stack_frame_p = true;
        }
    
        inst._memRef = memLoc1;
    
        // update form: the base register is read and written back
        MachineRegister baseReg = memLoc1.register();
        if (baseReg != null) {
            MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            MachineRegister.noteTempInBitSet(baseReg, inst._defsBS);
        }
    
        if (memLoc1.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }
    
        return inst;
    }

    //
    // Store floating-point single
    //
    // mnemonic: 	stfs 
    // opcode: 		52 
    //

    public static final LIRInstr emit_stfs(MachineRegister op0, MemoryLocation op1,
        GenericMIR2LIRConverter converter)
    {
        op1 = converter.ensureMemoryAddressingMode(null, op1, 3, 16, 0, false);
        LIRInstr instr  = make_stfs(op0, op1);
        converter.emit(instr);
        return instr;
    }

public static final LIRInstr make_stfs(MachineRegister op0, MemoryLocation op1) {

        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, 7);

        // Description of instruction
        inst._mnemonic = "stfs";          
        inst._opcode = 52;                
        inst._extended_opcode = -1;       
        inst._isMove = false;             
        inst._isCall = false;             
        inst._isNop = false;              
        inst._nullifyForwardOnly = false; 
        inst._nullifyToggle = 0;          
        // Stores also leave this false. Their write to memory is carried by _memRefIsDef and the
        // op1 def instead.
        inst._mayHaveSideEffects = false; 
        // Loads here use latency 6, plain stores 1 and update stores 2.
        inst._latency  = 1;               

        // A store reads op0, the value, and op1, the address. op1 is also the only def and stands
        // for the memory written; op0 is never defined.
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op1};
        inst._kills = _emptyLIRRhsHolder;

        //
        // Register tracking
        //

        if (inst._op0._lirRhs != null) {
            // For stores op0 goes into the uses bit set. This is the reverse of the loads, where
            // op0 is recorded as a def.
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
        if (memLoc1.isStackFrame()) {
            inst._stack_frame_p = true;
        }
    
        inst._memRef = memLoc1;
        // Marks the memory reference as written. The loads never set this, so it is what separates
        // a store's _memRef from a load's.
        inst._memRefIsDef = true;

        MachineRegister baseReg = memLoc1.register();
        if (baseReg != null) {
            MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
        }
    
        if (memLoc1.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }

        return inst;
    }

    //
    // Store floating-point single indexed
    //
    // mnemonic: 	stfsx 
    // opcode: 		31 
    // extended opcode: 	1326 
    //

    public static final LIRInstr emit_stfsx(MachineRegister op0, MemoryLocation op1,
        GenericMIR2LIRConverter converter)
    {
        op1 = converter.ensureMemoryAddressingMode(null, op1, 3, 16, 0, false);
        LIRInstr instr  = make_stfsx(op0, op1);
        converter.emit(instr);
        return instr;
    }

public static final LIRInstr make_stfsx(MachineRegister op0, MemoryLocation op1) {

        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, 12);

        // Description of instruction
        inst._mnemonic = "stfsx";         
        inst._opcode = 31;                
        inst._extended_opcode = 1326;     
        inst._isMove = false;             
        inst._isCall = false;             
        inst._isNop = false;              
        inst._nullifyForwardOnly = false; 
        inst._nullifyToggle = 0;          
        inst._mayHaveSideEffects = false; 
        inst._latency  = 1;               

        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op1};
        inst._kills = _emptyLIRRhsHolder;

        //
        // Register tracking
        //

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
        if (memLoc1.isStackFrame()) {
            inst._stack_frame_p = true;
        }
    
        inst._memRef = memLoc1;
        // Indexed stores mark the memory as written in the same way as the displacement forms.
        inst._memRefIsDef = true;

        MachineRegister baseReg = memLoc1.register();
        if (baseReg != null) {
            MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
        }
    
        if (memLoc1.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }

        return inst;
    }

    //
    // Store floating-point single with update
    //
    // mnemonic: 	stfsu 
    // opcode: 		53 
    //

    public static final LIRInstr emit_stfsu(MachineRegister op0, MemoryLocation op1,
        GenericMIR2LIRConverter converter)
    {
        op1 = converter.ensureMemoryAddressingMode(null, op1, 3, 16, 0, false);
        LIRInstr instr  = make_stfsu(op0, op1);
        converter.emit(instr);
        return instr;
    }

public static final LIRInstr make_stfsu(MachineRegister op0, MemoryLocation op1) {

        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, 7);

        // Description of instruction
        inst._mnemonic = "stfsu";         
        inst._opcode = 53;                
        inst._extended_opcode = -1;       
        inst._isMove = false;             
        inst._isCall = false;             
        inst._isNop = false;              
        inst._nullifyForwardOnly = false; 
        inst._nullifyToggle = 0;          
        inst._mayHaveSideEffects = false; 
        inst._latency  = 2;               

        // p _op1 needs to be marked with defIsAlsoUse = true
        inst._op1._defIsAlsoUse = true;    
        // Unlike the update loads, this store lists op1 only once in defs. The memory write and
        // the base write-back share that operand, while op0 stays a pure use.
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op1};
        inst._kills = _emptyLIRRhsHolder;

        //
        // Register tracking
        //

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
        if (memLoc1.isStackFrame()) {
            inst._stack_frame_p = true;
        }
    
        inst._memRef = memLoc1;
        inst._memRefIsDef = true;

        // update form: the base register is read and written back
        MachineRegister baseReg = memLoc1.register();
        if (baseReg != null) {
            MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            // The base register is both a use and a def here, unlike the plain stfs.
            MachineRegister.noteTempInBitSet(baseReg, inst._defsBS);
        }
    
        if (memLoc1.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }

        return inst;
    }

    //
    // Store floating-point single with update indexed
    //
    // mnemonic: 	stfsux 
    // opcode: 		31 
    // extended opcode: 	1390 
    //

    public static final LIRInstr emit_stfsux(MachineRegister op0, MemoryLocation op1,
        GenericMIR2LIRConverter converter)
    {
        op1 = converter.ensureMemoryAddressingMode(null, op1, 3, 16, 0, false);
        LIRInstr instr  = make_stfsux(op0, op1);
        converter.emit(instr);
        return instr;
    }

public static final LIRInstr make_stfsux(MachineRegister op0, MemoryLocation op1) {

        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, 12);

        // Description of instruction
        inst._mnemonic = "stfsux";        
        inst._opcode = 31;                
        inst._extended_opcode = 1390;     
        inst._isMove = false;             
        inst._isCall = false;             
        inst._isNop = false;              
        inst._nullifyForwardOnly = false; 
        inst._nullifyToggle = 0;          
        inst._mayHaveSideEffects = false; 
        inst._latency  = 2;               

        // p _op1 needs to be marked with defIsAlsoUse = true
        inst._op1._defIsAlsoUse = true;    
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op1};
        inst._kills = _emptyLIRRhsHolder;

        //
        // Register tracking
        //

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
        if (memLoc1.isStackFrame()) {
            inst._stack_frame_p = true;
        }
    
        inst._memRef = memLoc1;
        inst._memRefIsDef = true;

        // update form: the base register is read and written back
        MachineRegister baseReg = memLoc1.register();
        if (baseReg != null) {
            MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            MachineRegister.noteTempInBitSet(baseReg, inst._defsBS);
        }
    
        if (memLoc1.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }

        return inst;
    }

    //
    // Store floating-point double
    //
    // mnemonic: 	stfd 
    // opcode: 		54 
    //

    public static final LIRInstr emit_stfd(MachineRegister op0, MemoryLocation op1,
        GenericMIR2LIRConverter converter)
    {
        op1 = converter.ensureMemoryAddressingMode(null, op1, 3, 16, 0, false);
        LIRInstr instr  = make_stfd(op0, op1);
        converter.emit(instr);
        return instr;
    }

public static final LIRInstr make_stfd(MachineRegister op0, MemoryLocation op1) {

        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, 7);

        // Description of instruction
        inst._mnemonic = "stfd";          
        inst._opcode = 54;                
        inst._extended_opcode = -1;       
        inst._isMove = false;             
        inst._isCall = false;             
        inst._isNop = false;              
        inst._nullifyForwardOnly = false; 
        inst._nullifyToggle = 0;          
        inst._mayHaveSideEffects = false; 
        inst._latency  = 1;               

        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op1};
        inst._kills = _emptyLIRRhsHolder;

        //
        // Register tracking
        //

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
        if (memLoc1.isStackFrame()) {
            inst._stack_frame_p = true;
        }
    
        inst._memRef = memLoc1;
        inst._memRefIsDef = true;

        MachineRegister baseReg = memLoc1.register();
        if (baseReg != null) {
            MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
        }
    
        if (memLoc1.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }

        return inst;
    }

    //
    // Store floating-point double indexed
    //
    // mnemonic: 	stfdx 
    // opcode: 		31 
    // extended opcode: 	1454 
    //

    public static final LIRInstr emit_stfdx(MachineRegister op0, MemoryLocation op1,
        GenericMIR2LIRConverter converter)
    {
        op1 = converter.ensureMemoryAddressingMode(null, op1, 3, 16, 0, false);
        LIRInstr instr  = make_stfdx(op0, op1);
        converter.emit(instr);
        return instr;
    }

public static final LIRInstr make_stfdx(MachineRegister op0, MemoryLocation op1) {

        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, 12);

        // Description of instruction
        inst._mnemonic = "stfdx";         
        inst._opcode = 31;                
        inst._extended_opcode = 1454;     
        inst._isMove = false;             
        inst._isCall = false;             
        inst._isNop = false;              
        inst._nullifyForwardOnly = false; 
        inst._nullifyToggle = 0;          
        inst._mayHaveSideEffects = false; 
        inst._latency  = 1;               

        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op1};
        inst._kills = _emptyLIRRhsHolder;

        //
        // Register tracking
        //

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
        if (memLoc1.isStackFrame()) {
            inst._stack_frame_p = true;
        }
    
        inst._memRef = memLoc1;
        inst._memRefIsDef = true;

        MachineRegister baseReg = memLoc1.register();
        if (baseReg != null) {
            MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
        }
    
        if (memLoc1.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }

        return inst;
    }

    //
    // Store floating-point double with update
    //
    // mnemonic: 	stfdu 
    // opcode: 		55 
    //

    public static final LIRInstr emit_stfdu(MachineRegister op0, MemoryLocation op1,
        GenericMIR2LIRConverter converter)
    {
        op1 = converter.ensureMemoryAddressingMode(null, op1, 3, 16, 0, false);
        LIRInstr instr  = make_stfdu(op0, op1);
        converter.emit(instr);
        return instr;
    }

public static final LIRInstr make_stfdu(MachineRegister op0, MemoryLocation op1) {

        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, 7);

        // Description of instruction
        inst._mnemonic = "stfdu";         
        inst._opcode = 55;                
        inst._extended_opcode = -1;       
        inst._isMove = false;             
        inst._isCall = false;             
        inst._isNop = false;              
        inst._nullifyForwardOnly = false; 
        inst._nullifyToggle = 0;          
        inst._mayHaveSideEffects = false; 
        inst._latency  = 2;               

        // p _op1 needs to be marked with defIsAlsoUse = true
        inst._op1._defIsAlsoUse = true;    
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op1};
        inst._kills = _emptyLIRRhsHolder;

        //
        // Register tracking
        //

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
        if (memLoc1.isStackFrame()) {
            inst._stack_frame_p = true;
        }
    
        inst._memRef = memLoc1;
        inst._memRefIsDef = true;

        // update form: the base register is read and written back
        MachineRegister baseReg = memLoc1.register();
        if (baseReg != null) {
            MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            MachineRegister.noteTempInBitSet(baseReg, inst._defsBS);
        }
    
        if (memLoc1.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }

        return inst;
    }

    //
    // Store floating-point double with update indexed
    //
    // mnemonic: 	stfdux 
    //

    public static final LIRInstr emit_stfdux(MachineRegister op0, MemoryLocation op1,
        GenericMIR2LIRConverter converter)
    {
        // Same addressing-mode arguments as every other emit_ method in this class; the returned
        // location replaces op1 before the instruction is built.
        op1 = converter.ensureMemoryAddressingMode(null, op1, 3, 16, 0, false);
        LIRInstr instr  = make_stfdux(op0, op1);
        converter.emit(instr);
        return instr;
    }

}
