/*
 * Gson container that holds a list of blocks from block_list and an array of query strings from
 * query_list. toString prints the array's contents with Arrays.toString and the blocks through
 * each Block's own toString.
 */
package com.evtanix.usstock.entity;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

// 用于存放Block，以及查询列表
public class HotCollection {
    /**
     * 板块列表
     */
    @SerializedName("block_list")
    public List<Block> blockList;
    /**
     * 查询列表
     */
    @SerializedName("query_list")
    public String[] queryList;

    public List<Block> getBlockList() {
        return blockList;
    }

    /**
     * Returns the stored array itself, so changes the caller makes to it show in this object.
     */
    public String[] getQueryList() {
        return queryList;
    }

    public void setBlockList(List<Block> blockList) {
        this.blockList = blockList;
    }

    public void setQueryList(String[] queryList) {
        this.queryList = queryList;
    }

    @Override
    public String toString() {
        return "HotCollection{" +
                "queryList=" + Arrays.toString(queryList) +
                ", blockList=" + blockList +
                '}';
    }
}
