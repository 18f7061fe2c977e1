/*
 * Connects a WebView's progress and file-chooser requests to its WebViewFragment. Progress below
 * 100 shows the bar with that value, and 100 hides it. Every file request stores its callback on
 * the fragment and then starts a pick through the fragment.
 */
package app.account;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.util.AmLog;

public class WebChromeClientImpl extends WebChromeClient {

    public final WebViewFragment fragment;

    public WebChromeClientImpl(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        AmLog.d("WebViewFragment", "newProgress = " + newProgress);
        if (newProgress == 100) {
            WebViewFragment.getProgressBar(fragment).setVisibility(View.GONE);
        } else {
            WebViewFragment.getProgressBar(fragment).setVisibility(View.VISIBLE);
            WebViewFragment.getProgressBar(fragment).setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // The Uri[] callback goes into a different slot than the single-Uri callback that the
        // openFileChooser methods store.
        WebViewFragment.setUploadCallback(fragment, filePathCallback);
        WebViewFragment.requestFilePick(fragment);
        // Returning true tells the WebView the app will deliver the result through the stored
        // callback.
        return true;
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        WebViewFragment.setFilePathCallback(fragment, valueCallback);
        WebViewFragment.requestFilePick(fragment);
    }

    /**
     * acceptType is ignored, so this behaves like the one-argument version.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
        WebViewFragment.setFilePathCallback(fragment, valueCallback);
        WebViewFragment.requestFilePick(fragment);
    }

    /**
     * acceptType and capture are both ignored.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback,
                                String acceptType, String capture) {
        WebViewFragment.setFilePathCallback(fragment, valueCallback);
        WebViewFragment.requestFilePick(fragment);
    }
}
