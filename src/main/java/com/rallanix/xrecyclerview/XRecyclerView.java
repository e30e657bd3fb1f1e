package com.rallanix.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView with pull-to-refresh; every caller turns load-more off, so it is not built. The
 * adapter given to setAdapter is wrapped so that the refresh header is row 0 while pull-to-refresh
 * is enabled; the caller's adapter still sees its own positions.
 */
public class XRecyclerView extends RecyclerView {

    /**
     * View type of the refresh header row, kept clear of the small view types of the wrapped
     * adapters.
     */
    private static final int TYPE_REFRESH_HEADER = 10000;
    /**
     * The header moves by the finger distance divided by this.
     */
    private static final float DRAG_RATE = 2f;

    private boolean pullRefreshEnabled = true;
    private LoadingListener mLoadingListener;
    private SimpleRefreshHeader mRefreshHeader;
    private WrapAdapter mWrapAdapter;
    /**
     * -1 means no reference point. The first event of a gesture takes its own Y, so its delta is
     * 0.
     */
    private float mLastY = -1;
    private final AdapterDataObserver mDataObserver = new DataObserver();

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshHeader = new SimpleRefreshHeader(context);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        // Without a change the adapter is not notified.
        if (pullRefreshEnabled == enabled) return;
        pullRefreshEnabled = enabled;
        if (mWrapAdapter != null) {
            // The header row comes or goes, which shifts every position by one, so the whole list
            // is rebound.
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public void setLoadingMoreEnabled(boolean enabled) {
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    /**
     * Ends a refresh: the header shows its done state and closes.
     */
    public void refreshComplete() {
        mRefreshHeader.refreshComplete();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mWrapAdapter != null) {
            // The old caller's adapter is unhooked, so its changes no longer refresh the new
            // wrapper.
            mWrapAdapter.adapter.unregisterAdapterDataObserver(mDataObserver);
        }
        mWrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        adapter.registerAdapterDataObserver(mDataObserver);
    }

    /**
     * True for the refresh header row, which is no item of the caller's adapter.
     */
    public boolean isRefreshHeader(View child) {
        return child == mRefreshHeader;
    }

    private int headerCount() {
        return pullRefreshEnabled ? 1 : 0;
    }

    /**
     * True when the list shows its first row at the top. If that is the caller's first item and the
     * 0-high header row above it is not laid out, the list is moved to the header.
     */
    private boolean isOnTop() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null || layoutManager.getChildCount() == 0) return false;
        View first = layoutManager.getChildAt(0);
        int position = getChildAdapterPosition(first);
        if (position == 0) {
            // The header row is on top only when its top is not above the list's top padding.
            return first.getTop() >= getPaddingTop();
        }
        if (position == 1 && first.getTop() >= getPaddingTop()) {
            // The header row is brought into layout so that the drag can open it.
            scrollToPosition(0);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When no ACTION_DOWN was seen, this event becomes the reference point.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw Y is in screen coordinates, so the list's own scrolling does not change the
                // delta.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (pullRefreshEnabled && isOnTop()) {
                    // A 40 px finger move opens the header by 20 px.
                    mRefreshHeader.onMove(deltaY / DRAG_RATE);
                    // This applies only while the header is open and not yet refreshing. During a
                    // refresh the list scrolls as usual.
                    if (mRefreshHeader.getVisibleHeight() > 0
                            && mRefreshHeader.getState() < BaseRefreshHeader.STATE_REFRESHING) {
                        // The drag opens the header instead of scrolling the list.
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cleared so that the next gesture starts with a fresh reference point.
                mLastY = -1;
                if (pullRefreshEnabled && isOnTop()) {
                    // releaseAction is true only when it started a refresh, so onRefresh fires
                    // once per pull.
                    if (mRefreshHeader.releaseAction() && mLoadingListener != null) {
                        mLoadingListener.onRefresh();
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public interface LoadingListener {

        void onRefresh();

        /**
         * This class never calls onLoadMore.
         */
        void onLoadMore();
    }

    /**
     * Forwards the caller's notifyDataSetChanged.
     */
    private class DataObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    @SuppressWarnings("unchecked")
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        private boolean isHeader(int position) {
            // Position 0 is the header only while pull-to-refresh is on; otherwise it is the
            // caller's first item.
            return pullRefreshEnabled && position == 0;
        }

        @Override
        public int getItemCount() {
            return adapter.getItemCount() + headerCount();
        }

        @Override
        public int getItemViewType(int position) {
            if (isHeader(position)) return TYPE_REFRESH_HEADER;
            // With the header shown, wrapper position 3 is the caller's position 2.
            return adapter.getItemViewType(position - headerCount());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
                return new ViewHolder(mRefreshHeader) {
                };
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The header row has nothing to bind.
            if (isHeader(position)) return;
            adapter.onBindViewHolder(holder, position - headerCount());
        }
    }
}
