/*
 * Shows the user's first entry from the same price-log endpoint the record screens use: its price,
 * the subject name and that entry's product list. onCreate reads subjectId, bidSceneId and
 * subjectType, init sets the title and the list, and getData requests the log. On success the
 * response is stored in myPriceLog, the product adapter is built from the first entry of the
 * user's log, and refreshView fills in the price and name. subjectType affects only the title.
 */
package com.zalnovan.bid.ui.bid;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.zalnovan.bid.R;
import com.zalnovan.bid.URL;
import com.zalnovan.bid.adapter.MyFirstBidLogProductAdapter;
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

/**我的首次出价记录详情
 * */
public class MyFirstBidLogActivity extends BaseActivity {

    private TextView price_tv;
    private TextView name_tv;

    private XRecyclerView product_list_lv;
    private MyFirstBidLogProductAdapter myFirstBidLogProductAdapter;
    private AppAllPriceLogAndMyPriceLogDTO myPriceLog;
    private Long subjectId;
    private Long bidSceneId;

    private ViewGroup product_list_lv_title;
    private long totalPrice = 0;
    private int subjectType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_first_bid_log);
        StatusBarUtil.setColor(this,getResources().getColor(R.color.color_bg),0);
        StatusBarUtil.setLightMode(this);
        Intent intent = getIntent();
        subjectId = intent.getLongExtra("subjectId",-1);
        bidSceneId = intent.getLongExtra("bidSceneId",-1);
        // Defaults to -1 when the caller passes no subjectType. init reads it to pick the title,
        // so it has to be set before init runs.
        subjectType = intent.getIntExtra("subjectType",-1);
        init();
        getData();

    }

    private void init() {
        TextView title = findViewById(R.id.include_actionbar_label);
        // A subjectType of -1 means the caller did not pass the extra (as in JoinInActivity, a
        // 竞价 subject); the record screens pass the offer round.
        if(this.subjectType == -1){
            title.setText("竞价");
        }else {
            title.setText("出价");
        }
        name_tv = findViewById(R.id.name_tv);
        price_tv = findViewById(R.id.price_tv);
        product_list_lv = findViewById(R.id.product_list_lv);
        product_list_lv_title = findViewById(R.id.product_list_lv_title);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDivider(R.drawable.shape_listview_divider);
        product_list_lv.addItemDecoration(dividerItemDecoration);
        product_list_lv.setLayoutManager(manager);
        // The product list is fixed by the response, so paging and pull-to-refresh are off.
        product_list_lv.setLoadingMoreEnabled(false);
        product_list_lv.setPullRefreshEnabled(false);

    }

    /**
     * Must run only after myPriceLog is set and its user log has an entry; for example, a price of
     * 150000 becomes 1500.0 before Utils.subZeroAndDot formats it.
     */
    private void refreshView(){
        // 价格以分为单位，显示为元
        price_tv.setText(Utils.subZeroAndDot(myPriceLog.getMyPriceLog().get(0).getPrice() / 100.0));
        name_tv.setText(myPriceLog.getSubjectName());
    }

    /**
     * Sends the same subjectId and bidSceneId parameters as MyBidListActivity, so both screens
     * read the same response shape.
     */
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
                if(data.optBoolean("success")){
                    myPriceLog = JsonParser.parseObject(data.optString("data"),AppAllPriceLogAndMyPriceLogDTO.class);
                    // Index 0 of the user's log is read with no size check. MyBidListActivity
                    // opens this screen only after checking that this entry exists in its own copy
                    // of the log.
                    myFirstBidLogProductAdapter = new MyFirstBidLogProductAdapter(MyFirstBidLogActivity.this,myPriceLog.getMyPriceLog().get(0).getProductList());
                    product_list_lv.setAdapter(myFirstBidLogProductAdapter);
                    // Runs after myPriceLog is assigned, because refreshView reads from it.
                    refreshView();

                }else {
                    String returnMsg = data.optString("returnMsg");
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
}
