/*
 * Turns an ImageLoadOption into a Glide request that puts an image into the option's ImageView.
 * Each of the three methods first maps the option's DiskStrategy onto Glide's DiskCacheStrategy
 * with the same when, then builds its own request. loadImage is the plain case,
 * displayImageNoPlaceHolder keeps the view's old picture as placeholder, and
 * displayImageSuccessWithListener reports the outcome through a custom view target. In both
 * listener paths Glide still sets the image or error drawable itself, and the option's
 * loadListener is only told of success or failure.
 */
package com.zalnovan.bid.utils.imageloader

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.target.Target

class GlideLoadStrategy : ImageLoadStrategy {



    /**
     * Loads option.url into the view at the image's own size and reports to the listener after the
     * view has been updated; with no view context nothing is loaded.
     */
    override fun displayImageSuccessWithListener(option: ImageLoadOption) {
        // RESOURCE maps to Glide's SOURCE, which caches the original downloaded data, and RESULT
        // to the decoded, transformed image. The when covers the whole enum, so a new DiskStrategy
        // value will not compile here until it is mapped.
        val diskCacheStrategy = when (option.diskStrategy) {
            ImageLoadOption.DiskStrategy.ALL -> DiskCacheStrategy.ALL
            ImageLoadOption.DiskStrategy.NONE -> DiskCacheStrategy.NONE
            ImageLoadOption.DiskStrategy.RESOURCE -> DiskCacheStrategy.SOURCE
            ImageLoadOption.DiskStrategy.RESULT -> DiskCacheStrategy.RESULT
        }


        if (option.imageView.context != null) {
            // The application context binds the request to the app's lifetime, so it is not paused
            // or cleared with an activity's lifecycle.
            Glide.with(option.imageView.context.applicationContext)
                    .load(option.url)
                    .error(option.errorHolder)
                    .placeholder(option.placeHolder)
                    .diskCacheStrategy(diskCacheStrategy)
                    .into(object : GlideDrawableImageViewTarget(option.imageView) {
                        // A view target: a later load into the same view cancels this one, and
                        // Glide shows the placeholder and error drawables on the view. The picture
                        // keeps its own size rather than waiting for the view's.
                        override fun getSize(cb: SizeReadyCallback) = cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)

                        override fun onResourceReady(resource: GlideDrawable, glideAnimation: GlideAnimation<in GlideDrawable>?) {
                            // The super call puts the drawable on the view first, so onLoadSuccess
                            // runs with the image already shown.
                            super.onResourceReady(resource, glideAnimation)
                            option.loadListener?.onLoadSuccess()
                        }

                        override fun onLoadFailed(e: java.lang.Exception?, errorDrawable: Drawable?) {
                            // The super call sets the error drawable before onLoadFail, so the
                            // listener sees the view in its failed state.
                            super.onLoadFailed(e, errorDrawable)
                            option.loadListener?.onLoadFail()
                        }
                    })
        }

    }

    /**
     * Shows the new image without a blank gap; option.placeHolder is not used, and the two
     * branches differ only by the added RequestListener.
     */
    override fun displayImageNoPlaceHolder(option: ImageLoadOption) {
        val diskCacheStrategy = when (option.diskStrategy) {
            ImageLoadOption.DiskStrategy.ALL -> DiskCacheStrategy.ALL
            ImageLoadOption.DiskStrategy.NONE -> DiskCacheStrategy.NONE
            ImageLoadOption.DiskStrategy.RESOURCE -> DiskCacheStrategy.SOURCE
            ImageLoadOption.DiskStrategy.RESULT -> DiskCacheStrategy.RESULT
        }

        // Loads into the view with a copy of its current drawable as placeholder, so the old image
        // stays visible until the new one arrives. A copy, since this load clears the request that
        // showed the old image, and Glide then reuses or recycles that request's bitmap.
        if (option.imageView.context != null) {
            // shown is null when the view has no drawable yet.
            val shown = option.imageView.drawable?.let { old ->
                if (old.intrinsicWidth <= 0 || old.intrinsicHeight <= 0) return@let old
                // A 200 x 100 drawable gives a 200 x 100 ARGB_8888 bitmap at 4 bytes per pixel, so
                // 80,000 bytes.
                val copy = Bitmap.createBitmap(old.intrinsicWidth, old.intrinsicHeight, Bitmap.Config.ARGB_8888)
                val bounds = old.copyBounds()
                // The bounds are saved and restored because the view still draws this same
                // drawable; leaving 0, 0, w, h on it would shift or scale the image on screen
                // until the new one arrives.
                old.setBounds(0, 0, copy.width, copy.height)
                old.draw(Canvas(copy))
                old.bounds = bounds
                BitmapDrawable(option.imageView.resources, copy)
            }
            if (option.loadListener != null) {
                Glide
                        .with(option.imageView.context.applicationContext)
                        .load(option.url)
                        .error(option.errorHolder)
                        .dontAnimate()
                        .placeholder(shown)
                        .diskCacheStrategy(diskCacheStrategy)
                        .listener(object : RequestListener<String, GlideDrawable> {
                            override fun onException(e: java.lang.Exception?, model: String?, target: Target<GlideDrawable>?, isFirstResource: Boolean): Boolean {
                                option.loadListener?.onLoadFail()
                                // Returning false lets Glide go on and put the error drawable on
                                // the view itself.
                                return false
                            }

                            override fun onResourceReady(resource: GlideDrawable?, model: String?, target: Target<GlideDrawable>?, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
                                option.loadListener?.onLoadSuccess()
                                // Returning false lets Glide go on and set the loaded image on the
                                // view.
                                return false
                            }
                        })
                        .into(option.imageView)
            } else {
                Glide.with(option.imageView.context.applicationContext)
                        .load(option.url)
                        .error(option.errorHolder)
                        .dontAnimate()
                        .placeholder(shown)
                        .diskCacheStrategy(diskCacheStrategy)
                        .into(option.imageView)
            }

        }

    }



    /**
     * The only method that honours resId and skipMemoryCache. It uses the view's own context, so
     * the request follows the lifecycle of the activity it belongs to.
     */
    override fun loadImage(option: ImageLoadOption) {
        val diskCacheStrategy = when (option.diskStrategy) {
            ImageLoadOption.DiskStrategy.ALL -> DiskCacheStrategy.ALL
            ImageLoadOption.DiskStrategy.NONE -> DiskCacheStrategy.NONE
            ImageLoadOption.DiskStrategy.RESOURCE -> DiskCacheStrategy.SOURCE
            ImageLoadOption.DiskStrategy.RESULT -> DiskCacheStrategy.RESULT
        }

        // resId stays -1 unless the option came from the resource constructor, so
        // Builder(R.drawable.x, view) loads that resource and Builder(url, view) loads the url.
        Glide.with(option.imageView.context)
                .load(if (option.resId != -1) option.resId else option.url)
                .error(option.errorHolder)
                .placeholder(option.placeHolder)
                .diskCacheStrategy(diskCacheStrategy)
                .skipMemoryCache(option.skipMemoryCache)
                .into(option.imageView)
    }

}
