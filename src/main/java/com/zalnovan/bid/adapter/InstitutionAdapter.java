/*
 * Shows institution types in a list, one text row each, drawing selected items in the selected
 * state with a check icon on the right. Rows are recycled through a holder stored in the view's
 * tag, and getCount reads the size of the list handed to the constructor, the same list
 * ArrayAdapter draws items from.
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
import com.zalnovan.bid.bean.InstitutionBean;

import java.util.List;

public class InstitutionAdapter extends ArrayAdapter<InstitutionBean> {

    private Context mContext;
    private List<InstitutionBean> mInstitutionBeans;

    public InstitutionAdapter(Context context, List<InstitutionBean> datas) {
        // Resource id 0 is unused because getView inflates item_list_institution itself.
        super(context, 0, datas);
        mInstitutionBeans = datas;
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InstitutionViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_institution, parent, false);
            holder = new InstitutionViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (InstitutionViewHolder) convertView.getTag();
        }
        InstitutionBean institution = getItem(position);
        holder.type.setText(institution.name);
        holder.type.setSelected(institution.isSelected);
        //处理选中项的右边icon
        if(institution.isSelected){
            Drawable rightIcon = mContext.getResources().getDrawable(R.drawable.ic_selected);
            // Bounds are required, as setCompoundDrawables does not size the drawable; the minimum
            // width and height are used.
            rightIcon.setBounds(0,0,rightIcon.getMinimumWidth(),rightIcon.getMinimumHeight());
            holder.type.setCompoundDrawables(null,null,rightIcon,null);
        }else{
            // Clearing is needed because the recycled view may come from a selected row.
            holder.type.setCompoundDrawables(null,null,null,null);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return mInstitutionBeans.size();
    }

    private class InstitutionViewHolder {
        public TextView type;

        public InstitutionViewHolder(View view) {
            type = view.findViewById(R.id.institution_type);
        }
    }
}
