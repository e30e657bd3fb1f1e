/*
 * Adds a page of ProductBean items, with its page index, size and total count, to BaseBean.
 */
package com.zalnovan.bid.bean;

import java.util.ArrayList;

public class ProductDataBean extends BaseBean {
	public ProductDataContent Content;

	public class ProductDataContent {
		public ArrayList<ProductBean> PrdList;
		public int PageIndex;
		public int PageSize;
		public int TotalCount;
	}
}
