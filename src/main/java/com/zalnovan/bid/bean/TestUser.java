package com.zalnovan.bid.bean;

/**
 * A test account offered on the login screen: phone number as name, password, and whether it is a
 * supplier (供应商) account.
 */
public class TestUser {
    private String name;
    private String password;
    private boolean gongYingShang;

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

    public void setGongYingShang(boolean gongYingShang) {
        this.gongYingShang = gongYingShang;
    }
}
