package oracle.aurora.zephyr.mir;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.util.Utilities;
import oracle.aurora.zephyr.vm.VMType;
import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.analysis.OptimizationProfile;
import oracle.aurora.zephyr.backend.OSDTransformation;

/**
 * The operator for the operation is stored as a numeric constant.
 */
public class MIROperation extends MIRInstruction
{
    // Indices into the operand array.
    protected static final int OPIDX_LHS   = 0;
    /**
     * Slot 1 holds the second result register, filled by makeIDIVMOD, makeLDIVMOD and
     * makePredicatedCompare; the main constructor counts it as a second definition whenever it is
     * non-null.
     */
    protected static final int OPIDX_LHS_AUX = 1;
    /**
     * Sources op0 to op3 sit in slots 2 to 5. The methods of this class index the array with these
     * literal numbers rather than through these names, so the layout cannot change without editing
     * every accessor and folding case.
     */
    protected static final int OPIDX_OP0   = 2;
    protected static final int OPIDX_OP1   = 3;
    protected static final int OPIDX_OP2   = 4;
    protected static final int OPIDX_OP3   = 5;
    /**
     * Slot 6 holds the predicate and slot 7 the second predicate that makeConditionalMove fills;
     * an array of length 7 or 8 therefore always carries a predicate slot, which mayPredicate
     * relies on.
     */
    protected static final int OPIDX_PREDICATE = 6;
    protected static final int OPIDX_PREDICATE2 = 7;

    /**
     * Pairs an operator code with the display name that operatorName, toString,
     * reversedOperatorName and the descriptor methods hand out; its instances fill the OPDESCS and
     * OPDESCS2 tables.
     */
    public static class MIROperationDesc
    {
        public int _operator;
        public String _name;

        public MIROperationDesc(final int op, final String name)
        {
            _operator = op;
            _name     = name;
        }

        /**
         * Prints, for example, [MIROperation IADD] for the descriptor named IADD.
         */
        public String toString()
        {
            return "[MIROperation " + _name + "]";
        }

    } // class MIROperationDesc

    // Modifier operations.
    public static final int ACMPEQ          = 0;
    /**
     * Each code is the previous one plus one, so the values run densely from 0 (ACMPEQ) to 292
     * (ELEMENT_CLINT_NUM). The static tables and every switch in this class use the literal
     * numbers, so inserting or reordering a constant here shifts all later codes and requires
     * renumbering those tables and cases to match.
     */
    public static final int D2F             = ACMPEQ + 1;
    public static final int D2I             = D2F + 1;
    public static final int DADD            = D2I + 1;
    /**
     * Comparison codes are interleaved with arithmetic ones, so an operator's kind cannot be read
     * from its numeric range; the switches below list every code they handle explicitly.
     */
    public static final int LCMPGE          = DADD + 1;
    public static final int LCMPGT          = LCMPGE + 1;
    public static final int DDIV            = LCMPGT + 1;
    public static final int DMUL            = DDIV + 1;
    public static final int DNEG            = DMUL + 1;
    public static final int DREM            = DNEG + 1;
    public static final int DSUB            = DREM + 1;
    public static final int F2D             = DSUB + 1;
    public static final int F2I             = F2D + 1;
    public static final int F2L             = F2I + 1;
    public static final int FADD            = F2L + 1;
    public static final int LCMPLE          = FADD + 1;
    public static final int LCMPLT          = LCMPLE + 1;
    public static final int FDIV            = LCMPLT + 1;
    public static final int FMUL            = FDIV + 1;
    public static final int FNEG            = FMUL + 1;
    public static final int FREM            = FNEG + 1;
    public static final int FSUB            = FREM + 1;
    public static final int I2B             = FSUB + 1;
    public static final int I2C             = I2B + 1;
    public static final int I2D             = I2C + 1;
    public static final int I2F             = I2D + 1;
    public static final int I2L             = I2F + 1;
    public static final int I2S             = I2L + 1;
    public static final int IADD            = I2S + 1;
    public static final int IAND            = IADD + 1;
    public static final int ICMPEQ          = IAND + 1;
    public static final int ICMPGE          = ICMPEQ + 1;
    public static final int ICMPGT          = ICMPGE + 1;
    public static final int IDIV            = ICMPGT + 1;
    public static final int IMUL            = IDIV + 1;
    public static final int INEG            = IMUL + 1;
    public static final int IOR             = INEG + 1;
    public static final int IREM            = IOR + 1;
    public static final int ISHL            = IREM + 1;
    public static final int ISHR            = ISHL + 1;
    public static final int ISUB            = ISHR + 1;
    public static final int IUSHR           = ISUB + 1;
    public static final int IXOR            = IUSHR + 1;
    public static final int L2D             = IXOR + 1;
    public static final int L2F             = L2D + 1;
    public static final int L2I             = L2F + 1;
    public static final int LADD            = L2I + 1;
    public static final int LAND            = LADD + 1;
    public static final int LCMPEQ          = LAND + 1;
    /**
     * Each _ORNAN comparison is paired by reversedOperator with a _NOTNAN one, for example
     * FCMPLT_ORNAN (49) with FCMPGE_NOTNAN (98).
     */
    public static final int FCMPLT_ORNAN    = LCMPEQ + 1;
    public static final int FCMPGT_ORNAN    = FCMPLT_ORNAN + 1;
    public static final int LDIV            = FCMPGT_ORNAN + 1;
    public static final int LMUL            = LDIV + 1;
    public static final int LNEG            = LMUL + 1;
    public static final int LOR             = LNEG + 1;
    public static final int LREM            = LOR + 1;
    public static final int LSHL            = LREM + 1;
    public static final int LSHR            = LSHL + 1;
    public static final int LSUB            = LSHR + 1;
    public static final int LUSHR           = LSUB + 1;
    public static final int LXOR            = LUSHR + 1;
    public static final int D2L             = LXOR + 1;
    public static final int DCMPGT          = D2L + 1;
    public static final int DCMPLT          = DCMPGT + 1;
    /**
     * LCMP, DCMPGT, DCMPLT, FCMPGT and FCMPLT produce an int -1, 0 or 1 rather than a predicate;
     * evaluate folds them to ICONSTM1, ICONST0 or ICONST1.
     */
    public static final int LCMP            = DCMPLT + 1;
    public static final int FCMPGT          = LCMP + 1;
    public static final int FCMPLT          = FCMPGT + 1;

    public static final int ACMPNE          = FCMPLT + 1;
    public static final int ICMPLE          = ACMPNE + 1;
    public static final int ICMPLT          = ICMPLE + 1;
    public static final int ICMPNE          = ICMPLT + 1;

    // MIR-only operators.

    //  dstr div and mul operator
    public static final int DSTRDIV         = ICMPNE + 1;
    public static final int DSTRMUL         = DSTRDIV + 1;

    public static final int FCMPEQ_NOTNAN   = DSTRMUL + 1;
    public static final int FCMPNE_ORNAN    = FCMPEQ_NOTNAN + 1;
    public static final int FCMPLE_ORNAN    = FCMPNE_ORNAN + 1;
    public static final int FCMPGE_ORNAN    = FCMPLE_ORNAN + 1;
    public static final int LCMPNE          = FCMPGE_ORNAN + 1;
    public static final int DCMPEQ_NOTNAN   = LCMPNE + 1;
    public static final int DCMPNE_ORNAN    = DCMPEQ_NOTNAN + 1;
    public static final int DCMPGE_ORNAN    = DCMPNE_ORNAN + 1;
    public static final int DCMPGT_ORNAN    = DCMPGE_ORNAN + 1;
    public static final int DCMPLE_ORNAN    = DCMPGT_ORNAN + 1;
    public static final int DCMPLT_ORNAN    = DCMPLE_ORNAN + 1;

    /**
     * evaluatesTrue folds ASSIGNABLE_TO (84) to false whatever its operands are.
     */
    public static final int ASSIGNABLE_TO   = DCMPLT_ORNAN + 1;
    public static final int HIERARCHY_NUMBER_EQ = ASSIGNABLE_TO + 1;
    /**
     * IDIVMOD (86) and LDIVMOD (94) write the quotient to lhs and the remainder to lhs2;
     * operatorDescriptor reports them as IDIV and LDIV, operatorDescriptor2 as IREM and LREM.
     */
    public static final int IDIVMOD         = HIERARCHY_NUMBER_EQ + 1;

    // Predicate operations.
    public static final int PCMPLT          = IDIVMOD + 1;
    public static final int PCMPLE          = PCMPLT + 1;
    public static final int PCMPGT          = PCMPLE + 1;
    public static final int PCMPGE          = PCMPGT + 1;

    public static final int PADD            = PCMPGE + 1;
    public static final int PSUB            = PADD + 1;

    /**
     * Unary; both folding methods accept it only with a null constant operand, evaluatesTrue
     * folding it to false and evaluate to ICONST0.
     */
    public static final int EOPAGEDP        = PSUB + 1;
    public static final int LDIVMOD        = EOPAGEDP + 1;

    public static final int FCMPLT_NOTNAN          = LDIVMOD + 1;
    public static final int FCMPGT_NOTNAN          = FCMPLT_NOTNAN + 1;
    public static final int FCMPLE_NOTNAN          = FCMPGT_NOTNAN + 1;
    public static final int FCMPGE_NOTNAN          = FCMPLE_NOTNAN + 1;

    public static final int DCMPGE_NOTNAN          = FCMPGE_NOTNAN + 1;
    public static final int DCMPGT_NOTNAN          = DCMPGE_NOTNAN + 1;
    public static final int DCMPLE_NOTNAN          = DCMPGT_NOTNAN + 1;
    public static final int DCMPLT_NOTNAN          = DCMPLE_NOTNAN + 1;


   /**
    * Conditional-move codes come in five blocks of sixteen, PCMOV for reference destinations and
    * ICMOV, LCMOV, FCMOV, DCMOV for the others, each in the order EQ, NE, GE, GT, LE, LT,
    * EQ_NOTNAN, NE_ORNAN, GE_ORNAN, GT_ORNAN, LE_ORNAN, LT_ORNAN, GE_NOTNAN, GT_NOTNAN, LE_NOTNAN,
    * LT_NOTNAN. conditionalMoveOperator returns these positions as literals, so 103 + 16 = 119 is
    * ICMOVEQ.
    */
   public static final int PCMOVEQ        = DCMPLT_NOTNAN + 1;
   public static final int PCMOVNE        = PCMOVEQ + 1;
   public static final int PCMOVGE        = PCMOVNE + 1;
   public static final int PCMOVGT        = PCMOVGE + 1;
   public static final int PCMOVLE        = PCMOVGT + 1;
   public static final int PCMOVLT        = PCMOVLE + 1;
   public static final int PCMOVEQ_NOTNAN = PCMOVLT + 1;
   public static final int PCMOVNE_ORNAN  = PCMOVEQ_NOTNAN + 1;
   public static final int PCMOVGE_ORNAN  = PCMOVNE_ORNAN + 1;
   public static final int PCMOVGT_ORNAN  = PCMOVGE_ORNAN + 1;
   public static final int PCMOVLE_ORNAN  = PCMOVGT_ORNAN + 1;
   public static final int PCMOVLT_ORNAN  = PCMOVLE_ORNAN + 1;
   public static final int PCMOVGE_NOTNAN = PCMOVLT_ORNAN + 1;
   public static final int PCMOVGT_NOTNAN = PCMOVGE_NOTNAN + 1;
   public static final int PCMOVLE_NOTNAN = PCMOVGT_NOTNAN + 1;
   public static final int PCMOVLT_NOTNAN = PCMOVLE_NOTNAN + 1;

   public static final int ICMOVEQ        = PCMOVLT_NOTNAN + 1;
   public static final int ICMOVNE        = ICMOVEQ + 1;
   public static final int ICMOVGE        = ICMOVNE + 1;
   public static final int ICMOVGT        = ICMOVGE + 1;
   public static final int ICMOVLE        = ICMOVGT + 1;
   public static final int ICMOVLT        = ICMOVLE + 1;
   public static final int ICMOVEQ_NOTNAN = ICMOVLT + 1;
   public static final int ICMOVNE_ORNAN  = ICMOVEQ_NOTNAN + 1;
   public static final int ICMOVGE_ORNAN  = ICMOVNE_ORNAN + 1;
   public static final int ICMOVGT_ORNAN  = ICMOVGE_ORNAN + 1;
   public static final int ICMOVLE_ORNAN  = ICMOVGT_ORNAN + 1;
   public static final int ICMOVLT_ORNAN  = ICMOVLE_ORNAN + 1;
   public static final int ICMOVGE_NOTNAN = ICMOVLT_ORNAN + 1;
   public static final int ICMOVGT_NOTNAN = ICMOVGE_NOTNAN + 1;
   public static final int ICMOVLE_NOTNAN = ICMOVGT_NOTNAN + 1;
   public static final int ICMOVLT_NOTNAN = ICMOVLE_NOTNAN + 1;

   public static final int LCMOVEQ        = ICMOVLT_NOTNAN + 1;
   public static final int LCMOVNE        = LCMOVEQ + 1;
   public static final int LCMOVGE        = LCMOVNE + 1;
   public static final int LCMOVGT        = LCMOVGE + 1;
   public static final int LCMOVLE        = LCMOVGT + 1;
   public static final int LCMOVLT        = LCMOVLE + 1;
   public static final int LCMOVEQ_NOTNAN = LCMOVLT + 1;
   public static final int LCMOVNE_ORNAN  = LCMOVEQ_NOTNAN + 1;
   public static final int LCMOVGE_ORNAN  = LCMOVNE_ORNAN + 1;
   public static final int LCMOVGT_ORNAN  = LCMOVGE_ORNAN + 1;
   public static final int LCMOVLE_ORNAN  = LCMOVGT_ORNAN + 1;
   public static final int LCMOVLT_ORNAN  = LCMOVLE_ORNAN + 1;
   public static final int LCMOVGE_NOTNAN = LCMOVLT_ORNAN + 1;
   public static final int LCMOVGT_NOTNAN = LCMOVGE_NOTNAN + 1;
   public static final int LCMOVLE_NOTNAN = LCMOVGT_NOTNAN + 1;
   public static final int LCMOVLT_NOTNAN = LCMOVLE_NOTNAN + 1;

   public static final int FCMOVEQ        = LCMOVLT_NOTNAN + 1;
   public static final int FCMOVNE        = FCMOVEQ + 1;
   public static final int FCMOVGE        = FCMOVNE + 1;
   public static final int FCMOVGT        = FCMOVGE + 1;
   public static final int FCMOVLE        = FCMOVGT + 1;
   public static final int FCMOVLT        = FCMOVLE + 1;
   public static final int FCMOVEQ_NOTNAN = FCMOVLT + 1;
   public static final int FCMOVNE_ORNAN  = FCMOVEQ_NOTNAN + 1;
   public static final int FCMOVGE_ORNAN  = FCMOVNE_ORNAN + 1;
   public static final int FCMOVGT_ORNAN  = FCMOVGE_ORNAN + 1;
   public static final int FCMOVLE_ORNAN  = FCMOVGT_ORNAN + 1;
   public static final int FCMOVLT_ORNAN  = FCMOVLE_ORNAN + 1;
   public static final int FCMOVGE_NOTNAN = FCMOVLT_ORNAN + 1;
   public static final int FCMOVGT_NOTNAN = FCMOVGE_NOTNAN + 1;
   public static final int FCMOVLE_NOTNAN = FCMOVGT_NOTNAN + 1;
   public static final int FCMOVLT_NOTNAN = FCMOVLE_NOTNAN + 1;

   public static final int DCMOVEQ        = FCMOVLT_NOTNAN + 1;
   public static final int DCMOVNE        = DCMOVEQ + 1;
   public static final int DCMOVGE        = DCMOVNE + 1;
   public static final int DCMOVGT        = DCMOVGE + 1;
   public static final int DCMOVLE        = DCMOVGT + 1;
   public static final int DCMOVLT        = DCMOVLE + 1;
   public static final int DCMOVEQ_NOTNAN = DCMOVLT + 1;
   public static final int DCMOVNE_ORNAN  = DCMOVEQ_NOTNAN + 1;
   public static final int DCMOVGE_ORNAN  = DCMOVNE_ORNAN + 1;
   public static final int DCMOVGT_ORNAN  = DCMOVGE_ORNAN + 1;
   public static final int DCMOVLE_ORNAN  = DCMOVGT_ORNAN + 1;
   public static final int DCMOVLT_ORNAN  = DCMOVLE_ORNAN + 1;
   public static final int DCMOVGE_NOTNAN = DCMOVLT_ORNAN + 1;
   public static final int DCMOVGT_NOTNAN = DCMOVGE_NOTNAN + 1;
   public static final int DCMOVLE_NOTNAN = DCMOVGT_NOTNAN + 1;
   public static final int DCMOVLT_NOTNAN = DCMOVLE_NOTNAN + 1;

    /**
     * evaluate folds FMIN, FMAX, DMIN and DMAX by returning one of the two operand constants
     * themselves; when either is NaN the comparison is false and op1 is chosen, so FMIN(NaN, 2)
     * gives 2 and FMIN(2, NaN) gives NaN.
     */
    public static final int FMIN                   = DCMOVLT_NOTNAN + 1;
    public static final int FMAX                   = FMIN + 1;
    public static final int DMIN                   = FMAX + 1;
    public static final int DMAX                   = DMIN + 1;

   /**
    * Four moves per destination kind in the order GEU, GU, LEU, LU, reached from the PCMP
    * comparisons in conditionalMoveOperator.
    */
   public static final int PCMOVGEU        = DMAX + 1;
   public static final int PCMOVGU         = PCMOVGEU + 1;
   public static final int PCMOVLEU        = PCMOVGU + 1;
   public static final int PCMOVLU         = PCMOVLEU + 1;

   public static final int ICMOVGEU        = PCMOVLU + 1;
   public static final int ICMOVGU         = ICMOVGEU + 1;
   public static final int ICMOVLEU        = ICMOVGU + 1;
   public static final int ICMOVLU         = ICMOVLEU + 1;

   public static final int LCMOVGEU        = ICMOVLU + 1;
   public static final int LCMOVGU         = LCMOVGEU + 1;
   public static final int LCMOVLEU        = LCMOVGU + 1;
   public static final int LCMOVLU         = LCMOVLEU + 1;

   public static final int FCMOVGEU        = LCMOVLU + 1;
   public static final int FCMOVGU         = FCMOVGEU + 1;
   public static final int FCMOVLEU        = FCMOVGU + 1;
   public static final int FCMOVLU         = FCMOVLEU + 1;

   public static final int DCMOVGEU        = FCMOVLU + 1;
   public static final int DCMOVGU         = DCMOVGEU + 1;
   public static final int DCMOVLEU        = DCMOVGU + 1;
   public static final int DCMOVLU         = DCMOVLEU + 1;

   /**
    * evaluate computes FMA as op0*op1+op2, FNMA as -(op0*op1+op2), FMNA as -(op0*op1)+op2, FMS as
    * op0*op1-op2 and FNMS as -(op0*op1-op2), using ordinary Java multiply and add.
    */
   public static final int FMA             = DCMOVLU + 1;
   public static final int FNMA            = FMA + 1;
   public static final int FMNA            = FNMA + 1;
   public static final int FMS             = FMNA + 1;

   public static final int FNMS            = FMS + 1;
   /**
    * FNM, FNA and FNS negate a two-operand product, sum and difference: -(op0*op1), -(op0+op1) and
    * -(op0-op1).
    */
   public static final int FNM             = FNMS + 1;
   public static final int FNA             = FNM + 1;
   public static final int FNS             = FNA + 1;

