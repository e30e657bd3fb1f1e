/*
 * Summarizes a subject during publicity: name, price, a start date, sign-up count, an audit tip
 * and an action button each with a label, and the bond amount. It also holds the subject type,
 * products as JSON text, the bidder, qualification status and player count text. Each method
 * simply gets or sets one field, so nothing is checked or derived and all fields start null.
 */
package com.zalnovan.bid.bean;

import java.util.Date;

public class AppPublicitySubjectSummary{

    private String auditTipType; // 资质 保证金 审核 进入竞拍 显示底部tip 标的页面 UNSUBMIT未提交 INAUDIT审核中 SUCCESSAUDIT审核通过 FAILAUDIT审核失败
    /**
     * Display text for auditTipType; the class sets neither from the other.
     */
    private String auditTipTypeShow;

    private Long subjectId;
    private String subjectName;
    private Long totalPrice;
    /**
     * The setter keeps the Date object passed in and the getter returns it, so later changes to
     * that Date show here too.
     */
    private Date biddingStartTime;
    /**
     * Integer here, while AllPublicitySubject holds its sign-up count as a Long, so copying
     * between them needs a conversion.
     */
    private Integer biderSignUpCount;

    /**
     * Any string is stored, and the listed codes are not checked. dealButtonTypeShow is set on its
     * own.
     */
    private String dealButtonType; // 处理按钮类型 OFFERBID报价 TOSPECTATE转为观察者 BACKTOPLAYER转为参与者 NODEAL无操作 DELAYTIME延迟时间重新报价 CASHDEPOSIT缴纳保证金 SUBMITQUALIFICATION提交资格材料
    private String dealButtonTypeShow;
    private Long bondAmount; // 保证金额
    private String subjectType; // 竞价标的 跟单交易 意向交易
    /**
     * Stored as raw JSON text that this class does not parse or check.
     */
    private String productJsonArray; // 商品json数组
    private Long biderId;
    private String biderName;

    /**
     * No transitions between the listed states are enforced, so any string, or null, can be set at
     * any time.
     */
    private String qualificationStatus; // 标的状态 未提交 待审核 审核通过（资质ok后） 审核不通过（需要重新提交）



    /**
     * No numeric count is read to build this text; it is set directly.
     */
    private String playersNumStr; // 带单位 人 竞拍者数量参照现在的

    public Long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Long subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public Long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Date getBiddingStartTime() {
        return biddingStartTime;
    }

    public void setBiddingStartTime(Date biddingStartTime) {
        this.biddingStartTime = biddingStartTime;
    }

    public Integer getBiderSignUpCount() {
        return biderSignUpCount;
    }

    public void setBiderSignUpCount(Integer biderSignUpCount) {
        this.biderSignUpCount = biderSignUpCount;
    }

    public String getDealButtonType() {
        return dealButtonType;
    }

    public void setDealButtonType(String dealButtonType) {
        this.dealButtonType = dealButtonType;
    }

    public String getDealButtonTypeShow() {
        return dealButtonTypeShow;
    }

    public void setDealButtonTypeShow(String dealButtonTypeShow) {
        this.dealButtonTypeShow = dealButtonTypeShow;
    }

    public String getAuditTipType() {
        return auditTipType;
    }

    public void setAuditTipType(String auditTipType) {
        this.auditTipType = auditTipType;
    }

    public String getAuditTipTypeShow() {
        return auditTipTypeShow;
    }

    public void setAuditTipTypeShow(String auditTipTypeShow) {
        this.auditTipTypeShow = auditTipTypeShow;
    }

    public Long getBondAmount() {
        return bondAmount;
    }

    public void setBondAmount(Long bondAmount) {
        this.bondAmount = bondAmount;
    }

    public String getQualificationStatus() {
        return qualificationStatus;
    }

    public void setQualificationStatus(String qualificationStatus) {
        this.qualificationStatus = qualificationStatus;
    }

    public String getSubjectType() {
        return subjectType;
    }

    public void setSubjectType(String subjectType) {
        this.subjectType = subjectType;
    }

    public String getProductJsonArray() {
        return productJsonArray;
    }

    public void setProductJsonArray(String productJsonArray) {
        this.productJsonArray = productJsonArray;
    }

    public Long getBiderId() {
        return biderId;
    }

    public void setBiderId(Long biderId) {
        this.biderId = biderId;
    }

    public String getBiderName() {
        return biderName;
    }

    public void setBiderName(String biderName) {
        this.biderName = biderName;
    }

    public String getPlayersNumStr() {
        return playersNumStr;
    }

    public void setPlayersNumStr(String playersNumStr) {
        this.playersNumStr = playersNumStr;
    }
}
