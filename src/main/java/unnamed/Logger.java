package unnamed;

import digipack.DigiPackMidlet;

/**
 * The toolkit's log: the same as DigiPackMidlet.log.
 */
final class Logger {
    /**
     * Every toolkit message goes to the MIDlet's log unchanged.
     */
    static void log(String message) {
        DigiPackMidlet.log(message);
    }
}
