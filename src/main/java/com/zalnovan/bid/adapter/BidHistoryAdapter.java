/*
 * Lists bid log entries in a RecyclerView, one row for each entry of the caller's list, showing
 * each entry's bidder code, price and bid time.
 */
package com.zalnovan.bid.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnovan.bid.R;
import com.zalnovan.bid.bean.AppSubjectOfferOrBidLogDTO;
import com.zalnovan.bid.utils.DateUtils;
import com.zalnovan.bid.utils.Utils;

import java.util.List;

public class BidHistoryAdapter extends RecyclerView.Adapter<BidHistoryAdapter.ViewHolder> {
    private List<AppSubjectOfferOrBidLogDTO> bidsList;
    private Context context;

    public BidHistoryAdapter(Context context, List<AppSubjectOfferOrBidLogDTO> bidsList) {
        this.bidsList = bidsList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bid_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BidHistoryAdapter.ViewHolder holder, int position) {
        AppSubjectOfferOrBidLogDTO currentLog = bidsList.get(position);
        holder.bid_no_tv.setText(currentLog.getBiderCode());
        // The price is in cents and is divided by 100 as a float before formatting, so 25000 is
        // passed as 250.0 and then shown with the 元 suffix.
        String price = Utils.subZeroAndDot(currentLog.getPrice() / 100f);
        holder.amount_tv.setText(price + "元");
        // This pattern puts hours, minutes and seconds before year, month and day, unlike the
        // date-first pattern used for start times.
        holder.time_tv.setText(DateUtils.formatDate(currentLog.getBidTime(), "HH:mm:ss yyyy-MM-dd"));
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, and its size is the row count.
        return bidsList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView bid_no_tv;
        TextView amount_tv;
        TextView time_tv;

        public ViewHolder(View view) {
            super(view);
            bid_no_tv = view.findViewById(R.id.bid_no_tv);
            amount_tv = view.findViewById(R.id.amount_tv);
            time_tv = view.findViewById(R.id.time_tv);
        }
    }
}
