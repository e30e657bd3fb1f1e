package com.zalnovan.bid;

/**
 * 接口地址
 */
public class URL {
    /**
     * The one setting for the backend's address. It points at the stub backend on this machine
     * (stubs/server), which listens on 127.0.0.1:18080.
     */
    public static final String HOST = "http://127.0.0.1:18080/";
    /**
     * The one setting for the blob storage account that AzureUtils uploads to. It names a local
     * stand-in account that the stub backend serves under HOST + "blob/"; its key is only a
     * placeholder (base64 of "zalnovan-local-stand-in-key") that the stub does not check.
     */
    public static final String AZURE_STORAGE = "DefaultEndpointsProtocol=http;"
            + "AccountName=zalnovanlocal;"
            + "AccountKey=emFsbm92YW4tbG9jYWwtc3RhbmQtaW4ta2V5;"
            + "BlobEndpoint=" + HOST + "blob/zalnovanlocal";

    //登录
    public static final String loginByPassword = HOST + "api/login/loginByPassword";
    /**
     * Every endpoint is HOST plus a path. HOST ends with '/', so paths start without one. These
     * are compile-time constants, which other classes compile in, so after changing HOST they all
     * must be rebuilt.
     */
    public static final String sendVerifyCode = HOST + "api/login/sendVerifyCode";
    public static final String loginByVerifyCode = HOST + "api/login/loginByVerifyCode";
    //找回密码
    public static final String trySend = HOST + "api/password/trySend";
    public static final String validate = HOST + "api/password/validate";
    public static final String reset = HOST + "api/password/reset";
    public static final String initPassword = HOST + "api/password/initPassword";
    //首页
    public static final String myCompany = HOST + "api/company/myCompany";
    public static final String wkContact = HOST + "api/company/wkContact";
    //我的标的
    public static final String loadMyAuditSuccessPublicitySubjects = HOST + "api/subject/loadMyAuditSuccessPublicitySubjects";
    public static final String loadMyAuditingSubjects = HOST + "api/subject/loadMyAuditingSubjects";
    public static final String loadMyOnGoingSubjects = HOST + "api/subject/loadMyOnGoingSubjects";
    public static final String loadMyWinBidSubjects = HOST + "api/subject/loadMyWinBidSubjects";
    public static final String loadMyEndSubjects = HOST + "api/subject/loadMyEndSubjects";
    //标的详情
    public static final String loadSubjectDetail = HOST + "api/subject/loadSubjectDetail";
    /**
     * Ends with '?', so a query string of key=value pairs is appended directly, as in bidDetail +
     * "a=1&b=2".
     */
    public static final String bidDetail = HOST + "web/bidDetail?";
    //出价
    public static final String loadOfferOrBidPageShow = HOST + "api/bid/loadOfferOrBidPageShow";
    public static final String offerOrBidPrice = HOST + "api/bid/offerOrBidPrice";
    public static final String loadAllPriceLogAndMyPriceLog = HOST + "api/bid/loadAllPriceLogAndMyPriceLog";
    //报名
    public static final String loadSubjectBondTypeDicts = HOST + "api/signUp/loadSubjectBondTypeDicts";
    public static final String signUp = HOST + "api/signUp/signUp";
    public static final String updateBiderQualificationBond = HOST + "api/signUp/updateBiderQualificationBond";
    public static final String queryBiderQualificationBondRecord = HOST + "api/signUp/queryBiderQualificationBondRecord";
    //文件
    public static final String upload = HOST + "api/file/upload";
    /**
     * Like every constant here, it follows HOST, so moving the backend needs only HOST changed.
     */
    public static final String show = HOST + "api/file/show";
}
