/*
 * Describes one external login account: its kind, a name, and whether it is linked.
 */
package com.evtanix.usstock.entity;

public class ThirdPartyAccount {
    public int type;
    public String name;
    public boolean isBind;

    /**
     * These are the values meant for type, but the constructor and setType accept any int without
     * checking it against them.
     */
    public final static int TYPE_FACEBOOK = 1;
    public final static int TYPE_TWITTER = 2;

    public ThirdPartyAccount(int type, String name, boolean isBind) {
        this.type = type;
        this.name = name;
        this.isBind = isBind;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }
}
