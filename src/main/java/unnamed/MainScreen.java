/*
 * Main screen: a status line, the file list and Sync, Hide and Exit buttons inside one container,
 * with a roaming note below it. Each sync status callback becomes a Runnable posted through
 * EventQueue.invokeLater, so widgets change only when that queue runs the task. The tasks reach
 * the private widgets through the static accessors at the end of the class. One Timer drives the
 * delayed not-supported check armed by the Hide button, and the synchronized methods share the
 * screen's monitor with SyncButtonListener.
 */
package unnamed;

import digipack.DigiPackMidlet;
import digipack.SyncManager;
import digipack.SyncStatusListener;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public final class MainScreen extends BaseForm implements SyncStatusListener {
    /**
     * Default status text, built once at class load from the midlet's version, so the midlet
     * singleton must exist before this class is first used; showProgress falls back to it for
     * null.
     */
    private static final String banner = new StringBuffer().append("MyDigiPack is a service by Samplesoft Ltd. Version ").append(DigiPackMidlet.getInstance().getVersion()).toString();
    private TextField statusText;
    private Button syncButton;
    private Timer timer;
    private FileList fileList;
    /**
     * Last screen constructed, set at the end of the constructor so the static cancelPendingTimer
     * can reach its timer; null until then.
     */
    private static MainScreen instance;

    public MainScreen() {
        super(new ExitMenuCommand("Exit"));
        Image image = null;
        try {
            // Background image for the tile; on IOException the trace is printed and the screen is
            // built without it.
            image = LoginForm.buildScreen();
            getTile().setImage(image);
        } catch (IOException e) {
            e.printStackTrace();
        }

        setLayout(new RowLayout(2));
        
        // false, so this container paints no rounded background of its own.
        CenteredContainer centeredContainer = new CenteredContainer(false);
        centeredContainer.setLayout(new RowLayout(2));
        centeredContainer.setStyleName("centerBox");

        statusText = new TextField(banner, 2, 80);
        statusText.setStyleName("StatusText");
        statusText.setAlignment(4);
        statusText.setEditable(false);
        statusText.setScrollable(false);
        statusText.setFocusable(false);
        
        Button exitButton = new Button("Exit");
        exitButton.setStyleName("fieldButton1");
        exitButton.setListener(new MainExitListener(this));
        
        syncButton = new Button("Sync");
        syncButton.setStyleName("fieldButton1");
        syncButton.setFocusable(false);
        syncButton.setHighlightable(false);
        syncButton.setListener(new SyncButtonListener(this));
        
        Button hideButton = new Button("Hide");
        hideButton.setStyleName("fieldButton1");
             
        hideButton.setListener(new HideButtonListener(this));

        fileList = new FileList();
        
        centeredContainer.add(statusText);
        centeredContainer.add(fileList);
     
        Container buttonsContainer = new Container(new ColumnLayout(4));
        buttonsContainer.add(syncButton);
        buttonsContainer.add(hideButton);
        buttonsContainer.add(exitButton);
        centeredContainer.add(buttonsContainer);
        add(centeredContainer);

        TextField roamingNote = new TextField(2, 20);
        roamingNote.setText("Please note: While roaming we strongly recommend that you exit the application to avoid roaming charges");
        roamingNote.setStyleName("textNoBorder");
        roamingNote.setAlignment(4);
        roamingNote.setEditable(false);
        roamingNote.setScrollable(false);
        add(roamingNote);

        instance = this;
    }

    /**
     * Replaces any pending check with a fresh Timer that posts the not-supported alert via
     * UnsupportedTimerTask after two seconds. If onPause runs within that window, cancelTimer
     * drops it and no alert appears. A scheduling failure is only logged.
     */
    protected final synchronized void scheduleUnsupportedCheck() {
        cancelTimer();
        timer = new Timer();
        TimerTask timerTask = new UnsupportedTimerTask(this);
        try {
            timer.schedule(timerTask, 2000L);
        } catch (Exception e) {
            DigiPackMidlet.log(new StringBuffer().append("Exception when scheduling: ").append(e.getClass().getName()).toString());
        }
    }

    /**
     * Synchronized like scheduleUnsupportedCheck, so cancelling and installing a timer cannot
     * interleave.
     */
    private synchronized void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Static entry for callers without a screen reference; does nothing before any MainScreen has
     * been built.
     */
    public static void cancelPendingTimer() {
        if (instance != null) {
            instance.cancelTimer();
        }
    }

    /**
     * Dropping the timer here means a pause within two seconds of a hide suppresses the
     * not-supported alert.
     */
    protected final void onPause() {
        cancelTimer();
        super.onPause();
    }

    protected final void onResume() {}

    /**
     * Null restores the banner, but the raw argument is what gets logged, so a null shows as
     * "null" in the log.
     */
    public final void showProgress(String s) {
        String string = (s == null) ? banner : s;
        DigiPackMidlet.log(new StringBuffer().append("showProgress: ").append(s).toString());
        EventQueue.getInstance().invokeLater(new ShowProgressTask(this, string));
    }

    public final synchronized void refreshSyncButton() {
        EventQueue.getInstance().invokeLater(new SyncRefreshTask(this));
    }

    /**
     * The status line shows only the given text, while the detailed message goes to the log.
     * Example: ("upload", IOException "timeout") logs "Error: upload: java.io.IOException:
     * timeout" and shows "upload".
     */
    public final void showError(String string, Exception e) {
        String message = new StringBuffer().append("Error: ").append(string).toString();
        if (e != null) {
            message = new StringBuffer().append(message).append(": ").append(e.getClass().getName()).append(": ").append(e.getMessage()).toString();
        }
        showProgress(string);
        DigiPackMidlet.log(message);
    }

    /**
     * The counts are applied later, on the event queue, by ProgressTask.
     */
    public final void setProgress(int current, int total) {
        EventQueue.getInstance().invokeLater(new ProgressTask(this, current, total));
    }

    public final synchronized void updateSyncState() {
        EventQueue.getInstance().invokeLater(new SyncStateTask(this));
    }

     /**
      * These static accessors let the queued tasks reach this screen's private widgets.
      */
     static TextField getStatusText(MainScreen mainScreen) {
        return mainScreen.statusText;
    }

     /**
      * Label reads Stop while SyncManager reports a sync in progress and Sync otherwise; both
      * queued refresh and state tasks end up here.
      */
     static void applySyncLabel(MainScreen mainScreen) {
        mainScreen.syncButton.setText(!SyncManager.isSyncing() ? "Sync" : "Stop");
        mainScreen.syncButton.repaint();
    }

     static FileList getFileList(MainScreen mainScreen) {
        return mainScreen.fileList;
    }

}
