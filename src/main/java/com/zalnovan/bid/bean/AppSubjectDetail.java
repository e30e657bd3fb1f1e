/*
 * Carries the full detail of one auction subject: timing, several price figures and limits,
 * bidding rules, a price log and a product list, audit and authorship records, and coded values
 * paired with display text. Every one of its fields is private with one plain getter and one
 * setter, and none does validation, derivation or cross-field checks, so related values such as a
 * count and its text or an id and its name agree only if the filling code sets both. No field is
 * primitive, so anything unset reads back null. Implementing Serializable lets Java serialization
 * write an instance, walking into both lists and their elements as well.
 */
package com.zalnovan.bid.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class AppSubjectDetail implements Serializable {
    /**
     * A Long, so it is null until assigned; this class neither generates nor checks it.
     */
    private Long id;                                        //id

    private String subjectName;                             //标的名称

    private String subjectType;                             //标的类型

    private String priceType;                               //价格类型

    private String leftLabel;                               //倒计时名称

    /**
     * Start and end of bidding are separate Dates, and nothing here checks that the end comes
     * after the start.
     */
    private Date biddingStartTime;                          //拍卖开始时间

    private Date biddingEndTime;                            //拍卖结束时间

    /**
     * Kept apart from biddingEndTime and never computed from it here, so the two can disagree
     * unless both are set together.
     */
    private Long countDownTime;                             //倒计时结束时间戳

    /**
     * currentPrice, currentMaxPrice and currentMinPrice sit beside maxPrice and minPrice below;
     * none is derived from another, and no order such as minPrice at or below maxPrice is
     * enforced.
     */
    private Long currentPrice;                              //当前有效出价

    private Long currentMaxPrice;                           //当前一口价

    private Long currentMinPrice;                           //当前最小转让价格

    private Long maxPrice;                                  //最高转让价格

    private Long minPrice;                                  //最低转让价格

    /**
     * Stays null until a winning price is set, and as a Long it cannot hold a fractional amount.
     */
    private Long winBidPrice;                               //中标价

    /**
     * The numeric count and its text form in playersNumStr are set separately; neither is built
     * from the other.
     */
    private Integer playersNum;                             //参与人数

    private String playersNumStr;                           //参与人数描述


    /**
     * Its display text is qualificationStatusShow, declared below with its accessors placed among
     * the fields; member order in a Java class has no effect.
     */
    private String qualificationStatus; //竞价资格状态

    private Long  bondAmount;          //保证金

    private String qualificationStatusShow;

    public String getQualificationStatusShow() {
        return qualificationStatusShow;
    }

    public void setQualificationStatusShow(String qualificationStatusShow) {
        this.qualificationStatusShow = qualificationStatusShow;
    }

    /**
     * Only the increment amount is held here; how it applies is read from addCutAmountType, a
     * String this class does not check.
     */
    private Long  addCutAmount;          //加价幅度

    private String addCutAmountType;     //加价幅度类型

    /**
     * Null, not empty, until setPriceLog is called.
     */
    private List<AppSubjectOfferOrBidLogDTO> priceLog;

    /**
     * Like the other prices, a Long with no range check, so a negative or null start price is
     * accepted.
     */
    private Long startPrice;                //起拍价

    private Integer scenePeriod;            //竞拍时间


    /**
     * Whole minutes, so 5 means five minutes; nothing here adds it to biddingEndTime.
     */
    private Integer bidDelayPeriod;                         //延时拍卖时间(分钟)

    private String qualificationType;                       //竞价资格

    private String biddingRules;                            //拍卖细则

    private String subjectAddr;                             //拍品卖点

    private String fileUrl;                                 //视频地址

    /**
     * Null, not empty, until setProductList is called; subjectTotal below is kept apart from this
     * list's size.
     */
    private List<SubjectProductDTO> productList;         //拍品列表

    private String content;                                 //活动介绍

    /**
     * Code and display text are separate Strings, and setting one leaves the other unchanged.
     */
    private String subjectStatus;//标的状态

    private String subjectStatusShow;//标的状态描述


    /**
     * These audit fields, like the creator and modifier fields below, store ids and names side by
     * side without linking them, so both must be set to match.
     */
    private Long auditorId;// 审核人

    private String auditorName;// 审核人名称

    private Date auditTime;// 审核时间

    /**
     * Any String is accepted; the class does not limit it to the two outcomes named beside it.
     */
    private String auditType;// 审核类型:通过|拒绝

    private String auditSuggestion;// 审核备注

    private Long creatorStaffId;// 创建人工号

    private String creatorName;// 创建人名字

    /**
     * createdTime and updatedTime are plain Dates with no check that the update follows creation.
     */
    private Date createdTime;// 创建时间


    private Date updatedTime;// 修改时间

    private String modifierName;// 修改人名字


    /**
     * The same code-plus-display pairing as the status fields: dealButtonTypeShow is never derived
     * from dealButtonType.
     */
    private String dealButtonType;//操作类型

    private String dealButtonTypeShow;//操作类型显示值

    private Long bidSceneId;//竞价场次id

    /**
     * The id and name of the same unit are stored apart and never cross-checked.
     */
    private Long belongSecontStructId;//归属二级机构

    private String belongSecontStructName;// 归属二级机构

    /**
     * Paired with bidMgtSubjectPlaceShow in the same way.
     */
    private String bidMgtSubjectPlace;//拍卖场景

    private String bidMgtSubjectPlaceShow;//拍卖场景显示值

    /**
     * An Integer, so an unset order reads back null rather than 0.
     */
    private Integer orderNum;//排序号

    private String bidPriceType;//竞价方式

    private String subjectUnitName; //标的单位

    /**
     * A Long set on its own, with nothing tying it to productList's size; for example, 3 here
     * alongside a two-item list is accepted.
     */
    private Long subjectTotal;//	拍品数量

    /**
     * Separate from biddingStartTime, and no order between the two is checked.
     */
    private Date publicStartTime;//公示开始时间

    public String getQualificationStatus() {
        return qualificationStatus;
    }

    public void setQualificationStatus(String qualificationStatus) {
        this.qualificationStatus = qualificationStatus;
    }

    public String getQualificationType() {
        return qualificationType;
    }

    public void setQualificationType(String qualificationType) {
        this.qualificationType = qualificationType;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getLeftLabel() {
        return leftLabel;
    }

    public void setLeftLabel(String leftLabel) {
        this.leftLabel = leftLabel;
    }

    /**
     * Returns the stored Date instance itself, so changing it through the caller's reference also
     * changes this object; the same holds for every Date getter here.
     */
    public Date getBiddingStartTime() {
        return biddingStartTime;
    }

    public void setBiddingStartTime(Date biddingStartTime) {
        this.biddingStartTime = biddingStartTime;
    }

    public Long getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(Long countDownTime) {
        this.countDownTime = countDownTime;
    }

    public Long getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(Long currentPrice) {
        this.currentPrice = currentPrice;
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

    public Long getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(Long maxPrice) {
        this.maxPrice = maxPrice;
    }

    public Long getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(Long minPrice) {
        this.minPrice = minPrice;
    }

    public Long getWinBidPrice() {
        return winBidPrice;
    }

    public void setWinBidPrice(Long winBidPrice) {
        this.winBidPrice = winBidPrice;
    }

    public Date getBiddingEndTime() {
        return biddingEndTime;
    }

    public void setBiddingEndTime(Date biddingEndTime) {
        this.biddingEndTime = biddingEndTime;
    }

    public Integer getPlayersNum() {
        return playersNum;
    }

    public void setPlayersNum(Integer playersNum) {
        this.playersNum = playersNum;
    }

    public String getPlayersNumStr() {
        return playersNumStr;
    }

    public void setPlayersNumStr(String playersNumStr) {
        this.playersNumStr = playersNumStr;
    }

    public Long getBondAmount() {
        return bondAmount;
    }

    public void setBondAmount(Long bondAmount) {
        this.bondAmount = bondAmount;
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
     * Returns the stored list, not a copy, so adding or removing entries through the result
     * changes this object's log.
     */
    public List<AppSubjectOfferOrBidLogDTO> getPriceLog() {
        return priceLog;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setPriceLog(List<AppSubjectOfferOrBidLogDTO> priceLog) {
        this.priceLog = priceLog;
    }

    public Long getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(Long startPrice) {
        this.startPrice = startPrice;
    }

    public Integer getScenePeriod() {
        return scenePeriod;
    }

    public void setScenePeriod(Integer scenePeriod) {
        this.scenePeriod = scenePeriod;
    }

    public Integer getBidDelayPeriod() {
        return bidDelayPeriod;
    }

    public void setBidDelayPeriod(Integer bidDelayPeriod) {
        this.bidDelayPeriod = bidDelayPeriod;
    }

    public String getBiddingRules() {
        return biddingRules;
    }

    public void setBiddingRules(String biddingRules) {
        this.biddingRules = biddingRules;
    }

    public String getSubjectAddr() {
        return subjectAddr;
    }

    public void setSubjectAddr(String subjectAddr) {
        this.subjectAddr = subjectAddr;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    /**
     * The same sharing as getPriceLog: the returned list is the one held.
     */
    public List<SubjectProductDTO> getProductList() {
        return productList;
    }

    public void setProductList(List<SubjectProductDTO> productList) {
        this.productList = productList;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public Long getBidSceneId() {
        return bidSceneId;
    }

    public void setBidSceneId(Long bidSceneId) {
        this.bidSceneId = bidSceneId;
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

    public Integer getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    public String getBidPriceType() {
        return bidPriceType;
    }

    public void setBidPriceType(String bidPriceType) {
        this.bidPriceType = bidPriceType;
    }

    public String getSubjectUnitName() {
        return subjectUnitName;
    }

    public void setSubjectUnitName(String subjectUnitName) {
        this.subjectUnitName = subjectUnitName;
    }

    public Long getSubjectTotal() {
        return subjectTotal;
    }

    public void setSubjectTotal(Long subjectTotal) {
        this.subjectTotal = subjectTotal;
    }

    public Date getPublicStartTime() {
        return publicStartTime;
    }

    public void setPublicStartTime(Date publicStartTime) {
        this.publicStartTime = publicStartTime;
    }

    public String getSubjectStatus() {
        return subjectStatus;
    }

    public void setSubjectStatus(String subjectStatus) {
        this.subjectStatus = subjectStatus;
    }

    public String getSubjectStatusShow() {
        return subjectStatusShow;
    }

    public void setSubjectStatusShow(String subjectStatusShow) {
        this.subjectStatusShow = subjectStatusShow;
    }

    public Long getAuditorId() {
        return auditorId;
    }

    public void setAuditorId(Long auditorId) {
        this.auditorId = auditorId;
    }

    public String getAuditorName() {
        return auditorName;
    }

    public void setAuditorName(String auditorName) {
        this.auditorName = auditorName;
    }

    public String getAuditSuggestion() {
        return auditSuggestion;
    }

    public void setAuditSuggestion(String auditSuggestion) {
        this.auditSuggestion = auditSuggestion;
    }

    public String getAuditType() {
        return auditType;
    }

    public void setAuditType(String auditType) {
        this.auditType = auditType;
    }

    public Date getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(Date auditTime) {
        this.auditTime = auditTime;
    }

    public Date getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public Long getCreatorStaffId() {
        return creatorStaffId;
    }

    public void setCreatorStaffId(Long creatorStaffId) {
        this.creatorStaffId = creatorStaffId;
    }

    public Long getBelongSecontStructId() {
        return belongSecontStructId;
    }

    public void setBelongSecontStructId(Long belongSecontStructId) {
        this.belongSecontStructId = belongSecontStructId;
    }

    public String getBelongSecontStructName() {
        return belongSecontStructName;
    }

    public void setBelongSecontStructName(String belongSecontStructName) {
        this.belongSecontStructName = belongSecontStructName;
    }

    public Date getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(Date updatedTime) {
        this.updatedTime = updatedTime;
    }

    public String getModifierName() {
        return modifierName;
    }

    public void setModifierName(String modifierName) {
        this.modifierName = modifierName;
    }
}
