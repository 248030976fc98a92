package oracle.aurora.codegen.jcode;

/**
 * Defines interface with opcode values
 */

public interface Opcodes {

    /**
     * Values run from 0 to 141 with no gaps, so inserting a constant renumbers every later one.
     */
    static final int opc_nop = 0;

    // basic arithmetic instructions require 2 operands (plus the result)
    static final int opc_iadd = 1; // 3*I op1,op2,res = op1+op2
    static final int opc_isub = 2; // 3*I op1,op2,res = op1-op2

    static final int opc_imul = 3; // 3*I op1,op2,res = op1*op2
    static final int opc_idiv = 4; // 3*I op1,op2,res = op1/op2
    static final int opc_irem = 5; // IIV op1,op2,res = op1%op2

    static final int opc_ineg = 6; // 2*I op1,res   = -op1

    /**
     * Each numeric type has six arithmetic opcodes in the order add, sub, mul, div, rem, neg, so
     * the same operation on the next type is 6 higher: opc_lmul 9 = opc_imul 3 + 6.
     */
    static final int opc_ladd = 7;
    static final int opc_lsub = 8;

    static final int opc_lmul = 9;
    static final int opc_ldiv = 10;
    static final int opc_lrem = 11;

    static final int opc_lneg = 12;

    static final int opc_fadd = 13;
    static final int opc_fsub = 14;

    static final int opc_fmul = 15;
    static final int opc_fdiv = 16;
    static final int opc_frem = 17;

    static final int opc_fneg = 18;

    static final int opc_dadd = 19;
    static final int opc_dsub = 20;

    static final int opc_dmul = 21;
    static final int opc_ddiv = 22;
    static final int opc_drem = 23;

    static final int opc_dneg = 24;

    // pointer instructions require (probably) 2 operands (plus the result)
    static final int opc_padd = 25; // 3*I op1,op2,res = op1+op2
    static final int opc_pdiff = 26; // IIV op1,op2,res = op1-op2

    // bitwise instructions require 2 operands
    static final int opc_ishl = 27;
    static final int opc_ishr = 28;

    static final int opc_iushr = 29;

    static final int opc_lshl = 30; // LIL op1,op2,res = op1 << op2
    static final int opc_lshr = 31; // LIL op1,op2,res = op1 >> op2
    static final int opc_lushr = 32; // LIL op1,op2,res = op1 >>> op2

    static final int opc_iand = 33;
    static final int opc_ior = 34;
    static final int opc_ixor = 35;

    static final int opc_inot = 36; // II  op1,res = ~op1

    static final int opc_land = 37; // LLL op1,op2,res = op1 & op2
    static final int opc_lor = 38; // LLL op1,op2,res = op1 | op2
    static final int opc_lxor = 39; // LLL op1,op2,res = op1 ^ op2

    static final int opc_lnot = 40; // LL  op1,res = ~op1

    static final int opc_pand = 41; // 3*IIV op1,op2,res = op1&~31
    static final int opc_pandi = 42; // 3*IIV op1,op2,res = op1&op2
    static final int opc_por = 43; // 3*IIV op1,op2,res = op1|op2

    // conditional instructions require 2 operands (plus the target block)
    static final int opc_icmpeq = 44;
    /**
     * Every compare family lists eq, ne, lt, le, gt, ge, and families are 6 apart. Subtracting the
     * family's eq opcode gives the relation: opc_dcmple 71 - opc_dcmpeq 68 = 3, which is le.
     */
    static final int opc_icmpne = 45;
    static final int opc_icmplt = 46;
    static final int opc_icmple = 47;
    static final int opc_icmpgt = 48;
    static final int opc_icmpge = 49;

    static final int opc_iucmpeq = 50;
    static final int opc_iucmpne = 51;
    static final int opc_iucmplt = 52;
    static final int opc_iucmple = 53;
    static final int opc_iucmpgt = 54;
    static final int opc_iucmpge = 55;

    static final int opc_lcmpeq = 56;
    static final int opc_lcmpne = 57;
    static final int opc_lcmplt = 58;
    static final int opc_lcmple = 59;
    static final int opc_lcmpgt = 60;
    static final int opc_lcmpge = 61;

    static final int opc_fcmpeq = 62;
    static final int opc_fcmpne = 63;
    static final int opc_fcmplt = 64;
    static final int opc_fcmple = 65;
    static final int opc_fcmpgt = 66;
    static final int opc_fcmpge = 67;

    static final int opc_dcmpeq = 68;
    static final int opc_dcmpne = 69;
    static final int opc_dcmplt = 70;
    static final int opc_dcmple = 71;
    static final int opc_dcmpgt = 72;
    static final int opc_dcmpge = 73;

