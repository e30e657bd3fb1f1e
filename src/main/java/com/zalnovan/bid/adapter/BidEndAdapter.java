/*
 * Shows the user's closed subjects as rows, one for each entry of a list supplied by the caller.
 * Each bind reads the entry at its position and fills the name, status, price, scene, participant
 * and bond texts. It also sets a row click that opens BidDetailActivity with the entry's subject
 * id as the id extra. The list is held by reference, so changes the caller makes to it appear once
 * the adapter is notified. It must not be null, because getItemCount calls size on it.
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
import com.zalnovan.bid.bean.MyClosedSubject;
import com.zalnovan.bid.ui.bid.BidDetailActivity;
import com.zalnovan.bid.utils.Utils;

import java.util.List;

public class BidEndAdapter extends RecyclerView.Adapter<BidEndAdapter.ViewHolder> {
    private List<MyClosedSubject> bidsList;
    private Context context;

    public BidEndAdapter(Context context, List<MyClosedSubject> bidsList) {
        this.bidsList = bidsList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bid_end, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BidEndAdapter.ViewHolder holder, int position) {
        final MyClosedSubject bid = bidsList.get(position);
        // The listener is replaced on every bind and captures this row's entry, so a recycled row
        // opens the subject it now shows, not the one it showed before.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BidDetailActivity.class);
                intent.putExtra("id", bid.getSubjectId());
                context.startActivity(intent);
            }
        });

        holder.name_tv.setText(bid.getSubjectName());
        holder.status_tv.setText(bid.getBiderWinBidStatusShow());
        // The catch covers a failed conversion, such as a null price being unboxed. In that case
        // the price text is cleared, so a recycled row shows no other subject's price.
        try {
            String priceText = Utils.subZeroAndDot(bid.getCurrentPrice() / 100f);
            holder.init_prise_tv.setText(priceText + "元");
        } catch (Exception e) {
            e.printStackTrace();
            holder.init_prise_tv.setText("");
        }
        holder.bidSceneDesc_tv.setText(bid.getSceneStatusStr());
        // An empty participant string clears the text, so a recycled row shows no stale count.
        if (!TextUtils.isEmpty(bid.getPlayersNumStr())) {
            holder.people_amount_tv.setText("" + bid.getPlayersNumStr());
        } else {
            holder.people_amount_tv.setText("");
        }
        // An empty or null bond status hides the label, and a present one sets the text and shows
        // the label again, so a recycled row never keeps an earlier entry's bond text visible.
        if (TextUtils.isEmpty(bid.getBiderBondStatusShow())) {
            holder.bondStatusDesc_tv.setVisibility(View.GONE);
        } else {
            holder.bondStatusDesc_tv.setText(bid.getBiderBondStatusShow());
            holder.bondStatusDesc_tv.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return bidsList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name_tv;
        TextView status_tv;
        TextView init_prise_tv;
        TextView bidSceneDesc_tv;
        TextView people_amount_tv;
        TextView bondStatusDesc_tv;
        View container;

        public ViewHolder(View view) {
            super(view);
            name_tv = view.findViewById(R.id.name_tv);
            status_tv = view.findViewById(R.id.status_tv);
            init_prise_tv = view.findViewById(R.id.init_prise_tv);
            bidSceneDesc_tv = view.findViewById(R.id.bidSceneDesc_tv);
            people_amount_tv = view.findViewById(R.id.people_amount_tv);
            bondStatusDesc_tv = view.findViewById(R.id.bondStatusDesc_tv);
            container = view.findViewById(R.id.container);
        }
    }

}
