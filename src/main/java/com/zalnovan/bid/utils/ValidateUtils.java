package com.zalnovan.bid.utils;

import java.util.regex.Pattern;

public class ValidateUtils {

    /**
     * Anchored at both ends, so any other character fails; text of only spaces, such as "  ",
     * passes.
     */
    private static final Pattern NUMBER_SPACE = Pattern.compile("^[0-9 ]+$");

    /**
     * True when the text is made only of digits and spaces, such as "6222 0200"; false for "".
     */
    public static boolean isNumberSpace(String text) {
        return NUMBER_SPACE.matcher(text).matches();
    }
}
