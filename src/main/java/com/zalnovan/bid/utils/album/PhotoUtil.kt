package com.zalnovan.bid.utils.album

import android.content.Context
import android.os.Environment
import com.zalnovan.bid.utils.SharedPref
import java.io.File

/**
 * Preference key of the path of the current capture. The path is stored, not only held, because
 * the app may be killed while the camera is open.
 */
private const val KEY_CURRENT_FILE = "album_current_capture_file"

/**
 * Names a new file for a camera capture in the app's pictures folder (its cache folder when there
 * is no external storage) and makes it the current file. The camera creates the file.
 */
fun createCaptureFile(context: Context): File {
    // getExternalFilesDir returns null when external storage is not available.
    val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: File(context.cacheDir, "album")
    dir.mkdirs()
    val file = File(dir, "IMG_" + System.currentTimeMillis() + ".jpg")
    // Each call replaces the stored path, so only the latest capture is current.
    SharedPref.setString(KEY_CURRENT_FILE, file.absolutePath)
    return file
}

/**
 * The file of the last capture started by OpenAlbumUtil.dispatchTakePictureIntent.
 */
fun getCurrentFile(): File = File(SharedPref.getString(KEY_CURRENT_FILE))
