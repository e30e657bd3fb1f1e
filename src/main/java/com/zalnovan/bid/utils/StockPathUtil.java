/*
 * Lazily created singleton that computes, and creates on disk, the voice and image directories for
 * the current user. Each getInstance call reads the user id again and reruns initDirs. The paths
 * take the form <storage>/Android/data/<package>/rongzistock[/<userId>]/voice/ or /image/. The
 * getters return the paths from the most recent initDirs.
 */
package com.zalnovan.bid.utils;

import android.content.Context;
import android.os.Environment;

import com.zalnovan.bid.AppContext;
import com.zalnovan.bid.bean.User;

import java.io.File;

public class StockPathUtil {

    public static final String filePathName = "/file/";
    public static final String historyPathName = "/chat/";
    public static final String imagePathName = "/image/";
    public static final String voicePathName = "/voice/";
    /**
     * Static and set by initDirs, and the generate methods read it, so it must be assigned before
     * they run.
     */
    public static String pathPrefix;
    /**
     * The logged-in user's id, read again on each getInstance; null when no user is loaded.
     */
    private static String userId;
    private static StockPathUtil instance;
    /**
     * Set only when external storage is missing or not writable; from then on the internal files
     * directory is returned.
     */
    private static File storageDir;
    private File voicePath = null;
    private File imagePath = null;

    public static StockPathUtil getInstance(Context context) {
        if (instance == null) {
            instance = new StockPathUtil();
        }
        User user = AppContext.getInstance().getCurrentUser();
        userId = user == null ? null : user.getUserId();
        // Runs on every call, so the paths follow whichever user is current. A null user id gives
        // paths without a user segment.
        instance.initDirs("rongzistock", userId, context);
        return instance;
    }

    public void initDirs(String wehcihApp, String sid, Context context) {
        pathPrefix = "/Android/data/" + context.getPackageName() + "/";
        voicePath = generateVoicePath(wehcihApp, sid, context);
        // Example: package com.zalnovan.bid with sid "42" gives
        // <storage>/Android/data/com.zalnovan.bid/rongzistock/42/voice/. The result of mkdirs is
        // ignored.
        if (!voicePath.exists()) {
            voicePath.mkdirs();
        }
        imagePath = generateImagePath(wehcihApp, sid, context);
        if (!imagePath.exists()) {
            imagePath.mkdirs();
        }
    }

    private static File generateVoicePath(String wehcihApp, String sid, Context context) {
        File file = null;
        if (Utils.isValueNull(sid)) {
            file = new File(getStorageDir(context), pathPrefix + wehcihApp + voicePathName);
        } else {
            file = new File(getStorageDir(context), pathPrefix + wehcihApp + "/" + sid + voicePathName);
        }
        return file;
    }

    private static File generateImagePath(String wehcihApp, String sid, Context context) {
        File file = null;
        if (Utils.isValueNull(sid)) {
            file = new File(getStorageDir(context), pathPrefix + wehcihApp + imagePathName);
        } else {
            file = new File(getStorageDir(context), pathPrefix + wehcihApp + "/" + sid + imagePathName);
        }
        return file;
    }

    private static File getStorageDir(Context context) {
        if (storageDir == null) {
            // A writable external root is returned without being cached, so it is checked again on
            // each call.
            File externalstorage = Environment.getExternalStorageDirectory();
            if (externalstorage.exists() && externalstorage.canWrite()) {
                return externalstorage;
            } else {
                storageDir = context.getFilesDir();
            }
        }
        return storageDir;
    }

    public File getImagePath() {
        return imagePath;
    }

    public File getVoicePath() {
        return voicePath;
    }

}
