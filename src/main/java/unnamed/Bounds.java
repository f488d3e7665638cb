package unnamed;

/**
 * A component's position and size.
 */
public final class Bounds {
    private int x;
    private int y;
    private final Dimension size = new Dimension(0, 0);

    public final int getX() {
        return x;
    }

    public final int getY() {
        return y;
    }

    public final Dimension getSize() {
        return size;
    }

    final void setX(int x) {
        this.x = x;
    }

    final void setY(int y) {
        this.y = y;
    }

    /**
     * True when the two rectangles share at least one pixel.
     */
    public static boolean intersects(int x, int y, int w, int h, int x2, int y2, int w2, int h2) {
        return x < x2 + w2 && x2 < x + w && y < y2 + h2 && y2 < y + h;
    }
}
