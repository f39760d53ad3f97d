/*
 * Robolectric tests for the money centre, the withdrawn and unverified lists, the withdrawal
 * detail and the withdrawal flow, run against ServerTest's stub server. A test signs in, builds
 * MainActivity to tap a home tile, and then builds each next screen from the intent the previous
 * one started, using next to wait where that start follows a server reply. Amounts on screen are
 * checked against the server's stored capital and rows with compareTo, so scale does not matter.
 * Some tests add rows to the server's tables before login to set up their case. The pull helper
 * drives the refresh layout and runs main-looper time, so that its delayed steps and replies take
 * place.
 */
package com.zalderel.fendeb.app.ui.homepage.fund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.model.BuyOrder;
import com.zalderel.fendeb.app.model.ShopSetStatus;
import com.zalderel.fendeb.app.model.WithdrawLog;
import com.zalderel.fendeb.app.ui.MainActivity;
import com.zalderel.fendeb.app.ui.homepage.HomePageFragment;
import com.zalderel.fendeb.app.ui.homepage.market.MarketActivity;
import com.zalderel.fendeb.app.ui.homepage.order.MyBusinessOrderDetailActivity;
import com.zalderel.fendeb.app.ui.homepage.shopaccount.ShopAccountActivity;
import com.zalderel.fendeb.app.ui.login.AccountLoginActivity;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ServerTest;

public class MoneyTest extends ServerTest {

    /**
     * capital() reads this user's server record, so every balance check refers to this account.
     */
    private static final String MANAGER = "13800000001";

    private static void login(String phone) {
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        login.etPhoneNumber.setText(phone);
        // Every account used in these tests shares this password.
        login.etPassword.setText("manager123");
        login.cbAgree.setChecked(true);
        login.btnLogin.performClick();
        // Login counts as finished once the login screen starts MainActivity.
        next(login, MainActivity.class);
    }

