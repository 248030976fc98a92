package oracle.aurora.zephyr.mir;

/**
 * The operator for the operation is stored as a numeric constant.
 */
public class MIROperation extends MIRInstruction
{
    // Indices into the operand array.
    protected static final int OPIDX_LHS   = 0;
    /**
     * Operands live at fixed positions in the operand array. The two left-hand slots come first,
     * the four sources occupy 2..5, and the two predicates occupy 6 and 7. Reaching
     * OPIDX_PREDICATE2 needs an array of at least 8 entries. Changing any of these values changes
     * which stored operand every reader sees.
     */
    protected static final int OPIDX_LHS_AUX = 1;
    protected static final int OPIDX_OP0   = 2;
    protected static final int OPIDX_OP1   = 3;
    protected static final int OPIDX_OP2   = 4;
    protected static final int OPIDX_OP3   = 5;
    /**
     * The predicate slots come after all four source slots, so an operation with fewer sources
     * still keeps its predicates at 6 and 7.
     */
    protected static final int OPIDX_PREDICATE = 6;
    protected static final int OPIDX_PREDICATE2 = 7;

    /**
     * Pairs an operator value with its printable name. The constructor takes the pair as given,
     * and nothing here ties _operator to the OPDESCS slot holding the descriptor.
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

        public String toString()
        {
            // A descriptor named IADD prints as "[MIROperation IADD]". A null name prints as
            // "[MIROperation null]".
            return "[MIROperation " + _name + "]";
        }

    } // class MIROperationDesc

    // Modifier operations.
    public static final int ACMPEQ          = 0;
    /**
     * Every constant is the previous one plus one, starting from ACMPEQ = 0. Inserting a line
     * therefore renumbers every later operator, and a raw number stored earlier would then name a
     * different operator.
     */
    public static final int D2F             = ACMPEQ + 1;
    public static final int D2I             = D2F + 1;
    public static final int DADD            = D2I + 1;
    /**
     * Types are interleaved in this block. LCMPGE (4) and LCMPGT (5) sit between DADD (3) and DDIV
     * (6), so no numeric range selects the operators of one type.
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

    /**
     * The NaN-suffixed compares are separate operator values, not a flag bit. FCMPLT_ORNAN is 49,
     * FCMPLT is 66 and FCMPLT_NOTNAN is 95, so a test for the whole family has to list each
     * member.
     */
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

    public static final int ASSIGNABLE_TO   = DCMPLT_ORNAN + 1;
    public static final int HIERARCHY_NUMBER_EQ = ASSIGNABLE_TO + 1;
    /**
     * IDIVMOD (86) and LDIVMOD (94) are not adjacent, because the predicate operators sit between
     * them.
     */
    public static final int IDIVMOD         = HIERARCHY_NUMBER_EQ + 1;

    // Predicate operations.
    public static final int PCMPLT          = IDIVMOD + 1;
    public static final int PCMPLE          = PCMPLT + 1;
    public static final int PCMPGT          = PCMPLE + 1;
    public static final int PCMPGE          = PCMPGT + 1;

    public static final int PADD            = PCMPGE + 1;
    public static final int PSUB            = PADD + 1;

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
    * Each conditional-move family has 16 members in the same order: EQ, NE, GE, GT, LE, LT,
    * EQ_NOTNAN, NE_ORNAN, GE_ORNAN, GT_ORNAN, LE_ORNAN, LT_ORNAN, GE_NOTNAN, GT_NOTNAN, LE_NOTNAN,
    * LT_NOTNAN. The five families P, I, L, F and D run back to back from 103 to 182. That makes
    * the offset inside a family the same for every type: ICMOVGT = 119 + 3 = 122 and DCMOVGT = 167
    * + 3 = 170. Adding or reordering a member in one family breaks that shared offset.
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

   /**
    * ICMOVEQ = 103 + 16 = 119. Each family starts 16 after the previous one.
    */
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

    public static final int FMIN                   = DCMOVLT_NOTNAN + 1;
    public static final int FMAX                   = FMIN + 1;
    public static final int DMIN                   = FMAX + 1;
    public static final int DMAX                   = DMIN + 1;

   /**
    * The unsigned conditional moves come after FMIN..DMAX, at 187..206, four per type in the order
    * GEU, GU, LEU, LU. They fall outside 103..182, so a range check over the signed families does
    * not include them.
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
    * The fused float forms take 207..214 and the double forms 215..222, in the same order. That
    * gives a fixed distance of 8 between matching members, for example DMA = FMA + 8.
    */
   public static final int FMA             = DCMOVLU + 1;
   public static final int FNMA            = FMA + 1;
   public static final int FMNA            = FNMA + 1;
   public static final int FMS             = FMNA + 1;

