package oracle.aurora.zephyr.backend.ia64;

import static oracle.aurora.zephyr.backend.ia64.IA64RegFileInfo.IA64Register.*;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRFrameCleanupProxy;
import oracle.aurora.zephyr.lir.LIRFrameSetupProxy;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.vm.VMConstants;

/**
 * A base implementation of the backend for converting from MIR to LIR
 * for the IA64 architecture.
 */
public
abstract class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * Emits a stub that calls the runtime float-array allocator through the context's function
     * table, then returns the callee's result when no exception is pending and otherwise jumps to
     * the exception dispatcher with the context in r29, the exception in r30 and the previous
     * frame pointer in r31.
     */
    protected void emit_joezrt_newarray_float_punt() {
        // p6, p7 and b6 are written by this stub itself, so they cannot appear here.
        MachineRegister preserves[] = {
          // b0, b6 not preserved
            _r2, _r8, _r9, _r10, _r11,
            _r14, _r15, _r16, _r17,
          // p6, p7 not preserved
            _p13, _p14, _p15,
            _in0, _in1, _in2,
            _r29, _r30, _r31,
            _f36, _f37, _f38, _f39,
            _f40, _f41, _f42, _f43,
            _f44, _f45, _f46, _f47,
            _f48, _f49, _f50, _f51,
            _f52, _f53, _f54, _f55,
            _f56, _f57, _f58, _f59,
            _f60, _f61, _f62, _f63,
            _f64, _f65, _f66, _f67,
            _f68, _f69, _f70, _f71,
            _f72, _f73, _f74, _f75,
            _f76, _f77, _f78, _f79,
            _f80, _f81, _f82, _f83,
            _f84, _f85, _f86, _f87,
            _f88, _f89, _f90, _f91,
            _f92, _f93, _f94, _f95,
            _f96, _f97, _f98, _f99,
            _f100, _f101, _f102, _f103,
            _f104, _f105, _f106, _f107,
            _f108, _f109, _f110, _f111,
            _f112, _f113, _f114, _f115,
            _f116, _f117, _f118, _f119,
            _f120, _f121, _f122, _f123,
            _f124, _f125, _f126
        };
        MachineRegister doesNotPreserve[] = {};
        // Table entries are 8 bytes apart, so the index is scaled by 8, and the tag constant is
        // subtracted so that adding in0 yields the field address.
        MemoryLocation fnptr = new MemoryLocation(_in0,
          VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
          VMConstants.VMC_EOPTR_EOTAG_OTHERU +
          VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_FLOAT * 8
        );
        MemoryLocation r8_plus_0 = new MemoryLocation(_r8, MIRConstant.makeInt(0));
        MemoryLocation r9_plus_0 = new MemoryLocation(_r9, MIRConstant.makeInt(0));
        MemoryLocation ee_loc = new MemoryLocation(_in0,
          VMConstants.VMC_EOCONTEXT_OFF_EE -
          VMConstants.VMC_EOPTR_EOTAG_OTHERU);
        MemoryLocation exc_loc = new MemoryLocation(_in3,
          VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX -
           VMConstants.VMC_EOPTR_EOTAG_OLD);
             
        emit(LIRFrameSetupProxy.
                 makeFastcall(preserves, doesNotPreserve));
        IA64InstructionSet.emit_add(_p0, _r8, fnptr.offset(), _in0, this);
        IA64InstructionSet.emit_ld8(_p0, _r8, r8_plus_0, this);
        // The result comes back in r8, so the exception check below must use r9 and must not touch
        // r8.
        emit_g_pcall(_r8/*target*/, new LIRRhs[]{_in0, _in1, _in2}, _r8/*result*/);

          IA64InstructionSet.emit_add(_p0, _r9, ee_loc.offset(), _in0, this);
          IA64InstructionSet.emit_ld8(_p0, _r9, r9_plus_0, this);
          // Only the offset of exc_loc is used, so its base register plays no part; the base is
          // the env pointer just loaded into r9.
          IA64InstructionSet.emit_add(_p0, _r9, exc_loc.offset(), _r9, this);
        add_comment("get possible exception in in2");
          IA64InstructionSet.emit_ld8(_p0, _r9, r9_plus_0, this);

        emit(LIRFrameCleanupProxy.makeFastcall(true));

        add_comment("did an exception occur?");
        // p7 is set when r9 is zero (no exception), and p6 is set otherwise.
        IA64InstructionSet.emit_cmp_eq(_p0, _p7, _p6, MIRConstant.makeInt(0), _r9, this);
        add_comment("move the ctx to r29");
        IA64InstructionSet.emit_mov(_p0, _r29, _in0, this);
        add_comment("move the prev java frame ptr to r31");
        IA64InstructionSet.emit_mov(_p0, _r31, _in1, this);
        add_comment("move the exception to r30");
        IA64InstructionSet.emit_mov(_p0, _r30, _r9, this);
        add_comment("just return whatever our callee returned if no exception");
        // The moves above run on both paths, so they must not write r8.
        IA64InstructionSet.emit_br_ret_dptk(_p7, _b0, this);
        add_comment("jump to exception dispatcher if an exception occurred");
        MemoryLocation disp_exc_loc = new MemoryLocation(_r29,
          VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
         VMConstants.VMC_EOPTR_EOTAG_OTHERU +
         VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION * _frame.wordsize()
        );
        MemoryLocation r14_plus_0 = new MemoryLocation(_r14, MIRConstant.makeInt(0));
        MIRLabel br = new MIRLabel("platgen_label_br");
        IA64InstructionSet.emit_add(_p0, _r14, disp_exc_loc.offset(), _r29, this);
        IA64InstructionSet.emit_ld8(_p0, _r14, r14_plus_0, this);
        IA64InstructionSet.emit_mov_to_br(_p0, _b6, _r14, makeBranchTarget(br), this);
          add_comment(br);
        // This branch is unconditional because the no-exception path has already returned.
        IA64InstructionSet.emit_br_cond_sptk(_p0, _b6, this);
    
    }
    
}
