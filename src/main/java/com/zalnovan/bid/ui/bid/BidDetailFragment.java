/*
 * Shows one auction subject's detail: status label, name, price, countdown or start time, deposit,
 * price step, start price and up to three recent bid cards, with buttons that open the product
 * list, join and bid-log screens. The host pushes data in through setDate, which stores the
 * subject and rebuilds every view in refreshView, so setDate can only be used after onViewCreated
 * has bound the views. A one-second Handler tick is started in onActivityCreated and removed in
 * onDestroy. While the subject is ONGOING it decrements the stored countdown and asks the host
 * BidDetailActivity to reload whenever the count is a multiple of five. Click listeners read the
 * appSubjectDetail field at click time, so they act on the latest data passed in.
 */
package com.zalnovan.bid.ui.bid;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnovan.bid.R;
import com.zalnovan.bid.base.BaseFragment;
import com.zalnovan.bid.bean.AppSubjectDetail;
import com.zalnovan.bid.bean.AppSubjectOfferOrBidLogDTO;
import com.zalnovan.bid.utils.DateUtils;
import com.zalnovan.bid.utils.DisplayUtil;
import com.zalnovan.bid.utils.StringUtils;
import com.zalnovan.bid.utils.Utils;
import com.zalnovan.bid.widget.BidOrderCard;

import java.io.Serializable;

/**
 * 拍卖会详情
 */
public class BidDetailFragment extends BaseFragment {

    private View rootView;
    /**
     * Bound once in onViewCreated; refreshView writes into them on every setDate call.
     */
    private TextView bidStatusTv, remain_time_tv, name_tv, price_title_tv, cur_price_tv, join_count_tv, init_prise_tv, deposit_tv,
            ladder_unit_tv, auction_log_tv, delay_period_tv, rule_tv, product_location_tv, option_btn;
    private ViewGroup check_product_list_layout;
    private ViewGroup auction_log_layout, log_card_layout;
    /**
     * Id of the subject shown, stored by setDate and forwarded as the subjectId extra to the join
     * and bid-log screens.
     */
    private long subjectId;
    /**
     * Latest detail pushed by the host; null until the first setDate, which is why the product
     * click and the ticker check it before use.
     */
    private AppSubjectDetail appSubjectDetail;
    private String bidStatus;
    private String userStatus;

    /**
     * Created during fragment construction on the main thread, so the ticker runs on the UI thread
     * and may touch views directly.
     */
    Handler handler = new Handler();

