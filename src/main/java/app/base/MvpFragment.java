/*
 * Base fragment pairing a view with a presenter. Subclasses supply a layout id, a presenter and
 * setup hooks, and onCreateView runs them in a fixed order after inflating the layout. The
 * presenter is attached at creation and detached in onDestroy. A loading dialog backs showLoading
 * and hideLoading. onAttach applies the app language setting, and onResume records the open time.
 */
package app.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.stock.name.LanguageManager;
import app.mvp.base.BasePresenter;
import app.mvp.base.BaseView;
import app.ui.dialog.LoadingDialogFragment;
import app.analytics.BehaviorTracker;

public abstract class MvpFragment<P extends BasePresenter> extends Fragment implements BaseView {

    public P presenter;

    public abstract P createPresenter();

    /**
     * The default of 0 is not a layout resource, so a subclass must override this for inflation in
     * onCreateView to work.
     */
    public int getLayoutId() {
        return 0;
    }

    public abstract void initData();

    public abstract void initViews(View view);

    public abstract void initListeners();

    public abstract void loadData();

    public LoadingDialogFragment loadingDialog;

    public void onPreInit() {}

    public final void initLoadingDialog() {
        loadingDialog = new LoadingDialogFragment(getFragmentManager());
    }

    public final void initPresenter() {
        // createPresenter may return null. In that case presenter stays null and both attachView
        // and detachView are skipped.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    public final void releasePresenter() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void showLoading() {
        // Repeated calls while the dialog is already visible do nothing.
        if (loadingDialog != null && !loadingDialog.isVisible()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.getFragmentManager() != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onAttach(Context context) {
        // LanguageManager.attachBaseContext calls getInstance, so LanguageManager.init must run
        // before any such fragment attaches; otherwise IllegalStateException is thrown.
        super.onAttach(LanguageManager.attachBaseContext(context));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(getLayoutId(), container, false);
        // The presenter and loading dialog exist before initData, initViews, initListeners and
        // loadData run, so those hooks can use them. loadData comes last, after views and
        // listeners are set up.
        initPresenter();
        onPreInit();
        initLoadingDialog();
        initData();
        initViews(view);
        initListeners();
        loadData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The open time is kept as whole seconds in a string, so 12345678 ms becomes "12345".
        BehaviorTracker.setOpenTime(String.valueOf(System.currentTimeMillis() / 1000L));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
