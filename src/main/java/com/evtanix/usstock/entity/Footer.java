/*
 * List footer item that passes 2 to the MultipleTypeItem constructor.
 */
package com.evtanix.usstock.entity;

/**
 * @Description: 列表底部的Footer项
 */
public class Footer extends MultipleTypeItem {
    public Footer() {
        super(2);
    }
}
