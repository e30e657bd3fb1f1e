/*
 * Binds bids that are under audit into RecyclerView rows with the same name, price, start time and
 * player count fields as the unstarted list. The status label is derived from a fixed input, and
 * the audit line always reads the same text. Only a tap on the whole row does anything: it opens
 * the bid detail for the subject id.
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
import com.zalnovan.bid.bean.AppPublicitySubjectSummaryDTO;
import com.zalnovan.bid.ui.bid.BidDetailActivity;
import com.zalnovan.bid.utils.DateUtils;
import com.zalnovan.bid.utils.StringUtils;
import com.zalnovan.bid.utils.Utils;

import java.util.List;

/**
 * 审核中标的适配器
 */
public class AuditingBidAdapter extends RecyclerView.Adapter<AuditingBidAdapter.ViewHolder>{
    /**
     * Held by reference, so the row count follows the caller's list.
     */
    private List<AppPublicitySubjectSummaryDTO> myAuditingList;
    private Context context;
    public AuditingBidAdapter(Context context, List<AppPublicitySubjectSummaryDTO> myAuditingList) {
        this.myAuditingList = myAuditingList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_bid_auditing, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final AppPublicitySubjectSummaryDTO bid = myAuditingList.get(position);
        viewHolder.name_tv.setText(bid.getSubjectName());
        // The label always comes from the same fixed input. No click handler is set on this
        // button, so a tap on it does nothing here.
        viewHolder.status_tv.setText(StringUtils.getAllUnstartBidOptionName("查看详情"));
        // The total is cut to whole units and then divided by 100, so 250000 shows as 2500 before
        // "元" is appended.
        String priceText =  Utils.subZeroAndDot(bid.getTotalPrice().longValue() / 100f);
        viewHolder.init_prise_tv.setText(priceText+"元");
        viewHolder.time_tv.setText(DateUtils.formatDate(bid.getBiddingStartTime(), "MM月dd日 HH:mm  开始"));
        // Cleared when the count is empty, so a reused holder shows no older row's value.
        if(!TextUtils.isEmpty(bid.getPlayersNumStr())) {
            viewHolder.people_amount_tv.setText("" + bid.getPlayersNumStr());
        } else {
            viewHolder.people_amount_tv.setText("");
        }
        // Always set to the same text and never hidden, since every row in this list is under
        // audit.
        viewHolder.qualificationBondAuditDesc_tv.setText("资质/保证金审核中");
        // Replaced on each bind, so a reused holder opens the detail for the bid it now shows.
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击整个跳往 标的的详情
                Intent intent = new Intent(context, BidDetailActivity.class);
                intent.putExtra("id", bid.getSubjectId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return myAuditingList.size();
    }

    /**
     * Caches the child views once per inflated row so rebinding skips repeated lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView name_tv;
        TextView status_tv;
        TextView init_prise_tv;
        TextView time_tv;
        TextView people_amount_tv;
        View container;
        TextView qualificationBondAuditDesc_tv;// 审核状态

        public ViewHolder(View itemView) {
            super(itemView);
            name_tv = itemView.findViewById(R.id.name_tv);
            status_tv = itemView.findViewById(R.id.status_tv);
            init_prise_tv = itemView.findViewById(R.id.init_prise_tv);
            time_tv = itemView.findViewById(R.id.time_tv);
            people_amount_tv = itemView.findViewById(R.id.people_amount_tv);
            qualificationBondAuditDesc_tv = itemView.findViewById(R.id.qualificationBondAuditDesc_tv);
            container = itemView.findViewById(R.id.container);
        }
    }
}
