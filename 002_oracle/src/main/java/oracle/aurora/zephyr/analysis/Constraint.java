package oracle.aurora.zephyr.analysis;

import java.lang.reflect.Field;

import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.Utilities;
import oracle.aurora.zephyr.vm.VMField;
import oracle.aurora.zephyr.vm.VMType;

/**
 * Class Constraint :
 *
 * A constraint is a binary relational operator, plus two operands.  It
 * has a boolean truth value over a range of integers.
 **/
public final class Constraint {
    
    /**
     * Constraint kinds; the constructor stores whichever int it is given without checking it
     * against these values.
     */
    public static final int TYPE_LT = 1;
    public static final int TYPE_LTEQ = 2;
    public static final int TYPE_GT = 3;
    public static final int TYPE_GTEQ = 4;
    public static final int TYPE_EQ = 5;
    public static final int TYPE_NEQ = 6;
    public static final int TYPE_INSTANCEOF = 7;
    public static final int TYPE_NOT_XREF = 8;
    public static final int TYPE_UNPAGED = 9;
    
    int          _type;
    Operand      _op0;
    Operand      _op1;


    public Constraint(int type, Operand op0, Operand op1) {
        _op0 = op0;
        _op1 = op1;
        _type = type;
    }
 
    public int constraintType() {
        return _type;
    }
  
    public Operand op0() {
        return _op0;
    }
  
    public Operand op1() {
        return _op1;
    }
  
    /////////////////////////////////////////////////////
    //
    // >>> Classes for Constraint's operands
    //

    /**
     * class Operand: an operand is just one side or another of a binary constraint.
     **/
    public static class Operand {
        /**
         * Each subclass repeats this body so that the static type of "this" selects the matching
         * visit overload; a subclass that does not override it reaches visit(Operand), which
         * throws in the default visitor.
         */
        public void accept(OperandVisitor v) { v.visit(this); }
    }

    /**
     * A visitor that switches over all the types of operands, using the visitor
     * design pattern.
     **/
    public static class OperandVisitor {
        /**
         * Fallback for operands with no dedicated overload; it also catches TokenOperand.accept,
         * because there is no visit(TokenOperand).
         */
        public void visit(Operand t) {
            throw new RuntimeException("unimplemented visitor");
        }
        public void visit(TypeTokenOperand t) {}
        public void visit(TypeOperand t) {}
        /**
         * A token field operand may have a null receiver, which is skipped; the non-token
         * FieldOperand below dereferences its receiver unchecked, so it must be non-null.
         */
        public void visit(FieldTokenOperand t) { if (t._receiver != null) t._receiver.accept(this); }
        public void visit(FieldOperand t) { t._receiver.accept(this); }
        public void visit(ReturnValueTokenOperand t) {}
        public void visit(ReturnValueOperand t) {}    
        public void visit(ArrayLengthTokenOperand t) { t._array.accept(this); }
        public void visit(ArrayLengthOperand t) { t._array.accept(this); }
        public void visit(ConstantTokenOperand t) {}
        public void visit(ConstantOperand t) {}
        /**
         * Default traversal visits the left operand before the right; an override that skips these
         * calls also skips the subtrees.
         */
        public void visit(SubtractionTokenOperand t) { t._op1.accept(this); t._op2.accept(this); }
        public void visit(SubtractionOperand t) { t._op1.accept(this); t._op2.accept(this); }    
    }
    
    /**
     * class TokenOperand: A "token" operand is one that is used in the database
     * of constraints, and only used there, since its tokenness precludes it from
     * participating in the actual program.
     **/
    public static abstract class TokenOperand extends Operand {
        /**
         * Resolves to visit(Operand), so concrete token classes must override it to be visitable.
         */
        public void accept(OperandVisitor v) { v.visit(this); }
    }
    
    /**
     * class TypeTokenOperand: A "type" operand is a constraint involving a type.
     **/
    public static class TypeTokenOperand extends TokenOperand {
        public String _typeSig;
        /**
         * One counter shared by all instances and never reset here, so ids are unique across every
         * TypeTokenOperand created: the first is "typeToken0", the next "typeToken1".
         */
        public static int _nonce   = 0;
        public int _id;
        public TypeTokenOperand(String typeSig) {
            _typeSig = typeSig;
            _id = _nonce++;
        }
        public String typeNameAsVar() {
            return "typeToken"+_id;
        }

        public void accept(OperandVisitor v) { v.visit(this); }
    }
    /**
     * class TypeOperand: A "type" operand is a constraint involving a type.
     **/
    public static class TypeOperand extends Operand {
        public VMType _type;
        public TypeOperand(VMType t) { _type = t; }

        public void accept(OperandVisitor v) { v.visit(this); }
    }
    /**
     * class FieldTokenOperand: A "field" operand is one that accesses
     * a field, either the class-level field of an object, or the contents
     * of an array.
     **/
    public static class FieldTokenOperand extends TokenOperand {
        /**
         * Token operands name fields through reflection, whereas FieldOperand uses the VM's own
         * VMField.
         */
        public Field _field;
        public TokenOperand _receiver;
    
        public FieldTokenOperand(TokenOperand r, Field f) {
            _receiver = r;
            _field    = f;
        }
			
        /**
         * Builds "<munged declaring class>__<field name>"; requires a non-null _field.
         */
        public String fieldNameAsVar() {
            return Utilities.mungeClassName(this._field.getDeclaringClass().getName())
                   + "__" + _field.getName();
        }

