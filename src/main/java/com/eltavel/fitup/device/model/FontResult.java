package com.eltavel.fitup.device.model;

/**
 * Reply of the font query: the fonts on offer.
 */
public class FontResult {

    private FontInfo[] fonts;

    public FontResult() {
    }

    public FontInfo[] getFonts() {
        return fonts;
    }

    public void setFonts(FontInfo[] fonts) {
        this.fonts = fonts;
    }
}
