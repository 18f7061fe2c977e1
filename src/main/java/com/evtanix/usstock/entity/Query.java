/*
 * A chip of type 1 that carries the question text it stands for.
 */
package com.evtanix.usstock.entity;

// 问句标签：用自然语言问句选股
public class Query extends Label {
    private String query;

    public Query(String query) {
        super(1);
        this.query = query;
    }

    public String getQuery() {
        return query;
    }
}
