/*
 * Gson model of a user profile: id, name and a picture whose nested "data" object holds the image
 * url.
 */
package com.evtanix.usstock.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Facebook Graph "me" 请求返回的用户信息（id, name, picture）。
 */
public class FbUser {
    public String id;
    public String name;
    @SerializedName("picture")
    public FbPicture fbPicture;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public FbPicture getFbPicture() {
        return fbPicture;
    }

    /**
     * Mirrors the JSON nesting picture.data.url, so reaching the url takes
     * getFbPicture().getFbPicData().getUrl(), and any step is null when its key is absent.
     */
    public static class FbPicture {
        @SerializedName("data")
        public FbPicData fbPicData;

        public FbPicData getFbPicData() {
            return fbPicData;
        }
    }

    public static class FbPicData {
        public String url;

        public String getUrl() {
            return url;
        }
    }
}
