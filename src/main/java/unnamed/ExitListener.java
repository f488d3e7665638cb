package unnamed;

import digipack.DigiPackMidlet;

import javax.microedition.midlet.MIDlet;

/**
 * Listener that ends the MIDlet through notifyDestroyed; the menu host is ignored.
 */
final class ExitListener implements CommandListener {
	
	ExitListener (MenuHost menuHost) {
	}
	
    public final void action(CommandEvent ev) {
    	((MIDlet) DigiPackMidlet.getInstance()).notifyDestroyed();
    }
}
