package com.zalnovan.bid.bean;

/**
 * Holds product detail fields; each rate is the lowest monthly fee for one repayment method.
 */
public class ProductDetailBean {
	public String OrgLogoPicPath;//机构logo
	public long PrdId; //产品ID；
	public long SuperMarketId;//营销活动ID
	public String PrdName;//产品名称
	public String ShortOrgName;//机构简称
	/**
	 * A String here, while ProductBean.PrtType is an int.
	 */
	public String PrtType;//金融产品类型
	public float AverCap_MonFeeRateLeast;//等额本息
	public float AverCapPlus_MonFeeRateLeast;//等额本金
	public float BorrWithBack_MonFeeRateLeast;//先息后本
	public float OncePay_MonFeeRateLeast;//一次性还本付息
	public float OnceReback_MonFeeRateLeast;//到期还本付息
	public float ProviderRebatePoint;//返点
	public String RqOtMaterial;//填写资料
	public String TheRequiredInformation;//所需资料
}
