package unnamed;

/**
 * The base of every component: position and size, style by name (plain and focused), focus, and
 * painting through the theme's renderer.
 */
public abstract class Board {
    private final Bounds bounds = new Bounds();
    private final TilePainter painter;
    private Tile tile;
    private Tile focusedTile;
    private boolean focusable;
    Container parent;

    Board() {
        setStyleName("default");
        painter = new TilePainter(this);
        Theme.getInstance().getRenderer().register(this);
    }

    public final int getX() {
        return bounds.getX();
    }

    public final int getY() {
        return bounds.getY();
    }

    public final int getWidth() {
        return bounds.getSize().getWidth();
    }

    public final int getHeight() {
        return bounds.getSize().getHeight();
    }

    public final void setX(int x) {
        bounds.setX(x);
    }

    public final void setY(int y) {
        bounds.setY(y);
    }

    public final void setWidth(int width) {
        bounds.getSize().setWidth(width);
    }

    public final void setHeight(int height) {
        bounds.getSize().setHeight(height);
    }

    final Bounds getBounds() {
        return bounds;
    }

    final Painter getPainter() {
        return painter;
    }

    public final void setStyleName(String name) {
        tile = Theme.getInstance().getStyle(name);
        focusedTile = Theme.getInstance().getFocusedStyle(name);
    }

    /**
     * The focused style while the component is highlighted, else the plain one.
     */
    public final Tile getTile() {
        return isHighlighted() ? focusedTile : tile;
    }

    public final boolean isRTL() {
        return EventQueue.getInstance().isBidiEnabled();
    }

    /**
     * Components show their content from its top; none scrolls it.
     */
    public final int getScrollY() {
        return 0;
    }

    public final boolean isFocusable() {
        return focusable;
    }

    public final void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    final Board getRoot() {
        Board root = this;
        while (root.parent != null) {
            root = root.parent;
        }
        return root;
    }

    /**
     * Takes the focus of the screen or dialog the component is on; nothing while it is on none.
     */
    public final void requestFocus() {
        Board root = getRoot();
        if (root instanceof Container) {
            ((Container) root).setFocused(this);
        }
    }

    public final boolean hasFocus() {
        Board root = getRoot();
        return root instanceof Container && ((Container) root).getFocused() == this;
    }

    public boolean isHighlighted() {
        return hasFocus();
    }

    void focusChanged(boolean gained) {
    }

    /**
     * What the fire key or a press on the component does.
     */
    void fire() {
    }

    public abstract Dimension getPreferredSize();

    public final int getPreferredWidth() {
        return getPreferredSize().getWidth();
    }

    public final int getPreferredHeight() {
        return getPreferredSize().getHeight();
    }

    public void paint(Graphics g) {
        Theme.getInstance().getRenderer().paintBackground(g, this);
    }

    public final void repaint() {
        EventQueue.getInstance().refresh();
    }
}
