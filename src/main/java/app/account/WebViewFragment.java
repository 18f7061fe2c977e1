/*
 * Hosts a JsBridge web view inside a fragment: initViews inflates a nested or plain web view
 * layout, configures settings and clients and registers the JavaScript handlers, and loadData then
 * loads the routed URL. A file pick for the page goes through requestFilePick, which either
 * requests storage permission (API 23 and later) or opens the image picker; onActivityResult then
 * passes the result to receiveFile, which hands it to the stored chooser callback and clears that
 * callback. SSL errors raise a dialog whose listeners each get the pending handler, and onDestroy
 * destroys the web view.
 */
package app.account;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.evtanix.usstock.R;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permissions;

import app.base.MvpFragment;
import app.base.network.ServerConfig;
import app.stock.name.FilePathResolver;
import app.stock.name.LanguageManager;
import app.util.AmLog;
import app.mvp.base.BasePresenter;

import java.io.File;

public class WebViewFragment extends MvpFragment {

    /**
     * Assigned in initViews and set to null by clearCache, so code that can run after destruction
     * checks it for null, as onBackPressed does.
     */
    public BridgeWebView webView;

    /**
     * Passed through ServerConfig.route in loadData; null or empty means nothing is loaded.
     */
    public String url;
    /**
     * Chooses between the nested and the plain included web view layout in initViews.
     */
    public boolean isNested;
    /**
     * Chooser callback used below API 21; it takes a single Uri and is cleared after one delivery.
     */
    public ValueCallback filePathCallback;
    /**
     * Chooser callback used on API 21 and later; it takes a Uri array and is cleared after one
     * delivery.
     */
    public ValueCallback<Uri[]> uploadCallback;
    public ViewGroup container;
    public ProgressBar progressBar;

    /**
     * Fragments recreated by the framework come through this constructor, which leaves url null,
     * so loadData loads nothing.
     */
    public WebViewFragment() {
    }

    /**
     * The parameter passed to this method should be the url to be loaded in the
     * web view.
     *
     * @param url The url to load.
     * @return A new instance of WebViewFragment.
     */
    public static WebViewFragment newInstance(String url) {
        return new WebViewFragment(url, false);
    }

    /**
     * Same as newInstance, but initViews inflates the nested web view layout.
     */
    public static WebViewFragment createNested(String url) {
        return new WebViewFragment(url, true);
    }

    public WebViewFragment(String url, boolean isNested) {
        this.url = url;
        this.isNested = isNested;
    }

    /**
     * Static forwarders that take the fragment as their first argument and act on its instance
     * members.
     */
    public static void onSslError(WebViewFragment fragment, SslErrorHandler handler) {
        fragment.showSslErrorDialog(handler);
    }

    public static void requestFilePick(WebViewFragment fragment) {
        fragment.pickFileWithPermission();
    }

    public static void openImagePicker(WebViewFragment fragment) {
        fragment.startImagePicker();
    }

    public static ProgressBar getProgressBar(WebViewFragment fragment) {
        return fragment.progressBar;
    }

    /**
     * Returns the callback it stored, so a caller can assign it and use it in one expression.
     */
    public static ValueCallback setUploadCallback(WebViewFragment fragment, ValueCallback callback) {
        fragment.uploadCallback = callback;
        return callback;
    }

    public static ValueCallback setFilePathCallback(WebViewFragment fragment, ValueCallback callback) {
        fragment.filePathCallback = callback;
        return callback;
    }

    public static void deliverFile(WebViewFragment fragment, Uri uri) {
        fragment.receiveFile(uri);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_web_view;
    }

    @Override
    public BasePresenter createPresenter() {
        // This screen has no presenter, so null is returned.
        return null;
    }

