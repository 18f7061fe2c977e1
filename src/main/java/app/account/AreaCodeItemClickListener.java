/*
 * Handles a tap in the sign-up area-code popup. It marks the tapped row as selected and copies
 * that row's text into the area-number view, if that view exists. It then has the fragment reset
 * the account cursor.
 */
package app.account;

import android.view.View;
import android.widget.AdapterView;

public class AreaCodeItemClickListener implements AdapterView.OnItemClickListener {

    private final SignUpFragment fragment;

    AreaCodeItemClickListener(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        fragment.areaPopup.setSelection(position);
        String text = fragment.areaPopup.getItem(position);
        if (fragment.areaNumText != null) {
            fragment.areaNumText.setText(text);
        }
        fragment.resetAccountCursor();
    }
}
