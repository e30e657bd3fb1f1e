/*
 * Holds one Head behind a getter and setter, which subclasses such as CityBean inherit.
 */
package com.zalnovan.bid.bean;

import com.zalnovan.bid.bean.http.Head;

public class BaseBean {
    Head Head;

    public Head getHead() {
        return Head;
    }

    public void setHead(Head head) {
        Head = head;
    }

}
