package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {
    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    /**
     * Without a known country, only the time tells that the wait dialog has come.
     */
    private static LoginForm detect(String savedNumber, final boolean known) throws Exception {
        LoginForm.startCountryDetection(savedNumber);
        if (!known) {
            Thread.sleep(1500);
        }
        Phone.waitUntil("the country detection", new Phone.Check() {
            public boolean ok() {
                return (!known || LoginForm.getDetectedCountry() != -1) && Phone.dialog() == null;
            }
        });
        return (LoginForm) Phone.form();
    }

    private static String country(LoginForm form) {
        CountryChoice choice = LoginForm.getCountryChoice(form);
        return (String) choice.getItemAt(choice.getSelectedIndex());
    }

    @Test
    public void startShowsTheDetectedCountryAndTheSavedNumberWithoutItsDialCode() throws Exception {
        LoginForm form = detect("447700900123", true);
        assertEquals("United Kingdom", country(form));
        assertEquals("7700900123", LoginForm.getPhoneField(form).getText());
        assertTrue(LoginForm.getPhoneField(form).hasFocus());

        // The ids follow the names' order.
        Phone.write(Phone.countries, "127. 1\n");
        form = detect(null, true);
        Phone.write(Phone.countries, "127. 222\n");
        assertEquals("Afghanistan", country(form));
    }

    @Test
    public void aReplyThatIsNoCountryLeavesTheUnitedStates() throws Exception {
        Phone.write(Phone.countries, "# no address known\n");
        LoginForm form = detect("447700900123", false);
        Phone.write(Phone.countries, "127. 222\n");
        assertEquals("United States", country(form));
        assertEquals("447700900123", LoginForm.getPhoneField(form).getText());
    }

    @Test
    public void choosingACountryChangesTheDialCode() throws Exception {
        LoginForm form = detect(null, true);
        Phone.key(Canvas.UP);
        Phone.fire();
        List list = (List) EventQueue.getInstance().editor;
        list.setSelectedIndex(81, true);
        EventQueue.getInstance().commandAction(List.SELECT_COMMAND, list);
        Phone.idle();
        assertEquals("Germany", country(form));
        assertEquals("49", ((StaticField) ((Container) LoginForm.getPhoneField(form).parent).getChild(0)).getText());
    }
}
