package oracle.aurora.zephyr.backend.amd64;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;

public class AMD64BaseLIRInstr extends LIRInstr {

  public LIRRhsHolder _op0 = new LIRRhsHolder();
  public LIRRhsHolder _op1 = new LIRRhsHolder();
  public LIRRhsHolder _op2 = new LIRRhsHolder();


  /**
   * Prints the mnemonic, then each non-null operand in order 0, 1, 2, each preceded by one space.
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append(_mnemonic);
    if(_op0._lirRhs != null) sb.append(" ").append(_op0._lirRhs);
    if(_op1._lirRhs != null) sb.append(" ").append(_op1._lirRhs);
    if(_op2._lirRhs != null) sb.append(" ").append(_op2._lirRhs);
    return sb.toString();
  }

  /**
   * Renders the instruction like toString, but any operand that is the same object as dest
   * (compared with !=, not equals) is printed as source instead.
   */
  public String exprString(LIRRhs source, LIRRhs dest) {
    StringBuffer sb = new StringBuffer();
    sb.append(_mnemonic);
    if(_op0._lirRhs != null) {
      sb.append(" ");
      if(_op0._lirRhs != dest) sb.append(_op0._lirRhs);
      else sb.append(source);
    };
    if(_op1._lirRhs != null) {
      sb.append(" ");
      if(_op1._lirRhs != dest) sb.append(_op1._lirRhs);
      else sb.append(source);
    };
    if(_op2._lirRhs != null) {
      sb.append(" ");
      if(_op2._lirRhs != dest) sb.append(_op2._lirRhs);
      else sb.append(source);
    };
    return sb.toString();
  }

  /**
   * Emits a C source file. The helper it writes stores the low len bits of val into ptr, starting
   * off bits below the top bit of the first byte.
   */
  public static void writeGeneratedRelocationFunction(PrintWriter out) {
    out.println("/* Copyright (c) 2008, Example Corp. All rights reserved.  */");
    out.println("");
    out.println("/*");
    out.println(" * NAME");
    out.println(" *   sjoereloc.c");
    out.println(" * DESCRIPTION");
    out.println(" *   Generated relocation routines to write runtime relocation values into the ");
    out.println(" *   appropriate instruciton encoding form.");
    out.println(" */");
    out.println("");
    out.println("#ifndef EO_ORACLE");
    out.println("#include <eo.h>");
    out.println("#endif");
    out.println("");
    out.println("");
    out.println("/********** THIS IS A GENERATED FILE ***********/");
    out.println("");
    out.println("");
    out.println("");
    out.println("");
    out.println("");
    out.println("");
    out.println("");
    out.println("STATICF void");
    out.println("SJOEZ_RELOC_BLAST(eocontext *ctx, ub8 val, ub4 off, ub4 len, ub1 *ptr) {");
    out.println("  do {");
    out.println("    ub4 __l = len;");
    out.println("    ub4 __ldone = 0;");
    out.println("    ub4 __o = off;");
    out.println("    ub1* __p = ptr;");
    out.println("    while(__o > 8) { __o -= 8; __p++; }");
    out.println("    while(__l > 0) {");
    // Worked example: off=3, len=10. The first byte takes 8-3=5 bits under mask 0x1F. The second
    // byte takes the remaining 5 bits under mask 0xFF^0x07=0xF8.
    out.println("      ub1 __mask0 = (1 << (8 - __o)) - 1;");
    out.println("      ub1 __mask1 = ((8 - __o) > __l) ? ((1 << ((8 - __o) - __l)) - 1) : 0;");
    out.println("      ub1 __mask = __mask0 ^ __mask1;");
    out.println("      ub1 __bitsInByte = (8 - __o) > __l ? __l : (8 - __o);");
    // Shifts the next unwritten bits down to the bottom, then up to their place in the byte.
    // Storing into ub1 drops the higher bits.
    out.println("      ub1 __v = ((val >> (len - (__ldone + __bitsInByte))) << (8 - (__o + __bitsInByte)));");
    out.println("      *__p = (*__p & ~__mask) | __v;");
    out.println("      ++__p;");
    out.println("      __o = 0;");
    out.println("      __l -= __bitsInByte;");
    out.println("      __ldone += __bitsInByte;");
    out.println("    }");
    out.println("  } while (0);");
    out.println("}");
    out.println("");
    out.println("");
    out.println("");
    out.println("void sjoez_reloc_apply(eocontext *ctx, ub1 *locAddr, ub8 val,");
    out.println("                       ub4 relocType, ub4 relocIndex) {");
    out.println("  switch(relocType) {");
    out.println("    default:");
    out.println("      EOC_ASSERT0A(ctx, FALSE, \"generated relocation botch\");");
    out.println("  }");
    out.println("}");
  }

  private static void usage() {
    System.out.println("usage:");
    System.out.println("  java AMD64BaseLIRInstr <filepath>");
    System.exit(1);
  }

  public static void run(String[] args) {
    String filename = args[0];
    try {
      // Only opening the file can throw here. PrintWriter records later write errors instead of
      // throwing.
      PrintWriter writer = new PrintWriter(new FileOutputStream(filename));
      writeGeneratedRelocationFunction(writer);
      writer.close();
    } catch (IOException ioex) {
      System.out.println("failed to write generated relocation function file: " +
                         ioex.getMessage());
    }
  }

  public static void main(String[] args) {
    // usage() exits with status 1, so run always gets at least one argument.
    if(args.length < 1) usage();
    run(args);
  }
}
