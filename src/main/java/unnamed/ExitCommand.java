/*
 * Menu command that ends the application by telling the MIDlet it has been destroyed.
 */
package unnamed;

import digipack.DigiPackMidlet;

final class ExitCommand extends Command {
    
    ExitCommand(String s) {
        super(s);
    }
    
    public final void action(CommandEvent commandEvent) {
        DigiPackMidlet.getInstance().notifyDestroyed();
    }
}
