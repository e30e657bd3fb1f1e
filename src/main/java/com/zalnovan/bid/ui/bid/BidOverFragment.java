/*
 * Loads the subjects returned by the loadMyWinBidSubjects endpoint and shows them in a refreshable
 * list with an empty-state placeholder. onActivityCreated finds the views and binds myWinBidList
 * to the adapter. getData is called from onResume, from the list's pull refresh and from the
 * placeholder's refresh. On a success flag it clears and refills that same list, lets checkEmpty
 * show or remove the placeholder, and notifies the adapter. Otherwise it toasts the server message
 * or a fixed retry text. Each callback first dismisses the loading dialog and stops both spinners.
 */
package com.zalnovan.bid.ui.bid;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnovan.bid.R;
import com.zalnovan.bid.URL;
import com.zalnovan.bid.adapter.BidOverAdapter;
import com.zalnovan.bid.base.BaseFragment;
import com.zalnovan.bid.bean.MyWinBidSubject;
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

/**
 * 竞价完成
 */

public class BidOverFragment extends BaseFragment {

    private XRecyclerView my_apply_rv;
    /**
     * This is the same instance given to the adapter; getData clears and refills it in place and
     * never replaces it.
     */
    private List<MyWinBidSubject> myWinBidList = new ArrayList<>();
    private BidOverAdapter bidOverAdapter;
    /**
     * This is the R.id.container view inside rootView, not onCreateView's parameter of the same
     * name; the empty placeholder is attached here.
     */
    private ViewGroup container;
    private EmptyViewLayoutManager emptyViewLayoutManager;
    /**
     * Kept from onCreateView because view lookups are done later, in onActivityCreated.
     */
    private View rootView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView =  inflater.inflate(R.layout.fragment_bid_over,container,false);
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
        emptyViewLayoutManager = EmptyViewLayoutManager.newInstance(getContext(),R.layout.empty_no_search_data);
        container = rootView.findViewById(R.id.container);

        // The adapter is bound to the still-empty list; rows appear only after getData fills it.
        bidOverAdapter = new BidOverAdapter(getContext(), myWinBidList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        divider.setDivider(R.drawable.shape_listview_divider);
        my_apply_rv.addItemDecoration(divider);
        // 设置layoutManager
        my_apply_rv.setLayoutManager(linearLayoutManager);
        my_apply_rv.setAdapter(bidOverAdapter);
        // onLoadMore below does nothing; only refresh reloads data.
        my_apply_rv.setLoadingMoreEnabled(false);//加载更多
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
        // The data is fetched on every resume, including the first display, which comes after
        // onActivityCreated has set up the views and adapter.
        getData();
        super.onResume();
    }

    private void checkEmpty(){
        // myWinBidList is never reassigned, so in practice only the size test decides.
        if (myWinBidList == null || myWinBidList.size() == 0){
            emptyViewLayoutManager.setEmpty(container);
            // A fresh listener is set each time the list is found empty; swiping the placeholder
            // reloads through getData.
            emptyViewLayoutManager.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    getData();
                }
            });

        }else {
            emptyViewLayoutManager.removeEmpty(container);
        }
    }


    private void getData() {

        // The body is empty, so the request carries no filter or paging fields.
        JSONObject jsonObject = new JSONObject();
        // Both Success and Fail dismiss this dialog as their first step.
        Utils.showLoadingDialog(mContext);

        RemoteService.getInstance().postJ(URL.loadMyWinBidSubjects, jsonObject, new OutUseCallback(){
            @Override
            public void Success(JSONObject object, Map<String, Object> map) {
                Utils.dismissLoadingDialog(mContext);
                my_apply_rv.refreshComplete();
                // Any exception from stopping the placeholder spinner is printed and ignored, so
                // the response is still processed.
                try {
                    emptyViewLayoutManager.setRefreshStop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(object.optBoolean("success")){
                    List<MyWinBidSubject>  records;
                    // isNull is true for a missing key or JSON null; either way the list ends up
                    // empty and the placeholder appears.
                    if (object.isNull("data")){
                        records = new ArrayList<>();
                    }else {
                        String dataArr = object.optJSONArray("data").toString();
                        records = JsonParser.parseArray(dataArr, MyWinBidSubject.class);
                    }
                    myWinBidList.clear();
                    // A null or empty parse result leaves the list cleared; for example, data = []
                    // empties it, checkEmpty shows the placeholder and the adapter redraws zero
                    // rows.
                    if (records != null &&records.size() >0){
                        myWinBidList.addAll(records);
                    }
                    // The placeholder is updated before the adapter is notified, and both run only
                    // when the success flag is set.
                    checkEmpty();
                    bidOverAdapter.notifyDataSetChanged();
                }else {
                    // optString gives an empty string for a missing returnMsg, so the fixed retry
                    // text is shown; the current rows stay as they were.
                    String message = object.optString("returnMsg");
                    if (TextUtils.isEmpty(message )){
                        ToastUtils.showToast(mContext,"请求失败，请稍后重试");
                    }else {
                        ToastUtils.showToast(mContext,message);

                    }
                }
            }

            @Override
            public void Fail(Throwable e, Map<String, Object> map) {
                // A network failure keeps the previous rows and placeholder state and only ends
                // the loading indicators.
                Utils.dismissLoadingDialog(mContext);
                my_apply_rv.refreshComplete();
                emptyViewLayoutManager.setRefreshStop();
                ToastUtils.showToast(mContext,"请求失败，请稍后重试");
            }


        });


    }
}
