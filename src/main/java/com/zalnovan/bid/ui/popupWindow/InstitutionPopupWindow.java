package com.zalnovan.bid.ui.popupWindow;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalnovan.bid.R;
import com.zalnovan.bid.adapter.InstitutionAdapter;
import com.zalnovan.bid.bean.InstitutionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Presents the institution filter as a single-choice list in the shared full-screen popup.
 * initData splits each filter_institution_type entry into an InstitutionBean name and id and binds
 * them through InstitutionAdapter. A tap clears all selections, marks the tapped bean, and 100 ms
 * later reports it to InstitutionCallback and dismisses. setSelectItem marks a bean by numeric id
 * so the caller can show the current choice.
 */
public class InstitutionPopupWindow extends FilterPopupWindow {
    private Context mContext;
    private ListView mListView;

    private List<InstitutionBean> mInstitutionBeans;
    private InstitutionAdapter mInstitutionAdapter;

    public InstitutionCallback mInstitutionCallback;

    public InstitutionPopupWindow(Context context) {
        super(context);
        this.mContext = context;
        // The order matters: initData sets the adapter on mListView, which exists only after
        // initView.
        initView();
        initData();
    }

    private void initView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_institution, null);
        mListView = contentView.findViewById(R.id.listView_institution);

        setContentView(contentView);
        setTouchListener(contentView, mListView);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Resetting every bean before marking the tapped one keeps at most one
                // highlighted, even after setSelectItem marked another.
                for (InstitutionBean bean : mInstitutionBeans) {
                    bean.isSelected = false;
                }
                final InstitutionBean bean = (InstitutionBean) parent.getItemAtPosition(position);
                bean.isSelected = true;
                mInstitutionAdapter.notifyDataSetChanged();
                Handler handler = new Handler();
                // The short delay lets the list redraw with the new highlight before the callback
                // runs and the window closes. A missing callback just skips the report.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mInstitutionCallback != null)
                            mInstitutionCallback.type(bean);
                        dismiss();
                    }
                }, 100);
            }
        });
    }

    private void initData() {
        mInstitutionBeans = new ArrayList<>();
        String[] typeArr = mContext.getResources().getStringArray(R.array.filter_institution_type);
        for (int i = 0; i < typeArr.length; i++) {
            // Entries are split on a literal pipe, with name first and id second; "B|4" yields
            // name B and id "4". An entry without a pipe throws at bzType[1].
            String[] bzType = typeArr[i].split("\\|");
            InstitutionBean bean = new InstitutionBean();
            bean.id = bzType[1];
            bean.name = bzType[0];
            mInstitutionBeans.add(bean);
        }
        mInstitutionAdapter = new InstitutionAdapter(mContext, mInstitutionBeans);
        mListView.setAdapter(mInstitutionAdapter);
    }

    /**
     * The int is turned into a string for comparison, so 4 matches "4". The loop stops at the
     * first match and leaves other beans' flags untouched, so it does not deselect anything.
     */
    public void setSelectItem(int bzType) {
        for (InstitutionBean bean : mInstitutionBeans) {
            if (TextUtils.equals(bean.id, bzType + "")) {
                bean.isSelected = true;
                break;
            }
        }
        mInstitutionAdapter.notifyDataSetChanged();
    }

    public void setInstitutionCallback(InstitutionCallback institutionCallback) {
        this.mInstitutionCallback = institutionCallback;
    }

    public interface InstitutionCallback {
        void type(InstitutionBean bean);
    }
}
