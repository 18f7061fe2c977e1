/*
 * Feeds labels to a WaterFallView as text chips and tracks the selected one. Type 1 labels show
 * their query text, and type 2 labels show a block name in English or not according to
 * LanguageManager; refreshSelection and LabelClickListener move the selection and notify the
 * tab-change listener first, then the select listener.
 */
package app.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.stock.name.LanguageManager;

import com.evtanix.usstock.R;
import com.evtanix.usstock.entity.Block;
import com.evtanix.usstock.entity.Label;
import com.evtanix.usstock.entity.Query;
import com.evtanix.usstock.view.WaterFallView;

import java.util.ArrayList;
import java.util.List;

public class LabelAdapter extends WaterFallView.Adapter {

    public Context mContext;

    /**
     * Index of the selected label in labels; it can fall out of range when labels are replaced,
     * and refreshSelection corrects that.
     */
    public int selectedIndex = 0;

    public LabelTabChangeListener tabChangeListener;

    public LabelSelectListener selectListener;

    public List<Label> labels = new ArrayList<>();

    public LabelAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getChildCount() {
        return labels == null ? 0 : labels.size();
    }

    /**
     * get position child's view.
     *
     * @param position child item view position
     * @return position child's view
     */
    @Override
    public View getChildView(int position) {
        Label label = labels.get(position);
        // Placeholder text kept for any label type other than 1 or 2.
        String text = "   --   ";

        if (label.getType() == 1) {
            // The type code decides the cast: a type 1 label must be a Query and a type 2 label a
            // Block, otherwise the cast throws ClassCastException.
            text = ((Query) label).getQuery();
        } else if (label.getType() == 2) {
            boolean isEn = LanguageManager.getInstance().isEnglish();
            text = isEn ? ((Block) label).getBlockNameEng() : ((Block) label).getBlockName();
        }

        TextView itemView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_item_hot_coll, null);
        itemView.setText(text);

        // The background follows the label's own selected flag, not selectedIndex, so the two must
        // be kept in step.
        if (label.isSelected()) {
            itemView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_hot_coll_selected));
        } else {
            itemView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_hot_coll_normal));
        }

        itemView.setOnClickListener(new LabelClickListener(this, position));

        return itemView;
    }

    /**
     * Throws IndexOutOfBoundsException when labels is empty or selectedIndex is out of range;
     * refreshSelection restores a valid index.
     */
    public Label getSelectedLabel() {
        return labels.get(selectedIndex);
    }

    public void setLabels(List<Label> labelList) {
        labels = labelList;
    }

    public void refreshSelection() {
        if (labels == null || labels.size() <= 0) {
            return;
        }
        // fall back to the first label when the stored index is out of range
        int reSelectedIndex = 0;
        if (selectedIndex >= 0 && selectedIndex < labels.size()) {
            reSelectedIndex = selectedIndex;
        }
        labels.get(reSelectedIndex).setSelected(true);
        if(tabChangeListener != null){
            // The listener receives the stored index, possibly out of range, as the old index; for
            // example, with 3 labels and selectedIndex 5 it receives (5, 0).
            tabChangeListener.onTabChanged(selectedIndex,reSelectedIndex);
        }
        selectedIndex = reSelectedIndex;
        if (selectListener != null) {
            selectListener.onLabelSelected(selectedIndex, labels.get(selectedIndex));
        }
    }

    public void setTabChangeListener(LabelTabChangeListener tabChangeListener) {
        this.tabChangeListener = tabChangeListener;
    }

    public void setSelectListener(LabelSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface LabelSelectListener {
        void onLabelSelected(int index, Label label);
    }

    public interface LabelTabChangeListener {
        void onTabChanged(int oldIndex, int newIndex);
    }

}
