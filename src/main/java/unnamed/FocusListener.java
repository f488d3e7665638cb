package unnamed;

/**
 * Told when a component gains or loses the focus.
 */
public interface FocusListener {
    /**
     * Called with the component that now has the focus.
     */
    void focusGained(Board component);

    void focusLost(Board component);
}
