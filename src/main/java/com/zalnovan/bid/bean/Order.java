/*
 * Maps integer order and customer status codes to display labels and time captions, using four
 * static SparseArray tables filled once when the class loads. The class also carries one order's
 * fields. Status indexes both orderStatusMap and orderStatusTimeStampMap, which share the same
 * thirteen keys, so one code gives a label and its matching caption. Every field is public and
 * also has a getter and setter. getRebateRateStr and getStatusChangeTime reshape their values
 * instead of returning fields unchanged.
 */
package com.zalnovan.bid.bean;

import android.util.SparseArray;

public class Order {

    /**
     * Static initializers run in textual order, so this map exists before the static block fills
     * it. The keys have gaps, such as 6, 9 or 173, and SparseArray.get returns null for those
     * codes.
     */
    public static SparseArray<String> orderStatusMap = new SparseArray<>();

    /**
     * This and the next two tables are created inside the static block. Because they are public
     * static and non-final, any put or reassignment is seen by every reader.
     */
    public static SparseArray<String> customerStatusMap;

    public static SparseArray<String> orderStatusTimeStampMap;

    public static SparseArray<String> customerStatusTimeStampMap;


    static {
        /** Order 类的状态 **/
        orderStatusMap.put(1, "待接单");
        // Codes 2, 3, 171, 172, 174 and 175 all share one caption in orderStatusTimeStampMap
        // below.
        orderStatusMap.put(2, "过期失效");
        orderStatusMap.put(3, "拒绝接单");
        orderStatusMap.put(4, "已接单");
        orderStatusMap.put(5, "已进件");
        orderStatusMap.put(8, "已审批");
        orderStatusMap.put(10, "已放款");
        orderStatusMap.put(14, "待结算");
        orderStatusMap.put(15, "已结算");
        orderStatusMap.put(171, "无效电话");
        orderStatusMap.put(172, "资料虚假");
        orderStatusMap.put(174, "审批拒绝");
        orderStatusMap.put(175, "客户取消");


        /** Customer 类的状态 **/
        /*** 状态参数*/
        customerStatusMap = new SparseArray<>();
        customerStatusMap.put(0, "待同意");
        customerStatusMap.put(1, "有需求");
        customerStatusMap.put(2, "有意向");
        customerStatusMap.put(3, "已来访");
        customerStatusMap.put(4, "已同意");
        customerStatusMap.put(5, "同意失效");


        /** 同 orderStatusMap 状态参数**/
        /***时间戳参数*/
        orderStatusTimeStampMap = new SparseArray<>();
        // Has exactly the same thirteen keys as orderStatusMap. Any new status code needs an entry
        // in both maps, or the caption lookup returns null.
        orderStatusTimeStampMap.put(1, "申请时间：");
        orderStatusTimeStampMap.put(2, "关单时间：");
        orderStatusTimeStampMap.put(3, "关单时间：");
        orderStatusTimeStampMap.put(4, "接单时间：");
        orderStatusTimeStampMap.put(5, "进件时间：");
        orderStatusTimeStampMap.put(8, "审批时间：");
        orderStatusTimeStampMap.put(10, "放款时间：");
        orderStatusTimeStampMap.put(14, "待结算时间：");
        orderStatusTimeStampMap.put(15, "结算时间：");
        orderStatusTimeStampMap.put(171, "关单时间：");
        orderStatusTimeStampMap.put(172, "关单时间：");
        orderStatusTimeStampMap.put(174, "关单时间：");
        orderStatusTimeStampMap.put(175, "关单时间：");

        /***时间戳参数等同 customerStatusMap*/
        customerStatusTimeStampMap = new SparseArray<>();
        // Keyed 0 to 5 like customerStatusMap. Codes 0 and 5 share one caption, and so do 1 and 2.
        customerStatusTimeStampMap.put(0, "甩单时间：");
        customerStatusTimeStampMap.put(1, "联系时间：");
        customerStatusTimeStampMap.put(2, "联系时间：");
        customerStatusTimeStampMap.put(3, "来访时间：");
        customerStatusTimeStampMap.put(4, "同意时间：");
        customerStatusTimeStampMap.put(5, "甩单时间：");
    }

    /**
     * 合伙人订单状态
     */
    public int parentStatus;

    /**
     * 客户名称
     */
    public String Name;

    /**
     * 城市
     */
    public String CityName;

    /**
     * 客户电话
     */
    public String PhoneNumber;

    /**
     * 客户需求金额
     */
    public int DemandAmount;

    /**
     * 订单状态，取值见 orderStatusMap
     */
    public int Status;

    /**
     * 机构名称
     */
    public String OrgName;

    /**
     * 产品
     */
    public String ProductName;

    /**
     * 返点
     */
    public double RebateRate;

    /**
     * 状态变更时间
     */
    public String StatusChangeTime;

    /**
     * 状态类型
     */
    public int StatusType;

    /**
     * Unlike the int DemandAmount, this field and LoanAmount are doubles, so they keep fractional
     * amounts.
     */
    public double OrderAmount;

    public double LoanAmount;

    /**
     * 跟进方式
     */
    public int FollowType;


    public int getParentStatus() {
        return parentStatus;
    }

    public void setParentStatus(int parentStatus) {
        this.parentStatus = parentStatus;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public int getDemandAmount() {
        return DemandAmount;
    }

    public void setDemandAmount(int demandAmount) {
        DemandAmount = demandAmount;
    }

    public int getStatus() {
        return Status;
    }

    /**
     * Accepts any int. Nothing checks that the code is a key of orderStatusMap.
     */
    public void setStatus(int status) {
        Status = status;
    }

    public String getOrgName() {
        return OrgName;
    }

    public void setOrgName(String orgName) {
        OrgName = orgName;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public double getRebateRate() {
        return RebateRate;
    }

    public String getRebateRateStr() {
        // The concatenation already yields a String. A rate of 1.5 gives "1.5%", and 2 gives
        // "2.0%", because double-to-string conversion keeps the decimal.
        return String.valueOf(RebateRate + "%");
    }

    public void setRebateRate(double rebateRate) {
        RebateRate = rebateRate;
    }

    /** 截取到分钟 */
    public String getStatusChangeTime() {
       // The value must be non-null and at least 16 characters long, or substring throws. A
       // yyyy-MM-dd HH:mm:ss value becomes yyyy-MM-dd HH:mm. The field itself stays whole, so
       // direct field access sees the full string.
       return StatusChangeTime.substring(0, 16);
    }

    public void setStatusChangeTime(String statusChangeTime) {
        StatusChangeTime = statusChangeTime;
    }

    public int getStatusType() {
        return StatusType;
    }

    public void setStatusType(int statusType) {
        StatusType = statusType;
    }

    public double getOrderAmount() {
        return OrderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        OrderAmount = orderAmount;
    }

    public double getLoanAmount() {
        return LoanAmount;
    }

    public void setLoanAmount(double loanAmount) {
        LoanAmount = loanAmount;
    }

    public int getFollowType() {
        return FollowType;
    }

    public void setFollowType(int followType) {
        FollowType = followType;
    }


}
