/*
 * On any click of its view, asks the fragment to show the tech popup, passing the tech label view.
 */
package app.chart.detail;

import android.view.View;

import com.evtanix.usstock.chart.fragment.KlineChartFragment;

public class ToggleClickListener implements View.OnClickListener {
    public final KlineChartFragment fragment;

    public ToggleClickListener(KlineChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showTechPopup(fragment, fragment.getTechLabel(fragment));
    }
}
