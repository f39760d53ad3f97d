/*
 * Tests the mine tab and the screens it leads to. These are settings, password and phone changes,
 * WeChat binding, feedback with gallery photos, about pages, account cancellation, store activity
 * requests, the permission list, and the photo picker and preview. login() settles once and
 * returns null when the login is refused. That lets tests show an old password or phone no longer
 * works. Screens are opened from the intent their caller actually started, through open(), which
 * first parcels it as the system would. Results go back through handBack, parcelled the same way.
 * Server effects are read from the server's tables through server.rows, last() and server.user.
 */
package com.zalderel.fendeb.app.ui.minepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.ui.MainActivity;
import com.zalderel.fendeb.app.ui.child.minepage.ChildManagerActivity;
import com.zalderel.fendeb.app.ui.common.CommonWebActivity;
import com.zalderel.fendeb.app.ui.common.photo.LocalPhotoActivity;
import com.zalderel.fendeb.app.ui.common.photo.PrePhotoActivity;
import com.zalderel.fendeb.app.ui.homepage.ShopSetActivity;
import com.zalderel.fendeb.app.ui.login.AccountLoginActivity;
import com.zalderel.fendeb.app.ui.login.MessageLoginInputPhoneActivity;
import com.zalderel.fendeb.app.ui.minepage.changebind.ChangeBindPhoneFirstActivity;
import com.zalderel.fendeb.app.ui.minepage.changebind.ChangeBindPhoneSecondActivity;
import com.zalderel.fendeb.app.ui.minepage.changebind.ChangeBindPhoneThirdActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerTest;

public class MineTest extends ServerTest {

    /**
     * The openid set by bindingWechatInSettingsKeepsItOnTheServer is cleared, so later tests see
     * no WeChat identity.
     */
    @After
    public void signOutOfWechat() {
        System.clearProperty("fendeb.wechat.openid");
    }

    /** Logs in on the password screen; returns the screen it opens, or null when refused. */
    private static Intent login(String phone, String password) {
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        login.etPhoneNumber.setText(phone);
        login.etPassword.setText(password);
        login.cbAgree.setChecked(true);
        login.btnLogin.performClick();
        // A single settle instead of waiting for a started screen, since a refused login starts
        // none and the method must then return null.
        settle();
        return shadowOf(login).getNextStartedActivity();
    }

