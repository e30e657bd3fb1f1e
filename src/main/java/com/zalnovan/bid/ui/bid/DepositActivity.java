/*
 * Runs the screen where a bidder signs up for a subject and lodges a deposit, or edits an existing
 * deposit record. onCreate reads the subject, the amount and the edit flag from the intent. If
 * nothing is due it submits at once; otherwise it binds the views, picks the mode, draws the
 * voucher strip and fetches the pay-way list. The voucher strip is rebuilt from two shared lists:
 * names already stored on the server (bondFileUrl) and new local photos (photoList). The commit
 * button checks that a pay way and at least one voucher are chosen, uploads the new photos, and
 * then sends either a new sign-up or an update, which opens the success screen.
 */
package com.zalnovan.bid.ui.bid;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.zalnovan.bid.R;
import com.zalnovan.bid.URL;
import com.zalnovan.bid.base.BaseActivity;
import com.zalnovan.bid.base.PermissionListener;
import com.zalnovan.bid.bean.AppBiderQualificationBondRecordInfo;
import com.zalnovan.bid.bean.DictConfig;
import com.zalnovan.bid.network.OutUseCallback;
import com.zalnovan.bid.network.RemoteService;
import com.zalnovan.bid.ui.ImageDialogActivity;
import com.zalnovan.bid.ui.dialog.ChooseBondTypeDialog;
import com.zalnovan.bid.utils.DisplayUtil;
import com.zalnovan.bid.utils.FileUtils;
import com.zalnovan.bid.utils.JsonParser;
import com.zalnovan.bid.utils.ToastUtils;
import com.zalnovan.bid.utils.Utils;
import com.zalnovan.bid.utils.album.OpenAlbumUtil;
import com.zalnovan.bid.utils.album.PhotoInfo;
import com.zalnovan.bid.utils.album.PhotoUtilKt;
import com.zalnovan.bid.utils.imageloader.ImageLoadManager;
import com.zalnovan.bid.utils.imageloader.ImageLoadOption;
import com.zalnovan.bid.widget.ActionSheet;
import com.zalnovan.bid.widget.CarComponentImageItemView;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.senab.photoview.PhotoView;

public class DepositActivity extends BaseActivity {
    /**
     * Subject id from the "id" extra, -1 when the extra is absent. It is sent as subjectId in both
     * requests and handed on to the success screen.
     */
    private Long id;
    private String subjectName;
    private String qualificationFileUrl;
    /**
     * Required deposit in cents, -1 when the extra is missing. Any value of zero or below makes
     * onCreate submit straight away and makes refreshView choose the no-deposit mode.
     */
    private Long bondAmount;
    private String qualificationStatus;
    /**
     * Record being edited, read only when isModify is set. Its id identifies the record in modify,
     * and its stored voucher names fill bondFileUrl.
     */
    private AppBiderQualificationBondRecordInfo appBiderQualificationBondRecordInfo;
    private TextView project_name_tv;
    private TextView need_amount_tv;
    private ImageView add_image_btn;
    private ViewGroup imageLayout;
    private TextView commit_btn;
    private ViewGroup deposit_option_layout;
    private TextView bondPayWay_tv;
    private Button bondPayWay_btn;
    /**
     * Mode is set from the sign of bondAmount in refreshView. It decides whether the pay-way row
     * is shown, and whether the commit button validates and uploads or submits at once.
     */
    public static final int TYPE_NEED_DEPOSIT = 1;
    public static final int TYPE_NOT_NEED_DEPOSIT = 17;
    private int type = TYPE_NEED_DEPOSIT;
    /**
     * Dict code of the chosen pay way, set only by the choice dialog. It stays null until a pick
     * is made, and need-deposit submission stops while it is empty.
     */
    private String bondType;

    private boolean isModify = false;

    /**
     * Request code for the camera intent; onActivityResult uses it to pick out the camera's reply.
     */
    public static final int TAKE_PICTURE_MASK = 0x1100;
    public static final int PICK_PICTURE_MASK = 0x0100;

    /**
     * Shared cap on kept vouchers plus new photos. The add button hides once the cap is reached,
     * and the album's selection limit is worked out from it.
     */
    private int max_image = 5;
    /**
     * Local photos not yet uploaded. The list object is never replaced, only cleared and refilled,
     * so the same instance is handed to the album picker each time.
     */
    private List<PhotoInfo> photoList = new ArrayList<PhotoInfo>();
    /**
     * Names of vouchers already stored on the server. It starts empty and is filled only when an
     * existing record is being modified.
     */
    List<String> bondFileUrl = new ArrayList<>();

