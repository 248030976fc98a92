/*
 * Holds, as mutable static fields of one class, a block of int values and one int array that other
 * code reads by name. Apart from CODEEND_MAGIC_WORD, no field gets a value in this file. Class
 * initialization runs on first active use, such as reading any of these fields. It sets
 * CODEEND_MAGIC_WORD first, then the static block calls VMServices.initializeVMConstants(). Until
 * some code assigns them, the int fields read as 0 and the array field reads as null, so any
 * reader that reaches them before that call returns sees those defaults.
 */
package oracle.aurora.zephyr.vm;

/**
 * No constructor is declared, so Java supplies a public no-argument one. Every member is static,
 * so an instance would carry no state and all reads go through the class itself. Being final, the
 * class cannot be subclassed.
 */
public final class VMConstants {

  /**
   * This array reference has no initializer, so it is null until something assigns it, and
   * indexing it or reading its length before then throws NullPointerException. The field is not
   * final, so code with access can replace the whole array. Arrays are mutable, so any holder of
   * the reference can also change its elements.
   */
  public static int[]              VMC_ARRAY_OFF_SLOTS_ARRAY;
  /**
   * None of these int fields is final, so none is a compile-time constant. The Java compiler does
   * not copy their values into other classes; each read from elsewhere loads the field at run time
   * and first triggers initialization of this class. That is how values set during class
   * initialization reach every reader. Declaring one final with a literal would freeze that
   * literal into callers compiled against it. Declaring one final without a literal would require
   * its assignment to appear inside this class.
   */
  public static int                VMC_EOACFL_ACTIVATION_LEVEL_DONE;
  public static int		    VMC_EOACFL_ACTIVATION_LEVEL_MASK;
  public static int		    VMC_EOACFL_CLINIT_MASK;
  public static int		    VMC_EOACFL_CLINIT_DONE;
  public static int              VMC_EOACFL_LINKAGE_MASK;
  public static int		    VMC_EOA_GRANULARITY;
  public static int                VMC_EOA_MAX_FORCE_UNPAGED_SIZE;
  public static int          VMC_EOA_MAX_CONTIGUOUS_UNPAGED_ALLOC;

