/*
 * Logs in, then opens the audit progress of subject 1004 and taps its first qualification image.
 * It checks that the full-screen viewer shows that one image once Glide has finished loading it,
 * and that the viewer closes on a tap.
 */
package com.zalnovan.bid.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.request.Request;
import com.zalnovan.bid.Backend;
import com.zalnovan.bid.R;
import com.zalnovan.bid.ui.bid.AuditProcessActivity;
import com.zalnovan.bid.ui.bid.BidDetailActivityTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageDialogActivityTest {

    /**
     * The test server answers the login and the audit request, and is stopped after each test.
     */
    @Rule
    public final Backend.Server server = new Backend.Server();

    @Before
    public void setUp() {
        BidDetailActivityTest.login("19999999999");
    }

    /** The page on screen, once its image load has ended. */
    private static View shownPage(final ViewPager pager) {
        View shown = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The shown page is the child whose left edge sits at the pager's scroll offset. If no
            // child matches, shown stays null and getTag throws.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) shown = pager.getChildAt(i);
        }
        // The page's tag is read as its Glide request. The wait ends on either completion or
        // failure, so the caller still checks which one.
        final Request load = (Request) shown.getTag();
        Backend.idleUntil(() -> load.isComplete() || load.isFailed());
        return shown;
    }

    @Test
    public void imageTappedInTheAuditProgressShowsFullScreen() {
        AuditProcessActivity audit = Robolectric.buildActivity(AuditProcessActivity.class,
                new Intent().putExtra("id", 1004L)).setup().get();
        final ViewGroup files = audit.findViewById(R.id.qualificationFile_layout);
        // Qualification images are added only after the audit reply has been handled.
        Backend.idleUntil(() -> files.getChildCount() > 0);
        final View image = files.getChildAt(0);
        // Taps again on each idle round until the audit screen has recorded a started activity,
        // and fails after ten seconds.
        Backend.idleUntil(() -> {
            Backend.tap(image);
            return shadowOf(audit).peekNextStartedActivity() != null;
        });

        ImageDialogActivity viewer = Robolectric.buildActivity(ImageDialogActivity.class,
                shadowOf(audit).getNextStartedActivity()).setup().get();
        ViewPager pager = viewer.findViewById(R.id.image_dialog_pager);
        assertEquals(1, pager.getAdapter().getCount());
        View page = shownPage(pager);
        assertTrue(((Request) page.getTag()).isComplete());
        Backend.tap(page);
        // A tap on the image finishes the viewer.
        assertTrue(viewer.isFinishing());
    }
}
