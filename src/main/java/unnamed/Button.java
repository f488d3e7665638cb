package unnamed;

/**
 * A label that can be pressed: it fires its listener, or the command it was made from.
 */
public class Button extends Label {
    private CommandListener listener;
    private boolean highlightable = true;
    private boolean selected;
    private Image pressedIcon;
    private Image rolloverIcon;

    public Button(String text) {
        super(text);
        setAlignment(4);
        setFocusable(true);
    }

    public Button(Command command) {
        this(command.getLabel());
        listener = command;
    }

    public final void setListener(CommandListener listener) {
        this.listener = listener;
    }

    public final void setHighlightable(boolean highlightable) {
        this.highlightable = highlightable;
    }

    public final boolean isHighlighted() {
        return highlightable && hasFocus();
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final void setIcons(Image pressedIcon, Image rolloverIcon) {
        this.pressedIcon = pressedIcon;
        this.rolloverIcon = rolloverIcon;
    }

    public final Image getPressedIcon() {
        return pressedIcon;
    }

    public final Image getRolloverIcon() {
        return rolloverIcon;
    }

    /**
     * The pressed icon while selected, the rollover one while focused, where they are set.
     */
    public final Image getStateIcon() {
        if (selected && pressedIcon != null) {
            return pressedIcon;
        }
        return hasFocus() && rolloverIcon != null ? rolloverIcon : getIcon();
    }

    final void fire() {
        if (listener != null) {
            listener.action(new CommandEvent(this));
        }
    }

    public final Dimension getPreferredSize() {
        return Theme.getInstance().getRenderer().measure(this);
    }

    public final void paint(Graphics g) {
        Theme.getInstance().getRenderer().paint(g, this);
    }
}
