/*
 * Response pairing a Head with a HomeDataBean as its Content, reached through getters and setters.
 */
package com.zalnovan.bid.bean.http;

import com.zalnovan.bid.bean.HomeDataBean;

public class HomeData {


    private Head Head;

    private HomeDataBean Content;

    public Head getHead() {
        return Head;
    }

    public void setHead(Head Head) {
        this.Head = Head;
    }

    public HomeDataBean getContent() {
        return Content;
    }

    public void setContent(HomeDataBean Content) {
        this.Content = Content;
    }

}
