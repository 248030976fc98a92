package oracle.aurora.zephyr.lir;

import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.mir.MIRVisitor;

// A label that stays attached to a particular LIR instruction.
public class LIRStickyLabel extends MIRLabel {
    /**
     * The instruction this label is attached to. It stays null until setStickyInstr is called.
     */
    LIRInstr _stickyInstr;
    public LIRStickyLabel(String label) {
        super(label);
    }

    public void setStickyInstr(LIRInstr inst) {
        _stickyInstr = inst;
    }
    public LIRInstr stickyInstr() {
        return _stickyInstr;
    }

    /**
     * Dispatches to the visitor's overload for this class rather than the plain label overload.
     */
    public Object accept(MIRVisitor visitor) {
        return visitor.visit(this);
    }

    public boolean isLabel() { return true; }

    /**
     * Builds the text in the buffer inherited from the parent class, then empties it so the next
     * call starts fresh.
     */
    public String toString() {
        StringBuffer sb = _sb;
        sb.append("[LIRStickyLabel ");
        sb.append(_label);
        sb.append("]");
        String str = sb.toString();
        sb.setLength(0);
        return str;
    }
}
