/*
 * Plain mutable holder for five integer cell-network fields, with no behaviour.
 */
package ums.log;

public class CellInfo {
    public int MCC;
    public int MNC;
    public int areaCode;
    public int cellId;
    public int signalStrength;
}
