/*
 * Forwards country selection changes to LoginForm so its read-only field shows the new dial code.
 */
package unnamed;

final class CountryChangeListener implements SelectionListener {
    
    private LoginForm form;
    
    CountryChangeListener(LoginForm form) {
        this.form = form;
    }
    
    public final void onSelectionChanged(int previous, int index) {
        LoginForm.applyCountryChange(form, previous, index);
    }
}
