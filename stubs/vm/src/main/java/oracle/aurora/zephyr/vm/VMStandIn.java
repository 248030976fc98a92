/*
 * Stand-in for the host JVM's side of the compiler's native methods (oracle.aurora.zephyr.vm.*
 * and oracle.aurora.zephyr.CompilerOptions). VMStandInAgent routes every native here. Answers
 * come from the real class files of the classes asked about, read through their class loader
 * with the small class-file reader below. The compiler's classes are reached by reflection: this
 * module is built before the compiler.
 */
package oracle.aurora.zephyr.vm;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public final class VMStandIn {
  /** The folder that receives the generated code bundles. */
  public static final String BUNDLE_DIR_PROPERTY = "oracle.aurora.vm.bundle.dir";

  private static final String PKG = "oracle.aurora.zephyr.vm.";
  private static final ClassLoader LOADER = VMStandIn.class.getClassLoader();

  private static final Map<Class<?>, Info> infos = new HashMap<>();
  private static final Map<Object, Info> byVMClass = new IdentityHashMap<>();
  private static final Map<Object, Member> members = new IdentityHashMap<>();
  private static final Map<Class<?>, Integer> owners = new HashMap<>();
  private static boolean ready;
  private static int hierarchyCount;
  private static boolean optionsUpdated;

  private VMStandIn() {
  }

  /** Called by the body the agent gives each native method. */
  public static synchronized Object invoke(String owner, String name, String desc, Object self, Object[] a)
      throws Throwable {
    switch (name) {
      // VMServices
      case "ensureJITInitialized":
      case "pushCompileContext":
      case "popCompileContext":
      case "doClassAccessVerifierChecks_":
      case "doMethodAccessVerifierChecks_":
      case "doFieldAccessVerifierChecks_":
        return null;
      case "initializeVMConstants":
        initializeVMConstants();
        return null;
      case "getVMField":
        return vmField((Field) a[0]);
      case "getVMMethod":
        java.lang.reflect.Member m = (java.lang.reflect.Member) a[0];
        return info(m.getDeclaringClass()).method(m instanceof Constructor ? "<init>" : m.getName(), descriptor(m));
      case "writeGeneratedCodeBundle":
        writeBundle(a[0], a[1]);
        return null;
      case "getInvokerIndex":
      case "getJITCacheIndexByCPI":
        return (Integer) a[1];
      case "shouldCompile":
      case "atLeastAsHotAs":
        return Boolean.TRUE;
      case "mergeTypes":
      case "closestAncestor":
        return closestAncestor(a[0], a[1]);
      case "getTraceProfileCounts":
        return null;
      case "getCurrentCPU":
        return 0;
      case "getCurrentCPUFeatureFlags":
      case "getMinimalSupportedCPUFeatureFlags":
        return 0L;
      case "getKnownClintNum":
        return -1;
      case "getDisplayOffset":
        return displayOffset(a[0]);
      // VMClass and VMArrayType
      case "getVMClass_":
        if (self != null) {
          return members.get(self).info.vm;
        }
        return vmClass(a[0].toString(), a.length > 1 ? a[1] : null);
      case "getDescriptor_":
        return get(self, "_descriptor");
      case "isSubtypeOf":
        return isSubtype(self, a[0]);
      case "getMethodAtVtblOffset":
        return byVMClass.get(self).vtableMethod((Integer) a[0]);
      case "staticObjectIsXref":
        return Boolean.FALSE;
      case "getStaticBoolean_":
      case "getStaticByte_":
      case "getStaticChar_":
      case "getStaticShort_":
      case "getStaticInt_":
      case "getStaticFloat_":
      case "getStaticLong_":
      case "getStaticDouble_":
        return byVMClass.get(self).staticValue((Integer) a[0]);
      // VMMember and VMMethod
      case "getName_":
        return get(self, "_name");
      case "getDesc_":
        return get(self, "_desc");
      case "getCode_":
        return members.get(self).code;
      case "getExceptionHandlers_":
        return members.get(self).handlers();
      // VMConstantPool
      default:
        if (owner.endsWith("VMConstantPool")) {
          return byVMClass.get(get(self, "_clint")).pool(name, a);
        }
        if (owner.endsWith("CompilerOptions")) {
          return compilerOptions(name);
        }
        throw new UnsatisfiedLinkError(owner + "." + name + desc);
    }
  }

  // ----------------------------------------------------------------------
  // Classes, methods and fields
  // ----------------------------------------------------------------------

  /** One per class: its class file, its VMClass and its vtable and field layout. */
  static final class Info {
    Class<?> cls;
    ClassFile cf;
    Info sup;
    Object vm;
    int depth;
    int slotsSize;
    int staticsSize;
    /** vtable slot (from 1) to the class declaring the implementation and its name+desc. */
    List<Info> vtableOwners = new ArrayList<>();
    List<String> vtableKeys = new ArrayList<>();
    Map<String, Object> methods = new HashMap<>();
    Map<String, Object> fields = new HashMap<>();
    Map<String, Integer> fieldOffsets = new HashMap<>();
    Map<Integer, Field> statics = new HashMap<>();

    Object method(String name, String desc) throws Exception {
      String key = name + desc;
      Object m = methods.get(key);
      if (m != null) {
        return m;
      }
      ClassFile.MemberInfo mi = cf.method(name, desc);
      if (mi == null) {
        return null;
      }
      m = newInstance("VMMethod");
      Object again = methods.get(key);
      if (again != null) {
        return again;
      }
      int slot = vtableKeys.indexOf(key);
      boolean virtual = (mi.access & (Modifier.PRIVATE | Modifier.STATIC)) == 0 && !name.startsWith("<") && !cf.isInterface()
          && slot > 0 && vtableOwners.get(slot) == this;
      memberFields(m, name, desc, mi.access, virtual ? slot : 0);
      set(m, "_flags", (name.equals("<init>") ? 0x10 : 0) | ((mi.access & Modifier.NATIVE) != 0 ? 0x20 : 0));
      if (mi.code != null) {
        set(m, "_numLocals", mi.maxLocals);
        set(m, "_approxBCLen", mi.code.length);
      }
      set(m, "_mtIndex", cf.methods.indexOf(mi));
      methods.put(key, m);
      members.put(m, new Member(this, mi));
      return m;
    }

    Object field(String name) throws Exception {
      Object f = fields.get(name);
      if (f != null) {
        return f;
      }
      ClassFile.MemberInfo mi = cf.field(name);
      if (mi == null) {
        return null;
      }
      f = newInstance("VMField");
      int offset = fieldOffsets.get(name);
      memberFields(f, name, mi.desc, mi.access, offset);
      set(f, "_unpagedOffsetFromJoeObj", constant((mi.access & Modifier.STATIC) != 0 ? "VMC_JOE_STATIC_OFF_VARS" : "VMC_JOE_OBJ_OFF_SLOTS") + offset);
      fields.put(name, f);
      members.put(f, new Member(this, mi));
      return f;
    }

    private void memberFields(Object m, String name, String desc, int access, int offset) throws Exception {
      set(m, "_name", utf8(name));
      set(m, "_desc", utf8(desc));
      set(m, "_clazz", vm);
      set(m, "_access", access);
      set(m, "_offset", offset);
    }

    Object vtableMethod(int slot) throws Exception {
      if (slot <= 0 || slot >= vtableKeys.size()) {
        return null;
      }
      Info owner = vtableOwners.get(slot);
      String key = vtableKeys.get(slot);
      int paren = key.indexOf('(');
      return owner.method(key.substring(0, paren), key.substring(paren));
    }

    Object staticValue(int offset) throws Exception {
      Field f = statics.get(offset);
      f.setAccessible(true);
      return f.get(null);
    }

    /** Finds a field by name in this class, its superclasses and its interfaces. */
    Object resolveField(String name) throws Exception {
      for (Info i = this; i != null; i = i.sup) {
        Object f = i.field(name);
        if (f != null) {
          return f;
        }
        for (Class<?> itf : i.cls.getInterfaces()) {
          f = info(itf).resolveField(name);
          if (f != null) {
            return f;
          }
        }
      }
      return null;
    }

    /** Finds a method in this class, its superclasses, then its interfaces. */
    Object resolveMethod(String name, String desc) throws Exception {
      for (Info i = this; i != null; i = i.sup) {
        Object m = i.method(name, desc);
        if (m != null) {
          return m;
        }
      }
      for (Info i = this; i != null; i = i.sup) {
        for (Class<?> itf : i.cls.getInterfaces()) {
          Object m = info(itf).resolveMethod(name, desc);
          if (m != null) {
            return m;
          }
        }
      }
      return cf.isInterface() ? info(Object.class).method(name, desc) : null;
    }

    // VMConstantPool natives, by the class file's own indices.
    Object pool(String name, Object[] a) throws Exception {
      if (name.equals("cpIndexOf")) {
        return cpIndexOf(a[0]);
      }
      int i = (Integer) a[0];
      ClassFile.Entry e = cf.pool[i];
      switch (name) {
        case "getFieldAt":
          return typeInfo(cf.className(e.ref1)).resolveField(cf.utf8(cf.pool[e.ref2].ref1));
        case "getMethodAt":
          ClassFile.Entry nt = cf.pool[e.ref2];
          return typeInfo(cf.className(e.ref1)).resolveMethod(cf.utf8(nt.ref1), cf.utf8(nt.ref2));
        case "getTypeAt":
          return type(cf.className(i));
        case "getConstantJomTTypeAt":
          switch (e.tag) {
            case ClassFile.INTEGER: return 10;
            case ClassFile.FLOAT: return 6;
            case ClassFile.LONG: return 11;
            case ClassFile.DOUBLE: return 7;
            default: return 2;
          }
        case "getIntAt":
        case "getFloatAt":
        case "getLongAt":
        case "getDoubleAt":
          return e.value;
        case "getStringAt":
          return e.tag == ClassFile.STRING || e.tag == ClassFile.CLASS ? cf.utf8(e.ref1) : cf.utf8(i);
        case "isSymbolicCPReferenceString":
          return e.tag == ClassFile.STRING;
        case "getComponentClassIndex":
          return e.ref1;
        default:
          throw new UnsatisfiedLinkError("VMConstantPool." + name);
      }
    }

    Object type(String internalName) throws Exception {
      return internalName.startsWith("[")
          ? call("VMType", "parseFieldType", new Class<?>[] {String.class, cls("VMClass")}, internalName, vm)
          : vmClass(internalName, vm);
    }

    Info typeInfo(String internalName) throws Exception {
      return info(internalName.startsWith("[") ? Object.class : load(internalName, cls.getClassLoader()));
    }

    int cpIndexOf(Object x) throws Exception {
      boolean constant = x instanceof String || x instanceof Number;
      boolean member = members.containsKey(x);
      for (int i = 1; i < cf.pool.length; i++) {
        ClassFile.Entry e = cf.pool[i];
        if (e == null) {
          continue;
        }
        boolean match;
        switch (e.tag) {
          case ClassFile.CLASS:
            match = !constant && !member && type(cf.className(i)).equals(x);
            break;
          case ClassFile.FIELD:
            match = member && pool("getFieldAt", new Object[] {i}) == x;
            break;
          case ClassFile.METHOD:
          case ClassFile.INTERFACE_METHOD:
            match = member && pool("getMethodAt", new Object[] {i}) == x;
            break;
          case ClassFile.STRING:
            match = cf.utf8(e.ref1).equals(x);
            break;
          case ClassFile.INTEGER:
          case ClassFile.FLOAT:
          case ClassFile.LONG:
          case ClassFile.DOUBLE:
            match = e.value.equals(x);
            break;
          default:
            match = false;
        }
        if (match) {
          return i;
        }
      }
      return -1;
    }
  }

  /** A method or field: its class and its class-file entry. */
  static final class Member {
    final Info info;
    final byte[] code;
    final ClassFile.MemberInfo mi;

    Member(Info info, ClassFile.MemberInfo mi) {
      this.info = info;
      this.mi = mi;
      this.code = mi.code;
    }

    Object handlers() throws Exception {
      Class<?> frameClass = cls("VMCatchFrame");
      Object frames = java.lang.reflect.Array.newInstance(frameClass, mi.handlers.length / 4);
      for (int i = 0; i < mi.handlers.length; i += 4) {
        Constructor<?> c = frameClass.getDeclaredConstructor();
        c.setAccessible(true);
        Object f = c.newInstance();
        set(f, "_start_pc", mi.handlers[i]);
        set(f, "_end_pc", mi.handlers[i + 1]);
        set(f, "_handler_pc", mi.handlers[i + 2]);
        set(f, "_catchType", mi.handlers[i + 3] == 0 ? null : info.type(info.cf.className(mi.handlers[i + 3])));
        java.lang.reflect.Array.set(frames, i / 4, f);
      }
      return frames;
    }
  }

  /** The class's Info, built once: superclass first, vtable and field layout from the class file. */
  static Info info(Class<?> c) throws Exception {
    if (!ready) {
      ready = true;
      // VMClass names its common classes while it initialises: let it do so before any Info is
      // half built.
      Class.forName(PKG + "VMClass", true, LOADER);
    }
    Info info = infos.get(c);
    if (info != null) {
      return info;
    }
    if (c.isArray() || c.isPrimitive()) {
      throw new IllegalArgumentException("not a class: " + c);
    }
    Info sup = c.getSuperclass() != null ? info(c.getSuperclass()) : (c == Object.class ? null : info(Object.class));
    info = infos.get(c);
    if (info != null) {
      return info;
    }
    info = new Info();
    info.cls = c;
    info.cf = ClassFile.read(c);
    info.sup = sup;
    info.depth = sup == null ? 0 : sup.depth + 1;
    if (sup != null) {
      info.vtableOwners.addAll(sup.vtableOwners);
      info.vtableKeys.addAll(sup.vtableKeys);
    } else {
      info.vtableOwners.add(null);
      info.vtableKeys.add(null);
    }
    if (!info.cf.isInterface()) {
      for (ClassFile.MemberInfo m : info.cf.methods) {
        if ((m.access & (Modifier.PRIVATE | Modifier.STATIC)) != 0 || m.name.startsWith("<")) {
          continue;
        }
        String key = m.name + m.desc;
        int slot = info.vtableKeys.indexOf(key);
        if (slot > 0) {
          info.vtableOwners.set(slot, info);
        } else {
          info.vtableOwners.add(info);
          info.vtableKeys.add(key);
        }
      }
    }
    int refSize = constant("VMC_EOREF_SIZE");
    info.slotsSize = layOut(info, sup == null ? 0 : sup.slotsSize, false, refSize);
    info.staticsSize = layOut(info, 0, true, refSize);
    Object vm = newInstance("VMClass");
    set(vm, "_descriptor", utf8(info.cf.name));
    set(vm, "_jomTType", 2);
    set(vm, "_size", refSize);
    set(vm, "_classp", true);
    set(vm, "_access", info.cf.access);
    set(vm, "_instanceSize", align(constant("VMC_JOE_OBJ_OFF_SLOTS") + info.slotsSize, refSize));
    set(vm, "_staticsSize", align(info.staticsSize, refSize));
    set(vm, "_hierarchyNumber", ++hierarchyCount);
    set(vm, "_hasFinalizer", hasFinalizer(c));
    Integer ownerNumber = owners.get(c);
    set(vm, "_ownerNumber", ownerNumber == null ? 0 : ownerNumber);
    info.vm = vm;
    infos.put(c, info);
    byVMClass.put(vm, info);
    if (sup != null) {
      set(vm, "_super", sup.vm);
    }
    return info;
  }

  /**
   * Lays the instance or static fields out after start, largest first, each at its alignment but at
   * most the reference size's (a 32-bit host's slots start at 12).
   */
  private static int layOut(Info info, int start, boolean statics, int refSize) {
    int offset = start;
    for (int size = 8; size >= 1; size /= 2) {
      for (ClassFile.MemberInfo f : info.cf.fields) {
        if (((f.access & Modifier.STATIC) != 0) == statics && fieldSize(f.desc, refSize) == size) {
          offset = align(offset, Math.min(size, refSize));
          info.fieldOffsets.put(f.name, offset);
          if (statics) {
            try {
              info.statics.put(offset, info.cls.getDeclaredField(f.name));
            } catch (NoSuchFieldException e) {
              // a field the class file has and reflection hides stays unreadable
            }
          }
          offset += size;
        }
      }
    }
    return offset;
  }

  private static int fieldSize(String desc, int refSize) {
    switch (desc.charAt(0)) {
      case 'Z': case 'B': return 1;
      case 'C': case 'S': return 2;
      case 'I': case 'F': return 4;
      case 'J': case 'D': return 8;
      default: return refSize;
    }
  }

  private static int align(int n, int a) {
    return (n + a - 1) / a * a;
  }

  private static boolean hasFinalizer(Class<?> c) {
    for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
      try {
        k.getDeclaredMethod("finalize");
        return true;
      } catch (NoSuchMethodException e) {
        // look further up
      }
    }
    return false;
  }

  /** The VMClass of an internal name, as the class withRespectTo (or the application) sees it. */
  static Object vmClass(String internalName, Object withRespectTo) throws Exception {
    Info wrt = withRespectTo == null ? null : byVMClass.get(withRespectTo);
    ClassLoader loader = wrt != null ? wrt.cls.getClassLoader()
        : Thread.currentThread().getContextClassLoader() != null ? Thread.currentThread().getContextClassLoader() : LOADER;
    return info(load(internalName, loader)).vm;
  }

  private static Class<?> load(String internalName, ClassLoader loader) throws ClassNotFoundException {
    return Class.forName(internalName.replace('/', '.'), false, loader);
  }

  static Object vmField(Field f) throws Exception {
    return info(f.getDeclaringClass()).field(f.getName());
  }

  static String descriptor(java.lang.reflect.Member m) {
    StringBuilder sb = new StringBuilder("(");
    Class<?>[] params = m instanceof Method ? ((Method) m).getParameterTypes() : ((Constructor<?>) m).getParameterTypes();
    for (Class<?> p : params) {
      sb.append(descriptor(p));
    }
    sb.append(')');
    sb.append(m instanceof Method ? descriptor(((Method) m).getReturnType()) : "V");
    return sb.toString();
  }

  static String descriptor(Class<?> c) {
    if (c.isArray()) {
      return c.getName().replace('.', '/');
    }
    if (c.isPrimitive()) {
      return c == int.class ? "I" : c == long.class ? "J" : c == boolean.class ? "Z" : c == byte.class ? "B"
          : c == char.class ? "C" : c == short.class ? "S" : c == float.class ? "F" : c == double.class ? "D" : "V";
    }
    return "L" + c.getName().replace('.', '/') + ";";
  }

  // ----------------------------------------------------------------------
  // Types
  // ----------------------------------------------------------------------

  private static boolean isSubtype(Object type, Object other) throws Exception {
    if (type == other) {
      return true;
    }
    Info t = byVMClass.get(type);
    Info o = byVMClass.get(other);
    if (t != null) {
      return o != null && o.cls.isAssignableFrom(t.cls);
    }
    if (isArray(type)) {
      int depth = (Integer) get(type, "_depth");
      Object base = get(type, "_baseType");
      if (o != null) {
        return o.cls == Object.class || o.cls == Cloneable.class || o.cls == java.io.Serializable.class;
      }
      if (isArray(other)) {
        int odepth = (Integer) get(other, "_depth");
        Object obase = get(other, "_baseType");
        if (depth == odepth) {
          return base == obase || (byVMClass.containsKey(base) && isSubtype(base, obase));
        }
        if (depth > odepth && byVMClass.containsKey(obase)) {
          Class<?> oc = byVMClass.get(obase).cls;
          return oc == Object.class || oc == Cloneable.class || oc == java.io.Serializable.class;
        }
      }
    }
    return false;
  }

  private static boolean isArray(Object type) {
    return type != null && type.getClass().getName().equals(PKG + "VMArrayType");
  }

  /** The nearest common superclass of two types (Object when they share none closer). */
  private static Object closestAncestor(Object t1, Object t2) throws Exception {
    if (t1 == null || isSubtype(t1, t2)) {
      return t2;
    }
    if (t2 == null || isSubtype(t2, t1)) {
      return t1;
    }
    Info i1 = byVMClass.get(t1);
    Info i2 = byVMClass.get(t2);
    if (i1 != null && i2 != null && !i1.cf.isInterface() && !i2.cf.isInterface()) {
      for (Info i = i1; i != null; i = i.sup) {
        if (i.cls.isAssignableFrom(i2.cls)) {
          return i.vm;
        }
      }
    }
    if (isArray(t1) && isArray(t2) && get(t1, "_depth").equals(get(t2, "_depth"))
        && byVMClass.containsKey(get(t1, "_baseType")) && byVMClass.containsKey(get(t2, "_baseType"))) {
      return call("VMType", "makeArrayType", new Class<?>[] {cls("VMType"), int.class},
          closestAncestor(get(t1, "_baseType"), get(t2, "_baseType")), get(t1, "_depth"));
    }
    return info(Object.class).vm;
  }

  /** Offset of the type's entry in the supertype display, from its depth; never 0. */
  private static int displayOffset(Object type) throws Exception {
    Info i = byVMClass.get(type);
    int depth = i != null ? i.depth : isArray(type) ? 1 + (Integer) get(type, "_depth") : 0;
    return constant("VMC_JOM_ACTIVE_INST_CLASS_OFF_SUPERTYPE_DISPLAY") + depth * constant("VMC_EOREF_SIZE");
  }

  // ----------------------------------------------------------------------
  // VM constants
  // ----------------------------------------------------------------------

  private static final Object[][] LAYOUT = {
    // 8-byte references and pointers (LAYOUT_32 on a 32-bit host); the host has one reference
    // size, so the smallest of its database is its own
    {"VMC_EOREF_SIZE", 8}, {"VMC_EOREF_SIZE_LOG", 3}, {"VMC_JOEZ_MIN_DB_EOREF_SIZE_LOG", 3},
    {"VMC_EOSB1_SIZE", 1}, {"VMC_EOSB2_SIZE", 2}, {"VMC_EOUB2_SIZE", 2}, {"VMC_EOSB4_SIZE", 4},
    {"VMC_EOSB8_SIZE", 8}, {"VMC_EOFLOAT_SIZE", 4}, {"VMC_EODOUBLE_SIZE", 8}, {"VMC_EOFNPTR_SIZE", 8},
    {"VMC_EOFORPTR_SIZE", 8},
    // object header, then class number and hash, then the slots
    {"VMC_EOHDR_SIZE", 8}, {"VMC_JOE_OBJ_OFF_ISA_NUM", 8}, {"VMC_JOE_OBJ_OFF_HASHVAL", 12},
    {"VMC_JOE_OBJ_OFF_SLOTS", 16}, {"VMC_EOSB4OBJ_OFF_VAL", 16},
    // array header, then class number (where an object has it), length and hash, then the elements
    {"VMC_JOE_ARRAY_OFF_CLINT_NUM", 8}, {"VMC_EOFARRAY_OFF_LEN", 12}, {"VMC_EOREFARRAY_OFF_LEN", 12},
    {"VMC_JOE_ARRAY_OFF_HASHVAL", 16}, {"VMC_ARRAY_OFF_SLOTS_ARRAY", 24}, {"VMC_JOE_STATIC_OFF_VARS", 16},
    {"VMC_EOHDR_OBJCODE_LEN", 8}, {"VMC_EOHDR_OBJCODE_MASK", 0xff}, {"VMC_EOHDR_CONTENDED", 0x100},
    {"VMC_EOHDR_ENTERED", 0x200}, {"VMC_EOHDR_IN_HASH", 0x400}, {"VMC_EOHDR_MEMORY_NEW", 0x800},
    {"VMC_EOHDR_RECORD_STATUS_SHIFT", 12},
    {"VMC_EOPTR_EOTAG_LEN", 3}, {"VMC_EOPTR_EOTAG_OTHERU", 1}, {"VMC_EOPTR_EOTAG_OLD", 2}, {"VMC_EOTAG_XREF", 3},
    {"VMC_EOACFL_CLINIT_MASK", 0x3}, {"VMC_EOACFL_CLINIT_DONE", 0x3}, {"VMC_EOACFL_ACTIVATION_LEVEL_MASK", 0x30},
    {"VMC_EOACFL_ACTIVATION_LEVEL_DONE", 0x30}, {"VMC_EOACFL_LINKAGE_MASK", 0xc0},
    // paging off: no object is ever large enough to be paged
    {"VMC_EOA_GRANULARITY", 8}, {"VMC_EOA_MAX_FORCE_UNPAGED_SIZE", Integer.MAX_VALUE},
    {"VMC_EOA_MAX_CONTIGUOUS_UNPAGED_ALLOC", Integer.MAX_VALUE}, {"VMC_EOA_PAGE_SIZE", 4096},
    {"VMC_EOA_OBJMEM_NEW", 0}, {"VMC_EOA_OBJMEM_SIZE", 16},
    // code bundles load at any address and no relocation is written for a jump table's address
    {"VMC_JOEZ_CODE_IS_PAGED", 0}, {"VMC_JOEZ_CODE_PAGE_SIZE", 65536}, {"VMC_JOEZ_REQUIRE_PIC", 1},
    {"VMC_JOEZ_VM_GUARANTEED_SHARED_INTERN_P", 0}, {"VMC_JOEZ_PRECISE_GC", 1},
    {"VMC_JOEZ_UNCOND_BRANCH_AREA_SLOP_SIZE", 16}, {"VMC_JOEZ_MTINDEX_TAG_INLINED_METHOD", 0x40000000},
    {"VMC_JOEZ_MTINDEX_TAG_HANDLERS_DISCARD_STACKTRACE", 0x20000000},
    {"VMC_JOM_ACTIVE_INST_CLASS_SUPERTYPE_DISPLAY_COUNT", 8}, {"VMC_JOET_MAX_OUT_OFHASH_SLOTS", 4},
  };

  /** A 32-bit host's (the x86 names of os.arch): 4-byte references and pointers, headers with them. */
  private static final Object[][] LAYOUT_32 = {
    {"VMC_EOREF_SIZE", 4}, {"VMC_EOREF_SIZE_LOG", 2}, {"VMC_JOEZ_MIN_DB_EOREF_SIZE_LOG", 2},
    {"VMC_EOFNPTR_SIZE", 4}, {"VMC_EOFORPTR_SIZE", 4},
    {"VMC_EOHDR_SIZE", 4}, {"VMC_JOE_OBJ_OFF_ISA_NUM", 4}, {"VMC_JOE_OBJ_OFF_HASHVAL", 8},
    {"VMC_JOE_OBJ_OFF_SLOTS", 12}, {"VMC_EOSB4OBJ_OFF_VAL", 12},
    {"VMC_JOE_ARRAY_OFF_CLINT_NUM", 4}, {"VMC_EOFARRAY_OFF_LEN", 8}, {"VMC_EOREFARRAY_OFF_LEN", 8},
    {"VMC_JOE_ARRAY_OFF_HASHVAL", 12}, {"VMC_ARRAY_OFF_SLOTS_ARRAY", 16}, {"VMC_JOE_STATIC_OFF_VARS", 12},
  };

  /**
   * Sets every VMC_ int of VMConstants: the layout above, a distinct index per runtime function,
   * per object code, per well-known object and class, and distinct offsets in each host structure.
   * Touches no VMType or VMClass (they read these constants while they initialise).
   */
  static void initializeVMConstants() throws Exception {
    Class<?> c = Class.forName(PKG + "VMConstants", false, LOADER);
    Map<String, Integer> fixed = new HashMap<>();
    for (Object[] kv : LAYOUT) {
      fixed.put((String) kv[0], (Integer) kv[1]);
    }
    if (System.getProperty("os.arch").matches("i[3-6]86|x86")) {
      for (Object[] kv : LAYOUT_32) {
        fixed.put((String) kv[0], (Integer) kv[1]);
      }
    }
    int fn = 0;
    int objcode = 0;
    int known = 0;
    Map<String, Integer> structOffsets = new HashMap<>();
    List<Field> maxes = new ArrayList<>();
    for (Field f : c.getDeclaredFields()) {
      String n = f.getName();
      if (!Modifier.isStatic(f.getModifiers()) || !n.startsWith("VMC_")) {
        continue;
      }
      int v;
      if (fixed.containsKey(n)) {
        v = fixed.get(n);
      } else if (n.startsWith("VMC_JOEZ_FN_INDEX_")) {
        if (n.equals("VMC_JOEZ_FN_INDEX__MAX")) {
          maxes.add(f);
          continue;
        }
        v = fn++;
      } else if (n.endsWith("ARRAY_OFF_REF")) {
        v = fixed.get("VMC_ARRAY_OFF_SLOTS_ARRAY");
      } else if (n.endsWith("_OBJCODE") || n.endsWith("_HDR_INIT")) {
        v = ++objcode;
      } else if (n.endsWith("_INDEX") || n.startsWith("VMC_JON_WKCN_")) {
        v = ++known;
      } else if (n.contains("_OFF_")) {
        String struct = n.substring(0, n.indexOf("_OFF_"));
        int next = structOffsets.getOrDefault(struct, 16);
        structOffsets.put(struct, next + 8);
        v = next;
      } else {
        v = 0;
      }
      if (n.equals("VMC_EOLARGEST_OBJCODE")) {
        continue;
      }
      assign(f, v);
    }
    for (Field f : maxes) {
      assign(f, fn);
    }
    assign(c.getDeclaredField("VMC_EOLARGEST_OBJCODE"), objcode);
  }

  private static void assign(Field f, int v) throws IllegalAccessException {
    f.setAccessible(true);
    if (f.getType() == int[].class) {
      int[] values = new int[13];
      java.util.Arrays.fill(values, v);
      f.set(null, values);
    } else if (f.getType() == int.class) {
      f.setInt(null, v);
    }
  }

  static int constant(String name) throws Exception {
    Field f = Class.forName(PKG + "VMConstants", true, LOADER).getField(name);
    return f.getInt(null);
  }

  // ----------------------------------------------------------------------
  // Code bundles
  // ----------------------------------------------------------------------

  /** The folder of a method's code bundle. */
  public static File bundleFolder(Object vmMethod) {
    String cls = get(get(vmMethod, "_clazz"), "_descriptor").toString().replace('/', '.');
    String method = (get(vmMethod, "_name").toString() + get(vmMethod, "_desc")).replaceAll("[^A-Za-z0-9_$().\\[-]", "_");
    return new File(new File(System.getProperty(BUNDLE_DIR_PROPERTY, "target/bundles"), cls), method);
  }

  /** Writes code pages, exception map, relocations, unwind info and GC map, one file each. */
  static void writeBundle(Object vmMethod, Object bundle) throws IOException {
    File dir = bundleFolder(vmMethod);
    dir.mkdirs();
    byte[][] pages = (byte[][]) get(bundle, "_codePages");
    for (int i = 0; pages != null && i < pages.length; i++) {
      write(new File(dir, "code" + i + ".bin"), pages[i]);
    }
    write(new File(dir, "exceptions.bin"), (byte[]) get(bundle, "_exceptionMap"));
    write(new File(dir, "relocations.bin"), (byte[]) get(bundle, "_relocations"));
    write(new File(dir, "unwind.bin"), (byte[]) get(bundle, "_unwindInfo"));
    write(new File(dir, "gcmap.bin"), (byte[]) get(bundle, "_gcMap"));
  }

  private static void write(File f, byte[] bytes) throws IOException {
    Files.write(f.toPath(), bytes == null ? new byte[0] : bytes);
  }

  // ----------------------------------------------------------------------
  // Compiler options table
  // ----------------------------------------------------------------------

  private static Object compilerOptions(String name) throws SQLException {
    switch (name) {
      case "noteUpdate":
        optionsUpdated = true;
        return null;
      case "rereadCompilerOptions":
        boolean reread = optionsUpdated;
        optionsUpdated = false;
        return reread;
      default:
        optionsUpdated = false;
        List<Integer> ownerList = new ArrayList<>();
        List<String> props = new ArrayList<>();
        List<String> values = new ArrayList<>();
        try (Connection c = new oracle.jdbc.driver.OracleDriver().defaultConnection();
             PreparedStatement ps = c.prepareStatement(
                 "select owner#, property, value, value_lob from sys.java$compiler$options order by owner#");
             ResultSet rs = ps.executeQuery()) {
          while (rs.next()) {
            ownerList.add(rs.getInt(1));
            props.add(rs.getString(2));
            values.add(rs.getString(3) != null ? rs.getString(3) : rs.getString(4));
          }
        }
        int[] o = new int[ownerList.size()];
        for (int i = 0; i < o.length; i++) {
          o[i] = ownerList.get(i);
        }
        return new Object[] {o, props.toArray(new String[0]), values.toArray(new String[0])};
    }
  }

  // ----------------------------------------------------------------------
  // Host side used by oracle.aurora.vm.*
  // ----------------------------------------------------------------------

  /** Records the owner (schema) number of a class loaded for a schema. */
  public static synchronized void setOwner(Class<?> c, int ownerNumber) {
    owners.put(c, ownerNumber);
  }

  /** The VMMethod of a reflected method or constructor. */
  public static synchronized Object vmMethod(java.lang.reflect.Member m) throws Throwable {
    return invoke("oracle/aurora/zephyr/vm/VMServices", "getVMMethod", null, null, new Object[] {m});
  }

  /** Whether the member has bytecode to compile (neither abstract nor native). */
  public static boolean hasCode(java.lang.reflect.Member m) {
    return !Modifier.isAbstract(m.getModifiers()) && !Modifier.isNative(m.getModifiers());
  }

  // ----------------------------------------------------------------------
  // Reflection on the compiler's classes
  // ----------------------------------------------------------------------

  static Class<?> cls(String simpleName) throws ClassNotFoundException {
    return Class.forName(PKG + simpleName, true, LOADER);
  }

  static Object newInstance(String simpleName) throws Exception {
    Constructor<?> c = cls(simpleName).getDeclaredConstructor();
    c.setAccessible(true);
    return c.newInstance();
  }

  static Object utf8(String s) throws Exception {
    return call("VMUtf8Str", "getVMUtf8Str", new Class<?>[] {String.class}, s);
  }

  static Object call(String simpleName, String method, Class<?>[] types, Object... args) throws Exception {
    Method m = cls(simpleName).getMethod(method, types);
    try {
      return m.invoke(null, args);
    } catch (InvocationTargetException e) {
      throw (Exception) e.getCause();
    }
  }

  private static final Map<String, Field> fieldCache = new HashMap<>();

  private static Field fieldOf(Class<?> c, String name) {
    String key = c.getName() + "." + name;
    Field f = fieldCache.get(key);
    if (f == null) {
      for (Class<?> k = c; f == null && k != null; k = k.getSuperclass()) {
        try {
          f = k.getDeclaredField(name);
        } catch (NoSuchFieldException e) {
          // look in the superclass
        }
      }
      if (f == null) {
        throw new NoSuchFieldError(key);
      }
      f.setAccessible(true);
      fieldCache.put(key, f);
    }
    return f;
  }

  public static Object get(Object o, String name) {
    try {
      return fieldOf(o.getClass(), name).get(o);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
  }

  public static void set(Object o, String name, Object value) {
    try {
      fieldOf(o.getClass(), name).set(o, value);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
  }

  // ----------------------------------------------------------------------
  // Class-file reader
  // ----------------------------------------------------------------------

  /** The parts of a class file the compiler asks for. */
  static final class ClassFile {
    static final int UTF8 = 1, INTEGER = 3, FLOAT = 4, LONG = 5, DOUBLE = 6, CLASS = 7, STRING = 8,
        FIELD = 9, METHOD = 10, INTERFACE_METHOD = 11, NAME_AND_TYPE = 12;

    static final class Entry {
      int tag;
      int ref1;
      int ref2;
      Object value;
    }

    static final class MemberInfo {
      int access;
      String name;
      String desc;
      byte[] code;
      int maxLocals;
      /** start, end, handler, catch type index: four ints per handler. */
      int[] handlers = new int[0];
    }

    Entry[] pool;
    int access;
    String name;
    List<MemberInfo> fields = new ArrayList<>();
    List<MemberInfo> methods = new ArrayList<>();

    boolean isInterface() {
      return (access & Modifier.INTERFACE) != 0;
    }

    String utf8(int i) {
      return (String) pool[i].value;
    }

    String className(int classIndex) {
      return utf8(pool[classIndex].ref1);
    }

    MemberInfo method(String n, String d) {
      for (MemberInfo m : methods) {
        if (m.name.equals(n) && m.desc.equals(d)) {
          return m;
        }
      }
      return null;
    }

    MemberInfo field(String n) {
      for (MemberInfo f : fields) {
        if (f.name.equals(n)) {
          return f;
        }
      }
      return null;
    }

    static ClassFile read(Class<?> c) throws IOException {
      String resource = c.getName().replace('.', '/') + ".class";
      InputStream in = c.getResourceAsStream("/" + resource);
      if (in == null) {
        in = ClassLoader.getSystemResourceAsStream(resource);
      }
      if (in == null) {
        throw new IOException("no class file for " + c.getName());
      }
      ByteArrayOutputStream buf = new ByteArrayOutputStream();
      try (InputStream is = in) {
        is.transferTo(buf);
      }
      return parse(new DataInputStream(new java.io.ByteArrayInputStream(buf.toByteArray())));
    }

    static ClassFile parse(DataInputStream in) throws IOException {
      ClassFile cf = new ClassFile();
      in.readInt();
      in.readUnsignedShort();
      in.readUnsignedShort();
      cf.pool = new Entry[in.readUnsignedShort()];
      for (int i = 1; i < cf.pool.length; i++) {
        Entry e = new Entry();
        e.tag = in.readUnsignedByte();
        switch (e.tag) {
          case UTF8: e.value = in.readUTF(); break;
          case INTEGER: e.value = in.readInt(); break;
          case FLOAT: e.value = in.readFloat(); break;
          case LONG: e.value = in.readLong(); break;
          case DOUBLE: e.value = in.readDouble(); break;
          case CLASS: case STRING: case 16: case 19: case 20: e.ref1 = in.readUnsignedShort(); break;
          case 15: e.ref1 = in.readUnsignedByte(); e.ref2 = in.readUnsignedShort(); break;
          default: e.ref1 = in.readUnsignedShort(); e.ref2 = in.readUnsignedShort(); break;
        }
        cf.pool[i] = e;
        if (e.tag == LONG || e.tag == DOUBLE) {
          i++;
        }
      }
      cf.access = in.readUnsignedShort();
      cf.name = cf.className(in.readUnsignedShort());
      in.readUnsignedShort();
      in.skipBytes(2 * in.readUnsignedShort());
      readMembers(in, cf, cf.fields);
      readMembers(in, cf, cf.methods);
      return cf;
    }

    private static void readMembers(DataInputStream in, ClassFile cf, List<MemberInfo> into) throws IOException {
      int n = in.readUnsignedShort();
      for (int i = 0; i < n; i++) {
        MemberInfo m = new MemberInfo();
        m.access = in.readUnsignedShort();
        m.name = cf.utf8(in.readUnsignedShort());
        m.desc = cf.utf8(in.readUnsignedShort());
        int attributes = in.readUnsignedShort();
        for (int a = 0; a < attributes; a++) {
          String attr = cf.utf8(in.readUnsignedShort());
          int len = in.readInt();
          if (!attr.equals("Code")) {
            in.skipBytes(len);
            continue;
          }
          in.readUnsignedShort();
          m.maxLocals = in.readUnsignedShort();
          m.code = new byte[in.readInt()];
          in.readFully(m.code);
          m.handlers = new int[4 * in.readUnsignedShort()];
          for (int h = 0; h < m.handlers.length; h++) {
            m.handlers[h] = in.readUnsignedShort();
          }
          int codeAttributes = in.readUnsignedShort();
          for (int ca = 0; ca < codeAttributes; ca++) {
            in.readUnsignedShort();
            in.skipBytes(in.readInt());
          }
        }
        into.add(m);
      }
    }
  }
}
