/*
 * Dialog button listener that tells the held SslErrorHandler to proceed with loading despite the
 * SSL error; with a null handler the click does nothing.
 */
package app.account;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public class SslProceedListener implements DialogInterface.OnClickListener {

    public final WebViewFragment fragment;
    public final SslErrorHandler handler;

    public SslProceedListener(WebViewFragment fragment, SslErrorHandler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (handler != null) {
            handler.proceed();
        }
    }

}
