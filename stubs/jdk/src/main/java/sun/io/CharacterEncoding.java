/*
 * Stand-in for the old JDK's sun.io.CharacterEncoding, which JDK 17 no longer has: maps an
 * encoding name or alias to the JDK's historical name for it (e.g. "utf-8" to "UTF8"), over
 * java.nio.charset.
 */
package sun.io;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;

public class CharacterEncoding {

    /** The historical name of the encoding, or null when the JDK has no such encoding. */
    public static String aliasName(String name) {
        try {
            if (name == null || !Charset.isSupported(name)) return null;
        } catch (IllegalCharsetNameException e) {
            return null;
        }
        return new InputStreamReader(InputStream.nullInputStream(), Charset.forName(name)).getEncoding();
    }
}
