package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * PowerPC instruction set definitions.
 */
public class PowerPCInstructionSet
{
  /**
   * One shared zero-length array serves as the kill list for every instruction here. It has no
   * elements, so sharing it cannot leak changes between instructions.
   */
  private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];
  
  // The "sth" family of instructions.

  public static final LIRInstr make_sthux(MachineRegister op1, MemoryLocation op2)
  {
    PowerPCBaseLIRInstr instruction;
    // Parameter op1, the register being stored, becomes _op0, and op2, the memory operand, becomes
    // _op1. The cast of _op0 to MachineRegister and of _op1 to MemoryLocation below depend on this
    // order.
    instruction = new PowerPCBaseLIRInstr(op1, op2, 12);
    
    instruction._mnemonic = "sthux";
    instruction._opcode = 31;
    instruction._extended_opcode = 878;
    instruction._isMove = false;
    instruction._isCall = false;
    instruction._isNop = false;
    instruction._nullifyForwardOnly = false;
    instruction._nullifyToggle = 0;
    instruction._mayHaveSideEffects = false;
    // Every update form in this file has latency 2 and every plain store has latency 1, matching
    // the extra base write-back.
    instruction._latency = 2;
    
    // The update form writes the new address back into the base register, so the memory operand's
    // def also counts as a use and the old base value must stay live up to this instruction.
    instruction._op1._defIsAlsoUse = true;
    
    instruction._uses = new LIRRhsHolder[] { instruction._op0, instruction._op1 };
    // For a store, the memory operand is the def, and it is also listed as a use because its
    // address registers are read.
    instruction._defs = new LIRRhsHolder[] { instruction._op1 };            
    instruction._kills = _emptyLIRRhsHolder;        
   
    if (instruction._op0._lirRhs != null)
      {
        MachineRegister.noteTempInBitSet((MachineRegister) instruction._op0._lirRhs, instruction._usesBS);
      }
    
    if (instruction._op0._lirRhs != null)
      instruction._op0._lirRhs.noteInstr(instruction);
    if (instruction._op1._lirRhs != null)
      instruction._op1._lirRhs.noteInstr(instruction);
    
    {
      // The memory operand is dereferenced here without a null test. Unlike the guarded lines
      // above, this requires op2 to be non-null.
      MemoryLocation memLoc1 = (MemoryLocation) instruction._op1._lirRhs;
      
      // The flag is only ever set to true here. For a location outside the stack frame it keeps
      // the constructor's value.
      if (memLoc1.isStackFrame())
        instruction._stack_frame_p = true;
      instruction._memRef = memLoc1;
      // The store writes memory, so the memory reference is flagged as a def rather than a read.
      instruction._memRefIsDef = true;
      
      {
        MachineRegister base_;
        if ((base_ = memLoc1.register()) != null)
          {
            MachineRegister.noteTempInBitSet(base_, instruction._usesBS);
            // The base register goes into both bitsets because the update form reads it to form
            // the address and then overwrites it with that address.
            MachineRegister.noteTempInBitSet(base_, instruction._defsBS);
          }
      }
      
      if (memLoc1.isIndexed())
        {
          // The index register is always only read, even in the update forms, so it never enters
          // the def set.
          MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), instruction._usesBS);
        }
    }
    return instruction;
  }

  // The "stw" family of instructions.
  
  public static final LIRInstr emit_stw(MachineRegister op1, MemoryLocation op2, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr;
    
    // ensureMemoryAddressingMode may return a different MemoryLocation, so op2 is reassigned and
    // the adjusted location is what the instruction is built from.
    op2 = converter.ensureMemoryAddressingMode(null, op2, 3, 16, 0, false);
    instr = PowerPCInstructionSet.make_stw(op1, op2);
    // The instruction is returned after emitting so callers can still inspect or patch it.
    converter.emit(instr);
    return instr;
  }
  
  public static final LIRInstr make_stw(MachineRegister op1, MemoryLocation op2)
  {
    PowerPCBaseLIRInstr instruction;
    
    instruction = new PowerPCBaseLIRInstr(op1, op2, 7);

    instruction._mnemonic = "stw";
    instruction._opcode = 36;
    // -1 marks a format with no extended opcode. The primary opcode alone identifies stw.
    instruction._extended_opcode = -1;
    instruction._isMove = false;
    instruction._isCall = false;
    instruction._isNop = false;
    instruction._nullifyForwardOnly = false;
    instruction._nullifyToggle = 0;
    instruction._mayHaveSideEffects = false;
    instruction._latency = 1;
    
    instruction._uses = new LIRRhsHolder[] { instruction._op0, instruction._op1 };
    instruction._defs = new LIRRhsHolder[] { instruction._op1 };            
    instruction._kills = _emptyLIRRhsHolder;        
   
    if (instruction._op0._lirRhs != null)
      {
        MachineRegister.noteTempInBitSet((MachineRegister) instruction._op0._lirRhs, instruction._usesBS);
      }
    
    if (instruction._op0._lirRhs != null)
      instruction._op0._lirRhs.noteInstr(instruction);
    if (instruction._op1._lirRhs != null)
      instruction._op1._lirRhs.noteInstr(instruction);
    
    {
      MemoryLocation memLoc1 = (MemoryLocation) instruction._op1._lirRhs;
      
      if (memLoc1.isStackFrame())
        instruction._stack_frame_p = true;
      instruction._memRef = memLoc1;
      instruction._memRefIsDef = true;
      
      {
        MachineRegister base_;
        if ((base_ = memLoc1.register()) != null)
          {
            // The non-update form only reads the base register, so it is noted in the use set
            // alone. Adding it to the def set would make the allocator treat the base as
            // overwritten.
            MachineRegister.noteTempInBitSet(base_, instruction._usesBS);
          }
      }
      
      if (memLoc1.isIndexed())
        {
          MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), instruction._usesBS);
        }
    }
    return instruction;
  }
  
  public static final LIRInstr emit_stwx(MachineRegister op1, MemoryLocation op2, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr;
    
    op2 = converter.ensureMemoryAddressingMode(null, op2, 3, 16, 0, false);
    instr = PowerPCInstructionSet.make_stwx(op1, op2);
    converter.emit(instr);
    return instr;
  }
  
  public static final LIRInstr make_stwx(MachineRegister op1, MemoryLocation op2)
  {
    PowerPCBaseLIRInstr instruction;
    
    instruction = new PowerPCBaseLIRInstr(op1, op2, 12);

    instruction._mnemonic = "stwx";
    instruction._opcode = 31;
    // Primary opcode 31 is shared by all the X-form stores here. The extended opcode selects the
    // actual instruction, so these two values must change together.
    instruction._extended_opcode = 302;
    instruction._isMove = false;
    instruction._isCall = false;
    instruction._isNop = false;
    instruction._nullifyForwardOnly = false;
    instruction._nullifyToggle = 0;
    instruction._mayHaveSideEffects = false;
    instruction._latency = 1;
    
    instruction._uses = new LIRRhsHolder[] { instruction._op0, instruction._op1 };
    instruction._defs = new LIRRhsHolder[] { instruction._op1 };            
    instruction._kills = _emptyLIRRhsHolder;        
   
    if (instruction._op0._lirRhs != null)
      {
        MachineRegister.noteTempInBitSet((MachineRegister) instruction._op0._lirRhs, instruction._usesBS);
      }
    
    if (instruction._op0._lirRhs != null)
      instruction._op0._lirRhs.noteInstr(instruction);
    if (instruction._op1._lirRhs != null)
      instruction._op1._lirRhs.noteInstr(instruction);
    
    {
      MemoryLocation memLoc1 = (MemoryLocation) instruction._op1._lirRhs;
      
      if (memLoc1.isStackFrame())
        instruction._stack_frame_p = true;
      instruction._memRef = memLoc1;
      instruction._memRefIsDef = true;
      
      {
        MachineRegister base_;
        if ((base_ = memLoc1.register()) != null)
          {
            MachineRegister.noteTempInBitSet(base_, instruction._usesBS);
          }
      }
      
      if (memLoc1.isIndexed())
        {
          MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), instruction._usesBS);
        }
    }
    return instruction;
  }

  // The "stwu" family of instructions.
  
  public static final LIRInstr emit_stwu(MachineRegister op1, MemoryLocation op2, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr;
    
    op2 = converter.ensureMemoryAddressingMode(null, op2, 3, 16, 0, false);
    instr = PowerPCInstructionSet.make_stwu(op1, op2);
    converter.emit(instr);
    return instr;
  }
  
  public static final LIRInstr make_stwu(MachineRegister op1, MemoryLocation op2)
  {
    PowerPCBaseLIRInstr instruction;
    
    instruction = new PowerPCBaseLIRInstr(op1, op2, 7);

    instruction._mnemonic = "stwu";
    instruction._opcode = 37;
    instruction._extended_opcode = -1;
    instruction._isMove = false;
    instruction._isCall = false;
    instruction._isNop = false;
    instruction._nullifyForwardOnly = false;
    instruction._nullifyToggle = 0;
    instruction._mayHaveSideEffects = false;
    instruction._latency = 2;
    
    instruction._op1._defIsAlsoUse = true;
    
    instruction._uses = new LIRRhsHolder[] { instruction._op0, instruction._op1 };
    instruction._defs = new LIRRhsHolder[] { instruction._op1 };            
    instruction._kills = _emptyLIRRhsHolder;        
   
    if (instruction._op0._lirRhs != null)
      {
        MachineRegister.noteTempInBitSet((MachineRegister) instruction._op0._lirRhs, instruction._usesBS);
      }
    
    if (instruction._op0._lirRhs != null)
      instruction._op0._lirRhs.noteInstr(instruction);
    if (instruction._op1._lirRhs != null)
      instruction._op1._lirRhs.noteInstr(instruction);
    
    {
      MemoryLocation memLoc1 = (MemoryLocation) instruction._op1._lirRhs;
      
      if (memLoc1.isStackFrame())
        instruction._stack_frame_p = true;
      instruction._memRef = memLoc1;
      instruction._memRefIsDef = true;
      
      {
        MachineRegister base_;
        if ((base_ = memLoc1.register()) != null)
          {
            MachineRegister.noteTempInBitSet(base_, instruction._usesBS);
            // As in sthux, stwu writes the computed address back into the base register, so the
            // base is both used and defined.
            MachineRegister.noteTempInBitSet(base_, instruction._defsBS);
          }
      }
      
      if (memLoc1.isIndexed())
        {
          MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), instruction._usesBS);
        }
    }
    return instruction;
  }
  
  public static final LIRInstr emit_stwux(MachineRegister op1, MemoryLocation op2, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr;
    
    op2 = converter.ensureMemoryAddressingMode(null, op2, 3, 16, 0, false);
    instr = PowerPCInstructionSet.make_stwux(op1, op2);
    converter.emit(instr);
    return instr;
  }
  
  public static final LIRInstr make_stwux(MachineRegister op1, MemoryLocation op2)
  {
    PowerPCBaseLIRInstr instruction;
    
    instruction = new PowerPCBaseLIRInstr(op1, op2, 12);

    instruction._mnemonic = "stwux";
    instruction._opcode = 31;
    instruction._extended_opcode = 366;
    instruction._isMove = false;
    instruction._isCall = false;
    instruction._isNop = false;
    instruction._nullifyForwardOnly = false;
    instruction._nullifyToggle = 0;
    instruction._mayHaveSideEffects = false;
    instruction._latency = 2;
    
    instruction._op1._defIsAlsoUse = true;
    
    instruction._uses = new LIRRhsHolder[] { instruction._op0, instruction._op1 };
    instruction._defs = new LIRRhsHolder[] { instruction._op1 };            
    instruction._kills = _emptyLIRRhsHolder;        
   
    if (instruction._op0._lirRhs != null)
      {
        MachineRegister.noteTempInBitSet((MachineRegister) instruction._op0._lirRhs, instruction._usesBS);
      }
    
    if (instruction._op0._lirRhs != null)
      instruction._op0._lirRhs.noteInstr(instruction);
    if (instruction._op1._lirRhs != null)
      instruction._op1._lirRhs.noteInstr(instruction);
    
    {
      MemoryLocation memLoc1 = (MemoryLocation) instruction._op1._lirRhs;
      
      if (memLoc1.isStackFrame())
        instruction._stack_frame_p = true;
      instruction._memRef = memLoc1;
      instruction._memRefIsDef = true;
      
      {
        MachineRegister base_;
        if ((base_ = memLoc1.register()) != null)
          {
            MachineRegister.noteTempInBitSet(base_, instruction._usesBS);
            // The indexed update form also writes the base register back; only the base is
            // recorded as defined, not the index.
            MachineRegister.noteTempInBitSet(base_, instruction._defsBS);
          }
      }
      
      if (memLoc1.isIndexed())
        {
          MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), instruction._usesBS);
        }
    }
    return instruction;
  }
  
  // The "std" family of instructions.
  
  public static final LIRInstr emit_std(MachineRegister op1, MemoryLocation op2, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr;
    
    op2 = converter.ensureMemoryAddressingMode(null, op2, 3, 16, 0, false);
    instr = PowerPCInstructionSet.make_std(op1, op2);
    converter.emit(instr);
    return instr;
  }
  
  public static final LIRInstr make_std(MachineRegister op1, MemoryLocation op2)
  {
    PowerPCBaseLIRInstr instruction;
    
    instruction = new PowerPCBaseLIRInstr(op1, op2, 10);

    instruction._mnemonic = "std";
    instruction._opcode = 62;
    // std and stdu share primary opcode 62 and differ only in this field: 0 for std and 1 for
    // stdu.
    instruction._extended_opcode = 0;
    instruction._isMove = false;
    instruction._isCall = false;
    instruction._isNop = false;
    instruction._nullifyForwardOnly = false;
    instruction._nullifyToggle = 0;
    instruction._mayHaveSideEffects = false;
    instruction._latency = 1;
    
    instruction._uses = new LIRRhsHolder[] { instruction._op0, instruction._op1 };
    instruction._defs = new LIRRhsHolder[] { instruction._op1 };            
    instruction._kills = _emptyLIRRhsHolder;        
   
    if (instruction._op0._lirRhs != null)
      {
        MachineRegister.noteTempInBitSet((MachineRegister) instruction._op0._lirRhs, instruction._usesBS);
      }
    
    if (instruction._op0._lirRhs != null)
      instruction._op0._lirRhs.noteInstr(instruction);
    if (instruction._op1._lirRhs != null)
      instruction._op1._lirRhs.noteInstr(instruction);
    
    {
      MemoryLocation memLoc1 = (MemoryLocation) instruction._op1._lirRhs;
      
      if (memLoc1.isStackFrame())
        instruction._stack_frame_p = true;
      instruction._memRef = memLoc1;
      instruction._memRefIsDef = true;
      
      {
        MachineRegister base_;
        if ((base_ = memLoc1.register()) != null)
          {
            MachineRegister.noteTempInBitSet(base_, instruction._usesBS);
          }
      }
      
      if (memLoc1.isIndexed())
        {
          MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), instruction._usesBS);
        }
    }
    return instruction;
  }
  
  public static final LIRInstr emit_stdx(MachineRegister op1, MemoryLocation op2, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr;
    
    op2 = converter.ensureMemoryAddressingMode(null, op2, 3, 16, 0, false);
    instr = PowerPCInstructionSet.make_stdx(op1, op2);
    converter.emit(instr);
    return instr;
  }
  
  public static final LIRInstr make_stdx(MachineRegister op1, MemoryLocation op2)
  {
    PowerPCBaseLIRInstr instruction;
    
    instruction = new PowerPCBaseLIRInstr(op1, op2, 12);

    instruction._mnemonic = "stdx";
    instruction._opcode = 31;
    instruction._extended_opcode = 298;
    instruction._isMove = false;
    instruction._isCall = false;
    instruction._isNop = false;
    instruction._nullifyForwardOnly = false;
    instruction._nullifyToggle = 0;
    instruction._mayHaveSideEffects = false;
    instruction._latency = 1;
    
    instruction._uses = new LIRRhsHolder[] { instruction._op0, instruction._op1 };
    instruction._defs = new LIRRhsHolder[] { instruction._op1 };            
    instruction._kills = _emptyLIRRhsHolder;        
   
    if (instruction._op0._lirRhs != null)
      {
        MachineRegister.noteTempInBitSet((MachineRegister) instruction._op0._lirRhs, instruction._usesBS);
      }
    
    if (instruction._op0._lirRhs != null)
      instruction._op0._lirRhs.noteInstr(instruction);
    if (instruction._op1._lirRhs != null)
      instruction._op1._lirRhs.noteInstr(instruction);
    
    {
      MemoryLocation memLoc1 = (MemoryLocation) instruction._op1._lirRhs;
      
      if (memLoc1.isStackFrame())
        instruction._stack_frame_p = true;
      instruction._memRef = memLoc1;
      instruction._memRefIsDef = true;
      
      {
        MachineRegister base_;
        if ((base_ = memLoc1.register()) != null)
          {
            MachineRegister.noteTempInBitSet(base_, instruction._usesBS);
          }
      }
      
      if (memLoc1.isIndexed())
        {
          MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), instruction._usesBS);
        }
    }
    return instruction;
  }

  // The "stdu" family of instructions.
  
  public static final LIRInstr emit_stdu(MachineRegister op1, MemoryLocation op2, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr;
    
    op2 = converter.ensureMemoryAddressingMode(null, op2, 3, 16, 0, false);
    instr = PowerPCInstructionSet.make_stdu(op1, op2);
    converter.emit(instr);
    return instr;
  }
  
  public static final LIRInstr make_stdu(MachineRegister op1, MemoryLocation op2)
  {
    PowerPCBaseLIRInstr instruction;
    
    instruction = new PowerPCBaseLIRInstr(op1, op2, 10);

    instruction._mnemonic = "stdu";
    instruction._opcode = 62;
    // This value separates stdu from std, which uses 0 with the same primary opcode.
    instruction._extended_opcode = 1;
    instruction._isMove = false;
    instruction._isCall = false;
    instruction._isNop = false;
    instruction._nullifyForwardOnly = false;
    instruction._nullifyToggle = 0;
    instruction._mayHaveSideEffects = false;
    instruction._latency = 2;
    
    instruction._op1._defIsAlsoUse = true;
    
    instruction._uses = new LIRRhsHolder[] { instruction._op0, instruction._op1 };
    instruction._defs = new LIRRhsHolder[] { instruction._op1 };            
    instruction._kills = _emptyLIRRhsHolder;        
   
    if (instruction._op0._lirRhs != null)
      {
        MachineRegister.noteTempInBitSet((MachineRegister) instruction._op0._lirRhs, instruction._usesBS);
      }
    
    if (instruction._op0._lirRhs != null)
      instruction._op0._lirRhs.noteInstr(instruction);
    if (instruction._op1._lirRhs != null)
      instruction._op1._lirRhs.noteInstr(instruction);
    
    {
      MemoryLocation memLoc1 = (MemoryLocation) instruction._op1._lirRhs;
      
      if (memLoc1.isStackFrame())
        instruction._stack_frame_p = true;
      instruction._memRef = memLoc1;
      instruction._memRefIsDef = true;
      
      {
        MachineRegister base_;
        if ((base_ = memLoc1.register()) != null)
          {
            MachineRegister.noteTempInBitSet(base_, instruction._usesBS);
            // stdu writes the base register back, so the base is noted as both used and defined.
            MachineRegister.noteTempInBitSet(base_, instruction._defsBS);
          }
      }
      
      if (memLoc1.isIndexed())
        {
          MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), instruction._usesBS);
        }
    }
    return instruction;
  }
  
  public static final LIRInstr emit_stdux(MachineRegister op1, MemoryLocation op2, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr;
    
    op2 = converter.ensureMemoryAddressingMode(null, op2, 3, 16, 0, false);
    instr = PowerPCInstructionSet.make_stdux(op1, op2);
    converter.emit(instr);
    return instr;
  }
  
  public static final LIRInstr make_stdux(MachineRegister op1, MemoryLocation op2)
  {
    PowerPCBaseLIRInstr instruction;
    
    instruction = new PowerPCBaseLIRInstr(op1, op2, 12);

    instruction._mnemonic = "stdux";
    instruction._opcode = 31;
    instruction._extended_opcode = 362;
    instruction._isMove = false;
    instruction._isCall = false;
    instruction._isNop = false;
    instruction._nullifyForwardOnly = false;
    instruction._nullifyToggle = 0;
    instruction._mayHaveSideEffects = false;
    instruction._latency = 2;
    
    instruction._op1._defIsAlsoUse = true;
    
    instruction._uses = new LIRRhsHolder[] { instruction._op0, instruction._op1 };
    instruction._defs = new LIRRhsHolder[] { instruction._op1 };            
    instruction._kills = _emptyLIRRhsHolder;        
   
    if (instruction._op0._lirRhs != null)
      {
        MachineRegister.noteTempInBitSet((MachineRegister) instruction._op0._lirRhs, instruction._usesBS);
      }
    
    if (instruction._op0._lirRhs != null)
      instruction._op0._lirRhs.noteInstr(instruction);
    if (instruction._op1._lirRhs != null)
      instruction._op1._lirRhs.noteInstr(instruction);
    
    {
      MemoryLocation memLoc1 = (MemoryLocation) instruction._op1._lirRhs;
      
      if (memLoc1.isStackFrame())
        instruction._stack_frame_p = true;
      instruction._memRef = memLoc1;
      instruction._memRefIsDef = true;
      
      {
        MachineRegister base_;
        if ((base_ = memLoc1.register()) != null)
          {
            MachineRegister.noteTempInBitSet(base_, instruction._usesBS);
            // stdux writes only the base back; the index register is still only read.
            MachineRegister.noteTempInBitSet(base_, instruction._defsBS);
          }
      }
      
      if (memLoc1.isIndexed())
        {
          MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), instruction._usesBS);
        }
    }
    return instruction;
  }

  // The "addi" instruction.

  public static final LIRInstr emit_addi(MachineRegister op1, LIRRhs op2, MIRConstant op3, GenericMIR2LIRConverter converter)
  {
     LIRInstr instr;
      
    // Unlike the store emitters, no addressing-mode adjustment runs here; the operands reach
    // make_addi as given.
    instr = make_addi(op1, op2, op3);
    converter.emit(instr);
    return instr;
  }
  
   public static final LIRInstr make_addi(MachineRegister op1, LIRRhs op2, MIRConstant op3)
   {
     PowerPCBaseLIRInstr instruction;
      
     instruction = new PowerPCBaseLIRInstr(op1, op2, op3, 6);

     instruction._mnemonic = "addi";
     instruction._opcode = 14;
     instruction._extended_opcode = -1;
     instruction._isMove = false;
     instruction._isCall = false;
     instruction._isNop = false;
     instruction._nullifyForwardOnly = false;
     instruction._nullifyToggle = 0;
     instruction._mayHaveSideEffects = false;
     instruction._latency = 2;
      
     // The constant operand is listed as a use so it stays attached to the instruction, but it is
     // never placed in a register bitset.
     instruction._uses = new LIRRhsHolder[] { instruction._op1, instruction._op2 };
     instruction._defs = new LIRRhsHolder[] { instruction._op0 };            
     instruction._kills = _emptyLIRRhsHolder;        
     
     // op2 of addi is a general LIRRhs and may not be a register, so it enters the use set only
     // after the isRegister check. Casting it unconditionally could fail.
     if (instruction._op1._lirRhs != null &&
         instruction._op1._lirRhs.isRegister())
       MachineRegister.noteTempInBitSet((MachineRegister) instruction._op1._lirRhs, instruction._usesBS);
     
     if (instruction._op0._lirRhs != null)
       MachineRegister.noteTempInBitSet((MachineRegister) instruction._op0._lirRhs, instruction._defsBS);
     if (instruction._op0._lirRhs != null)
       instruction._op0._lirRhs.noteInstr(instruction);
     if (instruction._op1._lirRhs != null)
       instruction._op1._lirRhs.noteInstr(instruction);
     // The constant gets noteInstr like the other operands, so it also records this instruction.
     if (instruction._op2._lirRhs != null)
       instruction._op2._lirRhs.noteInstr(instruction);
      
     return instruction;
   }

   // The "addix" instruction.

   public static final LIRInstr emit_addix(MachineRegister op1, LIRRhs op2, MIRConstant op3, GenericMIR2LIRConverter converter)
   {
     LIRInstr instr;
      
     // Like emit_addi, this builds the instruction and emits it straight away, with no operand
     // adjustment first.
     instr = make_addix(op1, op2, op3);
     converter.emit(instr);
     return instr;
   }
}
