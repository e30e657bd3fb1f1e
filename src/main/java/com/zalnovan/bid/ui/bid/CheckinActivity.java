/*
 * Collects up to five qualification images for a bid registration and passes their stored file
 * names to DepositActivity as one ";"-joined string. Two lists feed the image row:
 * qualificationFiles holds names already on the server, which are restored in modify mode, and
 * photoList holds local photos picked from the album or taken with the camera. setPhotoList
 * rebuilds the row from both lists, and checkAddImageBtnStatus keeps their combined count at five
 * or fewer. Pressing next first uploads any local photos and joins the returned names with the
 * kept server names. If there are no local photos, it joins the kept names directly. When request
 * 1000 comes back with RESULT_OK, or when the status is "0", this screen closes.
 */
package com.zalnovan.bid.ui.bid;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnovan.bid.R;
import com.zalnovan.bid.URL;
import com.zalnovan.bid.base.BaseActivity;
import com.zalnovan.bid.base.PermissionListener;
import com.zalnovan.bid.bean.AppBiderQualificationBondRecordInfo;
import com.zalnovan.bid.network.OutUseCallback;
import com.zalnovan.bid.network.RemoteService;
import com.zalnovan.bid.ui.ImageDialogActivity;
import com.zalnovan.bid.utils.DisplayUtil;
import com.zalnovan.bid.utils.FileUtils;
import com.zalnovan.bid.utils.SharedPref;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.senab.photoview.PhotoView;

//提交资质资料
public class CheckinActivity extends BaseActivity {
    /**
     * The earlier registration record, read only in modify mode; it stays null otherwise and is
     * checked for null before use. It is forwarded unchanged to DepositActivity.
     */
    private AppBiderQualificationBondRecordInfo appBiderQualificationBondRecordInfo;
    /**
     * True when editing an earlier registration. It enables restoring server files and lets next
     * proceed with zero images.
     */
    private boolean isModify = false;
    private TextView next_btn, company_name;
    /**
     * Each of these Long fields is -1 when its extra is absent, because getLongExtra returns the
     * given default.
     */
    private Long id, bondAmount, biderQualificationBondId; //报名ID,保证金，竞买资格确认书Id
    private String qualificationStatus, subjectName;//资格状态,标段名称
    private View.OnClickListener addImagesListener;
    private ViewGroup imageLayout;
    private ImageView add_image_btn;
    /**
     * Cap on local photos plus kept server files together.
     */
    private int max_image = 5;
    /**
     * Local photos not yet uploaded. It is always cleared and refilled rather than replaced, so
     * every reader sees the same list object.
     */
    private List<PhotoInfo> photoList = new ArrayList<>();
    /**
     * Field initializers run in declaration order, so max_image is already 5 here. Each album open
     * later resets the size to the remaining room.
     */
    OpenAlbumUtil openAlbumUtil = new OpenAlbumUtil().setSelectedSize(max_image);
    List<String> qualificationFiles = new ArrayList<>(); // 已经上传并存于服务器上的图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkin);

        // The caller supplies every value below as intent extras; strings are null when absent.
        Intent intent = getIntent();
        id = intent.getLongExtra("id", -1);
        qualificationStatus = intent.getStringExtra("qualificationStatus");
        bondAmount = intent.getLongExtra("bondAmount", -1);
        subjectName = intent.getStringExtra("subjectName");
        isModify = intent.getBooleanExtra("isModify", false);
        biderQualificationBondId = intent.getLongExtra("biderQualificationBondId", -1);

        if (isModify) {
            appBiderQualificationBondRecordInfo = (AppBiderQualificationBondRecordInfo) intent.getSerializableExtra("appBiderQualificationBondRecordInfo");
            if (appBiderQualificationBondRecordInfo != null
                    && !TextUtils.isEmpty(appBiderQualificationBondRecordInfo.getQualificationFileUrl())) {
                // In modify mode the previously submitted file names arrive as one ";"-joined
                // string, e.g. "a;b;" splits to [a, b] because split drops trailing empty strings;
                // an empty or missing string means no earlier files.
                // Arrays.asList gives a fixed-size list, which is why deletion in
                // refreshHadUploadImages replaces the list instead of removing from it.
                qualificationFiles = Arrays.asList(appBiderQualificationBondRecordInfo.getQualificationFileUrl().split(";"));
            }
        }

