/*
 * Lets the user place a bid or an offer on a subject within a bid scene, identified by the
 * subjectId and bidSceneId extras. onCreate binds the views, loads the page data once behind a
 * loading dialog, and starts a five-second poll that refreshes only the displayed current price;
 * onDestroy removes that poll. The loaded page data picks unit-price mode, where one price is
 * typed, or total-price mode, where per-product prices in a list adjust a running total kept in
 * totalPrice. Confirming the dialog calls join, which builds the request from that state, posts
 * it, and finishes the screen after a successful response.
 */
package com.zalnovan.bid.ui.bid;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.zalnovan.bid.R;
import com.zalnovan.bid.URL;
import com.zalnovan.bid.adapter.OfferPriceProductAdapter;
import com.zalnovan.bid.base.BaseActivity;
import com.zalnovan.bid.bean.AppOfferBidPageShowDTO;
import com.zalnovan.bid.bean.SubjectProductDTO;
import com.zalnovan.bid.network.OutUseCallback;
import com.zalnovan.bid.network.RemoteService;
import com.zalnovan.bid.utils.JsonParser;
import com.zalnovan.bid.utils.ToastUtils;
import com.zalnovan.bid.utils.Utils;
import com.zalnovan.bid.widget.DividerItemDecoration;
import com.rallanix.xrecyclerview.XRecyclerView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 出价
 *
 */
public class JoinInActivity extends BaseActivity {

    private TextView join_btn;

    private TextView unit_tv, name_title_tv, name_tv, cur_price_title_tv, price_tv, offer_price_title_tv, offer_price_total_tv;
    private EditText offer_price_et;
    private ViewGroup offer_price_total_layout;
    private TextView bottomPrompt_tv;
    private XRecyclerView product_list_lv;
    private ViewGroup product_list_lv_title;
    private TextView ladder_unit_tv;
    private TextView tips;
    private TextView title;

    /**
     * stageId holds the "subjectId" extra and stageType the "subjectType" extra. Both are -1 when
     * absent, and stageType -1 selects the bidding labels and shows the current-price row.
     */
    private Long stageId, bidSceneId;
    private int stageType;
    /**
     * Optional text from the "ladder" extra, shown in ladder_unit_tv only when it is non-empty.
     */
    private String ladder;

    /**
     * Page data from the first full load. It stays null until that response arrives, which join
     * checks before sending.
     */
    private AppOfferBidPageShowDTO appOfferBidPageShowDTO;

    /**
     * Running bid total in fen. In total-price mode each product edit adds (new price - old price)
     * * amount to it; in unit-price mode join overwrites it with the typed price.
     */
    private long totalPrice = 0;
    private OfferPriceProductAdapter offerPriceProductAdapter;
    private static final Pattern PATTERN = Pattern.compile("^\\d+(\\.\\d+)?$");

