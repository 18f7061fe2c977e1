package app.account;

import app.util.PasswordUtils;

public class CheckInputRunnable implements Runnable {

    final SignUpFragment fragment;
    private final String inputText;

    CheckInputRunnable(SignUpFragment fragment, String inputText) {
        this.fragment = fragment;
        this.inputText = inputText;
    }

    @Override
    public void run() {
        if (fragment.getTabLayout().getCurrentTab() == 0) {
            String countryCode = fragment.getAreaNumText().getText().toString();
            fragment.setAccountValid(PasswordUtils.isPhoneValid(countryCode, inputText));
        } else if (fragment.getTabLayout().getCurrentTab() == 1) {
            fragment.setAccountValid(PasswordUtils.isEmailValid(inputText));
        }
        fragment.getSignUpButton().post(new SignUpRefreshRunnable(this));
    }
}
