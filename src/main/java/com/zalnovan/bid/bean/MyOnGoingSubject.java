/*
 * Holds the display data for one subject in an ongoing bid scene. It is a plain mutable bean: each
 * private field has a getter and setter, and no logic links the fields. The boxed Long and Integer
 * fields start as null. The primitives canBid and countDownSecond start as false and 0.
 */
package com.zalnovan.bid.bean;

public class MyOnGoingSubject {

    private Long subjectId;

    private String subjectName;

    private Long bidSceneId;

    /**
     * A whole-number amount held as a boxed Long, so it may be null until it is set.
     */
    private Long currentHighestAmount;

    private String bidSceneDesc;

    /**
     * The numeric count and sceneBiderCountDesc are set separately, and nothing here keeps the
     * text in step with the number.
     */
    private Integer sceneBiderCount;

    private String sceneBiderCountDesc;

    /**
     * This boxed value and the primitive countDownSecond below are separate fields, and neither is
     * derived from the other in this class.
     */
    private Long remainingEffectiveSeconds;

    private String bidAmountDesc;

    /**
     * A primitive flag that starts as false. bidButtonName is stored on its own and does not
     * follow from this flag.
     */
    private boolean canBid;

    private String bidButtonName;

    private long countDownSecond;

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

    public Long getBidSceneId() {
        return bidSceneId;
    }

    public void setBidSceneId(Long bidSceneId) {
        this.bidSceneId = bidSceneId;
    }

    public Long getCurrentHighestAmount() {
        return currentHighestAmount;
    }

    public void setCurrentHighestAmount(Long currentHighestAmount) {
        this.currentHighestAmount = currentHighestAmount;
    }

    public String getBidSceneDesc() {
        return bidSceneDesc;
    }

    public void setBidSceneDesc(String bidSceneDesc) {
        this.bidSceneDesc = bidSceneDesc;
    }

    public Integer getSceneBiderCount() {
        return sceneBiderCount;
    }

    public void setSceneBiderCount(Integer sceneBiderCount) {
        this.sceneBiderCount = sceneBiderCount;
    }

    public String getSceneBiderCountDesc() {
        return sceneBiderCountDesc;
    }

    public void setSceneBiderCountDesc(String sceneBiderCountDesc) {
        this.sceneBiderCountDesc = sceneBiderCountDesc;
    }

    public Long getRemainingEffectiveSeconds() {
        return remainingEffectiveSeconds;
    }

    public void setRemainingEffectiveSeconds(Long remainingEffectiveSeconds) {
        this.remainingEffectiveSeconds = remainingEffectiveSeconds;
    }

    public String getBidAmountDesc() {
        return bidAmountDesc;
    }

    public void setBidAmountDesc(String bidAmountDesc) {
        this.bidAmountDesc = bidAmountDesc;
    }

    /**
     * The getter is named isCanBid because it is formed by putting "is" before the field name
     * canBid.
     */
    public boolean isCanBid() {
        return canBid;
    }

    public void setCanBid(boolean canBid) {
        this.canBid = canBid;
    }

    public String getBidButtonName() {
        return bidButtonName;
    }

    public void setBidButtonName(String bidButtonName) {
        this.bidButtonName = bidButtonName;
    }

    public long getCountDownSecond() {
        return countDownSecond;
    }

    public void setCountDownSecond(long countDownSecond) {
        this.countDownSecond = countDownSecond;
    }
}
