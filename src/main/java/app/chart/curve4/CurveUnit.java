/*
 * Chart unit that ties a surface view and a data repository to the CurveViewGroup drawing tree.
 * Each new unit takes the next serial number from a shared static counter. The zoom index and axis
 * positions are read from the surface view once it is set.
 */
package app.chart.curve4;

import app.chart.data.DataRepository;
import app.chart.manager.ChartConfigListener;
import app.chart.manager.ChartRenderer;
import app.util.AmLog;

import com.evtanix.usstock.chart_old.view.CurveSurfaceView;

import java.util.List;

public class CurveUnit extends CurveViewGroup implements ChartRenderer, ChartConfigListener {

    public CurveSurfaceView curveView;
    public DataRepository dataModel;
    public BaseCurveCursor listener;

    public CurveUnit() {
        // The counter starts at -1, so the first unit gets serial 0; at Integer.MAX_VALUE it wraps
        // back to 0 instead of overflowing.
        if (instanceCounter >= Integer.MAX_VALUE) {
            instanceCounter = 0;
        } else {
            instanceCounter++;
        }
        mSerial = instanceCounter;
    }

    public void setListener(BaseCurveCursor l) {
        listener = l;
    }

    /**
     * 获取数据
     *
     * @return data
     */
    public DataRepository getDataModel() {
        return dataModel;
    }

    public void setPageIndex(int pageIndex) {
        this.mPageIndex = pageIndex;
    }

    public List<float[]> getAxisPositions() {
        // Returns null, not an empty list, when no surface view is attached, so callers must check
        // for it.
        if (curveView == null) {
            return null;
        }
        return curveView.getAxisPosList();
    }

    public int getZoomIndex() {
        if (curveView != null) {
            return curveView.getZoomIndex();
        } else {
            AmLog.e("AM_CURVE", "CurveUnit_getPageZoomIndex(): curveSurfaceView is null");
            return 0;
        }
    }

    public interface Listener {

    }

    public volatile static int instanceCounter = -1;
    public int mSerial = -1;
    public int mPageIndex = -1;
    public boolean mIsCurrent = true;
}
