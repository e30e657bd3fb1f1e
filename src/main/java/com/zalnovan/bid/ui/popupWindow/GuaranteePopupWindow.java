/*
 * Shows the guarantee-type filter as a single-choice list inside the full-screen filter popup.
 * Entries are parsed from the filter_guarantee_type string array into beans holding a name and an
 * id. A tap marks one bean selected, refreshes the adapter, and after a short delay hands that
 * bean to the registered GuaranteeCallback and closes the window. setSelectItem lets the caller
 * preselect an entry by its numeric id before the window is shown.
 */
package com.zalnovan.bid.ui.popupWindow;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalnovan.bid.R;
import com.zalnovan.bid.adapter.GuaranteeAdapter;
import com.zalnovan.bid.bean.GuaranteeBean;

import java.util.ArrayList;
import java.util.List;

public class GuaranteePopupWindow extends FilterPopupWindow {
    private Context mContext;
    private ListView mListView;

    private List<GuaranteeBean> mGuaranteeBeans;
    private GuaranteeAdapter mGuaranteeAdapter;

    public GuaranteeCallback mGuaranteeCallback;

    public GuaranteePopupWindow(Context context) {
        super(context);
        this.mContext = context;
        // initView must run first, because initData attaches the adapter to the ListView that
        // initView looks up.
        initView();
        initData();
    }

    private void initView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_guarantee, null);
        mListView = contentView.findViewById(R.id.listView_guarantee);

        setContentView(contentView);
        setTouchListener(contentView, mListView);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (GuaranteeBean bean : mGuaranteeBeans) {
                    // Clearing every bean first keeps exactly one selected, including any earlier
                    // preselection from setSelectItem.
                    bean.isSelected = false;
                }
                final GuaranteeBean bean = (GuaranteeBean) parent.getItemAtPosition(position);
                bean.isSelected = true;
                mGuaranteeAdapter.notifyDataSetChanged();
                Handler handler = new Handler();
                // The 100 ms delay lets the refreshed highlight draw before the callback fires and
                // the window closes. Without a callback, the window still dismisses.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mGuaranteeCallback != null)
                            mGuaranteeCallback.type(bean);
                        dismiss();
                    }
                }, 100);
            }
        });
    }

    private void initData() {
        mGuaranteeBeans = new ArrayList<>();
        String[] typeArr = mContext.getResources().getStringArray(R.array.filter_guarantee_type);
        for (int i = 0; i < typeArr.length; i++) {
            // Each entry must read "name|id", so "A|1" gives name A and id "1". An entry with no
            // pipe throws ArrayIndexOutOfBoundsException at bzType[1].
            String[] bzType = typeArr[i].split("\\|");
            GuaranteeBean bean = new GuaranteeBean();
            bean.id = bzType[1];
            bean.name = bzType[0];
            mGuaranteeBeans.add(bean);
        }
        mGuaranteeAdapter = new GuaranteeAdapter(mContext, mGuaranteeBeans);
        mListView.setAdapter(mGuaranteeAdapter);
    }

    /**
     * Ids are compared as strings, so 3 matches "3". Only the first match is marked, earlier
     * selections are not cleared, and no match leaves the list unchanged.
     */
    public void setSelectItem(int bzType) {
        for (GuaranteeBean bean : mGuaranteeBeans) {
            if (TextUtils.equals(bean.id, bzType + "")) {
                bean.isSelected = true;
                break;
            }
        }
        mGuaranteeAdapter.notifyDataSetChanged();
    }

    public void setGuaranteeCallback(GuaranteeCallback guaranteeCallback) {
        this.mGuaranteeCallback = guaranteeCallback;
    }

    public interface GuaranteeCallback {
        void type(GuaranteeBean bean);
    }
}
