/*
 * Holds a company's login name, registered name and socialUnicode as three private Strings, each
 * with a plain getter and setter and no validation, so any field not set reads back null.
 */
package com.zalnovan.bid.bean;

public class MyCompany {
    private String loginName;
    private String registerName;
    private String socialUnicode;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getRegisterName() {
        return registerName;
    }

    public void setRegisterName(String registerName) {
        this.registerName = registerName;
    }

    public String getSocialUnicode() {
        return socialUnicode;
    }

    public void setSocialUnicode(String socialUnicode) {
        this.socialUnicode = socialUnicode;
    }
}
