/*
 * Closes the search screen on click by finishing the activity given at construction; the clicked
 * view is ignored.
 */
package app.callbacks;

import android.view.View;

import com.evtanix.usstock.activity.SearchActivity;

/**
 * SearchActivity 关闭按钮点击监听器
 */
public class SearchCloseClickListener implements View.OnClickListener {

    public final SearchActivity activity;

    public SearchCloseClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
