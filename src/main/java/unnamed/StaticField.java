package unnamed;

/**
 * One line that the user can't edit.
 */
public final class StaticField extends TextField {
    public StaticField(String text) {
        super(text, 1);
        setEditable(false);
    }
}
