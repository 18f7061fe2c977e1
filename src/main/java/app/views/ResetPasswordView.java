/*
 * Login form contract notified when a password reset starts, fails or succeeds.
 */
package app.views;

public interface ResetPasswordView extends LoginFormView {
    void onResetStart();
    void onResetError(Exception ex);
    void onResetSuccess();
}
