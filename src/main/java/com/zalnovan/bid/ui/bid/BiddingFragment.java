/*
 * Loads the subjects returned by the loadMyOnGoingSubjects endpoint and lists them with a
 * pull-to-refresh list and an empty-state placeholder. onCreateView keeps the inflated root, and
 * onActivityCreated looks up the views and binds myOnGoingList to BiddingAdapter. getData is
 * started by onResume, by the list's refresh and by the placeholder's refresh. It posts an empty
 * JSON object, clears and refills the shared list on a success flag, then lets checkEmpty toggle
 * the placeholder before notifying the adapter. A false flag shows the server's returnMsg, or a
 * fixed retry message, and keeps the current rows.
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
import com.zalnovan.bid.adapter.BiddingAdapter;
import com.zalnovan.bid.base.BaseFragment;
import com.zalnovan.bid.bean.AppOngoingSubjectSummaryDTO;
import com.zalnovan.bid.bean.MyOnGoingSubject;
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
 * 竞价中
 */

public class BiddingFragment extends BaseFragment {

    private XRecyclerView my_apply_rv;
    /**
     * This list is passed to the adapter and is only mutated in place, by clear and addAll in
     * getData.
     */
    private List<AppOngoingSubjectSummaryDTO> myOnGoingList = new ArrayList<>();
    private BiddingAdapter biddingAdapter;
    private EmptyViewLayoutManager emptyViewLayoutManager;
    /**
     * This is the layout's R.id.container view, not the onCreateView parameter of the same name;
     * checkEmpty adds the placeholder to it and removes it from it.
     */
    private ViewGroup container;
    /**
     * Stored because the view lookups happen in onActivityCreated, after onCreateView has
     * returned.
     */
    private View rootView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView =  inflater.inflate(R.layout.fragment_bid_ing,container,false);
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
        // The placeholder uses the empty_no_search_data layout; it is created here but shown only
        // by checkEmpty.
        emptyViewLayoutManager = EmptyViewLayoutManager.newInstance(getContext(), R.layout.empty_no_search_data);
        container = rootView.findViewById(R.id.container);

        // Bound while myOnGoingList is still empty, so the first rows come from the getData call
        // in onResume.
        biddingAdapter = new BiddingAdapter(getContext(), myOnGoingList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        divider.setDivider(R.drawable.shape_listview_divider);
        my_apply_rv.addItemDecoration(divider);
        // 设置layoutManager
        my_apply_rv.setLayoutManager(linearLayoutManager);
        my_apply_rv.setAdapter(biddingAdapter);
        // Load more is off, and onLoadMore below is empty; paging is not used and each refresh
        // replaces the whole list.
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
        // The data is fetched on every resume, after onActivityCreated has built the views, so
        // returning to this tab always reloads it.
        getData();
        super.onResume();
    }

    private void checkEmpty(){
        // The field is never reassigned, so only the size test matters; an empty result swaps the
        // placeholder into container.
        if (myOnGoingList == null || myOnGoingList.size() == 0){
            emptyViewLayoutManager.setEmpty(container);
            // The listener is set again on every empty result; a swipe on the placeholder calls
            // getData just as the list's own refresh does.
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

    /**
     * Builds ten identical sample entries of the MyOnGoingSubject type, filled with fixed ids,
     * amounts and labels and a disabled bid flag.
     */
    private List<MyOnGoingSubject> initTestData() {

        List<MyOnGoingSubject> onGoingSubjects = new ArrayList<>();
        for(int i =0; i<10; i++){
            MyOnGoingSubject onGoingSubject = new MyOnGoingSubject();
            onGoingSubject.setSubjectId((long)123111);
            onGoingSubject.setSubjectName("我的进行中煤3000吨");
            onGoingSubject.setBidSceneId((long)2242244);
            onGoingSubject.setCurrentHighestAmount((long)787868);
            onGoingSubject.setBidSceneDesc("出价-进行中");
            onGoingSubject.setSceneBiderCountDesc("竞价场13人");
            onGoingSubject.setRemainingEffectiveSeconds((long)1242);
            onGoingSubject.setBidAmountDesc("如您还为出价");
            onGoingSubject.setCanBid(false);
            onGoingSubject.setBidButtonName("出价成功");
            onGoingSubjects.add(onGoingSubject);
        }
        return onGoingSubjects;
    }

    private void getData() {

        // The body is empty, so the server receives no filter or paging fields.
        JSONObject jsonObject = new JSONObject();
        // The dialog is shown before the post and dismissed first thing in both callbacks.
        Utils.showLoadingDialog(mContext);

        RemoteService.getInstance().postJ(URL.loadMyOnGoingSubjects, jsonObject, new OutUseCallback(){
            @Override
            public void Success(JSONObject object, Map<String, Object> map) {
                Utils.dismissLoadingDialog(mContext);
                my_apply_rv.refreshComplete();
                // Any exception while stopping the placeholder spinner is printed and skipped, so
                // the response is still applied.
                try {
                    emptyViewLayoutManager.setRefreshStop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(object.optBoolean("success")){

                    List<AppOngoingSubjectSummaryDTO> records;
                    // isNull covers both a missing "data" key and an explicit JSON null; both lead
                    // to an empty list and the placeholder.
                    if (object.isNull("data")){
                        records = new ArrayList<>();
                    }else {
                        String dataArr = object.optJSONArray("data").toString();
                        records = JsonParser.parseArray(dataArr, AppOngoingSubjectSummaryDTO.class);
                    }
                    myOnGoingList.clear();
                    // A null or empty parse result leaves the list cleared; for example, data = []
                    // yields zero rows and shows the placeholder.
                    if (records != null &&records.size() >0){
                        myOnGoingList.addAll(records);

                    }
                    // checkEmpty runs before notifyDataSetChanged, so the placeholder state and
                    // the rows are updated together on each successful response.
                    checkEmpty();
                    biddingAdapter.notifyDataSetChanged();
                }else {
                    // optString returns an empty string when returnMsg is absent, which selects
                    // the fixed retry text; the old rows are left in place.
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
                Utils.dismissLoadingDialog(mContext);
                my_apply_rv.refreshComplete();
                emptyViewLayoutManager.setRefreshStop();
                // Network failure leaves the list untouched, stops the empty view's spinner and
                // notifies the user.
                ToastUtils.showToast(mContext,"请求失败，请稍后重试");
            }


        });


    }
}
