package com.zalnovan.bid.utils;

import android.os.Build;

import java.util.Locale;

/**
 * Tells the phone maker from Build.MANUFACTURER and Build.BRAND, and gives the ROM's version.
 */
public class RomUtils {

    public static boolean isHuawei() {
        // Honor devices count as Huawei here, and Redmi devices as Xiaomi.
        return isRom("huawei", "honor");
    }

    public static boolean isXiaomi() {
        return isRom("xiaomi", "redmi");
    }

    public static boolean isOppo() {
        return isRom("oppo");
    }

    public static boolean isSamsung() {
        return isRom("samsung");
    }

    public static boolean isVivo() {
        return isRom("vivo");
    }

    /**
     * Its version is the build's display id.
     */
    public static RomInfo getRomInfo() {
        return new RomInfo();
    }

    /**
     * True when the maker or the brand contains one of the names, ignoring case.
     */
    private static boolean isRom(String... names) {
        // Maker and brand are joined so that a match in either counts. Locale.ROOT keeps the
        // lowercasing the same whatever the device language, e.g. in Turkish.
        String maker = (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase(Locale.ROOT);
        for (String name : names) {
            // A substring test, so a name also matches inside a longer word.
            if (maker.contains(name)) {
                return true;
            }
        }
        return false;
    }

    public static class RomInfo {
        public String getVersion() {
            return Build.DISPLAY;
        }
    }
}
