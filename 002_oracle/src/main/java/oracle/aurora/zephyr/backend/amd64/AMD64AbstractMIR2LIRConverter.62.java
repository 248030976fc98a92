package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.util.BitSet;

/**
 * AMD64 settings for the generic MIR to LIR converter: the fastcall name table and the table
 * switch threshold.
 */
public abstract class AMD64AbstractMIR2LIRConverter
extends GenericMIR2LIRConverter
{
  private static final int TABLE_SWITCH_THRESHOLD = 4;

  /**
   * Holds 145 slots, the same as the number of names fastcallNames returns (indices 0 to 144), so
   * adding or removing a name needs this size changed to match.
   */
  private static BitSet []           _fastcallRegUses    = new BitSet[145];

  /**
   * Builds a new array on every call, so a caller that changes the returned array affects no other
   * caller.
   */
  @Override
  protected String []
  fastcallNames()
  {
    // A name's position in this array is its fastcall index, as the trailing Index comments
    // record. Inserting, removing or reordering an entry shifts every later index, so keep those
    // comments in step. Note that the getstatic, putstatic, get and put groups place char before
    // sb4, unlike the getfield, putfield and array groups, so type offsets differ between groups.
    String [] all_fastcalls = new String[]
    {
      "joe_obj_new_non_finalizable",                      // Index 0
      "joezrt_newarray_sb1",
      "joezrt_newarray_sb2",
      "joezrt_newarray_sb4",
      "joezrt_newarray_sb8",
      "joezrt_newarray_float",
      "joezrt_newarray_double",
      "joezrt_newarray_char",
      "joezrt_newarray_boolean",
      "joezrt_newarray_ref",
      "joezrt_multianewarray",
      "joezrt_find_interface_method_dispatch_target",
      "joezrt_find_aclint_at_cpindex",
      "joezrt_monitorexit",
      "joezrt_poll",
      "joe_obj_new_finalizable",
      "joezrt_joe_get_self_class",
      "jon_get_joe_class",
      "eosb8_mul",
      "eosb8_div",

      "joezrt_getfield_ref",
      "joezrt_getfield_sb1",
      "joezrt_getfield_sb2",
      "joezrt_getfield_sb4",
      "joezrt_getfield_sb8",
      "joezrt_getfield_float",
      "joezrt_getfield_double",
      "joezrt_getfield_char",
      "joezrt_putfield_ref",
      "joezrt_putfield_sb1",
      "joezrt_putfield_sb2",
      "joezrt_putfield_sb4",
      "joezrt_putfield_sb8",
      "joezrt_putfield_float",
      "joezrt_putfield_double",
      "joezrt_putfield_char",

      "eosb8_rem",


      "joezrt_array_load_ref",
      "joezrt_array_load_sb1",
      "joezrt_array_load_sb2",
      "joezrt_array_load_sb4",
      "joezrt_array_load_sb8",
      "joezrt_array_load_float",
      "joezrt_array_load_double",
      "joezrt_array_load_char",

      "joezrt_array_store_ref",
      "joezrt_array_store_sb1",
      "joezrt_array_store_sb2",
      "joezrt_array_store_sb4",
      "joezrt_array_store_sb8",
      "joezrt_array_store_float",
      "joezrt_array_store_double",
      "joezrt_array_store_char",
      "joezrt_array_store_check",
      "joezrt_find_paged_array_ptr",                      // Index 54
      "joezrt_new_wk_object",                             // Index 55

      "joezrt_getstatic_ref",
      "joezrt_getstatic_sb1",
      "joezrt_getstatic_sb2",
      "joezrt_getstatic_char",
      "joezrt_getstatic_sb4",
      "joezrt_getstatic_sb8",
      "joezrt_getstatic_float",
      "joezrt_getstatic_double",

      "joezrt_putstatic_ref",
      "joezrt_putstatic_sb1",
      "joezrt_putstatic_sb2",
      "joezrt_putstatic_char",
      "joezrt_putstatic_sb4",
      "joezrt_putstatic_sb8",
      "joezrt_putstatic_float",
      "joezrt_putstatic_double",

      "joezrt_find_component_aclint_at_cpindex",          // Index 72
      "joezrt_find_cpentry_at_cpindex",                   // Index 73
      "joe_is_compatible",                                // Index 74
      "joezrt_monitorenter",                              // Index 75
      "joezrt_push_definers_id",                          // Index 76
      "joezrt_pop_definers_id",                           // Index 77


      "joet_enter_monitor_deferred",                      // Index 78
      "joet_leave_monitor",                               // Index 79

      // -------------------------------------------
      // EOLIB calls
      // -------------------------------------------
      "eoref_resolve_xref",                      // 80
      "eofloat_to_sb4",                          // 81
      "eofloat_to_sb8",                          // 82
      "eodouble_to_sb4",                         // 83
      "eodouble_to_sb8",                         // 84
      "eofloat_div",                             // 85
      "eofloat_rem",                             // 86
      "eodouble_div",                            // 87
      "eodouble_rem",                            // 88
      "eodouble_pow",                            // 89
      "eodouble_atan2",                          // 90
      "eodouble_rint",                           // 91
      "eodouble_floor",                          // 92
      "eodouble_ceil",                           // 93
      "eodouble_ieee_remainder",                 // 94
      "eodouble_sqrt",                           // 95
      "eodouble_log",                            // 96
      "eodouble_exp",                            // 97
      "eodouble_atan",                           // 98
      "eodouble_acos",                           // 99
      "eodouble_asin",                           // 100
      "eodouble_tan",                            // 101
      "eodouble_sin",                            // 102
      "eodouble_cos",                            // 103
      "eoa_new_ool_alloc",
      "eohash_value",
      "joezrt_jom_link_active_clint_if_need_be",  // Index 106

      "arraycopy",                                       // Index 107
      "memcpy",                                          // Index 108
      "memmove",                                         // Index 109

      "record",                                          // Index 110
      "record1",
      "record2",
      "record3",
      "record4",
      "record5",
      "record6",
      "record7",
      "record8",
      "record9",
      "record10",
      "record11",
      "record12",
      "record13",
      "record14",
      "record15",                                        // Index 125

      "sjonmisc_current_time",                           // Index 126
      "sjonmisc_nano_time",                              // Index 127


      "joezrt_get_ref",                                  // Index 128
      "joezrt_get_sb1",
      "joezrt_get_sb2",
      "joezrt_get_char",
      "joezrt_get_sb4",
      "joezrt_get_sb8",
      "joezrt_get_float",
      "joezrt_get_double",

      "joezrt_put_ref",
      "joezrt_put_sb1",
      "joezrt_put_sb2",
      "joezrt_put_char",
      "joezrt_put_sb4",
      "joezrt_put_sb8",
      "joezrt_put_float",
      "joezrt_put_double",

      "joezrt_dispatch_exception_dummy",                 // Index 144
    };

    return all_fastcalls;
  }

  /**
   * Returns a fixed value of 4 to the generic converter, so every AMD64 conversion uses the same
   * threshold.
   */
  @Override
  protected int
  tableSwitchThreshold()
  {
    return TABLE_SWITCH_THRESHOLD;
  }

}
