package app.ui.dialog;

import a.k.a.l;

import android.view.View;
import android.widget.ImageView;

import b.a.a.b_2;

import com.evtanix.usstock.R;

/**
 * A blocking loading dialog. It cannot be cancelled by the user, so the caller must dismiss it.
 */
public class LoadingDialogFragment extends BaseDialogFragment {

    public l fragmentManager;

    public LoadingDialogFragment(l fragmentManager ) {
        // If the manager passed in is null, show does nothing.
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void initViews(View view) {
        ImageView ivLoadingIcon = view.findViewById(R.id.iv_loading);
        b_2.I(view.getContext()).a(Integer.valueOf(R.drawable.loading)).d(ivLoadingIcon);
    }

    @Override
    public l obtainFragmentManager() {
        return fragmentManager;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_loading_dialog;
    }

    @Override
    public int getStyle() {
        return R.style.LoadingDialog;
    }

    @Override
    public boolean isDialogCancelable() {
        return false;
    }

    @Override
    public String getDialogTag() {
        // Every instance uses the same tag.
        return "loading";
    }
}
