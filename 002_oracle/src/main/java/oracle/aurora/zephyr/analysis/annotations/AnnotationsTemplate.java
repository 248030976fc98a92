/*
 * Turns the parsed annotation scopes into Java source for a final class AnnotationConstraints,
 * whose static initializer builds every Constraint and attaches it to its VM class or method. The
 * input array is flattened into one constraint list, and that order sets each generated local's
 * name: constraint0, constraint1 and so on. Output is written in dependency order: handle fields,
 * their lookups, Class and VMField locals, VMType locals, the Constraint locals, and finally
 * setConstraints calls that refer back to those locals. Two local visitors split the work: one
 * collects field and type operands before any constraint is written, and the other renders each
 * operand tree as nested constructor expressions.
 */
package oracle.aurora.zephyr.analysis.annotations;

import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import oracle.aurora.zephyr.analysis.Constraint;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.AbstractTemplate;
import oracle.aurora.zephyr.util.Utilities;

/**
 * This is a template class that generates a class which stores
 * constraints as parsed from the annotation file.
 **/

public class AnnotationsTemplate extends AbstractTemplate
{
  /**
   * The renderer method of the template takes a data context object
   * containing input data and generates the template based on that
   * data context.
   *
   * The <code>out</code> parameter is a stream to which the generated
   * template will be written.
   *
   **/
  public void apply(Object _ctx, PrintWriter       out
                   )throws Exception
  {
    /* template body starts here */
    
    
ConstraintContext[] constraintContexts = (ConstraintContext[])_ctx;

    
    out.print("\n\n\n\n");
    Vector constraintList = new Vector();
    
    // Constraints are appended context by context in array order, so a constraint's position here
    // is the N in its generated constraintN name; the setConstraints loop at the end depends on
    // walking contexts in this same order.
    for (int i=0; i<constraintContexts.length; i++) {
        ConstraintContext cctx = constraintContexts[i];
        constraintList.addAll(cctx._constraints);
    }
    Constraint[] constraints = 
        (Constraint[])constraintList.toArray(new Constraint[constraintList.size()]);
    
    
    out.print("\n\n\n\n\npackage oracle.aurora.zephyr.analysis;\n\n\n\nimport oracle.aurora.zephyr.analysis.Constraint.Operand;\nimport oracle.aurora.zephyr.analysis.Constraint.FieldOperand;\nimport oracle.aurora.zephyr.analysis.Constraint.ReturnValueOperand;\nimport oracle.aurora.zephyr.analysis.Constraint.ArrayLengthOperand;\nimport oracle.aurora.zephyr.analysis.Constraint.ConstantOperand;\nimport oracle.aurora.zephyr.analysis.Constraint.TypeOperand;\nimport oracle.aurora.zephyr.analysis.Constraint.SubtractionOperand;\nimport oracle.aurora.zephyr.mir.MIRConstant;\nimport oracle.aurora.zephyr.vm.VMClass;\nimport oracle.aurora.zephyr.vm.VMField;\nimport oracle.aurora.zephyr.vm.VMMethod;\nimport oracle.aurora.zephyr.vm.VMServices;\nimport oracle.aurora.zephyr.vm.VMType;\n\n\nimport java.lang.reflect.Field;\nimport java.lang.reflect.Method;\nimport java.util.HashMap;\n\n\n\n/* ******** THIS IS A GENERATED FILE ******** */\n\n/**\n * DO NOT HOTLOAD ME.  STATIC INITIALIZER HAS SIDE-EFFECTS.\n **/\npublic final class AnnotationConstraints {\n\n\n  /**\n   * Declare and store some VM* structures here in order to keep them\n   * pinned in memory.\n   **/\n");
    
    
    // Each context gets one static handle field: a VMClass when a class context is set, otherwise
    // a VMMethod named after the declaring class and method; a context with neither set fails on
    // m.getDeclaringClass().
    for (int i=0; i<constraintContexts.length; i++) {
        ConstraintContext cctx = constraintContexts[i];
        Class c = cctx.getClassContext();
        if (c != null) {
            
            
    out.print("\n  private static VMClass __");
    out.print(Utilities.mungeClassName(c.getName()));
    out.print(";\n");

        }
        else {
            Method m = cctx.getMethodContext();
            c = m.getDeclaringClass();
            
            
    out.print("\n  private static VMMethod __");
    out.print(Utilities.mungeClassName(c.getName()));
    out.print("__");
    out.print(m.getName());
    out.print(";\n");

        }
    }
    
    
    // Every statement emitted from here on lands inside this try block, which is closed only by
    // the final print.
    out.print("\n\n\n  static {\n    try {\n");
    
    
    for (int i=0; i<constraintContexts.length; i++) {
        ConstraintContext cctx = constraintContexts[i];
        Class c = cctx.getClassContext();
        if (c != null) {
            
            
    out.print("\n    __");
    out.print(Utilities.mungeClassName(c.getName()));
    out.print(" = \n      VMClass.getVMClass(\"");
    // The lookup gets the class name with dots replaced by slashes, so a.b.C is written as
    // "a/b/C".
    out.print(c.getName().replace('.', '/'));
    out.print("\");\n");

        }
        else {
            Method m = cctx.getMethodContext();
            c = m.getDeclaringClass();
            
            
    out.print("\n    __");
    out.print(Utilities.mungeClassName(c.getName()));
    out.print("__");
    out.print(m.getName());
    out.print(" = \n      VMServices.getVMMethod(Class.forName(\"");
    out.print(c.getName());
    out.print("\").\n        getDeclaredMethod(\"");
    out.print(m.getName());
    out.print("\",\n          new Class[] {\n");

            // Parameter types are written out so that getDeclaredMethod in the generated code
            // selects the exact overload.
            Class[] types = m.getParameterTypes();
            for (int j=0; j<types.length; j++) {
                Class argType = types[j];
                String cname = argType.getName();
                // Primitives cannot be loaded through Class.forName, so each is written as its
                // wrapper's TYPE constant; for example, an int parameter becomes Integer.TYPE.
                if (argType.isPrimitive()) {
                    if (cname.equals("int")) 
                        cname = "Integer.TYPE";
                    else if (cname.equals("char"))
                        cname = "Character.TYPE";
                    else if (cname.equals("double"))
                        cname = "Double.TYPE";
                    else if (cname.equals("float"))
                        cname = "Float.TYPE";
                    else if (cname.equals("long"))
                        cname = "Long.TYPE";
                    else if (cname.equals("short"))
                        cname = "Short.TYPE";
                    else if (cname.equals("byte"))
                        cname = "Byte.TYPE";
                    else if (cname.equals("boolean"))
                        cname = "Boolean.TYPE";
                    
                    
    out.print("\n            ");
    out.print(cname);
    out.print(",\n");

                } 
                else {
                    
                    
    // Reference types use getName(), and Class.forName also accepts array names in that form, such
    // as "[Ljava.lang.String;". The trailing comma after the last element is legal in a Java array
    // initializer.
    out.print("\n            Class.forName(\"");
    out.print(cname);
    out.print("\"),\n");

                }
            }
            
            
    out.print("\n          }\n      ));\n");

        }
    }   
    
    
    // These sets keep each field's VMField local and each class's Class local declared only once
    // in the generated block, because a repeated local name would not compile.
    HashSet seenFields = new HashSet();
    
    HashSet seenClasses = new HashSet();
    
    // Records every field and type token operand it is handed, then defers to the base visitor's
    // visit for that operand.
    class OperandFinder extends Constraint.OperandVisitor
    {
        Vector _fieldOperands = new Vector();
        Vector _typeOperands = new Vector();

        public void visit(Constraint.FieldTokenOperand t) {
            _fieldOperands.addElement(t);
            super.visit(t);
        }

        public void visit(Constraint.TypeTokenOperand t) {
            _typeOperands.addElement(t);
            super.visit(t);
        }
    }
    
    OperandFinder finder = new OperandFinder();
    
    // op0 is always visited, but op1 is optional and visited only when present; both are cast to
    // TokenOperand.
    for (int i=0; i<constraints.length; i++) {
        Constraint constraint = constraints[i];
        
        ((Constraint.TokenOperand)constraint.op0()).accept(finder);
            
        if (constraint.op1() != null) {
            ((Constraint.TokenOperand)constraint.op1()).accept(finder);
        }
    }
    
    Iterator iter = finder._fieldOperands.iterator();
    while (iter.hasNext()) {
        Constraint.FieldTokenOperand fop = (Constraint.FieldTokenOperand)iter.next();
        Field f = fop._field;
        if (!seenFields.contains(f)) {
            
            Class c = f.getDeclaringClass();
            // The Class local is named by the munged class name and is declared before the field
            // lookup below, which calls getDeclaredField on that same name.
            if (!seenClasses.contains(c)) {
                String cname = Utilities.mungeClassName(f.getDeclaringClass().getName());
                
                
    out.print("\n    Class ");
    out.print(cname);
    out.print(" = Class.forName(\"");
    out.print(f.getDeclaringClass().getName());
    out.print("\");\n");

                seenClasses.add(c);
            }
            
            
    // The local's name comes from fieldNameAsVar, which is the same name TokenWriter later prints
    // inside each FieldOperand, so the two must stay in step.
    out.print("\n    VMField ");
    out.print(fop.fieldNameAsVar());
    out.print(" = \n      VMServices.getVMField(");
    out.print(Utilities.mungeClassName(f.getDeclaringClass().getName()));
    out.print(".getDeclaredField(\"");
    out.print(f.getName());
    out.print("\"));\n");

            seenFields.add(f);
        }
    }
    
    
    Iterator typeIter = finder._typeOperands.iterator();
    
    while (typeIter.hasNext()) {
        Constraint.TypeTokenOperand ttop = 
            (Constraint.TypeTokenOperand)typeIter.next();
        
        
    // Each collected type operand becomes a VMType local parsed from its stored signature, named
    // by typeNameAsVar so TokenWriter can refer to it.
    out.print("\n    VMType ");
    out.print(ttop.typeNameAsVar());
    out.print(" =\n      VMType.parseFieldType(\"");
    out.print(ttop._typeSig);
    out.print("\", null);\n");

    }
    
    for (int i=0; i<constraints.length; i++) {
        Constraint constraint = constraints[i];
        
        StringBuffer sb0 = new StringBuffer();
        StringBuffer sb1 = new StringBuffer();
        
        // Renders an operand as source text in whichever buffer _sb currently points to, recursing
        // into receivers, arrays and subtraction sides. For example, the length of a static
        // field's array minus the constant 1 becomes new SubtractionOperand(new
        // ArrayLengthOperand(new FieldOperand(null, var)), new
        // ConstantOperand(MIRConstant.INTERNED_INT_CONSTS[1])).
        class TokenWriter extends Constraint.OperandVisitor
        {
            StringBuffer _sb;
            public void visit(Constraint.TypeTokenOperand t) {
                _sb.append("new TypeOperand(");
                _sb.append(t.typeNameAsVar());
                _sb.append(")");
            }
            
            public void visit(Constraint.FieldTokenOperand t) {
                _sb.append("new FieldOperand(");
                // A null receiver is written as a literal null first argument.
                if (t._receiver == null) {
                    _sb.append("null");
                }
                else {
                    t._receiver.accept(this);
                }
                _sb.append(", ");
                _sb.append(t.fieldNameAsVar());
                _sb.append(")");
            }
            
            public void visit(Constraint.ReturnValueTokenOperand t) {
                _sb.append("new ReturnValueOperand()");
            }
            public void visit(Constraint.ArrayLengthTokenOperand t) {
                _sb.append("new ArrayLengthOperand(");
                t._array.accept(this);
                _sb.append(")");
            }
            public void visit(Constraint.ConstantTokenOperand t) {
                MIRConstant ct = t._const;

                _sb.append("new ConstantOperand(");
                _sb.append("MIRConstant.");

                // constant type codes: 1 int, 8 double, 16 long, 512 null
                switch(ct.constantType()) {
                    case 8:
                        double dvalue = ct.doubleValue();
                        // The double is concatenated through its string form, so 2.5 is written as
                        // makeDouble(2.5).
                        _sb.append("makeDouble("+dvalue+")");
                        break;
                    case 16:
                        long lvalue = ct.longValue();
                        // The L suffix keeps long values outside the int range compilable, e.g.
                        // makeLong(5000000000L).
                        _sb.append("makeLong("+lvalue+"L)");
                        break;
                    case 1:
                        int value = ct.intValue();

                        // Ints reuse shared instances. Values from 0 through
                        // INTERNED_INT_CONSTS.length - 1 go by index, e.g. 3 becomes
                        // INTERNED_INT_CONSTS[3], and -1 becomes ICONSTM1; others makeInt.
                        if ((value >= 0) &&
                                (value < MIRConstant.INTERNED_INT_CONSTS.length)) {
                            _sb.append("INTERNED_INT_CONSTS["+value+"]");
                        }
                        else if (value == -1) {
                            _sb.append("ICONSTM1");
                        }
                        else {
                            _sb.append("makeInt("+value+")");
                        }
                        break;
                    case 512:
                        _sb.append("NULL_CONSTANT");
                        break;
                }
                _sb.append(")");
            }
            public void visit(Constraint.SubtractionTokenOperand t) {
                _sb.append("new SubtractionOperand(");
                t._op1.accept(this);
                _sb.append(", ");
                t._op2.accept(this);
                _sb.append(")");
            }
        }
        
        TokenWriter writer = new TokenWriter();
        
        // One writer fills both buffers: _sb is pointed at sb0 for op0 and then at sb1 for op1.
        writer._sb = sb0;
        ((Constraint.TokenOperand)constraint.op0()).accept(writer);
        
        writer._sb = sb1;
        if (constraint.op1() == null) {
            // A missing op1 is passed as a literal null second argument to the generated
            // Constraint constructor.
            sb1.append("null");
        }
        else {
            ((Constraint.TokenOperand)constraint.op1()).accept(writer);
        }
        
        out.print("\n    Constraint constraint");
        out.print(i);
        out.print(" = \n      new Constraint(");
        // The constraint type is printed in its string form as the constructor's first argument.
        out.print(constraint.constraintType());
        out.print(",\n                     ");
        out.print(sb0.toString());
        out.print(",\n                     ");
        out.print(sb1.toString());
        out.print(");\n");

    }

    
    // total is the flattened index of the current context's first constraint. For contexts holding
    // 2 and 3 constraints, the first gets constraint0 and constraint1, and the second gets
    // constraint2 through constraint4.
    int total = 0;
    for (int ctxIndex=0; ctxIndex<constraintContexts.length; ctxIndex++) {
        ConstraintContext cctx = constraintContexts[ctxIndex];
        Class c = cctx.getClassContext();
        Vector cts = cctx._constraints;
        int numcts = cts.size();
        if (c != null) {
            out.print("\n    __");
            out.print(Utilities.mungeClassName(c.getName()));
            out.print(".setConstraints(\n      new Constraint[] {\n");

            for (int j=0; j<numcts; j++) {
                out.print("\n        constraint");
                out.print(total+j);
                out.print(",\n");
            }
            out.print("\n      });\n");
        }
        else {
            Method m = cctx.getMethodContext();
            c = m.getDeclaringClass();
            
            out.print("\n    __");
            out.print(Utilities.mungeClassName(c.getName()));
            out.print("__");
            out.print(m.getName());
            out.print(".setConstraints(\n      new Constraint[] {\n");

            for (int j=0; j<numcts; j++) {
                out.print("\n        constraint");
                out.print(total+j);
                out.print(",\n");
            }
            
            out.print("\n\n      });\n");

        }
        total += numcts;
    }
    // Closes the try by wrapping any lookup failure in a RuntimeException, then closes the static
    // block and the class.
    out.print("\n\n    } catch(Exception e) {\n      /* what to do here? */\n      throw new RuntimeException(e);\n    }\n  }\n\n}\n");

    /* template body ends here */
  }
}
