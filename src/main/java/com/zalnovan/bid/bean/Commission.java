/*
 * Holds a year and a month with an amount, plus a current-year flag.
 */
package com.zalnovan.bid.bean;

public class Commission {
    public int Year;
    public int Month;
    public double Amount;
    public boolean isCurrYear;
}
