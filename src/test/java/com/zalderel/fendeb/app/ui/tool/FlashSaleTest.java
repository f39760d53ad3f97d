/*
 * Robolectric tests that drive the flash-sale screens against the stub server that ServerTest
 * starts, after logging in as a manager through the login screen. Each step clicks a view and
 * calls settle() so the app's requests return and their callbacks run. Then next() takes the
 * intent the screen started, and open() builds that activity. Checks cover list rows, the message
 * dialog's text and the sales that the stub server stores through SeckillRoutes. A row can only be
 * looked up after child() lays its list out, and next() must follow the click that starts the
 * activity.
 */
package com.zalderel.fendeb.app.ui.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.model.GoodsSeckill;
import com.zalderel.fendeb.app.ui.MainActivity;
import com.zalderel.fendeb.app.ui.homepage.HomePageFragment;
import com.zalderel.fendeb.app.ui.login.AccountLoginActivity;
import com.zalderel.fendeb.app.ui.minepage.fans.ShopFansActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.SeckillRoutes;
import stubserver.ServerTest;

public class FlashSaleTest extends ServerTest {

    @Before
    public void logInAsManager() {
        // The agreement box must be ticked before the login click is performed.
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        login.etPhoneNumber.setText("13800000001");
        login.etPassword.setText("manager123");
        login.cbAgree.setChecked(true);
        login.btnLogin.performClick();
        // Waits until login has started its next screen and consumes that intent; the tests build
        // the screens they need themselves.
        next(login);
    }

    /**
     * The peek does not consume the intent, so await can poll it; the get then removes it, so a
     * later call sees only activities started after this one. await fails after 10 s if nothing is
     * started.
     */
    private static Intent next(Activity activity) {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The class-name check makes a wrong navigation fail with a clear mismatch rather than a cast
     * error later; settle() lets the new screen's first requests finish.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** The home tab's 活动管理 tile opens the flash-sale lists. */
    private static MsListActivity openSales() {
        // The main screen's first loads settle before the tile is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        ((HomePageFragment) main.homePageFragment).llHuoDongGuanLiLayout.performClick();
        return open(MsListActivity.class, next(main));
    }

    /**
     * A null list maps to no ids, so contains checks fail or pass instead of throwing.
     */
    private static List<Integer> ids(List<GoodsSeckill> sales) {
        List<Integer> ids = new ArrayList<>();
        for (GoodsSeckill sale : sales == null ? new ArrayList<GoodsSeckill>() : sales) {
            ids.add(sale.getSeckillId());
        }
        return ids;
    }

    /** Row index of a list, laid out as on a tall screen. */
    private static View child(RecyclerView list, int index) {
        // RecyclerView creates row views only during layout, so the list is measured and laid out
        // at 1000 by 5000 pixels first. Index matches position only while every row fits on
        // screen.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list.getChildAt(index);
    }

    private static View row(RecyclerView list, List<GoodsSeckill> sales, int seckillId) {
        // The row's position is the sale's index in the data list; an id that is not in the list
        // gives index -1.
        return child(list, ids(sales).indexOf(seckillId));
    }

    /** Taps a tab of the lists' tab bar; returns its page. */
    private static Object tab(MsListActivity sales, int index) {
        // The tab bar is itself a RecyclerView; after the click settles, the page is taken from
        // sales.fragments at the same index.
        child(sales.recyclerView, index).findViewById(R.id.llItemLayout).performClick();
        settle();
        return sales.fragments.get(index);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void confirm() {
        // tvSure belongs to the confirm dialog that the previous click opened; settling lets the
        // resulting request and list update finish.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        settle();
    }

    private static String toast() {
        // Settling first lets the reply arrive and show its message dialog before tvMsg is read.
        settle();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg)).getText().toString();
    }

