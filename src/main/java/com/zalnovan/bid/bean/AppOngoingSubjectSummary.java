/*
 * Summarizes one ongoing subject for a listing: prices, place, quote order, scene status,
 * countdown, player count, the user's role and price, the action button with its label, bond
 * amount, and intended-trade fields. Accessors are plain get/set pairs with no checks.
 * remainingEffectiveSeconds is the one field given a starting value, 212, and every other field
 * starts null.
 */
package com.zalnovan.bid.bean;

public class AppOngoingSubjectSummary {
    // 主键 标的名 标的id  现价 再拍价 起拍价 竞拍地点 动态图像
    private Long subjectId;
    private String subjectName;
    private Long currentPrice; // 当前价 保证能回传
    /**
     * Starting price sits beside currentPrice, and the class does not compare them or require the
     * current price to reach the start.
     */
    private Long totalPrice; // 起拍价

    private String bidMgtSubjectPlace; // 竞拍地点
    /**
     * Display text for bidMgtSubjectPlace, set on its own; the two are not kept in step here.
     */
    private String bidMgtSubjectPlaceShow; // 竞拍地点Show
    private Integer offerPriceOrderNum; // 报价顺序号

    private String appSubjectSceneStatus; // 报价场景状态开始前、开始中、结束
    /**
     * Display text for appSubjectSceneStatus, likewise set separately.
     */
    private String appSubjectSceneStatusShow;

    /**
     * Held as a DiffFormatDateDTO reference. The setter stores, and the getter returns, that same
     * object, and no counting down happens in this class.
     */
    private DiffFormatDateDTO countDownTime; //倒计时 上次系统时间减去这次的，得到一个差，然后定时器开始倒计时
    /**
     * Each new instance starts at 212 rather than null, so a reader can't tell a value never set
     * from a real 212. Call the setter to replace it.
     */
    private Long remainingEffectiveSeconds = 212L; //剩余有效秒数
    private Integer playerNum; // 竞拍者数量

    private String sceneParticipationType; // 当前用户站位类型 player竞拍者 spectator观察者

    /**
     * The user's own price, kept apart from currentPrice; nothing here compares the two.
     */
    private Long biderPrice; //带微信头像 用户当前价
    private Long biderId;
    private String biderName;

    /**
     * Any string is stored, and the listed codes are not checked. dealButtonTypeShow must be set
     * on its own.
     */
    private String dealButtonType; // 处理按钮类型 OFFERBID报价 TOSPECTATE转为观察者 BACKTOPLAYER转为参与者 NODEAL无操作 DELAYTIME延迟时间重新报价 CASHDEPOSIT缴纳保证金 SUBMITQUALIFICATION提交资格材料
    private String dealButtonTypeShow;
    /**
     * Boxed Long, which is null when no bond amount was set, so unboxing it needs a null check.
     */
    private Long bondAmount; // 保证金额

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

    public Long getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(Long currentPrice) {
        this.currentPrice = currentPrice;
    }

    public Long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getBidMgtSubjectPlace() {
        return bidMgtSubjectPlace;
    }

    public void setBidMgtSubjectPlace(String bidMgtSubjectPlace) {
        this.bidMgtSubjectPlace = bidMgtSubjectPlace;
    }

    public String getBidMgtSubjectPlaceShow() {
        return bidMgtSubjectPlaceShow;
    }

    public void setBidMgtSubjectPlaceShow(String bidMgtSubjectPlaceShow) {
        this.bidMgtSubjectPlaceShow = bidMgtSubjectPlaceShow;
    }

    public Integer getOfferPriceOrderNum() {
        return offerPriceOrderNum;
    }

    public void setOfferPriceOrderNum(Integer offerPriceOrderNum) {
        this.offerPriceOrderNum = offerPriceOrderNum;
    }

    public String getAppSubjectSceneStatus() {
        return appSubjectSceneStatus;
    }

    public void setAppSubjectSceneStatus(String appSubjectSceneStatus) {
        this.appSubjectSceneStatus = appSubjectSceneStatus;
    }

    public String getAppSubjectSceneStatusShow() {
        return appSubjectSceneStatusShow;
    }

    public void setAppSubjectSceneStatusShow(String appSubjectSceneStatusShow) {
        this.appSubjectSceneStatusShow = appSubjectSceneStatusShow;
    }

    public DiffFormatDateDTO getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(DiffFormatDateDTO countDownTime) {
        this.countDownTime = countDownTime;
    }

    public Integer getPlayerNum() {
        return playerNum;
    }

    public void setPlayerNum(Integer playerNum) {
        this.playerNum = playerNum;
    }

    public String getSceneParticipationType() {
        return sceneParticipationType;
    }

    public void setSceneParticipationType(String sceneParticipationType) {
        this.sceneParticipationType = sceneParticipationType;
    }

    public Long getBiderPrice() {
        return biderPrice;
    }

    public void setBiderPrice(Long biderPrice) {
        this.biderPrice = biderPrice;
    }

    public Long getBiderId() {
        return biderId;
    }

    public void setBiderId(Long biderId) {
        this.biderId = biderId;
    }

    public String getBiderName() {
        return biderName;
    }

    public void setBiderName(String biderName) {
        this.biderName = biderName;
    }

    public String getDealButtonType() {
        return dealButtonType;
    }

    public void setDealButtonType(String dealButtonType) {
        this.dealButtonType = dealButtonType;
    }

    public String getDealButtonTypeShow() {
        return dealButtonTypeShow;
    }

    public void setDealButtonTypeShow(String dealButtonTypeShow) {
        this.dealButtonTypeShow = dealButtonTypeShow;
    }

    public Long getBondAmount() {
        return bondAmount;
    }

    public void setBondAmount(Long bondAmount) {
        this.bondAmount = bondAmount;
    }

    public String getSubjectType() {
        return subjectType;
    }

    public void setSubjectType(String subjectType) {
        this.subjectType = subjectType;
    }

    /**
     * Declared after its accessors. Java resolves fields by name anywhere in the class, so this
     * order does not change behaviour.
     */
    private String subjectType; // 竞价标的 跟单交易 意向交易

    /**
     * Products arrive as one raw JSON string, and this class neither parses nor checks it.
     */
    private String productJsonArray; // json数组 商品name

    /***意向交易 字段***/
    // 竞价场景id
    private Long bidSceneId;
    // 报价策略
    private String bidPriceType;

    public String getProductJsonArray() {
        return productJsonArray;
    }

    public void setProductJsonArray(String productJsonArray) {
        this.productJsonArray = productJsonArray;
    }

    public Long getBidSceneId() {
        return bidSceneId;
    }

    public void setBidSceneId(Long bidSceneId) {
        this.bidSceneId = bidSceneId;
    }

    public String getBidPriceType() {
        return bidPriceType;
    }

    public void setBidPriceType(String bidPriceType) {
        this.bidPriceType = bidPriceType;
    }

    public Long getRemainingEffectiveSeconds() {
        return remainingEffectiveSeconds;
    }

    /**
     * Accepts null, which replaces the 212 starting value with no value at all.
     */
    public void setRemainingEffectiveSeconds(Long remainingEffectiveSeconds) {
        this.remainingEffectiveSeconds = remainingEffectiveSeconds;
    }
}
