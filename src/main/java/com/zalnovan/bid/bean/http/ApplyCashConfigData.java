/*
 * Response whose Content carries three integer settings: WithdrawalsMin, WithdrawalsMax and
 * Withdrawalsinterval.
 */
package com.zalnovan.bid.bean.http;

import com.zalnovan.bid.bean.BaseBean;

public class ApplyCashConfigData extends BaseBean {
    public class ApplyCashConfigContent{
        public int WithdrawalsMin;
        public int WithdrawalsMax;
        public int Withdrawalsinterval;
    }

    public ApplyCashConfigContent Content;
}
