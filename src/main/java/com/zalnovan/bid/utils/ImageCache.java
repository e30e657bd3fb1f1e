/*
 * Sets up the process-wide Universal Image Loader with disk and memory cache limits and shows
 * images from URLs in ImageView instances. Each display call first skips a null view or empty URL,
 * then asks getOptions for options by type. getOptions keeps each result in a field. The boolean
 * overload instead builds fresh options from round and memory-cache flags every time. An
 * ImageCache must be constructed before any display, because its constructor is what initialises
 * the loader. removeBitmap drops one URL from both caches.
 */
package com.zalnovan.bid.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.zalnovan.bid.R;

import java.util.Objects;

/**
 * Wraps the global ImageLoader and lazily builds one DisplayImageOptions per option type, reused
 * for every later call; the avatar one only while its default image stays the same.
 */
public class ImageCache {
    //默认图片选项
    final int OPTION_TYPE_DEFAULT = 0;
    //头像图片的图片选项
    final int OPTION_TYPE_AVATAR = 1;
    //广告图片的图片选项
    final int OPTION_TYPE_AD = 3;
    // 信息的图片选项 ;
    public final int OPTION_TYPE_INFO = 4;

    //基础的选项
    DisplayImageOptions baseOptions = null;
    //头像的图片选项;
    DisplayImageOptions avatarOption = null;
    // The default image avatarOption was built with.
    Integer avatarDefImage = null;
    //广告要的;
    DisplayImageOptions adOption = null;
    //信息用的
    DisplayImageOptions infoOption = null;


    /**
     * Initialises the shared ImageLoader singleton, while the options fields below belong to this
     * instance.
     */
    public ImageCache(Context context) {
        ImageLoaderConfiguration config = getConfiguration(context);
        ImageLoader.getInstance().init(config);
    }

    /**
     * 获取配置
     */
    private ImageLoaderConfiguration getConfiguration(Context context) {

        // Decoding threads run at priority 3 (NORM_PRIORITY 5 minus 2). The disk cache is capped
        // at 100 MiB (104857600 bytes) and the memory cache at 32 MiB, with MD5 hashes of URLs as
        // file names. LIFO serves the most recently queued request first, and only one decoded
        // size per URL is kept in memory.
        return new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(100 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .memoryCacheSize(32 * 1024 * 1024)
                .writeDebugLogs()
                .build();
    }


    /**
     * Passes empty_icon as the default, but baseOptions keeps whichever default image it was first
     * built with.
     */
    public void setImageByUrl(String url, ImageView imageView) {
        setImageByUrl(url, imageView, R.drawable.empty_icon, OPTION_TYPE_DEFAULT);
    }

    /**
     * A null defImage falls back to avatar_male in getCircleOptions.
     */
    public void setAvatarByUrl(String url, ImageView imageView, Integer defImage) {
        setImageByUrl(url, imageView, defImage, OPTION_TYPE_AVATAR);
    }

    public void setAdImageByUrl(String url, ImageView imageView) {
        setImageByUrl(url, imageView, R.drawable.banner_default, OPTION_TYPE_AD);
    }

    public void setImageByUrl(String url, ImageView imageView, Integer defImage, int optionsType) {
        // With an empty URL or a null view nothing is displayed, not even the default image, so
        // the view keeps its current content.
        if (TextUtils.isEmpty(url) || imageView == null) return;
        ImageLoader loader = ImageLoader.getInstance();
        loader.displayImage(url, imageView, getOptions(optionsType, defImage));
    }

    /**
     * @param isRound      true 圆形显示
     * @param isCacheInMem true 在内存中缓存
     */
    public void setImageByUrl(String url, ImageView imageView, boolean isRound, boolean isCacheInMem) {
        // New options are built on every call, so isRound and isCacheInMem always take effect,
        // unlike the cached option types.
        if (TextUtils.isEmpty(url) || imageView == null) return;
        ImageLoader loader = ImageLoader.getInstance();
        DisplayImageOptions options = getOptions(R.drawable.empty_icon, isRound, isCacheInMem);
        loader.displayImage(url, imageView, options);
    }


    public ImageLoader getImageLoader() {
        return ImageLoader.getInstance();
    }

    /**
     * 根据optionsType 获取相应的图片选项;
     *
     * @param optionsType 图片的选项类型
     */
    public DisplayImageOptions getOptions(int optionsType, Integer defImage) {

        // The avatar option is built again when the default image changes, e.g. male then female.
        // The other cached options keep the defImage from their first call.
        if (optionsType == OPTION_TYPE_AVATAR) {
            // Objects.equals compares Integer values and treats two nulls as equal, so repeated
            // null defaults reuse one built option.
            if (avatarOption == null || !Objects.equals(avatarDefImage, defImage)) {
                avatarOption = getCircleOptions(defImage);
                avatarDefImage = defImage;
            }
            return avatarOption;
        }
        if (optionsType == OPTION_TYPE_AD) {
            if (adOption == null) {
                adOption = getOptions(defImage);
            }
            return adOption;
        }
        if (optionsType == OPTION_TYPE_INFO) {
            // infoOption ignores defImage and always uses the load_failed and on_load drawables.
            if (infoOption == null) {
                infoOption = getInfoOption();
            }
            return infoOption;
        }

        // Any type not matched above, including 0 and 2, ends here with baseOptions.
        if (baseOptions == null) {
            baseOptions = getOptions(defImage);
        }
        return baseOptions;
    }


    /**
     * 获取信息用的;
     */
    private DisplayImageOptions getInfoOption() {
        return new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.load_failed)
                .showImageOnFail(R.drawable.load_failed)
                .showImageOnLoading(R.drawable.on_load)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .cacheInMemory(true)
                .displayer(new FadeInBitmapDisplayer(0))
                .build();
    }

