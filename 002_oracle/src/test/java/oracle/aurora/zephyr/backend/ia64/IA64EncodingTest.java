package oracle.aurora.zephyr.backend.ia64;

import static oracle.aurora.zephyr.backend.ia64.IA64InstructionSet.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import oracle.aurora.zephyr.backend.ia64.IA64CodeGenerator.IA64BundledLIRInstr;
import oracle.aurora.zephyr.backend.ia64.IA64RegFileInfo.IA64Register;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Slot encodings of IA64BaseLIRInstr, packed into 16-byte bundles the way IA64BundledLIRInstr.emit
 * packs them. Each expected bundle was read back with objdump -D -b binary -m ia64-elf64; its
 * disassembly is the comment above it.
 */
class IA64EncodingTest {
  static IA64Register p0, p6, p7, r5, r6, r7, r8, b0, b6, f6, f7, f8, f9;

  @BeforeAll
  static void registers() {
    IA64Register.initRegs(null);
    p0 = IA64Register._p0; p6 = IA64Register._p6; p7 = IA64Register._p7;
    r5 = IA64Register._r5; r6 = IA64Register._r6; r7 = IA64Register._r7; r8 = IA64Register._r8;
    b0 = IA64Register._b0; b6 = IA64Register._b6;
    f6 = IA64Register._f6; f7 = IA64Register._f7; f8 = IA64Register._f8; f9 = IA64Register._f9;
  }

  static MIRConstant c(long v) {
    return MIRConstant.makeLong(v);
  }

  static String bundle(int format, LIRInstr i0, LIRInstr i1, LIRInstr i2) {
    IA64BaseLIRInstr s0 = (IA64BaseLIRInstr) i0, s1 = (IA64BaseLIRInstr) i1, s2 = (IA64BaseLIRInstr) i2;
    IA64BundledLIRInstr b = new IA64BundledLIRInstr((byte) format, s0, s1, s2);
    long code0, code1;
    if (s2 == null) {
      long[] l = s1.emit2(null, b);
      code0 = l[0];
      code1 = l[1] | (s0.emit(null, b) >>> 18) | format;
    } else {
      long inst1 = s1.emit(null, b);
      code0 = s2.emit(null, b) | (inst1 >>> 41);
      code1 = (inst1 << 23) | (s0.emit(null, b) >>> 18) | format;
    }
    StringBuilder sb = new StringBuilder();
    for (int k = 0; k < 16; k++)
      sb.append(String.format("%02x", (k < 8 ? code1 >>> (8 * k) : code0 >>> (8 * (k - 8))) & 0xff));
    return sb.toString();
  }

  @Test
  void integerFormsPickRegisterOrImmediateEncoding() {
    LIRInstr ni = make_nop_i(p0), nm = make_nop_m(p0);
    // [MII] (p06) add r5=r6,r7 ; nop.i 0x0 ; nop.i 0x0;;
    assertEquals("c128180e002000000002000000000400", bundle(1, make_add(p6, r5, r6, r7), ni, ni));
    // [MII] (p06) adds r5=-48,r7 ; nop.i 0x0 ; nop.i 0x0;;
    assertEquals("c128400f3f2300000002000000000400", bundle(1, make_add(p6, r5, c(-48), r7), ni, ni));
    // [MII] and r5=-3,r7 ; nop.i 0x0 ; nop.i 0x0;;
    assertEquals("0128f40f2c2200000002000000000400", bundle(1, make_and(p0, r5, c(-3), r7), ni, ni));
    // [MII] cmp4.eq p6,p7=-48,r8 ; nop.i 0x0 ; nop.i 0x0;;
    assertEquals("01304011873b00000002000000000400", bundle(1, make_cmp4_eq(p0, p6, p7, c(-48), r8), ni, ni));
    // [MII] mov r5=-2000000 ; nop.i 0x0 ; nop.i 0x0;;
    assertEquals("01280008f72600000002000000000400", bundle(1, make_mov(p0, r5, c(-2000000)), ni, ni));
    // [MII] nop.m 0x0 ; shr.u r5=r7,r6 ; nop.i 0x0;;
    assertEquals("01000000010050301c803c0000000400", bundle(1, nm, make_shru(p0, r5, r6, r7), ni));
    // [MII] nop.m 0x0 ; extr r5=r6,3,13 ; shl r5=r6,5;;
    assertEquals("0100000001005038181829a060d0e953",
                 bundle(1, nm, make_extr(p0, r5, r6, c(3), c(13)), make_shli(p0, r5, r6, c(5))));
    // [MII] nop.m 0x0 ; (p06) tbit.nz.and p6,p7=r8,63 ; nop.i 0x0;;
    assertEquals("01000000018061f4230e2c0000000400", bundle(1, nm, make_tbit_nz_and(p6, p6, p7, r8, c(63)), ni));
  }

