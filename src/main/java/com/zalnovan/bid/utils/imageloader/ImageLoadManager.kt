/*
 * Single entry point the app calls to show images: it builds ImageLoadOption objects with
 * load_failed as both error and placeholder drawable, then hands them to the current
 * ImageLoadStrategy. The strategy is one shared field on a process-wide singleton, so
 * setImageLoadStrategy changes how every later call loads, from any caller.
 */
package com.zalnovan.bid.utils.imageloader

import android.widget.ImageView
import com.zalnovan.bid.R

class ImageLoadManager private constructor() {

    companion object {
        /**
         * Created on first access under a lock, so concurrent first calls still get the same
         * object.
         */
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { ImageLoadManager() }
    }

    /**
     * Glide is used until setImageLoadStrategy replaces it.
     */
    var mImageLoadStrategy: ImageLoadStrategy = GlideLoadStrategy()


    fun setImageLoadStrategy(strategy: ImageLoadStrategy) {
        this.mImageLoadStrategy = strategy
    }

    fun loadImage(url: String, imageView: ImageView) {
        mImageLoadStrategy.loadImage(getNormalOption(url,imageView))
    }

    fun loadImage(option: ImageLoadOption) {
        mImageLoadStrategy.loadImage(option)
    }

    fun displayImageNoPlaceHolder(url: String, imageView: ImageView) {
        mImageLoadStrategy.displayImageNoPlaceHolder(getNormalOption(url,imageView))
    }

    /**
     * Same defaults as getNormalOption plus the listener; GlideLoadStrategy swaps the placeholder
     * for the view's current drawable, so load_failed appears only on error.
     */
    fun displayImageNoPlaceHolder(url: String, imageView: ImageView,loadListener: OnLoadListener) {
        val option: ImageLoadOption = ImageLoadOption.Builder(url, imageView)
                .errorHolder(R.drawable.load_failed)
                .placeHolder(R.drawable.load_failed)
                .addLoadListener(loadListener)
                .build()
        mImageLoadStrategy.displayImageNoPlaceHolder(option)
    }

    fun displayImageSuccessWithListener(url: String, imageView: ImageView,loadListener: OnLoadListener) {
        val option: ImageLoadOption = ImageLoadOption.Builder(url, imageView)
                .errorHolder(R.drawable.load_failed)
                .placeHolder(R.drawable.load_failed)
                .addLoadListener(loadListener)
                .build()
        mImageLoadStrategy.displayImageSuccessWithListener(option)
    }


    /**
     * Default option: load_failed for error and placeholder, disk strategy RESOURCE, memory cache
     * used, no listener.
     */
    fun getNormalOption(url: String, imageView: ImageView): ImageLoadOption {
        return ImageLoadOption.Builder(url, imageView)
                .errorHolder(R.drawable.load_failed)
                .placeHolder(R.drawable.load_failed)
                .build()
    }

    /**
     * Callback carried by an option; GlideLoadStrategy calls onLoadSuccess or onLoadFail when a
     * request finishes.
     */
    interface OnLoadListener {
        fun onLoadIng()
        fun onLoadSuccess()
        fun onLoadFail()
    }
}
