/*
 * Response whose Content holds a boolean Status and a long CardId.
 */
package com.zalnovan.bid.bean.http;

import com.zalnovan.bid.bean.BaseBean;

public class BankCarModifyData extends BaseBean {

    public class AddBankCardContent {
        public boolean Status;
        public long CardId;
    }

    public AddBankCardContent Content;
}
