/*
 * Infers static types for the reference temps of one MIR method and then uses them to simplify the
 * method's code. computeTypePropagation builds the pass, which ensures a use/def table for the
 * method. It then runs compute, which types the incoming arguments and repeatedly types each
 * reference temp from its first defining instruction. After that it runs compute2, which walks the
 * blocks in DFS order and uses those types and exact-type flags to remove or rewrite store checks,
 * cast checks, xref checks and assignable-to tests, and to devirtualize calls. Every rewrite is
 * mirrored in the use/def table, and the caller gets back whether any instruction changed.
 */
package oracle.aurora.zephyr.analysis;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.BasicBlockLambda;
import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.mir.MIRArrayLoad;
import oracle.aurora.zephyr.mir.MIRArrayStoreCheck;
import oracle.aurora.zephyr.mir.MIRAssignableTo;
import oracle.aurora.zephyr.mir.MIRCall;
import oracle.aurora.zephyr.mir.MIRCastCheck;
import oracle.aurora.zephyr.mir.MIRCheckAndResolveXref;
import oracle.aurora.zephyr.mir.MIRConditionalBranch;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRGetAclint;
import oracle.aurora.zephyr.mir.MIRGetField;
import oracle.aurora.zephyr.mir.MIRInstruction;
import oracle.aurora.zephyr.mir.MIRLoadConstant;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.mir.MIRMove;
import oracle.aurora.zephyr.mir.MIRNew;
import oracle.aurora.zephyr.mir.MIRNewArray;
import oracle.aurora.zephyr.mir.MIROperation;
import oracle.aurora.zephyr.mir.MIRPhi;
import oracle.aurora.zephyr.mir.MIRPi;
import oracle.aurora.zephyr.mir.MIRRegister;
import oracle.aurora.zephyr.mir.MIRRhs;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.BitSetIteratorAdapter;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMArrayType;
import oracle.aurora.zephyr.vm.VMClass;
import oracle.aurora.zephyr.vm.VMConstantPool;
import oracle.aurora.zephyr.vm.VMField;
import oracle.aurora.zephyr.vm.VMMethod;
import oracle.aurora.zephyr.vm.VMServices;
import oracle.aurora.zephyr.vm.VMType;
import oracle.aurora.zephyr.vm.VMWellKnownMethodRegistry;

/*******************************************************************************************************************************************************
	Perform type analysis.  Infer types from:
		1.	instructions with a known type
*******************************************************************************************************************************************************/

