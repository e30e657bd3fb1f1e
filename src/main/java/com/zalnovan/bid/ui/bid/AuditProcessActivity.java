/*
 * Shows the audit status of one bidder qualification and bond record, and lets the user open that
 * record for modification. onCreate reads the subject id and the canModify flag from the Intent.
 * init then binds the views and wires the modify button, and getData posts the id to the record
 * query. On success the parsed record is stored in a field, and refreshView fills the text rows
 * and adds one thumbnail per file name. Each thumbnail is filled later by its own getAbsUrl
 * request, which turns a stored file name into a loadable URL and makes a tap open the full-screen
 * image viewer.
 */
package com.zalnovan.bid.ui.bid;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.zalnovan.bid.R;
import com.zalnovan.bid.URL;
import com.zalnovan.bid.base.BaseActivity;
import com.zalnovan.bid.bean.AppBiderQualificationBondRecordInfo;
import com.zalnovan.bid.network.OutUseCallback;
import com.zalnovan.bid.network.RemoteService;
import com.zalnovan.bid.ui.ImageDialogActivity;
import com.zalnovan.bid.utils.DisplayUtil;
import com.zalnovan.bid.utils.FileUtils;
import com.zalnovan.bid.utils.JsonParser;
import com.zalnovan.bid.utils.ToastUtils;
import com.zalnovan.bid.utils.Utils;
import com.zalnovan.bid.utils.imageloader.ImageLoadManager;
import com.zalnovan.bid.utils.imageloader.ImageLoadOption;
import com.zalnovan.bid.widget.CarComponentImageItemView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 审批进度
 */

public class AuditProcessActivity extends BaseActivity {

