/*
 * Helps only with log output of decoded column tables.
 */
package app.debug;

import app.util.AmLog;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Map;

/**
 * Logs decoded tables for debugging.
 */
public class DataPrinter {

  /**
   * A null table logs nothing. Each entry gives one line, such as "1 = [1.0, 2.5]", and Hashtable
   * order is unspecified.
   */
  public static void printTable(Hashtable<Integer, double[]> table) {
    if (table == null) {
      return;
    }
    for (Map.Entry<Integer, double[]> column : table.entrySet()) {
      AmLog.d("DataPrinter", column.getKey() + " = " + Arrays.toString(column.getValue()));
    }
  }
}
