/*
 * Extends the login form contract with a getter for an error hint.
 */
package app.views;

public interface LoginHintView extends LoginFormView {
    String getErrorHint();
}
