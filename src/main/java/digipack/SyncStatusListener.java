package digipack;

/**
 * Receives the sync's status; SyncManager calls it from its upload thread.
 */
public interface SyncStatusListener {
    void showProgress(String s);

    void showError(String s, Exception e);

    void setProgress(int current, int total);

    void updateSyncState();

    void refreshSyncButton();
}