   /**
    * Double counterparts of the eight fused float forms, in the same order and folded with the
    * same formulas.
    */
   public static final int DMA             = FNS + 1;
   public static final int DNMA            = DMA + 1;
   public static final int DMNA            = DNMA + 1;
   public static final int DMS             = DMNA + 1;

   public static final int DNMS            = DMS + 1;
   public static final int DNM             = DNMS + 1;
   public static final int DNA             = DNM + 1;
   public static final int DNS             = DNA + 1;

   /**
    * Bit-field operators: IEXTR shifts op0 left by op1 and then unsigned-right by 32 - op2, IEXTRU
    * shifts arithmetically right by op1 and keeps the low op2 bits, IDEP deposits the low op3 bits
    * of op0 into op1 at bit op2, and IDEPZ deposits the low op2 bits of op0 at bit op1 over zero.
    */
   public static final int IEXTR           = DNS + 1;
   public static final int IEXTRU          = IEXTR + 1;
   public static final int IDEP            = IEXTRU + 1;
   public static final int IDEPZ           = IDEP + 1;

   /**
    * 64-bit forms of the four bit-field operators, using 64 wherever the int forms use 32.
    */
   public static final int LEXTR           = IDEPZ + 1;
   public static final int LEXTRU          = LEXTR + 1;
   public static final int LDEP            = LEXTRU + 1;
   public static final int LDEPZ           = LDEP + 1;

   /**
    * ISHnADD computes (op0 << n) + op1; ISH2ADD(3, 5) is 12 + 5 = 17.
    */
   public static final int ISH1ADD         = LDEPZ + 1;
   public static final int ISH2ADD         = ISH1ADD + 1;
   public static final int ISH3ADD         = ISH2ADD + 1;
   public static final int ISH4ADD         = ISH3ADD + 1;

   public static final int LSH1ADD         = ISH4ADD + 1;
   public static final int LSH2ADD         = LSH1ADD + 1;
   public static final int LSH3ADD         = LSH2ADD + 1;
   public static final int LSH4ADD         = LSH3ADD + 1;

   /**
    * These operators combine op0 and op1 with AND (IAND..) or OR (IOR..) and compare the result
    * with zero, giving a predicate; IANDGT(6, 3) folds as (6 & 3) = 2 > 0, true.
    */
   public static final int IANDEQ        = LSH4ADD + 1;
   public static final int IANDNE        = IANDEQ + 1;
   public static final int IANDGE        = IANDNE + 1;
   public static final int IANDGT        = IANDGE + 1;
   public static final int IANDLE        = IANDGT + 1;
   public static final int IANDLT        = IANDLE + 1;
   public static final int IOREQ         = IANDLT + 1;
   public static final int IORNE         = IOREQ + 1;
   public static final int IORGE         = IORNE + 1;
   public static final int IORGT         = IORGE + 1;
   public static final int IORLE         = IORGT + 1;
   public static final int IORLT         = IORLE + 1;

   public static final int LANDEQ        = IORLT + 1;
   public static final int LANDNE        = LANDEQ + 1;
   public static final int LANDGE        = LANDNE + 1;
   public static final int LANDGT        = LANDGE + 1;
   public static final int LANDLE        = LANDGT + 1;
   public static final int LANDLT        = LANDLE + 1;
   public static final int LOREQ         = LANDLT + 1;
   public static final int LORNE         = LOREQ + 1;
   public static final int LORGE         = LORNE + 1;
   public static final int LORGT         = LORGE + 1;
   public static final int LORLE         = LORGT + 1;
   public static final int LORLT         = LORLE + 1;

   /**
    * Folded exactly like I2L, by sign-extending the int value to long.
    */
   public static final int I2LLW         = LORLT + 1;

   /**
    * IANDNOT is op0 & ~op1, IORNOT op0 | ~op1 and IEQV op0 ^ ~op1; INAND and INOR complement the
    * whole AND or OR.
    */
   public static final int IANDNOT       = I2LLW + 1;
   public static final int IORNOT        = IANDNOT + 1;
   public static final int IEQV          = IORNOT + 1;

   public static final int INAND         = IEQV + 1;
   public static final int INOR          = INAND + 1;

   public static final int LANDNOT       = INOR + 1;
   public static final int LORNOT        = LANDNOT + 1;
   public static final int LEQV          = LORNOT + 1;

   public static final int LNAND         = LEQV + 1;
   public static final int LNOR          = LNAND + 1;

   public static final int PDIFF         = LNOR + 1;

   /**
    * Folding masks each operand with 0xffffffffL, so -2 becomes 4294967294 and ICMPGEU(-2, 3) is
    * true.
    */
   public static final int ICMPLTU = PDIFF + 1;
   public static final int ICMPGEU = ICMPLTU + 1;

   /**
    * Unary NaN tests folded as x != x (ISNAN) and x == x (NOTNAN), which hold for NaN and non-NaN
    * values respectively under Java's float rules; makePredicatedCompare substitutes them for a
    * self-comparison.
    */
   public static final int FISNAN = ICMPGEU + 1;
   public static final int FNOTNAN = FISNAN + 1;
   public static final int DISNAN = FNOTNAN + 1;
   public static final int DNOTNAN = DISNAN + 1;

   /**
    * conditionalMoveOperator maps FISNAN and DISNAN to the ..NAN moves and FNOTNAN and DNOTNAN to
    * the ..NOTNAN moves of the destination's block.
    */
   public static final int PCMOVNAN  = DNOTNAN + 1;
   public static final int PCMOVNOTNAN  = PCMOVNAN + 1;
   public static final int ICMOVNAN = PCMOVNOTNAN + 1;
   public static final int ICMOVNOTNAN = ICMOVNAN + 1;
   public static final int LCMOVNAN = ICMOVNOTNAN + 1;
   public static final int LCMOVNOTNAN = LCMOVNAN + 1;
   public static final int FCMOVNAN = LCMOVNOTNAN + 1;
   public static final int FCMOVNOTNAN = FCMOVNAN + 1;
   public static final int DCMOVNAN = FCMOVNOTNAN + 1;
   public static final int DCMOVNOTNAN = DCMOVNAN + 1;

   public static final int CLINT_NUM = DCMOVNOTNAN + 1;
   public static final int ELEMENT_CLINT_NUM = CLINT_NUM + 1;
     /**
      * One past the last code, 293. It sizes OPDESCS and COMMUTATIVE, and OPDESCS2 is allocated
      * with the same literal length, so all three must grow together when a code is added.
      */
     private static final int OPCOUNT        = ELEMENT_CLINT_NUM+1;

   /**
    * Indexed by operator code; the static block fills every index from 0 to 292, and operatorName,
    * toString and reversedOperatorName read the _name of the entry at the operator.
    */
   public static final MIROperationDesc[] OPDESCS = new MIROperationDesc[OPCOUNT];

    /**
     * Names for the second result of two-result comparisons, indexed like OPDESCS; only the codes
     * assigned in the static block are filled, every other slot stays null, and
     * operatorDescriptor2 returns such a null as is.
     */
    public static final MIROperationDesc[] OPDESCS2;

    /**
     * True only at the codes set in the static block, everything else defaulting to false;
     * canonicalize and isCommutative consult it.
     */
    public static final boolean[] COMMUTATIVE = new boolean[OPCOUNT];

    private static final int INT_SHIFT_MASK = 0x1F;
    private static final int LONG_SHIFT_MASK = 0x3F;

    /**
     * Index into OPDESCS, OPDESCS2 and COMMUTATIVE; setOperator stores any value without checking,
     * so it must stay within 0 to 292.
     */
    protected int _operator;
    /**
     * Set by makePredicatedCompare and the flag-taking constructor; mutateToMoveTo consults it to
     * decide whether predicate registers must already be allocated.
     */
    protected boolean _isComparison;
    /**
     * Set by makeConditionalMove and the flag-taking constructor; evaluate asserts it when two
     * predicates are present, and areConditionalMoves requires it on every use it inspects.
     */
    protected boolean _isConditionalMove;

