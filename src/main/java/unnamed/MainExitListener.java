/*
 * Exit-button listener whose action ends the application through the midlet singleton's
 * notifyDestroyed.
 */
package unnamed;

import digipack.DigiPackMidlet;

final class MainExitListener implements CommandListener {
	
	MainExitListener (MainScreen s) {
	}
	
    public final void action(CommandEvent ev) {
    	DigiPackMidlet.getInstance().notifyDestroyed();
    }
}
