/*
 * Binds bids that have not started yet into RecyclerView rows, showing name, status button, price,
 * start time, player count and an optional audit tip. The status button's action depends on the
 * bid's deal button type. Sign-up opens check-in with the bid's id, name, bond and qualification
 * status. Approval progress and data update both open the audit process screen, read-only or
 * editable through the "canModify" extra. A tap anywhere else on the row opens the bid detail for
 * the subject id. Every bind resets each view it touches, because RecyclerView reuses holders
 * across rows.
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
import com.zalnovan.bid.ui.bid.AuditProcessActivity;
import com.zalnovan.bid.ui.bid.BidDetailActivity;
import com.zalnovan.bid.ui.bid.CheckinActivity;
import com.zalnovan.bid.utils.DateUtils;
import com.zalnovan.bid.utils.Utils;

import java.util.List;

/**
 * 全部的未开始的标的适配器
 */
public class AllUnstartBidAdapter extends RecyclerView.Adapter<AllUnstartBidAdapter.ViewHolder> {
    /**
     * Held by reference, so getItemCount always reflects the caller's current list size.
     */
    private List<AppPublicitySubjectSummaryDTO> myPublicityList;
    private Context context;

    public AllUnstartBidAdapter(Context context, List<AppPublicitySubjectSummaryDTO> myPublicityList) {
        this.myPublicityList = myPublicityList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent is passed so the row gets the RecyclerView's layout params, but attachToRoot
        // is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_bid_all_unstart, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Final so that each click handler holds this row's bean rather than a position that may
        // point elsewhere after the data changes.
        final AppPublicitySubjectSummaryDTO bid = myPublicityList.get(position);
        viewHolder.name_tv.setText(bid.getSubjectName());
        viewHolder.status_tv.setText(bid.getDealButtonTypeShow());
        // Only these three button types get a click handler; any other type clears the listener a
        // recycled holder had. A null type throws in the switch.
        switch (bid.getDealButtonType()) {
            case "SIGN_UP":
                viewHolder.status_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, CheckinActivity.class);
                        // Several values go to check-in together, so that screen can show the
                        // name, bond and status without another lookup.
                        intent.putExtra("id", bid.getSubjectId()); //报名 传标的id
                        intent.putExtra("subjectName", bid.getSubjectName()); //报名 标的名字
                        intent.putExtra("bondAmount", bid.getBondAmount()); //报名 保证金
                        intent.putExtra("qualificationStatus", bid.getQualificationStatus()); //判断状态
                        context.startActivity(intent);
                    }
                });
                break;
            case "APPROVAL_PROGRESS":
                viewHolder.status_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, AuditProcessActivity.class);
                        intent.putExtra("id", bid.getSubjectId());
                        // The same screen serves both audit cases; only this flag differs from the
                        // UPDATE_DATA branch below.
                        intent.putExtra("canModify", false);
                        context.startActivity(intent);
                    }
                });
                break;
            case "UPDATE_DATA":
                viewHolder.status_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, AuditProcessActivity.class);
                        intent.putExtra("id", bid.getSubjectId());
                        intent.putExtra("canModify", true);
                        context.startActivity(intent);
                    }
                });
                break;
            default:
                viewHolder.status_tv.setOnClickListener(null);
        }
        // longValue drops any fraction before the division by 100. For example, 150000 becomes
        // 1500.0f and is then formatted. A float keeps about seven significant digits, so very
        // large totals get rounded.
        String priceText = Utils.subZeroAndDot(bid.getTotalPrice().longValue() / 100f);
        viewHolder.init_prise_tv.setText(priceText + "元");
        // The pattern uses date-format letters, so a time of 14:30 on 5 March reads like "03月05日
        // 14:30  开始".
        viewHolder.time_tv.setText(DateUtils.formatDate(bid.getBiddingStartTime(), "MM月dd日 HH:mm  开始"));
        // An empty players text is cleared, so a recycled holder keeps no previous row's count.
        if(!TextUtils.isEmpty(bid.getPlayersNumStr())) {
            viewHolder.people_amount_tv.setText("" + bid.getPlayersNumStr());
        } else {
            viewHolder.people_amount_tv.setText("");
        }
        // A null or empty tip hides the view. Otherwise the text is set and the view is made
        // visible again, since a reused holder may still be hidden from an earlier row.
        if(TextUtils.isEmpty(bid.getAuditTipTypeShow())){
            viewHolder.qualificationBondAuditDesc_tv.setVisibility(View.GONE);
        } else {
            viewHolder.qualificationBondAuditDesc_tv.setText(bid.getAuditTipTypeShow());
            viewHolder.qualificationBondAuditDesc_tv.setVisibility(View.VISIBLE);
        }
        // A new listener is set on every bind, so each tap uses the bean of the row currently
        // bound.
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
        return myPublicityList.size();
    }

    /**
     * Looks up every child view once per inflated row, so a rebind only sets values on them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name_tv;
        TextView status_tv;
        TextView init_prise_tv;
        TextView qualificationBondAuditDesc_tv;
        TextView time_tv;
        TextView people_amount_tv;
        View container;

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
