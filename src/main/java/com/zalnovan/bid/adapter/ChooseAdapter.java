/*
 * Supplies the rows of a choose-one list: each row shows getName of its item and a check icon when
 * its position equals chosen. Subclasses supply only getName. showChooseStatusIcon moves the mark
 * and redraws every row.
 */
package com.zalnovan.bid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovan.bid.R;

import java.util.List;

/**
 * A list to choose one item from in a dialog; the chosen row shows a check icon.
 */
public abstract class ChooseAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> items;
    /**
     * Position of the checked row; a value outside the list, such as -1, checks none.
     */
    private int chosen;

    ChooseAdapter(Context context, List<T> items, int chosen) {
        this.context = context;
        this.items = items;
        this.chosen = chosen;
    }

    /**
     * The text shown for an item.
     */
    abstract String getName(T item);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row reuses the holder stored in its tag, so the views are not looked up
        // again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_choose, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name_tv.setText(getName(getItem(position)));
        // INVISIBLE rather than GONE keeps the icon's space in the row.
        holder.choose_iv.setVisibility(position == chosen ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    /**
     * Marks the row at position as chosen; -1 marks none.
     */
    public void showChooseStatusIcon(int position) {
        chosen = position;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView name_tv;
        ImageView choose_iv;

        ViewHolder(View view) {
            name_tv = view.findViewById(R.id.name_tv);
            choose_iv = view.findViewById(R.id.choose_iv);
        }
    }
}
