/*
 * A Serializable record of one bank card, whose public fields are read and written directly with
 * no accessors.
 */
package com.zalnovan.bid.bean;

import java.io.Serializable;

public class BankCard implements Serializable {
    public long CardId;
    public String BankName;// 银行名称
    public String BranchBank;// 开户支行
    public String AccountName;
    public String CardNumber;// 银行卡号

}
