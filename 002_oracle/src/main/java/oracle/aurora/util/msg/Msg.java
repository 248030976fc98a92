package oracle.aurora.util.msg;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/* **************************************************************
 * The messages of one package. A message is written in the code
 * as its own text, passed to a Msg: msg.get("could not open file").
 * GenMsg collects these texts into the class 'Messages' of the
 * package, a ListResourceBundle whose keys are the texts; get
 * looks the text up there and falls back to the text itself when
 * there is no such bundle or key.
 */

public class Msg {

  private String bundleName;

  /**
   * packageName names the package of the Messages class, "" the
   * unnamed package.
   */
  public Msg(String packageName) {
    bundleName = packageName.length() == 0
      ? "Messages" : packageName + ".Messages";
  }

  public String get(String text) {
    try {
      return ResourceBundle.getBundle(bundleName).getString(text);
    } catch (MissingResourceException ex) {
      return text;
    }
  }
}
