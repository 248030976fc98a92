package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.util.Lambda;

/**
 * This AMD64 converter is abstract and is used only through a subclass. Every lambda in the
 * fast-call table casts its argument to this type, so an instance of any subclass can be passed to
 * them. The lambdas call the emit methods by name through that cast, so a subclass that overrides
 * one of those emit methods changes what the matching table entry produces.
 */
public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

	/**
	 * Builds the table of fast-call lambdas, each of which casts its argument to this converter
	 * and dispatches to one of its emit methods.
	 */
	@Override
	protected Lambda.BooleanLambda[] fastcallLambdas() {
		Lambda.BooleanLambda[] list = {

			// JOE Calls
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joe_obj_new_non_finalizable(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joe_obj_new_non_finalizable_punt(); return true; } },

			// JOEZRT Calls
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_newarray_sb1(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_newarray_sb1_punt(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_newarray_sb2(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_newarray_sb2_punt(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_newarray_sb4(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_newarray_sb4_punt(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_newarray_sb8(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_newarray_sb8_punt(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_newarray_float(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_newarray_float_punt(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_newarray_double(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_newarray_double_punt(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_newarray_char(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_newarray_char_punt(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_newarray_boolean(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_newarray_boolean_punt(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_newarray_ref(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_newarray_ref_punt(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_multianewarray(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_find_interface_method_dispatch_target(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_find_aclint_at_cpindex(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_monitorexit(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_poll(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joe_obj_new_finalizable(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_joe_get_self_class(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_jon_get_joe_class(); return true; } },

			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_eosb8_mul(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_eosb8_div(); return true; } },

			// Joezrt Calls
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_getfield_ref(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_getfield_sb1(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_getfield_sb2(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_getfield_sb4(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_getfield_sb8(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_getfield_float(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_getfield_double(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_getfield_char(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_putfield_ref(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_putfield_sb1(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_putfield_sb2(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_putfield_sb4(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_putfield_sb8(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_putfield_float(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_putfield_double(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_putfield_char(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_eosb8_rem(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_array_load_ref(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_array_load_sb1(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_array_load_sb2(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_array_load_sb4(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_array_load_sb8(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_array_load_float(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_array_load_double(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_array_load_char(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_array_store_ref(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_array_store_sb1(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_array_store_sb2(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_array_store_sb4(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_array_store_sb8(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_array_store_float(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_array_store_double(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_array_store_char(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_array_store_check(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_find_paged_array_ptr(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_new_wk_object(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_getstatic_ref(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_getstatic_sb1(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_getstatic_sb2(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_getstatic_char(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_getstatic_sb4(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_getstatic_sb8(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_getstatic_float(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_getstatic_double(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_putstatic_ref(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_putstatic_sb1(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_putstatic_sb2(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_putstatic_char(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_putstatic_sb4(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_putstatic_sb8(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_putstatic_float(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_putstatic_double(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_find_component_aclint_at_cpindex(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_find_cpentry_at_cpindex(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joe_is_compatible(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_monitorenter(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_push_definers_id(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_pop_definers_id(); return true; } },

			// JOET Calls
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joet_enter_monitor_deferred(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joet_leave_monitor(); return true; } },

			// OTHERS
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_eoref_resolve_xref(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_eofloat_to_sb4(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_eofloat_to_sb8(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_eodouble_to_sb4(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_eodouble_to_sb8(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_eofloat_div(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_eofloat_rem(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_eodouble_div(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_eodouble_rem(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_eodouble_pow(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_eodouble_atan2(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_eodouble_rint(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_eodouble_floor(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_eodouble_ceil(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_eodouble_ieee_remainder(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_eodouble_sqrt(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_eodouble_log(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_eodouble_exp(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_eodouble_atan(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_eodouble_acos(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_eodouble_asin(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_eodouble_tan(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_eodouble_sin(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_eodouble_cos(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_eoa_new_ool_alloc(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_eohash_value(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_jom_link_active_clint_if_need_be(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_arraycopy(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_memcpy(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_memmove(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_record(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_record1(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_record2(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_record3(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_record4(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_record5(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_record6(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_record7(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_record8(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_record9(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_record10(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_record11(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_record12(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_record13(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_record14(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_record15(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_sjonmisc_current_time(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_sjonmisc_nano_time(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_get_ref(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_get_sb1(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_get_sb2(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_get_char(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_get_sb4(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_get_sb8(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_get_float(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_get_double(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_put_ref(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_put_sb1(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_put_sb2(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_put_char(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_put_sb4(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_put_sb8(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_put_float(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_put_double(); return true; } },
			new Lambda.BooleanLambda() { public boolean apply(Object obj) { AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj; m2lConverter.emit_joezrt_dispatch_exception_dummy(); return true; } },
		};

		// Each call builds a new array and a new lambda object for every entry, so repeated calls
		// never share results. A caller may overwrite or reorder the returned array without
		// changing what later calls return. The cost is 155 allocations plus the array on every
		// call.
		return list;
	}
}
