/*
 * A Robolectric test of CarMainActivity's three tabs: bill, message and mission. Each tab's
 * fragment view is a single TextView holding the tab's label. The test builds the screen directly
 * and clicks each tab button. Through shown it checks that the chosen fragment is visible, that
 * the one before it is hidden, and that returning to a tab reuses its fragment. It then recreates
 * the activity and checks that one fragment per tab remains.
 */
package com.zalnovan.bid.ui.home;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.zalnovan.bid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 18: the car home's three tabs, from the screen itself (nothing in the app starts it).
 */
@RunWith(RobolectricTestRunner.class)
public class CarMainActivityTest {

    @Test
    public void theThreeTabsSwitchAndKeepTheirFragments() {
        ActivityController<CarMainActivity> controller = Robolectric.buildActivity(CarMainActivity.class).setup();
        CarMainActivity car = controller.get();
        Fragment bill = shown(car, CarMainActivity.billTag, "账单");

        car.findViewById(R.id.main_tab_message_btn).performClick();
        Fragment message = shown(car, CarMainActivity.messageTag, "消息");
        assertTrue(bill.isHidden());

        car.findViewById(R.id.main_tab_miss_btn).performClick();
        shown(car, CarMainActivity.missionTag, "任务");
        assertTrue(message.isHidden());

        car.findViewById(R.id.main_tab_bill_btn).performClick();
        assertSame(bill, shown(car, CarMainActivity.billTag, "账单"));
        // Three fragments after each tab has been visited once: switching back shows the existing
        // fragment instead of adding another.
        assertEquals(3, car.getSupportFragmentManager().getFragments().size());

        // Recreated (e.g. turned), it keeps one fragment per tab.
        car = controller.recreate().get();
        shown(car, CarMainActivity.billTag, "账单");
        car.findViewById(R.id.main_tab_miss_btn).performClick();
        shown(car, CarMainActivity.missionTag, "任务");
        assertEquals(3, car.getSupportFragmentManager().getFragments().size());
    }

    private static Fragment shown(CarMainActivity car, String tag, String label) {
        // Runs the fragment transactions the click queued before the fragment is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment fragment = car.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(fragment.isVisible());
        View view = fragment.getView();
        assertEquals(View.VISIBLE, view.getVisibility());
        // The cast assumes the fragment's root view is itself the TextView holding the label.
        assertEquals(label, ((TextView) view).getText().toString());
        return fragment;
    }
}
