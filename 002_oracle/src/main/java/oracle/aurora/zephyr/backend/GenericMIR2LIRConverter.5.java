package oracle.aurora.zephyr.backend;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRMove;
import oracle.aurora.zephyr.mir.MIROperation;
import oracle.aurora.zephyr.mir.MIRRhs;
import oracle.aurora.zephyr.util.Debug;

/**
 * Lowers MIR operations to LIR by dispatching on the operator code to one emit_g_* call.
 * Subclasses supply the emitters and the register helpers.
 */
public abstract class GenericMIR2LIRConverter extends GenericAbstractMIR2LIRConverter {

    /**
     * Returns null for every path that emits code here. Paths that turn the instruction into
     * another form return the result of visiting that form instead. An operator code with no case
     * is printed and sent to _error_nyi.
     */
    @Override
    public Object visit(MIROperation inst) {

        int oper = inst.operator();

        // Both operands are converted once, before any branch. Every case below reads these locals
        // rather than inst.op0() or inst.op1(), except the shift cases, which may replace op1.
        LIRRhs op0 = ensureLIRRhs(inst.op0());
        LIRRhs op1 = ensureLIRRhs(inst.op1());

        MachineRegister pTrue, pFalse;
        LIRRhs dest;

        // The three branches fix pTrue, pFalse and dest for the switch. Comparisons write two
        // predicate registers and get a null dest. Conditional moves get both predicates and a
        // dest. All other operations get at most one predicate (pTrue) and a dest.
        if (inst.isComparison()) {
            // lhs and lhs2 are the true and false predicate outputs. Both must be machine
            // registers before assignPredicateRegisters sees them.
            pTrue = ensureInMachineRegister(inst.lhs());
            pFalse = ensureInMachineRegister(inst.lhs2());
            // The operand type passed here comes from the MIR operand, not from the converted LIR
            // operand.
            assignPredicateRegisters(inst.op0().getType(), pTrue, pFalse);
            dest = null;
        } else if (inst.isConditionalMove()) {
            MIRRhs preg1 = inst.predicate();
            MIRRhs preg2 = inst.predicate2();
            // a constant predicate turns the conditional move into a plain move
            if ((preg1 != null) && preg1.isConstant()) {
                Debug.println("GML2C: constant predicate in " + inst);
                // preg1 and preg2 must be constant together. A constant preg1 paired with a
                // register preg2 fails this assertion.
                Debug.assert_(((preg2 != null) && preg2.isConstant()),
                              "conditional move predicate botch");
                // The choice is by identity with MIRConstant.ICONST0. That instance selects op1;
                // any other constant selects op0. The replacement move keeps the original lhs and
                // is lowered by visiting it, so its result is returned instead of falling through
                // to the switch.
                MIRMove newInst = new MIRMove((preg1 == MIRConstant.ICONST0)
                                              ? inst.op1()
                                              : inst.op0(),
                                              inst.lhs());
                return newInst.accept(this);
            }
            // Both predicates of a non-constant conditional move are forced into machine
            // registers. The cmov emitters receive them as pTrue and pFalse.
            pTrue = ensureInMachineRegister(preg1);
            pFalse = ensureInMachineRegister(preg2);
            dest = ensureLIRRhs(inst.lhs());
        } else {
            MIRRhs preg = inst.predicate();
            // a constant predicate either drops the operation or makes it unpredicated
            if ((preg != null) && preg.isConstant()) {
                Debug.println("GML2C: constant predicate in " + inst);
                // With ICONST0 as predicate, the operation is dropped and nothing is emitted. Any
                // other constant lowers the unpredicated form of the instruction instead.
                return ((preg == MIRConstant.ICONST0)
                        ? null
                        : inst.makeUnpredicated().accept(this));
            }
            // A null pTrue reaches the emitters when the operation has no predicate.
            pTrue = (preg != null)
                ? ensureInMachineRegister(preg)
                : null;
            // pFalse is always null outside the comparison and conditional-move branches. Only
            // emitters that take both predicates should see it set.
            pFalse = null;
            dest = ensureLIRRhs(inst.lhs());
        }

        // Emitter argument order differs by family. Predicate-producing compares take (pTrue,
        // pFalse, op0, op1). Unary ops and conversions take (pTrue, dest, op0). Binary ops take
        // (pTrue, op0, op1, dest). Conditional moves take (pTrue, pFalse, op0, op1, dest).
        switch(oper) {
        case 0: emit_g_pcmpeq(pTrue, pFalse, op0, op1); break;
        case 67: emit_g_pcmpne(pTrue, pFalse, op0, op1); break;
        case 89: emit_g_pcmpgt(pTrue, pFalse, op0, op1); break;
        case 90: emit_g_pcmpge(pTrue, pFalse, op0, op1); break;
        case 87: emit_g_pcmplt(pTrue, pFalse, op0, op1); break;
        case 88: emit_g_pcmple(pTrue, pFalse, op0, op1); break;
        case 30: emit_g_icmpeq(pTrue, pFalse, op0, op1); break;
        case 70: emit_g_icmpne(pTrue, pFalse, op0, op1); break;
        case 32: emit_g_icmpgt(pTrue, pFalse, op0, op1); break;
        case 31: emit_g_icmpge(pTrue, pFalse, op0, op1); break;
        case 69: emit_g_icmplt(pTrue, pFalse, op0, op1); break;
        case 68: emit_g_icmple(pTrue, pFalse, op0, op1); break;
        case 275: emit_g_icmplu(pTrue, pFalse, op0, op1); break;
        case 276: emit_g_icmpgeu(pTrue, pFalse, op0, op1); break;
        case 48: emit_g_lcmpeq(pTrue, pFalse, op0, op1); break;
        case 77: emit_g_lcmpne(pTrue, pFalse, op0, op1); break;
        case 5: emit_g_lcmpgt(pTrue, pFalse, op0, op1); break;
        case 4: emit_g_lcmpge(pTrue, pFalse, op0, op1); break;
        case 16: emit_g_lcmplt(pTrue, pFalse, op0, op1); break;
        case 15: emit_g_lcmple(pTrue, pFalse, op0, op1); break;
        case 73: emit_g_fcmpeq_notnan(pTrue, pFalse, op0, op1); break;
        case 74: emit_g_fcmpne_ornan(pTrue, pFalse, op0, op1); break;
        case 97: emit_g_fcmple_notnan(pTrue, pFalse, op0, op1); break;
        case 96: emit_g_fcmpgt_notnan(pTrue, pFalse, op0, op1); break;
        case 95: emit_g_fcmplt_notnan(pTrue, pFalse, op0, op1); break;
        case 98: emit_g_fcmpge_notnan(pTrue, pFalse, op0, op1); break;
        case 75: emit_g_fcmple_ornan(pTrue, pFalse, op0, op1); break;
        case 50: emit_g_fcmpgt_ornan(pTrue, pFalse, op0, op1); break;
        case 49: emit_g_fcmplt_ornan(pTrue, pFalse, op0, op1); break;
        case 76: emit_g_fcmpge_ornan(pTrue, pFalse, op0, op1); break;
        case 78: emit_g_dcmpeq_notnan(pTrue, pFalse, op0, op1); break;
        case 79: emit_g_dcmpne_ornan(pTrue, pFalse, op0, op1); break;
        case 101: emit_g_dcmple_notnan(pTrue, pFalse, op0, op1); break;
        case 100: emit_g_dcmpgt_notnan(pTrue, pFalse, op0, op1); break;
        case 102: emit_g_dcmplt_notnan(pTrue, pFalse, op0, op1); break;
        case 99: emit_g_dcmpge_notnan(pTrue, pFalse, op0, op1); break;
        case 82: emit_g_dcmple_ornan(pTrue, pFalse, op0, op1); break;
        case 81: emit_g_dcmpgt_ornan(pTrue, pFalse, op0, op1); break;
        case 83: emit_g_dcmplt_ornan(pTrue, pFalse, op0, op1); break;
        case 80: emit_g_dcmpge_ornan(pTrue, pFalse, op0, op1); break;
        // These compares write a value into dest instead of predicates. dest is set only when
        // isComparison() was false.
        case 64: emit_g_lcmp(op0, op1, dest); break;
        case 65: emit_g_fcmpgt(op0, op1, dest); break;
        case 66: emit_g_fcmplt(op0, op1, dest); break;
        case 62: emit_g_dcmpgt(op0, op1, dest); break;
        case 63: emit_g_dcmplt(op0, op1, dest); break;

        case 263: emit_g_i2llw(pTrue, dest, op0); break;

        // Predicated binary operations: pTrue is forwarded so the emitter can guard the result,
        // and null means unguarded.
        case 28: emit_g_iadd(pTrue, op0, op1, dest); break;
        case 40: emit_g_isub(pTrue, op0, op1, dest); break;
        case 29: emit_g_iand(pTrue, op0, op1, dest); break;
        case 36: emit_g_ior(pTrue, op0, op1, dest); break;
        case 42: emit_g_ixor(pTrue, op0, op1, dest); break;
        case 35: emit_g_ineg(pTrue, dest, op0); break;
        case 264: emit_g_iandnot(pTrue, op0, op1, dest); break;
        case 265: emit_g_iornot(pTrue, op0, op1, dest); break;
        case 266: emit_g_ieqv(pTrue, op0, op1, dest); break;
        case 267: emit_g_inand(pTrue, op0, op1, dest); break;
        case 268: emit_g_inor(pTrue, op0, op1, dest); break;
        case 46: emit_g_ladd(pTrue, op0, op1, dest); break;
        case 58: emit_g_lsub(pTrue, op0, op1, dest); break;
        case 47: emit_g_land(pTrue, op0, op1, dest); break;
        case 54: emit_g_lor(pTrue, op0, op1, dest); break;
        case 60: emit_g_lxor(pTrue, op0, op1, dest); break;
        case 53: emit_g_lneg(pTrue, dest, op0); break;
        case 269: emit_g_landnot(pTrue, op0, op1, dest); break;
        case 270: emit_g_lornot(pTrue, op0, op1, dest); break;
        case 271: emit_g_leqv(pTrue, op0, op1, dest); break;
        case 272: emit_g_lnand(pTrue, op0, op1, dest); break;
        case 273: emit_g_lnor(pTrue, op0, op1, dest); break;

        case 14: emit_g_fadd(pTrue, op0, op1, dest); break;
        case 21: emit_g_fsub(pTrue, op0, op1, dest); break;
        case 18: emit_g_fmul(pTrue, op0, op1, dest); break;
        // The divide and remainder emitters take no predicate argument, so pTrue is not passed on.
        case 17: emit_g_fdiv(op0, op1, dest); break;
        case 20: emit_g_frem(op0, op1, dest); break;
        case 19: emit_g_fneg(pTrue, dest, op0); break;

        case 3: emit_g_dadd(pTrue, op0, op1, dest); break;
        case 10: emit_g_dsub(pTrue, op0, op1, dest); break;
        case 7: emit_g_dmul(pTrue, op0, op1, dest); break;
        case 6: emit_g_ddiv(op0, op1, dest); break;
        case 9: emit_g_drem(op0, op1, dest); break;
        case 8: emit_g_dneg(pTrue, dest, op0); break;

        case 72:
            emit_g_dstrmul(pTrue, op0, op1, dest);
            break;
        case 71:
            emit_g_dstrdiv(op0, op1, dest);
            break;
        case 183:
            // The min and max emitters also take no predicate argument.
            emit_g_fmin(op0, op1, dest);
            break;
        case 184:
            emit_g_fmax(op0, op1, dest);
            break;
        case 185:
            emit_g_dmin(op0, op1, dest);
            break;
        case 186:
            emit_g_dmax(op0, op1, dest);
            break;

        // Conditional moves: dest receives op0 or op1 under the predicate pair built in the
        // conditional-move branch.
        case 103:
            emit_g_pcmoveq(pTrue, pFalse, op0, op1, dest);
            break;
        case 104:
            emit_g_pcmovne(pTrue, pFalse, op0, op1, dest);
            break;
        case 105:
            emit_g_pcmovge(pTrue, pFalse, op0, op1, dest);
            break;
        case 106:
            emit_g_pcmovgt(pTrue, pFalse, op0, op1, dest);
            break;
        case 107:
            emit_g_pcmovle(pTrue, pFalse, op0, op1, dest);
            break;
        case 108:
            emit_g_pcmovlt(pTrue, pFalse, op0, op1, dest);
            break;
        case 187:
            emit_g_pcmovgeu(pTrue, pFalse, op0, op1, dest);
            break;
        case 188:
            emit_g_pcmovgu(pTrue, pFalse, op0, op1, dest);
            break;
        case 189:
            emit_g_pcmovleu(pTrue, pFalse, op0, op1, dest);
            break;
        case 190:
            emit_g_pcmovlu(pTrue, pFalse, op0, op1, dest);
            break;
        case 119:
            emit_g_icmoveq(pTrue, pFalse, op0, op1, dest);
            break;
        case 120:
            emit_g_icmovne(pTrue, pFalse, op0, op1, dest);
            break;
        case 121:
            emit_g_icmovge(pTrue, pFalse, op0, op1, dest);
            break;
        case 122:
            emit_g_icmovgt(pTrue, pFalse, op0, op1, dest);
            break;
        case 123:
            emit_g_icmovle(pTrue, pFalse, op0, op1, dest);
            break;
        case 124:
            emit_g_icmovlt(pTrue, pFalse, op0, op1, dest);
            break;
        case 191:
            emit_g_icmovgeu(pTrue, pFalse, op0, op1, dest);
            break;
        case 192:
            emit_g_icmovgu(pTrue, pFalse, op0, op1, dest);
            break;
        case 193:
            emit_g_icmovleu(pTrue, pFalse, op0, op1, dest);
            break;
        case 194:
            emit_g_icmovlu(pTrue, pFalse, op0, op1, dest);
            break;
        case 135:
            emit_g_lcmoveq(pTrue, pFalse, op0, op1, dest);
            break;
        case 136:
            emit_g_lcmovne(pTrue, pFalse, op0, op1, dest);
            break;
        case 137:
            emit_g_lcmovge(pTrue, pFalse, op0, op1, dest);
            break;
        case 138:
            emit_g_lcmovgt(pTrue, pFalse, op0, op1, dest);
            break;
        case 139:
            emit_g_lcmovle(pTrue, pFalse, op0, op1, dest);
            break;
        case 140:
            emit_g_lcmovlt(pTrue, pFalse, op0, op1, dest);
            break;
        case 195:
            emit_g_lcmovgeu(pTrue, pFalse, op0, op1, dest);
            break;
        case 196:
            emit_g_lcmovgu(pTrue, pFalse, op0, op1, dest);
            break;
        case 197:
            emit_g_lcmovleu(pTrue, pFalse, op0, op1, dest);
            break;
        case 198:
            emit_g_lcmovlu(pTrue, pFalse, op0, op1, dest);
            break;
        case 151:
            emit_g_fcmoveq(pTrue, pFalse, op0, op1, dest);
            break;
        case 152:
            emit_g_fcmovne(pTrue, pFalse, op0, op1, dest);
            break;
        case 153:
            emit_g_fcmovge(pTrue, pFalse, op0, op1, dest);
            break;
        case 154:
            emit_g_fcmovgt(pTrue, pFalse, op0, op1, dest);
            break;
        case 155:
            emit_g_fcmovle(pTrue, pFalse, op0, op1, dest);
            break;
        case 156:
            emit_g_fcmovlt(pTrue, pFalse, op0, op1, dest);
            break;
        case 199:
            emit_g_fcmovgeu(pTrue, pFalse, op0, op1, dest);
            break;
        case 200:
            emit_g_fcmovgu(pTrue, pFalse, op0, op1, dest);
            break;
        case 201:
            emit_g_fcmovleu(pTrue, pFalse, op0, op1, dest);
            break;
        case 202:
            emit_g_fcmovlu(pTrue, pFalse, op0, op1, dest);
            break;
        case 167:
            emit_g_dcmoveq(pTrue, pFalse, op0, op1, dest);
            break;
        case 168:
            emit_g_dcmovne(pTrue, pFalse, op0, op1, dest);
            break;
        case 169:
            emit_g_dcmovge(pTrue, pFalse, op0, op1, dest);
            break;
        case 170:
            emit_g_dcmovgt(pTrue, pFalse, op0, op1, dest);
            break;
        case 171:
            emit_g_dcmovle(pTrue, pFalse, op0, op1, dest);
            break;
        case 172:
            emit_g_dcmovlt(pTrue, pFalse, op0, op1, dest);
            break;
        case 203:
            emit_g_dcmovgeu(pTrue, pFalse, op0, op1, dest);
            break;
        case 204:
            emit_g_dcmovgu(pTrue, pFalse, op0, op1, dest);
            break;
        case 205:
            emit_g_dcmovleu(pTrue, pFalse, op0, op1, dest);
            break;
        case 206:
            emit_g_dcmovlu(pTrue, pFalse, op0, op1, dest);
            break;

        case 109:
            emit_g_pcmoveq_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 110:
            emit_g_pcmovne_ornan(pTrue, pFalse, op0, op1, dest);
            break;
        case 115:
            emit_g_pcmovge_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 116:
            emit_g_pcmovgt_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 117:
            emit_g_pcmovle_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 118:
            emit_g_pcmovlt_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 111:
            emit_g_pcmovge_ornan(pTrue, pFalse, op0, op1, dest);
            break;
        case 112:
            emit_g_pcmovgt_ornan(pTrue, pFalse, op0, op1, dest);
            break;
        case 113:
            emit_g_pcmovle_ornan(pTrue, pFalse, op0, op1, dest);
            break;
        case 114:
            emit_g_pcmovlt_ornan(pTrue, pFalse, op0, op1, dest);
            break;
        case 125:
            emit_g_icmoveq_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 126:
            emit_g_icmovne_ornan(pTrue, pFalse, op0, op1, dest);
            break;
        case 131:
            emit_g_icmovge_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 132:
            emit_g_icmovgt_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 133:
            emit_g_icmovle_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 134:
            emit_g_icmovlt_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 127:
            emit_g_icmovge_ornan(pTrue, pFalse, op0, op1, dest);
            break;
        case 128:
            emit_g_icmovgt_ornan(pTrue, pFalse, op0, op1, dest);
            break;
        case 129:
            emit_g_icmovle_ornan(pTrue, pFalse, op0, op1, dest);
            break;
        case 130:
            emit_g_icmovlt_ornan(pTrue, pFalse, op0, op1, dest);
            break;
        case 141:
            emit_g_lcmoveq_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 142:
            emit_g_lcmovne_ornan(pTrue, pFalse, op0, op1, dest);
            break;
        case 147:
            emit_g_lcmovge_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 148:
            emit_g_lcmovgt_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 149:
            emit_g_lcmovle_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 150:
            emit_g_lcmovlt_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 143:
            emit_g_lcmovge_ornan(pTrue, pFalse, op0, op1, dest);
            break;
        case 144:
            emit_g_lcmovgt_ornan(pTrue, pFalse, op0, op1, dest);
            break;
        case 145:
            emit_g_lcmovle_ornan(pTrue, pFalse, op0, op1, dest);
            break;
        case 146:
            emit_g_lcmovlt_ornan(pTrue, pFalse, op0, op1, dest);
            break;
        case 157:
            emit_g_fcmoveq_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 158:
            emit_g_fcmovne_ornan(pTrue, pFalse, op0, op1, dest);
            break;
        case 163:
            emit_g_fcmovge_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 164:
            emit_g_fcmovgt_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 165:
            emit_g_fcmovle_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 166:
            emit_g_fcmovlt_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 159:
            emit_g_fcmovge_ornan(pTrue, pFalse, op0, op1, dest);
            break;
        case 160:
            emit_g_fcmovgt_ornan(pTrue, pFalse, op0, op1, dest);
            break;
        case 161:
            emit_g_fcmovle_ornan(pTrue, pFalse, op0, op1, dest);
            break;
        case 162:
            emit_g_fcmovlt_ornan(pTrue, pFalse, op0, op1, dest);
            break;
        case 173:
            emit_g_dcmoveq_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 174:
            emit_g_dcmovne_ornan(pTrue, pFalse, op0, op1, dest);
            break;
        case 179:
            emit_g_dcmovge_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 180:
            emit_g_dcmovgt_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 181:
            emit_g_dcmovle_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 182:
            emit_g_dcmovlt_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 175:
            emit_g_dcmovge_ornan(pTrue, pFalse, op0, op1, dest);
            break;
        case 176:
            emit_g_dcmovgt_ornan(pTrue, pFalse, op0, op1, dest);
            break;
        case 177:
            emit_g_dcmovle_ornan(pTrue, pFalse, op0, op1, dest);
            break;
        case 178:
            emit_g_dcmovlt_ornan(pTrue, pFalse, op0, op1, dest);
            break;

        // These forms carry no comparison suffix but use the same five-argument shape as the other
        // conditional moves.
        case 281:
            emit_g_pcmov_nan(pTrue, pFalse, op0, op1, dest);
            break;
        case 282:
            emit_g_pcmov_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 283:
            emit_g_icmov_nan(pTrue, pFalse, op0, op1, dest);
            break;
        case 284:
            emit_g_icmov_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 285:
            emit_g_lcmov_nan(pTrue, pFalse, op0, op1, dest);
            break;
        case 286:
            emit_g_lcmov_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 287:
            emit_g_fcmov_nan(pTrue, pFalse, op0, op1, dest);
            break;
        case 288:
            emit_g_fcmov_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 289:
            emit_g_dcmov_nan(pTrue, pFalse, op0, op1, dest);
            break;
        case 290:
            emit_g_dcmov_notnan(pTrue, pFalse, op0, op1, dest);
            break;

        case 12: emit_g_f2i(pTrue, dest, op0); break;
        case 2: emit_g_d2i(pTrue, dest, op0); break;
        case 25: emit_g_i2f(pTrue, dest, op0); break;
        case 24: emit_g_i2d(pTrue, dest, op0); break;
        case 13: emit_g_f2l(pTrue, dest, op0); break;
        case 61: emit_g_d2l(pTrue, dest, op0); break;
        case 44: emit_g_l2f(pTrue, dest, op0); break;
        case 43: emit_g_l2d(pTrue, dest, op0); break;
        case 11: emit_g_f2d(pTrue, dest, op0); break;
        case 1: emit_g_d2f(pTrue, dest, op0); break;
        case 26: emit_g_i2l(pTrue, dest, op0); break;
        case 45: emit_g_l2i(pTrue, dest, op0); break;
        // Cases 22, 23 and 27 use fixed MIRConstant operands in place of op1. In case 23, the
        // 65535 mask keeps the low 16 bits: 0x12345 & 0xffff = 0x2345.
        case 22: emit_g_iextr(pTrue, op0, MIRConstant.ICONST0, MIRConstant.ICONST8, dest); break;
        case 23: emit_g_iand(pTrue, op0, MIRConstant.makeInt(65535), dest); break;
        case 27: emit_g_iextr(pTrue, op0, MIRConstant.ICONST0, MIRConstant.ICONST16, dest); break;

        case 38:
        case 39:
        case 41:
            // mask constant shift counts to the 32-bit operand width
            if (op1.isConstant()) {
                op1 = MIRConstant.makeInt(((MIRConstant)op1).intValue() & 0x1f);
            }
            // The inner switch covers exactly the labels that fall into this block. Adding a label
            // above without a matching inner case emits nothing for it.
            switch (oper) {
            case 38: emit_g_ishl(pTrue, op0, op1, dest); break;
            case 39: emit_g_ishr(pTrue, op0, op1, dest); break;
            case 41: emit_g_iushr(pTrue, op0, op1, dest); break;
            }
            break;
        case 56:
        case 57:
        case 59:
            // mask constant shift counts to the 64-bit operand width
            if (op1.isConstant()) {
                op1 = MIRConstant.makeInt(((MIRConstant)op1).intValue() & 0x3f);
            }
            switch (oper) {
            case 56: emit_g_lshl(pTrue, op0, op1, dest); break;
            case 57: emit_g_lshr(pTrue, op0, op1, dest); break;
            case 59: emit_g_lushr(pTrue, op0, op1, dest); break;
            }
            break;

        // The extract and deposit forms require their position and length operands to be
        // constants. op2, op3 and the cast op1 throw ClassCastException otherwise. idep and ldep
        // are the only ones whose op1 may be a non-constant.
        case 223:
            // op2 is cast from the MIR operand directly, without ensureLIRRhs, unlike op0 and op1.
            emit_g_iextr(pTrue, op0, (MIRConstant)op1, (MIRConstant)inst.op2(), dest);
            break;
        case 224:
            emit_g_iextru(pTrue, op0, (MIRConstant)op1, (MIRConstant)inst.op2(), dest);
            break;
        case 225:
            emit_g_idep(pTrue, op0, op1, (MIRConstant)inst.op2(), (MIRConstant)inst.op3(), dest);
            break;
        case 226:
            emit_g_idepz(pTrue, op0, (MIRConstant)op1, (MIRConstant)inst.op2(), dest);
            break;
        case 227:
            emit_g_lextr(pTrue, op0, (MIRConstant)op1, (MIRConstant)inst.op2(), dest);
            break;
        case 228:
            emit_g_lextru(pTrue, op0, (MIRConstant)op1, (MIRConstant)inst.op2(), dest);
            break;
        case 229:
            emit_g_ldep(pTrue, op0, op1, (MIRConstant)inst.op2(), (MIRConstant)inst.op3(), dest);
            break;
        case 230:
            emit_g_ldepz(pTrue, op0, (MIRConstant)op1, (MIRConstant)inst.op2(), dest);
            break;

        case 231:
            emit_g_ish1add(pTrue, op0, op1, dest);
            break;
        case 232:
            emit_g_ish2add(pTrue, op0, op1, dest);
            break;
        case 233:
            emit_g_ish3add(pTrue, op0, op1, dest);
            break;
        case 234:
            emit_g_ish4add(pTrue, op0, op1, dest);
            break;
        case 235:
            emit_g_lsh1add(pTrue, op0, op1, dest);
            break;
        case 236:
            emit_g_lsh2add(pTrue, op0, op1, dest);
            break;
        case 237:
            emit_g_lsh3add(pTrue, op0, op1, dest);
            break;
        case 238:
            emit_g_lsh4add(pTrue, op0, op1, dest);
            break;

        // These combined compares use the predicate-producing signature, with no dest.
        case 239:
            emit_g_iandeq(pTrue, pFalse, op0, op1);
            break;
        case 240:
            emit_g_iandne(pTrue, pFalse, op0, op1);
            break;
        case 241:
            emit_g_iandge(pTrue, pFalse, op0, op1);
            break;
        case 242:
            emit_g_iandgt(pTrue, pFalse, op0, op1);
            break;
        case 243:
            emit_g_iandle(pTrue, pFalse, op0, op1);
            break;
        case 244:
            emit_g_iandlt(pTrue, pFalse, op0, op1);
            break;
        case 245:
            emit_g_ioreq(pTrue, pFalse, op0, op1);
            break;
        case 246:
            emit_g_iorne(pTrue, pFalse, op0, op1);
            break;
        case 247:
            emit_g_iorge(pTrue, pFalse, op0, op1);
            break;
        case 248:
            emit_g_iorgt(pTrue, pFalse, op0, op1);
            break;
        case 249:
            emit_g_iorle(pTrue, pFalse, op0, op1);
            break;
        case 250:
            emit_g_iorlt(pTrue, pFalse, op0, op1);
            break;

        case 251:
            emit_g_landeq(pTrue, pFalse, op0, op1);
            break;
        case 252:
            emit_g_landne(pTrue, pFalse, op0, op1);
            break;
        case 253:
            emit_g_landge(pTrue, pFalse, op0, op1);
            break;
        case 254:
            emit_g_landgt(pTrue, pFalse, op0, op1);
            break;
        case 255:
            emit_g_landle(pTrue, pFalse, op0, op1);
            break;
        case 256:
            emit_g_landlt(pTrue, pFalse, op0, op1);
            break;
        case 257:
            emit_g_loreq(pTrue, pFalse, op0, op1);
            break;
        case 258:
            emit_g_lorne(pTrue, pFalse, op0, op1);
            break;
        case 259:
            emit_g_lorge(pTrue, pFalse, op0, op1);
            break;
        case 260:
            emit_g_lorgt(pTrue, pFalse, op0, op1);
            break;
        case 261:
            emit_g_lorle(pTrue, pFalse, op0, op1);
            break;
        case 262:
            emit_g_lorlt(pTrue, pFalse, op0, op1);
            break;

        case 274:
            emit_g_pdiff(pTrue, op0, op1, dest);
            break;

        case 91:
            emit_g_padd(pTrue, op0, op1, dest);
            break;
        case 92:
            emit_g_psub(pTrue, op0, op1, dest);
            break;
        case 93:
            emit_g_pagedp(dest, op0);
            break;

        // Cases 33, 37 and 86 share doDivide. dest goes in its third slot, its fourth slot, or the
        // third with rem from lhs2 in the fourth. The unused slot is passed as null.
        case 33:
            doDivide(op0, op1, dest, null);
            break;
        case 37:
            doDivide(op0, op1, null, dest);
            break;
        case 86:
            {
                // lhs2 is converted only here and in case 94. No other case reads a second result.
                LIRRhs rem = ensureLIRRhs(inst.lhs2());
                doDivide(op0, op1, dest, rem);
            }
            break;

        case 51:
            emit_g_ldiv(op0, op1, dest);
            break;
        case 55:
            emit_g_lrem(op0, op1, dest);
            break;
        // Long divide-with-remainder goes straight to its emitter instead of through doDivide.
        case 94:
            {
                LIRRhs rem = ensureLIRRhs(inst.lhs2());
                emit_g_ldivmod(op0, op1, dest, rem);
            }
            break;

        // The multiply helpers take the predicate last, unlike the emitters.
        case 34: doMultiply(op0, op1, dest, pTrue); break;
        case 52: doLongMultiply(op0, op1, dest, pTrue); break;

        // Only the three-operand forms convert op2, and they do it here, on demand. The
        // two-operand forms (212, 213, 214, 220, 221, 222) never read op2.
        case 207:
            emit_g_fma(pTrue, op0, op1, ensureLIRRhs(inst.op2()), dest);
            break;
        case 208:
            emit_g_fnma(pTrue, op0, op1, ensureLIRRhs(inst.op2()), dest);
            break;
        case 212:
            emit_g_fnm(pTrue, op0, op1, dest);
            break;
        case 209:
            emit_g_fmna(pTrue, op0, op1, ensureLIRRhs(inst.op2()), dest);
            break;
        case 213:
            emit_g_fna(pTrue, op0, op1, dest);
            break;
        case 210:
            emit_g_fms(pTrue, op0, op1, ensureLIRRhs(inst.op2()), dest);
            break;
        case 211:
            emit_g_fnms(pTrue, op0, op1, ensureLIRRhs(inst.op2()), dest);
            break;
        case 214:
            emit_g_fns(pTrue, op0, op1, dest);
            break;

        case 215:
            emit_g_dma(pTrue, op0, op1, ensureLIRRhs(inst.op2()), dest);
            break;
        case 216:
            emit_g_dnma(pTrue, op0, op1, ensureLIRRhs(inst.op2()), dest);
            break;
        case 220:
            emit_g_dnm(pTrue, op0, op1, dest);
            break;
        case 217:
            emit_g_dmna(pTrue, op0, op1, ensureLIRRhs(inst.op2()), dest);
            break;
        case 221:
            emit_g_dna(pTrue, op0, op1, dest);
            break;
        case 218:
            emit_g_dms(pTrue, op0, op1, ensureLIRRhs(inst.op2()), dest);
            break;
        case 219:
            emit_g_dnms(pTrue, op0, op1, ensureLIRRhs(inst.op2()), dest);
            break;
        case 222:
            emit_g_dns(pTrue, op0, op1, dest);
            break;

        // NaN tests read only op0 and write the predicate pair.
        case 277:
            emit_g_fisnan(pTrue, pFalse, op0);
            break;
        case 278:
            emit_g_fnotnan(pTrue, pFalse, op0);
            break;
        case 279:
            emit_g_disnan(pTrue, pFalse, op0);
            break;
        case 280:
            emit_g_dnotnan(pTrue, pFalse, op0);
            break;

        // Both the operand and dest are forced into machine registers. In case 292, op1 is passed
        // as it was converted above.
        case 291:
            emit_get_clint_clint_num(ensureInMachineRegister(op0), ensureInMachineRegister(dest));
            break;

        case 292:
            emit_get_array_element_clint_num(ensureInMachineRegister(op0), op1, ensureInMachineRegister(dest));
            break;

        // An operator with no case is printed first so the failing instruction shows up before
        // _error_nyi.
        default:
            Debug.println(inst);
            _error_nyi();
            break;
        }
        return null;
    }
}
