/*
 * Base for generated templates: apply writes output for the given bindings, and assert_ throws
 * RuntimeException on false.
 */
package oracle.aurora.zephyr.util;

import java.io.PrintWriter;

public abstract class AbstractTemplate
{
	public abstract void apply(Object bindings, PrintWriter out) throws Exception;
	
	protected interface TemplateLambda { public Object eval(Object bindings); }
	
	public void assert_(boolean b, String msg){ if (!b) throw new RuntimeException(msg); }
}
