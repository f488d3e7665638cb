/*
 * Runs one authentication request for the owning LoginForm and stores the reply on that form, or
 * the exception in LoginForm's shared error. SubmitCommand.action queues it with invokeAndWait and
 * reads both once it returns.
 */
package unnamed;

final class AuthRequestTask implements Runnable {
    
    private SubmitCommand owner;
    
    AuthRequestTask(SubmitCommand owner) {
        this.owner = owner;
    }
    
    public final void run() {
        String serverReply = null;
        try {
            int selectedCountry = LoginForm.getCountryChoice(owner.owner).getSelectedIndex();
            
            // Mode 1 sends only the full number and country id; modes 2 and 3 also send the
            // trimmed password. Any other mode leaves the reply null.
            switch (LoginForm.getMode(owner.owner)) {
                case 1:
                    serverReply = digipack.Backend.requestAuthentication(LoginForm.dialCodeAt(selectedCountry) + LoginForm.getPhoneField(owner.owner).getText().trim(), Integer.toString(LoginForm.getCountryIds()[selectedCountry]), "authenticationResponse");
                    
                    break;
                    
                case 3:
                case 2:
                    serverReply = digipack.Backend.authenticate(LoginForm.dialCodeAt(selectedCountry) + LoginForm.getPhoneField(owner.owner).getText().trim(), LoginForm.getPasswordField(owner.owner).getText().trim(), Integer.toString(LoginForm.getCountryIds()[selectedCountry]));
                    break;
            }
            LoginForm.setServerReply(owner.owner, serverReply);
        } catch (Exception exception) {
            LoginForm.setLastError(exception);
        }
    }
}
