package com.zalnovan.bid.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Two pages, its first and second child, stacked one above the other, each as high as this layout.
 * Dragging up on the first page once it cannot scroll further slides to the second page; dragging
 * down on the second page once it is at its top slides back. A drag shorter than the threshold
 * springs back.
 */
public class DragLayout extends ViewGroup {

    private final ViewDragHelper dragHelper;
    private final int dragThreshold;
    private final int flingVelocity;
    private View frontView, behindView;
    /**
     * Top of the first page: 0 while it shows, minus the height while the second page shows.
     */
    private int frontTop = 0;
    private boolean frontShowing = true;
    private ShowNextPageNotifier nextPageListener;
    private ShowFrontPage frontPageListener;

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // 80dp of drag and 600dp per second of fling; at density 2, 160 pixels and 1200 pixels per
        // second.
        dragThreshold = (int) (80 * density);
        flingVelocity = (int) (600 * density);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    public void setNextPageListener(ShowNextPageNotifier nextPageListener) {
        this.nextPageListener = nextPageListener;
    }

    public void setFrontPageListener(ShowFrontPage frontPageListener) {
        this.frontPageListener = frontPageListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Needs exactly these two children; further ones are never laid out.
        frontView = getChildAt(0);
        behindView = getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        // Each page fills this layout.
        child.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(parentWidthMeasureSpec), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(parentHeightMeasureSpec), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        // While a drag or settle runs, frontTop holds the live position, so a layout pass does not
        // jump the pages.
        if (dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            // With height 1000: 0 on the first page, -1000 on the second.
            frontTop = frontShowing ? 0 : -height;
        }
        frontView.layout(0, frontTop, r - l, frontTop + height);
        // The second page sits right below the first: frontTop -1000 places it at 0 to 1000.
        behindView.layout(0, frontTop + height, r - l, frontTop + 2 * height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        dragHelper.processTouchEvent(ev);
        // Always true, so the drag helper keeps receiving the whole gesture.
        return true;
    }

    @Override
    public void computeScroll() {
        // Drives the settle animation one frame at a time until it ends.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Tells an enclosing pull-to-refresh layout whether the shown page can still scroll.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        if (frontShowing) {
            // The second page always lies below, so downward is true; upward depends on the page,
            // so a pull-to-refresh parent acts only at its top.
            return direction > 0 || canScroll(frontView, direction);
        }
        // The first page always lies above, so upward is true here.
        return direction < 0 || canScroll(behindView, direction);
    }

    /**
     * True when the view or any view inside it can scroll in the direction (negative: up).
     */
    private static boolean canScroll(View view, int direction) {
        // Hidden views do not count as scrollable.
        if (view.getVisibility() != VISIBLE) return false;
        if (view.canScrollVertically(direction)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) return true;
            }
        }
        return false;
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the page on screen can be dragged.
            return child == (frontShowing ? frontView : behindView);
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A nonzero range lets the helper capture vertical drags.
            return getHeight();
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            int height = getHeight();
            if (child == frontView) {
                // Up only, and only once the first page has reached its end.
                if (child.getTop() == 0 && canScroll(frontView, 1)) return 0;
                // Between -height, the second page fully shown, and 0.
                return Math.max(-height, Math.min(0, top));
            }
            // Down only, and only once the second page is at its top.
            if (child.getTop() == 0 && canScroll(behindView, -1)) return 0;
            // Between 0 and height, where the first page is fully back.
            return Math.max(0, Math.min(height, top));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // The other page moves along.
            if (changedView == frontView) {
                // Moved by the same amount, so the pages stay edge to edge.
                behindView.offsetTopAndBottom(dy);
            } else {
                frontView.offsetTopAndBottom(dy);
            }
            // Kept, so a layout during the drag keeps the current position.
            frontTop = frontView.getTop();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int height = getHeight();
            int finalTop;
            if (releasedChild == frontView) {
                // Negative yvel is upward: more than 160 pixels up or a fling faster than 1200
                // pixels per second at density 2 moves on.
                boolean next = frontView.getTop() < -dragThreshold || yvel < -flingVelocity;
                finalTop = next ? -height : 0;
            } else {
                boolean back = behindView.getTop() > dragThreshold || yvel > flingVelocity;
                finalTop = back ? height : 0;
            }
            // True while the view still has to move; computeScroll carries the animation on.
            if (dragHelper.settleCapturedViewAt(0, finalTop)) {
                ViewCompat.postInvalidateOnAnimation(DragLayout.this);
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // The page flag changes only once the settle ends, and listeners hear once per change;
            // a spring-back changes nothing.
            if (state != ViewDragHelper.STATE_IDLE) return;
            if (frontShowing && frontView.getTop() <= -getHeight()) {
                frontShowing = false;
                if (nextPageListener != null) nextPageListener.onDragNext();
            } else if (!frontShowing && frontView.getTop() >= 0) {
                frontShowing = true;
                if (frontPageListener != null) frontPageListener.onDragFront();
            }
        }
    }

    public interface ShowNextPageNotifier {
        void onDragNext();
    }

    public interface ShowFrontPage {
        void onDragFront();
    }
}
