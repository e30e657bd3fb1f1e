/*
 * Base popup that the filter windows extend. The constructor configures a match-parent,
 * transparent, focusable window with the popup animation. Subclasses pass their inflated layout
 * and list to setTouchListener for tap-outside dismissal, and showPopupWindow pins the window to
 * the top.
 */
package com.zalnovan.bid.ui.popupWindow;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zalnovan.bid.R;

public class FilterPopupWindow extends PopupWindow {
    public Context mContext;

    public FilterPopupWindow(Context context) {
        this.mContext = context;
        configure(context);
    }

    private void configure(Context context) {
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setAnimationStyle(R.style.popup_style);
        this.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.transparent));
        this.setFocusable(true);
        this.setTouchable(true);
    }

    /**
     * Dismisses on finger release outside the band running from view_container's top to the list's
     * bottom. For example, with top 120 and bottom 640, a release at y 700 closes the window.
     * Returning true consumes every touch, and the layout must contain view_container.
     */
    void setTouchListener(View contentView, final View list) {
        final View viewContainer = contentView.findViewById(R.id.view_container);
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int top = viewContainer.getTop();
                int bottom = list.getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top || y > bottom) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    public void showPopupWindow(View bottom) {
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Gravity.TOP with zero offsets places the window at the top of the anchor's window, not
        // just below the anchor view.
        this.showAtLocation(bottom, Gravity.TOP, 0, 0);
    }
}
