/*
 * Declares the hook set that a MIR visitor subclass must implement. The class extends
 * MIRVisitorAdapter, adds two public fields and otherwise holds only abstract void methods, so no
 * instruction selection is written here. A concrete subclass must give a body to every emit_g_
 * hook and to add_comment before it can be constructed. Operands are typed as LIRRhs, fixed
 * registers as MachineRegister, addresses as MemoryLocation, immediate fields as MIRConstant, and
 * branch or table targets as MIRLabel. Many names are overloaded, and the overloads of one name
 * here always differ in parameter count. The fields _frame and _regFileInfo are the only state,
 * and nothing in this class assigns them.
 */
package oracle.aurora.zephyr.backend;

import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.mir.MIRVisitorAdapter;

/**
 * Being abstract, the class cannot be instantiated directly, and a subclass that leaves even one
 * hook below without a body must stay abstract too. Every hook is protected, so outside this
 * package it is reachable only from subclass code. Every hook is also abstract, so a subclass
 * override cannot call super for any of them; a call such as super.emit_g_imove(a, b) does not
 * compile. All hooks return void, so whatever an implementation produces has to be recorded in its
 * own state, not handed back to the caller.
 */
public abstract class GenericAbstractMIR2LIRConverter
  extends MIRVisitorAdapter
{
  /**
   * The field is public and not final, so any code holding the converter may read or replace it.
   * It has no initializer and this class declares no constructor, so it holds null until something
   * assigns it. GenericFrame needs no import, so it belongs to this same package.
   */
  public GenericFrame _frame;
  /**
   * The field is public, mutable and null until assigned, like _frame. The two fields are
   * independent, so setting one leaves the other unchanged. GenericRegFileInfo also resolves
   * without an import, so it lives in this package.
   */
  public GenericRegFileInfo _regFileInfo;
  /**
   * The parameter is typed Object, so any value type-checks, null included. Whether null or
   * non-String arguments are accepted, and how they are rendered, is decided by the implementing
   * subclass. The method returns void, so a caller cannot tell whether anything was recorded.
   */
  protected abstract void add_comment(Object paramObject);
  /**
   * Every move hook from here to emit_g_dmove has exactly two overloads: two LIRRhs, or a
   * MachineRegister followed by the same two LIRRhs. Parameter count alone picks between them. For
   * example, emit_g_sb1move(a, b) binds to this declaration and emit_g_sb1move(r, a, b) binds to
   * the next one. The nine names give 18 methods to implement. The declarations do not say which
   * LIRRhs is read and which is written; each implementation fixes that order, and every caller
   * must follow it.
   */
  protected abstract void emit_g_sb1move(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * The leading parameter is typed MachineRegister, not LIRRhs, so a value whose static type is
   * only LIRRhs cannot be passed in that slot as it stands. The two LIRRhs that follow keep the
   * same positions as in the shorter overload.
   */
  protected abstract void emit_g_sb1move(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * The name differs from emit_g_sb1move by one letter and has the identical pair of signatures. A
   * call to the wrong one still compiles, so the name is the only guard.
   */
  protected abstract void emit_g_ub1move(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_ub1move(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * These two names repeat the sb1/ub1 layout: a two-LIRRhs form and a MachineRegister-led form
   * for each, four more methods in total.
   */
  protected abstract void emit_g_sb2move(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_sb2move(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_ub2move(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_ub2move(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * The five names emit_g_imove, lmove, pmove, fmove and dmove share the two-overload shape, so a
   * subclass supplies ten bodies for them alone.
   */
  protected abstract void emit_g_imove(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_imove(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * This pair has the same parameter types as emit_g_imove, so passing operands meant for one to
   * the other is not caught by the compiler.
   */
  protected abstract void emit_g_lmove(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_lmove(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * This pair has the same two-overload layout as the other move hooks.
   */
  protected abstract void emit_g_pmove(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_pmove(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * The f and d move pairs below keep the same layout, so each still takes its LIRRhs operands in
   * the order used by every move hook above.
   */
  protected abstract void emit_g_fmove(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_fmove(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_dmove(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_dmove(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * Only this hook and emit_g_table_load take a MemoryLocation. This hook has no overload without
   * the register, so its first argument must already be a MachineRegister.
   */
  protected abstract void emit_g_paddr(MachineRegister paramMachineRegister, MemoryLocation paramMemoryLocation);
  /**
   * The conversion hooks run from here to emit_g_f2ib and cover 20 names. Every name except
   * emit_g_l2p comes as a pair: two LIRRhs, or a MachineRegister followed by the same two. That
   * gives 19 pairs plus one single declaration, 39 methods for this group.
   */
  protected abstract void emit_g_i2f(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * This is the MachineRegister-led form of emit_g_i2f. It has one parameter more than the plain
   * form, so a three-argument call whose first argument is a MachineRegister lands here.
   */
  protected abstract void emit_g_i2f(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_i2d(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_i2d(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * emit_g_i2l and emit_g_i2llw below have identical signatures but are separate methods. An
   * implementation that wants both to emit the same thing must make one delegate to the other
   * explicitly.
   */
  protected abstract void emit_g_i2l(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_i2l(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_i2llw(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_i2llw(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * The name differs from emit_g_i2f only by an inserted b, and the overload pair is the same.
   * Nothing in the types keeps a caller from choosing the wrong one.
   */
  protected abstract void emit_g_ib2f(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_ib2f(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * The l-prefixed conversions emit_g_l2i, l2d and l2f follow the usual pair layout.
   */
  protected abstract void emit_g_l2i(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_l2i(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_l2d(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_l2d(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_l2f(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_l2f(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * Of all the conversion hooks, only emit_g_l2p lacks a MachineRegister-led overload. A
   * three-argument call to this name with a leading register therefore does not compile.
   */
  protected abstract void emit_g_l2p(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * This pair uses the same layout as emit_g_ib2f: an inserted b in the name, a normal
   * two-overload pair.
   */
  protected abstract void emit_g_lb2d(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_lb2d(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * The d-prefixed conversions, d2i, d2l, d2f, d2rlb and d2lb, are five names with ten methods,
   * all using the pair layout.
   */
  protected abstract void emit_g_d2i(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_d2i(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_d2l(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_d2l(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_d2f(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_d2f(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * emit_g_d2rlb and emit_g_d2lb differ only by the r and share both signatures. Picking the wrong
   * one compiles without warning.
   */
  protected abstract void emit_g_d2rlb(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_d2rlb(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_d2lb(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_d2lb(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * The f-prefixed conversions, f2i, f2d, f2l, f2rib and f2ib, mirror the d-prefixed set. There
   * are five names with ten methods.
   */
  protected abstract void emit_g_f2i(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_f2i(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_f2d(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_f2d(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_f2l(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_f2l(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * emit_g_f2rib and emit_g_f2ib differ only by the r, in the same way as the d2rlb/d2lb pair.
   * Their signatures are identical, so only the name selects.
   */
  protected abstract void emit_g_f2rib(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_f2rib(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_f2ib(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_f2ib(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * Many arithmetic names from here on have three overloads: three LIRRhs, a MachineRegister plus
   * three LIRRhs, and two LIRRhs. For emit_g_isub, a two-argument call binds to the short form,
   * three arguments bind here, and four with a leading MachineRegister bind to the next line.
   * Which operand is written, and which operand the short form reuses, is fixed by each
   * implementation.
   */
  protected abstract void emit_g_isub(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_isub(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  /**
   * The short form has one LIRRhs fewer than the plain form. Moving a call site between them
   * changes the operand count, not just the register slot.
   */
  protected abstract void emit_g_isub(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * emit_g_iadd and emit_g_imul each repeat emit_g_isub's three overloads, so these two names add
   * six methods.
   */
  protected abstract void emit_g_iadd(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_iadd(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_iadd(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_imul(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_imul(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_imul(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * emit_g_idiv and emit_g_irem have only the three-LIRRhs and two-LIRRhs forms. No overload of
   * either accepts a leading MachineRegister.
   */
  protected abstract void emit_g_idiv(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_idiv(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_irem(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_irem(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * This is a single declaration with four LIRRhs and no other overload. It is the only i-prefixed
   * hook whose operands are four LIRRhs and nothing else.
   */
  protected abstract void emit_g_idivmod(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3, LIRRhs paramLIRRhs4);
  /**
   * emit_g_ineg has a two-LIRRhs form and a MachineRegister-led form, but no three-operand form.
   */
  protected abstract void emit_g_ineg(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_ineg(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * emit_g_ishl, emit_g_ishr and emit_g_iushr each have the full three-overload set. None of them
   * takes a MIRConstant, so a constant operand must already be wrapped as an LIRRhs before these
   * are called.
   */
  protected abstract void emit_g_ishl(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_ishl(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_ishl(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_ishr(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_ishr(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_ishr(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_iushr(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_iushr(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_iushr(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * emit_g_ish1add, ish2add and ish3add each carry all three overloads: plain, MachineRegister-led
   * and two-operand.
   */
  protected abstract void emit_g_ish1add(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_ish1add(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_ish1add(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_ish2add(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_ish2add(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_ish2add(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_ish3add(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_ish3add(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_ish3add(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * emit_g_ish4add has the plain and MachineRegister-led forms but, unlike ish1add to ish3add, no
   * two-operand form. A two-argument call to this name does not compile.
   */
  protected abstract void emit_g_ish4add(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_ish4add(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  /**
   * The bit-field hooks take the shape LIRRhs, MIRConstant, MIRConstant, LIRRhs, and the
   * register-led overload puts a MachineRegister in front. The two middle slots take MIR-level
   * constant objects, not LIR operands, so a value that exists only as an LIRRhs cannot be passed
   * there.
   */
  protected abstract void emit_g_iextr(LIRRhs paramLIRRhs1, MIRConstant paramMIRConstant1, MIRConstant paramMIRConstant2, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_iextr(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, MIRConstant paramMIRConstant1, MIRConstant paramMIRConstant2, LIRRhs paramLIRRhs2);
  /**
   * emit_g_iextru keeps emit_g_iextr's exact parameter lists, so only the trailing u tells the two
   * apart at a call site.
   */
  protected abstract void emit_g_iextru(LIRRhs paramLIRRhs1, MIRConstant paramMIRConstant1, MIRConstant paramMIRConstant2, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_iextru(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, MIRConstant paramMIRConstant1, MIRConstant paramMIRConstant2, LIRRhs paramLIRRhs2);
  /**
   * emit_g_idepz uses the same four-parameter and five-parameter layout as emit_g_iextr.
   */
  protected abstract void emit_g_idepz(LIRRhs paramLIRRhs1, MIRConstant paramMIRConstant1, MIRConstant paramMIRConstant2, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_idepz(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, MIRConstant paramMIRConstant1, MIRConstant paramMIRConstant2, LIRRhs paramLIRRhs2);
  /**
   * emit_g_idep takes one more leading LIRRhs than emit_g_idepz, giving five parameters, or six
   * with the register. This also keeps the overloads of idep distinct from those of idepz.
   */
  protected abstract void emit_g_idep(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRConstant paramMIRConstant1, MIRConstant paramMIRConstant2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_idep(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRConstant paramMIRConstant1, MIRConstant paramMIRConstant2, LIRRhs paramLIRRhs3);
  /**
   * emit_g_idivc0 and emit_g_idivc1 have the bit-field shape with two MIRConstants in the middle,
   * but no MachineRegister-led overload. This class declares no l-prefixed hook of this shape.
   */
  protected abstract void emit_g_idivc0(LIRRhs paramLIRRhs1, MIRConstant paramMIRConstant1, MIRConstant paramMIRConstant2, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_idivc1(LIRRhs paramLIRRhs1, MIRConstant paramMIRConstant1, MIRConstant paramMIRConstant2, LIRRhs paramLIRRhs2);
  /**
   * emit_g_iand, emit_g_ior and emit_g_ixor each have the full three-overload set, nine methods
   * together.
   */
  protected abstract void emit_g_iand(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_iand(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_iand(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_ior(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_ior(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_ior(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_ixor(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_ixor(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_ixor(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * emit_g_inot is a single declaration with two LIRRhs. It has no three-operand or register-led
   * form.
   */
  protected abstract void emit_g_inot(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * emit_g_iandnot, iornot, ieqv, inand and inor each have only the plain three-LIRRhs and
   * MachineRegister-led forms. Unlike iand, ior and ixor, they have no two-operand form.
   */
  protected abstract void emit_g_iandnot(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_iandnot(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_iornot(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_iornot(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_ieqv(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_ieqv(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_inand(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_inand(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_inor(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_inor(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  /**
   * emit_g_land, emit_g_lor and emit_g_lxor repeat the iand/ior/ixor layout with all three
   * overloads each.
   */
  protected abstract void emit_g_land(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_land(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_land(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_lor(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_lor(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_lor(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_lxor(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_lxor(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_lxor(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * emit_g_landnot to emit_g_lnor repeat iandnot to inor, with plain and register-led forms only.
   */
  protected abstract void emit_g_landnot(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_landnot(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_lornot(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_lornot(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_leqv(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_leqv(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_lnand(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_lnand(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_lnor(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_lnor(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  /**
   * emit_g_pand has the full three-overload set, but the other p-prefixed logical hooks that
   * follow each have a smaller one.
   */
  protected abstract void emit_g_pand(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_pand(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_pand(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * emit_g_pandi is one declaration with three LIRRhs and no overloads.
   */
  protected abstract void emit_g_pandi(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  /**
   * emit_g_por has the plain and two-operand forms but no MachineRegister-led form.
   */
  protected abstract void emit_g_por(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_por(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * emit_g_ppor has the same two arities as emit_g_por but is a distinct method, so it needs its
   * own body.
   */
  protected abstract void emit_g_ppor(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_ppor(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * This hook takes two LIRRhs and a MIRLabel and has no overload. The _pbt and _pbnt hooks below
   * take exactly the same parameters, so the suffix is the only thing that decides which one is
   * called.
   */
  protected abstract void emit_g_pandnz(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  /**
   * This hook has the same parameter list as emit_g_pandnz, so swapping the two variants at a call
   * site still compiles.
   */
  protected abstract void emit_g_pandnz_pbt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_pandnz_pbnt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  /**
   * emit_g_fsub, emit_g_fadd and emit_g_fmul each have the full three-overload set used by the
   * i-prefixed arithmetic.
   */
  protected abstract void emit_g_fsub(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_fsub(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_fsub(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_fadd(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_fadd(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_fadd(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_fmul(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_fmul(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_fmul(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * emit_g_fdiv and emit_g_frem have only the plain and two-operand forms, matching idiv and irem.
   */
  protected abstract void emit_g_fdiv(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_fdiv(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_frem(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_frem(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * emit_g_fneg has a two-LIRRhs form and a MachineRegister-led form, matching emit_g_ineg.
   */
  protected abstract void emit_g_fneg(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_fneg(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * emit_g_fma, fnma, fmna, fms and fnms each take four LIRRhs, or a MachineRegister plus four,
   * and have no shorter form. fnma and fmna differ only in letter order and share both signatures,
   * so a transposed name still compiles.
   */
  protected abstract void emit_g_fma(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3, LIRRhs paramLIRRhs4);
  protected abstract void emit_g_fma(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3, LIRRhs paramLIRRhs4);
  protected abstract void emit_g_fnma(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3, LIRRhs paramLIRRhs4);
  protected abstract void emit_g_fnma(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3, LIRRhs paramLIRRhs4);
  protected abstract void emit_g_fmna(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3, LIRRhs paramLIRRhs4);
  protected abstract void emit_g_fmna(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3, LIRRhs paramLIRRhs4);
  protected abstract void emit_g_fms(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3, LIRRhs paramLIRRhs4);
  protected abstract void emit_g_fms(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3, LIRRhs paramLIRRhs4);
  protected abstract void emit_g_fnms(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3, LIRRhs paramLIRRhs4);
  protected abstract void emit_g_fnms(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3, LIRRhs paramLIRRhs4);
  /**
   * emit_g_fnm, emit_g_fna and emit_g_fns take three LIRRhs or a MachineRegister plus three. They
   * have no two-operand form.
   */
  protected abstract void emit_g_fnm(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_fnm(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_fna(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_fna(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_fns(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_fns(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  /**
   * emit_g_ladd and emit_g_lmul each have the full three-overload set.
   */
  protected abstract void emit_g_ladd(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_ladd(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_ladd(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_lmul(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_lmul(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_lmul(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * emit_g_ldiv and emit_g_lrem mirror idiv and irem: plain and two-operand forms, no register-led
   * one.
   */
  protected abstract void emit_g_ldiv(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_ldiv(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_lrem(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_lrem(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * This hook mirrors emit_g_idivmod: one declaration with four LIRRhs and no overload.
   */
  protected abstract void emit_g_ldivmod(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3, LIRRhs paramLIRRhs4);
  /**
   * emit_g_lsub is declared after the division hooks, not next to ladd. Declaration order has no
   * effect in Java, and it has the same three overloads as ladd.
   */
  protected abstract void emit_g_lsub(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_lsub(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_lsub(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * emit_g_lneg has the same two overloads as emit_g_ineg.
   */
  protected abstract void emit_g_lneg(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_lneg(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * emit_g_lshl, emit_g_lshr and emit_g_lushr each have the full three-overload set. As with the
   * i-prefixed versions, no MIRConstant slot is provided.
   */
  protected abstract void emit_g_lshl(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_lshl(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_lshl(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_lshr(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_lshr(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_lshr(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_lushr(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_lushr(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_lushr(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * emit_g_lsh1add to emit_g_lsh3add each have all three overloads.
   */
  protected abstract void emit_g_lsh1add(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_lsh1add(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_lsh1add(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_lsh2add(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_lsh2add(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_lsh2add(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_lsh3add(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_lsh3add(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_lsh3add(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * emit_g_lsh4add, like emit_g_ish4add, lacks the two-operand form, so only three- and
   * four-argument calls compile for this name.
   */
  protected abstract void emit_g_lsh4add(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_lsh4add(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  /**
   * emit_g_lextr and emit_g_lextru use the bit-field shape of iextr and iextru, with two
   * MIRConstants between two LIRRhs and an optional leading MachineRegister.
   */
  protected abstract void emit_g_lextr(LIRRhs paramLIRRhs1, MIRConstant paramMIRConstant1, MIRConstant paramMIRConstant2, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_lextr(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, MIRConstant paramMIRConstant1, MIRConstant paramMIRConstant2, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_lextru(LIRRhs paramLIRRhs1, MIRConstant paramMIRConstant1, MIRConstant paramMIRConstant2, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_lextru(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, MIRConstant paramMIRConstant1, MIRConstant paramMIRConstant2, LIRRhs paramLIRRhs2);
  /**
   * emit_g_ldepz has the same layout as emit_g_idepz.
   */
  protected abstract void emit_g_ldepz(LIRRhs paramLIRRhs1, MIRConstant paramMIRConstant1, MIRConstant paramMIRConstant2, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_ldepz(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, MIRConstant paramMIRConstant1, MIRConstant paramMIRConstant2, LIRRhs paramLIRRhs2);
  /**
   * emit_g_ldep has one more LIRRhs than emit_g_ldepz, the same relationship as between idep and
   * idepz.
   */
  protected abstract void emit_g_ldep(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRConstant paramMIRConstant1, MIRConstant paramMIRConstant2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_ldep(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRConstant paramMIRConstant1, MIRConstant paramMIRConstant2, LIRRhs paramLIRRhs3);
  /**
   * emit_g_dadd, emit_g_dsub and emit_g_dmul each have the full three-overload set.
   */
  protected abstract void emit_g_dadd(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_dadd(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_dadd(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_dsub(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_dsub(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_dsub(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_dmul(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_dmul(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_dmul(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * emit_g_dstrmul has the same three arities as emit_g_dmul but is a separate method. An
   * implementation decides for itself whether the two share code.
   */
  protected abstract void emit_g_dstrmul(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_dstrmul(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_dstrmul(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * emit_g_ddiv and emit_g_drem have only the plain and two-operand forms.
   */
  protected abstract void emit_g_ddiv(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_ddiv(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * emit_g_dstrdiv mirrors emit_g_ddiv's two forms, just as dstrmul mirrors dmul.
   */
  protected abstract void emit_g_dstrdiv(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_dstrdiv(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_drem(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_drem(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * emit_g_dneg has the same two overloads as fneg, ineg and lneg.
   */
  protected abstract void emit_g_dneg(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_dneg(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * emit_g_dma, dnma, dmna, dms and dnms have the four-operand shapes of the fma group. The
   * d-prefixed hook with that shape is named emit_g_dma, not with an fma-style spelling.
   */
  protected abstract void emit_g_dma(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3, LIRRhs paramLIRRhs4);
  protected abstract void emit_g_dma(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3, LIRRhs paramLIRRhs4);
  protected abstract void emit_g_dnma(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3, LIRRhs paramLIRRhs4);
  protected abstract void emit_g_dnma(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3, LIRRhs paramLIRRhs4);
  protected abstract void emit_g_dmna(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3, LIRRhs paramLIRRhs4);
  protected abstract void emit_g_dmna(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3, LIRRhs paramLIRRhs4);
  protected abstract void emit_g_dms(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3, LIRRhs paramLIRRhs4);
  protected abstract void emit_g_dms(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3, LIRRhs paramLIRRhs4);
  protected abstract void emit_g_dnms(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3, LIRRhs paramLIRRhs4);
  protected abstract void emit_g_dnms(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3, LIRRhs paramLIRRhs4);
  /**
   * emit_g_dnm, emit_g_dna and emit_g_dns take three LIRRhs or a MachineRegister plus three,
   * matching fnm, fna and fns.
   */
  protected abstract void emit_g_dnm(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_dnm(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_dna(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_dna(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_dns(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_dns(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  /**
   * The hooks from here to emit_g_dcos are named after java.lang.Math methods. Each has exactly
   * one more LIRRhs than that method has parameters: emit_g_dpow takes 3 where Math.pow takes 2,
   * and emit_g_dsqrt takes 2 where Math.sqrt takes 1. None of these fifteen has a register-led
   * overload.
   */
  protected abstract void emit_g_dpow(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_datan2(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  /**
   * emit_g_drint, emit_g_dfloor and emit_g_dceil are single declarations with two LIRRhs each.
   */
  protected abstract void emit_g_drint(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_dfloor(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_dceil(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * emit_g_dIEEEremainder takes three LIRRhs and keeps the capitalised spelling used by
   * Math.IEEEremainder, so the name is case-sensitive at call sites.
   */
  protected abstract void emit_g_dIEEEremainder(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  /**
   * The nine hooks from emit_g_dsqrt to emit_g_dcos each take two LIRRhs and have no overload.
   */
  protected abstract void emit_g_dsqrt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_dlog(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_dexp(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_datan(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_dacos(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_dasin(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_dtan(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_dsin(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_dcos(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * The dstr-prefixed hooks repeat the fifteen names from emit_g_dpow to emit_g_dcos, in the same
   * order and with the same parameter counts. Each one is a distinct method, so a change to one
   * list is not reflected in the other unless it is made there too.
   */
  protected abstract void emit_g_dstrpow(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_dstratan2(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_dstrrint(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_dstrfloor(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_dstrceil(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * This hook uses the same capitalisation and three-LIRRhs shape as emit_g_dIEEEremainder.
   */
  protected abstract void emit_g_dstrIEEEremainder(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_dstrsqrt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_dstrlog(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_dstrexp(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_dstratan(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_dstracos(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_dstrasin(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_dstrtan(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_dstrsin(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_dstrcos(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * emit_g_padd and emit_g_psub each have the full three-overload set.
   */
  protected abstract void emit_g_padd(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_padd(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_padd(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_psub(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_psub(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_psub(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * emit_g_pdiff has the plain and MachineRegister-led forms but no two-operand form.
   */
  protected abstract void emit_g_pdiff(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_pdiff(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  /**
   * The block hooks come in four families, mcopy, mmove, mmovef and mmoveb, each in b1, b2, b4, b8
   * and p variants, 20 declarations in all. Each takes two MachineRegisters and then one LIRRhs,
   * with no overloads, so a caller must already hold both registers as MachineRegister values.
   */
  protected abstract void emit_g_b1mcopy(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs);
  protected abstract void emit_g_b2mcopy(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs);
  protected abstract void emit_g_b4mcopy(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs);
  protected abstract void emit_g_b8mcopy(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs);
  protected abstract void emit_g_pmcopy(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs);
  /**
   * The mmove family has the same three-parameter shape as mcopy. Only the name separates, for
   * example, emit_g_b4mcopy from emit_g_b4mmove.
   */
  protected abstract void emit_g_b1mmove(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs);
  protected abstract void emit_g_b2mmove(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs);
  protected abstract void emit_g_b4mmove(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs);
  protected abstract void emit_g_b8mmove(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs);
  protected abstract void emit_g_pmmove(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs);
  /**
   * The mmovef family uses the mmove names with a trailing f and identical parameters.
   */
  protected abstract void emit_g_b1mmovef(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs);
  protected abstract void emit_g_b2mmovef(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs);
  protected abstract void emit_g_b4mmovef(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs);
  protected abstract void emit_g_b8mmovef(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs);
  protected abstract void emit_g_pmmovef(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs);
  /**
   * The mmoveb family uses the mmove names with a trailing b and identical parameters, so mmovef
   * and mmoveb variants can be swapped without any compile error.
   */
  protected abstract void emit_g_b1mmoveb(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs);
  protected abstract void emit_g_b2mmoveb(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs);
  protected abstract void emit_g_b4mmoveb(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs);
  protected abstract void emit_g_b8mmoveb(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs);
  protected abstract void emit_g_pmmoveb(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs);
  /**
   * For each i-prefixed condition (eq, ne, lt, lu, le, leu, gt, gu, ge and geu) there are four
   * declarations: two LIRRhs plus a MIRLabel, _pbt and _pbnt variants with that same signature,
   * and a label-free overload taking two MachineRegisters then two LIRRhs. The label form has
   * three parameters and the register form four, so the two never clash.
   */
  protected abstract void emit_g_icmpeq(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  /**
   * This variant takes the same parameters as emit_g_icmpeq, so overload resolution cannot catch a
   * call to the wrong variant.
   */
  protected abstract void emit_g_icmpeq_pbt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_icmpeq_pbnt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  /**
   * This overload has no MIRLabel. It takes two MachineRegisters ahead of the two compared LIRRhs,
   * so no branch target can be passed through its parameters.
   */
  protected abstract void emit_g_icmpeq(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_icmpne(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_icmpne_pbt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_icmpne_pbnt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_icmpne(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_icmplt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_icmplt_pbt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_icmplt_pbnt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_icmplt(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * emit_g_icmplu has the same four-declaration pattern, so the unsigned-suffixed conditions are
   * not separate in shape from the signed ones.
   */
  protected abstract void emit_g_icmplu(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_icmplu_pbt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_icmplu_pbnt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_icmplu(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * emit_g_icmple follows the usual four declarations and adds a fifth, five-parameter overload
   * two lines down.
   */
  protected abstract void emit_g_icmple(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_icmple_pbt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_icmple_pbnt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_icmple(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * This is the only compare overload with three leading MachineRegisters. emit_g_icmple thus has
   * three overloads, at three, four and five parameters, and no other condition offers the
   * five-parameter form.
   */
  protected abstract void emit_g_icmple(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, MachineRegister paramMachineRegister3, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * emit_g_icmpleu follows the standard four-declaration pattern, without the extra overload that
   * icmple has.
   */
  protected abstract void emit_g_icmpleu(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_icmpleu_pbt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_icmpleu_pbnt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_icmpleu(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * The gt, gu, ge and geu conditions finish the i-prefixed compare set, 41 declarations counting
   * the extra icmple overload.
   */
  protected abstract void emit_g_icmpgt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_icmpgt_pbt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_icmpgt_pbnt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_icmpgt(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_icmpgu(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_icmpgu_pbt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_icmpgu_pbnt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_icmpgu(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_icmpge(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_icmpge_pbt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_icmpge_pbnt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_icmpge(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_icmpgeu(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_icmpgeu_pbt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_icmpgeu_pbnt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_icmpgeu(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * The iand-prefixed branch hooks cover eq, ne, lt, le, gt and ge only, with no unsigned
   * conditions, unlike the icmp set. Each condition has the label form, _pbt, _pbnt and the
   * two-MachineRegister form, 24 declarations.
   */
  protected abstract void emit_g_iandeq(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_iandeq_pbt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_iandeq_pbnt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_iandeq(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_iandne(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_iandne_pbt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_iandne_pbnt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_iandne(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_iandlt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_iandlt_pbt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_iandlt_pbnt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_iandlt(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_iandle(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_iandle_pbt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_iandle_pbnt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_iandle(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_iandgt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_iandgt_pbt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_iandgt_pbnt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_iandgt(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_iandge(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_iandge_pbt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_iandge_pbnt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_iandge(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * The ior-prefixed branch hooks repeat the iand set exactly: the same six conditions and the
   * same four declarations each.
   */
  protected abstract void emit_g_ioreq(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_ioreq_pbt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_ioreq_pbnt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_ioreq(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_iorne(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_iorne_pbt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_iorne_pbnt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_iorne(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_iorlt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_iorlt_pbt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_iorlt_pbnt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_iorlt(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_iorle(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_iorle_pbt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_iorle_pbnt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_iorle(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_iorgt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_iorgt_pbt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_iorgt_pbnt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_iorgt(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_iorge(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_iorge_pbt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_iorge_pbnt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_iorge(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * Each conditional-move hook takes two MachineRegisters and then three LIRRhs, with no
   * overloads. The i set lists ten plain conditions (eq, ne, lt, le, gt, ge, lu, leu, gu, geu) and
   * then twelve names ending in _nan, _notnan or _ornan, 22 in all. The p, l, f and d sets below
   * repeat the same 22 suffixes in the same order.
   */
  protected abstract void emit_g_icmoveq(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_icmovne(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_icmovlt(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_icmovle(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_icmovgt(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_icmovge(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  /**
   * The unsigned-named conditional moves come after the six signed ones here, which is not the
   * order used by the icmp branch set.
   */
  protected abstract void emit_g_icmovlu(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_icmovleu(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_icmovgu(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_icmovgeu(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  /**
   * The suffixed names have the same signature as the plain ones, so the suffix alone selects the
   * hook. emit_g_icmov_notnan and emit_g_icmov_nan carry no condition letters at all.
   */
  protected abstract void emit_g_icmoveq_notnan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_icmov_notnan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_icmovne_ornan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_icmov_nan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  /**
   * The four _ornan names and the four _notnan names that follow cover only ge, gt, le and lt. The
   * eq and ne cases appear once each, as eq_notnan and ne_ornan above.
   */
  protected abstract void emit_g_icmovge_ornan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_icmovgt_ornan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_icmovle_ornan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_icmovlt_ornan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_icmovge_notnan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_icmovgt_notnan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_icmovle_notnan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_icmovlt_notnan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  /**
   * emit_g_itesteq, emit_g_itestlt and emit_g_itestle take three LIRRhs with no label and no
   * register. Only these three conditions are declared for this form.
   */
  protected abstract void emit_g_itesteq(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_itestlt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_itestle(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  /**
   * emit_g_pcmpeq and emit_g_pcmpne follow the four-declaration pattern of the icmp set: label
   * form, _pbt, _pbnt and the two-MachineRegister form.
   */
  protected abstract void emit_g_pcmpeq(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_pcmpeq_pbt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_pcmpeq_pbnt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_pcmpeq(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_pcmpne(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_pcmpne_pbt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_pcmpne_pbnt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_pcmpne(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * The null tests take a single LIRRhs and a MIRLabel, with _pbt and _pbnt variants. They have no
   * MachineRegister form, so they exist only as branch hooks.
   */
  protected abstract void emit_g_pcmpnull(LIRRhs paramLIRRhs, MIRLabel paramMIRLabel);
  protected abstract void emit_g_pcmpnull_pbt(LIRRhs paramLIRRhs, MIRLabel paramMIRLabel);
  protected abstract void emit_g_pcmpnull_pbnt(LIRRhs paramLIRRhs, MIRLabel paramMIRLabel);
  /**
   * emit_g_pcmpnonnull and its variants have exactly the pcmpnull signatures, so only the name
   * distinguishes the two tests.
   */
  protected abstract void emit_g_pcmpnonnull(LIRRhs paramLIRRhs, MIRLabel paramMIRLabel);
  protected abstract void emit_g_pcmpnonnull_pbt(LIRRhs paramLIRRhs, MIRLabel paramMIRLabel);
  protected abstract void emit_g_pcmpnonnull_pbnt(LIRRhs paramLIRRhs, MIRLabel paramMIRLabel);
  /**
   * emit_g_pcmplt, le, gt and ge each have four declarations. The p set has no unsigned-named
   * compare hooks.
   */
  protected abstract void emit_g_pcmplt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_pcmplt_pbt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_pcmplt_pbnt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_pcmplt(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_pcmple(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_pcmple_pbt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_pcmple_pbnt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_pcmple(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_pcmpgt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_pcmpgt_pbt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_pcmpgt_pbnt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_pcmpgt(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_pcmpge(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_pcmpge_pbt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_pcmpge_pbnt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_pcmpge(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * This hook takes one LIRRhs and a MIRLabel, a single declaration with no variants. The related
   * emit_g_pagedp below takes two LIRRhs and no label.
   */
  protected abstract void emit_g_paged(LIRRhs paramLIRRhs, MIRLabel paramMIRLabel);
  /**
   * The p-prefixed conditional moves repeat the 22-name suffix list of the icmov set with the same
   * two-register, three-operand shape.
   */
  protected abstract void emit_g_pcmoveq(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_pcmovne(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_pcmovlt(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_pcmovle(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_pcmovgt(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_pcmovge(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_pcmovlu(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_pcmovleu(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_pcmovgu(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_pcmovgeu(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  /**
   * The NaN-suffixed names also appear in this p set, in the same order as in the i set.
   */
  protected abstract void emit_g_pcmoveq_notnan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_pcmov_notnan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_pcmovne_ornan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_pcmov_nan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_pcmovge_ornan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_pcmovgt_ornan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_pcmovle_ornan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_pcmovlt_ornan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_pcmovge_notnan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_pcmovgt_notnan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_pcmovle_notnan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_pcmovlt_notnan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  /**
   * emit_g_ptesteq is the only p-prefixed test hook and has the same three-LIRRhs shape as
   * emit_g_itesteq.
   */
  protected abstract void emit_g_ptesteq(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  /**
   * emit_g_pagedp takes two LIRRhs and no label, so it cannot branch through its parameters,
   * unlike emit_g_paged.
   */
  protected abstract void emit_g_pagedp(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * emit_g_lcmp takes three LIRRhs and no label or register. It is separate from the lcmpeq-style
   * branch hooks that follow.
   */
  protected abstract void emit_g_lcmp(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  /**
   * The l-prefixed conditions eq, ne, ge, geu, gt, gu, le, leu, lt and lu each have the four
   * declarations used by the icmp set, 40 in total, listed in a different order from the i set.
   */
  protected abstract void emit_g_lcmpeq(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_lcmpeq_pbt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_lcmpeq_pbnt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_lcmpeq(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_lcmpne(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_lcmpne_pbt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_lcmpne_pbnt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_lcmpne(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_lcmpge(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_lcmpge_pbt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_lcmpge_pbnt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_lcmpge(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * emit_g_lcmpgeu has the standard four-declaration shape and keeps its unsigned-named partner
   * next to emit_g_lcmpge.
   */
  protected abstract void emit_g_lcmpgeu(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_lcmpgeu_pbt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_lcmpgeu_pbnt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_lcmpgeu(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_lcmpgt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_lcmpgt_pbt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_lcmpgt_pbnt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_lcmpgt(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_lcmpgu(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_lcmpgu_pbt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_lcmpgu_pbnt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_lcmpgu(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * emit_g_lcmple has no five-parameter overload, unlike emit_g_icmple. Its _pbnt variant is
   * declared before _pbt, which Java's declaration order does not care about.
   */
  protected abstract void emit_g_lcmple(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_lcmple_pbnt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_lcmple_pbt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_lcmple(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * emit_g_lcmpleu and the lt/lu hooks below complete the l compare set with the same shapes.
   */
  protected abstract void emit_g_lcmpleu(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_lcmpleu_pbt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_lcmpleu_pbnt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_lcmpleu(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_lcmplt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_lcmplt_pbt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_lcmplt_pbnt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_lcmplt(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_lcmplu(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_lcmplu_pbt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_lcmplu_pbnt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_lcmplu(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * The land-prefixed branch hooks mirror the iand set: eq, ne, lt, le, gt and ge, each with four
   * declarations.
   */
  protected abstract void emit_g_landeq(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_landeq_pbt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_landeq_pbnt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_landeq(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_landne(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_landne_pbt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_landne_pbnt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_landne(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_landlt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_landlt_pbt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_landlt_pbnt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_landlt(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_landle(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_landle_pbt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_landle_pbnt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_landle(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_landgt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_landgt_pbt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_landgt_pbnt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_landgt(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_landge(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_landge_pbt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_landge_pbnt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_landge(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * The lor-prefixed branch hooks mirror the ior set with the same six conditions and four
   * declarations each.
   */
  protected abstract void emit_g_loreq(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_loreq_pbt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_loreq_pbnt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_loreq(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_lorne(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_lorne_pbt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_lorne_pbnt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_lorne(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_lorlt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_lorlt_pbt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_lorlt_pbnt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_lorlt(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_lorle(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_lorle_pbt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_lorle_pbnt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_lorle(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_lorgt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_lorgt_pbt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_lorgt_pbnt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_lorgt(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_lorge(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_lorge_pbt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_lorge_pbnt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_lorge(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * The l-prefixed conditional moves repeat the 22-name suffix list with two MachineRegisters and
   * three LIRRhs each.
   */
  protected abstract void emit_g_lcmoveq(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_lcmovne(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_lcmovlt(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_lcmovle(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_lcmovgt(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_lcmovge(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_lcmovlu(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_lcmovleu(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_lcmovgu(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_lcmovgeu(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  /**
   * These l-prefixed NaN-suffixed moves keep the same twelve names and order used in the i and p
   * sets.
   */
  protected abstract void emit_g_lcmoveq_notnan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_lcmov_notnan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_lcmovne_ornan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_lcmov_nan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_lcmovge_ornan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_lcmovgt_ornan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_lcmovle_ornan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_lcmovlt_ornan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_lcmovge_notnan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_lcmovgt_notnan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_lcmovle_notnan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_lcmovlt_notnan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  /**
   * emit_g_fcmplt and emit_g_fcmpgt take three LIRRhs and have no label or register form. Every
   * f-prefixed branch hook below carries a _notnan or _ornan suffix or is fisnan or fnotnan.
   */
  protected abstract void emit_g_fcmplt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_fcmpgt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  /**
   * Each f-prefixed branch hook has a label form and a two-MachineRegister form. The f and d sets
   * declare no _pbt or _pbnt variants, so these two forms are all a caller has.
   */
  protected abstract void emit_g_fcmpeq_notnan(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_fcmpeq_notnan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * This hook takes one LIRRhs, either with a MIRLabel or behind two MachineRegisters. The
   * overloads differ in arity, two versus three.
   */
  protected abstract void emit_g_fnotnan(LIRRhs paramLIRRhs, MIRLabel paramMIRLabel);
  protected abstract void emit_g_fnotnan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs);
  /**
   * emit_g_fcmpne_ornan has the same pair of overloads as emit_g_fcmpeq_notnan, and the two
   * suffixes differ.
   */
  protected abstract void emit_g_fcmpne_ornan(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_fcmpne_ornan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * emit_g_fisnan has the same single-operand pair of shapes as emit_g_fnotnan.
   */
  protected abstract void emit_g_fisnan(LIRRhs paramLIRRhs, MIRLabel paramMIRLabel);
  protected abstract void emit_g_fisnan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs);
  /**
   * The _ornan branch hooks cover lt, le, gt and ge, each with a label form and a two-register
   * form.
   */
  protected abstract void emit_g_fcmplt_ornan(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_fcmplt_ornan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_fcmple_ornan(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_fcmple_ornan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_fcmpgt_ornan(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_fcmpgt_ornan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_fcmpge_ornan(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_fcmpge_ornan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * The _notnan branch hooks cover the same four conditions with identical signatures to the
   * _ornan ones, so the suffix alone picks between them.
   */
  protected abstract void emit_g_fcmplt_notnan(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_fcmplt_notnan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_fcmple_notnan(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_fcmple_notnan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_fcmpgt_notnan(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_fcmpgt_notnan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_fcmpge_notnan(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_fcmpge_notnan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * The f-prefixed conditional moves repeat the same 22 suffixes, including the plain
   * unsigned-named ones.
   */
  protected abstract void emit_g_fcmoveq(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_fcmovne(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_fcmovlt(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_fcmovle(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_fcmovgt(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_fcmovge(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_fcmovlu(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_fcmovleu(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_fcmovgu(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_fcmovgeu(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  /**
   * These f-prefixed NaN-suffixed moves follow the same twelve-name order as every other cmov set.
   */
  protected abstract void emit_g_fcmoveq_notnan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_fcmov_notnan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_fcmovne_ornan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_fcmov_nan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_fcmovge_ornan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_fcmovgt_ornan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_fcmovle_ornan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_fcmovlt_ornan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_fcmovge_notnan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_fcmovgt_notnan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_fcmovle_notnan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_fcmovlt_notnan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  /**
   * emit_g_fmax and emit_g_fmin take three LIRRhs with no overloads.
   */
  protected abstract void emit_g_fmax(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_fmin(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  /**
   * The d-prefixed compare set from here to emit_g_dcmpge_notnan mirrors the f set one for one:
   * the same names with d in place of f, the same parameter lists, 26 declarations each.
   */
  protected abstract void emit_g_dcmplt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_dcmpgt(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  /**
   * As in the f set, this label form is paired with a label-free overload of two MachineRegisters
   * and two LIRRhs.
   */
  protected abstract void emit_g_dcmpeq_notnan(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_dcmpeq_notnan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * emit_g_dnotnan and emit_g_disnan below have the single-operand shapes of fnotnan and fisnan.
   */
  protected abstract void emit_g_dnotnan(LIRRhs paramLIRRhs, MIRLabel paramMIRLabel);
  protected abstract void emit_g_dnotnan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs);
  protected abstract void emit_g_dcmpne_ornan(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_dcmpne_ornan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_disnan(LIRRhs paramLIRRhs, MIRLabel paramMIRLabel);
  protected abstract void emit_g_disnan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs);
  /**
   * The d-prefixed _ornan and _notnan branch hooks repeat the f-prefixed ones for lt, le, gt and
   * ge.
   */
  protected abstract void emit_g_dcmplt_ornan(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_dcmplt_ornan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_dcmple_ornan(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_dcmple_ornan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_dcmpgt_ornan(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_dcmpgt_ornan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_dcmpge_ornan(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_dcmpge_ornan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_dcmplt_notnan(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_dcmplt_notnan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_dcmple_notnan(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_dcmple_notnan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_dcmpgt_notnan(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_dcmpgt_notnan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_dcmpge_notnan(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, MIRLabel paramMIRLabel);
  protected abstract void emit_g_dcmpge_notnan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2);
  /**
   * The d-prefixed conditional moves repeat the 22-suffix list and complete the five cmov sets,
   * 110 declarations in all.
   */
  protected abstract void emit_g_dcmoveq(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_dcmovne(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_dcmovlt(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_dcmovle(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_dcmovgt(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_dcmovge(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_dcmovlu(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_dcmovleu(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_dcmovgu(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_dcmovgeu(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  /**
   * The twelve NaN-suffixed d-prefixed moves keep the same order as in the i, p, l and f sets.
   */
  protected abstract void emit_g_dcmoveq_notnan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_dcmov_notnan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_dcmovne_ornan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_dcmov_nan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_dcmovge_ornan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_dcmovgt_ornan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_dcmovle_ornan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_dcmovlt_ornan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_dcmovge_notnan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_dcmovgt_notnan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_dcmovle_notnan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_dcmovlt_notnan(MachineRegister paramMachineRegister1, MachineRegister paramMachineRegister2, LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  /**
   * emit_g_dmax and emit_g_dmin take three LIRRhs with no overloads, matching fmax and fmin.
   */
  protected abstract void emit_g_dmax(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  protected abstract void emit_g_dmin(LIRRhs paramLIRRhs1, LIRRhs paramLIRRhs2, LIRRhs paramLIRRhs3);
  /**
   * emit_g_goto takes only a MIRLabel, or a MachineRegister followed by a MIRLabel. It takes no
   * LIRRhs.
   */
  protected abstract void emit_g_goto(MIRLabel paramMIRLabel);
  protected abstract void emit_g_goto(MachineRegister paramMachineRegister, MIRLabel paramMIRLabel);
  /**
   * emit_g_rmijump takes one LIRRhs, or a MachineRegister followed by one LIRRhs, and no MIRLabel.
   */
  protected abstract void emit_g_rmijump(LIRRhs paramLIRRhs);
  protected abstract void emit_g_rmijump(MachineRegister paramMachineRegister, LIRRhs paramLIRRhs);
  /**
   * The call hooks take an LIRRhs first and then a plain LIRRhs[] array, not varargs, so callers
   * must build the array themselves. A zero-length array type-checks, and what happens with it or
   * with null is decided by the implementation. emit_g_vcall and emit_g_vccall stop after the
   * array.
   */
  protected abstract void emit_g_vcall(LIRRhs paramLIRRhs, LIRRhs[] paramArrayOfLIRRhs);
  /**
   * The i, p, f, l and d call hooks each add one trailing LIRRhs after the array, so they take
   * three parameters to vcall's two.
   */
  protected abstract void emit_g_icall(LIRRhs paramLIRRhs1, LIRRhs[] paramArrayOfLIRRhs, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_pcall(LIRRhs paramLIRRhs1, LIRRhs[] paramArrayOfLIRRhs, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_fcall(LIRRhs paramLIRRhs1, LIRRhs[] paramArrayOfLIRRhs, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_lcall(LIRRhs paramLIRRhs1, LIRRhs[] paramArrayOfLIRRhs, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_dcall(LIRRhs paramLIRRhs1, LIRRhs[] paramArrayOfLIRRhs, LIRRhs paramLIRRhs2);
  /**
   * The ccall hooks repeat the six call signatures exactly. Only the extra c in the name
   * separates, for example, emit_g_icall from emit_g_iccall.
   */
  protected abstract void emit_g_vccall(LIRRhs paramLIRRhs, LIRRhs[] paramArrayOfLIRRhs);
  /**
   * The non-v ccall hooks, like their call counterparts, take a trailing LIRRhs after the array.
   */
  protected abstract void emit_g_iccall(LIRRhs paramLIRRhs1, LIRRhs[] paramArrayOfLIRRhs, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_pccall(LIRRhs paramLIRRhs1, LIRRhs[] paramArrayOfLIRRhs, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_fccall(LIRRhs paramLIRRhs1, LIRRhs[] paramArrayOfLIRRhs, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_lccall(LIRRhs paramLIRRhs1, LIRRhs[] paramArrayOfLIRRhs, LIRRhs paramLIRRhs2);
  protected abstract void emit_g_dccall(LIRRhs paramLIRRhs1, LIRRhs[] paramArrayOfLIRRhs, LIRRhs paramLIRRhs2);
  /**
   * emit_g_pc takes an LIRRhs and a MIRLabel, the same parameter list as emit_g_lab_addr and
   * emit_g_paged, so only the name selects among the three.
   */
  protected abstract void emit_g_pc(LIRRhs paramLIRRhs, MIRLabel paramMIRLabel);
  /**
   * emit_g_lab_addr has one declaration and no MachineRegister-led overload.
   */
  protected abstract void emit_g_lab_addr(LIRRhs paramLIRRhs, MIRLabel paramMIRLabel);
  /**
   * This is the only hook with two MIRLabel parameters. It also takes a MachineRegister and a
   * MemoryLocation, and has no overloads.
   */
  protected abstract void emit_g_table_load(MachineRegister paramMachineRegister, MemoryLocation paramMemoryLocation, MIRLabel paramMIRLabel1, MIRLabel paramMIRLabel2);
  /**
   * The constant hooks take only a MIRConstant, with no LIRRhs or register. emit_g_const16,
   * const32 and const64 are separate methods, so the width is chosen by the name called, not by
   * the argument.
   */
  protected abstract void emit_g_const16(MIRConstant paramMIRConstant);
  protected abstract void emit_g_const32(MIRConstant paramMIRConstant);
  protected abstract void emit_g_const64(MIRConstant paramMIRConstant);
  /**
   * emit_g_const_lpsize has the same single-MIRConstant signature as the numbered constant hooks
   * and is the last hook a concrete subclass must implement.
   */
  protected abstract void emit_g_const_lpsize(MIRConstant paramMIRConstant);
}
