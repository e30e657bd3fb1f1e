/*
 * Fills a list of sort orders from SortBean items. Each row shows the bean's name and, when
 * isSelected is true, a check drawable at its right. Selection lives in the beans, so callers
 * change isSelected and notify the adapter to redraw.
 */
package com.zalnovan.bid.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalnovan.bid.R;
import com.zalnovan.bid.bean.SortBean;

import java.util.List;

/**
 * Same selectable layout as GuaranteeAdapter, for the sort orders; the chosen entry shows a check
 * icon on the right.
 */
public class SortAdapter extends ArrayAdapter<SortBean> {

    public SortAdapter(Context context, List<SortBean> datas) {
        // Resource 0 because getView inflates its own layout and never uses ArrayAdapter's.
        super(context, 0, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SortViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_sort, parent, false);
            holder = new SortViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SortViewHolder) convertView.getTag();
        }
        SortBean sortBean = getItem(position);
        holder.type.setText(sortBean.name);
        // The selected state lets the text view's state-based styling mark the chosen entry.
        holder.type.setSelected(sortBean.isSelected);
        //处理选中项的右边icon
        if (sortBean.isSelected) {
            Drawable rightIcon = getContext().getResources().getDrawable(R.drawable.ic_selected);
            // setCompoundDrawables draws with the drawable's bounds, so they are set to its
            // minimum size first.
            rightIcon.setBounds(0, 0, rightIcon.getMinimumWidth(), rightIcon.getMinimumHeight());
            holder.type.setCompoundDrawables(null, null, rightIcon, null);
        } else {
            // A recycled row may still carry the icon from another entry, so it is cleared here.
            holder.type.setCompoundDrawables(null, null, null, null);
        }
        return convertView;
    }

    private class SortViewHolder {
        public TextView type;

        public SortViewHolder(View view) {
            type = view.findViewById(R.id.sort_type);
        }
    }
}
