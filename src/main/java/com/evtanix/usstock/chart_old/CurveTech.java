/*
 * A serializable record for one indicator: its ids, scale kind and count, decimal settings, a
 * hidden flag and an ordered list of TechLine entries. Every field is reached through plain
 * getters and setters that store and return values without checks, and the defaults are scale type
 * 0, one scale and hidden index -1.
 */
package com.evtanix.usstock.chart_old;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * 指标对象
 */
public class CurveTech implements Serializable {

	public static final String TAG = "CurveTech";

	/**
	 * Kept fixed so instances serialized earlier still deserialize; changing it makes Java
	 * serialization reject them with InvalidClassException.
	 */
	public static final long serialVersionUID = 1L;

	public int techid;							// 指标ID
	public int relativeId; 					// 依赖指标ID
	public int techscaledesc;				// 刻度描述
	public int techdatafrom;					// 数据来源频率
	public String techName;					// 指标名称
	public int dec;								// 小数点位数
	public int scaletype = 0; 					// 刻度类型
	public int scalecount = 1; 					// 刻度数量(默认1)
	public int div;								// 刻度小数点位数
	public boolean isHide;
	public int hiddenindex = -1; 				// 流通股本选取
	/**
	 * Created empty with each object and has no setter; getLines returns this same list, so
	 * callers add or remove lines by mutating it.
	 */
	public List<TechLine> lines = new LinkedList<TechLine>(); // 指标线

	public int getDec() {
		return dec;
	}

	public int getDiv() {
		return div;
	}

	public int getHiddenindex() {
		return hiddenindex;
	}

	public List<TechLine> getLines() {
		return lines;
	}

	public int getRelativeId() {
		return relativeId;
	}

	public int getScalecount() {
		return scalecount;
	}

	public int getScaletype() {
		return scaletype;
	}

	public String getTechName() {
		return techName;
	}

	public int getTechScaleDesc() {
		return techscaledesc;
	}

	public int getTechdatafrom() {
		return techdatafrom;
	}

	public int getTechid() {
		return techid;
	}

	public boolean isHide() {
		return isHide;
	}

	public void setDec(final int dec) {
		this.dec = dec;
	}

	public void setDiv(final int div) {
		this.div = div;
	}

	public void setHiddenindex(final int hiddenindex) {
		this.hiddenindex = hiddenindex;
	}
	public void setHide(final boolean isHide) {
		this.isHide = isHide;
	}

	public void setRelativeId(final int relativeId) {
		this.relativeId = relativeId;
	}

	public void setScalecount(final int scalecount) {
		this.scalecount = scalecount;
	}

	public void setScaletype(final int scaletype) {
		this.scaletype = scaletype;
	}

	public void setTechName(final String techName) {
		this.techName = techName;
	}

	public void setTechScaleDesc(final int techscaledesc) {
		this.techscaledesc = techscaledesc;
	}

	public void setTechdatafrom(final int techdatafrom) {
		this.techdatafrom = techdatafrom;
	}

	public void setTechid(final int techid) {
		this.techid = techid;
	}
}
