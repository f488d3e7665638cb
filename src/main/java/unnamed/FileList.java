package unnamed;

import digipack.SyncManager;

/**
 * The main screen's list of the files the sync uploads, three rows high, with the file in
 * progress selected and numbered.
 */
final class FileList extends ListBox {
    private int total;

    FileList() {
        super(new Object[0], 0);
        setStyleName("textNoBorder");
    }

    /**
     * Reloads the file names from the sync manager on every call. current is zero-based and
     * selected as given.
     */
    final void setProgress(int current, int total) {
        this.total = total;
        setItems(SyncManager.getFiles());
        setSelectedIndex(current);
    }

    /**
     * The selected row is numbered one-based: current 2 of total 5 reads "3/5 name".
     */
    public final Board getCellComponent(Object value, int index, boolean selected) {
        return super.getCellComponent(selected ? (index + 1) + "/" + total + " " + value : value, index, selected);
    }

    /**
     * Three rows of a one-letter cell's height, plus top and bottom padding.
     */
    public final Dimension getPreferredSize() {
        Tile tile = getTile();
        return new Dimension(super.getPreferredSize().getWidth(), 3 * getCellComponent("W", 0, false).getPreferredHeight() + tile.getPadding(false, 0) + tile.getPadding(false, 2));
    }
}
