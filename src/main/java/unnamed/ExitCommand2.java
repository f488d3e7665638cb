package unnamed;

import digipack.DigiPackMidlet;

import javax.microedition.midlet.MIDlet;

/**
 * Menu command that ends the MIDlet by calling notifyDestroyed on the shared instance.
 */
final class ExitCommand2 extends Command {

	ExitCommand2 (String label) {
		super(label);
	}
	
    public final void action(CommandEvent ev) {
    	((MIDlet) DigiPackMidlet.getInstance()).notifyDestroyed();
    }

}
