/*
 * Flat record of one picked region with the same five fields as the beans in CityAreaData, all
 * settable.
 */
package com.lornetor.rwmbusiness.data;

/**
 * One chosen region (a province, level "1", or a city, level "2" under pid).
 */
public class ProvinceCityData {

    /**
     * Setters on every field let one be filled field by field from a CityAreaData province or
     * city.
     */
    private String id;
    private String area_name;
    private String code;
    /**
     * level is a string, so "1" and "2" must be compared with equals.
     */
    private String level;
    private String pid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
