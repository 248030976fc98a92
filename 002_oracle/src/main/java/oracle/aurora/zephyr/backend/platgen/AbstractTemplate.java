/*
 * Base for code generators: subclasses write output for a PlatformDescription to a writer, and
 * assert_ turns failed checks into MalformedPlatformException.
 */
package oracle.aurora.zephyr.backend.platgen;

import java.io.PrintWriter;

public
abstract class AbstractTemplate 
{   
  public
  abstract void 
  apply (PlatformDescription _ctx, PrintWriter out)
    throws Exception ;

  public
  void
  assert_(boolean b, String msg)
  {
    if (!b)
      throw new MalformedPlatformException(msg);
  }
  protected interface TemplateLambda {
    Object eval(Object input);
  }
}