    /**
     * Subject id from the launching Intent. It is -1 when the extra is absent, and that value is
     * still sent as subjectId.
     */
    private Long id;
    /**
     * Read once in onCreate before init, because init uses it to decide whether the modify button
     * is shown and wired.
     */
    private boolean canModify = false;
    private TextView name_tv, name_label_tv;
    private TextView auditDesc_tv;
    private TextView bondType_tv;
    private TextView auditSuggestion_tv;
    private ViewGroup bondPayWay_layout;
    private ViewGroup qualificationFile_layout;
    private Button modifyBtn;
    /**
     * Assigned from each successful query response, so it stays null until then and also when the
     * data does not parse.
     */
    private AppBiderQualificationBondRecordInfo appBiderQualificationBondRecordInfo;
    /**
     * File names split from the record's bond and qualification URL strings in refreshView. Each
     * entry becomes one thumbnail view.
     */
    String[] bondPayWayImages;
    String[] qualificationFiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_audit_process);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_bg), 0);
        StatusBarUtil.setLightMode(this);

        Intent intent = getIntent();
        id = intent.getLongExtra("id", -1);
        canModify = intent.getBooleanExtra("canModify", false);
        // init runs before getData so the views already exist when the response callback writes to
        // them in refreshView.
        init();
        getData();
    }

    private void getData() {
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("subjectId", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RemoteService.getInstance().postJ(URL.queryBiderQualificationBondRecord, requestData,
                new OutUseCallback() {
                    @Override
                    public void Success(JSONObject response, Map<String, Object> headers) {
                        Utils.dismissLoadingDialog(mContext);
                        // The record is stored and shown only when the server flags success.
                        // Otherwise returnMsg is toasted, or a generic network-error text when
                        // returnMsg is empty.
                        if (response.optBoolean("success")) {
                            appBiderQualificationBondRecordInfo = JsonParser.parseObject(response.optString("data"), AppBiderQualificationBondRecordInfo.class);
                            // Data that parses to null leaves the screen as laid out, with no
                            // refresh and no toast.
                            if (appBiderQualificationBondRecordInfo == null) {
                                return;
                            }
                            refreshView();
                        } else {
                            String msg = response.optString("returnMsg");
                            if (TextUtils.isEmpty(msg)) {
                                ToastUtils.showToast(mContext, "网络异常，请稍后重试");
                            } else {
                                ToastUtils.showToast(mContext, msg);
                            }
                        }
                    }

                    @Override
                    public void Fail(Throwable error, Map<String, Object> headers) {
                        Utils.dismissLoadingDialog(mContext);
                        // A transport failure only toasts, so the screen keeps whatever it showed
                        // before.
                        ToastUtils.showToast(mContext, "网络异常，请稍后重试");
                    }
                });
    }

    private void refreshView() {
        if (canModify) {
            name_tv.setText(appBiderQualificationBondRecordInfo.getSubjectName());
        } else {
            name_tv.setText(appBiderQualificationBondRecordInfo.getSubjectName());
        }

        auditDesc_tv.setText(appBiderQualificationBondRecordInfo.getAuditStatusShow());
        // The bond-type row is hidden when its display text is null or empty, and shown and filled
        // otherwise.
        if (TextUtils.isEmpty(appBiderQualificationBondRecordInfo.getBondTypeShow())) {
            findViewById(R.id.bondType_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.bondType_layout).setVisibility(View.VISIBLE);
            bondType_tv.setText(appBiderQualificationBondRecordInfo.getBondTypeShow());
        }
        auditSuggestion_tv.setText(appBiderQualificationBondRecordInfo.getAuditorSuggestion());
        // Both containers are cleared first, so a repeated refresh replaces the thumbnails instead
        // of appending to them.
        bondPayWay_layout.removeAllViews();
        qualificationFile_layout.removeAllViews();
        // A null or empty URL string (a record without such files) gives no names, and the isEmpty
        // checks below hide its row. For example, "a;b;" gives two items, because split drops
        // trailing empty strings.
        bondPayWayImages = TextUtils.isEmpty(appBiderQualificationBondRecordInfo.getBondFileUrl()) ? new String[0] : appBiderQualificationBondRecordInfo.getBondFileUrl().split(";");
        qualificationFiles = TextUtils.isEmpty(appBiderQualificationBondRecordInfo.getQualificationFileUrl()) ? new String[0] : appBiderQualificationBondRecordInfo.getQualificationFileUrl().split(";");
        // Visibility is decided from the raw string, not from the split array. For example, ";" is
        // non-empty and shows the row, but split gives zero items, so the row appears with no
        // thumbnails.
        if (TextUtils.isEmpty(appBiderQualificationBondRecordInfo.getBondFileUrl())) {
            findViewById(R.id.bondWay_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.bondWay_layout).setVisibility(View.VISIBLE);
            for (int i = 0; i < bondPayWayImages.length; i++) {
                CarComponentImageItemView carComponentImageItemView = new CarComponentImageItemView(AuditProcessActivity.this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins are 3dp left, 0 top, 10dp right and 15dp bottom, each converted to
                // pixels for the screen density.
                params.setMargins(DisplayUtil.dip2px(AuditProcessActivity.this, 3), 0, DisplayUtil.dip2px(AuditProcessActivity.this, 10), DisplayUtil.dip2px(AuditProcessActivity.this, 15));
                carComponentImageItemView.setLayoutParams(params);
                carComponentImageItemView.setDeleteBtnVisibility(View.GONE);
                bondPayWay_layout.addView(carComponentImageItemView);
                // The view is added first and its image is loaded asynchronously. An empty name,
                // such as the middle entry of "a;;b", leaves that thumbnail blank because
                // getAbsUrl returns at once.
                getAbsUrl(carComponentImageItemView.getSourceIv(), bondPayWayImages[i]);
            }
        }
        if (TextUtils.isEmpty(appBiderQualificationBondRecordInfo.getQualificationFileUrl())) {
            findViewById(R.id.qualification_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.qualification_layout).setVisibility(View.VISIBLE);
            // Builds thumbnails the same way as the bond loop, with the same margins and a hidden
            // delete button, for the qualification files.
            for (int i = 0; i < qualificationFiles.length; i++) {
                CarComponentImageItemView carComponentImageItemView = new CarComponentImageItemView(AuditProcessActivity.this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(DisplayUtil.dip2px(AuditProcessActivity.this, 3), 0, DisplayUtil.dip2px(AuditProcessActivity.this, 10), DisplayUtil.dip2px(AuditProcessActivity.this, 15));
                carComponentImageItemView.setLayoutParams(params);
                carComponentImageItemView.setDeleteBtnVisibility(View.GONE);
                qualificationFile_layout.addView(carComponentImageItemView);
                getAbsUrl(carComponentImageItemView.getSourceIv(), qualificationFiles[i]);
            }
        }
    }

    /**
     * Resolves a stored file name to an absolute URL with a GET to the show endpoint, then loads
     * it into imageView. Each call is independent, so thumbnails fill in whatever order the
     * responses arrive. A failure only toasts and leaves that thumbnail unloaded and untappable.
     */
    private void getAbsUrl(final PhotoView imageView, final String unicodeName) {
        if (TextUtils.isEmpty(unicodeName)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        try {
            params.put("fileUnicodeName", unicodeName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RemoteService.getInstance().get(URL.show, params, new OutUseCallback() {
            @Override
            public void Success(JSONObject response, Map<String, Object> headers) {
                if (response.optBoolean("success")) {
                    final String absUrl = response.optString("data");
                    // A success flag with an empty URL is treated like a failure: it toasts
                    // returnMsg, or the generic download-failed text, and skips loading.
                    if (TextUtils.isEmpty(absUrl)) {
                        String msg = response.optString("returnMsg");
                        if (TextUtils.isEmpty(msg)) {
                            ToastUtils.showToast(mContext, "文件下载失败");
                        } else {
                            ToastUtils.showToast(mContext, msg);
                        }
                        return;
                    }
                    // The tap listener is set only once a URL is known, so a thumbnail whose
                    // lookup failed does nothing when tapped.
                    imageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                        @Override
                        public void onViewTap(View view, float x, float y) {
                            GoImageDetail(absUrl);
                        }
                    });
                    // When FileUtils.fileIsExists reports true for the URL, it is loaded with both
                    // disk and memory caches bypassed, so each load reads the source again;
                    // load_failed shows while loading and on error. Any other URL goes through the
                    // loader's default options.
                    if (FileUtils.fileIsExists(absUrl)) {
                        ImageLoadManager.Companion.getInstance()
                                .loadImage(new ImageLoadOption.Builder(absUrl, imageView)
                                        .diskStrategy(ImageLoadOption.DiskStrategy.NONE)//关闭文件缓存
                                        .skipMemoryCache(true)
                                        .errorHolder(R.drawable.load_failed)
                                        .placeHolder(R.drawable.load_failed)
                                        .build());
                    } else {
                        ImageLoadManager.Companion.getInstance().loadImage(absUrl, imageView);
                    }
                } else {
                    String msg = response.optString("returnMsg");
                    if (TextUtils.isEmpty(msg)) {
                        ToastUtils.showToast(mContext, "文件下载失败");
                    } else {
                        ToastUtils.showToast(mContext, msg);
                    }
                }
            }

            @Override
            public void Fail(Throwable error, Map<String, Object> headers) {
                ToastUtils.showToast(mContext, "文件下载失败");
            }
        });
    }

    /**
     * Binds every view field that refreshView writes. It must complete before the first query
     * response arrives.
     */
    private void init() {
        initHeader();
        name_tv = findViewById(R.id.name_tv);
        name_label_tv = findViewById(R.id.name_label_tv);
        bondPayWay_layout = findViewById(R.id.bondPayWay_layout);
        qualificationFile_layout = findViewById(R.id.qualificationFile_layout);
        auditDesc_tv = findViewById(R.id.auditDesc_tv);
        bondType_tv = findViewById(R.id.bondType_tv);
        auditSuggestion_tv = findViewById(R.id.auditSuggestion_tv);
        modifyBtn = findViewById(R.id.modifyBtn);
        // Without canModify the button is neither made visible nor given a listener, so its
        // visibility is whatever the layout sets.
        if (canModify) {
            modifyBtn.setVisibility(View.VISIBLE);
            modifyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // appBiderQualificationBondRecordInfo is null until the query succeeds: a tap
                    // before then (or after it failed) has nothing to modify.
                    if (appBiderQualificationBondRecordInfo == null) {
                        return;
                    }
                    // Opens CheckinActivity in modify mode with the same id, selected record
                    // fields and the whole record as an extra. Passing the record this way
                    // requires its type to be Serializable or Parcelable.
                    Intent intent = new Intent(AuditProcessActivity.this, CheckinActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("isModify", true);
                    intent.putExtra("subjectName", appBiderQualificationBondRecordInfo.getSubjectName());
                    intent.putExtra("bondAmount", appBiderQualificationBondRecordInfo.getBondAmount());
                    intent.putExtra("qualificationStatus", appBiderQualificationBondRecordInfo.getQualificationStatus());
                    intent.putExtra("appBiderQualificationBondRecordInfo", appBiderQualificationBondRecordInfo);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 初始化标题
     */
    private void initHeader() {
        TextView title = findViewById(R.id.include_actionbar_label);
        title.setText("审批进度");
    }

    @Override
    public void backHandler(View v) {
        finish();
    }

    /**
     * Opens the image viewer on a list of URLs starting at pos, and does nothing for a null array.
     * The viewer receives the list under "URL" and the start index under "position".
     */
    private void GoImageDetail(int pos, String[] imgUrls) {
        if (imgUrls != null) {
            Intent intent = new Intent(this, ImageDialogActivity.class);
            ArrayList<String> arrayList = new ArrayList<String>
                    (Arrays.asList(imgUrls));
            Bundle bundle = new Bundle();
            bundle.putSerializable("URL", arrayList);
            bundle.putInt("position", pos);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Single-image form used by thumbnail taps: the viewer gets a one-element list and starts at
     * position 0.
     */
    private void GoImageDetail(String imgUrl) {
        Intent intent = new Intent(this, ImageDialogActivity.class);
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add(imgUrl);
        Bundle bundle = new Bundle();
        bundle.putSerializable("URL", arrayList);
        bundle.putInt("position", 0);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
