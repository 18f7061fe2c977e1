/*
 * Adds login success and login error notifications to the hint-capable form.
 */
package app.views;

public interface LoginResultView extends LoginHintView {
    void onLoginSuccess();
    void onLoginError(Exception ex);
}
