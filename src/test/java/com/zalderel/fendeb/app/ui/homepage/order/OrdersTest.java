/*
 * Drives the merchant app's order screens under Robolectric against the stub server that
 * ServerTest provides, and checks what each screen shows against the rows that server holds. Each
 * test first logs in through the real login screen, then builds the screens it needs by hand,
 * following their started intents with next() and reading server rows through order() and
 * verifiedToday(). Replies are taken up either by await(), which waits until a condition holds, or
 * by settle(), which lets pending replies arrive. sendPull() only sends, so holding the server's
 * lock can make a reply land after its screen is destroyed. Codes reach the scan screen three
 * ways: typed into a dialog, as an NV21 camera frame, or as a gallery image served by the Gallery
 * provider through its static path.
 */
package com.zalderel.fendeb.app.ui.homepage.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;
import scanner.camera.CameraManager;
import stubserver.OrderRoutes;
import stubserver.ServerTest;

/**
 * Inherits server, await() and settle() from ServerTest. Tests share no Java state except
 * Gallery.picked and the click guard reset in openClickGuard(); the login a test performs is what
 * later screens in that test rely on.
 */
public class OrdersTest extends ServerTest {

    /**
     * Login names of the two seeded accounts, and also the key server.user() takes. The tests show
     * the manager verifying as user id 1 and the clerk as user id 2.
     */
    private static final String MANAGER = "13800000001";
    private static final String CLERK = "13800000002";

    /**
     * The login screen opened here is never shown to the test; next() only blocks until the login
     * reply has made it start its next screen, and that intent is dropped. Callers then build
     * MainActivity or ChildActivity themselves.
     */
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
        // Peeking first lets the wait leave the queue untouched; getNextStartedActivity then
        // removes the intent, so a later call sees the following start, not this one again.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Compares by class name because the started intent carries only the component, not a screen
     * instance.
     */
    private static void assertOpens(Activity from, Class<?> screen) {
        assertEquals(screen.getName(), next(from).getComponent().getClassName());
    }

