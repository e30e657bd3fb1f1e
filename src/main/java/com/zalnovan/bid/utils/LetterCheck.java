/*
 * Keeps an EditText limited to Latin letters and CJK ideographs U+4E00 to U+9FA5. The watcher
 * saves the text before each change. If the whole new text then fails editFilter, it puts the
 * saved text back, moves the cursor to the end and shows a toast.
 */
package com.zalnovan.bid.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.regex.PatternSyntaxException;

public class LetterCheck {
    private EditText mEditText;

    public LetterCheck(final Context context, EditText edittext) {
        mEditText = edittext;
        edittext.addTextChangedListener(new TextWatcher() {

            String editTmp = "";

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String edit = mEditText.getText().toString();
                // Empty text maps to "" and passes, so clearing the field is allowed. For example,
                // typing 1 after "ab" gives "ab1", which fails and is reset to "ab". That setText
                // runs the watcher again, and "ab" passes.
                if (!edit.equals(editFilter(edit))) {
                    mEditText.setText(editTmp);
                    mEditText.setSelection(mEditText.getText().length());
                    ToastUtils.showToast(context, "请输入字母或汉字");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                editTmp = mEditText.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    public String editFilter(String edit) throws PatternSyntaxException {
        // 只允许字母和汉字
        String regEx = "[a-zA-Z\\u4E00-\\u9FA5]+";
        if (edit != null && edit.matches(regEx)) {

            return edit;
        } else {
            return "";
        }
    }
}
