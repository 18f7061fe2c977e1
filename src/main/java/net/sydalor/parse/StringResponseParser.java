/*
 * Reads a successful OkHttp response body as a string. It returns null for a null response, an
 * unsuccessful status, or a missing body.
 */
package net.sydalor.parse;

import android.util.Log;

import java.io.IOException;

import okhttp3.Response;

public class StringResponseParser implements ResponseParser<String> {

    @Override
    public String parse(Response res) throws IOException {
        if (res == null) {
            Log.i("okhttp", "res is null");
            return null;
        }
        if (res.isSuccessful() && res.body() != null) {
            // 1 << 20 is 1,048,576 bytes. Larger bodies only log a warning and are still read; an
            // unknown length is -1 and never warns.
            if (res.body().contentLength() >= 1 << 20) {
                Log.w("okhttp", "translate: response body with text large than 1M!!!");
            }
            // string() reads the whole body into memory and closes it, so the body cannot be read
            // again afterwards.
            return res.body().string();
        }
        Log.i("okhttp", "empty body or not successful");
        return null;
    }
}
