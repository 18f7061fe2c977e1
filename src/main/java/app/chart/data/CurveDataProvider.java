/*
 * Process-wide holder of curve configs, created lazily as a singleton. Construction copies every
 * config that CurveConfigParser reports into its own map under the same integer key.
 * ChartManager.registerDataListener makes the manager this provider's DataListener.
 */
package app.chart.data;

import app.chart.curve2.CurveConfigParser;
import app.util.AmLog;

import com.evtanix.usstock.chart_old.CurveXmlConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 存储当前股票显示界面的 K 线技术配置，创建时加载全部配置。
 **/
public class CurveDataProvider {

    public static CurveDataProvider instance;

    /**
     * 数据缓存区域
     */
    public HashMap<String, Object> cache;


    /**
     * 技术条件集合
     */
    public HashMap<Integer, CurveXmlConfig> curveConfigs;

    /**
     * 外部监听数据变化的监听器
     */
    public DataListener listener;

    public CurveDataProvider() {
        cache = new HashMap<String, Object>();

        curveConfigs = new HashMap<Integer, CurveXmlConfig>();
        loadAllCurves();
    }

    /**
     * Synchronized so concurrent first calls create a single instance, and with it a single full
     * config load.
     */
    public static synchronized CurveDataProvider getInstance() {
        if (instance == null) {
            instance = new CurveDataProvider();
        }
        return instance;
    }

    public void setListener(DataListener listener) {
        this.listener = listener;
    }


    /**
     * 加载曲线配置
     *
     * @param iCheckListIndex 技术条件集合下标，取该下标对应的配置
     */
    public final void loadCurveConfig(int iCheckListIndex) {
        Map<Integer, CurveXmlConfig> curveConfigs1 = CurveConfigParser.getInstance().getCurveConfigs();
        // A key the parser lacks yields null, which HashMap stores as the value for that key.
        CurveXmlConfig curveXmlConfig = curveConfigs1.get(iCheckListIndex);
        curveConfigs.put(iCheckListIndex, curveXmlConfig);
    }

    /**
     * 加载所有曲线配置
     */

    public final void loadAllCurves() {
        AmLog.i("curvedata", "CurveDataProvider_techListChange():enter");
        // 重新加载指标

        Set<Integer> keys = CurveConfigParser.getInstance().getCurveConfigs().keySet();
        // Keys come from the parser's own map, so each lookup in loadCurveConfig uses a key that
        // map holds.
        for (Integer key : keys) {
            loadCurveConfig(key);
        }
    }

}
