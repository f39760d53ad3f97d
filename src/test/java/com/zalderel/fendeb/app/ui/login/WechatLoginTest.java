/*
 * Tests the WeChat buttons on the SMS and password login screens. WeChat is faked by installing
 * its package in Robolectric's package manager, and the identity is set through system properties.
 * tapWechat builds a screen, sets the agreement box, taps the button and returns the next started
 * intent, or null. A new identity goes to the bind-phone screen and then the bind-code screen.
 * There, typing the code the server sent decides the next screen. The After hook clears the
 * openid, so a test that does not call wechat() gets no identity.
 */
package com.zalderel.fendeb.app.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.ui.ChildActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.util.PreferenceHelper;
import app.util.db.UserDao;
import stubserver.ServerTest;

public class WechatLoginTest extends ServerTest {

    /** Installs WeChat and sets the identity its sign-in brings back. */
    private static void wechat(String openId) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        // Once the package is listed, the app's check for an installed WeChat succeeds; without
        // it, the button shows the not-installed toast.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // Only the openid is cleared after each test; the nickname is set again every time this
        // runs.
        System.setProperty("fendeb.wechat.openid", openId);
        System.setProperty("fendeb.wechat.nickname", "微信用户");
    }

    @After
    public void signOutOfWechat() {
        System.clearProperty("fendeb.wechat.openid");
    }

    /** Ticks the agreement box (when agree) and taps the WeChat button; returns the screen opened next. */
    private static Intent tapWechat(Class<? extends Activity> screen, boolean agree) {
        // findViewById is used because both login screens share the ids cbAgree and
        // btnWechatLogin.
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        ((CheckBox) activity.findViewById(R.id.cbAgree)).setChecked(agree);
        activity.findViewById(R.id.btnWechatLogin).performClick();
        settle(); // the sign-in answers on the main looper, then the login request goes out
        settle();
        // Null when nothing started, such as when the box was unticked or WeChat is missing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String toast() {
        // No wait here; every caller has already settled before the dialog is read.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg)).getText().toString();
    }

    /** Sends a bind code to phone from the bind screen and returns the code screen it opens. */
    private static WeChatLoginBindCodeActivity bindPhone(Intent bindPhone, String phone) {
        assertEquals(WeChatLoginBindPhoneActivity.class.getName(), bindPhone.getComponent().getClassName());
        WeChatLoginBindPhoneActivity screen = Robolectric.buildActivity(WeChatLoginBindPhoneActivity.class, bindPhone).setup().get();
        screen.etPhoneNumber.setText(phone);
        screen.cbAgree.setChecked(true);
        // Sending the code opens the code screen; it is then built from that intent, so it gets
        // the extras the bind screen passed.
        screen.btnSendCode.performClick();
        settle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        return Robolectric.buildActivity(WeChatLoginBindCodeActivity.class, next).setup().get();
    }

    private static Intent typeCode(WeChatLoginBindCodeActivity screen, String code) {
        ((TextView) screen.findViewById(R.id.verifyEditText)).setText(code);
        settle();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void withoutWechatBothButtonsShowTheirToast() {
        for (Class<? extends Activity> screen : new Class[]{MessageLoginInputPhoneActivity.class, AccountLoginActivity.class}) {
            // wechat() has not been called, so even with the box ticked the not-installed message
            // follows the agreement one.
            assertNull(tapWechat(screen, false));
            assertEquals("请勾选服务协议", toast());
            assertNull(tapWechat(screen, true));
            assertEquals("授权失败，您的手机未安装微信", toast());
        }
    }

    @Test
    public void newWechatIdentityBindsAPhoneThenCreatesAShop() {
        wechat("wx-new");
        WeChatLoginBindCodeActivity code = bindPhone(tapWechat(MessageLoginInputPhoneActivity.class, true), "13800000011");
        // server.smsCode returns the code the server sent to that phone, so the test types the
        // right one.
        Intent next = typeCode(code, server.smsCode("13800000011"));
        assertEquals(NewUserCreateShopActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000011", UserDao.getUser(code).getUserPhonenum());
        assertEquals("wx-new", UserDao.getUser(code).getUserWx());
    }

    @Test
    public void aWrongBindCodeIsRefused() {
        wechat("wx-wrong");
        WeChatLoginBindCodeActivity code = bindPhone(tapWechat(MessageLoginInputPhoneActivity.class, true), "13800000012");
        // A code sure to differ from the sent one: "111111" if the sent code is "000000",
        // otherwise "000000".
        assertNull(typeCode(code, server.smsCode("13800000012").equals("000000") ? "111111" : "000000"));
        assertEquals("验证码错误", toast());
        // The refused code leaves no phone in the stored user.
        assertNull(UserDao.getUser(code).getUserPhonenum());
    }

    /** A clerk's number joins the WeChat identity to the clerk; from then on WeChat logs straight in. */
    @Test
    public void anIdentityWithAPhoneGoesStraightIn() {
        wechat("wx-clerk");
        WeChatLoginBindCodeActivity code = bindPhone(tapWechat(MessageLoginInputPhoneActivity.class, true), "13800000002");
        assertEquals(ChildActivity.class.getName(), typeCode(code, server.smsCode("13800000002")).getComponent().getClassName());
        // Clearing the stored user and the login flag makes the app logged out, so the second tap
        // must get the clerk back from the server by the WeChat identity alone.
        UserDao.clearUsers(code);
        PreferenceHelper.getInstance().putBoolean("current_login_status", false);
        assertEquals(ChildActivity.class.getName(), tapWechat(AccountLoginActivity.class, true).getComponent().getClassName());
        assertEquals("13800000002", UserDao.getUser(code).getUserPhonenum());
        assertTrue(PreferenceHelper.getInstance().getBoolean("current_login_status", false));
    }
}
