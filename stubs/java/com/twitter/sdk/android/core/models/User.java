// Stand-in for Twitter Kit (not served by any registry here): only the members the app calls; signs no one in by itself.
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

public class User {
    public long id;
    public String name;
    @SerializedName("profile_image_url")
    public String profileImageUrl;
}
