/*
 * Keeps a card-number EditText to digits and spaces and regroups the digits into blocks of four,
 * moving the cursor past the inserted spaces. beforeTextChanged snapshots the old text, its length
 * and its space count. onTextChanged rejects bad input and sets isChanged when a reformat is due.
 * afterTextChanged then rebuilds the text and writes it back. That write re-enters the watcher,
 * and the isChanged flag makes the nested pass return without reformatting.
 */
package com.zalnovan.bid.utils;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

public class BankCardNumberCheck {

    /**
     * The context passed in is used only for the "digits only" toasts.
     */
    private EditText mEditText;

    public BankCardNumberCheck(Context context, EditText editText){
        this.mEditText = editText;
        //添加监听实现逻辑
        editText.addTextChangedListener(new TextWatcher() {
            String tmpStr;
            int beforeTextLength = 0;
            int onTextLength = 0;
            boolean isChanged = false;
            int location = 0;
            private char[] tempChar;
            private StringBuffer buffer = new StringBuffer();
            int konggeNumberB = 0;
            boolean isAddChar;
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Records whether this edit made the text longer, so the cursor can later skip a
                // space after a typed digit.
                if(!isAddChar && s.length() > tmpStr.length()){//卡号有添加的数字才为true
                    isAddChar = true;
                }
                // Text that is exactly one space is cleared.
                if (TextUtils.equals(s," ")){//如果首字为空则清空
                    editText.setText("");
                    ToastUtils.showToast(context, "只能输入数字");
                    return;
                }
                if(!ValidateUtils.isNumberSpace(s.toString()) && !TextUtils.equals(s,"")){
                    editText.setText(tmpStr);
                    // Moves the cursor to the end of the restored text when it is not empty; a bad
                    // index throws, and the exception is printed.
                    if(tmpStr.startsWith("") && !tmpStr.equals("")){
                        try{
                            editText.setSelection(tmpStr.length());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    //提示只能输入数字
                    ToastUtils.showToast(context, "只能输入数字");
                    return;
                }
                onTextLength = s.length();
                buffer.append(s.toString());
                // No reformat when the length is unchanged, when at most 3 chars are left, or when
                // this call echoes the watcher's own setText, which also clears the flag.
                if(onTextLength == beforeTextLength || onTextLength <= 3 || isChanged){
                    isChanged = false;
                    return;
                }
                isChanged = true;
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                tmpStr = s.toString();
                beforeTextLength = s.length();
                if (buffer.length() > 0){
                    buffer.delete(0, buffer.length());
                }
                // The space count before the edit is used later to see how many spaces the
                // reformat added.
                konggeNumberB = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' '){
                        konggeNumberB++;
                    }
                }
            }

            public void afterTextChanged(Editable s) {
                if (isChanged) {
                    location = editText.getSelectionEnd();
                    int index = 0;
                    // All spaces are stripped first, so regrouping starts from bare digits.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' '){
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }
                    index = 0;
                    int konggeNumberC = 0;
                    while (index < buffer.length()) {//添加银行卡空格
                        // Indexes 4, 9, 14 and 19 are counted in the growing spaced string, giving
                        // e.g. "1234 5678 9012 3456 7890". Digits past the twentieth get no
                        // further spaces.
                        if (index == 4 || index == 9 || index == 14 || index == 19) {
                            buffer.insert(index, ' ');
                            konggeNumberC++;
                        }
                        index++;
                    }
                    // Example: "1234" with the cursor at 5 after typing "5" becomes "1234 5". One
                    // space was added, so the cursor moves to 6. Deletions never move it left.
                    if (konggeNumberC > konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);
                    }
                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    // Clamps the cursor to 0..length of the new text.
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }
                    editText.setText(str);
                    Editable etext = editText.getText();

                    try{    //当添加数字后，检查光标位置是否为空格，如果是且是添加数字则需跳过空格
                        // When the cursor lands just after a space and a digit was added, it steps
                        // over it. At cursor 0, charAt(-1) throws and the exception is printed.
                        if(TextUtils.equals(String.valueOf(str.charAt(location-1)), " ") && isAddChar){
                            location += 1;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    Selection.setSelection(etext, location);
                    // Both flags are cleared so the next edit starts fresh.
                    isAddChar = false;
                    isChanged = false;
                }
            }
        });

    }

}
