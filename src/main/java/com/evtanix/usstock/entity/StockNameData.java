/*
 * Carries a batch of content strings together with a head string and three flags that mark which
 * kinds of data arrive as full updates. The class only holds these values; its one piece of logic
 * is a shortened text dump.
 */
package com.evtanix.usstock.entity;

import java.util.List;

public class StockNameData {
    public boolean baseFullUpdate; // 是否是全量的静态内容更新
    public boolean historyFullUpdate; // 是否是历史K线全量更新
    public boolean realFullUpdate; // 是否是实时数据全量更新
    public String headData;
    public List<String> contentList;

    public List<String> getContentList() {
        return this.contentList;
    }

    public String getHeadData() {
        return this.headData;
    }

    public boolean isBaseFullUpdate() {
        return this.baseFullUpdate;
    }

    public boolean isHistoryFullUpdate() {
        return this.historyFullUpdate;
    }

    public boolean isRealFullUpdate() {
        return this.realFullUpdate;
    }

    public void setBaseFullUpdate(boolean baseFullUpdate) {
        this.baseFullUpdate = baseFullUpdate;
    }

    public void setContentList(List<String> contentList) {
        this.contentList = contentList;
    }

    public void setHeadData(String headData) {
        this.headData = headData;
    }

    public void setHistoryFullUpdate(boolean historyFullUpdate) {
        this.historyFullUpdate = historyFullUpdate;
    }

    public void setRealFullUpdate(boolean realFullUpdate) {
        this.realFullUpdate = realFullUpdate;
    }

    /**
     * Each content entry adds at most its first 100 characters, followed by a blank line. A
     * 250-character entry therefore contributes 100 characters plus "\n\n". The three flags are
     * left out of the output.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (String str : contentList) {
            if (str.length() > 100) {
                sb.append(str.substring(0, 100));
            } else {
                sb.append(str);
            }
            sb.append("\n\n");
        }
        return "StockNameData{" +
                "headData='" + headData + '\'' +
                ", contentList=" + sb.toString() +
                '}';
    }
}
