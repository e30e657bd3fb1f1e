/*
 * Carries one subject's publicity data: name, starting amount, a date, sign-up count, audit text
 * and an operator type. Every method is a plain getter or setter pair. No method validates,
 * converts or links fields, so each field stays null until its setter is called.
 */
package com.zalnovan.bid.bean;

import java.util.Date;

public class AllPublicitySubject{
    private Long subjectId;
    private String subjectName; // 标的名
    private Long initialAmount; // 起拍价
    /**
     * The setter keeps the given Date object itself and the getter hands it back, so changing that
     * Date later also changes this record.
     */
    private Date biddingStartTime; // 保证金缴纳截止时间

    private Long biderSignUpCount; // 报名数
    private String qualificationBondAuditDesc; // 保证金、资格 审核结果
    /**
     * Any string is accepted here, and the two values listed are not checked.
     */
    private String operatorType; // 操作类型 cashDeposit-缴纳保证金，submitQualificationFile-提交资格资料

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

    public Long getBiderSignUpCount() {
        return biderSignUpCount;
    }

    public void setBiderSignUpCount(Long biderSignUpCount) {
        this.biderSignUpCount = biderSignUpCount;
    }

    public String getQualificationBondAuditDesc() {
        return qualificationBondAuditDesc;
    }

    public void setQualificationBondAuditDesc(String qualificationBondAuditDesc) {
        this.qualificationBondAuditDesc = qualificationBondAuditDesc;
    }

    public String getOperatorType() {
        return operatorType;
    }

    public void setOperatorType(String operatorType) {
        this.operatorType = operatorType;
    }


}