    @Override
    public void initViews(View rootView) {
        container = rootView.findViewById(R.id.ll_webview_container);
        // Inflated with no parent, so the included root's own layout params are ignored and
        // addView gives it the container's defaults.
        View inclueView = LayoutInflater.from(getContext())
                .inflate(isNested ? R.layout.included_nested_webview : R.layout.included_webview, null);
        container.addView(inclueView);

        progressBar = rootView.findViewById(R.id.progress_bar);

        // The lookup comes after addView, so a view with this id inside the included layout can be
        // found from rootView.
        webView = rootView.findViewById(R.id.webview);
        webView.setVerticalScrollBarEnabled(false);
        // This switch applies to every WebView in the process, and here it is on only when the app
        // is built debuggable.
        WebView.setWebContentsDebuggingEnabled(
                (rootView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(true);
        // The suffix is appended with no separator, so an English UI gives a user agent ending in
        // "...language/en".
        String ua = buildUserAgentSuffix();
        settings.setUserAgentString(settings.getUserAgentString() + ua);
        settings.setDomStorageEnabled(true);
        // Mixed content mode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Both clients are built with this fragment so they can call back into it.
        webView.setWebViewClient(new WebViewClientImpl(this, this.webView));
        webView.setWebChromeClient(new WebChromeClientImpl(this));

        // Must run after webView is assigned above, since registration dereferences it.
        registerJsHandlers();
    }

    @Override
    public void loadData() {
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(ServerConfig.route(url));
        }
    }

    /**
     * Destroys the web view and drops the reference; a second call does nothing because of the
     * null check.
     */
    public void clearCache() {
        if (null != webView) {
            // Destroy the internal state of the webview
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Hands the picked file to whichever file chooser callback is waiting for it.
     */
    public final void receiveFile(Uri uri) {
        // Below API 21 the single Uri is delivered as is, including null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ValueCallback callback = this.filePathCallback;
            if (callback != null) {
                callback.onReceiveValue(uri);
                this.filePathCallback = null;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && uploadCallback != null) {
            // A null uri is passed on as null rather than as an empty array, and clearing the
            // callback lets the next chooser request be served.
            Uri[] uris = uri != null ? new Uri[]{uri} : null;
            uploadCallback.onReceiveValue(uris);
            uploadCallback = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4 is the image picker request
        if (requestCode == 4) {
            // uri stays null on cancel, on missing data or on an unresolved path, and receiveFile
            // still runs so the waiting callback gets null.
            Uri uri = null;
            if (resultCode == Activity.RESULT_OK && data != null) {
                String filePath = FilePathResolver.getFilePath(data, getActivity());
                AmLog.d("WebViewFragment", "filePath = " + filePath);
                if (!TextUtils.isEmpty(filePath)) {
                    uri = Uri.fromFile(new File(filePath));
                }
            }
            receiveFile(uri);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    /**
     * The host must call this itself: true means web history absorbed the back press, and false
     * leaves it to the host.
     */
    public boolean onBackPressed() {
        if (null != webView && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base class's onDestroy, which destroys the web view and sets the
        // reference to null.
        clearCache();
    }

    /**
     * Finishes the host activity only while the fragment is attached.
     */
    public void closeHost() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public final void startImagePicker() {
        // Limits the pick to images in external media; the result returns to onActivityResult with
        // request code 4.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 4);
    }

    public final void registerJsHandlers() {

        // Each name is the string the page's JavaScript uses to call through the bridge, and each
        // handler is built with this fragment.
        webView.registerHandler("closeFeedback", new WebDataCallback(this));
        webView.registerHandler("openWebDetailHandle", new WebUrlBridge(this));
        webView.registerHandler("openStockDetail", new StockDetailBridge(this));
        webView.registerHandler("openRobot", new QuestionBridge(this));
        webView.registerHandler("trackShowAction", new StockEventBridge(this));
        webView.registerHandler("trackClickAction", new EventTrackBridge(this));
        webView.registerHandler("trackJumpAction", new PageEventBridge(this));
        webView.registerHandler("trackSlideAction", new WebEventListener(this));
        webView.registerHandler("languageFromNative", new RegionBridgeHandler(this));
    }

    public final String buildUserAgentSuffix() {
        String strSkin = String.format("ustheme/%s", false);
        // The result is "language/en" for English and "language/cn" otherwise.
        String language = LanguageManager.getInstance().isEnglish() ? "en" : "cn";
        String strLanguage = String.format("language/%s", language);
        String ua = strLanguage;
        return ua;
    }

    public final void requestStoragePermission() {
        Permissions ps = Permissions.build(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The outcome of the permission request is delivered to PermissionResultListener.
        SoulPermission.getInstance().checkAndRequestPermissions(ps, new PermissionResultListener(this));
    }

    public final void pickFileWithPermission() {
        // Storage permission is granted at runtime only from API 23, so older devices open the
        // picker directly.
        if (Build.VERSION.SDK_INT >= 23) {
            requestStoragePermission();
        } else {
            startImagePicker();
        }
    }

    public final void showSslErrorDialog(final SslErrorHandler handler) {
        String sslFailed = "SSL certificate validation failed";
        String goon = "Go on";
        String cancel = "Cancel";
        // The English texts above are kept when the fragment has no activity.
        if (getActivity() != null) {
            sslFailed = getActivity().getResources().getString(R.string.ssl_verify_failed);
            goon = getActivity().getResources().getString(R.string.go_on);
            cancel = getActivity().getResources().getString(R.string.cancel);
        }

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        mBuilder.setMessage(sslFailed);
        // Each listener receives the handler, so whichever one fires can answer the pending SSL
        // error.
        mBuilder.setPositiveButton(goon, new SslProceedListener(this, handler));
        mBuilder.setNegativeButton(cancel, new SslClickListener(this, handler));
        mBuilder.setOnKeyListener(new SslKeyListener(this, handler));
        AlertDialog mAlertDialog = mBuilder.create();
        mAlertDialog.show();
    }
}
