/*
 * Runs two MIR analyses of exception stack traces, gated by a compiler option and the
 * OptimizationProfile, both using UseDefer use lists. The first takes each recorded
 * exception-constructor call whose class keeps the four j_l_throwable__ methods in its vtable. If
 * the new object, followed through moves, phis and pis, is only thrown, it inserts a pass-through
 * instruction before the call; at LIR lowering that instruction emits the lazy stack-trace
 * setting. The second checks each handler whose exception is not discarded. If the caught
 * exception reaches only allowed instructions, it marks the handler's stack trace discarded. The
 * handler pass runs only while _exceptions_iters is zero.
 */
package oracle.aurora.zephyr.analysis;

import java.util.Iterator;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.ExceptionHandler;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.mir.MIRCall;
import oracle.aurora.zephyr.mir.MIRCatchException;
import oracle.aurora.zephyr.mir.MIRCloneVisitor;
import oracle.aurora.zephyr.mir.MIRInstruction;
import oracle.aurora.zephyr.mir.MIRLIRPassThru;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.mir.MIRPutField;
import oracle.aurora.zephyr.mir.MIRRegister;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMClass;
import oracle.aurora.zephyr.vm.VMMethod;

final public class ExceptionHandling {

  /**
   * True when the option is on and either there are handlers not yet analyzed or constructor calls
   * still pending.
   */
  static public boolean shouldPerform(MIRMethod meth, OptimizationProfile optProfile) {
    if (! CompilerOptions._currentOptions._optimizerExceptionTraceHandling)
      return false;
    return (optProfile._numExceptionHandlers != 0 && optProfile._exceptions_iters == 0) || ! optProfile._exceptionInitCalls.isEmpty();
  }

  static public void computeExceptionHandling(MIRMethod meth, OptimizationProfile optProfile) {
    UseDefer ud = UseDefer.ensureUseDefer(meth);
    if (! optProfile._exceptionInitCalls.isEmpty()) {
      analyzeExceptionConsing(meth, optProfile, ud);
    }
    if (optProfile._numExceptionHandlers != 0 && optProfile._exceptions_iters == 0) {
      analyzeExceptionHandlers(meth, optProfile, ud);
    }
    // Counts every call, so the handler analysis happens at most once per profile.
    optProfile._exceptions_iters++;
  }

  static private void analyzeExceptionConsing(MIRMethod meth, OptimizationProfile optProfile, UseDefer ud) {
    Iterator iter = optProfile._exceptionInitCalls.iterator();
    next_site:
    while (iter.hasNext()) {
      MIRCall call = (MIRCall)iter.next();
      // Each site is removed before it is tested, so it is examined once whether or not it
      // qualifies.
      iter.remove();
      VMMethod ctor = call.method();
      VMClass clazz = ctor.getVMClass();
      VMMethod notToOverride = VMMethod.j_l_throwable__fill_in_stack_trace;
      // If the vtable slot holds a different method, the class overrides it and the site is
      // skipped.
      if (clazz.getMethodAtVtblOffset(notToOverride.getOffset()) != notToOverride) {
	continue;
      }
      notToOverride = VMMethod.j_l_throwable__get_message;
      if (clazz.getMethodAtVtblOffset(notToOverride.getOffset()) != notToOverride) {
	continue;
      }
      notToOverride = VMMethod.j_l_throwable__get_localized_message;
      if (clazz.getMethodAtVtblOffset(notToOverride.getOffset()) != notToOverride) {
	continue;
      }
      notToOverride = VMMethod.j_l_throwable__to_string;
      if (clazz.getMethodAtVtblOffset(notToOverride.getOffset()) != notToOverride) {
	continue;
      }
      // Worklist over temps: exTemps holds pending aliases and seen holds processed ones, so phi
      // cycles end.
      BitSet seen = new BitSet();
      BitSet exTemps = new BitSet();
      MIRRegister theThis = (MIRRegister)call.receiver();
      exTemps.set(theThis.tempNumber());
      while (! exTemps.isEmpty()) {
	int idx = exTemps.clearLowestElement();
	seen.set(idx);
	MIRRegister temp = MIRRegister.getTempByUniqueNumber(idx);
	MIRInstruction[] uses = ud.usesList(temp);
	// A temp with no recorded uses adds no constraint.
	if (uses == null) continue;
	for (int i = 0; i < uses.length; i++) {
	  MIRInstruction use = uses[i];
	  int icode = use._instructionCode;
	  // The constructor call itself uses the receiver and must not reject the site.
	  if (use == call) continue; /* except for the call itself. */
	  switch (icode) {
	  case MIRInstruction.MIRICODE_MIRMOVE :
	  case MIRInstruction.MIRICODE_MIRPHI :
	  case MIRInstruction.MIRICODE_MIRPI :
	    // A copy defines a new alias, which is queued unless already processed.
	    MIRRegister dest = use.def();
	    int dnum = dest.tempNumber();
	    if (! seen.get(dnum))
	      exTemps.set(dnum);
	    break;
	  case MIRInstruction.MIRICODE_MIRTHROW :
	    break;
	  default:
	    /*
	    ** Other uses of the exception are not allowed
	    */
	    continue next_site;
	  }
	}
      }
      if (CompilerOptions._currentOptions._debugLevel >= 1) {
        Debug.println("ExceptionHandling: lazy stack-trace at callsite "+call);
      }
      // Example: t1 = new E; E.<init>(t1); throw t1. The uses of t1 are the call and a throw, so
      // the marker goes in. A move of t1 into a field store instead jumps to the next site.
      new SetLazyStackTraceOn().insertBefore(call);
    }
  }

