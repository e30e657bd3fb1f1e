/*
 * Adds to the inherited Head a package-private cityInfo that holds three public Strings.
 */
package com.zalnovan.bid.bean;

public class CityBean extends BaseBean {
    CityInfo cityInfo;

    public class CityInfo {
        public String CityID;
        public String CityName;
        public String QuanPin;
    }
}
