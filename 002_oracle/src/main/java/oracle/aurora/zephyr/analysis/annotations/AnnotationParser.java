/*
 * Reads constraint s-expressions of the form (define-constraints ClassName ...) and turns each
 * comparison into a Constraint attached to a ConstraintContext, one context per reflected Class or
 * Method. Named classes, including method argument types, are loaded through a URLClassLoader
 * built from the classpath given to the constructor. parseStatement sets the class context and
 * parseConstraints walks the list. A nested (method name signature ...) form switches to that
 * method's context for its body. Operands are resolved by reflection against declared fields, and
 * finish must run after all statements to snapshot the contexts into _constraintContexts.
 */
package oracle.aurora.zephyr.analysis.annotations;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.aurora.util.Cons;
import oracle.aurora.zephyr.analysis.Constraint;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.SexpParser;

import sun.net.www.ParseUtil;

public class AnnotationParser extends SexpParser
{
    private static class ClassPathLoader extends URLClassLoader {
	ClassPathLoader(String cp) {
	    super(parseCPForUrls(cp));
	}

	/**
	 * The first loop counts separators to size the array, and the second builds the entries,
	 * turning an empty entry into the current directory. For "a.jar::lib" with ':' as separator
	 * there are 2 separators, giving 3 entries: a.jar, "." and lib. A null classpath gives no
	 * URLs.
	 */
	static URL[] parseCPForUrls( String cp ) {
	    URL[] urls;

	    if (cp != null) {
		int count  = 0, 
		    maxCount = 1,
		    pos = 0,
		    lastPos = 0;
		while ( (pos = cp.indexOf(File.pathSeparator, lastPos)) != -1) {

		    maxCount++;
		    lastPos = pos+1;
		}
		File[] path = new File[maxCount];
		lastPos = pos = 0;
		while ( (pos = cp.indexOf( File.pathSeparator, lastPos)) != -1) {
		    if( pos - lastPos > 0 )
			path[count++] = new File(cp.substring(lastPos, pos));
		    else {
			// empty path entry equivalent to curdir
			path[count++] = new File(".");
		    }
		    lastPos = pos+1;
		}
		// Close out last component
		if(lastPos < cp.length()) {
		    path[count++] = new File(cp.substring(lastPos));
		} else {
		    // empty path component equivalent to curdir
		    path[count++] = new File(".");
		}

		if (count != maxCount) {
		    File[] tmp = new File[count];
		    System.arraycopy(path, 0, tmp, 0, count);
		    path = tmp;
		}

		urls = new URL[path.length];
		for (int i= 0; i<path.length; i++) {
		    // An entry whose canonical path cannot be resolved leaves a null in its slot of the
		    // URL array.
		    try {
			File file = path[i].getCanonicalFile();
			urls[i] = ParseUtil.fileToEncodedURL(file);
		    } catch (IOException x) {
			// Ignore
		    }
		}
	    } else {
		urls = new URL[0];
	    }
	    return urls;
	}
    }

    /**
     * Filled only by finish(), so it is null until then.
     */
    ConstraintContext[] _constraintContexts;
    /**
     * Context that parseConstraints appends to; parseStatement sets it, and method forms swap it
     * temporarily.
     */
    ConstraintContext _context;
    ClassPathLoader _loader;
    /**
     * Keys are Class or Method objects, so a class and each of its methods get separate contexts,
     * and repeated define-constraints for one class reuse the same context.
     */
    HashMap _contextMap = new HashMap();

    /**
     * Holds the last non-primitive field type met while resolving a dotted operand.
     */
    Class _currentClassContext = null;

    public AnnotationParser(String classpath) {
	super();
	_loader = new ClassPathLoader(classpath);
    }

    public void finish() {
	_constraintContexts = (ConstraintContext[]) 
	    _contextMap.values().toArray(new ConstraintContext[_contextMap.size()]);
    }

    // Load the specified method, or throw an exception.
    private Method loadMethod(String mname, Class types[]) {
	Method m = null;
	try {
	    // Finds only methods declared directly in the current context's class.
	    m = _context.getClassContext().getDeclaredMethod(mname, types);
	    return m;
	} catch (Exception e) {
	    throw new RuntimeException("failed loading method " + mname + ":" + e);
	}
    }

