/*
 * Profile of a user account as Gson reads it: a numeric user id, account, email, device id, two
 * name-and-image pairs, and the linked external accounts as ThirdUser objects. The fields are
 * public and the accessors only wrap them, so nothing checks or normalizes the values.
 */
package com.evtanix.usstock.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class User {
    /**
     * Stays 0 if the JSON omits userId, because Gson then leaves the default.
     */
    @SerializedName("userId")
    public int userId;
    @SerializedName("account")
    public String account;
    @SerializedName("email")
    public String email;
    @SerializedName("deviceId")
    public String deviceId;
    /**
     * The four keys from here to nickImg are snake_case in JSON and camelCase in Java. The
     * annotation value, not the field name, must match the server key.
     */
    @SerializedName("robot_name")
    public String robotName;
    @SerializedName("robot_img")
    public String robotImg;
    @SerializedName("nick_name")
    public String nickName;
    @SerializedName("nick_img")
    public String nickImg;

    /**
     * Holds whatever list Gson builds or setThirdAccount passes; it is null when the key is
     * absent.
     */
    @SerializedName("thirdAccount")
    public List<ThirdUser> thirdAccount;

    public String getAccount() {
        return account;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getEmail() {
        return email;
    }

    public String getNickImg() {
        return nickImg;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRobotImg() {
        return robotImg;
    }

    public String getRobotName() {
        return robotName;
    }

    public List<ThirdUser> getThirdAccount() {
        return thirdAccount;
    }

    public int getUserId() {
        return userId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setNickImg(String nickImg) {
        this.nickImg = nickImg;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRobotImg(String robotImg) {
        this.robotImg = robotImg;
    }

    public void setRobotName(String robotName) {
        this.robotName = robotName;
    }

    public void setThirdAccount(List<ThirdUser> thirdAccount) {
        this.thirdAccount = thirdAccount;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Leaves thirdAccount out of the text.
     */
    @Override
    public String toString() {
        return "User{" +
                "userId=" + userId +
                ", account='" + account + '\'' +
                ", email='" + email + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", robotName='" + robotName + '\'' +
                ", robotImg='" + robotImg + '\'' +
                ", nickName='" + nickName + '\'' +
                ", nickImg='" + nickImg + '\'' +
                '}';
    }
}
