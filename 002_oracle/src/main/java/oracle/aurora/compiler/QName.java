package oracle.aurora.compiler;

/**
 * A dot-separated qualified name of a class or package; null stands for the empty name.
 */
public class QName {
    String name;

    public QName(String name) {
	this.name = (name == null) ? "" : name;
    }

    public int hashCode() {return name.hashCode();}

    public boolean equals(Object other) {
	return other instanceof QName && name.equals(((QName)other).name);
    }

    public String toString() {return name;}
}
