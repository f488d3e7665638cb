package unnamed;

/**
 * A list of items with one selected: orientation 0 shows the items one under another, as many as
 * fit with the selected one in view, and 2 the drop-down look with the selected item and an arrow.
 * It is its own model and cell renderer.
 */
public class ListBox extends Board implements ListModel, CellRenderer {
    private Object[] items;
    private final int orientation;
    private int selectedIndex;
    private SelectionListener selectionListener;
    private final Label cell = new Label(null);
    private final Label selectedCell = new Label(null);

    ListBox(Object[] items, int orientation) {
        this.items = items;
        this.orientation = orientation;
        // Only the drop-down look, orientation 2, takes the focus.
        setFocusable(orientation == 2);
        selectedCell.setStyleName("fieldUneditable");
    }

    public final ListModel getModel() {
        return this;
    }

    public final CellRenderer getRenderer() {
        return this;
    }

    public final int getOrientation() {
        return orientation;
    }

    public final int getItemGap() {
        return 0;
    }

    final void setItems(Object[] items) {
        this.items = items;
    }

    public final Object getItemAt(int index) {
        // An index out of range, including -1, gives null instead of throwing.
        return index >= 0 && index < items.length ? items[index] : null;
    }

    public final int getSize() {
        return items.length;
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Tells the selection listener, if any, when the index changes.
     */
    public final void setSelectedIndex(int index) {
        // The index is stored without a range check. The listener hears only real changes, but
        // every call repaints.
        int old = selectedIndex;
        selectedIndex = index;
        if (old != index && selectionListener != null) {
            selectionListener.onSelectionChanged(old, index);
        }
        repaint();
    }

    public final void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }

    /**
     * Two shared labels are reused for every row, so a returned cell is valid only until the next
     * call.
     */
    public Board getCellComponent(Object value, int index, boolean selected) {
        Label label = selected ? selectedCell : cell;
        label.setText(String.valueOf(value));
        return label;
    }

    public Dimension getPreferredSize() {
        return Theme.getInstance().getRenderer().measure(this);
    }

    public final void paint(Graphics g) {
        if (orientation == 2) {
            Theme.getInstance().getRenderer().paint(g, this);
            return;
        }
        super.paint(g);
        Tile tile = getTile();
        int top = getY() + tile.getPadding(false, 0);
        // Row height is measured on a one-letter sample, so every row has the same height.
        int rowHeight = getCellComponent("W", 0, false).getPreferredHeight();
        // For example, height 50 with padding 2 at top and bottom and rows 15 high gives 3 rows.
        int rows = rowHeight > 0 ? (getHeight() - tile.getPadding(false, 0) - tile.getPadding(false, 2)) / rowHeight : 0;
        // Scrolls so the selected item sits on the last visible row once it is past the first
        // screen. With 3 rows, index 5 shows items 3 to 5.
        for (int i = Math.max(0, selectedIndex - rows + 1), row = 0; i < items.length && row < rows; i++, row++) {
            Board shown = getCellComponent(items[i], i, i == selectedIndex);
            shown.setX(getX() + tile.getPadding(false, 1));
            shown.setY(top + row * rowHeight);
            shown.setWidth(getWidth() - tile.getPadding(false, 1) - tile.getPadding(false, 3));
            shown.setHeight(rowHeight);
            shown.paint(g);
        }
    }
}
