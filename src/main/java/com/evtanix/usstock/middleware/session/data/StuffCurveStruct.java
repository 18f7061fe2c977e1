package com.evtanix.usstock.middleware.session.data;

import android.os.Parcel;
import android.os.Parcelable;

import app.fenladex.ResponseData;
import app.fenladex.StuffCurveStructCreator;

import java.util.Hashtable;

/**
 * A table response: numeric and string columns by field id, one value per row.
 */
public class StuffCurveStruct extends ResponseData implements Parcelable {

  public static final Creator<StuffCurveStruct> CREATOR = new StuffCurveStructCreator();

  public Hashtable<Integer, double[]> dataTable;
  public Hashtable<Integer, String[]> stringTable;
  public Hashtable<Integer, Object> extDataTable;
  public int totalPoint;

  /**
   * With init the tables start empty instead of null.
   */
  public StuffCurveStruct(boolean init) {
    if (init) {
      dataTable = new Hashtable<>();
      stringTable = new Hashtable<>();
    }
  }

  @SuppressWarnings("unchecked")
  public StuffCurveStruct(Parcel in) {
    totalPoint = in.readInt();
    dataTable = (Hashtable<Integer, double[]>) in.readSerializable();
    stringTable = (Hashtable<Integer, String[]>) in.readSerializable();
    extDataTable = (Hashtable<Integer, Object>) in.readSerializable();
  }

  /**
   * The column of a field id, or null when the response has no such column.
   */
  public double[] getData(int id) {
    return dataTable == null ? null : dataTable.get(id);
  }

  public int getTotalPoint() {
    return totalPoint;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeInt(totalPoint);
    out.writeSerializable(dataTable);
    out.writeSerializable(stringTable);
    out.writeSerializable(extDataTable);
  }
}
