/*
 * Order list response. It holds a Head and a Content with a Count and an ArrayList of Order
 * entries, reached through getters and setters.
 */
package com.zalnovan.bid.bean.http;

import com.zalnovan.bid.bean.Order;

import java.util.ArrayList;

public class FollowOrder{
    /**
     * Count is a separate field, not computed from List.
     */
    public class FollowOrderContent{
        public int Count;
        public ArrayList<Order> List;
    }

    private Head Head;
    private FollowOrderContent Content;

    public Head getHead() {
        return Head;
    }

    public void setHead(Head Head) {
        this.Head = Head;
    }
    public FollowOrderContent getContent() {
        return Content;
    }

    public void setContent(FollowOrderContent Content) {
        this.Content = Content;
    }
}
