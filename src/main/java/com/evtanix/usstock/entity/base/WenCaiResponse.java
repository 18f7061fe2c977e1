/*
 * Holds one parsed server response: a numeric status code and message, a log id, a token, and a
 * payload of caller-chosen type T. The fields are public and also reachable through getters and
 * setters. Gson fills them by the JSON keys named in the annotations, not by the Java field names.
 */
package com.evtanix.usstock.entity.base;

import com.google.gson.annotations.SerializedName;

public class WenCaiResponse<T> {

    @SerializedName("status_code")
    public int statusCode;

    @SerializedName("status_msg")
    public String statusMsg;

    @SerializedName("logid")
    public String logId;
    @SerializedName("token")
    public String token;

    @SerializedName("data")
    public T data;

    public T getData() {
        return data;
    }

    public String getLogId() {
        return logId;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public String getToken() {
        return token;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // The token is left out of this text, so logging a response does not print it.
        return "WenCaiResponse{" +
                "statusCode=" + statusCode +
                ", data=" + data +
                ", statusMsg='" + statusMsg + '\'' +
                ", logId='" + logId + '\'' +
                '}';
    }
}
