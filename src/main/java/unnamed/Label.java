package unnamed;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * A line of text with an optional icon. While it has the focus and its text does not fit, a
 * ticker scrolls the text.
 */
public class Label extends Board {
    private String text;
    private Image icon;
    private int alignment = 1;
    private int shiftText;
    /**
     * Null while stopped. isTickerRunning reads this.
     */
    private Timer ticker;
    /**
     * Filled while the base constructor registers the label, so it has no initializer.
     */
    private Vector focusListeners;

    public Label(String text) {
        this.text = text;
    }

    public final String getText() {
        return text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final Image getIcon() {
        return icon;
    }

    public final void setIcon(Image icon) {
        this.icon = icon;
    }

    /**
     * The gap between icon and text is fixed at 2.
     */
    public final int getGap() {
        return 2;
    }

    public final int getAlignment() {
        return alignment;
    }

    public final void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    /**
     * The text follows the icon.
     */
    public final int getTextPosition() {
        return 3;
    }

    public final int getVerticalAlignment() {
        return 4;
    }

    public final void addFocusListener(FocusListener listener) {
        if (focusListeners == null) {
            focusListeners = new Vector();
        }
        focusListeners.addElement(listener);
    }

    final void focusChanged(boolean gained) {
        // The null check runs on every pass, so a label without listeners does nothing.
        for (int i = 0; focusListeners != null && i < focusListeners.size(); i++) {
            FocusListener listener = (FocusListener) focusListeners.elementAt(i);
            if (gained) {
                listener.focusGained(this);
            } else {
                listener.focusLost(this);
            }
        }
    }

    public final boolean isEndsWith3Points() {
        return true;
    }

    public final boolean isTickerEnabled() {
        return true;
    }

    /**
     * True when the label has been laid out and its text is wider than the room inside the
     * padding.
     */
    public final boolean shouldTickerStart() {
        Tile tile = getTile();
        // For example, width 100 with padding 4 on each side leaves 92, and text 93 wide starts
        // the ticker.
        return text != null && getWidth() > 0 && tile.getFont().stringWidth(text) > getWidth() - tile.getPadding(false, 1) - tile.getPadding(false, 3);
    }

    public final boolean isTickerRunning() {
        return ticker != null;
    }

    public final int getShiftText() {
        return shiftText;
    }

    public final void setShiftText(int shiftText) {
        this.shiftText = shiftText;
    }

    /**
     * Moves the text one pixel every speed milliseconds, towards the start of the line.
     */
    public final synchronized void startTicker(int speed, boolean fromStart) {
        // Any running ticker is cancelled first, so each label has at most one timer.
        stopTicker();
        if (fromStart) {
            shiftText = 0;
        }
        ticker = new Timer();
        ticker.schedule(new TimerTask() {
            public void run() {
                // Runs on the Timer's own thread. Right-to-left text moves the other way.
                shiftText += isRTL() ? 1 : -1;
                repaint();
            }
        }, speed, speed);
    }

    public final synchronized void stopTicker() {
        if (ticker != null) {
            ticker.cancel();
            ticker = null;
        }
        // Stopping always puts the text back at its start and repaints.
        shiftText = 0;
        repaint();
    }

    public Dimension getPreferredSize() {
        return Theme.getInstance().getRenderer().measure(this);
    }

    public void paint(Graphics g) {
        Theme.getInstance().getRenderer().paint(g, this);
    }
}
