package com.zalderel.fendeb.app.ui.homepage.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.model.MyBusinessOrder;
import com.zalderel.fendeb.app.model.SalesGood;
import com.zalderel.fendeb.app.ui.ChildActivity;
import com.zalderel.fendeb.app.ui.MainActivity;
import com.zalderel.fendeb.app.ui.child.hexiaopage.HeXiaoPageFragment;
import com.zalderel.fendeb.app.ui.child.listpage.ChildRealTimeHeXiaoListActivity;
import com.zalderel.fendeb.app.ui.child.listpage.ListPageFragment;
import com.zalderel.fendeb.app.ui.homepage.HomePageFragment;
import com.zalderel.fendeb.app.ui.homepage.RealTimeHeXiaoListActivity;
import com.zalderel.fendeb.app.ui.homepage.fund.MyBusinessMoneyActivity;
import com.zalderel.fendeb.app.ui.homepage.market.MarketActivity;
import com.zalderel.fendeb.app.ui.login.AccountLoginActivity;
import com.zalderel.fendeb.app.ui.scan.CaptureActivity;
import com.zalderel.fendeb.app.ui.tool.MsListActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import scanner.camera.CameraManager;
import stubserver.OrderRoutes;
import stubserver.ServerTest;

public class OrdersTest extends ServerTest {

    private static final String MANAGER = "13800000001";
    private static final String CLERK = "13800000002";

    private static void login(String phone, String password) {
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        login.etPhoneNumber.setText(phone);
        login.etPassword.setText(password);
        login.cbAgree.setChecked(true);
        login.btnLogin.performClick();
        next(login);
    }

    /** The screen that activity opens next, once the replies it waits for have come. */
    private static Intent next(Activity activity) {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(Activity from, Class<?> screen) {
        assertEquals(screen.getName(), next(from).getComponent().getClassName());
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String toast() {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg)).getText().toString();
    }

    /** The order as the server holds it. */
    private static JsonObject order(int buyOrdersId) {
        for (JsonElement order : OrderRoutes.orders(server)) {
            if (order.getAsJsonObject().get("buyOrdersId").getAsInt() == buyOrdersId) {
                return order.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<Integer> ids(List<MyBusinessOrder> orders) {
        List<Integer> ids = new ArrayList<>();
        for (MyBusinessOrder order : orders) {
            ids.add(order.getBuyOrdersId());
        }
        return ids;
    }

    /** Types the code into the scan screen's input dialog; returns the screen it leads to. */
    private static Intent typeCode(String code) {
        CaptureActivity capture = open(CaptureActivity.class, null);
        capture.btnInputHeXiaoMa.performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etHeXiaoMa)).setText(code);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();
        return next(capture);
    }

    /** Verifies the order shown on the verification screen; returns the screen it leads to. */
    private static Intent verify(Intent detail) {
        HeXiaoOrderDetailActivity screen = open(HeXiaoOrderDetailActivity.class, detail);
        screen.btnHeXiao.performClick();
        return next(screen);
    }

    private static MyBusinessOrder shown(Intent detail) {
        assertEquals(HeXiaoOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        return (MyBusinessOrder) detail.getSerializableExtra("myBusinessOrder");
    }

    private static <T> T fragment(MyBusinessOrderListActivity list, int tab) {
        list.viewPager.setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        @SuppressWarnings("unchecked") T fragment = (T) list.fragments.get(tab);
        return fragment;
    }

    private static void pull(com.scwang.smartrefresh.layout.SmartRefreshLayout layout, boolean more) {
        if (more) {
            layout.autoLoadMore();
        } else {
            layout.autoRefresh();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
    }

    @Test
    public void homePageShowsTheBalanceAndOpensEachTileAndTab() {
        login(MANAGER, "manager123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomePageFragment home = (HomePageFragment) main.homePageFragment;
        await(() -> home.tvMoney.getText().toString().equals("1280.50"));
        View[] tiles = {home.llDingDanGuanLiLayout, home.llDaiHeXiaoLayout, home.llYiWanChengLayout, home.llTuiKuanDanLayout};
        for (int i = 0; i < tiles.length; i++) {
            tiles[i].performClick();
            Intent list = shadowOf(main).getNextStartedActivity();
            assertEquals(MyBusinessOrderListActivity.class.getName(), list.getComponent().getClassName());
            assertEquals(i, list.getIntExtra("tabIndex", -1));
        }
        home.llHuoDongGuanLiLayout.performClick();
        assertOpens(main, MsListActivity.class);
        home.llZiJinZhongXinLayout.performClick();
        assertOpens(main, MyBusinessMoneyActivity.class);
        home.llHongBaoYingXiaoLayout.performClick();
        assertOpens(main, MarketActivity.class);

        String[] camera = {Manifest.permission.CAMERA};
        home.btnSaoMaHeXiao.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        shadowOf(main).getNextStartedActivity();
        main.onRequestPermissionsResult(request.requestCode, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains("应用的设置界面"));
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(camera);
        home.btnSaoMaHeXiao.performClick();
        assertOpens(main, CaptureActivity.class);

        main.llMinePageTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.minePageFragment.isVisible());
        assertTrue(home.isHidden());
        main.llHomePageTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isVisible());
        assertTrue(main.minePageFragment.isHidden());
    }

    @Test
    public void finishedTabListsUsedOrdersNewestFirstRefreshesAndDeletesAnOrder() {
        login(MANAGER, "manager123");
        MyBusinessOrderListActivity list = open(MyBusinessOrderListActivity.class,
                new Intent().putExtra("tabIndex", 2));
        FinishMyBusinessOrderFragment finished = fragment(list, 2);
        await(() -> finished.orders != null);
        assertEquals(30, finished.orders.size());
        for (int i = 0; i < finished.orders.size(); i++) {
            assertEquals(2, finished.orders.get(i).getOrderType());
            assertTrue(i == 0 || finished.orders.get(i - 1).getPlaceCreatetime().compareTo(finished.orders.get(i).getPlaceCreatetime()) >= 0);
        }
        int at = ids(finished.orders).indexOf(201);
        finished.recyclerView.scrollToPosition(at);
        shadowOf(Looper.getMainLooper()).idle();
        finished.recyclerView.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.ivDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        settle();
        assertEquals("删除成功", toast());
        assertFalse(ids(finished.orders).contains(201));
        assertEquals(1, order(201).get("merchantShowStatus").getAsInt());

        finished.orders.clear();
        pull(finished.refreshLayout, false);
        assertEquals(30, finished.orders.size());
        assertFalse(ids(finished.orders).contains(201));
    }
}