    static final int opc_pcmpeq = 74; // IIV op1,op2,trgt: if (op1==op2) goto trgt
    static final int opc_pcmpne = 75; // IIV op1,op2,trgt: if (op1!=op2) goto trgt
    static final int opc_pcmplt = 76; // IIV op1,op2,trgt: if (op1< op2) goto trgt
    static final int opc_pcmple = 77; // IIV op1,op2,trgt: if (op1<=op2) goto trgt
    static final int opc_pcmpgt = 78; // IIV op1,op2,trgt: if (op1> op2) goto trgt
    static final int opc_pcmpge = 79; // IIV op1,op2,trgt: if (op1>=op2) goto trgt

    // typecast instructions require 1 operand (plus the result)
    static final int opc_i2l = 80;
    /**
     * Casts are grouped by source type in the order i, l, f, d; within a group the targets keep
     * that order, skipping the source type itself.
     */
    static final int opc_i2f = 81;
    static final int opc_i2d = 82;

    static final int opc_l2i = 83;
    static final int opc_l2f = 84;
    static final int opc_l2d = 85;

    static final int opc_f2i = 86;
    static final int opc_f2l = 87;
    static final int opc_f2d = 88;

    static final int opc_d2i = 89;
    static final int opc_d2l = 90;
    static final int opc_d2f = 91;

    /**
     * Moves use the type order i, l, p, fp, f, d. Calls, fastcalls, returns and full-width loads
     * reuse it: opc_pcall 100 = opc_icall 98 + 2.
     */
    static final int opc_imov = 92; // MoveInstruction II op,res = op
    static final int opc_lmov = 93; // MoveInstruction LL op,res = op
    static final int opc_pmov = 94; // MoveInstruction PP op,res = op
    static final int opc_fpmov = 95; // MoveInstruction FF op,res = op
    static final int opc_fmov = 96; // MoveInstruction FF op,res = op
    static final int opc_dmov = 97; // MoveInstruction DD op,res = op

    // call instructions require 1 operand, which is the target method
    static final int opc_icall = 98; 
    /**
     * The untyped call comes last in each family, and each fastcall is its call plus 7:
     * opc_dfastcall 110 = opc_dcall 103 + 7.
     */
    static final int opc_lcall = 99; 
    static final int opc_pcall = 100; 
    static final int opc_fpcall = 101; 
    static final int opc_fcall = 102;
    static final int opc_dcall = 103;
    static final int opc_call = 104; 

    static final int opc_ifastcall = 105; 
    static final int opc_lfastcall = 106; 
    static final int opc_pfastcall = 107; 
    static final int opc_fpfastcall = 108; 
    static final int opc_ffastcall = 109;
    static final int opc_dfastcall = 110;
    static final int opc_fastcall = 111; 

    // return instructions require no operand
    static final int opc_ireturn = 112; 
    /**
     * Returns follow the same order, with the untyped opc_return 118 last.
     */
    static final int opc_lreturn = 113; 
    static final int opc_preturn = 114; 
    static final int opc_fpreturn = 115; 
    static final int opc_freturn = 116; 
    static final int opc_dreturn = 117; 
    static final int opc_return = 118; 

    // load/store
    // the first 4 load and the first 2 store instructions access the
    // lower part of a register.
    // in all these cases the 'narrow' value should be cast by java language
    // into a 'broad' value.

    // load instruction require 2 operands (base,offset) plus the result
    static final int opc_iloadb = 119; // IIV base,offset,res = *(byte*)(base+offset)
    static final int opc_iloadub = 120; // IIV base,offset,res = *(unsigned byte*)(base+offset)
    static final int opc_iloads = 121; // IIV base,offset,res = *(short*)(base+offset)
    static final int opc_iloadus = 122; // IIV base,offset,res = *(unsigned short*)(base+offset)
    /**
     * Full-width loads run from opc_iload 123 to opc_dload 128 in the move order.
     */
    static final int opc_iload = 123; 
    static final int opc_lload = 124; 
    static final int opc_pload = 125; 
    static final int opc_fpload = 126;
    static final int opc_fload = 127;
    static final int opc_dload = 128;

    // store instruction require 3 operands (dest,base,offset) 'plus the result'
    static final int opc_istoreb = 129; // III dest,base,offset *(byte*)(base+offset) = dest
    /**
     * Stores need no unsigned variants, because writing the low byte or short gives the same bits
     * for signed and unsigned values.
     */
    static final int opc_istores = 130; // III dest,base,offset *(short*)(base+offset) = dest
    static final int opc_istore = 131; // III dest,base,offset *(int*)(base+offset) = dest
    static final int opc_lstore = 132; // III dest,base,offset *(long long*)(base+offset) = dest
    static final int opc_pstore = 133; // III dest,base,offset *(void**)(base+offset) = dest
    static final int opc_fpstore = 134; // III dest,base,offset *(void**)(base+offset) = dest
    static final int opc_fstore = 135;
    static final int opc_dstore = 136;

    // goto instructions require 1 operand, which is the destination block
    static final int opc_goto = 137;

    // switch instructions require 1 operand, which is the destination variable
    static final int opc_switch = 138;

    static final int opc_try = 139; 
    static final int opc_except = 140; 
    static final int opc_endtry = 141; 

}

/* Interface Opcodes */
