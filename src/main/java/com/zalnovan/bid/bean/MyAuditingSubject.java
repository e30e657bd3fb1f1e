/*
 * Holds one subject awaiting audit, with its id, name, initial amount, start time, sign-up count
 * and an audit description, each private behind a plain getter and setter. All are object types,
 * so an unset field reads back null, and getBiddingStartTime returns the stored Date itself rather
 * than a copy.
 */
package com.zalnovan.bid.bean;

import java.util.Date;

public class MyAuditingSubject {
    private Long subjectId;
    private String subjectName;
    private Long initialAmount;
    private Date biddingStartTime;
    /**
     * A Long here, whereas the publicity summary class keeps its sign-up count as an Integer.
     */
    private Long signUpCount;
    private String auditDesc;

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

    public Long getInitialAmount() {
        return initialAmount;
    }

    public void setInitialAmount(Long initialAmount) {
        this.initialAmount = initialAmount;
    }

    public Date getBiddingStartTime() {
        return biddingStartTime;
    }

    public void setBiddingStartTime(Date biddingStartTime) {
        this.biddingStartTime = biddingStartTime;
    }

    public Long getSignUpCount() {
        return signUpCount;
    }

    public void setSignUpCount(Long signUpCount) {
        this.signUpCount = signUpCount;
    }

    public String getAuditDesc() {
        return auditDesc;
    }

    public void setAuditDesc(String auditDesc) {
        this.auditDesc = auditDesc;
    }
}
