package unnamed;

/**
 * The items of a list and its selection.
 */
public interface ListModel {
    /**
     * ListBox answers null for an index out of range.
     */
    Object getItemAt(int index);

    int getSelectedIndex();

    int getSize();
}
