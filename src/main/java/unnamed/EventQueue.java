package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.midlet.MIDlet;

/**
 * The display: the phone canvas that paints the current screen and the dialogs over it, and the
 * one thread that runs the toolkit's events and tasks in order. Fields and drop-downs are edited
 * in the phone's own text box and list.
 */
public final class EventQueue extends Canvas implements Runnable, javax.microedition.lcdui.CommandListener {
    private static final int REFRESH = 0;
    private static final int KEY = 1;
    private static final int POINTER = 2;
    private static final int SOFT_KEY = 3;
    private static final int EDITED = 4;
    private static EventQueue instance;
    private final Display display;
    private final Thread thread = new Thread(this);
    private final Vector queue = new Vector();
    final Vector dialogs = new Vector();
    final javax.microedition.lcdui.Command ok = new javax.microedition.lcdui.Command("OK", javax.microedition.lcdui.Command.OK, 1);
    private final javax.microedition.lcdui.Command cancel = new javax.microedition.lcdui.Command("Cancel", javax.microedition.lcdui.Command.BACK, 2);
    private javax.microedition.lcdui.Command softKey;
    BaseForm form;
    private Board editing;
    Displayable editor;
    private final Object components = new Object();
    private Thread owner;
    private int holds;
    private final Runnable painter = new Runnable() {
        public void run() {
            repaint();
        }
    };

    private EventQueue(MIDlet midlet) {
        display = Display.getDisplay(midlet);
        setCommandListener(this);
        thread.start();
    }

    public static void init(MIDlet midlet) {
        instance = new EventQueue(midlet);
    }

    public static EventQueue getInstance() {
        return instance;
    }

    public final int getScreenWidth() {
        return getWidth();
    }

    public final int getScreenHeight() {
        return getHeight();
    }

    /**
     * Fields and drop-downs are edited in the phone's own text box and list.
     */
    public final boolean isNativeInput() {
        return true;
    }

    /**
     * On for phones set to a right-to-left language.
     */
    public final boolean isBidiEnabled() {
        String locale = System.getProperty("microedition.locale");
        return locale != null && (locale.startsWith("he") || locale.startsWith("ar"));
    }

    /**
     * Hebrew and Arabic letters.
     */
    public final boolean isRTLChar(char c) {
        return c >= 0x0590 && c <= 0x06FF;
    }

    /**
     * Each run of right-to-left characters reversed, the rest as it is.
     */
    public final String toVisualOrder(String s) {
        StringBuffer visual = new StringBuffer(s);
        for (int i = 0; i < s.length(); i++) {
            visual.setCharAt(i, s.charAt(getVisualIndex(s, i)));
        }
        return visual.toString();
    }

    /**
     * Where the character at the logical index stands in visual order; -1 outside the text.
     */
    public final int getVisualIndex(String s, int index) {
        if (index < 0 || index >= s.length()) {
            return -1;
        }
        if (!isRTLChar(s.charAt(index))) {
            return index;
        }
        int start = index;
        int end = index;
        while (start > 0 && isRTLChar(s.charAt(start - 1))) {
            start--;
        }
        while (end < s.length() - 1 && isRTLChar(s.charAt(end + 1))) {
            end++;
        }
        return start + end - index;
    }

    public final void invokeLater(Runnable task) {
        post(task);
    }

    /**
     * Asks for a paint from the phone's own event thread: MicroEmulator's repaint can fail when
     * another thread calls it while that thread starts a paint.
     */
    final void refresh() {
        display.callSerially(painter);
    }