    /** The screen that activity opens next, once the replies it waits for have come. */
    private static Intent next(Activity activity) {
        // peek waits without taking the intent, so it is still there for the get below.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent next(Activity activity, Class<?> screen) {
        Intent intent = next(activity);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps a tile of MainActivity's home tab; returns the intent it starts. */
    private static Intent homeTile(String tile) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.llHomePageTab.performClick();
        HomePageFragment home = (HomePageFragment) main.homePageFragment;
        (tile.equals("资金中心") ? home.llZiJinZhongXinLayout : home.llHongBaoYingXiaoLayout).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static ActivityController<MyBusinessMoneyActivity> moneyCentre() {
        // The controller is returned so that a test can later drive the centre's lifecycle.
        ActivityController<MyBusinessMoneyActivity> centre = Robolectric.buildActivity(MyBusinessMoneyActivity.class, homeTile("资金中心")).setup();
        settle();
        return centre;
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** The withdrawal screen, opened from the money centre's 提现 button. */
    private static BusinessSelectDrawCashWayActivity drawScreen() {
        MyBusinessMoneyActivity centre = moneyCentre().get();
        centre.btnTiXian.performClick();
        // Each call builds a new centre and a new withdrawal screen, so two calls give two
        // separate screens, each holding the balance it read when it loaded.
        return open(BusinessSelectDrawCashWayActivity.class, next(centre, BusinessSelectDrawCashWayActivity.class));
    }

    private static String toast() {
        // The latest dialog may be one without a message view, such as the withdrawal-way picker,
        // so the wait checks both.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg)).getText().toString();
    }

    private static BigDecimal capital() {
        // Read from the server rather than the screen, so it shows what was actually stored.
        return server.user(MANAGER).get("capital").getAsBigDecimal();
    }

    private static BigDecimal amount(TextView text) {
        // The label must hold a plain number; any other text throws NumberFormatException.
        return new BigDecimal(text.getText().toString());
    }

    /** Row position of a list, made and bound by the list's adapter as the list shows it. */
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // The row is made outside the list's own layout, so any position can be read, shown or
        // not.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void moneyCentreShowsTheBalanceAndItsRowsOpenTheListsTheAccountAndTheWithdrawal() {
        login(MANAGER);
        MyBusinessMoneyActivity centre = moneyCentre().get();
        // compareTo returning zero treats 100 and 100.00 as the same amount, which equals would
        // not.
        assertEquals(0, amount(centre.tvMoney).compareTo(capital()));
        assertEquals("已设置", centre.tvAccountStatus.getText().toString());

        centre.rlWeiHeXiaoLayout.performClick();
        Intent list = next(centre, BusinessCashListActivity.class);
        // tabIndex picks the tab: 0 for unverified, 1 for withdrawn.
        assertEquals(0, list.getIntExtra("tabIndex", -1));
        // The sums travel as doubles under the keys noCancel and yesWitgdraw and must match the
        // labels within 0.001.
        assertEquals(amount(centre.tvWeiHeXiaoMoney).doubleValue(), list.getDoubleExtra("noCancel", -1), 0.001);
        centre.rlYiTiXianLayout.performClick();
        list = next(centre, BusinessCashListActivity.class);
        assertEquals(1, list.getIntExtra("tabIndex", -1));
        assertEquals(amount(centre.tvYiTiXianMoney).doubleValue(), list.getDoubleExtra("yesWitgdraw", -1), 0.001);
        centre.rlZhangHuLayout.performClick();
        // A set payout account is passed on as shopPayType 1; an account without one passes 0, as
        // a later test shows.
        assertEquals(1, ((ShopSetStatus) next(centre, ShopAccountActivity.class).getSerializableExtra("shopSetStatus")).getShopPayType());
        centre.btnTiXian.performClick();
        next(centre, BusinessSelectDrawCashWayActivity.class);
    }

    @Test
    public void cashListsShowWithdrawalsNewestFirstWithTheirDetailAndTheUnverifiedOrders() {
        login(MANAGER);
        MyBusinessMoneyActivity centre = moneyCentre().get();
        centre.rlYiTiXianLayout.performClick();
        BusinessCashListActivity lists = open(BusinessCashListActivity.class, next(centre));
        // tabIndex 1 from the withdrawn row opens the pager on the withdrawn tab.
        assertEquals(1, lists.viewPager.getCurrentItem());

        BusinessCashYiTiXianFragment withdrawn = (BusinessCashYiTiXianFragment) lists.fragments.get(1);
        List<WithdrawLog> logs = withdrawn.withdrawLogs;
        BigDecimal sum = BigDecimal.ZERO;
        for (int i = 0; i < logs.size(); i++) {
            sum = sum.add(BigDecimal.valueOf(logs.get(i).getRecordCount()));
            // Each sponsor time must not be later than the one before it, so the list runs newest
            // first; the running sum must equal the label.
            assertTrue(i == 0 || logs.get(i - 1).getSponsorTime().compareTo(logs.get(i).getSponsorTime()) >= 0);
        }
        assertEquals(0, sum.compareTo(amount(withdrawn.tvYtxMoney)));
        // The seed's two oldest: a paid Alipay withdrawal, then a newer WeChat one not yet paid out.
        View paid = row(withdrawn.recyclerView, logs.size() - 1);
        // Newest first puts the seed's oldest rows last, so position size-1 is the paid withdrawal
        // and size-2 the one still waiting.
        View waiting = row(withdrawn.recyclerView, logs.size() - 2);
        assertEquals("支付宝提现", text(paid, R.id.tvPayWay));
        assertEquals("fen****@exa", text(paid, R.id.tvPhoneNumber));
        // The status mark is hidden for a paid withdrawal and shown for a pending one.
        assertEquals(View.GONE, paid.findViewById(R.id.tvStatus).getVisibility());
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.tvStatus).getVisibility());

        paid.findViewById(R.id.rlItemLayout).performClick();
        BusinessTiXianDetailActivity detail = open(BusinessTiXianDetailActivity.class, next(lists, BusinessTiXianDetailActivity.class));
        assertEquals("200.00", detail.tvMoney.getText().toString());
        assertEquals("支付宝(fen****@exa)", detail.tvTiXianZhangHao.getText().toString());
        assertEquals("提现成功", detail.tvStatus.getText().toString());
        assertEquals("2024-03-11 09:30:00", detail.tvDaoZhangTime.getText().toString());
        waiting.findViewById(R.id.rlItemLayout).performClick();
        detail = open(BusinessTiXianDetailActivity.class, next(lists, BusinessTiXianDetailActivity.class));
        assertEquals("50.50", detail.tvMoney.getText().toString());
        assertEquals("微信(粉店老板)", detail.tvTiXianZhangHao.getText().toString());
        assertEquals("提现中", detail.tvStatus.getText().toString());
        // A pending withdrawal hides the arrival row that a paid one fills with its time.
        assertEquals(View.GONE, detail.rlDaoZhangLayout.getVisibility());

