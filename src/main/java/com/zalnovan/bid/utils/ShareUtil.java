/*
 * Builds a share panel as a grid inside a full-screen PopupWindow and sends the picked item to a
 * share path. Each constructor inflates the panel and captures the content in an item click
 * listener. share() then shows the panel. A tap dismisses it and calls onShare with the item's
 * internal key: WEIXIN targets go through the Umeng ShareAction, Message goes to Utils.sendSMS,
 * and Copy writes to the clipboard. popView is reused across shows, while pop is nulled after each
 * dismissal so the next share() builds a new window. init is static and registers app keys with
 * PlatformConfig apart from any instance.
 */
package com.zalnovan.bid.utils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zalnovan.bid.R;
import com.zalnovan.bid.bean.ShareBean;

import java.util.ArrayList;
import java.util.HashMap;

public class ShareUtil {

    /**
     * Must be an Activity, because share() anchors the popup to its window.
     */
    private Activity context;
    /**
     * Passed to every ShareAction; each of its outcomes is ignored.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };
    /**
     * Inflated once per instance and shown by every PopupWindow that share() creates.
     */
    private View popView;
    /**
     * Null until share() runs, and reset to null on every dismissal.
     */
    private PopupWindow pop = null;

    public static void init() {
        //微信
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        //QQ
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    //只分享图片
    public ShareUtil(Activity activity, String sharePic) {
        // Goes through the 6-argument, 8-argument and 9-argument constructors with needWxCircle
        // false, so sharePic becomes pictureLink and the panel lists three items.
        this(activity, null, null, null, null, sharePic);
    }

    //按分享内容初始化，是否显示朋友圈由needWxCircle决定
    public ShareUtil(Activity activity, ShareBean.ShareContent shareContent) {
        // The SMS text is SmsContent joined directly to Url with no separator, so "abc" and "xyz"
        // give "abcxyz".
        this(activity, shareContent.Title, shareContent.CommitContent, shareContent.Url, shareContent.LongUrl, "null",
                "null", shareContent.SmsContent + shareContent.Url, shareContent.needWxCircle);
    }

    public ShareUtil(Activity activity, String title, String content, String url, String pictureLink) {
        // No long URL, phone number or SMS text, and the panel lists three items.
        this(activity, title, content, url, null, pictureLink, null, null);
    }

    public ShareUtil(Activity activity, String title, String content, String url, String longUrl,
                     String pictureLink) {
        this(activity, title, content, url, longUrl, pictureLink, null, null);
    }

    public ShareUtil(Activity activity, String Title, String CommitContent, String url, String longUrl,
                     String pictureLink, String tossPhoneNO, String SmsContent) {
        // Defaults to the three-item panel without the WxCircle entry.
        this(activity, Title, CommitContent, url, longUrl, pictureLink, tossPhoneNO, SmsContent, false);
    }

    //微信，（朋友圈），短信，复制链接
    public ShareUtil(Activity activity, String Title, String CommitContent, String url, String longUrl,
                     String pictureLink, String tossPhoneNO, String SmsContent, boolean needWxCircle) {
        // The parameters are captured by the click listener below and read only when an item is
        // tapped.
        this.context = activity;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.pop_share_plate, null);
        GridView shareplateGridView = popView.findViewById(R.id.shareplate_gv);// 获取控件对象

        // The list holds four items with needWxCircle and three without, so the size check always
        // passes and the columns equal the item count, giving one row.
        final ArrayList<HashMap<String, Object>> list = getSharePlateList(needWxCircle);
        if (list.size() <= 4) {
            shareplateGridView.setNumColumns(list.size());//设置GirdView列数
        }
        // 将所有需要的 数据全放入的listItem中，每个列表项包括了图标与文字
        SimpleAdapter listItemAdapter = new SimpleAdapter(context, list,
                R.layout.item_share_tab, new String[]{"itemImg", "itemName"}, new int[]{
                R.id.item_share_imgv, R.id.item_share_tv});// 得到SimpleAdapter对象

        shareplateGridView.setAdapter(listItemAdapter);// 设置Adapter对象

        // Dismissing and clearing pop before sharing means a later share() builds a fresh window.
        shareplateGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (pop != null) {
                    pop.dismiss();
                    pop = null;
                }
                // itemTitle is the internal key, such as "WxCircle"; itemName is only the label
                // shown.
                String itemTitle = (String) list.get(position).get("itemTitle");
                ShareUtil.this.onShare(itemTitle, Title, CommitContent, url, longUrl, pictureLink, tossPhoneNO, SmsContent);
            }
        });
    }

    //bitmap
    public ShareUtil(Activity activity, String Title, String CommitContent, String url, Bitmap bitmap) {
        // Same panel as the link constructor, but taps share the bitmap.
        this.context = activity;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.pop_share_plate, null);
        GridView shareplateGridView = popView.findViewById(R.id.shareplate_gv);// 获取控件对象

        final ArrayList<HashMap<String, Object>> list = getSharePlateList(false);
        // Only WeChat, SMS and copy are listed here; SMS and copy share the link.
        if (list.size() <= 3) {
            shareplateGridView.setNumColumns(list.size());//设置GirdView列数
        }
        // 将所有需要的 数据全放入的listItem中，每个列表项包括了图标与文字
        SimpleAdapter listItemAdapter = new SimpleAdapter(context, list,
                R.layout.item_share_tab, new String[]{"itemImg", "itemName"}, new int[]{
                R.id.item_share_imgv, R.id.item_share_tv});// 得到SimpleAdapter对象

        shareplateGridView.setAdapter(listItemAdapter);// 设置Adapter对象

        shareplateGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (pop != null) {
                    pop.dismiss();
                    pop = null;
                }
                String itemTitle = (String) list.get(position).get("itemTitle");
                // Goes through the 5-argument onShare, which leaves appLink null.
                ShareUtil.this.onShare(itemTitle, Title, CommitContent, url, bitmap);
            }
        });
    }

    public void share() {
        // If share() is called again before any dismissal, the existing window is reused.
        if (pop == null) {
            // MATCH_PARENT for both dimensions, so the panel covers the screen and its
            // translucent background acts as a dim layer.
            pop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Focus lets the popup receive key input such as back.
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        // Alpha 0xC0 is 192 of 255, so the full-screen backdrop is about 75% opaque black.
        ColorDrawable dw = new ColorDrawable(0xC0000000);
        pop.setBackgroundDrawable(dw);

        // The listener is set again on every share(). Returning true consumes every touch that
        // reaches the root view, and any ACTION_UP among them dismisses the panel.
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (pop != null) {
                        pop.dismiss();
                        pop = null;
                    }
                }
                return true;
            }
        });

        pop.setAnimationStyle(R.style.profile_bottom_anim);
        // showAtLocation needs the activity's window to be attached, so share() must run after the
        // activity is shown.
        pop.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Three parallel arrays of equal length, where index i gives the icon, label and key. itemImg
     * and itemName feed the SimpleAdapter; itemTitle is read only by the click listeners.
     */
    private ArrayList<HashMap<String, Object>> getSharePlateList(boolean needWxCircle) {
        Integer[] shareImageIds;
        String[] shareImageTexts;
        String[] shareImageTitles;

        if (needWxCircle) {
            shareImageIds = new Integer[]{R.drawable.umeng_socialize_wechat_,
                    R.drawable.umeng_socialize_wxcircle, R.drawable.umeng_socialize_msg,
                    R.drawable.umeng_socialize_link};
            shareImageTexts = new String[]{"微信", "朋友圈", "短信", "复制链接"};
            shareImageTitles = new String[]{"WebChat", "WxCircle", "Message", "Copy"};
        } else {
            shareImageIds = new Integer[]{R.drawable.umeng_socialize_wechat_,
                    R.drawable.umeng_socialize_msg, R.drawable.umeng_socialize_link};
            shareImageTexts = new String[]{"微信", "短信", "复制链接"};
            shareImageTitles = new String[]{"WebChat", "Message", "Copy"};
        }

        ArrayList<HashMap<String, Object>> shareList = new ArrayList<>();
        for (int i = 0; i < shareImageIds.length; i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("itemImg", shareImageIds[i]);// 添加图像资源的ID
            map.put("itemName", shareImageTexts[i]);// 按序号添加ItemText
            map.put("itemTitle", shareImageTitles[i]);// 按序号添加ItemTitle
            shareList.add(map);
        }
        return shareList;
    }

    private void onShare(String share, String title, String content, String webContent,
                         String longUrl, String pictureLink, String tossPhoneNO, String smsContent) {
        ShareAction shareAction = new ShareAction(context);

        UMImage image = null;
        // When Utils.isValueNull reports no picture link, the bundled logo drawable is used;
        // otherwise the string is passed to UMImage as a network image. The image is built even
        // for Message and Copy, which do not use it.
        if (Utils.isValueNull(pictureLink)) {
            image = new UMImage(context, R.drawable.ic_logo);//资源文件
        } else {
            image = new UMImage(context, pictureLink);//网络图片
        }

        // Switching on a null key throws NullPointerException. A key that matches no case does
        // nothing.
        switch (share) {
            case "QQ":
                Toast.makeText(context, "暂不支持QQ分享", Toast.LENGTH_SHORT).show();
                break;
            case "WebChat":
                // SHARE_MEDIA.WEIXIN targets webContent, while WEIXIN_CIRCLE below targets
                // longUrl.
                shareAction.withTitle(title).withText(content).withTargetUrl(webContent)
                        .withMedia(image).setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener).share();
                break;
            case "WxCircle":
                shareAction.withTitle(title).withText(content).withTargetUrl(longUrl)
                        .withMedia(image).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener).share();
                break;
            case "Message":
                // Both the number and the text may be null, as the shorter constructors pass.
                Utils.sendSMS(context, tossPhoneNO, smsContent);
                break;
            case "Copy": {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clipboard gets webContent, the same link the WEIXIN entry targets.
                cmb.setText(webContent);
                ToastUtils.showToast(context, "复制成功");
                break;
            }
        }
    }

    /**
     * @param share      分享的具体平台(WebChat,QQ,WebChatCircle)
     * @param title      分享的标题
     * @param content    分享的具体内容
     * @param webContent 分享的网页链接
     * @param appLink    朋友圈分享的链接
     * @param bitmap     分享的图片
     */
    private void onShare(String share, String title, String content, String webContent,
                         String appLink, Bitmap bitmap) {

        ShareAction shareAction = new ShareAction(context);

        // Every case here wraps the bitmap in a new UMImage.
        switch (share) {
            case "QQ":
                shareAction.withTitle(title).withText(content).withTargetUrl(webContent)
                        .withMedia(new UMImage(context, bitmap)).setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(umShareListener).share();
                break;
            case "WebChat":
                shareAction.withTitle(title).withText(content).withTargetUrl(webContent)
                        .withMedia(new UMImage(context, bitmap)).setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener).share();
                break;
            case "WebChatCircle":
                shareAction.withTitle(title).withText(content).withTargetUrl(appLink)
                        .withMedia(new UMImage(context, bitmap))
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener)
                        .share();
                break;
            default:
                // "Message" and "Copy" go as in the link panel, with the link as the SMS text.
                onShare(share, title, content, webContent, appLink, null, null, webContent);
                break;
        }
    }

    private void onShare(String share, String title, String content, String webContent, Bitmap bitmap) {
        // appLink is null, so a WebChatCircle share from this path has no target URL.
        onShare(share, title, content, webContent, null, bitmap);
    }

}
