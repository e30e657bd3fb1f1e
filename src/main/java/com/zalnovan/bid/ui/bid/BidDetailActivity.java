/*
 * Shows one bid subject in two stacked pages: a native detail fragment on top and a web page
 * below, switched by dragging a DragLayout. The subject id comes from the launching intent. Each
 * resume and each pull-to-refresh posts that id to the detail endpoint. A successful reply feeds
 * the first fragment the parsed object and the second a URL built from the id, the bid scene id
 * and the token. Pull-to-refresh works only while the front page shows, because dragging to the
 * next page turns it off and dragging back turns it on.
 */
package com.zalnovan.bid.ui.bid;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.zalnovan.bid.R;
import com.zalnovan.bid.URL;
import com.zalnovan.bid.base.BaseActivity;
import com.zalnovan.bid.bean.AppSubjectDetail;
import com.zalnovan.bid.network.OutUseCallback;
import com.zalnovan.bid.network.RemoteService;
import com.zalnovan.bid.ui.common.WebViewFragment;
import com.zalnovan.bid.utils.JsonParser;
import com.zalnovan.bid.utils.ToastUtils;
import com.zalnovan.bid.utils.Utils;
import com.zalnovan.bid.widget.DragLayout;

import java.util.Map;

import org.json.JSONObject;

public class   BidDetailActivity extends BaseActivity {

    private DragLayout draglayout;

    /**
     * Fragments are looked up by container id in init, so after a recreate these hold the
     * instances the manager restored.
     */
    private BidDetailFragment fragment1;
    private WebViewFragment fragment2;
    /**
     * Kept from init so onDestroy can queue removals on the same transaction object.
     */
    FragmentTransaction transaction;

