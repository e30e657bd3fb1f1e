/*
 * Gathers what an offer-bid page shows for one subject: identity and type, the pricing strategy
 * and scene, start, highest, lowest and current prices, the step amount and its type, the product
 * list, and prompt, rule and notice texts. Every accessor is a plain get or set, so prices are
 * stored exactly as given and no ordering between them is checked.
 */
package com.zalnovan.bid.bean;

import java.util.List;

public class AppOfferBidPageShowDTO {

    private Long subjectId; // 标的id
    private String subjectName; // 标的名
    private String subjectType; // 竞价标的类型 COMEXCHANGE跟单交易 BUNCHTRANSACTION跟单交易 INTENDTRANSACTION意向交易

    private String bidPriceType;// 报价策略 NORMAL正常报价 等需要与   BidSceneEnum一致 但是不需要给用户区分

    /**
     * A boxed Long id that is null until set and is not resolved to a scene object here.
     */
    private Long bidSceneId;// 竞价场景  windowutil每个使用场景 场景编号
//    在自由报价时   显示4个值
    private Long startPrice;// applyscene 起拍价
    /**
     * Start, highest and lowest price are independent fields, and nothing checks that the lowest
     * is at most the highest.
     */
    private Long currentMaxPrice;// applyscene 当前最高价
    private Long currentMinPrice;// applyscene 当前最低价  自由报价需传定义字段

    /**
     * Separate from the highest and lowest prices; setting it does not update either of them.
     */
    private Long currentPrice;//  当前报价
    //applyscene中 获取设置的加减价和加减价类型
    private Long addCutAmount; // 加减金额  一般刷新后第一轮 有个初始值
    /**
     * Tells how addCutAmount is to be read. This class stores both as given and applies neither to
     * currentPrice.
     */
    private String addCutAmountType; // 接口提供  FIXED固定值 PERCENTAGE百分比

    // 商品列表
    private List<SubjectProductDTO> productList; // 商品json数组

    private String bottomPrompt; // 底部提示语 // 接口给出

    private String sceneRule;// 选填  // 竞价规则 获取竞价规则窗口工具类中的
    // 公告
    private String notice; // 选填

    /**
     * Primitive int, unlike the boxed fields, so an unset order number reads as 0 and can't be
     * told apart from a real 0.
     */
    private int orderNum;

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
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

    public String getSubjectType() {
        return subjectType;
    }

    public void setSubjectType(String subjectType) {
        this.subjectType = subjectType;
    }

    public String getBidPriceType() {
        return bidPriceType;
    }

    public void setBidPriceType(String bidPriceType) {
        this.bidPriceType = bidPriceType;
    }

    public Long getBidSceneId() {
        return bidSceneId;
    }

    public void setBidSceneId(Long bidSceneId) {
        this.bidSceneId = bidSceneId;
    }

    public Long getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(Long startPrice) {
        this.startPrice = startPrice;
    }

    public Long getCurrentMaxPrice() {
        return currentMaxPrice;
    }

    public void setCurrentMaxPrice(Long currentMaxPrice) {
        this.currentMaxPrice = currentMaxPrice;
    }

    public Long getCurrentMinPrice() {
        return currentMinPrice;
    }

    public void setCurrentMinPrice(Long currentMinPrice) {
        this.currentMinPrice = currentMinPrice;
    }

    public Long getAddCutAmount() {
        return addCutAmount;
    }

    public void setAddCutAmount(Long addCutAmount) {
        this.addCutAmount = addCutAmount;
    }

    public String getAddCutAmountType() {
        return addCutAmountType;
    }

    public void setAddCutAmountType(String addCutAmountType) {
        this.addCutAmountType = addCutAmountType;
    }

    /**
     * Returns the very list passed to setProductList, so changes made through either reference
     * show up in both.
     */
    public List<SubjectProductDTO> getProductList() {
        return productList;
    }

    public void setProductList(List<SubjectProductDTO> productList) {
        this.productList = productList;
    }

    public String getBottomPrompt() {
        return bottomPrompt;
    }

    public void setBottomPrompt(String bottomPrompt) {
        this.bottomPrompt = bottomPrompt;
    }

    public String getSceneRule() {
        return sceneRule;
    }

    public void setSceneRule(String sceneRule) {
        this.sceneRule = sceneRule;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public Long getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(Long currentPrice) {
        this.currentPrice = currentPrice;
    }
}
