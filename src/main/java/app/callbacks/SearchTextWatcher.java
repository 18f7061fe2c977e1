/*
 * Switches the search screen between two views depending on whether the query field is empty,
 * calling switchView with that flag on every text change.
 */
package app.callbacks;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.evtanix.usstock.activity.SearchActivity;

/**
 * SearchActivity 编辑框文字变化监听器
 */
public class SearchTextWatcher implements TextWatcher {

    public final SearchActivity activity;

    public SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        boolean isEmpty = TextUtils.isEmpty(s);
        // This runs on every edit, not only when emptiness flips, so switchView sees repeated
        // calls with the same value.
        SearchActivity.switchView(activity, isEmpty);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
