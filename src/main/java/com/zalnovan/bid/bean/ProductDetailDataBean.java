/*
 * Adds a single ProductDetailBean, in the public field Content, to BaseBean.
 */
package com.zalnovan.bid.bean;

public class ProductDetailDataBean extends BaseBean{

	public ProductDetailBean Content;
	
}
