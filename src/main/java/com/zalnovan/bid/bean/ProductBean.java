package com.zalnovan.bid.bean;

/**
 * Holds one product list entry; the fields are filled directly, with no accessors.
 */
public class ProductBean {
	public long PrdId;//产品ID
	public String PrdName;//产品名称
	public float PrtPassLeast; //最低通过率
	public String customerNum; //推广用户数
	public float Rebate;//返点
	public String loanAmount;//可贷款额度
	public String ShortOrgName;//机构简称
	public String OrgLogo;//机构logo
	public boolean IsMarketProduct;
	public float MonthlyRateLeast;
	public float MonthlyRateMax;
	/**
	 * Marks an entry used only to fill a slot, not a real product.
	 */
	public boolean isPlaceHolder;//是否为占位
	public int PrtType;//产品类型
	public String PrtTypeName;//产品类型name
}
