/*
 * Status header shared by the response wrappers: integers Ret and Code and a string Msg. Each is
 * public and also has a getter and setter.
 */
package com.zalnovan.bid.bean.http;

public class Head {

    public int Ret;

    public int Code;

    public String Msg;

    public int getRet() {
        return Ret;
    }

    public void setRet(int Ret) {
        this.Ret = Ret;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }
}
