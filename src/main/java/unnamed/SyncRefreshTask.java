/*
 * Runnable queued by refreshSyncButton that relabels the sync button from the current sync state.
 */
package unnamed;

final class SyncRefreshTask implements Runnable {
	private MainScreen screen;

	SyncRefreshTask(MainScreen mainScreen) {
		screen = mainScreen;
	}

	public final void run() {
		MainScreen.applySyncLabel(screen);
	}
}
