/*
 * Shows the login form and wait dialog, asks the backend for the country id and stores it in
 * LoginForm's static state. The finally block always queues CountryDetectDone, so the dialog is
 * closed even when a step throws.
 */
package unnamed;

final class CountryDetectThread extends Thread {
    
    private final LoginForm form;
    private final Alerts waitForm;
    private final String phone;
    
    CountryDetectThread(LoginForm form, Alerts waitForm, String phone) {
        this.form = form;
        this.waitForm = waitForm;
        this.phone = phone;
    }
    
    public final void run() {
        try {
            form.show();
            Thread.sleep(500L);
            waitForm.showAt("Center", false);
            String serverReply = digipack.Backend.detectCountry();
            try {
                LoginForm.setDetectedCountry(Integer.parseInt(serverReply));
            } catch (NumberFormatException ignored) {
                Logger.log("unexpected geoip reply, choosing USA");
            }
        } catch (Exception e) {
            LoginForm.setLastError(e);
        } finally {
            EventQueue.getInstance().invokeLater(new CountryDetectDone(this, form, phone, waitForm));
        }
    }
}
