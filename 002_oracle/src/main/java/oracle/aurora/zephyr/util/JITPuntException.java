/*
 * Subtype adding no state, so handlers can catch it apart from JITCompileException; constructors
 * forward message and cause.
 */
package oracle.aurora.zephyr.util;

public class JITPuntException extends JITCompileException
{
    public JITPuntException()
    {
        super();
    }

    public JITPuntException(String msg)
    {
        super(msg);
    }

    public JITPuntException(String msg, Throwable e)
    {
        super(msg, e);
    }

}
