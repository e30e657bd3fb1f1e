/*
 * Adds a non-static inner ShareContent, holding share messages, URLs, a title and a phone number,
 * to BaseBean as Content.
 */
package com.zalnovan.bid.bean;

public class ShareBean extends BaseBean {
	public ShareContent Content;
	public class ShareContent{
		/** 注册短信内容 **/
		public String SmsContent;
		/** 活动链接 **/
		public String Url;
		/** 通知短信内容 **/
		public String CommitContent;
		//是否需要提示发送到朋友圈
		public boolean needWxCircle;
		public String Title;
		public String LongUrl;
		public String UserPhone;
	}
}
