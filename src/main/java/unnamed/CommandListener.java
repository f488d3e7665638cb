package unnamed;

/**
 * Called when a button or command is fired.
 */
public interface CommandListener {
    void action(CommandEvent ev);
}
