/*
 * Holds the configuration of one chart block: numeric ids, a name, a frame style id, a merge type
 * id, and an ordered list of units. Each unit maps integer keys to CurveTech entries. Units are
 * appended with addUnit and read back by position with getUnit or getUnitNum. The class is
 * Serializable with a fixed serialVersionUID.
 */
package com.evtanix.usstock.chart_old;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * class for record each curve block info
 * 绘图区域的一种组合，比如分时+分时量能
 */

public class CurveXmlConfig implements Serializable {
    public static final long serialVersionUID = 1;

    public int id;

    public int pageid;

    public String name;//block name

    public int frameid;// block frame style id

    public int curvetype;// block merge type id

    /**
     * Initial capacity 2 only presizes the list; addUnit can append any number of units, which
     * keep their insertion order.
     */
    public List<HashMap<Integer, CurveTech>> units = new ArrayList<>(2);

    public void addUnit(HashMap<Integer, CurveTech> unit) {
        this.units.add(unit);
    }

    public int getCurvetype() {
        return this.curvetype;
    }

    public int getFrameid() {
        return this.frameid;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public int getPageid() {
        return this.pageid;
    }

    /**
     * Throws IndexOutOfBoundsException unless 0 <= index < getUnitNum().
     */
    public HashMap<Integer, CurveTech> getUnit(int index) {
        return this.units.get(index);
    }

    public int getUnitNum() {
        return this.units.size();
    }

    /**
     * Returns the field itself, so adding to or removing from the returned list changes this
     * config.
     */
    public List<HashMap<Integer, CurveTech>> getUnits() {
        return this.units;
    }

    public void setCurvetype(int curvetype) {
        this.curvetype = curvetype;
    }

    public void setFrameid(int frameid) {
        this.frameid = frameid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPageid(int pageid) {
        this.pageid = pageid;
    }

}
