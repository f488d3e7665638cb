/*
 * Runnable that shows an error alert saying the feature is not supported by the phone.
 */
package unnamed;

final class UnsupportedAlert implements Runnable {
	UnsupportedAlert(UnsupportedTimerTask task) {
	}

	public final void run() {
		Alerts.show("Error",
				"This functionality is not supported by your phone", "OK", null);
	}
}
