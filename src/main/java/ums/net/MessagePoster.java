/*
 * Sends one form-encoded HTTP POST that carries a message as the content parameter, and wraps the
 * outcome in a PostResult. postMessage opens the connection, writes the body, reads the whole
 * response line by line, and marks success only when the status is 200. Any exception instead
 * yields a failed result whose message is a JSON object with an err field. The finally block
 * releases the streams and the connection through closeQuietly, whatever happened.
 */
package ums.net;

import app.model.PostResult;
import app.util.AmLog;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class MessagePoster {
    public static PostResult postMessage(String address, String message) {
        AmLog.debug("ums", address);
        StringBuilder content = new StringBuilder();
        PostResult postResult = new PostResult();
        HttpURLConnection connection = null;
        DataOutputStream out = null;
        InputStream input = null;
        try {//当前请求url
            connection = (HttpURLConnection) new URL(address).openConnection();
            //设置请求方式
            connection.setRequestMethod("POST");
            // 设置允许向httpUrlConnection写入和读取
            connection.setDoOutput(true);
            connection.setDoInput(true);
            // 不使用缓存
            connection.setUseCaches(false);
            //设置请求头content-type
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            //连接服务器
            connection.connect();
            //写入数据
            out = new DataOutputStream(connection.getOutputStream());
            // The message is appended after content= exactly as given, with no URL encoding;
            // writeBytes then keeps only the low eight bits of each character.
            String param = "content=" + message;
            AmLog.d("MyMessagePost", param);
            out.writeBytes(param);
            out.flush();
            out.close();
            //读取返回结果
            input = connection.getInputStream();
            int resultCode = connection.getResponseCode();
            BufferedReader inputReader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
            String inputLine;

            while ((inputLine = inputReader.readLine()) != null) {
                content.append(inputLine);
            }
            AmLog.d("MyMessagePost", "returnContent = " + content.toString());
            //关闭输入流
            input.close();
            // 断开连接
            connection.disconnect();
            // This point is reached only when getInputStream did not throw. For error statuses
            // HttpURLConnection throws there, so those cases end up in the catch block. A status
            // such as 204 gives a failed result that still carries the body text.
            if (resultCode == 200) {
                postResult.setSuccess(true);
                postResult.setMsg(content.toString());
            } else {
                postResult.setSuccess(false);
                postResult.setMsg(content.toString());
            }
        } catch (Exception e) {
            // Failures are returned, not thrown. For example, an unknown host gives success false
            // and a msg like {"err":"java.net.UnknownHostException: ..."}. If building the JSON
            // fails, the result keeps whatever state its constructor set.
            JSONObject res = new JSONObject();
            try {
                res.put("err", e.toString());
                StringBuilder errorContent = new StringBuilder(res.toString());
                postResult.setSuccess(false);
                postResult.setMsg(errorContent.toString());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        } finally {
            // This runs even when an exception skipped the earlier closes. Streams already closed
            // in the try are closed again, and any IOException from that is swallowed.
            closeQuietly(out);
            closeQuietly(input);
            if (connection != null) {
                connection.disconnect();
            }
        }
        AmLog.debug("UMSAGENT", postResult.getMsg());
        return postResult;
    }

    /**
     * Null is skipped, and IOException is ignored so that cleanup cannot replace the method's
     * result.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
