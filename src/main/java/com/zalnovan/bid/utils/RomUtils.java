package com.zalnovan.bid.utils;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Tells the phone maker from Build.MANUFACTURER and Build.BRAND, and reads the version of the
 * maker's ROM.
 */
public class RomUtils {

    private static RomInfo romInfo;

    public static boolean isHuawei() {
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
     * Never null. The version is the maker's ROM version (EMUI, MIUI, ColorOS, Funtouch OS) read
     * from its system property; for other makers, or when the property is missing, the build's
     * display id; "" when neither is known.
     */
    public static synchronized RomInfo getRomInfo() {
        if (romInfo == null) {
            String version = "";
            if (isHuawei()) {
                version = getSystemProperty("ro.build.version.emui");
            } else if (isXiaomi()) {
                version = getSystemProperty("ro.miui.ui.version.name");
            } else if (isOppo()) {
                version = getSystemProperty("ro.build.version.opporom");
            } else if (isVivo()) {
                version = getSystemProperty("ro.vivo.os.build.display.id");
            }
            if (TextUtils.isEmpty(version)) {
                version = Build.DISPLAY;
            }
            romInfo = new RomInfo(version == null ? "" : version);
        }
        return romInfo;
    }

    /**
     * True when the maker or the brand contains one of the names, ignoring case.
     */
    private static boolean isRom(String... names) {
        String manufacturer = lower(Build.MANUFACTURER);
        String brand = lower(Build.BRAND);
        for (String name : names) {
            if (manufacturer.contains(name) || brand.contains(name)) {
                return true;
            }
        }
        return false;
    }

    private static String lower(String text) {
        return text == null ? "" : text.toLowerCase(Locale.ROOT);
    }

    /**
     * android.os.SystemProperties is hidden from apps, so it is called through reflection; "" when
     * the property is missing or cannot be read.
     */
    private static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }

    public static class RomInfo {
        private final String version;

        RomInfo(String version) {
            this.version = version;
        }

        public String getVersion() {
            return version;
        }
    }
}
