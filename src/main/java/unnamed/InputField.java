package unnamed;

/**
 * One editable line, edited in the phone's own text box; its hint shows while it is empty.
 */
public final class InputField extends TextField {
    private final int maxSize;
    private final Label hint = new Label(null);

    public InputField() {
        this(100);
    }

    public InputField(int maxSize) {
        super("", 1);
        this.maxSize = maxSize;
        setFocusable(true);
        hint.setStyleName("hint");
    }

    final int getMaxSize() {
        return maxSize;
    }

    final String getHint() {
        return hint.getText();
    }

    public final void setHint(String text) {
        hint.setText(text);
    }

    public final void clear() {
        setText("");
        repaint();
    }

    final void fire() {
        if (isEditable()) {
            // Text is edited outside the component, through the event queue. Fields that cannot be
            // edited ignore this.
            EventQueue.getInstance().edit(this);
        }
    }

    public final void paint(Graphics g) {
        super.paint(g);
        // The hint is drawn in the field's own bounds, only while the text is empty and a hint is
        // set.
        if (getText().length() == 0 && hint.getText() != null) {
            hint.setX(getX());
            hint.setY(getY());
            hint.setWidth(getWidth());
            hint.setHeight(getHeight());
            hint.paint(g);
        }
    }
}
