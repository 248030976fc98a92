package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.LIRFrameCleanupProxy;
import oracle.aurora.zephyr.lir.LIRFrameSetupProxy;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.lir.StackFrameLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Lambda;
import oracle.aurora.zephyr.vm.VMConstants;
import oracle.aurora.zephyr.vm.VMType;

public abstract class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{
    /**
     * Builds the void callback stub. It saves FP arguments f8..f12 and integer arguments in3..in7
     * into an area starting at sp+16, passes that area to joe_jit_void_trampoline, and returns its
     * result. If an exception was stored, it jumps to the exception dispatcher instead. Layout:
     * doubles at sp+16..55, exception slot at 56, singles at 64..83, zero pad at 84..87, integers
     * at 88..127. These offsets and the store order define what the trampoline finds through out3.
     */
    protected void emit_sjoe_jit_void_callback()
    {
        MachineRegister   preserves_[] = MachineRegister.callerSaveRegs();
        MachineRegister   noPreserves_[] = 
                            new MachineRegister[0];

        // eight spill locations in the frame
        new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC,
                _frame,
                false,
                _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC,
                _frame,
                false,
                _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC,
                _frame,
                false,
                _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC,
                _frame,
                false,
                _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC,
                _frame,
                false,
                _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC,
                _frame,
                false,
                _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC,
                _frame,
                false,
                _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC,
                _frame,
                false,
                _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));

        // These are zero-offset bases. The _inc store forms post-increment the base register, so
        // each store lands in the next slot without changing these operands. ret_loc is based on
        // out5, so it tracks the double area and then the exception slot.
        MemoryLocation    r8_plus_0 =
          new MemoryLocation(IA64RegFileInfo.IA64Register._r8, MIRConstant.makeInt(0));
        MemoryLocation    r9_plus_0 =
          new MemoryLocation(IA64RegFileInfo.IA64Register._r9, MIRConstant.makeInt(0));
        MemoryLocation    in2_plus_0 =
          new MemoryLocation(IA64RegFileInfo.IA64Register._in2, MIRConstant.makeInt(0));
        MemoryLocation    ret_loc = 
          new MemoryLocation(IA64RegFileInfo.IA64Register._out5, MIRConstant.makeInt(0));

        MIRLabel f8_nat   = new MIRLabel("platgen_label_f8_nat");
        MIRLabel f8_clear = new MIRLabel("platgen_label_f8_clear");
        MIRLabel f9_nat   = new MIRLabel("platgen_label_f9_nat");
        MIRLabel f9_clear = new MIRLabel("platgen_label_f9_clear");
        MIRLabel f10_nat   = new MIRLabel("platgen_label_f10_nat");
        MIRLabel f10_clear = new MIRLabel("platgen_label_f10_clear");
        MIRLabel f11_nat   = new MIRLabel("platgen_label_f11_nat");
        MIRLabel f11_clear = new MIRLabel("platgen_label_f11_clear");
        MIRLabel f12_nat   = new MIRLabel("platgen_label_f12_nat");
        MIRLabel f12_clear = new MIRLabel("platgen_label_f12_clear");

        // This sets up the stub's frame before any sp-relative address is formed, so all save-area
        // offsets refer to the stub's own sp.
        emit(LIRFrameSetupProxy.makeFastcall(preserves_,
                                             noPreserves_));

        // out3: pointer to the va_list area
        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
                                    IA64RegFileInfo.IA64Register._out3, MIRConstant.makeInt(16), IA64RegFileInfo.IA64Register._sp, 
                                    this);

        // out5: walks the double save area, then points at the exception slot
        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
                                    IA64RegFileInfo.IA64Register._out5, MIRConstant.makeInt(16), IA64RegFileInfo.IA64Register._sp, 
                                    this);

        // r9: single-precision save area
        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
                                    IA64RegFileInfo.IA64Register._r9, MIRConstant.makeInt(64),
                                    IA64RegFileInfo.IA64Register._sp, this);

        // r8: integer register save area
        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
                                    IA64RegFileInfo.IA64Register._r8, MIRConstant.makeInt(84),
                                    IA64RegFileInfo.IA64Register._sp, this);

        // f8
        IA64InstructionSet.emit_chk_s(IA64RegFileInfo.IA64Register._p0,
                                      IA64RegFileInfo.IA64Register._f8, 
                                      makeBranchTarget(f8_nat), 
                                      this);
        // The chk.s just above branches to f8_nat if f8 holds a NaT, because an ordinary stfd or
        // stfs of a NaTVal faults. Otherwise f8 goes to sp+16 as a double and to sp+64 as a
        // single, and the stores post-increment out5 by 8 and r9 by 4.
        IA64InstructionSet.emit_stfd_inc(IA64RegFileInfo.IA64Register._p0,
                                         ret_loc, IA64RegFileInfo.IA64Register._f8, MIRConstant.makeInt(8),
                                         this);
        // Each FP argument is stored twice, as a double above and as a single here, so both widths
        // are present in the area.
        IA64InstructionSet.emit_stfs_inc(IA64RegFileInfo.IA64Register._p0,
                                         r9_plus_0,
                                         IA64RegFileInfo.IA64Register._f8, MIRConstant.makeInt(4),
                                         this);

        // f8_nat branches back to this label. The 4-byte zero store after it runs on both paths
        // and moves r8 from sp+84 to sp+88, so the 8-byte integer slots stay 8-aligned when sp is
        // 16-aligned.
        add_comment(f8_clear);

        // f9
        IA64InstructionSet.emit_st4_inc(IA64RegFileInfo.IA64Register._p0,
                                        r8_plus_0,
                                        IA64RegFileInfo.IA64Register._r0, MIRConstant.makeInt(4), 
                                        this); 

        // Same pattern for f9: a NaT skips to f9_nat, which keeps out5 and r9 in step.
        IA64InstructionSet.emit_chk_s(IA64RegFileInfo.IA64Register._p0,
                                      IA64RegFileInfo.IA64Register._f9, 
                                      makeBranchTarget(f9_nat), 
                                      this);
        IA64InstructionSet.emit_stfd_inc(IA64RegFileInfo.IA64Register._p0,
                                         ret_loc, IA64RegFileInfo.IA64Register._f9, MIRConstant.makeInt(8),
                                         this);
        IA64InstructionSet.emit_stfs_inc(IA64RegFileInfo.IA64Register._p0,
                                         r9_plus_0,
                                         IA64RegFileInfo.IA64Register._f9, MIRConstant.makeInt(4),
                                         this);

        add_comment(f9_clear);

        // f10
        IA64InstructionSet.emit_st8_inc_spill(IA64RegFileInfo.IA64Register._p0,
                                              r8_plus_0,
                                              IA64RegFileInfo.IA64Register._in3, MIRConstant.makeInt(8), 
                                              this);

        IA64InstructionSet.emit_chk_s(IA64RegFileInfo.IA64Register._p0,
                                      IA64RegFileInfo.IA64Register._f10, 
                                      makeBranchTarget(f10_nat), 
                                      this);
        IA64InstructionSet.emit_stfd_inc(IA64RegFileInfo.IA64Register._p0,
                                         ret_loc, IA64RegFileInfo.IA64Register._f10, MIRConstant.makeInt(8),
                                         this);
        IA64InstructionSet.emit_stfs_inc(IA64RegFileInfo.IA64Register._p0,
                                         r9_plus_0,
                                         IA64RegFileInfo.IA64Register._f10, MIRConstant.makeInt(4),
                                         this);

        add_comment(f10_clear);

        // f11
        IA64InstructionSet.emit_st8_inc_spill(IA64RegFileInfo.IA64Register._p0,
                                              r8_plus_0,
                                              IA64RegFileInfo.IA64Register._in4, MIRConstant.makeInt(8), 
                                              this);

        IA64InstructionSet.emit_chk_s(IA64RegFileInfo.IA64Register._p0,
                                      IA64RegFileInfo.IA64Register._f11, 
                                      makeBranchTarget(f11_nat), 
                                      this);
        IA64InstructionSet.emit_stfd_inc(IA64RegFileInfo.IA64Register._p0,
                                         ret_loc, IA64RegFileInfo.IA64Register._f11, MIRConstant.makeInt(8),
                                         this);
        IA64InstructionSet.emit_stfs_inc(IA64RegFileInfo.IA64Register._p0,
                                         r9_plus_0,
                                         IA64RegFileInfo.IA64Register._f11, MIRConstant.makeInt(4),
                                         this);

        add_comment(f11_clear);

        // f12
        IA64InstructionSet.emit_st8_inc_spill(IA64RegFileInfo.IA64Register._p0,
                                              r8_plus_0,
                                              IA64RegFileInfo.IA64Register._in5, MIRConstant.makeInt(8), 
                                              this);

        // out2 takes aclass from in2 before in2 is overwritten with the exception slot address. If
        // this move came later, the trampoline would get the wrong third argument.
        IA64InstructionSet.emit_mov(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._out2,
                                    IA64RegFileInfo.IA64Register._in2, this);

        IA64InstructionSet.emit_chk_s(IA64RegFileInfo.IA64Register._p0,
                                      IA64RegFileInfo.IA64Register._f12, 
                                      makeBranchTarget(f12_nat), 
                                      this);

        // This fifth double store leaves out5 at sp+16+5*8 = sp+56, between the double area and
        // the single area. From here on, out5 and ret_loc address the exception slot.
        IA64InstructionSet.emit_stfd_inc(IA64RegFileInfo.IA64Register._p0,
                                         ret_loc, IA64RegFileInfo.IA64Register._f12, MIRConstant.makeInt(8),
                                         this);
        // f8 to f11 leave r9 at sp+80, so this non-incrementing store fills sp+80..83. The single
        // area then ends exactly where the integer area starts, at sp+84.
        IA64InstructionSet.emit_stfs(IA64RegFileInfo.IA64Register._p0,
                                     r9_plus_0,
                                     IA64RegFileInfo.IA64Register._f12, this);

        add_comment(f12_clear);

        // The spill form stores an input register that carries a NaT without faulting. in3, in4,
        // in5 and in6 fill sp+88, 96, 104 and 112, which leaves r8 at sp+120 for in7.
        IA64InstructionSet.emit_st8_inc_spill(IA64RegFileInfo.IA64Register._p0,
                                              r8_plus_0,
                                              IA64RegFileInfo.IA64Register._in6, MIRConstant.makeInt(8), 
                                              this);

        // in2 keeps the exception slot address across the call
        IA64InstructionSet.emit_mov(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._in2,
                                    IA64RegFileInfo.IA64Register._out5, this);

        IA64InstructionSet.emit_st8_spill(IA64RegFileInfo.IA64Register._p0,
                                          r8_plus_0,
                                          IA64RegFileInfo.IA64Register._in7, this);

        // clear the exception slot
        IA64InstructionSet.emit_st8(IA64RegFileInfo.IA64Register._p0, ret_loc, 
                                    IA64RegFileInfo.IA64Register._r0, this);

        // The arguments are ctx, prev, aclass, the va_list pointer sp+16, the method index in r18
        // as the caller left it, and the exception slot sp+56. The result comes back in r8, which
        // no longer serves as the save pointer. Nothing after this call may write r8, because the
        // no-exception path returns it unchanged.
        emit_g_pcall(BranchTargetProxy.makeAbsoluteTarget("joe_jit_void_trampoline"),
                     new LIRRhs[]
                        {IA64RegFileInfo.IA64Register._in0,           
                         IA64RegFileInfo.IA64Register._in1,           
                         IA64RegFileInfo.IA64Register._out2,           
                         IA64RegFileInfo.IA64Register._out3,           
                         IA64RegFileInfo.IA64Register._r18,           
                         IA64RegFileInfo.IA64Register._out5},
                     IA64RegFileInfo.IA64Register._r8);
 
        add_comment("get possible exception in r30");
        // out5 does not survive the call, so the slot is read through in2. The slot was zeroed
        // before the call, so a nonzero value means the trampoline stored an exception. The load
        // stays ahead of frame cleanup, while the frame holding the slot is still set up.
        IA64InstructionSet.emit_ld8(IA64RegFileInfo.IA64Register._p0,
                                    IA64RegFileInfo.IA64Register._r30,
                                    in2_plus_0,
                                    this);

        emit(LIRFrameCleanupProxy.makeFastcall(true));

        add_comment("did an exception occur?");
        // p7 is set when r30 is zero (no exception), and p6 otherwise.
        IA64InstructionSet.emit_cmp_eq( IA64RegFileInfo.IA64Register._p0,
                                        IA64RegFileInfo.IA64Register._p7, 
                                        IA64RegFileInfo.IA64Register._p6, 
                                        MIRConstant.makeInt(0),
                                        IA64RegFileInfo.IA64Register._r30, 
                                        this );

        // r29 and r31 are set on both paths, ahead of the predicated return. Only the exception
        // path goes on to use r29, to locate the dispatch function.
        add_comment("move the ctx to r29");
        IA64InstructionSet.
          emit_mov( IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r29, 
                    IA64RegFileInfo.IA64Register._in0, this );

        add_comment("move the prev java frame ptr to r31");
        IA64InstructionSet.
          emit_mov( IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r31, 
                    IA64RegFileInfo.IA64Register._in1, this );

        add_comment("just return whatever our callee returned if no exception");
        // Returns only under p7, with r8 still holding the trampoline's result. Under p6,
        // execution falls through to the dispatcher jump.
        IA64InstructionSet.emit_br_ret_dptk(IA64RegFileInfo.IA64Register._p7, IA64RegFileInfo.IA64Register._b0, this);

        add_comment("jump to exception dispatcher if an exception occurred");
        // Only the offset of this location is used. It is the runtime-function table's offset in
        // the context, minus the tag constant, plus the function index times the word size. For
        // example, index 3 with an 8-byte word adds 24.
        MemoryLocation    disp_exc_loc = 
          new MemoryLocation(IA64RegFileInfo.IA64Register._r29,
            VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU +
            VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION * _frame.wordsize());
        MemoryLocation    r14_ptr = 
          new MemoryLocation(IA64RegFileInfo.IA64Register._r14, MIRConstant.makeInt(0));
        
        MIRLabel br = new MIRLabel("platgen_label_br");

        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r14, disp_exc_loc.offset(), IA64RegFileInfo.IA64Register._r29, this);
        // Loads the dispatch function's address from the table entry. It then moves to b6 for the
        // indirect branch, hinted at the label placed right after it.
        IA64InstructionSet.emit_ld8(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r14, r14_ptr, this);
        IA64InstructionSet.emit_mov_to_br(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._b6, IA64RegFileInfo.IA64Register._r14, makeBranchTarget(br), this);
        add_comment(br);
        // Unconditional, and the header comment says the dispatcher does not return. The NaT
        // blocks below are reached only through chk.s.
        IA64InstructionSet.emit_br_cond_sptk(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._b6,
                                             this);

        // f8 
        add_comment( f8_nat );
        // The NaT path skips both stores but still advances out5 by 8 and r9 by 4, so later
        // registers land in their own slots. Then it rejoins at f8_clear. Any change to the
        // increments on one path must be made on the other.
        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
                                    IA64RegFileInfo.IA64Register._out5, MIRConstant.makeInt(8), IA64RegFileInfo.IA64Register._out5,
                                    this );
        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
                                    IA64RegFileInfo.IA64Register._r9, MIRConstant.makeInt(4), IA64RegFileInfo.IA64Register._r9,
                                    this );
        IA64InstructionSet.emit_br_cond_sptk(IA64RegFileInfo.IA64Register._p0, makeBranchTarget(f8_clear),
                                             this);

        // f9
        add_comment( f9_nat );
        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
                                    IA64RegFileInfo.IA64Register._out5, MIRConstant.makeInt(8), IA64RegFileInfo.IA64Register._out5,
                                    this );
        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
                                    IA64RegFileInfo.IA64Register._r9, MIRConstant.makeInt(4), IA64RegFileInfo.IA64Register._r9,
                                    this );
        IA64InstructionSet.emit_br_cond_sptk(IA64RegFileInfo.IA64Register._p0, makeBranchTarget(f9_clear),
                                             this);

        // f10
        add_comment( f10_nat );
        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
                                    IA64RegFileInfo.IA64Register._out5, MIRConstant.makeInt(8), IA64RegFileInfo.IA64Register._out5,
                                    this );
        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
                                    IA64RegFileInfo.IA64Register._r9, MIRConstant.makeInt(4), IA64RegFileInfo.IA64Register._r9,
                                    this );
        IA64InstructionSet.emit_br_cond_sptk(IA64RegFileInfo.IA64Register._p0, makeBranchTarget(f10_clear),
                                             this);

        // f11
        add_comment( f11_nat );
        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
                                    IA64RegFileInfo.IA64Register._out5, MIRConstant.makeInt(8), IA64RegFileInfo.IA64Register._out5,
                                    this );
        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
                                    IA64RegFileInfo.IA64Register._r9, MIRConstant.makeInt(4), IA64RegFileInfo.IA64Register._r9,
                                    this );
        IA64InstructionSet.emit_br_cond_sptk(IA64RegFileInfo.IA64Register._p0, makeBranchTarget(f11_clear),
                                             this);

        // f12
        add_comment( f12_nat );
        // f12 recovery advances only out5, because the f12 single store does not post-increment
        // r9.
        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
                                    IA64RegFileInfo.IA64Register._out5, MIRConstant.makeInt(8), IA64RegFileInfo.IA64Register._out5,
                                    this );
        IA64InstructionSet.emit_br_cond_sptk(IA64RegFileInfo.IA64Register._p0, makeBranchTarget(f12_clear),
                                             this);
    }

    @Override
    protected Lambda.BooleanLambda[] callbackLambdas()
    {
        // Entries must stay in the same order as callbackNames and callbackComments (class, float,
        // double, int, long, void), because the three arrays are matched by index. obj must be an
        // IA64AbstractMIR2LIRConverter, or the cast throws ClassCastException. Every entry returns
        // true.
        Lambda.BooleanLambda[] list = {new Lambda.BooleanLambda() {
            public boolean apply(Object obj) {
                IA64AbstractMIR2LIRConverter m2lConverter = (IA64AbstractMIR2LIRConverter) obj;
                m2lConverter.emit_sjoe_jit_class_callback();
                return true;
            }
        }, new Lambda.BooleanLambda() {
            public boolean apply(Object obj) {
                IA64AbstractMIR2LIRConverter m2lConverter = (IA64AbstractMIR2LIRConverter) obj;
                m2lConverter.emit_sjoe_jit_float_callback();
                return true;
            }
        }, new Lambda.BooleanLambda() {
            public boolean apply(Object obj) {
                IA64AbstractMIR2LIRConverter m2lConverter = (IA64AbstractMIR2LIRConverter) obj;
                m2lConverter.emit_sjoe_jit_double_callback();
                return true;
            }
        }, new Lambda.BooleanLambda() {
            public boolean apply(Object obj) {
                IA64AbstractMIR2LIRConverter m2lConverter = (IA64AbstractMIR2LIRConverter) obj;
                m2lConverter.emit_sjoe_jit_int_callback();
                return true;
            }
        }, new Lambda.BooleanLambda() {
            public boolean apply(Object obj) {
                IA64AbstractMIR2LIRConverter m2lConverter = (IA64AbstractMIR2LIRConverter) obj;
                m2lConverter.emit_sjoe_jit_long_callback();
                return true;
            }
        }, new Lambda.BooleanLambda() {
            public boolean apply(Object obj) {
                IA64AbstractMIR2LIRConverter m2lConverter = (IA64AbstractMIR2LIRConverter) obj;
                m2lConverter.emit_sjoe_jit_void_callback();
                return true;
            }
        }};
        return list;
    }

    @Override
    protected String[] callbackNames()
    {
        // These names are parallel to callbackLambdas and callbackComments. Reordering one array
        // without the others pairs a name with the wrong emitter.
        String[] list = {"sjoe_jit_class_callback", "sjoe_jit_float_callback", "sjoe_jit_double_callback",
                "sjoe_jit_int_callback", "sjoe_jit_long_callback", "sjoe_jit_void_callback"};
        return list;
    }

    @Override
    protected String[] callbackComments()
    {
        // This is per-callback header text, one entry for each name in callbackNames and in the
        // same order.
        String[] list = {"\n   sjoe_jit_class_callback\n \n   Interpreter callback function for methods that return a class\n   (or an equivalent type in the platform calling convention).\n   ",
                "\n   sjoe_jit_float_callback\n \n   Interpreter callback function for methods that return a float\n   (or an equivalent type in the platform calling convention).\n   ",
                "\n   sjoe_jit_double_callback\n \n   Interpreter callback function for methods that return a double\n   (or an equivalent type in the platform calling convention).\n   ",
                "\n   sjoe_jit_int_callback\n \n   Interpreter callback function for methods that return a int\n   (or an equivalent type in the platform calling convention).\n   ",
                "\n   sjoe_jit_long_callback\n \n   Interpreter callback function for methods that return a long\n   (or an equivalent type in the platform calling convention).\n   ",
                "\n   sjoe_jit_void_callback\n \n   Interpreter callback function for methods that return a void\n   (or an equivalent type in the platform calling convention).\n   "};
        return list;
    }

    @Override
    protected String callbackHeaderComment()
    {
        return new Object() {
            @Override
            public String toString() {
                // This text documents the r18 convention that the void stub relies on when it
                // passes r18 as the fifth trampoline argument.
                return "\n Each of these callback functions convert a compiled method invocation\n of the form:\n \n   <meth>(eocontext* ctx, joez_jit_stack_frame* prev,\n          jom_active_class* aclass, ...)\n \n (i.e., in the JIT's calling convention), into ones of the form:\n \n   joe_jit_<ret_type>_trampoline(eocontext* ctx, \n                                 joez_jit_stack_frame* prev,\n                                 jom_active_class* aclass,\n                                 SJOEJIT_VA_LIST args,\n                                 ub4 meth_idx,\n                                 joe_obj** exc)\n \n where:\n   args      is a platform-specific encapsulation of the variable portion\n             of the arguments to the method (a sjoejit_vargs struct on IA64)\n   meth_idx  is the invoker index of the method being called\n   exc       is a pointer to an area where the callee will store a \n             Java exception object, if one occurs\n \n These functions all return whatever is returned from\n joe_jit_<ret_type>_trampoline, unless an uncaught exception occurs.\n In this case, sjoezrt_dispatch_exception is jumped to process the \n exception (sjoezrt_dispatch_exception does not return).  A separate \n callback function is used for each unique JOM_T_<return_type>\n return type value.\n \n Pointers to these interpreter callback functions are installed in the \n invoker-indexed arrays of each (session-private) jom_active_class when\n the class is (re)activated. As compiled methods are discovered, the \n callback function pointers are replaced with pointers to compiled code.\n \n On IA64, the method index argument is always passed in r18, the theory\n being that almost all of the time the block ending in the call instruction\n will contain at least one nop that can be replaced by an A-type instruction\n that loads the method index into r18 (without otherwise slowing down\n the instruction pipeline).\n ";
            }
        }.toString();
    }
}
