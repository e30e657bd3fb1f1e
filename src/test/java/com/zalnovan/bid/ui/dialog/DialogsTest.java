/*
 * Exercises two dialogs hosted by a bare Activity. The first is the loading dialog that Utils
 * shows and dismisses, also built directly with a message of its own. The second is the
 * test-account picker, whose rows are inflated through its adapter, tapped, and checked for the
 * chosen mark before the picker is closed.
 */
package com.zalnovan.bid.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnovan.bid.R;
import com.zalnovan.bid.bean.TestUser;
import com.zalnovan.bid.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own freshly set-up Activity
     * to attach dialogs to.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The loading dialog that every request opens through Utils, and its own message. */
    @Test
    public void loadingDialogShowsAndCloses() {
        Utils.showLoadingDialog(activity);
        // ShadowDialog records the most recently shown dialog, which is how the test reaches the
        // one Utils created without holding a handle to it.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof AppLoadingDialog);
        assertTrue(loading.isShowing());
        assertEquals("加载中…", text(loading, R.id.message));
        Utils.dismissLoadingDialog(activity);
        assertFalse(loading.isShowing());

        AppLoadingDialog upload = new AppLoadingDialog(activity, "正在上传");
        upload.show();
        assertEquals("正在上传", text(upload, R.id.message));
    }

    /** The test-account picker: a tapped row is handed on and shows the chosen mark. */
    @Test
    public void testUserPickerHandsOnTheTappedRow() {
        List<TestUser> users = new ArrayList<>();
        for (String phone : new String[]{"19999999999", "18888888888"}) {
            TestUser user = new TestUser();
            user.setName(phone);
            user.setPassword("password");
            users.add(user);
        }
        List<Integer> tapped = new ArrayList<>();
        // No call to show follows, yet the latest dialog is already showing, so the constructor
        // shows the picker itself.
        ChooseTestUserDialog picker = new ChooseTestUserDialog(activity, users, (parent, view, position, id) -> tapped.add(position));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = dialog.findViewById(R.id.stores_lv);
        // getView with a null convert view inflates a fresh row, so each call reflects the
        // adapter's current state.
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("18888888888", ((TextView) second.findViewById(R.id.name_tv)).getText().toString());

        list.performItemClick(second, 1, 1);
        assertEquals(1, (int) tapped.get(0));
        // The rows are inflated again after the tap, so the marks show the stored selection: the
        // tapped row is visible and the other is invisible rather than gone.
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.choose_iv).getVisibility());
        assertEquals(View.INVISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.choose_iv).getVisibility());
        picker.close();
        assertFalse(dialog.isShowing());
    }
}
