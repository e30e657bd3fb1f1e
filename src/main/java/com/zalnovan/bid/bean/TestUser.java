package com.zalnovan.bid.bean;

/**
 * A test account offered on the login screen: phone number as name, and password.
 */
public class TestUser {
    /**
     * The account's phone number, used as the login name. No field keeps the supplier mark, so
     * that mark is lost.
     */
    private String name;
    private String password;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * LoginActivity marks its supplier (供应商) accounts, but nothing reads the mark.
     */
    public void setGongYingShang(boolean gongYingShang) {
    }
}
