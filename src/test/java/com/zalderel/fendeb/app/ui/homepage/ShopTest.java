/*
 * Robolectric tests drive the shop settings screens against the stub server that ServerTest
 * provides, along with the server field and the settle and await helpers. Each test signs in
 * through the real login screen and opens the mine page of MainActivity, or of ChildActivity for
 * clerks. From there it walks through ShopSetActivity into the shop info, location and search
 * screens. Screens are chained by hand: tap and open take the intent the previous screen started,
 * and open builds that intent's activity and settles its requests before labels, dialogs or the
 * server's stored shop are checked. A later login within one test switches the account that the
 * following screens use.
 */
package com.zalderel.fendeb.app.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.model.ShopSetStatus;
import com.zalderel.fendeb.app.ui.ChildActivity;
import com.zalderel.fendeb.app.ui.MainActivity;
import com.zalderel.fendeb.app.ui.child.minepage.ChangeShopActivity;
import com.zalderel.fendeb.app.ui.child.minepage.ChildMinePageFragment;
import com.zalderel.fendeb.app.ui.common.photo.LocalPhotoActivity;
import com.zalderel.fendeb.app.ui.homepage.shopaccount.ShopAccountActivity;
import com.zalderel.fendeb.app.ui.homepage.shopcertification.AfterShopCertificationActivity;
import com.zalderel.fendeb.app.ui.homepage.shopcertification.BeforeShopCertificationActivity;
import com.zalderel.fendeb.app.ui.homepage.shopcertification.ShopCertificationActivity;
import com.zalderel.fendeb.app.ui.homepage.shopinfo.ShopInfoActivity;
import com.zalderel.fendeb.app.ui.homepage.shopinfo.ShopLocationActivity;
import com.zalderel.fendeb.app.ui.homepage.shopinfo.ShopLocationSearchActivity;
import com.zalderel.fendeb.app.ui.login.AccountLoginActivity;
import com.zalderel.fendeb.app.ui.minepage.MinePageFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.util.DialogHelper;
import stubserver.ServerTest;

public class ShopTest extends ServerTest {

    /** Logs in on the password screen, as the program does. */
    private static void login(String phone, String password) {
        // setup() runs create, start and resume, so the view fields below are live and can be
        // filled straight away.
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        login.etPhoneNumber.setText(phone);
        login.etPassword.setText(password);
        login.cbAgree.setChecked(true);
        login.btnLogin.performClick();
        // The login screen starts its next screen only after the login reply has been handled, so
        // waiting for that start keeps later screens from sending requests before a session
        // exists.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
    }

    /** Logs the manager of shops 3 and 4 into shopId (the shop switch screen, which nothing opens). */
    private static void manager30(int shopId) {
        login("13800000030", "shop30pass");
        // The account must already be signed in, which is why the login above comes first.
        Robolectric.buildActivity(ChangeShopActivity.class).setup().get().switchShopById(shopId);
        // Settling lets the switch request finish, so the screens built next load the chosen shop
        // and not the one the account was on before.
        settle();
    }

