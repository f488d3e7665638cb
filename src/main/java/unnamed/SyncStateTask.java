/*
 * Runnable queued by updateSyncState that relabels the sync button from the current sync state.
 */
package unnamed;

final class SyncStateTask implements Runnable {
	private MainScreen screen;

	SyncStateTask(MainScreen mainScreen) {
		screen = mainScreen;
	}

	public final void run() {
		MainScreen.applySyncLabel(this.screen);
	}
}
