/*
 * Public image URL, link URL and title of one banner, read and written directly.
 */
package com.zalnovan.bid.bean;

public class BannerBean {
    public String ImageUrl;
    public String LinkUrl;
    public String Title;
}
