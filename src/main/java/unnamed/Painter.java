package unnamed;

/**
 * Paints a component's background within the given bounds.
 */
public interface Painter {
    /**
     * The renderer sets the foreground colour and font only after this returns.
     */
    void paint(Graphics graphics, Bounds bounds);
}
