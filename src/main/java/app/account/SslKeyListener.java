package app.account;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;

/**
 * Key handler for the SSL error dialog.
 */
public class SslKeyListener implements DialogInterface.OnKeyListener {

    public final WebViewFragment fragment;
    public final SslErrorHandler sslHandler;

    public SslKeyListener(WebViewFragment fragment, SslErrorHandler sslHandler) {
        this.fragment = fragment;
        this.sslHandler = sslHandler;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // A back-key release cancels the SSL error, closes the dialog and
        // consumes the key. Other events return false so default handling continues.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP &&
                i == KeyEvent.KEYCODE_BACK) {
            if (sslHandler != null) {
                sslHandler.cancel();
            }
            if (dialogInterface != null) {
                dialogInterface.dismiss();
            }
            return true;
        }
        return false;
    }
}
