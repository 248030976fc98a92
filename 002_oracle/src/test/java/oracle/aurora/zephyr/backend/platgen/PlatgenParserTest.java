/*
 * Checks that PlatgenParser turns bad platform descriptions into errors whose messages start with
 * a known text, and that an instruction substitution rewrites its arguments as expected. The parse
 * helper feeds UTF-8 text through parse and then finish. Descriptions with misplaced or unknown
 * directives must throw MalformedPlatformException. Text that the s-expression reader cannot read,
 * such as an unclosed list or a word where a number belongs, must throw some RuntimeException.
 */
package oracle.aurora.zephyr.backend.platgen;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import oracle.aurora.util.Cons;
import oracle.aurora.zephyr.util.SexpParser;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class PlatgenParserTest {
  /**
   * Both parse and finish run inside the helper, so assertThrows catches a failure from either
   * call.
   */
  private static PlatgenParser parse(String text) {
    PlatgenParser p = new PlatgenParser();
    p.parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
    p.finish();
    return p;
  }

  /**
   * The '|' delimiter is needed because some expected messages contain commas, such as "GP, FP,
   * BR, PR"; the default ',' would split them.
   */
  @ParameterizedTest
  @CsvSource(delimiter = '|', value = {
    "(define-regfile (reg (name r0) (caller-save) (callee-save)))|register cannot have multiple save conventions",
    "(define-regfile (reg (name r0) (caller-save slow)))|unknown caller save option: slow",
    "(define-regfile (reg (name r0) (floating-point) (branch)))|register must be at most one of GP, FP, BR, PR",
    "(define-regfile (storage-class (java-type long) (align 8)))|incomplete storage-class definition",
    "(define-regfile (storage-class (java-type int) (align 8) (temp-type singleword)))|illegal java-type int",
    "(define-regfile (register-ordering-preference everywhere caller-save))|unknown register ordering partition everywhere",
    "(define-instruction-set (encoding-form (name e) (bytes (opcode 8))))|illegal directive bytes in instruction-encoding",
    "(define-instruction-set (encoding-form (name e) (bits (opcode 8) (nibble 4))))|illegal directive nibble in bits definition",
    "(define-instruction-set (instruction (name nop) (size 2)))|illegal directive size in instruction definition",
    "(define-generic-instruction (name g_x) (params (param (name a) (operands (stack 4)))))|illegal generic-instruction operand type stack",
    "(define-generic-instruction (name g_x) (inline))|illegal directive inline in generic-instruction definition g_x",
    "(define-generic-instruction (name g_x) (include \"no/such.desc\"))|Include file not found: no/such.desc",
    "(define-platform Toy (vector-unit))|illegal platform option vector-unit",
  })
  void malformedDescriptionsAreReported(String desc, String message) {
    MalformedPlatformException e = assertThrows(MalformedPlatformException.class, () -> parse(desc));
    // Only a prefix is compared, so a message may carry extra detail after the expected text.
    assertTrue(e.getMessage().startsWith(message), e.getMessage());
  }

  @ParameterizedTest
  @CsvSource(delimiter = '|', value = {
    "(define-frame (word-size 4)|EOF during read.",
    "(define-frame (word-size four))|expected a number, got: four",
  })
  void unreadableFormsAreReported(String desc, String message) {
    // The first case never closes its outer list, so the reader reaches end of input while a form
    // is still open.
    RuntimeException e = assertThrows(RuntimeException.class, () -> parse(desc));
    assertTrue(e.getMessage().startsWith(message), e.getMessage());
  }

  /**
   * Reads a single s-expression with the default SexpParser and returns its Cons, to serve as
   * input for parseInstructionSubst and apply.
   */
  private static Cons list(String text) {
    SexpParser.DefaultParser p = SexpParser.getDefaultParser();
    p.parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
    return p.getResult();
  }

  @Test
  void instructionSubstReplacesEachFormalByItsArgumentOnce() {
    // The formals (dst src) are bound to the arguments (src x). The result is (mov src x) and not
    // (mov x x), because the src placed for dst is not substituted a second time. Given one
    // argument, (a), for two formals, apply returns null.
    InstructionSubst copy = new PlatgenParser().parseInstructionSubst(list("((copy dst src) ((mov dst src)))"));
    assertEquals("((mov src x))", copy.apply(list("(src x)")).toString());
    assertNull(copy.apply(list("(a)")));
  }
}