    @Test
    public void tabsListSalesByStateWhereRunningOnesAreCancelledAndOthersDeleted() {
        MsListActivity sales = openSales();
        // Page 0 holds the running sales; sales 1 and 2 run, while 3 and 5 belong to the other
        // tabs.
        MsIngFragment running = (MsIngFragment) sales.fragments.get(0);
        assertTrue(ids(running.goodsList).containsAll(List.of(1, 2)));
        assertFalse(ids(running.goodsList).contains(3) || ids(running.goodsList).contains(5));
        View first = row(running.recyclerView, running.goodsList, 1);
        assertEquals("招牌螺蛳粉", text(first, R.id.tvTitle));
        assertEquals("15.0", text(first, R.id.tvMsJia));
        assertEquals("每人限购：2", text(first, R.id.tvXianGouCount));
        assertEquals("剩余库存：25", text(first, R.id.tvShengYuKuCun));
        assertEquals("秒杀时间至：2099/12/31", text(first, R.id.tvMsEndTime));

        // Cancelling a running sale removes it from this page; the finished tab below then lists
        // sale 1 with 5 and 6.
        first.findViewById(R.id.llFinishLayout).performClick();
        confirm();
        assertFalse(ids(running.goodsList).contains(1));

        MsBeStartedFragment notStarted = (MsBeStartedFragment) tab(sales, 1);
        assertTrue(ids(notStarted.seckillList).containsAll(List.of(3, 4)));
        assertFalse(ids(notStarted.seckillList).contains(2));
        // Deleting a not-started sale removes it locally and on the server, where
        // SeckillRoutes.sale then gives null.
        row(notStarted.recyclerView, notStarted.seckillList, 3).findViewById(R.id.llRemoveLayout).performClick();
        confirm();
        assertFalse(ids(notStarted.seckillList).contains(3));
        assertNull(SeckillRoutes.sale(server, 3));

        MsFinishFragment finished = (MsFinishFragment) tab(sales, 2);
        assertTrue(ids(finished.goodsList).containsAll(List.of(1, 5, 6)));
        row(finished.recyclerView, finished.goodsList, 5).findViewById(R.id.llRemoveLayout).performClick();
        confirm();
        assertFalse(ids(finished.goodsList).contains(5));
        assertNull(SeckillRoutes.sale(server, 5));

        // Returning to tab 1 reuses the same fragment, so notStarted still refers to the shown
        // page.
        tab(sales, 1);
        row(notStarted.recyclerView, notStarted.seckillList, 4).findViewById(R.id.llEditLayout).performClick();
        Intent edit = next(sales);
        // The edit intent carries from = 2 and the sale itself as a serialized GoodsSeckill with
        // id 4.
        assertEquals(2, edit.getIntExtra("from", 0));
        assertEquals(4, ((GoodsSeckill) edit.getSerializableExtra("goodsSeckill")).getSeckillId());
    }

