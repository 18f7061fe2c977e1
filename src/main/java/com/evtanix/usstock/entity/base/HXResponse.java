package com.evtanix.usstock.entity.base;

import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope around a response payload of type T, as WenCaiResponse. The server's key names
 * vary, so each field takes the usual spellings; a status code of 0 means success.
 */
public class HXResponse<T> {

    @SerializedName(value = "status_code", alternate = {"statusCode", "code", "status"})
    public int statusCode;

    @SerializedName(value = "status_msg", alternate = {"statusMsg", "msg", "message"})
    public String statusMsg;

    @SerializedName("data")
    public T data;

    public T getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{statusCode=" + statusCode + ", statusMsg='" + statusMsg + "', data=" + data + '}';
    }
}
