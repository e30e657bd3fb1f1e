package com.rallanix.xrecyclerview;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XRecyclerViewTest {

    private XRecyclerView list;
    private int refreshes;
    private int loads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new XRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        activity.setContentView(list, new ViewGroup.LayoutParams(480, 800));
    }

    @Test
    public void aLongEnoughPullRefreshesOnceUntilComplete() {
        list.setAdapter(new Rows(3));
        idle();
        pull(40);
        assertEquals(0, refreshes);
        pull(600);
        assertEquals(1, refreshes);
        pull(600);
        assertEquals(1, refreshes);
        list.refreshComplete();
        idle();
        pull(600);
        assertEquals(2, refreshes);
    }

    @Test
    public void theHeaderRowKeepsTheCallersPositions() {
        Rows rows = new Rows(3);
        list.setAdapter(rows);
        idle();
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("row 0", ((TextView) list.findViewHolderForAdapterPosition(1).itemView).getText());
        list.setPullRefreshEnabled(false);
        idle();
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("row 0", ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText());
    }

    @Test
    public void loadMoreOnlyAtTheEndOfALongListAndOnceUntilTheDataChanges() {
        Rows rows = new Rows(60);
        list.setAdapter(rows);
        idle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(0, loads);
        list.scrollToPosition(60);
        idle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(1, loads);
        rows.notifyDataSetChanged();
        idle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(2, loads);
        list.setLoadingMoreEnabled(false);
        rows.notifyDataSetChanged();
        idle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(2, loads);
    }

    private void pull(float distance) {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE, 100, 10 + distance * step / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, 100, 10 + distance, 0));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int count;

        Rows(int count) {
            this.count = count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("row " + position);
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
