/*
 * Checks the application class, UserDao and GlobalActivity under Robolectric. The running
 * application must be the GlobalApplication instance, with preferences ready. A user row written
 * by insertUser must read back and take field updates, and after clearUsers the read user has id
 * 0. A broadcast with no active network must show a toast, and destroying the activity must take
 * its receiver off the application.
 */
package com.zalderel.fendeb.app.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.zalderel.fendeb.app.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.util.PreferenceHelper;
import app.util.db.UserDao;

@RunWith(RobolectricTestRunner.class)
public class GlobalApplicationTest {

    @Test
    public void appStartsAsGlobalApplicationAndReadiesPreferences() {
        assertSame(RuntimeEnvironment.getApplication(), GlobalApplication.instance);
        assertNotNull(PreferenceHelper.preferences);
    }

    @Test
    public void storedUserComesBackUpdatesLandAndClearEmpties() {
        Context context = RuntimeEnvironment.getApplication();
        // insertUser takes its values by position; the id 42, token, phone and permissions given
        // here are what getUser must return.
        UserDao.insertUser(context, 0, "device-1", 1, 0, 1, 1, 1, "2026-01-01", "shop.png", "小店",
                42, "token-1", "13800000000", "wx-1", "阿明", 1, "android");

        User user = UserDao.getUser(context);
        assertEquals(42, user.getUserId());
        assertEquals("token-1", user.getToken());
        assertEquals("13800000000", user.getUserPhonenum());
        assertEquals(1, user.getPermissions());

        UserDao.updateUserIntField(context, 42, "isShop", 0);
        UserDao.updateUserStringField(context, 42, "shopName", "新店");
        user = UserDao.getUser(context);
        assertEquals(0, user.getIsShop());
        assertEquals("新店", user.getShopName());

        UserDao.clearUsers(context);
        // The test expects getUser to still return a User after clearUsers, with id 0, rather than
        // null.
        assertEquals(0, UserDao.getUser(context).getUserId());
    }

    @Test
    public void lostNetworkShowsToastAndDestroyUnregistersReceiver() {
        ActivityController<GlobalActivity> controller = Robolectric.buildActivity(GlobalActivity.class).setup();
        GlobalActivity activity = controller.get();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, so the connectivity broadcast below reports a lost connection.
        shadowOf(cm).setActiveNetworkInfo(null);

        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the queued main-looper work, so the receiver has handled the broadcast before the
        // toast is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("网络状态异常，请检查网络设置", ShadowToast.getTextOfLatestToast());

        controller.destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(wrapper -> wrapper.broadcastReceiver == activity.netReceiver));
    }
}
