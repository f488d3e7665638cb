/*
 * Listener that asks SyncManager to start a sync whenever its action fires.
 */
package unnamed;

import digipack.SyncManager;

final class StartSyncListener implements CommandListener {
	
	StartSyncListener (MenuHost menuHost) {
	}

	public final void action(CommandEvent ev) {
        SyncManager.startSync();
    }
}
