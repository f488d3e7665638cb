package unnamed;

import java.io.IOException;

/**
 * A screen of buttons on the log-in backdrop: a message with OK that leads back to its form, or,
 * after registering, Sync and Exit.
 */
public final class MenuHost extends BaseForm implements CommandListener {
    private final LoginForm owner;
    private final Container box = new Container();

    public MenuHost(LoginForm owner, String message) {
        this(owner);
        TextField text = new TextField(message);
        text.setStyleName("textNoBorder");
        // Alignment 4 centres the message above the OK button.
        text.setAlignment(4);
        box.add(text);
        addButton("OK", this);
    }

    public MenuHost() {
        this(null);
        addButton("Sync", new StartSyncListener(this));
        addButton("Exit", new ExitListener(this));
    }

    private MenuHost(LoginForm owner) {
        super(new MenuHostExitCommand("Exit"));
        this.owner = owner;
        try {
            // If the backdrop fails to load, the error is printed and the screen shows without it.
            getBackground().setImage(LoginForm.buildScreen());
        } catch (IOException e) {
            e.printStackTrace();
        }
        box.setStyleName("centerContainer");
        add(box);
    }

    private void addButton(String text, CommandListener listener) {
        Button button = new Button(text);
        button.setStyleName("fieldButtonSignup");
        button.setListener(listener);
        box.add(button);
    }

    /**
     * OK: back to the form the message is about.
     */
    public final void action(CommandEvent ev) {
        // Only the message screen wires OK to this, so owner is set whenever it runs.
        owner.show();
    }
}
