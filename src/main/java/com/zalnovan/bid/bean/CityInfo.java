package com.zalnovan.bid.bean;

/**
 * One row of the city list; type 0 is a highlighted row, type 1 a plain one.
 */
public class CityInfo {
    private String cityName;                                //城市名称

    /**
     * An int defaults to 0, so a row whose type is never set counts as highlighted.
     */
    private int type;                                       //0 高亮 1 普通

    public String getCityName() {
        return cityName;
    }

    public int getType() {
        return type;
    }
}