    /**
     * setup() runs the screen through create, start and resume; a null intent is passed where the
     * screen reads no extras.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the app's toast dialog to show text. */
    private static void assertToast(String text) {
        // Each part is null-checked because the latest dialog may be absent or be another dialog
        // with no tvMsg view; only the most recent dialog is ever looked at.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg) != null
                && text.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg)).getText().toString()));
    }

    /**
     * Each test is a fresh start of the app, but ButterKnife's click guard is a static that a test
     * ending before its re-enabling post ran would leave closed for the next.
     */
    @Before
    public void openClickGuard() {
        // The field name must match the library's static; if the guard stayed false, every
        // ButterKnife click in the next test would be ignored.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** The order as the server holds it. */
    private static JsonObject order(int buyOrdersId) {
        // Linear scan over the server's rows. It returns null for an unknown id, so callers that
        // chain get() fail with a NullPointerException there.
        for (JsonElement order : OrderRoutes.orders(server)) {
            if (order.getAsJsonObject().get("buyOrdersId").getAsInt() == buyOrdersId) {
                return order.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Keeps list order and duplicates, so tests can compare order with subList and detect repeats
     * by putting the ids into a HashSet.
     */
    private static List<Integer> ids(List<MyBusinessOrder> orders) {
        List<Integer> ids = new ArrayList<>();
        for (MyBusinessOrder order : orders) {
            ids.add(order.getBuyOrdersId());
        }
        return ids;
    }

    /** Types the code into the scan screen's input dialog; returns the screen it leads to. */
    private static Intent typeCode(String code) {
        // A fresh scan screen is opened each time; the input button shows the code dialog, which
        // is then taken as the latest dialog. The lookup reply is awaited by next().
        CaptureActivity capture = open(CaptureActivity.class, null);
        capture.btnInputHeXiaoMa.performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etHeXiaoMa)).setText(code);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();
        return next(capture);
    }

    /** Verifies the order shown on the verification screen; returns the screen it leads to. */
    private static Intent verify(Intent detail) {
        // The detail intent is the one typeCode returned, so the screen shows the looked-up order
        // before its verify button is pressed.
        HeXiaoOrderDetailActivity screen = open(HeXiaoOrderDetailActivity.class, detail);
        screen.btnHeXiao.performClick();
        return next(screen);
    }

    /**
     * Fails unless the intent leads to the verification screen, then returns the order it carries
     * under the "myBusinessOrder" extra.
     */
    private static MyBusinessOrder shown(Intent detail) {
        assertEquals(HeXiaoOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        return (MyBusinessOrder) detail.getSerializableExtra("myBusinessOrder");
    }

    /**
     * Switching the page and idling the main looper lets the pager attach that tab's fragment and
     * start its load. T comes from the caller's variable, so a wrong type throws
     * ClassCastException at the caller's assignment.
     */
    private static <T> T fragment(MyBusinessOrderListActivity list, int tab) {
        list.viewPager.setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        @SuppressWarnings("unchecked") T fragment = (T) list.fragments.get(tab);
        return fragment;
    }

    /**
     * Sends the pull, then settle() lets its reply arrive and be applied.
     */
    private static void pull(com.scwang.smartrefresh.layout.SmartRefreshLayout layout, boolean more) {
        sendPull(layout, more);
        settle();
    }

    /** Pulls until the request is sent; its reply comes at the next settle(). */
    private static void sendPull(com.scwang.smartrefresh.layout.SmartRefreshLayout layout, boolean more) {
        // true asks for the next page (load more), false reloads from the first page.
        if (more) {
            layout.autoLoadMore();
        } else {
            layout.autoRefresh();
        }
        // Two seconds of looper time let the layout's posted steps run and fire its listener; the
        // reply itself is not waited for here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Encodes a square size by size matrix; the quiet zone is drawn inside that size.
     */
    private static BitMatrix qr(String text, int size) throws Exception {
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
    }

    /**
     * A camera preview frame (NV21, landscape as the camera gives it) that shows the QR code
     * upright on the portrait screen, within the scan screen's crop square.
     */
    private static byte[] previewFrame(String text, Rect crop) throws Exception {
        // The camera resolution is landscape, so x is the frame's width and y its height.
        int width = CameraManager.get().getCameraResolution().x;
        int height = CameraManager.get().getCameraResolution().y;
        // On the portrait screen the frame's sides swap: the screen is height wide and width tall.
        // Clipping the crop to it keeps the drawn code inside the frame; when they do not overlap,
        // intersect leaves shown as the whole screen.
        Rect shown = new Rect(0, 0, height, width);
        shown.intersect(crop);
        // The side is the smaller of the clipped width and height, so the square code fits inside
        // the crop.
        BitMatrix code = qr(text, Math.min(shown.width(), shown.height()));
        // NV21 is a full luminance plane of width*height bytes followed by interleaved chroma at
        // quarter resolution, half as many bytes again; 1920 by 1080 gives 2073600 + 1036800 =
        // 3110400 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // Filling every byte with 0xFF makes the luminance plane white; only that plane is drawn
        // into below.
        Arrays.fill(frame, (byte) 0xFF);
        for (int row = 0; row < code.getHeight(); row++) {
            for (int column = 0; column < code.getWidth(); column++) {
                // Only dark modules are written. With shown at left 100, top 200 and height 1080,
                // module column 0, row 0 goes to frame row 979, column 200, which is offset 200 +
                // 979 * width.
                if (code.get(column, row)) {
                    // Turned by 90 degrees on screen: screen column c, row r is frame row height-1-c, column r.
                    frame[shown.top + row + (height - 1 - shown.left - column) * width] = 0;
                }
            }
        }
        return frame;
    }

    /** An image file holding the QR code of text, or a plain image when text is null. */
    private static File image(String text) throws Exception {
        // The file image is 200 pixels square, and the QR matrix is drawn at that same size.
        int size = 200;
        int[] pixels = new int[size * size];
        Arrays.fill(pixels, Color.WHITE);
        if (text != null) {
            BitMatrix code = qr(text, size);
            for (int i = 0; i < pixels.length; i++) {
                // Pixels are row-major, so index i is column i % size, row i / size; with size
                // 200, i = 205 is column 5, row 1.
                pixels[i] = code.get(i % size, i / size) ? Color.BLACK : Color.WHITE;
            }
        }
        // nanoTime in the name gives each call its own file in the app's cache directory.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code" + System.nanoTime() + ".png");
        // The stream is closed before the path is handed on, so the file is complete when the
        // screen reads it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the pixels.
            Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The device's gallery (the media provider): the picked image's row holds its path. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric builds the provider instance itself; it must be set before
         * the pick result is delivered.
         */
        static String picked;

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as started.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor row = new MatrixCursor(projection);
            row.addRow(new Object[]{picked});
            return row;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri is reported as a PNG image, matching the files image() writes.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert returns no uri, and delete and update report zero
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The photo button must start an ACTION_PICK intent. The provider and the path are set up
     * before receiveResult, since handling the result reads the path through the provider. The
     * returned uri is the pick intent's data uri with id 1 appended.
     */
    private static void pickFromGallery(CaptureActivity capture, File image) {
        capture.llPhotoLayout.performClick();
        Intent pick = shadowOf(capture).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        Gallery.picked = image.getPath();
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(pick.getData(), 1)));
    }

    /**
     * Keeps list order, so tests can check which product titles are present.
     */
    private static List<String> titles(List<SalesGood> goods) {
        List<String> titles = new ArrayList<>();
        for (SalesGood good : goods) {
            titles.add(good.getTitle());
        }
        return titles;
    }

    /** The goods of shop 1's orders verified today (by the user, if given), deleted ones too, as the server holds them. */
    private static int verifiedToday(Integer user) {
        int verified = 0;
        for (JsonElement order : OrderRoutes.orders(server)) {
            JsonObject row = order.getAsJsonObject();
            if (row.get("shopId").getAsInt() == 1 && row.has("cancelTime") && row.get("cancelTime").getAsString().startsWith(today())
                    && (user == null || row.get("cancelUserId").getAsInt() == user)) {
                verified += row.get("goodsNum").getAsInt();
            }
        }
        return verified;
    }

    /**
     * Sums each listed product's cancelNum, the figure compared with verifiedToday().
     */
    private static int count(List<SalesGood> goods) {
        int listed = 0;
        for (SalesGood good : goods) {
            listed += good.getCancelNum();
        }
        return listed;
    }

    /** The list's rows are laid out on the screen, with a height. */
    private static void assertRowsShow(RecyclerView list) {
        // A second of looper time lets the RecyclerView's posted layout pass run; a zero child
        // height would mean rows exist but show nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(list.getChildCount() > 0);
        assertTrue(list.getChildAt(0).getHeight() > 0);
    }

    private static String today() {
        // Formatted in the device's default time zone, matching the date prefix of server
        // timestamps such as "2024-11-11 15:00:00".
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    @Test
    public void homePageShowsTheBalanceAndOpensEachTileAndTab() {
        login(MANAGER, "manager123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomePageFragment home = (HomePageFragment) main.homePageFragment;
        // Two decimals of the balance the server holds now (the money tests may have withdrawn from it).
        String balance = String.format("%.2f", server.user(MANAGER).get("capital").getAsDouble());
        // The balance comes from the server's reply, so the test waits for it instead of reading
        // it at once.
        await(() -> home.tvMoney.getText().toString().equals(balance));
        View[] tiles = {home.llDingDanGuanLiLayout, home.llDaiHeXiaoLayout, home.llYiWanChengLayout, home.llTuiKuanDanLayout};
        // Each of the four order tiles opens the order list on the tab with its own index, 0 to 3;
        // the start is synchronous, so the intent is taken without waiting.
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
        // The request code is kept so the denial can be fed back exactly as the system would
        // deliver it.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Drains any started intent, so the null check after the denial sees only what the denial
        // itself caused.
        shadowOf(main).getNextStartedActivity();
        main.onRequestPermissionsResult(request.requestCode, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains("应用的设置界面"));
        assertNull(shadowOf(main).getNextStartedActivity());
        // With the permission granted, the same button opens the scanner directly, with no
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(camera);
        home.btnSaoMaHeXiao.performClick();
        assertOpens(main, CaptureActivity.class);

        main.llMinePageTab.performClick();
        // Idling runs the fragment transaction, so visibility and hidden state are checked after
        // the switch has been applied.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.minePageFragment.isVisible());
        assertTrue(home.isHidden());
        main.llHomePageTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isVisible());
        assertTrue(main.minePageFragment.isHidden());
    }

    /** Pages of screen that show now. */
    private static long shownPages(FragmentActivity screen) {
        // Counts the screen's visible fragments; a result of 1 means exactly one page is on
        // screen.
        return screen.getSupportFragmentManager().getFragments().stream().filter(Fragment::isVisible).count();
    }

    @Test
    public void aRecreatedManagerOrClerkScreenShowsOnePageAndItsTabsStillSwitch() {
        login(MANAGER, "manager123");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().llMinePageTab.performClick();
        settle();
        // Recreating after a tab switch makes the screen restore its fragments; settle() lets
        // their loads finish before counting.
        main.recreate();
        settle();
        assertEquals(1, shownPages(main.get()));
        // Clicking the tab again checks that switching still works on the restored fragments.
        main.get().llMinePageTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shownPages(main.get()));
        assertTrue(main.get().minePageFragment.isVisible());

        login(CLERK, "clerk123");
        ActivityController<ChildActivity> child = Robolectric.buildActivity(ChildActivity.class).setup();
        child.get().llListPageTab.performClick();
        settle();
        child.recreate();
        settle();
        assertEquals(1, shownPages(child.get()));
        assertTrue(child.get().listPageFragment.isVisible());
    }

    @Test
    public void finishedTabListsUsedOrdersNewestFirstRefreshesAndDeletesAnOrder() {
        login(MANAGER, "manager123");
        MyBusinessOrderListActivity list = open(MyBusinessOrderListActivity.class,
                new Intent().putExtra("tabIndex", 2));
        FinishMyBusinessOrderFragment finished = fragment(list, 2);
        await(() -> finished.orders != null);
        // 30 is one page; the last test shows the first 30 stay first after loading more.
        assertEquals(30, finished.orders.size());
        for (int i = 0; i < finished.orders.size(); i++) {
            assertEquals(2, finished.orders.get(i).getOrderType());
            // Timestamps are compared as strings, which orders them correctly for the fixed
            // "yyyy-MM-dd HH:mm:ss" format; each row must be no newer than the one above it.
            assertTrue(i == 0 || finished.orders.get(i - 1).getPlaceCreatetime().compareTo(finished.orders.get(i).getPlaceCreatetime()) >= 0);
        }
        int at = ids(finished.orders).indexOf(201);
        // Scrolling and idling binds the row, since findViewHolderForAdapterPosition returns null
        // for a position that is not laid out.
        finished.recyclerView.scrollToPosition(at);
        shadowOf(Looper.getMainLooper()).idle();
        finished.recyclerView.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.ivDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        settle();
        assertToast("删除成功");
        assertFalse(ids(finished.orders).contains(201));
        // Deleting only hides the order from the merchant by setting merchantShowStatus to 1; the
        // row stays on the server.
        assertEquals(1, order(201).get("merchantShowStatus").getAsInt());

        // Clearing first means the 30 rows after the pull prove the refresh refilled the list.
        finished.orders.clear();
        pull(finished.refreshLayout, false);
        assertEquals(30, finished.orders.size());
        assertFalse(ids(finished.orders).contains(201));
    }

    @Test
    public void theFinishedTabEndsAPullAfterARefusedFirstLoadAndDropsAReplyThatComesAfterTheManagerLeft() {
        // Opened while no one is logged in, its first load is refused; the pull after a login loads.
        Intent finishedTab = new Intent().putExtra("tabIndex", 2);
        // The screen is opened before any login, so its first load is refused and leaves orders
        // null.
        FinishMyBusinessOrderFragment finished = fragment(open(MyBusinessOrderListActivity.class, finishedTab), 2);
        settle();
        assertNull(finished.orders);
        login(MANAGER, "manager123");
        pull(finished.refreshLayout, false);
        // The extra second lets the refresh finish, so the layout must no longer be refreshing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(30, finished.orders.size());
        assertFalse(finished.refreshLayout.isRefreshing());

        ActivityController<MyBusinessOrderListActivity> screen = Robolectric.buildActivity(MyBusinessOrderListActivity.class, finishedTab).setup();
        FinishMyBusinessOrderFragment loaded = fragment(screen.get(), 2);
        await(() -> loaded.orders != null);
        // The server answers no request while it is held, so the reload's reply comes after he left.
        synchronized (server) {
            sendPull(loaded.refreshLayout, false);
            screen.pause().stop().destroy();
        }
        // settle() delivers the reply to a destroyed screen; the test passes if nothing throws.
        settle();
    }

    @Test
    public void aRowOpensTheOrdersDetailAndDeletingThereGoesBackToAListWithoutIt() {
        login(MANAGER, "manager123");
        MyBusinessOrderListActivity list = open(MyBusinessOrderListActivity.class, new Intent().putExtra("tabIndex", 3));
        TKMyBusinessOrderFragment refunded = fragment(list, 3);
        await(() -> refunded.recyclerView.getAdapter() != null);
        // This tab's rows are read from its adapter's list, which the delete from the detail
        // screen must also change.
        List<MyBusinessOrder> rows = ((MyBusinessOrderRecyclerAdapter) refunded.recyclerView.getAdapter()).orders;
        int at = ids(rows).indexOf(202);
        refunded.recyclerView.scrollToPosition(at);
        shadowOf(Looper.getMainLooper()).idle();
        refunded.recyclerView.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.rlItemLayout).performClick();
        MyBusinessOrderDetailActivity detail = open(MyBusinessOrderDetailActivity.class, shadowOf(list).getNextStartedActivity());
        await(() -> detail.order != null);
        assertEquals("退款成功", detail.tvTopStatus.getText().toString());
        // The same time is shown in two formats: long form at the top, dashed form in the order's
        // details.
        assertEquals("2024年11月11日 15:00:00", detail.tvTime.getText().toString());
        assertEquals("招牌牛肉粉", detail.tvProductTitle.getText().toString());
        assertEquals("28.00", detail.tvPrice.getText().toString());
        assertEquals("共1份", detail.tvCount.getText().toString());
        assertEquals(1, detail.recyclerView.getAdapter().getItemCount());
        // Total 28.00, paid 25.00 and refunded 25.00, all with the yuan sign.
        assertEquals("￥28.00", detail.tvZongE.getText().toString());
        assertEquals("￥25.00", detail.tvShiFuKuan.getText().toString());
        assertEquals("￥25.00", detail.tvTuiKuanJinE.getText().toString());
        assertEquals("20241100000202", detail.tvOrderNumber.getText().toString());
        assertEquals("2024-11-11 15:00:00", detail.tvOrderTime.getText().toString());
        assertEquals("2024-11-11 15:01:00", detail.tvPayTime.getText().toString());

        detail.btnShanChu.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        settle();
        // Deleting from the detail screen closes it and takes the order out of the list's rows.
        assertTrue(detail.isFinishing());
        assertFalse(ids(rows).contains(202));
        assertEquals(1, order(202).get("merchantShowStatus").getAsInt());
        // A used order that a clerk verified names him to the manager.
        MyBusinessOrderDetailActivity used = open(MyBusinessOrderDetailActivity.class, new Intent().putExtra("buyOrdersId", 1001));
        await(() -> used.order != null);
        assertEquals("核销店员:小李", used.tvDianYuan.getText().toString());
    }

    @Test
    public void verifyingAToUseOrderMarksItUsedAndMovesItToTheUsedTab() {
        login(MANAGER, "manager123");
        // The typed code leads to order 101, which is still to be used.
        Intent detail = typeCode("HX0101");
        HeXiaoOrderDetailActivity screen = open(HeXiaoOrderDetailActivity.class, detail);
        assertEquals("待核销", screen.tvTopStatus.getText().toString());
        assertEquals("20241100000101", screen.tvOrderNumber.getText().toString());
        screen.btnHeXiao.performClick();
        Intent success = next(screen);
        assertEquals(HeXiaoSuccessActivity.class.getName(), success.getComponent().getClassName());
        JsonObject order = order(101);
        // Verifying sets orderType to 2, the used state that tab 2 lists, records the manager's
        // user id 1, and stamps orderDealtime with today's date.
        assertEquals(2, order.get("orderType").getAsInt());
        assertEquals(1, order.get("cancelUserId").getAsInt());
        assertTrue(order.get("orderDealtime").getAsString().startsWith(today()));

        HeXiaoSuccessActivity done = open(HeXiaoSuccessActivity.class, success);
        // The success screen's button opens the order list; the used tab must then hold order 101
        // and the to-use tab must not.
        done.btnLookOrder.performClick();
        MyBusinessOrderListActivity list = open(MyBusinessOrderListActivity.class, next(done));
        FinishMyBusinessOrderFragment used = fragment(list, 2);
        await(() -> used.orders != null);
        assertTrue(ids(used.orders).contains(101));
        CanUseMyBusinessOrderFragment toUse = fragment(list, 1);
        await(() -> toUse.orders != null);
        assertFalse(ids(toUse.orders).contains(101));
    }

    @Test
    public void theCameraAGalleryImageAndTheTypedCodeEachOpenTheOrderToVerify() throws Exception {
        login(MANAGER, "manager123");
        CaptureActivity capture = open(CaptureActivity.class, null);
        // The system calls this once the preview surface exists; Robolectric makes none.
        capture.surfaceCreated(capture.m_SurfaceView.getHolder());
        // The private camera field of the CameraManager singleton is read so its shadow can feed a
        // preview frame.
        Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
        // The frame is built inside the screen's crop rectangle, so decoding it opens the order
        // with that number, order 102.
        shadowOf(camera).invokePreviewCallback(previewFrame("hxm://20241100000102", capture.getCropRect()));
        assertEquals(102, shown(next(capture)).getBuyOrdersId());

        capture = open(CaptureActivity.class, null);
        // The same code as a gallery image must open the same order.
        pickFromGallery(capture, image("hxm://20241100000102"));
        assertEquals(102, shown(next(capture)).getBuyOrdersId());

        assertEquals(102, shown(typeCode("HX0102")).getBuyOrdersId());
    }

    @Test
    public void theRealTimeListSumsTodaysVerificationsPerProductAndThePickerNarrowsItToOneClerk() {
        login(CLERK, "clerk123");
        // The clerk verifies one order and the manager another, so today's list holds goods from
        // both.
        verify(typeCode("HX0104"));
        login(MANAGER, "manager123");
        verify(typeCode("HX0103"));
        // Deleted from the merchant's list, the order was still verified and counts.
        MyBusinessOrderDetailActivity detail = open(MyBusinessOrderDetailActivity.class, new Intent().putExtra("buyOrdersId", 103));
        await(() -> detail.order != null);
        detail.btnShanChu.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        settle();
        RealTimeHeXiaoListActivity list = open(RealTimeHeXiaoListActivity.class, null);
        // The label shows all clerks before any is picked.
        assertEquals("全部店员（包含店长）", list.tvDianYuan.getText().toString());
        // Waits for the goods and for more than one clerk option, so the picker has a clerk to
        // choose.
        await(() -> list.salesGoods != null && list.dianYuanOptions.size() > 1);
        assertTrue(titles(list.salesGoods).containsAll(List.of("螺蛳粉", "桂林米粉")));
        // The listed counts must add up to every good the server marks verified today in shop 1,
        // by anyone.
        assertEquals(verifiedToday(null), count(list.salesGoods));
        assertRowsShow(list.recyclerView);

        list.tvDianYuan.performClick();
        ListView clerks = list.dianYuanPopup.getContentView().findViewById(R.id.lvDianYuan);
        int at = 0;
        // Finds the option for user 2, the clerk; an absent clerk would run past the list and
        // throw.
        while (list.dianYuanOptions.get(at).getUserId() != 2) {
            at++;
        }
        // The row view comes from the adapter, as the list would pass it to a real click.
        clerks.performItemClick(clerks.getAdapter().getView(at, null, clerks), at, at);
        list.dianYuanPopup.getContentView().findViewById(R.id.btnSure).performClick();
        settle();
        // After confirming, the label names the picked clerk and the list keeps only the goods he
        // verified, so one title stays and the other drops.
        assertEquals(list.dianYuanOptions.get(at).getEmployeesName(), list.tvDianYuan.getText().toString());
        assertTrue(titles(list.salesGoods).contains("桂林米粉"));
        assertFalse(titles(list.salesGoods).contains("螺蛳粉"));
    }

    @Test
    public void aClerkVerifiesATypedCodeAndTheScanButtonOpensTheScanner() {
        login(CLERK, "clerk123");
        ChildActivity child = Robolectric.buildActivity(ChildActivity.class).setup().get();
        HeXiaoPageFragment page = (HeXiaoPageFragment) child.hexiaoPageFragment;
        // The confirm button stays disabled until a code is typed.
        assertFalse(page.btnSure.isEnabled());
        page.etHeXiaoMa.setText("HX0105");
        page.btnSure.performClick();
        Intent detail = next(child);
        assertEquals(105, shown(detail).getBuyOrdersId());
        // Verifying leads to the success screen, and the server row records the clerk as the
        // verifier, user id 2, with his name.
        assertEquals(HeXiaoSuccessActivity.class.getName(), verify(detail).getComponent().getClassName());
        JsonObject order = order(105);
        assertEquals(2, order.get("orderType").getAsInt());
        assertEquals(2, order.get("cancelUserId").getAsInt());
        assertEquals(1, order.get("isManager").getAsInt());
        assertEquals("小王", order.get("employeeName").getAsString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        page.ivScan.performClick();
        // With the camera permission granted, the scan icon opens the scanner directly.
        assertOpens(child, CaptureActivity.class);
    }

    @Test
    public void aClerkWhoLeavesBeforeTheReplyComesGetsNoOrderScreenAndNoCrash() {
        login(CLERK, "clerk123");
        ActivityController<ChildActivity> child = Robolectric.buildActivity(ChildActivity.class).setup();
        HeXiaoPageFragment page = (HeXiaoPageFragment) child.get().hexiaoPageFragment;
        page.etHeXiaoMa.setText("HX0105");
        page.btnSure.performClick();
        // He leaves before the code's reply comes; the looper runs it only at settle().
        child.pause().stop().destroy();
        settle();
        // The reply was taken up after the screen's destroy, so no order screen was started.
        assertNull(shadowOf(child.get()).getNextStartedActivity());

        ActivityController<ChildActivity> again = Robolectric.buildActivity(ChildActivity.class).setup();
        // The list tab of a new clerk screen loads his orders; its reload is then sent while the
        // server is held.
        again.get().llListPageTab.performClick();
        ListPageFragment list = (ListPageFragment) again.get().listPageFragment;
        await(() -> list.orders != null);
        // The server answers no request while it is held, so the reload's reply comes after he left.
        synchronized (server) {
            sendPull(list.refreshLayout, false);
            again.pause().stop().destroy();
        }
        settle();
    }

    @Test
    public void aClerkListsTheOrdersHeVerifiedOpensOneAndSeesHisRealTimeList() {
        login(CLERK, "clerk123");
        verify(typeCode("HX0106"));
        ChildActivity child = Robolectric.buildActivity(ChildActivity.class).setup().get();
        child.llListPageTab.performClick();
        ListPageFragment list = (ListPageFragment) child.listPageFragment;
        await(() -> list.orders != null);
        // The clerk's list must include the order he just verified and the seeded ones, and every
        // listed row must name user 2 as its verifier on the server.
        assertTrue(ids(list.orders).containsAll(List.of(106, 203, 204)));
        for (MyBusinessOrder order : list.orders) {
            assertEquals(2, order(order.getBuyOrdersId()).get("cancelUserId").getAsInt());
        }
        // The first row is already bound, so its holder can be clicked without scrolling.
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlItemLayout).performClick();
        MyBusinessOrderDetailActivity detail = open(MyBusinessOrderDetailActivity.class, next(child));
        await(() -> detail.order != null);
        assertEquals(list.orders.get(0).getBuyOrdersId(), detail.order.getBuyOrdersId());
        assertEquals("已完成", detail.tvTopStatus.getText().toString());

        ChildRealTimeHeXiaoListActivity realTime = open(ChildRealTimeHeXiaoListActivity.class, null);
        await(() -> realTime.goodsList != null);
        assertTrue(titles(realTime.goodsList).contains("酸辣粉"));
        // The clerk's own real-time list must add up to the goods the server marks verified today
        // by user 2.
        assertEquals(verifiedToday(2), count(realTime.goodsList));
        assertRowsShow(realTime.recyclerView);
    }

    @Test
    public void aUsedOrderIsNotVerifiedAgain() {
        login(MANAGER, "manager123");
        HeXiaoOrderDetailActivity screen = open(HeXiaoOrderDetailActivity.class, typeCode("HX0205"));
        // Order 205 is already used, so its screen shows it finished.
        assertEquals("已完成", screen.tvTopStatus.getText().toString());
        screen.btnHeXiao.performClick();
        settle();
        // A second verify is refused with a toast, no screen opens, and the server keeps the
        // seeded deal time.
        assertToast("该订单已核销");
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("2024-11-14 13:30:00", order(205).get("orderDealtime").getAsString());
    }

    @Test
    public void anotherShopsCodeAnUnknownCodeAndAnImageWithoutACodeFindNoOrder() throws Exception {
        login(MANAGER, "manager123");
        // A code from another shop and a code no order has both end in the same "not found" toast,
        // with no screen opened.
        for (String code : new String[]{"HX0401", "ZZ9999"}) {
            CaptureActivity capture = open(CaptureActivity.class, null);
            capture.btnInputHeXiaoMa.performClick();
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etHeXiaoMa)).setText(code);
            ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();
            settle();
            assertToast("未找到该订单");
            assertNull(shadowOf(capture).getNextStartedActivity());
        }
        CaptureActivity capture = open(CaptureActivity.class, null);
        // A plain white image holds no code, so the scan screen reports that no QR code was found.
        pickFromGallery(capture, image(null));
        assertToast("未发现二维码");
        assertNull(shadowOf(capture).getNextStartedActivity());
    }

    @Test
    public void eachTabListsItsStateOfTheCurrentShopAndTheSecondPageFollowsTheFirst() {
        login(MANAGER, "manager123");
        MyBusinessOrderListActivity list = open(MyBusinessOrderListActivity.class, new Intent().putExtra("tabIndex", 0));
        // Each tab fragment is brought in turn and waited for, so all four lists are loaded before
        // checking.
        AllMyBusinessOrderFragment all = fragment(list, 0);
        await(() -> all.orders != null);
        CanUseMyBusinessOrderFragment toUse = fragment(list, 1);
        await(() -> toUse.orders != null);
        TKMyBusinessOrderFragment refunded = fragment(list, 3);
        await(() -> refunded.recyclerView.getAdapter() != null);
        List<Integer> types = new ArrayList<>();
        for (MyBusinessOrder order : all.orders) {
            types.add(order.getOrderType());
            assertEquals(1, order.getShopId());
        }
        // The all tab holds all three states, types 1, 2 and 3, and every listed order belongs to
        // shop 1.
        assertTrue(types.containsAll(List.of(1, 2, 3)));
        for (MyBusinessOrder order : toUse.orders) {
            assertEquals(1, order.getOrderType());
            assertEquals(1, order.getShopId());
        }
        for (MyBusinessOrder order : ((MyBusinessOrderRecyclerAdapter) refunded.recyclerView.getAdapter()).orders) {
            assertEquals(3, order.getOrderType());
            assertEquals(1, order.getShopId());
        }

        FinishMyBusinessOrderFragment used = fragment(list, 2);
        await(() -> used.orders != null);
        List<Integer> first = ids(used.orders);
        int total = 0;
        // Counts the server's used orders of shop 1 that are not hidden; this is what the used tab
        // can list in total.
        for (JsonElement order : OrderRoutes.orders(server)) {
            JsonObject row = order.getAsJsonObject();
            total += row.get("shopId").getAsInt() == 1 && row.get("orderType").getAsInt() == 2 && row.get("merchantShowStatus").getAsInt() == 0 ? 1 : 0;
        }
        pull(used.refreshLayout, true);
        // One load more must bring the list to that total, so all such orders fit in two pages.
        assertEquals(total, used.orders.size());
        // The first page keeps its place and order at the head of the list, and no id appears
        // twice.
        assertEquals(first, ids(used.orders).subList(0, 30));
        assertEquals(total, new HashSet<>(ids(used.orders)).size());
        // Loading more past the end adds nothing.
        pull(used.refreshLayout, true);
        assertEquals(total, used.orders.size());
    }
}
