/*
 * Handles the submit button: checks the form's fields for its mode, runs AuthRequestTask through
 * the event queue while a wait dialog is up, then acts on the reply. Mode 1 opens a new form in
 * mode 3 or 2 depending on the reply; modes 2 and 3 either report a wrong password or move on.
 */
package unnamed;

final class SubmitCommand extends Command {
    
    final LoginForm owner;
    private final int mode;
    /**
     * Passed unchanged to the next LoginForm built after a mode-1 reply.
     */
    private final String sessionKey;
    
    SubmitCommand(LoginForm owner, String label, int mode, String sessionKey) {
        super(label);
        this.owner = owner;
        this.mode = mode;
        this.sessionKey = sessionKey;
    }
    
    public final void action(CommandEvent commandEvent) {
        // Checks run in order and stop at the first failure: mismatched trimmed passwords in mode
        // 2, an empty password in any mode but 1, then an empty phone number.
        if ((mode == 2)
                && !LoginForm.getPasswordField(owner).getText().trim().equals(LoginForm.getConfirmField(owner).getText().trim())) {
            new MenuHost(owner, "The passwords you typed in do not match.").show();
            LoginForm.getPasswordField(owner).clear();
            LoginForm.getConfirmField(owner).clear();
            LoginForm.getPasswordField(owner).requestFocus();
            return;
        }
        if ((mode != 1)
                && LoginForm.getPasswordField(owner).getText().trim().length() == 0) {
            new MenuHost(owner, "The password cannot be empty.").show();
            LoginForm.getPasswordField(owner).requestFocus();
            return;
        }
        if (LoginForm.getPhoneField(owner).getText().trim().length() == 0) {
            new MenuHost(owner, "Please enter your cell phone number").show();
            LoginForm.getPhoneField(owner).requestFocus();
            return;
        }
        Alerts waitForm = new Alerts();
        waitForm.getContentPane().setStyleName("please_wait");
        TextField waitText = new TextField("Please wait, uploading data");
        waitText.setStyleName("textNoBorder");
        waitText.setAlignment(4);
        waitText.setScrollable(false);
        waitText.setFocusable(false);
        waitForm.addItem(waitText);
        waitForm.showAt("Center", false);
        // Clears the shared error and this form's reply so results of an earlier request are not
        // read below.
        LoginForm.setLastError(null);
        LoginForm.setServerReply(owner, null);
        // invokeAndWait returns only after the task has run, so the reply or error is in place
        // when the wait dialog is closed.
        EventQueue.getInstance().invokeAndWait(new AuthRequestTask(this));
        waitForm.close();
        if (LoginForm.getLastError() != null) {
            Alerts.showMessage(
                    "Error",
                    "Unexpected error while processing request: "
                    + LoginForm.getLastError().getClass().getName()
                    + ": "
                    + LoginForm.getLastError().getMessage(), "Close", null);
            return;
        }
        switch (LoginForm.getMode(owner)) {
            case 1: {
                LoginForm currentForm;
                // USER_EXISTS, in any letter case, leads to the log-in form (mode 3); any other
                // reply leads to the registration form (mode 2). The phone text is passed
                // untrimmed, with the current country index.
                if (LoginForm.getServerReply(owner).equalsIgnoreCase("USER_EXISTS")) {
                    currentForm = new LoginForm(LoginForm.getPhoneField(owner).getText(), LoginForm.getCountryChoice(owner).getSelectedIndex(), sessionKey, 3);
                } else {
                    currentForm = new LoginForm(LoginForm.getPhoneField(owner).getText(), LoginForm.getCountryChoice(owner).getSelectedIndex(), sessionKey, 2);
                }

                currentForm.show();
                return;
            }
            case 2:
                // A reply containing INCORRECT_PASSWORD anywhere counts as a failure; anything
                // else opens the default MenuHost.
                if (LoginForm.getServerReply(owner).indexOf("INCORRECT_PASSWORD") != -1) {
                    new MenuHost(
                            owner,
                            "This user exists, choose other number or provide correct password.").show();
                    LoginForm.getPasswordField(owner).clear();
                    LoginForm.getConfirmField(owner).clear();
                    LoginForm.getPasswordField(owner).requestFocus();
                } else {
                    new MenuHost().show();
                }
                return;
            case 3:
                if (LoginForm.getServerReply(owner).indexOf("INCORRECT_PASSWORD") != -1) {
                    new MenuHost(
                            owner,
                            "Login failed. Please check your username and password and try again.").show();
                    LoginForm.getPasswordField(owner).clear();
                    LoginForm.getConfirmField(owner).clear();
                    LoginForm.getPasswordField(owner).requestFocus();
                    return;
                }
                // Reached only when the mode-3 reply has no INCORRECT_PASSWORD.
                digipack.Backend.onLoggedIn();
        }

    }
}
