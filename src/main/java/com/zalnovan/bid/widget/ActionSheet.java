/*
 * Builds a bottom action sheet as a DialogFragment. The Builder puts the titles and the
 * outside-tap flag into the arguments Bundle and hands the listener straight to the fragment.
 * onCreateDialog then builds the button column in code from those arguments. The isCancel flag is
 * what onDismiss reports, so the order of steps in a button's click handler matters.
 */
package com.zalnovan.bid.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A column of buttons at the bottom of the screen with a cancel button below them. A tap on any
 * button closes the sheet; the listener hears which button it was and, in onDismiss, whether the
 * sheet was cancelled (cancel button, back key or a tap outside) rather than closed by a button.
 */
public class ActionSheet extends DialogFragment {

    /**
     * Argument keys. The fragment keeps its arguments Bundle when the activity is recreated, but
     * it does not keep the listener field.
     */
    private static final String ARG_CANCEL_TITLE = "cancel_title";
    private static final String ARG_OTHER_TITLES = "other_titles";
    private static final String ARG_CANCELABLE_ON_TOUCH_OUTSIDE = "cancelable_on_touch_outside";

    private ActionSheetListener listener;
    /**
     * Starts true. The cancel button, the back key and outside taps never touch it, so all of them
     * are reported as a cancel; only a non-cancel button's click sets it false.
     */
    private boolean isCancel = true;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        Bundle args = getArguments();
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are dp times density: at density 3 the 10 dp margin is 30 px and each 48 dp button
        // is 144 px tall.
        int margin = (int) (10 * density);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(margin, margin, margin, margin);

        String[] titles = args.getStringArray(ARG_OTHER_TITLES);
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView button = createButton(context, titles[i], 0xff333333);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before dismiss, because dismiss leads to onDismiss, which reads this
                    // flag. The listener hears the button index first, then onDismiss with
                    // isCancel false.
                    isCancel = false;
                    // Null in a sheet the system brought back after the activity was recreated.
                    if (listener != null) {
                        listener.onOtherButtonClick(ActionSheet.this, index);
                    }
                    dismiss();
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density));
            // A 1 px gap above every button but the first separates the rows.
            params.topMargin = i == 0 ? 0 : 1;
            panel.addView(button, params);
        }
        TextView cancelButton = createButton(context, args.getString(ARG_CANCEL_TITLE), 0xff999999);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves isCancel true, so onDismiss reports a cancel.
                dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density));
        // The cancel button sits a full margin below the other buttons.
        cancelParams.topMargin = margin;
        panel.addView(cancelButton, cancelParams);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(panel);
        // When false, only the buttons and the back key close the sheet.
        dialog.setCanceledOnTouchOutside(args.getBoolean(ARG_CANCELABLE_ON_TOUCH_OUTSIDE));
        Window window = dialog.getWindow();
        // A transparent window background drops the dialog's default frame, so only the white
        // buttons and the gaps show. The window sits at the bottom, full width and as tall as the
        // panel.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /**
     * A white, centred row of 16 sp text; the caller picks the text colour.
     */
    private TextView createButton(Context context, String title, int textColor) {
        TextView button = new TextView(context);
        button.setText(title);
        button.setTextSize(16);
        button.setTextColor(textColor);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(Color.WHITE);
        return button;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for every way the sheet closes, after DialogFragment has done its own dismiss
        // handling.
        if (listener != null) {
            listener.onDismiss(this, isCancel);
        }
    }

    public interface ActionSheetListener {

        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    public static class Builder {
        private FragmentManager fragmentManager;
        private String cancelButtonTitle;
        private String[] otherButtonTitles;
        private boolean cancelableOnTouchOutside;
        private ActionSheetListener listener;

        private Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            cancelButtonTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            otherButtonTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public void show() {
            Bundle args = new Bundle();
            args.putString(ARG_CANCEL_TITLE, cancelButtonTitle);
            args.putStringArray(ARG_OTHER_TITLES, otherButtonTitles);
            args.putBoolean(ARG_CANCELABLE_ON_TOUCH_OUTSIDE, cancelableOnTouchOutside);
            ActionSheet actionSheet = new ActionSheet();
            actionSheet.setArguments(args);
            // Set straight on the field, so it lasts only as long as this fragment object.
            actionSheet.listener = listener;
            actionSheet.show(fragmentManager, "ActionSheet");
        }
    }
}
