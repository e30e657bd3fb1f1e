/*
 * Carries an ongoing subject's summary: prices, auction place, quote order, scene status and text,
 * and a countdown as a number. It also holds the player count as a number and as text, the user's
 * role and price, two separate action-button codes each with a label, a bottom prompt, the bond
 * amount and intended-trade fields. Every method is a plain get or set, so no field is derived
 * from another and all of them start null.
 */
package com.zalnovan.bid.bean;

public class AppOngoingSubjectSummaryDTO {
    // 主键 标的名 标的id  现价 再拍价 起拍价 竞拍地点 动态图像
    private Long subjectId;
    private String subjectName;
    private Long currentPrice; // 当前价
    /**
     * Starting price is stored independently of currentPrice, and nothing compares them.
     */
    private Long totalPrice; // 起拍价

    private String bidMgtSubjectPlace; // 竞拍地点 在哪个竞拍场景  BACKGROUNDAUCTION后台竞拍  ONVENUEAUCTION现场竞拍 ONLINEAUCTION线上竞拍 SELLCLOSING卖方成交 SELEINVALID流拍
    /**
     * Display text for bidMgtSubjectPlace. Each is set on its own, so they may disagree if only
     * one is updated.
     */
    private String bidMgtSubjectPlaceShow; // 竞拍地点 在哪个竞拍场景  BACKGROUNDAUCTION后台竞拍  ONVENUEAUCTION现场竞拍 ONLINEAUCTION线上竞拍 SELLCLOSING卖方成交 SELEINVALID流拍
    private Integer offerPriceOrderNum; // 报价顺序号

    /**
     * Any string is stored, and the three states listed are not enforced.
     */
    private String appSubjectSceneStatus; // UNSTART未开始 ONGOING竞拍中 FINISH已结束
    private String appSubjectSceneStatusShow;
    /**
     * A plain Long here, not a DiffFormatDateDTO as in AppOngoingSubjectSummary, so values can't
     * be assigned directly between the two classes. No countdown runs in this class.
     */
    private Long countDownTime; //倒计时 上次系统时间减去这次的，得到一个差，然后定时器开始倒计时

    /**
     * One of two button-type fields. appOngoingSummaryDealButtonType is independent, and setting
     * one leaves the other unchanged.
     */
    private String dealButtonType;//报价按钮类型 OFFERBID报价 TOSPECTATE转为观察者 NODEAL无操作
    private String dealButtonTypeShow;
    /**
     * Boxed Integer that is null when unset, so unboxing needs a check.
     */
    private Integer playerNum; // 竞拍者数量 场景下所有者
    /**
     * Text form of the player count, kept apart from playerNum. Updating playerNum does not
     * rebuild this string, so both must be set together.
     */
    private String playersNumStr; // 带单位 人 竞拍者数量参照现在的

    private String sceneParticipationType; // 当前用户站位类型 player竞拍者 spectator观察者

    /**
     * The user's own price, separate from currentPrice; neither setter touches the other field.
     */
    private Long biderPrice; //带微信头像 用户当前价
    /**
     * Any string is stored, and the two values named are not checked here.
     */
    private String bottomPrompt;// 坐列表底部提示语 normalPlayer正常  refusePlayer不给玩了
    /**
     * Separate from dealButtonType and has its own label field; which of the two a reader uses is
     * up to the caller.
     */
    private String appOngoingSummaryDealButtonType;// 处理按钮类型 OFFERBID报价 TOSPECTATE转为观察者 BACKTOPLAYER转为参与者 NODEAL无操作 DELAYTIME延迟时间重新报价 CASHDEPOSIT缴纳保证金 SUBMITQUALIFICATION提交资格材料
    private String appOngoingSummaryDealButtonTypeShow;

    /**
     * Boxed Long, so an unset bond amount is null rather than 0.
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

    public Long getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(Long countDownTime) {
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
     * Declared after its accessors; where a field sits in the class body does not affect its use.
     */
    private String subjectType; // 竞价标的 跟单交易 意向交易

    /***意向交易 字段***/
    // 竞价场景id
    private Long bidSceneId;
    // 报价策略
    private String bidPriceType;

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

    public String getSceneStatusStr() {
        return sceneStatusStr;
    }

    public void setSceneStatusStr(String sceneStatusStr) {
        this.sceneStatusStr = sceneStatusStr;
    }

    /**
     * Free text describing the scene state. It is stored apart from appSubjectSceneStatus and its
     * Show text, so it is not refreshed when they change.
     */
    private String sceneStatusStr; // 状况描述

    public String getBottomPrompt() {
        return bottomPrompt;
    }

    public void setBottomPrompt(String bottomPrompt) {
        this.bottomPrompt = bottomPrompt;
    }

    public String getAppOngoingSummaryDealButtonType() {
        return appOngoingSummaryDealButtonType;
    }

    public void setAppOngoingSummaryDealButtonType(String appOngoingSummaryDealButtonType) {
        this.appOngoingSummaryDealButtonType = appOngoingSummaryDealButtonType;
    }

    public String getAppOngoingSummaryDealButtonTypeShow() {
        return appOngoingSummaryDealButtonTypeShow;
    }

    public void setAppOngoingSummaryDealButtonTypeShow(String appOngoingSummaryDealButtonTypeShow) {
        this.appOngoingSummaryDealButtonTypeShow = appOngoingSummaryDealButtonTypeShow;
    }

    public String getPlayersNumStr() {
        return playersNumStr;
    }

    public void setPlayersNumStr(String playersNumStr) {
        this.playersNumStr = playersNumStr;
    }
}