  static {
    // Fills the name tables. Each entry's array index is the operator code from the constant chain
    // above, and assignments may appear out of numeric order because each one names its slot
    // explicitly.
    OPDESCS[0] = new MIROperationDesc(0, "ACMPEQ");
    OPDESCS[1] = new MIROperationDesc(1, "D2F");
    OPDESCS[2] = new MIROperationDesc(2, "D2I");
    OPDESCS[3] = new MIROperationDesc(3, "DADD");
    OPDESCS[4] = new MIROperationDesc(4, "LCMPGE");
    OPDESCS[5] = new MIROperationDesc(5, "LCMPGT");
    OPDESCS[6] = new MIROperationDesc(6, "DDIV");
    OPDESCS[7] = new MIROperationDesc(7, "DMUL");
    OPDESCS[8] = new MIROperationDesc(8, "DNEG");
    OPDESCS[9] = new MIROperationDesc(9, "DREM");
    OPDESCS[10] = new MIROperationDesc(10, "DSUB");
    OPDESCS[11] = new MIROperationDesc(11, "F2D");
    OPDESCS[12] = new MIROperationDesc(12, "F2I");
    OPDESCS[13] = new MIROperationDesc(13, "F2L");
    OPDESCS[14] = new MIROperationDesc(14, "FADD");
    OPDESCS[15] = new MIROperationDesc(15, "LCMPLE");
    OPDESCS[16] = new MIROperationDesc(16, "LCMPLT");
    OPDESCS[17] = new MIROperationDesc(17, "FDIV");
    OPDESCS[18] = new MIROperationDesc(18, "FMUL");
    OPDESCS[19] = new MIROperationDesc(19, "FNEG");
    OPDESCS[20] = new MIROperationDesc(20, "FREM");
    OPDESCS[21] = new MIROperationDesc(21, "FSUB");
    OPDESCS[22] = new MIROperationDesc(22, "I2B");
    OPDESCS[23] = new MIROperationDesc(23, "I2C");
    OPDESCS[24] = new MIROperationDesc(24, "I2D");
    OPDESCS[25] = new MIROperationDesc(25, "I2F");
    OPDESCS[26] = new MIROperationDesc(26, "I2L");
    OPDESCS[27] = new MIROperationDesc(27, "I2S");
    OPDESCS[28] = new MIROperationDesc(28, "IADD");
    OPDESCS[29] = new MIROperationDesc(29, "IAND");
    OPDESCS[30] = new MIROperationDesc(30, "ICMPEQ");
    OPDESCS[31] = new MIROperationDesc(31, "ICMPGE");
    OPDESCS[32] = new MIROperationDesc(32, "ICMPGT");
    OPDESCS[33] = new MIROperationDesc(33, "IDIV");
    OPDESCS[86] = new MIROperationDesc(86, "IDIVMOD");
    OPDESCS[34] = new MIROperationDesc(34, "IMUL");
    OPDESCS[35] = new MIROperationDesc(35, "INEG");
    OPDESCS[36] = new MIROperationDesc(36, "IOR");
    OPDESCS[37] = new MIROperationDesc(37, "IREM");
    OPDESCS[38] = new MIROperationDesc(38, "ISHL");
    OPDESCS[39] = new MIROperationDesc(39, "ISHR");
    OPDESCS[40] = new MIROperationDesc(40, "ISUB");
    OPDESCS[41] = new MIROperationDesc(41, "IUSHR");
    OPDESCS[42] = new MIROperationDesc(42, "IXOR");
    OPDESCS[43] = new MIROperationDesc(43, "L2D");
    OPDESCS[44] = new MIROperationDesc(44, "L2F");
    OPDESCS[45] = new MIROperationDesc(45, "L2I");
    OPDESCS[46] = new MIROperationDesc(46, "LADD");
    OPDESCS[47] = new MIROperationDesc(47, "LAND");
    OPDESCS[48] = new MIROperationDesc(48, "LCMPEQ");
    OPDESCS[77] = new MIROperationDesc(48, "LCMPNE");
    OPDESCS[49] = new MIROperationDesc(49, "FCMPLT_ORNAN");
    OPDESCS[50] = new MIROperationDesc(50, "FCMPGT_ORNAN");
    OPDESCS[51] = new MIROperationDesc(51, "LDIV");
    OPDESCS[94] = new MIROperationDesc(94, "LDIVMOD");
    OPDESCS[52] = new MIROperationDesc(52, "LMUL");
    OPDESCS[53] = new MIROperationDesc(53, "LNEG");
    OPDESCS[54] = new MIROperationDesc(54, "LOR");
    OPDESCS[55] = new MIROperationDesc(55, "LREM");
    OPDESCS[56] = new MIROperationDesc(56, "LSHL");
    OPDESCS[57] = new MIROperationDesc(57, "LSHR");
    OPDESCS[58] = new MIROperationDesc(58, "LSUB");
    OPDESCS[59] = new MIROperationDesc(59, "LUSHR");
    OPDESCS[60] = new MIROperationDesc(60, "LXOR");
    OPDESCS[61] = new MIROperationDesc(61, "D2L");
    OPDESCS[62] = new MIROperationDesc(62, "DCMPGT");
    OPDESCS[63] = new MIROperationDesc(63, "DCMPLT");

    OPDESCS[78] = new MIROperationDesc(78, "DCMPEQ_NOTNAN");

    OPDESCS[79] = new MIROperationDesc(79, "DCMPNE_ORNAN");
    OPDESCS[81] = new MIROperationDesc(81, "DCMPGT_ORNAN");
    OPDESCS[80] = new MIROperationDesc(80, "DCMPGE_ORNAN");

    OPDESCS[83] = new MIROperationDesc(83, "DCMPLT_ORNAN");
    OPDESCS[82] = new MIROperationDesc(82, "DCMPLE_ORNAN");

    OPDESCS[64] = new MIROperationDesc(64, "LCMP");
    OPDESCS[65] = new MIROperationDesc(65, "FCMPGT");
    OPDESCS[66] = new MIROperationDesc(66, "FCMPLT");
    OPDESCS[67] = new MIROperationDesc(67, "ACMPNE");
    OPDESCS[68] = new MIROperationDesc(68, "ICMPLE");
    OPDESCS[69] = new MIROperationDesc(69, "ICMPLT");
    OPDESCS[275] = new MIROperationDesc(275, "ICMPLTU");
    OPDESCS[276] = new MIROperationDesc(276, "ICMPGEU");
    OPDESCS[70] = new MIROperationDesc(70, "ICMPNE");
    OPDESCS[71] = new MIROperationDesc(71, "DSTRDIV");
    OPDESCS[72] = new MIROperationDesc(72, "DSTRMUL");

    OPDESCS[73] = new MIROperationDesc(73, "FCMPEQ_NOTNAN");

    OPDESCS[74] = new MIROperationDesc(74, "FCMPNE_ORNAN");
    OPDESCS[76] = new MIROperationDesc(76, "FCMPGE_ORNAN");

    OPDESCS[75] = new MIROperationDesc(75, "FCMPLE_ORNAN");

    OPDESCS[84] = new MIROperationDesc(84, "ASSIGNABLE_TO");
    OPDESCS[85] =
        new MIROperationDesc(85, "HIERARCHY_NUMBER_EQ");

    OPDESCS[87] = new MIROperationDesc(87, "PCMPLT");
    OPDESCS[88] = new MIROperationDesc(88, "PCMPLE");
    OPDESCS[89] = new MIROperationDesc(89, "PCMPGT");
    OPDESCS[90] = new MIROperationDesc(90, "PCMPGE");
    OPDESCS[91] = new MIROperationDesc(91, "PADD");
    OPDESCS[92] = new MIROperationDesc(92, "PSUB");
    OPDESCS[274] = new MIROperationDesc(274, "PDIFF");
    OPDESCS[93] = new MIROperationDesc(93, "EOPAGEDP");

    OPDESCS[95] = new MIROperationDesc(95, "FCMPLT_NOTNAN");
    OPDESCS[96] = new MIROperationDesc(96, "FCMPGT_NOTNAN");
    OPDESCS[97] = new MIROperationDesc(97, "FCMPLE_NOTNAN");
    OPDESCS[98] = new MIROperationDesc(95, "FCMPGE_NOTNAN");

    OPDESCS[99] = new MIROperationDesc(102, "DCMPGE_NOTNAN");
    OPDESCS[101] = new MIROperationDesc(101, "DCMPLE_NOTNAN");
    OPDESCS[100] = new MIROperationDesc(100, "DCMPGT_NOTNAN");

    OPDESCS[102] = new MIROperationDesc(102, "DCMPLT_NOTNAN");

    OPDESCS[103] = new MIROperationDesc(103, "PCMOVEQ");
    OPDESCS[104] = new MIROperationDesc(104, "PCMOVNE");
    OPDESCS[105] = new MIROperationDesc(105, "PCMOVGE");
    OPDESCS[106] = new MIROperationDesc(106, "PCMOVGT");
    OPDESCS[107] = new MIROperationDesc(107, "PCMOVLE");
    OPDESCS[108] = new MIROperationDesc(108, "PCMOVLT");

    OPDESCS[109] = new MIROperationDesc(109, "PCMOVEQ_NOTNAN");

    OPDESCS[110] = new MIROperationDesc(110, "PCMOVNE_ORNAN");
    OPDESCS[111] = new MIROperationDesc(111, "PCMOVGE_ORNAN");
    OPDESCS[112] = new MIROperationDesc(112, "PCMOVGT_ORNAN");
    OPDESCS[113] = new MIROperationDesc(113, "PCMOVLE_ORNAN");
    OPDESCS[114] = new MIROperationDesc(114, "PCMOVLT_ORNAN");

    OPDESCS[115] = new MIROperationDesc(115, "PCMOVGE_NOTNAN");
    OPDESCS[116] = new MIROperationDesc(116, "PCMOVGT_NOTNAN");
    OPDESCS[117] = new MIROperationDesc(117, "PCMOVLE_NOTNAN");
    OPDESCS[118] = new MIROperationDesc(118, "PCMOVLT_NOTNAN");

    OPDESCS[119] = new MIROperationDesc(119, "ICMOVEQ");
    OPDESCS[120] = new MIROperationDesc(120, "ICMOVNE");
    OPDESCS[121] = new MIROperationDesc(121, "ICMOVGE");
    OPDESCS[122] = new MIROperationDesc(122, "ICMOVGT");
    OPDESCS[123] = new MIROperationDesc(123, "ICMOVLE");
    OPDESCS[124] = new MIROperationDesc(124, "ICMOVLT");

    OPDESCS[125] = new MIROperationDesc(125, "ICMOVEQ_NOTNAN");

    OPDESCS[126] = new MIROperationDesc(126, "ICMOVNE_ORNAN");
    OPDESCS[127] = new MIROperationDesc(127, "ICMOVGE_ORNAN");
    OPDESCS[128] = new MIROperationDesc(128, "ICMOVGT_ORNAN");
    OPDESCS[129] = new MIROperationDesc(129, "ICMOVLE_ORNAN");
    OPDESCS[130] = new MIROperationDesc(130, "ICMOVLT_ORNAN");

    OPDESCS[131] = new MIROperationDesc(131, "ICMOVGE_NOTNAN");
    OPDESCS[132] = new MIROperationDesc(132, "ICMOVGT_NOTNAN");
    OPDESCS[133] = new MIROperationDesc(133, "ICMOVLE_NOTNAN");
    OPDESCS[134] = new MIROperationDesc(134, "ICMOVLT_NOTNAN");

    OPDESCS[135] = new MIROperationDesc(135, "LCMOVEQ");
    OPDESCS[136] = new MIROperationDesc(136, "LCMOVNE");
    OPDESCS[137] = new MIROperationDesc(137, "LCMOVGE");
    OPDESCS[138] = new MIROperationDesc(138, "LCMOVGT");
    OPDESCS[139] = new MIROperationDesc(139, "LCMOVLE");
    OPDESCS[140] = new MIROperationDesc(140, "LCMOVLT");

    OPDESCS[141] = new MIROperationDesc(141, "LCMOVEQ_NOTNAN");

    OPDESCS[142] = new MIROperationDesc(142, "LCMOVNE_ORNAN");
    OPDESCS[143] = new MIROperationDesc(143, "LCMOVGE_ORNAN");
    OPDESCS[144] = new MIROperationDesc(144, "LCMOVGT_ORNAN");
    OPDESCS[145] = new MIROperationDesc(145, "LCMOVLE_ORNAN");
    OPDESCS[146] = new MIROperationDesc(146, "LCMOVLT_ORNAN");

    OPDESCS[147] = new MIROperationDesc(147, "LCMOVGE_NOTNAN");
    OPDESCS[148] = new MIROperationDesc(148, "LCMOVGT_NOTNAN");
    OPDESCS[149] = new MIROperationDesc(149, "LCMOVLE_NOTNAN");
    OPDESCS[150] = new MIROperationDesc(150, "LCMOVLT_NOTNAN");

    OPDESCS[151] = new MIROperationDesc(151, "FCMOVEQ");
    OPDESCS[152] = new MIROperationDesc(152, "FCMOVNE");
    OPDESCS[153] = new MIROperationDesc(153, "FCMOVGE");
    OPDESCS[154] = new MIROperationDesc(154, "FCMOVGT");
    OPDESCS[155] = new MIROperationDesc(155, "FCMOVLE");
    OPDESCS[156] = new MIROperationDesc(156, "FCMOVLT");

    OPDESCS[157] = new MIROperationDesc(157, "FCMOVEQ_NOTNAN");

    OPDESCS[158] = new MIROperationDesc(158, "FCMOVNE_ORNAN");
    OPDESCS[159] = new MIROperationDesc(159, "FCMOVGE_ORNAN");
    OPDESCS[160] = new MIROperationDesc(160, "FCMOVGT_ORNAN");
    OPDESCS[161] = new MIROperationDesc(161, "FCMOVLE_ORNAN");
    OPDESCS[162] = new MIROperationDesc(162, "FCMOVLT_ORNAN");

    OPDESCS[163] = new MIROperationDesc(163, "FCMOVGE_NOTNAN");
    OPDESCS[164] = new MIROperationDesc(164, "FCMOVGT_NOTNAN");
    OPDESCS[165] = new MIROperationDesc(165, "FCMOVLE_NOTNAN");
    OPDESCS[166] = new MIROperationDesc(166, "FCMOVLT_NOTNAN");

    OPDESCS[167] = new MIROperationDesc(167, "DCMOVEQ");
    OPDESCS[168] = new MIROperationDesc(168, "DCMOVNE");
    OPDESCS[169] = new MIROperationDesc(169, "DCMOVGE");
    OPDESCS[170] = new MIROperationDesc(170, "DCMOVGT");
    OPDESCS[171] = new MIROperationDesc(171, "DCMOVLE");
    OPDESCS[172] = new MIROperationDesc(172, "DCMOVLT");

    OPDESCS[173] = new MIROperationDesc(173, "DCMOVEQ_NOTNAN");

    OPDESCS[174] = new MIROperationDesc(174, "DCMOVNE_ORNAN");
    OPDESCS[175] = new MIROperationDesc(175, "DCMOVGE_ORNAN");
    OPDESCS[176] = new MIROperationDesc(176, "DCMOVGT_ORNAN");
    OPDESCS[177] = new MIROperationDesc(177, "DCMOVLE_ORNAN");
    OPDESCS[178] = new MIROperationDesc(178, "DCMOVLT_ORNAN");

    OPDESCS[179] = new MIROperationDesc(179, "DCMOVGE_NOTNAN");
    OPDESCS[180] = new MIROperationDesc(180, "DCMOVGT_NOTNAN");
    OPDESCS[181] = new MIROperationDesc(181, "DCMOVLE_NOTNAN");
    OPDESCS[182] = new MIROperationDesc(182, "DCMOVLT_NOTNAN");

    OPDESCS[183] = new MIROperationDesc(183, "FMIN");
    OPDESCS[184] = new MIROperationDesc(184, "FMAX");
    OPDESCS[185] = new MIROperationDesc(185, "DMIN");
    OPDESCS[186] = new MIROperationDesc(186, "DMAX");

    OPDESCS[187] = new MIROperationDesc(187, "PCMOVGEU");
    OPDESCS[188] = new MIROperationDesc(188, "PCMOVGU");
    OPDESCS[189] = new MIROperationDesc(189, "PCMOVLEU");
    OPDESCS[190] = new MIROperationDesc(190, "PCMOVLU");

    OPDESCS[191] = new MIROperationDesc(191, "ICMOVGEU");
    OPDESCS[192] = new MIROperationDesc(192, "ICMOVGU");
    OPDESCS[193] = new MIROperationDesc(193, "ICMOVLEU");
    OPDESCS[194] = new MIROperationDesc(194, "ICMOVLU");

    OPDESCS[195] = new MIROperationDesc(195, "LCMOVGEU");
    OPDESCS[196] = new MIROperationDesc(196, "LCMOVGU");
    OPDESCS[197] = new MIROperationDesc(197, "LCMOVLEU");
    OPDESCS[198] = new MIROperationDesc(198, "LCMOVLU");

    OPDESCS[199] = new MIROperationDesc(199, "FCMOVGEU");
    OPDESCS[200] = new MIROperationDesc(200, "FCMOVGU");
    OPDESCS[201] = new MIROperationDesc(201, "FCMOVLEU");
    OPDESCS[202] = new MIROperationDesc(202, "FCMOVLU");

    OPDESCS[203] = new MIROperationDesc(203, "DCMOVGEU");
    OPDESCS[204] = new MIROperationDesc(204, "DCMOVGU");
    OPDESCS[205] = new MIROperationDesc(205, "DCMOVLEU");
    OPDESCS[206] = new MIROperationDesc(206, "DCMOVLU");

    OPDESCS[207] = new MIROperationDesc(207, "FMA");
    OPDESCS[208] = new MIROperationDesc(208, "FNMA");
    OPDESCS[209] = new MIROperationDesc(209, "FMNA");
    OPDESCS[210] = new MIROperationDesc(210, "FMS");
    OPDESCS[211] = new MIROperationDesc(211, "FNMS");
    OPDESCS[212] = new MIROperationDesc(212, "FNM");
    OPDESCS[213] = new MIROperationDesc(213, "FNA");
    OPDESCS[214] = new MIROperationDesc(214, "FNS");

    OPDESCS[215] = new MIROperationDesc(215, "DMA");
    OPDESCS[216] = new MIROperationDesc(216, "DNMA");
    OPDESCS[217] = new MIROperationDesc(216, "DMNA");
    OPDESCS[218] = new MIROperationDesc(218, "DMS");
    OPDESCS[219] = new MIROperationDesc(219, "DNMS");
    OPDESCS[220] = new MIROperationDesc(220, "DNM");
    OPDESCS[221] = new MIROperationDesc(221, "DNA");
    OPDESCS[222] = new MIROperationDesc(222, "DNS");

    OPDESCS[223] = new MIROperationDesc(223, "IEXTR");
    OPDESCS[224] = new MIROperationDesc(224, "IEXTRU");
    OPDESCS[225] = new MIROperationDesc(225, "IDEP");
    OPDESCS[226] = new MIROperationDesc(226, "IDEPZ");

    OPDESCS[227] = new MIROperationDesc(227, "LEXTR");
    OPDESCS[228] = new MIROperationDesc(228, "LEXTRU");
    OPDESCS[229] = new MIROperationDesc(229, "LDEP");
    OPDESCS[230] = new MIROperationDesc(230, "LDEPZ");

    OPDESCS[231] = new MIROperationDesc(231, "ISH1ADD");
    OPDESCS[232] = new MIROperationDesc(232, "ISH2ADD");
    OPDESCS[233] = new MIROperationDesc(233, "ISH3ADD");
    OPDESCS[234] = new MIROperationDesc(234, "ISH4ADD");

    OPDESCS[235] = new MIROperationDesc(235, "LSH1ADD");
    OPDESCS[236] = new MIROperationDesc(236, "LSH2ADD");
    OPDESCS[237] = new MIROperationDesc(237, "LSH3ADD");
    OPDESCS[238] = new MIROperationDesc(238, "LSH4ADD");

    OPDESCS[240] = new MIROperationDesc(240, "IANDNE");
    OPDESCS[239] = new MIROperationDesc(239, "IANDEQ");
    OPDESCS[241] = new MIROperationDesc(241, "IANDGE");
    OPDESCS[242] = new MIROperationDesc(242, "IANDGT");
    OPDESCS[243] = new MIROperationDesc(243, "IANDLE");
    OPDESCS[244] = new MIROperationDesc(244, "IANDLT");

    OPDESCS[246] = new MIROperationDesc(246, "IORNE");
    OPDESCS[245] = new MIROperationDesc(245, "IOREQ");
    OPDESCS[247] = new MIROperationDesc(247, "IORGE");
    OPDESCS[248] = new MIROperationDesc(248, "IORGT");
    OPDESCS[249] = new MIROperationDesc(249, "IORLE");
    OPDESCS[250] = new MIROperationDesc(250, "IORLT");

    OPDESCS[252] = new MIROperationDesc(252, "LANDNE");
    OPDESCS[251] = new MIROperationDesc(251, "LANDEQ");
    OPDESCS[253] = new MIROperationDesc(253, "LANDGE");
    OPDESCS[254] = new MIROperationDesc(254, "LANDGT");
    OPDESCS[255] = new MIROperationDesc(255, "LANDLE");
    OPDESCS[256] = new MIROperationDesc(256, "LANDLT");

    OPDESCS[258] = new MIROperationDesc(258, "LORNE");
    OPDESCS[257] = new MIROperationDesc(257, "LOREQ");
    OPDESCS[259] = new MIROperationDesc(259, "LORGE");
    OPDESCS[260] = new MIROperationDesc(260, "LORGT");
    OPDESCS[261] = new MIROperationDesc(261, "LORLE");
    OPDESCS[262] = new MIROperationDesc(262, "LORLT");

    OPDESCS[263] = new MIROperationDesc(263, "I2LLW");

    OPDESCS[264] = new MIROperationDesc(264, "IANDNOT");
    OPDESCS[265] = new MIROperationDesc(265, "IORNOT");
    OPDESCS[266] = new MIROperationDesc(266, "IEQV");
    OPDESCS[267] = new MIROperationDesc(267, "INAND");
    OPDESCS[268] = new MIROperationDesc(268, "INOR");

    OPDESCS[269] = new MIROperationDesc(269, "LANDNOT");
    OPDESCS[270] = new MIROperationDesc(270, "LORNOT");
    OPDESCS[271] = new MIROperationDesc(271, "LEQV");
    OPDESCS[272] = new MIROperationDesc(272, "LNAND");
    OPDESCS[273] = new MIROperationDesc(273, "LNOR");

    OPDESCS[277] = new MIROperationDesc(277, "FISNAN");
    OPDESCS[278] = new MIROperationDesc(278, "FNOTNAN");
    OPDESCS[279] = new MIROperationDesc(279, "DISNAN");
    OPDESCS[280] = new MIROperationDesc(280, "DNOTNAN");

    OPDESCS[281] = new MIROperationDesc(281, "PCMOVNAN");
    OPDESCS[282] = new MIROperationDesc(282, "PCMOVNOTNAN");

    OPDESCS[283] = new MIROperationDesc(283, "ICMOVNAN");
    OPDESCS[284] = new MIROperationDesc(284, "ICMOVNOTNAN");

    OPDESCS[285] = new MIROperationDesc(285, "LCMOVNAN");
    OPDESCS[286] = new MIROperationDesc(286, "LCMOVNOTNAN");

    OPDESCS[287] = new MIROperationDesc(287, "FCMOVNAN");
    OPDESCS[288] = new MIROperationDesc(288, "FCMOVNOTNAN");

    OPDESCS[289] = new MIROperationDesc(289, "DCMOVNAN");
    OPDESCS[290] = new MIROperationDesc(290, "DCMOVNOTNAN");

    OPDESCS[291] = new MIROperationDesc(291, "CLINT_NUM");
    OPDESCS[292] =
        new MIROperationDesc(292, "ELEMENT_CLINT_NUM");

    // The literal 293 equals OPCOUNT, keeping OPDESCS2 as long as OPDESCS so operatorDescriptor2
    // can index it with any valid operator.
    OPDESCS2 = new MIROperationDesc[293];
    OPDESCS2[0] = new MIROperationDesc(0, "ACMPEQ_2");
    OPDESCS2[4] = new MIROperationDesc(4, "LCMPGE_2");
    OPDESCS2[5] = new MIROperationDesc(5, "LCMPGT_2");
    OPDESCS2[15] = new MIROperationDesc(15, "LCMPLE_2");
    OPDESCS2[16] = new MIROperationDesc(16, "LCMPLT_2");

    OPDESCS2[30] = new MIROperationDesc(30, "ICMPEQ_2");
    OPDESCS2[31] = new MIROperationDesc(31, "ICMPGE_2");
    OPDESCS2[32] = new MIROperationDesc(32, "ICMPGT_2");

    OPDESCS2[48] = new MIROperationDesc(48, "LCMPEQ_2");
    OPDESCS2[77] = new MIROperationDesc(48, "LCMPNE_2");
    OPDESCS2[49] = new MIROperationDesc(49, "FCMPLT_ORNAN_2");
    OPDESCS2[50] = new MIROperationDesc(50, "FCMPGT_ORNAN_2");

    OPDESCS2[78] = new MIROperationDesc(78, "DCMPEQ_NOTNAN_2");
    OPDESCS2[79] = new MIROperationDesc(79, "DCMPNE_ORNAN_2");

    OPDESCS2[81] = new MIROperationDesc(81, "DCMPGT_ORNAN_2");
    OPDESCS2[80] = new MIROperationDesc(80, "DCMPGE_ORNAN_2");
    OPDESCS2[83] = new MIROperationDesc(83, "DCMPLT_ORNAN_2");
    OPDESCS2[82] = new MIROperationDesc(82, "DCMPLE_ORNAN_2");

    OPDESCS2[67] = new MIROperationDesc(67, "ACMPNE_2");
    OPDESCS2[68] = new MIROperationDesc(68, "ICMPLE_2");
    OPDESCS2[69] = new MIROperationDesc(69, "ICMPLT_2");
    OPDESCS2[275] = new MIROperationDesc(275, "ICMPLTU_2");
    OPDESCS2[276] = new MIROperationDesc(276, "ICMPGEU_2");
    OPDESCS2[70] = new MIROperationDesc(70, "ICMPNE_2");

    OPDESCS2[73] = new MIROperationDesc(73, "FCMPEQ_NOTNAN_2");
    OPDESCS2[74] = new MIROperationDesc(74, "FCMPNE_ORNAN_2");

    OPDESCS2[76] = new MIROperationDesc(76, "FCMPGE_ORNAN_2");
    OPDESCS2[75] = new MIROperationDesc(75, "FCMPLE_ORNAN_2");

    OPDESCS2[87] = new MIROperationDesc(87, "PCMPLT_2");
    OPDESCS2[88] = new MIROperationDesc(88, "PCMPLE_2");
    OPDESCS2[89] = new MIROperationDesc(89, "PCMPGT_2");
    OPDESCS2[90] = new MIROperationDesc(90, "PCMPGE_2");

    OPDESCS2[95] = new MIROperationDesc(95, "FCMPLT_NOTNAN_2");
    OPDESCS2[96] = new MIROperationDesc(96, "FCMPGT_NOTNAN_2");
    OPDESCS2[97] = new MIROperationDesc(97, "FCMPLE_NOTNAN_2");
    OPDESCS2[98] = new MIROperationDesc(95, "FCMPGE_NOTNAN_2");

    OPDESCS2[99] = new MIROperationDesc(102, "DCMPGE_NOTNAN_2");
    OPDESCS2[101] = new MIROperationDesc(101, "DCMPLE_NOTNAN_2");
    OPDESCS2[100] = new MIROperationDesc(100, "DCMPGT_NOTNAN_2");
    OPDESCS2[102] = new MIROperationDesc(102, "DCMPLT_NOTNAN_2");

    OPDESCS2[239] = new MIROperationDesc(239, "IANDEQ_2");
    OPDESCS2[241] = new MIROperationDesc(241, "IANDGE_2");
    OPDESCS2[242] = new MIROperationDesc(242, "IANDGT_2");
    OPDESCS2[243] = new MIROperationDesc(243, "IANDLE_2");
    OPDESCS2[244] = new MIROperationDesc(244, "IANDLT_2");
    OPDESCS2[240] = new MIROperationDesc(240, "IANDNE_2");
    OPDESCS2[245] = new MIROperationDesc(245, "IOREQ_2");
    OPDESCS2[247] = new MIROperationDesc(247, "IORGE_2");
    OPDESCS2[248] = new MIROperationDesc(248, "IORGT_2");
    OPDESCS2[249] = new MIROperationDesc(249, "IORLE_2");
    OPDESCS2[250] = new MIROperationDesc(250, "IORLT_2");
    OPDESCS2[246] = new MIROperationDesc(246, "IORNE_2");
    OPDESCS2[251] = new MIROperationDesc(251, "LANDEQ_2");
    OPDESCS2[253] = new MIROperationDesc(253, "LANDGE_2");
    OPDESCS2[254] = new MIROperationDesc(254, "LANDGT_2");
    OPDESCS2[255] = new MIROperationDesc(255, "LANDLE_2");
    OPDESCS2[256] = new MIROperationDesc(256, "LANDLT_2");
    OPDESCS2[252] = new MIROperationDesc(252, "LANDNE_2");
    OPDESCS2[257] = new MIROperationDesc(257, "LOREQ_2");
    OPDESCS2[259] = new MIROperationDesc(259, "LORGE_2");
    OPDESCS2[260] = new MIROperationDesc(260, "LORGT_2");
    OPDESCS2[261] = new MIROperationDesc(261, "LORLE_2");
    OPDESCS2[262] = new MIROperationDesc(262, "LORLT_2");
    OPDESCS2[258] = new MIROperationDesc(258, "LORNE_2");

    OPDESCS2[278] = new MIROperationDesc(278, "FNOTNAN_2");
    OPDESCS2[277] = new MIROperationDesc(277, "FISNAN_2");
    OPDESCS2[280] = new MIROperationDesc(280, "DNOTNAN_2");
    OPDESCS2[279] = new MIROperationDesc(279, "DISNAN_2");

    // Marked commutative: ACMPEQ/ACMPNE, DADD, DMUL, FADD, FMUL, DSTRMUL, IADD, IAND, IMUL, IOR,
    // IXOR and their long forms, the EQ and NE comparisons, the AND/OR zero tests for EQ and NE
    // (239, 240, 245, 246, 251, 252, 257, 258), and IEQV, INAND, INOR with their long forms.
    // Ordered comparisons such as ICMPLT are absent because swapping their operands changes the
    // outcome.
    COMMUTATIVE[0] = true;

    COMMUTATIVE[3] = true;
    COMMUTATIVE[7] = true;

    COMMUTATIVE[14] = true;
    COMMUTATIVE[18] = true;

    COMMUTATIVE[28] = true;
    COMMUTATIVE[29] = true;
    COMMUTATIVE[30] = true;
    COMMUTATIVE[34] = true;
    COMMUTATIVE[36] = true;
    COMMUTATIVE[42] = true;

    COMMUTATIVE[46] = true;
    COMMUTATIVE[47] = true;
    COMMUTATIVE[48] = true;
    COMMUTATIVE[77] = true;
    COMMUTATIVE[52] = true;
    COMMUTATIVE[54] = true;
    COMMUTATIVE[60] = true;

    COMMUTATIVE[67] = true;
    COMMUTATIVE[70] = true;
    COMMUTATIVE[72] = true;

    COMMUTATIVE[73] = true;
    COMMUTATIVE[74] = true;

    COMMUTATIVE[78] = true;
    COMMUTATIVE[79] = true;

    COMMUTATIVE[239] = true;
    COMMUTATIVE[240] = true;
    COMMUTATIVE[245] = true;
    COMMUTATIVE[246] = true;
    COMMUTATIVE[251] = true;
    COMMUTATIVE[252] = true;
    COMMUTATIVE[257] = true;
    COMMUTATIVE[258] = true;
    COMMUTATIVE[266] = true;
    COMMUTATIVE[267] = true;
    COMMUTATIVE[268] = true;
    COMMUTATIVE[271] = true;
    COMMUTATIVE[272] = true;
    COMMUTATIVE[273] = true;
  }