    /**
     * 默认
     */
    public DisplayImageOptions getOptions(Integer defImage) {
        // A null defImage becomes resource id 0 for the empty-URI, failure and loading states.
        int defImg = 0;
        if (defImage != null) defImg = defImage;
        // A fade duration of 0 ms shows the bitmap with no visible fade. RGB_565 stores 2 bytes
        // per pixel instead of 4.
        return new DisplayImageOptions.Builder().showImageForEmptyUri(defImg)
                .showImageOnFail(defImg)
                .showStubImage(defImg)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .cacheInMemory(true)
                .displayer(new FadeInBitmapDisplayer(0))
                .build();
    }

    private DisplayImageOptions getCircleOptions(Integer defImage) {
        // Avatars are not cached in memory, so each display decodes again from the disk cache or
        // the network. No loading image is set; the view is only reset.
        int defImg = R.drawable.avatar_male;
        if (defImage != null) defImg = defImage;
        return new DisplayImageOptions.Builder().showImageForEmptyUri(defImg)
                .showImageOnFail(defImg)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .cacheInMemory(false)
                .displayer(new CircleBitmapDisplayer())
                .build();
    }


    /**
     * @param isRound      true 圆形显示，否则渐显
     * @param isCacheInMem true 在内存中缓存
     */
    private DisplayImageOptions getOptions(Integer defImage, boolean isRound, boolean isCacheInMem) {
        // EXACTLY_STRETCHED scales the decoded image to the target size even when that means
        // enlarging it, unlike the IN_SAMPLE_INT used by the cached options.
        int defImg = R.drawable.empty_icon;
        if (defImage != null) defImg = defImage;
        return new DisplayImageOptions.Builder().showImageForEmptyUri(defImg)
                .showImageOnFail(defImg).showImageOnLoading(defImg)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .cacheInMemory(isCacheInMem)
                .displayer(isRound ? new CircleBitmapDisplayer() : new FadeInBitmapDisplayer(0))
                .build();
    }


    /**
     * 从内存和磁盘缓存中删除对应的图片
     */
    public void removeBitmap(String url) {
        // The memory cache may hold the URL under several size keys, and each one is removed. The
        // disk file is deleted next, so the next display downloads the image again.
        MemoryCacheUtils.removeFromCache(url, ImageLoader.getInstance().getMemoryCache());
        DiskCacheUtils.removeFromCache(url, ImageLoader.getInstance().getDiskCache());
    }
}