    /** Picks a date in the end-time picker (month 1 to 12). */
    private static void pickEnd(MsSetActivity set, int year, int month, int day) {
        set.tvEndXianGouShiJian.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months run from 0, so month 11 becomes 10; the set screen then shows
        // 2099-11-30, as the sale stored below confirms.
        picker.updateDate(year, month - 1, day);
        // Pressing the positive button delivers the date to the set screen's listener.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** The goods pick screen, which the lists' 设置秒杀 opens. */
    private static MsSelectProductActivity pickScreen() {
        return open(MsSelectProductActivity.class, new Intent(RuntimeEnvironment.getApplication(), MsSelectProductActivity.class));
    }

    /** Ticks the goods on the pick screen and goes on to the set screen. */
    private static MsSetActivity newSale(MsSelectProductActivity select, int goodsId) {
        // Linear search by goods id with no bound, so an id the pick screen lacks ends in an
        // IndexOutOfBoundsException.
        int position = 0;
        while (select.productList.get(position).getFendShopGoodId() != goodsId) {
            position++;
        }
        child(select.recyclerView, position).findViewById(R.id.cbSelect).performClick();
        // llJumpLayout starts the set screen with the ticked goods.
        select.llJumpLayout.performClick();
        return open(MsSetActivity.class, next(select));
    }

    /** Opens the price screen from the set screen, types the prices (null leaves one empty) and saves. */
    private static MsPriceActivity prices(MsSetActivity set, String... prices) {
        set.rlDuoGuiGeMsJiaLayout.performClick();
        Intent intent = next(set);
        MsPriceActivity price = open(MsPriceActivity.class, intent);
        for (int i = 0; i < prices.length; i++) {
            // Row i of the price screen holds the price field of combo i, so prices are given in
            // row order.
            EditText input = child(price.recyclerView, i).findViewById(R.id.etMsJia);
            input.requestFocus();
            input.setText(prices[i] == null ? "" : prices[i]);
        }
        price.btnCustom.performClick();
        // The price screen finishes only when it accepts the prices; Robolectric does not pass
        // results between separately built activities, so the result is handed to the set screen
        // by hand.
        if (price.isFinishing()) {
            shadowOf(set).receiveResult(intent, Activity.RESULT_OK, shadowOf(price).getResultIntent());
        }
        return price;
    }

    @Test
    public void aNewSaleOnAPickedGoodsWithItsTimesLimitsAndComboPricesShowsInItsTab() {
        MsListActivity sales = openSales();
        sales.llSetMs.performClick();
        MsSelectProductActivity select = open(MsSelectProductActivity.class, next(sales));
        // Goods 1202 has two combos, which is why two prices are passed below.
        MsSetActivity set = newSale(select, 1202);
        assertEquals("螺蛳粉多人套餐", set.tvProductTitle.getText().toString());
        assertEquals("2024-03-06", set.tvStartXianGouShiJian.getText().toString());
        pickEnd(set, 2099, 11, 30);
        set.rbXianGou.performClick();
        set.etXianGouShuLiang.setText("2");
        set.etXianGouZongShu.setText("50");
        // The two radio choices are stored as seckillInventoryType 1 and seckillTimeType 2, which
        // the checks on the new sale confirm.
        set.rbXianGouShuLiangXiaJia.performClick();
        set.rbXianGouShiJianXiaHuoDongJia.performClick();
        prices(set, "29.9", "44");
        assertEquals("已设置", set.tvDuoGuiGeMsJiaStatus.getText().toString());
        set.llSetMs.performClick();
        assertEquals("秒杀设置完成", toast());

        // A fresh list screen fetches the sales again; the new sale comes first on the running
        // page.
        MsIngFragment running = (MsIngFragment) openSales().fragments.get(0);
        GoodsSeckill made = running.goodsList.get(0);
        assertEquals(1202, made.getFendeGoodsId());
        assertEquals("2099-11-30", made.getSeckillEndTime());
        assertEquals(1, made.getSeckillInventoryType());
        assertEquals(2, made.getSeckillTimeType());
        assertEquals(44, made.getFendeGoodsSeckillSpecificationsPrices().get(1).getSpecificationsSeckillPrice(), 0);
        View row = row(running.recyclerView, running.goodsList, made.getSeckillId());
        // The row shows the first combo's price, 29.9, while the second combo keeps 44.
        assertEquals("29.9", text(row, R.id.tvMsJia));
        assertEquals("每人限购：2", text(row, R.id.tvXianGouCount));
        assertEquals("秒杀库存：50", text(row, R.id.tvMsKuCun));
    }

    @Test
    public void shopFansComePageByPage() {
        // The first page brings 30 of the 32 fans, highest number first; the load-more request
        // fetches the remaining two, ending with 粉丝01.
        ShopFansActivity fans = Robolectric.buildActivity(ShopFansActivity.class, new Intent()).setup().get();
        settle();
        assertEquals("门店粉丝(32)", fans.tvTitle.getText().toString());
        assertEquals(30, fans.adapter.getItemCount());
        assertEquals("粉丝32", fans.shops.get(0).getUserName());
        fans.refreshLayout.autoLoadMore();
        settle();
        assertEquals(32, fans.adapter.getItemCount());
        assertEquals("粉丝01", fans.shops.get(31).getUserName());
    }

    @Test
    public void aNewSaleIsNotSentWithoutAPriceInRangeForEveryComboOrWithTimesOutOfOrder() {
        // The pick screen is built directly here, without going through the list screen.
        MsSelectProductActivity select = pickScreen();
        MsSetActivity single = newSale(select, 1201);
        single.etXianGouZongShu.setText("10");
        // 20.5 lies above the activity price and 11 below the purchase price, while 15 passes both
        // checks, so only the end date that lies before the start date is left to fail.
        single.etMsJia.setText("20.5");
        single.llSetMs.performClick();
        assertEquals("秒杀价需小于等于活动价", toast());
        single.etMsJia.setText("11");
        single.llSetMs.performClick();
        assertEquals("秒杀价需大于等于采购价", toast());
        single.etMsJia.setText("15");
        pickEnd(single, 2024, 1, 1);
        single.llSetMs.performClick();
        assertEquals("秒杀结束时间需大于开始时间", toast());
        // Every refusal keeps the set screen open, so nothing was sent.
        assertFalse(single.isFinishing());

        select = pickScreen();
        MsSetActivity combos = newSale(select, 1202);
        combos.etXianGouZongShu.setText("10");
        combos.llSetMs.performClick();
        assertEquals("秒杀价需小于等于活动价", toast());
        // Each call opens a new price screen; one empty price, a price above the activity price
        // and one below the purchase price are each refused with a message and keep that screen
        // open.
        assertFalse(prices(combos, "30", null).isFinishing());
        assertEquals("秒杀价需小于等于活动价", toast());
        assertFalse(prices(combos, "30", "56").isFinishing());
        assertEquals("秒杀价需小于等于活动价", toast());
        assertFalse(prices(combos, "24", "50").isFinishing());
        assertEquals("秒杀价需大于等于采购价", toast());
        assertFalse(combos.isFinishing());
    }

    @Test
    public void anEditedSaleMayOnlyEndLaterAndKeepsItsNewLimits() {
        MsListActivity sales = openSales();
        MsBeStartedFragment notStarted = (MsBeStartedFragment) tab(sales, 1);
        row(notStarted.recyclerView, notStarted.seckillList, 4).findViewById(R.id.llEditLayout).performClick();
        MsSetActivity edit = open(MsSetActivity.class, next(sales));
        // The edit screen starts from the stored end date and per-person limit of sale 4.
        assertEquals("2099-06-30", edit.tvEndXianGouShiJian.getText().toString());
        assertEquals("3", edit.etXianGouShuLiang.getText().toString());
        pickEnd(edit, 2099, 3, 31);
        edit.llSetMs.performClick();
        assertEquals("结束时间需大于原活动时间", toast());
        // A refused edit leaves the server's end date as it was.
        assertEquals("2099-06-30", SeckillRoutes.sale(server, 4).get("seckillEndTime").getAsString());

        pickEnd(edit, 2099, 9, 30);
        edit.etXianGouZongShu.setText("25");
        edit.llSetMs.performClick();
        assertEquals("秒杀设置完成", toast());
        assertEquals("2099-09-30", SeckillRoutes.sale(server, 4).get("seckillEndTime").getAsString());
        // The total entered on the set screen is stored as the sale's remaining inventory.
        assertEquals(25, SeckillRoutes.sale(server, 4).get("seckillRemainingInventory").getAsInt());
    }

    @Test
    public void cancellingAnEndedSaleIsRefusedByTheServer() {
        MsIngFragment running = (MsIngFragment) openSales().fragments.get(0);
        // Asks to cancel sale 6, whose end date lies in the past; the server's refusal reaches the
        // message dialog and the sale stays unchanged.
        running.cancelSeckill(0, 6);
        assertEquals("该秒杀活动已结束，无需取消", toast());
        assertEquals("2020-07-31", SeckillRoutes.sale(server, 6).get("seckillEndTime").getAsString());
    }
}