    private ViewGroup cur_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_in);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_bg), 0);
        StatusBarUtil.setLightMode(this);

        Intent intent = getIntent();
        stageId = intent.getLongExtra("subjectId", -1);
        bidSceneId = intent.getLongExtra("bidSceneId", -1);
        stageType = intent.getIntExtra("subjectType", -1);

        ladder = intent.getStringExtra("ladder");
        init();
        getData();
        // The first poll runs five seconds after creation. Each run reposts itself, so polling
        // repeats until onDestroy removes it.
        handler.postDelayed(runnable, 5000);

    }


    /**
     * With stageType -1 the title is fixed. Otherwise a positive orderNum goes into the title, and
     * zero or a negative value falls back to the plain title.
     */
    private void showTitle(int orderNum) {
        if (stageType == -1) {
            title.setText("竞价出价");
        } else {
            if(orderNum>0){
                title.setText("第"+orderNum+"场出价");
            }else{
                title.setText("出价");
            }

        }
    }

    private void init() {

        cur_layout = findViewById(R.id.cur_layout);
        title = findViewById(R.id.include_actionbar_label);
        // The title set here is provisional; refreshView replaces it through showTitle once data
        // loads.
        if (stageType == -1) {
            title.setText("竞价出价");
            cur_layout.setVisibility(View.VISIBLE);
        } else {
            title.setText("出价");
            cur_layout.setVisibility(View.GONE);
        }

        unit_tv = findViewById(R.id.unit_tv);
        name_title_tv = findViewById(R.id.name_title_tv);
        name_tv = findViewById(R.id.name_tv);
        cur_price_title_tv = findViewById(R.id.cur_price_title_tv);
        price_tv = findViewById(R.id.price_tv);

        offer_price_title_tv = findViewById(R.id.offer_price_title_tv);

        offer_price_et = findViewById(R.id.offer_price_et);
        offer_price_et.addTextChangedListener(new TextWatcher() {
            private String oldStr = "";
            private String newStr;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    //小数点后两位
                    String str = s.toString().trim();
                    // Keeps at most two digits after the decimal point. For "12.345", index is 2
                    // and three digits follow, so the character at index+3 is deleted. Each pass
                    // deletes one character and the deletion fires this watcher again, so a pasted
                    // "1.2345" becomes "1.235" and then "1.23". index>0 skips text that starts
                    // with '.'.
                    int index = str.indexOf(".");
                    if(index>0){
                        if((str.length()-index-1)>2){
                            s.delete(index+3,index+4);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        offer_price_total_layout = findViewById(R.id.offer_price_total_layout);
        bottomPrompt_tv = findViewById(R.id.bottomPrompt_tv);

        product_list_lv = findViewById(R.id.product_list_lv);
        product_list_lv_title = findViewById(R.id.product_list_lv_title);
        offer_price_total_tv = findViewById(R.id.offer_price_total_tv);

        join_btn = findViewById(R.id.join_btn);

        // Bidding goes through a confirmation dialog, and only its positive button calls join.
        join_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(JoinInActivity.this);
                builder.setTitle("是否确认出价");
                builder.setCancelable(true);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        join();
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });

        ladder_unit_tv = findViewById(R.id.ladder_unit_tv);
        tips = findViewById(R.id.tip);

        if(!TextUtils.isEmpty(ladder)){
            ladder_unit_tv.setVisibility(View.VISIBLE);
            ladder_unit_tv.setText(ladder);
        }else{
            ladder_unit_tv.setVisibility(View.GONE);
        }
    }

    /**
     * Prices arrive in cents and show in yuan, e.g. 5555 shows as 55.55 and 5500 as 55.
     */
    private void refreshViewPrice(Long curprice) {
        price_tv.setText(Utils.subZeroAndDot(curprice / 100.0));
    }


    /**
     * Rebuilds the whole screen from the field appOfferBidPageShowDTO, so it runs only after that
     * field is set. bidPriceType "0" is unit-price mode, and any other value gets the total-price
     * layout.
     */
    private void refreshView() {
        showTitle(appOfferBidPageShowDTO.getOrderNum());
        if ("0".equals(appOfferBidPageShowDTO.getBidPriceType())) {//单价
            offer_price_title_tv.setText("出价");
            offer_price_et.setVisibility(View.VISIBLE);
            offer_price_total_layout.setVisibility(View.GONE);

            bottomPrompt_tv.setVisibility(View.VISIBLE);

            product_list_lv.setVisibility(View.GONE);
            product_list_lv_title.setVisibility(View.GONE);

        } else {//总价
            offer_price_title_tv.setText("出价总价");
            offer_price_et.setVisibility(View.GONE);
            offer_price_total_layout.setVisibility(View.VISIBLE);

            bottomPrompt_tv.setVisibility(View.GONE);

            product_list_lv.setVisibility(View.VISIBLE);
            product_list_lv_title.setVisibility(View.VISIBLE);

            //显示product列表
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
            dividerItemDecoration.setDivider(R.drawable.shape_listview_divider);
            product_list_lv.addItemDecoration(dividerItemDecoration);
            product_list_lv.setLayoutManager(layoutManager);
            product_list_lv.setLoadingMoreEnabled(false);
            product_list_lv.setPullRefreshEnabled(false);
            // The adapter reports each price edit with the text before and after and the product's
            // amount. Both texts are converted to fen, with empty or unparsable text counting as
            // 0, and the difference times the amount is applied to totalPrice. For example, amount
            // 10 changed from "1.50" to "2.00" adds (200-150)*10 = 500 fen.
            offerPriceProductAdapter = new OfferPriceProductAdapter(this, appOfferBidPageShowDTO.getProductList(), new OfferPriceProductAdapter.PriceEditListner() {
                @Override
                public void onPriceChange(int position, String beforeText, String inputText, long amount) {
                    long oldPrice = 0, newPrice = 0;
                    if (!TextUtils.isEmpty(beforeText)) {
                        try {
                            oldPrice = toFen(beforeText);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (!TextUtils.isEmpty(inputText)) {
                        try {
                            newPrice = toFen(inputText);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    //修改总额 （新单价-原单价）*数量
                    totalPrice += (newPrice - oldPrice) * amount;
                    // The total always shows two decimals (500 fen shows as "5.00"), unlike the
                    // current price, which drops trailing zeros.
                    String price = new DecimalFormat("0.00").format(totalPrice / 100.0);
                    offer_price_total_tv.setText(price + "");
                    // The edited product keeps its new unit price in fen, so join sends it.
                    appOfferBidPageShowDTO.getProductList().get(position).setProductPrice(newPrice);
                    // setProductAmount receives the line total in cents (unit price * amount), not
                    // the amount.
                    appOfferBidPageShowDTO.getProductList().get(position).setProductAmount(newPrice * amount);

                }
            });
            product_list_lv.setAdapter(offerPriceProductAdapter);

        }
        // The current price arrives in fen and is shown in yuan, the same way refreshViewPrice
        // shows it.
        price_tv.setText(Utils.subZeroAndDot(appOfferBidPageShowDTO.getCurrentPrice() / 100.0));
        name_tv.setText(appOfferBidPageShowDTO.getSubjectName());
        // The labels depend on stageType first. When stageType is not -1, they also depend on
        // whether the subject type is "SUPPLIER".
        if (stageType == -1) {
            name_title_tv.setText("您正在竞买");
            cur_price_title_tv.setText("当前价");
        } else {
            name_title_tv.setText("标的名称");
            if ("SUPPLIER".equals(appOfferBidPageShowDTO.getSubjectType())) {
                cur_price_title_tv.setText("当前最低总价");
                unit_tv.setText("单价（元）");
            } else {
                cur_price_title_tv.setText("当前最高单价");
                unit_tv.setText("出价（单价|元）");
            }
        }

        // The tips row appears only for subject type "DEALER", whatever the stageType.
        if ("DEALER".equals(appOfferBidPageShowDTO.getSubjectType())) {
            tips.setVisibility(View.VISIBLE);
        } else {
            tips.setVisibility(View.GONE);
        }


    }

    /**
     * A price typed in yuan to fen, exactly ("1.05" is 105; through float it would be 104).
     * Throws NumberFormatException on empty or invalid text.
     */
    private static long toFen(String yuan) {
        return new BigDecimal(yuan.trim()).movePointRight(2).longValue();
    }

    /**
     * This Handler is created with the activity on the main thread, so the poll runs and updates
     * views on the UI thread.
     */
    Handler handler = new Handler();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callback stops the poll from reposting itself after the screen is
        // destroyed.
        handler.removeCallbacks(runnable);
    }

    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Reposting before the request keeps a five-second cadence no matter how long a
            // response takes. Responses are not awaited, so slow requests can overlap.
            handler.postDelayed(this, 5000);
            getData(true);
        }
    };

    /**
     * With priceOnly true only the price label is refreshed, and the result is held in a local
     * variable that shadows the field. The field keeps the first page load.
     */
    private void getData(final boolean priceOnly) {
        // The request body is the same as the full page load's.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("subjectId", stageId);
            jsonObject.put("bidSceneId", bidSceneId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RemoteService.getInstance().postJ(URL.loadOfferOrBidPageShow, jsonObject, new OutUseCallback() {
            @Override
            public void Success(JSONObject jsonObject, Map<String, Object> attach) {
                // Unsuccessful responses and failures are ignored here, so a failed poll leaves
                // the last price on screen without a message.
                if (jsonObject.optBoolean("success")) {
                    AppOfferBidPageShowDTO appOfferBidPageShowDTO = JsonParser.parseObject(jsonObject.optString("data"), AppOfferBidPageShowDTO.class);
                    if (priceOnly) {
                        refreshViewPrice(appOfferBidPageShowDTO.getCurrentPrice());
                    } else {
                        refreshView();
                    }
                }
            }

            @Override
            public void Fail(Throwable throwable, Map<String, Object> attach) {

            }
        });
    }


    /**
     * Full page load: shows a loading dialog, stores the parsed data in the field and rebuilds the
     * views. On an unsuccessful response it shows returnMsg, or a generic message when returnMsg
     * is empty. On a transport failure it shows the generic message.
     */
    private void getData() {
        JSONObject object = new JSONObject();
        try {
            object.put("subjectId", stageId);
            object.put("bidSceneId", bidSceneId);
        } catch (Exception e) {
            e.printStackTrace();
        }


        Utils.showLoadingDialog(mContext);
        RemoteService.getInstance().postJ(URL.loadOfferOrBidPageShow, object, new OutUseCallback() {
            @Override
            public void Success(JSONObject jsonObject, Map<String, Object> attach) {
                // The dialog is dismissed before any branch, so it closes whatever the response
                // says.
                Utils.dismissLoadingDialog(mContext);
                if (jsonObject.optBoolean("success")) {
                    appOfferBidPageShowDTO = JsonParser.parseObject(jsonObject.optString("data"), AppOfferBidPageShowDTO.class);
                    refreshView();
                } else {
                    String msg = jsonObject.optString("returnMsg");
                    if (TextUtils.isEmpty(msg)) {
                        ToastUtils.showToast(mContext, "请求失败，请稍后重试");
                    } else {
                        ToastUtils.showToast(mContext, msg);
                    }
                }
            }

            @Override
            public void Fail(Throwable throwable, Map<String, Object> attach) {
                Utils.dismissLoadingDialog(mContext);
                ToastUtils.showToast(mContext, "请求失败，请稍后重试");
            }
        });
    }

    /**
     * Fills the field with fixed sample data: unit-price mode, a current price of 5555 fen (shown
     * as 55.55), and five identical products.
     */
    private void makeData() {
        appOfferBidPageShowDTO = new AppOfferBidPageShowDTO();
        appOfferBidPageShowDTO.setSubjectName("test");
        appOfferBidPageShowDTO.setBidPriceType("0");
        appOfferBidPageShowDTO.setCurrentPrice(5555L);
        List<SubjectProductDTO> productList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            SubjectProductDTO subjectProductDTO = new SubjectProductDTO();
            subjectProductDTO.setProductName("ceshi");
            subjectProductDTO.setProductPrice(12L);
            subjectProductDTO.setProductAmount(1000L);
            subjectProductDTO.setProductTotal(1L);
            productList.add(subjectProductDTO);
        }
        appOfferBidPageShowDTO.setProductList(productList);
    }


    /**
     * Sends the bid. Total-price mode sends every product with the prices stored through the
     * adapter, plus totalPrice. Unit-price mode sends the typed price in fen as currentCountPrice,
     * so typing "12.5" sends 1250.
     */
    private void join() {
        // Before the page has loaded there is no bid type to send.
        if (appOfferBidPageShowDTO == null) {
            ToastUtils.showToast(mContext, "请求失败，请稍后重试");
            return;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("subjectId", stageId);
            object.put("bidSceneId", bidSceneId);
            // Only bidPriceType "1" builds the product list. Every other value, "0" included,
            // takes the typed-price branch.
            if ("1".equals(appOfferBidPageShowDTO.getBidPriceType())) {//总价

                List<SubjectProductDTO> productList = appOfferBidPageShowDTO.getProductList();
                JSONArray jsonArray = new JSONArray();
                for (SubjectProductDTO subjectProductDTO : productList) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("categoryId", subjectProductDTO.getCategoryId());
                    jsonObject.put("categoryName", subjectProductDTO.getCategoryName());
                    jsonObject.put("productAmount", subjectProductDTO.getProductAmount());
                    jsonObject.put("productId", subjectProductDTO.getProductId());
                    jsonObject.put("productName", subjectProductDTO.getProductName());
                    jsonObject.put("productPrice", subjectProductDTO.getProductPrice());
                    jsonObject.put("productTotal", subjectProductDTO.getProductTotal());
                    jsonObject.put("unit", subjectProductDTO.getUnit());
                    jsonArray.put(jsonObject);
                }
                object.put("productList", jsonArray);
            } else {//单价
                // toFen throws on empty or invalid text; then nothing is sent.
                totalPrice = toFen(offer_price_et.getText().toString());
            }
            // currentCountPrice is sent in both modes. In total-price mode it is the running total
            // built up by the adapter edits.
            object.put("currentCountPrice", totalPrice);
        } catch (NumberFormatException e) {
            ToastUtils.showToast(mContext, "请输入正确的出价");
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }

        Utils.showLoadingDialog(mContext);
        RemoteService.getInstance().postJ(URL.offerOrBidPrice, object, new OutUseCallback() {
            @Override
            public void Success(JSONObject jsonObject, Map<String, Object> attach) {
                Utils.dismissLoadingDialog(mContext);
                if (jsonObject.optBoolean("success")) {
                    ToastUtils.showToast(JoinInActivity.this, "操作成功");
                    // The screen closes one second after the success toast is shown.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                } else {
                    // After a rejected bid, the displayed current price is reloaded before the
                    // server's message or the generic message is shown.
                    getData(true);

                    String msg = jsonObject.optString("returnMsg");
                    if (TextUtils.isEmpty(msg)) {
                        ToastUtils.showToast(mContext, "请求失败，请稍后重试");
                    } else {
                        ToastUtils.showToast(mContext, msg);
                    }
                }

            }

            @Override
            public void Fail(Throwable throwable, Map<String, Object> attach) {
                // A failed request also reloads the displayed current price before the dialog
                // closes and the generic message appears.
                getData(true);
                Utils.dismissLoadingDialog(mContext);
                ToastUtils.showToast(mContext, "请求失败，请稍后重试");
            }
        });
    }


}
