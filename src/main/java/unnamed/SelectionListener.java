package unnamed;

/**
 * Told the old and the new index when a list's selection changes.
 */
public interface SelectionListener {
    void onSelectionChanged(int oldIndex, int newIndex);
}
