/*
 * Binds one row per product to a RecyclerView, showing its name, its total over its unit, and its
 * price. Every row uses the same layout and holder, and the item count is the size of the list
 * given to the constructor.
 */
package com.zalnovan.bid.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnovan.bid.R;
import com.zalnovan.bid.bean.SubjectProductDTO;

import java.util.List;

/**
 * 项目说明：我的 --> 商机竞标记录
 */
public class MyFirstBidLogProductAdapter extends RecyclerView.Adapter<MyFirstBidLogProductAdapter.ViewHolder> {
    private List<SubjectProductDTO> productList;
    private Context context;

    public MyFirstBidLogProductAdapter(Context context, List<SubjectProductDTO> productList) {
        this.productList = productList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_bid_log_product, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SubjectProductDTO dto = productList.get(position);
        holder.name_tv.setText(dto.getProductName());
        // A total of 3 with unit "kg" shows "3/kg".
        holder.amount_tv.setText(dto.getProductTotal() + "/" + dto.getUnit());
        // longValue() drops any fraction and long division drops the remainder, so 12345 shows as
        // "123" and 99 as "0".
        holder.price_tv.setText(dto.getProductPrice().longValue() / 100L + "");
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    /**
     * Holds the three text views, looked up once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name_tv;
        TextView amount_tv;
        TextView price_tv;

        public ViewHolder(View itemView) {
            super(itemView);

            name_tv = itemView.findViewById(R.id.name_tv);
            amount_tv = itemView.findViewById(R.id.amount_tv);
            price_tv = itemView.findViewById(R.id.price_tv);
        }
    }
}