  /**
   * Every other constructor delegates here. The array is sized to one past the highest slot with a
   * non-null argument, tested from preg2 downward: 8 slots with preg2, 7 with only preg, then 6, 5
   * or 4 for op3, op2 or op1, and 3 when only op0 is given. Null sources below the highest one
   * simply leave their slots null.
   */
  protected MIROperation(int icode, int operator, MIRRegister lhs, MIRRegister lhs2, MIRRhs op0, MIRRhs op1, MIRRhs op2, MIRRhs op3, MIRRhs preg, MIRRhs preg2) {
    super(icode);
    // Example: a unary operation with a predicate (op1 to op3 null, preg set) gets 2 + 5 = 7
    // slots, with slots 3 to 5 null.
    int ct = 2 + (preg2 != null ? 6 : (preg != null ? 5 : (op3 != null ? 4 : (op2 != null ? 3 : (op1 != null ? 2 : 1)))));
    this._operands = new MIRRhs[ct];
    this._operands[0] = lhs;
    // lhs and lhs2 are stored even when null, so slots 0 and 1 exist in every operation.
    this._operands[1] = lhs2;
    this._operands[2] = op0;
    if (op1 != null) {
      this._operands[3] = op1;
    }
    if (op2 != null) {
      this._operands[4] = op2;
    }
    if (op3 != null) {
      this._operands[5] = op3;
    }
    if (preg != null) {
      this._operands[6] = preg;
    }
    if (preg2 != null) {
      this._operands[7] = preg2;
    }
    // Counts one definition unless lhs2 is present, and counts it even when lhs itself is null.
    this._numberOfDefs = lhs2 == null ? 1 : 2;
    this._operator = operator;
  }

  /**
   * Operations built without an explicit code get instruction code 29.
   */
  protected MIROperation(int operator, MIRRegister lhs, MIRRegister lhs2, MIRRhs op0, MIRRhs op1, MIRRhs op2, MIRRhs op3, MIRRhs preg, MIRRhs preg2) {
    this(29, operator, lhs, lhs2, op0, op1, op2, op3, preg, preg2);
  }

  /**
   * Same as the previous constructor but also sets the two classification flags, which every other
   * constructor leaves false.
   */
  protected MIROperation(int operator, MIRRegister lhs, MIRRegister lhs2, MIRRhs op0, MIRRhs op1, MIRRhs op2, MIRRhs op3, MIRRhs preg, MIRRhs preg2, boolean isComparison, boolean isConditionalMove) {
    this(29, operator, lhs, lhs2, op0, op1, op2, op3, preg, preg2);
    this._isComparison = isComparison;
    this._isConditionalMove = isConditionalMove;
  }

  /**
   * Two-result binary form used by makeIDIVMOD, makeLDIVMOD and makePredicatedCompare; the array
   * has 3 or 4 slots depending on op1.
   */
  protected MIROperation(int operator, MIRRegister lhs, MIRRegister lhs2, MIRRhs op0, MIRRhs op1) {
    this(29, operator, lhs, lhs2, op0, op1, null, null, null, null);
  }

  /**
   * Takes an explicit instruction code for a single-result binary operation instead of the default
   * 29.
   */
  protected MIROperation(int icode, int operator, MIRRegister lhs, MIRRhs op0, MIRRhs op1) {
    this(icode, operator, lhs, null, op0, op1, null, null, null, null);
  }

  /**
   * Binary form with an optional predicate; strengthReduce builds its replacement sequences
   * through it so each step keeps the original predicate.
   */
  protected MIROperation(int operator, MIRRegister lhs, MIRRegister lhs2, MIRRhs op0, MIRRhs op1, MIRRhs preg) {
    this(29, operator, lhs, lhs2, op0, op1, null, null, preg, null);
  }

  /**
   * Copies the instruction code, operator, both results and all four sources of oldOperation, and
   * installs preg as the sole predicate. Because sizing is recomputed, passing null trims the
   * array back to the results and sources.
   */
  protected MIROperation(MIROperation oldOperation, MIRRhs preg) {
    this(oldOperation._instructionCode, oldOperation._operator, (MIRRegister) oldOperation._operands[0], (MIRRegister) oldOperation._operands[1], oldOperation._operands[2], oldOperation.op1(), oldOperation.op2(), oldOperation.op3(), preg, null);
  }

  /**
   * Public single-result binary form with no predicate.
   */
  public MIROperation(int operator, MIRRegister lhs, MIRRhs op0, MIRRhs op1) {
    this(29, operator, lhs, null, op0, op1, null, null, null, null);
  }

  private static boolean useFusedFPOps() {
    return false;
  }

  /**
   * True for the four equality codes that makePredicatedCompare may replace by a NaN test:
   * DCMPEQ_NOTNAN, FCMPEQ_NOTNAN, DCMPNE_ORNAN and FCMPNE_ORNAN.
   */
  private static boolean isNanOp(int operator) {
    return (operator == 78 || operator == 73 || operator == 79 || operator == 74);
  }

  /**
   * Maps the NOTNAN self-equality to the NOTNAN test and the ORNAN self-inequality to the ISNAN
   * test, per width: 78 to DNOTNAN (280), 73 to FNOTNAN (278), 79 to DISNAN (279), 74 to FISNAN
   * (277). Other codes give -1, so callers test isNanOp first.
   */
  private static int nanOp(int operator) {
    switch(operator) {
      case 78:
        return 280;
      case 73:
        return 278;
      case 79:
        return 279;
      case 74:
        return 277;
      default:
        return -1;
    }
  }

  /**
   * Builds a two-result comparison with the true predicate in lhs and the false one in lhs2, and
   * flags it as a comparison. When both sources are the same object and isNanOp accepts the
   * operator, it collapses to a unary NaN test: DCMPEQ_NOTNAN(x, x) becomes DNOTNAN(x) with a
   * 3-slot array.
   */
  public static MIROperation makePredicatedCompare(int operator, MIRRegister predTrue, MIRRegister predFalse, MIRRhs op0, MIRRhs op1) {
    MIROperation op;
    if (op0 == op1 && isNanOp(operator)) {
      op = new MIROperation(nanOp(operator), predTrue, predFalse, op0, (MIRRhs) null);
    } else {
      op = new MIROperation(operator, predTrue, predFalse, op0, op1);
    }
    op._isComparison = true;
    return op;
  }

  /**
   * The result goes to slot 0, trueOp and falseOp to slots 2 and 3, and the two predicate
   * registers to slots 6 and 7, giving an 8-slot array; evaluate chooses between slots 2 and 3
   * once both predicates are constant.
   */
  public static MIROperation makeConditionalMove(int operator, MIRRegister predTrue, MIRRegister predFalse, MIRRegister result, MIRRhs trueOp, MIRRhs falseOp) {
    MIROperation op = new MIROperation(operator, result, null, trueOp, falseOp, null, null, predTrue, predFalse);
    op._isConditionalMove = true;
    return op;
  }

  /**
   * Slot 3 stays null; the array has 7 slots when preg is given and 3 otherwise.
   */
  public static MIROperation makeUnary(int operator, MIRRegister lhs, MIRRhs op0, MIRRhs preg) {
    MIROperation op = new MIROperation(operator, lhs, null, op0, null, null, null, preg, null);
    return op;
  }

  /**
   * With preg the array reaches 7 slots and leaves the op2 and op3 slots null; without it, 4
   * slots.
   */
  public static MIROperation makeBinary(int operator, MIRRegister lhs, MIRRhs op0, MIRRhs op1, MIRRhs preg) {
    MIROperation op = new MIROperation(operator, lhs, null, op0, op1, null, null, preg, null);
    return op;
  }

  public static MIROperation makeTertiary(int operator, MIRRegister lhs, MIRRhs op0, MIRRhs op1, MIRRhs op2, MIRRhs preg) {
    MIROperation op = new MIROperation(operator, lhs, null, op0, op1, op2, null, preg, null);
    return op;
  }

  public static MIROperation makeQuaternary(int operator, MIRRegister lhs, MIRRhs op0, MIRRhs op1, MIRRhs op2, MIRRhs op3, MIRRhs preg) {
    MIROperation op = new MIROperation(operator, lhs, null, op0, op1, op2, op3, preg, null);
    return op;
  }

  /**
   * Returns a new operation with predReg as its predicate, leaving this instance unchanged.
   */
  public MIRInstruction makePredicated(MIRRhs predReg) {
    return new MIROperation(this, predReg);
  }

  /**
   * Returns a copy with no predicate slots, its array trimmed to the results and sources.
   */
  public MIRInstruction makeUnpredicated() {
    return new MIROperation(this, null);
  }

  /**
   * The quotient goes to lhs and the remainder to lhs2; evaluate folds the first and evaluate2 the
   * second.
   */
  public static MIROperation makeIDIVMOD(MIRRegister quotient, MIRRegister remainder, MIRRhs dividend, MIRRhs divisor) {
    MIROperation op = new MIROperation(86, quotient, remainder, dividend, divisor);
    return op;
  }

  public static MIROperation makeLDIVMOD(MIRRegister quotient, MIRRegister remainder, MIRRhs dividend, MIRRhs divisor) {
    MIROperation op = new MIROperation(94, quotient, remainder, dividend, divisor);
    return op;
  }

  /**
   * Counts source operands from the array length. Arrays of at most 5 slots have no predicate, so
   * length - 2 is the count: 3 slots give 1 and 5 give 3. Longer arrays subtract according to the
   * first null among slots 3, 4 and 5; a 6-slot quaternary operation with all of them set returns
   * 4.
   */
  public int arity() {
    int oplen = this._operands.length - 2;
    return (oplen <= 3 ? oplen : (this._operands[3] == null ? oplen - 3 : (this._operands[4] == null ? oplen - 2 : (this._operands[5] == null ? oplen - 1 : oplen))));
  }

  /**
   * For commutative operators only, orders the first two sources so a register comes first, and of
   * two registers the lower temp number first: IADD(7, t3) becomes IADD(t3, 7) and IADD(t9, t2)
   * becomes IADD(t2, t9). Two constants or an already ordered pair stay as they are. Slot 3 is
   * read directly, so the operation must have a second source slot.
   */
  public final void canonicalize() {
    if (!COMMUTATIVE[this._operator]) {
      return;
    }
    int numTemps = 0;
    MIRRhs op0 = this._operands[2];
    MIRRhs op1 = this._operands[3];
    numTemps = numTemps + (op0 instanceof MIRRegister ? 1 : 0);
    numTemps = numTemps + (op1 instanceof MIRRegister ? 1 : 0);
    if (numTemps == 2) {
      // Strictly less, so registers with equal temp numbers keep their order.
      if ((((MIRRegister) op1).tempNumber()) < (((MIRRegister) op0).tempNumber())) {
        this._operands[2] = op1;
        this._operands[3] = op0;
      }
    } else if (numTemps == 1) {
      if (op1 instanceof MIRRegister) {
        this._operands[2] = op1;
        this._operands[3] = op0;
      }
    }
  }

  public final boolean isCommutative() {
    return COMMUTATIVE[this._operator];
  }

  public MIRRhs op0() {
    return this._operands[2];
  }

  public void setOp0(MIRRhs rhs) {
    this._operands[2] = rhs;
  }

  /**
   * Returns null when the array stops before slot 3, so callers can treat unary operations without
   * a length check.
   */
  public MIRRhs op1() {
    return this._operands.length > 3 ? this._operands[3] : null;
  }

  public void setOp1(MIRRhs rhs) {
    // Setters never grow the array; setting a source or predicate beyond its length fails this
    // assertion, so a unary operation cannot acquire op1 here.
    Debug.assert_(this._operands.length > 3, "bad setOp1");
    this._operands[3] = rhs;
  }

  public MIRRhs op2() {
    return this._operands.length > 4 ? this._operands[4] : null;
  }

  public void setOp2(MIRRhs rhs) {
    Debug.assert_(this._operands.length > 4, "bad setOp2");
    this._operands[4] = rhs;
  }

  public MIRRhs op3() {
    return this._operands.length > 5 ? this._operands[5] : null;
  }

  public void setOp3(MIRRhs rhs) {
    Debug.assert_(this._operands.length > 5, "bad setOp3");
    this._operands[5] = rhs;
  }

  /**
   * Null both when the slot does not exist and when it exists but holds no predicate.
   */
  public MIRRhs predicate() {
    return this._operands.length > 6 ? this._operands[6] : null;
  }

  public void setPredicate(MIRRhs preg) {
    Debug.assert_(this._operands.length > 6, "bad setPredicate");
    this._operands[6] = preg;
  }

  public MIRRhs predicate2() {
    return this._operands.length > 7 ? this._operands[7] : null;
  }

  public void setPredicate2(MIRRhs preg) {
    Debug.assert_(this._operands.length > 7, "bad setPredicate2");
    this._operands[7] = preg;
  }

  public final MIRRegister lhs() {
    return (MIRRegister) this._operands[0];
  }

  public final MIRRegister lhs2() {
    return (MIRRegister) this._operands[1];
  }

  public final void setLhs(MIRRegister lhs) {
    this._operands[0] = lhs;
  }

  public final int operator() {
    return this._operator;
  }

  /**
   * Reports no side effects for any operator code.
   */
  public boolean mayHaveSideEffects() {
    return false;
  }

  /**
   * Asserts that the operator has a reversed form before returning it.
   */
  public final int reversedOperator() {
    int ret = reversedOp();
    Debug.assert_(ret != -1, "Unexpected call to reversedOperator " + this);
    return ret;
  }

  /**
   * Maps each comparison to the one giving the opposite outcome on the same operands, such as
   * ICMPEQ (30) to ICMPNE (70), ICMPGE (31) to ICMPLT (69) and PCMPLT (87) to PCMPGE (90). Float
   * and double forms also swap NaN handling, so FCMPLT_ORNAN (49) maps to FCMPGE_NOTNAN (98).
   * Every listed code maps back to its partner, so reversing twice restores the operator; other
   * codes give -1.
   */
  private int reversedOp() {
    switch(this._operator) {
      case 0:
        return 67;
      case 4:
        return 16;
      case 5:
        return 15;
      case 15:
        return 5;
      case 16:
        return 4;
      case 30:
        return 70;
      case 31:
        return 69;
      case 32:
        return 68;
      case 48:
        return 77;
      case 49:
        return 98;
      case 50:
        return 97;
      case 67:
        return 0;
      case 68:
        return 32;
      case 69:
        return 31;
      case 70:
        return 30;
      case 73:
        return 74;
      case 74:
        return 73;
      case 75:
        return 96;
      case 76:
        return 95;
      case 77:
        return 48;
      case 78:
        return 79;
      case 79:
        return 78;
      case 80:
        return 102;
      case 81:
        return 101;
      case 82:
        return 100;
      case 83:
        return 99;
      case 87:
        return 90;
      case 88:
        return 89;
      case 89:
        return 88;
      case 90:
        return 87;
      case 95:
        return 76;
      case 96:
        return 75;
      case 97:
        return 50;
      case 98:
        return 49;
      case 99:
        return 83;
      case 100:
        return 82;
      case 101:
        return 81;
      case 102:
        return 80;
      case 239:
        return 240;
      case 240:
        return 239;
      case 241:
        return 244;
      case 242:
        return 243;
      case 243:
        return 242;
      case 244:
        return 241;
      case 245:
        return 246;
      case 246:
        return 245;
      case 247:
        return 250;
      case 248:
        return 249;
      case 249:
        return 248;
      case 250:
        return 247;
      case 251:
        return 252;
      case 252:
        return 251;
      case 253:
        return 256;
      case 254:
        return 255;
      case 255:
        return 254;
      case 256:
        return 253;
      case 257:
        return 258;
      case 258:
        return 257;
      case 259:
        return 262;
      case 260:
        return 261;
      case 261:
        return 260;
      case 262:
        return 259;
      case 275:
        return 276;
      case 276:
        return 275;
      case 277:
        return 278;
      case 278:
        return 277;
      case 279:
        return 280;
      case 280:
        return 279;
      default:
        return -1;
    }
  }

  public boolean isReversible() {
    return reversedOp() != -1;
  }

  /**
   * Name of the reversed operator for printing; ICMPGT gives ICMPLE.
   */
  public final String reversedOperatorName() {
    return OPDESCS[reversedOperator()]._name;
  }

