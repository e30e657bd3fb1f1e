/*
 * Builds an introduction screen whose list view shows a text header above a list of contacts
 * loaded from the server. onCreateView inflates the layout. onViewCreated fills the action bar,
 * builds the header from a string resource plus the stored wkContactInfo value, and then starts
 * getWkContact. When the server reports success, the callback replaces wkContacts with the parsed
 * list and installs a new ContactsAdapter; otherwise it shows a toast.
 */
package com.zalnovan.bid.ui.fragment.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.zalnovan.bid.R;
import com.zalnovan.bid.URL;
import com.zalnovan.bid.adapter.ContactsAdapter;
import com.zalnovan.bid.base.BaseFragment;
import com.zalnovan.bid.bean.WkContact;
import com.zalnovan.bid.network.OutUseCallback;
import com.zalnovan.bid.network.RemoteService;
import com.zalnovan.bid.utils.JsonParser;
import com.zalnovan.bid.utils.SharedPref;
import com.zalnovan.bid.utils.ToastUtils;
import com.zalnovan.bid.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ZalnoVanIntroduceFragment extends BaseFragment {

    private WebView webView = null;
    private String mUrl = "http://203.0.113.10:8080/appnotice?";
    private View rootView;
    private ListView contact_lv;
    private ProgressBar pb;
    private TextView text_view;
    /**
     * Created only after a successful response parses to a non-null list; until then the list view
     * has no adapter and shows only its header.
     */
    private ContactsAdapter contactsAdapter;
    /**
     * Starts empty and is replaced, not appended to, by each successful response.
     */
    private List<WkContact> wkContacts = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_introduce, container,false);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        TextView actionBarLabel = view.findViewById(R.id.include_actionbar_label);
        actionBarLabel.setText("微矿简介");
        // 隐藏返回按钮
        view.findViewById(R.id.include_actionbar_back).setVisibility(View.GONE);
        
            contact_lv = view.findViewById(R.id.contact_lv);
            // Inflated with a null parent, so the layout parameters on the header's root element
            // are not applied by the inflater.
            View headerView = LayoutInflater.from(getContext()).inflate(R.layout.footer_introduce, null, false);
            text_view = headerView.findViewById(R.id.text_view);
            // The text is the leading spaces, then the introduction string resource, then whatever
            // is stored under wkContactInfo, joined with no separator.
            text_view.setText("         "+getResources().getString(R.string.wk_introduce)+SharedPref.getString("wkContactInfo"));
            // Added before any adapter is set, which older ListView versions require for header
            // views.
            contact_lv.addHeaderView(headerView);
            getWkContact();

    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Posts an empty JSON body to URL.wkContact. In both outcomes the callback first dismisses any
     * loading dialog. It then either binds the parsed contacts or toasts the server's returnMsg,
     * using a fixed message when returnMsg is empty or absent.
     */
    private void getWkContact() {
        RemoteService.getInstance().postJ(URL.wkContact, new JSONObject(),new OutUseCallback() {
            @Override
            public void Success(JSONObject resObject, Map<String, Object> outParams) {
                Utils.dismissLoadingDialog(mContext);
                if (resObject.optBoolean("success")){
                    wkContacts = JsonParser.parseArray(resObject.optString("data"),WkContact.class);
                    // A null parse result sets no adapter, so whatever adapter the list already
                    // had stays in place.
                    if (wkContacts != null) {
                        contactsAdapter = new ContactsAdapter(getContext(), wkContacts);
                        contact_lv.setAdapter(contactsAdapter);
                    }
                }else {
                    String returnMsg = resObject.optString("returnMsg");
                    if (TextUtils.isEmpty(returnMsg)) {
                        ToastUtils.showToast(mContext, "获取公司信息失败，请稍后重试");
                    } else {
                        ToastUtils.showToast(mContext, returnMsg);
                    }
                }
            }

            @Override
            public void Fail(Throwable e, Map<String, Object> outParams) {
                Utils.dismissLoadingDialog(mContext);
                ToastUtils.showToast(mContext, "获取公司信息失败，请稍后重试");
            }
        });
    }
}
