/*
 * Lists the user's ended auction subjects. Each resume, and each pull-to-refresh from the list or
 * from the empty view, posts an empty JSON body to loadMyEndSubjects. A successful reply replaces
 * the contents of myClosedList in place, notifies the adapter and shows or removes the empty view.
 * Views and the adapter are wired in onActivityCreated, which the lifecycle runs before onResume,
 * so the first getData finds them bound.
 */
package com.zalnovan.bid.ui.bid;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnovan.bid.R;
import com.zalnovan.bid.URL;
import com.zalnovan.bid.adapter.BidEndAdapter;
import com.zalnovan.bid.base.BaseFragment;
import com.zalnovan.bid.bean.MyClosedSubject;
import com.zalnovan.bid.network.OutUseCallback;
import com.zalnovan.bid.network.RemoteService;
import com.zalnovan.bid.utils.JsonParser;
import com.zalnovan.bid.utils.ToastUtils;
import com.zalnovan.bid.utils.Utils;
import com.zalnovan.bid.widget.DividerItemDecoration;
import com.zalnovan.bid.widget.empty.EmptyViewLayoutManager;
import com.rallanix.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BidEndFragment extends BaseFragment {

    private View rootView;
    private XRecyclerView my_apply_rv;
    /**
     * The same list instance backs the adapter, so it is only cleared and refilled, never
     * reassigned.
     */
    private List<MyClosedSubject> myClosedList = new ArrayList<>();
    private BidEndAdapter bidEndAdapter;
    /**
     * Swaps an empty-state layout into container when the list has no items.
     */
    private EmptyViewLayoutManager emptyViewLayoutManager;
    private ViewGroup container;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bid_end, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        my_apply_rv = rootView.findViewById(R.id.my_apply_rv);
        emptyViewLayoutManager = EmptyViewLayoutManager.newInstance(getContext(), R.layout.empty_no_search_data);
        container = rootView.findViewById(R.id.container);
        bidEndAdapter = new BidEndAdapter(getContext(), myClosedList);
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDivider(R.drawable.shape_listview_divider);
        my_apply_rv.addItemDecoration(dividerItemDecoration);
        my_apply_rv.setLayoutManager(linearlayoutmanager);
        // Paging is off: the whole list comes back in one request, and onLoadMore does nothing.
        my_apply_rv.setLoadingMoreEnabled(false);
        my_apply_rv.setAdapter(bidEndAdapter);

        my_apply_rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getData();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    @Override
    public void onResume() {
        // Reloads on every return to the screen, not only on first display.
        getData();
        super.onResume();
    }

    /**
     * The empty view carries its own refresh listener, which reloads the same way the list does.
     */
    private void checkEmpty() {
        if (myClosedList == null || myClosedList.size() == 0) {
            emptyViewLayoutManager.setEmpty(container);
            emptyViewLayoutManager.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    getData();
                }
            });
        } else {
            emptyViewLayoutManager.removeEmpty(container);
        }
    }

    private void getData() {
        JSONObject object = new JSONObject();
        // The loading dialog is dismissed in both Success and Fail.
        Utils.showLoadingDialog(mContext);
        RemoteService.getInstance().postJ(URL.loadMyEndSubjects, object, new OutUseCallback() {
            @Override
            public void Success(JSONObject jsonObject, Map<String, Object> extraParams) {
                Utils.dismissLoadingDialog(mContext);
                my_apply_rv.refreshComplete();
                try {
                    // An error from stopping the empty view's spinner is caught and printed, so
                    // the list still updates.
                    emptyViewLayoutManager.setRefreshStop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null data field counts as an empty result and shows the empty view; a null
                // parse result is treated the same way.
                if (jsonObject.optBoolean("success")) {
                    List<MyClosedSubject> myClosedSubjects;
                    if (jsonObject.isNull("data")) {
                        myClosedSubjects = new ArrayList<>();
                    } else {
                        myClosedSubjects = JsonParser.parseArray(jsonObject.optJSONArray("data").toString(), MyClosedSubject.class);
                    }

                    myClosedList.clear();
                    if (myClosedSubjects != null && myClosedSubjects.size() > 0) {
                        myClosedList.addAll(myClosedSubjects);
                    }

                    checkEmpty();
                    bidEndAdapter.notifyDataSetChanged();
                } else {
                    // On a reply flagged unsuccessful, the list and empty state are left as they
                    // were, and the server message, or a default when it is empty, is shown as a
                    // toast.
                    String returnMsg = jsonObject.optString("returnMsg");
                    if (TextUtils.isEmpty(returnMsg)) {
                        ToastUtils.showToast(mContext, "请求失败，请稍后重试");
                    } else {
                        ToastUtils.showToast(mContext, returnMsg);
                    }
                }
            }

            @Override
            public void Fail(Throwable e, Map<String, Object> extraParams) {
                // Network failure stops both refresh spinners and leaves the list unchanged.
                Utils.dismissLoadingDialog(mContext);
                my_apply_rv.refreshComplete();
                emptyViewLayoutManager.setRefreshStop();
                ToastUtils.showToast(mContext, "请求失败，请稍后重试");
            }
        });
    }
}
