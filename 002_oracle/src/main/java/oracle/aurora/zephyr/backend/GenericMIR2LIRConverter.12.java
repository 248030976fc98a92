package oracle.aurora.zephyr.backend;
import java.util.HashMap;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRCall;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.mir.MIRRegister;
import oracle.aurora.zephyr.mir.MIRRhs;
import oracle.aurora.zephyr.util.Cons;
import oracle.aurora.zephyr.vm.VMArrayType;
import oracle.aurora.zephyr.vm.VMClass;
import oracle.aurora.zephyr.vm.VMConstants;
import oracle.aurora.zephyr.vm.VMType;
import oracle.aurora.zephyr.vm.VMWellKnownMethodRegistry;

public abstract class GenericMIR2LIRConverter extends GenericAbstractMIR2LIRConverter {
    public MIRMethod _method;
    protected BasicBlock.InlinedContext _inlinedContext;
    /**
     * Maps a Cons of exception class and inlined context to its BatchedExceptionState, so each
     * pair gets one throw pad.
     */
    protected HashMap _batchedExceptionThrowsMap = new HashMap<>();
    
    /////////////////////////////////////////////////////////////////////
    //
    //  A class to support out-of-line code sequences
    //
    /////////////////////////////////////////////////////////////////////

    protected abstract class OutOfLineLambda {
        /**
         * lab is the label supplied for the chosen placement; outOfLine tells the lambda whether
         * its code is being emitted out of line and must therefore branch back explicitly.
         */
        public abstract void apply(MIRLabel lab, boolean outOfLine);
    }

    /**
     * A class number known at compile time becomes a constant and no loads are emitted; otherwise
     * it is read from the detagged ACLINT.
     */
    protected LIRRhs emit_get_type_clint_num(MIRRegister mirAclintReg, VMType type) {

        int knownClassNum = type.knownClassNum();

        if (knownClassNum != VMType.CLASS_NUM_UNKNOWN)
            return MIRConstant.makeInt(knownClassNum);

        MachineRegister aclintReg = ensureInMachineRegister(mirAclintReg);

        // The tagged value must be detagged before it can serve as a base address.
        MachineRegister detaggedClint = MachineRegister.makeTempUntyped();
        emit_detag_sequence(aclintReg, detaggedClint);

        MachineRegister clintNum = MachineRegister.makeTempInt();
        emit_g_imove(clintNum,
                     new MemoryLocation(MemoryLocation.LOCTYPE_JOM_ACTIVE_CLINT,
                                        detaggedClint,
                                        MIRConstant.makeInt(VMConstants.VMC_JOM_ACTIVE_CLINT_OFF_CLINT_NUM)));

        return clintNum;
    }


    
    /**
     *  For objects whose ACLINT indicates class, extract and return the display element determined by 'displayOff',
     *  which may be either an immediate MIRConstant or a MachineRegister.
     */
    protected MachineRegister emit_get_display_or_cache_clint_num(MachineRegister objClintNum, MachineRegister detaggedClassDestReg, LIRRhs displayOff) {
        
        // detaggedClassDestReg is an output: it receives the detagged class, and callers later
        // load other fields of that class through it, so it must not be reused before then.
        MachineRegister objClass = MachineRegister.makeTempUntyped();
        emit_get_clint_num_clint(objClintNum, objClass);

        emit_detag_sequence(objClass, detaggedClassDestReg);

        MachineRegister displayOrCacheClintNum = MachineRegister.makeTempInt();

        // The two constructors take an index register or an immediate offset; any other LIRRhs
        // fails the cast.
        MemoryLocation offLoc = displayOff.isRegister() ?
            new MemoryLocation(MemoryLocation.LOCTYPE_JOM_ACTIVE_CLINT,
                               detaggedClassDestReg, (MachineRegister) displayOff) :
            new MemoryLocation(MemoryLocation.LOCTYPE_JOM_ACTIVE_CLINT,
                               detaggedClassDestReg, (MIRConstant) displayOff);
            
        emit_g_imove(displayOrCacheClintNum, offLoc);

        return displayOrCacheClintNum;
    }

    
    /**
     * Loads the type's own supertype display offset as an unsigned byte, so the value is in
     * 0..255; it is needed when the offset is not known at compile time.
     */
    protected MachineRegister emit_get_display_offset(MachineRegister typeClintNum) {
        MachineRegister typeClass = MachineRegister.makeTempUntyped();
        emit_get_clint_num_clint(typeClintNum, typeClass);

        MachineRegister detaggedTypeClass = MachineRegister.makeTempUntyped();
        emit_detag_sequence(typeClass, detaggedTypeClass);

        MachineRegister displayOffset = MachineRegister.makeTempInt();
        int offOff = VMConstants.VMC_JOM_ACTIVE_CLINT_OFF_SUPERTYPE_OFFSET;
        emit_g_ub1move(displayOffset,
                       new MemoryLocation(MemoryLocation.LOCTYPE_JOM_ACTIVE_CLINT,
                                          detaggedTypeClass,
                                          MIRConstant.makeInt(offOff)));
        return displayOffset;
    }

    

