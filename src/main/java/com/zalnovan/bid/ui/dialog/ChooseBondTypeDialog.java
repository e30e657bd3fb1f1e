/*
 * Builds and at once shows a list dialog of DictConfig bond payment options. Each constructor
 * stores the context, list and listener, then calls init, which inflates the layout, binds a
 * ChooseBondTypeAdapter and shows the dialog, so creating an instance is enough to display it. A
 * row click first goes to the caller's ClickInterface and then has the adapter mark that row as
 * chosen. close drops the dialog, and since only init creates one, a closed instance cannot be
 * shown again.
 */
package com.zalnovan.bid.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalnovan.bid.R;
import com.zalnovan.bid.adapter.ChooseBondTypeAdapter;
import com.zalnovan.bid.bean.DictConfig;

import java.util.List;

public class ChooseBondTypeDialog {

    private Dialog dialog;
    private Context context;
    private ListView storesLv;
    private ChooseBondTypeAdapter adapter;

    private ClickInterface onItemClickListener;

    private List<DictConfig> bondPayWays;
    /**
     * Defaults to true, so with the three-argument constructor a touch outside the dialog cancels
     * it.
     */
    private boolean canceledOnTouchOutside = true;

    public ChooseBondTypeDialog(Context context, List<DictConfig> bondPayWays, ClickInterface onItemClickListener)
    {
        this.context = context;
        this.bondPayWays = bondPayWays;
        this.onItemClickListener = onItemClickListener;
        init();
    }

    public ChooseBondTypeDialog(Context context, List<DictConfig> bondPayWays, boolean canceledOnTouchOutside, ClickInterface onItemClickListener)
    {
        this.context = context;
        this.bondPayWays = bondPayWays;
        this.onItemClickListener = onItemClickListener;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        init();
    }

    protected void init()
    {
        dialog = new Dialog(context, R.style.CustomDialogStyle);
        dialog.setContentView(R.layout.dialog_choose_bond_type);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        storesLv = dialog.findViewById(R.id.stores_lv);
        // The adapter starts with -1 as its chosen position, which is not a valid list index.
        adapter = new ChooseBondTypeAdapter(context, bondPayWays, -1);
        storesLv.setAdapter(adapter);
        // With a null listener no item-click handler is set, so showChooseStatusIcon is never
        // called and no row gets marked as chosen.
        if (null != onItemClickListener)
        {
            storesLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onItemClickListener.onItemClick(parent, view, position, id);
                    adapter.showChooseStatusIcon(position);
                }
            });
        }
        dialog.show();
    }

    public void close()
    {
        // Clearing the field makes a second close call a no-op.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog.cancel();
            dialog = null;
        }
    }

    public interface ClickInterface
    {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

}
