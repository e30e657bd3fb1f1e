/*
 * Accepts only 11-digit strings that start with 1, with a second digit of 3, 4, 5, 7 or 8; the
 * pattern is compiled on each call.
 */
package com.zalnovan.bid.utils;

import java.util.regex.Pattern;

/**
 * 手机号格式验证
 */
public class PhoneValidationUtils {
    /**
     * 验证手机格式，手机以13、14、15、17、18开头，11位阿拉伯数字
     */
    public static boolean isPhone(CharSequence str) {
        String telRegex = "^[1][34578][0-9]{9}$";// "[1]"代表第1位为数字1，"[34578]"代表第二位可以为3、4、5、7、8，"[0-9]{9}"代表最后9位为0~9的数字
        return Pattern.compile(telRegex).matcher(str).matches();
    }
}
