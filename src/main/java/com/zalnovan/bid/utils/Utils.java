/*
 * Static helpers shared across the app: click throttling, a single shared loading dialog,
 * bitmap/file/Uri conversions, Glide image loading, time and number formatting, screen-position
 * math, message dialogs, login token and user-id storage, and network error text. Shared state
 * lives in static fields. lastClickTime is read and written by isFastClick for every caller, and
 * the dialog field holds the current loading dialog, which showLoadingDialog replaces only after
 * calling dismissLoadingDialog. Token and user id are written to both SharedPref and AppConfig. On
 * reads, SharedPref is tried first and the other source is the fallback.
 */
package com.zalnovan.bid.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalnovan.bid.AppConfig;
import com.zalnovan.bid.AppContext;
import com.zalnovan.bid.R;
import com.zalnovan.bid.base.BaseConst.Constants;
import com.zalnovan.bid.bean.User;
import com.zalnovan.bid.ui.common.WebViewActivity;
import com.zalnovan.bid.ui.dialog.AppLoadingDialog;
import com.zalnovan.bid.ui.dialog.TokenDialogActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONObject;

public class Utils {
    /**
     * Time in milliseconds of the last click that isFastClick accepted. It is shared by every
     * caller, so the one-second window covers all buttons together, not each button on its own.
     */
    private static long lastClickTime;
    private static long MIN_CLICK_DELAY_TIME = 1000;
    /**
     * The loading dialog currently owned by showLoadingDialog. It is set to null only after a
     * dismiss that raises no exception.
     */
    static Dialog dialog;
    static Dialog tipDialog;