  /**
   * Chooses the conditional-move code testing the condition that compOp computes, from the block
   * matching dest: floating double, floating single, reference, other double-word, and everything
   * else, checked in that order. Comparisons with the same condition on different operand types
   * share one result, so ICMPGE, LCMPGE and the AND/OR GE tests all give the GE move. An unlisted
   * compOp reaches the assertion and -1.
   */
  public static final int conditionalMoveOperator(int compOp, MIRRegister dest) {
    // isFloatingPoint is tested before isDoubleWord, so a double destination takes the DCMOV block
    // and only non-floating double-word registers reach the LCMOV block.
    if (dest.isFloatingPoint()) {
      if (dest.isDoubleWord()) {
        switch(compOp) {
          // Example: LCMPGT (5) with a double destination gives DCMOVGT (170); the same compOp
          // with an int destination gives ICMOVGT (122).
          case 0:
          case 30:
          case 48:
          case 239:
          case 245:
          case 251:
          case 257:
            return 167;
          case 4:
          case 31:
          case 241:
          case 247:
          case 253:
          case 259:
            return 169;
          case 5:
          case 32:
          case 242:
          case 248:
          case 254:
          case 260:
            return 170;
          case 15:
          case 68:
          case 243:
          case 249:
          case 255:
          case 261:
            return 171;
          case 16:
          case 69:
          case 244:
          case 250:
          case 256:
          case 262:
            return 172;
          case 49:
          case 83:
            return 178;
          case 50:
          case 81:
            return 176;
          case 67:
          case 70:
          case 77:
          case 240:
          case 246:
          case 252:
          case 258:
            return 168;
          case 73:
          case 78:
            return 173;
          case 74:
          case 79:
            return 174;
          case 75:
          case 82:
            return 177;
          case 76:
          case 80:
            return 175;
          // PCMPLT gives DCMOVLU (206), PCMPLE DCMOVLEU (205), PCMPGT DCMOVGU (204) and PCMPGE
          // DCMOVGEU (203).
          case 87:
          case 275:
          case 276:
            return 206;
          case 88:
            return 205;
          case 89:
            return 204;
          case 90:
            return 203;
          case 95:
          case 102:
            return 182;
          case 96:
          case 100:
            return 180;
          case 97:
          case 101:
            return 181;
          case 98:
          case 99:
            return 179;
          // FISNAN and DISNAN give DCMOVNAN (289); FNOTNAN and DNOTNAN give DCMOVNOTNAN (290).
          case 277:
          case 279:
            return 289;
          case 278:
          case 280:
            return 290;
          default:
            break;
        }
      } else {
        // Single-precision block, with the same grouping over the FCMOV codes 151 to 166, 199 to
        // 202, 287 and 288.
        switch(compOp) {
          case 0:
          case 30:
          case 48:
          case 239:
          case 245:
          case 251:
          case 257:
            return 151;
          case 4:
          case 31:
          case 241:
          case 247:
          case 253:
          case 259:
            return 153;
          case 5:
          case 32:
          case 242:
          case 248:
          case 254:
          case 260:
            return 154;
          case 15:
          case 68:
          case 243:
          case 249:
          case 255:
          case 261:
            return 155;
          case 16:
          case 69:
          case 244:
          case 250:
          case 256:
          case 262:
            return 156;
          case 49:
          case 83:
            return 162;
          case 50:
          case 81:
            return 160;
          case 67:
          case 70:
          case 77:
          case 240:
          case 246:
          case 252:
          case 258:
            return 152;
          case 73:
          case 78:
            return 157;
          case 74:
          case 79:
            return 158;
          case 75:
          case 82:
            return 161;
          case 76:
          case 80:
            return 159;
          case 87:
          case 275:
          case 276:
            return 202;
          case 88:
            return 201;
          case 89:
            return 200;
          case 90:
            return 199;
          case 95:
          case 102:
            return 166;
          case 96:
          case 100:
            return 164;
          case 97:
          case 101:
            return 165;
          case 98:
          case 99:
            return 163;
          case 277:
          case 279:
            return 287;
          case 278:
          case 280:
            return 288;
          default:
            break;
        }
      }
    } else if (dest.isReference()) {
      switch(compOp) {
        case 0:
        case 30:
        case 48:
        case 239:
        case 245:
        case 251:
        case 257:
          return 103;
        case 4:
        case 31:
        case 241:
        case 247:
        case 253:
        case 259:
          return 105;
        case 5:
        case 32:
        case 242:
        case 248:
        case 254:
        case 260:
          return 106;
        case 15:
        case 68:
        case 243:
        case 249:
        case 255:
        case 261:
          return 107;
        case 16:
        case 69:
        case 244:
        case 250:
        case 256:
        case 262:
          return 108;
        case 49:
        case 83:
          return 114;
        case 50:
        case 81:
          return 112;
        case 67:
        case 70:
        case 77:
        case 240:
        case 246:
        case 252:
        case 258:
          return 104;
        case 73:
        case 78:
          return 109;
        case 74:
        case 79:
          return 110;
        case 75:
        case 82:
          return 113;
        case 76:
        case 80:
          return 111;
        case 87:
        case 275:
        case 276:
          return 190;
        case 88:
          return 189;
        case 89:
          return 188;
        case 90:
          return 187;
        case 95:
        case 102:
          return 118;
        case 96:
        case 100:
          return 116;
        case 97:
        case 101:
          return 117;
        case 98:
        case 99:
          return 115;
        case 277:
        case 279:
          return 281;
        case 278:
        case 280:
          return 282;
        default:
          break;
      }
    } else if (dest.isDoubleWord()) {
      switch(compOp) {
        case 0:
        case 30:
        case 48:
        case 239:
        case 245:
        case 251:
        case 257:
          return 135;
        case 4:
        case 31:
        case 241:
        case 247:
        case 253:
        case 259:
          return 137;
        case 5:
        case 32:
        case 242:
        case 248:
        case 254:
        case 260:
          return 138;
        case 15:
        case 68:
        case 243:
        case 249:
        case 255:
        case 261:
          return 139;
        case 16:
        case 69:
        case 244:
        case 250:
        case 256:
        case 262:
          return 140;
        case 49:
        case 83:
          return 146;
        case 50:
        case 81:
          return 144;
        case 67:
        case 70:
        case 77:
        case 240:
        case 246:
        case 252:
        case 258:
          return 136;
        case 73:
        case 78:
          return 141;
        case 74:
        case 79:
          return 142;
        case 75:
        case 82:
          return 145;
        case 76:
        case 80:
          return 143;
        case 87:
        case 275:
        case 276:
          return 198;
        case 88:
          return 197;
        case 89:
          return 196;
        case 90:
          return 195;
        case 95:
        case 102:
          return 150;
        case 96:
        case 100:
          return 148;
        case 97:
        case 101:
          return 149;
        case 98:
        case 99:
          return 147;
        case 277:
        case 279:
          return 285;
        case 278:
        case 280:
          return 286;
        default:
          break;
      }
    } else {
      switch(compOp) {
        case 0:
        case 30:
        case 48:
        case 239:
        case 245:
        case 251:
        case 257:
          return 119;
        case 4:
        case 31:
        case 241:
        case 247:
        case 253:
        case 259:
          return 121;
        case 5:
        case 32:
        case 242:
        case 248:
        case 254:
        case 260:
          return 122;
        case 15:
        case 68:
        case 243:
        case 249:
        case 255:
        case 261:
          return 123;
        case 16:
        case 69:
        case 244:
        case 250:
        case 256:
        case 262:
          return 124;
        case 49:
        case 83:
          return 130;
        case 50:
        case 81:
          return 128;
        case 67:
        case 70:
        case 77:
        case 240:
        case 246:
        case 252:
        case 258:
          return 120;
        case 73:
        case 78:
          return 125;
        case 74:
        case 79:
          return 126;
        case 75:
        case 82:
          return 129;
        case 76:
        case 80:
          return 127;
        case 87:
        case 275:
        case 276:
          return 194;
        case 88:
          return 193;
        case 89:
          return 192;
        case 90:
          return 191;
        case 95:
        case 102:
          return 134;
        case 96:
        case 100:
          return 132;
        case 97:
        case 101:
          return 133;
        case 98:
        case 99:
          return 131;
        case 277:
        case 279:
          return 283;
        case 278:
        case 280:
          return 284;
        default:
          break;
      }
    }
    // Reached only when compOp has no case in the chosen block.
    Debug.assert_(false, "Unexpected call to conditionalMoveOperator");
    return -1;
  }

  /**
   * No validation: the value must be a valid index into OPDESCS and COMMUTATIVE, and changing it
   * leaves the comparison and conditional-move flags as they were.
   */
  public final void setOperator(int operator) {
    this._operator = operator;
  }

  public final String operatorName() {
    return OPDESCS[this._operator]._name;
  }

  /**
   * For the first result, IDIVMOD reports the IDIV descriptor and LDIVMOD the LDIV one, matching
   * the quotient held in lhs; other codes use their own OPDESCS entry.
   */
  public final MIROperationDesc operatorDescriptor() {
    switch(this._operator) {
      case 86:
        return OPDESCS[33];
      case 94:
        return OPDESCS[51];
      default:
        return OPDESCS[this._operator];
    }
  }

  /**
   * Describes the second result: IREM or LREM for the divide-remainder codes, otherwise the
   * OPDESCS2 entry, which is null for operators with no named second result.
   */
  public final MIROperationDesc operatorDescriptor2() {
    switch(this._operator) {
      case 86:
        return OPDESCS[37];
      case 94:
        return OPDESCS[55];
      default:
        return OPDESCS2[this._operator];
    }
  }

  /**
   * Prints the predicates in parentheses, the results, " := ", the operator name and the sources,
   * e.g. [MIROperation (p1) t4 := IADD(t2, 5)]. " := " appears only when lhs is non-null, so a
   * result-less comparison prints as [MIROperation ICMPLT(t1, t2)].
   */
  @Override
  public String toString() {
    StringBuffer sb = new StringBuffer();
    String s = "";
    sb.append("[MIROperation ");
    MIRRhs pred = predicate();
    if (pred != null) {
      sb.append("(");
      sb.append(pred);
      MIRRhs pred2 = predicate2();
      if (pred2 != null) {
        sb.append(", ");
        sb.append(pred2);
      }
      sb.append(") ");
    }
    if (this._operands[0] != null) {
      sb.append(this._operands[0]);
      s = " := ";
    }
    if (this._operands[1] != null) {
      sb.append(", ");
      sb.append(this._operands[1]);
    }
    sb.append(s);
    // Uses the raw operator name, so IDIVMOD and LDIVMOD print under their own names rather than
    // as IDIV and LDIV.
    sb.append(OPDESCS[this._operator]._name);
    sb.append("(");
    sb.append(this._operands[2]);
    // Each source after op0 is appended only when its accessor returns non-null, so empty trailing
    // slots print nothing.
    MIRRhs op1 = op1();
    if (op1 != null) {
      sb.append(", ");
      sb.append(this._operands[3]);
    }
    MIRRhs op2 = op2();
    if (op2 != null) {
      sb.append(", ");
      sb.append(this._operands[4]);
    }
    MIRRhs op3 = op3();
    if (op3 != null) {
      sb.append(", ");
      sb.append(this._operands[5]);
    }
    sb.append(")]");
    return sb.toString();
  }

    /*-------------------------------------------------------------------------
           with these operations we tend to use the big switch stmt approach.
    -------------------------------------------------------------------------*/
    public boolean isConstantFoldable()
    {
		// Switches on the array length and falls through from the longest case down, so each slot
		// the array has is examined in turn before slot 2.
		switch (_operands.length) {
			case 8:
				if (!_operands[7].isConstant()) return false;
			case 7:
				if (_operands[6].isConstant()) return true;
			case 6:
				{
					MIRRhs op3 = _operands[5];
					if (op3 != null && !op3.isConstant()) return false; // if operand is used but not constant, cant constant fold
				}
			case 5:
				{
					MIRRhs op2 = _operands[4];
					if (op2 != null && !op2.isConstant()) return false; // if operand is used but not constant, cant constant fold
				}
			case 4:
				{
					MIRRhs op1 = _operands[3];
					if (op1 != null && !op1.isConstant()) return false; // if operand is used but not constant, cant constant fold
				}
			case 3:
				// op0 exists in every operation and must be constant even when all other sources
				// are null.
				if (!_operands[2].isConstant()) return false;
				break;
			// The constructors only produce lengths 3 to 8; any other length reaches this default
			// and is reported foldable.
			default:
				break;
		}
		return true;
	}

    /**
     * Slots 6 and 7 are the predicates, so a length of 7 or 8 means a predicate slot is already
     * allocated.
     */
    @Override
    public boolean mayPredicate() {
		return _operands.length <= 6; // instructions with <= 6 operands may be predicated
	}

    @Override
    public boolean mustPredicate() {
		return false;
	}

    public boolean isComparison() {
		return _isComparison;
	}

    public boolean isConditionalMove() {
		return _isConditionalMove;
	}

    // true if the operation leaves its first source operand unchanged
    public final boolean isIdentity()
    {
		// Every case compares op1 with a shared constant using ==, so only an operand that is that
		// very MIRConstant object matches, not an equal value held in another object.
		MIRRhs op1 = op1();
		switch (_operator) {
		// The additive cases test DCONSTM0 for DADD and FCONSTM0 for FADD, while DSUB and FSUB
		// test DCONST0 and FCONST0.
		case 3:
			return op1 == MIRConstant.DCONSTM0;

		case 6:
		case 7:
			// check for one
			return op1 == MIRConstant.DCONST1;

		case 10:
			// check for zero
			return op1 == MIRConstant.DCONST0;

		case 14:
			return op1 == MIRConstant.FCONSTM0;

		case 17:
		case 18:
			// check for one
			return op1 == MIRConstant.FCONST1;

		case 21:
			// check for zero
			return op1 == MIRConstant.FCONST0;

		case 28:
		case 40:
		case 42:
		case 91:
		case 92:
		case 264:
			// check for zero
			return op1 == MIRConstant.ICONST0;

		case 29:
			// check for minus one or equality
			return op1 == MIRConstant.ICONSTM1 || op1 == _operands[2];

		case 33:
		case 34:
			// check for one
			return op1 == MIRConstant.ICONST1;

		case 36:
			// check for zero or equality
			return op1 == MIRConstant.ICONST0 || op1 == _operands[2];

		// Java uses only the low five bits of an int shift count, so a known count of 32 masks to
		// 0 and leaves op0 unchanged; the constant must be known before its bits are read.
		case 38:
		case 39:
		case 41:
			// shift count that is zero after masking
			return op1.isConstant() && ((MIRConstant)op1).isKnown()
									&& ((((MIRConstant)op1).intBits() & 0x1f) == 0);

		case 46:
		case 58:
		case 60:
		case 269:
			// check for zero
			return op1 == MIRConstant.LCONST0;

		case 47:
			// check for minus one or equality
			return op1 == MIRConstant.LCONSTM1 || op1 == _operands[2];

		case 51:
		case 52:
			// check for one
			return op1 == MIRConstant.LCONST1;

		case 54:
			// check for zero or equality
			return op1 == MIRConstant.LCONST0 || op1 == _operands[2];

		// Long shifts keep six bits of the count, so 64 masks to 0 while 32 does not.
		case 56:
		case 57:
		case 59:
			// shift count that is zero after masking
			return op1.isConstant() && ((MIRConstant)op1).isKnown()
									&& ((((MIRConstant)op1).intBits() & 0x3f) == 0);

		// The fused forms need both the multiplier and the addend to match: FMA(x, FCONST1,
		// FCONSTM0) multiplies by one and adds FCONSTM0, and the negating forms pair FCONSTM1 with
		// the addend so the two sign flips cancel.
		case 207:
			return op1 == MIRConstant.FCONST1 && op2() == MIRConstant.FCONSTM0;

		case 208:
		case 209:
			return op1 == MIRConstant.FCONSTM1 && op2() == MIRConstant.FCONSTM0;

		case 210:
			return op1 == MIRConstant.FCONST1 && op2() == MIRConstant.FCONST0;

		case 211:
			return op1 == MIRConstant.FCONSTM1 && op2() == MIRConstant.FCONST0;

		case 215:
			return op1 == MIRConstant.DCONST1 && op2() == MIRConstant.DCONSTM0;

		case 216:
		case 217:
			return op1 == MIRConstant.DCONSTM1 && op2() == MIRConstant.DCONSTM0;

		case 218:
			return op1 == MIRConstant.DCONST1 && op2() == MIRConstant.DCONST0;

		case 219:
			return op1 == MIRConstant.DCONSTM1 && op2() == MIRConstant.DCONST0;

		// IORNOT (op0 | ~op1) and IEQV (op0 ^ ~op1) leave op0 when op1 is ICONSTM1, whose
		// complement is zero.
		case 265:
		case 266:
			return op1 == MIRConstant.ICONSTM1;

		// Long forms of the same rule, with LCONSTM1.
		case 270:
		case 271:
			return op1 == MIRConstant.LCONSTM1;

		// Any other operator, including every unary one, is not an identity.
		default:
			return false;
		}
	}

