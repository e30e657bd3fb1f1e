/*
 * Robolectric tests of the sort, guarantee and institution drop-down popups, shown over a bare
 * Activity. pick() shows a popup on the decor view, clicks a row and advances the main looper 100
 * ms so the delayed dismissal runs. row() asks the adapter for a fresh view to read how a row
 * would be drawn at that moment. Callbacks are collected into lists to check the bean each popup
 * hands back. The last test lays the content out at 1080 by 1920 to send touch releases at chosen
 * heights.
 */
package com.zalnovan.bid.ui.popupWindow;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnovan.bid.R;
import com.zalnovan.bid.bean.GuaranteeBean;
import com.zalnovan.bid.bean.InstitutionBean;
import com.zalnovan.bid.bean.SortBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FilterPopupWindowTest {

    /**
     * A plain activity per test instance; its decor view anchors every popup.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Shows the popup and taps its row; the choice is handed on and the popup closes 100 ms later. */
    private ListView pick(FilterPopupWindow popup, int listId, int position) {
        popup.showPopupWindow(activity.getWindow().getDecorView());
        assertTrue(popup.isShowing());
        ListView list = popup.getContentView().findViewById(listId);
        // performItemClick is given a view the adapter builds for that position, with the position
        // also passed as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Without this idle the delayed dismissal would not run and isShowing would stay true.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(popup.isShowing());
        return list;
    }

    /** The row's text view, as the list draws it: selected rows show the check icon on the right. */
    private static TextView row(ListView list, int position, int textId) {
        // A new view on each call reflects the adapter's current selection, not a child drawn
        // earlier.
        return list.getAdapter().getView(position, null, list).findViewById(textId);
    }

    @Test
    public void sortPickHandsTheChosenOrderBackAndUnmarksTheOldOne() {
        SortPopupWindow popup = new SortPopupWindow(activity);
        List<SortBean> chosen = new ArrayList<>();
        popup.setSortCallback(chosen::add);
        // Row 1 is preselected before showing; its check icon is the right compound drawable,
        // index 2 of getCompoundDrawables (left, top, right, bottom).
        popup.setSelectItem(1);
        ListView list = popup.getContentView().findViewById(R.id.listView_sort);
        assertNotNull(row(list, 1, R.id.sort_type).getCompoundDrawables()[2]);

        pick(popup, R.id.listView_sort, 2);
        // One pick gives exactly one callback.
        assertEquals(1, chosen.size());
        assertEquals("放款最快", chosen.get(0).name);
        assertEquals("2", chosen.get(0).id);
        // Picking row 2 moves the mark: row 2 becomes selected, and row 1 loses both its selection
        // and its icon.
        assertTrue(row(list, 2, R.id.sort_type).isSelected());
        assertFalse(row(list, 1, R.id.sort_type).isSelected());
        assertNull(row(list, 1, R.id.sort_type).getCompoundDrawables()[2]);
    }

    @Test
    public void guaranteeAndInstitutionPicksHandTheirBeanBack() {
        GuaranteePopupWindow guarantee = new GuaranteePopupWindow(activity);
        List<GuaranteeBean> guarantees = new ArrayList<>();
        guarantee.setGuaranteeCallback(guarantees::add);
        // pick returns the list so the drawn row can be checked afterwards.
        ListView list = pick(guarantee, R.id.listView_guarantee, 3);
        assertEquals("担保", guarantees.get(0).name);
        assertEquals("3", guarantees.get(0).id);
        assertNotNull(row(list, 3, R.id.guarantee_type).getCompoundDrawables()[2]);

        InstitutionPopupWindow institution = new InstitutionPopupWindow(activity);
        List<InstitutionBean> institutions = new ArrayList<>();
        institution.setInstitutionCallback(institutions::add);
        list = pick(institution, R.id.listView_institution, 1);
        assertEquals("银行", institutions.get(0).name);
        assertEquals("1", institutions.get(0).id);
        assertNotNull(row(list, 1, R.id.institution_type).getCompoundDrawables()[2]);
    }

    /** A release on the dim area below the list closes the popup; one on the panel does not. */
    @Test
    public void releaseBelowThePanelCloses() {
        SortPopupWindow popup = new SortPopupWindow(activity);
        popup.showPopupWindow(activity.getWindow().getDecorView());
        View content = popup.getContentView();
        // A fixed 1080 by 1920 size gives the list and the container real bounds to aim touches
        // at.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 1920);
        int bottom = content.findViewById(R.id.listView_sort).getBottom();
        // The list must end above the bottom, leaving a strip below it for the closing release.
        assertTrue(bottom > 0 && bottom < 1900);

        // 10 px below the container's top is on the panel, so the popup stays open.
        content.dispatchTouchEvent(up(content.findViewById(R.id.view_container).getTop() + 10));
        assertTrue(popup.isShowing());
        // 20 px below the list's bottom is the dim area, so the release dismisses.
        content.dispatchTouchEvent(up(bottom + 20));
        assertFalse(popup.isShowing());
    }

    private static MotionEvent up(int y) {
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP at x 540, the middle of the 1080 width, with its down time and event time
        // both set to now; only y differs between calls.
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 540, y, 0);
    }
}