        //资格状态为"0"时直接跳到缴纳界面
        if ("0".equals(qualificationStatus)) {
            // The deposit screen opens straight away with an empty file string. This activity
            // still finishes its setup below, and onActivityResult closes it for request 1000
            // whatever the result code, because the status is "0".
            Intent imIntent = new Intent(this, DepositActivity.class);
            imIntent.putExtra("id", id);
            imIntent.putExtra("qualificationFileUrl", "");
            imIntent.putExtra("bondAmount", bondAmount);
            imIntent.putExtra("subjectName", subjectName);
            imIntent.putExtra("isModify", isModify);
            imIntent.putExtra("appBiderQualificationBondRecordInfo", appBiderQualificationBondRecordInfo);
            startActivityForResult(imIntent, 1000);
        }

        // init must run before setPhotoList, because setPhotoList uses imageLayout and
        // add_image_btn, which are looked up in init. This first call shows any restored server
        // files.
        init();
        setPhotoList();
    }

    private void init() {
        initHeader();
        add_image_btn = findViewById(R.id.add_image_btn);
        imageLayout = findViewById(R.id.image_layout);

        // One listener serves the add button and shows an action sheet whose other-button index
        // follows the title order: 0 opens the album, 1 takes a photo.
        addImagesListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionSheet.createBuilder(CheckinActivity.this, getSupportFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles("打开相册", "拍照")
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                            }

                            @Override
                            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                // Cancel and outside taps reach onDismiss only, which does
                                // nothing.
                                switch (index) {
                                    case 0:
                                        //选择图片
                                        // 已上传的图片也计入总数
                                        openAlbumUtil.setSelectedSize(max_image - qualificationFiles.size())
                                                .open(CheckinActivity.this, photoList).subscribe(new Consumer<List<PhotoInfo>>() {
                                            @Override
                                            public void accept(List<PhotoInfo> photoInfos) throws Exception {
                                                // The picker's result replaces photoList wholesale.
                                                // For example, with 2 kept server files the picker
                                                // is capped at 5 - 2 = 3.
                                                photoList.clear();
                                                photoList.addAll(photoInfos);
                                                setPhotoList();
                                            }
                                        });
                                        break;
                                    case 1:
                                        //拍照
                                        requestRuntimePermission(CheckinActivity.this, new String[]{Manifest.permission.CAMERA}, new PermissionListener() {
                                            @Override
                                            public void onGranted() {
                                                openAlbumUtil.dispatchTakePictureIntent(CheckinActivity.this, TAKE_PICTURE_MASK);

                                            }

                                            @Override
                                            public void onDenied(List<String> deniedPermission) {

                                            }
                                        });
                                        break;
                                }
                            }
                        }).show();
            }
        };
        add_image_btn.setOnClickListener(addImagesListener);
        company_name = findViewById(R.id.company_name);
        // The stored company name is shown only when it is non-empty; otherwise the layout's own
        // text stays.
        if (!TextUtils.isEmpty(SharedPref.getString("companyName"))) {
            company_name.setText(SharedPref.getString("companyName"));
        }
        next_btn = findViewById(R.id.next_btn);
        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 上传图片资料
                int totalSize = 0;
                if (photoList != null) totalSize += photoList.size();
                if (qualificationFiles != null) totalSize += qualificationFiles.size();

                // A new registration needs at least one image. In modify mode next can proceed
                // with none, and then an empty string is passed on.
                if (isModify == false && totalSize == 0) {
                    ToastUtils.showToast(CheckinActivity.this, "请上传相关资质资料图片");
                } else {
                    // Any local photo sends control through the upload, and goNext is then called
                    // from its success callback rather than here.
                    if (photoList != null && photoList.size() != 0) {
                        uploadImages(photoList);
                    } else {
                        // With no local photos, the kept server names are joined with a trailing
                        // ";" on each, e.g. [a, b] gives "a;b;".
                        StringBuilder qualificationFileUrlBuilder = new StringBuilder();
                        if (isModify && appBiderQualificationBondRecordInfo != null) {
                            // 加上已经上传的图片ID
                            if (qualificationFiles != null && qualificationFiles.size() > 0) {
                                for (int j = 0; j < qualificationFiles.size(); j++) {
                                    qualificationFileUrlBuilder.append(qualificationFiles.get(j));
                                    qualificationFileUrlBuilder.append(";");
                                }
                            }
                        }
                        String qualificationFileUrl = qualificationFileUrlBuilder.toString();
                        goNext(qualificationFileUrl);
                    }
                }
            }
        });
    }

    /**
     * 刷新已上传的图片
     */
    private void refreshHadUploadImages() {
        // Adds one item per kept server file. The caller has already cleared the layout, so these
        // items come before the local photos.
        for (int i = 0; i < qualificationFiles.size(); i++) {
            CarComponentImageItemView imageItem = new CarComponentImageItemView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are 3dp left, 10dp right and 15dp bottom, matching the local photo items.
            params.setMargins(DisplayUtil.dip2px(this, 3),
                    0,
                    DisplayUtil.dip2px(this, 10),
                    DisplayUtil.dip2px(this, 15));
            imageItem.setLayoutParams(params);
            imageItem.setDeleteBtnVisibility(View.VISIBLE);
            // 按文件名删除，列表在删除后会被替换，下标会失效
            String fileName = qualificationFiles.get(i);
            // The delete removes only this view and swaps in a filtered list, without rebuilding
            // the row, so local photo items stay as they are. Any duplicate entries with the same
            // name are removed together, but their other views remain.
            imageItem.setDeleteBtnOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageLayout.removeView(imageItem);
                    qualificationFiles = removeAImage(fileName);
                    checkAddImageBtnStatus();
                }
            });

            imageLayout.addView(imageItem);
            // Each image is resolved and loaded asynchronously, so items may fill in out of order.
            getAbsUrl(imageItem.getSourceIv(), qualificationFiles.get(i));
        }

    }

    /**
     * 找出不被删除的图片
     */
    private List<String> removeAImage(String unicodename) {

        // Returns a new ArrayList with every entry equal to the name left out. That keeps later
        // deletes working, even when the list came from Arrays.asList.
        List<String> filesList = new ArrayList<>();
        for (String filename: qualificationFiles) {
            if (!filename.equals(unicodename)) filesList.add(filename);
        }
        return filesList;
    }

    private void getAbsUrl(ImageView imageView, String unicodename) {
        // The server identifies a file only by its stored name, sent as the single query
        // parameter.
        Map params = new HashMap<String, String>();
        try {
            params.put("fileUnicodeName", unicodename);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Asks the show endpoint to turn the stored name into a URL or path that can be displayed.
        RemoteService.getInstance().get(URL.show, params, new OutUseCallback() {
            @Override
            public void Success(JSONObject response, Map<String, Object> params) {
                // Tapping is wired only after a non-empty URL arrives. A failed or empty reply
                // shows returnMsg, or a fallback message when returnMsg is empty.
                if (response.optBoolean("success")) {
                    String fileUrl = response.optString("data");
                    if (!TextUtils.isEmpty(fileUrl)) {
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                GoImageDetail(fileUrl);
                            }
                        });
                        // A string that names an existing local file is loaded with no disk or
                        // memory caching. Anything else goes through the loader's default path.
                        if (FileUtils.fileIsExists(fileUrl))
                            ImageLoadManager.Companion.getInstance().loadImage(new ImageLoadOption
                                    .Builder(fileUrl, imageView)
                                    .diskStrategy(ImageLoadOption.DiskStrategy.NONE)
                                    .skipMemoryCache(true)
                                    .errorHolder(R.drawable.load_failed)
                                    .placeHolder(R.drawable.load_failed).build());
                        else
                            ImageLoadManager.Companion.getInstance().loadImage(fileUrl, imageView);
                    }
                    else {
                        String msg = response.optString("returnMsg");
                        if (TextUtils.isEmpty(msg)) ToastUtils.showToast(mContext, "文件下载失败");
                        else {
                            ToastUtils.showToast(mContext, msg);
                        }
                    }
                } else {
                    String msg = response.optString("returnMsg");
                    if (TextUtils.isEmpty(msg)) ToastUtils.showToast(mContext, "文件下载失败");
                    else {
                        ToastUtils.showToast(mContext, msg);
                    }
                }
            }

            @Override
            public void Fail(Throwable error, Map<String, Object> params) {
                ToastUtils.showToast(mContext, "文件下载失败");
            }
        });
    }

    private void initHeader() {
        TextView title = findViewById(R.id.include_actionbar_label);
        title.setText("报名-资质资料提交");
    }

    private void uploadImages(List<PhotoInfo> photoInfoList) {
        // Nothing is sent for an empty or null list, and goNext is not reached from here.
        if (photoInfoList == null || photoInfoList.size() == 0) return;

        // Files are keyed by bare file name, so two photos whose files share a name from different
        // folders leave only the later one in the map.
        Map<String, File> fileMap = new HashMap<>();
        for (PhotoInfo photoInfo : photoInfoList) {
            File file = new File(photoInfo.getPhotoPath());
            fileMap.put(file.getName(), file);
        }

        // The loading dialog is dismissed in both callbacks, including on failure.
        Utils.showLoadingDialog(this);
        RemoteService.getInstance().postFiles(URL.upload, fileMap, new OutUseCallback() {
            @Override
            public void Success(JSONObject response, Map<String, Object> params) {
                Utils.dismissLoadingDialog(mContext);
                // A refused upload has no "data" array; its message is shown instead.
                if (!response.optBoolean("success")) {
                    String msg = response.optString("returnMsg");
                    if (TextUtils.isEmpty(msg)) ToastUtils.showToast(mContext, "网络异常，请稍后重试");
                    else {
                        ToastUtils.showToast(mContext, msg);
                    }
                    return;
                }
                // The new names come first and the kept server names follow. For example, data
                // ["x"] with kept [a] gives "x;a;".
                JSONArray array = response.optJSONArray("data");
                StringBuilder qualificationFileUrlBuilder = new StringBuilder();
                for (int i = 0; i < array.length(); i++) {
                    qualificationFileUrlBuilder.append(array.opt(i));
                    qualificationFileUrlBuilder.append(";");
                }

                // Kept names are appended only in modify mode with a record present, the same
                // condition under which they are shown.
                if (isModify && appBiderQualificationBondRecordInfo != null) {
                    // 加上已经上传的图片ID
                    if (qualificationFiles != null && qualificationFiles.size() > 0) {
                        for (int j = 0; j < qualificationFiles.size(); j++) {
                            qualificationFileUrlBuilder.append(qualificationFiles.get(j));
                            qualificationFileUrlBuilder.append(";");
                        }
                    }
                }
                String qualificationFileUrl = qualificationFileUrlBuilder.toString();
                goNext(qualificationFileUrl);
            }

            @Override
            public void Fail(Throwable error, Map<String, Object> params) {
                Utils.dismissLoadingDialog(mContext);
                ToastUtils.showToast(mContext, "网络异常，请稍后重试");
            }
        });
    }

    private void goNext(String qualificationFileUrl) {
        // Unlike the early jump in onCreate, this also forwards qualificationStatus. Request code
        // 1000 lets onActivityResult close this screen afterwards.
        Intent intent = new Intent(this, DepositActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("qualificationFileUrl", qualificationFileUrl);
        intent.putExtra("bondAmount", bondAmount);
        intent.putExtra("qualificationStatus", qualificationStatus);
        intent.putExtra("subjectName",subjectName);
        intent.putExtra("isModify",isModify);
        intent.putExtra("appBiderQualificationBondRecordInfo",appBiderQualificationBondRecordInfo);
        startActivityForResult(intent, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes only on RESULT_OK, or whenever the status is "0", so backing out of a normal
        // deposit screen returns here with the images intact.
        if (requestCode == 1000 && (resultCode == RESULT_OK || "0".equals(qualificationStatus))) {
            finish();
        }

        if (requestCode == TAKE_PICTURE_MASK && resultCode == RESULT_OK) {
            // The camera writes to the file PhotoUtilKt tracks as current, and its path becomes
            // one more local photo.
            File file = PhotoUtilKt.getCurrentFile();
            if (TextUtils.isEmpty(file.getAbsolutePath())) return;
            PhotoInfo photoInfo = new PhotoInfo(file.getAbsolutePath());
            photoList.add(photoInfo);
            setPhotoList();
        }
    }

    public void setPhotoList() {
        // The row is rebuilt from scratch on every call: server files first, then local photos,
        // then the add button.
        imageLayout.removeAllViews();

        // 如果是修改报名，先恢复出已经提交的图片
        if (isModify && appBiderQualificationBondRecordInfo != null) {
            if (qualificationFiles != null && qualificationFiles.size() > 0) {
                refreshHadUploadImages();
            }
        }

        if (photoList != null && photoList.size() > 0) {
            for (int i = 0; i < photoList.size(); i++) {
                PhotoInfo photoInfo = photoList.get(i);

                // Each local item gets the same margins as the server items.
                CarComponentImageItemView imageItem = new CarComponentImageItemView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(DisplayUtil.dip2px(this, 3), 0, DisplayUtil.dip2px(this, 10), DisplayUtil.dip2px(this, 15));
                imageItem.setLayoutParams(params);
                // Deleting a new photo removes it by path, so two entries with the same path are
                // removed together; the row is then rebuilt so the other items' indices and the
                // add button are right again.
                imageItem.setDeleteBtnOnClickListener(view -> {
                    removeImage(photoInfo.getPhotoPath());
                    setPhotoList();
                });
                imageLayout.addView(imageItem);
                PhotoView imageView = imageItem.getSourceIv();
                Utils.displayImage(this, photoInfo.getPhotoPath(), imageView);

                // The captured index refers to photoList, not to the layout position, so the
                // viewer opens over local photos only, focused on this one.
                int finalI = i;
                imageItem.setOnClickListener(view -> {
                    GoImageDetail(finalI);
                });
            }
        }
        // The add button is re-added last so it always ends the row, and its visibility is then
        // set from the current counts.
        imageLayout.addView(add_image_btn);
        checkAddImageBtnStatus();
    }

    private void removeImage(String path) {
        // Builds the filtered list first and then copies it back, so photoList is never changed
        // while it is being iterated.
        List<PhotoInfo> list = new ArrayList<>();
        for (PhotoInfo photoInfo : photoList) {
            if (!path.equals(photoInfo.getPhotoPath())) {
                list.add(photoInfo);
            }
        }
        photoList.clear();
        photoList.addAll(list);
    }

    /**
     * Hides the add button once the combined count reaches max_image and shows it again after a
     * delete.
     */
    private void checkAddImageBtnStatus() {

        // The limit of five counts new photos and kept server files together; the album picker is
        // capped at what is left of it.
        if (photoList.size() + qualificationFiles.size() >= max_image) {
            // For example, 3 local photos plus 2 server files reach 5, so the button is hidden.
            add_image_btn.setVisibility(View.GONE);
        } else {
            add_image_btn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes every local path under "URL" together with the focused index under "position" to the
     * image viewer.
     */
    private void GoImageDetail(int focusIndex) {
        if (photoList != null) {
            Intent intent = new Intent(this, ImageDialogActivity.class);
            ArrayList<String> list = new ArrayList<>();
            for (PhotoInfo photoInfo: photoList) list.add(photoInfo.getPhotoPath());

            Bundle bundle = new Bundle();
            bundle.putSerializable("URL", list);
            bundle.putInt("position", focusIndex);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Same viewer contract, but takes an array and copies it into a new ArrayList for the bundle.
     */
    private void GoImageDetail(int focusIndex, String[] images) {
        if (images != null) {
            Intent intent = new Intent(this, ImageDialogActivity.class);
            ArrayList<String> list = new ArrayList<String>(Arrays.asList(images));
            Bundle bundle = new Bundle();
            bundle.putSerializable("URL", list);
            bundle.putInt("position", focusIndex);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Opens the viewer on a single resolved server URL at position 0. Taps on restored server
     * images use this.
     */
    private void GoImageDetail(String url) {
        Intent intent = new Intent(this, ImageDialogActivity.class);
        ArrayList<String> list = new ArrayList<String>();
        list.add(url);
        Bundle bundle = new Bundle();
        bundle.putSerializable("URL", list);
        bundle.putInt("position", 0);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public static final int PICK_PICTURE_MASK = 0x0100;
    /**
     * Request code for the camera capture; onActivityResult matches it together with RESULT_OK.
     */
    public static final int TAKE_PICTURE_MASK = 0x1100;
}
