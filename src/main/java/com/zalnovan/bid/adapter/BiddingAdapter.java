/*
 * Shows ongoing auction subjects in a RecyclerView, one row per entry of the list passed in, and
 * tapping a row opens BidDetailActivity with that subject's id. The adapter keeps a reference to
 * the caller's list rather than copying it. onCountDown lowers every entry's countdown in place,
 * and onBindViewHolder reads those same entries when it formats the time text. Because of that
 * shared state, the visible timers only move when code outside this adapter calls onCountDown on
 * each tick.
 */
package com.zalnovan.bid.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnovan.bid.R;
import com.zalnovan.bid.bean.AppOngoingSubjectSummary;
import com.zalnovan.bid.bean.AppOngoingSubjectSummaryDTO;
import com.zalnovan.bid.ui.bid.BidDetailActivity;
import com.zalnovan.bid.utils.StringUtils;
import com.zalnovan.bid.utils.Utils;

import java.util.List;

public class BiddingAdapter extends RecyclerView.Adapter<BiddingAdapter.ViewHolder> {
    private List<AppOngoingSubjectSummaryDTO> bidsList;
    private Context context;

    /**
     * 倒计时
     */
    public void onCountDown() {
        // A null or empty list is left alone, and no redraw is requested.
        if (bidsList == null || bidsList.size() == 0) return;
        for (AppOngoingSubjectSummaryDTO bid : bidsList) {
            // Each call subtracts exactly one from the value stored on the item, so the shown time
            // depends on how often this method is called. For example, a count of 10 becomes 9 and
            // then 8 after two calls.
            bid.setCountDownTime(bid.getCountDownTime() - 1);
        }
        // This requests a full redraw so that every visible row is bound again and its time text
        // is reformatted from the new count.
        notifyDataSetChanged();
    }

    public BiddingAdapter(Context context, List<AppOngoingSubjectSummaryDTO> bidsList) {
        this.bidsList = bidsList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bid_ing, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item is final so that the click listener below captures this row's item at bind
        // time.
        final AppOngoingSubjectSummaryDTO bid = bidsList.get(position);

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's constructor context is used to build and start the intent, not the
                // clicked view's context.
                Intent intent = new Intent(context, BidDetailActivity.class);
                // The detail screen receives the subject id under the extra key "id".
                intent.putExtra("id", bid.getSubjectId());
                context.startActivity(intent);
            }
        });
        holder.name_tv.setText(bid.getSubjectName());

        // A missing status text is cleared, so a recycled row keeps no previous item's status.
        if (!TextUtils.isEmpty(bid.getAppOngoingSummaryDealButtonTypeShow())){
            holder.status_tv.setText(bid.getAppOngoingSummaryDealButtonTypeShow());
        } else {
            holder.status_tv.setText("");
        }

        // The current price is in cents: 12345 becomes 123.45 before the yuan suffix. With no
        // price the text is cleared.
        if (bid.getCurrentPrice() != null){
            // longValue() drops any fractional part before the division by 100f, so the cent value
            // is always whole before it is scaled.
            String priceText = Utils.subZeroAndDot(bid.getCurrentPrice().longValue()/100f);
            holder.init_prise_tv.setText(priceText + "元");
        } else {
            holder.init_prise_tv.setText("");
        }

        holder.bidSceneDesc_tv.setText(bid.getSceneStatusStr());

        // The countdown is formatted again on every bind, which is what makes onCountDown's redraw
        // update the timer text.
        holder.time_tv.setText(StringUtils.formatLongToTimeStr(bid.getCountDownTime()));

        // As with status, an empty player count is cleared.
        if (!TextUtils.isEmpty(bid.getPlayersNumStr())){
            holder.people_amount_tv.setText( bid.getPlayersNumStr() + "");
        } else {
            holder.people_amount_tv.setText("");
        }
        holder.bidAmountDesc_tv.setText(bid.getBottomPrompt());
    }

    /**
     * 竞价场次和竟拍状态
     */
    private String getBidSceneDesc(AppOngoingSubjectSummary bid) {
        // This builds the scene label from the offer order number, the place type and the status
        // text. For example, order 2, place "BID_PRICE_PLACE" and status S give "第2场竞价-S"; any
        // other place gives "第2场出价-S".
        String scene = "第"+bid.getOfferPriceOrderNum()+"场";
        if ("BID_PRICE_PLACE".equals(bid.getBidMgtSubjectPlace())) {
            // 竞拍场
            scene += "竞价";
        } else {
            scene += "出价";
        }
        scene += "-"+bid.getAppSubjectSceneStatusShow();
        return scene;
    }

    @Override
    public int getItemCount() {
        return bidsList.size();
    }

    public interface CountDownListener {
        void onCountDown();
    }

    /**
     * Each holder looks up its row's views once, when the row is inflated, so rebinding a recycled
     * row does not search the view tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name_tv;
        TextView status_tv;
        TextView init_prise_tv;
        TextView bidSceneDesc_tv;
        TextView time_tv;
        View container;
        TextView people_amount_tv;
        TextView bidAmountDesc_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            name_tv = itemView.findViewById(R.id.name_tv);
            status_tv = itemView.findViewById(R.id.status_tv);
            init_prise_tv = itemView.findViewById(R.id.init_prise_tv);
            bidSceneDesc_tv = itemView.findViewById(R.id.bidSceneDesc_tv);
            time_tv = (TextView) itemView
                    .findViewById(R.id.time_tv);
            people_amount_tv = (TextView) itemView
                    .findViewById(R.id.people_amount_tv);
            bidAmountDesc_tv = (TextView) itemView
                    .findViewById(R.id.bidAmountDesc_tv);
            container = itemView.findViewById(R.id.container);
        }
    }
}
