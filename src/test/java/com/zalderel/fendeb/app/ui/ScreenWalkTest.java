/*
 * One test logs in through the launch screen and opens each screen by touching the view that leads
 * to it. After each screen settles, assertUsable runs over its decor view. faults draws the root
 * into a bitmap once, then collect walks the tree and gives each app view at most one fault: zero
 * size, off the screen, covered, or text too close to its background. touch and open drive input
 * through real touch events, and opened requires that the intent the touch started names the
 * expected class.
 */
package com.zalderel.fendeb.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.ui.homepage.fund.BusinessCashListActivity;
import com.zalderel.fendeb.app.ui.homepage.fund.MyBusinessMoneyActivity;
import com.zalderel.fendeb.app.ui.homepage.order.MyBusinessOrderDetailActivity;
import com.zalderel.fendeb.app.ui.homepage.order.MyBusinessOrderListActivity;
import com.zalderel.fendeb.app.ui.homepage.product.publish.PublishProductActivity;
import com.zalderel.fendeb.app.ui.login.AccountLoginActivity;
import com.zalderel.fendeb.app.ui.login.MessageLoginInputPhoneActivity;
import com.zalderel.fendeb.app.ui.minepage.AboutUsActivity;
import com.zalderel.fendeb.app.ui.minepage.FeedBackActivity;
import com.zalderel.fendeb.app.ui.minepage.SettingActivity;
import com.zalderel.fendeb.app.ui.minepage.SystemPermissionActivity;
import com.zalderel.fendeb.app.ui.homepage.market.MarketActivity;
import com.zalderel.fendeb.app.ui.homepage.ShopSetActivity;
import com.zalderel.fendeb.app.ui.homepage.shopcertification.AfterShopCertificationActivity;
import com.zalderel.fendeb.app.ui.homepage.shopinfo.ShopInfoActivity;
import com.zalderel.fendeb.app.ui.child.minepage.ChildManagerActivity;
import com.zalderel.fendeb.app.ui.tool.MsListActivity;
import com.zalderel.fendeb.app.ui.scan.CaptureActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ServerTest;

