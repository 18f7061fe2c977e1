/*
 * Clicking logs a settings behavior event, then opens the watch-list editor with a copy of the
 * adapter's current stock list. The editor is started for a result so the fragment gets the edited
 * list back.
 */
package app.account;

import android.content.Intent;
import android.view.View;

import app.analytics.BehaviorTracker;

import com.evtanix.usstock.activity.QuotesEditorActivity;

import java.util.ArrayList;

public class EditWatchListClickListener implements View.OnClickListener {
    public final QuotesFragment fragment;

    public EditWatchListClickListener(QuotesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        BehaviorTracker.reportBehaviorWithExtra(fragment.getActivity(), "settings", "us_settings");
        // 进入自选股编辑页面
        Intent intent = new Intent(fragment.getContext(), QuotesEditorActivity.class);
        intent.putParcelableArrayListExtra("watch_list_data", new ArrayList<>(QuotesFragment.getQuotesAdapter(fragment).getStockList()));
        // Request code 1 identifies this launch when the result reaches the fragment's
        // onActivityResult.
        fragment.startActivityForResult(intent, 1);
    }
}
