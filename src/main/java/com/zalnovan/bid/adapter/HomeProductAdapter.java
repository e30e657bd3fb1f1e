/*
 * Lists products on the home screen, where each ProductBean is either a product card or, when
 * isPlaceHolder is set, a promotional row with platform totals and a button. getItemViewType
 * returns 0 or 1 from that flag, onCreateViewHolder inflates the matching layout, and the holder
 * looks up only that layout's views. Product cards colour their numbers with spans, move the rate
 * and days views according to IsMarketProduct, and pass taps to an optional OnItemClickListener.
 * The placeholder's button opens MainActivity instead.
 */
package com.zalnovan.bid.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalnovan.bid.R;
import com.zalnovan.bid.bean.ProductBean;
import com.zalnovan.bid.ui.home.MainActivity;
import com.zalnovan.bid.utils.Utils;

import java.util.List;

public class HomeProductAdapter extends RecyclerView.Adapter<HomeProductAdapter.ProductViewHolder> {

    private List<ProductBean> mProductBeans;
    private Context mContext;

    public HomeProductAdapter(Context context, List<ProductBean> mProductBeans) {
        this.mProductBeans = mProductBeans;
        mContext = context;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ProductViewHolder holder;
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_home_product, parent, false);
            holder = new ProductViewHolder(view, 0);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_no_product, parent, false);
            holder = new ProductViewHolder(view, 1);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        // Read before the type check because both branches use the bean; it is final so the click
        // listener below can capture it.
        final ProductBean bean = mProductBeans.get(position);

        if (getItemViewType(position) == 0) {
            // The placeholder drawable shows while the logo loads.
            Glide.with(mContext).load(bean.OrgLogo).placeholder(R.drawable.ic_placeholder).into(holder.logo);
            holder.name.setText(bean.ShortOrgName + "-" + bean.PrdName);

            // 是否显示铺货标签
            holder.labelShop.setVisibility(bean.IsMarketProduct ? View.VISIBLE : View.GONE);

            holder.labelLoan.setText(bean.PrtTypeName);

            holder.rebateRate.setVisibility(bean.IsMarketProduct ? View.VISIBLE : View.GONE);
            if (bean.IsMarketProduct) { // 铺货组件带上返佣率，月费率水平居中，放款天数靠右
                // New layout params replace those from the layout file, so each view keeps only
                // the rules added here; the rules take effect only inside a RelativeLayout parent.
                RelativeLayout.LayoutParams rebateRateParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rebateRateParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                holder.monthRate.setLayoutParams(rebateRateParams);

                RelativeLayout.LayoutParams loanDaysParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                loanDaysParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                holder.loanDays.setLayoutParams(loanDaysParams);
            } else {  // 不带返佣率时放款天数水平居中
                // Params with no rule put the monthly rate back at the parent's default top-left
                // position, undoing the centring a recycled market row may have set.
                RelativeLayout.LayoutParams rebateRateParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.monthRate.setLayoutParams(rebateRateParams);

                RelativeLayout.LayoutParams loanDaysParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                loanDaysParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                holder.loanDays.setLayoutParams(loanDaysParams);
            }

            //返佣率（百分比）
             String rebate = Utils.subZeroAndDot(bean.Rebate);
             // If subZeroAndDot returns "5", the text is "5% 返佣率" of length 6, and the span covers
             // indices 0 to 3, that is "5% ".
             SpannableStringBuilder builder = new SpannableStringBuilder(rebate + "% 返佣率");
             builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6400")), 0, builder.length() - 3,
                     Spannable.SPAN_EXCLUSIVE_INCLUSIVE); // 后3个字（"返佣率"）不变色
             holder.rebateRate.setText(builder);

            //月费率（百分比）
            String monthRate = Utils.subZeroAndDot(bean.MonthlyRateLeast);
            // Same pattern as the rebate text; the last three characters "月费率" stay uncoloured.
            SpannableStringBuilder builder1 = new SpannableStringBuilder(monthRate + "% 月费率");
            builder1.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6400")), 0, builder1.length() - 3,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.monthRate.setText(builder1);

            //放款速度
            String loanDay = Utils.subZeroAndDot(bean.PrtPassLeast);
            // Here the last three characters are the space and "放款", so the colour covers the
            // number and "天": "3天 放款" has length 5 and the span covers "3天".
            SpannableStringBuilder builder2 = new SpannableStringBuilder(loanDay + "天 放款");
            builder2.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6400")), 0, builder2.length() - 3,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.loanDays.setText(builder2);

            // A new listener is set on each bind so a recycled card reports its current bean; taps
            // do nothing while no listener is registered.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.clicked(v, bean);
                    }
                }
            });
        } else {
            holder.tossView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.putExtra("tab_position", 2);
                    mContext.startActivity(intent);
                }
            });
            String customerNum;
            // An empty or null value falls back to a dash text, so the span lengths below always
            // measure a non-empty string.
            if (TextUtils.isEmpty(bean.customerNum)) {
                customerNum = "--人";
            } else {
                customerNum = bean.customerNum;
            }
            String loanAmount;
            if (TextUtils.isEmpty(bean.loanAmount)) {
                loanAmount = "--亿";
            } else {
                loanAmount = bean.loanAmount;
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(customerNum + "贷款成功 平台累计放款" + loanAmount);
            // The first span colours just the customer text at the start, the second the last
            // loanAmount.length() characters; with both values empty, "--人贷款成功 平台累计放款--亿" colours
            // "--人" and "--亿".
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#fa5b56")), 0, customerNum.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#fa5b56")), builder.length() - loanAmount.length(), builder.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.loanDesc.setText(builder);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the placeholder row and type 0 a product card; onCreateViewHolder and the
        // holder use the same two numbers.
        if (mProductBeans.get(position).isPlaceHolder) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return mProductBeans.size();
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {
        ImageView logo;
        TextView name;

        View labelShop;
        TextView labelLoan;

        TextView rebateRate;
        TextView monthRate;
        TextView loanDays;

        View tossView;
        TextView loanDesc;

        /**
         * Finds only the views for its type, leaving the other type's fields null.
         */
        public ProductViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == 0) {
                logo = itemView.findViewById(R.id.product_logo);
                name = itemView.findViewById(R.id.product_name);
                rebateRate = itemView.findViewById(R.id.product_rebate_rate);
                monthRate = itemView.findViewById(R.id.product_month_rate);
                loanDays = itemView.findViewById(R.id.product_loan_days);
                labelShop = itemView.findViewById(R.id.product_label_shop);
                labelLoan = itemView.findViewById(R.id.product_label_loan);
            } else {
                tossView = itemView.findViewById(R.id.home_toss_order_btn);
                loanDesc = itemView.findViewById(R.id.home_loan_desc);
            }
        }
    }

    /**
     * Public and settable at any time; card listeners read it when tapped, not when bound.
     */
    public OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void clicked(View v, ProductBean bean);
    }
}
