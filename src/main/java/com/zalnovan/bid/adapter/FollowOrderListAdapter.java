/*
 * Fills a RecyclerView with one header row followed by one row per order. Position 0 is always the
 * header, and each later position p shows mOrder.get(p - 1), so getItemViewType, getItemCount and
 * onBindViewHolder all depend on that one-row offset. The header prints a count whose text depends
 * on mStatus and mCount. Order rows take their labels, amounts and visibilities from StringUtils
 * helpers keyed on each order's status type and status. Tapping a row's call icon opens a
 * CusDialog, and only its confirm button places the call.
 */
package com.zalnovan.bid.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnovan.bid.R;
import com.zalnovan.bid.bean.Order;
import com.zalnovan.bid.ui.dialog.CusDialog;
import com.zalnovan.bid.utils.StringUtils;

import java.util.List;

public class FollowOrderListAdapter extends RecyclerView.Adapter<FollowOrderListAdapter.ViewHolder> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    /**
     * Screen-wide status shared by every row: it picks the header text and, when 1, hides the
     * product info of every order row.
     */
    private int mStatus;

    /**
     * Number printed in the header; zero or less hides the header text entirely.
     */
    private int mCount;
    private List<Order> mOrder;

    private Context mContext;

    public FollowOrderListAdapter(Context context, int status, List<Order> data, int number) {
        mOrder = data;
        mCount = number;
        mContext = context;
        mStatus = status;
    }

    /**
     * Replaces status, list and count together and rebinds every row, header included, since the
     * header text depends on the status and count too.
     */
    public void setDatas(int status, List<Order> data, int number) {
        mStatus = status;
        mOrder = data;
        mCount = number;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        if (viewType == TYPE_HEADER) {
            View header = LayoutInflater.from(mContext).inflate(R.layout.item_follow_order_list_header, parent, false);
            holder = new ViewHolder(header, TYPE_HEADER);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_follow_order_list_normal, parent, false);
            holder = new ViewHolder(view, TYPE_NORMAL);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder.type == TYPE_NORMAL) {
            // Minus one skips the header at position 0: position 3 reads the order at index 2.
            final Order order = mOrder.get(position - 1);
            holder.name.setText(order.getName());
            holder.labelFollow.setVisibility(order.getFollowType() == 1 ? View.VISIBLE : View.GONE);
            // Status type 1 reads the customer status names, any other type reads the order status
            // names.
            holder.status.setText(order.getStatusType() == 1 ? Order.customerStatusMap.get(order.getStatus()) : Order.orderStatusMap.get(order.getStatus()));
            holder.interestLabel.setText(StringUtils.getAmountLabel(order.getStatusType(), order.getStatus()));
            holder.amount.setText(StringUtils.getAmount(order.getDemandAmount(), order.getOrderAmount(), order.getLoanAmount(), order.getStatusType(), order.getStatus()));
            holder.city.setText(order.getCityName());
            holder.phone.setText(order.getPhoneNumber());
            holder.productName.setText(StringUtils.getOrgAndProName(order.getOrgName(), order.getProductName()));
            holder.percentageLabel.setText(StringUtils.getPercentageLabel(order.getStatusType(), order.getStatus()));
            holder.percentage.setText(StringUtils.getRebateRateStr(order.getRebateRate()));
            holder.timeLabel.setText(StringUtils.getTimeLabel(order.getStatusType(), order.getStatus()));
            holder.time.setText(order.getStatusChangeTime());
            // Only VISIBLE and GONE are handled, so any other returned value leaves the icon as
            // the recycled view last had it.
            switch (StringUtils.showCallIcon(order.getPhoneNumber(), order.getStatusType(), order.getStatus())) {
                case View.VISIBLE:
                    holder.callIcon.setVisibility(View.VISIBLE);
                    break;
                case View.GONE:
                    holder.callIcon.setVisibility(View.GONE);
                    break;
            }
            // The number rides on the view as a tag, so the click handler reads it from the view
            // it was tapped on.
            holder.callIcon.setTag(order.getPhoneNumber());
            setCall(holder.callIcon);
            switch (StringUtils.showComment(order.getStatusType(), order.getStatus())) {
                case View.VISIBLE:
                    holder.commentLayout.setVisibility(View.VISIBLE);
                    break;
                case View.GONE:
                    holder.commentLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            switch (StringUtils.showProductInfo(order.getStatusType(), order.getStatus())) {
                case View.VISIBLE:
                    holder.infoView.setVisibility(View.VISIBLE);
                    break;
                default:
                    holder.infoView.setVisibility(View.GONE);
            }
            // Runs after the product-info switch so that, for status 1, it overrides whatever
            // showProductInfo chose.
            if (mStatus == 1) {
                holder.infoView.setVisibility(View.GONE);
            }
        } else {
            // With a count of zero or less the count is hidden, as the layout has it.
            if (mCount > 0) {
                holder.orderCountTv.setVisibility(View.VISIBLE);
                // Only statuses 1 and 5 have a text; other statuses clear it.
                if (mStatus == 1) {
                    holder.orderCountTv.setText("当前已提交人数：" + mCount + "人");
                } else if (mStatus == 5) {
                    holder.orderCountTv.setText("当前已闭单数：" + mCount + "个");
                } else {
                    holder.orderCountTv.setText("");
                }
            } else {
                holder.orderCountTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header; with a null list only the header is shown, and the header
        // branch of onBindViewHolder never reads mOrder.
        return (mOrder != null) ? (1 + mOrder.size()) : 1;
    }

    /**
     * Sets a fresh listener on each bind; it reads the phone number from the view's tag and asks
     * for confirmation before calling.
     */
    private void setCall(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final String phoneNumber = (String) v.getTag();
                final CusDialog cus = new CusDialog(v.getContext());
                cus.setYesListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View yesView) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                        // ACTION_CALL dials at once, so the CALL_PHONE grant is checked first;
                        // without it a toast is shown and no call starts.
                        if (ActivityCompat.checkSelfPermission(yesView.getContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(yesView.getContext(), "没有通话权限", Toast.LENGTH_LONG).show();
                            return;
                        }
                        yesView.getContext().startActivity(intent);
                        // Dismissed only after the call activity has been started.
                        cus.getDialog().dismiss();
                    }
                });
                cus.showConfimDialog(phoneNumber, v.getContext().getString(R.string.button_call), v.getContext().getString(R.string.button_cancel));
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    /**
     * Looks up only the views of its own row type, so the other type's fields stay null and
     * onBindViewHolder must branch on type before touching them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private int type;

        private TextView name;
        private View labelFollow;
        private TextView status;
        private TextView interestLabel;
        private TextView amount;
        private TextView city;
        private TextView phone;
        private TextView productName;
        private TextView percentageLabel;
        private TextView percentage;
        private TextView timeLabel;
        private TextView time;
        private View commentLayout;
        private View infoView;
        private ImageView callIcon;

        private TextView orderCountTv;

        public ViewHolder(View view, int type) {
            super(view);
            this.type = type;
            if (type == TYPE_NORMAL) {
                name = view.findViewById(R.id.name);
                labelFollow = view.findViewById(R.id.label_follow);
                status = view.findViewById(R.id.status);
                city = view.findViewById(R.id.city);
                phone = view.findViewById(R.id.phone);
                interestLabel = view.findViewById(R.id.interest_label);
                amount = view.findViewById(R.id.amount);
                productName = view.findViewById(R.id.product_name);
                percentageLabel = view.findViewById(R.id.percentage_label);
                percentage = view.findViewById(R.id.percentage);
                timeLabel = view.findViewById(R.id.time_label);
                time = view.findViewById(R.id.time);
                callIcon = view.findViewById(R.id.call_icon);
                commentLayout = view.findViewById(R.id.comment_layout);
                infoView = view.findViewById(R.id.product_info_layout);
            } else {
                orderCountTv = view.findViewById(R.id.order_count);
            }
        }
    }
}
