/*
 * Builds one flow-layout tag view per keyword from layout_item_keywords, showing the keyword name
 * and, for hot keywords, bold text and a visible fire icon.
 */
package app.stock.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.usstock.R;
import com.evtanix.usstock.entity.Keyword;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.List;

public class KeywordTagAdapter extends com.zhy.view.flowlayout.TagAdapter<Keyword> {

    public KeywordTagAdapter(List<Keyword> keywords) {
        super(keywords);
    }

    @Override
    public View getView(FlowLayout parent, int position, Keyword keyword) {
        // A new view is inflated on every call with no parent, so layout params from the XML root
        // are not applied.
        View tagView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_keywords, null);

        TextView tagTextView = (TextView) tagView.findViewById(R.id.tv_keyword_name);
        ImageView fireIcon = (ImageView) tagView.findViewById(R.id.iv_fire);

        // A null keyword yields the inflated view with its layout defaults untouched.
        if (keyword == null) {
            return tagView;
        }

        boolean isHot = keyword.isHot();

        tagTextView.setText(keyword.getKeyName());
        tagTextView.getPaint().setFakeBoldText(isHot);
        fireIcon.setVisibility(isHot ? View.VISIBLE : View.GONE);

        return tagView;
    }
}
