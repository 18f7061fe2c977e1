/*
 * Handles the finish button of the quotes editor by passing the activity to the static
 * saveAndFinishOf, which does the saving and closing.
 */
package app.callbacks;

import android.view.View;

import com.evtanix.usstock.activity.QuotesEditorActivity;

/**
 * QuotesEditorActivity 完成按钮点击监听器
 */
public class QuotesEditorClickListener implements View.OnClickListener {

    public final QuotesEditorActivity activity;

    public QuotesEditorClickListener(QuotesEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        QuotesEditorActivity.saveAndFinishOf(activity);
    }
}
