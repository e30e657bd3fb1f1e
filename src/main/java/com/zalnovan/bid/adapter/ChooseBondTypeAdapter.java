package com.zalnovan.bid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovan.bid.R;
import com.zalnovan.bid.bean.DictConfig;

import java.util.List;

/**
 * 保证金缴纳方式列表, the chosen row shows a check icon.
 */
public class ChooseBondTypeAdapter extends BaseAdapter {
    private Context context;
    private List<DictConfig> bondPayWays;
    private int chosen;

    public ChooseBondTypeAdapter(Context context, List<DictConfig> bondPayWays, int chosen) {
        this.context = context;
        this.bondPayWays = bondPayWays;
        this.chosen = chosen;
    }

    @Override
    public int getCount() {
        return bondPayWays.size();
    }

    @Override
    public DictConfig getItem(int position) {
        return bondPayWays.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_choose, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name_tv.setText(getItem(position).getDictName());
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
            name_tv = (TextView) view.findViewById(R.id.name_tv);
            choose_iv = (ImageView) view.findViewById(R.id.choose_iv);
        }
    }
}
