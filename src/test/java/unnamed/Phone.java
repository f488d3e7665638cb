package unnamed;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.TextBox;

import org.microemu.app.Headless;

/**
 * Starts the program on MicroEmulator's headless phone, once per test JVM, against the service's
 * replacement (stubs/) on a loopback port; the phone's files are c/note.txt and c/photos/p1.jpg in
 * a temporary folder. Presses keys and waits for the event thread to run them.
 */
final class Phone {
    static File files;
    static File service;
    static File countries;
    static HttpServer server;

    static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        File home = Files.createTempDirectory("phone").toFile();
        files = new File(home, ".microemulator/filesystem/c");
        new File(files, "photos").mkdirs();
        write(new File(files, "note.txt"), "hello");
        write(new File(files, "photos/p1.jpg"), "jpeg");
        System.setProperty("user.home", home.getPath());
        // What the phone tells a MIDlet of itself.
        System.setProperty("microedition.profiles", "MIDP-2.0");
        service = new File(home, "service");
        countries = new File(home, "countries.txt");
        Files.copy(new File("stubs/countries.txt").toPath(), countries.toPath());
        // The replacement lives in the default package, which only reflection reaches from here.
        server = (HttpServer) Class.forName("DigiPackService").getMethod("start", int.class, File.class, File.class)
                .invoke(null, 0, service, countries);
        File jad = new File(home, "digipack.jad");
        write(jad, "MIDlet-Name: DigiPack\nMIDlet-Version: 1.0.0\nMIDlet-Vendor: Samplesoft Ltd.\n"
                + "MIDlet-1: DigiPack, , digipack.DigiPackMidlet\n"
                + "DigiPack-Server: http://localhost:" + server.getAddress().getPort() + "/\n");
        Headless.main(new String[] {"--appclassloader", "system", "--impl", "org.microemu.cldc.file.FileSystem",
                "digipack.DigiPackMidlet", "--propertiesjad", jad.getPath()});
        waitUntil("the log-in form after country detection", new Check() {
            public boolean ok() {
                return EventQueue.getInstance() != null && form() instanceof LoginForm && EventQueue.getInstance().dialogs.isEmpty()
                        && LoginForm.getDetectedCountry() != -1;
            }
        });
    }

    static void write(File file, String text) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    interface Check {
        boolean ok();
    }

    static void waitUntil(String what, Check check) throws Exception {
        for (int i = 0; i < 200; i++) {
            if (check.ok()) {
                idle();
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("waited in vain for " + what);
    }

    /**
     * Returns once the event thread has run everything posted so far, and what that posted.
     */
    static void idle() {
        for (int i = 0; i < 2; i++) {
            EventQueue.getInstance().invokeAndWait(new Runnable() {
                public void run() {
                }
            });
        }
    }

    static BaseForm form() {
        return EventQueue.getInstance().form;
    }

    static Container dialog() {
        Vector dialogs = EventQueue.getInstance().dialogs;
        return dialogs.isEmpty() ? null : (Container) dialogs.lastElement();
    }

    static void key(int gameAction) {
        EventQueue queue = EventQueue.getInstance();
        queue.keyPressed(queue.getKeyCode(gameAction));
        idle();
    }

    static void fire() {
        key(Canvas.FIRE);
    }

    /**
     * Fires the focused field and types the text in the phone's own text box.
     */
    static void type(String text) {
        fire();
        TextBox box = (TextBox) EventQueue.getInstance().editor;
        box.setString(text);
        EventQueue.getInstance().commandAction(EventQueue.getInstance().ok, box);
        idle();
    }

    /**
     * Presses the button with that text on the dialog, or else the screen, with the pointer.
     */
    static void press(String text) {
        Container screen = dialog() != null ? dialog() : form();
        Board button = find(screen, text);
        EventQueue.getInstance().pointerPressed(button.getX() + button.getWidth() / 2, button.getY() + button.getHeight() / 2);
        idle();
    }

    /**
     * Presses the button and waits for the request it sends to bring another screen.
     */
    static void submit(String text) throws Exception {
        final BaseForm before = form();
        press(text);
        waitUntil("the reply", new Check() {
            public boolean ok() {
                return form() != before;
            }
        });
    }

    static Board find(Board component, String text) {
        if (component instanceof Button && text.equals(((Button) component).getText())) {
            return component;
        }
        for (int i = 0; component instanceof Container && i < ((Container) component).getChildCount(); i++) {
            Board found = find(((Container) component).getChild(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Every text shown by the component and those inside it.
     */
    static String texts(Board component) {
        if (component instanceof Label) {
            return ((Label) component).getText() + "\n";
        }
        if (component instanceof TextField) {
            return ((TextField) component).getText() + "\n";
        }
        StringBuffer all = new StringBuffer();
        for (int i = 0; component instanceof Container && i < ((Container) component).getChildCount(); i++) {
            all.append(texts(((Container) component).getChild(i)));
        }
        return all.toString();
    }
}
