package com.zalnovan.bid.ui.bid;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.zalnovan.bid.Backend;
import com.zalnovan.bid.R;
import com.zalnovan.bid.URL;
import com.zalnovan.bid.bean.DictConfig;
import com.zalnovan.bid.network.OutUseCallback;
import com.zalnovan.bid.network.RemoteService;
import com.zalnovan.bid.ui.ImageDialogActivity;
import com.zalnovan.bid.ui.home.MainActivity;
import com.zalnovan.bid.utils.Utils;
import com.zalnovan.bid.utils.album.PhotoUtilKt;
import com.zalnovan.bid.widget.CarComponentImageItemView;
import com.zalnovan.stub.StubServer;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-up for a subject (CheckinActivity > DepositActivity > DepositSuccessActivity) and its audit
 * progress with modify (AuditProcessActivity), against the stub backend. The album and the camera
 * answer through the activity-result path, with image files the test writes.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private StubServer server;

    @Before
    public void setUp() {
        server = Backend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signUpWithFilesAndBondThenSeeTheAudit() throws Exception {
        login("19999999999");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View row = rowOf(main, "动力煤3000吨公开竞价");
        ((TextView) row.findViewById(R.id.status_tv)).performClick();
        CheckinActivity checkin = open(main, CheckinActivity.class);
        Backend.idleUntil(() -> text(checkin, R.id.company_name).equals("示例企业01有限公司"));

        pickFromAlbum(checkin, image("licence.png"), image("permit.png"));
        Backend.idleUntil(() -> items(checkin).size() == 2);
        takePhoto(checkin);
        Backend.idleUntil(() -> items(checkin).size() == 3);
        checkin.findViewById(R.id.next_btn).performClick();
        Intent toDeposit = next(checkin);
        assertEquals(3, names(toDeposit.getStringExtra("qualificationFileUrl")).size());

        DepositActivity deposit = Robolectric.buildActivity(DepositActivity.class, toDeposit).setup().get();
        assertEquals("10000元", text(deposit, R.id.need_amount_tv));
        assertEquals("动力煤3000吨公开竞价", text(deposit, R.id.project_name_tv));
        chooseBondType(deposit, "公对公转账");
        pickFromAlbum(deposit, image("voucher.png"));
        Backend.idleUntil(() -> items(deposit).size() == 1);
        deposit.findViewById(R.id.commit_btn).performClick();
        DepositSuccessActivity success = open(deposit, DepositSuccessActivity.class);
        assertEquals(Activity.RESULT_OK, shadowOf(deposit).getResultCode());
        shadowOf(checkin).receiveResult(toDeposit, Activity.RESULT_OK, null);
        assertTrue(checkin.isFinishing());

        success.findViewById(R.id.detail_btn).performClick();
        AuditProcessActivity audit = open(success, AuditProcessActivity.class);
        ViewGroup qualification = audit.findViewById(R.id.qualificationFile_layout);
        ViewGroup bond = audit.findViewById(R.id.bondPayWay_layout);
        Backend.idleUntil(() -> qualification.getChildCount() == 3 && bond.getChildCount() == 1);
        assertEquals("审核中", text(audit, R.id.auditDesc_tv));
        assertEquals("公对公转账", text(audit, R.id.bondType_tv));
        assertEquals(View.GONE, audit.findViewById(R.id.modifyBtn).getVisibility());
        CarComponentImageItemView voucher = (CarComponentImageItemView) bond.getChildAt(0);
        Backend.idleUntil(() -> loaded(voucher));
        tap(voucher.getSourceIv());
        List<String> shown = viewerUrls(next(audit));
        assertTrue(shown.get(0), shown.get(0).startsWith("http://127.0.0.1:18080/api/file/raw/"));
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in through the app's own request and keeps the token as the login screen does. */
    private static void login(String phone) throws Exception {
        JSONObject body = new JSONObject();
        body.put("userName", phone);
        body.put("password", "password");
        body.put("captchaCode", "0000");
        final String[] token = new String[1];
        RemoteService.getInstance().postJ(URL.loginByPassword, body, new OutUseCallback() {
            @Override
            public void Success(JSONObject response, Map<String, Object> params) {
                token[0] = response.optString("data");
            }

            @Override
            public void Fail(Throwable error, Map<String, Object> params) {
                token[0] = "";
            }
        });
        Backend.idleUntil(() -> token[0] != null);
        assertFalse(token[0].isEmpty());
        Utils.setToken(token[0]);
    }

    /** Runs the main looper (frames included) until no request of the app is open. */
    private static void settle() {
        Backend.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0;
        });
    }

    /** The row of the bid tab's publicity list that shows this subject. */
    private static View rowOf(Activity main, String subjectName) {
        final View[] row = new View[1];
        Backend.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            TextView name = find(main.getWindow().getDecorView(), subjectName);
            if (name == null) {
                // not on screen yet: the user scrolls the list down
                View list = main.findViewById(R.id.my_apply_rv);
                if (list != null) list.scrollBy(0, 100);
                return false;
            }
            View v = name;
            while (v.findViewById(R.id.status_tv) == null) v = (View) v.getParent();
            row[0] = v;
            return true;
        });
        return row[0];
    }

    private static TextView find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The next screen the app started, once it has started one (the home screen's permission request left out). */
    private static Intent next(Activity from) {
        final Intent[] next = new Intent[1];
        Backend.idleUntil(() -> {
            next[0] = shadowOf(from).getNextStartedActivity();
            return next[0] != null && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(next[0].getAction());
        });
        return next[0];
    }

    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent intent = next(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static File image(String name) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "test-images");
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(PNG);
        }
        return file;
    }

    /** Opens the add-image sheet of the screen and taps the button with this title. */
    private static void sheet(FragmentActivity activity, String title) {
        activity.findViewById(R.id.add_image_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ActionSheet")).getDialog();
        find(dialog.getWindow().getDecorView(), title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user picks these files in the album. */
    private static void pickFromAlbum(FragmentActivity activity, File... files) {
        sheet(activity, "打开相册");
        Intent request = next(activity);
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        Intent result = new Intent();
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        result.setClipData(clip);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
    }

    /** The user takes a photo: the camera writes the file it was given and returns. */
    private static void takePhoto(FragmentActivity activity) throws Exception {
        sheet(activity, "拍照");
        Intent request = next(activity);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
        try (FileOutputStream out = new FileOutputStream(PhotoUtilKt.getCurrentFile())) {
            out.write(PNG);
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
    }

    /** The image items of the screen's image row, in order (the add button left out). */
    private static List<CarComponentImageItemView> items(Activity activity) {
        ViewGroup row = activity.findViewById(R.id.image_layout);
        List<CarComponentImageItemView> items = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof CarComponentImageItemView) {
                items.add((CarComponentImageItemView) row.getChildAt(i));
            }
        }
        return items;
    }

    private static boolean addButtonShown(Activity activity) {
        return activity.findViewById(R.id.add_image_btn).getVisibility() == View.VISIBLE;
    }

    private static void chooseBondType(DepositActivity deposit, String name) {
        settle();
        deposit.findViewById(R.id.bondPayWay_btn).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.stores_lv);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((DictConfig) list.getAdapter().getItem(i)).getDictName())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        assertEquals(name, text(deposit, R.id.bondPayWay_tv));
    }

    /** A finger tap on the view: down, up, then the wait that tells a tap from a double tap. */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 100));
    }

    /** The item shows its picture (not the placeholder). */
    private static boolean loaded(CarComponentImageItemView item) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Drawable d = item.getSourceIv().getDrawable();
        System.out.println("DD " + d + " " + item.getSourceIv().getWidth());
        if (d instanceof TransitionDrawable) d = ((TransitionDrawable) d).getDrawable(1);
        return d instanceof GlideBitmapDrawable;
    }

    @SuppressWarnings("unchecked")
    private static List<String> viewerUrls(Intent intent) {
        assertEquals(ImageDialogActivity.class.getName(), intent.getComponent().getClassName());
        return (List<String>) intent.getExtras().getSerializable("URL");
    }

    private static List<String> names(String joined) {
        List<String> names = new ArrayList<>();
        for (String n : joined.split(";")) if (!n.isEmpty()) names.add(n);
        return names;
    }
}
