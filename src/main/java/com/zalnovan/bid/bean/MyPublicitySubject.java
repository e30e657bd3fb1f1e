package com.zalnovan.bid.bean;

import java.util.Date;

/**
 * A subject in publicity that the user signed up for; same shape as MyAuditingSubject without the
 * audit text.
 */
public class MyPublicitySubject {
    private Long subjectId;
    private String subjectName;
    private Long initialAmount;
    private Date biddingStartTime;
    private Long signUpCount;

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
}
