/*
 * Holds two int totals, a banner flag and two lists, which stay null until assigned.
 */
package com.zalnovan.bid.bean;

import com.zalnovan.bid.bean.http.LoanProductBean;

import java.util.ArrayList;

public class HomeDataBean {
    public int LoanTotal;
    public int LoanAmount;

    public boolean BannerIsEnabled;
    public ArrayList<BannerBean> BannerList;
    public ArrayList<LoanProductBean> DicList;
}
