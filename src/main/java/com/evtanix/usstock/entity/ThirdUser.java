/*
 * Four strings describing an external account, held as the elements of User.thirdAccount. With no
 * annotations, Gson's default naming uses the field names as the JSON keys. There is no logic
 * here; each accessor reads or writes one field.
 */
package com.evtanix.usstock.entity;

public class ThirdUser {

    public String thirdId;
    public String thirdType;
    public String thirdAccount;
    public String thirdImg;

    public String getThirdAccount() {
        return thirdAccount;
    }

    public String getThirdId() {
        return thirdId;
    }

    public String getThirdImg() {
        return thirdImg;
    }

    public String getThirdType() {
        return thirdType;
    }

    public void setThirdAccount(String thirdAccount) {
        this.thirdAccount = thirdAccount;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }

    public void setThirdImg(String thirdImg) {
        this.thirdImg = thirdImg;
    }

    public void setThirdType(String thirdType) {
        this.thirdType = thirdType;
    }
}
