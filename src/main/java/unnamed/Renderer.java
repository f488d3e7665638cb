package unnamed;

/**
 * The base of the renderer: the toolkit registers every new component with it, and it paints a
 * component's background through the component's painter.
 */
public abstract class Renderer {

    public abstract void register(Board component);

    /**
     * Leaves the component's foreground colour and font set for what is drawn on top.
     */
    public void paintBackground(Graphics g, Board component) {
        // The painter runs first, so colours it sets are replaced before text is drawn.
        component.getPainter().paint(g, component.getBounds());
        Tile tile = component.getTile();
        g.setColor(tile.getForegroundColor());
        g.setFont(tile.getFont());
    }

    /**
     * Milliseconds between two one-pixel steps of a label's ticker.
     */
    public int getTickerSpeed() {
        // 60 ms per pixel is about 16 pixels a second.
        return 60;
    }
}
