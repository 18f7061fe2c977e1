/*
 * Parcelable creator for StuffCurveStruct: createFromParcel rebuilds one through its Parcel
 * constructor, and newArray makes empty typed arrays.
 */
package app.fenladex;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtanix.usstock.middleware.session.data.StuffCurveStruct;

public final class StuffCurveStructCreator implements Parcelable.Creator<StuffCurveStruct> {
@Override public StuffCurveStruct createFromParcel(final Parcel parcel) {
  return new StuffCurveStruct(parcel);
}

@Override public StuffCurveStruct[] newArray(final int size) {
  return new StuffCurveStruct[size];
}
}
