/*
 * Robolectric tests that drive the login screens against the server from ServerTest. They cover a
 * new user creating a shop, a clerk choosing or being refused a shop, logging out from two screens
 * or cancelling it, and a direct upload with a made-up token. passwordLogin fills
 * AccountLoginActivity and returns the next started intent through next(). Later activities built
 * with no intent still find the login, because it is kept in UserDao and PreferenceHelper. Each
 * test checks both that local state and the server's records (server.user, server.shop,
 * server.file).
 */
package com.zalderel.fendeb.app.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.ui.ChildActivity;
import com.zalderel.fendeb.app.ui.LaunchActivity;
import com.zalderel.fendeb.app.ui.MainActivity;
import com.zalderel.fendeb.app.ui.child.minepage.ChildMinePageFragment;
import com.zalderel.fendeb.app.ui.common.photo.LocalPhotoActivity;
import com.zalderel.fendeb.app.ui.minepage.SettingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.util.PreferenceHelper;
import app.util.db.UserDao;
import stubserver.ServerTest;

/**
 * Tests reach the server's records through the inherited server field and wait on replies with the
 * inherited await and settle helpers.
 */
public class ShopAndLogoutTest extends ServerTest {

    /** Logs in on the password screen; returns the screen it opens. */
    private static Intent passwordLogin(String phone, String password) {
        // setup() runs the activity through create, start and resume, so the view fields exist
        // before the test writes to them.
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        login.etPhoneNumber.setText(phone);
        login.etPassword.setText(password);
        // The box is ticked because, as WechatLoginTest shows, an unticked agreement box stops a
        // login with a toast instead of sending it.
        login.cbAgree.setChecked(true);
        login.btnLogin.performClick();
        return next(login);
    }

