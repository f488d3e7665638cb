package unnamed;

import digipack.DigiPackMidlet;

import javax.microedition.midlet.MIDlet;

/**
 * Exits the whole MIDlet and skips any cleanup.
 */
final class ExitCommand extends Command {
    
    ExitCommand(String s) {
        super(s);
    }
    
    public final void action(CommandEvent commandEvent) {
        ((MIDlet) DigiPackMidlet.getInstance()).notifyDestroyed();
    }
}
