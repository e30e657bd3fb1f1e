/*
 * Same shape as Rank: a public int id, a name and an isSelected flag.
 */
package com.zalnovan.bid.bean;

public class Repayment {

    public int id;

    public String name;

    public boolean isSelected;
}
