package com.zalnovan.bid.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnovan.bid.R;
import com.zalnovan.bid.URL;
import com.zalnovan.bid.adapter.ContactsAdapter;
import com.zalnovan.bid.base.BaseActivity;
import com.zalnovan.bid.bean.WkContact;
import com.zalnovan.bid.network.OutUseCallback;
import com.zalnovan.bid.network.RemoteService;
import com.zalnovan.bid.utils.JsonParser;
import com.zalnovan.bid.utils.SharedPref;
import com.zalnovan.bid.utils.ToastUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Introduction screen: the same introduction and company contacts (wkContact) as the home tab
 * ZalnoVanIntroduceFragment, whose layout it shares; tapping a contact offers to call it.
 */
public class ZalnoVanIntroductActivity extends BaseActivity {

    private ListView contact_lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce);
        init();
    }

    private void init(){
        TextView title = (TextView)findViewById(R.id.include_actionbar_label);
        title.setText("微矿简介");
        contact_lv = (ListView) findViewById(R.id.contact_lv);
        View header = LayoutInflater.from(this).inflate(R.layout.footer_introduce, contact_lv, false);
        TextView text_view = header.findViewById(R.id.text_view);
        text_view.setText("         "+getResources().getString(R.string.wk_introduce)+SharedPref.getString("wkContactInfo"));
        contact_lv.addHeaderView(header);
        getWkContact();
    }

    private void getWkContact() {
        RemoteService.getInstance().postJ(URL.wkContact, new JSONObject(), new OutUseCallback() {
            @Override
            public void Success(JSONObject resObject, Map<String, Object> outParams) {
                if (resObject.optBoolean("success")) {
                    List<WkContact> wkContacts = JsonParser.parseArray(resObject.optString("data"), WkContact.class);
                    if (wkContacts != null) {
                        contact_lv.setAdapter(new ContactsAdapter(mContext, wkContacts));
                    }
                } else {
                    String returnMsg = resObject.optString("returnMsg");
                    ToastUtils.showToast(mContext, TextUtils.isEmpty(returnMsg) ? "获取公司信息失败，请稍后重试" : returnMsg);
                }
            }

            @Override
            public void Fail(Throwable e, Map<String, Object> outParams) {
                ToastUtils.showToast(mContext, "获取公司信息失败，请稍后重试");
            }
        });
    }
}
