package oracle.aurora.zephyr.backend.ia64;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.BasicBlockLambda;
import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.backend.GenericCodeGenerator;
import oracle.aurora.zephyr.lir.LIRFrameCleanupProxy;
import oracle.aurora.zephyr.lir.LIRFrameSetupProxy;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRInstrList;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRSpillLoadProxy;
import oracle.aurora.zephyr.lir.LIRSpillStoreProxy;
import oracle.aurora.zephyr.lir.LIRStackLocationAddressProxy;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MagicCalleeSaveTempRestoreInstr;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.lir.StackFrameLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.BitSetIterator;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMType;

/**
 * This is the IA64 back end's code generator. Its nested converter turns frame, spill and address
 * proxies into real instructions.
 */
public abstract class IA64CodeGenerator extends GenericCodeGenerator {

	private static class IA64MIR2LIRConverter extends IA64AbstractMIR2LIRConverter {

		/**
		 * Holds a CalleeSavePair, a register and its spill slot, for each register saved in the
		 * frame.
		 */
		private Vector _calleeSaves;

		MachineRegister pfsReg;

		MachineRegister b0Reg;

		final MachineRegister p0 = IA64RegFileInfo.IA64Register._p0;

		final MachineRegister b0 = IA64RegFileInfo.IA64Register._b0;

		final MachineRegister pfs = IA64RegFileInfo.IA64Register._pfs;

		final MachineRegister sp = IA64RegFileInfo.IA64Register._sp;

		final MachineRegister fp = IA64RegFileInfo.IA64Register._fp;

		final MachineRegister[] _spillBases = {IA64RegFileInfo.IA64Register._r14, IA64RegFileInfo.IA64Register._r15,
				IA64RegFileInfo.IA64Register._r16, IA64RegFileInfo.IA64Register._r17};

		int _spillIdx = 0;

		boolean _doesCall = false;

		int _maxOutputRegs = 0;

		int _maxInGPReg = 0;

