/*
 * Maps each Fill.Type ordinal to a branch number: LINEAR_GRADIENT gets 1 and every other type
 * stays 0.
 */
package app.chart.transform;

import com.seltarel.chartkit.utils.Fill;

/**
 * 填充类型到switch分支的映射表
 */
public class FillTypeSwitchMap {

    public static final int[] $SwitchMap$com$seltarel$chartkit$utils$Fill$Type = new int[Fill.Type.values().length];

    static {
        // A NoSuchFieldError leaves the entry at 0.
        try {
            $SwitchMap$com$seltarel$chartkit$utils$Fill$Type[Fill.Type.LINEAR_GRADIENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
    }
}
