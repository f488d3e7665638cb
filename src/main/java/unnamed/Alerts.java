package unnamed;

/**
 * A dialog over the current screen; a modal one waits until it is closed.
 */
public final class Alerts extends Container implements CommandListener {
    private Button ok;
    private boolean confirmed;

    public Alerts() {
        setStyleName("please_wait");
    }

    public final Container getContentPane() {
        return this;
    }

    public final void addItem(Board component) {
        add(component);
    }

    /**
     * Shows the dialog in the centre of the screen; when modal, returns only once it is closed.
     */
    public final void showAt(String position, boolean modal) {
        EventQueue.getInstance().showDialog(this);
        if (modal) {
            EventQueue.getInstance().waitFor(this);
        }
    }

    public final void close() {
        EventQueue.getInstance().closeDialog(this);
    }

    public final void action(CommandEvent ev) {
        confirmed = ev.getSource() == ok;
        close();
    }

    /**
     * Waits for an answer: true for the ok button, false for cancel (null for none).
     */
    public static boolean show(String title, String text, String ok, String cancel) {
        Alerts dialog = new Alerts();
        Label heading = new Label(title);
        heading.setStyleName("StatusText");
        dialog.addItem(heading);
        TextField message = new TextField(text);
        message.setStyleName("textNoBorder");
        dialog.addItem(message);
        Container buttons = new Container(new ColumnLayout(4));
        dialog.ok = dialog.button(buttons, ok);
        if (cancel != null) {
            dialog.button(buttons, cancel);
        }
        dialog.addItem(buttons);
        dialog.ok.requestFocus();
        dialog.showAt("Center", true);
        return dialog.confirmed;
    }

    public static void showMessage(String title, String text, String button, String cancel) {
        show(title, text, button, cancel);
    }

    private Button button(Container buttons, String text) {
        Button button = new Button(text);
        button.setStyleName("fieldButton1");
        button.setListener(this);
        buttons.add(button);
        return button;
    }
}
