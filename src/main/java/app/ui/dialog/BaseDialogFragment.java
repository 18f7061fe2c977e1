package app.ui.dialog;

import a.k.a.c_2;
import a.k.a.l;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Subclasses supply the layout, theme, cancelability, fragment manager and tag. This class wires
 * them together.
 */
public abstract class BaseDialogFragment extends c_2 {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // style 1: no title
        setStyle(1, getStyle());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Cancelability is reapplied each time the view is created.
        setCancelable(isDialogCancelable());
        // attachToRoot is false because the dialog attaches the view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        initViews(view);
        return view;
    }

    public abstract void initViews(View view);

    public abstract int getLayoutId();

    public abstract int getStyle();

    public abstract boolean isDialogCancelable();

    /**
     * show does nothing when the fragment manager is null. The dialog is shown under getDialogTag.
     */
    public void show() {
        l fragmentManager = obtainFragmentManager();
        if (fragmentManager != null)
            a(fragmentManager, getDialogTag());
    }

    public abstract l obtainFragmentManager();

    public abstract String getDialogTag();
}
