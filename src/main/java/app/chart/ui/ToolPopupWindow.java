/*
 * Modal list popup for picking chart tools. Each row shows an icon and an optional title, and
 * switches to the selected variants when the item is marked selected. setItems hands the list to
 * the inner adapter and sizes the popup to the row count, with a cap. Every bound row gets a
 * ToolItemClickListener that passes the item and position to the delegate set through setDelegate,
 * and show styles the list once the base class has built it.
 */
package app.chart.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.DisplayUtil;

import com.evtanix.usstock.R;

import java.util.List;

/**
 * <pre>
 * 图表的工具选择弹窗
 * 每一项显示一个图标和可选的标题，选中时可切换为选中图标和选中标题
 * </pre>
 */
public class ToolPopupWindow extends ListPopupWindow {


    public ToolItemAdapter adapter;
    public ToolItemSelectListener delegate;
    public Context context;

    public ToolPopupWindow(@NonNull Context context) {
        super(context);
        this.context = context;
        adapter = new ToolItemAdapter(context);
        setAdapter(adapter);
        setModal(true);
        setAnimationStyle(R.style.ToolPopupWindowAnim);
    }

    /**
     * Read by ToolItemClickListener at click time, so a delegate set after the rows were bound
     * still receives clicks.
     */
    public static ToolItemSelectListener getDelegate(ToolPopupWindow popupWindow) {
        return popupWindow.delegate;
    }


    public void setItems(List<ToolItem> items) {
        adapter.setItems(items);
        // Makes a list that is already showing rebind to the new items.
        adapter.notifyDataSetChanged();

        // Height is 52dp per item, capped at 450dp. For example, 5 items give 260dp, while 10
        // items would give 520dp and are capped at 450dp, so the list scrolls. A null list gives
        // height 0.
        int count = items == null ? 0 : items.size();
        int height = DisplayUtil.dpToPx(context, 450f);
        setHeight(Math.min(count * DisplayUtil.dpToPx(context, 52f), height));
    }


    @Override
    public void show() {
        super.show();

        // Styled after super.show because ListPopupWindow builds its list view only when shown;
        // the null check covers it being absent.
        ListView listView = getListView();
        if (listView != null) {
            listView.setBackgroundColor(context.getResources().getColor(R.color.tool_popup_background));
            listView.setAlpha(0.9f);
        }
    }

    public void setDelegate(ToolItemSelectListener delegate) {
        this.delegate = delegate;
    }

    class ToolItemAdapter extends BaseAdapter {

        public Context context;
        public List<ToolItem> items;


        public ToolItemAdapter(@NonNull Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public ToolItem getItem(int position) {
            // No null check here, but the list asks only for positions below getCount, which is 0
            // while items is null.
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled convertView is reused as is, so every field below must be set on each
                // bind or it keeps the previous row's state.
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_tool_popup_window, null);
            }
            ToolItem item = getItem(position);
            // The listener is replaced on every bind so a recycled row reports its current item
            // and position.
            convertView.setOnClickListener(new ToolItemClickListener(ToolPopupWindow.this, item, position));

            boolean isSelect = item.selected;

            int iconResId = item.iconResId;
            // A selected icon id of 0 means there is no selected icon, and the normal icon stays.
            if (isSelect && item.selectedIconResId != 0) {
                iconResId = item.selectedIconResId;
            }
            ((ImageView) convertView.findViewById(R.id.tool_popup_image)).setImageResource(iconResId);

            TextView textView = (TextView) convertView.findViewById(R.id.tool_popup_title);
            String title = item.title;

            // INVISIBLE keeps the title's space in the row. selectedTitle is used only when a
            // normal title exists, so a null title hides the text even for a selected item.
            if (title == null) {
                textView.setVisibility(View.INVISIBLE);
            } else {
                if (isSelect && item.selectedTitle != null) {
                    title = item.selectedTitle;
                }
                textView.setVisibility(View.VISIBLE);
                textView.setText(title);
            }
            return convertView;
        }


        public void setItems(List<ToolItem> items) {
            this.items = items;
        }
    }


    public static class ToolItem {

        public String title;
        public String selectedTitle;

        public int iconResId;
        public int selectedIconResId;

        public boolean selected;

        /**
         * The shorter constructors pass null titles and a 0 selected icon, which the adapter
         * treats as no selected variant.
         */
        public ToolItem(int iconResId, boolean selected) {
            this(null, iconResId, selected);
        }

        public ToolItem(String title, int iconResId, boolean selected) {
            this(title, null, iconResId, 0, selected);
        }

        public ToolItem(int iconResId, int selectedIconResId, boolean selected) {
            this(null, null, iconResId, selectedIconResId, selected);
        }

        public ToolItem(String title, String selectedTitle, int iconResId, int selectedIconResId, boolean selected) {
            this.title = title;
            this.selectedTitle = selectedTitle;
            this.iconResId = iconResId;
            this.selectedIconResId = selectedIconResId;
            this.selected = selected;
        }
    }


    /**
     * Implemented by the caller to receive the tapped item and its row position.
     */
    public interface ToolItemSelectListener {

        void onItemSelected(ToolItem item, int position);
    }
}
