/*
 * Holds the display data for a subject in a finished or won bid scene, as private fields with one
 * getter and setter each. Several values come in pairs: a raw code and a text form ending in Show.
 * Examples are bidMgtSubjectPlace, biderBondStatus, biderWinBidStatus and appSubjectSceneStatus. A
 * count also comes in two forms, playerNum and playersNumStr. The class never fills one member of
 * a pair from the other, so the caller must set both. Every field is a reference type and is null
 * until its setter runs.
 */
package com.zalnovan.bid.bean;

public class MyWinBidSubject {

    private Long subjectId;

    private String subjectName;

    /**
     * currentPrice and winBidPrice are separate boxed Longs. Neither is computed from the other,
     * and either may be null.
     */
    private Long currentPrice;

    private Long winBidPrice;

    /**
     * Only a string form is kept for the scene status here. appSubjectSceneStatus has both a code
     * and a Show text.
     */
    private String sceneStatusStr;

    /**
     * Raw place value. The matching text for display lives in bidMgtSubjectPlaceShow and is set
     * separately.
     */
    private String bidMgtSubjectPlace;

    private String bidMgtSubjectPlaceShow;

    /**
     * A numeric count of players. playersNumStr holds a string form that is filled independently,
     * so the two can disagree.
     */
    private Integer playerNum;

    /**
     * Raw bond status. Its display text is biderBondStatusShow, and no mapping between them exists
     * in this class.
     */
    private String biderBondStatus;

    private String biderBondStatusShow;

    /**
     * Raw win status, paired with biderWinBidStatusShow in the same code-and-text way as the bond
     * status.
     */
    private String biderWinBidStatus;

    private String biderWinBidStatusShow;

    private Long bidSceneId;

    /**
     * The scene status as a code. Its text form is appSubjectSceneStatusShow.
     */
    private String appSubjectSceneStatus;

    private String appSubjectSceneStatusShow;

    /**
     * Bond amount as a boxed Long, so it is null when the source leaves it unset.
     */
    private Long bondAmount;

    /**
     * subjectType and sceneParticipationType are stored as plain strings, with no fixed set of
     * values checked here.
     */
    private String subjectType;

    private String sceneParticipationType;

    private String playersNumStr;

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
