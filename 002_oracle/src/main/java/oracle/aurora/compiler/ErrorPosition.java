package oracle.aurora.compiler;

/**
 * Where a message arises. Lines and columns count from 0; -1 means none.
 */
public abstract class ErrorPosition {
    public abstract int getLine();
    public abstract int getColumn();
    public abstract ExternalEntity getSource();
    /** The text of the line, or null. */
    public abstract String getLineString();

    /** The source in human-visible form, or null when there is none. */
    public String getIdentification() {
	ExternalEntity source = getSource();
	return (source == null) ? null : source.getPath();
    }

    static final ErrorPosition NONE = new ErrorPosition() {
	    public int getLine() {return -1;}
	    public int getColumn() {return -1;}
	    public ExternalEntity getSource() {return null;}
	    public String getLineString() {return null;}
	};

    /** The position of a message that belongs to no place in a source. */
    public static ErrorPosition none() {return NONE;}
}
