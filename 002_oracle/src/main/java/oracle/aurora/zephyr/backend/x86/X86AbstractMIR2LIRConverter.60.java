package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;

/**
 * Abstract x86 layer over the generic converter. Here it only supplies the callback header text,
 * which describes the three x86 call encodings used to find meth_idx.
 */
public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * Text of the header comment placed above the interpreter callback functions.
     */
    @Override
    protected String callbackHeaderComment() {
        // The \s-only lines sit one column left of the text, so they set the stripped indentation:
        // every text line keeps one leading space, and each such line becomes a single space.
        // Without \s, those lines would count as blank and the indentation would shift. Trailing
        // \s escapes keep spaces that text blocks would otherwise strip. The string starts with a
        // newline and ends with a space, with no final newline.
        return """

                Each of these callback functions convert a compiled method invocation
                of the form:
               \s
                  <meth>(eocontext* ctx, joez_jit_stack_frame* prev,
                         jom_active_class* aclass, ...)
               \s
                (i.e., in the JIT's calling convention), into ones of the form:
               \s
                  joe_jit_<ret_type>_trampoline(eocontext* ctx,\s
                                                joez_jit_stack_frame* prev,
                                                jom_active_class* aclass,
                                                SJOEJIT_VA_LIST args,
                                                ub4 meth_idx,
                                                joe_obj** exc)
               \s
                where:
                  args      is a platform-specific encapsulation of the variable portion
                            of the arguments to the method (a va_list on X86 linux)\s
                  meth_idx  is the invoker index of the method being called
                  exc       is a pointer to an area where the callee will store a\s
                            Java exception object, if one occurs
               \s
                These functions all return whatever is returned from
                joe_jit_<ret_type>_trampoline, unless an uncaught exception occurs.
                In this case, sjoezrt_dispatch_exception is jumped to process the\s
                exception (sjoezrt_dispatch_exception does not return).  A separate\s
                callback function is used for each unique JOM_T_<return_type>_EQUIV\s
                return type value.
               \s
                Pointers to these interpreter callback functions are installed* in the\s
                invoker-indexed arrays of each (session-private) jom_active_class when
                the class is (re)activated. As compiled methods are discovered, the\s
                callback function pointers are replaced with pointers to compiled code.
               \s
                On X86, the meth_index argument is determined by examining the X86 call\s
                instruction that was used to make the method* call.  This call instruction\s
                is in one of three encodings:
               \s
                  1)   0xFF 0x50-0x57 <offset-byte>       (3 bytes total)
                  2)   0xFF 0x14 <register-encoding-byte> (3 bytes total)
                  3)   0xFF 0x90-0x97 <offset-word>       (6 bytes total)
               \s
                In each case, the return PC points to the instruction after the call\s
                instruction. There is no actual ambiguity between the three-byte and
                six-byte forms, however, because any four-byte offset that mimicked\s
                a three-byte instruction encoding would be much larger than is ever\s
                generated for a method invocation (due to Java classfile limits).
               \s""";
    }
}
