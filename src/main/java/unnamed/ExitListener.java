/*
 * Listener whose action ends the application through the midlet singleton's notifyDestroyed.
 */
package unnamed;

import digipack.DigiPackMidlet;

final class ExitListener implements CommandListener {
	
	ExitListener (MenuHost menuHost) {
	}
	
    public final void action(CommandEvent ev) {
    	DigiPackMidlet.getInstance().notifyDestroyed();
    }
}