  public static int                VMC_EOA_OBJMEM_NEW;
  public static int                VMC_EOA_OBJMEM_SIZE;
  public static int                VMC_EOA_PAGE_SIZE;
  public static int                VMC_EOCONTEXT_OBJCODE;
  public static int                VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS;
  public static int                VMC_EOCONTEXT_OFF_EE;
  public static int                VMC_EOCONTEXT_OFF_RECORD_FNS;
  public static int                VMC_EOCONTEXT_OFF_INTERRUPT_COUNT;
  public static int                VMC_EOCONTEXT_OFF_JIT_SOFT_STACK_LIMIT;
  public static int                VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS;
  public static int                VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS;
  public static int                VMC_EOCONTEXT_OFF_J_L_AE;
  public static int                VMC_EOCONTEXT_OFF_J_L_AIOBE;
  public static int                VMC_EOCONTEXT_OFF_J_L_ASE;
  public static int                VMC_EOCONTEXT_OFF_J_L_CCE;
  public static int                VMC_EOCONTEXT_OFF_J_L_NASE;
  public static int                VMC_EOCONTEXT_OFF_J_L_NPE;
  public static int                VMC_EOCONTEXT_OFF_J_L_SOE;
  public static int                VMC_EOCONTEXT_OFF_LAZY_STACK_TRACE_CONSING;
  public static int                VMC_EOCONTEXT_OFF_N_THREADS;
  public static int                VMC_EOCONTEXT_OFF_STACK_LIMIT;
  public static int                VMC_EOCONTEXT_OFF_WELL_KNOWN;
  public static int                VMC_EOCONTEXT_OFF_CLINT_ARRAY;
  public static int                VMC_EODBCHARARRAY_OBJCODE;
  public static int                VMC_EODBCHARARRAY_OFF_REF;
  public static int                VMC_EODBCHARARRAY_HDR_INIT;
  public static int                VMC_EOBLARRAY_OBJCODE;
  public static int                VMC_EOBLARRAY_OFF_REF;
  public static int                VMC_EOBLARRAY_HDR_INIT;
  public static int                VMC_EODOUBLE_SIZE;
  public static int                VMC_EODBLARRAY_OBJCODE;
  public static int                VMC_EODBLARRAY_OFF_REF;
  public static int                VMC_EODBLARRAY_HDR_INIT;
  public static int 		    VMC_EOFARRAY_OFF_LEN;
  public static int                VMC_EOFLOAT_SIZE;
  public static int                VMC_EOFLTARRAY_OBJCODE;
  public static int                VMC_EOFLTARRAY_OFF_REF;
  public static int                VMC_EOFLTARRAY_HDR_INIT;
  public static int                VMC_EOFNPTR_SIZE;
  public static int                VMC_EOFORPTR_SIZE;
  public static int                VMC_EOFRPARRAY_OBJCODE;
  public static int                VMC_EOFRPARRAY_OFF_REF;
  public static int                VMC_EOHDR_CONTENDED;
  public static int              VMC_EOHDR_ENTERED;
  public static int                VMC_EOHDR_IN_HASH;
  public static int                VMC_EOHDR_MEMORY_NEW;
  public static int                VMC_EOHDR_OBJCODE_LEN;
  public static int                VMC_EOHDR_OBJCODE_MASK;
  public static int                VMC_EOHDR_RECORD_STATUS_SHIFT;
  public static int                VMC_EOHDR_SIZE;
  public static int                VMC_EOLARGEST_OBJCODE;
  public static int                VMC_EOM_OBJMEM_OFF_FREE;
  public static int                VMC_EOM_OBJMEM_OFF_LIMIT;
  public static int                VMC_EOPTR_EOTAG_LEN;
  public static int                VMC_EOPTR_EOTAG_OTHERU;
  public static int                VMC_EOPTR_EOTAG_OLD;
  public static int                VMC_EOREF_SIZE;
  public static int                VMC_EOREF_SIZE_LOG;
  public static int                VMC_JOEZ_MIN_DB_EOREF_SIZE_LOG;
  public static int                VMC_EOREFARRAY_OBJCODE;
  public static int                VMC_EOREFARRAY_OFF_LEN;
  public static int                VMC_EOREFARRAY_OFF_REF;
  public static int                VMC_JOE_ARRAY_OFF_HASHVAL;
  public static int                VMC_JOE_ARRAY_OFF_CLINT_NUM;
  public static int                VMC_EOSB1_SIZE;
  public static int                VMC_EOSB1ARRAY_OBJCODE;
  public static int                VMC_EOSB1ARRAY_OFF_REF;
  public static int                VMC_EOSB1ARRAY_HDR_INIT;
  public static int                VMC_EOSB2_SIZE;
  public static int                VMC_EOSB2ARRAY_OBJCODE;
  public static int                VMC_EOSB2ARRAY_OFF_REF;
  public static int                VMC_EOSB2ARRAY_HDR_INIT;
  public static int                VMC_EOSB4_SIZE;
  public static int                VMC_EOSB4ARRAY_OBJCODE;
  public static int                VMC_EOSB4ARRAY_OFF_REF;
  public static int                VMC_EOSB4ARRAY_HDR_INIT;
  public static int                VMC_EOSB8_SIZE;
  public static int                VMC_EOSB8ARRAY_OBJCODE;
  public static int                VMC_EOSB8ARRAY_OFF_REF;
  public static int                VMC_EOSB8ARRAY_HDR_INIT;
  public static int                VMC_EOSB4OBJ_OFF_VAL;
  public static int                VMC_EOTAG_XREF;
  public static int                VMC_EOUB1ARRAY_OBJCODE;
  public static int                VMC_EOUB1ARRAY_OFF_REF;
  public static int                VMC_EOUB2_SIZE;
  public static int                VMC_EOXRPARRAY_OFF_REF;
  public static int                VMC_EOUB4ARRAY_OFF_REF;
  public static int                VMC_IOA_KO_J_L_ARITHMETIC_EXCEPTION_INDEX;
  public static int                VMC_IOA_KO_J_L_ARRAY_INDEX_OUT_OF_BOUNDS_EXCEPTION_INDEX;
  public static int                VMC_IOA_KO_J_L_ARRAY_STORE_EXCEPTION_INDEX;
  public static int                VMC_IOA_KO_J_L_CLASS_CAST_EXCEPTION_INDEX;
  public static int                VMC_IOA_KO_J_L_CLASS_INDEX;
  public static int                VMC_IOA_KO_J_L_NEGATIVE_ARRAY_SIZE_EXCEPTION_INDEX;
  public static int                VMC_IOA_KO_J_L_NULL_POINTER_EXCEPTION_INDEX;
  public static int                VMC_IOA_KO_J_L_OBJECT_INDEX;
  public static int                VMC_IOA_KO_J_L_STACK_OVERFLOW_ERROR_INDEX;
  public static int                VMC_JOE_CLASS_OBJCODE;
  public static int                VMC_JOE_EXEC_ENV_OBJCODE;
  public static int                VMC_JOE_EXEC_ENV_OFF_MON_ARRAY_IDX;
  public static int                VMC_JOE_EXEC_ENV_OFF_MON_ARRAY_SLOTS;
  public static int                VMC_JOE_EXEC_ENV_OFF_JAVA_EX;
  public static int                VMC_JOE_EXEC_ENV_OFF_MOSS_EX;
  public static int                VMC_JOE_EXEC_ENV_OFF_JAVA_THREAD;
  public static int                VMC_JOE_EXEC_ENV_OFF_NCOMP_TOP;
  public static int                VMC_JOE_OBJ_HDR_INIT;
  public static int                VMC_JOE_OBJ_OBJCODE;
  public static int                VMC_JOE_OBJ_OFF_HASHVAL;
  public static int                VMC_JOE_OBJ_OFF_ISA_NUM;
  public static int                VMC_JOE_OBJ_OFF_SLOTS;
  public static int 		    VMC_JOE_OBJECT_ARRAY_OBJCODE;
  public static int 		    VMC_JOE_OBJECT_ARRAY_OFF_REF;
  public static int	      VMC_JOE_OBJECT_ARRAY_HDR_INIT;
  public static int                VMC_JON_WKCN_ARRAY_OF_CHAR;
  public static int                VMC_JON_WKCN_ARRAY_OF_INT;
  public static int                VMC_JON_WKCN_ARRAY_OF_SHORT;
  public static int                VMC_JON_WKCN_ARRAY_OF_BYTE;
  public static int                VMC_JON_WKCN_ARRAY_OF_LONG;
  public static int                VMC_JON_WKCN_ARRAY_OF_BOOLEAN;
  public static int                VMC_JON_WKCN_ARRAY_OF_DOUBLE;
  public static int                VMC_JON_WKCN_ARRAY_OF_FLOAT;
  public static int                VMC_JOE_STATIC_OFF_VARS;
  public static int                VMC_JOM_ARRAY_CLINT_OFF_BASE_CLINT_NUM;
  public static int                VMC_JOM_ARRAY_CLINT_OFF_ELEMENT_TYPE_CLINT_NUM;
  public static int                VMC_JOM_ARRAY_CLINT_OFF_DEPTH;
  public static int                VMC_JOM_ARRAY_CLINT_OFF_JOM_TYPE;
  public static int		    VMC_JOET_MAX_OUT_OFHASH_SLOTS;
  public static int                VMC_JOEVM_INTERRUPT_COUNT;
  public static int                VMC_JOEZ_CODE_IS_PAGED;
  public static int                VMC_JOEZ_CODE_PAGE_SIZE;
  public static int                VMC_JOEZ_REQUIRE_PIC;
  public static int              VMC_JOEZ_VM_GUARANTEED_SHARED_INTERN_P;
  /**
   * These fields cannot serve as switch case labels, because Java requires constant expressions
   * there, so code choosing among them has to compare values with equality tests. While still
   * unassigned, they all read 0, so two of them compare equal until they are set.
   */
  public static int                VMC_JOEZ_FN_INDEX_JOE_OBJ_NEW_FINALIZABLE;
  public static int                VMC_JOEZ_FN_INDEX_JOE_OBJ_NEW_NON_FINALIZABLE;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_JOE_GET_SELF_CLASS;
  public static int                VMC_JOEZ_FN_INDEX_JON_GET_JOE_CLASS;
  public static int		    VMC_JOEZ_FN_INDEX_EOSB8_MUL;
  public static int		    VMC_JOEZ_FN_INDEX_EOSB8_DIV;
  public static int		    VMC_JOEZ_FN_INDEX_JOEZRT_GET_REF;
  public static int		    VMC_JOEZ_FN_INDEX_JOEZRT_GET_SB1;
  public static int		    VMC_JOEZ_FN_INDEX_JOEZRT_GET_SB2;
  public static int		    VMC_JOEZ_FN_INDEX_JOEZRT_GET_CHAR;
  public static int		    VMC_JOEZ_FN_INDEX_JOEZRT_GET_SB4;
  public static int		    VMC_JOEZ_FN_INDEX_JOEZRT_GET_SB8;
  public static int		    VMC_JOEZ_FN_INDEX_JOEZRT_GET_FLOAT;
  public static int		    VMC_JOEZ_FN_INDEX_JOEZRT_GET_DOUBLE;
  public static int		    VMC_JOEZ_FN_INDEX_JOEZRT_PUT_REF;
  public static int		    VMC_JOEZ_FN_INDEX_JOEZRT_PUT_SB1;
  public static int		    VMC_JOEZ_FN_INDEX_JOEZRT_PUT_SB2;
  public static int		    VMC_JOEZ_FN_INDEX_JOEZRT_PUT_CHAR;
  public static int		    VMC_JOEZ_FN_INDEX_JOEZRT_PUT_SB4;
  public static int		    VMC_JOEZ_FN_INDEX_JOEZRT_PUT_SB8;
  public static int		    VMC_JOEZ_FN_INDEX_JOEZRT_PUT_FLOAT;
  public static int		    VMC_JOEZ_FN_INDEX_JOEZRT_PUT_DOUBLE;
  public static int		    VMC_JOEZ_FN_INDEX_JOEZRT_GETFIELD_REF;
  public static int		    VMC_JOEZ_FN_INDEX_JOEZRT_GETFIELD_SB1;
  public static int		    VMC_JOEZ_FN_INDEX_JOEZRT_GETFIELD_SB2;
  public static int		    VMC_JOEZ_FN_INDEX_JOEZRT_GETFIELD_CHAR;
  public static int		    VMC_JOEZ_FN_INDEX_JOEZRT_GETFIELD_SB4;
  public static int		    VMC_JOEZ_FN_INDEX_JOEZRT_GETFIELD_SB8;
  public static int		    VMC_JOEZ_FN_INDEX_JOEZRT_GETFIELD_FLOAT;
  public static int		    VMC_JOEZ_FN_INDEX_JOEZRT_GETFIELD_DOUBLE;
  public static int		    VMC_JOEZ_FN_INDEX_JOEZRT_PUTFIELD_REF;
  public static int		    VMC_JOEZ_FN_INDEX_JOEZRT_PUTFIELD_SB1;
  public static int		    VMC_JOEZ_FN_INDEX_JOEZRT_PUTFIELD_SB2;
  public static int		    VMC_JOEZ_FN_INDEX_JOEZRT_PUTFIELD_CHAR;
  public static int		    VMC_JOEZ_FN_INDEX_JOEZRT_PUTFIELD_SB4;
  public static int		    VMC_JOEZ_FN_INDEX_JOEZRT_PUTFIELD_SB8;
  public static int		    VMC_JOEZ_FN_INDEX_JOEZRT_PUTFIELD_FLOAT;
  public static int		    VMC_JOEZ_FN_INDEX_JOEZRT_PUTFIELD_DOUBLE;
  public static int                VMC_JOEZ_FN_INDEX_EOSB8_REM;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_LOAD_REF;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_LOAD_SB1;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_LOAD_SB2;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_LOAD_SB4;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_LOAD_SB8;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_LOAD_FLOAT;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_LOAD_DOUBLE;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_LOAD_CHAR;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_REF;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_SB1;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_SB2;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_SB4;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_SB8;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_FLOAT;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_DOUBLE;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_CHAR;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_CHECK;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_FIND_PAGED_ARRAY_PTR;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_REF;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_BOOLEAN;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB1;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB2;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB4;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB8;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_FLOAT;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_DOUBLE;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_CHAR;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_MULTIANEWARRAY;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_FIND_INTERFACE_METHOD_DISPATCH_TARGET;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_NEW_WK_OBJECT;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_GETSTATIC_REF;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_GETSTATIC_SB1;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_GETSTATIC_SB2;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_GETSTATIC_CHAR;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_GETSTATIC_SB4;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_GETSTATIC_SB8;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_GETSTATIC_FLOAT;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_GETSTATIC_DOUBLE;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_PUTSTATIC_REF;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_PUTSTATIC_SB1;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_PUTSTATIC_SB2;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_PUTSTATIC_CHAR;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_PUTSTATIC_SB4;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_PUTSTATIC_SB8;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_PUTSTATIC_FLOAT;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_PUTSTATIC_DOUBLE;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_FIND_COMPONENT_ACLINT_AT_CPINDEX;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_FIND_ACLINT_AT_CPINDEX;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_FIND_CPENTRY_AT_CPINDEX;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_PUSH_DEFINERS_ID;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_POLL;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_POP_DEFINERS_ID;
  public static int                VMC_JOEZ_FN_INDEX_JOE_IS_COMPATIBLE;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_MONITORENTER;
  public static int                VMC_JOEZ_FN_INDEX_JOET_ENTER_MONITOR_DEFERRED;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_MONITOREXIT;
  public static int                VMC_JOEZ_FN_INDEX_JOET_LEAVE_MONITOR;
  public static int                VMC_JOEZ_FN_INDEX_EOREF_RESOLVE_XREF;
  public static int                VMC_JOEZ_FN_INDEX_EOFLOAT_TO_SB4;
  public static int                VMC_JOEZ_FN_INDEX_EOFLOAT_TO_SB8;
  public static int                VMC_JOEZ_FN_INDEX_EODOUBLE_TO_SB4;
  public static int                VMC_JOEZ_FN_INDEX_EODOUBLE_TO_SB8;
  public static int                VMC_JOEZ_FN_INDEX_EOFLOAT_DIV;
  public static int                VMC_JOEZ_FN_INDEX_EOFLOAT_REM;
  public static int                VMC_JOEZ_FN_INDEX_EODOUBLE_DIV;
  public static int                VMC_JOEZ_FN_INDEX_EODOUBLE_REM;
  public static int                VMC_JOEZ_FN_INDEX_EODOUBLE_POW;
  public static int                VMC_JOEZ_FN_INDEX_EODOUBLE_ATAN2;
  public static int                VMC_JOEZ_FN_INDEX_EODOUBLE_RINT;
  public static int                VMC_JOEZ_FN_INDEX_EODOUBLE_FLOOR;
  public static int                VMC_JOEZ_FN_INDEX_EODOUBLE_CEIL;
  public static int                VMC_JOEZ_FN_INDEX_EODOUBLE_IEEE_REMAINDER;
  public static int                VMC_JOEZ_FN_INDEX_EODOUBLE_SQRT;
  public static int                VMC_JOEZ_FN_INDEX_EODOUBLE_LOG;
  public static int                VMC_JOEZ_FN_INDEX_EODOUBLE_EXP;
  public static int                VMC_JOEZ_FN_INDEX_EODOUBLE_ATAN;
  public static int                VMC_JOEZ_FN_INDEX_EODOUBLE_ACOS;
  public static int                VMC_JOEZ_FN_INDEX_EODOUBLE_ASIN;
  public static int                VMC_JOEZ_FN_INDEX_EODOUBLE_TAN;
  public static int                VMC_JOEZ_FN_INDEX_EODOUBLE_SIN;
  public static int                VMC_JOEZ_FN_INDEX_EODOUBLE_COS;
  public static int                VMC_JOEZ_FN_INDEX_EOA_NEW_OOL_ALLOC;
  public static int                VMC_JOEZ_FN_INDEX_JOEZRT_JOM_LINK_ACTIVE_CLINT_IF_NEED_BE;
  public static int              VMC_JOEZ_FN_INDEX_EOHASH_VALUE;
  public static int                VMC_JOEZ_FN_INDEX_RECORD;
  public static int                VMC_JOEZ_FN_INDEX_RECORD1;
  public static int                VMC_JOEZ_FN_INDEX_RECORD2;
  public static int                VMC_JOEZ_FN_INDEX_RECORD3;
  public static int                VMC_JOEZ_FN_INDEX_RECORD4;
  public static int                VMC_JOEZ_FN_INDEX_RECORD5;
  public static int                VMC_JOEZ_FN_INDEX_RECORD6;
  public static int                VMC_JOEZ_FN_INDEX_RECORD7;
  public static int                VMC_JOEZ_FN_INDEX_RECORD8;
  public static int                VMC_JOEZ_FN_INDEX_RECORD9;
  public static int                VMC_JOEZ_FN_INDEX_RECORD10;
  public static int                VMC_JOEZ_FN_INDEX_RECORD11;
  public static int                VMC_JOEZ_FN_INDEX_RECORD12;
  public static int                VMC_JOEZ_FN_INDEX_RECORD13;
  public static int                VMC_JOEZ_FN_INDEX_RECORD14;
  public static int                VMC_JOEZ_FN_INDEX_RECORD15;
  public static int                VMC_JOEZ_FN_INDEX_ARRAYCOPY;
  public static int                VMC_JOEZ_FN_INDEX_MEMCPY;
  public static int                VMC_JOEZ_FN_INDEX_MEMMOVE;
  public static int                VMC_JOEZ_FN_INDEX_CURRENT_TIME_MILLIS;
  public static int                VMC_JOEZ_FN_INDEX_NANO_TIME;
  public static int                VMC_JOEZ_FN_INDEX__MAX;
  public static int                VMC_JOEZ_MTINDEX_TAG_INLINED_METHOD;
  public static int                VMC_JOEZ_MTINDEX_TAG_HANDLERS_DISCARD_STACKTRACE;
  public static int                VMC_JOEZ_PRECISE_GC;
  public static int                VMC_JOEZ_UNCOND_BRANCH_AREA_SLOP_SIZE;
  public static int                VMC_JOM_ACTIVE_INST_CLASS_OFF_INLINE_DISPLAY_LEN;
  public static int                VMC_JOM_ACTIVE_INST_CLASS_OFF_SUBTYPE_DEPTH;
  public static int                VMC_JOM_ACTIVE_INST_CLASS_OFF_SUPERTYPE_ARRAY;
  public static int                VMC_JOM_ACTIVE_INST_CLASS_OFF_SUPERTYPE_CACHE;
  public static int                VMC_JOM_ACTIVE_INST_CLASS_OFF_SUPERTYPE_DISPLAY;
  public static int                VMC_JOM_ACTIVE_INST_CLASS_SUPERTYPE_DISPLAY_COUNT;
  public static int                VMC_JOM_ACTIVE_CLASS_OBJCODE;
  public static int                VMC_JOM_ACTIVE_CLASS_OFF_IMVIDXTAB;
  public static int                VMC_JOM_ACTIVE_CLASS_OFF_METHOD_TABLE;
  public static int                VMC_JOM_ACTIVE_CLINT_OFF_INVOKER_INDEXED_JIT_STUBS;
  public static int                VMC_JOM_ACTIVE_CLINT_OFF_INVOKER_INDEXED_JAC_CACHE;
  public static int                VMC_JOM_ACTIVE_CLINT_OFF_CLINT;
  public static int                VMC_JOM_ACTIVE_CLINT_OFF_CONST_POOL;
  public static int                VMC_JOM_ACTIVE_CLINT_OFF_FLAGS;
  public static int                VMC_JOM_ACTIVE_CLINT_OFF_IMARRAY;
  public static int                VMC_JOM_ACTIVE_CLINT_OFF_JOEZ_CACHE;
  public static int                VMC_JOM_ACTIVE_CLINT_OFF_NAMED_XREF_PTRS;
  public static int                VMC_JOM_ACTIVE_CLINT_OFF_STATIC_VARS;
  public static int                VMC_JOM_ACTIVE_CLINT_OFF_CLINT_NUM;
  public static int                VMC_JOM_ACTIVE_CLINT_OFF_SUPERTYPE_OFFSET;
  public static int                VMC_JOM_CLASS_OBJCODE;
  public static int                VMC_JOM_CLASS_OFF_METHOD_DEFINER_TABLE;
  public static int                VMC_JOM_CONST_POOL_OFF_REF;
  public static int                VMC_JOM_INTERP_METHOD_OFF_MACHINE_CODE;
  public static int                VMC_JOM_METHOD_OFF_CLINT;
  public static int                VMC_JOM_CLINT_ARRAY_OFF_DATA;

  /**
   * Unlike the other fields, this one has an initializer. Java runs field initializers and static
   * blocks in text order, so it is set before the static block below runs. The hex literal is
   * above Integer.MAX_VALUE, so the int is negative: 0xAABBCCDD is 2864434397 unsigned, which
   * wraps to 2864434397 - 4294967296 = -1430532899. Widening it to long sign-extends it, so
   * masking with 0xFFFFFFFFL is needed to get the positive value back. The field is not final, so
   * it can be reassigned and is not inlined into other classes.
   */
  public static int                CODEEND_MAGIC_WORD = 0xAABBCCDD;

  static {
    // This call runs once per loading of this class, during its initialization, after
    // CODEEND_MAGIC_WORD is set. If it throws, the class is marked erroneous: the first access
    // fails, with an exception arriving wrapped in ExceptionInInitializerError, and later accesses
    // throw NoClassDefFoundError. If the called code reads fields of this class on the same
    // thread, Java does not block that recursive access, so it sees whatever has been written so
    // far, defaults included. Other threads that touch the class in the meantime wait until
    // initialization finishes.
    VMServices.initializeVMConstants();
  }
}
