package unnamed;

/**
 * The phone's font, wrapped.
 */
public final class Font {
    private static Font defaultFont;
    final javax.microedition.lcdui.Font font;

    /**
     * Private, so the only instance comes from getDefaultFont.
     */
    private Font(javax.microedition.lcdui.Font font) {
        this.font = font;
    }

    /**
     * Created on the first call, then the same wrapper is returned every time.
     */
    public static Font getDefaultFont() {
        if (defaultFont == null) {
            defaultFont = new Font(javax.microedition.lcdui.Font.getDefaultFont());
        }
        return defaultFont;
    }

    public final int getHeight() {
        return font.getHeight();
    }

    public final int stringWidth(String s) {
        return font.stringWidth(s);
    }

    public final int charWidth(char c) {
        return font.charWidth(c);
    }

    public final int substringWidth(String s, int offset, int length) {
        return font.substringWidth(s, offset, length);
    }
}
