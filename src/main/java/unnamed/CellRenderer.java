package unnamed;

/**
 * Gives the component that paints one item of a list.
 */
public interface CellRenderer {
    Board getCellComponent(Object value, int index, boolean selected);
}
