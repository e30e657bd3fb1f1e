/*
 * Holds one user's profile and builds it from a JSON object. JsonToUser reads each key with
 * org.json's opt accessors, which return a default instead of throwing when a key is missing. Most
 * string keys are copied only when Utils.isValueNull does not flag them, so those fields otherwise
 * stay null. Status, sex, applied-user and boolean keys are copied as read, so missing ones become
 * 0 or false, and the three count keys become an empty string. The setters and getters store and
 * return values with no checks.
 */
package com.zalnovan.bid.bean;

import com.zalnovan.bid.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields without a modifier are package-private, so other classes in this package can read and
 * write them directly and bypass the setters.
 */
public class User {
	// 是网站用户ID
	String userId;
	private String headUrl;
	String realName;
	int proId;
	private String cityId;
	// 报备人手机号
	private String contactMobile;
	private String email;
	private String orgnazition;
	// 用户职务
	private String jobInfo;
	/**
	 * Both lists stay null when the JSON has no such array, and are an empty list when the array
	 * is present but empty; callers must tell these cases apart.
	 */
	List<String> industryList;
	List<String> roundList;
	int investorId;
	String summary;
	/**
	 * Filled from either "Name" or "UserName"; see JsonToUser for which one wins.
	 */
	String userName;
	boolean isCertificated;
	String certificateUrl;
	// 0:未认证 1:待认证 2:未通过 3:已认证
	int investorStatus;
	// 只有末认证（investorStatus=0）的时候该值不为（0）才能拨打电话
	int appliedUserId;
	// 是否是易聊的用户
	boolean isEasemob;
	// 0 男 1 女
	int sex;
	// 易聊账号
	String easemobAccount;
	// 项目关注次数
	String projectConcernCount;
	// 投资人关注次数
	String investorConcernCount;
	// 投资意向次数
	String investorIntentionCount;