        public void accept(OperandVisitor v) { v.visit(this); }
    }
    /**
     * class FieldOperand: This is a regular OOP field or array reference
     * that is the operand of a constraint.
     **/
    public static class FieldOperand extends Operand {
        public VMField _field;
        public Operand _receiver;
  
        public FieldOperand(Operand r, VMField f) {
            _receiver = r;
            _field    = f;
        }

        public void accept(OperandVisitor v) { v.visit(this); }
    }

    /**
     * class ReturnValueTokenOperand :
     * A constraint IR (as opposed to a mir IR) may reference
     * the return value of the method being compiled. This is the
     * token version that lives in the database of constraints.
     **/
    public static class ReturnValueTokenOperand extends TokenOperand {
        public ReturnValueTokenOperand() { }

        public void accept(OperandVisitor v) { v.visit(this); }
    }
    /**
     * class ReturnValueOperand :
     * A constraint IR (as opposed to a mir IR) may reference
     * the return value of the method being compiled.
     **/
    public static class ReturnValueOperand extends Operand {
        public ReturnValueOperand() { }

        public void accept(OperandVisitor v) { v.visit(this); }
    }

    /**
     * class ArrayLengthTokenOperand:
     * Naturally, a constraint IR may reference the "dummy" field
     * of an array that gives the length. This is the token version
     * that lives in the database of constraints.
     **/
    public static class ArrayLengthTokenOperand extends TokenOperand {
        public TokenOperand _array;

        public ArrayLengthTokenOperand(TokenOperand a) {
            _array = a;
        }

        public void accept(OperandVisitor v) { v.visit(this); }
    }
    /**
     * class ArrayLengthOperand
     **/
    public static class ArrayLengthOperand extends Operand {
        public Operand _array;

        public ArrayLengthOperand(Operand a) {
            _array = a;
        }

        public void accept(OperandVisitor v) { v.visit(this); }
    }

    /**
     * class ConstantTokenOperand :
     * A constraint IR (as opposed to a mir IR) may reference
     * constants. This is the token version that lives in the
     * database of constraints.
     **/
    public static class ConstantTokenOperand extends TokenOperand {
        public MIRConstant _const;

        public ConstantTokenOperand(MIRConstant c) {
            _const = c;
        }

        public void accept(OperandVisitor v) { v.visit(this); }
    }

    public static class ConstantOperand extends Operand {
        MIRConstant _const;

        public ConstantOperand(MIRConstant c) {
            _const = c;
        }

        public void accept(OperandVisitor v) { v.visit(this); }
    }

    /**
     * class SubtractionTokenOperand :
     * A constraint IR (as opposed to a mir IR) may operate on
     * expressions, e.g. "lhs >= e1 - e2". These are represented
     * by holding two references of the same type, and subtracting
     * them. This is the token version that lives in the database
     * of constraints.
     **/
    public static class SubtractionTokenOperand extends TokenOperand {
        public TokenOperand _op1;
        public TokenOperand _op2;
    
        public SubtractionTokenOperand(TokenOperand op1, TokenOperand op2) {
            _op1 = op1;
            _op2 = op2;
        }

        public void accept(OperandVisitor v) { v.visit(this); }
    }

    /**
     * class SubtractionOperand
     **/
    public static class SubtractionOperand extends Operand {
        public Operand _op1;
        public Operand _op2;
    
        public SubtractionOperand(Operand op1, Operand op2) {
            _op1 = op1;
            _op2 = op2;
        }

        public void accept(OperandVisitor v) { v.visit(this); }
    }

    /////////////////////////////////////////////////////
    //
    public static BitSet findConstraintsRelatingTo(Constraint[] constraints,
                                                   VMField fld) {
        // Returns the indices of constraints with a FieldOperand on _fld_; the bit index is the
        // position in the constraints array.
        BitSet bs = null;
        int numConstraints = constraints.length;
        for (int i = 0; i < numConstraints; i++) {
            Constraint constraint = constraints[i];
            Operand op0 = constraint._op0;
            Operand op1 = constraint._op1;
            boolean b0;
            boolean b1;
            // b1 is assigned only when op0 is not a FieldOperand, so b0 alone decides which
            // operand is compared.
            if ((b0 = (op0 instanceof FieldOperand)) || (b1 = (op1 instanceof FieldOperand))) {
                FieldOperand fop = (FieldOperand)(b0 ? op0 : op1);
                // Fields are compared by identity, so the same field must be represented by the
                // same VMField instance.
                if (fop._field == fld) {
                    if (bs == null)
                        bs = new BitSet();
                    bs.set(i);
                }
            }
        }
        // With no match, the shared empty set is returned rather than a new one, so callers must
        // not modify the result.
        if (bs == null) {
            bs = BitSet.EMPTY_BITSET;
        }
        return bs;
    }


    /**
     * Same contract as findConstraintsRelatingTo, matching a ReturnValueOperand on either side.
     */
    public static BitSet findConstraintsRelatingToReturnVal(Constraint[] constraints) {
        BitSet bs = null;
        int numConstraints = constraints.length;
        for (int i = 0; i < numConstraints; i++) {
            Constraint constraint = constraints[i];
            Operand op0 = constraint._op0;
            Operand op1 = constraint._op1;
            if (((op0 instanceof ReturnValueOperand) || (op1 instanceof ReturnValueOperand))) {
                if (bs == null) bs = new BitSet();
                bs.set(i);
            }
        }
        if (bs == null) {
            bs = BitSet.EMPTY_BITSET;
        }
        return bs;
    }

}
