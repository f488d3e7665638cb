package unnamed;

import java.util.Vector;

/**
 * Text wrapped to the field's width. Editing happens in the phone's own text box, so the caret
 * stays at the end of the text.
 */
public class TextField extends Board {
    private String text = "";
    private int rows;
    private int columns;
    private int maxLines;
    private int alignment = 1;
    private boolean editable = true;
    private boolean scrollable = true;
    private int constraint;
    private String[] inputModes = {"abc"};

    public TextField(String text) {
        setText(text);
    }

    public TextField(String text, int rows, int columns) {
        this(rows, columns);
        setText(text);
    }

    public TextField(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
    }

    TextField(String text, int maxLines) {
        this.maxLines = maxLines;
        setText(text);
    }

    public static char getWidestChar() {
        return 'W';
    }

    public final String getText() {
        return text;
    }

    public final void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public final int getRows() {
        return rows;
    }

    public final int getColumns() {
        return columns;
    }

    /**
     * 0 for as many lines as the text needs.
     */
    public final int getMaxLines() {
        return maxLines;
    }

    public final boolean isSingleLine() {
        return maxLines == 1;
    }

    public final int getRowSpacing() {
        return 0;
    }

    public final int getAlignment() {
        return alignment;
    }

    public final void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public final boolean isEditable() {
        return editable;
    }

    public final void setEditable(boolean editable) {
        this.editable = editable;
    }

    public final void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public final int getConstraint() {
        return constraint;
    }

    public final void setConstraints(int constraint) {
        this.constraint = constraint;
    }

    public final String getInputMode() {
        return inputModes[0];
    }

    public final void setInputMode(String mode) {
        inputModes = new String[] {mode};
    }

    public final String[] getInputModeOrder() {
        return inputModes;
    }

    /**
     * The phone's own text box shows the input mode, so a field shows it only while editable.
     */
    public final boolean isInputModeHidden() {
        return !editable;
    }

    public final int getInputModeAlignment() {
        return 1;
    }

    public final boolean isAutoScroll() {
        return scrollable;
    }

    public final boolean isTyping() {
        return false;
    }

    /**
     * The text cut into lines at spaces and line breaks so each fits inside the padding; a word
     * wider than the field gets a line of its own.
     */
    private Vector wrap() {
        Vector lines = new Vector();
        Tile tile = getTile();
        Font font = tile.getFont();
        int room = getWidth() - tile.getPadding(false, 1) - tile.getPadding(false, 3);
        int start = 0;
        while (start <= text.length()) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            String paragraph = text.substring(start, end);
            while (!isSingleLine() && room > 0 && font.stringWidth(paragraph) > room) {
                int cut = paragraph.lastIndexOf(' ');
                while (cut > 0 && font.stringWidth(paragraph.substring(0, cut)) > room) {
                    cut = paragraph.lastIndexOf(' ', cut - 1);
                }
                if (cut <= 0) {
                    cut = paragraph.indexOf(' ', 1);
                    if (cut < 0) {
                        break;
                    }
                }
                lines.addElement(paragraph.substring(0, cut));
                paragraph = paragraph.substring(cut + 1);
            }
            lines.addElement(paragraph);
            start = end + 1;
        }
        return lines;
    }

    public final int getLines() {
        return wrap().size();
    }

    public final String getLine(int line) {
        return (String) wrap().elementAt(line);
    }

    public final int getCursorPosition() {
        return text.length();
    }

    public final int getCursorRow() {
        return getLines() - 1;
    }

    public final int getCursorColumn() {
        return getLine(getCursorRow()).length();
    }

    /**
     * The rows asked for, or more when the text wraps to more lines.
     */
    public Dimension getPreferredSize() {
        return Theme.getInstance().getRenderer().measure(this, getLines() <= rows);
    }

    public void paint(Graphics g) {
        Theme.getInstance().getRenderer().paintText(g, this);
        if (hasFocus() && editable) {
            Theme.getInstance().getRenderer().paintCaret(g, this);
        }
    }
}