    /**
     * Set to -1 when the intent carries no "id" extra, and that value is still sent as subjectId.
     */
    private long id;
    /**
     * Replaced on every successful, parsable reply; a failed request leaves the previous value in
     * place.
     */
    private AppSubjectDetail appSubjectDetail;
    private SwipeRefreshLayout mSrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before init and before onResume, so every request, including the first, carries
        // this id.
        id = getIntent().getLongExtra("id", -1);
        setContentView(R.layout.activity_bid_detail);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_bg), 0);
        StatusBarUtil.setLightMode(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the page on first show and again whenever the user
        // returns to it.
        getBidData();
    }



    /**
     * 获取标的详情
     */
    public void getBidData(boolean isshow) {
        // Builds the same request as getBidData(), except that the loading dialog is optional.
        JSONObject param = new JSONObject();
        try {
            param.put("subjectId", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only showing the dialog depends on isshow; both callbacks dismiss it regardless.
        if (isshow) {
            Utils.showLoadingDialog(mContext);
        }
        RemoteService.getInstance().postJ(URL.loadSubjectDetail, param, new OutUseCallback() {
            @Override
            public void Success(JSONObject json, Map<String, Object> ext) {
                // Each callback first clears the dialog and the refresh spinner, so no outcome
                // leaves either one visible.
                Utils.dismissLoadingDialog(mContext);
                mSrl.setRefreshing(false);
                // A missing "success" key reads as false and takes the error branch.
                if (json.optBoolean("success")) {
                    appSubjectDetail = JsonParser.parseObject(json.optString("data"), AppSubjectDetail.class);
                    // A success with no usable data counts as a failed request.
                    if (appSubjectDetail == null) {
                        ToastUtils.showToast(mContext, "请求失败，请稍后重试");
                        return;
                    }
                    fragment1.setDate(id, appSubjectDetail);
                    // The web page is keyed by the same id plus the bid scene from the parsed
                    // detail.
                    fragment2.setUrl(URL.bidDetail + "subjectId=" + id + "&bidSceneId="+appSubjectDetail.getBidSceneId()+"&token=" + Utils.getToken());
                } else {
                    // optString gives an empty string when "returnMsg" is absent, so the generic
                    // message is shown instead.
                    String returnMsg = json.optString("returnMsg");
                    if (TextUtils.isEmpty(returnMsg)) {
                        ToastUtils.showToast(mContext, "请求失败，请稍后重试");
                    } else {
                        ToastUtils.showToast(mContext, returnMsg);
                    }
                }
            }
            @Override
            public void Fail(Throwable error, Map<String, Object> ext) {
                Utils.dismissLoadingDialog(mContext);
                mSrl.setRefreshing(false);
                ToastUtils.showToast(mContext, "请求失败，请稍后重试");
            }
        });
    }

    /**
     * Always shows the loading dialog; used by onResume and by the pull-to-refresh listener.
     */
    public void getBidData() {
        JSONObject param = new JSONObject();
        try {
            param.put("subjectId", id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Utils.showLoadingDialog(mContext);
        RemoteService.getInstance().postJ(URL.loadSubjectDetail, param, new OutUseCallback() {
            @Override
            public void Success(JSONObject json, Map<String, Object> ext) {
                Utils.dismissLoadingDialog(mContext);
                mSrl.setRefreshing(false);
                if (json.optBoolean("success")) {
                    appSubjectDetail = JsonParser.parseObject(json.optString("data"), AppSubjectDetail.class);
                    if (appSubjectDetail == null) {
                        ToastUtils.showToast(mContext, "请求失败，请稍后重试");
                        return;
                    }
                    fragment1.setDate(id, appSubjectDetail);
                    fragment2.setUrl(URL.bidDetail + "subjectId=" + id + "&bidSceneId="+appSubjectDetail.getBidSceneId()+"&token=" + Utils.getToken());
                } else {
                    String returnMsg = json.optString("returnMsg");
                    if (TextUtils.isEmpty(returnMsg)) {
                        ToastUtils.showToast(mContext, "请求失败，请稍后重试");
                    } else {
                        ToastUtils.showToast(mContext, returnMsg);
                    }
                }
            }

            @Override
            public void Fail(Throwable error, Map<String, Object> ext) {
                Utils.dismissLoadingDialog(mContext);
                mSrl.setRefreshing(false);
                ToastUtils.showToast(mContext, "请求失败，请稍后重试");
            }
        });
    }

    /**
     * Flips the same switch the drag listeners in init use, so a caller can enable or disable the
     * gesture.
     */
    public void setRefresh(boolean enable){
        mSrl.setEnabled(enable);
    }
    /**
     * Must run after setContentView, because it looks up views and fragment containers in that
     * layout.
     */
    private void init() {
        mSrl = findViewById(R.id.mSrl);
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getBidData();
                Log.e("###","####");
            }
        });
        TextView mTitle = findViewById(R.id.include_actionbar_label);
        mTitle.setText("标的详情");

        findViewById(R.id.include_actionbar_back).setVisibility(View.VISIBLE);

        // Both fragments are created only when absent, so init reuses the ones the manager
        // restored after a recreate, and adds only new ones.
        fragment1 = (BidDetailFragment) getSupportFragmentManager().findFragmentById(R.id.first);
        fragment2 = (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.second);
        if (fragment1 == null)//第一次加载之前，若无，则 创建
            fragment1 = new BidDetailFragment();
        if (fragment2 == null)
            fragment2 = new WebViewFragment();



        // One transaction adds whichever fragments are new and is committed once.
        transaction = this.getSupportFragmentManager().beginTransaction();

        // The isAdded checks keep a restored fragment from being added to its container a second
        // time.
        if (!fragment1.isAdded()) transaction.add(R.id.first, fragment1);
        if (!fragment2.isAdded()) transaction.add(R.id.second, fragment2);

        transaction.commit();

        draglayout = this.findViewById(R.id.draglayout);

        DragLayout.ShowNextPageNotifier notifier = new DragLayout.ShowNextPageNotifier() {

            @Override
            public void onDragNext() {


                // The web fragment's view is set up only when the user drags to the second page,
                // and refresh is disabled so a downward swipe there does not reload the detail.
                fragment2.initView();
                mSrl.setEnabled(false);

            }
        };


        DragLayout.ShowFrontPage front = new DragLayout.ShowFrontPage() {

            @Override
            public void onDragFront() {

                // Back on the front page, the swipe gesture reloads the detail again.
                mSrl.setEnabled(true);


            }
        };


        draglayout.setFrontPageListener(front);
        draglayout.setNextPageListener(notifier);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        fragment1.onDetach();
        fragment1.onDestroy();

        fragment2.onDetach();
        fragment2.onDestroy();

        transaction.remove(fragment1);
        transaction.remove(fragment2);
        fragment1 = null;
        fragment2 = null;
    }
}
