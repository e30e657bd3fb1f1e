/*
 * Update-check response pairing a Head with an UpdateInfoContent, reached through getters and
 * setters.
 */
package com.zalnovan.bid.bean.http;

public class UpdateInfo {


    private Head Head;

    private UpdateInfoContent Content;

    public Head getHead() {
        return Head;
    }

    public void setHead(Head Head) {
        this.Head = Head;
    }

    public UpdateInfoContent getContent() {
        return Content;
    }

    public void setContent(UpdateInfoContent Content) {
        this.Content = Content;
    }

}
