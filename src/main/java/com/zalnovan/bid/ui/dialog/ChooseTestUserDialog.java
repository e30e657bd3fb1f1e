/*
 * Builds and at once shows a list dialog of TestUser entries, with the same flow as the bond type
 * dialog but a different layout and adapter. The constructors store the inputs and call init,
 * which inflates dialog_test_user, binds a ChooseTestUserAdapter and shows the dialog. A row click
 * is reported to the caller before the adapter marks that row. close dismisses, cancels and
 * forgets the dialog.
 */
package com.zalnovan.bid.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalnovan.bid.R;
import com.zalnovan.bid.adapter.ChooseTestUserAdapter;
import com.zalnovan.bid.bean.TestUser;

import java.util.List;

public class ChooseTestUserDialog {

    private Dialog dialog;
    private Context context;
    private ListView storesLv;
    private ChooseTestUserAdapter adapter;

    private ClickInterface onItemClickListener;

    private List<TestUser> testUsers;
    /**
     * True unless the four-argument constructor passes false.
     */
    private boolean canceledOnTouchOutside = true;

    public ChooseTestUserDialog(Context context, List<TestUser> testUsers, ClickInterface onItemClickListener)
    {
        this.context = context;
        this.testUsers = testUsers;
        this.onItemClickListener = onItemClickListener;
        init();
    }

    public ChooseTestUserDialog(Context context, List<TestUser> testUsers, boolean canceledOnTouchOutside, ClickInterface onItemClickListener)
    {
        this.context = context;
        this.testUsers = testUsers;
        this.onItemClickListener = onItemClickListener;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        init();
    }

    protected void init()
    {
        dialog = new Dialog(context, R.style.CustomDialogStyle);
        dialog.setContentView(R.layout.dialog_test_user);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        storesLv = dialog.findViewById(R.id.stores_lv);
        // The chosen position starts at -1, which is not a valid list index.
        adapter = new ChooseTestUserAdapter(context, testUsers, -1);
        storesLv.setAdapter(adapter);
        // Without a listener no click handler is installed, so no row is ever marked.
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
        // The null check lets close run more than once, and nulling the field makes every later
        // call do nothing.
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
