package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;

/**
 * AMD64 MIR-to-LIR converter. Among other things, it supplies the callback
 * comment texts and the callback header comment for the AMD64 interpreter
 * callback functions.
 */
public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

  /**
   * Supplies one comment text per callback, in the order class, float, double, int, long and void.
   * Each text starts with a newline and ends with a newline and indentation, so the function name
   * and its description sit on their own lines wherever the text is placed.
   */
  @Override
  protected String[] callbackComments() {
    // A new array is built on every call, so a caller that changes an entry does not affect later
    // calls.
    return new String[] {
        "\n   sjoe_jit_class_callback\n \n   Interpreter callback function for methods that return a class\n   (or an equivalent type in the platform calling convention).\n   ",
        "\n   sjoe_jit_float_callback\n \n   Interpreter callback function for methods that return a float\n   (or an equivalent type in the platform calling convention).\n   ",
        "\n   sjoe_jit_double_callback\n \n   Interpreter callback function for methods that return a double\n   (or an equivalent type in the platform calling convention).\n   ",
        "\n   sjoe_jit_int_callback\n \n   Interpreter callback function for methods that return a int\n   (or an equivalent type in the platform calling convention).\n   ",
        "\n   sjoe_jit_long_callback\n \n   Interpreter callback function for methods that return a long\n   (or an equivalent type in the platform calling convention).\n   ",
        "\n   sjoe_jit_void_callback\n \n   Interpreter callback function for methods that return a void\n   (or an equivalent type in the platform calling convention).\n   "
    };
  }

  /**
   * Supplies the single comment shared by all the callbacks. It is specific to AMD64 because it
   * spells out how the method index is found from the bytes of the call instruction on this
   * platform.
   */
  @Override
  protected String callbackHeaderComment() {
    // This text describes six call-instruction encodings and a rex prefix that is always emitted.
    // If the call encodings produced for this platform change, this text must change with them.
    // Its leading newline and trailing space frame it the same way as the per-callback texts.
    return "\n"
        + " Each of these callback functions convert a compiled method invocation\n"
        + " of the form:\n"
        + " \n"
        + "   <meth>(eocontext* ctx, joez_jit_stack_frame* prev,\n"
        + "          jom_active_class* aclass, ...)\n"
        + " \n"
        + " (i.e., in the JIT's calling convention), into ones of the form:\n"
        + " \n"
        + "   joe_jit_<ret_type>_trampoline(eocontext* ctx, \n"
        + "                                 joez_jit_stack_frame* prev,\n"
        + "                                 jom_active_class* aclass,\n"
        + "                                 SJOEJIT_VA_LIST args,\n"
        + "                                 ub4 meth_idx,\n"
        + "                                 joe_obj** exc)\n"
        + " \n"
        + " where:\n"
        + "   args      is a platform-specific encapsulation of the variable portion\n"
        + "             of the arguments to the method (a va_list on AMD64 linux) \n"
        + "   meth_idx  is the invoker index of the method being called\n"
        + "   exc       is a pointer to an area where the callee will store a \n"
        + "             Java exception object, if one occurs\n"
        + " \n"
        + " These functions all return whatever is returned from\n"
        + " joe_jit_<ret_type>_trampoline, unless an uncaught exception occurs.\n"
        + " In this case, sjoezrt_dispatch_exception is jumped to process the \n"
        + " exception (sjoezrt_dispatch_exception does not return).  A separate \n"
        + " callback function is used for each unique JOM_T_<return_type>_EQUIV \n"
        + " return type value.\n"
        + " \n"
        + " Pointers to these interpreter callback functions are installed in the \n"
        + " invoker-indexed arrays of each (session-private) jom_active_class when\n"
        + " the class is (re)activated. As compiled methods are discovered, the \n"
        + " callback function pointers are replaced with pointers to compiled code.\n"
        + " \n"
        + " On AMD64, the meth_index argument is determined by examining the AMD64 call \n"
        + " instruction that was used to make the method call.  This call instruction \n"
        + " is in one of six encodings:\n"
        + " \n"
        + "   1)   <rex-prefix> 0xFF 0x50-0x53|0x55-x57 <offset-byte>   (4 bytes total)\n"
        + "   2)   <rex-prefix> 0xFF 0x54 0x24 <offset-byte>            (5 bytes total)\n"
        + "   3)   <rex-prefix> 0xFF 0x14 <register-encoding-byte>      (4 bytes total)\n"
        + "   4)   <rex-prefix> 0xFF 0x54 <register-encoding-byte> 0x00 (5 bytes total)\n"
        + "   5)   <rex-prefix> 0xFF 0x90-0x93|0x95-x97 <offset-word>   (7 bytes total)\n"
        + "   6)   <rex-prefix> 0xFF 0x94 0x24 <offset-word>            (8 bytes total)\n"
        + " \n"
        + " In each case, the return PC points to the instruction after the call \n"
        + " instruction. There is no actual ambiguity between the four-byte offset and\n"
        + " one-byte offset forms, however, because any four-byte offset that mimicked \n"
        + " a three-byte instruction encoding would be much larger than is ever \n"
        + " generated for a method invocation, due to Java classfile limits\n"
        + " (the 0xFF call opcode also helps here).\n"
        + "\n"
        + " In order to avoid ambiguity between call instructions with rex prefixes\n"
        + " and call instructions without prefixes that are preceded by an instruction\n"
        + " whose last byte could be interpreted as a rex prefix, the AMD64 code\n"
        + " generator forces a rex prefix to be generated even when one is not \n"
        + " strictly necessary.  This means that one extra byte is needed to encode \n"
        + " call instructions whose base and index registers are both encodable \n"
        + " without the prefix.  This should not have much of a performance impact,\n"
        + " but we could still consider eliminating the overhead entirely by \n"
        + " generating some sort of per-method call-instruction PC-offset map that\n"
        + " could be examined by the callback trampolines at runtime.\n"
        + " ";
  }
}
