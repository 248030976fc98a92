/*
 * Stand-in for the host JVM's binding of the compiler's native methods: a Java agent that gives
 * every native method of oracle.aurora.zephyr.vm.* and oracle.aurora.zephyr.CompilerOptions a
 * body calling VMStandIn.invoke(owner, name, descriptor, this, arguments).
 */
package oracle.aurora.zephyr.vm;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

public final class VMStandInAgent implements ClassFileTransformer {
  private static final String STAND_IN = "oracle/aurora/zephyr/vm/VMStandIn";

  public static void premain(String args, Instrumentation inst) {
    // CompilerOptions reads the environment name when it is initialised.
    if (System.getProperty("oracle.aurora.vm.environment.name") == null) {
      System.setProperty("oracle.aurora.vm.environment.name", "harness");
    }
    inst.addTransformer(new VMStandInAgent());
  }

  static boolean bound(String className) {
    return className != null
        && ((className.startsWith("oracle/aurora/zephyr/vm/") && !className.startsWith(STAND_IN))
            || className.equals("oracle/aurora/zephyr/CompilerOptions"));
  }

  public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
      ProtectionDomain domain, byte[] bytes) {
    if (!bound(className)) {
      return null;
    }
    ClassReader reader = new ClassReader(bytes);
    ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS);
    reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
      public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] exc) {
        if ((access & Opcodes.ACC_NATIVE) == 0) {
          return super.visitMethod(access, name, desc, sig, exc);
        }
        // Clearing ACC_NATIVE and emitting a bytecode body means the JVM never looks for a native
        // implementation of these methods, so a call that a real JVM without a bound library would
        // fail with UnsatisfiedLinkError here runs Java code that boxes the arguments into an
        // Object array and unboxes or casts whatever VMStandIn.invoke returns.
        MethodVisitor mv = super.visitMethod(access & ~Opcodes.ACC_NATIVE, name, desc, sig, exc);
        body(mv, className, name, desc, (access & Opcodes.ACC_STATIC) != 0);
        return null;
      }
    }, 0);
    return writer.toByteArray();
  }

  /** Emits: return (T) VMStandIn.invoke(owner, name, desc, this or null, new Object[] {args}). */
  private static void body(MethodVisitor mv, String owner, String name, String desc, boolean isStatic) {
    mv.visitCode();
    mv.visitLdcInsn(owner);
    mv.visitLdcInsn(name);
    mv.visitLdcInsn(desc);
    if (isStatic) {
      mv.visitInsn(Opcodes.ACONST_NULL);
    } else {
      mv.visitVarInsn(Opcodes.ALOAD, 0);
    }
    Type[] args = Type.getArgumentTypes(desc);
    mv.visitLdcInsn(args.length);
    mv.visitTypeInsn(Opcodes.ANEWARRAY, "java/lang/Object");
    int local = isStatic ? 0 : 1;
    for (int i = 0; i < args.length; i++) {
      mv.visitInsn(Opcodes.DUP);
      mv.visitLdcInsn(i);
      mv.visitVarInsn(args[i].getOpcode(Opcodes.ILOAD), local);
      box(mv, args[i]);
      mv.visitInsn(Opcodes.AASTORE);
      local += args[i].getSize();
    }
    mv.visitMethodInsn(Opcodes.INVOKESTATIC, STAND_IN, "invoke",
        "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;",
        false);
    Type ret = Type.getReturnType(desc);
    if (ret.getSort() == Type.VOID) {
      mv.visitInsn(Opcodes.POP);
    } else if (ret.getSort() == Type.OBJECT || ret.getSort() == Type.ARRAY) {
      mv.visitTypeInsn(Opcodes.CHECKCAST, ret.getInternalName());
    } else {
      String boxed = boxName(ret);
      mv.visitTypeInsn(Opcodes.CHECKCAST, boxed);
      mv.visitMethodInsn(Opcodes.INVOKEVIRTUAL, boxed, ret.getClassName() + "Value", "()" + ret.getDescriptor(), false);
    }
    mv.visitInsn(ret.getOpcode(Opcodes.IRETURN));
    mv.visitMaxs(0, 0);
    mv.visitEnd();
  }

  private static void box(MethodVisitor mv, Type t) {
    if (t.getSort() != Type.OBJECT && t.getSort() != Type.ARRAY) {
      String boxed = boxName(t);
      mv.visitMethodInsn(Opcodes.INVOKESTATIC, boxed, "valueOf", "(" + t.getDescriptor() + ")L" + boxed + ";", false);
    }
  }

  private static String boxName(Type t) {
    switch (t.getSort()) {
      case Type.BOOLEAN: return "java/lang/Boolean";
      case Type.BYTE: return "java/lang/Byte";
      case Type.CHAR: return "java/lang/Character";
      case Type.SHORT: return "java/lang/Short";
      case Type.INT: return "java/lang/Integer";
      case Type.FLOAT: return "java/lang/Float";
      case Type.LONG: return "java/lang/Long";
      default: return "java/lang/Double";
    }
  }
}
