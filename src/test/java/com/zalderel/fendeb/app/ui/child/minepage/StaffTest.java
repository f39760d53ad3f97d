/*
 * Drives the staff screens with the stub server running. A manager adds, binds and removes clerks,
 * binds a business manager and changes shop, and a clerk opens the screens of his mine page. Each
 * outcome is read back both from the screens and from the server's user and shop records.
 * passwordLogin logs in through the real login screen before each flow; next and toast wait for
 * started intents and the message dialog; row finds a list row by its text; addByDialog and
 * searchAndPick fill in the add dialog and the bind search.
 */
package com.zalderel.fendeb.app.ui.child.minepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.ui.ChildActivity;
import com.zalderel.fendeb.app.ui.MainActivity;
import com.zalderel.fendeb.app.ui.homepage.ShopSetActivity;
import com.zalderel.fendeb.app.ui.login.AccountLoginActivity;
import com.zalderel.fendeb.app.ui.minepage.AboutUsActivity;
import com.zalderel.fendeb.app.ui.minepage.FeedBackActivity;
import com.zalderel.fendeb.app.ui.minepage.MinePageFragment;
import com.zalderel.fendeb.app.ui.minepage.SettingActivity;
import com.zalderel.fendeb.app.ui.minepage.SystemPermissionActivity;
import com.zalderel.fendeb.app.ui.minepage.accountmanager.BindAccountManagerActivity;
import com.zalderel.fendeb.app.ui.minepage.accountmanager.BindChildManagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ServerTest;

/** A tall screen, so that every clerk of the shop is shown at once. */
@Config(qualifiers = "h1200dp")
public class StaffTest extends ServerTest {

    /** Logs in on the password screen; returns the screen it opens. */
    private static Intent passwordLogin(String phone, String password) {
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        login.etPhoneNumber.setText(phone);
        login.etPassword.setText(password);
        login.cbAgree.setChecked(true);
        login.btnLogin.performClick();
        // Returns the intent the login started, so callers can check which screen a role lands on,
        // such as ChildActivity for a clerk.
        return next(login);
    }

    private static Intent next(Activity activity) {
        // peek waits without using up the intent; getNextStartedActivity then takes it, so a later
        // call sees the one after.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String toast() {
        // Waits until the latest dialog holds a tvMsg view, then reads the message text from it.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg)).getText().toString();
    }