  static private void analyzeExceptionHandlers(MIRMethod meth, OptimizationProfile optProfile, UseDefer ud) {
    ExceptionHandler[] handlers = meth.getHandlers();
    next_handler:
    for (int i = 0; i < handlers.length; i++) {
      ExceptionHandler handler = handlers[i];
      if (handler.exceptionDiscarded()) continue;

      BasicBlock bb = handler.getCode();
      MIRInstruction inst;
      // Scans the handler block for its first catch-exception instruction. Handlers without one
      // are left unmarked.
      for (inst = bb.getFirstInstruction(); inst != null && inst._instructionCode != MIRInstruction.MIRICODE_MIRCATCHEXCEPTION; inst = inst.getNext())
	;
      if (inst == null) continue;
      MIRCatchException catchInst = (MIRCatchException)inst;
      MIRRegister exc = catchInst.exception();
      BitSet seen = new BitSet();
      BitSet exTemps = new BitSet();
      exTemps.set(exc.tempNumber());
      while (! exTemps.isEmpty()) {
        int idx = exTemps.clearLowestElement();
	seen.set(idx);
	MIRRegister temp = MIRRegister.getTempByUniqueNumber(idx);
	MIRInstruction[] uses = ud.usesList(temp);
	if (uses == null) continue;
	for (int j = 0; j < uses.length; j++) {
	  MIRInstruction use = uses[j];
	  int icode = use._instructionCode;
	  switch (icode) {
	  case MIRInstruction.MIRICODE_MIRASSIGNABLETO :
	  case MIRInstruction.MIRICODE_MIRCASTCHECK :
	  case MIRInstruction.MIRICODE_MIRCHECKANDRESOLVEXREF :
	  case MIRInstruction.MIRICODE_MIRGETACLINT :
	  case MIRInstruction.MIRICODE_MIRNULLCHECK :
	  case MIRInstruction.MIRICODE_MIRWRITEBARRIER :
	  case MIRInstruction.MIRICODE_MIRGETFIELD :
	    /* These uses are allowed */
	    break;
	  case MIRInstruction.MIRICODE_MIRMOVE :
	  case MIRInstruction.MIRICODE_MIRPHI :
	  case MIRInstruction.MIRICODE_MIRPI :
	    /*
	    ** These may define a new alias for concern:
	    */
	    MIRRegister dest = use.def();
	    int dnum = dest.tempNumber();
	    if (! seen.get(dnum))
	      exTemps.set(dnum);
	    break;
	  case MIRInstruction.MIRICODE_MIRPUTFIELD :
	    /*
	    ** Only stores into a field of the exception itself are allowed.
	    */
	    {
	      MIRPutField pf = (MIRPutField)use;
	      // Passes only when the tracked temp is the object being stored into. If it sits in
	      // another operand, the handler is rejected.
	      if (! pf.receiver().equals(temp)) {
		continue next_handler;
	      }
	    }
	    break;
	  case MIRInstruction.MIRICODE_MIRCALL :
	    {
	      MIRCall call = (MIRCall)use;
	      VMMethod method = call.method();
	      if (method == VMMethod.j_l_throwable__fill_in_stack_trace ||
	          method == VMMethod.j_l_throwable__get_message ||
	          method == VMMethod.j_l_throwable__get_localized_message ||
	          method == VMMethod.j_l_throwable__to_string) {
		/*  These calls do not cause the trace info.
		    to bubble out:  */
		break;
	      }
	      /* Otherwise, some other call is problematic */
	      continue next_handler;
	    }
	  default :
	    /* Any other instruction may be lurking to uncover this someplace */
	    continue next_handler;
	  }
	}
      }
      // Reached only when every use of every alias of the caught exception matched an allowed
      // case.
      handler.setStackTraceDiscarded();
    }
  }

  /**
   * Marker with no operands and no defs; its only effect is the emit call during MIR-to-LIR
   * conversion. It holds no state, so cloning makes a fresh instance.
   */
  static class SetLazyStackTraceOn extends MIRLIRPassThru {
    SetLazyStackTraceOn() {
      super(true);
      _operands = MIRInstruction._noOperands;
      _numberOfDefs = 0;
    }
    public void applyLIR(GenericMIR2LIRConverter c) {
      c.emit_set_lazy_stack_trace_on();
    }
    public MIRLIRPassThru cloneInstruction(MIRCloneVisitor cv) {
      return new SetLazyStackTraceOn();
    }
  }
}
