package com.zalnovan.bid.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zalnovan.bid.R;
import com.zalnovan.bid.bean.SubjectProductDTO;

import java.util.List;

/**
 * 出价 --> 按商品出价: the rows of ProductListAdapter with an input for the unit price in yuan. Each
 * edit reports the text before and after it together with the row's quantity.
 */
public class OfferPriceProductAdapter extends ProductListAdapter {
    private PriceEditListner priceEditListner;
    /**
     * The typed price of each row, so that a recycled row shows its own text again.
     */
    private SparseArray<String> inputs = new SparseArray<>();

    public OfferPriceProductAdapter(Context context, List<SubjectProductDTO> productList, PriceEditListner priceEditListner) {
        super(context, productList);
        this.priceEditListner = priceEditListner;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offer_price_product, parent, false);
        // Always a PriceViewHolder, so the cast in onBindViewHolder holds. The layout must also
        // have name_tv and amount_tv, which super binds.
        return new PriceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        PriceViewHolder priceHolder = (PriceViewHolder) holder;
        // The watcher is off while the row's own text is put back, so that is not taken for an edit.
        priceHolder.watcher.position = -1;
        // "" for a row that was never typed in.
        priceHolder.price_et.setText(inputs.get(position, ""));
        priceHolder.watcher.position = position;
    }

    public interface PriceEditListner {
        void onPriceChange(int position, String beforeText, String inputText, long amount);
    }

    private class PriceWatcher implements TextWatcher {
        int position = -1;
        private String beforeText;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // The listener gets both texts: typing 5 after "12" reports "12" and then "125".
            beforeText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Events while position is -1 come from rebinding and are ignored.
            if (position < 0) return;
            String inputText = s.toString();
            // Stored before the listener runs, so a rebind during the callback shows the new text.
            inputs.put(position, inputText);
            // The quantity is the amount the unit price is multiplied by.
            priceEditListner.onPriceChange(position, beforeText, inputText, productList.get(position).getProductTotal());
        }
    }

    class PriceViewHolder extends ViewHolder {
        EditText price_et;
        /**
         * One watcher per holder, added once. Rebinding only moves its position, so watchers never
         * pile up on a field.
         */
        PriceWatcher watcher = new PriceWatcher();

        public PriceViewHolder(View itemView) {
            super(itemView);
            price_et = itemView.findViewById(R.id.price_et);
            price_et.addTextChangedListener(watcher);
        }
    }
}
