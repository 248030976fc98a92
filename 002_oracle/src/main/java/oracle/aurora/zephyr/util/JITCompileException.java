/*
 * Unchecked exception whose three constructors pass an optional message and cause unchanged to
 * RuntimeException.
 */
package oracle.aurora.zephyr.util;

public class JITCompileException extends RuntimeException
{
    public JITCompileException()
    {
        super();
    }

    public JITCompileException(String msg)
    {
        super(msg);
    }

    public JITCompileException(String msg, Throwable e)
    {
        super(msg, e);
    }

}
