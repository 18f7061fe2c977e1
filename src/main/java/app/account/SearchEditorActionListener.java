/*
 * Starts a web search from the assistant screen's search box when the keyboard's search action or
 * a plain enter key fires with non-empty text.
 */
package app.account;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.evtanix.usstock.activity.WebViewActivity;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {

    private final AiAssistantFragment fragment;

    SearchEditorActionListener(AiAssistantFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_NULL covers the enter key, which also delivers a KeyEvent. Only its key-down
        // launches the search, while key-up is still consumed, so one press opens one search.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
            String keyword = AiAssistantFragment.getSearchEdit(fragment).getText().toString();
            if (!TextUtils.isEmpty(keyword)) {
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    WebViewActivity.launchSearch(fragment.getContext(), keyword);
                }
                return true;
            }
        }
        // Empty text and other actions return false, so the default editor handling runs.
        return false;
    }
}
