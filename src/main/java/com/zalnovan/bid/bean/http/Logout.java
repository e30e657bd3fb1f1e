/*
 * Response whose Content is a single boolean, read through isContent. It is false until set.
 */
package com.zalnovan.bid.bean.http;

public class Logout {


    private Head Head;

    private boolean Content;

    public Head getHead() {
        return Head;
    }

    public void setHead(Head Head) {
        this.Head = Head;
    }

    public boolean isContent() {
        return Content;
    }

    public void setContent(boolean Content) {
        this.Content = Content;
    }

}
