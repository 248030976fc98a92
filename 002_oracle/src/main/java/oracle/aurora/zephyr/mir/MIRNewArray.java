package oracle.aurora.zephyr.mir;

import oracle.aurora.zephyr.ExceptionHandler;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMArrayType;
import oracle.aurora.zephyr.vm.VMClass;

/**
 * The MIRNewArray instruction is a factory instruction that creates an array
 * object that holds a particular type of data in response to a newarray bytecode.
 * It is a defining instruction.
 *
 * MIRNewArray has one or more operands: one for the results, and one or potentially
 * more for the dimension. 
 * The MIRRegister argument to the MIRNewArray instruction
 * holds the ACLint register.
 * <pre>
 * MIRNewArray( &lt;dest&gt; &lt;type&gt; &lt;dimension&gt; &lt;aclreg&gt;)
 * </pre> 
 *
 * <p>Exceptions: 
 * <p>If the number of array elements is
 * less than zero, a NegativeArraySizeException is thrown.
 * <br>If an array is too large to be allocated,
 * an OutOfMemoryError is thrown.
 */
public final class MIRNewArray extends MIRInstruction
    implements MIRPEI
{
    private static final int OPIDX_DEST = 0;
    private static final int OPIDX_DIMENSION = 1;
    private static final int OPIDX_ACLINT_REG = 2;
    private static final int OPIDX__COUNT = 3;

    /**
     * One-dimensional form: depth stays 0 and the length sits at OPIDX_DIMENSION.
     */
    public MIRNewArray(MIRRegister dest, VMArrayType type,
                       MIRRhs dimension,
                       MIRRegister aclintReg)

      {
	super(27); // array new instruction code
        _operands = new MIRRhs[OPIDX__COUNT];
        _operands[OPIDX_DEST] = dest;
        _operands[OPIDX_DIMENSION] = dimension;
        _operands[OPIDX_ACLINT_REG] = aclintReg;
	_numberOfDefs = 1;
        _isPEI = true;
        _type = type;
        _depth = 0;
      }

    // Constructor for multi-dimensional arrays; sizes follow the fixed operands.
    public MIRNewArray(MIRRegister dest, VMArrayType type, int depth,
                       MIRRhs sizes[],
                       MIRRegister aclintReg)
      {
	super(27); // array new instruction code
	// sizes must hold exactly depth entries. They are placed after the three fixed slots.
	Debug.assert_(depth == sizes.length,
		      "inconsistent depth for multi-dimensional newarray");
        // Example: depth 2 gives 5 slots, with the sizes at 3 and 4. OPIDX_DIMENSION is never set
        // in this form, so dimension() returns null.
        _operands = new MIRRhs[OPIDX__COUNT + depth];
        _operands[OPIDX_DEST] = dest;
        _operands[OPIDX_ACLINT_REG] = aclintReg;
	_numberOfDefs = 1;
        _isPEI = true;
        for (int i = 0; i < depth; i++)
        {
            _operands[OPIDX__COUNT + i] = sizes[i];
        }
        _type = type;
        _depth = depth;
      }

    public MIRRhs[] sizes()
    {
	int depth = _depth;
	// A new array is built on each call. It is empty when depth is 0, so the one-dimensional
	// length is reachable only through dimension().
	MIRRhs[] sizes = new MIRRhs[depth];
	for (int i = 0; i < depth; i++)
        {
	    sizes[i] = _operands[OPIDX__COUNT + i];
        }
	return sizes;
     }

    public int depth()
      {
	 return _depth;
      }

    public VMArrayType getType()
      {
	 return _type;
      }

    public MIRRegister getAclintReg()
      {
        return (MIRRegister) _operands[OPIDX_ACLINT_REG];
      }

    public MIRRhs dimension()
      {
        return _operands[OPIDX_DIMENSION];
      }


    /**
     * The destination that holds the reference to the
     * array allocated.
     */
    public MIRRegister dest()
        {
          return (MIRRegister) _operands[OPIDX_DEST];
        }

    public VMClass[] exceptionTypes()
    {
	return _exceptionTypes;
    }

    public boolean hasDefiniteHandler()
    {
	return (_definiteHandler != null);
    }

    public void setDefiniteHandler(ExceptionHandler handler)
    {
	_definiteHandler = handler;
    }

    public ExceptionHandler definiteHandler()
    {
	return _definiteHandler;
    }

    protected VMArrayType _type;
    protected int _depth;

    /**
     * Both exception types are listed for every instance, whichever constructor was used.
     */
    protected VMClass[] _exceptionTypes =
	{ VMClass.j_l_negative_array_size_exception,
	  VMClass.j_l_out_of_memory_error };

    protected ExceptionHandler _definiteHandler;

    public String toString()
      {
        StringBuffer sb = new StringBuffer();

        sb.append(_operands[OPIDX_DEST]);
        sb.append(" = ");
        // Depth 0 prints the single dimension operand. Otherwise each size prints in its own
        // brackets; depth 2 gives [MIRNewArray elem[a][b]].
        if (_depth == 0)
        {
            sb.append("[MIRNewArray ");
            sb.append(_type.getElementType());
            sb.append("[");
            sb.append(_operands[OPIDX_DIMENSION]);
            sb.append("]]");
        }
        else
        {
            sb.append("[MIRNewArray ");
            sb.append(_type.getElementType());
            for (int i = 0; i < _depth; i++)
            {
                sb.append("[");
                sb.append(_operands[OPIDX__COUNT + i]);
                sb.append("]");
            }
            sb.append("]");
        }

        return sb.toString();
      }

    /**
     * Support for mir visitors.
     */
    public Object accept(MIRVisitor visitor)
    {
        return visitor.visit(this);
    }
  }
