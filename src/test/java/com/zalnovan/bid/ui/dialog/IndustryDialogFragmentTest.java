/*
 * Shows the industry dialog fragment over a bare FragmentActivity, with three industries and the
 * second one's id preselected. It checks that the row selection follows a tap. It then checks that
 * confirming hands the newly chosen industry to the callback exactly once and removes the fragment
 * from the manager.
 */
package com.zalnovan.bid.ui.dialog;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnovan.bid.R;
import com.zalnovan.bid.bean.Industry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IndustryDialogFragmentTest {

    private final ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();

    private static ArrayList<Industry> industries() {
        ArrayList<Industry> list = new ArrayList<>();
        String[] names = {"制造业", "建筑业", "批发和零售业"};
        for (int i = 0; i < names.length; i++) {
            Industry industry = new Industry();
            // Ids count from 1, so the preselected id "2" maps to position 1, the second name.
            industry.IndustryId = String.valueOf(i + 1);
            industry.IndustryName = names[i];
            list.add(industry);
        }
        return list;
    }

    /**
     * Inflates a fresh row from the dialog's adapter on each call, so isSelected reflects the
     * adapter's current choice rather than a stale view.
     */
    private static TextView row(IndustryDialogFragment dialog, int position) {
        ListView list = dialog.getDialog().findViewById(R.id.listView_industry);
        return list.getAdapter().getView(position, null, list).findViewById(R.id.tv_industry_name);
    }

    @Test
    public void preselectsTheGivenIndustryAndHandsBackTheNewChoice() {
        IndustryDialogFragment dialog = IndustryDialogFragment.newInstance(industries(), "2");
        List<Industry> chosen = new ArrayList<>();
        dialog.setOnIndustrySelectCallback(chosen::add);
        dialog.show(host.get().getSupportFragmentManager(), "industry");
        // show commits its fragment transaction asynchronously, and idling the main looper lets it
        // run so that getDialog returns the dialog.
        ShadowLooper.idleMainLooper();
        assertEquals("建筑业", row(dialog, 1).getText().toString());
        assertTrue(row(dialog, 1).isSelected());
        assertFalse(row(dialog, 0).isSelected());

        ListView list = dialog.getDialog().findViewById(R.id.listView_industry);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(row(dialog, 0).isSelected());
        assertFalse(row(dialog, 1).isSelected());
        dialog.getDialog().findViewById(R.id.tv_industry_confirm).performClick();
        // The dismissal that confirm triggers is a fragment transaction too, so the looper is
        // idled again before the tag lookup is expected to find nothing.
        ShadowLooper.idleMainLooper();
        assertEquals(1, chosen.size());
        assertEquals("1", chosen.get(0).IndustryId);
        assertNull(host.get().getSupportFragmentManager().findFragmentByTag("industry"));
    }
}
