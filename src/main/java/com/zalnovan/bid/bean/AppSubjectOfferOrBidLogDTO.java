package com.zalnovan.bid.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * One offer or bid of a bidder. Serializable, because it sits in AppSubjectDetail and travels in
 * an Intent; the product list elements are Serializable too.
 */
public class AppSubjectOfferOrBidLogDTO implements Serializable {
    private String biderCode;                               //竞买人编号

    /**
     * In fen (cents); the screens divide by 100 to show yuan.
     */
    private Long price;                                     //出价

    /**
     * Read from epoch milliseconds by JsonParser's Date adapter.
     */
    private Date bidTime;                                   //出价时间

    private List<SubjectProductDTO> productList;            //各产品的报价

    public String getBiderCode() {
        return biderCode;
    }

    /**
     * A Long, so a missing price stays null and must be checked before dividing by 100; e.g. 12345
     * fen shows as 123.45 yuan.
     */
    public Long getPrice() {
        return price;
    }

    public Date getBidTime() {
        return bidTime;
    }

    public List<SubjectProductDTO> getProductList() {
        return productList;
    }
}