    /** The shown row of list whose view id reads text, or null. */
    private static View row(RecyclerView list, int id, String text) {
        // Only rows currently laid out are searched, which the tall screen of this class relies
        // on; each row must hold a TextView with the given id.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(id)).getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static void addByDialog(ChildManagerActivity clerks, String name, String phone) {
        clerks.btnAddChild.performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.etName)).setText(name);
        ((EditText) add.findViewById(R.id.etPhoneNumber)).setText(phone);
        add.findViewById(R.id.tvSure).performClick();
        settle();
    }

    /** Searches phone on a bind screen and ticks the one user found. */
    private static void searchAndPick(Activity bind, EditText search, View searchButton, RecyclerView list, String phone) {
        settle();
        search.setText(phone);
        searchButton.performClick();
        settle();
        // The search must return exactly one user; clicking the first row's item layout picks that
        // user.
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).findViewById(R.id.rlItemLayout).performClick();
    }

    @Test
    public void managerAddsAClerkByPhoneWhoThenLogsInAsClerkAndRemovesHim() {
        // Only the login's effect matters here; its returned intent is not checked.
        passwordLogin("13800000001", "manager123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.llMinePageTab.performClick();
        MinePageFragment mine = (MinePageFragment) main.minePageFragment;
        // The test waits until shopStatus is set before touching the clerk row.
        await(() -> mine.shopStatus != null);
        mine.rlChildManagerLayout.performClick();
        // The clerk list is built from the intent the mine page started, so any extras it carries
        // reach the screen.
        ChildManagerActivity clerks = Robolectric.buildActivity(ChildManagerActivity.class, next(main)).setup().get();
        settle();
        // 13800000013 is a clerk that the stub server already holds for this shop.
        assertNotNull(row(clerks.recyclerView, R.id.tvPhoneNumber, "13800000013"));

        addByDialog(clerks, "小林", "13800000014");
        View added = row(clerks.recyclerView, R.id.tvPhoneNumber, "13800000014");
        assertEquals("小林", ((TextView) added.findViewById(R.id.tvName)).getText().toString());
        // The new clerk logs in with newuser123 and lands on ChildActivity, which shows that
        // adding by phone made this user a clerk.
        assertEquals(ChildActivity.class.getName(), passwordLogin("13800000014", "newuser123").getComponent().getClassName());

        // clerks and added still refer to the screen built before the clerk's login, and the
        // removal is done there.
        passwordLogin("13800000001", "manager123");
        added.findViewById(R.id.ivUnBind).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        settle();
        assertNull(row(clerks.recyclerView, R.id.tvPhoneNumber, "13800000014"));
        JsonObject removed = server.user("13800000014");
        // Removal leaves the user with no shop ids and permissions 2, a value apart from the 0 and
        // 1 used for managers and clerks.
        assertEquals(0, removed.getAsJsonArray("shopIds").size());
        assertEquals(2, removed.get("permissions").getAsInt());
    }

    @Test
    public void managerBindsABusinessManagerFoundByPhone() {
        passwordLogin("13800000001", "manager123");
        BindAccountManagerActivity bind = Robolectric.buildActivity(BindAccountManagerActivity.class).setup().get();
        searchAndPick(bind, bind.etSearch, bind.tvSearch, bind.recyclerView, "13800000015");
        bind.btnCustom.performClick();
        settle();
        assertTrue(bind.isFinishing());
        JsonObject shop = server.shop("1");
        // Binding writes the picked user's id, 15, and name into shop 1's principal fields.
        assertEquals(15, shop.get("fendPrincipalId").getAsInt());
        assertEquals("小周", shop.get("fendPrincipalName").getAsString());
    }

    @Test
    public void managerAddsAClerkPickedFromASearchAndTheClerkListShowsHim() {
        passwordLogin("13800000001", "manager123");
        BindChildManagerActivity bind = Robolectric.buildActivity(BindChildManagerActivity.class).setup().get();
        searchAndPick(bind, bind.etSearch, bind.tvSearch, bind.recyclerView, "13800000015");
        bind.btnCustom.performClick();
        settle();
        assertTrue(bind.isFinishing());
        // Adding from the search sets that user's current shopId to 1 on the server.
        assertEquals(1, server.user("13800000015").get("shopId").getAsInt());
        ChildManagerActivity clerks = Robolectric.buildActivity(ChildManagerActivity.class).setup().get();
        settle();
        View row = row(clerks.recyclerView, R.id.tvPhoneNumber, "13800000015");
        assertEquals("小周", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void managerOfTwoShopsChangesShopAndTheMinePageShowsIt() {
        passwordLogin("13800000010", "manager123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChangeShopActivity change = Robolectric.buildActivity(ChangeShopActivity.class).setup().get();
        settle();
        assertNotNull(row(change.recyclerView, R.id.tvTitle, "粉店三店"));
        row(change.recyclerView, R.id.tvTitle, "粉店四店").findViewById(R.id.rlItemLayout).performClick();
        settle();
        assertTrue(change.isFinishing());
        // Picking a shop row sets the manager's shopId to 10 on the server, and the mine page then
        // shows that shop's name.
        assertEquals(10, server.user("13800000010").get("shopId").getAsInt());
        main.llMinePageTab.performClick();
        MinePageFragment mine = (MinePageFragment) main.minePageFragment;
        // tvNickName may be unbound or still empty until the fragment has loaded, so the test
        // waits on both.
        await(() -> mine.tvNickName != null && mine.tvNickName.getText().length() > 0);
        assertEquals("粉店四店", mine.tvNickName.getText().toString());
    }

    @Test
    public void clerksMinePageShowsHisShopAndEachRowOpensItsScreen() {
        passwordLogin("13800000013", "clerk123");
        ChildActivity child = Robolectric.buildActivity(ChildActivity.class).setup().get();
        child.llMinePageTab.performClick();
        ChildMinePageFragment mine = (ChildMinePageFragment) child.minePageFragment;
        await(() -> mine.tvPhoneNumber != null && mine.tvPhoneNumber.getText().length() > 0);
        assertEquals("粉店旗舰店", mine.tvNickName.getText().toString());
        assertEquals("13800000013", mine.tvPhoneNumber.getText().toString());
        View[] rows = {mine.rlShopInfoLayout, mine.rlXiTongQuanXianLayout, mine.rlYiJianFanKuiLayout, mine.rlLiaoJieFenDeLayout, mine.rlSetLayout};
        Class<?>[] screens = {ShopSetActivity.class, SystemPermissionActivity.class, FeedBackActivity.class, AboutUsActivity.class, SettingActivity.class};
        // rows and screens are parallel arrays; each click must start the screen at the same
        // index, taken in turn from the queue.
        for (int i = 0; i < rows.length; i++) {
            rows[i].performClick();
            assertEquals(screens[i].getName(), shadowOf(child).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void addingAnUnknownPhoneOrAClerkOfTheShopIsRefusedAndChangesNothing() {
        passwordLogin("13800000001", "manager123");
        ChildManagerActivity clerks = Robolectric.buildActivity(ChildManagerActivity.class).setup().get();
        settle();
        // An unregistered phone and a phone that is already a clerk of this shop are both refused
        // with a message, and neither server record changes.
        addByDialog(clerks, "小赵", "13800000099");
        assertEquals("手机号 13800000099 未注册", toast());
        assertNull(server.user("13800000099"));
        addByDialog(clerks, "小赵", "13800000013");
        assertEquals("手机号 13800000013 已是本店店员", toast());
        // The clerk keeps the stored name and a single shop id, even though the attempt gave
        // another name.
        assertEquals("小吴", server.user("13800000013").get("employeesName").getAsString());
        assertEquals(1, server.user("13800000013").getAsJsonArray("shopIds").size());
    }

    @Test
    public void searchForAPhoneWithNoUserShowsTheEmptyListAndBindsNobody() {
        passwordLogin("13800000001", "manager123");
        BindChildManagerActivity bind = Robolectric.buildActivity(BindChildManagerActivity.class).setup().get();
        settle();
        bind.etSearch.setText("13900000000");
        bind.tvSearch.performClick();
        settle();
        // A search with no match shows the empty layout and hides the list; pressing confirm then
        // only shows a message and keeps the screen open.
        assertEquals(View.VISIBLE, bind.rlEmptyLayout.getVisibility());
        assertEquals(View.GONE, bind.recyclerView.getVisibility());
        bind.btnCustom.performClick();
        assertEquals("请选择负责人", toast());
        assertFalse(bind.isFinishing());
    }
}
