/*
 * Base for the app's screens that ties a presenter, a loading dialog, the status bar and a fixed
 * portrait orientation into the activity lifecycle. onCreate runs a fixed chain of hooks in order:
 * beforeCreate, content view, status bar, loading dialog, presenter attach, loadIntentExtras,
 * initData, initEvents, initTitleBar, initListeners, portrait, afterCreate. Subclasses fill in
 * these hooks and may rely on the earlier ones having run. The presenter stays attached until
 * onDestroy detaches it, and touch dispatch hides the soft keyboard when a press lands outside the
 * focused text field.
 */
package com.evtanix.usstock.activity.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.stock.name.LanguageManager;
import app.mvp.base.BasePresenter;
import app.mvp.base.BaseView;
import app.util.ActivityUtil;
import app.system.StatusBarUtils;
import app.ui.dialog.LoadingDialogFragment;

import com.evtanix.usstock.R;

public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {

    public P presenter;

    public LoadingDialogFragment loadingDialog;

    @LayoutRes
    public int getLayoutId() {
        return 0;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLoading() {
        // The visibility check stops a repeated call from showing an already visible dialog again.
        // Before initLoadingDialog runs, both showLoading and hideLoading do nothing.
        if (loadingDialog != null && !loadingDialog.isVisible()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
    public final void initLoadingDialog() {
        loadingDialog = new LoadingDialogFragment(getSupportFragmentManager());
    }

    public void initData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here. beforeCreate runs before the layout exists, and the presenter is
        // attached before any data hook so those hooks can use it. Intent extras are read before
        // initData so that initData can override them with saved state.
        beforeCreate();
        setContentView(getLayoutId());
        setStatusBar();
        initLoadingDialog();

        initPresenter();
        loadIntentExtras();
        initData(savedInstanceState);
        initEvents();
        initTitleBar();
        initListeners();
        setPortrait();
        afterCreate();
    }
    @Override
    public void attachBaseContext(Context newBase) {
        // The incoming context is wrapped by LanguageManager before the activity uses it.
        super.attachBaseContext(LanguageManager.attachBaseContext(newBase));
    }
    public void beforeCreate() {

    }

    public void afterCreate() {

    }

    /**
     * 设置竖屏
     */
    public void setPortrait() {

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 获取Intent数据
     */
    public void loadIntentExtras() {

    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a press is checked. The event is always passed on afterwards, so
        // hiding the keyboard never swallows the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();   // 获取当前焦点View
            if (ActivityUtil.isKeyboardShown(this)) {
                if (isOutsideEditText(v, ev)) {
                    //隐藏软键盘
                    ActivityUtil.hideKeyboard(this);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断是否是点击输入框外部
     */
    public final boolean isOutsideEditText(View v, MotionEvent ev) {
        // Any view that is not an EditText, including a null focus, counts as outside. Bounds are
        // compared strictly: for a field at (100, 200) sized 300 by 50, a press at x 250, y 220 is
        // inside, but a press at exactly x 100 is on the edge and counts as outside.
        if (v instanceof EditText) {
            int viewTop, viewBottom, viewLeft, viewRight;
            int[] viewLocation = new int[]{0, 0};
            v.getLocationInWindow(viewLocation);
            viewLeft = viewLocation[0];
            viewTop = viewLocation[1];
            viewBottom = viewLocation[1] + v.getHeight();
            viewRight = viewLocation[0] + v.getWidth();

            if (ev.getX() > viewLeft
                    && ev.getX() < viewRight
                    && ev.getY() > viewTop
                    && ev.getY() < viewBottom) {
                //点中EditText
                return false;
            }

        }
        return true;
    }

    public abstract void initEvents();

    public abstract void initTitleBar();

    public void setStatusBar() {
        StatusBarUtils.setStatusBarColor(this, true, getStatusBarColor());
    }

    public @ColorRes int getStatusBarColor(){
        return R.color.title_bar_end_color;
    }

    public abstract P createPresenter();

    public final void initPresenter() {
        // createPresenter may return null. In that case no view is attached, and releasePresenter
        // later skips detaching.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    public abstract void initListeners();

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePresenter();
    }

    public final void releasePresenter() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
