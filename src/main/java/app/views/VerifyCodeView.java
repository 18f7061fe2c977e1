/*
 * Hint-capable login form told when a code is sent and whether verification succeeded.
 */
package app.views;

public interface VerifyCodeView extends LoginHintView {
    void onCodeSent();
    void onVerifySuccess();
    void onVerifyError(Exception ex);
}
