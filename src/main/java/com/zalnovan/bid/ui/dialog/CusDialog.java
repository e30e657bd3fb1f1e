/*
 * Wraps a confirm dialog with a message and yes and no buttons that stays open on outside touches.
 * The constructor inflates the layout and finds the views. Callers may set listeners or change the
 * views through the getters, and showConfimDialog fills in the texts, attaches the listeners and
 * shows the dialog. Listeners set after showConfimDialog have no effect until it is called again,
 * because only that method attaches them.
 */
package com.zalnovan.bid.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zalnovan.bid.R;

public class CusDialog {

    private Dialog       dialog     = null;
    private TextView     msgTv;
    private Button       okBtn;
    private Button       noBtn;
    private OnClickListener yesListener = null;
    private OnClickListener noListener  = null;

    public CusDialog(final Context context)
    {
        dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        dialog.setContentView(R.layout.dialog_custom_okandno_dialog);
        dialog.setCanceledOnTouchOutside(false);
        msgTv = dialog.findViewById(R.id.okno_call_tv);
        noBtn = dialog.findViewById(R.id.okno_no_btn);
        okBtn = dialog.findViewById(R.id.okno_ok_btn);
    }

    /**
     * Sets the window type to TYPE_SYSTEM_ALERT, which on Android needs the system alert window
     * permission.
     */
    public void setType() {
        if (dialog != null) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
    }

    public TextView getMsgTv() {
        return msgTv;
    }

    public Button getOkBtn() {
        return okBtn;
    }

    public Button getNoBtn() {
        return noBtn;
    }

    public void setYesListener(OnClickListener yesListener) {
        this.yesListener = yesListener;
    }

    public void setNoListener(OnClickListener noListener) {
        this.noListener = noListener;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void showConfimDialog(String msg, String yesStr, String noStr) {
        msgTv.setText(msg);
        okBtn.setText(yesStr);
        noBtn.setText(noStr);
        // With no no-listener set, the no button simply dismisses the dialog.
        if (noListener == null) {
            noBtn.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else {
            noBtn.setOnClickListener(noListener);
        }
        // The yes listener is attached as given, so it must dismiss the dialog itself if that is
        // wanted, and a null one leaves the button with no action.
        okBtn.setOnClickListener(yesListener);
        dialog.show();
    }

    public void dismiss() {
        // Does nothing when the dialog is not showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
