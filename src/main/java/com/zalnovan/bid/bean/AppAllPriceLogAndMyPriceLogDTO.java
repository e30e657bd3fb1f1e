package com.zalnovan.bid.bean;

import java.util.List;

/**
 * Bid records of one scene: every bidder's prices (priceLog) and the current user's own
 * (myPriceLog), with the subject's name.
 */
public class AppAllPriceLogAndMyPriceLogDTO {
    /**
     * Field names are the JSON keys read by JsonParser, so renaming one drops that value; a
     * missing key leaves the field null.
     */
    private String subjectName;                             //标的名称

    private List<AppSubjectOfferOrBidLogDTO> priceLog;      //全部出价记录

    private List<AppSubjectOfferOrBidLogDTO> myPriceLog;    //我的出价记录

    public String getSubjectName() {
        return subjectName;
    }

    public List<AppSubjectOfferOrBidLogDTO> getPriceLog() {
        return priceLog;
    }

    public List<AppSubjectOfferOrBidLogDTO> getMyPriceLog() {
        return myPriceLog;
    }
}
