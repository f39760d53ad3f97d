/*
 * Exercises SMS-code login, password login and password reset against the stub server, checking
 * which screen each login opens, what UserDao stores and the current_login_status preference.
 * Screens are built directly with Robolectric; sendCode and smsLogin chain the phone and code
 * screens by rebuilding the intent the phone screen started, with the code read from
 * server.smsCode. The account used decides the next screen (MainActivity, ChildActivity or
 * NewUserCreateShopActivity), and tests assert the stored permission or user id alongside it.
 */
package com.zalderel.fendeb.app.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.ui.ChildActivity;
import com.zalderel.fendeb.app.ui.LaunchActivity;
import com.zalderel.fendeb.app.ui.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util.PreferenceHelper;
import app.util.db.UserDao;
import stubserver.ServerTest;

public class LoginTest extends ServerTest {

    private static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** The class name of the screen that from opened last (from: the opening screen). */
    private static String started(Activity from) {
        // getNextStartedActivity removes the intent it returns, so a second call on the same
        // screen sees the next screen started.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** The text of the last DialogHelper.showToast. */
    private static String toast() {
        // These messages are read from the newest dialog's tvMsg view; only the reset-success
        // message below is read through ShadowToast.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg)).getText().toString();
    }

    /** Asks for a code for phone on the SMS login screen and opens the code screen it leads to. */
    private static MessageLoginInputCodeActivity sendCode(MessageLoginInputPhoneActivity screen, String phone) {
        screen.etPhoneNumber.setText(phone);
        screen.cbAgree.setChecked(true);
        screen.btnSendCode.performClick();
        settle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The phone number reaches the code screen as the phoneNumber extra; building from this
        // intent keeps it.
        assertEquals(phone, next.getStringExtra("phoneNumber"));
        return Robolectric.buildActivity(MessageLoginInputCodeActivity.class, next).setup().get();
    }

    /** Logs in by SMS; returns the class name of the screen the code screen opens. */
    private static String smsLogin(String phone) {
        MessageLoginInputCodeActivity screen = sendCode(open(MessageLoginInputPhoneActivity.class), phone);
        // Typing the full code starts the check without a button press; settle lets the reply
        // arrive before the finish check.
        screen.verifyEditText.setText(server.smsCode(phone));
        settle();
        assertTrue(screen.isFinishing());
        return started(screen);
    }

    private static AccountLoginActivity passwordLogin(String phone, String password) {
        AccountLoginActivity screen = open(AccountLoginActivity.class);
        screen.cbAgree.setChecked(true);
        screen.etPhoneNumber.setText(phone);
        screen.etPassword.setText(password);
        screen.btnLogin.performClick();
        settle();
        return screen;
    }

    private static boolean loggedIn() {
        // This saved flag is what the first test relies on when a new LaunchActivity skips login.
        return PreferenceHelper.getInstance().getBoolean("current_login_status", false);
    }

    @Test
    public void smsLoginAfterAResendOpensTheManagersAppAndTheNextStartSkipsLogin() {
        MessageLoginInputPhoneActivity phone = open(MessageLoginInputPhoneActivity.class);
        MessageLoginInputCodeActivity screen = sendCode(phone, "13800000001");
        assertEquals("+86 13800000001", screen.tvPhoneNumber.getText().toString());
        assertEquals(View.GONE, screen.tvReSend.getVisibility());
        // Resend stays hidden during the countdown; advancing the main looper 60 seconds shows it,
        // and a resend hides it again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(View.VISIBLE, screen.tvReSend.getVisibility());
        screen.tvReSend.performClick();
        settle();
        assertEquals("验证码已发送", toast());
        assertEquals(View.GONE, screen.tvReSend.getVisibility());

        screen.verifyEditText.setText(server.smsCode("13800000001"));
        settle();
        assertEquals(MainActivity.class.getName(), started(screen));
        assertTrue(phone.isFinishing());
        assertEquals(0, UserDao.getUser(screen).getPermissions());
        assertEquals("13800000001", UserDao.getUser(screen).getUserPhonenum());
        assertTrue(loggedIn());
        // A new LaunchActivity goes straight to MainActivity because the login status was saved.
        assertEquals(MainActivity.class.getName(), started(open(LaunchActivity.class)));
    }

    @Test
    public void smsLoginRoutesByPermission() {
        assertEquals(ChildActivity.class.getName(), smsLogin("13800000002"));
        assertTrue(loggedIn());
        // The flag is reset so the next login's effect is seen on its own; that account routes to
        // shop creation and leaves it false.
        PreferenceHelper.getInstance().putBoolean("current_login_status", false);
        assertEquals(NewUserCreateShopActivity.class.getName(), smsLogin("13800000003"));
        assertEquals(2, UserDao.getUser(RuntimeEnvironment.getApplication()).getPermissions());
        assertFalse(loggedIn());
    }

    @Test
    public void aWrongCodeIsRefusedAndKeepsTheCodeScreen() {
        MessageLoginInputCodeActivity screen = sendCode(open(MessageLoginInputPhoneActivity.class), "13800000002");
        // Types whichever of two codes differs from the one sent, so the code is always wrong.
        screen.verifyEditText.setText(server.smsCode("13800000002").equals("000000") ? "111111" : "000000");
        settle();
        assertEquals("验证码错误", toast());
        assertFalse(screen.isFinishing());
        assertFalse(loggedIn());
    }

    @Test
    public void noCodeIsSentWithoutTheAgreementOrForANumberOutsideThePattern() {
        MessageLoginInputPhoneActivity screen = open(MessageLoginInputPhoneActivity.class);
        // Ten digits keep the button disabled; eleven enable it, but the click is refused for the
        // unticked agreement.
        screen.etPhoneNumber.setText("1390000003");
        assertFalse(screen.btnSendCode.isEnabled());
        screen.etPhoneNumber.setText("13900000031");
        screen.btnSendCode.performClick();
        assertEquals("请勾选服务协议", toast());
        screen.cbAgree.setChecked(true);
        // An eleven-digit number starting 160 and a twelve-digit one are both refused by the
        // format check, and the button stays enabled.
        for (String phone : new String[]{"16012345678", "139000000311"}) {
            screen.etPhoneNumber.setText(phone);
            screen.btnSendCode.performClick();
            assertEquals("手机号码格式不正确", toast());
            assertTrue(screen.btnSendCode.isEnabled());
        }
        settle();
        // No code was recorded for the number and no screen started, so none of the clicks reached
        // the server.
        assertNull(server.smsCode("13900000031"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void passwordLoginTipsAWrongPasswordThenOpensTheClerksApp() {
        AccountLoginActivity screen = passwordLogin("13800000002", "wrong1");
        assertEquals("账号或账号密码错误", screen.tvErrorTip.getText().toString());
        assertEquals(View.VISIBLE, screen.tvErrorTip.getVisibility());
        // Editing the password clears the error tip before the retry.
        screen.etPassword.setText("clerk123");
        assertEquals("", screen.tvErrorTip.getText().toString());
        screen.btnLogin.performClick();
        settle();
        assertEquals(ChildActivity.class.getName(), started(screen));
        assertEquals(2, UserDao.getUser(screen).getUserId());
        assertTrue(loggedIn());
    }

    @Test
    public void passwordLoginChecksItsFields() {
        AccountLoginActivity screen = open(AccountLoginActivity.class);
        screen.etPhoneNumber.setText("13800000002");
        // A five-character password keeps the login button disabled.
        screen.etPassword.setText("clerk");
        assertFalse(screen.btnLogin.isEnabled());
        screen.etPassword.setText("clerk123");
        screen.btnLogin.performClick();
        assertEquals("请勾选服务协议", toast());
        screen.cbAgree.setChecked(true);
        screen.etPhoneNumber.setText("10800000002");
        screen.btnLogin.performClick();
        assertEquals("手机号码格式不正确", toast());
        settle();
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aForgottenPasswordIsResetByCodeAndWorksAtTheNextLogin() {
        // SMS login sends this number to shop creation; the password login at the end must reach
        // the same screen.
        assertEquals(NewUserCreateShopActivity.class.getName(), smsLogin("13900000041"));
        ForgetPasswordInputPhoneActivity phone = open(ForgetPasswordInputPhoneActivity.class);
        phone.etPhoneNumber.setText("13900000041");
        phone.btnSendCode.performClick();
        settle();
        ForgetPasswordInputCodeActivity screen = Robolectric.buildActivity(ForgetPasswordInputCodeActivity.class,
                shadowOf(phone).getNextStartedActivity()).setup().get();
        screen.etMessageCode.setText(server.smsCode("13900000041"));
        // A digits-only password breaks the rule shown in the tip; abc12345 mixes letters and
        // digits and is accepted.
        screen.etPassword.setText("123456");
        screen.btnSure.performClick();
        assertEquals("密码至少6-16位，数字、字母、字符至少包含两种", screen.tvErrorTip.getText().toString());
        screen.etPassword.setText("abc12345");
        screen.btnSure.performClick();
        settle();
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        // The new password now logs in, so the reset reached the server.
        assertEquals(NewUserCreateShopActivity.class.getName(), started(passwordLogin("13900000041", "abc12345")));
    }
}
