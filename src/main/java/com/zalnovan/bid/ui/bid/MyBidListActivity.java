/*
 * Shows the price log of one subject in one bid scene as a vertical list, with either every entry
 * or only the user's own. onCreate reads the intent extras. init labels the screen from type and
 * from and sets up the list. getData then posts subjectId and bidSceneId and, on success, builds a
 * BidHistoryAdapter over the priceLog or myPriceLog part of the response. The response is kept in
 * myPriceLog, and the right action-bar label's click handler reads it to decide what to open.
 * Until the response arrives it is null, so a tap only shows a toast.
 */
package com.zalnovan.bid.ui.bid;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.zalnovan.bid.R;
import com.zalnovan.bid.URL;
import com.zalnovan.bid.adapter.BidHistoryAdapter;
import com.zalnovan.bid.base.BaseActivity;
import com.zalnovan.bid.bean.AppAllPriceLogAndMyPriceLogDTO;
import com.zalnovan.bid.network.OutUseCallback;
import com.zalnovan.bid.network.RemoteService;
import com.zalnovan.bid.utils.JsonParser;
import com.zalnovan.bid.utils.ToastUtils;
import com.zalnovan.bid.utils.Utils;
import com.zalnovan.bid.widget.DividerItemDecoration;
import com.rallanix.xrecyclerview.XRecyclerView;

import java.util.Map;

import org.json.JSONObject;

/**我的竞价记录
 * */
public class MyBidListActivity extends BaseActivity {

    private XRecyclerView my_rv;
    private TextView amount_tv;

    /**
     * Screen wording depends on type: "BID_PRICE_PLACE" gives the 竞价 labels, and any other value,
     * null included, gives the 出价 labels.
     */
    private String type;
    /**
     * Read only by the right-label click handler, where an orderNum of 1 on a non-BID_PRICE_PLACE
     * screen leads to the first-offer detail screen.
     */
    private int orderNum;
    /**
     * Both ids fall back to -1 when the extra is absent and are sent unchanged as request
     * parameters and forwarded to the next screen.
     */
    private Long subjectId;
    private Long bidSceneId;
    //我的出价/记录  1 我的 0 全部
    private int from = 0;
    /**
     * Code compares only against TYPE_FROM_ALL, so any from value other than 0, not just
     * TYPE_FROM_MY, gives the "my" title and list.
     */
    private static final int TYPE_FROM_ALL = 0;
    private static final int TYPE_FROM_MY = 1;

