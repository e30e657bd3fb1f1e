/*
 * Shows guarantee options in a list, one text row each, and marks selected items with a check icon
 * on the right. Rows are recycled through a holder kept in the view's tag, and the count comes
 * straight from the list given to the constructor, the same list ArrayAdapter reads items from.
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
import com.zalnovan.bid.bean.GuaranteeBean;

import java.util.List;

public class GuaranteeAdapter extends ArrayAdapter<GuaranteeBean> {

    private Context mContext;
    private List<GuaranteeBean> mGuaranteeBeans;

    public GuaranteeAdapter(Context context, List<GuaranteeBean> datas) {
        // Resource id 0 is passed because getView inflates its own layout.
        super(context, 0, datas);
        mGuaranteeBeans = datas;
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GuaranteeViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_guarantee, parent, false);
            holder = new GuaranteeViewHolder(convertView);
            convertView.setTag(holder);
        } else{
            holder = (GuaranteeViewHolder) convertView.getTag();
        }
        GuaranteeBean guaranteeBean = getItem(position);
        holder.type.setText(guaranteeBean.name);
        holder.type.setSelected(guaranteeBean.isSelected);
        //处理选中项的右边icon
        if(guaranteeBean.isSelected){
            Drawable rightIcon = mContext.getResources().getDrawable(R.drawable.ic_selected);
            // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
            // minimum size.
            rightIcon.setBounds(0,0,rightIcon.getMinimumWidth(),rightIcon.getMinimumHeight());
            holder.type.setCompoundDrawables(null,null,rightIcon,null);
        }else{
            // The icon must be cleared here, since a recycled view may still carry it from a
            // selected row.
            holder.type.setCompoundDrawables(null,null,null,null);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return mGuaranteeBeans.size();
    }

    private class GuaranteeViewHolder {
        public TextView type;

        public GuaranteeViewHolder(View view) {
            type = view.findViewById(R.id.guarantee_type);
        }
    }
}
