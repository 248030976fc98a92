package oracle.aurora.awt;

import java.awt.GraphicsDevice;

import sun.awt.FontConfiguration;
import sun.java2d.SunGraphicsEnvironment;

/**
 * This is an internal class. It is a graphics environment without
 * screen devices.
 */

public class OracleGraphicsEnvironment extends SunGraphicsEnvironment {

    /**
     * Returns the number of screens.
     */
    protected int getNumScreens() {
        // Reporting zero screens goes with makeScreenDevice returning null, since this environment
        // has no screen devices.
        return 0;
    }

    /**
     * Makes a screen device.
     */
    protected GraphicsDevice makeScreenDevice(int screennum) {return null;}

    /**
     * There is no display, so none is local.
     */
    public boolean isDisplayLocal() {
        return false;
    }

    protected FontConfiguration createFontConfiguration() {
        return new OracleFontConfiguration(this);
    }

    public FontConfiguration createFontConfiguration(boolean preferLocaleFonts,
                                                     boolean preferPropFonts) {
        // Passes both preference flags through unchanged.
        return new OracleFontConfiguration(this, preferLocaleFonts,
                                           preferPropFonts);
    }
}
