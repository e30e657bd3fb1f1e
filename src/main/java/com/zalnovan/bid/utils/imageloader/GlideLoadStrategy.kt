package com.zalnovan.bid.utils.imageloader

import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target

/**
 * Glide 3 implementation of ImageLoadStrategy; each method maps the option's DiskStrategy onto
 * Glide's DiskCacheStrategy before building the request.
 */
class GlideLoadStrategy : ImageLoadStrategy {



    override fun displayImageSuccessWithListener(option: ImageLoadOption) {
        val diskCacheStrategy = when (option.diskStrategy) {
            ImageLoadOption.DiskStrategy.ALL -> DiskCacheStrategy.ALL
            ImageLoadOption.DiskStrategy.NONE -> DiskCacheStrategy.NONE
            // RESOURCE maps to Glide's SOURCE (original bytes), RESULT to the transformed output;
            // the names differ between the two enums.
            ImageLoadOption.DiskStrategy.RESOURCE -> DiskCacheStrategy.SOURCE
            ImageLoadOption.DiskStrategy.RESULT -> DiskCacheStrategy.RESULT
        }


        // No request is started when the view has no context, so listeners are never called in
        // that case.
        if (option.imageView.context != null) {
            // Requests bind to the application context, so they are not cancelled with the hosting
            // Activity's lifecycle.
            Glide.with(option.imageView.context.applicationContext)
                    .load(option.url)
                    .error(option.errorHolder)
                    .placeholder(option.placeHolder)
                    .diskCacheStrategy(diskCacheStrategy)
                    .into(object : SimpleTarget<GlideDrawable>() {
                        // With a SimpleTarget Glide does not touch the view itself; the drawable
                        // must be set here or nothing shows.
                        override fun onResourceReady(resource: GlideDrawable, glideAnimation: GlideAnimation<in GlideDrawable>) {
                            option.imageView.setImageDrawable(resource)
                            option.loadListener?.onLoadSuccess()
                        }

                        override fun onLoadFailed(e: java.lang.Exception?, errorDrawable: Drawable?) {
                            // The super call is kept; the listener is told of the failure
                            // afterwards.
                            super.onLoadFailed(e, errorDrawable)
                            option.loadListener?.onLoadFail()
                        }
                    })
        }

    }

    override fun displayImageNoPlaceHolder(option: ImageLoadOption) {
        val diskCacheStrategy = when (option.diskStrategy) {
            ImageLoadOption.DiskStrategy.ALL -> DiskCacheStrategy.ALL
            ImageLoadOption.DiskStrategy.NONE -> DiskCacheStrategy.NONE
            ImageLoadOption.DiskStrategy.RESOURCE -> DiskCacheStrategy.SOURCE
            ImageLoadOption.DiskStrategy.RESULT -> DiskCacheStrategy.RESULT
        }

        // Loads into the view with its current drawable as placeholder, so the old image stays
        // visible until the new one arrives.
        if (option.imageView.context != null) {
            if (option.loadListener != null) {
                Glide
                        .with(option.imageView.context.applicationContext)
                        .load(option.url)
                        .error(option.errorHolder)
                        .dontAnimate()
                        .placeholder(option.imageView?.drawable)
                        .diskCacheStrategy(diskCacheStrategy)
                        .listener(object : RequestListener<String, GlideDrawable> {
                            override fun onException(e: java.lang.Exception?, model: String?, target: Target<GlideDrawable>?, isFirstResource: Boolean): Boolean {
                                option.loadListener?.onLoadFail()
                                // Returning false lets Glide go on to show the error drawable on
                                // the view.
                                return false
                            }

                            override fun onResourceReady(resource: GlideDrawable?, model: String?, target: Target<GlideDrawable>?, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
                                option.loadListener?.onLoadSuccess()
                                // Returning false lets Glide still set the resource on the view;
                                // the listener only observes.
                                return false
                            }
                        })
                        .into(option.imageView)
            } else {
                Glide.with(option.imageView.context.applicationContext)
                        .load(option.url)
                        .error(option.errorHolder)
                        .dontAnimate()
                        .placeholder(option.imageView?.drawable)
                        .diskCacheStrategy(diskCacheStrategy)
                        .into(option.imageView)
            }

        }

    }



    override fun loadImage(option: ImageLoadOption) {
        val diskCacheStrategy = when (option.diskStrategy) {
            ImageLoadOption.DiskStrategy.ALL -> DiskCacheStrategy.ALL
            ImageLoadOption.DiskStrategy.NONE -> DiskCacheStrategy.NONE
            ImageLoadOption.DiskStrategy.RESOURCE -> DiskCacheStrategy.SOURCE
            ImageLoadOption.DiskStrategy.RESULT -> DiskCacheStrategy.RESULT
        }

        // Unlike the other methods this uses the view's own context and is the only one that
        // honours skipMemoryCache.
        Glide.with(option.imageView.context)
                .load(option.url)
                .error(option.errorHolder)
                .placeholder(option.placeHolder)
                .diskCacheStrategy(diskCacheStrategy)
                .skipMemoryCache(option.skipMemoryCache)
                .into(option.imageView)
    }

}
