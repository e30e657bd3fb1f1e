/*
 * Monthly commission response. It holds a Head and a Content with the Year and Month, a
 * TotalAmount and two CommissionMonth lists, reached through getters and setters.
 */
package com.zalnovan.bid.bean.http;

import com.zalnovan.bid.bean.CommissionMonth;

import java.util.ArrayList;

public class CommissionMonthData{
    /**
     * InvitedCashList and List share the element type but are kept apart. TotalAmount is a double,
     * so values from it can carry floating-point rounding.
     */
    public class CommissionMonthContent {

        public int Year;
        public int Month;
        public double TotalAmount;
        public ArrayList<CommissionMonth> InvitedCashList;
        public ArrayList<CommissionMonth> List;
    }

    private Head Head;

    private CommissionMonthContent Content;

    public Head getHead() {
        return Head;
    }

    public void setHead(Head Head) {
        this.Head = Head;
    }

    public CommissionMonthContent getContent() {
        return Content;
    }

    public void setContent(CommissionMonthContent Content) {
        this.Content = Content;
    }

}
