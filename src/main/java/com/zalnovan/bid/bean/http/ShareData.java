/*
 * Share response whose Content carries the title, URL, text fields, a needWxCircle flag and
 * LongUrl.
 */
package com.zalnovan.bid.bean.http;

import com.zalnovan.bid.bean.BaseBean;

import java.io.Serializable;

public class ShareData extends BaseBean {

    public class ShareContent implements Serializable {
        /**
         * A fixed serialVersionUID keeps serialized ShareContent readable across builds as long as
         * the fields stay compatible.
         */
        private static final long serialVersionUID = 1L;
        public String Title;
        public String Url;
        public String CommitContent;
        public String SmsContent;
        public boolean needWxCircle;
        public String LongUrl;
    }

    public ShareContent Content;
}
