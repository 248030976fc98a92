package oracle.aurora.util.classfile;

/**
 * A view of a Raw class by names: its methods, their attributes found by name, and the inside of
 * a Code attribute. Attribute data handed out is the Raw class's own bytes, so edits to it are
 * written out by Raw.Class.output.
 */
public class Dig {
    Raw.Class raw;

    public Dig(Raw.Class raw) {
	this.raw = raw;
    }

    public Class getClazz() {
	return new Class();
    }

    public class Class {
	public Methods getMethods() {
	    return new Methods(raw.methods);
	}

	/** The inside of a Code attribute, or null when the attribute is not one. */
	public Code makeCode(Attribute codeAtt) {
	    return (codeAtt.raw.code == null) ? null : new Code(codeAtt.raw.code);
	}
    }

    public class Methods {
	Raw.Member members[];

	Methods(Raw.Member members[]) {
	    this.members = members;
	}

	public int count() {
	    return members.length;
	}

	public Member get(int index) {
	    return new Member(members[index]);
	}
    }

    public class Member {
	Raw.Member raw;

	Member(Raw.Member raw) {
	    this.raw = raw;
	}

	public Attributes getAttributes() {
	    return new Attributes(raw.attributes);
	}
    }

    public class Attributes {
	Raw.Attribute atts[];

	Attributes(Raw.Attribute atts[]) {
	    this.atts = atts;
	}

	/** The first attribute of that name, or null. */
	public Attribute get(String name) {
	    for (int x=0; x<atts.length; x++) {
		if (name.equals(raw.utf8(atts[x].nameIndex))) return new Attribute(atts[x]);
	    }
	    return null;
	}
    }

    public class Attribute {
	Raw.Attribute raw;

	Attribute(Raw.Attribute raw) {
	    this.raw = raw;
	}

	/** The attribute's bytes after its name and length (null for an opened Code attribute). */
	public byte[] getData() {
	    return raw.info;
	}
    }

    public class Code {
	Raw.Code raw;

	Code(Raw.Code raw) {
	    this.raw = raw;
	}

	public Attributes getAttributes() {
	    return new Attributes(raw.attributes);
	}
    }
}
