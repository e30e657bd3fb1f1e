/*
 * Like Rank, but the id is a String rather than an int.
 */
package com.zalnovan.bid.bean;

public class SortBean {
     public String name;
     public String id;
     public boolean isSelected;
}
