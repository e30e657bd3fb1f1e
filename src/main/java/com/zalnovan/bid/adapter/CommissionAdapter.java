/*
 * Lists monthly commission totals in a RecyclerView. Each row shows a "year-month total
 * commission" label and the amount, with the number drawn in red and followed by a default-colored
 * "元". Tapping a row hands its Commission to the listener registered through
 * setOnItemClickListener. While no listener is set, taps do nothing.
 */
package com.zalnovan.bid.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnovan.bid.R;
import com.zalnovan.bid.bean.Commission;
import com.zalnovan.bid.utils.Utils;

import java.util.List;

public class CommissionAdapter extends RecyclerView.Adapter<CommissionAdapter.ViewHolder> {
    private List<Commission> mCommissions;
    /**
     * This field may be null. The click handler checks it each time a row is tapped, so a listener
     * set after binding still receives later taps.
     */
    public OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void clicked(Commission commission);
    }

    public CommissionAdapter(List<Commission> commissions) {
        mCommissions = commissions;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_commission, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Commission commission = mCommissions.get(position);
        holder.month.setText(commission.Year + "年" + commission.Month + "月总佣金");
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The item is read again from the list at the position captured when the row
                    // was bound, not from the commission variable above.
                    mOnItemClickListener.clicked(mCommissions.get(position));
                }
            }
        });

        String amount = Utils.subZeroAndDot(commission.Amount);

        SpannableStringBuilder builder = new SpannableStringBuilder(amount);
        // The span covers only characters 0 to the amount's length. With INCLUSIVE_EXCLUSIVE, text
        // added at the span's end is not colored, so the "元" appended next keeps the default
        // color.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#fa5a5a")), 0, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append("元");
        holder.amount.setText(builder);
    }

    @Override
    public int getItemCount() {
        return mCommissions.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView month;
        TextView amount;
        View layout;

        public ViewHolder(View itemView) {
            super(itemView);
            month = itemView.findViewById(R.id.tv_commission_month);
            amount = itemView.findViewById(R.id.tv_commission_amount);
            layout = itemView.findViewById(R.id.layout_item_commission);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