    /**
     * One-second ticker. It re-posts itself before doing anything else, so it keeps running in
     * every status until onDestroy removes it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, 1000);
            if (appSubjectDetail != null) {
                if ("ONGOING".equals(appSubjectDetail.getSubjectStatus())) {
                    // Decrements a local copy and writes it back, so the model holds the remaining
                    // seconds; at zero the countdown stops and the displayed time is left as it
                    // was.
                    Long countDownTime = appSubjectDetail.getCountDownTime();
                    if (countDownTime > 0) {
                        countDownTime--;
                        appSubjectDetail.setCountDownTime(countDownTime);
                        remain_time_tv.setText(StringUtils.formatLongToTimeStr(appSubjectDetail.getCountDownTime()));
                    }
                    //    每5秒刷新一次
                    if (countDownTime % 5 == 0) {
                        // The test uses the value after decrementing, e.g. 6 becomes 5 and
                        // triggers a reload; once the count sits at 0 the test holds on every
                        // tick, so the host reloads each second.
                        try {
                            // The cast fails when the fragment sits in another activity, and
                            // getActivity can be null after detaching; either error is caught and
                            // printed, and the ticker keeps going.
                            BidDetailActivity a = (BidDetailActivity) getActivity();
                            a.getBidData(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the framework adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_bid_detail, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bidStatusTv = rootView.findViewById(R.id.bidStatusTv);
        remain_time_tv = rootView.findViewById(R.id.remain_time_tv);
        name_tv = rootView.findViewById(R.id.name_tv);
        cur_price_tv = rootView.findViewById(R.id.cur_price_tv);
        price_title_tv = rootView.findViewById(R.id.price_title_tv);
        join_count_tv = rootView.findViewById(R.id.join_count_tv);
        init_prise_tv = rootView.findViewById(R.id.init_prise_tv);
        deposit_tv = rootView.findViewById(R.id.deposit_tv);
        ladder_unit_tv = rootView.findViewById(R.id.ladder_unit_tv);
        auction_log_tv = rootView.findViewById(R.id.auction_log_tv);
        delay_period_tv = rootView.findViewById(R.id.delay_period_tv);
        rule_tv = rootView.findViewById(R.id.rule_tv);
        product_location_tv = rootView.findViewById(R.id.product_location_tv);
        option_btn = rootView.findViewById(R.id.option_btn);
        auction_log_layout = rootView.findViewById(R.id.auction_log_layout);
        log_card_layout = rootView.findViewById(R.id.log_card_layout);
        check_product_list_layout = rootView.findViewById(R.id.check_product_list_layout);
        check_product_list_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before setDate has run, or with an empty or null product list, open
                // nothing.
                if (appSubjectDetail != null && appSubjectDetail.getProductList() != null && appSubjectDetail.getProductList().size() != 0) {
                    Intent intent = new Intent(getContext(), ProductsListActivity.class);
                    // The cast to Serializable requires the list type returned by getProductList
                    // to implement it, otherwise it throws at click time.
                    intent.putExtra("productList", (Serializable) appSubjectDetail.getProductList());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getFragmentManager();

        // Starts the ticker one second after the activity is ready; it is paired with
        // removeCallbacks in onDestroy.
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Entry point for the host. It needs onViewCreated to have run and a non-null detail, since
     * refreshView writes straight into the views. Each call replaces the stored subject, so the
     * ticker and all listeners move to the new data.
     */
    public void setDate(long subjectId, AppSubjectDetail appSubjectDetail) {
        this.subjectId = subjectId;
        this.appSubjectDetail = appSubjectDetail;
        refreshView();
    }

    /**
     * Rebuilds every section from appSubjectDetail. Later steps may override earlier ones: a
     * non-empty priceType replaces the price title, and the ONGOING status recolours the price
     * red.
     */
    private void refreshView() {
        bidStatusTv.setText(appSubjectDetail.getLeftLabel());
        name_tv.setText(appSubjectDetail.getSubjectName());

        // A null delay period hides the row instead of showing an empty value.
        if (appSubjectDetail.getBidDelayPeriod() != null) {
            delay_period_tv.setText("延时周期    " + appSubjectDetail.getBidDelayPeriod() + "分钟");
        } else {
            delay_period_tv.setVisibility(View.GONE);
        }
        product_location_tv.setText(appSubjectDetail.getSubjectAddr());
        // The action button appears only when the server sends a label, and that label becomes its
        // text.
        if (TextUtils.isEmpty(appSubjectDetail.getDealButtonTypeShow())) {
            option_btn.setVisibility(View.GONE);
        } else {
            option_btn.setVisibility(View.VISIBLE);
            option_btn.setText(appSubjectDetail.getDealButtonTypeShow());
            // Each refresh replaces the previous listener; the listener reads the field when
            // clicked.
            option_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), JoinInActivity.class);
                    intent.putExtra("subjectId", subjectId);
                    intent.putExtra("bidSceneId", appSubjectDetail.getBidSceneId());

                    // Any type other than ADD, including null, gets the price-reduction wording.
                    // The step is in cents and is divided as a float, so 500 becomes 5.0 before
                    // formatting.
                    if ("ADD".equals(appSubjectDetail.getAddCutAmountType())) {
                        intent.putExtra("ladder", "加价幅度:" + Utils.subZeroAndDot(appSubjectDetail.getAddCutAmount() / 100f) + "元");
                    } else {
                        intent.putExtra("ladder", "减价幅度:" + Utils.subZeroAndDot(appSubjectDetail.getAddCutAmount() / 100f) + "元");
                    }
                    int subjectType;

