/*
 * Dialog button handler that cancels the pending SSL error, which stops the page load instead of
 * proceeding. The button index is ignored, and a null handler makes it a no-op.
 */
package app.account;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public class SslClickListener implements DialogInterface.OnClickListener {

    public final WebViewFragment fragment;
    public final SslErrorHandler sslHandler;

    public SslClickListener(WebViewFragment fragment, SslErrorHandler sslHandler) {
        this.fragment = fragment;
        this.sslHandler = sslHandler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (sslHandler != null) {
            sslHandler.cancel();
        }
    }
}
