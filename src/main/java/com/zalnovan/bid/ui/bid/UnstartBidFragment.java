/*
 * Lists subject summaries loaded from the loadMyAuditSuccessPublicitySubjects endpoint and
 * refetches them on every resume and on each pull-to-refresh. onCreateView only inflates the
 * layout, and onActivityCreated finds the views and binds AllUnstartBidAdapter to myPublicityList.
 * getData posts an empty request and, on success, replaces the list's contents in place.
 * checkEmpty then shows or removes an empty-state view over container, and that empty view's own
 * refresh gesture also calls getData. Both callback paths close the loading dialog and stop the
 * refresh indicators.
 */
package com.zalnovan.bid.ui.bid;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnovan.bid.R;
import com.zalnovan.bid.URL;
import com.zalnovan.bid.adapter.AllUnstartBidAdapter;
import com.zalnovan.bid.base.BaseFragment;
import com.zalnovan.bid.bean.AppPublicitySubjectSummaryDTO;
import com.zalnovan.bid.bean.MyAuditingSubject;
import com.zalnovan.bid.network.OutUseCallback;
import com.zalnovan.bid.network.RemoteService;
import com.zalnovan.bid.utils.JsonParser;
import com.zalnovan.bid.utils.ToastUtils;
import com.zalnovan.bid.utils.Utils;
import com.zalnovan.bid.widget.DividerItemDecoration;
import com.zalnovan.bid.widget.empty.EmptyViewLayoutManager;
import com.rallanix.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UnstartBidFragment extends BaseFragment {
    private View rootView;
    private XRecyclerView my_apply_rv;
    /**
     * Created once and never reassigned. The adapter keeps this same instance, so updates must
     * clear and refill it rather than assign a new list.
     */
    private List<AppPublicitySubjectSummaryDTO> myPublicityList = new ArrayList<>();
    private AllUnstartBidAdapter unstartBidAdapter;
    private EmptyViewLayoutManager emptyViewLayoutManager;
    private ViewGroup container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bid_unstart, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Views are looked up here from rootView. onResume comes later in the lifecycle, so getData
     * finds my_apply_rv and emptyViewLayoutManager already set.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        my_apply_rv = rootView.findViewById(R.id.my_apply_rv);
        emptyViewLayoutManager = EmptyViewLayoutManager.newInstance(getContext(), R.layout.empty_no_search_data);
        container = rootView.findViewById(R.id.container);

        unstartBidAdapter = new AllUnstartBidAdapter(getContext(), myPublicityList);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDivider(R.drawable.shape_listview_divider);
        my_apply_rv.addItemDecoration(dividerItemDecoration);
        my_apply_rv.setLayoutManager(manager);
        my_apply_rv.setAdapter(unstartBidAdapter);
        my_apply_rv.setLoadingMoreEnabled(false);
        // Pull-to-refresh stays on and reloads the whole list; load-more is off, so onLoadMore has
        // nothing to do.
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
        // Reloads each time the fragment becomes visible again, for example when returning from
        // another screen.
        getData();
        super.onResume();
    }
    /**
     * A null or empty list shows the empty view and registers its refresh listener again on each
     * call; any entries remove the empty view.
     */
    private void checkEmpty() {
        if (myPublicityList == null || myPublicityList.size() == 0) {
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
    private List<MyAuditingSubject> initTestData() {
        List<MyAuditingSubject> list = new ArrayList<>();
        for(int i = 0;i<10;i++){
            MyAuditingSubject item = new MyAuditingSubject();
            item.setSubjectId(123111L);
            item.setSubjectName("煤3000吨");
            item.setInitialAmount(78769L);
            item.setBiddingStartTime(new Date());
            item.setSignUpCount(50L);
            list.add(item);
        }
        return list;
    }

    private void getData() {
        Utils.showLoadingDialog(mContext);
        RemoteService.getInstance().postJ(URL.loadMyAuditSuccessPublicitySubjects, new JSONObject(), new OutUseCallback() {
            @Override
            public void Success(JSONObject data, Map<String, Object> out) {
                Utils.dismissLoadingDialog(mContext);
                // Stops the pull indicator whether or not the server reports success, so it does
                // not stay spinning after a server-side failure.
                my_apply_rv.refreshComplete();
                try {
                    // Exceptions here are printed and swallowed so the rest of the response is
                    // still handled.
                    emptyViewLayoutManager.setRefreshStop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (data.optBoolean("success")) {
                    List<AppPublicitySubjectSummaryDTO> mypublicitySubjects;
                    // isNull is true both for an absent "data" key and for a JSON null, and either
                    // one gives an empty list.
                    if (data.isNull("data")) {
                        mypublicitySubjects = new ArrayList<>();
                    } else {
                        mypublicitySubjects = JsonParser.parseArray(data.optJSONArray("data").toString(), AppPublicitySubjectSummaryDTO.class);
                    }

                    // Cleared before filling, so the list shows only this response; a null or
                    // empty parse leaves it empty and checkEmpty shows the empty view.
                    myPublicityList.clear();
                    if (mypublicitySubjects != null && mypublicitySubjects.size() > 0) {
                        myPublicityList.addAll(mypublicitySubjects);
                    }
                    checkEmpty();
                    unstartBidAdapter.notifyDataSetChanged();
                } else {
                    // On a server-side failure the list and the empty state stay as before, and
                    // only a toast is shown.
                    String returnMsg = data.optString("returnMsg");
                    if (TextUtils.isEmpty(returnMsg)) {
                        ToastUtils.showToast(mContext, "请求失败，请稍后重试");
                    } else {
                        ToastUtils.showToast(mContext, returnMsg);
                    }
                }
            }

            @Override
            public void Fail(Throwable t, Map<String, Object> out) {
                Utils.dismissLoadingDialog(mContext);
                my_apply_rv.refreshComplete();
                emptyViewLayoutManager.setRefreshStop();
                ToastUtils.showToast(mContext, "请求失败，请稍后重试");
            }
        });
    }
}
