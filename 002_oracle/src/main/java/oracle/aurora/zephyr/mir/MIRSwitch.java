package oracle.aurora.zephyr.mir;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.util.DotNode;

public final
    class MIRSwitch
    extends MIRInstruction {

    private static final int OPIDX_SWITCH_ON = 0;

    private static final int OPIDX__COUNT = 1;

    protected int _lowMatch;
    protected int _highMatch;
    protected int[] _matchValues;

    /**
     * Table based: targets[i] is the target for lowMatch + i. Lookup based: targets[i] pairs with
     * matchValues[i].
     */
    protected MIRLabel[] _targets;
    protected MIRLabel _defaultTarget;

    protected MIRSwitch(MIRRhs switchOn,
			int low, int high,
			int[] matchValues,
			MIRLabel[] targets, MIRLabel defaultTarget) {

	super(34);

	_operands = new MIRRhs[OPIDX__COUNT];
	_operands[OPIDX_SWITCH_ON] = switchOn;
	_numberOfDefs = 0;

	_targets = targets;

	_lowMatch = low;
	_highMatch = high;
	_matchValues = matchValues;

	_defaultTarget = defaultTarget;
    }

    // the default target is kept apart from targets[], which only
    // holds the targets of the matches.
    public MIRSwitch(MIRRhs switchOn,
		     int low,
		     int high,
		     MIRLabel[] targets, MIRLabel defaultTarget)
    {
	// Null match values make the switch table based.
	this(switchOn, low, high, null, targets, defaultTarget);
    }

    public MIRSwitch(MIRRhs switchOn,
		     int[] matchValues,
		     MIRLabel[] targets, MIRLabel defaultTarget)
    {
	// there are no valid low and high values
	this(switchOn, 0, 0, matchValues, targets, defaultTarget);
    }

    // get the label that is the default target
    //
    public MIRLabel defaultTarget() {
	return _defaultTarget;
    }

    // get the array of labels that are the targets
    //
    public MIRLabel[] targets() {
	return _targets;
    }

    // redirect any currently existing branch target so that it now
    // points to a new destination, a sugar method
    //
    public void redirectBranchTarget(MIRInstruction oldTarget,
				     MIRLabel newTarget) {
	// The array is changed in place, so callers holding the array from the constructor or
	// targets() see the change. Labels are compared by identity.
	MIRLabel[] targets = _targets;
	for (int i = 0; i < targets.length; i++) {
	    MIRLabel target = targets[i];
	    if (target == oldTarget) {
		targets[i] = newTarget;
	    }
	}
	if (_defaultTarget == oldTarget) {
	    _defaultTarget = newTarget;
	}
    }

    // return the given ints.
    public int[] matchValues() {
	return _matchValues;
    }


    public int lowMatch() {
	return _lowMatch;
    }
    public int highMatch() {
	return _highMatch;
    }

    // a switch can be based on a table or a lookup.  if the match
    // values are omitted from the ctor, it's considered to be table
    // based switch.
    //
    public boolean isTableBased() {
	return _matchValues == null;
    }

    public boolean isLookupBased() {
	return _matchValues != null;
    }

    public MIRRhs switchOn() {
	return _operands[OPIDX_SWITCH_ON];
    }

    /**
     * Operand 0 must already be a MIRConstant, or the cast fails. Example: low 10, high 12. Value
     * 11 gives index 1, so targets[1]. Value 13 gives index 3 > 2, so the default.
     */
    public MIRLabel staticallyResolveTarget() {
        int value = ((MIRConstant) _operands[0]).intValue();
        if (isTableBased()) {
            int shiftedIdx = value - _lowMatch;
            if (shiftedIdx < 0 || shiftedIdx > (_highMatch - _lowMatch)) {
                // the default
                return _defaultTarget;
            } else {
                return _targets[shiftedIdx]; // ok
            }
        } else {
            // just do a linear search through the match values
            for (int i = 0; i < _matchValues.length; i++) {
                if (value == _matchValues[i])
                    return _targets[i];
            }
            return _defaultTarget;
        }
    }

    public boolean isBranch() {
	return true;
    }


    public Object accept(MIRVisitor visitor) {
	return visitor.visit(this);
    }


    public String toString(){
	StringBuffer sb = new StringBuffer();

	if (isTableBased()) {

	    sb.append("[MIRTableSwitch (switch on ");
	    sb.append(_operands[OPIDX_SWITCH_ON]);
	    sb.append(") ");

	    int match = _lowMatch;
	    for (int i = 0; i < _targets.length; i++) {
		sb.append( match++ );
		sb.append(": ");
		sb.append(_targets[i]);
		sb.append(", ");
	    }
	} else {

	    sb.append("[MIRLookupSwitch (switch on ");
	    sb.append(_operands[OPIDX_SWITCH_ON]);
	    sb.append(") ");

	    for (int i = 0; i < _targets.length; i++) {
		sb.append( _matchValues[i] );
		sb.append(": ");
		sb.append(_targets[i]);
		sb.append(", ");
	    }

	}

	sb.append("default: ");
	sb.append(_defaultTarget);

	sb.append("]");

	return sb.toString();
    }

    public String nodeLabel(){

      StringBuffer sb = new StringBuffer();

      sb.append("[");
      sb.append(isTableBased() ? "MIRTableSwitch" : "MIRLookupSwitch");
      sb.append(" (on ");
      sb.append(_operands[OPIDX_SWITCH_ON]);
      sb.append(")]");

      return sb.toString();

    }

    // from the target to the bb, map it to the appropriate match value
    public String edgeLabel(DotNode other){

      if (other instanceof BasicBlock.DebugProxy) {
	// Proxies are unwrapped so the block compares against the labels' blocks.
	other = ((BasicBlock.DebugProxy) other).block();
      }

      // Checked first, so a block that is both the default and a case target is labelled
      // "default".
      if (_defaultTarget.inBB() == other) {
	return "default";
      }

      if (isTableBased()) {

	int match = _lowMatch;
	for (int i = 0; i < _targets.length; i++) {
	  if (_targets[i].inBB() == other) {
	    return _operands[0] + ": " + match;
	  }
	  match++;
	}
      } else {
	for (int i = 0; i < _targets.length; i++) {
	  if (_targets[i].inBB() == other) {
	    return _operands[0] + ": " + _matchValues[i];
	  }
	}
      }

      // Returned when the block is not a target of this switch.
      return "??";
    }

}
