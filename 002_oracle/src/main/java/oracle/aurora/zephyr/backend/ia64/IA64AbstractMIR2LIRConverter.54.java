package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.ia64.IA64RegFileInfo.IA64Register;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.LIRFrameCleanupProxy;
import oracle.aurora.zephyr.lir.LIRFrameSetupProxy;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;

/**
 * Machine-Specific Conversion of MIR to LIR.
 */

public abstract class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
    // MEMCPY
    // ------
    protected void emit_memcpy() {
        // The list is drawn only from registers the IA-64 calling convention treats as scratch: gp
        // (r1), sp (r12), r13, r4-r7, p1-p5, b1-b5, f2-f5 and f16-f31 are left out. in0-in3 are
        // added because this stub uses them for its arguments and for the saved gp. The list must
        // stay identical to the one in emit_memmove.
        MachineRegister[] registers = {
            IA64Register._r2, IA64Register._r3, IA64Register._r8, IA64Register._r9, 
            IA64Register._r10, IA64Register._r11, 
            IA64Register._r14, IA64Register._r15, IA64Register._r16, IA64Register._r17, 
            IA64Register._r19, IA64Register._r20, IA64Register._r21, IA64Register._r22, 
            IA64Register._r23, IA64Register._r24, IA64Register._r25, IA64Register._r26, 
            IA64Register._r27, IA64Register._r28, IA64Register._r29, IA64Register._r30, 
            IA64Register._r31,  
            IA64Register._in0, IA64Register._in1, IA64Register._in2, IA64Register._in3, 
            IA64Register._p6, IA64Register._p7, IA64Register._p8, IA64Register._p9, 
            IA64Register._p10, IA64Register._p11, IA64Register._p12, IA64Register._p13, 
            IA64Register._p14, IA64Register._p15, IA64Register._p16, IA64Register._p17, 
            IA64Register._p18, IA64Register._p19, IA64Register._p20, IA64Register._p21, 
            IA64Register._p22, IA64Register._p23, IA64Register._p24, IA64Register._p25, 
            IA64Register._p26, IA64Register._p27, IA64Register._p28, IA64Register._p29, 
            IA64Register._p30, IA64Register._p31, IA64Register._p32, IA64Register._p33, 
            IA64Register._p34, IA64Register._p35, IA64Register._p36, IA64Register._p37, 
            IA64Register._p38, IA64Register._p39, IA64Register._p40, IA64Register._p41, 
            IA64Register._p42, IA64Register._p43, IA64Register._p44, IA64Register._p45, 
            IA64Register._p46, IA64Register._p47, IA64Register._p48, IA64Register._p49, 
            IA64Register._p50, IA64Register._p51, IA64Register._p52, IA64Register._p53, 
            IA64Register._p54, IA64Register._p55, IA64Register._p56, IA64Register._p57, 
            IA64Register._p58, IA64Register._p59, IA64Register._p60, IA64Register._p61, 
            IA64Register._p62, IA64Register._p63, IA64Register._b0, IA64Register._b6, 
            IA64Register._b7, 
            IA64Register._f6, IA64Register._f7, IA64Register._f8, IA64Register._f9, 
            IA64Register._f10, IA64Register._f11, IA64Register._f12, IA64Register._f13, 
            IA64Register._f14, IA64Register._f15, IA64Register._f32, IA64Register._f33, 
            IA64Register._f34, IA64Register._f35, IA64Register._f36, IA64Register._f37, 
            IA64Register._f38, IA64Register._f39, IA64Register._f40, IA64Register._f41, 
            IA64Register._f42, IA64Register._f43, IA64Register._f44, IA64Register._f45, 
            IA64Register._f46, IA64Register._f47, IA64Register._f48, IA64Register._f49, 
            IA64Register._f50, IA64Register._f51, IA64Register._f52, IA64Register._f53, 
            IA64Register._f54, IA64Register._f55, IA64Register._f56, IA64Register._f57, 
            IA64Register._f58, IA64Register._f59, IA64Register._f60, IA64Register._f61, 
            IA64Register._f62, IA64Register._f63, IA64Register._f64, IA64Register._f65, 
            IA64Register._f66, IA64Register._f67, IA64Register._f68, IA64Register._f69, 
            IA64Register._f70, IA64Register._f71, IA64Register._f72, IA64Register._f73, 
            IA64Register._f74, IA64Register._f75, IA64Register._f76, IA64Register._f77, 
            IA64Register._f78, IA64Register._f79, IA64Register._f80, IA64Register._f81, 
            IA64Register._f82, IA64Register._f83, IA64Register._f84, IA64Register._f85, 
            IA64Register._f86, IA64Register._f87, IA64Register._f88, IA64Register._f89, 
            IA64Register._f90, IA64Register._f91, IA64Register._f92, IA64Register._f93, 
            IA64Register._f94, IA64Register._f95, IA64Register._f96, IA64Register._f97, 
            IA64Register._f98, IA64Register._f99, IA64Register._f100, 
            IA64Register._f101, IA64Register._f102, IA64Register._f103, 
            IA64Register._f104, IA64Register._f105, IA64Register._f106, 
            IA64Register._f107, IA64Register._f108, IA64Register._f109, 
            IA64Register._f110, IA64Register._f111, IA64Register._f112, 
            IA64Register._f113, IA64Register._f114, IA64Register._f115, 
            IA64Register._f116, IA64Register._f117, IA64Register._f118, 
            IA64Register._f119, IA64Register._f120, IA64Register._f121, 
            IA64Register._f122, IA64Register._f123, IA64Register._f124, 
            IA64Register._f125, IA64Register._f126
        };
        
        // The list is empty, so the frame setup saves nothing itself. The only value this stub
        // needs to keep across the call is gp, and it does that by hand through in3.
        MachineRegister[] save_list = { };

        // Frame setup must come before anything reads in0-in3, because those names only refer to
        // this stub's inputs once its frame exists.
        emit(LIRFrameSetupProxy.makeFastcall(registers, save_list));
        
        // A call to an external routine such as memcpy may leave gp changed, so gp is copied into
        // in3 first. in3 is not one of the three values passed on, so the copy does not disturb
        // the call. The p0 predicate is hardwired true, so the move always runs.
        IA64InstructionSet.emit_mov(IA64Register._p0, 
                                    IA64Register._in3, IA64Register._gp, this);
        
        // The stub passes its own in0, in1 and in2 on unchanged, in memcpy's (destination, source,
        // length) order. The result comes back in r8, which is also where this stub's caller finds
        // it.
        emit_g_pcall(BranchTargetProxy.makeAbsoluteTarget("memcpy"),
                     new LIRRhs[] {IA64Register._in0, 
                                   IA64Register._in1, 
                                   IA64Register._in2 },
                     IA64Register._r8);
        
        // This restores gp from in3. It has to run after the call and before the frame cleanup,
        // because later code that reaches data through gp would otherwise use the callee's value.
        IA64InstructionSet.emit_mov(IA64Register._p0, 
                                    IA64Register._gp, IA64Register._in3, this);
        
        // The cleanup closes the frame opened by the setup above, so the two must stay paired.
        emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    
    // MEMMOVE
    // -------
    protected void emit_memmove() {
        // This list is the same scratch set as in emit_memcpy, with in0-in3 added. The two lists
        // have to be kept in step.
        MachineRegister[] registers = {
            IA64Register._r2, IA64Register._r3, IA64Register._r8, IA64Register._r9, 
            IA64Register._r10, IA64Register._r11, 
            IA64Register._r14, IA64Register._r15, IA64Register._r16, IA64Register._r17, 
            IA64Register._r19, IA64Register._r20, IA64Register._r21, IA64Register._r22, 
            IA64Register._r23, IA64Register._r24, IA64Register._r25, IA64Register._r26, 
            IA64Register._r27, IA64Register._r28, IA64Register._r29, IA64Register._r30, 
            IA64Register._r31,  
            IA64Register._in0, IA64Register._in1, IA64Register._in2, IA64Register._in3, 
            IA64Register._p6, IA64Register._p7, IA64Register._p8, IA64Register._p9, 
            IA64Register._p10, IA64Register._p11, IA64Register._p12, IA64Register._p13, 
            IA64Register._p14, IA64Register._p15, IA64Register._p16, IA64Register._p17, 
            IA64Register._p18, IA64Register._p19, IA64Register._p20, IA64Register._p21, 
            IA64Register._p22, IA64Register._p23, IA64Register._p24, IA64Register._p25, 
            IA64Register._p26, IA64Register._p27, IA64Register._p28, IA64Register._p29, 
            IA64Register._p30, IA64Register._p31, IA64Register._p32, IA64Register._p33, 
            IA64Register._p34, IA64Register._p35, IA64Register._p36, IA64Register._p37, 
            IA64Register._p38, IA64Register._p39, IA64Register._p40, IA64Register._p41, 
            IA64Register._p42, IA64Register._p43, IA64Register._p44, IA64Register._p45, 
            IA64Register._p46, IA64Register._p47, IA64Register._p48, IA64Register._p49, 
            IA64Register._p50, IA64Register._p51, IA64Register._p52, IA64Register._p53, 
            IA64Register._p54, IA64Register._p55, IA64Register._p56, IA64Register._p57, 
            IA64Register._p58, IA64Register._p59, IA64Register._p60, IA64Register._p61, 
            IA64Register._p62, IA64Register._p63, IA64Register._b0, IA64Register._b6, 
            IA64Register._b7, 
            IA64Register._f6, IA64Register._f7, IA64Register._f8, IA64Register._f9, 
            IA64Register._f10, IA64Register._f11, IA64Register._f12, IA64Register._f13, 
            IA64Register._f14, IA64Register._f15, IA64Register._f32, IA64Register._f33, 
            IA64Register._f34, IA64Register._f35, IA64Register._f36, IA64Register._f37, 
            IA64Register._f38, IA64Register._f39, IA64Register._f40, IA64Register._f41, 
            IA64Register._f42, IA64Register._f43, IA64Register._f44, IA64Register._f45, 
            IA64Register._f46, IA64Register._f47, IA64Register._f48, IA64Register._f49, 
            IA64Register._f50, IA64Register._f51, IA64Register._f52, IA64Register._f53, 
            IA64Register._f54, IA64Register._f55, IA64Register._f56, IA64Register._f57, 
            IA64Register._f58, IA64Register._f59, IA64Register._f60, IA64Register._f61, 
            IA64Register._f62, IA64Register._f63, IA64Register._f64, IA64Register._f65, 
            IA64Register._f66, IA64Register._f67, IA64Register._f68, IA64Register._f69, 
            IA64Register._f70, IA64Register._f71, IA64Register._f72, IA64Register._f73, 
            IA64Register._f74, IA64Register._f75, IA64Register._f76, IA64Register._f77, 
            IA64Register._f78, IA64Register._f79, IA64Register._f80, IA64Register._f81, 
            IA64Register._f82, IA64Register._f83, IA64Register._f84, IA64Register._f85, 
            IA64Register._f86, IA64Register._f87, IA64Register._f88, IA64Register._f89, 
            IA64Register._f90, IA64Register._f91, IA64Register._f92, IA64Register._f93, 
            IA64Register._f94, IA64Register._f95, IA64Register._f96, IA64Register._f97, 
            IA64Register._f98, IA64Register._f99, IA64Register._f100, 
            IA64Register._f101, IA64Register._f102, IA64Register._f103, 
            IA64Register._f104, IA64Register._f105, IA64Register._f106, 
            IA64Register._f107, IA64Register._f108, IA64Register._f109, 
            IA64Register._f110, IA64Register._f111, IA64Register._f112, 
            IA64Register._f113, IA64Register._f114, IA64Register._f115, 
            IA64Register._f116, IA64Register._f117, IA64Register._f118, 
            IA64Register._f119, IA64Register._f120, IA64Register._f121, 
            IA64Register._f122, IA64Register._f123, IA64Register._f124, 
            IA64Register._f125, IA64Register._f126
        };
        
        // Nothing is saved by the frame setup. gp is kept across the call by hand through in3.
        MachineRegister[] save_list = { };

        // Frame setup must come before in0-in3 are read as this stub's inputs.
        emit(LIRFrameSetupProxy.makeFastcall(registers, save_list));
        
        // gp is saved in in3 because memmove, as an external routine, may leave gp changed. The
        // move is predicated on p0, which is always true.
        IA64InstructionSet.emit_mov(IA64Register._p0, 
                                    IA64Register._in3, IA64Register._gp, this);
        
        // The three inputs are forwarded unchanged in (destination, source, length) order. The
        // result stays in r8 for this stub's caller. Overlapping source and destination ranges are
        // left for memmove itself to handle.
        emit_g_pcall(BranchTargetProxy.makeAbsoluteTarget("memmove"),
                     new LIRRhs[] {IA64Register._in0, 
                                   IA64Register._in1, 
                                   IA64Register._in2 },
                     IA64Register._r8);
        
        // gp has to be restored from in3 before the frame is torn down.
        IA64InstructionSet.emit_mov(IA64Register._p0, 
                                    IA64Register._gp, IA64Register._in3, this);
        
        // This cleanup matches the setup above, exactly as in emit_memcpy.
        emit(LIRFrameCleanupProxy.makeFastcall(false));
        }
}
