/*
 * Handles a pick from the activity's area-code popup list: it marks the picked row as selected in
 * the popup, copies that row's text into the area number field when that field exists, and then
 * resets the account text.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.usstock.activity.FindPwdActivity;

public class FindPwdItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    public final FindPwdActivity activity;

    public FindPwdItemClickListener(FindPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.areaPopup.setSelection(position);
        final String item = activity.areaPopup.getItem(position);
        if (activity.areaNumText != null) {
            activity.areaNumText.setText(item);
        }
        activity.resetAccountText();
    }
}