    // returns null if no reduction.
    public final MIRInstruction[] strengthReduce()
    {
		// Returns the replacement instructions in execution order, or null when no rewrite
		// applies; every replacement carries this operation's predicate so it runs under the same
		// condition.
		MIRInstruction[] insts = null;

		switch (_operator) {
		// IAND with ICONST0 becomes a move of zero. Only the second slot is checked, which is
		// where canonicalize places a constant.
		case 29:
			// strength reduce to a single move
			if (_operands[3] == MIRConstant.ICONST0) {
				insts = new MIRInstruction[1];
				insts[0] = new MIRMove(MIRConstant.ICONST0, (MIRRegister)_operands[0], predicate());
			}
			break;

		case 33:
			// strength reduce a power of two divisor into shifts
			{
				MIRRhs op1 = _operands[3];
				if (op1.isConstant() && ((MIRConstant)op1).isKnown()) {
					// fullBase2Log answers -1 when the divisor is not a power of two and its
					// exponent otherwise, so a divisor of 8 gives shift 3.
					int shift = Utilities.fullBase2Log(((MIRConstant)op1).intValue());
					if (shift != -1) {
						// value is power of two
						shift &= 0x1f;
						insts = new MIRInstruction[4];
						MIRConstant shiftConst = MIRConstant.makeInt(shift);
						MIRRegister temp0 = MIRRegister.makeTempInt();
						MIRRegister temp1 = MIRRegister.makeTempInt();
						MIRRegister temp2 = MIRRegister.makeTempInt();
						MIRConstant opm1  = MIRConstant.makeInt(((MIRConstant)op1).intValue() - 1);
						// Signed division truncates toward zero but an arithmetic shift rounds
						// down, so a bias of divisor - 1 is added for negative dividends only:
						// temp0 = x >> 31 is all ones for negative x and 0 otherwise, temp1 =
						// temp0 & (d - 1), temp2 = x + temp1, result = temp2 >> shift. For x = -7,
						// d = 4: temp0 = -1, temp1 = 3, temp2 = -4, result -1, matching -7 / 4; -7
						// >> 2 alone would give -2.
						MIROperation r_shift0 = new MIROperation(
							39, temp0, null, _operands[2], MIRConstant.ICONST31, predicate());
						MIROperation r_and = new MIROperation(
							29, temp1, null, temp0, opm1, predicate());
						MIROperation r_add = new MIROperation(
							28, temp2, null, _operands[2], temp1, predicate());
						MIROperation r_shift1 = new MIROperation(
							39, (MIRRegister)_operands[0], null, temp2, shiftConst, predicate());
						insts[0] = r_shift0;
						insts[1] = r_and;
						insts[2] = r_add;
						insts[3] = r_shift1;
					}
				}
			}
			break;

		case 34:
			// strength reduce a power of 2 into a shift
			{
				MIRRhs op1 = _operands[3];
				if (op1.isConstant() && ((MIRConstant)op1).isKnown()) {
					// A zero multiplier becomes a move of zero before any power-of-two test.
					if (op1 == MIRConstant.ICONST0) {
						insts = new MIRInstruction[1];
						insts[0] = new MIRMove(MIRConstant.ICONST0, (MIRRegister)_operands[0], predicate());
					}
					else {
						int shift = Utilities.fullBase2Log(((MIRConstant)op1).intValue());
						if (shift != -1) {
							// value is power of two
							insts = new MIRInstruction[1];
							// x * 2^k becomes x << k, so x * 16 becomes ISHL(x, 4); no bias is
							// needed because multiplication by a power of two and a left shift
							// agree for every int, including on overflow.
							MIROperation reduced = new MIROperation(
									38, (MIRRegister)_operands[0], null, _operands[2], MIRConstant.makeInt(shift), predicate());
							insts[0] = reduced;
						}
					}
				}
			}
			break;

		case 36:
			// strength reduce to a single move
			if (_operands[3] == MIRConstant.ICONSTM1) {
				insts = new MIRInstruction[1];
				insts[0] = new MIRMove(MIRConstant.ICONSTM1, (MIRRegister)_operands[0], predicate());
			}
			break;

		case 37:
			// strength reduce to a single move
			if (_operands[3] == MIRConstant.ICONST1) {
				insts = new MIRInstruction[1];
				insts[0] = new MIRMove(MIRConstant.ICONST0, (MIRRegister)_operands[0], predicate());
			}
			break;

		case 42:
			// strength reduce to a single move
			if (_operands[3] == _operands[2]) {
				insts = new MIRInstruction[1];
				insts[0] = new MIRMove(MIRConstant.ICONST0, (MIRRegister)_operands[0], predicate());
			}
			break;

		// The long cases below mirror the int rewrites, using LCONST constants and LSHL (56).
		case 47:
			// strength reduce to a single move
			if (_operands[3] == MIRConstant.LCONST0) {
				insts = new MIRInstruction[1];
				insts[0] = new MIRMove(MIRConstant.LCONST0, (MIRRegister)_operands[0], predicate());
			}
			break;

		case 52:
			// strength reduce a power of 2 into a shift
			{
				MIRRhs op1 = _operands[3];
				if (op1.isConstant() && ((MIRConstant)op1).isKnown()) {
					if (op1 == MIRConstant.LCONST0) {
						insts = new MIRInstruction[1];
						insts[0] = new MIRMove(MIRConstant.LCONST0, (MIRRegister)_operands[0], predicate());
					}
					else {
						// The long multiplier's bits go to fullBase2Log, and the shift count is
						// still built as an int constant since LSHL takes an int count.
						int shift = Utilities.fullBase2Log(((MIRConstant)op1).longBits());
						if (shift != -1) {
							// value is power of two
							insts = new MIRInstruction[1];
							MIROperation reduced = new MIROperation(
									56, (MIRRegister)_operands[0], null, _operands[2], MIRConstant.makeInt(shift), predicate());
							insts[0] = reduced;
						}
					}
				}
			}
			break;

		case 54:
			// strength reduce to a single move
			if (_operands[3] == MIRConstant.LCONSTM1) {
				insts = new MIRInstruction[1];
				insts[0] = new MIRMove(MIRConstant.LCONSTM1, (MIRRegister)_operands[0], predicate());
			}
			break;

		case 55:
			// strength reduce to a single move
			if (_operands[3] == MIRConstant.LCONST1) {
				insts = new MIRInstruction[1];
				insts[0] = new MIRMove(MIRConstant.LCONST0, (MIRRegister)_operands[0], predicate());
			}
			break;

		case 60:
			// strength reduce to a single move
			if (_operands[3] == _operands[2]) {
				insts = new MIRInstruction[1];
				insts[0] = new MIRMove(MIRConstant.LCONST0, (MIRRegister)_operands[0], predicate());
			}
			break;

		case 86:
			// strength reduce a power of two divisor
			{
				MIRRhs op1 = _operands[3];
				if (op1.isConstant() && ((MIRConstant)op1).isKnown()) {
					// Divisor one: two moves set the quotient to the dividend and the remainder to
					// zero.
					if (op1 == MIRConstant.ICONST1) {
						insts = new MIRInstruction[2];
						insts[0] = new MIRMove(_operands[2], (MIRRegister)_operands[0], predicate());
						insts[1] = new MIRMove(MIRConstant.ICONST0, (MIRRegister)_operands[1], predicate());
					}
					else {
						int shift = Utilities.fullBase2Log(((MIRConstant)op1).intValue());
						if (shift != -1) {
							// value is power of two
							insts = new MIRInstruction[6];
							shift &= 0x1f;
							MIRConstant shiftConst = MIRConstant.makeInt(shift);
							MIRRegister temp0 = MIRRegister.makeTempInt();
							MIRRegister temp1 = MIRRegister.makeTempInt();
							MIRRegister temp2 = MIRRegister.makeTempInt();
							MIRRegister temp3 = MIRRegister.makeTempInt();
							MIRConstant opm1  = MIRConstant.makeInt(((MIRConstant)op1).intValue() - 1);
							MIROperation r_shift0 = new MIROperation(
								39, temp0, null, _operands[2], MIRConstant.ICONST31, predicate());
							MIROperation r_and = new MIROperation(
								29, temp1, null, temp0, opm1, predicate());
							MIROperation r_add = new MIROperation(
								28, temp2, null, _operands[2], temp1, predicate());
							MIROperation r_shift1 = new MIROperation(
								39, (MIRRegister)_operands[0], null, temp2, shiftConst, predicate());
							// With the quotient written, the remainder is dividend - (quotient <<
							// shift); this reads lhs, so r_shift2 must follow r_shift1 in the
							// returned order. For x = -7, d = 4: quotient -1, temp3 = -4,
							// remainder -7 - (-4) = -3, matching -7 % 4.
							MIROperation r_shift2 = new MIROperation(
								38, temp3, null, _operands[0], shiftConst, predicate());
							MIROperation r_sub = new MIROperation(
								40, (MIRRegister)_operands[1], null, _operands[2], temp3, predicate());
							insts[0] = r_shift0;
							insts[1] = r_and;
							insts[2] = r_add;
							insts[3] = r_shift1;
							insts[4] = r_shift2;
							insts[5] = r_sub;
						}
					}
				}
			}
			break;

		// Long version of the same six-step sequence, with long temporaries, a sign shift of 63, a
		// six-bit shift mask, and LSHR, LAND, LADD, LSHL and LSUB in place of the int operators.
		case 94:
			// strength reduce a power of two divisor
			{
				MIRRhs op1 = _operands[3];
				if (op1.isConstant() && ((MIRConstant)op1).isKnown()) {
					if (op1 == MIRConstant.ICONST1) {
						insts = new MIRInstruction[2];
						insts[0] = new MIRMove(_operands[2], (MIRRegister)_operands[0], predicate());
						insts[1] = new MIRMove(MIRConstant.ICONST0, (MIRRegister)_operands[1], predicate());
					}
					else {
						int shift = Utilities.fullBase2Log(((MIRConstant)op1).longValue());
						if (shift != -1) {
							// value is power of two
							shift &= 0x3f;
							insts = new MIRInstruction[6];
							MIRConstant shiftConst = MIRConstant.makeInt(shift);
							MIRRegister temp0 = MIRRegister.makeTempLong();
							MIRRegister temp1 = MIRRegister.makeTempLong();
							MIRRegister temp2 = MIRRegister.makeTempLong();
							MIRRegister temp3 = MIRRegister.makeTempLong();
							MIRConstant opm1  = MIRConstant.makeLong(((MIRConstant)op1).longValue() - 1L);
							MIROperation r_shift0 = new MIROperation(
								57, temp0, null, _operands[2], MIRConstant.makeInt(63), predicate());
							MIROperation r_and = new MIROperation(
								47, temp1, null, temp0, opm1, predicate());
							MIROperation r_add = new MIROperation(
								46, temp2, null, _operands[2], temp1, predicate());
							MIROperation r_shift1 = new MIROperation(
								57, (MIRRegister)_operands[0], null, temp2, shiftConst, predicate());
							MIROperation r_shift2 = new MIROperation(
								56, temp3, null, _operands[0], shiftConst, predicate());
							MIROperation r_sub = new MIROperation(
								58, (MIRRegister)_operands[1], null, _operands[2], temp3, predicate());
							insts[0] = r_shift0;
							insts[1] = r_and;
							insts[2] = r_add;
							insts[3] = r_shift1;
							insts[4] = r_shift2;
							insts[5] = r_sub;
						}
					}
				}
			}
			break;

		// IANDNOT (op0 & ~op1) and INOR (~(op0 | op1)) are zero for every op0 when op1 is
		// ICONSTM1.
		case 264:
		case 268:
			// strength reduce to a single move
			if (_operands[3] == MIRConstant.ICONSTM1) {
				insts = new MIRInstruction[1];
				insts[0] = new MIRMove(MIRConstant.ICONST0, (MIRRegister)_operands[0], predicate());
			}
			break;

		// IORNOT and INAND give all ones when op1 is ICONST0: op0 | ~0 and ~(op0 & 0).
		case 265:
		case 267:
			// strength reduce to a single move
			if (_operands[3] == MIRConstant.ICONST0) {
				insts = new MIRInstruction[1];
				insts[0] = new MIRMove(MIRConstant.ICONSTM1, (MIRRegister)_operands[0], predicate());
			}
			break;

		// Long forms of the same two rules, using LCONSTM1 and LCONST0.
		case 269:
		case 273:
			// strength reduce to a single move
			if (_operands[3] == MIRConstant.LCONSTM1) {
				insts = new MIRInstruction[1];
				insts[0] = new MIRMove(MIRConstant.LCONST0, (MIRRegister)_operands[0], predicate());
			}
			break;

		case 270:
		case 272:
			// strength reduce to a single move
			if (_operands[3] == MIRConstant.LCONST0) {
				insts = new MIRInstruction[1];
				insts[0] = new MIRMove(MIRConstant.LCONSTM1, (MIRRegister)_operands[0], predicate());
			}
			break;

		// Other operators have no rewrite and return null.
		default:
			break;
		}
		return insts;
	}

	/**
	 * Picks the value one in the predicate register's own type so the folded move matches its
	 * destination: boolean and int share ICONST1, long takes LCONST1, float FCONST1 and double
	 * DCONST1. Any other type asserts and yields null.
	 */
	private final MIRConstant truePredicateConstant(MIRRegister preg) {
		VMType ctype = preg.getType();
		if (ctype == VMType.prim_boolean || ctype == VMType.prim_int) return MIRConstant.ICONST1;
		if (ctype == VMType.prim_long) return MIRConstant.LCONST1;
		if (ctype == VMType.prim_float) return MIRConstant.FCONST1;
		if (ctype == VMType.prim_double) return MIRConstant.DCONST1;
		Debug.assert_(false, "truePredicateConstant: unknown type: " + preg);
		return null;
	}

	/**
	 * Zero in the same four type families, used when a comparison folds to false.
	 */
	private final MIRConstant falsePredicateConstant(MIRRegister preg) {
		VMType ctype = preg.getType();
		if (ctype == VMType.prim_boolean || ctype == VMType.prim_int) return MIRConstant.ICONST0;
		if (ctype == VMType.prim_long) return MIRConstant.LCONST0;
		if (ctype == VMType.prim_float) return MIRConstant.FCONST0;
		if (ctype == VMType.prim_double) return MIRConstant.DCONST0;
		Debug.assert_(false, "truePredicateConstant: unknown type: " + preg);
		return null;
	}

    // evaluates a comparison whose operands are all constants
    public final boolean evaluatesTrue()
    {
		// Precondition: a comparison used only as a condition, with no result register, no
		// predicates and constant sources. Unlike evaluate, it answers with a Java boolean instead
		// of building a move.
		Debug.assert_(lhs() == null, "evaluatesTrue, lhs2 != null");
		Debug.assert_(predicate() == null && predicate2() == null, "bad constant/nonconstant predicate pair");
		MIRConstant op0 = (MIRConstant) _operands[2];
		MIRConstant op1 = (MIRConstant) op1();
		switch (_operator) {
		// Two null constants are equal, so ACMPEQ and the non-strict PCMPLE and PCMPGE hold, while
		// ACMPNE, PCMPLT and PCMPGT fail below.
		case 0:
		case 88:
		case 90:
			Debug.assert_(op0 == MIRConstant.NULL_CONSTANT && op1 == MIRConstant.NULL_CONSTANT,
					"expecting aconst_null");
			return true;
		case 4: return op0.longValue() >= op1.longValue();
		case 5: return op0.longValue() > op1.longValue();
		case 15: return op0.longValue() <= op1.longValue();
		case 16: return op0.longValue() < op1.longValue();
		case 30: return op0.intValue() == op1.intValue();
		case 31: return op0.intValue() >= op1.intValue();
		case 32: return op0.intValue() > op1.intValue();
		case 48: return op0.longValue() == op1.longValue();
		// These float and double cases put op1 on the left, so case 49 is op1 >= op0; cases 50,
		// 75, 76 and 80 to 83 follow the same order.
		case 49: return op1.floatValue() >= op0.floatValue();
		case 50: return op1.floatValue() <= op0.floatValue();
		case 67:
		case 87:
		case 89:
			Debug.assert_(op0 == MIRConstant.NULL_CONSTANT && op1 == MIRConstant.NULL_CONSTANT,
					"expecting aconst_null");
			return false;
		case 68: return op0.intValue() <= op1.intValue();
		case 69: return op0.intValue() < op1.intValue();
		case 70: return op0.intValue() != op1.intValue();
		case 73: return op0.floatValue() == op1.floatValue();
		case 74: return op0.floatValue() != op1.floatValue();
		case 75: return op1.floatValue() > op0.floatValue();
		case 76: return op1.floatValue() < op0.floatValue();
		case 77: return op0.longValue() != op1.longValue();
		case 78: return op0.doubleValue() == op1.doubleValue();
		case 79: return op0.doubleValue() != op1.doubleValue();
		case 80: return op1.doubleValue() < op0.doubleValue();
		case 81: return op1.doubleValue() <= op0.doubleValue();
		case 82: return op1.doubleValue() > op0.doubleValue();
		case 83: return op1.doubleValue() >= op0.doubleValue();
		// ASSIGNABLE_TO is never folded to true here.
		case 84: return false;
		case 93:
			Debug.assert_(op0 == MIRConstant.NULL_CONSTANT, "expecting aconst_null");
			return false;
		case 95: return op0.floatValue() < op1.floatValue();
		case 96: return op0.floatValue() > op1.floatValue();
		case 97: return op0.floatValue() <= op1.floatValue();
		case 98: return op0.floatValue() >= op1.floatValue();
		case 99: return op0.doubleValue() >= op1.doubleValue();
		case 100: return op0.doubleValue() > op1.doubleValue();
		case 101: return op0.doubleValue() <= op1.doubleValue();
		case 102: return op0.doubleValue() < op1.doubleValue();
		// The AND and OR tests compute the combined value first, so IANDLT(-4, -1) is (-4 & -1) =
		// -4 < 0, true.
		case 239: return (op0.intValue() & op1.intValue()) == 0;
		case 240: return (op0.intValue() & op1.intValue()) != 0;
		case 241: return (op0.intValue() & op1.intValue()) >= 0;
		case 242: return (op0.intValue() & op1.intValue()) > 0;
		case 243: return (op0.intValue() & op1.intValue()) <= 0;
		case 244: return (op0.intValue() & op1.intValue()) < 0;
		case 245: return (op0.intValue() | op1.intValue()) == 0;
		case 246: return (op0.intValue() | op1.intValue()) != 0;
		case 247: return (op0.intValue() | op1.intValue()) >= 0;
		case 248: return (op0.intValue() | op1.intValue()) > 0;
		case 249: return (op0.intValue() | op1.intValue()) <= 0;
		case 250: return (op0.intValue() | op1.intValue()) < 0;
		case 251: return (op0.longValue() & op1.longValue()) == 0L;
		case 252: return (op0.longValue() & op1.longValue()) != 0L;
		case 253: return (op0.longValue() & op1.longValue()) >= 0L;
		case 254: return (op0.longValue() & op1.longValue()) > 0L;
		case 255: return (op0.longValue() & op1.longValue()) <= 0L;
		case 256: return (op0.longValue() & op1.longValue()) < 0L;
		case 257: return (op0.longValue() | op1.longValue()) == 0L;
		case 258: return (op0.longValue() | op1.longValue()) != 0L;
		case 259: return (op0.longValue() | op1.longValue()) >= 0L;
		case 260: return (op0.longValue() | op1.longValue()) > 0L;
		case 261: return (op0.longValue() | op1.longValue()) <= 0L;
		case 262: return (op0.longValue() | op1.longValue()) < 0L;
		// unsigned int comparisons
		case 275: return (op0.intValue() & 0xffffffffL) < (op1.intValue() & 0xffffffffL);
		// ICMPGEU(-2, 3): 4294967294 >= 3, true.
		case 276: return (op0.intValue() & 0xffffffffL) >= (op1.intValue() & 0xffffffffL);
		// NaN tests
		case 277: return op0.floatValue() != op0.floatValue();
		case 278: return op0.floatValue() == op0.floatValue();
		case 279: return op0.doubleValue() != op0.doubleValue();
		case 280: return op0.doubleValue() == op0.doubleValue();
		// Unknown codes assert and report false.
		default:
			Debug.assert_(false, "encountered unknown operation type while constant-folding " + this);
			return false;
		}
	}

