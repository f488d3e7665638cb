package unnamed;

/**
 * A row of columns side by side with the given alignment: 4 centres them.
 */
public final class ColumnLayout extends RowLayout {
    public ColumnLayout(int alignment) {
        super(1, alignment);
    }
}
