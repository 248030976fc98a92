/*
 * Builds the table of known compiler options, a Hashtable from option name to Option, filled by
 * init while the object is constructed. Each entry pairs a name with inheritance and single-value
 * flags, a value argument and a Validator whose check decides which strings the option accepts.
 * CompilerOptions looks options up here and calls isAllowed before it stores a setting. All seven
 * entries are inherited and single-valued.
 */
package oracle.aurora.jdkcompiler;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Hashtable;

import oracle.aurora.compiler.Option;

import sun.io.CharacterEncoding;

public class KnownOptions extends Hashtable {

  /**
   * Defines whether a compiler option is inherited by a subscope.
   */
  static final boolean INHERITED = true;

  /**
   * Defines whether a compiler option is allowed multiple values.
   */
  static final boolean SINGLE_VALUE = true;
  static final boolean MULTI_VALUE = !SINGLE_VALUE;

  /**
   * Allowable 'values' for -source option.
   */
  public static final String[] sourceReleases = {"1.4", "1.5"};

  protected void init() {

      // Case-sensitive, so only the exact strings "true" and "false" pass; "TRUE" or null is
      // rejected.
      Option.Validator booleanValues = new Option.Validator() {
        public boolean check(String s) {
          return  s != null  &&  (s.equals("true") || s.equals("false"));
        }
      };

      // Accepts any non-null string, including the empty string that btl is given below.
      Option.Validator anyString = new Option.Validator() {
        public boolean check(String s) {
          return  s != null;
        }
      };
      
      
      put("online", new Option("online", 
                               INHERITED, 
                               SINGLE_VALUE, 
                               null,
                               "true", 
                               booleanValues));

      put("debug", new Option("debug", 
                              INHERITED, 
                              SINGLE_VALUE, 
                              null,
                              "false", 
                              booleanValues));

      put("locator", new Option("locator", 
                                INHERITED, 
                                SINGLE_VALUE, 
                                null,
                                "true", 
                                booleanValues));

      put("verifier_warn_only", new Option("verifier_warn_only", 
                                           INHERITED, 
                                           SINGLE_VALUE, 
                                           null,
                                           "false", 
                                           booleanValues));

      put("btl", new Option("btl", 
                            INHERITED, 
                            SINGLE_VALUE, 
                            null,
                            "", 
                            anyString));
      // Accepts an encoding when the alias lookup knows its name, or failing that when a converter
      // class named from the encoding can be loaded; null is always rejected.
      Option.Validator encodingValues = new Option.Validator() {
        public boolean check(String encoding) {
          boolean ok = false;
          if (encoding != null) {
            String enc = CharacterEncoding.aliasName(encoding);
            if (enc != null) 
                ok = true;
          }
          
          // Second, try one way of loading the converter.  If it loads,
          // it can be done!
          if (encoding != null  &&  !ok) {
              // A missing class only leaves ok false, so an unknown name is rejected instead of
              // raising an error.
              try {
                  Class.forName("sun.io.ByteToChar"+encoding);
                  ok = true;
              } catch (ClassNotFoundException ex) {
              }
          }

          return ok;
        }
      };

      // Reads file.encoding inside doPrivileged, so the lookup runs with this code's own
      // permissions rather than those of every caller; the result becomes the encoding option's
      // value and is null if the property is unset.
      String fileEncoding = (String) AccessController.doPrivileged(new PrivilegedAction() {
            public Object run() {
              return System.getProperty("file.encoding");
            }
        });
      
      put("encoding", new Option("encoding", 
                                 INHERITED, 
                                 SINGLE_VALUE, 
                                 null,
                                 fileEncoding,
                                 encodingValues));

      // Matches exactly against sourceReleases, so "1.4" and "1.5" pass while "1.6", "5" or null
      // fail.
      Option.Validator sourceValues = new Option.Validator() {
        public boolean check(String s) {
          if (s == null) return false;
          for (int i = 0; i < sourceReleases.length; i++) {
            if (sourceReleases[i].equals(s)) return true;
          }
          return false;
        }
      };
      
      put("source", new Option("source", 
				INHERITED, 
				SINGLE_VALUE, 
				null,
				"1.5",
				sourceValues));
   }

  /**
   * Seven is the initial capacity, matching the seven options that init puts; init runs here so
   * the table is full before any lookup.
   */
  public KnownOptions() {
      super(7);
      init();
  }
}
