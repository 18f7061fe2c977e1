/*
 * Rebuilds Stock objects from a Parcel for Android's parcelling.
 */
package app.startup.common.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtanix.usstock.entity.Stock;

public final class StockCreator implements Parcelable.Creator<Stock> {
    @Override public Stock createFromParcel(final Parcel parcel) {
        // Stock's own constructor reads the fields, in the order they were written.
        return new Stock(parcel);
    }

    @Override public Stock[] newArray(final int size) {
        // The new slots are null.
        return new Stock[size];
    }
}
