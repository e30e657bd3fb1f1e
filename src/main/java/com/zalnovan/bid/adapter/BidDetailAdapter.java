/*
 * Binds one subject's auction detail into a single-row RecyclerView, so the list is empty while
 * the detail is null and holds exactly one item otherwise. The caller builds the adapter with a
 * context, the subject id and a detail that may be null, then calls setAppSubjectDetail with each
 * fresh detail, which replaces the shared field and rebinds the row. onBindViewHolder ignores the
 * position and fills every view from that field, choosing time and price labels by subject status
 * and building up to three bid cards from the price log. The listeners on the action button, the
 * log header and the product-list row read the field when tapped, so they use the latest detail to
 * start JoinInActivity, MyBidListActivity or ProductsListActivity.
 */
package com.zalnovan.bid.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnovan.bid.R;
import com.zalnovan.bid.bean.AppSubjectDetail;
import com.zalnovan.bid.bean.AppSubjectOfferOrBidLogDTO;
import com.zalnovan.bid.ui.bid.JoinInActivity;
import com.zalnovan.bid.ui.bid.MyBidListActivity;
import com.zalnovan.bid.ui.bid.ProductsListActivity;
import com.zalnovan.bid.utils.DateUtils;
import com.zalnovan.bid.utils.DisplayUtil;
import com.zalnovan.bid.utils.StringUtils;
import com.zalnovan.bid.utils.Utils;
import com.zalnovan.bid.widget.BidOrderCard;

import java.io.Serializable;

public class BidDetailAdapter extends RecyclerView.Adapter<BidDetailAdapter.ViewHolder> {
    /**
     * The one detail shown by the row; null means the adapter has no item, and every bind and
     * every click reads this field afresh.
     */
    private AppSubjectDetail appSubjectDetail;
    /**
     * Set once in the constructor and sent as the subjectId extra by both the join and bid-log
     * clicks; setAppSubjectDetail does not change it.
     */
    long subjectId;
    private Context context;

    public BidDetailAdapter(Context context, long subjectId, AppSubjectDetail appSubjectDetail) {
        this.appSubjectDetail = appSubjectDetail;
        this.subjectId = subjectId;
        this.context = context;
    }

    public void setAppSubjectDetail(AppSubjectDetail appSubjectDetail) {
        this.appSubjectDetail = appSubjectDetail;
        // RecyclerView then rebinds the row, or adds or drops it when the detail moves between
        // null and non-null, because getItemCount depends on this field.
        notifyDataSetChanged();
    }