    /**
     * Runs the task and returns when it has run. Called on the event thread, the task runs on a
     * thread of its own while events go on and the screen keeps painting; elsewhere it runs on
     * the event thread.
     */
    public final void invokeAndWait(Runnable task) {
        final Object[] waiting = {task};
        if (Thread.currentThread() == thread) {
            new Thread() {
                public void run() {
                    runTask(waiting);
                }
            }.start();
            while (waiting[0] != null) {
                dispatch();
            }
            return;
        }
        post(waiting);
        synchronized (waiting) {
            while (waiting[0] != null) {
                try {
                    waiting.wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    private void runTask(Object[] waiting) {
        try {
            ((Runnable) waiting[0]).run();
        } finally {
            synchronized (waiting) {
                waiting[0] = null;
                waiting.notifyAll();
            }
            post(new int[] {REFRESH});
        }
    }

    private void post(Object event) {
        synchronized (queue) {
            queue.addElement(event);
            queue.notifyAll();
        }
    }

    public final void run() {
        while (true) {
            dispatch();
        }
    }

    /**
     * Takes the components for the calling thread, waiting at most the given milliseconds (0 for
     * no limit) while another thread has them; false when the time ran out. The event thread has
     * them while it runs an event, a paint while it paints.
     */
    private boolean acquire(int holds, long millis) {
        synchronized (components) {
            long until = System.currentTimeMillis() + millis;
            while (owner != null && owner != Thread.currentThread()) {
                long left = until - System.currentTimeMillis();
                if (millis > 0 && left <= 0) {
                    return false;
                }
                try {
                    components.wait(millis > 0 ? left : 0);
                } catch (InterruptedException e) {
                    return false;
                }
            }
            owner = Thread.currentThread();
            this.holds += holds;
            return true;
        }
    }

    /**
     * Gives up holds of the components, all of them for -1; returns how many were held.
     */
    private int release(int holds) {
        synchronized (components) {
            int held = this.holds;
            this.holds = holds < 0 ? 0 : held - holds;
            if (this.holds == 0) {
                owner = null;
                components.notifyAll();
            }
            return held;
        }
    }

    /**
     * Runs the next event, waiting for one without holding the components, so the screen is
     * painted meanwhile, also in the loop of a modal dialog.
     */
    private void dispatch() {
        int held = Thread.currentThread() == owner ? release(-1) : 0;
        Object event;
        synchronized (queue) {
            while (queue.isEmpty()) {
                try {
                    queue.wait();
                } catch (InterruptedException e) {
                    acquire(held, 0);
                    return;
                }
            }
            event = queue.elementAt(0);
            queue.removeElementAt(0);
        }
        acquire(held + 1, 0);
        try {
            if (event instanceof Runnable) {
                ((Runnable) event).run();
            } else if (event instanceof int[]) {
                handle((int[]) event);
            } else {
                runTask((Object[]) event);
            }
        } catch (Throwable t) {
            Logger.log("Error in event: " + t);
            t.printStackTrace();
        } finally {
            release(1);
        }
        refresh();
    }

    private Container active() {
        synchronized (dialogs) {
            return dialogs.isEmpty() ? form : (Container) dialogs.lastElement();
        }
    }

    private void handle(int[] event) {
        Container screen = active();
        if (screen == null) {
            return;
        }
        switch (event[0]) {
            case KEY:
                int action = getGameAction(event[1]);
                if (action == UP || action == LEFT) {
                    screen.moveFocus(-1);
                } else if (action == DOWN || action == RIGHT) {
                    screen.moveFocus(1);
                } else if (action == FIRE && screen.getFocused() != null) {
                    screen.getFocused().fire();
                }
                break;
            case POINTER:
                Board pressed = screen.componentAt(event[1], event[2]);
                if (pressed != null && (pressed.isFocusable() || pressed instanceof Button)) {
                    if (pressed.isFocusable()) {
                        pressed.requestFocus();
                    }
                    pressed.fire();
                }
                break;
            case SOFT_KEY:
                form.getCommand().action(new CommandEvent(form.getCommand()));
                break;
            case EDITED:
                if (editing instanceof TextField) {
                    ((TextField) editing).setText(((TextBox) editor).getString());
                } else {
                    ((ListBox) editing).setSelectedIndex(event[1]);
                }
                break;
        }
    }

    protected final void keyPressed(int keyCode) {
        post(new int[] {KEY, keyCode});
    }

    protected final void pointerPressed(int x, int y) {
        post(new int[] {POINTER, x, y});
    }

    public final void commandAction(javax.microedition.lcdui.Command command, Displayable displayable) {
        if (displayable == this) {
            post(new int[] {SOFT_KEY});
            return;
        }
        if (command == ok || command == List.SELECT_COMMAND) {
            post(new int[] {EDITED, displayable instanceof List ? ((List) displayable).getSelectedIndex() : 0});
        }
        post(new Runnable() {
            public void run() {
                editor = null;
                display.setCurrent(EventQueue.this);
            }
        });
    }

    /**
     * Makes the form the current screen, with its command on a soft key and the focus on its
     * first focusable component unless it has one.
     */
    final void show(BaseForm next) {
        acquire(1, 0);
        try {
            form = next;
            layout();
            if (next.getFocused() == null) {
                next.moveFocus(1);
            }
        } finally {
            release(1);
        }
        if (softKey != null) {
            removeCommand(softKey);
        }
        softKey = new javax.microedition.lcdui.Command(next.getCommand().getLabel(), javax.microedition.lcdui.Command.SCREEN, 1);
        addCommand(softKey);
        bringToFront();
        refresh();
    }

    public final void bringToFront() {
        display.setCurrent(editor != null ? editor : this);
    }

    final void showDialog(Alerts dialog) {
        acquire(1, 0);
        try {
            synchronized (dialogs) {
                dialogs.addElement(dialog);
            }
            layout();
            if (dialog.getFocused() == null) {
                dialog.moveFocus(1);
            }
        } finally {
            release(1);
        }
        refresh();
    }

    final void closeDialog(Alerts dialog) {
        synchronized (dialogs) {
            dialogs.removeElement(dialog);
            dialogs.notifyAll();
        }
        post(new int[] {REFRESH});
    }

    /**
     * On the event thread, goes on running events until the dialog is closed; elsewhere waits.
     */
    final void waitFor(Alerts dialog) {
        if (Thread.currentThread() == thread) {
            while (dialogs.contains(dialog)) {
                dispatch();
            }
            return;
        }
        synchronized (dialogs) {
            while (dialogs.contains(dialog)) {
                try {
                    dialogs.wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /**
     * Edits the field in the phone's own text box; OK sets its text. Input mode "123" takes digits
     * in a decimal box, which holds a number of any length.
     */
    final void edit(InputField field) {
        int constraints = "123".equals(field.getInputMode()) ? javax.microedition.lcdui.TextField.DECIMAL : javax.microedition.lcdui.TextField.ANY;
        TextBox box = new TextBox(field.getHint(), field.getText(), field.getMaxSize(), constraints | field.getConstraint());
        box.addCommand(ok);
        open(field, box);
    }

    /**
     * Chooses in the phone's own list; a choice sets the selected index.
     */
    final void choose(ListBox listBox) {
        List list = new List(null, List.IMPLICIT);
        for (int i = 0; i < listBox.getSize(); i++) {
            list.append(String.valueOf(listBox.getItemAt(i)), null);
        }
        list.setSelectedIndex(listBox.getSelectedIndex(), true);
        open(listBox, list);
    }

    private void open(Board component, Displayable nativeEditor) {
        nativeEditor.addCommand(cancel);
        nativeEditor.setCommandListener(this);
        editing = component;
        editor = nativeEditor;
        display.setCurrent(nativeEditor);
    }

    protected final void hideNotify() {
        if (form != null) {
            form.onPause();
        }
    }

    protected final void showNotify() {
        if (form != null) {
            form.onResume();
        }
    }

    /**
     * Lays out the screen, then each dialog centred over it.
     */
    private Object[] layout() {
        int width = getWidth();
        int height = getHeight();
        if (form != null) {
            form.setWidth(width);
            form.setHeight(height);
            form.doLayout();
        }
        Object[] shown;
        synchronized (dialogs) {
            shown = new Object[dialogs.size()];
            dialogs.copyInto(shown);
        }
        for (int i = 0; i < shown.length; i++) {
            Alerts dialog = (Alerts) shown[i];
            dialog.setX(8);
            dialog.setWidth(width - 16);
            dialog.setHeight(dialog.getPreferredHeight());
            dialog.setY((height - dialog.getHeight()) / 2);
            dialog.doLayout();
        }
        return shown;
    }

    /**
     * Paints the screen, then the dialogs over it, the newest on top; while the event thread
     * keeps the components a while, it paints later.
     */
    protected final void paint(javax.microedition.lcdui.Graphics phoneGraphics) {
        if (!acquire(1, 100)) {
            refresh();
            return;
        }
        try {
            Graphics g = new Graphics(phoneGraphics);
            g.setColor(0xFFFFFF);
            g.fillRect(0, 0, getWidth(), getHeight());
            Object[] shown = layout();
            if (form != null) {
                form.paint(g);
            }
            for (int i = 0; i < shown.length; i++) {
                ((Alerts) shown[i]).paint(g);
            }
        } finally {
            release(1);
        }
    }
}