    /**
     * 防止按钮在1秒内连续点击
     */
    public static synchronized boolean isFastClick() {
        // Returns true, meaning the click should be ignored, when fewer than MIN_CLICK_DELAY_TIME
        // ms have passed since the last accepted click. The timestamp moves only when a click is
        // accepted. With an accepted click at t, a tap at t+600 is rejected and a tap at t+1100 is
        // accepted. The first call ever returns false, because lastClickTime starts at 0.
        boolean flag = true;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = false;
            lastClickTime = curClickTime;
        }
        return flag;
    }


    public static void showLoadingDialog(Context context) {
        // Dismissing first means only one loading dialog is held at a time. The new dialog is
        // created and stored even for a non-Activity or finishing context; in that case it is
        // simply not shown.
        dismissLoadingDialog(context);
        dialog = new AppLoadingDialog(context);
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog.show();
        }

    }

    public static void dismissLoadingDialog(Context context) {
        // Nothing happens unless the context is an Activity that is not finishing. In every other
        // case the old dialog stays in the field and is replaced on the next showLoadingDialog.
        if (dialog != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            if (dialog.isShowing()) {
                try {
                    dialog.dismiss();
                    dialog = null;
                } catch (Exception e) {
                }
            }
        }
    }


    /**
     * 安装APK
     *
     * @param file 安装文件
     */
    public static void installApk(Context context, File file) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        // The package-archive MIME type sends this view intent to the system installer for the
        // given file.
        i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(i);
    }


    public static SpannableString setTextForeground(String msg, int start, int end, int colorId) {
        SpannableString styledText = null;
        // Returns null unless msg is non-empty and 0 <= start < end <= msg.length(). colorId goes
        // straight into ForegroundColorSpan, so it must be an ARGB color value, not a resource id.
        // Example: "Total 120" with start 6 and end 9 colors "120".
        if (!TextUtils.isEmpty(msg) && start >= 0 && end <= msg.length() && start < end) {
            styledText = new SpannableString(msg);
            styledText.setSpan(new ForegroundColorSpan(colorId), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return styledText;
    }


    public static boolean isValueNull(String value) {
        // Besides null and "", the literal text "null" also counts as empty, since it can appear
        // when a missing value has been turned into a string.
        return TextUtils.isEmpty(value) || "null".equals(value);
    }


    public static boolean isVirtualBtn() {
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        boolean hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
        //只有这两个 都没有的时候 才判定这个机型为存在虚拟按键的
        if (!hasBackKey && !hasHomeKey) {
            return true;
        }
        return false;
    }

    public static HashMap<String, String> parseWebViewUrl(String url) {
        HashMap<String, String> map = new HashMap<>();
        if (url.startsWith("app://")) {
            String[] split = url.split("\\?");
            if (split.length > 1) {
                String params = split[1];
                String[] eachSplit = params.split("\\=");
                if (eachSplit.length > 1) {
                    map.put(eachSplit[0], eachSplit[1]);
                }
            }
        }
        return map;
    }

    public static boolean isAgentUser() {
        User userInfo = AppContext.getInstance().getCurrentUser();
        // When no user is logged in, the id saved on an earlier call is used, so the last known
        // user's flag is still found.
        String userId = SharedPref.getString("key_is_agent_user_id");
        if (userInfo != null) {
            userId = userInfo.getUserId();
            SharedPref.setString("key_is_agent_user_id", userId);
        }
        // The flag is stored per user under "isAgentUser" followed by the id. A missing key reads
        // as false.
        boolean booleanValue = SharedPref.getBoolean("isAgentUser" + userId);
        return booleanValue ? true : false;
    }


    public static void notifyUpdateList(Context context, String whichList) {
        // The action string names the list. Only receivers registered with LocalBroadcastManager
        // for that action in this process get the intent.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(whichList));
    }


    public static String getTimeFromat(String timeformat) {
        String dateStr = "";
        // Formats the current time with the given pattern in the default locale and time zone.
        // Example: "HH:mm" gives the current hour and minute.
        SimpleDateFormat sdf = new SimpleDateFormat(timeformat);
        Date date = new Date(System.currentTimeMillis());
        dateStr = sdf.format(date);
        return dateStr;
    }

    /**
     * 按指定格式解析时间字符串并重新格式化
     */
    public static String getTimeFromat(String timestamp, String timeformat) {
        // The same pattern both parses and re-formats, so the result is the input normalized to
        // the pattern. Example: with "HH:mm", "9:5" becomes "09:05".
        SimpleDateFormat sdf = new SimpleDateFormat(timeformat);
        Date date = null;
        try {
            date = sdf.parse(timestamp);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A timestamp that does not match timeformat gives "".
        return date == null ? "" : sdf.format(date);
    }

    /***
     * 将drawable 转换为Bitmap
     */
    public static Bitmap drawable2Bitmap(Drawable drawable) {
        // The size comes from the drawable's intrinsic width and height. A drawable that is not
        // fully opaque gets ARGB_8888 to keep its alpha; an opaque one gets the smaller RGB_565.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before drawing, otherwise the drawable paints within whatever bounds
        // it already had.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }


    /***
     * 照片数据转化为bitmap
     *
     * @param uri 照片地址
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri) {
        Bitmap bitmap = null;
        try {
            // Any failure, such as a missing or unreadable image, is logged and null is returned.
            bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 通过uri转化为 File对象
     */
    public static File getFileFromUri(Uri uri) {
        File file = null;
        try {
            // Only "file:" URIs convert; for content: or other schemes new File(URI) throws
            // IllegalArgumentException, and null is returned.
            URI myuri = new URI(uri.toString());
            file = new File(myuri);
        } catch (URISyntaxException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 通过bitmap转化为byte数组
     */
    public static byte[] getImageBytes(Bitmap bmp) {
        // A null bitmap gives null. Otherwise the bytes are a JPEG at quality 100.
        if (bmp == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /***
     * 将bitmap 写入需要上传的file对象
     */
    public static void createFileFromBitmap(Bitmap bitmap, File file) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Compressed at quality 80 for upload. The file is overwritten.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        byte[] photoBytes = baos.toByteArray();
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(photoBytes);
            fos.flush();
            baos.close();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /***
     * 按文件解码一个bitmap，结果不返回
     */
    public static void getBitapFromFile(File file) {
        // The decoded bitmap is dropped and nothing is returned. Sample size 1 decodes at full
        // resolution.
        BitmapFactory.decodeFile(file.getAbsolutePath(), getBitmapOption(1));
    }

    /**
     * 设置Option 下面就是利用这个Option去生成 缩小n 为n *n 倍bitmap的关键
     */
    public static BitmapFactory.Options getBitmapOption(int n) {
        // A garbage-collection request comes before every decode setup. inSampleSize n shrinks
        // each side by n. Example: n = 2 turns 800x600 into 400x300, a quarter of the pixels.
        System.gc();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPurgeable = true;
        opts.inSampleSize = n;
        return opts;
    }

    /***
     * 得到状态栏高度
     */
    public static int getStatusHeight(Context context) {

        // Stays -1 if any step of the reflective lookup fails. This differs from
        // getStatusBarHeight, which returns 0.
        int statusHeight = -1;
        try {
            // Reads the int id of status_bar_height from the platform's internal dimen class by
            // reflection, then resolves that id to pixels through this context's resources.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    /**
     * 得到 文件的绝对路径
     */
    public static String getPathFromUri(Context activity, Uri uri) {
        String filePath = null;
        String[] filePathColumn = {MediaStore.Files.FileColumns.DATA};
        // Asks the content resolver for the file-path (DATA) column of the Uri.
        Cursor cursor = activity.getContentResolver().query(uri, filePathColumn, null, null, null);
        if (cursor != null) {
            // An empty cursor leaves filePath null.
            if (cursor.moveToFirst()) {
                filePath = cursor.getString(cursor
                        .getColumnIndex(filePathColumn[0]));
            }
            cursor.close();
        } else {
            // With no cursor, the Uri's path is treated as a file path. The method returns its
            // absolute path only if the file exists, otherwise null.
            File file = new File(uri.getPath());
            if (!file.exists()) {
                return null;
            }
            return file.getAbsolutePath();

        }
        // A stored value of the text "null" is treated the same as no path.
        if (filePath == null || filePath.equals("null")) {
            return null;
        } else {
            return filePath;
        }
    }

    /***
     * 改变部分textview的颜色
     */
    public static void changeColor(TextView view) {
        String str = view.getText().toString();
        // Colors only the first character, index 0 to 1, in #ff5050. The rest of the text keeps
        // its normal color.
        SpannableString styledText = new SpannableString(str);
        styledText.setSpan(new ForegroundColorSpan(
                        Color.parseColor("#ff5050")), 0, 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(styledText);
    }

    /***
     * 从网络 url 显示图片
     */
    public static void showImageByGlide(Context context, String url, ImageView imageview) {
        // DiskCacheStrategy.ALL keeps both the original download and the resized result on disk,
        // so a later load of the same url into a view of the same size skips the network.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageview);
    }

    /***
     * 从资源 id 显示图片
     */
    public static void showImageByGlide(Context context, int res, ImageView imageview) {
        Glide.with(context)
                .load(res)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageview);

    }

    /**
     * 判断应用是否活着
     */
    public static boolean isAppAlive(Context context, String packageName) {
        // Compares whole process names. A process running under a name with a suffix such as
        // ":remote" does not match packageName.
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos
                = activityManager.getRunningAppProcesses();
        for (int i = 0; i < processInfos.size(); i++) {
            if (processInfos.get(i).processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /***
     * 从文件显示图片
     */
    public static void showImageByGlide(Context context, File file, ImageView imageview) {
        Glide.with(context)
                .load(file)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageview);

    }


    public static void loadRoundedCornersImage(Context context, String url, ImageView iv, int radius) {
        // radius arrives in dp and is converted to pixels. The third transformation argument is
        // the margin, here 0.
        radius = DisplayUtil.dip2px(context, radius);
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new RoundedCornersTransformation(context, radius, 0)).into(iv);
    }


    /**
     * 判断是不是一个合法的url地址
     */
    public static boolean UrlMatcher(String url) {
        // Empty, null and "null" are rejected before the regex runs.
        if (isValueNull(url)) {
            return false;
        }
        // The scheme (http, https, ftp, ftps) is optional, but the host needs at least one dot.
        // matches() tests the whole string. Examples: "example.com/a?b=1" gives true, "localhost"
        // gives false.
        String regex = "(((ht|f)tp(s?))\\://)?[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])?";
        Pattern patt = Pattern
                .compile(regex);
        Matcher matcher = patt
                .matcher(url);
        boolean isMatch = matcher
                .matches();
        if (isMatch) {
            return true;
        } else {
            return false;
        }
    }

    public static void gotoBroswer(Context context, String url) {
        // An address that fails UrlMatcher is ignored, and no page is opened.
        if (UrlMatcher(url)) {
            WebViewActivity.GoToWebViewWithBarActivity(context, url, true, null, false, null, null, null, null);
        }
    }

    /**
     * 得到视图在屏幕上的X Y坐标，Y坐标减去状态栏高度
     */
    public static float[] getLocationInScreen(Context context, View view) {
        // The screen Y coordinate minus the status bar height. Example: a view at y = 300 px with
        // a 72 px status bar gives 228.
        int statusHeight = getStatusBarHeight(context);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        location[1] = location[1] - statusHeight;
        return parseInt2Float(location);
    }

    /**
     * 获取手机 系统 状态 栏 高度
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the public android dimen by name. If no such resource exists, the result is 0.
        int result = 0;
        int resourceId = context.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    // 将int 转换为 float
    public static float[] parseInt2Float(int[] location) {
        // A null array gives null. Otherwise each int is widened to float, element by element.
        if (location == null) {
            return null;
        }
        float[] locationFloat = new float[location.length];
        for (int i = 0; i < location.length; i++) {
            locationFloat[i] = location[i];
        }
        return locationFloat;

    }

    public static float[] getImageLocationNormal(Context context) {
        float[] floats = new float[2];


        // Both offsets are in dp and scaled by densityDpi/160. Example at 480 dpi (scale 3) with a
        // 72 px status bar: x = 20*3 = 60, y = 60*3 + 72 = 252.
        int TITLEWIDTH = 60; // 标题框的高度
        int LOCATIONX = 20; // 放置左上角点的 x 位置偏移量。

        int statusHeight = getStatusBarHeight(context);

        float dip = getdensityDpiScale(context);

        floats[0] = LOCATIONX * dip;
        floats[1] = TITLEWIDTH * dip + statusHeight; // 坐标Y还要加上状态栏的高度

        return floats;
    }


    public static float[] getImageLocationCertify(Context context) {
        float[] floats = new float[2];

        // Same calculation with a 145 dp title. Example at scale 3 with a 72 px status bar: y =
        // 145*3 + 72 = 507, x = 60.
        int TITLEWIDTH = 145; // 标题框的高度
        int LOCATIONX = 20; // 放置左上角点的 x 位置偏移量。

        int statusHeight = getStatusBarHeight(context);

        float dip = getdensityDpiScale(context);

        floats[0] = LOCATIONX * dip;
        floats[1] = TITLEWIDTH * dip + statusHeight; // 坐标Y还要加上状态栏的高度

        return floats;
    }

    /**
     * 返回长度的缩放比 1，2，3.,，。
     * 1也就是在缩放为标准条件下的显示效果。
     */
    public static float getdensityDpiScale(Context context) {
        // 此处计算尺寸偏移量
        DisplayMetrics displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
        // 480 dpi gives 3, 420 dpi gives 2.625 and 120 dpi gives 0.75.
        return displayMetrics.densityDpi / 160f;
    }



    public static String getImageType(String url) {
        // Returns everything from the last dot on, dot included. Example: "a/b/photo.jpg" gives
        // ".jpg".
        return url.substring(url.lastIndexOf("."));
    }

    /***
     * 获取文件尺寸
     */
    public static int[] getImgSizeFromFile(File file) {
        int[] size = new int[2];


        BitmapFactory.Options options = new BitmapFactory.Options();
        // 只解析图片边沿，获取宽高，不分配像素内存
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // With inJustDecodeBounds set, no pixels are loaded; only the width and height are filled
        // in. If the file cannot be decoded, both read as -1.
        size[0] = options.outWidth;
        size[1] = options.outHeight;


        return size;
    }


    /**
     * 回收 ImageView 中显示的 bitmap
     *
     * @param view 目标View
     */
    public static void recycleImageView(View view) {
        if (view == null) {
            return;
        }
        // Only an ImageView whose drawable is a BitmapDrawable is handled. Other views and
        // drawables are left untouched.
        if (view instanceof ImageView) {
            ImageView iv = (ImageView) view;
            Drawable drawable = iv.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    // The image is cleared before recycle(), so the view never tries to draw a
                    // recycled bitmap.
                    iv.setImageBitmap(null);
                    bitmap.recycle();
                }
            }
        }
    }

    /**
     * @param time        投资的时间，或者是最新新闻的时间，
     * @param whicTiemtUi 那个页面来的？
     * @return 大于12小时返回日期文字，{@param whicTiemtUi} 为0的时候返回yyyy.MM.dd HH:mm 否则返回yyyy-MM-dd  HH:mm；
     * 否则返回 x小时前、1小时内、x分钟之前 或 1分钟内
     */
    public static String conversTimeForInvestNews(String time, int whicTiemtUi) {
        // Empty, null or "null" input gives null, not "".
        if (isValueNull(time)) {
            return null;
        }
        String conent;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy.MM.dd HH:mm");//设置日期格式
        SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd  HH:mm");//设置日期格式
        try {
            // Input must be in "yyyy-MM-dd HH:mm:ss". If it is not, the catch below returns "".
            long oldTime = (df.parse(time)).getTime();
            long nowTime = System.currentTimeMillis();
            long valueTime = nowTime - oldTime;
            // 12 hours is 43,200,000 ms, which still fits in an int before widening. Only a gap
            // strictly greater than this gives a date. Exactly 12 h falls through and reads
            // "12小时前".
            long o12hours = 60 * 60 * 1000 * 12;
            if (valueTime > o12hours) {
                if (whicTiemtUi == 0) {
                    conent = df1.format(new Date(oldTime));
                } else {
                    conent = df2.format(new Date(oldTime));
                }
            } else {
                long hTime = 60 * 60 * 1000;
                // Whole hours are truncated. Example: 3 h 20 min gives 3, shown as "3小时前".
                if (valueTime / hTime > 0) {
                    conent = (valueTime / hTime) + "小时前";
                } else {
                    long mTime = 60 * 1000;
                    // Whole minutes decide the text: 6 to 59 min gives "1小时内", 1 to 5 min gives
                    // "x分钟之前", and under 1 min gives "1分钟内". A time in the future gives a negative
                    // gap and also lands on "1分钟内".
                    if (valueTime / mTime >= 6) {
                        conent = "1小时内";
                    } else if (valueTime / mTime < 6 && valueTime / mTime >= 1) {
                        conent = (valueTime / mTime) + "分钟之前";
                    } else {
                        // 不足 60s
                        conent = "1分钟内";
                    }
                }
            }
        } catch (ParseException e) {
            conent = "";
            e.printStackTrace();
        }
        return conent;
    }

    /**
     * 获得应用的图标
     */
    public static Bitmap getAppLogo(Context context) {
        Bitmap bitmap = null;
        try {
            Resources res = context.getResources();
            // Any failure loading or converting the drawable is logged, and null is returned.
            Drawable drawable = res.getDrawable(R.drawable.share_icon_narmal);
            bitmap = drawable2Bitmap(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static void setLayoutParams(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = null;
        // Existing margin params are edited in place. Other params are wrapped in new
        // MarginLayoutParams, which copy width and height.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
        }
        marginLayoutParams.setMargins(left, top, right, bottom);
        view.setLayoutParams(marginLayoutParams);
    }

    /**
     * 获取带圆角的bitmap
     *
     * @param bitmap 原图
     * @param pixels 圆角半径
     * @return Bitmap
     */
    public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
        // ARGB_8888 is needed so that the corners cut off outside the rounded rectangle stay
        // transparent.
        Bitmap output = Bitmap.createBitmap(bitmap
                .getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap
                .getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = pixels;
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // SRC_IN keeps source pixels only where the rounded rectangle was painted. The mask's gray
        // color matters only through its alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    // 判断消息类型是否在系统消息类型列表中
    public static boolean isShowSysMsgType(int msgType) {
        // Type 0 is rejected before the list is searched, even if 0 appears in
        // Constants.SysmessageType.
        if (msgType == 0) {
            return false;
        }
        for (int i = 0; i < Constants.SysmessageType.length; i++) {
            if (Constants.SysmessageType[i] == msgType) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否为华为、小米的系统
     */
    public static boolean isSpecialRom() {
        Properties prop = new Properties();
        boolean isSpeci = false;
        // Reads the system build.prop and looks for the EMUI or MIUI version keys. If the file
        // cannot be read, the result is false.
        try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
            prop.load(in);
            isSpeci = prop.containsKey("ro.build.version.emui")
                    || prop.containsKey("ro.build.hw_emui_api_level")
                    || prop.containsKey("ro.miui.ui.version.code")
                    || prop.containsKey("ro.miui.ui.version.name");

        } catch (IOException e) {
            e.printStackTrace();
        }
        return isSpeci;
    }


    /**
     * 弹出单独的 确定提示框
     */
    public static void showSingleMessageDialog(Context context,
                                               CharSequence msg,
                                               CharSequence positiveText, View.OnClickListener btnListener) {
        // Touching outside does not close the dialog. It closes through its button or back.
        final AppCompatDialog dlg = new AppCompatDialog(context, R.style.DialogTheme_NoTitle);
        dlg.setContentView(R.layout.dialog_message_single_button);
        dlg.setCanceledOnTouchOutside(false);
        if (!TextUtils.isEmpty(msg)) {
            ((TextView) dlg.findViewById(R.id.tv_message_single_content)).setText(msg);
        } else {
            // An empty message hides the content view. An empty positiveText keeps the button
            // label from the layout.
            dlg.findViewById(R.id.tv_message_single_content).setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(positiveText)) {
            ((TextView) dlg.findViewById(R.id.btn_message_single)).setText(positiveText);
        }

        ((Button) dlg.findViewById(R.id.btn_message_single)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the caller's listener runs, so the listener can
                // open another dialog. A null listener only closes the dialog.
                dlg.dismiss();
                if (btnListener != null) {
                    btnListener.onClick(v);
                }

            }
        });


        // A non-Activity or finishing context builds the dialog but never shows it.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dlg.show();
        }

    }

    /**
     * 弹出带标题的单独 确定提示框
     */
    public static void showSingleMessageDialog(Context context,
                                               CharSequence title,
                                               CharSequence msg,
                                               CharSequence positiveText, View.OnClickListener btnListener) {
        final AppCompatDialog dlg = new AppCompatDialog(context, R.style.DialogTheme_NoTitle);
        // Same flow as the single-button dialog, but in a layout with a title. An empty title or
        // message hides its view.
        dlg.setContentView(R.layout.dialog_message_single_button_base);
        dlg.setCanceledOnTouchOutside(false);
        if (!TextUtils.isEmpty(title)) {
            ((TextView) dlg.findViewById(R.id.tv_message_single_title)).setText(title);
        } else {
            ((TextView) dlg.findViewById(R.id.tv_message_single_title)).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(msg)) {
            ((TextView) dlg.findViewById(R.id.tv_message_single_content)).setText(msg);
        } else {
            ((TextView) dlg.findViewById(R.id.tv_message_single_content)).setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(positiveText)) {
            ((TextView) dlg.findViewById(R.id.btn_message_single)).setText(positiveText);
        }

        ((Button) dlg.findViewById(R.id.btn_message_single)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (btnListener != null) {
                    btnListener.onClick(v);
                }

            }
        });


        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dlg.show();
        }

    }

    /**
     * 弹出提示框
     */
    public static void showMessageDialog(Context context,
                                         CharSequence msg,
                                         CharSequence negativeText,
                                         CharSequence positiveText,
                                         final View.OnClickListener negativeBtnListener,
                                         final View.OnClickListener positiveBtnListener) {
        // Two-button variant. Each button closes the dialog and then calls its own listener, if
        // one was given.
        final AppCompatDialog dlg = new AppCompatDialog(context, R.style.DialogTheme_NoTitle);
        dlg.setContentView(R.layout.dialog_message_content);
        dlg.setCanceledOnTouchOutside(false);
        if (!TextUtils.isEmpty(msg)) {
            ((TextView) dlg.findViewById(R.id.tv_message_content)).setText(msg);
        } else {
            dlg.findViewById(R.id.tv_message_content).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            ((TextView) dlg.findViewById(R.id.btn_message_negative)).setText(negativeText);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            ((TextView) dlg.findViewById(R.id.btn_message_positive)).setText(positiveText);
        }
        ((Button) dlg.findViewById(R.id.btn_message_negative)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (negativeBtnListener != null) {
                    negativeBtnListener.onClick(v);
                }

            }
        });
        ((Button) dlg.findViewById(R.id.btn_message_positive)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (positiveBtnListener != null) {
                    positiveBtnListener.onClick(v);
                }

            }
        });
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dlg.show();
        }
    }


    public static String getToken() {
        // SharedPref is tried first. AppConfig is read only when SharedPref holds no token.
        String token = SharedPref.getString("Token");
        if (TextUtils.isEmpty(token)) {
            token = AppConfig.getAppConfig(AppContext.getInstance()).getToken();
        }
        return token;
    }

    public static void setToken(String token) {
        if (TextUtils.isEmpty(token)) {
            // A null token is stored as "", so logging out writes an empty token to both stores.
            token = "";
        }
        SharedPref.setString("Token", token);
        AppConfig.getAppConfig(AppContext.getInstance()).setToken(token);
    }

    public static String getUserId() {
        // Order of lookup: stored id, then the current user, then "".
        String userId = SharedPref.getString("UserID");
        if (!TextUtils.isEmpty(userId)) {
            return userId;
        }
        User user = AppContext.getInstance().getCurrentUser();
        if(user!=null){
            return user.getUserId();
        }
        return "";
    }

    public static void setUserId(String userId) {
        // Empty ids are ignored, so a stored id is never cleared through this method.
        if (TextUtils.isEmpty(userId)) return;
        SharedPref.setString("UserID", userId);
        AppConfig.getAppConfig(AppContext.getInstance()).set("user.id", userId);
    }

    public static boolean isLogin() {
        // Logged in means either token store holds a non-empty token.
        return !TextUtils.isEmpty(getToken());
    }

    public static String subZeroAndDot(Object param) {
        //使用java正则表达式去掉多余的.与0
        DecimalFormat df = new DecimalFormat("#0.00");
        String result = df.format(param);
        if (TextUtils.equals(df.format(param), ".00")) {
            result = "0.00";
        }
        if (result.indexOf(".") > 0) {
            result = result.replaceAll("0+?$", "");//去掉多余的0
            result = result.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return result;
    }

    public static String getErrorMessage(String error) {
        if (error == null) return "";
        String message = "";
        // The checks run in order, and each match overwrites the previous one, so the last
        // matching phrase wins. Example: text containing both "Failed to connect" and "timeout"
        // gives the timeout message. No match gives "".
        if (error.contains("Failed to connect")) {
            message = "网络异常，请稍候重试";
        }
        if (error.contains("java.lang.NumberFormatException")) {
            message = "数据异常，请稍候重试";
        }
        if (error.contains("HTTP 40")) {
            message = "客户端异常，请稍候重试";
        }
        if (error.contains("HTTP 50")) {
            message = "服务器异常，请稍候重试";
        }
        if (error.contains("timeout")) {
            message = "网络连接超时，请稍候重试";
        }

        return message;
    }


    public static String getErrorMessage(VolleyError volleyError) {
        if (volleyError != null && volleyError.networkResponse != null) {
            String errorMessage = "";
            int errorCode = volleyError.networkResponse.statusCode;
            // Only the first digit of the status code counts. 4xx and 5xx get a message, and any
            // other code with a response, such as 3xx, gives "".
            if (("" + errorCode).startsWith("4")) {
                errorMessage = "服务器无法处理您的请求，请稍候重试。";
            } else if (("" + errorCode).startsWith("5")) {
                errorMessage = "服务器遇到错误，无法完成请求，请稍候重试。";
            }
            return errorMessage;
        }
        // A null error or one without a network response is reported as a timeout.
        return "连接超时，请稍候重试！";
    }

    public static int getErrorCode(VolleyError volleyError) {
        if (volleyError != null && volleyError.networkResponse != null) {
            // -1 marks that no HTTP response was received.
            return volleyError.networkResponse.statusCode;
        } else {
            return -1;
        }
    }

    public static void showTokenErrorDialog(Context ctx) {
        Intent intent = new Intent(ctx, TokenDialogActivity.class);
        // NEW_TASK lets a non-Activity context, such as the application context, start this
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    public static boolean isTokenError(JSONObject response) {
        // optJSONObject and optInt return null or 0 for missing entries. So a response without
        // Head, or with Ret missing or 0, is not a token error.
        JSONObject head = response.optJSONObject("Head");
        if (head != null) {
            int ret = head.optInt("Ret");
            int code = head.optInt("Code");
            if (ret == 0) {
                return false;
            }
            // With a non-zero Ret, only Code 1, 2, 3 or 10002 counts as a token error.
            return code == 1 || code == 2 || code == 3 || code == 10002;
        }
        return false;
    }

    /**
     * 系统短信发送
     * @param context
     * @param phone 收件号码
     * @param msg   短信内容
     */
    public static void sendSMS(Context context, String phone, String msg) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // A null, empty or "null" phone becomes a bare "smsto:" URI, which leaves the recipient
        // blank in the messaging app. The body goes in the "sms_body" extra.
        intent.setData(Uri.parse("smsto:" + (Utils.isValueNull(phone) ? "" : phone)));
        intent.putExtra("sms_body", msg);
        context.startActivity(intent);
    }

    /**
     * 加载图片
     *
     * @param imageview 加载图片的目标控件
     * @param resId     图片资源id
     */
    public static void displayImage(Context context, int resId, ImageView imageview) {
        // dontAnimate shows the image without a fade. The same drawable serves as both the loading
        // placeholder and the error image.
        Glide.with(context)
                .load(resId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .placeholder(R.drawable.load_failed)//加载中显示的占位图
                .error(R.drawable.load_failed)//エラーで表示する
                .into(imageview);
    }

    /**
     * 加载图片
     *
     * @param imageview 加载图片的目标控件
     * @param url       图片url
     */
    public static void displayImage(Context context, String url, ImageView imageview) {
        // Same as the resource-id version, but loads from a url string.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .placeholder(R.drawable.load_failed)//加载中显示的占位图
                .error(R.drawable.load_failed)//エラーで表示する
                .into(imageview);
    }
}
