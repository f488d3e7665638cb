package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {
    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    @Test
    public void startShowsTheLogInFormWithTheDetectedCountry() {
        LoginForm form = (LoginForm) Phone.form();
        assertEquals("United Kingdom", LoginForm.getCountryChoice(form).getItemAt(LoginForm.getCountryChoice(form).getSelectedIndex()));
        assertTrue(LoginForm.getPhoneField(form).hasFocus());
    }
}
