/*
 * Records one bidder's qualification and bond submission for a subject: ids, names, file URLs,
 * bond type, status and amount, and the audit outcome with the auditor's details. Each field has a
 * plain getter and setter with no checks, and no field is derived from another. The class
 * implements Serializable, and every field is a Long or String, both of which Java can serialize.
 */
package com.zalnovan.bid.bean;

import java.io.Serializable;

public class AppBiderQualificationBondRecordInfo implements Serializable {
    private Long id; // 主键
    private Long subjectId; // 标的id
    private String subjectName; // 标的名
    private Long biderId;// 报名人编号

    private String biderName;// 报名人名称
    private String qualificationFileUrl; // 资质文件url
    private String bondType; // WITHOLD代扣 BCORIGINALROUTE公对公转账 GHBZZ工行保证金账

    /**
     * Display text paired with bondType. The setters are independent, so changing bondType leaves
     * this value as it was, and the caller must set both.
     */
    private String bondTypeShow; // WITHOLD代扣 BCORIGINALROUTE公对公转账 GHBZZ工行保证金账
    private String bondStatus; // 保证金状态 UNSTART未开始、UNCASHDEPOSIT未缴纳、CASHDEPOSITED已缴纳
    /**
     * Kept alongside bondStatus in the same way, and nothing here keeps the code and its display
     * text in step.
     */
    private String bondStatusShow; // 保证金状态 UNSTART未开始、UNCASHDEPOSIT未缴纳、CASHDEPOSITED已缴纳

    /**
     * Holds a URL string only; the file it names is neither fetched nor checked here.
     */
    private String bondFileUrl; // 保证金转账截图

    private String auditStatus; // 审核状态 INAUDIT审核中 SUCCESS审核通过 FAIL审核失败
    /**
     * Display text for auditStatus. Like the other Show fields, it is set separately and may be
     * null while auditStatus is set.
     */
    private String auditStatusShow;
    private String auditorSuggestion;
    private String auditorStaffName;
    /**
     * The auditor's id and name are stored separately, so nothing here ensures they refer to the
     * same staff member.
     */
    private Long auditorStaffId;
    /**
     * Boxed Long, so an unset amount reads as null rather than 0, and callers that unbox it must
     * check for null first.
     */
    private Long bondAmount;
    /**
     * Free-form status string; this class enforces no set of allowed values.
     */
    private String qualificationStatus;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public String getQualificationFileUrl() {
        return qualificationFileUrl;
    }

    public void setQualificationFileUrl(String qualificationFileUrl) {
        this.qualificationFileUrl = qualificationFileUrl;
    }

    public String getBondType() {
        return bondType;
    }

    public void setBondType(String bondType) {
        this.bondType = bondType;
    }

    public String getBondTypeShow() {
        return bondTypeShow;
    }

    public void setBondTypeShow(String bondTypeShow) {
        this.bondTypeShow = bondTypeShow;
    }

    public String getBondStatus() {
        return bondStatus;
    }

    public void setBondStatus(String bondStatus) {
        this.bondStatus = bondStatus;
    }

    public String getBondStatusShow() {
        return bondStatusShow;
    }

    public void setBondStatusShow(String bondStatusShow) {
        this.bondStatusShow = bondStatusShow;
    }

    public String getBondFileUrl() {
        return bondFileUrl;
    }

    public void setBondFileUrl(String bondFileUrl) {
        this.bondFileUrl = bondFileUrl;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getAuditStatusShow() {
        return auditStatusShow;
    }

    public void setAuditStatusShow(String auditStatusShow) {
        this.auditStatusShow = auditStatusShow;
    }

    public Long getAuditorStaffId() {
        return auditorStaffId;
    }

    public void setAuditorStaffId(Long auditorStaffId) {
        this.auditorStaffId = auditorStaffId;
    }

    public String getAuditorStaffName() {
        return auditorStaffName;
    }

    public void setAuditorStaffName(String auditorStaffName) {
        this.auditorStaffName = auditorStaffName;
    }

    public String getAuditorSuggestion() {
        return auditorSuggestion;
    }

    public void setAuditorSuggestion(String auditorSuggestion) {
        this.auditorSuggestion = auditorSuggestion;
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
}