		/**
		 * Walks every block from the entry block. It rebases stack-frame offsets, expands each
		 * proxy into IA64 instructions, and removes dead instructions.
		 */
		@Override
		public void fixProxies() {

			BasicBlock entryBB = _method.getEntryBlock();

			_method.vmMethod();

			boolean isLeaf = !_doesCall;

			// The frame needs fp and sp if the method makes a call, may throw, or takes more than
			// eight incoming arguments.
			boolean needsfpsp = !isLeaf
					|| !_method.vmMethod().ipaResult().isNoThrowsLeaf()
					// more than eight incoming arguments
					|| _method.incomingArgs().length > 8;

			// Finish up the frame
			BasicBlockLambda lambda = new BasicBlockLambda() {
				public void apply(final BasicBlock bb) {
					LIRInstrList instrList = bb.getLIR();
					LIRInstr[] instrs = instrList
							.lirInstrArray();
					// Finds the first set bit of an instruction's defs.
					BitSet.BitSetFirstValueIterator firstValueIter = new BitSet.BitSetFirstValueIterator();
					int numInstrs = instrs.length;
					for (int i = 0; i < numInstrs; i++) {
						final LIRInstr inst = instrs[i];
						//
						// 1. Adjust the base offset for accesses
						// to the memory stack frame.
						//
						if (inst._stack_frame_p) {
							IA64BaseLIRInstr ia64Inst = (IA64BaseLIRInstr) inst;
							LIRRhs op0 = ia64Inst._op0._lirRhs;
							LIRRhs op1 = ia64Inst._op1._lirRhs;
							LIRRhs op2 = ia64Inst._op2._lirRhs;

							if (op0 != null && op0.isMemory()) {
								StackFrameLocation loc = (StackFrameLocation) op0;
								StackFrameLocation adjloc = loc;
								// On big-endian targets, a single-precision value in a whole slot
								// is addressed through the slot's low word. The other operand is
								// taken to be the register.
								if (MemoryLocation.bigEndian()
										&& !loc.isComponent()) {
									MachineRegister mr = (MachineRegister) op1;
									if (mr.isFloatingPointTemp()
											&& !mr.isDoubleWordTemp()) {
										adjloc = (StackFrameLocation) loc
												.lowWord();

									}
								}
								// Only non-zero offsets are rewritten.
								if (adjloc.offset().intBits() != 0) {
									replaceStackLoc(loc, adjloc, ia64Inst,
											instrList);
								}
							}

							if (op1 != null && op1.isMemory()) {
								StackFrameLocation loc = (StackFrameLocation) op1;
								StackFrameLocation adjloc = loc;
								if (MemoryLocation.bigEndian()
										&& !loc.isComponent()) {
									MachineRegister mr = (MachineRegister) op0;
									if (mr.isFloatingPointTemp()
											&& !mr.isDoubleWordTemp()) {
										adjloc = (StackFrameLocation) loc
												.lowWord();
									}
								}
								// Only non-zero offsets are rewritten.
								if (adjloc.offset().intBits() != 0) {
									replaceStackLoc(loc, adjloc, ia64Inst,
											instrList);
								}
							}
							// The third operand gets no low-word adjustment, only the offset
							// rewrite.
							if (op2 != null && op2.isMemory()
									&& ((MemoryLocation) op2).offset()
									.intBits() != 0) {
								StackFrameLocation loc = (StackFrameLocation) op2;
								replaceStackLoc(loc, loc,
										ia64Inst, instrList);
							}
						}

						//
						// 2. Fix up any unresolved proxy instructions
						//

						else if (inst.isProxyInstr()) {

							if (inst instanceof LIRSpillStoreProxy) {
								LIRSpillStoreProxy storeProxy = (LIRSpillStoreProxy) inst;
								final MachineRegister source = storeProxy
										.source();
								StackFrameLocation dest = storeProxy
										.loc();
								if (MemoryLocation.bigEndian()
										&& !dest.isComponent()
										&& source.isFloatingPointTemp()
										&& !source.isDoubleWordTemp()) {
									dest = (StackFrameLocation) dest.lowWord();
								}
								// resolve the stack location
								IA64MemoryLocation stkLoc = resolveStackLoc(dest,
										inst, instrList);
								LIRInstr newInst;
								// A predicate register cannot be stored directly, so its value
								// goes through a scratch GP register, and the move is inserted
								// before the store.
								if (isPredicate(source.getPhysicalRegisterIfAssigned())) {
									// First copy to a GP temp
									final MachineRegister prTemp = MachineRegister
											.makeTempUntyped();
									// The & 3 cycles through the four scratch bases r14 to r17, so
									// uses 0, 1, 2, 3 and 4 get r14, r15, r16, r17 and r14 again.
									// The mask keeps the index in range even after the counter
									// wraps negative.
									prTemp.assign(_spillBases[_spillIdx++ & 3]);
									LIRInstr prInst = IA64InstructionSet.make_mov_fr_prs(p0, prTemp);
									instrList.addLIRInstrBefore(prInst, inst);
									newInst = IA64InstructionSet.make_st8(p0, stkLoc, prTemp);
								} else {
									// The store width follows the source: stfd for doubles, stfs
									// for other floats, st8 for eight-byte values, and st4
									// otherwise.
									newInst = source.isFloatingPointTemp() ?
											(source.getType() == VMType.prim_double ?
													IA64InstructionSet.make_stfd(p0, stkLoc, source) :
													IA64InstructionSet.make_stfs(p0, stkLoc, source))
											: isEightByte(source) ?
											IA64InstructionSet.make_st8(p0, stkLoc, source)
											: IA64InstructionSet.make_st4(p0, stkLoc, source);
								}
								instrList.replace(storeProxy, newInst);
							}
							else if (inst instanceof LIRSpillLoadProxy) {
								LIRSpillLoadProxy loadProxy = (LIRSpillLoadProxy) inst;
								MachineRegister dest = loadProxy.dest();
								StackFrameLocation source = loadProxy.loc();
								if (MemoryLocation.bigEndian()
										&& !source.isComponent()
										&& dest.isFloatingPointTemp()
										&& !dest.isDoubleWordTemp()) {
									source = (StackFrameLocation) source.lowWord();
								}
								// resolve the stack location
								IA64MemoryLocation stkLoc = resolveStackLoc(source,
										inst, instrList);
								LIRInstr newInst;
								if (isPredicate(dest.getPhysicalRegisterIfAssigned())) {
									// First copy to a GP temp
									final MachineRegister prTemp = MachineRegister
											.makeTempUntyped();
									prTemp.assign(_spillBases[_spillIdx++ & 3]);
									LIRInstr prInst = IA64InstructionSet.make_ld8(p0, prTemp, stkLoc);
									instrList.addLIRInstrBefore(prInst, inst);
									// Now move value to predicate register
									int prCode = dest
											.getPhysicalRegisterIfAssigned()
											.regCode();
									MIRConstant prMask = MIRConstant
											.makeInt(1 << prCode);
									newInst = IA64InstructionSet.make_mov_to_prs(p0, prTemp, prMask);
								} else {
									newInst = dest.isFloatingPointTemp() ?
											(dest.getType() == VMType.prim_double ?
													IA64InstructionSet.make_ldfd(p0, dest, stkLoc) :
													IA64InstructionSet.make_ldfs(p0, dest, stkLoc))
											: isEightByte(dest) ?
											IA64InstructionSet.make_ld8(p0, dest, stkLoc) :
											IA64InstructionSet.make_ld4(p0, dest, stkLoc);
								}
								instrList.replace(loadProxy, newInst);
							}
							else if (inst instanceof MagicCalleeSaveTempRestoreInstr) {
								// The proxy is removed only after the restores have been placed
								// next to it.
								restoreCalleeSaves(inst, instrList);
								// can remove it now
								instrList.remove(inst);
							}
							else if (inst instanceof LIRFrameCleanupProxy) {

								restoreCalleeSaves(inst, instrList);

								LIRFrameCleanupProxy frameCleanup = (LIRFrameCleanupProxy) inst;
								if (frameCleanup.isExceptionExit()) {

									// Each new instruction is linked after the previous one, so
									// the order after the proxy is b0, then ar.pfs, then sp.
									LIRInstr lastInst = inst;

									// Restore the return branch register
									LIRInstr newInst = IA64InstructionSet.make_mov_to_br(p0, b0,
											b0Reg, MIRConstant.ICONST0);
									instrList.addLIRInstrAfter(newInst, lastInst);
									lastInst = newInst;

									// Restore the pfs
									newInst = IA64InstructionSet.make_mov_i_to_ar(p0, pfs, pfsReg);
									instrList.addLIRInstrAfter(newInst, lastInst);
									lastInst = newInst;

									// Restore sp from fp
									newInst = IA64InstructionSet.make_mov(p0, sp, fp);
									((IA64BaseLIRInstr) newInst)._unwind = 5;
									instrList.addLIRInstrAfter(newInst, lastInst);
									lastInst = newInst;

									// Remove the pseudoinstruction
									instrList.remove(inst);
								} else {
									// Normal return.

									boolean fpsp = needsfpsp
											|| (frameCleanup.isFastcall())
											|| _frame.frameSize() != 48;

									// A leaf return that is not a fastcall keeps b0 untouched, so
									// no b0 restore is emitted.
									boolean leafCleanup = isLeaf
											&& !frameCleanup.isFastcall();

									LIRInstr lastInst = inst;
									MIRLabel ret = null;

									if (!leafCleanup) {
										MIRConstant btp_ret;
										// A fastcall that never returns gets a zero branch target
										// and, as checked below, no br.ret.
										if (frameCleanup.isFastcall()
												&& frameCleanup.isNoReturn()) {
											btp_ret = MIRConstant.ICONST0;
										} else {
											ret = new MIRLabel("return");
											btp_ret = makeBranchTarget(ret);
										}

										// Restore the return branch register.
										LIRInstr newInst = IA64InstructionSet.make_mov_to_br(p0, b0, b0Reg, btp_ret);
										instrList.addLIRInstrAfter(newInst, lastInst);
										lastInst = newInst;
									}

									// Restore the pfs
									LIRInstr newInst = IA64InstructionSet.make_mov_i_to_ar(p0, pfs, pfsReg);
									instrList.addLIRInstrAfter(newInst, lastInst);
									lastInst = newInst;

									// Pop the stack frame
									if (fpsp) {
										int frsize = _frame.frameSize();
										LIRRhs offset = MIRConstant.makeInt(frsize);
										// Frames larger than 8192 bytes have their size loaded
										// into a scratch register first, and the add uses that
										// register instead of the constant.
										int maxsize = 8192;
										if (frsize > maxsize) {
											if (CompilerOptions._currentOptions._debugLevel >= 1) {
												Debug.println("IA64CG: huge stack frame: size is " + frsize);
											}
											MachineRegister bigTemp = MachineRegister.makeTempUntyped();
											bigTemp.assign(_spillBases[_spillIdx++ & 3]);
											newInst = IA64InstructionSet.make_mov(p0, bigTemp, offset);
											instrList.addLIRInstrAfter(newInst, lastInst);
											lastInst = newInst;
											offset = bigTemp;
										}
										newInst = IA64InstructionSet.make_add(p0, sp, offset, sp);
										((IA64BaseLIRInstr) newInst)._unwind = 5;
										instrList.addLIRInstrAfter(newInst, lastInst);
										lastInst = newInst;
									}

									// This is the same condition that creates ret above, which
									// keeps the label and the return branch together.
									if (!frameCleanup.isFastcall()
											|| !frameCleanup.isNoReturn()) {

										// Final instruction
										newInst = IA64InstructionSet.make_br_ret_sptk_many(p0, b0);
										instrList.addLIRInstrAfter(newInst, lastInst);
										((IA64BaseLIRInstr) newInst)._unwind = 6;
										lastInst = newInst;
									}
									// ret is set only when the return branch is emitted, so here
									// newInst is always the br.ret and the label goes right before
									// it.
									if (ret != null) {
										instrList.addCommentBefore(ret, newInst);
									}
									// And finally, we can take out the old pseudoinstruction.
									instrList.remove(inst);
								}
							}
							else if (inst instanceof LIRFrameSetupProxy) {
								LIRFrameSetupProxy setupProxy = (LIRFrameSetupProxy) inst;
								HashSet regsToSave = setupProxy.regsToSave();

								boolean fpsp;
								boolean leafSetup;

								// A non-Java frame always sets up fp/sp and saves every
								// caller-save GP and FP register that regsToSave does not already
								// cover.
								if (setupProxy.isJavaMethod()) {
									fpsp = needsfpsp
											|| _frame.frameSize() != 48;
									leafSetup = isLeaf;

									addCalleeSaveLocs(regsToSave);

									if (!_frame.isFrozen()) {
										_frame.freezeStackFrame();
									}
								} else {
									fpsp = true;
									leafSetup = false;
									BitSet regSave = new BitSet(_regFileInfo.gpRegs());
									regSave.or(_regFileInfo.fpRegs());

									// Drop the registers that are saved already
									Iterator iter = regsToSave.iterator();
									while (iter.hasNext()) {
										MachineRegister reg = (MachineRegister) iter.next();
										int regNum = reg.uniqueRegNumber();
										regSave.clear(regNum);
									}

									// The frame is reopened so spill slots can be added, and it is
									// frozen again once they exist.
									_frame.reopenStackFrame();
									// Give each remaining caller-save register a spill slot and
									// track the highest incoming GP register.
									regSave.map(new BitSetIterator() {
										public boolean apply(int idx) {
											MachineRegister reg = MachineRegister.getTempByUniqueNumber(idx);

											if (reg.isCallerSave()) {
												// FP spill slots are 16 bytes and GP slots are 8
												// bytes.
												StackFrameLocation spill = reg.isFloatingPointTemp() ?
														// fp
														new StackFrameLocation(
																MemoryLocation.
																		LOCTYPE_SPILL_LOC,
																_frame, true, 16)
														// gp
														: new StackFrameLocation(
														MemoryLocation.LOCTYPE_SPILL_LOC,
														_frame,
														false, 8);
												CalleeSavePair csp = new CalleeSavePair(
														reg, spill);
												_calleeSaves.addElement(csp);
											} else if (!reg.isCalleeSave()) {
												// This is a one-based input register count. For
												// example, code 35 gives 4.
												int incode = reg.regCode() - 32 + 1;

												_maxInGPReg = Math.max(_maxInGPReg, incode);
											}
											return true;
										}
									});
									_frame.freezeStackFrame();
								}

								//
								// Convert setup proxy instruction
								// to the IA64 setup instructions
								//
								MachineRegister hwmReg = lastAllocatedReg(regsToSave);
								// A non-Java frame with no stacked save above code 31 uses in7,
								// which keeps all eight input registers in the frame.
								if (!setupProxy.isJavaMethod()
										&& (hwmReg == null || hwmReg.regCode() < 32)) {
									hwmReg = IA64RegFileInfo.IA64Register._in7;
								}
								int hwmRegCode = hwmReg == null ? 0 :
										hwmReg.regCode();
								// non-leaf frames reserve two registers for ar.pfs and b0
								int allocRegs = leafSetup ? 0 : 2;
								// regCodeBase is the first register code after the stacked inputs,
								// plus two slots for ar.pfs and b0 in non-leaf frames. For
								// example, a non-leaf frame with hwmRegCode 40 gives 2 + 41 = 43,
								// so pfsReg is code 41 and b0Reg is code 42. A leaf frame with no
								// stacked saves and _maxInGPReg 3 gives 35.
								int regCodeBase =
										(allocRegs
												+ (hwmRegCode < 32 ?
												32 + _maxInGPReg :
												hwmRegCode + 1));

								pfsReg = leafSetup ? IA64RegFileInfo.IA64Register._r18 :
										((IA64RegFileInfo) _regFileInfo)
												.getGPRByRegCode(regCodeBase - 2);
								b0Reg = leafSetup ?
										null :
										((IA64RegFileInfo) _regFileInfo)
												.getGPRByRegCode(regCodeBase - 1);

								CompilationContext._currentContext._oazlmr_regCodeBase = regCodeBase;

								int locs;
								int outs;
								int rots;

								// locs counts stacked registers from code 32 and adds one more
								// when fp/sp is set up. For example, 43 + 1 - 32 = 12. The alloc
								// frame is outs + locs, with no rotating registers.
								locs = regCodeBase + (fpsp ? 1 : 0) - 32;
								outs = _maxOutputRegs;
								rots = 0;
								MIRConstant rotsInt = MIRConstant.makeInt(rots);
								MIRConstant locsInt = MIRConstant.makeInt(locs);
								MIRConstant frameInt = MIRConstant.makeInt(outs + locs);
								LIRInstr alloc =
										IA64InstructionSet.make_alloc(p0, pfsReg, locsInt,
												frameInt, rotsInt);
								// alloc is inserted first because it writes pfsReg. The fp/sp
								// setup, the b0 save, the stack check and the callee saves then
								// follow in that order before the proxy.
								instrList.addLIRInstrBefore(alloc, inst);
								((IA64BaseLIRInstr) alloc)._unwind = 1;

								if (fpsp) {
									LIRInstr mov = IA64InstructionSet.make_mov(p0, fp, sp);
									instrList.addLIRInstrBefore(mov, inst);
									((IA64BaseLIRInstr) mov)._unwind = 2;
									int frsize = _frame.frameSize();
									// The offset is negative, so sp moves down by the frame size.
									// The epilogue adds the same size back.
									LIRRhs offset = MIRConstant
											.makeInt(-_frame.frameSize());
									int maxsize = 8192;
									if (frsize > maxsize) {
										if (CompilerOptions._currentOptions._debugLevel >= 1) {
											Debug.println("IA64CG: huge stack frame: size is " + frsize);
										}
										MachineRegister bigTemp = MachineRegister.makeTempUntyped();
										bigTemp.assign(_spillBases[_spillIdx++ & 3]);
										LIRInstr bigmov = IA64InstructionSet.make_mov(p0, bigTemp, offset);
										instrList.addLIRInstrBefore(bigmov, inst);
										offset = bigTemp;
									}
									LIRInstr add =
											IA64InstructionSet.make_add(p0, sp, offset, sp);
									instrList.addLIRInstrBefore(add, inst);
								}

								if (!leafSetup) {
									// Save the return branch register
									LIRInstr movbr =
											IA64InstructionSet.make_mov_fr_br(p0, b0Reg, b0);
									instrList.addLIRInstrBefore(movbr, inst);
									(
											(IA64BaseLIRInstr) movbr)._unwind = 3;
								}

								checkStack(inst, instrList);

								saveCalleeSaves(inst, instrList);

								// Remove the pseudoinstruction
								instrList.remove(inst);
							}
							else if (inst instanceof LIRStackLocationAddressProxy) {
								LIRStackLocationAddressProxy addressProxy = (LIRStackLocationAddressProxy) inst;
								final MachineRegister dest = addressProxy
										.dest();
								resolveStackLoc(
										addressProxy.loc(), inst,
										dest, instrList);
								instrList.remove(inst);
							}

						}

						//
						// Remove dead instructions from LIR:
						// no side effects, no memory def, and a single def which is
						// either unassigned or a move to the register it reads.
						//
						else if (!inst.mayHaveSideEffects()
								&& !inst.memoryReferenceDef()) {

							// The iterator is shared by all instructions, so the -1 sentinel must
							// be reset before each use.
							firstValueIter._value = -1;
							inst.defsBitSet().map(firstValueIter);
							MachineRegister def = (firstValueIter._value
									!= -1) ?
									MachineRegister.getTempByUniqueNumber(
											firstValueIter._value) :
									null;
							if (def != null) {
								MachineRegister physReg = def
										.getPhysicalRegisterIfAssigned();
								// An instruction is dropped only if its first def was never given
								// a physical register, or if it is a move into the register it
								// reads.
								if (physReg == null
										|| (inst.isMove()
										&& (inst.moveSource()
										instanceof MachineRegister)
										&& ((MachineRegister) inst
										.moveSource())
										.regCode() == def.regCode())) {
									if (CompilerOptions._currentOptions._debugLevel >= 4) {
										Debug.println("IA64CG: eliding dead instruction " + inst);
									}
									instrList.remove(inst);
								}
							}
						}

					}
				}
			};

			entryBB.mapDFS(lambda);

		}

	}
}
