package oracle.aurora.zephyr.backend.ia64;

import java.util.Vector;
import oracle.aurora.zephyr.backend.GenericCodeGenerator;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MagicAlignmentInstr;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMConstants;
import oracle.aurora.zephyr.vm.VMType;

public abstract class IA64CodeGenerator extends GenericCodeGenerator {

    /**
     * Lowers MIR calls to IA64 code, tracking whether the method calls out and how many output
     * registers it needs.
     */
    private static class IA64MIR2LIRConverter extends IA64AbstractMIR2LIRConverter {

        boolean _doesCall = false;
        int _maxOutputRegs = 0;

        protected MachineRegister[] _argFPRegs;


        final MachineRegister p0 = IA64RegFileInfo.IA64Register._p0;
        final MachineRegister b0 = IA64RegFileInfo.IA64Register._b0;

        protected void emit_generic_call(LIRRhs fnptr_,
                                         LIRRhs[] args,
                                         LIRRhs rv,
                                         VMType rvType,
                                         BitSet physRegsExcludedFromCallerSave,
                                         boolean gcMapEntry) {
            MachineRegister fptr = null;              /* target fn addr temp */

            MachineRegister rvReg = null;
            MemoryLocation rvMem = null;

            // A caller-supplied set is used in place, so the r8 or f8 bit set below stays in the
            // caller's set.
            BitSet physRegExcludes = (physRegsExcludedFromCallerSave == null
                                      ? new BitSet()
                                      : physRegsExcludedFromCallerSave);

            int argWords = args.length;
            // Negative when there are fewer than 8 args: 10 args gives 2 on the stack and 8 in
            // registers, 5 args gives 5 in registers.
            int numArgsOnStack = argWords-8; // args beyond the first 8 go on the stack
            int numArgsInRegs = (numArgsOnStack >= 0 ? 8 : argWords);
            // A call through an EOFRPARRAY location passes one hidden arg in r18, stored after the
            // register args in argInRegsTemps.
            int numHiddenArgs = (fnptr_.isMemory()
                                 && (((MemoryLocation) fnptr_).locationType()
                                     == MemoryLocation.LOCTYPE_EOFRPARRAY) ? 1 : 0);
            MachineRegister[] argInRegsTemps = new MachineRegister[numArgsInRegs+numHiddenArgs];
            MemoryLocation[] stackLocs = (numArgsOnStack > 0 ?
                                          _frame.getOutArgLocations(numArgsOnStack) : null);
            int maxOutGPReg = -1;

            // Any return value that is not a register is taken to be a memory location; rvReg
            // stays null then.
            if (rv instanceof MachineRegister) {
                rvReg = (MachineRegister) rv;
            } else {
                rvMem = (MemoryLocation) rv;
            }

            //  arg moves

            for (int i = 0, j = 0; i < argWords; i++) {
                LIRRhs arg = args[i];
                boolean isFP = false;
                boolean isDF = false;
                boolean isFourByteInt = false;
                if (arg.isRegister()) {
                    MachineRegister marg = (MachineRegister) arg;
                    if (marg.isFloatingPointTemp()) {
                        isFP = true;
                        if (marg.getType() == VMType.prim_double) {
                            isDF = true;
                        }
                    } else if (marg.isTemp()) {
                        VMType typ = marg.getType();
                        if ((typ == VMType.prim_int)     ||
                            (typ == VMType.prim_char)    ||
                            (typ == VMType.prim_short)   ||
                            (typ == VMType.prim_byte)    ||
                            (typ == VMType.prim_boolean)) {
                            isFourByteInt = true;
                        }
                    }
                } else {
                    MIRConstant marg = (MIRConstant) arg;
                    if (marg.isFloatingPoint()) {
                        isFP = true;
                        if (marg.getType() == VMType.prim_double) {
                            isDF = true;
                        }
                    }
                }
                LIRRhs dest;
                if (i >= 8) {
                    dest = stackLocs[i-8];
                    // A single float occupies only the low word of its stack slot on big-endian
                    // targets.
                    if (isFP && !isDF && MemoryLocation.bigEndian()) {
                        dest = dest.lowWord();
                    }
                } else {
                    if (isFP) {
                        MachineRegister tempOutReg = (isDF
                                                      ? MachineRegister.makeTempDouble()
                                                      : MachineRegister.makeTempFloat());
                        // FP args take FP registers in order through j, while GP args take the out
                        // register at their own position i.
                        MachineRegister fpReg = _argFPRegs[j++];
                        tempOutReg.assign(fpReg);
                        dest = tempOutReg;
                        argInRegsTemps[i] = tempOutReg;
                    } else {
                        MachineRegister tempOutReg = MachineRegister.makeTempUntyped();
                        tempOutReg.assign(_outRegs[i]);
                        // Records the highest GP position used: GP args at positions 0 and 3 make
                        // _maxOutputRegs at least 4.
                        maxOutGPReg = i;
                        dest = tempOutReg;
                        argInRegsTemps[i] = tempOutReg;
                    }
                }

                if (!isFP) {
                    // Narrow integer temps are widened to 64 bits with i2l; everything else moves
                    // as 8 bytes.
                    if (isFourByteInt) {
                        emit_g_i2l(dest,arg);
                    } else {
                        emit_g_lmove(dest,arg);
                    }
                } else {
                    if (isDF) {
                        emit_g_dmove(dest,arg);
                    } else {
                        emit_g_fmove(dest,arg);
                    }
                }
            }

            _maxOutputRegs = Math.max(_maxOutputRegs,maxOutGPReg+1);
            _doesCall = true;

            if (rvType != VMType.prim_void)
                if ((rvType == VMType.prim_float) || (rvType == VMType.prim_double))
                                            // insure rv reg not destroyed by saves,restores
                    physRegExcludes.set(IA64RegFileInfo.IA64Register._f8.uniqueRegNumber());
                else
                    physRegExcludes.set(IA64RegFileInfo.IA64Register._r8.uniqueRegNumber());

            // The save must come before the call, and the restore only after the return value is
            // copied out of r8 or f8.
            emit_magic_caller_save_temp_save(rvReg,null,physRegExcludes);

            // Keeps _prevFrameTemp live across the call.
            if (_prevFrameTemp != null)
                emit_magic_use(new MachineRegister[] {_prevFrameTemp});

            LIRRhs target;

            if (fnptr_.isConstant()) {
                // A constant target must be relocatable.
                Debug.assert_(fnptr_ instanceof BranchTargetProxy,
                                "cannot call to non-relocatable constant target");
                target = fnptr_;
            } else {
                if (fnptr_.isMemory()) {
                    MemoryLocation loc = (MemoryLocation) fnptr_;
                    fptr = MachineRegister.makeTempUntyped();

                    emit_g_pmove(fptr,loc);

                    if (loc.locationType() == MemoryLocation.LOCTYPE_EOFRPARRAY) {
                        MachineRegister hintReg = IA64RegFileInfo.IA64Register._r18;
                        MachineRegister r0 = IA64RegFileInfo.IA64Register._r0;
                        argInRegsTemps[numArgsInRegs] = hintReg;
                        if (loc.isIndexed()) {
                            // An indexed location must be scaled by the EOREF size so that the
                            // index register already holds the element number.
                            Debug.assert_(loc.log2ScaleFactor()
                                          == VMConstants.VMC_EOREF_SIZE_LOG,
                                         "unknown invoker index scale factor");
                              IA64InstructionSet.emit_mov(p0,hintReg,loc.indexRegister(),this);
                        } else {
                              // The byte offset becomes an element number: an offset of 3 *
                              // VMC_EOREF_SIZE puts 3 in r18.
                              IA64InstructionSet.emit_mov(p0,
                                                          hintReg,
                                                          MIRConstant.
                                                          makeInt(loc.offset().intBits()
                                                              / VMConstants.VMC_EOREF_SIZE),
                                                          this);
                        }
                    } else if (loc.locationType() == MemoryLocation.LOCTYPE_EOCONTEXT
                               && loc.isIndexed()
                               && (loc.log2ScaleFactor()
                                   == VMConstants.VMC_EOREF_SIZE_LOG)
                               && (loc.offset().intBits()
                                   == (VMConstants.VMC_EOCONTEXT_OFF_RECORD_FNS
                                       - VMConstants.VMC_EOPTR_EOTAG_OTHERU))) {
                        // the loaded value points at the code address; load through it
                        MemoryLocation fcode =
                            new MemoryLocation(-1,fptr,0L);

                        // The second load replaces fptr with the code address it points at.
                        emit_g_pmove(fptr,fcode);

                    }
                } else {
                    fptr = (MachineRegister) fnptr_;
                }

                MIRLabel call = new MIRLabel("call");
                BranchTargetProxy btp_call = makeBranchTarget(call);
                MachineRegister b6 = IA64RegFileInfo.IA64Register._b6;
                IA64InstructionSet.emit_mov_to_br(p0,b6,fptr,btp_call,this);
                add_comment(call);

                target = b6;
            }
            // The call puts its return address in b0 and branches to the relocatable target or to
            // b6.
            IA64InstructionSet.emit_br_call_sptk_many(p0,b0,target,this);
            // Marks the arg registers, and r18 when present, as used by the call, so their moves
            // before it are kept.
            emit_magic_use(argInRegsTemps);

            // move possible return value from register to temp
            switch(rvType.getJomTType()) {
            case 2:
            case 4:
            case 5:
            case 8:
            case 9:
            case 10:
            case 11: {
                // general register return value
                MachineRegister tempRv = MachineRegister.makeTempUntyped();
                tempRv.assign(IA64RegFileInfo.IA64Register._r8);
                // The temp is defined by the call itself, not by an instruction here.
                emit_magic_def(tempRv);
                emit_g_lmove(rv, tempRv);
                break;
            }
            case 6:
            case 7: {
                // floating-point return value
                MachineRegister tempRv = MachineRegister.makeTempFloat();
                tempRv.assign(IA64RegFileInfo.IA64Register._f8);
                emit_magic_def(tempRv);
                emit_g_fmove(rv, tempRv);
                break;
            }
            case 12:
                // no return value
                break;
            default:
                Debug.assert_(false,"return-type botch");
                break;
            }

            emit_magic_caller_save_temp_restore(rvReg,null,physRegExcludes);

        }

    }

  /**
   * Non-temp registers always count as eight bytes; temps do only when they hold a reference, long
   * or double.
   */
  protected static boolean isEightByte(MachineRegister arg) {
      if (! arg.isTemp())
          return true;
      else {
          VMType rtype = arg.getType();
          return (rtype.isReference()
                  || (rtype == VMType.prim_long)
                  || (rtype == VMType.prim_double));
      }

  }

    ////////////////////////////////////////////////
    //  IA64CodeGenContext
    ////////////////////////////////////////////////

    private static class IA64CodeGenContext
        extends GenericCodeGenerator.GenericCodeGenContext {


        private Vector           _unwindBundles = new Vector();
        IA64BundledLIRInstr _lastBundle = null;

        IA64CodeGenContext(IA64MIR2LIRConverter m2lConverter) {
            _m2lConverter = m2lConverter;
        }

        /**
         * Alignments of 16 or less allow no padding; an alignment of 32 allows up to 16 bytes.
         */
        public int maxMagicAlignLen(MagicAlignmentInstr inst) {
            return (inst.align() > 16 ? inst.align()-16 : 0);
        }

    }

}
