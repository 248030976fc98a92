package oracle.aurora.zephyr.backend;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRCall;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.mir.MIRRegister;
import oracle.aurora.zephyr.mir.MIRRhs;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMClass;
import oracle.aurora.zephyr.vm.VMConstants;
import oracle.aurora.zephyr.vm.VMType;
import oracle.aurora.zephyr.vm.VMWellKnownMethodRegistry;

/**
 * Abstract MIR-to-LIR converter that supplies the putObject inline lowering, the arraycopy
 * lowerings, lazy stack trace setup and the table of runtime functions that skip the GC map.
 */
public abstract class GenericMIR2LIRConverter extends GenericAbstractMIR2LIRConverter { 
    
    /**
     * Indexed by VMC_JOEZ_FN_INDEX; true for the runtime functions that are
     * flagged to skip the GC map.
     */
    static protected final boolean[] _skipGCMap;

    /**
     * Call this to get a well-known method implemented which inlines to
     *  putObject.
     * @return VMWellKnownMethodRegistry.WellKnownMethodLIRLambda
     */
    public static VMWellKnownMethodRegistry.WellKnownMethodLIRLambda getWellKnownPutObject() {
        // The variable stays null only if creating the lambda throws, and the assertion below then
        // reports the exception.
        VMWellKnownMethodRegistry.WellKnownMethodLIRLambda impl = null;
        try {
            impl = new VMWellKnownMethodRegistry.WellKnownMethodLIRLambda() {
                @Override
                public boolean apply(
                    MIRCall inst, 
                    MIRRhs receiver, 
                    MIRRhs[] args, 
                    MIRRhs rv,
                    GenericMIR2LIRConverter m2l) {
                    
                    // The arguments are, in order, the address, the index and the value to store.
                    Debug.assert_(args.length == 3, "expecting three arguments to putObject");
                    
                    MIRRegister btemp = MIRRegister.makeTempReference();
                    // The temporary reference register receives the pointer converted from the
                    // address argument.
                    MachineRegister base = m2l.ensureInMachineRegister(btemp);
                    LIRRhs laddr = m2l.ensureLIRRhs(args[0]);
                    // Only the low word of the index forms the offset, both inline and in the
                    // runtime call.
                    LIRRhs lindex = m2l.ensureLIRRhs(args[1]).lowWord();
                    
                    MIRLabel do_paged_xref = new MIRLabel("do_paged_xref");
                    MachineRegister.makeTempUntyped();
                    
                    //
                    // Paged references are stored through the runtime, out of line
                    //
                    m2l.emit_g_l2p(base, laddr);
                    // Branches to the out-of-line runtime store when the pointer has the bit for
                    // ICONST4 set, so the inline path below handles only references with that bit
                    // clear.
                    m2l.emit_g_iandne_pbnt(base, MIRConstant.ICONST4, do_paged_xref);
                    
                    MachineRegister detagged = MachineRegister.makeTempUntyped();
                    // Only the inline store uses the detagged copy. The base register keeps its
                    // tagged value for the write barrier and the runtime call.
                    m2l.emit_detag_sequence(base, detagged);
                    
                    // A constant index becomes a fixed displacement from the detagged base;
                    // otherwise the index register is used as the offset.
                    MemoryLocation addr = lindex.isConstant()
                            ? new MemoryLocation(detagged, (MIRConstant) lindex)
                            : new MemoryLocation(detagged, (MachineRegister) lindex);
                    
                    LIRRhs val = m2l.ensureLIRRhs(args[2]);
                    // The barrier is skipped only when the value is the shared NULL_CONSTANT
                    // instance, since this is an identity comparison. Any other value, including a
                    // register that happens to hold null, gets the barrier.
                    if (val != MIRConstant.NULL_CONSTANT) {
                        // The barrier is emitted before the store, and it receives both the tagged
                        // and the detagged base.
                        m2l.emit_write_barrier_sequence(base, detagged, (MachineRegister) val);
                    }
                    m2l.emit_g_pmove(addr, val);
                    
                    LIRRhs ctx = m2l.getCtxReg();
                    LIRRhs[] fnArgs = { ctx, base, lindex, val };
                    int fnIndex = VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUT_REF;
                    // The out-of-line call is reached only through do_paged_xref. Its arguments
                    // use the original tagged base, not the detagged register. No result register
                    // is passed.
                    m2l.doRuntimeFunctionCallOOL(fnIndex, fnArgs, null, false, do_paged_xref);
                    // The lambda always returns true.
                    return true;
                }
            };
        } catch (Exception e) {
            Debug.assert_(false, "failed to obtain registry method: " + e);
        }
        return impl;
    }