    /** Emits a test of whether obj is compatible with type (whose class number is typeClintNum),
     *  branching to trueLabel or falseLabel; a null label means that outcome falls through.
     *  Primary and final types compare a single display slot; other types check the supertype
     *  cache inline and search the displays out of line, updating the cache on a hit.
     */
    private void emit_is_compatible_sequence(MachineRegister obj,
                                             LIRRhs typeClintNum,
                                             VMType type,
                                             boolean typeIsExact,
                                             final MIRLabel trueLabel, MIRLabel falseLabel) {

        
        int displayOffInt = type.displayOffset();
        boolean isArrayType = type.isArrayType();
        // Assumes every non-array type here is a VMClass; the cast fails otherwise.
        boolean isInterface = !isArrayType && ((VMClass) type).isInterface();
        VMType baseType = isArrayType ? ((VMArrayType) type).getBaseType() : type;
        VMClass baseClass = (baseType instanceof VMClass) ? (VMClass) baseType : null;
        // A base type that is not a VMClass, or a final base class, leaves nothing to search: the
        // object's own class number is compared directly.
        boolean isFinalInstClass = (baseClass == null) || baseClass.isFinal();
        // java/lang/Object is treated like an interface only when the type is not exact, because
        // the runtime type could then be an interface; this selects the lambda that also scans the
        // inline display.
        boolean baseClassMightBeInterface = (baseClass != null) &&
            (baseClass.isInterface() || ((!typeIsExact) && (baseClass == VMClass.j_l_object)));
        // A primary exact type lives at a fixed display slot rather than in the cache, so one load
        // and compare decides the test.
        boolean isPrimary = typeIsExact && (displayOffInt != VMConstants.VMC_JOM_ACTIVE_INST_CLASS_OFF_SUPERTYPE_CACHE);

        MachineRegister objClintNum = MachineRegister.makeTempInt();
        emit_get_obj_clint_num(obj, objClintNum);

        // When the type is not exact, typeClintNum must be a MachineRegister, since its display
        // offset is loaded at run time.
        LIRRhs displayOff = typeIsExact ? 
            MIRConstant.makeInt(displayOffInt) :
            emit_get_display_offset((MachineRegister) typeClintNum);

        MachineRegister detaggedClass = MachineRegister.makeTempUntyped();

        // detaggedClass is only filled on the non-final path, and the out-of-line lambdas, used
        // only on that path, read the depth, cache and overflow table through it.
        MachineRegister displayOrCacheClintNum = isFinalInstClass ? objClintNum :
            emit_get_display_or_cache_clint_num(objClintNum, detaggedClass, displayOff);

        if (isPrimary || isFinalInstClass) {
            MachineRegister displayClintNum = displayOrCacheClintNum;
            if (falseLabel != null) {
                emit_g_icmpne_pbnt(typeClintNum, displayClintNum, falseLabel);
                if (trueLabel != null)
                    emit_g_goto(trueLabel);
            } else {
                emit_g_icmpeq_pbt(typeClintNum, displayClintNum, trueLabel);
                if (falseLabel != null)
                    emit_g_goto(falseLabel);
            }
        } else {

            // For a non-exact type this slot is the display entry when the type is primary and the
            // supertype cache otherwise, so a mismatch on a display entry already decides false.
            final MachineRegister cacheClintNum = displayOrCacheClintNum;
                
            OutOfLineLambda testLambda = new OutOfLineLambda() {
                    public void apply(MIRLabel lab, boolean outOfLine) {
                        if (outOfLine) {
                            // Out of line, a cache mismatch branches to lab and a hit jumps to
                            // trueLabel when one is given.
                            emit_g_icmpne_pbnt(typeClintNum, cacheClintNum, lab);
                            if (trueLabel != null)
                                emit_g_goto(trueLabel);
                        } else {
                            // If the trueLabel is defined, use it in lieu of label we were passed for
                            // internal forward references.
                            MIRLabel labelTrue = (trueLabel == null) ? lab : trueLabel;
                            emit_g_icmpeq_pbt(typeClintNum, cacheClintNum, labelTrue);
                        }
                        
                    } };

            OutOfLineLambda codeLambda = !baseClassMightBeInterface ? 
                (new OutOfLineLambda() {
                        public void apply(MIRLabel lab, boolean outOfLine) {
                    
                            MachineRegister objDepth = MachineRegister.makeTempInt();
                            MachineRegister inlineLen = MachineRegister.makeTempInt();

                            int dispOff = VMConstants.VMC_JOM_ACTIVE_INST_CLASS_OFF_SUBTYPE_DEPTH;
                            int cacheOff = VMConstants.VMC_JOM_ACTIVE_INST_CLASS_OFF_SUPERTYPE_CACHE;
                    
                            new MIRLabel("doneInlineDisplay");

                            MIRLabel overflowLoop = new MIRLabel("overflowLoop");

                            MIRLabel notEqual = new MIRLabel("notEqual");

                            MIRLabel labelTrue = (trueLabel == null) ? lab : trueLabel;
                            MIRLabel labelFalse = (falseLabel == null) ? lab : falseLabel;

                            /*****************************/
                            
                            if ( ! typeIsExact) {
                                // Check for negative cache hit first.
                                emit_g_icmpne_pbt(displayOff, MIRConstant.makeInt(cacheOff), labelFalse);
                            }
                            
                            emit_g_imove(objDepth,
                                         new MemoryLocation(MemoryLocation.LOCTYPE_JOM_ACTIVE_CLINT,
                                                            detaggedClass,
                                                            MIRConstant.makeInt(dispOff)));

                            // Check for display overflow
                            int dispCount = VMConstants.VMC_JOM_ACTIVE_INST_CLASS_SUPERTYPE_DISPLAY_COUNT;
                            // inlineLen = subtype depth minus display count, the highest overflow
                            // index to test; with depth 10 and count 8 the loop tests indexes 2, 1
                            // and 0, and a depth below the count means no overflow entry exists.
                            emit_g_isub(objDepth, MIRConstant.makeInt(dispCount), inlineLen);
                            emit_g_icmplt(inlineLen, MIRConstant.ICONST0, labelFalse);

                            int overflowOff = VMConstants.VMC_JOM_ACTIVE_INST_CLASS_OFF_SUPERTYPE_ARRAY;
                        
                            MachineRegister overflowArray = MachineRegister.makeTempUntyped();
                        
                            emit_g_pmove(overflowArray,
                                         new MemoryLocation(MemoryLocation.LOCTYPE_JOM_ACTIVE_CLINT,
                                                            detaggedClass,
                                                            MIRConstant.makeInt(overflowOff)));
                        
                            MachineRegister detaggedArray = MachineRegister.makeTempUntyped();
                            emit_detag_sequence(overflowArray, detaggedArray);

                    
                            // The overflow loop walks the supertype array downward to index 0.
                            add_comment(overflowLoop);
                        
                            MachineRegister displayClintNum = MachineRegister.makeTempInt();
                            emit_g_imove(displayClintNum,
                                         new MemoryLocation(MemoryLocation.LOCTYPE_CLINT_SUPERTYPE_ARRAY,
                                                            detaggedArray,
                                                            inlineLen,
                                                            MIRConstant.makeInt(VMConstants.VMC_EOUB4ARRAY_OFF_REF),
                                                            2));
                        
                            emit_g_icmpne_pbt(typeClintNum, displayClintNum, notEqual);

                            // yesEqual:
                            emit_g_imove(new MemoryLocation(MemoryLocation.LOCTYPE_JOM_ACTIVE_CLINT,
                                                            detaggedClass,
                                                            cacheOff),
                                         displayClintNum);
                        
                            emit_g_goto(labelTrue);
                    
                            // notEqual:
                            add_comment(notEqual);
                            emit_g_isub(inlineLen, MIRConstant.ICONST1);
                            emit_g_icmpge(inlineLen, MIRConstant.ICONST0, overflowLoop);

                            // When this code is emitted inline with no falseLabel, falling through
                            // is the false outcome; the out-of-line copy must jump back
                            // explicitly.
                            if (outOfLine || (falseLabel != null)) {
                                emit_g_goto(labelFalse);
                            }

                        } }) :
               (new OutOfLineLambda() {
                       public void apply(MIRLabel lab, boolean outOfLine) {
                    
                           MachineRegister objDepth = MachineRegister.makeTempInt();
                           MachineRegister inlineLen = MachineRegister.makeTempInt();

                           int dispOff = VMConstants.VMC_JOM_ACTIVE_INST_CLASS_OFF_SUBTYPE_DEPTH;
                           int dispMax = VMConstants.VMC_JOM_ACTIVE_INST_CLASS_OFF_INLINE_DISPLAY_LEN;
                           int cacheOff = VMConstants.VMC_JOM_ACTIVE_INST_CLASS_OFF_SUPERTYPE_CACHE;
                    
                           MIRLabel doneInlineDisplay = new MIRLabel("done_inline_display");
                           MIRLabel inlineDisplayLoop = new MIRLabel("inline_display_loop");

                           MIRLabel overflowEndTest = new MIRLabel("overflow_end_test");
                           MIRLabel overflowLoop = new MIRLabel("overflow_loop");

                           MIRLabel notEqual = new MIRLabel("notEqual");
                    
                           MIRLabel doCache = new MIRLabel("doCache");

                           MIRLabel labelTrue = (trueLabel == null) ? lab : trueLabel;
                           MIRLabel labelFalse = (falseLabel == null) ? lab : falseLabel;

                           /*****************************/
                            
                           if ( ! typeIsExact) {
                               // Check for negative cache hit first.
                               emit_g_icmpne_pbt(displayOff, MIRConstant.makeInt(cacheOff), labelFalse);
                           }
                            
                           emit_g_imove(objDepth,
                                        new MemoryLocation(MemoryLocation.LOCTYPE_JOM_ACTIVE_CLINT,
                                                           detaggedClass,
                                                           MIRConstant.makeInt(dispOff)));
                                
                           emit_g_ub1move(inlineLen,
                                          new MemoryLocation(MemoryLocation.LOCTYPE_JOM_ACTIVE_CLINT,
                                                             detaggedClass,
                                                             MIRConstant.makeInt(dispMax)));
                            
                           emit_g_icmpge(objDepth, inlineLen, doneInlineDisplay);

                           // inlineDisplayLoop:
                           add_comment(inlineDisplayLoop);
                    
                           MachineRegister displayClintNum = MachineRegister.makeTempInt();
                           emit_g_imove(displayClintNum,
                                        new MemoryLocation(MemoryLocation.LOCTYPE_JOM_ACTIVE_CLINT,
                                                           detaggedClass,
                                                           objDepth,
                                                           MIRConstant.makeInt(VMConstants.VMC_JOM_ACTIVE_INST_CLASS_OFF_SUPERTYPE_DISPLAY),
                                                           2));
                        
                           emit_g_icmpeq_pbnt(typeClintNum, displayClintNum, doCache);
                
                           // check to see if at end of display ...
                           emit_g_iadd(objDepth, MIRConstant.ICONST1);

                           emit_g_icmplt(objDepth, inlineLen, inlineDisplayLoop);
                    
                           // doneInlineDisplay:
                           add_comment(doneInlineDisplay);

                           if ( ! typeIsExact) {
                               // Check for display overflow
                               int dispCount = VMConstants.VMC_JOM_ACTIVE_INST_CLASS_SUPERTYPE_DISPLAY_COUNT;
                               emit_g_isub(objDepth, MIRConstant.makeInt(dispCount));
                               emit_g_icmplt(objDepth, MIRConstant.ICONST0, labelFalse);
             
                           } else {
                               // zeroth elements in the overflow table.
                               //
                               emit_g_imove(objDepth, MIRConstant.ICONST0);
                           }

                           int overflowOff = VMConstants.VMC_JOM_ACTIVE_INST_CLASS_OFF_SUPERTYPE_ARRAY;
                        
                           MachineRegister overflowArray = MachineRegister.makeTempUntyped();
                        
                           emit_g_pmove(overflowArray,
                                        new MemoryLocation(MemoryLocation.LOCTYPE_JOM_ACTIVE_CLINT,
                                                           detaggedClass,
                                                           MIRConstant.makeInt(overflowOff)));

                           // A null overflow table means the class has no overflow supertypes, so
                           // the answer is false.
                           emit_g_pcmpeq(overflowArray, MIRConstant.NULL_CONSTANT, labelFalse); // check for NULL
                        
                           MachineRegister detaggedArray = MachineRegister.makeTempUntyped();
                           emit_detag_sequence(overflowArray, detaggedArray);

                           MachineRegister overflowLen = MachineRegister.makeTempInt();
                        
                           emit_g_imove(overflowLen,
                                        new MemoryLocation(detaggedArray, MIRConstant.makeInt(VMConstants.VMC_EOFARRAY_OFF_LEN)));
                    
                           // The loop is entered at its end test, so an empty overflow table, or a
                           // start index at or past its length, ends at once with no match.
                           emit_g_goto(overflowEndTest);
                    
                           // The overflow loop starts from the bottom of the table and works its way to the end.
                           add_comment(overflowLoop);
                        
                           emit_g_imove(displayClintNum,
                                        new MemoryLocation(MemoryLocation.LOCTYPE_CLINT_SUPERTYPE_ARRAY,
                                                           detaggedArray,
                                                           objDepth,
                                                           MIRConstant.makeInt(VMConstants.VMC_EOUB4ARRAY_OFF_REF),
                                                           2));
                        
                           emit_g_icmpne_pbt(typeClintNum, displayClintNum, notEqual);

                           // doCache:

                           add_comment(doCache);

                           // Reached both from the inline display scan and from the overflow loop;
                           // either way the match is cached before branching true.
                           emit_g_imove(new MemoryLocation(MemoryLocation.LOCTYPE_JOM_ACTIVE_CLINT,
                                                           detaggedClass,
                                                           cacheOff),
                                        displayClintNum);
                        
                           emit_g_goto(labelTrue);

                           // notEqual:

                           add_comment(notEqual);
                           emit_g_iadd(objDepth, MIRConstant.ICONST1);

                           // overflowEndTest:

                           add_comment(overflowEndTest);
                           emit_g_icmplt(objDepth, overflowLen, overflowLoop);

                           // Here when you couldn't match.
                           // Fall through to the false case

                           if (outOfLine || (falseLabel != null)) {
                               emit_g_goto(labelFalse);
                           }

                       }
                    });
            
            doOutOfLine(testLambda, codeLambda, null);

        }
        
    }

