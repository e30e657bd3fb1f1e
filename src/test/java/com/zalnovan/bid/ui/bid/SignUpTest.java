/*
 * Robolectric tests of signing up for a subject against the stub backend. They cover qualification
 * images on the check-in screen, a bond type and voucher images on the deposit screen, the success
 * screen, and the audit progress screen with its modify path. Each step reads the intent the
 * current screen started through next, checks its target in open, and builds the following
 * activity from it; results going back are fed in by hand with receiveResult. Every test image
 * holds the same bytes from PNG, written under the cache folder. The album and the camera answer
 * through the result path. The helpers share the main looper, so most of them idle it or wait with
 * Backend.idleUntil before reading views.
 */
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
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.zalnovan.bid.Backend;
import com.zalnovan.bid.R;
import com.zalnovan.bid.bean.AppBiderQualificationBondRecordInfo;
import com.zalnovan.bid.bean.DictConfig;
import com.zalnovan.bid.ui.ImageDialogActivity;
import com.zalnovan.bid.ui.home.MainActivity;
import com.zalnovan.bid.utils.album.PhotoUtilKt;
import com.zalnovan.bid.widget.CarComponentImageItemView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.zalnovan.bid.ui.bid.BidDetailActivityTest.login;
import static com.zalnovan.bid.ui.bid.BidDetailActivityTest.text;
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

    /**
     * Decoded once when the class loads. image and takePhoto write these same bytes into every
     * file they produce.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    @Rule
    public final Backend.Server server = new Backend.Server();

    @Before
    public void setUp() {
        // Granting the camera permission up front lets takePhoto expect the capture request as the
        // next started intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // FileProvider keeps the folders it resolved in a static cache, which would still point
        // into the previous test's sandbox folders.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @Test
    public void signUpWithFilesAndBondThenSeeTheAudit() throws Exception {
        login("19999999999");
        CheckinActivity checkin = fromBidTab("动力煤3000吨公开竞价", CheckinActivity.class);
        // The company name comes from the screen's own load. Waiting for it keeps the image picks
        // from racing that load.
        Backend.idleUntil(() -> text(checkin, R.id.company_name).equals("示例企业01有限公司"));

        // Two album files give two items, and the photo below makes a third.
        pickFromAlbum(checkin, image("licence.png"), image("permit.png"));
        Backend.idleUntil(() -> items(checkin).size() == 2);
        takePhoto(checkin);
        Backend.idleUntil(() -> items(checkin).size() == 3);
        // The new photos show at once, from the album and from the camera.
        Backend.idleUntil(() -> loaded(items(checkin).get(0)) && loaded(items(checkin).get(2)));
        checkin.findViewById(R.id.next_btn).performClick();
        Intent toDeposit = next(checkin);
        // qualificationFileUrl is a ';'-joined list of uploaded names, so three images give three
        // names once names drops empty parts.
        assertEquals(3, names(toDeposit.getStringExtra("qualificationFileUrl")).size());

        DepositActivity deposit = Robolectric.buildActivity(DepositActivity.class, toDeposit).setup().get();
        // The bond amount of 1000000 hundredths, as signUpIntent also passes for this subject,
        // shows as 10000.
        assertEquals("10000元", text(deposit, R.id.need_amount_tv));
        assertEquals("动力煤3000吨公开竞价", text(deposit, R.id.project_name_tv));
        chooseBondType(deposit, "公对公转账");
        pickFromAlbum(deposit, image("voucher.png"));
        Backend.idleUntil(() -> items(deposit).size() == 1);
        deposit.findViewById(R.id.commit_btn).performClick();
        DepositSuccessActivity success = open(deposit, DepositSuccessActivity.class);
        // Separately built activities do not pass results to each other in Robolectric. The
        // deposit screen's RESULT_OK is handed to the check-in screen by hand, and that is what
        // makes it finish.
        assertEquals(Activity.RESULT_OK, shadowOf(deposit).getResultCode());
        shadowOf(checkin).receiveResult(toDeposit, Activity.RESULT_OK, null);
        assertTrue(checkin.isFinishing());

        success.findViewById(R.id.detail_btn).performClick();
        AuditProcessActivity audit = open(success, AuditProcessActivity.class);
        ViewGroup qualification = audit.findViewById(R.id.qualificationFile_layout);
        ViewGroup bond = audit.findViewById(R.id.bondPayWay_layout);
        // The audit screen adds one child per file to each layout after loading: three
        // qualification images and one voucher. The wait therefore checks both counts.
        Backend.idleUntil(() -> qualification.getChildCount() == 3 && bond.getChildCount() == 1);
        assertEquals("审核中", text(audit, R.id.auditDesc_tv));
        assertEquals("公对公转账", text(audit, R.id.bondType_tv));
        // While the record is under review the modify button stays hidden.
        assertEquals(View.GONE, audit.findViewById(R.id.modifyBtn).getVisibility());
        String shown = firstVoucherShown(audit, bond);
        // After the upload the voucher points at the stub's raw-file address, not at the local
        // cache path it was picked from.
        assertTrue(shown, shown.startsWith("http://127.0.0.1:18080/api/file/raw/"));
    }

    @Test
    public void subjectWithoutBondOrFilesSubmitsAtOnce() throws Exception {
        login("19999999999");
        CheckinActivity checkin = fromBidTab("钢材采购报价（螺纹钢/线材）", CheckinActivity.class);
        Intent toDeposit = next(checkin);
        DepositActivity deposit = Robolectric.buildActivity(DepositActivity.class, toDeposit).setup().get();
        // For a subject with no bond the deposit options are hidden. The deposit screen moves on
        // without a commit tap, so open finds the success screen directly.
        assertEquals(View.GONE, deposit.findViewById(R.id.deposit_option_layout).getVisibility());
        DepositSuccessActivity success = open(deposit, DepositSuccessActivity.class);
        shadowOf(checkin).receiveResult(toDeposit, Activity.RESULT_OK, null);
        // Both screens are gone: the deposit screen by itself, and the check-in screen once given
        // RESULT_OK.
        assertTrue(deposit.isFinishing() && checkin.isFinishing());
        success.findViewById(R.id.main_btn).performClick();
        assertEquals(MainActivity.class.getName(), next(success).getComponent().getClassName());

        // the auditor turns it down; modifying it goes through both screens and submits again,
        // with no earlier file to show (the record's file strings are empty)
        server.stub().auditSignUp("19999999999", 1002, false, "请补充");
        // Opened as the list's modify button would open it, with modifying allowed.
        AuditProcessActivity audit = auditOf(1002, true);
        Backend.idleUntil(() -> text(audit, R.id.auditDesc_tv).equals("审核未通过"));
        ShadowToast.reset();
        audit.findViewById(R.id.modifyBtn).performClick();
        CheckinActivity modify = open(audit, CheckinActivity.class);
        DepositActivity modifyDeposit = open(modify, DepositActivity.class);
        open(modifyDeposit, DepositSuccessActivity.class);
        // Letting pending work run first means any late error toast would already be showing when
        // the assertions below look.
        Backend.settle();
        assertTrue(items(modify).isEmpty() && items(modifyDeposit).isEmpty());
        // No toast means neither screen reported an error for the empty earlier file strings.
        assertNull(ShadowToast.getTextOfLatestToast());
        // Opened again without modify rights: the resubmitted record now reads as under review.
        AuditProcessActivity after = auditOf(1002, false);
        Backend.idleUntil(() -> text(after, R.id.auditDesc_tv).equals("审核中"));
    }

    @Test
    public void modifyReplacesTheEarlierFiles() throws Exception {
        login("19999999996");
        // This user already has a refused sign-up for the subject, so the bid tab's button leads
        // to the audit screen rather than to check-in.
        AuditProcessActivity audit = fromBidTab("动力煤3000吨公开竞价", AuditProcessActivity.class);
        Backend.idleUntil(() -> text(audit, R.id.auditDesc_tv).equals("审核未通过"));
        assertEquals("营业执照照片不清晰，请重新上传", text(audit, R.id.auditSuggestion_tv));
        audit.findViewById(R.id.modifyBtn).performClick();
        CheckinActivity checkin = open(audit, CheckinActivity.class);
        // The earlier qualification file shows as the first item. Tapping it opens the viewer on
        // the seed file's name.
        CarComponentImageItemView kept = items(checkin).get(0);
        Backend.idleUntil(() -> loaded(kept));
        Backend.tap(kept.getSourceIv());
        assertTrue(viewerUrls(next(checkin)).get(0).contains("seed-qualification-19999999996-1.png"));

        // the earlier file counts towards the five
        pickFromAlbum(checkin, image("a.png"), image("b.png"), image("c.png"), image("d.png"), image("e.png"));
        Backend.idleUntil(() -> items(checkin).size() == 5);
        // One kept plus five picked would be six. The row stops at five and the add button hides.
        assertFalse(addButtonShown(checkin));
        // Deleting the kept file leaves four new images and brings the add button back.
        delete(items(checkin).get(0));
        assertEquals(4, items(checkin).size());
        assertTrue(addButtonShown(checkin));
        checkin.findViewById(R.id.next_btn).performClick();
        Intent toDeposit = next(checkin);
        List<String> qualification = names(toDeposit.getStringExtra("qualificationFileUrl"));
        assertEquals(4, qualification.size());
        // The deleted seed file is not sent, so the list holds only the four new uploads.
        assertFalse(qualification.contains("seed-qualification-19999999996-1.png"));

        DepositActivity deposit = Robolectric.buildActivity(DepositActivity.class, toDeposit).setup().get();
        // In modify mode the deposit screen starts with the earlier voucher as its one item.
        assertEquals(1, items(deposit).size());
        delete(items(deposit).get(0));
        // A photo replaces the deleted voucher, keeping the count at one. The audit afterwards
        // must not show the seed voucher.
        takePhoto(deposit);
        Backend.idleUntil(() -> items(deposit).size() == 1);
        chooseBondType(deposit, "工行保证金账户");
        deposit.findViewById(R.id.commit_btn).performClick();
        DepositSuccessActivity success = open(deposit, DepositSuccessActivity.class);
        success.findViewById(R.id.detail_btn).performClick();

        AuditProcessActivity after = open(success, AuditProcessActivity.class);
        ViewGroup bond = after.findViewById(R.id.bondPayWay_layout);
        Backend.idleUntil(() -> bond.getChildCount() == 1
                && ((ViewGroup) after.findViewById(R.id.qualificationFile_layout)).getChildCount() == 4);
        assertEquals("审核中", text(after, R.id.auditDesc_tv));
        assertEquals("工行保证金账户", text(after, R.id.bondType_tv));
        assertFalse(firstVoucherShown(after, bond).contains("seed-bond"));
    }

    @Test
    public void modifyWithOnlyTheEarlierFilesSendsThem() throws Exception {
        login("19999999996");
        // Opened as the list's button opens it for subject 1001, with modifying allowed.
        AuditProcessActivity audit = auditOf(1001, true);
        Backend.idleUntil(() -> text(audit, R.id.auditDesc_tv).equals("审核未通过"));
        audit.findViewById(R.id.modifyBtn).performClick();
        CheckinActivity checkin = open(audit, CheckinActivity.class);
        // Nothing is added here, so the kept file alone is what goes on to the deposit screen.
        checkin.findViewById(R.id.next_btn).performClick();
        DepositActivity deposit = open(checkin, DepositActivity.class);
        // The kept name is passed as it is, with the trailing ';' of the joined form.
        assertEquals("seed-qualification-19999999996-1.png;", deposit.getIntent().getStringExtra("qualificationFileUrl"));
        assertEquals(1, items(deposit).size());
        chooseBondType(deposit, "代扣");
        deposit.findViewById(R.id.commit_btn).performClick();
        open(deposit, DepositSuccessActivity.class);

        AuditProcessActivity after = auditOf(1001, false);
        ViewGroup bond = after.findViewById(R.id.bondPayWay_layout);
        Backend.idleUntil(() -> text(after, R.id.auditDesc_tv).equals("审核中") && bond.getChildCount() == 1);
        assertEquals("代扣", text(after, R.id.bondType_tv));
        // The kept voucher, not a new upload, is what the audit shows afterwards.
        assertTrue(firstVoucherShown(after, bond).contains("seed-bond-19999999996-1.png"));
    }

    @Test
    public void atMostFiveImages() throws Exception {
        login("19999999999");
        CheckinActivity checkin = Robolectric.buildActivity(CheckinActivity.class, signUpIntent()).setup().get();
        // Six files are picked and five are kept. The row stops at five and the add button is
        // hidden.
        pickFromAlbum(checkin, image("1.png"), image("2.png"), image("3.png"), image("4.png"), image("5.png"), image("6.png"));
        Backend.idleUntil(() -> items(checkin).size() == 5);
        assertFalse(addButtonShown(checkin));
        checkin.findViewById(R.id.next_btn).performClick();
        Intent toDeposit = next(checkin);
        assertEquals(5, names(toDeposit.getStringExtra("qualificationFileUrl")).size());

        DepositActivity deposit = Robolectric.buildActivity(DepositActivity.class, toDeposit).setup().get();
        // Four album images plus one photo reach the limit of five. Deleting the last one brings
        // the button back.
        pickFromAlbum(deposit, image("1.png"), image("2.png"), image("3.png"), image("4.png"));
        Backend.idleUntil(() -> items(deposit).size() == 4);
        assertTrue(addButtonShown(deposit));
        takePhoto(deposit);
        Backend.idleUntil(() -> items(deposit).size() == 5);
        assertFalse(addButtonShown(deposit));
        delete(items(deposit).get(4));
        assertTrue(addButtonShown(deposit));
    }

    @Test
    public void deletingAKeptVoucherAtTheLimitShowsTheAddButton() throws Exception {
        login("19999999996");
        // The record carries one earlier voucher name. With isModify the screen starts with that
        // one item, so four picks make five.
        AppBiderQualificationBondRecordInfo record = new AppBiderQualificationBondRecordInfo();
        record.setBondFileUrl("seed-bond-19999999996-1.png");
        Intent intent = signUpIntent().setClass(RuntimeEnvironment.getApplication(), DepositActivity.class)
                .putExtra("isModify", true).putExtra("appBiderQualificationBondRecordInfo", record);
        DepositActivity deposit = Robolectric.buildActivity(DepositActivity.class, intent).setup().get();
        pickFromAlbum(deposit, image("1.png"), image("2.png"), image("3.png"), image("4.png"));
        Backend.idleUntil(() -> items(deposit).size() == 5);
        assertFalse(addButtonShown(deposit));
        delete(items(deposit).get(0));
        assertTrue(addButtonShown(deposit));
    }

    @Test
    public void deleteKeepsTheOthersInOrder() throws Exception {
        login("19999999999");
        CheckinActivity checkin = Robolectric.buildActivity(CheckinActivity.class, signUpIntent()).setup().get();
        File[] files = {image("1.png"), image("2.png"), image("3.png"), image("4.png"), image("5.png")};
        pickFromAlbum(checkin, files);
        Backend.idleUntil(() -> items(checkin).size() == 5);
        // Removing the first of five shifts the rest down. The item now at index 3 is the fifth
        // file.
        delete(items(checkin).get(0));
        assertEquals(4, items(checkin).size());
        assertTrue(addButtonShown(checkin));
        Backend.tap(items(checkin).get(3).getSourceIv());
        Intent viewer = next(checkin);
        // The viewer opens at the tapped index and lists local paths, so index 3 maps to files[4].
        assertEquals(3, viewer.getIntExtra("position", -1));
        assertEquals(files[4].getPath(), viewerUrls(viewer).get(3));
        checkin.findViewById(R.id.next_btn).performClick();
        Intent toDeposit = next(checkin);
        assertEquals(4, names(toDeposit.getStringExtra("qualificationFileUrl")).size());

        DepositActivity deposit = Robolectric.buildActivity(DepositActivity.class, toDeposit).setup().get();
        // files 0 and 1 are reused; deleting the first leaves only files[1], at viewer position 0.
        pickFromAlbum(deposit, files[0], files[1]);
        Backend.idleUntil(() -> items(deposit).size() == 2);
        delete(items(deposit).get(0));
        assertEquals(1, items(deposit).size());
        Backend.tap(items(deposit).get(0).getSourceIv());
        viewer = next(deposit);
        assertEquals(0, viewer.getIntExtra("position", -1));
        assertEquals(Collections.singletonList(files[1].getPath()), viewerUrls(viewer));
    }

    @Test
    public void nothingIsSentWithoutImagesOrBondType() throws Exception {
        login("19999999999");
        CheckinActivity checkin = Robolectric.buildActivity(CheckinActivity.class, signUpIntent()).setup().get();
        checkin.findViewById(R.id.next_btn).performClick();
        // With no images the check-in screen refuses with an upload prompt.
        assertEquals("请上传相关资质资料图片", ShadowToast.getTextOfLatestToast());
        pickFromAlbum(checkin, image("1.png"));
        Backend.idleUntil(() -> items(checkin).size() == 1);
        checkin.findViewById(R.id.next_btn).performClick();
        DepositActivity deposit = open(checkin, DepositActivity.class);
        Backend.settle();

        pickFromAlbum(deposit, image("2.png"));
        Backend.idleUntil(() -> items(deposit).size() == 1);
        deposit.findViewById(R.id.commit_btn).performClick();
        // A voucher is present but no bond type is chosen, so the bond type prompt comes first.
        assertEquals("请选择打款方式", ShadowToast.getTextOfLatestToast());
        delete(items(deposit).get(0));
        chooseBondType(deposit, "代扣");
        deposit.findViewById(R.id.commit_btn).performClick();
        // With the type chosen but the voucher removed, the voucher prompt shows. The checks below
        // confirm neither refusal started a screen or finished the deposit screen.
        assertEquals("请上传付款凭证", ShadowToast.getTextOfLatestToast());
        Backend.settle();
        assertNull(shadowOf(deposit).getNextStartedActivity());
        assertFalse(deposit.isFinishing());
    }

    @Test
    public void aRefusedUploadShowsTheServersMessage() throws Exception {
        login("19999999999");
        File empty = image("empty.png");
        // Opening and closing the stream truncates the file that image wrote to zero bytes. The
        // server refuses such a file with an empty-file message naming it.
        new FileOutputStream(empty).close();
        CheckinActivity checkin = Robolectric.buildActivity(CheckinActivity.class, signUpIntent()).setup().get();
        pickFromAlbum(checkin, empty);
        Backend.idleUntil(() -> items(checkin).size() == 1);
        checkin.findViewById(R.id.next_btn).performClick();
        Backend.idleUntil(() -> "文件为空：empty.png".equals(ShadowToast.getTextOfLatestToast()));

        // Built straight from the sign-up intent, so the deposit upload can be tried without a
        // successful check-in step.
        DepositActivity deposit = Robolectric.buildActivity(DepositActivity.class,
                signUpIntent().setClass(checkin, DepositActivity.class)).setup().get();
        chooseBondType(deposit, "代扣");
        pickFromAlbum(deposit, empty);
        Backend.idleUntil(() -> items(deposit).size() == 1);
        // Reset so the wait below can only end on the toast from the deposit upload.
        ShadowToast.reset();
        deposit.findViewById(R.id.commit_btn).performClick();
        Backend.idleUntil(() -> "文件为空：empty.png".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void modifyBeforeTheRecordHasLoadedOpensNothing() {
        // With the server stopped, the record load fails with a network toast. That leaves no
        // record for modify to open.
        server.stop();
        AuditProcessActivity audit = auditOf(1001, true);
        Backend.idleUntil(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        audit.findViewById(R.id.modifyBtn).performClick();
        assertNull(shadowOf(audit).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ helpers

    /** Opens the home screen and taps the button of this subject's row in the bid tab's publicity list. */
    private static <T extends Activity> T fromBidTab(String subjectName, Class<T> screen) {
        // A fresh home screen each time. The tapped status button starts whatever screen the
        // subject's state for this user leads to.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        rowOf(main, subjectName).findViewById(R.id.status_tv).performClick();
        return open(main, screen);
    }

    /** The publicity list's sign-up button's intent for subject 1001 (AllUnstartBidAdapter). */
    private static Intent signUpIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckinActivity.class);
        intent.putExtra("id", Long.valueOf(1001));
        intent.putExtra("subjectName", "动力煤3000吨公开竞价");
        intent.putExtra("bondAmount", Long.valueOf(1000000));
        intent.putExtra("qualificationStatus", "1");
        return intent;
    }

    /** The audit progress screen as the publicity list's progress (or modify) button opens it. */
    private static AuditProcessActivity auditOf(long subjectId, boolean canModify) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuditProcessActivity.class);
        intent.putExtra("id", Long.valueOf(subjectId));
        intent.putExtra("canModify", canModify);
        return Robolectric.buildActivity(AuditProcessActivity.class, intent).setup().get();
    }

    private static void delete(CarComponentImageItemView item) {
        find(item, "×").performClick();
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
                // Each failed pass scrolls 100 px and returns false, so idleUntil tries again
                // further down the list.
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
        // Depth-first in child order, matching only shown TextViews with exactly this text. Hidden
        // duplicates are skipped and the first visible match wins.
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

    /** The next screen the app started, once it has started one (the home screen's permission request left out). */
    private static Intent next(Activity from) {
        final Intent[] next = new Intent[1];
        Backend.idleUntil(() -> {
            next[0] = shadowOf(from).getNextStartedActivity();
            // getNextStartedActivity removes each intent it returns. The home screen's permission
            // request is consumed and skipped, and the wait goes on for a real screen.
            return next[0] != null && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(next[0].getAction());
        });
        return next[0];
    }

    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent intent = next(from);
        // Fails at once if the app started a different screen than expected.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Each call overwrites the file of that name with the same bytes, so names can be reused
     * across calls and tests.
     */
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
        // The add-image sheet is a DialogFragment tagged ActionSheet. Its buttons are found by
        // title in its dialog's views.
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
        // At least one file is required, since files[0] is read unconditionally. The rest are
        // added as further items, as a multi-select album answer gives them.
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
        // The screen's current capture target is filled before the result arrives, as a real
        // camera writes to the output it was given. The result intent carries no data.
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
            // Children are filtered by type, so the add button is skipped and indexes here count
            // images only.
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
        // Pending work runs first so the picker dialog has its choices when it opens.
        Backend.settle();
        deposit.findViewById(R.id.bondPayWay_btn).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.stores_lv);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((DictConfig) list.getAdapter().getItem(i)).getDictName())) {
                // Each entry with a matching name is clicked through its adapter view. The assert
                // below fails if none matched.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        assertEquals(name, text(deposit, R.id.bondPayWay_tv));
    }

    /** The item shows its picture (not the placeholder). */
    private static boolean loaded(CarComponentImageItemView item) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Drawable d = item.getSourceIv().getDrawable();
        // Glide can wrap the picture in a cross-fade TransitionDrawable whose second layer is the
        // picture. A GlideDrawable found there counts as loaded, while a placeholder does not.
        if (d instanceof TransitionDrawable) d = ((TransitionDrawable) d).getDrawable(1);
        return d instanceof GlideDrawable;
    }

    /** Taps the first voucher the audit screen shows, once loaded, and returns the address the viewer opens. */
    private static String firstVoucherShown(AuditProcessActivity audit, ViewGroup bond) {
        CarComponentImageItemView voucher = (CarComponentImageItemView) bond.getChildAt(0);
        Backend.idleUntil(() -> loaded(voucher));
        Backend.tap(voucher.getSourceIv());
        return viewerUrls(next(audit)).get(0);
    }

    @SuppressWarnings("unchecked")
    private static List<String> viewerUrls(Intent intent) {
        assertEquals(ImageDialogActivity.class.getName(), intent.getComponent().getClassName());
        // The viewer receives its image list under the key URL as a serialized list of strings.
        return (List<String>) intent.getExtras().getSerializable("URL");
    }

    private static List<String> names(String joined) {
        List<String> names = new ArrayList<>();
        // Empty parts are dropped, so a trailing ';' or an empty input adds no name. An empty
        // string gives an empty list.
        for (String n : joined.split(";")) if (!n.isEmpty()) names.add(n);
        return names;
    }
}