  @Test
  void branchFormsCountBundlesFromTheirOwnBundle() {
    LIRInstr ni = make_nop_i(p0), nm = make_nop_m(p0);
    // at 0: [MIB] nop.m 0x0 ; nop.i 0x0 ; br.call.dptk.many b0=-0x30;;
    assertEquals("110000000100000000020000d8ffff5a", bundle(0x11, nm, ni, make_br_call_dptk_many(p0, b0, c(-48))));
    // [MIB] nop.m 0x0 ; nop.i 0x0 ; (p06) br.cond.dpnt.few b6;;
    assertEquals("11000000010000000002000360008003", bundle(0x11, nm, ni, make_br_cond_dpnt(p6, b6)));
    // [MIB] nop.m 0x0 ; nop.i 0x0 ; br.ret.sptk.many b0;;
    assertEquals("11000000010000000002008008008400", bundle(0x11, nm, ni, make_br_ret_sptk_many(p0, b0)));
    // at 0: [MLX] nop.m 0x0 ; (p06) brl.cond.sptk.few -0x123450;;
    assertEquals("050000000100ffffffff7f03b0cbedc8", bundle(5, nm, make_brl_cond_sptk(p6, c(-0x123450)), null));
    // [MLX] nop.m 0x0 ; movl r5=0x123456789abcdef0;;
    assertEquals("0500000001809a78563412a00097f766",
                 bundle(5, nm, make_movl(p0, r5, c(0x123456789abcdef0L)), null));
  }

  @Test
  void floatAndFrameForms() {
    LIRInstr ni = make_nop_i(p0), nm = make_nop_m(p0);
    // [MFI] nop.m 0x0 ; fma.d.s0 f6=f7,f8,f9 ; nop.i 0x0;;
    assertEquals("0d000000010060481c10480000000400", bundle(0xd, nm, make_fma_d_s0(p0, f6, f7, f8, f9), ni));
    // [MII] alloc r5=ar.pfs,9,5,0 ; nop.i 0x0 ; nop.i 0x0;;
    assertEquals("0128240a800500000002000000000400", bundle(1, make_alloc(p0, r5, c(2), c(3), c(4)), ni, ni));
  }

  @Test
  void memoryFormsPickTheUpdateForm() {
    LIRInstr ni = make_nop_i(p0);
    MemoryLocation m9 = new MemoryLocation(IA64Register._r9, c(0));
    // [MMI] (p06) ld8 r5=[r9] ; st4 [r9]=r6 ; nop.i 0x0;;
    assertEquals("c9280012181000302420230000000400", bundle(9, make_ld8(p6, r5, m9), make_st4(p0, m9, r6), ni));
    // [MMI] ld4 r5=[r9],-8 ; st8 [r9]=r6,16 ; nop.i 0x0;;
    assertEquals("0928e0131116003124302b0000000400",
                 bundle(9, make_ld4_inc(p0, r5, m9, c(-8)), make_st8_inc(p0, m9, r6, c(16)), ni));
    // [MMI] ld8 r5=[r9],r7 ; ldf.fill f6=[r9] ; nop.i 0x0;;
    assertEquals("09281c121812600024b0310000000400", bundle(9, make_ld8_inc(p0, r5, m9, r7), make_ldf_fill(p0, f6, m9), ni));
    // [MMI] stfd [r9]=f7 ; ldfd f8=[r9] ; nop.i 0x0;;
    assertEquals("09001c12981980002430300000000400", bundle(9, make_stfd(p0, m9, f7), make_ldfd(p0, f8, m9), ni));
    // [MMI] ldfp8 f6,f7=[r9] ; ld8.fill r5=[r9] ; nop.i 0x0;;
    assertEquals("09301c120918500024b0210000000400", bundle(9, make_ldfp8(p0, f6, f7, m9), make_ld8_fill(p0, r5, m9), ni));
  }
}
