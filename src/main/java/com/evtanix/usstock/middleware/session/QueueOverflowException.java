/*
 * Checked exception offering the four usual constructors: no arguments, message, message with
 * cause, and cause alone.
 */
package com.evtanix.usstock.middleware.session;

public class QueueOverflowException extends Exception {

    public static final long serialVersionUID = 1L;

    public QueueOverflowException()
    {
    }

    public QueueOverflowException(String message)
    {
        super(message);
    }

    public QueueOverflowException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public QueueOverflowException(Throwable cause)
    {
        super(cause);
    }
}
