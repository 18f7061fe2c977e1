/*
 * Applies an entry chosen in the area popup: it marks that position as selected, copies the
 * entry's text into the area number view when the view exists, and moves the cursor to the end.
 */
package app.account;

import android.view.View;
import android.widget.AdapterView;

public class SpinnerItemClickListener implements AdapterView.OnItemClickListener {

    public final SignInFragment signInFragment;

    public SpinnerItemClickListener(SignInFragment signInFragment) {
        this.signInFragment = signInFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SignInFragment.getAreaPopup(signInFragment).setSelection(position);
        String itemStr = SignInFragment.getAreaPopup(signInFragment).getItem(position);
        if (SignInFragment.getAreaNumView(signInFragment) != null) {
            SignInFragment.getAreaNumView(signInFragment).setText(itemStr);
        }
        SignInFragment.triggerMoveCursorToEnd(signInFragment);
    }
}