                    // subjectType is -1 for BID_PRICE_PLACE subjects. Otherwise it is the order
                    // number, or 1 when that is null, and only this branch adds bidPriceType.
                    if ("BID_PRICE_PLACE".equals(appSubjectDetail.getBidMgtSubjectPlace())) {
                        subjectType = -1;
                    } else {

                        subjectType = 1;
                        if (appSubjectDetail.getOrderNum() != null) {
                            subjectType = appSubjectDetail.getOrderNum();
                        }
                        intent.putExtra("bidPriceType", appSubjectDetail.getBidPriceType());
                    }
                    intent.putExtra("subjectType", subjectType);
                    startActivity(intent);
                }
            });
        }
        // Takes the first non-null price in the order current, winning, current max, current min,
        // min, max. Only the current price is shown green, and only the winning price gets its own
        // title. If all are null, only the title is set and the price text keeps whatever it held
        // before.
        if (appSubjectDetail.getCurrentPrice() != null) {
            // Prices are in cents, so 12345 shows as 123.45.
            String priceText = Utils.subZeroAndDot(appSubjectDetail.getCurrentPrice() / 100.0);
            price_title_tv.setText("当前价");
            cur_price_tv.setText("¥" + priceText);
            cur_price_tv.setTextColor(getContext().getResources().getColor(R.color.accentGreen));
        } else if (appSubjectDetail.getWinBidPrice() != null) {
            String priceText = Utils.subZeroAndDot(appSubjectDetail.getWinBidPrice() / 100.0);
            price_title_tv.setText("中标价");
            cur_price_tv.setText("¥" + priceText);
            cur_price_tv.setTextColor(getContext().getResources().getColor(R.color.colorRed));
        } else if (appSubjectDetail.getCurrentMaxPrice() != null) {
            String priceText = Utils.subZeroAndDot(appSubjectDetail.getCurrentMaxPrice() / 100.0);
            price_title_tv.setText("当前价");
            cur_price_tv.setText("¥" + priceText);
            cur_price_tv.setTextColor(getContext().getResources().getColor(R.color.colorRed));
        } else if (appSubjectDetail.getCurrentMinPrice() != null) {
            String priceText = Utils.subZeroAndDot(appSubjectDetail.getCurrentMinPrice() / 100.0);
            price_title_tv.setText("当前价");
            cur_price_tv.setText("¥" + priceText);
            cur_price_tv.setTextColor(getContext().getResources().getColor(R.color.colorRed));
        } else if (appSubjectDetail.getMinPrice() != null) {
            String priceText = Utils.subZeroAndDot(appSubjectDetail.getMinPrice() / 100.0);
            price_title_tv.setText("当前价");
            cur_price_tv.setText("¥" + priceText);
            cur_price_tv.setTextColor(getContext().getResources().getColor(R.color.colorRed));
        } else if (appSubjectDetail.getMaxPrice() != null) {
            String priceText = Utils.subZeroAndDot(appSubjectDetail.getMaxPrice() / 100.0);
            price_title_tv.setText("当前价");
            cur_price_tv.setText("¥" + priceText);
            cur_price_tv.setTextColor(getContext().getResources().getColor(R.color.colorRed));
        } else {
            price_title_tv.setText("当前价");
        }
