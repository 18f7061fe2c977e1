/*
 * A loading dialog that cannot be cancelled and shows an animated drawable through Glide, using a
 * fixed layout, a fixed style and the tag "loading". show() uses the fragment manager given to the
 * constructor. The no-argument constructor leaves that manager null, so show() on such an instance
 * shows nothing.
 */
package app.ui.dialog;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.evtanix.usstock.R;

public class LoadingDialogFragment extends BaseDialogFragment {

    public FragmentManager fragmentManager;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; such an
     * instance carries no fragment manager.
     */
    public LoadingDialogFragment() {
    }

    public LoadingDialogFragment(FragmentManager fragmentManager ) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A copy that the system recreates has no owner to dismiss it (the screen makes a new
        // dialog) and cannot be cancelled, so it removes itself without showing.
        if (savedInstanceState != null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void initViews(View view) {
        ImageView ivLoadingIcon = view.findViewById(R.id.iv_loading);
        // Glide ties the request to the inflated view's context and puts the drawable into
        // iv_loading.
        Glide.with(view.getContext()).load(R.drawable.loading).into(ivLoadingIcon);
    }

    @Override
    public FragmentManager obtainFragmentManager() {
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
        // Back presses and outside touches cannot close it, so the code that showed it must
        // dismiss it.
        return false;
    }

    @Override
    public String getDialogTag() {
        return "loading";
    }
}
