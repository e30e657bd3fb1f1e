/*
 * Binds one row per SubjectProductDTO, showing its name and its quantity with unit. The list is
 * held by reference, so a subclass can read it and the caller's later changes show up after a
 * notify. A subclass can inflate its own layout, as long as that layout keeps the name_tv and
 * amount_tv ids.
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
 * 标的物列表: one row per product with its name, quantity and unit. OfferPriceProductAdapter adds a
 * price input to the row.
 */
public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ViewHolder> {
    /**
     * Package-private so that a subclass can read the quantity of each row.
     */
    List<SubjectProductDTO> productList;

    public ProductListAdapter(Context context, List<SubjectProductDTO> productList) {
        this.productList = productList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A subclass that inflates another layout still needs these two ids in it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SubjectProductDTO dto = productList.get(position);
        holder.name_tv.setText(dto.getProductName());
        // Quantity and unit are joined by a slash: a total of 5 with unit kg shows "5/kg".
        holder.amount_tv.setText(dto.getProductTotal() + "/" + dto.getUnit());
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name_tv;
        TextView amount_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            name_tv = itemView.findViewById(R.id.name_tv);
            amount_tv = itemView.findViewById(R.id.amount_tv);
        }
    }
}
