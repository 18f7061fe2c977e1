/*
 * Click listener for MainActivity whose onClick has an empty body, so clicks on a view that uses
 * it have no further effect.
 */
package app.callbacks;

import android.view.View;

import com.evtanix.usstock.activity.MainActivity;

public class MainEmptyClickListener implements View.OnClickListener{
    public final MainActivity activity;

    public MainEmptyClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
