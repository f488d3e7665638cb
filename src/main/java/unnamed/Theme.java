package unnamed;

import java.util.Hashtable;

/**
 * The styles by name, plain and focused, and the renderer that paints every component.
 */
public final class Theme {
    private static Theme instance;
    private final Hashtable styles = new Hashtable();
    private final Hashtable focusedStyles = new Hashtable();
    private final CheckBoxRenderer renderer = new CheckBoxRenderer();

    private Theme() {
        setStyle("default", new Tile(0xFFFFFF, 0x000000, 0, 0, 0));
        Tile form = new Tile(0x99D9E6, 0x000000, 255, 0, 0);
        form.setFill(1, 0);
        setStyle("form", form);
        setStyle("field", new Tile(0xFFFFFF, 0x000000, 255, 2, 2));
        setFocusedStyle("field", new Tile(0xFFF2B3, 0x000000, 255, 2, 2));
        setStyle("hint", new Tile(0xFFFFFF, 0x888888, 0, 2, 0));
        setStyle("fieldUneditable", new Tile(0xDDDDDD, 0x333333, 255, 2, 2));
        setStyle("fieldButtonSignup", button(4, 4, 6, 0x5C9BE0, 0x1F4F8A, 0));
        setFocusedStyle("fieldButtonSignup", button(4, 4, 8, 0xFFC04D, 0xFFC04D, 0xF08A00));
        setStyle("fieldButton1", button(2, 2, 7, 0x5C9BE0, 0x2E6FB7, 0));
        setFocusedStyle("fieldButton1", button(2, 2, 7, 0xFFC04D, 0xF08A00, 0));
        setStyle("buttonContainer", new Tile(0xFFFFFF, 0x000000, 0, 2, 0));
        setStyle("centerContainer", new Tile(0xFFFFFF, 0x000000, 0, 2, 2));
        setStyle("centerBox", new Tile(0xFFFFFF, 0x000000, 0, 2, 2));
        setStyle("please_wait", new Tile(0xFFFFFF, 0x000000, 230, 8, 0));
        Tile progress = new Tile(0xFFFFFF, 0x000000, 255, 8, 0);
        progress.setGradient(6, 0xFFFFFF, 0xB8DDF0, 0, 0, 0);
        setStyle("progress", progress);
        setStyle("textNoBorder", new Tile(0xFFFFFF, 0x000000, 0, 2, 0));
        setStyle("StatusText", new Tile(0xFFFFFF, 0x003366, 0, 2, 0));
    }

    private static Tile button(int padding, int margin, int fillType, int start, int end, int mid) {
        Tile tile = new Tile(end, 0xFFFFFF, 255, padding, margin);
        tile.setGradient(fillType, start, end, mid, 50, 0);
        return tile;
    }

    public static Theme getInstance() {
        if (instance == null) {
            instance = new Theme();
        }
        return instance;
    }

    public final CheckBoxRenderer getRenderer() {
        return renderer;
    }

    /**
     * A copy of the named style, or of the default one when there is none by that name.
     */
    public final Tile getStyle(String name) {
        Tile tile = (Tile) styles.get(name);
        return tile == null ? ((Tile) styles.get("default")).copy() : tile.copy();
    }

    /**
     * A copy of the named focused style, or of the plain one when there is none.
     */
    public final Tile getFocusedStyle(String name) {
        Tile tile = (Tile) focusedStyles.get(name);
        return tile == null ? getStyle(name) : tile.copy();
    }

    public final void setStyle(String name, Tile tile) {
        styles.put(name, tile);
    }

    public final void setFocusedStyle(String name, Tile tile) {
        focusedStyles.put(name, tile);
    }
}
