package com.zalnovan.bid.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base for dialogs that sit at the bottom of the screen, full width, and slide up when shown.
 * Subclasses give the content through onCreateView.
 */
public class SlidingBottomDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Done here, before the content is set, because window features must be requested before
        // that. A title bar would take space above the content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done on every start, once the dialog window has its content.
        Window window = getDialog().getWindow();
        // A plain background drops the default dialog insets, so the content reaches both edges.
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // Uses the platform's keyboard animation, which slides the window in from the bottom.
        window.setWindowAnimations(android.R.style.Animation_InputMethod);
    }
}
