/*
 * Two public strings, dName and dValue, with no behaviour.
 */
package com.zalnovan.bid.bean.http;

public class LoanProductBean{
    public String dName;
    public String dValue;
}
