package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.util.Lambda;

/**
 * Supplies the PowerPC set of interpreter callback stubs; the body of each stub comes from the
 * matching emit_sjoe_jit_*_callback method.
 */
public abstract class PowerPCAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {


    @Override
    protected Lambda.BooleanLambda[] callbackLambdas() {
        // Entries line up by index with callbackNames() and callbackComments() (class, float,
        // double, int, long, void), so keep all three arrays in the same order and length when
        // adding or moving one.
        Lambda.BooleanLambda list[] = {
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj) {
                    // The argument must be the converter doing the emission; any other object
                    // throws ClassCastException.
                    PowerPCAbstractMIR2LIRConverter m2lConverter = (PowerPCAbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_sjoe_jit_class_callback();
                    // Always true; none of these callbacks reports failure.
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj) {
                    PowerPCAbstractMIR2LIRConverter m2lConverter = (PowerPCAbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_sjoe_jit_float_callback();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj) {
                    PowerPCAbstractMIR2LIRConverter m2lConverter = (PowerPCAbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_sjoe_jit_double_callback();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj) {
                    PowerPCAbstractMIR2LIRConverter m2lConverter = (PowerPCAbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_sjoe_jit_int_callback();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj) {
                    PowerPCAbstractMIR2LIRConverter m2lConverter = (PowerPCAbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_sjoe_jit_long_callback();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj) {
                    PowerPCAbstractMIR2LIRConverter m2lConverter = (PowerPCAbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_sjoe_jit_void_callback();
                    return true;
                }
            }
        };
        
        return list;
    }

    @Override
    protected String[] callbackNames() {
        String list[] = {
            "sjoe_jit_class_callback",
            "sjoe_jit_float_callback",
            "sjoe_jit_double_callback",
            "sjoe_jit_int_callback",
            "sjoe_jit_long_callback",
            "sjoe_jit_void_callback"
        };
        
        return list;
    }
    
    @Override
    protected String[] callbackComments() {
        String list[] = {
          "\n   sjoe_jit_class_callback\n \n   Interpreter callback function for methods that return a class\n   (or an equivalent type in the platform calling convention).\n   ",
          "\n   sjoe_jit_float_callback\n \n   Interpreter callback function for methods that return a float\n   (or an equivalent type in the platform calling convention).\n   ",
          "\n   sjoe_jit_double_callback\n \n   Interpreter callback function for methods that return a double\n   (or an equivalent type in the platform calling convention).\n   ",
          "\n   sjoe_jit_int_callback\n \n   Interpreter callback function for methods that return a int\n   (or an equivalent type in the platform calling convention).\n   ",
          "\n   sjoe_jit_long_callback\n \n   Interpreter callback function for methods that return a long\n   (or an equivalent type in the platform calling convention).\n   ",
          "\n   sjoe_jit_void_callback\n \n   Interpreter callback function for methods that return a void\n   (or an equivalent type in the platform calling convention).\n   "
      };
      
      return list;
    }

    @Override
    protected String callbackHeaderComment() {
        String output = "\n Each of these callback functions convert a compiled method invocation\n of the form:\n \n   <meth>(eocontext* ctx, joez_jit_stack_frame* prev,\n          jom_active_class* aclass, ...)\n \n (i.e., in the JIT's calling convention), into ones of the form:\n \n   joe_jit_<ret_type>_trampoline(eocontext* ctx, \n                                 joez_jit_stack_frame* prev,\n                                 jom_active_class* aclass,\n                                 SJOEJIT_VA_LIST args,\n                                 ub4 meth_idx,\n                                 joe_obj** exc)\n \n where:\n   args      is a platform-specific encapsulation of the variable portion\n             of the arguments to the method (a va_list on X86 linux) \n   meth_idx  is the invoker index of the method being called\n   exc       is a pointer to an area where the callee will store a \n             Java exception object, if one occurs\n \n These functions all return whatever is returned from\n joe_jit_<ret_type>_trampoline, unless an uncaught exception occurs.\n In this case, sjoezrt_dispatch_exception is jumped to process the \n exception (sjoezrt_dispatch_exception does not return).  A separate \n callback function is used for each return type value (except for the\n ones that are internally promoted to int).\n \n Pointers to these interpreter callback functions are installed in the \n invoker-indexed arrays of each (session-private) jom_active_class when\n the class is (re)activated. As compiled methods are discovered, the \n callback function pointers are replaced with pointers to compiled code.\n \n On PowerPC, the meth_index argument is passed in r12. TODO: Extend the\n callback trampoline logic to extract a small constant index from the \n instruction stream so that it doesn't have to be passed as a hidden\n argument.\n ";

        return output;
    }

}
