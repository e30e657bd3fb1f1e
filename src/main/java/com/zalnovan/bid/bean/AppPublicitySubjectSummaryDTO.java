/*
 * Holds one summary row for an auction subject, as private fields that each have one plain getter
 * and one setter and no logic between them. Every field is a boxed number, String or Date, so any
 * field never filled reads back null rather than zero. Each coded value that has a display
 * counterpart is stored apart from it, and the code that fills the object must set both.
 */
package com.zalnovan.bid.bean;

import java.util.Date;

public class AppPublicitySubjectSummaryDTO {
    private Long subjectId;//拍卖项目编号

    private String subjectName;//拍卖项目名字

    /**
     * A plain Long with no unit conversion or range check here, so whatever scale the source uses
     * passes through unchanged, negative or null included.
     */
    private Long totalPrice;//总参考价

    /**
     * getBiddingStartTime returns this same Date instance, so a caller that mutates it also
     * changes this object.
     */
    private Date biddingStartTime;//拍卖时间

    private Integer biderSignUpCount;//已通过/待审核

    /**
     * Nothing here ties this code to dealButtonTypeShow; when one changes, the other must be set
     * separately or the two will disagree.
     */
    private String dealButtonType;//操作类型

    private String dealButtonTypeShow;//操作类型显示值

    /**
     * Paired with auditTipTypeShow in the same way, and neither is derived from the other.
     */
    private String auditTipType;//上下架操作类型

    private String auditTipTypeShow;//上下架操作类型说明

    private Long bondAmount;//保证金金额

    private String qualificationStatus;//标的资格状态

    private String subjectType;//标的类型

    /**
     * A text form of the participant count; this class holds no numeric count beside it and builds
     * nothing from it.
     */
    private String playersNumStr;//参与人数描述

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

    public String getPlayersNumStr() {
        return playersNumStr;
    }

    public void setPlayersNumStr(String playersNumStr) {
        this.playersNumStr = playersNumStr;
    }
}
