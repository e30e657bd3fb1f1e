/*
 * Contract ImageLoadManager forwards every load to, one method per display style.
 */
package com.zalnovan.bid.utils.imageloader

interface ImageLoadStrategy {
    fun loadImage(option: ImageLoadOption)
    fun displayImageNoPlaceHolder(option: ImageLoadOption)
    fun displayImageSuccessWithListener(option: ImageLoadOption)
}
