/*
 * Checked exception that carries a message plus a numeric status code, which can be changed after
 * construction.
 */
package com.evtanix.usstock.exception;

public class InvalidInputException extends Exception {
    public InvalidInputException(String message, int statusCode) {
        super(message);
        mStatusCode = statusCode;
    }

    public int mStatusCode;

    public int getStatusCode() {
        return mStatusCode;
    }

    public void setStatusCode(int statusCode) {
        this.mStatusCode = statusCode;
    }
}