        BusinessCashWeiHeXiaoFragment unverified = (BusinessCashWeiHeXiaoFragment) lists.fragments.get(0);
        sum = BigDecimal.ZERO;
        int first = -1;
        for (int i = 0; i < unverified.orders.size(); i++) {
            BuyOrder order = unverified.orders.get(i);
            sum = sum.add(BigDecimal.valueOf(order.getPayMoney()));
            // first ends at the last position holding order 102 and stays -1 if that order is
            // missing.
            first = order.getBuyOrdersId() == 102 ? i : first;
        }
        assertEquals(0, sum.compareTo(amount(unverified.tvWhxMoney)));
        View order = row(unverified.recyclerView, first);
        assertEquals("顾客4", text(order, R.id.tvTitle));
        assertEquals("￥25.0", text(order, R.id.tvMoney));
        order.findViewById(R.id.rlItemLayout).performClick();
        // Clicking the order passes its id on as buyOrdersId.
        assertEquals(102, next(lists, MyBusinessOrderDetailActivity.class).getIntExtra("buyOrdersId", 0));
    }

    @Test
    public void anAlipayAccountShorterThanElevenCharactersIsShownWhole() {
        // deepCopy leaves the seed's first row unchanged while the copy gets a new id, user 11 and
        // a seven-character Alipay account.
        JsonObject log = server.rows("withdrawals").get(0).getAsJsonObject().deepCopy();
        log.addProperty("withdrawId", 90);
        log.addProperty("userId", 11);
        log.addProperty("alipayReceiptAccount", "ab@c.cn");
        // The row is added before login, so the lists' first load includes it; the test expects it
        // at position 0.
        server.rows("withdrawals").add(log);
        login("13809000011");
        MyBusinessMoneyActivity centre = moneyCentre().get();
        centre.rlYiTiXianLayout.performClick();
        BusinessCashListActivity lists = open(BusinessCashListActivity.class, next(centre));
        View row = row(((BusinessCashYiTiXianFragment) lists.fragments.get(1)).recyclerView, 0);
        // The account is shown whole in both the row and the detail.
        assertEquals("ab@c.cn", text(row, R.id.tvPhoneNumber));
        row.findViewById(R.id.rlItemLayout).performClick();
        BusinessTiXianDetailActivity detail = open(BusinessTiXianDetailActivity.class, next(lists, BusinessTiXianDetailActivity.class));
        assertEquals("支付宝(ab@c.cn)", detail.tvTiXianZhangHao.getText().toString());
    }

    @Test
    public void withdrawalMovesThePickedAmountFromTheBalanceIntoANewRecord() {
        login(MANAGER);
        ActivityController<MyBusinessMoneyActivity> controller = moneyCentre();
        MyBusinessMoneyActivity centre = controller.get();
        // The shown balance and withdrawn total are taken before withdrawing, as the base for the
        // expected changes.
        BigDecimal balance = amount(centre.tvMoney);
        BigDecimal withdrawn = amount(centre.tvYiTiXianMoney);
        centre.btnTiXian.performClick();
        BusinessSelectDrawCashWayActivity draw = open(BusinessSelectDrawCashWayActivity.class, next(centre));
        assertEquals("微信", draw.tvDrawWay.getText().toString());
        // The balance is shown with two decimals, so a balance of 300 reads 可提现余额￥300.00，.
        assertEquals("可提现余额￥" + balance.setScale(2) + "，", draw.tvCashTip1.getText().toString());

        draw.rlSelectDrawWayLayout.performClick();
        // The picker's second option is Alipay, confirmed with btnSure.
        ShadowDialog.getLatestDialog().findViewById(R.id.rlDrawWayLayout2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();
        assertEquals("支付宝", draw.tvDrawWay.getText().toString());
        draw.etDrawMoney.setText("12.34");
        // 12.34 is above 1 and within the balance, so the button is enabled.
        assertTrue(draw.btnDrawCash.isEnabled());
        draw.btnDrawCash.performClick();
        open(DrawWaitingActivity.class, next(draw, DrawWaitingActivity.class));
        // A successful request opens DrawWaitingActivity and closes the withdrawal screen.
        assertTrue(draw.isFinishing());
        BigDecimal amount = new BigDecimal("12.34");
        // The server's capital drops at once by the amount; for example, 300 becomes 287.66.
        assertEquals(0, capital().compareTo(balance.subtract(amount)));

        // Taking the centre through restart and resume makes it reload, so its labels show the
        // lower balance and the withdrawn total grown by 12.34.
        controller.pause().stop().restart().start().resume();
        settle();
        assertEquals(0, amount(centre.tvMoney).compareTo(balance.subtract(amount)));
        assertEquals(0, amount(centre.tvYiTiXianMoney).compareTo(withdrawn.add(amount)));
        centre.rlYiTiXianLayout.performClick();
        BusinessCashListActivity lists = open(BusinessCashListActivity.class, next(centre));
        // Index 0 holds the newest record, which is this withdrawal.
        WithdrawLog newest = ((BusinessCashYiTiXianFragment) lists.fragments.get(1)).withdrawLogs.get(0);
        assertEquals(12.34, newest.getRecordCount(), 0.001);
        // payType 2 goes with the Alipay way chosen above, and the record carries that screen's
        // Alipay account; a new record has schedule 0.
        assertEquals(2, newest.getPayType());
        assertEquals(draw.drawAccount.getAlipayAccount(), newest.getAlipayReceiptAccount());
        assertEquals(0, newest.getSchedule());
    }

    @Test
    public void drawSuccessScreenStartsFromItsIntentAndCloses() {
        // The screen is built from a bare intent, so it needs no extras.
        DrawSuccessActivity success = open(DrawSuccessActivity.class, new Intent(RuntimeEnvironment.getApplication(), DrawSuccessActivity.class));
        assertEquals("提现", success.tvTitle.getText().toString());
        assertEquals("完成", success.tvCustom.getText().toString());
        success.tvCustom.performClick();
        assertTrue(success.isFinishing());
    }

    @Test
    public void marketingPageOpensFromItsHomeTile() {
        login(MANAGER);
        Intent intent = homeTile("红包营销");
        assertEquals(MarketActivity.class.getName(), intent.getComponent().getClassName());
        MarketActivity market = open(MarketActivity.class, intent);
        assertEquals("红包营销", market.tvTitle.getText().toString());
        market.btnBack.performClick();
        assertTrue(market.isFinishing());
    }

    @Test
    public void amountsOfOneYuanOrLessOrOverTheBalanceAreStoppedOnTheScreen() {
        login(MANAGER);
        BusinessSelectDrawCashWayActivity draw = drawScreen();
        BigDecimal balance = capital();
        // One more than the balance disables the button and shows the over-balance tip while
        // typing, before any request is sent.
        draw.etDrawMoney.setText(balance.add(BigDecimal.ONE).toPlainString());
        assertFalse(draw.btnDrawCash.isEnabled());
        assertEquals("输入金额超过可用金额", draw.tvCashTip2.getText().toString());

        // Exactly 1 enables the button, yet tapping it is refused, because the amount must be more
        // than 1.
        draw.etDrawMoney.setText("1");
        assertTrue(draw.btnDrawCash.isEnabled());
        draw.btnDrawCash.performClick();
        assertEquals("提现金额必须大于1元", toast());
        // Settling first lets anything pending run before the test checks that no screen opened
        // and capital is unchanged.
        settle();
        assertNull(shadowOf(draw).getNextStartedActivity());
        assertEquals(0, capital().compareTo(balance));
    }

    @Test
    public void moreThanTheBalanceLeftIsRefusedByTheServerAndTheBalanceStays() {
        login(MANAGER);
        BusinessSelectDrawCashWayActivity first = drawScreen();
        // Both screens load the same balance before either one withdraws.
        BusinessSelectDrawCashWayActivity second = drawScreen();
        first.etDrawMoney.setText("2");
        first.btnDrawCash.performClick();
        next(first, DrawWaitingActivity.class);
        // left is the balance after the first withdrawal; for example, 100 leaves 98.
        BigDecimal left = capital();

        // The second screen still holds the balance from before; 全部提现 fills it in.
        second.tvCashTip2.performClick();
        // The second screen asks for its older balance, for example 100 against 98 left, and the
        // server refuses it while the button stays enabled.
        second.btnDrawCash.performClick();
        assertEquals("提现金额超过可用余额", toast());
        assertTrue(second.btnDrawCash.isEnabled());
        assertNull(shadowOf(second).getNextStartedActivity());
        assertEquals(0, capital().compareTo(left));
    }

    @Test
    public void aShopWithoutPayoutAccountIsToldToSetOneUp() {
        login("13809000011");
        MyBusinessMoneyActivity centre = moneyCentre().get();
        // This shop has no payout account.
        assertEquals("未设置", centre.tvAccountStatus.getText().toString());
        centre.btnTiXian.performClick();
        assertEquals("未设置提现账户", toast());
        // The tip appears and no screen opens.
        assertNull(shadowOf(centre).getNextStartedActivity());
        centre.rlZhangHuLayout.performClick();
        assertEquals(0, ((ShopSetStatus) next(centre, ShopAccountActivity.class).getSerializableExtra("shopSetStatus")).getShopPayType());
    }

    /** Pulls the list down, or up for its next page, and lets the reply come and the indicator end. */
    private static void pull(BusinessCashWeiHeXiaoFragment list, boolean more) {
        if (more) {
            list.refreshLayout.autoLoadMore();
        } else {
            list.refreshLayout.autoRefresh();
        }
        // Main-looper time is run both before and after settle, so the delayed posts that start
        // the load and that close the indicator also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void aPullAfterTheNextPageLaysOutTheFirstPageOfAListThatWasLonger() {
        // Shop 11 has no orders in the seed; 40 not yet verified make two pages of 30.
        JsonObject seed = server.rows("orders").get(0).getAsJsonObject();
        // Forty copies of the first seed order get distinct ids 900 to 939, shop 11 and orderType
        // 1.
        for (int id = 900; id < 940; id++) {
            JsonObject order = seed.deepCopy();
            order.addProperty("buyOrdersId", id);
            order.addProperty("shopId", 11);
            order.addProperty("orderType", 1);
            server.rows("orders").add(order);
        }
        login("13809000011");
        MyBusinessMoneyActivity centre = moneyCentre().get();
        centre.rlWeiHeXiaoLayout.performClick();
        BusinessCashListActivity lists = open(BusinessCashListActivity.class, next(centre));
        BusinessCashWeiHeXiaoFragment unverified = (BusinessCashWeiHeXiaoFragment) lists.fragments.get(0);
        RecyclerView list = unverified.recyclerView;
        // The first 30 loaded when the screen opened; loading more adds the remaining 10, making
        // 40.
        pull(unverified, true);
        assertEquals(40, list.getAdapter().getItemCount());
        // Scrolling to the last row and idling lays out rows near position 39, beyond anything the
        // first page holds.
        list.scrollToPosition(39);
        shadowOf(Looper.getMainLooper()).idle();

        // The refresh gives back the first 30 only; the rows laid out are in them.
        pull(unverified, false);
        assertEquals(30, list.getAdapter().getItemCount());
        // After the refresh, the first laid-out child sits at position 0, so no row from beyond
        // the new 30 stays on screen.
        assertEquals(0, list.getChildAdapterPosition(list.getChildAt(0)));
    }

    @Test
    public void aPullAfterARefusedFirstLoadEndsItsIndicatorAndRepliesAfterLeavingAreDropped() {
        // No login yet: the server knows no session and refuses the first load.
        BusinessCashListActivity lists = open(BusinessCashListActivity.class, new Intent());
        BusinessCashWeiHeXiaoFragment unverified = (BusinessCashWeiHeXiaoFragment) lists.fragments.get(0);
        // orders stays null after the refused first load.
        assertNull(unverified.orders);
        login(MANAGER);
        pull(unverified, false);
        // The state returning to None shows that the refresh indicator ended.
        assertEquals(RefreshState.None, unverified.refreshLayout.getState());
        assertFalse(unverified.orders.isEmpty());

        // The server is slow (its routes answer under its lock), and the user leaves before the
        // lists' replies come.
        synchronized (server) {
            // Holding the server's lock keeps its routes from answering while a new lists screen
            // is built, set up and destroyed.
            Robolectric.buildActivity(BusinessCashListActivity.class, new Intent()).setup().pause().stop().destroy();
        }
        // Settling lets the held replies reach the destroyed screen; the test passes as long as
        // handling them throws nothing.
        settle();
    }
}
