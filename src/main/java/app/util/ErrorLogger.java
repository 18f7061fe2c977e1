/*
 * Accepts a detail string and discards it, so nothing is written anywhere.
 */
package app.util;

public class ErrorLogger {

    //空实现
    public static void ignore(String detail) {
    }

}
