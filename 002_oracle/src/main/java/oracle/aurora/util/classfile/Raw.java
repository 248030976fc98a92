/*
 * Reads a class file from a stream into a tree that can be written back in the same layout. Class
 * drives the reading: it checks the magic number and reads the version, the constant pool, the
 * class header, the fields, the methods and the class attributes, in file order. Each
 * constant-pool entry is kept as a byte array whose layout is ready to write out again. Member and
 * Attribute read their own parts through the shared helpers readAttributes and writeAttributes.
 * output walks the same tree in the same order, so a read followed by output round-trips the file.
 */
package oracle.aurora.util.classfile;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

import oracle.aurora.util.tools.ToolException;

/**
 * A class file as its bytes lay it out: constant pool entries, members and attributes kept as
 * read, so that it is written back unchanged except where a caller edits attribute bytes. The
 * Code attribute of a method is opened into its parts, so that its own attributes can be edited.
 */
public class Raw {

    /**
     * One attribute. nameIndex points at the Utf8 constant that names it. The attribute holds
     * either raw info bytes or, for a method's Code attribute, a parsed Code; output relies on
     * exactly one of the two being set.
     */
    public static class Attribute {
	public int nameIndex;
	/** The attribute's bytes, or null when the attribute is opened as code. */
	public byte info[];
	public Code code;

	/**
	 * The whole attribute body is read into info first. Only then is the body parsed, so a Code
	 * attribute with a bad inner layout fails here without leaving the outer stream out of step.
	 * clazz must already hold its constant pool, because the name is looked up with utf8.
	 */
	Attribute(DataInputStream in,Class clazz,boolean inMethod) throws IOException {
	    nameIndex = in.readUnsignedShort();
	    info = new byte[in.readInt()];
	    in.readFully(info);
	    // inMethod is true only for attributes read straight from a method. Attributes nested
	    // inside a Code attribute, and those of fields and of the class, always stay raw bytes.
	    if (inMethod && "Code".equals(clazz.utf8(nameIndex))) {
		code = new Code(new DataInputStream(new java.io.ByteArrayInputStream(info)),clazz);
		// Clearing info is what makes output take the code branch and re-serialise the parts. Any
		// edits to code.attributes then reach the written file.
		info = null;
	    }
	}

	/**
	 * Writes the name index, then a 4-byte length, then the body, in class-file attribute order.
	 */
	void output(DataOutputStream out) throws IOException {
	    out.writeShort(nameIndex);
	    if (code != null) {
		// The length of an opened Code attribute is not kept from reading. It is measured by
		// writing the body to a buffer first, so edits that grow or shrink nested attributes still
		// give a correct length prefix.
		java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
		code.output(new DataOutputStream(b));
		out.writeInt(b.size());
		b.writeTo(out);
	    } else {
		out.writeInt(info.length);
		out.write(info);
	    }
	}
    }

    public static class Code {
	public int maxStack;
	public int maxLocals;
	public byte code[];
	/** The exception table's entries, 8 bytes each. */
	public byte exceptionTable[];
	public Attribute attributes[];

	/**
	 * Reads the body of a Code attribute in file order: max stack, max locals, the bytecode with a
	 * 4-byte length, the exception table, then the nested attributes.
	 */
	Code(DataInputStream in,Class clazz) throws IOException {
	    maxStack = in.readUnsignedShort();
	    maxLocals = in.readUnsignedShort();
	    code = new byte[in.readInt()];
	    in.readFully(code);
	    // The count is in entries and each entry is 8 bytes. A count of 3, for example, reads 24
	    // bytes.
	    exceptionTable = new byte[8*in.readUnsignedShort()];
	    in.readFully(exceptionTable);
	    attributes = readAttributes(in,clazz,false);
	}

	void output(DataOutputStream out) throws IOException {
	    out.writeShort(maxStack);
	    out.writeShort(maxLocals);
	    out.writeInt(code.length);
	    out.write(code);
	    // Writes the count as the byte length divided by 8, so exceptionTable must keep a length
	    // that is a multiple of 8.
	    out.writeShort(exceptionTable.length/8);
	    out.write(exceptionTable);
	    // Nested attributes are written with writeAttributes. Any of them that were opened are
	    // re-measured through Attribute.output.
	    writeAttributes(out,attributes);
	}
    }

    /**
     * A field or a method: access flags, name and descriptor constant indexes, and its attributes.
     */
    public static class Member {
	public int access;
	public int nameIndex;
	public int descriptorIndex;
	public Attribute attributes[];

	/**
	 * isMethod is passed through as inMethod. As a result, only a method's Code attribute is
	 * opened.
	 */
	Member(DataInputStream in,Class clazz,boolean isMethod) throws IOException {
	    access = in.readUnsignedShort();
	    nameIndex = in.readUnsignedShort();
	    descriptorIndex = in.readUnsignedShort();
	    attributes = readAttributes(in,clazz,isMethod);
	}

	void output(DataOutputStream out) throws IOException {
	    out.writeShort(access);
	    out.writeShort(nameIndex);
	    out.writeShort(descriptorIndex);
	    writeAttributes(out,attributes);
	}
    }

    public static class Class {
	public int minor;
	public int major;
	/** Constant pool entries by index, each its tag byte and contents; null where unused. */
	public byte constants[][];
	public int access;
	public int thisIndex;
	public int superIndex;
	public int interfaces[];
	public Member fields[];
	public Member methods[];
	public Attribute attributes[];

