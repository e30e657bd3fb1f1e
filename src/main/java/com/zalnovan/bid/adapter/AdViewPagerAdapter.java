/*
 * Shows a list of banner beans as image pages in a ViewPager. Each page inflates an image item,
 * loads the bean's image URL through Glide with a placeholder, and sends taps onward based on how
 * the link starts. Links starting with "http" open a web view titled with the banner title. Links
 * starting with "sbapp" go to startLocalActivity, which opens the main screen on a fixed tab. Each
 * page is keyed by its own root view, so the view that instantiateItem returns is the object that
 * destroyItem later removes.
 */
package com.zalnovan.bid.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zalnovan.bid.R;
import com.zalnovan.bid.bean.BannerBean;
import com.zalnovan.bid.ui.common.WebViewActivity;
import com.zalnovan.bid.ui.home.MainActivity;

import java.util.ArrayList;

public class AdViewPagerAdapter extends PagerAdapter {
    private Context context;
    /**
     * Held by reference, not copied, so getCount follows any later change to this list; the pager
     * still has to be told about the change.
     */
    private ArrayList<BannerBean> mBannerBeans;
    private View.OnClickListener clickImgvListener;

    public AdViewPagerAdapter(Context context, ArrayList<BannerBean> mBannerBeans) {
        this.context = context;
        this.mBannerBeans = mBannerBeans;
    }

    @Override
    public int getCount() {
        return mBannerBeans.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.item_ad_image, null);
        final ImageView adImg = view.findViewById(R.id.item_ad_iv);
        // Crop is the default look for a loaded banner; the failure callback below changes it.
        adImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        try {
            final BannerBean bannerBean = mBannerBeans.get(position);
            Glide.with(context).load(bannerBean.ImageUrl)
                 .placeholder(R.drawable.ic_placeholder)
                 .centerCrop()
                 .listener(new RequestListener<String, GlideDrawable>() {
                     @Override
                     public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                         // On a failed load the remaining drawable is fitted whole instead of
                         // cropped. Returning false lets Glide carry on with its normal failure
                         // handling.
                         adImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                         return false;
                     }

                     @Override
                     public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                         // Returning false leaves Glide to set the loaded image on adImg itself.
                         return false;
                     }
                 }).into(adImg);
            adImg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (bannerBean.LinkUrl.toLowerCase().startsWith("http")) {
                        Intent intent = WebViewActivity.newIntent(context, bannerBean.Title, bannerBean.LinkUrl);
                        context.startActivity(intent);
                    } else if (bannerBean.LinkUrl.toLowerCase().startsWith("sbapp")) {
                        //如果以sbapp开头，自己处理
                        startLocalActivity(bannerBean.LinkUrl);
                    }
                }
            });
            // The page is attached to the container only after its image load and tap handler are
            // set up.
            container.addView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ViewGroup) object);
    }

    public void setClickImgvListener(View.OnClickListener clickImgvListener) {
        this.clickImgvListener = clickImgvListener;
    }

    /**
     * 用来启动app内的界面，目前只处理 sbapp://throw(投)
     */
    private void startLocalActivity(String url) {
        if (url.contains("throw")) {
            //启动投
            Intent intent = new Intent(context, MainActivity.class);
            // Opens the main screen with tab index 2 passed under the key "tab_position".
            intent.putExtra("tab_position", 2);
            context.startActivity(intent);
        }
    }
}
