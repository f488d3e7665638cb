/*
 * When it fires, posts UnsupportedAlert to the event queue instead of showing it on the timer
 * thread.
 */
package unnamed;

import java.util.TimerTask;

final class UnsupportedTimerTask extends TimerTask {
	UnsupportedTimerTask(MainScreen mainScreen) {
	}

	public final void run() {
		EventQueue.getInstance().invokeLater(new UnsupportedAlert(this));
	}
}
