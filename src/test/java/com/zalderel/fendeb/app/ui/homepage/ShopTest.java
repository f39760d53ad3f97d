package com.zalderel.fendeb.app.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalderel.fendeb.app.model.ShopSetStatus;
import com.zalderel.fendeb.app.ui.ChildActivity;
import com.zalderel.fendeb.app.ui.MainActivity;
import com.zalderel.fendeb.app.ui.child.minepage.ChangeShopActivity;
import com.zalderel.fendeb.app.ui.child.minepage.ChildMinePageFragment;
import com.zalderel.fendeb.app.ui.homepage.shopaccount.ShopAccountActivity;
import com.zalderel.fendeb.app.ui.homepage.shopcertification.AfterShopCertificationActivity;
import com.zalderel.fendeb.app.ui.homepage.shopcertification.BeforeShopCertificationActivity;
import com.zalderel.fendeb.app.ui.homepage.shopcertification.ShopCertificationActivity;
import com.zalderel.fendeb.app.ui.homepage.shopinfo.ShopInfoActivity;
import com.zalderel.fendeb.app.ui.login.AccountLoginActivity;
import com.zalderel.fendeb.app.ui.minepage.MinePageFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.ServerTest;

public class ShopTest extends ServerTest {

    /** Logs in on the password screen, as the program does. */
    private static void login(String phone, String password) {
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        login.etPhoneNumber.setText(phone);
        login.etPassword.setText(password);
        login.cbAgree.setChecked(true);
        login.btnLogin.performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
    }

    /** Logs the manager of shops 3 and 4 into shopId (the shop switch screen, which nothing opens). */
    private static void manager30(int shopId) {
        login("13800000030", "shop30pass");
        Robolectric.buildActivity(ChangeShopActivity.class).setup().get().switchShopById(shopId);
        settle();
    }

    /** Opens the shop settings from the manager's mine page and lets the states come. */
    private static ShopSetActivity shopSet() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.llMinePageTab.performClick();
        settle();
        ((MinePageFragment) main.minePageFragment).rlShopInfoLayout.performClick();
        return open(ShopSetActivity.class, main);
    }

    /** Builds the screen that from opened last and lets its requests come back. */
    private static <T extends Activity> T open(Class<T> type, Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, next).setup().get();
        settle();
        return screen;
    }

    /** Taps row and returns the screen it opens. */
    private static Intent tap(Activity screen, View row) {
        row.performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void shopSettingsShowTheServersStatesAndOpenEachScreen() {
        login("13800000001", "manager123");
        ShopSetActivity set = shopSet();
        assertEquals("已设置", set.tvShopZiLiaoStatus.getText().toString());
        assertEquals("已设置", set.tvShopRenZhengStatus.getText().toString());
        assertEquals("已设置", set.tvShopZhangHuStatus.getText().toString());
        Intent info = tap(set, set.rlShopZiLiao);
        assertEquals(ShopInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(1, ((ShopSetStatus) info.getSerializableExtra("shopSetStatus")).getShopInfoType());
        assertEquals(AfterShopCertificationActivity.class.getName(), tap(set, set.rlShopRenZheng).getComponent().getClassName());
        assertEquals(ShopAccountActivity.class.getName(), tap(set, set.rlZhangHuSheZhi).getComponent().getClassName());
    }

    @Test
    public void certificationRowOpensTheScreenOfItsStateAndClerksHaveNoAccountRow() {
        manager30(3);
        ShopSetActivity set = shopSet();
        assertEquals("审核中", set.tvShopRenZhengStatus.getText().toString());
        assertEquals(ShopCertificationActivity.class.getName(), tap(set, set.rlShopRenZheng).getComponent().getClassName());
        manager30(4);
        set = shopSet();
        assertEquals("待认证", set.tvShopRenZhengStatus.getText().toString());
        assertEquals("待设置", set.tvShopZhangHuStatus.getText().toString());
        assertEquals(BeforeShopCertificationActivity.class.getName(), tap(set, set.rlShopRenZheng).getComponent().getClassName());

        login("13800000002", "clerk123");
        ChildActivity child = Robolectric.buildActivity(ChildActivity.class).setup().get();
        child.llMinePageTab.performClick();
        settle();
        ((ChildMinePageFragment) child.minePageFragment).rlShopInfoLayout.performClick();
        set = open(ShopSetActivity.class, child);
        assertEquals(View.GONE, set.rlZhangHuSheZhi.getVisibility());
    }
}
