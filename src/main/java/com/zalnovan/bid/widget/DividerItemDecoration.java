/*
 * Adds a gap as tall as the divider drawable under each row but the last, and paints the drawable
 * in that gap. getItemOffsets reserves the space and onDraw fills it. Both ask hasDivider, so they
 * agree on which rows get a divider.
 */
package com.zalnovan.bid.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rallanix.xrecyclerview.XRecyclerView;

/**
 * Draws a drawable below each row of a vertical list but the last. XRecyclerView's refresh header
 * gets none.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Context context;
    private Drawable divider;

    /**
     * @param orientation LinearLayoutManager.VERTICAL (1), the only one the lists use
     */
    public DividerItemDecoration(Context context, int orientation) {
        this.context = context;
    }

    /**
     * getItemOffsets and onDraw both read divider, so this must run before the list is laid out.
     */
    public void setDivider(@DrawableRes int drawableRes) {
        divider = ContextCompat.getDrawable(context, drawableRes);
    }

    private boolean hasDivider(View view, RecyclerView parent, RecyclerView.State state) {
        if (parent instanceof XRecyclerView && ((XRecyclerView) parent).isRefreshHeader(view)) return false;
        int position = parent.getChildAdapterPosition(view);
        // A row at NO_POSITION, such as one being removed, still gets a divider. With 5 items,
        // positions 0 to 3 get a divider and position 4 does not.
        return position == RecyclerView.NO_POSITION || position < state.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(view, parent, state) ? divider.getIntrinsicHeight() : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent, state)) continue;
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding the bottom margin and the translation keeps the divider under its row while
            // the row moves in an item animation. The divider spans the list's width inside its
            // padding.
            int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
            divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + divider.getIntrinsicHeight());
            divider.draw(c);
        }
    }
}
