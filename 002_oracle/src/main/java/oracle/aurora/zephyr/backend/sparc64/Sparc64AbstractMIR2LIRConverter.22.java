package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;

/**
 * Base for SPARC64 converters. Each final override below makes t2 = condition ? t0 : t1, where the
 * condition is read from the codes in qp0. Every override has the same shape: a register-only
 * path, and otherwise a path that moves operands through temps and calls itself again.
 */
public abstract class Sparc64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /*
     * SPARC64 floating-point conditional move overrides. Each one emits a register-to-register move
     * sequence when all operands are registers, and otherwise copies non-register operands through
     * temporary float registers.
     */

    @Override()
    protected final void emit_g_fcmovlt(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // The in-place form is used only when t0 and t2 are the same object. t2 already holds
            // the value for a true condition, so a single move on the complementary condition (ge
            // for lt) brings in t1 otherwise. The two-move form below would overwrite t0 with t1
            // before t0 is read. Example: t2 = t0 = 1.5 and t1 = 2.5; if the compare was not
            // "less", t2 becomes 2.5, and otherwise it stays 1.5.
            if (t0 == t2) {
                Sparc64InstructionSet.emit_fmovsge(qp0, (MachineRegister)t1, (MachineRegister)t2, this);
            } else {
                // Order matters here. The unconditional copy of t1 sets the default, and the
                // conditional move of t0 must follow it, leaving t2 = condition ? t0 : t1. If t1
                // is t2, the first move copies the register onto itself and the result is still
                // right.
                Sparc64InstructionSet.emit_fmovs((MachineRegister)t1, (MachineRegister)t2, this);
                Sparc64InstructionSet.emit_fmovsl(qp0, (MachineRegister)t0, (MachineRegister)t2, this);
            }
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            // A non-register source is first copied into a temp float register, because the move
            // helpers are only called with registers.
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister)t2;
        } else {
            // t2 is only written, never read, so its temp is not loaded first.
            t2_synth = MachineRegister.makeTempFloat();
        }
        // Every operand passed here is a register, so this call takes the register path and does
        // not recurse again.
        emit_g_fcmovlt(qp0, qp1, t0_synth, t1_synth, t2_synth);
        // A non-register destination receives the result only through this store. The store must
        // come after the move sequence has filled the temp.
        if (!t2.isRegister()) {
            emit_g_fmove(t2, t2_synth);
        }
    }

    @Override()
    protected final void emit_g_fcmovle(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // In place: g is the complement of le.
            if (t0 == t2) {
                Sparc64InstructionSet.emit_fmovsg(qp0, (MachineRegister)t1, (MachineRegister)t2, this);
            } else {
                Sparc64InstructionSet.emit_fmovs((MachineRegister)t1, (MachineRegister)t2, this);
                Sparc64InstructionSet.emit_fmovsle(qp0, (MachineRegister)t0, (MachineRegister)t2, this);
            }
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister)t2;
        } else {
            t2_synth = MachineRegister.makeTempFloat();
        }
        emit_g_fcmovle(qp0, qp1, t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister()) {
            emit_g_fmove(t2, t2_synth);
        }
    }

    @Override()
    protected final void emit_g_fcmovgt(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // In place: le is the complement of gt.
            if (t0 == t2) {
                Sparc64InstructionSet.emit_fmovsle(qp0, (MachineRegister)t1, (MachineRegister)t2, this);
            } else {
                Sparc64InstructionSet.emit_fmovs((MachineRegister)t1, (MachineRegister)t2, this);
                Sparc64InstructionSet.emit_fmovsg(qp0, (MachineRegister)t0, (MachineRegister)t2, this);
            }
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister)t2;
        } else {
            t2_synth = MachineRegister.makeTempFloat();
        }
        emit_g_fcmovgt(qp0, qp1, t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister()) {
            emit_g_fmove(t2, t2_synth);
        }
    }

    @Override()
    protected final void emit_g_fcmovge(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // In place: l is the complement of ge.
            if (t0 == t2) {
                Sparc64InstructionSet.emit_fmovsl(qp0, (MachineRegister)t1, (MachineRegister)t2, this);
            } else {
                Sparc64InstructionSet.emit_fmovs((MachineRegister)t1, (MachineRegister)t2, this);
                Sparc64InstructionSet.emit_fmovsge(qp0, (MachineRegister)t0, (MachineRegister)t2, this);
            }
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister)t2;
        } else {
            t2_synth = MachineRegister.makeTempFloat();
        }
        emit_g_fcmovge(qp0, qp1, t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister()) {
            emit_g_fmove(t2, t2_synth);
        }
    }

    @Override()
    protected final void emit_g_fcmovlu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // Unsigned less is tested as cs (carry set). In place, its complement cc keeps t0
            // unless the carry is clear.
            if (t0 == t2) {
                Sparc64InstructionSet.emit_fmovscc(qp0, (MachineRegister)t1, (MachineRegister)t2, this);
            } else {
                Sparc64InstructionSet.emit_fmovs((MachineRegister)t1, (MachineRegister)t2, this);
                Sparc64InstructionSet.emit_fmovscs(qp0, (MachineRegister)t0, (MachineRegister)t2, this);
            }
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister)t2;
        } else {
            t2_synth = MachineRegister.makeTempFloat();
        }
        emit_g_fcmovlu(qp0, qp1, t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister()) {
            emit_g_fmove(t2, t2_synth);
        }
    }

    @Override()
    protected final void emit_g_fcmovleu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // In place: gu is the complement of leu.
            if (t0 == t2) {
                Sparc64InstructionSet.emit_fmovsgu(qp0, (MachineRegister)t1, (MachineRegister)t2, this);
            } else {
                Sparc64InstructionSet.emit_fmovs((MachineRegister)t1, (MachineRegister)t2, this);
                Sparc64InstructionSet.emit_fmovsleu(qp0, (MachineRegister)t0, (MachineRegister)t2, this);
            }
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister)t2;
        } else {
            t2_synth = MachineRegister.makeTempFloat();
        }
        emit_g_fcmovleu(qp0, qp1, t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister()) {
            emit_g_fmove(t2, t2_synth);
        }
    }

    @Override()
    protected final void emit_g_fcmovgu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // In place: leu is the complement of gu.
            if (t0 == t2) {
                Sparc64InstructionSet.emit_fmovsleu(qp0, (MachineRegister)t1, (MachineRegister)t2, this);
            } else {
                Sparc64InstructionSet.emit_fmovs((MachineRegister)t1, (MachineRegister)t2, this);
                Sparc64InstructionSet.emit_fmovsgu(qp0, (MachineRegister)t0, (MachineRegister)t2, this);
            }
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister)t2;
        } else {
            t2_synth = MachineRegister.makeTempFloat();
        }
        emit_g_fcmovgu(qp0, qp1, t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister()) {
            emit_g_fmove(t2, t2_synth);
        }
    }

    @Override()
    protected final void emit_g_fcmovgeu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // Unsigned greater-or-equal is tested as cc (carry clear). In place, its complement cs
            // is used.
            if (t0 == t2) {
                Sparc64InstructionSet.emit_fmovscs(qp0, (MachineRegister)t1, (MachineRegister)t2, this);
            } else {
                Sparc64InstructionSet.emit_fmovs((MachineRegister)t1, (MachineRegister)t2, this);
                Sparc64InstructionSet.emit_fmovscc(qp0, (MachineRegister)t0, (MachineRegister)t2, this);
            }
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister)t2;
        } else {
            t2_synth = MachineRegister.makeTempFloat();
        }
        emit_g_fcmovgeu(qp0, qp1, t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister()) {
            emit_g_fmove(t2, t2_synth);
        }
    }

    @Override()
    protected final void emit_g_fcmoveq_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // fe holds only for an ordered, equal compare, so an unordered result (a NaN operand)
            // selects t1. In place, fne, its complement, brings in t1 in exactly those cases.
            if (t0 == t2) {
                Sparc64InstructionSet.emit_fmovsfne(qp0, (MachineRegister)t1, (MachineRegister)t2, this);
            } else {
                Sparc64InstructionSet.emit_fmovs((MachineRegister)t1, (MachineRegister)t2, this);
                Sparc64InstructionSet.emit_fmovsfe(qp0, (MachineRegister)t0, (MachineRegister)t2, this);
            }
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister)t2;
        } else {
            t2_synth = MachineRegister.makeTempFloat();
        }
        emit_g_fcmoveq_notnan(qp0, qp1, t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister()) {
            emit_g_fmove(t2, t2_synth);
        }
    }

    @Override()
    protected final void emit_g_fcmov_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Uses the same sequence as eq_notnan: t0 is chosen only when the compare was ordered and
        // equal.
        emit_g_fcmoveq_notnan(qp0, qp1, t0, t1, t2);
    }

    @Override()
    protected final void emit_g_fcmovne_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // fne is also true for an unordered compare, so a NaN operand selects t0. In place,
            // fe, its complement, replaces t2 only on an ordered equal compare.
            if (t0 == t2) {
                Sparc64InstructionSet.emit_fmovsfe(qp0, (MachineRegister)t1, (MachineRegister)t2, this);
            } else {
                Sparc64InstructionSet.emit_fmovs((MachineRegister)t1, (MachineRegister)t2, this);
                Sparc64InstructionSet.emit_fmovsfne(qp0, (MachineRegister)t0, (MachineRegister)t2, this);
            }
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister)t2;
        } else {
            t2_synth = MachineRegister.makeTempFloat();
        }
        emit_g_fcmovne_ornan(qp0, qp1, t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister()) {
            emit_g_fmove(t2, t2_synth);
        }
    }

    @Override()
    protected final void emit_g_fcmov_nan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Uses the same sequence as ne_ornan: t0 is chosen when the compare was unordered or not
        // equal.
        emit_g_fcmovne_ornan(qp0, qp1, t0, t1, t2);
    }

    @Override()
    protected final void emit_g_fcmovge_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // fuge is true for unordered, greater or equal. In place, fl (ordered and less) is its
            // complement, so with a NaN operand t2 keeps t0.
            if (t0 == t2) {
                Sparc64InstructionSet.emit_fmovsfl(qp0, (MachineRegister)t1, (MachineRegister)t2, this);
            } else {
                Sparc64InstructionSet.emit_fmovs((MachineRegister)t1, (MachineRegister)t2, this);
                Sparc64InstructionSet.emit_fmovsfuge(qp0, (MachineRegister)t0, (MachineRegister)t2, this);
            }
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister)t2;
        } else {
            t2_synth = MachineRegister.makeTempFloat();
        }
        emit_g_fcmovge_ornan(qp0, qp1, t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister()) {
            emit_g_fmove(t2, t2_synth);
        }
    }

    @Override()
    protected final void emit_g_fcmovgt_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // fug is true for unordered or greater. In place, fle (ordered and less-or-equal) is
            // its complement, so a NaN operand keeps t0.
            if (t0 == t2) {
                Sparc64InstructionSet.emit_fmovsfle(qp0, (MachineRegister)t1, (MachineRegister)t2, this);
            } else {
                Sparc64InstructionSet.emit_fmovs((MachineRegister)t1, (MachineRegister)t2, this);
                Sparc64InstructionSet.emit_fmovsfug(qp0, (MachineRegister)t0, (MachineRegister)t2, this);
            }
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister)t2;
        } else {
            t2_synth = MachineRegister.makeTempFloat();
        }
        emit_g_fcmovgt_ornan(qp0, qp1, t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister()) {
            emit_g_fmove(t2, t2_synth);
        }
    }

    @Override()
    protected final void emit_g_fcmovle_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // fule is true for unordered, less or equal. In place, fg (ordered and greater) is its
            // complement, so a NaN operand keeps t0.
            if (t0 == t2) {
                Sparc64InstructionSet.emit_fmovsfg(qp0, (MachineRegister)t1, (MachineRegister)t2, this);
            } else {
                Sparc64InstructionSet.emit_fmovs((MachineRegister)t1, (MachineRegister)t2, this);
                Sparc64InstructionSet.emit_fmovsfule(qp0, (MachineRegister)t0, (MachineRegister)t2, this);
            }
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister)t2;
        } else {
            t2_synth = MachineRegister.makeTempFloat();
        }
        emit_g_fcmovle_ornan(qp0, qp1, t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister()) {
            emit_g_fmove(t2, t2_synth);
        }
    }

    @Override()
    protected final void emit_g_fcmovlt_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // ful is true for unordered or less. In place, fge (ordered and greater-or-equal) is
            // its complement, so a NaN operand keeps t0.
            if (t0 == t2) {
                Sparc64InstructionSet.emit_fmovsfge(qp0, (MachineRegister)t1, (MachineRegister)t2, this);
            } else {
                Sparc64InstructionSet.emit_fmovs((MachineRegister)t1, (MachineRegister)t2, this);
                Sparc64InstructionSet.emit_fmovsful(qp0, (MachineRegister)t0, (MachineRegister)t2, this);
            }
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister)t2;
        } else {
            t2_synth = MachineRegister.makeTempFloat();
        }
        emit_g_fcmovlt_ornan(qp0, qp1, t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister()) {
            emit_g_fmove(t2, t2_synth);
        }
    }
}
