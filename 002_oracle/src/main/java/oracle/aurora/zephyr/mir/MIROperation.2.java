package oracle.aurora.zephyr.mir;

// Descriptor tables for the operation codes and the flags that mark which operations
// are commutative.
public class MIROperation extends MIRInstruction {

  /**
   * Pairs an opcode with the name used when printing it. Both fields are public and not final, so
   * any holder of a descriptor can change the name or opcode that every other user of these shared
   * tables sees.
   */
  public static class MIROperationDesc {
    public int _operator;
    public String _name;

    /**
     * Stores the opcode as given. It does not check it against the array slot the descriptor is
     * later placed in, so lookups by index and reads of _operator agree only where the two numbers
     * were written the same.
     */
    public MIROperationDesc(int opcode, String name) {
      _operator = opcode;
      _name = name;
    }

    @Override
    public String toString() {
      // Produces text such as "[MIROperation IADD]" for the descriptor in slot 28. Only the name
      // appears, so two descriptors with the same name print identically whatever their opcodes.
      return "[MIROperation " + _name + "]";
    }
  };

  /**
   * Indexed directly by opcode. A length of 293 covers opcodes 0 through 292, so a new opcode
   * above 292 needs this array, OPDESCS2 and COMMUTATIVE all grown together. Otherwise indexing it
   * throws ArrayIndexOutOfBoundsException. Slots never assigned below stay null.
   */
  public static final MIROperationDesc OPDESCS[] = new MIROperationDesc[293];
  /**
   * Declared final with no initializer, so Java requires the static block to assign it exactly
   * once. The array is allocated further down, after the main table is filled.
   */
  public static final MIROperationDesc OPDESCS2[];
  /**
   * Java fills a new boolean array with false, so every opcode not set to true at the end of the
   * static block reads as not commutative.
   */
  public static final boolean COMMUTATIVE[] = new boolean[293];

  static {
    // Each assignment names its slot explicitly, so the order of lines here does not affect the
    // result. Assigning the same slot twice would silently keep only the later descriptor.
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
    // Placed next to IDIV in the source but stored at its own slot 86. Source position and opcode
    // number are independent here.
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
    // Listed beside LCMPEQ but stored at slot 77. It is also marked commutative at slot 77 below,
    // so the slot, not the source position, is what the other tables key on.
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
    // Slots 275 and 276 fall among the highest opcodes even though they sit with the other integer
    // compares. The array length has to stay above them.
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
    // Slot 274 is filled out of order at the PDIFF line. Together with 275 and 276, it means every
    // slot from 0 through 292 used here lies within the declared length of 293.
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

    // NE is written before EQ in these groups, but each still lands in its own slot (240 before
    // 239, and so on). Reordering lines here changes nothing.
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

    // Slot 292 is the highest index assigned. It is the reason the tables are exactly 293 long.
    OPDESCS[291] = new MIROperationDesc(291, "CLINT_NUM");
    OPDESCS[292] =
        new MIROperationDesc(292, "ELEMENT_CLINT_NUM");

    // Same length as OPDESCS, so an opcode index valid for the main table is valid here too. Most
    // slots stay null, though, because only a subset of opcodes gets a second descriptor.
    OPDESCS2 = new MIROperationDesc[293];
    // Second descriptors exist only for the comparison, test and flag-combining opcodes listed in
    // this block. They reuse the opcode number with a "_2" suffix on the name. A lookup for any
    // other opcode, such as 28, yields null.
    OPDESCS2[0] = new MIROperationDesc(0, "ACMPEQ_2");
    OPDESCS2[4] = new MIROperationDesc(4, "LCMPGE_2");
    OPDESCS2[5] = new MIROperationDesc(5, "LCMPGT_2");
    OPDESCS2[15] = new MIROperationDesc(15, "LCMPLE_2");
    OPDESCS2[16] = new MIROperationDesc(16, "LCMPLT_2");

    OPDESCS2[30] = new MIROperationDesc(30, "ICMPEQ_2");
    OPDESCS2[31] = new MIROperationDesc(31, "ICMPGE_2");
    OPDESCS2[32] = new MIROperationDesc(32, "ICMPGT_2");

    OPDESCS2[48] = new MIROperationDesc(48, "LCMPEQ_2");
    // Mirrors the main table's slot 77 entry. Slots set here match slots set in OPDESCS, so a
    // non-null entry in this table always has a non-null counterpart in OPDESCS.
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

    // Within each pair the NOTNAN form is written before the ISNAN form. Each still occupies the
    // slot matching its main-table entry, 277 through 280.
    OPDESCS2[278] = new MIROperationDesc(278, "FNOTNAN_2");
    OPDESCS2[277] = new MIROperationDesc(277, "FISNAN_2");
    OPDESCS2[280] = new MIROperationDesc(280, "DNOTNAN_2");
    OPDESCS2[279] = new MIROperationDesc(279, "DISNAN_2");

    // Only the slots set true below are treated as commutative. Any new symmetric opcode must be
    // added here explicitly, since the default for every slot is false.
    COMMUTATIVE[0] = true;

    // Slots 3, 7, 14 and 18 are set, while their neighbours 6, 10, 17 and 21 are left false. Only
    // some opcodes in each numeric group carry the flag.
    COMMUTATIVE[3] = true;
    COMMUTATIVE[7] = true;

    COMMUTATIVE[14] = true;
    COMMUTATIVE[18] = true;

    COMMUTATIVE[28] = true;
    COMMUTATIVE[29] = true;
    // Slot 30 is flagged but slots 31 and 32 next to it are not. Membership is per opcode, not per
    // range.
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

    // Slots 67 and 70 join 0 and 30 as flagged compares, while ordered compares such as 68 and 69
    // stay false. Code that swaps operands only where this flag is set leaves those untouched.
    COMMUTATIVE[67] = true;
    COMMUTATIVE[70] = true;
    // Slot 72 is flagged and slot 71 beside it is not.
    COMMUTATIVE[72] = true;

    // Only the two slots 73 and 74 in this family are flagged; 75 and 76 remain false.
    COMMUTATIVE[73] = true;
    COMMUTATIVE[74] = true;

    COMMUTATIVE[78] = true;
    COMMUTATIVE[79] = true;

    // In each group of six between 239 and 262, only the first two slots are flagged (for example
    // 239 and 240, but not 241 through 244).
    COMMUTATIVE[239] = true;
    COMMUTATIVE[240] = true;
    COMMUTATIVE[245] = true;
    COMMUTATIVE[246] = true;
    COMMUTATIVE[251] = true;
    COMMUTATIVE[252] = true;
    COMMUTATIVE[257] = true;
    COMMUTATIVE[258] = true;
    // Slots 266 to 268 and 271 to 273 are flagged, while 264, 265, 269 and 270 between them stay
    // false.
    COMMUTATIVE[266] = true;
    COMMUTATIVE[267] = true;
    COMMUTATIVE[268] = true;
    COMMUTATIVE[271] = true;
    COMMUTATIVE[272] = true;
    COMMUTATIVE[273] = true;
  }
}