    /**
     * Holds the last successful response and stays null until then or after a failed request; the
     * click handler checks it before navigating.
     */
    private AppAllPriceLogAndMyPriceLogDTO myPriceLog;
    private BidHistoryAdapter bidHistoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bid_list);
        StatusBarUtil.setColor(this,getResources().getColor(R.color.color_bg),0);
        StatusBarUtil.setLightMode(this);
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        from = intent.getIntExtra("from",0);
        orderNum = intent.getIntExtra("orderNum",0);
        subjectId = intent.getLongExtra("subjectId",-1);
        bidSceneId = intent.getLongExtra("bidSceneId",-1);
        init();
        getData();
    }

    private void getData() {
        JSONObject params = new JSONObject();
        try {
            params.put("subjectId", subjectId);
            params.put("bidSceneId", bidSceneId);
        }catch (Exception e){
            e.printStackTrace();
        }
        Utils.showLoadingDialog(mContext);
        RemoteService.getInstance().postJ(URL.loadAllPriceLogAndMyPriceLog, params, new OutUseCallback() {
            @Override
            public void Success(JSONObject data, Map<String, Object> out) {
                Utils.dismissLoadingDialog(mContext);
                // optBoolean is false when "success" is missing, so such a response takes the
                // failure branch.
                if(data.optBoolean("success")){
                    myPriceLog = JsonParser.parseObject(data.optString("data"),AppAllPriceLogAndMyPriceLogDTO.class);
                    // Both lists come from the same response; from 0 picks the full log, anything
                    // else picks the user's entries.
                    if(from==TYPE_FROM_ALL){
                        bidHistoryAdapter = new BidHistoryAdapter(MyBidListActivity.this,myPriceLog.getPriceLog());
                    }else {
                        bidHistoryAdapter = new BidHistoryAdapter(MyBidListActivity.this,myPriceLog.getMyPriceLog());
                    }
                    my_rv.setAdapter(bidHistoryAdapter);
                }else {
                    String returnMsg = data.optString("returnMsg");
                    // optString yields an empty string for a missing returnMsg, which falls back
                    // to the generic retry message.
                    if(TextUtils.isEmpty(returnMsg)){
                        ToastUtils.showToast(mContext,"请求失败，请稍后重试");
                    }else {
                        ToastUtils.showToast(mContext,returnMsg);
                    }
                }
            }

            @Override
            public void Fail(Throwable t, Map<String, Object> out) {
                Utils.dismissLoadingDialog(mContext);
                ToastUtils.showToast(mContext,"请求失败，请稍后重试");
            }
        });
    }

    private void init() {
        TextView title = findViewById(R.id.include_actionbar_label);
        TextView tv_right = findViewById(R.id.include_actionbar_right_label);
        amount_tv = findViewById(R.id.amount_tv);
        // Calling equals on the literal keeps a null type from throwing, and a null type takes the
        // 出价 branch.
        if("BID_PRICE_PLACE".equals(type)){
            if (from==TYPE_FROM_ALL){//全部竞价记录
                title.setText("竞价记录");
                tv_right.setText("我的竞价");
                tv_right.setVisibility(View.VISIBLE);
            }else {//我的竞价记录
                title.setText("我的竞价记录");
                tv_right.setVisibility(View.GONE);
            }
            amount_tv.setText("竞价金额");
        }else {
            if (from==TYPE_FROM_ALL){//全部出价记录
                title.setText("出价记录");
                tv_right.setText("我的出价");
                tv_right.setVisibility(View.VISIBLE);
            }else {//我的出价记录
                title.setText("我的出价记录");
                tv_right.setVisibility(View.GONE);
            }
            amount_tv.setText("出价金额");
        }

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //BID_PRICE_PLACE 是竞价 不是出价
                if (!"BID_PRICE_PLACE".equals(type)&&orderNum == 1){
                    // Requires at least one entry with a non-null first element, because the
                    // detail screen shows the first entry of the user's log; an empty or missing
                    // list shows the 没有您的出价记录 toast instead.
                    if (myPriceLog != null && myPriceLog.getMyPriceLog() != null && !myPriceLog.getMyPriceLog().isEmpty() && myPriceLog.getMyPriceLog().get(0) != null){
                        Intent intent = new Intent(MyBidListActivity.this,MyFirstBidLogActivity.class);
                        // The offer round, read there as subjectType (-1 would title it 竞价).
                        intent.putExtra("subjectType",1);
                        intent.putExtra("subjectId",subjectId);
                        intent.putExtra("bidSceneId",bidSceneId);
                        startActivity(intent);
                    }else {
                        ToastUtils.showToast(MyBidListActivity.this,"没有您的出价记录");
                    }

                }else {
                    // Only a non-null list is required here, so an empty list still opens the "my"
                    // screen.
                    if (myPriceLog != null && myPriceLog.getMyPriceLog() != null){
                        // Opens this same activity again in "my" mode, with the same wording.
                        Intent intent = new Intent(MyBidListActivity.this,MyBidListActivity.class);
                        // from 1 hides the right label on the new screen, so the chain stops
                        // there; orderNum is not forwarded and defaults to 0.
                        intent.putExtra("from",1);
                        intent.putExtra("type",type);
                        intent.putExtra("subjectId",subjectId);
                        intent.putExtra("bidSceneId",bidSceneId);
                        startActivity(intent);
                    }else {
                        ToastUtils.showToast(MyBidListActivity.this,"没有您的出价记录");
                    }
                }
            }
        });
        findViewById(R.id.include_actionbar_back).setVisibility(View.VISIBLE);

        my_rv = findViewById(R.id.my_rv);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDivider(R.drawable.shape_listview_line);
        my_rv.addItemDecoration(dividerItemDecoration);
        my_rv.setLayoutManager(manager);
        // The whole log comes in one response, so paging and pull-to-refresh are turned off.
        my_rv.setLoadingMoreEnabled(false);
        my_rv.setPullRefreshEnabled(false);

    }
}
