/*
 * Shows the pull-to-refresh row, whose height follows the drag and whose state moves from normal
 * to release-to-refresh to refreshing to done. During a drag onMove changes the height and picks
 * normal or release-to-refresh by comparing it with contentHeight. On release, releaseAction
 * either starts a refresh and holds the row open, or closes it. refreshComplete shows the done
 * state and closes the row. Each height change ends in setVisibleHeight, and the one ValueAnimator
 * in animator is cancelled whenever a drag or a new animation takes over.
 */
package com.rallanix.xrecyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The pull-to-refresh row of XRecyclerView: a spinner and a line of text at the bottom of a row
 * whose height follows the drag. At rest the row is 0 high.
 */
class SimpleRefreshHeader extends LinearLayout implements BaseRefreshHeader {

    private final ProgressBar progressBar;
    private final TextView statusTv;
    /**
     * Height of the content; dragging the row past it arms the refresh, and the row keeps this
     * height while refreshing.
     */
    private final int contentHeight;
    private int state = STATE_NORMAL;
    private ValueAnimator animator;

    SimpleRefreshHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM);
        // 60 dp in pixels, so a screen with density 2 gives 120 px.
        contentHeight = (int) (60 * context.getResources().getDisplayMetrics().density);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(View.GONE);
        content.addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        statusTv = new TextView(context);
        statusTv.setTextColor(0xff999999);
        statusTv.setTextSize(14);
        statusTv.setPadding((int) (8 * context.getResources().getDisplayMetrics().density), 0, 0, 0);
        content.addView(statusTv, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The content keeps its full height inside the row. With the row's bottom gravity, a
        // partly open row shows the lower part of the content.
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight));

        // RecyclerView params are used because the row is a list item. Height 0 hides it at rest,
        // and setVisibleHeight later edits this same object.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setState(STATE_NORMAL);
    }

    int getState() {
        return state;
    }

    int getVisibleHeight() {
        // Reads the requested height from the layout params, not the measured height, so it is
        // valid before any layout pass.
        return getLayoutParams().height;
    }

    private void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Clamped so that an upward drag cannot make the height negative: height 10 with a delta
        // of -25 gives 0.
        lp.height = Math.max(height, 0);
        setLayoutParams(lp);
    }

    private void setState(int newState) {
        state = newState;
        // The spinner is visible only while refreshing.
        progressBar.setVisibility(newState == STATE_REFRESHING ? View.VISIBLE : View.GONE);
        switch (newState) {
            case STATE_RELEASE_TO_REFRESH:
                statusTv.setText("释放立即刷新");
                break;
            case STATE_REFRESHING:
                statusTv.setText("正在刷新...");
                break;
            case STATE_DONE:
                statusTv.setText("刷新完成");
                break;
            default:
                statusTv.setText("下拉刷新");
                break;
        }
    }

    @Override
    public void onMove(float delta) {
        // A closed row reacts only to a downward (positive) delta; once open, upward deltas shrink
        // it.
        if (getVisibleHeight() > 0 || delta > 0) {
            // The finger takes over from any open or close animation that is still running.
            cancelAnimation();
            setVisibleHeight(getVisibleHeight() + (int) delta);
            // Only states up to STATE_RELEASE_TO_REFRESH follow the drag; the refreshing and done
            // states keep their text. With contentHeight 120, a height of 130 gives
            // release-to-refresh and 100 gives normal.
            if (state <= STATE_RELEASE_TO_REFRESH) {
                setState(getVisibleHeight() > contentHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }
    }

    @Override
    public boolean releaseAction() {
        boolean refresh = false;
        // Returns true only on the move into refreshing, so a second release during a refresh does
        // not start another one.
        if (getVisibleHeight() > contentHeight && state < STATE_REFRESHING) {
            setState(STATE_REFRESHING);
            refresh = true;
        }
        // While refreshing the row stays fully open, otherwise it closes.
        smoothScrollTo(state == STATE_REFRESHING ? contentHeight : 0);
        return refresh;
    }

    @Override
    public void refreshComplete() {
        // The done text stays visible while the row closes; the animator's listener sets normal
        // once the height reaches 0.
        setState(STATE_DONE);
        smoothScrollTo(0);
    }

    /**
     * Animates the row to the given height; when it ends closed, the state becomes normal.
     */
    private void smoothScrollTo(final int destHeight) {
        cancelAnimation();
        // Starts from the current height, so it also works when the row is half open.
        animator = ValueAnimator.ofInt(getVisibleHeight(), destHeight);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setVisibleHeight((Integer) animation.getAnimatedValue());
                // Resets to normal only when a closing animation has fully finished and no refresh
                // is running.
                if (destHeight == 0 && animation.getAnimatedFraction() >= 1f && state != STATE_REFRESHING) {
                    setState(STATE_NORMAL);
                }
            }
        });
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null) {
            // Cancelling leaves the row at its current height. The field is nulled so that the
            // next call does not cancel again.
            animator.cancel();
            animator = null;
        }
    }
}
