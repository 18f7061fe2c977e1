/*
 * Switches the sub-chart indicator when a list item is picked: it updates the adapter selection
 * and the label if one exists, then passes the matching Tech to the fragment.
 */
package app.chart.detail;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.usstock.chart.fragment.KlineChartFragment;

/**
 * 副图技术切换
 */
public class TechItemClickListener implements AdapterView.OnItemClickListener {
    public final KlineChartFragment fragment;

    public TechItemClickListener(KlineChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.getTechAdapter(fragment).setSelection(position);
        String value = fragment.getTechAdapter(fragment).getItem(position);
        if (fragment.getTechLabel(fragment) != null) {
            fragment.getTechLabel(fragment).setText(value);
        }
        KlineChartFragment.Tech tech = null;
        // A position outside the tech list passes null to switchTech instead of throwing.
        if (position >= 0 && position < fragment.getTechList(fragment).size()) {
            tech = fragment.getTechList(fragment).get(position);
        }
        fragment.switchTech(tech);
    }
}