    /**
     * Returns the existing context for the key, or creates and registers one, so there is at most
     * one context per key.
     */
    private ConstraintContext findClassContext(Class clazz) {
	ConstraintContext cctx = (ConstraintContext) _contextMap.get(clazz);
	if (cctx == null) {
	    cctx = new ConstraintContext();
	    cctx.setClassContext(clazz);
	    _contextMap.put(clazz, cctx);
	}
	return cctx;
    }

    private ConstraintContext findMethodContext(Method method) {
	ConstraintContext cctx = (ConstraintContext) _contextMap.get(method);
	if (cctx == null) {
	    cctx = new ConstraintContext();
	    cctx.setMethodContext(method);
	    _contextMap.put(method, cctx);
	}
	return cctx;
    }

    // Load the specified class, or throw an exception.
    private Class loadClass(String cname) {
	Class c = null;
	try {
	    c = _loader.loadClass(cname);
	    return c;
	} catch (Exception e) {
	    throw new RuntimeException("failed loading class " + cname);
	}
    }

    /**
     * Only define-constraints is accepted. Its second element is a class name, and the rest of the
     * list, taken with cddr, is the constraint list; any other head fails through assert_.
     */
    public void parseStatement(Cons sexp) {
	Object first = sexp.first();

	if (first.equals("define-constraints")) {
	    String cname = (String) sexp.second();
	    Class clazz = loadClass(cname);
	    _context = findClassContext(clazz);
	    parseConstraints(sexp.cddr());
	} else {
	    assert_(false, "unknown statement: " + first);
	}
    }

    // Parse the method and field constraints specified in the
    // passed-in list.
    public void parseConstraints(Cons sexp) {
	// A null result means a nested method form already stored its own constraints, so nothing is
	// appended here.
	while (sexp != null) {
	    Constraint constraint = parseConstraint((Cons) sexp.first());
	    if (constraint != null) {
		_context._constraints.addElement(constraint);
	    }
	    sexp = sexp.rest();
	}
    }

    // Parse a constraint, returning a Constraint object.
    public Constraint parseConstraint(Cons sexp) {
	Object first = sexp.first();

	// Form (method name signature c1 c2 ...): constraints after the third element go to the
	// method's context. _context is restored afterward so that later sibling constraints land in
	// the class context.
	if (first.equals("method")) {
	    String mName = (String) sexp.second();
	    Class mTypes[] = parseArgTypes((String) sexp.third());
	    Method method = loadMethod(mName, mTypes);

	    ConstraintContext oldCtx = _context;
	    _context = findMethodContext(method);
	    parseConstraints(sexp.cdr().cdr().cdr());
	    _context = oldCtx;
	    return null;
	}

	// Form (op a b): the operator code is stored in the context so parseOperand can tell when a
	// bare name is a type (code 7).
	int operator = findOperator(first);
	assert_(operator != -1, "invalid operator");
	_context._currOperator = operator;

	Cons rest = sexp.rest();

	assert_(Cons.isCons(rest), "missing operand");
	Constraint.TokenOperand op0 = parseOperand(rest.first());
	assert_(op0 != null, "failed to parse operand:" + rest.first());

	rest = rest.rest();
	Constraint.TokenOperand op1 = null;
	// "not_xref" (8) and "unpaged" (9) take a single operand
	if (operator != 8 && operator != 9) {
	    assert_(Cons.isCons(rest), "missing operand");
	    op1 = parseOperand(rest.first());
	    assert_(op1 != null, "failed to parse operand:" + rest.first());    
	}
	// Reset so that the next constraint's operands are not read as types.
	_context._currOperator = 0;
	return new Constraint(operator, op0, op1);
    }

