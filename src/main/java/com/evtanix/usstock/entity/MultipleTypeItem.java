package com.evtanix.usstock.entity;

/**
 * An item of a list with several row kinds; getType() picks the row layout (0 = stock, 2 = footer).
 */
public class MultipleTypeItem {
    private int type;

    public MultipleTypeItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
