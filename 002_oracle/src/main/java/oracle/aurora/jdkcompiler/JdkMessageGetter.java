package oracle.aurora.jdkcompiler;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.aurora.compiler.MessageGetter;

/**
 * Entry point to Sun's Java Development Kit error messages.
 */

public class JdkMessageGetter extends MessageGetter {

    ResourceBundle messageRB;

    /**
     * The javac bundle is required, so its absence is raised as an Error rather than an exception
     * callers might catch.
     */
    void initResource() {
        try {
            messageRB = ResourceBundle.getBundle("sun.tools.javac.resources.javac");
        } catch (MissingResourceException e) {
            throw new Error("Fatal: Resource for javac is missing");
        }
    }

    /**
     * Returns null when the bundle has no such key, so the lookups in get can be chained.
     */
    String tryKey(String key) {
        String fmt = null;
        try {
            fmt = messageRB.getString(key);
        } catch (MissingResourceException e) {}
        
        return fmt;
    }

  /**
   * Retrieve the message with the given key.
   * @param key Full key -- maybe the 'code' that will appear inside an error message. 
   */
  public MessageFormat get(String key) {
      // The bundle is loaded on first use.
      if (messageRB == null) initResource();

      String fmt = null;

      // The lookup order for "warn.foo" is "javac.err.foo", then "javac.err.warn.foo", then
      // "warn.foo". When none of these exist, a generic pattern naming the key is used, so get
      // never returns null.
      if (fmt == null  &&  key.startsWith("warn."))
          fmt = tryKey("javac.err." + key.substring(5));
      if (fmt == null  &&  !key.startsWith("javac.err"))
          fmt = tryKey("javac.err." + key);
      if (fmt == null)
          fmt = tryKey(key);
      if (fmt == null)
          fmt = key + ": arguments={1}, {2}, {3}";

      return new MessageFormat(fmt);
  }
}
