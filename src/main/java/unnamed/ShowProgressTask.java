/*
 * Runnable posted by showProgress that sets its fixed text into the status field and repaints it.
 */
package unnamed;

final class ShowProgressTask implements Runnable {
	private MainScreen screen;
	private final String text;

	ShowProgressTask(MainScreen mainScreen, String txt) {
		screen = mainScreen;
		text = txt;
	}

	public final void run() {
		MainScreen.getStatusText(screen).setText(this.text);
		MainScreen.getStatusText(screen).repaint();
	}
}
