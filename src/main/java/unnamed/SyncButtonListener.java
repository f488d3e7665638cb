/*
 * Sync button action: starts a sync when idle, or stops the running one once the user confirms.
 */
package unnamed;

import digipack.SyncManager;

final class SyncButtonListener implements CommandListener {
	private MainScreen screen;

	SyncButtonListener(MainScreen mainScreen) {
		screen = mainScreen;
	}

	public final void action(CommandEvent cmdev) {
		if (!SyncManager.isSyncing()) {
			SyncManager.startSync();
			return;
		}
		boolean confirmed = Alerts.show("Confirm", "Stop uploading?",
				"Stop", "Cancel");

		// Rechecks under the screen's monitor because the sync may have ended while the dialog was
		// open; this is the same lock MainScreen's synchronized methods hold.
		synchronized (screen) {
			if (confirmed && SyncManager.isSyncing()) {
				screen.showProgress("Interrupting, please wait...");
				SyncManager.stopSync();
			}
		}
	}
}
