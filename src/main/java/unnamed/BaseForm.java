package unnamed;

/**
 * A screen, with its command on a soft key.
 */
public class BaseForm extends Container {
    private final Command command;

    public BaseForm(Command command) {
        this.command = command;
        setStyleName("form");
    }

    final Command getCommand() {
        return command;
    }

    public final void show() {
        EventQueue.getInstance().show(this);
    }

    public final Tile getBackground() {
        return getTile();
    }

    public final void setScreenStyle(ScreenStyle style) {
        setLayout(style);
    }

    public final void addAt(String region, Board component) {
        add(region, component);
    }

    /**
     * Called when the phone hides the screen.
     */
    protected void onPause() {
    }

    /**
     * Called when the phone shows the screen again.
     */
    protected void onResume() {
    }
}
