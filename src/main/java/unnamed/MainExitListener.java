package unnamed;

import digipack.DigiPackMidlet;

import javax.microedition.midlet.MIDlet;

/**
 * Exit button listener; the screen argument is unused.
 */
final class MainExitListener implements CommandListener {
	
	MainExitListener (MainScreen s) {
	}
	
    public final void action(CommandEvent ev) {
    	((MIDlet) DigiPackMidlet.getInstance()).notifyDestroyed();
    }
}
