/*
 * Entry points that ask the VM runtime to compile or uncompile Java methods natively. A target can
 * be named by class (with an optional schema), by method name plus JVM descriptor, or by a
 * reflective Member or Class. Every public path first turns its target into a Member array through
 * classFromNames, findMethod or findAllMethods. It then passes the whole array to doCompile or
 * doUncompile, which hand it to OracleRuntime in one call. Only the uncompile paths run a
 * permission check first. A private helper can compile every class returned by a dictionary query,
 * optionally limited to core library package prefixes.
 */
package oracle.aurora.zephyr;

import java.lang.reflect.Constructor;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public final class AOTDriver {

    public static int uncompileClass(String cname, boolean permanent) throws ClassNotFoundException
    {
        return uncompileClass(null, cname, permanent);
    }

    public static int uncompileClass(String schema, String cname, boolean permanent)
                                          throws ClassNotFoundException
    {
        oracle.aurora.security.JServerPermission.check("UncompileNativeCode");
        Member[] members = findAllMethods(classFromNames(schema, cname));
        // doUncompile takes a flags array that matches members index for index, so every member
        // gets the same permanent value here.
        boolean[] permanentFlags = new boolean[members.length];
        for (int i = 0; i < permanentFlags.length; i++) {
            permanentFlags[i] = permanent;
        }
        return doUncompile(members, permanentFlags);
    }

    public static int uncompileMethod(String cname, String mname, String msig, boolean permanent)
                                          throws ClassNotFoundException, NoSuchMethodException
    {
        return uncompileMethod(null, cname, mname, msig, permanent);
    }

    public static int uncompileMethod(String schema, String cname,
                                      String mname, String msig, boolean permanent)
                                          throws ClassNotFoundException, NoSuchMethodException
    {
        oracle.aurora.security.JServerPermission.check("UncompileNativeCode");
        Member m = findMethod(classFromNames(schema, cname), mname, msig);
        // A single method is wrapped in one-element arrays so it goes through the same batch path
        // as a whole class.
        return doUncompile(new Member[] { m }, new boolean[] { permanent });
    }

    /**
     * The Member is already resolved, so no class lookup or descriptor parsing happens on this
     * path.
     */
    public static int uncompileMethod(Member member, boolean permanent) {
        oracle.aurora.security.JServerPermission.check("UncompileNativeCode");
        return doUncompile(new Member[] { member }, new boolean[] { permanent });
    }

    public static int uncompileClass(Class clazz, boolean permanent) {
        oracle.aurora.security.JServerPermission.check("UncompileNativeCode");
        Member[] members = findAllMethods(clazz);
        boolean[] permanentFlags = new boolean[members.length];
        for (int i = 0; i < permanentFlags.length; i++) {
            permanentFlags[i] = permanent;
        }
        return doUncompile(members, permanentFlags);
    }

    public static int compileClass(String cname) throws ClassNotFoundException {
        return compileClass(null, cname);
    }

    /**
     * Unlike the uncompile entry points, the compile paths make no permission check before
     * resolving and compiling.
     */
    public static int compileClass(String schema, String cname) throws ClassNotFoundException {
        Member[] members = findAllMethods(classFromNames(schema, cname));
        return doCompile(members);
    }

    public static int compileMethod(String cname, String mname, String msig)
                                          throws ClassNotFoundException, NoSuchMethodException
    {
        return compileMethod(null, cname, mname, msig);
    }

    public static int compileMethod(String schema, String cname, String mname, String msig)
                                          throws ClassNotFoundException, NoSuchMethodException
    {
        Member m = findMethod(classFromNames(schema, cname), mname, msig);
        return doCompile(new Member[] { m });
    }

    public static int compileMethod(Member member) {
        return doCompile(new Member[] { member });
    }

    public static int compileClass(Class clazz) {
        return doCompile(findAllMethods(clazz));
    }

    /**
     * With a null schema the class is loaded through Class.forName. Otherwise the lookup is
     * delegated with both the class name and the schema.
     */
    private static Class classFromNames(String schema, String cname) throws ClassNotFoundException {
        return schema == null
            ? Class.forName(cname)
            : oracle.aurora.vm.EnvironmentSpecific.classForNameAndSchema(cname, schema);
    }

    /**
     * Parses msig into parameter classes using c's own loader, then looks up a declared member
     * inside doPrivileged. Only the parameter part of the descriptor is used, so "(I)V" and "(I)Z"
     * find the same method.
     */
    private static Member findMethod(Class c, final String mname, final String msig)
                                                               throws NoSuchMethodException
    {
        Member m = null;
        try {
            m = (Member)java.security.AccessController.doPrivileged(
                  new PrivilegedExceptionAction()
                  {
                      public Object run() throws Exception {
                          Class[] params = parseArgTypes(msig, c.getClassLoader());
                          // The name "<init>" selects a constructor and any other name selects a
                          // method. Both lookups see only declared members, so inherited methods
                          // are never found.
                          return mname.equals("<init>")
                              ? c.getDeclaredConstructor(params)
                              : c.getDeclaredMethod(mname, params);
                      }
                  });
        } catch (PrivilegedActionException pae) {
            // NoSuchMethodException and runtime exceptions are rethrown as they are. Anything
            // else, such as a ClassNotFoundException from parseArgTypes, surfaces wrapped in a
            // RuntimeException.
            Exception e = pae.getException();
            if (e instanceof NoSuchMethodException) {
                throw (NoSuchMethodException)e;
            } else if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            } else {
                throw new RuntimeException(e);
            }
        }
        return m;
    }

    private static Member[] findAllMethods(final Class c) {
        int idx = 0;
        // An anonymous class cannot assign the caller's locals, so both reflective results are
        // passed out through this two-slot array.
        final Object[] box = new Object[2];
        java.security.AccessController.doPrivileged(
            new PrivilegedAction()
            {
                public Object run() {
                    box[0] = c.getDeclaredConstructors();
                    box[1] = c.getDeclaredMethods();
                    return null;
                }
            });
        Constructor[] ctors = (Constructor[])box[0];
        Method[] meths = (Method[])box[1];
        // Constructors come first, then methods. For example, one constructor and three methods
        // give four members, with the constructor at index 0.
        Member[] members = new Member[ctors.length + meths.length];
        for (int i = 0; i < ctors.length; i++) {
            members[idx++] = ctors[i];
        }
        for (int i = 0; i < meths.length; i++) {
            members[idx++] = meths[i];
        }
        return members;
    }

    /**
     * Returns the number of members requested, not anything reported back by the runtime.
     */
    private static int doUncompile(Member[] members, boolean[] permanent) {
        oracle.aurora.vm.OracleRuntime.unjitSomeMethods(members, permanent);
        return members.length;
    }

    /**
     * Returns the count reported by jitSomeMethods and prints the wall-clock time the call took.
     */
    private static int doCompile(Member[] members) {
        long ts0 = System.currentTimeMillis();
        int n = oracle.aurora.vm.OracleRuntime.jitSomeMethods(members);
        long ts1 = System.currentTimeMillis();
        System.out.println("Total of " + n + " methods compiled in " +
            (ts1 - ts0) + " ms. ");
        return n;
    }

    /**
     * The Oracle driver is registered again on every call before the connection is opened.
     */
    private static Connection getConnection() throws SQLException {
        DriverManager.registerDriver(new oracle.jdbc.OracleDriver());
        Connection conn = DriverManager.getConnection("jdbc:default:connection:");
        return conn;
    }

    /**
     * Plain prefix test with no trailing dot, so a prefix such as java.net also admits any package
     * whose name merely begins with those characters.
     */
    private static boolean shouldCompile(String fqn) {
        return fqn.startsWith("java.io")  ||
               fqn.startsWith("java.lang") ||
               fqn.startsWith("java.math") ||
               fqn.startsWith("java.net")  ||
               fqn.startsWith("java.rmi")  ||
               fqn.startsWith("java.security") ||
               fqn.startsWith("java.sql")  ||
               fqn.startsWith("java.text") ||
               fqn.startsWith("java.util") ||
               fqn.startsWith("sun.io")    ||
               fqn.startsWith("sun.misc")  ||
               fqn.startsWith("sun.net")   ||
               fqn.startsWith("sun.rmi")   ||
               fqn.startsWith("sun.security") ||
               fqn.startsWith("oracle.jdbc");
    }

    /**
     * Compiles each class listed by a dictionary query under schema SYS. When prunep is true, it
     * compiles only the classes that pass shouldCompile.
     */
    private static void compileAllSystemClassesExcept(boolean prunep) {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = getConnection();
            // The outer join on S.SHORT picks the long name from JAVASNM$ when one exists and
            // falls back to OBJ$.NAME otherwise. The row filter is fixed on type, owner and
            // status.
            ps = conn.prepareStatement(
                    "SELECT NVL(S.LONGDBCS, O.NAME) " +
                    "FROM   SYS.JAVASNM$ S, SYS.OBJ$ O " +
                    "WHERE   O.TYPE#=29 " +
                    "AND   O.OWNER#=0 " +
                    "AND   O.STATUS=1 " +
                    "AND   S.SHORT(+)=O.NAME");
            rs = ps.executeQuery();
            while (rs.next())
            {
               String cname = rs.getString(1);
               // Dictionary names use slashes, while compileClass expects dotted names for its
               // class lookup.
               cname = cname.replace('/', '.');

               try
               {
                   if (! prunep || shouldCompile(cname)) {
                       compileClass("SYS", cname);
                   }
               }
               catch(Exception e)
               {
                   // A failure on one class is printed, and the loop moves on to the next row.
                   e.printStackTrace();
               }
            }
        }
        catch(Exception e)
        {
            // A failure in the connection, the query or the cursor ends the whole run after
            // printing.
            e.printStackTrace();
        } finally {
            try {
                if (rs != null) { rs.close(); }
                if (ps != null) { ps.close(); }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Walks a JVM descriptor up to ')' and returns the parameter classes. For
     * "(I[Ljava/lang/String;)V", '(' is skipped and 'I' adds int.class. Then '[' reads up to the
     * ';' at 20 and adds String[], and the ')' at 21 stops the loop, giving {int, String[]}.
     */
    private static Class[] parseArgTypes(String methSig, ClassLoader loader)
    throws ClassNotFoundException, NoSuchMethodException {
        Vector types = new Vector();
        boolean done = false;
        int i = 0;
        while (!done) {
            char c = methSig.charAt(i);
            switch (c) {
            case '(':
                break;
            case ')':
                done = true;
                break;
            case '[':
                {
                    int index = i;
                    while (c == '[') c = methSig.charAt(++index);
                    switch (c) {
                    // For an object element type, the end moves past the first ';' found after i.
                    case 'L': index = methSig.indexOf(';', i) + 1; break;
                    case 'B': case 'C': case 'D': case 'F': case 'I':
                    case 'J': case 'S': case 'Z':  ++index; break;
                    }
                    // Keeps the leading '[' characters, because Class.forName accepts array names
                    // in descriptor form once slashes become dots.
                    String arrayType = methSig.substring(i, index);
                    arrayType = arrayType.replace('/', '.');
                    types.addElement(Class.forName(arrayType, false, loader));
                    // Set one short because the shared ++i below advances onto the next type.
                    i = index - 1;
                }
                break;
            case 'L':
                {
                    int endIndex = methSig.indexOf(';', i);
                    String className = methSig.substring(i+1, endIndex);
                    className = className.replace('/', '.');
                    types.addElement(Class.forName(className, false, loader));
                    // Leaves i on the ';', and the ++i below steps past it.
                    i = endIndex;
                }
                break;
            case 'I': types.addElement(int.class); break;
            case 'B': types.addElement(byte.class); break;
            case 'C': types.addElement(char.class); break;
            case 'S': types.addElement(short.class); break;
            case 'Z': types.addElement(boolean.class); break;
            case 'F': types.addElement(float.class); break;
            case 'J': types.addElement(long.class); break;
            case 'D': types.addElement(double.class); break;
            // Any other character here is rejected. The return type after ')' is never reached.
            default: throw new NoSuchMethodException("Illegal type signature");
            }
            ++i;
            // The walk also ends at the end of the string if no ')' appears.
            done = done || i >= methSig.length();
        }
        return (Class[]) types.toArray(new Class[types.size()]);
    }
}