   public static final int FNMS            = FMS + 1;
   public static final int FNM             = FNMS + 1;
   public static final int FNA             = FNM + 1;
   public static final int FNS             = FNA + 1;

   public static final int DMA             = FNS + 1;
   public static final int DNMA            = DMA + 1;
   public static final int DMNA            = DNMA + 1;
   public static final int DMS             = DMNA + 1;

   public static final int DNMS            = DMS + 1;
   public static final int DNM             = DNMS + 1;
   public static final int DNA             = DNM + 1;
   public static final int DNS             = DNA + 1;

   /**
    * CLINT_NUM (291) and ELEMENT_CLINT_NUM (292) are the last two operators, so OPCOUNT is built
    * from ELEMENT_CLINT_NUM.
    */
   public static final int IEXTR           = DNS + 1;
   public static final int IEXTRU          = IEXTR + 1;
   public static final int IDEP            = IEXTRU + 1;
   public static final int IDEPZ           = IDEP + 1;

   public static final int LEXTR           = IDEPZ + 1;
   public static final int LEXTRU          = LEXTR + 1;
   public static final int LDEP            = LEXTRU + 1;
   public static final int LDEPZ           = LDEP + 1;

   public static final int ISH1ADD         = LDEPZ + 1;
   public static final int ISH2ADD         = ISH1ADD + 1;
   public static final int ISH3ADD         = ISH2ADD + 1;
   public static final int ISH4ADD         = ISH3ADD + 1;

   public static final int LSH1ADD         = ISH4ADD + 1;
   public static final int LSH2ADD         = LSH1ADD + 1;
   public static final int LSH3ADD         = LSH2ADD + 1;
   public static final int LSH4ADD         = LSH3ADD + 1;

   /**
    * IANDEQ..IORLT take 239..250 and LANDEQ..LORLT take 251..262. In both, six AND forms come
    * before six OR forms in the same condition order, so LANDGT = IANDGT + 12.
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

   public static final int I2LLW         = LORLT + 1;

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
    * Only LTU and GEU exist here as unsigned integer compares (275 and 276).
    */
   public static final int ICMPLTU = PDIFF + 1;
   public static final int ICMPGEU = ICMPLTU + 1;

   public static final int FISNAN = ICMPGEU + 1;
   public static final int FNOTNAN = FISNAN + 1;
   public static final int DISNAN = FNOTNAN + 1;
   public static final int DNOTNAN = DISNAN + 1;

   /**
    * These NaN-test conditional moves, 281..290, alternate NAN and NOTNAN per type. They also lie
    * outside both conditional-move ranges above.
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
      * OPCOUNT is one past the last operator, here 292 + 1 = 293. A new operator has to be chained
      * in before it and this line updated to the new last constant. Otherwise the arrays sized
      * from OPCOUNT are too short, and indexing them with the new value throws
      * ArrayIndexOutOfBoundsException.
      */
     private static final int OPCOUNT        = ELEMENT_CLINT_NUM+1;

   /**
    * Indexed by operator value, so valid indices run from 0 to OPCOUNT - 1. Every slot starts out
    * null and stays null until it is assigned.
    */
   public static final MIROperationDesc[] OPDESCS = new MIROperationDesc[OPCOUNT];

    /**
     * These are blank finals, so Java requires each to be assigned exactly once while the class is
     * initialized.
     */
    public static final MIROperationDesc[] OPDESCS2;

    public static final boolean[] COMMUTATIVE;

    /**
     * 0x1F = 31 keeps the low five bits, matching how Java reduces an int shift distance. For
     * example, 1 << 33 equals 1 << (33 & 31) = 1 << 1 = 2.
     */
    private static final int INT_SHIFT_MASK = 0x1F;
    /**
     * 0x3F = 63 keeps the low six bits, matching how Java reduces a long shift distance. For
     * example, a shift by 65 acts as a shift by 65 & 63 = 1.
     */
    private static final int LONG_SHIFT_MASK = 0x3F;

    /**
     * One of the operator constants above. Used as an OPDESCS index, it must be below OPCOUNT
     * (293).
     */
    protected int _operator;
    protected boolean _isComparison;
    protected boolean _isConditionalMove;
}
