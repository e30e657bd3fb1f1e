/*
 * Commission list response. It holds a Head with the status fields and a Content with a Count and
 * a list of Commission entries, all behind getters and setters instead of extending BaseBean.
 */
package com.zalnovan.bid.bean.http;

import com.zalnovan.bid.bean.Commission;

import java.util.ArrayList;

public class CommissionData{
    /**
     * Count is stored apart from List and is not derived from it.
     */
    public class CommissionContent {
        public int Count;
        public ArrayList<Commission> List;
    }

    private Head Head;

    private CommissionData.CommissionContent Content;

    public Head getHead() {
        return Head;
    }

    public void setHead(Head Head) {
        this.Head = Head;
    }

    public CommissionData.CommissionContent getContent() {
        return Content;
    }

    public void setContent(CommissionData.CommissionContent Content) {
        this.Content = Content;
    }

}
