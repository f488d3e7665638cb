package unnamed;

/**
 * A screen's layout: what is added at "Center" goes one under another from the top, and what is
 * added at "South" at the bottom.
 */
public final class ScreenStyle extends RowLayout {
    public ScreenStyle() {
        super(2);
    }

    final boolean atBottom(Container container, Board child) {
        return "South".equals(container.getRegion(child));
    }
}
