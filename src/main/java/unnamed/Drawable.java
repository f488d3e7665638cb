package unnamed;

/**
 * Something that paints itself.
 */
public interface Drawable {
    void paint(Graphics graphics);
}
