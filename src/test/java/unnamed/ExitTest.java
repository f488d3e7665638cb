package unnamed;

import static org.junit.Assert.assertNotSame;

import digipack.DigiPackMidlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
    @Test
    public void theExitSoftKeyEndsTheProgram() throws Exception {
        Phone.start();
        EventQueue queue = EventQueue.getInstance();
        queue.commandAction(null, queue);
        Phone.waitUntil("the program's end", new Phone.Check() {
            public boolean ok() {
                return MIDletBridge.getCurrentMIDlet() != DigiPackMidlet.getInstance();
            }
        });
        assertNotSame(DigiPackMidlet.getInstance(), MIDletBridge.getCurrentMIDlet());
    }
}
