/*
 * Lists the current user's subjects that are under audit, reloading them from the server each time
 * the fragment resumes and on pull-to-refresh. The adapter is built over myAuditingList, and each
 * fetch replaces that list's contents in place and then notifies the adapter. Because the adapter
 * reads the same list object, the field must never be reassigned. An empty result swaps in an
 * empty-state layout with its own refresh gesture, which also calls getData. Load-more is turned
 * off, so every fetch requests the whole list with an empty request body.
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
import com.zalnovan.bid.adapter.AuditingBidAdapter;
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

public class AuditingBidFragment extends BaseFragment {

    private ViewGroup container;
    private XRecyclerView my_apply_rv;
    private EmptyViewLayoutManager emptyViewLayoutManager;
    private View rootView;
    /**
     * Shared with the adapter by reference. getData clears and refills this list rather than
     * assigning a new one.
     */
    private List<AppPublicitySubjectSummaryDTO> myAuditingList = new ArrayList<>();
    private AuditingBidAdapter auditingBidAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        rootView = inflater.inflate(R.layout.fragment_bid_auditing, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The views and adapter are set up here. onResume follows this in the lifecycle, so the first
     * getData finds them bound.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        my_apply_rv = rootView.findViewById(R.id.my_apply_rv);
        emptyViewLayoutManager = EmptyViewLayoutManager.newInstance(getContext(),
                R.layout.empty_no_search_data);
        container = rootView.findViewById(R.id.container);

        auditingBidAdapter = new AuditingBidAdapter(getContext(), myAuditingList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);

        final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(),
                LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDivider(R.drawable.shape_listview_divider);
        my_apply_rv.addItemDecoration(dividerItemDecoration);
        my_apply_rv.setLayoutManager(layoutManager);
        my_apply_rv.setAdapter(auditingBidAdapter);
        // Paging is off and onLoadMore is empty, so only pull-to-refresh and resume trigger a
        // reload.
        my_apply_rv.setLoadingMoreEnabled(false);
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
        // Reloads on every resume, including a return from another screen, so the list shows the
        // server's current state without a manual refresh.
        getData();
        super.onResume();
    }

    private void checkEmpty() {
        // The empty layout is placed in container with a swipe refresh that calls getData. A
        // non-empty list removes that layout again.
        if (myAuditingList == null || myAuditingList.size() == 0) {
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

    /**
     * Builds ten identical sample subjects in memory, without any server request.
     */
    private List<MyAuditingSubject> initTestData() {
        List<MyAuditingSubject> myAuditingSubjects = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            MyAuditingSubject myAuditingSubject = new MyAuditingSubject();
            myAuditingSubject.setSubjectId(123111L);
            myAuditingSubject.setSubjectName("煤3000吨");
            myAuditingSubject.setInitialAmount(78769L);
            myAuditingSubject.setBiddingStartTime(new Date());
            myAuditingSubject.setSignUpCount(50L);
            myAuditingSubjects.add(myAuditingSubject);
        }
        return myAuditingSubjects;
    }

    private void getData() {
        JSONObject requestData = new JSONObject();
        Utils.showLoadingDialog(mContext);
        RemoteService.getInstance().postJ(URL.loadMyAuditingSubjects, requestData,
                new OutUseCallback() {
                    @Override
                    public void Success(JSONObject response, Map<String, Object> headers) {
                        Utils.dismissLoadingDialog(mContext);
                        my_apply_rv.refreshComplete();
                        // Stopping the empty-state refresh is wrapped so that an exception there
                        // cannot block the list update below.
                        try {
                            emptyViewLayoutManager.setRefreshStop();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (response.optBoolean("success")) {
                            List<AppPublicitySubjectSummaryDTO> list = new ArrayList<>();
                            // isNull is true for a missing or JSON-null data field. That yields an
                            // empty list, which clears the rows and shows the empty state.
                            if (response.isNull("data")) {
                                list = new ArrayList<>();
                            } else {
                                list = JsonParser.parseArray(response.optJSONArray("data")
                                        .toString(), AppPublicitySubjectSummaryDTO.class);
                            }
                            // Old rows are dropped before new ones are added, so a refresh
                            // replaces rather than appends. A null parse result also leaves the
                            // list empty.
                            myAuditingList.clear();
                            if (list != null && list.size() > 0) {
                                myAuditingList.addAll(list);
                            }
                            // The empty state is decided from the refilled list, and then the
                            // adapter redraws from that same object.
                            checkEmpty();
                            auditingBidAdapter.notifyDataSetChanged();
                        } else {
                            // A server-side failure keeps the previous rows and only toasts
                            // returnMsg, or the generic request-failed text when returnMsg is
                            // empty.
                            String msg = response.optString("returnMsg");
                            if (TextUtils.isEmpty(msg)) {
                                ToastUtils.showToast(mContext, "请求失败，请稍后重试");
                            } else {
                                ToastUtils.showToast(mContext, msg);
                            }
                        }
                    }

                    @Override
                    public void Fail(Throwable error, Map<String, Object> headers) {
                        // A network failure ends the dialog and both refresh indicators but leaves
                        // the current rows and empty state untouched.
                        Utils.dismissLoadingDialog(mContext);
                        my_apply_rv.refreshComplete();
                        emptyViewLayoutManager.setRefreshStop();
                        ToastUtils.showToast(mContext, "请求失败，请稍后重试");
                    }
                });
    }
}
