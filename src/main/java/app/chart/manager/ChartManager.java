/*
 * Singleton chart controller holding a cache map and a Handler on the main thread.
 * registerDataListener fetches the CurveDataProvider singleton, which loads its configs on first
 * use, and makes this manager its listener.
 */
package app.chart.manager;

import android.os.Handler;
import android.os.Looper;

import app.chart.data.CurveDataProvider;
import app.chart.data.DataListener;

import java.util.HashMap;

/**
 * k线图表控制器,管理器
 */
public class ChartManager implements ChartHost, DataListener {

    public static ChartManager instance;
    /**
     * 数据缓存区域
     */
    public HashMap<String, Object> cache = null;

    /**
     * 存储技术的DataProvider
     */
    public CurveDataProvider techProvider = null;


    /**
     * 主线程 Handler
     */
    public Handler handler = null;

    public ChartManager() {

        cache = new HashMap<String, Object>();

        // Bound to the main looper, so posted work runs on the UI thread whichever thread builds
        // the manager.
        handler = new Handler(Looper.getMainLooper());

    }

    public static synchronized ChartManager getInstance() {
        if (instance == null) {
            instance = new ChartManager();
        }
        return instance;
    }

    public int registerDataListener() {
        techProvider = CurveDataProvider.getInstance();
        techProvider.setListener(this);
        // Always returns 0, whatever state the provider is in.
        return 0;
    }
}