    /**
     * Folds this operation, whose operands are constant, into a move of the
     * computed constant. Returns null if the predicate is constant false.
     */
    public final MIRInstruction evaluate() {
        MIRRhs pred = predicate();
        MIRRhs pred2 = predicate2();
        MIRRegister result = lhs();
        MIRRegister result2 = lhs2();
        Debug.assert_(result != null, "evaluate, lhs == null");

        // Two predicates mean a conditional move; once both are constant it collapses to a plain
        // unpredicated copy of slot 3 when isPredicatedFalse() reports true, and of slot 2
        // otherwise.
        if (pred2 != null) {
            Debug.assert_(pred2.isConstant() &&
                          pred != null && pred.isConstant(),
                          "bad constant/nonconstant predicate pair");
            Debug.assert_(_isConditionalMove, "two predicates; not a conditional move?");
            MIRRhs result3 = isPredicatedFalse()? _operands[3] : _operands[2];
            return new MIRMove(result3, result);
        } else if (pred != null) {
            if (isPredicatedFalse())  return null;

            // A constant true predicate is stripped by rebuilding the operation with the same
            // results and sources and no predicate slots, then folding that copy if its sources
            // are all constant; otherwise the unpredicated copy is returned unfolded.
            if (isPredicatedTrue()) {
                MIROperation op = new MIROperation(_operator,
                                                   result, result2,
                                                   _operands[2],
                                                   op1(), op2(),
                                                   op3(),
                                                   // Note no predicate
                                                   null,
                                                   null);
                return op.isConstantFoldable()? op.evaluate() : op;
            }
        } // else: do the math!

        // Reached with no predicate, or one that is neither constant true nor false; the folded
        // move keeps that predicate. Sources beyond the operator's arity are null here, so each
        // case reads only the operands its operator has.
        MIRConstant op0       = ((MIRConstant) _operands[2]);
        MIRConstant op1       = ((MIRConstant) op1());
        MIRConstant op2       = ((MIRConstant) op2());
        MIRConstant op3       = ((MIRConstant) op3());
        MIRConstant iconst0   = MIRConstant.ICONST0;
        MIRConstant iconst1   = MIRConstant.ICONST1;
        MIRConstant iconstm1  = MIRConstant.ICONSTM1;
        MIRConstant lconst0   = MIRConstant.LCONST0;
        MIRConstant rhs       = null;

        switch (_operator) {

        // Two null constants compare equal, so ACMPEQ, PCMPLE and PCMPGE fold to the destination's
        // true constant.
        case 0:
        case 88:
        case 90:
            Debug.assert_(op0 == MIRConstant.NULL_CONSTANT && op1 == MIRConstant.NULL_CONSTANT, "expecting aconst_null");
            rhs = truePredicateConstant(result);
            break;

        case 1:
            rhs = MIRConstant.makeFloat((float) op0.doubleValue());
            break;

        case 2:
            // Conversions use Java casts, so D2I of 3.9 gives 3, of NaN gives 0, and out-of-range
            // values saturate at the int limits.
            rhs = MIRConstant.makeInt((int) op0.doubleValue());
            break;

        case 3:
            rhs = MIRConstant.makeDouble(op0.doubleValue() + op1.doubleValue());
            break;

        case 4:
            rhs = op0.longValue() >= op1.longValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 5:
            rhs = op0.longValue() > op1.longValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 6:
            rhs = MIRConstant.makeDouble(op0.doubleValue() / op1.doubleValue());
            break;

        case 7:
            rhs = MIRConstant.makeDouble(op0.doubleValue() * op1.doubleValue());
            break;

        case 8:
            rhs = MIRConstant.makeDouble(-op0.doubleValue());
            break;

        case 9:
            rhs = MIRConstant.makeDouble(op0.doubleValue() % op1.doubleValue());
            break;

        case 10:
            rhs = MIRConstant.makeDouble(op0.doubleValue() - op1.doubleValue());
            break;

        case 11:
            rhs = MIRConstant.makeDouble(op0.floatValue());
            break;

        case 12:
            rhs = MIRConstant.makeInt((int) op0.floatValue());
            break;

        case 13:
            rhs = MIRConstant.makeLong((long) op0.floatValue());
            break;

        case 14:
            rhs = MIRConstant.makeFloat(op0.floatValue() + op1.floatValue());
            break;

        case 15:
            rhs = op0.longValue() <= op1.longValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 16:
            rhs = op0.longValue() < op1.longValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 17:
            rhs = MIRConstant.makeFloat(op0.floatValue() / op1.floatValue());
            break;

        case 18:
            rhs = MIRConstant.makeFloat(op0.floatValue() * op1.floatValue());
            break;

        case 19:
            rhs = MIRConstant.makeFloat(-op0.floatValue());
            break;

        case 20:
            rhs = MIRConstant.makeFloat(op0.floatValue() % op1.floatValue());
            break;

        case 21:
            rhs = MIRConstant.makeFloat(op0.floatValue() - op1.floatValue());
            break;

        case 22:
            // I2B, I2C and I2S cast through byte, char and short and widen back, so I2B of 200 is
            // -56 and I2C of -1 is 65535.
            rhs = MIRConstant.makeInt((byte) op0.intValue());
            break;

        case 23:
            rhs = MIRConstant.makeInt((char) op0.intValue());
            break;

        case 24:
            rhs = MIRConstant.makeDouble(op0.intValue());
            break;

        case 25:
            rhs = MIRConstant.makeFloat(op0.intValue());
            break;

        case 26:
        case 263:
            rhs = MIRConstant.makeLong(op0.intValue());
            break;

        case 27:
            rhs = MIRConstant.makeInt((short) op0.intValue());
            break;

        case 28:
            // Int arithmetic wraps as in Java; IADD of Integer.MAX_VALUE and 1 folds to
            // Integer.MIN_VALUE.
            rhs = MIRConstant.makeInt(op0.intValue() + op1.intValue());
            break;

        case 29:
            rhs = MIRConstant.makeInt(op0.intValue() & op1.intValue());
            break;

        case 30:
            rhs = op0.intValue() == op1.intValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 31:
            rhs = op0.intValue() >= op1.intValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 32:
            rhs = op0.intValue() > op1.intValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 33:
        case 86:
            // A zero divisor folds to ICONST0 instead of evaluating the Java division, which would
            // throw ArithmeticException; IDIVMOD shares this case because lhs holds the quotient.
            rhs = op1.intValue() == 0 ? iconst0 : MIRConstant.makeInt(op0.intValue() / op1.intValue());
            break;

        case 34:
            rhs = MIRConstant.makeInt(op0.intValue() * op1.intValue());
            break;

        case 35:
            rhs = MIRConstant.makeInt(-op0.intValue());
            break;

        case 36:
            rhs = MIRConstant.makeInt(op0.intValue() | op1.intValue());
            break;

        case 37:
            // IREM by zero likewise folds to zero.
            rhs = (op1.intValue() == 0) ? iconst0 : MIRConstant.makeInt(op0.intValue() % op1.intValue());
            break;

        case 38:
            // Shift counts go straight to Java's operators, which use the low five bits, so
            // ISHL(1, 33) folds to 2.
            rhs = MIRConstant.makeInt(op0.intValue() << op1.intValue());
            break;

        case 39:
            rhs = MIRConstant.makeInt(op0.intValue() >> op1.intValue());
            break;

        case 40:
            rhs = MIRConstant.makeInt(op0.intValue() - op1.intValue());
            break;

        case 41:
            rhs = MIRConstant.makeInt(op0.intValue() >>> op1.intValue());
            break;

        case 42:
            rhs = MIRConstant.makeInt(op0.intValue() ^ op1.intValue());
            break;

        case 43:
            rhs = MIRConstant.makeDouble(op0.longValue());
            break;

        case 44:
            rhs = MIRConstant.makeFloat(op0.longValue());
            break;

        case 45:
            rhs = MIRConstant.makeInt((int) op0.longValue());
            break;

        case 46:
            rhs = MIRConstant.makeLong(op0.longValue() + op1.longValue());
            break;

        case 47:
            rhs = MIRConstant.makeLong(op0.longValue() & op1.longValue());
            break;

        case 48:
            rhs = op0.longValue() == op1.longValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 49:
            // These cases put op1 on the left, matching evaluatesTrue.
            rhs = op1.floatValue() >= op0.floatValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 50:
            rhs = op1.floatValue() <= op0.floatValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 51:
        case 94:
            // LDIV and LDIVMOD fold a zero divisor to LCONST0.
            rhs = op1.longValue() == 0L ? lconst0 : MIRConstant.makeLong(op0.longValue() / op1.longValue());
            break;

        case 52:
            rhs = MIRConstant.makeLong(op0.longValue() * op1.longValue());
            break;

        case 53:
            rhs = MIRConstant.makeLong(- op0.longValue());
            break;

        case 54:
            rhs = MIRConstant.makeLong(op0.longValue() | op1.longValue());
            break;

        case 55:
            rhs = op1.longValue() == 0L ? lconst0 : MIRConstant.makeLong(op0.longValue() % op1.longValue());
            break;

        case 56:
            // Long shifts take an int count and use its low six bits.
            rhs = MIRConstant.makeLong(op0.longValue() << op1.intValue());
            break;

        case 57:
            rhs = MIRConstant.makeLong(op0.longValue() >> op1.intValue());
            break;

        case 58:
            rhs = MIRConstant.makeLong(op0.longValue() - op1.longValue());
            break;

        case 59:
            rhs = MIRConstant.makeLong(op0.longValue() >>> op1.intValue());
            break;

        case 60:
            rhs = MIRConstant.makeLong(op0.longValue() ^ op1.longValue());
            break;

        case 61:
            rhs = MIRConstant.makeLong((long) op0.doubleValue());
            break;

        case 62: {  // NaNs return 1
            double d0 = op0.doubleValue();
            double d1 = op1.doubleValue();
            // DCMPGT(1.0, 2.0) gives -1, and DCMPGT(NaN, 2.0) fails both tests and gives 1.
            rhs = d0 == d1 ? iconst0 : d0 < d1 ? iconstm1 : iconst1;
            break;
        }

        case 63: {  // NaNs return -1
            double d0 = op0.doubleValue();
            double d1 = op1.doubleValue();
            // DCMPLT(NaN, x) fails d0 == d1 and d0 > d1, so it gives -1.
            rhs = d0 == d1 ? iconst0 : d0 > d1 ? iconst1 : iconstm1;
            break;
        }

        case 64: {  // returns -1, 0, +1, if op0 is, respectively, <, ==, > op1
            long l0 = op0.longValue();
            long l1 = op1.longValue();
            rhs = l0 == l1 ? iconst0 : l0 > l1 ? iconst1 : iconstm1;
            break;
        }

        case 65: {  // NaNs return 1
            float f0 = op0.floatValue();
            float f1 = op1.floatValue();
            rhs = f0 == f1 ? iconst0 : f0 < f1 ? iconstm1 : iconst1;
            break;
        }

        case 66: {  // NaNs return -1
            float f0 = op0.floatValue();
            float f1 = op1.floatValue();
            rhs = f0 == f1 ? iconst0 : f0 > f1 ? iconst1 : iconstm1;
            break;
        }

        case 67:
        case 87:
        case 89:
            // Two null constants are equal, so ACMPNE, PCMPLT and PCMPGT fold to the false
            // constant.
            Debug.assert_(op0 == MIRConstant.NULL_CONSTANT && op1 == MIRConstant.NULL_CONSTANT, "expecting aconst_null");
            rhs = falsePredicateConstant(result);
            break;

        case 68:
            rhs = op0.intValue() <= op1.intValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 69:
            rhs = op0.intValue() < op1.intValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 70:
            rhs = op0.intValue() != op1.intValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 71: {
            double dop0 = op0.doubleValue();
            double dop1 = op1.doubleValue();
            // DSTRDIV and DSTRMUL fold through StrictFPHelper rather than Java's / and *
            // operators.
            double d = Utilities.StrictFPHelper.dstrdiv(dop0, dop1);
            rhs = MIRConstant.makeDouble(d);
            break;
        }

        case 72: {
            double dop0 = op0.doubleValue();
            double dop1 = op1.doubleValue();
            double d = Utilities.StrictFPHelper.dstrmul(dop0, dop1);
            rhs = MIRConstant.makeDouble(d);
            break;
        }

        case 73:
            rhs = op0.floatValue() == op1.floatValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 74:
            rhs = op0.floatValue() != op1.floatValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 75:
            rhs = op1.floatValue() > op0.floatValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 76:
            rhs = op1.floatValue() < op0.floatValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 77:
            rhs = op0.longValue() != op1.longValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 78:
            rhs = op0.doubleValue() == op1.doubleValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 79:
            rhs = op0.doubleValue() != op1.doubleValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 80:
            rhs = op1.doubleValue() < op0.doubleValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 81:
            rhs = op1.doubleValue() <= op0.doubleValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 82:
            rhs = op1.doubleValue() > op0.doubleValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 83:
            rhs = op1.doubleValue() >= op0.doubleValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 93:
            Debug.assert_(op0 == MIRConstant.NULL_CONSTANT, "expecting aconst_null");
            rhs = iconst0;
            break;

        case 95:
            rhs = op0.floatValue() < op1.floatValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 96:
            rhs = op0.floatValue() > op1.floatValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 97:
            rhs = op0.floatValue() <= op1.floatValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 98:
            rhs = op0.floatValue() >= op1.floatValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 99:
            rhs = op0.doubleValue() >= op1.doubleValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 100:
            rhs = op0.doubleValue() > op1.doubleValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 101:
            rhs = op0.doubleValue() <= op1.doubleValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 102:
            rhs = op0.doubleValue() < op1.doubleValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 183:
            // Returns the chosen operand constant itself rather than a new one.
            rhs = op0.floatValue() < op1.floatValue()? op0 : op1;
            break;

        case 184:
            rhs = op0.floatValue() > op1.floatValue()? op0 : op1;
            break;

        case 185:
            rhs = op0.doubleValue() < op1.doubleValue()? op0 : op1;
            break;

        case 186:
            rhs = op0.doubleValue() > op1.doubleValue()? op0 : op1;
            break;

        case 207:
            // FMA(2, 3, 1) folds to 7, FNMA to -7, FMNA to -5, FMS to 5 and FNMS to -5.
            rhs = MIRConstant.makeFloat(op0.floatValue() * op1.floatValue() + op2.floatValue());
            break;

        case 208:
            rhs = MIRConstant.makeFloat(-(op0.floatValue() * op1.floatValue() + op2.floatValue()));
            break;

        case 209:
            rhs = MIRConstant.makeFloat(-(op0.floatValue() * op1.floatValue()) + op2.floatValue());
            break;

        case 210:
            rhs = MIRConstant.makeFloat(op0.floatValue() * op1.floatValue() - op2.floatValue());
            break;

        case 211:
            rhs = MIRConstant.makeFloat(-(op0.floatValue() * op1.floatValue() - op2.floatValue()));
            break;

        case 212:
            // FNM(2, 3) is -6, FNA is -5 and FNS is 1.
            rhs = MIRConstant.makeFloat(-(op0.floatValue() * op1.floatValue()));
            break;

        case 213:
            rhs = MIRConstant.makeFloat(-(op0.floatValue() + op1.floatValue()));
            break;

        case 214:
            rhs = MIRConstant.makeFloat(-(op0.floatValue() - op1.floatValue()));
            break;

        case 215:
            rhs = MIRConstant.makeDouble(op0.doubleValue() * op1.doubleValue() + op2.doubleValue());
            break;

        case 216:
            rhs = MIRConstant.makeDouble(-(op0.doubleValue() * op1.doubleValue() + op2.doubleValue()));
            break;

        case 217:
            rhs = MIRConstant.makeDouble(-(op0.doubleValue() * op1.doubleValue()) + op2.doubleValue());
            break;

        case 218:
            rhs = MIRConstant.makeDouble(op0.doubleValue() * op1.doubleValue() - op2.doubleValue());
            break;

        case 219:
            rhs = MIRConstant.makeDouble(-(op0.doubleValue() * op1.doubleValue() - op2.doubleValue()));
            break;

        case 220:
            rhs = MIRConstant.makeDouble(-(op0.doubleValue() * op1.doubleValue()));
            break;

        case 221:
            rhs = MIRConstant.makeDouble(-(op0.doubleValue() + op1.doubleValue()));
            break;

        case 222:
            rhs = MIRConstant.makeDouble(-(op0.doubleValue() - op1.doubleValue()));
            break;

        case 223:
            // IEXTR(0xF0, 24, 4) shifts 0xF0 up to 0xF0000000 and then down by 28 with zero fill,
            // giving 15, the four bits that sat at positions 4 to 7.
            rhs = MIRConstant.makeInt((op0.intValue() << op1.intValue()) >>> (32 - op2.intValue()));
            break;

        case 224:
            // A length of 32 is handled separately because Java reduces 1 << 32 to 1 << 0, which
            // would make the mask 0 instead of all ones. IEXTRU(0x1234, 4, 8) is 0x123 & 0xFF =
            // 0x23 = 35.
            rhs = MIRConstant.makeInt((op0.intValue() >> op1.intValue()) & (op2.intValue() == 32? 0xffffffff : ((1 << op2.intValue()) - 1)));
            break;

        case 225:
            // Builds m as the low op3 bits, clears m << op2 in op1 and ORs in (op0 & m) << op2.
            // IDEP(0x5, 0xFFFF, 4, 4): 0xFFFF & ~0xF0 = 0xFF0F, ORed with 0x50 gives 0xFF5F =
            // 65375.
            rhs = MIRConstant.makeInt(((op0.intValue() & (op3.intValue() == 32? 0xffffffff : ((1 << op3.intValue()) - 1))) << op2.intValue()) | (op1.intValue() & ~((op3.intValue() == 32? 0xffffffff : ((1 << op3.intValue()) - 1)) << op2.intValue())));
            break;

        case 226:
            // Deposits into zero: IDEPZ(0x15, 8, 4) is (0x15 & 0xF) << 8 = 0x500 = 1280.
            rhs = MIRConstant.makeInt(((op0.intValue() & (op2.intValue() == 32? 0xffffffff : ((1 << op2.intValue()) - 1))) << op1.intValue()));
            break;

        case 227:
            rhs = MIRConstant.makeLong((op0.longValue() << op1.intValue()) >>> (64 - op2.intValue()));
            break;

        case 228:
            // The 64-bit forms special-case a length of 64 for the same reason, since 1L << 64 is
            // 1L in Java.
            rhs = MIRConstant.makeLong((op0.longValue() >> op1.intValue()) & (op2.intValue() == 64? 0xffffffffffffffffL : ((1L << op2.intValue()) - 1L)));
            break;

        case 229:
            rhs = MIRConstant.makeLong(((op0.longValue() & (op3.intValue() == 64? 0xffffffffffffffffL : ((1L << op3.intValue()) - 1L))) << op2.intValue()) | (op1.longValue() & ~((op3.intValue() == 64? 0xffffffffffffffffL : ((1L << op3.intValue()) - 1L)) << op2.intValue())));
            break;

        case 230:
            rhs = MIRConstant.makeLong(((op0.longValue() & (op2.intValue() == 64? 0xffffffffffffffffL : ((1L << op2.intValue()) - 1L))) << op1.intValue()));
            break;

        case 231:
            rhs = MIRConstant.makeInt((op0.intValue() << 1) + op1.intValue());
            break;

        case 232:
            rhs = MIRConstant.makeInt((op0.intValue() << 2) + op1.intValue());
            break;

        case 233:
            rhs = MIRConstant.makeInt((op0.intValue() << 3) + op1.intValue());
            break;

        case 234:
            rhs = MIRConstant.makeInt((op0.intValue() << 4) + op1.intValue());
            break;

        case 235:
            rhs = MIRConstant.makeLong((op0.longValue() << 1) + op1.longValue());
            break;

        case 236:
            rhs = MIRConstant.makeLong((op0.longValue() << 2) + op1.longValue());
            break;

        case 237:
            rhs = MIRConstant.makeLong((op0.longValue() << 3) + op1.longValue());
            break;

        case 238:
            rhs = MIRConstant.makeLong((op0.longValue() << 4) + op1.longValue());
            break;

        case 239:
            // IANDEQ(8, 7) is (8 & 7) = 0, so it folds to the destination's true constant.
            rhs = (op0.intValue() & op1.intValue()) == 0 ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 240:
            rhs = (op0.intValue() & op1.intValue()) != 0 ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 241:
            rhs = (op0.intValue() & op1.intValue()) >= 0 ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 242:
            rhs = (op0.intValue() & op1.intValue()) > 0 ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 243:
            rhs = (op0.intValue() & op1.intValue()) <= 0 ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 244:
            rhs = (op0.intValue() & op1.intValue()) < 0 ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 245:
            rhs = (op0.intValue() | op1.intValue()) == 0 ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 246:
            rhs = (op0.intValue() | op1.intValue()) != 0 ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 247:
            rhs = (op0.intValue() | op1.intValue()) >= 0 ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 248:
            rhs = (op0.intValue() | op1.intValue()) > 0 ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 249:
            rhs = (op0.intValue() | op1.intValue()) <= 0 ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 250:
            rhs = (op0.intValue() | op1.intValue()) < 0 ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 251:
            rhs = (op0.longValue() & op1.longValue()) == 0L ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 252:
            rhs = (op0.longValue() & op1.longValue()) != 0L ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 253:
            rhs = (op0.longValue() & op1.longValue()) >= 0L ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 254:
            rhs = (op0.longValue() & op1.longValue()) > 0L ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 255:
            rhs = (op0.longValue() & op1.longValue()) <= 0L ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 256:
            rhs = (op0.longValue() & op1.longValue()) < 0L ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 257:
            rhs = (op0.longValue() | op1.longValue()) == 0L ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 258:
            rhs = (op0.longValue() | op1.longValue()) != 0L ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 259:
            rhs = (op0.longValue() | op1.longValue()) >= 0L ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 260:
            rhs = (op0.longValue() | op1.longValue()) > 0L ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 261:
            rhs = (op0.longValue() | op1.longValue()) <= 0L ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 262:
            rhs = (op0.longValue() | op1.longValue()) < 0L ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 264:
            // IANDNOT(0xFF, 0x0F) folds to 0xF0 and INAND(-1, -1) to 0.
            rhs = MIRConstant.makeInt((op0.intValue() & ~op1.intValue()));
            break;

        case 265:
            rhs = MIRConstant.makeInt((op0.intValue() | ~op1.intValue()));
            break;

        case 266:
            rhs = MIRConstant.makeInt((op0.intValue() ^ ~op1.intValue()));
            break;

        case 267:
            rhs = MIRConstant.makeInt(~(op0.intValue() & op1.intValue()));
            break;

        case 268:
            rhs = MIRConstant.makeInt(~(op0.intValue() | op1.intValue()));
            break;

        case 269:
            rhs = MIRConstant.makeLong((op0.longValue() & ~op1.longValue()));
            break;

        case 270:
            rhs = MIRConstant.makeLong((op0.longValue() | ~op1.longValue()));
            break;

        case 271:
            rhs = MIRConstant.makeLong((op0.longValue() ^ ~op1.longValue()));
            break;

        case 272:
            rhs = MIRConstant.makeLong(~(op0.longValue() & op1.longValue()));
            break;

        case 273:
            rhs = MIRConstant.makeLong(~(op0.longValue() | op1.longValue()));
            break;

        case 275:
            // Masking into a long compares the 32-bit patterns as unsigned values.
            rhs = (op0.intValue() & 0xffffffffL) < (op1.intValue() & 0xffffffffL) ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 276:
            rhs = (op0.intValue() & 0xffffffffL) >= (op1.intValue() & 0xffffffffL) ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 277:
            // FISNAN(NaN) folds to true because NaN != NaN; every other value gives false.
            rhs = op0.floatValue() != op0.floatValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 278:
            rhs = op0.floatValue() == op0.floatValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 279:
            rhs = op0.doubleValue() != op0.doubleValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 280:
            rhs = op0.doubleValue() == op0.doubleValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        default: {
            Debug.assert_(false, "encountered unknown Operation type while constant-folding");
        }
        }
        // Only lhs receives the folded constant, under the original predicate; lhs2 of a
        // two-result operation is folded separately by evaluate2.
        return new MIRMove(rhs, result, pred);
    }
    
