/*
 * Shows the user's won subjects as rows, one for each entry of the caller's list, with the same
 * row rules as the closed-subject list but using the winning price. Each bind fills the name, win
 * status, price, scene, participant and bond texts. It also sets a row click that opens
 * BidDetailActivity with the subject id as the id extra. The list is held by reference and must be
 * non-null, because getItemCount calls size on it.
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
import com.zalnovan.bid.bean.MyWinBidSubject;
import com.zalnovan.bid.ui.bid.BidDetailActivity;
import com.zalnovan.bid.utils.Utils;

import java.util.List;

public class BidOverAdapter extends RecyclerView.Adapter<BidOverAdapter.ViewHolder> {
    private List<MyWinBidSubject> bidsList;
    private Context context;

    public BidOverAdapter(Context context, List<MyWinBidSubject> bidsList) {
        this.bidsList = bidsList;
        this.context = context;
    }

    @Override
    public BidOverAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bid_over, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BidOverAdapter.ViewHolder holder, int position) {
        final MyWinBidSubject bid = bidsList.get(position);
        // The listener is replaced on every bind and captures this row's entry, so a recycled row
        // opens the subject it now shows.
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
        // This shows the winning price in cents divided by 100; for example, 100000 becomes
        // "1000元". If the conversion fails, the exception is logged and the text is cleared.
        try {
            String priceText = Utils.subZeroAndDot(bid.getWinBidPrice() / 100f);
            holder.init_prise_tv.setText(priceText + "元");
        } catch (Exception e) {
            e.printStackTrace();
            holder.init_prise_tv.setText("");
        }
        // The scene text is set on every bind, so a recycled row never keeps an earlier entry's
        // scene.
        holder.bidSceneDesc_tv.setText(bid.getSceneStatusStr());
        // An empty participant string clears the text on a recycled row.
        if (!TextUtils.isEmpty(bid.getPlayersNumStr())) {
            holder.people_amount_tv.setText("" + bid.getPlayersNumStr());
        } else {
            holder.people_amount_tv.setText("");
        }
        // An empty or null bond status hides the label; a present one sets its text and makes the
        // label visible again after an earlier hide.
        if (TextUtils.isEmpty(bid.getBiderBondStatusShow())) {
            holder.bondStatusDesc_tv.setVisibility(View.GONE);
        } else {
            holder.bondStatusDesc_tv.setText(bid.getBiderBondStatusShow());
            holder.bondStatusDesc_tv.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        // There is one row for each list entry, so an empty list shows none.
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