	/**
	 * Reading has to follow the file order exactly, because every field is read straight off one
	 * DataInputStream with no offsets. readConstants must run before any member is read, since
	 * Attribute looks names up in the pool. Any IOException, including an early end of stream, is
	 * wrapped in a ToolException.
	 */
	public Class(InputStream stream) throws ToolException {
	    try {
		DataInputStream in = new DataInputStream(stream);
		if (in.readInt() != 0xCAFEBABE) throw new ToolException("not a class file");
		minor = in.readUnsignedShort();
		major = in.readUnsignedShort();
		readConstants(in);
		access = in.readUnsignedShort();
		thisIndex = in.readUnsignedShort();
		superIndex = in.readUnsignedShort();
		interfaces = new int[in.readUnsignedShort()];
		for (int x=0; x<interfaces.length; x++) interfaces[x] = in.readUnsignedShort();
		fields = new Member[in.readUnsignedShort()];
		for (int x=0; x<fields.length; x++) fields[x] = new Member(in,this,false);
		methods = new Member[in.readUnsignedShort()];
		for (int x=0; x<methods.length; x++) methods[x] = new Member(in,this,true);
		attributes = readAttributes(in,this,false);
	    } catch (IOException e) {
		throw new ToolException("cannot read class file: "+e,e);
	    }
	}

	/**
	 * The count read first is one more than the number of slots used. Slot 0 is never filled,
	 * which is why the loop starts at 1.
	 */
	void readConstants(DataInputStream in) throws IOException, ToolException {
	    constants = new byte[in.readUnsignedShort()][];
	    for (int x=1; x<constants.length; x++) {
		int tag = in.readUnsignedByte();
		int size;
		switch (tag) {
		// A Utf8 entry's size counts its 2-byte length as well as the bytes. A 3-byte string gives
		// a size of 5 and a 6-byte entry.
		case 1: size = 2+in.readUnsignedShort(); break;   // Utf8: length, then the bytes
		case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: size = 4; break;
		case 5: case 6: size = 8; break;
		case 7: case 8: case 16: case 19: case 20: size = 2; break;
		case 15: size = 3; break;
		// An unknown tag makes the rest of the pool unreadable, because entry sizes depend on the
		// tag. Reading stops here instead of guessing.
		default: throw new ToolException("bad constant pool tag "+tag+" at "+x);
		}
		// Every entry is stored as the tag byte followed by its contents, as it appears in the
		// file. output can then write it back byte for byte.
		byte entry[] = new byte[1+size];
		entry[0] = (byte)tag;
		if (tag == 1) {
		    // The length was already consumed when the size was worked out. It is written back
		    // into bytes 1 and 2 high byte first, and the string bytes are read after it.
		    entry[1] = (byte)((size-2)>>8);
		    entry[2] = (byte)(size-2);
		    in.readFully(entry,3,size-2);
		} else {
		    in.readFully(entry,1,size);
		}
		constants[x] = entry;
		// Skipping the slot leaves constants[x+1] null. output relies on that null to write
		// nothing for the second slot.
		if (tag == 5 || tag == 6) x++;   // long and double take two slots
	    }
	}

	/** The text of a Utf8 constant, or null when the index holds none. */
	public String utf8(int index) {
	    // Rejects slot 0, indexes out of range, empty slots and entries whose tag is not 1.
	    if (index <= 0 || index >= constants.length || constants[index] == null || constants[index][0] != 1)
		return null;
	    try {
		// Reads from byte 1, so readUTF sees the 2-byte length followed by the modified UTF-8
		// bytes stored after the tag.
		return new DataInputStream(new java.io.ByteArrayInputStream(constants[index],1,constants[index].length-1)).readUTF();
	    } catch (IOException e) {
		return null;
	    }
	}

	/**
	 * Writes the parts in the same order the constructor read them. IO failures are wrapped in a
	 * ToolException. The stream is flushed but not closed, so closing it is left to the caller.
	 */
	public void output(DataOutputStream out) throws ToolException {
	    try {
		out.writeInt(0xCAFEBABE);
		out.writeShort(minor);
		out.writeShort(major);
		// Writes the array length, not the number of non-null entries. This keeps slot 0 and the
		// empty second slots of long and double constants counted, as the file format requires.
		out.writeShort(constants.length);
		for (int x=1; x<constants.length; x++) {
		    if (constants[x] != null) out.write(constants[x]);
		}
		out.writeShort(access);
		out.writeShort(thisIndex);
		out.writeShort(superIndex);
		out.writeShort(interfaces.length);
		for (int x=0; x<interfaces.length; x++) out.writeShort(interfaces[x]);
		out.writeShort(fields.length);
		for (int x=0; x<fields.length; x++) fields[x].output(out);
		out.writeShort(methods.length);
		for (int x=0; x<methods.length; x++) methods[x].output(out);
		writeAttributes(out,attributes);
		out.flush();
	    } catch (IOException e) {
		throw new ToolException("cannot write class file: "+e,e);
	    }
	}
    }

    /**
     * Reads a 2-byte count and then that many attributes. inMethod is passed on to every attribute
     * in the list.
     */
    static Attribute[] readAttributes(DataInputStream in,Class clazz,boolean inMethod) throws IOException {
	Attribute atts[] = new Attribute[in.readUnsignedShort()];
	for (int x=0; x<atts.length; x++) atts[x] = new Attribute(in,clazz,inMethod);
	return atts;
    }

    /**
     * Writes the array length as the 2-byte count. The array must hold no null elements.
     */
    static void writeAttributes(DataOutputStream out,Attribute atts[]) throws IOException {
	out.writeShort(atts.length);
	for (int x=0; x<atts.length; x++) atts[x].output(out);
    }
}
