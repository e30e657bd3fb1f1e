/*
 * Backs a ListView of department contacts, where each row shows the department, the contact name
 * and the number. Tapping a row shows a confirmation dialog for that number. Confirming starts an
 * ACTION_CALL intent only if the CALL_PHONE permission is already granted. If it is not, a toast
 * is shown and the dialog stays open.
 */
package com.zalnovan.bid.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnovan.bid.R;
import com.zalnovan.bid.bean.WkContact;
import com.zalnovan.bid.ui.dialog.CusDialog;

import java.util.ArrayList;
import java.util.List;

public class ContactsAdapter extends BaseAdapter {


    /**
     * The empty list here is replaced by the list passed to the constructor, so getCount reads the
     * caller's list.
     */
    private List<WkContact> wkContacts = new ArrayList<>();

    private Context context;
    public ContactsAdapter(Context context, List<WkContact> wkContacts) {
        this.context=context;
        this.wkContacts = wkContacts;
    }
    @Override
    public int getCount() {
        return wkContacts.size();
    }

    @Override
    public Object getItem(int position) {
        return wkContacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final WkContact contact = wkContacts.get(position);
         // A fresh row is inflated on every call, even when convertView is offered, so row views
         // are never reused.
         View view =  LayoutInflater.from(context)
                 .inflate(R.layout.item_contact_phone,parent,false);
        TextView dept_tv= view.findViewById(R.id.depart_tv);
        TextView name_tv= view.findViewById(R.id.name_tv);
        TextView phone_tv= view.findViewById(R.id.phone_tv);
        dept_tv.setText(contact.getDeptName());
        name_tv.setText(contact.getDeptContactName());
        phone_tv.setText(contact.getDeptContact());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The contact is final so that each row's listener dials the number of the contact
                // bound to that row.
                callServicesHandler(v,contact.getDeptContact());
            }
        });

        return view;
    }
    /**
     * 拨打电话
     */
    public void callServicesHandler(View view, final String phone) {
        final CusDialog cus = new CusDialog(context);
        cus.setYesListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        Intent.ACTION_CALL,
                        Uri.parse("tel:" + phone));
                // The permission is checked only when the user confirms the call. When it is
                // missing, the method returns before dismissing, so the dialog remains on screen.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(context,"没有通话权限",Toast.LENGTH_LONG).show();

                    return;
                }
                context.startActivity(intent);
                // The dialog is dismissed only after the call activity has been started.
                cus.getDialog().dismiss();
            }
        });
        // The number is shown as the dialog's message, with "呼叫" (call) and "取消" (cancel) as its
        // two button labels.
        cus.showConfimDialog(phone, "呼叫", "取消");
    }
}