public final class TypePropagation {
	
//////////////////////////////////////////////////////////////////
//
//  State
//
//////////////////////////////////////////////////////////////////

private MIRMethod _method;				// Cached method value
/**
 * Supplies the counters read by shouldPerform and the candidate list that receives array stores
 * known to fail.
 */
private OptimizationProfile _optProfile;			// Optimization Profile
/**
 * Use/def table shared by both passes; each insertion, removal or operand swap below records
 * itself here so the table matches the instruction stream.
 */
private UseDefer _useDefer;			// Use/def table

/**
 * Set only by compute2 and checkRecursive when they change the code; compute sets types but never
 * this flag.
 */
private boolean _didSomething;

/********************************************************************************************************************************
ctor
********************************************************************************************************************************/

private TypePropagation(MIRMethod meth, OptimizationProfile optProfile) {
	_method = meth;
	_optProfile = optProfile;
	// Building the table here guarantees that compute's defsList lookups and compute2's record
	// calls have a table to work on.
	_useDefer = UseDefer.ensureUseDefer(meth);
}

// method for interfacing with optimization control

public static void registerOptions(MIRMethod meth, OptimizationProfile optProfile) {
	// Uses the same test as shouldPerform, so the pi-node option is turned on only for methods
	// this pass will process.
	if (shouldPerform(meth, optProfile))
		optProfile._optim_options._SSA_insert_typecheck_pinodes = true;
}

public static boolean shouldPerform(MIRMethod meth, OptimizationProfile optProfile) {
	// The global switch wins; with it off, the profile counts are never looked at.
	if (!CompilerOptions._currentOptions._optimizerTypePropagation)
		return false;
	// There is work only when the method has at least one call to devirtualize or one type check
	// to remove.
	return (optProfile._numCalls > 0 || optProfile._numTypeChecks > 0);
}

public static boolean computeTypePropagation(MIRMethod meth, OptimizationProfile optProfile) {
	// The order matters: compute must finish first, because compute2 reads the register types and
	// exact flags that compute sets.
	TypePropagation tp = new TypePropagation(meth, optProfile);

	long timestamp0= 0, timestamp1= 0;
	int debugLevel = CompilerOptions._currentOptions._debugLevel;
	// Timing is taken only at debug level 2 or higher, so normal runs make no clock calls.
	if (debugLevel >= 2)
		timestamp0= System.currentTimeMillis();

	tp.compute();
	tp.compute2();
		
	if (debugLevel >= 2) {
		timestamp1= System.currentTimeMillis();
		Debug.println("TypePropagation :  time = " + (timestamp1 - timestamp0));
		}

	// True if compute2 or checkRecursive removed, replaced or devirtualized anything.
	return tp._didSomething;
}

/********************************************************************************************************************************
Setup flow type.
********************************************************************************************************************************/

private void setupArgs()
{
	MIRRegister[] args = _method.incomingArgs();

	VMMethod   vmMethod = _method.vmMethod();
	// With a receiver, the loop starts one slot later. For example, an instance method whose args
	// array has length 6 gives `this` slot 3, and slots 4 and 5 get argTypes[0] and argTypes[1].
	int        i        = 3;			// first incoming argument slot
	MIRRegister  thisArg  = _method.getThis();

	if (thisArg != null) {
		// The receiver is typed as the declaring class only, not as exact, so subclasses stay
		// possible.
		thisArg.setType(vmMethod.getVMClass());
		i+=1;
		}

	VMType[] argTypes = vmMethod.getArgumentTypes();

	int j;
	// i walks the register slots and j walks the declared argument types in step, and the loop
	// ends when the register slots run out.
	for (j = 0; i < args.length; i++, j++) {
		MIRRegister arg     = args[i];
		arg.setType(argTypes[j]);
		}
}

/********************************************************************************************************************************
doOverIfNecessary.
********************************************************************************************************************************/

private void doOverIfNecessary(BitSet doOver, MIRRegister dependency, MIRRegister temp)
{
	// Spreads the pending state: if the temp this one was computed from is still queued, this temp
	// is queued too. For example, with t5 pending and t9 = move t5, t9 gets set as well.
	int depNum = dependency.tempNumber();
	if (doOver.get(depNum))
		doOver.set(temp.tempNumber());
}

/********************************************************************************************************************************
Compute enhanced flow type.
********************************************************************************************************************************/

private void compute()
{
	CompilationContext cctx = CompilationContext._currentContext;
	// compute indexes this array by temp number, so entry i must be the register whose tempNumber
	// is i.
	MIRRegister[] allTemps = (MIRRegister[])cctx._oazmm_instances.toArray(new MIRRegister[cctx._oazmm_freshTempNumber]);

	// Setup method arguments...

	setupArgs();

	// Setup cursors...

	BitSet doOver = new BitSet();
	// The loop below runs only while some bit is set, so this mask is what seeds the first pass.
	doOver.createBitMask(allTemps.length);

	// Repeat pass until everything settles down (arbitrary...)

	for (int iter = 0; !doOver.isEmpty() && iter < 6; iter++) {

		// Each visited bit is cleared first and is set again only by the cases below that still
		// wait on another temp.
		doOver.map(new BitSetIteratorAdapter() {
			public boolean apply(int i) {
				MIRRegister reg = allTemps[i];
				doOver.clear(i);
				// Only reference temps are typed, and a temp with no definition is left with its
				// current type.
				if (!reg.isReference())
					return true;

				MIRInstruction[] defsList = _useDefer.defsList(reg);
				if (defsList.length == 0)
					return true;

				// Only the first definition is examined, and its instruction code picks the rule
				// that types the temp.
				MIRInstruction def = defsList[0];

				switch (def._instructionCode) {

				case MIRInstruction.MIRICODE_MIRARRAYLOAD: {
					MIRArrayLoad inst = (MIRArrayLoad)def;
					VMType baseType = inst.getBaseType();
					MIRRhs arrayRef = inst.arrayRef();

					if (!arrayRef.isConstant()) {
						// If the array's own type is not yet known to be an array, both the array
						// temp and this temp are queued, so a later pass can retry once the array
						// is typed.
						if (!arrayRef.getType().isArrayType()) {
							doOver.set(((MIRRegister)arrayRef).tempNumber());
							doOver.set(reg.tempNumber());
							break;						
							}
						VMArrayType arrayType = (VMArrayType)arrayRef.getType();
						// The loaded value takes the array's element type. It stays queued while
						// the array temp is pending.
						VMType oldType = reg.setType(arrayType.getElementType());
						doOverIfNecessary(doOver, (MIRRegister)arrayRef, reg);
						if (oldType.equals(arrayType.getElementType()) == false) {
							}
						}
					break;
					}

				case MIRInstruction.MIRICODE_MIRCALL: {
					MIRCall   inst = (MIRCall)def;
					VMMethod  meth = inst.method();
					VMType	  type = meth.getReturnType();
					// A call result is typed by the declared return type of the called method.
					VMType	  oldType = reg.setType(type);
					if (oldType.equals(type) == false) {
						}
					break;
					}

				case MIRInstruction.MIRICODE_MIRMOVE: {
					MIRMove      inst   = (MIRMove)def;
					MIRRhs src = inst.source();
					if (src instanceof MIRRegister) {
						MIRRegister sourceTemp = (MIRRegister)src;
						// A move copies the source register's type onto the destination. Constant
						// sources leave the type unchanged.
						if (reg.copyType(sourceTemp) == true) {
							}
						doOverIfNecessary(doOver, sourceTemp, reg);
						}
					break;
					}

				case MIRInstruction.MIRICODE_MIRNEW: {
					MIRNew		 inst    = (MIRNew)def;
					VMType		 type    = inst.getType();
					// A freshly allocated object has exactly its allocated type, so the exact flag
					// is set along with the type.
					VMType		 oldType = reg.setType(type);
					boolean		 wasExact = reg.isExactType();
					reg.setIsExactType(true);
					if (oldType.equals(type) && !wasExact) {
						}
					break;
					}

				case MIRInstruction.MIRICODE_MIRNEWARRAY: {
					MIRNewArray	 inst		  = (MIRNewArray)def;
					VMArrayType	 arrayType	  = inst.getType();
					// The same reasoning as for new objects: an allocated array's type is known
					// exactly.
					VMType		 oldType	  = reg.setType(arrayType);
					boolean		 wasExact	  = reg.isExactType();
					reg.setIsExactType(true);
					if (oldType.equals(arrayType) && !wasExact) {
						}
					break;
					}

				case MIRInstruction.MIRICODE_MIRPHI: {

					MIRPhi inst = (MIRPhi)def;
					MIRRhs [] phiOperands = inst.getPhiOperands();
					// The phi result gets the merged type of its register operands. mergeTypes
					// also queues the result if any operand is pending.
					VMType mergedType = mergeTypes(phiOperands, doOver, inst.phiResult());
					VMType oldType = reg.setType(mergedType);
					if (oldType.equals(mergedType) == false) {
						}
					break;
					}

				case MIRInstruction.MIRICODE_MIRGETFIELD: {
					MIRGetField inst = (MIRGetField)def;
					VMField field = inst.field();
					VMType type = field.getType();
					// oldType keeps the declared field type, so the later comparison shows whether
					// a constraint replaced it.
					VMType oldType = type;
					boolean wasExact = reg.isExactType();

					if (CompilerOptions._currentOptions._optimizerAnnotationConstraints) {
						VMClass clazz = field.getVMClass();
						Constraint[] constraints = clazz._constraints;
						if (constraints != null) {
							BitSet bs = Constraint.findConstraintsRelatingTo(constraints, field);
							// Constraints are drained in index order. If several of constraint
							// type 7 match, the highest index sets the final type, and any match
							// marks the temp exact.
							while (!bs.isEmpty()) {
								int idx = bs.clearLowestElement();
								Constraint constraint = constraints[idx];
								if (constraint.constraintType() == 7) {
									Constraint.TypeOperand top = (Constraint.TypeOperand)constraint.op1();
									type = top._type;
									reg.setIsExactType(true);
									}
								}
							}
						}	

					reg.setType(type);
					if (oldType.equals(type) && wasExact != reg.isExactType()) {
						}
					break;
					}

				case MIRInstruction.MIRICODE_MIRPI:   {
					MIRPi        inst   = (MIRPi)def;
					MIRRhs source = inst.source();

					// A pi node is typed from the instruction that guards it. Only a conditional
					// branch or a cast check contributes a type.
					MIRInstruction cond = inst.conditionInst();
					int ccode = cond._instructionCode;
					BasicBlock bb = inst.inBB();
					if (ccode == MIRInstruction.MIRICODE_MIRCONDITIONALBRANCH) {
						MIRConditionalBranch branch = (MIRConditionalBranch)cond;
						// The branch's type only holds on its taken edge, so a pi outside the
						// branch target's block gets nothing.
						if (branch.branchTarget().inBB() != bb)
							break;

						MIROperation opinst = branch.conditionTest();
						int operator = opinst.operator();

						// Operator 84 is handled as an assignable-to test, and the pi takes that
						// test's target type.
						if (operator == 84) {
							MIRAssignableTo   ainst = (MIRAssignableTo)branch.conditionTest();
							VMType			  oldType = reg.setType(ainst.type());
							if (oldType.equals(ainst.type()) == false) {
								}
							break;
							}

						if (branch.fallThroughTarget().inBB() == bb)
							break;
						}

					else if (ccode == MIRInstruction.MIRICODE_MIRCASTCHECK) {
						MIRCastCheck check = (MIRCastCheck)cond;
						// A cast check gives the pi the checked type. The source is treated as a
						// register here and keeps the pi queued while it is pending.
						VMType oldType = reg.setType(check.type());
						if (oldType.equals(check.type()) == false) {
							}
						doOverIfNecessary(doOver, (MIRRegister)source, reg);
						}
					break;
					}

				case MIRInstruction.MIRICODE_MIRLOADCONSTANT: {
					MIRLoadConstant  inst     = (MIRLoadConstant)def;

					VMType type = null;

					// String and class constants have exactly those classes as their types. Any
					// other constant kind trips the assertion.
					if (inst.isStringConstant())
						type = VMClass.j_l_string;
					else
					if (inst.isClassConstant())
						type = VMClass.j_l_class;
					else  {
						Debug.assert_(false, "malformed MIRLoadConstant");
						}

					VMType      oldType  = reg.setType(type);
					boolean		 wasExact = reg.isExactType();
					reg.setIsExactType(true);
					if (oldType.equals(type) && !wasExact) {
						}
					break;
					}

				default:
					break;
					}

				return true;
				}
			});
		}
}

private boolean setupAclints(MIRCall inst, VMMethod caller, VMMethod callee, VMClass aclintToFind)
{
	// Callees with a known implementation that needs no aclint need no rewiring, which counts as
	// success.
	if (VMWellKnownMethodRegistry.hasWellKnownAclintLessImpl(callee))
		return true;
	VMClass thisClass = caller.getVMClass();
	VMConstantPool constPool = thisClass.getConstPool();
	// The aclint can only be loaded if the target class appears in the caller's constant pool. An
	// index of -1 means it does not, and the call is left virtual.
	int classCPIndex = constPool.cpIndexOf(aclintToFind);
	if (classCPIndex == -1) {
		if (CompilerOptions._currentOptions._debugLevel >= 2)
			Debug.println("TypePropagation:  tried to devirtualize " + callee + " but could not find aclint locally");
		return false;
		}
	MIRRegister aclint = MIRRegister.makeTempReference();
	// A fresh temp is loaded with the target class's aclint just before the call, so it is defined
	// before its use.
	MIRGetAclint getAclintInst = MIRGetAclint.makeClassAclint(aclintToFind, classCPIndex, aclint, true);
	getAclintInst.insertBefore(inst);

	// The old aclint use is dropped before the register is swapped and the new one is recorded
	// after, keeping the use/def table in step with the call.
	_useDefer.removeUse(inst.getAclintReg(), inst);
	inst.setAclintReg(aclint);
	_useDefer.recordUse(aclint, inst);
	return true;
}

/********************************************************************************************************************************
Devirtualize on the type of the receiver
********************************************************************************************************************************/

private boolean devirtualizeOnReceiver(MIRCall inst, VMClass r_type, VMMethod caller, VMMethod callee)
{
	// The vtable lookup below is only meaningful for a receiver class that inherits the callee's
	// slot.
	if (r_type.isSubtypeOf(callee.getVMClass()) == false)
		return false;

	// receiver class is a subclass of the callee's class

	VMMethod impl = r_type.getMethodAtVtblOffset(callee.getOffset());
	if (impl == null)
		return false;
	// The aclint comes from the class that defines the chosen implementation, which may be a
	// superclass of the receiver type.
	boolean ok = setupAclints(inst, caller, callee, impl.getVMClass());
	if (!ok)
		return false;

	inst.devirtualizeCall(impl);

	if (CompilerOptions._currentOptions._debugLevel >= 2)
		Debug.println("TypePropagation: devirtualizing call to " + impl);

	return true;
}

/********************************************************************************************************************************
Devirtualize on the method.
********************************************************************************************************************************/

private boolean devirtualizeOnMethod(MIRCall inst, VMMethod caller, VMMethod callee)
{
	// The callee itself is the target here, so its own declaring class supplies the aclint. If
	// that fails, the call stays virtual.
	boolean ok = setupAclints(inst, caller, callee, callee.getVMClass());
	if (!ok)
		return false;

	inst.devirtualizeCall(callee);
	if (CompilerOptions._currentOptions._debugLevel >= 2)
		Debug.println("TypePropagation: devirtualizing call to " + callee);

	return true;
}

/********************************************************************************************************************************
Compute enhanced Flow Type.
********************************************************************************************************************************/

private void compute2()
{
	VMMethod  caller = _method.vmMethod();					// Lookup caller

	// Process all instructions of each block in DFS order.

	_method.getEntryBlock().mapDFS(new BasicBlockLambda() {
		public void apply(BasicBlock bb) {
			// next is saved before the switch because the cases may remove or replace inst, and
			// the walk must still reach the following instruction.
			for (MIRInstruction inst = bb.getFirstInstruction(); inst != null;) {
				MIRInstruction next = inst.getNext();
				switch (inst._instructionCode) {
	
				/*****************************************************************************************************************
				*
				*  Array Store Check
				*
				*****************************************************************************************************************/
	
				case MIRInstruction.MIRICODE_MIRARRAYSTORECHECK: {

					MIRArrayStoreCheck ainst = (MIRArrayStoreCheck)inst;
					MIRRhs arrayRefRhs = ainst.arrayRef();
					MIRRhs value       = ainst.value();
					// A store into a constant-null array reference is left to the check.
					if (arrayRefRhs == MIRConstant.NULL_CONSTANT)
						break;
					MIRRegister arrayRef      = (MIRRegister)arrayRefRhs;
					// Storing a null value can never violate the element type, so the check is
					// removed outright.
					if (value == MIRConstant.NULL_CONSTANT)  {
						if (CompilerOptions._currentOptions._debugLevel >= 2)
							Debug.println("TypePropagation: removing " + ainst);
						ainst.removeFromFlow();
						_didSomething = true;
						_useDefer.recordRemoveInstruction(ainst);
						break;
						}

					VMType	  arrayTypeRaw   = arrayRef.getType();
					if (arrayTypeRaw.isArrayType() == false)
						break;
					VMArrayType arrayType	= (VMArrayType)arrayTypeRaw;
					VMType      elementType = arrayType.getElementType();
					VMType      baseType    = arrayType.getBaseType();
					VMType	  valueType	    = value.getType();
					// The array's base type counts as final unless its JomT type is 2 and its
					// class is not final. In that case only an exact array type pins the element
					// type.
					boolean finalType = baseType.getJomTType() != 2 || ((VMClass)baseType).isFinal();
					// For example, a String[] whose base class is final, receiving a value typed
					// as String, satisfies both parts, so the check goes.
					boolean canRemove = (finalType || arrayRef.isExactType()) && valueType.isSubtypeOf(elementType);
					if (canRemove) {
						if (CompilerOptions._currentOptions._debugLevel >= 2)
							Debug.println("TypePropagation: removing " + ainst);
						ainst.removeFromFlow();
						_useDefer.recordRemoveInstruction(ainst);
						_didSomething = true;
						}
					
					else if ((finalType || arrayRef.isExactType()) && ((MIRRegister)value).isExactType() && !valueType.isSubtypeOf(elementType)) {
						if (CompilerOptions._currentOptions._debugLevel >= 2)
							Debug.println("TypePropagation: throwing from " + ainst);
						_optProfile._branchElimination_candidateInstructions.add(ainst);
						}

					else if (ainst.unfactor(_method))
						_didSomething = true;
					break;
					}
	
				/*****************************************************************************************************************
				*
				*  XAssignableTo
				*
				*****************************************************************************************************************/
	
				case MIRInstruction.MIRICODE_MIRASSIGNABLETO: {
					MIRAssignableTo ainst = (MIRAssignableTo)inst;
					VMType     type = ainst.type();
					MIRRhs refrhs = ainst.reference();
					// Only a constant reference is folded. Register references are handled through
					// the branch case below.
					if (refrhs.isConstant() == false)
						break;
								
					// The test is replaced by a move of ICONST0 into the same destination, and the
					// table is told of both the removal and the addition.
					MIRMove     moveInst  = new MIRMove(MIRConstant.ICONST0, ainst.dest());
					
					if (CompilerOptions._currentOptions._debugLevel >= 2)
						Debug.println("TypePropagation: removing " + ainst);
					
					_didSomething = true;
					
					ainst.replace(moveInst);
					
					_useDefer.recordRemoveInstruction(ainst);
					_useDefer.recordAddInstruction(moveInst);
					break;
					}

				/*****************************************************************************************************************
				*
				*  Call
				*
				*****************************************************************************************************************/
	
				case MIRInstruction.MIRICODE_MIRCALL: {
					MIRCall   cinst  = (MIRCall)inst;
					// Only virtual calls on a register receiver can be devirtualized here.
					if (cinst.isVirtual() == false)
						break;
					VMMethod  method = cinst.method();
					
					MIRRhs receiverRhs = cinst.receiver();
					if ((receiverRhs instanceof MIRRegister) == false)
						break;
					// A self-call on the same receiver as this is made recursive by checkRecursive
					// and skipped here.
					if (method == caller && checkRecursive(cinst))
						break;

					MIRRegister receiver = (MIRRegister)receiverRhs;
					VMType receiverType = receiver.getType();
					// With no known receiver type there is nothing to base a target on.
					if (receiverType == VMType.unspecified_reference_type)
						break;
					VMClass r_type;
					boolean array_p = false;
					if (receiverType instanceof VMClass)
						r_type = (VMClass)receiverType;
					else  {
						// A receiver typed as anything other than a VMClass is treated as an array
						// whose methods come from java.lang.Object, and array_p allows
						// devirtualizing on it.
						r_type = VMClass.j_l_object;
						array_p = true;
						}
	
					// Receiver-based devirtualization needs the runtime class to be fixed: a final
					// class, an array or an exact type.
					boolean devirtualizeOnReceiver =  r_type.isFinal() || array_p || receiver.isExactType();

					boolean devirtualizeOnMethod = method.isFinal() || method.getVMClass().isFinal();

						// devirtualize it!

					if (devirtualizeOnMethod)
						_didSomething |= devirtualizeOnMethod(cinst, caller, method);

					else if (devirtualizeOnReceiver)
						_didSomething |= devirtualizeOnReceiver(cinst, r_type, caller, method);
					break;
					}

				/*****************************************************************************************************************
				*
				*  Cast Check
				*
				*****************************************************************************************************************/
	
				case MIRInstruction.MIRICODE_MIRCASTCHECK: {
					MIRCastCheck cinst = (MIRCastCheck)inst;
					VMType  type = cinst.type();

					MIRRhs refrhs = cinst.reference();
		
					if ((refrhs instanceof MIRRegister) == false)
						break;

					MIRRegister ref  = (MIRRegister)refrhs;
						
					// If the reference is already typed as a subtype of the cast target, the check
					// cannot fail and is removed.
					if (ref.getType().isSubtypeOf(type))   {
						if (CompilerOptions._currentOptions._debugLevel >= 2)
							Debug.println("TypePropagation: removing " + cinst);
						cinst.removeFromFlow();
						_didSomething = true;
						_useDefer.recordRemoveInstruction(cinst);
						}
						
					break;
					}

				/*****************************************************************************************************************
				*
				*  Check and resolve xref
				*
				*****************************************************************************************************************/
	
				case MIRInstruction.MIRICODE_MIRCHECKANDRESOLVEXREF: {
					MIRCheckAndResolveXref check = (MIRCheckAndResolveXref)inst;	
					MIRRhs ref = check.ref();
					VMType refType = ref.getType();
					// These types are never resolved away here. Unknown types, Object, String and
					// Class references keep their check.
					if (refType == VMType.unspecified_reference_type || refType == VMClass.j_l_object || refType == VMClass.j_l_string || refType == VMClass.j_l_class)
						break;
					if (refType.isArrayType()) {
						VMArrayType refArrayType = (VMArrayType)refType;
						if (refArrayType.getBaseType() == VMType.prim_char && refArrayType.depth() == 1) {
							VMClass callerClass = caller.getVMClass();
									
							// keep the check on char[] references inside java.lang.String or methods with inlined impls
										
							if (callerClass == VMClass.j_l_string || caller._numberOfInlinedImpls > 0)
								break;
							}
						}
					if (CompilerOptions._currentOptions._debugLevel >= 2)
						Debug.println("TypePropagation: removing " + check);
					// Every other reference's check is removed, including arrays other than the
					// char[] case above.
					check.removeFromFlow();
					_didSomething = true;
					_useDefer.recordRemoveInstruction(check);
					break;
					}

				/*****************************************************************************************************************
				*
				*  Conditional Test (assignable-to)
				*
				*****************************************************************************************************************/
	
				case MIRInstruction.MIRICODE_MIRCONDITIONALBRANCH: {
					MIRConditionalBranch branch	   = (MIRConditionalBranch)inst;
					MIROperation         opinst	   = branch.conditionTest();
					int                  operator  = opinst.operator();
	
					// Only operator 84 tests, which are handled as assignable-to, are rewritten.
					if (operator == 84) {
						MIRAssignableTo ainst     = (MIRAssignableTo)opinst;
						VMType          type      = ainst.type();
						MIRRhs refrhs = ainst.reference();
						// A constant reference, or a register already typed as a subtype of the
						// target, makes the test depend only on whether the reference is null.
						boolean         isExact   = refrhs.isConstant();
						if (!isExact) {
							MIRRegister ref  = (MIRRegister)refrhs;
							isExact = ref.getType().isSubtypeOf(type);
							}
						
						if (isExact)   {
							// The new test uses operator 67, comparing the same reference against
							// NULL_CONSTANT.
							MIROperation newCondTest = new MIROperation( 67, null, refrhs, MIRConstant.NULL_CONSTANT);
							String msg = null;
							// The message is built before the swap so it shows the test that is
							// being replaced.
							if (CompilerOptions._currentOptions._debugLevel >= 2)
								msg = "TypePropagation: replacing " + opinst;
							// The branch is removed from and re-added to the table around the
							// swap, so the old test's operand uses are dropped and the new ones
							// recorded.
							_useDefer.recordRemoveInstruction(branch);					
							branch.setConditionTest(newCondTest);
							_useDefer.recordAddInstruction(branch);
							_didSomething = true;
							if (CompilerOptions._currentOptions._debugLevel >= 2) {
								msg+= " with " + newCondTest + " in " + branch;
								Debug.println(msg);
								}
							}
						break;
						}

					}
	
					break;
				default:
					break;
			}

			inst = next;
		}
		}
	});

}

private boolean checkRecursive(MIRCall inst)
{
	// A value numbering is computed on each call to decide whether the receiver is provably the
	// method's own this.
	GlobalSSAValueNumbering gsvn = GlobalSSAValueNumbering.computeGVN(_method, _optProfile);
	MIRRhs receiver = inst.receiver();
	if (gsvn.areDefinatelySame_p(receiver, _method.getThis())) {
		// The call stays virtual, so later rounds come here again; only the first one is a change.
		_didSomething |= !inst.isRecursive();
		// The call is marked recursive and given the method's own aclint, with the use/def table
		// updated on both sides of the swap.
		inst.makeRecursive();
		_useDefer.removeUse(inst.getAclintReg(), inst);
		inst.setAclintReg(_method.getAclint());
		_useDefer.recordUse(_method.getAclint(), inst);
		// Returning true tells compute2 to leave the call virtual.
		return true;
	}
	return false;
}

private VMType mergeTypes(MIRRhs [] regs, BitSet doOver, MIRRegister phiResult)
{
	// The merge starts as unspecified, so the first typed register operand becomes the running
	// type.
	VMType type = VMType.unspecified_reference_type;

	for (int i = 0; i < regs.length; i++) {

		MIRRhs         operand  = regs[i];
		// Constant operands add no type to the merge.
		if ((operand instanceof MIRRegister) == false)
			continue;

		MIRRegister reg      = (MIRRegister)operand;
		VMType       currType = reg.getType();

		// The phi result is queued if this operand is still pending, so the merge is redone once
		// the operand settles.
		doOverIfNecessary(doOver, reg, phiResult);

		if (type == null || type == VMType.unspecified_reference_type)
			type = currType;
		else {
			// Unspecified and return-address operand types are ignored. Every other operand type
			// is folded into the running type with closestAncestor.
			if (currType != VMType.unspecified_reference_type && currType != VMType.return_address_type)
				type = VMServices.closestAncestor(type, currType);
			}
		}

	// If no register operand has a type, the result stays unspecified.
	return type;
	}

}
