/*
 * Converts an OkHttp Response into a value of type T, and may throw IOException while reading it.
 */
package net.sydalor.parse;

import java.io.IOException;

import okhttp3.Response;

public interface ResponseParser<T> {
    T parse(Response res) throws IOException;
}
