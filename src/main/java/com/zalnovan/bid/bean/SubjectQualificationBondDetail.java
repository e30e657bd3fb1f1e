/*
 * Holds a subject's qualification and bond details: the bond amount, the chosen pay way text, the
 * offered pay ways, file URLs and audit text. It implements Serializable, so Java serialization
 * writes the whole object, including bondPayWays. That works only if the list object and each
 * DictConfig in it are serializable at runtime. Each field has a plain getter and setter with no
 * checks.
 */
package com.zalnovan.bid.bean;

import java.io.Serializable;
import java.util.List;

public class SubjectQualificationBondDetail implements Serializable{

    private Long subjectId;

    private String subjectName;

    /**
     * A single pay-way string, separate from the bondPayWays list. Nothing here checks that it
     * names an entry of that list.
     */
    private String bondPayWayStr;

    private Long bondAmount;

    private String qualificationFileUrl;

    private String registerName;

    private String bondFileUrl;

    /**
     * auditDesc and auditSuggestion are two separate texts, and each is set on its own.
     */
    private String auditDesc;

    private String auditSuggestion;

    private List<DictConfig> bondPayWays;

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getQualificationFileUrl() {
        return qualificationFileUrl;
    }

    public void setQualificationFileUrl(String qualificationFileUrl) {
        this.qualificationFileUrl = qualificationFileUrl;
    }

    public String getBondPayWayStr() {
        return bondPayWayStr;
    }

    public void setBondPayWayStr(String bondPayWayStr) {
        this.bondPayWayStr = bondPayWayStr;
    }

    public String getBondFileUrl() {
        return bondFileUrl;
    }

    public void setBondFileUrl(String bondFileUrl) {
        this.bondFileUrl = bondFileUrl;
    }

    public String getRegisterName() {
        return registerName;
    }

    public void setRegisterName(String registerName) {
        this.registerName = registerName;
    }

    public String getAuditDesc() {
        return auditDesc;
    }

    public void setAuditDesc(String auditDesc) {
        this.auditDesc = auditDesc;
    }

    public String getAuditSuggestion() {
        return auditSuggestion;
    }

    public void setAuditSuggestion(String auditSuggestion) {
        this.auditSuggestion = auditSuggestion;
    }

    public Long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Long subjectId) {
        this.subjectId = subjectId;
    }

    public Long getBondAmount() {
        return bondAmount;
    }

    public void setBondAmount(Long bondAmount) {
        this.bondAmount = bondAmount;
    }

    /**
     * Returns the stored list reference itself, so changes the caller makes to it also change this
     * object. The setter likewise keeps the reference it is given.
     */
    public List<DictConfig> getBondPayWays() {
        return bondPayWays;
    }

    public void setBondPayWays(List<DictConfig> bondPayWays) {
        this.bondPayWays = bondPayWays;
    }
}
