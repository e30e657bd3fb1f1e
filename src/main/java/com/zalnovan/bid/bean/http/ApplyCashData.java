/*
 * Response whose Content holds a single boolean Status flag.
 */
package com.zalnovan.bid.bean.http;

import com.zalnovan.bid.bean.BaseBean;

public class ApplyCashData extends BaseBean {

    public class ApplyCashContent{
        public boolean Status;
    }

    public ApplyCashContent Content;
}