    /** MainActivity's second tab, once its replies have come. */
    private static MinePageFragment minePage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.llMinePageTab.performClick();
        settle(); // the tab is shown, then its requests go out
        settle();
        // The fragment is read only after the tab click and both settles have run.
        return (MinePageFragment) main.minePageFragment;
    }

    /** Taps view, which must be enabled, and returns the screen that from opened. */
    private static Intent tap(View view, Activity from) {
        // performClick calls the listener even on a disabled view, so this check stands in for a
        // user who could not tap it.
        assertTrue(view.isEnabled());
        view.performClick();
        settle(); // a reply may send the next request
        settle();
        return shadowOf(from).getNextStartedActivity();
    }

    /** The intent as the started screen gets it from the system: parcelled, so its lists are copies. */
    private static Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The parcel must be rewound to the start before reading; otherwise createFromParcel would
        // read from the end of what was written.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // The class is checked before building, so a wrong screen fails naming both classes
        // instead of building the wrong activity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, delivered(intent)).setup().get();
    }

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg)).getText().toString();
    }

    private static SettingActivity settings() {
        MinePageFragment mine = minePage();
        return open(SettingActivity.class, tap(mine.rlSetLayout, mine.getActivity()));
    }

    /** Saves a photo in the device's gallery as the camera does: a media store row and its file. */
    private static String photo(String name, int color) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The media store row gives a file path in its DATA column, but no file exists there yet;
        // the code below creates the folders and writes a 4x4 JPEG of one colour.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera");
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        String path;
        try (Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            row.moveToFirst();
            path = row.getString(row.getColumnIndex(MediaStore.Images.Media.DATA));
        }
        new File(path).getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(path)) {
            Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return path;
    }

    /** Opens the picker as caller started it, with reading the gallery allowed. */
    private static LocalPhotoActivity picker(Intent intent) {
        // Permission is granted before the picker is built, so it can query the gallery while it
        // is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        return open(LocalPhotoActivity.class, intent);
    }

    /** Taps the gallery cell that shows path. */
    private static void pick(LocalPhotoActivity picker, String path) {
        for (int i = 0; i < picker.photoAdapter.getCount(); i++) {
            // Cells are matched by path, so the gallery's order does not matter. getView with a
            // null convertView builds a fresh cell whose click selects the photo as a tap would.
            if (picker.photoAdapter.getItem(i).getPath().equals(path)) {
                picker.photoAdapter.getView(i, null, picker.gvPhotos).findViewById(R.id.wrap_layout).performClick();
            }
        }
    }

    /** Hands the result of the screen started by from back to it. */
    private static void handBack(Activity from, Intent started, Activity screen) {
        // The result code and intent are the ones the screen set; the intent is parcelled on the
        // way back, as a real result would be.
        shadowOf(from).receiveResult(started, shadowOf(screen).getResultCode(), delivered(shadowOf(screen).getResultIntent()));
    }

    /** The laid-out cells of list. */
    private static RecyclerView.ViewHolder cell(RecyclerView list, int position) {
        // The list is measured and laid out at a fixed 1080x400, so it creates view holders;
        // without a layout, findViewHolderForAdapterPosition finds none.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static JsonObject last(String table) {
        JsonArray rows = server.rows(table);
        // The most recent row is the last one. An empty table makes the index -1 and the call
        // fails.
        return rows.get(rows.size() - 1).getAsJsonObject();
    }

    @Test
    public void minePageShowsTheShopAndEachRowOpensItsScreen() {
        login("13800000001", "manager123");
        MinePageFragment mine = minePage();
        assertEquals("粉店旗舰店", mine.tvNickName.getText().toString());
        assertEquals("13800000001", mine.tvPhoneNumber.getText().toString());
        assertEquals("V1.0", mine.tvVersionName.getText().toString());
        // Each pair holds a row view and the screen its tap should open; every tap uses up its
        // started intent, so the rows are checked one by one.
        Object[][] rows = {{mine.rlShopInfoLayout, ShopSetActivity.class}, {mine.rlChildManagerLayout, ChildManagerActivity.class},
                {mine.rlSetLayout, SettingActivity.class}, {mine.rlYiJianFanKuiLayout, FeedBackActivity.class},
                {mine.rlLiaoJieFenDeLayout, AboutUsActivity.class}, {mine.rlXiTongQuanXianLayout, SystemPermissionActivity.class}};
        for (Object[] row : rows) {
            assertEquals(((Class<?>) row[1]).getName(), tap((View) row[0], mine.getActivity()).getComponent().getClassName());
        }
    }

    @Test
    public void aShopWithoutItsInfoSendsTheClerkRowToShopSettings() {
        login("13800000022", "mine22pass");
        MinePageFragment mine = minePage();
        assertEquals("粉店二十店", mine.tvNickName.getText().toString());
        // Null because a dialog is shown instead of a screen.
        assertNull(tap(mine.rlChildManagerLayout, mine.getActivity()));
        assertEquals("当前账号状态不符合《网络安全法》要求，请去设置门店资料", dialogText());
        // The dialog's tvSure button leads to shop settings.
        Intent next = tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvSure), mine.getActivity());
        assertEquals(ShopSetActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void bindingWechatInSettingsKeepsItOnTheServer() {
        login("13800000022", "mine22pass");
        SettingActivity setting = settings();
        assertEquals("去绑定", setting.tvWeChatAccount.getText().toString());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Same WeChat fake as in WechatLoginTest: the package is installed and the identity is set
        // through system properties.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        System.setProperty("fendeb.wechat.openid", "wx-mine-22");
        System.setProperty("fendeb.wechat.nickname", "三店老板");
        setting.rlBindWeChatLayout.performClick();
        settle(); // the sign-in answers on the main looper, then the binding goes out
        settle();
        // After binding, the row shows the WeChat nickname; the server stores the openid and sets
        // isBindingWeChat to 1.
        assertEquals("三店老板", setting.tvWeChatAccount.getText().toString());
        JsonObject me = server.user("13800000022");
        assertEquals("wx-mine-22", me.get("userWx").getAsString());
        assertEquals(1, me.get("isBindingWeChat").getAsInt());
    }

    /** Settings, 修改密码, confirmed: the code goes to the phone and the password screen opens. */
    private static ChangePasswordActivity changePassword() {
        SettingActivity setting = settings();
        setting.rlChangePasswordLayout.performClick();
        // Confirming the dialog sends the code to the phone and starts the password screen, which
        // open() then builds.
        return open(ChangePasswordActivity.class, tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvSure), setting));
    }

    @Test
    public void changingThePasswordTakesTheSmsCodeAndTheNextLoginNeedsTheNewOne() {
        login("13800000020", "mine20pass");
        ChangePasswordActivity change = changePassword();
        // The button stays disabled until a code and a new password are typed.
        assertFalse(change.btnSure.isEnabled());
        change.etMessageCode.setText(server.smsCode("13800000020"));
        change.etPassword.setText("newpass20");
        change.btnSure.performClick();
        settle();
        // A successful change finishes the screen.
        assertTrue(change.isFinishing());
        // The old password now gets no screen (null) and the new one does.
        assertNull(login("13800000020", "mine20pass"));
        assertNotNull(login("13800000020", "newpass20"));
    }

    /** From settings through the first two steps of the phone change, with the old phone's code. */
    private static ChangeBindPhoneSecondActivity changePhone() {
        SettingActivity setting = settings();
        ChangeBindPhoneFirstActivity first = open(ChangeBindPhoneFirstActivity.class, tap(setting.rlBindPhoneLayout, setting));
        // Tapping btnChange sends a code to the current phone and opens the second step, where
        // that code is typed.
        return open(ChangeBindPhoneSecondActivity.class, tap(first.btnChange, first));
    }

    /** Types phone on the last step, asks for its code and types code (null: the one sent). */
    private static Intent newPhone(ChangeBindPhoneThirdActivity third, String phone, String code) {
        third.etPhoneNumber.setText(phone);
        // Advancing the main looper's clock 60 seconds ends any resend countdown, so the button is
        // enabled even when this runs twice on one screen, as in
        // aWrongCodeOrATakenPhoneChangesNothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60)); // the resend wait, if any
        assertTrue(third.btnSendCode.isEnabled());
        third.btnSendCode.performClick();
        settle();
        // With no code given, the one the server sent to the new phone is typed.
        third.etCode.setText(code == null ? server.smsCode(phone) : code);
        return tap(third.btnFinish, third);
    }

    @Test
    public void changingTheBoundPhoneMovesTheLoginToTheNewPhone() {
        login("13800000021", "mine21pass");
        ChangeBindPhoneSecondActivity second = changePhone();
        // Next stays disabled until a code is typed; Finish on the last step likewise waits for
        // its fields.
        assertFalse(second.btnNext.isEnabled());
        second.etCode.setText(server.smsCode("13800000021"));
        ChangeBindPhoneThirdActivity third = open(ChangeBindPhoneThirdActivity.class, tap(second.btnNext, second));
        assertFalse(third.btnFinish.isEnabled());
        Intent next = newPhone(third, "13800000028", null);
        // Completing the change starts the SMS login screen.
        assertEquals(MessageLoginInputPhoneActivity.class.getName(), next.getComponent().getClassName());
        // The login moves to the new phone and keeps the old password.
        assertNull(login("13800000021", "mine21pass"));
        assertNotNull(login("13800000028", "mine21pass"));
    }

    @Test
    public void feedbackUploadsThePickedPhotosAndIsKept() throws Exception {
        // Each photo has its own colour, so the three files differ.
        List<String> gallery = Arrays.asList(photo("red.jpg", 0xffff0000), photo("green.jpg", 0xff00ff00), photo("blue.jpg", 0xff0000ff));
        login("13800000001", "manager123");
        MinePageFragment mine = minePage();
        FeedBackActivity feedback = open(FeedBackActivity.class, tap(mine.rlYiJianFanKuiLayout, mine.getActivity()));
        assertFalse(feedback.btnSure.isEnabled());
        feedback.etFeedInput.setText("扫码核销时相机启动慢");

        // With no photos, cell 0 shows only the add image (footerImage), and tapping it starts the
        // picker.
        Intent started = tap(((FeedBackActivity.PhotoDetailRecyclerAdapter.ViewHolder) cell(feedback.recyclerView, 0)).footerImage, feedback);
        LocalPhotoActivity picker = picker(started);
        for (String path : gallery) {
            pick(picker, path);
        }
        // tvCustom is the done button; it sets the picker's result, which handBack then delivers.
        picker.tvCustom.performClick();
        handBack(feedback, started, picker);
        assertEquals(3, feedback.photoPaths.size());

        // Now cell 0 holds the first photo, and tapping its image opens the preview at position 0,
        // so the title reads "1/3".
        started = tap(((FeedBackActivity.PhotoDetailRecyclerAdapter.ViewHolder) cell(feedback.recyclerView, 0)).itemImage, feedback);
        PrePhotoActivity preview = open(PrePhotoActivity.class, started);
        assertEquals("1/3", preview.tvTitle.getText().toString());
        // btnCustom removes the photo shown, and back returns the rest, so the first gallery photo
        // is dropped and two remain.
        preview.btnCustom.performClick();
        preview.btnBack.performClick();
        handBack(feedback, started, preview);
        assertEquals(gallery.subList(1, 3), feedback.photoPaths);

        feedback.btnSure.performClick();
        // await, not settle, because sending waits for both photo uploads and then the feedback
        // request.
        await(() -> shadowOf(feedback).peekNextStartedActivity() != null);
        assertEquals(FeedBackSuccessActivity.class.getName(), shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());
        JsonObject kept = last("feedbacks");
        assertEquals("扫码核销时相机启动慢", kept.get("text").getAsString());
        assertEquals(1, kept.get("userId").getAsInt());
        // The image field holds list text such as "[a/1.jpg, a/2.jpg]". Removing brackets and
        // spaces gives "a/1.jpg,a/2.jpg", which splits into two entries.
        String[] images = kept.get("image").getAsString().replaceAll("[\\[\\] ]", "").split(",");
        assertEquals(2, images.length);
        for (String image : images) {
            // Each uploaded file is stored on the server under the part of its path after the last
            // slash.
            assertNotNull(server.file(image.substring(image.lastIndexOf('/') + 1)));
        }
    }

    @Test
    public void aboutUsShowsTheVersionAndOpensEachPage() {
        login("13800000001", "manager123");
        MinePageFragment mine = minePage();
        AboutUsActivity about = open(AboutUsActivity.class, tap(mine.rlLiaoJieFenDeLayout, mine.getActivity()));
        assertEquals("V1.0", about.tvVersionName.getText().toString());
        // Expected title and URL for each row, in the same order as rows below.
        String[][] pages = {{"分得服务协议", "http://www.site.example/h5/about.html"}, {"隐私条款", "http://www.site.example/h5/privacy.html"}};
        View[] rows = {about.rlYongHuXieYiLayout, about.rlYinSiLayout};
        for (int i = 0; i < rows.length; i++) {
            CommonWebActivity web = open(CommonWebActivity.class, tap(rows[i], about));
            assertEquals(pages[i][0], web.tvTitle.getText().toString());
            assertEquals(pages[i][1], shadowOf(web.webView).getLastLoadedUrl());
        }
    }

    @Test
    public void accountCancellationIsSentWithItsReason() {
        login("13800000001", "manager123");
        AccountCancellationActivity cancel = Robolectric.buildActivity(AccountCancellationActivity.class).setup().get();
        assertFalse(cancel.btnSure.isEnabled());
        cancel.etFeedInput.setText("店铺不再经营");
        cancel.btnSure.performClick();
        // The send button only asks for confirmation; the request goes out when the dialog's
        // tvSure is tapped.
        Intent next = tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvSure), cancel);
        assertEquals(FeedBackSuccessActivity.class.getName(), next.getComponent().getClassName());
        JsonObject kept = last("cancellations");
        assertEquals(1, kept.get("userId").getAsInt());
        // The server stores the reason with a bracketed label before it, and an empty image list
        // as "[]".
        assertEquals("[申请注销账号]店铺不再经营", kept.get("text").getAsString());
        assertEquals("[]", kept.get("image").getAsString());
    }

    @Test
    public void storeActivityApplicationIsKept() {
        login("13800000001", "manager123");
        ShenQingHuoDongActivity apply = Robolectric.buildActivity(ShenQingHuoDongActivity.class).setup().get();
        assertFalse(apply.btnSure.isEnabled());
        apply.etContentInput.setText("周年店庆满50减10");
        apply.etPhoneInput.setText("13800000001");
        Intent next = tap(apply.btnSure, apply);
        assertEquals(ShenQingHuoDongSuccessActivity.class.getName(), next.getComponent().getClassName());
        JsonObject kept = last("activityApplies");
        // The manager account's request is stored with shop 1.
        assertEquals(1, kept.get("shopId").getAsInt());
        assertEquals("周年店庆满50减10", kept.get("text").getAsString());
        assertEquals("13800000001", kept.get("phone").getAsString());
    }

    @Test
    public void systemPermissionsShowWhatTheSystemGrantedAndOpenTheAppSettings() {
        login("13800000001", "manager123");
        MinePageFragment mine = minePage();
        Intent started = tap(mine.rlXiTongQuanXianLayout, mine.getActivity());
        ActivityController<SystemPermissionActivity> controller = Robolectric.buildActivity(SystemPermissionActivity.class, started).setup();
        // The grant comes after setup, and pause then resume makes the screen show it. Only one
        // row reads as granted, so exactly one listed permission was granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        controller.pause().resume();
        SystemPermissionActivity permissions = controller.get();
        String[] states = {"已开启", "去设置", "去设置"};
        for (int i = 0; i < states.length; i++) {
            assertEquals(states[i], ((TextView) permissions.llPermissionLayout.getChildAt(i).findViewById(R.id.tvState)).getText().toString());
        }
        // Tapping a row not yet granted opens the system's app details settings for this package.
        Intent settings = tap(permissions.llPermissionLayout.getChildAt(1), permissions);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:com.zalderel.fendeb", settings.getData().toString());
    }

    @Test
    public void pickerReturnsAtMostMaxNumAndThePreviewStartsAtPosition() throws Exception {
        List<String> gallery = Arrays.asList(photo("one.jpg", 0xff111111), photo("two.jpg", 0xff222222), photo("three.jpg", 0xff333333));
        // maxNum 2 limits the picker to two photos, while the gallery holds three.
        LocalPhotoActivity picker = picker(new Intent(RuntimeEnvironment.getApplication(), LocalPhotoActivity.class).putExtra("maxNum", 2));
        assertEquals(3, picker.photoAdapter.getCount());
        for (String path : gallery) {
            pick(picker, path);
        }
        // The third pick is refused with this toast and is not selected.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_maxi_capacity), ShadowToast.getTextOfLatestToast());
        assertEquals("完成(2/2)", picker.tvCustom.getText().toString());
        picker.tvCustom.performClick();
        // The result keeps the first two photos in the order they were picked.
        assertEquals(gallery.subList(0, 2), shadowOf(picker).getResultIntent().getStringArrayListExtra("PHOTOS"));

        PrePhotoActivity preview = open(PrePhotoActivity.class, new Intent(RuntimeEnvironment.getApplication(), PrePhotoActivity.class)
                .putStringArrayListExtra("photos", new ArrayList<>(gallery)).putExtra("position", 1));
        assertEquals("2/3", preview.tvTitle.getText().toString());
        assertEquals(1, preview.mViewPager.getCurrentItem());
        preview.mViewPager.setCurrentItem(2);
        assertEquals("3/3", preview.tvTitle.getText().toString());
    }

    @Test
    public void feedbackNeedsATextAndAPhoto() {
        login("13800000001", "manager123");
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // A blank, spaces-only text keeps the button disabled.
        feedback.etFeedInput.setText("   ");
        assertFalse(feedback.btnSure.isEnabled());
        feedback.etFeedInput.setText("没有图片");
        // The row count before sending, so the test can show that no feedback was stored.
        int kept = server.rows("feedbacks").size();
        feedback.btnSure.performClick();
        settle();
        // Text alone is refused with a dialog asking for at least one photo.
        assertEquals("至少要有一张图片", dialogText());
        assertEquals(kept, server.rows("feedbacks").size());
    }

    @Test
    public void aWrongCodeOrATakenPhoneChangesNothing() {
        login("13800000023", "mine23pass");
        ChangePasswordActivity password = changePassword();
        // "0000" stands in for a wrong code throughout this test.
        password.etMessageCode.setText("0000");
        password.etPassword.setText("newpass23");
        password.btnSure.performClick();
        settle();
        assertEquals("验证码错误", dialogText());
        // A refused code leaves the password screen open.
        assertFalse(password.isFinishing());

        ChangeBindPhoneSecondActivity second = changePhone();
        second.etCode.setText("0000");
        // A wrong code for the old phone opens no next step.
        assertNull(tap(second.btnNext, second));
        assertEquals("验证码错误", dialogText());
        second.etCode.setText(server.smsCode("13800000023"));
        ChangeBindPhoneThirdActivity third = open(ChangeBindPhoneThirdActivity.class, tap(second.btnNext, second));
        assertNull(newPhone(third, "13800000027", "0000"));
        assertEquals("验证码错误", dialogText());
        // A number already held by another account is refused even with the right code.
        assertNull(newPhone(third, "13800000002", null));
        assertEquals("该手机号已经注册，请更换手机号或者先解绑", dialogText());
        // tvCancel closes this dialog before the final checks.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel).performClick();
        settle();

        // Nothing moved: the other account keeps its number, no account has the new one, and the
        // old password still works because the password change was refused.
        assertEquals("13800000002", server.user("13800000002").get("userPhonenum").getAsString());
        assertNull(server.user("13800000027"));
        assertNotNull(login("13800000023", "mine23pass"));
    }
}