    /**
     * Argument order is context, Java frame pointer, jac, the receiver when non-null, then the
     * converted args; for 2 args with a receiver the array holds 6 entries.
     */
    protected LIRRhs[] setupLIRJavaCallingConventionArgs(MIRRhs[] args, MachineRegister receiverReg, MachineRegister javaFramePtrReg, MachineRegister jacReg) {
        // Create an array large enough to hold everything we have to pass in.
        int argWords = args.length;
        int currArgWord = 0;

        argWords += 3; // for context, javaFramePtrReg, jac;

        if (receiverReg != null)
            argWords ++; // for receiver.

        LIRRhs[] lirCallArgs = new LIRRhs[argWords];
        
        // Now we load up the array with everything that needs to be passed in.
        lirCallArgs[currArgWord++] = getCtxReg();
        lirCallArgs[currArgWord++] = javaFramePtrReg;
        lirCallArgs[currArgWord++] = jacReg;
        
        if (receiverReg != null)
            lirCallArgs[currArgWord++] = receiverReg; // receiver.
        
        for (int i = 0; i < args.length; i++) {
             LIRRhs lirArg = ensureLIRRhs(args[i]);
             lirCallArgs[currArgWord++] = lirArg;
        }

        return lirCallArgs;
    }
        
    /////////////////////////////////////////////////////////////////////
    //
    // Returning batched throw entries
    //
    /////////////////////////////////////////////////////////////////////
        
