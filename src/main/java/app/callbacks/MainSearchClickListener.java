/*
 * Opens the search screen from MainActivity: each click first reports a search behavior event
 * tagged us_search through BehaviorTracker, and then launches SearchActivity from the activity.
 */
package app.callbacks;

import android.view.View;

import app.analytics.BehaviorTracker;

import com.evtanix.usstock.activity.MainActivity;
import com.evtanix.usstock.activity.SearchActivity;

public class MainSearchClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainSearchClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BehaviorTracker.reportBehaviorWithExtra(activity, "search", "us_search");
        SearchActivity.launch(activity);
    }
}
