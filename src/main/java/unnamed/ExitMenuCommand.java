/*
 * Command whose action ends the application via the midlet singleton's notifyDestroyed.
 */
package unnamed;

import digipack.DigiPackMidlet;

final class ExitMenuCommand extends Command {

	ExitMenuCommand(String s) {
		super(s);

	}

	public final void action(CommandEvent event) {
		DigiPackMidlet.getInstance().notifyDestroyed();
	}

}