//        价格标题由后台传数据，前端展示
        if (!TextUtils.isEmpty(appSubjectDetail.getPriceType())) {
            // A non-empty priceType overrides whichever title the chain above chose.
            price_title_tv.setText(appSubjectDetail.getPriceType());
        }

        // A switch on a String compares with equals. Only ONGOING shows the countdown, and it
        // recolours the price red, overriding the green from the chain above. The four pre-start
        // statuses show the start time with a start suffix; all others, including unknown ones,
        // show the bare start time.
        switch (appSubjectDetail.getSubjectStatus()) {
            case "AUDITING": {
                remain_time_tv.setText(DateUtils.formatDate(appSubjectDetail.getBiddingStartTime(), "yyyy-MM-dd HH:mm:ss") + "开始");
                break;
            }
            case "PENDING_PUBLICITY": {
                remain_time_tv.setText(DateUtils.formatDate(appSubjectDetail.getBiddingStartTime(), "yyyy-MM-dd HH:mm:ss") + "开始");
                break;
            }
            case "REFUSED": {
                remain_time_tv.setText(DateUtils.formatDate(appSubjectDetail.getBiddingStartTime(), "yyyy-MM-dd HH:mm:ss") + "开始");
                break;
            }
            case "PUBLICITY": {
                remain_time_tv.setText(DateUtils.formatDate(appSubjectDetail.getBiddingStartTime(), "yyyy-MM-dd HH:mm:ss") + "开始");
                break;
            }
            case "ONGOING": {
                remain_time_tv.setText(StringUtils.formatLongToTimeStr(appSubjectDetail.getCountDownTime()));
                cur_price_tv.setTextColor(getContext().getResources().getColor(R.color.colorRed));
                break;
            }
            case "WAIT_EVALUATE": {
                remain_time_tv.setText(DateUtils.formatDate(appSubjectDetail.getBiddingStartTime(), "yyyy-MM-dd HH:mm:ss"));
                break;
            }
            case "EVALUATION_WAIT_AUDIT": {
                remain_time_tv.setText(DateUtils.formatDate(appSubjectDetail.getBiddingStartTime(), "yyyy-MM-dd HH:mm:ss"));
                break;
            }
            case "WAIT_SIGN": {
                remain_time_tv.setText(DateUtils.formatDate(appSubjectDetail.getBiddingStartTime(), "yyyy-MM-dd HH:mm:ss"));
                break;
            }
            case "DEAL": {
                remain_time_tv.setText(DateUtils.formatDate(appSubjectDetail.getBiddingStartTime(), "yyyy-MM-dd HH:mm:ss"));
                break;
            }
            case "CLOSED": {
                remain_time_tv.setText(DateUtils.formatDate(appSubjectDetail.getBiddingStartTime(), "yyyy-MM-dd HH:mm:ss"));
                break;
            }
            case "UNDEAL_EVALUATE_NO_PASS": {
                remain_time_tv.setText(DateUtils.formatDate(appSubjectDetail.getBiddingStartTime(), "yyyy-MM-dd HH:mm:ss"));
                break;
            }
            case "UNDEAL_AUDIT_NO_PASS": {
                remain_time_tv.setText(DateUtils.formatDate(appSubjectDetail.getBiddingStartTime(), "yyyy-MM-dd HH:mm:ss"));
                break;
            }
            case "NO_SIGN": {
                remain_time_tv.setText(DateUtils.formatDate(appSubjectDetail.getBiddingStartTime(), "yyyy-MM-dd HH:mm:ss"));
                break;
            }
            default: {
                remain_time_tv.setText(DateUtils.formatDate(appSubjectDetail.getBiddingStartTime(), "yyyy-MM-dd HH:mm:ss"));
                break;
            }
        }
        // The participant row shows only when the server supplies preformatted text.
        if (!TextUtils.isEmpty(appSubjectDetail.getPlayersNumStr())) {
            join_count_tv.setVisibility(View.VISIBLE);
            join_count_tv.setText(appSubjectDetail.getPlayersNumStr());
        } else {
            join_count_tv.setVisibility(View.GONE);
        }

        // The deposit is in cents, so 150050 shows as 1500.5.
        deposit_tv.setText("保证金:" + Utils.subZeroAndDot(appSubjectDetail.getBondAmount() / 100.0) + "元");
        // Uses the same ADD test and cents-to-yuan float division as the ladder text sent to the
        // join screen.
        if ("ADD".equals(appSubjectDetail.getAddCutAmountType())) {
            ladder_unit_tv.setText("加价幅度:" + Utils.subZeroAndDot(appSubjectDetail.getAddCutAmount() / 100f) + "元");
        } else {
            ladder_unit_tv.setText("减价幅度:" + Utils.subZeroAndDot(appSubjectDetail.getAddCutAmount() / 100f) + "元");
        }
        // With no start price, the previous text is left unchanged.
        if (appSubjectDetail.getStartPrice() != null) {
            init_prise_tv.setText("起拍价：" + Utils.subZeroAndDot(appSubjectDetail.getStartPrice() / 100f) + "元");
        }
        // A null or empty log hides the log header, title and cards.
        if (appSubjectDetail.getPriceLog() != null && appSubjectDetail.getPriceLog().size() > 0) {
            // For OFFER_PRICE_PLACE subjects the log stays hidden while the countdown is above
            // zero, and appears once it reaches zero.
            if ("OFFER_PRICE_PLACE".equals(appSubjectDetail.getBidMgtSubjectPlace()) && appSubjectDetail.getCountDownTime() > 0) {
                auction_log_layout.setVisibility(View.GONE);
                auction_log_tv.setVisibility(View.GONE);
                log_card_layout.setVisibility(View.GONE);
            } else {
                auction_log_layout.setVisibility(View.VISIBLE);
                auction_log_tv.setVisibility(View.VISIBLE);
                log_card_layout.setVisibility(View.VISIBLE);
                // The title wording depends on the place type, and the title carries the full log
                // size even though at most three cards are drawn.
                if ("BID_PRICE_PLACE".equals(appSubjectDetail.getBidMgtSubjectPlace())) {
                    auction_log_tv.setText("竞买记录(" + appSubjectDetail.getPriceLog().size() + ")");
                } else {
                    auction_log_tv.setText("出价记录(" + appSubjectDetail.getPriceLog().size() + ")");
                }

                // Opens the full list with from set to 0, plus the subject's place type, order
                // number and ids.
                auction_log_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), MyBidListActivity.class);
                        intent.putExtra("from", 0);
                        intent.putExtra("type", appSubjectDetail.getBidMgtSubjectPlace());
                        intent.putExtra("orderNum", appSubjectDetail.getOrderNum());
                        intent.putExtra("subjectId", subjectId);
                        intent.putExtra("bidSceneId", appSubjectDetail.getBidSceneId());
                        startActivity(intent);
                    }
                });
                // At most three cards; e.g. a log of 7 entries draws entries 0 to 2.
                int count = appSubjectDetail.getPriceLog().size() > 3 ? 3 : appSubjectDetail.getPriceLog().size();
                // Clears the cards from the previous refresh so repeated setDate calls do not
                // stack them.
                log_card_layout.removeAllViews();

