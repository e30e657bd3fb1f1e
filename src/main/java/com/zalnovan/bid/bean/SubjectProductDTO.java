package com.zalnovan.bid.bean;

import java.io.Serializable;

/**
 * One product line of a subject. Serializable, because lists of it are put in Intents and sit in
 * AppSubjectDetail.
 */
public class SubjectProductDTO implements Serializable {
    /**
     * Field names are the JSON keys. The Long fields stay null when a key is absent, so check them
     * before unboxing.
     */
    private Long categoryId;                                //品类id

    private String categoryName;                            //品类名称

    private Long productId;                                 //产品id

    private String productName;                             //产品名称

    /**
     * Unit price in fen (cents).
     */
    private Long productPrice;                              //单价

    /**
     * Quantity of the product, counted in unit.
     */
    private Long productTotal;                              //数量

    /**
     * Line amount in fen (cents).
     */
    private Long productAmount;                             //金额

    private String unit;                                    //单位

    public Long getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public Long getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Long getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(Long productPrice) {
        this.productPrice = productPrice;
    }

    public Long getProductTotal() {
        return productTotal;
    }

    public void setProductTotal(Long productTotal) {
        this.productTotal = productTotal;
    }

    public Long getProductAmount() {
        return productAmount;
    }

    /**
     * Nothing here keeps the amount equal to price times total. For example, 250 fen times 4 is
     * 1000 fen only if the caller stores 1000.
     */
    public void setProductAmount(Long productAmount) {
        this.productAmount = productAmount;
    }

    public String getUnit() {
        return unit;
    }
}
