/*
 * Holds one closed auction subject, with its prices, participant count, bond and win status and
 * scene status, and no logic beyond plain getters and setters. Several coded values are stored
 * next to a separate display string, and nothing here derives the display text from the code, so
 * the code that fills the object must set both. Every field is a boxed type or a String, so
 * anything not filled reads back null.
 */
package com.zalnovan.bid.bean;

public class MyClosedSubject {
    private Long subjectId;//标的id

    private String subjectName;//标的名称

    /**
     * currentPrice and winBidPrice are stored apart; nothing here copies one into the other or
     * checks that they match.
     */
    private Long currentPrice;//有效出价

    private Long winBidPrice;//中标价

    /**
     * Free text kept alongside appSubjectSceneStatus and its Show value, and the three are set
     * independently.
     */
    private String sceneStatusStr;//场景描述

    /**
     * A coded value whose display text lives in bidMgtSubjectPlaceShow and must be set on its own.
     */
    private String bidMgtSubjectPlace;//拍卖场景

    private String bidMgtSubjectPlaceShow;

    /**
     * An Integer count whose accessors are getPlayerNum and setPlayerNum, singular, unlike
     * playersNumStr below; neither is computed from the other.
     */
    private Integer playerNum;//拍卖人数

    /**
     * biderBondStatus and biderWinBidStatus each pair with a Show field for display text, which
     * this class never fills.
     */
    private String biderBondStatus;//保证金状态

    private String biderBondStatusShow;

    private String biderWinBidStatus;//投标人竞价状态

    private String biderWinBidStatusShow;

    /**
     * Identifies the scene and has no display counterpart.
     */
    private Long bidSceneId;

    private String appSubjectSceneStatus;//拍卖状态

    private String appSubjectSceneStatusShow;

    /**
     * Null until set, not zero, since it is a Long.
     */
    private Long bondAmount;//保证金额度

    private String subjectType;//标的类型

    /**
     * A free String, and the class accepts any value.
     */
    private String sceneParticipationType;//场次参与方式


    private String playersNumStr;//参与人数描述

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

    public Long getWinBidPrice() {
        return winBidPrice;
    }

    public void setWinBidPrice(Long winBidPrice) {
        this.winBidPrice = winBidPrice;
    }

    public String getSceneStatusStr() {
        return sceneStatusStr;
    }

    public void setSceneStatusStr(String sceneStatusStr) {
        this.sceneStatusStr = sceneStatusStr;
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

    public Integer getPlayerNum() {
        return playerNum;
    }

    public void setPlayerNum(Integer playerNum) {
        this.playerNum = playerNum;
    }

    public String getBiderBondStatus() {
        return biderBondStatus;
    }

    public void setBiderBondStatus(String biderBondStatus) {
        this.biderBondStatus = biderBondStatus;
    }

    public String getBiderBondStatusShow() {
        return biderBondStatusShow;
    }

    public void setBiderBondStatusShow(String biderBondStatusShow) {
        this.biderBondStatusShow = biderBondStatusShow;
    }

    public String getBiderWinBidStatus() {
        return biderWinBidStatus;
    }

    public void setBiderWinBidStatus(String biderWinBidStatus) {
        this.biderWinBidStatus = biderWinBidStatus;
    }

    public String getBiderWinBidStatusShow() {
        return biderWinBidStatusShow;
    }

    public void setBiderWinBidStatusShow(String biderWinBidStatusShow) {
        this.biderWinBidStatusShow = biderWinBidStatusShow;
    }

    public Long getBidSceneId() {
        return bidSceneId;
    }

    public void setBidSceneId(Long bidSceneId) {
        this.bidSceneId = bidSceneId;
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

    public String getSceneParticipationType() {
        return sceneParticipationType;
    }

    public void setSceneParticipationType(String sceneParticipationType) {
        this.sceneParticipationType = sceneParticipationType;
    }

    public String getPlayersNumStr() {
        return playersNumStr;
    }

    public void setPlayersNumStr(String playersNumStr) {
        this.playersNumStr = playersNumStr;
    }
}
