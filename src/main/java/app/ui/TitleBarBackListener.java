/*
 * Click listener for a CustomTitleBar that finishes the activity returned by
 * CustomTitleBar.contextOf; any other kind of context makes the click do nothing.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import com.evtanix.usstock.view.CustomTitleBar;

public class TitleBarBackListener implements View.OnClickListener {
    public final CustomTitleBar titleBar;

    public TitleBarBackListener(CustomTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View view) {
        if (CustomTitleBar.contextOf(titleBar) instanceof Activity) {
            ((Activity) CustomTitleBar.contextOf(titleBar)).finish();
        }
    }
}
