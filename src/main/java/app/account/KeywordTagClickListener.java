/*
 * Opens the keyword behind a tapped tag in the assistant screen's flow layout. It reads the
 * fragment's keyword list through a static accessor. When the list is non-empty and the position
 * passes the range check, it opens the keyword name as a url and consumes the click.
 */
package app.account;

import android.view.View;

import com.evtanix.usstock.entity.Keyword;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class KeywordTagClickListener implements TagFlowLayout.OnTagClickListener {

    private final AiAssistantFragment fragment;

    KeywordTagClickListener(AiAssistantFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        if (AiAssistantFragment.getKeywords(fragment) != null && AiAssistantFragment.getKeywords(fragment).size() != 0
                && (position >= 0 && position <= AiAssistantFragment.getKeywords(fragment).size())) {
            Keyword keyword = AiAssistantFragment.getKeywords(fragment).get(position);
            fragment.openUrl(keyword.getKeyName());
            return true;
        }

        // Returning false leaves the click unconsumed when the list is null or empty.
        return false;
    }
}
