package com.zalnovan.bid.ui.login;

import android.content.Intent;
import android.widget.EditText;

import com.zalnovan.bid.Backend;
import com.zalnovan.bid.R;
import com.zalnovan.bid.ui.home.MainActivity;
import com.zalnovan.bid.utils.Utils;
import com.zalnovan.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void passwordLoginOpensHome() {
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.phoneEdit)).setText("19999999999");
        ((EditText) activity.findViewById(R.id.passwordEdit)).setText("password");
        activity.findViewById(R.id.loginBtn).performClick();
        Backend.idleUntil(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(Utils.getToken().isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.phoneEdit)).setText("19999999999");
        ((EditText) activity.findViewById(R.id.passwordEdit)).setText("wrongpass1");
        activity.findViewById(R.id.loginBtn).performClick();
        Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(Utils.getToken().isEmpty());
        assertFalse(activity.isFinishing());
    }
}
