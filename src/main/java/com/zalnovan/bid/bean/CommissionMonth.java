/*
 * A flat public-field record mixing order status, amounts, rebate figures, customer and contact
 * details and withdrawal limits, read and written directly.
 */
package com.zalnovan.bid.bean;

public class CommissionMonth {
    public int StatusType;
    public double Amount;
    public int ListType;
    public String SubOrderId;
    public String Name;
    public String PhoneNumber;
    public long OrderId;
    public String OrgName;
    public String ProductName;
    public int Status;
    public float RebateRate;


    public long CustomerId;
    public String UpdateTime;

    public String CityName;
    public String StatusChangeTime;
    // 状态变更时间
    public String InvitedTime;
    // 被邀人转正时间
    public double InvtitedAmount;
    public double ProductRebate;
    public double InviteRebate;
    public double RebateAmount;


    /**
     * WithdrawalsMin, WithdrawalsMax and Withdrawalsinterval are plain ints, and nothing here
     * keeps the minimum at or below the maximum.
     */
    public int WithdrawalsMin;
    public int WithdrawalsMax;
    public int Withdrawalsinterval;
    public double LoanAmount;
    public int DemandAmount;
    // 需求金额
    public long Id;
    // 联系人记录ID
    public double OrderAmount;
    /**
     * isSelected and isCurrYear are boolean primitives, so both start false until set.
     */
    public boolean isSelected;
    // 是否展开
    public boolean isCurrYear;
}
