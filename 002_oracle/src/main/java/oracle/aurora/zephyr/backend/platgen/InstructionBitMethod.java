package oracle.aurora.zephyr.backend.platgen;

import oracle.aurora.util.Cons;

/* A single instruction bit method:  e.g. 
          emitPowerPCSimple_LoadAddress(RegisterNumber rt, RegisterNumber ra, int ofs)

   It has an instruction name, a set of arguments (possibly typed) and a set of
   bit pattern elements.

*/

class InstructionBitMethod
{
    String _name;
    Cons _params;
    BitPatternSequence _pattern;

    InstructionBitMethod(String name, Cons params, BitPatternSequence pattern)
    {
	// The name ends up in generated Java identifiers, where '-' is not allowed.
	_name = name.replace('-', '_');
	_pattern = pattern;

	Cons rparms = null;
	// A bare parameter becomes (LIRRhs name). The list is built backwards and then reversed to
	// keep the original order. params must hold at least one entry, since rparms stays null
	// otherwise.
	for (Cons tparms = params; tparms != null; tparms = tparms.rest()) {
	    Object parm = tparms.first();
	    rparms = new Cons(
			      Cons.isCons(parm)
			      ? parm
			      : new Cons("LIRRhs", new Cons(parm, null)),
			      rparms);
	}
	_params = rparms.reverse();
    }


    public String argString(boolean needComma, String trialLen)
    {
	StringBuffer sb = new StringBuffer();
	for (Cons parms = _params; parms != null; parms = parms.rest()) {
	    // A comma goes before every parameter but the first, and before the first too when
	    // needComma is set.
	    if (needComma || parms != _params)
		sb.append(", ");
	    sb.append((String)((Cons)parms.first()).first());
	    sb.append(" ");
	    sb.append((String)((Cons)parms.first()).second());
	}

	// The trial length is appended as a trailing int parameter.
	if (trialLen != null) {
	    sb.append(", int ");
	    sb.append(trialLen);
	}

	return sb.toString();
    }

    public String lengthString(String indent)
    {
	StringBuffer lenBuf = new StringBuffer(500);
	// Indents the generated length code one level deeper than indent.
	_pattern.lengthString(lenBuf, indent.concat("    "), null);
	return lenBuf.toString();
    }

}
