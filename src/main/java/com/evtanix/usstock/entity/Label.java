package com.evtanix.usstock.entity;

import java.io.Serializable;

/**
 * A hot-collection chip: type 1 is a Query, type 2 a Block.
 */
public class Label implements Serializable {
    private int type;
    private boolean selected;

    public Label(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