    public Constraint.TokenOperand parseOperand(Object o) {
	// Split on "."; "foo.bar.baz" -> "foo" + "bar" + "baz"
	Constraint.TokenOperand op = null, prev_op = null;

	// Numbers and the word null are tried first, so "null" never reaches field lookup.
	if ((op = findConstantOperand(o)) != null) {
	    return op;
	}

	if (Cons.isCons(o)) {
	    Cons rest = (Cons) o;
	    // (- a b) builds a subtraction from two recursively parsed operands, which may themselves
	    // be nested.
	    if (rest.first().equals("-")) {
		Constraint.TokenOperand op1 = parseOperand(rest.rest().first());
		Constraint.TokenOperand op2 = parseOperand(rest.rest().rest().first());
		return new Constraint.SubtractionTokenOperand(op1, op2);
	    } else {
		assert_(false, "unable to parse operand piece " + o);
	    }
	}

	String s = (String) o;

	// Each dotted piece is resolved relative to the previous one: "buf.length" gives a field
	// operand for buf, then an ArrayLengthTokenOperand wrapping it.
	StringTokenizer tokenizer = new StringTokenizer(s, ".");

	while (tokenizer.hasMoreTokens()) {
	    prev_op = op;
	    String s1 = tokenizer.nextToken();
	    s1 = s1.trim();
	    if ((op = findIdentifierOperand(prev_op, s1)) != null) {

		// Records the field's type only when it is a reference type.
		if (op instanceof Constraint.FieldTokenOperand) {
		    Constraint.FieldTokenOperand fop = 
			(Constraint.FieldTokenOperand) op;
		    Class fType = fop._field.getType();
		    if (!fType.isPrimitive()) {
			_currentClassContext = fType;
		    }
		}

		continue;
	    }
	    // Under instanceof, "java.lang.String" finds no field named java, so op becomes a
	    // TypeTokenOperand for the whole string. Each later piece that is not a field replaces it
	    // with an equal operand, which leaves the full type name.
	    if (s1.equals("length")) {
		op = new Constraint.ArrayLengthTokenOperand(prev_op);
	    } else if (s1.equals("return-value")) {
		// return-value is allowed only inside a method form, where the method context is set.
		assert_(_context.getMethodContext() != null, "illegal use of \"return-value\"; must be in a method context");
		op = new Constraint.ReturnValueTokenOperand();
	    } else if (_context._currOperator == 7) {
		// operand of "instanceof" names a type
		op = new Constraint.TypeTokenOperand(s);
	    } else {
		assert_(false, "unable to parse operand piece " + s1);
	    }
	}
	return op;
    }

    // The string "s" is an identifier to be interpreted in the current
    // context as a field.  If it names a declared field of the context
    // class (or of the previous field's type, when "top" is a field),
    // the proper FieldTokenOperand is returned; otherwise null.
    public Constraint.TokenOperand findIdentifierOperand(Constraint.TokenOperand top, String s) {
	Constraint.TokenOperand op = null;

	try {
	    // A method context has no class set, so the method's declaring class is used instead.
	    Class c = _context.getClassContext();
	    if (c == null) {
		c = _context.getMethodContext().getDeclaringClass();
	    }
	    if (top instanceof Constraint.FieldTokenOperand) {
		c = ((Constraint.FieldTokenOperand) top)._field.getType();
	    }
	    // getDeclaredField throws when the name is absent, and the empty catch turns that into
	    // null, which sends parseOperand on to its keyword cases. Inherited fields are not found
	    // this way.
	    Field f = c.getDeclaredField(s);
	    if (f != null) {
		op = new Constraint.FieldTokenOperand(top, f);
	    }
	} catch (Exception e) {}
	return op;
    }

    // The operand "o" should be interpreted as a C-language-style
    // Constraint operator.  Parse it and return a Constraint opcode.
    public int findOperator(Object o) {
	// Codes: < 1, <= 2, > 3, >= 4, == 5, != 6, instanceof 7, not_xref 8, unpaged 9, and -1 for
	// anything else, which parseConstraint rejects.
	String s = (String) o;
	if (s.equals("<=")) return 2;
	if (s.equals("<")) return 1;
	if (s.equals(">=")) return 4;
	if (s.equals(">")) return 3;
	if (s.equals("==")) return 5;
	if (s.equals("!=")) return 6;
	if (s.equals("instanceof")) return 7;
	if (s.equals("not_xref")) return 8;
	if (s.equals("unpaged")) return 9;

	return -1;
    } 