    /** Opens the shop settings from the manager's mine page and lets the states come. */
    private static ShopSetActivity shopSet() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.llMinePageTab.performClick();
        // The tab is settled before its shop row is clicked, so the fragment exists and has
        // loaded.
        settle();
        ((MinePageFragment) main.minePageFragment).rlShopInfoLayout.performClick();
        // The manager's screens are MainActivity and MinePageFragment; clerks use ChildActivity
        // and ChildMinePageFragment, which the clerk steps in the tests walk by hand.
        return open(ShopSetActivity.class, main);
    }

    /** Builds the screen that from opened last and lets its requests come back. */
    private static <T extends Activity> T open(Class<T> type, Activity from) {
        // getNextStartedActivity removes the intent from the shadow's record, so each started
        // screen is taken only once; if the click opened nothing, the next line fails on null.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Building from the started intent hands its extras, such as shopSetStatus, to the new
        // screen.
        T screen = Robolectric.buildActivity(type, next).setup().get();
        // Settling lets the requests sent during setup return, so fields read right after already
        // hold server data.
        settle();
        return screen;
    }

    /** Taps row and returns the screen it opens. */
    private static Intent tap(Activity screen, View row) {
        row.performClick();
        // Returns null if the click started nothing.
        return shadowOf(screen).getNextStartedActivity();
    }

    /** A small image file, as the photo picker would return it. */
    private static String redImage() throws Exception {
        // The file has a fixed name in the cache directory, so each call overwrites the same file.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "front.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 2 by 2 bitmap of red pixels, compressed as a full-quality PNG, gives the upload a
            // small valid image.
            Bitmap.createBitmap(new int[]{Color.RED, Color.RED, Color.RED, Color.RED}, 2, 2, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo.getPath();
    }

    /** Taps the shop photo, hands path back from the photo picker and waits for the upload. */
    private static void pickPhoto(ShopInfoActivity info, String path) {
        Intent picker = tap(info, info.ivShopHeadImage);
        assertEquals(LocalPhotoActivity.class.getName(), picker.getComponent().getClassName());
        // The picker's answer is faked as RESULT_OK carrying the path as a one-item "PHOTOS"
        // string list.
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("PHOTOS", new ArrayList<>(Collections.singletonList(path))));
        // The upload runs behind DialogHelper's loading dialog, so the wait ends once that field
        // is cleared, whether the upload worked or failed.
        await(() -> DialogHelper.loadingDialog == null);
    }

    /** Opens the area picker by its field and taps the named row of the province, city and county lists. */
    public static void pickArea(View field, String... names) {
        field.performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // There is one list per level, so names holds at most three entries, in the order
        // province, city, county.
        int[] lists = {R.id.recyclerProvinceView, R.id.recyclerCityView, R.id.recyclerCountyView};
        // Each level is searched only after the row above it has been clicked, so every list is
        // read after the pick that comes before it.
        for (int level = 0; level < names.length; level++) {
            RecyclerView list = popup.findViewById(lists[level]);
            RecyclerView.Adapter adapter = list.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // Rows are made and bound through the adapter rather than taken from laid-out
                // children, so rows off screen are found too.
                RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(row, i);
                ArrayList<View> found = new ArrayList<>();
                // findViewsWithText matches any text that contains the name, ignoring case, so a
                // short name such as 广东 also finds a longer row text.
                row.itemView.findViewsWithText(found, names[level], View.FIND_VIEWS_WITH_TEXT);
                if (!found.isEmpty()) {
                    // Only the first matching row is clicked; if nothing matches, that level is
                    // skipped without failing.
                    row.itemView.findViewById(R.id.rlItemLayout).performClick();
                    break;
                }
            }
        }
    }

    /** The text of the last dialog (DialogHelper's tips and toasts). */
    private static String dialog() {
        // Throws if no dialog has been shown or if the latest dialog has no tvMsg view.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg)).getText().toString();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void shopSettingsShowTheServersStatesAndOpenEachScreen() {
        login("13800000001", "manager123");
        ShopSetActivity set = shopSet();
        // These three states come from the server's data for this manager and are read once
        // shopSet has settled.
        assertEquals("已设置", text(set.tvShopZiLiaoStatus));
        assertEquals("已设置", text(set.tvShopRenZhengStatus));
        assertEquals("已设置", text(set.tvShopZhangHuStatus));
        // tap only clicks and takes the intent, so each row's target is checked without building
        // its screen.
        Intent info = tap(set, set.rlShopZiLiao);
        assertEquals(ShopInfoActivity.class.getName(), info.getComponent().getClassName());
        // The info row passes on the ShopSetStatus it loaded, whose shopInfoType 1 goes with the
        // 已设置 label.
        assertEquals(1, ((ShopSetStatus) info.getSerializableExtra("shopSetStatus")).getShopInfoType());
        assertEquals(AfterShopCertificationActivity.class.getName(), tap(set, set.rlShopRenZheng).getComponent().getClassName());
        assertEquals(ShopAccountActivity.class.getName(), tap(set, set.rlZhangHuSheZhi).getComponent().getClassName());
    }

    @Test
    public void certificationRowOpensTheScreenOfItsStateAndClerksHaveNoAccountRow() {
        // The certification row picks its target by state: 审核中 opens ShopCertificationActivity,
        // 待认证 opens BeforeShopCertificationActivity, and 已设置 opens AfterShopCertificationActivity,
        // as the test above shows.
        manager30(3);
        ShopSetActivity set = shopSet();
        assertEquals("审核中", text(set.tvShopRenZhengStatus));
        assertEquals(ShopCertificationActivity.class.getName(), tap(set, set.rlShopRenZheng).getComponent().getClassName());
        // Switching to shop 4 and calling shopSet again builds fresh screens, so nothing from shop
        // 3 carries over.
        manager30(4);
        set = shopSet();
        assertEquals("待认证", text(set.tvShopRenZhengStatus));
        assertEquals("待设置", text(set.tvShopZhangHuStatus));
        assertEquals(BeforeShopCertificationActivity.class.getName(), tap(set, set.rlShopRenZheng).getComponent().getClassName());

        login("13800000002", "clerk123");
        ChildActivity child = Robolectric.buildActivity(ChildActivity.class).setup().get();
        child.llMinePageTab.performClick();
        settle();
        ((ChildMinePageFragment) child.minePageFragment).rlShopInfoLayout.performClick();
        set = open(ShopSetActivity.class, child);
        // A clerk's settings screen hides the account row.
        assertEquals(View.GONE, set.rlZhangHuSheZhi.getVisibility());
    }

    @Test
    public void shopInfoIsChangedAndTheServerKeepsIt() throws Exception {
        manager30(3);
        ShopSetActivity set = shopSet();
        set.rlShopZiLiao.performClick();
        ShopInfoActivity info = open(ShopInfoActivity.class, set);
        // Shop 3 was refused at review, so its info screen opens with the reason in the top tip
        // and stays editable.
        assertEquals("审核未通过：门店照片不清晰", text(info.tvTopTip));
        assertEquals("三号粉店", text(info.etShopName));
        assertEquals("广东省广州市天河区", text(info.tvCity));
        assertEquals("天河城", text(info.tvLocation));
        info.etShopName.setText("三号粉店南山店");
        info.etShopNumber.setText("0755-26000003");
        // Picking province, city and county rewrites the city field as one joined text, here
        // 广东省深圳市南山区.
        pickArea(info.tvCity, "广东", "深圳", "南山区");
        assertEquals("广东省深圳市南山区", text(info.tvCity));
        info.etAddress.setText("文心五路33号");
        pickPhoto(info, redImage());
        info.btnSave.performClick();
        settle();
        assertEquals("信息已提交，平台会在3个工作日内审核，为保证店铺快速上线，您可先完成店铺其他设置。", dialog());
        // The server keeps the image under a path; the part after the last '/' is the stored file
        // name (for example "a/b/x.png" gives "x.png"), and that file must exist on the server.
        String image = server.shop("3").get("shopImage").getAsString();
        assertNotNull(server.file(image.substring(image.lastIndexOf('/') + 1)));

        // Reopening reads everything back from the server, so each value below shows it was saved;
        // the location was not touched and stays 天河城.
        set = shopSet();
        assertEquals("审核中", text(set.tvShopZiLiaoStatus));
        set.rlShopZiLiao.performClick();
        info = open(ShopInfoActivity.class, set);
        // While the info is under review, the save button is hidden.
        assertEquals(View.GONE, info.btnSave.getVisibility());
        assertEquals("三号粉店南山店", text(info.etShopName));
        assertEquals("0755-26000003", text(info.etShopNumber));
        assertEquals("广东省深圳市南山区", text(info.tvCity));
        assertEquals("文心五路33号", text(info.etAddress));
        assertEquals("天河城", text(info.tvLocation));

        // The shop's clerk sees its new name.
        login("13800000031", "clerk123");
        ChildActivity child = Robolectric.buildActivity(ChildActivity.class).setup().get();
        child.llMinePageTab.performClick();
        settle();
        // The new shop name shows up as the nickname on the clerk's mine page.
        assertEquals("三号粉店南山店", text(((ChildMinePageFragment) child.minePageFragment).tvNickName));
    }

    @Test
    public void leavingAfterEditingOnlyTheAddressAsksFirst() {
        login("13800000041", "manager123");
        ShopSetActivity set = shopSet();
        set.rlShopZiLiao.performClick();
        ShopInfoActivity info = open(ShopInfoActivity.class, set);
        info.etAddress.setText("北京路9号");
        // Changing a single field is enough for back to ask for confirmation instead of finishing.
        info.btnBack.performClick();
        assertFalse(info.isFinishing());
        assertEquals("当前修改尚未保存，确定离开此页面？", dialog());
    }

    @Test
    public void anEmptyFieldOrAFailedPhotoUploadSavesNothing() {
        login("13800000041", "manager123");
        ShopSetActivity set = shopSet();
        set.rlShopZiLiao.performClick();
        ShopInfoActivity info = open(ShopInfoActivity.class, set);
        assertEquals("审核成功：如需更换，可再次提交申请", text(info.tvTopTip));
        assertEquals("广东省广州市越秀区", text(info.tvCity));
        // A path to a file that does not exist makes the upload fail and show its tip.
        pickPhoto(info, "/no/such/photo.png");
        assertEquals("上传图片失败", dialog());
        // A number made of one space is refused like an empty one, and the save button stays
        // usable for another try.
        info.etShopNumber.setText(" ");
        info.btnSave.performClick();
        settle();
        assertEquals("请添加全部信息", dialog());
        assertTrue(info.btnSave.isEnabled());
        // A fresh settings screen still reads 已设置, so neither the failed photo nor the refused
        // save changed the server.
        assertEquals("已设置", text(shopSet().tvShopZiLiaoStatus));
    }

    @Test
    public void shopLocationIsPickedFromNearbyAndSearchedPlacesAndAddedWithTheInfo() throws Exception {
        manager30(4);
        ShopSetActivity set = shopSet();
        set.rlShopZiLiao.performClick();
        ShopInfoActivity info = open(ShopInfoActivity.class, set);
        assertEquals("四号粉店", text(info.etShopName));
        assertEquals("", text(info.etShopNumber));
        info.etShopNumber.setText("0755-83000004");
        pickArea(info.tvCity, "广东", "深圳", "福田区");
        info.etAddress.setText("福华三路35号");

        // The location field opens ShopLocationActivity, whose search button opens
        // ShopLocationSearchActivity.
        info.tvLocation.performClick();
        ShopLocationActivity location = open(ShopLocationActivity.class, info);
        location.findViewById(R.id.tvSearch).performClick();
        // The permission and the position are set just before the search screen is built, so its
        // nearby lookup at start sees them; the properties are cleared right after so later tests
        // do not inherit them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        System.setProperty("fendeb.location.lat", "22.5402");
        System.setProperty("fendeb.location.lng", "114.0601");
        ShopLocationSearchActivity search = open(ShopLocationSearchActivity.class, location);
        System.clearProperty("fendeb.location.lat");
        System.clearProperty("fendeb.location.lng");
        // Nearby places arrive asynchronously, so the test waits for the list to fill.
        await(() -> !search.nearbyLocations.isEmpty());
        assertEquals("福中水果店", search.nearbyLocations.get(0).getAoiName());
        assertEquals("深圳市福田区市民中心福中三路18号", search.nearbyLocations.get(0).getAddress());
        assertEquals("市民中心", search.nearbyLocations.get(1).getAoiName());
        search.etSearch.setText("便利店");
        await(() -> search.searchAdapter != null && search.searchAdapter.getCount() == 2);
        // Robolectric does not pass results between activities that were built separately, so each
        // screen's result intent is handed back by hand with receiveResult: first from the search
        // screen to the location screen, then from the location screen to the info screen.
        search.lvSearchList.performItemClick(null, 0, 0);
        shadowOf(location).receiveResult(new Intent(location, ShopLocationSearchActivity.class), Activity.RESULT_OK, shadowOf(search).getResultIntent());
        location.findViewById(R.id.tvCustom).performClick();
        shadowOf(info).receiveResult(new Intent(info, ShopLocationActivity.class), Activity.RESULT_OK, shadowOf(location).getResultIntent());
        assertEquals("花园便利店", text(info.tvLocation));
        info.btnSave.performClick();
        settle();

        JsonObject shop = server.shop("4");
        // The stored coordinates 22.5389 and 114.0552 come from the picked search result, not from
        // the device position 22.5402 and 114.0601 used for the nearby list.
        assertEquals("22.5389", shop.get("latitude").getAsString());
        assertEquals("114.0552", shop.get("longitude").getAsString());
        set = shopSet();
        set.rlShopZiLiao.performClick();
        info = open(ShopInfoActivity.class, set);
        assertEquals("0755-83000004", text(info.etShopNumber));
        assertEquals("广东省深圳市福田区", text(info.tvCity));
        assertEquals("花园便利店", text(info.tvLocation));
    }

    @Test
    public void noCoordinateIsNotHandedBackAndASearchWithNoMatchListsNothing() {
        login("13800000001", "manager123");
        ShopSetActivity set = shopSet();
        set.rlShopZiLiao.performClick();
        ShopInfoActivity info = open(ShopInfoActivity.class, set);
        info.tvLocation.performClick();
        ShopLocationActivity location = open(ShopLocationActivity.class, info);
        assertEquals("市民中心", text(location.findViewById(R.id.tvLocation)));
        location.findViewById(R.id.tvLocation).performClick();
        // Confirming with no coordinate chosen shows 需要确定门店坐标 and keeps the screen open, so no
        // result goes back.
        location.findViewById(R.id.tvCustom).performClick();
        assertEquals("需要确定门店坐标", dialog());
        assertFalse(location.isFinishing());

        location.findViewById(R.id.tvSearch).performClick();
        ShopLocationSearchActivity search = open(ShopLocationSearchActivity.class, location);
        search.etSearch.setText("便利店");
        // A search with results runs first, so the adapter exists before the no-match query.
        await(() -> search.searchAdapter != null && search.searchAdapter.getCount() == 2);
        search.etSearch.setText("无此地点");
        // A search with no match empties the adapter, yet the list stays visible rather than
        // hidden.
        await(() -> search.searchAdapter.getCount() == 0);
        assertEquals(View.VISIBLE, search.lvSearchList.getVisibility());
    }
}
