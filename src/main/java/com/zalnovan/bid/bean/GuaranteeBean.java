/*
 * Holds an id, a name and a selection flag that starts false.
 */
package com.zalnovan.bid.bean;

public class GuaranteeBean {
    public boolean isSelected;
    public String id;
    public String name;
}
