/*
 * Two single-method callback interfaces, mapping an object to an object or to a boolean, plus a
 * shared mapping returning its argument unchanged.
 */
package oracle.aurora.zephyr.util;

public class Lambda
{
    public static interface ObjectLambda
    {
        public Object apply(Object obj);
    }

    public static interface BooleanLambda
    {
        public boolean apply(Object obj);
    }

    public static final ObjectLambda OBJECT_IDENTITY = new ObjectLambda()
    {
        public Object apply(Object obj) { return obj; }
    };
}