    /**
     * Emits System.arraycopy as a runtime call.
     */
    public void emit_arraycopy_unoptimized(MIRRhs src, MIRRhs srcpos, MIRRhs dest,
            MIRRhs destpos, MIRRhs len) {
        // The context register fills the first two argument slots, followed by src, srcpos, dest,
        // destpos and len in that order. No result register is passed.
        LIRRhs [] lirArgs = new LIRRhs[] { getCtxReg(), getCtxReg(),
                ensureLIRRhs(src), ensureLIRRhs(srcpos),
                ensureLIRRhs(dest), ensureLIRRhs(destpos),
                ensureLIRRhs(len) };
        
        doRuntimeFunctionCall(VMConstants.VMC_JOEZ_FN_INDEX_ARRAYCOPY, lirArgs, null, false);
    }

    /**
     * Emits System.arraycopy inline, as a block copy (non-overlapping) or
     *  block move, chosen by the element size.
     */
    public void emit_arraycopy_optimized(MIRRhs src, MIRRhs srcpos, MIRRhs dest,
            MIRRhs destpos, MIRRhs len, VMType baseType, boolean nonOverlapping) {
        
        MemoryLocation srcLoc = memory_at_pos(src, srcpos, baseType);
        MemoryLocation destLoc = memory_at_pos(dest, destpos, baseType);
        
        MachineRegister srcReg = MachineRegister.makeTempUntyped();
        MachineRegister destReg = MachineRegister.makeTempUntyped();
        
        LIRRhs lenLIR = ensureLIRRhs(len);
        
        int elemSize = baseType.size();
                
        // Both element addresses are materialized into registers, because the block copy and move
        // instructions take register operands. The length is passed as given and is not scaled
        // here; the element size selects the variant instead.
        emit_g_paddr(destReg, destLoc);
        emit_g_paddr(srcReg, srcLoc);
        
        // The copy variants are chosen only when the caller guarantees that source and destination
        // do not overlap; otherwise the move variants are used. An element size other than 1, 2, 4
        // or 8 matches neither switch and emits nothing.
        if ( nonOverlapping ) {
            switch ( elemSize ) {
            case 1 : emit_g_b1mcopy(destReg, srcReg, lenLIR); break;
            case 2 : emit_g_b2mcopy(destReg, srcReg, lenLIR); break;
            case 4 : emit_g_b4mcopy(destReg, srcReg, lenLIR); break;
            case 8 : emit_g_b8mcopy(destReg, srcReg, lenLIR); break;
            }
        } else { 
            switch ( elemSize ) {
            case 1 : emit_g_b1mmove(destReg, srcReg, lenLIR); break;
            case 2 : emit_g_b2mmove(destReg, srcReg, lenLIR); break;
            case 4 : emit_g_b4mmove(destReg, srcReg, lenLIR); break;
            case 8 : emit_g_b8mmove(destReg, srcReg, lenLIR); break;
            }
        }
    }
    
    /**
     * Sets the lazy stack trace consing flag in the context to 1.
     */
    public void emit_set_lazy_stack_trace_on() {
        // The displacement is the field offset minus VMC_EOPTR_EOTAG_OTHERU, because the context
        // register holds a tagged pointer. If the offset were 16 and the tag 1, the displacement
        // would be 15, and ctx plus 15 lands on the field.
        emit_g_sb1move(
                new MemoryLocation(
                        MemoryLocation.LOCTYPE_EOCONTEXT,
                        getCtxReg(),
                        MIRConstant.makeInt(
                                VMConstants.VMC_EOCONTEXT_OFF_LAZY_STACK_TRACE_CONSING
                                        - VMConstants.VMC_EOPTR_EOTAG_OTHERU)),
                MIRConstant.ICONST1);
    }

    /**
     * Bookkeeping for one exception throw whose code is emitted as a separate pad block that falls
     * into the method's exception dispatcher.
     */
    protected static class BatchedExceptionState {
        //
        // This is the basic block of exception code for this exception
        //
        protected BasicBlock _throwsBlock;
        //
        // The exception class
        //
        protected VMClass _exceptionClass;
        //
        // The label representing the pad we want to target
        //
        protected MIRLabel _throwPadLabel;
        //
        // ioa_ko index of this exception
        //
        protected int _ioa_ko_idx;

