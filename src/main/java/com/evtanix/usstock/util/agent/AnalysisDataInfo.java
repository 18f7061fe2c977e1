/*
 * Holds the data for one analytics event: its type, name, target id, destination page, originating
 * action and open time as strings, plus a string map of extra log parameters. Every field has a
 * plain getter and setter with no validation, and @Keep prevents code shrinking from removing or
 * renaming the class.
 */
package com.evtanix.usstock.util.agent;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class AnalysisDataInfo {
    public String actionType;
    public String actionName;
    public String targId;
    public String toPage;
    public String fromAction;
    /**
     * Stored as a string; nothing here parses or checks its format.
     */
    public String openTime;
    public Map<String, String> logmapParam;

    public String getActionName() {
        return actionName;
    }

    public String getActionType() {
        return actionType;
    }

    public String getFromAction() {
        return fromAction;
    }

    public Map<String, String> getLogmapParam() {
        return logmapParam;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getTargId() {
        return targId;
    }

    public String getToPage() {
        return toPage;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setFromAction(String fromAction) {
        this.fromAction = fromAction;
    }

    public void setLogmapParam(Map<String, String> logmapParam) {
        // Keeps the caller's map reference, so later changes to that map show up here.
        this.logmapParam = logmapParam;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public void setTargId(String targId) {
        this.targId = targId;
    }

    public void setToPage(String toPage) {
        this.toPage = toPage;
    }
}
