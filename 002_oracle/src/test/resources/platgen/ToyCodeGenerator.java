package oracle.aurora.zephyr.backend.toy;

import oracle.aurora.zephyr.backend.GenericCodeGenerator;
import oracle.aurora.zephyr.mir.MIRMethod;

/** The hand-written part of the made-up Toy target that its generated PlatformFactory names. */
final class ToyCodeGenerator {
  static GenericCodeGenerator getInstance(MIRMethod method) {
    throw new UnsupportedOperationException("the Toy target has no code generator");
  }
}
