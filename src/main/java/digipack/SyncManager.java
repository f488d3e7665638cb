package digipack;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

import unnamed.MainScreen;

/**
 * Uploads every file under the phone's file roots on its own thread, one by one, reporting to the
 * main screen. A stop takes effect before the next file.
 */
public final class SyncManager {
    private static SyncStatusListener listener;
    private static volatile boolean syncing;
    private static volatile boolean stopRequested;
    private static volatile String[] files = new String[0];

    private SyncManager() {
    }

    /**
     * Does nothing while a sync runs; creates and shows the main screen when there is none yet.
     */
    public static synchronized void startSync() {
        if (syncing) {
            return;
        }
        if (listener == null) {
            MainScreen screen = new MainScreen();
            listener = screen;
            screen.show();
        }
        syncing = true;
        stopRequested = false;
        listener.refreshSyncButton();
        new Thread() {
            public void run() {
                sync();
            }
        }.start();
    }

    /**
     * Only asks the running sync to stop after the current file.
     */
    public static void stopSync() {
        stopRequested = true;
    }

    public static boolean isSyncing() {
        return syncing;
    }

    /**
     * The files of the current or last sync, as paths under the roots.
     */
    public static String[] getFiles() {
        return files;
    }

    private static void sync() {
        try {
            Vector found = new Vector();
            Enumeration roots = FileSystemRegistry.listRoots();
            while (roots.hasMoreElements()) {
                list((String) roots.nextElement(), found);
            }
            String[] paths = new String[found.size()];
            found.copyInto(paths);
            files = paths;
            int uploaded = 0;
            while (uploaded < paths.length && !stopRequested) {
                listener.showProgress("Uploading " + paths[uploaded]);
                listener.setProgress(uploaded, paths.length);
                Backend.upload(paths[uploaded], read(paths[uploaded]));
                uploaded++;
            }
            if (uploaded < paths.length) {
                listener.showProgress(new StringBuffer().append("Sync stopped after ").append(uploaded).append(" of ").append(paths.length).append(" files").toString());
            } else {
                listener.showProgress(new StringBuffer().append("Uploaded ").append(uploaded).append(" files").toString());
            }
        } catch (Exception e) {
            listener.showError("Upload failed", e);
        } finally {
            syncing = false;
            listener.updateSyncState();
        }
    }

    /**
     * Adds the paths of the files under path (which ends with '/') to found.
     */
    private static void list(String path, Vector found) throws IOException {
        FileConnection dir = (FileConnection) Connector.open("file:///" + path, Connector.READ);
        try {
            Enumeration names = dir.list();
            while (names.hasMoreElements()) {
                String name = (String) names.nextElement();
                if (name.endsWith("/")) {
                    list(path + name, found);
                } else {
                    found.addElement(path + name);
                }
            }
        } finally {
            dir.close();
        }
    }

    private static byte[] read(String path) throws IOException {
        FileConnection file = (FileConnection) Connector.open("file:///" + path, Connector.READ);
        DataInputStream in = null;
        try {
            byte[] data = new byte[(int) file.fileSize()];
            in = file.openDataInputStream();
            in.readFully(data);
            return data;
        } finally {
            if (in != null) {
                in.close();
            }
            file.close();
        }
    }
}
