package unnamed;

import digipack.DigiPackMidlet;

import javax.microedition.midlet.MIDlet;

/**
 * Exit command given to the base form; ends the MIDlet when chosen.
 */
final class ExitMenuCommand extends Command {

	ExitMenuCommand(String s) {
		super(s);

	}

	public final void action(CommandEvent event) {
		((MIDlet) DigiPackMidlet.getInstance()).notifyDestroyed();
	}

}
