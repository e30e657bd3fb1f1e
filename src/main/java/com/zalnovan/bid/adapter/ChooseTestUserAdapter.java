/*
 * Lists the test accounts to choose from; each row shows the account's name.
 */
package com.zalnovan.bid.adapter;

import android.content.Context;

import com.zalnovan.bid.bean.TestUser;

import java.util.List;

/**
 * 测试账号列表, the chosen row shows a check icon.
 */
public class ChooseTestUserAdapter extends ChooseAdapter<TestUser> {

    public ChooseTestUserAdapter(Context context, List<TestUser> testUsers, int chosen) {
        super(context, testUsers, chosen);
    }

    @Override
    String getName(TestUser item) {
        return item.getName();
    }
}
