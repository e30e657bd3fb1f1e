/*
 * Turns dates into display strings with SimpleDateFormat in the default locale and time zone. A
 * string input must match FORMAT_LONG. A parse or format failure is printed and gives "".
 */
package com.zalnovan.bid.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	/**
	 * MONTH_DAY and YEAR_MONTH_DAY hold the same pattern.
	 */
	public static final String MONTH_DAY = "yyyy/MM/dd";
	public static final String YEAR_MONTH_DAY = "yyyy/MM/dd";
	/**
	 * The Chinese characters are not pattern letters, so they pass through, e.g. "06月25日 14:36
	 * 开始".
	 */
	public static final String FORMAT_M = "MM月dd日 HH:mm  开始";
	public static final String FORMAT_LONG = "yyyy-MM-dd HH:mm:ss";
	public static final String FORMAT_RE_LONG = "HH:mm:ss yyyy-MM-dd";

	/**
     * 转换日期格式
     * @param date  2015-06-25 14:36:14
     * @param newPattern    yyyy/MM/dd HH:mm:ss 获取 2015/06/25 14:36:14
     */
    public static String formatDate(String date, String newPattern){
        SimpleDateFormat oldF = new SimpleDateFormat(FORMAT_LONG);
        SimpleDateFormat newF = new SimpleDateFormat(newPattern);

        try{
            // Example: "2015-06-25 14:36:14" with FORMAT_RE_LONG gives "14:36:14 2015-06-25".
            Date d = oldF.parse(date);
            return newF.format(d);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return "";
    }
    
    public static String formatDate(Date date, String newPattern){
        SimpleDateFormat newF = new SimpleDateFormat(newPattern);
        try{
            return newF.format(date);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return "";
    }
}