    protected static class BatchedExceptionState {
        protected int _ioa_ko_idx;
        protected VMClass _exceptionClass;
        protected BasicBlock _throwsBlock;
        protected MIRLabel _throwPadLabel;
        
        protected BatchedExceptionState(VMClass clazz, MIRMethod method, int ioa_ko_idx, MIRLabel label) {
            BasicBlock dispatcherBlock = method.getExceptionDispatcherBlock();
            _throwsBlock = dispatcherBlock.makeSyntheticCopy();
            _exceptionClass = clazz;
            _throwsBlock.setFirstInstruction(label);
            _throwPadLabel = label;
            _ioa_ko_idx = ioa_ko_idx;

            _throwsBlock.bidirectionalConnectSuccessor(dispatcherBlock);
        }

    }
    
    /**
     * Returns the pad for this exception class and the current inlined context, creating it on
     * first use; the ioa_ko_idx of the first call is kept and later values are ignored.
     */
    protected BatchedExceptionState ensureBatchedThrowPad(int ioa_ko_idx, VMClass clazz, BasicBlock bb) {
        Cons excICPair = new Cons(clazz, _inlinedContext);
        BatchedExceptionState bes = (BatchedExceptionState) _batchedExceptionThrowsMap.get(excICPair);
        if (bes == null) {
            bes =
                new BatchedExceptionState(clazz, _method, ioa_ko_idx,
                                          new MIRLabel("batched throw for " + clazz +
                                                                            " from " + getCurrentContextMethod()));
            _batchedExceptionThrowsMap.put(excICPair, bes);
        }
        BasicBlock.Loop loop = bb.loop();

        // place the throw pad in the loop of the block that throws.
        if (loop != null) {
            bes._throwsBlock.setLoop(loop);
            loop.add(bes._throwsBlock);
        }
                
        // add connection
        bb.bidirectionalConnectSuccessor(bes._throwsBlock);
        return bes;
    }

