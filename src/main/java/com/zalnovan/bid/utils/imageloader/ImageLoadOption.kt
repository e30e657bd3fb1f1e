/*
 * Holds the settings for one image load, made only through the nested Builder and read by the
 * strategies. A Builder starts from either a resource id or a url plus the target ImageView, and
 * chained setters fill in the rest. build copies each value into read-only fields, so changing the
 * builder afterwards leaves an option already built unchanged. Unset ids stay -1 and an unset url
 * is empty; GlideLoadStrategy.loadImage tells the two sources apart by resId.
 */
package com.zalnovan.bid.utils.imageloader

import android.widget.ImageView

class ImageLoadOption private constructor(builder: Builder) {
    val url: String
    val resId: Int
    val imageView: ImageView

    val placeHolder: Int
    val errorHolder: Int
    val skipMemoryCache: Boolean
    val diskStrategy: DiskStrategy
    val loadListener: ImageLoadManager.OnLoadListener?

    init {
        this.url = builder.url
        this.resId = builder.resId
        this.imageView = builder.imageView
        this.placeHolder = builder.placeHolder
        this.errorHolder = builder.errorHolder
        this.diskStrategy = builder.diskStrategy
        this.loadListener = builder.loadListener

        skipMemoryCache = builder.skipMemoryCache
    }


    /**
     * Mapped by GlideLoadStrategy onto Glide's DiskCacheStrategy, with RESOURCE becoming SOURCE.
     */
    enum class DiskStrategy {
        ALL, NONE, RESULT, RESOURCE
    }

    class Builder {

        /**
         * -1 marks no resource; the url constructor leaves it at that.
         */
        var resId: Int = -1
            private set
        var url: String = ""
            private set
        /**
         * Both holders stay -1 until set and are passed on to Glide as they are.
         */
        private var placeHolderDrawable: Int = -1
        private var errorDrawable: Int = -1
        /**
         * By default only the original data is cached on disk, through Glide's SOURCE.
         */
        var diskStrategy: DiskStrategy = DiskStrategy.RESOURCE
            private set

        /**
         * Needs no initializer because each of the two constructors assigns it.
         */
        var imageView: ImageView
            private set

        var skipMemoryCache: Boolean = false
            private set

        var loadListener: ImageLoadManager.OnLoadListener? = null
            private set


        val placeHolder: Int
            get() = placeHolderDrawable

        val errorHolder: Int
            get() = errorDrawable

        constructor(resId: Int, imageView: ImageView) {
            this.resId = resId
            this.imageView = imageView
        }

        constructor(url: String, imageView: ImageView) {
            this.url = url
            this.imageView = imageView
        }


        fun placeHolder(placeHolder: Int): Builder {
            this.placeHolderDrawable = placeHolder
            return this
        }

        fun errorHolder(errorHolder: Int): Builder {
            this.errorDrawable = errorHolder
            return this
        }

        fun skipMemoryCache(skipMemoryCache: Boolean): Builder {
            this.skipMemoryCache = skipMemoryCache
            return this
        }

        /**
         * Passing null leaves the option without a listener, so the strategies skip their
         * callbacks.
         */
        fun addLoadListener(loadListener: ImageLoadManager.OnLoadListener?): Builder {
            this.loadListener = loadListener
            return this
        }



        fun diskStrategy(diskStrategy: DiskStrategy): Builder {
            this.diskStrategy = diskStrategy
            return this
        }


        /**
         * Each call returns a new option holding the builder's current values.
         */
        fun build(): ImageLoadOption {
            return ImageLoadOption(this)
        }
    }
}
