package com.zalderel.fendeb.app.ui.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.model.GoodsSeckill;
import com.zalderel.fendeb.app.ui.MainActivity;
import com.zalderel.fendeb.app.ui.homepage.HomePageFragment;
import com.zalderel.fendeb.app.ui.login.AccountLoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.SeckillRoutes;
import stubserver.ServerTest;

public class FlashSaleTest extends ServerTest {

    @Before
    public void logInAsManager() {
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        login.etPhoneNumber.setText("13800000001");
        login.etPassword.setText("manager123");
        login.cbAgree.setChecked(true);
        login.btnLogin.performClick();
        next(login);
    }

    private static Intent next(Activity activity) {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** The home tab's 活动管理 tile opens the flash-sale lists. */
    private static MsListActivity openSales() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        ((HomePageFragment) main.homePageFragment).llHuoDongGuanLiLayout.performClick();
        return open(MsListActivity.class, next(main));
    }

    private static List<Integer> ids(List<GoodsSeckill> sales) {
        List<Integer> ids = new ArrayList<>();
        for (GoodsSeckill sale : sales == null ? new ArrayList<GoodsSeckill>() : sales) {
            ids.add(sale.getSeckillId());
        }
        return ids;
    }

    private static View row(RecyclerView list, List<GoodsSeckill> sales, int seckillId) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list.getChildAt(ids(sales).indexOf(seckillId));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        settle();
    }

    private static String toast() {
        settle();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg)).getText().toString();
    }

    @Test
    public void tabsListSalesByStateWhereRunningOnesAreCancelledAndOthersDeleted() {
        MsListActivity sales = openSales();
        MsIngFragment running = (MsIngFragment) sales.fragments.get(0);
        assertTrue(ids(running.goodsList).containsAll(List.of(1, 2)));
        assertFalse(ids(running.goodsList).contains(3) || ids(running.goodsList).contains(5));
        View first = row(running.recyclerView, running.goodsList, 1);
        assertEquals("招牌螺蛳粉", text(first, R.id.tvTitle));
        assertEquals("15.0", text(first, R.id.tvMsJia));
        assertEquals("每人限购：2", text(first, R.id.tvXianGouCount));
        assertEquals("剩余库存：25", text(first, R.id.tvShengYuKuCun));
        assertEquals("秒杀时间至：2099/12/31", text(first, R.id.tvMsEndTime));

        first.findViewById(R.id.llFinishLayout).performClick();
        confirm();
        assertFalse(ids(running.goodsList).contains(1));

        sales.viewPager.setCurrentItem(1);
        settle();
        MsBeStartedFragment notStarted = (MsBeStartedFragment) sales.fragments.get(1);
        assertTrue(ids(notStarted.seckillList).containsAll(List.of(3, 4)));
        assertFalse(ids(notStarted.seckillList).contains(2));
        row(notStarted.recyclerView, notStarted.seckillList, 3).findViewById(R.id.llRemoveLayout).performClick();
        confirm();
        assertFalse(ids(notStarted.seckillList).contains(3));
        assertNull(SeckillRoutes.sale(server, 3));

        sales.viewPager.setCurrentItem(2);
        settle();
        MsFinishFragment finished = (MsFinishFragment) sales.fragments.get(2);
        assertTrue(ids(finished.goodsList).containsAll(List.of(1, 5, 6)));
        row(finished.recyclerView, finished.goodsList, 5).findViewById(R.id.llRemoveLayout).performClick();
        confirm();
        assertFalse(ids(finished.goodsList).contains(5));
        assertNull(SeckillRoutes.sale(server, 5));

        sales.viewPager.setCurrentItem(1);
        row(notStarted.recyclerView, notStarted.seckillList, 4).findViewById(R.id.llEditLayout).performClick();
        Intent edit = next(sales);
        assertEquals(2, edit.getIntExtra("from", 0));
        assertEquals(4, ((GoodsSeckill) edit.getSerializableExtra("goodsSeckill")).getSeckillId());
    }
}