    ////////////////////////////////////////////////////////
    //
    // Well-known Method Inlining
    //
    ///////////////////////////////////////////////////////

    public static VMWellKnownMethodRegistry.WellKnownMethodLIRLambda getWellKnownImpl_j_l_object_hashcode() {

        VMWellKnownMethodRegistry.WellKnownMethodLIRLambda impl = new VMWellKnownMethodRegistry.WellKnownMethodLIRLambda() {
                public boolean apply(MIRCall inst, MIRRhs receiver, MIRRhs[] args, MIRRhs rv, GenericMIR2LIRConverter converter) {
                    inst.method();

                    MachineRegister receiverReg = converter.ensureInMachineRegister(receiver);
                    MachineRegister objDetagged = MachineRegister.makeTempUntyped();

                    MachineRegister rvReg = converter.ensureInMachineRegister(rv);

                    MIRLabel loser = new MIRLabel("java/lang/Object hashCode(): loser");
                    MIRLabel done = new MIRLabel("java/lang/Object hashCode(): done");

                    converter.emit_detag_sequence(receiverReg, objDetagged);

                    // load the object header word
                    converter.emit_g_imove(rvReg, new MemoryLocation(MemoryLocation.LOCTYPE_JOE_OBJ, objDetagged, MIRConstant.ICONST0));
                    // take the slow path unless the object code bits mark a plain object
                    converter.emit_g_iand(rvReg, MIRConstant.makeInt((1 << VMConstants.VMC_EOHDR_OBJCODE_LEN)-1));
                    converter.emit_g_icmpne_pbnt(rvReg, MIRConstant.makeInt(VMConstants.VMC_JOE_OBJ_OBJCODE), loser);
                    // load the stored hash value; a zero value takes the slow path
                    converter.emit_g_imove(rvReg, new MemoryLocation(MemoryLocation.LOCTYPE_JOE_OBJ,
                                                                     objDetagged,
                                                                     MIRConstant.makeInt(VMConstants.VMC_JOE_OBJ_OFF_HASHVAL)));
                    // A stored hash of zero is taken as not yet assigned and falls into the
                    // runtime call.
                    converter.emit_g_icmpne_pbt(rvReg, MIRConstant.ICONST0, done);
                    converter.add_comment(loser);
                    converter.doRuntimeFunctionCall(VMConstants.VMC_JOEZ_FN_INDEX_EOHASH_VALUE,
                                                       new LIRRhs[] { converter.getCtxReg(), receiverReg },
                                                       rvReg, false);

                    converter.add_comment(done);

                    return true;
                }
            };

        return impl;
    }

    /**
     * The runtime function fcIndex receives only the context register; receiver and args are not
     * passed, and the result goes into rv.
     */
    public static VMWellKnownMethodRegistry.WellKnownMethodLIRLambda getWellKnownImpl0(final int fcIndex) {
        VMWellKnownMethodRegistry.WellKnownMethodLIRLambda impl = new VMWellKnownMethodRegistry.WellKnownMethodLIRLambda() {
                public boolean apply(MIRCall inst, MIRRhs receiver, MIRRhs[] args, MIRRhs rv, GenericMIR2LIRConverter converter) {
                    MachineRegister rvReg = converter.ensureInMachineRegister(rv);

                    converter.doRuntimeFunctionCall(fcIndex,
                                                       new LIRRhs[] { converter.getCtxReg() },
                                                       rvReg, false);

                    return true;
                }
            };

        return impl;
    }
    
}
