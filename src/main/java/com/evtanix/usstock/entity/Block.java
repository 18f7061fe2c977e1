/*
 * Gson model for a block with an id, an English name and a name, built on Label. Both constructors
 * pass 2 to Label. The one-argument constructor sets only the English name and leaves the id and
 * name null.
 */
package com.evtanix.usstock.entity;

import com.google.gson.annotations.SerializedName;

// 代表着一个版块：查询版块、HOT版块
public class Block extends Label{

	@SerializedName("blockId")
	public String blockId;
	@SerializedName("blockNameEng")
	public String blockNameEng;
	/**
	 * 板块名称
	 */
	@SerializedName("blockName")
	public String blockName;

	public String getBlockId() {
		return blockId;
	}

	public String getBlockName() {
		return blockName;
	}

	public String getBlockNameEng() {
		return blockNameEng;
	}

	public void setBlockId(String blockId) {
		this.blockId = blockId;
	}

	public void setBlockName(String blockName) {
		this.blockName = blockName;
	}

	public void setBlockNameEng(String blockNameEng) {
		this.blockNameEng = blockNameEng;
	}
	/**
	 * Gson uses this no-argument constructor when it is present, so parsed blocks also get the
	 * Label value 2.
	 */
	public  Block(){
		super(2);
	}

	public Block(String blockNameEng){
		super(2);
		this.blockNameEng = blockNameEng;
	}

	@Override
	public String toString() {
		return "Block{" +
				"blockId='" + blockId + '\'' +
				", blockNameEng='" + blockNameEng + '\'' +
				", blockName='" + blockName + '\'' +
				'}';
	}
}
