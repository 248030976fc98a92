/*
 * A typed, indexed register temporary. The index is its slot in the method's temporary array and
 * is rewritten when JcodeMethod drops dead temporaries. The type starts as R_UNKNOWN unless one is
 * given and can be set only once. toString builds the display name used by the dumps.
 */
package oracle.aurora.codegen.jcode;

import java.io.IOException;

/**
 * Represents allocated register-references.
 */

public class RegisterTemporary extends Temporary {

    protected int index;
    protected byte type;  // type of the temporary - see constants below

    public final static byte R_UNKNOWN = 0;
    public final static byte R_INT = 1;
    public final static byte R_LONG = 2;
    public final static byte R_FLOAT = 3;
    public final static byte R_DOUBLE = 4;
    public final static byte R_POINTER = 5;
    public final static byte R_FUNCTION_POINTER = 6;


    /**
     * Constructors without a type leave it 0, i.e. R_UNKNOWN; without a name, toString falls back
     * to a type prefix.
     */
    public RegisterTemporary(int count) {
      this(count,(byte)0,null);
    }

    public RegisterTemporary(int count, byte type) {
      this(count,type,null);
    }

    public RegisterTemporary(int count, String nm) {
      this(count,(byte)0,nm);
    }

    public RegisterTemporary(int count, byte typ, String nm) {
        super(nm);
        this.type = typ;
        this.index = count;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int i) {
        index = i;
    }

    public byte getType() {
        return type;
    }

    /**
     * Setting the current type again does nothing and an unknown type accepts any value; otherwise
     * it throws, e.g. when an int temporary is set to long.
     */
    public void setType(byte type) {
        if (this.type == type) return;
        if (this.type != 0)
            throw new RuntimeException("Type "+typeName()+" already set for temporary "+this+" - unable to set type "+typeName(type));
        this.type = type;
    }

    /**
     * An unnamed temporary shows a type prefix plus its index, e.g. a pointer with index 7 is
     * ptmp7. A name ending in a digit gets an underscore, so name r1 with index 3 reads r1_3
     * rather than r13.
     */
    public String toString() {
        String infix = "";
        String prefix = name;
        if (prefix == null) {
            switch (type) {
            case R_INT:
                prefix = "itmp";
                break;
            case R_LONG:
                prefix = "ltmp";
                break;
            case R_FLOAT:
                prefix = "ftmp";
                break;
            case R_DOUBLE:
                prefix = "dtmp";
                break;
            case R_POINTER:
                prefix = "ptmp";
                break;
            case R_FUNCTION_POINTER:
                prefix = "fptmp";
                break;
            default:
                prefix = "tmp";
            }
        } else {
            char last = name.charAt(name.length()-1);
            if (Character.isDigit(last)) infix = "_";
        }
        return prefix+infix+index;
    }

    /**
     * Unknown or out-of-range values yield ???.
     */
    public static String typeName(byte type) {
        switch (type) {
        case R_INT:
            return "int";
        case R_LONG:
            return "long";
        case R_FLOAT:
            return "float";
        case R_DOUBLE:
            return "double";
        case R_POINTER:
            return "ptr";
        case R_FUNCTION_POINTER:
            return "fnptr";
        default:
            return "???";
        }
    }

    public String typeName() {
        return typeName(type);
    }

    public void dump(java.io.Writer w) throws IOException {
        w.write(typeName());
        w.write(" ");
        w.write(toString());
    }

}

/* RegisterTemporary */
