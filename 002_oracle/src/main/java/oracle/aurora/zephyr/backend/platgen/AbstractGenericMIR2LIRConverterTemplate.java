/*
 * Generates the Java source of an abstract MIR-to-LIR converter class from a platform description.
 * It writes a fixed header with imports, two public fields and an abstract add_comment method.
 * Then, for each generic instruction in order, it writes an abstract emit_<name> declaration whose
 * parameters come from formatting each operand. That declaration gets the instruction's doc
 * comment first when one exists. A predicated instruction also gets a second overload that takes a
 * leading MachineRegister qp. Finally the class body is closed.
 */
package oracle.aurora.zephyr.backend.platgen;

import java.io.PrintWriter;

public
class AbstractGenericMIR2LIRConverterTemplate
  extends oracle.aurora.zephyr.util.AbstractTemplate 
{   
  public
  void
  assert_(boolean b, String msg)
  {
    // A false condition is reported as a MalformedPlatformException that carries the given
    // message.
    if (!b)
      throw new MalformedPlatformException(msg);
  }
  
  public
  void
  apply(Object _ctx, PrintWriter out)
    throws Exception
  {      PlatformDescription platformDesc = (PlatformDescription)_ctx;
    out.print("\n\npackage oracle.aurora.zephyr.backend;\n\nimport oracle.aurora.zephyr.BasicBlock;\nimport oracle.aurora.zephyr.BasicBlockLambda;\nimport oracle.aurora.zephyr.ExceptionHandler;\nimport oracle.aurora.zephyr.mir.*;\nimport oracle.aurora.zephyr.lir.*;\nimport oracle.aurora.zephyr.util.Debug;\nimport oracle.aurora.zephyr.util.DotPrinter;\nimport oracle.aurora.zephyr.vm.VMConstants;\nimport oracle.aurora.zephyr.vm.VMType;\n\nimport java.util.Enumeration;\nimport java.util.HashSet;\nimport java.util.Iterator;\nimport java.util.Set;\nimport java.util.Vector;\n\n\n/* ******** THIS IS A GENERATED FILE ******** */\n\n\npublic abstract class GenericAbstractMIR2LIRConverter extends MIRVisitorAdapter {\n    public GenericFrame _frame;\n    public GenericRegFileInfo _regFileInfo;\n\n    /**\n     * add comment to the LIRInstrList.  Comments are useful for\n     * debugging the MIR->LIR conversion.  Also, they are used to\n     * resolve BranchTargetProxies\n     **/\n     protected abstract void add_comment(Object comment);\n\n");

      GenericInstruction [] genericInstrs = 
        platformDesc._genericGInstrs;
      
      for(int i = 0 ; i < genericInstrs.length ; i++)
      {
        GenericInstruction generic_gi = genericInstrs[i];
        int numOperands = generic_gi._operands.length;
        StringBuffer sb = new StringBuffer();
        String gi_name = generic_gi._name;
        for (int k = 0; k < numOperands; k++)
        {
          sb.append(generic_gi._operands[k].formatOperandAsParameter(platformDesc));
          // The separator goes only between operands, so two operands give "a, b" with no trailing
          // comma, and no operands give an empty string.
          if (k+1 < numOperands)
            sb.append(", ");
        }
        String paramStr = sb.toString();
        
        if(generic_gi._comment != null)
        {
    out.print("\n\n    /**\n        ");
    out.print(generic_gi._comment);
    out.print("\n     **/");
  
        }
        out.print("\n     protected abstract void emit_");
    out.print(gi_name);
    out.print("(");
    out.print(paramStr);
    out.print(");   \n");
            
    if (generic_gi._predicated)
    {
      // The comma is added only when other parameters follow: paramStr "int a" yields
      // "(MachineRegister qp, int a)", while an empty paramStr yields "(MachineRegister qp )".
      String predicatedPrefix = "MachineRegister qp" + (paramStr.equals("") ? "" : ",");
      out.print("\n     protected abstract void emit_");
    out.print(gi_name);
    out.print("(");
    out.print(predicatedPrefix);
    out.print(" ");
    out.print(paramStr);
    out.print(");\n");
    
    }
      }
      out.print("\n\n}");
  }
}
