/*
 * Shows a loading dialog built from the dialog_loading layout, with an optional message that the
 * constructors only store and onCreate applies once the content view exists, so the text can be
 * given before the view is inflated.
 */
package com.zalnovan.bid.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.widget.TextView;

import com.zalnovan.bid.R;

public class AppLoadingDialog extends AppCompatDialog {

    CharSequence mMessage;

    public AppLoadingDialog(Context context) {
        super(context);
    }

    public AppLoadingDialog(Context context, CharSequence message) {
        super(context);
        mMessage = message;
    }

    public AppLoadingDialog(Context context, int messageId) {
        super(context);
        mMessage = context.getResources().getString(messageId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_loading);

        // A null or empty message leaves the message view with whatever text the layout gives it.
        if (!TextUtils.isEmpty(mMessage)) {
            TextView msgTV = findViewById(R.id.message);
            msgTV.setText(mMessage);
        }
    }

}
