/*
 * Bottom-sliding dialog fragment for picking one Industry from a list. newInstance puts the list
 * and the preselected id into the arguments, and onCreate reads them back. onViewCreated wires the
 * row and confirm clicks, and onActivityCreated marks the matching row, builds the adapter and
 * scrolls to it. The selection lives only in each Industry's isSelect flag, which the click
 * handler, the confirm button and the adapter all share. Confirm passes the first flagged item to
 * the callback and dismisses.
 */
package com.zalnovan.bid.ui.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalnovan.bid.R;
import com.zalnovan.bid.adapter.IndustryAdapter;
import com.zalnovan.bid.bean.Industry;

import java.util.ArrayList;
import java.util.List;

public class IndustryDialogFragment extends SlidingBottomDialogFragment {
    private static final String ARG_INDUSTRY = "arg_industry";
    private static final String ARG_INDUSTRY_ID = "arg_industry_id";
    private List<Industry> mIndustries;
    private View viewConfirm;
    private ListView mListView;
    private IndustryAdapter mIndustryAdapter;
    private String industryId;
    /**
     * Index of the preselected industry, or -1 when no IndustryId matched.
     */
    private int currPosition = -1;
    public OnIndustrySelectCallback mOnIndustrySelectCallback;

    /**
     * The values go through the arguments Bundle, so getArguments returns them again if the system
     * recreates the fragment.
     */
    public static IndustryDialogFragment newInstance(ArrayList<Industry> industries, String IndustryId) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_INDUSTRY, industries);
        args.putString(ARG_INDUSTRY_ID, IndustryId);
        IndustryDialogFragment fragment = new IndustryDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIndustries = new ArrayList<>();
        // The isSelect flags written later belong to the Industry objects in this list.
        mIndustries = (List<Industry>) getArguments().getSerializable(ARG_INDUSTRY);
        industryId = getArguments().getString(ARG_INDUSTRY_ID);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_industry, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewConfirm = view.findViewById(R.id.tv_industry_confirm);
        mListView = view.findViewById(R.id.listView_industry);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every flag and then sets the tapped one, so at most one stays selected:
                // tapping position 2 after position 0 leaves only item 2 flagged.
                Industry industry = (Industry) parent.getItemAtPosition(position);
                for (Industry item : mIndustries) {
                    item.isSelect = false;
                }
                industry.isSelect = true;
                mIndustryAdapter.notifyDataSetChanged();
            }
        });

        viewConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing flagged, confirm does nothing and the dialog stays open. Otherwise
                // the first flagged item is reported if a callback is set, and the fragment is
                // dismissed either way.
                for (Industry item : mIndustries) {
                    if (item.isSelect) {
                        if (mOnIndustrySelectCallback != null) {
                            mOnIndustrySelectCallback.selected(item);
                        }
                        IndustryDialogFragment.this.dismiss();
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so mListView already exists. Every flag is rewritten, so only
        // items whose IndustryId equals the given id end up selected. TextUtils.equals treats two
        // nulls as equal, so a null id matches items whose IndustryId is null, and if several
        // items match, currPosition keeps the last index.
        for (int i = 0; i < mIndustries.size(); i++) {
            Industry industry = mIndustries.get(i);
            if (TextUtils.equals(industry.IndustryId, industryId)) {
                industry.isSelect = true;
                currPosition = i;
            } else {
                industry.isSelect = false;
            }
        }
        // The row click handler uses this field, which is set before the list has any rows to tap.
        mIndustryAdapter = new IndustryAdapter(getActivity(), mIndustries);
        mListView.setAdapter(mIndustryAdapter);
        if (currPosition != -1) {
            // Posts the scroll 300 ms later on a Handler bound to the current thread, so it runs
            // after this method returns and after the list has received its adapter.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mListView.smoothScrollToPosition(currPosition);
                }
            }, 300);
        }
    }

    public void setOnIndustrySelectCallback(OnIndustrySelectCallback onIndustrySelectCallback) {
        this.mOnIndustrySelectCallback = onIndustrySelectCallback;
    }

    public interface OnIndustrySelectCallback {
        void selected(Industry industry);
    }
}
