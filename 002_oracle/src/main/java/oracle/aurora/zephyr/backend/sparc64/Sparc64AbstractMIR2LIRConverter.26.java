package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRStickyLabel;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMConstants;

/**
 * Sparc64 lowering shared by the concrete converters. C-convention calls reuse the generic call
 * emitters, and constants are laid out high word first.
 */
public abstract class Sparc64AbstractMIR2LIRConverter
    extends GenericMIR2LIRConverter {

    @Override
    protected abstract void emit_g_vcall(LIRRhs fnptr, LIRRhs[] args);

    @Override
    protected abstract void emit_g_icall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv);

    @Override
    protected abstract void emit_g_pcall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv);

    @Override
    protected abstract void emit_g_fcall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv);

    @Override
    protected abstract void emit_g_lcall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv);

    @Override
    protected abstract void emit_g_dcall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv);

    /**
     * C-convention calls lower exactly like the generic calls of the same return kind.
     */
    @Override
    protected final void emit_g_vccall(LIRRhs fnptr, LIRRhs[] args) {
        emit_g_vcall(fnptr, args);
    }

    @Override
    protected final void emit_g_iccall(LIRRhs fnptr, LIRRhs[] args,
                                       LIRRhs rv)
    {
        emit_g_icall(fnptr, args, rv);
    }

    @Override
    protected final void emit_g_pccall(LIRRhs fnptr, LIRRhs[] args,
                                       LIRRhs rv)
    {
        emit_g_pcall(fnptr, args, rv);
    }

    @Override
    protected final void emit_g_fccall(LIRRhs fnptr, LIRRhs[] args,
                                       LIRRhs rv)
    {
        emit_g_fcall(fnptr, args, rv);
    }

    @Override
    protected final void emit_g_lccall(LIRRhs fnptr, LIRRhs[] args,
                                       LIRRhs rv)
    {
        emit_g_lcall(fnptr, args, rv);
    }

    @Override
    protected final void emit_g_dccall(LIRRhs fnptr, LIRRhs[] args,
                                       LIRRhs rv)
    {
        emit_g_dcall(fnptr, args, rv);
    }

    @Override
    protected final void emit_g_pc(LIRRhs dest, MIRLabel lab)
    {

        if (dest.isRegister())
        {

          // A register destination reads the PC directly. The label and the instruction are linked
          // both ways so later address arithmetic can be resolved against that instruction.
          LIRInstr labeledInst = Sparc64InstructionSet.emit_rdpc((MachineRegister) dest,
                                                                 this);
          labeledInst.setStickyLabel((LIRStickyLabel)lab);
          ((LIRStickyLabel)lab).setStickyInstr(labeledInst);
        }
        else
        {
          // Any other destination reads the PC into a temporary and then moves it. The recursive
          // call always receives a register, so it ends in the branch above.
          MachineRegister destReg;
          if (dest.isRegister())
              destReg = (MachineRegister)dest;
          else
              destReg = MachineRegister.makeTempUntyped();

          emit_g_pc(destReg, lab);

          if (! dest.isRegister())
              emit_g_pmove(dest, destReg);
        }
    }

    @Override
    protected final void emit_g_lab_addr(LIRRhs dest, MIRLabel lab)
    {

      // Builds a position-independent address: read the PC at a fresh anchor label, then add the
      // target of lab taken relative to that anchor.
      LIRStickyLabel pclab = new LIRStickyLabel("platgen_label_pclab");
      emit_g_pc(dest, pclab);
      emit_g_padd(dest, makeBranchTarget(lab, pclab));
    }

    @Override
    protected final void emit_g_table_load(MachineRegister dest, MemoryLocation src,
                                           MIRLabel lab1, MIRLabel lab2)
    {
        emit_g_imove(dest, src);
    }

    @Override
    protected final void emit_g_const16(MIRConstant val)
    {

        Sparc64InstructionSet.emit_constant_halfword(val, this);
    }

    @Override
    protected final void emit_g_const32(MIRConstant val)
    {

        Sparc64InstructionSet.emit_constant_word(val, this);
    }

    @Override
    protected final void emit_g_const64(MIRConstant val)
    {

        // High word first, then low, which matches Sparc64 big-endian order in memory.
        emit_g_const32((MIRConstant) val.highWord());
        emit_g_const32((MIRConstant) val.lowWord());
    }

    @Override
    protected final void emit_g_const_lpsize(MIRConstant val)
    {
        // Pointer-sized constants are 64 bits on this target.
        emit_g_const64(val);
    }
    
    // Provides a fast path for character array allocation;
    // falls back to the punt routine when there is no room.
    
    protected void emit_joezrt_newarray_char()
    {
        MachineRegister preserves_[] = {Sparc64RegFileInfo.Sparc64Register._o0, 
                                        Sparc64RegFileInfo.Sparc64Register._o3, 
                                        Sparc64RegFileInfo.Sparc64Register._o4, 
                                        Sparc64RegFileInfo.Sparc64Register._o5, 
                                        Sparc64RegFileInfo.Sparc64Register._g1, 
                                        Sparc64RegFileInfo.Sparc64Register._g2};
        MachineRegister noPreserves_[] = {};

        MemoryLocation new_array_header_loc = new MemoryLocation(
                                            Sparc64RegFileInfo.Sparc64Register._o5, 
                                            MIRConstant.makeInt(0));
                                           
        MemoryLocation new_array_len_loc    = new MemoryLocation(
                                            Sparc64RegFileInfo.Sparc64Register._o5, 
                                            VMConstants.VMC_EOFARRAY_OFF_LEN);
                                           
        MemoryLocation new_array_clint_num_loc    = new MemoryLocation(
                                            Sparc64RegFileInfo.Sparc64Register._o5, 
                                            VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM);

        new MemoryLocation(
                                            Sparc64RegFileInfo.Sparc64Register._o0,
                                            VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
                                            VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                                            VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_CHAR *
                                            _frame.wordsize());

        // compute the byte size of the array from the length in o2
        emit_g_ishl(
                        Sparc64RegFileInfo.Sparc64Register._o2,
                        MIRConstant.makeInt(1),
                        Sparc64RegFileInfo.Sparc64Register._g1);

        // Shift count 0 leaves only the width adjustment of g1 from bits 32-63.
        add_comment("sra helps in zeroing out the higher order bits 32 - 63");
        Sparc64InstructionSet.emit_sra(
                        Sparc64RegFileInfo.Sparc64Register._g1, 
                        MIRConstant.makeInt(0),
                        Sparc64RegFileInfo.Sparc64Register._g1, this);
        
        emit_g_iadd(
                Sparc64RegFileInfo.Sparc64Register._g1,
                MIRConstant.makeInt(VMConstants.VMC_EODBCHARARRAY_OFF_REF), 
                Sparc64RegFileInfo.Sparc64Register._g1);

        // The byte size g1 is 2*o2 + VMC_EODBCHARARRAY_OFF_REF. A signed result below o2 can only
        // come from a negative length or from overflow past 32 bits, so both cases go to the punt
        // routine. o0 and o2 are still unchanged at both punt branches.
        Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._g1,
                                       Sparc64RegFileInfo.Sparc64Register._o2, this);
        Sparc64InstructionSet.emit_bl_pt_icc(
            BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_char_punt"), this);
        // Fills the branch delay slot, so nothing runs on the punt path before the jump.
        Sparc64InstructionSet.emit_nop(this);

        // o0 carries the tag VMC_EOPTR_EOTAG_OTHERU, so the tag is subtracted from the field
        // offset to reach the new-space objmem slot.
        MemoryLocation newspace_objmem_loc  = new MemoryLocation(
                                            Sparc64RegFileInfo.Sparc64Register._o0, 
                                            VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS + 
                                            VMConstants.VMC_EOA_OBJMEM_NEW * 
                                            VMConstants.VMC_EOA_OBJMEM_SIZE - 
                                            VMConstants.VMC_EOPTR_EOTAG_OTHERU);

        MemoryLocation objmem_free_loc      = new MemoryLocation(
                                            Sparc64RegFileInfo.Sparc64Register._o4, 
                                            VMConstants.VMC_EOM_OBJMEM_OFF_FREE);
                                           
        MemoryLocation objmem_limit_loc     = new MemoryLocation(
                                            Sparc64RegFileInfo.Sparc64Register._o4, 
                                            VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT);
                                           
      MemoryLocation o5_plus_start_of_offset     = new MemoryLocation(
                                        Sparc64RegFileInfo.Sparc64Register._o5, 
                                        VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL);

      MemoryLocation o4_plus_0               = new MemoryLocation(
                                        Sparc64RegFileInfo.Sparc64Register._o4, 
                                        MIRConstant.makeInt(0));
                                          
      MemoryLocation o4_plus_8               = new MemoryLocation(
                                        Sparc64RegFileInfo.Sparc64Register._o4, 
                                        MIRConstant.makeInt(8));
                                          
      MemoryLocation o4_plus_16               = new MemoryLocation(
                                        Sparc64RegFileInfo.Sparc64Register._o4, 
                                        MIRConstant.makeInt(16));
                                          
      MemoryLocation o4_plus_24               = new MemoryLocation(
                                        Sparc64RegFileInfo.Sparc64Register._o4, 
                                        MIRConstant.makeInt(24));
                                          
      MemoryLocation o4_plus_32               = new MemoryLocation(
                                        Sparc64RegFileInfo.Sparc64Register._o4, 
                                        MIRConstant.makeInt(32));
                                          
      MemoryLocation o4_plus_40               = new MemoryLocation(
                                        Sparc64RegFileInfo.Sparc64Register._o4, 
                                        MIRConstant.makeInt(40));
                                          
      MemoryLocation o4_plus_48               = new MemoryLocation(
                                        Sparc64RegFileInfo.Sparc64Register._o4, 
                                        MIRConstant.makeInt(48));
                                          
      MemoryLocation o4_plus_56               = new MemoryLocation(
                                        Sparc64RegFileInfo.Sparc64Register._o4, 
                                        MIRConstant.makeInt(56));
                                          
      
      MIRLabel one_cleared = new MIRLabel("platgen_label_one_cleared");
      MIRLabel two_cleared = new MIRLabel("platgen_label_two_cleared");
      MIRLabel four_cleared = new MIRLabel("platgen_label_four_cleared");
      // A do-while loop. Its entry is guarded at the "-64" test.
      MIRLabel clear_loop = new MIRLabel("platgen_label_clear_loop");
      MIRLabel done = new MIRLabel("platgen_label_done");

        add_comment("load newmem into o4");
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o4, 
                     newspace_objmem_loc);

        // Rounds the byte size up to a multiple of VMC_EOA_GRANULARITY, for example 27 becomes 32
        // with a granularity of 8. The AND mask only works if the granularity is a power of two.
        add_comment("round up length, if needed");
        add_comment("The register g1 contains length_reg");
        emit_g_iadd(
                Sparc64RegFileInfo.Sparc64Register._g1,
                MIRConstant.makeInt(VMConstants.VMC_EOA_GRANULARITY - 1));
        emit_g_iand(
                Sparc64RegFileInfo.Sparc64Register._g1,
                MIRConstant.makeInt(-VMConstants.VMC_EOA_GRANULARITY));

        add_comment("load free-ptr into o5");
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o5, 
                             objmem_free_loc);
      
        add_comment("load objmem limit into g2");
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._g2, 
                             objmem_limit_loc);
      
        add_comment("g2 contains the free space for allocation");
        // g2 = limit - free. A signed result below the rounded size sends the request to the punt
        // routine, so the bump below never passes the limit.
        Sparc64InstructionSet.emit_subcc(
                Sparc64RegFileInfo.Sparc64Register._g2, 
                Sparc64RegFileInfo.Sparc64Register._o5, 
                Sparc64RegFileInfo.Sparc64Register._g2, this);
      
        add_comment("check for space and goto punt_form if there isn't room");
        Sparc64InstructionSet.emit_cmp(
                Sparc64RegFileInfo.Sparc64Register._g2, 
                Sparc64RegFileInfo.Sparc64Register._g1, this);
        Sparc64InstructionSet.emit_bl_pt_icc(
                BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_char_punt"), this);
        Sparc64InstructionSet.emit_nop(this);

        add_comment("g2 is the start of the next free object");
        add_comment("o5 should be pointing to the allocated object");
        // o5 keeps the object start, and g2 is where the next object will begin.
        emit_g_iadd(
            Sparc64RegFileInfo.Sparc64Register._o5, 
            Sparc64RegFileInfo.Sparc64Register._g1, 
            Sparc64RegFileInfo.Sparc64Register._g2);

        add_comment("objmem_free_loc contains the start of the next free object");
        // The free pointer is published before the object is cleared and initialised.
        emit_g_pmove(objmem_free_loc, 
                             Sparc64RegFileInfo.Sparc64Register._g2);

        add_comment("so make o4 point to the start of the offset where the bytes are to be cleared");
        // The 64-bit clearing stores need an 8-byte-aligned start, so the start is HASHVAL rounded
        // up to 8. If HASHVAL were 12, o4 would be o5 + 16 and the 4 bytes at 12..15 would be
        // cleared separately below.
        emit_g_iadd(
            Sparc64RegFileInfo.Sparc64Register._o5, 
            MIRConstant.makeInt((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & ~7), 
            Sparc64RegFileInfo.Sparc64Register._o4);

        // clear the odd word before the 8-byte aligned start of the
        // area cleared below
        if ((7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & 7)) != 0)
        {
            // Only a gap of 0 or 4 bytes below the aligned start is handled. Any other HASHVAL
            // alignment stops generation at the assertion.
            if((7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & 7)) == 4)
            {
                add_comment("clear odd word");
                emit_g_imove(o5_plus_start_of_offset,
                                     Sparc64RegFileInfo.Sparc64Register._g0);
            }
            else
                Debug.assert_(false, "Unexpected fastcall clear start offset");
        }

        add_comment("set byte count to be cleared");
        // g1 becomes the byte count from the aligned start to the end of the object. Bits 0-2 are
        // never cleared by the steps below, so the rounded size must leave a multiple of 8 here.
        Sparc64InstructionSet.emit_subcc(
                                Sparc64RegFileInfo.Sparc64Register._g1, 
                                MIRConstant.makeInt((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & ~7), 
                                Sparc64RegFileInfo.Sparc64Register._g1, this);

        add_comment("check for odd quadwords --- 16 bytes");
        add_comment("if there isn't an odd word in length_reg branch to one_done");
        // The count is cleared in binary pieces of 8, 16, 32 and then 64 bytes at a time. With 120
        // bytes: 8 are cleared (112 left), 16 (96), 32 (64), then one loop pass leaves 0.
        emit_g_iandeq(Sparc64RegFileInfo.Sparc64Register._g1, 
                      MIRConstant.makeInt(8), one_cleared);
        
        emit_g_lmove(o4_plus_0, 
                             Sparc64RegFileInfo.Sparc64Register._g0);
        Sparc64InstructionSet.emit_add(
                Sparc64RegFileInfo.Sparc64Register._o4, 
                MIRConstant.makeInt(8), 
                Sparc64RegFileInfo.Sparc64Register._o4, this);
        Sparc64InstructionSet.emit_subcc(
                Sparc64RegFileInfo.Sparc64Register._g1, 
                MIRConstant.makeInt(8), 
                Sparc64RegFileInfo.Sparc64Register._g1, this);
        
        add_comment(one_cleared);

        add_comment("check for even quadwords");
        emit_g_iandeq(Sparc64RegFileInfo.Sparc64Register._g1, 
                      MIRConstant.makeInt(16), two_cleared);

        emit_g_lmove(o4_plus_0, 
                             Sparc64RegFileInfo.Sparc64Register._g0);
        emit_g_lmove(o4_plus_8, 
                             Sparc64RegFileInfo.Sparc64Register._g0);
       
        Sparc64InstructionSet.emit_add(
                Sparc64RegFileInfo.Sparc64Register._o4, 
                MIRConstant.makeInt(16), 
                Sparc64RegFileInfo.Sparc64Register._o4, this);

        Sparc64InstructionSet.emit_subcc(
                Sparc64RegFileInfo.Sparc64Register._g1, 
                MIRConstant.makeInt(16), 
                Sparc64RegFileInfo.Sparc64Register._g1, this);
          
        add_comment(two_cleared);
        
        emit_g_iandeq(Sparc64RegFileInfo.Sparc64Register._g1, 
                      MIRConstant.makeInt(32), four_cleared);

        emit_g_lmove(o4_plus_0, 
                             Sparc64RegFileInfo.Sparc64Register._g0);
        emit_g_lmove(o4_plus_8, 
                             Sparc64RegFileInfo.Sparc64Register._g0);
        emit_g_lmove(o4_plus_16, 
                             Sparc64RegFileInfo.Sparc64Register._g0);
        emit_g_lmove(o4_plus_24, 
                             Sparc64RegFileInfo.Sparc64Register._g0);
       
        Sparc64InstructionSet.emit_add(
                Sparc64RegFileInfo.Sparc64Register._o4, 
                MIRConstant.makeInt(32), 
                Sparc64RegFileInfo.Sparc64Register._o4, this);

        Sparc64InstructionSet.emit_subcc(
                Sparc64RegFileInfo.Sparc64Register._g1, 
                MIRConstant.makeInt(32), 
                Sparc64RegFileInfo.Sparc64Register._g1, this);
          
        add_comment(four_cleared);

        // The loop body always runs once before its test, so a count with no 64-byte blocks must
        // skip it here. Entering it with 0 would drive g1 negative and write past the object.
        emit_g_iandeq(Sparc64RegFileInfo.Sparc64Register._g1, 
                      MIRConstant.makeInt(-64), done);

        // loop: clear 64 bytes per iteration
        add_comment(clear_loop);
        
        emit_g_lmove(o4_plus_0, 
                             Sparc64RegFileInfo.Sparc64Register._g0);
        emit_g_lmove(o4_plus_8, 
                             Sparc64RegFileInfo.Sparc64Register._g0);
        emit_g_lmove(o4_plus_16, 
                             Sparc64RegFileInfo.Sparc64Register._g0);
        emit_g_lmove(o4_plus_24, 
                             Sparc64RegFileInfo.Sparc64Register._g0);
        emit_g_lmove(o4_plus_32, 
                             Sparc64RegFileInfo.Sparc64Register._g0);
        emit_g_lmove(o4_plus_40, 
                             Sparc64RegFileInfo.Sparc64Register._g0);
        emit_g_lmove(o4_plus_48, 
                             Sparc64RegFileInfo.Sparc64Register._g0);
        emit_g_lmove(o4_plus_56, 
                             Sparc64RegFileInfo.Sparc64Register._g0);
       
        Sparc64InstructionSet.emit_add(
                Sparc64RegFileInfo.Sparc64Register._o4, 
                MIRConstant.makeInt(64), 
                Sparc64RegFileInfo.Sparc64Register._o4, this);

        Sparc64InstructionSet.emit_subcc(
                Sparc64RegFileInfo.Sparc64Register._g1, 
                MIRConstant.makeInt(64), 
                Sparc64RegFileInfo.Sparc64Register._g1, this);

        add_comment("compare length_reg is zero, if not go to clear_loop");
        
        Sparc64InstructionSet.emit_cmp(
                Sparc64RegFileInfo.Sparc64Register._g1, 
                MIRConstant.makeInt(0), this);
        
        // The branch is predicted not taken, and its delay slot is filled by the following nop.
        Sparc64InstructionSet.emit_bne_pn_icc(makeBranchTarget(clear_loop), this);
        Sparc64InstructionSet.emit_nop(this);

        add_comment(done);

        // initialize the header, length and class number of the new array
        emit_g_imove(Sparc64RegFileInfo.Sparc64Register._o4, 
                     MIRConstant.makeInt(
                    VMConstants.VMC_EOHDR_MEMORY_NEW | 
                    VMConstants.VMC_EODBCHARARRAY_HDR_INIT));
                     
        // The header, length and class number are stored only after clearing, so the zeroing
        // cannot overwrite them. The length stored is the element count from o2, not the byte
        // size.
        emit_g_imove(new_array_len_loc, 
                             Sparc64RegFileInfo.Sparc64Register._o2);
        emit_g_imove(new_array_header_loc, 
                             Sparc64RegFileInfo.Sparc64Register._o4);
        // g1 is free after the loop and is reused for the class number.
        emit_g_imove(Sparc64RegFileInfo.Sparc64Register._g1, 
                             MIRConstant.makeInt(VMConstants.VMC_JON_WKCN_ARRAY_OF_CHAR));
        emit_g_imove(new_array_clint_num_loc, 
                             Sparc64RegFileInfo.Sparc64Register._g1);

        // return the allocated object
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o0, 
                     Sparc64RegFileInfo.Sparc64Register._o5);

        // Returns the new object in o0. The nop fills the retl delay slot.
        Sparc64InstructionSet.emit_retl(this);
        Sparc64InstructionSet.emit_nop(this);
   }
}
