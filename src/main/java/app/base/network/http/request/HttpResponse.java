package app.base.network.http.request;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/** The reply of HttpSession.sendRequest. */
public class HttpResponse {

    private final Response response;

    public HttpResponse(Response response) {
        this.response = response;
    }

    /** The body text of a 2xx reply, else null. */
    public String readBody() {
        if (response == null) {
            return null;
        }
        try (ResponseBody body = response.body()) {
            return response.isSuccessful() && body != null ? body.string() : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
