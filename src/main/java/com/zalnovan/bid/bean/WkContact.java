package com.zalnovan.bid.bean;

/**
 * One company contact: department, contact person and phone number.
 */
public class WkContact {
    private String deptName;                                //部门名称

    private String deptContactName;                         //联系人

    /**
     * Kept as text, so leading zeros and separators stay as the server sends them.
     */
    private String deptContact;                             //联系电话

    public String getDeptName() {
        return deptName;
    }

    public String getDeptContactName() {
        return deptContactName;
    }

    public String getDeptContact() {
        return deptContact;
    }
}
