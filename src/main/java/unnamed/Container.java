package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A component holding others, placed by its layout. The outermost container of a screen or a
 * dialog keeps its focus.
 */
public class Container extends Board {
    private final Vector children = new Vector();
    private final Hashtable regions = new Hashtable();
    private RowLayout layout;
    private Board focused;

    public Container() {
        this(new RowLayout(2));
    }

    public Container(RowLayout layout) {
        this.layout = layout;
    }

    public final void setLayout(RowLayout layout) {
        this.layout = layout;
    }

    public final void add(Board component) {
        children.addElement(component);
        component.parent = this;
    }

    final void add(String region, Board component) {
        add(component);
        regions.put(component, region);
    }

    final String getRegion(Board component) {
        return (String) regions.get(component);
    }

    final int getChildCount() {
        return children.size();
    }

    final Board getChild(int index) {
        return (Board) children.elementAt(index);
    }

    public Dimension getPreferredSize() {
        return layout.getPreferredSize(this);
    }

    final void doLayout() {
        layout.layout(this);
    }

    public void paint(Graphics g) {
        super.paint(g);
        for (int i = 0; i < children.size(); i++) {
            getChild(i).paint(g);
        }
    }

    final Board getFocused() {
        return focused;
    }

    final void setFocused(Board component) {
        Board old = focused;
        if (old == component) {
            return;
        }
        focused = component;
        if (old != null) {
            old.focusChanged(false);
        }
        component.focusChanged(true);
        repaint();
    }

    private void collectFocusable(Vector found) {
        for (int i = 0; i < children.size(); i++) {
            Board child = getChild(i);
            if (child.isFocusable()) {
                found.addElement(child);
            }
            if (child instanceof Container) {
                ((Container) child).collectFocusable(found);
            }
        }
    }

    /**
     * Moves the focus step places through the focusable components in the order they were added,
     * stopping at the first and the last.
     */
    final void moveFocus(int step) {
        Vector found = new Vector();
        collectFocusable(found);
        if (found.isEmpty()) {
            return;
        }
        int index = found.indexOf(focused) + step;
        if (focused == null || found.indexOf(focused) < 0) {
            index = 0;
        }
        setFocused((Board) found.elementAt(Math.max(0, Math.min(found.size() - 1, index))));
    }

    /**
     * The innermost component under the point, or null.
     */
    final Board componentAt(int x, int y) {
        for (int i = children.size() - 1; i >= 0; i--) {
            Board child = getChild(i);
            if (Bounds.intersects(child.getX(), child.getY(), child.getWidth(), child.getHeight(), x, y, 1, 1)) {
                Board inner = child instanceof Container ? ((Container) child).componentAt(x, y) : null;
                return inner != null ? inner : child;
            }
        }
        return null;
    }
}
