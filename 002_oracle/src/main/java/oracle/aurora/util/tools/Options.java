package oracle.aurora.util.tools;

import java.util.HashMap;
import java.util.Map;

/* **************************************************************
 * Command-line options of a tool. A subclass names its options
 * in lists that end with null:
 *   oneList    - options that stand alone (a flag, e.g. -verbose),
 *   twoList    - options followed by one value (e.g. -package P),
 *   substList, expandList - kept as given; no tool gives them entries.
 * parseArgs takes the options it knows out of the arguments and
 * marks them used; the arguments left unused belong to the tool
 * (file names, say). A value not given here is looked up in the
 * defaults, when there are any.
 */

public class Options {

  /**
   * The arguments of a command line, each marked once an Options
   * has taken it.
   */
  public static class Args {
    private String[] args;
    private boolean[] used;

    public Args(String[] args) {
      this.args = args;
      used = new boolean[args.length];
    }

    public int length() {
      return args.length;
    }

    public boolean isUsed(int x) {
      return used[x];
    }

    public String get(int x) {
      return args[x];
    }
  }

  private String[] oneList;
  private String[] twoList;
  private String[] substList;
  private String[] expandList;
  private Options defaults;
  private Map values = new HashMap();

  public Options(String[] oneList, String[] twoList, String[] substList,
                 String[] expandList, Options defaults) {
    this.oneList = oneList;
    this.twoList = twoList;
    this.substList = substList;
    this.expandList = expandList;
    this.defaults = defaults;
  }

  public void parseArgs(String[] argv) {
    parseArgs(new Args(argv));
  }

  /**
   * A one-option is stored under its name with its own text as
   * value; a two-option takes the next argument as its value. A
   * two-option with no argument after it, and any argument not in
   * the lists, is left unused. A later option replaces an earlier one.
   */
  public void parseArgs(Args args) {
    for (int x = 0; x < args.length(); x++) {
      if (args.isUsed(x)) {
        continue;
      }
      String arg = args.get(x);
      if (isListed(oneList, arg)) {
        values.put(arg, arg);
        args.used[x] = true;
      } else if (isListed(twoList, arg) && x + 1 < args.length()
                 && !args.isUsed(x + 1)) {
        values.put(arg, args.get(x + 1));
        args.used[x] = true;
        args.used[x + 1] = true;
        x++;
      }
    }
  }

  /**
   * The value of the option, null if it was not given here or in
   * the defaults.
   */
  public String getString(String name) {
    String result = (String)values.get(name);
    if (result == null && defaults != null) {
      result = defaults.getString(name);
    }
    return result;
  }

  private static boolean isListed(String[] list, String arg) {
    for (int x = 0; list != null && x < list.length && list[x] != null; x++) {
      if (list[x].equals(arg)) {
        return true;
      }
    }
    return false;
  }
}
