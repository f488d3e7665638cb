/*
 * Command with a caller-given label whose action ends the application through the midlet
 * singleton.
 */
package unnamed;

import digipack.DigiPackMidlet;

final class MenuHostExitCommand extends Command {

	MenuHostExitCommand(String label) {
		super(label);
	}
	
    public final void action(CommandEvent ev) {
    	DigiPackMidlet.getInstance().notifyDestroyed();
    }

}
