package digipack;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.EventQueue;
import unnamed.LoginForm;
import unnamed.MainScreen;
import unnamed.Theme;

/**
 * The program's start: the first startApp opens the log-in form with the number saved by the last
 * log-in; later calls bring the current screen back.
 */
public final class DigiPackMidlet extends MIDlet {
    private static DigiPackMidlet instance;
    private boolean started;

    public DigiPackMidlet() {
        instance = this;
    }

    public static DigiPackMidlet getInstance() {
        return instance;
    }

    protected void startApp() {
        if (started) {
            EventQueue.getInstance().bringToFront();
            return;
        }
        started = true;
        EventQueue.init(this);
        Theme.getInstance();
        LoginForm.startCountryDetection(Backend.getSavedNumber());
    }

    protected void pauseApp() {
        MainScreen.cancelPendingTimer();
    }

    protected void destroyApp(boolean unconditional) {
        SyncManager.stopSync();
    }

    public String getVersion() {
        return getAppProperty("MIDlet-Version");
    }

    public static void log(String message) {
        System.out.println(message);
    }

    /**
     * MIDP 2.0 lets a program ask to be moved to the background.
     */
    public static boolean canHide() {
        String profiles = System.getProperty("microedition.profiles");
        return profiles != null && profiles.indexOf("MIDP-2") != -1;
    }

    public static void hide() {
        Display.getDisplay(instance).setCurrent(null);
    }

    public static String getPhoneInputMode() {
        return "123";
    }
}
