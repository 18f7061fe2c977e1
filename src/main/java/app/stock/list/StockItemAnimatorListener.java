/*
 * Ties a row's flash animation to its state: the row is marked as flashing when the animation
 * starts, and when it ends its mask layout loses its background and the flag is cleared.
 */
package app.stock.list;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.util.AmLog;

import com.evtanix.usstock.view.hexin.StockListCommonItem;

/**
 * 动效闪烁的回调
 */
public class StockItemAnimatorListener extends AnimatorListenerAdapter {

    public final StockListCommonItem item;

    public StockItemAnimatorListener(StockListCommonItem stockListCommonItem) {
        super();
        item = stockListCommonItem;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        AmLog.d("StockListCommonItem", "onAnimationEnd");
        // Resource id 0 removes the background drawable used for the flash.
        StockListCommonItem.getMaskLayout(item).setBackgroundResource(0);
        StockListCommonItem.setFlashing(item, false);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        StockListCommonItem.setFlashing(item, true);
    }
}
