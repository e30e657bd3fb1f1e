/*
 * Backs a ListView of cities, with one text row per CityInfo. Each row is styled by the city's
 * type: type 0 gets the highlight background and fake-bold text, and type 1 gets the white
 * background without bold. Any other type gets the white background, and its paint keeps whatever
 * bold setting the reused row already had.
 */
package com.zalnovan.bid.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnovan.bid.R;
import com.zalnovan.bid.bean.CityInfo;
import com.zalnovan.bid.utils.ViewHolder;

import java.util.ArrayList;

public class CityAdapter extends BaseAdapter {

    Context context;

    ArrayList<CityInfo> listData;

    public CityAdapter(Context context, ArrayList<CityInfo> listData){
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is not asked for any positions.
        return listData == null ? 0 : listData.size();
    }

    @Override
    public CityInfo getItem(int position) {
        return listData == null ? null : listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CityInfo cityInfo = getItem(position);

        if (convertView==null){
            // A new row is inflated only when no recycled view is offered. Otherwise the old row
            // is reused and restyled below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city_list, parent, false);
        }
        TextView textView = (TextView) ViewHolder.get(convertView, R.id.name);
        textView.setText(cityInfo.getCityName());

        TextPaint tp = textView.getPaint();
        int resID = R.color.white_color;
        // resID starts as the white color. Only case 0 replaces it, so type 1 and unknown types
        // stay white.
        switch (cityInfo.getType()){
            case 0:
                resID = R.color.white_highlight_color;
                tp.setFakeBoldText(true);
                break;
            case 1:
                tp.setFakeBoldText(false);
                break;
        }
        // resID now holds the resolved color value instead of the resource id.
        resID = context.getResources().getColor(resID);
        textView.setBackgroundColor(resID);
        return convertView;
    }
}
