/*
 * Shows one month's commission records in a RecyclerView using two row layouts chosen by each
 * record's ListType. Type 1 is a placement rebate row with customer, settlement date, loan,
 * product and rebate rate. Type 2 is an invitation reward row with phone, settlement date,
 * invitation date and amount. getItemViewType returns ListType as it is. onCreateViewHolder
 * inflates the matching layout and falls back to the type-1 layout for any other value.
 * onBindViewHolder then dispatches to setTossDate or setInviteDate, and for unknown types it binds
 * nothing.
 */
package com.zalnovan.bid.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnovan.bid.R;
import com.zalnovan.bid.bean.CommissionMonth;
import com.zalnovan.bid.utils.DateUtils;
import com.zalnovan.bid.utils.Utils;

import java.util.List;

public class CommissionMonthAdapter extends RecyclerView.Adapter {
    private List<CommissionMonth> mCommissions;

    /**
     * These constants must match the ListType values carried by CommissionMonth, because
     * getItemViewType passes ListType straight through.
     */
    private final int TYPE_TOSS = 1;
    private final int TYPE_INVITE = 2;


    public CommissionMonthAdapter(List<CommissionMonth> commissions) {
        mCommissions = commissions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_TOSS:
                // View.inflate is called with a null parent, so the row is not attached to the
                // RecyclerView here; RecyclerView attaches it later.
                View v = View.inflate(parent.getContext(), R.layout.item_list_commission_month, null);
                return new TypeTossViewHolder(v);
            case TYPE_INVITE:
                View v2 = View.inflate(parent.getContext(), R.layout.item_list_commission_invite_month, null);
                return new TypeInviteViewHolder(v2);
            default:
                View v1 = View.inflate(parent.getContext(), R.layout.item_list_commission_month, null);
                return new TypeTossViewHolder(v1);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A type other than 1 or 2 receives a type-1 holder from onCreateViewHolder but is not
        // bound by this switch, so its views keep whatever text they already had.
        switch (getItemViewType(position)){
            case TYPE_TOSS:
                setTossDate(position,(TypeTossViewHolder)holder);
                break;
            case TYPE_INVITE:
                setInviteDate(position,(TypeInviteViewHolder)holder);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return  mCommissions.get(position).ListType;
    }

    @Override
    public int getItemCount() {
        return mCommissions.size();
    }

    class TypeTossViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView city;
        TextView date;
        TextView phone;
        TextView amount;
        TextView product;

        TypeTossViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_commission_month_invite_phone);
            city = itemView.findViewById(R.id.tv_commission_month_invite_tip);
            date = itemView.findViewById(R.id.tv_commission_month_invite_date);
            phone = itemView.findViewById(R.id.tv_commission_month_phone);
            amount = itemView.findViewById(R.id.tv_commission_month_amount);
            product = itemView.findViewById(R.id.tv_commission_month_product);
        }
    }

    class TypeInviteViewHolder extends RecyclerView.ViewHolder{
        TextView phone;
        TextView loanDate;
        TextView inviteDate;
        TextView amount;
        TypeInviteViewHolder(View view){
            super(view);
            phone = view.findViewById(R.id.tv_commission_month_invite_phone);
            loanDate = view.findViewById(R.id.tv_commission_month_loan_date);
            inviteDate = view.findViewById(R.id.tv_commission_month_invite_date);
            amount = view.findViewById(R.id.tv_commission_month_invite_amount);

        }
    }

    /**
     * 设置 投放佣金
     */
    private void setTossDate(int postion,TypeTossViewHolder holder){
        CommissionMonth commissionMonth =  mCommissions.get(postion);
        holder.name.setText(TextUtils.isEmpty(commissionMonth.Name)?"":commissionMonth.Name);  //用户姓名
        holder.city.setText(TextUtils.isEmpty(commissionMonth.CityName)?"":commissionMonth.CityName);  //用户城市
        // Both branches format StatusChangeTime with the same "yyyy/MM/dd" pattern.
        String date = commissionMonth.isCurrYear? DateUtils.formatDate(commissionMonth.StatusChangeTime,"yyyy/MM/dd") :
                DateUtils.formatDate(commissionMonth.StatusChangeTime,"yyyy/MM/dd");
        holder.date.setText("结算时间: "+date);
        // The line is built as the phone, then " | ", then the loan part. An empty phone skips the
        // phone and its separator. A negative LoanAmount skips the loan part, so the text can end
        // with " | ". A LoanAmount of 0 is still shown.
        StringBuilder sb = new StringBuilder();
        if(!TextUtils.isEmpty(commissionMonth.PhoneNumber)){
            sb.append(commissionMonth.PhoneNumber+" | ");
        }
        if(commissionMonth.LoanAmount >= 0){
            sb.append("放款"+ Utils.subZeroAndDot(commissionMonth.LoanAmount)+"万");
        }
        holder.phone.setText(sb);
        String rebateRate = commissionMonth.RebateRate+"";
        // TextUtils.split treats its second argument as a regular expression, so "\\." splits at
        // the literal dot.
        String[] strs = TextUtils.split(rebateRate,"\\.");

        // 小数部分为 0 时只显示整数
        if(strs != null && strs.length > 1 ){
            try {
                // For a rate of 5.0, the string "5.0" splits into "5" and "0", the fraction parses
                // to 0, and the rate becomes "5". For 5.25, the fraction is 25, so "5.25" is kept.
                // A fraction that does not parse as an int is caught, and the original string is
                // kept.
                int dot = Integer.parseInt(strs[1]);
                if(dot==0){
                    rebateRate = (int)commissionMonth.RebateRate+"";
                }
            }catch (NumberFormatException exception){
                exception.printStackTrace();
            }
        }
        // The label part and the value part are joined in the same order: organization-product,
        // then the rate with a "%" sign.
        String text = "放款机构-产品" +" | "+"返佣: " +
                commissionMonth.OrgName+"-"+commissionMonth.ProductName+" | "+rebateRate+"%";
        holder.product.setText(text);  //放款机构, 产品名称, 返佣比例
        String rebateAmount  = Utils.subZeroAndDot(commissionMonth.RebateAmount);
        // An empty formatted amount clears the text. Otherwise the amount is shown with a leading
        // "+".
        holder.amount.setText(TextUtils.isEmpty(rebateAmount)?"":"+"+rebateAmount);
    }

    /**
     * 设置 邀请有礼
     */
    private void setInviteDate(int postion,TypeInviteViewHolder holder){
        CommissionMonth commissionMonth =  mCommissions.get(postion);
        holder.phone.setText(TextUtils.isEmpty(commissionMonth.PhoneNumber)?"":commissionMonth.PhoneNumber);
        // The settlement and invitation dates both use "yyyy/MM/dd" whether isCurrYear is true or
        // false.
        String date = commissionMonth.isCurrYear? DateUtils.formatDate(commissionMonth.StatusChangeTime,"yyyy/MM/dd") :
                DateUtils.formatDate(commissionMonth.StatusChangeTime,"yyyy/MM/dd");
        holder.loanDate.setText("结算时间: "+date);

        String invite = commissionMonth.isCurrYear? DateUtils.formatDate(commissionMonth.InvitedTime,"yyyy/MM/dd") :
                DateUtils.formatDate(commissionMonth.InvitedTime,"yyyy/MM/dd");

        holder.inviteDate.setText("邀请时间: "+invite); // 时间
        // The invitation amount is treated like the rebate amount: it is cleared when empty and
        // prefixed with "+" otherwise.
        String amount = Utils.subZeroAndDot(commissionMonth.InvtitedAmount);
        holder.amount.setText(TextUtils.isEmpty(amount)?"":"+"+amount); // 金额
    }

}