        protected BatchedExceptionState(VMClass exnClass,
                MIRMethod meth, int ioa_ko_idx, MIRLabel padLabel)
        {
            //
            // Duplicate the exception dispatcher block as a synthetic copy.
            //
            BasicBlock dispatcherBlock = meth.getExceptionDispatcherBlock();

            // Each batched exception gets its own synthetic copy of the method's dispatcher block,
            // so several throw pads can share one dispatcher.
            _throwsBlock = dispatcherBlock.makeSyntheticCopy();

            _exceptionClass = exnClass;

            // The pad label becomes the copy's first instruction, so a branch to the pad enters at
            // the start of this block.
            _throwsBlock.setFirstInstruction(padLabel);

            _throwPadLabel = padLabel;
            _ioa_ko_idx = ioa_ko_idx;

            //
            // Make the dispatcher block a successor of the copy.
            //
            _throwsBlock.bidirectionalConnectSuccessor(dispatcherBlock);
        }
    }
    
    /**
     * This is a shared empty array meaning that no exceptions are possible.
     */
    protected static VMClass []
            _noExceptions = new VMClass [0];
    /**
     * These are the exception classes listed for initialization code.
     */
    protected static VMClass [] _initializationExceptions = new VMClass [] {
            VMClass.j_l_exception_in_initializer_error,
    VMClass.j_l_no_class_def_found_error
    };
    
    static {
   
        // The array is sized to VMC_JOEZ_FN_INDEX__MAX, and every entry starts false, so any
        // function not listed here keeps its GC map. Each index set below must be under that
        // bound, or class initialization fails.
        _skipGCMap = new boolean[VMConstants.VMC_JOEZ_FN_INDEX__MAX];
                
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_JOE_GET_SELF_CLASS] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EOSB8_MUL] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EOSB8_DIV] = true;
        
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETFIELD_REF] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETFIELD_SB1] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETFIELD_SB2] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETFIELD_CHAR] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETFIELD_SB4] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETFIELD_SB8] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETFIELD_FLOAT] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETFIELD_DOUBLE] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTFIELD_REF] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTFIELD_SB1] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTFIELD_SB2] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTFIELD_CHAR] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTFIELD_SB4] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTFIELD_SB8] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTFIELD_FLOAT] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTFIELD_DOUBLE] = true;
        
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EOSB8_REM] = true;
        
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_LOAD_REF] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_LOAD_SB1] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_LOAD_SB2] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_LOAD_SB4] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_LOAD_SB8] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_LOAD_FLOAT] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_LOAD_DOUBLE] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_LOAD_CHAR] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_REF] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_SB1] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_SB2] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_SB4] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_SB8] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_FLOAT] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_DOUBLE] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_CHAR] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_CHECK] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_FIND_PAGED_ARRAY_PTR] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETSTATIC_REF] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETSTATIC_SB1] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETSTATIC_SB2] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETSTATIC_CHAR] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETSTATIC_SB4] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETSTATIC_SB8] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETSTATIC_FLOAT] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETSTATIC_DOUBLE] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTSTATIC_REF] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTSTATIC_SB1] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTSTATIC_SB2] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTSTATIC_CHAR] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTSTATIC_SB4] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTSTATIC_SB8] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTSTATIC_FLOAT] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTSTATIC_DOUBLE] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_FIND_COMPONENT_ACLINT_AT_CPINDEX] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_FIND_ACLINT_AT_CPINDEX] = true;
        
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EOFLOAT_TO_SB4] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EOFLOAT_TO_SB8] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_TO_SB4] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_TO_SB8] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EOFLOAT_DIV] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EOFLOAT_REM] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_DIV] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_REM] = true;
        
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_POW] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ATAN2] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_RINT] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_FLOOR] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_CEIL] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_IEEE_REMAINDER] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_SQRT] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_LOG] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_EXP] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ATAN] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ACOS] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ASIN] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_TAN] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_SIN] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_COS] = true;
        
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EOHASH_VALUE] = true;
        
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_RECORD] = true;

        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_RECORD1] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_RECORD2] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_RECORD3] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_RECORD4] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_RECORD5] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_RECORD6] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_RECORD7] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_RECORD8] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_RECORD9] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_RECORD10] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_RECORD11] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_RECORD12] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_RECORD13] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_RECORD14] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_RECORD15] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_ARRAYCOPY] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE] = true;
    }

    /**
     * Very simple struct for bookkeeping
     */
    protected static class OOLCodeSegment {
        //
        // Start of out of line code
        //
        protected LIRInstr _beginMarker;
        //
        // Where the segment's code begins
        //
        protected LIRInstr _codeBeginMarker;
        //
        // End of out of line code
        //
        protected LIRInstr _endMarker;
        //
        // The containing OOL code segment, if any.
        //
        protected OOLCodeSegment _parentOOLCodeSegment;
        //
        // What exceptions can be thrown in this code segment
        //
        protected VMClass [] _exceptionTypes;
    }
}
