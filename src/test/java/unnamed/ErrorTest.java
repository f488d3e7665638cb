package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import digipack.SyncManager;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class ErrorTest {
    @BeforeClass
    public static void stopTheService() throws Exception {
        Phone.start();
        Phone.server.stop(0);
    }

    private static void errorShown() throws Exception {
        Phone.waitUntil("the error", new Phone.Check() {
            public boolean ok() {
                return Phone.dialog() != null && Phone.texts(Phone.dialog()).indexOf("Unexpected error while processing request: ") != -1;
            }
        });
        Phone.press("Close");
    }

    @Test
    public void anUnreachableServiceIsReportedAtStartAndOnSubmit() throws Exception {
        LoginForm.startCountryDetection(null);
        errorShown();
        LoginForm form = (LoginForm) Phone.form();
        Phone.key(Canvas.DOWN);
        Phone.type("7700900999");
        Phone.press("Login/Register");
        errorShown();
        assertTrue(Phone.form() == form);
    }

    @Test
    public void aFailedUploadShowsItsShortTextAndEnds() throws Exception {
        SyncManager.startSync();
        final MainScreen screen = (MainScreen) Phone.form();
        Phone.waitUntil("the failure", new Phone.Check() {
            public boolean ok() {
                return !SyncManager.isSyncing() && Phone.find(screen, "Sync") != null;
            }
        });
        assertEquals("Upload failed", MainScreen.getStatusText(screen).getText());
    }
}
