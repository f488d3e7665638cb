package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import digipack.Backend;
import digipack.SyncManager;

import java.io.FileInputStream;
import java.util.Properties;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class LoginTest {
    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    @Before
    public void logInForm() throws Exception {
        LoginForm.startCountryDetection(null);
        Phone.waitUntil("a new log-in form", new Phone.Check() {
            public boolean ok() {
                return LoginForm.getDetectedCountry() != -1 && Phone.dialog() == null;
            }
        });
    }

    private static LoginForm submitNumber(String number) throws Exception {
        Phone.type(number);
        Phone.submit("Login/Register");
        return (LoginForm) Phone.form();
    }

    @Test
    public void anEmptyNumberIsAskedForAndTheMessageLeadsBack() {
        LoginForm form = (LoginForm) Phone.form();
        Phone.press("Login/Register");
        assertTrue(Phone.texts(Phone.form()).contains("Please enter your cell phone number"));
        Phone.press("OK");
        assertSame(form, Phone.form());
    }

    @Test
    public void aNewNumberRegistersAfterTheChecksOfItsPasswords() throws Exception {
        LoginForm form = submitNumber("7700900111");
        assertEquals(2, LoginForm.getMode(form));
        Phone.type("one");
        Phone.key(Canvas.DOWN);
        Phone.type("two");
        Phone.submit("Register");
        assertTrue(Phone.texts(Phone.form()).contains("The passwords you typed in do not match."));
        Phone.press("OK");
        assertEquals("", LoginForm.getPasswordField(form).getText());
        assertEquals("", LoginForm.getConfirmField(form).getText());
        Phone.submit("Register");
        assertTrue(Phone.texts(Phone.form()).contains("The password cannot be empty."));
        Phone.press("OK");
        Phone.type("secret");
        Phone.key(Canvas.DOWN);
        Phone.type("secret");
        Phone.submit("Register");
        assertTrue(Phone.form() instanceof MenuHost);
        assertEquals("Sync\nExit\n", Phone.texts(Phone.form()));
        Properties accounts = new Properties();
        accounts.load(new FileInputStream(new java.io.File(Phone.service, "accounts.properties")));
        assertEquals("secret", accounts.getProperty("447700900111"));
    }

    @Test
    public void aTakenNumberWithAnotherPasswordIsRefused() throws Exception {
        Backend.authenticate("447700900222", "theirs", "222");
        new LoginForm("7700900222", 223, "1", 2).show();
        Phone.type("mine");
        Phone.key(Canvas.DOWN);
        Phone.type("mine");
        Phone.submit("Register");
        assertTrue(Phone.texts(Phone.form()).contains("This user exists, choose other number or provide correct password."));
    }

    @Test
    public void aKnownNumberLogsInWithItsPasswordOnly() throws Exception {
        Backend.authenticate("447700900333", "right", "222");
        LoginForm form = submitNumber("7700900333");
        assertEquals(3, LoginForm.getMode(form));
        Phone.type("wrong");
        Phone.submit("Log in");
        assertTrue(Phone.texts(Phone.form()).contains("Login failed. Please check your username and password and try again."));
        Phone.press("OK");
        Phone.type("right");
        Phone.submit("Log in");
        assertTrue(Phone.form() instanceof MainScreen);
        assertEquals("447700900333", Backend.getSavedNumber());
        Phone.waitUntil("the sync's end", new Phone.Check() {
            public boolean ok() {
                return !SyncManager.isSyncing();
            }
        });
    }
}
