package unnamed;

/**
 * Places a container's children one under another (axis 2) or side by side (axis 1). Side by
 * side, alignment 1 starts at the left and stretches the last child to the right edge, and 4
 * centres the row.
 */
public class RowLayout {
    private final int axis;
    private final int alignment;

    public RowLayout(int axis) {
        this(axis, 1);
    }

    RowLayout(int axis, int alignment) {
        this.axis = axis;
        this.alignment = alignment;
    }

    /**
     * Children placed at the bottom of the container; none here.
     */
    boolean atBottom(Container container, Board child) {
        // Pass 1 of layout stacks any children this accepts upward from the bottom edge.
        return false;
    }

    /**
     * Children's sizes with their margins, plus the container's padding. One under another, the
     * children first get the container's width, so text wraps as it will be shown.
     */
    final Dimension getPreferredSize(Container container) {
        Tile tile = container.getTile();
        // Before the container has a width, inner is 0 or less and the children keep their own
        // widths.
        int inner = container.getWidth() - tile.getPadding(false, 1) - tile.getPadding(false, 3);
        int width = 0;
        int height = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            Board child = container.getChild(i);
            Tile margins = child.getTile();
            int marginX = margins.getMargin(false, 1) + margins.getMargin(false, 3);
            if (axis == 2 && inner > 0) {
                child.setWidth(inner - marginX);
            }
            int childWidth = child.getPreferredWidth() + marginX;
            int childHeight = child.getPreferredHeight() + margins.getMargin(false, 0) + margins.getMargin(false, 2);
            // One under another, the width is the widest child and the heights are summed. Side by
            // side, the reverse.
            if (axis == 2) {
                width = Math.max(width, childWidth);
                height += childHeight;
            } else {
                width += childWidth;
                height = Math.max(height, childHeight);
            }
        }
        return new Dimension(width + tile.getPadding(false, 1) + tile.getPadding(false, 3),
                height + tile.getPadding(false, 0) + tile.getPadding(false, 2));
    }

    final void layout(Container container) {
        Tile tile = container.getTile();
        int left = container.getX() + tile.getPadding(false, 1);
        int top = container.getY() + tile.getPadding(false, 0);
        int width = container.getWidth() - tile.getPadding(false, 1) - tile.getPadding(false, 3);
        int height = container.getHeight() - tile.getPadding(false, 0) - tile.getPadding(false, 2);
        int x = left;
        if (axis == 1 && alignment == 4) {
            // The preferred size includes padding, so the padding is added back. Inner 200 and
            // content 120 give an offset of 40. A row too wide starts at the left.
            x += Math.max(0, (width - getPreferredSize(container).getWidth() + tile.getPadding(false, 1) + tile.getPadding(false, 3)) / 2);
        }
        int y = top;
        int bottom = top + height;
        // Pass 0 places children downward from the top. Pass 1 places bottom children upward, the
        // first one lowest.
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < container.getChildCount(); i++) {
                Board child = container.getChild(i);
                if (atBottom(container, child) != (pass == 1)) {
                    continue;
                }
                Tile margins = child.getTile();
                int marginLeft = margins.getMargin(false, 1);
                int marginRight = margins.getMargin(false, 3);
                int marginTop = margins.getMargin(false, 0);
                int marginBottom = margins.getMargin(false, 2);
                if (axis == 2) {
                    child.setX(left + marginLeft);
                    child.setWidth(width - marginLeft - marginRight);
                    // The preferred height is measured after the width is set, so wrapped text
                    // gets all its rows.
                    child.setHeight(child.getPreferredHeight());
                    if (pass == 0) {
                        child.setY(y + marginTop);
                        y += marginTop + child.getHeight() + marginBottom;
                    } else {
                        bottom -= marginTop + child.getHeight() + marginBottom;
                        child.setY(bottom + marginTop);
                    }
                } else {
                    int childWidth = child.getPreferredWidth();
                    // Only the last child stretches to the right edge, and it is never narrower
                    // than its preferred width.
                    if (alignment == 1 && i == container.getChildCount() - 1) {
                        childWidth = Math.max(childWidth, left + width - x - marginLeft - marginRight);
                    }
                    child.setX(x + marginLeft);
                    child.setY(top + marginTop);
                    child.setWidth(childWidth);
                    // Side by side, every child takes the full inner height less its margins.
                    child.setHeight(height - marginTop - marginBottom);
                    x += marginLeft + childWidth + marginRight;
                }
                // Nested containers are laid out only after their own bounds are set.
                if (child instanceof Container) {
                    ((Container) child).doLayout();
                }
            }
        }
    }
}
