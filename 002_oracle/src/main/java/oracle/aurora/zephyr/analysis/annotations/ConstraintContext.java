/*
 * Holds one annotation scope, either a class or a method, along with the constraints parsed for
 * it; each setter clears the other scope.
 */
package oracle.aurora.zephyr.analysis.annotations;

import java.lang.reflect.Method;
import java.util.Vector;

public class ConstraintContext
{
    public Class _clazz;
    public Method _method;
    public int _currOperator;
    public Vector _constraints = new Vector();

    public void setClassContext(Class c) {
        _clazz = c;
        _method = null;
    }

    public void setMethodContext(Method m) {
        _method = m;
        _clazz = null;
    }

    public Class getClassContext() {
        return _clazz;
    }

    public Method getMethodContext() {
        return _method;
    }
}
