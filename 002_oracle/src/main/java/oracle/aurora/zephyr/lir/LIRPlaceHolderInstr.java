/*
 * A proxy that takes no space: emit writes nothing and returns 0, and length is 0. This lets it
 * stay in the stream through code emission, where other proxies would throw. The optional string
 * only labels it in toString.
 */
package oracle.aurora.zephyr.lir;

import oracle.aurora.zephyr.backend.GenericCodeGenerator;

public class LIRPlaceHolderInstr extends LIRProxyInstr {

    String _str;

    public LIRPlaceHolderInstr() {
    }

    public LIRPlaceHolderInstr(String s) {
        _str = s;
    }

    public String toString() {
        return _str == null ?
            "<LIR Placeholder>" :
            ("<LIR Placeholder: " + _str + ">");
    }

    /**
     * Reports no side effects, unlike the default of true.
     */
    public boolean mayHaveSideEffects() { return false; }

    public int emit(byte[] code, GenericCodeGenerator.GenericCodeGenContext cgctx) {
        return 0;
    }

    public int emit(byte[] code, int offset, GenericCodeGenerator.GenericCodeGenContext cgctx) {
        return 0;
    }

    public int length() { return 0; }
}
