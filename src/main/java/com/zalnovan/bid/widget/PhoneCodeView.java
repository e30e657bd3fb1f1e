/*
 * Configures itself once, from its only constructor, as a numeric single-line field. The
 * editor-action listener and the text watcher both route through fireEnter, which forwards to the
 * listener given to setOnEnterClickListener and does nothing before one is set. getPhoneCode reads
 * the entered code.
 */
package com.zalnovan.bid.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnovan.bid.interfaces.OnPhoneCodeEnterClickListenerListener;

/**
 * Input for the SMS code. The enter listener fires once CODE_LENGTH digits are typed, and when the
 * keyboard's done key is pressed.
 */
public class PhoneCodeView extends EditText {

    /**
     * Shared by the length filter and the watcher, so the field never holds more digits than the
     * count that triggers the listener.
     */
    private static final int CODE_LENGTH = 4;

    private OnPhoneCodeEnterClickListenerListener onEnterClickListener;

    public PhoneCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Input past four characters is dropped, so four is the highest length the watcher ever
        // sees.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        setImeOptions(EditorInfo.IME_ACTION_DONE);
        setSingleLine(true);
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    fireEnter();
                    // Returning true consumes the done action. Any other action returns false and
                    // keeps the default handling.
                    return true;
                }
                return false;
            }
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This fires on every change that leaves exactly four characters, so replacing one
                // digit of a full code fires again. Pressing done after the fourth digit calls the
                // listener a second time.
                if (s.length() == CODE_LENGTH) {
                    fireEnter();
                }
            }
        });
    }

    private void fireEnter() {
        if (onEnterClickListener != null) {
            onEnterClickListener.onEnterClick();
        }
    }

    public void setOnEnterClickListener(OnPhoneCodeEnterClickListenerListener onEnterClickListener) {
        this.onEnterClickListener = onEnterClickListener;
    }

    public String getPhoneCode() {
        // An empty field gives an empty string.
        return getText().toString().trim();
    }
}
