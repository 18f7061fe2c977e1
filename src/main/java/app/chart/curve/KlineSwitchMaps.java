/*
 * Builds two static lookup tables indexed by enum ordinal, one for KlineChartModel.Period and one
 * for KlineChartData.TD9Type. Listed constants get small positive codes and every other ordinal
 * keeps 0, so code can branch on the number instead of the constant.
 */
package app.chart.curve;

import com.evtanix.usstock.chart.data.KlineChartData;
import com.evtanix.usstock.chart.model.KlineChartModel;

public class KlineSwitchMaps {
    /**
     * Sized by the enum's value count so every ordinal is a valid index; MINUTE_1 through HOUR_1
     * map to 1 through 5 in order.
     */
    public static final int[] $SwitchMap$com$hexin$usstock$chart$model$KlineChartModel$Period = new int[KlineChartModel.Period.values().length];
    public static final int[] $SwitchMap$com$hexin$usstock$chart$data$KlineChartData$TD9Type;

    static {
        // Each assignment has its own try block, so a constant missing from the enum at run time
        // only leaves its own entry at 0.
        try {
            $SwitchMap$com$hexin$usstock$chart$model$KlineChartModel$Period[KlineChartModel.Period.MINUTE_1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$hexin$usstock$chart$model$KlineChartModel$Period[KlineChartModel.Period.MINUTE_5.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$hexin$usstock$chart$model$KlineChartModel$Period[KlineChartModel.Period.MINUTE_15.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$hexin$usstock$chart$model$KlineChartModel$Period[KlineChartModel.Period.MINUTE_30.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$hexin$usstock$chart$model$KlineChartModel$Period[KlineChartModel.Period.HOUR_1.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        // RISE maps to 1 and FALL to 2; other values keep 0.
        $SwitchMap$com$hexin$usstock$chart$data$KlineChartData$TD9Type = new int[KlineChartData.TD9Type.values().length];
        try {
            $SwitchMap$com$hexin$usstock$chart$data$KlineChartData$TD9Type[KlineChartData.TD9Type.RISE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$hexin$usstock$chart$data$KlineChartData$TD9Type[KlineChartData.TD9Type.FALL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
