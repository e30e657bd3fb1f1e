/*
 * Lists the choices for the bond payment type; each row shows the item's dict name.
 */
package com.zalnovan.bid.adapter;

import android.content.Context;

import com.zalnovan.bid.bean.DictConfig;

import java.util.List;

/**
 * 保证金缴纳方式列表, the chosen row shows a check icon.
 */
public class ChooseBondTypeAdapter extends ChooseAdapter<DictConfig> {

    public ChooseBondTypeAdapter(Context context, List<DictConfig> bondPayWays, int chosen) {
        super(context, bondPayWays, chosen);
    }

    @Override
    String getName(DictConfig item) {
        // The dict name is the only text shown for a choice.
        return item.getDictName();
    }
}