    public Constraint.TokenOperand findConstantOperand(Object o) {
	if (isNum(o)) {
	    double d = num(o);
	    MIRConstant c = null;
	    // Whole-valued numbers become int constants: 3.0 gives makeInt(3), while 2.5 stays a
	    // double. 1e10 casts to 2147483647, which differs from d, so it stays a double too.
	    if ((int) d == d) {
		c = MIRConstant.makeInt((int) d);
	    } else {
		c = MIRConstant.makeDouble(d);
	    }
	    return new Constraint.ConstantTokenOperand(c);
	}
	if (o.equals("null")) {
	    return new Constraint.ConstantTokenOperand(MIRConstant.NULL_CONSTANT);
	}
	return null;
    }

    /**
     * Parses the argument part of a JVM method descriptor: "(I[Ljava/lang/String;J)V" gives int,
     * String[] and long. Parsing stops at ')', so the return type is ignored. An unknown character
     * raises IllegalStateException, which is wrapped in a RuntimeException, as are class-loading
     * failures.
     */
    public Class[] parseArgTypes(String methSig) {
	try {
	    Vector types = new Vector();
	    boolean done = false;
	    char c;
	    int i = 0, endIndex;

	    while (!done) {
		c = methSig.charAt(i);

		switch (c) {
		case '(': break;
		case ')': done = true; break;
		case '[':
		    // Skips every '[' and then moves index past the element type, so the substring covers
		    // the whole array descriptor, such as "[[I".
		    int index = i;
		    while ((c = methSig.charAt(index)) == '[') 
			index++;
	
		    switch (c) {
		    case 'B':    /* byte              */
		    case 'C':    /* char              */
		    case 'D':    /* double            */
		    case 'F':    /* float             */
		    case 'I':    /* int               */
		    case 'J':    /* long  (64 bits)   */
		    case 'S':    /* short (16 bits)   */
		    case 'Z':    /* boolean           */
			// Add one to include element type
			index++;
			break;
		    case 'L':    /* Class             */
			// Search for ';', that will define the end of the next Class
			index = methSig.indexOf(';', i) + 1;
			break;
		    default:
		    }

		    // Once slashes become dots, "[Ljava/lang/String;" turns into "[Ljava.lang.String;",
		    // the array-name form that Class.forName accepts.
		    String arrayType = methSig.substring(i, index);
		    // normalize the string to what Class.forName expects
		    arrayType = arrayType.replace('/', '.');

		    types.addElement(Class.forName(arrayType, false, _loader));

		    // Minus one because the i++ below moves i onto index, the first character after the
		    // array type.
		    i = index - 1;
		    break;

		case 'B': types.addElement(byte.class);    break;
		case 'C': types.addElement(char.class);    break;
		case 'D': types.addElement(double.class);  break;
		case 'F': types.addElement(float.class);   break;
		case 'I': types.addElement(int.class);     break;
		case 'J': types.addElement(long.class);    break;
		case 'L':
		    // Search for ';', that will define the end of the next Class
		    endIndex = methSig.indexOf(';', i);
		    // Takes the name between 'L' and ';'. Setting i to the ';' lets the later i++ step
		    // past it.
		    String className = methSig.substring(i + 1, endIndex);
		    // normalize the string to what Class.forName expects
		    className = className.replace('/', '.');

		    types.addElement(_loader.loadClass(className));

		    i = endIndex;
		    break;

		case 'S': types.addElement(short.class);   break;
		case 'Z': types.addElement(boolean.class); break;
		default: throw new IllegalStateException();
		}
		i++;
		// Also stops at the end of the string if no ')' appears.
		done = done || i >= methSig.length();
	    }
	    return (Class[]) types.toArray(new Class[types.size()]);
	} catch (Exception ex) {
	    throw new RuntimeException("failed parseArgTypes()", ex);
	}
    }
}