/**
 * Walks the screens that a manager, and then a clerk, reach by touch from the start on a phone of
 * 360 x 740 dp, drawn by the native graphics: each control and text a screen shows has a size, lies
 * on the screen (or in a list or scrolling part), gets the touch that lands on its middle and shows
 * in another colour than its background.
 */
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest extends ServerTest {

    /** The views of root that a person can't see or touch, each with its place and size. */
    private static List<String> faults(View root) {
        List<String> faults = new ArrayList<>();
        // The whole root is drawn once; unreadable later samples this one bitmap instead of
        // drawing each view again.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        collect(root, screen, root, faults);
        return faults;
    }

    /** Whether view's text has about the colour that most of its part of the screen has, so that it doesn't show. */
    private static boolean unreadable(Bitmap screen, TextView view, int[] at) {
        Map<Integer, Integer> counts = new HashMap<>();
        // Only the part of the view inside the bitmap is counted, so a view lying partly off the
        // edge is clipped rather than read out of range.
        for (int x = Math.max(at[0], 0); x < Math.min(at[0] + view.getWidth(), screen.getWidth()); x++) {
            for (int y = Math.max(at[1], 0); y < Math.min(at[1] + view.getHeight(), screen.getHeight()); y++) {
                counts.merge(screen.getPixel(x, y), 1, Integer::sum);
            }
        }
        // The most frequent colour inside the view's box is taken as its background. An empty box
        // would make max throw, but zero sizes and views off the screen are reported before this
        // is reached.
        int background = Collections.max(counts.entrySet(), Map.Entry.comparingByValue()).getKey();
        int text = view.getCurrentTextColor();
        // The red, green and blue distances must add up to 96 or more for the text to pass. For
        // example, 0x999999 text on white differs by 102 per channel, 306 in all, and passes;
        // 0xEEEEEE on white gives 51 and fails.
        return Math.abs(Color.red(background) - Color.red(text)) + Math.abs(Color.green(background) - Color.green(text))
                + Math.abs(Color.blue(background) - Color.blue(text)) < 96;
    }

    private static void collect(View root, Bitmap screen, View view, List<String> faults) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A text or group that holds nothing yet shows nothing; a control must show even then.
        boolean empty = !view.isClickable() && (view instanceof TextView ? ((TextView) view).length() == 0 && ((TextView) view).getHint() == null
                : view instanceof ViewGroup && ((ViewGroup) view).getChildCount() == 0);
        // Only views with an id from the app's own package are checked, since resource ids carry
        // the package in the top byte and 0x7f is the app's. Framework views such as the decor are
        // skipped, but their children are still walked.
        if (view.getId() > 0 && view.getId() >>> 24 == 0x7f && !empty) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            // The checks run in order and the first that applies wins: zero width or height; a
            // scrolling ancestor, which excuses the rest; outside root's bounds; a control or text
            // whose middle a touch doesn't reach; text in its background's colour. For example, a
            // view at x 300 and 100 wide on a root 360 wide ends at 400, so it is off the screen.
            String fault = view.getWidth() == 0 || view.getHeight() == 0 ? "0 px"
                    : scrolls(view) ? null
                    : at[0] < 0 || at[1] < 0 || at[0] + view.getWidth() > root.getWidth() || at[1] + view.getHeight() > root.getHeight()
                    ? "off the screen" : (view.isClickable() || view instanceof TextView) && !reaches(root, view, at) ? "covered"
                    : view instanceof TextView && unreadable(screen, (TextView) view, at) ? "in its background's colour" : null;
            if (fault != null) {
                faults.add(view.getResources().getResourceEntryName(view.getId()) + " " + fault + " at " + at[0] + "," + at[1]
                        + " " + view.getWidth() + "x" + view.getHeight());
                // Once a view has a fault its children are not checked, so one misplaced group
                // gives one entry, not one per child.
                return;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(root, screen, ((ViewGroup) view).getChildAt(i), faults);
            }
        }
    }

    /** Whether view lies in a part that scrolls, swipes or is pulled, where a person brings it in sight. */
    private static boolean scrolls(View view) {
        // Climbs every ancestor up to the view root, whose parent is not a View, so a scrolling
        // container anywhere above counts, not only the direct parent.
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent instanceof ScrollView || parent instanceof NestedScrollView || parent instanceof AbsListView || parent instanceof RecyclerView
                    || parent instanceof ViewPager || parent instanceof RefreshLayout) {
                return true;
            }
        }
        return false;
    }

    /** Whether the topmost view under view's middle is view or lies in it, as a touch there finds it. */
    private static boolean reaches(View root, View view, int[] at) {
        // Finds the topmost view at the middle and climbs from it; view must lie on that path. A
        // button under a sibling overlay that covers its middle fails, because the climb from the
        // overlay never meets the button.
        for (View top = topmost(root, at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2); top != null;
             top = top.getParent() instanceof View ? (View) top.getParent() : null) {
            if (top == view) {
                return true;
            }
        }
        return false;
    }

    private static View topmost(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Bounds are half open, so a point on the right or bottom edge lies outside; an invisible
        // view hides its whole subtree from the touch.
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        // Children are tried from last to first, since later children draw on top; a plain view
        // starts at -1 and returns itself.
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View child = topmost(((ViewGroup) view).getChildAt(i), x, y);
            if (child != null) {
                return child;
            }
        }
        return view;
    }

    private static void assertUsable(String screen, View root) {
        List<String> faults = faults(root);
        assertTrue(screen + ": " + faults, faults.isEmpty());
    }

    /** Touches the middle of the view (scrolled into sight first), as a finger would, and lets the screen answer. */
    private static void touch(View view) {
        // Asks scrolling parents to bring the whole view into sight at once, so the touch below
        // lands on it.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        // A down and an up 50 ms apart at the same point make a tap; the looper is then run so the
        // click is handled.
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches from's view id (the one in sight, where pages hold it too) and opens the screen it starts, which must be next. */
    private static Activity open(Activity from, int id, Class<? extends Activity> next) {
        touch(inSight(from.getWindow().getDecorView(), id));
        return opened(from, next);
    }

    private static View inSight(View view, int id) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // A view whose left edge is past the root's right side, or whose right edge is at or
        // before 0, is skipped. On swiped pages, only the page in sight can yield the id.
        if (view.getVisibility() != View.VISIBLE || at[0] >= view.getRootView().getWidth() || at[0] + view.getWidth() <= 0) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = inSight(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Activity opened(Activity from, Class<? extends Activity> next) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A touch that started nothing fails with null as the actual class name instead of a
        // NullPointerException.
        assertEquals(next.getName(), intent == null ? null : intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(next, intent).setup().get();
        settle();
        assertUsable(next.getSimpleName(), screen.getWindow().getDecorView());
        return screen;
    }

    /** Opens the SMS login screen that from starts, goes on to the password login and logs in there. */
    private static Activity logIn(Activity from, String phone, String password, Class<? extends Activity> next) {
        Activity sms = opened(from, MessageLoginInputPhoneActivity.class);
        AccountLoginActivity login = (AccountLoginActivity) open(sms, R.id.tvAccountLogin, AccountLoginActivity.class);
        login.etPhoneNumber.setText(phone);
        login.etPassword.setText(password);
        touch(login.cbAgree);
        touch(login.btnLogin);
        settle();
        return opened(login, next);
    }

    @Test
    public void eachScreenAManagerOrAClerkReachesFromTheStartIsUsableByTouch() {
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Activity main = logIn(launch, "13800000001", "manager123", MainActivity.class);

        MyBusinessOrderListActivity orders = (MyBusinessOrderListActivity) open(main, R.id.llYiWanChengLayout, MyBusinessOrderListActivity.class);
        open(orders, R.id.rlItemLayout, MyBusinessOrderDetailActivity.class);
        touch(orders.recyclerView.getChildAt(0));
        settle();
        assertUsable("全部", orders.getWindow().getDecorView());
        Activity money = open(main, R.id.llZiJinZhongXinLayout, MyBusinessMoneyActivity.class);
        open(money, R.id.rlYiTiXianLayout, BusinessCashListActivity.class);
        open(main, R.id.llHuoDongGuanLiLayout, MsListActivity.class);
        open(main, R.id.llHongBaoYingXiaoLayout, MarketActivity.class);
        open(main, R.id.btnPublish, PublishProductActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        open(main, R.id.btnSaoMaHeXiao, CaptureActivity.class);

        touch(main.findViewById(R.id.llMinePageTab));
        settle();
        assertUsable("我的", main.getWindow().getDecorView());
        Activity shop = open(main, R.id.rlShopInfoLayout, ShopSetActivity.class);
        open(shop, R.id.rlShopZiLiao, ShopInfoActivity.class);
        open(shop, R.id.rlShopRenZheng, AfterShopCertificationActivity.class);
        open(main, R.id.rlChildManagerLayout, ChildManagerActivity.class);
        open(main, R.id.rlXiTongQuanXianLayout, SystemPermissionActivity.class);
        open(main, R.id.rlYiJianFanKuiLayout, FeedBackActivity.class);
        open(main, R.id.rlLiaoJieFenDeLayout, AboutUsActivity.class);
        Activity settings = open(main, R.id.rlSetLayout, SettingActivity.class);
        // The logout button opens a dialog, which is checked as its own window and then closed
        // through its cancel view.
        touch(settings.findViewById(R.id.btnLogout));
        assertUsable("退出登录", ShadowDialog.getLatestDialog().getWindow().getDecorView());
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel));

        // logIn takes the SMS login screen from the next intent that settings started, and the
        // clerk logs in from there.
        Activity clerk = logIn(settings, "13800000002", "clerk123", ChildActivity.class);
        // Each tab of the clerk screen is touched in turn, and the whole window is checked after
        // each one.
        for (int tab : new int[]{R.id.llListPageTab, R.id.llMinePageTab}) {
            touch(clerk.findViewById(tab));
            settle();
            assertUsable(clerk.getResources().getResourceEntryName(tab), clerk.getWindow().getDecorView());
        }
    }
}