    @Override
    public BidDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_bid_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BidDetailAdapter.ViewHolder holder, final int position) {
        // Position is not used: the single row is always bound from appSubjectDetail, which is
        // non-null here because getItemCount returns 0 while it is null.
        holder.bidStatusTv.setText(appSubjectDetail.getLeftLabel());
        holder.name_tv.setText(appSubjectDetail.getSubjectName());
        // A null delay period hides the row; a later detail with one shows it again.
        if (appSubjectDetail.getBidDelayPeriod() != null) {
            holder.delay_period_tv.setText("延时周期    " + appSubjectDetail.getBidDelayPeriod() + "分钟");
            holder.delay_period_tv.setVisibility(View.VISIBLE);
        } else {
            holder.delay_period_tv.setVisibility(View.GONE);
        }

        holder.rule_tv.setText("竞价规则    " + appSubjectDetail.getBiddingRules());
        holder.product_location_tv.setText(appSubjectDetail.getSubjectAddr());
        // An empty or null label hides the action button; otherwise the label becomes its text and
        // a click starts the join screen.
        if (TextUtils.isEmpty(appSubjectDetail.getDealButtonTypeShow())) {
            holder.option_btn.setVisibility(View.GONE);
        } else {
            holder.option_btn.setVisibility(View.VISIBLE);
            holder.option_btn.setText(appSubjectDetail.getDealButtonTypeShow());
            holder.option_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, JoinInActivity.class);
                    intent.putExtra("subjectId", subjectId);
                    intent.putExtra("bidSceneId", appSubjectDetail.getBidSceneId());
                    // subjectType is -1 for a BID_PRICE_PLACE subject; otherwise it is the order
                    // number, or 1 when that is null, so an order number of 4 sends 4 and a
                    // missing one sends 1. Only the non-place branch also sends bidPriceType.
                    int subjectType;
                    if ("BID_PRICE_PLACE".equals(appSubjectDetail.getBidMgtSubjectPlace())) {
                        subjectType = -1;
                    } else {
                        subjectType = appSubjectDetail.getOrderNum() != null ? appSubjectDetail.getOrderNum() : 1;
                        intent.putExtra("bidPriceType", appSubjectDetail.getBidPriceType());
                    }
                    intent.putExtra("subjectType", subjectType);
                    context.startActivity(intent);
                }
            });
        }


        // A switch on a String throws NullPointerException when the value is null, so the subject
        // status must be set. The four pre-bidding statuses show the formatted start time with a
        // suffix, ONGOING shows the formatted countdown, and every other case shows the bare start
        // time.
        switch (appSubjectDetail.getSubjectStatus()) {
            case "AUDITING":
                holder.remain_time_tv.setText(DateUtils.formatDate(appSubjectDetail.getBiddingStartTime(), "yyyy-MM-dd HH:mm:ss") + "开始");
                holder.price_title_tv.setText("当前价");
                break;
            case "PENDING_PUBLICITY":
                holder.remain_time_tv.setText(DateUtils.formatDate(appSubjectDetail.getBiddingStartTime(), "yyyy-MM-dd HH:mm:ss") + "开始");
                holder.price_title_tv.setText("当前价");
                break;
            case "REFUSED":
                holder.remain_time_tv.setText(DateUtils.formatDate(appSubjectDetail.getBiddingStartTime(), "yyyy-MM-dd HH:mm:ss") + "开始");
                holder.price_title_tv.setText("当前价");
                break;
            case "PUBLICITY":
                holder.remain_time_tv.setText(DateUtils.formatDate(appSubjectDetail.getBiddingStartTime(), "yyyy-MM-dd HH:mm:ss") + "开始");
                holder.price_title_tv.setText("当前价");
                break;
            case "ONGOING":
                holder.remain_time_tv.setText(StringUtils.formatLongToTimeStr(appSubjectDetail.getCountDownTime()));
                holder.price_title_tv.setText("当前价");
                break;
            // Only this case and the ones above set price_title_tv; the cases below and the
            // default leave whatever label the layout or an earlier bind gave it.
            case "WAIT_EVALUATE":
                holder.remain_time_tv.setText(DateUtils.formatDate(appSubjectDetail.getBiddingStartTime(), "yyyy-MM-dd HH:mm:ss"));
                holder.price_title_tv.setText("最高价");
                break;
            case "EVALUATION_WAIT_AUDIT":
                holder.remain_time_tv.setText(DateUtils.formatDate(appSubjectDetail.getBiddingStartTime(), "yyyy-MM-dd HH:mm:ss"));
                break;
            case "WAIT_SIGN":
                holder.remain_time_tv.setText(DateUtils.formatDate(appSubjectDetail.getBiddingStartTime(), "yyyy-MM-dd HH:mm:ss"));
                break;
            case "DEAL":
                holder.remain_time_tv.setText(DateUtils.formatDate(appSubjectDetail.getBiddingStartTime(), "yyyy-MM-dd HH:mm:ss"));
                break;
            case "CLOSED":
                holder.remain_time_tv.setText(DateUtils.formatDate(appSubjectDetail.getBiddingStartTime(), "yyyy-MM-dd HH:mm:ss"));
                break;
            case "UNDEAL_EVALUATE_NO_PASS":
                holder.remain_time_tv.setText(DateUtils.formatDate(appSubjectDetail.getBiddingStartTime(), "yyyy-MM-dd HH:mm:ss"));
                break;
            case "UNDEAL_AUDIT_NO_PASS":
                holder.remain_time_tv.setText(DateUtils.formatDate(appSubjectDetail.getBiddingStartTime(), "yyyy-MM-dd HH:mm:ss"));
                break;
            case "NO_SIGN":
                holder.remain_time_tv.setText(DateUtils.formatDate(appSubjectDetail.getBiddingStartTime(), "yyyy-MM-dd HH:mm:ss"));
                break;
            default:
                holder.remain_time_tv.setText(DateUtils.formatDate(appSubjectDetail.getBiddingStartTime(), "yyyy-MM-dd HH:mm:ss"));
                break;
        }

        // A null current price leaves the text as it was. Otherwise cents are divided by 100 as a
        // float, so 12350 is passed to subZeroAndDot as 123.5.
        if (appSubjectDetail.getCurrentPrice() != null) {
            String amount = Utils.subZeroAndDot(appSubjectDetail.getCurrentPrice() / 100f);
            holder.cur_price_tv.setText("¥" + amount);
        }

        holder.join_count_tv.setText(appSubjectDetail.getPlayersNum() + "人参与竞价");
        holder.deposit_tv.setText("保证金:" + Utils.subZeroAndDot(appSubjectDetail.getBondAmount() / 100f) + "元");
        // Only the exact string ADD picks the increase label. Any other value, including null,
        // picks the decrease label, and both show the step in cents divided by 100.
        if ("ADD".equals(appSubjectDetail.getAddCutAmountType())) {
            holder.ladder_unit_tv.setText("加价幅度:" + Utils.subZeroAndDot(appSubjectDetail.getAddCutAmount() / 100f) + "元");
        } else {
            holder.ladder_unit_tv.setText("减价幅度:" + Utils.subZeroAndDot(appSubjectDetail.getAddCutAmount() / 100f) + "元");
        }
        // As with the current price, a null start price leaves the start-price text unchanged.
        if (appSubjectDetail.getStartPrice() != null) {
            holder.init_prise_tv.setText("起拍价：" + Utils.subZeroAndDot(appSubjectDetail.getStartPrice() / 100f) + "元");
        }
        // The log header, its title and the card row are shown together for a non-empty log and
        // hidden together for a null or empty one. The title counts every entry, so a log of 7
        // shows 7 while only three cards are drawn.
        if (appSubjectDetail.getPriceLog() != null && appSubjectDetail.getPriceLog().size() > 0) {
            holder.auction_log_layout.setVisibility(View.VISIBLE);
            holder.auction_log_tv.setVisibility(View.VISIBLE);
            holder.log_card_layout.setVisibility(View.VISIBLE);
            // The place type picks the title wording, using the same test that sets subjectType to
            // -1 for the action button.
            if ("BID_PRICE_PLACE".equals(appSubjectDetail.getBidMgtSubjectPlace())) {
                holder.auction_log_tv.setText("竞买记录(" + appSubjectDetail.getPriceLog().size() + ")");
            } else {
                holder.auction_log_tv.setText("出价记录(" + appSubjectDetail.getPriceLog().size() + ")");
            }

            holder.auction_log_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MyBidListActivity.class);
                    intent.putExtra("subjectId", subjectId);
                    intent.putExtra("bidSceneId", appSubjectDetail.getBidSceneId());
                    context.startActivity(intent);
                }
            });
            // Show at most the first three bids as cards
            int count = appSubjectDetail.getPriceLog().size() > 3 ? 3 : appSubjectDetail.getPriceLog().size();
            // The holder is rebound on each setAppSubjectDetail. Without this clear, the old cards
            // would stay and the new ones would be added after them.
            holder.log_card_layout.removeAllViews();
            for (int i = 0; i < count; i++) {
                AppSubjectOfferOrBidLogDTO bidder = appSubjectDetail.getPriceLog().get(i);
                // The bid price is in cents, so 12399 shows as 123.99.
                BidOrderCard bidOrderCard = new BidOrderCard(context, (i + 1), bidder.getBiderCode(), (bidder.getPrice() / 100.0));
                // The card must be added before its layout params are read, because addView gives
                // it params from log_card_layout; the cast then requires that container to be a
                // LinearLayout.
                holder.log_card_layout.addView(bidOrderCard);
                // Each card gets a third of the screen width left after 16dp of padding on each
                // side and the 50px taken by two 25px right margins. On a 1080px screen where
                // dip2px(16) returns 48, that is (1080 - 96 - 50) / 3 = 311 after integer
                // division.
                int width = (DisplayUtil.getDisplayWidth(context) - DisplayUtil.dip2px(context, 16) * 2 - 50) / 3;
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bidOrderCard.getLayoutParams();
                params.width = width;
                // Only the first two cards get a right margin, so three cards and their 2 x 25px
                // margins fill the width worked out above.
                if (i == 0 || i == 1) {
                    params.rightMargin = 25;
                }
                bidOrderCard.setLayoutParams(params);
            }

        } else {
            holder.auction_log_layout.setVisibility(View.GONE);
            holder.auction_log_tv.setVisibility(View.GONE);
            holder.log_card_layout.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        // The adapter holds at most one item: 0 until a detail is set and 1 after that.
        return appSubjectDetail == null ? 0 : 1;
    }

    /**
     * This is an inner, non-static class, so the product-list listener can read the adapter's
     * current detail and context.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView bidStatusTv;
        private TextView remain_time_tv;
        private TextView name_tv;
        private TextView cur_price_tv;
        private TextView price_title_tv;
        private TextView join_count_tv;
        private TextView init_prise_tv;
        private TextView deposit_tv;
        private TextView ladder_unit_tv;
        private TextView auction_log_tv;
        private TextView delay_period_tv;
        private TextView rule_tv;
        private TextView product_location_tv;
        private TextView option_btn;
        private ViewGroup auction_log_layout;
        private ViewGroup log_card_layout;
        private ViewGroup check_product_list_layout;

        public ViewHolder(View view) {
            super(view);
            bidStatusTv = view.findViewById(R.id.bidStatusTv);
            remain_time_tv = view.findViewById(R.id.remain_time_tv);
            name_tv = view.findViewById(R.id.name_tv);
            cur_price_tv = view.findViewById(R.id.cur_price_tv);
            price_title_tv = view.findViewById(R.id.price_title_tv);
            join_count_tv = view.findViewById(R.id.join_count_tv);
            init_prise_tv = view.findViewById(R.id.init_prise_tv);
            deposit_tv = view.findViewById(R.id.deposit_tv);
            ladder_unit_tv = view.findViewById(R.id.ladder_unit_tv);
            auction_log_tv = view.findViewById(R.id.auction_log_tv);
            delay_period_tv = view.findViewById(R.id.delay_period_tv);
            rule_tv = view.findViewById(R.id.rule_tv);
            product_location_tv = view.findViewById(R.id.product_location_tv);
            option_btn = view.findViewById(R.id.option_btn);
            auction_log_layout = view.findViewById(R.id.auction_log_layout);
            log_card_layout = view.findViewById(R.id.log_card_layout);
            check_product_list_layout = view.findViewById(R.id.check_product_list_layout);
            // Set once per holder, this listener reads appSubjectDetail when tapped, so it follows
            // later details. A null or empty product list makes the tap do nothing. Otherwise the
            // list is passed as a Serializable extra, so its runtime type must implement
            // Serializable or the cast throws ClassCastException.
            check_product_list_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (appSubjectDetail.getProductList() != null && appSubjectDetail.getProductList().size() != 0) {
                        Intent intent = new Intent(context, ProductsListActivity.class);
                        intent.putExtra("productList", (Serializable) appSubjectDetail.getProductList());
                        context.startActivity(intent);
                    }
                }
            });
        }
    }
}