//                计算卡片宽度,手机宽度减去左右边距，再减去卡片间距，除以3就是卡片的宽度
                for (int i = 0; i < count; i++) {
                    AppSubjectOfferOrBidLogDTO dto = appSubjectDetail.getPriceLog().get(i);
                    // Card index is 1-based. The card gets the price in yuan, cents kept.
                    BidOrderCard card = new BidOrderCard(getContext(), i+1, dto.getBiderCode(), dto.getPrice() / 100.0);
                    log_card_layout.addView(card);

                    // Width in pixels is the screen width, less 16dp padding on each side, less
                    // 50px, split three ways. E.g. a 1080px screen where 16dp converts to 48px
                    // gives (1080 - 96 - 50) / 3 = 311. The 50px equals the two 25px right margins
                    // set below.
                    int cardWidth = (DisplayUtil.getDisplayWidth(getContext()) - DisplayUtil.dip2px(getContext(), 16) * 2 - 50) / 3;
                    // The cast relies on log_card_layout being a LinearLayout, whose addView gives
                    // the card LinearLayout params.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) card.getLayoutParams();
                    layoutParams.width = cardWidth;
                    // Only the first two cards get a right margin, so the last card ends flush
                    // with the row.
                    if (i == 0 || i == 1) {
                        layoutParams.rightMargin = 25;
                    }
                    card.setLayoutParams(layoutParams);
                }
            }
        } else {
            auction_log_layout.setVisibility(View.GONE);
            auction_log_tv.setVisibility(View.GONE);
            log_card_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ticker so it no longer posts or calls into the activity after the fragment is
        // destroyed.
        handler.removeCallbacks(runnable);
    }
}
