/*
 * Holds one bid entry as a bid number, a Date and an int amount, each behind a getter and setter.
 */
package com.zalnovan.bid.bean;

import java.util.Date;

public class BidHistory {
    private String bidNo;
    private Date time;
    /**
     * A primitive int, so it reads 0 rather than null when never set.
     */
    private int aomunt;

    public String getBidNo() {
        return bidNo;
    }

    public void setBidNo(String bidNo) {
        this.bidNo = bidNo;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public int getAomunt() {
        return aomunt;
    }

    public void setAomunt(int aomunt) {
        this.aomunt = aomunt;
    }
}
