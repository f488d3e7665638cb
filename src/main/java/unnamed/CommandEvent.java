package unnamed;

/**
 * What a command listener receives: the button or command that was fired.
 */
public final class CommandEvent {
    private final Object source;

    CommandEvent(Object source) {
        this.source = source;
    }

    public final Object getSource() {
        return source;
    }
}
