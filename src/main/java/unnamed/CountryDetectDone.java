/*
 * Finishes country detection on the event queue after CountryDetectThread: applies the detected
 * country to the form, then closes the wait dialog, shows the form and reports any stored error.
 */
package unnamed;

final class CountryDetectDone implements Runnable {

    private final LoginForm form;
    private final String phone;
    private final Alerts waitForm;

    CountryDetectDone(CountryDetectThread outerThread, LoginForm form, String phone, Alerts waitForm) {
        this.form = form;
        this.phone = phone;
        this.waitForm = waitForm;
    }

    public final void run() {
        // -1 means detection gave no usable id, so the form keeps its initial selection.
        if (LoginForm.getDetectedCountry() != -1) {
            int selectedCountry = LoginForm.countryIndexOf(LoginForm.getDetectedCountry());
            LoginForm.getCountryChoice(form).setSelectedIndex(selectedCountry);
            if (Graphics.isNotEmpty(phone)) {
                String dialCode = LoginForm.dialCodeAt(selectedCountry);
                // Drops a dial code already typed into the stored number, e.g. code "44" and phone
                // "44123" leave "123".
                if (phone.startsWith(dialCode)) {
                    LoginForm.getPhoneField(form).setText(phone.substring(dialCode.length()));
                }
            }
            LoginForm.getPhoneField(form).requestFocus();
        }
        waitForm.close();
        form.show();
        if (LoginForm.getLastError() != null) {
            Alerts.showMessage("Error", (new StringBuffer()).append("Unexpected error while processing request: ").append(LoginForm.getLastError().getClass().getName()).append(": ").append(LoginForm.getLastError().getMessage()).toString(), "Close", null);
        }
    }
}
