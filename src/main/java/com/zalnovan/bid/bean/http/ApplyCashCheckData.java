/*
 * Response whose Content holds one public boolean Status flag.
 */
package com.zalnovan.bid.bean.http;

import com.zalnovan.bid.bean.BaseBean;

public class ApplyCashCheckData extends BaseBean {

    public class ApplyCashCheckContent{
        public boolean Status;
    }

    public ApplyCashCheckContent Content;
}
