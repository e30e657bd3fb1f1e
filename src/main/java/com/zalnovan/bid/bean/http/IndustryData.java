/*
 * Response whose Content holds an ArrayList of Industry entries, with no separate count field.
 */
package com.zalnovan.bid.bean.http;

import com.zalnovan.bid.bean.BaseBean;
import com.zalnovan.bid.bean.Industry;

import java.util.ArrayList;

public class IndustryData extends BaseBean {

    public class IndustryContent{
        public ArrayList<Industry> List;
    }

    public IndustryContent Content;

}