    /**
     * The limit set here is replaced each time the album is opened.
     */
    OpenAlbumUtil openAlbumUtil = new OpenAlbumUtil().setSelectedSize(max_image);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_bg), 0);
        StatusBarUtil.setLightMode(this);
        Intent intent = getIntent();
        id = intent.getLongExtra("id", -1);
        subjectName = intent.getStringExtra("subjectName");
        qualificationFileUrl = intent.getStringExtra("qualificationFileUrl");
        bondAmount = intent.getLongExtra("bondAmount", -1);
        qualificationStatus = intent.getStringExtra("qualificationStatus");
        isModify = intent.getBooleanExtra("isModify", false);
        if (isModify) {
            appBiderQualificationBondRecordInfo = (AppBiderQualificationBondRecordInfo) intent.getSerializableExtra("appBiderQualificationBondRecordInfo");
            if (appBiderQualificationBondRecordInfo != null
                    && !TextUtils.isEmpty(appBiderQualificationBondRecordInfo.getBondFileUrl())) {
                // Arrays.asList gives a fixed-size list, so kept URLs are only ever dropped by
                // swapping in the new list from removeAImage, never by add or remove. split(";")
                // drops trailing empty pieces, so a stored value like "a;b;" yields two entries;
                // an empty or missing value means no earlier vouchers.
                bondFileUrl = Arrays.asList(appBiderQualificationBondRecordInfo.getBondFileUrl().split(";"));
            }
        }
        // Nothing is due, so the request goes out at once with an empty voucher string and
        // bondType still null. The views are built afterwards anyway, and the success callback
        // closes the screen.
        if (bondAmount <= 0) {
            if (isModify) {
                modify("");
            } else {
                commit("");
            }
        }
        // init must come first because refreshView and setPhotoList use the views it binds. The
        // pay-way list is fetched last and only stored.
        init();
        refreshView();
        setPhotoList();
        getData(false);
    }

    private List<DictConfig> bondPayWays;
    private ChooseBondTypeDialog chooseBondTypeDialog;

    /**
     * Fetches the pay-way dictionary into bondPayWays. isClick is never read, so a tap that starts
     * the fetch does not open the dialog; the next tap does. On failure bondPayWays stays null, so
     * the next tap fetches again.
     */
    private void getData(final boolean isClick) {
        RemoteService.getInstance().get(URL.loadSubjectBondTypeDicts, null, new OutUseCallback() {
            @Override
            public void Success(JSONObject result, Map<String, Object> headers) {
                Utils.dismissLoadingDialog(mContext);
                // On success the "data" string is parsed into the DictConfig list that the choice
                // dialog shows.
                if (result.optBoolean("success")) {
                    bondPayWays = JsonParser.parseArray(result.optString("data"), DictConfig.class);
                } else {
                    String returnMsg = result.optString("returnMsg");
                    if (TextUtils.isEmpty(returnMsg)) {
                        ToastUtils.showToast(mContext, "网络异常，请稍后重试");
                    } else {
                        ToastUtils.showToast(mContext, returnMsg);
                    }
                }

            }

            @Override
            public void Fail(Throwable error, Map<String, Object> headers) {
                Utils.dismissLoadingDialog(mContext);
                ToastUtils.showToast(mContext, "网络异常，请稍后重试");
            }
        });
    }

    private void refreshView() {
        // bondAmount is in cents: 150000 shows "1500元", and 12345 shows "123.45元".
        final String amountStr = Utils.subZeroAndDot(bondAmount / 100.0);
        need_amount_tv.setText(amountStr + "元");
        // Both zero and the missing-extra value -1 select the no-deposit mode.
        if (bondAmount > 0) {
            type = TYPE_NEED_DEPOSIT;
        } else {
            type = TYPE_NOT_NEED_DEPOSIT;
        }

        // Need-deposit mode uses the login-style button and shows the pay-way row. The other mode
        // uses the green button and hides the row.
        if (type == TYPE_NEED_DEPOSIT) {
            commit_btn.setBackgroundResource(R.drawable.bg_login_button);
            deposit_option_layout.setVisibility(View.VISIBLE);
        } else {
            commit_btn.setBackgroundResource(R.drawable.bg_green_button);
            deposit_option_layout.setVisibility(View.GONE);
        }
        commit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: pay way first, then at least one voucher, counting kept and
                // new ones together. Example: 0 new photos and 2 kept passes, and uploadImages
                // then sends only the two kept names.
                if (type == TYPE_NEED_DEPOSIT) {
                    if (TextUtils.isEmpty(bondType)) {
                        ToastUtils.showToast(DepositActivity.this, "请选择打款方式");
                        return;
                    }
                    int size = 0;
                    if (photoList != null) {
                        size += photoList.size();
                    }
                    if (bondFileUrl != null) {
                        size += bondFileUrl.size();
                    }
                    if (size == 0) {
                        ToastUtils.showToast(DepositActivity.this, "请上传付款凭证");
                        return;
                    }
                    uploadImages(photoList);

                } else {
                    // No-deposit mode skips both checks and sends an empty voucher string.
                    if (isModify) {
                        modify("");
                    } else {
                        commit("");
                    }
                }
            }
        });
    }

    private void uploadImages(final List<PhotoInfo> photoInfoList) {
        // With no new photos there is nothing to upload: only the kept vouchers are sent, which
        // happens when modifying.
        if (photoInfoList == null || photoInfoList.size() == 0) {
            StringBuilder keptUrlStr = new StringBuilder();
            for (String url : bondFileUrl) {
                keptUrlStr.append(url);
                keptUrlStr.append(";");
            }
            modify(keptUrlStr.toString());
            return;
        }

        // Files are keyed by file name, so two photos with the same name in different folders go
        // as one entry.
        Map<String, File> files = new HashMap<>();
        for (PhotoInfo info : photoInfoList) {
            File file = new File(info.getPhotoPath());
            files.put(file.getName(), file);
        }
        // On success the dialog stays up until the callback of commit or modify dismisses it. The
        // failure branches below dismiss it themselves.
        Utils.showLoadingDialog(this);
        RemoteService.getInstance().postFiles(URL.upload, files, new OutUseCallback() {
            @Override
            public void Success(JSONObject result, Map<String, Object> headers) {
                // The returned items are joined with a trailing ";", then kept URLs follow in the
                // same form. Uploading "a", "b" and keeping "c" gives "a;b;c;". A refused upload
                // has no "data" array; its message is shown instead.
                if (!result.optBoolean("success")) {
                    Utils.dismissLoadingDialog(mContext);
                    String returnMsg = result.optString("returnMsg");
                    ToastUtils.showToast(mContext, TextUtils.isEmpty(returnMsg) ? "网络异常，请稍后重试" : returnMsg);
                    return;
                }
                JSONArray data = result.optJSONArray("data");
                StringBuilder imageUrlStr = new StringBuilder();
                for (int i = 0; i < data.length(); i++) {
                    imageUrlStr.append(data.opt(i));
                    imageUrlStr.append(";");
                }
                // Kept names are appended only when an existing record is edited; a new sign-up
                // sends only the fresh uploads.
                if (isModify && appBiderQualificationBondRecordInfo != null
                        && bondFileUrl != null && bondFileUrl.size() > 0) {
                    for (int i = 0; i < bondFileUrl.size(); i++) {
                        imageUrlStr.append(bondFileUrl.get(i));
                        imageUrlStr.append(";");
                    }
                }
                String urls = imageUrlStr.toString();
                if (isModify) {
                    modify(urls);
                } else {
                    commit(urls);
                }


            }

            @Override
            public void Fail(Throwable error, Map<String, Object> headers) {
                Utils.dismissLoadingDialog(mContext);
                ToastUtils.showToast(mContext, "网络异常，请稍后重试");
            }
        });
    }

    /**
     * Sends a new sign-up with the given semicolon-joined voucher string, which may be empty. A
     * failed put is only logged, and the request still goes out with the fields set so far. On
     * success it opens the success screen with the subject id, returns RESULT_OK to the caller and
     * finishes. On refusal it shows the server message, or the generic network text, and stays
     * open.
     */
    private void commit(String bondFileUrl) {
        final JSONObject object = new JSONObject();
        try {
            object.put("subjectId", id);
            object.put("subjectName", subjectName);
            object.put("bondType", bondType);
            object.put("qualificationFileUrl", qualificationFileUrl);
            object.put("bondFileUrl", bondFileUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RemoteService.getInstance().postJ(URL.signUp, object, new OutUseCallback() {
            @Override
            public void Success(JSONObject result, Map<String, Object> headers) {
                Utils.dismissLoadingDialog(mContext);
                if (result.optBoolean("success")) {
                    Intent intent = new Intent(DepositActivity.this, DepositSuccessActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    String returnMsg = result.optString("returnMsg");
                    if (TextUtils.isEmpty(returnMsg)) {
                        ToastUtils.showToast(mContext, "网络异常，请稍后重试");
                    } else {
                        ToastUtils.showToast(mContext, returnMsg);
                    }
                }

            }

            @Override
            public void Fail(Throwable error, Map<String, Object> headers) {
                Utils.dismissLoadingDialog(mContext);
                ToastUtils.showToast(mContext, "网络异常，请稍后重试");
            }
        });
    }

    /**
     * Same flow as commit but against the update endpoint. It sends the record's id instead of the
     * subject name, so it reads appBiderQualificationBondRecordInfo. Every caller reaches it only
     * when isModify is set.
     */
    private void modify(String bondFileUrl) {
        final JSONObject object = new JSONObject();
        try {
            object.put("subjectId", id);
            object.put("biderQualificationBondId", appBiderQualificationBondRecordInfo.getId());
            object.put("bondType", bondType);
            object.put("qualificationFileUrl", qualificationFileUrl);
            object.put("bondFileUrl", bondFileUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RemoteService.getInstance().postJ(URL.updateBiderQualificationBond, object, new OutUseCallback() {
            @Override
            public void Success(JSONObject result, Map<String, Object> headers) {
                Utils.dismissLoadingDialog(mContext);
                if (result.optBoolean("success")) {
                    Intent intent = new Intent(DepositActivity.this, DepositSuccessActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    String returnMsg = result.optString("returnMsg");
                    if (TextUtils.isEmpty(returnMsg)) {
                        ToastUtils.showToast(mContext, "网络异常，请稍后重试");
                    } else {
                        ToastUtils.showToast(mContext, returnMsg);
                    }
                }

            }

            @Override
            public void Fail(Throwable error, Map<String, Object> headers) {
                Utils.dismissLoadingDialog(mContext);
                ToastUtils.showToast(mContext, "网络异常，请稍后重试");
            }
        });
    }

    /**
     * Binds the views and wires two buttons. The add-image button opens an album/camera action
     * sheet; the pay-way button opens the choice dialog, or fetches the list if it has not arrived
     * yet.
     */
    private void init() {
        initHeader();
        project_name_tv = findViewById(R.id.project_name_tv);
        project_name_tv.setText(subjectName);
        need_amount_tv = findViewById(R.id.need_amount_tv);
        imageLayout = findViewById(R.id.image_layout);

        add_image_btn = findViewById(R.id.add_image_btn);
        addImagesListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActionSheet.createBuilder(DepositActivity.this, getSupportFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles("打开相册", "拍照")
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                            }

                            @Override
                            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                // Index follows the order of the titles: 0 is the album and 1 is
                                // the camera. Cancel and taps outside the sheet do nothing.
                                switch (index) {
                                    case 0:
                                        // The current photoList is passed in, so the album returns
                                        // the whole selection, earlier picks included. That is why
                                        // the list is replaced instead of appended to.
                                        // Kept vouchers count towards the limit too.
                                        openAlbumUtil.setSelectedSize(max_image - bondFileUrl.size())
                                                .open(DepositActivity.this, photoList)
                                                .subscribe(new Consumer<List<PhotoInfo>>() {
                                                    @Override
                                                    public void accept(List<PhotoInfo> photoInfos) throws Exception {
                                                        photoList.clear();
                                                        photoList.addAll(photoInfos);
                                                        setPhotoList();
                                                    }
                                                });

                                        break;
                                    case 1:
                                        // The camera needs a runtime permission. The shot comes
                                        // back through onActivityResult with TAKE_PICTURE_MASK. If
                                        // the permission is denied, nothing happens.
                                        requestRuntimePermission(DepositActivity.this, new String[]{Manifest.permission.CAMERA}, new PermissionListener() {
                                            @Override
                                            public void onGranted() {
                                                openAlbumUtil.dispatchTakePictureIntent(DepositActivity.this, TAKE_PICTURE_MASK);
                                            }

                                            @Override
                                            public void onDenied(List<String> deniedPermission) {

                                            }
                                        });

                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).show();
            }
        };

        add_image_btn.setOnClickListener(addImagesListener);
        commit_btn = findViewById(R.id.commit_btn);
        deposit_option_layout = findViewById(R.id.deposit_option_layout);
        bondPayWay_btn = findViewById(R.id.bondPayWay_btn);
        bondPayWay_tv = findViewById(R.id.bondPayWay_tv);
        bondPayWay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the list arrives, or after a failed fetch, a tap only starts a fetch.
                if (bondPayWays == null) {
                    getData(true);
                } else {
                    showChooseFlowDialog();
                }
            }
        });
    }

    /**
     * Builds the dialog only when the list has entries; an empty list leaves the tap without
     * effect. A pick stores the dict code for submission, shows its name and closes the dialog.
     * The dialog is kept in a field so onDestroy can close it.
     */
    private void showChooseFlowDialog() {
        if (bondPayWays != null && bondPayWays.size() > 0) {
            chooseBondTypeDialog = new ChooseBondTypeDialog(this, bondPayWays, new ChooseBondTypeDialog.ClickInterface() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    bondType = bondPayWays.get(position).getDictCode();
                    bondPayWay_tv.setText(bondPayWays.get(position).getDictName());
                    chooseBondTypeDialog.close();
                }
            });
        }
    }

    private void initHeader() {
        TextView tv_title = findViewById(R.id.include_actionbar_label);
        tv_title.setText("报名交保证金");
    }

    /**
     * Closes without setting a result, so the caller gets RESULT_CANCELED rather than RESULT_OK.
     */
    @Override
    public void backHandler(View v) {
        finish();
    }

    private View.OnClickListener addImagesListener;

    /**
     * Rebuilds the strip from scratch: kept server vouchers first (only when editing), then new
     * photos, then the add button last so it stays at the end. It runs after every change to
     * photoList.
     */
    public void setPhotoList() {
        imageLayout.removeAllViews();
        if (isModify && appBiderQualificationBondRecordInfo != null
                && bondFileUrl != null && bondFileUrl.size() > 0) {
            refreshHadUploadImages();
        }
        if (photoList != null && photoList.size() > 0) {
            for (int i = 0; i < photoList.size(); i++) {
                final PhotoInfo info = photoList.get(i);
                CarComponentImageItemView imageItemView = new CarComponentImageItemView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(DisplayUtil.dip2px(this, 3), 0,
                        DisplayUtil.dip2px(this, 10), DisplayUtil.dip2px(this, 15));
                imageItemView.setLayoutParams(params);
                // Deleting drops every photo with the same path, then rebuilds the strip so the
                // positions captured for clicks and the add button are right again.
                imageItemView.setDeleteBtnOnClickListener(v -> {
                    removeImage(info.getPhotoPath());
                    setPhotoList();
                });
                imageLayout.addView(imageItemView);
                final PhotoView imageView = imageItemView.getSourceIv();
                Utils.displayImage(this, info.getPhotoPath(), imageView);
                final int position = i;
                // position is the index within photoList, which matches the path list that
                // GoImageDetail builds from the same list in the same order.
                imageItemView.setOnClickListener(v -> GoImageDetail(position));
            }
        }
        imageLayout.addView(add_image_btn);
        checkAddImageBtnStatus();
    }

    private void checkAddImageBtnStatus() {
        // Example: 3 new photos and 2 kept ones reach 5 and hide the button; deleting any one
        // shows it again.
        if (photoList.size() + bondFileUrl.size() >= max_image) {
            add_image_btn.setVisibility(View.GONE);
        } else {
            add_image_btn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws one deletable tile per kept voucher; each image loads later through getAbsUrl.
     * Deleting removes only that tile and swaps in the filtered list instead of rebuilding the
     * whole strip.
     */
    private void refreshHadUploadImages() {
        for (int i = 0; i < bondFileUrl.size(); i++) {
            final CarComponentImageItemView imageItemView = new CarComponentImageItemView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(DisplayUtil.dip2px(this, 3), 0,
                    DisplayUtil.dip2px(this, 10), DisplayUtil.dip2px(this, 15));
            imageItemView.setLayoutParams(params);
            imageItemView.setDeleteBtnVisibility(View.VISIBLE);
            // capture the url itself, indexes shift once an earlier image is removed
            final String url = bondFileUrl.get(i);
            imageItemView.setDeleteBtnOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageLayout.removeView(imageItemView);
                    bondFileUrl = removeAImage(url);
                    checkAddImageBtnStatus();
                }
            });
            imageLayout.addView(imageItemView);
            getAbsUrl(imageItemView.getSourceIv(), bondFileUrl.get(i));
        }
    }

    /**
     * Asks the server to turn a stored voucher name into a displayable location, then loads that
     * into the view. A location that exists as a local file loads with both caches skipped; any
     * other location goes through the default loader. If the answer is empty or the request fails,
     * a toast is shown and the tile keeps its current image.
     */
    private void getAbsUrl(final ImageView imageView, final String fileUnicodeName) {
        Map<String, String> params = new HashMap<>();
        try {
            params.put("fileUnicodeName", fileUnicodeName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RemoteService.getInstance().get(URL.show, params, new OutUseCallback() {
            @Override
            public void Success(JSONObject result, Map<String, Object> params) {
                if (result.optBoolean("success")) {
                    final String absFileName = result.optString("data");
                    if (!TextUtils.isEmpty(absFileName)) {
                        // A tap on a resolved kept image is consumed and does nothing.
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        if (FileUtils.fileIsExists(absFileName)) {
                            ImageLoadManager.Companion.getInstance().loadImage(new ImageLoadOption.Builder(absFileName,
                                            imageView).diskStrategy(ImageLoadOption.DiskStrategy.NONE).skipMemoryCache(true)
                                            .errorHolder(R.drawable.load_failed)
                                            .placeHolder(R.drawable.load_failed)
                                            .build());
                        } else {
                            ImageLoadManager.Companion.getInstance().loadImage(absFileName, imageView);
                        }
                    } else {
                        String msg = result.optString("returnMsg");
                        if (TextUtils.isEmpty(msg)) {
                            ToastUtils.showToast(mContext, "文件下载失败");
                        } else {
                            ToastUtils.showToast(mContext, msg);
                        }
                    }
                } else {
                    String returnMsg = result.optString("returnMsg");
                    if (TextUtils.isEmpty(returnMsg)) {
                        ToastUtils.showToast(mContext, "文件下载失败");
                    } else {
                        ToastUtils.showToast(mContext, returnMsg);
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
     * Returns a new ArrayList, so it also works on the fixed-size list made in onCreate. Every
     * equal entry is dropped: removing "a" from ["a","b","a"] gives ["b"].
     */
    private List<String> removeAImage(String imagePath) {
        List<String> tmp = new ArrayList<>();
        for (String url : bondFileUrl) {
            if (!url.equals(imagePath)) {
                tmp.add(url);
            }
        }
        return tmp;
    }

    /**
     * Filters by path and refills the same photoList instance in place. Every photo with a
     * matching path is removed.
     */
    private void removeImage(String imagePath) {
        List<PhotoInfo> tmp = new ArrayList<>();
        for (PhotoInfo photoInfo : photoList) {
            if (!imagePath.equals(photoInfo.getPhotoPath())) {
                tmp.add(photoInfo);
            }
        }
        photoList.clear();
        photoList.addAll(tmp);
    }

    // 跳转到点击图片展示界面
    private void GoImageDetail(int position) {
        // The viewer gets only the new local photo paths, under "URL", and the start index, under
        // "position". Kept server vouchers are not included.
        if (photoList != null) {
            Intent intent = new Intent(DepositActivity.this,
                    ImageDialogActivity.class);
            List<String> urlList = new ArrayList<String>();
            for (PhotoInfo item : photoList) {
                urlList.add(item.getPhotoPath());
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("URL", (Serializable) urlList);
            bundle.putInt("position", position);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A camera shot is appended, unlike the album result, which replaces the whole selection.
        // An empty path is ignored.
        if (requestCode == TAKE_PICTURE_MASK) {
            if (resultCode == RESULT_OK) {
                File currentFile = PhotoUtilKt.getCurrentFile();
                if (TextUtils.isEmpty(currentFile.getAbsolutePath())) {
                    return;
                }
                PhotoInfo photoInfo = new PhotoInfo(currentFile.getAbsolutePath());
                photoList.add(photoInfo);
                setPhotoList();

            }
        }

    }

    @Override
    protected void onDestroy() {
        // Closes the choice dialog so it does not outlive this activity.
        if (chooseBondTypeDialog != null) {
            chooseBondTypeDialog.close();
        }
        super.onDestroy();
    }
}
