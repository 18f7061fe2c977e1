/*
 * Starts a stock search from the search field's keyboard action through the activity's presenter,
 * and consumes that action.
 */
package app.callbacks;

import android.view.KeyEvent;
import android.widget.TextView;

import app.market.presenter.SearchPresenter;

import com.evtanix.usstock.activity.SearchActivity;

/**
 * SearchActivity 编辑框动作监听器
 */
public class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final SearchActivity activity;

    public SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 3 is EditorInfo.IME_ACTION_SEARCH and 0 is IME_ACTION_UNSPECIFIED, which an enter key
        // press reports.
        if (actionId == 3 || actionId == 0) {  // 搜索或回车
            // Soft keyboards pass a null event; for key events only ACTION_DOWN searches, so the
            // matching ACTION_UP does not search a second time.
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                ((SearchPresenter) SearchActivity.getPresenter(activity)).searchStockByInput();
            }
            return true;
        }
        return false;
    }
}
