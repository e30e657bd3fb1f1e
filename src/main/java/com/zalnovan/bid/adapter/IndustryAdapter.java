/*
 * Shows industry names in a list, reusing each row through a holder kept in the view's tag and
 * marking chosen industries through the TextView's selected state.
 */
package com.zalnovan.bid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalnovan.bid.R;
import com.zalnovan.bid.bean.Industry;

import java.util.List;

public class IndustryAdapter extends ArrayAdapter<Industry> {

    public IndustryAdapter(Context context, List<Industry> dats) {
        // Resource id 0 is passed because getView inflates its own layout; ArrayAdapter keeps the
        // list and supplies the count and items.
        super(context, 0, dats);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IndustryViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_industry, parent, false);
            holder = new IndustryViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (IndustryViewHolder) convertView.getTag();
        }
        Industry industry = getItem(position);
        holder.name.setText(industry.IndustryName);
        // Set on every bind so a recycled row never keeps another industry's selection.
        holder.name.setSelected(industry.isSelect);
        return convertView;
    }

    class IndustryViewHolder {
        public TextView name;

        public IndustryViewHolder(View view) {
            name = view.findViewById(R.id.tv_industry_name);
        }
    }
}
