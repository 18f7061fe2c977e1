/*
 * Template for dialogs in which subclasses supply the layout, theme, cancelability, fragment
 * manager and tag, and the base class applies them. onCreate sets a title-less style using the
 * subclass theme. onCreateView applies cancelability, inflates the layout and lets initViews bind
 * the views before returning them.
 */
package app.ui.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BaseDialogFragment extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStyle must return a theme resource id, because it is the theme argument to setStyle.
        setStyle(STYLE_NO_TITLE, getStyle());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setCancelable(isDialogCancelable());
        // attachToRoot is false because DialogFragment places the returned view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        initViews(view);
        return view;
    }

    public abstract void initViews(View view);

    public abstract int getLayoutId();

    public abstract int getStyle();

    public abstract boolean isDialogCancelable();

    public void show() {
        FragmentManager fragmentManager = obtainFragmentManager();
        // When obtainFragmentManager returns null, show() quietly does nothing.
        if (fragmentManager != null)
            show(fragmentManager, getDialogTag());
    }

    public abstract FragmentManager obtainFragmentManager();

    public abstract String getDialogTag();
}
