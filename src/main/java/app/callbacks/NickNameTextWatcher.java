/*
 * Enables the nickname editor's verify button only while the watched field has text: on each
 * change, empty text dims the button to a quarter opacity and makes it unclickable, while any text
 * restores full opacity and clickability.
 */
package app.callbacks;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.evtanix.usstock.activity.NickNameEditorActivity;

public class NickNameTextWatcher implements TextWatcher {
    public final NickNameEditorActivity activity;

    public NickNameTextWatcher(NickNameEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // TextUtils.isEmpty treats null and zero-length text alike.
        if (TextUtils.isEmpty(s)) {
            activity.verifyButton.setAlpha(0.25f);
            activity.verifyButton.setClickable(false);
        } else {
            activity.verifyButton.setAlpha(1.0f);
            activity.verifyButton.setClickable(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
