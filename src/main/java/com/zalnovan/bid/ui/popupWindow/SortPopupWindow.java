package com.zalnovan.bid.ui.popupWindow;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalnovan.bid.R;
import com.zalnovan.bid.adapter.SortAdapter;
import com.zalnovan.bid.bean.SortBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists sort options in the shared full-screen filter popup. Options come from filter_sort_type,
 * each split into a SortBean name and id and shown through SortAdapter. Tapping one makes it the
 * only selected bean, refreshes the list, then 100 ms later passes it to SortCallback and
 * dismisses. setSelectItem marks an option by numeric id ahead of display.
 */
public class SortPopupWindow extends FilterPopupWindow {
    private Context mContext;
    private ListView mListView;

    private List<SortBean> mSortBeans;
    private SortAdapter mSortAdapter;

    public SortCallback mSortCallback;

    public SortPopupWindow(Context context) {
        super(context);
        this.mContext = context;
        // initView runs before initData because the adapter is set on the ListView found in
        // initView.
        initView();
        initData();
    }

    private void initView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_sort, null);
        mListView = contentView.findViewById(R.id.listView_sort);

        setContentView(contentView);
        setTouchListener(contentView, mListView);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // All flags are reset before the tapped bean is marked, so only one option appears
                // selected afterwards.
                for (SortBean bean : mSortBeans) {
                    bean.isSelected = false;
                }
                final SortBean bean = (SortBean) parent.getItemAtPosition(position);
                bean.isSelected = true;
                mSortAdapter.notifyDataSetChanged();
                Handler handler = new Handler();
                // The 100 ms pause shows the new highlight before the callback and dismissal.
                // Dismissal happens even if no SortCallback was set.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mSortCallback != null)
                            mSortCallback.type(bean);
                        dismiss();
                    }
                }, 100);
            }
        });
    }

    private void initData() {
        mSortBeans = new ArrayList<>();
        String[] typeArr = mContext.getResources().getStringArray(R.array.filter_sort_type);
        for (int i = 0; i < typeArr.length; i++) {
            // Each resource string must contain "name|id", for example "C|2" becomes name C and id
            // "2". Without a pipe, bzType[1] throws.
            String[] bzType = typeArr[i].split("\\|");
            SortBean bean = new SortBean();
            bean.id = bzType[1];
            bean.name = bzType[0];
            mSortBeans.add(bean);
        }
        mSortAdapter = new SortAdapter(mContext, mSortBeans);
        mListView.setAdapter(mSortAdapter);
    }

    /**
     * Matches the id as text, so 2 selects "2". Only the first match is set and no other flag is
     * cleared.
     */
    public void setSelectItem(int bzType) {
        for (SortBean bean : mSortBeans) {
            if (TextUtils.equals(bean.id, bzType + "")) {
                bean.isSelected = true;
                break;
            }
        }
        mSortAdapter.notifyDataSetChanged();
    }

    public void setSortCallback(SortCallback sortCallback) {
        this.mSortCallback = sortCallback;
    }

    public interface SortCallback {
        void type(SortBean bean);
    }
}
