/*
 * Styles part of a text as a link and forwards clicks, with no behaviour of its own.
 */
package app.core;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evtanix.usstock.R;

/**
 * 文字中的可点击链接，点击交给 ClickListener。
 */
public class LinkSpan extends ClickableSpan {

    public interface ClickListener {
        void onLinkClick();
    }

    private final Context context;
    private final ClickListener listener;

    /**
     * The listener must not be null, because onClick calls it without checking.
     */
    public LinkSpan(Context context, ClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        listener.onLinkClick();
    }

    /**
     * The default link colour and underline are skipped, since super is not called. The text takes
     * the label_stroke_selected colour and no underline.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(context.getResources().getColor(R.color.label_stroke_selected));
        ds.setUnderlineText(false);
    }
}
