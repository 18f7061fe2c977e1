/*
 * View contract exposing the entered country code, account and password.
 */
package app.views;

import app.mvp.base.BaseView;

public interface LoginFormView extends BaseView {
    String getCountryCode();
    String getAccount();
    String getPassword();
}
