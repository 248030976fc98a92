package oracle.aurora.awt;

import java.nio.charset.Charset;
import java.util.HashMap;

import sun.awt.FontConfiguration;
import sun.font.SunFontManager;

/**
 * This is an internal class. It is the font configuration of the graphics environment without
 * screen devices: the logical fonts map to the font files that the font configuration names,
 * through the platform's font manager.
 */

public class OracleFontConfiguration extends FontConfiguration {

    public OracleFontConfiguration(OracleGraphicsEnvironment environment) {
        super(SunFontManager.getInstance());
    }

    public OracleFontConfiguration(OracleGraphicsEnvironment environment,
                                   boolean preferLocaleFonts,
                                   boolean preferPropFonts) {
        super(SunFontManager.getInstance(), preferLocaleFonts, preferPropFonts);
    }

    public String getFallbackFamilyName(String fontName,
                                        String defaultFallback) {
        String compatibilityName = getCompatibilityFamilyName(fontName);
        return compatibilityName != null ? compatibilityName : defaultFallback;
    }

    protected void initReorderMap() {
        reorderMap = new HashMap<String, Object>();
    }

    protected String getEncoding(String awtFontName,
                                 String characterSubsetName) {
        return "default";
    }

    protected Charset getDefaultFontCharset(String fontName) {
        return Charset.forName("ISO8859_1");
    }

    protected String getFaceNameFromComponentFontName(String compFontName) {
        return null;
    }

    protected String getFileNameFromComponentFontName(String compFontName) {
        return getFileNameFromPlatformName(compFontName);
    }
}