    /**
     * Folds the second result of a two-result operation: the remainder for IDIVMOD and LDIVMOD,
     * and the complementary predicate for comparisons. Requires lhs2, at most one predicate and,
     * like evaluate, constant sources.
     */
    public final MIRInstruction evaluate2() {
        MIRInstruction moveInst = null;
        MIRRhs preg = predicate();
        MIRRhs preg2 = predicate2();
        final MIRRegister Rdst = lhs();
        final MIRRegister lhs2reg = lhs2();
        Debug.assert_(lhs2reg != null, "evaluate2, lhs2 == null");
        Debug.assert_(preg2 == null, "two predicates, two lhs?");
        if (preg != null) {
            Debug.assert_(!this.isPredicatedFalse(), "evaluate2() - inst should already be removed");



            // A constant predicate that is not predicated-false is removed by rebuilding an
            // unpredicated copy with op0 and op1; that copy is folded if its sources are constant,
            // otherwise null is returned and nothing is folded.
            if (preg.isConstant()) {
                MIROperation newOp = new MIROperation(this._operator, Rdst, lhs2reg, this._operands[2], this.op1());
                return newOp.isConstantFoldable() ? newOp.evaluate2() : null;
            }
        }
        MIRConstant lhs2value = null;
        final MIRConstant op0 = (MIRConstant)this._operands[2];
        // The local named op2 holds the second source, taken from op1().
        final MIRConstant op2 = (MIRConstant)this.op1();
        final MIRConstant const0 = MIRConstant.ICONST0;
        final MIRConstant const2 = MIRConstant.ICONST1;
        final MIRConstant const3 = MIRConstant.LCONST0;
        // Fold the comparison into the constant value of the second (predicate) destination.
        switch (this._operator) {
            // Two null constants are equal, so the complementary predicate of ACMPEQ, PCMPLE and
            // PCMPGE is false.
            case 0:
            case 88:
            case 90: {
                Debug.assert_(op0 == MIRConstant.NULL_CONSTANT && op2 == MIRConstant.NULL_CONSTANT, "expecting aconst_null");
                lhs2value = this.falsePredicateConstant(lhs2reg);
                break;
            }
            case 4: {
                // Each comparison case yields the false constant when the relation holds and the
                // true constant otherwise, the reverse of evaluate; LCMPGE(5, 3) gives lhs2 the
                // false predicate.
                lhs2value = ((op0.longValue() >= op2.longValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 5: {
                lhs2value = ((op0.longValue() > op2.longValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 15: {
                lhs2value = ((op0.longValue() <= op2.longValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 16: {
                lhs2value = ((op0.longValue() < op2.longValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 30: {
                lhs2value = ((op0.intValue() == op2.intValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 31: {
                lhs2value = ((op0.intValue() >= op2.intValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 32: {
                lhs2value = ((op0.intValue() > op2.intValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 48: {
                lhs2value = ((op0.longValue() == op2.longValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 49: {
                lhs2value = ((op2.floatValue() >= op0.floatValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 50: {
                lhs2value = ((op2.floatValue() <= op0.floatValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 67:
            case 87:
            case 89: {
                Debug.assert_(op0 == MIRConstant.NULL_CONSTANT && op2 == MIRConstant.NULL_CONSTANT, "expecting aconst_null");
                lhs2value = this.truePredicateConstant(lhs2reg);
                break;
            }
            case 68: {
                lhs2value = ((op0.intValue() <= op2.intValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 69: {
                lhs2value = ((op0.intValue() < op2.intValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 70: {
                lhs2value = ((op0.intValue() != op2.intValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 73: {
                lhs2value = ((op0.floatValue() == op2.floatValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 74: {
                lhs2value = ((op0.floatValue() != op2.floatValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 75: {
                lhs2value = ((op2.floatValue() > op0.floatValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 76: {
                lhs2value = ((op2.floatValue() < op0.floatValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 77: {
                lhs2value = ((op0.longValue() != op2.longValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 78: {
                lhs2value = ((op0.doubleValue() == op2.doubleValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 79: {
                lhs2value = ((op0.doubleValue() != op2.doubleValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 80: {
                lhs2value = ((op2.doubleValue() < op0.doubleValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 81: {
                lhs2value = ((op2.doubleValue() <= op0.doubleValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 82: {
                lhs2value = ((op2.doubleValue() > op0.doubleValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 83: {
                lhs2value = ((op2.doubleValue() >= op0.doubleValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 86: {
                // IDIVMOD's remainder follows IREM's zero-divisor rule, giving ICONST0 for a
                // divisor of 0; for -7 and 2 it gives -1, keeping the dividend's sign as Java's %
                // does.
                lhs2value = ((op2.intValue() == 0) ? const0 : MIRConstant.makeInt(op0.intValue() % op2.intValue()));
                break;
            }
            case 94: {
                // LDIVMOD's remainder; a zero divisor yields LCONST0.
                lhs2value = ((op2.longValue() == 0L) ? const3 : MIRConstant.makeLong(op0.longValue() % op2.longValue()));
                break;
            }
            case 95: {
                lhs2value = ((op0.floatValue() < op2.floatValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 96: {
                lhs2value = ((op0.floatValue() > op2.floatValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 97: {
                lhs2value = ((op0.floatValue() <= op2.floatValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 98: {
                lhs2value = ((op0.floatValue() >= op2.floatValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 99: {
                lhs2value = ((op0.doubleValue() >= op2.doubleValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 100: {
                lhs2value = ((op0.doubleValue() > op2.doubleValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 101: {
                lhs2value = ((op0.doubleValue() <= op2.doubleValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 102: {
                lhs2value = ((op0.doubleValue() < op2.doubleValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 239: {
                lhs2value = ((op0.intValue() & op2.intValue()) == 0x0) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg);
                break;
            }
            case 240: {
                lhs2value = ((op0.intValue() & op2.intValue()) != 0x0) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg);
                break;
            }
            case 241: {
                lhs2value = ((op0.intValue() & op2.intValue()) >= 0) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg);
                break;
            }
            case 242: {
                lhs2value = ((op0.intValue() & op2.intValue()) > 0) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg);
                break;
            }
            case 243: {
                lhs2value = ((op0.intValue() & op2.intValue()) <= 0) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg);
                break;
            }
            case 244: {
                lhs2value = ((op0.intValue() & op2.intValue()) < 0) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg);
                break;
            }
            case 245: {
                lhs2value = ((op0.intValue() | op2.intValue()) == 0x0) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg);
                break;
            }
            case 246: {
                lhs2value = ((op0.intValue() | op2.intValue()) != 0x0) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg);
                break;
            }
            case 247: {
                lhs2value = ((op0.intValue() | op2.intValue()) >= 0) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg);
                break;
            }
            case 248: {
                lhs2value = ((op0.intValue() | op2.intValue()) > 0) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg);
                break;
            }
            case 249: {
                lhs2value = ((op0.intValue() | op2.intValue()) <= 0) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg);
                break;
            }
            case 250: {
                lhs2value = ((op0.intValue() | op2.intValue()) < 0) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg);
                break;
            }
            case 251: {
                lhs2value = ((op0.longValue() & op2.longValue()) == 0L) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg);
                break;
            }
            case 252: {
                lhs2value = ((op0.longValue() & op2.longValue()) != 0L) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg);
                break;
            }
            case 253: {
                lhs2value = ((op0.longValue() & op2.longValue()) >= 0L) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg);
                break;
            }
            case 254: {
                lhs2value = ((op0.longValue() & op2.longValue()) > 0L) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg);
                break;
            }
            case 255: {
                lhs2value = ((op0.longValue() & op2.longValue()) <= 0L) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg);
                break;
            }
            case 256: {
                lhs2value = ((op0.longValue() & op2.longValue()) < 0L) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg);
                break;
            }
            case 257: {
                lhs2value = ((op0.longValue() | op2.longValue()) == 0L) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg);
                break;
            }
            case 258: {
                lhs2value = ((op0.longValue() | op2.longValue()) != 0L) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg);
                break;
            }
            case 259: {
                lhs2value = ((op0.longValue() | op2.longValue()) >= 0L) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg);
                break;
            }
            case 260: {
                lhs2value = ((op0.longValue() | op2.longValue()) > 0L) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg);
                break;
            }
            case 261: {
                lhs2value = ((op0.longValue() | op2.longValue()) <= 0L) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg);
                break;
            }
            case 262: {
                lhs2value = ((op0.longValue() | op2.longValue()) < 0L) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg);
                break;
            }
            // As with the relational cases above, the two unsigned cases invert the sense,
            // yielding the false predicate when the relation holds. Masking widens without sign: -1
            // becomes 4294967295, so -1 < 1 is false here and gives the true predicate.
            case 275: {
                // unsigned int comparison
                lhs2value = (((op0.intValue() & 0xFFFFFFFFL) < (op2.intValue() & 0xFFFFFFFFL)) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 276: {
                lhs2value = (((op0.intValue() & 0xFFFFFFFFL) >= (op2.intValue() & 0xFFFFFFFFL)) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 277: {
                lhs2value = ((op0.floatValue() != op0.floatValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 278: {
                lhs2value = ((op0.floatValue() == op0.floatValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 279: {
                lhs2value = ((op0.doubleValue() != op0.doubleValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 280: {
                lhs2value = ((op0.doubleValue() == op0.doubleValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            // Operators without a second result assert here.
            default: {
                Debug.assert_(false, "encountered unknown Operation type while constant-folding lhs2");
                break;
            }
        }
        // The folded value goes into lhs2 under the original predicate; lhs is folded by evaluate.
        moveInst = new MIRMove(lhs2value, lhs2reg, preg);
        return moveInst;
    }
    
    /**
     * Allows moving the instruction unless the current method's profile has an OSD transformation,
     * this is a comparison, and that transformation reports its predicate registers unallocated.
     * It reads the shared CompilationContext._currentContext, so it must run while that context
     * names the method being compiled, and it calls ensureOptimizationProfile on every query.
     */
    @Override
    public boolean mutateToMoveTo(final BasicBlock target) {
        final CompilationContext ctx = CompilationContext._currentContext;
        final OptimizationProfile profile = OptimizationProfile.ensureOptimizationProfile(ctx._beingCompiledMIRMethod);
        final OSDTransformation OSDtrans = profile._optim_osdTransform;
        if (OSDtrans != null && this._isComparison && !OSDtrans.arePredicateRegistersAllocated(this)) {
            return false;
        }
        return true;
    }

  // Various helper predicates/selectors used with simplify:
  private boolean isMask(MIRConstant op)
  {
    // True if op is of the form 2^n-1:
    if (!op.isKnown())
      return false;
    // fullBase2Log of k + 1 is not -1 when k + 1 is a power of two, i.e. when k is a run of low
    // ones: 0xFF gives 256 and passes, 0xF0 gives 241 and fails. Zero is excluded explicitly, and
    // -1, whose k + 1 is 0, is accepted explicitly as the full-width mask.
    long k = op.longBits();
    return k == -1 || (k != 0 && Utilities.fullBase2Log(k + 1) != -1);
  }

  /**
   * Compares 64-bit patterns; for int operands (shiftMask 31) both the constant and the computed
   * mask are sign-extended from their low 32 bits, so an int constant such as 0xFFFFF0FF equals
   * the 64-bit complement. Example: len 4 at pos 8 gives mask 0xF00, and the test passes for
   * ~0xF00.
   */
  private boolean isInvertedMask(MIRRhs op, MIRConstant pos, MIRConstant len, int shiftMask)
  {
    // True if op is the bitwise inverse of a len-bit mask shifted up to pos:
    if (!op.isConstant())
      return false;
    MIRConstant rhs = (MIRConstant)op;
    if (!rhs.isKnown())
      return false;
    long invertedMask = rhs.longBits();
    // (x << 32) >> 32 replaces the upper half with copies of bit 31.
    if (shiftMask == 31)
      invertedMask = (invertedMask << 32) >> 32;
    if (!pos.isKnown())
      return false;
    int p = pos.intBits();
    // The position is reduced with shiftMask as Java's shifts do, so pos 40 on an int behaves as
    // 8.
    long mask = (((1L<<(int)len.longBits())-1) << (p&shiftMask));
    if (shiftMask == 31)
      mask = (mask << 32) >> 32;
    return invertedMask == ~mask;
  }

  /**
   * Shifts op0 down by the masked position and then requires a run of low ones; op0 0xF0 with op1
   * 4 gives 0xF, and 0xF + 1 = 16 is a power of two, so it passes. -1 passes at any position.
   */
  private boolean isShiftedMask(MIRConstant op0, MIRConstant op1, int shiftMask)
  {
    // True if op0 consists of a run of bits starting at (op1):
    if (!op0.isKnown() || !op1.isKnown())
      return false;
    long k = op0.longBits();
    int s = op1.intBits()&shiftMask;
    if (k == -1)
      return true;
    // Unsigned shift, so a run reaching bit 63 becomes low ones rather than a negative value.
    k >>>= s;
    return k != 0 && Utilities.fullBase2Log(k + 1) != -1;
  }

  private MIRConstant normPos(MIRConstant op0, int shiftMask)
  {
    // Reduce the position to the word size, e.g. 65 to 1:
    return MIRConstant.makeInt(op0.intBits()&shiftMask);
  }

  /**
   * Clips the mask length to the bits left above the position. On 32-bit words, mask 0xFF at
   * position 28 has 8 bits but only 32 - 28 = 4 fit, so 4 is returned; at position 0 the full 8 is
   * returned. A mask of -1 counts as the whole word.
   */
  private MIRConstant maskLen(MIRConstant op0, MIRConstant op1, int shiftMask)
  {
    // Return length of mask op0, limited to the bits left above position op1:
    int wordSize = (shiftMask == 31) ? 32 : 64;
    int s = op1.intBits()&shiftMask;
    int n = op0.longBits() == -1 ? wordSize : Utilities.fullBase2Log(op0.longBits() + 1);
    return MIRConstant.makeInt(Math.min(n, wordSize - s));
  }

  /**
   * Same clipping as maskLen, but the run is measured after shifting op0 down by the position:
   * 0xF0 at position 4 gives 0xF + 1 = 16, length 4.
   */
  private MIRConstant shiftedMaskLen(MIRConstant op0, MIRConstant op1, int shiftMask)
  {
    // Return length of run starting at bit position op1:
    int wordSize = (shiftMask == 31) ? 32 : 64;
    int s = op1.intBits()&shiftMask;
    int n = op0.longBits() == -1 ? wordSize : Utilities.fullBase2Log((op0.longBits()>>>s)+1);
    return MIRConstant.makeInt(Math.min(n, wordSize - s));
  }

  /**
   * An empty list passes. Each use must be an MIROperation flagged as a conditional move whose
   * operator is exactly the one conditionalMoveOperator derives from this comparison and that
   * move's destination, so a move built from a different condition fails the whole check.
   */
  private boolean areConditionalMoves(MIRInstruction[] instList)
  {
    // True if every instruction is a conditional move whose operator
    // matches the one derived from this operation's operator():
    for (int i=0; i<instList.length; i++)
    {
      // The instruction code is checked before the cast, so other instruction kinds are rejected
      // rather than causing a ClassCastException.
      if (instList[i]._instructionCode != MIRICODE_MIROPERATION)
        return false;
      MIROperation cmov = (MIROperation)instList[i];
      if (!cmov._isConditionalMove)
        return false;
      int oldCmoveOp = conditionalMoveOperator(operator(), cmov.lhs());
      if (oldCmoveOp != cmov.operator())
        return false;
    }
    return true;
  }

  /**
   * Rewrites the moves that consume this comparison's predicates so they test condOp. All checks
   * come before the loop, so a false return leaves every use unchanged; replacement starts only
   * after the two use lists have equal length and every entry is a matching conditional move. Also
   * returns true when there is nothing to rewrite.
   */
  private boolean reverseConditionalMoves(int condOp, MIRCombiner combiner)
  {
    // Rewrite the conditional moves using lhs() and lhs2()
    // so that they test condOp instead.

    // Nothing to do unless both results exist
    if (lhs() == null || lhs2() == null)
      return true;
    // Take the list of mir ops that uses each
    MIRInstruction[] uses1 = combiner.useList(lhs());
    MIRInstruction[] uses2 = combiner.useList(lhs2());
    // Both results must have the same number of uses
    if (uses1.length != uses2.length)
      return false;
    // likewise if not all instructions are conditional moves
    if (!areConditionalMoves(uses1) || !areConditionalMoves(uses2))
      return false;
    // Go round the instructions, reversing the condition in each:
    for (int i=0; i<uses1.length; i++)
    {
      // Only the uses of lhs are rewritten; each keeps its own predicates, destination and
      // operands, and only its operator changes to the conditionalMoveOperator result for condOp
      // and that destination.
      MIROperation cmove = (MIROperation)uses1[i];
      int cmoveOp = conditionalMoveOperator(condOp, cmove.lhs());
      Debug.assert_(cmoveOp != -1, "MIROperation: combiner cmove reverse botch");

      MIROperation newCmove = MIROperation.makeConditionalMove(cmoveOp,
                                                               (MIRRegister)cmove.predicate(),
                                                               (MIRRegister)cmove.predicate2(),
                                                               cmove.lhs(),
                                                               cmove.op0(),
                                                               cmove.op1());
      // Replace the old cmove op with the new reversed-predicate one:
      combiner.replace(cmove, newCmove);
    }
    return true;
  }

  /**
   * Double dispatch: the visitor's overload for MIROperation runs and its result is returned
   * unchanged.
   */
  public  Object accept(MIRVisitor visitor) { return visitor.visit(this); }
}
