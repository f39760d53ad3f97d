/*
 * Starts LaunchActivity with the stub server running and follows the intent it hands on. The tests
 * check which screen opens for no stored user, a stored manager (permissions 0) and a stored clerk
 * (permissions 1). A further test opens every activity the package declares, with the extras two
 * of them need. visibleTexts walks a view tree depth first and prints what is shown, for reading
 * the first screen.
 */
package com.zalderel.fendeb.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalderel.fendeb.app.model.FendGoodsImage;
import com.zalderel.fendeb.app.model.FendShopGoodsCombo;
import com.zalderel.fendeb.app.model.SeckillProduct;
import com.zalderel.fendeb.app.ui.common.photo.PrePhotoActivity;
import com.zalderel.fendeb.app.ui.homepage.HomePageFragment;
import com.zalderel.fendeb.app.ui.login.MessageLoginInputPhoneActivity;
import com.zalderel.fendeb.app.ui.tool.MsSetActivity;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.util.PreferenceHelper;
import app.util.db.UserDao;
import stubserver.ServerTest;

public class LaunchActivityTest extends ServerTest {

    /** Starts the launch activity and opens the screen it hands on to. */
    private static Activity start() {
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // LaunchActivity must both finish and have started a next screen; that intent alone
        // decides which class is built.
        assertTrue(launch.isFinishing());
        Intent next = shadowOf(launch).getNextStartedActivity();
        return Robolectric.buildActivity(classOf(next), next).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The class is loaded by name so the screen chosen at run time can be built; a missing
            // class fails the test as an AssertionError.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void storeUser(int permissions) {
        // The permissions argument decides the role, 0 for a manager and 1 for a clerk, as the
        // start tests use it.
        UserDao.insertUser(RuntimeEnvironment.getApplication(), 0, "device", 0, 0, 1, 1, 1, "2026-01-01", "", "粉店旗舰店",
                7, "token", "13800000001", "", "", permissions, "android");
        PreferenceHelper.getInstance().putBoolean("current_login_status", true);
    }

    /** The texts a person sees on the screen, in order (printed by the README's start command). */
    static String visibleTexts(View view) {
        // A hidden or gone view returns nothing, and its children are skipped with it.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView) {
            // An empty TextView falls back to its hint, so an empty field still shows its
            // placeholder; a view with neither adds no line.
            CharSequence text = ((TextView) view).getText().length() > 0 ? ((TextView) view).getText() : ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                texts.append(text).append('\n');
            }
        }
        // Children are visited in index order, so texts come out in layout order within each
        // group.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    @Test
    public void nobodyStoredOpensSmsLogin() {
        Activity screen = start();
        assertEquals(MessageLoginInputPhoneActivity.class, screen.getClass());
        System.out.println("First screen: " + screen.getClass().getSimpleName() + "\n"
                + visibleTexts(screen.getWindow().getDecorView()));
    }

    @Test
    public void storedManagerOpensMainActivityOnItsHomeTab() {
        storeUser(0);
        Activity screen = start();
        assertEquals(MainActivity.class, screen.getClass());
        settle();
        assertTrue(((MainActivity) screen).getSupportFragmentManager().getFragments().stream()
                .anyMatch(fragment -> fragment instanceof HomePageFragment && fragment.isVisible()));
    }

    @Test
    public void storedClerkOpensChildActivity() {
        storeUser(1);
        assertEquals(ChildActivity.class, start().getClass());
    }

    /** Every declared screen opens for a logged-in manager, with the extras its callers give. */

    @Test
    public void everyDeclaredActivityOpens() throws Exception {
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        storeUser(0);
        FendShopGoodsCombo combo = new FendShopGoodsCombo();
        combo.setComboMoney("9.9");
        // Each activity gets a fresh intent; only PrePhotoActivity and MsSetActivity get extras, a
        // one-photo list and a product with one combo and one image.
        for (ActivityInfo info : activities) {
            Intent intent = new Intent().setClassName(info.packageName, info.name);
            if (info.name.equals(PrePhotoActivity.class.getName())) {
                intent.putStringArrayListExtra("photos", new ArrayList<>(Collections.singletonList("/sdcard/a.jpg")));
            } else if (info.name.equals(MsSetActivity.class.getName())) {
                intent.putExtra("seckillProduct", new SeckillProduct(1, 1, 10, "粉", "2026-01-01", 0,
                        Collections.singletonList(combo), Collections.singletonList(new FendGoodsImage())));
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(classOf(intent), intent).setup();
            settle();
            // Taking each screen through pause, stop and destroy runs its teardown before the next
            // one is built.
            controller.pause().stop().destroy();
        }
    }
}
