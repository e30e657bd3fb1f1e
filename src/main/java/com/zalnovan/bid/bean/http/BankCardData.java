/*
 * Response whose Content holds a Count and an ArrayList of BankCard entries.
 */
package com.zalnovan.bid.bean.http;

import com.zalnovan.bid.bean.BankCard;
import com.zalnovan.bid.bean.BaseBean;

import java.util.ArrayList;

public class BankCardData extends BaseBean {

    /**
     * Count is a separate field and is not taken from List's size, so the two may differ.
     */
    public class BankCardContent{
        public int Count;
        public ArrayList<BankCard> List;
    }

    public BankCardContent Content;

}