	/**
	 * json数据转换成User数据
	 */
	public static User JsonToUser(JSONObject json){
		// A null input gives a null result, not an empty User, so callers must check for it.
		if (json == null){
			return null;
		} else {
			User content = new User();
			String headUrl = json.optString("HeadUrl");
			if (!Utils.isValueNull(headUrl)) {
				content.headUrl = headUrl;
			}
			String realName = json.optString("RealName");
			if (!Utils.isValueNull(realName)) {
				content.realName = realName;
			}
			// optInt returns 0 for a missing or non-numeric key, so skipping 0 leaves the field at
			// its default of 0 either way.
			int proId = json.optInt("ProId");
			if (proId != 0) {
				content.proId = proId;
			}
			String cityId = json.optString("CityId");
			if (!Utils.isValueNull(cityId)) {
				content.cityId = cityId;
			}
			String contactMobile = json.optString("ContactMobile");
			if (!Utils.isValueNull(contactMobile)) {
				content.contactMobile = contactMobile;
			}
			String email = json.optString("Email");
			if (!Utils.isValueNull(email)) {
				content.email = email;
			}
			String organization = json.optString("Organization");
			if (!Utils.isValueNull(organization)) {
				content.orgnazition = organization;
			}
			String jobInfo = json.optString("JobInfo");
			if (!Utils.isValueNull(jobInfo)) {
				content.jobInfo = jobInfo;
			}
			// A failure inside this block is printed and swallowed, so parsing carries on with the
			// remaining keys.
			try {
				JSONArray Industry = json.optJSONArray("Industry");
				if (null != Industry) {
					content.industryList = new ArrayList<String>();
					for (int i = 0; i < Industry.length(); i++) {
						// The element is cast to String, so a non-string element throws
						// ClassCastException. The list then keeps only the elements added before
						// it, and the catch below handles the rest.
						String iList = (String) Industry.opt(i);
						content.industryList.add(iList);
					}
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			// Same pattern as the industry block. A failure here leaves roundList partly filled,
			// or null if it happens before the list is created.
			try {
				JSONArray Round = json.optJSONArray("Round");
				if (null != Round) {
					content.roundList = new ArrayList<String>();
					for (int i = 0; i < Round.length(); i++) {
						String Rounds = (String) Round.opt(i);
						content.roundList.add(Rounds);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// "ID" is read first and "UserId" second. When both are present, e.g. ID "7" and
			// UserId "12", userId ends as "12".
			String userId = json.optString("ID");
			if (!Utils.isValueNull(userId)) {
				content.userId = userId;
			}
			String UserId = json.optString("UserId");
			if (!Utils.isValueNull(UserId)) {
				content.userId = UserId;
			}
			int investorId = json.optInt("InvestorId");
			if(investorId != 0){
				content.investorId = investorId;
			}
			
			String Summary = json.optString("Summary");
			if(!Utils.isValueNull(Summary)){
				content.summary = Summary;
			}
			
			// "UserName" is read after "Name", so it overrides it when both pass the check.
			String Name = json.optString("Name");
			if(!Utils.isValueNull(Name)){
				content.userName = Name;
			}
			
			String UserName = json.optString("UserName");
			if(!Utils.isValueNull(UserName)){
				content.userName = UserName;
			}
			
			// optBoolean gives false for a missing key, so a response without it reads as not
			// certificated.
			boolean isCertificated = json.optBoolean("IsCertificated");
			content.isCertificated = isCertificated;
			
			String CertificateUrl = json.optString("CertificateUrl");
			if(!Utils.isValueNull(CertificateUrl)){
				content.certificateUrl = CertificateUrl;
			}
			
			// Assigned even when the key is missing, which gives 0, the code the field comment
			// lists as uncertified.
			int investorStatus = json.optInt("InvestorStatus");
			content.investorStatus = investorStatus;
			
			// 0 when missing; per the field comment, calling is allowed only when this is nonzero
			// while investorStatus is 0.
			int appliedUserId = json.optInt("AppliedUserId");
			content.appliedUserId = appliedUserId;
			
			boolean isEasemob = json.optBoolean("IsEasemob");
			content.isEasemob = isEasemob;
			
			
			int sex = json.optInt("Sex");
			content.sex = sex;

			
			String easemobAccount = json.optString("EasemobAccount");
			if(!Utils.isValueNull(easemobAccount)){
				content.easemobAccount = easemobAccount;
			}
			
			// No null check here: a missing count key becomes an empty string rather than null, so
			// callers parsing it as a number must handle "".
			String ProjectConcernCount = json.optString("ProjectConcernCount");
			content.projectConcernCount = ProjectConcernCount;
			
			String InvestorConcernCount = json.optString("InvestorConcernCount");
			content.investorConcernCount = InvestorConcernCount;
			
			String InvestorIntentionCount = json.optString("InvestorIntentionCount");
			content.investorIntentionCount = InvestorIntentionCount;
			
			return content;
		}
	}
	
	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setProId(int proId) {
		this.proId = proId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setContactMobile(String contactMobile) {
		this.contactMobile = contactMobile;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setOrgnazition(String orgnazition) {
		this.orgnazition = orgnazition;
	}

	public void setJobInfo(String jobInfo) {
		this.jobInfo = jobInfo;
	}

	public void setIndustryList(List<String> industryList) {
		this.industryList = industryList;
	}

	public void setRoundList(List<String> roundList) {
		this.roundList = roundList;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setInvestorId(int investorId) {
		this.investorId = investorId;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setCertificated(boolean isCertificated) {
		this.isCertificated = isCertificated;
	}

	public void setCertificateUrl(String certificateUrl) {
		this.certificateUrl = certificateUrl;
	}

	public void setInvestorStatus(int investorStatus) {
		this.investorStatus = investorStatus;
	}

	public void setAppliedUserId(int appliedUserId) {
		this.appliedUserId = appliedUserId;
	}

	public void setEasemob(boolean isEasemob) {
		this.isEasemob = isEasemob;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setEasemobAccount(String easemobAccount) {
		this.easemobAccount = easemobAccount;
	}

	public void setProjectConcernCount(String projectConcernCount) {
		this.projectConcernCount = projectConcernCount;
	}

	public void setInvestorConcernCount(String investorConcernCount) {
		this.investorConcernCount = investorConcernCount;
	}

	public void setInvestorIntentionCount(String investorIntentionCount) {
		this.investorIntentionCount = investorIntentionCount;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public String getRealName() {
		return realName;
	}

	public int getProId() {
		return proId;
	}

	public String getCityId() {
		return cityId;
	}

	public String getContactMobile() {
		return contactMobile;
	}

	public String getEmail() {
		return email;
	}

	public String getOrgnazition() {
		return orgnazition;
	}

	public String getJobInfo() {
		return jobInfo;
	}

	/**
	 * Returns the stored list itself, so changes made through it alter this User.
	 */
	public List<String> getIndustryList() {
		return industryList;
	}

	public List<String> getRoundList() {
		return roundList;
	}

	public String getUserId() {
		return userId;
	}

	public String getSummary() {
		return summary;
	}

	public String getUserName() {
		return userName;
	}

	public boolean isCertificated() {
		return isCertificated;
	}

	public String getCertificateUrl() {
		return certificateUrl;
	}

	public int getInvestorStatus() {
		return investorStatus;
	}

	public int getAppliedUserId() {
		return appliedUserId;
	}

	// 是否是易聊的用户
	public boolean isEasemob() {
		return isEasemob;
	}

	public int getInvestorId() {
		return investorId;
	}

	public int getSex() {
		return sex;
	}

	public String getEasemobAccount() {
		return easemobAccount;
	}

	public String getProjectConcernCount() {
		return projectConcernCount;
	}

	public String getInvestorConcernCount() {
		return investorConcernCount;
	}

	public String getInvestorIntentionCount() {
		return investorIntentionCount;
	}
}
