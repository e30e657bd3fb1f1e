/*
 * Public id, name and selection flag for one choice, with the flag starting false.
 */
package com.zalnovan.bid.bean;

public class InstitutionBean {
    public String id;
    public String name;
    public boolean isSelected;
}
