/*
 * Hides the application when the platform allows it and then arms the main screen's delayed
 * not-supported check; otherwise shows an error alert at once.
 */
package unnamed;

import digipack.DigiPackMidlet;

final class HideButtonListener implements CommandListener {
	private MainScreen screen;
	
	HideButtonListener(MainScreen scr) {
		screen = scr;
	}
	
    public final void action(CommandEvent ev) {
        if (DigiPackMidlet.canHide()) {
            DigiPackMidlet.hide();
            screen.scheduleUnsupportedCheck();
        } else {
            Alerts.show("error", "not supported", "ok", null);
        }
    }
}
