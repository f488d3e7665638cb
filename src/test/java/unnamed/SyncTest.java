package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import digipack.Backend;
import digipack.DigiPackMidlet;
import digipack.SyncManager;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class SyncTest {
    private static final int FILES = 42;
    private static MainScreen screen;

    @BeforeClass
    public static void mainScreen() throws Exception {
        Phone.start();
        new File(Phone.files, "many").mkdirs();
        for (int i = 0; i < FILES - 2; i++) {
            Phone.write(new File(Phone.files, "many/f" + i), "file " + i);
        }
        Backend.authenticate("447700900444", "pw", "222");
        new MenuHost().show();
        Phone.press("Sync");
        screen = (MainScreen) Phone.form();
        syncEnd();
    }

    private static void syncEnd() throws Exception {
        Phone.waitUntil("the sync's end", new Phone.Check() {
            public boolean ok() {
                return !SyncManager.isSyncing() && !MainScreen.getStatusText(screen).getText().startsWith("Uploading");
            }
        });
    }

    private static String status() {
        return MainScreen.getStatusText(screen).getText();
    }

    @Test
    public void syncUploadsEveryFileShowingEachInTurn() throws Exception {
        File uploads = new File(Phone.service, "uploads/447700900444/c");
        assertEquals("hello", new String(java.nio.file.Files.readAllBytes(new File(uploads, "note.txt").toPath()), "UTF-8"));
        assertEquals(FILES - 2, new File(uploads, "many").list().length);
        assertEquals("Uploaded " + FILES + " files", status());
        FileList list = MainScreen.getFileList(screen);
        assertEquals(FILES - 1, list.getSelectedIndex());
        assertTrue(Phone.texts(list.getCellComponent(list.getItemAt(FILES - 1), FILES - 1, true)).startsWith(FILES + "/" + FILES + " c/"));
        assertTrue(Phone.find(screen, "Sync") != null);
    }

    @Test
    public void stopAsksThenStopsAfterTheCurrentFileAndCancelLetsItGoOn() throws Exception {
        Phone.press("Sync");
        Phone.press("Stop");
        assertTrue(Phone.texts(Phone.dialog()).contains("Stop uploading?"));
        Phone.press("Cancel");
        assertTrue(SyncManager.isSyncing());
        syncEnd();
        assertEquals("Uploaded " + FILES + " files", status());

        Phone.press("Sync");
        Phone.press("Stop");
        Phone.press("Stop");
        syncEnd();
        assertTrue(status(), status().startsWith("Sync stopped after "));
        assertTrue(Phone.find(screen, "Sync") != null);
    }

    @Test
    public void hideIsReportedUnsupportedWhileTheProgramStaysInFrontOrCannotHide() throws Exception {
        Phone.press("Hide");
        Thread.sleep(2500);
        Phone.idle();
        assertTrue(Phone.texts(Phone.dialog()).contains("This functionality is not supported by your phone"));
        Phone.press("OK");

        Phone.press("Hide");
        MIDletBridge.getMIDletAccess(DigiPackMidlet.getInstance()).pauseApp();
        Thread.sleep(2500);
        Phone.idle();
        assertNull(Phone.dialog());

        System.clearProperty("microedition.profiles");
        Phone.press("Hide");
        System.setProperty("microedition.profiles", "MIDP-2.0");
        assertTrue(Phone.texts(Phone.dialog()).contains("not supported"));
        Phone.press("ok");
    }
}
