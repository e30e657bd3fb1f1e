/*
 * Response whose Content holds an integer ResultType and a string ResultContent.
 */
package com.zalnovan.bid.bean.http;

import com.zalnovan.bid.bean.BaseBean;

public class TossOrderData extends BaseBean {

    public class TossOrderContent{
        public int ResultType;
        public String ResultContent;
    }

    public TossOrderContent Content;

}