    /** The screen that activity opens next, once the replies it waits for have come. */
    private static Intent next(Activity activity) {
        // It only peeks while waiting, so the wait does not use up the intent.
        // getNextStartedActivity then removes it, and a later call sees only screens started after
        // this one.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A small image file, as the photo picker would return it. */
    private static File redImage() throws Exception {
        // The file goes in the app's cache directory so the activity under test can read it by
        // path.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shop.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 2x2 bitmap built from four red pixels. PNG is lossless, so the quality argument of
            // 100 has no effect.
            Bitmap.createBitmap(new int[]{Color.RED, Color.RED, Color.RED, Color.RED}, 2, 2, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo;
    }

    /** Taps the shop image and hands the path back from the photo picker. */
    private static void pick(NewUserCreateShopActivity create, String path) {
        create.ivEditShopHeadImage.performClick();
        // No wait here: the picker must start straight from the click, and the assertion fails at
        // once if another screen opens.
        Intent picker = shadowOf(create).getNextStartedActivity();
        assertEquals(LocalPhotoActivity.class.getName(), picker.getComponent().getClassName());
        // The result carries the paths as a string ArrayList under "PHOTOS", the same shape
        // MineTest reads from the real picker's result.
        shadowOf(create).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("PHOTOS", new ArrayList<>(Collections.singletonList(path))));
    }

    private static String toast() {
        // The app shows its messages as dialogs with a tvMsg view, so the text is read from the
        // latest dialog once that view exists.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg)).getText().toString();
    }

    @Test
    public void newUserCreatesShopWithUploadedImageAndBecomesManager() throws Exception {
        Intent next = passwordLogin("13800000004", "newuser123");
        // The create screen is built from the intent the login started, so it gets whatever extras
        // the login put there.
        NewUserCreateShopActivity create = Robolectric.buildActivity(NewUserCreateShopActivity.class, next).setup().get();
        pick(create, redImage().getPath());
        create.etShopName.setText("新粉店");
        // next(create) waits until the main screen starts, which in this flow comes only after the
        // image upload and the shop creation have both been answered.
        create.btnCreateShop.performClick();
        assertEquals(MainActivity.class.getName(), next(create).getComponent().getClassName());
        // The test expects permission 0 for the new shop owner, both in the locally stored user
        // and on the server.
        assertEquals(0, UserDao.getUser(create).getPermissions());
        JsonObject me = server.user("13800000004");
        assertEquals(0, me.get("permissions").getAsInt());
        JsonObject shop = server.shop(me.get("shopId").getAsString());
        assertEquals("新粉店", shop.get("shopName").getAsString());
        String image = shop.get("shopImage").getAsString();
        // The server keeps files under the name after the last slash; for example, "a/b/c.png"
        // gives "c.png".
        assertNotNull(server.file(image.substring(image.lastIndexOf('/') + 1)));
    }

    @Test
    public void clerkPicksABoundShopAndIsLoggedIntoIt() {
        passwordLogin("13800000005", "clerk123");
        SelectShopListActivity select = Robolectric.buildActivity(SelectShopListActivity.class).setup().get();
        // The list has child views only after the shop list reply has arrived and been bound.
        await(() -> select.recyclerView.getChildCount() > 0);
        RecyclerView list = select.recyclerView;
        View second = null;
        // The row is found by its title, not its position, so the server's order does not matter;
        // if two rows matched, the last would win.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString().equals("粉店二店")) {
                second = list.getChildAt(i).findViewById(R.id.rlItemLayout);
            }
        }
        second.performClick();
        assertEquals(ChildActivity.class.getName(), next(select).getComponent().getClassName());
        // The server now records shop 2 as the clerk's current shop, the id the test expects for
        // the row titled 粉店二店.
        assertEquals(2, server.user("13800000005").get("shopId").getAsInt());
        // The default is false, so an absent flag fails the check just as a stored false would.
        assertTrue(PreferenceHelper.getInstance().getBoolean("current_login_status", false));
    }

    /** Clicks the dialog's left button, which the logout screens label 确定. */
    private static void confirm() {
        // In these logout dialogs tvCancel is the confirming button;
        // cancellingTheLogoutKeepsTheUser shows that tvSure closes the dialog without logging out.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel).performClick();
    }

    /** The stored user and flag are gone and the start shows the SMS login. */
    private static void assertLoggedOut(Activity from) {
        // This uses up the intent the logout started.
        assertEquals(MessageLoginInputPhoneActivity.class.getName(), next(from).getComponent().getClassName());
        assertNull(UserDao.getUser(from).getToken());
        // The default is true, so this passes only if the flag is stored as false, not merely
        // missing.
        assertFalse(PreferenceHelper.getInstance().getBoolean("current_login_status", true));
        // A fresh launch screen reads the stored state during setup and starts the SMS login
        // without waiting for any reply, so the intent is read with no await.
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertEquals(MessageLoginInputPhoneActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void managerLogsOutFromSettings() {
        passwordLogin("13800000001", "manager123");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.btnLogout.performClick();
        confirm();
        assertLoggedOut(setting);
    }

    @Test
    public void clerkLogsOutFromMinePageAndLeavesTheShop() {
        passwordLogin("13800000005", "clerk123");
        ChildActivity child = Robolectric.buildActivity(ChildActivity.class).setup().get();
        child.llMinePageTab.performClick();
        // Settle so the tab's fragment is attached and its views exist before its row is clicked.
        settle();
        ((ChildMinePageFragment) child.minePageFragment).rlUnBindLayout.performClick();
        confirm();
        assertLoggedOut(child);
        // Unbinding takes this shop off the clerk's server record, leaving one entry in shopIds.
        assertEquals(1, server.user("13800000005").getAsJsonArray("shopIds").size());
    }

    @Test
    public void createButtonNeedsATrimmedNameAndAFailedImageCreatesNoShop() {
        // Built with no intent and no login; this test checks only the screen's own rules and its
        // upload failure.
        NewUserCreateShopActivity create = Robolectric.buildActivity(NewUserCreateShopActivity.class).setup().get();
        create.etShopName.setText("   ");
        // The path does not exist; choosing it sets the image path but reads nothing yet.
        pick(create, "/no/such/image.png");
        assertFalse(create.btnCreateShop.isEnabled());
        // Leading and trailing spaces are trimmed, so "   " leaves the button disabled, while " 粉店
        // " enables it.
        create.etShopName.setText(" 粉店 ");
        assertTrue(create.btnCreateShop.isEnabled());

        create.btnCreateShop.performClick();
        // The first attempt fails opening the file, and the message includes the exception's name.
        // The button is enabled again, so the user can retry.
        assertTrue(toast().contains("FileNotFoundException"));
        assertTrue(create.btnCreateShop.isEnabled());
        create.btnCreateShop.performClick();
        assertEquals("图片上传失败，请检查网络后重新再试", toast());
        // Neither attempt opened a screen, so the flow stopped before any shop was created.
        assertNull(shadowOf(create).getNextStartedActivity());
    }

    @Test
    public void uploadWithAMadeUpTokenIsRefusedAndKeepsNothing() throws Exception {
        // A one-element array lets the lambda store the reply, since a lambda may only capture
        // effectively final locals.
        ResponseInfo[] info = new ResponseInfo[1];
        new UploadManager(new Configuration.Builder().build())
                .put(redImage(), "made-up.jpg", "made-up", (key, reply, json) -> info[0] = reply, null);
        await(() -> info[0] != null);
        assertFalse(info[0].isOK());
        assertEquals("invalid upload token", info[0].error);
        // Nothing was stored under the key the refused upload used.
        assertNull(server.file("made-up.jpg"));
    }

    @Test
    public void aShopNotBoundToTheAccountIsRefused() {
        passwordLogin("13800000002", "clerk123");
        SelectShopListActivity select = Robolectric.buildActivity(SelectShopListActivity.class).setup().get();
        await(() -> select.recyclerView.getChildCount() > 0);
        // This account is bound to one shop, so the list shows one row and has none to tap for
        // shop 2.
        assertEquals(1, select.recyclerView.getChildCount());
        // loginToShop is called directly with shop 2 because no row exists for it.
        select.loginToShop(2);
        assertEquals("您不是该店铺的店员", toast());
        assertNull(shadowOf(select).getNextStartedActivity());
        // The refusal leaves the server's current shop at 1.
        assertEquals(1, server.user("13800000002").get("shopId").getAsInt());
    }

    @Test
    public void cancellingTheLogoutKeepsTheUser() {
        passwordLogin("13800000001", "manager123");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.btnLogout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        assertNull(shadowOf(setting).getNextStartedActivity());
        assertNotNull(UserDao.getUser(setting).getToken());
        assertTrue(PreferenceHelper.getInstance().getBoolean("current_login_status", false));
    }
}
